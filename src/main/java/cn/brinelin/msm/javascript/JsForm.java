package cn.brinelin.msm.javascript;

import app.loader.JsArray;
import app.loader.ParamMap;

import cn.brinelin.msm.ui.BaseForm;

/**
 * Script class "Form"; fields and values are handed to scripts as new script arrays.
 */
public class JsForm extends BaseForm {
    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Form";
    }

    public JsArray jsGet_elements() {
        // toArray builds a new array on each read, so reassigning its slots never alters the
        // form's own field list.
        return new JsArray(getFields().toArray(new Object[0]));
    }

    /**
     * Same result as reading the elements property.
     */
    public JsArray jsFunction_inputs() {
        return jsGet_elements();
    }

    public JsArray jsFunction_values() {
        return new JsArray(getValues().toArray(new Object[0]));
    }

    public String jsGet_action() {
        return getAction();
    }

    public void jsSet_action(Object val) {
        // Any value is stringified before storing, so null becomes the text "null".
        setAction(String.valueOf(val));
    }

    public String jsFunction_serialize() {
        return encodeForm();
    }

    public void jsFunction_submit() {
        submit();
    }

    private void applyAttributes(Object props) {
        if (props instanceof ParamMap) {
            ParamMap obj = (ParamMap) props;
        }
    }
}
