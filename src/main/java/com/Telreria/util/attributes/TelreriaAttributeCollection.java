/*
 * Each pair is kept as a two-element array, label first; duplicate labels and null labels or
 * values are stored as given, and nothing is merged.
 */
package com.Telreria.util.attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of label/value pairs, in the order they were added.
 */
public class TelreriaAttributeCollection
{
  private final List<String[]> attributes = new ArrayList<String[]>();

  public TelreriaAttributeCollection()
  {
  }

  public void add(String label, String value)
  {
    attributes.add(new String[] { label, value });
  }
}
