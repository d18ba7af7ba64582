/* Replacement library class (stubs/): the step that installs the Database Extensions for .NET option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** Stored procedures in .NET (Windows): catclr.sql creates the DBMS_CLR package. */
public class NetExtensionsDBOptionStep extends DBOptionStep
{
  public NetExtensionsDBOptionStep()
  {
    super(StepID.NET_EXTENSIONS, "Database Extensions for .NET", 100);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {};
  }

  /** @return a count of the DBMS_CLR package: 0 before catclr.sql ran. */
  public String generateDetectOption()
  {
    return "select count(*) from dba_objects where owner = 'SYS' and object_name = 'DBMS_CLR'";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"rdbms/admin/catclr.sql"};
  }
}
