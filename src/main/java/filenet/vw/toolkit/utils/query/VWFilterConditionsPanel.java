/*
 * Lets a user build a text filter condition and choose an index for a search. The user picks a
 * field, an operator and a value, and each insert appends "field operator value" to an editable
 * text area. Outside code pushes a table definition in through scopeChanged, which refills the
 * fields, operators and index combos. actionPerformed then reacts to this panel's own controls,
 * and toolbar events reset the form or append operator text. Callers read the results through
 * getFilterString and getIndexParameters, and removeReferences releases the controls once the
 * panel is no longer used.
 */
package filenet.vw.toolkit.utils.query;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWExpressionToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWExpressionToolbarActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionToolbar;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Acts as three kinds of listener at once: scope changes from outside, Swing action events from
 * its own combos, buttons and text field, and events from the expression toolbar it creates.
 */
public class VWFilterConditionsPanel extends JPanel implements IVWScopeChangeListener, ActionListener, IVWExpressionToolbarActionListener
{
    //pixel offsets used for spacing between the sub-panels
    private final int OFFSET_HORIZ = 10;
    private final int OFFSET_VERT = 5;
    
    /**
     * Positions in this combo are used directly as indexes into m_definition.getFields(), so its
     * items must stay in the same order as that field array.
     */
    private JComboBox m_fieldsCombo = null;
    private JComboBox m_operatorsCombo = null;
    /**
     * Position 0 always holds the default label string added by resetIndexComboBox; any later
     * positions hold VWIndexDefinition objects.
     */
    private JComboBox m_indexCombo = null;
    private ButtonGroup m_buttonGroup = null;
    /**
     * Accumulates the filter expression; the user may also edit it directly, and getFilterString
     * returns whatever it holds.
     */
    private JTextArea m_filterString = null;
    private JTextField m_dataTextField = null;
    private JButton m_insertButton = null;
    private JButton m_advancedButton = null;
    /**
     * Stays null until the first scopeChanged; inserting a value or rebuilding operators before
     * then throws, and the surrounding catch blocks log it.
     */
    private IVWTableDefinition m_definition = null;
    /**
     * Compared with each index name in resetIndexComboBox so the matching index is preselected;
     * null means the default label stays selected.
     */
    private String m_defaultIndexName = null;
    /**
     * When false, an index named "F_Fifo" is left out of the index combo.
     */
    private boolean m_bShowFifoIndex = true;
    
    private VWExpressionToolbar m_toolbar = null;
    /**
     * Holds the advanced index bounds; created first in initialize because resetIndexComboBox and
     * getIndexParameters read it.
     */
    private VWIndexDialog m_indexDlg = null;
    
    private boolean m_bLocked = false;
    
    /**
     * Replaced in createValuePanel with the text field's real background, so that colour can be
     * restored after a null-test operator greys the field.
     */
    private Color m_enabledBkgrndColor = SystemColor.text;
    
    /**
     * Keeps the FIFO index visible; any failure while building is only logged, so the panel may be
     * left partly built.
     */
    public VWFilterConditionsPanel(String defaultIndexName) {
        super();
        try
        {
            m_defaultIndexName = defaultIndexName;
            initialize();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Stores the FIFO flag before initialize, although it is only read later when scopeChanged
     * fills the index combo.
     */
    public VWFilterConditionsPanel(String defaultIndexName, boolean showFifoIndex) {
        super();
        try
        {
            m_bShowFifoIndex = showFifoIndex;
            m_defaultIndexName = defaultIndexName;
            initialize();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Label text for the panel, taken from the resource bundle.
     */
    public String getDisplayName()
    {
        return VWResource.s_criteria;
    }
    
    /**
     * Returns the expression exactly as it stands in the text area; null only once
     * removeReferences has cleared the area.
     */
    public String getFilterString()
    {
        if ( null != m_filterString )
        {
            return m_filterString.getText();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Copies the dialog's query flags, index name and min/max values into the event; a null event
     * is ignored, and the dialog must not yet have been released by removeReferences.
     */
    public void getIndexParameters(VWPerformSearchEvent event)
    {
        if ( null == event ) { return; }

        event.setIndexFlags(m_indexDlg.getQueryFlags() );
        event.setIndexName( m_indexDlg.getIndexName() );
        event.setMaxValues( m_indexDlg.getMaxValues() );
        event.setMinValues( m_indexDlg.getMinValues() );
    }
    
    /**
     * Rebuilds the whole form for a new definition: field names, operators for the first field, an
     * empty value, an empty filter and a refreshed index list.
     */
    public void scopeChanged(VWScopeChangeEvent event)
    {
        try
        {
            // Stored before the fields combo is refilled, because filling and selecting in that
            // combo can fire its action event, which rebuilds operators from m_definition.
            m_definition = event.getDefinitionObject();
            initializeComboBox(m_fieldsCombo,event.getFieldNames(true));
            resetOperatorsCombo();
            m_dataTextField.setText("");
            m_filterString.setText("");
            resetIndexComboBox(event);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Dispatches on the event source; only the first branch builds filter text, and the others
     * keep the controls' enabled state in step with the selections.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = null;
        String fieldString = null;
        int nIndex = -1;
        VWIndexDefinition indexDef = null;

        source = event.getSource();
        // JTextField fires an action event when Enter is pressed, so pressing Enter in the value
        // field inserts just like the Insert button.
        if ( (source == m_insertButton) || (source == m_dataTextField) )
        {
            try
            {
                VWExposedFieldDefinition[] fields = m_definition.getFields();
                // The field type comes from the fields-combo position; with no field selected the
                // index is -1 and the lookup throws, which the outer catch reports.
                int fieldType = fields[m_fieldsCombo.getSelectedIndex()].getFieldType();
                // date/time value, inserted as seconds
                if(fieldType == VWFieldType.FIELD_TYPE_TIME)
                {
                    // An empty value still appends the field and operator with nothing after them.
                    String value = m_dataTextField.getText();
                    if (value == null || value.length() <= 0)
                    {
                        appendToFilterString("");
                    }
                    else
                    {
                        Date aDate = convertToDate(value);
                        if (aDate != null)
                        {
                            // Date.getTime is in milliseconds and the filter wants seconds, e.g.
                            // 86,400,000 ms becomes 86400; if no formatter accepts the text,
                            // convertToDate has already shown an error and returns null, so
                            // nothing is appended.
                            long lValue = aDate.getTime()/1000;
                            Long LValue = new Long(lValue);
                            appendToFilterString( LValue.toString() );
                        }
                    }
                }
                else
                {
                    // integer value
                    if (fieldType == VWFieldType.FIELD_TYPE_INT)
                    {
                        String value = m_dataTextField.getText();
                        // For integer fields an empty value appends nothing at all, not even the
                        // field and operator.
                        if (value == null || value.length() <= 0)
                        {
                            
                        }
                        else
                        {
                            try
                            {
                                Integer newIntValue = null;
                                // Parsing only checks the text; the text itself is appended
                                // unchanged once it parses, and text with spaces such as " 42"
                                // fails and shows the format error.
                                newIntValue = new Integer(value);
                                appendToFilterString(value);
                            }
                            catch(NumberFormatException ex)
                            {
                                JOptionPane.showMessageDialog(null, VWResource.s_invalidIntegerFormat, VWResource.s_error,JOptionPane.INFORMATION_MESSAGE, null);
                            }
                        }

                    }
                    // string value, quoted with embedded quotes doubled
                    else if (fieldType == VWFieldType.FIELD_TYPE_STRING)
                    {
                        String op = (String)m_operatorsCombo.getSelectedItem();
                        // Null tests take no value, so the typed text is ignored.
                        if ((VWStringUtils.compare(op, VWResource.s_isNotNullOp) == 0) || 
                            (VWStringUtils.compare(op, VWResource.s_isNullOp) == 0))
                        {
                            // JTextArea.append inserts nothing for null, so the condition ends
                            // with the operator and its trailing space.
                            appendToFilterString(null);
                            return;
                        }
                        String sValue = m_dataTextField.getText();
                        if (sValue == null || sValue.length() <= 0)
                        {
                            // Empty input becomes an empty quoted string literal.
                            appendToFilterString( "''" );
                        }
                        else
                        {
                            // Missing outer quotes are added, so O'Neil becomes 'O'Neil' before
                            // inner quotes are handled.
                            if(sValue.startsWith("'")!=true)
                            {
                                sValue = "'" + sValue;
                            }
                            if(sValue.endsWith("'")!=true)
                            {
                                sValue = sValue + "'";
                            }

                            // Doubles every quote except the first and last, e.g. 'O'Neil' has
                            // quotes at 0, 2 and 7; position 0 is skipped, position 2 becomes two
                            // quotes giving 'O''Neil', i jumps to 4, and the next quote at 8 is
                            // the last one, so the loop stops.
                            for(int i = 0; (i = sValue.indexOf("'", i)) != -1; ) {
                                if((i!=0)&&(i!=sValue.length()-1)){
                                    String smallString = sValue.substring(0,i);
                                    String anotherString = sValue.substring(i,sValue.length());
                                    sValue = smallString + "'" + anotherString;   
                                    // Skips past both quotes of the new pair so the same quote is
                                    // not doubled again.
                                    i = i + 2;
                                } else if(i==sValue.length()-1) {
                                    break;
                                } else {
                                    i= i+1;
                                }
                            }
                            appendToFilterString(sValue);
                        }
                        
                    }
                    // boolean value, inserted as 1 or 0
                    else if ( fieldType == VWFieldType.FIELD_TYPE_BOOLEAN )
                    {
                        String text = m_dataTextField.getText();
                        if(text == null || text.length() <=0)
                        {
                            appendToFilterString("");
                        }
                        else
                        {
                            // new Boolean(text) is true only for "true" in any letter case; every
                            // other text, such as "yes" or "1", inserts 0.
                            Boolean BValue = new Boolean(m_dataTextField.getText());
                            if (BValue)
                                appendToFilterString("1");
                            else
                                appendToFilterString("0");
                        }   
                    }
                    else
                    {
                        // Other field types insert the typed text with no checking or quoting.
                        appendToFilterString(m_dataTextField.getText());
                    }
                }
            }
            catch(Exception ex)
            {
                // Any failure here, such as no definition yet, is both logged and shown to the
                // user.
                VWDebug.logException(ex);
                JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), VWResource.s_error,JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
        else if( source == m_advancedButton )
        {
            // The dialog is reset to its defaults each time before it is shown.
            m_indexDlg.setDefaults();
            m_indexDlg.setVisible( true );
        }
        else if ( source == m_indexCombo )
        {
            // Position 0 is the default label and -1 means nothing is selected; both disable
            // Advanced and pass a null index to the dialog.
            if ( m_indexCombo.getSelectedIndex() < 1 )
            {
                indexDef = null;
                m_advancedButton.setEnabled( false );
            }
            else
            {
                indexDef = (VWIndexDefinition)m_indexCombo.getSelectedItem();
                if ( null != indexDef )
                {
                    String[] fieldNames = null;
                    fieldNames = indexDef.getFieldNames();
                    // Advanced is enabled only when the chosen index has fields that bounds can be
                    // set on.
                    if ( (null == fieldNames) || (0 == fieldNames.length) )
                    {
                        m_advancedButton.setEnabled( false );
                    }
                    else
                    {
                        m_advancedButton.setEnabled( true );
                    }
                }
            }
            // Runs for every index selection, including the default, so the dialog's table always
            // matches the combo.
            if ( null != m_indexDlg )
            {
                m_indexDlg.resetTable( indexDef );
            }
        }
        else if ( source == m_fieldsCombo )
        {
            // A new field may have a different type, so its operator list is rebuilt, and the
            // value field is cleared and re-enabled in case a null-test operator had disabled it.
            resetOperatorsCombo();
            m_dataTextField.setText("");
            m_dataTextField.setEnabled(true);
            m_dataTextField.setBackground(m_enabledBkgrndColor);
        }
        else if ( source == m_operatorsCombo )
        {
            // Null-test operators take no value, so the field is emptied, disabled and given the
            // panel's background; any other operator restores the saved enabled colour.
            String op = (String)m_operatorsCombo.getSelectedItem();
            if ((VWStringUtils.compare(op, VWResource.s_isNotNullOp) == 0) || 
                (VWStringUtils.compare(op, VWResource.s_isNullOp) == 0))
            {
                m_dataTextField.setText("");
                m_dataTextField.setEnabled(false);
                m_dataTextField.setBackground(this.getBackground());
            }
            else
            {
                m_dataTextField.setEnabled(true);
                m_dataTextField.setBackground(m_enabledBkgrndColor);
            }
        }
    }
    
    /**
     * Only events from this panel's own toolbar are handled; IDs other than 3 and 4 are ignored.
     */
    public void expressionToolbarActionPerformed(VWExpressionToolbarActionEvent event)
    {
        String operatorString = null;
        Object src = event.getSource();
        if (src == m_toolbar)
        {
            int eventID = event.getID();
            switch(eventID)
            {
                // reset the conditions
                case 3:
                    resetFilterConditionsTab();
                    break;
                // insert an operator
                case 4:
                    // The event's data is appended as it is, with no spacing added here, and it
                    // goes after whatever text is already in the area.
                    operatorString = event.getData().toString();
                    m_filterString.append(operatorString);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Builds one row of a label, the index combo and the Advanced button; only the combo stretches
     * (weight 0.6), and Advanced starts disabled until an index with fields is chosen.
     */
    private JPanel createIndexPanel() throws Exception
    {
        JPanel mainPanel = null;
        GridBagConstraints gbCons = null;
        
        try
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            
            gbCons = new GridBagConstraints();
            
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.ipadx = 0;
            gbCons.ipady = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.insets = new Insets(0, 5, 0, 5);
            mainPanel.add(new JLabel(VWResource.s_useIndex), gbCons);
            
            m_indexCombo = new JComboBox();
            m_indexCombo.setRenderer(new VWIndexListRenderer());
            m_indexCombo.addActionListener( this );
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 0.6;
            gbCons.insets = new Insets(0, 0, 0, 30);
            mainPanel.add(m_indexCombo, gbCons);  
            
            m_advancedButton = new JButton(VWResource.s_advancedDots);
            m_advancedButton.setEnabled( false );
            m_advancedButton.setMargin(new Insets(0,0,0,0));
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.insets = new Insets(0, 0, 0, 140);
            mainPanel.add(m_advancedButton, gbCons);
            
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return mainPanel;
    }
    
    /**
     * Lays out the field, operator and value sub-panels side by side with OFFSET_HORIZ gaps and a
     * fixed 30-pixel strut after them; calling it creates the combos, text field and Insert button
     * that initialize later wires up.
     */
    private JPanel createOptionsPanel() throws Exception
    {
        
        JPanel mainPanel = null;
        Object[] buttons = null;
        
        try
        {
            
            mainPanel = new JPanel();
            mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
            
            mainPanel.add(createSearchFieldsPanel());
            mainPanel.add(Box.createHorizontalStrut(OFFSET_HORIZ));
            mainPanel.add(createOperatorsPanel());
            mainPanel.add(Box.createHorizontalStrut(OFFSET_HORIZ));
            mainPanel.add(createValuePanel());
            mainPanel.add(Box.createHorizontalStrut(30));
            
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return mainPanel;
    }
    
    /**
     * REMAINDER places the label above the combo; bottom alignment keeps the three sub-panels
     * level in the horizontal BoxLayout.
     */
    private JPanel createSearchFieldsPanel() throws Exception
    {
        JPanel mainPanel = null;
        GridBagConstraints gbCons = null;
        
        try
        {
            mainPanel = new JPanel();
            mainPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            mainPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
            mainPanel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            mainPanel.add(new JLabel(VWResource.s_searchFields), gbCons);
            m_fieldsCombo = new JComboBox();
            m_fieldsCombo.addActionListener(this);
            mainPanel.add(m_fieldsCombo, gbCons);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return mainPanel;
    }
    
    /**
     * Starts with the full string-operator list; resetOperatorsCombo replaces it once a field is
     * selected.
     */
    private JPanel createOperatorsPanel() throws Exception
    {
        JPanel mainPanel = null;
        GridBagConstraints gbCons = null;
        
        try
        {
            mainPanel = new JPanel();
            mainPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            mainPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
            mainPanel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            mainPanel.add(new JLabel(VWResource.s_operator), gbCons);
            m_operatorsCombo = new JComboBox();
            m_operatorsCombo.addItem(VWResource.s_isEqualOp);
            m_operatorsCombo.addItem(VWResource.s_notEqualOp);
            m_operatorsCombo.addItem(VWResource.s_isGreaterThanOp);
            m_operatorsCombo.addItem(VWResource.s_isGreaterThanOrEqualOp);
            m_operatorsCombo.addItem(VWResource.s_isLessThanOp);
            m_operatorsCombo.addItem(VWResource.s_isLessThanOrEqualOp);
            m_operatorsCombo.addItem(VWResource.s_likeOp);
            m_operatorsCombo.addItem(VWResource.s_notLikeOp);
            m_operatorsCombo.addItem(VWResource.s_isNullOp);
            m_operatorsCombo.addItem(VWResource.s_isNotNullOp);

            m_operatorsCombo.addActionListener(this);
            mainPanel.add(m_operatorsCombo, gbCons);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return mainPanel;
    }
    
    /**
     * Puts the label above an inner row holding the value field and the Insert button, and only
     * the text field takes extra width.
     */
    private JPanel createValuePanel() throws Exception
    {
        JPanel mainPanel = null;
        GridBagConstraints gbCons = null;
        
        try
        {
            mainPanel = new JPanel();
            mainPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            mainPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
            mainPanel.setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            mainPanel.add(new JLabel(VWResource.s_label.toString(VWResource.s_value)), gbCons);
            JPanel tinyPanel = new JPanel();
            tinyPanel.setLayout(new GridBagLayout());

            GridBagConstraints gb1Cons = new GridBagConstraints();           
            gb1Cons.anchor = GridBagConstraints.WEST;
            gb1Cons.gridx = 0;
            gb1Cons.weightx = 1.0;
            gb1Cons.fill = GridBagConstraints.HORIZONTAL;
            gb1Cons.insets = new Insets(1, 1, 1, 1);   
            m_dataTextField = new JTextField(30);
            // Read before anything can disable the field, so this is the normal enabled
            // background.
            m_enabledBkgrndColor = m_dataTextField.getBackground();
            tinyPanel.add(m_dataTextField, gb1Cons);

            m_insertButton = new JButton(VWResource.s_insert);
            m_insertButton.setEnabled(true);
            gb1Cons.gridx = GridBagConstraints.RELATIVE;
            gb1Cons.weightx = 0.0;
            gb1Cons.fill =  GridBagConstraints.NONE;
            gb1Cons.insets = new Insets(1, 20, 1, 1);
            tinyPanel.add(m_insertButton, gb1Cons);
            mainPanel.add(tinyPanel, gbCons);

        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return mainPanel;
    }
    
    /**
     * Stores the toolbar in a field so expressionToolbarActionPerformed can check that an event
     * came from it.
     */
    private VWExpressionToolbar createOperationsPanel() throws Exception
    {
        try
        {
            m_toolbar = new VWExpressionToolbar(1);
            m_toolbar.setEnabled(true);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            throw ex;
        }
        
        return m_toolbar;
    }
    
    /**
     * Refills the index combo: the default label first, then each index (optionally without
     * "F_Fifo"), then the preselected entry.
     */
    private void resetIndexComboBox(VWScopeChangeEvent event)
    {
        DefaultComboBoxModel dataModel = null;
        IVWTableDefinition definition = null;
        VWIndexDefinition[] indexDefs = null;
        int defaultIndex = 0;
        boolean removedFifo = false;
        
        try
        {
            dataModel = (DefaultComboBoxModel)m_indexCombo.getModel();
            if (dataModel.getSize() > 0)
            {
                // Clearing the model changes the selection and fires the combo's action event,
                // which disables Advanced and resets the dialog table to null.
                m_bLocked = true;
                dataModel.removeAllElements();
                m_bLocked = false;
            }
            dataModel.addElement( VWResource.s_default );
            
            definition = event.getDefinitionObject();
            if (definition != null)
            {
                // The dialog receives the definition's exposed fields before the index list is
                // built.
                m_indexDlg.setExposedFields(definition.getFields());
                indexDefs = definition.getIndexes();
                if (indexDefs != null)
                {
                    for (int i=0; i < indexDefs.length; i++)
                    {
                        // The skipped FIFO entry shifts later indexes down by one in the combo,
                        // which removedFifo records for the position calculation below.
                        if ( (false == m_bShowFifoIndex ) && (0 == VWStringUtils.compare("F_Fifo", indexDefs[i].getName())) )
                        {
                            removedFifo = true;
                        }
                        else
                        {
                            dataModel.addElement(indexDefs[i]);
                            if (null != m_defaultIndexName)
                            {
                                if (0 == VWStringUtils.compare(m_defaultIndexName, indexDefs[i].getName()))
                                {
                                    m_advancedButton.setEnabled( true );
                                    if ( removedFifo )
                                    {
                                        // Combo position is array index plus one for the default
                                        // label, minus one if F_Fifo was skipped earlier; e.g.
                                        // indexes [F_Fifo, A, B] with FIFO hidden and default B
                                        // give i=2 and position 2 in [Default, A, B], while with
                                        // FIFO shown they give position 3.
                                        defaultIndex = i;
                                    }
                                    else
                                    {
                                        defaultIndex = i +1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no matching default name this stays 0, the default label; the selection fires
            // the combo's action event, which sets Advanced and the dialog table to match.
            m_indexCombo.setSelectedIndex(defaultIndex);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Empties the combo, adds the items in order and selects the first; a null array leaves the
     * combo empty with no selection.
     */
    private void initializeComboBox(JComboBox comboBox, String[] items)
    {
        DefaultComboBoxModel dataModel = null;
        
        try
        {
            dataModel = (DefaultComboBoxModel)comboBox.getModel();
            if (dataModel.getSize() > 0)
            {
                dataModel.removeAllElements();
            }
            if (items != null)
            {
                
                for (int i=0; i < items.length; i++)
                {
                    dataModel.addElement(items[i]);
                }
            }
            if (comboBox.getItemCount() > 0)
            {
                comboBox.setSelectedIndex(0);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Returns the field, operator and value choices to their first entries and clears the filter
     * text; the index combo is left as it is.
     */
    private void resetFilterConditionsTab()
    {
        try
        {
            // Selecting a field fires the fields combo action, which also rebuilds operators; the
            // explicit rebuild below covers an empty field list.
            if (m_fieldsCombo.getItemCount() > 0)
            {
                m_fieldsCombo.setSelectedIndex(0);
            }
            resetOperatorsCombo();
            if (m_operatorsCombo.getItemCount() > 0)
            {
                m_operatorsCombo.setSelectedIndex(0);
            }
            m_dataTextField.setText("");
            m_filterString.setText("");
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Maps a localized operator label to the SQL operator text used in the filter, e.g. the
     * greater-or-equal label becomes ">="; any unknown text is returned unchanged.
     */
    private String convertToSQLOperator(String op)
    {
        if (VWStringUtils.compare(op, VWResource.s_isEqualOp) == 0)
        {
            return "=";
        }
        else if (VWStringUtils.compare(op, VWResource.s_notEqualOp) == 0)
        {
            return "<>";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isGreaterThanOp) == 0)
        {
            return ">";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isGreaterThanOrEqualOp) == 0)
        {
            return ">=";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isLessThanOp) == 0)
        {
            return "<";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isLessThanOrEqualOp) == 0)
        {
            return "<=";
        }
        else if (VWStringUtils.compare(op, VWResource.s_likeOp) == 0)
        {
            return "like";
        }
        else if (VWStringUtils.compare(op, VWResource.s_notLikeOp) == 0)
        {
            return "not like";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isNotNullOp) == 0)
        {
            return "is not null";
        }
        else if (VWStringUtils.compare(op, VWResource.s_isNullOp) == 0)
        {
            return "is null";
        }
        else 
        {
            return op;
        }
    }
    
    /**
     * Rebuilds the operator choices for the selected field's type: strings get all ten, booleans
     * only equal and not-equal, and every other type the six comparisons.
     */
    private void resetOperatorsCombo()
    {
        // Cleared first, so the list stays empty when no field is selected or the type lookup
        // fails.
        m_operatorsCombo.removeAllItems();
        int index = m_fieldsCombo.getSelectedIndex();
        
        if (index == -1)
        {
            return;
        }
        
        try
        {
            VWExposedFieldDefinition[] fields = m_definition.getFields();
            int fieldType = fields[index].getFieldType();
            // string fields
            if(fieldType==VWFieldType.FIELD_TYPE_STRING)
            {
                m_operatorsCombo.addItem(VWResource.s_isEqualOp);
                m_operatorsCombo.addItem(VWResource.s_notEqualOp);
                m_operatorsCombo.addItem(VWResource.s_isGreaterThanOp);
                m_operatorsCombo.addItem(VWResource.s_isGreaterThanOrEqualOp);
                m_operatorsCombo.addItem(VWResource.s_isLessThanOp);
                m_operatorsCombo.addItem(VWResource.s_isLessThanOrEqualOp);
                m_operatorsCombo.addItem(VWResource.s_likeOp);
                m_operatorsCombo.addItem(VWResource.s_notLikeOp);
                m_operatorsCombo.addItem(VWResource.s_isNullOp);
                m_operatorsCombo.addItem(VWResource.s_isNotNullOp);
            }
            // boolean fields
            else if(fieldType==VWFieldType.FIELD_TYPE_BOOLEAN)
            {
                m_operatorsCombo.addItem(VWResource.s_isEqualOp);
                m_operatorsCombo.addItem(VWResource.s_notEqualOp);
            }
            else
            {
                m_operatorsCombo.addItem(VWResource.s_isEqualOp);
                m_operatorsCombo.addItem(VWResource.s_notEqualOp);
                m_operatorsCombo.addItem(VWResource.s_isGreaterThanOp);
                m_operatorsCombo.addItem(VWResource.s_isGreaterThanOrEqualOp);
                m_operatorsCombo.addItem(VWResource.s_isLessThanOp);
                m_operatorsCombo.addItem(VWResource.s_isLessThanOrEqualOp);
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Appends one condition as "field operator value", e.g. field "Priority (Integer)", the
     * greater-than label and "5" give "Priority > 5"; nothing is put before the field name to
     * separate it from earlier text.
     */
    private void appendToFilterString(String val)
    {
        String op = null;
	String fieldString = (String)m_fieldsCombo.getSelectedItem();
        // Everything from the first " (" on is a display suffix and is cut so only the field name
        // goes into the filter.
        int nIndex = fieldString.indexOf(" (");
        if ( -1 != nIndex )
        {
            fieldString = fieldString.substring(0,nIndex );
        }
        
        m_filterString.append(fieldString + " ");
        op = convertToSQLOperator((String)m_operatorsCombo.getSelectedItem());

        m_filterString.append( op + " ");
        m_filterString.append(val);
    }
    
    /**
     * Tries each shared date/time formatter in order and returns the first successful parse; only
     * when the last formatter fails is the error dialog shown and null returned, and null or empty
     * input returns null with no dialog.
     */
    protected static Date convertToDate (String aString)
    {
        Date date = null;
        if ( (null != aString) && (aString.length() > 0))
        {
            int count = VWFieldsCellEditor.s_dateTimeFormatters.length;
            for (int i = 0; i < count; i++)
            {
                try {
                    date = VWFieldsCellEditor.s_dateTimeFormatters[i].parse(aString);
                    if (date != null)
                    {
                        break;
                    }
                } catch (ParseException ex) {
                    // Earlier formatter failures are expected and silent; only the final one means
                    // no format matched.
                    if (i == count - 1)
                    {
                        VWDateTimeErrDialog errDlg = new VWDateTimeErrDialog(null, VWResource.s_error,
                            VWResource.s_invalidDateTimeFormat, JOptionPane.OK_OPTION);
                        errDlg.setVisible(true);
                        date = null;
                    }
                }
            } 
            return date;          
        }
        else
        {
            return date;
        }
    }
    
    /**
     * Builds the panel top to bottom: the index row, the field/operator/value row, the toolbar,
     * then the filter area, which alone takes extra height (weighty 1).
     */
    private void initialize()
    {
        GridBagConstraints gbCons = null;
        
        try
        {
            // setup the index selection dialog
            m_indexDlg = new VWIndexDialog( null );
            
            setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            setLayout(new GridBagLayout());
            gbCons = new GridBagConstraints();
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(2, 0, 4, 2);
            add(createIndexPanel(), gbCons);
            add(createOptionsPanel(), gbCons);
            gbCons.insets = new Insets(2, 0, 0, 2);
            add(createOperationsPanel(), gbCons);
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            gbCons.insets = new Insets(0, 0, 2, 2);
            
            m_filterString = new JTextArea();
            m_filterString.setLineWrap(true);
            add(new JScrollPane(m_filterString), gbCons);
            // Listeners for these controls are added only here, after the creator methods have
            // made them; the combos already registered themselves when created.
            m_insertButton.addActionListener(this);
            m_advancedButton.addActionListener( this );
            m_dataTextField.addActionListener(this);
            m_toolbar.addExpressionToolbarActionListener(this);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Releases the dialog and empties the combos, then nulls the references; after this, events,
     * getIndexParameters or scopeChanged would reach null fields, so it should be called only when
     * the panel is finished with.
     */
    public void removeReferences()
    {
        if ( null != m_indexDlg )
        {
            m_indexDlg.removeReferences();
            m_indexDlg = null;
        }
        
        if ( null != m_fieldsCombo )
        {
            DefaultComboBoxModel dataModel = (DefaultComboBoxModel)m_fieldsCombo.getModel();
            if ( (null != dataModel) && (dataModel.getSize() > 0))
            {
                dataModel.removeAllElements();
            }
            m_fieldsCombo = null;
        }
        
        if ( null != m_operatorsCombo )
        {
            m_operatorsCombo.removeAllItems();
            m_operatorsCombo = null;
        }
        
        if ( null != m_indexCombo )
        {
            DefaultComboBoxModel dataModel = (DefaultComboBoxModel)m_indexCombo.getModel();
            if ( (null != dataModel) && (dataModel.getSize() > 0))
            {
                dataModel.removeAllElements();
            }
            m_indexCombo = null;
        }
        
        m_toolbar = null;
        m_filterString = null;
        m_dataTextField = null;
        m_definition = null;
        m_defaultIndexName = null;
    }
}
