/*
 * Shows a VWTaskPropertyPanel in a modal dialog above an OK button panel and records how the
 * dialog closed. The dialog listens to the panel for property-change events, while the button
 * panel sends its actions to the panel, so a button press reaches the dialog only as an apply,
 * reset or other change event.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

public class VWTaskPropertyDialog extends VWModalDialog implements VWTaskPropertyChangedListener {

  private Frame m_parent = null;
  private VWTaskPropertyPanel m_panel = null;
  private IVWTaskButtonPanel m_buttonPanel = null;
  /**
   * Starts as CANCEL, so closing the window without an apply or reset event still reports CANCEL.
   */
  private int m_userChoice = CANCEL;
  
  public static final int OK = 0;
  public static final int CANCEL = 1;
  private final static int DEFAULT_WIDTH  = 375;
  private final static int DEFAULT_HEIGHT = 325;
  
public VWTaskPropertyDialog(Frame parent, VWTaskPropertyPanel taskPanel, String title, Dimension size) throws Exception
{
  super(parent);
  m_parent = parent;
  setTitle(title);

  getContentPane().setLayout(new BorderLayout());

  // set the size of the dialog
  if (size != null)
    setSize(size);
  else
  {
    // Without an explicit size, the dimension is parsed from a resource string, falling back to
    // 375 by 325 when that gives no result.
    size = VWStringUtils.stringToDimension(VWResource.TaskPropertyDialogDim);
    if (size == null)
      size = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    setSize(size);
  }

  taskPanel.addVWTaskPropertyChangedListener(this);
  getContentPane().add(taskPanel, BorderLayout.CENTER);
  m_buttonPanel = new VWTaskOkButtonPanel();
  m_buttonPanel.addActionListener(taskPanel);
  getContentPane().add((JPanel)m_buttonPanel, BorderLayout.SOUTH);
}

public VWTaskPropertyDialog(Frame parent, VWTaskPropertyPanel taskPanel, String title) throws Exception
{
  this(parent, taskPanel, title, null);
}

// closes the dialog when the properties are applied or reset, otherwise marks the buttons dirty
public void taskPropertyChanged(VWTaskPropertyChangedEvent evt) {
  // The listener is registered before m_buttonPanel is assigned in the constructor, so events
  // fired in that window are ignored here.
  if (m_buttonPanel != null)
  {
    if (evt.propertiesApplied())
    {
      m_userChoice = OK;
      setVisible(false);
    }
    else if (evt.propertiesReset())
    {
      m_userChoice = CANCEL;
      setVisible(false);
    }
    else
      m_buttonPanel.setDirty();
  }
}

public int getUserChoice()
{
      return m_userChoice;
}

}
