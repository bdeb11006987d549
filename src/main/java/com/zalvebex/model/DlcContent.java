/*
 * Describes one downloadable file of a DLC: its ids, download path, md5 value, size and purchase
 * and auto-download flags. Values go in through setters only, and toString is the sole way the
 * class reads them back.
 */
package com.zalvebex.model;

/**
 * ZalveBex DLC Metadata model.
 *
 */
public class DlcContent {
	
	private int id;
	private int parentId;
	private int contentId;
	private String downloadPath;
	private String md5;
	/**
	 * Held as an int, like the byte count in Dlc, so a size above Integer.MAX_VALUE cannot be
	 * stored.
	 */
	private int bytes;
	private boolean purchased;
	private String productId;
	private boolean autoDownload;

	public void setId(int id) {
		this.id = id;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setBytes(int bytes) {
		this.bytes = bytes;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}



	@Override
	public String toString() {
		return "DlcContent [id=" + id + ", parentId=" + parentId + ", contentId="
				+ contentId + ", downloadPath=" + downloadPath + ", md5=" + md5
				+ ", bytes=" + bytes + ", purchased=" + purchased + ", productId="
				+ productId + ", autoDownload=" + autoDownload + "]";
	}

}
