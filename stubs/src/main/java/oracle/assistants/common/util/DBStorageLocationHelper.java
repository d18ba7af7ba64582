/* Replacement library class (stubs/): default database storage locations, in template variables. */
package oracle.assistants.common.util;

import java.io.File;

/** Where a database keeps its files by default, written with {VARIABLE} placeholders. */
public final class DBStorageLocationHelper
{
  private DBStorageLocationHelper()
  {
  }

  /** The default WALLET_ROOT folder: {ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/wallet. */
  public static String getWalletRootParamFolderInVars()
  {
    return "{ORACLE_BASE}" + File.separator + "admin" + File.separator + "{DB_UNIQUE_NAME}"
        + File.separator + "wallet";
  }

  /** @return whether the two paths name the same location (after resolving . and ..; empty or null never match) */
  public static boolean arePathsSame(String path1, String path2)
  {
    if (path1 == null || path2 == null || path1.trim().isEmpty() || path2.trim().isEmpty())
    {
      return false;
    }
    return new File(path1.trim()).toPath().normalize().equals(new File(path2.trim()).toPath().normalize());
  }
}
