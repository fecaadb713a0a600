/*
 * Holds a title, a description and a selected flag as a Rhino scriptable object, with plain
 * getters and setters; selection is set from text.
 */
package cn.brinelin.msm.ui;

import org.mozilla.javascript.ScriptableObject;

public class SelectableItem extends ScriptableObject {

	private String title;
	private String description;
	private boolean selected;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;

	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSelected(String selected) {
		// Only "true" or "selected", ignoring case, select the item; null or other text deselects
		// it.
		if ("true".equalsIgnoreCase(selected)
				|| "selected".equalsIgnoreCase(selected)) {
			this.selected = true;
		} else {
			this.selected = false;
		}
	}

	public String getDescription() {
		return this.description;
	}

	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public String getClassName() {

		return "";
	}

	public void jsConstructor() {

	}

}
