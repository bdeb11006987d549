/*
 * Handles the confirm button of a display type 0 dialog: records a view and a click, marks the
 * notification handled, opens its URL when its action type is 1, marks it completed and passes the
 * URL to the shared callback if one is set. Unlike Cancel, it does not show the next notification.
 */
package com.zalvebex.api;

import android.content.DialogInterface;

import com.zalvebex.model.NotificationConfig;

class NotificationConfirmListener implements DialogInterface.OnClickListener {
	private final NotificationConfig notification;
	private final int nextNotificationIndex;

	NotificationConfirmListener(NotificationConfig notification, int nextNotificationIndex) {
		this.notification = notification;
		this.nextNotificationIndex = nextNotificationIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FuseSessionManager.trackNotificationView(notification.getId());
		FuseSessionManager.trackNotificationClick(notification.getId());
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
