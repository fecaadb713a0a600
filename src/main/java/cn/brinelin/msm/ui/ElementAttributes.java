/*
 * Mutable holder for a capture request: each setter stores its argument as given and each getter
 * returns it, with no range checks on width, height or quality.
 */
package cn.brinelin.msm.ui;

import java.io.File;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The settings and callbacks of a script photo capture. Sizes and quality stay 0 and references stay
 * null until set.
 */
public class ElementAttributes {

	/**
	 * Fixed at construction and only package-visible; no getter exposes it.
	 */
	final PageController pageContext;
	private int maxWidth;
	private int maxHeight;
	private int quality;
	/**
	 * Set by setSuccessCallback and read by getSuccessAction.
	 */
	private Function successAction;
	/**
	 * Set by setErrorCallback and read by getErrorAction.
	 */
	private Function errorAction;
	/**
	 * Rhino Context stored by setActionInfo and returned by getInfo.
	 */
	private Context info;
	/**
	 * Scriptable stored by setActionArgs and returned by getArgs.
	 */
	private Scriptable args;
	private File file;

	public ElementAttributes(final PageController pageContext) {
		this.pageContext = pageContext;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setActionInfo(Context info) {
		this.info = info;
	}

	public void setActionArgs(Scriptable args) {
		this.args = args;
	}

	public void setSuccessCallback(Function successAction) {
		this.successAction = successAction;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setErrorCallback(Function errorAction) {
		this.errorAction = errorAction;
	}

	public Scriptable getArgs() {
		return args;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public Context getInfo() {
		return info;
	}

	public int getQuality() {
		return quality;
	}

	public Function getSuccessAction() {
		return successAction;
	}

	public Function getErrorAction() {
		return errorAction;
	}

	public File getFile() {
		return file;
	}

}
