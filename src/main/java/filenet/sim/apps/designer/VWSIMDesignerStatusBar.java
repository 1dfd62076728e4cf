/*
 * Builds the designer's status bar as one GridBag row of three bevelled cells: a read-only
 * filename field, a read-only message field and five icon check boxes. This panel is the item
 * listener for the check boxes, and each box switches one label kind on or off on the shared
 * VWMapAttribs. The filename and message are set and read from outside through the accessors. The
 * constructor also attaches a mouse adapter built from the property data's toolbar action
 * notifier. releaseReferences sets every field to null, after which itemStateChanged ignores
 * events.
 */
package filenet.sim.apps.designer;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.apps.designer.images.VWImageLoader;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.event.VWToolbarMouseAdapter;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Customized Designer StatusBar
 */

class VWSIMDesignerStatusBar extends JPanel implements ItemListener
{
	private JTextField  m_filenameTextField = null;
	private JTextField  m_msgTextField = null;
    
    private JCheckBox m_stepNamesCheckBox = null;
    private JCheckBox m_routeNamesCheckBox = null;
	private JCheckBox m_milestoneAttrsCheckBox = null;
	private JCheckBox m_conditionAttrsCheckBox = null;
	private JCheckBox m_collectorAttrsCheckBox = null;
	private VWMapAttribs   m_mapAttribs = null;

    /**
	 * Constructor
     * 
     * @param designerData
     *            supplies the toolbar action notifier
     * @param mapAttribs
     *            map attributes toggled by the check boxes
     */
	public VWSIMDesignerStatusBar(
		VWSIMPropertyData designerData,
		VWMapAttribs mapAttribs)
    {
		super();
		// The map attributes are stored before init, but init selects each box before adding its
		// listener, so construction sends no item events to them.
		m_mapAttribs = mapAttribs;
		init();
		// designerData must not be null here, because its toolbar action notifier is read to build
		// the mouse adapter for this panel.
		addMouseListener(new VWToolbarMouseAdapter(this, 7, designerData.getToolbarActionNotifier()));
    }

	public String getFilename()
	{
		return (m_filenameTextField.getText());
	}

	public void setFilename(String filename)
	{
		m_filenameTextField.setText(filename);
	}
	
	public void setMessage(String msg)
	{
        m_msgTextField.setText(msg);
	}

	public void releaseReferences()
	{
		m_filenameTextField = null;
		m_msgTextField = null;
		m_stepNamesCheckBox = null;
		m_routeNamesCheckBox = null;
		m_milestoneAttrsCheckBox = null;
		m_conditionAttrsCheckBox = null;
		m_collectorAttrsCheckBox = null;
		m_mapAttribs = null;
	}
    
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// This null check makes check box events after releaseReferences a no-op.
		if (m_mapAttribs != null)
		{
			Object src = event.getSource();
			int state  = event.getStateChange();
			// bShow is true only for SELECTED, so a DESELECTED event hides the matching labels.
			boolean bShow = (state == ItemEvent.SELECTED);

			// The sources are matched by identity against the five boxes, and any other source
			// changes nothing.
			if (src == m_stepNamesCheckBox)
				m_mapAttribs.setStepNameVisible(bShow);
			else if (src == m_routeNamesCheckBox)
				m_mapAttribs.setRouteNameVisible(bShow);
			else if (src == m_milestoneAttrsCheckBox)
				m_mapAttribs.setMilestoneVisible(bShow);
			else if (src == m_conditionAttrsCheckBox)
				m_mapAttribs.setConditionAttrsVisible(bShow);
			else if (src == m_collectorAttrsCheckBox)
				m_mapAttribs.setCollectorAttrsVisible(bShow);
		}
	}

    private void init()
    {
		try
		{
			setLayout(new GridBagLayout());

			JPanel p = new JPanel(new BorderLayout(0, 0));
			p.setBorder(BorderFactory.createLoweredBevelBorder());
			m_filenameTextField = new JTextField();
			m_filenameTextField.setEditable(false);
			// Giving the read-only field the panel's background and no border makes it look like a
			// label inside the bevelled cell.
			m_filenameTextField.setBackground(getBackground());
			m_filenameTextField.setBorder(null);
			// The one-space label on the west side gives a small left indent before the text.
			p.add(new JLabel(" "), BorderLayout.WEST);
			p.add(m_filenameTextField, BorderLayout.CENTER);

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			// The filename and message cells share any extra width 0.6 to 0.4. For example, 100
			// extra pixels give 60 to the filename cell and 40 to the message cell.
			gbCons.weightx = 0.6;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.BOTH;

			add(p, gbCons);

			p = new JPanel(new BorderLayout(0, 0));
			p.setBorder(BorderFactory.createLoweredBevelBorder());
			m_msgTextField = new JTextField();
			m_msgTextField.setEditable(false);
			m_msgTextField.setBorder(null);
			m_msgTextField.setBackground(getBackground());
			p.add(new JLabel(" "), BorderLayout.WEST);
			p.add(m_msgTextField, BorderLayout.CENTER);
			// The same constraints object is reused, so only the column and weight change and the
			// other settings carry over from the first cell.
			gbCons.gridx++;
			gbCons.weightx = 0.4;

			add(p, gbCons);

			p = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 0));
			p.setBorder(BorderFactory.createLoweredBevelBorder());

			// add spacer
			p.add(new JLabel(" "));

			// The hide icon is the unselected look and the show icon is the selected look, so the
			// icon always shows the box's current state.
			m_stepNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("step_hide.gif"));
			m_stepNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("step_show.gif"));
			m_stepNamesCheckBox.setToolTipText(VWResource.s_showHideStepNamesStr);
			// The box is selected before the listener is added, so this starting state is not
			// pushed to m_mapAttribs; only later user changes reach it.
			m_stepNamesCheckBox.setSelected(true);
			m_stepNamesCheckBox.addItemListener(this);

            p.add(m_stepNamesCheckBox);
            
			m_routeNamesCheckBox = new JCheckBox(VWImageLoader.createImageIcon("route_hide.gif"));
			m_routeNamesCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("route_show.gif"));
			m_routeNamesCheckBox.setToolTipText(VWResource.s_showHideRouteNamesStr);
			m_routeNamesCheckBox.setSelected(true);
			m_routeNamesCheckBox.addItemListener(this);

			p.add(m_routeNamesCheckBox);

			m_milestoneAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("milestone_hide.gif"));
			m_milestoneAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("milestone_show.gif"));
			m_milestoneAttrsCheckBox.setToolTipText(VWResource.s_showHideMilestoneAttributesStr);
			m_milestoneAttrsCheckBox.setSelected(true);
			m_milestoneAttrsCheckBox.addItemListener(this);

			p.add(m_milestoneAttrsCheckBox);

			m_conditionAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("condition_hide.gif"));
			m_conditionAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("condition_show.gif"));
			m_conditionAttrsCheckBox.setToolTipText(VWResource.s_showHideConditionAttributesStr);
			m_conditionAttrsCheckBox.setSelected(true);
			m_conditionAttrsCheckBox.addItemListener(this);

            p.add(m_conditionAttrsCheckBox);

			m_collectorAttrsCheckBox = new JCheckBox(VWImageLoader.createImageIcon("collector_hide.gif"));
			m_collectorAttrsCheckBox.setSelectedIcon(VWImageLoader.createImageIcon("collector_show.gif"));
			m_collectorAttrsCheckBox.setToolTipText(VWResource.s_showHideCollectorAttributesStr);
			m_collectorAttrsCheckBox.setSelected(true);
			m_collectorAttrsCheckBox.addItemListener(this);

			p.add(m_collectorAttrsCheckBox);

			// With zero weight and no fill, the check box cell keeps its preferred width and all
			// extra width goes to the two text cells.
			gbCons.gridx++;
			gbCons.weightx = 0.0;
			gbCons.fill = GridBagConstraints.NONE;

			add(p, gbCons);
		}
		catch (Exception e)
		{
			// When an exception occurs it is logged and construction goes on, so the bar may be
			// left partly built, with later fields still null.
			VWDebug.logException(e);
		}
    }
}
