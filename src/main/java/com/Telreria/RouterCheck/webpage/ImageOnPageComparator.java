/*
 * Sorts ImageOnPage objects by name with String.compareTo, which is case-sensitive; any other
 * argument type throws ClassCastException.
 */
package com.Telreria.RouterCheck.webpage;

import java.util.Comparator;

public class ImageOnPageComparator implements Comparator
	{

	@Override
	public int compare(Object o1, Object o2)
		{
		ImageOnPage iop1 = (ImageOnPage)o1;
		ImageOnPage iop2 = (ImageOnPage)o2;
		
		return(iop1.getName().compareTo(iop2.getName()));
		}

	}
