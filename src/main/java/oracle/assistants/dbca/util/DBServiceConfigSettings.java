/*
 * Carries the values DBServiceHelper.createPDBService reads when it creates a PDB's services: the
 * PDB name to switch into, the read-write and read-only service names, the domain, the node names,
 * and two flags that decide whether the read-only service is made. Fields start null or false, and
 * no setter checks its value.
 */
package oracle.assistants.dbca.util;

import java.util.List;

/** What a PDB's database services are made from: their names, the database, and where they run. */
public class DBServiceConfigSettings
{
  private String m_rwServiceName;
  /**
   * When this is null, createPDBService makes no read-only service. When it is set, the service is
   * still skipped for a RAC One Node database unless m_forceCreateROService is true.
   */
  private String m_roServiceName;
  private String m_dbUniqueName;
  private List<String> m_nodeNames;
  private String m_dbName;
  private String m_pdbName;
  /**
   * This is joined to a service name that has no dot to form its network name; for example, sales
   * with domain example.com gives sales.example.com. When it is null or empty, the name is used as
   * it is.
   */
  private String m_dbDomain;
  private boolean m_racOne;
  private boolean m_addNetworkEntry;
  private boolean m_relocatePDB;
  private boolean m_remoteClone;
  private boolean m_forceCreateROService;

  public String getRWServiceName()
  {
    return m_rwServiceName;
  }

  public void setRWServiceName(String name)
  {
    m_rwServiceName = name;
  }

  public String getROServiceName()
  {
    return m_roServiceName;
  }

  public void setROServiceName(String name)
  {
    m_roServiceName = name;
  }

  public void setDbUniquename(String name)
  {
    m_dbUniqueName = name;
  }

  public List<String> getNodeNames()
  {
    return m_nodeNames;
  }

  public void setNodeNames(List<String> nodes)
  {
    m_nodeNames = nodes;
  }

  public void setDbName(String name)
  {
    m_dbName = name;
  }

  public String getPdbName()
  {
    return m_pdbName;
  }

  public void setPdbName(String name)
  {
    m_pdbName = name;
  }

  public String getDbDomain()
  {
    return m_dbDomain;
  }

  public void setDbDomain(String domain)
  {
    m_dbDomain = domain;
  }

  public boolean isRACOne()
  {
    return m_racOne;
  }

  public void setRACOne(boolean racOne)
  {
    m_racOne = racOne;
  }

  public void setAddNetworkEntry(boolean add)
  {
    m_addNetworkEntry = add;
  }

  public void setRelocatePDB(boolean relocate)
  {
    m_relocatePDB = relocate;
  }

  public void setRemoteClone(boolean remote)
  {
    m_remoteClone = remote;
  }

  public boolean isForceCreateROService()
  {
    return m_forceCreateROService;
  }

  public void setForceCreateROService(boolean force)
  {
    m_forceCreateROService = force;
  }
}
