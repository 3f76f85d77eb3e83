/*
 * Carries the start-up data to the server. The language and time stamp come from
 * TimeStampedRequest, which the full constructor sets before these fields. The fields are JAXB
 * properties through their getter and setter pairs. toString appends one aligned line per field
 * after the base lines.
 */
package com.Telreria.RouterCheck.data;

import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body serialized with JAXB, sent when the app starts: the serial number (empty when the
 * device has none yet), the device's account names, why start-up is called, and the client version.
 */
@XmlRootElement
public class StartupRequest extends TimeStampedRequest {

    private String serialNumber;
    /**
     * May be null; toString then prints "null" through Arrays.toString.
     */
    private String[] accountNames;
    private String extraCallingInformation;
    private String clientVersion;

    /**
     * JAXB needs a no-argument constructor.
     */
    public StartupRequest() {
    }

    public StartupRequest(final String serialNumber, final String language, final String[] accountNames,
            final String extraCallingInformation, final String clientVersion) {
        // The base constructor also stamps the current time.
        super(language);
        setSerialNumber(serialNumber);
        setAccountNames(accountNames);
        setExtraCallingInformation(extraCallingInformation);
        setClientVersion(clientVersion);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String[] getAccountNames() {
        return accountNames;
    }

    public void setAccountNames(final String[] accountNames) {
        this.accountNames = accountNames;
    }

    public String getExtraCallingInformation() {
        return extraCallingInformation;
    }

    public void setExtraCallingInformation(final String extraCallingInformation) {
        this.extraCallingInformation = extraCallingInformation;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(final String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Each label plus its spaces fills 20 characters, as in the base lines, so all the colons sit
     * in one column.
     */
    @Override
    public String toString(final int spaces, final boolean isHTML, final LanguageInfo languageInfo) {
        // Starts from the base lines: the class name, Language and TimeStamp.
        String base = super.toString(spaces, isHTML, languageInfo);
        base += StringUtil.indent(spaces + 2) + "SerialNumber" + "        : " + getSerialNumber() + "\n";
        base += StringUtil.indent(spaces + 2) + "AccountNames" + "        : " + Arrays.toString(getAccountNames()) + "\n";
        base += StringUtil.indent(spaces + 2) + "ExtraCallingInfo" + "    : " + getExtraCallingInformation() + "\n";
        base += StringUtil.indent(spaces + 2) + "RCClientVersion" + "     : " + getClientVersion() + "\n";
        return base;
    }
}
