package cn.brinelin.msm.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The start of the sample's app 更新应用 (00000103), a version ahead: the update check offers its package.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

	@Test
	public void offeredUpdateDownloadsAndStartsTheInstaller() throws Exception {
		StartLauncher.startServer();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			StartLauncher.run("更新应用");
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u7cfb\u7edf\u66f4\u65b0", shadowOf(offer).getTitle().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			Intent installer = StartLauncher.nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, installer.getAction());
			assertEquals("application/vnd.android.package-archive", installer.getType());
			assertEquals("msm.apk", installer.getData().getLastPathSegment());
			assertArrayEquals(Files.readAllBytes(new File("stubs/server/sample/apk/update.apk").toPath()),
					Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "msm.apk").toPath()));
		} finally {
			StartLauncher.server.destroy();
		}
	}
}
