package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * General properties panel for a PA data field.
 * 
 */
class PADataFieldGeneralPanel extends VWTaskTabPanel {
	/** Node represents the data field */
	private PADataFieldNode m_node = null;

	/** Panel for viewing dimensional ranges */
	private DimensionalRangesPanel m_rangesPanel = null;

	/** Type of data field */
	private int m_intFieldType = -1;

	private JTextField m_fieldName = null;
	private JTextField m_uniqueName = null;
	private JTextField m_fieldType = null;
	private JTextField m_region = null;

	/**
	 * Constructor
	 * 
	 * @param node
	 *            node object representing the data field type
	 */
	public PADataFieldGeneralPanel(PADataFieldNode node) {
		/** Save the reference to the node */
		m_node = node;

		/** Initialize the user interface */
		initLayout();
	}

	/**
	 * Initializes the information on this panel with information from the node.
	 * Throws an exception if necessary.
	 * 
	 * @exception Exception
	 */
	public void resetProperties() throws Exception {
		/**
		 * Initialize our user interface based on the data contained in the PA
		 * data field node.
		 */
		m_fieldName.setText(m_node.getFieldName());
		// The raw type code is kept in m_intFieldType as well as in its localized text.
		m_fieldType.setText(VWFieldType.getLocalizedString(m_node.getFieldType()));
		m_intFieldType = m_node.getFieldType();
		m_uniqueName.setText(m_node.getName());
		m_region.setText("" + m_node.getIsolatedRegion());

		/** Initialize the dimension panel */
		m_rangesPanel.resetProperties();
		// The ranges box is hidden when the node has no ranges, for example on a measure field.
		m_rangesPanel.setVisible(m_node.getRanges() != null);
	}

	/*
	 * Initializes the user interface
	 */
	private void initLayout() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbConst = new GridBagConstraints();

		gbConst.fill = GridBagConstraints.NONE;
		gbConst.anchor = GridBagConstraints.NORTHWEST;
		gbConst.gridwidth = 1;
		gbConst.gridheight = 1;
		gbConst.weightx = 0;
		gbConst.weighty = 0;
		gbConst.insets = new Insets(4, 10, 0, 0);

		gbConst.gridx = 0;
		// gridy starts at RELATIVE (-1), so the increment places the icon in row 0, the same row
		// as the name label.
		gbConst.gridy++;
		JLabel iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
		add(iconLabel, gbConst);

		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.weightx = 1;

		gbConst.gridy = 0;
		gbConst.gridx = 1;
		gbConst.insets = new Insets(15, 10, 0, 0);
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		add(new JLabel(m_node.getName()), gbConst);

		gbConst.gridy++;
		gbConst.gridx = 0;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1;
		gbConst.weighty = 0;
		gbConst.insets = new Insets(10, 0, 0, 0);
		add(getFieldPropertiesPanel(), gbConst);

		gbConst.gridy++;
		gbConst.gridx = 0;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1;
		// A weight this large gives nearly all spare vertical space to the ranges list, against
		// the bottom strut's weight of 1.
		gbConst.weighty = 1000;
		gbConst.insets = new Insets(10, 10, 0, 5);
		m_rangesPanel = new DimensionalRangesPanel(this);
		add(m_rangesPanel, gbConst);

		gbConst.gridy++;
		gbConst.gridx = 0;
		gbConst.fill = GridBagConstraints.BOTH;
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1;
		gbConst.weighty = 1;
		add(Box.createHorizontalStrut(1), gbConst);
	}

	/**
	 * Create and return a panel containing the common field configuration
	 * information
	 */
	private VWTaskTabPanel getFieldPropertiesPanel() {
		VWTaskTabPanel panel = new VWTaskTabPanel();
		panel.setLayout(new GridBagLayout());

		GridBagConstraints LABEL_CONSTRAINTS = new GridBagConstraints();
		LABEL_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
		LABEL_CONSTRAINTS.insets = new Insets(3, 10, 0, 5);
		LABEL_CONSTRAINTS.fill = GridBagConstraints.NONE;
		LABEL_CONSTRAINTS.gridwidth = 1;
		LABEL_CONSTRAINTS.weightx = 0;

		GridBagConstraints FIELD_CONSTRAINTS = new GridBagConstraints();
		FIELD_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
		FIELD_CONSTRAINTS.insets = new Insets(3, 10, 0, 5);
		FIELD_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
		FIELD_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
		FIELD_CONSTRAINTS.weightx = 1;

		// unique name
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.UniqueName)),
				LABEL_CONSTRAINTS);
		m_uniqueName = new JTextField();
		m_uniqueName.setName(VWResource.UniqueName);
		m_uniqueName.setEditable(false);
		m_uniqueName.setBorder(null);
		// The extra boolean goes to the VWTaskTabPanel add overload, whose meaning is not shown
		// here; the type and region fields use the plain add.
		panel.add(m_uniqueName, FIELD_CONSTRAINTS, true);

		// field display name
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Field)),
				LABEL_CONSTRAINTS);
		m_fieldName = new JTextField();
		m_fieldName.setEditable(false);
		m_fieldName.setBorder(null);
		panel.add(m_fieldName, FIELD_CONSTRAINTS, true);

		// field type
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.FieldType)),
				LABEL_CONSTRAINTS);
		m_fieldType = new JTextField();
		m_fieldType.setEditable(false);
		m_fieldType.setBorder(null);
		panel.add(m_fieldType, FIELD_CONSTRAINTS);

		// region
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Region)),
				LABEL_CONSTRAINTS);
		m_region = new JTextField();
		m_region.setEditable(false);
		m_region.setBorder(null);
		panel.add(m_region, FIELD_CONSTRAINTS);

		// add the type
		JTextField type = new JTextField(m_node.isMeasure() ? VWResource.Measure : VWResource.Dimension);
		type.setBorder(null);
		type.setEditable(false);
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Type)),
				LABEL_CONSTRAINTS);
		panel.add(type, FIELD_CONSTRAINTS);

		return panel;
	}

	/**
	 * This panel shows the boundary values of a dimension field in a list. It reads the owning
	 * panel's node, so it must be built with that panel.
	 */
	static class DimensionalRangesPanel extends VWTaskTabPanel {
		/***************************************************************************
		 * Dimension list controls
		 **************************************************************************/

		/** List that shows the available dimensions */
		private JList m_boundaryList;
		/** Data model for the dimension list */
		private PADimensionRangesListModel m_boundaryModel;
		private final PADataFieldGeneralPanel generalPanel;

		/**
		 * Constructor
		 */
		public DimensionalRangesPanel(PADataFieldGeneralPanel generalPanel) {
			this.generalPanel = generalPanel;
			m_boundaryList = null;
			m_boundaryModel = null;
			initLayout();
		}

		/**
		 * Resets the state of the general tab panel.
		 */
		public void resetProperties() throws Exception {
			/** Remove all boundary values from the data model */
			m_boundaryModel.clear();

			/** If there are boundary values defined, add them back in */
			Object ranges[] = generalPanel.m_node.getRanges();

			if (ranges != null) {
				for (int i = 0; i < ranges.length; i++) {
					m_boundaryModel.add(ranges[i]);
				}
			}
		}

		/*
		 * Initializes the user interface
		 */
		private void initLayout() {
			/** Create a border panel (to allow a title) */
			VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.DimensionRanges, 0);
			JPanel clientPanel = borderPanel.getClientPanel();
			clientPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();

			/** Create the boundary controls */

			// Boundary list & model
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.gridy = 0;
			// gridx starts at RELATIVE (-1), so the increment puts the list in column 0.
			c.gridx++;
			c.insets = new Insets(0, 0, 0, 0);
			c.weightx = 1;
			c.weighty = 1;
			m_boundaryModel = new PADimensionRangesListModel();
			m_boundaryList = new JList(m_boundaryModel);
			m_boundaryList.setVisibleRowCount(6);
			clientPanel.add(new JScrollPane(m_boundaryList), c);

			setLayout(new BorderLayout());
			add(borderPanel, BorderLayout.CENTER);
			add(Box.createHorizontalStrut(200), BorderLayout.EAST);
		}

		/**
		 * Adds the given boundary value to the list of dimension ranges
		 */
		private void addBoundary(Object value) throws VWException {
			// A null value adds nothing and is not an error.
			if (value == null) {
				return;
			}

			// Check the data type and make sure the user entered something of
			// the right type
			try {
				Object obj = value;
				switch (generalPanel.m_node.getFieldType()) {
					// Type codes used here: FIELD_TYPE_INT is treated as integer, FIELD_TYPE_FLOAT as floating point and FIELD_TYPE_TIME as
					// time. Any other code throws before anything is added.
					case VWFieldType.FIELD_TYPE_INT:
						// Integer field: parse string input as an integer
						if (value instanceof String) {
							// Values that are not strings are added as given, without any type
							// check.
							obj = Integer.valueOf((String) value);
						}
						break;
					case VWFieldType.FIELD_TYPE_FLOAT:
						// Floating point field: parse string input as a double
						if (value instanceof String) {
							obj = Double.valueOf((String) value);
						}
						break;
					case VWFieldType.FIELD_TYPE_TIME:
						// Time field: use the value as is
						obj = value;
						break;
					default:
						throw new RuntimeException("Unable to add boundary - current field type is invalid: "
								+ generalPanel.m_node.getFieldType());
				}

				m_boundaryModel.add(obj);
			} catch (NumberFormatException ex) {
				VWTaskCore.getInstance().displayError(
						VWResource.InvalidFormat.toString(VWFieldType.getLocalizedString(generalPanel.m_node
								.getFieldType())));
			}
		}
	}
}
