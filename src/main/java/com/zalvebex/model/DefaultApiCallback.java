package com.zalvebex.model;

import android.util.Log;
import android.util.Xml;

import com.zalvebex.api.FuseSessionManager;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the server's reply into FuseSessionManager.responseValues. The reply is
 * <response><session id=".."/><notification id type view_limit skip_limit forced display_type
 * action_type title message positive_text url/>...<config key value/>...<ad id action html/></response>,
 * all values as attributes, numbers in decimal and forced as 1 or 0. Notifications and configs
 * replace the held lists; a missing session keeps the held id; the ad is read only for ACTION_GET_AD.
 */
public class DefaultApiCallback implements ApiCallback {

	static final String TAG = "FuseApi";

	@Override
	public void onResponse(Response response, String action) {
		ResponseValues values = FuseSessionManager.responseValues;
		ArrayList<NotificationConfig> messages = new ArrayList<NotificationConfig>();
		ArrayList<KeyValuePair> configs = new ArrayList<KeyValuePair>();
		Ad ad = null;

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response.getXml()));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals("session")) {
					values.setSessionId(parser.getAttributeValue(null, "id"));
				}
				else if (name.equals("notification")) {
					NotificationConfig notification = new NotificationConfig();
					notification.setId(number(parser, "id"));
					notification.setType(number(parser, "type"));
					notification.setViewLimit(number(parser, "view_limit"));
					notification.setSkipLimit(number(parser, "skip_limit"));
					notification.setForced(number(parser, "forced") == 1);
					notification.setDisplayType(number(parser, "display_type"));
					notification.setActionType(number(parser, "action_type"));
					notification.setTitle(parser.getAttributeValue(null, "title"));
					notification.setMessage(parser.getAttributeValue(null, "message"));
					notification.setPositiveText(parser.getAttributeValue(null, "positive_text"));
					notification.setUrl(parser.getAttributeValue(null, "url"));
					messages.add(notification);
				}
				else if (name.equals("config")) {
					configs.add(new KeyValuePair(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "value")));
				}
				else if (name.equals("ad")) {
					ad = new Ad();
					ad.setId(number(parser, "id"));
					ad.setAction(parser.getAttributeValue(null, "action"));
					ad.setHtmlBody(parser.getAttributeValue(null, "html"));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Unreadable reply for action " + action, e);
			return;
		}

		values.setMessages(messages);
		values.setGameConfigs(configs);
		// The same ad again keeps the held one, so a displayed ad is not shown twice before resetFlags.
		if (isAdAction(action) && (ad == null || values.getAd() == null || values.getAd().getId() != ad.getId())) {
			values.setAd(ad);
		}
	}

	static boolean isAdAction(String action) {
		return String.valueOf(ActionType.ACTION_GET_AD.getCode()).equals(action);
	}

	private static int number(XmlPullParser parser, String attribute) {
		return Integer.parseInt(parser.getAttributeValue(null, attribute));
	}

	@Override
	public void onSuccess(String url) {
		Log.d(TAG, "Notification done: " + url);
	}

	@Override
	public void onError(int errorCode) {
		Log.w(TAG, "Request failed: " + errorCode);
	}

	@Override
	public void onFinished() {
	}
}
