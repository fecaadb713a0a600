/*
 * Plain mutable holder of an int position, a String label and an int size, which start as 0, null
 * and 0.
 */
package app.media;

public class ListItem {
	private int position = 0;
	private String label = null;
	private int size = 0;
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
	
}
