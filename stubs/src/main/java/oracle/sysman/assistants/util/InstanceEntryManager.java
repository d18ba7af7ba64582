/* Replacement library class (stubs/): hands out the instance entry keeper of the platform. */
package oracle.sysman.assistants.util;

/** Gives the keeper of instance entries for a home: the oratab on Unix, oradim on Windows. */
public class InstanceEntryManager
{
  private InstanceEntryManager()
  {
  }

  public static InstanceEntryManipulator getInstanceEntryManipulator(String oracleHome)
  {
    return OsUtilsBase.isWindows() ? new Oradim(oracleHome) : new InstanceEntryManipulator(oracleHome);
  }
}
