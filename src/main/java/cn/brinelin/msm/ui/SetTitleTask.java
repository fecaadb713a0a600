/*
 * A Runnable that parses title as HTML and sets the styled result as the activity title.
 * HeadComponent posts it to the UI thread.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.text.Html;

class SetTitleTask implements Runnable {
    final HeadComponent owner;
    final Activity activity;
    final String title;

    SetTitleTask(HeadComponent head, Activity activity1, String s) {
        owner = head;
        activity = activity1;
        title = s;
    }

    public void run() {
        activity.setTitle(Html.fromHtml(title));
    }
}
