package cn.brinelin.msm.pnclient;

/**
 * Disconnects on the executor thread when queued by disconnect.
 */
class DisconnectTask implements Runnable {
    final NotificationService service;

    DisconnectTask(NotificationService notificationservice)
    {
        super();
        service = notificationservice;
    }

    @Override
    public void run()
    {
        service.getConnection().disconnect();
    }
}
