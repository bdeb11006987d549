package com.zalvebex.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every call is an HTTP POST carrying the same basic-auth credentials, even for images.
 */
public class HttpFetcher {

	String username = "YOUR_API_USERNAME";
	String password = "YOUR_API_PASSWORD";

	/**
	 * Open a POST connection with basic authentication.
	 *
	 * @param target URL to open
	 * @return the response stream, or null if the server did not answer with 200
	 * @throws IOException if the connection fails
	 */
	public InputStream openPostStream(String target) throws IOException {
		URL url = new URL(target);
		URLConnection urlc = url.openConnection();
		if (!(urlc instanceof HttpURLConnection)) {
			throw new IOException("Not an HTTP Connection");
		}
		try {
			HttpURLConnection httpconn = (HttpURLConnection) urlc;
			httpconn.setAllowUserInteraction(false);
			httpconn.setInstanceFollowRedirects(true);
			httpconn.setRequestMethod("POST");
			// Connect and read timeouts are each 10 * 1000 ms = 10 seconds.
			httpconn.setConnectTimeout(10 * 1000);
			httpconn.setReadTimeout(10 * 1000);
			
			httpconn.setRequestProperty ("Authorization", basicAuthHeader(username, password));
			
			httpconn.connect();
			// Only 200 returns a stream. Any other status returns null, which callers turn into ""
			// or a null bitmap.
			if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return httpconn.getInputStream();
			} else {
				return null;
			}
		}
		catch (Exception ex) {
			// Any failure after the connection is opened becomes a plain IOException, without the
			// original cause.
			throw new IOException("Error Connecting");
		}

	}

	/**
	 * Download the Image content specified in the src
	 *
	 * @param src to download file from
	 * @return image file as a {@link Bitmap}
	 */
	public Bitmap fetchBitmap(String src) {
		Bitmap bm = null;

		// A connection failure yields null rather than an exception.
		try {
			InputStream in = openPostStream(src);
			bm = BitmapFactory.decodeStream(in);
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}

		return bm;
	}

	/**
	 * Get the Base64-decoded String content of the URL given the targetUrl
	 *
	 * @param targetUrl to open
	 * @return String content of given request
	 * @throws IOException if the connection fails
	 */
	public String fetchString(String targetUrl) throws IOException {
		String result = "";

		InputStream in = openPostStream(targetUrl);

		if (in != null) {
			InputStreamReader iStreamReader = new InputStreamReader(in);

			// Reads in chunks of 2000 chars until read() reports end of stream.
			int length = 2000;
			char[] buffer = new char[length];
			try {
				int rLength = iStreamReader.read(buffer);
				while (rLength > 0) {
					result += String.copyValueOf(buffer, 0, rLength);

					//reset buffer
					buffer = new char[length];
					rLength = iStreamReader.read(buffer);
				}
			} finally {
				in.close();
			}

			// The body must be Base64 text; the decoded bytes become a String using the platform
			// default charset.
			return new String(Base64.decode(result, Base64.DEFAULT));
		}

		return "";
	}

	private String basicAuthHeader(String login, String password) {
		String credentials = login + ":" + password;
		// For login "a" and password "b", "a:b" encodes to "YTpi", giving "Basic YTpi".
		String encodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
		return "Basic " + encodedCredentials;
	}

}
