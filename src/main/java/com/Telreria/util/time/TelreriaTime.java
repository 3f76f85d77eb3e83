/*
 * Wraps a millisecond count read from the system clock and formats it as UTC text whose order
 * matches time order.
 */
package com.Telreria.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time, in milliseconds since 1970-01-01 UTC.
 */
public class TelreriaTime
{
  private final long millis;

  private TelreriaTime(long millis)
  {
    this.millis = millis;
  }

  public static TelreriaTime createNow()
  {
    return new TelreriaTime(currentTimeTelreriaEpoch());
  }

  /**
   * The time in UTC as "yyyy-MM-dd HH:mm:ss.SSS", so that sorting the texts sorts the times.
   */
  public String time2SortableString()
  {
    // Made on each call, as SimpleDateFormat is not thread-safe; Locale.US keeps the digits plain,
    // and millis 0 gives "1970-01-01 00:00:00.000".
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  public static long currentTimeTelreriaEpoch()
  {
    return System.currentTimeMillis();
  }
}
