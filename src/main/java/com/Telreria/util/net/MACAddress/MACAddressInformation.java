/*
 * Rewrites MAC address text into one form, so that addresses from different sources compare equal
 * as strings.
 */
package com.Telreria.util.net.MACAddress;

/**
 * MAC address text.
 */
public class MACAddressInformation
{
  /**
   * Lower case, colon-separated pairs, whatever the separator and case given: "60-AF-6D-3E-C9-43",
   * "60AF.6D3E.C943", "60af6d3ec943" and "60:af:6d:3e:c9:43" all give "60:af:6d:3e:c9:43". A
   * one-digit group, as in "0:1b:...", gets its leading zero.
   */
  public static String normalizeMACAddress(String text)
  {
    StringBuilder hex = new StringBuilder();
    // Runs of anything but hex digits are cut points; a leading separator yields an empty group,
    // which adds nothing.
    for (String group : text.toLowerCase().split("[^0-9a-f]+"))
    {
      hex.append(group.length() == 1 ? "0" + group : group);
    }
    StringBuilder result = new StringBuilder();
    // The joined digits are cut into pairs: "60af6d3ec943" gives 60, af, 6d, 3e, c9, 43; an odd
    // count leaves a final single digit.
    for (int i = 0; i < hex.length(); i += 2)
    {
      result.append(i == 0 ? "" : ":").append(hex, i, Math.min(hex.length(), i + 2));
    }
    return result.toString();
  }
}
