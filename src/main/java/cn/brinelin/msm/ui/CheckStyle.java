package cn.brinelin.msm.ui;

/**
 * Style of check. Values: 'checkmark', 'radiomark', 'indicator', 'button'
 * 
 */
public enum CheckStyle {

	INDICATOR("indicator"), BUTTON("button"), CHECKMARK("checkmark"), RADIOMARK(
			"radiomark");

	private String label;

	private CheckStyle(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
