package cn.brinelin.msm.pnclient;

/**
 * Connects on the executor thread when queued by connect.
 */
class ConnectTask implements Runnable {
    final NotificationService service;

    ConnectTask(NotificationService notificationservice)
    {
        super();
        service = notificationservice;
    }

    @Override
    public void run()
    {
        service.getConnection().connect();
    }
}
