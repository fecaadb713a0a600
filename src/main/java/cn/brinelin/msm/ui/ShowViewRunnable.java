/*
 * Runnable that makes the image holder's web view visible. It should run on the UI thread, since
 * it changes a view.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class ShowViewRunnable implements Runnable {
    
    /**
     * {@link BaseImage}
     */
    private final BaseImage holder;

    ShowViewRunnable(BaseImage baseimage) {
        holder = baseimage;
    }

    public void run() {
        holder.webView.setVisibility(View.VISIBLE);
    }
}
