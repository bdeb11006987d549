/*
 * Write-only record of one ad provider's settings. Every field has a setter but no getter, so its
 * values leave the object only through toString.
 */
package com.zalvebex.model;

public class AdProvider {

	private int providerId;
	
	private boolean test;
	
	private int value;
	
	private int interstitial;
	
	private String keywords;
	
	private String ids;
	
	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setInterstitial(int interstitial) {
		this.interstitial = interstitial;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}



	@Override
	public String toString() {
		// Labels the first field provider_id rather than providerId, so the printed keys do not
		// all match the field names.
		return "AdProvider [provider_id=" + providerId + ", test=" + test + ", value=" + value + ", interstitial=" + interstitial + ", keywords=" + keywords + ", ids=" + ids 
				+ "]";
}
}
