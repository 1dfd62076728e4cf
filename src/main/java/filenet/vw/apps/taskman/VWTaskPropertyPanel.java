package filenet.vw.apps.taskman;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

/**
 * The VWTaskPropertyPanel is the base class for custom property panels that
 * various components can add into the Task Manager application.
 */
public abstract class VWTaskPropertyPanel

extends JPanel

implements ActionListener, VWTaskPropertyChangedListener {
    private EventListenerList m_propertyListenerList = new EventListenerList();
    private Component m_propertyComponent = null;
    private JTextArea m_noteTextArea = null;

    /**
     * Shared by every panel and never cloned here, so changing a field on either constant changes
     * every later layout that uses it. Labels keep their natural width; the field takes REMAINDER
     * and all extra width, so each label/field pair forms one row.
     */
    public static final GridBagConstraints LABEL_CONSTRAINTS;
    public static final GridBagConstraints FIELD_CONSTRAINTS;
    static {
        LABEL_CONSTRAINTS = new GridBagConstraints();
        LABEL_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
        LABEL_CONSTRAINTS.insets = new Insets(5, 10, 5, 5);
        LABEL_CONSTRAINTS.fill = GridBagConstraints.NONE;
        LABEL_CONSTRAINTS.gridwidth = 1;
        LABEL_CONSTRAINTS.weightx = 0;
        FIELD_CONSTRAINTS = new GridBagConstraints();
        FIELD_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
        FIELD_CONSTRAINTS.insets = new Insets(5, 10, 5, 5);
        FIELD_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
        FIELD_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
        FIELD_CONSTRAINTS.weightx = 1;
    }

    /*
     * Constructs a generic Task Manager property panel.
     */
    public VWTaskPropertyPanel() {
        // BorderLayout gives the property component CENTER and the note SOUTH, so the two never
        // displace each other.
        setLayout(new BorderLayout());
    }

    /**
     * Method that the VWTaskBaseNode can invoke when its "Apply" button is
     * selected by the user.
     * 
     * @throws Exception
     */
    public abstract void applyProperties()
        throws Exception;

    /**
     * Method that the VWTaskBaseNode can invoke when some other node is selected
     * and hence this panel is no longer current.
     * 
     * @throws Exception
     */
    public abstract void resetProperties()
        throws Exception;

    /**
     * Method to add the panel into the composite property panel.
     * 
     * @param comp
     *            - component to add.
     */
    public void setPropertyComponent(Component comp) {
        // A second add to CENTER would leave the old component as a child of this panel, so the
        // previous one is removed first; only one property component is ever attached.
        if (m_propertyComponent != null) {
            remove(m_propertyComponent);
        }
        m_propertyComponent = comp;
        add(m_propertyComponent, BorderLayout.CENTER);
    }

    /**
     * Set the note at the bottom of the UI panel.
     * 
     * @param note
     *            - note string.
     */
    public void setNote(String note) {
        // The note area is built on the first call only; later calls just swap the text. Its
        // background is copied once, so a later background change on this panel is not followed.
        if (m_noteTextArea == null) {
            JPanel notePanel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.weightx = 1.0d;
            c.weighty = 0.0d;
            c.insets = new Insets(5, 5, 5, 5);
            Color bgColor = getBackground();
            m_noteTextArea = new JTextArea(note);
            m_noteTextArea.setBackground(bgColor);
            m_noteTextArea.setEditable(false);
            m_noteTextArea.setLineWrap(true);
            m_noteTextArea.setWrapStyleWord(true);
            m_noteTextArea.setBorder(BorderFactory.createEmptyBorder());
            notePanel.add(m_noteTextArea, c);
            add(notePanel, BorderLayout.SOUTH);
        }
        else {
            m_noteTextArea.setText(note);
        }
    }

    /**
     * Method by which the contained nodes can add property change listeners.
     * 
     * @param listener
     *            - property change listener.
     */
    public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener) {
        m_propertyListenerList.add(VWTaskPropertyChangedListener.class, listener);
    }

    /**
     * Method by which the contained nodes can remove property change listeners.
     * 
     * @param listener
     *            - property change listener.
     */
    public void removeVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener) {
        m_propertyListenerList.remove(VWTaskPropertyChangedListener.class, listener);
    }

    /**
     * Method to pass on the property change notification.
     * 
     * @param evt
     *            - property change event.
     */
    public void taskPropertyChanged(VWTaskPropertyChangedEvent evt) {
        // This panel is itself a listener of its nodes and rebroadcasts each event unchanged to
        // its own listeners.
        fireVWTaskPropertyChangedEvent(evt);
    }

    /**
     * Fire the VWTaskPropertyChangedEvent.
     * 
     * @param event
     *            - property change event.
     */
    private void fireVWTaskPropertyChangedEvent(VWTaskPropertyChangedEvent event) {
        // A null event is dropped silently rather than passed to listeners.
        if (event == null) {
            return;
        }
        // The array holds (class, listener) pairs. With three listeners its length is 6 and i runs
        // 4, 2, 0, so the most recently added listener is notified first.
        Object[] listeners = m_propertyListenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == VWTaskPropertyChangedListener.class) {
                ((VWTaskPropertyChangedListener) listeners[i + 1]).taskPropertyChanged(event);
            }
        }
    }

    /**
     * Method to handle button press actions within the property panel.
     * 
     * @param evt
     *            - action event.
     */
    abstract public void actionPerformed(ActionEvent evt);
}
