/*
 * Answer bean for start-up. JAXB fills serialNumber from the XML, and the inherited error fields
 * tell whether the answer holds one.
 */
package com.Telreria.RouterCheck.data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element answering a StartupRequest: the device's serial number, newly issued or
 * confirmed, unless the server reports an error.
 */
@XmlRootElement
public class StartupResponse extends RouterCheckResponse {

    /**
     * Null when the answer carries none, e.g. on an error response built locally.
     */
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
