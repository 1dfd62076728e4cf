package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

/**
 * Entry point for compiling VW expressions.
 */
public class VWExpr
{
    /**
     * The Compiler.
     */
    private static VWCompiler myCompiler;

    /**
     * The protected constructor allows subclassing while all compile entry points remain static.
     */
    protected VWExpr() {}

    /**
     * Compile an expression to p-code.
     *
     * @param theExpr          expression string to compile.
     * @param theMainFields     collection of fields used by expression.
     * @param theAlternateFields alternate collection of fields used by expression.
     * @param theAllowFieldNames whether field names are allowed in the expression.
     * @param theOutExpr       compiled output.
     * @return                 list of compilation error strings.
     */
    public static String[] compileVWExpr(String theExpr,
                                         IFieldCollection theMainFields,
                                         IFieldCollection theAlternateFields,
                                         boolean theAllowFieldNames,
                                         VWCompiledExpr theOutExpr)
        throws VWException
    {
        // Delegates with no inherited collections.
        return compileVWExpr(theExpr,
            theMainFields,
            null, // theInheritedFields
            theAlternateFields,
            null, // theInheritedAlternateFields
            theAllowFieldNames,
            theOutExpr);
    }
    /**
     * Compile an expression to p-code.
     * Variant which allows parent field collection (inheritance).
     *
     * @param theExpr            expression string to compile.
     * @param theMainFields       collection of fields used by expression.
     * @param theInheritedFields   collection of parent fields used by expression.
     * @param theAlternateFields   alternate collection of fields used by expression.
     * @param theInheritedAlternateFields inherited alternate collection of fields used by expression.
     * @param theAllowFieldNames   whether field names are allowed in the expression.
     * @param theOutExpr         compiled output.
     * @return                   list of compilation error strings.
     */
    public static String[] compileVWExpr(String theExpr,
                                         IFieldCollection theMainFields,
                                         IFieldCollection theInheritedFields,
                                         IFieldCollection theAlternateFields,
                                         IFieldCollection theInheritedAlternateFields,
                                         boolean theAllowFieldNames,
                                         VWCompiledExpr theOutExpr)
        throws VWException
    {

        // Check that the output expression instance is valid.
        if ( theOutExpr == null )
            throw new VWException("vw.base.ExpressionCompilation.NullOutputExpr",
                                  "Parameter theOutExpr is null.");

        // Can't parse the null string...
        if ( theExpr == null || theExpr.length() == 0 )
        {
            // A null or empty expression is reported as a one-entry error list instead of an
            // exception, matching how parse errors are returned.
            String[] fakeSyntaxErrorArray = new String[1];
            fakeSyntaxErrorArray[0] =
                new VWString("vw.base.ExpressionCompilation.NullExpr",
                             "Parameter theExpr is null or empty.").toString();

            return fakeSyntaxErrorArray;
        }

        String expression = theExpr;

        // A reference expression is compiled as an assignment target by prefixing ":=" unless it
        // already starts with it. For example, "x" becomes ":=x".
        if (theOutExpr instanceof VWCompiledRefExpr && !theExpr.startsWith(":="))
            expression = ":=" + theExpr;

        String[] errors =
            myCompiler.CompileVWExpr(expression,            // theExpr
                                     theMainFields,         // theMainFields
                                     theInheritedFields,    // theInheritedFields
                                     theAlternateFields,    // theAlternateFields
                                     theInheritedAlternateFields, // theInheritedAlternateFields
                                     theAllowFieldNames,    // theAllowFieldNames
                                     theOutExpr);           // theOutExpr

        // A null or empty error array both collapse to null, so callers treat null as success.
        if (errors != null && (errors == null || errors.length != 0))
            return errors;

        return null;
    }

    public static void debug(boolean debug)
    {
        // Replaces the shared static compiler, so the debug setting applies to every later
        // compilation in the process.
        myCompiler = new VWCompiler(debug);
    }

    /**
     * Initialize the expression compiler.
     */
    static {
        // One compiler instance is shared by every compileVWExpr call.
        myCompiler = new VWCompiler();
    }
}
