package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWRoutingConditionTableModel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The routing condition dialog permits the user to view routing conditions for
 * a step element.  It displays a table of all the destination steps and the
 * corresponding routing condition.
 */
public class VWRoutingConditionDialog extends VWModalDialog implements ActionListener
{
   //---------------------------------------------------------------------------
   //                      O b j e c t   S t a t e
   //---------------------------------------------------------------------------
   private VWMapNode                        m_mapNode = null;   
   private JButton                          m_closeButton = null;
   private JButton                          m_helpButton = null;

   /**
    * Constructor which instantiates the dialog.
    * @param parent                         the parent frame.
    * @param mapNode                        the corresponding step element value
    *                                       for the routing condition dialog.
    */
   public VWRoutingConditionDialog( Frame parent, VWMapNode mapNode )
   {
      super( parent );
      
      // Set the dialog dimension
      Dimension dim = VWStringUtils.stringToDimension( VWResource.s_routingConditionDialogDim );
      // A missing or unparseable size resource falls back to 400 by 300.
      if ( dim == null )
         setSize( 400, 300 );
      else
         setSize( dim );
      
      setTitle( VWResource.s_stepRoutingConditions );
      m_mapNode = mapNode;
      // With a null node, init is skipped and the dialog shows only its title and size: no table,
      // no name and no buttons. It can then be closed only through the window's own controls.
      if ( mapNode != null )
         init();
   }

   /**
    * This method handles action events.
    * @param       event  the action event
    */
   public void actionPerformed( ActionEvent event )
   {
      //check button
      if ( event.getSource() == m_closeButton )
         this.setVisible( false );
      else if ( event.getSource() == m_helpButton )
         VWHelp.displayPage("designer/vwroutingconditiondialog.htm");
   }

   /**
    * This method initializes the UI components of the routing condition dialog.
    */
   private void init()
   {
     Vector rowData = null; 
     VWRoutingConditionTableModel tableModel = null;
     try
     {
        // Regions: the step name goes at the top, the table in the middle and the buttons at the
        // bottom, with a 6-pixel gap between them.
        getContentPane().setLayout( new BorderLayout( 6, 6 ) );
        getContentPane().add( createNamePanel(), BorderLayout.NORTH );

        rowData = getTableData();
        // A null result, meaning no node or no routes, gives an empty table with just the two
        // headers.
        if ( rowData == null )
           tableModel = new VWRoutingConditionTableModel( getColumnNames(), 0 );
        else
           tableModel = new VWRoutingConditionTableModel( rowData, getColumnNames() );

        VWTable table = new VWTable( tableModel );          
        getContentPane().add( new JScrollPane( table ), BorderLayout.CENTER );
        getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );
     }
     catch ( Exception ex ) 
     {
        VWDebug.logException( ex );
     }
   }

   /**
    * This method creates a panel containing the step name. 
    * @return                         the new panel
    */
   private JPanel createNamePanel()
   {
	   JPanel panel = null;
      GridBagConstraints gbCons = null;
      JLabel label = null;
       
	   try
      {
         panel = new JPanel( new GridBagLayout() );
         gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.gridheight = 1;  
         gbCons.gridwidth = 1;
         gbCons.weightx = 0.0;  
         gbCons.weighty = 0.0;
         gbCons.gridx = 0;  
         gbCons.gridy = 0;   
         gbCons.insets = new Insets( 4, 4, 4, 4 );
            
         label = new JLabel( VWResource.s_stepNameStr );
         panel.add( label, gbCons );

         // The second label takes the rest of the row and all the spare width, so long step names
         // stretch instead of pushing the first label.
         label = new JLabel( m_mapNode.getName() );
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.gridwidth = GridBagConstraints.REMAINDER;           
         gbCons.weightx = 1.0;  
         gbCons.gridx = GridBagConstraints.RELATIVE;
         panel.add( label, gbCons );
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }
      return panel;
   }

   /**
    * This method creates a panel containing the close and help buttons.
    * @return                         the new panel
    */
   private JPanel createButtonPanel()
   {
	   JPanel panel = null;
      GridBagConstraints gbCons = null;
	   try
      {
         panel = new JPanel( new GridBagLayout() );
         gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.gridheight = 1;  
         gbCons.gridwidth = 1;
         gbCons.weightx = 0.0;  
         gbCons.weighty = 0.0;
         gbCons.gridx = 0;  
         gbCons.gridy = 0;   
         gbCons.insets = new Insets( 4, 4, 4, 4 );
            
         m_closeButton = new JButton( VWResource.s_closeStr );
         panel.add( m_closeButton, gbCons );
         m_closeButton.addActionListener( this );

         gbCons.anchor = GridBagConstraints.NORTH; 
         // RELATIVE places the help button right after the close button in the same row.
         gbCons.gridx = GridBagConstraints.RELATIVE;
         m_helpButton = new JButton( VWResource.s_helpStr );
         panel.add( m_helpButton, gbCons );
         m_helpButton.addActionListener( this );
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }
      return panel;
   }

   /**
    * This method returns the column names to be used for the data presentation.
    * @return                         the column names
    */
   private Vector getColumnNames()
   {
      Vector names = null;

      try
      {
         names = new Vector();
      
         // step 1: Routing Details  - column 1
         names.addElement( filenet.vw.toolkit.utils.resources.VWResource.s_destinationStepStr );

         // step 2: Routing Details  - column 2
         names.addElement( VWResource.s_conditionStr );
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }

      return names;
   }

   /**
    * This method returns the table data to be used to initialize the table
    * model.
    * @return                         the table data, or null if there is no
    *                                 step or no routes
    */
   private Vector getTableData()
   {
      Vector names = null;
      int nIndex = 0;
      VWRouteDefinition [] routes = null;
      Vector rowData = null;

      try
      {
         if ( m_mapNode == null )
            return null;
         routes = m_mapNode.getNextRoutes();
         if ( routes == null )
            return null;

         // An exception partway through still returns the rows built so far, so the table can be
         // partial. Null rows are skipped.
         names = new Vector();
         for ( nIndex = 0; nIndex < routes.length; ++nIndex )
         {
            rowData = getRowData( routes[nIndex] );
            if ( rowData != null )
               names.addElement( rowData );
         }
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }

      return names;
   }

   /**
    * This method returns a Vector containing the data for a given route.
    * @param routeDefinition              the route definition.
    * @return                             row data for the route, or null if
    *                                     the route is null.
    */
   private Vector getRowData( VWRouteDefinition routeDefinition )
   {
      Vector columns = null;
      String conditionStr = null;
      
      try
      {
         if ( routeDefinition == null )
            return null;

         columns = new Vector();
         
         // step 1: Routing Details - column 1
         columns.addElement( routeDefinition.getDestinationStep().getName() );
         
         // step 2: Routing Details - column 2
         conditionStr = routeDefinition.getCondition();
         if ( conditionStr == null )
            conditionStr = "true";
         columns.addElement( conditionStr );
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }

      return columns;
   }
}
