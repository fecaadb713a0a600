/*
 * Click listener that ignores the clicked view and forwards each click to the LinkButton's
 * handleClick.
 */
package cn.brinelin.msm.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LinkButton linkButton;

    RefreshClickListener(LinkButton linkButton) {
        this.linkButton = linkButton;
    }

    @Override
    public void onClick(View v) {
        this.linkButton.handleClick();

    }
}
