package cn.brinelin.msm.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;
import app.bridge.BluetoothBridge;
import cn.brinelin.msm.ui.text.StringUtils;
import http.HttpUtil;
import app.ui.widget.PageLoader;
import app.media.ActivityStack;
import app.media.LogUtil;
import app.media.LayoutUtils;
import app.media.LogUtil;
import app.media.MediaHelper;
import app.media.PathUtils;
import app.media.UrlResolver;
import app.media.ViewHelper;
import cn.brinelin.msm.application.SharedState;

import cn.brinelin.msm.android.AboutActivity;
import cn.brinelin.msm.android.GifView;
import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.FileDownloadTab;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.SettingActivity;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;

public class PageController extends ScriptableObject {

	/**
	 * Base address: downloadPage, openFormPage and downloadFile resolve relative links against it,
	 * and reloadPage reopens it.
	 */
	private String url;
	private String xml;
	private String referrer;
	private String scriptName;
	private ElementAttributes settings;
	/**
	 * Query-style string that openActivity uses as the "format" extra when no form entity is
	 * given; openActivity clears it when it finishes the current activity.
	 */
	private String pendingResult;

	/**
	 * Filled by addBitmap and recycled by recycleBitmaps; nothing here removes entries.
	 */
	private List bitmaps = new ArrayList();
	private boolean shouldFinish;
	private BluetoothBridge pageInfo;
	private View rootView;
	private ComponentHolder pageListener;
	private EventHandler eventHandler;
	private ComponentHolder history;
	private AudioPicker webClient;
	private GraffitiParams chromeClient;
	private ListenerHolder2 pageLoader;
	private ListenerHolder navState;
	/**
	 * Widgets in the order addPage(page, category) appends them; setPageList may replace the whole
	 * list.
	 */
	private List pageList = new ArrayList();
	/**
	 * Widgets keyed by their URL, so a second widget with the same URL replaces the first; name
	 * lookups scan the values.
	 */
	private Map pageMap = new HashMap();
	private MenuComponent popup;
	private String xmlName;
	private List tabs = new ArrayList();
	private MapPage tabInfo = new MapPage();
	private List pageListeners = new ArrayList();
	private List webViews = new ArrayList();
	private List gifViews = new ArrayList();
	private PageView2 pageState;
	private WidgetConfig tabState;
	private PopupMenuElement toolbar;
	private String pageTitle;

	/**
	 * Process-wide reference that only setInstance assigns; the constructor does not set it, so
	 * getInstance returns null until someone calls setInstance.
	 */
	private static PageController instance;

	Exception lastError;
	boolean hasError;

	protected Activity activity;

	protected org.mozilla.javascript.Context host;

	private boolean loaded = false;

	private boolean busy = false;

	/**
	 * Each entry is added once by updateTransform, with duplicates judged by the entry's equals
	 * method.
	 */
	private List<ViewTransform> transforms = new ArrayList<ViewTransform>();

	/**
	 * Keeps the Activity used for every intent, dialog and window call, and the Rhino context
	 * passed back when script callbacks are invoked.
	 */
	public PageController(Activity activity, org.mozilla.javascript.Context host) {
		this.activity = activity;
		this.host = host;
	}

	public static void setInstance(PageController instance) {
		PageController.instance = instance;
	}

	/**
	 * The xml argument does not carry page source here: the local branch hands it to openActivity
	 * as the animation name. shouldFinish false makes openActivity finish the current activity;
	 * true keeps it.
	 */
	private void openPage(String url, String xml, boolean shouldFinish) {
		if (StringUtils.isEmpty(url))
			return;

		if (url.startsWith("file://")) {
			openLocalPage(url, xml, shouldFinish);
		} else {
			downloadPage(url, xml, shouldFinish);
		}
	}

	private void openPage(String url, boolean shouldFinish) {
		if (StringUtils.isEmpty(url))
			return;

		if (url.startsWith("file://")) {
			openLocalPage(url, shouldFinish);
		} else {
			downloadPage(url, shouldFinish);
		}
	}

	private void openPage(String url, boolean shouldFinish, HttpEntity entity) {
		if (StringUtils.isEmpty(url))
			return;

		if (url.startsWith("file://")) {
			openLocalPage(url, shouldFinish);
		} else {
			openFormPage(url, shouldFinish, entity);
		}
	}

	private void openLocalPage(String url, String xml, boolean shouldFinish) {
		if (StringUtils.isEmpty(url))
			return;

		InputStream is = null;
		String src = null; 
		String urlParam =null;
		if(url.contains("?")){
			String [] temp = url.split("[?]");
			if(temp.length==1){
				src = temp[0];
				urlParam =null;
			}else{
				src = temp[0];
				urlParam = temp[1];
			}
		}else{
			src = url;
			urlParam = null;
		}
		
		try {
			// Looks first under the app's resource path with the scheme stripped. Any exception in
			// this try, including one thrown from openActivity, falls through to the bundled copy
			// under assets/xml/.
			String res = PathUtils.getResPath(activity) + src.replace("file://", "");
			is = new FileInputStream(res);
			String body = HttpUtil.readStream(is);

			openActivity(src, body, xml, shouldFinish, null , urlParam);
		} catch (Exception e) {
			e.printStackTrace();

			try {
				is = activity.getAssets().open("xml/" + src.replace("file://", ""));
				String xml2 = HttpUtil.readStream(is);
				openActivity(src, xml2, xml, shouldFinish, null, urlParam);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Same lookup as the overload above, except openActivity gets no animation name.
	 */
	private void openLocalPage(String url, boolean shouldFinish) {
		if (StringUtils.isEmpty(url))
			return;

		InputStream is = null;
		String src = null;
		String urlParam = null;
		if(url.contains("?")){
			String [] temp = url.split("[?]");
			if(temp.length==1){
				src = temp[0];
				urlParam =null;
			}else{
				src = temp[0];
				urlParam = temp[1];
			}
		}else{
			src = url;
			urlParam = null;
		}
		
		try {
			String res = PathUtils.getResPath(activity) + src.replace("file://", "");
			is = new FileInputStream(res);
			String xml2 = HttpUtil.readStream(is);
			openActivity(src, xml2, null, shouldFinish,null,urlParam);
		} catch (Exception e) {
			e.printStackTrace();

			try {
				is = activity.getAssets().open("xml/" + src.replace("file://", ""));
				String xml2 = HttpUtil.readStream(is);
				openActivity(src, xml2, null, shouldFinish,null, urlParam);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles a form post to a remote URL. The dialog is shown only while the activity is not
	 * finishing, but it is always registered with the application's observers so other code can
	 * reach it. The thread receives the dialog and the error handler; its result handling happens
	 * off this method.
	 */
	private void openFormPage(String url, boolean shouldFinish,
			HttpEntity entity) {
		Dialog dialog = new KeyCancelDialog(this, activity,
				R.style.ProgressDialog_Theme);
		dialog.setContentView(R.layout.trans_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		if (activity != null && !(activity.isFinishing())) {
			dialog.show();
		}

		MSMApplication ma = (MSMApplication) activity.getApplication();
		ma.getObservers().add(dialog);

		// Relative links resolve against the current page's url field, not against the activity.
		String absUrl = UrlResolver.resolve(this.url, url);
		DismissErrorHandler t2 = new DismissErrorHandler(this, dialog, absUrl);
		new EntityRequestThread(this, absUrl, entity, shouldFinish, dialog, t2).start();
	}

	public static PageController getInstance() {
		return instance;
	}

	/**
	 * Remote load that forwards the xml argument to the request thread. It differs from the
	 * two-argument overload only in the dialog class and the thread class it builds.
	 */
	private void downloadPage(String url, String xml, boolean shouldFinish) {
		Dialog dialog = new BackKeyDialog(this, activity,
				R.style.ProgressDialog_Theme);
		dialog.setContentView(R.layout.trans_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		if (activity != null && !(activity.isFinishing())) {
			dialog.show();
		}

		MSMApplication ma = (MSMApplication) activity.getApplication();
		ma.getObservers().add(dialog);

		String absUrl = UrlResolver.resolve(this.url, url);
		LoadErrorHandler t2 = new LoadErrorHandler(this, dialog, absUrl);
		new SimpleRequestThread(this, absUrl, xml, shouldFinish, dialog, t2).start();
	}

	/**
	 * Remote load with no extra argument. It uses its own dialog class and thread class, but the
	 * same transparent, non-touch-cancellable setup as the other loaders.
	 */
	private void downloadPage(String url, boolean shouldFinish) {
		Dialog dialog = new CancelableDialog(this, activity,
				R.style.ProgressDialog_Theme);
		dialog.setContentView(R.layout.trans_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		if (activity != null && !(activity.isFinishing())) {
			dialog.show();
		}

		MSMApplication ma = (MSMApplication) activity.getApplication();
		ma.getObservers().add(dialog);

		String absUrl = UrlResolver.resolve(this.url, url);
		DialogDismissHandler t2 = new DialogDismissHandler(this, dialog, absUrl);
		new PlainRequestThread(this, absUrl, shouldFinish, dialog, t2).start();
	}

	/**
	 * Examines page content rather than the address. It is true only when both a "tabs" tag and an
	 * "imag" tag occur, so every match is also an isImageUrl match. That is why openActivity tests
	 * it first.
	 */
	public static boolean isTabsUrl(String url) {
		if (StringUtils.isEmpty(url))
			return false;

		return LayoutUtils.containsHtmlTag(url, "tabs") && isImageUrl(url);
	}

	public static boolean isImageUrl(String url) {
		if (StringUtils.isEmpty(url))
			return false;

		return LayoutUtils.containsHtmlTag(url, "imag");
	}

	public static boolean isHtmlUrl(String url) {
		if (StringUtils.isEmpty(url))
			return false;

		return LayoutUtils.containsHtmlTag(url, "html");
	}

	public List getPageList() {
		return pageList;
	}

	public String getXmlName() {
		return xmlName;
	}

	public BluetoothBridge getPageInfo() {
		return pageInfo;
	}

	public List getTabs() {
		return tabs;
	}

	public ComponentHolder getHistory() {
		return history;
	}

	public List getPageListeners() {
		return pageListeners;
	}

	public List getWebViews() {
		return webViews;
	}

	public List getGifViews() {
		return gifViews;
	}

	public WidgetConfig getTabState() {
		return tabState;
	}

	public String getScriptName() {
		return scriptName;
	}

	/**
	 * Finishes every stack entry except the last. With three activities, indices 0 and 1 are
	 * finished and index 2 survives. Nothing happens if this controller's activity is already
	 * finishing.
	 */
	public void finishOtherActivities() {
		if (!activity.isFinishing()) {
			List list = ActivityStack.activities;
			for (int i = 0; i < list.size() - 1; i++) {
				Activity activity = (Activity) list.get(i);
				activity.finish();
				Log.i("this", activity.toString());
			}
		}
	}

	public PopupMenuElement getToolbar() {
		return toolbar;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Deletes only the direct children of the attachment folder; File.delete fails quietly on a
	 * non-empty subfolder. If the success callback itself throws, the error callback runs as well.
	 */
	public void clearCacheAndCallback(Activity activity, PageController t,
			Scriptable args, Map map) {
		Function cbs = ViewHelper.getFunction(map, "success");
		Function cbe = ViewHelper.getFunction(map, "error");

		try {
			String path = PathUtils.getAttachmentPath(activity);
			File file = new File(path);
			if (file != null) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File item : files) {
						item.delete();
					}
				}
			}

			if (cbs != null) {
				cbs.call(t.getHost(), t, args, new Object[0]);
			}
		} catch (Exception e) {
			if (cbe != null) {
				cbe.call(t.getHost(), t, args, new Object[0]);
			}
		}
	}

	public void addBitmap(Bitmap b) {
		bitmaps.add(b);
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** The transform state of each widget animated by script, found by widget id. */
	public List<ViewTransform> getTransforms() {
		return transforms;
	}

	/**
	 * Adds the transform only if it is not already present, so repeated updates of the same object
	 * keep one entry.
	 */
	public void updateTransform(ViewTransform transform) {
		if (!transforms.contains(transform)) {
			transforms.add(transform);
		}
	}

	public void setRootView(View v) {
		rootView = v;
	}

	public void addWebView(WebView view) {
		getWebViews().add(view);
	}

	public void setPageInfo(BluetoothBridge pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void addGifView(GifView view) {
		getGifViews().add(view);
	}

	public void addTab(MapPage info) {
		tabs.add(info);
	}

	public void setChromeClient(GraffitiParams chromeClient) {
		this.chromeClient = chromeClient;
	}

	public void setWebClient(AudioPicker webClient) {
		this.webClient = webClient;
	}

	public void setNavState(ListenerHolder navState) {
		this.navState = navState;
	}

	public void setPageListener(ComponentHolder pageListener) {
		this.pageListener = pageListener;
	}

	public void setEventHandler(EventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	public void setTabState(WidgetConfig tabState) {
		this.tabState = tabState;
	}

	/**
	 * Widgets without a URL are not indexed and cannot be found by getPageByKey, getPageByName or
	 * getPagesByName.
	 */
	public void addPage(BaseWidget page) {
		if (StringUtils.isNotEmpty(page.getUrl())) {
			pageMap.put(page.getUrl(), page);
		}
	}

	/**
	 * The category argument is ignored; the widget is appended to pageList whether or not it has a
	 * URL.
	 */
	public void addPage(BaseWidget page, String categroy) {
		pageList.add(page);
		setPageList(pageList);
	}

	public void setPageLoader(ListenerHolder2 pageLoader) {
		this.pageLoader = pageLoader;
	}

	public void setHistory(ComponentHolder history) {
		this.history = history;
	}

	public void setPopup(MenuComponent popup) {
		this.popup = popup;
	}

	public void setToolbar(PopupMenuElement toolbar) {
		this.toolbar = toolbar;
	}

	public void setSettings(ElementAttributes settings) {
		this.settings = settings;
	}

	public void setPageState(PageView2 pageState) {
		this.pageState = pageState;
	}

	/**
	 * First dismisses and clears every progress dialog the application tracks. A non-negative size
	 * finishes this activity with result code 40 and puts closePageSize in the intent. A negative
	 * size finishes the activity that many places below the stack top: with 5 activities and -2,
	 * index 2 is finished. A null argument fails on unboxing, and an offset below the bottom of
	 * the stack throws IndexOutOfBoundsException.
	 */
	public void closePages(Integer closePageSize) {
		List locations = ((MSMApplication) this.getContext()
				.getApplicationContext()).getLocations();
		for (Iterator it = locations.iterator(); it.hasNext();) {
			ProgressDialog location = (ProgressDialog) it.next();
			if (location != null && location.isShowing()) {
				location.dismiss();
			}
		}
		locations.clear();
		if (!activity.isFinishing()) {
			int size = closePageSize;
			if (size >= 0) {
				Intent intent = activity.getIntent();
				intent.putExtra("closePageSize", size);
				activity.setResult(40, intent);
				activity.finish();
			} else {
				List list = ActivityStack.activities;
				for (int i = 0; i < list.size(); i++) {
					Activity activity = (Activity) list.get(i);
					Log.i("this", activity.toString());
				}
				Activity current = (Activity) list.get(list.size() - 1 + size);
				Log.i("this", current.toString());
				current.finish();
			}
		}
	}

	/**
	 * Both branches return result code 50 with the size and callback name as extras, so the sign
	 * of the size does not change the behaviour here.
	 */
	public void closePagesWithResult(Integer closePageSize,
			String callbackfunction) {
		if (!activity.isFinishing()) {
			int size = closePageSize;
			if (size > 0) {
				Intent intent = activity.getIntent();
				intent.putExtra("closePageSize", size);
				intent.putExtra("callbackfunction", callbackfunction);
				activity.setResult(50, intent);
				activity.finish();
			} else {
				Intent intent = activity.getIntent();
				intent.putExtra("closePageSize", size);
				intent.putExtra("callbackfunction", callbackfunction);
				activity.setResult(50, intent);
				activity.finish();
			}
		}
	}

	/**
	 * Keeps the current activity. As with the private overload, the xml argument reaches
	 * openActivity as the animation name on the local path.
	 */
	public void openPage(String url, String xml) {
		if (StringUtils.isNotEmpty(pendingResult)) {
			Log.i("result", pendingResult);
		}
		openPage(url, xml, true);
	}

	public void downloadFile(String path, String dirname, String category) {
		setXmlName(category);
		dialogShown = false;
		MSMApplication ma = (MSMApplication) activity.getApplication();
		ma.setCategory(category);
		String _path = UrlResolver.resolve(url, path);
		final String absUrl = UrlResolver.resolve(_path, dirname);
		final LoadTask task = new LoadTask(this,
				activity, _path);

		RelativeLayout container = new RelativeLayout(activity);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		ProgressBar progressBar = new CancellableProgressBar(this, activity, null,
				android.R.attr.progressBarStyleHorizontal, task);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.progaressbar));

		int barHeight = LayoutUtils.dpToPx(activity, 20);
		container.addView(progressBar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

		TextView textView = new TextView(activity);
		textView.setVisibility(View.VISIBLE);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setText("正在下载系统资源...");
		container.addView(textView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A system-alert window floats above every activity, which keeps the bar visible across
		// page changes; it is added through the application context's WindowManager.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		params.height = barHeight;
		params.gravity = Gravity.BOTTOM;
		params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		windowManager = (WindowManager) activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(container, params);

		task.setProgressBar(progressBar);
		task.setContainer(container);
		task.execute(new String[] { absUrl });
	}

	/**
	 * Starts the next screen from its XML content. The class is chosen by tag, in the order tabs
	 * then image then html; content with none of these leaves the intent without a target class.
	 * The request code is 1, so the caller's onActivityResult sees the child's result codes.
	 */
	public void openActivity(String url, String xml, String animation,
			boolean shouldFinish, HttpEntity entity) {
		Intent intent = new Intent();

		if (isTabsUrl(xml)) {
			intent.setClass(activity, TabView.class);
		} else if (isImageUrl(xml)) {
			intent.setClass(activity, PageView.class);
		} else if (isHtmlUrl(xml)) {
			intent.setClass(activity, HtmlView.class);
		}

		Bundle bundle = new Bundle();
		String format = "";
		// A form entity is re-encoded as a UTF-8 query string. For example, fields a=1 and b=x y
		// become "a=1&b=x+y" and are passed on as "format". Without an entity, format stays empty
		// and may be taken from pendingResult.
		if (entity != null) {
			try {
				format = URLEncodedUtils.format(
						URLEncodedUtils.parse(entity), "UTF-8");
				LogUtil.logInfo("[URL]", url + "?" + format);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.logInfo("[URL]", url);
		}
		LogUtil.logInfo(this, xml);

		bundle.putString("url", url);
		bundle.putString("xml", xml);

		if (StringUtils.isEmpty(format) && StringUtils.isNotEmpty(pendingResult)) {
			format = pendingResult;
		}

		bundle.putString("format", format);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);

		// Transition names are matched case-insensitively. An unknown name keeps the platform
		// default animation. The override has to come right after startActivityForResult to apply
		// to this transition.
		if (StringUtils.isNotEmpty(animation)) {
			if (animation.equalsIgnoreCase("Fade in-out")) {
				activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			} else if (animation.equalsIgnoreCase("Zoom Forward1")) {
				activity.overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Zoom Forward2")) {
				activity.overridePendingTransition(R.anim.wave_scale,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Rotational fade out1")) {
				activity.overridePendingTransition(R.anim.scale_rotate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Rotational fade out2")) {
				activity.overridePendingTransition(R.anim.scale_translate_rotate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("left corner fade out")) {
				activity.overridePendingTransition(R.anim.scale_translate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Compression smaller fade out")) {
				activity.overridePendingTransition(R.anim.hyperspace_in,
						R.anim.hyperspace_out);
			} else if (animation.equalsIgnoreCase("Right to left out")) {
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else if (animation.equalsIgnoreCase("Down to up out")) {
				activity.overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
			} else if (animation.equalsIgnoreCase("interlace left-right")) {
				activity.overridePendingTransition(R.anim.slide_left,
						R.anim.slide_right);
			} else if (animation.equalsIgnoreCase("Zoom Out")) {
				activity.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			} else if (animation.equalsIgnoreCase("interlace top-bottom")) {
				activity.overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		}

		// Finishing and clearing pendingResult happen together, so a pending query is carried to
		// the next page only once the current one closes.
		if (!shouldFinish) {
			activity.finish();
			pendingResult = null;
		}
	}

	/**
	 * Same as the five-argument version, plus a "parameter" extra holding the text after "?" when
	 * the local loader found one.
	 */
	public void openActivity(String url, String xml, String animation,
			boolean shouldFinish, HttpEntity entity, String urlParam) {
		Intent intent = new Intent();

		if (isTabsUrl(xml)) {
			intent.setClass(activity, TabView.class);
		} else if (isImageUrl(xml)) {
			intent.setClass(activity, PageView.class);
		} else if (isHtmlUrl(xml)) {
			intent.setClass(activity, HtmlView.class);
		}

		Bundle bundle = new Bundle();
		String format = "";
		if (entity != null) {
			try {
				format = URLEncodedUtils.format(
						URLEncodedUtils.parse(entity), "UTF-8");
				LogUtil.logInfo("[URL]", url + "?" + format);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.logInfo("[URL]", url);
		}
		LogUtil.logInfo(this, xml);

		bundle.putString("url", url);
		bundle.putString("xml", xml);

		if (StringUtils.isEmpty(format) && StringUtils.isNotEmpty(pendingResult)) {
			format = pendingResult;
		}

		// The parameter extra is omitted rather than stored empty, so the receiving screen sees it
		// as absent.
		if (StringUtils.isNotEmpty(urlParam)) {
			bundle.putString("parameter",urlParam);
		}

		bundle.putString("format", format);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);

		if (StringUtils.isNotEmpty(animation)) {
			if (animation.equalsIgnoreCase("Fade in-out")) {
				activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			} else if (animation.equalsIgnoreCase("Zoom Forward1")) {
				activity.overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Zoom Forward2")) {
				activity.overridePendingTransition(R.anim.wave_scale,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Rotational fade out1")) {
				activity.overridePendingTransition(R.anim.scale_rotate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Rotational fade out2")) {
				activity.overridePendingTransition(R.anim.scale_translate_rotate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("left corner fade out")) {
				activity.overridePendingTransition(R.anim.scale_translate,
						R.anim.my_alpha_action);
			} else if (animation.equalsIgnoreCase("Compression smaller fade out")) {
				activity.overridePendingTransition(R.anim.hyperspace_in,
						R.anim.hyperspace_out);
			} else if (animation.equalsIgnoreCase("Right to left out")) {
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else if (animation.equalsIgnoreCase("Down to up out")) {
				activity.overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
			} else if (animation.equalsIgnoreCase("interlace left-right")) {
				activity.overridePendingTransition(R.anim.slide_left,
						R.anim.slide_right);
			} else if (animation.equalsIgnoreCase("Zoom Out")) {
				activity.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			} else if (animation.equalsIgnoreCase("interlace top-bottom")) {
				activity.overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		}

		if (!shouldFinish) {
			activity.finish();
			pendingResult = null;
		}
	}

	/**
	 * Only a target of exactly "_self" replaces the current page. A missing target or any other
	 * value opens the page on top of the current one.
	 */
	public void openLink(String url, Map data) {
		String target = ViewHelper.getString(data, "target");
		if ("_self".equals(target)) {
			openPageAndClose(url);
		} else {
			openPageNoClose(url);
		}
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}

	public void alert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// "Title|Body" becomes a titled dialog. For example, "Notice|Saved" gives title "Notice"
		// and message "Saved". Any other count of parts, such as "a|b|c" or "a|" (split drops the
		// trailing empty part), falls back to the default title with the whole text as the
		// message.
		String[] text = message.split("\\|");
		if (text.length == 2) {
			builder.setTitle(text[0]);
			builder.setMessage(text[1]);
		} else {
			builder.setTitle("提示");
			builder.setMessage(message);
		}

		OwnerHandler listener = new OwnerHandler(this);
		builder.setPositiveButton("确定", new CancelDialogListener(this, listener));

		builder.show();

		// nested message loop keeps this call blocked while the dialog is open
		try{
			// Looper.loop on the main thread does not return normally, so control comes back only
			// through the RuntimeException this catch swallows.
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException e2) {
		}
	}

	public void addListener(ComponentHolder pageListener) {
		getPageListeners().add(pageListener);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void openPageAndClose(String url, String xml) {
		openPage(url, xml, false);
	}

	public void setShouldFinish(boolean shouldFinish) {
		this.shouldFinish = shouldFinish;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	/**
	 * Does nothing when embedded. Otherwise it looks at the bottom activity of the stack. If that
	 * page is named "home" and two or more activities exist, closePages(size - 2) finishes this
	 * one with result 40. If the page has another name, it replaces this page with the stored
	 * local path and sets result 10. An empty stack makes get(0) throw.
	 */
	public void navigateBack(boolean isEmbedded) {
		if (!isEmbedded) {
			SharedState state = SharedState.getInstance();
			String localPath = state.getLocalPath();

			List activities = ActivityStack.activities;
			Activity activity = (Activity) activities.get(0);

			PageController page = null;
			if (activity instanceof PageView) {
				PageView parent = (PageView) activity;
				page = parent.getPage();
			} else if (activity instanceof TabView) {
				TabView parent = (TabView) activity;
				page = parent.getPage();
			}

			PageView2 state2 = page != null ? page.getPageState() : null;
			if (state2 != null) {
				if ("home".equals(state2.getPageName())) {
					// With 4 activities, last is 2; since it is non-negative, closePages takes its
					// result-code-40 branch rather than indexing the stack.
					if (activities.size() >= 2) {
						int last = activities.size() - 2;
						closePages(last);
					}
				} else if (StringUtils.isNotEmpty(localPath)) {
					openPageAndClose(localPath);
					this.activity.setResult(10);
				}
			}
		}
	}

	boolean dialogShown;

	boolean confirmed;

	/**
	 * Reset first so that an earlier answer cannot carry into this call. The listeners receive
	 * this controller, and the method returns whatever the field holds when the nested loop ends.
	 */
	public boolean confirm(String message) {
		confirmed = false;

		ThrowingHandler result = new ThrowingHandler(this);
		PositiveDialogListener t = new PositiveDialogListener(this, result);
		NegativeDialogListener t2 = new NegativeDialogListener(this, result);

		LayoutUtils.showConfirmDialog(activity, message, t, t2);

		// nested message loop keeps this call blocked while the dialog is open
		try {
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException e) {
		}

		return confirmed;
	}

	/**
	 * Opens the file browser with request code 8, and only if the external storage check passes. A
	 * standalone page starts in the attachment folder; an embedded one starts at the external
	 * storage root.
	 */
	public void openFileDownloadTab(boolean isEmbedded) {
		if (MediaHelper.checkExternalStorage(activity)) {
			if (!isEmbedded) {
				Intent intent = new Intent();
				intent.setClass(activity, FileDownloadTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", PathUtils.getAttachmentPath(activity));
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 8);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, FileDownloadTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", Environment
						.getExternalStorageDirectory().getAbsolutePath());
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 8);
			}
		}
	}

	WindowManager windowManager;

	/**
	 * If the application still has pending URLs, it clears them, changes the resolver mode and
	 * removes the shared overlay before shutting down. An exception there is printed and shutdown
	 * continues. Both branches then kill the package and call System.exit(0); debug mode first
	 * sends an "exitapp" broadcast instead of finishing the activity stack.
	 */
	public void exit() {
		MSMApplication app = (MSMApplication) activity.getApplication();
		WindowManager windowManager = app.getWindowManager();
		RelativeLayout container = app.getRootLayout();
		List pendingUrls = app.getPendingUrls();
		if (pendingUrls.size() > 0) {
			try {
				UrlResolver.mode = 4;
				pendingUrls.clear();
				windowManager.removeViewImmediate(container);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (MSMApplication.isDebugMode()) {
			Intent intent = new Intent();
			intent.setAction("exitapp");
			activity.sendBroadcast(intent);

			ActivityManager am = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(activity.getPackageName());
			System.exit(0);
		} else {
			ActivityStack.finishAll();

			ActivityManager am = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(activity.getPackageName());
			System.exit(0);
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	/**
	 * Rhino uses this name as the script-visible class name of the object.
	 */
	@Override
	public String getClassName() {
		return "Imag";
	}

	public org.mozilla.javascript.Context getHost() {
		return host;
	}

	public void openPageNoClose(String url) {
		if (StringUtils.isNotEmpty(pendingResult)) {
			Log.i("result", pendingResult);			
		}
		openPage(url, true);
	}

	public void hint(String message) {
		Context context = activity;
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public String getUrl() {
		return url;
	}

	public void openPageAndClose(String url) {
		openPage(url, false);
	}

	public String getXml() {
		return xml;
	}

	/**
	 * An empty callback leaves the activity open with no result set. Otherwise result code 30
	 * carries the script for the parent to run.
	 */
	public void returnToParent(String callback) {
		Intent intent = activity.getIntent();
		if (StringUtils.isNotEmpty(callback)) {
			intent.putExtra("parent_callback_script", callback);
			activity.setResult(30, intent);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public boolean shouldFinish() {
		return shouldFinish;
	}

	public PageView2 getPageState() {
		return pageState;
	}

	/**
	 * Empty URLs are ignored. Otherwise result code 10 is set on this activity after the next page
	 * is requested.
	 */
	public void openAndReturn(String url) {
		if (StringUtils.isNotEmpty(url)) {
			openPageAndClose(url);
			activity.setResult(10);
		}
	}

	/**
	 * Forces logging on for this one message and switches it off afterwards, even if it was on
	 * before the call.
	 */
	public void log(String text) {
		LogUtil.enabled = true;
		LogUtil.logInfo(this, text);
		LogUtil.enabled = false;
	}

	/**
	 * The key is the widget URL used when addPage(page) indexed it.
	 */
	public BaseWidget getPageByKey(String key) {
		BaseWidget page = (BaseWidget) pageMap.get(key);
		return page;
	}

	public MenuComponent getPopup() {
		return popup;
	}

	/**
	 * With several widgets of the same name, the one returned depends on HashMap iteration order.
	 */
	public BaseWidget getPageByName(String name) {
		BaseWidget page = null;
		if (StringUtils.isEmpty(name)) return page;

		for (Iterator it = pageMap.values().iterator(); it.hasNext();) {
			page = (BaseWidget) it.next();
			if (name.equals(page.getName())) {
				return page;
			}
		}

		return null;
	}

	/**
	 * Hands the stored XML source to a new PageLoader each time; load failures are printed and not
	 * rethrown.
	 */
	public void runScript() {
		try {
			PageLoader runner = new PageLoader();
			runner.loadPage(this, this.xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty, new list for an empty name. Matches appear in HashMap iteration order.
	 */
	public List getPagesByName(String name) {
		BaseWidget page = null;
		List list = new ArrayList();

		if (StringUtils.isEmpty(name))
			return list;

		for (Iterator it = pageMap.values().iterator(); it.hasNext();) {
			page = (BaseWidget) it.next();
			if (name.equals(page.getName())) {
				list.add(page);
			}
		}

		return list;
	}

	public void reloadPage() {
		if (StringUtils.isNotEmpty(pendingResult)) {
			Log.i("result", pendingResult);
		}

		if (StringUtils.isNotEmpty(pendingResult) && !url.contains("?")) {
			URI uri = URI.create(url + "?" + pendingResult);
			List params = URLEncodedUtils.parse(uri, "UTF-8");
			UrlEncodedFormEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(params);
				openPage(url, false, entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			openPage(url, false);
		}
	}

	/**
	 * Shows the stored XML in an editable 12sp text field; edits are not written back to the xml
	 * field.
	 */
	public void showSource() {
		EditText edit = new EditText(activity);
		edit.setText(xml);
		edit.setTextSize(12);

		Dialog dialog = new Dialog(activity);
		dialog.setTitle("查看源码");
		dialog.setContentView(edit, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void openSettings() {
		Intent intent = new Intent();
		intent.setClass(activity, SettingActivity.class);
		activity.startActivity(intent);
	}

	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}

	/**
	 * Deletes the top-level files in the attachment folder and then runs exit, which ends the
	 * process.
	 */
	public void quit() {
		String path = PathUtils.getAttachmentPath(activity);
		File file = new File(path);

		if (file != null) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File item : files) {
					item.delete();
				}
			}
		}

		exit();
	}

	public void openAbout() {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

	public void setPendingResult(String pendingResult) {
		this.pendingResult = pendingResult;
	}

	public EventHandler getEventHandler() {
		return eventHandler;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	/**
	 * Skips null and already-recycled bitmaps. Because the list is never emptied, a second call
	 * passes over the same entries without recycling them again.
	 */
	public void recycleBitmaps() {
		Bitmap item = null;
		for(Iterator it = bitmaps.iterator(); it.hasNext();) {
			item = (Bitmap)it.next();
			if(item != null && !item.isRecycled()) {
				item.recycle();
			}
		}
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}	

	public ElementAttributes getSettings() {
		return settings;
	}

	public ListenerHolder getNavState() {
		return navState;
	}

	public String getReferrer() {
		return referrer;
	}

	public AudioPicker getWebClient() {
		return webClient;
	}

	public GraffitiParams getChromeClient() {
		return chromeClient;
	}

	public ListenerHolder2 getPageLoader() {
		return pageLoader;
	}
}
