/*
 * A label/value pair for one upload-dialog choice; SingleChoiceListener runs the value as a script
 * when its label is picked.
 */
package cn.brinelin.msm.ui;

public class OptionItem {

	private String label;
	private String value;

	final FileUploadField owner;

	public OptionItem(FileUploadField uploadField) {
		this.owner = uploadField;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
