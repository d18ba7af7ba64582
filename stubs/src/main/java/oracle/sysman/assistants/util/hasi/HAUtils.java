/* Replacement library class (stubs/): HA / clusterware queries, answered by the clusterware stand-in. */
package oracle.sysman.assistants.util.hasi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.standin.Clusterware;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.OracleHome;

/** Cluster and HA stack state: cluster kind, node roles, versions, server pools. */
public class HAUtils
{
  private static HAUtils s_instance;

  private HAUtils()
  {
  }

  /**
   * Stores the monitoring user's (DBSNMP) password of the database in the clusterware wallet, for
   * the cluster verification checks; the stand-in keeps a SHA-256 digest of it, never the password.
   */
  public void addDbsnmpPasswordToWallet(String dbUniqueName, String password)
  {
    StringBuilder hex = new StringBuilder();
    try
    {
      for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(
          (password == null ? "" : password).getBytes(java.nio.charset.StandardCharsets.UTF_8)))
      {
        hex.append(String.format("%02x", b));
      }
    }
    catch (java.security.NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
    Clusterware.get().setResource("wallet." + String.valueOf(dbUniqueName).toLowerCase() + ".dbsnmp", hex.toString());
  }

  public static synchronized HAUtils getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new HAUtils();
    }
    return s_instance;
  }

  /** The clusterware utilities as seen from a home (one clusterware per host). */
  public static HAUtils getInstance(String oracleHome)
  {
    return getInstance();
  }

  /** @return every node of the cluster (this host alone without clusterware) */
  public String[] getAllNodes() throws ClusterUtilException
  {
    return Clusterware.get().nodes();
  }

  /** @return the cluster's SCAN as an easy connect prefix, host:port (settings scan, scan_port) */
  public String getScanEZConnectString() throws NotExistsException
  {
    String scan = Clusterware.get().setting("scan");
    if (scan == null || scan.isEmpty())
    {
      throw new NotExistsException("No SCAN is configured");
    }
    String port = Clusterware.get().setting("scan_port");
    return scan + ":" + (port == null ? "1521" : port);
  }

  /** True when clusterware with a node list is configured. */
  public boolean isCluster()
  {
    return Clusterware.get().isCluster();
  }

  /** True when the clusterware is a flex (big) cluster. */
  public boolean isBigCluster() throws ClusterUtilException
  {
    Clusterware crs = Clusterware.get();
    return crs.isCluster() && Boolean.parseBoolean(crs.setting("flex"));
  }

  /** True unless this node is a leaf (rim) node of a big cluster. */
  public boolean isHubNode() throws ClusterUtilException
  {
    Clusterware crs = Clusterware.get();
    String local = crs.localNode();
    for (String rim : crs.settingList("leafNodes"))
    {
      if (rim.equalsIgnoreCase(local))
      {
        return false;
      }
    }
    return true;
  }

  /** The leaf (rim) nodes of a big cluster. */
  public String[] getRimNodes() throws ClusterUtilException
  {
    return isBigCluster() ? Clusterware.get().settingList("leafNodes") : new String[0];
  }

  /** The nodes that can be reached (all cluster nodes not listed as down). */
  public String[] getAccessibleNodes() throws ClusterException
  {
    return getAccessibleNodes(Clusterware.get().nodes());
  }

  /** Those of the given nodes that can be reached. */
  public String[] getAccessibleNodes(String[] nodes)
  {
    List<String> down = Arrays.asList(Clusterware.get().settingList("down"));
    List<String> up = new ArrayList<String>();
    for (int i = 0; nodes != null && i < nodes.length; i++)
    {
      if (!down.contains(nodes[i]))
      {
        up.add(nodes[i]);
      }
    }
    return up.toArray(new String[up.size()]);
  }

  /** Sum of the maximum sizes of the given registered server pools. */
  public int getCollectiveCardinality(String[] serverPools) throws ServerException
  {
    Clusterware crs = Clusterware.get();
    int total = 0;
    for (int i = 0; serverPools != null && i < serverPools.length; i++)
    {
      String max = crs.resource("serverpool." + serverPools[i] + ".max");
      if (max == null)
      {
        throw new ServerException("Server pool " + serverPools[i] + " is not registered with the clusterware.");
      }
      total += Integer.parseInt(max);
    }
    return total;
  }

  /**
   * The server pool of a policy-managed database that holds the node now (it has to give the node
   * up for the new instance), or null when no such pool holds it.
   */
  public String evaluateNodeForAddInstance(String node)
      throws ServerGroupException, NotExistsException, ServerException, NodeException
  {
    Clusterware crs = Clusterware.get();
    if (!Arrays.asList(crs.nodes()).contains(node))
    {
      throw new NodeException("Node " + node + " is not a member of the cluster.");
    }
    return holder(crs, node);
  }

  /**
   * True when the clusterware's active version is at least the version of this Oracle home (and
   * when no clusterware or no separate clusterware version is configured).
   */
  public boolean checkCRSVersion()
  {
    Clusterware crs = Clusterware.get();
    String crsVersion = crs.setting("version");
    if (!crs.isHASConfigured() || crsVersion == null)
    {
      return true;
    }
    return compare(crsVersion, new OracleHome(Clusterware.oracleHome()).getVersion()) >= 0;
  }

  private static int compare(String a, String b)
  {
    String[] x = a.split("\\.");
    String[] y = b == null ? new String[0] : b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++)
    {
      int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
      int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
      if (p != q)
      {
        return p < q ? -1 : 1;
      }
    }
    return 0;
  }

  /** The active version of the grid infrastructure. */
  public String getGridInfrastructureVersion() throws InstallException
  {
    String v = Clusterware.get().setting("version");
    if (v == null)
    {
      throw new InstallException("No grid infrastructure version is known on this host.");
    }
    return v;
  }

  /** The grid home configured on this host. */
  public String getConfiguredGridHome(String oracleHome) throws InstallException
  {
    Clusterware crs = Clusterware.get();
    if (!crs.isHASConfigured())
    {
      throw new InstallException("No grid infrastructure is configured on this host.");
    }
    String home = crs.setting("crsHome");
    return home != null ? home : oracleHome;
  }

  /** True when this host is not part of a cluster (local-only configuration). */
  public boolean isLocalOnly() throws InstallException
  {
    return !Clusterware.get().isCluster();
  }

  public boolean isHASConfigured() throws InstallException
  {
    return Clusterware.get().isHASConfigured();
  }

  public boolean isHASRunning() throws InstallException
  {
    return Clusterware.get().isHASRunning();
  }

  /** True when the cluster ready services run on this host (clusterware configured and running). */
  public boolean isCRSRunning() throws InstallException
  {
    Clusterware crs = Clusterware.get();
    return crs.isHASConfigured() && crs.isHASRunning();
  }

  /** The script of the clusterware home that gives the oracle binary the ASM admin group. */
  public String getASMGIDScript() throws InstallException
  {
    return getConfiguredGridHome(null) + java.io.File.separator + "bin" + java.io.File.separator + "setasmgidwrap";
  }

  /**
   * Removes the server pool (all its attributes) from the clusterware. Its servers must all be
   * reachable to be released: a pool with a server on a down node is kept.
   */
  public void deleteServerGroup(String name) throws ServerGroupException, oracle.cluster.util.CompositeOperationException
  {
    Clusterware crs = Clusterware.get();
    java.util.List<String> keys = crs.resourceKeys("serverpool." + name + ".");
    if (keys.isEmpty())
    {
      throw new ServerGroupException("Server pool " + name + " does not exist.");
    }
    for (String server : crs.resourceList("serverpool." + name + ".servers"))
    {
      if (Arrays.asList(crs.settingList("down")).contains(server))
      {
        throw new oracle.cluster.util.CompositeOperationException("Server " + server + " of server pool " + name
            + " cannot be released: its node is down.");
      }
    }
    for (String k : keys)
    {
      crs.setResource(k, null);
    }
  }

  /** True when the path lies on an ACFS file system the clusterware mounts. */
  public boolean isPathOnACFS(String path)
  {
    return Clusterware.get().isUnder("acfs", path);
  }

  /** Server category of the leaf (rim) nodes of a flex cluster. */
  public static final String RIM_CATEGORY = "LEAF";

  /** The servers of the given cluster nodes. */
  public oracle.cluster.server.Server[] getServerArray(String[] nodes) throws NodeException
  {
    oracle.cluster.server.Server[] out = new oracle.cluster.server.Server[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      if (!Arrays.asList(Clusterware.get().nodes()).contains(nodes[i]))
      {
        throw new NodeException("Node " + nodes[i] + " is not a member of the cluster.");
      }
      out[i] = new oracle.cluster.server.Server(nodes[i]);
    }
    return out;
  }

  /** True when the server pool is registered. */
  public boolean isServerGroupExist(String name) throws ServerException
  {
    return Clusterware.get().resource("serverpool." + name + ".max") != null;
  }

  /** The node of each instance (instance i runs on node i). */
  public java.util.Map getNodeMap(String[] instances, String[] nodes)
  {
    java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
    for (int i = 0; i < instances.length && i < nodes.length; i++)
    {
      map.put(instances[i], nodes[i]);
    }
    return map;
  }

  /**
   * Registers a legacy (administrator-managed) server pool that holds exactly the given servers;
   * a server that another pool holds is only taken with force.
   */
  public void createLegacyTypeServerGroup(String name, int min, int max, int importance, String category,
      oracle.cluster.server.Server[] servers, boolean force) throws ServerException, oracle.cluster.util.AlreadyExistsException
  {
    Clusterware crs = Clusterware.get();
    StringBuilder sb = new StringBuilder();
    for (oracle.cluster.server.Server s : servers)
    {
      String holder = holder(crs, s.getName());
      if (holder != null && !force)
      {
        throw new ServerException("Server " + s.getName() + " belongs to server pool " + holder + ".");
      }
      sb.append(sb.length() > 0 ? "," : "").append(s.getName());
    }
    register(crs, name, min, max < 0 ? servers.length : max, importance, category);
    crs.setResource("serverpool." + name + ".servers", sb.toString());
  }

  /** Registers a server pool of servers of a category (HUB or LEAF). */
  public void createServerGroupWithCategory(boolean force, String name, int min, int max, int importance, String category)
      throws ServerException, oracle.cluster.util.AlreadyExistsException
  {
    register(Clusterware.get(), name, min, max, importance, category);
  }

  /** Registers a server pool of min to max servers. */
  public void createServerGroup(String name, int min, int max, boolean force)
      throws ServerException, oracle.cluster.util.AlreadyExistsException
  {
    register(Clusterware.get(), name, min, max, 0, null);
  }

  /**
   * The server pool of a policy-managed database that holds the node, or null: only those pools
   * own their servers; administrator-managed databases share their nodes.
   */
  static String holder(Clusterware crs, String node)
  {
    for (String key : crs.resourceKeys("db."))
    {
      String db = key.substring(0, key.length() - "serverpools".length());
      if (key.endsWith(".serverpools") && "policy".equalsIgnoreCase(crs.resource(db + "management")))
      {
        for (String pool : crs.resourceList(key))
        {
          if (Arrays.asList(crs.resourceList("serverpool." + pool + ".servers")).contains(node))
          {
            return pool;
          }
        }
      }
    }
    return null;
  }

  private static void register(Clusterware crs, String name, int min, int max, int importance, String category)
      throws ServerException, oracle.cluster.util.AlreadyExistsException
  {
    if (crs.resource("serverpool." + name + ".max") != null)
    {
      throw new oracle.cluster.util.AlreadyExistsException("Server pool " + name + " already exists.");
    }
    if (max >= 0 && min > max)
    {
      throw new ServerException("Server pool " + name + ": minimum " + min + " exceeds maximum " + max + ".");
    }
    crs.setResource("serverpool." + name + ".min", String.valueOf(min));
    crs.setResource("serverpool." + name + ".max", String.valueOf(max));
    crs.setResource("serverpool." + name + ".importance", String.valueOf(importance));
    if (category != null)
    {
      crs.setResource("serverpool." + name + ".category", category);
    }
  }
}
