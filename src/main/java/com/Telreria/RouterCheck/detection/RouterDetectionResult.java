/*
 * Pairs a detection strength score with the RouterModelInformation that the constructor builds
 * from vendor, model, firmware, basic authentication flag, oui and ISP version.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.RouterCheck.status.RouterModelInformation;
import com.Telreria.util.PrintableObject;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

public class RouterDetectionResult extends PrintableObject {

	private RouterModelInformation routerModelInformation;
	private double strength;
	
	public RouterDetectionResult(final double strength, 
			final String vendor, final String model, final String firmware, 
			final boolean basicAuthentication, final String oui, final String ispVersion) {
		setStrength(strength);
		setRouterModelInformation(new RouterModelInformation(vendor, model, firmware, basicAuthentication, oui, ispVersion));
	}

	public RouterModelInformation getRouterModelInformation() {
		return routerModelInformation;
	}

	public void setRouterModelInformation(final RouterModelInformation routerModelInformation) {
		this.routerModelInformation = routerModelInformation;
	}

	public double getStrength() {
		return strength;
	}

	public void setStrength(final double strength) {
		this.strength = strength;
	}
		
	/**
	 * Prints the parent's header, the model information two spaces deeper, then the strength;
	 * unlike the other lines, the strength line ends without a newline.
	 */
	@Override
	public String toString(final int spaces, final boolean isHTML, final LanguageInfo languageInfo) {
		String s = super.toString(spaces, isHTML, languageInfo);
		s += getRouterModelInformation().toString(spaces + 2, isHTML, languageInfo);
		s += StringUtil.indent(spaces + 2) + "Strength      : "  + getStrength();
		return s;
	}
	
}
