package cn.brinelin.msm.ui;

import android.content.SharedPreferences;

import java.util.Iterator;

import org.apache.http.NameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import app.form.FormValidator2;

/**
 * The Abstract Class to manage the subclass from {@link BaseMenuComponent},
 * Declare the field of the form
 * 
 */
public abstract class FormField extends BaseViewWidget {


    protected FormValidator2 listener2;
    protected boolean enabled = true;
    protected String value;

    protected EventHandler formRegistry;

    public FormField() {
    }

    public FormField(PageController pagecontroller) {
        super(pagecontroller);
        register();
    }

    public abstract boolean buildLayout();

    public abstract void setValue(String s);

    public abstract void reset();

    public abstract NameValuePair toNameValuePair();

    /**
     * Without a form registry the field stays unregistered, and restoreValue then does nothing.
     */
    private void register() {
        formRegistry = host.getEventHandler();
        if (formRegistry != null) formRegistry.addField(this);
    }

    public void setListener(FormValidator2 formvalidator2) {
        listener2 = formvalidator2;
    }

    public void setFocusable(boolean flag) {
        if (contentView != null) contentView.setFocusable(flag);
    }

    public void jsConstructor() {
        super.jsConstructor();
        register();
    }

    public String getValue() {
        NameValuePair namevaluepair = toNameValuePair();
        // Null whenever the subclass returns no pair.
        return namevaluepair == null ? null : namevaluepair.getValue();
    }

    /**
     *  If the contentView is not null, request contentView‘s focus
     * @see View#requestFocus()
     *
     */
    public void requestFocus() {
        if (contentView != null) contentView.requestFocus();
    }

    /**
     * Application's formdata in SharedPreferences
     * Used to restore a form element‘s previous state
     * @param s the value
     */
    public void restoreValue(String s) {
        // The raw value is kept even when nothing is restored.
        value = s;
        // Empty or "false" skips restoring; any other value triggers the lookup.
        if (StringUtils.isEmpty(s) || "false".equalsIgnoreCase(s)) return;
        if (formRegistry == null) return;
        SharedPreferences sharedpreferences = context.getSharedPreferences("formdata", 0);
        // The key is action#name, for example "/login#user", as the form saves it. Entries come from the "formdata"
        // preferences in mode 0, which is private.
        String key = (new StringBuilder(String.valueOf(formRegistry.getAction()))).append("#").append(name).toString();
        if (sharedpreferences.contains(key)) {
            String cacheValue = sharedpreferences.getString(key, "");
            // Check boxes and radios restore through their own setters instead of setValue.
            if (this instanceof CheckBoxElement) {
                ((CheckBoxElement) this).setChecked(cacheValue);
            } else if (this instanceof RadioWidget) {
                ((RadioWidget) this).updateGroup(cacheValue);
            } else {
                setValue(cacheValue);
            }
        }
    }

    public void resetIfFalse(String s) {
        // Only "false", in any case, resets the field.
        if (StringUtils.hasText(s) && "false".equalsIgnoreCase(s)) {
            reset();
        }
    }

    /**
     * @return true if radiobutton select
     */
    public boolean isSelectedElsewhere() {
        // "true" and "false" decide directly. Any other value returns the state of the first other
        // check box or radio found in the form.
        if (StringUtils.isBlank(value)) return false;
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        if (formRegistry == null) return false;
        FormField formfield;
        for (Iterator iterator = formRegistry.getFields().iterator(); iterator.hasNext(); ) {
            formfield = (FormField) iterator.next();
            if ((formfield instanceof CheckBoxElement) && formfield != this) return ((CheckBoxElement) formfield).register();
            if ((formfield instanceof RadioWidget) && formfield != this) return ((RadioWidget) formfield).register();
        }

        return false;
    }

    public String getRawValue() {
        return value;
    }
}
