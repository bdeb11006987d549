/*
 * Request error kinds, each tied to a fixed code from 1 to 3 returned by getCode.
 */
package com.zalvebex.model;

public enum FuseErrorCode {
	FUSE_ERROR_NOT_CONNECTED(1),
	FUSE_ERROR_REQUEST_FAILED(2),
	FUSE_ERROR_XML_PARSE_ERROR(3);

	private final int code;

	FuseErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
