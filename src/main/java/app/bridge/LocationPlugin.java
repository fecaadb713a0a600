/*
 * Lets page scripts configure and control background location tracking. Settings are written to
 * the private "config" SharedPreferences file, which the start and stop methods also update
 * through the serviceFlag boolean. saveLocationConfig stores a whole settings map and, when
 * autoLocation is "true", stops the location services before sending the custom MYLOCATION
 * broadcast. stopLocationService also shuts down the application's shared Baidu LocationClient.
 */
package app.bridge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.location.BootService;
import cn.brinelin.msm.location.CacheProperties;
import cn.brinelin.msm.location.LocationService;
import cn.brinelin.msm.location.LocatorService;
import cn.brinelin.msm.ui.PageController;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import app.media.ViewHelper;

import java.util.Map;

/**
 * 打开插件Service。
 * 
 *
 */
public class LocationPlugin extends ScriptableObject
{

	protected org.mozilla.javascript.Context			bridge;

	protected PageController	pageContext;

	protected Activity			activity;

	/**
	 * Called when a script constructs the object; caches the page, its activity and its script
	 * host.
	 */
	public void jsConstructor()
	{
		pageContext = ViewHelper.getPage(this);
		activity = pageContext.getActivity();
		bridge = pageContext.getHost();
	}

	@Override
	public String getClassName()
	{
		return "Service";
	}

	/**
	 * 存储定位设置。
	 * 
	 * @param activity
	 *            处理RequestCode
	 * @param pageController
	 *            控制器对象
	 * @param args
	 *            虚拟机
	 * @param params
	 *            参数
	 */
	public static void saveLocationConfig(Activity activity, PageController pageController,
											Scriptable args, Map params)
	{

		Context context = pageController.getContext();
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();

		// startTime and endTime must be "HH:MM" strings; parseTimeOfDay splits each into the hour
		// and minute ints stored below.
		String startTime = ViewHelper.getString(params, "startTime");
		String endTime = ViewHelper.getString(params, "endTime");

		int[] start_time = parseTimeOfDay(startTime);// 12:30
		int[] end_time = parseTimeOfDay(endTime);// 18:40

		String autoLocation = ViewHelper.getString(params, "autoLocation");
		String provider = ViewHelper.getString(params, "provider");
		String userValue = ViewHelper.getString(params, "uservalue");
		String local_interval = ViewHelper.getString(params, "location_interval");
		String interval = ViewHelper.getString(params, "interval");

		editor.putString("provider", provider);
		editor.putString("auto_location", autoLocation);
		editor.putString("uservalue", userValue);
		editor.putString("location_interval", local_interval);
		editor.putInt("start_hour", start_time[0]);
		editor.putInt("start_minute", start_time[1]);
		editor.putInt("end_hour", end_time[0]);
		editor.putInt("end_minute", end_time[1]);
		editor.putString("interval", interval);
		// commit writes synchronously, so the new values are on disk before the broadcast below is
		// sent.
		editor.commit();

		// Only the exact lowercase "true" triggers the restart; any other value, including "TRUE",
		// just saves the settings.
		if ("true".equals(autoLocation))
		{
			stopLocationService(pageController);
			Intent myIntent = new Intent();
			myIntent.setAction("android.intent.action.MYLOCATION");
			context.sendBroadcast(myIntent);
		}
	}

	/**
	 * 定位参数设置。
	 * 
	 * @param activity
	 *            处理RequestCode
	 * @param pageController
	 *            控制器对象
	 * @param args
	 *            虚拟机
	 * @param params
	 *            参数
	 */
	public static void setLocationOption(Activity activity, PageController pageController,
											Scriptable args, Object[] params)
	{
		Context context = pageController.getContext();
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();

		// params[0] selects the key case-insensitively, e.g. "location_provider" writes params[1]
		// to "provider"; an unrecognised key leaves the preferences untouched. params[1] is stored
		// through String.valueOf, so a null becomes the text "null".
		if ("LOCATION_PROVIDER".equalsIgnoreCase(String.valueOf(params[0])))
		{
			editor.putString("provider", String.valueOf(params[1]));
			editor.commit();
		}
		else if ("LOCATION_INTERVAL".equalsIgnoreCase(String.valueOf(params[0])))
		{
			editor.putString("location_interval", String.valueOf(params[1]));
			editor.commit();
		}
		else if ("LOCATION_PARAMETERS".equalsIgnoreCase(String.valueOf(params[0])))
		{
			editor.putString("uservalue", String.valueOf(params[1]));
			editor.commit();
		}
		else if ("LOCATION_FORCE".equalsIgnoreCase(String.valueOf(params[0])))
		{
			editor.putString("force", String.valueOf(params[1]));
			editor.commit();
		}

	}

	/**
	 * 启动service。
	 * 
	 * @param pageController
	 *            控制器对象
	 */
	public static void startLocationService(PageController pageController)
	{

		Context context = pageController.getContext();
		Intent intent = new Intent(context, BootService.class);
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = config.edit();
		// The flag is committed before startService, so it is already persisted when the start
		// request is issued.
		editor.putBoolean("serviceFlag", true);
		editor.commit();
		context.startService(intent);
	}

	/**
	 * 停止service。
	 * 
	 * @param pageController
	 *            控制器对象
	 */
	public static void stopLocationService(PageController pageController)
	{

		Context context = pageController.getContext();
		Activity activity = pageController.getActivity();
		Intent bootService = new Intent(context, BootService.class);
		Intent locatorService = new Intent(context, LocatorService.class);
		Intent locationService = new Intent(context, LocationService.class);
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = config.edit();
		// The flag is cleared first, as in startLocationService; all three service classes are
		// then stopped whichever of them is running, since stopService on a service that is not
		// running does nothing.
		editor.putBoolean("serviceFlag", false);
		editor.commit();
		context.stopService(bootService);
		context.stopService(locatorService);
		context.stopService(locationService);

		MSMApplication application = (MSMApplication)activity.getApplication();
		LocationClient locationClient = application.locationClient;
		BDLocationListener bdListener = application.getLocationListener();
		// The shared client is unregistered and stopped only when it reports being started, so
		// repeated stops leave it alone.
		if (locationClient.isStarted())
		{
			locationClient.unRegisterLocationListener(bdListener);
			locationClient.stop();
		}

		String location_way = CacheProperties.getProvider(context);

		// This branch runs only when the cached provider name contains "gps"; it sends a one-shot
		// PendingIntent broadcast to the system settings widget provider, and a cancelled intent
		// is only logged.
		if (location_way.contains("gps"))
		{
			// 关闭GPS功能
			Intent intent = new Intent();

			intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			intent.setData(Uri.parse("custom:3"));

			try
			{
				PendingIntent.getBroadcast(context, 0, intent, 0).send();

			}
			catch (PendingIntent.CanceledException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 预处理时间。
	 * 
	 * @param timeOfDay
	 *            时间(HH:MM)
	 * @return 小时和分钟
	 */
	private static int[] parseTimeOfDay(String timeOfDay)
	{
		// Splits on ":" and parses both parts, e.g. "12:30" gives {12, 30}; input without a colon
		// throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, which
		// leave saveLocationConfig before anything is committed.
		String[] chunks = timeOfDay.split(":");
		return new int[] { Integer.parseInt(chunks[0]), Integer.parseInt(chunks[1]) };
	}
}
