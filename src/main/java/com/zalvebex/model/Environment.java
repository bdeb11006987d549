/*
 * Server environments; PROD is the only value declared.
 */
package com.zalvebex.model;

public enum Environment {
	PROD
}
