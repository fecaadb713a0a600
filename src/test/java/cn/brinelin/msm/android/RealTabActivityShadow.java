package cn.brinelin.msm.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host fix: Robolectric's own TabActivity shadow hands out a new, empty TabHost. With this one the
 * real getTabHost runs and returns the TabHost of the activity's content, as on a device.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {

	/**
	 * Host fix: a tab whose content is an activity (an intent) starts it through the ActivityThread,
	 * which first asks whether the intent is an SDK sandbox's; Robolectric's ActivityThread has no
	 * system context to ask with. There is no SDK sandbox here.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
