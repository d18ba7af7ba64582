/* Replacement library class (stubs/): the step that installs the Application Express option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** The web application framework: apexins.sql installs it into SYSAUX, images under /i/. */
public class APEXDBOptionStep extends DBOptionStep
{
  public APEXDBOptionStep()
  {
    super(StepID.APEX, "Application Express", 500);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {};
  }

  /** @return a count of the APEX entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("APEX");
  }

  protected String getSchemaOwner()
  {
    return "FLOWS_FILES";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"apex/apexins.sql SYSAUX SYSAUX TEMP /i/"};
  }
}
