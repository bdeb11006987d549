/*
 * Receives integer error codes through reportError, with no message attached.
 */
package com.zalvebex.model;

public interface ScriptLoadTask {
	void reportError(int errorCode);
}
