package com.privera.android.horque;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * One download started by the engine: posts the body through the shared client and hands the reply,
 * or the failure, back to the engine under the download id.
 */
class HttpPostTask implements Runnable {
	final String url;
	final String request;
	final byte[] contentBuf;
	final int downloadId;

	HttpPostTask(String url, String request, byte[] contentBuf, int downloadId) {
		this.url = url;
		this.request = request;
		this.contentBuf = contentBuf;
		this.downloadId = downloadId;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(url);
			// Binary content is the body when the engine gives one; otherwise the request text is.
			byte[] body = contentBuf != null ? contentBuf : request.getBytes("UTF-8");
			post.setEntity(new ByteArrayEntity(body));
			HttpResponse response = HorqueActivity.httpClient.execute(post);
			byte[] reply = response.getEntity() != null ? EntityUtils.toByteArray(response.getEntity()) : new byte[0];
			boolean success = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
			NativeBindings.OnDownloadFinished(downloadId, success, success ? reply : null);
		} catch (Exception e) {
			Log.e("Horque", "Download " + downloadId + " failed: " + e);
			NativeBindings.OnDownloadFinished(downloadId, false, null);
		}
	}
}
