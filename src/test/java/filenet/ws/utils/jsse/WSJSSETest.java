package filenet.ws.utils.jsse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * A web service definition read over https (WSDefinition hands an https URI to WSJSSE.getContents)
 * goes through the socket factory and host verifier that WSJSSE installs. Two local servers show a
 * certificate for localhost: one that the trust store holds, one that it does not.
 */
public class WSJSSETest
{
	@ClassRule
	public static TemporaryFolder s_dir = new TemporaryFolder();

	private static HttpsServer s_trusted;
	private static HttpsServer s_untrusted;

	@BeforeClass
	public static void startServers() throws Exception
	{
		// an auto-trusted certificate would be written to user.home/cacerts
		System.setProperty("java.io.tmpdir", s_dir.getRoot().getPath());
		System.setProperty("user.home", s_dir.newFolder("home").getPath());
		// Auto-trust starts unset, so the refusal tests see a certificate that is not in the trust
		// store rejected.
		System.clearProperty("filenet.ws.ssl.autotrust");
		File trusted = createStore("trusted.jks");
		// The trust store is the same file the trusted server takes its key from.
		System.setProperty(WSJSSE.TRUSTSTORE_PROPERTY, trusted.getPath());
		System.setProperty(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY, WSJSSE.STORE_DEFAULT_PASSWORD);
		s_trusted = startServer(trusted);
		// This store has its own key pair, which the trust store does not hold.
		s_untrusted = startServer(createStore("untrusted.jks"));
	}

	@AfterClass
	public static void stopServers()
	{
		s_trusted.stop(0);
		s_untrusted.stop(0);
	}

	@Test
	public void readsFromAServerWhoseCertificateIsTrustedAndNamesTheHost() throws Exception
	{
		// `getContents` returns the path of a local file holding the downloaded body.
		String file = WSJSSE.getContents(url("localhost", s_trusted) + "/service.wsdl");
		assertEquals("<definitions/>", new String(Files.readAllBytes(new File(file).toPath())).trim());
	}

	@Test
	public void refusesAnUntrustedCertificateWhenAutoTrustIsNotSet() throws Exception
	{
		assertRefused(url("localhost", s_untrusted));
	}

	@Test
	public void refusesATrustedCertificateThatNamesAnotherHostOfTheSameAddress() throws Exception
	{
		assertRefused(url("127.0.0.1", s_trusted));
	}

	@Test
	public void keepsAutoTrustedCertificatesInTheUsersHomeNotTheSharedTempFolder() throws Exception
	{
		System.setProperty("filenet.ws.ssl.autotrust", "true");
		try
		{
			FnJSSESocketFactory factory = (FnJSSESocketFactory) WSJSSE.getSSLSocketFactory();
			// Building the underlying factory is what settles the trust store path read on the
			// next line.
			factory.getSSLSocketFactory();
			assertEquals(new File(System.getProperty("user.home"), "cacerts").getPath(), factory.getTruststore());
		}
		finally
		{
			// Clearing the property keeps auto-trust from leaking into the other tests.
			System.clearProperty("filenet.ws.ssl.autotrust");
		}
	}

	/**
	 * Passes only on IOException. The AssertionError from `fail` is not caught, so a read that
	 * succeeds fails the test.
	 */
	private static void assertRefused(String url) throws Exception
	{
		try
		{
			WSJSSE.getContents(url + "/service.wsdl");
			fail(url + " was read");
		}
		catch (IOException expected)
		{
		}
	}

	private static String url(String host, HttpsServer server)
	{
		return "https://" + host + ":" + server.getAddress().getPort();
	}

	private static File createStore(String name) throws Exception
	{
		File store = new File(s_dir.getRoot(), name);
		// Runs the keytool of the running JDK to generate an RSA key for CN=localhost, valid two
		// days, in a JKS store. The store and key passwords are both WSJSSE's default store
		// password.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
			"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-storetype", "JKS",
			"-keystore", store.getPath(), "-storepass", WSJSSE.STORE_DEFAULT_PASSWORD, "-keypass", WSJSSE.STORE_DEFAULT_PASSWORD)
			.inheritIO().start();
		// A non-zero keytool exit fails setup before any server starts.
		assertEquals(0, keytool.waitFor());
		return store;
	}

	private static HttpsServer startServer(File store) throws Exception
	{
		char[] password = WSJSSE.STORE_DEFAULT_PASSWORD.toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(store);
		try
		{
			keys.load(in, password);
		}
		finally
		{
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and random source leave the JSSE defaults. Only the key managers
		// matter for a server.
		context.init(kmf.getKeyManagers(), null, null);
		// Port 0 takes a free port, which `url` reads back from the server's address.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		// Every path answers 200 with the same "<definitions/>" body, so any requested file name
		// is served.
		server.createContext("/", exchange -> {
			byte[] body = "<definitions/>".getBytes();
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
