/*
 * Collects small static string helpers: an empty test, space padding, random IDs and fixed-size
 * splitting.
 */
package com.Telreria.util.string;

import java.util.UUID;

/**
 * String helpers.
 */
public class StringUtil
{
  /**
   * True for null and for "".
   */
  public static boolean isEmpty(String text)
  {
    return text == null || text.isEmpty();
  }

  /**
   * n spaces.
   */
  public static String indent(int n)
  {
    StringBuilder spaces = new StringBuilder();
    for (int i = 0; i < n; i++)
    {
      spaces.append(' ');
    }
    return spaces.toString();
  }

  /**
   * A new random string on every call, e.g. to tie together the events of one piece of work.
   */
  public static String randomString()
  {
    // A random (version 4) UUID in its 36-character text form.
    return UUID.randomUUID().toString();
  }

  /**
   * The text cut into pieces of size characters; the last one may be shorter.
   */
  public static String[] chunkString(String text, int size)
  {
    // Rounds up: "abcdefg" with size 3 gives (7+2)/3 = 3 chunks, "abc", "def" and "g"; an empty
    // text gives no chunks, and size must be positive.
    String[] chunks = new String[(text.length() + size - 1) / size];
    for (int i = 0; i < chunks.length; i++)
    {
      chunks[i] = text.substring(i * size, Math.min(text.length(), (i + 1) * size));
    }
    return chunks;
  }
}
