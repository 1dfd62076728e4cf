/*
 * Holds the message pane and the search result pane as tabs placed along the bottom. Every console
 * status event it receives is forwarded to both panes in turn.
 */
package filenet.sim.toolkit.console.info;

import filenet.sim.toolkit.console.IVWSIMConsoleStatusListener;
import filenet.sim.toolkit.console.VWSIMConsoleStatusEvent;
import filenet.sim.toolkit.console.resources.VWSIMResource;

import javax.swing.JTabbedPane;

/**
 * The console's lower pane: the message list and the search results, each on its own tab.
 */
public class VWSIMConsoleInfoPane extends JTabbedPane implements IVWSIMConsoleStatusListener
{
	private VWSIMConsoleMessagePane m_messagePane = new VWSIMConsoleMessagePane();
	private VWSIMConsoleSearchResultPane m_searchResultPane = new VWSIMConsoleSearchResultPane();

	public VWSIMConsoleInfoPane()
	{
		super(JTabbedPane.BOTTOM);
		addTab(VWSIMResource.Message, m_messagePane);
		addTab(VWSIMResource.SearchResults, m_searchResultPane);
	}

	public void consoleStatusChanged(VWSIMConsoleStatusEvent evt)
	{
		m_messagePane.consoleStatusChanged(evt);
		m_searchResultPane.consoleStatusChanged(evt);
	}

	/**
	 * Removes the tabs first, then asks each pane to release its own resources.
	 */
	public void releaseResources()
	{
		removeAll();
		m_messagePane.releaseResources();
		m_searchResultPane.releaseResources();
	}
}
