package filenet.vw.toolkit.design.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The designer's step palette panel loads the predefined palettes that the session publishes. */
public class VWStepPalettePanelTest
{
	@Test(timeout = 60000)
	public void publishedPalettesLoadWithTheirSteps() throws Exception
	{
		// The palettes are resources found through the class loader of the session's container, as
		// the designer's own frame class; a plain JFrame has none.
		JFrame frame = new JFrame() {};
		VWAuthPropertyData data = new VWAuthPropertyData(new VWSessionInfo(frame, (JApplet)null, (VWSession)null));
		VWStepPalettePanel palette = new VWStepPalettePanel();
		try {
			palette.initialize(data, frame);
			String[] published = data.getSessionInfo().getPublishedStepPalettes();
			final JComboBox palettes = VWDesignerFixture.find(palette, JComboBox.class, null);
			// "All", each published palette, "My Palette"
			assertEquals(published.length + 2, palettes.getItemCount());
			for (int i = 1; i <= published.length; i++) {
				VWMapNode[] steps = ((VWStepPaletteWrapper)palettes.getItemAt(i)).getStepPaletteDefinition().getSteps();
				// Every published palette must load with at least one step.
				assertTrue(published[i - 1], steps != null && steps.length > 0);
				for (int n = 0; n < steps.length; n++) {
					assertTrue(steps[n].getName(), VWStepUtils.getStepType(steps[n]) != VWStepUtils.UNKNOWN_STEP);
					String panel = VWStepUtils.getStepPropertiesPanelClassName(steps[n]);
					if (panel != null)
						assertTrue(panel, VWBaseStepPropertiesPanel.class.isAssignableFrom(Class.forName(panel)));
				}
			}

			// picking a palette shows one item per step
			final int last = published.length;
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { palettes.setSelectedIndex(last); } });
			int steps = ((VWStepPaletteWrapper)palettes.getItemAt(last)).getStepPaletteDefinition().getSteps().length;
			assertEquals(steps, count(palette));
		}
		finally {
			// Disposed in finally, so a failed assertion does not leave the frame open.
			frame.dispose();
		}
	}

	private static int count(Container root)
	{
		int n = 0;
		for (Component c : root.getComponents()) {
			if (c instanceof VWStepPaletteItemUI)
				n++;
			else if (c instanceof Container)
				n += count((Container)c);
		}
		return n;
	}
}
