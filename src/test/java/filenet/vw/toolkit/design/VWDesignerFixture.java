package filenet.vw.toolkit.design;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowMapPane;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.message.VWDesignerMessagePanel;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * Test fixture: the designer's beans, built and wired the way VWDesignerCore.initApplicationPane
 * joins them, in a frame with no workflow server session (the jobs under test need none).
 */
public class VWDesignerFixture
{
	public final JFrame frame = new JFrame("designer test");
	public final VWAuthPropertyData data;
	public final VWStepPalettePanel palette = new VWStepPalettePanel();
	public final VWDesignerWorkflowPane workflowPane = new VWDesignerWorkflowPane();
	public final VWDesignerPropertyPane propertyPane = new VWDesignerPropertyPane();
	public final VWDesignerMessagePanel messagePanel = new VWDesignerMessagePanel();

	public VWDesignerFixture(int messageDisplayType)
	{
		data = new VWAuthPropertyData(new VWSessionInfo(frame, (javax.swing.JApplet)null, (VWSession)null));
		palette.initialize(data, frame);
		workflowPane.init(data, palette);
		workflowPane.setViewOnly(false);
		data.setMapCache(workflowPane.getMapCache());
		propertyPane.init(data);
		messagePanel.init(data, messageDisplayType);
		workflowPane.addItemListener(propertyPane);
		workflowPane.addIVWMapItemsListener(propertyPane);
		propertyPane.addItemListener(workflowPane);
		messagePanel.addItemListener(propertyPane);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(workflowPane, BorderLayout.CENTER);
		frame.getContentPane().add(propertyPane, BorderLayout.EAST);
		if (messageDisplayType == VWDesignerMessagePanel.DISPLAY_TYPE_PANEL)
			frame.getContentPane().add(messagePanel, BorderLayout.SOUTH);
		frame.setSize(1000, 700);
		frame.setVisible(true);
	}

	/** Shows a definition as VWDesignerCore.updateBeans does. */
	public void show(VWWorkflowDefinition def)
	{
		messagePanel.setWorkflowDefinition(def);
		data.setWorkflowDefinitions(def, null, workflowPane);
		workflowPane.setFocusStep(0);
		workflowPane.setIsDirty(false);
		propertyPane.setIsDirty(false);
	}

	/** A new workflow as VWDesignerCore.performNewItemAction makes it. */
	public VWWorkflowDefinition newWorkflow() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		VWMapNode launchStep = def.getMainMap().getStartStep();
		launchStep.setLocation(new Point(50, 50));
		VWStepUtils.setStepType(launchStep, new Integer(1));
		show(def);
		return data.getWorkflowDefinition();
	}

	public VWDesignerWorkflowMapPane mapPane()
	{
		return (VWDesignerWorkflowMapPane)workflowPane.getActiveMapPane();
	}

	public void dispose()
	{
		frame.dispose();
	}
}
