/*
 * Executes one operator instruction on the run stack, with the opCode given at construction
 * selecting the case. Field and element access, negation, not, the boolean literals, and and or
 * are settled in the first switch. Every other code pops the right operand and then the left, and
 * either compares them or computes arithmetic whose result type follows the operands. Each case
 * returns -1, so evaluation always goes on with the following instruction.
 */
package filenet.vw.base.exprcomp;

import filenet.vw.api.VWException;

import java.util.Hashtable;
import java.util.Stack;

/*
 * Class:		OperatorOp
 * 
 * Description:	Implements the value opcodes the compiler emits besides the literal, identifier,
 * 				convert and jump opcodes: fetching a field's value or an array element, and the
 * 				arithmetic, comparison and logical operators.
 */
class OperatorOp extends OpCode
{
	/**
	 * The comparison codes CO_eq to CO_ge must stay the highest values, because dispatch sends
	 * every code at or above CO_eq to compare.
	 */
	static final int CO_fetch = 13;
	static final int CO_element = 15;
	static final int CO_true = 16;
	static final int CO_false = 17;
	static final int CO_and = 18;
	static final int CO_or = 19;
	static final int CO_neg = 20;
	static final int CO_not = 21;
	static final int CO_add = 22;
	static final int CO_sub = 23;
	static final int CO_mul = 24;
	static final int CO_div = 25;
	static final int CO_mod = 26;
	static final int CO_eq = 27;
	static final int CO_ne = 28;
	static final int CO_lt = 29;
	static final int CO_gt = 30;
	static final int CO_le = 31;
	static final int CO_ge = 32;

	public OperatorOp(int theOpCode)
	{
		super(theOpCode);
	}

	public int dispatch(Stack runStack,
						 IFieldCollection mainFields,
						 IFieldCollection alternateFields,
						 Hashtable envData) throws Exception
	{
		switch (opCode)
		{
			case CO_fetch:
			{
				// The name is on top of the stack, with its field collection below it.
				String name = (String) runStack.pop();
				IFieldCollection fields = (IFieldCollection) runStack.pop();
				runStack.push(fields.getField(name).getValue());
				return -1;
			}
			case CO_element:
			{
				// The index is used unchanged as the Java array index.
				int index = ((Integer) runStack.pop()).intValue();
				runStack.push(((Object[]) runStack.pop())[index]);
				return -1;
			}
			case CO_neg:
			{
				Object v = runStack.pop();
				runStack.push(v instanceof Integer ? (Object) new Integer(-((Integer) v).intValue()) : new Double(-((Number) v).doubleValue()));
				return -1;
			}
			case CO_not:
				runStack.push(Boolean.valueOf(!((Boolean) runStack.pop()).booleanValue()));
				return -1;
			case CO_true:
			case CO_false:
				runStack.push(Boolean.valueOf(opCode == CO_true));
				return -1;
			case CO_and:
			case CO_or:
			{
				// Both operands were already evaluated, so there is no short circuit; the right
				// one is popped first.
				boolean b = ((Boolean) runStack.pop()).booleanValue();
				boolean a = ((Boolean) runStack.pop()).booleanValue();
				runStack.push(Boolean.valueOf(opCode == CO_and ? a && b : a || b));
				return -1;
			}
		}

		// Only CO_add to CO_mod and the comparisons reach here; a String on either side joins the
		// two texts, with a null written as "null".
		Object right = runStack.pop();
		Object left = runStack.pop();
		if (opCode >= CO_eq)
		{
			int cmp = compare(left, right);
			boolean r;
			switch (opCode)
			{
				case CO_eq: r = cmp == 0; break;
				case CO_ne: r = cmp != 0; break;
				case CO_lt: r = cmp < 0; break;
				case CO_gt: r = cmp > 0; break;
				case CO_le: r = cmp <= 0; break;
				default: r = cmp >= 0; break;
			}
			runStack.push(Boolean.valueOf(r));
		}
		else if (left instanceof String || right instanceof String)
			runStack.push(String.valueOf(left) + String.valueOf(right));
		else if (left instanceof Integer && right instanceof Integer)
		{
			int a = ((Integer) left).intValue();
			int b = ((Integer) right).intValue();
			// Integer division truncates toward zero and % keeps the dividend's sign, so 7 / 2 is
			// 3 and -7 % 3 is -1; a zero divisor raises VWException, while the double branch below
			// gives Infinity or NaN instead.
			if ((opCode == CO_div || opCode == CO_mod) && b == 0)
				throw new VWException("vw.base.ExpressionExecution.DivideByZero", "Division by zero.");
			runStack.push(new Integer(opCode == CO_add ? a + b : opCode == CO_sub ? a - b : opCode == CO_mul ? a * b
				: opCode == CO_div ? a / b : a % b));
		}
		else
		{
			double a = ((Number) left).doubleValue();
			double b = ((Number) right).doubleValue();
			runStack.push(new Double(opCode == CO_add ? a + b : opCode == CO_sub ? a - b : opCode == CO_mul ? a * b
				: opCode == CO_div ? a / b : a % b));
		}
		return -1;
	}

	private static int compare(Object left, Object right)
	{
		// Numbers compare by value across types, so 2 equals 2.0; a null sorts before any other
		// value and two nulls are equal.
		if (left instanceof Number && right instanceof Number)
			return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
		if (left == null || right == null)
			return left == right ? 0 : (left == null ? -1 : 1);
		return ((Comparable) left).compareTo(right);
	}
}
