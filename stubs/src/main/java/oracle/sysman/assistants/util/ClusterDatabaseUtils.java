/* Replacement library class (stubs/): cluster view of one database (by global unique name). */
package oracle.sysman.assistants.util;

/** Ties a cluster database's global unique name to the cluster utilities that answer for it. */
public class ClusterDatabaseUtils
{
  private final String m_globalDBUniqueName;
  private final ClusterUtils m_clusterUtils;

  public ClusterDatabaseUtils(String globalDBUniqueName, ClusterUtils clusterUtils)
  {
    m_globalDBUniqueName = globalDBUniqueName;
    m_clusterUtils = clusterUtils;
  }
}
