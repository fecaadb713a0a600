package cn.brinelin.msm.pnclient;

/**
 * Runs start on the service's executor thread rather than the main thread.
 */
class ServiceStartTask implements Runnable {
    final NotificationService service;

    ServiceStartTask(NotificationService notificationservice)
    {
        super();
        service = notificationservice;
    }

    @Override
    public void run()
    {
        service.start();
    }
}
