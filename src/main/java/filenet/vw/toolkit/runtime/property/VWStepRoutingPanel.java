/*
 * Shows a read-only view of one process step's routing: an optional list of possible responses,
 * whether the step is a collector, how outgoing routes are chosen, the outgoing routes, and the
 * condition of the selected route. The constructor decides whether responses apply and builds
 * every widget once through preSetupLayout. initData copies the map node's responses, routes and
 * join type into fields, and setupLayout calls updateDisplay, which pushes those fields into the
 * list models and labels. Selecting a route calls back through valueChanged to refill the
 * expression area, and removeReferences drops all of this state.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWRouteListCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Displays routing info for process step */
public class VWStepRoutingPanel extends VWStepPropTabPanel implements ListSelectionListener
{
	private VWMapNode m_mapNode = null;
	private VWRouteDefinition[]	m_routes = null;
	/**
	 * Set to false in the constructor when the parent is a call or system step panel; when false,
	 * no response widgets are created and initResponseModel returns at once.
	 */
	private boolean m_bResponses = true;	
	private JList m_routeList = null;
	private DefaultListModel m_routeListModel = new DefaultListModel();

	private JLabel 	m_outGoingInfo = new JLabel();

	private JTextArea m_expressionArea = null;

	private JPanel m_evaluationPanel = null;

	private String[] m_possibleResponses = null;
	private JList m_possibleResponsesUI = null;
	private DefaultListModel m_possibleResponsesModel = new DefaultListModel();

	/**
	 * Copied from the map node (true when its join type is 1) and shown by the incoming-routing
	 * checkbox.
	 */
	private boolean m_bCollectorStep = false;
	private JCheckBox m_collectorCheckBox = new JCheckBox(VWResource.s_collectorStep);

	
	/** Create a step property sheet routing info panel
	 *
	 * @param parent - parent frame window
	 * @param parentPanel - parent property sheet panel
	 */
	public VWStepRoutingPanel(Frame parent, VWBaseStepPropPanel parentPanel)
	{
		super(parent, parentPanel);

		// The flag has to be settled before preSetupLayout runs, because that method builds the
		// response section only when m_bResponses is true.
		if (parentPanel instanceof VWCallStepPropPanel || parentPanel instanceof VWSystemStepPropPanel)
			m_bResponses = false;
		m_type = 6;

		preSetupLayout();
	}

	/**
	 * Loads step data only once, guarded by isInitialized. A null m_step resets every field so
	 * that updateDisplay shows an empty panel. Failures are logged and rethrown to the caller.
	 */
	protected void initData() throws Exception
	{
		if (isInitialized())
			return;

		try	{
			if (m_step != null)	{
				m_mapNode = m_step.getMapNode();		
				// Responses are read only from a VWStepDefinition, and only if this panel shows
				// them; otherwise the array is cleared so initResponseModel adds nothing.
				if (m_mapNode instanceof VWStepDefinition && m_bResponses)
					m_possibleResponses = ((VWStepDefinition)m_mapNode).getResponses();
				else
					m_possibleResponses = null;
				m_routes = m_mapNode.getNextRoutes();
				m_bCollectorStep = (m_mapNode.getJoinType() == 1);
			}
			else {
				m_mapNode =  null;	
				m_possibleResponses = null;
				m_routes = null;
				m_bCollectorStep = false;
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
			throw e;
		}
	}

	/**
	 * Builds the grid rows top to bottom: responses (optional), incoming info, outgoing info,
	 * route list, expression label, expression text. c.gridy is incremented after each row, so
	 * when responses are omitted every later row simply starts at 0.
	 */
	protected void preSetupLayout()
	{
		JPanel responsePanel = new JPanel();
		JPanel incomingPanel = new JPanel();
		JPanel groupPanel = new JPanel();
		JPanel outgoingPanel = new JPanel();
		GridBagConstraints c = new GridBagConstraints();
		Insets insets = new Insets(0,4,0,4);
		Insets nullInsets = new Insets(0, 0, 0, 0);

		VWToolbarBorder responseBorder = null;
		JScrollPane responseScrollPane = null;
		if (m_bResponses)
		{
			responseBorder = new VWToolbarBorder(VWResource.s_responses, 0);	
			responsePanel = responseBorder.getClientPanel();
			responsePanel.setLayout(new BorderLayout());

			m_possibleResponsesUI = new JList();
			responseScrollPane = new JScrollPane(m_possibleResponsesUI);
			responseScrollPane.setPreferredSize(new Dimension(10, 50));
		}

		//
		// "Incoming routing information" panel
		//
		VWToolbarBorder incomingBorder = new VWToolbarBorder(VWResource.s_IncomingRoutingInfo, 0);	
		incomingPanel = incomingBorder.getClientPanel();
		incomingPanel.setLayout(new BorderLayout(0, 0));
		incomingPanel.add(m_collectorCheckBox, BorderLayout.SOUTH);

		//	we allow the user to check this checkbox but then just set it back to its original state
		m_collectorCheckBox.addActionListener(new ActionListener() { 			
			public void actionPerformed(ActionEvent e)
			{
				m_collectorCheckBox.setSelected(m_bCollectorStep);
			}
		});

		//
		// "Outgoing routing information" panel
		//
		VWToolbarBorder outgoingBorder = new VWToolbarBorder(VWResource.s_outgoingRouting, 0);	
		outgoingPanel = outgoingBorder.getClientPanel();
		outgoingPanel.setLayout(new BorderLayout());

		outgoingPanel.add(m_outGoingInfo, BorderLayout.NORTH);

		setLayout(new GridBagLayout());
		c.anchor = GridBagConstraints.NORTHWEST;

		// The response border spans the whole width in its own row; the next row holds two struts
		// plus the response scroll pane.
		if (m_bResponses)
		{
			// insert response state on UI
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = insets;
			add(responseBorder, c);

			c.gridx = 0;
			c.gridy ++;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.fill =  GridBagConstraints.VERTICAL;
			c.weightx = 0.0;
			c.weighty = 0.3;
			c.insets = nullInsets;
			// The column-0 strut carries this row's vertical weight (0.3) and gives it a minimum
			// height; the scroll pane in column 2 takes all horizontal stretch with weightx 1.
			add(Box.createVerticalStrut(300), c);
			c.gridx = 1;
			c.weighty = 0.0;
			add(Box.createVerticalStrut(150), c);
			c.gridx = 2;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill =  GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.insets = insets;
			add(responseScrollPane, c);

			// insert next line of UI controls
			c.gridy ++;
		}
		else
		{
			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.insets = insets;
		}

		//
		// "Incoming routing information" panel
		//
		add(incomingBorder, c);
		// Incoming and outgoing borders reuse the constraints set just above, each in its own row.
		c.gridy ++;

		//
		// "Outgoing routing information" panel
		//
		add(outgoingBorder, c);
		c.gridy ++;

		//
		// Outgoing route list
		//
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill =  GridBagConstraints.VERTICAL;
		c.weightx = 0.0;
		c.weighty = 0.3;
		c.insets = nullInsets;
		// Same strut pattern as the response row: weight 0.3 here and 0.7 for the expression row,
		// so extra height is shared roughly 3:7 between the route list and the expression text
		// when responses are hidden.
		add(Box.createVerticalStrut(300), c);
		c.gridx = 1;
		c.weighty = 0.0;
		add(Box.createVerticalStrut(60), c);
		c.gridx = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill =  GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = insets;
		// Created only once, with this panel as its selection listener, so later selection changes
		// call updateExpressionArea.
		if (m_routeList == null)
		{
			m_routeList = new JList(m_routeListModel);
			m_routeList.setCellRenderer(new VWRouteListCellRenderer());
			m_routeList.addListSelectionListener(this);
			// A contiguous range can be selected, but updateExpressionArea only reads
			// getSelectedValue, which is the lowest selected index.
			m_routeList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
		add(new JScrollPane(m_routeList), c);

		c.gridx = 2;
		c.gridy ++;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill =  GridBagConstraints.NONE; 
		add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_expression)), c);

		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill =  GridBagConstraints.VERTICAL; 
		c.weightx = 0.0;
		c.weighty = 0.7;
		c.insets = nullInsets;
		add(Box.createVerticalStrut(700), c);
		c.gridx = 1;
		c.weighty = 0.0;
		add(Box.createVerticalStrut(140), c);
		c.gridx = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;  
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = insets;
		m_expressionArea = new JTextArea();
		// Read-only; the area only echoes the selected route's destination and condition.
		m_expressionArea.setEditable(false);
		add(new JScrollPane(m_expressionArea), c);
	}

	protected void setupLayout()
	{
		updateDisplay();
	}

	/**
	 * Refreshes every widget from the fields loaded by initData. The route list is rebuilt from
	 * scratch, and its selection is reset so that the expression area starts empty.
	 */
	protected void updateDisplay()
	{
		if (m_mapNode != null) {
			// Split type 1 shows the route-all-true text and 2 the route-first-true text; any
			// other value shows the no-outgoing-routing text. The label is left unchanged when
			// there is no map node.
			switch (m_mapNode.getSplitType())
			{
			default:
				m_outGoingInfo.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_noOutGoingRoutingInformation);
				break;
			case 1:
				m_outGoingInfo.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_routeAllTrue);
				break;
			case 2:
				m_outGoingInfo.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_routeFirstTrue);
				break;
			}
		}

		m_collectorCheckBox.setSelected(m_bCollectorStep);

		// Same condition as initData uses to load responses, so the response list (which exists
		// only when m_bResponses is true) is filled only when there is data for it.
		if (m_mapNode instanceof VWStepDefinition && m_bResponses)
		{
			initResponseModel();
			m_possibleResponsesUI.setModel(m_possibleResponsesModel);
		}

		// update route list model
		m_routeListModel.removeAllElements();
		if (m_routes != null)
		{
			for (int i=0; i<m_routes.length; i++)
			{
				VWRouteDefinition route = m_routes[i];
				// Null entries in the route array are skipped, so list indices need not match
				// array indices.
				if (route != null)
					m_routeListModel.addElement(route);
			}

			if (m_routeList != null)
				m_routeList.setSelectedIndex(-1);
		}
		updateExpressionArea(); 
		updateUI();	 
 	}

	/**
	 * Always clears the text first, so an empty selection or a failure leaves it blank. For a
	 * route to step "Review" with no condition, the text is "Review", a newline, three spaces,
	 * then the s_true resource string. Exceptions from the route calls are logged and swallowed,
	 * leaving the area blank.
	 */
	private void updateExpressionArea()
	{
		if (m_expressionArea != null)
			m_expressionArea.setText(""); 

		if (m_routeList == null)
			return;

		Object obj = m_routeList.getSelectedValue();
		if (obj == null || !(obj instanceof VWRouteDefinition))
			return;

		VWRouteDefinition route = (VWRouteDefinition)obj;
		
		try
		{
			String condition = route.getCondition();
			if (condition == null) 
				condition = VWResource.s_true;

			String dest = route.getDestinationStep().getName();

			String text = dest;
			text += "\n   ";	// new line, indented
			text += condition;

			if (m_expressionArea != null)
				m_expressionArea.setText(text); 
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Fires for every selection adjustment; rebuilding the text each time is idempotent.
	 */
	public void valueChanged(ListSelectionEvent ev)	{
		updateExpressionArea();
	}

	/**
	 * Once the panel joins a displayed hierarchy, the expression area takes the panel's font. It
	 * is copied as a plain Font built from name, style and size, which look-and-feel changes do
	 * not replace.
	 */
	public void addNotify()
	{
		super.addNotify();

		if (m_expressionArea == null)
			return;

		Font font = null;
		Font newFont = null;
		font = getFont();

		if (font != null)
		{
			newFont = new Font(font.getName(), font.getStyle(), font.getSize());
			if (newFont != null)
				m_expressionArea.setFont(newFont);
		}
	}

	/**
	 * Rebuilds the response model from m_possibleResponses in array order; a null or empty array
	 * leaves the list empty.
	 */
	private void initResponseModel()
	{
		if (!m_bResponses)
			return;

		m_possibleResponsesModel.removeAllElements();

		if (m_possibleResponses != null && m_possibleResponses.length > 0)
		for (int i=0; i<m_possibleResponses.length; i++)
		{
			m_possibleResponsesModel.addElement(m_possibleResponses[i]);
		}
	}

	/**
	 * Nulls the models and widgets and removes all children. After this, updateDisplay or
	 * initResponseModel would dereference the nulled models, so this must be the last call made on
	 * the panel.
	 */
	public void removeReferences()
	{
		super.removeReferences();
	
		m_mapNode = null;

		if (m_routes != null)
		{
			for (int i=0; i<m_routes.length; i++)
				m_routes[i] = null;
			m_routes = null;
		}

		m_routeList = null;
		m_routeListModel = null;
		m_outGoingInfo = null;
		m_expressionArea = null;
		m_evaluationPanel = null;

		if (m_possibleResponses != null)
		{
			for (int i=0; i<m_possibleResponses.length; i++)
				m_possibleResponses[i] = null;
		}	
		m_possibleResponsesUI = null;
		m_possibleResponsesModel = null;

		m_collectorCheckBox = null;

		removeAll();
	}
}
