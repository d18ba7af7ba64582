/* Replacement library class (stubs/): the step that installs the Multimedia option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Image and media types: ordinst.sql creates the ORD schemas, catim.sql the media types. */
public class IMediaDBOptionStep extends DBOptionStep
{
  public IMediaDBOptionStep()
  {
    super(StepID.IMEDIA, "Multimedia", 400);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {StepID.JSERVER};
  }

  /** @return a count of the ORDIM entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("ORDIM");
  }

  protected String getSchemaOwner()
  {
    return "ORDSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"ord/admin/ordinst.sql SYSAUX SYSAUX", "ord/im/admin/catim.sql"};
  }
}
