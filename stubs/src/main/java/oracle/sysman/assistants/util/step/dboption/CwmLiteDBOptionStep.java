/* Replacement library class (stubs/): the step that installs the OLAP option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Online analytical processing: olap.sql creates the OLAP catalog and API in SYSAUX. */
public class CwmLiteDBOptionStep extends DBOptionStep
{
  public CwmLiteDBOptionStep()
  {
    super(StepID.CWMLITE, "OLAP", 400);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {StepID.JSERVER};
  }

  /** @return a count of the XOQ entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("XOQ");
  }

  protected String getSchemaOwner()
  {
    return "OLAPSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"olap/admin/olap.sql SYSAUX TEMP"};
  }
}
