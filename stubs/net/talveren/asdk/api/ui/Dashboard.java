// Stand-in for the sign-in, social and billing service: records each dashboard launch.
package net.talveren.asdk.api.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Dashboard {

	public static class Launch {
		public final int type;
		public final TreeMap<String, Object> params;

		Launch(int type, TreeMap<String, Object> params) {
			this.type = type;
			this.params = params;
		}
	}

	private static final List<Launch> launches = new ArrayList<Launch>();

	public static boolean launch(Context context, int launchType, TreeMap<String, Object> params) {
		launches.add(new Launch(launchType, params));
		return true;
	}

	public static List<Launch> getLaunches() {
		return launches;
	}

	public static void reset() {
		launches.clear();
	}
}
