package cn.brinelin.msm.location;

import android.location.GpsStatus;

import app.media.LogUtil;

/**
 * 监听GPS状态
 */
class GpsStatusListener implements GpsStatus.Listener {

    /**
     * 控制用GPS进行定位
     */
    final LocationFetcher controller;

    GpsStatusListener(LocationFetcher controller) {
        this.controller = controller;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // The snapshot is refreshed on every event type, not only on satellite updates. Passing
        // null lets the manager allocate a new GpsStatus.
        controller.gpsStatus = controller.locationManager.getGpsStatus(null);
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:// 卫星状态改变
                LogUtil.logInfo(this, "搜到卫星");
                break;
            default:
                break;
        }
    }
}
