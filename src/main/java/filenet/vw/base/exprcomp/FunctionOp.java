/*
 * Evaluates the built-in functions and array literals of compiled expressions. The name and
 * argument count fixed at construction decide the behaviour: dispatch collects the arguments, call
 * chooses what to do by name and casts each argument to the type it needs, and the single result
 * goes back on the stack before evaluation continues with the next instruction. A name that call
 * does not handle ends evaluation with a VWException.
 */
package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;

import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		FunctionOp
 * 
 * Description:	Implements the function calls of expressions and array literals: pops the
 * 				arguments (the last one first) and pushes the result.
 */
class FunctionOp extends OpCode
{
	private String name;
	private int argCount;

	public FunctionOp(String theName, int theArgCount)
	{
		super(40);
		name = theName;
		argCount = theArgCount;
	}

	public String toString()
	{
		return new StringBuffer().append(super.toString()).append("(").append(name).append("/")
			.append(String.valueOf(argCount)).append(")").toString();
	}

	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData) throws Exception
	{
		// The last argument is on top of the stack, so filling from the end puts the first
		// argument in a[0]; for "{}" this array is itself the resulting value.
		Object[] a = new Object[argCount];
		for (int i = argCount - 1; i >= 0; i--)
			a[i] = runStack.pop();
		runStack.push(call(a));
		return -1;
	}

	private static long time(Object o)
	{
		return ((Date) o).getTime();
	}

	private static int number(Object o)
	{
		return ((Number) o).intValue();
	}

	private Object call(Object[] a) throws VWException
	{
		if (name.equals("{}"))
			return a;
		if (name.equals("systemtime"))
			return new Date();
		if (name.equals("len"))
			return new Integer(((String) a[0]).length());
		if (name.equals("upper"))
			return ((String) a[0]).toUpperCase();
		if (name.equals("lower"))
			return ((String) a[0]).toLowerCase();
		if (name.equals("trim"))
			return ((String) a[0]).trim();
		if (name.equals("substr"))
		{
			String s = (String) a[0];
			// Positions are 1-based and the length is optional: substr("abcdef", 2, 3) gives start
			// 1 and end min(4, 6) = 4, so "bcd"; a start of 0 or less counts as 1, and a start
			// past the end gives "".
			int start = Math.max(number(a[1]) - 1, 0);
			int end = a.length > 2 ? Math.min(start + number(a[2]), s.length()) : s.length();
			return start >= s.length() ? "" : s.substring(start, end);
		}
		// indexOf is 0-based, so adding 1 gives a 1-based position, and 0 when the text is not
		// found.
		if (name.equals("strloc"))
			return new Integer(((String) a[0]).indexOf((String) a[1]) + 1);
		if (name.equals("numbertostring"))
			return String.valueOf(a[0]);
		if (name.equals("abs"))
			return a[0] instanceof Integer ? (Object) new Integer(Math.abs(number(a[0]))) : new Double(Math.abs(((Number) a[0]).doubleValue()));
		if (name.equals("int"))
			return new Integer(number(a[0]));
		if (name.equals("mod"))
		{
			// Java's remainder takes the sign of the dividend, so mod(-7, 3) gives -1.
			if (number(a[1]) == 0)
				throw new VWException("vw.base.ExpressionExecution.DivideByZero", "Division by zero.");
			return new Integer(number(a[0]) % number(a[1]));
		}
		if (name.equals("max") || name.equals("min"))
		{
			Object best = a[0];
			for (int i = 1; i < a.length; i++)
			{
				// Numbers are compared by double value and other values through Comparable;
				// because the test is strict, the earliest of several equal values is kept.
				int cmp = a[i] instanceof Number ? Double.compare(((Number) a[i]).doubleValue(), ((Number) best).doubleValue())
					: ((Comparable) a[i]).compareTo(best);
				if (name.equals("max") ? cmp > 0 : cmp < 0)
					best = a[i];
			}
			return best;
		}
		if (name.startsWith("add"))
		{
			// Any other name starting with "add" is taken as seconds; adddays(t, 2) adds 2 *
			// 86400000 milliseconds.
			long unit = name.equals("adddays") ? 86400000L : name.equals("addhours") ? 3600000L
				: name.equals("addminutes") ? 60000L : 1000L;
			return new Date(time(a[0]) + unit * number(a[1]));
		}
		if (name.equals("days_between"))
			return new Double((time(a[0]) - time(a[1])) / 86400000.0);
		if (name.equals("seconds_between"))
			return new Integer((int) ((time(a[0]) - time(a[1])) / 1000L));
		if (name.equals("is_null"))
			return Boolean.valueOf(a[0] == null);
		if (name.equals("sizeof") || name.equals("elementcount"))
			return new Integer(((Object[]) a[0]).length);
		throw new VWException("vw.base.ExpressionExecution.BadFunction", "***Function ({0}) not implemented.", name);
	}
}
