package filenet.vw.apps.manager;

import java.util.EventObject;

/**
 * The event generated on the selection of a different row of the contents table.
 */
public class VWItemSelectionEvent extends EventObject
{
    protected int m_type = 0;         // the type of table model.
    protected int m_rowIndex = -1;    // the selected row, -1 for none.

    public VWItemSelectionEvent(Object source, int type, int rowIndex)
    {
        super(source);
        m_type = type;
        m_rowIndex = rowIndex;
    }

    public int getType()
    { return m_type; }

    /**
     * A row of the model given by getType(), or -1 when the selection was cleared.
     */
    public int getRowIndex()
    { return m_rowIndex; }
}
