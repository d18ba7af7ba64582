/* Replacement library class (stubs/): makes the connected database information objects. */
package oracle.assistants.common.lib.db;

import oracle.cluster.common.SoftwareModuleException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

/** Makes {@link DBInfo} objects for a database of a home. */
public final class DBInfoFactory
{
  private DBInfoFactory()
  {
  }

  /**
   * @param oracleHome home whose SQL client reaches the database
   * @param sid database (unique) name, instance SID or connect string; a database that the
   *        clusterware knows is reached through its instance on this node
   * @return the database, connected on first query as user (SYS connects as SYSDBA)
   */
  public static DBInfo getDBInfo(String oracleHome, String sid, String user, String password)
  {
    try
    {
      String local = new HADatabaseUtils(sid).getLocalInstanceName();
      sid = local != null ? local : sid;
    }
    catch (SoftwareModuleException e)
    {
      // no clusterware on this host: the name is the instance's
    }
    return new DBInfo(oracleHome, sid, user, password);
  }
}
