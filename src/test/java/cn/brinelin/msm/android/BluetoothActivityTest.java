package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothActivityTest {

    @Test
    public void discoveryWithNothingFoundSaysSo() {
        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(cn.brinelin.wanhuzhsh.a00000100.R.string.none_found),
                activity.deviceAdapter.getItem(0));
    }
}
