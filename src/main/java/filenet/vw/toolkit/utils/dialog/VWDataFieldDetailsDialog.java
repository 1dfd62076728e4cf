/*
 * Shows data-field items in a combo box and, for the chosen item, lists its sources in sorted
 * order under a usage label. The constructor sizes the dialog, builds the names row, the list and
 * a Close button, then selects the first item. That selection fires itemStateChanged, and
 * refreshList fills the list from the item's source vector. Items that are not VWDataFieldItem
 * still appear in the box but leave the list empty. Close only hides the dialog.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VWDataFieldDetailsDialog extends VWModalDialog implements ActionListener, ItemListener
{
	private JButton m_closeButton = null;
	private JLabel m_groupName = null;
	private JComboBox m_namesCMB = null;
	private JList m_sourceList = null;
	private Object[] m_selectedItems = null;
	private boolean m_bLocked = false;
	
	public VWDataFieldDetailsDialog(Frame parentFrame, Object[] selectedItems)
	{
		super(parentFrame);
		
		Dimension dim = null;
		
		dim = VWStringUtils.stringToDimension(VWResource.s_fieldNameDetailsDialogDim);
		// The size comes from a resource string, falling back to 300x300 when it yields no
		// dimension.
		if(dim == null)
			dim = new Dimension(300, 300);
		setSize(dim.width, dim.height);
		setTitle(VWResource.s_fieldNameDetails);
		
		this.m_selectedItems = selectedItems;
		initLayout();
		
		// initializeComboBox leaves nothing selected, so selecting index 0 here is what first
		// fills the list; an empty item array leaves the list empty.
		if(m_namesCMB.getItemCount() > 0)
			m_namesCMB.setSelectedIndex(0);
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		
		if(object == m_closeButton)
			setVisible(false);
	}
	
	/**
	 * Refreshes only when the combo box reports a selected object; clearing the selection reports
	 * an empty array and leaves the list as it is. A change can refresh twice, once for the
	 * deselection and once for the selection, which does no harm because refreshList rebuilds from
	 * scratch.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] objects = itemSelectable.getSelectedObjects();
		
		if(objects != null)
		{
			if(objects.length > 0)
				refreshList();
		}
	}
	
	public void windowClosing(WindowEvent event)
	{
		super.windowClosing(event);
	}
	
	private void initLayout()
	{
		getContentPane().setLayout(new BorderLayout(6, 6));
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}
	
	/**
	 * The names row and the list row both have weighty 1, so extra height is shared between them;
	 * any exception is logged and null is returned.
	 */
	private JPanel createMainPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints c = null;

		try
		{
			mainPanel = new JPanel();
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mainPanel.setLayout(new GridBagLayout());

			c = new GridBagConstraints();
			c.insets = new Insets(5,12,5,12);
			
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = 1;
			c.weightx = 1;
			c.weighty = 1;
			mainPanel.add(createNamesPanel(), c);

			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 1;
			c.weightx = 1;
			c.weighty = 1;
			mainPanel.add(createListPanel(), c);
			
			return mainPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private JPanel createNamesPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		
		try
		{
			panel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(3, 3, 0, 3);

			gbCons.gridx = 0;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.0;
			m_groupName = new JLabel();
			m_groupName.setText(VWResource.s_nameColon);
			panel.add(m_groupName, gbCons);

			m_namesCMB = new JComboBox();
			m_namesCMB.addItemListener(this);
			// The renderer is set before the items are loaded so each entry is drawn with it from
			// the start.
			VWDataFieldItemRenderer renderer = new VWDataFieldItemRenderer();
			m_namesCMB.setRenderer(renderer);
			initializeComboBox(m_namesCMB, m_selectedItems);

			// RELATIVE places the combo box next to last in its row, and weightx 1 against the
			// label's 0 gives the combo box all the extra width.
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			++gbCons.gridx;
			gbCons.weightx = 1;
			panel.add(m_namesCMB, gbCons);

			return panel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private JPanel createListPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;

		try
		{
			panel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.insets = new Insets(0, 3, 3, 15);
			panel.add(new JLabel(VWResource.s_usageColon), gbCons);
			
			m_sourceList = new JList(new VWSortedListModel());
			// The usage label stays at its natural height while the scrolled list, with fill BOTH
			// and weighty 1, takes the remaining space.
			gbCons.fill = GridBagConstraints.BOTH;
			++gbCons.gridy;
			gbCons.weighty = 1.0;
			panel.add(new JScrollPane(m_sourceList), gbCons);
			
			return panel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try
		{
			buttonPanel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(1, 2, 6, 6);

			m_closeButton = new JButton(VWResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton, gbCons);

			return buttonPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Empties the model, adds the items in array order and then clears the selection; a null array
	 * leaves the box empty. The cast holds because the combo box was created with its default
	 * model.
	 */
	private void initializeComboBox( JComboBox comboBox, Object[] items )
	{
		DefaultComboBoxModel dataModel = null;
	
		m_bLocked = true;
		
		try
		{
			dataModel = (DefaultComboBoxModel)comboBox.getModel();
			if( dataModel.getSize() > 0 )
				dataModel.removeAllElements();
	
			if( items != null )
			{
				for( int i=0; i < items.length; i++ )
					dataModel.addElement( items[i] );
			}
		
			comboBox.setSelectedIndex( -1 );
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	
		m_bLocked = false;
	}
	
	private void refreshList()
	{
		// This guard is needed because filling the combo box in createNamesPanel can fire
		// selection events before createListPanel has created the list.
		if(m_sourceList == null) return;
		
		// The list is cleared first, so a selection that is not a VWDataFieldItem, or one with no
		// sources, leaves the list empty.
		VWSortedListModel listModel = (VWSortedListModel)m_sourceList.getModel();
		listModel.removeAllElements();
		
		Object item = m_namesCMB.getSelectedItem();
		if(item != null && item instanceof VWDataFieldItem)
		{
			Vector sources = ((VWDataFieldItem)item).getSource();
			if(sources.size() == 0) return;
			
			for(int i=0; i < sources.size(); i++)
			{
				String source = (String)sources.elementAt(i);
				listModel.addElement(source);
			}
		}
		
		// Sorting once after all additions orders the whole list by the model's own sort.
		listModel.sort();
	}
}
