package filenet.sim.api;

/***********************************************************************

    Base Class for balanced Java 1.4/1.5 Enum idiom implementation.
    
    Implements Typesafe Enums in Java 1.4 and 1.5 without causing 
    compile errors in 1.5

***********************************************************************/

public class Enum implements Comparable
{
    private final String  c_sName;      // Name of this constant
    private final int     c_nOrdinal;   // Ordinal of this constant

    /**  Create a new constant instance with a ordinal allocated in sequence. 
     *  Required to insure unique ordinals between derived Enum classes, since the static declarations
     *  of two derived classes otherwise would be allocated overlapping ordinals.  */
     
    protected Enum ( String sName )
    {   c_sName = new String ( sName );
        // The shared counter starts at -1, so the first sequenced constant gets ordinal 0.
        // Ordinals are unique across all subclasses that use this constructor.
        c_nOrdinal = ++s_nNextOrdinal;
    }

    /**
     * Create a new constant instance with a specified ordinal. 
     */
    protected Enum ( String sName, int nOrdinal )
    {   c_sName = new String ( sName );
        c_nOrdinal = nOrdinal;
    }

    private static int s_nNextOrdinal = -1;
    
    /** Get constant ordinal. */
    public int getOrdinal()  { return c_nOrdinal; }
    /** Get constant name string. */
    public String getName()  {  return c_sName; }
    /** String representation. */
    public String toString()  { return c_sName;  }
    /** Hash offers optimal implementation using unique ordinal */
    public int hashCode()  { return c_nOrdinal;  }
    
    /** Equals compares this to another Enum of any type by unique ordinal. */
    public boolean equals ( Object o )  {   
        // Only the ordinal is compared, so constants of different Enum subclasses with the same
        // ordinal are equal.
        return o instanceof Enum ? ( (Enum) o ).c_nOrdinal == c_nOrdinal : false; 
    }
    /** InterEnum comparison.  Compares by unique ordinal.  */
    public int compareTo (Object o) throws ClassCastException
    {   
        // Throws ClassCastException for a non-Enum argument, as Comparable allows. Subtraction is
        // enough for ordinals in normal ranges.
        return c_nOrdinal - ( (Enum) o ).c_nOrdinal;
    }

} // class Enum
