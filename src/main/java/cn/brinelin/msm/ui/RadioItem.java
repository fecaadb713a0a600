/*
 * Wraps one RadioButton belonging to a RadioField; text, value, checked and disabled state are
 * read and written through the button. applyPositionBackground restyles the button as a segment of
 * a strip when the group has fewer than four buttons, choosing the first, middle or last drawable
 * by position. setGroup must be called before that method, because it reads the group's
 * RadioGroup.
 */
package cn.brinelin.msm.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.LayoutUtils;
import app.media.LayoutUtils;

/**
 * 单选按钮组件。
 */
public class RadioItem extends BaseWidget {

    private String value;
    private RadioButton button;
    private RadioField group;
    /**
     * Mirrors the button's enabled state as last set by setDisabled.
     */
    protected boolean disabled = false;

    /**
     * 无参构造器
     */
    public RadioItem() {
    }

    /**
     * 构造器
     *
     * @param host
     */
    public RadioItem(PageController host) {
        super(host);
        // The button exists only after initButton, which runs here or from jsConstructor. Setters
        // that touch button need one of these to have run first.
        initButton();
    }

    private void initButton() {
        button = new RadioButton(context);
        button.setGravity(Gravity.CENTER);
        applyTextStyle();
    }

    private void applyTextStyle() {
        // 18 is in scaled pixels, the unit of setTextSize(float). The text colour comes from a
        // colour state list resource, so it can change with the button's state.
        button.setTextSize(18f);
        button.setTextColor(context.getResources()
                .getColorStateList(R.color.radioitem));
    }

    /**
     * @param numberofbuttons
     * @param position
     */
    public void applyPositionBackground(int numberofbuttons, int position) {
        Log.i("I", position + "");

        // A disabled group, or one with four or more buttons, keeps the default radio look.
        boolean isEnabled = group.getRadioGroup().isEnabled();

        if (numberofbuttons < 4 && isEnabled) {
            // The transparent drawable hides the radio circle, so only the segment background
            // shows.
            button.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            // The button is 35dp tall, converted to pixels, and weight 1 splits the width evenly
            // among the buttons.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 35));
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(layoutParams);
            // With 3 buttons, positions 0, 1 and 2 get search_radio_1, search_radio_2 and
            // search_radio_3. A single button at position 0 takes search_radio_1 because the first
            // test wins.
            if (position == 0) {
                button.setBackgroundResource((R.drawable.search_radio_1));
            } else if (position == numberofbuttons - 1) {
                button.setBackgroundResource(R.drawable.search_radio_3);
            } else {
                button.setBackgroundResource(R.drawable.search_radio_2);
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyStyle(StyleMap maps) {
        LayoutUtils.applyBackground(button, maps);
        LayoutUtils.applyFont(button, maps);
        LayoutUtils.applyPadding(button, maps);
    }

    /**
     * @param group the group to set
     */
    public void setGroup(RadioField group) {
        this.group = group;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView() {
        return button;
    }

    /**
     * @param text The text to set.
     */
    public void setText(String text) {
        button.setText(text);
    }

    /**
     * @return the button
     */
    public RadioButton getButton() {
        return button;
    }

    /**
     * @param newVar the value to set
     */
    public void setValue(String newVar) {
        value = newVar;
    }

    /**
     * 禁用单选按钮：值为"true"或"disabled"时禁用。
     *
     */
    public void setDisabled(String disablrd) {
        // The match is case-insensitive. Any other value, null included, enables the button.
        if ("true".equalsIgnoreCase(disablrd) || "disabled".equalsIgnoreCase(disablrd)) {
            this.disabled = true;
            button.setEnabled(false);
        } else {
            this.disabled = false;
            button.setEnabled(true);
        }
    }

    /**
     * @return Returns the text.
     */
    public String getText() {
        return String.valueOf(button.getText());
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns true if this item is selected.
     *
     * @return
     */
    public boolean isChecked() {
        return button.isChecked();
    }

    /**
     * Jsc 用于初始化
     */
    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initButton();
    }

    /**
     * @param selected sets selected.
     */
    public void setChecked(String selected) {
        // "true" or "checked" in any case checks the button. Anything else, null included,
        // unchecks it.
        if ("true".equalsIgnoreCase(selected) || "checked".equalsIgnoreCase(selected)) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
    }
}
