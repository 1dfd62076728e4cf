package filenet.vw.integrator.adaptors.java;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.IVWAdaptor;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Component adaptor for Java target classes. The target method is looked up
 * by its signature and invoked via the Java reflection API.
 * 
 */
public class VWJavaAdaptor implements IVWAdaptor {
	protected Class target_class = null;
	protected Object target_object = null;
	protected Method[] target_methods = null;
	protected VWXMLWrapper component_descriptor_doc = null;

	protected Class Boolean_class = null;
	protected Class Double_class = null;
	protected Class Float_class = null;
	protected Class Integer_class = null;
	protected Class Long_class = null;
	protected Class Short_class = null;

	protected Class boolean_array_class = null;
	protected Class double_array_class = null;
	protected Class float_array_class = null;
	protected Class integer_array_class = null;
	protected Class long_array_class = null;
	protected Class short_array_class = null;

	protected Class Boolean_array_class = null;
	protected Class Double_array_class = null;
	protected Class Float_array_class = null;
	protected Class Integer_array_class = null;
	protected Class Long_array_class = null;
	protected Class Short_array_class = null;

	/**
	 * Millisecond time that marks "no date" when dates are exchanged with the process.
	 */
	private final static Long NO_DATE = new Long("-2000000000000");
	/**
	 * Set by init only when the target is the CEOperations class, and it enables the NO_DATE
	 * translation in both directions.
	 */
	protected boolean DateHandlingSpecial = false;
	static int id = 0;

	/**
	 * Trace logger for the component integrator.
	 * 
	 * @see filenet.vw.base.logging.Logger
	 * @see filenet.vw.base.logging.Level
	 */
	protected static Logger logger = 
		Logger.getLogger("filenet.vw.ComponentIntegrator");

	// lazily resolved java.util.Date class
	static Class dateClass;

	/**
	 * Turns on special date handling only for one specific target class, whose name must match
	 * exactly.
	 */
	private void checkDateHandlingSpecial(String target_class_name) {
		DateHandlingSpecial = target_class_name != null
				&& target_class_name
						.equals("com.filenet.wcm.toolkit.server.operations.CEOperations");
	}

	public VWJavaAdaptor() {
		logger.entering("VWJavaAdaptor", "<init>");
		// Any failure while loading these classes is only logged, so a field may stay null and
		// cause a NullPointerException later in convert_param.
		try {
			Boolean_class = Class.forName("java.lang.Boolean");
			Double_class = Class.forName("java.lang.Double");
			Float_class = Class.forName("java.lang.Float");
			Integer_class = Class.forName("java.lang.Integer");
			Long_class = Class.forName("java.lang.Long");
			Short_class = Class.forName("java.lang.Short");

			Boolean_array_class = Class.forName("[Ljava.lang.Boolean;");
			Double_array_class = Class.forName("[Ljava.lang.Double;");
			Float_array_class = Class.forName("[Ljava.lang.Float;");
			Integer_array_class = Class.forName("[Ljava.lang.Integer;");
			Long_array_class = Class.forName("[Ljava.lang.Long;");
			Short_array_class = Class.forName("[Ljava.lang.Short;");

			boolean_array_class = Class.forName("[Z");
			double_array_class = Class.forName("[D");
			float_array_class = Class.forName("[F");
			integer_array_class = Class.forName("[I");
			long_array_class = Class.forName("[J");
			short_array_class = Class.forName("[S");

		} catch (Exception e) {
			logger.log(Level.FINE, "VWJavaAdaptor::<init> exception.", e);
		}
		logger.exiting("VWJavaAdaptor", "<init>");
	}

	/**
	 * Adapts process values to the parameter type the target method declares, since process data
	 * carries Integer, Double and Boolean, and their arrays, while the method may want narrower or
	 * primitive types. A value whose type matches no branch is returned unchanged, and so is null.
	 * Narrowing truncates, so a Double of 3.9 becomes a Long of 3 and an Integer of 70000 becomes
	 * a Short of 4464.
	 */
	protected Object convert_param(Class param_type, Object param_value) throws Exception {
		Object result = param_value;

		// In special date mode a Date holding the NO_DATE sentinel time becomes a null argument,
		// and every other Date passes through unchanged. When the mode is off, a Date parameter
		// falls through to the branches below, none of which match, so the value is left as is.
		if (param_type.equals(dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass)
				&& DateHandlingSpecial) {
			if (param_value != null && param_value instanceof Date) {
				if (NO_DATE.longValue() == ((Date) param_value).getTime())
					result = null;
			}
		} else if (param_type.equals(Short_class) || param_type.equals(short.class)) {
			if (Integer_class.isInstance(param_value)) { // only Integer ->
															// Short is supported
				result = new Short(((Number) param_value).shortValue());
			}
		} else if (param_type.equals(Float_class) || param_type.equals(float.class)) {
			if (Double_class.isInstance(param_value)) { // only Double -> Float
														// is supported
				result = new Float(((Number) param_value).floatValue());
			}
		} else if (param_type.equals(Long_class) || param_type.equals(long.class)) {
			if (Double_class.isInstance(param_value)) { // only Double -> Long
														// is supported
				result = new Long(((Number) param_value).longValue());
			}
		} else if (param_type.equals(Short_array_class)) {
			if (Integer_array_class.isInstance(param_value)) // only Integer
																// array ->
																// Short array is
																// supported
			{
				Integer val[] = (Integer[]) param_value;
				result = new Short[val.length];
				// A null element in the source array throws a NullPointerException here; the same
				// holds for every array loop below.
				for (int i = 0; i < val.length; i++) {
					((Short[]) result)[i] = new Short(val[i].shortValue());
				}
			}
		} else if (param_type.equals(Float_array_class)) {
			if (Double_array_class.isInstance(param_value)) // only Double
																// array -> Float
																// array is
																// supported
			{
				Double val[] = (Double[]) param_value;
				result = new Float[val.length];
				for (int i = 0; i < val.length; i++) {
					((Float[]) result)[i] = new Float(val[i].floatValue());
				}
			}
		} else if (param_type.equals(Long_array_class)) {
			if (Double_array_class.isInstance(param_value)) // only Double
																// array -> Long
																// array is
																// supported
			{
				Double val[] = (Double[]) param_value;
				result = new Long[val.length];
				for (int i = 0; i < val.length; i++) {
					((Long[]) result)[i] = new Long(val[i].longValue());
				}
			}
		} else if (param_type.equals(integer_array_class)) {
			if (Integer_array_class.isInstance(param_value)) // only Integer
																// array ->
																// integer array
																// is supported
			{
				Integer val[] = (Integer[]) param_value;
				result = new int[val.length];
				for (int i = 0; i < val.length; i++) {
					((int[]) result)[i] = val[i].intValue();
				}
			}
		} else if (param_type.equals(boolean_array_class)) {
			if (Boolean_array_class.isInstance(param_value)) // only Boolean
																// array ->
																// boolean array
																// is supported
			{
				Boolean val[] = (Boolean[]) param_value;
				result = new boolean[val.length];
				for (int i = 0; i < val.length; i++) {
					((boolean[]) result)[i] = val[i].booleanValue();
				}
			}
		} else if (param_type.equals(double_array_class)) {
			if (Double_array_class.isInstance(param_value)) // only Double
																// array ->
																// double array
																// is supported
			{
				Double val[] = (Double[]) param_value;
				result = new double[val.length];
				for (int i = 0; i < val.length; i++) {
					((double[]) result)[i] = val[i].doubleValue();
				}
			}
		} else if (param_type.equals(short_array_class)) {
			if (Integer_array_class.isInstance(param_value)) // only Integer
																// array ->
																// short array is
																// supported
			{
				Integer val[] = (Integer[]) param_value;
				result = new short[val.length];
				for (int i = 0; i < val.length; i++) {
					((short[]) result)[i] = val[i].shortValue();
				}
			}
		} else if (param_type.equals(float_array_class)) {
			if (Double_array_class.isInstance(param_value)) // only Double
																// array -> float
																// array is
																// supported
			{
				Double val[] = (Double[]) param_value;
				result = new float[val.length];
				for (int i = 0; i < val.length; i++) {
					((float[]) result)[i] = val[i].floatValue();
				}
			}
		} else if (param_type.equals(long_array_class)) {
			if (Double_array_class.isInstance(param_value)) // only Double
																// array -> long
																// array is
																// supported
			{
				Double val[] = (Double[]) param_value;
				result = new long[val.length];
				for (int i = 0; i < val.length; i++) {
					((long[]) result)[i] = val[i].longValue();
				}
			}
		}
		return result;
	}

	/**
	 * Initializes the adaptor from the component descriptor: loads the target
	 * class named in it and, where possible, creates an instance of it.
	 * 
	 * @param component_descriptor
	 *            A string containing the XML descriptor for the configuration
	 *            parameters associated with the target component.
	 * @exception java.lang.Exception
	 *                An error occurred while initializing the adaptor.
	 * @see filenet.vw.integrator.IVWAdaptor#init
	 */
	public void init(String component_descriptor) throws Exception {
		logger.entering("VWJavaAdaptor", "init");
		component_descriptor_doc = new VWXMLWrapper(component_descriptor);

		String target_class_name = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(),
				"target_class");

		logger.finest("VWJavaAdaptor", "init", "target class: " + target_class_name);

		if (target_class_name == null) {
			throw new VWException("vw.integrator.adaptors.java.TargetClassNotDefined",
					"Target class not specified in component descriptor.");
		}

		// Class.forName throws rather than returning null, so a class that cannot be found
		// surfaces as a ClassNotFoundException, not as the VWException below.
		target_class = Class.forName(target_class_name);

		if (target_class == null) {
			throw new VWException("vw.integrator.adaptors.java.CantLoadTargetClass",
					"Unable to load target class: {0}.", target_class_name);
		}

		try {
			// Failing to instantiate is tolerated, which leaves target_object null. An
			// IllegalAccessException is not caught and propagates to the caller.
			target_object = target_class.newInstance();
		} catch (InstantiationException ie) {
			// target class could not be instantiated, ignore
		}

		target_methods = target_class.getDeclaredMethods();

		checkDateHandlingSpecial(target_class_name);
		logger.exiting("VWJavaAdaptor", "init");
	}

	/**
	 * Executes the target component method specified by the 'signature'
	 * parameter. The parameters are taken from the VWStepElement. If the step
	 * element has one parameter more than the target method, the last one
	 * receives the method's return value.
	 * 
	 * @param se
	 *            The step element associated with the target component.
	 * @param signature
	 *            The fully qualified signature (including parameters) for the
	 *            method of the target component to call.
	 * @exception java.lang.Exception
	 *                An error occurred while executing the target component.
	 * @see filenet.vw.integrator.IVWAdaptor#execute
	 */
	public void execute(VWStepElement se, String signature) throws Exception {
		logger.entering("VWJavaAdaptor", "execute");
		logger.finest("VWJavaAdaptor", "execute", "signature:  " + signature);

		if (signature == null) {
			throw new VWException("vw.integrator.adaptors.java.SignatureNotDefined",
					"Signature not defined.");
		}

		// getMethods() lists only public methods, inherited ones included, while init stores
		// getDeclaredMethods() in target_methods, which execute does not use.
		Method methods[] = target_class.getMethods();
		Method method = null;

		boolean no_return_value = true;

		for (int i = 0; i < methods.length; i++) {
			// Matching uses Method.toString(), so the signature must be the full text, including
			// modifiers, return type, declaring class and the exception list.
			if (methods[i].toString().equals(signature)) {
				method = methods[i];
				break;
			}
		}

		if (method == null) {
			throw new VWException("vw.integrator.adaptors.java.TargetMethodNotFound",
					"Unable to find target method: {0}.", signature);
		}

		Class param_types[] = method.getParameterTypes();

		// Parameters of every field type are read, but only the user-defined ones, not the
		// system fields.
		VWParameter[] se_params = se.getParameters(VWFieldType.ALL_FIELD_TYPES, VWStepElement.FIELD_USER_DEFINED);
		Object params[] = null;

		if (se_params != null) {
			// The step may carry exactly one extra parameter beyond the method's own, and that
			// last one receives the return value. For a two-argument method, a step with 2 or 3
			// parameters is accepted and any other count is rejected.
			if ((param_types.length != se_params.length)
					&& (param_types.length != (se_params.length - 1))) {
				throw new VWException("vw.integrator.adaptors.java.ParameterCountMismatch",
						"Process parameter count does not match target method ({0}).", signature);
			}

			if (param_types.length != se_params.length) {
				no_return_value = false;
			}

			// Only the first param_types.length step values are passed as arguments; the trailing
			// return-value parameter is never converted or passed.
			params = new Object[param_types.length];

			for (int i = 0; i < param_types.length; i++) {
				params[i] = convert_param(param_types[i], se_params[i].getValue());
			}
		}

		// When se_params is null, params stays null, which reflection accepts only for a method
		// with no parameters. target_object is null when the target class could not be
		// instantiated, so only static methods can then be invoked.
		Object result = method.invoke(target_object, params);

		// copy the return value into the process, but only if the step
		// element has a parameter for it

		if (!no_return_value) {
			// In special date mode a null Date result is written back as the NO_DATE marker, the
			// reverse of convert_param's mapping of NO_DATE to null.
			if (method.getReturnType()
					.equals(dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass)
					&& DateHandlingSpecial) {
				if (result == null)
					result = new Date(NO_DATE.longValue());
			}
			// Any other null result, including that of a void method, is not written, so the
			// process field keeps its value.
			if (result != null) {
				se.setParameterValue(se_params[se_params.length - 1].getName(), result, true);
			}
		}
		logger.exiting("VWJavaAdaptor", "execute");
	}

	/**
	 * Stops the adaptor. Does nothing.
	 * 
	 * @exception java.lang.Exception
	 *                An error occurred while stopping the adaptor.
	 * @see filenet.vw.integrator.IVWAdaptor#stop
	 */
	public void stop() throws Exception {
	} // stop()

	/**
	 * Turns the checked ClassNotFoundException into an Error so that it can be used inline inside
	 * an expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
