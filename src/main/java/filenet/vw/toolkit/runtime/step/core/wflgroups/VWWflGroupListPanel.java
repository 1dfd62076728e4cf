/*
 * Shows a step's participant-type workflow group parameters in the base panel's table and opens an
 * assignment dialog for the selected row. The constructor registers renderers for the parameter
 * and value column classes. init installs a VWWflGroupTableModel and sets the shared session, and
 * openSelectedItem hands the chosen row to that model.
 */
package filenet.vw.toolkit.runtime.step.core.wflgroups;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.core.VWStepBaseListPanel;
import filenet.vw.toolkit.utils.table.VWParameterRenderer;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * This panel lists the workflow group parameters of a step.
 * These parameters appear in their own group in the UI.
 */
@SuppressWarnings("serial")
public class VWWflGroupListPanel extends VWStepBaseListPanel
{		
	private VWWflGroupTableModel m_vwWorkflowGroupTableModel = null;
	private Frame m_parentFrame;
	
	static Class wflGroupValueClass = null;
	static Class vwParameterClass = null;

	/**
	 * Constructor
	 */
	public VWWflGroupListPanel()
	{
		try
		{
			// These renderer classes match what VWWflGroupTableModel.getColumnClass returns, so
			// the value column draws through VWWflGroupValueRenderer. A missing class raises
			// NoClassDefFoundError, which this catch for Exception does not stop.
			m_table.setDefaultRenderer(wflGroupValueClass == null?
					(wflGroupValueClass = loadClass("filenet.vw.toolkit.runtime.step.core.wflgroups.VWWflGroupValue")):
					wflGroupValueClass, new VWWflGroupValueRenderer());
			
			m_table.setDefaultRenderer(vwParameterClass == null?
					(vwParameterClass = loadClass("filenet.vw.api.VWParameter")):
					vwParameterClass, new VWParameterRenderer());
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Initializes the panel once the step element is known
	 * @param vwStepElement a VWStepElement object
	 */
	public void init(VWStepElement vwStepElement, Frame parentFrame, VWSession vwSession)
	{
		super.init(vwStepElement);

		m_parentFrame = parentFrame;
		// The session must be set before any row is opened, because the model's openItem reads it
		// back from VWDefaultSessionProxy to build the participant dialog.
		VWDefaultSessionProxy.setSession(vwSession);
		m_vwWorkflowGroupTableModel = new VWWflGroupTableModel(parentFrame, vwStepElement);
		m_table.setModel(m_vwWorkflowGroupTableModel);
	}

	/**
	 * Open the selected item if any
	 */
	public void openSelectedItem()
	{
		int nSelectedRow = m_table.getSelectedRow();
		if (nSelectedRow == -1)
			return;

		// Needs init to have run first, since both the frame and the model come from it.
		m_parentFrame.setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
		m_vwWorkflowGroupTableModel.openItem(nSelectedRow);
		m_parentFrame.setCursor(Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR));
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
