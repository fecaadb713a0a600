/*
 * Pairs a script Function with a FileUploadField for the PageController given at construction; it
 * only stores and returns them.
 */
package cn.brinelin.msm.ui;

import org.mozilla.javascript.Function;

public class ListenerHolder2 {

	private Function listener;
	private FileUploadField value;
	final PageController owner;

	public ListenerHolder2(PageController pageController) {
		this.owner = pageController;
	}

	public Function getListener() {
		return listener;
	}

	public void setListener(Function listener2) {
		listener = listener2;
	}

	public void setValue(FileUploadField field) {
		value = field;
	}

	public FileUploadField getValue() {
		return value;
	}
}
