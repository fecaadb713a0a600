package cn.brinelin.msm.android;

import android.content.DialogInterface;

class MainPromptClickListener implements DialogInterface.OnClickListener {

    final Main owner;

    final String text;

    MainPromptClickListener(Main main, String value) {
        this.owner = main;
        this.text = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.downloadApk(text);
    }

}
