package cn.brinelin.msm.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class MainWirelessSettingsListener implements DialogInterface.OnClickListener {

    final Main owner;

    MainWirelessSettingsListener(Main main) {
        this.owner = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        Main.initFailed = true;
    }

}
