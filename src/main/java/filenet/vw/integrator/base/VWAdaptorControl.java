/*
 * Remote control object for the adaptors of one queue. It parses an XML component descriptor, and
 * each start() replaces any running adaptor set with a new Vector of VWAdaptor (or
 * VWWebServicesAdaptor) instances, one per configured concurrent thread, each run on its own new
 * Thread. The adaptors Vector is the shared state: it is null until start() succeeds, and stop()
 * or a failed start() sets it back to null, so the statistics, status and event methods walk it
 * only when it is non-null. refresh() chains stop(), a reload of the descriptor from the queue
 * definition, and start(). Public methods report failures as a RemoteException that wraps the
 * cause.
 */
package filenet.vw.integrator.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.integrator.IVWAdaptorControl;
import filenet.vw.integrator.adaptors.webservices.VWWebServicesAdaptor;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class VWAdaptorControl extends UnicastRemoteObject implements IVWAdaptorControl
{

    private static final long serialVersionUID = 7449L;

	/**
	 * Static accessors that return fixed source-control keyword strings.
	 */
	public static String _get_FILE_DATE() { return "$Date:   15 Mar 2007 16:06:02  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jdoe  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.20.1.1  $"; }

    /**
     * Stamped only after a successful start() or stop(); each stays null until its first such
     * call.
     */
    protected Date lastStartTime = null, lastStopTime = null;
    /**
     * Holds VWAdaptor elements; null before the first start() and after stop(), and non-null but
     * empty when concurrent_threads is zero or less.
     */
    protected Vector adaptors = null;
    protected VWQueue queue = null;
    protected String component_descriptor = null;
    protected VWXMLWrapper component_descriptor_doc = null;

    protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator");
    /**
     * Source name used in every log call; the constructor appends the queue's string form so that
     * log lines from different queues can be told apart.
     */
    protected String m_className = "VWAdaptorControl:";
    /**
     * Fixed once in the constructor from adaptor_class; setComponentDescriptor() never recomputes
     * it, so a new descriptor cannot switch the adaptor kind.
     */
    protected boolean is_web_services = false;


    public VWAdaptorControl( VWQueue queue, String component_descriptor ) throws RemoteException
    {
        // Runs before the try block, so a null queue ends in NullPointerException rather than
        // RemoteException.
        m_className += queue.toString();
        logger.entering(m_className, "<init>");
        if ( logger.isFinest() )
            logger.finest(m_className, "<init>", "queue: " + queue + "comp. desc=" + component_descriptor);

        try
        {
            this.queue = queue;

            this.component_descriptor = component_descriptor;
            this.component_descriptor_doc = new VWXMLWrapper(component_descriptor);
            String adaptor_class_name = component_descriptor_doc.getNodeValue( component_descriptor_doc.getRootNode(), "adaptor_class");
            // Substring match, so any adaptor_class value that contains the full web-services
            // class name, even with a prefix or suffix, selects the web-services adaptor type.
            is_web_services = (adaptor_class_name.indexOf("filenet.vw.integrator.adaptors.webservices.VWWebServicesAdaptor") != -1);
        }
        catch( Exception e )
        {
            // A descriptor that fails to parse or lacks a readable adaptor_class ends here and is
            // rethrown as RemoteException.
            logger.throwing(m_className, "<init>", e);
            throw new RemoteException( "VWAdaptorControl::<init>", e);
        }
        finally
        {
            logger.exiting(m_className, "<init>");
        }
    }

    /**
     * Package-private; returns the live Vector itself, which may be null.
     */
    Vector getAdaptors()
    {
        return adaptors;
    }

    public String getName() throws RemoteException
    {
        // Read from the parsed document on every call rather than cached.
        String rval = component_descriptor_doc.getNodeValue(component_descriptor_doc.getRootNode(), "name");

        return rval;
    }

    public String getComponentDescriptor() throws RemoteException
    {
        return component_descriptor;
    }


    /**
     * Replaces the descriptor text and its parsed form; adaptors already running keep the
     * descriptor they were built with until the next start().
     */
    public void setComponentDescriptor( String component_descriptor ) throws RemoteException
    {
        logger.entering(m_className, "setComponentDescriptor");
        if ( logger.isFinest() )
            logger.finest(m_className, "setComponentDescriptor", "component descriptor:  " + component_descriptor);

        try
        {
            this.component_descriptor = component_descriptor;
            this.component_descriptor_doc = new VWXMLWrapper(component_descriptor);
            // Web-services descriptors are also persisted, and only after the new text has parsed.
            if ( is_web_services ) VWWebServicesAdaptor.PersistComponentDescriptor( component_descriptor );
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "setComponentDescriptor", e);
            throw new RemoteException( "VWAdaptorControl::setComponentDescriptor", e);
        }
        finally
        {
            logger.exiting(m_className, "setComponentDescriptor");
        }
    }

    public Date getLastStartTime() throws RemoteException
    {
        return lastStartTime;
    }

    public Date getLastStopTime() throws RemoteException
    {
        return lastStopTime;
    }


    /**
     * Sums each adaptor's own rate, e.g. three adaptors at 10, 20 and 30 give 60; returns 0 when
     * there are no adaptors.
     */
    public long getAverageCallsPerMinute() throws RemoteException
    {
        long callsPerMinute = 0;
        try
        {
            if ( adaptors != null )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    callsPerMinute += adaptor.getAverageCallsPerMinute();
                }
            }
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "getAverageCallsPerMinute", e);
            throw new RemoteException( "VWAdaptorControl::getAverageCallsPerMinute", e);
        }

        return callsPerMinute;
    }

    /**
     * Plain mean of the per-adaptor averages, using integer division: 100 and 150 give 125, while
     * 10 and 11 give 21/2 = 10.
     */
    public long getAverageCallTimeMillis() throws RemoteException
    {
        long result = 0;
        try
        {
            long callTimeMillis = 0;
            // The size() > 0 check keeps an empty Vector from reaching the division by zero.
            if ( adaptors != null && adaptors.size() > 0 )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    callTimeMillis += adaptor.getAverageCallTimeMillis();
                }

                result = callTimeMillis / adaptors.size();
            }
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "getAverageCallTimeMillis", e);
            throw new RemoteException( "VWAdaptorControl::getAverageCallTimeMillis", e);
        }

        return result;
    }

    public void resetCallTimeStatistics()  throws RemoteException
    {
        try
        {
            if ( adaptors != null )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    adaptor.resetCallTimeStatistics();
                }
            }
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "resetCallTimeStatistics", e);
            throw new RemoteException( "VWAdaptorControl::resetCallTimeStatistics", e);
        }
    }


    /**
     * True when at least one adaptor reports isRunning(); unlike the other accessors it wraps no
     * exceptions.
     */
    public boolean adaptorIsStarted()  throws RemoteException
    {
        boolean isStarted = false;

        if ( adaptors != null )
        {
            Enumeration elements = adaptors.elements();
            while( elements.hasMoreElements() )
            {
                VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                if ( adaptor.isRunning() )
                    isStarted = true;
            }

            return isStarted;
        }

        return isStarted;
    }

    /*
     * triggerEvent()
     *
     * internal method that wakes any adaptor thread waiting on its monitor.
     */
    protected void triggerEvent()
    {
        if ( adaptors != null && adaptors.size() > 0 )
        {
            Enumeration elements = adaptors.elements();
            while( elements.hasMoreElements() )
            {
                VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                // notifyAll() needs the adaptor's monitor, otherwise it throws
                // IllegalMonitorStateException; stop() calls this after each adaptor's stop() so
                // that threads waiting on an adaptor are woken.
                synchronized( adaptor )
                {
                    adaptor.notifyAll();
                }
            }
        }
    }

    /**
     * One toString() line per adaptor, so an empty Vector yields an empty string.
     */
    public String status() throws RemoteException
    {
        try
        {
            if ( adaptors != null )
            {
                StringBuffer buf = new StringBuffer();
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    buf.append(adaptor.toString()).append("\n");                  
                }
                return buf.toString();
            }
        }
        catch( Exception e ) {}; // ignore exceptions from status( ).

        return VWResources.S_ADAPTORCONTROL_NOADAPTORS;
    }

    public void start() throws RemoteException
    {
        logger.entering(m_className, "start");

        try
        {
            // Stops and drops the previous adaptor set first, so a repeated start() replaces the
            // old adaptors rather than adding more.
            if ( adaptors != null )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    adaptor.stop( );
                }

                adaptors.removeAllElements( );
                adaptors = null;
            }

            VWSession session = queue.getServiceSession( );
            String username = component_descriptor_doc.getNodeValue(component_descriptor_doc.getRootNode(), "jaas_username");
            String qnames[] = new String[1];
            qnames[0] = queue.toString( );

    		try
    		{
    			// A failure here is only logged, and start-up continues.
    			session.recoverUser(username, qnames);
    		}
        	catch( Exception e )
        	{
                logger.throwing(m_className, "start", e);
        	}

            String ct = component_descriptor_doc.getNodeValue(component_descriptor_doc.getRootNode(), "concurrent_threads");
            // A missing or non-numeric value throws here; the catch block below then clears the
            // adaptors and rethrows.
            int concurrent_threads = Integer.parseInt(ct);

            adaptors = new Vector();

            // Zero or a negative count leaves an empty Vector: no threads start, yet lastStartTime
            // is still stamped.
            if ( concurrent_threads > 0 )
            {
                // Adaptor ids count from 1, e.g. concurrent_threads = 3 builds adaptors 1, 2 and
                // 3.
                for( int i=1; i<=concurrent_threads; i++)
                {
                    VWAdaptor adaptor = null;
                    if ( is_web_services )
                        adaptor = new VWWebServicesAdaptor( queue, component_descriptor, i );
                    else
                        adaptor = new VWAdaptor( queue, component_descriptor, i );
                    adaptors.add(adaptor);
                }
            }

            // start all adaptor threads...
            Enumeration elements = adaptors.elements();
            while( elements.hasMoreElements() )
            {
                VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                // The thread is named after the adaptor's toString().
                Thread t = new Thread( adaptor, adaptor.toString() );
                t.start();
            }

            // Stamped only after every thread has been started.
            lastStartTime = new Date();
        }
        catch( Exception e )
        {
            // Stops whatever adaptors were already built or started before the failure, so a
            // failed start() leaves adaptors null.
            if ( adaptors != null )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    adaptor.stop();
                }

                adaptors.removeAllElements( );
                adaptors = null;
            }

            logger.throwing(m_className, "start", e);
            throw new RemoteException("VWAdaptorControl::start", e);
        }

        logger.exiting(m_className, "start");
    }

    public void stop() throws RemoteException
    {
        logger.entering(m_className, "stop");
        try
        {
            if ( adaptors != null )
            {
                Enumeration elements = adaptors.elements();
                while( elements.hasMoreElements() )
                {
                    VWAdaptor adaptor = (VWAdaptor)elements.nextElement();
                    adaptor.stop( );
                }

                // Wakes waiting adaptor threads only after all of them have been told to stop.
                triggerEvent( );

                adaptors.removeAllElements( );
                adaptors = null;
            }

            // Stamped even when no adaptors were running.
            lastStopTime = new Date();
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "stop", e);
            throw new RemoteException("VWAdaptorControl::stop", e);
        }

        logger.exiting(m_className, "stop");
    }

    public void refresh() throws RemoteException
    {
        // Web-services controls return at once, with nothing logged and the adaptors left running.
        if ( is_web_services )
            return;

        logger.entering(m_className, "refresh");
        try
        {
            stop();

            // Clearing the parsed document lets the null check below notice a lookup chain that
            // produced no descriptor text. component_descriptor is not cleared, so when the queue
            // definition or its attributes come back null the existing text is parsed again.
            component_descriptor_doc = null;

            VWQueueDefinition qdef = null;
            VWAttributeInfo attributes = null;
            if ( queue != null )
                qdef = queue.fetchQueueDefinition( );
            if ( qdef != null )
                attributes = qdef.getAttributeInfo( );
            if ( attributes != null )
                component_descriptor = (String)attributes.getFieldValue("F_ComponentDescriptor");
            if ( component_descriptor != null )
                component_descriptor_doc = new VWXMLWrapper(component_descriptor);

            if ( component_descriptor_doc == null )
                throw new RemoteException("VWAdaptorControl::refresh", new VWException("VWAdaptorControl.CouldNotRefreshDesc", "Failed to refresh component descriptor."));

            // If anything before this fails, the adaptors that stop() halted stay stopped.
            start();
        }
        catch( Exception e )
        {
            logger.throwing(m_className, "refresh", e);
            throw new RemoteException("VWAdaptorControl::refresh", e);
        }

        logger.exiting(m_className, "refresh");
    }

    public VWQueue getQueue( )
    {
        return queue;
    }

    public String toString( )
    {
        // Needs a non-null queue.
        return "VWAdaptorControl: queue=" + queue.toString( ) + ", desc=" + component_descriptor;
    }



}
