package filenet.vw.base.exprcomp;

/**
 * Reference to a VW <EM>Compiled Expression</EM> instance where an
 * instance of this class indicates an lvalue.  Adds name, altness and
 * indexing properties to basic VWCompiledExpr.
 */
public final class VWCompiledRefExpr extends VWCompiledExpr
{
    /**
     * Name of field (for LValue).
     */
    protected String name;


    /**
     * Indicates field is the alternate collection.
     */
    private boolean isAlt;

    /**
     * Indicates field is indexed at runtime.
     */
    private boolean isIndexed;

    /**
     * Return  the field name invloved in the lvalue
     *
     * @return the field name.
     */
    public String getName()
    {
        // Field name recorded by the parser for this lvalue. It may be null if the name was never
        // set.
        return name;
    }

    /**
     * Set the variable name, called by the parser rule code.
     */
    protected void setName(String theName)
    {
        name = theName;
    }

    /**
     * Return whether the field is in the alternate collection.
     *
     * @return true if the field is an alternate field.
     */
    public boolean getIsAlt()
    {
        return isAlt;
    }

    /**
     * Set whether the field is in the alternate collection.
     */
    protected void setIsAlt(boolean theAlt)
    {
        isAlt = theAlt;
    }
 
    /**
     * Return whether the field is indexed at runtime.
     *
     * @return true if the field is indexed.
     */
    public boolean getIsIndexed()
        throws Exception
    {
        // Declared as throwing Exception, so callers must catch it. execute relies on this inside
        // its try block.
        return isIndexed;
    }

    /**
     * Set whether the field is indexed at runtime.
     */
    protected void setIsIndexed(boolean theIndexed)
    {
        // When true, execute returns the popped stack top for this lvalue instead of null.
        isIndexed = theIndexed;
    }
 
}

// EOF VWCompiledRefExpr.java
