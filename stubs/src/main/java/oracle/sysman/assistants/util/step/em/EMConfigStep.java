/* Replacement library class (stubs/): the step that configures Enterprise Manager for a new database. */
package oracle.sysman.assistants.util.step.em;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Configures Enterprise Manager: for EM Express, sets its HTTPS port in the database through SQL
 * (as SYSDBA); central management registration needs a management server, which this host has
 * not, so it is refused.
 */
public class EMConfigStep extends Step
{
  public EMConfigStep()
  {
    super(StepID.EM_CONFIG, "Configuring Enterprise Manager", 100);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    CommonAttributes comnAttr = context.getCommonAttributes();
    if (comnAttr.isEMCentralMode())
    {
      throw new StepExecutionException("No Enterprise Manager management server is reachable from this host.");
    }
    String port = comnAttr.getEmExpressPort();
    if (!comnAttr.isDBExpressConfigSelected() || port == null || port.trim().length() == 0)
    {
      return;
    }
    StepSQLInterface engine;
    try
    {
      engine = context.getStepSQLInterface();
    }
    catch (java.io.IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    try
    {
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.executeSql("exec DBMS_XDB_CONFIG.SETHTTPSPORT(" + Integer.parseInt(port.trim()) + ")");
    }
    catch (NumberFormatException e)
    {
      throw new StepExecutionException("Invalid EM Express port " + port);
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }
}
