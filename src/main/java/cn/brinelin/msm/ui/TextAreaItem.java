package cn.brinelin.msm.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.ui.text.StringUtils;
import org.mozilla.javascript.Function;
import app.media.LayoutUtils;

/**
 * 多行文本框组件。
 */
public class TextAreaItem extends FormField {
    EditText editText;
    /**
     * These handlers hold either a Function or a String, depending on which setter was used
     * last.
     */
    Object changeHandler;
    Object focusHandler;
    Object clickHandler;
    /** 控制dirty。 */
    boolean dirty;

    /**
     * 设定最大输入长度为Integer.MAX_VALUE
     */
    private int maxLength = Integer.MAX_VALUE;

    /**
     * 显示行数
     */
    private int lineCount = 3;

    protected boolean disabled = false;

    protected boolean readOnly = false;

    /**
     * 标记表单项内容验证失败。
     */
    boolean invalid;

    /**
     * 无参构造器
     */
    public TextAreaItem() {
    }

    /**
     * 构造器
     *
     * @param host
     */
    public TextAreaItem(PageController host) {
        super(host);
    }

    /**
     * 绑定文本域内容变化事件
     */
    public void bindTextChanged(Function changeHandler) {
        // A null handler is ignored. Each call adds another watcher, so repeated calls stack.
        if (changeHandler != null) {
            editText.addTextChangedListener(new ChangeCallbackWatcher(this, changeHandler));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createContentView() {
        // The root fills the width with weight 1 and wraps its content height.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
        ));

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setLines(lineCount);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        editText.setGravity(Gravity.TOP);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.setOnFocusChangeListener(new FocusChangeListener(this));
        return editText;
    }

    /**
     * Sets the focus handler.
     *
     * @param handler Sets the focus handler.
     */
    public void setFocusHandler(Function handler) {
        // A null handler leaves the previous handler in place.
        if (handler != null)
            focusHandler = handler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyContentStyle(StyleMap maps) {
        LayoutUtils.applyFont((View) editText, maps);
        LayoutUtils.applySize(editText, maps);
        LayoutUtils.applyBackground((View) editText, maps);
    }

    /**
     * @param lineCount Sets the size.
     */
    public void setLineCount(String lineCount) {
        // Empty, null and "0" all give 3 lines. A non-number is printed and leaves the current
        // line count. Negative values are passed through. editText must already exist.
        if (StringUtils.isNotEmpty(lineCount)) {
            try {
                int lineCountInt = Integer.parseInt(lineCount);
                if (lineCountInt == 0) {
                    lineCountInt = 3;
                }
                editText.setLines(lineCountInt);
                this.lineCount = lineCountInt;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            editText.setLines(3);
            this.lineCount = 3;
        }
    }

    /**
     * Sets the change handler.
     *
     * @param handler Sets the change handler.
     */
    public void setChangeHandler(Function handler) {
        if (handler != null)
            changeHandler = handler;
    }

    /**
     * [hint]
     *
     * @param value
     */
    public void setHint(String value) {
        if (StringUtils.isNotEmpty(value)) {
            editText.setHint(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean buildLayout() {
        // Once invalid is set it stays true; a later passing check does not clear it.
        boolean valid = true;
        if (listener2 != null) {
            valid = listener2.validate(getValue());
        }
        if (!valid) {
            invalid = true;
        }
        return valid;
    }

    /**
     * {@inheritDoc}
     *
     * @param value
     */
    @Override
    public void setValue(String value) {
        editText.setText(value);
    }

    /**
     * Sets the click handler.
     *
     * @param handler Sets the click handler.
     */
    @Override
    public void setClickHandler(Function handler) {
        this.clickHandler = handler;
        // The listener goes on itemLayout, not on editText.
        rootLayout.setOnClickListener(new ClickCallbackListener(this, handler));
    }

    /**
     * Sets the maximum character length for this widget. The default value is
     * Integer.MAX_VALUE.
     * <p/>
     * [maxLength]
     *
     * @param length newVar The new length to set.
     */
    public void setMaxLength(String length) {
        // Non-numeric input is ignored. A valid value replaces every existing input filter with a
        // single length filter, so "200" limits input to 200 characters.
        if (StringUtils.isNumeric(length)) {
            this.maxLength = Integer.valueOf(length);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filterArray);
        }
    }

    /**
     * @return 显示行数
     */
    public int register() {
        return lineCount;
    }

    /**
     * @param disabled 设置是否不可编辑
     */
    public void setReadOnly(String disabled) {
        // Only "true" or "readonly", in any case, make the field non-focusable. It stays enabled
        // either way.
        if ("true".equalsIgnoreCase(disabled) || "readonly".equalsIgnoreCase(disabled)) {
            this.readOnly = true;
            this.editText.setFocusable(false);
        } else {
            this.readOnly = false;
            this.editText.setFocusable(true);
        }
    }

    /**
     * @return 表单Hint内容
     */
    public String getHint() {
        CharSequence hint = editText.getHint();
        return hint == null ? "" : hint.toString();
    }

    /**
     * 禁用标志：值为"true"或"disabled"时禁用
     *
     * @param disabled 设置是否可用
     */
    public void setDisabled(String disabled) {
        // Only "true" or "disabled", in any case, disable the field. Anything else, including
        // null, enables it.
        if ("true".equalsIgnoreCase(disabled) || "disabled".equalsIgnoreCase(disabled)) {
            this.disabled = true;
            this.editText.setEnabled(false);
        } else {
            this.disabled = false;
            this.editText.setEnabled(true);
        }
    }

    /**
     * 标记为dirty状态
     */
    @Override
    public void reset() {
        // Only marks the item as dirty. The text is not cleared.
        dirty = true;
    }

    /**
     * @param function
     */
    public void addTextWatcher(String function) {
        if (StringUtils.isNotEmpty(function)) {
            // Each call adds another watcher.
            editText.addTextChangedListener(new ChangeEventWatcher(this, function));
        }
    }

    /**
     * 转换为NameValuePair
     */
    @Override
    public NameValuePair toNameValuePair() {
        // An unnamed field contributes no pair, so this returns null.
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return new BasicNameValuePair(name, getValue());
    }

    /**
     * Sets the focus handler.
     *
     * @param handler Sets the focus handler.
     */
    public void setFocusHandler(String handler) {
        if (StringUtils.isNotEmpty(handler)) {
            focusHandler = handler;
        }
    }

    /**
     * @return the maxLength
     */
    public int getMaxLength() {
        return maxLength;
    }


    /**
     * Sets the click URL.
     *
     * @param handler Sets the click handler.
     */
    @Override
    public void setClickUrl(String handler) {
        // An empty handler is ignored and the existing listener is kept.
        if (StringUtils.isNotEmpty(handler)) {
            clickHandler = handler;
            rootLayout.setOnClickListener(new ClickEventListener(this, handler));
        }
    }

    /**
     * Jsc 用于初始化
     */
    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    /**
     * @return Returns the readOnly.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @return 获取内容
     */
    @Override
    public String getValue() {
        return editText.getText().toString();
    }

    /**
     * @param handler Sets the change handler.
     */
    public void setChangeHandler(String handler) {
        if (StringUtils.isNotEmpty(handler))
            changeHandler = handler;
    }

    /**
     * @return Returns the disabled.
     */
    public boolean isDisabled() {
        return disabled;
    }
}
