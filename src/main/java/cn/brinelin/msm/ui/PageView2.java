/*
 * Page-level widget that builds a vertical content layout for a script-defined page and records
 * page settings such as name, URL, orientation and window mode. jsConstructor registers the page
 * with its host and builds the views, so header, footer, side bar and item setters must run after
 * it. The content layout holds an inner items layout first, with the side bar at its top and
 * headers below, then scroll items in insertion order, with footers appended. The static helpers
 * open date and time pickers, a file browser and a drawing activity, storing the complete callback
 * on the page controller or in the picker listener.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.application.FileBrowser;
import cn.brinelin.msm.application.SharedState;

import com.jalrevik.MyGraffiti;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.brinelin.msm.ui.text.StringUtils;

import app.media.LayoutUtils;
import app.media.ErrorReporter;
import app.media.MediaHelper;
import app.media.PathUtils;
import app.media.ViewHelper;

public class PageView2 extends BaseWidget{

    /**
     * Static, so the first value set is shared by every page in the process.
     */
    private static String basePath;


    private String orientation;

    private String windowMode;

    private String pageUrl;

    private String pageName;

    private String configHandler;

    private String headerText;

    private String footerText;

    private String titleText;

    private String script;

    private BlankWidget header;

    private BottomAlignedWidget footer;

    private TabsField navBar;

    private TitleBar sideBar;

    private LinearLayout contentLayout;

    private LinearLayout itemsLayout;

    /**
     * Scroll items in the order they were added to contentLayout.
     */
    private List items = new ArrayList();

    public void reset() {

    }

    public void addItem(final ScrollWidget item) {
        if (item != null) {
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            // Index items.size()+1 skips itemsLayout at 0, so items stay in add order and before
            // any footer already appended: with itemsLayout then a footer, the first item lands at
            // 1.
            contentLayout.addView(item.getView(), items.size() + 1, lp);
            items.add(item);
        }
    }

    public void addItems(final TabContainer items) {
        if (items != null) {
            // One layout params object is shared by all items added here, each filling the width
            // with weight 1.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            final List widgets = items.getItems();
            Iterator iter = widgets.iterator();
            while (iter.hasNext()) {
                ScrollWidget item = (ScrollWidget) iter.next();
                // Non-scrollable tabs start hidden; findVisibleItem then skips them.
                if (!item.isScrollable()) {
                    item.setAttribute("display", "none");
                }
                contentLayout.addView(item.getView(), this.items.size() + 1, lp);
                this.items.add(item);
            }
        }
    }

    public String getWindowMode() {
        return windowMode;
    }

    public void setFullscreen(final String windowMode) {
        final Activity activity = host.getActivity();
        final Window window = activity.getWindow();
        // Only full, in any case, enables fullscreen; any other value, null included, turns it off
        // and records normal.
        if ("full".equalsIgnoreCase(windowMode)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.windowMode = "full";
        } else {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            // Clears the fullscreen bit through the window attributes and also drops the no-limits
            // layout flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.windowMode = "normal";
        }
    }

    public void handleConfigChange(final Configuration newConfig) {
        // An empty handler means configuration changes are ignored.
        if (StringUtils.isNotEmpty(configHandler)) {
            try {
                // The stored handler text is evaluated with this page as scope; any exception is
                // reported to the host instead of thrown.
                sessionData.evaluateString(this, configHandler, "onConfigurationChanged", 0, null);
            } catch (final Exception e) {
                ErrorReporter.report(host, e);
            }
        }
    }

    /**
     * Builds contentLayout with itemsLayout as its first child; the setters and addItem rely on
     * both fields existing.
     */
    private void initViews() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(itemsLayout);

        addBackground();
    }

    private void addBackground() {
        // Default background is applied only when the page gave none.
        setAttributeIfAbsent("background", "imag_bg.png repeat");
    }

    public void setHeader(final BlankWidget header) {
        if (header != null) {
            // Headers are appended to itemsLayout; a null header adds no view but still replaces
            // the stored one, leaving any earlier view in place.
            itemsLayout.addView(header.getView());
        }
        this.header = header;
    }

    public void setFooter(final BottomAlignedWidget footer) {
        if (footer != null) {
            // Footers go at the end of contentLayout, after the items added so far.
            contentLayout.addView(footer.getView());
        }
        this.footer = footer;
    }

    @Override
    protected void applyStyle(final StyleMap state) {
        // Style goes onto contentLayout, which getView returns.
        LayoutUtils.applyBackground(contentLayout, state);
        LayoutUtils.applyBorder((View) contentLayout, state);
        LayoutUtils.applyPadding(contentLayout, state);
    }

    public void setSideBar(final TitleBar sideBar) {
        if (sideBar != null) {
            // Index 0 keeps the side bar above any header, whatever the call order.
            itemsLayout.addView(sideBar.getView(), 0);
        }
        this.sideBar = sideBar;
    }

    public void setScript(final String script) {
        this.script = script;
    }

    public static void openFileBrowser(final Activity activity,
                                       final PageController pageController, final Scriptable action,
                                       final Map params) {
        // Without a complete callback the browser still opens, but no listener is stored.
        final Function callback = ViewHelper.getFunction(params, "complete");
        final String type = ViewHelper.getString(params, "root");
        if (callback != null) {
            final ListenerHolder2 pageLoader = pageController
                    .getPageLoader();
            // An existing page loader is reused and given the new callback; otherwise a new
            // ListenerHolder2 is created and registered.
            if (pageLoader != null) {
                pageLoader.setListener(callback);
                pageController.setPageLoader(pageLoader);
            } else {
                final ListenerHolder2 listener2 = new ListenerHolder2(
                        pageController);
                listener2.setListener(callback);
                pageController.setPageLoader(listener2);
            }
        }
        // Nothing is launched when the external storage check fails.
        if (MediaHelper.checkExternalStorage(activity)) {
            // Root sdcard starts at external storage; any other value uses the uploadpath
            // preference from config, falling back to the attachment path when that is empty.
            if ("sdcard".equalsIgnoreCase(type)) {
                Intent intent = new Intent();
                intent.setClass(activity, FileBrowser.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", Environment
                        .getExternalStorageDirectory().getAbsolutePath());
                bundle.putString("inputId", "0");
                intent.putExtras(bundle);
                // The activity receives the chosen file in onActivityResult with request code 8.
                activity.startActivityForResult(intent, 8);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, FileBrowser.class);
                Bundle bundle = new Bundle();
                SharedPreferences preferences = activity.getSharedPreferences(
                        "config", 0);
                String path = preferences.getString("uploadpath", "");
                if (StringUtils.isNotEmpty(path)) {
                    bundle.putString("path", path);
                } else {
                    bundle.putString("path",
                            PathUtils.getAttachmentPath(activity));
                }
                bundle.putString("inputId", "0");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 8);
            }
        }
    }

    public static void showDatePicker(final Context context,
                                      final PageController pageController, final Scriptable action,
                                      final Map params) {
        final String format = ViewHelper.getString(params, "format");
        final Function callback = ViewHelper.getFunction(params, "complete");
        final Calendar calendar = Calendar.getInstance();
        // Format, callback and action are handed to DateSetListener, which handles the picked
        // date.
        final DateSetListener sl = new DateSetListener(format, callback,
                pageController, action);
        // Calendar months are zero-based, as DatePickerDialog expects, so the dialog opens on
        // today.
        final DatePickerDialog dialog = new DatePickerDialog(context, sl,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("选择日期");
        dialog.show();
    }

    public static void showTimePicker(final Context context,
                                      final PageController pageController, final Scriptable action,
                                      final Map params) {
        final String format = ViewHelper.getString(params, "format");
        final Function callback = ViewHelper.getFunction(params, "complete");
        final Calendar calendar = Calendar.getInstance();
        final TimeSetListener sl = new TimeSetListener(format, callback,
                pageController, action);
        // Opens at the current time in 24-hour mode; TimeSetListener receives the format, callback
        // and action.
        final TimePickerDialog dialog = new TimePickerDialog(context, sl,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        dialog.setTitle("选择时间");
        dialog.show();
    }

    public static void openGraffiti(final Activity activity,
                                    final PageController pageController, final Scriptable action,
                                    final Map params) {
        final Function callback = ViewHelper.getFunction(params, "complete");
        final String type = ViewHelper.getString(params, "type");
        // The callback is stored on the page controller through a GraffitiParams chrome client
        // before the activity starts.
        if (callback != null) {
            final GraffitiParams listener = new GraffitiParams(pageController);
            listener.setListener(callback);
            pageController.setChromeClient(listener);
        }
        // drawType is 1 by default; sign gives 0, while draft or any other type keeps 1, matched
        // case-insensitively.
        int drawType;
        drawType = 1;
        if (type != null) {
            if ("sign".equalsIgnoreCase(type)) {
                drawType = 0;
            } else if ("draft".equalsIgnoreCase(type)) {
                drawType = 1;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("drawType", drawType);
        intent.setClass(activity, MyGraffiti.class);
        // Result comes back to the activity with request code 12.
        activity.startActivityForResult(intent, 12);

    }

    @Override
    public View getView() {
        return this.contentLayout;
    }

    public TitleBar getSideBar() {
        return this.sideBar;
    }

    /**
     * Returns the first item whose display is neither hidden nor none, or null when every item is
     * hidden or there are none.
     */
    public ScrollWidget findVisibleItem() {
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ScrollWidget item = (ScrollWidget) iter.next();
            final String display = item.getAttribute("display");
            if (!"hidden".equalsIgnoreCase(display) && !"none".equalsIgnoreCase(display)) {
                return item;
            }
        }
        return null;
    }

    public void setBasePath(String basePath2) {
        // Only the first call takes effect: null or empty stores an empty string, so later calls
        // cannot change it. Example: a first call with null, then one with a path, leaves it
        // empty.
        if (basePath == null) {
            if (StringUtils.isNotEmpty(basePath2)) {
                basePath = basePath2;
            } else {
                basePath = "";
            }
        }
    }

    public static String getBasePath() {
        return basePath;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
        // index and home record the host URL as SharedState's local path; login records it as
        // SharedState's URL; other names only store the name.
        if ("index".equalsIgnoreCase(pageName)||"home".equalsIgnoreCase(pageName)) {
            final SharedState sharedState = SharedState.getInstance();
            String url = host.getUrl();
            sharedState.setLocalPath(url);
        } else if ("login".equalsIgnoreCase(pageName)) {
            final SharedState sharedState = SharedState.getInstance();
            String url = host.getUrl();
            sharedState.setUrl(url);
        }
    }

    public String getPageName() {
        return pageName;
    }

    public void setConfigHandler(String jsHandler) {
        configHandler = jsHandler;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(final String orientation) {
        // Values are Android screen orientation constants: 0 landscape, 4 sensor, 1 portrait.
        // landscape matches in any case but sensor only exactly, so Sensor falls to portrait like
        // any other value.
        if ("landscape".equalsIgnoreCase(orientation)) {
            host.getActivity().setRequestedOrientation(0);
            this.orientation = "landscape";
        } else if ("sensor".equals(orientation)) {
            host.getActivity().setRequestedOrientation(4);
            this.orientation = "sensor";
        } else {
            host.getActivity().setRequestedOrientation(1);
            this.orientation = "portrait";
        }
    }

    public BlankWidget getHeader() {
        return header;
    }

    public BottomAlignedWidget getFooter() {
        return footer;
    }

    public String getScript() {
        return script;
    }

    public TabsField getNavBar() {
        return this.navBar;
    }

    public void setNavBar(TabsField navBar) {
        this.navBar = navBar;
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        // The page registers with its host before its views are built.
        host.setPageState(this);
        initViews();
    }

}
