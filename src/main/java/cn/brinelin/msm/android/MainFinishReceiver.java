package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainFinishReceiver extends BroadcastReceiver {
    final Main owner;

    MainFinishReceiver(Main main) {
        super();
        owner = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.finish();
    }
}
