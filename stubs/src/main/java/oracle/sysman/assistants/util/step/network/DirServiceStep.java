/* Replacement library class (stubs/): the step that registers a new database with the directory service. */
package oracle.sysman.assistants.util.step.network;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Registers the database with the directory server of ldap.ora when the user chose it: binds with
 * the directory user and records the registration in the context. Without that choice it does
 * nothing.
 */
public class DirServiceStep extends Step
{
  public DirServiceStep()
  {
    super(StepID.DIR_SERVICE, "Registering database with directory service", 100);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    if (!context.isDSRegistrationSelected())
    {
      Trace.out("Directory service registration not selected");
      return;
    }
    if (!context.doDirServiceBind())
    {
      throw new StepExecutionException("Cannot bind to the directory server named in ldap.ora of "
                                       + context.getOracleHome());
    }
    context.setDSRegistered(true);
  }
}
