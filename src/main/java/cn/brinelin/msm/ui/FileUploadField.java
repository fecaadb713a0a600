/*
 * An upload field whose box cannot be typed into. BrowseClickListener handles taps and either
 * shows a dialog of OptionItem choices or runs a browse script. The box displays only the file
 * name, while the full value is kept separately and submitted as a name/value pair. The context
 * constructor and jsConstructor both wire the click handling.
 */
package cn.brinelin.msm.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.text.StringUtils;

public class FileUploadField extends TextFieldWidget {

	private String value3;

	public FileUploadField() {
	}

	public FileUploadField(PageController ctx) {
		super(ctx, "file");
		bindClick(ctx);
	}

	private void bindClick(final PageController ctx) {
		// With focus and cursor disabled, the box cannot be edited and a tap only fires the click
		// listener.
		this.editText.setFocusable(false);
		this.editText.setCursorVisible(false);
		this.editText.setFocusableInTouchMode(false);
		this.editText.setClickable(true);
		this.editText.setOnClickListener(new BrowseClickListener(this, ctx));
	}

	private final String browseScript = "$page.browse({complete: function(path){this.value = path;}});";

	final void showUploadDialog() {
		List items = getItems();
		// The label array has one slot per item. An item with a null label leaves its slot null
		// and adds nothing to valueMap. Labels are map keys, so two items with the same label keep
		// only the later value.
		this.labels = new CharSequence[items.size()];
		for (int i = 0; i < items.size(); i++) {
			OptionItem item = (OptionItem) items.get(i);
			if (item.getLabel() != null) {
				this.labels[i] = item.getLabel();
				this.valueMap.put(item.getLabel(), item.getValue());
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("上传附件");
		// Passing -1 preselects no option, and SingleChoiceListener reads labels and valueMap when
		// a choice is tapped.
		builder.setSingleChoiceItems(this.labels, -1, new SingleChoiceListener(this));
		builder.show();
	}

	private List items = new ArrayList();

	public void addItem(OptionItem item) {
		this.items.add(item);
	}

	public List getItems() {
		return items;
	}

	CharSequence[] labels;

	Map valueMap = new HashMap();

	@Override
	public View getView() {
		// With no hint, the placeholder is written as the box's real text rather than as a hint.
		if (StringUtils.isBlank(hint)) {
			this.editText.setText("上传附件...");
		}
		return super.getView();
	}

	@Override
	public void setValue(String value) {
		// Only the file name is displayed; the full value goes into value3 for submission.
		this.editText.setText(FileUtils.getFileName(value));
		this.value3 = value;
	}

	@Override
	public NameValuePair toNameValuePair() {
		// A blank name or a blank stored value yields null instead of a pair.
		if (StringUtils.isBlank(this.name) || StringUtils.isBlank(this.value3))
			return null;
		else
			return new BasicNameValuePair(this.name, this.value3);
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		bindClick(this.host);
	}

}
