/* Replacement library class (stubs/): network configuration files of a home on the nodes of a cluster. */
package oracle.sysman.assistants.util;

import oracle.sysman.assistants.util.step.StepContext;

/**
 * Network configuration of a home installed on cluster nodes. On this single host every node's
 * home is this machine's directory, so each file is updated once.
 */
public class NetworkUtilsOPS extends NetworkUtils
{
  private final String[] m_nodes;
  private final boolean m_shared;
  private ClusterDatabaseUtils m_clustDbUtils;

  /** @throws NetAPIException when no node is given */
  public NetworkUtilsOPS(String[] nodes, String oracleHome, boolean shared) throws NetAPIException
  {
    super(oracleHome);
    m_nodes = nodes;
    m_shared = shared;
    checkNodes();
  }

  /** Sets the keystore location of transparent data encryption in sqlnet.ora of the nodes. */
  public void addTdeWalletLocation(StepContext.TDEKeystoreConfigType type, String walletLocation) throws NetAPIException
  {
    checkNodes();
    addTDEWalletLocation(type, walletLocation);
  }

  /** Removes the keystore location from sqlnet.ora of the nodes; true if it was there. */
  public boolean deleteSQLNetEntry() throws NetAPIException
  {
    checkNodes();
    return deleteSqlNetEntry();
  }

  private void checkNodes() throws NetAPIException
  {
    if (m_nodes == null || m_nodes.length == 0)
    {
      throw new NetAPIException("No cluster nodes given for the " + (m_shared ? "shared" : "local") + " home " + m_oracleHome);
    }
  }

  /** Sets the cluster view of the database whose network files are configured. */
  public void setClustDbUtils(ClusterDatabaseUtils clustDbUtils)
  {
    m_clustDbUtils = clustDbUtils;
  }
}
