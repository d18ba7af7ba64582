/* Replacement library class (stubs/): one instance resource of a cluster database, kept by the clusterware stand-in. */
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.standin.Clusterware;
import oracle.cluster.util.AlreadyEnabledException;

/** An instance of a registered database: its name, its node and whether it is enabled. */
public class DatabaseInstance
{
  private final String m_dbUniqueName;
  private final String m_name;
  private final String m_node;

  public DatabaseInstance(String dbUniqueName, String name, String node)
  {
    m_dbUniqueName = dbUniqueName;
    m_name = name;
    m_node = node;
  }

  /** @return the instance name the user gave */
  public String getUserAssignedName()
  {
    return m_name;
  }

  /** @return the node the instance is configured on */
  public String getNodeName()
  {
    return m_node;
  }

  private String disabledKey()
  {
    return "db." + m_dbUniqueName.toLowerCase() + ".disabled";
  }

  /** True unless the instance resource was disabled. */
  public boolean isEnabled() throws SoftwareModuleException
  {
    for (String s : Clusterware.get().resourceList(disabledKey()))
    {
      if (s.equalsIgnoreCase(m_name))
      {
        return false;
      }
    }
    return true;
  }

  /** Enables the instance resource. */
  public void enable() throws AlreadyEnabledException, SoftwareModuleException
  {
    Clusterware crs = Clusterware.get();
    List<String> left = new ArrayList<String>();
    boolean found = false;
    for (String s : crs.resourceList(disabledKey()))
    {
      if (s.equalsIgnoreCase(m_name))
        found = true;
      else
        left.add(s);
    }
    if (!found)
    {
      throw new AlreadyEnabledException("Instance " + m_name + " of database " + m_dbUniqueName + " is already enabled.");
    }
    crs.setResource(disabledKey(), left.isEmpty() ? null : String.join(",", left));
  }

  @Override
  public String toString()
  {
    return m_name + "@" + m_node;
  }
}
