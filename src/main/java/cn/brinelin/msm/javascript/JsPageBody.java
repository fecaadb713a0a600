/*
 * Exposes the script-visible Page object. Static jsFunction_ methods look up the calling page's
 * PageController from the scope with ViewHelper.getPage and pass navigation, picker and file
 * requests to it, while instance methods go to the inherited host. setInterval and setTimeout keep
 * their timers in two static maps keyed by the string form of a running counter, and the integer
 * they return is the handle that clearInterval and clearTimeout look up. reset cancels every timer
 * still held in both maps. The content, footer, header and title getters create their component on
 * first read and attach it, so later reads return the same object.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;

import app.bridge.PhonePlugin;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PageView2;
import cn.brinelin.msm.ui.MenuComponent;
import cn.brinelin.msm.ui.WidgetConfig;

import app.media.ViewHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class JsPageBody extends PageView2 {

	/**
	 * Last handle issued by setInterval. It is incremented before use, so the first handle is 1.
	 * It is static, so every JsPageBody instance shares it.
	 */
	static int intervalCounter = 0;

	/**
	 * Last handle issued by setTimeout. It is incremented before use, so the first handle is 1,
	 * and it is shared across instances like intervalCounter.
	 */
	static int timeoutCounter = 0;

	/**
	 * Maps the string form of an interval handle, such as "1", to its Timer. Entries are never
	 * removed here, so cancelled timers stay reachable.
	 */
	static Map intervals = new HashMap<String,Timer>();

	/**
	 * Maps the string form of a timeout handle to its one-shot Timer. Entries stay in the map
	 * after the timer fires or is cancelled.
	 */
	static Map timeouts = new HashMap<String, Timer>();

	@Override
	public String getClassName() {
		// The name under which scripts see this class.
		return "Page";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void jsFunction_about() {
		host.openAbout();
	}

	public void jsFunction_closeOthers() {
		host.finishOtherActivities();
	}

	/**
	 * With exactly one argument, the tab opens with true only when that argument is an object
	 * whose "root" equals "sdcard", ignoring case. Any other single value does nothing. Zero
	 * arguments, or two or more, open the tab with false.
	 */
	public static void jsFunction_attachment(Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			if (params[0] instanceof NativeObject) {
				String filetype = ViewHelper.getString((Map) params[0], "root");
				if ("sdcard".equalsIgnoreCase(filetype)) {
					pc.openFileDownloadTab(true);
				}
			}
		} else {
			pc.openFileDownloadTab(false);
		}
	}

	/**
	 * The handle is matched by its String.valueOf form against keys such as "3". An unknown
	 * handle, or any argument count other than one, is ignored. The timer is cancelled but stays
	 * in the map.
	 */
	public static void jsFunction_clearInterval(Context ai, Scriptable ctx,
			Object[] params, Function s) {
		if (params.length == 1) {
			String id = String.valueOf(params[0]);
			Timer timer = (Timer) intervals.get(id);
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Same lookup rules as clearInterval, applied to the timeouts map. A handle whose timer has
	 * already fired finds a timer that is already cancelled.
	 */
	public static void jsFunction_clearTimeout(Context ai, Scriptable ctx,
			Object[] params, Function s) {
		if (params.length == 1) {
			String id = String.valueOf(params[0]);
			Timer timer = (Timer) timeouts.get(id);
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Zero arguments call closePages(0). One string argument returns to the named parent. One
	 * non-string argument must be a Double, or the cast throws, and its truncated value is the
	 * count, so 2.9 closes 2. Two arguments pass a truncated Double count plus the string form of
	 * the second as the result. Three or more do nothing.
	 */
	public static void jsFunction_close(Context ai, Scriptable ctx, Object[] params,
			Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 0) {
			pc.closePages(0);
		} else if (params.length == 1) {
			if (params[0] instanceof String) {
				pc.returnToParent(String.valueOf(params[0]));
			} else {
				pc.closePages(((Double) params[0]).intValue());
			}
		} else if (params.length == 2) {
			int i = ((Double) params[0]).intValue();
			String x = String.valueOf(params[1]);
			pc.closePagesWithResult(i, x);
		}
	}


	/**
	 * The picker opens only for exactly one object argument, which is passed on with the page's
	 * context and the scope.
	 */
	public static void jsFunction_datePicker(Context ai, Scriptable ctx,
											 Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1 && params[0] instanceof NativeObject) {
			showDatePicker(pc.getContext(),pc, ctx, (NativeObject) params[0]);

		}
	}

	/**
	 * The scope is returned whether or not clearCacheAndCallback was called. It runs only when
	 * there is exactly one object argument.
	 */
	public static Object jsFunction_deleteAttachment(Context ai,
			Scriptable ctx, Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1 && params[0] instanceof NativeObject) {
			pc.clearCacheAndCallback(pc.getActivity(),pc, ctx, (NativeObject) params[0]);
		} 
		return ctx;
	}


	/**
	 * Only a single object argument reaches openFileBrowser, together with the activity, the page
	 * and the scope.
	 */
	public static Object jsFunction_browse(Context ai, Scriptable ctx,
										   Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1 && params[0] instanceof NativeObject) {
			openFileBrowser(pc.getActivity(),pc,ctx,(NativeObject)params[0]);
		}
		return ctx;
	}

	public static Object jsFunction_browseImage(Context ai, Scriptable ctx,
											   Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// The single argument is cast to NativeObject unchecked. Missing numeric keys default to 0.0,
		// and quality is truncated, e.g. 80.6 becomes 80.
		if (params.length == 1) {
			Function success=ViewHelper.getFunction((NativeObject) params[0],"complete");
			Double quality=ViewHelper.getDoubleOr((NativeObject) params[0],"quality",0.0);
			Double maxWidth=ViewHelper.getDoubleOr((NativeObject) params[0],"maxWidth",0.0);
			Double maxHeight=ViewHelper.getDoubleOr((NativeObject) params[0],"maxHeight",0.0);
			// The WidgetConfig is registered on the page with setTabState and filled before
			// pickImage starts. The rank takes quality, the min value takes maxWidth and the max
			// value takes maxHeight.
			WidgetConfig config =new WidgetConfig(pc);
			pc.setTabState(config);
			config.setProvider(ai);
			config.setListener(success);
			config.setConfig(ctx);
			config.setRank(quality.intValue());
			config.setMinValue(maxWidth.doubleValue());
			config.setMaxValue(maxHeight.doubleValue());
			PhonePlugin.pickImage(pc.getActivity());
		}
		return ctx;

	}


	public void jsFunction_logout(Object name) {
		host.openAndReturn(String.valueOf(name));
	}

	public static Object jsFunction_graffiti(Context ai, Scriptable ctx,
											 Object[] params, Function s) {
		// A single object argument opens the graffiti view. Anything else is ignored, and the
		// scope is returned either way.
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1 && params[0] instanceof NativeObject) {
			openGraffiti(pc.getActivity(),pc,ctx,(NativeObject)params[0]);
		}
		return ctx;

	}

	/**
	 * No argument, or one non-Boolean argument, navigates back with false. A single Boolean passes
	 * its own value. Two or more arguments do nothing.
	 */
	public static void jsFunction_home(Context ai, Scriptable ctx, Object[] params,
									   Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 0) {
			pc.navigateBack(false);
		} else if (params.length == 1) {
			if (params[0] instanceof Boolean) {
				pc.navigateBack(((Boolean) params[0]).booleanValue());
			} else {
				pc.navigateBack(false);
			}
		}
	}

	/**
	 * One argument opens a page by its string form without closing the current one. Two arguments
	 * open a link only when the second is an object; otherwise nothing happens.
	 */
	public static void jsFunction_open(Context ai, Scriptable ctx, Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			pc.openPageNoClose(String.valueOf(params[0]));
		} else if (params.length == 2) {
			String code = String.valueOf(params[0]);
			if (params[1] instanceof NativeObject) {
				pc.openLink(code, (NativeObject) params[1]);
			}
		}
	}

	/**
	 * The counter moves first, so the returned handle equals the map key. Without exactly two
	 * arguments the period stays 0 and the function stays null. The period is parsed from the
	 * argument's string form, so 500 or "500" gives 500 and 2.7 gives 2. A non-numeric string
	 * throws NumberFormatException.
	 */
	public static Object jsFunction_setInterval(Context ai, Scriptable ctx, Object[] params,
			Function s) {
		intervalCounter++;
		PageController pc = ViewHelper.getPage(ctx);
		int intervalTime = 0;
		Function intervalFunction = null;
		if (params.length == 2) {
			if (params[0] instanceof Function) {
				intervalFunction = (Function) params[0];
			}
			intervalTime = Double.valueOf(String.valueOf(params[1])).intValue();
		}
		CallbackHandler handler = new  CallbackHandler(intervalFunction, pc, ai, ctx);
		Timer timer = new Timer();
		try {
			// The first run always comes one second after scheduling, whatever the period.
			// Timer.schedule throws IllegalArgumentException when the period is not positive, for
			// example 0 when arguments are missing. The catch then cancels the new timer thread
			// and rethrows, so no handle is stored or returned for that counter value.
			timer.schedule(new DelayedMessageTask(handler), 1000,
					intervalTime);
		} catch (RuntimeException e) {
			timer.cancel();
			throw e;
		}
		intervals.put(String.valueOf(intervalCounter), timer);
		return Integer.valueOf(intervalCounter);
	}

	/**
	 * Each call gets its own Timer thread. Without exactly two arguments the delay is 0 and the
	 * function is null. A given delay is parsed from the argument's string form and truncated, as
	 * in setInterval.
	 */
	public static Object jsFunction_setTimeout(Context ai, Scriptable ctx, Object[] params,
			Function s) {
		final Timer timer = new Timer();
		timeoutCounter++;
		PageController pc = ViewHelper.getPage(ctx);
		Function timeoutFunction;
		int timeoutValue;
		if (params.length == 2) {
			timeoutFunction = null;
			if (params[0] instanceof Function) {
				timeoutFunction = (Function) params[0];
			}
			timeoutValue = Double.valueOf(String.valueOf(params[1])).intValue();
		} else {
			timeoutFunction = null;
			timeoutValue = 0;
		}
		// The ScriptTimerTask is wrapped instead of being scheduled directly. This lets the
		// finally block cancel this one-shot timer after the task runs, even if it throws, which
		// ends the timer thread.
		final TimerTask task = new ScriptTimerTask(timeoutFunction, pc,
				ai, ctx);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, timeoutValue);
		// The handle is stored only after schedule returns. A later clearTimeout then cancels an
		// already-cancelled timer, which Timer.cancel allows.
		timeouts.put(String.valueOf(timeoutCounter), timer);
		return Integer.valueOf(timeoutCounter);
	}

	/**
	 * Mirrors datePicker: the time picker opens only for exactly one object argument.
	 */
	public static void jsFunction_timePicker(Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1 && params[0] instanceof NativeObject) {
			showTimePicker(pc.getContext(),pc, ctx, (NativeObject) params[0]);

		}
	}


	/**
	 * Creates a new Waiting component on every call, with the argument as its only constructor
	 * argument.
	 */
	public JsWaiting jsFunction_waiting(Object text) {
		return (JsWaiting) ViewHelper.createComponentWithArgs(host, "Waiting", new Object[] { text }, JsWaiting.class);
	}

	public void jsFunction_setting() {
		host.openSettings();
	}

	public void jsFunction_source() {
		host.showSource();
	}

	/**
	 * Whatever findVisibleItem returns is cast to JsContent. When it is null, a new Content
	 * component is created and added as an item, so the next read finds it.
	 */
	public JsContent jsGet_content() {
		JsContent content = (JsContent) findVisibleItem();
		if (content == null) {
			content = (JsContent) ViewHelper.createComponent(getHost(), "Content", JsContent.class);
			this.addItem(content);
		}
		return content;
	}

	/**
	 * Created on first read and stored with setFooter, so every later read returns that same
	 * instance.
	 */
	public JsFooter jsGet_footer() {
		JsFooter footer = (JsFooter) getFooter();
		if (footer == null) {
			footer = (JsFooter) ViewHelper.createComponent(getHost(), "Footer", JsFooter.class);
			setFooter(footer);
		}
		return footer;
	}

	/**
	 * Same lazy pattern as the footer, stored with setHeader.
	 */
	public JsHeader jsGet_header() {
		JsHeader header = (JsHeader) getHeader();
		if (header == null) {
			header = (JsHeader) ViewHelper.createComponent(getHost(), "Header", JsHeader.class);
			setHeader(header);
		}
		return header;
	}

	/**
	 * The menu is kept on the host through getPopup and setPopup, not on the page. A JsMenu is
	 * created only when the host has none.
	 */
	public MenuComponent jsGet_menu() {
		MenuComponent menu = host.getPopup();
		if (menu == null) {
			menu = (MenuComponent) ViewHelper.createComponent(host, "Menu", JsMenu.class);
			host.setPopup(menu);
		}
		return menu;
	}

	public String jsGet_orientation() {
		return getOrientation();
	}

	public void jsSet_orientation(Object value) {
		setOrientation(String.valueOf(value));
	}

	public String jsGet_screen() {
		return getWindowMode();
	}

	/**
	 * The getter reads getWindowMode, while the setter passes the string form of the value to
	 * setFullscreen.
	 */
	public void jsSet_screen(Object value) {
		setFullscreen(String.valueOf(value));
	}

	/**
	 * Unlike the other getters, this one creates nothing. It returns getNavBar cast to JsTab.
	 */
	public JsTab jsGet_tabs() {
		return (JsTab) getNavBar();
	}

	/**
	 * Lazy like the header, but stored through setSideBar.
	 */
	public JsTitle jsGet_title() {
		JsTitle title = (JsTitle) getSideBar();
		if (title == null) {
			title = (JsTitle) ViewHelper.createComponent(getHost(), "Title", JsTitle.class);
			setSideBar(title);
		}
		return title;
	}

	public void jsFunction_refresh() {
		host.reloadPage();
	}

	/**
	 * Both notification methods cast the host activity's Application to MSMApplication. Starting
	 * calls startTimer and stopping calls disablePush.
	 */
	public void jsFunction_startNotificationService() {
		MSMApplication app = (MSMApplication) host.getActivity().getApplication();
		app.startTimer();
	}

	public void jsFunction_stopNotificationService() {
		MSMApplication app = (MSMApplication) host.getActivity().getApplication();
		app.disablePush();
	}

	/**
	 * Activities that are neither PageView nor TabView are left unchanged.
	 */
	public void jsFunction_updateMenu() {
		Activity act = host.getActivity();
		if (act instanceof PageView) {
			((PageView) act).refreshMenu();
		} else if (act instanceof TabView) {
			((TabView) act).loadMenu();
		}
	}

	/**
	 * Splits the host's script name on '&', so "a=1&b=2" gives ["a=1", "b=2"]. When
	 * StringUtils.isNotEmpty rejects the name, null is returned, not an empty array.
	 */
	public NativeArray jsFunction_parameters() {
		String args = host.getScriptName();
		NativeArray params = null;
		if (StringUtils.isNotEmpty(args)) {
			String[] array = args.split("[&]");
			params = new NativeArray(array);
		}
		return params;
	}

	// Cancels every pending interval and timeout timer.
	@Override
	public void reset() {
		// The maps are not cleared and the counters are not reset. Handles issued earlier still
		// resolve to their now-cancelled timers, and new handles continue from the old counter
		// values.
		if (intervals != null && intervals.size() > 0) {
			Collection values = intervals.values();
			Iterator<Timer> iterator = values.iterator();
			while (iterator.hasNext()) {
				Timer next = iterator.next();
				next.cancel();
			}
		}
		if (timeouts != null && timeouts.size() > 0) {
			Collection values = timeouts.values();
			Iterator<Timer> iterator = values.iterator();
			while (iterator.hasNext()) {
				Timer next = iterator.next();
				next.cancel();
			}
		}
	}
}
