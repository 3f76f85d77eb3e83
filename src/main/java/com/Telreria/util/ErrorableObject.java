/*
 * Base for objects that may carry an error. error() is true exactly when the id is not 0, and
 * setError fills the id, details and stack trace in one call.
 */
package com.Telreria.util;

import com.Telreria.util.debug.Debug;

/**
 * A printable object that may carry an error: its id (0 = none), additional information and the
 * stack trace as text. The getters and setters are the JAXB properties.
 */
public class ErrorableObject extends PrintableObject
{
  /**
   * 0 means no error; any other value makes error() true.
   */
  private int errorID = 0;

  private String problemAdditionalInformation;

  private String stackTrace;

  public int getErrorID()
  {
    return errorID;
  }

  public void setErrorID(int errorID)
  {
    this.errorID = errorID;
  }

  public String getProblemAdditionalInformation()
  {
    return problemAdditionalInformation;
  }

  public void setProblemAdditionalInformation(String problemAdditionalInformation)
  {
    this.problemAdditionalInformation = problemAdditionalInformation;
  }

  public String getStackTrace()
  {
    return stackTrace;
  }

  public void setStackTrace(String stackTrace)
  {
    this.stackTrace = stackTrace;
  }

  public boolean error()
  {
    return errorID != 0;
  }

  /**
   * t may be null, which leaves the stack trace empty.
   */
  public void setError(int errorID, String additionalInformation, Throwable t)
  {
    setErrorID(errorID);
    setProblemAdditionalInformation(additionalInformation);
    // Kept as text, so it travels as an ordinary string property.
    setStackTrace(t == null ? "" : Debug.getStackTraceInformation(t));
  }
}
