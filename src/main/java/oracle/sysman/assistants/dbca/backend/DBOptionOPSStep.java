package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;

/**
 * DBOptionOPSStep abstraction. Creates the cluster database views (catclust.sql).
 *
 * This class is a step in the Create Database operations of the assistant: it runs for a cluster
 * database and for a container database.
 */
public final class DBOptionOPSStep extends Step
  {
  // general
  private static final int PROGRESS_UNIT = 100;

  // logging related
  private static final String LOG_FILE_NAME = "CreateClustDBViews.log";

  /**
   * Constructs an instance of this Db Option step abstraction.
   */
  public DBOptionOPSStep()
    {
    super(DBCAStepID.PARALLEL_SERVER, DBCAStepID.getString("OPS_OPR_NAME"), PROGRESS_UNIT);

    Vector fatalErrors = new Vector();
    // The common lists are copied into new Vectors, so this step's fatal and ignorable errors
    // start as exactly those lists.
    for (int i = 0; i < DBOptionStep.COMMON_FATAL_ERRORS.length; i++)
      {
      fatalErrors.addElement(DBOptionStep.COMMON_FATAL_ERRORS[i]);
      }
    super.setFatalErrors(fatalErrors);

    Vector ignorableErrors = new Vector();
    for (int i = 0; i < DBOptionStep.COMMON_IGNORABLE_ERRORS.length; i++)
      {
      ignorableErrors.addElement(DBOptionStep.COMMON_IGNORABLE_ERRORS[i]);
      }
    super.setIgnorableErrors(ignorableErrors);
    }

  /**
   * Runs catclust.sql as SYSDBA: in every container through the perl engine for a container
   * database, directly otherwise.
   *
   * @throws StepExecutionException when the script cannot be run.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
    try
      {
      Host host = (Host)context;
      CommonAttributes comnAtr = host.getCommonAttributes();
      String home = comnAtr.getOracleHome();
      // With "/" as separator this gives <home>/rdbms/admin/catclust.sql.
      String script = home + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR
                      + "admin" + CommonAttributes.FILE_SEPARATOR + "catclust.sql";

      StepSQLInterface engine = host.getStepSQLInterface();
      engine.setSqlStepLogging(getStepLogFileName());
      StepErrorHandler errHandler = host.getStepErrorHandler();
      // Both the SQL engine and the perl engine report errors to this handler, with this step as
      // its listener.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
      // 20 percent of this step is counted once the connection and spooling are set up.
      progressByPercentage(20);

      if (comnAtr.isEnableDBConsolidation())
        {
        // The perl engine is not prepared when the context operation is 3 (scripts only).
        if (context.getContextOperation() != 3)
          {
          PerlEngine perlEngine = context.createPerlEngine();
          perlEngine.setSQLErrorHandler(errHandler);
          perlEngine.setSpool(getStepLogFile(), false);
          }
        // The SYSDBA credentials are set only for the perl run and are cleared right after it.
        setScriptCreds(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
        executeScriptUsingPerlEngine(context, context.getLoggingFolder(), "catclust", 1, script, new String[0]);
        setScriptCreds(null, null);
        }
      else
        {
        engine.executeScript(script);
        }
      Trace.out("Cluster database views created");
      // Spooling is turned off only when the script has succeeded.
      engine.spoolOff();
      }
    catch (SQLFatalErrorException e)
      {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
      }
    catch (IOException e)
      {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
      }
    }

  @Override
  public String getStepLogFileName()
    {
    return LOG_FILE_NAME;
    }
  }
