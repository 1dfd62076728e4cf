/*
 * Wraps an Axis DefinedElement, recording its occurrence bounds and the chain of types it refers
 * to. The constructor follows getRefType links from the element and converts each TypeEntry
 * through the definition's getTypeEntry. m_references is therefore ordered from the direct
 * reference to the end of the chain, which getRefTypeEntry returns. isCollectionParent and
 * getTypeLocalName combine the CollectionElement test with these references to report array-ness,
 * while the name and namespace getters read the element's QName or its schema node.
 */
package filenet.ws.api;

import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.wsdl.symbolTable.CollectionElement;
import org.apache.axis.wsdl.symbolTable.DefinedElement;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.apache.axis.wsdl.symbolTable.Utils;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  A wrapper class that wraps the Axis org.apache.axis.wsdl.symbolTable.DefinedElement
 */
public class WSDefinedElement implements IWSTypeEntry {
    /**
     *  Filed date.
     */
    public static String _get_FILE_DATE() {
    	return "$Date:   13 Mar 2006 10:54:10  $";
    }
    
    /**
     *  Filed author.
     */
    public static String _get_FILE_AUTHOR() {
    	return "$Author:   jdoe  $";
    }
    
    /**
     *  Filed revision.
     */
    public static String _get_FILE_REVISION() {
    	return "$Revision:   1.10  $";
    }
    
    private WSDefinition m_definition = null;
    private DefinedElement m_element = null;
    private IWSTypeEntry [] m_references = null;
    private String m_name = null;
    /**
     * Both default to "1" and are overwritten only for a CollectionElement, from the maxOccurs and
     * minOccurs attributes of its node.
     */
    private String m_maxOccurs = "1";
    private String m_minOccurs = "1";


    public WSDefinedElement(WSDefinition definition, DefinedElement element) {
        m_definition = definition;

        if (element != null) {
            if (element instanceof CollectionElement) { 
                m_maxOccurs =  Utils.getAttribute(((CollectionElement)element).getNode(), "maxOccurs");
                m_minOccurs =  Utils.getAttribute(((CollectionElement)element).getNode(), "minOccurs");
            }

            m_element = element;
            m_name = ((SymTabEntry)m_element).getQName().toString();
            Vector references = new Vector();
            TypeEntry refTypeEntry = element.getRefType ();
            // The direct reference is added before the loop even when it is null; each further
            // getRefType step adds one more entry until the chain ends.
            references.add(m_definition.getTypeEntry(refTypeEntry));
            
            while (refTypeEntry != null) {
                refTypeEntry = refTypeEntry.getRefType ();
                if (refTypeEntry != null) {
                    references.add(m_definition.getTypeEntry(refTypeEntry));
                }
            }
        	if (references != null && references.size() > 0) {
        		m_references = new IWSTypeEntry[references.size()]; 
        		references.toArray(m_references);
        	}
        }
    }

    /**
     *  Get the name of the definedElement from its node's name attribute
     *  when the entry itself has no name.
     *
     * @return      The name of this element.
     */
    public String getName() {
		if (m_element != null) {        
            String name = m_element.getName();
            if (name == null) {
                // Used only when the entry has no name of its own; the node's name attribute is
                // read instead.
                Node node = ((TypeEntry)m_element).getNode();
                if (node != null) {
                    NamedNodeMap attributes = node.getAttributes();
                    if (attributes != null) {
                        Node attrib = attributes.getNamedItem ("name");
                        if (attrib != null) {
                            String s = attrib.getNodeValue();
                            if (s != null) {
                                // A value such as "x>item" is cut after its last ">", giving
                                // "item"; a value without ">" is returned unchanged.
                                if (s.lastIndexOf(">") != -1)
        					        s = s.substring(s.lastIndexOf(">")+1);
        							                           
        					 } 	
                            return s;
                        } //if
                    } //if
                }// if
            }
		}
        return null;    
    } //getName



    public String getDisplayName() {
		if (m_element != null) {
        	return m_element.getQName().getLocalPart ();
        }
		return null;
    }


    public QName getQName() {
    	if (m_element != null) {
        	return m_element.getQName();
    	} else {
    		return null;
    	}
    }


    public DefinedElement getDefinedElement() {
        return m_element;
    }

    /**
     *  Tests whether this element, or one of the types or elements it
     *  references, is a collection.
     *
     * @return      Returns true if this element is collection.
     */
    public boolean isCollectionParent(boolean bRPC) {
    	// True when this element is itself a CollectionElement, or when any reference is a WSType
    	// reporting a collection type or a WSDefinedElement backed by a CollectionElement.
    	if (m_element instanceof CollectionElement)
    		return true;

        if (m_references != null && m_references.length > 0) {
        	for (int i=0; i<m_references.length; i++) {
        		if (m_references[i] != null) {
			        if (m_references[i] instanceof WSType) {
			            if (((WSType)m_references[i]).isCollectionType()) 
			                return true;
			        }
				    else if (m_references[i] instanceof WSDefinedElement) {
        				if (((WSDefinedElement)m_references[i]).isCollectionElement())
        					return true;
				    }
        		}
			}
			return false;
		}
		return false;
    }


    public boolean isCollectionElement() {
    	if (m_element instanceof CollectionElement)
    		return true;
    	else 
    		return false;
    }
    

    /**
     *  Get the namespace of the definedElement
     *
     * @return      Returns the namespace URL.
     */
    public String getNamespace() {
        if (m_element != null) {
        	QName qname = m_element.getQName(); 
        	if (qname != null) 
            	return qname.getNamespaceURI();
            else
            	return null;
        }
        return null;
    } //getNamespace


    public String getNamespacePrefix() {
        String namespace = getNamespace ();
        // The prefix comes from the definition's namespace mapping; the result is null when the
        // element has no namespace or there is no definition.
        if (namespace != null && namespace.length() > 0 && m_definition != null) {
            return m_definition.getNamespacePrefix(namespace);
        } //if
        return null;
    } //getNamespacePrefix


    /**
     * For collection elements, a local part starting with "[]" gets another "[]" appended.
     * Otherwise everything from the first "[" is replaced by "[]", so "item[3]" becomes "item[]".
     */
    public String getTypeLocalName() {
        String s = m_element.getQName().getLocalPart();
        if (isCollectionElement()) {
        	if (s.indexOf("[]") == 0)
    			s += "[]";
    		else {
    			int idx = s.indexOf("[");
	        	if (idx != 0)
	    			s = s.substring(0, idx)  + "[]";
    		}
    	}		
        return s;
    }

    public IWSTypeEntry getRefTypeEntry() {
        if (m_references != null && m_references.length > 0) {
        	// The last entry is the end of the chain reached by following getRefType from the
        	// element.
        	return m_references[m_references.length-1];
        }		
        return null;
    }

    public IWSTypeEntry [] getReferences() {
        return m_references;
    }

    public String getMaxOccurs() {
        return m_maxOccurs;
    } //getMaxOccurs()

    public String getMinOccurs() {
        return m_minOccurs;
    } //getMinOccurs()

    public String toString () {
        if (((SymTabEntry)m_element).getName () != null) {
            return ((SymTabEntry)m_element).getName ().toString();
        } //if
        else {
            return null;
        } //else
    } //toString()

} //class WSDefinedElement
