/*
 * Shows a read-only log file path and a level combo box, and converts between `Level` values and
 * the four level strings shown to the user. The path is held as a file name plus a directory, and
 * the text field always displays the two joined. The folder button lets the user pick a new
 * directory while the file name is kept; the panel then reports the change through
 * `taskPropertyChanged`. In auto mode the controls are still created, so the getters and setters
 * keep working, but nothing is added to the panel and no folder button exists. `initLayout` must
 * run before any setter, because the setters use the controls it creates.
 */
package filenet.vw.apps.taskman.toolkit;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Logging Panel
 */
public class VWTaskLoggingPanel
    extends VWTaskTabPanel
    implements ActionListener
{

    /*
     * Members
     */
    
    String             m_logFileName    = null;
    /**
     * Directory part of the log path, set only through `setLogDirectory`; it pairs with
     * `m_logFileName`, which is set only by `setLogPath`.
     */
    File               m_logDirectory   = null;
    /**
     * Displays directory + separator + file name and is the source that `getLogPath` reads; it is
     * made non-editable only when the layout is built.
     */
    JTextField         m_loggingFile    = null;
    /**
     * Holds the four level strings in the order added by `initLayout`, so a new panel starts with
     * the first one (`Error`) selected.
     */
    JComboBox          m_loggingLevel   = null;
    /**
     * Stays null in auto mode, which is why `setEnabled` checks the mode before touching it.
     */
    JButton            m_folderButton   = null;
    /**
     * Built lazily on the first button press and then reused, so the chooser keeps its position
     * between openings.
     */
    JFileChooser       m_fileDialog     = null;
    
    /*
     * End of Members
     */
    
    /*
     * Constructors
     */

    /**
     * Default Constructor
     */
    public VWTaskLoggingPanel()
    {
        // With no path set, the text field stays empty, so `getLogPath` returns an empty string.
        super();
        initLayout();
    }

    /**
     * Constructor
     * 
     * @param logPath the logging path
     * @param logLevel the logging Level
     */
    public VWTaskLoggingPanel(String logPath,
                              Level logLevel)
    {
        // The controls must exist before the setters run; `setLogPath` can throw
        // `IllegalArgumentException` out of this constructor.
        super();
        initLayout();
        setLogPath(logPath);
        setLogLevel(logLevel);
    }

    /*
     * End of Constructors
     */

    /*
     * Methods
     */

    /**
     * Gets the Logging log path
     * 
     * @return the log path
     */
    public String getLogPath()
    {
        return m_loggingFile.getText().trim();
    }
    
    /**
     * Sets the logging Path
     * 
     * @param logPath
     */
    public void setLogPath(
                String logPath)
    {
            // You cannot just set the text. This needs to record the log file name and
            // working directory.
        
        File logFile = new File(logPath);
        // Rejects a path that names an existing directory, or one with no name part, because a
        // file name is needed to rebuild the path later.
        if(logFile.isDirectory() || logFile.getName().equals(""))
            throw new IllegalArgumentException("Unable to determine the log file name from the log path. Log path: " + logPath);

        // For example, "/var/log/pe.log" stores "pe.log" and the directory "/var/log". Calling
        // `getAbsoluteFile` first gives a bare name like "pe.log" the working directory as its
        // parent rather than null.
        m_logFileName = logFile.getName();
            setLogDirectory(logFile.getAbsoluteFile().getParentFile());
    }
    
    /**
     * Gets the Logging Level utilized
     * 
     * @return the logLevel
     */
    public Level getLogLevel()
    {
        // The combo box is filled only from the four resource strings and is set only to them, so
        // the chain below normally finds a match.
        String level = (String)m_loggingLevel.getSelectedItem();

        if(level.equals(VWResource.Error))
            return Level.SEVERE;
        if(level.equals(VWResource.Warning))
            return Level.WARNING;
        if(level.equals(VWResource.Information))
            return Level.INFO;
        if(level.equals(VWResource.DetailedInformation))
            return Level.FINEST;
            
        // Reached only when the selected text matches none of the four strings.
        return Level.OFF;
    }
    
    /**
     * Sets the Logging Level
     * 
     * @param level
     */
    public void setLogLevel(Level level)
    {
        // Mapping is lossy: `ALL`, `FINE` and `FINER` all select "Detailed Information", which
        // `getLogLevel` returns as `FINEST`. Any other level, such as `OFF`, leaves the current
        // selection unchanged.
        if(level.equals(Level.SEVERE))
        {
            m_loggingLevel.setSelectedItem(VWResource.Error);
        }
        else if(level.equals(Level.WARNING))
        {
            m_loggingLevel.setSelectedItem(VWResource.Warning);
        }
        else if(level.equals(Level.INFO))
        {
            m_loggingLevel.setSelectedItem(VWResource.Information);
        }
        else if(level.equals(Level.ALL) ||
                level.equals(Level.FINE) ||
                level.equals(Level.FINER) ||
                level.equals(Level.FINEST))
        {
            m_loggingLevel.setSelectedItem(VWResource.DetailedInformation);
        }
    }

    /*
     * VWTaskTabPanel Methods
     */
    
    /**
     * Enable or disable this panel
     * 
     * @param enable true if enable and false if not
     */
    public void setEnabled(boolean enable) 
    { 
            // In auto mode this does nothing, and it never calls the superclass `setEnabled`.
            if(VWTaskCore.getInstance().isAutoMode() == false)
            {
                m_loggingLevel.setEnabled(enable); 
                m_folderButton.setEnabled(enable);
            }
    }
    
    /*
     * End of VWTaskTabPanel Methods
     */
    
    /*
     * End of Methods
     */
    
    /*
     * ActionListener Interface
     */
    
    /**
     * @see java.awt.event.ActionListener
     */
    public void actionPerformed(ActionEvent actionevent) 
    {
        String command = actionevent.getActionCommand();
        Object objSource = actionevent.getSource();
        
        try
        {
            // There is only one button that we are looking for, the folder button.
            
            if(m_fileDialog == null)
            {
                    // Opens first at the parent of the current log path; when the path is empty,
                    // that parent is null and `JFileChooser` uses its default directory.
                    m_fileDialog = new JFileChooser(new File(getLogPath()).getParentFile());
                // Only a directory is chosen, because the file name from `setLogPath` is kept.
                m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                m_fileDialog.setApproveButtonText(VWResource.Select);
                m_fileDialog.setDialogTitle(VWResource.SelectADirectory);
            }

                // Cancelling or closing the chooser leaves the path unchanged and sends no
                // notification.
                if(m_fileDialog.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
                        return;
            
                File selectedFile = m_fileDialog.getSelectedFile();
                if(selectedFile == null)
                        return;
            
                // Replaces only the directory; for example, picking "/tmp" turns "/var/log/pe.log"
                // into "/tmp/pe.log".
                setLogDirectory(selectedFile);
                taskPropertyChanged(VWResource.LogFile);
        }
        catch(Exception e)
        {
            // Any failure is shown to the user instead of being thrown out of the event handler.
            VWTaskCore.getInstance().displayError(e);
        }
    }

    /*
     * End of ActionListener Interface
     */
    
    /*
     * Private Methods
     */
    
    private void setLogDirectory(File directory)
    {
        m_logDirectory = directory;
        String dirPath = m_logDirectory.getAbsolutePath();
        // A root such as "/" already ends with the separator, so none is added; "/tmp" becomes
        // "/tmp/".
        if(!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        m_loggingFile.setText(dirPath + m_logFileName);
    }
    
    /**
     * GUI initialization
     */
    private void initLayout()
    {
        m_loggingFile    = new JTextField();
        Vector logLevels = new Vector();
        logLevels.add(VWResource.Error);
        logLevels.add(VWResource.Warning);
        logLevels.add(VWResource.Information);
        logLevels.add(VWResource.DetailedInformation);
        m_loggingLevel   = new JComboBox(logLevels);

        // In auto mode the panel is left with no layout and no children.
        if(VWTaskCore.getInstance().isAutoMode() == false)
        {
            // Create Main Panel and ToolbarBorder
            VWTaskTabPanel panel           = new VWTaskTabPanel(new GridBagLayout());
            VWToolbarBorder borderPanel    = new VWToolbarBorder(VWResource.Logging, SwingConstants.HORIZONTAL, panel);

            GridBagConstraints c = new GridBagConstraints();

            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = 1;
            c.insets = new Insets(10, 10, 0, 0);
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.gridx = 0;
            // `gridy` starts at `RELATIVE` (-1), so this increment puts the first row at 0.
            c.gridy++;
            
            // Log file text field
            m_loggingFile.setEditable(false);
            panel.add(new JLabel(VWResource.LogFile + ":"), c);
            c.weighty = 0.0;
            c.weightx = 1.0;
            c.gridx = 1;
            panel.add(m_loggingFile, c, false);
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.gridx = 2;
            c.insets = new Insets(10, 5, 0, 5);
            m_folderButton = VWImageLoader.createIconButton("folder.gif", VWResource.SelectLogFileLocation);
            m_folderButton.addActionListener(this);
            panel.add(m_folderButton, c);

            c.insets = new Insets(10, 10, 0, 5);
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.gridx = 0;
            c.gridy++;

            panel.add(new JLabel(VWResource.LoggingLevel + ":"), c);
            c.weighty = 0.0;
            c.weightx = 1.0;
            c.gridx = 1;

            panel.add(m_loggingLevel, c);
            
            // add a blank strut as padding
            c.insets = new Insets(0, 0, 0, 0);
            // The strut takes all extra vertical space (`weighty` 1), so the two rows stay pinned
            // to the top.
            c.weighty = 1.0;
            c.weightx = 1.0;
            c.gridx = 0;
            c.gridwidth = 2;
            c.gridy++;
            
            Component tempComponent = Box.createHorizontalStrut(0);            
            panel.add(tempComponent, c);
            
            setLayout(new BorderLayout());
        
            add(borderPanel, BorderLayout.CENTER);
        }
    }

    /*
     * End of Private Methods
     */
}
