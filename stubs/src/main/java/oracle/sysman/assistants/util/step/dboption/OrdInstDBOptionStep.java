/* Replacement library class (stubs/): the step that installs the ORD base types (ordinst.sql) used by Multimedia and Spatial. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** The ORD schemas: ordinst.sql creates ORDSYS and ORDPLUGINS in SYSAUX. */
public class OrdInstDBOptionStep extends DBOptionStep
{
  public OrdInstDBOptionStep()
  {
    super(StepID.ORD_INST, "ORD base types", 100);
  }

  public StepID[] getDependents()
  {
    return new StepID[0];
  }

  /** @return a count of the ORDSYS schema in the database. */
  public String generateDetectOption()
  {
    return "select count(*) from dba_users where username = 'ORDSYS'";
  }

  /** @return the query whose count tells whether the ORD schemas exist */
  public String getDetectSql()
  {
    return generateDetectOption();
  }

  protected String getSchemaOwner()
  {
    return "ORDSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"ord/admin/ordinst.sql SYSAUX SYSAUX"};
  }
}
