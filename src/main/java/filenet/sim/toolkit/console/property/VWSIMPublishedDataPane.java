package filenet.sim.toolkit.console.property;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.VWSIMCategoryRender;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import simulator.publisher.VWSIMPAQueryResult;
import simulator.publisher.VWSIMPublishedSimulation;
import simulator.publisher.VWSIMQueryToken;

public class VWSIMPublishedDataPane extends JPanel implements ActionListener,
		ListSelectionListener, DocumentListener
{
	/**
	 * default set size while getting published simulations
	 */
	private final static int DEFAULT_SET_SIZE = 50;
	/**
	 * parent frame
	 */
	private Frame m_parent = null;
	/**
	 * published simulation table
	 */
	private VWTable m_table = null;
	/**
	 * table model
	 */
	private VWSIMPublishedDataTableModel m_tableModel = null;
	/**
	 * max return per set field
	 */
	private JTextField m_setSizeTextField = null;
	/**
	 * current working set number label
	 */
	private JLabel m_setIDLabel = null;
	/**
	 * delete published simulation button
	 */
	private AbstractButton m_deleteButton = null;
	/**
	 * get next set
	 */
	private AbstractButton m_nextButton = null;
	/**
	 * current working set number
	 */
	private int m_currentSet = 1;
	/**
	 * max return set size
	 */
	private int m_setSize = DEFAULT_SET_SIZE;
	/**
	 * flag to indicate that whether set size has changed
	 */
	private boolean m_bSetSizeChanged = false;
	/**
	 * VWSession object
	 */
	private VWSession m_vwSession = null;
	/**
	 * VWSIMSession object
	 */
	private VWSIMSession m_simSession = null;
	/**
	 * user information object
	 */
	private VWUserInfo m_userInfo = null;
	/**
	 * login user name
	 */
	private String m_currentUser = null;
	/**
	 * flag indicating that the user is a member of admin group or not
	 */
	private boolean m_bIsSysAdminG = false;
	/**
	 * published simulation query result
	 */
	private VWSIMPAQueryResult m_paQueryResult = null;
	/**
	 * published simulation array
	 */
	private VWSIMPublishedSimulation[] m_list = null;

	public VWSIMPublishedDataPane(Frame parent, VWSession vwSession,
			VWSIMSession simSession)
	{
		try
		{
			m_parent = parent;
			m_vwSession = vwSession;
			m_simSession = simSession;
			m_userInfo = vwSession.fetchCurrentUserInfo();
			m_currentUser = m_userInfo.getName();
			// Members of SysAdminG query with a null user and see every published simulation.
			// Others see only their own, filtered by name.
			m_bIsSysAdminG = vwSession.isMemberOfGroup("SysAdminG");
			setLayout(new BorderLayout());
			Dimension dim = VWStringUtils
					.stringToDimension(VWSIMResource.PublishedDataDialogDim);
			if (dim == null)
			{
				// This is the fallback size when the resource string does not parse to a
				// dimension.
				dim = new Dimension(650, 450);
			}
			setSize(dim.width, dim.height);
			setVisible(false);
			// The top panel must be built before the table panel. getPublishedSimulations, called
			// from createTable, enables or disables m_nextButton, which would still be null
			// otherwise.
			add(createTopPanel(), BorderLayout.NORTH);
			add(createTablePanel(), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();
		if (obj == m_nextButton)
		{
			// fetchSetSize runs here and again inside getNextPublishedSimulationSet. The second
			// call is harmless, because the first one clears m_bSetSizeChanged, so the preference
			// is saved only once.
			if (fetchSetSize())
			{
				getNextPublishedSimulationSet();
			}
		}
		else if (obj == m_deleteButton)
		{
			// delete only when the user confirms
			if (VWMessageDialog.showConfirmDialog(m_parent,
					VWSIMResource.ConfirmDeletePublishedData,
					VWSIMResource.SelectAnOption, 5) != VWMessageDialog.YES_OPTION)
				return;
			deleteSelectedPublishedSimulations();
		}
	}

	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
			if (m_table == null)
			{ // table not yet created
				return;
			}
			if (!event.getValueIsAdjusting())
			{
				// Delete is enabled only while at least one row is selected. Intermediate
				// adjusting events are ignored.
				int rowIndex = m_table.getSelectedRow();
				if (rowIndex < 0)
				{
					if (m_deleteButton.isEnabled())
					{

						m_deleteButton.setEnabled(false);
					}
				}
				else
				{
					if (!m_deleteButton.isEnabled())
					{
						m_deleteButton.setEnabled(true);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void changedUpdate(DocumentEvent evt)
	{
		m_bSetSizeChanged = true;
	}

	public void insertUpdate(DocumentEvent evt)
	{
		m_bSetSizeChanged = true;
	}

	public void removeUpdate(DocumentEvent evt)
	{
		m_bSetSizeChanged = true;
	}

	/**
	 * user changed max return set size, so we need to save it in the user
	 * preference
	 */
	public void saveUserPreference()
	{
		// This saves the preference only when the field was edited since the last save. An invalid
		// entry is replaced by the default rather than saved.
		if (m_bSetSizeChanged == true)
		{
			fetchSetSize();
		}
	}

	/**
	 * create top tool bar
	 */
	private JToolBar createTopPanel()
	{
		JToolBar aToolBar = new JToolBar();
		GridBagConstraints gbConst = new GridBagConstraints();
		try
		{
			// create toolbar buttons
			aToolBar.setLayout(new GridBagLayout());
			aToolBar.setFloatable(false);
			aToolBar.setBorderPainted(false);
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.gridx = GridBagConstraints.RELATIVE;
			gbConst.gridy = 0;
			gbConst.weightx = 0.0;
			gbConst.weighty = 0.0;
			gbConst.insets = new Insets(0, 10, 0, 0);
			aToolBar.add(new JLabel(VWSIMResource.MaxReturnedPerSet), gbConst);

			// obtain previous set size value
			Integer intSetSize = (Integer) m_userInfo
					.getFieldValue("sim_console_publisheddata_setsize");
			if (intSetSize != null)
			{
				m_setSize = intSetSize.intValue();
			}
			m_setSizeTextField = new JTextField();
			m_setSizeTextField.setEnabled(true);
			m_setSizeTextField.setEditable(true);
			m_setSizeTextField.setColumns(10);
			m_setSizeTextField.setText(String.valueOf(m_setSize));
			m_setSizeTextField.getDocument().addDocumentListener(this);
			aToolBar.add(m_setSizeTextField, gbConst);

			// add separator
			VWSIMImageLoader.addToolbarSeparator(aToolBar);

			gbConst.insets = new Insets(0, 10, 0, 0);
			m_setIDLabel = new JLabel();
			m_setIDLabel.setForeground(SystemColor.textHighlight);
			Font font = m_setIDLabel.getFont();
			m_setIDLabel.setFont(new Font(font.getName(), Font.BOLD, 14));
			m_setIDLabel.setText(VWSIMResource.SetLabel
					.toString(String.valueOf(m_currentSet)));
			aToolBar.add(m_setIDLabel, gbConst);

			m_nextButton = VWSIMImageLoader.createToolBarButton(
					"next.gif",
					VWSIMResource.Next, false);
			m_nextButton.addActionListener(this);
			m_nextButton.setEnabled(false);
			m_nextButton.setRolloverEnabled(true);
			aToolBar.add(m_nextButton, gbConst);

			// add a separator bar
			VWSIMImageLoader.addToolbarSeparator(aToolBar);

			m_deleteButton = VWSIMImageLoader.createToolBarButton(
					"delete.gif",
					VWSIMResource.Delete, false);
			m_deleteButton.addActionListener(this);
			m_deleteButton.setEnabled(false);
			m_deleteButton.setRolloverEnabled(true);
			aToolBar.add(m_deleteButton, gbConst);

			gbConst.weightx = 1.0;
			aToolBar.add(Box.createHorizontalStrut(10), gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return aToolBar;
	}

	/**
	 * create published simulation table
	 */
	private JPanel createTablePanel()
	{
		JScrollPane scrollPanel = new JScrollPane();
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		try
		{
			// create table
			createTable();

			// load this data panel
			scrollPanel.getViewport().add(m_table);
			mainPanel.add(scrollPanel, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * table creation, including table model and cell renderer.
	 */
	private void createTable()
	{
		try
		{
			// create table viewer
			getPublishedSimulations();
			m_tableModel = new VWSIMPublishedDataTableModel(m_list);
			m_table = new VWTable(m_tableModel);
			m_table.setRowSelectionAllowed(true);
			m_table.setColumnSelectionAllowed(false);
			m_table.getSelectionModel().addListSelectionListener(this);
			m_table.setShowGrid(false);

			// add renderer for the type column
			TableColumnModel columnModel = m_table.getColumnModel();
			TableColumn aColumn = columnModel
					.getColumn(VWSIMPublishedDataTableModel.COLUMN_TYPE);
			aColumn.setCellRenderer(new VWSIMCategoryRender());
			aColumn.setMinWidth(20);
			aColumn.setMaxWidth(20);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * obtain the initial published simulation set
	 */
	private void getPublishedSimulations()
	{
		try
		{
			if (m_bIsSysAdminG)
			{
				m_paQueryResult = m_simSession.getPAQueryResult(null, m_setSize);
			}
			else
			{
				m_paQueryResult = m_simSession.getPAQueryResult(m_currentUser, m_setSize);
			}
			if (m_paQueryResult != null)
			{
				m_list = m_paQueryResult.getPublishedSimulations();
			}
			else
			{
				m_list = null;
			}

			// A full page (length equal to or above the set size) is taken to mean more rows may
			// exist, so Next is enabled. An exact multiple of the set size therefore enables Next
			// once for an empty final page.
			if (m_list != null && m_list.length >= m_setSize)
			{
				// tell user that there may be more published simulations
				// available
				m_nextButton.setEnabled(true);
				m_nextButton.setRolloverEnabled(true);
			}
			else
			{
				m_nextButton.setEnabled(false);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * call query API to fetch next set of published simulations
	 */
	private void getNextPublishedSimulationSet()
	{
		try
		{
			// validate set size
			if (fetchSetSize() == false)
			{
				return;
			}

			// wait cursor
			m_parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// call query API to fetch next set
			if (m_paQueryResult != null)
			{
				VWSIMQueryToken simQueryToken = m_paQueryResult.getQueryToken();
				// The next page continues from the token of the previous result, using the current
				// set size. A changed size therefore applies only to pages fetched from now on.
				m_paQueryResult = m_simSession.getNextPAQueryResult(simQueryToken, m_setSize);
				if (m_paQueryResult != null)
				{
					m_list = m_paQueryResult.getPublishedSimulations();
				}
				else
				{
					m_list = null;
				}
			}
			else
			{
				m_list = null;
			}

			if (m_list != null && m_list.length >= m_setSize)
			{
				// tell user that there may be more published simulations
				// available
				m_nextButton.setEnabled(true);
			}
			else
			{
				m_nextButton.setEnabled(false);
			}

			// refresh the table and the set label
			m_table.clearSelection();
			m_tableModel.setData(m_list);
			m_table.updateUI();
			// The set counter advances even when the next query returns nothing. In that case the
			// label shows a new set number over an empty table.
			m_currentSet++;
			m_setIDLabel.setText(VWSIMResource.SetLabel
					.toString(String.valueOf(m_currentSet)));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// need to restore the mouse cursor
			m_parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * delete selected published simulations. They are not only removed from
	 * the table, but also are deleted from server
	 */
	private void deleteSelectedPublishedSimulations()
	{
		// wait cursor
		try
		{
			m_parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			int[] rowIndex = m_table.getSelectedRows();
			Vector selectedList = new Vector();
			int sz = rowIndex.length;
			for (int i = 0; i < sz; i++)
			{
				selectedList.add(m_tableModel.getRowItemAt(rowIndex[i]));
			}
			VWSIMPublishedSimulation[] publishedSimulations = new VWSIMPublishedSimulation[sz];
			selectedList.copyInto(publishedSimulations);

			// delete published data
			m_simSession.deletePublishedData(publishedSimulations);
			// Rows are removed from the highest selected index down, because removing a lower row
			// first would shift the later indices onto the wrong items. This relies on
			// getSelectedRows returning indices in ascending order.
			for (int i = sz - 1; i >= 0; i--)
			{
				m_tableModel.removeRow(rowIndex[i]);
			}
			m_table.updateUI();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// need to restore the mouse cursor
			m_parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * fetch user entered set size. Will error check for empty input and
	 * number format
	 */
	private boolean fetchSetSize()
	{
		boolean bRet = false;
		try
		{
			String strSetSize = m_setSizeTextField.getText();
			if (strSetSize != null && strSetSize.length() > 0)
			{
				// A parsed value of zero or a negative number is accepted as is. Non-numeric or
				// empty text falls back to DEFAULT_SET_SIZE (50) and returns false.
				m_setSize = Integer.parseInt(strSetSize);
				if (m_bSetSizeChanged)
				{
					// if the user changed the set size
					Integer intSetSize = new Integer(m_setSize);
					m_userInfo
							.setFieldValue(
									"sim_console_publisheddata_setsize",
									intSetSize);
					m_userInfo.save();
					m_bSetSizeChanged = false;
				}
				bRet = true;
			}
			else
			{
				// invalid user input
				JOptionPane.showMessageDialog(this,
						VWSIMResource.InvalidSetSize, VWSIMResource.Error,
						JOptionPane.ERROR_MESSAGE);
				m_setSize = DEFAULT_SET_SIZE;
				// Resetting the text fires the document listener, so m_bSetSizeChanged becomes
				// true again. The default is saved to the user preference on the next successful
				// fetch.
				m_setSizeTextField.setText(String.valueOf(m_setSize));
			}
		}
		catch (NumberFormatException ex)
		{
			JOptionPane.showMessageDialog(this, VWSIMResource.InvalidSetSize,
					VWSIMResource.Error, JOptionPane.ERROR_MESSAGE);
			m_setSize = DEFAULT_SET_SIZE;
			m_setSizeTextField.setText(String.valueOf(m_setSize));
		}
		catch (Exception ex)
		{
			m_setSize = DEFAULT_SET_SIZE;
			m_setSizeTextField.setText(String.valueOf(m_setSize));
			VWDebug.logException(ex);
		}
		return bRet;
	}

	protected void releaseResources()
	{
		m_parent = null;
		m_setSizeTextField = null;
		m_setIDLabel = null;
		m_deleteButton = null;
		m_nextButton = null;
		m_vwSession = null;
		m_simSession = null;
		m_userInfo = null;
		m_currentUser = null;
		m_paQueryResult = null;

		if (m_list != null)
		{
			for (int i = 0; i < m_list.length; i++)
			{
				m_list[i] = null;
			}
			m_list = null;
		}
		// The model's vector is set to null here, so the model must not be used after this call.
		if (m_tableModel != null)
		{
			m_tableModel.releaseResources();
			m_tableModel = null;
		}
		if (m_table != null)
		{
			m_table.removeAll();
			m_table = null;
		}
		removeAll();
	}

}
