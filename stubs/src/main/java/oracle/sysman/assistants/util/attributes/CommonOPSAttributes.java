/* Replacement library class (stubs/): the cluster (RAC) settings of the run. */
package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;

import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.Serverpool;

/**
 * Cluster settings: the nodes and the instance on each, the local node and instance, the node and
 * instance being added or deleted, the SID prefix, server pools and the RAC One Node service.
 */
public class CommonOPSAttributes
{
  private String[] m_nodeNames = new String[0];
  private String[] m_instanceNames = new String[0];
  private String m_localNodeName;
  private String m_localInstanceName;
  private String m_localInstanceNumber;
  private String m_modifiedNodeName;
  private String m_modifiedInstanceName;
  private String m_modifiedInstanceNumber;
  private String m_sidPrefix;
  private String m_racOneServiceName;
  private String[] m_serverGroupNames;
  private String[] m_pqPools;
  private int m_cardinality;
  private ArrayList<Serverpool> m_poolsToCreate = new ArrayList<Serverpool>();
  private ClusterDatabaseUtils m_clustdbUtils;
  private HADatabaseUtils m_hadbUtils;

  public String[] getNodeNames()
  {
    return m_nodeNames;
  }

  /** The nodes other than the local one. */
  public String[] getRemoteNodeNames()
  {
    java.util.List<String> out = new java.util.ArrayList<String>();
    for (String n : m_nodeNames)
    {
      if (!n.equalsIgnoreCase(m_localNodeName))
      {
        out.add(n);
      }
    }
    return out.toArray(new String[out.size()]);
  }

  public void setNodeNames(String[] nodeNames)
  {
    m_nodeNames = nodeNames == null ? new String[0] : nodeNames;
  }

  /** @return the instance names, one per node in node order */
  public String[] getInstanceNames()
  {
    return m_instanceNames;
  }

  public void setInstanceNames(String[] instanceNames)
  {
    m_instanceNames = instanceNames == null ? new String[0] : instanceNames;
  }

  public String getLocalNodeName()
  {
    return m_localNodeName;
  }

  public void setLocalNodeName(String name)
  {
    m_localNodeName = name;
  }

  /**
   * @return the instance on the local node: the configured one, else the one at the local node's
   *         position in the node list, else the first instance
   */
  public String getLocalInstanceName()
  {
    if (m_localInstanceName != null)
      return m_localInstanceName;
    for (int i = 0; m_localNodeName != null && i < m_nodeNames.length && i < m_instanceNames.length; i++)
      if (m_localNodeName.equalsIgnoreCase(m_nodeNames[i]))
        return m_instanceNames[i];
    return m_instanceNames.length > 0 ? m_instanceNames[0] : null;
  }

  public void setLocalInstanceNumber(String number)
  {
    m_localInstanceNumber = number;
  }

  public String getModifiedNodeName()
  {
    return m_modifiedNodeName;
  }

  public void setModifiedNodeName(String name)
  {
    m_modifiedNodeName = name;
  }

  public String getModifiedInstanceName()
  {
    return m_modifiedInstanceName;
  }

  public void setModifiedInstanceName(String name)
  {
    m_modifiedInstanceName = name;
  }

  public String getModifiedInstanceNumber()
  {
    return m_modifiedInstanceNumber;
  }

  public void setModifiedInstanceNumber(String number)
  {
    m_modifiedInstanceNumber = number;
  }

  public String getSidPrefix()
  {
    return m_sidPrefix;
  }

  public void setSidPrefix(String prefix)
  {
    m_sidPrefix = prefix;
  }

  public String getRACOneServiceName()
  {
    return m_racOneServiceName;
  }

  public void setRACOneServiceName(String name)
  {
    m_racOneServiceName = name;
  }

  public String[] getServerGroupNames()
  {
    return m_serverGroupNames;
  }

  public void setServerGroupNames(String[] names)
  {
    m_serverGroupNames = names;
  }

  public String[] getPQPools()
  {
    return m_pqPools;
  }

  public void setPQPools(String[] pools)
  {
    m_pqPools = pools;
  }

  public int getCardinality()
  {
    return m_cardinality;
  }

  public void setCardinality(int cardinality)
  {
    m_cardinality = cardinality;
  }

  /** @return the server pools still to be created */
  public ArrayList<Serverpool> getServerpoolsToCreate()
  {
    return m_poolsToCreate;
  }

  public void setServerpoolsToCreate(ArrayList<Serverpool> pools)
  {
    m_poolsToCreate = pools == null ? new ArrayList<Serverpool>() : pools;
  }

  public ClusterDatabaseUtils getClustdbUtils()
  {
    return m_clustdbUtils;
  }

  public void setClustdbUtils(ClusterDatabaseUtils utils)
  {
    m_clustdbUtils = utils;
  }

  /** @return the clusterware view of the configured database (set by setConfiguredAttributes) */
  public HADatabaseUtils getHAdbUtils()
  {
    return m_hadbUtils;
  }

  /**
   * Reads from the clusterware how the database is configured: its nodes, the instance on each
   * node and the local instance. Nothing changes when the database is not registered.
   */
  public void setConfiguredAttributes(String dbUniqueName)
  {
    try
    {
      HADatabaseUtils ha = new HADatabaseUtils(dbUniqueName);
      m_hadbUtils = ha;
      String[] nodes = ha.getNodeNames();
      if (nodes != null)
      {
        String[] insts = new String[nodes.length];
        for (int i = 0; i < nodes.length; i++)
        {
          String[] onNode = ha.getInstances(nodes[i]);
          insts[i] = (onNode != null && onNode.length > 0) ? onNode[0] : null;
        }
        m_nodeNames = nodes;
        m_instanceNames = insts;
      }
      m_localInstanceName = ha.getLocalInstanceName();
    }
    catch (Exception e)
    {
      // not registered with the clusterware: keep what is known
    }
  }

  /** True when the Oracle home lies on a file system that all nodes share (clusterware setting shared). */
  public boolean isSharedOracleHome()
  {
    return oracle.cluster.standin.Clusterware.get().isUnder("shared", oracle.cluster.standin.Clusterware.oracleHome());
  }

  /** @return the OFA data file destination of the cluster database, ORACLE_BASE/oradata */
  public String getOraDataDestination()
  {
    return base("oradata");
  }

  /** @return the OFA recovery area of the cluster database, ORACLE_BASE/fast_recovery_area */
  public String getRecoveryAreaDestination()
  {
    return base("fast_recovery_area");
  }

  private static String base(String folder)
  {
    String b = System.getProperty("ORACLE_BASE", System.getenv("ORACLE_BASE"));
    return b == null ? null : b + java.io.File.separator + folder;
  }
}
