package filenet.vw.toolkit.design;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowMapPane;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.message.VWDesignerMessagePanel;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.mapui.VWMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Test fixture: the designer's beans, built and wired the way VWDesignerCore.initApplicationPane
 * joins them, in a frame with no workflow server session (the jobs under test need none).
 */
public class VWDesignerFixture
{
	/**
	 * Shown in dispose() along with every other window, so a dialog left open by one test is gone
	 * before the next test scans the windows.
	 */
	public final JFrame frame = new JFrame("designer test");
	public final VWAuthPropertyData data;
	public final VWStepPalettePanel palette = new VWStepPalettePanel();
	public final VWDesignerWorkflowPane workflowPane = new VWDesignerWorkflowPane();
	public final VWDesignerPropertyPane propertyPane = new VWDesignerPropertyPane();
	public final VWDesignerMessagePanel messagePanel = new VWDesignerMessagePanel();

	public VWDesignerFixture()
	{
		// No applet and no workflow server session; the frame is the only container the session
		// info gets.
		data = new VWAuthPropertyData(new VWSessionInfo(frame, (JApplet)null, (VWSession)null));
		// The palette must be initialized before workflowPane.init, which takes it.
		palette.initialize(data, frame);
		workflowPane.init(data, palette);
		workflowPane.setViewOnly(false);
		// The map cache belongs to the workflow pane, so it can only be handed to the shared data
		// after workflowPane.init.
		data.setMapCache(workflowPane.getMapCache());
		propertyPane.init(data);
		messagePanel.init(data, VWDesignerMessagePanel.DISPLAY_TYPE_DIALOG);
		// Both directions are wired: selections in the map reach the property pane, and property
		// pane changes reach the workflow pane.
		workflowPane.addItemListener(propertyPane);
		workflowPane.addIVWMapItemsListener(propertyPane);
		propertyPane.addItemListener(workflowPane);
		// The message panel reports to the property pane only.
		messagePanel.addItemListener(propertyPane);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(workflowPane, BorderLayout.CENTER);
		frame.getContentPane().add(propertyPane, BorderLayout.EAST);
		frame.setSize(1100, 700);
		// Shown so the map pane is on screen; a context menu is placed by the screen location of
		// the component that opens it.
		frame.setVisible(true);
	}

	/** Shows a definition as VWDesignerCore.updateBeans does. */
	public void show(VWWorkflowDefinition def)
	{
		messagePanel.setWorkflowDefinition(def);
		// The message panel is given the definition before the shared data, the same order show()
		// follows throughout.
		data.setWorkflowDefinitions(def, null, workflowPane);
		workflowPane.setFocusStep(0);
		// Both panes are set clean after loading, so any later dirty flag comes only from what a
		// test draws or edits.
		workflowPane.setIsDirty(false);
		propertyPane.setIsDirty(false);
	}

	/** A new workflow as VWDesignerCore.performNewItemAction makes it (inherited information shown, the default). */
	public VWWorkflowDefinition newWorkflow() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.deleteField("F_Trackers");
		VWMapNode launchStep = def.getMainMap().getStartStep();
		// Sets the launch step at (50, 50), left of where the tests put new steps (x 250 and
		// more).
		launchStep.setLocation(new Point(50, 50));
		VWStepUtils.setStepType(launchStep, new Integer(1));
		show(def);
		// Returns the definition as the shared data holds it, which is the one later assertions
		// read.
		return data.getWorkflowDefinition();
	}

	public VWDesignerWorkflowMapPane mapPane()
	{
		// The cast holds only because this fixture builds a VWDesignerWorkflowPane, whose active
		// map pane is the designer's own map pane.
		return (VWDesignerWorkflowMapPane)workflowPane.getActiveMapPane();
	}

	/** Picks a map in the map toolbar's list, as the user changes maps. */
	public void gotoMap(String name) throws Exception
	{
		// Takes the first combo box in the workflow pane, of any name, as the map list; every item
		// in it must be a VWMap or the cast below fails.
		final JComboBox maps = find(workflowPane, JComboBox.class, null);
		for (int i = 0; i < maps.getItemCount(); i++) {
			if (name.equals(((VWMap)maps.getItemAt(i)).getName())) {
				final Object map = maps.getItemAt(i);
				// Selecting on the event thread and waiting means the map has switched before this
				// method returns.
				SwingUtilities.invokeAndWait(new Runnable() { public void run() { maps.setSelectedItem(map); } });
				return;
			}
		}
		// A name not in the list fails the test here instead of leaving the old map active.
		throw new AssertionError("no map " + name);
	}

	/** Right-clicks the map at (x, y) and picks the context menu item with the given text. */
	public void contextMenu(int x, int y, String itemText) throws Exception
	{
		VWDesignerWorkflowMapPane pane = mapPane();
		// A press with the popup trigger set opens the map's context menu.
		mouse(pane, MouseEvent.MOUSE_PRESSED, x, y, true);
		JMenuItem item = null;
		// The open popup is the first element of the selected menu path; an empty path means no
		// menu opened.
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		if (path.length > 0)
			item = find((Container)path[0].getComponent(), JMenuItem.class, itemText);
		if (item == null)
			throw new AssertionError("no context menu item " + itemText);
		final JMenuItem menuItem = item;
		// doClick(0) fires the item with no pressed-look delay.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { menuItem.doClick(0); } });
	}

	/** Picks a "New ... Step" context menu item at (x, y) and returns the step it added to the main map. */
	public VWMapNode newStep(int x, int y, String itemText) throws Exception
	{
		contextMenu(x, y, itemText);
		VWMapNode[] steps = data.getWorkflowDefinition().getMainMap().getSteps();
		// Assumes the new step is appended last to the main map's steps; on a submap this reads
		// the wrong map.
		return steps[steps.length - 1];
	}

	/** Drags a route from the top edge of one step to the middle of another. */
	public void dragRoute(VWMapNode from, VWMapNode to) throws Exception
	{
		VWDesignerWorkflowMapPane pane = mapPane();
		// Both points are offset 16 pixels right of the step's location: the route starts on the
		// top edge and ends 16 down. For the launch step at (50, 50) the press lands at (66, 50).
		Point a = new Point(from.getLocation().x + 16, from.getLocation().y);
		Point b = new Point(to.getLocation().x + 16, to.getLocation().y + 16);
		// A button-less move comes first, as a real pointer reaches the step before the button
		// goes down.
		mouse(pane, MouseEvent.MOUSE_MOVED, a.x, a.y, false);
		mouse(pane, MouseEvent.MOUSE_PRESSED, a.x, a.y, false);
		mouse(pane, MouseEvent.MOUSE_DRAGGED, b.x, b.y, false);
		mouse(pane, MouseEvent.MOUSE_RELEASED, b.x, b.y, false);
	}

	/** Left-clicks the map at the middle of a step, selecting it. */
	public void select(VWMapNode step) throws Exception
	{
		// Press, release and click in that order, as a real left click delivers them.
		Point p = new Point(step.getLocation().x + 16, step.getLocation().y + 16);
		mouse(mapPane(), MouseEvent.MOUSE_PRESSED, p.x, p.y, false);
		mouse(mapPane(), MouseEvent.MOUSE_RELEASED, p.x, p.y, false);
		mouse(mapPane(), MouseEvent.MOUSE_CLICKED, p.x, p.y, false);
	}

	public static void mouse(final Component c, final int id, final int x, final int y, final boolean popup) throws Exception
	{
		// Popup events carry the right-button mask, moves carry none, and every other event
		// carries the left-button mask.
		final int mods = popup ? InputEvent.BUTTON3_DOWN_MASK : (id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK);
		final int button = id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : (popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Click count is always 1, and only popup calls set the popup-trigger flag.
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, popup, button));
			}
		});
	}

	/** Finds the first component of a type whose name, or text for buttons, equals text (any when null). */
	public static <T extends Component> T find(Container root, Class<T> type, String text)
	{
		// A null text matches any component of the type; otherwise the name matches, or the text
		// for buttons only.
		return VWRuntimeFixture.first(root, type, c -> text == null || text.equals(c.getName()) || (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())));
	}

	/** Finds the first combo box that lists the given item. */
	public static JComboBox findComboListing(Container root, Object item)
	{
		// Depth first: each child is tested before its own children, and null comes back when no
		// combo lists the item. The item must not be null.
		for (int i = 0; i < root.getComponentCount(); i++) {
			Component c = root.getComponent(i);
			if (c instanceof JComboBox) {
				JComboBox box = (JComboBox)c;
				for (int n = 0; n < box.getItemCount(); n++)
					if (item.equals(box.getItemAt(n)))
						return box;
			}
			// A combo box is itself a container, so its children are searched as well.
			if (c instanceof Container) {
				JComboBox found = findComboListing((Container)c, item);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for a window of the given type to show. */
	public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException
	{
		// Polls up to 100 times at 100 ms, about 10 seconds, from the test thread; the first
		// showing window of the type wins.
		for (int n = 0; n < 100; n++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	public void dispose()
	{
		// Disposes every window in the JVM, not only this fixture's frame, so dialogs a test
		// opened do not linger for waitForWindow in later tests.
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
