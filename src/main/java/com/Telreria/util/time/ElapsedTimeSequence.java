/*
 * Has no fields or methods; ErrorCodes makes a new one for each translation.
 */
package com.Telreria.util.time;

/**
 * A sequence of timed events, handed along to timed work such as a translation. The callers here
 * only create it.
 */
public class ElapsedTimeSequence
{
  public ElapsedTimeSequence()
  {
  }
}
