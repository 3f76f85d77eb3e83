/*
 * IntentService base that lets ProcessGCMAsync release a subclass's wake lock without knowing
 * which receiver class it uses.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import android.app.IntentService;
import android.content.Intent;

public abstract class RouterCheckGCMHandler extends IntentService
{
  public RouterCheckGCMHandler(String name)
  {
    super(name);
  }
  
  protected abstract void completeWakefulIntent(Intent intent);
}
