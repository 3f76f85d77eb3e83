/*
 * Empty XML root reply type; all content comes from RouterCheckResponse.
 */
package com.Telreria.RouterCheck.data;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GCMIdentifierResponse extends RouterCheckResponse {

}
