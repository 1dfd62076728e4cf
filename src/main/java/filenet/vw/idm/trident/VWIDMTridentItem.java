/*
 * Wraps Content Engine objects (object stores, folders, documents, stored searches, custom
 * objects) as workflow IDM items and resolves them from dialog selections, colon-separated path
 * strings or workflow attachments. Lookups go through the "Session" held in the base factory
 * properties, down to the object stores of the first domain, and match a store by id or name.
 * Property writes are staged in a table by setProp and turned into Content Engine Properties by
 * getSaveProperties for a subclass save. Reads pass through mapGetPropertyValue, which turns
 * multi-values into typed arrays and dates into GregorianCalendar. Class and property
 * descriptions, labels and child listings are cached lazily and reset by refresh, clearContents or
 * the dirty flag.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ClassDescription;
import com.filenet.wcm.api.CustomObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Domain;
import com.filenet.wcm.api.Domains;
import com.filenet.wcm.api.EntireNetwork;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.ObjectStores;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.Value;
import com.filenet.wcm.api.Values;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base for every Trident item wrapper; subclasses supply getProp, save, getType, the library
 * accessors and initContents, and the shared caching and conversion logic here relies on those.
 */
abstract class VWIDMTridentItem implements Serializable, IVWIDMItem
{
	//==================================================================
	// PUBLIC ITEM METHODS
	//==================================================================
	
	//------------------------------------------------------------------
	// Create the item wrapping the object of a WCM dialog item.
	//------------------------------------------------------------------
	public static IVWIDMItem fromWcmDlgItem( WcmDlgItem dlgItem )
	{
		final String m_method = "fromWcmDlgItem";
		try
		{
			// The dialog item's Content Engine object decides the wrapper class by instanceof; the
			// object store id is read first because every branch except the ObjectStore one needs
			// its library.
			ReadableMetadataObject obj = dlgItem.getWcmObject();
			String libraryId = ((BaseObject)obj).getObjectStoreId();
	
			// An object store wraps itself as the library, while the other branches resolve their
			// library through getLibrary, which queries the session's object stores on each call.
			if( obj instanceof ObjectStore )
				return new VWIDMTridentLibrary((ObjectStore)obj, dlgItem);
			else if( obj instanceof Folder )
			{
				Folder folder = (Folder)obj;
				return new VWIDMTridentFolder(folder, getLibrary(libraryId), dlgItem);
			}
			else if( obj instanceof Document )
			{
				Document doc = (Document)obj;
				return new VWIDMTridentDocument(doc, getLibrary(libraryId), dlgItem);
			}
			else if( obj instanceof StoredSearch )
			{
				StoredSearch search = (StoredSearch)obj;
				return new VWIDMTridentStoredSearch(search, getLibrary(libraryId), dlgItem);
			}
			else if( obj instanceof CustomObject )
			{
				CustomObject custObj = (CustomObject)obj;
				return new VWIDMTridentCustomObject(custObj, getLibrary(libraryId), dlgItem);
			}
		}
		catch( Exception ex )
		{
			logger.throwing( m_className, m_method, ex );
		}
		// Reached when the object matches none of the five types or when any step threw, such as
		// getLibrary failing to find the store; the exception is only logged.
		return null;
	}

	public WcmDlgItem getWcmDlgItem()
	{
		return m_dlgItem;
	}
	
	protected ReadableMetadataObject getBrightspireObject()
	{
		return m_wcmObject;
	}

	/**
	 * Lazily loads the class and property descriptions on first use, then searches them by name; a
	 * load failure is logged and swallowed, so the caller sees the same VWException as for an
	 * unknown name.
	 */
	protected IVWIDMPropertyDescription getPropDescription( String name ) throws VWException
	{
		final String m_method = "getPropDescription:" + name;

		try
		{
			if( m_propDescs == null )
				getClassAndPropertyDescriptions();
			if( m_propDescs != null )
			{
				// Linear scan with case-sensitive equals, so "Name" and "name" are different
				// properties; the first match wins.
				for( int i = 0; i < m_propDescs.length; i++ )
					if( m_propDescs[i].getName().equals( name ) )
				return m_propDescs[i];
			}
		}
		catch( Exception e )
		{
			logger.throwing( m_className, m_method, e );
		}
		throw new VWException( "idm.toolkit.trident.VWIDMTridentItem.getPropertyDescription",
			"Cannot find property description for {0}.", name );
	}

	/**
	 * Both caches are rebuilt together if either is missing; this depends on the subclass getProp
	 * returning the "ClassDescription" value and on m_lib being set.
	 */
	protected void getClassAndPropertyDescriptions() throws Exception
	{
		if( m_classDesc == null || m_propDescs == null )
		{
			m_classDesc = VWIDMTridentDocClass.fromClassDescription( (ClassDescription)getProp("ClassDescription"), m_lib );
			m_propDescs = m_classDesc.getPropertyDescriptions();
		}
	}
	
	/**
	 * Builds a Content Engine Property named key from a Java value by testing its runtime type;
	 * null input returns null, and setProp keeps null out of the staged table.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	protected static Property getCEPropertyWithVal( String key, Object val )
	{
		if( val == null )
			return null;
		final String m_method = "geCEPropertyWithVal:" + key;
		logger.entering( m_className, m_method );
		logger.finest( m_className, m_method, "Value(toString) = " + val.toString() );

		// Scalars are tested before Values, and Values before the generic array test. A
		// GregorianCalendar is stored as its Date, and a scalar of any other type leaves the
		// property created but with no value set.
		Property prop = ObjectFactory.getProperty( key );
		
		/* Create Property */
		if( val instanceof Boolean )							//BooleanProperty
			prop.setValue( (Boolean)val );
		else if( val instanceof java.util.Date )				//DateTimeProperty
			prop.setValue( (java.util.Date)val );
		else if( val instanceof GregorianCalendar )				//DateTimeProperty
			prop.setValue( ((GregorianCalendar)val).getTime() );
		else if( val instanceof Double )						//Decimal
			prop.setValue( (Double)val );
		else if( val instanceof Integer )						//IntegerProperty
			prop.setValue( (Integer)val );
		else if( val instanceof String )						//StringProperty
			prop.setValue( (String)val );
		else if( val instanceof ReadableMetadataObject )
			prop.setValue( (ReadableMetadataObject)val );
			
		/* Add Values: multi-valued properties */
		else if( val instanceof Values )
			prop.setValue( (Values)val );							//Multi-valued property
		/* Add Values to array types: multi-valued properties */
		else if( val.getClass().isArray() )
		{
			// Each array element becomes its own Value appended to this list in array order; an
			// array whose element type matches none of the branches below leaves the list empty.
			Values values = ObjectFactory.getValues();
			if( val == null )
				return prop;
			
			/* array Types supported */
			if( val instanceof Boolean[] )						//BooleanProperty
			{									
				Boolean[] m_val = (Boolean[])val;
				for( int i=0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			else if( val instanceof Date[] || val instanceof GregorianCalendar[] )	//DateTimeProperty
			{									
				Date[] m_val = null;
				if( val instanceof Date[] )
					m_val = (Date[])val;
				else if( val instanceof GregorianCalendar[] )
				{
					// Calendars are turned into Dates first so that both date array types share
					// the single Value loop below; for example a GregorianCalendar[2] becomes a
					// Date[2] of the same instants.
					GregorianCalendar[] vCal = (GregorianCalendar[])val;
					m_val = new Date[vCal.length];
					for( int i = 0; i < vCal.length; i++ )
						m_val[i] = vCal[i].getTime();
				}

				for( int i=0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			else if( val instanceof Double[] )					//Decimal
			{
				Double m_val[] = (Double[])val;
				for( int i=0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			else if( val instanceof Integer[] )					//IntegerProperty
			{
				Integer[] m_val = (Integer[])val;
				for( int i=0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			else if( val instanceof ReadableMetadataObject[] )
			{										
				ReadableMetadataObject[] m_val = (ReadableMetadataObject[])val;
				for( int i = 0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();		
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			else if( val instanceof String[] )				//StringProperty
			{										
				String[] m_val = (String[])val;
				for( int i = 0; i < m_val.length; i++ )
				{
					Value v = ObjectFactory.getValue();
					v.setValue( m_val[i] );
					((List)values).add( v );
				}
			}
			prop.setValue( values );
		}
		/* End array handling */
		logger.exiting( m_className, m_method );
		return prop;
	}

	/**
	 * Turns the values staged by setProp into a Properties list for a subclass save; returns null
	 * when nothing was staged, and any failure is logged and rethrown as VWException carrying the
	 * original message.
	 */
	protected Properties getSaveProperties() throws VWException
	{
		final String m_method = "getSaveProperties:" + this.getId();
		try
		{
			int nProps = m_props.size();
			if( nProps == 0 )
				return null;

			// The keys are copied to an array before the loop, and Hashtable gives no fixed order,
			// so the properties come out in no guaranteed sequence.
			String keys[] = (String[])m_props.keySet().toArray( new String[0] );
			Properties props = ObjectFactory.getProperties();
			int nKeys = keys.length;
			for( int j = 0; j < nKeys; j++ )
			{
				String key = keys[j];
				Object val = m_props.get( key );
				((List)props).add( getCEPropertyWithVal( key, val ) );
			}
			return props;
		}
		catch( Exception e )
		{
			logger.throwing( m_className, m_method, e );
			throw new VWException( "idm.toolkit.trident.VWIDMTridentItem.saveProperties",
				"{0}", e.getMessage() );
		}
	}	
	
	/**
	 * Convenience overload that takes the type code from the Property itself.
	 */
	protected static Object mapGetPropertyValue( Object inVal, String propName, Property prop )
	{
		return mapGetPropertyValue( inVal, propName, prop.getType() );
	}
		
	//------------------------------------------------------------------
	// Map a CE property value: multi-values become typed arrays and
	// dates become GregorianCalendar.
	//------------------------------------------------------------------
	@SuppressWarnings( "deprecation" )
	protected static Object mapGetPropertyValue( Object inVal, String propName, int propType )
	{
		// A null value passes straight through, before any logging or type checks.
		if( inVal == null )
			return inVal;

		final String m_method = "mapGetPropertyValue:" + propName;
			
		if( inVal instanceof List )
		{
			@SuppressWarnings( "unchecked" )
			List<Object> vals = (List<Object>)inVal;
			int nValues = vals.size();
			// The input is cleared once it is known to be a list, so a type code that no case
			// handles falls through to the final return and yields null rather than the raw list.
			inVal = null;
		
			logger.fine( m_className, m_method, "is multivalue" );
			// Each case allocates an array as long as the list and fills it index by index; a null
			// Value leaves a null slot, so a list of three with one null gives a length-3 array
			// with one null entry.
			switch( propType )
			{
				// Date multi-values become a fresh GregorianCalendar per element, set from
				// getDateValue, matching how single dates are mapped below.
				case 3:
					GregorianCalendar[] arrayVal = new GregorianCalendar[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
						{
							arrayVal[i] = new GregorianCalendar();
							arrayVal[i].setTime( val.getDateValue() );
						}
					}
					return arrayVal;
				case 2:
					Boolean[] boolArray = new Boolean[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							boolArray[i] = (Boolean)val.getValue();
					}
					return boolArray;
				case 4:
					Double[] decArray = new Double[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							decArray[i] = (Double)val.getValue();
					}
					return decArray;
				case 6:
					Integer[] iArray = new Integer[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							iArray[i] = (Integer)val.getValue();
					}
					return iArray;
				// This code keeps the raw element objects unconverted in a plain Object array.
				case 7:
					Object[] objArray = new Object[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							objArray[i] = val.getValue();
					}
					return objArray;
				// Code 5 uses toString on the element's value while code 8 below uses
				// getStringValue; both produce a String array.
				case 5:
					String[] strArray = new String[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							strArray[i] = (val.getValue()).toString();	
					}
					return strArray;
				case 8:
					strArray = new String[nValues];
					for( int i=0; i<nValues; i++ )
					{
						Value val = (Value)vals.get(i);
						if( val != null )
							strArray[i] = val.getStringValue();
					}
					return strArray;
				default:
					logger.finest( m_className, m_method, "Can't figure out what to do with the type!" );
					break;
				}
		}
		else if( inVal instanceof Date )
		{
			// A single Date is returned as a GregorianCalendar holding the same instant; a
			// GregorianCalendar input is not a Date and so is returned unchanged.
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime( (Date)inVal );
			// The formatted text only feeds the log line and does not affect the result.
			SimpleDateFormat df = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss zzz" );
			String dateText = df.format( (Date)inVal );
			logger.finest( m_className, m_method, propName + " is a DATE=" + dateText );

			return cal;
		}
		
		// Scalars other than dates, such as strings, integers or booleans, are returned as given.
		return inVal;
	}

	
	
	//==================================================================
	// STATIC ITEM LOOKUP METHODS
	//==================================================================

	//------------------------------------------------------------------
	// Static lookup method to get an item from a given path.
	//------------------------------------------------------------------
	public static VWIDMTridentItem getItem( String path ) throws VWException
	{
		// Parses paths of the form type:libraryType:library:id[:version], checking each token
		// before reading the next, so the first missing or bad token decides which VWException is
		// thrown.
		final String m_method = "getItem:" + path;
		logger.entering( m_className, m_method );

		// StringTokenizer skips empty tokens, so "::" counts as one separator, and an id
		// containing ':' would be split, with its remainder taken as the version.
		StringTokenizer stmp = new StringTokenizer( path, ":" );
		String token = null;
		int type;
		String library = null;
		String id = null;
		String version = null;

		if( !stmp.hasMoreTokens() )
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2c",
				"{0}: Invalid IDM Item name.", path );
		token = stmp.nextToken();
		try
		{
			type = Integer.parseInt( token );
		}
		catch( Exception e )
		{
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2a",
				"{0}: Invalid type.", path );
		}
		// The item type must be 0 to 6 and the library type 0 to 3; the library type is
		// range-checked but not used afterwards.
		if( type < 0 || type > 6 )
		{
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2a",
				"{0}: Invalid type.", path );
		}
		if( !stmp.hasMoreTokens() )
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2d",
				"{0}: Missing library type.", path );
		token = stmp.nextToken();
		int libType;
		try
		{
			libType = Integer.parseInt( token );
		}
		catch( Exception e )
		{
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2b",
				"{0}: Invalid library type.", path );
		}
		if( libType < 0 || libType > 3 )
		{
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2a",
				"{0}: Invalid library type.", path );
		}
		if( !stmp.hasMoreTokens() )
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2",
				"{0}: Missing library name.", path );
		library = stmp.nextToken();
		// A library path stops after the library name, as in "1:3:MyStore", so no id token is
		// required for ATTACHMENT_TYPE_LIBRARY.
		if( type == VWAttachmentType.ATTACHMENT_TYPE_LIBRARY )
			return getLibrary( library );
		if( !stmp.hasMoreTokens() )
			throw new VWException( "idm.trident.VWIDMTridentItem.getItem2",
				"{0}: Missing id.", path );
		id = stmp.nextToken();
		// The version token is optional and any tokens after it are ignored.
		if( stmp.hasMoreTokens() )
			version = stmp.nextToken();
		return getItem( type, library, id, version );
	}


	//------------------------------------------------------------------
	// Static lookup method to get an item from its type, library, id
	// and version.
	//------------------------------------------------------------------
	public static VWIDMTridentItem getItem( int type, String library, String id, String version ) throws VWException
	{
		// Dispatches on the attachment type, resolving the library by name or id first and then
		// asking it for the child; an unhandled type returns null.
		logger.entering( m_className, "getItem:" + Integer.toString( type ) +
			",lib=" + library + ",id=" + ( id == null ? "NULL" : id ) +
			",version=" + ( version == null ? "NULL" : version ) );
		switch( type )
		{
			case VWAttachmentType.ATTACHMENT_TYPE_LIBRARY:
				return getLibrary( library );
	
			case VWAttachmentType.ATTACHMENT_TYPE_FOLDER:
				return (VWIDMTridentItem)getLibrary( library ).getFolder( id );
	
			case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT:
				return (VWIDMTridentItem)getLibrary( library ).getDocument( id, version );
	
			case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH:
				return (VWIDMTridentItem)getLibrary( library ).getStoredSearch( id, version );
	
			case VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT:
				return (VWIDMTridentItem)getLibrary( library ).getCustomObject( id );
		}
		return null;
	}
	
	/**
	 * Walks from the session to the network, its domains and the first domain's object stores; a
	 * null session or null domain list yields null.
	 */
	private static ObjectStores getObjectStores( Session ses )
	{
		if( ses == null )
			return null;

		EntireNetwork nbh = ObjectFactory.getEntireNetwork( ses );
		Domains domains = nbh.getDomains();
		if( domains == null )
			return null;
		// Only the first domain is consulted, so object stores in any other domain cannot be found
		// by the lookups here.
		Domain domain = (Domain)((List)domains).get( 0 );
		return domain.getObjectStores();
	}

	//------------------------------------------------------------------
	// Get the library given a library id or name.
	//------------------------------------------------------------------
	protected static VWIDMTridentLibrary getLibrary( String libId ) throws VWException
	{
		// Resolves the session from the base factory properties on each call and wraps the first
		// object store whose id or name matches; throws when there is no session or no match.
		final String m_method = "getLibrary:" + libId;
		logger.entering( m_className, m_method );
		
		IVWIDMFactoryProperties props = VWIDMBaseFactory.instance().getProperties();
		Session ses = (Session)props.getProperty( "Session" );
	
		ObjectStores libs = getObjectStores( ses );
		
		if( libs != null )
		{
			int nLibs = ((List)libs).size();
			ObjectStore lib = null;
			String id = null, name = null;
			for( int i=0; i < nLibs; i++ )
			{
				lib = (ObjectStore)((List)libs).get( i );
				id = ((BaseObject)lib).getId();
				name = ((BaseObject)lib).getName();
				logger.finest( m_className, m_method, "getLibraries lib="
					+ id + ",name=" + name); 
				
				// Matching ignores case on both id and name, and a new wrapper is created for each
				// successful lookup, so two calls return distinct objects for the same store.
				if( libId.equalsIgnoreCase( id ) ||
					libId.equalsIgnoreCase( name ) )
					return new VWIDMTridentLibrary(lib);
			}
		}
		logger.finest( m_className, m_method, "Cannot get library! " + libId );
		throw new VWException( "idm.trident.IDMItem.getLibrary2",
			"Failed to get Library {0}.  Library does not exist.",
			libId );
	}

	//------------------------------------------------------------------
	// Return an item given a workflow attachment.
	//------------------------------------------------------------------
	public static IVWIDMItem getItemFromVWAttachment( VWAttachment vwAtt ) throws VWException
	{
		// Rebuilds an item from a workflow attachment; unlike getItem, an unsupported type throws
		// instead of returning null.
		final String m_method = "getItemFromVWAttachment";
		
		if( vwAtt == null )
		{
			logger.finest( m_className, m_method, "Invalid parameter" );
			throw new VWException( "idm.trident.VWIDMTridentItem.getItemFromVWAttachment",
				"Invalid parameter" );
		}
	
		String library = vwAtt.getLibraryName();
		String id = vwAtt.getId();
		String version = vwAtt.getVersion();
	
		switch( vwAtt.getType() )
		{
			case VWAttachmentType.ATTACHMENT_TYPE_LIBRARY:
				// For library attachments the attachment id is the value looked up, and getLibrary
				// accepts either a store id or a name.
				return getLibrary( id ); 
	
			case VWAttachmentType.ATTACHMENT_TYPE_FOLDER:
				return (VWIDMTridentItem)getLibrary( library ).getFolder( id );
			case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT:
				return (VWIDMTridentItem)getLibrary( library ).getDocument( id, version );
	
			case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH:
				return (VWIDMTridentItem)getLibrary( library ).getStoredSearch( id, version );
	
			case VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT:
				return (VWIDMTridentItem)getLibrary( library ).getCustomObject( id );
		}
		logger.finest( m_className, m_method, "Unsupported type:" +
			Integer.toString( vwAtt.getType() ) );
		throw new VWException( "idm.trident.VWIDMTridentItem.getItemFromVWAttachment2",
			"Unsupported type" );
	}
	
	//==================================================================
	// POWER USER ITEMS (PRIVATE)
	//==================================================================
	
	WcmDlgItem m_dlgItem = null;
	/**
	 * Content Engine object being wrapped; getId and refresh read it only when it is non-null.
	 */
	ReadableMetadataObject m_wcmObject = null;
	String m_id = null;
	String m_label = null;
	/**
	 * Property read by getLabel for the display label; subclasses may point it at another
	 * property.
	 */
	String m_labelPropName = "Name";
	int m_libType = VWLibraryType.LIBRARY_TYPE_CONTENT_ENGINE;
	VWIDMTridentLibrary m_lib = null;
	/**
	 * Caches used by getPropDescription, filled together by getClassAndPropertyDescriptions.
	 */
	IVWIDMDocClass m_classDesc = null;
	IVWIDMPropertyDescription[] m_propDescs = null;
	/**
	 * Class name passed to every logger call in this class.
	 */
	private static final String m_className = "VWIDMTridentItem";
	protected static Logger logger = Logger.getLogger( "filenet.vw.idm" );

	//==================================================================
	// INTERFACE ITEMS
	//==================================================================

	//------------------------------------------------------------------
	// Get the item id
	//------------------------------------------------------------------
	public String getId()
	{
		// The id is re-read from the wrapped object on each call when one exists, otherwise the
		// last stored m_id is returned.
		if( m_wcmObject != null )
			m_id = ((BaseObject)m_wcmObject).getId();
		return m_id;
	}

	//---------------------------------------------------------------------
	/**
	* Subclass should implement.
	* Save (commit) the item information to the site.
	*	@throws VWException
	*/
	public abstract void save() throws VWException;

	//---------------------------------------------------------------------
	// Get the item label, read from the label property.
	//---------------------------------------------------------------------
	public String getLabel()
	{
		// The label is cached after the first successful read; a failing read is swallowed and
		// leaves null, so the next call tries again.
		if( m_label == null )
		{
			try
			{
				m_label = (String)getProp( m_labelPropName );
			}
			catch( Exception e )
			{}
		}
		return m_label;
	}

	//------------------------------------------------------------------
	// Get the library type for the item.
	//------------------------------------------------------------------
	public int getLibraryType()
	{
		return m_libType;
	}
	
	//------------------------------------------------------------------
	// Get the property value for any given property name.
	//------------------------------------------------------------------
	public abstract Object getProp( String propName ) throws VWException;

	//------------------------------------------------------------------
	// Get an attachment type object that encapsulates this item.
	//------------------------------------------------------------------
	@Override
	public IVWIDMAttachment getAttachment() throws VWException
	{
		return VWIDMTridentAttachment.fromIVWIDMItem( this );
	}

	//------------------------------------------------------------------
	// Get a VWAttachment object that encapsulates this object,
	//	which will be sent to FileNet P8 Workflow.
	//------------------------------------------------------------------
	public VWAttachment getVWAttachment() throws VWException
	{
		final String m_method = "getVWAttachment";

		// Builds the attachment from the item's type, library type, library label, stored id and
		// label; m_id is used directly here rather than re-read through getId.
		VWAttachment ret = new VWAttachment();
		ret.setType( getType() );
		ret.setLibraryType( getLibraryType() );
		ret.setLibraryName( getLibraryLabel() );
		ret.setId( m_id );
		ret.setAttachmentName( getLabel() );
		logger.fine( m_className, m_method, "returns " + ret.toString() );
		return ret;
	}

	//------------------------------------------------------------------
	// Library label, library id and canonical name of the item.
	//------------------------------------------------------------------
	public abstract String getLibraryLabel();
	public abstract String getLibraryId();
	public abstract String getCanonicalName();
	
	//------------------------------------------------------------------
	// purpose of this method is to force the item to reload
	//	all its information from the repository.
	//------------------------------------------------------------------
	public void refresh() throws VWException
	{
		// Reloads the wrapped object, clears the parent dialog item's contents so its listing is
		// rebuilt, and drops the cached label; errors from the parent are ignored.
		if( m_wcmObject != null )
			m_wcmObject.refresh();
		if( m_dlgItem != null )
		{
			try
			{
				m_dlgItem.getParent().clearContents();
			}
			catch( Exception e ){}
		}
		m_label = null;
	}

	/**
	 * Pending property values keyed by name, filled by setProp and read by getSaveProperties.
	 */
	protected Hashtable m_props = new Hashtable(5);
	
	public void setProp( String propName, Object propVal ) throws VWException
	{
		// Null names or values are rejected; setting the same name twice keeps only the later
		// value.
		if( propName == null || propVal == null )
			throw new VWException( "idm.trident.VWIDMTridentItem.setProp", 
				"Invalid property name or value" );
		m_props.put( propName, propVal );
	}

	//==================================================================
	// PRIVATE ITEM METHODS
	//==================================================================
	

	//------------------------------------------------------------------
	// Get an array of all the libraries; if no libraries are available
	// Return null.
	//------------------------------------------------------------------
	protected static IVWIDMLibrary[] getLibraries() throws VWException
	{
		// One library wrapper per object store of the first domain, in store order; null when
		// there is no session or no domains.
		IVWIDMFactoryProperties props = VWIDMBaseFactory.instance().getProperties();
		Session ses = (Session)props.getProperty( "Session" );

	    ObjectStores libs = getObjectStores( ses );

		if( libs != null )
		{
			int nLibs = ((List)libs).size();
			IVWIDMLibrary[] res = new IVWIDMLibrary[nLibs];
			for( int i=0; i < nLibs; i++ )
				res[i] = new VWIDMTridentLibrary( (ObjectStore)((List)libs).get( i ) );
			return res;
		}
		return null;
	}

	//------------------------------------------------------------------
	// Return true if this type of item has permissions and the specified
	// user has rights to change the permissions.
	//------------------------------------------------------------------
	@Override
	public boolean userCanChangePermissions( String userName ) throws VWException
	{
		// This base level reports no permission rights; a subclass that supports permissions has
		// to override it.
		return false;
	}
	
	//------------------------------------------------------------------
	// INTERFACE METHOD: listContents(int)
	//------------------------------------------------------------------
	@Override
	public IVWIDMContents listContents( int bufferSize ) throws VWException
	{
		// Items that can hold contents must override this; the base version always throws.
		throw new VWException( "idm.trident.IDMItem.implBySubClass", "To be implemented by subclass" );
	}

	//------------------------------------------------------------------
	// Clear the contents list.
	//------------------------------------------------------------------
	protected void clearContents()
	{
		// Clears children depth first, calling clearContents then cleanup on each before dropping
		// it, and then releases the contents object; any exception stops the work silently, which
		// can leave part of the list in place.
		try
		{
			if( m_contents != null )
			{
				for( int i = 0; i < m_contents.length; i++ )
				{
					m_contents[i].clearContents();
					m_contents[i].cleanup();
					m_contents[i] = null;
				}
			}
			m_contents = null;
			if( m_contentsObj != null )
				m_contentsObj.release();
			m_contentsObj = null;
		}
		catch( Exception e ){}
	}
	
	protected void cleanup()
	{}

	//------------------------------------------------------------------
	// Build the containees list.
	//------------------------------------------------------------------
	abstract protected void initContents() throws VWException;

	/**
	 * Cached child items built by initContents and returned directly by list; m_dirty forces list
	 * to rebuild them on its next call.
	 */
	protected VWIDMTridentItem[] m_contents = null;
	protected VWIDMContents m_contentsObj = null;
	protected boolean m_dirty = false;
	//------------------------------------------------------------------
	// INTERFACE METHOD: list(boolean)
	//------------------------------------------------------------------
	public IVWIDMItem[] list( boolean dirOnly ) throws VWException
	{
		// dirOnly is ignored.
		return list();
	}

	//------------------------------------------------------------------
	// INTERFACE METHOD: list()
	//------------------------------------------------------------------
	@Override
	public IVWIDMItem[] list() throws VWException
	{
		try
		{
			// A dirty item is cleared and rebuilt, a clean one returns the cached array; any
			// failure, including one from initContents, is rethrown as VWException carrying the
			// original message.
			if( m_dirty )
				clearContents();
			if( m_contents == null )
				initContents();
			m_dirty = false;
			return m_contents;
		}
		catch( Exception e )
		{
			throw new VWException( "idm.trident.IDMItem.list", "{0}", e.getMessage() );
		}
	}

	//------------------------------------------------------------------
	// Get the class description for the item.
	//------------------------------------------------------------------
	protected IVWIDMDocClass m_classDescription = null;
	/**
	 * Cached separately from m_classDesc and built with the VWIDMTridentDocClass constructor from
	 * the "ClassDescription" property returned by the subclass getProp.
	 */
	public IVWIDMDocClass getClassDescription() throws VWException
	{
		final String m_method = "getClassDescription";

		if( m_classDescription == null )
		{
			logger.finest( m_className, m_method, "calling getProp for ClassDescription" );
			ClassDescription classDesc = (ClassDescription)getProp( "ClassDescription" );
			logger.finest( m_className, m_method, "Got classDesc!" );
			m_classDescription = new VWIDMTridentDocClass( classDesc, m_lib );
		}
		if( m_classDescription == null )
		{
			logger.finest( m_className, m_method, "No docclass for " + getId() );
			throw new VWException( "idm.trident.IDMTridentItem.getClassDescription",
				"Cannot retrieve class description for {0}.", getId() );
		}
		return m_classDescription;
	}

	//------------------------------------------------------------------
	// Get an array of property descriptions for the item.
	//------------------------------------------------------------------
	public IVWIDMPropertyDescription[] getPropertyDescriptions() throws VWException
	{
		// Each call goes through the cached class description, so only the first call reads the
		// property.
		return getClassDescription().getPropertyDescriptions();
	}

	//------------------------------------------------------------------
	// Get the item name.
	//------------------------------------------------------------------
	@Override
	public String getName()
	{
		// The item name is the same value as its label, so it may be null when the label property
		// cannot be read.
		return getLabel();
	}

	//------------------------------------------------------------------
	// Get the type of item.
	//------------------------------------------------------------------
	@Override
	abstract public int getType();
}
