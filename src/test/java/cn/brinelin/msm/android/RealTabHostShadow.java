package cn.brinelin.msm.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix: Robolectric's own TabHost shadow adds each tab's indicator to the TabHost itself and
 * never creates a tab's content. With this one (and Spec for its TabSpec) the real TabHost runs:
 * indicators go to the TabWidget and the current tab's content to the content frame, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
