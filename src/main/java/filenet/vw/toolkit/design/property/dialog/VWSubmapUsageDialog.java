/*
 * A modal dialog that lists where a submap is used. The constructor only stores the property data
 * and the map name. init builds a table model from them, fills it, and lays the table out above a
 * Close and Help button bar, so init must run before the dialog is shown. Events from that bar
 * either hide the dialog or open its help page.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWSubmapUsageTableModel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;

/**
 * This dialog lists the steps of the workflow's maps that call the given submap.
 */
public class VWSubmapUsageDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private String m_mapName = null;
	private VWDialogButtons m_dialogControls = null;

	public VWSubmapUsageDialog(Frame parentFrame, VWAuthPropertyData authPropertyData, String mapName)
	{
		super(parentFrame);

		m_authPropertyData = authPropertyData;
		m_mapName = mapName;
	}

	public void init()
	{
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();

		setTitle(VWResource.s_mapUsage);

		// The size comes from a resource string. When stringToDimension returns null, 620 by 400
		// is used.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mapUsageDialogDim);
		setSize(dim != null ? dim : new Dimension(620, 400));

		VWSubmapUsageTableModel tableModel = new VWSubmapUsageTableModel(m_authPropertyData, m_mapName);
		// The model is filled here, before the table is built over it.
		tableModel.reinitialize();

		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		// The table takes all extra space. Row 1 resets weighty to 0 so the buttons keep their own
		// height.
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.insets = new Insets(3, 3, 0, 3);
		getContentPane().add(new JScrollPane(new VWTable(tableModel)), gbCons);

		// Close and Help buttons.
		m_dialogControls = new VWDialogButtons(VWDialogButtons.CLOSEHELP);
		m_dialogControls.addDialogButtonsActionListener(this);
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridy = 1;
		gbCons.weighty = 0.0;
		gbCons.insets = new Insets(6, 3, 3, 3);
		getContentPane().add(m_dialogControls, gbCons);
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		// Only events from this dialog's own button bar are handled.
		if (event.getSource() != m_dialogControls)
			return;

		// Close hides the dialog without disposing it.
		if (event.getID() == VWDialogButtons.CLOSE)
			setVisible(false);
		else if (event.getID() == VWDialogButtons.HELP)
			VWHelp.displayPage("designer/submapusagedialog.htm");
	}
}
