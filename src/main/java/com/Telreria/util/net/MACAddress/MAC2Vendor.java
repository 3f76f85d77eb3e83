/*
 * Declares a public class with no fields or methods.
 */
package com.Telreria.util.net.MACAddress;

public class MAC2Vendor {
}
