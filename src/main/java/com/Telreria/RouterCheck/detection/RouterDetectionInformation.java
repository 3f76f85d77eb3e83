/*
 * Gathers what was learned while probing a router: an unresponsive reason, HNAP and web page
 * information, MAC address information, the web server string and the ISP. Setters replace null or
 * empty input with an empty string or a fallback object, so the getters return non-null and
 * toString and hashCode can call into them directly. Lowercase copies of the page source or the
 * basic authentication realm are built lazily for matching.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.RouterCheck.status.HNAPInformation;
import com.Telreria.RouterCheck.status.WebPageInformation;
import com.Telreria.util.PrintableObject;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.net.MACAddress.MACAddressInformation;
import com.Telreria.util.string.StringUtil;

public class RouterDetectionInformation extends PrintableObject {

	private String unresponsiveReason;
	private HNAPInformation hnapInfo;
	private WebPageInformation webPageInfo;
	private MACAddressInformation macAddressInfo;
	private String routerWebServer;
	private String isp;
	
	/**
	 * Caches filled on first use by getWebSourceLowerCase and getRealmLowerCase; null means not
	 * yet computed. Nothing resets them, so they reflect the web page information present at the
	 * first call.
	 */
	private String webSourceLowerCase = null;
	private String realmLowerCase = null;
	
	
	public RouterDetectionInformation(final String unresponsiveReason, final HNAPInformation hnapInfo, 
			final WebPageInformation webPageInfo, final MACAddressInformation macAddressInfo, 
			final String routerWebServer, final String isp) {
		setUnresponsiveReason(unresponsiveReason);
		setHnapInfo(hnapInfo);
		setWebPageInfo(webPageInfo);
		setMacAddressInfo(macAddressInfo);
		setRouterWebServer(routerWebServer);
		setIsp(isp);
	}
		
	/**
	 * A router counts as responsive only when no reason was given; the setter turns null into an
	 * empty string, so null and "" mean the same.
	 */
	public boolean isRouterIsResponsive() {
		return StringUtil.isEmpty(getUnresponsiveReason());
	}

	public String getUnresponsiveReason() {
		return unresponsiveReason;
	}

	public void setUnresponsiveReason(final String unresponsiveReason) {
		this.unresponsiveReason = (StringUtil.isEmpty(unresponsiveReason) ? "" : unresponsiveReason);
	}

	public HNAPInformation getHnapInfo() {
		return hnapInfo;
	}

	public void setHnapInfo(HNAPInformation hnapInfo) {
		// Null is replaced by an HNAPInformation error object so later calls never meet null.
		if (hnapInfo == null) {
			hnapInfo = HNAPInformation.createError(1014);
		}
		Debug.assertThis(hnapInfo != null);
		this.hnapInfo = hnapInfo;
	}

	public WebPageInformation getWebPageInfo() {
		return webPageInfo;
	}

	public void setWebPageInfo(WebPageInformation webPageInfo) {
		// Without page information the field falls back to the object
		// WebPageInformation.getBasicAuthentication builds from two empty strings.
		if (webPageInfo == null) {
			webPageInfo = WebPageInformation.getBasicAuthentication("", "");
		}
		Debug.assertThis(webPageInfo != null);
		this.webPageInfo = webPageInfo;
	}

	public MACAddressInformation getMacAddressInfo() {
		return macAddressInfo;
	}

	public void setMacAddressInfo(MACAddressInformation macAddressInfo) {
		// Null becomes the unknown mapping rather than being stored.
		if (macAddressInfo == null) {
			macAddressInfo = MACAddressInformation.getUnknownMapping();
		}
		Debug.assertThis(macAddressInfo != null);
		this.macAddressInfo = macAddressInfo;
	}

	public String getRouterWebServer() {
		return routerWebServer;
	}

	public void setRouterWebServer(final String routerWebServer) {
		this.routerWebServer = (StringUtil.isEmpty(routerWebServer) ? "" : routerWebServer);
	}

	public String getIsp() {
		return isp;
	}

	public void setIsp(final String isp) {
		this.isp = (StringUtil.isEmpty(isp) ? "" : isp);
	}
	
	@Override
	public String toString(final int spaces, final boolean isHTML, final LanguageInfo languageInfo) {
		String s = super.toString(spaces, isHTML, languageInfo);
		s += getHnapInfo().toString(spaces + 2, isHTML, languageInfo);
		s += getWebPageInfo().toString(spaces + 2, isHTML, languageInfo);
		s += getMacAddressInfo().toString(spaces + 2, isHTML, languageInfo);
		s += StringUtil.indent(spaces + 2) + "Unreponsive reason : " + getUnresponsiveReason() + "\n";
		s += StringUtil.indent(spaces + 2) + "Web Server         : " + getRouterWebServer() + "\n";
		s += StringUtil.indent(spaces + 2) + "ISP                : " + getIsp() + "\n";
		return s;
	}
	
	/**
	 * Adds the hash codes of the five non-null parts; the unresponsive reason is left out, so
	 * objects differing only there hash alike.
	 */
	@Override
	public int hashCode() {
		return getHnapInfo().hashCode() + getWebPageInfo().hashCode() + getMacAddressInfo().hashCode()
				+ getRouterWebServer().hashCode() + getIsp().hashCode();
	}
	
	/**
	 * Returns descriptive text rather than a number: error pages and basic authentication pages
	 * have no source to measure, so each gets a fixed message.
	 */
	public String getWebSourceLength() {
		if (getWebPageInfo().error()) {
			return "Web Page was an error";
		} else if (getWebPageInfo().getBasicAuthentication()) {
			return "Basic Authentication router";
		} else {
			return "Web source length: " + getWebPageInfo().getWebPageSource().length();
		}
	}
	
	/**
	 * Error and basic authentication pages map to an empty string, so callers can search the
	 * result without first checking the page type.
	 */
	public String getWebSourceLowerCase() {
		if (webSourceLowerCase == null) { 
			if (getWebPageInfo().error()) {
				webSourceLowerCase = "";
			} else if (getWebPageInfo().getBasicAuthentication()) {
				webSourceLowerCase = "";
			} else {
				webSourceLowerCase = getWebPageInfo().getWebPageSource().toLowerCase();
			}
		}
		return webSourceLowerCase;
	}
	
	/**
	 * The mirror of the source case: a realm is read only for a basic authentication page that is
	 * not an error, and every other page yields an empty string.
	 */
	public String getRealmLowerCase() {
		if (realmLowerCase == null) { 
			if (getWebPageInfo().error()) {
				realmLowerCase = "";
			} else if (!getWebPageInfo().getBasicAuthentication()) {
				realmLowerCase = "";
			} else {
				realmLowerCase = getWebPageInfo().getRealm().toLowerCase();
			}
		}
		return realmLowerCase;
	}
}
