package filenet.vw.toolkit.utils.uicontrols.border;

import java.util.EventListener;

public interface IVWToolbarBorderClientActionListener extends EventListener
{
	public void clientActionPerformed(VWToolbarBorderClientActionEvent event);
}
