/*
 * Static scoring rules that turn TelreriaStringCompare results and fixed detector findings into
 * strength values.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.util.string.TelreriaStringCompare;
import com.Telreria.util.string.StringUtil;

public class RouterDetectionTuning {

	private static final int STRENGTH_NOTHING = -1;
	private static final int STRENGTH_NOT_IMPLEMENTED = 0;
	
	public static double getStrengthVendorAndModel(final TelreriaStringCompare vendorCompare, final TelreriaStringCompare modelCompare) {
		// Adds a bonus of 5 when both match: vendor 14 and model 8 give 14 + 8 + 5 = 27.
		return getStrengthVendor(vendorCompare) + getStrengthModel(modelCompare) + 5;
	}
	
	public static double getStrengthModel(final TelreriaStringCompare modelCompare) {
		// Common substring length plus 2 per occurrence, capped at 4 occurrences; a compare
		// strength other than 1 scales it by that strength and 0.75: length 6 with 5 occurrences
		// gives 6 + 8 = 14, and strength 0.8 makes it 8.4.
		double base = modelCompare.getLongestCommonSubstring().length() + Math.min(modelCompare.getNumberOfOccurrences(), 4) * 2;
		if (modelCompare.getCompareStrength() != 1.00) {
			base = modelCompare.getCompareStrength() * base * 0.75;
		}
		return base;
	}
	
	public static double getStrengthVendor(final TelreriaStringCompare vendorCompare) {
		// Base 10 plus 2 per occurrence up to 4, so non-negative counts score from 10 to 18.
		return 10 + Math.min(vendorCompare.getNumberOfOccurrences(), 4) * 2;
	}

	public static double getStrengthNothing(final String model) {
		// An empty model gives 0, the not-implemented value, and any other model gives -1.
		return StringUtil.isEmpty(model) ? STRENGTH_NOT_IMPLEMENTED : STRENGTH_NOTHING;
	}

	public static double getStrengthFoundISP() {
		return 7;
	}

	public static double getStrengthNotFoundISP() {
		return STRENGTH_NOT_IMPLEMENTED;
	}
	
	public static double getStrengthNotImplemented() {
		return STRENGTH_NOT_IMPLEMENTED;
	}
	
	public static double getStrengthMACVendorPresent() {
		return 5;
	}
	
	public static double getStrengthMACNetworkingVendorPresent() {
		return 3;		
	}
}
