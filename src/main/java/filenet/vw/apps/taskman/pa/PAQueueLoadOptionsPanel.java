package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.pa.resources.VWResource;

import java.util.ArrayList;

//==================================================
// Class PAQueueLoadOptionsPanel
//==================================================

public class PAQueueLoadOptionsPanel extends PACubeOptionsPanel
{
	//==================================================
	// Constructors 
	//==================================================

	// Constructor
	//-----------------
	public PAQueueLoadOptionsPanel(int options, boolean editable)
	{
		// Options
		String[] items = new String[]{
				VWResource.WorkItemIsQueued,
				VWResource.WorkItemIsCompleted,
		};
		// Include only options which are enabled
		ArrayList enabled = new ArrayList();
		// Bit 0x1 selects WorkItemIsQueued and bit 0x2 selects WorkItemIsCompleted.
		// getOptionsValue rebuilds the same bits.
		if((options & 0x1) == 0x1)
			enabled.add(items[0]);
		if((options & 0x2) == 0x2)
			enabled.add(items[1]);
		// Ensure must select one option
		if(enabled.size() == 0 && editable)
			enabled.add(items[0]);
		// Init panel
		init(items, (String[])enabled.toArray(new String[0]), editable);
	}

	//==================================================
	// Public Methods
	//==================================================

	// Get the selected options as a flag value
	//------------------------------------------------
	public int getOptionsValue()
	{
		// Flags add up the same way they are read, so selecting both options gives 1 + 2 = 3.
		int files = 0;
		if(super.isOptionSelected(VWResource.WorkItemIsQueued))
			files++;
		if(super.isOptionSelected(VWResource.WorkItemIsCompleted))
			files += 2;
		return(files);
	}
}
