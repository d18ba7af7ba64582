/* Replacement library class (stubs/): string helpers (number parsing, lists, Exascale paths). */
package oracle.sysman.assistants.util;

import java.util.List;

/** String helpers. */
public class StringUtil
{
  /** Whether the path names an Exascale vault location ("@vault/..."). */
  public static boolean isExaScalePath(String path)
  {
    return path != null && path.trim().startsWith("@");
  }

  /** The elements separated by ", ". */
  public static String listToString(List list)
  {
    StringBuilder sb = new StringBuilder();
    for (Object o : list)
    {
      if (sb.length() > 0)
      {
        sb.append(", ");
      }
      sb.append(o);
    }
    return sb.toString();
  }

  /** The number in the string; 0 when it holds none. */
  public static double getDoubleValue(String value)
  {
    try
    {
      return Double.parseDouble(value.trim());
    }
    catch (RuntimeException e)
    {
      return 0;
    }
  }

  /** The whole number in the string (a decimal is truncated); 0 when it holds none. */
  public static long getLongValue(String value)
  {
    try
    {
      return Long.parseLong(value.trim());
    }
    catch (RuntimeException e)
    {
      return (long) getDoubleValue(value);
    }
  }
}
