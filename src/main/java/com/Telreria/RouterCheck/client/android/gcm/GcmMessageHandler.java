/*
 * Handles incoming GCM messages as an IntentService. onHandleIntent logs the intent and then
 * branches on the "type" extra. NOTIFICATION shows a notification, any other non-empty type is
 * only logged, and a missing type starts a background re-registration through ProcessGCMAsync.
 * Every branch must release the wake lock once, either directly with completeWakefulIntent or by
 * handing this handler to ProcessGCMAsync. sendPushAnalytics is shared with UpdateHandler and
 * initializes analytics on first use.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Telreria.RouterCheck.client.android.RouterCheckActivity;
import com.Telreria.RouterCheck.client.android.RouterCheckNotification;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.util.analytics.TelreriaUsageAnalytics;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.TelreriaTime;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Set;

public class GcmMessageHandler extends RouterCheckGCMHandler
{
  /**
   * Static, so analytics is initialized at most once per process and shared by every caller of
   * sendPushAnalytics.
   */
  private static boolean analyticsHasBeenInitialized = false;
  
  private Handler handler;

  public GcmMessageHandler()
  {
    super("GcmMessageHandler");
  }

  @Override
  public void onCreate() 
  {   
    super.onCreate();
    handler = new Handler();
  }  

  @Override
  protected void onHandleIntent(Intent intent)
  {
    Bundle extras = intent.getExtras();
    
    DebugLog.add("=== In onHandleIntent ===");
    DebugLog.add("Action: " + intent.getAction());
    DebugLog.add("Data  : " + intent.getDataString());

    Context context = getApplicationContext();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    String messageType = gcm.getMessageType(intent);

    DebugLog.add("Handling GCM Intent");
    DebugLog.add("Message Type: " + messageType);
   
    Set<String> keys = extras.keySet();
    for (String key : keys)
    {
      String data = extras.getString(key);
      DebugLog.add("== " + key + " : " + data );
    }      


    String message = extras.getString("message");
    String title = extras.getString("title");
    String subject = extras.getString("subject");
    String website = extras.getString("website");
    String type = extras.getString("type");
                
    String now = TelreriaTime.createNow().time2SortableString();
    // The same random string goes to the analytics event and to ProcessGCMAsync, linking the
    // events logged for one intent.
    String friendlyString = StringUtil.randomString();
            
    if (!StringUtil.isEmpty(type))
    {
      //The "type" will be set by your server code
      if (type.equals("NOTIFICATION"))
      {
        sendPushAnalytics(now, context, GCMIdentifier.GCM_MESSAGE_SERVER_NOTIFICATION, intent, friendlyString);            
        
        RouterCheckNotification.createNotification(context, message, title, subject, website);
        
        completeWakefulIntent(intent);
      }
      else
      {
        // Any non-empty type other than NOTIFICATION is expected to be RC; such a message is only
        // logged.
        Debug.assertThis(type.equals("RC"));        
        
        sendPushAnalytics(now, context, GCMIdentifier.GCM_MESSAGE_SERVER_ROUTERCHECK, intent, friendlyString);            

        completeWakefulIntent(intent);
      }
    }
    else
    {
      //No type: refresh the GCM identifier in the background, which releases the wake lock when done
      ProcessGCMAsync.processGCMAsynchonously(context, GCMIdentifier.GCM_STATUS_SERVER_ERROR, intent, friendlyString, this);
      // The event is logged here on the service thread while the re-registration may still be
      // running on its own thread.
      sendPushAnalytics(now, context, GCMIdentifier.GCM_MESSAGE_SERVER_REGISTRATION, intent, friendlyString);      
    }
  }
  
  @Override
  protected void completeWakefulIntent(Intent intent)
  {
    // Releases the wake lock through GcmBroadcastReceiver; ProcessGCMAsync reaches this method
    // through the RouterCheckGCMHandler type.
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }


  /**
   * Logs one analytics event for an incoming intent with an empty identifier and no exception,
   * then flushes pending submissions. Any failure, including one during initialization, is only
   * written to the debug log, so message handling continues.
   */
  public static void sendPushAnalytics(String timestamp, Context context, int notificationClass, Intent intent, String friendlyString)
  {
    try
    {
      if (!analyticsHasBeenInitialized)
      {
        RouterCheckActivity.initializeAnalytics(timestamp, context,false);
        analyticsHasBeenInitialized = true;
      }
      
      SerialNumberAndroidStore.initialize(context);      
      GCMIdentifier.analyticsPushNotification(notificationClass, 
                                              SerialNumberAndroidStore.getStore().getSerialNumber(), 
                                              AndroidSystem.getManifestVersion(context), 
                                              "", 
                                              null, 
                                              intent, 
                                              friendlyString);

      TelreriaUsageAnalytics.get().flushSubmissions();
    }
    catch (Throwable e)
    {
      //Just eat the error!
      DebugLog.addStackTraceInformation(e);
    }    
  }
}
