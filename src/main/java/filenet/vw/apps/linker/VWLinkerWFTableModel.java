package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Workflow link table model.
 * Holds document/document class workflow link information.
 */

public class VWLinkerWFTableModel extends DefaultTableModel implements IVWLinkerTable
{
    /**
     * Column indexes follow the order of the addColumn calls in the constructor and the order
     * addLink appends row elements; all three must stay in step.
     */
    public static final int COLUMN_LINK = 0;
    public static final int COLUMN_TYPE = 1;
    public static final int COLUMN_DOC_NAME = 2;
    public static final int COLUMN_VERSION = 3;
    public static final int COLUMN_SUBJECT = 4;
    public static final int COLUMN_LAUNCH_TYPE = 5;
    /**
     * Must be set through setLibrary before addLink is called, or addLink throws.
     */
    public IVWIDMLibrary m_library = null;

    /**
     * constructor
*/
    public VWLinkerWFTableModel()
    {
        // Each addColumn here fixes the index named by the COLUMN_ constants above, so inserting
        // or reordering a column shifts every setter that uses them.
        addColumn( VWResource.LinkName );
        addColumn( VWResource.Type );
        addColumn( VWResource.DocClassName );
        addColumn( VWResource.Version);
        addColumn( VWResource.WorkflowSubject );

        addColumn( VWResource.LaunchType );
    }

    /*
     * (non-Javadoc)
     * @see filenet.vw.apps.linker.IVWLinkerTable#getDefaultTableModel()
     */

    public DefaultTableModel getDefaultTableModel()
    {
        return this;  
    }

    /**
     * prevents cells from being editable
*/
    public boolean isCellEditable(int row, int column) 
    {
        // Every cell is read-only; values change only through the setter methods below.
        return false; 
    }

    /**
     * add link
     * @param link ePE link
     * @exception Exception 
*/    
    public void addLink(IVWIDMLink link) throws Exception
    {
        // A null link adds no row and is not an error.
        if (link == null)
            return;

        if(m_library == null)
        {
            // Thrown before any row is built, so a missing library leaves the table unchanged.
            throw new Exception("VWLinkerWFTableModel: m_library is null");
        }
        IVWIDMDocument doc = null;
        try
        {
            // verify the existence of the doc/class
            String docId = link.getDocumentId();
            // A link with no document id is skipped and no row is added.
            if( docId == null)
                return;
            // If this lookup throws, doc stays null but the row is still built; for a type 1 link
            // that leads to a NullPointerException at doc.getLabel() below.
            doc = m_library.getDocument( docId );
            if( doc == null)
                return;
        }
        catch( Exception exp)
        {
            // lookup failures are ignored
        }

        // The row's element order must match the column order set in the constructor: link, type,
        // name, version, subject, launch type.
        Vector aRow = new Vector();

        //column link
        aRow.addElement(link);

        // type (1 = document link)
        int linkType = link.getLinkType();
        // Only type 1 uses the looked-up document's label; any other value is shown as a document
        // class with the class name from the link.
        if( linkType == 1 )
        {
            aRow.addElement( VWResource.Document );
            aRow.addElement(doc.getLabel());
        }
        else
        {
            aRow.addElement( VWResource.DocumentClass );

            aRow.addElement(link.getDocumentClass());
        }

        // column wf version       
        String wfId = link.getWflDocID();
        // Keeps the text after the last colon as the version, e.g. "a:b:3" gives "3"; an id with
        // no colon is kept whole, since lastIndexOf returns -1 and substring starts at 0.
        aRow.addElement( wfId.substring( wfId.lastIndexOf(':')+1));   
        
        // column wf subject
        aRow.addElement(link.getSubject());

        // launch type: 0 = manual, 1 = on checkin, 2 = on add
        String eventType = null;
        // An event type other than 0, 1 or 2 leaves the cell null.
        switch(link.getEventType())
        {
        case 0:
            eventType = VWResource.Manual;
            break;

        case 1:
            eventType = VWResource.OnCheckin;
            break;

        case 2:
            eventType = VWResource.OnAdd;
            break;
        }
        aRow.addElement( eventType );

        addRow(aRow);
    }

    /**
     * get link
     * @param row row index of the link
     * @exception Exception
*/
    public IVWIDMLink getLink(int row) throws Exception
    {
        IVWIDMLink aLink = null;
        try
        {    
            // The link object itself is stored in the first column, so the cast holds for rows
            // added through addLink; a bad row index throws from getValueAt.
            aLink = (IVWIDMLink) getValueAt(row, COLUMN_LINK);
        }
        catch(Exception ex)
        {
            throw ex;
        }

        return aLink;
    }


    /**
     * get library 
*/

    public IVWIDMLibrary getLibrary()
    {
        return m_library;
    }

    /**
     * set library 
     * @param lib library 
*/
    public void setLibrary( IVWIDMLibrary lib )
    {
        m_library = lib;
    }

    /**
     * set workflow title; this table has no title column, so nothing is done
     * @param title workflow title
     * @param row row index 
*/
    public void setWfTitle(String title, int row)
    {

    }

    /**
     * set workflow version 
     * @param wfDefId workflow definition id
     * @param row row index
*/
    public void setWFVersion(String wfDefId, int row)
    {
        // Same rule as in addLink: the text after the last colon, or the whole id when there is no
        // colon; a null id throws.
        String wfVer = wfDefId.substring(wfDefId.lastIndexOf(':')+1);
        setValueAt(wfVer, row, COLUMN_VERSION);
    }

    /**
     * set link document name
     * @param docName document name
     * @param row row index
*/
    public void setDocName(String docName, int row)
    {
        setValueAt(docName, row, COLUMN_DOC_NAME);
    }

    /**
     * set ePE link launch type
     * @param type launch type
     * @param row row index
*/
    public void setLaunchType(int type, int row)
    {
        String eventType = null;
        // A type other than 0, 1 or 2 stores null in the cell.
        switch(type)
        {
        case 0:
            eventType = VWResource.Manual;
            break;

        case 1:
            eventType = VWResource.OnCheckin;
            break;

        case 2:
            eventType = VWResource.OnAdd;
            break;
        }
        setValueAt(eventType, row, COLUMN_LAUNCH_TYPE);
    }
    
    /**
     * set ePE workflow subject
     * @param subject workflow subject
     * @param row row index
*/
    public void setSubject(String subject, int row)
    {
        setValueAt(subject, row, COLUMN_SUBJECT);
    }
}
