/*
 * Wraps a small Android progress spinner as a page widget. createContentView returns it sized to
 * wrap its width and fill the parent's height, and style attributes are ignored.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingSpinnerWidget extends BaseViewWidget {

    public LoadingSpinnerWidget() {
    }

    public LoadingSpinnerWidget(PageController controller) {
        super(controller);
    }

    @Override
    protected View createContentView() {
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);

        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        spinner.setLayoutParams(params);
        return spinner;
    }

    @Override
    protected void applyContentStyle(StyleMap map) {
    }

    private ProgressBar spinner;
}
