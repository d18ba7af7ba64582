/* Replacement library class (stubs/): the base of the steps that install a database option. */
package oracle.sysman.assistants.util.step.dboption;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * A step that installs one database option. Subclasses give the option's data (the
 * DatabaseOption queries and names) and its install scripts; the step connects as SYSDBA,
 * spools to the option's log file and runs the scripts from the Oracle home.
 */
public abstract class DBOptionStep extends Step implements DatabaseOption
{
  /** Errors that stop every option script: the instance is gone or unreachable. */
  public static final String[] COMMON_FATAL_ERRORS = {"ORA-01034", "ORA-01092", "ORA-03113", "ORA-03114"};

  /** Errors option scripts raise when objects already exist or are already gone. */
  public static final String[] COMMON_IGNORABLE_ERRORS = {"ORA-00942", "ORA-00955", "ORA-01418", "ORA-01432",
      "ORA-01434", "ORA-01918", "ORA-01919", "ORA-01920", "ORA-01921", "ORA-02289", "ORA-04043", "ORA-04080"};

  private boolean m_bStandard;

  public DBOptionStep(StepID id, String name, int progressUnit)
  {
    super(id, name, progressUnit);
  }

  public void setAsStandardOption(boolean standard)
  {
    m_bStandard = standard;
  }

  /** @return whether the option has its own tablespace. */
  public boolean needsTablespace()
  {
    return getDefaultTablespaceName() != null;
  }

  /** @return whether the home lists the option among its installed options. */
  public boolean feasible(OracleHome home)
  {
    return home != null && home.isOptionInstalled(getID().toString());
  }

  /** @return the default tablespace of the option's schema, or null when it has no schema. */
  public String getTablespaceNameSQLQuery()
  {
    String owner = getSchemaOwner();
    return owner == null ? null : "select default_tablespace from dba_users where username = '" + owner + "'";
  }

  /** Options have no configuration step of their own unless they say so. */
  public String getOptionConfiguredQuery()
  {
    return null;
  }

  public boolean bounceDBAfterInstall()
  {
    return false;
  }

  /** Options live in SYSAUX unless they say otherwise. */
  public String getDefaultDatafileName()
  {
    return null;
  }

  public String getDefaultTablespaceName()
  {
    return null;
  }

  /** @return the schema that owns the option's objects, or null (objects owned by SYS). */
  protected String getSchemaOwner()
  {
    return null;
  }

  /**
   * @return the option's install scripts with their arguments, relative to the Oracle home
   *         (e.g. "rdbms/admin/catols.sql")
   */
  protected abstract String[] getInstallScripts(StepContext context);

  /** Connects as SYSDBA, spools to the option's log file and runs the install. */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    CommonAttributes common = context.getCommonAttributes();
    StepSQLInterface engine;
    try
    {
      engine = context.getStepSQLInterface();
    }
    catch (java.io.IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    StepErrorHandler handler = context.getStepErrorHandler();
    for (String error : COMMON_FATAL_ERRORS)
    {
      handler.addFatalError(error);
    }
    try
    {
      engine.setSQLErrorHandler(handler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, common.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      engine.setSpool(new File(context.getLoggingFolder(), getID().toString().toLowerCase() + ".log").getPath());
      install(context, engine);
      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      Trace.out(e);
      throw new StepExecutionException(getName() + ": " + e.getMessage());
    }
    catch (IOException e)
    {
      Trace.out(e);
      throw new StepExecutionException(getName() + ": " + e.getMessage());
    }
    finally
    {
      for (String error : COMMON_FATAL_ERRORS)
      {
        handler.removeFatalError(error);
      }
    }
  }

  /** Runs the install scripts, in order, from the Oracle home. */
  protected void install(StepContext context, StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    for (String script : getInstallScripts(context))
    {
      engine.executeScript(context.getOracleHome() + File.separator + script);
    }
  }

  /** @return a count query: 0 when the component is not in the database's registry. */
  protected static String registryQuery(String compId)
  {
    return "select count(*) from dba_registry where comp_id = '" + compId + "' and status <> 'REMOVED'";
  }

  /** @return a throwaway password for a schema whose account the install script locks. */
  protected static String lockedAccountPassword()
  {
    return "X" + Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE) + "_1";
  }
}
