/* Replacement library class (stubs/): the optional settings of a database resource to register. */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a database resource is registered with besides its home and nodes: password file, database
 * name and domain, disk groups and ACFS paths it depends on, the instance name (RAC One Node), the
 * instance of each node and the management policy.
 */
public class DatabaseOptionalArgs
{
  private String m_pwFile;
  private String m_dbName;
  private String m_dbDomain;
  private List<String> m_diskGroups = new ArrayList<String>();
  private List<String> m_acfsPaths = new ArrayList<String>();
  private String m_instanceName;
  private Map<String, String> m_instanceNodeMap = new LinkedHashMap<String, String>();
  private ManagementPolicy m_mgmtPolicy;

  public void setPWFile(String pwFile) throws DatabaseException
  {
    m_pwFile = pwFile;
  }

  public void setDBName(String dbName) throws DatabaseException
  {
    if (dbName == null || !dbName.matches("[A-Za-z][A-Za-z0-9_$#]{0,29}"))
    {
      throw new DatabaseException("Invalid database name " + dbName + ".");
    }
    m_dbName = dbName;
  }

  public void setDBDomain(String domain) throws DatabaseException
  {
    m_dbDomain = domain;
  }

  /** Sets the ASM disk groups the database resource depends on. */
  public void setDiskGroupList(List diskGroups) throws DatabaseException
  {
    m_diskGroups = strings(diskGroups);
  }

  /** Sets the ACFS file systems the database resource depends on. */
  public void setACFSPaths(List paths) throws DatabaseException
  {
    m_acfsPaths = strings(paths);
  }

  /** Sets the instance name (the SID prefix) of a RAC One Node database. */
  public void setInstanceName(String name) throws DatabaseException
  {
    if (name == null || name.trim().isEmpty())
    {
      throw new DatabaseException("An instance name must be given.");
    }
    m_instanceName = name.trim();
  }

  /** Sets the instance of each node (instance name to node name). */
  public void setInstanceNodeMap(Map map) throws DatabaseException
  {
    m_instanceNodeMap = new LinkedHashMap<String, String>();
    for (Object k : map.keySet())
    {
      m_instanceNodeMap.put(String.valueOf(k), String.valueOf(map.get(k)));
    }
  }

  public void setMgmtPolicy(ManagementPolicy policy) throws DatabaseException
  {
    m_mgmtPolicy = policy;
  }

  /** @return the registered settings as option=value pairs of the resource (unset ones left out) */
  public Map<String, String> toOptions()
  {
    Map<String, String> o = new LinkedHashMap<String, String>();
    put(o, "pwfile", m_pwFile);
    put(o, "dbname", m_dbName);
    put(o, "domain", m_dbDomain);
    put(o, "diskgroup", join(m_diskGroups));
    put(o, "acfspath", join(m_acfsPaths));
    put(o, "instance", m_instanceName);
    put(o, "policy", m_mgmtPolicy == null ? null : m_mgmtPolicy.name());
    return o;
  }

  /** @return the instance of each node, in the order given */
  public Map<String, String> getInstanceNodeMap()
  {
    return m_instanceNodeMap;
  }

  private static void put(Map<String, String> o, String k, String v)
  {
    if (v != null && !v.isEmpty())
    {
      o.put(k, v);
    }
  }

  private static String join(List<String> l)
  {
    StringBuilder sb = new StringBuilder();
    for (String s : l)
    {
      sb.append(sb.length() > 0 ? "," : "").append(s);
    }
    return sb.toString();
  }

  private static List<String> strings(List l)
  {
    List<String> out = new ArrayList<String>();
    for (int i = 0; l != null && i < l.size(); i++)
    {
      out.add(String.valueOf(l.get(i)));
    }
    return out;
  }
}
