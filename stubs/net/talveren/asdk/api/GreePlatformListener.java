// Stand-in for the sign-in, social and billing service: listener types of the platform.
package net.talveren.asdk.api;

import java.util.Map;

public class GreePlatformListener {

	public interface TaskEventListener {
		void onTaskEvent(Map<String, Object> params);
	}
}
