/*
 * Two-method contract for reading and replacing the device's serial number, which
 * SerialNumberAndroidStore implements on Android.
 */
package com.Telreria.RouterCheck.services.serialNumbers;

/**
 * Keeps the serial number the server issued to this device ("" while there is none).
 */
public interface SerialNumberStoreInterface {

    String getSerialNumber();

    void setSerialNumber(String serialNumber);
}
