/*
 * Imitates the push client locally.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * STAND-IN for the client of the outside push messaging library (package
 * com.google.android.gms.gcm), which no package registry here serves. It has only the members this
 * app calls; the push service itself is not rebuilt and nothing is sent over the network.
 */
public class GoogleCloudMessaging
{
  /** The per-install part of every registration id, drawn once for this process. */
  private static final String INSTALL_ID = UUID.randomUUID().toString();

  private final Context context;

  private GoogleCloudMessaging(Context context)
  {
    this.context = context;
  }

  public static GoogleCloudMessaging getInstance(Context context)
  {
    return new GoogleCloudMessaging(context);
  }

  /**
   * A registration id for this app, its senders and this install:
   * "package:sender1,sender2:install-id".
   *
   * @throws IOException when no sender id is given
   */
  public String register(String... senderIds) throws IOException
  {
    if (senderIds.length == 0)
    {
      throw new IOException("No sender id");
    }
    // Built here without contacting any server, unlike the real client, which obtains the id from
    // the push service.
    return context.getPackageName() + ":" + String.join(",", senderIds) + ":" + INSTALL_ID;
  }

  /**
   * The intent's "message_type" extra, or "gcm" (a plain message) when it has none.
   */
  public String getMessageType(Intent intent)
  {
    String type = intent.getStringExtra("message_type");
    return type == null ? "gcm" : type;
  }
}
