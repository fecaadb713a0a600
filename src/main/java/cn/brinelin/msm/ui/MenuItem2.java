/*
 * A tappable cell of a HorizontalMenu, built as a centred vertical LinearLayout of child widgets.
 * addChild fills in default attributes before adding a child's view. A tap runs onClickScript in
 * the page's script session. After that it gives this item the selected background and clears the
 * background of every other item in the menu.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinelin.wanhuzhsh.a00000100.R;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;
import app.media.LayoutUtils;

import java.util.List;

public class MenuItem2 extends LayoutContainer {
    private LinearLayout layout;
    private String onClickScript;
    private HorizontalMenu menu;

    public MenuItem2() {

    }

    public MenuItem2(PageController host) {
        super(host);
        // This constructor and jsConstructor both build the layout, so it exists before addChild,
        // applyStyle or getView use it.
        buildLayout();
    }

    private void buildLayout() {
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnClickListener(new OwnerClickListener(this));
    }

    @Override
    protected void applyStyle(StyleMap style) {
        LayoutUtils.applySize(layout, style);
        LayoutUtils.applyBackground((View) layout, style);
        LayoutUtils.applyPadding(layout, style);
        LayoutUtils.applyBorder(layout, style);
    }

    public void addChild(BaseWidget item) {
        if (item != null) {
            if (item instanceof HtmlTextField) {
                // These defaults apply only to text fields, while the padding default below
                // applies to every non-null child.
                item.setAttributeIfAbsent("color", "black");
                item.setAttributeIfAbsent("font-size", "16");
                item.setAttributeIfAbsent("text-align", "center");
            }
            item.setAttributeIfAbsent("padding", "5");
            children.add(item);
            // Registers this item, cast to ChildContainer, as the child's listener.
            item.setListener((ChildContainer) this);
            layout.addView(item.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMenu(HorizontalMenu horizontalMenu) {
        this.menu = horizontalMenu;
    }

    @Override
    public View getView() {
        return layout;
    }

    public void setOnClickScript(String script) {
        this.onClickScript = script;
    }

    protected void invokeOnClick() {
        if (StringUtils.isNotEmpty(onClickScript)) {
            // Highlighting happens only if the script finishes without throwing; on an error the
            // exception is reported and highlighting is skipped. menu must have been set through
            // setMenu before a tap.
            try {
                sessionData.evaluateString(this, onClickScript, "onclick", 0, null);
                for (MenuItem2 currentItem : (List<MenuItem2>) this.menu.getItems()) {
                    if (currentItem == this) {
                        currentItem.getView().setBackgroundResource(R.drawable.xz_bg);
                    } else {
                        currentItem.getView().setBackgroundDrawable(null);
                    }
                }

            } catch (Exception e) {
                ErrorReporter.report(host, e);
            }
        }
    }
    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();
    }
}
