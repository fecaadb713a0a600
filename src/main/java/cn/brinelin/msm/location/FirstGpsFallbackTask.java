/*
 * TimerTask that decides how a GPS attempt continues on the shared LocationFetcher. With at least
 * one satellite it clears finished and schedules a SecondGpsCheckTask 15 seconds later. With none
 * it stops the GPS listeners and cancels the timer, then switches to network location in gps-first
 * mode or reports failure otherwise.
 */
package cn.brinelin.msm.location;

import java.util.TimerTask;

import app.media.LogUtil;

/**
 * 取第一次GPS定位结果
 */
class FirstGpsFallbackTask extends TimerTask {

    /**
     * 控制发送GPS定位请求
     */
    final LocationFetcher controller;

    FirstGpsFallbackTask(LocationFetcher controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // In network-first mode the check runs even when finished is already true.
        if (!controller.finished || LocationProvider.NETWORKFIRST.equals(controller.provider)) {
            int satellites = controller.countSatellites();
            if (satellites > 0) {// 有卫星则继续等待GPS，否则改用网络定位或报告失败
                controller.finished = false;
                controller.timeoutTask = new SecondGpsCheckTask(this);
                // 15秒后再次检查
                controller.timer.schedule(controller.timeoutTask, 15000);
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
