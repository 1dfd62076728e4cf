package filenet.vw.idm.trident;

import com.filenet.wcm.toolkit.client.ui.WcmDlg;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.awt.Container;

/**
 * Adapter exposing a WcmDlg through IVWIDMDialog; modes and results are passed through unmapped,
 * so callers must use the WcmDlg codes.
 */
public class VWIDMTridentDialog implements IVWIDMDialog
{
    WcmDlg dlg;
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    private static final String m_className = "VWIDMTridentDialog";

    public VWIDMTridentDialog(WcmDlg dlg)
    {
	this.dlg = dlg;
    }

    /**
     * Returns the mode that the user selected in the dialog.
     */
    public int getMode()
    {
	return mapSelectedMode(dlg.getSelectedMode());
    }

    /**
     * Returns the object selected by the user.
     */
    public IVWIDMItem getSelectedItem()
    {
	WcmDlgItem item = dlg.getSelectedItem();
	return VWIDMTridentItem.fromWcmDlgItem(item);
    }

    /**
     * Sets the title of the dialog.
     */
    public void setTitle(String title)
    {
	dlg.setTitle(title);
    }

    /**
     * Not supported; the button text is left unchanged.
     */
    public void setButtonText(String buttonText)
    {
	;
    }

    /**
     * Displays the dialog.  This call is made after the dialog is
     * set up with the optional methods above.
     *
     * @return the dialog result
     */
    public int showDialog(Container parent)
	throws VWException
    {
	String m_method = "showDialog";

	try {
	    logger.entering(m_className, m_method);
	    int res = mapDlgResult(dlg.showDialog(parent));
	    logger.exiting(m_className, m_method, new Integer(res));
	    return res;
	}
	catch (Exception e) {
	    logger.throwing(m_className, m_method, e);
	    throw new VWException("idm.trident.VWIDMTridentDialog.showDialog",
				  "{0}", e.getMessage());
	}
    }

    /**
     *	Set the file name for the Open dialog
     *
     * @param fileName- name of the file to be opened
     */
    public void setFilename(String fileName)
	throws VWException
    {
	String m_method = "setFilename";

	try {
	    // A null file name is rejected here with the message "Workflow name is null."; the catch
	    // below rethrows it without wrapping.
	    if (fileName == null) {
		logger.finest(m_className, m_method, "Don't want Null filename");
        	throw new VWException("idm.trident.VWIDMTridentDialog.setFilename.nullFileName", "Workflow name is null.");
	    }
	    else {
		dlg.setFilename(fileName);
	    }
	}
	catch (VWException vwe) {
	    throw vwe;
	}
	catch (Exception e) {
	    logger.throwing(m_className, m_method, e);
	    throw new VWException("idm.trident.VWIDMTridentDialog.setFilename",
				  "{0}", e.getMessage());
	}
    }

    // dialog results are passed through unchanged

    private int mapDlgResult(int dlgResult)
    {
	return dlgResult;
    }

    // selected modes are passed through unchanged

    private int mapSelectedMode(int dlgMode)
    {
        logger.fine(m_className, "mapSelectedMode", Integer.toString(dlgMode));
	return dlgMode;
    }

    /**
     * Sets the mnemonic on the Action (OK) button
     *
     * @param buttonMnemonic the mnemonic
     */
    public void setButtonMnemonic(String buttonMnemonic)
    {
        dlg.setButtonMnemonic(buttonMnemonic);
    }

    /**
     * Sets the tool tip on the Action (OK) button
     *
     * @param buttonToolTip the tool tip text
     */
    public void setButtonTooltip(String buttonToolTip)
    {
        dlg.setButtonTooltip(buttonToolTip);
    }
}
