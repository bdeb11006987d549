/*
 * Plain holder for one ad: a numeric id, an HTML body, an action string and a displayed flag, each
 * read and written through its own getter and setter.
 */
package com.zalvebex.model;

public class Ad {

  /**
   * Ad ID
   */
  private int id;

  /**
   * HTML body
   */
  private String htmlBody;

  private String action;

  /**
   * Starts false and changes only when setDisplayed is called; nothing in this class sets it by
   * itself.
   */
  private boolean displayed;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getHtmlBody() {
    return htmlBody;
  }

  public void setHtmlBody(String htmlBody) {
    this.htmlBody = htmlBody;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public boolean isDisplayed() {
    return displayed;
  }

  public void setDisplayed(boolean displayed) {
    this.displayed = displayed;
  }

  @Override
  public String toString() {
    return "Ad [id=" + id + ", htmlBody=" + htmlBody + ", action=" + action + ", displayed="
        + displayed + "]";
  }

}
