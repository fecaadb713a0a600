package cn.brinelin.msm.ui;

import java.io.File;

import cn.brinelin.msm.ui.app.loader.ActionListener;
import cn.brinelin.msm.ui.app.loader.DataProvider;
import cn.brinelin.msm.ui.app.loader.WidgetConfigData;

/**
 * Holder of widget settings. Sizes and padding stay 0 and references stay null until set.
 */
public class ElementAttributes {

	/**
	 * Stored at construction and never replaced.
	 */
	final PageContext pageContext;
	private int width;
	private int height;
	private int padding;
	private ActionListener clickListener;
	private ActionListener changeListener;
	private DataProvider dataProvider;
	private WidgetConfigData configData;
	private File file;

	public ElementAttributes(final PageContext pageContext) {
		this.pageContext = pageContext;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setConfigData(WidgetConfigData configData) {
		this.configData = configData;
	}

	public void setClickListener(ActionListener clickListener) {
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

	public void setChangeListener(ActionListener changeListener) {
		this.changeListener = changeListener;
	}

	public WidgetConfigData getConfigData() {
		return configData;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public int getPadding() {
		return padding;
	}

	public ActionListener getClickListener() {
		return clickListener;
	}

	public ActionListener getChangeListener() {
		return changeListener;
	}

	public File getFile() {
		return file;
	}

}
