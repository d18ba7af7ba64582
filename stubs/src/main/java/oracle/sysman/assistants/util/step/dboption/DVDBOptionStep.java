/* Replacement library class (stubs/): the step that installs the Database Vault option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Access control realms: catmac.sql creates the DVSYS schema; it needs label security. */
public class DVDBOptionStep extends DBOptionStep
{
  public DVDBOptionStep()
  {
    super(StepID.DV, "Database Vault", 200);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {StepID.OMS};
  }

  /** @return a count of the DV entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("DV");
  }

  protected String getSchemaOwner()
  {
    return "DVSYS";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"rdbms/admin/catmac.sql SYSAUX TEMP"};
  }

  /** @return a count that is 0 until the vault has been configured. */
  public String getOptionConfiguredQuery()
  {
    return "select count(*) from dba_dv_status where name = 'DV_CONFIGURE_STATUS' and status = 'TRUE'";
  }

  /** The vault's realms are enforced once the instance restarts. */
  public boolean bounceDBAfterInstall()
  {
    return true;
  }
}
