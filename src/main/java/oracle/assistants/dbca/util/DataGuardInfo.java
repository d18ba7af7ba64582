package oracle.assistants.dbca.util;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.ops.mgmt.trace.Trace;

/**
 * The Data Guard state of a database: a Data Guard configuration is named in its
 * log_archive_config parameter (DG_CONFIG=...), and v$database tells its role.
 */
public class DataGuardInfo
{
  private final DBInfo m_dbInfo;

  public DataGuardInfo(DBInfo dbInfo)
  {
    m_dbInfo = dbInfo;
  }

  /** @return whether log_archive_config names a Data Guard configuration */
  public boolean isDataGuardEnabled()
  {
    try
    {
      String value = m_dbInfo.getInitParam("log_archive_config").getValue();
      // The check ignores case, so dg_config=(prim,stby) counts. A null value returns false.
      return value != null && value.toUpperCase().contains("DG_CONFIG");
    }
    catch (AssistantException e)
    {
      // A read failure counts as "no Data Guard" instead of raising an exception.
      Trace.out("Data Guard configuration not readable: " + e.getMessage());
      return false;
    }
  }

  /** @return whether the database's role is PRIMARY */
  public boolean isPrimary()
  {
    try
    {
      String[] role = m_dbInfo.executeQuery("select database_role from v$database");
      // No row, or a role such as PHYSICAL STANDBY, gives false. A read failure also gives false,
      // so false does not prove the database is a standby.
      return role.length > 0 && "PRIMARY".equalsIgnoreCase(role[0].trim());
    }
    catch (AssistantException e)
    {
      Trace.out("database role not readable: " + e.getMessage());
      return false;
    }
  }
}
