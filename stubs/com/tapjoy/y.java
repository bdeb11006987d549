// Stand-in for the offer-wall service's earned-points listener.
package com.tapjoy;

public interface y {
	void a(int amount);

	void g();
}
