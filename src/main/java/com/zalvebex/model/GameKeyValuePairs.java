/*
 * A class with no fields or methods of its own.
 */
package com.zalvebex.model;

public class GameKeyValuePairs {
}
