/*
 * Makes the same decision as FirstGpsFallbackTask, but the follow-up is a SecondGpsFixTask
 * scheduled after a fifth of the fetcher's timeout. If satellites are seen it keeps waiting; if
 * none are seen it stops GPS and the timer, then falls back to network location or reports
 * failure.
 */
package cn.brinelin.msm.location;

import java.util.TimerTask;

import app.media.LogUtil;

/**
 * 第一次GPS定位结果
 */
class FirstGpsFixTask extends TimerTask {

    /**
     * 控制发送GPS定位请求
     */
    final LocationFetcher controller;

    FirstGpsFixTask(LocationFetcher controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.finished || LocationProvider.NETWORKFIRST.equals(controller.provider)) {
            int satellites = controller.countSatellites();
            if (satellites > 0) {
                controller.finished = false;
                // The delay uses integer division: a 60000 ms timeout gives 60000/5 - 1 = 11999
                // ms, and a timeout under 5 ms makes the delay negative, so schedule throws.
                controller.timeoutTask = new SecondGpsFixTask(this);
                // 超时时间的1/5后再次检查卫星
                controller.timer.schedule(controller.timeoutTask, controller.timeoutMillis * 1 / 5 - 1);
            } else {
                controller.stopGpsListeners();
                controller.timer.cancel();
                LogUtil.logInfo(this, "第一次GPS定位卫星" + satellites);
                if (LocationProvider.GPSFIRST.equals(controller.provider)) {
                    controller.startNetworkLocation();
                } else {
                    LogUtil.logInfo(this, "第一次GPS定位失败");
                    controller.callback.onLocationFailed();
                }
            }
        }
    }
}
