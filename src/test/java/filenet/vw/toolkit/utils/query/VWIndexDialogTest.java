/*
 * Clicks OK and then Cancel on the same index dialog. It checks that getStatus follows the latest
 * button, so an OK status left from earlier use does not survive a cancel.
 */
package filenet.vw.toolkit.utils.query;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;

import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.utils.resources.VWResource;

import org.junit.Test;

public class VWIndexDialogTest
{
	@Test(timeout = 60000)
	public void cancelAfterAnEarlierOkIsCancel() throws Exception
	{
		// the filter conditions panel keeps one dialog and shows it again for each edit
		VWIndexDialog dialog = new VWIndexDialog(null);
		try
		{
			// doClick(0) presses the button with no press delay.
			VWDesignerFixture.find(dialog.getContentPane(), AbstractButton.class, VWResource.s_ok).doClick(0);
			assertEquals(VWIndexDialog.OK, dialog.getStatus());
			VWDesignerFixture.find(dialog.getContentPane(), AbstractButton.class, VWResource.s_cancel).doClick(0);
			assertEquals(VWIndexDialog.CANCEL, dialog.getStatus());
		}
		finally
		{
			dialog.dispose();
		}
	}
}
