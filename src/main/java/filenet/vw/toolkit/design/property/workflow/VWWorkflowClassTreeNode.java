/*
 * Holds the display data of one workflow signature as a tree node. The constructor copies the
 * name, subject, description and base work class name out of the signature, so the node does not
 * keep the signature itself. It also adds an empty child, so the tree treats the node as
 * expandable before its real children exist. Callers read and set the retrieved flag so those
 * children are loaded only once. toString returns the name, which serves as the tree's default
 * label.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowSignature;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The node object of the tree.
 */
@SuppressWarnings("serial")
class VWWorkflowClassTreeNode extends DefaultMutableTreeNode
{
	private String m_name = null;
	private String m_subject = null;
	private String m_description = null;
	private String m_baseWorkClassName = null;
	
	/**
	 * Starts false and is set only by setHasRetrievedChildren; nothing clears it again.
	 */
	private boolean m_bHasRetrievedChildren = false;
	
	public VWWorkflowClassTreeNode(VWWorkflowSignature wfSignature)
	{
        super(null, true);
		m_name = wfSignature.getName();
		m_subject = getSubject(wfSignature);
		m_description = wfSignature.getDescription();
		m_baseWorkClassName = wfSignature.getBaseWorkClassName();
		// The placeholder child makes the node a non-leaf for DefaultMutableTreeNode, since a leaf
		// there is a node with no children.
		add(new DefaultMutableTreeNode());
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public String getSubject()
	{
		return m_subject;
	}
	
	public String getDescription()
	{
		return m_description;
	}
	
	public String getBaseWorkClassName()
	{
		return m_baseWorkClassName;
	}
	
	public boolean getHasRetrievedChildren()
	{
		return m_bHasRetrievedChildren;
	}
	
	public void setHasRetrievedChildren()
	{
		m_bHasRetrievedChildren = true;
	}
	
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Scans the fields and stops at the first one named F_Subject; returns an empty string when
	 * there are no fields or none matches, and null when that field's value is null.
	 */
	private String getSubject(VWWorkflowSignature wfSignature)
	{
		String subject = "";
		
		if (wfSignature != null)
		{
			VWFieldDefinition[] fields = wfSignature.getFieldDefinitions();
			if (fields != null)
			{
				int count = fields.length;
				if (count > 0)
				{
					for (int i=0; i<count; i++)
					{
						 VWFieldDefinition field = fields[i];
						 String name = field.getName();
						 if (name.equals("F_Subject"))
						 {
							 subject = field.getStringValue();
							 // strip the enclosing quotes of the expression
							 if (subject != null)
							 {
								 // Drops the first and last characters whatever they are:
								 // '"Invoice"' (9 characters) becomes substring(1, 8), which is
								 // Invoice. A one-character value is kept as is.
								 if (subject.length() >= 2)
									 subject = subject.substring(1, subject.length() - 1);
							 }
							 break;
						 }
					}
				}
			}
		}
		
		return subject;
	}
}
