package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.IVWComponentConfiguration;
import filenet.vw.toolkit.admin.VWConfigQueueNode;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.utils.VWStringUtils;

import javax.swing.event.EventListenerList;

/** Class AdaptorInfo is used to capture and hold all of the necessary information
 * for a Component Queue in one location.
 */
public class VWAdaptorInfo
{
   // Private variables
   private VWQueueDefinition m_vwQueueDef = null;
   /**
    * Held only for callers; nothing in this class reads it.
    */
   private IVWComponentConfiguration m_componentConfigClass = null;
   private VWXMLWrapper m_componentDescXMLWrapper = null;
   private EventListenerList m_listenerList = null;

   /** Default constructor for the Adaptor Information
    */
   public VWAdaptorInfo()
   {
   }


   /** Constructor for the Adaptor Information
    * @param queueDefinition the queue definition of the component queue
    */
   public VWAdaptorInfo(
      VWQueueDefinition queueDefinition)
   {
      m_vwQueueDef = queueDefinition;
   }


   /** Constructor for the Adaptor Information
    * @param componentDescriptor String descriptor for the component
    * @throws Exception
    */
   public VWAdaptorInfo(
      String componentDescriptor)
         throws Exception
   {
   	// Built from the supplied descriptor alone; no queue definition is attached, so save() and
   	// setComponentDescriptor() skip writing to a queue.
   	m_componentDescXMLWrapper = new VWXMLWrapper(componentDescriptor);
   }


   /** add property change listener to the listener list
    * @param listener Object that implements the listener interface for this class
    */
   public void addPropertyChangeListener(
      IVWAdaptorInfoListener listener)
   {
      if (m_listenerList == null)
         m_listenerList = new EventListenerList();

      // EventListenerList stores entries as (class, listener) pairs, so the listener interface
      // class is passed as the key and loaded once, then cached.
      m_listenerList.add(adaptorInfoListenerClass==null ?
         (adaptorInfoListenerClass = loadClass("filenet.vw.toolkit.admin.property.integrator.IVWAdaptorInfoListener")) : adaptorInfoListenerClass,
         listener);
   }

   /** remove property change from the listener list
    * @param listener Object that implements the listener interface for this class
    */
   public void removePropertyChangeListener(
      IVWAdaptorInfoListener listener)
   {
      // Removing before any listener was added is a no-op because the list is created lazily.
      if (m_listenerList != null)
         m_listenerList.remove(adaptorInfoListenerClass==null ?
            (adaptorInfoListenerClass = loadClass("filenet.vw.toolkit.admin.property.integrator.IVWAdaptorInfoListener")) : adaptorInfoListenerClass,
            listener);
   }

   /** Create queue using static XML component descriptor
    * @param name queue name
    * @param description queue description
    * @param serverNode server node of the node created
    * @return tree node for new queue
    */
   public VWConfigQueueNode createQueue(
      String name,
      String description,
      VWConfigServerNode serverNode)
         throws Exception
	{
      // Only works for an instance built from a descriptor string; otherwise nothing is created
      // and null is returned.
      if (m_componentDescXMLWrapper != null)
      {
         // create the queue defintion (queue type 1: work queue)
         VWQueueDefinition queueDef = serverNode.getSystemConfiguration().createQueueDefinition(name, 1);
         // Marks the new work queue as a component queue, which the property dialog shows as
         // "Component" for type 1.
         queueDef.setIsConnectorQueue(true);
         queueDef.setServerId(serverNode.getServerID());
         if (description != null)
            queueDef.setDescription(description);

         // get the attribute info of the queue
         VWAttributeInfo attributeInfo = queueDef.getAttributeInfo();

         // set queue name in the wrapper
         m_componentDescXMLWrapper.setNodeValue(m_componentDescXMLWrapper.getRootNode(), "name", name);

         // set queue description in the wrapper if not empty
         if (description != null && description.length() > 0)
         	m_componentDescXMLWrapper.setNodeValue(m_componentDescXMLWrapper.getRootNode(), "description", description);

         // set component descriptor for the queue
         attributeInfo.setFieldValue("F_ComponentDescriptor", m_componentDescXMLWrapper.toString());

         // save queue definition
			queueDef.setAttributeInfo(attributeInfo);

         // return queue tree node that was created
			return new VWConfigQueueNode(serverNode.getSessionInfo(), queueDef, serverNode.getServiceName(),
				serverNode.getRegionID(), serverNode.getServerID(), serverNode.getSystemConfiguration());
		}
      // No descriptor to store, so no queue node is created.
      return null;
	}

   /** set description in component descriptor
    * @param description description string
    */
   public void setDescription(
      String description)
         throws Exception
   {
      // Uses the lazy getter so a descriptor stored on the queue is loaded before the description
      // is written into it.
      VWXMLWrapper xmlWrapper = getComponentDescriptor();
      if (xmlWrapper != null)
         xmlWrapper.setNodeValue(xmlWrapper.getRootNode(), "description", description);
   }
   
   /** get queue definition
    * @return the queue definition associated with this integrator info class
    */
   public VWQueueDefinition getQueueDefinition()
   {
      return m_vwQueueDef;
   }

   /** get component configuration class
    * @return instance of the Component Configuration Class
    */
   public IVWComponentConfiguration getComponentConfigurationClass()
   {
      return m_componentConfigClass;
   }

   /** set component configuration class
    * @param componentConfigClass the component configuratin class to set
    */
   public void setComponentConfigurationClass(
      IVWComponentConfiguration componentConfigClass)
   {
      m_componentConfigClass = componentConfigClass;
   }

   /** get descriptor for the component
    * @return string representation of the component descriptor
    */
   public String getComponentDescriptorString()
   	throws Exception
   {
      VWXMLWrapper componentDescriptorWrapper = getComponentDescriptor();
      if (componentDescriptorWrapper != null)
         return componentDescriptorWrapper.toString();

      return null;
   }

   /** get descriptor for the component
    * @return XML wrapper of the component descriptor
    */
   public VWXMLWrapper getComponentDescriptor()
      throws Exception
   {
      // Lazily parses the descriptor stored on the queue the first time it is asked for, then
      // reuses the cached wrapper.
      if (m_componentDescXMLWrapper == null)
      {
         if (m_vwQueueDef == null)
            return null;

         // extract the descriptor from the queue definition
         VWAttributeInfo attributeInfo =  m_vwQueueDef.getAttributeInfo();

   		if ( attributeInfo != null )
   		{
            // the descriptor is stored in the attribute info for the queue
            String document = (String)attributeInfo.getFieldValue("F_ComponentDescriptor");
            // An absent or empty stored descriptor leaves the cache null, so the next call tries
            // to load it again.
            if (document != null && document.length() > 0)
               m_componentDescXMLWrapper = new VWXMLWrapper(document);
   		}
      }
      return m_componentDescXMLWrapper;
   }
   
   /** set descriptor for the component
    */
   public void setComponentDescriptor(
      String xmlStream)
         throws Exception
   {
   	// Operations are removed only when both the old and new descriptors name a non-empty target
   	// class and the two differ; a missing class on either side keeps them.
   	boolean bRemoveOperations = false;
   	VWXMLWrapper newXMLWrapper = null;
   	
   	if (m_vwQueueDef != null && getComponentDescriptor() != null)
   	{
   		String oldTargetClass = VWXMLWrapper.getNodeValue(m_componentDescXMLWrapper.getRootNode(), "target_class");
   		if (oldTargetClass != null && oldTargetClass.length() > 0)
   		{
   			// Parsed early only to compare target classes; reused below so the XML is not parsed
   			// twice.
   			newXMLWrapper = new VWXMLWrapper(xmlStream);
   			
   			String newTargetClass = VWXMLWrapper.getNodeValue(newXMLWrapper.getRootNode(), "target_class");
   			if (newTargetClass != null && newTargetClass.length() > 0)
   			{
     				// if the target class is different, then we need to delete all of the existing operations first
        			if (VWStringUtils.compare(oldTargetClass, newTargetClass) != 0)
        				bRemoveOperations = true;
   			}
   		}
   	}

   	// set the new descriptor if we created one above
   	if (newXMLWrapper != null)
   		m_componentDescXMLWrapper = newXMLWrapper;
   	else
   		m_componentDescXMLWrapper = new VWXMLWrapper(xmlStream);

   	// Without a queue definition the new descriptor is only cached; nothing is saved and listeners
   	// are not notified.
   	if (m_vwQueueDef == null)
         return;

   	// set queue name in the wrapper
   	m_componentDescXMLWrapper.setNodeValue(m_componentDescXMLWrapper.getRootNode(), "name", m_vwQueueDef.getName());

   	// transfer descriptor to the queue definition
      save();

   	// if the current target class is different from the old target class, then remove existing operations
   	if (bRemoveOperations)
   	{
	      // Deletion happens after save() so the new descriptor is already stored when the
	      // operations are removed.
	      VWOperationDefinition[] operationDefs = m_vwQueueDef.getOperations();
   		if (operationDefs != null && operationDefs.length > 0)
   		{
   			// Iterates backwards so removing by name does not disturb the indices still to be
   			// visited.
   			for (int i=operationDefs.length-1; i>=0; i--)
   				m_vwQueueDef.deleteOperation(operationDefs[i].getName());
   		}
   	}

   	// notify listeners that something has changed
   	notifyListeners();
   }

   /** save the queue definition
    */
   public void save()
   	throws Exception
   {
      // Nothing to write when either side is missing; this returns silently rather than failing.
      if (m_vwQueueDef == null || m_componentDescXMLWrapper == null)
         return;

      // store descriptor XML string in the queue definition
      VWAttributeInfo attributeInfo = m_vwQueueDef.getAttributeInfo();
      if (attributeInfo != null)
      {
         attributeInfo.setFieldValue("F_ComponentDescriptor", m_componentDescXMLWrapper.toString());
         m_vwQueueDef.setAttributeInfo(attributeInfo);
      }
   }

   /** release resources
    */
   public void releaseResources()
   {
      // After this call the instance holds no queue or descriptor; getters return null and save()
      // does nothing.
      m_vwQueueDef = null;
      m_componentConfigClass = null;
      m_componentDescXMLWrapper = null;

      if (m_listenerList != null)
      {
         Object[] listeners = m_listenerList.getListenerList();
         // The listener array holds (class, listener) pairs, so the step is 2 and i+1 is the
         // listener, read from the end backwards.
         for (int i=listeners.length-2; i>=0; i-=2)
         {
            m_listenerList.remove(adaptorInfoListenerClass==null ?
               (adaptorInfoListenerClass = loadClass("filenet.vw.toolkit.admin.property.integrator.IVWAdaptorInfoListener")) : adaptorInfoListenerClass,
               (IVWAdaptorInfoListener)listeners[i+1]);

            // Clears the local snapshot array as well as the list entries.
            listeners[i] = null;
            listeners[i+1] = null;
         }
         m_listenerList = null;
      } // if (m_listenerList != null)
   }


   /************************************************************
	* Private methods for the class
	************************************************************/
   /** notify the property change listener list
    */
   private void notifyListeners()
   {
      if (m_listenerList != null)
      {
         Object []listeners = m_listenerList.getListenerList();
         // Walks pairs from last to first, calling only entries registered under the adaptor-info
         // listener class.
         for (int i=listeners.length-2; i>=0; i-=2)
            if (listeners[i] == (adaptorInfoListenerClass==null ?
               (adaptorInfoListenerClass = loadClass("filenet.vw.toolkit.admin.property.integrator.IVWAdaptorInfoListener")) : adaptorInfoListenerClass))
                  ((IVWAdaptorInfoListener)listeners[i+1]).adaptorInfoChanged();
      }
   }
   
   
   /************************************************************
	* Static members for the class
	************************************************************/
	static Class adaptorInfoListenerClass;
   
   /************************************************************
	* Method to load a class from its string name
	************************************************************/
	static Class loadClass(
		String className)
	{
		try
		{
			// A missing class is rethrown as NoClassDefFoundError, an Error, so callers are not
			// forced to handle a checked exception.
			return Class.forName(className);
		}
		catch ( ClassNotFoundException ex )
		{
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}
