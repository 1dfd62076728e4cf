package filenet.vw.base.exprcomp;

/**
 * Specifies the varible sized types to attach to a parser rule via the
 * value stack.
 */
public class VWCompilerVal
{

    /**
     * The integer attribute if an OP_CODE has one.
     */
    public int ival;
    
    /**
     * Real number attribute for OP_CODEs that have one.
     */
    public double dval;

    /**
     * String attribute for variable and string names of OP_CODEs that have.
     */
    public String sval;

    /**
     * Object attribute for OP_CODEs that have one.
     */
    public Object obj;

    /**
     * Constructor for integer VM opCodes.
     *
     * @param val the integer argument.
     */
    public VWCompilerVal(int val)
    {
        // Each constructor sets only its own attribute. The other fields keep their Java defaults
        // of 0, 0.0 or null, so the reader must know which constructor was used.
        this.ival = val;
    }

    /**
     * Constructor for real number VM opCodes.
     *
     * @param val the double argument.
     */
    public VWCompilerVal(double val)
    {
        this.dval = val;
    }

    /**
     * Constructor for string VM opCodes.
     *
     * @param val the string argument.
     */
    public VWCompilerVal(String val)
    {
        this.sval = val;
    }

    /**
     * Constructor for object VM opCodes.
     *
     * @param val the Object argument.
     */
    public VWCompilerVal(Object val)
    {
        this.obj = val;
    }
}
