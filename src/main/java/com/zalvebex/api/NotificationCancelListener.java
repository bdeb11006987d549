/*
 * Handles Cancel on a notification dialog: counts a view but no click, marks the notification
 * handled and continues the walk at the next index, where canShowNotification may still stop it.
 */
package com.zalvebex.api;

import android.content.DialogInterface;

import com.zalvebex.model.NotificationConfig;

class NotificationCancelListener implements DialogInterface.OnClickListener {
	private final NotificationConfig notification;
	private final int nextNotificationIndex;

	NotificationCancelListener(NotificationConfig notification, int nextNotificationIndex) {
		this.notification = notification;
		this.nextNotificationIndex = nextNotificationIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuseSessionManager.trackNotificationView(notification.getId());
		FuseSessionManager.responseValues.getMessages().get(nextNotificationIndex - 1).setHandled(true);
		FuseSessionManager.showNotification(nextNotificationIndex);
	}
}
