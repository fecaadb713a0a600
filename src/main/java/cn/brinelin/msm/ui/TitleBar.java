/*
 * A title bar widget built as a vertical container. The container holds a zero-height top spacer,
 * a RelativeLayout bar with left, centre and right slots, and a zero-height bottom spacer. Both
 * construction paths build this tree and then apply a default height, padding and background.
 * Widgets added to a slot first receive button defaults, and centre widgets also receive text
 * defaults. getView adds an arrow image and a click listener to the centre slot, depending on the
 * page.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.wanhuzhsh.a00000100.R;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;
import app.media.LayoutUtils;

/**
 * APP自定义标题控件，支持显示左、中、右三个区域。
 */
public class TitleBar extends BaseWidget {

    private RelativeLayout navBar;
    private LinearLayout leftSlot;
    private LinearLayout centerSlot;
    private LinearLayout rightSlot;
    /**
     * Read by getView only when the host reports that it should finish.
     */
    private boolean popMenuEnabled;
    LinearLayout container;
    private View leftSpacer;
    private View rightSpacer;
    
    private int pendingCount = 0;

    public TitleBar() {
    }

    public TitleBar(PageController host) {
        super(host);
        buildLayout();
    }

    /**
     * A null widget is ignored here and in the other two add methods. Otherwise its view goes to
     * the end of the slot.
     */
    public void addLeftItem(BaseWidget widget) {
        if (widget != null) {
            styleItem(widget);
            leftSlot.addView(widget.getView());
        }
    }

    public void addCenterItem(BaseWidget widget) {
        if (widget != null) {
            styleItem(widget);
            // Only the centre slot applies text defaults, so text there is white and size 20
            // unless the page sets otherwise.
            styleText(widget);
            centerSlot.addView(widget.getView());
        }
    }

    public void addRightItem(BaseWidget widget) {
        if (widget != null) {
            styleItem(widget);
            rightSlot.addView(widget.getView());
        }

    }

    /**
     * The slot a widget was added to is not recorded, so removal is tried on all three.
     */
    public void removeItem(BaseWidget widget) {
        LayoutUtils.removeWidget(leftSlot, widget);
        LayoutUtils.removeWidget(centerSlot, widget);
        LayoutUtils.removeWidget(rightSlot, widget);
    }

    public boolean isPopMenuEnabled() {
        return popMenuEnabled;
    }

    public void setPopMenuEnabled(boolean b) {
        this.popMenuEnabled = b;
    }

    /**
     * Call this once per page: each call can add another arrow image to the centre slot.
     */
    @Override
    public View getView() {
        // When the page will not finish, an arrow and listener are added only if the page XML
        // holds a popmenu tag. When it will finish, the listener is always set, but the arrow is
        // shown only if popMenuEnabled is true.
        if (!host.shouldFinish()) {
            if (LayoutUtils.containsHtmlTag(host.getXml(), "popmenu")) {
                ImageView view = new ImageView(context);
                view.setScaleType(ScaleType.CENTER);
                view.setImageResource(R.drawable.arrow);
                centerSlot.addView(view);
                centerSlot.setOnClickListener(new PopMenuClickListener(this, view));
            }
        } else {
            ImageView view = new ImageView(context);
            if (this.isPopMenuEnabled()) {

                view.setScaleType(ScaleType.CENTER);
                view.setImageResource(R.drawable.arrow);
                centerSlot.addView(view);
            }
            // The listener receives the ImageView even when that view was never added to the slot.
            centerSlot.setOnClickListener(new PopMenuClickListener(this, view));
        }
        return container;
    }

    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();
    }

    @Override
    protected void applyStyle(StyleMap style) {
        // Size goes to the outer container, while height, background, padding and border go to the
        // bar. The top margin value goes to the top spacer, and the bottom margin value goes to
        // the bottom spacer.
        LayoutUtils.applySize(container, style);
        LayoutUtils.applyHeight(navBar, style);
        LayoutUtils.applyBackground((View) navBar, style);
        LayoutUtils.applyPadding(navBar, style);
        LayoutUtils.applyBorder(navBar, style);
        LayoutUtils.applyTopMargin(leftSpacer, style);
        LayoutUtils.applyBottomMargin(rightSpacer, style);
    }

    /**
     * Defaults of height 45, padding "0 5" and background "nav(#7E94B0)", passed through
     * applyAttributesWithDefaults.
     */
    private void applyDefaultStyle() {
        StyleMap map = new StyleMap();
        map.put("height", "45");
        map.put("padding", "0 5");
        map.put("background", "nav(#7E94B0)");
        this.applyAttributesWithDefaults(map);
    }

    /**
     * Needs context to be set by the superclass constructor or jsConstructor first. The left and
     * right slots align to the bar's edges, and the centre slot is centred in the bar. Each slot
     * fills the bar's height and centres its content.
     */
    private void buildLayout() {
        container = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        leftSpacer = new View(context);
        // The spacers start at zero height, and applyStyle later gives them the top and bottom
        // margin values.
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
        container.addView(leftSpacer, leftLayoutParams);
        navBar = new RelativeLayout(context);
        leftSlot = new LinearLayout(context);
        leftSlot.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams saLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        saLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        saLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftSlot.setLayoutParams(saLayoutParams);
        navBar.addView(leftSlot);
        centerSlot = new LinearLayout(context);
        centerSlot.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams saLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        saLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerSlot.setLayoutParams(saLayoutParams2);
        navBar.addView(centerSlot);
        rightSlot = new LinearLayout(context);
        rightSlot.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams saLayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        saLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        rightSlot.setLayoutParams(saLayoutParams3);
        navBar.addView(rightSlot);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // A weight of 1 lets the bar take any spare height left in the vertical container.
        barLayoutParams.weight = 1;
        container.addView(navBar, barLayoutParams);
        rightSpacer = new View(context);
        LinearLayout.LayoutParams rightLinearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 0);
        container.addView(rightSpacer, rightLinearLayoutParams);
        this.applyDefaultStyle();
    }

    private void styleItem(BaseWidget widget) {

        // Only ButtonComponent widgets get defaults here, and any other widget passes through
        // unchanged.
        if (widget instanceof ButtonComponent) {

                    ButtonComponent button = (ButtonComponent) widget;
                    button.setAttributeIfAbsent("color", "white");
                    DeviceInfo device = DeviceInfo.getInstance();
                    // A button titled "back", in any case, is treated as a back button. With no
                    // background set, it gets padding "0 5 0 10". It also gets the label "返回" if
                    // it has no text, and a background image pair that depends on density. With no
                    // click URL, it gets "$page.close()".
                    if ("back".equalsIgnoreCase(button.getTitle())) {
                        if (StringUtils.isEmpty(button
                                .getAttribute("background"))) {
                            button.setAttributeIfAbsent("padding", "0 5 0 10");
                            if (StringUtils.isEmpty(button.getText())) {
                                button.setText("返回");
                            }
                            // Only the "hdpi" density uses 20 here. Every other density value,
                            // including null, uses 13. Ordinary buttons below split the same way,
                            // with 8 and 6.
                            if ("hdpi".equals(device.getDensity())) {
                                button
                                        .setAttributeIfAbsent(
                                                "background",
                                                "imag_title_back_normal.png 0 20,imag_title_back_pressed.png 0 20");
                            } else {
                                button
                                        .setAttributeIfAbsent(
                                                "background",
                                                "imag_title_back_normal.png 0 13,imag_title_back_pressed.png 0 13");
                            }
                        }
                        String s = button.getClickUrl();
                        if (StringUtils.hasText(s)) {
                            button.setClickUrl(s);
                        } else {
                            button.setClickUrl("$page.close()");
                        }
                    } else {
                        // The padding default depends on the background being empty, but the
                        // background default below is set outside that check.
                        if (StringUtils.isEmpty(button
                                .getAttribute("background"))) {
                            button.setAttributeIfAbsent("padding", "0 5");
                        }
                        if ("hdpi".equals(device.getDensity())) {
                            button
                                    .setAttributeIfAbsent(
                                            "background",
                                            "imag_title_btn_normal.png 0 8,imag_title_btn_pressed.png 0 8");
                        } else {
                            button
                                    .setAttributeIfAbsent(
                                            "background",
                                            "imag_title_btn_normal.png 0 6,imag_title_btn_pressed.png 0 6");
                        }
                    }
                    // The size 12 default is offered only to buttons with text.
                    if (StringUtils.isNotEmpty(button.getText())) {
                        button.setAttributeIfAbsent("font-size", "12");
                    }
					// "none" removes the view from layout, "hidden" hides it but keeps its space,
					// and any other non-empty value shows it. An empty value leaves visibility
					// alone, and styleText follows the same rule.
					if (StringUtils.isNotEmpty(button.getAttribute("display"))) {
						String display = button.getAttribute("display");
						if ("none".equals(display)) {
							button.getView().setVisibility(View.GONE);
						} else if ("hidden".equals(display)) {
							button.getView().setVisibility(View.INVISIBLE);
						} else {
							button.getView().setVisibility(View.VISIBLE);
						}
					}
        }
    }

    /**
     * Only HtmlTextField widgets get defaults here: white, size 20, then the same display handling
     * as for buttons.
     */
    private void styleText(BaseWidget widget) {
        if (widget instanceof HtmlTextField) {
            HtmlTextField text = (HtmlTextField) widget;
            widget.setAttributeIfAbsent("color", "white");
            widget.setAttributeIfAbsent("font-size", "20");
				if (StringUtils.isNotEmpty(text.getAttribute("display"))) {
					String display = text.getAttribute("display");
					if ("none".equals(display)) {
						text.getView().setVisibility(View.GONE);
					} else if ("hidden".equals(display)) {
						text.getView().setVisibility(View.INVISIBLE);
					} else {
						text.getView().setVisibility(View.VISIBLE);
					}
				}
        }
    }
}
