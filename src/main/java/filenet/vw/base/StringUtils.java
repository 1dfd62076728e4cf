/*
 * Splits a string into tokens, with a small command-line entry point that prints each token of its
 * first argument on its own line.
 */
package filenet.vw.base;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class StringUtils
{
	public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:04  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   mtester  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.3  $"; }

    public static String[] split( String s, String delim )
    {
        // Null or empty input yields null rather than an empty array, and main relies on this to
        // print nothing.
        if( s == null || s.length() == 0 ) return null;
        if( delim == null || s.indexOf( delim ) == -1 ) return new String[]{ s }; 
                
        // StringTokenizer treats every character of delim as a separator and drops empty tokens,
        // so split("a,,b", ",") gives ["a", "b"].
        StringTokenizer tk = new StringTokenizer( s, delim );
        ArrayList v = new ArrayList();
        while( tk.hasMoreTokens() ) {
            v.add( tk.nextToken() );
        }
        return (String[]) v.toArray(new String[0]);
    }
    
    public static void main( String[] args )
    {
        if( args.length < 1 ) {
            System.out.println( "Usage:  StringUtils string [delim]" );
            System.exit( 1 );
        }
        String delim = null;
        if( args.length > 1 ) delim = args[ 1 ];
        String[] res = split( args[ 0 ], delim );
        if( res == null ) return;
        for( int i=0, nItems = res.length; i<nItems; i++ ) {
            System.out.println( res[i] );
        }
    }
}
