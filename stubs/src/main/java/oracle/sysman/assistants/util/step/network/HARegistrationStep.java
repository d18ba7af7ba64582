/* Replacement library class (stubs/): the step that registers a single-instance database with the HA stack. */
package oracle.sysman.assistants.util.step.network;

import oracle.cluster.standin.Clusterware;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Registers the new single-instance database (its unique name, home, instance on this node and
 * spfile) as a resource of the local HA stack, enabled and not running, before it is created.
 */
public class HARegistrationStep extends Step
{
  public HARegistrationStep()
  {
    super(StepID.HA_REGISTRATION_SIDB, "Registering the database with the restart service", 100);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Clusterware crs = Clusterware.get();
    if (!crs.isHASRunning())
    {
      throw new StepExecutionException("The HA stack is not running on this host: database "
          + context.getCommonAttributes().getDBUniqueName() + " cannot be registered.");
    }
    CommonAttributes comnAttr = context.getCommonAttributes();
    String key = "db." + comnAttr.getDBUniqueName().toLowerCase() + ".";
    crs.setResource(key + "type", "SINGLE");
    crs.setResource(key + "home", comnAttr.getOracleHome());
    crs.setResource(key + "instances", comnAttr.getSID() + ":" + crs.localNode());
    crs.setResource(key + "enabled", "true");
  }
}
