/*
 * Holds two DNS server texts, stored as given and fixed at construction.
 */
package com.Telreria.util.net.DNS;

/**
 * The two DNS servers of a network connection.
 */
public class DNSInfo
{
  private final String dns1;

  private final String dns2;

  public DNSInfo(String dns1, String dns2)
  {
    this.dns1 = dns1;
    this.dns2 = dns2;
  }
}
