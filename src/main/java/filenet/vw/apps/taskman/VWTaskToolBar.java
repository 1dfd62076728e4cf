/*
 * Builds a fixed, non-floating toolbar of six icon buttons and relays their clicks: it listens to
 * each button and passes every button event unchanged to the ActionListeners registered on the
 * toolbar itself. Listeners tell the buttons apart by the VWTaskActionCommand string set on each.
 * Start, stop and delete begin disabled and are switched by taskContentChanged from the current
 * node's flags, while refresh, up and help are turned back on by that same event.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.base.VWDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

public class VWTaskToolBar extends JToolBar implements ActionListener, VWTaskContentListener
{
    /**
     * Holds class/listener pairs for listeners registered on the toolbar, kept apart from the
     * listeners on the individual buttons.
     */
    private EventListenerList m_listenerList = new EventListenerList();

    // Toolbar/menu buttons
    public JButton m_actionButton = null;
    public JButton m_viewButton = null;
    public AbstractButton m_startButton = null;
    public AbstractButton m_stopButton = null;
    public AbstractButton m_deleteButton = null;
    public AbstractButton m_refreshButton = null;
    public AbstractButton m_upButton = null;
    public AbstractButton m_helpButton = null;

    public VWTaskToolBar()
    {
        // Setup exceptions are logged rather than passed to the caller.
        try
        {
            setFloatable(false);
            setBorderPainted(false);
            createButtons();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    public void disable()
    {
        // Turns off all six buttons, refresh, up and help included; a later taskContentChanged
        // re-enables those three and resets the rest from the node.
        m_startButton.setEnabled(false);
        m_stopButton.setEnabled(false);
        m_deleteButton.setEnabled(false);
        m_refreshButton.setEnabled(false);
        m_upButton.setEnabled(false);
        m_helpButton.setEnabled(false);
    }

    protected void createButtons()
    {
        try
        {
            // Start
            m_startButton = VWImageLoader.createToolBarButton("start.gif",
                VWTaskActionCommand.START, false);
            // Each button is added, given this toolbar as listener and tagged with its command;
            // start, stop and delete stay disabled until taskContentChanged reports a node that
            // allows them.
            add(m_startButton);
            m_startButton.addActionListener(this);
            m_startButton.setActionCommand(VWTaskActionCommand.START);
            m_startButton.setEnabled(false);
            m_startButton.setRolloverEnabled(true);

            // Stop
            m_stopButton = VWImageLoader.createToolBarButton("stop.gif",
                VWTaskActionCommand.STOP, false);
            add(m_stopButton);
            m_stopButton.addActionListener(this);
            m_stopButton.setActionCommand(VWTaskActionCommand.STOP);
            m_stopButton.setEnabled(false);
            m_stopButton.setRolloverEnabled(true);

            // Delete
            m_deleteButton = VWImageLoader.createToolBarButton("delete.gif",
                VWTaskActionCommand.DELETE, false);
            add(m_deleteButton);
            m_deleteButton.addActionListener(this);
            m_deleteButton.setActionCommand(VWTaskActionCommand.DELETE);
            m_deleteButton.setEnabled(false);
            m_deleteButton.setRolloverEnabled(true);

            // Separators split the node commands from navigation and navigation from help.
            VWImageLoader.addToolbarSeparator(this);

            // Refresh
            m_refreshButton = VWImageLoader.createToolBarButton("refresh.gif",
                VWTaskActionCommand.REFRESH, false);
            add(m_refreshButton);
            m_refreshButton.addActionListener(this);
            m_refreshButton.setActionCommand(VWTaskActionCommand.REFRESH);
            m_refreshButton.setEnabled(true);
            m_refreshButton.setRolloverEnabled(true);

            // Up
            m_upButton = VWImageLoader.createToolBarButton("up.gif", VWTaskActionCommand.UP, false);
            add(m_upButton);
            m_upButton.addActionListener(this);
            m_upButton.setActionCommand(VWTaskActionCommand.UP);
            m_upButton.setEnabled(true);
            m_upButton.setRolloverEnabled(true);

            VWImageLoader.addToolbarSeparator(this);

            // Help Topics
            m_helpButton = VWImageLoader.createToolBarButton("help.gif",
                VWTaskActionCommand.HELP_TOPICS, false);
            add(m_helpButton);
            m_helpButton.addActionListener(this);
            m_helpButton.setActionCommand(VWTaskActionCommand.HELP_TOPICS);
            m_helpButton.setEnabled(true);
            m_helpButton.setRolloverEnabled(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addActionListener(ActionListener al)
    {
        // The ActionListener Class object is looked up once, cached in the static field and used
        // as the listener type key for EventListenerList; it is the same object as
        // ActionListener.class.
        m_listenerList.add(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener"))
                : actionListenerClass, al);
    }

    public void removeActionListener(ActionListener al)
    {
        m_listenerList.remove(
            actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener"))
                    : actionListenerClass, al);
    }

    private void fireActionEvent(ActionEvent event)
    {
        if (event == null)
            return;

        // The array alternates class and listener entries, so the loop steps back two at a time
        // from the last pair, notifying the most recently added listener first and skipping pairs
        // of other listener types.
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener"))
                    : actionListenerClass))
                ((ActionListener) listeners[i + 1]).actionPerformed(event);
    }

    public void actionPerformed(ActionEvent ae)
    {
        try
        {
            // The button's event is passed on as is, so getSource is the button, not the toolbar;
            // an exception from one listener is logged here, and listeners not yet reached miss
            // that event.
            fireActionEvent(ae);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    public void taskContentChanged(VWTaskContentEvent evt)
    {
        // The event must carry a node; its show flags decide which node commands are available.
        IVWTaskMenuInfo node = evt.getBaseNode();

        // Start/Stop Icons
        m_startButton.setEnabled(node.showStartIcon());
        m_stopButton.setEnabled(node.showStopIcon());
        m_deleteButton.setEnabled(node.showDeleteIcon());

        // Refresh/Up/Help Icons are always enabled
        m_refreshButton.setEnabled(true);
        m_upButton.setEnabled(true);
        m_helpButton.setEnabled(true);
    }

    /**
     * Shared by all toolbars and filled on first listener use.
     */
    static Class actionListenerClass;

    static Class classForName(String className)
    {
        try
        {
            // ClassNotFoundException is checked; rethrowing it as NoClassDefFoundError lets
            // callers use this inline in expressions.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
