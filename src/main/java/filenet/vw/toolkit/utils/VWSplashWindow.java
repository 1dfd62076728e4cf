/*
 * Shows a borderless window centred on the screen, with a locale-specific splash image above two
 * centred text lines. The constructor lays out and shows the window. start shows it again, then
 * runs a background thread that calls the listener's startProcessing, sleeps for the given delay
 * and disposes of the window. setStatus rewrites the two text lines, and releaseResources waits
 * for that thread to end before clearing fields and disposing.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class VWSplashWindow extends JWindow implements Runnable {

    private ImageIcon m_splashIcon = null;
    private IVWSplashWindowListener m_listener = null;
    private int m_nSplashTimeInMilliseconds = 0;
    private Thread m_splasherThread = null;

    private JLabel m_iconLabel = null;
    private JLabel m_status = null;
    private JLabel m_message = null;

    public VWSplashWindow(Frame parent) {
        super(parent);
        init();
    } // VWSplashWindow

    /**
     * The listener's startProcessing runs on the new thread, not the caller's. The window stays up
     * for the processing time plus the delay. A negative delay makes Thread.sleep throw
     * IllegalArgumentException, which run logs before disposing.
     */
    public void start(IVWSplashWindowListener listener, int nSplashTimeInMilliseconds) {
        show();
        m_listener = listener;
        m_nSplashTimeInMilliseconds = nSplashTimeInMilliseconds;
        m_splasherThread = new Thread(this, "VWSplashWindow");
        m_splasherThread.start();
        Thread.yield();
    }

    /**
     * The message line is cleared, because updateStatus turns the null message into an empty
     * string.
     */
    public void setStatus(String status) {
        updateStatus(status, null);
    }

    public void setStatus(String status, String message) {
        updateStatus(status, message);
    }

    /**
     * join blocks until run has returned, that is, until startProcessing has finished and the
     * splash delay has elapsed.
     */
    public void releaseResources() {
        m_splashIcon = null;
        m_listener = null;
        m_iconLabel = null;
        m_status = null;
        m_message = null;
        if (m_splasherThread != null) {
            try {
                m_splasherThread.join();
            } catch (InterruptedException ex) {
                VWDebug.logException(ex);
            } finally {
                m_splasherThread = null;
            }
        }
        getContentPane().removeAll();
        removeAll();
        dispose();
    }

    /////////////////////////////////////////////////////////////////////
    //// IMPLEMENTATION OF RUNNABLE INTERFACE ///////////////////////////
    /////////////////////////////////////////////////////////////////////
    public void run() {
        try {
            if (m_listener != null) {
                m_listener.startProcessing();
            }
            // An interrupt only cuts the wait short; dispose still runs afterwards.
            Thread.sleep(m_nSplashTimeInMilliseconds);
        } catch (InterruptedException iex) {
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        dispose();
    } // run

    /////////////////////////////////////////////////////////////////////
    //// PRIVATE METHODS ////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////
    private void init() {
        // These defaults are used only when no splash image is found, leaving an empty icon label.
        int nWidth = 300;
        int nHeight = 200;
        try {
            JPanel panel = new JPanel(new BorderLayout(1, 1));
            panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

            m_splashIcon = VWSplashWindow.this.getSplashIcon();
            if (m_splashIcon != null) {
                m_iconLabel = new JLabel(m_splashIcon);
                nWidth = m_splashIcon.getIconWidth();
                // The window is 20 pixels taller than the image, to leave room for the status
                // panel.
                nHeight = m_splashIcon.getIconHeight() + 20;
                Image image = m_splashIcon.getImage();
                if (image != null) {
                    // use the color of a pixel near the bottom of the image as the panel background
                    int[] pixels = new int[1];
                    // y is nHeight - 40, which is 20 pixels above the image's bottom edge at x =
                    // 0. For a 400x300 icon the window is 400x320 and the pixel sampled is (0,
                    // 280). grabPixels waits for that pixel, and the ALLBITS check keeps the
                    // default background if loading did not complete.
                    PixelGrabber pg = new PixelGrabber(image, 0, nHeight - 40, 1, 1, pixels, 0, 1);
                    if (pg.grabPixels() && ((pg.getStatus() & ImageObserver.ALLBITS) != 0)) {
                        panel.setBackground(new Color(pixels[0]));
                    }
                }
            }
            else {
                m_iconLabel = new JLabel();
            }
            panel.add(m_iconLabel, BorderLayout.CENTER);

            JPanel statusPanel = new JPanel(new BorderLayout());
            statusPanel.setBackground(Color.white);
            m_status = new JLabel();
            m_status.setHorizontalAlignment(SwingConstants.CENTER);
            statusPanel.add(m_status, BorderLayout.NORTH);
            m_message = new JLabel();
            m_message.setHorizontalAlignment(SwingConstants.CENTER);
            statusPanel.add(m_message, BorderLayout.SOUTH);

            panel.add(statusPanel, BorderLayout.SOUTH);
            getContentPane().setLayout(new BorderLayout(10, 10));
            getContentPane().add(panel, BorderLayout.CENTER);
            setSize(nWidth, nHeight);
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the window; a 400x320 window on a 1920x1080 screen lands at (760, 380).
            setLocation((screenDim.width - nWidth) / 2, (screenDim.height - nHeight) / 2);
            // Showing here makes the window visible as soon as it is constructed, before start is
            // called.
            show();
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // init

    /**
     * Tries the most specific image first. For a fr_CA locale it loads splash_screen_fr_CA.jpg,
     * then splash_screen_fr.jpg, then splash_screen_en_US.jpg. It also stores each attempt in
     * m_splashIcon and returns null when all three fail.
     */
    private ImageIcon getSplashIcon() {
        String fileName = "splash_screen";
        Locale locale = Locale.getDefault();
        m_splashIcon = VWImageLoader.createImageIconNoMessage(fileName + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".jpg");
        if (m_splashIcon == null) {
            m_splashIcon = VWImageLoader.createImageIconNoMessage(fileName + "_" + locale.getLanguage() + ".jpg");
        }
        if (m_splashIcon == null) {
            m_splashIcon = VWImageLoader.createImageIconNoMessage(fileName + "_en_US.jpg");
        }
        if (m_splashIcon == null)
            System.out.println("[WARNING] Could not find " + fileName + " image file! Locale = " + locale);
        return m_splashIcon;
    } // getSplashIcon

    /**
     * A null argument clears that label rather than keeping its previous text.
     */
    private void updateStatus(String status, String message) {
        if (status != null)
            m_status.setText(status);
        else
            m_status.setText("");
        if (message != null)
            m_message.setText(message);
        else
            m_message.setText("");
    } // updateStatus
} // class VWSplashWindow
