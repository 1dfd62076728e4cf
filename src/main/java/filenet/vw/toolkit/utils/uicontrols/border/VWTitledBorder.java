package filenet.vw.toolkit.utils.uicontrols.border;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * An etched titled border used around the panels of the property pages.
 */
public class VWTitledBorder extends TitledBorder
{
	public VWTitledBorder(String title)
	{
		super(BorderFactory.createEtchedBorder(), title);
	}
}
