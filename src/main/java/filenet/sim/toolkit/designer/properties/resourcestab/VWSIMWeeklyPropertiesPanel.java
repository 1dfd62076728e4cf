/*
 * Builds the weekly variant of a shift-definition properties panel. It lays out the inherited
 * date, time, duration and advanced controls, with week-based labels, and adds a row of seven
 * weekday check boxes. The boxes mirror one bit mask held by the shift definition: Monday 0x01
 * through Saturday 0x20, and Sunday 0x40. reinitialize copies the stored mask into the boxes. A
 * click on any box reaches actionPerformed, which rebuilds the mask from all seven boxes, stores
 * it and marks the property data dirty. The boxes exist only after getMainControlPanel has built
 * them and until releaseReferences clears them.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class VWSIMWeeklyPropertiesPanel extends VWSIMDailyPropertiesPanel implements ActionListener
{
    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////// CONSTANTS ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private static final int WEEKDAY_SUNDAY = 0;
    private static final int WEEKDAY_MONDAY = 1;
    private static final int WEEKDAY_TUESDAY = 2;
    private static final int WEEKDAY_WEDNESDAY = 3;
    private static final int WEEKDAY_THURSDAY = 4;
    private static final int WEEKDAY_FRIDAY = 5;
    private static final int WEEKDAY_SATURDAY = 6;
    
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////  MEMBER VARIABLES /////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private JCheckBox   m_sundayCheckBox        = null;
    private JCheckBox   m_mondayCheckBox        = null;
    private JCheckBox   m_tuesdayCheckBox       = null;
    private JCheckBox   m_wednesdayCheckBox     = null;
    private JCheckBox   m_thursdayCheckBox      = null;
    private JCheckBox   m_fridayCheckBox        = null;
    private JCheckBox   m_saturdayCheckBox      = null;

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////// PUBLIC FUNCTIONS ///////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    
    public VWSIMWeeklyPropertiesPanel()
    {
        super();
    }
    
    /**
     * enables or disables this panel
     * @param bEnable
     */
    public void setEnabled( boolean bEnable )
    {
        // The base controls are enabled or disabled first, then the seven weekday boxes to match.
        super.setEnabled( bEnable );
        // The boxes must already exist: before getMainControlPanel has run, or after
        // releaseReferences, these calls throw NullPointerException.
        m_mondayCheckBox.setEnabled( bEnable );
        m_tuesdayCheckBox.setEnabled( bEnable );
        m_wednesdayCheckBox.setEnabled( bEnable );
        m_thursdayCheckBox.setEnabled( bEnable );
        m_fridayCheckBox.setEnabled( bEnable );
        m_saturdayCheckBox.setEnabled( bEnable );
        m_sundayCheckBox.setEnabled( bEnable );
    }
    
    public void releaseReferences()
    {
        super.releaseReferences(); // first let base class release references
        // Once cleared, setEnabled throws and reinitialize logs an exception, so the panel cannot
        // be used again after this call.
        m_mondayCheckBox        = null;
        m_tuesdayCheckBox       = null;
        m_wednesdayCheckBox     = null;
        m_thursdayCheckBox      = null;
        m_fridayCheckBox        = null;
        m_saturdayCheckBox      = null;
        m_sundayCheckBox        = null;
    }

    /**
     * implementation of ActionListener.actionPerformed() that handles the actions of the UI controls in this panel
     * @param event
     */
    public void actionPerformed( ActionEvent event )
    {
        // The base class handles its own controls first. The identity checks below then match only
        // the weekday boxes, and any of the seven triggers a full rebuild of the mask rather than
        // a single-bit toggle.
        super.actionPerformed( event );
        Object eventSrc = event.getSource();
        if( eventSrc == m_sundayCheckBox ||
            eventSrc == m_mondayCheckBox ||
            eventSrc == m_tuesdayCheckBox ||
            eventSrc == m_wednesdayCheckBox ||
            eventSrc == m_thursdayCheckBox ||
            eventSrc == m_fridayCheckBox ||
            eventSrc == m_saturdayCheckBox )
        {
            performWeekdayCheckBoxesAction();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////// PROTECTED FUNCTIONS ////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    /**
     * builds the panel with the date, time, duration and weekday controls
     * @return the main control panel, or null on failure
     */
    protected JPanel getMainControlPanel()
    {
        try
        {
            JPanel mainPanel = new JPanel( new GridBagLayout() );
            // One constraints object is shared by all three helpers. Each helper moves gridy to
            // place its rows, so the rows stack in call order.
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridwidth = GridBagConstraints.REMAINDER; // the last element of the row
            gbCons.gridheight = 1;
            gbCons.insets = new Insets( 5, 5, 5, 5 ); // top, left, bottom, right

            // initDayControls increments gridy from wherever the earlier helpers left it, so the
            // weekday row lands below their rows.
            initDateTimeControls( mainPanel, gbCons );
            initDurationControls( mainPanel, gbCons );
            initDayControls( mainPanel, gbCons );

            return mainPanel;
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
        // Reached only after an exception has been logged, so callers must handle a null panel.
        return null;
    }
    
    protected JPanel getAdvancedControlPanel()
    {
        try
        {
            // Controls go into the border's client panel, but the border itself is what gets
            // returned, so the caller receives the framed group.
            VWToolbarBorder advancedToolbarBorder = new VWToolbarBorder( VWSIMResource.s_advancedSettings );
            JPanel advancedPanel = advancedToolbarBorder.getClientPanel();
            advancedPanel.setLayout( new GridBagLayout() );

            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridwidth = GridBagConstraints.REMAINDER; // the last element of the row
            gbCons.gridheight = 1;
            gbCons.insets = new Insets( 5, 5, 5, 5 ); // top, left, bottom, right
            
            // The shared helpers take week-based unit labels here. Start offset and repeat
            // interval are therefore shown to the user in weeks.
            initStartFromControls( advancedPanel, gbCons, VWSIMResource.s_weeksAfterSimulationStarts );
            initRepeatEveryControls( advancedPanel, gbCons, VWSIMResource.s_weeks );
            initEndAfterControls( advancedPanel, gbCons );
            
            return advancedToolbarBorder;
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
        return null;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////// PROTECTED MEMBER FUNCTIONS /////////////////////
    ///////////////////////////////////////////////////////////////////////////
    protected void reinitialize()
    {
        try
        {
            super.reinitialize(); // do base class part of the reinitialization
            
            // Example: a mask of 0x1F (31) checks Monday to Friday and clears Saturday and Sunday,
            // while 0x41 checks only Monday and Sunday.
            int nDays = m_shiftDef.getActiveDays();
            
            // Each box is detached from this listener while its selection is loaded, then
            // reattached. This keeps exactly one registration per box, the one added in
            // initDayControls.
            m_sundayCheckBox.removeActionListener( this );
            m_sundayCheckBox.setSelected( ( nDays & 0x40 ) == 0x40 );
            m_sundayCheckBox.addActionListener( this );

            m_mondayCheckBox.removeActionListener( this );
            m_mondayCheckBox.setSelected( ( nDays & 0x01 ) == 0x01 );
            m_mondayCheckBox.addActionListener( this );

            m_tuesdayCheckBox.removeActionListener( this );
            m_tuesdayCheckBox.setSelected( ( nDays & 0x02 ) == 0x02 );
            m_tuesdayCheckBox.addActionListener( this );

            m_wednesdayCheckBox.removeActionListener( this );
            m_wednesdayCheckBox.setSelected( ( nDays & 0x04 ) == 0x04 );
            m_wednesdayCheckBox.addActionListener( this );

            m_thursdayCheckBox.removeActionListener( this );
            m_thursdayCheckBox.setSelected( ( nDays & 0x08 ) == 0x08 );
            m_thursdayCheckBox.addActionListener( this );

            m_fridayCheckBox.removeActionListener( this );
            m_fridayCheckBox.setSelected( ( nDays & 0x10 ) == 0x10 );
            m_fridayCheckBox.addActionListener( this );

            m_saturdayCheckBox.removeActionListener( this );
            m_saturdayCheckBox.setSelected( ( nDays & 0x20 ) == 0x20 );
            m_saturdayCheckBox.addActionListener( this );
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////// PRIVATE FUNCTIONS //////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    /**
     * initializes the weekday check boxes of the shift definition
     * @param childPanel
     * @param gbCons
     */
    private void initDayControls( JPanel childPanel, GridBagConstraints gbCons ) 
    {
        try
        {
            // Starts a fresh row at column 0 and resets the fill and weight that the earlier
            // helpers may have changed.
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets( 5, 5, 5, 5 ); // top, left, bottom, right

            // The label sits in column 0 without stretching, and the day panel to its right takes
            // the remaining width.
            JLabel weekdaysLabel = new JLabel( VWResource.s_colon.toString( VWSIMResource.s_weekdays ) );
            childPanel.add( weekdaysLabel, gbCons );
            
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridwidth = GridBagConstraints.REMAINDER; // the last element of the row
            
            // One row of seven equal cells, filled in the order the boxes are added: Sunday first
            // through Saturday, even though Sunday has the highest bit.
            JPanel daysPanel = new JPanel( new GridLayout( 1, 7 ) );
            childPanel.add( daysPanel, gbCons );
            
            m_sundayCheckBox = new JCheckBox( VWSIMResource.s_sunday );
            // All boxes start checked, which equals mask 0x7F until reinitialize loads the stored
            // value.
            m_sundayCheckBox.setSelected( true );
            m_sundayCheckBox.addActionListener( this );
            daysPanel.add( m_sundayCheckBox );

            m_mondayCheckBox = new JCheckBox( VWSIMResource.s_monday );
            m_mondayCheckBox.setSelected( true );
            m_mondayCheckBox.addActionListener( this );
            daysPanel.add( m_mondayCheckBox );

            m_tuesdayCheckBox = new JCheckBox( VWSIMResource.s_tuesday );
            m_tuesdayCheckBox.setSelected( true );
            m_tuesdayCheckBox.addActionListener( this );
            daysPanel.add( m_tuesdayCheckBox );

            m_wednesdayCheckBox = new JCheckBox( VWSIMResource.s_wednesday );
            m_wednesdayCheckBox.setSelected( true );
            m_wednesdayCheckBox.addActionListener( this );
            daysPanel.add( m_wednesdayCheckBox );

            m_thursdayCheckBox = new JCheckBox( VWSIMResource.s_thursday );
            m_thursdayCheckBox.setSelected( true );
            m_thursdayCheckBox.addActionListener( this );
            daysPanel.add( m_thursdayCheckBox );

            m_fridayCheckBox = new JCheckBox( VWSIMResource.s_friday );
            m_fridayCheckBox.setSelected( true );
            m_fridayCheckBox.addActionListener( this );
            daysPanel.add( m_fridayCheckBox );

            m_saturdayCheckBox = new JCheckBox( VWSIMResource.s_saturday );
            m_saturdayCheckBox.setSelected( true );
            m_saturdayCheckBox.addActionListener( this );
            daysPanel.add( m_saturdayCheckBox );
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
    }

    /**
     * stores the selected weekdays as a bit mask in the shift definition
     */
    private void performWeekdayCheckBoxesAction()
    {
        // The mask is built from scratch on every click. With no box checked, 0 is stored.
        int days = 0;
        
        try
        {
            // Example: with Monday, Wednesday and Sunday checked, days becomes 0x01 | 0x04 | 0x40
            // = 0x45 (69).
            if( m_sundayCheckBox.isSelected() )
                days |= 0x40;
            
            if( m_mondayCheckBox.isSelected() )
                days |= 0x01;

            if( m_tuesdayCheckBox.isSelected() )
                days |= 0x02;

            if( m_wednesdayCheckBox.isSelected() )
                days |= 0x04;

            if( m_thursdayCheckBox.isSelected() )
                days |= 0x08;

            if( m_fridayCheckBox.isSelected() )
                days |= 0x10;

            if( m_saturdayCheckBox.isSelected() )
                days |= 0x20;

            // The whole mask replaces the stored value, so every box's state is written back, not
            // just the one clicked.
            m_shiftDef.setActiveDays( days );
            // Marks the property data changed only after the new mask has been stored. If storing
            // throws, the exception is logged and the data is not marked.
            m_propertyData.setDirty();
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
    }
}
