package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWField;

import java.io.Serializable;
import java.util.Date;

/**
 * VWRoster class
 *
 * A roster session: queries the work objects of a roster, creates new ones and reads the
 * roster's definition, count and statistics.
 */
public final class VWRoster extends VWPersistentCollection implements Serializable
{
    private static final long serialVersionUID = 119041;

    /**
     * Used only by createQuery, as in VWQueue.
     */
    protected int bufferSize = 50;

    /**
     * The data fields of a new work object, fetched by the first createWorkObject.
     */
    protected transient VWField[] newWorkObjectFields = null;

    protected VWRoster( String in_name, VWSession in_serviceSession )
            throws VWException
    {
        super( in_name, in_serviceSession );
    }

    /**
     * The destination is built from the service name, the isolated region and this roster's name.
     */
    protected String getDestination( String serviceName, int isolatedRegion )
    {
        return VWCommandSession.rosterDestination( serviceName, isolatedRegion, name );
    }

    /**
     * Any fetch type VWFetchType accepts is allowed, except queue elements.
     */
    public VWRosterQuery createQuery( String indexName, Object[] minValues, Object[] maxValues, int queryFlags, String filter, Object[] substitutionVars, int fetchType )
            throws VWException
    {
        // A roster holds no queue elements.
        if ( !VWFetchType.isValid( fetchType ) || fetchType == VWFetchType.FETCH_TYPE_QUEUE_ELEMENT )
            throw new VWException( "vw.api.VWRosterfetchTypeInvalid", "Fetch type for VWRoster is not valid. {0}", new Integer( fetchType ) );
        // bufferSize is an int passed by value, so a later setBufferSize does not affect a query
        // already created.
        return new VWRosterQuery( this, indexName, minValues, maxValues, queryFlags, filter, substitutionVars, 1, bufferSize, fetchType );
    }

    public VWNewWorkObject createWorkObject()
            throws VWException
    {
        // Fetched from the server once per instance. The field is transient, so after
        // deserialization it is null and is fetched again on the next call.
        if ( newWorkObjectFields == null )
            newWorkObjectFields = cmdSession.getNewWorkObjectFields( null, name );
        return new VWNewWorkObject( this );
    }

    /**
     * The data fields a new work object of this roster starts with.
     */
    protected VWField[] getNonSystemFields()
    {
        // Null until createWorkObject has run at least once.
        return newWorkObjectFields;
    }

    public int fetchCount()
            throws VWException
    {
        return cmdSession.getRosterCount( null, 0 ).intValue();
    }

    public VWRosterDefinition fetchRosterDefinition()
            throws VWException
    {
        return cmdSession.getRosterDefinition( null, name );
    }

    public VWRosterStats fetchStatistics( Date startTime, Date endTime, int timeUnits )
            throws VWException
    {
        // Checked before the server call, so an invalid unit never reaches the server.
        if ( !VWTimeUnitType.isValid( timeUnits ) )
            throw new VWException( "vw.api.VWRosterInvalidTimeUnitType", "Invalid time unit type." );

        VWRosterStats result = cmdSession.getRosterStatistics( null, 0, startTime, endTime, timeUnits );
        // The returned statistics are labelled with this roster's name.
        result.setClassName( this.name );
        return result;
    }

    public void setBufferSize( int theNewSize )
            throws VWException
    {
        // The minimum is 1. Zero or a negative size throws and leaves the current size unchanged.
        if ( theNewSize < 1 )
            throw new VWException( "vw.api.VWRosterfetchBufferSizeInvalid", "Buffer size specified to fetch is not valid." );
        this.bufferSize = theNewSize;
    }

    public int getBufferSize()
    {
        return this.bufferSize;
    }

    /**
     * returns the name of the roster
     */
    public String toString()
    {
        return name;
    }
}
