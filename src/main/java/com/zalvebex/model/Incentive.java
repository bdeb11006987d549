/*
 * A class with no fields or methods, so its instances carry no state.
 */
package com.zalvebex.model;

public class Incentive {
}
