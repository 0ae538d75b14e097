/*
 * Exposes one shared array of nine attribute ids; final fixes the array reference, not its
 * elements.
 */
package app.attrs;

/** Attribute resource ids. **/
public final class AttrIds {
  public static final int[] attrIds = {
    16842948,
    16842964,
    2130968705,
    2130968897,
    2130969161,
    2130969191,
    2130969254,
    2130969283,
    2130969284,
  };
}
