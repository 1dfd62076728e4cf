/*
 * Builds a Swing panel with a gray header strip and a client area below it. The header holds a
 * white title label and a row of icon buttons, and a bit mask of the public constants decides
 * which buttons exist. init stores the mask, chooses the client panel, creates the steps/routes
 * button group and then builds the header (title first, then buttons) before adding the client
 * panel. A click reaches actionPerformed, which turns the button into its constant and passes it
 * to every listener through notifyToolbarBorderActionPerformed. The client panel can send events
 * back through clientActionPerformed to enable, disable, select or deselect buttons, and
 * getControlStatus reports their state as bits. removeReferences dismantles the panels and button
 * wiring, and afterwards the null-checked methods do nothing.
 */
package filenet.vw.toolkit.utils.uicontrols.border;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Listens in two directions: as an ActionListener it receives clicks from its own buttons, and as
 * a client action listener it receives enable and select requests coming from the client panel.
 */
public class VWToolbarBorder extends JPanel implements ActionListener, IVWToolbarBorderClientActionListener
{
	/**
	 * Title label in column 0 of the header; null until createBorderTitle runs and null again
	 * after removeReferences, which setTitle checks before using it.
	 */
	private JLabel m_title;
	/**
	 * Each constant is a single bit, so constants can be ORed into the flags mask given to the
	 * constructors, into the controlIDs of client events, and serve alone as the id sent to
	 * listeners and the key read by getControlStatus. For example ADD | DELETE gives 0x0810 and
	 * builds exactly those two buttons.
	 */
	public static final int NONE 				= 0x0000;	// Use for NO Button in panel (Good for Property Pages)
	public static final int COPY 				= 0x0001; 	// Button
	public static final int INITATT 		= 0x0002; 	// Toggle Button
	public static final int UP 					= 0x0004;		// Button
	public static final int DOWN 				= 0x0008; 	// Button
	public static final int DELETE 			= 0x0010; 	// Button
	public static final int STEPUSAGE 		= 0x0020;		// Button
	public static final int HELP 				= 0x0040;		// Button
	public static final int RESIZE 			= 0x0080;
	public static final int STEPS 			= 0x0100; 	// Toggle Button
	public static final int ROUTES 			= 0x0200; 	// Toggle Button
	public static final int MODIFY 			= 0x0400;		// Button
	public static final int ADD 				= 0x0800;		// Button
	public static final int MAPUSAGE 		= 0x1000;		// Button
	/**
	 * This toggle is created together with the steps button and is never placed on screen; it only
	 * belongs to the steps/routes group.
	 */
	public static final int EMPTY 				= 0x2000;	// Empty Button (Does not display)
	public static final int GOTO 				= 0x4000; 	// Button
	public static final int LISTMAPS 		= 0x8000; 	// Button
	public static final int EXPOSED_FIELDS = 0x10000; 	// Button
	public static final int CHECK_WFNAME 	= 0x20000; 	// Button
	public static final int MILESTONEUSAGE = 0x40000; 	// Button
	public static final int IMPORT 			= 0x80000; 	// Button
	public static final int ADVANCED 		= 0x100000; 		// Button
	public static final int RELATIONSHIP 	= 0x200000; 		// Button
	public static final int RULEUSAGE 		= 0x400000; 		// Button
	public static final int VALIDATE 		= 0x800000;	
	/**
	 * Not a button bit: onToolbarButtonEnable reads it as "every button that exists". It sits
	 * above all button bits, so it never overlaps one.
	 */
	public static final int ALL 				= 0x1000000;		// Sets ALL Buttons
	
	/**
	 * Mask fixed at init; createToolbarControls tests one bit per button to decide which buttons
	 * to build.
	 */
	private int m_flags;
	/**
	 * GridBag row placed at BorderLayout.NORTH; column 0 is the title and buttons follow to its
	 * right.
	 */
	private JPanel m_toolbarPanel;
	/**
	 * Placed at BorderLayout.CENTER; clientActionPerformed also compares event sources against
	 * this exact instance.
	 */
	private JPanel m_clientPanel;
	/**
	 * Text handed to the label by createBorderTitle; setTitle updates it only while the label
	 * exists.
	 */
	private String m_titleString;
	/**
	 * Makes the steps, routes and hidden empty toggles mutually exclusive, so selecting one clears
	 * the others.
	 */
	private ButtonGroup m_stepsRoutesGroup;
	/**
	 * One constraints object shared by every cell; each added component bumps gridx, so the order
	 * of the blocks in createToolbarControls is the order on screen. Reuse works because
	 * GridBagLayout copies the constraints when a component is added.
	 */
	private GridBagConstraints m_toolbarGridCons;
	/**
	 * Holds IVWToolbarBorderActionListener entries in registration order; created only at the end
	 * of init.
	 */
	private Vector m_listeners;

	/**
	 * Each button field stays null unless its flag bit was set at construction, which is why every
	 * method null-checks before touching one.
	 */
	private JButton m_copyButton;
	private JToggleButton m_initAttButton;
	private JButton m_upButton;
	private JButton m_downButton;
	private JButton m_deleteButton;
	private JButton m_stepUsageButton;
	private JButton m_helpButton;
	private JToggleButton m_stepsButton;
	private JToggleButton m_routesButton;
	private JButton m_modifyButton;
	private JButton m_addButton;
	private JButton m_submapUsageButton;
	private JToggleButton m_emptyButton;
	private JButton m_gotoButton;
	private JButton m_listMapsButton;
	private JButton m_exposedFieldsButton;
	private JButton m_checkWorkflowNameButton;
	private JButton m_milestoneUsageButton;
	private JButton m_importButton;
	private JButton m_advancedButton;
	private JButton m_relationshipButton;
	private JButton m_ruleUsageButton;
	private JButton m_validateButton;
	
	/**
	 * Like the other constructors, delegates to init and only logs a failure, so a panel that is
	 * partly built can still be returned.
	 */
	public VWToolbarBorder(String title, int flags, JPanel clientPanel)
	{
		try
		{
			init(title, flags, clientPanel, false);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * No client panel is given, so init creates an empty JPanel that callers fill later through
	 * getClientPanel.
	 */
	public VWToolbarBorder(String title, int flags)
	{
		try
		{
			init(title, flags, null, false);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * addBorderSpacing true gives a BorderLayout with 4-pixel horizontal and vertical gaps between
	 * the header and the client panel.
	 */
	public VWToolbarBorder(String title, int flags, boolean addBorderSpacing)
	{
		try
		{
			init(title, flags, null, addBorderSpacing);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Flags 0 matches no button bit, so the header shows only the title.
	 */
	public VWToolbarBorder(String title)
	{
		try
		{
			init(title, 0, null, false);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * The order matters: the button group must exist before createToolbar because the steps and
	 * routes blocks add to it, and the header is added before the client panel.
	 */
	private void init(String title, int flags, JPanel clientPanel, boolean addBorderSpacing)
	{
		try
		{
			m_flags = flags;
			m_titleString = title;
			
			// Create a Client Panel.  If client passed in a null clientPanel,
			//	it can add stuff to it later.
			if (clientPanel != null)
				m_clientPanel = clientPanel;
			else
				m_clientPanel = new JPanel();
			
			if (addBorderSpacing)
				setLayout(new BorderLayout(4, 4));
			else
				setLayout(new BorderLayout());
			
			// Create ButtonGroup
			m_stepsRoutesGroup = new ButtonGroup();

			// Create Toolbar
			createToolbar();
			
			// Add Client Panel
			add(m_clientPanel, BorderLayout.CENTER);
			// Created last, so adding or removing a listener depends on init having reached this
			// point.
			m_listeners = new Vector();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Does nothing once removeReferences has cleared the label, and the stored string changes only
	 * together with the label.
	 */
	public void setTitle(String title)
	{
		try
		{
			if (m_title != null)
			{
				m_titleString = title;
				m_title.setText(title);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * bigHeader true sets bold at the size parsed from the resource string; false sets plain and
	 * keeps the current size. Calling true and then false therefore leaves a plain font at the
	 * large size.
	 */
	public void setBigHeader(boolean bigHeader)
	{
		try
		{
			Font font = m_title.getFont();
			if (font != null)
			{
				int style = (bigHeader) ? Font.BOLD : Font.PLAIN;
				// Parsed on every call, even when bigHeader is false; a non-numeric resource
				// string throws NumberFormatException, which is logged, and the font stays
				// unchanged.
				int largeFontSize = Integer.valueOf(VWResource.s_toolbarBorderLargeFontSize);
				int size = (bigHeader) ? largeFontSize : font.getSize();
				font = new Font(font.getName(), style, size);
				if (font != null)
					m_title.setFont(font);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the panel passed to the constructor or the one init created; null after
	 * removeReferences.
	 */
	public JPanel getClientPanel()
	{
		return m_clientPanel;
	}
	
	/**
	 * Returns the status of a specific control.
	 * 
	 * @param controlID
	 *            ID of control to query
	 */
	public int getControlStatus(int controlID)
	{
		// The result is a bit set: 0x1 enabled, 0x2 disabled, and for the toggles (INITATT, STEPS,
		// ROUTES) also 0x4 selected or 0x8 not selected. For example, an enabled and selected
		// steps button gives 0x5. An absent button, an unknown id or a combined mask such as COPY
		// | UP matches no case and gives 0.
		int status = 0;
		try 
		{
			switch (controlID)
			{
				case COPY :
						if (m_copyButton != null)
						{
							status |= m_copyButton.isEnabled() ? 0x0001 : 0x0002;
						}
						break;

				case INITATT :
						if (m_initAttButton != null)
						{
							status |= m_initAttButton.isEnabled() ? 0x0001 : 0x0002;
							// Only the toggle buttons add the selection bits; push buttons never
							// set 0x4 or 0x8.
							status |= m_initAttButton.isSelected() ? 0x0004 : 0x0008;						
						}
						break;

				case UP:
						if (m_upButton != null)
							status |= m_upButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case DOWN :
						if (m_downButton != null)
							status |= m_downButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case DELETE :
						if (m_deleteButton != null)
							status |= m_deleteButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case STEPUSAGE :
						if (m_stepUsageButton != null)
							status |= m_stepUsageButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case HELP :
						if (m_helpButton != null)
							status |= m_helpButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case STEPS :
						if ( m_stepsButton != null )
						{
							status |= m_stepsButton.isEnabled() ? 0x0001 : 0x0002;
							status |= m_stepsButton.isSelected() ? 0x0004 : 0x0008;
						}
						break;

				case ROUTES :
						if ( m_routesButton != null )
						{
							status |= m_routesButton.isEnabled() ? 0x0001 : 0x0002;
							status |= m_routesButton.isSelected() ? 0x0004 : 0x0008;
						}
						break;

				case MODIFY :
						if (m_modifyButton != null)
							status |= (m_modifyButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case ADD :
						if (m_addButton != null)
							status |= (m_addButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case MAPUSAGE :
						if (m_submapUsageButton != null)
							status |= (m_submapUsageButton.isEnabled()) ? 0x0001 : 0x0002;
						break;
				
				// Although this is a toggle, only its enable bits are reported.
				case EMPTY :
						if ( m_emptyButton != null )
							status |= m_emptyButton.isEnabled() ? 0x0001 : 0x0002;
						break;

				case GOTO :
						if (m_gotoButton != null)
							status |= (m_gotoButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case LISTMAPS :
						if (m_listMapsButton != null)
							status |= (m_listMapsButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case EXPOSED_FIELDS:
						if (m_exposedFieldsButton != null)
							status |= (m_exposedFieldsButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case CHECK_WFNAME:
						if (m_checkWorkflowNameButton != null)
							status |= (m_checkWorkflowNameButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case MILESTONEUSAGE:
						if (m_milestoneUsageButton != null)
							status |= (m_milestoneUsageButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case IMPORT:
						if (m_importButton != null)
							status |= (m_importButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case ADVANCED:
						if (m_advancedButton != null)
							status |= (m_advancedButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case RELATIONSHIP:
						if (m_relationshipButton != null)
							status |= (m_relationshipButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case RULEUSAGE:
						if (m_ruleUsageButton != null)
							status |= (m_ruleUsageButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				case VALIDATE:
						if (m_validateButton != null)
							status |= (m_validateButton.isEnabled()) ? 0x0001 : 0x0002;
						break;

				default :
						break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		catch (Throwable t)
		{
		}
		
		// Also 0 when any exception or error occurred partway, since both are caught above.
		return status;
	}
	
	/**
	 * Only the UP, DOWN and EXPOSED_FIELDS buttons are handled; any other flag, or a button that
	 * was never built, is silently ignored.
	 */
	public void setTooltip(int buttonFlag, String tooltipText)
	{
		JButton button = null;
		switch (buttonFlag)
		{
			case UP: button = m_upButton; break;
			case DOWN: button = m_downButton; break;
			case EXPOSED_FIELDS: button = m_exposedFieldsButton; break;
		}
		
		if (button != null)
			button.setToolTipText(tooltipText);
	}
	
	/**
	 * Call all your releaseResources() methods in derived classes to
	 * release all your java components.
	 */
	public void releaseReferences()
	{
		// releaseReferences and releaseResources both simply delegate to removeReferences.
		removeReferences();
	}	
	
	/**
	 * Same effect as releaseReferences.
	 */
	public void releaseResources()
	{
		removeReferences();
	}	
	
	/**
	 * Empties both panels and drops their layouts, unhooks each built button from this listener
	 * and clears every reference. Afterwards the null-checked methods do nothing and
	 * getControlStatus returns 0.
	 */
	public void removeReferences()
	{
		m_title = null;
		
		if(m_toolbarPanel != null)
		{
			m_toolbarPanel.removeAll();
			m_toolbarPanel.setLayout(null);
			m_toolbarPanel = null;
		}		

		if(m_clientPanel != null)
		{
			m_clientPanel.removeAll();
			m_clientPanel.setLayout(null);
			m_clientPanel = null;
		}		
		
		m_titleString = null;
		// Runs before the button fields are nulled below, because ButtonGroup.remove needs the
		// button references still in place.
		if (m_stepsRoutesGroup != null)
		{
			m_stepsRoutesGroup.remove(m_stepsButton);
			m_stepsRoutesGroup.remove(m_emptyButton);
			m_stepsRoutesGroup.remove(m_routesButton);
			m_stepsRoutesGroup = null;
		}
		
		m_toolbarGridCons = null;
		
		// Drops all registered listeners, so no notification can be sent after teardown.
		if(m_listeners != null)
		{
			m_listeners.removeAllElements();
			m_listeners = null;
		}		

		if(m_copyButton != null)
		{
			m_copyButton.removeActionListener(this);
			m_copyButton = null;
		}
		
		if(m_initAttButton != null)
		{
			m_initAttButton.removeActionListener(this);
			m_initAttButton = null;
		}
		
		if(m_upButton != null)
		{
			m_upButton.removeActionListener(this);
			m_upButton = null;
		}		

		if(m_downButton != null)
		{
			m_downButton.removeActionListener(this);
			m_downButton = null;
		}		

		if(m_deleteButton != null)
		{
			m_deleteButton.removeActionListener(this);
			m_deleteButton = null;
		}
		
		if(m_stepUsageButton != null)
		{
			m_stepUsageButton.removeActionListener(this);
			m_stepUsageButton = null;
		}
		
		if(m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton = null;
		}		

		if(m_stepsButton != null)
		{
			m_stepsButton.removeActionListener(this);
			m_stepsButton = null;
		}
		
		if(m_routesButton != null)
		{
			m_routesButton.removeActionListener(this);
			m_routesButton = null;
		}		

		if(m_modifyButton != null)
		{
			m_modifyButton.removeActionListener(this);
			m_modifyButton = null;
		}
		
		if(m_addButton != null)
		{
			m_addButton.removeActionListener(this);
			m_addButton = null;
		}		

		if(m_submapUsageButton != null)
		{
			m_submapUsageButton.removeActionListener(this);
			m_submapUsageButton = null;
		}
		
		if(m_emptyButton != null)
		{
			m_emptyButton.removeActionListener(this);
			m_emptyButton = null;
		}
		
		if(m_gotoButton != null)
		{
			m_gotoButton.removeActionListener(this);
			m_gotoButton = null;
		}		

		if(m_listMapsButton != null)
		{
			m_listMapsButton.removeActionListener(this);
			m_listMapsButton = null;
		}
		
		if(m_exposedFieldsButton != null)
		{
			m_exposedFieldsButton.removeActionListener(this);
			m_exposedFieldsButton = null;
		}		

		if(m_checkWorkflowNameButton != null)
		{
			m_checkWorkflowNameButton.removeActionListener(this);
			m_checkWorkflowNameButton = null;
		}
		
		if(m_milestoneUsageButton != null)
		{
			m_milestoneUsageButton.removeActionListener(this);
			m_milestoneUsageButton = null;
		}		

		if(m_importButton != null)
		{
			m_importButton.removeActionListener(this);
			m_importButton = null;
		}
		
		if(m_advancedButton != null)
		{
			m_advancedButton.removeActionListener(this);
			m_advancedButton = null;
		}		

		if(m_relationshipButton != null)
		{
			m_relationshipButton.removeActionListener(this);
			m_relationshipButton = null;
		}
		
		if(m_ruleUsageButton != null)
		{
			m_ruleUsageButton.removeActionListener(this);
			m_ruleUsageButton = null;
		}		

		if(m_validateButton != null)
		{
			m_validateButton.removeActionListener(this);
			m_validateButton = null;
		}
	}	
	
    /**
     * Appends without checking for duplicates; a listener added twice is called twice per click.
     */
    public void addToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
    {
		m_listeners.addElement(listener);
    }
    
    /**
     * Vector.removeElement removes only the first matching entry, so a listener added twice needs
     * two removals.
     */
    public void removeToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
    {
		m_listeners.removeElement(listener);
    }
    
	/**
	 * Public, so any caller can broadcast a source and id. One event object is built and shared by
	 * all listeners, which are called in registration order.
	 */
	public void notifyToolbarBorderActionPerformed(Object source, int id)
	{
		IVWToolbarBorderActionListener listener;
		VWToolbarBorderActionEvent event = null;
		
		try 
		{
			// After removeReferences the vector is null and nothing is sent.
			if (m_listeners != null)
			{
				event = new VWToolbarBorderActionEvent(source, id);
				// The size is read on each pass, so a listener added during a callback is reached
				// in the same round. The try sits outside the loop, so an exception from one
				// listener skips all that follow it.
				for (int i=0; i<m_listeners.size(); i++)
				{
					listener = (IVWToolbarBorderActionListener) m_listeners.elementAt(i);
					listener.toolbarBorderActionPerformed(event);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
    
	/**
	 * Accepts only events whose source is this border's own client panel, compared by identity;
	 * any other id is ignored. For example id 2 with controlIDs UP | DOWN disables both arrow
	 * buttons.
	 */
	public void clientActionPerformed(VWToolbarBorderClientActionEvent event)
	{
		try
		{
			if (event.getSource() == m_clientPanel)
			{
				// 1/2 enable/disable the given controls, 4/8 select/deselect them
				int id = event.getID();
				if (id == 1)
					onToolbarButtonEnable(event.getControlIDs(), true);
				else if (id == 2)
					onToolbarButtonEnable(event.getControlIDs(), false);
				else if (id == 4)
					onToolbarButtonSelect(event.getControlIDs(), true);
				else if (id == 8)
					onToolbarButtonSelect(event.getControlIDs(), false);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
    /**
     * Passes this border, not the button, as the event source, so listeners tell clicks apart only
     * by the constant. Sources are compared by identity, and fields left null never match a real
     * source.
     */
    public void actionPerformed(ActionEvent event)
    {
		try
		{
			Object source = event.getSource();
			if (source == m_copyButton)
				notifyToolbarBorderActionPerformed(this, COPY);
			else if (source == m_initAttButton)
				notifyToolbarBorderActionPerformed(this, INITATT);
			else if (source == m_upButton)
				notifyToolbarBorderActionPerformed(this, UP);
			else if (source == m_downButton)
				notifyToolbarBorderActionPerformed(this, DOWN);
			else if (source == m_deleteButton)
				notifyToolbarBorderActionPerformed(this, DELETE);
			else if (source == m_stepUsageButton)
				notifyToolbarBorderActionPerformed(this, STEPUSAGE);
			else if (source == m_helpButton)
				notifyToolbarBorderActionPerformed(this, HELP);
			else if (source == m_stepsButton)
				notifyToolbarBorderActionPerformed(this, STEPS);
			else if (source == m_routesButton)
				notifyToolbarBorderActionPerformed(this, ROUTES);
			else if (source == m_modifyButton)
				notifyToolbarBorderActionPerformed(this, MODIFY);
			else if (source == m_addButton)
				notifyToolbarBorderActionPerformed(this, ADD);
			else if (source == m_submapUsageButton)
				notifyToolbarBorderActionPerformed(this, MAPUSAGE);
			else if (source == m_emptyButton)
				notifyToolbarBorderActionPerformed(this, EMPTY);
			else if (source == m_gotoButton)
				notifyToolbarBorderActionPerformed(this, GOTO);
			else if (source == m_listMapsButton)
				notifyToolbarBorderActionPerformed(this, LISTMAPS);
			else if (source == m_exposedFieldsButton)
				notifyToolbarBorderActionPerformed(this, EXPOSED_FIELDS);
			else if (source == m_checkWorkflowNameButton)
				notifyToolbarBorderActionPerformed(this, CHECK_WFNAME);
			else if (source == m_milestoneUsageButton)
				notifyToolbarBorderActionPerformed(this, MILESTONEUSAGE);
			else if (source == m_importButton)
				notifyToolbarBorderActionPerformed(this, IMPORT);
			else if (source == m_advancedButton)
				notifyToolbarBorderActionPerformed(this, ADVANCED);
			else if (source == m_relationshipButton)
				notifyToolbarBorderActionPerformed(this, RELATIONSHIP);
			else if (source == m_ruleUsageButton)
				notifyToolbarBorderActionPerformed(this, RULEUSAGE);
			else if (source == m_validateButton)
				notifyToolbarBorderActionPerformed(this, VALIDATE);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }
			
	/**
	 * The title is created before the buttons because it fixes gridx at 0; each button block then
	 * increments from there.
	 */
	private void createToolbar()
	{
		try
		{
			m_toolbarPanel = new JPanel();
			m_toolbarPanel.setLayout(new GridBagLayout());
			// Mid-gray background, against which the white title text stands out.
			m_toolbarPanel.setBackground(new Color(153, 153, 153));
			m_toolbarGridCons = new GridBagConstraints();
	
			// Set the Border Title
			createBorderTitle();
	
			// Add Button Controls
			createToolbarControls();
	
			// Add the Toolbar Panel to this class
			this.add(m_toolbarPanel, BorderLayout.NORTH);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Buttons appear in the order of the blocks below, not in bit order: check name, exposed
	 * fields, add, modify, copy, initiating attachment, up, down, step usage, rule usage, submap
	 * usage, milestone usage, import, delete, steps, routes, goto, list maps, validate, advanced,
	 * relationship, then separator and help. For example ADD | DELETE | HELP puts add in column 1,
	 * delete in 2, the separator in 3 and help in 4.
	 */
	private void createToolbarControls()
	{
		ImageIcon imageIco = null;
		JLabel imageLabel = null;

		// One try covers every block, so an exception in any block, such as a failed cast, is
		// logged and no later button is built.
		try
		{
			// Add Check Workflow Name Button
			if ((m_flags & CHECK_WFNAME) != 0)
			{
				// The last argument is true only where the result is cast to JToggleButton and
				// false where it is cast to JButton; the two must agree or the cast throws.
				m_checkWorkflowNameButton = (JButton)VWImageLoader.createToolBarButton("checkname.gif", VWResource.s_checkWorkflowName, false);
				m_checkWorkflowNameButton.addActionListener(this);
				m_checkWorkflowNameButton.setName("checkWorkflowNameButton");
				// The title occupies column 0, so the first button built lands in column 1.
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				// Every field is reset because the shared constraints still carry the title's
				// insets of 2, weightx 1.0 and fill BOTH; without the reset a button would stretch
				// and take spare width.
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_checkWorkflowNameButton != null)
					m_toolbarPanel.add(m_checkWorkflowNameButton, m_toolbarGridCons);
			}
	
			// Add Exposed Fields Button
			if ((m_flags & EXPOSED_FIELDS) != 0)
			{
				m_exposedFieldsButton = (JButton)VWImageLoader.createToolBarButton("exposedfields.gif", VWResource.s_exposedDataFields, false);
				m_exposedFieldsButton.addActionListener(this);
				m_exposedFieldsButton.setName("exposedFieldsButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_exposedFieldsButton != null)
					m_toolbarPanel.add(m_exposedFieldsButton, m_toolbarGridCons);
			}
			
			// Add the Add Button
			if ((m_flags & ADD) != 0)
			{
				m_addButton = (JButton)VWImageLoader.createToolBarButton("new.gif", VWResource.s_add, false);
				m_addButton.addActionListener(this);
				m_addButton.setName("addButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_addButton != null)
					m_toolbarPanel.add(m_addButton, m_toolbarGridCons);
			}
	
			// Add Modify Button
			if ((m_flags & MODIFY) != 0)
			{
				m_modifyButton = (JButton)VWImageLoader.createToolBarButton("update.gif", VWResource.s_modify, false);
				m_modifyButton.addActionListener(this);
				m_modifyButton.setName("modifyButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_modifyButton != null)
					m_toolbarPanel.add(m_modifyButton, m_toolbarGridCons);
			}
	
			// Add the Copy Button
			if ((m_flags & COPY) != 0)
			{
				m_copyButton = (JButton)VWImageLoader.createToolBarButton("copy.gif", VWResource.s_copy, false);
				m_copyButton.addActionListener(this);
				m_copyButton.setName("copyButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_copyButton != null)
					m_toolbarPanel.add(m_copyButton, m_toolbarGridCons);
			}
	
			// Add the Initiating Attachment Button
			if ((m_flags & INITATT) != 0)
			{
				// One of the three toggle buttons; it sits outside the steps/routes group, so it
				// can be selected and deselected freely.
				m_initAttButton = (JToggleButton)VWImageLoader.createToolBarButton("initiatingatt.gif", VWResource.s_initAttachment, true);
				m_initAttButton.setSelected(false);
				m_initAttButton.addActionListener(this);
				m_initAttButton.setName("initAttButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_initAttButton != null)
					m_toolbarPanel.add(m_initAttButton, m_toolbarGridCons);
			}
	
			// Add the Up Button
			if ((m_flags & UP) != 0)
			{
				m_upButton = (JButton)VWImageLoader.createToolBarButton("up.gif", VWResource.s_up, false);
				m_upButton.addActionListener(this);
				m_upButton.setName("upButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_upButton != null)
					m_toolbarPanel.add(m_upButton, m_toolbarGridCons);
			}
	
			// Add the Down Button
			if ((m_flags & DOWN) != 0)
			{
				m_downButton = (JButton)VWImageLoader.createToolBarButton("down.gif", VWResource.s_down, false);
				m_downButton.addActionListener(this);
				m_downButton.setName("downButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_downButton != null)
					m_toolbarPanel.add(m_downButton, m_toolbarGridCons);
			}
	
			// Add Step Usage Button
			if ((m_flags & STEPUSAGE) != 0)
			{
				m_stepUsageButton = (JButton)VWImageLoader.createToolBarButton("stepusage.gif", VWResource.s_fieldUsage, false);
				m_stepUsageButton.addActionListener(this);
				m_stepUsageButton.setName("stepUsageButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_stepUsageButton != null)
					m_toolbarPanel.add(m_stepUsageButton, m_toolbarGridCons);
			}
	
			// Add Rule Usage Button
			if ((m_flags & RULEUSAGE) != 0)
			{
				// Uses the same image as the step usage button; only the resource string passed
				// distinguishes the two.
				m_ruleUsageButton = (JButton)VWImageLoader.createToolBarButton("stepusage.gif", VWResource.s_ruleUsage, false);
				m_ruleUsageButton.addActionListener(this);
				m_ruleUsageButton.setName("ruleUsageButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_ruleUsageButton != null)
					m_toolbarPanel.add(m_ruleUsageButton, m_toolbarGridCons);
			}
			// Add Submap Usage Button
			if ((m_flags & MAPUSAGE) != 0)
			{
				m_submapUsageButton = (JButton)VWImageLoader.createToolBarButton("mapusage.gif", VWResource.s_submapUsage, false);
				// A null from the loader skips this button entirely and leaves gridx unchanged, so
				// no empty column appears.
				if (m_submapUsageButton != null)
				{
					m_submapUsageButton.addActionListener(this);
					m_submapUsageButton.setName("submapUsageButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_submapUsageButton, m_toolbarGridCons);
				}
			}

			// Add Milestone Usage Button
			if ((m_flags & MILESTONEUSAGE) != 0)
			{
				m_milestoneUsageButton = (JButton)VWImageLoader.createToolBarButton("milestoneusage.gif", VWResource.s_milestoneUsage, false);
				m_milestoneUsageButton.addActionListener(this);
				m_milestoneUsageButton.setName("milestoneUsageButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_milestoneUsageButton != null)
					m_toolbarPanel.add(m_milestoneUsageButton, m_toolbarGridCons);
			}

			// Add Import Button
			if ((m_flags & IMPORT) != 0)
			{
				m_importButton = (JButton)VWImageLoader.createToolBarButton("import.gif", VWResource.s_import, false);
				if (m_importButton != null)
				{
					m_importButton.addActionListener(this);
					m_importButton.setName("importButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_importButton, m_toolbarGridCons);
				}
			}
			
			// Add the Delete Button
			if ((m_flags & DELETE) != 0)
			{
				m_deleteButton = (JButton)VWImageLoader.createToolBarButton("delete.gif", VWResource.s_delete, false);
				m_deleteButton.addActionListener(this);
				m_deleteButton.setName("deleteButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_deleteButton != null)
					m_toolbarPanel.add(m_deleteButton, m_toolbarGridCons);
			}
	
			// Add the Steps Button and the Empty Button
			if ((m_flags & STEPS) != 0)
			{
				m_stepsButton = (JToggleButton)VWImageLoader.createToolBarButton("step.gif", VWResource.s_steps, true);
				// Starts selected, so in the group the routes toggle starts deselected.
				m_stepsButton.setSelected(true);
				m_stepsButton.addActionListener(this);
				m_stepsButton.setName("stepsButton");
				m_stepsRoutesGroup.add(m_stepsButton);
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_stepsButton != null)
					m_toolbarPanel.add(m_stepsButton, m_toolbarGridCons);
	
				// The empty button only joins the steps/routes group;
				// it is never added to the toolbar panel.
				m_emptyButton = new JToggleButton();
				// The empty toggle gives the group a member that can be selected to clear both
				// visible toggles. Selecting it with onToolbarButtonSelect(EMPTY, true) deselects
				// steps and routes.
				m_stepsRoutesGroup.add(m_emptyButton);
			}
	
			// Add the Routes Button
			if ((m_flags & ROUTES) != 0)
			{
				// Joins the same group as steps; when STEPS is not set it is the only member and
				// nothing is preselected.
				m_routesButton = (JToggleButton)VWImageLoader.createToolBarButton("route.gif",	VWResource.s_routes, true);
				m_routesButton.addActionListener(this);
				m_routesButton.setName("routesButton");
				m_stepsRoutesGroup.add(m_routesButton);
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_routesButton != null)
					m_toolbarPanel.add(m_routesButton, m_toolbarGridCons);
			}
	
			// Add Goto Button
			if ((m_flags & GOTO) != 0)
			{
				m_gotoButton = (JButton)VWImageLoader.createToolBarButton("goto.gif", VWResource.s_gotoSubmapStr, false);
				if (m_gotoButton != null)
				{
					m_gotoButton.addActionListener(this);
					m_gotoButton.setName("gotoButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_gotoButton, m_toolbarGridCons);
				}
			}
	
			// Add List Maps Button
			if ((m_flags & LISTMAPS) != 0)
			{
				m_listMapsButton = (JButton)VWImageLoader.createToolBarButton("listmaps.gif", VWResource.s_systemMapsStr, false);
				if (m_listMapsButton != null)
				{
					m_listMapsButton.addActionListener(this);
					m_listMapsButton.setName("listMapsButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_listMapsButton, m_toolbarGridCons);
				}
			}

			// Add Validate Button
			if ((m_flags & VALIDATE) != 0)
			{
				m_validateButton = (JButton)VWImageLoader.createToolBarButton("validate.gif", VWResource.s_validate, false);
				m_validateButton.addActionListener(this);
				m_validateButton.setName("validateButton");
				m_toolbarGridCons.gridx++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_validateButton != null)
					m_toolbarPanel.add(m_validateButton, m_toolbarGridCons);
			}

			// Add Advanced Button
			if ((m_flags & ADVANCED) != 0)
			{
				m_advancedButton = (JButton)VWImageLoader.createToolBarButton("advanced.gif", VWResource.s_advanced, false);
				if (m_advancedButton != null)
				{
					m_advancedButton.addActionListener(this);
					m_advancedButton.setName("advancedButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_advancedButton, m_toolbarGridCons);
				}
			}
			
			// Add Relationship Button
			if ((m_flags & RELATIONSHIP) != 0)
			{
				m_relationshipButton = (JButton)VWImageLoader.createToolBarButton("relationship.gif", VWResource.s_relationship, false);
				if (m_relationshipButton != null)
				{
					m_relationshipButton.addActionListener(this);
					m_relationshipButton.setName("relationshipButton");
					m_toolbarGridCons.gridx++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					if (m_toolbarPanel != null)
						m_toolbarPanel.add(m_relationshipButton, m_toolbarGridCons);
				}
			}
			
			// Add the Help button, separated from the rest
			if ((m_flags & HELP) != 0)
			{
				// Add separator between other buttons and help button
				imageIco = VWImageLoader.createImageIcon("dkseparator.gif");
				// The separator is added only when its image loads; otherwise help follows the
				// previous button directly without an extra column.
				if (m_toolbarPanel != null && imageIco != null)
				{
					m_toolbarGridCons.gridx ++;
					m_toolbarGridCons.gridy = 0;
					m_toolbarGridCons.weightx = 0;
					m_toolbarGridCons.weighty = 0;
					m_toolbarGridCons.gridheight = 1;
					m_toolbarGridCons.gridwidth = 1;
					m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
					m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
					m_toolbarGridCons.fill = GridBagConstraints.NONE;
					imageLabel = new JLabel(imageIco);
					m_toolbarPanel.add(imageLabel, m_toolbarGridCons);
				}

				// Always built last, so help sits at the far right of the header.
				m_helpButton = (JButton)VWImageLoader.createToolBarButton("help.gif", VWResource.s_help, false);
				m_helpButton.addActionListener(this);
				m_helpButton.setName("helpButton");
				m_toolbarGridCons.gridx ++;
				m_toolbarGridCons.gridy = 0;
				m_toolbarGridCons.weightx = 0;
				m_toolbarGridCons.weighty = 0;
				m_toolbarGridCons.gridheight = 1;
				m_toolbarGridCons.gridwidth = 1;
				m_toolbarGridCons.insets = new Insets(0, 0, 0, 0);
				m_toolbarGridCons.anchor = GridBagConstraints.NORTHEAST;
				m_toolbarGridCons.fill = GridBagConstraints.NONE;
				if (m_toolbarPanel != null && m_helpButton != null )
					m_toolbarPanel.add(m_helpButton, m_toolbarGridCons);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Column 0 is the only cell with weightx 1.0 and fill BOTH, so it absorbs all spare width and
	 * pushes the buttons against the right edge.
	 */
	private void createBorderTitle()
	{
		try
		{
			// Create Title Label
			m_title = new JLabel(m_titleString);
			m_title.setForeground(Color.white);
	
			Font font = m_title.getFont();
			// Replaces the look-and-feel size with a fixed 12-point plain font; setBigHeader can
			// change it later.
			m_title.setFont(new Font(font.getName(), Font.PLAIN, 12));
	
			m_toolbarGridCons.gridx = 0;
			m_toolbarGridCons.gridy = 0;
			m_toolbarGridCons.weightx = 1.0;
			m_toolbarGridCons.weighty = 0;
			m_toolbarGridCons.gridheight = 1;
			m_toolbarGridCons.gridwidth = 1;
			m_toolbarGridCons.insets = new Insets(2, 2, 2, 2);
			m_toolbarGridCons.anchor = GridBagConstraints.NORTHWEST;
			m_toolbarGridCons.fill = GridBagConstraints.BOTH;
			if (m_toolbarPanel != null && m_title != null)
				m_toolbarPanel.add(m_title, m_toolbarGridCons);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	private void onToolbarButtonEnable(int controlIDs, boolean enabled)
	{
		boolean enableAllButtons = false;
		
		try
		{
			// ALL overrides the individual bits: with controlIDs = ALL and enabled false, every
			// button that exists is disabled, including the hidden empty toggle. Without ALL only
			// matching bits count, for example COPY | DELETE = 0x0011.
			enableAllButtons = ((controlIDs & ALL) == 0) ? false : true;
			if (m_copyButton != null && (((controlIDs & COPY) != 0) || enableAllButtons))
				m_copyButton.setEnabled(enabled);
			if (m_initAttButton != null && (((controlIDs & INITATT) != 0) || enableAllButtons))
				m_initAttButton.setEnabled(enabled);
			if (m_upButton != null && (((controlIDs & UP) != 0) || enableAllButtons))
				m_upButton.setEnabled(enabled);
			if (m_downButton != null && (((controlIDs & DOWN) != 0) || enableAllButtons))
				m_downButton.setEnabled(enabled);
			if (m_deleteButton != null && (((controlIDs & DELETE) != 0) || enableAllButtons))
				m_deleteButton.setEnabled(enabled);
			if (m_stepUsageButton != null && (((controlIDs & STEPUSAGE) != 0) || enableAllButtons))
				m_stepUsageButton.setEnabled(enabled);
			if (m_helpButton != null && (((controlIDs & HELP) != 0) || enableAllButtons))
				m_helpButton.setEnabled(enabled);
			if (m_stepsButton != null && (((controlIDs & STEPS) != 0) || enableAllButtons))
				m_stepsButton.setEnabled(enabled);
			if (m_routesButton != null && (((controlIDs & ROUTES) != 0) || enableAllButtons))
				m_routesButton.setEnabled(enabled);
			if (m_modifyButton != null && (((controlIDs & MODIFY) != 0) || enableAllButtons))
				m_modifyButton.setEnabled(enabled);
			if (m_addButton != null && (((controlIDs & ADD) != 0) || enableAllButtons))
				m_addButton.setEnabled(enabled);
			if (m_submapUsageButton != null && (((controlIDs & MAPUSAGE) != 0) || enableAllButtons))
				m_submapUsageButton.setEnabled(enabled);
			if (m_emptyButton != null && (((controlIDs & EMPTY) != 0) || enableAllButtons))
				m_emptyButton.setEnabled(enabled);
			if (m_gotoButton != null && (((controlIDs & GOTO) != 0) || enableAllButtons))
				m_gotoButton.setEnabled(enabled);
			if (m_listMapsButton != null && (((controlIDs & LISTMAPS) != 0) || enableAllButtons))
				m_listMapsButton.setEnabled(enabled);
			if (m_exposedFieldsButton != null && (((controlIDs & EXPOSED_FIELDS) != 0) || enableAllButtons))
				m_exposedFieldsButton.setEnabled(enabled);			
			if (m_checkWorkflowNameButton != null && (((controlIDs & CHECK_WFNAME) != 0) || enableAllButtons))
				m_checkWorkflowNameButton.setEnabled(enabled);			
			if (m_milestoneUsageButton != null && (((controlIDs & MILESTONEUSAGE) != 0) || enableAllButtons))
				m_milestoneUsageButton.setEnabled(enabled);			
			if (m_importButton != null && (((controlIDs & IMPORT) != 0) || enableAllButtons))
				m_importButton.setEnabled(enabled);
			if (m_advancedButton != null && (((controlIDs & ADVANCED) != 0) || enableAllButtons))
				m_advancedButton.setEnabled(enabled);			
			if (m_relationshipButton != null && (((controlIDs & RELATIONSHIP) != 0) || enableAllButtons))
				m_relationshipButton.setEnabled(enabled);			
			if (m_ruleUsageButton != null && (((controlIDs & RULEUSAGE) != 0) || enableAllButtons))
				m_ruleUsageButton.setEnabled(enabled);			
			if (m_validateButton != null && (((controlIDs & VALIDATE) != 0) || enableAllButtons))
				m_validateButton.setEnabled(enabled);			
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Only the four toggles react, and the ALL bit has no meaning here. Because Swing's
	 * ButtonGroup cannot switch a member off, setting steps or routes to false has no effect while
	 * they are grouped; selecting EMPTY is the way to clear them.
	 */
	private void onToolbarButtonSelect(int controlIDs, boolean selected)
	{
		try
		{
			// The initiating attachment toggle is not grouped, so both true and false take effect.
			if (m_initAttButton != null && ((controlIDs & INITATT) != 0))
				m_initAttButton.setSelected(selected);
			if (m_stepsButton != null && ((controlIDs & STEPS) != 0))
				m_stepsButton.setSelected(selected);
			if (m_routesButton != null && ((controlIDs & ROUTES) != 0))
				m_routesButton.setSelected(selected);
			if (m_emptyButton != null && ((controlIDs & EMPTY) != 0))
				m_emptyButton.setSelected(selected);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
}
