/*
 * Hosts one script-driven page in a map-capable activity. onCreate enters a Rhino context, builds
 * a JsPage from the intent extras and runs its entry script. It then picks a content view (plain,
 * with a search-button overlay, or with a path-menu bar) and starts the shared map manager when
 * the page XML has a bmap tag. Lifecycle callbacks hand control to the page's scripts, each
 * preferring a Function property on the page state over a script string. Options-menu item ids are
 * child indexes of a MenuComponent, and onActivityResult dispatches results from child pages and
 * media pickers, while accelerometer samples feed a shake detector.
 */
package cn.brinelin.msm.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import app.bridge.BluetoothBridge;
import app.bridge.PhonePlugin;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;
import app.media.ActivityStack;
import app.media.ErrorReporter;
import app.media.LayoutUtils;
import app.media.MediaHelper;
import app.media.PathUtils;
import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneStateBroadCastReceiver;
import cn.brinelin.msm.application.StatusBarInfo;
import cn.brinelin.msm.application.XmppConfig;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.ui.MapPage;
import cn.brinelin.msm.ui.MenuComponent;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageView2;
import cn.brinelin.msm.ui.MenuItem3;
import cn.brinelin.wanhuzhsh.a00000100.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;

import java.util.List;

/**
 * Activity that displays a page.
 */
public class PageView extends MapActivity implements SensorEventListener {
	/**
	 * Receives the "exitapp" broadcast and is built with this activity as its target.
	 */
	private BroadcastReceiver exitReceiver = new PageViewFinishReceiver(this);
	/**
	 * The script page shown by this activity, set in onCreate. The lifecycle and menu callbacks
	 * use it without a null check, so it must be set before they run.
	 */
	PageController page;
	boolean backPressed = false;
	/**
	 * Source of options-menu items. It starts as the page's popup, or the XMPP panel when there is
	 * none, and refreshMenu replaces it when the popup has children.
	 */
	private MenuComponent menuModel;
	/**
	 * Static, so it reflects the most recently created PageView: true when that page's XML
	 * contained a bmap tag.
	 */
	public static boolean bmapEnabled = false;
	/**
	 * When true, onActivityResult resets the application category to "default" for every result,
	 * whatever its codes.
	 */
	private boolean pendingMenuReset;
	/**
	 * Set by refreshMenu so that the next onPrepareOptionsMenu rebuilds the menu from menuModel;
	 * cleared there after the rebuild.
	 */
	private boolean menuDirty;

	// 启动屏幕页面的查询按钮
	private ImageButton searchButton;

	// 是否为启动屏幕
	private String firstPage;

	/**
	 * Filled from the "format" extra in createPage and passed to setPendingResult once the page
	 * exists.
	 */
	private String format;

	// 摇一摇相关的定义
	private Vibrator vibrator;

	private SensorManager sensorManager;

	/**
	 * The previous accelerometer reading per axis, used to compute the change between sampled
	 * events.
	 */
	private float lastX;

	private float lastY;

	private float lastZ;

	/**
	 * Time in ms of the last sampled sensor event. It starts at 0, so the first event's interval
	 * is huge and its computed speed is near zero.
	 */
	private long lastSensorTime;

	/**
	 * Turns a change per millisecond into the unit compared against the 3800 shake threshold.
	 */
	private final static int SHAKE_PECISION = 10000;

	/**
	 * Receives a message with what=10 after each detected shake.
	 */
	Handler shakeHandler = new PageViewShakeHandler(this);

	// 通过系统广播接收电话状态
	private PhoneStateBroadCastReceiver phoneStateReceiver;

	// 创建PageController对象
	private PageController createPage(Context action) {

		/** Get all information from intent's extras */
		Intent intent = getIntent();
		// getStringExtra gives null for any extra the launching intent did not carry.
		String pageUrl = intent.getStringExtra("url");
		String xmlName = intent.getStringExtra("xml");
		format = intent.getStringExtra("format");
		firstPage = intent.getStringExtra("firstPage");
		String entryScript = intent.getStringExtra("parameter");

		/** Construct an empty page */
		PageController p = new JsPage(this, action);
		p.setLoaded(false);

		// The page is published as the static instance and as the application's main view before
		// its URL, XML and script are set. Anything runScript reaches through those already sees
		// this page.
		PageController.setInstance(p);

		((MSMApplication) getApplication()).setMainView(p);

		p.setUrl(pageUrl);
		p.setXml(xmlName);

		p.setScriptName(entryScript);

		// The entry script runs last, once the URL, XML name and script name are in place.
		p.runScript();

		return p;

	}

	private void initBaiduMap() {
		MSMApplication app = (MSMApplication) getApplication();
		// The BMapManager lives on the application and is created and initialised with the app's
		// map key only once. Later activities reuse it and only start it again.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey,
					new cn.brinelin.msm.application.MapListener());
		}
		app.mapManager.start();
		// initMapActivity is called after start, and the map tabs build their layouts only after
		// it; this needs this.page to exist already.
		super.initMapActivity(app.mapManager);

		List<MapPage> mapPages = this.page.getTabs();
		for (MapPage mapPage : mapPages) {
			mapPage.buildLayout();
		}
	}

	/**
	 * 获取当前页
	 * 
	 * @return 当前页
	 */
	public PageController getPage() {
		return page;
	}

	/**
	 * Rebuild menu bar before next time displaying.
	 */
	public void refreshMenu() {
		// A missing or empty popup leaves the current menu and the dirty flag untouched.
		MenuComponent popup = page.getPopup();
		if (popup != null && popup.getChildren().size() > 0) {
			this.menuModel = popup;
			this.menuDirty = true;
		}
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();

	}

	/**
	 * Required by MapActivity; this activity reports that no route is displayed.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 2 with result 2 carries a Bluetooth device address that the page is
		// connected to.
		if (requestCode == 2 && resultCode == 2) {
			Bundle b = intent.getExtras();
			String address = b.getString("address");
			BluetoothBridge.connect(page, address);

		}
		if (this.pendingMenuReset) {
			((MSMApplication) getApplication()).setCategory("default");
		}

		// Result 10 from a child started with request code 1 is passed up unchanged and this page
		// finishes too, so each such parent in the chain closes in turn.
		if (requestCode == 1 && resultCode == 10) {
			setResult(10);
			finish();
		}

		if (requestCode == 7 && resultCode == 7) {
			MediaHelper.handlePhoneNumber(page, intent);
		}
		// -1 is Activity.RESULT_OK. Request codes 10 to 14 form one else-if chain, so at most one
		// of these handlers runs.
		if (requestCode == 10 && resultCode == -1) {
			MediaHelper.compressCapturedPhoto(page, intent);
		} else if (requestCode == 11 && resultCode == -1) {
			PhonePlugin.saveRecording(page, intent, getContentResolver());
		} else if (requestCode == 13) {
			// Request code 13 always does something: it handles the picked content URI on OK,
			// otherwise it queries local audio.
			if (resultCode == -1) {
				MediaHelper.handleContentUri(page, intent, getContentResolver());
			} else {
				MediaHelper.queryLocalAudio(page, getContentResolver());
			}
		} else if (requestCode == 12 && resultCode == -1) {
			MediaHelper.handleGraffitiUrl(page, intent);
		} else if (requestCode == 14)
		{
			// Request code 14 is handled whatever the result code.
			MediaHelper.handleFileUri(page, intent, getContentResolver());
		}

		if (requestCode == 8 && resultCode == 20) {
			MediaHelper.handleInputFile(page, intent);
		}
		// gallery回调
		if (requestCode == 50) {
			// Gallery results are handled for any result code, including a cancelled pick.
			MediaHelper.handleImagePicked(this, page, intent,
					getContentResolver());
		}

		/* 子页面返回的回调脚本 */
		if (requestCode == 1 && resultCode == 30) {
			// Result 30 lets a child hand back script text, which is evaluated against this page;
			// errors are reported, not thrown.
			String callbackScript = intent
					.getStringExtra("parent_callback_script");
			if (StringUtils.isNotEmpty(callbackScript)) {
				try {
					page.getHost().evaluateString(page, callbackScript, "callbackscript", 0,
							null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}

		if (requestCode == 1
				&& resultCode == 40) {
			// Result 40 closes a chain of pages. Each receiver decrements closePageSize, forwards
			// it while it is still above zero and finishes while it is not negative. Example: a
			// child returns 3, this page gets 2, forwards it and finishes; the parent gets 1,
			// forwards and finishes; the next gets 0 and finishes without forwarding. A missing
			// extra gives -1, so nothing closes.
			int closePageSize = intent.getIntExtra("closePageSize", 0)
					- 1;

			if (closePageSize > 0) {
				intent.putExtra("closePageSize", closePageSize);
				setResult(40, intent);

			}

			if (closePageSize >= 0) {
				finish();
			}

		}
		/** 关闭页面回调 */
		if (requestCode == 1
				&& resultCode == 50) {
			// Result 50 also forwards a count of 0, so the page after the last one closed computes
			// -1, stays open and evaluates callbackfunction. Example: a child returns 1, this page
			// forwards 0 and finishes, and the parent computes -1 and runs the callback. A missing
			// extra runs the callback here at once.
			int closePageSize = intent.getIntExtra("closePageSize", 0)
					- 1;
			if (closePageSize >= 0) {
				intent.putExtra("closePageSize", closePageSize);
				setResult(50, intent);
				finish();

			} else {
				String callbackfunction = intent
						.getStringExtra("callbackfunction");
				if (StringUtils.isNotEmpty(callbackfunction)) {
					try {
						page.getHost().evaluateString(page, callbackfunction, "callback_function",
								0, null);
					} catch (Exception e) {
						ErrorReporter.report(page, e);
					}
				}
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A registered "onload" Function wins over the page URL string, which is run as
		// script only when there is no such function.
		PageView2 page2 = this.page.getPageState();
		if (page2 != null) {
			String script = page2.getPageUrl();
			Object obj = ScriptableObject.getProperty(page2, "onload");
			if (obj instanceof Function) {
				// The Function is called with the page as scope and the page state as this, with
				// no arguments; the same form is used for the other lifecycle hooks.
				try {
					((Function) obj).call(page.getHost(), page, page2,
							new Object[] {});
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(script) == true) {
				try {
					// The string form is evaluated with the page state, not the page, as its
					// scope.
					page.getHost().evaluateString(page2, script, "onload", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}
	}

	public void onBackPressed() {
		if (page.getXmlName() != null
				&& !"deafault".equalsIgnoreCase(page.getXmlName())) {
			((MSMApplication) getApplication()).setCategory("default");
		}
		backPressed = false;
		String pageName = page.getPageState().getPageName();
		// The page state's script string serves here as the exit mode. "delete" (case-sensitive)
		// adds a clear-attachments checkbox, "forcedelete" (case-insensitive) uses the clear-cache
		// exit listener, and any other value gives a plain exit confirmation.
		String extra = page.getPageState().getScript();
		// Only pages named index or home ask before exiting. Any other page gets the default back
		// behaviour, which finishes this activity.
		if ("index".equals(pageName) || "home".equals(pageName)) {
			// android home page.
			if ("delete".equals(extra)) {
				// 根据勾选状态决定是否清除附件
				new AlertDialog.Builder(this)
						.setTitle("退出")
						.setMultiChoiceItems(
								new String[] { "是否清除附件" }, new boolean[] { false },
								new PageViewClearCacheCheckListener(this))
						.setPositiveButton("确定",
								new PageViewConfirmExitListener(this))
						.setNegativeButton("取消",
								new PageViewClearCacheCancelListener(this))
						.show();
			} else if ("forcedelete".equalsIgnoreCase(extra)) {
				new AlertDialog.Builder(this)
						.setTitle("退出")
						.setMessage("确定要退出应用吗?")
						.setPositiveButton("确定",
								new PageViewClearCacheExitListener(this))
						.setNegativeButton("取消", null).show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("退出")
						.setMessage("确定要退出应用吗?")
						.setPositiveButton("确定",
								new PageViewExitClickListener(this))
						.setNegativeButton("取消", null).show();
			}
		} else {
			super.onBackPressed();
		}
	}

	/** 屏幕切换需要相应 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PageView2 pageView2 = page.getPageState();
		if (pageView2 != null) {
			pageView2.handleConfigChange(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Enters a Rhino context for this thread, which is left only in onDestroy through
		// Context.exit. Optimization level -1 makes Rhino interpret scripts instead of generating
		// JVM bytecode, which Android cannot load.
		Context action = Context.enter();
		action.setOptimizationLevel(-1);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* Keep tracking of all activities in a stack. */
		ActivityStack.addActivity(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("exitapp");
		// exitReceiver is registered once here, and unregistered only in onDestroy.
		registerReceiver(exitReceiver, filter);

		// 保活相关机制
		MSMApplication msmApplication = (MSMApplication) getApplication();
		XmppConfig listener = msmApplication.getListener();
		// The status bar offset and the phone-state receiver are set up only when the XMPP config
		// has a non-empty secret; onDestroy unregisters the receiver only if it was created here.
		if (listener != null
				&& StringUtils.isNotEmpty(listener.getSecret()) == true) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// Stores the visible frame's top in a static field that the rest of the app can read.
			StatusBarInfo.statusBarTop = frame.top;

			phoneStateReceiver = new PhoneStateBroadCastReceiver();
			IntentFilter phoneStateFilter = new IntentFilter();
			phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
			phoneStateFilter
					.addAction("android.intent.action.NEW_OUTGOING_CALL");
			registerReceiver(phoneStateReceiver, phoneStateFilter);
		}

		// 摇一摇相关的变量
		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		/* Read input data from intent, and construct an empty page */
		this.page = createPage(action);
		// createPage has already filled format and firstPage, which this line and the layout
		// choice below depend on.
		this.page.setPendingResult(format);
		menuModel = page.getPopup();
		// 菜单栏处理
		if (menuModel == null) {
			MSMApplication app = (MSMApplication) getApplicationContext();
			XmppConfig xmpp = app.getListener();
			if (xmpp != null && xmpp.getPanel() != null) {
				MenuComponent popup = xmpp.getPanel();
				menuModel = popup;
			}

		}

		/*
		 * Setup page content.
		 */
		String xmlName = getIntent().getStringExtra("xml");
		// Launch-screen case: the page view sits under a search button placed bottom-right, with
		// 40 px right and 80 px bottom padding.
		if (firstPage != null
				&& StringUtils.isNotEmpty(AppConstants.serverUrl)) {
			FrameLayout fl = new FrameLayout(this);
			LinearLayout searchLayout = new LinearLayout(this);
			searchLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			LayoutParams param = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			searchLayout.setPadding(0, 0, 40, 80);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			fl.setLayoutParams(params);
			searchButton = new ImageButton(this);
			searchButton.setLayoutParams(param);
			searchButton.setBackgroundResource(R.drawable.searchservice);
			searchLayout.addView(searchButton);
			fl.addView(page.getPageState().getView());
			fl.addView(searchLayout);

			setContentView(fl);
			searchButton.setOnClickListener(new PageViewSearchClickListener(
					this));
		} else {
			try {
				// When the XML has a pathmenu tag, the page's root view is overlaid in a bar whose
				// corner comes from the page title. A null or unknown title puts it at bottom
				// centre.
				if (LayoutUtils.containsHtmlTag(xmlName, "pathmenu")) {
					FrameLayout fl = new FrameLayout(this);
					LinearLayout linearLayout = new LinearLayout(this);
					String pos = page.getPageTitle();
					if ("topleft".equals(pos)) {
						linearLayout.setGravity(Gravity.LEFT | Gravity.TOP);
					} else if ("topright".equals(pos)) {
						linearLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
					} else if ("bottomright".equals(pos)) {
						linearLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					} else if ("bottomleft".equals(pos)) {
						linearLayout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					} else {
						linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					}
					LayoutParams params = new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					fl.setLayoutParams(params);
					// 得到路径导航栏的view
					View view = page.getRootView();
					if (view != null) {
						linearLayout.addView(view);
					}
					fl.addView(page.getPageState().getView());
					fl.addView(linearLayout);
					setContentView(fl);
				} else {
					setContentView(this.page.getPageState().getView());
				}
			} catch (Exception e) {
				// Layout failures are only printed and do not stop onCreate.
				e.printStackTrace();
			}
		}
		// Checked after the content view is set, because initBaiduMap also uses this.page for its
		// map tabs.
		if (LayoutUtils.containsHtmlTag(xmlName, "bmap")) {
			PageView.bmapEnabled = true;
			initBaiduMap();
		} else {
			PageView.bmapEnabled = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuModel != null) {
			List children = menuModel.getChildren();
			if (children.size() > 0) {
				for (int index = 0; index < children.size(); index++) {
					MenuItem3 mi = (MenuItem3) children.get(index);
					// Each item's id is its index in menuModel's children, which
					// onOptionsItemSelected uses to look the item up again.
					MenuItem item = menu.add(0, index, 0, mi.getLabel());
					// An image file under the resource path takes precedence over a bundled icon
					// id; an id of 0 means no icon.
					if (StringUtils.isNotEmpty(mi.getImageName())) {
						String imagePath = PathUtils.getResPath(this) + mi.getImageName();
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						item.setIcon(new BitmapDrawable(getResources(), bitmap));
					} else if (mi.getIconRes() != 0) {
						item.setIcon(mi.getIconRes());
					}
				}
			}
		}
		// Returns true even when there are no items, so the menu is allowed to show.
		return true;
	}

	@Override
	public void onDestroy() {
		// The receiver is set only in onCreate, and only when an XMPP secret existed.
		if (phoneStateReceiver != null) {
			unregisterReceiver(phoneStateReceiver);
		}

		// 销毁照片视频
		try {
			// These cleanups share one try, so an exception in an earlier step skips the later
			// ones, including unregistering exitReceiver and leaving the Rhino context. reset has
			// its own try, so its failure does not.
			page.recycleBitmaps();
			List<WebView> gifViews = page.getWebViews();
			if (gifViews != null && gifViews.size() > 0) {
				for (WebView webView : gifViews) {
					webView.destroy();
				}
			}
			List<GifView> loadingGif = page.getGifViews();
			if (loadingGif != null && loadingGif.size() > 0) {
				for (GifView gifView : loadingGif) {
					gifView.recycle();
				}
			}
			try {
				page.getPageState().reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ActivityStack.removeActivity(this);
			unregisterReceiver(exitReceiver);
			Context.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Dialogs held by the application are dismissed if showing and the shared list is emptied,
		// whichever activity registered them.
		List<Dialog> dlgs = ((MSMApplication) getApplication()).getObservers();
		if (dlgs != null && dlgs.size() > 0) {
			for (Dialog dialog : dlgs) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
		if (dlgs != null) {
			dlgs.clear();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id is the child index given when the menu was last built, so it indexes the same
		// item only while menuModel's children keep that order.
		int selected = item.getItemId();
		if (menuModel != null) {
			MenuItem3 menuItem = (MenuItem3) menuModel.getChildren().get(
					selected);
			if (menuItem != null && StringUtils.isNotEmpty(menuItem.getAction()) == true) {
				try {
					page.getHost().evaluateString(page, menuItem.getAction(), "onclick", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}

				// Returns true only when an action script ran; otherwise the selection is left to
				// default handling.
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onPause() {
		// 取消监听
		sensorManager.unregisterListener(this);

		MSMApplication app = (MSMApplication) getApplication();
		// Map work is paused only when a map manager exists, which only initBaiduMap creates.
		if (app.mapManager != null) {
			app.mapManager.stop();
			List<MapPage> mapPages = this.page.getTabs();
			for (MapPage mapPage : mapPages) {
				mapPage.pauseOverlays();
			}
		}

		/*
		 * Keep tracking of all activities in a stack.
		 */
		((MSMApplication) getApplicationContext()).removeActivity(this);

		// A Function registered as "onunload" takes precedence. Otherwise the footer text is
		// executed as the unload script.
		PageView2 page2 = this.page.getPageState();
		if (page2 != null) {
			String script = page2.getFooterText();
			Object o = ScriptableObject.getProperty(page2, "onunload");
			if (o instanceof Function) {
				try {
					((Function) o).call(page.getHost(), page, page2,
							new Object[] {});
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(page2.getFooterText()) == true) {
				try {
					page.getHost().evaluateString(page2, script, "onunload", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The menu is rebuilt only after refreshMenu has marked it dirty; otherwise the items from
		// onCreateOptionsMenu stay.
		if (menuDirty && menuModel != null) {
			menu.clear();
			List children = menuModel.getChildren();
			if (children.size() > 0) {
				for (int index = 0; index < children.size(); index++) {
					MenuItem3 mi = (MenuItem3) children.get(index);
					MenuItem item = menu.add(0, index, 0, mi.getLabel());
					if (StringUtils.isNotEmpty(mi.getImageName())) {
						String imagePath = PathUtils.getResPath(this) + mi.getImageName();
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						item.setIcon(new BitmapDrawable(getResources(), bitmap));
					} else if (mi.getIconRes() != 0) {
						item.setIcon(mi.getIconRes());
					}
				}
			}
			menuDirty = false;
		}
		return true;
	}

	@Override
	public void onResume() {
		// 注册listener，第三个参数是检测的精确度
		if (sensorManager != null) {
			// Registration is undone in onPause and again in onStop. SENSOR_DELAY_GAME delivers
			// events more often than the 80 ms gate in onSensorChanged samples them.
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);

		}
		MSMApplication app = (MSMApplication) getApplication();
		if (app.mapManager != null) {
			app.mapManager.start();
			List<MapPage> mapPages = this.page.getTabs();
			for (MapPage mapPage : mapPages) {
				mapPage.resumeOverlays();
			}
		}

		/*
		 * Keep tracking of all activities in a stack.
		 */
		((MSMApplication) getApplicationContext()).addActivity(this);

		// A registered "onactive" Function wins over the active-script string.
		PageView2 page2 = this.page.getPageState();
		if (page2 != null) {
			String script = page2.getScript();
			Object o = ScriptableObject.getProperty(page2, "onactive");
			if (o instanceof Function) {
				try {
					((Function) o).call(page.getHost(), page, page2,
							new Object[] {});
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(page2.getScript()) == true) {
				try {
					page.getHost().evaluateString(page2, script, "onactive", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}

		super.onResume();
	}

	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastSensorTime;
		// Events within 80 ms of the last sampled one are dropped, so diffTime below is at least
		// 80 after the first sample.
		if (diffTime < 80) {
			return;
		}
		lastSensorTime = currentTime;
		// 传感器信息改变时执行该方法
		float[] values = event.values;
		float x = values[0]; // x轴方向的重力加速度，向右为正
		float y = values[1]; // y轴方向的重力加速度，向前为正
		float z = values[2]; // z轴方向的重力加速度，向上为正
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// The length of the change in the acceleration vector, divided by the elapsed ms and
		// multiplied by 10000. Example: a change of (30, 10, 0) over 80 ms gives sqrt(1000) ≈
		// 31.6, then 31.6 / 80 ≈ 0.395, times 10000 ≈ 3953. That is at least 3800, so it counts as
		// a shake.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ diffTime * SHAKE_PECISION;

		// Each qualifying sample vibrates for 500 ms and posts a new message, so sustained shaking
		// can fire once per sampled interval.
		if (speed >= 3800) {
			vibrator.vibrate(500);
			Message msg = new Message();
			msg.what = 10;
			shakeHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onStop() {
		sensorManager.unregisterListener(this);

		// A Function registered as "inactive" takes precedence. Otherwise the title text is
		// executed as script.
		PageView2 page2 = this.page.getPageState();
		if (page2 != null) {
			String script = page2.getTitleText();
			// Unlike the other hooks, this property name has no "on" prefix.
			Object o = ScriptableObject.getProperty(page2, "inactive");
			if (o instanceof Function) {
				try {
					((Function) o).call(page.getHost(), page, page2,
							new Object[] {});
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(script) == true) {
				try {
					page.getHost().evaluateString(page2, script, "inactive", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}

		super.onStop();
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();

	}

}
