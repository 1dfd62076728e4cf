package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public
class
	VWAboutHelper

	extends
		JDialog

	implements
		ActionListener
{
	private Frame					m_parentFrame = null;
	private String					m_productName = null;
	private ImageIcon				m_icon        = null;
	/**
	 * Font for the third-party text pane; when still null during init, one is built from the
	 * resource font name and size.
	 */
	private Font					m_copyrightFont = null;
	/**
	 * Kept so actionPerformed can tell events from the OK button apart from any others.
	 */
	private JButton					m_OKButton    = null;

	public
	VWAboutHelper(

		Frame			parentFrame,
		String			productName,
		ImageIcon		icon
	)
	{
		// Modal, so display blocks the caller until OK hides the dialog.
		super(parentFrame, true);
		try
		{
			m_parentFrame = parentFrame;
			m_productName = productName;
			m_icon        = icon;
			init();
		}
		catch(
			Exception ex
		)
		{
			// A failure inside init is only logged, so the dialog is still constructed even if
			// only partly built.
			VWDebug.logException(ex);
		}
	}

	public
	void
	display()
	{
		setVisible(true);
	}

	/**
	 * Overrides the dialog's setFont to store a font only for the third-party text pane, ignoring
	 * null and leaving the dialog's own font unchanged; because init runs in the constructor, a
	 * font set afterwards is not applied to the pane already built.
	 */
	public
	void
	setFont(
		Font			newFont
	)
	{
		if (newFont != null)
		{
			m_copyrightFont = newFont;
		}
	}

	// Hides the dialog
	public
	void
	windowClosing(
		WindowEvent		event
	)
	{
		setVisible(false);
	}

	// BEGIN: ActionListener interface implementation method
	public
	void
	actionPerformed(
		ActionEvent			event
	)
	{
		if (event.getSource() == m_OKButton)
		{
			setVisible(false);
		}
	}
	// END: ActionListener interface implementation method

	private
	void
	init()
	{
		JLabel					companyLabel = null;
		JLabel					fullProductNameLabel = null;
		JLabel					localizedDateTimeLabel = null;
		JLabel					copyrightLabel = null;
		String          		thirdPartyCopyright = null;
		String          		title = null;

		try
		{
			companyLabel = new JLabel(
				VWIDMBaseFactory.instance().getVWString(0).toString()
			);
			fullProductNameLabel = new JLabel(
				VWIDMBaseFactory.instance().getVWString(10).toString(m_productName)
			);
			localizedDateTimeLabel = new JLabel(
				getLocalizedBuildTime()
			);
			copyrightLabel = new JLabel(
				VWIDMBaseFactory.instance().getVWString(1).toString()
			);
			thirdPartyCopyright = VWIDMBaseFactory.instance().getVWString(15).toString();

			title = VWIDMBaseFactory.instance().getVWString(9).toString(m_productName);
		}
		catch(
			Exception ex
		)
		{
			VWDebug.logException(ex);
		}

		// Prepare for initialization of various UI attributes and properties of this...
		boolean					bIs3rdPartyCopyright = false;
		// The scroll pane and the choice of size resource depend on this flag; a failed lookup
		// leaves the text null, so the pane is omitted.
		if (   (thirdPartyCopyright != null)
			&& (thirdPartyCopyright.length() > 0) )
		{
			bIs3rdPartyCopyright = true;
		}
		// Attach layout manager...
		getContentPane().setLayout(new BorderLayout(10,10));
		setTitle(
			title
		);
		Dimension dim = null;
		if ( bIs3rdPartyCopyright )
		{
			dim = VWStringUtils.stringToDimension(VWResource.s_aboutBoxDialogDim);
		}
		else
		{
			dim = VWStringUtils.stringToDimension(VWResource.s_aboutBoxWithout3rdPartyCopyrightDialogDim);
		}

		// Falls back to 475 by 350 pixels when the resource string cannot be turned into a
		// Dimension.
		if ( dim == null )
		{
			dim = new Dimension(475,350);
		}
		setSize(dim);
		setVisible(false);
		// Called before the dialog is shown so it opens centred over the parent frame, or on
		// screen when the parent is null.
		setLocationRelativeTo(m_parentFrame);

		// Column 1, row 1 of the main panel holds the message labels, to the right of the icon.
		GridBagConstraints standard = new GridBagConstraints();
		standard.gridx = 1;
		standard.gridy = 1;
		standard.anchor = GridBagConstraints.WEST;
		standard.insets = new Insets(10,10,0,0);
		standard.weightx = 0.7;
		// Use this one for the icon...
		GridBagConstraints iconValues = new GridBagConstraints();
		// Column 0 in the same row as the messages puts the icon on their left; its smaller
		// weightx gives it less of any extra width.
		iconValues.gridx = 0;
		iconValues.gridy = 1;
		iconValues.anchor = GridBagConstraints.WEST;
		iconValues.insets = new Insets(0,20,0,0);
		iconValues.weightx = 0.1;
		// Use this one for the text window...
		GridBagConstraints textWin = new GridBagConstraints();
		// Used only inside the separate scroll panel, whose own grid places the text pane; BOTH
		// fill together with weighty lets the pane take up spare space.
		textWin.gridx = 1;
		textWin.gridy = 2;
		textWin.anchor = GridBagConstraints.WEST;
		textWin.fill = GridBagConstraints.BOTH;
		textWin.insets = new Insets(0,50,0,0);
		textWin.weightx = 0.7;
		textWin.weighty = 0.3;

		JPanel mainPanel = new JPanel(
			new GridBagLayout()
		);
		JLabel iconLabel = new JLabel(
			m_icon
		);
		mainPanel.add(
			iconLabel,
			iconValues
		);

		companyLabel.setForeground(Color.black);
		fullProductNameLabel.setForeground(Color.black);
		localizedDateTimeLabel.setForeground(Color.black);
		copyrightLabel.setForeground(Color.black);

		// Each label is in its own row of a single column
		JPanel msgPanel = new JPanel(
			new GridLayout(
				6,
				1
			)
		);
		// The explicit indexes 0 to 5 follow the order of adding, so the blank labels at 1 and 4
		// act as spacer rows.
		msgPanel.add(
			companyLabel,
			0
		);
		msgPanel.add(
			new JLabel(),
			1
		);
		msgPanel.add(
			fullProductNameLabel,
			2
		);
		msgPanel.add(
			localizedDateTimeLabel,
			3
		);
		msgPanel.add(
			new JLabel(),
			4
		);
		msgPanel.add(
			copyrightLabel,
			5
		);
		mainPanel.add(
			msgPanel,
			standard
		);
		// North keeps the icon and labels at the top; Center is filled only when the third-party
		// pane exists.
		getContentPane().add(
			"North",
			mainPanel
		);

		if( bIs3rdPartyCopyright )
		{
			JPanel m_scrollPanel = new JPanel(
				new GridBagLayout()
			);
			JTextPane textPane = new JTextPane();
			if ( thirdPartyCopyright != null )
			{
				textPane.setText(
					thirdPartyCopyright
				);
			}
			textPane.setEditable( false );
			// Putting the caret at the start makes the scroll pane open on the top of the text
			// rather than its end.
			textPane.setCaretPosition( 0 );
			try
			{
				if ( m_copyrightFont == null )
				{
					String				fontName = VWResource.s_timesNewRomanFont;
					// A non-numeric size resource throws here; the empty catch below then leaves
					// the pane on its default font.
					int					fontSize = Integer.valueOf(VWResource.s_3rdPartyCopyrightFontSize).intValue();
					m_copyrightFont = createFont(
						fontName,
						fontSize
					);
				}
				textPane.setFont( m_copyrightFont );
			}
			catch(
				Exception ex
			)
			{
			}
			m_scrollPanel.add(
				new JScrollPane(
					textPane
				),
				textWin
			);
			getContentPane().add(
				"Center",
				m_scrollPanel
			);
		}
		// The empty side panels only add horizontal padding around the centre.
		getContentPane().add( "East", new JPanel() );
		getContentPane().add( "West", new JPanel() );

		JPanel buttonPanel = new JPanel();
		m_OKButton = new JButton(
			VWResource.s_ok
		);
		m_OKButton.setSelected(true);
		m_OKButton.addActionListener(this);
		buttonPanel.add( m_OKButton );
		// Makes Enter press OK, which hides the dialog through actionPerformed.
		getRootPane().setDefaultButton(m_OKButton);
		getContentPane().add( "South", buttonPanel );
	}

	/**
	 * Parses a fixed timestamp string with the month/day/year mask and reformats it in the default
	 * locale's date-time style; if parsing fails, it logs the error and returns an empty string.
	 */
	private
	String
	getLocalizedBuildTime()
	{
		String					localizedDateTime = "";
		try
		{
			String	buildDateMask = "MM/dd/yyyy HH:mm:ss";
			SimpleDateFormat dateFormatter = new SimpleDateFormat(buildDateMask);
			Date buildDateTime = dateFormatter.parse("06/12/2008 15:39:01");
			localizedDateTime = DateFormat.getDateTimeInstance().format(buildDateTime);
		}
		catch (
			Exception ex
		)
		{
			VWDebug.logException(ex);
		}
		return localizedDateTime;
	}

	/**
	 * Returns a plain font of the given name and size, or null when the name is empty or the size
	 * is zero or negative; any exception, such as one from a null name, is rethrown as a
	 * VWException carrying both values.
	 */
	private
	Font
	createFont(
		String			name,
		int				size
	)
	throws
		VWException
	{
		try
		{
			Font				newFont = null;

			if ( (name.length() > 0) && (size > 0) )
			{
				newFont = new Font(name,Font.PLAIN,size);
				if ( newFont != null )
				{
					return newFont;
				}
			}
			return null;
		}
		catch(
			Exception ex
		)
		{
			throw new VWException(
				"VWAboutHelper.invalidFont",
				"An error occurred creating the font: {0}, {1}",
				name,
				new Integer( size ).toString()
			);
		}
	}

}
