package filenet.vw.toolkit.utils.uicontrols.border;

import java.util.EventListener;

public interface IVWToolbarBorderActionListener extends EventListener
{
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event);
}
