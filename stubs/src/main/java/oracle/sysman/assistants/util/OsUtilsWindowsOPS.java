/* Replacement library class (stubs/): operating-system services on cluster nodes, the Windows variant. */
package oracle.sysman.assistants.util;

/** Cluster services for Windows: ACLs set through oradim on the nodes (this host's file system). */
public class OsUtilsWindowsOPS extends OsUtilsBaseOPS
{
  private final OsUtilsWindows m_local = new OsUtilsWindows();

  public void setACLs(String oracleHome, String[] paths, String[] nodes)
  {
    m_local.runACL(oracleHome, paths, OsUtilsWindows.OraDimUtilityACLPermissionOptions.SETPERM);
  }

  public void addACLs(String oracleHome, String[] paths, String[] nodes)
  {
    m_local.runACL(oracleHome, paths, OsUtilsWindows.OraDimUtilityACLPermissionOptions.ADDPERM);
  }
}
