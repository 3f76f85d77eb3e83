/*
 * Reacts to package-update intents as an IntentService. For this app's package it forces a fresh
 * GCM registration in the background with GCM_STATUS_GCM_ERROR and logs an update event under a
 * shared random string. For any other package it just releases the wake lock.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.TelreriaTime;

public class UpdateHandler extends RouterCheckGCMHandler
{ 
  private Handler handler;

  public UpdateHandler()
  {
    super("UpdateHandler");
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
      //Only act on updates of this application's own package
      if (intent.getDataString().contains("com.Telreria.RouterCheck"))
      {
        Context context = getApplicationContext();

        String friendlyString = StringUtil.randomString();
        
        ProcessGCMAsync.processGCMAsynchonously(context, GCMIdentifier.GCM_STATUS_GCM_ERROR, intent, friendlyString, this); 
        
        //Log the event
        String now = TelreriaTime.createNow().time2SortableString();
        GcmMessageHandler.sendPushAnalytics(now, context, GCMIdentifier.GCM_MESSAGE_SERVER_UPDATE, intent, friendlyString);
      }
      else
      {
        // Other packages need no work, so the wake lock is released here; in the branch above,
        // ProcessGCMAsync releases it.
        completeWakefulIntent(intent);
      }
  }
  
  @Override
  protected void completeWakefulIntent(Intent intent)
  {
    UpdateReceiver.completeWakefulIntent(intent);
  }
}
