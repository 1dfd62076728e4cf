/*
 * Hosts a sequence of step panels in a card layout, with a title area above and a row of
 * navigation buttons below. Panels are appended with addWizardPanel, and m_panelList plus
 * m_nPanelIndex track which card is showing, so the list and the cards must move together. Next
 * and Finish run the current panel's postExecution on a new thread before advancing or closing.
 * Cancel may ask for confirmation, then lets the panel veto through cancel(). Registered
 * IVWWizardListener objects receive a wizardClosed event when the wizard ends.
 */
package filenet.vw.toolkit.utils.uicontrols.wizard;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

abstract public class VWWizardPane extends JPanel implements ActionListener
{
	/**
	 * Created in getMainPanel during construction; its order matches the order of cards in
	 * m_mainPanel.
	 */
	private List m_panelList = null;
	/**
	 * Changed only by moveBack and moveNext, each together with a CardLayout previous or next
	 * call.
	 */
	private int m_nPanelIndex = 0;
	private boolean m_bConfirmOnCancel = true;
	private JFrame m_parentFrame = null;
	private EventListenerList m_wizardListenerList = new EventListenerList();
	private JTextArea m_title = null;
	private JTextArea m_subtitle = null;
	private JPanel m_mainPanel = null;
	private CardLayout m_cardLayout = null;
	private JButton m_backButton = null;
	private JButton m_nextButton = null;
	private JButton m_finishButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	private JButton m_closeButton = null;
	/**
	 * Keys for setButtonVisible, setButtonText and canEnableButton; the Close button has no key,
	 * so those methods cannot reach it.
	 */
	public static final int BUTTON_BACK = 0;
	public static final int BUTTON_NEXT = 1;
	public static final int BUTTON_FINISH = 2;
	public static final int BUTTON_CANCEL = 3;
	public static final int BUTTON_HELP = 4;

	public VWWizardPane(JFrame parent)
	{
		m_parentFrame = parent;
		// Builds the panel list, card panel and buttons, which addWizardPanel and
		// updateButtonState need to exist.
		initLayout();
	}

	public void addWizardPanel(IVWWizardPanel panel)
	{
		m_panelList.add(panel);
		// The card name is the 1-based count, e.g. the third panel is named "3"; navigation uses
		// next and previous, not names.
		m_mainPanel.add((JPanel)panel, "" + m_panelList.size());
		// Only the first panel gets preExecution here because it is shown at once; later panels
		// get it when navigation reaches them.
		if(m_panelList.size() == 1)
		{
			panel.preExecution();
			setTitle(panel.getTitle(), panel.getSubTitle());
		}
		updateButtonState();
	}

	/**
	 * Needs at least one panel, since getCurrentPanel fails on an empty list. With three panels at
	 * index 2, Next is hidden and disabled, and Finish is shown and enabled if the panel allows
	 * it.
	 */
	public void updateButtonState()
	{
		IVWWizardPanel panel = getCurrentPanel();

		// update individual button state first
		m_backButton.setEnabled(((m_nPanelIndex > 0) && panel.canEnableButton(VWWizardPane.BUTTON_BACK)));
		m_nextButton.setEnabled(((m_nPanelIndex < (m_panelList.size() - 1)) && panel.canEnableButton(VWWizardPane.BUTTON_NEXT)));
		m_finishButton.setEnabled(((m_nPanelIndex == (m_panelList.size() - 1)) && panel.canEnableButton(VWWizardPane.BUTTON_FINISH)));
		m_cancelButton.setEnabled((panel.canEnableButton(VWWizardPane.BUTTON_CANCEL)));

		// Each call resets Next and Finish visibility, overriding any earlier setButtonVisible on
		// them.
		m_nextButton.setVisible((m_nPanelIndex < (m_panelList.size() - 1)));
		m_finishButton.setVisible((m_nPanelIndex == (m_panelList.size() - 1)));

		// setup default button with the frame
		if(m_parentFrame != null)
		{
			// Next is preferred as the Enter key default, then Finish; otherwise no default button
			// is set.
			if(m_nextButton.isVisible() && m_nextButton.isEnabled())
			{
				m_parentFrame.getRootPane().setDefaultButton(m_nextButton);
			}
			else if(m_finishButton.isVisible() && m_finishButton.isEnabled())
			{
				m_parentFrame.getRootPane().setDefaultButton(m_finishButton);
			}
			else
			{
				m_parentFrame.getRootPane().setDefaultButton(null);
			}
		}
	}

	public void setConfirmOnCancel(boolean bConfirm)
	{
		m_bConfirmOnCancel = bConfirm;
	}

	public void setButtonVisible(int nButton, boolean bVisible)
	{
		switch(nButton)
		{
		case BUTTON_BACK:
			m_backButton.setVisible(bVisible);
			break;
		case BUTTON_NEXT:
			m_nextButton.setVisible(bVisible);
			break;
		case BUTTON_FINISH:
			m_finishButton.setVisible(bVisible);
			break;
		case BUTTON_CANCEL:
			m_cancelButton.setVisible(bVisible);
			break;
		case BUTTON_HELP:
			m_helpButton.setVisible(bVisible);
			break;
		} // end switch
	}

	public void setButtonText(int nButton, String text)
	{
		switch(nButton)
		{
		case BUTTON_BACK:
			m_backButton.setText(text);
			break;
		case BUTTON_NEXT:
			m_nextButton.setText(text);
			break;
		case BUTTON_FINISH:
			m_finishButton.setText(text);
			break;
		case BUTTON_CANCEL:
			m_cancelButton.setText(text);
			break;
		case BUTTON_HELP:
			m_helpButton.setText(text);
			break;
		} // end switch
	}

	public void addWizardListener(IVWWizardListener wl)
	{
		// Listeners are keyed by the interface's Class object, looked up by name once and cached
		// in wizardListenerClass; fireWizardClosedEvent matches on the same key.
		m_wizardListenerList.add((wizardListenerClass == null) ? (wizardListenerClass = loadClass("filenet.vw.toolkit.utils.uicontrols.wizard.IVWWizardListener")) : wizardListenerClass, wl);
	}

	public void removeWizardListener(IVWWizardListener wl)
	{
		m_wizardListenerList.remove((wizardListenerClass == null) ? (wizardListenerClass = loadClass("filenet.vw.toolkit.utils.uicontrols.wizard.IVWWizardListener")) : wizardListenerClass, wl);
	}

	////////////////////////////////////////////////
	// ActionListener interface implementation
	////////////////////////////////////////////////

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object object = e.getSource();
			if(object.equals(m_backButton))
			{
				moveBack();
			}
			else if(object.equals(m_nextButton))
			{
				// execute the wizard panel in a separate thread
				Runnable nextThread = new Runnable()
				{
					public void run()
					{
						try
						{
							getCurrentPanel().postExecution();
							moveNext();
						}
						catch(Exception e)
						{
							updateButtonState();
							displayError(e);
						}
					}
				};
				// Next is disabled before the worker starts so a second click cannot start another
				// postExecution; if it throws, the index stays put and updateButtonState restores
				// the button.
				m_nextButton.setEnabled(false);
				(new Thread(nextThread)).start();
			}
			else if(object.equals(m_finishButton))
			{
				// execute the wizard panel in a separate thread
				Runnable finishThread = new Runnable()
				{
					public void run()
					{
						try
						{
							// Finish is not disabled first; if postExecution throws, the error is
							// shown and the wizard stays open.
							getCurrentPanel().postExecution();
							closeWizard(false);
						}
						catch(Exception e)
						{
							displayError(e);
						}
					}
				};
				(new Thread(finishThread)).start();
			}
			else if(object.equals(m_closeButton))
			{
				closeWizard(false);
			}
			else if(object.equals(m_cancelButton))
			{
				// Cancel goes through the confirmation and panel veto in closeWizard.
				closeWizard(true);
			}
			else if(object.equals(m_helpButton))
			{
				showHelp();
			}
		}
		catch(Exception ex)
		{
			// Catches failures raised on the event thread, such as from moveBack or showHelp, and
			// shows them in an error dialog.
			displayError(ex);
		}
	}

	private void initLayout()
	{
		try
		{
			setLayout(new BorderLayout(4, 4));
    		
			m_title = new JTextArea(0, 0);
			m_title.setEditable(false);
			m_title.setLineWrap(true);
			m_title.setWrapStyleWord(true);
			m_title.setMargin(new Insets(5, 15, 1, 1));
			// Borrows a label's font so the title does not use the text area's default font.
			m_title.setFont((new JLabel()).getFont());

			m_subtitle = new JTextArea(0, 0);
			m_subtitle.setEditable(false);
			m_subtitle.setLineWrap(true);
			m_subtitle.setWrapStyleWord(true);
			m_subtitle.setMargin(new Insets(0, 30, 10, 1));
			
			JPanel titlePanel = new JPanel(new BorderLayout());
			titlePanel.setBorder(BorderFactory.createEtchedBorder());
			titlePanel.add(m_title, BorderLayout.CENTER);
			titlePanel.add(m_subtitle, BorderLayout.SOUTH);
    		
			add(titlePanel, BorderLayout.NORTH);
			add(getMainPanel(), BorderLayout.CENTER);
			add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	private JPanel getMainPanel()
	{
		// Called once from initLayout, so the list and index are reset only at construction.
		if(m_mainPanel == null)
		{
			m_cardLayout = new CardLayout();
			m_mainPanel = new JPanel(m_cardLayout);
			m_panelList = new ArrayList();
			m_nPanelIndex = 0;
		}
		return(m_mainPanel);
	}

	private JPanel getButtonPanel()
	{
		JPanel mainPanel = null;
		mainPanel = new JPanel(new FlowLayout());
		m_backButton = new JButton(VWResource.s_backArrow);
		mainPanel.add(m_backButton);
		// Back and Finish start disabled; updateButtonState sets their real state once panels are
		// added.
		m_backButton.setEnabled(false);
		m_backButton.addActionListener(this);

		m_nextButton = new JButton(VWResource.s_nextArrow);
		mainPanel.add(m_nextButton);
		m_nextButton.addActionListener(this);

		m_finishButton = new JButton(VWResource.s_finish);
		mainPanel.add(m_finishButton);
		m_finishButton.setEnabled(false);
		m_finishButton.addActionListener(this);

		m_cancelButton = new JButton(VWResource.s_cancel);
		mainPanel.add(m_cancelButton);
		m_cancelButton.addActionListener(this);

		m_closeButton = new JButton(VWResource.s_close);
		m_closeButton.setVisible(false);
		mainPanel.add(m_closeButton);
		m_closeButton.addActionListener(this);

		m_helpButton = new JButton(VWResource.s_help + "...");
		mainPanel.add(m_helpButton);
		m_helpButton.addActionListener(this);
		return(mainPanel);
	}

	protected IVWWizardPanel getCurrentPanel()
	{
		// Throws IndexOutOfBoundsException if no panel has been added.
		return((IVWWizardPanel)m_panelList.get(m_nPanelIndex));
	}

	private void moveBack()
	{
		// check if moving backward is allowed
		if((m_panelList != null) && (m_nPanelIndex > 0))
		{
			// The card and the index move together so getCurrentPanel matches the visible card.
			m_cardLayout.previous(m_mainPanel);
			m_nPanelIndex--;
			final IVWWizardPanel panel = getCurrentPanel();
			// Going back, preExecution runs on the calling thread before the title and buttons
			// update.
			panel.preExecution();
			setTitle(panel.getTitle(), panel.getSubTitle());
			updateButtonState();
			updateButtonFocus();
		}
	}

	private void moveNext() throws Exception
	{
		// Does nothing on the last panel.
		if((m_panelList != null) && (m_nPanelIndex < (m_panelList.size() - 1)))
		{
			m_cardLayout.next(m_mainPanel);
			m_nPanelIndex++;
			final IVWWizardPanel panel = getCurrentPanel();
			// Title and buttons update before preExecution, which runs on yet another thread, so
			// the new panel can appear before its preparation ends.
			setTitle(panel.getTitle(), panel.getSubTitle());
			updateButtonState();
			updateButtonFocus();

			// attempt to execute preExecution in a separate thread
			Runnable preExecutionThread = new Runnable()
			{
				public void run()
				{
					panel.preExecution();
				}
			};
			(new Thread(preExecutionThread)).start();
		}
	}

	private void updateButtonFocus()
	{
		if(m_nextButton.isEnabled())
		{
			m_nextButton.requestFocus();
		}
		else if(m_finishButton.isEnabled())
		{
			m_finishButton.requestFocus();
		}
		else if(m_backButton.isEnabled())
		{
			m_backButton.requestFocus();
		}
	}

	private void setTitle(String title, String subtitle)
	{
		if(title != null)
		{
			m_title.setText(title);
		}
		if(subtitle != null)
		{
			m_subtitle.setText(subtitle);
		}
		// A null title or subtitle hides its area but keeps the old text.
		m_title.setVisible(title != null);
		m_subtitle.setVisible(subtitle != null);
	}

	protected void showHelp()
	{
		VWHelp.displayPage(getCurrentPanel().getHelpPath());
	}

	private void closeWizard(boolean bCancelled)
	{
		if(bCancelled)
		{
			if(m_bConfirmOnCancel)
			{
				String msg = new VWString("filenet.vw.toolkit.utils.dialog.wizard.VWWizardDialog.VWResource.CancelMessage", "Do you really want to cancel?").toString();
				// Only a result of 1 lets the cancel go ahead; any other result leaves the wizard
				// open.
				int dlgResult = VWMessageDialog.showOptionDialog(m_parentFrame, msg, null, VWMessageDialog.QUESTION_MESSAGE,
						3, null, null, 0, 0);
				if(dlgResult != 1)
				{
					return;
				}
			}

			// execute the wizard panel in a separate thread
			Runnable cancelThread = new Runnable()
			{
				public void run()
				{
					// Cancel stays disabled while the panel's cancel runs; a false return
					// re-enables it and fires no event.
					m_cancelButton.setEnabled(false);
					// finally clean up the panel
					if(getCurrentPanel().cancel())
					{
						// Here this is the anonymous Runnable, so the event's source is that
						// Runnable rather than the pane.
						fireWizardClosedEvent(new VWWizardEvent(this, true));
					}
					else
					{
						m_cancelButton.setEnabled(true);
					}
				}
			};
			(new Thread(cancelThread)).start();
		}
		else
		{
			// Finish and Close fire the event at once, with no confirmation or panel veto.
			fireWizardClosedEvent(new VWWizardEvent(this, false));
		}
	}

	protected void displayError(Throwable t)
	{
		// The trace also goes to standard error; the dialog shows the localized message, or the
		// whole trace text when the message is null.
		t.printStackTrace();
		final String message = t.getLocalizedMessage();
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		VWMessageDialog.showOptionDialog(m_parentFrame, (message != null) ? message : sw.toString(), VWMessageDialog.ERROR_MESSAGE);
	}

	private void fireWizardClosedEvent(VWWizardEvent ev)
	{
		Object[] listeners = m_wizardListenerList.getListenerList();
		// EventListenerList stores class and listener in alternating slots; stepping down from
		// length - 2 by 2 visits each pair, newest first.
		for(int i = listeners.length - 2; i>=0; i-=2)
		{
			if(listeners[i] == ((wizardListenerClass == null) ? (wizardListenerClass = loadClass("filenet.vw.toolkit.utils.uicontrols.wizard.IVWWizardListener")) : wizardListenerClass))
			{
				((IVWWizardListener)listeners[i + 1]).wizardClosed(ev);
			}               
		}
	}
	
	/**
	 * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so callers need no
	 * throws clause.
	 */
	static Class loadClass(String className) {
    	try { return Class.forName(className); }
    	catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

	/**
	 * Null until the first listener call fills it through loadClass.
	 */
	static Class wizardListenerClass;
}
