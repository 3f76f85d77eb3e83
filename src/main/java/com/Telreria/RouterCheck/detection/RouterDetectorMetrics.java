/*
 * Holds one scoring factor for a candidate router: a title, a comment naming the case that
 * produced it, a raw strength, an integer type multiplier, and the string comparisons behind it.
 * getTotalStrength multiplies strength by the multiplier, so a strength of 3 under multiplier 10
 * gives 30. toString prints the title, comment and raw strength, then each comparison indented six
 * spaces further, and omits the multiplier.
 */
package com.Telreria.RouterCheck.detection;

import com.Telreria.util.PrintableObject;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.TelreriaStringCompare;
import com.Telreria.util.string.StringUtil;

import java.util.Iterator;
import java.util.Vector;

public class RouterDetectorMetrics extends PrintableObject
{
	private String title;
	private String comment;
	private double strength;
	/**
	 * Weight of the source; a multiplier of zero makes the total zero whatever the strength.
	 */
	private int typeMultiplier;
	
	private Vector<TelreriaStringCompare> comparisons;
	
	public RouterDetectorMetrics( String title, String comment, double strength, final int typeMultiplier )
	{
		setTitle( title );
		setComment( comment );
		setStrength( strength );
		setTypeMultiplier( typeMultiplier );
		// Starts empty, so addComparison works without any setter call first.
		setComparisons( new Vector<TelreriaStringCompare>() );
	}
		
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public double getStrength() {
		return strength;
	}
	public void setStrength(double strength) {
		this.strength = strength;
	}	
	/**
	 * Strictly greater than zero, so a strength of exactly 0 counts as no evidence.
	 */
	public boolean strengthIsPositive()
	{
		return (getStrength() > 0);
	}
	
	public double getTotalStrength()
	{
		return getStrength() * getTypeMultiplier();
	}
	public int getTypeMultiplier() {
		return typeMultiplier;
	}
	public void setTypeMultiplier(int typeMultiplier) {
		this.typeMultiplier = typeMultiplier;
	}
	public Vector<TelreriaStringCompare> getComparisons() {
		return comparisons;
	}
	public void setComparisons(Vector<TelreriaStringCompare> comparisons) {
		this.comparisons = comparisons;
	}
	public void addComparison( final TelreriaStringCompare compare )
	{
		getComparisons().add( compare );
	}
	@Override
	public String toString( int indentation, boolean debug, LanguageInfo languageInfo )
	{
		String s = "";
		s += StringUtil.indent( indentation + 2 ) + "***** " + getTitle() + "\n";
		s += StringUtil.indent( indentation + 4 ) + "Comment                : " + getComment() + "\n";
		s += StringUtil.indent( indentation + 4 ) + "Strength               : " + getStrength() + "\n";
		Iterator<TelreriaStringCompare> it = getComparisons().iterator();
		while( it.hasNext() )
			s += it.next().toString( indentation + 6, debug, languageInfo );
		return s;
	}
}
