/*
 * Compiles expression text by recursive descent, appending opcodes to the output in postfix order
 * (operands before their operator), while each parsing method returns the static type of what it
 * compiled as a pair {type bits, array flag}. The methods call each other from loosest to tightest
 * binding: orExpr, andExpr, notExpr, compare, sum, product, unary and primary, with primary
 * recursing into orExpr for parentheses, arguments and array elements. The text, position, field
 * collections and output are instance state, so CompileVWExpr is synchronized and resets all of it
 * first. The first error thrown ends the compilation.
 */
package filenet.vw.base.exprcomp;

import filenet.vw.base.VWString;

import java.util.Vector;

/**
 * Compiles workflow expressions to the opcodes of a VWCompiledExpr.
 * <p>
 * An expression is a reference ":=field", ":=$field" or ":=field[index]", or a value: integer,
 * float, "string" (a doubled quote stands for a quote) and true/false literals, field names
 * (with $ for the alternate collection, [index] for an array element, 1-based), parentheses,
 * unary - and not, * / %, + and - (+ also joins strings), = &lt;&gt; &lt; &gt; &lt;= &gt;=, and,
 * or (both sides are evaluated), {value, ...} array literals, convert(value, typename),
 * if(condition, value, value) and the functions listed in FUNCTIONS. Field types are the field type
 * numbers of the workflow (1 int, 2 string, 4 boolean, 8 float, 16 time ...).
 */
public class VWCompiler
{
	/**
	 * Each type is one bit, so a set of allowed types is an OR of them; INT | FLOAT is 9, and
	 * (type & wanted) != 0 tests membership.
	 */
	private static final int INT = 1, STRING = 2, BOOLEAN = 4, FLOAT = 8, TIME = 16;
	/**
	 * Index i names type 1 << i, so "time" at index 4 is 16; convert relies on this order.
	 */
	private static final String[] TYPE_NAMES = { "int", "string", "boolean", "float", "time", "attachment", "participant", "xml" };

	private boolean debug;

	// state of the current compilation
	private String text;
	/**
	 * Index of the next unread character; every helper moves it past what it consumed, and error
	 * messages add 1 to report a 1-based position.
	 */
	private int pos;
	/**
	 * A name is looked up in the main or alternate collection first and only then in its inherited
	 * one; any of the four may be null.
	 */
	private IFieldCollection mainFields, inheritedFields, altFields, inheritedAltFields;
	private boolean allowFieldNames;
	private VWCompiledExpr out;
	private Vector errors;
	/**
	 * Set when a field of that side is read, and copied into the output so the caller knows which
	 * collections evaluation will need.
	 */
	private boolean usesFields, usesAltFields;

	public VWCompiler()
	{
		this(false);
	}

	public VWCompiler(boolean debug)
	{
		this.debug = debug;
	}

	/** Returns the compilation errors, or null when the expression compiled into theOutExpr. */
	public synchronized String[] CompileVWExpr(String theExpr, IFieldCollection theMainFields, IFieldCollection theInheritedFields,
		IFieldCollection theAlternateFields, IFieldCollection theInheritedAlternateFields, boolean theAllowFieldNames,
		VWCompiledExpr theOutExpr)
	{
		// Resetting everything here keeps one call from seeing what an earlier one left behind.
		text = theExpr;
		pos = 0;
		mainFields = theMainFields;
		inheritedFields = theInheritedFields;
		altFields = theAlternateFields;
		inheritedAltFields = theInheritedAlternateFields;
		allowFieldNames = theAllowFieldNames;
		out = theOutExpr;
		errors = new Vector();
		usesFields = false;
		usesAltFields = false;
		try
		{
			out.setExpr(theExpr);
			int[] type;
			// A reference names a field rather than reading it, so only a VWCompiledRefExpr output
			// can hold one, and no fetch opcode follows it.
			if (text.startsWith(":="))
			{
				pos = 2;
				if (!(out instanceof VWCompiledRefExpr))
					throw error("vw.base.ExpressionCompilation.RefNotAllowed", "A reference expression needs a reference result.");
				type = reference((VWCompiledRefExpr) out);
			}
			else
				type = orExpr();
			skipBlanks();
			// Anything left after a whole expression is an error: for "1 2" the parse stops after
			// 1 and reports position 3.
			if (pos < text.length())
				throw error("vw.base.ExpressionCompilation.Unexpected", "Unexpected text at position {0}: {1}", String.valueOf(pos + 1), text.substring(pos));
			out.setResultype(type[0]);
			out.setResultIsArray(type[1] != 0);
			out.setNeedsFields(usesFields);
			out.setNeedsAltFields(usesAltFields);
			out.trim();
			if (debug)
				System.out.println(out.toString());
			return null;
		}
		catch (CompileError e)
		{
			// Parsing stops at the first error, so the returned array holds a single message; the
			// output's result type is reset to 0.
			errors.addElement(e.getMessage());
			out.setResultype(0);
			String[] result = new String[errors.size()];
			errors.copyInto(result);
			return result;
		}
	}

	/**
	 * Thrown to unwind the whole recursive descent in one step back to CompileVWExpr.
	 */
	private static class CompileError extends Exception
	{
		CompileError(String message)
		{
			super(message);
		}
	}

	private CompileError error(String key, String text)
	{
		return new CompileError(new VWString(key, text).toString());
	}

	private CompileError error(String key, String text, String arg0)
	{
		return new CompileError(new VWString(key, text, arg0).toString());
	}

	private CompileError error(String key, String text, String arg0, String arg1)
	{
		return new CompileError(new VWString(key, text, arg0, arg1).toString());
	}

	// ---- lexical helpers

	private void skipBlanks()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private boolean accept(String token)
	{
		skipBlanks();
		// Matching is exact and case-sensitive after blanks are skipped; pos moves only on a
		// match.
		if (!text.startsWith(token, pos))
			return false;
		// a word operator must not run on into a name
		if (Character.isLetter(token.charAt(0)) && pos + token.length() < text.length()
			&& Character.isLetterOrDigit(text.charAt(pos + token.length())))
			return false;
		pos += token.length();
		return true;
	}

	/**
	 * Case-insensitive, and the word must end at a non-name character, so "OR" is the operator but
	 * "orders" is not.
	 */
	private boolean acceptWord(String word)
	{
		skipBlanks();
		int end = pos + word.length();
		if (end <= text.length() && text.substring(pos, end).equalsIgnoreCase(word)
			&& (end == text.length() || !isNameChar(text.charAt(end))))
		{
			pos = end;
			return true;
		}
		return false;
	}

	private void expect(String token) throws CompileError
	{
		if (!accept(token))
			throw error("vw.base.ExpressionCompilation.Expected", "Expected {0} at position {1}.", token, String.valueOf(pos + 1));
	}

	private static boolean isNameChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/**
	 * A name is letters, digits and underscores and must not start with a digit.
	 */
	private String name() throws CompileError
	{
		skipBlanks();
		int start = pos;
		while (pos < text.length() && isNameChar(text.charAt(pos)))
			pos++;
		if (start == pos || Character.isDigit(text.charAt(start)))
			throw error("vw.base.ExpressionCompilation.NameExpected", "A field name is expected at position {0}.", String.valueOf(start + 1));
		return text.substring(start, pos);
	}

	// ---- fields

	/** Emits the collection and name of a field and returns its type and array flag. */
	private int[] field(boolean alt) throws CompileError
	{
		String fieldName = name();
		// Field names are rejected whenever they are not allowed, even when the field exists.
		if (!allowFieldNames)
			throw error("vw.base.ExpressionCompilation.NoFieldNames", "Field names are not allowed in this expression: {0}", fieldName);
		// find turns a lookup exception into null, so a collection that throws for unknown names
		// just moves the search on to the inherited one.
		IField f = find(alt ? altFields : mainFields, fieldName);
		if (f == null)
			f = find(alt ? inheritedAltFields : inheritedFields, fieldName);
		if (f == null)
			throw error("vw.base.ExpressionCompilation.UnknownField", "Unknown field name: {0}", (alt ? "$" : "") + fieldName);
		if (alt)
			usesAltFields = true;
		else
			usesFields = true;
		// Only the identifier is emitted here; primary adds the fetch or element opcode after any
		// subscript.
		out.add(new IdentOp(fieldName, alt));
		return new int[] { f.getFieldType(), f.isArray() ? 1 : 0 };
	}

	private static IField find(IFieldCollection fields, String fieldName)
	{
		try
		{
			return fields == null ? null : fields.getField(fieldName);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Compiles an [index] after a field; returns true when there was one. */
	private boolean subscript(int[] type, String fieldName) throws CompileError
	{
		if (!accept("["))
			return false;
		// Indexing needs an array field and a scalar int index; the caller's type is then marked
		// scalar, since one element is read.
		if (type[1] == 0)
			throw error("vw.base.ExpressionCompilation.IndexNonArray", "Field {0} is not an array.", fieldName);
		checkType(orExpr(), INT, "[]");
		expect("]");
		out.add(new MiscellaneousOp(14));
		type[1] = 0;
		return true;
	}

	private int[] reference(VWCompiledRefExpr ref) throws CompileError
	{
		// The $ is consumed before start, so the stored name has no $ and only the alt flag
		// records it.
		boolean alt = accept("$");
		int start = pos;
		int[] type = field(alt);
		String fieldName = text.substring(start, pos).trim();
		ref.setName(fieldName);
		ref.setIsAlt(alt);
		ref.setIsIndexed(subscript(type, fieldName));
		return type;
	}

	// ---- values

	private void checkType(int[] type, int wanted, String operator) throws CompileError
	{
		// Arrays never pass, and a scalar passes when its type shares a bit with wanted.
		if (type[1] != 0 || (type[0] & wanted) == 0)
			throw error("vw.base.ExpressionCompilation.BadOperand", "Operand of {0} has the wrong type at position {1}.", operator, String.valueOf(pos));
	}

	private int[] orExpr() throws CompileError
	{
		int[] left = andExpr();
		// Both sides are compiled and later both evaluated, so or and and do not short-circuit;
		// the result stays boolean, the type of left.
		while (acceptWord("or"))
		{
			checkType(left, BOOLEAN, "or");
			checkType(andExpr(), BOOLEAN, "or");
			out.add(new OperatorOp(OperatorOp.CO_or));
		}
		return left;
	}

	private int[] andExpr() throws CompileError
	{
		int[] left = notExpr();
		while (acceptWord("and"))
		{
			checkType(left, BOOLEAN, "and");
			checkType(notExpr(), BOOLEAN, "and");
			out.add(new OperatorOp(OperatorOp.CO_and));
		}
		return left;
	}

	private int[] notExpr() throws CompileError
	{
		// not binds looser than comparison, so "not a = b" negates the whole comparison, and "not
		// not x" is accepted.
		if (acceptWord("not"))
		{
			checkType(notExpr(), BOOLEAN, "not");
			out.add(new OperatorOp(OperatorOp.CO_not));
			return new int[] { BOOLEAN, 0 };
		}
		return compare();
	}

	/**
	 * Two-character operators come before their one-character prefixes, so "<=" is not read as "<"
	 * followed by "=".
	 */
	private static final String[] COMPARE = { "<>", "<=", ">=", "=", "<", ">" };
	private static final int[] COMPARE_OP = { OperatorOp.CO_ne, OperatorOp.CO_le, OperatorOp.CO_ge, OperatorOp.CO_eq, OperatorOp.CO_lt, OperatorOp.CO_gt };

	private int[] compare() throws CompileError
	{
		int[] left = sum();
		// At most one comparison is taken: in "a < b < c" the trailing "< c" is left over and
		// reported as unexpected text.
		for (int i = 0; i < COMPARE.length; i++)
		{
			if (accept(COMPARE[i]))
			{
				int[] right = sum();
				// Any mix of INT and FLOAT may be compared; other types must match exactly, so a
				// string against a time is rejected.
				boolean numbers = ((left[0] | right[0]) & ~(INT | FLOAT)) == 0;
				if (left[1] != 0 || right[1] != 0 || (!numbers && left[0] != right[0]))
					throw error("vw.base.ExpressionCompilation.BadOperand", "Operand of {0} has the wrong type at position {1}.", COMPARE[i], String.valueOf(pos));
				out.add(new OperatorOp(COMPARE_OP[i]));
				return new int[] { BOOLEAN, 0 };
			}
		}
		return left;
	}

	private int[] sum() throws CompileError
	{
		int[] left = product();
		while (true)
		{
			int op = accept("+") ? OperatorOp.CO_add : accept("-") ? OperatorOp.CO_sub : 0;
			if (op == 0)
				return left;
			int[] right = product();
			// Only two scalar strings may be joined with +; any other pair must be numeric, and
			// the result is INT only when both sides are INT, since INT | FLOAT is 9.
			if (op == OperatorOp.CO_add && left[0] == STRING && right[0] == STRING && left[1] == 0 && right[1] == 0)
				left = new int[] { STRING, 0 };
			else
			{
				checkType(left, INT | FLOAT, op == OperatorOp.CO_add ? "+" : "-");
				checkType(right, INT | FLOAT, op == OperatorOp.CO_add ? "+" : "-");
				left = new int[] { (left[0] | right[0]) == INT ? INT : FLOAT, 0 };
			}
			out.add(new OperatorOp(op));
		}
	}

	private int[] product() throws CompileError
	{
		int[] left = unary();
		while (true)
		{
			// * / and % follow the numeric rule of sum, so 7 / 2 stays INT while 7 / 2.0 is FLOAT.
			int op = accept("*") ? OperatorOp.CO_mul : accept("/") ? OperatorOp.CO_div : accept("%") ? OperatorOp.CO_mod : 0;
			if (op == 0)
				return left;
			int[] right = unary();
			checkType(left, INT | FLOAT, "*/%");
			checkType(right, INT | FLOAT, "*/%");
			left = new int[] { (left[0] | right[0]) == INT ? INT : FLOAT, 0 };
			out.add(new OperatorOp(op));
		}
	}

	private int[] unary() throws CompileError
	{
		if (accept("-"))
		{
			// Recursing lets minus repeat, as in "--3", and the operand's int or float type is
			// kept.
			int[] type = unary();
			checkType(type, INT | FLOAT, "-");
			out.add(new OperatorOp(OperatorOp.CO_neg));
			return type;
		}
		return primary();
	}

	private int[] primary() throws CompileError
	{
		skipBlanks();
		if (pos >= text.length())
			throw error("vw.base.ExpressionCompilation.ValueExpected", "A value is expected at the end of the expression.");
		char c = text.charAt(pos);
		// The checks run in this order, so a name equal to true, false, convert, if or a function
		// name is always read as that keyword and never as a field.
		if (accept("("))
		{
			int[] type = orExpr();
			expect(")");
			return type;
		}
		if (c == '"')
			return string();
		// A leading dot starts a number too, so ".5" is a float.
		if (Character.isDigit(c) || c == '.')
			return number();
		if (acceptWord("true") || acceptWord("false"))
		{
			// pos is just after the word: for "true" the last four characters are "true", for
			// "false" they are "alse", so the right literal is chosen either way.
			out.add(new OperatorOp(text.substring(pos - 4, pos).equalsIgnoreCase("true") ? OperatorOp.CO_true : OperatorOp.CO_false));
			return new int[] { BOOLEAN, 0 };
		}
		if (acceptWord("convert"))
			return convert();
		if (acceptWord("if"))
			return ifExpr();
		if (accept("{"))
			return arrayLiteral();
		for (int i = 0; i < FUNCTIONS.length; i++)
		{
			if (acceptWord((String) FUNCTIONS[i][0]))
				return function(i);
		}
		// A $ sends the lookup to the alternate collections.
		boolean alt = accept("$");
		int start = pos;
		int[] type = field(alt);
		if (subscript(type, text.substring(start, pos).trim()))
			out.add(new OperatorOp(OperatorOp.CO_element));
		else
			out.add(new OperatorOp(OperatorOp.CO_fetch));
		return type;
	}

	private int[] arrayLiteral() throws CompileError
	{
		int count = 0;
		int type = STRING;
		// An empty {} is an array of strings with no elements; otherwise every element must be
		// scalar and of the first element's type.
		if (!accept("}"))
		{
			do
			{
				int[] element = orExpr();
				if (element[1] != 0 || (count > 0 && element[0] != type))
					throw error("vw.base.ExpressionCompilation.ArrayElement", "The elements of an array must be values of one type.");
				type = element[0];
				count++;
			}
			while (accept(","));
			expect("}");
		}
		// One "{}" call with the element count gathers the elements into an array at run time.
		out.add(new FunctionOp("{}", count));
		return new int[] { type, 1 };
	}

	/**
	 * Functions: name, argument types (0 for any value, -1 for any array), result type (0: the
	 * type of the first argument), and whether more arguments of the first argument's type may
	 * follow.
	 */
	private static final Object[][] FUNCTIONS = {
		{ "systemtime", new int[0], new Integer(TIME), Boolean.FALSE },
		{ "len", new int[] { STRING }, new Integer(INT), Boolean.FALSE },
		{ "upper", new int[] { STRING }, new Integer(STRING), Boolean.FALSE },
		{ "lower", new int[] { STRING }, new Integer(STRING), Boolean.FALSE },
		{ "trim", new int[] { STRING }, new Integer(STRING), Boolean.FALSE },
		{ "substr", new int[] { STRING, INT, INT }, new Integer(STRING), Boolean.FALSE },
		{ "strloc", new int[] { STRING, STRING }, new Integer(INT), Boolean.FALSE },
		{ "numbertostring", new int[] { INT | FLOAT }, new Integer(STRING), Boolean.FALSE },
		{ "abs", new int[] { INT | FLOAT }, new Integer(0), Boolean.FALSE },
		{ "int", new int[] { INT | FLOAT }, new Integer(INT), Boolean.FALSE },
		{ "mod", new int[] { INT, INT }, new Integer(INT), Boolean.FALSE },
		{ "max", new int[] { INT | FLOAT | STRING | TIME }, new Integer(0), Boolean.TRUE },
		{ "min", new int[] { INT | FLOAT | STRING | TIME }, new Integer(0), Boolean.TRUE },
		{ "adddays", new int[] { TIME, INT }, new Integer(TIME), Boolean.FALSE },
		{ "addhours", new int[] { TIME, INT }, new Integer(TIME), Boolean.FALSE },
		{ "addminutes", new int[] { TIME, INT }, new Integer(TIME), Boolean.FALSE },
		{ "addseconds", new int[] { TIME, INT }, new Integer(TIME), Boolean.FALSE },
		{ "days_between", new int[] { TIME, TIME }, new Integer(FLOAT), Boolean.FALSE },
		{ "seconds_between", new int[] { TIME, TIME }, new Integer(INT), Boolean.FALSE },
		{ "is_null", new int[] { 0 }, new Integer(BOOLEAN), Boolean.FALSE },
		{ "sizeof", new int[] { -1 }, new Integer(INT), Boolean.FALSE },
		{ "elementcount", new int[] { -1 }, new Integer(INT), Boolean.FALSE } };

	private int[] function(int index) throws CompileError
	{
		String fname = (String) FUNCTIONS[index][0];
		int[] argTypes = (int[]) FUNCTIONS[index][1];
		int resultType = ((Integer) FUNCTIONS[index][2]).intValue();
		boolean more = ((Boolean) FUNCTIONS[index][3]).booleanValue();
		expect("(");
		int count = 0;
		int firstType = 0;
		if (!accept(")"))
		{
			do
			{
				int[] arg = orExpr();
				// Past the declared arguments only functions that allow more accept them, each of
				// the first argument's type: in max(1, 2.5) the second argument wants INT and the
				// FLOAT is rejected.
				int wanted = count < argTypes.length ? argTypes[count] : (more ? firstType : 0);
				if (count >= argTypes.length && !more)
					throw error("vw.base.ExpressionCompilation.TooManyArguments", "Too many arguments for {0}.", fname);
				// -1 accepts only an array, 0 accepts any scalar, and otherwise the scalar's type
				// must share a bit with the wanted mask.
				if (wanted == -1 ? arg[1] == 0 : (arg[1] != 0 || (wanted != 0 && (arg[0] & wanted) == 0)))
					throw error("vw.base.ExpressionCompilation.BadArgument", "Argument {0} of {1} has the wrong type.", String.valueOf(count + 1), fname);
				if (count == 0)
					firstType = arg[0];
				count++;
			}
			while (accept(","));
			expect(")");
		}
		// substr takes its length optionally
		if (count < argTypes.length && !(fname.equals("substr") && count == 2))
			throw error("vw.base.ExpressionCompilation.TooFewArguments", "Too few arguments for {0}.", fname);
		out.add(new FunctionOp(fname, count));
		// A result type of 0 takes the first argument's type, so abs(2.5) is FLOAT and max("a",
		// "b") is STRING.
		return new int[] { resultType == 0 ? firstType : resultType, 0 };
	}

	private int[] string() throws CompileError
	{
		StringBuffer value = new StringBuffer();
		pos++;
		while (true)
		{
			if (pos >= text.length())
				throw error("vw.base.ExpressionCompilation.UnterminatedString", "A string is not terminated.");
			char c = text.charAt(pos++);
			// A doubled quote is one quote character, so "a""b" gives a"b.
			if (c == '"')
			{
				if (pos < text.length() && text.charAt(pos) == '"')
					pos++;
				else
					break;
			}
			value.append(c);
		}
		out.add(new StringLitOp(value.toString()));
		return new int[] { STRING, 0 };
	}

	private int[] number() throws CompileError
	{
		int start = pos;
		// Digits and dots are read first, then an optional exponent; an E counts only when a digit
		// or sign follows it, so "2e" stops before the e.
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
			pos++;
		// an exponent, as Double.toString writes large and small values (1.0E10, 1.5E-5)
		if (pos + 1 < text.length() && Character.toUpperCase(text.charAt(pos)) == 'E'
			&& (Character.isDigit(text.charAt(pos + 1)) || text.charAt(pos + 1) == '-' || text.charAt(pos + 1) == '+'))
		{
			pos += 2;
			while (pos < text.length() && Character.isDigit(text.charAt(pos)))
				pos++;
		}
		String literal = text.substring(start, pos);
		try
		{
			// Without a dot or exponent the literal is an INT: "42" is INT and "1.5E-5" FLOAT,
			// while "1.2.3" or a value past the int range such as 3000000000 fails to parse and
			// becomes a BadNumber error.
			if (literal.indexOf('.') < 0 && literal.toUpperCase().indexOf('E') < 0)
			{
				out.add(new NumberLitOp(Integer.valueOf(literal)));
				return new int[] { INT, 0 };
			}
			out.add(new DoubleLitOp(Double.valueOf(literal)));
			return new int[] { FLOAT, 0 };
		}
		catch (NumberFormatException e)
		{
			throw error("vw.base.ExpressionCompilation.BadNumber", "Bad number: {0}", literal);
		}
	}

	private int[] convert() throws CompileError
	{
		expect("(");
		int[] from = orExpr();
		expect(",");
		String typeName = name();
		expect(")");
		// Type names match case-insensitively and the array flag passes through unchanged, so
		// convert(x, time) yields type 16.
		for (int i = 0; i < TYPE_NAMES.length; i++)
		{
			if (TYPE_NAMES[i].equalsIgnoreCase(typeName))
			{
				out.add(new ConvertOp(51, 1 << i, false, from[1]));
				return new int[] { 1 << i, from[1] };
			}
		}
		throw error("vw.base.ExpressionCompilation.BadType", "Unknown type name: {0}", typeName);
	}

	private int[] ifExpr() throws CompileError
	{
		expect("(");
		checkType(orExpr(), BOOLEAN, "if");
		// The condition is followed by the test, the true branch, a goto and the false branch; the
		// test's offset is set to the index of the first false-branch opcode and the goto's to the
		// index just after the whole if.
		IfOp test = new IfOp();
		out.add(test);
		expect(",");
		int[] whenTrue = orExpr();
		GotoOp skip = new GotoOp();
		out.add(skip);
		test.setOffset(out.opCount());
		expect(",");
		int[] whenFalse = orExpr();
		skip.setOffset(out.opCount());
		expect(")");
		// Both branches must agree in type and array flag, since either one may become the value.
		if (whenTrue[0] != whenFalse[0] || whenTrue[1] != whenFalse[1])
			throw error("vw.base.ExpressionCompilation.IfTypes", "The two values of if have different types.");
		return whenTrue;
	}
}
