package cn.brinelin.msm.application;

import static cn.brinelin.msm.android.StartLauncher.find;
import static cn.brinelin.msm.android.StartLauncher.tap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import cn.brinelin.msm.android.RealTabActivityShadow;
import cn.brinelin.msm.android.RealTabHostShadow;
import cn.brinelin.msm.android.StartLauncher;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.PathUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

/**
 * The file jobs from the sample's page 文件 (page/files.xml) after the start, against stubs/server
 * serving a copy of the sample made here: uploads land in the copy, and its files/guide.txt is made
 * 256 KB long, so that a pause comes part way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class,
		RealTabActivityShadow.NoSandbox.class})
public class FileTransferTest {
	static File company;

	@BeforeClass
	public static void startServer() throws Exception {
		company = new File(Files.createTempDirectory("files-server").toFile(), "sample");
		Path from = Paths.get("stubs/server/sample");
		try (Stream<Path> walk = Files.walk(from)) {
			for (Path p : (Iterable<Path>) walk::iterator) {
				Files.copy(p, company.toPath().resolve(from.relativize(p).toString()));
			}
		}
		byte[] guide = new byte[256 << 10];
		new Random(1).nextBytes(guide);
		Files.write(new File(company, "files/guide.txt").toPath(), guide);
		StartLauncher.startServer(company.getParent());
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
		FileBrowser.deleteRecursive(company.getParentFile());
	}

	/** The start, then a tap on the first page's item 文件 (with external storage mounted). */
	static Activity files() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(StartLauncher.run("sample"), "文件");
		return next();
	}

	/** The activity the program started next, created as the host creates it. */
	static Activity next() throws Exception {
		Intent[] next = new Intent[1];
		StartLauncher.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
				next[0]).setup().get();
	}

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			names.add(item instanceof FileItem ? ((FileItem) item).getName() : new File((String) item).getName());
		}
		return names;
	}

	/** The button with text in row position of the download list. */
	static Button button(ListView list, int position, String text) {
		return (Button) find(list.getAdapter().getView(position, null, list), text);
	}

	@Test
	public void downloadIsListedPausedResumedAndRemoved() throws Exception {
		Activity page = files();
		// the queue's start waits until the manager shows it
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		tap(page, "下载说明");
		tap(page, "下载缺失文件");
		tap(page, "下载管理");
		TabActivity manager = (TabActivity) next();
		manager.getTabHost().setCurrentTab(1);
		ListView list = (ListView) manager.getTabHost().getCurrentView().findViewById(R.id.dowloadlistView);
		assertEquals("[guide.txt, missing.txt]", names(list.getAdapter()).toString());
		button(list, 1, "移除").performClick();
		assertEquals("[guide.txt]", names(list.getAdapter()).toString());

		MSMApplication app = (MSMApplication) page.getApplication();
		String url = (String) app.getPendingUrls().get(0);
		File saved = new File(PathUtils.getAttachmentPath(app), "guide.txt");
		Button pause = button(list, 0, "暂停");
		held.forEach(Runnable::run);
		// one task at a time up to the download's start
		while (app.getRootLayout() == null) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		// the download posts its progress to the bar's queue (the bar is not yet on screen); while the
		// test holds that queue the download waits after its first block, and the pause comes then
		synchronized (ReflectionHelpers.callInstanceMethod(app.getRootLayout().getChildAt(0), "getRunQueue")) {
			while (saved.length() == 0) {
				Thread.yield();
			}
			pause.performClick();
		}
		StartLauncher.waitFor(() -> ((DownloadRunner) app.threadDao.queryByUrl(url).get(0)).getFinished() > 0);
		DownloadRunner paused = (DownloadRunner) app.threadDao.queryByUrl(url).get(0);
		assertEquals(saved.length(), paused.getFinished());
		assertTrue(paused.getFinished() < paused.getTotalSize());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals((int) (100.0 * paused.getFinished() / paused.getTotalSize()),
				((ProgressBar) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getProgress());

		// resumed, the download completes to the server's file
		button(list, 0, "继续").performClick();
		StartLauncher.waitFor(() -> app.getPendingUrls().isEmpty());
		assertArrayEquals(Files.readAllBytes(new File(company, "files/guide.txt").toPath()), Files.readAllBytes(saved.toPath()));
		assertTrue(app.threadDao.queryByUrl(url).isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("下载完毕", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void missingFileShowsTheErrorAndRetries() throws Exception {
		Activity page = files();
		tap(page, "下载缺失文件");
		StartLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载失败", shadowOf(failed).getTitle().toString());
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
		assertEquals("下载失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void pickedFileIsUploaded() throws Exception {
		Activity page = files();
		File note = new File(PathUtils.getAttachmentPath(page), "note.txt");
		note.getParentFile().mkdirs();
		Files.write(note.toPath(), "a page's upload".getBytes("UTF-8"));
		tap(page, "上传文件");
		FileBrowser browser = (FileBrowser) next();
		int position = names(browser.fileListView.getAdapter()).indexOf("note.txt");
		browser.fileListView.performItemClick(null, position, position);
		shadowOf(page).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		StartLauncher.waitFor(() -> find(page.getWindow().getDecorView(), "已上传") != null);
		assertEquals("a page's upload", new String(Files.readAllBytes(new File(company, "uploads/note.txt").toPath()), "UTF-8"));
	}
}
