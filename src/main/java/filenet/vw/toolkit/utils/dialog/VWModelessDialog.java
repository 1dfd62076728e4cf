package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWUserInfo;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * A general dialog class for VWS Modeless user dialogs.
 */
public class VWModelessDialog extends JDialog
{
	public static final int POSITION_CENTERED = 0;

	public static final int POSITION_TOP_LEFT = 1;

	public static final int POSITION_TOP_RIGHT = 2;

	public static final int POSITION_BOTTOM_LEFT = 3;

	public static final int POSITION_BOTTOM_RIGHT = 4;

	/**
	 * Pixel margin kept between the dialog and the screen edges.
	 */
	private static final int POSITION_BUFFER = 20;

	protected Container m_parentContainer = null;

	protected VWSessionInfo m_sessionInfo = null;

	/**
	 * Constructor.
	 * 
	 * @param parentFrame
	 *            Frame object.
	 * @param sessionInfo
	 *            Session context information.
	 */
	public VWModelessDialog(Frame parentFrame, VWSessionInfo sessionInfo)
	{
		super(parentFrame);
		m_parentContainer = parentFrame;
		m_sessionInfo = sessionInfo;
	}

	/**
	 * Constructor.
	 * 
	 * @param parentDialog
	 *            Dialog object.
	 * @param sessionInfo
	 *            Session context information.
	 */
	public VWModelessDialog(Dialog parentDialog, VWSessionInfo sessionInfo)
	{
		// Like the frame constructor, a dialog parent leaves this window modeless.
		super(parentDialog, false);
		m_parentContainer = parentDialog;
		m_sessionInfo = sessionInfo;
	}

	/**
	 *  Prepare for unload.
	 */
	public void removeReferences()
	{
		m_parentContainer = null;
	}

	/**
	 * Saves the dialog's position and size to the current user's info using the specified keys.
	 * Saves the app's location to the position key and size to the size key.
	 * 
	 * @param positionKey String object.
	 * @param sizeKey String object.
	 */
	protected void saveWindowPosition(String positionKey, String sizeKey)
	{
		try
		{
			// current user's info, which stores the window settings
			VWUserInfo vwUserInfo = null;
			// Throws if no session info was given; the surrounding catch swallows it and nothing
			// is saved.
			if (m_sessionInfo.getSession() != null)
				vwUserInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
			
			if (vwUserInfo != null)
			{
				// save location of app
				if (positionKey != null && positionKey.length() > 0)
				{
					Point location = getLocation();
					// Location is stored in the same "width,height" text form as sizes so
					// stringToDimension can read it back.
					String sPosition = VWStringUtils.dimensionToString(location.x, location.y);
					vwUserInfo.setFieldValue(positionKey, sPosition);
				}
				
				// save size of app
				if (sizeKey != null && sizeKey.length() > 0)
				{
					Dimension size = getSize();
					String sSize = VWStringUtils.dimensionToString(size.width, size.height);
					vwUserInfo.setFieldValue(sizeKey, sSize);
				}
				
				vwUserInfo.save();
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Sets the dialog's position and size relative to the specified
	 * application width, height, and position.
	 * 
	 * @param nAppWidth int
	 * @param nAppHeight int
	 * @param nPosition int
	 */
	protected void updateWindowPosition(int nAppWidth, int nAppHeight, int nPosition)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point location = getLocation();
		
		// An app wider than the screen is shrunk to screen width minus 20 and placed 20 from the
		// left, whatever the requested position.
		if (screenSize.width > nAppWidth)
		{
			switch (nPosition)
			{
			case POSITION_CENTERED:
				location.x = (screenSize.width - nAppWidth) / 2;
				break;
				
			case POSITION_TOP_LEFT:
			case POSITION_BOTTOM_LEFT:
				location.x = POSITION_BUFFER;
				break;
				
			case POSITION_TOP_RIGHT:
			case POSITION_BOTTOM_RIGHT:
				location.x = screenSize.width - nAppWidth - POSITION_BUFFER;
				break;
			}
		}
		else
		{
			// set size of app smaller than screen size
			nAppWidth = screenSize.width - POSITION_BUFFER;
			location.x = POSITION_BUFFER;
		}
		
		if (screenSize.height > nAppHeight)
		{
			switch (nPosition)
			{
			case POSITION_CENTERED:
				location.y = (screenSize.height - nAppHeight) / 2;
				break;
				
			case POSITION_TOP_LEFT:
			case POSITION_TOP_RIGHT:
				location.y = POSITION_BUFFER;
				break;
				
			case POSITION_BOTTOM_LEFT:
			case POSITION_BOTTOM_RIGHT:
				// Bottom placement leaves 60 pixels below rather than the 20 pixel buffer.
				location.y = screenSize.height - nAppHeight - 60;
				break;
			}
		}
		else
		{
			// set size of app smaller than screen size
			nAppHeight = screenSize.height - POSITION_BUFFER;
			location.y = POSITION_BUFFER;
		}
		
		// Apply size and location of application
		setSize(nAppWidth, nAppHeight);
		setLocation(location);
	}

	/**
	 * Sets the dialog's position and size using the current user's info and specified keys.
	 * Retrieves the app's location from the position key and size from the size key.
	 * 
	 * @param positionKey String object.
	 * @param sizeKey String object.
	 */
	protected boolean updateWindowPosition(String positionKey, String sizeKey)
	{
		// current user's info, which stores the window settings
		VWUserInfo vwUserInfo = null;
		boolean bSuccessful = true;
		
		try
		{
			if (m_sessionInfo.getSession() != null)
				vwUserInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
		}
		catch (Exception e)
		{
			return false;
		}
		
		if (vwUserInfo == null)
			return false;
		
		// Restore location/ size of app if entries exist
		if (sizeKey != null && sizeKey.length() > 0)
		{
			try
			{
				// Each key is restored independently; a missing or unparsable value fails only its
				// own step and makes the result false.
				String sSize = (String) vwUserInfo.getFieldValue(sizeKey);
				Dimension size = VWStringUtils.stringToDimension(sSize);
				setSize(size);
			}
			catch (Exception e)
			{
				bSuccessful = false;
			}
		}
		
		if (positionKey != null && positionKey.length() > 0)
		{
			try
			{
				String sPosition = (String) vwUserInfo.getFieldValue(positionKey);
				Dimension position = VWStringUtils.stringToDimension(sPosition);
				setLocation(position.width, position.height);
			}
			catch (Exception e)
			{
				bSuccessful = false;
			}
		}
		
		// Clamping runs only when both restores succeeded, so a partial restore is left as read.
		if (bSuccessful)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension appSize = getSize();
			Point location = getLocation();
			
			// Clamps to the screen minus the buffer, e.g. a 2000 wide dialog on a 1920 screen
			// becomes 1900.
			if (appSize.width > screenSize.width - POSITION_BUFFER)
				appSize.width = screenSize.width - POSITION_BUFFER;
			
			if (appSize.height > screenSize.height - POSITION_BUFFER)
				appSize.height = screenSize.height - POSITION_BUFFER;
			
			setSize(appSize);
			
			// Off-screen edges are pulled back with a 20 pixel gap, e.g. x 1500 with width 600 on
			// a 1920 screen becomes 1300.
			if (location.x + appSize.width > screenSize.width)
				location.x = screenSize.width - (appSize.width + POSITION_BUFFER);
			
			if (location.y + appSize.height > screenSize.height)
				location.y = screenSize.height - (appSize.height + POSITION_BUFFER);
			
			setLocation(location);
		}
		
		return bSuccessful;
	}

}
