/*
 * Obtains a GCM registration identifier for the device, keeps it in RetainedSettings as a
 * GCMStatus, and reports it to the RouterCheck server. processGCMIdentifier is the entry point. It
 * decides whether the stored status is still usable and asks getGCMIdentifierFromGoogle for a new
 * identifier when it is not. It then sends the identifier to the server until the server has
 * acknowledged it. Registration failures come back as sentinel strings, which are never saved, and
 * are logged through analyticsPushNotification together with a summary of the triggering intent.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.data.GCMIdentifierRequest;
import com.Telreria.RouterCheck.data.GCMIdentifierResponse;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.JavaLang;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.debug.DebugLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Collections;
import java.util.Set;

public class GCMIdentifier
{
  //GCMStatus Events
  public final static int GCM_STATUS_RENEWED_ANDROID   = 9012;
  /**
   * Callers shown here never pass this in; processGCMIdentifier substitutes it for
   * GCM_STATUS_RENEWED_ANDROID when the stored status came from another app version.
   */
  private final static int GCM_STATUS_RENEWED_AUTOMATIC = 9013;
  /**
   * UpdateHandler passes GCM_STATUS_GCM_ERROR and GcmMessageHandler passes
   * GCM_STATUS_SERVER_ERROR; processGCMIdentifier discards any stored identifier for either, which
   * forces a fresh registration.
   */
  final static int GCM_STATUS_GCM_ERROR         = 9014;
  final static int GCM_STATUS_SERVER_ERROR      = 9015;   

  //GCMMessageHandlerServer Events
  final static int GCM_MESSAGE_SERVER_REGISTRATION = 9005;
  final static int GCM_MESSAGE_SERVER_UPDATE       = 9004;
  final static int GCM_MESSAGE_SERVER_NOTIFICATION = 9003;   
  final static int GCM_MESSAGE_SERVER_ROUTERCHECK  = 9007;   
  
  //Register Phone Events
  private final static int ASYNC_REGISTRATION_NO_GCM_IDENTIFIER_AVAILABLE = 9006;   
  private final static int ASYNC_REGISTRATION_ERROR                       = 9002;   
  private final static int ASYNC_REGISTRATION_SERVICE_NOT_AVAILABLE       = 9001; 
  private final static int ASYNC_REGISTRATION_TIMEOUT                     = 9008;  
  private final static int ASYNC_REGISTRATION_PHONE_REGISTRATION_ERROR    = 9009;  
  private final static int ASYNC_REGISTRATION_AUTHENTICATION_FAILED       = 9010;  
  private final static int ASYNC_REGISTRATION_NULL_POINTER       = 9011;  
  

  /**
   * Sender passed to GoogleCloudMessaging.register.
   */
  private static final String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID"; 

  //Registration results that signal a failure instead of an identifier
  private static final String SERVICE_NOT_AVAILABLE         = "SERVICE_NOT_AVAILABLE";
  private static final String TIMEOUT                       = "TIMEOUT";
  private static final String PHONE_REG                     = "PHONE_REGISTRATION_ERROR";
  private static final String AUTHENTICATION_FAILED         = "AUTHENTICATION_FAILED";
  private static final String OTHER_PROBLEM                 = "OTHER_PROBLEB";
  private static final String NULL_POINTER                  = "NULL_POINTER";
  private static final String NULL_CONTEXT                  = "NULL_CONTEXT";

  /**
   * Brings the stored registration up to date and makes sure the server has it. The stored
   * GCMStatus is kept only for GCM_STATUS_RENEWED_ANDROID from the same app version; otherwise a
   * new identifier is requested. Example: stored version 1.0, manifest version 1.1 and updateType
   * 9012 make updateType 9013, the status is dropped and register is called again.
   */
  public static void processGCMIdentifier(int updateType, Context context, ServerInformationFetcherInterface sif, String serialNumber, int androidAPIVersion, boolean receiveDebugNotifications, Intent intent, String friendlyString)
  {
    DebugLog.add("############ Processing GCM Identifier");
    String routercheckClientVersion = AndroidSystem.getManifestVersion(context);

    // A null status is handled as nothing usable being stored, which leads straight to a new
    // registration below.
    GCMStatus status = RetainedSettings.getGCMStatus(context);

    if (status != null)
    {
      //Verify the version didn't change from when the status was created
      if (updateType == GCM_STATUS_RENEWED_ANDROID && !routercheckClientVersion.equals(status.getRoutercheckVersion()))
      {
        //Version changed -- pass in the updateType to properly reflect this
        updateType = GCM_STATUS_RENEWED_AUTOMATIC;
      }

      //If the current GCM Identifier is bad -- clear it out and acquire a new identifier (Error/Auto Renew)  
      if (updateType == GCM_STATUS_GCM_ERROR || updateType == GCM_STATUS_SERVER_ERROR || updateType == GCM_STATUS_RENEWED_AUTOMATIC)
      {
        // Dropping the status makes the next block register again, and the new status starts with
        // serverHasIdentifier false, so it is also resent to the server.
        status = null;        
      }
    }
    
    if (status == null) 
    {
      DebugLog.add("Getting identifier from Google");
      String id = getGCMIdentifierFromGoogle(context,serialNumber,routercheckClientVersion,intent, friendlyString);
      DebugLog.add("ID: " + id);

      // A sentinel means registration failed; status stays null, so the server step below is
      // skipped as well.
      if (id.equals(SERVICE_NOT_AVAILABLE) || id.equals(TIMEOUT) || id.equals(PHONE_REG) || id.equals(AUTHENTICATION_FAILED) || id.equals(OTHER_PROBLEM) || id.equals(NULL_POINTER) || id.equals(NULL_CONTEXT))
      {
        //Bad -- don't save.  This will make sure a retry is attempted later
      }
      else
      {
        // Saved with serverHasIdentifier false before the server is contacted, so if the server
        // call fails the next run resends this identifier without registering again.
        status = new GCMStatus(id,false,routercheckClientVersion);
        RetainedSettings.saveGCMStatus(status, context);
        // Logged with the possibly rewritten updateType, so a version change is recorded as
        // GCM_STATUS_RENEWED_AUTOMATIC.
        analyticsPushNotification(updateType, serialNumber, routercheckClientVersion, id, null, intent, friendlyString);      
      }
    }

    if (status != null)
    {
      //If the server doesn't have this registration -- then tell it about it
      if (!status.isServerHasIdentifier())
      {
        DebugLog.add("Sending to server");
        // The request carries the current updateType, language and client version; a kept status
        // that the server already has skips this whole block.
        GCMIdentifierRequest gir = new GCMIdentifierRequest(serialNumber, status.getGcmIdentifier(), RouterCheckSettings.getLanguage().getLanguageIdentifier(), androidAPIVersion, receiveDebugNotifications, routercheckClientVersion, true,updateType);
        GCMIdentifierResponse rc = sif.storeGCMIdentifier(gir);
        DebugLog.add(rc.toString());
        if (!rc.error())
        {
          // Only a response without error marks the identifier as known to the server and persists
          // that flag.
          status.setServerHasIdentifier(true);
          RetainedSettings.saveGCMStatus(status, context);
        }
      }
      DebugLog.add(status.toString());
    }
  }

  /**
   * Returns the identifier from GoogleCloudMessaging.register or, on any failure, one of the
   * sentinel strings, after logging an analytics event for that failure. Each failure event is
   * logged while gcmRegistrationID is still empty, so its payload carries no identifier.
   */
  private static String getGCMIdentifierFromGoogle(Context context, String serialNumber, String routercheckClientVersion, Intent intent, String friendlyString )
  {
    String gcmRegistrationID = "";
    if (context == null)
    {
      analyticsPushNotification(ASYNC_REGISTRATION_NO_GCM_IDENTIFIER_AVAILABLE, serialNumber, routercheckClientVersion, gcmRegistrationID, null, intent, friendlyString);               
      gcmRegistrationID = NULL_CONTEXT;
    }
    else
    {      
      try
      {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        gcmRegistrationID = gcm.register(PROJECT_NUMBER);
      }
      catch (Throwable ex)
      {
        // Throwable is caught so that any failure from register becomes a sentinel and an event
        // rather than propagating to the caller.
        if (JavaLang.isSubclass(NullPointerException.class, ex.getClass()))
        {
          analyticsPushNotification(ASYNC_REGISTRATION_NULL_POINTER, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);               
          gcmRegistrationID = NULL_POINTER;
        }
        else 
        {
          String msg = ex.getMessage();

          // A placeholder message keeps the equals checks below from failing; such an exception
          // ends as OTHER_PROBLEM.
          if (msg == null) msg = "NULL Exception Message";
          
          if (msg.equals(SERVICE_NOT_AVAILABLE))
          {
            analyticsPushNotification(ASYNC_REGISTRATION_SERVICE_NOT_AVAILABLE, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);
            gcmRegistrationID = SERVICE_NOT_AVAILABLE;
          }
          else if (msg.equals(TIMEOUT))
          {
            analyticsPushNotification(ASYNC_REGISTRATION_TIMEOUT, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);
            gcmRegistrationID = TIMEOUT;
          }
          else if (msg.equals(PHONE_REG))
          {
            analyticsPushNotification(ASYNC_REGISTRATION_PHONE_REGISTRATION_ERROR, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);
            gcmRegistrationID = PHONE_REG;
          }        
          else if (msg.equals(AUTHENTICATION_FAILED))
          {
            analyticsPushNotification(ASYNC_REGISTRATION_AUTHENTICATION_FAILED, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);
            gcmRegistrationID = AUTHENTICATION_FAILED;
          }
          else
          {
            analyticsPushNotification(ASYNC_REGISTRATION_ERROR, serialNumber, routercheckClientVersion, gcmRegistrationID, ex, intent, friendlyString);
            gcmRegistrationID = OTHER_PROBLEM;
          }

        }
      }
    }
    return gcmRegistrationID;
  }
  
  /**
   * Logs one usage-analytics event whose extra information joins version, identifier, intent
   * summary, friendly string and stack trace with " | ". Example: version 2.3, empty identifier,
   * null intent, friendly string abc and no exception give "2.3 |  | NULL Intent | abc | ".
   */
  public static void analyticsPushNotification(int eventClass, String serialNumber, String routercheckClientVersion, String gcmRegistrationID, Throwable e, Intent intent, String friendlyString)
  {
    String stackTrace = "";
    if (e != null) stackTrace = Debug.getStackTraceInformation(e);

    String additionalInformation =  routercheckClientVersion + " | " + 
                                    gcmRegistrationID + " | " + 
                                    getInfoFromIntent(intent) + " | " + 
                                    friendlyString + " | " +
                                    stackTrace;

    RouterCheckUsageAnalytics.get().logEvent(eventClass, 9, serialNumber,"","", RouterCheckGlobalData.getApplicationBasicInfo(), additionalInformation,"");
  }    
  
  /**
   * Summarizes action, data and every extra as "== key : value ==" for analytics. A null intent
   * gives "NULL Intent"; an intent without extras gives action and data only.
   */
  private static String getInfoFromIntent(Intent intent)
  {
    String allData;
    
    if (intent == null) 
    {
      allData = "NULL Intent";
    }
    else
    {
      Bundle extras = intent.getExtras();
      
      allData = "IntentInfo: " + intent.getAction() + "  , " + intent.getDataString();

      // An empty set covers an intent without extras; getString yields null for values that are
      // not strings.
      Set<String> keys = extras == null ? Collections.<String>emptySet() : extras.keySet();
      for (String key : keys)
      {
        String data = extras.getString(key);
        allData = allData + "== " + key + " : " + data + " ==";
      }      
    }
    return allData;
  }
}
