package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.brinelin.msm.android.CaptureActivity;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.VideoActivity;
import cn.brinelin.msm.location.BootService;

/**
 * $phone and $service from page scripts: each page is opened the way the program opens one, a
 * PageView given the page document, and shows its result in the label msg.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScriptTest {

	private static PageView open(String script) {
		String xml = "<imag><page><contents><content><label id=\"msg\">-</label></content></contents></page><script>"
				+ script + "</script></imag>";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageView.class).putExtra("xml", xml);
		return Robolectric.buildActivity(PageView.class, intent).setup().get();
	}

	/** Runs the main looper until the page shows text, for up to 5 s. */
	private static boolean shows(PageView view, String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<String> shown = new ArrayList<String>();
			collect(view.getWindow().getDecorView(), shown);
			if (shown.contains(text)) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static void collect(View view, List<String> shown) {
		if (view instanceof TextView) {
			shown.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	@Test
	public void localStorageKeepsItemsAcrossPages() throws Exception {
		open("var s = $phone.localStorage(); s.clear(); s.setItem('user', 'bob'); s.setItem('tmp', 1);"
				+ " s.removeItem('tmp');");
		PageView next = open("var s = $phone.localStorage();"
				+ " $('msg').text = s.getItem('user') + ',' + s.length + ',' + s.key(0) + ',' + s.getItem('tmp');");
		assertTrue(shows(next, "bob,1,user,null"));
	}

	@Test
	public void transactionHandsRowsToTheCallback() throws Exception {
		PageView view = open("var db = $phone.openDatabase('notes');"
				+ " function run(sql, args, done) { db.transaction(function (tx) {"
				+ " tx.executeSql(sql, args, done, function (e) { $('msg').text = e; }); }); }"
				+ " run('create table note (title text, body text)', [], function () {});"
				+ " run('insert into note values (?, ?)', ['milk', '2 l'], function () {});"
				+ " run('select body from note where title = ?', ['milk'], function (rows) { $('msg').text = rows; });");
		assertTrue(shows(view, "[{\"body\":\"2 l\"}]"));
	}

	@Test
	public void socketDeliversWhatTheServerSends() throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final CountDownLatch scriptDone = new CountDownLatch(1);
		Thread echo = new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					scriptDone.await();
					out.println("hello");
					out.println("echo:" + in.readLine());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		echo.start();
		PageView view = open("var s = $phone.openSocket('127.0.0.1', " + server.getLocalPort() + ");"
				+ " s.onmessage = function (e) { if (e.data == 'hello') s.send('ping'); else $('msg').text = e.data; };");
		scriptDone.countDown();
		assertTrue(shows(view, "echo:ping"));
		server.close();
	}

	@Test
	public void startedIntentsCarryTheScriptsData() throws Exception {
		PageView view = open("$phone.call('10086'); $phone.sms('10086', {message: 'hi'});"
				+ " $phone.email('a@b.cn', {subject: 'Report'}); $phone.play('Clip', '/sdcard/clip.mp4');"
				+ " $phone.install('/sdcard/a.apk'); $phone.uninstall('com.example.a');"
				+ " $phone.barcode({complete: function (n) { $('msg').text = 'scanned ' + n; }});"
				+ " $phone.recordVideo({});");
		List<Intent> started = new ArrayList<Intent>();
		for (Intent next; (next = shadowOf(view).getNextStartedActivity()) != null;) {
			started.add(0, next);
		}
		assertEquals(Intent.ACTION_CALL, started.get(0).getAction());
		assertEquals("tel:10086", started.get(0).getDataString());
		assertEquals("smsto:10086", started.get(1).getDataString());
		assertEquals("hi", started.get(1).getStringExtra("sms_body"));
		Intent email = started.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("a@b.cn", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Report", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(VideoActivity.class.getName(), started.get(3).getComponent().getClassName());
		assertEquals("/sdcard/clip.mp4", started.get(3).getStringExtra("path"));
		assertEquals("file:///sdcard/a.apk", started.get(4).getDataString());
		assertEquals("application/vnd.android.package-archive", started.get(4).getType());
		assertEquals("package:com.example.a", started.get(5).getDataString());
		Intent scan = started.get(6);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.get(7).getAction());

		shadowOf(view).receiveResult(scan, 7, new Intent().putExtra("number", "QR_CODE:12345"));
		assertTrue(shows(view, "scanned QR_CODE:12345"));
	}

	@Test
	public void serviceParametersAndStart() throws Exception {
		PageView view = open("$service.setParameter('LOCATION_INTERVAL', '60');"
				+ " $('msg').text = $service.getParameter('LOCATION_INTERVAL'); $service.start();");
		assertTrue(shows(view, "60"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BootService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void createAccountAddsTheSyncAccount() throws Exception {
		open("$phone.createAccount('bob', 'secret');");
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		assertEquals("bob", accounts.getAccountsByType("cn.brinelin.msm.contactsync")[0].name);
	}

	@Test
	public void missingArgumentIsReportedAsAScriptError() throws Exception {
		PageView view = open("$phone.barcode();");
		assertNull(shadowOf(view).getNextStartedActivity());
		// PageLoader reports the script's error in a dialog
		CharSequence error = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
		assertTrue(error.toString(), error.toString().contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void dbgExplore() throws Exception {
		String[] scripts = {"$phone.camera({success: function (p) { $('msg').text = 'photo ' + p; }});",
			"$phone.recordSound({success: function (p) { $('msg').text = 'sound ' + p; }});",
			"var i = $phone.info(); $('msg').text = i.platform + ',' + i.model + ',' + i.screenSize + ',' + i.sdk;",
			"var b = $phone.openBluetooth();",
			"$phone.open('/sdcard/a.pdf');",
			"$phone.run('com.example.x');",
			"$phone.openEmail();",
			"$phone.locate({success: function (p) { $('msg').text = 'at ' + p.latitude; }, error: function () { $('msg').text = 'no fix'; }});"};
		for (String sc : scripts) {
			ShadowAlertDialog.reset();
			PageView v = open(sc);
			Thread.sleep(500);
			shows(v, "zzz-never");
			List<String> shown = new ArrayList<String>();
			collect(v.getWindow().getDecorView(), shown);
			System.out.println("DBG " + sc + "\n   shows " + shown);
			for (Intent n; (n = shadowOf(v).getNextStartedActivity()) != null;) System.out.println("   started " + n + " " + n.getExtras());
			if (ShadowAlertDialog.getLatestAlertDialog() != null) System.out.println("   dialog " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
	}
}
