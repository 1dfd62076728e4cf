package filenet.vw.base.expr;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.IFieldCollection;
import filenet.vw.base.exprcomp.VWExpr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Checks workflow expressions against the fields of a workflow definition, and finds the
 * elements of array expressions of the form {a, b, ...}.
 */
public class VWParser
{
	/**
	 * Compiles the expression against the workflow's fields and checks that it gives a value of
	 * the expected field type (an array of them when expectArray is set).
	 *
	 * @return the error messages, or null when the expression is valid.
	 */
	public static String[] parseVWExpr(String theExpr, VWWorkflowDefinition theWF, int expectedType,
		boolean expectArray, boolean allowFieldNames) throws VWException
	{
		// Errors come either from compiling or from the result type, never both.
		VWCompiledExpr compiled = new VWCompiledExpr();
		String[] errors = VWExpr.compileVWExpr(theExpr, new Fields(theWF.getFields()), null, null, null, allowFieldNames, compiled);
		if (errors != null)
			return errors;
		// An array of the right type still fails when a single value is expected, and the other
		// way round.
		if (compiled.getResultType() != expectedType || compiled.getResultIsArray() != expectArray)
			return new String[] { new VWString("vw.base.expr.VWParserWrongType",
				"The expression {0} does not give a value of the expected type.", theExpr).toString() };
		return null;
	}

	/** The field definitions of a workflow as a field collection. */
	private static class Fields implements IFieldCollection
	{
		private Hashtable byName = new Hashtable();

		/**
		 * A null array gives no fields; a later definition replaces an earlier one of the same
		 * name.
		 */
		Fields(VWFieldDefinition[] defs) throws VWException
		{
			for (int i = 0; defs != null && i < defs.length; i++)
				byName.put(defs[i].getName(), defs[i]);
		}

		/**
		 * Unknown names raise an exception rather than return null.
		 */
		public IField getField(String name) throws Exception
		{
			IField f = (IField) byName.get(name);
			if (f == null)
				throw new VWException("vw.base.expr.VWParserNoField", "No field named {0}.", name);
			return f;
		}

		public Enumeration getFields()
		{
			return byName.elements();
		}
	}

	/**
	 * Returns, for an array expression "{a, b}", the position after its opening brace, after each
	 * separating comma and after its closing brace. Commas inside strings, parentheses, brackets
	 * or nested braces do not separate elements.
	 */
	public static Integer[] getArrayDelimiterLocation(String theExpr)
	{
		Vector positions = new Vector();
		int depth = 0;
		boolean inString = false;
		for (int i = 0; i < theExpr.length(); i++)
		{
			char c = theExpr.charAt(i);
			// A quote toggles string mode, so brackets and commas inside quotes are ignored.
			if (c == '"')
				inString = !inString;
			else if (inString)
				continue;
			else if (c == '{' || c == '(' || c == '[')
			{
				// Only a brace at the outer level starts the array; an inner one just raises the
				// depth.
				if (depth++ == 0 && c == '{')
					positions.addElement(new Integer(i + 1));
			}
			else if (c == '}' || c == ')' || c == ']')
			{
				if (--depth == 0 && c == '}')
					positions.addElement(new Integer(i + 1));
			}
			else if (c == ',' && depth == 1)
				positions.addElement(new Integer(i + 1));
		}
		Integer[] result = new Integer[positions.size()];
		positions.copyInto(result);
		return result;
	}
}
