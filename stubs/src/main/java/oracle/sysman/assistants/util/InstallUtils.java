/* Replacement library class (stubs/): install-time helpers (log file names, home locations, versions). */
package oracle.sysman.assistants.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Helpers about the installed home: log file names, its base home and release comparison. */
public class InstallUtils
{
  /** The name with the current time inserted before its extension, e.g. trace_2024-01-31_10-15-00AM.log. */
  public static String getTimeStampedLogFileName(String name)
  {
    String stamp = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssa").format(new Date());
    int dot = name.indexOf('.');
    return (dot < 0) ? name + "_" + stamp : name.substring(0, dot) + "_" + stamp + name.substring(dot);
  }

  /**
   * Where the home keeps its configuration and logs: ORACLE_BASE/homes/HOME_NAME for a read-only
   * home, the home itself otherwise.
   */
  public static String getOraBaseHomeLocation(String oracleHome)
  {
    OracleHome home = new OracleHome(oracleHome);
    if ("Y".equalsIgnoreCase(home.getProperty("READ_ONLY")) && home.getInventoryHomeName() != null)
    {
      String base = OsUtilsBase.getOsUtils().getOracleBase(oracleHome, true);
      return base + File.separator + "homes" + File.separator + home.getInventoryHomeName();
    }
    return oracleHome;
  }

  /**
   * Compares the first count numeric components of two dotted versions (missing ones count as 0);
   * negative, zero or positive as version1 is lower, equal or higher.
   */
  public static int compareVersion(String version1, String version2, int count)
  {
    String[] a = version1.trim().split("\\.");
    String[] b = version2.trim().split("\\.");
    for (int i = 0; i < count; i++)
    {
      int diff = Long.compare(component(a, i), component(b, i));
      if (diff != 0)
      {
        return diff;
      }
    }
    return 0;
  }

  private static long component(String[] parts, int i)
  {
    if (i >= parts.length)
    {
      return 0;
    }
    String digits = parts[i].replaceAll("[^0-9].*$", "");
    return digits.length() == 0 ? 0 : Long.parseLong(digits);
  }
}
