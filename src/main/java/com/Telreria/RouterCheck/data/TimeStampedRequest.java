/*
 * Supplies the fields every request shares, a language and a creation time stamp, in two views:
 * the indented text of toString and the label/value collection of getAttributes. The no-argument
 * constructor stamps the time, and the language constructor chains to it, so both paths get a
 * stamp. The addAttribute overloads turn int and boolean values into text before adding them.
 */
package com.Telreria.RouterCheck.data;

import com.Telreria.util.PrintableObject;
import com.Telreria.util.attributes.TelreriaAttributeCollection;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.TelreriaTime;

/**
 * Base of the requests sent to the server (JAXB beans): the user's language and the time the
 * request was made. Subclasses extend toString and getAttributes with their own fields.
 */
public class TimeStampedRequest extends PrintableObject {

    private String language;
    private String timeStamp;

    /**
     * JAXB needs a no-argument constructor; unmarshalling then replaces the time stamp.
     */
    public TimeStampedRequest() {
        // Stamped when the object is built, not when it is sent.
        setTimeStamp(TelreriaTime.createNow().time2SortableString());
    }

    public TimeStampedRequest(final String language) {
        // Chains to the no-argument constructor for the time stamp.
        this();
        setLanguage(language);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString(final int indentation, final boolean debug, final LanguageInfo languageInfo) {
        // Each label plus its spaces fills 20 characters, so these colons line up with those that
        // subclasses add.
        return super.toString(indentation, debug, languageInfo)
                + StringUtil.indent(indentation + 2) + "Language" + "            : " + getLanguage() + "\n"
                + StringUtil.indent(indentation + 2) + "TimeStamp" + "           : " + getTimeStamp() + "\n";
    }

    /**
     * Label/value pairs of the fields, for storing or logging; subclasses add theirs after these.
     */
    public TelreriaAttributeCollection getAttributes(final boolean isDatabase, final LanguageInfo languageInfo) {
        // A new collection on each call; subclasses add their pairs to the one returned.
        final TelreriaAttributeCollection attributes = new TelreriaAttributeCollection();
        addAttribute(attributes, languageInfo, "Language", getLanguage());
        addAttribute(attributes, languageInfo, "TimeStamp", getTimeStamp());
        return attributes;
    }

    protected void addAttribute(final TelreriaAttributeCollection attributes, final LanguageInfo languageInfo, final String label, final String value) {
        attributes.add(label, value);
    }

    protected void addAttribute(final TelreriaAttributeCollection attributes, final LanguageInfo languageInfo, final String label, final int value) {
        // Example: 5 is stored as "5".
        attributes.add(label, Integer.toString(value));
    }

    protected void addAttribute(final TelreriaAttributeCollection attributes, final LanguageInfo languageInfo, final String label, final boolean value) {
        // Example: true is stored as "true".
        attributes.add(label, Boolean.toString(value));
    }
}
