/*
 * Holds the persisted GCM registration state: the identifier, the app version it was obtained
 * under, and whether the server has acknowledged it. processGCMIdentifier compares the version to
 * detect upgrades and sets serverHasIdentifier after a successful server store; toString adds
 * these three values for debug logging.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import com.Telreria.util.PrintableObject;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.string.StringUtil;

public class GCMStatus extends PrintableObject
{
  private String gcmIdentifier;
  
  private String routercheckVersion;
  
  private boolean serverHasIdentifier;

  /**
   * Goes through the setters so the non-empty identifier assertion also applies at construction.
   */
  public GCMStatus(String gcmIdentifier, boolean serverHasIdentifier, String routercheckVersion)
  {
    setGcmIdentifier(gcmIdentifier);
    setServerHasIdentifier(serverHasIdentifier);
    setRoutercheckVersion(routercheckVersion);
  }

  public String getGcmIdentifier()
  {
    return gcmIdentifier;
  }

  public void setGcmIdentifier(String gcmIdentifier)
  {
    Debug.assertThis(!StringUtil.isEmpty(gcmIdentifier));
    this.gcmIdentifier = gcmIdentifier;
  }
  
  public String getRoutercheckVersion()
  {
    return routercheckVersion;
  }

  public void setRoutercheckVersion(String routercheckVersion)
  {
    this.routercheckVersion = routercheckVersion;
  }
  
  public boolean isServerHasIdentifier()
  {
    return serverHasIdentifier;
  }

  public void setServerHasIdentifier(boolean serverHasIdentifier)
  {
    this.serverHasIdentifier = serverHasIdentifier;
  }
  
  @Override
  public String toString(int indentation, boolean debug, LanguageInfo languageInfo)
  {
    // Each field line is indented two more than the given indentation and appended after the
    // PrintableObject output.
    String toreturn = super.toString(indentation, debug, languageInfo);
    toreturn = toreturn + StringUtil.indent(indentation+2) + "GCM Identifier  : " + getGcmIdentifier() + "\n";
    toreturn = toreturn + StringUtil.indent(indentation+2) + "Server Has ID   : " + isServerHasIdentifier() + "\n";
    toreturn = toreturn + StringUtil.indent(indentation+2) + "RC Version      : " + getRoutercheckVersion() + "\n";
    return toreturn;
  }
}
