/*
 * A form field backed by a RadioButton, whose submitted value (value5) is stored apart from its
 * checked state. The field is submitted only while it is checked and has a non-blank name.
 * updateGroup makes radios on the same page that share this widget's name behave as one group,
 * because no RadioGroup is used. buildLayout runs the validator on the checked state as "true" or
 * "false".
 */
package cn.brinelin.msm.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;

public class RadioWidget extends FormField {

    private RadioButton radioButton;
    /**
     * setValue only stores this value and leaves the checked state unchanged.
     */
    private String value5;
    boolean modified;
    
    /**
     * Mirrors the button's enabled state as set by setDisabled.
     */
    protected boolean disabled = false;

    public RadioWidget() {
    }

    public RadioWidget(PageController host) {
	super(host);
	init();
    }

    private void init() {

    }

    @Override
    protected View createContentView() {
	// Methods that touch radioButton need this to have run first.
	radioButton = new RadioButton(context);
	radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	radioButton.setTextColor(Color.BLACK);
	return radioButton;
    }

    @Override
    protected void applyContentStyle(StyleMap style) {

    }

    public void bindCheckListener(String groupName) {
	// Attaches a CheckChangeListener bound to this widget.
	radioButton.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    public void setLabel(String label) {
	radioButton.setText(Html.fromHtml(label));
    }

    @Override
    public boolean buildLayout() {
	// With no validator the field is valid, otherwise the validator gets "true" or "false".
	return listener2 != null ? listener2.validate(radioButton.isChecked() + "")
		: true;
    }

    @Override
    public void setValue(String value) {
	value5 = value;
    }

    @Override
    public View getContentView() {
	return radioButton;
    }

    public void setDisabled(String disabled) {
	// Only "true" or "disabled", in any case, disable the button, and any other value, including
	// null, enables it.
	if ("true".equalsIgnoreCase(disabled)
		|| "disabled".equalsIgnoreCase(disabled)) {
		this.disabled = true;
	    radioButton.setEnabled(false);
	} else {
	    this.disabled = false;
	    radioButton.setEnabled(true);
	}
    }

    public boolean register() {
	return radioButton.isChecked();
    }

    public boolean isDisabled() {
	return disabled;
    }

    @Override
    public void reset() {
	// Only sets the modified flag and leaves the checked state and value unchanged.
	modified=true;
    }

    @Override
    public String getValue() {
	return value5;
    }

    /**
     * Syncs the checked state of the radio widgets on the page that share this widget's name.
     */
    public void updateGroup(String value){
	// First collects every RadioWidget on the page, then keeps those with this widget's name. For
	// example, if B is checked and A.updateGroup("checked") runs, B is unchecked and A is checked.
	List<RadioWidget> radioWidgets=new ArrayList<RadioWidget>();
	List<RadioWidget> group=new ArrayList<RadioWidget>();
	List<BaseWidget> pageItems=host.getPageList();
	for(int i=0;i<pageItems.size();i++){
	    if(pageItems.get(i) instanceof RadioWidget){
		radioWidgets.add((RadioWidget)pageItems.get(i));
	    }
	}
	for (int i = 0; i < radioWidgets.size(); i++) {
	    RadioWidget radioWidget=radioWidgets.get(i);
	    // this.name must be non-null here.
	    if (this.name.equals(radioWidget.getName())) {
		group.add((RadioWidget) radioWidgets.get(i));
	    }
	}
	for(int i=0;i<group.size();i++){
	    if(this!=(group.get(i))){
		RadioButton bt=(RadioButton)group.get(i).getContentView();
		if(bt.isChecked()){
		    // register() reads this widget's state at loop time, so if this widget came earlier in
		    // the group it already shows the new state.
		    if(register()||"true".equalsIgnoreCase(value)||"checked".equalsIgnoreCase(value))
			bt.setChecked(false);
		}
	    }else{
		RadioButton bt=(RadioButton)group.get(i).getContentView();
		if("true".equalsIgnoreCase(value)||"checked".equalsIgnoreCase(value))
		    bt.setChecked(true);
		else
		    bt.setChecked(false);
	    }
	}
    }

    @Override
    public NameValuePair toNameValuePair() {
	// Returns null for an unchecked or unnamed radio, so only the checked one of a group submits
	// its value.
	return StringUtils.isNotBlank(name) && register() ? new BasicNameValuePair(name, getValue()) : null;
    }
    @Override
    public void jsConstructor() {
	super.jsConstructor();
	init();
    }
   
}
