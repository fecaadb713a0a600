package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothActivityTest {

    @Test
    public void returnsTheChosenDeviceByResultCode2() {
        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) layout.getChildAt(0);
        screen.getChildAt(0).performClick();
        assertEquals(View.GONE, screen.getChildAt(0).getVisibility());

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(device).setName("Printer");
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, activity.deviceAdapter.getCount());

        ListView list = (ListView) screen.getChildAt(1);
        list.performItemClick(activity.deviceAdapter.getView(0, null, list), 0, 0);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("00:11:22:AA:BB:CC", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void discoveryWithNothingFoundSaysSo() {
        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(activity.getString(cn.brinelin.wanhuzhsh.a00000100.R.string.none_found),
                activity.deviceAdapter.getItem(0));
    }
}
