package cn.brinelin.msm.android;

import android.content.DialogInterface;

class MainFinishClickListener implements DialogInterface.OnClickListener {

    final Main owner;

    MainFinishClickListener(Main main) {
        this.owner = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }

}
