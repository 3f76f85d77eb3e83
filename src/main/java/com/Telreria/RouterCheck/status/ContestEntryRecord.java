/*
 * Carries a contest entry's name, serial number and entry text on top of the time-stamped request
 * fields. It can print them as indented text or add them to an attribute collection, in both cases
 * building on what the parent class produces.
 */
package com.Telreria.RouterCheck.status;

import com.Telreria.RouterCheck.data.TimeStampedRequest;
import com.Telreria.util.attributes.TelreriaAttributeCollection;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

public class ContestEntryRecord extends TimeStampedRequest
	{
	private String name;
	private String serialNumber;
	private String entryText;
	
	public ContestEntryRecord()
		{
		}
	
	public ContestEntryRecord(String language)
		{
		super(language);
		}

	public String getName()
		{
		return name;
		}

	public void setName(String name)
		{
		this.name = name;
		}

	public String getSerialNumber()
		{
		return serialNumber;
		}

	public void setSerialNumber(String serialNumber)
		{
		this.serialNumber = serialNumber;
		}

	public String getEntryText()
		{
		return entryText;
		}

	public void setEntryText(String entryText)
		{
		this.entryText = entryText;
		}
	
	public String toString(int indentation, boolean debug, LanguageInfo languageInfo)
		{
		// Each field goes on its own line, indented two past the given level, as label, two
		// spaces, colon, two spaces, value; a null field prints as the text null.
		return super.toString(indentation, debug, languageInfo)
			   + StringUtil.indent(indentation + 2) + "Name" + "  :  " + getName() + "\n"
			   + StringUtil.indent(indentation + 2) + "SerialNumber" + "  :  " + getSerialNumber() + "\n"
			   + StringUtil.indent(indentation + 2) + "EntryText" + "  :  " + getEntryText() + "\n"
			;
		}	
	
	public TelreriaAttributeCollection getAttributes(boolean debug, LanguageInfo languageInfo)
		{
		// Starts from the parent's collection, so the parent's attributes and these fields end up
		// in one result.
		TelreriaAttributeCollection attributes = super.getAttributes(debug, languageInfo);
		
		// Name and entry text are added only when StringUtil.isEmpty says they have content, but
		// the serial number on the next line is added even when null or empty.
		if ( ! StringUtil.isEmpty(getName())) { addAttribute(attributes, languageInfo, "Name", getName()); }
		addAttribute(attributes, languageInfo, "SerialNumber", getSerialNumber());
		if ( ! StringUtil.isEmpty(getEntryText())) { addAttribute(attributes, languageInfo, "EntryText", getEntryText()); }

		return attributes;
		}
	}
