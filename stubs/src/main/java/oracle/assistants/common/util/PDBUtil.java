/* Replacement library class (stubs/): pluggable database operations over a database connection. */
package oracle.assistants.common.util;

import java.util.Map;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;

/** Operations on the PDBs of a container database. */
public final class PDBUtil
{
  private PDBUtil()
  {
  }

  /**
   * Puts the PDB back into the open mode it had on each instance (instance name to READ WRITE,
   * READ ONLY, MOUNTED ...): it is closed there and, unless MOUNTED, opened in that mode.
   *
   * @param cluster whether the database has several instances (an instances clause is given)
   */
  public static void changePDBOpenMode(DBInfo dbInfo, String pdbName, boolean cluster,
                                       Map<String, String> instanceToOpenMode) throws AssistantException
  {
    for (Map.Entry<String, String> e : instanceToOpenMode.entrySet())
    {
      String instances = cluster ? " instances=('" + e.getKey() + "')" : "";
      String mode = e.getValue() == null ? "" : e.getValue().trim().toUpperCase();
      dbInfo.executeQuery("alter pluggable database \"" + pdbName + "\" close immediate" + instances);
      if (!mode.isEmpty() && !mode.equals("MOUNTED"))
      {
        dbInfo.executeQuery("alter pluggable database \"" + pdbName + "\" open " + mode + instances);
      }
    }
  }
}
