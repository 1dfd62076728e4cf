/*
 * Shows the workflow links of a document class: a top row with a bold title and a combo box of the
 * library's document classes, and below it a titled table of the selected class's links. The
 * constructor builds the top panel before the middle one, because creating the combo sets
 * m_docClass, which the middle panel then uses to fill the link table model. Picking another class
 * in the combo reaches performDocClassSelectionAction through actionPerformed, which points the
 * table panel at the new class, empties the model and refills it with that class's links.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

class VWDocumentClassLinkPanel extends JPanel implements ActionListener
{
	private JLabel				m_docName				= null;
	private JComboBox			m_docClassComboBox		= null;
	private VWLinkerTablePanel	m_linkTablePanel		= null;
	private Frame				m_parentFrame			= null;
	private IVWIDMLibrary		m_library				= null;
	/**
	 * The class whose links are shown, taken from the combo's selection; it stays null if no class
	 * could be selected.
	 */
	private IVWIDMDocClass		m_docClass				= null;
	private IVWIDMLink[]		m_workflowLinks			= null;
	private IVWLinkerTable		m_linkTableModel		= null;
	private ListSelectionModel	m_listSelectionModel	= null;
	
	/**
	 * Constructor.
	 * 
	 * @param parentFrame Owner frame for this dialog.
	 * @param library The Library for this session.
	 * */
	public VWDocumentClassLinkPanel(Frame parentFrame, IVWIDMLibrary library)
	{
		super();
		m_parentFrame = parentFrame;
		m_library = library;
		layoutControls();
	}

    public void actionPerformed(ActionEvent event)
    {
    	// Exceptions are logged here rather than thrown back to the Swing event thread, and only
    	// events from the class combo are acted on.
    	try
    	{
	        Object object = event.getSource();
	        if (object == m_docClassComboBox)
	        	performDocClassSelectionAction();
    	}
    	catch(Exception ex) { VWDebug.logException(ex); }
    }

	/**
	 * Layout Controls for this panel.
	 * 
	 * @param None.
	 * @return None.
	 * */
	private void layoutControls()
	{
		try{
			setLayout( new BorderLayout());
			// The top panel must be built first, since it sets m_docClass, which createMiddlePanel
			// reads.
			add(createTopPanel(), BorderLayout.NORTH);
			add(createMiddlePanel(), BorderLayout.CENTER);
		}catch( Exception ex ) {
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage,
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Create panel with the document title and class name combo.
	 * 
	 * @param None.
	 * @return JPanel.
	 * */
	private JPanel createTopPanel()
	{
		JPanel				subPanel	= null;
		GridBagConstraints	gbConst		= null;
		
		try{
			subPanel = new JPanel();
			subPanel.setLayout(new GridBagLayout());

			gbConst = new GridBagConstraints();
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets( 0, 10, 0, 0 );
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;
			// REMAINDER overrides the gridwidth of 1 set above, so the title spans the whole first
			// row.
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			subPanel.add( createTitlePanel(), gbConst );
			
			gbConst.gridy++;
			gbConst.insets = new Insets( 10, 10, 10, 0 );
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.weightx = 0.0;
			// RELATIVE makes the label the next-to-last cell, leaving the rest of the row to the
			// combo.
			gbConst.gridwidth = GridBagConstraints.RELATIVE;
			subPanel.add( new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.SelectDocumentClass)), gbConst );
			
			gbConst.gridx++;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			m_docClassComboBox = new JComboBox<>(m_library.docClasses());
			// With an empty class list, setSelectedIndex throws. The catch below logs it and
			// returns the panel without the combo, leaving m_docClass null so no links are loaded.
			m_docClassComboBox.setSelectedIndex(0); //First row.
			subPanel.add( m_docClassComboBox, gbConst );
			m_docClass = (IVWIDMDocClass) m_docClassComboBox.getSelectedItem();
			// The listener is added only after the initial selection, so that selection cannot
			// reach performDocClassSelectionAction before the link table panel exists.
			m_docClassComboBox.addActionListener(this);
		}catch(Exception ex){ VWDebug.logException(ex); }
		return subPanel;
	}
	
	/**
	 * Create panel to display the title.
	 * 
	 * @param None.
	 * @return JPanel.
	 * */
	private JPanel createTitlePanel()
	{
		JPanel							subPanel	= null;
		Font 							aFont 		= null;
		
		try{
			subPanel = new JPanel();
			subPanel.setLayout(new BorderLayout( 0, 0 ));

			JLabel titleLabel = new JLabel( VWResource.DocClassWorkFlowLinks, JLabel.CENTER);
			aFont = this.getFont();
			if (aFont != null)
				titleLabel.setFont( new Font(aFont.getName(), Font.BOLD, aFont.getSize() + 2));
			subPanel.add( titleLabel, BorderLayout.CENTER );
			// The 50-pixel strut sets the title row's minimum height.
			subPanel.add( Box.createVerticalStrut( 50 ), BorderLayout.EAST);
		}catch(Exception ex){ VWDebug.logException(ex); }
		return subPanel;
	}
	
	/**
	 * Create middle panel to show the links.
	 * 
	 * @param None.
	 * @return JPanel.
	 * */
	private JPanel createMiddlePanel()
	{
		JPanel 			subPanel 	= null;
		Dimension		dim			= null;
		
		try{
			subPanel = new JPanel();
			dim = VWStringUtils.stringToDimension(VWResource.LinkerPanelPrefDim);
			// Falls back to 400 by 400 when the resource string does not parse to a dimension.
			if (dim == null)
				dim = new Dimension(400, 400);
			subPanel.setPreferredSize(dim);
			subPanel.setLayout(new BorderLayout());
			subPanel.setBorder(new VWTitledBorder(VWResource.WorkflowLinkedToDocClass));
			m_linkTableModel = new VWLinkerDocTableModel();
			if(m_linkTableModel != null)
			{
				m_linkTableModel.setLibrary(m_library);
			}
			if(m_docClass != null)
			{
	        	m_workflowLinks = m_docClass.getWorkflowLinks(-1, -1);
				// Null links leave the table empty.
				if(m_workflowLinks != null)
				{
					for(int i=0; i<m_workflowLinks.length; i++)
						m_linkTableModel.addLink(m_workflowLinks[i]);
				}
			}
			m_linkTablePanel = new VWLinkerTablePanel();
			// This panel passes type 1 for a document class, where the document panel passes 2 or
			// 3.
			m_linkTablePanel.init( m_parentFrame, m_docClass, m_linkTableModel, 1);
			subPanel.add( m_linkTablePanel, BorderLayout.CENTER );
		}catch( Exception ex ) { VWDebug.logException(ex); }
		return subPanel;
	}
	
	/**
	 * Perform action on selection of document Class combo.
	 * 
	 * @param None.
	 * @return None.
	 * */
	private void performDocClassSelectionAction()
	{
		int				nRowCount	= 0;
		
		try
		{
			// The combo's current item becomes the shown class; a null selection returns early and
			// leaves the table as it was.
			m_docClass = (IVWIDMDocClass)m_docClassComboBox.getSelectedItem();
			if(m_docClass == null)
				return;
			m_linkTablePanel.setDocClass(m_docClass);
			m_linkTablePanel.disableLinkButtons();
			///Remove Current Links
			nRowCount = m_linkTableModel.getRowCount();
			// Rows are removed from last to first so each removal leaves the lower indices still
			// valid.
			for(int i=nRowCount-1; i>=0; i--)
				m_linkTableModel.removeRow(i);
			///Get Links for Selected Doc Class
			m_workflowLinks = m_docClass.getWorkflowLinks(-1, -1);
			if(m_workflowLinks != null)
			{
				for(int i=0; i<m_workflowLinks.length; i++)
					m_linkTableModel.addLink(m_workflowLinks[i]);
			}
		}catch( Exception ex ) { VWDebug.logException(ex); }
	}
}
