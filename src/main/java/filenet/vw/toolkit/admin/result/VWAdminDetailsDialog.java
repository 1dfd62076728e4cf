/*
 * Shows a read-only table of error entries, one row per VWAdminErrorDataObj, with participant,
 * step, lock holder and error message columns. The constructor sizes and titles the dialog, calls
 * buildTable to fill a DefaultTableModel from the error vector, then builds the OK button panel
 * and lays everything out; the caller shows it afterwards. An empty vector makes the constructor
 * show an information box instead and return before any layout. m_bCanceled is set when the window
 * is closed and cleared when OK is pressed.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/******************************************************************
* public class VWAdminDetailsDialog
*******************************************************************/
public final class VWAdminDetailsDialog extends VWModalDialog 
{
	//--------------------------------------------------------------------------------
	// Fields
	//--------------------------------------------------------------------------------

	private	JPanel                buttonPanel = new JPanel();
	private	Container             container = getContentPane();
	private	JScrollPane           scrollPane;
	private	JButton       m_okButton = null;	
	private	JButton       m_helpButton = null;	
   private JTextArea             m_infoTextArea = null;
	private boolean               m_bCanceled = false;
   private JTable                m_table = null;   
	private Vector                m_vErrors = new Vector();
	//--------------------------------------------------------------------------------
	// Construction
	//--------------------------------------------------------------------------------
	/**********************************************************************
	* Constructor
	**********************************************************************/
	public VWAdminDetailsDialog(Frame parent, Vector errorsVector)
	{
		super(parent);
		
		// With no errors, a message box replaces the table: m_vErrors keeps its default, m_table
		// stays null and nothing is added to the content pane.
		if(errorsVector.size() == 0){ // If there is no error!
			JOptionPane.showMessageDialog(m_parent,
			VWResource.s_noErrorsRetrieved,
			VWResource.s_detailsTitle,
				JOptionPane.INFORMATION_MESSAGE, null);
			return;
	}

		// The caller's vector is kept by reference; buildTable reads it, so this assignment must
		// come before buildTable runs.
		m_vErrors = errorsVector;
		
		try {
			setResizable(true);
         // The size is parsed from a resource string; when parsing yields null the dialog falls
         // back to 600 by 250 pixels.
         Dimension dim = VWStringUtils.stringToDimension(VWResource.s_detailsDialogDim);
         if (dim == null) {
            dim = new Dimension(600, 250);
         }
			setSize(dim.width, dim.height);
			// Stays hidden during construction so the layout is complete before the caller makes
			// it visible.
			setVisible(false);			
			setLocationRelativeTo(parent);
			setTitle(VWResource.s_detailsTitle);
			
      	// Build the table.
         buildTable();

         // buildTable has already run, so m_table is set here; reversing the order would wrap a
         // null table.
         scrollPane = new JScrollPane(m_table);

         // Build the button panel.
			buildButtonPanel();
         JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
         mainPanel.add(scrollPane, BorderLayout.CENTER);
			// Layout dialog panels.
			container.setLayout(new BorderLayout());
         container.add(mainPanel,  BorderLayout.CENTER);
         container.add(buttonPanel, BorderLayout.SOUTH);
         // The three struts leave a 20-pixel margin above and at each side, while the button panel
         // takes the bottom edge.
         container.add(Box.createVerticalStrut(20),   BorderLayout.NORTH);
         container.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
         container.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
		}
		catch (Exception ex) {
			// A failure during layout is only logged, so the dialog may still be shown partly
			// built.
			VWDebug.logException(ex);
		}
	}

	//--------------------------------------------------------------------------------
	// Overrides / Implementaions
	//--------------------------------------------------------------------------------
	/***********************************
	* windowClosing
	* @param WindowEvent event
	***********************************/
	public void windowClosing(WindowEvent event)
	{
		super.windowClosing(event);
		// Closing through the window frame marks the dialog as canceled, unlike the OK button,
		// which clears the flag.
		m_bCanceled = true;
	}
	
	//--------------------------------------------------------------------------------
	// Helpers
	//--------------------------------------------------------------------------------
	/***********************************
	* buildButtonPanel
	***********************************/
	private void buildButtonPanel()
	{	
      m_okButton     = new JButton(VWResource.s_OK);
	
		// Layout the "OK" button.
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		// The trailing strut adds 20 pixels of space to the right of the OK button.
		buttonPanel.add(Box.createHorizontalStrut(20));	
		
      if (m_okButton != null)
      {
         m_okButton.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
					   // OK clears the canceled flag and hides the dialog.
					   m_bCanceled = false;
                  setVisible(false);
               }
            }
         );
      }      
		
	}

  /**
  *	buildTable 
  */
  private void buildTable(){
      Vector rowCache = new Vector();
      Vector columnNames = new Vector();
      // The column order here must match the order in which insertElementToVector appends each
      // row's four values.
      columnNames.addElement(VWResource.s_participantName);
      columnNames.addElement(VWResource.s_stepLabel);
      columnNames.addElement(VWResource.s_lockedBy);
      columnNames.addElement(VWResource.s_errorMessage);

      for(int i = 0; i < m_vErrors.size(); i++){
         VWAdminErrorDataObj errData = (VWAdminErrorDataObj)m_vErrors.elementAt(i);
         // A row whose values cannot be read is dropped, so the table can have fewer rows than the
         // error vector has entries.
         insertElementToVector(rowCache, errData);
      }		
      m_table = new VWTable(new DefaultTableModel(rowCache, columnNames));
      // Disabling the table blocks editing of every cell.
      m_table.setEnabled(false);  // no editing at all
      m_table.setShowGrid(false);
      
   }

   /**
   *	insertElementToVector 
   *	@param Vector vector
   *	@param VWAdminErrorDataObj errorDataObj
   */
   private void insertElementToVector(Vector vector, VWAdminErrorDataObj errData){	
	   // One row holds participant display name, step name, lock holder display name and error
	   // message, in that order.
	   Vector rowData = new Vector();

	   try{
		   VWWorkObject wob = errData.getWob();
		   VWParticipantItem vwParticipantItem = 
			   new VWParticipantItem(wob.getParticipantNamePx());
		   rowData.addElement(vwParticipantItem.getDisplayName());

		   rowData.addElement(wob.getStepName());
			   
		   vwParticipantItem =  new VWParticipantItem(wob.getLockedUserPx());
		   rowData.addElement(vwParticipantItem.getDisplayName());

		   rowData.addElement(errData.getErrorMessage());

		   // The row is added only after all four values were read; if any getter throws, the
		   // exception is logged and the whole row is skipped.
		   vector.addElement(rowData);
	   }
	   catch(Exception ex){
		   VWDebug.logException(ex);
	   }//end catch
   }/**********************************
	*	end of insertElementToVector
	***********************************/

}
