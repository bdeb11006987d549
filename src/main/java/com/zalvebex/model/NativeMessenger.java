/*
 * Three error kinds with fixed codes 1 to 3; getCode gives the int that ScriptLoadTask.reportError
 * takes.
 */
package com.zalvebex.model;

/**
 * Error codes reported to a ScriptLoadTask.
 */
public enum NativeMessenger {
	FUSE_GD_ERROR_NOT_CONNECTED(1),
	FUSE_GD_ERROR_REQUEST_FAILED(2),
	FUSE_GD_ERROR_XML_PARSE_ERROR(3);

	private final int code;

	NativeMessenger(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
