/*
 * Shows the logging options of a system configuration as check boxes and writes the user's choices
 * back to it. The constructor reads the configuration's logging state once into m_logState, then
 * builds three titled panels. Each panel builder tests its own bits of that value, ticks the
 * matching boxes and records the starting choice in a boolean field. update() compares those
 * starting booleans with the current boxes to raise m_bDirty, then passes every box's state back
 * to the configuration. releaseResources() clears the controls and the configuration reference, so
 * it must come after the last update().
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each of the eleven check boxes stands for one bit of the logging state. The bit each box uses is
 * fixed in a create method and again in update(), so both places must change together.
 */
public class VWConfigLogOptionPane extends JPanel
{
	/**
	 * Width in pixels of the horizontal struts that hold open the spare columns of the system
	 * message and work item grids.
	 */
	private static final int COLUMN_WIDTH	= 100;
	
	/**
	 * Cell insets shared by the grids; the large right inset keeps the two check box columns
	 * apart.
	 */
	private static final int TOP_MARGIN		=	1;
	private static final int BOTTOM_MARGIN	=	1;
	private static final int LEFT_MARGIN	=	4;
	private static final int RIGHT_MARGIN	=	40;
	
	
	/**
	 * Tied to bit 0x10000 of the logging state.
	 */
	protected JCheckBox m_sysMsgCheckBox = new JCheckBox(VWResource.SystemMessageLabel);

	/**
	 * Tied to bit 0x40000000; the second box uses 0x80000000, which is the sign bit of an int.
	 */
	protected JCheckBox m_userMsg1CheckBox = new JCheckBox(VWResource.UserDefinedMessages1);
	protected JCheckBox m_userMsg2CheckBox = new JCheckBox(VWResource.UserDefinedMessages2);

	/**
	 * Work item boxes; their bits are tested in createTopPanel and written in update.
	 */
	protected JCheckBox m_woExceptionCheckBox = new JCheckBox(VWResource.ExceptionLabel);
	protected JCheckBox m_woTraceInstractionCheckBox = new JCheckBox(VWResource.TraceInstruction);
	protected JCheckBox m_woEndOperationCheckBox = new JCheckBox(VWResource.EndOperation);
	protected JCheckBox m_woAdminMsgCheckBox = new JCheckBox(VWResource.AdminMessage);
	protected JCheckBox m_woTerminationCheckBox = new JCheckBox(VWResource.Termination);
	protected JCheckBox m_woCreationCheckBox = new JCheckBox(VWResource.Creation);
	protected JCheckBox m_woBeginOperationCheckBox = new JCheckBox(VWResource.BeginOperation);
	protected JCheckBox m_woMilestonesCheckBox = new JCheckBox(VWResource.Milestones);
	
	protected JLabel m_requiredLabel = new JLabel(VWResource.RequiredByTracker);
	
	/**
	 * Set by the constructor and read there before any panel is built, so it must not be null;
	 * releaseResources sets it back to null.
	 */
	protected VWSystemConfiguration m_sysConfig = null;
	
	// bit mask of enabled logging categories
	protected int m_logState;
	
	/**
	 * Box states as read from the configuration when the panels were built; update() compares them
	 * with the live boxes and does not change them.
	 */
	protected boolean m_bSysMsg = false;
	protected boolean m_bUserMsg1 = false;
	protected boolean m_bUserMsg2 = false;
	protected boolean m_bWoException = false;
	protected boolean m_bWoTraceInstraction = false;
	protected boolean m_bWoEndOperation = false;
	protected boolean m_bWoAdminMsg = false;
	protected boolean m_bWoTermination = false;
	protected boolean m_bWoCreation = false;
	protected boolean m_bWoBeginOperation = false;
	protected boolean m_bWoMilestones = false;
	
	/**
	 * Set by update() when any box differs from its starting state; nothing in this class clears
	 * it.
	 */
	public boolean m_bDirty = false;
	
	/*
	 *  VWConfigLogOptionPane
	 */
	public VWConfigLogOptionPane( VWSystemConfiguration sysConfig )
	{
		GridBagConstraints				gbConst = null;
		
		m_sysConfig = sysConfig;
		
		// Read before the panel builders run, because each builder decides its box selections from
		// this value. A null configuration fails here, outside the try block, so that exception
		// reaches the caller.
		m_logState = m_sysConfig.getLoggingState();
		
		try
		{	
			setLayout(new BorderLayout(6,8));
			
			// System messages go at the top, work item messages in the middle and user-defined
			// messages at the bottom; the middle area takes any spare height.
			add(createSystemMsgPanel(), BorderLayout.NORTH);
			add(createTopPanel(), BorderLayout.CENTER);
			add(createUserMsgPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
		
	/*
	 * 	releaseResources
	 */
	public void releaseResources()
	{
		// Each control is emptied and dropped, then the pane removes its own children. update()
		// must not be called afterwards, since its null fields raise an exception that is only
		// logged.
		if ( m_sysMsgCheckBox != null )
		{
			m_sysMsgCheckBox.removeAll();
			m_sysMsgCheckBox = null;
		}

		if ( m_userMsg1CheckBox != null )
		{	
			m_userMsg1CheckBox.removeAll();
			m_userMsg1CheckBox = null;
		}
		
		if ( m_userMsg2CheckBox != null )
		{
			m_userMsg2CheckBox.removeAll();
			m_userMsg2CheckBox = null;
		}
		
		if ( m_woExceptionCheckBox != null )
		{
			m_woExceptionCheckBox.removeAll();
			m_woExceptionCheckBox = null;			
		}

		if ( m_woTraceInstractionCheckBox != null )	
		{
			m_woTraceInstractionCheckBox.removeAll();
			m_woTraceInstractionCheckBox = null;
		}
		
		if ( m_woEndOperationCheckBox != null )
		{
			m_woEndOperationCheckBox.removeAll();
			m_woEndOperationCheckBox = null;
		}

		if ( m_woAdminMsgCheckBox != null )
		{
			m_woAdminMsgCheckBox.removeAll();
			m_woAdminMsgCheckBox = null;
		}

		if ( m_woTerminationCheckBox != null )
		{
			m_woTerminationCheckBox.removeAll();
			m_woTerminationCheckBox = null;
		}

		if ( m_woCreationCheckBox != null )
		{
			m_woCreationCheckBox.removeAll();
			m_woCreationCheckBox = null;
		}

		if ( m_woBeginOperationCheckBox != null )
		{
			m_woBeginOperationCheckBox.removeAll();
			m_woBeginOperationCheckBox = null;
		}

		if ( m_woMilestonesCheckBox != null )
		{
			m_woMilestonesCheckBox.removeAll();
			m_woMilestonesCheckBox = null;
		}
		
		if ( m_requiredLabel != null )
		{
			m_requiredLabel.removeAll();
			m_requiredLabel = null;
		}
		
		m_sysConfig = null;
		
		removeAll();
	}
	
	/*
	 *	createTopPanel
	 */
	protected JPanel createTopPanel()
	{
		JPanel						mainPanel = null;
		GridBagConstraints 			gbConst = new GridBagConstraints();
		
		try
		{
			// Each test masks one bit. For example, a state of 0x10220 has 0x200 and 0x20 set, so
			// only the termination and trace instruction boxes start ticked here; 0x10000 belongs
			// to the system message panel.
			if((m_logState & 0x200) == 0x200)
			{
				m_bWoTermination = true;
				m_woTerminationCheckBox.setSelected(true);
			}
			if((m_logState & 0x20) == 0x20)
			{
				m_bWoTraceInstraction = true;
				m_woTraceInstractionCheckBox.setSelected(true);
			}
			if((m_logState & 0x400) == 0x400)
			{
				m_bWoException = true;
				m_woExceptionCheckBox.setSelected(true);
			}
			if((m_logState & 0x40) == 0x40)
			{
				m_bWoMilestones =true;
				m_woMilestonesCheckBox.setSelected(true);
			}
			if((m_logState & 0x1000) == 0x1000)
			{
				m_bWoAdminMsg = true;
				m_woAdminMsgCheckBox.setSelected(true);
			}
			if((m_logState & 0x400000) == 0x400000)
			{
				m_bWoEndOperation = true;
				m_woEndOperationCheckBox.setSelected(true);
			}
			if((m_logState & 0x100) == 0x100)
			{
				m_bWoCreation = true;
				m_woCreationCheckBox.setSelected(true);
			}
			if((m_logState & 0x100000) == 0x100000)
			{
				m_bWoBeginOperation = true;
				m_woBeginOperationCheckBox.setSelected(true);
			}
			
			mainPanel = new JPanel();
			mainPanel.setBorder(new VWTitledBorder(VWResource.WorkItemMessagesTitle));
			mainPanel.setLayout(new GridBagLayout());
			
			// Shared defaults for the cells below: each box fills its column horizontally and is
			// pinned to the top left.
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth =  1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN, RIGHT_MARGIN);
			
			gbConst.gridx = 0;
			mainPanel.add(m_woTerminationCheckBox, gbConst);
			
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_woTraceInstractionCheckBox, gbConst);
			
			// The strut after each second box takes all spare width through weightx 1.0, so the
			// boxes stay at their preferred widths on the left. weightx is reset so later cells do
			// not also grow.
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(RIGHT_MARGIN), gbConst);
			gbConst.weightx = 0.0;
			
			gbConst.gridwidth = 1;
			gbConst.gridx = 0;
			gbConst.gridy = 1;
			mainPanel.add(m_woExceptionCheckBox, gbConst);

			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_woMilestonesCheckBox, gbConst);
			
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(RIGHT_MARGIN), gbConst);
			gbConst.weightx = 0.0;
			
			gbConst.gridwidth = 1;
			gbConst.gridx = 0;
			gbConst.gridy = 2;
			// A 10 pixel top inset separates the label from the rows above it.
			gbConst.insets = new Insets(10, LEFT_MARGIN, BOTTOM_MARGIN, RIGHT_MARGIN);
			
			mainPanel.add(m_requiredLabel, gbConst);
			
			// The insets are restored right away so only the label cell gets the larger gap.
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN, RIGHT_MARGIN);
			
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			// The strut in column 1 of the label row keeps that column at least COLUMN_WIDTH plus
			// its insets wide, even though the row holds no box there.
			mainPanel.add( Box.createHorizontalStrut(COLUMN_WIDTH), gbConst);
			
			gbConst.gridwidth = 1;
			gbConst.gridx = 0;
			gbConst.gridy = 3;
			mainPanel.add(m_woCreationCheckBox, gbConst);
					
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_woBeginOperationCheckBox, gbConst);
			
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(RIGHT_MARGIN), gbConst);
			gbConst.weightx = 0.0;
					
			gbConst.gridwidth = 1;
			gbConst.gridx = 0;
			gbConst.gridy = 4;
			mainPanel.add(m_woEndOperationCheckBox, gbConst);

			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_woAdminMsgCheckBox, gbConst);
			
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(RIGHT_MARGIN), gbConst);
			gbConst.weightx = 0.0;	
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}	
		
		return mainPanel;
	}
	
	/*
	 *	createUserMsgPanel
	 */
	protected JPanel createUserMsgPanel()
	{
		JPanel							mainPanel = null;
		GridBagConstraints 				gbConst = new GridBagConstraints();
		Component[]						controls = null;
		
		try
		{
			// Only these two bits belong to the user-defined panel.
			if((m_logState & 0x40000000) == 0x40000000)
			{
				m_bUserMsg1 = true;
				m_userMsg1CheckBox.setSelected(true);
			}
			// 0x80000000 is a negative int, but the mask test still holds because both sides are
			// the same 32-bit value.
			if((m_logState & 0x80000000) == 0x80000000)
			{
				m_bUserMsg2 = true;
				m_userMsg2CheckBox.setSelected(true);
			}
			
			mainPanel = new JPanel();
			mainPanel.setBorder(new VWTitledBorder(VWResource.UserDefinedMessagesTitle));
			mainPanel.setLayout(new GridBagLayout());
			
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth =  1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets( TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN, RIGHT_MARGIN);
			
			gbConst.gridx = 0;
			mainPanel.add(m_userMsg1CheckBox, gbConst);
			
			gbConst.gridx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_userMsg2CheckBox, gbConst);
			
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(RIGHT_MARGIN), gbConst);
			gbConst.weightx = 0.0;	
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);  
		}
		
		return mainPanel;
	}
	
	/*
	 *	createSystemMsgPanel
	 */
	protected JPanel createSystemMsgPanel()
	{
		JPanel							mainPanel = null;
		GridBagConstraints 				gbConst = new GridBagConstraints();
		Component[]						controls = null;
		
		try
		{
			// Only this one bit belongs to the system message panel.
			if((m_logState & 0x10000) == 0x10000)
			{
				m_bSysMsg = true;
				m_sysMsgCheckBox.setSelected(true);
			}
			
			mainPanel = new JPanel();
			mainPanel.setBorder(new VWTitledBorder(VWResource.SystemMessagesTitle));
			mainPanel.setLayout(new GridBagLayout());
			
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth =  1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets( TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN, RIGHT_MARGIN);
			
			mainPanel.add(m_sysMsgCheckBox, gbConst);
			
			// The first strut absorbs spare width and the second, placed in column 2, ends the
			// row; together they keep the single box at the left.
			gbConst.weightx = 1.0;
			mainPanel.add( Box.createHorizontalStrut(COLUMN_WIDTH), gbConst);
			gbConst.weightx = 0.0;
								
			gbConst.gridx = 2;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add( Box.createHorizontalStrut(COLUMN_WIDTH), gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return mainPanel;
	}
	
	/*
	 *	update
	 */
	public void update()
	{
		try
		{
			// XOR is true when a starting state and its box differ, so m_bDirty is raised only if
			// some box ends in a different state. A box toggled twice equals its start and does
			// not count.
			if((m_bWoTermination ^ m_woTerminationCheckBox.isSelected()) ||
			(m_bWoTraceInstraction  ^ m_woTraceInstractionCheckBox.isSelected()) ||
			(m_bWoException ^ m_woExceptionCheckBox.isSelected()) ||
			(m_bWoMilestones ^ m_woMilestonesCheckBox.isSelected()) ||
			(m_bWoAdminMsg ^ m_woAdminMsgCheckBox.isSelected()) ||
			(m_bWoEndOperation ^ m_woEndOperationCheckBox.isSelected()) ||
			(m_bWoCreation ^ m_woCreationCheckBox.isSelected()) ||
			(m_bWoBeginOperation ^ m_woBeginOperationCheckBox.isSelected()) ||
			(m_bUserMsg1 ^ m_userMsg1CheckBox.isSelected()) ||
			(m_bUserMsg2 ^ m_userMsg2CheckBox.isSelected()) ||
			(m_bSysMsg ^ m_sysMsgCheckBox.isSelected()))
				m_bDirty = true;
			
			// Each call passes one mask and its box's current state, whether or not that box
			// changed. The eleven masks are distinct bits and match those tested in the create
			// methods.
			m_sysConfig.setLoggingState(0x200, m_woTerminationCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x20, m_woTraceInstractionCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x400, m_woExceptionCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x40, m_woMilestonesCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x1000, m_woAdminMsgCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x400000, m_woEndOperationCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x100, m_woCreationCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x100000, m_woBeginOperationCheckBox.isSelected());
			m_sysConfig.setLoggingState(0x40000000, m_userMsg1CheckBox.isSelected());
			m_sysConfig.setLoggingState(0x80000000, m_userMsg2CheckBox.isSelected());
			m_sysConfig.setLoggingState(0x10000, m_sysMsgCheckBox.isSelected());
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}	
}
