package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders participant items and plain strings in a JList. This one label is reused for every cell,
 * so each call must set every property that a previous cell may have changed.
 */
public class VWParticipantListCellRenderer extends JLabel implements ListCellRenderer
{
	// class members
	protected ImageIcon m_userIcon = null;
	protected ImageIcon m_groupIcon = null;
	protected ImageIcon m_wflGroupIcon = null;
	protected ImageIcon m_unknownIcon = null;
	
	
	
	/**
	 * VWParticipantListCellRenderer - default constructor
	 */
	public VWParticipantListCellRenderer() {
		super();
		
		// set to be opaque, so we can paint the background with our coloring
		setOpaque( true );
		
		m_userIcon = VWImageLoader.createImageIcon( "user.gif" );
		m_groupIcon = VWImageLoader.createImageIcon( "group.gif" );
		m_wflGroupIcon = VWImageLoader.createImageIcon( "wflgroup.gif" );
		m_unknownIcon = VWImageLoader.createImageIcon( "question.gif" );
	}
		
	/**
     * This is our chance to to release all class-level references to objects. This is
     * to avoid memory leaks.
     */
	public void releaseReferences() {
		// After this call every participant type renders with no icon, because each field passed
		// to setIcon is now null.
		m_userIcon = null;
		m_groupIcon = null;
		m_wflGroupIcon = null;
		m_unknownIcon = null;
	}
	
	/**
	 * Returns a component that has been configured to display the specified 
	 * value. The floating fields in the renderer are set using the list 
	 * object's colors and font.
	 *
	 * Parameters:
	 *    list - the JList we're painting 
	 *    value - the value returned by list.getModel().getElementAt(index). 
	 *    index - the cell's index 
	 *    isSelected - true if the specified cell was selected 
	 *    cellHasFocus - true if the specified cell has the focus 
	 * 
	 * @See ListCellRenderer
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
		setFont(list.getFont());
        setEnabled(list.isEnabled());
        
        if( isSelected ) {
        	setBackground( list.getSelectionBackground() );
        	setForeground( list.getSelectionForeground() );
        }
        else {
        	setBackground( list.getBackground() );
        	setForeground( list.getForeground() );
        }        		
		
        // Values that are neither a VWParticipantItem nor a String get only the font, enabled
        // state and colours set above.
        if (value != null && value instanceof VWParticipantItem)
        {
        	VWParticipantItem pItem = (VWParticipantItem) value;
        	
			// participant type: 0 user, 1 group, 2 workflow group, 4 unknown
			switch (pItem.getType()) {
			case 0:
				setIcon( m_userIcon );
				break;
			case 1:
				setIcon( m_groupIcon );
				break;
			case 2:
				setIcon( m_wflGroupIcon );
				break;
			case 4:
				setIcon( m_unknownIcon );
				break;
			// Type codes other than 0, 1, 2 and 4 (3 included) show no icon.
			default:
				setIcon( null );
				break;
			}
			
        	// strip off any leading and trailing double-quote characters around the 
        	// string to be displayed
			String name = pItem.getDisplayName();
			if( name != null && name.length() > 0 ) {
				// Only the first character is tested. When it is a quote, both the first and the
				// last characters are removed, so "Sales" in quotes shows as Sales.
				if( name.charAt(0) == '"' )
					name = name.substring( 1, name.length() - 1 );
			}
        	
			// set the label item
			setText( name );
			
			// add DN of participant as tooltip
			setToolTipText( null );
			// The tooltip is cleared just above, so a participant without a distinguished name
			// does not keep the previous cell's tooltip.
			VWParticipant vwParticipant = pItem.getVWParticipant();
			if( vwParticipant != null ) {
				String distinguishedName = vwParticipant.getDistinguishedName();
				if( distinguishedName != null && distinguishedName.length() > 0 )
					setToolTipText( distinguishedName );
			}
		}
        else if (value != null && value instanceof String) {
			// string value is passed in when we can't translate user name to ID
			setIcon( m_unknownIcon );
			setText( (String) value );
			setToolTipText( null );
		}
		
		// Returns the shared label itself, not a copy.
		return this;
    }	
}
