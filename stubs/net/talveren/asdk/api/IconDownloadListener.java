// Stand-in for the sign-in, social and billing service: answer of a thumbnail load.
package net.talveren.asdk.api;

import android.graphics.Bitmap;

import org.apache.http.HeaderIterator;

public interface IconDownloadListener {
	void onSuccess(Bitmap image);

	void onFailure(int responseCode, HeaderIterator headers, String response);
}
