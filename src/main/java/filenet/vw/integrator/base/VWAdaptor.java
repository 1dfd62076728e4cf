/*
 * Runs one polling worker for a single workflow queue, fed by an XML component descriptor passed
 * to the constructor. The constructor only records the queue name, builds the worker id and
 * publishes the router URL; run() does the real work on its own thread. It logs in through JAAS,
 * checks the user's queue rights, loads and initialises the adaptor class named in the descriptor,
 * then loops: it queries locked step elements, hands each to the adaptor, and dispatches it.
 * Failed elements are routed to an exception submap. stop() ends the loop by setting the shared
 * done flag, and the synchronized statistics methods read the call counters that run() updates.
 */
package filenet.vw.integrator.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.IVWAdaptor;
import filenet.vw.server.VWCallbackHandler;
import filenet.vw.server.VWCapsule;
import filenet.vw.server.VWLoginModule;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

public class VWAdaptor implements Runnable
{

    public static String _get_FILE_DATE()
    {
        return "$Date:   23 Jul 2007 13:24:26  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.25.1.4  $";
    }

    protected String m_queueName;
    protected String component_descriptor;
    protected VWXMLWrapper component_descriptor_doc;
    /**
     * Shared between run() and stop(); run() checks it at the top of the outer loop and in the
     * query loop, and sets it itself on a fatal error or when it exits.
     */
    protected boolean done;
    protected IVWAdaptor adaptor;
    protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator");
    /**
     * Statistics state: callTime is total adaptor execution time in milliseconds, and callCount is
     * the number of completed adaptor calls, kept as a double. Both are measured from startTime
     * and reset by run() and resetCallTimeStatistics().
     */
    protected long startTime;
    protected double callTime;
    protected double tempCallTime;
    protected double callCount;
    protected String m_className;
    /**
     * Human-readable progress line for the worker, overwritten at each stage of run() and returned
     * by toString().
     */
    protected String m_status;
    /**
     * Process-wide cache of the "host(address) " prefix; it is filled on the first call to
     * getClientName().
     */
    private static String g_ClientName = null;

    /**
     * Builds the prefix from the local host name and address on the first call, then reuses it.
     * The trailing space lets callers append a cause directly. Any lookup failure caches
     * "localhost " instead, so the lookup is never retried.
     */
    public static String getClientName()
    {
        if(g_ClientName == null)
            try
            {
                g_ClientName = (new StringBuffer()).append(InetAddress.getLocalHost().getHostName()).append("(").append(InetAddress.getLocalHost().getHostAddress()).append(") ").toString();
            }
            catch(Exception e)
            {
                g_ClientName = "localhost ";
            }
        return g_ClientName;
    }

    /**
     * Wraps one adaptor.execute call so that run() can perform it as the JAAS subject through
     * Subject.doAsPrivileged.
     */
    class AdaptorAction
        implements PrivilegedExceptionAction
    {

        public Object run()
            throws Exception
        {
            adaptor.execute(se, signature);
            return null;
        }

        protected IVWAdaptor adaptor;
        protected VWStepElement se;
        protected String signature;

        public AdaptorAction(IVWAdaptor adaptor, VWStepElement se, String signature)
        {
            this.adaptor = null;
            this.se = null;
            this.signature = null;
            this.adaptor = adaptor;
            this.se = se;
            this.signature = signature;
        }
    }

    /**
     * Wraps adaptor.init so that initialisation also runs as the logged-in JAAS subject.
     */
    class AdaptorInitAction
        implements PrivilegedExceptionAction
    {

        public Object run()
            throws Exception
        {
            adaptor.init(descriptor);
            return null;
        }

        protected IVWAdaptor adaptor;
        protected String descriptor;

        public AdaptorInitAction(IVWAdaptor adaptor, String descriptor)
        {
            this.adaptor = null;
            this.descriptor = null;
            this.adaptor = adaptor;
            this.descriptor = descriptor;
        }
    }

    /**
     * Derives the worker id from the queue's string form and the index. For queue "Q1" with index
     * 2, m_id becomes "Q1[2]" and m_className becomes "VWAdaptor:Q1[2]". The descriptor is parsed
     * here, so malformed XML fails construction rather than run().
     */
    public VWAdaptor(VWQueue queue, String component_descriptor, int index)
        throws Exception
    {
        m_queueName = null;
        this.component_descriptor = null;
        component_descriptor_doc = null;
        done = false;
        adaptor = null;
        startTime = 0L;
        callTime = 0.0D;
        tempCallTime = 0.0D;
        callCount = 0.0D;
        m_className = "VWAdaptor:";
        m_status = null;
        m_queueName = queue.toString();
        m_id = (new StringBuffer()).append(m_queueName).append("[").append(index).append("]").toString();
        m_className = (new StringBuffer()).append(m_className).append(m_id).toString();
        m_index = index;
        logger.entering(m_className, "<init>");
        this.component_descriptor = component_descriptor;
        component_descriptor_doc = new VWXMLWrapper(component_descriptor);
        m_routerURL = queue.getServiceSession().getRouterURL();
        // This is a JVM-wide system property, so each constructed worker overwrites it with its
        // own session's router URL.
        System.getProperties().setProperty("filenet.vw.cm.routerURL", m_routerURL);
        logger.exiting(m_className, "<init>");
    }

    /**
     * Long date and time format in the default locale, created in the static block; every status
     * message timestamps through getLocaleDateStringNow().
     */
    protected static final DateFormat df;
    public static final String CM_ADAPTOR_MAX_POLLING_INTERVAL = "filenet.pe.cm.max.polling.interval";
    public static final String CM_ADAPTOR_POLLING_INCREMENT = "filenet.pe.cm.polling.increment";

    protected static String getLocaleDateStringNow()
    {
        return df.format(new Date());
    }

    /**
     * Returns the back-off ceiling in milliseconds. A parsable value of
     * filenet.pe.cm.max.polling.interval overrides the caller's default.
     */
    private static int get_max_polling_rate(int default_polling_rate)
    {
        int max_polling_rate = default_polling_rate;
        try
        {
            String s = System.getProperty("filenet.pe.cm.max.polling.interval");
            // If the property is missing or does not parse, the descriptor's own polling rate is
            // the ceiling, so the back-off cannot rise above the starting rate; a descriptor
            // without one gets the polling increment as the ceiling.
            if(s != null)
                max_polling_rate = Integer.parseInt(s);
        }
        catch(Exception e) { }
        return max_polling_rate;
    }

    /**
     * Returns the amount in milliseconds added to the wait after each empty query. It is 15000
     * unless filenet.pe.cm.polling.increment holds a parsable integer.
     */
    private static int get_polling_increment()
    {
        int polling_increment = 15000;
        try
        {
            String s = System.getProperty("filenet.pe.cm.polling.increment");
            if(s != null)
                polling_increment = Integer.parseInt(s);
        }
        catch(Exception e) { }
        return polling_increment;
    }

    /**
     * Lives for the worker's whole life. Any Throwable that escapes the setup or the loop lands in
     * the final catch, which records it in m_status. done is set to true on every exit path, so
     * isRunning() reports false afterwards.
     */
    public void run()
    {
        String m_method = "run";
        logger.entering(m_className, m_method);
        try
        {
            done = false;
            startTime = System.currentTimeMillis();
            callTime = 0.0D;
            callCount = 0.0D;
            m_status = VWResources.VWS_ADAPTOR_RUN_STARTING.toString(m_id, getLocaleDateStringNow());
            HashMap queues = new HashMap();
            if(component_descriptor_doc == null)
                throw new VWException("vw.integrator.base.NoComponentDescriptor", "Unable to obtain valid component descriptor for {0}.", m_queueName);
            String context = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_configcontext");
            String username = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_username");
            String password = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_password");
            // Credentials and the login configuration name come from the descriptor's jaas_*
            // nodes. The same LoginContext subject is later used for init and for every execute
            // call, including after the session is rebuilt.
            LoginContext lc = new LoginContext(context, new VWCallbackHandler(username, password));
            m_status = VWResources.VWS_ADAPTOR_RUN_PERFORMJAASLOGIN.toString(new Object[] {
                m_id, context, username, getLocaleDateStringNow()
            });
            lc.login();
            VWSession session = VWLoginModule.getSession(lc);
            if(session == null)
                throw new VWException("vw.integrator.base.NoValidSession", "Unable to obtain valid session object for {0}.", username);
            // The capsule round trip yields the password that is used to rebuild the session.
            // maskPw is used only when logging the recovery attempt.
            String realPW = null;
            VWCapsule capsule = new VWCapsule();
            capsule.setString(password);
            realPW = capsule.getString();
            String maskPw = VWComponentManager.maskPW(realPW);
            VWQueue queue = session.getQueue(m_queueName);
            queue.setBufferSize(1);
            VWQueueDefinition qdef = queue.fetchQueueDefinition();
            // Non-administrators must have both write and read access to the queue
            if(!session.isMemberOfGroup("SysAdminG"))
            {
                // A null or empty write list skips the check. Otherwise the scan stops at the
                // first group entry the session belongs to, or at a user entry equal to the login
                // name.
                String writeusers[] = qdef.getWriteSecurity();
                if(writeusers != null && writeusers.length > 0)
                {
                    boolean found = false;
                    boolean isgroup[] = session.fetchIsGroup(writeusers);
                    for(int i = 0; i < isgroup.length && !found; i++)
                        if(isgroup[i])
                            found = session.isMemberOfGroup(writeusers[i]);
                        else
                        if(username.equals(writeusers[i]))
                            found = true;

                    if(!found)
                    {
                        VWException ex = new VWException("VWAdaptorControl.UserLacksWritePrivileges", "User {0} does not have write privileges to queue {1}.  Verify users privileges via the System Configuration application.", username, qdef.getName());
                        logger.throwing(m_className, m_method, ex);
                        throw ex;
                    }
                }
                // The read list is checked in the same way as the write list, and only after the
                // write check has passed.
                String readusers[] = qdef.getReadSecurity();
                if(readusers != null && readusers.length > 0)
                {
                    boolean found = false;
                    boolean isgroup[] = session.fetchIsGroup(readusers);
                    for(int i = 0; i < isgroup.length && !found; i++)
                        if(isgroup[i])
                            found = session.isMemberOfGroup(readusers[i]);
                        else
                        if(username.equals(readusers[i]))
                            found = true;

                    if(!found)
                    {
                        VWException vwex = new VWException("VWAdaptorControl.UserLacksReadPrivileges", "User {0} does not have read privileges to queue {1}.  Verify users privileges via the System Configuration application.", username, qdef.getName());
                        logger.throwing(m_className, m_method, vwex);
                        throw vwex;
                    }
                }
            }
            // A polling_rate that is not an integer throws, and the adaptor stops before it starts
            // polling. A missing node leaves the rate at 0, which means no wait between queries
            // until the back-off raises it.
            String pr = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "polling_rate");
            int polling_rate = 0;
            if(pr != null)
                polling_rate = Integer.parseInt(pr);
            int initial_polling_rate = polling_rate;
            // For example, with a descriptor rate of 5000 and no max property, the ceiling is 5000
            // and the wait never grows. With no rate and no properties, the ceiling becomes 15000.
            int max_polling_rate = get_max_polling_rate(initial_polling_rate > 0 ? initial_polling_rate : get_polling_increment());
            int polling_increment = get_polling_increment();
            String exception_submap = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "exception_submap");
            // Failed step elements are sent to this submap; "Malfunction" is used when the
            // descriptor gives none.
            if(exception_submap == null || exception_submap.length() == 0)
                exception_submap = "Malfunction";
            String adaptor_class_name = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "adaptor_class");
            if(adaptor_class_name == null)
                throw new VWException("vw.integrator.base.AdaptorClassNotDefined", "Adaptor class not specified in component descriptor.");
            // The class named in adaptor_class must implement IVWAdaptor and have a public
            // no-argument constructor, because newInstance is used below.
            Class adaptor_class = Class.forName(adaptor_class_name);
            if(adaptor_class == null)
                throw new VWException("vw.integrator.base.CantLoadAdaptorClass", "Unable to load adaptor class: {0}.", adaptor_class_name);
            adaptor = (IVWAdaptor)adaptor_class.newInstance();
            if(adaptor == null)
                throw new VWException("vw.integrator.base.CantCreateAdaptorInstance", "Unable to create instance of adaptor: {0}.", adaptor_class_name);
            AdaptorInitAction init_action = new AdaptorInitAction(adaptor, component_descriptor);
            try
            {
                // The wrapper exception is unwrapped so that the adaptor's own init failure
                // reaches the final catch and stops the worker.
                Subject.doAsPrivileged(lc.getSubject(), init_action, null);
            }
            catch(PrivilegedActionException pae)
            {
                throw pae.getException();
            }
            VWQueueQuery queue_query = null;
            boolean needToRecoverVWSession = false;
            // This is the pause in milliseconds before each session rebuild. It defaults to 15000
            // and can be overridden by filenet.PE.exception.polling.interval.ms.
            int exception_polling_interval = 15000;
            try
            {
                String s = System.getProperty("filenet.PE.exception.polling.interval.ms");
                if(s != null)
                    exception_polling_interval = Integer.parseInt(s);
            }
            catch(Exception e) { }
            if(logger.isFinest())
                logger.finest(m_className, m_method, (new StringBuffer()).append("Exception Polling Interval=").append(exception_polling_interval).toString());
            // Each pass optionally rebuilds the session, drains the queue with repeated locked
            // queries, and then waits polling_rate ms. stop() does not notify, so a waiting thread
            // sees done only after its current wait ends.
            while(true)
            {
                if(done)
                    break;
                try
                {
                    // The rebuild uses a plain VWSession built from the same username, password
                    // and router URL. qdef and the signature cache from the first session remain
                    // in use.
                    if(needToRecoverVWSession)
                    {
                        synchronized(this)
                        {
                            wait(exception_polling_interval);
                        }
                        m_status = VWResources.VWS_ADAPTOR_RUN_NEEDTORECOVERSESSION.toString(m_id);
                        queue_query = null;
                        queue = null;
                        session = null;
                        if(logger.isFinest())
                            logger.finest(m_className, m_method, (new StringBuffer()).append("Attempt to recover VWSession (").append(m_queueName).append("), ").append(username).append(", ").append(maskPw).append(", ").append(m_routerURL).toString());
                        session = new VWSession(username, realPW, m_routerURL);
                        queue = session.getQueue(m_queueName);
                        needToRecoverVWSession = false;
                    }
                    m_status = VWResources.VWS_ADAPTOR_RUN_STARTED.toString(m_id, getLocaleDateStringNow());
                    boolean more_items_to_query = true;
                    // Queries repeat until one returns nothing. A query that ends early because
                    // recovery was flagged is followed by another query on the same queue object
                    // before control returns to the outer loop.
                    while(more_items_to_query && !done) 
                    {
                        if(logger.isFinest())
                            logger.finest(m_className, m_method, "starting query...");
                        try
                        {
                            // Elements come back locked. Unprocessed ones must be dispatched or
                            // aborted, which the shutdown code does for any left in the last
                            // query.
                            queue_query = queue.createQuery(null, null, null, VWQueue.QUERY_LOCK_OBJECTS, null, null, VWFetchType.FETCH_TYPE_STEP_ELEMENT);
                            if(queue_query == null || !queue_query.hasNext())
                            {
                                // An empty queue lengthens the wait. With a rate of 5000, an
                                // increment of 15000 and a ceiling of 60000, the waits go 20000,
                                // 35000, 50000, then 60000.
                                polling_rate = Math.min(max_polling_rate, polling_rate + polling_increment);
                                more_items_to_query = false;
                                break;
                            }
                        }
                        catch(VWException vwex)
                        {
                            // This error code is fatal: stop the adaptor
                            if(vwex.getLocalizedMessage().indexOf("21000012") >= 0)
                                done = true;
                            // Rethrown to the outer catch, which either stops the worker for this
                            // code or flags a session rebuild.
                            throw vwex;
                        }
                        catch(Exception e)
                        {
                            // Non-VW failures in the query are treated as a broken session; the
                            // rebuild happens at the top of the outer loop.
                            needToRecoverVWSession = true;
                            break;
                        }
                        while(queue_query.hasNext()) 
                        {
                            // Finding work drops the wait back to the descriptor rate, undoing any
                            // back-off.
                            polling_rate = initial_polling_rate;
                            VWStepElement se = (VWStepElement)queue_query.next();
                            String wobId = se.getWorkObjectNumber();
                            String workflowName = se.getWorkflowName();
                            if(logger.isFinest())
                                logger.finest(m_className, m_method, "execute step element...");
                            // Signatures are cached per operation name under this queue's name. An
                            // operation without a definition or attribute info leaves signature
                            // null and is not cached, so it is looked up again for each element.
                            HashMap signatures = (HashMap)queues.get(m_queueName);
                            if(signatures == null)
                            {
                                signatures = new HashMap();
                                queues.put(m_queueName, signatures);
                            }
                            String opname = se.getOperationName();
                            if(logger.isFinest())
                                logger.finest(m_className, m_method, (new StringBuffer()).append("operation name:  ").append(opname).toString());
                            String signature = (String)signatures.get(opname);
                            if(signature == null)
                            {
                                VWOperationDefinition opdef = null;
                                try
                                {
                                    opdef = qdef.getOperation(opname);
                                }
                                catch(Throwable e) { }
                                if(opdef != null)
                                {
                                    VWAttributeInfo ai = opdef.getAttributeInfo();
                                    if(ai != null)
                                    {
                                        // F_OperationDescriptor holds another XML document, whose
                                        // signature node is passed to the adaptor with each
                                        // element.
                                        String operation_descriptor = (String)ai.getFieldValue("F_OperationDescriptor");
                                        VWXMLWrapper operation_descriptor_doc = new VWXMLWrapper(operation_descriptor);
                                        signature = VWXMLWrapper.getNodeValue(operation_descriptor_doc.getRootNode(), "signature");
                                        signatures.put(opname, signature);
                                    }
                                }
                            }
                            try
                            {
                                tempCallTime = System.currentTimeMillis();
                                m_status = VWResources.VWS_ADAPTOR_RUN_PROCESSINGSTEPELEMENT.toString(new Object[] {
                                    m_id, wobId, workflowName, signature, getLocaleDateStringNow()
                                });
                                AdaptorAction action = new AdaptorAction(adaptor, se, signature);
                                Object result = null;
                                try
                                {
                                    // The adaptor runs as the JAAS subject. Its exception is
                                    // unwrapped so that the catch below can describe the real
                                    // cause.
                                    Subject.doAsPrivileged(lc.getSubject(), action, null);
                                }
                                catch(PrivilegedActionException pae)
                                {
                                    throw pae.getException();
                                }
                                // Only successful executions are timed and counted; a failing
                                // adaptor adds nothing to callTime or callCount.
                                double elapsed = System.currentTimeMillis() - tempCallTime;
                                callTime += elapsed;
                                callCount++;
                                try
                                {
                                    // A dispatch failure here leaves the element loop and flags a
                                    // rebuild without routing the element to the exception submap.
                                    se.doDispatch();
                                    m_status = VWResources.VWS_ADAPTOR_RUN_DISPATCHEDSTEPELEMENTOK.toString(new Object[] {
                                        m_id, wobId, workflowName, signature, getLocaleDateStringNow()
                                    });
                                    logger.info(m_className, m_method, m_status);
                                }
                                catch(VWException ex)
                                {
                                    needToRecoverVWSession = true;
                                    break;
                                }
                            }
                            catch(Throwable e)
                            {
                                // Route the failed step element to the exception submap
                                Throwable t = e;
                                // Reached for any failure in executing or reporting the element,
                                // including the adaptor's own exceptions.
                                logger.throwing(m_className, m_method, t);
                                String cause = null;
                                try
                                {
                                    if(t instanceof InvocationTargetException)
                                        t = ((InvocationTargetException)t).getTargetException();
                                    cause = VWException.DescribeThrowableAndItsCause(t);
                                    // The exception text is prefixed with this host's name and
                                    // address, so the exception map shows which machine failed the
                                    // element.
                                    se.setException(exception_submap, (new StringBuffer()).append(getClientName()).append(cause).toString());
                                    m_status = VWResources.VWS_ADAPTOR_RUN_DISPATCHSETOEXCEPTIONMAP.toString(new Object[] {
                                        m_id, wobId, workflowName, signature, exception_submap, cause, getLocaleDateStringNow()
                                    });
                                    logger.info(m_className, m_method, m_status);
                                    se.doDispatch();
                                }
                                catch(Throwable t2)
                                {
                                    cause = VWException.DescribeThrowableAndItsCause(t2);
                                    m_status = (new StringBuffer()).append(m_status).append(" !!! FAILED !!! due to ").append(cause).toString();
                                    logger.info(m_className, m_method, m_status);
                                    logger.throwing(m_className, m_method, t2);
                                    if(logger.isFinest())
                                        logger.fine(m_className, m_method, (new StringBuffer()).append("Failed to route step element to exception submap: ").append(t2.getMessage()).toString());
                                    logger.throwing(m_className, m_method, t2);
                                    // When even the exception routing fails, the element stays as
                                    // the queue left it and the session is rebuilt on the next
                                    // outer pass.
                                    needToRecoverVWSession = true;
                                }
                            }
                        }
                    }
                }
                catch(VWException vwex)
                {
                    // The shown code treats a message containing this code as fatal: it marks the
                    // worker done and rethrows, which ends run() through the final catch. Any
                    // other VW error only triggers a session rebuild.
                    if(vwex.getLocalizedMessage().indexOf("21000012") >= 0)
                    {
                        logger.throwing("filenet.vw.integrator.base.VWAdaptor", "run", vwex);
                        done = true;
                        throw vwex;
                    }
                    needToRecoverVWSession = true;
                }
                catch(Throwable t)
                {
                    logger.throwing("filenet.vw.integrator.base.VWAdaptor", "run", t);
                    // Non-VW failures are not retried; they end run() through the final catch.
                    throw t;
                }
                // When done, the worker skips the wait and the loop top breaks at once.
                if(done)
                    continue;
                m_status = VWResources.VWS_ADAPTOR_RUN_WAITING.toString(new Object[] {
                    m_id, new Long(polling_rate), getLocaleDateStringNow()
                });
                synchronized(this)
                {
                    // A rate of 0 means the next query starts immediately.
                    if(polling_rate > 0)
                        wait(polling_rate);
                }
            }
            // Aborts the remaining locked elements from the last query so they are released back
            // to the queue instead of staying locked.
            if(queue_query != null)
            {
                while(queue_query.hasNext())
                {
                    VWStepElement se = (VWStepElement)queue_query.next();
                    se.doAbort();
                }
            }
            // The adaptor is stopped only on a normal exit; after an exception, control jumps past
            // this to the final catch.
            adaptor.stop();
            m_status = VWResources.VWS_ADAPTOR_RUN_STOPPED.toString(m_id, getLocaleDateStringNow());
            if(session != null)
                session.logoff();
            logger.finer(m_className, m_method, (new StringBuffer()).append(Thread.currentThread()).append(" - has shut down.").toString());
        }
        catch(Throwable t)
        {
            String cause = VWException.DescribeThrowableAndItsCause(t);
            // The status message combines the cause with the last status, which shows the stage at
            // which the worker failed.
            String s = VWResources.VWS_ADAPTOR_RUN_STOPPED_WITH_EX.toString(new Object[] {
                m_id, cause, m_status
            });
            m_status = s;
            logger.severe(m_className, m_method, m_status);
            logger.throwing(m_className, m_method, t);
        }
        done = true;
        logger.exiting(m_className, m_method);
    }

    public void stop()
    {
        logger.entering(m_className, "stop");
        // Only sets the flag; run() finishes its current element or wait before it exits.
        done = true;
        logger.exiting(m_className, "stop");
    }

    public synchronized long getAverageCallsPerMinute()
        throws Exception
    {
        // Uses whole minutes. With 30 calls after 150 seconds, the elapsed time is 2 minutes and
        // the result is 15. Before the first full minute, the raw count is returned.
        long elapsedTimeInMinutes = (System.currentTimeMillis() - startTime) / 60000L;
        if(elapsedTimeInMinutes == 0L)
            return (long)callCount;
        else
            return (long)(callCount / elapsedTimeInMinutes);
    }

    public synchronized long getAverageCallTimeMillis()
        throws Exception
    {
        // For example, 2500 ms over 4 calls gives 625. With no calls it returns 0 instead of
        // dividing by zero.
        if(callCount == 0.0D)
            return 0L;
        else
            return (long)(callTime / callCount);
    }

    public synchronized void resetCallTimeStatistics()
        throws Exception
    {
        // Starts a new measuring window without touching the running worker or its polling state.
        startTime = System.currentTimeMillis();
        callTime = 0.0D;
        callCount = 0.0D;
    }

    public boolean isRunning()
    {
        return !done;
    }

    public String toString()
    {
        // For example, a status line followed by ". 4.0 RPCs (2500.0ms)." because both counters
        // are doubles. Before run() sets a status, it returns the class name with the id.
        if(m_status != null)
            return (new StringBuffer()).append(m_status).append(". ").append(callCount).append(" RPCs (").append(callTime).append("ms).").toString();
        else
            return m_className;
    }

    static 
    {
        df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
    }

    private String m_routerURL = null;
    protected int m_index;
    protected String m_id;

}
