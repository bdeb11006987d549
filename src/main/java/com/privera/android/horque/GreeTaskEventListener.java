/*
 * Hands each task event's parameter map, unchanged, to the static HorqueActivity.onTaskEvent.
 */
package com.privera.android.horque;

import java.util.Map;

import net.talveren.asdk.api.GreePlatformListener.TaskEventListener;

class GreeTaskEventListener implements TaskEventListener {
	@Override
	public void onTaskEvent(Map<String, Object> params) {
		HorqueActivity.onTaskEvent(params);
	}
}
