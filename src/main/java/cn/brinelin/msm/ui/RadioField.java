/*
 * Form field backed by a RadioGroup whose child buttons stay paired index for index with the items
 * list: addItem, removeItem and clearItems change both together, and checkItem relies on that
 * pairing. createContentView must create the group before any method that calls getRadioGroup
 * runs. getView switches the group to vertical once it holds more than three items, and
 * toNameValuePair submits the checked item's value under the field's name.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.RadioGroup;

import cn.brinelin.msm.ui.text.StringUtils;
import org.mozilla.javascript.Function;
import app.media.LayoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RadioField extends FormField {

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	/**
	 * A RadioGroup holds one checked-change listener, so this and setCheckedAction replace each
	 * other and the last call wins.
	 */
	public void setCheckedListener(Function listener) {
		getRadioGroup().setOnCheckedChangeListener(
				new RadioScriptListener(this, listener));
	}

	public void addItem(RadioItem item) {
		items.add(item);
		getRadioGroup().addView(item.getButton());
	}

	@Override
	public View getView() {
		if (items.size() > 3)
			getRadioGroup().setOrientation(RadioGroup.VERTICAL);
		return rootLayout;
	}

	@Override
	protected View createContentView() {
		setRadioGroup(new RadioGroup(context));
		getRadioGroup().setLayoutParams(
				new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT,
						RadioGroup.LayoutParams.WRAP_CONTENT));
		getRadioGroup().setOrientation(RadioGroup.HORIZONTAL);
		getRadioGroup().setOnFocusChangeListener(new FocusChangeListener2(this));
		return getRadioGroup();
	}

	public void checkItem(int index) {
		// Out-of-range indices, including -1, are ignored.
		if (index > -1 && index < items.size()) {
			RadioItem item = (RadioItem) items.get(index);
			if (item != null) {
				item.setChecked("true");
			}
		}
	}

	@Override
	protected void applyContentStyle(StyleMap styleMap) {
		LayoutUtils.applyBoxStyle(getRadioGroup(), styleMap);
		LayoutUtils.applyLayoutStyle((View) getRadioGroup(), styleMap);
		for (RadioItem radioItem : (List<RadioItem>) items) {
			LayoutUtils.applyBoxStyle((View) radioItem.getButton(), styleMap);
			LayoutUtils.applyTextStyle(radioItem.getButton(), styleMap);
			LayoutUtils.applyLayoutStyle((View) radioItem.getButton(), styleMap);
		}
	}

	/**
	 * Only "true" or "disabled", in any case, disable the group; any other text, null included,
	 * enables it. The raw text is also handed to every item.
	 */
	public void setDisabled(String disabled2) {
		if ("true".equalsIgnoreCase(disabled2)
				|| "disabled".equalsIgnoreCase(disabled2)) {
			disabled = true;
			getRadioGroup().setEnabled(false);
		} else {
			disabled = false;
			getRadioGroup().setEnabled(true);
		}
		for (RadioItem radioItem : (List<RadioItem>) items) {
			radioItem.setDisabled(disabled2);
		}
	}

	public void removeItem(int index) {
		if (index > -1 && index < items.size()) {
			items.remove(index);
			getRadioGroup().removeViewAt(index);
		}
	}

	public void setCheckedAction(String action) {
		if (StringUtils.isNotEmpty(action))
			getRadioGroup().setOnCheckedChangeListener(
					new RadioCheckListener(this, action));
	}

	@Override
	public boolean buildLayout() {
		return true;
	}

	/**
	 * Checks the first item whose value equals the given text; null or no match leaves the current
	 * check unchanged.
	 */
	@Override
	public void setValue(String value) {
		if (value != null) {
			for (int index = 0; index < items.size(); index++) {
				RadioItem item = (RadioItem) items.get(index);
				if (value.equals(item.getValue())) {
					item.setChecked("true");
					break;
				}
			}
		}
	}

	/**
	 * Returns the live items list, so changes through it bypass the pairing with the group's
	 * views.
	 */
	public List register() {
		return items;
	}

	public boolean isDisabled() {
		return disabled;
	}

	@Override
	public void reset() {
		// nothing
	}

	@Override
	public NameValuePair toNameValuePair() {
		// Returns null when the field has no name or when no item's button id equals the group's
		// checked id, e.g. when nothing is checked.
		if (StringUtils.isNotEmpty(name)) {
			Iterator i = items.iterator();
			while (i.hasNext()) {
				RadioItem radioItem = (RadioItem) i.next();
				if (radioItem.getButton().getId() == getRadioGroup()
						.getCheckedRadioButtonId()) {
					return new BasicNameValuePair(name, radioItem.getValue());
				}
			}
		}
		return null;
	}

	public int getItemCount() {
		return items.size();
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

	/**
	 * Returns -1 when no item reports itself checked.
	 */
	public int getCheckedIndex() {
		for (int i = 0; i < items.size(); i++) {
			RadioItem radioItem = (RadioItem) items.get(i);
			if (radioItem.isChecked())
				return i;
		}
		return -1;
	}

	public void clearItems() {
		items.clear();
		getRadioGroup().removeAllViews();
	}

	private void init() {

	}

	public RadioField(PageController owner) {
		super(owner);
		init();
	}

	public RadioField() {
		super();
	}
	
	public RadioGroup getRadioGroup() {
		return radioGroup;
	}

	private RadioGroup radioGroup;

	Object tag3;

	private List items = new ArrayList();

	protected boolean disabled = false;

	Object loading;

}
