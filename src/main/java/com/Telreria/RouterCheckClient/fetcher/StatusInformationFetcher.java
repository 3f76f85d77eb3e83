/*
 * Single-method contract that returns one RouterConnectionStatusInformation per device address, in
 * a Vector.
 */
package com.Telreria.RouterCheckClient.fetcher;

import com.Telreria.RouterCheck.status.RouterConnectionStatusInformation;

import java.util.Vector;

/**
 * Gives the network state of each of the device's addresses.
 */
public interface StatusInformationFetcher {

    Vector<RouterConnectionStatusInformation> getAllIPAddresses();
}
