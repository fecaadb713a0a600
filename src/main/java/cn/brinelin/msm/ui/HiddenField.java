/*
 * Form field with no view that holds a single value, set through setValue and submitted under its
 * name. reset leaves the value as it is, and buildLayout always returns true.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HiddenField extends FormField {

    private String value4;

    public HiddenField() {
    }

    /**
     * @param pagecontroller The object of {@link PageController}
     */
    public HiddenField(PageController pagecontroller) {
        super(pagecontroller);
    }


	public View getView() {
		return null;
	}

    protected View createContentView() {
        return null;
    }

    protected void applyContentStyle(StyleMap stylemap) {
    }


    public boolean buildLayout() {
        return true;
    }

    public void setValue(String s) {
        value4 = s;
    }

    public void reset() {
    }

    public NameValuePair toNameValuePair() {
        return new BasicNameValuePair(name, getValue());
    }

    /**
     * Reads value4, which only setValue writes; the inherited value field set by restoreValue
     * stays separate and is read by getRawValue.
     */
    public String getValue() {
        return value4;
    }


}
