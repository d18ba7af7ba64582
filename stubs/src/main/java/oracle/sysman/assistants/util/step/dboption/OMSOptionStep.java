/* Replacement library class (stubs/): configuring and enforcing Label Security in a container. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Label Security set-up on the session's container (the option itself is installed by OMSDBOptionStep). */
public final class OMSOptionStep
{
  private OMSOptionStep()
  {
  }

  /** Registers Label Security in the container. */
  public static void configureOLS(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    engine.executeSql("EXEC LBACSYS.CONFIGURE_OLS");
  }

  /** Turns Label Security enforcement on (effective after the next start). */
  public static void enforceOLS(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    engine.executeSql("EXEC LBACSYS.OLS_ENFORCEMENT.ENABLE_OLS");
  }
}
