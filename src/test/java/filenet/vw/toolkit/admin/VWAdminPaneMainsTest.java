/*
 * Calls the main method of each of three console panes, then counts showing VWDriverFrame windows
 * whose content pane holds a component of that pane's class, expecting exactly one. shownPanes
 * disposes every frame it inspects, so each following count starts fresh.
 */
package filenet.vw.toolkit.admin;

import static org.junit.Assert.assertEquals;

import filenet.vw.toolkit.admin.content.VWConfigContentPane;
import filenet.vw.toolkit.admin.result.VWAdminResultPane;
import filenet.vw.toolkit.admin.scope.VWConfigScopePane;
import filenet.vw.toolkit.utils.VWDriverFrame;

import java.awt.Component;
import java.awt.Frame;

import org.junit.Test;

/**
 * The single-pane mains of the administrator and configuration console parts open their pane.
 */
public class VWAdminPaneMainsTest
{
	private static int shownPanes(Class paneClass)
	{
		int count = 0;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			if (!(frames[i] instanceof VWDriverFrame) || !frames[i].isShowing())
				continue;
			Component[] kids = ((VWDriverFrame) frames[i]).getContentPane().getComponents();
			for (int j = 0; j < kids.length; j++)
				if (paneClass.isInstance(kids[j]))
					count++;
			// Disposing the inspected frame keeps it out of the next pane's count.
			frames[i].dispose();
		}
		return count;
	}

	@Test
	public void contentScopeAndResultPanesStart() throws Exception
	{
		VWConfigContentPane.main(new String[0]);
		assertEquals(1, shownPanes(VWConfigContentPane.class));
		VWConfigScopePane.main(new String[0]);
		assertEquals(1, shownPanes(VWConfigScopePane.class));
		VWAdminResultPane.main(new String[0]);
		assertEquals(1, shownPanes(VWAdminResultPane.class));
	}
}
