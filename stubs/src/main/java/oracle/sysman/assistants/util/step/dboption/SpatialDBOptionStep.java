/* Replacement library class (stubs/): the step that installs the Spatial option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Spatial data: mdinst.sql creates the MDSYS schema and its types. */
public class SpatialDBOptionStep extends DBOptionStep
{
  public SpatialDBOptionStep()
  {
    super(StepID.SPATIAL, "Spatial", 400);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {StepID.JSERVER, StepID.IMEDIA};
  }

  /** @return a count of the SDO entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("SDO");
  }

  protected String getSchemaOwner()
  {
    return "MDSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"md/admin/mdinst.sql"};
  }
}
