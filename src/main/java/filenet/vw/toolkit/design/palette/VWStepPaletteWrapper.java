/*
 * Holds one step palette definition together with where it came from: either a local file path, or
 * a document-management document plus whether this wrapper holds it checked out. It also tracks
 * whether there are unsaved changes. Loading from a file, stream or document replaces the
 * definition and clears the dirty flag. Saving to a file, adding to the repository, checking in or
 * saving checked-out contents also clears it. Step edits apply only to editable wrappers and mark
 * the wrapper dirty. Steps pasted in have their UI attributes migrated. Before a new document is
 * added, any outstanding checkout is first resolved through a save-option dialog.
 */
package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepPaletteDefinition;
import filenet.vw.apps.designer.VWSaveOptionDialog;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JOptionPane;

class VWStepPaletteWrapper 
{
	/**
	 * Set by addStep and deleteStep; cleared by every load path, saveStepPaletteToFile, a
	 * successful add or check-in, and saveCheckedOutFileNetDocument.
	 */
	private boolean m_bIsDirty = false;
	/**
	 * Set only by the three-argument constructor and reset to false by setStepPaletteDefinition;
	 * the load methods leave it as it is.
	 */
	private boolean m_bIsEditable = false;
	/**
	 * When non-empty, this name overrides the definition's own name in getName and is written into
	 * the definition on save.
	 */
	private String m_name = null;
    
	private VWStepPaletteDefinition m_vwStepPaletteDef = null;

	private VWAuthPropertyData m_authPropertyData = null;

	private IVWIDMDocument		m_IDMDoc = null;
	/**
	 * Meaningful only while m_IDMDoc is non-null; the check-in, cancel and save-contents methods
	 * all require it to be true.
	 */
	private boolean				m_bIsCheckedOut = false;
	private String				m_filePath = null;

	public VWStepPaletteWrapper(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
	}
	
	public VWStepPaletteWrapper(VWAuthPropertyData authPropertyData, String stepPaletteName, boolean bIsEditable)
	{
		this(authPropertyData);
		m_name = stepPaletteName;
		m_bIsEditable = bIsEditable;
	}
	
	/**
	 * When no name was given, this reads the name from the definition, so a definition must be set
	 * by then.
	 */
	public String getName()
	{
		if ( (m_name != null) && (m_name.length() > 0) )
			return m_name;
		else
			return m_vwStepPaletteDef.getName();
	}

	public String getFileNameToolTip()
	{
		if (m_IDMDoc != null)
		{
			VWString checkoutMode = m_bIsCheckedOut ? VWResource.s_checkedOutPrompt : VWResource.s_copyPrompt;
			// Web application sessions show the version number, while other sessions show the id
			// with its version; either is formatted into the checked-out prompt or the copy
			// prompt.
			return checkoutMode.toString(m_IDMDoc.getLabel(), m_authPropertyData.getSessionInfo().isWorkPlaceWebApp() ? m_IDMDoc.getVersionNumber() : m_IDMDoc.getIdWithVer());
		}
		else
			return m_filePath;
	}

	public String getFileName()
	{
		if (m_IDMDoc != null)
			return m_IDMDoc.getLabel();
		else if ( (m_filePath != null) && (m_filePath.length() > 0) )
		{
			// Only a backslash is treated as a separator, so "C:\\pal\\a.xml" yields "a.xml",
			// while a path containing only forward slashes comes back whole.
			int nIndex = m_filePath.lastIndexOf("\\");
			if (nIndex != -1)
				return m_filePath.substring(nIndex + 1, m_filePath.length());
		}

		return m_filePath;
	}

	public VWStepPaletteDefinition getStepPaletteDefinition()
	{
		return m_vwStepPaletteDef;
	}
	
	/**
	 * Besides replacing the definition, this clears the dirty flag, editability and both sources,
	 * leaving a clean, read-only wrapper with no file or document behind it.
	 */
	public void setStepPaletteDefinition(VWStepPaletteDefinition vwStepPaletteDef)
	{
		m_vwStepPaletteDef = vwStepPaletteDef;
		m_bIsDirty = false;
		m_bIsEditable = false;
		m_IDMDoc = null;
		m_bIsCheckedOut = false;
		m_filePath = null;
	}
	
	public boolean isCheckedOut()
	{
		return (m_bIsCheckedOut);
	}
	
	public boolean isDirty()
	{
		return m_bIsDirty;
	}
	
	public boolean isEditable()
	{
		return m_bIsEditable;
	}
	
	public String toString()
	{
		return getName();
	}
	
	protected void addStep(VWMapNode vwMapNode, boolean bReplace) throws Exception
	{
		// A non-editable wrapper ignores the request without reporting it.
		if (m_bIsEditable == false)
			return;
		
		if (m_vwStepPaletteDef == null)
			m_vwStepPaletteDef = new VWStepPaletteDefinition();
		
		if (vwMapNode != null)
		{
		    VWMapNode[] newSteps = null;
			StringBuffer stringBuf = null;
			
			// With replace, the step of the same name is deleted first. Any VWException from that
			// delete is swallowed, so a failing delete does not stop the paste.
			if (bReplace)
			{
				try
				{
					m_vwStepPaletteDef.deleteStep(vwMapNode.getName() );
				}
				catch (VWException ex)
				{
				}
			}
			
			// The node is serialized to XML and pasted rather than inserted directly. pasteSteps
			// returns the nodes it created, and those are the ones whose attributes get migrated.
			stringBuf = new StringBuffer();
            vwMapNode.toXML(stringBuf);
            newSteps = m_vwStepPaletteDef.pasteSteps(stringBuf.toString() );
            if ( (newSteps != null) && (newSteps.length > 0) )
                fixupSteps(newSteps);

            // The wrapper is marked dirty even if pasteSteps returned no nodes.
            m_bIsDirty = true;
		}
	}
	
	protected void deleteStep(VWMapNode vwMapNode, Frame parent)
	{
		try
		{
			// Unlike addStep, failures here are not thrown; they are logged and shown to the user
			// in an error dialog over the given parent.
			if ( (m_bIsEditable == false) || (m_vwStepPaletteDef == null) || (vwMapNode == null) )
				return;
			
			m_vwStepPaletteDef.deleteStep(vwMapNode.getName() );		
			m_bIsDirty = true;
		}
		catch (Exception ex)
        {
			VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog(parent, ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
        }		
	}
	
	/**
	 * Concatenates the XML of every source step into one buffer and pastes it into the destination
	 * in a single call. A step whose toXML fails is skipped, and any other failure is swallowed,
	 * so the destination may receive nothing. No dirty flag is changed on either side.
	 */
	protected void copySteps(VWStepPaletteDefinition vwDestStepPaletteDef)
	{
		if ( (m_vwStepPaletteDef == null) || (vwDestStepPaletteDef == null) )
			return;
		
		try
		{
			VWMapNode[] vwMapNodes = m_vwStepPaletteDef.getSteps();
			if ( (vwMapNodes != null) && (vwMapNodes.length > 0) )
			{
				StringBuffer stringBuf = new StringBuffer();
				
				for (int nIndex = 0; nIndex < vwMapNodes.length; nIndex++)
				{
					try
					{
						vwMapNodes[nIndex].toXML(stringBuf);
					}
					catch (Exception ex)
					{
					}
				}
				
				vwDestStepPaletteDef.pasteSteps(stringBuf.toString() );
			}
			
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * A null path or a file that does not exist gives an empty definition. m_filePath is assigned
	 * last because loadStepPaletteFromStream clears it; if reading throws, m_filePath keeps its
	 * earlier value.
	 */
	protected void loadStepPaletteFromFile(String filePath) throws Exception
	{
		FileInputStream inStream = null;
		File paletteFile = null;
		if (filePath != null)
			paletteFile = new File(filePath);
		
		if ( (paletteFile != null) && paletteFile.exists() )
		{
			inStream = new FileInputStream(filePath);
			loadStepPaletteFromStream(inStream);
			inStream.close();
		}
		else
			loadStepPaletteFromStream(null);
		
		m_filePath = filePath;
	}
	
	/**
	 * A null stream yields a new empty definition. Either way, the document and file source state
	 * is reset.
	 */
	protected void loadStepPaletteFromStream(InputStream inStream) throws Exception
	{
		if (inStream != null)
			m_vwStepPaletteDef = VWStepPaletteDefinition.read(inStream);
		else
		    m_vwStepPaletteDef = new VWStepPaletteDefinition();

		m_bIsDirty = false;
		m_IDMDoc = null;
		m_bIsCheckedOut = false;
		m_filePath = null;
	}
	
	protected void saveStepPaletteToFile(String filePath) throws Exception
	{
		if (m_vwStepPaletteDef != null)
		{
			// Copying getName into the definition first means an overriding m_name is what gets
			// stored in the file.
			m_vwStepPaletteDef.setName(getName());
		    m_vwStepPaletteDef.writeToFile(filePath);
		    m_bIsDirty = false;
			m_IDMDoc = null;
			m_bIsCheckedOut = false;
			m_filePath = filePath;
		}
	}
	
	/**
	 * Returns the attachment's string form for a repository document. It returns null for
	 * file-based palettes, when there is no attachment, or when getting it fails (the failure is
	 * logged).
	 */
	protected String getCanonicalName()
	{
		if (m_IDMDoc != null)
		{
			try
			{
				VWAttachment vwAttachment = m_IDMDoc.getVWAttachment();
				if (vwAttachment != null)
					return vwAttachment.toString();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		
		return null;
	}

	protected IVWIDMDocument getIDMDocument()
	{
		return m_IDMDoc;
	}
	
    /**
     * Decides on a checkout before reading. The exclusive lock owner checks out. A document that
     * can already be checked in prompts the user. Otherwise, it checks out only if canCheckout
     * allows it. The method returns false only when an exception occurs; a null attachment, an
     * empty library name or no document found returns true without loading anything.
     */
    protected boolean openFileNetDocument(Frame parentFrame, VWAttachment vwAttachment)
    {
        if (vwAttachment != null)
        {
        	String library = vwAttachment.getLibraryName();
        	String docId = vwAttachment.getId();
        	String version = vwAttachment.getVersion();
        	if ( (library != null) && (library.length() > 0) )
        	{
                try
                {
                	IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
                	if (idmFactory != null)
                	{
                		IVWIDMDocument IDMDoc = idmFactory.getIDMDocument(library, docId, version);
                		if (IDMDoc != null)
                		{
                			boolean bCheckItOut = false;
                			
                			if (IDMDoc.isExclusiveLockOwner() )
                				bCheckItOut = true;
                			else if (IDMDoc.canCheckin() )
                			{
                	            int confirmResult = JOptionPane.showConfirmDialog(parentFrame, VWResource.s_assumeCheckOut, VWResource.s_fnOpenTitle, JOptionPane.YES_NO_OPTION);
                	            bCheckItOut = (confirmResult == JOptionPane.YES_OPTION);
                			}
                			else
                				bCheckItOut = IDMDoc.canCheckout();
                			
                			readFileNETDocument(IDMDoc, bCheckItOut);
                		}
                	}

                }
                catch (Exception ex)
                {
                	VWDebug.logException(ex);
                    VWMessageDialog.showOptionDialog(parentFrame, ex.getLocalizedMessage(), VWResource.s_fnOpenErrTitle, VWMessageDialog.ERROR_MESSAGE);
                    return (false);
                }
        	}
        }

    	return (true);
    }

    protected boolean browseAndopenFileNetDocument(IVWIDMItem IDMContext) throws Exception
    {
    	try
    	{
    		// The open dialog's result 0 is taken as confirmation, and mode 1 as a request to
    		// check the document out.
    		IVWIDMDialog dialog = VWIDMBaseFactory.instance().getOpenDialog(IDMContext, filenet.vw.toolkit.utils.resources.VWResource.s_open_withHK);
			dialog.setTitle(VWResource.s_openFromDMSTitle);
			dialog.setButtonMnemonic(filenet.vw.toolkit.utils.resources.VWResource.s_openNMonic);
			dialog.setButtonTooltip(filenet.vw.toolkit.utils.resources.VWResource.s_open);
			m_authPropertyData.displayWaitCursor();

			try
			{
				if (dialog.showDialog(m_authPropertyData.getMainContainer()) == 0)
				{
					IVWIDMDocument IDMDoc = (IVWIDMDocument)dialog.getSelectedItem();
                    boolean bCheckItOut = (dialog.getMode() == 1);
                    if (bCheckItOut == false)
                    {
                    	// If a copy was requested but the document can already be checked in, the
                    	// user is asked whether to treat it as checked out.
                    	if (IDMDoc.canCheckin() )
                    	{
            	            int confirmResult = JOptionPane.showConfirmDialog(m_authPropertyData.getMainContainer(), 
            	            		VWResource.s_assumeCheckOut, VWResource.s_fnOpenTitle, JOptionPane.YES_NO_OPTION);
            	            bCheckItOut = (confirmResult == JOptionPane.YES_OPTION);
                    	}
                    }

					if (IDMDoc != null)
						readFileNETDocument(IDMDoc, bCheckItOut);
					else
						return false;
				}
			}
			finally
			{
				// The wait cursor set before the dialog is restored whether or not reading
				// succeeds; cancelling the dialog still returns true.
				m_authPropertyData.restoreDefaultCursor();
			}
    	}
    	catch(Exception e)
    	{
    		throw e;
    	}
    	
    	return true;
    }
    
    /**
     * Any checkout this wrapper still holds must first be checked in or cancelled; a cancel there
     * makes the method return false. The definition, created empty if absent, is serialized to
     * bytes and offered to the add dialog with the type "StepPalette".
     */
    protected boolean addFileNetDocument(Frame parentFrame, IVWIDMItem IDMContext) throws Exception
    {
    	if (checkInOrCancelCheckOut(parentFrame, VWResource.s_continueWithAddNew) )
    	{
        	if (m_vwStepPaletteDef == null)
        		m_vwStepPaletteDef = new VWStepPaletteDefinition();

        	ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        	m_vwStepPaletteDef.write(outStream);
        	byte[] fileContents = outStream.toByteArray();
        	IVWIDMDialog dialog = VWIDMBaseFactory.instance().getAddDialog(parentFrame, IDMContext, fileContents, "StepPalette");
        	dialog.setTitle(VWResource.s_AddToDMSTitle);
        	dialog.setFilename(getName());
        
        	if (dialog.showDialog(parentFrame) == 0)
        	{
        		// On success the added document becomes the source, and its checkout state is
        		// taken from the repository rather than assumed.
        		m_bIsDirty = false;
        		m_IDMDoc = (IVWIDMDocument)dialog.getSelectedItem();
        		m_bIsCheckedOut = m_IDMDoc.isCheckedOut();
    		    return true;
        	}
    	}

        return false;
    }
    
    protected boolean checkInFileNetDocument(Frame parentFrame) throws Exception
    {
        // Acts only when this wrapper holds a checked-out document that can be checked in;
        // otherwise it returns true without doing anything.
        if ( (m_IDMDoc != null) && m_bIsCheckedOut && m_IDMDoc.canCheckin() )
        {
        	ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        	m_vwStepPaletteDef.write(outStream);
        	byte[] fileContents = outStream.toByteArray();
        	try
        	{
        		// A false result from checkin leaves the checkout and dirty flags unchanged and
        		// returns false.
        		if (m_IDMDoc.checkin(parentFrame, fileContents, true, getName()) == false)
        			return false;
        		m_bIsCheckedOut = false;
        		m_bIsDirty = false;
        	}
        	catch(Exception ex)
        	{
        		// The buffer is closed on failure, and then the original exception is rethrown to
        		// the caller.
        		try
        		{
        			if (outStream != null)
        				outStream.close();
        		}
        		catch(Exception e1)
        		{
        		}
        		throw ex;
        	}
        }
        
        return true;
    }

    protected void cancelFileNetDocumentCheckOut() throws Exception
    {
    	// Cancels without any UI and leaves the dirty flag untouched, so unsaved edits are still
    	// reported afterwards.
    	if ( (m_IDMDoc != null) && m_bIsCheckedOut && m_IDMDoc.canCancelCheckout() )
        {
    		m_IDMDoc.cancelCheckoutNoUI();
    		m_bIsCheckedOut = false;
        }
        return;
    }

    protected void saveCheckedOutFileNetDocument() throws Exception
    {
    	if ( (m_IDMDoc != null) && m_bIsCheckedOut && m_IDMDoc.canCheckin() )
        {
        	ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        	m_vwStepPaletteDef.write(outStream);
        	byte[] fileContents = outStream.toByteArray();
        	// Stores the current contents while keeping the checkout, so m_bIsCheckedOut stays
        	// true and a later check-in is still possible.
        	m_IDMDoc.saveContents(fileContents, getName() );
        	m_bIsDirty = false;
        }
        
        return;
    }

    /**
     * Returns false only when the dialog status is 1. Status 0 with choice 2 checks the document
     * in, while any other choice cancels the checkout. Any other status falls through and returns
     * true. When nothing is checked out, it returns true without showing a dialog.
     */
    protected boolean checkInOrCancelCheckOut(Frame parentFrame, String optionStr) throws Exception
    {
        if ( (m_IDMDoc != null) && m_bIsCheckedOut && m_IDMDoc.canCheckin() )
        {
        	// The parent frame is shown and a beep sounded before the modal save-option dialog
        	// opens over it.
        	parentFrame.setVisible(true);
        	Toolkit.getDefaultToolkit().beep();
        	VWSaveOptionDialog saveOptionDialog = new VWSaveOptionDialog(parentFrame, VWResource.s_mainWindowTitle, 
        			1, optionStr, true);
			// The dialog size comes from a resource string, falling back to 450 by 175 when that
			// string does not parse.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_saveOptionDialogDim);
        	if (dim == null)
        		saveOptionDialog.setSize(450, 175);
        	else
        		saveOptionDialog.setSize(dim);
        	saveOptionDialog.setVisible(true);

          	switch (saveOptionDialog.getStatus())
        	{
	        	case 0:
	        		if (saveOptionDialog.getChoice() == 2)
	        			checkInFileNetDocument(parentFrame);
	        		else
	        			cancelFileNetDocumentCheckOut();
	        		break;

	        	case 1:
	        		return false;
        	}
        }
        
        return true;
    }

    private void readFileNETDocument(IVWIDMDocument IDMDoc, boolean bCheckItOut) throws Exception
    {
    	if (IDMDoc != null)
    	{
    		m_IDMDoc = IDMDoc;

    		m_bIsCheckedOut = bCheckItOut;
    		// The checkout choice is passed to getContents, so reading and checking out happen in
    		// one call. m_filePath is not cleared here, but getFileName and the tooltip prefer the
    		// document anyway.
    		byte[] fileContents = m_IDMDoc.getContents(bCheckItOut);
    		if (fileContents != null)
    		{
    			ByteArrayInputStream inStream = new ByteArrayInputStream(fileContents);
				m_vwStepPaletteDef = VWStepPaletteDefinition.read(inStream);
				inStream.close();
    		}
    		else
    			m_vwStepPaletteDef = new VWStepPaletteDefinition();

    		m_bIsDirty = false;
    	}
    }

    private void fixupSteps(VWMapNode[] newSteps) throws Exception
    {
        if (newSteps == null)
            return;

        // Each pasted step gets its step-type migration first and then its icon migration.
        for (int i = 0; i < newSteps.length; i++)
        {
            updateStepType(newSteps[i]);
            updateStepIcon(newSteps[i]);
        }
    }
    
    private void updateStepType(VWMapNode mapNode) throws Exception
    {
        if (mapNode != null)
        {
            VWAttributeInfo attribute = mapNode.getAttributeInfo();
            if (attribute != null)
            {
                Object obj = attribute.getFieldValue("UI_StepType");
                // Only Integer values are migrated. For example, 5 becomes 4, while the even
                // values 2 through 8 and any unlisted value keep their current value.
                if ( (obj != null) && (obj instanceof Integer) )
                {
                    Integer nStepType = (Integer)obj;
                    int nNewStepType = -1;
                    
                    // Map older odd step type values onto their current even values
                    switch(nStepType.intValue())
                    {
                        case 2:
                        case 4:
                        case 6:
                        case 8:
                            break;
                            
                        case 3:
                            nNewStepType = 2;
                            break;
                            
                        case 5:
                            nNewStepType = 4;
                            break;

                        case 7:
                            nNewStepType = 6;
                            break;

                        case 9:
                            nNewStepType = 8;
                            break;
                    }

                    if (nNewStepType != -1)
                    {
                        // The field is deleted before the new value is set, and the modified
                        // attribute info is written back to the node with setAttributeInfo.
                        attribute.deleteField("UI_StepType");
                        attribute.setFieldValue("UI_StepType", new Integer(nNewStepType));
                        mapNode.setAttributeInfo(attribute);
                    }
                }
            }
        }
        
        return;
    }
    
    private void updateStepIcon(VWMapNode mapNode) throws Exception
    {
        if (mapNode != null)
        {
            VWAttributeInfo attribute = mapNode.getAttributeInfo();
            if (attribute != null)
            {
                // Only a String start-icon value triggers the migration, and that field is always
                // removed from the step.
                Object obj = attribute.getFieldValue("UI_StartIconName");
                if ( (obj != null) && (obj instanceof String) )
                {
                	String startIconName = (String)obj;
                    attribute.deleteField("UI_StartIconName");

                    obj = attribute.getFieldValue("UI_IconName");
                    // If UI_IconName already holds a String, the start icon name is simply
                    // dropped. Otherwise its first "start_" (6 characters) is cut out, so
                    // "step_start_x" becomes "step_x", and the result becomes UI_IconName.
                    if ( (obj == null) || !(obj instanceof String) )
                    {
                    	int nIndex = startIconName.indexOf("start_");
                    	if (nIndex != -1)
                    		startIconName = startIconName.substring(0, nIndex) + startIconName.substring(nIndex + 6, startIconName.length());
            			attribute.setFieldValue("UI_IconName", startIconName);
                    }
                    
                    mapNode.setAttributeInfo(attribute);
                }
            }
        }
        
        return;
    }
    
} // VWStepPaletteWrapper
