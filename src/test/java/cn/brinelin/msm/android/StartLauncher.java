package cn.brinelin.msm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host's part of a start (README's start command, run by surefire: -Dtest=StartLauncher,
 * keyword from -Dkeyword, default "sample"). It starts stubs/server and points the program at it,
 * creates the launcher activity, runs the main looper, starts each activity and service the program
 * asks for and prints what each screen shows. The user's part: the keyword typed into the search, a
 * tap on the first result, and on the notification that comes within -Dpush.wait seconds. The
 * program's own classes do the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class,
		RealTabActivityShadow.NoSandbox.class, RealMovieShadow.class, RealMovieShadow.Sleep.class})
public class StartLauncher {
	public static Process server;
	/**
	 * The device's id, new each run, which is its push account; the services running, by class name.
	 */
	public static String device;
	public static Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

	@Test
	public void start() throws Exception {
		startServer();
		try {
			Activity last = run(System.getProperty("keyword", "sample"));
			File res = new File(last.getFilesDir(), "default/res");
			System.out.println("== synced resources in " + res);
			printFiles(res, "");
			Notification notification = nextNotification(Integer.getInteger("push.wait", 0));
			if (notification != null) {
				notification.contentIntent.send();
				follow(last);
			}
		} finally {
			server.destroy();
		}
	}

	/**
	 * Starts stubs/server on a free port, serving the data folder given (stubs/server if none; its log
	 * goes to this output), and sets the program's server address to its search URL.
	 */
	public static void startServer(String... data) throws IOException {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", "0",
				data.length > 0 ? data[0] : "stubs/server")
				.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		String line = out.readLine();
		while (line != null && !line.startsWith("listening on ")) {
			line = out.readLine();
		}
		if (line == null) {
			throw new IOException("stubs/server did not start");
		}
		System.out.println("[server] " + line);
		AppConstants.serverUrl = line.substring("listening on ".length()) + "/platform/admin/company/reply";
		Thread log = new Thread() {
			public void run() {
				try {
					for (String l; (l = out.readLine()) != null;) {
						System.out.println("[server] " + l);
					}
				} catch (IOException e) {
					// the server has ended
				}
			}
		};
		log.setDaemon(true);
		log.start();
	}

	/**
	 * Searches for keyword, taps the first result (if any) and follows the started activities.
	 * Returns the last activity created.
	 */
	public static Activity run(String keyword) throws Exception {
		services.clear();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(device = "device" + System.currentTimeMillis());
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		show(search);
		((EditText) search.findViewById(R.id.search_src_text)).setText(keyword);
		System.out.println(">> search for \"" + keyword + "\"");
		search.findViewById(R.id.search_go_btn).performClick();
		// the looper runs as the search thread starts, as on a device, so its first message (clear
		// the results, show progress) comes before the reply fills the results
		while (search.progressBar.getVisibility() != View.VISIBLE && search.resultList.getAdapter() == null
				&& ShadowToast.getLatestToast() == null) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.progressBar.getVisibility() != View.VISIBLE && search.results != null
						|| ShadowToast.getLatestToast() != null;
			}
		});
		show(search);
		ListView list = search.resultList;
		if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
			return search;
		}
		System.out.println(">> tap \"" + list.getAdapter().getItem(0) + "\"");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return follow(search);
	}

	/**
	 * Creates each activity the program starts and shows it. Returns the last one (current if none).
	 */
	public static Activity follow(Activity current) throws Exception {
		for (Intent next; (next = nextStartedActivity()) != null;) {
			current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			show(current);
		}
		return current;
	}

	/**
	 * The next activity the program started, waiting while its threads work and starting the
	 * services it asks for; null once nothing more is started for 5 s.
	 */
	static Intent nextStartedActivity() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				startServices();
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * As the system does: creates a service asked for that is not running, then hands it the intent.
	 */
	static void startServices() throws Exception {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0).serviceInfo.name;
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
			}
			services.get(name).withIntent(i).startCommand(0, 0);
		}
	}

	/**
	 * The first notification posted within the given seconds, printed; null if none.
	 */
	public static Notification nextNotification(int seconds) throws Exception {
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (seconds > 0) {
			System.out.println(">> waiting " + seconds + " s for a notification to " + device);
		}
		for (int i = 0; i < seconds && shadowOf(manager).size() == 0; i += 5) {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(manager).size() > 0;
				}
			});
		}
		if (shadowOf(manager).size() == 0) {
			return null;
		}
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		System.out.println("== notification " + n.extras.get(Notification.EXTRA_TITLE) + ": "
				+ n.extras.get(Notification.EXTRA_TEXT));
		return n;
	}

	/**
	 * Runs the main looper until done says so, for up to 5 s.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * As the user: taps the view showing text, or the nearest view around it that takes taps.
	 */
	public static void tap(Activity activity, String text) throws Exception {
		View view = find(activity.getWindow().getDecorView(), text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		waitFor(() -> true);
	}

	/** Whether the activity shows text within 5 s. */
	public static boolean shows(Activity activity, String text) throws Exception {
		waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
		return find(activity.getWindow().getDecorView(), text) != null;
	}

	/** The text view showing text, or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Prints what the activity shows, the latest dialog and toast.
	 */
	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		List<String> shown = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), shown);
		for (String line : shown) {
			System.out.println("  " + line);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * What the view tree shows: each text view's text (its hint when empty) and each web page.
	 */
	public static void collect(View view, List<String> shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (value != null && value.length() > 0) {
				shown.add(view.getClass().getSimpleName() + ": " + value);
			}
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			shown.add("WebView: " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("\\s+", " "));
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
			shown.add("WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), shown);
			}
		}
	}

	static void printFiles(File dir, String prefix) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				printFiles(f, prefix + f.getName() + "/");
			} else {
				System.out.println("  " + prefix + f.getName() + " (" + f.length() + " bytes)");
			}
		}
	}
}
