/*
 * Combines the RouterDetectorMetrics of four detectors, text, MAC, ISP and web server, into one
 * score and report. getCumulativeStrength adds each detector's total strength, and toString prints
 * that sum followed by each detector's subtotal and its own nested report.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.util.PrintableObject;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

public class RouterDetectionCumulativeMetrics extends PrintableObject {

	private RouterDetectorMetrics textMetrics;
	private RouterDetectorMetrics macMetrics;
	private RouterDetectorMetrics ispMetrics;
	private RouterDetectorMetrics webServerMetrics;
	
	/**
	 * All four metrics must be non-null, because the strength helpers and toString call methods on
	 * them without a check.
	 */
	public RouterDetectionCumulativeMetrics(final RouterDetectorMetrics textMetrics, final RouterDetectorMetrics macMetrics,
			final RouterDetectorMetrics ispMetrics, final RouterDetectorMetrics webServerMetrics) {
		setTextMetrics(textMetrics);
		setMacMetrics(macMetrics);
		setIspMetrics(ispMetrics);
		setWebServerMetrics(webServerMetrics);
	}
	
	public RouterDetectorMetrics getTextMetrics() {
		return textMetrics;
	}
	
	public void setTextMetrics(final RouterDetectorMetrics textMetrics) {
		this.textMetrics = textMetrics;
	}
	
	public RouterDetectorMetrics getMacMetrics() {
		return macMetrics;
	}
	
	public void setMacMetrics(final RouterDetectorMetrics macMetrics) {
		this.macMetrics = macMetrics;
	}
	
	public RouterDetectorMetrics getIspMetrics() {
		return ispMetrics;
	}

	public void setIspMetrics(final RouterDetectorMetrics ispMetrics) {
		this.ispMetrics = ispMetrics;
	}

	public RouterDetectorMetrics getWebServerMetrics() {
		return webServerMetrics;
	}

	public void setWebServerMetrics(final RouterDetectorMetrics webServerMetrics) {
		this.webServerMetrics = webServerMetrics;
	}

	/**
	 * A plain sum with no weights: text 3, MAC 5, ISP 7 and web server 0 give 15.
	 */
	public double getCumulativeStrength() {
		return getTextStrength() + getMACStrength() + getISPStrength() + getWebServerStrength();
	}
	
	private double getTextStrength() {
		return getTextMetrics().getTotalStrength();
	}
	
	private double getMACStrength() {
		return getMacMetrics().getTotalStrength();
	}
	
	private double getISPStrength() {
		return getIspMetrics().getTotalStrength();
	}
	
	private double getWebServerStrength() {
		return getWebServerMetrics().getTotalStrength();
	}
	
	@Override
	public String toString(final int spaces, final boolean isHTML, final LanguageInfo languageInfo) {
		String s = "";
		// The total sits at the caller's indent, each detector header two spaces deeper and that
		// detector's own lines four deeper; the sums are recomputed on each call, so headers match
		// the current metrics.
		s += StringUtil.indent(spaces) + "Total Strength : " + getCumulativeStrength() + "\n";		
		s += StringUtil.indent(spaces + 2) + "***** Text       : " + getTextStrength() + "\n"
				+ getTextMetrics().toString(spaces + 4, isHTML, languageInfo);
		s += StringUtil.indent(spaces + 2) + "***** MAC        : " + getMACStrength() + "\n"
				+ getMacMetrics().toString(spaces + 4, isHTML, languageInfo);
		s += StringUtil.indent(spaces + 2) + "***** ISP        : " + getISPStrength() + "\n"
				+ getIspMetrics().toString(spaces + 4, isHTML, languageInfo);
		s += StringUtil.indent(spaces + 2) + "***** Web Server : " + getWebServerStrength() + "\n"
				+ getWebServerMetrics().toString(spaces + 4, isHTML, languageInfo);
		return s;
	}
	
}
