package cn.brinelin.msm.ui;

import java.io.File;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Holder of widget settings. Sizes and padding stay 0 and references stay null until set.
 */
public class ElementAttributes {

	/**
	 * Stored at construction and never replaced.
	 */
	final PageController pageContext;
	private int width;
	private int height;
	private int padding;
	private Function clickListener;
	private Function changeListener;
	private Context dataProvider;
	private Scriptable configData;
	private File file;

	public ElementAttributes(final PageController pageContext) {
		this.pageContext = pageContext;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDataProvider(Context dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setConfigData(Scriptable configData) {
		this.configData = configData;
	}

	public void setClickListener(Function clickListener) {
		this.clickListener = clickListener;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setChangeListener(Function changeListener) {
		this.changeListener = changeListener;
	}

	public Scriptable getConfigData() {
		return configData;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public Context getDataProvider() {
		return dataProvider;
	}

	public int getPadding() {
		return padding;
	}

	public Function getClickListener() {
		return clickListener;
	}

	public Function getChangeListener() {
		return changeListener;
	}

	public File getFile() {
		return file;
	}

}
