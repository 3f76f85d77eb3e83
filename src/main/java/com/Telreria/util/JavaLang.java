/*
 * One helper that wraps Class.isAssignableFrom with its argument order named.
 */
package com.Telreria.util;

/**
 * Helpers about Java classes.
 */
public class JavaLang
{
  /**
   * True when child is parent itself or one of its subclasses (or implementations).
   */
  public static boolean isSubclass(Class<?> parent, Class<?> child)
  {
    // Example: isSubclass(Number.class, Integer.class) is true, and the reverse is false.
    return parent.isAssignableFrom(child);
  }
}
