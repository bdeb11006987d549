/*
 * Holds one constant environment value, fixed at production.
 */
package com.zalvebex.api;

import com.zalvebex.model.Environment;

public class FuseEnvironment {
	public static final Environment environment = Environment.PROD;
}
