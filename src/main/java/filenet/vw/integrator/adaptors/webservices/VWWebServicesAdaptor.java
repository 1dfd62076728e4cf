/*
 * Polls a workflow queue for web-service step elements and dispatches each one to an invoke or
 * reply operation. Settings come from one shared static listener-properties object that is loaded
 * in the static initializer; each getter falls back to a hard-coded default when that object is
 * null, a key is missing or a value fails to parse. run() opens a VWSession and then loops on
 * locked queue queries, backing off between empty polls. After any Throwable it waits, logs off
 * and reconnects. On shutdown it clears the WSDL cache, calls doAbort on elements the last query
 * still holds, and closes both sessions.
 */
package filenet.vw.integrator.adaptors.webservices;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFetchType;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.base.VWAdaptor;
import filenet.vw.integrator.base.VWResources;
import filenet.ws.listener.utils.Constants;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.att.IWSAttSession;
import filenet.ws.utils.jsse.WSJSSE;

public class VWWebServicesAdaptor extends VWAdaptor
{
	public static String _get_FILE_DATE() { return "$Date:   15 Mar 2007 15:57:14  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
	public static String _get_FILE_REVISION() { return "$Revision:   1.25.1.1  $"; }

	protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator.WebServices");
	protected static final String g_className = "VWWebServicesAdaptor:";
	/**
	 * Per-instance log source name; the constructor appends the queue's toString() so log lines
	 * from several adaptors can be told apart.
	 */
	protected String m_className = g_className;

	private static Boolean JSSE_Installed = false;
	/**
	 * Shared by every adaptor instance and written by PersistComponentDescriptor; it stays null
	 * only if instance() throws, in which case every getter returns its default.
	 */
	public static WSListenerProperties gWSListenerProperties = null;

	static
	{
		try
		{
			gWSListenerProperties = WSListenerProperties.instance(new PathUtils());
			// If this install throws, the properties object is already assigned and remains
			// usable; the failure is only logged.
			WSJSSE.installAxisJSSESocketFactory(gWSListenerProperties);
		}
		catch (Exception ex)
		{
			logger.throwing(g_className, "static initializer", ex);
		}
	}

	public VWWebServicesAdaptor(VWQueue queue, String component_descriptor, int index) throws Exception
	{
		super(queue, component_descriptor, index);
		m_className = m_className + queue.toString();
	}

	public static boolean GetWSRequestValidateMessages()
	{
		boolean res = false;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties
						.getProperty("filenet.ws.request.validate.messages");
				if (s != null)
				{
					// new Boolean(s) is true only for "true" in any letter case, so any other
					// text, such as "yes", reads as false.
					res = new Boolean(s).booleanValue();
				}
			}
		}
		catch (Throwable t)
		{
		}
		return res;
	}

	public static long GetPollingRate()
	{
		long res = 1000L;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties.getProperty("cm.ws.request.polling.interval");
				// The value is used as milliseconds for wait(); a non-numeric value throws inside
				// the try, so the default of 1000 stays.
				if (s != null) res = Long.parseLong(s);
			}
		}
		catch (Throwable t)
		{
		}
		return res;
	}

	public static long GetMaxPollingRate()
	{
		long res = 60000L;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties
						.getProperty("cm.ws.request.max.polling.interval");
				if (s != null) res = Long.parseLong(s);
			}
		}
		catch (Throwable t)
		{
		}
		return res;
	}

	public static long GetConcurentThreads()
	{
		long res = 1L;
		try
		{
			if (gWSListenerProperties != null)
			{
				// The properties file wins; the system property "filenet.ws.thread" is consulted
				// only when the key is absent, and a value that fails to parse leaves the result
				// at 1.
				String s = gWSListenerProperties.getProperty("filenet.ws.request.concurrent.threads");
				if (logger.isFinest()) logger.finest("VWWebServicesAdaptor", "GetConcurrentThreads", s);
				if (s == null) s = System.getProperty("filenet.ws.thread", "1"); //fall back to the system property
				if (logger.isFinest()) logger.finest("VWWebServicesAdaptor", "GetConcurrentThreads -- really", s);
				res = Long.parseLong(s);				
			}
		}
		catch (Throwable t)
		{
		}
		return res;
	}
	
	/**
	 * Copies polling_rate, max_polling_rate and concurrent_threads from the descriptor XML into
	 * the listener properties; missing nodes get the same defaults the getters use, and any
	 * failure is ignored.
	 */
	public static void PersistComponentDescriptor(String component_descriptor)
	{
		try
		{
			if (gWSListenerProperties != null)
			{
				VWXMLWrapper cdoc = new VWXMLWrapper(component_descriptor);
				String pr = VWXMLWrapper.getNodeValue(cdoc.getRootNode(), "polling_rate");
				if (pr==null)
					pr = "1000";
				
				String maxpr = VWXMLWrapper.getNodeValue(cdoc.getRootNode(), "max_polling_rate");
				if (maxpr==null)
					maxpr = "60000";
				
				String concurrentThreads = VWXMLWrapper.getNodeValue(cdoc.getRootNode(), "concurrent_threads");
				if (concurrentThreads==null)
					concurrentThreads = "1";
				
				// The lock on the shared object keeps refresh, the three sets and save together,
				// so concurrent callers cannot interleave and save a half-updated set.
				synchronized(gWSListenerProperties)
				{
				    gWSListenerProperties.refresh();
				    gWSListenerProperties.setProperty("cm.ws.request.polling.interval", pr);
				    gWSListenerProperties.setProperty("cm.ws.request.max.polling.interval", maxpr);
				    gWSListenerProperties.setProperty("filenet.ws.request.concurrent.threads", concurrentThreads);
				    gWSListenerProperties.save();
				}
			}
		}
		catch (Throwable t)
		{
		}
	}

	private static int GetWsTimeout()
	{
		String m_method = "GetWsTimeout";
		int res = Constants.LISTENER_PROPERTY_SYNCHRONOUS_TIMEOUT_DEFAULT;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties
						.getProperty("synchronous.timeout");
				if (s != null)
				{
					// The property is in seconds and the result in milliseconds, e.g. 30 gives
					// 30000; a parse failure keeps the constant default unchanged.
					res = Integer.parseInt(s) * 1000;
				}
			}
		}
		catch (Exception e)
		{
		}
		return res;
	}

	public static long GetWSRequestCacheTimeout()
	{
		long res = 4L;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties.getProperty("filenet.ws.request.cache.timeout");
				if (s != null)
				{
					res = Long.parseLong(s);
				}
			}
		}
		catch (Throwable t)
		{			
		}

		// Converts hours to milliseconds, e.g. the default 4 gives 4*60*60*1000 = 14,400,000.
		return res * 60 * 60 * 1000;
	}

	/**
	 * Instantiates the handler class named by "att.handler", or the built-in default, through its
	 * no-arg constructor and sets the credentials. Any failure, including a missing class, returns
	 * null, so run() tries again for the next element.
	 */
	private IWSAttSession getWSSession(String username, String password)
	{
		String m_method = "getWSSession:" + username;
		logger.entering(m_className, m_method);
		try
		{
			String handlerClassName = null;
			if (gWSListenerProperties != null)
				handlerClassName = gWSListenerProperties
						.getProperty("att.handler");
			if (handlerClassName == null)
				handlerClassName = "filenet.vw.idm.trident.WSSession";

			Class handlerClass = Class.forName(handlerClassName);
			IWSAttSession res = (filenet.ws.utils.att.IWSAttSession) handlerClass.newInstance();
			res.setCredentials(username, password);
			return res;
		}
		catch (Throwable t)
		{
			return null;
		}
		finally
		{
			logger.exiting(m_className, m_method);
		}
	}

	private static String GetMyListenerURL()
	{
		String res = null;
		try
		{
			if (gWSListenerProperties != null)
				res = gWSListenerProperties.getProperty("listener.base.url");
		}
		catch (Exception e)
		{
		}
		if (logger.isFinest())
			logger.finest(g_className, "getMyListenerURL", res);
		return res;
	}

	private static String GetTraceFile()
	{
		String res = null;
		try
		{
			if (gWSListenerProperties != null)
				res = gWSListenerProperties.getProperty("filenet.ws.request.tracefile");
		}
		catch (Exception e)
		{
		}
		if (logger.isFinest())
			logger.finest(g_className, "GetTraceFile", res);
		return res;
	}

	private static long GetTraceFileSize()
	{
		// Default trace file size limit of 5,000,000 when the key is absent or not a number.
		long res = 5000000L;
		try
		{
			if (gWSListenerProperties != null)
			{
				String s = gWSListenerProperties
						.getProperty("filenet.ws.request.tracefilesize");
				if (s != null)
				{
					try
					{
						res = Long.parseLong(s);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return res;
	}

	private static boolean GetTraceOption()
	{
		boolean res = false;
		try
		{
			// A missing key counts as "true", but a null properties object leaves tracing off.
			if (gWSListenerProperties != null)
				res = Boolean.valueOf(
						gWSListenerProperties.getProperty("filenet.ws.request.tracing", "true"))
								.booleanValue();
		}
		catch (Exception e)
		{
		}
		if (logger.isFinest())
			logger.finest(g_className, "getTraceOption", (new Boolean(res)).toString());
		return res;
	}

	public void run()
	{
		logger.entering(m_className, "run");
		try
		{
			m_status = VWResources.VWS_ADAPTOR_RUN_STARTING.toString(m_id, getLocaleDateStringNow());

			// Read once here so the waiting status has a value if the first connection fails; it
			// is re-read on each reconnect below.
			long polling_rate = GetPollingRate();
			long initial_polling_rate = polling_rate;
			done = false;
			startTime = System.currentTimeMillis();
			callTime = 0.0D;
			callCount = 0.0D;

			if (component_descriptor_doc == null)
				throw new VWException("vw.integrator.base.NoComponentDescriptor",
						"Unable to obtain valid component descriptor for {0}.", m_queueName);
			String username = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_username");
			String password = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_password");
			String routerurl = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "routerurl");
			VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_configcontext");
			VWSession session = null;
			IWSAttSession wsSession = null;
			VWQueueQuery queue_query = null;

			while (!done)
			{
				try
				{
					// Each outer pass starts a fresh session, so the previous one is logged off
					// first and its errors are ignored.
					if (session != null)
					{
						try
						{
							session.logoff();
						}
						catch (Exception se)
						{
						}
						session = null;
					}
					session = new VWSession(username, password, routerurl);

					VWQueue queue = session.getQueue(m_queueName);
					queue.setBufferSize(1);

					// Polling settings are re-read on every reconnect, so values saved by
					// PersistComponentDescriptor take effect after the next failure and reconnect,
					// not while polling.
					polling_rate = GetPollingRate();
					initial_polling_rate = polling_rate;
					int wsTimeout = GetWsTimeout();
					long max_polling_rate = GetMaxPollingRate();
					// Milliseconds added to the wait after each empty poll, unless the
					// descriptor's polling_increment node parses as an int.
					int polling_increment = 15000;

					String pollingIncr = VWXMLWrapper.getNodeValue(component_descriptor_doc.getRootNode(), "polling_increment");
					if (pollingIncr != null)
					{
						try
						{
							polling_increment = Integer.parseInt(pollingIncr);
						}
						catch (Exception ex)
						{
						}
					}

					while (!done)
					{
						while (!done)
						{
							queue_query = null;
							if (logger.isFinest())
								logger.finest(m_className, "run",
										"New loop, filter=(F_OperationId = 39 or F_OperationId = 41) and F_WsStatus = 0");
							// Fetches only step elements whose F_OperationId is 39 or 41 and whose
							// F_WsStatus is 0, and locks them (QUERY_LOCK_OBJECTS).
							queue_query = queue.createQuery(null, null, null, VWQueue.QUERY_LOCK_OBJECTS,
									"(F_OperationId = 39 or F_OperationId = 41) and F_WsStatus = 0",
									null, VWFetchType.FETCH_TYPE_STEP_ELEMENT);

							if (queue_query.hasNext())
							{
								// Finding work resets the back-off, so the next empty poll starts
								// again from the configured rate.
								polling_rate = initial_polling_rate;
								if (logger.isFinest())
									logger.finest(m_className, "run", "Got work!");
								break;
							}

							// Back-off example with rate 1000, increment 15000 and max 60000:
							// waits of 16000, 31000, 46000 and then 61000, since 46000 is still
							// below the max, then 60000 from then on. A configured rate of 0
							// disables back-off.
							if (initial_polling_rate != 0L)
							{
								if (polling_rate < max_polling_rate)
									polling_rate += polling_increment;
								else
									polling_rate = max_polling_rate;
							}
							if (logger.isFinest())
								logger.finest(m_className, "run",
										"end of list, next polling_rate=" + Long.toString(polling_rate) + "ms");
							m_status = VWResources.VWS_ADAPTOR_RUN_WAITING.toString(new Object[]
							{ m_id, new Long(polling_rate), getLocaleDateStringNow() });
							// Waiting on this adaptor's monitor lets a notify on it cut the sleep
							// short; a rate of 0 skips the wait, so polling continues with no
							// pause.
							synchronized (this)
							{
								if (polling_rate > 0L)
									wait(polling_rate);
							}
						}

						// done may have been set while waiting, in which case the fetched elements
						// are left to the shutdown code below.
						if ((!done) && (queue_query != null))
						{
							while (queue_query.hasNext())
							{
								try
								{
									VWStepElement se = (VWStepElement) queue_query.next();

									String opName = se.getOperationName();
									String wobId = se.getWorkObjectNumber();
									String workflowName = se.getWorkflowName();
									new StringBuffer(opName).append(" wobNum=").append(wobId).append(
											", workflowName=").append(workflowName).toString();

									m_status = VWResources.VWS_WSADAPTOR_RUN_PROCESSINGSE.toString(new Object[]
									{ m_id, opName, wobId, workflowName, getLocaleDateStringNow() });
									if (logger.isFinest())
										logger.finest(m_className, "run", m_status);

									// Created lazily once and reused across reconnects; it is
									// closed only at shutdown.
									if (wsSession == null)
										wsSession = getWSSession(username, password);

									tempCallTime = System.currentTimeMillis();
									try
									{
										// Only the exact name "Invoke" goes to WSInvokeOperation;
										// every other operation name from the query, "Reply"
										// included, goes to WSReplyOperation.
										if (opName.equals(WSConst.QUEUE_OP_INVOKE))
										{
											WSInvokeOperation wsOp = new WSInvokeOperation(session, wsSession, wsTimeout,
													GetTraceOption(), GetTraceFile(), GetTraceFileSize(),
													GetWSRequestCacheTimeout(), GetMyListenerURL(),
													GetWSRequestValidateMessages(), m_index);
											wsOp.invoke(se);
										}
										else
										{
											WSReplyOperation wsOp = new WSReplyOperation(session, wsSession, wsTimeout,
													GetTraceOption(), GetTraceFile(), GetTraceFileSize(),
													GetWSRequestCacheTimeout(), GetWSRequestValidateMessages(), m_index);
											wsOp.reply(se);
										}
										m_status = VWResources.VWS_WSADAPTOR_RUN_PROCESSINGSEOK.toString(new Object[]
										{ m_id, opName, wobId, workflowName, getLocaleDateStringNow() });
										logger.info(m_className, "run", m_status);
									}
									catch (Exception e)
									{
										m_status = VWResources.VWS_WSADAPTOR_RUN_PROCESSINGSE_EX.toString(new Object[]
										{ m_id, opName, wobId, workflowName, getLocaleDateStringNow(),
												VWException.DescribeThrowableAndItsCause(e) });
										logger.severe(m_className, "run", m_status);
									}
								}
								catch (Exception e)
								{
									logger.throwing(m_className, "run", e);
								}
								// Counted for every element, whether it succeeded or not; if
								// next() itself throws, tempCallTime still holds the previous
								// element's start time.
								double elapsed = System.currentTimeMillis() - tempCallTime;
								callTime += elapsed;
								callCount += 1.0D;
							}
						}
					}
				}
				catch (Throwable t)
				{
					// Any Throwable from session setup, the query or the loops lands here, then
					// the adaptor waits and reconnects with a new session.
					logger.throwing("filenet.vw.integrator.base.VWAdaptor", "run", t);
				}

				if (!done)
				{
					m_status = VWResources.VWS_ADAPTOR_RUN_WAITING
							.toString(new Object[]
							{ m_id, new Long(polling_rate), getLocaleDateStringNow() });
					synchronized (this)
					{
						// Unlike the inner wait, this one has no zero check, and Object.wait(0)
						// blocks until notified.
						wait(polling_rate);
					}
				}
			}
			WSRequestOperation.ClearWSDLCache();
			if (logger.isFinest())
				logger.finest(m_className, "run", "time to get out..");
			if (queue_query != null)
			{
				try
				{
					// The last query fetched these elements with QUERY_LOCK_OBJECTS; each one not
					// yet processed gets doAbort so it is not left held by this adaptor.
					while (queue_query.hasNext())
					{
						VWStepElement se = (VWStepElement) queue_query.next();
						se.doAbort();
					}
				}
				catch (Exception qe)
				{
				}
			}
			if (session != null)
			{
				try
				{
					session.logoff();
				}
				catch (Exception se)
				{
				}
			}
			if (wsSession != null)
			{
				try
				{
					wsSession.close();
				}
				catch (Exception wse)
				{
				}
			}
			logger.finer(m_className, "run", "" + Thread.currentThread() + " - has shut down.");
		}
		catch (Exception e)
		{
			String cause = VWException.DescribeThrowableAndItsCause(e);

			String s = VWResources.VWS_ADAPTOR_RUN_STOPPED_WITH_EX.toString(new Object[]
			{ m_id, cause, m_status });
			{
				m_status = s;
			}

			logger.throwing(m_className, "run", e);
			logger.severe(m_className, "run", s);
		}
		// Also reached after run() stops with an exception, so done is true whenever the thread
		// ends.
		done = true;
		logger.exiting(m_className, "run");
	}
}
