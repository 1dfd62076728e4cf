/*
 * Shows one step node of a palette as a label with an icon, and lets the user drag it out as a
 * copy carrying the node's XML. The icon comes from a custom image named by the node's UI_IconName
 * attribute, loaded through the session's external class loader. When there is no such image, it
 * falls back to a built-in image chosen by step type. Selection is shown only by changing the
 * border, which the icon view panel switches through setSelected.
 */
package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.datatransfer.VWTransferable;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.IVWSortItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class VWStepPaletteItemUI extends JLabel implements DragGestureListener, DragSourceListener, IVWSortItem {
	/**
	 * These built-in icons are loaded once, when the class loads, and are shared by every item.
	 */
	private static final ImageIcon COMPONENT_STEP_32 = VWImageLoader.createImageIcon("componentstep_sp.gif");

	private static final ImageIcon DUMMY_STEP_32 = VWImageLoader.createImageIcon("dummystep_sp.gif");

	private static final ImageIcon QUEUE_STEP_32 = VWImageLoader.createImageIcon("queuestep_sp.gif");

	private static final ImageIcon SUBMAP_STEP_32 = VWImageLoader.createImageIcon("callstep_sp.gif");

	private static final ImageIcon SYSTEM_STEP_32 = VWImageLoader.createImageIcon("systemstep_sp.gif");

	private static final ImageIcon USER_STEP_32 = VWImageLoader.createImageIcon("userstep_sp.gif");

	private VWMapNode m_vwMapNode = null;

	private VWSessionInfo m_vwSessionInfo = null;

	/**
	 * constructor
	 * 
	 * @param vwMapNode
	 * @param vwSessionInfo
	 */
	public VWStepPaletteItemUI(VWMapNode vwMapNode, VWSessionInfo vwSessionInfo) {
		// The label text comes from the node's name, so the node must not be null here.
		super(vwMapNode.getName());

		m_vwMapNode = vwMapNode;
		m_vwSessionInfo = vwSessionInfo;

		this.setHorizontalTextPosition(JLabel.RIGHT);
		this.setVerticalTextPosition(JLabel.CENTER);

		setIcon();

		this.setHorizontalAlignment(JLabel.LEFT);

		// An etched border drawn in white cannot be seen on the white panel, yet it takes the same
		// space as the selected border, so the item does not shift when selected.
		this.setBorder(BorderFactory.createEtchedBorder(Color.white, Color.white));
		// Keeps the current font family and size but forces a plain style.
		this.setFont(new Font(this.getFont().getName(), Font.PLAIN, this.getFont().getSize()));

		// initialize DnD
		DragSource dragSource = DragSource.getDefaultDragSource();
		// Registers this label as both the component that starts a drag and the listener that
		// receives the gesture. Only copy drags are allowed, so the palette item itself is never
		// moved.
		dragSource.createDefaultDragGestureRecognizer(this, // component where
															// drag originates
				DnDConstants.ACTION_COPY, // action
				this); // drag gesture recognizer
	}

	// DragGestureListener

	public void dragGestureRecognized(DragGestureEvent dge) {
		// Serializes the node into XML and wraps it in a VWTransferable as the drag payload. If
		// anything fails, the exception is logged and no drag starts.
		try {
			// add the xml for the selected item
			if (m_vwMapNode != null) {
				StringBuffer xmlStream = new StringBuffer();
				m_vwMapNode.toXML(xmlStream);

				if (xmlStream != null) {
					VWTransferable transferableObj = new VWTransferable(xmlStream.toString());

					if (transferableObj != null) {
						dge.startDrag(DragSource.DefaultCopyDrop, // cursor
																	// image
								transferableObj, // draggable object
								this); // drag source listener
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// DragSourceListener

	public void dragDropEnd(DragSourceDropEvent dsde) {
		// this container is not the target of the drop
	}

	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
		// do nothing since this is an initial drag source
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/**
	 * Overrides the component name so that it returns the step node's name, or null when there is
	 * no node.
	 */
	public String getName() {
		if (m_vwMapNode != null) {
			return m_vwMapNode.getName();
		}

		return null;
	}

	protected VWMapNode getMapNode() {
		return m_vwMapNode;
	}

	/**
	 * Both states use an etched border of the same size. The white-colored one blends into the
	 * background, so only the selected state shows a visible edge.
	 */
	protected void setSelected(boolean bSelected) {
		if (bSelected) {
			this.setBorder(BorderFactory.createEtchedBorder());
		} else {
			this.setBorder(BorderFactory.createEtchedBorder(Color.white, Color.white));
		}
	}

	/**
	 * A custom icon takes precedence. If none is found and the step type matches none of the four
	 * kinds, no icon is set and only the text shows.
	 */
	private void setIcon() {
		ImageIcon icon = getCustomIcon();
		
		if ( icon == null ) {
			int nStepType = VWStepUtils.getStepType(m_vwMapNode);
			if (VWStepUtils.isComponentStep(nStepType)) {
				icon = COMPONENT_STEP_32;
			} else if (VWStepUtils.isGeneralStep(nStepType)) {
				// General steps default to the dummy icon, and only a VWStepDefinition is looked
				// at further. With no participants and no queue, the dummy icon stays. With no
				// participants and the queue "Q1", the queue icon is used. With no participants
				// and the queue "Inbox", or with any participants, the user icon is used.
				icon = DUMMY_STEP_32;
				if (m_vwMapNode != null & m_vwMapNode instanceof VWStepDefinition) {
					VWStepDefinition stepDef = (VWStepDefinition) m_vwMapNode;
					if (stepDef.getParticipants() == null && stepDef.getQueueName() == null) {
						icon = DUMMY_STEP_32;
					} else if (stepDef.getParticipants() == null && stepDef.getQueueName() != null && !(stepDef.getQueueName().equals("Inbox"))) {
						icon = QUEUE_STEP_32;
					} else {
						icon = USER_STEP_32;
					}
				}
			} else if (VWStepUtils.isSubmapStep(nStepType)) {
				icon = SUBMAP_STEP_32;
			} else if (VWStepUtils.isSystemStep(nStepType)) {
				icon = SYSTEM_STEP_32;
			}
		}
		
		if ( icon != null )
			this.setIcon(icon);
	}

	/**
	 * Looks for an icon resource named after the UI_IconName attribute plus "_sp.gif", so
	 * "approve" becomes "approve_sp.gif". It returns null when the attribute is missing, is not a
	 * String or is empty, when there is no external loader, when the resource is not found, or
	 * after a logged exception.
	 */
	private ImageIcon getCustomIcon()
	{
		try {
			String imageName = null;

			VWAttributeInfo attributeInfo = m_vwMapNode.getAttributeInfo();

			if (attributeInfo != null) {
				Object obj = attributeInfo.getFieldValue("UI_IconName");
				if (obj != null && obj instanceof String) {
					imageName = (String) obj;
				}
			}

			if (imageName != null && imageName.length() > 0) {
				// create the icon
				ClassLoader externalClassLoader = m_vwSessionInfo.getExternalClassLoader();
				if (externalClassLoader != null) {
					URL imageURL = externalClassLoader.getResource(new StringBuffer().append(imageName).append("_sp.gif").toString());
					if (imageURL != null)
						return new ImageIcon(imageURL);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}
}
