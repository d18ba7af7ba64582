/* Replacement library class (stubs/): string helpers of the install commons. */
package oracle.install.commons.util;

import java.util.Collection;

/** String helpers. */
public final class StringUtils
{
  private StringUtils()
  {
  }

  /** @return whether values holds value, compared ignoring case */
  public static boolean containsIgnoreCase(Collection<String> values, String value)
  {
    for (String v : values)
    {
      if (v == null ? value == null : v.equalsIgnoreCase(value))
      {
        return true;
      }
    }
    return false;
  }
}
