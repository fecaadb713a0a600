/*
 * Wraps a content view, built by the subclass, in a vertical centered LinearLayout between two
 * zero-height spacer views, and sends one style map to both the container and the content. The
 * layout is built by the PageController constructor and by jsConstructor(); the no-argument
 * constructor and jsConstructor(String) skip it, so rootLayout stays null until one of those runs.
 * applyStyle sets font, size and text color on the content, margins through the spacers, then
 * background and size on the root, and finally passes the map to the subclass hook
 * applyContentStyle.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import org.mozilla.javascript.Function;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;

public abstract class BaseViewWidget extends BaseWidget {
    private String clickUrl;
    protected LinearLayout rootLayout;
    protected View contentView;
    protected View topSpacer;
    protected View bottomSpacer;

    @Override
    protected void applyStyle(StyleMap style) {
        // The spacers exist only when there is content, so content styling and margins are applied
        // only then; rootLayout styling applies either way.
        if (contentView != null) {
            LayoutUtils.applyFont(contentView, style);
            LayoutUtils.applySize(contentView, style);
            LayoutUtils.applyTextColor(contentView, style);

            LayoutUtils.applyTopMargin(topSpacer, style);
            LayoutUtils.applyBottomMargin(bottomSpacer, style);
        }
        LayoutUtils.applyBackground(rootLayout, style);
        LayoutUtils.applySize(rootLayout, style);
        applyContentStyle(style);

    }

    @Override
    public View getView() {
        return rootLayout;
    }

    abstract protected View createContentView();

    abstract protected void applyContentStyle(StyleMap s);

    public BaseViewWidget() {
        super();
    }

    public BaseViewWidget(PageController host) {
        super(host);
        initLayout();
    }

    private void initLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // This runs inside the base constructor chain, before the subclass's own field
        // initializers, so anything createContentView assigns must not also have an initializer in
        // the subclass or it gets overwritten.
        contentView = createContentView();
        if (contentView != null) {
            topSpacer = new View(context);
            // The spacer starts at zero height; applyStyle later hands it to applyTopMargin.
            rootLayout.addView(topSpacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            // A RadioGroup gets match-parent width and weight 1; any other content keeps the
            // default params addView supplies.
            if (contentView instanceof RadioGroup) {
                rootLayout.addView(contentView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            } else {
                rootLayout.addView(contentView);
            }
            bottomSpacer = new View(context);
            rootLayout.addView(bottomSpacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setClickHandler(Function handler) {
        // Needs a non-null contentView. setClickHandler and setClickUrl both replace the same
        // click listener, so the last call wins.
        contentView.setOnClickListener(new ClickScriptListener(this, handler));
    }

    public void setClickUrl(String url) {
        this.clickUrl = url;
        // A blank url is still stored but leaves any earlier listener in place.
        if (StringUtils.isNotBlank(url)) {
            contentView.setOnClickListener(new ClickHandler2(this, url));
        }
    }

    @Override
    protected void jsConstructor() {
        super.jsConstructor();
        initLayout();
    }

    /**
     * Runs only the parent jsConstructor and skips initLayout, so rootLayout and contentView keep
     * whatever values they had.
     */
    protected void jsConstructor(String id) {
        super.jsConstructor();
    }

    public String getClickUrl() {
        return clickUrl;
    }

}
