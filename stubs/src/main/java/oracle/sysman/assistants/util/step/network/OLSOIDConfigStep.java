/* Replacement library class (stubs/): the step that sets up Label Security with the directory service. */
package oracle.sysman.assistants.util.step.network;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Sets up Label Security to keep its policies in the directory server of ldap.ora when the user
 * chose it (the directory must accept the bind). Without that choice it does nothing.
 */
public class OLSOIDConfigStep extends Step
{
  public OLSOIDConfigStep()
  {
    super(StepID.OLS_OID_CONFIG, "Configuring Label Security with the directory service", 100);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    if (!context.isConfigureOLSOID())
    {
      Trace.out("Label Security with the directory service not selected");
      return;
    }
    if (!context.doDirServiceBind())
    {
      throw new StepExecutionException("Cannot bind to the directory server named in ldap.ora of "
                                       + context.getOracleHome());
    }
    Trace.out("Label Security policies are kept in the directory server of ldap.ora");
  }
}
