package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Loads the task manager (possibly through the task manager's class loader): in auto start or
 * auto stop mode it starts or stops the services marked for it without a window, otherwise it
 * opens the task manager window, which ends the process when it is closed.
 */
public class VWTaskManagerLoader
{
	public VWTaskManagerLoader() throws Exception
	{
		// Boolean.getBoolean reads system properties such as -DTaskManager.AutoStart=true; any
		// value but "true", in any case, is false.
		boolean autoStart = Boolean.getBoolean("TaskManager.AutoStart");
		boolean autoStop = Boolean.getBoolean("TaskManager.AutoStop");
		VWTaskApplicationSettings appSettings = VWTaskApplicationSettings.getInstance();
		final VWTaskCore core = VWTaskCore.getInstance();

		if (autoStart || autoStop)
		{
			// No frame; the third argument is true only in auto start or auto stop mode.
			core.init(null, appSettings, true);
			// Auto start wins when both properties are set.
			if (autoStart)
				core.autoStartTasks();
			else
				core.autoStopTasks();
			VWTaskCore.releaseStaticReferences();
			return;
		}

		final JFrame frame = new JFrame(VWResource.ProcessTaskManager);
		// Closing is handled by the listener below, so that the application file is written before
		// the process exits.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				core.updateApplicationFile();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setSize(800, 600);
		core.init(frame, appSettings, false);
		// Shown later on the event thread, after init has set up the frame.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}
}
