/*
 * Abstract base for the Java adaptor's modal configuration dialogs. It holds the state they share:
 * the parsed component descriptor (if one was given), a fallback class loader, the source-file
 * field, the method list and the OK, Cancel and Help buttons. Subclasses implement actionPerformed
 * and must create m_sourceFileTextField and m_methodList before calling initMethodList, because
 * the loader lookup and the error path both read them. initMethodList turns a path-style name into
 * a class name, loads it through a loader built from the source-file path, and lists the class's
 * public declared methods.
 */
package filenet.vw.integrator.adaptors.java;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base dialog class for the Java adaptor dialogs.
 * 
 */
abstract class VWJavaBaseDialog extends VWModalDialog implements ActionListener {
	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_OK = 1;

	/**
	 * getStatus returns this, so a dialog closed without a subclass setting STATUS_OK reads as
	 * cancelled.
	 */
	protected int m_nStatus = STATUS_CANCEL; // default to cancel
	protected Frame m_parentFrame = null;
	protected VWXMLWrapper m_xmlWrapper = null;
	protected ClassLoader m_customClassLoader = null;

	protected JTextField m_sourceFileTextField = null;
	protected JList m_methodList = null;
	protected JButton m_okButton = null;
	protected JButton m_cancelButton = null;
	protected JButton m_helpButton = null;

	public VWJavaBaseDialog(Frame parentFrame, String componentDescriptor, 
			ClassLoader classLoader) throws Exception {
		super(parentFrame);
		try {
			m_parentFrame = parentFrame;
			// A null or empty descriptor leaves m_xmlWrapper null, so subclasses must check it
			// before use.
			if ((componentDescriptor != null) && (componentDescriptor.length() > 0)) {
				m_xmlWrapper = new VWXMLWrapper(componentDescriptor);
			}
			m_customClassLoader = classLoader;
			// Falls back to the loader of the concrete subclass, because getClass() is the runtime
			// class.
			if (m_customClassLoader == null) {// default to this class's loader
				m_customClassLoader = getClass().getClassLoader();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			throw ex;
		}
	}

	public int getStatus() {
		return m_nStatus;
	}

	public abstract void actionPerformed(ActionEvent event);

	protected JPanel getButtonPanel() {
		try {
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());

			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.addActionListener(this);
			panel.add(m_okButton);

			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			panel.add(m_cancelButton);

			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			panel.add(m_helpButton);

			// Makes Enter trigger OK.
			getRootPane().setDefaultButton(m_okButton);
			return panel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// Reached only after an exception, so callers get a null panel in that case.
		return null;
	}

	protected void initMethodList(String className) {
		try {
			if (className != null) {
				className = className.trim();
				if (className.length() > 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					ClassLoader classLoader = getCustomClassLoader();
					if (classLoader != null) {
						// For example, "pkg/sub/Util.class" becomes "pkg.sub.Util", which
						// loadClass accepts.
						className = changeStringToClassName(className);
						Class importClass = classLoader.loadClass(className);
						if (importClass != null) {
							DefaultListModel listModel = new DefaultListModel();
							// getDeclaredMethods leaves out inherited methods, and the filter
							// below drops non-public ones.
							Method[] methods = importClass.getDeclaredMethods();
							for (int nIndex = 0; nIndex < methods.length; nIndex++) {
								if (Modifier.isPublic(methods[nIndex].getModifiers())) {
									listModel.addElement(methods[nIndex]);
								}
							}
							m_methodList.setModel(listModel);
						}
					}
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			} else {
				setCursor(Cursor.getDefaultCursor());
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			String message = 
				filenet.vw.integrator.resources.VWResource.s_errorDuringClassIntrospection.toString(ex.getLocalizedMessage());
			JOptionPane.showMessageDialog(m_parentFrame, message, VWResource.s_error, 
					JOptionPane.ERROR_MESSAGE);

			// Clears the list and disables OK after a failed load, so no stale method stays
			// selectable.
			m_methodList.setModel(new DefaultListModel());
			m_okButton.setEnabled(false);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	protected ClassLoader getCustomClassLoader() {
		try {
			// Builds a new loader on each call from the field's current text; an empty field means
			// the configured loader is used.
			String jarFilePath = m_sourceFileTextField.getText().trim();
			if ((jarFilePath != null) && (jarFilePath.length() > 0)) {
				File jarFile = new File(jarFilePath);
				URL[] urls = new URL[1];
				urls[0] = jarFile.toURL();
				// Uses the configured loader as parent, so the target class can resolve its
				// dependencies through it.
				URLClassLoader classLoader = new URLClassLoader(urls, m_customClassLoader);
				return classLoader;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// Fall back to the configured class loader.
		return m_customClassLoader;
	}

	protected String changeStringToClassName(String className) {
		String ch = null;
		if ((className != null) && (className.length() > 0)) {
			ch = "/";
			// Only '/' separators are converted; backslashes pass through unchanged.
			className = className.replace(ch.charAt(0), '.');
			ch = ".class";
			if (className.endsWith(ch)) {
				className = className.substring(0, (className.length() - ch.length()));
			}
			return className;
		}
		return null;
	}

	protected String changeClassNameToString(String className) {
		String ch = null;
		if ((className != null) && (className.length() > 0)) {
			ch = ".";
			// For example, "pkg.sub.Util" becomes "pkg/sub/Util.class".
			className = className.replace(ch.charAt(0), '/');
			ch = ".class";
			if (!className.endsWith(ch)) {
				className = className + ch;
			}
			return className;
		}
		return null;
	}
}
