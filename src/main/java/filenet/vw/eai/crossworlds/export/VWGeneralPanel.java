/*
 * Provides the first wizard card, a single text field for a name prefix that starts with a default
 * value from the resources. The export dialog reads the field through getPrefix when leaving this
 * card and again when it builds the default file name. checkForErrors accepts any value, including
 * a blank one, so this card never blocks Next.
 */
package filenet.vw.eai.crossworlds.export;

import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Main panel.
 */
public class VWGeneralPanel extends JPanel implements IVWPanelInterface
{
	/**
	 * Stays null if createControls fails before creating it, and then getPrefix returns null.
	 */
	private JTextField m_prefixTextField = null;

	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	public VWGeneralPanel()
	{
		super();
		createControls();
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Get prefix string specified by user.
	 */
	public String getPrefix()
	{
		if (m_prefixTextField != null)
		{
			return m_prefixTextField.getText();
		}
		return null;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * IVWPanelInterface method to check panel for errors.
	 */
	public void checkForErrors() throws Exception
	{
		// we'll allow a blank prefix anyway.  Oh well.
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////////////////////

	public String getInstructions()
	{
		return VWResource.s_generalInstructions;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//	protected methods
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Create panel.
	 */
	protected void createControls()
	{
		GridBagConstraints gbCons = null;
		
		try
		{
			// Label in column 0, the text field in column 1 growing horizontally, and an empty
			// spacer in row 1 with weighty 1.0 that takes the extra height so the prefix row stays
			// at the top.
			setLayout(new GridBagLayout());
	
			// grid bag constraints base and margin definitions
			gbCons = new GridBagConstraints();
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0; // column
			gbCons.gridy = 0; // row
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(6,6,6,6);
	
			// prefix label
	        add(new JLabel(VWResource.s_prefix), gbCons);
			// REMAINDER makes the text field the last cell in its row.
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridx++; // increment column
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
	        m_prefixTextField = new JTextField();
	        m_prefixTextField.setText(VWResource.s_defaultPrefix);
	        add(m_prefixTextField, gbCons);
	        
	        // spacer widget to glue everything from above to the top
	        gbCons.gridx = 0;
	        gbCons.gridy++;
	        gbCons.fill = GridBagConstraints.BOTH;
	        gbCons.weighty = 1.0;
	        add(new JLabel(), gbCons);
		}
		catch (Exception ex)
		{
			// The exception is only logged; the panel may be left without its text field, in which
			// case getPrefix returns null.
			VWDebug.logException(ex);
		}
	}
}
