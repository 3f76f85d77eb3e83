package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

/**
 * STAND-IN for the credentials provider of the outside com.amazonaws SDK: it only holds what it is
 * given, since the identity service is not rebuilt and no credentials are fetched.
 */
public class CognitoCachingCredentialsProvider
{
  private final Context context;

  private final String identityPoolId;

  private final Regions region;

  public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region)
  {
    this.context = context;
    this.identityPoolId = identityPoolId;
    this.region = region;
  }
}
