package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.pnclient.PushService;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.ActivityStack;
import app.media.LayoutUtils;
import app.media.PathUtils;
import app.media.UrlResolver;
import net.ConnectionManager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Application-wide state for the download queue, push settings and location clients. The static
 * instance is set in onCreate, so code reading it before then gets null.
 */
public class MSMApplication extends Application {
	public LocationClient locationClient = null;
	private BDLocationListener locationListener;

	private RequestManager downloadManager;

	private XmppConfig listener;
	private String category = "default";
	private List locations = new ArrayList();
	private List observers = new ArrayList();
	private String currentUrl;
	private int currentPosition = 0;
	private String lastError = "no error occur";
	private PageController mainView;
	private Boolean pushEnabled;

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	ObservableValue taskManager = new ObservableValue();

	WindowManager windowManager;
	private List activities = new ArrayList();
	private RelativeLayout rootLayout;
	List pendingUrls = new ArrayList();
	ThreadDao threadDao = null;

	Activity topActivity = null;

	boolean enabled = true;

	static MSMApplication instance;

	public static MSMApplication getInstance() {
		return instance;
	}

	int downloadProgress;
	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Downloads on a background thread and shows the progress in the foreground.
	 */
	final void startDownload(WindowManager windowManager, RelativeLayout queue, ProgressBar bar, String url, String fileName, String path, Handler handler1) {
		// Sets the shared static UrlResolver.mode before the worker thread starts, so the download
		// runs in that mode. Every other caller of UrlResolver sees the same value.
		UrlResolver.mode = 2;
		new Thread(new DownloadRunnable(this, bar, url, path, handler1, queue, windowManager)).start();
	}

	/**
	 * Works on the head of pendingUrls. The queue must be non-empty here, or get(0) throws.
	 */
	private void buildProgressWindow() {
		String url = (String) pendingUrls.get(0);
		String fileName = FileUtils.getFileName(url);
		String path = PathUtils.getAttachmentPath(this) + "/" + fileName;

		setRootLayout(new RelativeLayout(this));
		getRootLayout().setGravity(Gravity.CENTER_HORIZONTAL);

		ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		bar.setProgressDrawable(getResources().getDrawable(R.drawable.progaressbar));
		bar.setVisibility(View.VISIBLE);
		bar.setMax(100);
		// Only the first stored thread row for this URL is used to restore progress.
		List list = threadDao.queryByUrl(url);
		if (list.size() > 0) {
			DownloadRunner runner = (DownloadRunner) list.get(0);
			// Worked example: startPos 0, endPos 1000 and finished 250 gives 25%. When finished
			// equals endPos, progress restarts at 0.
			int downloadedSize = runner.getEndPos() - runner.getStartPos();
			int originalSize = runner.getFinished();
			int realFinished = originalSize == runner.getEndPos() ? 0 : originalSize;
			if (realFinished > 0) {
				int p = (int) (((double) realFinished / downloadedSize) * 100);
				bar.setProgress(p);
			} else {
				bar.setProgress(0);
			}
		} else {
			bar.setProgress(0);
		}

		int progressHeight = LayoutUtils.dpToPx(this, 20);

		getRootLayout().addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight));

		TextView view = new TextView(this);
		view.setVisibility(TextView.VISIBLE);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setText("正在下载文件 ...");

		getRootLayout().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setRootLayout(rootLayout);
		WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// A system-alert window stays on screen above other apps. It needs the system-alert-window
		// permission.
		lp2.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		lp2.format = 1;

		// The window is only as tall as the bar, so the status text shares that 20dp strip.
		lp2.height = progressHeight;

		lp2.gravity = Gravity.BOTTOM;
		lp2.setTitle("Load Average");
		// The window takes no touches and no focus, so input goes to whatever is underneath.
		lp2.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		setWindowManager((WindowManager) getApplicationContext().getSystemService("window"));
		getWindowManager().addView(getRootLayout(), lp2);
		setWindowManager(this.windowManager);

		startDownload(getWindowManager(), getRootLayout(), bar, url, fileName, path, new Handler());

	}

	/**
	 * Makes sure the attachment directory exists, then asks to start a download only while some
	 * activity is alive. If the activity stack is empty, the previously remembered topActivity is
	 * used. If no usable activity is found, the URL stays queued without starting.
	 */
	private void startDownloadTask() {
		String url = (String) pendingUrls.get(0);
		String fileName = FileUtils.getFileName(url);
		String path = PathUtils.getAttachmentPath(this) + "/" + fileName;
		File dirFile = new File(FileUtils.getDirPath(path));
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		List activities = ActivityStack.activities;
		if (activities.size() > 0) {
			topActivity = (Activity) activities.get(activities.size() - 1);
		}
		if (topActivity != null && !topActivity.isFinishing()) {
			new DownloadDialogState(this, url, path, fileName).execute((Void) null);
		}
	}

	public void startTimer() {
		// The first run is after 1 s, then every 30 min (30 * 60 * 1000 = 1,800,000 ms). Each call
		// creates a new Timer, so repeated calls run heartbeats side by side.
		new Timer().schedule(new HeartbeatTask(this), 1000, 30 * 60 * 1000);
	}

	/**
	 * Tells the user that the push server stays out of reach. It runs on the reconnecting thread,
	 * so the dialog is a system alert window like the app's other overlays. Closing it quits that
	 * thread's looper, so the thread ends.
	 */
	public void showConnectionFailedDialog() {
		final Looper looper = Looper.myLooper();
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("推送服务")
				.setMessage("无法连接推送服务器，请稍后再试。").setPositiveButton("确定", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						looper.quit();
					}
				}).create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	public void setRootLayout(RelativeLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public void setListener(XmppConfig listener) {
		this.listener = listener;
	}

	public void setMainView(PageController mainView) {
		this.mainView = mainView;
	}

	public void setLocationListener(BDLocationListener locationListener) {
		this.locationListener = locationListener;
	}

	public void setPushEnabled(Boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	/**
	 * Queues a URL unless an equal one is already pending. Returns true only when it was added. A
	 * null url throws on equals.
	 */
	public boolean addUrl(String url) {
		boolean flag = true;
		for (Iterator iterator = pendingUrls.iterator(); iterator.hasNext(); ) {
			String str = (String) iterator.next();
			if (url.equals(str)) {
				flag = false;
				break;
			}
		}
		if (flag) {
			pendingUrls.add(url);
		}
		return flag;
	}

	/**
	 * Stores push_toggle=false before stopping the service, so the switch stays off on the next
	 * start.
	 */
	public void disablePush() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		boolean push = prefs.getBoolean("push_toggle", true);
		if (push) {
			prefs.edit().putBoolean("push_toggle", false).commit();
		}

		Log.d("MSMApplication", "[Push] 关闭 NotificationService");
		if (pushService != null) {
			pushService.disable();
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void setCategory(String category) {
		this.category = category;
		// Also hands the category to SharedState as its path, which keeps the two in step.
		SharedState sharedState = SharedState.getInstance();
		sharedState.setPath(category);
	}

	public void setLastError(String lastError) {
		this.lastError = lastError;
	}

	public List getPendingUrls() {
		return pendingUrls;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public ObservableValue getTaskManager() {
		return taskManager;
	}

	/**
	 * A download starts only when the queue holds exactly one URL, that is, the one just added.
	 * Later URLs wait in the queue.
	 */
	public void startIfFirst() {
		int length = pendingUrls.size();
		if (length == 1) {
			startDownloadTask();
		}
	}

	public void showProgress() {
		buildProgressWindow();
	}

	public String getCategory() {
		return category;
	}

	public XmppConfig getListener() {
		return listener;
	}

	public RequestManager getDownloadManager() {
		return downloadManager;
	}

	public BDLocationListener getLocationListener() {
		return locationListener;
	}

	public List getLocations() {
		return locations;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public PageController getMainView() {
		return mainView;
	}

	@Override
	public void onCreate() {
		Log.v("BMapApiDemoApp", "onCreate");
		locationClient = new LocationClient(this);

		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// threadDao must exist before any download or progress window reads it.
		threadDao = new ThreadDao(getApplicationContext());
		instance = this;
		mapManager = new BMapManager(this);
		mapManager.init(mapKey, new MapListener());
		mapManager.getLocationManager().setNotifyInternal(10, 5);
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onCreate();

		// Runs after super.onCreate so the application context is fully set up.
		ConnectionManager.getInstance().init(getApplicationContext());

		downloadManager = new RequestManager(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Low memory turns push off and persists that choice, overriding the user's setting.
		disablePush();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	public BMapManager mapManager = null;
	public String mapKey = "YOUR_BAIDU_MAP_KEY";
	public LocationManager locationManager = null;


	public String getCurrentUrl() {
		return currentUrl;
	}

	public Boolean getPushEnabled() {
		return pushEnabled;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public List getObservers() {
		return observers;
	}

	PushService pushService;
	String fileName;
}
