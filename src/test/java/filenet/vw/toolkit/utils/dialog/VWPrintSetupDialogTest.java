/*
 * Checks that the print setup dialog is still enabled after a page setup whose dialog returns at
 * once. `ImmediatePrinterJob` stubs every job method, and its `pageDialog` returns the given
 * format unchanged. `SlowDisableDialog` holds any disabling call until the worker has brought the
 * dialog to the front, or until one second has passed. This forces the ordering in which the
 * worker finishes before the dialog is disabled, and the dialog must still end up enabled.
 */
package filenet.vw.toolkit.utils.dialog;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

import org.junit.Test;

import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.utils.resources.VWResource;

public class VWPrintSetupDialogTest
{
	/** A printer job whose page dialog returns at once, as when it cannot be shown. */
	private static class ImmediatePrinterJob extends PrinterJob
	{
		public void setPrintable(Printable painter) {}
		public void setPrintable(Printable painter, PageFormat format) {}
		public void setPageable(Pageable document) {}
		public boolean printDialog() { return false; }
		public PageFormat pageDialog(PageFormat page) { return page; }
		public PageFormat defaultPage(PageFormat page) { return page; }
		public PageFormat validatePage(PageFormat page) { return page; }
		public void print() {}
		public void setCopies(int copies) {}
		public int getCopies() { return 1; }
		public String getUserName() { return "user"; }
		public void setJobName(String jobName) {}
		public String getJobName() { return "job"; }
		public void cancel() {}
		public boolean isCancelled() { return false; }
	}

	/** Lets the worker thread, once started, finish before the dialog is disabled. */
	private static class SlowDisableDialog extends VWPrintSetupDialog
	{
		/**
		 * Counted down by `toFront` once armed, and awaited both by `setEnabled(false)` and by the
		 * test.
		 */
		final CountDownLatch m_workerDone = new CountDownLatch(1);
		/**
		 * Stays false during construction, so calls the superclass constructor makes are not
		 * delayed. The test arms it afterwards.
		 */
		boolean m_armed = false;

		SlowDisableDialog(PrinterJob job)
		{
			super((Frame)null, job, new PageFormat());
		}

		public void setEnabled(boolean b)
		{
			if (m_armed && !b)
			{
				// The wait is bounded at one second so a worker that never calls `toFront` cannot
				// hang the dialog. Interruption is ignored.
				try { m_workerDone.await(1, TimeUnit.SECONDS); } catch (InterruptedException e) {}
			}
			super.setEnabled(b);
		}

		public void toFront()
		{
			super.toFront();
			if (m_armed)
				m_workerDone.countDown();
		}
	}

	@Test
	public void pageSetupThatReturnsAtOnceLeavesTheDialogEnabled() throws Exception
	{
		SlowDisableDialog dialog = new SlowDisableDialog(new ImmediatePrinterJob());
		try
		{
			dialog.m_armed = true;
			// Finds the Page Setup button by its resource text and clicks it, starting the worker.
			VWRuntimeFixture.first(dialog.getContentPane(), JButton.class, b -> VWResource.s_pageSetup.equals(b.getText())).doClick();

			// `toFront` must be reached within five seconds, and the dialog must be enabled after
			// it.
			assertTrue(dialog.m_workerDone.await(5, TimeUnit.SECONDS));
			assertTrue(dialog.isEnabled());
		}
		finally
		{
			dialog.dispose();
		}
	}
}
