/*
 * Runs processGCMIdentifier on a new thread for a GCM handler service and then releases that
 * service's wake lock. The constructor only stores its arguments and submit starts the thread. run
 * sets up settings, network state, the serial number and the server fetcher before delegating.
 * processGCMAsynchonously is the one-line form used by GcmMessageHandler and UpdateHandler.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.content.Context;
import android.content.Intent;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.NetworkState;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.services.serialNumbers.SerialNumberStoreInterface;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.debug.DebugLog;

public class ProcessGCMAsync implements Runnable 
{
  private Context context;
  private int updateType;
  private Intent intent;
  private String friendlyString;
  /**
   * Told to complete the wakeful intent once run finishes.
   */
  private RouterCheckGCMHandler handlerToNotify;
    
  public ProcessGCMAsync(Context context, int updateType, Intent intent, String friendlyString,RouterCheckGCMHandler handlerToNotify)
  {
    this.context = context;
    this.updateType = updateType;
    this.intent = intent;
    this.friendlyString = friendlyString;
    this.handlerToNotify = handlerToNotify;
  }

  @Override
  public void run()
  {
    try
    {
      //Have to initialize this as running in a new thread
      RouterCheckSettings.initialize(false, false, false, false, "English");
    
      NetworkState networkState = new NetworkState(context);
    
      // Test devices ask the server for debug notifications.
      boolean sendDebugNotifications = networkState.isTestDevice();
      
      //Get the serial number
      SerialNumberStoreInterface serialNumberStore = SerialNumberAndroidStore.getStore();
            
      // Pull information to server
      ServerInformationFetcherInterface sif = RouterCheckGlobalData.getServerInformationFetcher(false);
    
      GCMIdentifier.processGCMIdentifier(updateType, context,sif,serialNumberStore.getSerialNumber(),AndroidSystem.getAndroidAPIVersion(), sendDebugNotifications, intent, friendlyString);            
    }
    catch (Throwable e)
    {
      // Throwable is caught so that the wake lock below is released even when processing fails.
      DebugLog.addStackTraceInformation(e);
    }
    
    handlerToNotify.completeWakefulIntent(intent);
    
  }
  
  /**
   * Returns as soon as the thread has started; the caller does not wait for the result.
   */
  public void submit()
  {
    Thread processorThread = new Thread(this);
    processorThread.setName("ProcessGCMAsync");
    processorThread.start();       
  }
  
  public static void processGCMAsynchonously(Context context, int updateType, Intent intent, String friendlyString,RouterCheckGCMHandler handlerToNotify)
  {
    new ProcessGCMAsync(context,updateType,intent,friendlyString,handlerToNotify).submit();
  }
}
