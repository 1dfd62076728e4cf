package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.table.IVWSortItem;

/**
 * Class for a workflow step. Use this when working with steps in a map.
 */
public class VWStepItem implements IVWSortItem
{
  // member variables
  
  private String    m_stepName = null;
  /**
   * The underlying map node, which callers change directly. It may be null when the no-argument
   * constructor is used.
   */
  private VWMapNode m_mapNode = null;
  private boolean   m_selected = false;
  
  // constructors
  
  public VWStepItem()
  {
    m_stepName = null;
    m_mapNode  = null;
  }
  
  public VWStepItem(String stepName, VWMapNode mapNode)
  {
    m_stepName = stepName;
    m_mapNode  = mapNode;
  }
  
  // public methods

  public String getName()
  {
    return m_stepName;
  }

  public VWMapNode getDef()
  {
    return m_mapNode;
  }
  
  public void setName(String stepName)
  {
    m_stepName = stepName;
  }
  
  public void setDef(VWMapNode mapNode)
  {
    m_mapNode = mapNode;
  }
  
  // overridden object methods
  
  public String toString()
  {
    // This name is what the lists display, and it may be null.
    return m_stepName;
  }
  
  // interfaces methods
  
  public void setSelected(boolean select)
  {
    // A display flag only; it is not used in toString.
    m_selected = select;
  }
  
  public boolean isSelected()
  {
    return m_selected;
  }
}
