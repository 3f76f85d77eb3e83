/*
 * Carries either a message or a wrapped cause; getMyMACAddress throws both kinds.
 */
package com.Telreria.util.error;

/**
 * The checked exception of the Telreria classes.
 */
@SuppressWarnings("serial")
public class TelreriaException extends Exception
{
  public TelreriaException(String message)
  {
    super(message);
  }

  public TelreriaException(Throwable cause)
  {
    super(cause);
  }
}
