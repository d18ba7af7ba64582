/* Replacement library class (stubs/): the step that installs the Text option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Full-text indexing: catctx.sql creates the CTXSYS schema in SYSAUX, its account locked. */
public class OracleTextDBOptionStep extends DBOptionStep
{
  public OracleTextDBOptionStep()
  {
    super(StepID.ORACLE_TEXT, "Text", 300);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {StepID.JSERVER};
  }

  /** @return a count of the CONTEXT entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("CONTEXT");
  }

  protected String getSchemaOwner()
  {
    return "CTXSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"ctx/admin/catctx.sql " + lockedAccountPassword() + " SYSAUX TEMP LOCK"};
  }
}
