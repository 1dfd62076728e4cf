package filenet.vw.apps.manager;

/**
 * A table model whose query the user can define (index, bounds, flags, filter and columns).
 */
public interface IVWDefinableQuery
{
    public void setQueryIndexName(String name);
    /**
     * Lower bound of the index range; setQueryMaxIndexValue gives the upper bound.
     */
    public void setQueryMinIndexValue(Object[] minValues);
    public void setQueryMaxIndexValue(Object[] maxValues);
    /**
     * The flags apply to the index named by setQueryIndexName.
     */
    public void setQueryIndexFlags(int indexFlags);
    public void setQueryFilter(String filter);
    public void setSelectedColumns(String[] columns);
}
