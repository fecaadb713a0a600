package cn.brinelin.msm.ui;

/**
 * Display mode. Possible values: icon, normal.
 * 
 */
public enum DisplayMode {
	ICON("icon"), NORMAL("normal");

	private String label;

	/* Internal constructor */
	private DisplayMode(String label) {
		this.label = label;
	}

	/**
	 * Get the string representation of the display mode.
	 * 
	 * @return The label of the display mode.
	 */
	@Override
	public String toString() {
		// Returns the lowercase label, not the constant name, so ICON gives "icon".
		return label;
	}
}
