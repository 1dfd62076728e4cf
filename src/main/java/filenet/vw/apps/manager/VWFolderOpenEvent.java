package filenet.vw.apps.manager;

import java.util.EventObject;

/**
 * The event generated when a folder row of the contents table is opened.
 */
public class VWFolderOpenEvent extends EventObject
{
    protected int m_rowIndex = -1;    // the opened row.

    /**
     * The row index is stored as given, with no range check.
     */
    public VWFolderOpenEvent(Object source, int rowIndex)
    {
        super(source);
        m_rowIndex = rowIndex;
    }

    public int getRowIndex()
    { return m_rowIndex; }
}
