/*
 * Hosts a search category panel inside a titled toolbar border, with a scroll pane around it, and
 * forwards listener, search and session calls to that panel. init must run first, because every
 * forwarding method does nothing while the category panel is null. Passing a null session tears
 * the pane down, so the forwarding calls do nothing again afterwards. main is a standalone driver:
 * it logs on with the command-line arguments, builds a frame, then calls init and setSession
 * before it shows the frame.
 */
package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VWAdminSearchPane extends JPanel
{
	/**
	 * Created only by init and cleared by setSession(null); each forwarding method checks it for
	 * null first.
	 */
	private VWAdminSearchCategoryPanel m_searchCategoryPanel;

	private VWToolbarBorder m_border;

	public VWAdminSearchPane()
	{
		m_searchCategoryPanel = null;
		m_border = null;
	}

	public void init(Frame parentFrame)
	{
		try
		{
			setLayout(new BorderLayout());

			m_border = new VWToolbarBorder(VWResource.s_searchPane, 0);
			add(m_border, BorderLayout.CENTER);

			m_searchCategoryPanel = new VWAdminSearchCategoryPanel(parentFrame, this);
			m_searchCategoryPanel.setDoubleBuffered(true);
			m_searchCategoryPanel.setOpaque(true);
			// The preferred size is parsed from a resource string; when parsing yields null, it
			// falls back to 550x350.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_searchPanePrefDim);
			if (dim == null)
				dim = new Dimension(550, 350);
			m_searchCategoryPanel.setPreferredSize(new Dimension(dim.width, dim.height));
			// The minimum size comes from its own resource string and falls back to 550x200, so
			// only the height differs from the preferred default.
			dim = VWStringUtils.stringToDimension(VWResource.s_searchPaneMinDim);
			if (dim == null)
				dim = new Dimension(550, 200);
			m_searchCategoryPanel.setMinimumSize(new Dimension(dim.width, dim.height));
			BorderLayout m_clientLayout = new BorderLayout();
			JPanel panel = m_border.getClientPanel();
			panel.setLayout(m_clientLayout);
			panel.add(new JScrollPane(m_searchCategoryPanel), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			// Any failure is only logged, so the pane can be left partly built, for example with
			// the border added but no category panel, which makes the later calls do nothing.
			VWDebug.logException(ex);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			VWDebug.init(VWLogger.ERROR);

			// Fewer than three arguments always prints the usage text; the "?" test only matters
			// when three or more arguments are given.
			if ((args.length < 3) || ((args.length > 0) && (VWStringUtils.compare(args[0], "?") == 0)))
			{
				System.out.println("Usage:  VWAdminSearchPane username password routername");
				System.exit(1);
			}

			// logon
			VWSession session = new VWSession();
			// The arguments are used in order as user name, password and router name.
			session.logon(args[0], args[1], args[2]);

			// create main frame
			VWDriverFrame frame = new VWDriverFrame();
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_searchPanePrefDim);
			if (dim == null)
				dim = new Dimension(550, 350);
			frame.setSize(dim.width, dim.height);
			frame.setLayout(new BorderLayout(0, 0));

			VWAdminSearchPane panel = new VWAdminSearchPane();
			// init must come before setSession, because setSession only forwards the session once
			// the category panel exists.
			panel.init(frame);
			panel.setSession(session);
			frame.add(panel, BorderLayout.CENTER);

			// show frame
			frame.show();
		}
		catch (Exception ex)
		{
			System.out.println(ex.getLocalizedMessage());
		}
	}

	public void addPerformSearchListener(IVWAdminPerformSearchListener apsl)
	{
		if (m_searchCategoryPanel != null)
			m_searchCategoryPanel.addPerformSearchListener(apsl);
	}

	public void removePerformSearchListener(IVWAdminPerformSearchListener apsl)
	{
		if (m_searchCategoryPanel != null)
			m_searchCategoryPanel.removePerformSearchListener(apsl);
	}

	public void performFindNow()
	{
		if (m_searchCategoryPanel != null)
			m_searchCategoryPanel.performFindNow();
	}

	public void performNewSearch()
	{
		if (m_searchCategoryPanel != null)
			m_searchCategoryPanel.performNewSearch();
	}

	public void setSession(VWSession session)
	{
		if (m_searchCategoryPanel != null)
		{
			m_searchCategoryPanel.setSession(session);
			// After the null session is forwarded, the panel's references are released and both
			// fields are dropped, so init must run again before the pane is usable.
			if (session == null)
			{
				m_searchCategoryPanel.removeReferences();
				m_searchCategoryPanel = null;
				m_border = null;
			}
		}
	}

}
