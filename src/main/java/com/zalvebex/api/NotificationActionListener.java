/*
 * Handles the single button of a dialog whose display type is not 0: records a view and a click,
 * marks the notification handled, opens its URL when its action type is 1, marks it completed and
 * passes the URL to the shared callback if one is set. It does not continue the notification walk.
 */
package com.zalvebex.api;

import android.content.DialogInterface;

import com.zalvebex.model.NotificationConfig;

class NotificationActionListener implements DialogInterface.OnClickListener {
	private final NotificationConfig notification;
	private final int nextNotificationIndex;

	NotificationActionListener(NotificationConfig notification, int nextNotificationIndex) {
		this.notification = notification;
		this.nextNotificationIndex = nextNotificationIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuseSessionManager.trackNotificationView(notification.getId());
		FuseSessionManager.trackNotificationClick(notification.getId());
		// nextNotificationIndex minus one is this notification's position in the message list.
		FuseSessionManager.responseValues.getMessages().get(nextNotificationIndex - 1).setHandled(true);

		if (notification.getActionType() == 1) {
			FuseSessionManager.openUrl(notification.getUrl());
		}

		FuseSessionManager.responseValues.getMessages().get(nextNotificationIndex - 1).setCompleted(true);

		if (FuseSessionManager.callback != null) {
			FuseSessionManager.callback.onSuccess(notification.getUrl());
		}
	}
}
