package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text editor for a step-name combo box. Every edit is written straight into the map node and
 * announced as property change CHANGED_NAME.
 */
public class VWStepComboBoxEditor implements ComboBoxEditor, DocumentListener, IVWPropertyChangeSource
{
	private VWMapNode					m_mapNode;
	private JTextField 					m_editor;
	private String 						m_blankName;
	private VWAuthPropertyData			m_authPropertyData;
	private Vector						m_changedItems;
	
	public VWStepComboBoxEditor(VWAuthPropertyData authPropertyData) 
	{
		m_mapNode = null;
		m_editor = null;
		m_blankName = null;
		m_authPropertyData = null;
		m_changedItems = null;

		try
		{
			// keep a reference to the property data
			m_authPropertyData = authPropertyData;

			// 9 is the text field's column width. The document listener is what turns typing into
			// step renames.
			m_editor = new JTextField("", 9);
			m_editor.getDocument().addDocumentListener(this);
		}
        catch (Exception e)
        {
        	VWDebug.logException(e);
        }    
	}
	
	/** Add a DocumentListener to the text component.
	* @param l  The listener to add.
	*/
	public void addDocumentListener(DocumentListener l)
	{
		if(m_editor != null)
		{
			m_editor.getDocument().addDocumentListener(l);
		}
	}

	/** Remove the DocumentListener from the text component.
	* @param l The listener to remove.
	*/
	public void removeDocumentListener(DocumentListener l)
	{
		if(m_editor != null)
		{
			m_editor.getDocument().removeDocumentListener(l);
		}
	}
	
	/** Add an ActionListener to the text line in the combo box.
	*
	*  @param l  The listener to add.
	*/
	
	public void addActionListener(ActionListener l) 
	{
		if(m_editor != null)
		{
			m_editor.addActionListener(l);
		}
	}

	/** Get the component for editing.
	*
	*  @return the component to edit.
	*/
	public Component getEditorComponent() 
	{
		return m_editor;
	}

	/** Get the step being edited.
	*
	*  @return the map node.
	*/
	public Object getItem() 
	{
		return m_mapNode;
	}

	/** Remove the ActionListener from the text line in the combo box.
	*
	*  @param l The listener to remove.
	*/
	public void removeActionListener(ActionListener l) 
	{
		if(m_editor != null)
		{
			m_editor.removeActionListener(l);
		}
	}

	/** Select all text in the component.
	*/
	public void selectAll() 
	{
		if(m_editor != null)
		{
			m_editor.selectAll();
		}
	}

	/** Set the name of the step object.
	*
	*  @param anObject The step to set in the editor.
	*/
	public void setItem(Object anObject) 
	{
		if(m_editor != null && anObject != null && anObject instanceof VWMapNode)
        {
			m_mapNode = (VWMapNode)anObject;

			// The placeholder name comes from the step ID plus one, so step 0 shows with number 1.
			m_blankName = VWResource.s_blankLabel.toString(Integer.toString(m_mapNode.getStepId() + 1));

			String name = m_mapNode.getName();
			 
			if(name == null)
			{
			    name = m_blankName;
			}
			
			// set the text
			removeDocumentListener(this);
			m_editor.setText(name);
			addDocumentListener(this);
        }
	}
	
	/**
	 * Plain documents do not fire attribute changes for text edits, so only insert and remove
	 * matter.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e)
	{
		updateItem();
	}
	
	public void removeUpdate(DocumentEvent e)
	{		
		updateItem();
	}
	
	public void notifyPropertyChange()
	{
		// notify that the step was changed
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(
				(IVWPropertyChangeSource)this,
				VWPropertyChangeEvent.CHANGED_NAME);
	}
	
	/**
	 * Returns null until the first real edit, and after that a vector holding the edited map node.
	 */
	public Vector getItemsChanged()
	{
		return m_changedItems;
	}
	
	public void updateItem()
	{
		VWAuthPropertyData.m_logger.entering("VWStepComboBoxEditor", "updateItem()");
		try
		{
			if(m_mapNode != null && m_editor != null)
			{
				// update the step value
				String name = m_editor.getText();
				 
				// Empty text or the placeholder on a step that is still unnamed is not treated as
				// a rename. This keeps the placeholder from being saved as a real name.
				if((name.length() == 0 ||
					name.equals(m_blankName)) &&
					m_mapNode.getName() == null)
				{
					return;
				}
	
				// Clearing the text of a named step stores an empty string rather than null.
				m_mapNode.setName(name);
				
				m_authPropertyData.setDirty();
				
				// notify that the step was changed
				VWAuthPropertyData.m_logger.finest("VWStepComboBoxEditor",
						"updateItem()",
						"notify property change");
				
				// A new vector is made for each edit, so listeners that hold an earlier one see it
				// unchanged.
				m_changedItems = new Vector();
				m_changedItems.addElement(m_mapNode);
				notifyPropertyChange();
			}
		}
        catch (Exception e)
        {
        	VWDebug.logException(e);
        }
        
        VWAuthPropertyData.m_logger.exiting("VWStepComboBoxEditor", "updateItem()");
	}
}
