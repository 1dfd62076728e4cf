/*
 * A test driver for the expression compiler that builds two field collections with fixed sample
 * values, reads expression lines from a named file or from standard input, compiles each with
 * VWExpr.compileVWExpr against both collections, then runs it and prints the result type and
 * value, or a timing when a repetition count is given. main must parse its options before calling
 * create_fields, and create_fields must run before the loop, because compiling and running read
 * the static fieldDefs and altFieldDefs. The static os stream is shared by the output helpers and
 * is replaced by a file stream when an output file is named, while prompts, debug traces and the
 * field dump still go to System.out.
 */
package filenet.vw.base.exprcomp.test;

import filenet.vw.api.VWFieldType;
import filenet.vw.base.exprcomp.Distributions;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds the field collections and the output stream in static fields, so the static main and the
 * instance helpers share one set of state.
 */
public class jvwexptst
{

	/**
	 * Primary field collection, filled by create_fields and passed as the main field set to every
	 * compile and execute call.
	 */
	static TestFieldColImpl fieldDefs;
	/**
	 * Alternate ($) field collection, holding the same values as fieldDefs under names prefixed
	 * with 'a'.
	 */
	static TestFieldColImpl altFieldDefs;


	/**
	 * Rebuilds both collections from scratch on each call, replacing whatever they held before;
	 * the value texts printed by show_initial_field_values must be kept in step with this method
	 * by hand.
	 */
	protected void create_fields() throws Exception
	{
		// Uses an English locale so the month names parse the same way whatever the default locale
		// is; times are read in the default time zone, and parse with a ParsePosition returns null
		// instead of throwing when a text does not match.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy, MMMM dd HH:mm:ss", Locale.ENGLISH);

		fieldDefs = new TestFieldColImpl();

		// The scalar integer values include 2000000000 and -2000000000, near the int limits, so
		// expressions such as i4+i4 (4000000000) test results beyond the int range.
		fieldDefs.addField( new TestFieldImpl("i0", VWFieldType.FIELD_TYPE_INT, false, new Integer(0)) );
		fieldDefs.addField( new TestFieldImpl("i1", VWFieldType.FIELD_TYPE_INT, false, new Integer(1)) );
		fieldDefs.addField( new TestFieldImpl("i2", VWFieldType.FIELD_TYPE_INT, false, new Integer(5)) );
		fieldDefs.addField( new TestFieldImpl("i3", VWFieldType.FIELD_TYPE_INT, false, new Integer(-1)) );
		fieldDefs.addField( new TestFieldImpl("i4", VWFieldType.FIELD_TYPE_INT, false, new Integer(2000000000)) );
		fieldDefs.addField( new TestFieldImpl("i5", VWFieldType.FIELD_TYPE_INT, false, new Integer(-2000000000)) );

		// s0 holds the empty string and s3 holds 40 characters, covering the length extremes for
		// string operations.
		fieldDefs.addField( new TestFieldImpl("s0", VWFieldType.FIELD_TYPE_STRING, false, new String("")) );
		fieldDefs.addField( new TestFieldImpl("s1", VWFieldType.FIELD_TYPE_STRING, false, new String("x")) );
		fieldDefs.addField( new TestFieldImpl("s2", VWFieldType.FIELD_TYPE_STRING, false, new String("abcdef")) );
		fieldDefs.addField( new TestFieldImpl("s3", VWFieldType.FIELD_TYPE_STRING, false, new String("1234567890123456789012345678901234567890")) );

		fieldDefs.addField( new TestFieldImpl("b0", VWFieldType.FIELD_TYPE_BOOLEAN, false, new Boolean(false)) );
		fieldDefs.addField( new TestFieldImpl("b1", VWFieldType.FIELD_TYPE_BOOLEAN, false, new Boolean(true)) );

		// The float values range from 0 and negatives to 1e100 and the tiny negative -1.234e-56,
		// for testing formatting and arithmetic at the edges.
		fieldDefs.addField( new TestFieldImpl("f0", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(0D)) );
		fieldDefs.addField( new TestFieldImpl("f1", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1D)) );
		fieldDefs.addField( new TestFieldImpl("f2", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(5D)) );
		fieldDefs.addField( new TestFieldImpl("f3", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(-1D)) );
		fieldDefs.addField( new TestFieldImpl("f4", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1.23456789D)) );
		fieldDefs.addField( new TestFieldImpl("f5", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1e100D)) );
		fieldDefs.addField( new TestFieldImpl("f6", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(-1.234e-56D)) );

		// t2 falls before 1970, so its millisecond value is negative; the 'HH' pattern still
		// accepts the one-digit hour in '3:04:05' because numeric fields parse any number of
		// digits when followed by a separator.
		fieldDefs.addField( new TestFieldImpl("t0", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1970, January 1 00:00:00", new ParsePosition(0))) );
		fieldDefs.addField( new TestFieldImpl("t1", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1996, December 25 12:34:56", new ParsePosition(0))) );
		fieldDefs.addField( new TestFieldImpl("t2", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1953, February 28 3:04:05", new ParsePosition(0))) );

		// Array fields are marked by the true flag, and their elements repeat the matching scalar
		// values in the same order, so ia0's fourth element equals i3 (-1).
		Integer[] i_array = new Integer[6];
		i_array[0] = new Integer(0);
		i_array[1] = new Integer(1);
		i_array[2] = new Integer(5);
		i_array[3] = new Integer(-1);
		i_array[4] = new Integer(2000000000);
		i_array[5] = new Integer(-2000000000);
		fieldDefs.addField( new TestFieldImpl("ia0", VWFieldType.FIELD_TYPE_INT, true, i_array) );

		String[] s_array = new String[4];
		s_array[0] = new String("");
		s_array[1] = new String("x");
		s_array[2] = new String("abcdef");
		s_array[3] = new String("1234567890123456789012345678901234567890");
		fieldDefs.addField( new TestFieldImpl("sa0", VWFieldType.FIELD_TYPE_STRING, true, s_array) );

		Boolean[] b_array = new Boolean[2];
		b_array[0] = new Boolean(false);
		b_array[1] = new Boolean(true);
		fieldDefs.addField( new TestFieldImpl("ba0", VWFieldType.FIELD_TYPE_BOOLEAN, true, b_array) );

		Double[] f_array = new Double[7];
		f_array[0] = new Double(0D);
		f_array[1] = new Double(1D);
		f_array[2] = new Double(5D);
		f_array[3] = new Double(-1D);
		f_array[4] = new Double(1.23456789D);
		f_array[5] = new Double(1e100D);
		f_array[6] = new Double(-1.234e-56D);
		fieldDefs.addField( new TestFieldImpl("fa0", VWFieldType.FIELD_TYPE_FLOAT, true, f_array) );

		Date[] t_array = new Date[3];
		t_array[0] = formatter.parse("1970, January 1 00:00:00", new ParsePosition(0));
		t_array[1] = formatter.parse("1996, December 25 12:34:56", new ParsePosition(0));
		t_array[2] = formatter.parse("1953, February 28 3:04:05", new ParsePosition(0));
		fieldDefs.addField( new TestFieldImpl("ta0", VWFieldType.FIELD_TYPE_TIME, true, t_array) );

		// The alternate set mirrors fieldDefs exactly, which matches the hint that alternate
		// fields differ only by the leading 'a'.
		altFieldDefs = new TestFieldColImpl();

		altFieldDefs.addField( new TestFieldImpl("ai0", VWFieldType.FIELD_TYPE_INT, false, new Integer(0)) );
		altFieldDefs.addField( new TestFieldImpl("ai1", VWFieldType.FIELD_TYPE_INT, false, new Integer(1)) );
		altFieldDefs.addField( new TestFieldImpl("ai2", VWFieldType.FIELD_TYPE_INT, false, new Integer(5)) );
		altFieldDefs.addField( new TestFieldImpl("ai3", VWFieldType.FIELD_TYPE_INT, false, new Integer(-1)) );
		altFieldDefs.addField( new TestFieldImpl("ai4", VWFieldType.FIELD_TYPE_INT, false, new Integer(2000000000)) );
		altFieldDefs.addField( new TestFieldImpl("ai5", VWFieldType.FIELD_TYPE_INT, false, new Integer(-2000000000)) );

		altFieldDefs.addField( new TestFieldImpl("as0", VWFieldType.FIELD_TYPE_STRING, false, new String("")) );
		altFieldDefs.addField( new TestFieldImpl("as1", VWFieldType.FIELD_TYPE_STRING, false, new String("x")) );
		altFieldDefs.addField( new TestFieldImpl("as2", VWFieldType.FIELD_TYPE_STRING, false, new String("abcdef")) );
		altFieldDefs.addField( new TestFieldImpl("as3", VWFieldType.FIELD_TYPE_STRING, false, new String("1234567890123456789012345678901234567890")) );

		altFieldDefs.addField( new TestFieldImpl("ab0", VWFieldType.FIELD_TYPE_BOOLEAN, false, new Boolean(false)) );
		altFieldDefs.addField( new TestFieldImpl("ab1", VWFieldType.FIELD_TYPE_BOOLEAN, false, new Boolean(true)) );

		altFieldDefs.addField( new TestFieldImpl("af0", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(0D)) );
		altFieldDefs.addField( new TestFieldImpl("af1", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1D)) );
		altFieldDefs.addField( new TestFieldImpl("af2", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(5D)) );
		altFieldDefs.addField( new TestFieldImpl("af3", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(-1D)) );
		altFieldDefs.addField( new TestFieldImpl("af4", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1.23456789D)) );
		altFieldDefs.addField( new TestFieldImpl("af5", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(1e100D)) );
		altFieldDefs.addField( new TestFieldImpl("af6", VWFieldType.FIELD_TYPE_FLOAT, false, new Double(-1.234e-56D)) );

		altFieldDefs.addField( new TestFieldImpl("at0", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1970, January 1 00:00:00", new ParsePosition(0))) );
		altFieldDefs.addField( new TestFieldImpl("at1", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1996, December 25 12:34:56", new ParsePosition(0))) );
		altFieldDefs.addField( new TestFieldImpl("at2", VWFieldType.FIELD_TYPE_TIME, false, formatter.parse("1953, February 28 3:04:05", new ParsePosition(0))) );

		Integer[] ai_array = new Integer[6];
		ai_array[0] = new Integer(0);
		ai_array[1] = new Integer(1);
		ai_array[2] = new Integer(5);
		ai_array[3] = new Integer(-1);
		ai_array[4] = new Integer(2000000000);
		ai_array[5] = new Integer(-2000000000);
		altFieldDefs.addField( new TestFieldImpl("aia0", VWFieldType.FIELD_TYPE_INT, true, ai_array) );

		String[] as_array = new String[4];
		as_array[0] = new String("");
		as_array[1] = new String("x");
		as_array[2] = new String("abcdef");
		as_array[3] = new String("1234567890123456789012345678901234567890");
		altFieldDefs.addField( new TestFieldImpl("asa0", VWFieldType.FIELD_TYPE_STRING, true, as_array) );

		Boolean[] ab_array = new Boolean[2];
		ab_array[0] = new Boolean(false);
		ab_array[1] = new Boolean(true);
		altFieldDefs.addField( new TestFieldImpl("aba0", VWFieldType.FIELD_TYPE_BOOLEAN, true, ab_array) );

		Double[] af_array = new Double[7];
		af_array[0] = new Double(0D);
		af_array[1] = new Double(1D);
		af_array[2] = new Double(5D);
		af_array[3] = new Double(-1D);
		af_array[4] = new Double(1.23456789D);
		af_array[5] = new Double(1e100D);
		af_array[6] = new Double(-1.234e-56D);
		altFieldDefs.addField( new TestFieldImpl("afa0", VWFieldType.FIELD_TYPE_FLOAT, true, af_array) );

		Date[] at_array = new Date[3];
		at_array[0] = formatter.parse("1970, January 1 00:00:00", new ParsePosition(0));
		at_array[1] = formatter.parse("1996, December 25 12:34:56", new ParsePosition(0));
		at_array[2] = formatter.parse("1953, February 28 3:04:05", new ParsePosition(0));
		altFieldDefs.addField( new TestFieldImpl("ata0", VWFieldType.FIELD_TYPE_TIME, true, at_array) );

	} // create_fields

	/**
	 * Shared output stream for results; main swaps it for a file stream when a second file
	 * argument is given.
	 */
	static PrintStream os = System.out;


	/**
	 * Prints an optional message and the help text, then ends the process with status 1, so code
	 * after a call to it in main never runs.
	 */
	protected static void usage( String errMsg )
	{
		if( errMsg != null )
			os.print(errMsg + "\n");

		os.print("Usage: jvwexptst [-o] [-d] [-r <reps>] [infile outfile]\n");
		os.print("       -o:  output opcodes\n");
		os.print("       -x:  debug traces the parser execution\n");
		os.print("       -d:  debug traces the runtime expression execution (pushes and pops)\n");
		os.print("       -r <reps>:  execute each expression <reps> times and report timings\n");
		os.print("       infile:  input file of expressions (implies non-interactive)\n");
		os.print("       outfile:  output file of expression evaluations or timings\n");

		System.exit(1);
	}


	/**
	 * Explains the ':=' and '::' line prefixes that main checks for when it picks the compiled
	 * expression type.
	 */
	private void show_hints()
	{
		os.print("Alternate ($) fields are identical except that their names start with 'a'.\n");
		os.print("Reference expressions are indicated by prefixing them with ':='.\n");
		os.print("Implicit conversions are indicated by prefixing them with '::' and \n");
		os.print("   using a ';' after the conversion (e.g. '::integer;1.0').\n");
		os.print("type 'h' or '?' to repeat this information.\n");
	}


	/**
	 * Prints fixed text rather than reading the collections, so it shows the values create_fields
	 * sets only while the two are kept in step.
	 */
	private void show_initial_field_values()
	{
		os.print("Fields:\n");

		os.print("i0:integer(0) ");
		os.print("i1:integer(1) ");
		os.print("i2:integer(5) ");
		os.print("i3:integer(-1) ");
		os.print("i4:integer(2000000000)\n");

		os.print("i5:integer(-2000000000) ");
		os.print("s0:string('') ");
		os.print("s1:string('x') ");
		os.print("s2:string('abcdef')\n");

		os.print("s3:string('1234567890123456789012345678901234567890') ");
		os.print("b0:boolean(false)\n");

		os.print("b1:boolean(true) ");
		os.print("f0:float(0.0) ");
		os.print("f1:float(1.0) ");
		os.print("f2:float(5.0) ");
		os.print("f3:float(-1.0)\n");

		os.print("f4:float(1.23456789) ");
		os.print("f5:float(1e100) ");
		os.print("f6:float(-1.234e-56)\n");

		os.print("t0:time('1970, January 1 00:00:00') ");
		os.print("t1:time('1996, December 25 12:34:56')\n");
		os.print("t2:time('1953, February 28 3:04:05') ");
		os.print("\n");

		os.print("ia0:integer[]({0,1,5,-1,2000000000,-2000000000})\n");
		os.print("sa0:string({'','x','abcdef','1234567890123456789012345678901234567890'})\n");
		os.print("ba0:boolean({false,true})\n");
		os.print("fa0:float({0.0,1.0,5.0,-1.0,1.23456789,1e100,-1.234e-56})\n");
		os.print("ta0:time({'1970, January 1 00:00:00','1996, December 25 12:34:56','1953, February 28 3:04:05'})\n");
	}


	/**
	 * A null errors array means compilation succeeded, so nothing is printed.
	 */
	private static void print_syntax_errors( String errors[], String expr)
	{
		if( errors == null )
			return;

		os.print("    >>>Expression error!<<<\n");

		if( expr != null )
		{
			os.print("    "+expr+"\n");

			// Column ruler printed under the expression at the same four-space indent, with '_' at
			// every tenth column (10, 20, ...), so error positions can be matched to characters.
			os.print("    123456789_123456789_123456789_123456789_123456789_123456789_123456789\n");
		}

		for( int i=0; i<errors.length; i++ )
			os.print("   "+errors[i]+"\n");
	}


	/**
	 * Rejects any value that VWFieldType.isValid refuses, then prints a type label and the value
	 * between >>> and <<< markers.
	 */
	private static void output_object( Object res) throws Exception
	{
		if( !VWFieldType.isValid( res ) )
			throw new Exception("Type of res parameter,"+res.getClass().toString()+", is not a valid field value");

		if( res instanceof Integer )
			os.print("    Integer:       ");
		else if( res instanceof Double )
			os.print("    Float:         ");
		else if( res instanceof String )
			os.print("    String:        ");
		else if( res instanceof Boolean )
			os.print("    Boolean:       ");
		else if( res instanceof Date )
			os.print("    Time:          ");
		else if( res.getClass().isArray() )
		{
			// Arrays print each element through a recursive call, framed by ---- lines, so each
			// element gets its own type label.
			os.print("----Array\n");
			int size = ((Object[])res).length;
			for( int i=0; i<size; i++ )
				output_object(((Object[])res)[i]);
			os.print("----\n");
		}

		// Array values skip the final value line because their elements were already printed one
		// by one.
		if( !res.getClass().isArray() )
			os.print(">>>"+String.valueOf(res)+"<<<\n");
	}


	/**
	 * Protected, so the instance is only created by main, which uses it to reach the instance
	 * helpers.
	 */
	protected jvwexptst()
	{
	}


	public static void main( String[] args )
	{
		boolean opcodesFlag = false;
		boolean parserDebugFlag = false;
		boolean exprDebugFlag = false;
		boolean useFile = false;
		boolean useRef = false;
		boolean useConv = false;

		LineNumberReader lnr = null;
		File inputFile = null;

		String exprLine = null;
		String[] errStrs = null;
		VWCompiledExpr outExpr = null;
		Object res = null;

		// Environment data handed to every execute call, holding a user id and the Distributions
		// singleton under fixed keys.
		Hashtable myEnvData = new Hashtable();
		myEnvData.put("UserId", "JohnSmith");
		myEnvData.put("SimDistributions", Distributions.getInstance());

		try
		{
			jvwexptst tester = new jvwexptst();

			String inFileName = null;
			String outFileName = null;
			long repetitions = 0L;

			// Options are matched by prefix in this order, so "-xyz" counts as -x, while -o must
			// match exactly, ignoring case; the first non-option argument is the input file, the
			// second the output file, and any later ones are ignored.
			for( int argIdx = 0; argIdx < args.length; argIdx++ )
			{
				if( args[argIdx].equalsIgnoreCase("-o") )
					opcodesFlag = true;

				else if( args[argIdx].startsWith("-r") )
				{
					// Accepts the count attached or separate: "-r500" gives substring(2) = "500",
					// while "-r 500" reads the next argument; a non-numeric count throws
					// NumberFormatException, which reaches the outer catch and ends the run.
					if( args[argIdx].length() > 2 )
						repetitions = Long.parseLong( args[argIdx].substring( 2 ) );
					else
					{
						argIdx++;
						if( argIdx == args.length )
							usage("Missing repetition count after -r argument");
						repetitions = Long.parseLong( args[argIdx] );
					}
				}

				else if( args[argIdx].startsWith("-x") )
				{
					parserDebugFlag = true;
					// Parser tracing is switched on globally right away, before any expression is
					// compiled.
					VWExpr.debug(true);
				}

				else if( args[argIdx].startsWith("-d") )
					exprDebugFlag = true;

				else if( args[argIdx].startsWith("-?") || args[argIdx].startsWith("-h") )
					usage(null);

				else if( args[argIdx].startsWith("-") )
					usage("Invalid option "+args[argIdx]);

				else if( inFileName == null )
				{
					// The readability check comes before opening, so an unreadable path exits
					// through usage instead of failing inside FileReader.
					inFileName = args[argIdx];
					inputFile = new File( args[argIdx] );
					if( !inputFile.canRead() )
						usage("Can't read input file <"+args[argIdx]+">");
					else
					{
						lnr = new LineNumberReader( new FileReader( inFileName ) );
						useFile = true;
					}
				}
				else if( outFileName == null )
				{
					outFileName = args[ argIdx ];
					try
					{
						// From here on all os output goes to the file; if the file cannot be
						// opened, usage reports the error and exits.
						os = new PrintStream( new FileOutputStream( outFileName ) );
					}
					catch( Exception e )
					{
						usage("Can't open output file <"+args[argIdx]+"> "+e.toString());
					}
				}
			}

			// Printed after the argument loop, so the path goes to the output file when one was
			// named.
			if( inputFile != null )
				os.print("Input file : "+inputFile.getAbsolutePath()+"\n");

			// Without an input file, lines come from standard input and the run is interactive.
			if( lnr == null ) // didn't have a file for input lines?
				lnr = new LineNumberReader( new InputStreamReader( System.in ) );

			tester.create_fields(); 

			// Interactive runs show the field table and hints once, before the first prompt.
			if( !useFile )
			{
				tester.show_initial_field_values();
				tester.show_hints();
			}

			// The loop ends at end of input, on a quit word or on EOFException; any other
			// exception not caught inside escapes to the outer catch and ends main.
			for( ;; )
			{
				try
				{
					if( !useFile)
						System.out.print("Expression?  ");
					exprLine = lnr.readLine();

					if( exprLine == null )
						break;

					if( exprLine.equalsIgnoreCase("q") || exprLine.equalsIgnoreCase("quit")
						|| exprLine.equalsIgnoreCase("exit") || exprLine.equalsIgnoreCase("x") )
						break;

					// Blank lines are skipped without being echoed.
					if( exprLine.length() == 0 )
						continue;

					// A line starting with "--" in double quotes is echoed and, unless the
					// previous expression was a reference one, also printed as the String "--";
					// useRef still holds the previous line's value here because it is reset
					// further down.
					if( exprLine.startsWith("\"--\"") )
					{
						os.print(exprLine+"\n");

						if( useRef ) {}
						else
							output_object("--");

						continue;
					}
					else if( exprLine.equalsIgnoreCase("h") || exprLine.equalsIgnoreCase("help")
							|| exprLine.equalsIgnoreCase("?") )
					{
						tester.show_initial_field_values();
						tester.show_hints();
						continue;
					}
					else if( exprLine.equalsIgnoreCase("w") || exprLine.equalsIgnoreCase("wobs") )
					{
						tester.dump_wobs();
						continue;
					}

					// File mode echoes the raw line so the output reads like the input, while
					// interactive mode wraps it in brackets.
					if( useFile )
						os.print(exprLine+"\n");
					else
						os.print("Expr=["+exprLine+"]\n");

					// Cleared so a result from the previous expression cannot carry over into this
					// one's output.
					res = null;

					// ':=' marks a reference expression, '::' an implicit conversion
					useRef = exprLine.startsWith(":=");
					useConv = exprLine.startsWith("::");

					// The prefix picks the compiled expression class, and both get the same
					// runtime trace setting, writing to System.out.
					if( useRef )
					{
						outExpr = new VWCompiledRefExpr();
						outExpr.debug( exprDebugFlag, System.out );
					}
					else
					{
						outExpr = new VWCompiledExpr();
						outExpr.debug( exprDebugFlag, System.out );
					}

					// The whole line, including any ':=' or '::' prefix, is compiled against both
					// field sets into outExpr; a null return means success, otherwise it holds the
					// error messages.
					errStrs =
						VWExpr.compileVWExpr(
							exprLine, fieldDefs, altFieldDefs,
							true, outExpr
						);

					if( errStrs != null )
					{
						print_syntax_errors( errStrs, exprLine );
						continue;
					}

					if( !useFile )
					{
						os.print("Result compiled type = ");
						if( outExpr.getResultIsArray() )
							os.print("Array of ");
						os.print( VWFieldType.getLocalizedString( outExpr.getResultType() ) + "\n" );
					}

					// The opcode listing comes from the compiled expression's toString.
					if( opcodesFlag )
						os.print("OPCODES are:  "+ outExpr.toString() + "\n");

					// Timing mode runs the expression repetitions times and prints only the
					// elapsed time, never the result; the two branches do the same work, and an
					// exception thrown here is not caught inside the loop, so it ends the run.
					if( repetitions > 0L )
					{
						// The timer is created immediately before each loop so its reading covers
						// only the executions.
						ATimer timer = null;
						if( useRef )
						{
							timer = new ATimer();
							for( long count = 0L; count < repetitions; count++ )
								res = outExpr.execute( fieldDefs, altFieldDefs, myEnvData );
						}

						else
						{
							timer = new ATimer();
							for( long count = 0L; count < repetitions; count++ )
								res = outExpr.execute( fieldDefs, altFieldDefs, myEnvData );
						}
						os.print(String.valueOf(timer.getElapsed())+" milliseconds elapsed time ("+ String.valueOf(repetitions) +" repetitions)"+"\n");
						continue;
					}

					else
					{
						if( !useFile )
							os.print("Evaluating expression...\n");
						// A failure during a single execution is reported and the loop moves on to
						// the next line.
						try
						{
							if( useRef )
								res = outExpr.execute( fieldDefs, altFieldDefs, myEnvData ); 
							else
								res = outExpr.execute( fieldDefs, altFieldDefs, myEnvData ); 
						}
						catch( Exception e )
						{
							os.print("    >>>Exception:  "+ e.getMessage()+"<<\n");
							continue;
						}
					}

					// The runtime result type is shown only for value expressions in interactive
					// mode.
					if( !useFile )
					{
						if( !useRef )
						{
							os.print("Result type = ");
							if( outExpr.getResultIsArray() )
								os.print("Array of ");
							os.print( VWFieldType.getLocalizedString( outExpr.getResultType() ) + "\n");
						}
					}

					if( !useRef )
						output_object( res );
					
					else
					{
						// For a reference expression the result is not printed as a value; the
						// field name and alternate flag come from the compiled reference, and res
						// is shown only as the index of an indexed array element.
						os.println("Field Name = " + ( (VWCompiledRefExpr)outExpr ).getName() );
						os.println("Alternate = " + ( (VWCompiledRefExpr)outExpr ).getIsAlt() );
						if( ( (VWCompiledRefExpr)outExpr ).getIsIndexed() )
							os.println("The expression is an indexed array element, and the index is " + res.toString() );
					}
				}
				catch( EOFException eofE )
				{
					break;
				}			

			} // loop 'forever', prompting for and executing expressions
		}
		catch( Exception e )
		{
			// Fatal errors are reported on System.out, not os, so they reach the console even when
			// output goes to a file.
			System.out.println("e.toString() = "+e.toString() + " , e.getMessage() = "+ e.getMessage());
			System.out.println("");
			e.printStackTrace();
		}

	} // main


	/**
	 * Lists every field of both collections through each field's toString, always on System.out,
	 * even when results go to an output file.
	 */
	private void dump_wobs() throws Exception
	{
		Enumeration fieldDefs_Fields = fieldDefs.getFields();
		if( fieldDefs_Fields != null )
		{
			System.out.print("FIELDS FROM fieldDefs"+"\n");

			while( fieldDefs_Fields.hasMoreElements() )
				System.out.print("   "+fieldDefs_Fields.nextElement().toString()+"\n");
		}
		else
			System.out.print("Got a null enumeration for the fields of fieldDefs."+"\n");

		Enumeration altFieldDefs_Fields = altFieldDefs.getFields();
		if( altFieldDefs_Fields != null )
		{
			System.out.print("FIELDS FROM altFieldDefs"+"\n");
			while( altFieldDefs_Fields.hasMoreElements() )
				System.out.print("   "+altFieldDefs_Fields.nextElement().toString()+"\n");
		}
		else
			System.out.print("Got a null enumeration for the fields of altFieldDefs."+"\n");
	}

} // class jvwexptst
