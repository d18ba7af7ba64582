/* Replacement library class (stubs/): a database resource of the clusterware, answered by the clusterware stand-in. */
package oracle.sysman.assistants.util.hasi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.standin.Clusterware;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;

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
    return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + pick[1] + ")(PORT=" + listenerPort() + "))"
        + "(CONNECT_DATA=(SERVICE_NAME=" + (service != null ? service : m_dbUniqueName) + ")"
        + (instanceSpecific ? "(INSTANCE_NAME=" + pick[0] + ")" : "") + "))";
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
}
