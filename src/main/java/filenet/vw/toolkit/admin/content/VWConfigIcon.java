package filenet.vw.toolkit.admin.content;

import filenet.vw.toolkit.admin.VWConfigBaseNode;

import java.awt.Color;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JButton;

/**
 * VWConfigIcon class - draggable icon button for a config tree node
 */
public class VWConfigIcon extends JButton implements DragGestureListener, DragSourceListener
{
  protected VWConfigBaseNode m_node =	// config tree node
      null;

  /**
   * VWConfigIcon constructor
   * @param node - config tree node
   */
  public VWConfigIcon(VWConfigBaseNode node)
  {
    // The node must not be null, since its name and 32 pixel icon are read before the field is
    // set.
    super(node.getName(), node.getIcon32());

    setBackground(Color.white);
    setBorderPainted(false);
    setFocusPainted(true);
    setOpaque(true);

    m_node = node;
    DragSource dragSource =
        DragSource.getDefaultDragSource();

    // Registering the icon as its own gesture listener makes each button a drag source as soon as
    // it is built.
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
  }

  /**
   * dragGestureRecognized
   * @param e - drag and drop event
   */
  public void dragGestureRecognized(DragGestureEvent e)
  {
    int nodeType =
        m_node.getType();

    // only node types 1, 3 and 5 can be dragged
    if (nodeType == 1 ||
        nodeType == 3 ||
        nodeType == 5) {
      // Only the node name is carried as plain text, so drop targets must look up the node by
      // name.
      e.startDrag(DragSource.DefaultMoveDrop, new StringSelection(m_node.getName()), this);
    }
  }

  /**
   * dragDropEnd
   */
  public void dragDropEnd(DragSourceDropEvent e)
  {}

  public void dragEnter(DragSourceDragEvent e)
  {}

  public void dragExit(DragSourceEvent e)
  {}

  public void dragOver(DragSourceDragEvent e)
  {}

  public void dropActionChanged(DragSourceDragEvent e)
  {}
}
