/* Replacement library class (stubs/): the step that installs the Label Security option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Row-level label security: catols.sql creates the LBACSYS schema. */
public class OMSDBOptionStep extends DBOptionStep
{
  public OMSDBOptionStep()
  {
    super(StepID.OMS, "Label Security", 100);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {};
  }

  /** @return a count of the OLS entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("OLS");
  }

  protected String getSchemaOwner()
  {
    return "LBACSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"rdbms/admin/catols.sql"};
  }

  /** @return a count that is 0 until label security has been configured. */
  public String getOptionConfiguredQuery()
  {
    return "select count(*) from dba_ols_status where name = 'OLS_CONFIGURE_STATUS' and status = 'TRUE'";
  }

  /** Label security enforcement takes effect when the instance starts. */
  public boolean bounceDBAfterInstall()
  {
    return true;
  }
}
