/* Replacement library class (stubs/): common dictionary queries run through an SQL engine. */
package oracle.sysman.assistants.util;

import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** Dictionary questions asked through a connected SQL engine. */
public class SQLQueryExecutionHelper
{
  /** @return whether the connected container database has its seed PDB */
  public static boolean isPDBSeedExist(SQLEngine engine) throws SQLFatalErrorException, InterruptedException
  {
    String[] rows = engine.executeQuery("select count(*) from v$pdbs where name = 'PDB$SEED'");
    return rows.length > 0 && !rows[0].trim().equals("0");
  }


  /**
   * Runs a query in the root, or in the seed PDB (switching the session there and back).
   *
   * @return the rows, one string each
   */
  public static String[] executeQuery(SQLEngine engine, String query, boolean onPDBSeed)
      throws SQLFatalErrorException, InterruptedException
  {
    if (!onPDBSeed)
    {
      return engine.executeQuery(query);
    }
    engine.executeSql("alter session set container=PDB$SEED");
    try
    {
      return engine.executeQuery(query);
    }
    finally
    {
      engine.executeSql("alter session set container=CDB$ROOT");
    }
  }

  /** @return whether the datafile or tempfile belongs to the seed PDB (container 2) */
  public static boolean isPDBSeedDataOrTempfile(SQLEngine engine, String file)
      throws SQLFatalErrorException, InterruptedException
  {
    String name = file.replace("'", "''");
    String[] rows = engine.executeQuery("select count(*) from v$datafile where con_id = 2 and name = '" + name
        + "' union all select count(*) from v$tempfile where con_id = 2 and name = '" + name + "'");
    for (String r : rows)
    {
      if (!r.trim().equals("0"))
      {
        return true;
      }
    }
    return false;
  }
}
