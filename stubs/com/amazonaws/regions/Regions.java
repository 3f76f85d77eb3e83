package com.amazonaws.regions;

/**
 * STAND-IN for the region list of the outside com.amazonaws SDK (no registry here serves its
 * analytics part); only the region this app names. The service is not rebuilt.
 */
public enum Regions
{
  US_EAST_1
}
