/*
 * Text field whose EditText input type is set to signed decimal numbers. The type is applied in
 * both the controller constructor and jsConstructor, each time after the base call, because
 * editText is used directly.
 */
package cn.brinelin.msm.ui;

import android.text.InputType;

/**
 * This <code>EditText</code> a {@link TextFieldWidget} limited to numeric entry.
 * 
 */
public class NumberField extends TextFieldWidget {

    public NumberField() {
    }

    public NumberField(PageController pagecontroller) {
        super(pagecontroller, "number");
        setNumericInput();
    }

    private void setNumericInput() {
        // signed decimal numbers
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    public void jsConstructor() {
        super.jsConstructor();
        setNumericInput();
    }
}
