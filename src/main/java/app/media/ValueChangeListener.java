/*
 * Callback receiving a new int value, the view id and an inputting flag.
 */
package app.media;

public interface ValueChangeListener {
	void onValueChanged(int value, int viewId, boolean isInputing);
}
