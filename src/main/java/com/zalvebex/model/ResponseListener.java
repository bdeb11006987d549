/*
 * Receives replies tagged with their action code as text, errors, and completion.
 */
package com.zalvebex.model;

public interface ResponseListener {
	void onResponse(Response response, String action);

	void onError(int errorCode);

	void onFinished();
}
