package cn.brinelin.msm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import org.mozilla.javascript.Function;
import app.media.LayoutUtils;

/**
 * a <code>FormField</code> that represents a select/combo box form field.
 *
 * <p>
 * The select box can delegate it's selection to many SelectableItems,
 * managing them like a group. Therefore a select box can only have
 * one selected item.
 *
 */
public class SpinnerField extends FormField {

    /**
     * labels and options are parallel lists: label i is the title of option i, so every change
     * must update both at the same index.
     */
    private Spinner spinner;
    private List labels;
    private List options;
    Object selectCallback;

    protected boolean disabled;

    public SpinnerField() {
        labels = new ArrayList();
        options = new ArrayList();
        disabled = false;
    }

    /**
     * The default selector object of the UI element does not allow text input.
     *
     * @param pagecontroller class {@Code PageController }
     */
    public SpinnerField(PageController pagecontroller) {
        super(pagecontroller);
        labels = new ArrayList();
        options = new ArrayList();
        disabled = false;
    }

    /**
     * Notifies the adapter that the option labels changed.
     */
    private void refreshAdapter() {
        // The adapter exists only after getView. Before that, changes show up when getView builds
        // the adapter over the same labels list.
        ArrayAdapter arrayadapter = (ArrayAdapter) spinner.getAdapter();
        if (arrayadapter != null) arrayadapter.notifyDataSetChanged();
    }

    /**
     * set the listener of the call-back object
     *
     * @param actionlistener the object {@code Function}
     */
    public void setOnSelect(Function actionlistener) {
        // Null keeps the previous callback. selectCallback holds a listener or a function name,
        // and the last setter wins.
        if (actionlistener != null) selectCallback = actionlistener;
    }

    /**
     * add option common label
     *
     * @param selectableitem the object {@Code SelectableItem}
     */
    public void addOption(SelectableItem selectableitem) {
        // Does not refresh the adapter, so it suits use before getView; appendOption refreshes.
        if (selectableitem != null) {
            options.add(selectableitem);
            labels.add(selectableitem.getTitle());
        }
    }

    /**
     * override method of the <code>getView</code> class {FormField}
     */
    public View getView() {
        // A new adapter is built on every call, over the shared labels list.
        ArrayAdapter arrayadapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, labels);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayadapter);
        int i = 0;
        for (int j = 0; j < options.size(); j++) {
            SelectableItem selectableitem = (SelectableItem) options.get(j);
            // The last selected option wins; with none selected, index 0 is used.
            if (selectableitem.isSelected()) i = j;
        }

        spinner.setSelection(i, false);
        spinner.setOnItemSelectedListener(new ItemSelectListener(this));
        // Returns rootLayout, not the spinner itself.
        return rootLayout;
    }

    /**
     * The createContentView method content - view object
     */
    protected View createContentView() {
        spinner = new Spinner(context);
        spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    public void selectIndex(int i) {
        // Out-of-range indices are ignored.
        if (i > -1 && i < options.size()) spinner.setSelection(i);
    }

    /* Super Class method override */
    protected void applyContentStyle(StyleMap stylemap) {
        LayoutUtils.applySpinnerStyle(spinner, stylemap);
        LayoutUtils.applyBoxStyle((View) spinner, stylemap);
    }

    /**
     * attach a new option to this select box.
     *
     * @param selectableitem {@Code SelectableItem}
     */
    public void appendOption(SelectableItem selectableitem) {
        if (selectableitem != null) {
            options.add(selectableitem);
            labels.add(selectableitem.getTitle());
            refreshAdapter();
        }
    }

    public void setPromptText(String s) {
        spinner.setPrompt(s);
    }

    /**
     * Remove an option from the selec box by it's index.
     *
     * @param i the index of the list
     */
    public void removeOption(int i) {
        if (i > -1 && i < options.size()) {
            options.remove(i);
            labels.remove(i);
            refreshAdapter();
        }
    }

    public void setDisabled(String s) {
        // "true" or "disabled", in any case, disables the spinner; any other value, including
        // null, enables it.
        if ("true".equalsIgnoreCase(s) || "disabled".equalsIgnoreCase(s)) {
            disabled = true;
            spinner.setEnabled(false);
            return;
        } else {
            disabled = false;
            spinner.setEnabled(true);
            return;
        }
    }

    /**
     * 	Must override method, who's declared in the Abstract super type {@link FormField#buildLayout()}
     */
    public boolean buildLayout() {
        return true;
    }

    /**
     * Selects the option whose value equals the given one.
     * @param value the value to select
     */
    public void setValue(String value) {
        // Null changes nothing. Matching is by description, not title, and the first match wins.
        // No match leaves the selection unchanged, and other options' selected flags are not
        // cleared.
        if(value == null){
            return ;
        }

        for(int i = 0 ;i<options.size() ;i++) {
            SelectableItem selectableItem_i=(SelectableItem)options.get(i);
            if(value.equals(selectableItem_i.getDescription())) {
                selectableItem_i.setSelected("true");
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     *
     * @param functionname
     */
    public void setFunctionName(String functionname) {
        // Only names that pass StringUtils.isValid replace the callback.
        if (StringUtils.hasText(functionname)) selectCallback = functionname;
    }

    public String getPrompt() {
        return String.valueOf(spinner.getPrompt());
    }

    public void setPrompt(String s) {
        spinner.setPrompt(s);
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * reset method of the field
     *
     */
    public void reset() {
    }

    /**
     * convert to Pair<Key , value>
     * @return Pair<Key , Value>
     */
    public NameValuePair toNameValuePair() {
        // A blank name yields no pair, so the field is left out of submissions.
        if (StringUtils.isBlank(name)) return null;
        else
            return new BasicNameValuePair(name, getValue());
    }

    public int getSelectedIndex() {
        return spinner.getSelectedItemPosition();
    }

    public int getOptionCount() {
        return options.size();
    }

    /**
     * The selected option's value attribute is returned.
     *
     * @return the value of the field
     */
    public String getValue() {
    	int position = spinner.getSelectedItemPosition();
        if (position < 0 || position >= options.size()) return "";
        return ((SelectableItem) options.get(position)).getDescription();
    }

    /**
     * remove all options from the field
     */
    public void clearOptions() {
        // Empty lists skip the adapter refresh.
        if (options.size() > 0) {
            options.clear();
            labels.clear();
            refreshAdapter();
        }
    }

    public List getOptions() {
        // Returns the live list; changes made through it bypass labels and the adapter.
        return options;
    }
}
