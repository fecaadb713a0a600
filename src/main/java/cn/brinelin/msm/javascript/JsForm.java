/*
 * Exposes a form handler to scripts as Form, with read access to its fields and values, a string
 * action property, serialization and submit.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.EventHandler;

public class JsForm extends EventHandler {
    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Form";
    }

    /**
     * Builds a new JavaScript array from the field list on every read, so script edits to the
     * array leave the form's own list unchanged.
     */
    public NativeArray jsGet_elements() {
        return new NativeArray(getFields().toArray(new Object[0]));
    }

    public NativeArray jsFunction_inputs() {
        return jsGet_elements();
    }

    public NativeArray jsFunction_values() {
        return new NativeArray(getValues().toArray(new Object[0]));
    }

    public String jsGet_action() {
        return getAction();
    }

    /**
     * Any value is stored as its string form, so a null value becomes the text "null".
     */
    public void jsSet_action(Object val) {
        setAction(String.valueOf(val));
    }

    public String jsFunction_serialize() {
        return encodeForm();
    }

    public void jsFunction_submit() {
        submit();
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            NativeObject obj = (NativeObject) props;
        }
    }
}
