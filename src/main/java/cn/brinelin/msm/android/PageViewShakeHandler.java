package cn.brinelin.msm.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brinelin.msm.application.SettingActivity;
import cn.brinelin.msm.ui.AppConstants;

class PageViewShakeHandler extends Handler {
    final PageView view;

    PageViewShakeHandler(PageView pageView) {
        this.view = pageView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10:
            Intent intent = new Intent();
            intent.setClass(view, SettingActivity.class);
            if (AppConstants.extraParam == null || !AppConstants.extraParam.contains("gaofa")) {
                view.startActivity(intent);
            }
            Log.i("uri", "检测到摇晃，执行操作！");
            break;
        default:
            break;
        }
    }
}
