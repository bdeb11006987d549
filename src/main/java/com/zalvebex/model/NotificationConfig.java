/*
 * A mutable record filled one setter at a time, as DefaultApiCallback does from a notification
 * element's attributes, parsing every number as decimal.
 */
package com.zalvebex.model;

/**
 * One notification from the server, shown as a dialog.
 */
public class NotificationConfig {

	private int id;
	private int type;
	/**
	 * viewLimit and skipLimit are plain counts from view_limit and skip_limit; nothing here checks
	 * that they are positive or ordered.
	 */
	private int viewLimit;
	private int skipLimit;
	/**
	 * True only when the forced attribute parsed to exactly 1; 0, 2 or any other number gives
	 * false.
	 */
	private boolean forced;
	private int displayType;
	private String title;
	private String message;
	private String positiveText;
	/**
	 * Kept as the raw int from the action_type attribute, not converted to an ActionType.
	 */
	private int actionType;
	private String url;
	/**
	 * handled and completed start false and change only through their setters; the class offers no
	 * getter for either.
	 */
	private boolean handled;
	private boolean completed;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getViewLimit() {
		return viewLimit;
	}

	public void setViewLimit(int viewLimit) {
		this.viewLimit = viewLimit;
	}

	public int getSkipLimit() {
		return skipLimit;
	}

	public void setSkipLimit(int skipLimit) {
		this.skipLimit = skipLimit;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
