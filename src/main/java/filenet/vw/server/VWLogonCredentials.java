package filenet.vw.server;

import filenet.vw.api.VWException;

import java.io.Serializable;

/**
 * Logon data passed between client and server. User name, password and logon name are held only in
 * converted form, and the getters convert them back on each call.
 */
public class  VWLogonCredentials implements Serializable 
{

    public static String _get_FILE_DATE()
    { return "$Date:   27 Jun 2005 12:54:54  $"; }

    public static String _get_FILE_AUTHOR()
    { return "$Author:   rjones  $"; }

    public static String _get_FILE_REVISION()
    { return "$Revision:   1.21  $"; }


    /**
     * The username in a logon credential object.
     * If the class contains a string, it MUST be an Estring and interpreted
     * by the VWConvertTwoE / VWConvertTwoD classes.  
     */
    private String userName;

    /**
     * The logon name in a logon credential object.
     */
    private String logonName;

    /**
     * The password in a logon credential object.
     * If the class contains a string, it MUST be an Estring and interpreted
     * by the VWConvertTwoE / VWConvertTwoD classes.
     */
    private String  password;

    /**
     * Boolean to indicate whether this is the first logon or not.
     */
    protected boolean userFirstLogon;

    /**
     * For isolated region configurations, should be set to this value.
     */
    protected  int isolatedRegion;

    /**
     * Need user specific initialization time.
     */
    protected long initTimeStamp;

	/**
	 * The workspace identifying timestamp.
	 */
	protected long wsTimeStamp;

	/**
	 * Boolean to indicate if the username and password is case sensitive
	 */
	protected boolean isCaseSensitive = true;
	
	/**
	 * Security Type
	 */
	protected int secType = -1;

	
    /**
     * domain login
     */
    protected String domain;

    /**
     * default domain login
     */
    protected String defaultDomain;

    
    
    /**
	 * argFlag is used to specify flags passed with the logon call.
     */
    protected long argFlag = 0;
    
    /**
     *  Security id, see getSecurityId.
     */
    protected long secId = 9L;
  	/**
  	 * token field
  	 */
  	protected String token = null;

	protected String serverVersion;

    /**
     * Changing this value makes previously serialized credentials unreadable by ObjectInputStream.
     */
    private final static long serialVersionUID = 7448L;


     /**
      * Token-based logon. Password, domain and logon name stay null, secType stays -1 and secId
      * stays 9, so getPassword and getLogonName convert a null field.
      */
     public VWLogonCredentials( String userId, String token) throws VWException
    {
    	VWConvertTwoE cvt = 
            new VWConvertTwoE();
    	// Stored converted, because getUserName runs the inverse conversion on this field.
    	this.userName = cvt.getEString(userId);
    	this.token = token;
    	this.serverVersion = "3.5.3.1";
    }
    
    /**
     * The only constructor that sets argFlag. Every other constructor leaves it at 0.
     */
    public VWLogonCredentials( String userId, String userPassword, int anIsolatedRegion, String domain, long anArgFlag ) throws VWException
    {
        VWConvertTwoE cvt = 
            new VWConvertTwoE();
        this.userFirstLogon = false;
		this.domain = domain;        
        this.userName        =  cvt.getEString(userId);
        this.password        =  cvt.getEString(userPassword);
        this.isolatedRegion  =  anIsolatedRegion;
        this.initTimeStamp  =  0;
		this.wsTimeStamp  =  0;
		// Credentials built here compare names case-insensitively, even though the field defaults
		// to true.
		this.isCaseSensitive = false;
		this.serverVersion = "3.5.3.1";
		this.argFlag = anArgFlag;
    }

    public VWLogonCredentials( String userId, String userPassword, int anIsolatedRegion) throws VWException
    {
        VWConvertTwoE cvt = 
            new VWConvertTwoE();
        this.userFirstLogon  = false;
        this.userName        =  cvt.getEString(userId);
        this.password        =  cvt.getEString(userPassword);
        this.isolatedRegion  =  anIsolatedRegion;
        this.initTimeStamp  =  0;
		this.wsTimeStamp  =  0;
		this.isCaseSensitive = false;
		this.serverVersion = "3.5.3.1";
    }

    /**
     * This form and the ones below leave argFlag at 0 and token null.
     */
    protected VWLogonCredentials( String userId, String userPassword, int anIsolatedRegion, long initTimeStamp ) throws VWException
    {
        VWConvertTwoE cvt =
                new VWConvertTwoE();
        this.userFirstLogon  = false;
        this.userName        =  cvt.getEString(userId);
        this.password        =  cvt.getEString(userPassword);
        this.isolatedRegion  =  anIsolatedRegion;
        this.initTimeStamp  =  initTimeStamp;
		this.wsTimeStamp  =  0;
		this.isCaseSensitive = false;
		this.serverVersion = "3.5.3.1";
    }

	/**
	 * @param userId       String username
	 * @param userPassword String password
	 * @param anIsolatedRegion int Isolated Region number
	 * @param initTimeStamp long Init timestamp
	 * @param wsTimeStamp  long Workspace timestamp
	 * @param isCaseSensitive	Is login name case sensitive
	 */
	protected VWLogonCredentials(String userId, String userPassword, int anIsolatedRegion, long initTimeStamp, long wsTimeStamp, boolean isCaseSensitive) throws VWException
	{
		VWConvertTwoE cvt = 
			new VWConvertTwoE();
		this.userFirstLogon  = false;
		this.userName        =  cvt.getEString(userId);
		this.password        =  cvt.getEString(userPassword);
		this.isolatedRegion  =  anIsolatedRegion;
		this.initTimeStamp  =  initTimeStamp;
		this.wsTimeStamp  = wsTimeStamp;
		this.isCaseSensitive = isCaseSensitive;
		this.serverVersion = "3.5.3.1";
	}
	

	/**
	 * set all the security information for this logon
	 *
	 * @param userId       String username
	 * @param userPassword String password
	 * @param anIsolatedRegion int Isolated Region number
	 * @param initTimeStamp long Init timestamp
	 * @param wsTimeStamp  long Workspace timestamp
	 * @param isCaseSensitive	Is login name case sensitive
	 * @param secType	type of authentication
	 * @param secId		security id
	 * @param domain default domain
	 * @param userDomain user domain
	 * @throws VWException problem occurred when doing conversion
	 */
	protected VWLogonCredentials(String userId, String userPassword, int anIsolatedRegion, 
								long initTimeStamp, long wsTimeStamp, boolean isCaseSensitive, int secType, 
								long secId, String domain, String userDomain) throws VWException
	{
		VWConvertTwoE cvt = 
			new VWConvertTwoE();
		this.userFirstLogon  = false;
		this.userName        =  cvt.getEString(userId);
		this.password        =  cvt.getEString(userPassword);
		this.isolatedRegion  =  anIsolatedRegion;
		this.initTimeStamp  =  initTimeStamp;
		this.wsTimeStamp  = wsTimeStamp;
		this.isCaseSensitive = isCaseSensitive;
		this.secType = secType;
		this.secId = secId;
		this.serverVersion = "3.5.3.1";

		// The parameter named domain becomes defaultDomain, and userDomain becomes domain. Keep
		// this order in mind when calling.
		this.defaultDomain = domain;
		this.domain = userDomain;
	}

	/**
	 * set all the security information for this logon
	 *
	 * @param userId       String username
	 * @param userPassword String password
	 * @param anIsolatedRegion int Isolated Region number
	 * @param initTimeStamp long Init timestamp
	 * @param wsTimeStamp  long Workspace timestamp
	 * @param isCaseSensitive	Is login name case sensitive
	 * @param secType	type of authentication
	 * @param secId		security id
	 * @param domain default domain
	 * @param userDomain user domain
	 * @param logonName logon name
	 * @throws VWException problem occurred when doing conversion
	 */
	protected VWLogonCredentials(String userId, String userPassword, int anIsolatedRegion, 
								long initTimeStamp, long wsTimeStamp, boolean isCaseSensitive, int secType, 
								long secId, String domain, String userDomain, String logonName) throws VWException
	{
		VWConvertTwoE cvt = 
			new VWConvertTwoE();
		this.userFirstLogon  = false;
		this.userName        =  cvt.getEString(userId);
		this.password        =  cvt.getEString(userPassword);
		this.isolatedRegion  =  anIsolatedRegion;
		this.initTimeStamp  =  initTimeStamp;
		this.wsTimeStamp  = wsTimeStamp;
		this.isCaseSensitive = isCaseSensitive;
		this.secType = secType;
		this.secId = secId;
		this.serverVersion = "3.5.3.1";

		this.defaultDomain = domain;
		this.domain = userDomain;
		// Only this constructor sets logonName. With the other constructors getLogonName decodes a
		// null field.
		this.logonName = cvt.getEString(logonName);
	}

    /**
     * Returns the plain-text name by decoding the stored form. This can throw VWException if the
     * conversion fails.
     */
    protected String getUserName() throws VWException
    {
        VWConvertTwoD cvt = 
            new VWConvertTwoD();
        return(cvt.getDString(this.userName));
    }

    protected String getPassword() throws VWException
    {
        VWConvertTwoD cvt = 
            new VWConvertTwoD();
        return( cvt.getDString(this.password));
    }

    protected String getLogonName() throws VWException
    {
        VWConvertTwoD cvt = 
            new VWConvertTwoD();
        return( cvt.getDString(this.logonName));
    }
    public void setUserFirstLogon( boolean firstLogon)
    {
        this.userFirstLogon = firstLogon;
    }

    protected boolean IsUserFirstLogon()
    {
        return(this.userFirstLogon);
    }

    /**
     * For isolated regions.
     */
    protected void setIsolatedRegion(int isolated_Region)
    {
       this.isolatedRegion = isolated_Region;
    }

    protected int  getIsolatedRegion()
    {
        return(this.isolatedRegion);
    }

    /**
     * For user specific initialization.
     */
    public void setInitTimeStamp(long initTimeStamp)
    {
       this.initTimeStamp = initTimeStamp;
    }

    public long getInitTimeStamp()
    {
        return(this.initTimeStamp);
    }

	public void setWsTimeStamp(long wsTimeStamp)
	{
		this.wsTimeStamp = wsTimeStamp;
	}

	public long getWsTimeStamp()
	{
		return(this.wsTimeStamp);
	}

	public void setIsCaseSensitive(boolean isCaseSensitive)
	{
		this.isCaseSensitive = isCaseSensitive;
	}

	public boolean getIsCaseSensitive()
	{
		return(this.isCaseSensitive);
	}
	
	/**
	 * return type of authentication the user signed on with
	 */
	public int getSecurityType() {
		return secType;
	}
	/**
	 * return the security id.
	 */
	public long getSecurityId() {
		return secId;
	}
	public String getToken() {
		return token;
	}
	/**
	 * The argument is ignored and the token is left unchanged. Only the two-argument constructor
	 * sets it.
	 */
	public void setToken(String token) {
	}
	public String getServerVersion() {
		return serverVersion;
	}
	public String getDefaultDomain() {
		return defaultDomain;
	}
	public String getDomain() {
		return domain;
	}
	public long getArgFlag() {
		return argFlag;
	}
}
