/*
 * Builds a modal dialog in which a user composes a launch condition expression from a list of
 * property descriptions, then reports it with an OK or cancel status. Choosing a property
 * refreshes its type label and the operators it supports. It also shows either a combo box of
 * predefined choices or a free text field for the value. The insert button turns property,
 * operator and value into a fragment such as name = 'value' and inserts it at the caret of the
 * condition text area, next to and, or and parenthesis buttons. OK passes the whole text to
 * VWIDMExprParser.validate and hides the dialog only when no messages come back, after which the
 * caller reads getReturnStatus and getLaunchCondition.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.images.VWImageLoader;
import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.expr.VWIDMExprParser;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog that includes all the controls to build a valid expression
 * that could be used to set a mailbox launch condition.
 */
public class VWLinkerLaunchPropertyDialog extends VWModalDialog implements ActionListener 
{
	/**
	 * Value of m_retStatus after OK closed the dialog with a condition that passed validation.
	 */
	public static final int STATUS_OK = 0;
	/**
	 * One above STATUS_OK and also the initial value of m_retStatus, so a dialog hidden any way
	 * other than through a validated OK reports cancel.
	 */
	public static final int STATUS_CANCEL = STATUS_OK + 1;
	
	/**
	 * Upper bound on condition text length, checked only when the insert button adds a fragment:
	 * with 240 characters already present, a 20-character fragment gives 260 > 254 and is refused
	 * with an error message.
	 */
	public static final int MAX_EXPRESSION_LENGTH = 254;
	
	/**
	 * The spaces around the keyword keep an inserted operator apart from the tokens on either side
	 * of the caret; the trimmed word is what createIconButton receives along with the icon name.
	 */
	private final String s_andStr = " and ";
	private final String s_orStr = " or ";
	
	// Property data members
	protected JLabel m_launchType = null;
	/**
	 * Holds the property description objects themselves, in the order of m_propertyList;
	 * PropertyComboBoxRender supplies their displayed text.
	 */
	protected JComboBox m_propertyComboBox = null;
	protected JLabel m_propertyType = null;
	protected JComboBox m_operatorComboBox = null;
	protected JComboBox m_valueComboBox = null;
	protected JTextField m_valueTextField = null;
	/**
	 * True while m_valueComboBox is the visible value control and false while m_valueTextField is;
	 * the two share one grid cell, and this flag decides both which control gets swapped and where
	 * getExpression reads the value from.
	 */
	protected boolean m_bHasPreDefinedValue = false;
	
	protected JButton m_OKButton = null;
	protected JButton m_cancelButton = null;
	protected JButton m_helpButton = null;
	
	protected JButton m_andButton = null;
	protected JButton m_orButton = null;
	protected JButton m_rightParenButton = null;
	protected JButton m_leftParenButton = null;
	protected JButton m_insertButton = null;
	protected JButton m_clearButton = null;
	
	protected JTextArea m_conditionArea = null;
	
	/**
	 * Starts at cancel, and only performOKButton sets it to STATUS_OK.
	 */
	protected int m_retStatus = STATUS_CANCEL;
	protected Frame m_parentFrame = null;
	protected IVWIDMPropertyDescription[] m_propertyList = null;
	/**
	 * Set by performPropertySelection; displayPropertyType and displayValueTextField read it and
	 * assume it is non-null.
	 */
	protected IVWIDMPropertyDescription m_selectedProp = null;
	

	// Initialize date/time formatters for value comboBox and value textfield
	protected static DateFormat[] s_dateTimeFormatters = new DateFormat[] 
	{
		DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.SHORT ),
		DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM ),
		DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT ),
		DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.MEDIUM ),
		DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.SHORT ),
		DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.MEDIUM ),
		DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG ),
		DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG ),
		DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL )
	};
	
	
	// Property dialog constructor
	public VWLinkerLaunchPropertyDialog(Frame parent, IVWIDMPropertyDescription[] propertyList, String launchType) 
	{
		super(parent);
		try 
		{
			m_parentFrame = parent;
			m_propertyList = propertyList;
			m_launchType = new JLabel(launchType);
			
			setTitle(VWResource.LaunchCondition);
			
			// If the resource string does not convert to a dimension, the dialog falls back to 400
			// by 350.
			Dimension dim = VWStringUtils.stringToDimension( VWResource.LaunchPropertyDialogDim );
			if (dim == null)
				dim = new Dimension(400, 350);
			setSize(dim);
			setVisible(false);
			
			GridBagConstraints gbConst = new GridBagConstraints();
			getContentPane().setLayout( new BorderLayout(10, 10) );
			// createTopPanel creates m_propertyComboBox and createMiddlePanel creates
			// m_insertButton, and both must exist before the selection below triggers
			// performPropertySelection.
			getContentPane().add(createTopPanel(), BorderLayout.NORTH);
			getContentPane().add(createMiddlePanel(), BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
			// Selecting the first property fires an action event to this dialog, which fills the
			// type label, operator list and value control before the dialog is shown; the listener
			// was added only after the items, so filling the combo box did not do this.
			m_propertyComboBox.setSelectedIndex(0);
			setLocationRelativeTo(parent);
		}
		catch (Exception ex) 
		{
			// Any exception during construction is only logged, and the dialog keeps whatever
			// parts were already built.
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Create the top panel that includes launch type, property type and
	 * control items which could help user define launch condition 
	 */
	protected JPanel createTopPanel()
	{
		JPanel topPanel = null;
		int strutSize = 20;
		try 
		{
			// Five label/control rows follow: launch type, property, property type, operator and
			// value, with labels in column 0 at no horizontal weight and controls in column 1
			// taking the extra width.
			topPanel = new JPanel();
			topPanel.setLayout( new GridBagLayout() );

			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0.0;
			gbConst.insets = new Insets(4, 10, 4, 10);
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.weightx = 0.0;
			JLabel launchLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.LaunchType), SwingConstants.LEFT);
			topPanel.add(launchLabel, gbConst);
			
			gbConst.gridx = 1;
			gbConst.weightx = 1.0;
			topPanel.add(m_launchType, gbConst);
			
			gbConst.gridx = 0;
			gbConst.gridy = 1;
			gbConst.weightx = 0.0;
			JLabel propertyLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Property), SwingConstants.LEFT);
			topPanel.add(propertyLabel, gbConst);
			m_propertyComboBox = new JComboBox();
			
			// Items are the description objects rather than strings, so getSelectedItem can later
			// be cast back to IVWIDMPropertyDescription.
			for (int i = 0; i < m_propertyList.length; i++) 
			{
				m_propertyComboBox.addItem(m_propertyList[i]);
			}
			
			m_propertyComboBox.setRenderer(new PropertyComboBoxRender());			
			gbConst.gridx = 1;
			gbConst.weightx = 1.0;
			topPanel.add(m_propertyComboBox, gbConst);
			m_propertyComboBox.addActionListener(this);
			
			gbConst.gridx = 0;
			gbConst.gridy = 2;
			gbConst.weightx = 0.0;
			JLabel propertyTypeLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.PropertyType), SwingConstants.LEFT);
			topPanel.add(propertyTypeLabel, gbConst);
			gbConst.gridx = 1;
			gbConst.weightx = 1.0;
			m_propertyType = new JLabel();
			topPanel.add(m_propertyType, gbConst);

			gbConst.gridx = 0;
			gbConst.gridy = 3;
			gbConst.weightx = 0.0;
			JLabel operatorLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Operator), SwingConstants.LEFT);
			topPanel.add(operatorLabel, gbConst);
			// NONE keeps the operator combo box at its preferred width instead of stretching
			// across the column; fill returns to HORIZONTAL for the value row.
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.gridx = 1;
			m_operatorComboBox = new JComboBox();
			topPanel.add(m_operatorComboBox, gbConst);
			m_operatorComboBox.addActionListener(this);
			
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridx = 0;
			gbConst.gridy = 4;
			gbConst.weightx = 0.0;
			JLabel valueLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Value), SwingConstants.LEFT);
			topPanel.add(valueLabel, gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 2;
			gbConst.weightx = 1.0;
			// The value combo box and the text field are added with identical constraints into the
			// same cell; the combo starts hidden, so the text field shows first, matching
			// m_bHasPreDefinedValue being false.
			m_valueComboBox = new JComboBox();
			m_valueComboBox.setVisible( false );
			topPanel.add(m_valueComboBox, gbConst);
			m_valueComboBox.addActionListener(this);
			
			m_valueTextField = new JTextField();
			topPanel.add(m_valueTextField, gbConst);
			m_valueTextField.addActionListener(this);
			m_bHasPreDefinedValue = false;
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
		return topPanel;
	}
	
	
	/**
	 * Create all the control buttons that help to build valid expressions
	 */
	private JPanel createOperationButtons()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		
		try
		{
			// Buttons sit in one row in the order and, or, spacer, left and right parenthesis,
			// spacer, insert, wide spacer, clear, with gridx advancing by one per component.
			panel = new JPanel( new GridBagLayout() );
			
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.NONE;
			
			// Pad buttons in from edges some
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(2, 2, 2, 2);			
			m_andButton = VWImageLoader.createIconButton( "and.gif", s_andStr.trim() );
			m_andButton.setEnabled( true );
			panel.add(m_andButton, gbCons);

			gbCons.gridx++;
			m_orButton = VWImageLoader.createIconButton( "or.gif", s_orStr.trim() );
			m_orButton.setEnabled( true );
			panel.add(m_orButton, gbCons);
			
			// Add group separator
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx++;
			gbCons.weightx = 0.05;
			gbCons.insets = new Insets(2, 0, 2, 0);
			panel.add(new JPanel(), gbCons);
			
			// Use small insets for following group
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx++;
			gbCons.weightx = 0.0;
			gbCons.insets = new Insets(2, 2, 2, 2);
			m_leftParenButton = VWImageLoader.createIconButton( "lparen.gif", VWResource.AddLeftParen );
			m_leftParenButton.setEnabled( true );
			panel.add(m_leftParenButton, gbCons);

			gbCons.gridx++;
			m_rightParenButton = VWImageLoader.createIconButton( "rparen.gif", VWResource.AddRightParen );
			m_rightParenButton.setEnabled( true );
			panel.add(m_rightParenButton, gbCons);
			
			// Add group separator
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx++;
			gbCons.weightx = 0.05;
			gbCons.insets = new Insets(2, 0, 2, 0);
			panel.add(new JPanel(), gbCons);
			
			// Use small insets for following group
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx++;
			gbCons.weightx = 0.0;
			gbCons.insets = new Insets(2, 2, 2, 2);
			m_insertButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_insert );
			m_insertButton.setToolTipText( VWResource.InsertExpression );
			panel.add(m_insertButton, gbCons);
			
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx++;
			// This spacer takes 0.9 of the spare width against 0.05 for each small one, which
			// pushes the clear button to the right edge.
			gbCons.weightx = 0.9;
			gbCons.insets = new Insets(2, 0, 2, 0);
			panel.add(new JPanel(), gbCons);
			
			// Use small insets for clear button
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx++;
			gbCons.weightx = 0.0;
			gbCons.insets = new Insets(2, 2, 2, 2);			
			m_clearButton = VWImageLoader.createIconButton( "delete.gif", VWResource.Clear );
			m_clearButton.setEnabled( true );
			panel.add(m_clearButton, gbCons);

			// Derive the icon buttons' margins from the insert button,
			// using its vertical margins on the left and right as well
			Insets margin = m_insertButton.getMargin();
			margin.left = margin.top;
			margin.right = margin.bottom;
			
			m_andButton.setMargin( margin );
			m_orButton.setMargin( margin );
			m_leftParenButton.setMargin( margin );
			m_rightParenButton.setMargin( margin );
			m_clearButton.setMargin( margin );

			// All six buttons report to actionPerformed, which tells them apart by source.
			m_andButton.addActionListener( this );
			m_orButton.addActionListener( this );
			m_rightParenButton.addActionListener( this );
			m_leftParenButton.addActionListener( this );
			m_insertButton.addActionListener( this );
			m_clearButton.addActionListener( this );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return panel;
	}
	
	
	/**
	 * Stacks the operation button row above the condition text area; the row has no vertical
	 * weight and the area has all of it, so resizing the dialog grows only the text area.
	 */
	private JPanel createMiddlePanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		
		try
		{
			panel = new JPanel();
			panel.setLayout( new GridBagLayout() );
			
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(4, 1, 4, 1);
			panel.add( createOperationButtons(), gbCons );
			
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridy++;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			m_conditionArea = new JTextArea();
			// Wrapping at word boundaries keeps a long condition readable without horizontal
			// scrolling.
			m_conditionArea.setLineWrap( true );
			m_conditionArea.setWrapStyleWord( true );
			
			panel.add( new JScrollPane( m_conditionArea ), gbCons );
		}
		catch ( Exception ex ) 
		{
			VWDebug.logException( ex );
		}
		
		return panel;
	}
	
	
	/**
	 * Places OK, Cancel and Help side by side; gridx stays at its RELATIVE default, so each button
	 * lands after the previous one in the same row.
	 */
	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);
			
			// Add OK Button
			m_OKButton = new JButton(VWResource.OK);
			mainPanel.add(m_OKButton, gbConst);
			
			// Add Cancel Button
			m_cancelButton = new JButton(VWResource.Cancel);
			mainPanel.add(m_cancelButton, gbConst);
			
			// Add Help Button
			m_helpButton = new JButton(VWResource.Help);
			mainPanel.add(m_helpButton, gbConst);
			
			// Register listeners
			m_OKButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);
		}
		catch ( Exception ex ) 
		{
			VWDebug.logException( ex );
		}
		
		return mainPanel;
	}
	
	
	/**
	 * Creates a combo box list cell renderer so that the property label and
	 * the symbolic name of property are displayed.
	 */
	private static class PropertyComboBoxRender extends DefaultListCellRenderer 
	{
		/**
		 * Shows a property as its label followed by its symbolic name in parentheses; any other
		 * value keeps the text set by the default renderer.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) 
		{
			super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
			if (value != null && value instanceof IVWIDMPropertyDescription) 
			{
				IVWIDMPropertyDescription property = (IVWIDMPropertyDescription) value;
				setText(property.getLabel() + " (" + property.getName() + ")");
			}
			return this;
		}
	}
	
	
	//Implementation of ActionListener
	public void actionPerformed(ActionEvent event) 
	{
		// Dispatches on the identity of the source component, comparing against each stored
		// control in turn.
		Object obj = event.getSource();
		if (obj == m_propertyComboBox) 
		{
			performPropertySelection();
		}
		else if (obj == m_OKButton) 
		{
			performOKButton();
		}
		else if (obj == m_cancelButton) 
		{
			// Cancel only hides the dialog; the condition text remains in the area.
			m_retStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (obj == m_helpButton) 
		{
			VWHelp.displayPage( "link/vwlinkerlaunchpropertydialog.htm" );
		}
		else if ( obj == m_andButton )
		{
			// The and, or and parenthesis buttons insert at the caret without checking the
			// surrounding text; the condition is only tested when OK is pressed.
			m_conditionArea.insert( s_andStr, m_conditionArea.getCaretPosition() );			
		}
		else if ( obj == m_orButton )
		{
			m_conditionArea.insert( s_orStr, m_conditionArea.getCaretPosition() );			
		}
		else if ( obj == m_rightParenButton )
		{
			m_conditionArea.insert( ")", m_conditionArea.getCaretPosition() );			
		}
		else if ( obj == m_leftParenButton )
		{
			m_conditionArea.insert( "(", m_conditionArea.getCaretPosition() );			
		}
		else if ( obj == m_insertButton )
		{
			// getExpression returns null when the value failed to parse, having already shown its
			// own error, so nothing is inserted then.
			String expr = getExpression();
			if ( expr != null )
			{
				int exprLen = m_conditionArea.getText().length();
				if ( exprLen + expr.length() > MAX_EXPRESSION_LENGTH )
				{
					JOptionPane.showMessageDialog( this, VWResource.LaunchConditionIsTooLong,
												   null, JOptionPane.ERROR_MESSAGE, null );
				}
				else
					m_conditionArea.insert( expr, m_conditionArea.getCaretPosition() );
			}
		}
		else if ( obj == m_clearButton )
		{
			// Clears the whole condition, not just the current selection.
			m_conditionArea.setText( "" );
		}
	}
	
	
	/**
	 * Rebuilds the operator list from the search operators the property allows, in a fixed order
	 * from equal to not contain, and enables insert only when at least one was added; a null
	 * property just disables insert. It also blanks the value text field, which
	 * performPropertySelection relies on happening before a date prefill.
	 */
	private void performOperatorSelection(IVWIDMPropertyDescription propertyDesc) 
	{
		try 
		{
			m_valueTextField.setText( "" );
			m_operatorComboBox.removeAllItems();
			if ( propertyDesc == null )
				m_insertButton.setEnabled( false );

			else 
			{
				if (propertyDesc.canSearchWithEqualOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.IsEqual );
				}
				if (propertyDesc.canSearchWithNotEqualOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.NotEqual );
				}
				if (propertyDesc.canSearchWithGreaterOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.IsGreaterThan );
				}
				if (propertyDesc.canSearchWithGreaterOrEqualOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.IsGreaterThanOrEqual );
				}
				if (propertyDesc.canSearchWithLessOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.IsLessThan );
				}
				if (propertyDesc.canSearchWithLessOrEqualOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.IsLessThanOrEqual );
				}
				if (propertyDesc.canSearchWithLikeOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.Contains );
				}
				if (propertyDesc.canSearchWithNotLikeOperator()) 
				{
					m_operatorComboBox.addItem( VWResource.NotContain );
				}
				
				if ( m_operatorComboBox.getItemCount() > 0 )
					m_insertButton.setEnabled( true );
				else
					m_insertButton.setEnabled( false );
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Shows the choice combo box for a property with predefined values and does nothing for a null
	 * property. Visibility is swapped only on the change from text field to combo box, but the
	 * choices are reloaded on every call so they always belong to the current property.
	 */
	private void displayValueComboBox(IVWIDMPropertyDescription propertyDesc) 
	{
		if (propertyDesc == null) 
		{
			return;
		}
		try 
		{
			if (m_bHasPreDefinedValue == false) 
			{
				m_valueComboBox.setVisible(true);
				m_valueTextField.setVisible(false);
				m_bHasPreDefinedValue = true;
			}
			m_valueComboBox.removeAllItems();
			Object[] valueList = propertyDesc.getChoices();
			for (int i = 0; i < valueList.length; i++) 
			{
				m_valueComboBox.addItem(valueList[i]);
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Maps the selected property's type ID to a localized type name: 3 integer, 5 float, 7 date, 8
	 * string, 11 boolean; any other ID gives an empty label.
	 */
	private String displayPropertyType() 
	{
		String typeStr = "";
		int typeID = m_selectedProp.getTypeID();
		switch (typeID) 
		{
			case 3:
				typeStr = VWResource.TypeInteger;
				break;
				
			case 5:
				typeStr = VWResource.TypeFloat;
				break;
				
			case 7:
				typeStr = VWResource.TypeDate;
				break;
				
			case 8:
				typeStr = VWResource.TypeString;
				break;
				
			case 11:
				typeStr = VWResource.TypeBoolean;
				break;
		}
		return typeStr;
	}
	
	
	/**
	 * Shows the free text field for a property without choices. Coming back from the combo box it
	 * only swaps visibility, keeping the text performOperatorSelection blanked; otherwise a date
	 * property (type ID 7) gets the current date and time in MEDIUM/SHORT format, and any other
	 * type an empty field.
	 */
	private void displayValueTextField() 
	{
		try 
		{
			if (m_bHasPreDefinedValue) 
			{
				m_valueComboBox.setVisible(false);
				m_valueTextField.setVisible(true);
				m_bHasPreDefinedValue = false;
			}
			else if (m_selectedProp.getTypeID() == 7) 
			{
				// Date property: prefill with the current date/time
				DateFormat df = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.SHORT );
				Date dt = new Date();
				m_valueTextField.setText( df.format( dt ) );
			}
			else 
			{
				m_valueTextField.setText( "" );
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Runs on each change in the property combo box: stores the selection, updates the type label,
	 * rebuilds operators (blanking the text field), then picks the value control by whether the
	 * property has choices. The blanking must come before displayValueTextField so a date prefill
	 * is not wiped.
	 */
	private void performPropertySelection() 
	{
		try 
		{
			m_selectedProp = (IVWIDMPropertyDescription) m_propertyComboBox.getSelectedItem();
			m_propertyType.setText(displayPropertyType());
			performOperatorSelection(m_selectedProp);
			m_valueComboBox.setEnabled(true);
			if (m_selectedProp.hasChoices()) 
			{
				displayValueComboBox(m_selectedProp);
			}
			else 
			{
				displayValueTextField();
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Sends the whole condition text and the full property list to VWIDMExprParser.validate, which
	 * returns null for a valid condition or message lines to display; returns true only in the
	 * null case, and false if validation throws, so an exception keeps the dialog open.
	 */
	private boolean validateLaunchCondition()
	{
		boolean bRet = false;
		try
		{
			String launchCondition = m_conditionArea.getText();
			String[] msg = VWIDMExprParser.validate( launchCondition, m_propertyList );
			if ( msg != null )
			{
				VWMessageDialog.showOptionDialog( m_parentFrame, msg, VWMessageDialog.ERROR_MESSAGE );
			}
			else
				bRet = true;
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return bRet;
	}
	
	
	/**
	 * Closes the dialog with STATUS_OK only when the condition validated; otherwise it stays open
	 * after the validator's messages are shown.
	 */
	private void performOKButton() 
	{
		try 
		{
			if ( validateLaunchCondition() )
			{
				m_retStatus = STATUS_OK;
				setVisible(false);				
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	
	/**
	 * Read after the dialog is hidden to learn whether a validated OK or something else closed it.
	 */
	public int getReturnStatus() 
	{
		return m_retStatus;
	}
	
	
	/**
	 * Returns the raw text of the condition area even after cancel, so getReturnStatus is what
	 * tells whether this text passed validation.
	 */
	public String getLaunchCondition() 
	{
		String launchCondition = null;
		try 
		{
			launchCondition = m_conditionArea.getText();
		}
		catch (Exception ex) 
		{
			VWDebug.logException( ex );
		}
		return launchCondition;
	}
	
	
	/**
	 * Set the corresponding GUI for the expression
	 */
	public void setLaunchCondition( String launchCondition )
	{
		// A null condition leaves the existing text; any other value, including an empty string,
		// replaces it.
		if ( launchCondition != null )
			m_conditionArea.setText( launchCondition );
	}
	
	
	/**
	 * Turns a localized operator label from m_operatorComboBox back into expression syntax, for
	 * example the IsGreaterThanOrEqual label into >=. The labels must match those added in
	 * performOperatorSelection, and a label that matches none yields null.
	 */
	private String standardlizeOperator( String selOp )
	{
		String opStr = null;
		if ( VWStringUtils.compare( selOp, VWResource.IsEqual ) == 0 )
			opStr = "=";
		else if ( VWStringUtils.compare( selOp, VWResource.NotEqual ) == 0 )
			opStr = "<>";
		else if ( VWStringUtils.compare( selOp, VWResource.IsGreaterThan ) == 0 )
			opStr = ">";
		else if ( VWStringUtils.compare( selOp, VWResource.IsGreaterThanOrEqual ) == 0 )
			opStr = ">=";
		else if ( VWStringUtils.compare( selOp, VWResource.IsLessThan ) == 0 )
			opStr = "<";
		else if ( VWStringUtils.compare( selOp, VWResource.IsLessThanOrEqual ) == 0 )
			opStr = "<=";
		else if ( VWStringUtils.compare( selOp, VWResource.Contains ) == 0 )
			opStr = "contains";
		else if ( VWStringUtils.compare( selOp, VWResource.NotContain ) == 0 )
			opStr = "notcontain";
		
		return opStr;
	}
	
	
	/**
	 * Formats a date in GMT as two-digit month, day, four-digit year, then 24-hour hours, minutes
	 * and seconds and the zone name, so a value entered or chosen in local time reaches the
	 * expression in GMT.
	 */
	private String toGMTPattern( Date dt )
	{
		SimpleDateFormat sdf = new SimpleDateFormat();   
		sdf.applyPattern( "MM/dd/yyyy HH:mm:ss zzz" );
		sdf.setTimeZone( TimeZone.getTimeZone("GMT") );
		return sdf.format( dt );
	}
	
	
	/**
	 * Create an expression based on the selected property, operator and the value.
	 */
	private String getExpression()
	{
		String expression = null;
		String msg = null;
		// Cleared only when no date formatter parses the typed text; number errors leave through
		// the NumberFormatException handler instead, so both failures end with expression still
		// null.
		boolean bSuccess = true;
		try 
		{
			String value = null;
			IVWIDMPropertyDescription property = (IVWIDMPropertyDescription) m_propertyComboBox.getSelectedItem();
			// Predefined choices need no parsing: a date choice is a GregorianCalendar turned into
			// quoted GMT text, and any other choice is used through toString.
			if ( m_bHasPreDefinedValue )
			{
				if ( property.getTypeID() == 7 )
				{
					GregorianCalendar dt = (GregorianCalendar) m_valueComboBox.getSelectedItem();
					value = "'" + toGMTPattern( dt.getTime() ) + "'";
				} 
				else 
				{
					value = m_valueComboBox.getSelectedItem().toString();
				}
			}
			else
			{
				value = m_valueTextField.getText().trim();
				switch( property.getTypeID() )
				{
					// msg is set before the parse so the NumberFormatException handler can name
					// the expected type; the parse result is discarded and only the trimmed text
					// goes into the expression, so 42 stays 42 while 4x2 throws and shows the
					// integer hint.
					case 3:
						msg = VWResource.UseIntegerTypeInput;
						Integer.valueOf( value );
						break;
						
					case 5:
						msg = VWResource.UseFloatTypeInput;
						Double.valueOf( value );
						break;
						
					case 7:
						Date dt = null;
						int count = s_dateTimeFormatters.length;
						// Each formatter is tried in turn and a ParseException moves on to the
						// next; only a failure of the last one reports an error, quoting the
						// current date in MEDIUM/SHORT format as an example of accepted input.
						for ( int i = 0; i < count; i++ )
						{
							try 
							{
								dt = s_dateTimeFormatters[i].parse( value );
								if ( dt != null )
								{
									value = "'" + toGMTPattern( dt ) + "'";
									break;
								}
							}
							catch ( ParseException ex )
							{
								if ( i == count - 1 )
								{
									bSuccess = false;
									DateFormat df = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.SHORT );
									msg = VWResource.UseDateFormat.toString( df.format( new Date() ) );
									JOptionPane.showMessageDialog( this, VWResource.InValidInputValue.toString( msg ),
										null, JOptionPane.ERROR_MESSAGE, null );
								}
							}
						}
						break;
						
					case 8:
						// Matching outer quotes are stripped because string values are wrapped in
						// single quotes below: typed "abc" or 'abc' both become abc and then
						// 'abc'; a lone quote or a mismatched pair stays as typed.
						int len = value.length();
						// Strip off leading and ending quotation mark (either ' or ")
						if ( len > 1 && 
							( ( value.charAt( 0 ) == '"' && value.charAt( len - 1 ) == '"' ) ||
							( value.charAt( 0 ) == '\'' && value.charAt( len - 1 ) == '\'' ) ) )
						{
							value = value.substring( 1, len - 1 );
						}
						break;
				}
			}
			
			// Only build the expression if the input value was accepted
			if ( bSuccess )
			{
				// Standardlize the selected operator
				String operatorStr = (String)m_operatorComboBox.getSelectedItem();

				// Only string-typed properties get quotes here; dates were already quoted above,
				// and other types go in bare, so a property named amount with >= and 42 gives
				// amount >= 42.
				if ( property.getTypeID() == 8 )
					expression = property.getName() + " " + standardlizeOperator( operatorStr ) + " " + "'" + value + "'";
				else
					expression = property.getName() + " " + standardlizeOperator( operatorStr ) + " " + value;
			}
		}
		catch (  NumberFormatException nEx ) 
		{
			// Reached from the integer or float parse, with msg holding the type hint set just
			// before it.
			JOptionPane.showMessageDialog( this, VWResource.InValidInputValue.toString( msg ),
				null, JOptionPane.ERROR_MESSAGE, null );
		}
		catch (  Exception ex ) 
		{
			// Any other exception is only logged, and the method returns null so the insert branch
			// adds nothing.
			VWDebug.logException(ex);
		}
		
		return expression;
	}
}
