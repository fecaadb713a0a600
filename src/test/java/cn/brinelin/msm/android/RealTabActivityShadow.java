package cn.brinelin.msm.android;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host fix: Robolectric's own TabActivity shadow hands out a new, empty TabHost. With this one the
 * real getTabHost runs and returns the TabHost of the activity's content, as on a device.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
}
