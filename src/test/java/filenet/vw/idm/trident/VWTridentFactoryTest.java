/*
 * Tests the content factory with each test getting a fresh factory, library and root folder from
 * setUp. setUp points wcm.store.dir at a new temp directory, so documents from one test never
 * appear in another and listings can expect exact counts. Documents are added through add, which
 * calls the library's createDocument directly. They are then read back through factory lookups,
 * check-out and check-in, folder listings, stored searches, the browse dialog, folder opening and
 * the expression parser. Tests that open windows are skipped on a headless display.
 */
package filenet.vw.idm.trident;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.api.VersionSeries;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.IVWIDMResourceIds;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.toolkit.expr.VWIDMExprParser;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import com.filenet.wcm.toolkit.util.WcmEncodingUtil;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The content factory over the repository stand-in, kept in a new folder for each test.
 */
public class VWTridentFactoryTest
{
	/**
	 * Factory built from the workplace arguments in setUp; the first test checks its concrete
	 * class.
	 */
	private IVWIDMFactory m_factory;
	private IVWIDMLibrary m_lib;
	/**
	 * Root folder "/" of the ObjectStore library, the parent of every document that add creates.
	 */
	private IVWIDMFolder m_root;

	@Before
	public void setUp() throws Exception
	{
		File dir = Files.createTempDirectory("wcm").toFile();
		// Set before the factory is created, so the repository it opens uses this test's
		// directory.
		System.setProperty("wcm.store.dir", dir.getPath());
		m_factory = VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[] { "/webApp=WORKPLACE", "/name=tester" }));
		m_lib = m_factory.getIDMLibrary("ObjectStore");
		m_root = m_lib.getFolder("/");
	}

	private IVWIDMDocument add(String docClass, String title, String content) throws Exception
	{
		// The file name is the title plus .txt and DocumentTitle is the title, which is what
		// getLabel reports later; docClass is passed on as given, null included.
		return ((VWIDMTridentLibrary) m_lib).createDocument(docClass, m_root, title + ".txt",
			new String[] { "DocumentTitle", "MimeType" }, new Object[] { title, "text/plain" }, null, null, null,
			content.getBytes("UTF-8"));
	}

	@Test
	public void workplaceArgumentsGiveTheFactoryAndTitles() throws Exception
	{
		assertTrue(m_factory instanceof VWTridentFactory);
		assertEquals("Process Administrator", m_factory.getVWString(IVWIDMResourceIds.s_productNameAdmin).toString());
		// The trailing space is part of the expected designer name.
		assertEquals("Process Designer ", m_factory.getVWString(IVWIDMResourceIds.s_productNameDesigner).toString());
	}

	static Component find(Container c, Class cls, String... text)
	{
		// Depth-first search returning the first component of the class; when a text is given, the
		// match must also be an AbstractButton with that text, and the cast is reached only in
		// that case.
		for (Component child : c.getComponents())
		{
			if (cls.isInstance(child) && (text.length == 0 || text[0].equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container)
			{
				Component res = find((Container) child, cls, text);
				if (res != null)
					return res;
			}
		}
		return null;
	}

	@Test
	public void documentPickedInTheBrowseDialogBecomesAnAttachment() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		add(null, "Claim", "claim form");
		IVWIDMDialog dlg = m_factory.getBrowseDialog(null, 95, "&Select", null);
		// The answer is queued before showDialog is called so it can act once the dialog is shown;
		// 0 is the result expected after choosing Select.
		VWTridentDialogTest.answerLater("Select", "Claim");
		assertEquals(0, dlg.showDialog(null));
		IVWIDMItem picked = dlg.getSelectedItem();
		assertEquals(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT, picked.getType());

		// Round trip: the picked item becomes an attachment, and the factory turns the attachment
		// back into the same document with its label and content.
		VWAttachment att = picked.getVWAttachment();
		assertEquals("ObjectStore", att.getLibraryName());
		IVWIDMDocument doc = (IVWIDMDocument) m_factory.getIDMItemFromVWAttachment(att);
		assertEquals("Claim", doc.getLabel());
		assertEquals("claim form", new String(doc.getContents(), "UTF-8"));
	}

	@Test
	public void addedDocumentIsCheckedOutAndInAsANewVersion() throws Exception
	{
		IVWIDMDocument doc = add("WorkflowDefinition", "Loan", "version one");
		assertEquals("1.0", doc.getVersionNumber());
		assertTrue(doc.isWorkflowDefinition());
		assertTrue(doc.canCheckout());

		// checkoutNoUI returns the current content, and the document then allows check-in but not
		// a second check-out.
		assertEquals("version one", new String(doc.checkoutNoUI(), "UTF-8"));
		assertTrue(doc.isCheckedOut());
		assertTrue(doc.canCheckin());
		assertFalse(doc.canCheckout());

		// Checking in new bytes makes them the content and moves the version from 1.0 to 2.0.
		assertTrue(doc.checkin(null, "version two".getBytes("UTF-8"), false, "loan.pep"));
		assertFalse(doc.isCheckedOut());
		assertEquals("2.0", doc.getVersionNumber());
		assertEquals("version two", new String(doc.getContents(), "UTF-8"));
	}

	@Test
	public void fileCheckinSkipsAMissingPathAndStillChecksIn() throws Exception
	{
		IVWIDMDocument doc = add(null, "Report", "draft");
		doc.markCheckout();
		File page = File.createTempFile("page", ".txt");
		Files.write(page.toPath(), "final".getBytes("UTF-8"));
		// The second path does not exist; check-in still completes with the first file's content
		// "final" and version 2.0.
		doc.checkin(new String[] { page.getPath(), page.getPath() + ".missing" });
		assertFalse(doc.isCheckedOut());
		assertEquals("2.0", doc.getVersionNumber());
		assertEquals("final", new String(doc.getContents(), "UTF-8"));
	}

	@Test
	public void cancelledCheckoutKeepsTheVersion() throws Exception
	{
		IVWIDMDocument doc = add(null, "Memo", "first");
		doc.markCheckout();
		assertTrue(doc.canCancelCheckout());
		// Cancelling drops the check-out without a new version, so 1.0 stays.
		doc.cancelCheckoutNoUI();
		assertFalse(doc.isCheckedOut());
		assertEquals("1.0", doc.getVersionNumber());
	}

	@Test
	public void folderContentsAreListed() throws Exception
	{
		add("WorkflowDefinition", "Loan", "a");
		add(null, "Memo", "b");
		IVWIDMItem[] items = m_lib.getFolder("/").list();
		// The fresh store holds exactly these two documents, listed here with Loan first and Memo
		// second.
		assertEquals(2, items.length);
		assertEquals("Loan", items[0].getLabel());
		assertEquals("Memo", items[1].getLabel());

		// Filtering by WorkflowDefinition leaves only Loan; with one result against a limit of 10,
		// the limit is not reported as reached.
		IVWIDMContents wfls = m_root.listContents(new String[] { "WorkflowDefinition" }, 10, null);
		assertEquals(1, wfls.list().length);
		assertEquals("Loan", wfls.list()[0].getLabel());
		assertFalse(wfls.reachedFilterFolderMaxSize());
	}

	@Test
	public void folderContentsOfEveryClassAreListedWithoutClasses() throws Exception
	{
		add("WorkflowDefinition", "Loan", "a");
		add(null, "Memo", "b");
		// A null class list applies no class filter, so both documents are counted.
		assertEquals(2, m_root.listContents(null, 10, null).list().length);
	}

	@Test
	public void storedSearchRunsWhenBrowsedInto() throws Exception
	{
		add(null, "Claim 1", "a");
		add(null, "Memo", "b");
		// Uses the repository API directly to create a StoredSearch titled Claims, whose content
		// is a query for titles starting with Claim.
		Session session = ObjectFactory.getSession("test", "Clear", "tester", null);
		ObjectStore store = ObjectFactory.getObjectStore("ObjectStore", session);
		Properties props = ObjectFactory.getProperties();
		Property title = ObjectFactory.getProperty("DocumentTitle");
		title.setValue("Claims");
		props.add(title);
		Document search = (Document) store.createObject("StoredSearch", props, null);
		String request = "<request><objectstores><objectstore id='ObjectStore'/></objectstores><querystatement>"
			+ "SELECT d.Id FROM Document d WHERE d.DocumentTitle LIKE 'Claim%'</querystatement></request>";
		search.setContent(new TransportInputStream(new ByteArrayInputStream(request.getBytes("UTF-8"))), true, false);
		// Filed in the root folder so the scope tree can reach it by its title under the object
		// store.
		search.file((Folder) store.getObject(2, "/"), true);

		VersionSeries series = (VersionSeries) ((Property) search.getProperties(new String[] { "VersionSeries" }).get(0)).getValue();
		// The item id ends with the search's version series id; the factory must report a
		// stored-search type for it.
		IVWIDMItem item = m_factory.getIDMItem("4:3:ObjectStore:" + series.getId());
		assertEquals(VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH, item.getType());

		// Browsing into the search runs its query, so its children are the matches: Claim 1 is
		// found, while Memo is not a child and getChildById throws IllegalArgumentException.
		WcmDlgItem searchItem = ((VWTridentFactory) m_factory).getScope().getChildById("ObjectStore").getChildById("Claims");
		IVWIDMItem found = VWIDMTridentItem.fromWcmDlgItem(searchItem.getChildById("Claim 1"));
		assertEquals("Claim 1", found.getLabel());
		try
		{
			searchItem.getChildById("Memo");
			fail("the search found a document it does not match");
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	@Test
	public void storedSearchFoundByItsVersionSeriesReadsItsProperties() throws Exception
	{
		Session session = ObjectFactory.getSession("test", "Clear", "tester", null);
		ObjectStore store = ObjectFactory.getObjectStore("ObjectStore", session);
		Properties props = ObjectFactory.getProperties();
		Property title = ObjectFactory.getProperty("DocumentTitle");
		title.setValue("Claims");
		props.add(title);
		Document search = (Document) store.createObject("StoredSearch", props, null);
		// Not filed in any folder; finding it by version series alone must still read
		// DocumentTitle.
		search.setContent(new TransportInputStream(new ByteArrayInputStream("<request/>".getBytes("UTF-8"))), true, false);
		VersionSeries series = (VersionSeries) ((Property) search.getProperties(new String[] { "VersionSeries" }).get(0)).getValue();
		assertEquals("Claims", m_factory.getIDMItem("4:3:ObjectStore:" + series.getId()).getProp("DocumentTitle"));
	}

	@Test
	public void launchConditionIsCheckedAndEvaluatedOnADocument() throws Exception
	{
		IVWIDMDocument doc = ((VWIDMTridentLibrary) m_lib).createDocument("Simulation", m_root, "sim.xml",
			new String[] { "DocumentTitle", "SimulationLifeSpanInHours" }, new Object[] { "Claim 7", new Integer(12) },
			null, null, null, "<sim/>".getBytes("UTF-8"));
		IVWIDMPropertyDescription[] props = doc.getPropertyDescriptions();
		// With title "Claim 7" and lifespan 12: contains 'claim' holds despite the capital C, and
		// 12 >= 10 holds, so the or is true whatever Creator is.
		String condition = "DocumentTitle contains 'claim' and (SimulationLifeSpanInHours >= 10 or Creator = 'nobody')";
		assertNull(VWIDMExprParser.validate(condition, props));
		assertTrue(VWIDMExprParser.evaluate(condition, doc));
		// 12 = 12 is true, so its negation evaluates to false.
		assertFalse(VWIDMExprParser.evaluate("not SimulationLifeSpanInHours = 12", doc));

		// validate returns null when valid, else an array of messages; the first names the unknown
		// property or the mismatched value.
		assertEquals("Size is not a property of the item.", VWIDMExprParser.validate("Size > 3", props)[0]);
		assertEquals("The value 'twelve' does not match the type of SimulationLifeSpanInHours.",
			VWIDMExprParser.validate("SimulationLifeSpanInHours = 'twelve'", props)[0]);
	}

	@Test
	public void unknownItemIdRaisesTheFactoryError() throws Exception
	{
		try
		{
			m_factory.getIDMItem("3:3:ObjectStore:{00000000-0000-0000-0000-000000000000}");
			fail("an unknown document was found");
		}
		catch (VWException e)
		{
			// Matched by substring, with the full message shown on failure.
			assertTrue(e.getMessage(), e.getMessage().indexOf("Failed to get document with version Series Id") >= 0);
		}
	}

	@Test
	public void documentIsFoundByItsVersionSeries() throws Exception
	{
		// The cast exposes the version series id, which getIDMDocument takes with the library
		// name.
		String vsId = ((VWIDMTridentDocument) add(null, "Kept", "saved")).getVersionSeriesId();
		IVWIDMDocument doc = m_factory.getIDMDocument("ObjectStore", vsId, null);
		assertArrayEquals("saved".getBytes("UTF-8"), doc.getContents());
		// the current version is meant, so the version part is empty
		assertTrue(doc.getCanonicalName(), doc.getCanonicalName().matches("3:3:\\{[-0-9A-F]+\\}:" + java.util.regex.Pattern.quote(vsId) + ":"));
	}

	@Test
	public void folderOpensInTheBookmarkPageOfItsObjectStoreByName() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Proxies record the URL given to showDocument and serve a fixed code base and the
		// context; every other call returns null.
		final URL[] shown = new URL[1];
		final AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletContext.class },
			(proxy, method, args) -> { if ("showDocument".equals(method.getName())) shown[0] = (URL) args[0]; return null; });
		Applet applet = new Applet();
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletStub.class },
			(proxy, method, args) -> "getAppletContext".equals(method.getName()) ? context
				: "getCodeBase".equals(method.getName()) ? new URL("http://workplace/") : null));
		m_factory.getProperties().setProperty("applet", applet);
		// If the library id and label were equal, the check below could not tell which one the URL
		// carries, so they must differ.
		assertFalse(m_lib.getLibraryId().equals(m_lib.getLibraryLabel()));
		new VWIDMFolderAttachment(m_root).open();
		// The encoded label must be followed by & and must not open the URL.
		assertTrue(String.valueOf(shown[0]), shown[0].toString().indexOf("objectStoreName=" + WcmEncodingUtil.encodeLabel(m_lib.getLibraryLabel()) + "&") > 0);
	}
}
