package filenet.ws.api;

import javax.xml.namespace.QName;

/**
 * WSType interface.
*/
interface IWSTypeEntry
{
    /**
    * Gets the type name.
    * 
    * @return The type name.
    */
    public String getName();

    /**
    * Gets the type display name.
    * 
    * @return The type display name.
    */
    public String getDisplayName();

    /**
    * Gets the qualified name.
    * 
    * @return The qualified name.
    */
    public QName getQName();

    
    /**
    * Determines if this is for a collection element.
    * 
    * @return true if this is for a collection element;
    *         otherwise; false.
    */
    public boolean isCollectionElement();

    /**
    * Determines if this is for a complex type, such as struct, and array.
    *
    * @param allIncluded Whether to include struct and array.
    * 
    * @return true if this is for a complex type;
    *         otherwise; false.
    */
    public boolean isCollectionParent(boolean allIncluded);

    /**
    * Gets the namespace.
    * 
    * @return The namespace.
    */
    public String getNamespace();

    /**
    * Gets the namespace prefix.
    * 
    * @return The namespace prefix.
    */
    public String getNamespacePrefix();

    /**
    * Gets the type local name.
    * 
    * @return The type local name.
    */
    public String getTypeLocalName();
	
	/**
	 * Get the attribute maxOccurs
	 * @return returns the maxOccurs String
	 */
	public String getMaxOccurs();
	
	/**
	 * Get the attribute minOccurs as String
	 * @return returns the attribute minOccurs
	 */
	public String getMinOccurs();

}
