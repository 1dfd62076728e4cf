package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VWConfigWebApplicationPanel extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener, ActionListener
{

	  //
	  // private data
	  //
	  private VWAttributeInfo  m_vwAttributeInfo			= null;
	  private String	   		 m_key						= null;
	  private Dialog					 m_parentDialog;
	  private boolean					 m_bIsDirty					= false;
	  private Integer					 m_currentWebApp			= null;
	  private VWSessionInfo		 m_vwSessionInfo			= null;
	  private JComboBox				 m_webAppCombo				= null;
	  private VWToolbarBorder  m_toolBarBorder			= null;
	  private VWTable 				 m_webServerTable			= null;
	  private VWConfigWebApplicationTableModel  m_tableModel = null;

	  /**
	   *	Constructor.
	   */
	  public VWConfigWebApplicationPanel(Dialog parentDialog, VWAttributeInfo pe, VWSessionInfo sessionInfo)
	  {
	    try 
	    {
	      m_parentDialog 				= parentDialog;
	      m_vwAttributeInfo       	= pe;
	      m_vwSessionInfo			= sessionInfo;
	      
	      createControls(parentDialog);
	      
	      if((m_webAppCombo != null) && (m_vwAttributeInfo != null))
	      {
	        // The field key is set only when both the combo and the attribute exist; update() uses
	        // the same key.
	        m_key = "F_WebApp";
			setSelectedWebApp(m_vwAttributeInfo.getFieldValue(m_key), sessionInfo);
	      }
	  	  //
	  	  // Remove row selection.
	  	  //
	  	  m_webServerTable.clearSelection();
	  	  //
	  	  // If we have rows, then select the first row.
	  	  //
	  	  if (m_webServerTable.getRowCount() > 0)
	  	  {
	  	    // The first row is selected so the selection listener sets the delete button state at
	  	    // startup.
	  	    m_webServerTable.setRowSelectionInterval(0, 0);
	  	  }
	    }
	    catch (Exception exc)
        {
          VWDebug.logException(exc);
        }
	  }
	  
	  /**
	   * Check to see if there are any changes.
	   * @return True or False
	   */
	  public boolean hasChanged()
	  {
	    //
	    // Stop any cell editing.
	    //
	    stopTableEditing();
	    //
	    // Check for changed data.
	    //
	    if (m_bIsDirty)
	    {
	      return (true);
	    }
	    return m_tableModel.hasChanged();
	  }

	  /**
	   * Stop any table editing and set data.
	   * @return True
	   */
	  public boolean stopTableEditing()
	  {
	    //
	    // Stop editing if the cell table is currently being edited.
	    //
	    if (m_webServerTable != null)
	    {
	      m_webServerTable.stopEditing();
	    }
	    return (true);
	  }

	  /**
	   * Update the data.
	   * @return Success or Failure.
	   */
	  public boolean update()
	  {
	  	if(m_webAppCombo != null)
	  	{
	  		try
	  		{
	  		  	Integer webApp = getSelectedWebApp();
	  		  	// A null here means an empty entry, an unknown name or a number outside 100 to
	  		  	// 999. Saving stops before the table is checked or written.
	  		  	if (webApp == null)
	  			{
	  		  		JOptionPane.showMessageDialog(m_parentDialog, VWResource.s_invalidWebApp, VWResource.s_error, JOptionPane.ERROR_MESSAGE);
					return false;
	  			}
		  		// The field is cleared to null before the new value is set, so the attribute
		  		// always receives an explicit change, even when the ID is unchanged.
		  		m_vwAttributeInfo.setFieldValue(m_key, null);
	  			m_vwAttributeInfo.setFieldValue(m_key, webApp);
	  		}
			catch (Exception e) 
			{
				JOptionPane.showMessageDialog(m_parentDialog, e.getLocalizedMessage(), VWResource.s_error, JOptionPane.ERROR_MESSAGE);
				return false;
			}
	  	}
	    //
	    // Stop any pending editing.
	    //
	    stopTableEditing();
	    //
	    // Verify the settings.
	    //
	    boolean bSuccess = m_tableModel.verifySettings();
	    //
	    // Update the data, if the settings are all valid.
	    //
	    if (bSuccess)
	    {
	      bSuccess = m_tableModel.update();
	    }
	    //
	    // Return status.
	    //
	    return (bSuccess);
	  }

	  /**
	   * Release resources
	   */
	  public void releaseResources()
	  {
		m_vwAttributeInfo				= null;
      	m_key							= null;
		m_parentDialog					= null;
			
		if(m_webAppCombo != null)
		{
			m_webAppCombo.removeActionListener(this);
			m_webAppCombo.removeAllItems();
			m_webAppCombo = null;
		}
	    //
	    // Release border resources.
	    //
	    if (m_toolBarBorder != null)
	    {
	      m_toolBarBorder.releaseReferences();
	      m_toolBarBorder = null;
	    }
	    //
	    // Release table resources.
	    //
	    m_webServerTable = null;
	    //
	    // Release data resources.
	    //
	    if (m_tableModel != null)
	    {
	      m_tableModel.releaseResources();
	      m_tableModel = null;
	    }
	    //
	    // Release panel resources.
	    //
	    removeAll();
	  }

	  //
	  // interface TableModelListener
	  //
	  public void tableChanged(TableModelEvent e)
	  {
	    switch (e.getType())
	    {
	      case TableModelEvent.DELETE:
	      case TableModelEvent.INSERT:
	        //
                // Get the last row number.
                //
                int nRow = e.getLastRow() - 1;
                if (nRow < 0)
                {
                  nRow = 0;
                }
                // The selection is cleared first when the target row is already selected, so the
                // following set fires a fresh selection event and valueChanged re-evaluates the
                // delete button.
                if (nRow == m_webServerTable.getSelectedRow())
                {
                  m_webServerTable.clearSelection();
                }
                //
                // Select the inserted/removed row.
                //
                m_webServerTable.setRowSelectionInterval(nRow, nRow);
                //
                // Make sure the row is visible.
                //
                m_webServerTable.ensureRowIsVisible(nRow);
                break;
	      case TableModelEvent.UPDATE:
	      default:
	        break;
	    }
	  }

	  //
	  // interface ListSelectionListener
	  //
	  public void valueChanged(ListSelectionEvent e)
	  {
	    //
	    // Ignore extra messages.
	    //
	    if (e.getValueIsAdjusting() == false)
	    {
	      //
	      // Get the lowest selected row index.
	      //
	      int nFirstIndex  = m_webServerTable.getSelectionModel().getMinSelectionIndex();
	      //
	      // Get the highest selected row index.
	      //
	      int nLastIndex  = m_webServerTable.getSelectionModel().getMaxSelectionIndex();
	      //
	      // If there is a selection, then enable delete else disable delete.
	      //
	      if ((nFirstIndex >= m_tableModel.getMinimumRowCount()) &&
	          (nLastIndex >= m_tableModel.getMinimumRowCount()))
	      {
	        //
	        // Enable the delete row (action 1 = enable, button 16 = delete row).
	        //
	        m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 1, 16));
	      }
	      else
	      {
	        //
	        // Disable the delete row (action 2 = disable, button 16 = delete row).
	        //
	        m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 2, 16));
	      }
	    }
	  } 

	  //
	  // interface IVWToolbarBorderActionListener
	  //
	  public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent e)
	  {
	    try 
	    {
	      switch (e.getID())
	      {
	        //
	        // Add a new row.
	        //
	        case 2048:
	        {
                      //
                      // Stop any pending editing.
                      //
                      stopTableEditing();
                      //
                      // Remember the last row.
                      //
                      int nRow = m_tableModel.getRowCount();
                      //
                      // Add a row.
                      //
                      m_tableModel.addRow();
                      //
                      // Setup the newly added row for selection.
                      //
                      m_webServerTable.setRowSelectionInterval(nRow, nRow);
                      //
                      // Make sure the first cell in the new row is selected for editing.
                      //
                      m_webServerTable.setColumnSelectionInterval(0, 0);
                      //
                      // Make sure the row is visible.
                      //
                      m_webServerTable.ensureRowIsVisible(nRow);
	        }
	          break;
	          //
	          // Delete selected rows.
	          //
	        case 16:
                  onDeleteRows();
	          break;
	          //
	          // Edit the configure URL template.
	          //
	        case 1048576:
	        	VWConfigURLTemplateDialog dlg = new VWConfigURLTemplateDialog(m_parentDialog, m_vwAttributeInfo, m_vwSessionInfo);
                dlg.show();
                // The panel is marked dirty only when the template dialog closes with OK and
                // reports a change; the dialog is released either way.
                if(dlg.getStatus() == JOptionPane.OK_OPTION)
                {
					if(dlg.isModified())
					{
						m_bIsDirty = true;
					}
                }
                dlg.releaseResources();
	          break;
	        default:
	      }
	    }
	    catch (Exception exc)
	    {
	        VWDebug.logException(exc);
	    }
	  }
	  
	  public void actionPerformed(ActionEvent e)
	  {
		if(e.getSource().equals(m_webAppCombo))
		{
			Integer webApp = getSelectedWebApp();
			if(webApp != null)
			{
				// The panel is marked dirty only when the selected ID differs from the last one
				// recorded. An invalid entry shows an error and leaves the state unchanged.
				if(m_currentWebApp == null || m_currentWebApp.intValue() != webApp.intValue())
				{
					m_currentWebApp = webApp;
					m_bIsDirty = true;
				}
			}
			else
			{
		  		JOptionPane.showMessageDialog(m_parentDialog, VWResource.s_invalidWebApp, VWResource.s_error, JOptionPane.ERROR_MESSAGE);
			}
		}
	  }

	  /**
	   * Create the controls.
	   */
	  public void createControls(Dialog parentDialog)
	  {
	    try
	    {
	      //
	      // Allocate a border.
	      //
	      setBorder(new EmptyBorder(5, 5, 5, 5));
	      //
	      // Initialize the main layout.
	      //
	      setLayout(new BorderLayout(4, 4));
	      //
	      // Create client panel.
	      //
	      createWebServerPanel(parentDialog);
	      //
	      // Add tool bar border to the center.
	      //
	      add(m_toolBarBorder, BorderLayout.CENTER);
	      //
	      // Add web app panel to the south.
	      //
	      add(createWebAppPanel(), BorderLayout.SOUTH);
	    }
	    catch (Exception exc)
	    {
	      VWDebug.logException(exc);
	    }
	  }

	  /**
	   * Create the panel to edit the web application.
	   *
	   * @return JPanel : The properties panel.
	   */
	  private JPanel createWebAppPanel()
	  {
	    JPanel 					panel 				= null;
	    GridBagConstraints  	gbConst 			= null;
		String items[] = null;
	    try
	    {
	      //
	      // Create the panel.
	      //
	      panel = new JPanel(new GridBagLayout());
	      //
	      // Set the panel border.
	      //
	      panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	      //
	      // Initialize the grid bag constraints.
	      //
	      gbConst 				= new GridBagConstraints();
	      gbConst.gridwidth 	= 1;
	      gbConst.gridheight 	= 1;
	      gbConst.anchor 		= GridBagConstraints.NORTHWEST;
	      gbConst.fill 			= GridBagConstraints.NONE;
	      gbConst.insets 		= new Insets(5, 10, 5, 0);
	      //
	      // Add the default web application label.
	      //
	      gbConst.gridx 	= 0;
	      gbConst.gridwidth	= 1;
	      gbConst.weightx 	= 0;
	      gbConst.fill 		= GridBagConstraints.NONE;
	      panel.add(new JLabel(VWResource.s_defaultWebApp), gbConst);
	      //
	      // Create the default web application combo box.
	      //
	      items = new String[6];
	      items[0] = VWResource.s_fileNetWorkplace;
	      items[1] = VWResource.s_fileNetWebServices;
	      items[2] = VWResource.s_fileNetOpenClient;
	      items[3] = VWResource.s_fileNetCollaboration;
	      items[4] = VWResource.s_fileNetWCM;
	      items[5] = VWResource.s_fileNetRecordsManager;
	      m_webAppCombo = new JComboBox(items);
	      //
	      // Allow editting...
	      //
	      m_webAppCombo.setEditable(true);
	      //
	      // Add this as an action listener.
	      //
	      m_webAppCombo.addActionListener(this);
	      //
	      // Add the default web application combo box.
	      //
	      gbConst.gridx 		= GridBagConstraints.RELATIVE;
	      // The combo fills the rest of the row and stretches horizontally beside its fixed-width
	      // label.
	      gbConst.gridwidth 	= GridBagConstraints.REMAINDER;
	      gbConst.weightx 		= 1;
	      gbConst.fill 			= GridBagConstraints.HORIZONTAL;
	      panel.add(m_webAppCombo, gbConst);
	    }
	    catch (Exception exc)
	    {
	      VWDebug.logException(exc);
	    }
		return (panel);
	  }
	  
	  /**
	   * Create the web server panel.
	   * @param parentDialog The parent Dialog.
	   */
	  private void createWebServerPanel(Dialog parentDialog)
	  {
	    try
	    {
	      //
	      // Create the toolbar border with new row (2048), delete row (16) and URL template (1048576) buttons.
	      //
	      m_toolBarBorder = new VWToolbarBorder(filenet.vw.toolkit.admin.resources.VWResource.DefaultWebServers, 2048 | 16 | 1048576);
	      //
	      // Add listener.
	      //
	      m_toolBarBorder.addToolbarBorderActionNotifier(this);
		    //
		    // Create the web server table model.
		    //
		    m_tableModel = new VWConfigWebApplicationTableModel(parentDialog, m_vwAttributeInfo, m_vwSessionInfo);
		    //
		    // Add listener.
		    //
		    m_tableModel.addTableModelListener(this);
	      //
	      // Create the table.
	      //
	      m_webServerTable = new VWTable(m_tableModel);
	      //
	      // Set the table to be row selection allowed.
	      //
	      m_webServerTable.setRowSelectionAllowed(true);
	      //
	      // Add selection listener.
	      //
	      m_webServerTable.getSelectionModel().addListSelectionListener(this);
	      //
	      // Get the client panel.
	      //
	      JPanel panel = m_toolBarBorder.getClientPanel();
	      //
	      // Use a border layout.
	      //
	      panel.setLayout(new BorderLayout());
	      //
	      // Add the table to the panel.
	      //
	      panel.add(new JScrollPane(m_webServerTable), BorderLayout.CENTER);
	    }
	    catch (Exception exc)
	    {
	      VWDebug.logException(exc);
	    }
	  }
	  
	  /**
	   * Delete the selected rows.
	   */
	  private void onDeleteRows()
	  {
	    boolean bYesToAll = false;
	    
	    try
	    {
	      //
	      // Stop any pending editing.
	      //
	      stopTableEditing();
	      //
	      // Get the selected rows.
	      //
	      int rows[] = m_webServerTable.getSelectedRows();
	      //
	      // Delete rows from the end.
	      //
	      for (int nIndex = rows.length - 1; nIndex >= 0; nIndex--)
	      {
	        //
	        // Delete the rows in reverse order.
	        //
	        m_tableModel.removeRow(rows[nIndex]);
	      }
	    }
	    catch (Exception exc)
	    {
	      VWDebug.logException(exc);
	    }
	  }
	  
	  /**
	   * Get the selected web application.
	   * @return Integer: the web application.
	   */
	  private Integer getSelectedWebApp()
	  {
		  Integer webApp = null;
		  
		  try
		  {
			  // The combo is editable, so the selected item can be free text typed by the user
			  // rather than one of the listed names.
			  String value = (String)m_webAppCombo.getSelectedItem();
			  if(value != null)
			  {
				  //
				  // No web application is entered.
				  //
				  if(value.length() == 0)
				  {
				  	return null;
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetWebServices) == 0)
				  {
					  webApp = new Integer(2);
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetOpenClient) == 0)
				  {
					  webApp = new Integer(3);
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetWorkplace) == 0)
				  {
					  webApp = new Integer(1);
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetCollaboration) == 0)
				  {
					  webApp = new Integer(4);
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetWCM) == 0)
				  {
					  webApp = new Integer(5);
				  }
				  else if (VWStringUtils.compare(value, VWResource.s_fileNetRecordsManager) == 0)
				  {
					  webApp = new Integer(6);
				  }
				  else
				  {
					  try
					  {
						  //
						  // If the item can't be converted to an integer, then it is not valid; the exception is ignored
						  //
						  int nWebAppId = (Integer.parseInt(value));
						  // Typed IDs are accepted only in the range 100 to 999, so a value like 7
						  // or 1000 gives null; the -1 test can never fail inside that range.
						  // Codes 1 to 6 are reachable only by picking the matching display
						  // string.
						  if(nWebAppId != -1 && nWebAppId >= 100 && nWebAppId <= 999)
						  {
							  webApp = new Integer(nWebAppId);
						  }
					  }
					  catch (Exception e) {}					  
				  }
			  }
		  }
		  catch (Exception exc) 
		  {
			  VWDebug.logException(exc);
		  }

		  return webApp;
	  }
	  
	  /**
	   * Set the web application
	   * @param value WebApplication Id
	   * @param sessionInfo VWSessionInfo
	   */
	  private void setSelectedWebApp(Object value, VWSessionInfo sessionInfo)
	  {
		  int nWebAppId = -1;
		  try
		  {
			  if(value != null && value instanceof Integer)
			  {
				  m_currentWebApp = (Integer)value;
				  nWebAppId = m_currentWebApp.intValue();
				  
				  // IDs of 100 and above are shown as their decimal text, the same form
				  // getSelectedWebApp parses back, so a round trip keeps the value.
				  if(nWebAppId >= 100)	
				  {
					  m_webAppCombo.setSelectedItem(m_currentWebApp.toString());
				  }
				  else
				  {
					  switch(nWebAppId)
					  {
					  	case 1:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetWorkplace);
					  		break;
					  	case 2:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetWebServices);
					  		break;
					  	case 3:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetOpenClient);
					  		break;
					  	case 4:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetCollaboration);
					  		break;
					  	case 5:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetWCM);
					  		break;
					  	case 6:
					  		m_webAppCombo.setSelectedItem(VWResource.s_fileNetRecordsManager);
					  		break;
					  }
				  }
			  }
			  //
			  //	Remove unnecessary items
			  //
			  DefaultComboBoxModel cbModel = (DefaultComboBoxModel)m_webAppCombo.getModel();
			  if(cbModel != null)
			  {
				  // Names that do not fit the session's kind are removed from the list, except the
				  // one matching the stored ID, so an existing setting stays visible and selected.
				  // With no Integer stored, nWebAppId stays -1 and every name of the other kind is
				  // dropped.
				  if(sessionInfo.isWorkPlaceWebApp())
				  {
			    	if(nWebAppId != 2)
			    	{
						cbModel.removeElement(VWResource.s_fileNetWebServices);
			    	}
			    	if(nWebAppId != 3)
			    	{
						cbModel.removeElement(VWResource.s_fileNetOpenClient);
			    	}
			    }
			    else
			    {
			    	if(nWebAppId != 1)
			    	{
						cbModel.removeElement(VWResource.s_fileNetWorkplace);
			    	}
			    	if(nWebAppId != 4)
			    	{
						cbModel.removeElement(VWResource.s_fileNetCollaboration);
			    	}			    	
			    	if(nWebAppId != 5)
			    	{
						cbModel.removeElement(VWResource.s_fileNetWCM);
			    	}			    	
			    	if(nWebAppId != 6)
			    	{
						cbModel.removeElement(VWResource.s_fileNetRecordsManager);
			    	}
			    }
		    }
		  }
		  catch (Exception e)
		  {
			  VWDebug.logException(e);
		  }
	  }
}
