/*
 * Declares SplunkInterface as a class with no fields, methods or interfaces.
 */
package com.Telreria.RouterCheck.client.android.utils.analytics;

public class SplunkInterface {
}
