package filenet.vw.eai.crossworlds.export;

import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The class used to display the wizard panel summary panel.
 */
public class VWSummaryPanel extends JPanel implements IVWPanelInterface {
	private JTextArea m_textArea = null;

	/**
	 * Constructor.
	 */
	public VWSummaryPanel() {
		// create controls
		createControls();
	}

	/**
	 * Set the text of the text area.
	 */
	public void setText(String newText) {
		if (m_textArea != null) {
			// Does nothing if createControls failed before the text area was made.
			m_textArea.setText(newText);
		}
	}

	/**
	 * Check for errors on this wizard panel.
	 */
	public void checkForErrors() throws Exception { }

	/**
	 * Get the instruction text for this wizard panel or null indicating no instruction display is needed.
	 */
	public String getInstructions() {
		return(VWResource.s_summaryInstructions);
	}

	/**
	 * Create the controls for this wizard panel.
	 */
	private void createControls() {
		try {
			// create and set the layout manager for this panel
			setLayout(new BorderLayout());

			// create the text area
			m_textArea = new JTextArea();
			// The summary is for display only.
			m_textArea.setEditable(false);

			// add components to panel
			add(new JScrollPane(m_textArea), BorderLayout.CENTER);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
