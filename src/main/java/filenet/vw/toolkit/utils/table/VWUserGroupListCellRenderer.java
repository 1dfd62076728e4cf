/*
 * Renders list entries as their toString text, switching to a bold copy of the current font when
 * the text exactly matches a name in the supplied security list. The bold font is built once and
 * cached, and the list is scanned from its start on every render.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWSecurityList;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Uses a bold font for the items found in the group list.
 */
public class VWUserGroupListCellRenderer extends DefaultListCellRenderer 
{
  private VWSecurityList m_groupList = null;
  private Font m_boldFont = null;

  public VWUserGroupListCellRenderer(VWSecurityList groupList) 
  {
    setOpaque(true);
    m_groupList = groupList;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
  {
  	String str = null;
    // The super call resets the font to the list's font, so an entry with no match is drawn plain
    // even after a bold one.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    
    str = value.toString();
    setText(str);
    
    if(m_groupList != null)
    {
      try
      {
        // create the bold font once
        if(m_boldFont == null)
        {
          m_boldFont = getFont();
          if(m_boldFont != null)
            m_boldFont = new Font(m_boldFont.getName(), Font.BOLD, m_boldFont.getSize());
        }

        // show the value in bold if it is in the group list
        m_groupList.resetFetch();
        while(m_groupList.hasNext() == true)
        {
          String groupName = (String)m_groupList.next();
          if(VWStringUtils.compare(str, groupName) == 0)
          {
          if(m_boldFont != null)
            setFont(m_boldFont);
            break;
          }
        }
      }
      catch(Exception ex)
      {
        VWDebug.logException(ex);
      }
    }
    return this;
  }

}
