/*
 * Told only whether a request failed or completed, with no further detail.
 */
package com.zalvebex.model;

public interface RequestStatusListener {
	void onRequestFailed();

	void onRequestCompleted();
}
