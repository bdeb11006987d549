/*
 * An enum with no constants, so an AccountType reference can only be null.
 */
package com.zalvebex.model;

public enum AccountType {
}
