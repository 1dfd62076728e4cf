package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The VWIndexDialog class displays a dialog box for constructing a query using an index.
 * 
 */
public class VWIndexDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
{
	//-----------------------------------------------------------------
	//  class static variables and constants
	//-----------------------------------------------------------------

	// constants
	public static final int OK = 1;
	public static final int CANCEL = 2;

	// member fields
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	protected VWIndexPanel m_indexPanel = null;
	/**
	 * The status starts as CANCEL, and closing the window or pressing Cancel sets it back to CANCEL;
	 * only OK sets it to OK.
	 */
	protected int m_status = CANCEL;

	// the values intially passed in.
	private VWExposedFieldDefinition[] m_exposedFields = null;
	/**
	 * These are snapshots taken by setDefaults, used to restore the panel on Cancel.
	 */
	private Object[] m_minValues = null;
	private Object[] m_maxValues = null;
	private int m_queryFlags = 0;
	private String m_indexName = null;

	//----------------------------------------------------------------
	//  VWIndexDialog - constructor   
	//
	/** Constructs the index dialog.
	 * 
	 *  @param parent, object to act as parent frame
	 */
	public VWIndexDialog(Frame parent)
	{
		super(parent);
		layoutControls();
	}

	//--------------------------------------------------------------
	//  layoutControls
	/** Set up the size, title and contents of the dialog.
	 * 
	 */
	private void layoutControls()
	{
		try
		{
			getContentPane().setLayout(new BorderLayout(6, 6));

			// set the size to a default size.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_indexDialogDim);
			// A missing or unparsable resource size falls back to 500x200.
			if (dim == null)
				dim = new Dimension(500, 200);

			setSize(dim.width, dim.height);
			setTitle(VWResource.s_indexDlgTitle);
			setVisible(false);

			initializeContentPane();

			// The window adapter routes a close to windowClosing, which only hides the dialog.
			addWindowListener(new VWWindowAdapter(this));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//--------------------------------------------------------------
	//  initializeContentPane
	/** Initialize content pane of the dialog box.
	 */
	private void initializeContentPane()
	{
		try
		{
			//  Create the panel containing the index info
			m_indexPanel = new VWIndexPanel();

			//  Add the panel to ContentPane
			getContentPane().add(m_indexPanel, BorderLayout.CENTER);

			//  Create and add button panel
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//--------------------------------------------------------------
	//  createButtonPanel
	/** Create ok, cancel, and help buttons
	 * 
	 *  @return Panel containing buttons
	 */
	private JPanel createButtonPanel()
	{
		// On failure null is returned, and the content pane is then given a null south component.
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			//  Create panel and constraints
			buttonPanel = new JPanel(new GridBagLayout());

			gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(6, 6, 6, 6);

			//  Create Ok button
			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);

			// Buttons sit in one row; gridx advances 0, 1, 2.
			gbCons.gridx++;

			//  Create cancel button
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);

			gbCons.gridx++;

			//  Create help button
			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			buttonPanel = null;
		}

		return buttonPanel;
	}

	//--------------------------------------------------------------
	//  actionPerformed
	/** Performs actions from buttons in dialog
	 *  Handle the button events here.
	 *  @param  event  The event which has been fired.
	 */
	public void actionPerformed(ActionEvent event)
	{
		//----------------------------------------------------------
		//  activate Ok button handler
		//----------------------------------------------------------

		if (event.getSource() == m_okButton)
		{
			m_status = OK;
			// Editing is stopped so a value still being typed in the panel is committed before
			// callers read it.
			m_indexPanel.stopEditing();
			setVisible(false);
		}

		//----------------------------------------------------------
		//  activate cancel button handler
		//----------------------------------------------------------

		else if (event.getSource() == m_cancelButton)
		{
			// Editing is stopped first, so the half-typed value is dropped and then overwritten by
			// the snapshot from setDefaults.
			m_status = CANCEL;
			setVisible(false);

			// discard values by restoring the initial values.
			m_indexPanel.stopEditing();
			// If setDefaults was never called, these are 0 and null.
			m_indexPanel.setQueryFlags(m_queryFlags);
			m_indexPanel.setMinValues(m_minValues);
			m_indexPanel.setMaxValues(m_maxValues);
		}

		//----------------------------------------------------------
		//  activate help button handler
		//----------------------------------------------------------

		else if (event.getSource() == m_helpButton)
		{
			VWHelp.displayPage("admin/vwindexdialog.htm");
		}
	}

	//--------------------------------------------------------------
	//	windowClosing
	/** Handler for window closing
	 *  when dialog window is closed manually, just hide it.
	 */
	public void windowClosing(WindowEvent event)
	{
		m_status = CANCEL;
		setVisible(false);
	}

	/**
	 * getIndexName
	 * @return the name of the index.
	 */
	protected String getIndexName()
	{
		return m_indexPanel.getIndexName();
	}

	/**
	 * getQueryFlags
	 * @return the query flags.
	 */
	protected int getQueryFlags()
	{
		return m_indexPanel.getQueryFlags();
	}

	/**
	 * getMaxValues
	 * @return the values - could contain undefined objects for a field.
	 */
	protected Object[] getMaxValues()
	{
		return m_indexPanel.getMaxValues();
	}

	/**
	 * getMinValues
	 * @return the values - could contain undefined objects for a field.
	 */
	protected Object[] getMinValues()
	{
		return m_indexPanel.getMinValues();
	}

	/**
	 * getStatus
	 * @return the OK/CANCEL status.
	 */
	protected int getStatus()
	{
		return m_status;
	}

	/**
	 * setExposedFields
	 * @param exposedFields
	 *            - the fields that are searchable.
	 */
	protected void setExposedFields(VWExposedFieldDefinition[] exposedFields)
	{
		m_exposedFields = exposedFields;
	}

	/**
	 * resetTable
	 * @param indexDef
	 */
	protected void resetTable(VWIndexDefinition indexDef)
	{
		// Uses the fields set by setExposedFields; call that first or null is passed.
		m_indexPanel.resetTable(indexDef, m_exposedFields);
	}

	/**
	 * setDefaults
	 */
	protected void setDefaults()
	{
		m_queryFlags = m_indexPanel.getQueryFlags();
		m_minValues = m_indexPanel.getMinValues();
		m_maxValues = m_indexPanel.getMaxValues();
	}

	//-------------------------------------------------------------------------
	//  Implementation for IVWFrameInterface
	//-------------------------------------------------------------------------

	public void removeReferences()
	{
		// Array slots are cleared as well as the fields, so other holders of these arrays lose the
		// references too.
		super.removeReferences();

		if (m_exposedFields != null)
		{
			for (int i = 0; i < m_exposedFields.length; i++)
			{
				m_exposedFields[i] = null;
			}

			m_exposedFields = null;
		}

		if (m_minValues != null)
		{
			for (int i = 0; i < m_minValues.length; i++)
			{
				m_minValues[i] = null;
			}

			m_minValues = null;
		}

		if (m_maxValues != null)
		{
			for (int i = 0; i < m_maxValues.length; i++)
			{
				m_maxValues[i] = null;
			}

			m_maxValues = null;
		}

		m_indexName = null;

		// After this call the getters and button handlers throw NullPointerException.
		m_indexPanel = null;
	}
}
