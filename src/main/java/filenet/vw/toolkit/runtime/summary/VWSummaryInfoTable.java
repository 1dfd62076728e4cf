/*
 * Shows tracker summary rows in a read-only, single-selection table and keeps a status-details
 * dialog and an information-stack dialog in step with the selected row. The model may be wrapped
 * by a sorter, so each lookup first maps the view row through the sorter before asking the summary
 * model. Mouse clicks, selection changes and model changes all go through the same update methods,
 * which refresh a dialog only when it exists and is visible. Both dialogs are stored on the data
 * model reached through the summary model rather than on this table. removeReferences detaches the
 * listeners, renderers and menu items when the table is discarded.
 */
package filenet.vw.toolkit.runtime.summary;

import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.dialog.VWLockWork;
import filenet.vw.toolkit.runtime.dialog.VWStatusDetailsDialog;
import filenet.vw.toolkit.runtime.dialog.VWUnlockWork;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.summary.images.VWImageLoader;
import filenet.vw.toolkit.runtime.table.VWTrackerSummaryCellRenderer;
import filenet.vw.toolkit.utils.dialog.VWInformationStackDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Listens to its own mouse events and to its own row selection; the popup and double-click
 * handlers act on the row under the pointer, while the dialogs follow the selected row.
 */
public class VWSummaryInfoTable extends VWTable implements MouseListener,
		ListSelectionListener {
	/**
	 * Owner of the dialogs and the lock and unlock helpers, and parent of message boxes; cleared
	 * by removeReferences.
	 */
	protected Frame m_parentFrame = null;
	/**
	 * Panel asked to display a step occurrence; null when built through the two-argument
	 * constructors, which hides the Display Step item and skips the double-click display.
	 */
	private VWTrackerSummaryInfo m_summaryPanel = null;
	/**
	 * Set at the end of init; until then the dialog getters return null, and mouseClicked and
	 * tableChanged do no more than the base behavior.
	 */
	private boolean m_initialized = false;
	/**
	 * Summary model, passed in directly or unwrapped from the sorter; it stays null when the
	 * sorter wraps another model type, and then getDataModel returns null and no popup opens.
	 */
	protected VWSummaryInfoTableModel m_tableModel = null;
	/**
	 * Non-null only when built with a sorter; getRowNumber maps a view row to a model row.
	 */
	private VWTableSorter m_tableSorter = null;
	protected TableColumnModel m_columnModel = null;
	/**
	 * View row, before sorter mapping, saved when the popup was built; the menu actions read it
	 * later because the selection may have changed by the time an item is chosen.
	 */
	private int m_popupRow = -1;
	/**
	 * Created once, then emptied and refilled on each popup so that only the choices that apply
	 * are shown.
	 */
	private JPopupMenu m_popup = null;
	/**
	 * Each menu item and its listener are built on first need and kept in pairs, so
	 * removeReferences can detach the exact listener that was added.
	 */
	private JMenuItem m_miDisplayStep = null;
	private ActionListener m_miDisplayStepActionListener = null;
	private JMenuItem m_miStatusDetails = null;
	private ActionListener m_miStatusDetailsActionListener = null;
	private JMenuItem m_miInformationStack = null;
	private ActionListener m_miInformationStackActionListener = null;
	private JMenuItem m_miLock = null;
	private ActionListener m_miLockActionListener = null;
	private JMenuItem m_miUnlock = null;
	private ActionListener m_miUnlockActionListener = null;
	/**
	 * Set by tabSelected; tableChanged refreshes the visible dialogs only while this is true,
	 * whereas selection and click updates do not check it.
	 */
	private boolean m_tabSelected = false;

	/**
	 * Builds a table without a summary panel, so step occurrences cannot be displayed from it.
	 */
	public VWSummaryInfoTable(Frame parentFrame,
			VWSummaryInfoTableModel tableModel) {
		this(parentFrame, null, tableModel);
	}

	public VWSummaryInfoTable(Frame parentFrame,
			VWTrackerSummaryInfo summaryPanel,
			VWSummaryInfoTableModel tableModel) {
		// super installs the model before init reads the column model, which needs columns 0 to 7
		// to exist.
		super(tableModel);
		m_parentFrame = parentFrame;
		m_summaryPanel = summaryPanel;
		m_tableModel = tableModel;
		init();
	}

	public VWSummaryInfoTable(Frame parentFrame, VWTableSorter tableSorter) {
		this(parentFrame, null, tableSorter);
	}

	/**
	 * Builds a sorted table; the summary model is taken from the sorter's underlying model only if
	 * it has the summary model type.
	 */
	public VWSummaryInfoTable(Frame parentFrame,
			VWTrackerSummaryInfo summaryPanel, VWTableSorter tableSorter) {
		super(tableSorter);
		m_parentFrame = parentFrame;
		m_summaryPanel = summaryPanel;
		TableModel tm = null;
		m_tableSorter = tableSorter;
		tm = tableSorter.getModel();
		if (tm != null && tm instanceof VWSummaryInfoTableModel) {
			m_tableModel = (VWSummaryInfoTableModel) tm;
		}
		init();
	}

	/**
	 * Sets renderers by column index, so the model must supply at least eight columns. The
	 * selection listener is added before m_initialized is set, but the dialog getters it reaches
	 * return null until then.
	 */
	private void init() {
		m_columnModel = getColumnModel();
		VWTrackerSummaryCellRenderer renderer = new VWTrackerSummaryCellRenderer();
		TableColumn mapNameColumn = m_columnModel.getColumn(0);
		mapNameColumn.setCellRenderer(renderer);
		TableColumn stepNameColumn = m_columnModel.getColumn(1);
		stepNameColumn.setCellRenderer(renderer);
		TableColumn statusColumn = m_columnModel.getColumn(5);
		statusColumn.setCellRenderer(renderer);
		TableColumn participantColumn = m_columnModel.getColumn(3);
		participantColumn.setCellRenderer(renderer);
		TableColumn receivedDateColumn = m_columnModel.getColumn(4);
		receivedDateColumn.setCellRenderer(renderer);
		TableColumn occurrenceColumn = m_columnModel.getColumn(2);
		// Equal minimum and maximum widths pin the occurrence column at 40 pixels so it cannot be
		// resized.
		occurrenceColumn.setMinWidth(40);
		occurrenceColumn.setMaxWidth(40);
		occurrenceColumn.setHeaderRenderer(new VWTableHeaderRenderer(
				VWImageLoader.createImageIcon("occurrence.gif"), VWResource.s_occurrence)); //$NON-NLS-1$
		occurrenceColumn.setCellRenderer(renderer);
		TableColumn responseColumn = m_columnModel.getColumn(6);
		responseColumn.setCellRenderer(renderer);
		TableColumn commentsColumn = m_columnModel.getColumn(7);
		commentsColumn.setCellRenderer(renderer);

		setShowGrid(false);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
		// Single selection lets each dialog and action work from one getSelectedRow value.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Hook for subclasses to adjust columns after the default renderers are in place; empty
		// here.
		initColumns();

		ListSelectionModel lsm = getSelectionModel();
		lsm.addListSelectionListener(this);
		m_initialized = true;
		addMouseListener(this);
	}

	protected void initColumns() {
	}

	/**
	 * Always false, so the table never starts a cell editor.
	 */
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Builds the context menu and shows it at the pointer. Nothing appears when the event came
	 * from another component, the pointer is off every cell, or there is no data model. Display
	 * Step needs both the model and a summary panel; Status Details is added on each remaining
	 * path; Information Stack is added only when the selected row yields work objects; lock and
	 * unlock entries appear only on a tracker data model and only when the row allows them.
	 */
	public void createPopup(MouseEvent evt) {
		Object source = evt.getSource();
		if (source != this) {
			return;
		}
		// create a context menu based on current selection(s)
		Point point = evt.getPoint();
		int row = rowAtPoint(point);
		int col = columnAtPoint(point);
		if (row == -1 || col == -1) {
			return;
		}
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel == null) {
			return;
		}
		col = convertColumnIndexToModel(col);

		// Right-clicking an unselected row selects it, so the dialogs and getSelectedWorkInTable
		// below refer to the clicked row.
		if (!isRowSelected(row)) {
			setRowSelectionInterval(row, row);
		}
		m_popupRow = row;
		if (m_popup != null) {
			m_popup.removeAll();
		} else {
			m_popup = new JPopupMenu();
		}

		// From here row is a model index used for the lock checks; m_popupRow keeps the view index
		// because each action does its own mapping.
		if (row != -1 && m_tableSorter != null) {
			row = m_tableSorter.getRowNumber(row);
		}

		// reset popup with only applicable choices
		if (m_tableModel != null && m_summaryPanel != null) {
			if (m_miDisplayStep == null) {
				m_miDisplayStep = new JMenuItem(VWResource.s_displayStep);
				// Re-reads m_popupRow when the item is chosen, maps it through the sorter and
				// shows that occurrence in the summary panel; if the model returns no occurrence,
				// nothing happens.
				m_miDisplayStepActionListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (m_tableModel == null) {
							return;
						}
						int row = m_popupRow;
						if (row != -1 && m_tableSorter != null) {
							row = m_tableSorter.getRowNumber(row);
						}
						VWTrkStepOccurrence occurrence = m_tableModel
								.getStepOccurrence(row);
						if (occurrence != null && m_summaryPanel != null) {
							m_summaryPanel.displayStepOccurrence(occurrence,
									true);
						}
					}
				};
				m_miDisplayStep.addActionListener(m_miDisplayStepActionListener);
			}
			m_popup.add(m_miDisplayStep);
		}

		getStatusDialog();
		if (m_miStatusDetails == null) {
			m_miStatusDetails = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse
					.toString(VWResource.s_statusDetails));
			// Creates the shared status dialog if needed, shows it and then fills it; filling must
			// come after setVisible because setStatusInfo writes only to a visible dialog.
			m_miStatusDetailsActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VWStatusDetailsDialog statusDialog = getStatusDialog();
					statusDialog = initStatusDialog();
					if (statusDialog != null) {
						statusDialog.setVisible(true);
						setStatusInfo(statusDialog);
					}
				}
			};
			m_miStatusDetails.addActionListener(m_miStatusDetailsActionListener);
		}
		m_popup.add(m_miStatusDetails);

		getInformationStackDialog();
		if (m_miInformationStack == null) {
			m_miInformationStack = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse
					.toString(VWResource.s_informationStackView));
			// setInformationStackInfo also ignores a hidden dialog, so the dialog is filled after
			// it is shown; when first created it also gets the selected work through its
			// constructor.
			m_miInformationStackActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VWInformationStackDialog informationStackDialog = getInformationStackDialog();
					informationStackDialog = initInformationStackDialog();
					if (informationStackDialog != null) {
						informationStackDialog.setVisible(true);
						setInformationStackInfo(informationStackDialog);
					}
				}
			};
			m_miInformationStack
					.addActionListener(m_miInformationStackActionListener);
		}

		// The item is kept in any case but added only when the selected row has work objects,
		// either its own or the step's exception work objects.
		Vector selectedWork = getSelectedWorkInTable();
		if (selectedWork != null && selectedWork.size() > 0) {
			m_popup.add(m_miInformationStack);
		}

		// Lock and unlock use the model row computed above; the separator appears only when at
		// least one of the two entries will follow it.
		if (dataModel.isTracker()) {
			boolean bLockable = m_tableModel.isLockable(row);
			boolean bUnlockable = m_tableModel.isUnockable(row);
			if (bLockable || bUnlockable) {
				m_popup.add(new JSeparator());
			}
			if (bLockable) {
				if (m_miLock == null) {
					m_miLock = new JMenuItem(VWResource.s_lock);
					// Maps the saved view row and builds a VWLockWork for a step-occurrence or
					// participant row; a failure is logged and shown in an information box titled
					// with the lock text.
					m_miLockActionListener = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							try {
								if (m_tableModel == null) {
									return;
								}
								int row = m_popupRow;
								if (row != -1 && m_tableSorter != null) {
									row = m_tableSorter.getRowNumber(row);
								}
								Object item = m_tableModel.getItem(row);
								VWLockWork lockWork = null;
								if (item instanceof VWTrkStepOccurrence) {
									lockWork = new VWLockWork(m_parentFrame,
											(VWTrkStepOccurrence) item);
								} else if (item instanceof VWTrkParticipant) {
									lockWork = new VWLockWork(m_parentFrame,
											(VWTrkParticipant) item);
								}
							} catch (Exception ex) {
								VWDebug.logException(ex);
								JOptionPane
										.showMessageDialog(
												m_parentFrame,
												ex.getLocalizedMessage(),
												VWResource.s_lock,
												JOptionPane.INFORMATION_MESSAGE,
												null);
							}
							// Reselects the popup row once the action is over, including after a
							// reported failure.
							setRowSelectionInterval(m_popupRow, m_popupRow);
						}
					};
					m_miLock.addActionListener(m_miLockActionListener);
				}
				m_popup.add(m_miLock);
			}

			if (bUnlockable) {
				if (m_miUnlock == null) {
					m_miUnlock = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
					// Builds a VWUnlockWork for a step-occurrence or participant row and calls
					// unlockWork; items of any other type do nothing.
					m_miUnlockActionListener = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							VWUnlockWork unlockWork = null;
							try {
								if (m_tableModel == null) {
									return;
								}
								int row = m_popupRow;
								if (row != -1 && m_tableSorter != null) {
									row = m_tableSorter.getRowNumber(row);
								}
								Object item = m_tableModel.getItem(row);
								if (item instanceof VWTrkStepOccurrence) {
									unlockWork = new VWUnlockWork(m_parentFrame,
											(VWTrkStepOccurrence) item);
								} else if (item instanceof VWTrkParticipant) {
									unlockWork = new VWUnlockWork(m_parentFrame,
											(VWTrkParticipant) item);
								}
								if (unlockWork != null) {
									unlockWork.unlockWork();
								}
							} catch (Exception ex) {
								VWDebug.logException(ex);
								JOptionPane
										.showMessageDialog(
												m_parentFrame,
												ex.getLocalizedMessage(),
												filenet.vw.toolkit.utils.resources.VWResource.s_unlock,
												JOptionPane.INFORMATION_MESSAGE,
												null);
							} finally {
								// Releases the helper's references whether unlocking succeeded or
								// threw.
								if (unlockWork != null) {
									unlockWork.removeReferences();
									unlockWork = null;
								}
							}
							// As with lock, the popup row is reselected once the unlock attempt is
							// over.
							setRowSelectionInterval(m_popupRow, m_popupRow);
						}
					};
					m_miUnlock.addActionListener(m_miUnlockActionListener);
				}
				m_popup.add(m_miUnlock);
			}
		}

		// Anchored to this table, so the pointer position is already in the right coordinates.
		m_popup.show(this, point.x, point.y);
	}

	/**
	 * Reads the status dialog stored on the data model rather than on this table; returns null
	 * before init completes or when there is no data model.
	 */
	private VWStatusDetailsDialog getStatusDialog() {
		if (!m_initialized) {
			return null;
		}
		VWStatusDetailsDialog statusDialog = null;
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null) {
			statusDialog = dataModel.getStatusDetailsDialog();
		}
		return statusDialog;
	}

	/**
	 * Stores the dialog on the data model; without a data model it is not kept anywhere.
	 */
	private void setStatusDialog(VWStatusDetailsDialog statusDialog) {
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null) {
			dataModel.setStatusDetailsDialog(statusDialog);
		}
	}

	/**
	 * Returns the stored status dialog or creates one owned by the parent frame and stores it on
	 * the data model, adding this table as a selection listener when it creates one.
	 */
	private VWStatusDetailsDialog initStatusDialog() {
		if (!m_initialized) {
			return null;
		}
		if (getDataModel() == null) {
			return null;
		}
		// Ok to create Status Details Dialog
		VWStatusDetailsDialog statusDialog = getStatusDialog();
		if (statusDialog == null) {
			ListSelectionModel lsm = getSelectionModel();
			lsm.addListSelectionListener(this);
			statusDialog = new VWStatusDetailsDialog(m_parentFrame);
			if (statusDialog != null) {
				setStatusDialog(statusDialog);
			}

		}
		return statusDialog;
	}

	/**
	 * Same lookup as getStatusDialog, for the information stack dialog.
	 */
	private VWInformationStackDialog getInformationStackDialog() {
		if (!m_initialized) {
			return null;
		}
		VWInformationStackDialog informationStackDialog = null;
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null) {
			informationStackDialog = dataModel.getInformationStackDialog();
		}
		return informationStackDialog;
	}

	private void setInformationStackDialog(
			VWInformationStackDialog informationStackDialog) {
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null) {
			dataModel.setInformationStackDialog(informationStackDialog);
		}
	}

	/**
	 * Returns the stored information stack dialog, or creates one seeded with the currently
	 * selected work and stores it on the data model.
	 */
	private VWInformationStackDialog initInformationStackDialog() {
		if (!m_initialized) {
			return null;
		}
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel == null) {
			return null;
		}
		// Ok to create InformationStack Dialog
		VWInformationStackDialog informationStackDialog = getInformationStackDialog();
		if (informationStackDialog == null) {
			Vector selectedWork = getSelectedWorkInTable();
			informationStackDialog = new VWInformationStackDialog(selectedWork,
					m_parentFrame);
			if (informationStackDialog != null) {
				setInformationStackDialog(informationStackDialog);
			}
		}
		return informationStackDialog;
	}

	/**
	 * Collects the work objects behind the selected row. A step-occurrence row gives each
	 * participant's work object; a participant row gives its one work object; when the last one
	 * fetched is null, the step's exception work objects, looked up by map and step id, are added.
	 * Returns null without a data model and an empty vector when nothing is selected.
	 */
	private Vector getSelectedWorkInTable() {
		VWWorkObject workObject = null;
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel == null) {
			return null;
		}
		int row = getSelectedRow();
		// getSelectedRow gives a view index; the sorter maps it to the model row before getItem.
		if (row != -1 && m_tableSorter != null) {
			row = m_tableSorter.getRowNumber(row);
		}
		Vector selectedWork = new Vector();
		if (row != -1) {
			VWTrkWorkObject trkWO = null;
			int mapId = -1, stepId = -1;
			Object item = m_tableModel.getItem(row);
			if (item != null && item instanceof VWTrkStepOccurrence) {
				mapId = ((VWTrkStepOccurrence) item).getStep().getMapId();
				stepId = ((VWTrkStepOccurrence) item).getStep().getStepId();
				Vector work = ((VWTrkStepOccurrence) item)
						.getParticipantWorkObjectCollection();
				if (work != null) {
					for (int j = 0; j < work.size(); j++) {
						trkWO = (VWTrkWorkObject) work.elementAt(j);
						if (trkWO != null) {
							workObject = trkWO.getVWWorkObject();
						}

						if (workObject != null) {
							selectedWork.addElement(workObject);
						}
					}
				}
			} else if (item != null && item instanceof VWTrkParticipant) {
				VWTrkParticipant participant = (VWTrkParticipant) item;
				mapId = participant.getStep().getMapId();
				stepId = participant.getStep().getStepId();
				if (participant != null) {
					trkWO = participant.getParticipantWorkObject();
				}
				if (trkWO != null) {
					workObject = trkWO.getVWWorkObject();
				}
				if (workObject != null) {
					selectedWork.addElement(workObject);
				}
			}
			// workObject holds the last value fetched, so the fallback runs when nothing was
			// fetched or the last fetch was null. For example, participants yielding A and then no
			// work object return A followed by the exception work objects. Rows of any other type
			// query the exception list with ids -1.
			if (workObject == null) {
				Vector WOVector = dataModel.getExceptionWO(mapId, stepId);
				if (WOVector != null && WOVector.size() > 0) {
					for (int j = 0; j < WOVector.size(); j++) {
						workObject = (VWWorkObject) WOVector.elementAt(j);
						if (workObject != null) {
							selectedWork.addElement(workObject);
						}
					}
				}
			}
		}
		return selectedWork;
	}

	// Override
	public void tableChanged(TableModelEvent e) {
		// The selected row is read before the base class handles the change, so it can be compared
		// with the new row count afterward.
		int selectedRow = getSelectedRow();
		super.tableChanged(e);
		if (!m_initialized) {
			return;
		}
		int rows = getRowCount();
		if (rows > 0) {
			// Make sure selection remains valid
			if (selectedRow >= rows) {
				// A selection past the new last row is cleared over the whole range; with 3 rows
				// and row 5 selected before, rows 0 to 2 are deselected.
				removeRowSelectionInterval(0, rows - 1);
			}
			// Update the status details dialog if it's visible
			VWStatusDetailsDialog statusDialog = getStatusDialog();
			// On model changes the dialogs refresh only while the tab is selected and a summary
			// panel exists; with zero rows no dialog is touched.
			if (statusDialog != null && statusDialog.isVisible()
					&& m_summaryPanel != null && m_tabSelected) {
				setStatusInfo(statusDialog);
			}

			VWInformationStackDialog informationStackDialog = getInformationStackDialog();
			if (informationStackDialog != null
					&& informationStackDialog.isVisible()
					&& m_summaryPanel != null && m_tabSelected) {
				setInformationStackInfo(informationStackDialog);
			}
		}
	}

	/**
	 * Refreshes the status dialog only if it exists and is showing; never creates it.
	 */
	void updateStatusDetailsDialog() {
		// Determine if current status details dialog exists
		VWStatusDetailsDialog statusDialog = getStatusDialog();
		if (statusDialog != null && statusDialog.isVisible()) {
			setStatusInfo(statusDialog);
		}
	}

	/**
	 * Copies the selected row's map, step, occurrence and participant into the dialog, or clears
	 * the dialog when nothing is selected. Does nothing when the dialog is hidden or there is no
	 * model.
	 */
	private void setStatusInfo(VWStatusDetailsDialog statusDialog) {
		int row = getSelectedRow();
		if (row != -1 && m_tableSorter != null) {
			row = m_tableSorter.getRowNumber(row);
		}
		if (statusDialog != null && statusDialog.isVisible()
				&& m_tableModel != null) {
			if (row != -1) {
				statusDialog.setMapName(m_tableModel.getMapName(row));
				statusDialog.setStepName(m_tableModel.getStepName(row));
				statusDialog.setOccurrence(m_tableModel.getOccurrence(row));
				statusDialog.setParticipant(m_tableModel
						.getParticipantName(row));
				// These column indexes must match the layout that init assumes: 4 received date, 5
				// status, 6 response, 7 comments.
				statusDialog.setReceived(m_tableModel.getValueAt(row, 4));
				statusDialog.setStatus(m_tableModel.getValueAt(row, 5));
				statusDialog.setResponse(m_tableModel.getValueAt(row, 6));
				statusDialog.setComments(m_tableModel.getValueAt(row, 7));
			} else {
				statusDialog.clearAll();
			}
		}
	}

	/**
	 * Refreshes the information stack only if it exists and is visible.
	 */
	void updateInformationStackDialog() {
		VWInformationStackDialog informationStackDialog = getInformationStackDialog();
		if (informationStackDialog != null
				&& informationStackDialog.isVisible()) {
			setInformationStackInfo(informationStackDialog);
		}
	}

	/**
	 * Rebuilds the work list for the selected row by the same rules as getSelectedWorkInTable and
	 * passes it to updateDialog; an empty list is passed when nothing is selected.
	 */
	private void setInformationStackInfo(
			VWInformationStackDialog informationStackDialog) {
		int row = getSelectedRow();
		if (row != -1 && m_tableSorter != null) {
			row = m_tableSorter.getRowNumber(row);
		}
		if (informationStackDialog != null && informationStackDialog.isVisible()
				&& m_tableModel != null) {
			Vector selectedWork = new Vector();
			if (row != -1) {
				VWTrkWorkObject trkWO = null;
				VWWorkObject workObject = null;
				int mapId = -1, stepId = -1;
				Object item = m_tableModel.getItem(row);
				if (item != null && item instanceof VWTrkStepOccurrence) {
					mapId = ((VWTrkStepOccurrence) item).getStep().getMapId();
					stepId = ((VWTrkStepOccurrence) item).getStep().getStepId();
					Vector work = ((VWTrkStepOccurrence) item)
							.getParticipantWorkObjectCollection();
					if (work != null) {
						for (int j = 0; j < work.size(); j++) {
							trkWO = (VWTrkWorkObject) work.elementAt(j);
							if (trkWO != null) {
								workObject = trkWO.getVWWorkObject();
							}

							if (workObject != null) {
								selectedWork.addElement(workObject);
							}
						}
					}
				} else if (item != null && item instanceof VWTrkParticipant) {
					VWTrkParticipant participant = (VWTrkParticipant) item;
					mapId = participant.getStep().getMapId();
					stepId = participant.getStep().getStepId();
					if (participant != null) {
						trkWO = ((VWTrkParticipant) item)
								.getParticipantWorkObject();
					}
					if (trkWO != null) {
						workObject = trkWO.getVWWorkObject();
					}
					if (workObject != null) {
						selectedWork.addElement(workObject);
					}
				}
				if (workObject == null) {
					VWTrkDataModel dataModel = getDataModel();
					if (dataModel != null) {
						Vector WOVector = dataModel.getExceptionWO(mapId,
								stepId);

						if (WOVector != null && WOVector.size() > 0) {
							for (int i = 0; i < WOVector.size(); i++) {
								workObject = (VWWorkObject) WOVector
										.elementAt(i);
								if (workObject != null) {
									selectedWork.addElement(workObject);
								}
							}
						}
					}
				}
			}
			informationStackDialog.updateDialog(selectedWork);
		}
	}

	/**
	 * All data-model access goes through the summary model, so after removeReferences this returns
	 * null and the dialog helpers stop.
	 */
	VWTrkDataModel getDataModel() {
		if (m_tableModel != null) {
			return m_tableModel.getDataModel();
		}
		return null;
	}

	// MouseListener implementation
	public void mouseClicked(MouseEvent event) {
		if (!m_initialized) {
			return;
		}
		Object source = event.getSource();
		if (source != this) {
			return;
		}
		// A double click on a cell creates and shows the status dialog and displays that row's
		// step occurrence in the summary panel; any other click count only refreshes whichever
		// dialogs are showing.
		if (event.getClickCount() == 2) {
			// Show status details and display the clicked step occurrence
			Point point = event.getPoint();
			int row = rowAtPoint(point);
			int col = columnAtPoint(point);
			if (row == -1 || col == -1) {
				return;
			}
			VWStatusDetailsDialog statusDialog = initStatusDialog();
			if (statusDialog != null) {
				statusDialog.setVisible(true);
				setStatusInfo(statusDialog);
			}
			// Mapping happens after the dialog update because setStatusInfo maps from the
			// selection on its own.
			if (row != -1 && m_tableSorter != null) {
				row = m_tableSorter.getRowNumber(row);
			}
			if (m_tableModel == null) {
				return;
			}
			VWTrkStepOccurrence stepOccurrence = m_tableModel
					.getStepOccurrence(row);
			if (stepOccurrence != null && m_summaryPanel != null) {
				m_summaryPanel.displayStepOccurrence(stepOccurrence, true);
			}
		} else { // single click
			updateStatusDetailsDialog();
			updateInformationStackDialog();
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	/**
	 * Popup triggers are checked on both press and release because platforms differ in which event
	 * carries the trigger.
	 */
	public void mousePressed(MouseEvent event) {
		if (event.isPopupTrigger()) {
			createPopup(event);
		}
	}

	public void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			createPopup(event);
		}
	}

	// ListSelectionListener interface implementation

	public void valueChanged(ListSelectionEvent e) {
		// Base handling runs first; then both dialogs follow the new selection whatever the tab
		// state.
		super.valueChanged(e);
		// Determine if current status details dialog exists and update info
		// if so
		updateStatusDetailsDialog();
		updateInformationStackDialog();
	}

	// Determines if tab is currently selected
	void tabSelected(boolean selected) {
		// Read only by tableChanged.
		m_tabSelected = selected;
	}

	/**
	 * Detaches this table for disposal. It clears every column renderer and the occurrence header
	 * renderer, removes the mouse listener and each popup menu listener, drops its references and
	 * finally runs the base cleanup. Call it once and last: m_columnModel is null afterward, so a
	 * second call would throw.
	 */
	public void removeReferences() {
		m_parentFrame = null;
		m_summaryPanel = null;
		removeMouseListener(this);
		// Renderers are cleared while m_columnModel is still set, since it is nulled a few steps
		// later.
		for (int i = 0; i < m_columnModel.getColumnCount(); i++) {
			m_columnModel.getColumn(i).setCellRenderer(null);
		}
		m_columnModel.getColumn(2).setHeaderRenderer(null);
		m_tableModel = null;
		m_tableSorter = null;
		m_columnModel = null;
		if (m_popup != null) {
			m_popup.removeAll();
			m_popup = null;
		}
		if (m_miDisplayStep != null) {
			m_miDisplayStep
					.removeActionListener(m_miDisplayStepActionListener);
			m_miDisplayStep = null;
		}
		m_miDisplayStepActionListener = null;
		if (m_miStatusDetails != null) {
			m_miStatusDetails
					.removeActionListener(m_miStatusDetailsActionListener);
			m_miStatusDetails = null;
		}
		m_miStatusDetailsActionListener = null;
		if (m_miInformationStack != null) {
			m_miInformationStack
					.removeActionListener(m_miInformationStackActionListener);
			m_miInformationStack = null;
		}
		m_miInformationStackActionListener = null;
		if (m_miLock != null) {
			m_miLock.removeActionListener(m_miLockActionListener);
			m_miLock = null;
		}
		m_miLockActionListener = null;
		if (m_miUnlock != null) {
			m_miUnlock.removeActionListener(m_miUnlockActionListener);
			m_miUnlock = null;
		}
		m_miUnlockActionListener = null;
		super.removeReferences();
	}
}
