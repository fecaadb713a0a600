package cn.brinelin.msm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.MediaHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((FileItem) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** Presses the latest dialog's button; its listener runs from the main looper. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fileBrowserListsOpensAndDeletes() throws Exception {
		File dir = Files.createTempDirectory("browse").toFile();
		new File(dir, "docs").mkdir();
		Files.write(new File(dir, "b.txt").toPath(), "b".getBytes());
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes());
		FileBrowser browser = Robolectric.buildActivity(FileBrowser.class,
				new Intent().putExtra("path", dir.getPath())).setup().get();
		assertEquals("[./, ../, docs, a.txt, b.txt]", names(browser.fileListView.getAdapter()).toString());

		// a viewer for text files is installed
		String a = dir.getPath() + "/a.txt";
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(a)), MediaHelper.getMimeType(a));
		shadowOf(browser.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
		browser.fileListView.performItemClick(null, 3, 3);
		assertEquals(Uri.fromFile(new File(a)), shadowOf(browser).getNextStartedActivity().getData());

		browser.fileListView.getOnItemLongClickListener().onItemLongClick(browser.fileListView, null, 4, 4);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir, "b.txt").exists());
		assertEquals("[./, ../, docs, a.txt]", names(browser.fileListView.getAdapter()).toString());
	}

	@Test
	public void folderBrowserCreatesAndPicksTheFolderTheSettingsKeep() throws Exception {
		File dir = Files.createTempDirectory("pick").toFile();
		FolderBrowser browser = Robolectric.buildActivity(FolderBrowser.class,
				new Intent().putExtra("path", dir.getPath())).setup().get();
		RoboMenu menu = new RoboMenu(browser);
		browser.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("photos");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(dir, "photos").isDirectory());
		assertEquals("[./, ../, photos]", names(browser.fileListView.getAdapter()).toString());

		browser.fileListView.performItemClick(null, 2, 2);
		String picked = dir.getPath() + "/photos";
		assertEquals("\u5f53\u524d\u76ee\u5f55:" + picked, browser.pathTextView.getText().toString());
		browser.findViewById(R.id.pathButton).performClick();
		assertEquals(82, shadowOf(browser).getResultCode());
		assertTrue(browser.isFinishing());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(picked, settings.getPreferenceScreen().findPreference("set_path").getSummary());
	}

	@Test
	public void settingsClearTheLog() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "debuglog/log_1.txt");
		log.getParentFile().mkdirs();
		Files.write(log.toPath(), "a log".getBytes());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		settings.onPreferenceTreeClick(screen, screen.findPreference("clear_log"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(log.getParentFile().exists());
	}
}
