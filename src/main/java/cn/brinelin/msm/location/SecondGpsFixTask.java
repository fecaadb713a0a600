/*
 * Second satellite check scheduled by FirstGpsFixTask, reaching the fetcher through that task's
 * controller. Three or more satellites schedule a GpsRetryTimeoutTask after two fifths of the
 * timeout. Fewer stop GPS and the timer, then fall back to network location in gps-first mode or
 * report failure.
 */
package cn.brinelin.msm.location;

import java.util.TimerTask;

import app.media.LogUtil;

/**
 * 取第二次GPS定位结果
 */
class SecondGpsFixTask extends TimerTask {

    final FirstGpsFixTask firstTask;

    SecondGpsFixTask(FirstGpsFixTask task) {
        this.firstTask = task;
    }

    @Override
    public void run() {
        // Unlike the first check, this stops once finished is set, even in network-first mode.
        if (!firstTask.controller.finished) {
            int satellites = firstTask.controller.countSatellites();
            LogUtil.logInfo(this, "第二次GPS定位卫星" + satellites);
            if (satellites >= 3) {// 卫星数足够，再等待超时时间的2/5
                firstTask.controller.timeoutTask = new GpsRetryTimeoutTask(this);
                // A 60000 ms timeout gives 23999 ms.
                firstTask.controller.timer.schedule(firstTask.controller.timeoutTask, firstTask.controller.timeoutMillis * 2
                        / 5 - 1);
            } else {
                firstTask.controller.stopGpsListeners();
                firstTask.controller.timer.cancel();
                if (LocationProvider.GPSFIRST.equals(firstTask.controller.provider)) {
                    firstTask.controller.startNetworkLocation();
                } else {
                    LogUtil.logInfo(this, "第二次GPS定位失败");
                    firstTask.controller.callback.onLocationFailed();
                }
            }
        }
    }
}
