/* Replacement library class (stubs/): the instance entries of a home on the nodes of a cluster. */
package oracle.sysman.assistants.util;

import oracle.cluster.standin.Clusterware;

/**
 * Instance entries of a cluster database on its nodes. An entry on this host is kept in its
 * oratab; one for another node is recorded with the clusterware stand-in, not executed there.
 */
public class InstanceEntryManipulatorOPS extends InstanceEntryManipulator
{
  private final boolean m_shared;

  public InstanceEntryManipulatorOPS(String oracleHome, boolean shared)
  {
    super(oracleHome);
    m_shared = shared;
  }

  /**
   * Stops the operating-system service of the instance on the node (Windows only).
   * @return true when a service was stopped; Unix runs instances without services
   */
  public boolean stopSidService(String sid, String node) throws InstanceAccessException
  {
    if (!OsUtilsBase.isWindows())
      return false;
    Clusterware.get().log("stop service OracleService" + sid + " on node " + node);
    return true;
  }

  /** Removes the entry of the instance of the database from the node's oratab. */
  public void removeEntry(String dbUniqueName, String sid, String node) throws InstanceAccessException
  {
    Clusterware crs = Clusterware.get();
    if (crs.isLocal(node))
      removeEntry(sid);
    else
      crs.log("remove oratab entry " + sid + " of database " + dbUniqueName + " on node " + node
              + (m_shared ? " (shared home " + m_oracleHome + ")" : ""));
  }
}
