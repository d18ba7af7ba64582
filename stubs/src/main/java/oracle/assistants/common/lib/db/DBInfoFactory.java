/* Replacement library class (stubs/): makes the connected database information objects. */
package oracle.assistants.common.lib.db;

/** Makes {@link DBInfo} objects for a database of a home. */
public final class DBInfoFactory
{
  private DBInfoFactory()
  {
  }

  /**
   * @param oracleHome home whose SQL client reaches the database
   * @param sid instance SID (or connect string)
   * @return the database, connected on first query as user (SYS connects as SYSDBA)
   */
  public static DBInfo getDBInfo(String oracleHome, String sid, String user, String password)
  {
    return new DBInfo(oracleHome, sid, user, password);
  }
}
