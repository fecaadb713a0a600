package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ZoomControls;

import camera.PreviewFrames;

import cn.brinelin.msm.application.ContactDao;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.ui.LabelView;
import cn.brinelin.msm.ui.imageswitcher.ZoomableImageView;
import cn.brinelin.wanhuzhsh.a00000100.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Writer;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.jalrevik.MyGraffiti;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The device screens, opened from the sample's page "设备界面" (page/screens.xml) after the start.
 * The test plays the device: camera frames, Bluetooth peers, calls and the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabActivityShadow.class)
public class DeviceScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	/** The start, then a tap on the first page's item 设备界面. */
	static PageView screens() throws Exception {
		StartLauncher.tap(StartLauncher.run("sample"), "设备界面");
		return Robolectric.buildActivity(PageView.class, StartLauncher.nextStartedActivity()).setup().get();
	}

	static View find(View view, Class<?> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The activity the page started for a result, built as the host builds it. */
	static <T extends Activity> T open(PageView page, Class<T> type, Intent[] started) throws Exception {
		StartLauncher.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Hands the finished activity's result back to the page. */
	static void back(PageView page, Intent started, Activity done) throws Exception {
		StartLauncher.waitFor(() -> done.isFinishing());
		shadowOf(page).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		StartLauncher.waitFor(() -> true);
	}

	static void frame(Writer writer, String text, BarcodeFormat format) throws Exception {
		BitMatrix symbol = writer.encode(text, format, 300, 300);
		int w = symbol.getWidth(), h = symbol.getHeight();
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = symbol.get(i % w, i / w) ? 0xFF000000 : 0xFFFFFFFF;
		}
		PreviewFrames.show(new RGBLuminanceSource(w, h, pixels));
	}

	@Test
	public void scannedDataMatrixGoesBackToTheScript() throws Exception {
		frame(new DataMatrixWriter(), "Scan me 42", BarcodeFormat.DATA_MATRIX);
		PageView page = screens();
		StartLauncher.tap(page, "扫码");
		Intent[] scan = new Intent[1];
		CaptureActivity capture = open(page, CaptureActivity.class, scan);
		StartLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		back(page, scan[0], capture);
		assertTrue(StartLauncher.shows(page, "DATA_MATRIX:Scan me 42"));
	}

	@Test
	public void frameWithNoCodeIsPassedOverUntilAnAztecSymbolShows() throws Exception {
		PreviewFrames.show(new RGBLuminanceSource(300, 300, new int[300 * 300]));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		shadowOf(capture.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		frame(new AztecWriter(), "Aztec 2024", BarcodeFormat.AZTEC);
		shadowOf(capture.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(BarcodeFormat.AZTEC, capture.lastResult.getBarcodeFormat());
		assertEquals("Aztec 2024", capture.lastResult.getText());
	}

	@Test
	public void chosenBluetoothDeviceIsConnected() throws Exception {
		PageView page = screens();
		StartLauncher.tap(page, "打开蓝牙");
		Intent[] enable = new Intent[1];
		StartLauncher.waitFor(() -> (enable[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable[0].getAction());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(page).receiveResult(enable[0], Activity.RESULT_OK, null);
		StartLauncher.tap(page, "选择设备");
		Intent[] choose = new Intent[1];
		BluetoothActivity devices = open(page, BluetoothActivity.class, choose);
		StartLauncher.tap(devices, "扫描设备");
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
		shadowOf(printer).setName("Printer");
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		StartLauncher.waitFor(() -> true);
		ListView list = (ListView) find(devices.getWindow().getDecorView(), ListView.class, null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		back(page, choose[0], devices);
		assertEquals("00:11:22:AA:BB:CC", shadowOf(devices).getResultIntent().getStringExtra("address"));
		StartLauncher.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("蓝牙连接成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoPlaysTheGivenAddress() throws Exception {
		PageView page = screens();
		((EditText) find(page.getWindow().getDecorView(), EditText.class, "")).setText("/sdcard/clip.mp4");
		StartLauncher.tap(page, "播放");
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("视频", ((TextView) video.findViewById(R.id.title)).getText().toString());
		assertEquals("/sdcard/clip.mp4", shadowOf((VideoView) video.findViewById(R.id.video)).getVideoPath());
	}

	@Test
	public void graffitiSavesTheDrawingForTheScript() throws Exception {
		PageView page = screens();
		StartLauncher.tap(page, "涂鸦");
		Intent[] draw = new Intent[1];
		Activity graffiti = open(page, MyGraffiti.class, draw);
		Gesture stroke = new Gesture();
		stroke.addStroke(new GestureStroke(new ArrayList<GesturePoint>(Arrays.asList(
				new GesturePoint(10, 10, 0), new GesturePoint(120, 80, 10), new GesturePoint(200, 40, 20)))));
		((GestureOverlayView) find(graffiti.getWindow().getDecorView(), GestureOverlayView.class, null)).setGesture(stroke);
		graffiti.findViewById(R.id.btnSave).performClick();
		back(page, draw[0], graffiti);
		String path = shadowOf(graffiti).getResultIntent().getStringExtra("graffitiUrlExtra");
		assertTrue(StartLauncher.shows(page, path));
		assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
	}

	@Test
	public void aboutShowsTheAppAndCloses() throws Exception {
		PageView page = screens();
		StartLauncher.tap(page, "关于");
		Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertTrue(StartLauncher.shows(about, about.getString(R.string.app_name) + " " + about.getPackageManager()
				.getPackageInfo(about.getPackageName(), 0).versionName));
		StartLauncher.tap(about, about.getString(R.string.def_ok));
		assertTrue(about.isFinishing());
	}

	@Test
	public void galleryShowsAndZoomsTheImage() throws Exception {
		PageView page = screens();
		View image = find(page.getWindow().getDecorView(), ZoomableImageView.class, null);
		image.layout(0, 0, 200, 200);
		StartLauncher.waitFor(() -> drawn(image).contains("Bitmap for file:"));
		assertTrue(drawn(image).contains("logo.png"));
		// the zoom-in button of the gallery's zoom controls
		((ViewGroup) find(page.getWindow().getDecorView(), ZoomControls.class, null)).getChildAt(1).performClick();
		assertTrue(drawn(image).contains("scale 1.2 1.2"));
	}

	/** What the view draws. */
	static String drawn(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	@Config(shadows = { RealMovieShadow.class, RealMovieShadow.Sleep.class })
	public void gifOnThePageAnimates() throws Exception {
		PageView page = screens();
		GifView gif = (GifView) find(page.getWindow().getDecorView(), GifView.class, null);
		StartLauncher.waitFor(() -> gif.frameCount == 2 && gif.currentFrame == gif.gifFrames.get(1));
		assertEquals(gif.gifFrames.get(1), gif.currentFrame);
		gif.recycle();
	}

	@Test
	public void eachIncomingCallShowsTheCallersNameUntilHangUp() throws Exception {
		Activity page = StartLauncher.run("sample");
		ContactDao contacts = new ContactDao(page);
		StartLauncher.waitFor(() -> contacts.findContact("13800138000") != null);
		TelephonyManager phone = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) page.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE));
		for (int call = 0; call < 2; call++) {
			page.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
					.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800138000"));
			StartLauncher.waitFor(() -> true);
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
			List<View> shown = windows.getViews();
			assertNotNull("call " + call, find(shown.get(shown.size() - 1), TextView.class, "销售部  张三"));
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertEquals(shown.size() - 1, windows.getViews().size());
		}

		// a contact list reply without its list keeps the contacts stored
		HttpServer lists = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		lists.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		lists.start();
		MSMApplication app = (MSMApplication) page.getApplication();
		app.getListener().setAvatar("http://127.0.0.1:" + lists.getAddress().getPort() + "/admin/index.xml");
		new ContactsLoadRunnable(Robolectric.buildActivity(Main.class).get()).run();
		lists.stop(0);
		assertNotNull(contacts.findContact("13800138000"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void calendarDrawsWeekdaysAndTheWeekendInTheirColours() throws Exception {
		PageView page = screens();
		ViewGroup row = (ViewGroup) find(page.getWindow().getDecorView(), LabelView.class, null).getParent();
		List<Integer> colours = new ArrayList<Integer>();
		for (int i = 0; i < row.getChildCount(); i++) {
			View label = row.getChildAt(i);
			Bitmap drawn = Bitmap.createBitmap(label.getLayoutParams().width, label.getLayoutParams().height, Bitmap.Config.ARGB_8888);
			label.layout(0, 0, drawn.getWidth(), drawn.getHeight());
			label.draw(new Canvas(drawn));
			for (int p = 0; p < drawn.getWidth() * drawn.getHeight(); p++) {
				colours.add(drawn.getPixel(p % drawn.getWidth(), p / drawn.getWidth()));
			}
		}
		assertTrue(colours.contains(0xFF666666) && colours.contains(0xFF707070));
	}
}
