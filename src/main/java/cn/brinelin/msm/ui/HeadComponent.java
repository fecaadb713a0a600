/*
 * A Rhino object exposed to scripts as "Head". jsConstructor binds it to its page, that page's
 * context and its script host. showTitle relies on that binding and sets the activity title on the
 * UI thread.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.content.Context;

import org.mozilla.javascript.ScriptableObject;
import app.media.ViewHelper;

public class HeadComponent extends ScriptableObject {

    protected Context context;
    protected org.mozilla.javascript.Context binder;
    private PageController host;

    public HeadComponent() {
    }

    @Override
    public String getClassName() {
        return "Head";
    }

    public void showTitle(String title) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new SetTitleTask(this, activity, title));
    }

    public void jsConstructor() {
        this.host = ViewHelper.getPage(this);
        this.context = host.getContext();
        binder = host.getHost();
    }
}
