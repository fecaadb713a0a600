/*
 * Asks the system to start NotificationService again, using the service's own context; onDestroy
 * runs this on a fresh thread.
 */
package cn.brinelin.msm.pnclient;

import android.content.Intent;

class ServiceRestartTask implements Runnable {
    final NotificationService service;

    ServiceRestartTask(NotificationService notificationservice)
    {
        super();
        service = notificationservice;
    }

    @Override
    public void run()
    {
        // Service intents must name their package since Android 5.
        Intent i = NotificationService.getServiceIntent().setPackage(service.getPackageName());
        service.startService(i);
    }
}
