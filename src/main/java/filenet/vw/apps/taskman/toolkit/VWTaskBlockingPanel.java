package filenet.vw.apps.taskman.toolkit;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Panel that is used to disable all mouse clicks and key events.
 */
public class VWTaskBlockingPanel
    extends JPanel
{
    /*
     * Constructors
     */

    /**
     * Default Constructor
     */
    public VWTaskBlockingPanel()
    {
        // Empty listeners make this panel consume key and mouse events, so they do not pass
        // through to components beneath it.
        super();
        addKeyListener(new KeyAdapter() {});
        addMouseListener(new MouseAdapter() {});
        addMouseMotionListener(new MouseMotionAdapter() {});
        // Transparent, so the panel blocks input without hiding what lies under it.
        setOpaque(false);
    }
    /*
     * End of Constructors
     */
}
