/*
 * Holds static lookup tables of expression-language names for the expression builder, grouped by
 * category. MACROS is a flat list of names, and each two-dimensional table lists one function per
 * row. Placeholders are plain strings, and some pack optional or repeated parts into one element
 * with notation such as "{, time_mask}opt" or "{expr}0+", so a row's length is not always its
 * parameter count. Rows such as convert, if, max, min and sizeof appear in several tables, so a
 * change to one of them has to be repeated in each table that lists it.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

class VWFunctionConstants
{
	//
	// Each function entry holds the function name followed by its parameter names.
	//
	
	protected final static String [] MACROS =
	{	
		"ENCODED_CURRENT_USERID"
	};

	/**
	 * Rows here are in alphabetical order of function name.
	 */
	protected final static String [][] ARRAY_FUNCTIONS =
	{
		{"arraytostring", "array_field", "begin_expr", "end_expr", "separator_expr"},
		{"elementcount", "array_field"},
		{"nextelement", "array_field", "integer_expr"}
	};
	
	protected final static String [][] DATA_TYPE_CONVERSION_FUNCTIONS =
	{
		{"convert", "source_expr", "type_name"},
		{"is_valid", "expr", "type"},
		{"numbertostring", "num_expr{, num_mask}opt"},
		{"stringtotime", "string_expr{, time_mask}opt"},
		{"timetostring", "time_expr{, time_mask}opt"}		
	};

	/**
	 * Each row here is repeated word for word in the numeric, string and time tables.
	 */
	protected final static String [][] GENERAL_FUNCTIONS =
	{
		{"convert", "source_expr", "type_name"},
		{"if", "bool_expr", "expr2", "expr3"},
		{"max", "expr", "{expr}0+"},
		{"min", "expr", "{expr}0+"},		
		{"sizeof", "array_id"}
	};
	
	protected final static String [][] MSG_EXPANSION_FUNCTIONS =
	{
		{"attachment", "attachment_field"}
	};
	
	protected final static String [][] NUMERIC_FUNCTIONS =
	{
		{"abs", "num_expr"},
		{"bitor", "expr1", "expr2"},
		{"bitand", "expr1", "expr2"},
		{"bitnot", "expr"},
		{"convert", "source_expr", "type_name"},
		{"err_encode", "mod_num", "func_num", "err_num"},
		{"if", "bool_expr", "expr2", "expr3"},
		{"int", "num_expr"},
		{"max", "expr", "{expr}0+"},
		{"min", "expr", "{expr}0+"},
		{"mod", "num1", "num2"},
		{"numbertostring", "num_expr{, num_mask}opt"},
		{"random", "num"},
		{"sizeof", "array_id"}
	};
	
	protected final static String [][] NULL_FUNCTIONS =
	{
		{"is_null", "expr"},
		{"null", "time"}
	};
	
	/**
	 * Each step-response function takes a single expression placeholder.
	 */
	protected final static String [][] STEP_RESPONSE_FUNCTIONS =
	{
		{"all", "expr"},
		{"any", "expr"},
		{"count", "expr"},
		{"none", "expr"}
	};
	
	/**
	 * The largest table; it mixes string functions with general ones such as if, max, min and
	 * sizeof that also appear elsewhere.
	 */
	protected final static String [][] STRING_FUNCTIONS =
	{
		{"convert", "source_expr", "type_name"},
		{"decode", "string_expr"},
		{"encode", "string_expr"},
		{"hex", "hex_codes"},
		{"if", "bool_expr", "expr2", "expr3"},
		{"in_set", "subset_string", "superset_string"},
		{"is_number", "expr"},
		{"is_time", "str_expr, time_mask"},
		{"len", "string_expr"},
		{"lower", "string_expr"},
		{"ltrim", "string_expr{, trim_char}opt"},
		{"max", "expr", "{expr}0+"},
		{"min", "expr", "{expr}0+"},		
		{"numbertostring", "num_expr{, num_mask}opt"},
		{"repeat", "string_expr", "repeat_num"},
		{"rtrim", "string_expr{, trim_char}opt"},
		{"sizeof", "array_id"},
		{"stringtotime", "string_expr{, time_mask}opt"},
		{"strins", "source_string", "insert_string", "start_pos"},
		{"strloc", "source_string", "sub_string"},
		{"substitute", "source_string", "unwanted_string", "replacement_string"},
		{"substr", "source_string", "start_pos{, length"},
		{"timetostring", "time_expr{, time_mask}opt"},
		{"translate", "source_string", "search_string", "replace_string"},
		{"trim", "string_expr{, trim_char}opt"},
		{"upper", "string_expr"}		
	};
	
	/**
	 * Rows vary in length: systemtime and userid have no parameters. The ENCODED_CURRENT_USERID
	 * row matches the MACROS entry and holds an expression string as its second element instead of
	 * a parameter name.
	 */
	protected final static String [][] SYSTEM_INTERROGATION_FUNCTIONS =
	{
		{"systemtime"},
		{"userid"},
		{"ENCODED_CURRENT_USERID", "\"@\" + numbertostring(F_BoundUser)"}
	};
	
	/**
	 * systemtime is listed here as well as under system interrogation, with no parameters in both.
	 */
	protected final static String [][] TIME_FUNCTIONS =
	{
		{"adddays", "time_expr", "no_of_days"},
		{"addhours", "time_expr", "no_of_hours"},
		{"addminutes", "time_expr", "no_of_minutes"},
		{"addmonths", "time_expr", "no_of_months"},
		{"addseconds", "time_expr", "no_of_seconds"},
		{"addyears", "time_expr", "no_of_years"},
		{"convert", "source_expr", "type_name"},
		{"days_between", "later_time", "earlier_time"},
		{"if", "bool_expr", "expr2", "expr3"},
		{"max", "expr", "{expr}0+"},
		{"min", "expr", "{expr}0+"},		
		{"seconds_between", "later_time", "earlier_time"},
		{"sizeof", "array_id"},
		{"stringtotime", "string_expr{, time_mask}opt"},
		{"systemtime"},
		{"timetostring", "time_expr{, time_mask}opt"},
		{"weekday", "time_expr"}
	};
	
	/**
	 * Each XML function takes one string expression.
	 */
	protected final static String [][] XML_FUNCTIONS =
	{
		{"is_wellformed", "string_expr"},
		{"xmldecode", "string_expr"},
		{"xmlencode", "string_expr"}
	};
	
	/**
	 * Every row except xmltransform starts with src, context and xpath_expr. The insert variants
	 * add token, xmlrename adds new_name, and xmltransform takes only src and style_sheet.
	 */
	protected final static String [][] XPATH_XSLT_FUNCTIONS =
	{
		{"xmlbooleanexpr", "src", "context", "xpath_expr"},
		{"xmlfloatexpr", "src", "context", "xpath_expr"},
		{"xmlinsertafter", "src", "context", "xpath_expr", "token"},
		{"xmlinsertbefore", "src", "context", "xpath_expr", "token"},
		{"xmlinsertchildfirst", "src", "context", "xpath_expr", "token"},
		{"xmlinsertchildlast", "src", "context", "xpath_expr", "token"},
		{"xmlintegerexpr", "src", "context", "xpath_expr"},
		{"xmlremove", "src", "context", "xpath_expr"},
		{"xmlrename", "src", "context", "xpath_expr", "new_name"},
		{"xmlstringarrayexpr", "src", "context", "xpath_expr"},
		{"xmlstringexpr", "src", "context", "xpath_expr"},
		{"xmltransform", "src", "style_sheet"}
	};
}
