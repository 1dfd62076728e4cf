/*
 * Wraps one schema or WSDL item (a defined element, element declaration, parameter, attribute,
 * type, part, choice group or element-declaration group) as a node in a member tree. That tree is
 * then turned into a sample XML template or a tree of WSParam objects. A constructor records the
 * item, its name and its ordered type references. A later call to init() resolves the type, base
 * and collection entries and gathers child members; until then the child list stays empty.
 * Children are reused from the owning definition when it already holds them, and any that would
 * point back into the current ancestor chain are skipped. addToTemplate and addToParamList recurse
 * over the resulting m_members array, and namespace and RPC style are inherited up the parent
 * chain when a node lacks its own.
 */
package filenet.ws.api;

import java.util.Vector;

import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Internal to handle schema and wsdl members.
*/

public class WSMember  {

    /**
     * Member kinds stored in m_memberType. The constructor picks one from the runtime class of the
     * wrapped object, and 0 stays in place when no init path matches.
     */
    private static final int None_Member 		= 0;
    private static final int DefinedElement_Member 	= 1;
    private static final int ElementDecl_Member		= 2;
    private static final int Parameter_Member 		= 3;
    private static final int Type_Member 		= 4;
    private static final int Part_Member            	= 5;
    private static final int Attribute_Member        	= 6;
    private static final int Choice_Member 		= 7;
    private static final int ElementDecl_Group_Member   = 8;

    /**
     * Definition used to look up or create child members and to map namespaces to prefixes.
     */
    private WSDefinition m_definition = null;

    /**
     * Parent in the member tree. It is walked for namespace, RPC style and the ancestor checks
     * that keep a member from becoming its own descendant.
     */
    private WSMember         m_parentMember = null;
    /**
     * Namespace given directly to the String-namespace constructors; otherwise it is filled lazily
     * from the parent by getParentNamespace.
     */
    private String 	     m_parentNamespace = null;

    private WSDefinedElement m_element = null;
    private WSElementDecl    m_elementDecl = null;
    private WSAttribute    m_attribute = null;
    private WSParameter      m_parameter = null;
    /**
     * Declarations wrapped by an ElementDecl_Group_Member; each becomes a child in
     * initGroupMember.
     */
    private WSElementDecl[]   m_elementDeclGroup = null;
    /**
     * Entries of a choice group, each either a single WSElementDecl or a WSElementDecl array,
     * expanded by initChoiceMember.
     */
    private Vector   m_choices= null;

    /**
     * Ordered type entries taken from the wrapped item. init() reads them so that a collection
     * parent is followed by its element type, and getType() picks the first WSType among them.
     */
    private IWSTypeEntry []  m_references = null;

    private WSType           m_type = null;
    /**
     * Entry found to be a collection parent. When set, it supplies the min and max occurrences and
     * enables the collection branches of init().
     */
    private IWSTypeEntry           m_collectionTypeEntry = null;
    private WSType            m_collectionElementType = null;

    /**
     * Set when the simple base or a reference is a base type; isBaseType() is only a null test on
     * it.
     */
    private WSType           m_baseType = null;

    private WSPart           m_part = null;

    private String           m_baseName = null;

    /**
     * Children after init(). Left null when no non-null child was collected, so null and "no
     * children" mean the same thing.
     */
    private WSMember []       m_members = null;
    /**
     * Scratch list that init(), initGroupMember() and initChoiceMember() fill before copying it
     * into m_members.
     */
    private Vector            m_memberVector = null;
    private String           m_namespace = null;
    private boolean           m_bAttachmentRef = false;            // attachmentRef
    private boolean          m_bXmlString = false;
    private WSParam           m_param = null;			   // the parameter object in the parameter tree
    // from this WSMember object
    private String            m_typeString = null;
    /**
     * One of the kind constants above; it decides which init path and which addToParamList branch
     * runs.
     */
    private int              m_memberType = 0;

    private String 	   m_name = null;
    private String 	   m_partName = null;
    /**
     * Marks a typed member that has no children and no base or collection role, and that is
     * neither a choice nor an enum. A part member with this flag becomes an empty WSParamParent
     * instead of a leaf.
     */
    private boolean        m_blankType = false;

    public static String _get_FILE_DATE() { return "$Date:   08 Jan 2008 08:15:04  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   pdeveloper  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.39.1.1  $"; }

    // constructors
    public WSMember(WSDefinition definition, WSMember parentMember, Object obj)
    {
	m_definition = definition;
	// The child list is created before dispatch so each init path and the later init() can add to
	// it without a null check.
	m_memberVector = new Vector();

	// Dispatches on the runtime class of obj: a Vector becomes a choice member and a WSElementDecl
	// array an element-declaration group. Any other class leaves the kind at None_Member with no
	// name or references.
	if (obj instanceof WSDefinedElement)
	    init(parentMember, (WSDefinedElement)obj);
	else if (obj instanceof WSElementDecl)
	    init(parentMember, (WSElementDecl)obj);
	else if (obj instanceof WSParameter)
	    init(parentMember, (WSParameter)obj);
	else if (obj instanceof WSAttribute)
	    init(parentMember, (WSAttribute)obj);
	else if (obj instanceof WSType)
	    init(parentMember, (WSType)obj);
	else if (obj instanceof WSPart)
	    init(parentMember, (WSPart)obj);
	else if (obj instanceof Vector)
	    init(parentMember, (Vector)obj);
	else if (obj instanceof WSElementDecl[])
	    init(parentMember, (WSElementDecl[])obj);
    }

    public WSMember(WSDefinition definition, String parentNamespace, Object obj)
    {
	m_definition = definition;
	m_memberVector = new Vector();

	// Root constructor for items with no parent member but a known namespace. It accepts only
	// defined elements, parts and parameters; anything else leaves the kind at None_Member.
	if (obj instanceof WSDefinedElement)	
	  init(parentNamespace, (WSDefinedElement)obj);
	else if (obj instanceof WSPart)
	  init(parentNamespace, (WSPart)obj);
	else if (obj instanceof WSParameter)
	  init(parentNamespace, (WSParameter)obj);
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //
    // actual constructors
    //
    ////////////////////////////////////////////////////////////////////////////////////
    
    private void init(String parentNamespace, WSDefinedElement element)
    {
        // parent Member is used to get namespace, we don't expect it.
        init((WSMember)null, element);
	// The delegated init leaves the parent null, so getParentNamespace returns this stored value
	// instead of walking up the tree.
	m_parentNamespace = parentNamespace;
    }

    private void init(WSMember parentMember, WSDefinedElement element)
    {
	WSType type = null;

	m_parentMember = parentMember;
        m_element = element;

	if (m_element != null)
	{
	    m_typeString = "DefinedElement";
	    m_memberType = DefinedElement_Member;

            // The symbol-table QName's local part is the raw name. The getName() call below strips
            // everything through the last '>' and stores the result back.
            m_name = ((SymTabEntry)m_element.getDefinedElement()).getQName().getLocalPart();
            
	    getName();
	    m_references = m_element.getReferences();
	}
    }



    private void init(WSMember parentMember, WSElementDecl elementDecl)
    {
	m_parentMember = parentMember;
	m_elementDecl = elementDecl;
	
	if (m_elementDecl != null)
	{
	    m_typeString = "ElementDecl";
	    m_memberType = ElementDecl_Member;
	    
                // Taken from the declaration's QName local part. It is not trimmed here, but
                // getName() trims it on first read.
                m_name = m_elementDecl.getElementDecl().getQName().getLocalPart();
		m_references = elementDecl.getReferences();
        }
    }

     private void init(WSMember parentMember, WSAttribute attribute)
    {
	m_parentMember = parentMember;
	m_attribute = attribute;

	if (m_attribute != null)
	{
	    m_typeString = "Attribute";
	    m_memberType = Attribute_Member;
            m_name = m_attribute.getQName().getLocalPart();
	    // An attribute has one type, so it is wrapped in a one-entry reference array that
	    // getType() and init() can scan like any other.
	    m_references = new IWSTypeEntry [1];
	    m_references[0] = m_attribute.getType();
	}
    }


    private void init(WSMember parentMember, Vector choices)
    {
        m_parentMember = parentMember;	
	// Only the vector is stored here; the children are built later by initChoiceMember() when
	// init() runs.
	m_choices = choices;

	if (m_choices != null)
	{
	    m_typeString = "Choice_Member";
	    m_memberType = Choice_Member;
	}
    }

    private void init(WSMember parentMember, WSElementDecl[] elementDeclGroup)
    {
        m_parentMember = parentMember;	
	// Only the array is stored here; the children are built later by initGroupMember() when init()
	// runs.
	m_elementDeclGroup = elementDeclGroup;

	if (m_elementDeclGroup != null)
	{
	    m_typeString = "ElementDeclGroup_Member";
	    m_memberType = ElementDecl_Group_Member;
	}
    }

    private void init(String parentNamespace, WSParameter param)
    {
        init((WSMember)null, param); 
	m_parentNamespace = parentNamespace;
    }

    private void init(WSMember parentMember, WSParameter param)
    {
	m_parentMember = parentMember;
	m_parameter = param;
	if (m_parameter != null)
	{
	    m_typeString = "Parameter";
	    m_memberType = Parameter_Member;
            m_name = m_parameter.getName();;
	    // As with attributes, the parameter's single type is wrapped in a one-entry reference
	    // array.
	    m_references = new IWSTypeEntry[1];
	    m_references[0] = m_parameter.getType();
	}
    }

    private void init(WSMember parentMember, WSType type)
    {
	m_parentMember = parentMember;
	m_typeString = "Type";
	m_memberType = Type_Member;
        // There is no null check here, so type must be non-null; its QName local part becomes the
        // member name.
        m_name = ((SymTabEntry)type.getType()).getQName().getLocalPart();
        m_type = type;
	// m_type is already set here, so getType() returns it directly, while init() still scans these
	// references for collection and base entries.
	m_references = m_type.getReferences();
    }

    private void init(String parentNamespace, WSPart part)
    {
        init((WSMember)null, part); 
	m_parentNamespace = parentNamespace;
    }

    private void init(WSMember parentMember, WSPart part)
    {
	m_parentMember = parentMember;
	// Kind and type string are set even for a null part, which is then left with no name or
	// references.
	m_typeString = "Part";
	m_memberType = Part_Member;

	if (part != null)
	{
	    m_partName = part.getPartName();
	    // When the part refers to an element, m_element is set too. The part then behaves like
	    // that element in addToTemplate and getNameSpace, and the element's references replace the
	    // part's own.
	    m_element = part.getElement();
	    if (m_element != null)
		m_references = m_element.getReferences();
	    else
		m_references = part.getReferences();
	    m_part = part;
            m_name = part.getName();
	}
    }


    WSParam getParam()
    {
	return m_param;
    }

    /**
     * Builds one child per non-null declaration in the group through getElementDeclMember. A child
     * is kept only when it is neither this member nor an ancestor; for example, a group [A, null,
     * B] where A is already an ancestor yields just B.
     */
    void initGroupMember()
    {
	if (m_memberType != ElementDecl_Group_Member)
	    return;
	if (m_elementDeclGroup == null  || m_elementDeclGroup.length <= 0)
	    return;
	
	WSMember member = null;

	if (m_elementDeclGroup != null && m_elementDeclGroup.length > 0)
	{
	     for (int i = 0; i < m_elementDeclGroup.length; i++)
	     {
		if (m_elementDeclGroup[i] != null)
		{
		    // test whether refType is actually this type.
		    member = getElementDeclMember(m_elementDeclGroup[i]);
		    if (ancestorLevel(member) == 0)
			m_memberVector.add(member);
		}
	     } 
	}

	if (m_memberVector != null && m_memberVector.size() > 0)
	{
	    // Copies the list into m_members only when something was added, so an empty result keeps
	    // m_members null.
	    m_members = new WSMember[m_memberVector.size()];
	    m_memberVector.toArray(m_members);
	}
    }

    /**
     * Expands each choice entry. A single declaration becomes a member through
     * getElementDeclMember, under the same ancestor check used for groups. An array of
     * declarations becomes a nested group member, found in the definition or created with this as
     * parent. Null entries and other classes are skipped.
     */
    void initChoiceMember()
    {
	if (m_memberType != Choice_Member)
	    return;
	if (m_choices == null  || m_choices.size() <= 0)
	    return;
	
	Object obj = null;
	WSElementDecl[] elementDeclArray = null;
	WSMember member = null;

	for (int i = 0; i < m_choices.size(); i++)
	{
	    obj = m_choices.get(i);
	    if (obj == null)
		continue;
	    if (obj instanceof WSElementDecl)
	    {
		member = getElementDeclMember((WSElementDecl)obj);
		if (ancestorLevel(member) == 0)
		    m_memberVector.add(member);
	    }
	    else if (obj instanceof WSElementDecl[])
	    {
		elementDeclArray = (WSElementDecl[])obj;
		member = m_definition.getMember(elementDeclArray);
		if (member == null)
		    member = m_definition.newMember(this, elementDeclArray);
		// Group members are added without the ancestor check applied to single declarations.
		m_memberVector.add(member);
	    }
	}

	if (m_memberVector != null && m_memberVector.size() > 0)
	{
	    m_members = new WSMember[m_memberVector.size()];
	    m_memberVector.toArray(m_members);
	}

    }

    /**
     * Returns the member the declaration's own definition holds for it, creating one with this as
     * parent when none exists. An existing member found in the ancestor chain is returned at once
     * and untouched, so its blank flag is not reset.
     */
    WSMember getElementDeclMember(WSElementDecl elementDecl)
    {
	WSMember member = elementDecl.getDefinition().getMember(elementDecl);
	int level = 0 ;
	if (member != null)
	    level = ancestorLevel(member);
	if (level != 0)
	    return member;

	if (member == null)
	    member = elementDecl.getDefinition().newMember(this, elementDecl);

	// The blank flag is false when the member has a base type, a collection role or children, and
	// for choice or enum types. It is true for any other typed member, and left unchanged when
	// there is no type.
	if (member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0)
	    member.setBlankType(false);
	else if (member.getType()!= null && (member.getType().isChoiceType() || member.getType().isEnumType()))
	    member.setBlankType(false);
	else if (member.getType()!= null)
	    member.setBlankType(true);
	
	return member;
    }


    // initialize the wsmember object, initialize its members.
    void init()
    {
	// Group and choice members only expand their entries. Every other kind resolves its type,
	// scans its references, gathers children from one of four mutually exclusive sources, adds
	// attribute children, and sets the attachment and XML-string flags.
	if (m_memberType == ElementDecl_Group_Member)
	{
	    initGroupMember();
	    return;
	}
	if (m_memberType == Choice_Member)
	{
	    initChoiceMember();
	    return;
	}


	// getType() runs first so m_type is filled from the references before any code below reads
	// m_type directly.
	if ( getType() != null ) 
	{
	    WSMember member = null;

	    // All four views are read from the original type before m_type may be swapped for its
	    // simple base, so declarations and attributes come from the original type.
	    Vector elementDeclsWithChoiceGroups = getType().getElementDeclsWithChoicegroup();
	    WSAttribute [] attributes = getType().getAttributes();
	    WSType simpleBaseType = getType().getSimpleBaseType();
	    WSElementDecl [] elementDecls = getType().getElementDecls();

	    // A non-enum type with a simple base is replaced by that base. The base is also recorded
	    // as m_baseType when it is a base type.
	    if (simpleBaseType != null && !m_type.isEnumType())
	    {
		m_type = simpleBaseType;
		if (m_type.isBaseType()) 
		    m_baseType = m_type;
            }

	    // References are scanned in order. A collection parent, whether tested on the entry itself
	    // or as a WSType, claims the next entry as its element type, and the index skips that
	    // entry. For example, [List, Item, Str] records List as the collection entry and Item as
	    // the element type, and only Str is then tested as a base type.
	    if (m_references != null && m_references.length > 0)
	    {
		for (int i = 0; i < m_references.length; i++)
		{
		    IWSTypeEntry  typeEntry = null;

		    if (m_references[i] == null)
			continue;
		    
		    if (m_references[i].isCollectionParent(isRPC()))
		    {
			m_collectionTypeEntry = m_references[i];
			
			if (i+1 < m_references.length && m_references[i+1] != null &&
				m_references[i+1] instanceof WSType )
			{
			    m_collectionElementType  = (WSType)m_references[i+1];
			}
			i++;
		    }

		    else if (m_references[i] instanceof WSType && ((WSType)m_references[i]).isCollectionParent(isRPC()))
		    {			
			m_collectionTypeEntry = m_references[i];			
			
			if (i+1 < m_references.length && m_references[i+1] != null && 
				m_references[i+1] instanceof WSType)
			{
			    m_collectionElementType  = (WSType)m_references[i+1];
			}
			i++;
		    }

		    else if (m_references[i] instanceof WSType && ((WSType)m_references[i]).isBaseType())
		    {
			// A later base-type entry overwrites an earlier one, so the last one in the array
			// wins.
			m_baseType = (WSType)m_references[i] ;		
		    }
		}
	    }


	    // take care the child refTypes.
	    if (elementDeclsWithChoiceGroups != null && elementDeclsWithChoiceGroups.size() > 0)
	    {
		// The type's content list holds single declarations and, as Vectors, choice groups; each
		// becomes one child in list order.
		Object obj = null;
		WSElementDecl elementDecl = null;
		Vector choiceGroup = null;

		for (int i = 0; i < elementDeclsWithChoiceGroups.size(); i++)
		{
		    obj = elementDeclsWithChoiceGroups.get(i);
		    
		    if (obj == null)
			continue;
		    
		    if (obj instanceof WSElementDecl)
		    {
			elementDecl = (WSElementDecl)obj;
			choiceGroup = null;

			// test whether refType is actually this type.
                        if (elementDecl.getDefinition() != null)
                        {
                          member = elementDecl.getDefinition().getMember(elementDecl);
                          int level = 0 ;
                          if (member != null)
                              level = ancestorLevel(member);
                          // A level of 0 means the declaration's member is neither this member nor
                          // an ancestor. Ancestors are skipped so a type that contains itself does
                          // not become its own descendant.
                          if (level <= 0)
                          {
                            if (member == null)
                              member = elementDecl.getDefinition().newMember(this, elementDecl);

                            // Members with a base type, a collection role or children are added as
                            // they are. Other typed members are added too, and the non-choice,
                            // non-enum ones are marked blank. An untyped member with none of these
                            // is dropped.
                            if (member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0)
                            {
                              m_memberVector.add(member);		
                            }
                            else if (member.getType()!= null)
                            {
                              if ((member.getType().isChoiceType() || member.getType().isEnumType()))
                                m_memberVector.add(member);	
                              else
                              {
                                member.setBlankType(true);
                                m_memberVector.add(member);	
                              }
                            }
                          }
                        }                       
		    }
		    else if (obj instanceof Vector)
		    {
			elementDecl = null;
			choiceGroup = (Vector)obj;
			if (choiceGroup != null && choiceGroup.size() > 0)
			{			
			    // A choice group is looked up in the definition by its Vector and created as a
			    // choice member under this one when absent. No ancestor check applies here.
			    member = m_definition.getMember(choiceGroup);
			    if (member== null)
				member = m_definition.newMember(this, choiceGroup);
			    m_memberVector.add(member);					
			}
		    }
		}
	    }
	    // take care the child refTypes, if any, of the refType represents a collection
	    else if (m_collectionTypeEntry != null && 
		     (m_memberType == Type_Member ||
		      m_memberType == Parameter_Member ||
		      m_memberType == Part_Member))
	    {
		// test to make sure we only track child's one level
		// test whether refType is actually this type.
		
		member = m_definition.getMember(m_collectionTypeEntry);
		if (member == null)
		    member = m_definition.newMember(this, m_collectionTypeEntry);

	        // The collection entry yields at most one child. It is kept only when it has a base
	        // type, a collection role or children of its own.
	        if (member != null && 
			(member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0))
	        {
		    m_memberVector.add(member);
	        }
	    }
	    else if (m_memberType == Type_Member &&
		     m_references != null && m_references.length > 0 && m_references[0] != null)
	    {
		// test to make sure we only track child's one level
		// test whether refType is actually this type.
		
		member = m_definition.getMember(m_references[0]);
		if (member == null)
		    member = m_definition.newMember(this, m_references[0]);

	        // A plain type member follows the same rule: its first reference becomes its only
	        // child when it qualifies.
	        if (member != null && 
			(member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0))
	        {
		    m_memberVector.add(member);		
	        }
	    }
            else if(m_memberType	== ElementDecl_Member && m_collectionTypeEntry != null)
            {                
                // The collection entry is followed through each defined element's referenced entry
                // until a WSType turns up. Any other entry kind ends the search with no type.
                WSType refType = null;

                IWSTypeEntry  typeEntry = m_collectionTypeEntry;
                while (typeEntry != null)
                {
                   if (typeEntry instanceof WSType)
                   {
                     refType = (WSType) typeEntry;
                     break;
                   }
                   else if (typeEntry instanceof WSDefinedElement)
                     typeEntry = ((WSDefinedElement)typeEntry).getRefTypeEntry();
                   else
                     break;
                }
                
                if (refType != null)
                {
                  // From there, ref types and then simple bases are followed to the innermost
                  // type. For example, if A refs B, B has simple base C, and C has neither, then C
                  // is used.
                  while (refType != null)
                  {
                    if (refType.getRefType() != null)
                    {
                      refType = refType.getRefType();
                    }
                    else if (refType.getSimpleBaseType() != null)
                    {
                      refType = refType.getSimpleBaseType();
                    }
                    else
                    {
                     break;
                    }
                  }
                  
                  member = m_definition.getMember(refType);
                  if (member == null)
                      member = m_definition.newMember(this, refType);

                  if (member != null && 
                          (member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0))
                  {
                        // A resolved member with exactly one child is added itself. Otherwise its
                        // children are added directly under this member, flattening one level, and
                        // a qualifying member with no children adds nothing.
                        if (member.getMemberCount() == 1)
                            m_memberVector.add(member);
                        else
                        {
                            WSMember [] childMembers = member.getMembers();
                            if (childMembers != null)
                            {
                                for (int i = 0; i < childMembers.length ; i++)
                                    if (childMembers[i] != null)
                                        m_memberVector.add(childMembers[i]);
                            }                    
                        }
                  }    
                }
            }

	    // Attributes are appended after the element children. Only attributes with a definition
	    // are considered, and they follow the same rules as declarations, except that plain typed
	    // attributes are dropped rather than marked blank.
	    if (attributes != null && attributes.length > 0)
	    {
		for (int i = 0; i < attributes.length; i++)
		{
		    if (attributes[i] != null && attributes[i].getDefinition() != null)
		    {
			// test whether refType is actually this type.					    
			member = attributes[i].getDefinition().getMember(attributes[i]);
			if (member == null)
			    member =  attributes[i].getDefinition().newMember(this, attributes[i]);

			if (member != null)
			{
			    if (member.isBaseType() || member.isCollectionElement() || member.getMemberCount() > 0)
			    {
				m_memberVector.add(member);		
			    }
			    else if (member.getType()!= null &&
				    ( member.getType().isChoiceType() || member.getType().isEnumType()))
			    {
				m_memberVector.add(member);		
			    }
			}
		    }
		}
	    }

	    if (m_memberVector != null && m_memberVector.size() > 0)
	    {
		m_members = new WSMember[m_memberVector.size()];
		m_memberVector.toArray(m_members);
	    }
	    // The type-name prefixes attachmentRef and xmlString set the flags that addToParamList
	    // later copies onto each WSParam it builds.
	    if (getType() != null && getType().getName() != null)
	    {
		if (getType().getName().startsWith("attachmentRef"))
		    m_bAttachmentRef= true;
		if (getType().getName().startsWith("xmlString"))
		    m_bXmlString = true;
	    }
	}

	// We may resolve the element through it's ref type, so check the element type's name
	// just in case.
	if (m_element != null)
	{
            if (m_element.getName() != null && 
        	    m_element.getName().indexOf("attachmentRefElement") != -1)
                    m_bAttachmentRef = true;
            if (m_element.getName() != null && 
        	    m_element.getName().indexOf("xmlStringElement") != -1)
                    m_bXmlString = true;
        }

        // Keep the members only if at least one of them is set.
        if (m_members != null && m_members.length > 0) { 
            // Any non-null child returns here, which also skips the declaration flag checks below.
            // Those checks therefore run only for members that end up with no children.
            for (int i = 0; i < m_members.length; i++) { 
                if (m_members[i] != null)
                    return; 
            } 
        }
        // Reached only when the array is null, empty or all null. An all-null array is dropped so
        // later code can test m_members for null alone.
        m_members = null; 

        // set the flags if this member is an elementdecl.
        if (m_elementDecl != null)
        { 
            if (m_elementDecl.isXMLString())
                m_bXmlString = true;
            if (m_elementDecl.isAttachmentReference())
                m_bAttachmentRef = true;
        }
    }

    protected void setBlankType(boolean bBlankType)
    {
	m_blankType = bBlankType;
    }

    protected boolean isBlankType()
    {
	return m_blankType;
    }

    /**
     * Strips everything through the last '>' and stores the result, so "a>b>Name" becomes "Name"
     * on the first call and later calls find no '>'.
     */
    public String getName()
    {
        // remove the namespace inclusive to elem name.
        if (m_name != null && m_name.lastIndexOf(">") != -1)
        {
            int index = m_name.lastIndexOf(">");
            m_name = m_name.substring((index+1)); 
        }
    	return m_name;
    }

    String getPartName()
    {
    	return m_partName;
    }

    /**
     * Reads m_type directly, so the result is false until getType() or the WSType init has set it.
     * For RPC declarations and types, the answer is whether the type is an RPC collection.
     * Otherwise, any one of the declaration's, the defined element's or the type's own collection
     * flag makes it true.
     */
    public boolean isCollectionElement()
    {
	boolean bResult = false;
	
	if (m_type != null)
	{
            if (isRPC() && (m_memberType == ElementDecl_Member || m_memberType ==	Type_Member))
            {
		bResult |= isCollectionParent();
            }
	    else
	    {	
                if (m_memberType == ElementDecl_Member && m_elementDecl != null)
                	bResult |= m_elementDecl.isCollectionElement();
                if (m_memberType == DefinedElement_Member && m_element != null)
                    bResult |= m_element.isCollectionElement();
               
                bResult |= m_type.isCollectionElement();
            }
	}
        return bResult;
    }

    /**
     * Requires m_type to be non-null. RPC style asks whether the type is an RPC collection;
     * document style passes false to the type's collection-parent test.
     */
    public boolean isCollectionParent()
    {
       	if (isRPC())
	    return m_type.isRPCCollection();
	else
	    return m_type.isCollectionParent(isRPC());
    }


    boolean isEnum()
    {
	if (getType() != null && getType().isEnumType())
	    return true;
	else
	    return false;
    }

    boolean isChoice()
    {
	if (getType() != null && getType().isChoiceType())
	    return true;
	else
	    return false;
    }

    boolean isPartMember()
    {
    	return getMemberType() == Part_Member;
    }

    /**
     * A collection entry's occurrence bounds take priority over the type's. Without a collection
     * entry, getType() must be non-null.
     */
    public String getMinOccurs()
    {
	if (m_collectionTypeEntry != null)
	    return m_collectionTypeEntry.getMinOccurs();
	else
	    return getType().getMinOccurs();
    }

    public String getMaxOccurs()
    {
	if (m_collectionTypeEntry != null)
	    return m_collectionTypeEntry.getMaxOccurs();
	else
	    return getType().getMaxOccurs();
    }


    /**
     * Lazily picks the first non-null WSType among the references and caches it. A member with no
     * WSType reference keeps returning null and rescans on each call.
     */
    public WSType getType()
    {
    	if (m_type == null)
    	{
            if (m_references != null && m_references.length > 0)    
            {
		for (int i = 0; i < m_references.length; i++)
		{
		    IWSTypeEntry typeEntry = m_references[i];

		    if (typeEntry != null && typeEntry instanceof WSType)
		    {
			m_type = (WSType)typeEntry;
			break;
		    }
		}
            }
    	}
	return m_type;
    }

    /**
     * When there are no references but a type is known, the type's references are copied in and
     * cached, so later calls and init() see them. Returns the first WSType among them, or null.
     */
    public WSType getRefType()
    {
	if (m_references == null && m_type != null)
	    m_references = m_type.getReferences();

	if (m_references != null  && m_references.length > 0)
	{
	    for (int i = 0; i < m_references.length; i++)
	    {
		IWSTypeEntry typeEntry = m_references[i];

		if (typeEntry != null && typeEntry instanceof WSType)
		    return (WSType) typeEntry;
	    }

	    return null;
	}
	else
	{
	    return null;
	}
    }

    boolean isBaseType()
    {
	return m_baseType != null;
    }

    void addToTemplate(Document doc, Element elt)
    {
        addToTemplate(doc, elt, 0);
    }

    void addToTemplate(Document doc, Element elt,
                    int bindingStyle)
    {
    String nameSpace = null;
    String eltName = null;


    Element e = null;

      // Only members with an element, a declaration, a parameter or a type write anything. Name
      // and namespace come from the first of these present, in that order.
      if (m_element != null || m_elementDecl != null || m_parameter != null || getType() != null){

        if (m_element != null){
            eltName = m_element.getDisplayName();
            nameSpace = ((SymTabEntry)m_element.getDefinedElement()).getQName().getNamespaceURI();
        }
        else if (m_elementDecl != null){
            eltName = m_elementDecl.getDisplayName();
            nameSpace = m_elementDecl.getElementDecl().getQName().getNamespaceURI();
        }

        else if (m_parameter != null){
            eltName = m_parameter.getDisplayName();
            nameSpace = m_parameter.getParameter().getQName().getNamespaceURI();
        }
        else if (getType() != null){
           // A type member uses its trimmed name, falling back to the type's local name.
           eltName = getName();

	   if (eltName == null)
                eltName = getType().getTypeLocalName();
           nameSpace = ((SymTabEntry)getType().getType()).getQName().getNamespaceURI();
        }

 	// The parent element is reused instead of creating a new one in two cases. The first is a
 	// declaration that is its parent's only child, is a collection, and whose type refers to a
 	// base type. The second is any declaration with no namespace. In both cases content goes
 	// straight into elt.
 	if (getType() != null && m_memberType == ElementDecl_Member && isCollectionElement() && getType().getRefType().isBaseType() && getSiblingCount() == 1)
                {
                e = elt;
                }
        else if (getType() != null && m_memberType == ElementDecl_Member && (nameSpace == null || nameSpace.length() == 0)){
                e = elt;
                }
        else
                e=doc.createElementNS(nameSpace, eltName);

            // Collection members get comments around their content. For example, a parent named
            // items with bounds 0 and 5 produces "items is an array of 0 to 5 element(s)".
            if (elt != null && getType() != null && isCollectionElement()){
                elt.appendChild(
                   doc.createComment(
                       elt.getNodeName()+" is an array of "+getType().getMinOccurs()+" to "+getType().getMaxOccurs()+" element(s)"));
                elt.appendChild(
                        doc.createComment("Start of an array element"));
            }

            // An xmlns attribute is written only on a newly created element whose parent is null,
            // has no namespace, or has a different one.
            if ((elt != e) &&
                (elt == null ||
                 elt.getNamespaceURI()== null ||
                 nameSpace.compareTo(elt.getNamespaceURI()) != 0) &&
                nameSpace != null && nameSpace.length() > 0){
                    e.setAttribute("xmlns", nameSpace);
            }


            // if members > 0, member is a type/parameter/partname,

    	    if (m_members != null)
    	    {
		// Children render into e, which is the parent itself when it was reused above, and they
		// inherit the binding style.
		for (int i = 0; i < m_members.length; i++)
		{
		    if (m_members[i] != null)
		    {
		        m_members[i].addToTemplate(doc, e, bindingStyle );
		    }
		}
	    }
            else if (getType() != null)
	    {
                // Leaf content: a collection shows its ref type instead of its own type. The text
                // is the enum values string when present, otherwise the type's local name.
                WSType type = getType();
                if (isCollectionElement())
                    type = getType().getRefType();
                String typeName = type.getTypeLocalName();
                String s = type.getEnumValuesString();

		// TEMPLATE_SOAP_RPC_BINDING adds a prefixed type attribute, such as "tns:Foo". The default
		// overload passes 0, which adds no type attribute.
		if (bindingStyle == WSTemplateBase.TEMPLATE_SOAP_RPC_BINDING)
                {
                    // typeprefix:typename
                    String prefix = type.getNamespacePrefix();
                    if (prefix != null && typeName != null)
                        e.setAttribute("type", prefix+":"+typeName);
                }


      		Text textNode = null;

                if (s != null)
                {
                    textNode = doc.createTextNode(s);
                }
                else
                    textNode = doc.createTextNode(typeName);

		// For collections, the text sits inside an extra element named after the member, created
		// without a namespace, to show one array item.
		if (isCollectionElement())
                {
                    Element arrayElement = doc.createElement(eltName);
                    arrayElement.appendChild(textNode);
                    e.appendChild(arrayElement);
                }
		else
                    e.appendChild(textNode);
            }

            // A new element is appended to elt, or to the document itself when there is no parent;
            // a reused element is already in place.
            if (elt != e){
                if (elt != null){
                    elt.appendChild(e);
                }
                else if (doc != null){
                    doc.appendChild(e);
                }

            }
            if (elt != null && getType() != null && isCollectionElement()){
                elt.appendChild(doc.createComment("End of an array element"));
            }
     }
  }


     String getNameSpace()
     {
     	// The namespace is recomputed on every call. The first non-empty one from the element,
     	// declaration, attribute and parameter, in that order, is cached in m_namespace. With
     	// none, the parent's namespace is returned without being stored in m_namespace.
     	m_namespace = null;

     	if ((m_namespace == null || m_namespace.length() == 0) && m_element != null)
	{
            m_namespace = m_element.getNamespace();
	}
     	if ((m_namespace == null || m_namespace.length() == 0) && m_elementDecl != null)
	{
            m_namespace = m_elementDecl.getNamespace();
	}

	if ((m_namespace == null || m_namespace.length() == 0) && m_attribute != null)
        {
            m_namespace = m_attribute.getNamespace();
        }

     	if ((m_namespace == null || m_namespace.length() == 0) && m_parameter != null)
	{
            m_namespace = m_parameter.getNamespace();
	}

	if (m_namespace != null)
  	    return m_namespace;
	else
	    return getParentNamespace();
    }

     String getParentNamespace()
     {
     	// A namespace passed to a root constructor wins. Otherwise the parent's is fetched once
     	// and cached, so later changes in the parent are not seen.
     	if (m_parentNamespace == null && m_parentMember != null)
	    m_parentNamespace = m_parentMember.getNameSpace();

	return m_parentNamespace;
    }

     void addNameSpace(Vector v)
     {
	// Collects distinct namespaces of this subtree into v. Only m_namespace is added, so a member
	// without its own namespace contributes null, at most once, rather than its parent's. A child
	// is skipped when it appears three or more times in the chain from this member upward, which
	// bounds the walk.
	getNameSpace();
	if (!v.contains(m_namespace))
	    v.add(m_namespace);
	
	if (m_members != null && m_members.length > 0)
	{  
	    for (int i = 0; i < m_members.length; i++)
	    {
		if (m_members[i] != null && ancestorLevel(m_members[i]) < 3)
		    m_members[i].addNameSpace(v);
	    }
	}
    }

    int getMemberType()
    {
    	return m_memberType;
    }

    WSMember [] getMembers()
    {
    	return m_members;
    }

    int getMemberCount()
    {
    	// Zero whenever init() found no non-null children, since m_members is then null.
    	if (m_members != null)
    	    return m_members.length;
    	else
    	    return 0;
    }

    WSMember getParentMember()
    {
    	return m_parentMember;
    }

    int getSiblingCount()
    {
    	// Counts this member too, so 1 means it is its parent's only child, which addToTemplate
    	// uses when deciding to reuse the parent element. Roots return 0.
    	if (m_parentMember != null)
    	    return m_parentMember.getMemberCount();
    	else
    	    return 0;
    }

    public String toString()
    {
        // Debug dump that recurses into every child. The namespace line shows only what the last
        // getNameSpace() call cached.
        String s = new String();

	s += "\n***************** WSMember****************\n";

	s +=  "Member type: " + m_typeString + "\n";
	s +=  "name: " + getName() + "\n";
	s +=  "namespace: " + m_namespace + "\n";
	s += "collection: "+ isCollectionElement()+"\n";
        if (getType() != null)
        {
	    s +=  "type name (display name): " + getType().getDisplayName() + "\n";
	    s +=  "type name (base name): " + getType().getBaseName() + "\n";
	    s +=  "type name (local name): " + getType().getTypeLocalName() + "\n";
        }

	if (getRefType() != null && getRefType() != getType())
	{
	   s +=  "reference type name (display name): " + getRefType().getDisplayName() + "\n";
	   s +=  "reference type name (base name): " + getRefType().getBaseName() + "\n";
	   s +=  "reference type name (local name): " + getRefType().getTypeLocalName() + "\n";
	}

        s +=  "base type: " + isBaseType() + "\n";
        s +=  "base name: " + m_baseName + "\n";

	s += "$$$$$$$$$$$$$$$$$$$$$ Members: $$$$$$$$$$$$$$$$$$$$$$$$$\n"; 

	if (m_members != null && m_members.length > 0)
	{
	    s += "Member count: " + m_members.length + "\n";

	    for (int i = 0; i < m_members.length; i++)
	    {
		s += "member[" + i + "]" + "\n";
		s += m_members[i].toString();
	    }
	}
	else
	    s += "Member count: 0\n";

	
	s += "***************** End of  " + getName() + "\n\n"; 

	return s;
    }

    // add param to paramParent.
    Vector addChoiceToParamList(WSParamParent parent) {
	// Builds one WSParam per non-null child under the given parent and returns them in order; a
	// member with no children returns an empty Vector.
	Vector params = new Vector();

	if (m_members != null && m_members.length > 0)
	{
	    for (int i = 0; i < m_members.length; i++)
	    if (m_members[i] != null)
		params.add(m_members[i].addToParamList(parent));
	} 
	else
	    return params;
	
	return params;

    }

    Vector addElementDeclGroupTOParamList(WSParamParent parent) {
	// Works like addChoiceToParamList, one WSParam per non-null child in order, but for
	// element-declaration group members.
	Vector params = new Vector();

	if (m_members != null && m_members.length > 0)
	{
	    for (int i = 0; i < m_members.length; i++)
	    if (m_members[i] != null)
		params.add(m_members[i].addToParamList(parent));
	      
	} 
	else
	    return params;
	
	return params;

    }


    WSParam addToParamList(WSParamParent parent)
    {
	// Turns this member into a WSParam under parent and recurses into its children. The shape is
	// chosen first by member kind, then by collection role, then by whether there are children.
	// Each result carries the attachment, XML-string and RPC flags.
	WSParam param = null;

	// deal with group choice element
	if (m_memberType == Choice_Member)
	{
	    // A choice member becomes a nameless WSParamChoices whose options are its children, each
	    // built with the new object as parent.
	    WSParamChoices o = new WSParamChoices(parent);
            o.setAttachmentRef(m_bAttachmentRef);
	    o.setXmlString(m_bXmlString);
            o.setRPC(isRPC());
            for (int i = 0; i < m_members.length; i++)
		o.addChoice(m_members[i].addToParamList(o)); 
	    return o;
	}
	else if (m_memberType == ElementDecl_Group_Member)
	{

	    // A group member becomes a WSParamGroup with each child added in order.
	    WSParamGroup o = new WSParamGroup(parent);
	    o.setAttachmentRef(m_bAttachmentRef);
	    o.setXmlString(m_bXmlString);  
            o.setRPC(isRPC());

	    for (int i = 0; i < m_members.length; i++)
		o.addChild(m_members[i].addToParamList(o)); 
	    
	    return o;
	}


	// not in a collection
	if (!isCollectionElement())
	{
	    if (m_members != null && m_members.length != 0)
	    {
		// A choice type with children keeps its own type's prefix and local name.
		if (getType() != null && getType().isChoiceType())
		{
		    WSParamChoices p = new WSParamChoices(parent, getName(), getNameSpace(),
			getType().getNamespacePrefix(),
			getType().getTypeLocalName());
		    p.setAttachmentRef(m_bAttachmentRef);
		    p.setXmlString(m_bXmlString);
		    p.setRPC(isRPC());

		    for (int i = 0; i < m_members.length; i++)
			p.addChoice(m_members[i].addToParamList(p)); 

		    return p;
		}
		else
		{
		    WSType type = getType();

		    // Without a restriction base, the type is resolved to its innermost ref type, so A
		    // refs B refs C gives C. A document-style collection parent keeps its own type
		    // instead.
		    if (type.getRestrictionBaseQName() == null)
		    {
			if (!isRPC() && type.isCollectionParent(isRPC()))
			{
			    // this is actually an array
			}
			else
			{
			    while (type != null && type.getRefType() != null)
			    {
				 type = type.getRefType();
                            }
			}
		    }
			    
		    String typeName = null;
		    String typePrefix = null;
		    
		    // A restriction base supplies both the name and the prefix. Otherwise the type's QName
		    // is used, and the prefix is looked up from its namespace in the definition.
		    if (type.getRestrictionBaseQName() != null)
		    {
			typeName  = type.getRestrictionBaseQName().getLocalPart();
			typePrefix = type.getRestrictionBasePrefix();
		    }
		    else
		    {
			typeName  = type.getQName().getLocalPart();
			typePrefix = m_definition.getNamespacePrefix(type.getQName().getNamespaceURI());
		    }
		    // Extract the local type name, as it doesn't need it..
            	    if (typeName != null && typeName.lastIndexOf(">") != -1){
                	typeName = typeName.substring((typeName.lastIndexOf(">")+1));
            	    }
		
		    WSParamParent p = new WSParamParent(parent, getName(), getNameSpace(), typePrefix, typeName);

		    p.setAttachmentRef(m_bAttachmentRef);
		    p.setXmlString(m_bXmlString);
		    p.setRPC(isRPC());
		    
		    // The base flag reflects the resolved type, not this member's m_baseType.
		    p.setBaseType(type.isBaseType());
		    for (int i = 0; i < m_members.length; i++)
			p.addChild(m_members[i].addToParamList(p)); 

		    return p;
		}
	    }
	    else // a leaf to possibly a parameter in parent object or a part.
	    {
		// A part marked blank becomes a WSParamParent with no children instead of a leaf, and gets
		// no enum values or attribute flag.
		if (isPartMember() && isBlankType())	
		    param = new WSParamParent(parent, getName(), getNameSpace(), 
                            getType().getNamespacePrefix(),
                            getType().getTypeLocalName());
		else
		{
		    WSParamLeaf p = new WSParamLeaf(parent, getName(), getNameSpace(), 
						getType().getNamespacePrefix(),
						getType().getTypeLocalName());
		    param = p;

		    p.setBlankType(getType().isBlankType());

		    if (getType() != null && getType().isEnumType())
		    {
			Vector v = getType().getEnumValues();
			String [] enumValues = null;
			// The first entry of the enum list is skipped: a Vector of three entries yields two
			// values, and one of size one or less sets none.
			if (v != null && v.size() > 1)
			{
			    enumValues = new String[v.size()-1];
                            for (int i = 1; i < v.size() ; i++) 
                            {
				enumValues[i-1] = (String)v.get(i);
                            }

			    p.setEnumValues(enumValues);
			}
		    }

		    // Members built from an attribute mark the leaf as an attribute.
		    if (m_attribute != null)
		    {
			p.setIsAttribute(true);
		    }
		}

		param.setAttachmentRef(m_bAttachmentRef);
		param.setXmlString(m_bXmlString);
		param.setRPC(isRPC());

		return param;
		
	    }
	}
	else  // is in a collection
	{
	    WSParam paramPattern  = null;
	    WSParamArray  a = null;	
            // A collection wraps a pattern param that describes one item in a WSParamArray. The
            // pattern is built from the ref type, which getRefType() may fill from the type's
            // references.
            WSType refType = getRefType();                             

            if (m_members != null && m_members.length != 0)
            {
		if (refType != null)
		{
		    if (refType.isChoiceType()) // the member has sub-members, it is collection of 
						// something other than one of the direct children( which approx is a String
		    {
			WSParamChoices p = new  WSParamChoices(parent, getName(), getNameSpace(),
			refType.getNamespacePrefix(),
			refType.getTypeLocalName());

			p.setAttachmentRef(m_bAttachmentRef);
			p.setXmlString(m_bXmlString);
                        p.setRPC(isRPC());

                        for (int i = 0; i < m_members.length; i++)
                            p.addChoice(m_members[i].addToParamList(p)); 

			paramPattern = p;
		    }
		    else
		    {
			WSMember members[] = m_members;
			String baseTypeName = null;
			String typeName = null;

			if (isBaseType())
			    baseTypeName  = m_baseType.getTypeLocalName();

			// if the collection is just types, or type/parameter/partname
			if (getMemberType() == ElementDecl_Member && refType.getRefType() != null)
			{
			    String eltName = null ;

			    // A declaration whose ref type refers further uses that next type for the pattern.
			    // RPC style names the item after that type; document style names it after this
			    // member.
			    if (isRPC())
				eltName = refType.getRefType().getTypeLocalName();
			    else
				eltName = getName();
				
			    // typeName prefers this member's base type name when there is one, otherwise the
			    // ref type's own name.
			    typeName= isBaseType() ? baseTypeName :
					refType.getRefType().getTypeLocalName();
			    paramPattern= new WSParamParent(parent, 
						eltName, 
						getNameSpace(), 
                            				refType.getRefType().getNamespacePrefix(),
						typeName); 
			}
			// if collection is just for parameter element, like string []
			else if (getParentMember() != null && getParentMember().getMemberType() == ElementDecl_Member)
			{
			    // Under a parent declaration, the pattern reuses this member's name and namespace,
			    // with the prefix looked up for that namespace.
			    typeName= isBaseType() ? baseTypeName :
					refType.getTypeLocalName();
			    paramPattern = new WSParamParent(parent, 
						getName(), getNameSpace(), 
                            				m_definition.getNamespacePrefix(getNameSpace()), 
 						typeName);
			}
			// it is possible there is no type for the elementdecl, so try its only child.
			else if (m_members != null && m_members.length == 1 && m_members[0] != null)
			{
			    // The only child's type replaces refType, and the child's own children, not the
			    // child itself, become the pattern's children, dropping one wrapper level. This
			    // new refType is also what the WSParamArray below uses.
			    refType = m_members[0].getType(); 
			    typeName= isBaseType() ? baseTypeName :
					refType.getTypeLocalName();
			    paramPattern = new WSParamParent(parent, 
						refType.getTypeLocalName(), refType.getNamespace(),
                            				refType.getNamespacePrefix(), 
 						typeName);
			    members = m_members[0].getMembers();
			    //elementdecl, we attention case where collection:
			    // <xsd:element name="NamedRelationshipValues">
                            //   <xsd:complexType>
                            //	<xsd:sequence>
                            //	  <xsd:element name="String" type=" String"/
                            //
			}
			else

			{
			    typeName= isBaseType() ? baseTypeName :
					refType.getTypeLocalName();
			    paramPattern = new WSParamParent(parent, 
						refType.getTypeLocalName(), refType.getNamespace(),
                            				refType.getNamespacePrefix(), 
 						typeName);
			}

			paramPattern.setAttachmentRef(m_bAttachmentRef);
			paramPattern.setXmlString(m_bXmlString);
                        paramPattern.setRPC(isRPC());
			((WSParamParent)paramPattern).setBaseType(isBaseType());
			// Children are built with the pattern as their parent; members is null when the single
			// child had none.
			if (members != null)
			{
			    for (int i = 0; i < members.length; i++)
				((WSParamParent)paramPattern).addChild(members[i].addToParamList((WSParamParent)paramPattern)); 
			}
		    }
                }
            }
	    else // it is collection, and has no members.
	    {
		String typeName = null;
		
		if(refType != null)
		{

                    // A collection without children names its item after the simple base type when
                    // one exists, otherwise after the ref type.
                    typeName = refType.getSimpleBaseType() == null ?
                            refType.getTypeLocalName() :
                            refType.getSimpleBaseType().getTypeLocalName();

		 
		    //elementdecl, we attention case where collection:
		    // <xsd:element name="NamedRelationshipValues">
                    //   <xsd:complexType>
                    //	<xsd:sequence>
                    //	  <xsd:element name="String" type=" String"/
                    //
		    if (getMemberType() == ElementDecl_Member && refType.getRefType() != null)
		    {
			String eltName = null ;

			if (isRPC())
			    eltName= refType.getRefType().getTypeLocalName();
			else
			    eltName = getName();

			// As in the case with children, RPC style names the item after the next type and
			// document style after this member; the blank flag comes from this member's type.
			paramPattern = new  WSParamLeaf(parent, eltName,  getNameSpace(),
			refType.getRefType().getNamespacePrefix(),
			refType.getRefType().getTypeLocalName());

			((WSParamLeaf)paramPattern).setBlankType(getType().isBlankType());
		    }
		    // if collection is just for parameter element, like string []
		    else if (getParentMember() != null && getParentMember().getMemberType() == ElementDecl_Member)
		    {
			paramPattern = new WSParamLeaf(parent, getName(), getNameSpace(), 
								m_definition.getNamespacePrefix(getNameSpace()), typeName);
		    }
		    else
		    {
			paramPattern = new  WSParamLeaf(parent,  refType.getTypeLocalName(),refType.getNamespace(),
			refType.getNamespacePrefix(), 
			typeName);

			((WSParamLeaf)paramPattern).setBlankType(getType().isBlankType());
		    }

		    paramPattern.setAttachmentRef(m_bAttachmentRef);
		    paramPattern.setXmlString(m_bXmlString);
                    paramPattern.setRPC(isRPC());
		}

	    }

            // The array takes this member's name and namespace, the ref type's prefix and local
            // name, and occurrence bounds that prefer the collection entry over the type.
            a = new WSParamArray(parent, getName(), getNameSpace(),
		refType.getNamespacePrefix(),
		refType.getTypeLocalName(),
		paramPattern,
                getMinOccurs(), getMaxOccurs());

	    a.setAttachmentRef(m_bAttachmentRef);
	    a.setXmlString(m_bXmlString);
            a.setRPC(isRPC());

	    return a;
	} 
    }

/**
 * True when member is this one or any member up the parent chain, compared by identity.
 */
private boolean isAncestor(WSMember member)
{
    if (member == this)
	return true;

    if (m_parentMember != null)
	return m_parentMember.isAncestor(member);

    return false;

}

/**
 * Zero means member is neither this nor an ancestor, which is the test the child-gathering code
 * makes before adding a child.
 */
private int ancestorLevel(WSMember member)
{
    int level = ancestorLevel(0, member);
    return level;

}

/**
 * Counts, by identity, how many members in the chain from this one up to the root are member. The
 * parent comparison always holds when member is the current node, so each match adds one; a null
 * member gives the starting level.
 */
private int ancestorLevel(int level, WSMember member)
{
    if (member == null)
	return level;

    if (member == this && 
	m_parentMember == member.getParentMember())
	level ++;

    if (m_parentMember != null)
	return m_parentMember.ancestorLevel(level, member);

    return level;
}

/**
 * RPC style comes from the part, then the parameter, then the nearest parent that has either; a
 * root without them returns false.
 */
boolean isRPC()
{
    if (m_part != null)
	return m_part.isRPC();
	
    if (m_parameter != null)
	return m_parameter.isPRC();

    if (m_parentMember != null)
	return m_parentMember.isRPC();
    
    return false;
}
}
