package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.BaseObjects;
import com.filenet.wcm.api.CustomObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.Search;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.WriteableMetadataObject;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.ntutil.QTimer;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VWIDMTridentFolder extends VWIDMTridentItem implements IVWIDMFolder
{
	String m_pathName		= null;

	private static final String m_className = "VWIDMTridentFolder";
	
	/**
	 * Get the full path name of the object within the object store
	 *  
	 * @return the folder path name
	 * @throws VWException encapsulated exception
	 */
	private String getPathName() throws VWException
	{
		// The path is read once and cached; later changes to the folder's path are not seen by
		// this object.
		if(m_pathName == null)
		{
			m_pathName = (String)getProp("PathName");
		}
		return m_pathName;
	}

	Folder m_folder		= null;

	protected Folder getCEFolder() 
	{
		return m_folder;
	}

	protected VWIDMTridentFolder(Folder folder, VWIDMTridentLibrary lib)
	{
		m_wcmObject	= folder;
		m_folder		= folder;
		m_lib		= lib;
		m_id			= ((BaseObject)m_wcmObject).getId();
		// Labels for folders come from the library's folder name property, not the generic label
		// property.
		m_labelPropName	= m_lib.getFolderNameProperty();
	}

	protected VWIDMTridentFolder(Folder folder, VWIDMTridentLibrary lib, WcmDlgItem dlgItem)
	{
		m_wcmObject	= folder;
		m_folder		= folder;
		m_lib		= lib;
		m_dlgItem	= dlgItem;
		m_id			= ((BaseObject)m_wcmObject).getId();
		m_labelPropName	= m_lib.getFolderNameProperty();
	}

	public String getLibraryId()
	{
		return m_lib.getId();
	}

	public String getLibraryLabel()
	{
		return m_lib.getLabel();
	}

	public String getCanonicalName()
	{
		// Format is "<folder attachment type>:<library string>:<object id>".
		return Integer.toString(VWAttachmentType.ATTACHMENT_TYPE_FOLDER) + ":" + m_lib.toString() + ":" + m_id;
	}

	public IVWIDMItem[] list(boolean dirOnly) throws VWException
	{
	      // call superclass list in case dirOnly is FALSE
        if (dirOnly == false)
            return list();
        // explicitly get only the folder class id

        clearContents();
        m_dirty = false;
        // Only containees of type code 2 are fetched, with no extra property names.
        initContents(new int[]{
            2}
        // explicitly specify the classids to get
        , null); // no property names

        return m_contents;

	}

	public Object getProp(String propName) throws VWException
	{
		final String m_method = "getProp:" + propName;
		
		if(m_folder == null)
		{
			throw new VWException("idm.trident.IDMTridentFolder.getProp1","No object is available.");
		}

		try
		{
			Object retVal = null;

			// notice the use of the BASE INTERFACE
			// for getting the Properties
			Properties props = ((ReadableMetadataObject)m_folder).getProperties(new String[]{propName});
			// read only if props actually returned
			if(props != null)
			{
				{ // just the property of interest
					// Only one property is requested, so the first entry is the one asked for; a
					// null entry yields a null value.
					Property prop = (Property)(((List)props).get(0));
					// skip if null
					if(prop != null)
					{ 
						retVal =  mapGetPropertyValue(prop.getValue(), propName, prop);
					}
				}
			}
			
			logger.finest(m_className,m_method,"value=" + ((retVal == null) ? "NULL" : retVal.toString()));
			return retVal;
		}
		catch(Exception e)
		{
			logger.throwing(m_className,m_method,e);
			// Any failure while reading is rethrown as a VWException that names the property.
			throw new VWException("idm.trident.IDMTridentFolder.getProp2", "Failed to get property {0}.  {1}", propName, e.getMessage());
		}
	}

	public void save() throws VWException
	{
		if(m_folder == null)
		{
			throw new VWException("idm.trident.IDMTridentFolder.save", "No object is available.");
		}

		final String m_method = "save:" + getId();
		
		Properties propsToSave = getSaveProperties();
		// Nothing is written when there are no properties to save.
		if(propsToSave != null)
		{
			try
			{
				((WriteableMetadataObject)m_folder).setProperties(propsToSave);
			}
			catch(Exception e)
			{
				logger.throwing(m_className,m_method,e);
				throw new VWException(e);
			}
		}
	}

	public int getType()
	{
		return VWAttachmentType.ATTACHMENT_TYPE_FOLDER;
	}
	
	public IVWIDMLibrary getLibrary() throws VWException
	{
		return m_lib;
	}	
	
	/**
	 * List the contents of this item filtering for a single document class
	 * 
	 * @param docClass only this document class is returned
	 * @param initialBufSize to initial contents buffer
	 * @param propertyNames property names to be included in the returned VWIDMFildDocument 
	 * 
	 * @throws VWException
	 */
	public IVWIDMContents	listContents(String docClass, int initialBufSize, String[] propertyNames) throws VWException	
	{
		return listContents(new String[] { docClass}, initialBufSize, propertyNames);
	}
	
	/**
	 * List the contents of this item filtering for multiple document classes
	 * 
	 * @param docClasses if non-null, then only documents with this document class names are returned
	 * @param initialBufSize to initial contents buffer
	 * @param propertyNames property names to be included in the returned VWIDMFildDocument 
	 * 
	 * @throws VWException
	 */
	public IVWIDMContents	listContents(String[] docClasses, int initialBufSize, String[] propertyNames) throws VWException	
	{
		return listContents(docClasses, initialBufSize, propertyNames, null);
	}
	private int m_filterFolderMaxResult = -1;
	private int getFilterFolderMaxResult()
	{
		try
		{
			// -1 means not loaded yet; a failed lookup leaves it at -1, so the setting is read
			// again on the next call.
			if(m_filterFolderMaxResult == -1)
			{
				m_filterFolderMaxResult = ((Integer)VWIDMBaseFactory.instance().getProperties().getProperty("filterFolderMaxResults")).intValue();
			}
		}
		catch(Exception e)
		{
			m_filterFolderMaxResult = -1;
		}
		return m_filterFolderMaxResult;
	}
	public IVWIDMContents listContentsAx(String[] docClasses, int initialBufSize, String[] propertyNames, String filterString) 
	throws VWException
	{
		// The configured limit replaces the caller's size only when it is larger; if the setting
		// is absent or unreadable the cache holds -1 and initialBufSize wins.
		int maxRecords = Math.max(getFilterFolderMaxResult(), initialBufSize);
		final int nDocClasses = docClasses == null ? 0 : docClasses.length;
		boolean overflowAlert = false;
		// Names are mapped in place, so the caller's array holds the mapped class names after this
		// returns.
		for( int j=0; j<nDocClasses; j++ ) 
		{
			docClasses[j] = VWTridentFactory.MapDocClassName(docClasses[j]);
		}
		VWIDMTridentItem [] saveContents = m_contents;
		VWIDMContents res = null;
        QTimer timer = new QTimer();

		StringBuffer buf = new StringBuffer();
		buf.append("<request><objectstores mergeoption='union'><objectstore id='").append(m_lib.getName()).append("'/></objectstores>");
		// append the query statement
		buf.append("<querystatement>SELECT d.Id");

 		final int nProps = propertyNames == null ? 0 : propertyNames.length;
 		// build out optional properties
 		for(int i=0; i<nProps; i++)
 		{
 			buf.append(", d." + propertyNames[i]);
 		}
		buf.append(" From Document d where d.This INFOLDER '");
		// quotes inside the path are doubled so the literal stays closed
		String pathName = getPathName();
		buf.append(pathName == null ? null : pathName.replace("'", "''"));
		buf.append("'");
		// add any "predicate" search strings they may have passed in
		if(filterString != null)
		{
			buf.append(" AND ");
			buf.append(filterString);		
		}
		// Everything up to here is shared by every class; each query below is preTemplate + one
		// class name + postTemplate.
		buf.append(" AND IsClass(d, ");

        // add static pre/post fix portions to this guy
        // then insert each document class in a loop later
        String preTemplate = buf.toString();
        buf.setLength(0);
        buf.append(") </querystatement><options maxrecords='");
         buf.append(Integer.toString(maxRecords));
        buf.append("' cursorlocation='client'  objectasid='false'/></request>");
        String postTemplate = buf.toString();

		// doing multiple queries so set them
        // up to have the max records passed in

		// now get ready for the loop over all passed in document classes
	   	Session mySession = ((VWTridentFactoryProperties)VWIDMBaseFactory.instance().getProperties()).getSession();
	   
	   	Vector contents = new Vector();
	   	
	  	// Loop over document classes
        for( int dc=0; dc<nDocClasses; dc++ )
        {	
			// now bolt the current docClass onto the pre/post template statements
			buf = new StringBuffer(preTemplate);
			buf.append(docClasses[dc]);
			buf.append(postTemplate);
			String statement = buf.toString();
			logger.finest(m_className,"listContents",statement);
			try
			{
				Search mySearch = ObjectFactory.getSearch(mySession);
				BaseObjects bos = mySearch.singleObjectTypeExecute(statement, 1); 
				final int sz = bos == null ? 0 : ((List)bos).size();
		   		if( sz > 0 ) 
		   		{
					Iterator it = ((List)bos).iterator(); 
					int i=0;
		 			while(it.hasNext()) 
				    {  
	 					Object ro = it.next();   
   				   		if(ro instanceof Document) 
			  			{
				   			contents.add( new VWIDMTridentDocument((Document)ro, m_lib) );
			  			} 
   					}
		   			// sz counts every returned object, including ones that are not Documents, so
		   			// the overflow flag can be set even when fewer Documents were kept.
		   			if( sz >= maxRecords )
		   			{
				   		// Got the max so there might be more
			   			overflowAlert = true;
			     	}
				}     
			}
			catch (Exception e)
   		    {  
				logger.throwing(m_className, "listContents", e );
				throw new VWException(e);
   		    }
   		}

   		// do not build the array if size is 0
   		if( contents.size() > 0 )
   		{
           res = new VWIDMContents( (IVWIDMItem[])contents.toArray(new IVWIDMItem[0]), 
				maxRecords, overflowAlert );
   		}
	
		contents.clear();

        timer.stop();
        logger.finest(m_className,"listContents","TIMER:filtering for doc classes took " + 
			timer.elapsed());

        return res;
    }

	/**
	 * List the contents of this item filtering for multiple document classes
	 * 
	 * @param docClasses if non-null, then only documents with this document class names are returned
	 * @param initialBufSize to initial contents buffer
	 * @param propertyNames property names to be included in the returned VWIDMFildDocument 
	 * @param filterString objects that do not match this filter are not returned
	 * 
	 * @throws VWException
	 */
	public IVWIDMContents	listContents(String[] docClasses
										, int initialBufSize
										, String[] propertyNames
										, String filterString) 
		throws VWException	
	{
		int maxRecords = initialBufSize;
		final int nDocClasses = docClasses == null ? 0 : docClasses.length;
		boolean overflowAlert = false;
		for( int j=0; j<nDocClasses; j++ ) 
		{
			docClasses[j] = VWTridentFactory.MapDocClassName(docClasses[j]);
		}
		VWIDMTridentItem [] saveContents = m_contents;
		VWIDMContents res = null;
        QTimer timer = new QTimer();

		StringBuffer buf = new StringBuffer();
		buf.append("<request><objectstores mergeoption='union'><objectstore id='").append(m_lib.getName()).append("'/></objectstores>");
		// append the query statement
		buf.append("<querystatement>SELECT d.Id");

 		final int nProps = propertyNames == null ? 0 : propertyNames.length;
 		

 		// build out optional properties
 		for(int i=0; i<nProps; i++)
 		{
 			buf.append(", d." + propertyNames[i]);
 		}

		buf.append(" From Document d where d.This INFOLDER '");
		// quotes inside the path are doubled so the literal stays closed
		String pathName = getPathName();
		buf.append(pathName == null ? null : pathName.replace("'", "''"));
		buf.append("'");
		// add any "predicate" search strings they may have passed in
		if(filterString != null)
		{
			buf.append(" AND ");
			buf.append(filterString);		
		}
		// loop over all the doc classes and OR them together
		if( nDocClasses > 0 )
		{
			buf.append(" AND (");
		}
		// Loop over document classes
        for( int dc=0; dc<nDocClasses; dc++ )
        {	
			buf.append(" IsClass(d, ").append(docClasses[dc]);
			if( dc<nDocClasses-1 ) 
			{
				buf.append(") OR");
			}
			else 
			{
				buf.append(")");
			}
		}
		// The closing parenthesis of the OR group is added only when the group was opened above.
		buf.append(nDocClasses > 0 ? ") " : " ").append("</querystatement><options maxrecords='").append(maxRecords).append("' cursorlocation='client'  objectasid='false'/></request>");

		String statement = buf.toString();

		// now get ready to query after composing
	   	Session mySession = ((VWTridentFactoryProperties)VWIDMBaseFactory.instance().getProperties()).getSession();
	   	Vector contents = new Vector();
        logger.finest(m_className,"listContentsEx",statement);
	   	
		try
		{
			Search mySearch = ObjectFactory.getSearch(mySession);
			BaseObjects bos = mySearch.singleObjectTypeExecute(statement, 1); 
			final int sz = bos == null ? 0 : ((List)bos).size();
			if( sz > 0 ) 
			{
				Iterator it = ((List)bos).iterator();  
				int i=0;
				while(it.hasNext()) 
				{  
					Object ro = it.next();   
					if(ro instanceof Document) 
					{
						contents.add( new VWIDMTridentDocument((Document)ro, m_lib) );
					} 
				}
				// Reaching the cap means the result may be cut short; maxRecords here is
				// initialBufSize alone, without the configured filter limit.
				if( sz >= maxRecords )
				{
					// Got the max so there might be more
					overflowAlert = true;
				}
			}     
		}
		catch (Exception e)
     	{  
			 logger.throwing(m_className, "listContentsEx", e );
			 throw new VWException(e);
     	}

   		// do not build the array if size is 0
   		if( contents.size() > 0 )
   		{
           res = new VWIDMContents( (IVWIDMItem[])contents.toArray(new IVWIDMItem[0]), 
				maxRecords, overflowAlert );
   		}
	
		contents.clear();

        timer.stop();
        logger.finest(m_className,"listContentsEx","TIMER:filtering for doc classes took " + 
			timer.elapsed());

        return res;
    }

	public static Object getProp(Folder folder, String propName) throws VWException
	{
		if(folder == null)
		{
			throw new VWException("idm.trident.IDMTridentFolder.getProp1","No object is available.");
		}

		final String m_method = "getProp:" + propName + ":" + ((BaseObject)folder).getId();

		try
		{
			Object retVal = null;

			Properties props = ((ReadableMetadataObject)folder).getProperties(new String[]{propName});
			if(props != null)
			{
				// Only one property is requested, so the first entry is the one asked for.
				Property prop = (Property)(((List)props).get(0));
				retVal = mapGetPropertyValue(prop.getValue(), propName, prop);
			}

			logger.finest(m_className,m_method,"value=" + ((retVal == null) ? "NULL" : retVal.toString()));
			return retVal;
		}
		catch(Exception e)
		{
			logger.throwing(m_className,m_method,e);
			throw new VWException("idm.trident.IDMTridentFolder.getProp2", "Failed to get property {0}.  {1}", propName, e.getMessage());
		}
	}

	protected void initContents() throws VWException
	{
		// Default content load asks for these type codes together in one getContainees call.
		initContents(new int[]{15, 1, 2, -100}, null);
	}
	
	private void initContents(int[] types, String[] propNames) throws VWException
	{
		if(m_folder == null)
		{
			throw new VWException("idm.trident.Folder.initContents", "No object is available.");
		}

		final String m_method = "initContents";
		
		try 
		{	
			BaseObjects objs = null;
			
            QTimer timer = new QTimer();

			// Property names are passed only when given; otherwise the server's default property
			// set is used.
			if(propNames != null)
			{
				objs = m_folder.getContainees(types, propNames);
			}
			else
			{
				objs = m_folder.getContainees(types);
			}
				
            logger.info(m_className, m_method, "TIMER: Folder.getContainees took " + timer.elapsed());
			
			// m_contents is sized to every containee, so any slot whose object is null or of none
			// of the four kinds below stays null.
			if( objs != null && ((List)objs).size() > 0)
			{
				int size = ((List)objs).size();
				m_contents = new VWIDMTridentItem[size];
				for(int i=0; i < size; i++)
				{
					BaseObject obj = (BaseObject)((List)objs).get(i);
					if(obj != null)
					{
						// The checks are not exclusive; if an object matched several kinds, the
						// last matching wrapper would be kept.
						if(obj instanceof Document)
						{
							m_contents[i] = new VWIDMTridentDocument((Document)obj, m_lib);
						}
						if(obj instanceof CustomObject)
						{
							m_contents[i] = new VWIDMTridentCustomObject((CustomObject)obj, m_lib);
						}
						if(obj instanceof Folder)
						{
							m_contents[i] = new VWIDMTridentFolder((Folder)obj, m_lib);
						}
						if(obj instanceof StoredSearch)
						{
							m_contents[i] = new VWIDMTridentStoredSearch((StoredSearch)obj, m_lib);
						}
					}
				}
				((List)objs).clear();
			}
		}
		catch(Exception e)
		{
			throw new VWException("idm.trident.IDMTridentLibrary.initContents", "{0}", e.getMessage());
		}
	}

}
