/*
 * An XML root element for contest entry responses, adding nothing to RouterCheckResponse.
 */
package com.Telreria.RouterCheck.status;

import com.Telreria.RouterCheck.data.RouterCheckResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ContestEntryResponse extends RouterCheckResponse
	{
	}
