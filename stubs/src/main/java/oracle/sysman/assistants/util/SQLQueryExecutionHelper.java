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
}
