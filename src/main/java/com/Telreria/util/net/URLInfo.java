/*
 * Stores a URL's host, port, path, query and scheme flag, and rebuilds the text from them.
 */
package com.Telreria.util.net;

/**
 * The parts of a URL; its text is the URL, with the port only when it is not the scheme's default.
 */
public class URLInfo
{
  private final String host;

  private final int port;

  private final String path;

  private final String query;

  private final boolean secure;

  public URLInfo(String host, int port, String path, String query, boolean secure)
  {
    this.host = host;
    this.port = port;
    this.path = path;
    this.query = query;
    this.secure = secure;
  }

  /**
   * E.g. ("192.168.1.1", 80, "/", "", false) gives "http://192.168.1.1/".
   */
  @Override
  public String toString()
  {
    // E.g. port 8080 without secure puts ":8080" after the host; a null or empty query adds no
    // "?". The path is appended as given, so it needs its own leading slash.
    String portText = port == (secure ? 443 : 80) ? "" : ":" + port;
    String queryText = query == null || query.isEmpty() ? "" : "?" + query;
    return (secure ? "https://" : "http://") + host + portText + path + queryText;
  }
}
