/*
 * Supplies human-readable text for numeric error codes by first asking the base ErrorCodes table
 * and, only when that returns an empty message, falling back to the RouterCheck-specific codes in
 * the switch below. Fallback text is run through the shared Translator for the requested language
 * and then gets the numeric code appended in parentheses, while base-class messages are returned
 * untouched. The ErrorableObject overload adds nothing of its own and returns whatever the base
 * class produces.
 */
package com.Telreria.RouterCheck;

import com.Telreria.util.ErrorableObject;
import com.Telreria.util.error.codes.ErrorCodes;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.translate.Translator;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.ElapsedTimeSequence;

public class RouterCheckErrorCodes extends ErrorCodes
{
	public RouterCheckErrorCodes()
	{
		super();
	}
	
	/**
	 * Worked example: if the base class has nothing for 1027, the result is the translation of
	 * "Updating status" followed by " (1027)".
	 */
	public String getErrorMessage(int errorCode, LanguageInfo language)
	{
		String errorMessage = super.getErrorMessage(errorCode, language);
	
		// Only an empty base result reaches the local table, so a code the base class already
		// knows cannot be overridden here.
		if (StringUtil.isEmpty(errorMessage))
		{
			// Codes 1002, 1010 and 1013 have no case and land in the default branch, like any
			// other unlisted value.
			switch (errorCode)
			{
				case 1000: { errorMessage = "Invalid registration code"; break; }
				case 1001: { errorMessage = "The router is unresponsive"; break; }
				case 1003: { errorMessage = "Error fetching HNAP info"; break; }
				case 1004: { errorMessage = "Error trying to run netstat"; break; }
				case 1005: { errorMessage = "Error getting connection info"; break; }
				case 1006: { errorMessage = "Unknown Operating System"; break; }
				case 1007: { errorMessage = "Bad line in netstat: "; break; }
				case 1008: { errorMessage = "Error retrieving web page "; break; }
				case 1009: { errorMessage = "Invalid serial number"; break; }
				case 1011: { errorMessage = "Registration error"; break; }
				case 1012: { errorMessage = "Serial number has been suspended"; break; }
				case 1014: { errorMessage = "RouterCheck System Error"; break; }
				case 1015: { errorMessage = "Invalid Session ID"; break; }
				case 1016: { errorMessage = "Error initializing the system"; break; }
				case 1017: { errorMessage = "Database Error"; break; }
				case 1018: { errorMessage = "Geocode Error"; break; }
				case 1019: { errorMessage = "The Log File is Not Writable"; break; }
				case 1020: { errorMessage = "Fetching server information"; break; }
				case 1021: { errorMessage = "Getting router information"; break; }
				case 1022: { errorMessage = "Creating blog"; break; }
				case 1023: { errorMessage = "Creating log file"; break; }
				case 1024: { errorMessage = "Writing log file"; break; }
				case 1025: { errorMessage = "Ceading log file"; break; }
				case 1026: { errorMessage = "Creating a screen"; break; }
				case 1027: { errorMessage = "Updating status"; break; }
				case 1028: { errorMessage = "Logging into router"; break; }
				case 1029: { errorMessage = "Determining router response"; break; }
				case 1030: { errorMessage = "Connecting to server"; break; }
				case 1031: { errorMessage = "Response is null"; break; }
				case 1032: { errorMessage = "Serial number is not specified"; break; }
				case 1033: { errorMessage = "Registration failed"; break; }
				case 1034: { errorMessage = "Start failed"; break; }
				case 1035: { errorMessage = "Processing Error"; break; }
				case 1036: { errorMessage = "Error retrieving server status"; break; }
				case 1037: { errorMessage = "Server is not reachable"; break; }
				case 1038: { errorMessage = "Running a check"; break; }
				case 1039: { errorMessage = "Invalid email address"; break; }
				case 1040: { errorMessage = "The RouterCheck Client is outdated"; break; }
				case 1041: { errorMessage = "Unknown language"; break; }
				case 1042: { errorMessage = "Submitting translation request"; break; }
				case 1043: { errorMessage = "Testing a vulnerability"; break; }
				case 1044: { errorMessage = "YouTube Error"; break; }
				case 1045: { errorMessage = "Storing GCM Identifier"; break; }
				case 1046: { errorMessage = "Storing Router UI"; break; }
				case 1047: { errorMessage = "Processing took too long"; break; }
				case 1048: { errorMessage = "Getting MAC Address"; break; }
				case 1049: { errorMessage = "Getting Connection Status"; break; }
				// For an unlisted code such as 9999, the number is embedded before translation and
				// appended again afterwards, giving the translation of "Unknown error: 9999"
				// followed by " (9999)".
				default: { errorMessage = "Unknown error: " + errorCode; break; }
			}
			// Translation happens before the code suffix is added, so the translator only ever
			// sees the English phrase, and the digits in parentheses stay unchanged in every
			// language.
			errorMessage = Translator.getTranslator().translate(errorMessage, language, new ElapsedTimeSequence()) + " (" + errorCode + ")";
		}
		
		return errorMessage;
	}
	
	/**
	 * Does not consult the local code table itself; the result is whatever the base class returns
	 * for this error object.
	 */
	public String getErrorMessage(ErrorableObject error, LanguageInfo language)
	{
		return super.getErrorMessage(error, language);
	}
}
