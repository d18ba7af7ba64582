/* Replacement library class (stubs/): dictionary queries about a database over a SQL session. */
package oracle.sysman.assistants.common.util;

import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** Questions about the database of a connected SQL session. */
public class DatabaseQueryManager
{
  private final SQLEngine m_engine;

  public DatabaseQueryManager(SQLEngine engine)
  {
    if (engine == null)
    {
      throw new IllegalArgumentException("no SQL session");
    }
    m_engine = engine;
  }

  /** @return the PDB's status in DBA_PDBS (NEW, NORMAL, MIGRATE ...), or null when unknown */
  public String getPluggableDatabaseStatus(String pdbName)
  {
    try
    {
      String[] r = m_engine.executeQuery("select status from dba_pdbs where upper(pdb_name) = upper('"
          + pdbName.replace("'", "''") + "')");
      return r.length == 0 ? null : r[0];
    }
    catch (SQLFatalErrorException | InterruptedException e)
    {
      return null;
    }
  }
}
