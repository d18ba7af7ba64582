/* Replacement library class (stubs/): an SQL engine on a home's instance with no step context. */
package oracle.sysman.assistants.util.step;

import java.io.File;

import oracle.sysman.assistants.util.OracleHome;

/** The SQL client of a home, for an instance SID (e.g. to try operating-system authentication). */
public class StepSQLPlusEngine extends StepSQLInterface
{
  /**
   * @param oracleHome the home (its bin/oracle locates it)
   * @param sid instance SID
   */
  public StepSQLPlusEngine(OracleHome oracleHome, String sid)
  {
    super(null, new File(oracleHome.getOracle()).getAbsoluteFile().getParentFile().getParent(), sid, false);
  }
}
