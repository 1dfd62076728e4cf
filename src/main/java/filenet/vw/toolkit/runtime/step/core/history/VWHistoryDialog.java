/*
 * Shows a modal history window for the process that owns a step element. The constructor fetches
 * the process and its workflow definition, then builds a header with the step subject and a map
 * selector, a seven-column history table, and Close and Help buttons. Choosing a map in the combo
 * box turns the choice into map ids and passes them to VWHistoryTableModel.setMapIds, which
 * repopulates the table. Selecting the step's current map at the end of construction performs the
 * first load through that same path. Close hides the dialog rather than disposing it.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.core.history.images.VWImageLoader;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWExpandButtonEditor;
import filenet.vw.toolkit.utils.table.VWExpandButtonRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class VWHistoryDialog extends VWModalDialog implements ActionListener, IVWFrameInterface
{
	private static final int WIDTH = 600;
	private static final int HEIGHT = 400;
	
	private Frame				m_parentFrame = null;
	
	private VWStepElement 		m_vwStepElement	= null;
	private VWProcess			m_vwProcess = null;
	/**
	 * Stays null when fetching the process or its definition fails, and the header then has no
	 * subject or map selector.
	 */
	private VWWorkflowDefinition m_vwWorkflowDefinition = null;
	
	private JComboBox			m_mapNameCombo = null;
	private VWTable				m_table = null;
	private VWHistoryTableModel	m_tableModel = null;
	private JButton				m_closeButton = null;
	private JButton				m_helpButton = null;

	//
	// Constructor
	//
	public VWHistoryDialog(Frame parentFrame, VWStepElement vwStepElement)
	{
		super(parentFrame);

		m_parentFrame		= parentFrame;
		m_vwStepElement		= vwStepElement;
		
		// A failure here is shown to the user but does not stop construction, so the dialog still
		// opens with whatever controls can be built.
		try {
			m_vwProcess = vwStepElement.fetchProcess();
			m_vwWorkflowDefinition = m_vwProcess.fetchWorkflowDefinition(false);
		}
		catch(Exception e) {
			VWDebug.logException(e);
			String msg = e.getLocalizedMessage();
			// Falls back to toString, which at least names the exception class, when the localized
			// message is null or empty.
			if ((msg == null) || ((msg != null) && (msg.length() == 0)))
				msg = e.toString();
			JOptionPane.showMessageDialog(m_parentFrame, msg, VWResource.s_error, JOptionPane.ERROR_MESSAGE);
		}

		createControls();
	}

	/**
	 * This method is triggered by the map combo box and the
	 * button events.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object eventSource = event.getSource();

		if (eventSource.equals(m_mapNameCombo))
		{
			// Selections are ignored until getMainPanel has created the model.
			if (m_tableModel != null) {
				String mapName = (String)m_mapNameCombo.getSelectedItem();
				if (mapName != null) {
					int mapIds[] = null;
					try {
						// The "all" entry is always at index 0, so the ids of the items from index
						// 1 onward are collected. For example, items all, Workflow, Review give an
						// array of two ids.
						if (VWStringUtils.compare(mapName, filenet.vw.toolkit.runtime.step.resources.VWResource.s_all) == 0) {
							int mapCount = m_mapNameCombo.getItemCount();
							if (mapCount > 1) {
								mapIds = new int[mapCount - 1];
								for (int i = 1 ; i < mapCount ; i++) {
									VWMapDefinition mapDef = m_vwWorkflowDefinition.getMap((String)m_mapNameCombo.getItemAt(i));
									mapIds[i-1] = mapDef.getMapId();
								}
							}
						}
						else {
							// A single named map gives a one-element id array.
							mapIds = new int[1];
							VWMapDefinition mapDef = m_vwWorkflowDefinition.getMap(mapName);
							mapIds[0] = mapDef.getMapId();
						}
					}
					catch(Exception e) {
						VWDebug.logException(e);
						String msg = e.getLocalizedMessage();
						if ((msg == null) || ((msg != null) && (msg.length() == 0)))
							msg = e.toString();
						JOptionPane.showMessageDialog(m_parentFrame, msg, VWResource.s_error, JOptionPane.ERROR_MESSAGE);
					}
					// The wait cursor covers the reload, which runs on the event thread, and is
					// reset once setMapIds returns.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					m_tableModel.setMapIds(mapIds);
					setCursor(Cursor.getDefaultCursor());
				}
			}
		}
		else if (eventSource.equals(m_closeButton))
		{
			// Reuses windowClosing, so Close only hides the dialog.
			windowClosing(null);
		}
		else if (eventSource.equals(m_helpButton))
		{
			VWHelp.displayPage("stepproc/vwhistorydialog.htm");
		}
	}

	public void windowClosing(WindowEvent event)
	{
		this.setVisible(false);
	}

	private void createControls()
	{
		try
		{
			setTitle(filenet.vw.toolkit.runtime.step.resources.VWResource.s_workflowHistoryDialogTitle);
			setSize(WIDTH, HEIGHT);
			// Closing the window does nothing by default, so hiding is left to windowClosing.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			getContentPane().setLayout(new BorderLayout(6, 6));

			JPanel topPanel = getTopPanel();
			if (topPanel != null)
				getContentPane().add(topPanel, BorderLayout.NORTH);

			JPanel mainPanel = getMainPanel();
			if (mainPanel != null)
				getContentPane().add(mainPanel, BorderLayout.CENTER);
			
			JPanel buttonPanel = getButtonPanel();
			if (buttonPanel != null)
				getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			
			// Runs after getMainPanel so that m_tableModel exists. Selecting the step's current
			// map fires an action event whose handler loads the history rows for that map. The
			// combo is null when the workflow definition or its maps were unavailable.
			if ((m_mapNameCombo != null) && (m_mapNameCombo.getItemCount() > 0))
				m_mapNameCombo.setSelectedItem(m_vwStepElement.getCurrentMapName());
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	private JPanel getTopPanel()
	{
		try
		{
			JPanel topPanel = new JPanel(new GridBagLayout());
			topPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

			// The subject and map controls need both the step element and the workflow definition;
			// without them the panel stays empty.
			if ((m_vwStepElement != null) && (m_vwWorkflowDefinition != null)) {
				GridBagConstraints gbCons = new GridBagConstraints();
				gbCons.gridx		= 0;
				gbCons.gridy		= 0;
				gbCons.gridwidth	= 1;
				gbCons.gridheight	= 1;
				gbCons.weightx		= 0.0;
				gbCons.weighty		= 0.0;
				gbCons.anchor		= GridBagConstraints.WEST;
				gbCons.fill			= GridBagConstraints.NONE;
				gbCons.insets		= new Insets(0, 5, 0, 5);
				gbCons.ipadx		= 0;
				gbCons.ipady		= 0;
				
				JLabel subjectLabel = new JLabel(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_subject));
				topPanel.add(subjectLabel, gbCons);

				// Display the step subject name in the next grid when creating the dialog.
				gbCons.gridx++;
				// Each control moves one grid cell right on the same row. The subject field takes
				// weight 0.8 and the combo 0.2, so most extra width goes to the subject.
				gbCons.weightx		= 0.8;
				gbCons.fill			= GridBagConstraints.HORIZONTAL;
				JTextField subjectTextField = new JTextField(m_vwStepElement.getSubject());
				subjectTextField.setEditable(false);					// cannot be edited
				subjectTextField.setBackground(this.getBackground());	// Should look like a label
				topPanel.add(subjectTextField, gbCons);

				gbCons.gridx++;
				gbCons.weightx		= 0.0;
				gbCons.fill			= GridBagConstraints.NONE;
				JLabel mapLabel = new JLabel(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_map) + "  ");
				topPanel.add(mapLabel, gbCons);
				
				// Display the map names in the next grid when creating the dialog.
				gbCons.gridx++;
				gbCons.weightx		= 0.2;
				gbCons.fill			= GridBagConstraints.HORIZONTAL;
				VWMapDefinition[] mapDefs = m_vwWorkflowDefinition.getMaps();
				if ((mapDefs != null) && (mapDefs.length > 0)) {
					// Load maps for combo box.  The Workflow map follows the "all" entry.
					Vector mapNames = new Vector();
					// The order is "all", then "Workflow", then every other map. A map named
					// Workflow in any letter case is skipped so it is not listed twice, and
					// actionPerformed relies on "all" being first.
					mapNames.addElement(filenet.vw.toolkit.runtime.step.resources.VWResource.s_all);
					mapNames.addElement("Workflow");
					for ( int nIndex = 0 ; nIndex < mapDefs.length ; nIndex++ ) {
						if (VWStringUtils.compareIgnoreCase(mapDefs[nIndex].getName(), "Workflow") != 0)
							mapNames.addElement(mapDefs[nIndex].getName());
					} 
					// Building the combo from the Vector selects the first entry before this
					// dialog is registered as a listener, so no load happens yet.
					m_mapNameCombo = new JComboBox(mapNames);
					m_mapNameCombo.addActionListener(this);
					topPanel.add(m_mapNameCombo, gbCons);
				}
			}
			return topPanel;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return null;
		}
	}
	
	private JPanel getMainPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel(new BorderLayout());
			VWRowItemRenderer renderer = new VWRowItemRenderer();
			// If this fetch fails, the exception is logged, null is returned and the dialog is
			// shown without a table.
			m_tableModel = new VWHistoryTableModel(m_vwStepElement.fetchProcess());
			m_table = new VWTable(m_tableModel);
			m_table.setRowSelectionAllowed(false);
			
			// Create an Expand column.
			TableColumn column = m_table.getColumnModel().getColumn(0);
			// Column 0 is a fixed 15-pixel expand-button column.
			if (column != null)
			{
				column.setMinWidth(15);
				column.setMaxWidth(15);
				column.setCellEditor(new VWExpandButtonEditor(new JButton()));
				column.setCellRenderer(new VWExpandButtonRenderer());
			}

			// Columns 1 and 3 to 6 share one row-item renderer instance.
			column = m_table.getColumnModel().getColumn(1);
			if (column != null)
			{
				column.setCellRenderer(renderer);
			}

			// Step occurrence column.
			column = m_table.getColumnModel().getColumn(2);
			// Column 2, the occurrence count, is fixed at 30 pixels with an icon header.
			if (column != null)
			{
				column.setMaxWidth(30);
				column.setMinWidth(30);
				column.setHeaderRenderer(
						new VWTableHeaderRenderer(VWImageLoader.createImageIcon("occurrence.gif"), filenet.vw.toolkit.runtime.step.resources.VWResource.s_occurrence));
				column.setCellRenderer(renderer);
			}
			
			column = m_table.getColumnModel().getColumn(3);
			if (column != null)
			{
				column.setCellRenderer(renderer);
			}
			
			column = m_table.getColumnModel().getColumn(4);
			if (column != null)
			{
				column.setCellRenderer(renderer);
			}
			
			column = m_table.getColumnModel().getColumn(5);
			if (column != null)
			{
				column.setCellRenderer(renderer);
			}
			
			column = m_table.getColumnModel().getColumn(6);
			if (column != null)
			{
				column.setCellRenderer(renderer);
			}
			
			mainPanel.add(new JScrollPane(m_table), BorderLayout.CENTER);

			return mainPanel;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return null;
		}
	}

	private JPanel getButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new FlowLayout());
			m_closeButton = new JButton(filenet.vw.toolkit.runtime.step.resources.VWResource.s_close);
			buttonPanel.add(m_closeButton);
			m_closeButton.addActionListener(this);

			m_helpButton = new JButton(filenet.vw.toolkit.runtime.step.resources.VWResource.s_helpDots);
			buttonPanel.add(m_helpButton);
			m_helpButton.addActionListener(this);

			return buttonPanel;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return null;
		}
	}

}
