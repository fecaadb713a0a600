package cn.brinelin.msm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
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
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part of a start (README's start command, run by surefire: -Dtest=StartLauncher,
 * keyword from -Dkeyword, default "sample"). It starts stubs/server and points the program at it,
 * creates the launcher activity, runs the main looper, starts each activity the program asks for
 * and prints what each screen shows. The user's part: the keyword typed into the search and a tap
 * on the first result. The program's own classes do the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabActivityShadow.class)
public class StartLauncher {
	static Process server;

	@Test
	public void start() throws Exception {
		startServer();
		try {
			Activity last = run(System.getProperty("keyword", "sample"));
			File res = new File(last.getFilesDir(), "default/res");
			System.out.println("== synced resources in " + res);
			printFiles(res, "");
		} finally {
			server.destroy();
		}
	}

	/**
	 * Starts stubs/server on a free port (its log goes to this output) and sets the program's
	 * server address to its search URL.
	 */
	static void startServer() throws IOException {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", "0")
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
	static Activity run(String keyword) throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		show(search);
		((EditText) search.findViewById(R.id.search_src_text)).setText(keyword);
		System.out.println(">> search for \"" + keyword + "\"");
		search.findViewById(R.id.search_go_btn).performClick();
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
		Activity current = search;
		for (Intent next; (next = nextStartedActivity()) != null;) {
			current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			show(current);
		}
		return current;
	}

	/**
	 * The next activity the program started, waiting while its threads work; null once nothing
	 * more is started for 5 s.
	 */
	static Intent nextStartedActivity() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * Runs the main looper until done says so, for up to 5 s.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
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
	static void collect(View view, List<String> shown) {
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
