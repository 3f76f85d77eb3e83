/*
 * Carries a registration message holding a serial number, an identifier, the client's Android API
 * level and client version, flags for debug notifications, validity and uninstall, and a numeric
 * source type. It extends TimeStampedRequest, which receives the language in the full constructor,
 * and is marked as an XML root element for JAXB binding. Both toString and getAttributes start
 * from the parent's output and then append this class's fields in the same order under the same
 * labels, so a new field belongs in both.
 */
package com.Telreria.RouterCheck.data;

import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.util.attributes.TelreriaAttributeCollection;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GCMIdentifierRequest extends TimeStampedRequest {
		
	private String serialNumber;
	private String gcmIdentifier;
	private int androidAPIVersion;
	private boolean receiveDebugNotifications;
	private String routercheckClientVersion;
	private boolean identifierValid;
	/**
	 * Event class code; getAttributes turns a value above zero into a name and exports zero or
	 * below as an empty string.
	 */
	private int sourceType;
	private boolean uninstalled;
	
	/**
	 * JAXB needs a public no-argument constructor to build the object when unmarshalling; the
	 * other fields are then filled through the setters.
	 */
	public GCMIdentifierRequest() {
		setUninstalled(false);
	}
	
	/**
	 * Every field goes through its setter, and uninstalled always starts false here, so a removal
	 * has to be marked afterwards with setUninstalled(true).
	 */
	public GCMIdentifierRequest(final String serialNumber, final String gcmIdentifier, final String language, final int androidAPIVersion,
			final boolean receiveDebugNotifications, final String routerCheckClientVersion, final boolean identifierValid, final int sourceType) {
		super(language);
		setSerialNumber(serialNumber);
		setGcmIdentifier(gcmIdentifier);
		setAndroidAPIVersion(androidAPIVersion);
		setReceiveDebugNotifications(receiveDebugNotifications);
		setRoutercheckClientVersion(routerCheckClientVersion);
		setIdentifierValid(identifierValid);
		setSourceType(sourceType);
		setUninstalled(false);
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getGcmIdentifier() {
		return gcmIdentifier;
	}

	public void setGcmIdentifier(final String gcmIdentifier) {
		this.gcmIdentifier = gcmIdentifier;
	}

	public int getAndroidAPIVersion() {
		return androidAPIVersion;
	}

	public void setAndroidAPIVersion(final int androidAPIVersion) {
		this.androidAPIVersion = androidAPIVersion;
	}

	public boolean isReceiveDebugNotifications() {
		return receiveDebugNotifications;
	}

	public void setReceiveDebugNotifications(final boolean receiveDebugNotifications) {
		this.receiveDebugNotifications = receiveDebugNotifications;
	}

	public String getRoutercheckClientVersion() {
		return routercheckClientVersion;
	}

	public void setRoutercheckClientVersion(final String routerCheckClientVersion) {
		this.routercheckClientVersion = routerCheckClientVersion;
	}

	public boolean isIdentifierValid() {
		return identifierValid;
	}

	public void setIdentifierValid(final boolean identifierValid) {
		this.identifierValid = identifierValid;
	}
	
	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(final int sourceType) {
		this.sourceType = sourceType;
	}

	public boolean getUninstalled() {
		return uninstalled;
	}

	public void setUninstalled(final boolean uninstalled) {
		this.uninstalled = uninstalled;
	}
	
	@Override
	public String toString(final int spaces, final boolean isHTML, final LanguageInfo languageInfo) {
		// Each line is indented two spaces deeper than the parent's block and padded so the colons
		// line up; values are concatenated raw, so a null string prints as null.
		String base = super.toString(spaces, isHTML, languageInfo);
		base += StringUtil.indent(spaces + 2) + "SerialNumber" + "        : " + getSerialNumber() + "\n";
		base += StringUtil.indent(spaces + 2) + "GCMIdentifier" + "       : " + getGcmIdentifier() + "\n";
		base += StringUtil.indent(spaces + 2) + "AndroidAPIVersion" + "   : " + getAndroidAPIVersion() + "\n";
		base += StringUtil.indent(spaces + 2) + "DebugNotifications" + "  : " + isReceiveDebugNotifications() + "\n";
		base += StringUtil.indent(spaces + 2) + "RCClientVersion" + "     : " + getRoutercheckClientVersion() + "\n";
		base += StringUtil.indent(spaces + 2) + "Valid" + "               : " + isIdentifierValid() + "\n";
		base += StringUtil.indent(spaces + 2) + "SourceType" + "          : " + getSourceType() + "\n";
		base += StringUtil.indent(spaces + 2) + "IsUninstalled" + "       : " + getUninstalled() + "\n";
		return base;
	}
	
	@Override
	public TelreriaAttributeCollection getAttributes(final boolean isDatabase, final LanguageInfo languageInfo) {
		// Builds on the parent's collection and adds this class's values under the labels toString
		// uses.
		TelreriaAttributeCollection coll = super.getAttributes(isDatabase, languageInfo);
		addAttribute(coll, languageInfo, "SerialNumber", getSerialNumber());
		addAttribute(coll, languageInfo, "GCMIdentifier", getGcmIdentifier());
		addAttribute(coll, languageInfo, "AndroidAPIVersion", getAndroidAPIVersion());
		addAttribute(coll, languageInfo, "DebugNotifications", isReceiveDebugNotifications());
		addAttribute(coll, languageInfo, "RCClientVersion", getRoutercheckClientVersion());
		addAttribute(coll, languageInfo, "Valid", isIdentifierValid());
		// The source type is stored as a number but exported as a name: 0 or -3 gives an empty
		// string without any lookup, while 2 is passed to
		// RouterCheckUsageAnalytics.getNameOfEventClass.
		String st = "";
		if (getSourceType() > 0) {
			st = RouterCheckUsageAnalytics.getNameOfEventClass(getSourceType());		
		}
		addAttribute(coll, languageInfo, "SourceType", st);
		addAttribute(coll, languageInfo, "IsUninstalled", getUninstalled());
		return coll;
	}
	
}
