package com.zalvebex.api;

import android.net.Uri;
import android.util.Base64;

import com.zalvebex.model.ActionType;
import com.zalvebex.model.FuseErrorCode;
import com.zalvebex.model.NativeMessenger;
import com.zalvebex.model.RequestStatusListener;
import com.zalvebex.model.Response;
import com.zalvebex.model.ResponseListener;
import com.zalvebex.model.ScriptLoadTask;
import com.zalvebex.model.ServerUrls;
import com.zalvebex.model.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that posts a whole batch of JSON requests in one call and reports the single result to
 * the listener for each request.
 */
public class ApiRequest implements Runnable {

	private String url;
	HttpFetcher httpFetcher = new HttpFetcher();
	private Response response;
	private boolean useTestServer;
	private ActionType action;

	/*
	 * these are the requests that get posted directly to the server
	 */
	private ArrayList<JSONObject> requests;
	
	/**
	 * Listener will respond to completed async calls
	 */
	public ResponseListener listener;

	private boolean adRequest;

	ApiRequest() {}

	/**
	 * Basic constructor
	 * 
	 * @param requests Set of requests to post
	 * @param useTestServer use Fuse test server
	 * @param listener {@link ResponseListener} Which will be called back for multipart requests
	 * @param action action that triggered the request
	 */
	public ApiRequest(ArrayList<JSONObject> requests, boolean useTestServer, ResponseListener listener, ActionType action) {
		// Copies into a new list, so run() can remove entries without changing the caller's list.
		this.requests = new ArrayList<JSONObject>();
		this.requests.addAll(requests);
		this.action = action;
		this.setUseTestServer(useTestServer);
		// Must come after action is assigned, because the ad flag is derived from it.
		updateAdRequestFlag();
		this.listener = listener;
	}

	/**
	 * The test server takes priority; the ad server is used only for ACTION_GET_AD outside test
	 * mode. The batch goes out as one JSON array, giving url + "api_ver=1.21&d=" + Base64 of that
	 * array, URL-encoded so that '+', '/' and '=' reach the server as they are.
	 */
	private String buildUrl() {
		String url = ServerUrls.getApiUrl();
		if (useTestServer) {
			url = ServerUrls.getTestApiUrl();
		} else if (adRequest) {
			url = ServerUrls.getAdApiUrl();
		}

		String postString = requests.toString();

		String postSuffix = "api_ver=1.21&d=";
		// NO_WRAP keeps the encoded value on one line, with no line breaks inside the URL.
		return url + postSuffix + Uri.encode(Base64.encodeToString(postString.getBytes(), Base64.NO_WRAP));
	}

	@Override
	public void run() {
		url = buildUrl();
		response = new Response();
		try {
			response.setXml(httpFetcher.fetchString(url));
		} catch (Exception e) {
			if(this.listener != null && this.listener instanceof ScriptLoadTask) {
				((ScriptLoadTask)this.listener).reportError(NativeMessenger.FUSE_GD_ERROR_NOT_CONNECTED.getCode());
			}
			if(this.listener != null && this.listener instanceof RequestStatusListener) {
				((RequestStatusListener) this.listener).onRequestFailed();
			}
			// onError is raised only for ACTION_SESSION_START; other actions get just the failure
			// callbacks and onFinished.
			if(this.listener != null && this.action != null && this.action.equals(ActionType.ACTION_SESSION_START)) {
				this.listener.onError(FuseErrorCode.FUSE_ERROR_NOT_CONNECTED.getCode());
			}
			response.setXml("");
			if(this.listener != null) {
				this.listener.onFinished();
			}
			return;
		}

		// A non-200 reply reaches here as "" from fetchString, so it is reported as a failed
		// request rather than a lost connection.
		if (response == null || StringUtils.isBlank(response.getXml())) {
			if (listener instanceof ScriptLoadTask) {
				((ScriptLoadTask)listener).reportError(NativeMessenger.FUSE_GD_ERROR_REQUEST_FAILED.getCode());
			}
			if(this.listener != null && this.listener instanceof RequestStatusListener) {
				((RequestStatusListener) this.listener).onRequestFailed();
			}
			if(this.listener != null && this.action != null && this.action.equals(ActionType.ACTION_SESSION_START)) {
				this.listener.onError(FuseErrorCode.FUSE_ERROR_REQUEST_FAILED.getCode());
			}

			if(this.listener != null) {
				this.listener.onFinished();
			}
			return;
		}

		// Every request in the batch receives the same response. Requests without an "action" key
		// are removed without any callback.
		while (requests != null && requests.size() != 0) {
			JSONObject json = requests.get(0);
			try {
				String action = null;
				if (json.has("action")) {
					action = (String) json.get("action");
				}

				if (listener != null) {
					if (action != null) {
						listener.onResponse(response, action);
						if (listener instanceof RequestStatusListener) {
							((RequestStatusListener) listener).onRequestCompleted();
						}
						listener.onFinished();
					}
				}
				requests.remove(0);
			} catch (JSONException e) {
				if (listener instanceof ScriptLoadTask) {
					((ScriptLoadTask)listener).reportError(NativeMessenger.FUSE_GD_ERROR_XML_PARSE_ERROR.getCode());
				}
				if(this.listener != null && this.listener instanceof RequestStatusListener) {
					((RequestStatusListener) this.listener).onRequestFailed();
				}
				if(this.action != null && this.action.equals(ActionType.ACTION_SESSION_START)) {
					this.listener.onError(FuseErrorCode.FUSE_ERROR_XML_PARSE_ERROR.getCode());
				}
				this.listener.onFinished();
			}
		}
	}
	
	public void setUseTestServer(boolean useTestServer) {
		this.useTestServer = useTestServer;
	}
	
	public void updateAdRequestFlag() {
		if (this.action != null && this.action.equals(ActionType.ACTION_GET_AD)) {
			adRequest = true;
		} else {
			adRequest = false;
		}
	}

}
