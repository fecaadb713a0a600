/*
 * A button cell placed in a ListItem row inside a group. A click may first ask for confirmation,
 * then runs an inline script and opens the href page. Each getView call recomputes its look: when
 * the group uses WindowStyle.GROUP, the cell's column index and its row's index decide which
 * corners get rounded. The radius comes from the group's corner-radius attribute, or defaults to
 * 9. setParent and setIndex must be called before getView, because the corner and position checks
 * read parent and index.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.StringTokenizer;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;
import app.media.ErrorReporter;

/**
 * 按钮组件
 */
public class LinkButton extends LayoutElement {

    /**
     * The page to open on click. Nothing is opened when it is empty.
     */
    private String href;
    /**
     * "_self" in any case closes the current page when href opens. Any other value, null included,
     * keeps it open.
     */
    private String target;
    private ListItem parent;
    private int index; // 单元格索引
    /**
     * When this is not empty, href opens through the page-opening overloads that take parameters.
     */
    private String params;
    private String onClickScript;  // 点击时执行的脚本
    private String confirmMessage; // 点击后弹出的确认对话框内容

    /**
     * 无参构造器
     */
    public LinkButton() {
    }

    /**
     * 构造器
     *
     * @param host
     */
    public LinkButton(PageController host) {
        super(host);
        // Only this constructor and jsConstructor attach the click listener. The no-arg
        // constructor leaves container without one until jsConstructor runs.
        setupClickListener();
    }

    private void applyBackground(StyleMap maps) {
        // 背景只有一种颜色时追加默认渐变
        if (maps != null && StringUtils.hasText(maps.get("background"))) {
            String bgs = maps.get("background");
            StringTokenizer tokenizer = new StringTokenizer(bgs, ",");
            // A single colour with no comma gets the default gradient appended. For example,
            // "#FFFFFF" becomes "#FFFFFF,gradient(#058AF4 #0375ED #015EE6)". A value that already
            // has several comma-separated parts is left as it is.
            if (tokenizer.countTokens() == 1) {
                String b = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                // The map is rewritten in place, so the caller's StyleMap also keeps the appended
                // gradient.
                maps.put("background", b + ",gradient(#058AF4 #0375ED #015EE6)");
            }
        }
        LayoutUtils.applyBackground((View) container, maps);
    }

    private void setupClickListener() {
        container.setOnClickListener(new RefreshClickListener(this));
    }

    private void applyCornerRadius() {
        // Content is always centred vertically before the corners are worked out.
        setVerticalAlignment("middle");

        // parent must be set and belong to a group. Outside WindowStyle.GROUP, nothing here
        // changes the attributes.
        if (WindowStyle.GROUP.equals(parent.getParentGroup().getStyle())) {
            StyleMap groupStyle = parent.getParentGroup().getAttributes();
            float[] radius = LayoutUtils.getCornerRadii(context, groupStyle);

            String attrRadius = null;
            // An empty corner-radius counts as absent, so the default corners below apply.
            if (StringUtils.hasText(groupStyle.get("corner-radius"))) {
                attrRadius = groupStyle.get("corner-radius");
            }

            if (attrRadius != null) {
                applyCornerRadiusValue(attrRadius, radius);

            } else {
                // 无圆角自动应用 按钮突出特征
                if (isFirstColumn() && isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:9;");
                } else if (isFirstColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:9 0 0 9;");
                } else if (isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 9 9 0;");
                } else if (isFirstColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:9 0 0 0;");
                } else if (isLastColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 9 0 0;");
                } else if (isFirstColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 0 9;");
                } else if (isLastColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 9 0;");
                }
            }
        }
    }

    /**
     * 应用圆角效果
     *
     * @param attrRadius
     * @param radius
     */
    public void applyCornerRadiusValue(String attrRadius, float[] radius) {
        // Splits the radius on spaces and handles only 1, 2 or 4 values; any other count sets
        // nothing. Each token must be an integer, or Integer.valueOf throws NumberFormatException
        // to the caller.
        StringTokenizer tokenizer = new StringTokenizer(attrRadius.trim(), " ");
        int number = tokenizer.countTokens();
        if (attrRadius != null) {
            if (number == 1) {
                String r11 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                int res1 = Integer.valueOf(r11);
                // Each radius is reduced by 1 before use, after values below 1 are raised to 1, so
                // the result is never negative. For example, 10 becomes 9, while 0 or -3 become 0.
                if ((res1 - 1) < 0) {
                    res1 = 1;
                }
                // Corners are chosen as in the default case. For example, "10" on the first cell
                // of the first row in a multi-row group gives corner-radius 9 0 0 0.
                if (isFirstColumn() && isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + ";");
                } else if (isFirstColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " 0 0 " + (res1 - 1) + ";");
                } else if (isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res1 - 1) + " " + (res1 - 1) + " 0;");
                } else if (isFirstColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " 0 0 0;");
                } else if (isLastColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res1 - 1) + " 0 0;");
                } else if (isFirstColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 0 " + (res1 - 1) + ";");
                } else if (isLastColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 " + (res1 - 1) + " 0;");
                }
            } else if (number == 2) {
                // With two values, first-row cells take the first and last-row cells the second.
                // For example, "6 4" gives the top-left cell 5 0 0 0 and the bottom-left cell 0 0
                // 0 3. Lone and single-row cells write a two-value corner-radius instead of four.
                String r11 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String r22 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                int res1 = Integer.valueOf(r11);
                int res2 = Integer.valueOf(r22);
                if ((res1 - 1) < 0) {
                    res1 = 1;
                }
                if ((res2 - 1) < 0) {
                    res2 = 1;
                }
                if (isFirstColumn() && isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " " + (res2 - 1) + ";");
                } else if (isFirstColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res2 - 1) + " 0;");
                } else if (isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res1 - 1) + ";");
                } else if (isFirstColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " 0 0 0;");
                } else if (isLastColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res1 - 1) + " 0 0;");
                } else if (isFirstColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 0 " + (res2 - 1) + ";");
                } else if (isLastColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 " + (res2 - 1) + " 0;");
                }
            } else if (number == 4) {
                // With four values, each corner cell uses its own slot. The first goes to the
                // first column of the first row, the second to the last column of the first row,
                // the third to the last column of the last row, and the fourth to the first column
                // of the last row.
                String r11 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String r22 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String r33 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String r44 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                int res1 = Integer.valueOf(r11);
                int res2 = Integer.valueOf(r22);
                int res3 = Integer.valueOf(r33);
                int res4 = Integer.valueOf(r44);
                if ((res1 - 1) < 0) {
                    res1 = 1;
                }
                if ((res2 - 1) < 0) {
                    res2 = 1;
                }
                if ((res3 - 1) < 0) {
                    res3 = 1;
                }
                if ((res4 - 1) < 0) {
                    res4 = 1;
                }
                if (isFirstColumn() && isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " " + (res2 - 1) + " " + (res3 - 1) + " " + (res4 - 1) + ";");
                } else if (isLastColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res2 - 1) + " " + (res3 - 1) + " 0;");
                } else if (isFirstColumn() && isFirstRow() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " 0 0 " + (res4 - 1) + ";");
                } else if (isFirstColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:" + (res1 - 1) + " 0 0 0;");
                } else if (isLastColumn() && isFirstRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 " + (res2 - 1) + " 0 0;");
                } else if (isFirstColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 0 " + (res4 - 1) + ";");
                } else if (isLastColumn() && isLastRow()) {
                    setAttributesFromString("background:null,gradient(#058AF4 #0375ED #015EE6);corner-radius:0 0 " + (res3 - 1) + " 0;");
                }
            }
        }
    }


    /**
     * Handle scripts and links.
     */
    private void navigate() {
        // Handle embedded JavaScript.
        if (StringUtils.isNotEmpty(onClickScript)) {
            try {
                // A script failure is reported through ErrorReporter and does not stop the
                // navigation below.
                sessionData.evaluateString(this, onClickScript, "onclick", 0, null);
            } catch (Exception e) {
                ErrorReporter.report(host, e);
            }
        }

        // Navigate to a new page.
        if (StringUtils.isNotEmpty(href)) {
            // No parameters: open the page by URL only.
            if (StringUtils.isEmpty(getParams())) {
                // Without parameters, target "_self" with href "a" calls openPageAndClose("a").
                // Any other target, null included, opens the page and keeps the current one.
                if ("_self".equalsIgnoreCase(target)) {
                    host.openPageAndClose(href);
                } else {
                    host.openPageNoClose(href);
                }
            } else if ("_self".equalsIgnoreCase(target)) {
                // With parameters, the same target rule picks between openPageAndClose and
                // openPage, each given the params string.
                host.openPageAndClose(href, getParams());
            } else {
                host.openPage(href, getParams());
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyStyle(StyleMap maps) {
        // Size is applied to container2, which getView returns, and background, alignment and
        // padding to container.
        LayoutUtils.applySize(container2, maps);
        LayoutUtils.applyBackground((View) container, maps);
        LayoutUtils.applyAlignment(container, maps);
        LayoutUtils.applyPadding(container, maps);
        LayoutUtils.applyBackground(container, maps);
        // Runs after the plain background calls, so a single-colour background is applied again
        // with the gradient appended.
        applyBackground(maps);
        applyContentStyle(maps);
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(ListItem parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView() {
        // Corners are recomputed on every call, so parent and index must already be set.
        applyCornerRadius();
        return container2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyContentStyle(StyleMap style) {
    }

    /**
     * @param width
     */
    public void setLayoutWidth(String width) {
        // Assumes container2 sits in a LinearLayout, since its params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams ptl = (LinearLayout.LayoutParams) container2.getLayoutParams();
        // "*" makes the cell share spare width with weight 1. Any other value is a fixed width
        // converted to pixels, with weight 0.
        if ("*".equals(width)) {
            ptl.weight = 1;
            ptl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            ptl.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            try {
                ptl.weight = 0;
                ptl.width = LayoutUtils.toPixels(context, width);
                ptl.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } catch (NumberFormatException e) {
                // On a bad number the weight is already 0, but the width keeps its old value.
                e.printStackTrace();
            }
        }
    }

    public void init() {
        // Gives the same settings as setLayoutWidth("*").
        LinearLayout.LayoutParams ptl = (LinearLayout.LayoutParams) container2.getLayoutParams();
        ptl.weight = 1;
        ptl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        ptl.height = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设定垂直对齐方式
     *
     * @param value
     */
    public void setVerticalAlignment(String value) {

        int vAlign = Gravity.TOP;
        if ("bottom".equals(value)) {
            vAlign = Gravity.BOTTOM;
        } else if ("middle".equals(value)) {
            vAlign = Gravity.CENTER_VERTICAL;
        }
        // Unknown or null values fall back to TOP, and LEFT is always added. For example, "middle"
        // gives CENTER_VERTICAL | LEFT.
        container.setGravity(vAlign | Gravity.LEFT);

    }

    /**
     * @param url Sets the onclick script.
     */
    public void setOnClickScript(String url) {
        this.onClickScript = url;
    }

    /**
     * @return Returns the layout.
     */
    public LinearLayout getLayout() {
        return container;
    }

    /**
     * @param url Sets the url.
     */
    public void setHref(String url) {
        this.href = url;
    }

    /**
     * Handle click events.
     */
    public void handleClick() {
        if (StringUtils.isNotEmpty(confirmMessage)) {
            // navigate runs only when host.confirm returns true. A declined dialog does nothing.
            if (host.confirm(confirmMessage)) {
                navigate();
            }
        } else {
            navigate();
        }
    }

    /**
     * @param target The target to set.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return the parent
     */
    public ListItem getParent() {
        return parent;
    }

    /**
     * @param parameter The parameters to set.
     */
    public void setParams(String parameter) {
        this.params = parameter;
    }

    /**
     * @return 是否第一个单元格
     */
    public boolean isFirstColumn() {
        return index == 0;
    }

    /**
     * @return 是否最后个单元格
     */
    public boolean isLastColumn() {
        // index is compared with the row's cell count: with 3 cells, index 2 is the last.
        return index == parent.getCells().size() - 1;
    }

    /**
     * @return 是否第一行
     */
    public boolean isFirstRow() {
        return parent.getIndex() == 0;
    }

    /**
     * @return 是否最后一行
     */
    public boolean isLastRow() {
        // The row position is the parent row's index within its group's children.
        return parent.getIndex() == parent.getParentGroup().getChildren().size() - 1;
    }

    /**
     * @return Returns the parameters.
     */
    public String getParams() {
        return params;
    }

    /**
     * @param message Sets the message.
     */
    public void setConfirmMessage(String message) {
        confirmMessage = message;
    }

    /**
     * 重置构造调用
     */
    @Override
    public void jsConstructor() {
        super.jsConstructor();
        // Instances made by script skip the host constructor, so the click listener is attached
        // here.
        setupClickListener();
    }

    /**
     * @param index
     */
    public void setIndex(int index) {
        this.index = index;
    }

}
