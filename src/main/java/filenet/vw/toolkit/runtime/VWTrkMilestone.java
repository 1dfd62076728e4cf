/*
 * Collects, for one milestone definition, each VWMilestoneElement recorded when it was reached, in
 * the order they were added. The date, message, map and step getters take an index into that list
 * and go through getElement. The reached step is looked up in the data model by the element's
 * instruction sheet id and step id. removeReferences drops the model and definition and empties
 * the list.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWMilestoneElement;

import java.util.Date;
import java.util.Vector;

/**
 * A milestone of the tracked workflow with the times it was reached. A history index of -1
 * stands for the latest time it was reached.
 */
public class VWTrkMilestone
{
	private VWTrkDataModel m_dataModel = null;
	private VWMilestoneDefinition m_definition = null;
	private int m_id = -1;
	private Vector m_elements = new Vector();

	public VWTrkMilestone(VWTrkDataModel dataModel, VWMilestoneDefinition definition, int id)
	{
		m_dataModel = dataModel;
		m_definition = definition;
		m_id = id;
	}

	public void addMilestoneElement(VWMilestoneElement element)
	{
		if (element != null)
			m_elements.addElement(element);
	}

	public int getId()
	{
		return m_id;
	}

	public String getName()
	{
		return m_definition == null ? null : m_definition.getName();
	}

	public int getLevel()
	{
		return m_definition == null ? 0 : m_definition.getLevel();
	}

	public boolean isReached()
	{
		return m_elements.size() > 0;
	}

	public int getHistorySize()
	{
		return m_elements.size();
	}

	private VWMilestoneElement getElement(int index)
	{
		// With three elements, -1 becomes 2, the latest; any index out of range, or -1 with no
		// elements, gives null.
		if (index == -1)
			index = m_elements.size() - 1;
		if (index < 0 || index >= m_elements.size())
			return null;
		return (VWMilestoneElement)m_elements.elementAt(index);
	}

	public Date getDate(int index)
	{
		VWMilestoneElement element = getElement(index);
		return element == null ? null : element.getTimestamp();
	}

	public String getMessage(int index)
	{
		VWMilestoneElement element = getElement(index);
		// Without such an element the definition's message is returned instead, so an unreached
		// milestone still shows its text.
		if (element == null)
			return m_definition == null ? null : m_definition.getMessage();
		return element.getMessage();
	}

	public String getReachedMapName(int index)
	{
		VWMilestoneElement element = getElement(index);
		return element == null ? null : element.getInstructionSheetName();
	}

	public VWTrkStep getReachedStep(int index)
	{
		VWMilestoneElement element = getElement(index);
		if (element == null || m_dataModel == null)
			return null;
		// Needs the data model, so once removeReferences has run this gives null.
		return m_dataModel.findStep(element.getInstructionSheetId(), element.getStepId());
	}

	public String getReachedStepName(int index)
	{
		VWTrkStep step = getReachedStep(index);
		return step == null ? null : step.getStepName();
	}

	public void removeReferences()
	{
		m_dataModel = null;
		m_definition = null;
		m_elements.removeAllElements();
	}
}
