/*
 * Submits tasks to the owner service's executor and returns their Future. It returns null, without
 * running anything, when the executor is shut down or terminated or the task is null.
 */
package cn.brinelin.msm.pnclient;

import java.util.concurrent.Future;

public class ServiceTaskRunner {
    final NotificationService service;
    final NotificationService owner;

    public ServiceTaskRunner(NotificationService notificationservice, NotificationService notificationservice1)
    {
        super();
        service = notificationservice;
        owner = notificationservice1;
    }

    public Future submitTask(Runnable runnable)
    {
        if(!owner.getExecutor().isTerminated() && !owner.getExecutor().isShutdown() && runnable != null) {
            return owner.getExecutor().submit(runnable);
        } else {
            return null;
        }
    }
}
