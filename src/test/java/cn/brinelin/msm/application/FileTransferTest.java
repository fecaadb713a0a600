package cn.brinelin.msm.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.ActivityStack;
import app.media.MediaHelper;
import app.media.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Downloads and uploads against stubs/server, serving a company folder made here.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
	static Process server;
	static File data;
	static File company;
	static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		data = Files.createTempDirectory("files-server").toFile();
		company = new File(data, "t");
		new File(company, "files").mkdirs();
		Files.write(new File(company, "company.xml").toPath(), "<company name=\"t\" eCode=\"t\"/>".getBytes());
		byte[] big = new byte[48 << 20];
		new Random(1).nextBytes(big);
		Files.write(new File(company, "files/big.bin").toPath(), big);
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", "0",
				data.getPath()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line = out.readLine();
		while (!line.startsWith("listening on ")) {
			line = out.readLine();
		}
		base = line.substring("listening on ".length()) + "/t";
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
		FileBrowser.deleteRecursive(data);
	}

	// the activity of the page that starts the transfers
	Activity page;
	MSMApplication app;

	@Before
	public void openPage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		page = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.addActivity(page);
		app = (MSMApplication) page.getApplication();
	}

	@After
	public void closePage() {
		ActivityStack.removeActivity(page);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	/** The button with text in row position of the download list. */
	static Button button(ListView list, int position, String text) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof Button && text.equals(((Button) bar.getChildAt(i)).getText().toString())) {
				return (Button) bar.getChildAt(i);
			}
		}
		throw new AssertionError("no button " + text);
	}

	DownloadRunner resumeState(String url) {
		List rows = app.threadDao.queryByUrl(url);
		return rows.isEmpty() ? null : (DownloadRunner) rows.get(0);
	}

	/**
	 * Queues url as a page's download link does and lists it in the download manager, then starts
	 * it and presses the row's button text as soon as the first bytes are saved.
	 */
	ListView startAndPress(String url, File saved, String text) throws Exception {
		assertTrue(app.addUrl(url));
		ListView list = (ListView) Robolectric.buildActivity(DownloadBrowser.class).setup().get().findViewById(R.id.dowloadlistView);
		assertEquals("big.bin", ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)).getText().toString());
		Button button = button(list, 0, text);
		app.startIfFirst();
		// one task at a time up to the download's start, so the looper does not run on with it
		long end = System.currentTimeMillis() + 10000;
		while (app.getRootLayout() == null && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(1);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		while (saved.length() == 0 && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		button.performClick();
		return list;
	}

	@Test
	public void downloadPausesAndResumesToTheServersFile() throws Exception {
		final String url = base + "/files/big.bin";
		final File saved = new File(PathUtils.getAttachmentPath(app), "big.bin");
		ListView list = startAndPress(url, saved, "\u6682\u505c");
		// stopped, with the bytes saved so far counted for the resume
		waitFor(() -> resumeState(url).getFinished() > 0);
		assertEquals(saved.length(), resumeState(url).getFinished());
		assertTrue(saved.length() < resumeState(url).getTotalSize());

		button(list, 0, "\u7ee7\u7eed").performClick();
		waitFor(() -> app.getPendingUrls().isEmpty());
		assertArrayEquals(Files.readAllBytes(new File(company, "files/big.bin").toPath()), Files.readAllBytes(saved.toPath()));
		assertEquals(null, resumeState(url));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void removedDownloadLeavesTheList() throws Exception {
		String url = base + "/files/big.bin";
		ListView list = startAndPress(url, new File(PathUtils.getAttachmentPath(app), "big.bin"), "\u79fb\u9664");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getPendingUrls().isEmpty());
		assertEquals(null, resumeState(url));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void missingFileShowsFailureAndRetries() throws Exception {
		final String url = base + "/files/missing.bin";
		PageController controller = new PageController(page, null);
		controller.setUrl(base + "/page/index.xml");
		PageController.setInstance(controller);
		try {
			MediaHelper.openAppPage(page, url);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u4e0b\u8f7d\u5931\u8d25", shadowOf(dialog).getTitle().toString());
			assertTrue(app.getPendingUrls().isEmpty());
			// the retry downloads again, and fails again
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
			assertEquals("\u4e0b\u8f7d\u5931\u8d25", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			PageController.setInstance(null);
		}
	}

	@Test
	public void uploadsReachTheServer() throws Exception {
		File note = new File(page.getFilesDir(), "note.txt");
		Files.write(note.toPath(), "a page's upload".getBytes("UTF-8"));
		final RequestManager manager = app.getDownloadManager();
		assertTrue(manager.enqueue(new UploadItem(manager, base + "/upload", note.getPath(), null, null)));
		assertFalse(manager.enqueue(new UploadItem(manager, base + "/upload", note.getPath(), null, null)));
		manager.runUpload(new PageController(page, null), null);
		waitFor(() -> manager.getUploadItems().isEmpty());
		assertEquals("a page's upload", new String(Files.readAllBytes(new File(company, "uploads/note.txt").toPath()), "UTF-8"));

		// an upload the server refuses stays listed as failed, until it is deleted
		assertTrue(manager.enqueue(new UploadItem(manager, base + "/refused", note.getPath(), null, null)));
		manager.runUpload(new PageController(page, null), null);
		waitFor(() -> ((UploadItem) manager.getUploadItems().get(0)).getStatus() == UploadStatus.FAILURE);
		ListView uploads = Robolectric.buildActivity(UploadBrowser.class).setup().get().listView;
		ViewGroup row = (ViewGroup) uploads.getAdapter().getView(0, null, uploads);
		assertEquals("\u4e0a\u4f20\u5931\u8d25", ((TextView) row.findViewById(R.id.upload_status)).getText().toString());
		row.findViewById(R.id.upload_delete).performClick();
		assertEquals(0, uploads.getAdapter().getCount());

		// the settings' log upload
		File log = new File(page.getFilesDir(), "log_1.txt");
		Files.write(log.toPath(), "a log".getBytes("UTF-8"));
		AppConstants.extraParam = base;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.onActivityResult(8, 20, new Intent().putExtra("inputFilePathExtra", log.getPath()));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("\u4e0a\u4f20\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertEquals("a log", new String(Files.readAllBytes(new File(company, "uploads/log_1.txt").toPath()), "UTF-8"));
	}
}
