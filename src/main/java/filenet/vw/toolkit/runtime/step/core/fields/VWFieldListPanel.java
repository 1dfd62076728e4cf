/*
 * Sets up the table inherited from VWStepBaseListPanel to show a step element's user-defined
 * fields. The constructor registers an editor and renderer for the value column's class and a
 * renderer for the parameter class. init then installs a VWFieldTableModel whose column classes
 * select those components.
 */
package filenet.vw.toolkit.runtime.step.core.fields;

import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.core.VWStepBaseListPanel;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWParameterRenderer;

import java.awt.Frame;

public class VWFieldListPanel extends VWStepBaseListPanel
{
	private VWFieldTableModel	m_vwFieldTableModel;
	private Frame	m_parentFrame;

	public VWFieldListPanel()
	{
		super();
		m_vwFieldTableModel = null;
		m_parentFrame = null;
		
		try
		{
			// Set cell editor and renderers for our table.
			m_table.setDefaultEditor(fieldValueClass == null ? fieldValueClass=loadClass("filenet.vw.toolkit.runtime.step.core.fields.VWFieldValue") : fieldValueClass, new VWFieldsCellEditor(m_parentFrame));
			m_table.setDefaultRenderer(fieldValueClass == null ? fieldValueClass=loadClass("filenet.vw.toolkit.runtime.step.core.fields.VWFieldValue") : fieldValueClass, new VWFieldsCellRenderer());
			m_table.setDefaultRenderer(parameterClass == null ? parameterClass=loadClass("filenet.vw.api.VWParameter") : parameterClass, new VWParameterRenderer());
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public void init(VWStepElement vwStepElement)
	{
		super.init(vwStepElement);
		// A new model is built on every call, so initializing with another step element replaces
		// the previous rows entirely.
		m_vwFieldTableModel = new VWFieldTableModel(vwStepElement);
		m_table.setModel(m_vwFieldTableModel);
	}

	public void setParentFrame(Frame parentFrame) {
		m_parentFrame = parentFrame;
	}

        static Class loadClass(String s)
	{ try 
	     {
		return Class.forName(s);
	     } catch(ClassNotFoundException classnotfoundexception) {
		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
             }
         }
	
	static Class fieldValueClass, parameterClass;
	
}
