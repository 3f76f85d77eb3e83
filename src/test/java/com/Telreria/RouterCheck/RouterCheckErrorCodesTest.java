/*
 * Checks that RouterCheckErrorCodes answers a known code with its text and "(code)", answers an
 * unknown code with a fallback text, and translates an ErrorableObject's error into French.
 */
package com.Telreria.RouterCheck;

import static org.junit.Assert.assertEquals;

import com.Telreria.util.ErrorableObject;
import com.Telreria.util.i18n.SupportedLanguages;

import org.junit.Test;

/**
 * The messages of RouterCheckErrorCodes, layered over the shared ErrorCodes table.
 */
public class RouterCheckErrorCodesTest {

  private final RouterCheckErrorCodes codes = new RouterCheckErrorCodes();

  @Test
  public void messageEndsWithItsCodeAndUnknownCodesFallBack() {
    assertEquals("Database Error (1017)", codes.getErrorMessage(1017, SupportedLanguages.getEnglish()));
    assertEquals("Unknown error: 1002 (1002)", codes.getErrorMessage(1002, SupportedLanguages.getEnglish()));
  }

  @Test
  public void errorOfAnObjectIsTranslatedAndKeepsItsCode() {
    ErrorableObject response = new ErrorableObject();
    // Only the code 1037 decides the message; the text "no route" does not appear in the expected
    // result.
    response.setError(1037, "no route", null);
    assertEquals("Le serveur est injoignable (1037)",
        codes.getErrorMessage(response, SupportedLanguages.findLanguage("fr")));
  }
}
