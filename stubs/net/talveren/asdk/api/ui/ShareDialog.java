// Stand-in for the sign-in, social and billing service: records what is shared.
package net.talveren.asdk.api.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ShareDialog {

	private static final List<TreeMap<String, Object>> shown = new ArrayList<TreeMap<String, Object>>();

	private TreeMap<String, Object> params = null;

	public ShareDialog(Context context) {
	}

	public void setParams(TreeMap<String, Object> params) {
		this.params = params;
	}

	public void show() {
		shown.add(params);
	}

	public static List<TreeMap<String, Object>> getShown() {
		return shown;
	}

	public static void reset() {
		shown.clear();
	}
}
