/*
 * Shows the name, source step, destination step and condition of one VWRouteDefinition in
 * read-only fields. It takes selection events from other components, picks the first route among
 * their selected objects and refreshes the fields; initialize redraws them for the route already
 * held. As an ItemSelectable it reports the route it shows as its selection and keeps a chain of
 * item listeners.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The Route tab of the tracker's properties: name, ends and condition of the route selected in
 * the map.
 */
public class VWRoutePropPanel extends JPanel implements ItemSelectable, ItemListener
{
	/**
	 * AWTEventMulticaster chain; null while no listener is registered.
	 */
	private ItemListener m_selectListeners = null;
	/**
	 * The route on display; when null, every field is blank.
	 */
	private VWRouteDefinition m_route = null;
	private JTextField m_name = new JTextField();
	private JTextField m_from = new JTextField();
	private JTextField m_to = new JTextField();
	private JTextArea m_condition = new JTextArea(4, 20);

	public VWRoutePropPanel(Frame parentFrame, VWTrkDataModel trackerDataModel)
	{
		// Zero rows and two columns: GridLayout adds rows as needed, so each label sits beside its
		// field.
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel(VWResource.s_nameColon));
		fields.add(m_name);
		fields.add(new JLabel(VWResource.s_from));
		fields.add(m_from);
		fields.add(new JLabel(VWResource.s_to));
		fields.add(m_to);
		m_name.setEditable(false);
		m_from.setEditable(false);
		m_to.setEditable(false);
		m_condition.setEditable(false);
		m_condition.setLineWrap(true);
		JPanel conditionPanel = new JPanel(new BorderLayout());
		conditionPanel.add(new JLabel(VWResource.s_condition), BorderLayout.NORTH);
		conditionPanel.add(new JScrollPane(m_condition), BorderLayout.CENTER);
		setLayout(new BorderLayout(4, 4));
		add(fields, BorderLayout.NORTH);
		add(conditionPanel, BorderLayout.CENTER);
	}

	public void initialize()
	{
		updateDisplay();
	}

	/**
	 * Shows the first route of a map selection.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Events this panel is itself the source of are ignored, so its own selection cannot feed
		// back into it.
		if (e.getSource() == this)
			return;
		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] objects = itemSelectable == null ? null : itemSelectable.getSelectedObjects();
		// Reset before the search so a selection without any route clears the panel.
		m_route = null;
		// The loop stops at the first route; a selection of a step, route A and route B shows
		// route A.
		for (int i = 0; objects != null && i < objects.length && m_route == null; i++)
		{
			if (objects[i] instanceof VWRouteDefinition)
				m_route = (VWRouteDefinition)objects[i];
		}
		updateDisplay();
	}

	private void updateDisplay()
	{
		String from = null;
		String to = null;
		// Step names are read before any field is set; a failure leaves the from and to fields
		// blank while name and condition are still shown.
		try
		{
			if (m_route != null && m_route.getSourceStep() != null)
				from = m_route.getSourceStep().getName();
			if (m_route != null && m_route.getDestinationStep() != null)
				to = m_route.getDestinationStep().getName();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		m_name.setText(m_route == null ? null : m_route.getName());
		m_from.setText(from);
		m_to.setText(to);
		m_condition.setText(m_route == null ? null : m_route.getCondition());
	}

	public Object[] getSelectedObjects()
	{
		// Null, not an empty array, when no route is shown.
		return m_route == null ? null : new Object[] { m_route };
	}

	public synchronized void addItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
	}

	public void removeReferences()
	{
		m_selectListeners = null;
		m_route = null;
		// Also removes the child fields, so this is the last call on the panel.
		removeAll();
	}
}
