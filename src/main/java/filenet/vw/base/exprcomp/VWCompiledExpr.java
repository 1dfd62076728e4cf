package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Base class to hold VW <EM>Compiled Expression</EM> data and interface.
 * @see VWCompiler
 */
public class VWCompiledExpr
{
    /**
     * Contains the P-Code instructions.
     */
    private Vector opCodes;

    /**
     * Integer instruction pointer used during execution.
     */
    private int ip;

    /**
     * Number of OpCodes, cached here for performance.
     */
    private int numOps;

    /**
     * If true, execution is traced to the debug stream.
     */
    private boolean debugFlag;

    /**
     * PrintStream that debugging execution tracing goes to.
     */
    private PrintStream os;

    /**
     * Run stack used during execution.
     */
    private Stack runStack;

    /**
     * The original expression.
     */
    private String expr;

    /**
     * The type of result expression will produce. See the
     * 'VWFieldType' interface for values; 0 means not compiled.
     */
    private int exprResultType;

    /**
     * If true, the result will be an array.
     */
    private boolean exprIsArray;

    /**
     * If true, this expression needs a valid field collection
     * when executed.
     */
    private boolean needsFields;

    /**
     * If true, this expression needs a valid alternate field collection
     * when executed.
     */
    private boolean needsAltFields;

    /**
     * Runs the p-code against the given collections and returns the value left on the run stack.
     * Throws if the expression was never compiled, if a needed collection is null, or on any
     * failure during dispatch.
     */
    public Object execute(IFieldCollection mainFields, 
                          IFieldCollection alternateFields, 
                          Hashtable envData) 
        throws VWException
    {
        int nextOp = 0;

        // A result type of 0 marks an expression that was never compiled, so running it is refused
        // before any state changes.
        if ( exprResultType == 0 )
            throw new VWException("vw.base.ExpressionExecution.NotCompiled",
                                  "Expression has not been compiled correctly.");

        if ( needsFields && mainFields == null )
            throw new VWException("vw.base.ExpressionExecution.MissingFields",
                                  "Expression needs field collection.");

        if ( needsAltFields && alternateFields == null )
            throw new VWException("vw.base.ExpressionExecution.MissingAltFields",
                                  "Expression needs alternate field collection.");

        // Clear the run stack.
        runStack.clear();

        // Set the instruction pointer to the beginning.
        ip=0;

        // Any exception from dispatch or the depth checks is rewrapped as a VWException. With
        // debugging on, the message also carries a dump of internal state.
        try {
            // The untraced loop runs every instruction, leaving ip at numOps, so the traced loop
            // below never runs. In debug mode the untraced loop is skipped instead.
            if ( !debugFlag )
            {
                while ( ip < numOps )
                {
                    // ip is advanced before dispatch, so a return of -1 means fall through to the
                    // next instruction. Any other value is an absolute jump target.
                    nextOp = ((OpCode)opCodes.elementAt(ip++)).dispatch(runStack,
                                                                        mainFields,
                                                                        alternateFields,
                                                                        envData);
                    if (nextOp != -1)
                        ip = nextOp;
                }
            }
            // Show the expression starting run.
            else
                os.println("=== Executing expression : >>> "+ expr +" <<<");

            // Traced run; only reached with instructions left in debug mode.
            while ( ip < numOps )
            {
                // The instruction is printed before it runs, so the trace still shows it if
                // dispatch throws.
                os.println(" "+ ((OpCode)opCodes.elementAt(ip)).toString());
                nextOp = ((OpCode)opCodes.elementAt(ip++)).dispatch(runStack,
                                                                    mainFields,
                                                                    alternateFields,
                                                                    envData);
                os.println(" ===");
                if (nextOp != -1)
                    ip = nextOp;
            }

            // An lvalue must leave exactly two stack entries. Unless it is indexed, null is
            // returned and the stack is not popped. When indexed, the top entry is popped and
            // returned.
            if ( this instanceof VWCompiledRefExpr )
            {
                // Treat as LValue.  The stack MUST have two elements on it.
                if ( runStack.size() != 2 )
                    throw new VWException("vw.base.ExpressionExecution.BadStackResult",
                                          "Bad stack result, final stack depth is {0}, it should be {1} for an {2}.",
                                          String.valueOf(runStack.size()),
                                          String.valueOf(2),
                                          "LValue");

                // If it IS indexed then we return the array that got indexed.
                if (!((VWCompiledRefExpr)this).getIsIndexed())
                    return null;
            }
            // Else Treat as RValue and remove what we got.
            else if ( this instanceof VWCompiledExpr )
            {
                // An rvalue must leave exactly one stack entry, which becomes the return value.
                if ( runStack.size() != 1 )
                    throw new VWException("vw.base.ExpressionExecution.BadStackResult",
                                          "Bad stack result, final stack depth is {0}, it should be {1}.",
                                          String.valueOf(runStack.size()),
                                          String.valueOf(1),
                                          "RValue");
            }

        }
        catch ( Exception e ) {
            // Dump internal state...
            if ( debugFlag )
                throw new VWException("vw.base.ExpressionExecution.RunTimeErrorWithDump",
                                      "Expression Execution error: {0}, \n{1}",
                                      e.getLocalizedMessage(),
                                      dumpState(mainFields, alternateFields, envData));

            throw new VWException("vw.base.ExpressionExecution.RunTimeError",
                                  "Expression Execution error: {0}",
                                  e.getLocalizedMessage());
        }

        // Only reached after a depth check has passed, so the stack is not empty here.
        return runStack.pop();
    }

    public int getResultType()
    {
        return exprResultType;
    }

    public boolean getResultIsArray()
    {
        return exprIsArray;
    }

    public boolean isValid()
    {
        return (exprResultType != 0);
    }

    public String getExpr()
    {
        return expr;
    }

    /**
     * Trim the opCodes vector to its smallest size.
     */
    public void strip() {
        opCodes.trimToSize();
    }

    /**
     * Turn on or off expression execution debugging pretty-printing.
     *
     * @param debug the debugging flag.
     * @param debugOut the stream to output debugging information to.
     */
    public void debug(boolean debug, PrintStream debugOut) {

        // Replacing runStack swaps in a tracing stack, or drops it. A null stream falls back to
        // System.out.
        if (debug) {
            if (debugOut == null)
                os = System.out;
            else
                os = debugOut;

            runStack = new TraceStack(os);
        }
        else {
            os = null;
            runStack = new Stack();
        }

        // The flag is set after os and runStack, so debug mode is only enabled once its stream and
        // stack exist.
        debugFlag = debug;
    }

    /**
     * Renders the op codes as a comma list in braces, for example "{a,b,c}", or "{}" when empty.
     */
    public String toString() {

        Enumeration opE = opCodes.elements();
        StringBuffer retStrB = new StringBuffer("{");

        while ( opE.hasMoreElements() ) {
            retStrB.append(opE.nextElement().toString());
            if ( opE.hasMoreElements() )
                retStrB.append(",");
        }

        retStrB.append("}");

        return retStrB.toString();
    }

    /**
     * Produces display of current internal state ostensibly in the
     * event of an exception during run of an expression.  This routine
     * should never throw an exception!!!.
     *
     * @param mainF the main field collection used by execute()/
     * @param altF the alternate field collection used by execute().
     * @param envD the environment data collection used by execute().
     * @return String representation of the current state.
     */
    protected String dumpState(IFieldCollection mainF,
                               IFieldCollection altF,
                               Hashtable envD )
    {
        // Every section is appended inside one try block. If a later section fails, such as a
        // field with a null value, the text built so far is still returned with the exception
        // message appended.
        StringBuffer ret = new StringBuffer();

        try {
            ret.append("*Original Expression :\n");
            ret.append("   "+ expr +"\n");

            ret.append("*Op Codes :\n");
            ret.append("   "+ toString() +"\n");

            ret.append("*IP : "+ String.valueOf(ip) + "\n");

            ret.append("*Run Stack (top first):\n");
            if ( runStack.size() != 0 ) {
                // Walks from the highest index down, so the top of the stack is listed first.
                for ( int i = runStack.size()-1; i >= 0; i-- )
                    ret.append(" ("+runStack.elementAt(i).toString()+") {"
                               +runStack.elementAt(i).getClass().toString()+"}\n");
            } else ret.append(" <empty>\n");

            if ( mainF != null ) {
                ret.append("*Main Fields :\n");
                Enumeration flds = mainF.getFields();
                while ( flds.hasMoreElements() ) {
                    IField nextF = (IField)flds.nextElement();
                    ret.append(nextF.getName() +" "+
                               VWFieldType.getLocalizedString(nextF.getFieldType()));
                    if ( nextF.isArray() )
                        ret.append("["+ ((Object[])nextF.getValue()).length +"]");
                    else ret.append("  ("+ nextF.getValue()+") ");
                    ret.append(" {" + nextF.getValue().getClass().toString()+"}\n");
                }
            }

            if ( altF != null ) {
                ret.append("*Alternate Fields :\n");
                Enumeration flds = altF.getFields();
                while ( flds.hasMoreElements() ) {
                    IField nextF = (IField)flds.nextElement();
                    ret.append(nextF.getName() +" "+
                               VWFieldType.getLocalizedString(nextF.getFieldType()));
                    if ( nextF.isArray() )
                        ret.append("["+ ((Object[])nextF.getValue()).length +"]");
                    else ret.append("  ("+ nextF.getValue()+") ");
                    ret.append(" {" + nextF.getValue().getClass().toString()+"}\n");
                }
            }

            if ( envD != null ) {
                ret.append("*Environment Data :\n");

                Enumeration keys = envD.keys();
                while ( keys.hasMoreElements() ) {
                    String nextKey = (String)keys.nextElement();
                    Object value = envD.get(nextKey);
                    ret.append(nextKey +" = "+ value.toString()+" {"+
                               value.getClass().toString()+"}\n");
                }
            }

            ret.append("\n");

            // Don't throw an exception.
        } catch ( Exception e ) {
            // Returns the partial dump instead of throwing, because this method runs inside
            // execute's exception handler.
            return ret.toString() +
                "\n CAUGHT EXCEPTION WHILE DUMPING INTERNAL STATE :" +
                e.getMessage();
        }

        return ret.toString();

    }

    /**
     * Append an opCode onto the internal instruction list.
     *
     * @param newOpCode the OpCode to add to the list.
     */
    protected void add(OpCode newOpCode)
    {
        opCodes.addElement(newOpCode);
        // numOps must track opCodes.size(), because execute loops on the cached count. Add op
        // codes only through this method.
        numOps++;
    }

    /**
     * Save the original expression that produced this opcode list.
     *
     * @param theExpr the original expression string.
     */
    protected void setExpr(String theExpr)
    {
        expr = theExpr;
    }

    /**
     * Save the type that this expression will produce.
     *
     * @param theResultType the type the opcode list will produce.
     */
    protected void setResultype(int theResultType)
    {
        exprResultType = theResultType;
    }

    /**
     * Sets to indicate that this expression will produce an array.
     *
     * @param theResultIsArray if this expression will produce an array.
     */
    protected void setResultIsArray(boolean theResultIsArray)
    {
        exprIsArray = theResultIsArray;
    }

    /**
     * Sets whether expression requires field collection for execution.
     *
     * @param theNeedsFields if this expression requires field collection.
     */
    protected void setNeedsFields(boolean theNeedsFields)
    {
        needsFields = theNeedsFields;
    }

    /**
     * Sets whether expression requires the alternate field collection
     * for execution.
     *
     * @param theNeedsAltFields if this expression requires the alternate field collection.
     */
    protected void setNeedsAltFields(boolean theNeedsAltFields)
    {
        needsAltFields = theNeedsAltFields;
    }

    /**
     * For runtime checking of fields collection.
     *
     * @param lookingForAltField  boolean that selects for alternate fields.
     * @return <i>true</i> if found field requiring fields collection.
     */
    protected boolean checkNeedsFields(boolean lookingForAltField)
    {
        // Linear search the expr to find a field.
        for ( Enumeration opE = opCodes.elements(); opE.hasMoreElements(); ) {
            // Returns true on the first IdentOp whose alternate flag matches the request. An
            // expression with no IdentOp yields false.
            OpCode currOp = (OpCode)opE.nextElement();
            if ( currOp instanceof IdentOp ) {
                if ( ((IdentOp)currOp).isAlt() == lookingForAltField )
                    return true;
            }
        }

        return false;
    }

    /**
     * Fixup a (possibly) 'anonymous' jmp instruction.
     *
     * @param offset offset of the jump instruction.
     */
    protected void fixupJmp(int offset) throws VWException {
        // An offset equal to size passes this check, but elementAt then throws
        // ArrayIndexOutOfBoundsException.
        if ( offset < 0 || offset > opCodes.size() )
            throw new VWException("vw.base.ExpressionCompilation.BadFixupOffset",
                                  "Attempt to fixup invalid instruction offset, {0}",
                                  String.valueOf(offset));

        // The jump target is set to the current op count, meaning the next instruction to be
        // added. For example, fixing offset 3 while 7 ops exist makes it jump to 7.
        if ( opCodes.elementAt(offset) instanceof IfOp )
            ((IfOp)opCodes.elementAt(offset)).setOffset(opCodes.size());

        else if ( opCodes.elementAt(offset) instanceof GotoOp )
            ((GotoOp)opCodes.elementAt(offset)).setOffset(opCodes.size());

        else throw new VWException("vw.base.ExpressionCompilation.BadFixupOpCode",
                                   "Attempt to fixup a jump in a {0} opcode",
                                   opCodes.elementAt(offset).getClass().toString());
    }

    /**
     * Return number of opcodes.
     *
     * @return number of opcodes.
     */
    protected int opCount()
    {
        return numOps;
    }

    /**
     * Return the i'th opcode.
     *
     * @param index index of the opcode to return.
     * @return the i'th opCode.
     */
    protected OpCode getOpAt(int index)
    {
        return (OpCode) opCodes.elementAt(index);
    }

    /**
     * Trim the opCodes vector to its smallest size.
     */
    protected void trim()
    {
        opCodes.trimToSize();
    }

    /**
     * Default constructor.
     *
     * @see VWCompiler
     */
    public VWCompiledExpr()
    {
        // A result type of 0 leaves the expression invalid until the compiler sets a type.
        opCodes = new Vector();
        ip = 0;
        numOps = 0;
        debugFlag = false;
        os = null;
        runStack = new Stack();
        expr = null;
        exprResultType = 0;
        exprIsArray = false;
        needsFields = false;
        needsAltFields = false;
    }

}
