/*
 * Holds DLC metadata that is set through setters only, with no getters. toString is the one
 * reader, and it prints the nested DlcContent entries inline.
 */
package com.zalvebex.model;

import java.util.ArrayList;

/**
 * ZalveBex DLC metadata model.
 *
 */
public class Dlc {

	private int id;
	private int numFiles;
	private boolean update;
	private int bytes;
	private int contentId;
	private String productId;

	private ArrayList<DlcContent> dlcContents;

	public void setId(int id) {
		this.id = id;
	}

	public void setNumFiles(int numFiles) {
		this.numFiles = numFiles;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setBytes(int bytes) {
		this.bytes = bytes;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up in toString.
	 */
	public void setDlcContents(ArrayList<DlcContent> dlcContents) {
		this.dlcContents = dlcContents;
	}

	
	
	@Override
	public String toString() {
		String str = "DLC [id=" + id + ", numFiles=" + numFiles + ", update="
		  + update + ", bytes=" + bytes + ", contentId=" + contentId
			+ ", productId=" + productId + ", dlcContents=[";
		// A null list prints as empty brackets, and entries are joined with no separator between
		// them.
		if (dlcContents != null) {
			for (DlcContent item : dlcContents) {
				str += item.toString();
			}
		}
		return str + "]" + "]";
	}
}
