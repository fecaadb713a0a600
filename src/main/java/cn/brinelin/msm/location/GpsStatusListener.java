/*
 * Stores each satellite status update in the controller's gpsStatus field, replacing the previous
 * snapshot, so the fetcher holds only the latest one.
 */
package cn.brinelin.msm.location;

import android.location.GnssStatus;

import app.media.LogUtil;

/**
 * 监听GPS状态
 */
class GpsStatusListener extends GnssStatus.Callback {

    /**
     * 控制用GPS进行定位
     */
    final LocationFetcher controller;

    GpsStatusListener(LocationFetcher controller) {
        this.controller = controller;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {// 卫星状态改变
        controller.gpsStatus = status;
        LogUtil.logInfo(this, "搜到卫星");
    }
}
