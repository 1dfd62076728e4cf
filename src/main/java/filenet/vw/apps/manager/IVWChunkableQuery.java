package filenet.vw.apps.manager;

/**
 * A table model whose query results are fetched in chunks.
 */
public interface IVWChunkableQuery
{
    public boolean getCanPerformNext();
    /**
     * Fetches the next chunk of results; getCanPerformNext() tells whether there is another one.
     */
    public void performNext();
    public void setMaxRowsDisplayed(int maxRows);
    public int getMaxRowsDisplayed();
    public int getQueryResultsCount();
    public boolean getHasElements();
}
