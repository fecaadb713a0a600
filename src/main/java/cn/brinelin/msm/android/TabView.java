/*
 * Runs a script-driven page inside a tab activity. onCreate builds a JsPage from the intent
 * extras, adds a search button or a positioned menu view, and has the nav bar set up tabs, which
 * createTabContent fills by index. onAttachedToWindow, onResume, onPause and onStop run the
 * onload, onactive, onunload and inactive hooks: a Function property on the page state, or else a
 * text field evaluated as script. onActivityResult routes child results, mostly to MediaHelper,
 * and forwards page-closing results to its own caller. An accelerometer listener turns strong
 * shakes into a vibration and message 10 for shakeHandler.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TabHost;

import app.bridge.PhonePlugin;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneStateBroadCastReceiver;
import cn.brinelin.msm.application.StatusBarInfo;
import cn.brinelin.msm.application.XmppConfig;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PageView2;
import cn.brinelin.msm.ui.MenuComponent;
import cn.brinelin.msm.ui.MenuItem3;
import cn.brinelin.wanhuzhsh.a00000100.R;

import app.media.ActivityStack;
import app.media.ErrorReporter;
import app.media.LayoutUtils;
import app.media.MediaHelper;
import app.media.PathUtils;

import java.util.List;

public class TabView extends TabActivity implements SensorEventListener,TabHost.TabContentFactory{

	/**
	 * Set in onCreate by createPage; most callbacks use it without a null check, so it must exist
	 * before they run.
	 */
	PageController page;
	/**
	 * Package-visible; onBackPressed sets it back to false before any exit dialog is shown.
	 */
	boolean exiting = false;
	/**
	 * Source of the options menu items: the page's popup, or else the XMPP config's panel, or a
	 * later popup adopted by loadMenu.
	 */
	private MenuComponent pageMenu;
	private ImageButton searchButton;
	private boolean needClearCache;
	/**
	 * Set by loadMenu; tells onPrepareOptionsMenu to rebuild the menu once, after which it is
	 * cleared.
	 */
	private boolean menuDirty;
	/**
	 * These five are copied from intent extras in onCreate; firstPage only decides whether the
	 * search button is added, and the rest go to the page in createPage.
	 */
	private String url;
	private String xml;
	private String format;
	private String firstPage;
	private String parameter;

	/**
	 * Dispatches each child result by request and result code. The codes are checked in separate
	 * ifs, so one result can reach more than one block; requests 10 to 14 share one else-if chain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (needClearCache) {
			((MSMApplication) getApplication()).setCategory("default");
		}

		// A result of 10 is passed on: this activity also returns 10 to its caller and closes.
		if (requestCode == 1 && resultCode == 10) {
			setResult(10);
			finish();
		}

		if (requestCode == 7&&resultCode==7) {
			MediaHelper.handlePhoneNumber(page, data);
		}

		// Only one of requests 10 to 14 can match; 13 and 14 are handled whatever the result code.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			MediaHelper.compressCapturedPhoto(page, data);
		}
		else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			PhonePlugin.saveRecording(page, data, getContentResolver());
		}
		else if (requestCode == 13) {
			if (resultCode == Activity.RESULT_OK) {
				MediaHelper.handleContentUri(page, data, getContentResolver());
			} else {
				// For request 13, any result other than RESULT_OK falls back to querying local
				// audio.
				MediaHelper.queryLocalAudio(page, getContentResolver());
			}
		}

		else if (requestCode == 14) {
			MediaHelper.handleFileUri(page, data, getContentResolver());
		}
		else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			MediaHelper.handleGraffitiUrl(page, data);
		}

		if (requestCode == 8 && resultCode == 20) {
			MediaHelper.handleInputFile(page, data);
		}
		// Request 50 is handled for any result code.
		if (requestCode == 50) {
			MediaHelper.handleImagePicked(this, page, data, getContentResolver());
		}
		if (requestCode == 1 && resultCode == 30) {
			MediaHelper.onPreviewResult(page, data);
		}
		// Result 40 closes a run of pages. Each level decrements "closePageSize", passes it on
		// while it stays above 0, and finishes while it is 0 or more. Starting at 3: this page
		// goes 3 to 2 and the next 2 to 1, each forwarding and finishing, and the third goes 1 to
		// 0 and finishes without forwarding. A missing extra gives -1, and nothing closes.
		if (requestCode == 1 && resultCode == 40) {
			int closePageSize = data.getIntExtra("closePageSize", 0);
			closePageSize--;
			if (closePageSize > 0) {
				data.putExtra("closePageSize", closePageSize);
				setResult(40, data);
			}
			if (closePageSize >= 0) {
				finish();
			}
		}
		// Like 40, a count of N finishes N pages, but 50 is also forwarded when the count reaches
		// 0. The page that then receives 0 goes to -1 and runs the "callbackfunction" script in
		// the page scope instead of finishing. For example, with 1 this page forwards 0 and
		// finishes, and its caller runs the callback.
		if (requestCode == 1 && resultCode == 50) {
			int closePageSize = data.getIntExtra("closePageSize", 0);
			closePageSize--;
			if (closePageSize >= 0) {
				data.putExtra("closePageSize", closePageSize);
				setResult(50, data);
				finish();
			} else {
				String callbackfunction = data.getStringExtra("callbackfunction");
				if (StringUtils.isNotEmpty(callbackfunction)) {
					try {
						page.getHost().evaluateString(page, callbackfunction, "callback_function", 0, null);
					} catch (Exception e) {
						ErrorReporter.report(page, e);
					}
				}
			}
		}
	}


	/**
	 * Runs the page's onload hook once the window is attached; with no page state nothing runs.
	 * Script errors go to ErrorReporter instead of escaping the callback.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An onload Function on the page state wins. Otherwise the page URL text goes to
		// callFunction as the onload code.
		PageView2 pf = page.getPageState();
		if (pf != null) {
			String footerText = pf.getPageUrl();
			// For an absent property, Rhino's getProperty returns Scriptable.NOT_FOUND, which
			// fails the instanceof test and leads to the text fallback.
			Object oldobj = ScriptableObject.getProperty(pf, "onload");
			if (oldobj instanceof Function) {
				// Called with the page as scope, the page state as this and no arguments.
				try {
					((Function) oldobj).call(page.getHost(), page, pf, new Object[0]);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(footerText)) {
				try {
					page.getHost().evaluateString(pf, footerText, "onload", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}
	}
	/**
	 * On the "index" or "home" page, back asks before quitting, and the page state's script picks
	 * the dialog. "delete" (exact case) gets an attachment-clearing checkbox, "forcedelete" (any
	 * case) gets a confirm that uses the clearing exit listener, and anything else gets a plain
	 * exit confirm. Other pages go back normally.
	 */
	@Override
	public void onBackPressed() {
		// A null xml name leaves the category as it is.
		if(page.getXmlName()!=null&&!"deafault".equalsIgnoreCase(page.getXmlName())){
			((MSMApplication) getApplication()).setCategory("default");
		}
		exiting = false;
		String pageName = page.getPageState().getPageName();
		String act = page.getPageState().getScript();
		if ("index".equals(pageName) || "home".equals(pageName)) {
			if ("delete".equals(act)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TabView.this).setTitle("退出").setMultiChoiceItems(new String[] { "是否清除附件" },
						new boolean[] { false }, new TabViewClearCacheCheckListener(this)).setPositiveButton("确定", new TabViewConfirmExitListener(this)).setNegativeButton("取消",
						new TabViewClearCacheCancelListener(this));
				builder.show();
			} else if ("forcedelete".equalsIgnoreCase(act)) {
				// A null negative listener makes Cancel simply dismiss the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(TabView.this).setTitle("退出").setMessage("确定要退出应用吗?")
				.setPositiveButton("确定", new TabViewClearCacheExitListener(this)).setNegativeButton("取消", null);
				builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(TabView.this).setTitle("退出").setMessage("确定要退出应用吗?")
				.setPositiveButton("确定", new TabViewExitClickListener(this)).setNegativeButton("取消", null);
				builder.show();
			}
		} else {
			super.onBackPressed();
		}

	}
	/**
	 * Hands the new configuration to the page state, if one exists.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PageView2 pageFrame = page.getPageState();
		if (pageFrame != null) {
			pageFrame.handleConfigChange(newConfig);
		}
	}

	/**
	 * Sets up the window, receivers, sensors and page, then lays out the extra views and the tabs.
	 * The order matters: the page must exist before the layout code reads its root view and title.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enters a Rhino context on this thread that onDestroy exits. Optimization level -1 makes
		// Rhino interpret scripts instead of compiling them to classes.
		Context action = Context.enter();
		action.setOptimizationLevel(-1);
		// Android requires window features to be requested before setContentView, which comes
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		XmppConfig xmppLisener = ((MSMApplication) getApplication()).getListener();
		// Only when an XMPP config with a non-empty secret exists: records the status bar height
		// and listens for phone-state and outgoing-call broadcasts until onDestroy.
		if(xmppLisener!=null&&StringUtils.isNotEmpty(xmppLisener.getSecret())){
			Rect frame = new Rect();
			TabView.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top edge of the visible frame is treated as the status bar height and shared
			// through StatusBarInfo.statusBarTop.
			int statusBarHeight = frame.top;
			StatusBarInfo.statusBarTop=statusBarHeight;
			phoneStateReceiver = new PhoneStateBroadCastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.PHONE_STATE");
			intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
			registerReceiver(phoneStateReceiver, intentFilter);
		}
		// Fetched here, while the listener is registered in onResume and removed in onPause and
		// onStop.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Paired with ActivityStack.removeActivity in onDestroy.
		ActivityStack.addActivity(this);
		// Listens for the "exitapp" broadcast, which exitReceiver handles, until onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("exitapp");
		registerReceiver(exitReceiver, intentFilter);
		// A missing extra leaves the field null.
		url = getIntent().getStringExtra("url");
		xml = getIntent().getStringExtra("xml");
		format = getIntent().getStringExtra("format");
		firstPage = getIntent().getStringExtra("firstPage");
		parameter = getIntent().getStringExtra("parameter");
		this.setContentView(R.layout.tabs);
		long start = System.currentTimeMillis();
		// createPage also runs the page script, so the root view, title and popup read below come
		// from that run.
		page = createPage(action);
		try {
			RelativeLayout tabRl = (RelativeLayout) findViewById(R.id.tabRl);
			RelativeLayout tabWidgetRl=(RelativeLayout) findViewById(R.id.tabWidgetRl);
			// A non-null firstPage together with a non-empty AppConstants.extraParam adds a search
			// button aligned bottom-right, and gives tabRl 40 px right and 80 px bottom padding.
			if(firstPage!=null&&StringUtils.isNotEmpty(AppConstants.extraParam)){
				LayoutParams reLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				tabRl.setPadding(0, 0, 40, 80);
				searchButton = new ImageButton(this);
				tabRl.addView(searchButton, reLayoutParams);
				searchButton.setBackgroundResource(R.drawable.searchservice);
				searchButton.setOnClickListener(new TabViewSearchClickListener(this));
			}
			else if(LayoutUtils.containsHtmlTag(this.xml, "pathmenu")){
				LayoutParams reLayoutParams = new LayoutParams(LayoutUtils.dpToPx(this,300), LayoutUtils.dpToPx(this,190));
				View child = this.page.getRootView();
				String width=this.page.getPageTitle();
				if("topleft".equals(width)){
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				}else if("topright".equals(width)){
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				}
				else if("bottomright".equals(width)){
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				}
				else if("bottomleft".equals(width)){
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				}else{
					reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					reLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				}
                // Only "bottomcenter" puts the view into tabWidgetRl; every other value puts it
                // into tabRl and then requests a new layout.
                if("bottomcenter".equals(width)){
                	if(child!=null){
                		
    					tabWidgetRl.addView(child,reLayoutParams);	
    				}
                }else{
                	if(child!=null){
    					tabRl.addView(child,reLayoutParams);		
    				}
                	tabRl.requestLayout();
                }
			}
		
		} catch (Exception e) {
			// A layout error is printed and onCreate goes on, without the extra view.
			e.printStackTrace();
		}
		Log.i("TabView.onCreate", "time:" + (System.currentTimeMillis() - start));
		// The page's popup is used first; if it is null, the XMPP config's panel is used when
		// present.
		this.pageMenu = page.getPopup();
		if (this.pageMenu == null) {
			XmppConfig listener = ((MSMApplication) getApplicationContext()).getListener();
			if (listener != null) {
				if (listener.getPanel() != null) {
					this.pageMenu = listener.getPanel();
				}
			}
		}
		// Tab setup errors are printed and do not stop onCreate.
		try {
			page.getPageState().getNavBar().setupTabs();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Adds one item per pageMenu child and uses the child's index as the item id, which
	 * onOptionsItemSelected relies on. An image name is decoded from the app's resource path;
	 * otherwise a non-zero icon resource is used; with neither, the item has no icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (pageMenu != null) {
			List<MenuItem3> subMenu = pageMenu.getChildren();
			if (subMenu.size() > 0) {
				for (int i = 0; i < subMenu.size(); i++) {
					MenuItem3 item = subMenu.get(i);
					MenuItem menuItem = menu.add(Menu.NONE, i, Menu.NONE, item.getLabel());
					if (StringUtils.isNotEmpty(item.getImageName())) {
						String path = PathUtils.getResPath(this) + item.getImageName();
						Bitmap bmp = BitmapFactory.decodeFile(path);
						BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
						menuItem.setIcon(bd);
					} else {
						if (item.getIconRes() != 0) {
							menuItem.setIcon(item.getIconRes());
						}
					}
				}
			}
		}
		return true;
	}
	/**
	 * Releases what onCreate and the page set up. A failure in one step of the outer try skips
	 * every later step; only the page state reset has its own catch.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registered only on the XMPP-secret path of onCreate, so it may be null.
		if (phoneStateReceiver != null) {
			unregisterReceiver(phoneStateReceiver);
		}
		try {
			page.recycleBitmaps();
			try {
				page.getPageState().reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//回收webview
			List<WebView> gifViews = page.getWebViews();
			if (gifViews != null && gifViews.size() > 0) {
				for (WebView webView : gifViews) {
					webView.destroy();
				}
			}
			//回收gifview
			List<GifView> loadingViews = page.getGifViews();
			if (loadingViews != null && loadingViews.size() > 0) {
				for (GifView gv : loadingViews) {
					gv.recycle();
				}
			}
			ActivityStack.removeActivity(this);
			unregisterReceiver(exitReceiver);
			// Pairs with Context.enter in onCreate; both run on the main thread.
			Context.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The item id is the child index set when the menu was built. The child's action is evaluated
	 * as script with the page as scope. Returns true only when an action exists (its errors are
	 * reported, not thrown); otherwise false lets default handling go on.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (pageMenu != null) {
			MenuItem3 clickedItem = (MenuItem3) pageMenu.getChildren().get(id);
			if (clickedItem != null) {
				String onClick = clickedItem.getAction();
				if (StringUtils.isNotEmpty(onClick)) {
					try {
						page.getHost().evaluateString(page, onClick, "onclick", 0, null);
					} catch (Exception e) {
						ErrorReporter.report(page, e);
					}
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Stops shake detection and removes this activity from the application's list before the
	 * page's onunload hook runs.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		((MSMApplication) getApplicationContext()).removeActivity(this);
		PageView2 pageFrame = page.getPageState();
		if (pageFrame != null) {
			// An onunload Function wins. Otherwise the header text is run as onunload code.
			Object obj = ScriptableObject.getProperty(pageFrame, "onunload");
			if (obj instanceof Function) {
				try {
					((Function) obj).call(page.getHost(), page, pageFrame, new Object[0]);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(pageFrame.getHeaderText())) {
				try {
					page.getHost().evaluateString(pageFrame, pageFrame.getHeaderText(), "onunload", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}
		super.onPause();
	}
	/**
	 * Rebuilds the menu only after loadMenu set menuDirty, clearing it first so the items are not
	 * added twice. The flag is then reset, so later openings keep the built menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (menuDirty && pageMenu != null) {
			menu.clear();
			List<MenuItem3> subMenu = pageMenu.getChildren();
			if (subMenu.size() > 0) {
				for (int i = 0; i < subMenu.size(); i++) {
					MenuItem3 item = subMenu.get(i);
					MenuItem menuItem = menu.add(Menu.NONE, i, Menu.NONE, item.getLabel());
					if (StringUtils.isNotEmpty(item.getImageName())) {
						String path = PathUtils.getResPath(this) + item.getImageName();
						Bitmap bmp = BitmapFactory.decodeFile(path);
						BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
						menuItem.setIcon(bd);
					} else {
						if (item.getIconRes() != 0) {
							menuItem.setIcon(item.getIconRes());
						}
					}
				}
			}
			menuDirty = false;
		}
		return true;
	}

	/**
	 * Starts shake detection, adds this activity to the application's list and runs the page's
	 * onactive hook.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Game rate delivers samples often enough for the 80 ms throttle in onSensorChanged.
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
		((MSMApplication) getApplicationContext()).addActivity(this);
		PageView2 pageFrame = page.getPageState();
		if (pageFrame != null) {
			String footerText = pageFrame.getFooterText();
			// An onactive Function wins. Otherwise the footer text is run as onactive code.
			Object obj = ScriptableObject.getProperty(pageFrame, "onactive");
			if (obj instanceof Function) {
				try {
					((Function) obj).call(page.getHost(), page, pageFrame, new Object[0]);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(pageFrame.getFooterText())) {
				try {
					page.getHost().evaluateString(pageFrame, footerText, "onactive", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}
	}

	/**
	 * Stops shake detection and runs the page's "inactive" hook before super.onStop.
	 */
	@Override
	protected void onStop() {
		sensorManager.unregisterListener(this);
		PageView2 pageState = page.getPageState();
		if (pageState != null) {
			String titleText = pageState.getTitleText();
			// An "inactive" Function wins. Otherwise the title text is run as inactive code.
			Object obj = ScriptableObject.getProperty(pageState, "inactive");
			if (obj instanceof Function) {
				try {
					((Function) obj).call(page.getHost(), page, pageState, new Object[0]);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			} else if (StringUtils.isNotEmpty(titleText)) {
				try {
					page.getHost().evaluateString(pageState, titleText, "inactive", 0, null);
				} catch (Exception e) {
					ErrorReporter.report(page, e);
				}
			}
		}
		super.onStop();
	}
	/**
	 * Builds the JsPage with the Rhino context from onCreate and copies the extras into it, with
	 * format as the pending result and parameter as the script name. It then publishes the page as
	 * the PageController instance and as the application's main view before runScript runs.
	 */
	private PageController createPage(Context action) {
		PageController pageContext = new JsPage(this, action);
		pageContext.setShouldFinish(true);
		pageContext.setUrl(url);
		pageContext.setXml(xml);
		pageContext.setPendingResult(format);
		pageContext.setScriptName(parameter);
		PageController.setInstance(pageContext);
		((MSMApplication) getApplication()).setMainView(pageContext);
		pageContext.runScript();
		return pageContext;
	}
	public PageController getPage() {
		return this.page;
	}
	/**
	 * Adopts the page's popup only when it has at least one child, and marks the menu to be
	 * rebuilt the next time it is prepared. A missing or empty popup leaves the current menu.
	 */
	public void loadMenu() {
		MenuComponent menuHolder = this.page.getPopup();
		if (menuHolder != null && menuHolder.getChildren().size() > 0) {
			pageMenu = menuHolder;
			menuDirty = true;
		}
	}
	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}
	/**
	 * The tag must be a decimal tab index, or Integer.parseInt throws NumberFormatException; for
	 * example, tag "2" gives the view of nav-bar tab 2.
	 */
	@Override
	public View createTabContent(String tag) {
		int index = Integer.parseInt(tag);
		return page.getPageState().getNavBar().getTab(index).getView();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	private  SensorManager sensorManager;
	private  Vibrator vibrator;
	/**
	 * Previous sample values and the time of the last check, all starting at zero. The first
	 * sample's interval, measured from time zero, is so large that its speed comes out near zero.
	 */
	private  float lastX = 0;
	private  float lastY = 0;
	private  float lastZ = 0;
	private  long lastShakeTime = 0;
	private  PhoneStateBroadCastReceiver phoneStateReceiver ;
	/**
	 * Detects shakes from accelerometer samples at least 80 ms apart; samples in between are
	 * dropped, not accumulated.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		// 每80毫秒检测一次
		long timeInterval = (curTime - lastShakeTime);
		if (timeInterval >= 80) {
			lastShakeTime = curTime;
			float x = event.values[0]; // 取得重力红速度上面的三个坐标轴的加速度
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			// Speed is the change vector's length per millisecond times 10000. A change of length
			// 30.4 over 80 ms gives 30.4 / 80 × 10000 = 3800, just enough to trigger.
			double speed = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ)) / timeInterval * 10000;
			// 达到指定速度时提示
			if (speed >= 3800) {
				// Vibrates for 500 ms, then sends message 10 to shakeHandler.
				vibrator.vibrate(500);
				Message msg = new Message();
				msg.what = 10;
				shakeHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Field initialisers run before onCreate, so this exists when it is registered there.
	 */
	private BroadcastReceiver exitReceiver = new TabViewFinishReceiver(this);
	/**
	 * The Handler is created with the activity on the main thread, so message 10 from
	 * onSensorChanged is handled there.
	 */
	Handler shakeHandler = new TabViewShakeHandler(this);
}
