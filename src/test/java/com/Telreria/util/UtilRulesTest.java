/*
 * Checks utility rules with plain JUnit and no Android runtime. Translation and normalisation are
 * compared with fixed strings. The MAC look-up is compared with what the JDK's NetworkInterface
 * reports for the same machine.
 */
package com.Telreria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.Telreria.util.error.TelreriaException;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.SupportedLanguages;
import com.Telreria.util.i18n.translate.Translator;
import com.Telreria.util.net.MACAddress.MACAddressInformation;
import com.Telreria.util.net.TelreriaURL;
import com.Telreria.util.time.ElapsedTimeSequence;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;

/**
 * Translation, MAC address normalisation and the local MAC address look-up.
 */
public class UtilRulesTest {

  @Test
  public void knownTextIsTranslatedAndUnknownTextStaysEnglish() {
    LanguageInfo french = SupportedLanguages.findLanguage("Français");
    Translator translator = Translator.getTranslator();
    assertEquals("Vérifier mon routeur", translator.translate("Check My Router", french, new ElapsedTimeSequence()));
    // Text with no translation comes back as given, and translating into English returns the input
    // unchanged.
    assertEquals("Not in the file", translator.translate("Not in the file", french, new ElapsedTimeSequence()));
    assertEquals("Check My Router",
        translator.translate("Check My Router", SupportedLanguages.getEnglish(), new ElapsedTimeSequence()));
  }

  @Test
  public void macAddressesAreNormalizedWhateverTheSeparatorAndCase() {
    // Dashes, dotted groups of four, no separator and mixed-case colons all give the same
    // lower-case colon form. The input is passed as the assertion message so a failure names it.
    for (String text : new String[] {"60-AF-6D-3E-C9-43", "60AF.6D3E.C943", "60af6d3ec943", "60:AF:6d:3E:c9:43"}) {
      assertEquals(text, "60:af:6d:3e:c9:43", MACAddressInformation.normalizeMACAddress(text));
    }
    // Single-digit groups are padded to two digits, so 0 becomes 00 and 4 becomes 04.
    assertEquals("00:1b:63:04:45:e6", MACAddressInformation.normalizeMACAddress("0:1b:63:4:45:e6"));
  }

  @Test
  public void myMACAddressIsThatOfTheInterfaceHoldingTheAddress() throws Exception {
    try {
      // Loopback has no hardware address, so the look-up throws TelreriaException instead of
      // returning a value.
      TelreriaURL.getMyMACAddress("127.0.0.1");
      fail("loopback has no hardware address");
    } catch (TelreriaException expected) {
      // NetworkState shows "Unknown MAC" then
    }
    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
      byte[] mac = ni.getHardwareAddress();
      for (InetAddress address : Collections.list(ni.getInetAddresses())) {
        // Interfaces with no hardware address, or one that is not six bytes, are skipped, so on a
        // machine with only loopback the loop checks nothing.
        if (mac != null && mac.length == 6) {
          // %02x prints a negative byte as its unsigned value, for example -81 gives af, matching
          // the normalised lower-case form.
          String expected = String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
          assertEquals(expected, TelreriaURL.getMyMACAddress(address.getHostAddress()));
        }
      }
    }
  }
}
