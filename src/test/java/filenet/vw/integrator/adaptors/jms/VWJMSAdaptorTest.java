/*
 * The JMS adaptor runs inside the component manager against an in-VM ActiveMQ broker reached
 * through JNDI. Class setup installs the JAAS configuration and the JNDI system properties, and
 * class teardown clears them so later tests start without them. The first test commits a connector
 * queue, JMSQ, whose component descriptor names the adaptor. It then transfers a workflow that
 * routes through that queue, launches it and waits for a text message on the JMS queue. The second
 * test initialises an adaptor directly and checks that stopping it removes one client from the
 * broker.
 */
package filenet.vw.integrator.adaptors.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.server.VWCapsule;

import java.util.Arrays;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.login.Configuration;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The component manager serves a component queue with the JMS adaptor: a step on that queue puts
 * the step element, as XML, on a JMS queue (an in-VM ActiveMQ broker found through JNDI) and the
 * work goes on.
 */
public class VWJMSAdaptorTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// the adaptor signs in through JAAS with the project's login module
		VWRuntimeFixture.jaas();
		// ActiveMQ's JNDI factory resolves QueueConnectionFactory and dynamicQueues/ names on
		// lookup; the vm URL starts a non-persistent broker without JMX.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		System.setProperty(Context.PROVIDER_URL, "vm://localhost?broker.persistent=false&broker.useJmx=false");
	}

	@AfterClass
	public static void stop()
	{
		// Removes the JAAS configuration installed in setup along with the JNDI properties.
		Configuration.setConfiguration(null);
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty(Context.PROVIDER_URL);
	}

	private static void configureJMSQueue(VWSession session) throws Exception
	{
		VWSystemConfiguration config = session.fetchSystemConfiguration();
		VWQueueDefinition queue = config.createQueueDefinition("JMSQ", VWQueueDefinition.QUEUE_TYPE_PROCESS);
		queue.setIsConnectorQueue(true);
		VWAttributeInfo attributes = queue.getAttributeInfo();
		// The descriptor gives the adaptor its JNDI names, automatic startup, a polling rate of
		// 200, one thread, and the JAAS context and user; the password is passed wrapped by
		// VWCapsule rather than as written.
		attributes.setFieldValue("F_ComponentDescriptor", "<fnpe_jms_component_descriptor><name>JMSQ</name>"
			+ "<adaptor_class>filenet.vw.integrator.adaptors.jms.VWJMSAdaptor</adaptor_class>"
			+ "<queue_connection_factory>QueueConnectionFactory</queue_connection_factory><queue>dynamicQueues/Orders</queue>"
			+ "<startup_mode>automatic</startup_mode><polling_rate>200</polling_rate><concurrent_threads>1</concurrent_threads>"
			+ "<jaas_configcontext>CMTest</jaas_configcontext><jaas_username>alice</jaas_username>"
			+ "<jaas_password>" + new VWCapsule("secret").getStr() + "</jaas_password></fnpe_jms_component_descriptor>");
		queue.setAttributeInfo(attributes);
		VWOperationDefinition op = queue.createOperation("sendOrder");
		op.createParameter("item", VWModeType.MODE_TYPE_IN, VWFieldType.FIELD_TYPE_STRING, false);
		VWAttributeInfo opAttributes = op.getAttributeInfo();
		// Describes a parameter with the same name, item, as the one created on the operation just
		// above.
		opAttributes.setFieldValue("F_OperationDescriptor", "<fnpe_operation_descriptor><name>sendOrder</name><parameter><name>item</name>"
			+ "<type>2</type><mode>1</mode><isarray>false</isarray></parameter></fnpe_operation_descriptor>");
		op.setAttributeInfo(opAttributes);
		// commit returns validation errors; null or an empty array counts as success, and any
		// errors are printed as the assertion text.
		String[] errors = config.commit();
		assertTrue(Arrays.toString(errors), errors == null || errors.length == 0);
	}

	/** Launch -> SendOrder (JMSQ, item = Item) -> Check (alice's Inbox). */
	private static VWWorkflowDefinition orderWorkflow() throws Exception
	{
		VWWorkflowDefinition def = new VWWorkflowDefinition();
		def.setName("JMSOrder");
		def.createFieldUsingString("Item", "\"pencil\"", VWFieldType.FIELD_TYPE_STRING, false);
		VWStepDefinition send = def.getMainMap().createStep("SendOrder");
		send.setQueueName("JMSQ");
		send.setOperationName("sendOrder");
		send.createParameter("item", VWModeType.MODE_TYPE_IN, "Item", VWFieldType.FIELD_TYPE_STRING, false);
		// The Check step after SendOrder gives the work somewhere to go once the component queue
		// has handled it.
		VWStepDefinition check = VWRuntimeFixture.step(def, "Check", "alice", 400);
		def.getLaunchStep().createRoute(send.getStepId());
		send.createRoute(check.getStepId());
		return def;
	}

	@Test
	public void jmsAdaptorPutsTheStepElementOnTheQueue() throws Exception
	{
		VWSession session = VWRuntimeFixture.logon("alice", "secret");
		configureJMSQueue(session);
		VWRuntimeFixture.transfer(orderWorkflow());

		InitialContext jndi = new InitialContext();
		// The receiver is set up before the workflow launches, so receive can wait on the queue
		// the adaptor writes to.
		QueueConnection connection = ((QueueConnectionFactory) jndi.lookup("QueueConnectionFactory")).createQueueConnection();
		QueueSession jms = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		QueueReceiver receiver = jms.createReceiver((Queue) jndi.lookup("dynamicQueues/Orders"));
		connection.start();

		// Starts a component manager under this name, which serves JMSQ; it is stopped in finally.
		IVWComponentManager cm = VWRuntimeFixture.componentManager("FileNET.VW.VWComponentManager.JMSTest");
		try
		{
			VWStepElement launch = session.createWorkflow("JMSOrder");
			launch.doDispatch();
			// Waits up to 20 seconds; a null message fails with the adaptor's status as the
			// assertion text.
			TextMessage message = (TextMessage) receiver.receive(20000);
			assertNotNull(cm.getAdaptorControl("JMSQ").status(), message);
			// The XML must carry the workflow number and pencil, the Item value passed through the
			// step parameter.
			assertTrue(message.getText(), message.getText().contains(launch.getWorkflowNumber()) && message.getText().contains("pencil"));
		}
		finally
		{
			cm.stop();
			connection.close();
			session.logoff();
		}
	}

	@Test
	public void stoppedAdaptorClosesItsConnection() throws Exception
	{
		// keeps the in-VM broker up
		QueueConnection connection = ((QueueConnectionFactory) new InitialContext().lookup("QueueConnectionFactory")).createQueueConnection();
		// Built outside any component manager, so only init and stop act on the broker here.
		VWJMSAdaptor adaptor = new VWJMSAdaptor();
		adaptor.init("<fnpe_jms_component_descriptor><queue_connection_factory>QueueConnectionFactory</queue_connection_factory>"
			+ "<queue>dynamicQueues/Orders</queue><jaas_username>alice</jaas_username>"
			+ "<jaas_password>" + new VWCapsule("secret").getStr() + "</jaas_password></fnpe_jms_component_descriptor>");
		BrokerService broker = BrokerRegistry.getInstance().lookup("localhost");
		// Clients counted after init, including the connection held above and whatever the adaptor
		// opened.
		int open = broker.getBroker().getClients().length;
		adaptor.stop();
		// Exactly one client fewer after stop shows that the adaptor closed its own connection.
		assertEquals(open - 1, broker.getBroker().getClients().length);
		connection.close();
	}
}
