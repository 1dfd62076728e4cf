/*
 * Parses a condition by recursive descent over a token list and, in the same pass, either checks
 * it against property descriptions (validate) or computes its truth for an item (evaluate). The
 * constructor tokenizes; parse then runs or, and, factor and comparison, which advance the shared
 * cursor m_pos and add to m_messages. An error that makes the rest unreadable stops the parse,
 * while a wrong property, value or choice is recorded and parsing goes on, so validate can return
 * several messages.
 */
package filenet.vw.idm.toolkit.expr;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Checks and evaluates launch conditions over the properties of a library item, such as
 * <pre>
 * DocumentTitle = 'Claim' and (Amount &gt;= 100 or Urgent = true)
 * </pre>
 * A condition compares a property with a value: = &lt;&gt; &lt; &lt;= &gt; &gt;= contains
 * notcontain; conditions combine with and, or, not and parentheses. Strings and dates are quoted
 * ('...' or "..."), dates in the form MM/dd/yyyy HH:mm:ss zzz.
 */
public class VWIDMExprParser
{
	/**
	 * Two-character operators come first so the tokenizer takes <= as one token rather than < then
	 * =; each of <, > and = matches some entry, so the operator branch always advances.
	 */
	private static final String[] OPERATORS = { "<>", "<=", ">=", "=", "<", ">" };

	/**
	 * Quoted tokens keep their quotes, e.g. 'Claim'; m_pos indexes the next unread token, and peek
	 * returns null past the end.
	 */
	private List m_tokens = new ArrayList();
	private int m_pos = 0;
	private IVWIDMPropertyDescription[] m_propDescs;
	private IVWIDMItem m_item;
	/**
	 * Shared by tokenize and parse; parse returns early when tokenize already reported an unclosed
	 * quote.
	 */
	private List m_messages = new ArrayList();

	/**
	 * From the two callers, validate passes descriptions and no item, evaluate passes an item and
	 * no descriptions.
	 */
	private VWIDMExprParser(String expression, IVWIDMPropertyDescription[] propDescs, IVWIDMItem item)
	{
		m_propDescs = propDescs;
		m_item = item;
		// A null expression tokenizes as empty, so it holds and validates.
		tokenize(expression == null ? "" : expression);
	}

	/**
	 * @return null when the condition is valid for the given properties, else the messages that
	 *         tell what is wrong.
	 */
	public static String[] validate(String expression, IVWIDMPropertyDescription[] propDescs)
	{
		VWIDMExprParser parser = new VWIDMExprParser(expression, propDescs, null);
		parser.parse();
		if (parser.m_messages.isEmpty())
			return null;
		return (String[]) parser.m_messages.toArray(new String[parser.m_messages.size()]);
	}

	/**
	 * @return whether the condition holds for the item; an empty condition always holds.
	 */
	public static boolean evaluate(String expression, IVWIDMItem item) throws VWException
	{
		// Only the first message is reported; a condition with messages never returns a result.
		VWIDMExprParser parser = new VWIDMExprParser(expression, null, item);
		boolean res = parser.parse();
		if (!parser.m_messages.isEmpty())
			throw new VWException("idm.toolkit.expr.VWIDMExprParser.evaluate", "{0}",
				(String) parser.m_messages.get(0));
		return res;
	}

	private void tokenize(String text)
	{
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			int start = i;
			if (c == '\'' || c == '"')
			{
				// The next quote of the same kind ends the value, so 'it''s' becomes the two
				// tokens 'it' and 's'.
				i = text.indexOf(c, i + 1);
				if (i < 0)
				{
					m_messages.add("The quoted value " + text.substring(start) + " is not closed.");
					return;
				}
				i++;
			}
			else if (c == '(' || c == ')')
				i++;
			else if ("<>=".indexOf(c) >= 0)
			{
				for (int k = 0; k < OPERATORS.length; k++)
					if (text.startsWith(OPERATORS[k], i))
					{
						i += OPERATORS[k].length();
						break;
					}
			}
			else
			{
				// Any other run up to whitespace, a parenthesis, an operator character or a quote
				// is one word, so Amount>=100 splits into Amount, >= and 100; and, or, not and
				// contains come from here.
				while (i < text.length() && !Character.isWhitespace(text.charAt(i))
					&& "()<>='\"".indexOf(text.charAt(i)) < 0)
					i++;
			}
			m_tokens.add(text.substring(start, i));
		}
	}

	private String peek()
	{
		return m_pos < m_tokens.size() ? (String) m_tokens.get(m_pos) : null;
	}

	private boolean parse()
	{
		// An empty condition holds; after a tokenizer message nothing is parsed.
		if (m_tokens.isEmpty() || !m_messages.isEmpty())
			return true;
		boolean res = or();
		// Leftover tokens mean the input was not one whole condition, e.g. A = 1 B = 2 leaves B
		// unread.
		if (m_pos < m_tokens.size() && m_messages.isEmpty())
			m_messages.add("Unexpected " + peek() + " in the condition.");
		return res;
	}

	private boolean or()
	{
		boolean res = and();
		while ("or".equalsIgnoreCase(peek()))
		{
			m_pos++;
			// |= rather than || so the right operand is still parsed, consuming its tokens and
			// reporting its errors, when the result is already true; and binds tighter because
			// each operand of or is a whole and chain.
			res |= and();
		}
		return res;
	}

	private boolean and()
	{
		boolean res = factor();
		while ("and".equalsIgnoreCase(peek()))
		{
			m_pos++;
			// Same non-short-circuit form as in or, for the same reason.
			res &= factor();
		}
		return res;
	}

	private boolean factor()
	{
		String token = peek();
		if ("not".equalsIgnoreCase(token))
		{
			m_pos++;
			// not applies to one factor only: not A = 1 and B = 2 reads as (not A = 1) and B = 2.
			return !factor();
		}
		if ("(".equals(token))
		{
			m_pos++;
			boolean res = or();
			if (!")".equals(peek()))
			{
				error("A closing parenthesis is missing.");
				return false;
			}
			m_pos++;
			return res;
		}
		return comparison();
	}

	/**
	 * Keeps only the first message and moves the cursor to the end, so every loop then sees a null
	 * token and the parse unwinds without further messages.
	 */
	private void error(String message)
	{
		if (m_messages.isEmpty())
			m_messages.add(message);
		m_pos = m_tokens.size();
	}

	private boolean comparison()
	{
		String name = peek();
		// A literal or parenthesis where a name belongs, e.g. 'x' = 5, stops the parse.
		if (name == null || isLiteral(name) || "()".indexOf(name.charAt(0)) >= 0)
		{
			error("A property name is expected" + (name == null ? " at the end." : " before " + name + "."));
			return false;
		}
		m_pos++;
		VWIDMToken prop = new VWIDMToken(name, m_propDescs, m_item, m_item != null, false);
		// An unknown property is reported but parsing continues, so later parts are still checked.
		if (prop.isBadIdentToken())
			m_messages.add(name + " is not a property of the item.");
		String op = peek();
		if (op == null || !isOperator(op))
		{
			error("An operator is expected after " + name + ".");
			return false;
		}
		m_pos++;
		String text = peek();
		if (text == null || !isLiteral(text))
		{
			error("A value is expected after " + name + " " + op + ".");
			return false;
		}
		m_pos++;
		// The value's type depends on the property's type; see literal.
		VWIDMToken value = literal(text, prop.getType());
		if (value == null || value.getType() == VWIDMToken.TypeInvalid)
		{
			m_messages.add(text + " is not a valid value for " + name + ".");
			return false;
		}
		if (!compatible(prop.getType(), value.getType(), op))
		{
			m_messages.add("The value " + text + " does not match the type of " + name + ".");
			return false;
		}
		if (!prop.isValidChoice(value))
			m_messages.add(text + " is not one of the choices of " + name + ".");
		// During validate there is no item, so this yields false, a result validate ignores; the
		// operator is lowercased so CONTAINS also matches.
		return m_item != null && compare(prop, op.toLowerCase(), value);
	}

	private static boolean isOperator(String token)
	{
		for (int i = 0; i < OPERATORS.length; i++)
			if (OPERATORS[i].equals(token))
				return true;
		return "contains".equalsIgnoreCase(token) || "notcontain".equalsIgnoreCase(token);
	}

	private static boolean isLiteral(String token)
	{
		// Decides by the first character: 12, -3, .5 and 'x' are literals, so a property name
		// cannot start with a digit, minus or dot.
		char c = token.charAt(0);
		return c == '\'' || c == '"' || Character.isDigit(c) || c == '-' || c == '.'
			|| "true".equalsIgnoreCase(token) || "false".equalsIgnoreCase(token);
	}

	/**
	 * A quoted value is a date when the property is a date, else a string.
	 */
	private static VWIDMToken literal(String text, int propType)
	{
		char c = text.charAt(0);
		if (c == '\'' || c == '"')
		{
			String s = text.substring(1, text.length() - 1);
			if (propType == VWIDMToken.TypeDate)
			{
				GregorianCalendar date = VWIDMToken.getDateValue(s);
				return date == null ? null : new VWIDMToken(date, VWIDMToken.TypeDate, false, false);
			}
			return new VWIDMToken(s, VWIDMToken.TypeString, false);
		}
		if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text))
			return new VWIDMToken(text, VWIDMToken.TypeBoolean, false);
		// Unquoted numbers: 100 becomes TypeInt, 1.5 TypeDouble.
		return new VWIDMToken(text, text.indexOf('.') >= 0 ? VWIDMToken.TypeDouble : VWIDMToken.TypeInt, false);
	}

	private static boolean isNumber(int type)
	{
		return type == VWIDMToken.TypeInt || type == VWIDMToken.TypeDouble;
	}

	/**
	 * An unknown property type accepts any value; contains needs a string or a multi-valued
	 * property.
	 */
	private static boolean compatible(int propType, int valueType, String op)
	{
		if (propType == VWIDMToken.TypeInvalid || propType == VWIDMToken.TypeUndefined)
			return true;
		if (op.equalsIgnoreCase("contains") || op.equalsIgnoreCase("notcontain"))
			return valueType == propType || propType == VWIDMToken.TypeString;
		// Int and double mix freely: a double Amount >= 100 passes, while a boolean Urgent = 'yes'
		// does not.
		return propType == valueType || (isNumber(propType) && isNumber(valueType));
	}

	private static boolean compare(VWIDMToken prop, String op, VWIDMToken value)
	{
		Object v = prop.getValue();
		// A property without a value satisfies only <> and notcontain.
		if (v == null)
			return op.equals("<>") || op.equals("notcontain");
		Object[] values = prop.isMultiValue() ? (Object[]) v : new Object[] { v };
		if (op.equals("contains") || op.equals("notcontain"))
		{
			boolean found = false;
			// On a multi-valued property contains means some element equals the value; on a single
			// value it means a case-insensitive substring match of the string forms, e.g. Claim
			// Form contains 'claim' holds.
			for (int i = 0; i < values.length; i++)
				found |= prop.isMultiValue() ? compareTo(values[i], value.getValue()) == 0
					: String.valueOf(values[i]).toLowerCase().indexOf(
						String.valueOf(value.getValue()).toLowerCase()) >= 0;
			return found == op.equals("contains");
		}
		boolean any = false;
		// Holds when any element satisfies the operator and stops at the first such element; a
		// single value is treated as a one-element array.
		for (int i = 0; i < values.length && !any; i++)
		{
			int cmp = compareTo(values[i], value.getValue());
			any = op.equals("=") ? cmp == 0 : op.equals("<>") ? cmp != 0 : op.equals("<") ? cmp < 0
				: op.equals("<=") ? cmp <= 0 : op.equals(">") ? cmp > 0 : cmp >= 0;
		}
		return any;
	}

	private static int compareTo(Object a, Object b)
	{
		// Two nulls are equal; one null counts as greater.
		if (a == null || b == null)
			return a == b ? 0 : 1;
		// Numbers compare as doubles, so an int 100 equals a double 100.0.
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof GregorianCalendar && b instanceof GregorianCalendar)
			return ((GregorianCalendar) a).getTime().compareTo(((GregorianCalendar) b).getTime());
		// Booleans only tell equal (0) from unequal (1), ignoring case; all other values compare
		// as strings, case-sensitively.
		if (a instanceof Boolean || b instanceof Boolean)
			return a.toString().equalsIgnoreCase(b.toString()) ? 0 : 1;
		return a.toString().compareTo(b.toString());
	}
}
