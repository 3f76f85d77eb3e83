/*
 * Common base type for the server's answers; ServerInformationFetcher.send sets their errors
 * through it.
 */
package com.Telreria.RouterCheck.data;

import com.Telreria.util.ErrorableObject;

/**
 * Base of the server's answers (JAXB beans): error() is true when the server, or the way to it,
 * reported an error (code and details in the inherited fields).
 */
public class RouterCheckResponse extends ErrorableObject {

    public RouterCheckResponse() {
    }
}
