package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import cn.brinelin.msm.application.MSMApplication;

public class NetWorkBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // 如果是推送，需要加此条件
        boolean push = sp.getBoolean("push_toggle", true);
        if (push) {
            if (!noConnectivity) {
                MSMApplication app = (MSMApplication) context.getApplicationContext();
                app.startTimer();
            }
        }
    }
}
