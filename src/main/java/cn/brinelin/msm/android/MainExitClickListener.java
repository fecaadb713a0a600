package cn.brinelin.msm.android;

import android.content.DialogInterface;

class MainExitClickListener implements DialogInterface.OnClickListener {

    final Main owner;

    MainExitClickListener(Main main) {
        this.owner = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }

}
