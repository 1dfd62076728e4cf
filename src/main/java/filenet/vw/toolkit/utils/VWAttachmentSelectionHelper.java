/*
 * Two static helpers for attachments. browseForAttachment shows a browse dialog from the IDM
 * factory singleton and turns the choice into a VWAttachment, either from the selected item or as
 * a URL-type attachment built from a file URL entered in a second dialog; it returns null on
 * cancel or any error. openURL looks up the applet stored in the factory properties and asks its
 * applet context to show the URL, reporting failures in a message dialog.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWFileURLDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Container;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JOptionPane;

public class VWAttachmentSelectionHelper
{

	public static VWAttachment browseForAttachment(IVWIDMItem IIDMItem, String dlgTitle, Container parent)
	{
		VWAttachment newAttachment = null;
		try
		{
			// open browse dialog
			IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(IIDMItem, 95, VWResource.s_select_withHK, null);
			dialog.setTitle(dlgTitle);
			dialog.setButtonMnemonic(VWResource.s_selectNMonic);
			dialog.setButtonTooltip(VWResource.s_select);

			switch (dialog.showDialog(parent))
			{
				case 0:
					// user selected item - retrieve into serializable format
					IIDMItem = dialog.getSelectedItem();
					if (IIDMItem == null)
						return null;
					newAttachment = IIDMItem.getVWAttachment();
					break;
				case 2:
					// user wants to specify absolute file URL
					VWFileURLDialog URLDlg = new VWFileURLDialog((Frame) parent);
					int nURLReturnVal = URLDlg.showDialog(parent);
					if (nURLReturnVal == 0)
					{
						// user selected URL
						String fileName = URLDlg.getSelectedFile();
						if (fileName == null)
							return null;
						// create VWAttachment for the selected file
						newAttachment = new VWAttachment();
						newAttachment.setType(VWAttachmentType.ATTACHMENT_TYPE_URL);
						newAttachment.setId(fileName);
						break;
					}

				// A URL dialog result other than 0 falls through from case 2 to this branch.
				default:
					// cancel button pressed or ESC hit
					return null;
			}

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
		return newAttachment;
	}

	public static void openURL(String url) throws VWException
	{
		try
		{
			IVWIDMFactory vwIDMFactory = VWIDMBaseFactory.instance();
			IVWIDMFactoryProperties factoryProperties = vwIDMFactory.getProperties();

			Applet applet = (Applet)  (factoryProperties.getProperty( IVWParameterConstants.APPLET ));
			if (applet == null)
			{
				// Caught by this method's own handler, so it is shown in a message dialog rather
				// than reaching the caller.
				throw new VWException("VWAttachmentSelectionHelper.invoke", "Invalid environment.  No applet was configured!");
			}

			// An inactive applet opens nothing and reports nothing.
			if (!applet.isActive())
				return;

			AppletContext aContext = applet.getAppletContext();
			aContext.showDocument( new URL(url), "_blank");
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
	}
}
