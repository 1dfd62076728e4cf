/*
 * Converts a bit mask into selections among workflow-created and workflow-terminated options,
 * using bit 16 for created and 32 for terminated, and converts the selections back into a mask.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.pa.resources.VWResource;

import java.util.ArrayList;

public class PAWorkLoadOptionsPanel extends PACubeOptionsPanel
{
	public PAWorkLoadOptionsPanel(int options, boolean editable)
	{
		String[] optionArray = new String[] { VWResource.WorkflowIsCreated, VWResource.WorkflowIsTerminated };
		
		ArrayList<String> selectedOptions = new ArrayList<String>();
		
		// For example, options 48 sets both bits, so both labels start out selected.
		if ((options & 16) == 16)
		{
			selectedOptions.add(optionArray[0]);
		}
		
		if ((options & 32) == 32)
		{
			selectedOptions.add(optionArray[1]);
		}
		
		// Make sure at least one option is always selected
		
		if ((selectedOptions.size() == 0) && editable)
		{
			// A read-only panel given 0 keeps no selection, while an editable one falls back to
			// created.
			selectedOptions.add(optionArray[0]);
		}
		
		init(optionArray, selectedOptions.toArray(new String[0]), editable);
	}
	
	/**
	 * Other bits in the constructor's input are not kept, so the result is always 0, 16, 32 or 48.
	 */
	public int getOptionsValue()
	{
		int options = 0;
		
		if (super.isOptionSelected(VWResource.WorkflowIsCreated))
		{
			options += 16;
		}

		if (super.isOptionSelected(VWResource.WorkflowIsTerminated))
		{
			options += 32;
		}
		
		return options;
	}
}
