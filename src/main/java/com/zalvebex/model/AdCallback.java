/*
 * An ApiCallback that is also handed a browser and told when no ad arrives.
 */
package com.zalvebex.model;

import com.zalvebex.activities.FuseApiBrowser;

public interface AdCallback extends ApiCallback {
	void setBrowser(FuseApiBrowser browser);

	void onFailure();
}
