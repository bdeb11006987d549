// Stand-in for the offer-wall service's points listener.
package com.tapjoy;

public interface ac {
	void a(String currencyName, int pointTotal);

	void a(String error);
}
