/*
 * Scriptable UI object that, when constructed, caches its page, the Android context and the page
 * host, then lets scripts look up widgets by key through get.
 */
package cn.brinelin.msm.javascript;

import android.content.Context;

import org.mozilla.javascript.ScriptableObject;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

public class JsUI extends ScriptableObject {

    protected Context context;
    protected org.mozilla.javascript.Context scriptable;
    private PageController page;

    @Override
    public String getClassName() {
        return "UI";
    }

    public void jsConstructor() {
        this.page = ViewHelper.getPage(this);
        this.context = page.getContext();
        this.scriptable = page.getHost();
    }

    @SuppressWarnings("unused")
    public BaseWidget jsFunction_get(Object val) {
        // Needs jsConstructor to have set page first; the argument is stringified, so get(null)
        // looks up the key "null".
        String id = String.valueOf(val);
        return this.page.getPageByKey(id);
    }
}
