/*
 * Expression strings are compiled by VWExpr against a fixed field collection, and the tests check
 * the values VWCompiledExpr computes. The run helper builds a fresh collection on each call,
 * asserts that compilation returns null, and executes the compiled form against the same fields.
 * Other tests call compileVWExpr directly to inspect the result type, array flag and reference
 * name, and they treat a non-null return as a reported error.
 */
package filenet.vw.base.exprcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import filenet.vw.api.VWFieldType;
import filenet.vw.base.exprcomp.test.TestFieldColImpl;
import filenet.vw.base.exprcomp.test.TestFieldImpl;

import org.junit.Test;

/**
 * Expressions compiled by VWExpr and run by VWCompiledExpr against a field collection.
 */
public class VWExprTest
{
	/**
	 * Amount is the int 40, Name the string Ann, and Scores an int array holding 7 and 9.
	 */
	private static TestFieldColImpl fields() throws Exception
	{
		TestFieldColImpl fields = new TestFieldColImpl();
		fields.addField(new TestFieldImpl("Amount", VWFieldType.FIELD_TYPE_INT, false, new Integer(40)));
		fields.addField(new TestFieldImpl("Name", VWFieldType.FIELD_TYPE_STRING, false, "Ann"));
		fields.addField(new TestFieldImpl("Scores", VWFieldType.FIELD_TYPE_INT, true, new Object[] { new Integer(7), new Integer(9) }));
		return fields;
	}

	private static Object run(String expr) throws Exception
	{
		TestFieldColImpl fields = fields();
		VWCompiledExpr compiled = new VWCompiledExpr();
		// The boolean is passed as true here; the last test shows the same single-field expression
		// rejected when it is false.
		assertNull(VWExpr.compileVWExpr(expr, fields, null, true, compiled));
		return compiled.execute(fields, null, null);
	}

	@Test
	public void valuesFieldsAndOperatorsAreComputed() throws Exception
	{
		// Multiplication binds first and arrays index from 1: 40 + (1*2) + Scores[2]=9 - 4 gives
		// 47.
		assertEquals(new Integer(47), run("Amount + 1 * 2 + Scores[2] - 4"));
		assertEquals("Ann!", run("Name + \"!\""));
		assertEquals(Boolean.TRUE, run("Amount >= 40 and not (Name = \"Bob\")"));
		assertEquals("big", run("if(Amount > 10, \"big\", \"small\")"));
	}

	@Test
	public void functionsAndArrayLiteralsAreComputed() throws Exception
	{
		// substr takes 2 characters starting at position 2, so Ann gives nn, and upper turns that
		// into NN.
		assertEquals("NN", run("upper(substr(Name, 2, 2))"));
		// Scores[1] is 7 and Scores[2] is 9, so the maximum of 7, 9 and 3 is 9.
		assertEquals(new Integer(9), run("max(Scores[1], Scores[2], 3)"));
		assertEquals(new Integer(2), run("sizeof({systemtime(), adddays(systemtime(), 1)})"));
	}

	@Test
	public void literalsAsFieldDefinitionsWriteThem() throws Exception
	{
		VWCompiledExpr trackers = new VWCompiledExpr();
		// Compiled with no fields, an array holding one empty string gives a string-array result.
		assertNull(VWExpr.compileVWExpr("{\"\"}", null, null, false, trackers));
		assertEquals(VWFieldType.FIELD_TYPE_STRING, trackers.getResultType());
		assertEquals(true, trackers.getResultIsArray());
		VWCompiledExpr numbers = new VWCompiledExpr();
		assertNull(VWExpr.compileVWExpr("{1, 2}", null, null, false, numbers));
		assertEquals(2, ((Object[]) numbers.execute(null, null, null)).length);
		assertEquals(new Double(-1.5e-5), run("-1.5E-5"));
		assertEquals(new Double(2e20), ((Object[]) run("{1.5, 2.0E20}"))[1]);
		// An array literal mixing a number and a string is reported as an error.
		assertNotNull(VWExpr.compileVWExpr("{1, \"a\"}", null, null, false, new VWCompiledExpr()));
	}

	@Test
	public void referenceNamesTheAssignedField() throws Exception
	{
		VWCompiledRefExpr ref = new VWCompiledRefExpr();
		// Compiling into a VWCompiledRefExpr records the referenced field's name and its type.
		assertNull(VWExpr.compileVWExpr("Amount", fields(), null, true, ref));
		assertEquals("Amount", ref.getName());
		assertEquals(VWFieldType.FIELD_TYPE_INT, ref.getResultType());
	}

	@Test
	public void unknownFieldsAndWrongTypesAreReported() throws Exception
	{
		assertNotNull(VWExpr.compileVWExpr("Missing + 1", fields(), null, true, new VWCompiledExpr()));
		assertNotNull(VWExpr.compileVWExpr("Name * 2", fields(), null, true, new VWCompiledExpr()));
		assertNotNull(VWExpr.compileVWExpr("Amount", fields(), null, false, new VWCompiledExpr()));
	}
}
