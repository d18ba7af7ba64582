/* Replacement library class (stubs/): description of a database for validation. */
package oracle.sysman.assistants.common.cfgdata;

import java.util.ArrayList;
import java.util.List;

/** A database as the validation sees it: home, names, type (SI, SIHA, RAC) and credentials. */
public class DatabaseInfo
{
  private final String m_oracleHome;
  private final int m_listenerPort;
  private final String m_hostName;
  private String m_sid;
  private String m_uniqueName;
  private String m_domain;
  private String m_dbName;
  private String m_dbType;
  private boolean m_racOne;
  private String m_racOneServiceName;
  private boolean m_serviceCentric;
  private final List<String[]> m_credentials = new ArrayList<String[]>();

  /** A database of the home, reached through the listener on the host and port (0 and null: local). */
  public DatabaseInfo(String oracleHome, int listenerPort, String hostName)
  {
    m_oracleHome = oracleHome;
    m_listenerPort = listenerPort;
    m_hostName = hostName;
  }

  public void setDbSid(String sid)
  {
    m_sid = sid;
  }

  public void setDbUniqueName(String uniqueName)
  {
    m_uniqueName = uniqueName;
  }

  public void setDBDomain(String domain)
  {
    m_domain = domain;
  }

  public void setDBName(String dbName)
  {
    m_dbName = dbName;
  }

  public void setRacOne(boolean racOne)
  {
    m_racOne = racOne;
  }

  public void setRacOneServiceName(String serviceName)
  {
    m_racOneServiceName = serviceName;
  }

  /** Sets the type: "SI", "SIHA" or "RAC" (kept as given). */
  public void setDBType(String dbType)
  {
    m_dbType = dbType;
  }

  public String getDBType()
  {
    return m_dbType;
  }

  public boolean isSIHA()
  {
    return "SIHA".equals(m_dbType);
  }

  public void setServiceCentric(boolean serviceCentric)
  {
    m_serviceCentric = serviceCentric;
  }

  /** Adds a user and password to connect with, in the role (e.g. SYSDBA). */
  public void addCredentials(String user, String password, String role)
  {
    m_credentials.add(new String[] { user, password, role });
  }
}
