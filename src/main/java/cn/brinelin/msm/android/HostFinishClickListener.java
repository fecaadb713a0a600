package cn.brinelin.msm.android;

import android.content.DialogInterface;

class HostFinishClickListener implements DialogInterface.OnClickListener {

    final MainHandler host;

    HostFinishClickListener(MainHandler handler) {
        this.host = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.mainActivity.finish();
    }

}
