/*
 * A ResponseListener that is also given a URL on success.
 */
package com.zalvebex.model;

public interface ApiCallback extends ResponseListener {
	void onSuccess(String url);
}
