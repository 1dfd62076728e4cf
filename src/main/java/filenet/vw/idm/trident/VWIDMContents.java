package filenet.vw.idm.trident;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMItem;

/**
 * Implementation of the IVWIDMContents interface.
 */
final class VWIDMContents implements IVWIDMContents
{
    protected static Logger logger = Logger.getLogger("filenet.vw.idm");
    
    private static String m_className = "VWIDMContents";

    private IVWIDMItem[] m_contents = null;
    private int m_curRequest = 0;
    private int m_totalSize = 0;
    private int m_batchSize = 0;
    private int m_subFolderCount = 0;
    private int m_maxFilterFolderSize = 0;
    private boolean m_bMaxReached = false;

    /**
     * Takes the whole list as a single batch, so batchSize() equals size(). A null list leaves
     * both sizes at zero.
     */
    protected VWIDMContents(IVWIDMItem[] wholeList, int maxFolderSize, boolean maxReached)
    {
        m_contents = wholeList;
        if (m_contents != null)
        {
            m_totalSize = m_contents.length;        
            m_batchSize = m_totalSize;
        }
        m_maxFilterFolderSize = maxFolderSize;
        m_bMaxReached = maxReached;
    }

    /**
     * Constructor        
     */
    protected VWIDMContents()
    {
    }

    /**
     * Test whether additional batches of contents are available, in addition to
     * the current batch.
     *
     * @returns Whether additional batches are available.
    **/
    public boolean hasNext()
    {
        String m_method = "hasNext";

        // True only before the first getNextBatch() and only for a non-empty list. For a list of 5
        // it is true while m_curRequest is 0 and false once getNextBatch() sets it to 5.
        boolean res = (m_totalSize > 0) && (m_curRequest < m_totalSize);
        
        logger.finest(m_className, m_method, 
            "hasNext=" + new Boolean(res).toString() + 
            ", m_curRequest=" + Integer.toString(m_curRequest)); 

        return res;
    }

    /**
     * Get the total size of the content collection.
     *
     * @return The total size of the content collection.
    **/
    public int size()
    {
        return m_totalSize;
    }

    /**
     * Get the size of the retrieved batch of the content collection.
     *
     * @return The size of the retrieved batch of the content collection.
    **/
    public int batchSize()
    {
        return m_batchSize;
    }

    /**
     * Get the next batch of contents.
     */
    public void getNextBatch() throws VWException
    {
        // A null list has no batches, so this call does nothing.
        if (m_contents == null)
        {
            return;
        }
        
        if (m_curRequest >= m_totalSize)
            return;

        // Only the first call advances the position, and it jumps straight past the single batch.
        // Later calls change nothing.
        if (m_curRequest == 0) 
        {
            m_curRequest = m_batchSize;
        }
        else 
        {
            return;
        }
        return;
    }

    /**
     * Retrieve the contents list.
     *
     * @returns The contents list.
    **/
    public IVWIDMItem[] list()
    {
        return m_contents;
    }

    /**
     * Release the current batch of data.
     */
    public void release() throws VWException
    {
        // Clears every slot before dropping the array, so any caller still holding the array from
        // list() sees nulls. size() keeps returning the original count.
        if (m_contents != null)
        {
            int len = m_contents.length;
            
            for (int i = 0; i < len; i++) 
            {
                // dereference the item
                m_contents[i] = null;
            }
            
            m_contents = null;
        }
        return;
    }

    /**
     * Get the number of subfolders in the folder.
     * @return The number of subfolders in the folder.
     */
    public int getSubFolderCount() {
        return m_subFolderCount;
    }

    /**
     * Gets the maximum filter folder size (for folders that are a filter
     * criteria).
     * @return The maximum filter folder size.
     */
    public int getFilterFolderMaxSize() {
        return m_maxFilterFolderSize;
    }

    /**
     * Test whether the Max size of the filtered folder was reached.
     * @return Whether the max size was reached.
     */
    public boolean reachedFilterFolderMaxSize() {
        return m_bMaxReached;
    }
};
