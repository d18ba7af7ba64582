/* Replacement library class (stubs/): the step that installs the sample schemas option. */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The sample schemas: the HR schema made by demo/schema/human_resources/hr_main.sql, in the
 * option's tablespace (EXAMPLE in a seed template, SYSAUX when none was chosen).
 */
public class SampleSchemaDBOptionStep extends DBOptionStep
{
  private static final String HR_MAIN = "demo/schema/human_resources/hr_main.sql";

  public SampleSchemaDBOptionStep()
  {
    super(StepID.SAMPLE_SCHEMA, "Sample Schemas", 300);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {};
  }

  /** @return a count of the HR user: 0 before the schema was made. */
  public String generateDetectOption()
  {
    return "select count(*) from dba_users where username = 'HR'";
  }

  protected String getSchemaOwner()
  {
    return "HR";
  }

  public String getDefaultDatafileName()
  {
    return "example01.dbf";
  }

  public String getDefaultTablespaceName()
  {
    return "EXAMPLE";
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {HR_MAIN};
  }

  /** Makes HR in the tablespace chosen for the option (SYSAUX when none), temporary TEMP. */
  protected void install(StepContext context, StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    String tablespace = context.getDBStorageAtributes().getOptionTablespaceName(getID());
    configureHRSchema(context.getCommonAttributes(), engine, context, tablespace == null ? "SYSAUX" : tablespace, "TEMP");
  }

  /**
   * Runs hr_main.sql on the connected engine: HR gets its password from the attributes (a
   * throwaway one when none was given), the two tablespaces, and the logging folder for its log.
   */
  public static void configureHRSchema(CommonAttributes common, StepSQLInterface engine, StepContext context,
      String tablespace, String tempTablespace) throws SQLFatalErrorException, InterruptedException
  {
    String password = common.getPassword("HR");
    engine.executeScript(context.getOracleHome() + File.separator + HR_MAIN + " "
        + (password == null ? lockedAccountPassword() : password) + " " + tablespace + " " + tempTablespace + " "
        + context.getLoggingFolder() + File.separator);
  }
}
