/*
 * Finds the hardware address of the local interface that holds an IP address and returns it as
 * normalized MAC text, turning every failure into a TelreriaException.
 */
package com.Telreria.util.net;

import com.Telreria.util.error.TelreriaException;
import com.Telreria.util.net.MACAddress.MACAddressInformation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * Network look-ups about this machine.
 */
public class TelreriaURL
{
  /**
   * The hardware address of the local network interface that holds the given IP address, in
   * normalized form ("60:af:6d:3e:c9:43").
   *
   * @throws TelreriaException when no local interface holds the address or it has no hardware address
   */
  public static String getMyMACAddress(String ip) throws TelreriaException
  {
    byte[] mac;
    try
    {
      // getByName also accepts a host name and may then do a DNS look-up; its UnknownHostException
      // and the SocketException of getByInetAddress are both IOExceptions.
      NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
      mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
    }
    catch (IOException e)
    {
      throw new TelreriaException(e);
    }
    if (mac == null || mac.length == 0)
    {
      throw new TelreriaException("No hardware address for " + ip);
    }
    StringBuilder hex = new StringBuilder();
    for (byte b : mac)
    {
      // Masking with 0xff turns the signed byte into 0..255, so e.g. byte -81 prints as "af"
      // rather than as a negative number.
      hex.append(String.format("%02x", b & 0xff));
    }
    return MACAddressInformation.normalizeMACAddress(hex.toString());
  }
}
