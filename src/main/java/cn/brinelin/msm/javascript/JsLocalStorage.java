/*
 * Exposes key/value storage to Rhino scripts as the "LocalStorage" class, turning every script
 * argument into a string before delegating to the base class.
 */
package cn.brinelin.msm.javascript;

import app.bridge.LocalStorage;

public class JsLocalStorage extends LocalStorage {
		
    @Override
    public String getClassName() {
        return "LocalStorage";
    }
    
    @Override
    public void jsConstructor(Object p) {
        super.jsConstructor(p);
    }
    
    public void jsFunction_clear() {
        clear();
    }
    
    public String jsFunction_getItem(Object key) {
        return getItem(String.valueOf(key));
    }
    
    /**
     * The index may arrive as any script value. It is turned into text, parsed as a double and
     * truncated, so 2.7 reads key 2, and text that is not a number throws NumberFormatException.
     */
    public String jsFunction_key(Object i) {
        return keyAt((int)Double.valueOf(String.valueOf(i)).doubleValue());
    }
    
    public void jsFunction_removeItem(Object key) {
        removeItem(String.valueOf(key));
    }
    
    /**
     * Both arguments are stored as text, so the number 5 becomes "5".
     */
    public void jsFunction_setItem(Object key, Object data) {
        setItem(String.valueOf(key), String.valueOf(data));
    }
    
    public int jsGet_length() {
        return length();
    }
}
