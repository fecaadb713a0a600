package cn.brinelin.msm.pnclient;

/**
 * Holds the service for NotificationService.getConnectionHelper(), which nothing calls yet.
 */
public class ConnectionHelper {
	final NotificationService service;
	final NotificationService owner;

	public ConnectionHelper(NotificationService notificationservice, NotificationService notificationservice1) {
		service = notificationservice;
		owner = notificationservice1;
	}
}
