/*
 * Forwards each GCM message intent, extras included, to GcmMessageHandler as a wakeful service
 * after preparing the serial number store.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;

/**
 * Receives GCM messages and hands them to GcmMessageHandler, holding a wake lock until it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The handler's background registration reads the serial number store, also in a process
    // that no screen has set up.
    SerialNumberAndroidStore.initialize(context);
    // startWakefulService holds a wake lock that stays until the service calls
    // completeWakefulIntent for this intent.
    startWakefulService(context, intent.setClass(context, GcmMessageHandler.class));
  }
}
