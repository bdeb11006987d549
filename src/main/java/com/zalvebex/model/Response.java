package com.zalvebex.model;

/**
 * Simple model for server response.
 *
 */
public class Response {
  /**
   * Original XML of the server response
   */
  private String xml;

  public String getXml() {
    return xml;
  }

  /**
   * ApiRequest sets this to "" after a failed fetch, so test for blank, not only null.
   */
  public void setXml(String xml) {
    this.xml = xml;
  }

  @Override
  public String toString() {
    return "Response [xml=" + xml + "]";
  }

}
