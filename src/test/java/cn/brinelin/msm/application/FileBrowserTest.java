package cn.brinelin.msm.application;

import cn.brinelin.msm.android.StartLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brinelin.msm.android.RealTabActivityShadow;
import cn.brinelin.msm.android.RealTabHostShadow;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.PathUtils;

import java.io.File;
import java.nio.file.Files;

/**
 * The file and folder browsers and the settings, from the sample's page 文件 after the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class,
		RealTabActivityShadow.NoSandbox.class})
public class FileBrowserTest {

	@BeforeClass
	public static void startServer() throws Exception {
		FileTransferTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		FileTransferTest.stopServer();
	}

	/** Presses the latest dialog's button; its listener runs from the main looper. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void attachmentsAreListedOpenedAndDeleted() throws Exception {
		Activity page = FileTransferTest.files();
		File dir = new File(PathUtils.getAttachmentPath(page));
		new File(dir, "docs").mkdirs();
		Files.write(new File(dir, "b.txt").toPath(), "b".getBytes());
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes());
		StartLauncher.tap(page, "下载管理");
		TabActivity manager = (TabActivity) FileTransferTest.next();
		FileBrowser browser = (FileBrowser) manager.getLocalActivityManager().getActivity("附件");
		ListView list = browser.fileListView;
		assertEquals("[./, ../, docs, a.txt, b.txt]", FileTransferTest.names(list.getAdapter()).toString());

		// a viewer for text files is installed
		Uri a = Uri.fromFile(new File(dir, "a.txt"));
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(a, "text/plain"),
				new ResolveInfo());
		list.performItemClick(null, 3, 3);
		assertEquals(a, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir, "b.txt").exists());
		assertEquals("[./, ../, docs, a.txt]", FileTransferTest.names(list.getAdapter()).toString());

		// a folder's dialog taken back with the back key, or its folder deleted, leaves the
		// browser in the folder shown, so the next file deleted is the one tapped
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir, "a.txt").exists());
		Files.write(new File(dir, "c.txt").toPath(), "c".getBytes());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[./, ../, c.txt]", FileTransferTest.names(list.getAdapter()).toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir, "c.txt").exists());

		// shown again, the manager and its upload tab hear the queues once; gone, no more
		MSMApplication app = (MSMApplication) manager.getApplication();
		manager.getTabHost().setCurrentTab(2);
		int heard = app.getTaskManager().countObservers() + app.getDownloadManager().listeners.countObservers();
		manager.getTabHost().setCurrentTab(0);
		manager.getTabHost().setCurrentTab(2);
		new Instrumentation().callActivityOnResume(manager);
		assertEquals(heard, app.getTaskManager().countObservers() + app.getDownloadManager().listeners.countObservers());
		new Instrumentation().callActivityOnDestroy(manager);
		assertEquals(heard - 3, app.getTaskManager().countObservers() + app.getDownloadManager().listeners.countObservers());
	}

	@Test
	public void settingsKeepTheFolderPickedAndClearTheLog() throws Exception {
		Activity page = FileTransferTest.files();
		File log = new File(Environment.getExternalStorageDirectory(), "debuglog/log_1.txt");
		log.getParentFile().mkdirs();
		Files.write(log.toPath(), "a log".getBytes());
		StartLauncher.tap(page, "设置");
		SettingActivity settings = (SettingActivity) FileTransferTest.next();
		// the list's items: push, debug, open log, upload log, clear log, folder, about
		settings.getListView().performItemClick(null, 5, 5);
		FolderBrowser folders = (FolderBrowser) FileTransferTest.next();
		String folder = PathUtils.getAttachmentPath(page);
		RoboMenu menu = new RoboMenu(folders);
		folders.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("photos");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[./, ../, photos]", FileTransferTest.names(folders.fileListView.getAdapter()).toString());
		folders.fileListView.performItemClick(null, 2, 2);
		folders.findViewById(R.id.pathButton).performClick();
		assertTrue(folders.isFinishing());
		shadowOf(settings).receiveResult(folders.getIntent(), shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
		String picked = folder + "/photos";
		assertEquals(picked, PathUtils.getAttachmentPath(page));
		assertEquals(picked, settings.getPreferenceScreen().findPreference("set_path").getSummary());

		settings.getListView().performItemClick(null, 4, 4);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(log.getParentFile().exists());
	}
}
