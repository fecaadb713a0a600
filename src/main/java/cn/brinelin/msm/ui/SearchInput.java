/*
 * A form field made of a text box and a button, inflated from the search_widget layout, whose
 * value is the text in the box. createContentView builds the views during base-class setup.
 * initViews then runs, from the host constructor or from jsConstructor, to stretch the root and
 * put a ClearClickListener2 on the button. Attribute setters take strings: read-only and disabled
 * accept "true" or the attribute's own name, in any case. buildLayout runs the optional listener2
 * validator, and toNameValuePair submits the field's name with the text.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.brinelin.wanhuzhsh.a00000100.R;
import org.mozilla.javascript.Function;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;

public class SearchInput extends FormField {
    /**
     * Stays Integer.MAX_VALUE, with no length filter, until setMaxLength receives a numeric
     * string.
     */
    private int maxLength = Integer.MAX_VALUE;


    @Override
    public String getValue() {
        return searchEdit.getText().toString();
    }

    @Override
    public void setValue(String value) {
        searchEdit.setText(value);
    }

    private LinearLayout container;
    EditText searchEdit;
    private ImageButton searchButton;

    private boolean readOnly = false;
    private boolean disabled = false;
    String hintText;
    /**
     * These two hold either a string from setEnterAction/setLeaveAction or a Function from
     * the handler setters, and the last setter to run wins. Blank strings and null leave the
     * previous value.
     */
    Object enterAction;
    Object leaveAction;
    /**
     * Set by reset(); the text itself is not cleared.
     */
    boolean dirty;
    /**
     * buildLayout only sets this when validation fails and never clears it.
     */
    boolean invalid;

    @Override
    public void setClickUrl(String url) {
        // An empty url leaves the existing button listener in place.
        if (StringUtils.isNotEmpty(url)) {
            searchEdit.setFocusable(true);
            searchButton.setClickable(true);
            // Replaces the ClearClickListener2 that initViews installed.
            searchButton.setOnClickListener(new ClickListener(this, url));
        }
    }



    @Override
    protected void applyContentStyle(StyleMap params) {
        LayoutUtils.applyBackground(searchEdit, params);
    }

    public SearchInput() {
        super();
    }

    public SearchInput(PageController host) {
        super(host);
        initViews();

    }

    private void afterInit() {
    }

    private void initViews() {
        // Needs rootLayout and searchButton, so it may run only after the base layout was built.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        searchButton.setOnClickListener(new ClearClickListener2(this));
        afterInit();
    }

    @Override
    public void reset() {
        dirty = true;
    }

    @Override
    public boolean buildLayout() {
        boolean valid = true;
        // With no validator the field counts as valid.
        if (listener2 != null) {
            valid = listener2.validate(getValue());

        }

        if (!valid) {
            invalid = true;
        }
        return valid;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        // Anything other than "true" or "readonly", null included, makes the field editable again.
        if (Boolean.TRUE.toString().equalsIgnoreCase(readOnly)
                || "readonly".equalsIgnoreCase(readOnly)) {
            this.readOnly = true;
            searchEdit.setFocusable(false);
        } else {
            this.readOnly = false;
            searchEdit.setFocusable(true);
        }
    }

    public String getHint() {
        // A missing hint comes back as the string "null".
        return String.valueOf(searchEdit.getHint());
    }


    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        if (Boolean.TRUE.toString().equalsIgnoreCase(disabled)
                || "disabled".equalsIgnoreCase(disabled)) {
            this.disabled = true;
            searchEdit.setEnabled(false);
        } else {
            this.disabled = false;
            searchEdit.setEnabled(true);
        }
    }

    public void setHint(String hint) {
        hintText = hint;
        // hintText is stored even when empty, but then the view keeps its previous hint.
        if (StringUtils.isNotEmpty(hint)) {
            searchEdit.setHint(hint);
        }
    }

    public void addChangeListener(final Function listener) {
        // Each call adds another listener; earlier ones stay attached.
        if (listener != null)
            searchEdit.addTextChangedListener(new TextChangeScriptListener(this, listener));
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        // Replaces all existing input filters. If isNumeric accepts a digit string beyond int
        // range, Integer.valueOf throws NumberFormatException.
        if (StringUtils.isNumeric(maxLength)) {
            this.maxLength = Integer.valueOf(maxLength);
            searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }

    }

    public void setEnterAction(String enterAction) {
        if (StringUtils.isNotBlank(enterAction)) {
            this.enterAction = enterAction;
        }
    }

    public void setLeaveAction(String leaveAction) {
        if (StringUtils.isNotBlank(leaveAction)) {
            this.leaveAction = leaveAction;
        }
    }

    public void setValueBinding(String valueBinding) {
        if (StringUtils.isNotBlank(valueBinding)) {
            // Each call adds one more TextChangeListener, so repeated bindings accumulate.
            searchEdit.addTextChangedListener(new TextChangeListener(this, valueBinding));
        }
    }


    @Override
    protected View createContentView() {
        // The context must be an Activity. container, searchEdit and searchButton are assigned
        // while the base constructor runs, which is why none of them has an initializer in this
        // class.
        container = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.search_widget, null);
        searchEdit = (EditText) container.findViewById(R.id.search_src_text);
        searchEdit.setOnFocusChangeListener(new EditFocusListener(this));
        searchButton = (ImageButton) container.findViewById(R.id.search_go_btn);
        return container;
    }

    public void setEnterHandler(Function enterHandler) {
        if (enterHandler != null) {
            this.enterAction = enterHandler;
        }
    }

    public void setLeaveHandler(Function leaveHandler) {
        if (leaveHandler != null) {
            this.leaveAction = leaveHandler;
        }

    }

    @Override
    public NameValuePair toNameValuePair() {
        // An empty name returns null, leaving the field out of the submitted pairs.
        if (StringUtils.isEmpty(name)) {
            return null;
        } else {
            return new BasicNameValuePair(name, getValue());
        }
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        // The parent's jsConstructor has to build the layout before initViews uses it.
        initViews();

    }
}
