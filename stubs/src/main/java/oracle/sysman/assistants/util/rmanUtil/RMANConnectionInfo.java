/* Replacement library class (stubs/): how the backup and restore tool connects to an instance. */
package oracle.sysman.assistants.util.rmanUtil;

/** Connection settings of a backup/restore session: home, instance, credentials, spool file. */
public class RMANConnectionInfo
{
  String m_oraHome;
  String m_sid;
  String m_user;
  String m_password;
  String m_role;
  String m_spool;
  /** Whether to leave the control file autobackup setting alone. */
  boolean m_noCfau;
  /** Whether one tool session serves the following commands. */
  boolean m_persistSession;
  /** DBID to set before restoring a control file without a catalog. */
  String m_dbId;

  public void setOraHome(String oraHome)
  {
    m_oraHome = oraHome;
  }

  public void setSid(String sid)
  {
    m_sid = sid;
  }

  public void setUser(String user)
  {
    m_user = user;
  }

  public void setPassword(String password)
  {
    m_password = password;
  }

  /** @param role connect role; empty connects as the target database's SYSDBA */
  public void setRole(String role)
  {
    m_role = role;
  }

  /** @param spool path prefix of the tool's output log */
  public void setSpool(String spool)
  {
    m_spool = spool;
  }

  public void setNoCfau(boolean noCfau)
  {
    m_noCfau = noCfau;
  }

  public void setPersistSession(boolean persist)
  {
    m_persistSession = persist;
  }

  public void setDBId(String dbId)
  {
    m_dbId = dbId;
  }
}
