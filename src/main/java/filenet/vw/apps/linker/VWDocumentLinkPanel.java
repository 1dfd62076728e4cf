/*
 * Shows the workflow links of a single document or workflow definition, in one of two modes chosen
 * by the link type. Type 2 labels the document by name and lists the links returned by the
 * document itself. Type 3 labels it as a workflow title, adds a latest-version row, and lists the
 * links the library returns for the document's id. The top panel holds the bold title and these
 * label rows; the middle panel fills a link table model and hands it, with the document and type,
 * to a VWLinkerTablePanel, all once from the constructor.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

class VWDocumentLinkPanel extends JPanel
{
	private VWLinkerTablePanel	m_linkTablePanel		= null;
	private Frame 				m_parentFrame			= null;
	private IVWIDMLibrary		m_library 				= null;
	/**
	 * Selects the mode: the code handles 2 and 3, and the field holds -1 until the constructor
	 * sets it.
	 */
	private int 				m_nLinkType				= -1;
	private IVWIDMDocument		m_document 				= null;
	private IVWIDMLink[]		m_workflowLinks			= null;
	private IVWLinkerTable		m_linkTableModel		= null;
	
	
	/**
	 * Constructor.
	 * 
	 * @param parentFrame Owner frame for this dialog.
	 * @param library The Library for this session.
	 * @param linkType The link Type.
	 * @param document The Document or Workflow Definition.
	 * */
	public VWDocumentLinkPanel(Frame parentFrame, IVWIDMLibrary library, int linkType, IVWIDMDocument document)
	{
		super();
		m_parentFrame = parentFrame;
		m_library = library;
		m_nLinkType = linkType;
		m_document = document;
		// The fields are set before layout because every create method reads them.
		layoutControls();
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
			add(createTopPanel(), BorderLayout.NORTH);
			add(createMiddlePanel(), BorderLayout.CENTER);
		}catch( Exception ex ){
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	
	/**
	 * Create top panel with the document labels.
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
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			subPanel.add( createTitlePanel(), gbConst );
			
			gbConst.gridy++;
			gbConst.insets = new Insets( 10, 10, 10, 0 );
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.weightx = 0.0;
			gbConst.gridwidth = 1;
			// Any type other than 2 gets the workflow-title label.
			if (m_nLinkType == 2)
				subPanel.add( new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.DocumentNameLabel)), gbConst ); //Doc Name
			else
				subPanel.add( new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.WorkflowTitleLabel)), gbConst ); //Workflow Title
			
			gbConst.gridx++;
			// RELATIVE puts the value next to last, so the strut after it can end the row with
			// REMAINDER.
			gbConst.gridwidth = GridBagConstraints.RELATIVE;
			subPanel.add( new JLabel(m_document.getLabel()), gbConst );

			gbConst.gridx++;
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.weightx = 1.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// The strut stretches across the rest of the row (fill HORIZONTAL, weight 1) and
			// closes it, so the next row starts again at gridx 0.
			subPanel.add( Box.createVerticalStrut(10), gbConst );
			// Only type 3 adds the second row with the version number.
			if (m_nLinkType == 3)
			{
				gbConst.gridx = 0;
				gbConst.gridy++;
				gbConst.fill = GridBagConstraints.NONE;
				gbConst.weightx = 0.0;
				gbConst.gridwidth = 1;
				subPanel.add( new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.LatestVersionLabel)), gbConst );
				
				gbConst.gridx++;
				gbConst.gridwidth = GridBagConstraints.RELATIVE;
				subPanel.add( new JLabel(m_document.getVersionNumber()), gbConst);
				
				gbConst.gridx++;
				gbConst.fill = GridBagConstraints.HORIZONTAL;
				gbConst.weightx = 1.0;
				gbConst.gridwidth = GridBagConstraints.REMAINDER;
				subPanel.add( Box.createVerticalStrut(10), gbConst );
			}
		}catch(Exception ex){ VWDebug.logException(ex); }
		return subPanel;
	}
	
	/**
	 * Create top panel to display the title.
	 * 
	 * @param None.
	 * @return JPanel.
	 * */
	private JPanel createTitlePanel()
	{
		JPanel							subPanel	= null;
		String							title		= null;
		Font 							aFont 		= null;
		
		try{
			subPanel = new JPanel();
			subPanel.setLayout(new BorderLayout( 0, 0 ));

			// A type other than 2 or 3 leaves the title null, giving an empty title label.
			switch(m_nLinkType)
			{
				case 2:
					title = VWResource.DocumentWorkflowLinks;
					break;
				case 3:
					title = VWResource.WorkflowDocumentLinks;
					break;
            }
			JLabel titleLabel = new JLabel( title, JLabel.CENTER);
			aFont = this.getFont();
			if (aFont != null)
				titleLabel.setFont( new Font(aFont.getName(), Font.BOLD, aFont.getSize() + 2));
			subPanel.add( titleLabel, BorderLayout.CENTER );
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
			if (dim == null)
				dim = new Dimension(400, 400);
			subPanel.setPreferredSize(dim);
			subPanel.setLayout(new BorderLayout());
			// Workflow definitions get the workflow table model and every other document gets the
			// document table model, so the model matches the kind of object shown.
			if(m_document.isWorkflowDefinition())
			{
				m_linkTableModel = new VWLinkerWFTableModel();
			}
			else
			{
				m_linkTableModel = new VWLinkerDocTableModel();
			}
			if(m_linkTableModel != null)
			{
				m_linkTableModel.setLibrary(m_library);
			}
            if (m_nLinkType == 2)
            {
            	subPanel.setBorder(new VWTitledBorder(VWResource.WorkflowLinkedToDocument));
   
            	// Type 2 reads the links from the document itself.
            	m_workflowLinks = m_document.getWorkflowLinks(-1, -1);
            }
            else if (m_nLinkType == 3)
            {
            	subPanel.setBorder(new VWTitledBorder(VWResource.DocClassLinkedToWorkflow));
            	// Type 3 asks the library for links matching this document's id, leaving the first
            	// two arguments null.
            	m_workflowLinks = m_library.getWorkflowLinks(null, null, m_document.getId(), -1, -1);
            }
			// For any other type, m_workflowLinks stays null, the table starts empty and no border
			// is set.
			if(m_workflowLinks != null)
			{
				for(int i=0; i<m_workflowLinks.length; i++)
					m_linkTableModel.addLink(m_workflowLinks[i]);
			}
			m_linkTablePanel = new VWLinkerTablePanel();
			// Every type other than 2 is passed on as 3.
			if (m_nLinkType == 2)
				m_linkTablePanel.init( m_parentFrame, m_document, m_linkTableModel, 2);
			else
				m_linkTablePanel.init( m_parentFrame, m_document, m_linkTableModel, 3);
			subPanel.add( m_linkTablePanel, BorderLayout.CENTER );
		}catch( Exception ex ) { VWDebug.logException(ex); }
		return subPanel;
	}
}
