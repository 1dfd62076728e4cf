package filenet.sim.toolkit.viewer.mapui;

import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;

//
//	Class VWSIMAnimatorMapToolbar
//
public class VWSIMAnimatorMapToolbar extends VWBaseMapToolbar
{
	//
	//	constructor
	//
	public VWSIMAnimatorMapToolbar(VWSIMAnimatorWorkflowPane workflowPane)
	{
		//
		//		call base class
		//
		super(workflowPane);

		//
		//		save the workflow pane derived object as well
		//
		m_workflowPane = workflowPane;
	}	// end of constructor

	//
	//	init
	//
	public void init()
	{
		//
		//		call base class init with the toolbar mode flags
		//
		init(17);
	}	// end of init

	//
	//	removeReferences
	//
	public void removeReferences()
	{
		//
		//	clear the workflow pane reference
		//
		m_workflowPane = null;

		//
		//	call base class removeReferences
		//
		super.removeReferences();
	}	// end of removeReferences
}	// end of class VWSIMAnimatorMapToolbar
