package cn.brinelin.msm.android;

import android.content.DialogInterface;

class HostFinishDialogListener implements DialogInterface.OnClickListener {

    final MainHandler host;

    HostFinishDialogListener(MainHandler handler) {
        this.host = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.mainActivity.finish();
    }

}
