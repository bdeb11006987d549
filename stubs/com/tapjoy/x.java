// Stand-in for the offer-wall service's spend listener.
package com.tapjoy;

public interface x {
	void b(String currencyName, int pointTotal);

	void b(String error);
}
