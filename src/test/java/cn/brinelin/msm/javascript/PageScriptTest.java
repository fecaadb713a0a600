package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.media.PathUtils;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;
import cn.brinelin.msm.ui.BaseViewWidget;
import cn.brinelin.msm.ui.PageController;

/**
 * Page scripts and $http on the pages of stubs/server, reached through the start.
 */
@RunWith(RobolectricTestRunner.class)
public class PageScriptTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	static Object js(PageController page, String code) {
		return page.getHost().evaluateString(page, code, "test", 1, null);
	}

	static View view(PageController page, String id) {
		return ((BaseViewWidget) page.getPageByKey(id)).getContentView();
	}

	/**
	 * Runs code on a thread of its own with a looper, as the page's thread on a device, where the
	 * nested loop of confirm and alert waits for the dialog; taps the dialog's OK. Returns the
	 * dialog's title and message and the script's value.
	 */
	static String answerDialog(final PageController page, final String code) throws Exception {
		final Object[] value = new Object[1];
		final Looper[] looper = new Looper[1];
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Thread thread = new Thread() {
			public void run() {
				Looper.prepare();
				looper[0] = Looper.myLooper();
				org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
				cx.setOptimizationLevel(-1);
				value[0] = js(page, code);
				org.mozilla.javascript.Context.exit();
			}
		};
		thread.start();
		AlertDialog dialog = null;
		for (int i = 0; i < 100 && (dialog == null || dialog == before || !dialog.isShowing()); i++) {
			Thread.sleep(50);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		String shown = shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
		// tapped on the dialog's own thread, as a device delivers the tap
		final View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		new Handler(looper[0]).post(() -> ok.performClick());
		thread.join(5000);
		return shown + "=" + value[0];
	}

	@Test
	public void scriptsBuildAndChangeTheirPage() throws Exception {
		Activity activity = StartLauncher.run("脚本");
		PageController page = ((PageView) activity).getPage();

		// onload ran; the script's widgets (made with $C and from a template) are shown
		assertEquals("页面已加载", js(page, "$('loaded').text"));
		List<String> shown = new ArrayList<String>();
		StartLauncher.collect(activity.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("Button: 新按钮") && shown.contains("TextView: 模板标签"));
		// onclick: text, css, animate, transition and hint
		view(page, "go").performClick();
		assertEquals("已点击", js(page, "$('state').text"));
		assertEquals(Color.RED, ((TextView) view(page, "state")).getCurrentTextColor());
		assertNotNull(page.getPageByKey("go").getView().getAnimation());
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// a function set as onclick from the script, and onchange
		view(page, "made").performClick();
		assertEquals("新按钮被点击", js(page, "$('state').text"));
		((EditText) view(page, "word")).setText("abc");
		assertEquals("输入：abc", js(page, "$('state').text"));
		// confirm and alert wait for the user's answer
		assertEquals("确认|确定吗？=true", answerDialog(page, "confirm('确定吗？')"));
		assertEquals("结果|已确定=after", answerDialog(page, "alert('结果|已确定'); 'after'"));
		// exit ends the screens and the process (here refused, so that the test goes on)
		final int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission perm) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			view(page, "quit").performClick();
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void httpGetPostUploadAndDownload() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = StartLauncher.run("网络");
		final PageController page = ((PageView) activity).getPage();

		view(page, "get").performClick();
		view(page, "post").performClick();
		final File file = new File(activity.getFilesDir(), "default/res/data/readme.txt");
		js(page, "upload('" + file + "')");
		view(page, "down").performClick();
		final File saved = new File(PathUtils.getAttachmentPath(activity), "readme.txt");
		StartLauncher.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"未上传".equals(js(page, "$('sent').text")) && saved.length() == file.length();
			}
		});

		// the server's answers, computed from what each call sent
		assertEquals("GET {word=你好}", js(page, "$('got').text"));
		assertEquals("POST {word=再见}", js(page, "$('posted').text"));
		assertEquals("已上传", js(page, "$('sent').text"));
		File stored = new File("stubs/server/sample/uploads/readme.txt");
		assertTrue(Files.readAllBytes(stored.toPath()).length == file.length() && stored.delete());
		stored.getParentFile().delete();
		assertTrue(saved.isFile());
	}
}
