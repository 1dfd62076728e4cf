package filenet.vw.toolkit.design.property;

import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * VWExpressionTextField represents a text field with expression builder button.
 * 
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class VWExpressionTextField extends JPanel implements ActionListener, DocumentListener
{
	private JTextField m_textField = null;
	private JButton m_launchButton = null;

	// Listeners.
	private Vector m_actionListeners = null;
	private Vector m_documentListeners = null;

	private Frame m_parentFrame = null;
	private Dialog m_parentDialog = null;
	private IVWPropertyData m_propertyData = null;

	/**
	 * The default item to display in the expression builder.  The value
	 * should be one of the VWSelectionItem item types.
	 */
	private int m_defaultItem = 1;

	/**
	 * The default sub-item to display in the expression builder, if applicable.
	 * This will be a private data variable index when the m_defaultItem is
	 * VWSelectionItem.ITEM_TYPE_PDV or a local variable name when the
	 * m_defaultItem is VWSelectionItem.ITEM_TYPE_LOCALVAR.
	 */
	private String m_defaultSubItem = null;

	/**
	 * Constructs an instance of VWExpressionTextField with the given parent form frame.
	 * This constructor specifies that the top level of the tree built by the
	 * expression builder should be the local variables.
	 * 
	 * @param parent - The parent frame for the instance.
	 * @param propertyData - The VWPropertyData object to pass along to the expression builder
	 *                       so that it knows where to get values.
	 */
	public VWExpressionTextField(Frame parent, IVWPropertyData propertyData)
	{
		m_parentFrame = parent;
		m_propertyData = propertyData;

		m_actionListeners = new Vector();
		m_documentListeners = new Vector();

		initControls();
	}

	/**
	 * Constructs an instance of VWExpressionTextField with the given parent dialog.
	 * This constructor specifies that the top level of the tree built by the
	 * expression builder should be the local variables.
	 * 
	 * @param parent - The parent dialog for the instance.
	 * @param propertyData - The VWPropertyData object to pass along to the expression builder
	 *                       so that it knows where to get values.
	 */
	public VWExpressionTextField(Dialog parent, IVWPropertyData propertyData)
	{
		m_parentDialog = parent;
		m_propertyData = propertyData;

		m_actionListeners = new Vector();
		m_documentListeners = new Vector();

		initControls();
	}

	/**
	 * Constructs an instance of VWExpressionTextField with the given parent form frame.
	 * This constructor also allows you to specify what the top level of the tree built
	 * by the expression builder should be and the selected item below that.
	 * 
	 * @param parent - The parent frame for the instance.
	 * @param propertyData - The VWPropertyData object to pass along to the expression builder
	 *                       so that it knows where to get values.
	 * @param defaultItem - Specifies the top level of the tree built by the expression builder
	 *                      should be the local variables (VWSelectionItem.ITEM_TYPE_LOCALVAR)
	 *                      or the private data variables (VWSelectionItem.ITEM_TYPE_PDV).
	 * @param defaultSubItem - If the defaultItem above is VWSelectionItem.ITEM_TYPE_PDV, then
	 *                         a private data variable index is expected.  If the defaultItem
	 *                         is VWSelectionItem.ITEM_TYPE_LOCALVAR, then a local variable
	 *                         name is expected.
	 */
	public VWExpressionTextField(Frame parent, IVWPropertyData propertyData, int defaultItem,
									String defaultSubItem)
	{
		m_parentFrame = parent;
		m_propertyData = propertyData;
		m_defaultItem = defaultItem;
		m_defaultSubItem = defaultSubItem;

		m_actionListeners = new Vector();
		m_documentListeners = new Vector();

		initControls();
	}

	/**
	 * Constructs an instance of VWExpressionTextField with the given parent dialog.
	 * This constructor also allows you to specify what the top level of the tree built
	 * by the expression builder should be and the selected item below that.
	 * 
	 * @param parent - The parent dialog for the instance.
	 * @param propertyData - The VWPropertyData object to pass along to the expression builder
	 *                       so that it knows where to get values.
	 * @param defaultItem - Specifies the top level of the tree built by the expression builder
	 *                      should be the local variables (VWSelectionItem.ITEM_TYPE_LOCALVAR)
	 *                      or the private data variables (VWSelectionItem.ITEM_TYPE_PDV).
	 * @param defaultSubItem - If the defaultItem above is VWSelectionItem.ITEM_TYPE_PDV, then
	 *                         a private data variable index is expected.  If the defaultItem
	 *                         is VWSelectionItem.ITEM_TYPE_LOCALVAR, then a local variable
	 *                         name is expected.
	 */
	public VWExpressionTextField(Dialog parent, IVWPropertyData propertyData, int defaultItem,
									String defaultSubItem)
	{
		m_parentDialog = parent;
		m_propertyData = propertyData;
		m_defaultItem = defaultItem;
		m_defaultSubItem = defaultSubItem;

		m_actionListeners = new Vector();
		m_documentListeners = new Vector();

		initControls();
	}
	
	/**
	 * Sets the text field contents.
	 * 
	 * @param text - specifies the text field contents.
	 */
	public void setText(String text)
	{
		// temporarily disable listener.
		m_textField.getDocument().removeDocumentListener(this);
		// Detaching this listener first keeps programmatic text changes from notifying listeners;
		// only user edits in the field, or a builder result accepted in performLaunchButtonAction,
		// reach textUpdated.
		m_textField.setText(text);

		// add listener back.
		m_textField.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Returns the text field contents.
	 * 
	 * @return String - text field contents.
	 */
	public String getText() { return m_textField.getText(); }

	/**
	 * Enables/disables the component.
	 * 
	 * @param isEnable true to enable, false to disable.
	 */
	public void setEnabled(boolean isEnable)
	{
		// Only the child controls change; the panel's own enabled state is left as it was.
		m_textField.setEnabled(isEnable);
		m_launchButton.setEnabled(isEnable);
	}

	/**
	 * Adds listener for action events.
	 * 
	 * @param listener - IVWExpressionTextFieldListener listener for action events.
	 */
	public void addExpressionTextFieldListener(IVWExpressionTextFieldListener listener)
	{
		// Duplicates are not filtered, so a listener added twice is notified twice per change.
		m_actionListeners.addElement(listener);
	}

	/**
	 * Removes listener.
	 * 
	 * @param listener - IVWExpressionTextFieldListener listener.
	 */
	public void removeExpressionTextFieldListener(IVWExpressionTextFieldListener listener)
	{
		m_actionListeners.removeElement(listener);
	}

	/**
	 * actionPerformed handler.
	 * 
	 * @param event The ActionEvent object.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == m_launchButton)
		{
			performLaunchButtonAction();
		}
	}

	/**
	 * changedUpdate handler.
	 * 
	 * @param event The DocumentEvent object.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		Object src = event.getDocument();
		// Guards against events from any other document, such as one swapped in with setDocument,
		// which would not trigger notification.
		if (src == m_textField.getDocument())
		{
			performTextFieldUpdate();
		}
	}

	/**
	 * insertUpdate handler.
	 * 
	 * @param event The DocumentEvent object.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		// Insert, remove and attribute changes are all reported the same way, as one textUpdated
		// per document event.
		changedUpdate(event);
	}

	/**
	 * removeUpdate handler.
	 * 
	 * @param event The DocumentEvent object.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		changedUpdate(event);
	}
	
    // Initialize the frame controls.
	private void initControls()
	{
		this.setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        
        m_textField = new JTextField();
        // Registered before the button is added, so every user edit from the first keystroke on is
        // forwarded.
        m_textField.getDocument().addDocumentListener(this);
        add(m_textField, gbCons);
        
        // The button keeps its natural size while the text field takes all extra width through
        // weightx 1.0.
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.gridx++;
        gbCons.weightx = 0.0;
        
        m_launchButton = VWImageLoader.createIconButton("dots.gif", VWResource.s_launchExpressionBuilderStr);
        m_launchButton.addActionListener(this);
        add(m_launchButton, gbCons);
    }

	/**
	 * Handler for when "dots" icon is clicked.
	 */
	private void performLaunchButtonAction()
	{
		VWExpressionBuilderDialog expressionBuilderDialog = null;
		String expressionString = m_textField.getText();

		// The frame parent wins when set; the dialog constructors leave it null, and if neither
		// parent was set the dialog overload receives null.
		if (m_parentFrame != null)
		{
			expressionBuilderDialog = new VWExpressionBuilderDialog(m_parentFrame,
																	m_propertyData,
																	null,
																	expressionString,
																	1679);
		}
		else
		{
			expressionBuilderDialog = new VWExpressionBuilderDialog(m_parentDialog,
																	m_propertyData,
																	null,
																	expressionString,
																	1679);
		}

		// Set the default item/subitem.
		expressionBuilderDialog.setDefaultItems(m_defaultItem, m_defaultSubItem);

		expressionBuilderDialog.init();
		expressionBuilderDialog.setVisible(true);

		// If expression string was updated, then launch notifier.
		if (expressionBuilderDialog.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK)
		{
			// setText suppresses document events, so listeners are told once here, after the whole
			// builder result is in the field, rather than once per document edit.
			setText(expressionBuilderDialog.getExpressionString());
			notifyExpressionTextFieldUpdatedListeners();
		}
	}

	/**
	 * Notifier for when the text field is updated.
	 */
	private void performTextFieldUpdate()
	{
		notifyExpressionTextFieldUpdatedListeners();
	}

	/**
	 * Sends notifications for updating the expression.
	 */
	private void notifyExpressionTextFieldUpdatedListeners()
	{

		IVWExpressionTextFieldListener listener = null;

		// The vector is created in every constructor, so this check only matters if a subclass
		// clears it.
		if (m_actionListeners != null)
		{
			int count = m_actionListeners.size();
			if (count > 0)
			{
				// Every listener gets its own event instance, all with this panel as source, not
				// the inner text field.
				for (int i=0; i < count; i++)
				{
					listener = (IVWExpressionTextFieldListener)m_actionListeners.elementAt(i);
					listener.textUpdated(new VWExpressionTextFieldEvent(this));
				}

			}
		}
	}
}
