/*
 * Stand-in for the content repository UI toolkit (com.filenet.wcm.toolkit.client.ui), which is not
 * available: plain Swing dialogs over the repository stand-in (com.filenet.wcm.api).
 */
package com.filenet.wcm.toolkit.client.ui.dlg;

import com.filenet.wcm.api.BaseObjects;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.VersionSeries;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Shows the versions of a document: number, status, creator and date.
 */
public class WcmDlgVersionListDialog
{
	private static final String[] STATUS = { "", "Released", "In Process", "Reservation", "Superseded" };

	private Frame m_parent;
	private Document m_document;

	public WcmDlgVersionListDialog(Frame parent, Document document)
	{
		m_parent = parent;
		m_document = document;
	}

	public int showDialog(Container parent)
	{
		VersionSeries series = (VersionSeries) ((Property) m_document.getProperties(
			new String[] { "VersionSeries" }).get(0)).getValue();
		BaseObjects versions = series.getVersions();
		Object[][] rows = new Object[versions.size()][];
		for (int i = 0; i < rows.length; i++)
		{
			Document doc = (Document) versions.get(i);
			int status = doc.getPropertyIntValue("VersionStatus");
			rows[i] = new Object[] { doc.getPropertyStringValue("MajorVersionNumber") + "."
				+ doc.getPropertyStringValue("MinorVersionNumber"), STATUS[status],
				doc.getPropertyStringValue("Creator"), doc.getPropertyStringValue("DateLastModified") };
		}
		return showTable(parent != null ? parent : m_parent, "Versions of " + m_document.getName(),
			new String[] { "Version", "Status", "Creator", "Modified" }, rows);
	}

	/**
	 * Shows a table in a modal dialog with a Close button.
	 * @return 0
	 */
	static int showTable(Container parent, String title, String[] columns, Object[][] rows)
	{
		Window owner = parent == null ? null : parent instanceof Window ? (Window) parent
			: SwingUtilities.getWindowAncestor(parent);
		final JDialog dlg = new JDialog(owner, title);
		dlg.setModal(true);
		JTable table = new JTable(rows, columns);
		table.setEnabled(false);
		dlg.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				dlg.dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(close);
		dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
		dlg.pack();
		dlg.setLocationRelativeTo(owner);
		dlg.setVisible(true);
		return 0;
	}
}
