package cn.brinelin.msm.pnclient;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Asks the system to start the service again through its action intent, unless push was
 * turned off in the settings (MSMApplication.disablePush stops the service that way).
 */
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
        if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("push_toggle", true))
            service.startService(i);
    }
}
