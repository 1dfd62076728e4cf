/*
 * Test target whose public methods check how arguments and return values of each basic, wrapper,
 * date, string and array type are passed. Argument methods print what they receive. Return methods
 * hand back fixed values: each type's maximum, true, the current date, or "success!", with the
 * array versions holding exactly one such element. launch_workflow starts and dispatches a
 * workflow by name.
 */
package filenet.vw.integrator.base;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.server.VWLoginModule;

import java.text.MessageFormat;
import java.util.Date;

public class TVWTestTarget {

	/**
	 * Does nothing if no session or step element is obtained; any exception is printed rather than
	 * thrown to the caller.
	 */
	public void launch_workflow(String wcname) {
		try {
			VWSession session = VWLoginModule.getSession();
			if (session != null) {
				VWStepElement se = session.createWorkflow(wcname);
				if (se != null) {
					se.doDispatch();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always throws after printing, so a caller only ever receives the exception.
	 */
	public void test_basic_data_types(int i, boolean b, double d, short s, float f, long l) throws Exception {
		Object[] testArgs = { new Integer(i), new Boolean(b), new Double(d), new Short(s), new Float(f), new Long(l) };
		// MessageFormat formats the numbers for the default locale, so in a US locale the int 1234
		// prints as "1,234".
		System.out.println(MessageFormat.format(
				"\tBasic data types:  int {0}, boolean {1}, double {2}, short {3}, float {4}, long {5}", testArgs));

		// Test Java exception throwing
		throw new Exception("This item is FUBAR");
	}

	public void test_object_data_types(Integer i, Boolean b, Double d, Short s, Float f, Long l, Date t, String str) {
		Object[] testArgs = { i, b, d, s, f, l, t, str };
		// With no format type given, MessageFormat prints the Date {6} in short date and time
		// style.
		System.out
				.println(MessageFormat
						.format(
								"\tObject data types:  Integer {0}, Boolean {1}, Double {2}, Short {3}, Float {4}, Long {5}, Date {6}, String {7}",
								testArgs));
	}

	// return types
	public void test_void_return() {
	}

	public int test_int_return() {
		// Each primitive and wrapper return method hands back its type's largest value, a fixed
		// result a caller can compare against.
		return Integer.MAX_VALUE;
	}

	public boolean test_boolean_return() {
		return true;
	}

	public double test_double_return() {
		return Double.MAX_VALUE;
	}

	public short test_short_return() {
		return Short.MAX_VALUE;
	}

	public float test_float_return() {
		return Float.MAX_VALUE;
	}

	public long test_long_return() {
		return Long.MAX_VALUE;
	}

	// object returns
	public Integer test_Integer_return() {
		return new Integer(Integer.MAX_VALUE);
	}

	public Boolean test_Boolean_return() {
		return new Boolean(true);
	}

	public Double test_Double_return() {
		return new Double(Double.MAX_VALUE);
	}

	public Short test_Short_return() {
		return new Short(Short.MAX_VALUE);
	}

	public Float test_Float_return() {
		return new Float(Float.MAX_VALUE);
	}

	public Long test_Long_return() {
		return new Long(Long.MAX_VALUE);
	}

	public Date test_Date_return() {
		// The current time is used, so each call returns a different value.
		return new Date();
	}

	public String test_String_return() {
		return new String("success!");
	}

	// array args
	public void test_basic_data_type_arrays(int[] i, boolean[] b, double[] d, short[] s, float[] f, long[] l) {
		// Arrays joined to a string print their type and hash code, such as "[I@" followed by hex
		// digits, not their elements.
		System.out.println("\tBasic data type arrays:  int " + i + ", boolean " + b + ", double " + d + ", short " + s
				+ ", float " + f + ", long " + l);
	}

	public void test_object_data_type_arrays(Integer[] i, Boolean[] b, Double[] d, Short[] s, Float[] f, Long[] l,
			Date[] t, String[] str) {
		// MessageFormat falls back to toString for array arguments, so these also print as type
		// and hash code.
		Object[] testArgs = { i, b, d, s, f, l, t, str };
		System.out
				.println(MessageFormat
						.format(
								"\tObject data type arrays:  Integer {0}, Boolean {1}, Double {2}, Short {3}, Float {4}, Long {5}, Date {6}, String {7}",
								testArgs));
	}

	// array returns
	public int[] test_int_array_return() {
		// Every array-returning method holds exactly one element with the same value as its
		// single-value counterpart.
		int[] i = { Integer.MAX_VALUE };
		return i;
	}

	public boolean[] test_boolean_array_return() {
		boolean[] b = { true };
		return b;
	}

	public double[] test_double_array_return() {
		double[] d = { Double.MAX_VALUE };
		return d;
	}

	public short[] test_short_array_return() {
		short[] s = { Short.MAX_VALUE };
		return s;
	}

	public float[] test_float_array_return() {
		float[] f = { Float.MAX_VALUE };
		return f;
	}

	public long[] test_long_array_return() {
		long[] l = { Long.MAX_VALUE };
		return l;
	}

	public Integer[] test_Integer_array_return() {
		Integer[] i = { new Integer(Integer.MAX_VALUE) };
		return i;
	}

	public Boolean[] test_Boolean_array_return() {
		Boolean[] b = { new Boolean(true) };
		return b;
	}

	public Double[] test_Double_array_return() {
		Double[] d = { new Double(Double.MAX_VALUE) };
		return d;
	}

	public Short[] test_Short_array_return() {
		Short[] s = { new Short(Short.MAX_VALUE) };
		return s;
	}

	public Float[] test_Float_array_return() {
		Float[] f = { new Float(Float.MAX_VALUE) };
		return f;
	}

	public Long[] test_Long_array_return() {
		Long[] l = { new Long(Long.MAX_VALUE) };
		return l;
	}

	public Date[] test_Date_array_return() {
		Date[] d = { new Date() };
		return d;
	}

	public String[] test_String_array_return() {
		String[] s = { new String("success!") };
		return s;
	}

}
