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

  /**
   * The location of a file without the file's own name when the location is Oracle-managed (a
   * disk group "+DATA" or Exascale "@vault/..." location without a file name); other locations are
   * returned as given.
   */
  public static String getOMFPathFromFileLocation(String location)
  {
    if (location == null)
    {
      return null;
    }
    String l = location.trim();
    if ((l.startsWith("+") || l.startsWith("@")) && l.endsWith("/"))
    {
      return l.substring(0, l.length() - 1);
    }
    return l;
  }

  /** The vault of an Exascale location ("@vault/dir/file" gives "@vault"); others as given. */
  public static String getVaultNameFromLocation(String location)
  {
    if (!isExaScalePath(location))
    {
      return location;
    }
    String l = location.trim();
    int slash = l.indexOf('/');
    return slash < 0 ? l : l.substring(0, slash);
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
