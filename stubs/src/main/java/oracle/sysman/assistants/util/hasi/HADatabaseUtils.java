/* Replacement library class (stubs/): a database resource of the clusterware, answered by the clusterware stand-in. */
package oracle.sysman.assistants.util.hasi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.standin.Clusterware;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.sqlEngine.DatabaseServerStandIn;

/**
 * One database (by unique name) as registered with the clusterware: its type, its instances and
 * their nodes, its services. Made only where an HA stack is configured and running.
 */
public class HADatabaseUtils
{
  private final String m_dbUniqueName;
  private final Clusterware m_crs;
  private final String m_key;

  public HADatabaseUtils(String dbUniqueName) throws SoftwareModuleException
  {
    m_crs = Clusterware.get();
    if (!m_crs.isHASRunning())
    {
      throw new SoftwareModuleException(m_crs.isHASConfigured()
          ? "The clusterware stack is not running on this host."
          : "No clusterware is configured on this host.");
    }
    m_dbUniqueName = dbUniqueName;
    m_key = "db." + String.valueOf(dbUniqueName).toLowerCase() + ".";
  }

  /** True when the database is registered with the clusterware. */
  public boolean isDataBaseExist() throws DatabaseException
  {
    return m_crs.resource(m_key + "type") != null;
  }

  private void mustExist() throws NotExistsException
  {
    if (m_crs.resource(m_key + "type") == null)
    {
      throw new NotExistsException("Database " + m_dbUniqueName + " is not registered with the clusterware.");
    }
  }

  /** True when the registered database resource is enabled. */
  public boolean isEnabled() throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    return !"false".equalsIgnoreCase(m_crs.resource(m_key + "enabled"));
  }

  public DatabaseType getDatabaseType() throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    String t = m_crs.resource(m_key + "type");
    for (DatabaseType d : DatabaseType.values())
    {
      if (d.name().equalsIgnoreCase(t))
      {
        return d;
      }
    }
    throw new SoftwareModuleException("Unknown type " + t + " of database " + m_dbUniqueName + ".");
  }

  /** True for a RAC or RAC One Node database. */
  public boolean isClusteDB() throws SoftwareModuleException, NotExistsException
  {
    return getDatabaseType() != DatabaseType.SINGLE;
  }

  /** True for an administrator-managed database, false for a policy-managed one. */
  public boolean isDBCentricDatabase() throws SoftwareModuleException, NotExistsException, ServerGroupException
  {
    mustExist();
    return !"policy".equalsIgnoreCase(m_crs.resource(m_key + "management"));
  }

  /** The instance:node pairs of the database. */
  private String[][] instances() throws NotExistsException
  {
    mustExist();
    String[] list = m_crs.resourceList(m_key + "instances");
    String[][] out = new String[list.length][];
    for (int i = 0; i < list.length; i++)
    {
      int c = list[i].indexOf(':');
      out[i] = c < 0 ? new String[] { list[i], m_crs.localNode() }
                     : new String[] { list[i].substring(0, c), list[i].substring(c + 1) };
    }
    return out;
  }

  /** The instance configured on this node, or null. */
  public String getLocalInstanceName() throws SoftwareModuleException
  {
    if (m_crs.resource(m_key + "type") == null)
    {
      return null;
    }
    try
    {
      for (String[] in : instances())
      {
        if (m_crs.isLocal(in[1]))
        {
          return in[0];
        }
      }
    }
    catch (NotExistsException e)
    {
      throw new SoftwareModuleException(e.getMessage());
    }
    return null;
  }

  /** The nodes the database has instances on. */
  public String[] getNodeNames() throws SoftwareModuleException, NotExistsException, NodeException
  {
    List<String> nodes = new ArrayList<String>();
    for (String[] in : instances())
    {
      if (!nodes.contains(in[1]))
      {
        nodes.add(in[1]);
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  /** The node the instance is configured on. */
  public String getNode(String instanceName) throws SoftwareModuleException, NotExistsException, NodeException
  {
    for (String[] in : instances())
    {
      if (in[0].equalsIgnoreCase(instanceName))
      {
        return in[1];
      }
    }
    throw new NotExistsException("Instance " + instanceName + " of database " + m_dbUniqueName + " does not exist.");
  }

  /** The database's instances configured on the node. */
  public String[] getInstances(String node) throws SoftwareModuleException, NotExistsException, NodeException
  {
    if (!Arrays.asList(m_crs.nodes()).contains(node))
    {
      throw new NodeException("Node " + node + " is not a member of the cluster.");
    }
    List<String> out = new ArrayList<String>();
    for (String[] in : instances())
    {
      if (in[1].equalsIgnoreCase(node))
      {
        out.add(in[0]);
      }
    }
    return out.toArray(new String[out.size()]);
  }

  public boolean isInstanceExisting(String instanceName) throws SoftwareModuleException, NotExistsException
  {
    for (String[] in : instances())
    {
      if (in[0].equalsIgnoreCase(instanceName))
      {
        return true;
      }
    }
    return false;
  }

  public boolean isInstanceRunning(String instanceName) throws SoftwareModuleException, NotExistsException
  {
    getNodeOf(instanceName);
    return contains(m_crs.resourceList(m_key + "running"), instanceName);
  }

  private String getNodeOf(String instanceName) throws SoftwareModuleException, NotExistsException
  {
    try
    {
      return getNode(instanceName);
    }
    catch (NodeException e)
    {
      throw new SoftwareModuleException(e.getMessage());
    }
  }

  private static boolean contains(String[] list, String name)
  {
    for (String s : list)
    {
      if (s.equalsIgnoreCase(name))
      {
        return true;
      }
    }
    return false;
  }

  /** Services whose only preferred instance is the given one. */
  public ArrayList getServicesOnlyPreferredInstance(String instanceName) throws SoftwareModuleException, NotExistsException
  {
    ArrayList<String> out = new ArrayList<String>();
    for (String svc : services())
    {
      String[] pref = serviceList(svc, "preferred");
      if (pref.length == 1 && pref[0].equalsIgnoreCase(instanceName))
      {
        out.add(svc);
      }
    }
    return out;
  }

  /** The services registered for the database. */
  public String[] getServicesNames() throws SoftwareModuleException, NotExistsException
  {
    return services();
  }

  private String[] services() throws NotExistsException
  {
    mustExist();
    return m_crs.resourceList(m_key + "services");
  }

  private String[] serviceList(String svc, String kind)
  {
    return m_crs.resourceList("service." + m_dbUniqueName.toLowerCase() + "." + svc + "." + kind);
  }

  /**
   * Stops the named services of the database (recorded in the clusterware log).
   *
   * @return a warning for the caller to show, null when every named service (none for null) was stopped
   */
  public String stopService(String[] serviceNames)
    throws NotExistsException, oracle.cluster.database.ServiceException, DatabaseException
  {
    String[] known = services();
    for (int i = 0; serviceNames != null && i < serviceNames.length; i++)
    {
      String svc = serviceNames[i];
      if (!contains(known, svc))
      {
        throw new NotExistsException("Service " + svc + " of database " + m_dbUniqueName + " does not exist.");
      }
      m_crs.log("stop service " + svc + " of database " + m_dbUniqueName);
    }
    return null;
  }

  /** Removes the named service of the database from the clusterware. */
  public void removeService(String serviceName) throws NotExistsException
  {
    List<String> left = new ArrayList<String>(Arrays.asList(services()));
    if (!left.remove(serviceName))
    {
      throw new NotExistsException("Service " + serviceName + " of database " + m_dbUniqueName + " does not exist.");
    }
    for (String k : m_crs.resourceKeys("service." + m_dbUniqueName.toLowerCase() + "." + serviceName + "."))
    {
      m_crs.setResource(k, null);
    }
    m_crs.setResource(m_key + "services", left.isEmpty() ? null : String.join(",", left));
  }

  /** Starts every service of the database (recorded in the clusterware log). */
  public void startServices() throws DatabaseException, oracle.cluster.database.ServiceException, NotExistsException
  {
    for (String svc : services())
    {
      m_crs.log("start service " + svc + " of database " + m_dbUniqueName);
    }
  }

  /** Removes every service of the database from the clusterware. */
  public void deleteServices() throws NotExistsException, DatabaseException
  {
    services();
    for (String k : m_crs.resourceKeys("service." + m_dbUniqueName.toLowerCase() + "."))
    {
      m_crs.setResource(k, null);
    }
    m_crs.setResource(m_key + "services", null);
  }

  /** Stops every running instance of the database; true when they are stopped. */
  public boolean stop() throws SoftwareModuleException, oracle.cluster.util.AlreadyStoppedException, NotExistsException
  {
    mustExist();
    if (m_crs.resourceList(m_key + "running").length == 0)
    {
      throw new oracle.cluster.util.AlreadyStoppedException("Database " + m_dbUniqueName + " is not running.");
    }
    for (String[] in : instances())
      if (m_crs.isLocal(in[1]) && contains(m_crs.resourceList(m_key + "running"), in[0]))
        follow(in[0], false);
    m_crs.setResource(m_key + "running", null);
    return true;
  }

  /**
   * Stops every running instance of the database the way the options say (the database
   * stand-in shuts its instance down alike for every way); force also stops dependent
   * services. True when they are stopped.
   */
  public boolean stop(oracle.cluster.database.StopOptions[] options, boolean force)
    throws SoftwareModuleException, NotExistsException, CompositeOperationException,
      oracle.cluster.util.AlreadyStoppedException
  {
    return stop();
  }

  /** The srvctl command line that stops the database resource. */
  public String stopDatabaseCmd(String oracleHome)
  {
    return srvctl(oracleHome) + " stop database -db " + m_dbUniqueName;
  }

  /** Removes the database resource (all its attributes) from the clusterware; it must be stopped. */
  public void delete() throws NotExistsException, DatabaseException, AlreadyRunningException
  {
    mustExist();
    if (m_crs.resourceList(m_key + "running").length > 0)
    {
      throw new AlreadyRunningException("Database " + m_dbUniqueName + " is running; stop it first.");
    }
    for (String k : m_crs.resourceKeys(m_key))
    {
      m_crs.setResource(k, null);
    }
  }

  /** The password file registered with the database resource (null when none). */
  public String getPwdFileName() throws NotExistsException, DatabaseException
  {
    mustExist();
    return m_crs.resource(m_key + "pwfile");
  }

  /** The server pools of the database. */
  public String[] getServerGroups() throws ServerGroupException, NotExistsException
  {
    mustExist();
    return m_crs.resourceList(m_key + "serverpools");
  }

  /**
   * What deleting the instance does to the services, as three comma lists: services removed (the
   * instance is their only one), relocated (their only preferred instance, with available ones
   * left) and modified (the instance is one of several).
   */
  public Vector deleteInstanceWarning(String instanceName) throws SoftwareModuleException, NotExistsException
  {
    StringBuilder removed = new StringBuilder();
    StringBuilder relocated = new StringBuilder();
    StringBuilder modified = new StringBuilder();
    for (String svc : services())
    {
      String[] pref = serviceList(svc, "preferred");
      String[] avail = serviceList(svc, "available");
      boolean inPref = contains(pref, instanceName);
      if (!inPref && !contains(avail, instanceName))
      {
        continue;
      }
      StringBuilder to = (pref.length + avail.length == 1) ? removed
          : (inPref && pref.length == 1) ? relocated : modified;
      to.append(to.length() > 0 ? ", " : "").append(svc);
    }
    Vector<String> v = new Vector<String>();
    v.add(removed.toString());
    v.add(relocated.toString());
    v.add(modified.toString());
    return v;
  }

  /** Connect descriptor of the database through the default listener, for a running instance. */
  public String getDefaultListenerConnectString()
  {
    return getDefaultListenerConnectString(true);
  }

  /**
   * Connect descriptor of the database through the default listener on the node of a running
   * instance (this node's first); with instanceSpecific it names that instance. Null when the
   * database is not registered or no instance runs.
   */
  public String getDefaultListenerConnectString(boolean instanceSpecific)
  {
    String[][] ins;
    try
    {
      ins = instances();
    }
    catch (NotExistsException e)
    {
      return null;
    }
    String[] running = m_crs.resourceList(m_key + "running");
    String[] pick = null;
    for (String[] in : ins)
    {
      if (contains(running, in[0]) && (pick == null || m_crs.isLocal(in[1])))
      {
        pick = in;
      }
    }
    if (pick == null)
    {
      return null;
    }
    String service = m_crs.resource(m_key + "service");
    String host = pick[1];
    if (m_crs.isLocal(host))
    {
      try
      {
        host = java.net.InetAddress.getLocalHost().getHostName(); // the local node is this machine
      }
      catch (IOException e)
      {
        host = "localhost";
      }
    }
    return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + host + ")(PORT=" + listenerPort() + "))"
        + "(CONNECT_DATA=(SERVICE_NAME=" + (service != null ? service : m_dbUniqueName) + ")"
        + (instanceSpecific ? "(INSTANCE_NAME=" + pick[0] + ")" : "") + "))";
  }

  /** The srvctl command line that enables the database resource. */
  public String enableDatabaseCmd(String oracleHome)
  {
    return srvctl(oracleHome) + " enable database -db " + m_dbUniqueName;
  }

  /** The srvctl command line that starts the database resource. */
  public String startDatabaseCmd(String oracleHome)
  {
    return srvctl(oracleHome) + " start database -db " + m_dbUniqueName;
  }

  private static String srvctl(String oracleHome)
  {
    return oracleHome + File.separator + "bin" + File.separator + "srvctl";
  }

  /** Connect descriptor of the database (through a running instance's node), or null. */
  public String getDBConnectString(String oracleHome, String gdbUniqueName)
  {
    return getDefaultListenerConnectString(false);
  }

  /** Enables the database resource. */
  public void enable() throws AlreadyEnabledException, SoftwareModuleException, NotExistsException
  {
    if (isEnabled())
    {
      throw new AlreadyEnabledException("Database " + m_dbUniqueName + " is already enabled.");
    }
    m_crs.setResource(m_key + "enabled", "true");
  }

  /** The environment of the database resource (name to value), empty when none is set. */
  public Map getEnv() throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    Map<String, String> env = new HashMap<String, String>();
    for (String kv : m_crs.resourceList(m_key + "env"))
    {
      int eq = kv.indexOf('=');
      if (eq > 0)
      {
        env.put(kv.substring(0, eq), kv.substring(eq + 1));
      }
    }
    return env;
  }

  /** Replaces the environment of the database resource. */
  public void setEnv(Map env) throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    StringBuilder sb = new StringBuilder();
    for (Object k : env.keySet())
    {
      sb.append(sb.length() > 0 ? "," : "").append(k).append('=').append(env.get(k));
    }
    m_crs.setResource(m_key + "env", sb.toString());
  }

  /** @return whether any instance of the database runs */
  public boolean isRunning() throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    return m_crs.resourceList(m_key + "running").length > 0;
  }

  /** Starts every instance of the database; true when they run. */
  public boolean start() throws AlreadyRunningException, SoftwareModuleException, NotExistsException
  {
    try
    {
      return start(getNodeNames());
    }
    catch (ServerException | CompositeOperationException | NodeException e)
    {
      throw new SoftwareModuleException(e.getMessage());
    }
  }

  /** Starts the database's instances on the given nodes; true when they run. */
  public boolean start(String[] nodes) throws AlreadyRunningException, SoftwareModuleException,
      NotExistsException, ServerException, CompositeOperationException, NodeException
  {
    if (!isEnabled())
    {
      throw new SoftwareModuleException("Database " + m_dbUniqueName + " is disabled.");
    }
    List<String> running = new ArrayList<String>(Arrays.asList(m_crs.resourceList(m_key + "running")));
    boolean started = false;
    for (String[] in : instances())
    {
      if (contains(nodes, in[1]) && !contains(running.toArray(new String[0]), in[0]))
      {
        running.add(in[0]);
        started = true;
        if (!m_crs.isLocal(in[1]))
        {
          m_crs.log("start instance " + in[0] + " on node " + in[1]);
        }
        else
        {
          follow(in[0], true);
        }
      }
    }
    if (!started)
    {
      throw new AlreadyRunningException("Database " + m_dbUniqueName + " is already running.");
    }
    StringBuilder sb = new StringBuilder();
    for (String r : running)
    {
      sb.append(sb.length() > 0 ? "," : "").append(r);
    }
    m_crs.setResource(m_key + "running", sb.toString());
    return true;
  }

  /** The nodes on which an instance of the database runs (none when it is not registered). */
  public String[] getRunningNodes()
  {
    String[] running = m_crs.resourceList(m_key + "running");
    List<String> nodes = new ArrayList<String>();
    String[][] ins;
    try
    {
      ins = instances();
    }
    catch (NotExistsException e)
    {
      return new String[0];
    }
    for (String[] in : ins)
    {
      if (contains(running, in[0]) && !nodes.contains(in[1]))
      {
        nodes.add(in[1]);
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  /** The database server's instance on this node follows the clusterware's start (or stop) of it. */
  private void follow(String instance, boolean running) throws SoftwareModuleException
  {
    String error = DatabaseServerStandIn.clusterware(m_crs.resource(m_key + "home"), m_dbUniqueName, instance, running);
    if (error != null)
      throw new SoftwareModuleException(error);
  }

  /** Port of the default listener from the listener file of the clusterware home (1521 if none). */
  private String listenerPort()
  {
    String home = m_crs.setting("crsHome") != null ? m_crs.setting("crsHome") : Clusterware.oracleHome();
    File ora = new File(home, "network" + File.separator + "admin" + File.separator + "listener.ora");
    if (ora.isFile())
    {
      try
      {
        Matcher m = Pattern.compile("PORT\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE)
            .matcher(new String(Files.readAllBytes(ora.toPath()), StandardCharsets.UTF_8));
        if (m.find())
        {
          return m.group(1);
        }
      }
      catch (IOException e)
      {
        throw new IllegalStateException("cannot read " + ora + ": " + e.getMessage(), e);
      }
    }
    return "1521";
  }

  /** The instance resource of the database, by name. */
  public oracle.cluster.database.DatabaseInstance getInstance(String instanceName)
      throws SoftwareModuleException, NotExistsException
  {
    return new oracle.cluster.database.DatabaseInstance(m_dbUniqueName, instanceName, getNodeOf(instanceName));
  }

  /** True when a password file is registered with the database resource. */
  public boolean isPwdFileSetForDB()
  {
    String pw = m_crs.resource(m_key + "pwfile");
    return pw != null && !pw.isEmpty();
  }

  /**
   * Stops the instance that is about to be deleted (a stopped one is left as it is); on another
   * node the stop is recorded in the clusterware log.
   */
  public void stopInstanceToDelete(oracle.cluster.database.DatabaseInstance inst)
      throws SoftwareModuleException, NotExistsException, AlreadyRunningException
  {
    String name = inst.getUserAssignedName();
    String node = getNodeOf(name);
    List<String> running = new ArrayList<String>(Arrays.asList(m_crs.resourceList(m_key + "running")));
    for (int i = running.size() - 1; i >= 0; i--)
    {
      if (running.get(i).equalsIgnoreCase(name))
      {
        running.remove(i);
        if (!m_crs.isLocal(node))
          m_crs.log("stop instance " + name + " on node " + node);
        else
          follow(name, false);
        m_crs.setResource(m_key + "running", running.isEmpty() ? null : String.join(",", running));
      }
    }
  }

  /** Removes the stopped instance from the database resource (and from its services). */
  public void deleteInstanceAfterStop(oracle.cluster.database.DatabaseInstance inst)
      throws oracle.cluster.database.InstanceException
  {
    String name = inst.getUserAssignedName();
    if (contains(m_crs.resourceList(m_key + "running"), name))
      throw new oracle.cluster.database.InstanceException("Instance " + name + " is running; stop it first.");
    List<String> left = new ArrayList<String>();
    boolean found = false;
    for (String s : m_crs.resourceList(m_key + "instances"))
    {
      if (s.split(":")[0].equalsIgnoreCase(name))
        found = true;
      else
        left.add(s);
    }
    if (!found)
      throw new oracle.cluster.database.InstanceException("Instance " + name + " of database " + m_dbUniqueName + " does not exist.");
    m_crs.setResource(m_key + "instances", String.join(",", left));
    String pool = "serverpool." + m_dbUniqueName.toLowerCase() + ".servers";
    if (!String.join(",", left).toLowerCase().contains(":" + inst.getNodeName().toLowerCase()))
    {
      List<String> servers = new ArrayList<String>(Arrays.asList(m_crs.resourceList(pool)));
      if (servers.remove(inst.getNodeName()))
        m_crs.setResource(pool, String.join(",", servers)); // the database's own pool gives the node up
    }
    String prefix = "service." + m_dbUniqueName.toLowerCase() + ".";
    for (String k : m_crs.resourceKeys(prefix))
    {
      List<String> keep = new ArrayList<String>();
      for (String s : m_crs.resourceList(k))
        if (!s.equalsIgnoreCase(name))
          keep.add(s);
      if (keep.size() != m_crs.resourceList(k).length)
        m_crs.setResource(k, keep.isEmpty() ? null : String.join(",", keep));
    }
  }

  /**
   * Adds an instance on the node to the database resource. A node that another policy-managed
   * database's server pool holds is only taken with force; an administrator-managed database's
   * own pool gets the node.
   */
  public void addInstance(String instanceName, String node, boolean force)
      throws SoftwareModuleException, oracle.cluster.util.AlreadyExistsException, ServerException, NodeException,
      NotExistsException, oracle.cluster.crs.CRSNeedForceException
  {
    mustExist();
    if (!contains(m_crs.nodes(), node))
      throw new NodeException("Node " + node + " is not a member of the cluster.");
    if (isInstanceExisting(instanceName))
      throw new oracle.cluster.util.AlreadyExistsException("Instance " + instanceName + " of database "
          + m_dbUniqueName + " already exists.");
    String own = m_dbUniqueName.toLowerCase();
    String pool = HAUtils.holder(m_crs, node);
    if (pool != null && !contains(m_crs.resourceList(m_key + "serverpools"), pool) && !force)
      throw new oracle.cluster.crs.CRSNeedForceException("Node " + node + " belongs to server pool " + pool
          + "; the instance can only be added with force.");
    String list = m_crs.resource(m_key + "instances");
    m_crs.setResource(m_key + "instances", (list == null || list.isEmpty() ? "" : list + ",") + instanceName + ":" + node);
    String servers = m_crs.resource("serverpool." + own + ".servers");
    if (servers != null && !contains(m_crs.resourceList("serverpool." + own + ".servers"), node))
      m_crs.setResource("serverpool." + own + ".servers", servers.isEmpty() ? node : servers + "," + node);
  }

  /** Registers a RAC One Node (or single) database that may run on the given nodes. */
  public void create(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, String[] nodes,
      DatabaseType type) throws SoftwareModuleException, oracle.cluster.util.AlreadyExistsException
  {
    register(oracleHome, args, type, "administrator", null);
    m_crs.setResource(m_key + "candidates", String.join(",", nodes));
  }

  /** Registers a database on one server pool (policy-managed RAC One Node). */
  public void create(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, String serverPool,
      DatabaseType type) throws SoftwareModuleException, oracle.cluster.util.AlreadyExistsException
  {
    register(oracleHome, args, type, "policy", new String[] { serverPool });
  }

  /**
   * Registers a cluster database (cluster true; else a single-instance one) on the server pools;
   * the pool named after the database makes it administrator-managed, with the instances of the
   * arguments' instance-to-node map.
   */
  public void create(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, String[] serverPools,
      boolean cluster) throws SoftwareModuleException, oracle.cluster.util.AlreadyExistsException
  {
    boolean admin = serverPools.length == 1 && serverPools[0].equalsIgnoreCase(m_dbUniqueName);
    register(oracleHome, args, cluster ? DatabaseType.RAC : DatabaseType.SINGLE, admin ? "administrator" : "policy",
        serverPools);
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : args.getInstanceNodeMap().entrySet())
      sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
    if (sb.length() > 0)
      m_crs.setResource(m_key + "instances", sb.toString());
  }

  private void register(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, DatabaseType type,
      String management, String[] pools) throws SoftwareModuleException, oracle.cluster.util.AlreadyExistsException
  {
    if (isDataBaseExist())
      throw new oracle.cluster.util.AlreadyExistsException("Database " + m_dbUniqueName + " is already registered.");
    for (int i = 0; pools != null && i < pools.length; i++)
      if (m_crs.resource("serverpool." + pools[i] + ".max") == null)
        throw new DatabaseException("Server pool " + pools[i] + " does not exist.");
    m_crs.setResource(m_key + "type", type.name());
    m_crs.setResource(m_key + "home", oracleHome);
    m_crs.setResource(m_key + "management", management);
    m_crs.setResource(m_key + "enabled", "true");
    if (pools != null)
      m_crs.setResource(m_key + "serverpools", String.join(",", pools));
    for (Map.Entry<String, String> e : args.toOptions().entrySet())
      m_crs.setResource(m_key + e.getKey(), e.getValue());
  }

  /** Adds a service of the database, preferred on all its instances. */
  public void createService(String serviceName)
      throws SoftwareModuleException, NotExistsException, oracle.cluster.util.AlreadyExistsException
  {
    String[] known = services();
    if (contains(known, serviceName))
      throw new oracle.cluster.util.AlreadyExistsException("Service " + serviceName + " already exists.");
    List<String> insts = new ArrayList<String>();
    for (String[] in : instances())
      insts.add(in[0]);
    String svc = m_crs.resource(m_key + "services");
    m_crs.setResource(m_key + "services", (svc == null || svc.isEmpty() ? "" : svc + ",") + serviceName);
    String prefer = m_crs.resource(m_key + "instance");
    m_crs.setResource("service." + m_dbUniqueName.toLowerCase() + "." + serviceName + ".preferred",
        insts.isEmpty() ? prefer : String.join(",", insts));
  }

  /** Disables the database resource (the clusterware then neither starts nor restarts it). */
  public void disable() throws oracle.cluster.util.AlreadyDisabledException, NotExistsException, DatabaseException,
      SoftwareModuleException
  {
    if (!isEnabled())
      throw new oracle.cluster.util.AlreadyDisabledException("Database " + m_dbUniqueName + " is already disabled.");
    m_crs.setResource(m_key + "enabled", "false");
  }

  /** Stops every instance at once, services included. */
  public void stopForce() throws SoftwareModuleException, NotExistsException
  {
    mustExist();
    for (String[] in : instances())
      if (contains(m_crs.resourceList(m_key + "running"), in[0]) && !m_crs.isLocal(in[1]))
        m_crs.log("stop instance " + in[0] + " on node " + in[1] + " (force)");
      else if (contains(m_crs.resourceList(m_key + "running"), in[0]))
        follow(in[0], false);
    m_crs.setResource(m_key + "running", null);
  }

  /** The nodes a RAC One Node database may run on. */
  public String[] getCandidateServer() throws SoftwareModuleException
  {
    if (!isDataBaseExist())
      throw new DatabaseException("Database " + m_dbUniqueName + " is not registered with the clusterware.");
    return m_crs.resourceList(m_key + "candidates");
  }

  /** The srvctl command line that adds a server pool (with a server category when given). */
  public String createServerPoolCmd(String oracleHome, String pool, int min, int max, String category)
  {
    return createServerPoolCmd(oracleHome, pool, min, max) + (category == null ? "" : " -category " + category);
  }

  /** The srvctl command line that adds a server pool. */
  public String createServerPoolCmd(String oracleHome, String pool, int min, int max)
  {
    return srvctl(oracleHome) + " add srvpool -serverpool " + pool + " -min " + min + " -max " + max;
  }

  /** The srvctl command line that adds the database on server pools or on nodes. */
  public String createCmd(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, String[] serverPools,
      String[] nodes, DatabaseType type)
  {
    StringBuilder sb = new StringBuilder(srvctl(oracleHome)).append(" add database -db ").append(m_dbUniqueName)
        .append(" -oraclehome ").append(oracleHome).append(" -dbtype ").append(type.name());
    for (Map.Entry<String, String> e : args.toOptions().entrySet())
      sb.append(" -").append(e.getKey()).append(' ').append(e.getValue());
    if (serverPools != null && serverPools.length > 0)
      sb.append(" -serverpool ").append(String.join(",", serverPools));
    if (nodes != null && nodes.length > 0)
      sb.append(" -node ").append(String.join(",", nodes));
    return sb.toString();
  }

  /** As above, with the parallel query pools of the database. */
  public String createCmd(String oracleHome, oracle.cluster.database.DatabaseOptionalArgs args, String[] serverPools,
      String[] nodes, DatabaseType type, String[] pqPools)
  {
    String cmd = createCmd(oracleHome, args, serverPools, nodes, type);
    return pqPools == null || pqPools.length == 0 ? cmd : cmd + " -pqpool " + String.join(",", pqPools);
  }

  /** The srvctl command lines that add each instance on its node. */
  public String[] addInstanceCmd(String oracleHome, String[] instances, String[] nodes)
  {
    String[] out = new String[instances.length];
    for (int i = 0; i < instances.length; i++)
      out[i] = srvctl(oracleHome) + " add instance -db " + m_dbUniqueName + " -instance " + instances[i]
          + " -node " + nodes[i];
    return out;
  }

  /** The srvctl command line that adds the service of a RAC One Node database. */
  public String createRACOneServiceCommand(String serviceName, String oracleHome)
  {
    return srvctl(oracleHome) + " add service -db " + m_dbUniqueName + " -service " + serviceName;
  }

  /** The srvctl command line that disables the database resource. */
  public String disbaleDatabaseCmd(String oracleHome)
  {
    return srvctl(oracleHome) + " disable database -db " + m_dbUniqueName;
  }
}
