/* Replacement library class (stubs/): the instance entries of a home on the nodes of a cluster. */
package oracle.sysman.assistants.util;

import java.io.IOException;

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

  /** The sid in the node's Windows registry: Unix has none. */
  public void deleteSidFromRegistry(String node, String sid) throws InstanceAccessException
  {
  }

  /** The sid in the node's Windows registry: Unix has none. */
  public void addSidToRegistry(String node, String sid) throws InstanceAccessException
  {
  }

  /** Deletes the instance's dbs/init&lt;sid&gt;.ora on the node (recorded for another node). */
  public void deleteIFile(String sid, String node) throws InstanceAccessException, IOException
  {
    Clusterware crs = Clusterware.get();
    if (crs.isLocal(node) || m_shared)
      deleteIFile(sid);
    else
      crs.log("remove " + getIFileName(sid) + " on node " + node);
  }

  /** Writes the instance's dbs/init&lt;sid&gt;.ora on the node (recorded for another node). */
  public void createIFile(String pfile, String sid, String node) throws IOException
  {
    Clusterware crs = Clusterware.get();
    if (crs.isLocal(node) || m_shared)
      createIFile(pfile, sid);
    else
      crs.log("write " + getIFileName(sid) + " as IFILE='" + pfile + "' on node " + node);
  }

  /** The oratab entry of the cluster database on this node (named after its unique name). */
  public void addEntry(String dbUniqueName, boolean useSPFile) throws InstanceAccessException
  {
    addEntry(dbUniqueName, useSPFile, false, null, null);
  }

  /** The oratab entry of the cluster database on the node (recorded for another node). */
  public void addEntry(String dbUniqueName, String sid, String node) throws InstanceAccessException
  {
    addEntry(dbUniqueName, sid, node, false, null, null);
  }

  /**
   * The entry of the instance on the node: here the database's oratab line; for another node
   * the entry (and with createService its Windows service) is recorded with the clusterware.
   */
  public void addEntry(String dbUniqueName, String sid, String node, boolean createService, String serviceUser,
    String servicePassword) throws InstanceAccessException
  {
    Clusterware crs = Clusterware.get();
    if (crs.isLocal(node))
      addEntry(dbUniqueName, false, createService, serviceUser, servicePassword);
    else
      crs.log("add oratab entry " + dbUniqueName + " (instance " + sid + ") on node " + node
              + (createService ? " with service OracleService" + sid : ""));
  }
}
