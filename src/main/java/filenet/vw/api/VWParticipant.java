package filenet.vw.api;

import java.io.Serializable;

/**
 *VWParticipant examines the specified participant and returns information about it.
 */
public class VWParticipant implements java.io.Serializable, Cloneable, IVWtoXML
{
    private static final long serialVersionUID = 7460L;
    public static String _get_FILE_DATE() { return "$Date:   04 Mar 2005 17:48:48  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.25  $"; }

    /** participant type is undefined. */
    public static final int PARTICIPANT_TYPE_UNDEFINED = 0;
    /** participant is a user (singular). */
    public static final int PARTICIPANT_TYPE_USER = 1;
    /** participant is a group. */
    public static final int PARTICIPANT_TYPE_GROUP = 2;

    protected String m_participantName = null;
    protected String m_distinguishedName = null;
    protected String m_displayName = null;
    protected String m_guid = null;
    protected long m_userId = -1;
    protected String m_secDomainName = null;
    protected int m_type = PARTICIPANT_TYPE_UNDEFINED;
    private boolean m_bVerified = false;

    /**
        * Constructs a VWParticipant object.
    */
    public VWParticipant()
    {
    }

    /**
        * Constructs a VWParticipant object.
        * @param theParticipantName participant name
    */
    public VWParticipant(String theParticipantName)
    {
        m_participantName = theParticipantName;
    }

    /**
        * Constructs a verified VWParticipant object.
        * @param theDomainName security domain name
        * @param theParticipantName participant name
        * @param theDistinguishedName distinguished name
        * @param theDisplayName display name
        * @param theGUID unique guid for participant
        * @param theUserID unique user id for participant
        * @param theType type of participant
    */
    protected VWParticipant(
        String theDomainName,
        String theParticipantName,
        String theDistinguishedName,
        String theDisplayName,
        String theGUID,
        long theUserID,
        int theType)
    {
        m_participantName = theParticipantName;
        m_distinguishedName = theDistinguishedName;
        m_displayName = theDisplayName;
        m_guid = theGUID;
        m_userId = theUserID;
        m_type = theType;
        m_secDomainName = theDomainName;
        // Only this constructor marks the participant verified; setters and the name-only
        // constructors never change the flag.
        m_bVerified = true;
    }

    /**
        * Convenience method to determine whether participant is verified, that is contains
        * identity information like guid or sid, or whether it is simply a name as set by caller.
        * Data can only be set to verified if the full constructor is used.
    */
        public boolean isVerified()
    {
        return m_bVerified;
    }

    /**
        * Constructs a shallow copy of a VWParticipant object.
        * @return copy of VWParticipant object
    */
    public Object clone()
    {
        try {
            // Object.clone copies field values, so the clone shares the String references and
            // keeps the verified flag of the source.
            VWParticipant px = (VWParticipant)super.clone();
            return px;
        } catch(CloneNotSupportedException ex) {
            // This class implements Cloneable, so this branch is not reached from this class.
            return null;
        }
    }

    /**
        * Get participant name used for persistence
        * @return participant name
    */
    protected String getPersistentName()
    {
        return m_participantName;
    }

    /**
        * Get participant name
        * @return participant name
    */
    public String getParticipantName()
    {
        return m_participantName;
    }

    /**
        * Set participant name
        * @param theParticipantName the participant name
        * @return void
    */
    public void setParticipantName(String theParticipantName)
    {
        m_participantName = theParticipantName;
    }

    /**
        * Return a printable string which represents this VWParticipant.
        * @return participant name
    */
    public String toString()
    {
        return m_participantName;
    }

    /**
        * Gets distinguished name.
        * @returns distinguished name, or the participant name if not set.
        */
    public String getDistinguishedName()
    {
        // An empty distinguished name counts as unset, just like null, so callers always get some
        // name back.
        if( m_distinguishedName != null && m_distinguishedName.length() > 0 )
            return m_distinguishedName;
        else
        return m_participantName;
    }
    
    /**
        * Sets distinguished name.
        * @param theDistinguishedName the distinguished name
        * @return void
        */
    protected void setDistinguishedName( String theDistinguishedName )
    {
        m_distinguishedName = theDistinguishedName;
    }

    /**
        * Gets display name.
        * @return display name
        */
    public String getDisplayName()
    {
        return m_displayName;
    }

    /**
        * Sets display name.
        * @return void
        */
    protected void setDisplayName( String theDisplayName )
    {
        m_displayName = theDisplayName;
    }

    /**
        * Gets GUID.
        * @return GUID
        */
    public String getGUID()
    {
        return m_guid;
    }

    /**
        * Sets GUID.
        * @return void
        */
    protected void setGUID( String theGUID )
    {
        m_guid = theGUID;
    }

    /**
        * Gets user id.
        * @return user id
        */
    public long getUserId()
    {
        return m_userId;
    }

    /**
        * Sets user id.
        * @return void
        */
    protected void setUserId( int theUserId )
    {
        // The parameter is int while the field is long, so ids outside the int range cannot be set
        // here.
        m_userId = theUserId;
    }

    /**
        * Gets domain name.
        * @return domain name
        */
    public String getDomainName()
    {
        return m_secDomainName;
    }

    /**
        * Sets domain name.
        * @return void
        */
    protected void setDomainName( String theDomainName )
    {
        m_secDomainName = theDomainName;
    }

    /**
        * Gets group status.
        * @return group status, either true or false.
        */
    public boolean isGroup()
    {
        // Users and undefined participants both give false.
        return m_type == PARTICIPANT_TYPE_GROUP;
    }

/**
 * Sets the type of participant.
 * @param theType participant type.
 */
    protected void setType( int theType )
    {
        m_type = theType;
        return;
    }

    /**
        * Converts the VWParticipant object to an XML representation
        * and appends it to the specified buffer.
        * @param theBuffer buffer to accept XML, <code>appended to</code>
        * @throws filenet.vw.api.VWException exception
        */
    public void toXML( StringBuffer theBuffer )  throws VWException
    {
        toXML( theBuffer, null );
    }

    /** @exclude */
    protected void toXML( StringBuffer theBuffer, String baseIndent )  throws VWException
    {
        // A null buffer is rejected before anything is appended, so no partial output is left
        // behind.
        if (theBuffer == null)
            throw
                new VWException("vw.api.VWRosterDefinitionNullBuffer",
                "buffer parameter cannot be null." );

        // A null indent is treated as no indent, so the public overload writes top-level output.
        if( baseIndent == null )
            baseIndent = "";

        String INDENT_0 = baseIndent;
        String INDENT_1 = INDENT_0 + "\t";
        String INDENT_2 = INDENT_1 + "\t";

        theBuffer.append( INDENT_0 + "<" + "Value" );
        // Each optional attribute is written only when its field is non-null, so a participant
        // built from a name alone gives a bare <Value>name</Value> element.
        if( m_distinguishedName != null )
            theBuffer.append( "\n" + INDENT_1 + "DistinguishedName" + "=\"" + VWXMLHandler.toXMLString( m_distinguishedName ) + "\"" );
        if( m_displayName != null )
            theBuffer.append( "\n" + INDENT_1 + "DisplayName" + "=\"" + VWXMLHandler.toXMLString( m_displayName ) + "\"" );
        if( m_guid != null )
            theBuffer.append( "\n" + INDENT_1 + "GUID" + "=\"" + VWXMLHandler.toXMLString( m_guid ) + "\"" );
        // -1 is the "no id" value set by the field initializer, so that id is never written; an id
        // of 0 is still written.
        if( m_userId != -1 )
            theBuffer.append( "\n" + INDENT_1 + "Id" + "=\"" + Long.toString( m_userId ) + "\"" );
        if( m_secDomainName != null )
            theBuffer.append( "\n" + INDENT_1 + "DomainName" + "=\"" + VWXMLHandler.toXMLString( m_secDomainName ) + "\"" );
        if( m_type != PARTICIPANT_TYPE_UNDEFINED )
            theBuffer.append( "\n" + INDENT_1 + "IsGroup" + "=\"" + VWXMLHandler.booleanToString( m_type == PARTICIPANT_TYPE_GROUP ) + "\"" );
        theBuffer.append( ">" );

        // The participant name becomes the element text, escaped like the attributes.
        theBuffer.append( VWXMLHandler.toXMLString( m_participantName ) );

        theBuffer.append( "</Value>\n" );

        return;
    }
}
