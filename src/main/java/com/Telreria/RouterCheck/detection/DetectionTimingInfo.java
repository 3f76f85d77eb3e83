/*
 * Holds one named CumulativeElapsedTime accumulator for each stage of router detection:
 * initialization, MAC, web server, web source calculation, text, ISP, vendor check and model
 * check. The constructor creates all eight, so no getter returns null unless a setter stores null.
 * Callers fetch an accumulator and record into it; toString and getSummary then read the results
 * back as a bare column or as a compact one-line report.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.util.time.CumulativeElapsedTime;

public class DetectionTimingInfo {

	private CumulativeElapsedTime initialization;
	private CumulativeElapsedTime macValue;
	private CumulativeElapsedTime webServerValue;
	private CumulativeElapsedTime webSourceCalcuation;
	private CumulativeElapsedTime textValue;
	private CumulativeElapsedTime ispValue;
	private CumulativeElapsedTime vendorCheck;
	private CumulativeElapsedTime modelCheck;
	
	/**
	 * Each accumulator is named at creation; these names identify the stages wherever
	 * CumulativeElapsedTime uses them.
	 */
	public DetectionTimingInfo() {
		setInitialization(new CumulativeElapsedTime("Initialization"));
		setMacValue(new CumulativeElapsedTime("MAC"));
		setWebServerValue(new CumulativeElapsedTime("Web Server"));
		setWebSourceCalcuation(new CumulativeElapsedTime("Web Source Calcuation"));
		setTextValue(new CumulativeElapsedTime("Text"));
		setIspValue(new CumulativeElapsedTime("ISP"));
		setVendorCheck(new CumulativeElapsedTime("Vendor Check"));
		setModelCheck(new CumulativeElapsedTime("Model Check"));
	}
	
	public CumulativeElapsedTime getInitialization() {
		return initialization;
	}

	public void setInitialization(final CumulativeElapsedTime initialization) {
		this.initialization = initialization;
	}

	public CumulativeElapsedTime getMacValue() {
		return macValue;
	}

	public void setMacValue(final CumulativeElapsedTime macValue) {
		this.macValue = macValue;
	}

	public CumulativeElapsedTime getWebServerValue() {
		return webServerValue;
	}

	public void setWebServerValue(final CumulativeElapsedTime webServerValue) {
		this.webServerValue = webServerValue;
	}

	public CumulativeElapsedTime getWebSourceCalcuation() {
		return webSourceCalcuation;
	}

	public void setWebSourceCalcuation(final CumulativeElapsedTime webSourceCalcuation) {
		this.webSourceCalcuation = webSourceCalcuation;
	}

	public CumulativeElapsedTime getTextValue() {
		return textValue;
	}

	public void setTextValue(final CumulativeElapsedTime textValue) {
		this.textValue = textValue;
	}

	public CumulativeElapsedTime getIspValue() {
		return ispValue;
	}
	
	public void setIspValue(final CumulativeElapsedTime ispValue) {
		this.ispValue = ispValue;
	}
	
	public CumulativeElapsedTime getVendorCheck() {
		return vendorCheck;
	}
	
	public void setVendorCheck(final CumulativeElapsedTime vendorCheck) {
		this.vendorCheck = vendorCheck;
	}
	
	public CumulativeElapsedTime getModelCheck() {
		return modelCheck;
	}

	public void setModelCheck(final CumulativeElapsedTime modelCheck) {
		this.modelCheck = modelCheck;
	}

	/**
	 * Prints one total per line with no labels, ISP before text, and the web source, vendor and
	 * model totals indented beneath, so a reader must know this fixed order to tell the numbers
	 * apart.
	 */
	@Override
	public String toString() {
		return
			"" + getInitialization().getTotal() + "\n" + 
			getMacValue().getTotal() + "\n" +
			getWebServerValue().getTotal() + "\n" +
			getIspValue().getTotal() + "\n" + 
			getTextValue().getTotal() + "\n" +
			"  " + getWebSourceCalcuation().getTotal() + "\n" + 
			"    " + getVendorCheck().getTotal() + "\n" + 
			"    " + getModelCheck().getTotal();
	}
	
	/**
	 * Returns the abbreviation, a colon, the time and a space only when the cumulative time
	 * exceeds 100, otherwise an empty string: MAC at 250 gives "MAC:250 ", at 100 gives nothing.
	 * It reads getCumulativeTime, whereas toString reads getTotal.
	 */
	private String getValue(final CumulativeElapsedTime cum, final String abbrev) {
		return (cum.getCumulativeTime() > 100 ? abbrev + ":" + cum.getCumulativeTime() + " " : "");
	}
	
	/**
	 * Appends each stage past the threshold to the fixed prefix, so a fast detection yields just
	 * "Detection times: "; when any stage is shown the result ends with a trailing space.
	 */
	public String getSummary() {
		String summary = "Detection times: ";
		summary +=getValue(getInitialization(), "INIT");
		summary +=getValue(getMacValue(), "MAC");
		summary +=getValue(getWebServerValue(), "SRVR");
		summary +=getValue(getIspValue(), "ISP");
		summary +=getValue(getTextValue(), "TEXT");
		summary +=getValue(getWebSourceCalcuation(), "WSRC");
		summary +=getValue(getVendorCheck(), "VEND");
		summary +=getValue(getModelCheck(), "MODL");
		return summary;
	}
}
