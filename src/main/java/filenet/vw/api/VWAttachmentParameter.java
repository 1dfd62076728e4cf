/*
 * Pairs an attachment value with a label, a description, a mode code and a dynamic flag. The value
 * can always be replaced. The label and the description change only when the dynamic flag given at
 * construction is true, and no method here changes that flag.
 */
package filenet.vw.api;

final class VWAttachmentParameter {
	public static String _get_FILE_DATE() {
		return ("$Date:   29 Mar 2005 17:12:58  $");
	}

	public static String _get_FILE_AUTHOR() {
		return ("$Author:   rjones  $");
	}

	public static String _get_FILE_REVISION() {
		return ("$Revision:   1.4  $");
	}

	protected String description;
	protected String label;
	protected VWAttachment value;
	protected int mode;
	protected boolean isDynamic;

	protected VWAttachmentParameter(String label, String description, VWAttachment value, int mode, boolean isDynamic) {
		this.label = label;
		this.description = description;
		this.value = value;
		this.mode = mode;
		this.isDynamic = isDynamic;
	}

	public String getDescription() {
		return description;
	}

	public String getLabel() {
		return label;
	}

	public VWAttachment getValue() {
		return value;
	}

	public int getMode() {
		return mode;
	}

	public boolean isDynamic() {
		return isDynamic;
	}

	/**
	 * When the parameter is not dynamic the call is ignored without an error, and setDescription
	 * below behaves the same way.
	 */
	public void setLabel(String label) {
		if (isDynamic) {
			this.label = label;
		}
	}

	public void setDescription(String description) {
		if (isDynamic) {
			this.description = description;
		}
	}

	public void setValue(VWAttachment value) {
		this.value = value;
	}
}
