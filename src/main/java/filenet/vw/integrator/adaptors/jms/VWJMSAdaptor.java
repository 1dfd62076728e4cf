/*
 * Sends workflow step elements as JMS text messages to one queue. init reads the JAAS user name
 * and password and the queue connection factory and queue JNDI names from the component descriptor
 * XML. It then builds a JNDI context, looks up the factory and the queue, and opens a connection,
 * a session and a sender. execute serialises each step element to XML and sends it through the
 * session and sender kept in fields, so it depends on a prior successful init. stop closes the
 * connection.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.IVWAdaptor;
import filenet.vw.server.VWCapsule;

import java.util.Hashtable;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

public class VWJMSAdaptor implements IVWAdaptor
{
    /**
     * Set by init and used by execute to create each message; stays null until init reaches the
     * createQueueSession call.
     */
    protected  QueueSession queueSession = null;
    protected  QueueSender queueSender = null;
    /**
     * Kept so that stop, or a failed init, can close it; closing a JMS connection also closes the
     * sessions and senders created from it.
     */
    private QueueConnection queueConnection = null;
    protected static final String m_className = "VWJMSAdaptor";
    protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator");
    /**
     * Does nothing; each send happens synchronously inside execute.
     */
    public void run() { }

    /**
     * Message template set once by the static initializer at the end of the class and filled with
     * the factory and queue names after a successful connect.
     */
    private static VWString s_ConnectionSuccessful;
    
    public void init(String component_descriptor) throws Exception
    {
        final String m_method = "init";
        logger.entering(m_className, m_method);   
        VWXMLWrapper component_descriptor_doc = new VWXMLWrapper(component_descriptor);
        Context jndiContext = null;

        String username = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(),"jaas_username");
        String password = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(),"jaas_password");
        // The password read from the descriptor passes through a VWCapsule setString/getString
        // round trip before it is used for JNDI and for the connection.
        VWCapsule capsule = new VWCapsule();
        capsule.setString(password);
        password = capsule.getString(); 
         String queue_cf_name = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(),"queue_connection_factory"); 
        String queue_name = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(),"queue");
        // Only the user name and the two JNDI names are logged here, not the password.
        logger.finest(m_className, m_method, username+","+queue_cf_name+","+queue_name);
        
        boolean isOASJMS = false;
        try
        {
            logger.finest(m_className, m_method, "Checking java.naming.factory.initial");
            String CFClass = System.getProperty("java.naming.factory.initial");
            logger.finest(m_className, m_method, "java.naming.factory.initial="+CFClass );
	        // The special path is taken only when the property names exactly this factory class; a
	        // null or any other value uses the default InitialContext.
	        isOASJMS = ((CFClass != null) && 
              CFClass.equals("com.evermind.server.ApplicationClientInitialContextFactory"));

            if (isOASJMS)
            {
                if ( System.getProperty("filenet.cm.OJMS") == null )
                {
                    logger.finest(m_className, m_method, "Non OJMS -- checking application client XML");
                    // When the "filenet.cm.OJMS" system property is not set, generate the
                    // application client XML for this queue connection factory and queue.
                    OASHelper.OC4JJMS_create_application_client_XML(queue_cf_name, queue_name);
                }
                
                // JNDI namespace lookups use hashtable based Initial Context
                Hashtable h = new Hashtable();
                // Credentials go into the JNDI environment only on this path; the default path
                // relies on the JVM's own JNDI settings.
                h.put(InitialContext.SECURITY_PRINCIPAL, username);
                h.put(InitialContext.SECURITY_CREDENTIALS, password);
                logger.finest(m_className, m_method, "loading Initial Context with hashtable");
                jndiContext = new InitialContext(h);
            }
            else
            {
                logger.finest(m_className, m_method, "Not OASJMS.");
                // JNDI namespace lookups use the default Initial Context
                jndiContext = new InitialContext();
            }
           logger.finest(m_className, m_method, "Looking up queue connection factory:"+queue_cf_name);
           // An unbound name throws a NamingException and an object of another type throws a
           // ClassCastException; both reach the catch below.
           QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory)jndiContext.lookup(queue_cf_name);  
            logger.finest(m_className, m_method,"Looking up queue:"+queue_name);
           Queue queue = (Queue)jndiContext.lookup(queue_name);
            // The same user name and password from the descriptor authenticate the JMS connection.
            queueConnection = queueConnectionFactory.createQueueConnection(username, password);
            logger.finest(m_className, m_method,"creating queue Session");
            // false makes the session non-transacted, so each send takes effect without a commit.
            queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            logger.finest(m_className, m_method,"create sender");
            queueSender = queueSession.createSender(queue); 
            logger.info(m_className, m_method,s_ConnectionSuccessful.toString(queue_cf_name, queue_name));
        }
        catch (Exception e)
        {
            // Closing the connection releases any session and sender already created; errors from
            // close are ignored so the original exception is the one rethrown.
            if (queueConnection != null)
            {
                try { queueConnection.close(); } catch (Exception ignore) { }
                queueConnection = null;
            }
            throw e;
        }
        finally
        {
            // Runs on both success and failure, so the entering/exiting log pair always matches.
            logger.exiting(m_className, m_method);        
        }
    }
    
    public void execute(VWStepElement se, String signature) throws Exception
    {
        logger.entering(m_className, "execute");        
        // Throws a NullPointerException if init was never called or failed before the session was
        // created.
        TextMessage message = ((Session)queueSession).createTextMessage();
        StringBuffer sb = new StringBuffer();
        // The whole step element is written as XML into the buffer and sent as the message body.
        se.toXML(sb);
        message.setText(sb.toString());
        queueSender.send(message);
        logger.exiting(m_className, "execute");   
    }
    
    public void stop() throws Exception
    {
        // The null check makes a second stop, or a stop after a failed init, do nothing.
        if (queueConnection != null)
        {
            queueConnection.close();
            queueConnection = null;
        }
    }
 
    static {
		// {0} receives the connection factory name and {1} the queue name.
		s_ConnectionSuccessful = new VWString("filenet.vw.integrator.CI.jms.SuccessfulConnection", "Successfully establish sender connection to queue connection factory = {0}, queue={1}");
    }
}
