package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.brinelin.msm.android.CaptureActivity;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;
import cn.brinelin.msm.android.VideoActivity;
import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.location.BootService;
import cn.brinelin.msm.location.CacheProperties;

/**
 * $phone and $service from page scripts. What needs the app server and Main (device info, the
 * app's storage over page changes, $phone.run) goes through the start to stubs/server's device page.
 * Otherwise a page is opened the way the program opens one, a PageView given the page document; it
 * shows results in the label msg, and its button Go runs the script's go(). The test plays the
 * device: results of started activities, the peers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScriptTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	private static PageView open(String script) {
		String xml = "<imag><page><contents><content current=\"true\"><label id=\"msg\">-</label><button onclick=\"go()\">Go</button>"
				+ "</content></contents></page><script>" + script + "</script></imag>";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageView.class).putExtra("xml", xml);
		return Robolectric.buildActivity(PageView.class, intent).setup().get();
	}

	/** Taps the link or button with that text and follows the activities that starts; returns the last. */
	private static Activity tap(Activity page, String text) throws Exception {
		StartLauncher.tap(page, text);
		return StartLauncher.follow(page);
	}

	/** The activities the page started, in order. */
	private static List<Intent> started(Activity page) {
		List<Intent> started = new ArrayList<Intent>();
		for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null;) {
			started.add(0, next);
		}
		return started;
	}

	/** The device's media store: scans a file to its own uri; every uri is the recording /sdcard/rec.3gp, the first of its audio. */
	public static class MediaStand extends ContentProvider {
		static final List<String> audio = new ArrayList<String>(Arrays.asList("/sdcard/rec.3gp"));

		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Audio.Media.DATA });
			for (String path : audio) {
				rows.addRow(new Object[] { path });
			}
			return rows;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void devicePageKeepsStorageAndRowsAcrossVisits() throws Exception {
		Activity index = StartLauncher.run("sample");
		Activity device = tap(index, "设备");
		// DeviceInfo as Main set it up: the chosen app's codes
		assertTrue(StartLauncher.shows(device, "android " + Build.MODEL + " " + DeviceInfo.getInstance().getScreenSize() + " sampleapp/00000100"));
		assertTrue(StartLauncher.shows(device, "第 1 次打开"));
		device.finish();
		device = tap(index, "设备");
		assertTrue(StartLauncher.shows(device, "第 2 次打开"));
		assertTrue(StartLauncher.shows(device, "笔记：[{\"n\":\"2\"}]"));
	}

	@Test
	public void aFailedStatementCallsOnlyItsErrorFunction() throws Exception {
		PageView page = open("$phone.openDatabase('checks').transaction(function (tx) {"
				+ " function put(t) { $('msg').text = $('msg').text + ' ' + t; }"
				+ " tx.executeSql('insert into missing values (1)', [], function () { put('ok'); }, put);"
				+ " tx.executeSql('SELECT ? AS n', [2], put, put); });");
		// numbers bind as text, and an upper-case query still answers its rows
		assertTrue(StartLauncher.shows(page, "- error [{\"n\":\"2\"}]"));
	}

	@Test
	public void runOpensThePageAppTheServerDescribes() throws Exception {
		Activity device = tap(StartLauncher.run("sample"), "设备");
		Activity app = tap(device, "运行脚本应用");
		// the first page of the app 00000104 (page/scripts.xml) with its resources
		assertTrue(StartLauncher.shows(app, "页面已加载"));
		assertTrue(new File(app.getFilesDir(), "脚本应用/res/images/logo.png").isFile());
	}

	@Test
	public void socketEchoReachesTheScript() throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final CountDownLatch scriptDone = new CountDownLatch(1);
		new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					scriptDone.await();
					out.println("hello");
					out.println("echo:" + new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		PageView page = open("var s = $phone.openSocket('127.0.0.1', " + server.getLocalPort() + ");"
				+ " s.onmessage = function (e) { if (e.data == 'hello') s.send('ping'); else $('msg').text = e.data; };");
		scriptDone.countDown();
		assertTrue(StartLauncher.shows(page, "echo:ping"));
		server.close();
	}

	@Test
	public void startedIntentsCarryTheScriptsData() throws Exception {
		PageView page = open("$phone.call('10086'); $phone.sms('10086', {message: 'hi'});"
				+ " $phone.email('a@b.cn', {subject: 'Report'}); $phone.play('Clip', '/sdcard/clip.mp4');"
				+ " $phone.install('/sdcard/a.apk'); $phone.uninstall('com.example.a');"
				+ " $phone.barcode({complete: function (n) { $('msg').text = 'scanned ' + n; }});");
		List<Intent> started = started(page);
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
		assertEquals(Intent.ACTION_DELETE, started.get(5).getAction());
		assertEquals("package:com.example.a", started.get(5).getDataString());
		assertEquals(CaptureActivity.class.getName(), started.get(6).getComponent().getClassName());

		shadowOf(page).receiveResult(started.get(6), 7, new Intent().putExtra("number", "QR_CODE:12345"));
		assertTrue(StartLauncher.shows(page, "scanned QR_CODE:12345"));
	}

	@Test
	public void capturesHandTheirFileToTheScript() throws Exception {
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		PageView page = open("$phone.camera({success: function (p) { $('msg').text = 'photo ' + p; }});"
				+ " $phone.recordVideo({success: function (p) { $('msg').text = 'video ' + p; }});"
				+ " function go() { $phone.recordSound({success: function (p) { $('msg').text = 'sound ' + p; }}); }");
		List<Intent> started = started(page);
		Uri photo = started.get(0).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(page).receiveResult(started.get(0), Activity.RESULT_OK, null);
		assertTrue(StartLauncher.shows(page, "photo " + photo.getPath()));

		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.get(1).getAction());
		shadowOf(page).receiveResult(started.get(1), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		assertTrue(StartLauncher.shows(page, "video /sdcard/rec.3gp"));

		StartLauncher.find(page.getWindow().getDecorView(), "Go").performClick();
		Intent sound = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, sound.getAction());
		shadowOf(page).receiveResult(sound, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/1")));
		assertTrue(StartLauncher.shows(page, "sound /sdcard/rec.3gp"));
		// a recorder that answers without a uri: the recording that the store gained is passed on
		StartLauncher.find(page.getWindow().getDecorView(), "Go").performClick();
		sound = shadowOf(page).getNextStartedActivity();
		MediaStand.audio.add(0, "/sdcard/new.3gp");
		shadowOf(page).receiveResult(sound, Activity.RESULT_CANCELED, null);
		assertTrue(StartLauncher.shows(page, "sound /sdcard/new.3gp"));
	}

	@Test
	public void bluetoothDeliversWhatTheDeviceSends() throws Exception {
		PageView page = open("var b = $phone.openBluetooth();"
				+ " b.onmessage = function (e) { $('msg').text = 'bt ' + e.data; b.send('got ' + e.data); };");
		Intent enable = null;
		for (int i = 0; i < 100 && enable == null; i++, Thread.sleep(50)) {
			enable = shadowOf(page).getNextStartedActivity();
		}
		shadowOf(page).receiveResult(enable, 2, new Intent().putExtra("address", "00:11:22:AA:BB:CC"));
		BluetoothSocket socket = null;
		for (int i = 0; i < 100 && socket == null; i++, Thread.sleep(50)) {
			socket = page.getPage().getPageInfo().getSocket();
		}
		shadowOf(socket).getInputStreamFeeder().write("hi\n".getBytes());
		assertTrue(StartLauncher.shows(page, "bt hi"));
		assertEquals("got hi", new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink())).readLine());
	}

	@Test
	public void serviceKeepsParametersAndStartsAndStopsReporting() throws Exception {
		PageView page = open("$service.setLocationParameter({startTime: '08:00', endTime: '18:30', provider: 'networkFirst'});"
				+ " $service.setParameter('LOCATION_INTERVAL', '60');"
				+ " $service.start(); $service.stop();");
		assertEquals("networkFirst", CacheProperties.getProvider(page));
		assertEquals("60", CacheProperties.getLocationInterval(page));
		assertEquals(BootService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(BootService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void createAccountAddsTheSyncAccount() throws Exception {
		open("$phone.createAccount('bob', 'secret');");
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		assertEquals("bob", accounts.getAccountsByType("cn.brinelin.msm.contactsync")[0].name);
	}

	@Test
	public void missingArgumentIsReportedAsAScriptError() throws Exception {
		PageView page = open("$phone.barcode();");
		assertNull(shadowOf(page).getNextStartedActivity());
		// PageLoader reports the script's error in a dialog
		CharSequence error = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
		assertTrue(error.toString(), error.toString().contains("ArrayIndexOutOfBoundsException"));
	}
}
