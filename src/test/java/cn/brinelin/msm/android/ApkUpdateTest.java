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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.brinelin.msm.ui.AppConstants;

import java.io.File;
import java.nio.file.Files;

/**
 * The sample's app 00000103 is a version ahead: the update check offers its package.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

	@Test
	public void offeredUpdateDownloadsAndStartsTheInstaller() throws Exception {
		StartLauncher.startServer();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Intent chosen = new Intent().putExtra("searchManaurl", AppConstants.serverUrl.replace("/platform/admin/company/reply", "/sample"))
					.putExtra("appCode", "00000103").putExtra("eCode", "sampleapp");
			Main main = Robolectric.buildActivity(Main.class, chosen).setup().get();
			StartLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u7cfb\u7edf\u66f4\u65b0", shadowOf(offer).getTitle().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			final ShadowActivity.IntentForResult[] installer = new ShadowActivity.IntentForResult[1];
			StartLauncher.waitFor(() -> (installer[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
			assertEquals(Intent.ACTION_VIEW, installer[0].intent.getAction());
			assertEquals("application/vnd.android.package-archive", installer[0].intent.getType());
			assertEquals("msm.apk", installer[0].intent.getData().getLastPathSegment());
			assertArrayEquals(Files.readAllBytes(new File("stubs/server/sample/apk/update.apk").toPath()),
					Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "msm.apk").toPath()));
		} finally {
			StartLauncher.server.destroy();
		}
	}
}
