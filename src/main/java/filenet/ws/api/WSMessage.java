package filenet.ws.api;

import filenet.vw.base.logging.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.xml.namespace.QName;

/**
 * Java representation of a WSDL message element.  Containing object of parts.
 * Delegation class for {@link javax.wsdl.Message Message}.
 */
public class WSMessage extends WSTemplateBase
{
	public static String _get_FILE_DATE()     { return("$Date:   08 Jan 2008 08:16:02  $"); }
	public static String _get_FILE_AUTHOR()   { return("$Author:   jdoe  $"); }
	public static String _get_FILE_REVISION() { return("$Revision:   1.18.1.1  $"); }

	protected static Logger logger = Logger.getLogger("filenet.ws.api"); 
	protected static final String m_className = "WSMessage";

	private WSDefinition m_definition = null;
	private Message m_message = null;
	private WSPart [] m_parts = null;
	private String [] m_nameSpaces = null;
	/**
	 * Object constructor.
	 * @param definition The WSDefinition owning this element.
	 * @param message An delegation of a JWSDL message element.
	 */
	public WSMessage(WSDefinition definition, Message message)
	{
		m_definition = definition;
		m_message = message;
		if(m_message != null)
		{
			Map map = m_message.getParts();
			if(map != null && map.size() > 0)
			{
				// The array is sized from the map, but only Part values are stored, so the
				// trailing slots stay null if any value is skipped.
				m_parts = new WSPart[map.size()];
				Collection inParts = map.values();
				Iterator it = inParts.iterator();
				Object obj = null;
				WSPart part = null;
				if(it != null)
				{
					int i = 0;
					while(it.hasNext())
					{
						obj = it.next();
						if(obj != null && obj instanceof Part)
						{
							part = new WSPart(m_definition, (Part)obj);
							m_parts[i++] = part;
						}
					}
				}
			}
		}
	}
	/**
	 * Delegation accessor for the JWSDL message object QName.
	 * @return The JWSDL message object QName.
	 */
	public QName getQName()
	{
		if(m_message != null)
		{
			return(m_message.getQName());
		}
		return(null);
	}
	/**
	 * Delegation accessor for the JWSDL message object local name.
	 * @return The JWSDL message object local name.
	 */
	public String getName()
	{
		if(m_message != null)
		{
			// Throws when the message has no QName.
			return(m_message.getQName().getLocalPart());
		}
		return(null);
	}
	/**
	 * Delegation accessor for the JWSDL message object.
	 * @return Message The JWSDL message object.
	 */
	public Message getMessage()
	{
		return(m_message);
	}
	/**
	 * Encapsulated part objects as WSPart objects.
	 * @return WSPart [] Holder of contained WSPart objects.
	 */
	public WSPart [] getParts()
	{
		return(m_parts);
	}
	/**
	 * Returns the local part of the message QName.
	 * @return String Localpart of the message QName.
	 */
	public String getDisplayName()
	{
		if(m_message != null)
		{
			return(m_message.getQName().getLocalPart());
		}
		return(null);
	}
	/**
	 * Initialize the member objects under the non RPC specific method for
	 * use with WSDL web services.
	 */
	protected void initMembers()
	{
		final String m_method = "initMembers()";
		// The members and namespaces are built only once; later calls do nothing while m_members
		// is non-null.
		if(m_members == null)
		{
			if(m_parts != null && m_parts.length > 0)
			{
				if(m_members == null)
				{
					Vector members = new Vector();
					WSMember member = null;
					// Sized for every part first, then replaced by the filtered list when at least
					// one member is kept; if none are kept, this array of nulls remains.
					m_members = new WSMember[m_parts.length];
					for(int i=0; i<m_parts.length; i++)
					{
						if(m_parts[i] != null && m_parts[i].getDefinition() != null)
						{
							member = m_parts[i].getDefinition().getMember(m_parts[i]);
							if(member == null)
							{
								member = m_parts[i].getDefinition().newMember(getNamespace(), m_parts[i]);
							}
							if(member != null)
							{
								// A member is kept when it has structure or a base type; a
								// part-only member is kept too, marked with a blank type, and any
								// other member is dropped.
								if(member.isBaseType() || member.isCollectionElement() == true || member.isEnum() == true || member.isChoice() == true || member.getMemberCount() > 0 )
								{
									members.add(member);
								}
								else if(member.isPartMember())
								{
									member.setBlankType(true);
									members.add(member);
								}
							}
						}
					}
					if(members != null && members.size() > 0)
					{
						m_members = new WSMember[members.size()];
						members.toArray(m_members);
					}
				}
				if(m_members != null && m_members.length > 0)
				{
					Vector v = new Vector();
					String nameSpace = null;
					for(int i=0; i<m_members.length; i++)
					{
						if(m_members[i] != null)
						{
							// Each member adds its namespaces to the shared vector, which then
							// becomes m_nameSpaces.
							m_members[i].addNameSpace(v);
						}
					}
					if(v != null && v.size() > 0)
					{
						m_nameSpaces = new String[v.size()];
						v.toArray(m_nameSpaces);
					}
				}
			}
			if(m_members != null && m_members.length > 0)
			{
				for(int i=0; i<m_members.length; i++)
				{
					if(m_members[i] != null)
					{
						logger.finest(m_className, m_method, m_members[i].toString());
					}
					
				}
			}
		}
	}
	/**
	 * Produce the XML message template for the current
	 * <code>WSMessage</code>.
	 * @return String The XML message template.
	 * @throws Exception Initiates a compiled exception object.
	 */
	public String getXMLMessageTemplate(String [] paramOrdering) throws Exception
	{
	    return(toXMLTemplate(paramOrdering));
	}
	
	/**
	 * Produce the XML message template for the current
	 * <code>WSMessage</code>.
	 * @return String The XML message template.
	 * @throws Exception Initiates a compiled exception object.
	 */
	public String getXMLMessageTemplate() throws Exception
	{
		return(getXMLMessageTemplate(null));
	}
	
	/**
	 * Produce the expression message template for the current
	 * <code>WSMessage</code>.
	 * @return String The expression message template.
	 * @throws Exception Initiates a compiled exception object.
	 */
	public String getExpressionMessageTemplate(String [] paramOrdering) throws Exception
	{
		return(toXMLTemplateExpression(paramOrdering));
	}
	
	/**
	 * Produce the expression message template for the current
	 * <code>WSMessage</code>.
	 * @return String The expression message template.
	 * @throws Exception Initiates a compiled exception object.
	 */
	public String getExpressionMessageTemplate() throws Exception
	{
		return(getExpressionMessageTemplate(null));
	}
	
	/**
	 * Accessor for the protected owning WSDefinition reference.
	 * @return The owning WSDefinition reference.
	 */
	WSDefinition getDefinition()
	{
		return(m_definition);
	}
	/**
	 * The message namespace.
	 * @return The message namespace.
	 */
	String getNamespace()
	{
		if(m_message != null && m_message.getQName() != null)
		{
			return(m_message.getQName().getNamespaceURI());
		}
		return(null);
	}
	/**
	 * Method to return the namespaces as an array of strings.
	 * @return Returns name spaces as a string array.  May return null.
	 */
	String [] getNameSpaces()
	{
		// initMembers() has to run first, because m_nameSpaces is only filled there.
		initMembers();
		return(m_nameSpaces);
	}
	/**
	 * A null namespace gives the template root element no namespace of its own.
	 */
	protected String getTemplateNamespace()
	{
		return(null);
	}
	protected String getTemplateRootName()
	{
		return(getDisplayName());
	}
	/**
	 * Builds a description of the message, including the base template description.
	 * @return String Message representative buffer.
	 */
	public String toString()
	{
		String s = new String();
		s += "***************** WSMessage****************\n";
		// Throws when no message was given or the message has no QName.
		s += "message name: " + m_message.getQName().getLocalPart() + "\n";
		s += "namespace: " + m_message.getQName().getNamespaceURI() + "\n";
		s += super.toString();
		s += "*****************\n";
		return(s);
	}
}
