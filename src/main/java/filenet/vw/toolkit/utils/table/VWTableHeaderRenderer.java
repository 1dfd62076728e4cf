/*
 * Header renderer that builds one VWTableHeader component at construction and returns that same
 * component for every header cell. The table, value, selection, focus and position passed to it
 * are all ignored, so the column's header value does not change what is shown. The icon is kept
 * only so getIcon can return it; the text-only constructor leaves it null.
 */
package filenet.vw.toolkit.utils.table;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
* Renderer suitable for the table header: icon plus text
* using this thing-y: TableColumn setHeaderRenderer(TableCellRenderer)
*/
public class VWTableHeaderRenderer implements TableCellRenderer 
{
	// class members

    private VWTableHeader m_label = null;
    private Icon m_icon = null;
    
    
    
    /**
     * VWTableHeaderRenderer - constructor.
     */
    public VWTableHeaderRenderer(Icon image, String toolTip) {
        super();

    	m_label = new VWTableHeader(image, toolTip);
    	m_icon = image;
    }

    /**
     * VWTableHeaderRenderer - constructor.
     */
    public VWTableHeaderRenderer(String text, Icon image, String toolTip) {
        super();

    	m_label = new VWTableHeader(text, image, toolTip);
    	m_icon = image;
    }

    /**
     * VWTableHeaderRenderer - constructor.
     */
    public VWTableHeaderRenderer(String text) {
        super();

    	// m_icon stays null here, so getIcon returns null for text-only headers.
    	m_label = new VWTableHeader(text );
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        // The same component is returned on every call, whatever the header value or state.
        return m_label;
    }

    public Icon getIcon()
    {
        return m_icon;
    }

}
