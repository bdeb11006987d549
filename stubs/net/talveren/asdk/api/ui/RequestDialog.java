// Stand-in for the sign-in, social and billing service: a request dialog finished by a run or test.
package net.talveren.asdk.api.ui;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class RequestDialog {

	private static final List<RequestDialog> shown = new ArrayList<RequestDialog>();

	private TreeMap<String, Object> params = null;
	private Handler handler = null;

	public RequestDialog(Context context) {
	}

	public void setParams(TreeMap<String, Object> params) {
		this.params = params;
	}

	public TreeMap<String, Object> getParams() {
		return params;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void show() {
		shown.add(this);
	}

	// Hands the result to the dialog's handler; null means the user cancelled.
	public void finish(JSONObject result) {
		handler.sendMessage(handler.obtainMessage(0, result));
	}

	public static List<RequestDialog> getShown() {
		return shown;
	}

	public static void reset() {
		shown.clear();
	}
}
