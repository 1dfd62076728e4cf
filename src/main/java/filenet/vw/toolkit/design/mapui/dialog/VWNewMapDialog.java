/*
 * Builds a modal dialog that asks which map to add to a workflow. The map is either a new submap
 * named in a text field or, when a parent workflow is given, an inherited map picked from a combo
 * box listing the parent's maps; a free-text description is also collected. The constructor stores
 * both workflow definitions and calls init, which adds a map-type row, a name row, a description
 * row and a button row to one grid bag, reusing the shared constraints object for each row.
 * Radio-button and document events switch the visible name control, record the chosen map type and
 * keep the OK button's enabled state in step with the input. OK and Cancel set the status and hide
 * the dialog, after which callers read the status, type, name, description and selected parent
 * map.
 */
package filenet.vw.toolkit.design.mapui.dialog;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VWNewMapDialog extends VWModalDialog implements ActionListener, DocumentListener 
{
    // dialog status/return values
    //
    static public final int STATUS_OK               =   0;
    static public final int STATUS_CANCEL           =   1;
    static public final int STATUS_HELP             =   2;

	// map types
	//
	static public final int MAPTYPE_SUBMAP			=	0;
	/**
	 * Reached only through the override radio button, which exists only when a parent workflow was
	 * given.
	 */
	static public final int MAPTYPE_PARENTMAP		=	1;

    // The grid bag constraints
    //
    private GridBagConstraints m_gbCons             =   null;

	// controls
	//

	// new/override
	private VWToolbarBorder m_mapTypeBorder			= null;
	private JRadioButton m_newMapRadioButton		= null;
	/**
	 * Null when there is no parent workflow, since initMapTypeRadioButtons is then skipped;
	 * initNameControls relies on it being built first when a parent exists.
	 */
	private JRadioButton m_overrideInheritedMapRadioButton = null;

	// name
    private VWToolbarBorder m_nameBorder            =   null;
    private JTextField      m_newMapTextField       =   null;
	/**
	 * Null when there is no parent workflow; otherwise lists the parent's maps whose names the
	 * current workflow lacks, and is visible only while the override option is selected.
	 */
	private JComboBox<String> m_parentMapsComboBox = null;

	// description
    private VWToolbarBorder m_descriptionBorder     =   null;
	private JTextArea		m_description			=	null;
    
    // buttons
    //
	private JButton			m_okButton				=	null;
	private JButton			m_cancelButton			=	null;
	private JButton			m_helpButton			=	null;

    // private members
    //
    private int			    m_nStatus				=   STATUS_CANCEL;

    private String			m_mapName				=	null;
	/**
	 * Starts as MAPTYPE_SUBMAP to match the new-map button being selected and the text field being
	 * visible; only actionPerformed changes it.
	 */
	private int				m_nMapType				=	MAPTYPE_SUBMAP;
	private VWMapDefinition m_parentMap				= null;

	/**
	 * The workflow receiving the map; here it is used only to skip parent maps whose names it
	 * already holds.
	 */
	private VWWorkflowDefinition m_wfDefinition		= null;
	/**
	 * May be null, in which case the dialog offers only a new submap and builds neither the radio
	 * buttons nor the combo box.
	 */
	private VWWorkflowDefinition m_parentWfDefinition = null;

	public VWNewMapDialog(Frame parentFrame, VWWorkflowDefinition wfDef, VWWorkflowDefinition baseWfDef) 
	{
		super(parentFrame);
		
		// Save the workflow definition object
		//
		m_wfDefinition		= wfDef;
		m_parentWfDefinition= baseWfDef;
		
		// Runs after both definitions are stored because init decides from them which controls to
		// build.
		init();
	}


	public String getMapName()
	{
		String				mapName	= null;

		// Reads whichever name control matches the current type: after choosing override and
		// selecting "A", this returns "A" even if the hidden text field still holds text. Under
		// override it is null if the combo has no selection.
		switch (m_nMapType)
		{
			case MAPTYPE_SUBMAP:
				mapName					= m_newMapTextField.getText();
				break;

			case MAPTYPE_PARENTMAP:
				mapName					= (String)m_parentMapsComboBox.getSelectedItem();
				break;
		}

		return mapName;
	}


	public String getMapDescription()
	{
		return m_description.getText();
	}
    

	public int getStatus()
	{
		// STATUS_CANCEL until performOK runs; pressing help leaves it unchanged.
		return m_nStatus;
	}
    

	public int getMapType()
	{
		return m_nMapType;
	}


	public VWMapDefinition getSelectedParentMap()
	{
		VWMapDefinition		map			= null;
		
		try
		{
			// Uses the combo's selected name whatever the current map type is; returns null when
			// there is no parent workflow or the lookup throws, in which case the exception is
			// logged.
			if (m_parentWfDefinition != null)
				map						= m_parentWfDefinition.getMap((String)m_parentMapsComboBox.getSelectedItem());
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return map;
	}


	public void actionPerformed(ActionEvent event)
	{
	 	try
	 	{
		 	Object			obj			= event.getSource();
			
			if (obj == m_cancelButton)
				performCancel();
			else if (obj == m_okButton)
				performOK();
			else if (obj == m_helpButton)
			    performHelp();
			else if (obj == m_newMapRadioButton)
			{
			    // Back in new-map mode OK depends on the text, so switching back from override
			    // with an empty name disables OK again.
			    m_okButton.setEnabled(m_newMapTextField.getText().length() > 0);
			    m_newMapTextField.setVisible(true);
			    m_newMapTextField.requestFocus();
			    m_parentMapsComboBox.setVisible(false);
			    m_nMapType              =   MAPTYPE_SUBMAP;
			}
			else if (obj == m_overrideInheritedMapRadioButton)
			{
			    // OK can be enabled unconditionally because this button is disabled whenever the
			    // combo ends up empty, so a name is available to pick.
			    m_okButton.setEnabled(true);
			    m_newMapTextField.setVisible(false);
			    m_parentMapsComboBox.setVisible(true);
			    m_parentMapsComboBox.requestFocus();
			    m_nMapType              =   MAPTYPE_PARENTMAP;
			}
	 	}
	 	catch(Exception ex)
	 	{
			VWDebug.logException(ex);
	 	}
	}

    // Implement the DocumentListener interface
    //
    public void changedUpdate(DocumentEvent e)
    {
        // All three document callbacks apply one rule: OK is enabled exactly when the name field
        // is non-empty, e.g. typing "a" enables it and deleting it disables it again.
        m_okButton.setEnabled(m_newMapTextField.getText().length() > 0);
    }

    public void insertUpdate(DocumentEvent e)
    {
        m_okButton.setEnabled(m_newMapTextField.getText().length() > 0);
    }

    public void removeUpdate(DocumentEvent e)
    {
        m_okButton.setEnabled(m_newMapTextField.getText().length() > 0);
    }

	
	// private helper methods	
    private void init()
	{
		try 
		{
			getContentPane().setLayout(new GridBagLayout());
			m_gbCons				= new GridBagConstraints();

			setTitle(VWResource.s_createSubmap);

	        // The size comes from a resource string converted to a Dimension; if that yields null
	        // the dialog keeps its default size.
	        Dimension       dim     = VWStringUtils.stringToDimension(filenet.vw.toolkit.design.mapui.resources.VWResource.s_newMapDialogDim);
	        
			if (dim != null)
				setSize(dim);

			// Don't initialize the map type choice if there is no parent workflow
			//
			if (m_parentWfDefinition != null)
			    initMapTypeRadioButtons();

			// Must follow initMapTypeRadioButtons, because it may disable the override button.
			// Every init step catches and logs its own exceptions, so a failure drops that row
			// while later rows still get built.
			initNameControls();
			initDescriptionControls();
			initDialogButtons();
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}


	private void initMapTypeRadioButtons()
	{
		try
		{ 
			m_mapTypeBorder				= new VWToolbarBorder(filenet.vw.toolkit.design.mapui.resources.VWResource.s_mapTypeStr);
			JPanel				panel	= m_mapTypeBorder.getClientPanel();
			panel.setLayout(new GridBagLayout());
				
			// Grouping makes the two map-type buttons mutually exclusive.
			ButtonGroup			group	= new ButtonGroup();
			
			GridBagConstraints mapTypeGbCons = new GridBagConstraints();
			mapTypeGbCons.anchor	= GridBagConstraints.NORTH;
			mapTypeGbCons.gridx     = 0;
			mapTypeGbCons.gridy     = 0;
			mapTypeGbCons.gridheight= 1;
			mapTypeGbCons.gridwidth = 1;
			mapTypeGbCons.fill      = GridBagConstraints.HORIZONTAL;
			mapTypeGbCons.weightx   = 0.5;
			mapTypeGbCons.weighty   = 0.0;
			mapTypeGbCons.insets    = new Insets(0, 0, 0, 0);
            
            m_newMapRadioButton					= new JRadioButton(filenet.vw.toolkit.design.mapui.resources.VWResource.s_newMapStr);
            // Selected at start to agree with the initial MAPTYPE_SUBMAP and the visible text
            // field.
            m_newMapRadioButton.setSelected(true);
            m_newMapRadioButton.addActionListener(this);
            group.add(m_newMapRadioButton);
            panel.add(m_newMapRadioButton, mapTypeGbCons);
            mapTypeGbCons.gridx++;

            m_overrideInheritedMapRadioButton   = new JRadioButton(filenet.vw.toolkit.design.mapui.resources.VWResource.s_overrideInheritedMap);
			m_overrideInheritedMapRadioButton.setSelected(false);
			m_overrideInheritedMapRadioButton.addActionListener(this);
			group.add(m_overrideInheritedMapRadioButton);
			panel.add(m_overrideInheritedMapRadioButton, mapTypeGbCons);
			
            // Each row resets every field of the shared m_gbCons before adding, since
            // GridBagLayout copies the constraints when a component is added and any value left
            // from a previous row would otherwise carry over. This is row 0.
            m_gbCons.anchor			= GridBagConstraints.NORTHWEST;
            m_gbCons.fill			= GridBagConstraints.HORIZONTAL;
            m_gbCons.gridx			= 0;
            m_gbCons.gridy			= 0;
            m_gbCons.gridheight		= 1;
            m_gbCons.gridwidth		= 1;
            m_gbCons.weightx		= 1.0;
            m_gbCons.weighty		= 0.0;
            m_gbCons.insets			= new Insets(2, 2, 2, 2);
				
			getContentPane().add(m_mapTypeBorder, m_gbCons);
		 }
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	private void initNameControls()
	{
	    JPanel                  panel       = null;
		
		try 
		{ 
            m_gbCons.anchor			= GridBagConstraints.NORTHWEST;
            m_gbCons.fill			= GridBagConstraints.HORIZONTAL;
            m_gbCons.gridx			= 0;
            // Row 1; with no parent workflow row 0 is never filled and this becomes the top row.
            m_gbCons.gridy			= 1;
            m_gbCons.gridheight		= 1;
            m_gbCons.gridwidth		= 1;
            m_gbCons.weightx		= 1.0;
            m_gbCons.weighty		= 0.0;
            m_gbCons.insets			= new Insets(2, 2, 2, 2);

			m_nameBorder			= new VWToolbarBorder(filenet.vw.toolkit.design.mapui.resources.VWResource.s_nameStr);
			panel					= m_nameBorder.getClientPanel();
			panel.setLayout(new GridBagLayout());
			
			GridBagConstraints nameGbCons = new GridBagConstraints();
			nameGbCons.anchor	        = GridBagConstraints.NORTHWEST;
			nameGbCons.fill		        = GridBagConstraints.HORIZONTAL;
			nameGbCons.gridx            = 0;
			nameGbCons.gridy            = 0;
			nameGbCons.gridheight       = 1;
			nameGbCons.gridwidth        = 1;
			nameGbCons.weightx          = 1.0;
			nameGbCons.weighty          = 0.0;
			nameGbCons.insets           = new Insets(0, 0, 0, 0);
            m_newMapTextField           = new JTextField();
            m_newMapTextField.setVisible(true);
            m_newMapTextField.getDocument().addDocumentListener(this);
            // The text field and the combo box share this one cell; actionPerformed keeps exactly
            // one of them visible.
            panel.add(m_newMapTextField, nameGbCons);

            // Don't initialize the parent maps combo box if there is no parent workflow
            //
			if (m_parentWfDefinition != null)
            {
                m_parentMapsComboBox        = new JComboBox<>();
                m_parentMapsComboBox.setVisible(false);
                initParentMapsComboBox();

                // if there are no inheritable maps, disable the override option
                //
                if (m_parentMapsComboBox.getModel().getSize() == 0)
                    m_overrideInheritedMapRadioButton.setEnabled(false);

                panel.add(m_parentMapsComboBox, nameGbCons);
            }
            
            getContentPane().add(m_nameBorder, m_gbCons);
            
            m_newMapTextField.requestDefaultFocus();
		 }
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	private void initDescriptionControls()
	{
		try 
		{ 
			m_descriptionBorder		= new VWToolbarBorder(filenet.vw.toolkit.design.mapui.resources.VWResource.s_descriptionStr);
			JPanel panel			= m_descriptionBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			
			m_description			= new JTextArea();
			panel.add(new JScrollPane(m_description));
			
            m_gbCons.anchor			= GridBagConstraints.NORTHWEST;
            // fill BOTH with weighty 1.0 makes the description row the only one that takes extra
            // height when the dialog is resized.
            m_gbCons.fill			= GridBagConstraints.BOTH;
            m_gbCons.gridx			= 0;
            m_gbCons.gridy			= 2;
            m_gbCons.gridheight		= 1;
            m_gbCons.gridwidth		= 1;
            m_gbCons.weightx		= 1.0;
            m_gbCons.weighty		= 1.0;
            m_gbCons.insets			= new Insets(2, 2, 2, 2);
				
			getContentPane().add(m_descriptionBorder, m_gbCons);
		 }
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
    
    private void initDialogButtons()
    {
        try
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.NONE;
    		gbc.gridx = 0;
    		gbc.gridy = 0;
    		gbc.gridheight = 1;
    		gbc.gridwidth = 1;
            gbc.weightx = 0.3;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 0, 0, 5);
    		
            // create the controls
    		m_okButton = new JButton(VWResource.s_ok);
    		m_okButton.addActionListener(this);
    		// Disabled at start because the name field starts empty; document events and the radio
    		// buttons enable it later.
    		m_okButton.setEnabled(false);
    		buttonPanel.add(m_okButton, gbc);
    		gbc.gridx++;
    		
    		m_cancelButton = new JButton(VWResource.s_cancel);
    		m_cancelButton.addActionListener(this);
    		buttonPanel.add(m_cancelButton, gbc);  
            gbc.gridx++;
    		
            // Help is the last button, so it gets no right-hand gap.
            gbc.insets = new Insets(0, 0, 0, 0);
    		m_helpButton = new JButton(VWResource.s_help);
    		m_helpButton.addActionListener(this);
    		buttonPanel.add(m_helpButton, gbc);        
            
            m_gbCons.anchor = GridBagConstraints.CENTER;
            m_gbCons.fill = GridBagConstraints.NONE;
            m_gbCons.gridx = 0;
            // Row 3: the button panel is centred and not stretched.
            m_gbCons.gridy = 3;
            m_gbCons.gridheight = 1;
            m_gbCons.gridwidth = 1;
            m_gbCons.weightx = 1.0;
            m_gbCons.weighty = 0.0;
            m_gbCons.insets = new Insets(8, 2, 8, 2);            
            
            getContentPane().add(buttonPanel, m_gbCons);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }


	private void initParentMapsComboBox()
	{
		try
		{ 
			VWMapDefinition[]		maps;
			
			// With no current workflow nothing is added, the combo stays empty and
			// initNameControls then disables the override option.
			if (m_wfDefinition != null && m_parentWfDefinition != null)
			{
				maps						= m_parentWfDefinition.getMaps();
				
				if (maps != null && maps.length > 0)
				{
	  			    VWQubbleSort qubbleSort = new VWQubbleSort();
	  			    // The array is passed through VWQubbleSort before the loop, so its result
	  			    // fixes the order of the combo entries.
	  			    qubbleSort.sort(maps);

	  			    m_parentMapsComboBox.removeAllItems();
	  			    // The listener is detached while filling so that selection changes caused by
	  			    // adding items do not reach actionPerformed; it is attached again after the
	  			    // loop.
	  			    m_parentMapsComboBox.removeActionListener(this);
	  			    
					for (int i = 0; i < maps.length; i++)
					{
						VWMapDefinition currentWorkflowMap	= null;
						String mapName						= maps[i].getName();
						
                        // If there is already a map in the current workflow with the
                        // same name, then we cannot add this map to the combo box
                        //
                        try
                        {
                            // A lookup that throws counts as no match, so that name is still
                            // listed. Example: parent maps A, B and C, with B already in the
                            // current workflow, give combo entries A and C.
                            currentWorkflowMap              = m_wfDefinition.getMap(mapName);
                        }
                        catch(Exception ex)
                        {
                            currentWorkflowMap              = null;
                        }
                        
                        // If there is no map with that name, add the map to the list of parent maps
                        //
						if (currentWorkflowMap == null)
							m_parentMapsComboBox.addItem(mapName);
					}
					
					m_parentMapsComboBox.addActionListener(this);
				}
			}
		 }
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	private void performOK()
	{
		// The status is set before hiding so the caller sees STATUS_OK once the dialog is gone.
		m_nStatus				= STATUS_OK;
		setVisible(false);
	}
    

	private void performCancel()
	{
		m_nStatus				= STATUS_CANCEL;
		setVisible(false);
	}


	private void performHelp()
	{
	    // Shows the help page; the dialog stays open and the status is unchanged.
	    VWHelp.displayPage("designer/vwnewmapdialog.htm");
	}    
}
