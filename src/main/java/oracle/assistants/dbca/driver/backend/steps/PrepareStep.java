package oracle.assistants.dbca.driver.backend.steps;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * First step of an operation on an existing database. It decides whether the database has to be
 * restarted: that is needed when one of the options to be added asks for it after its install
 * (Host.isMustBounce). The pre- and post-configure steps read the decision through
 * Host.bounceDatabase(). When the operation works through the SQL interface, the step also
 * records the server parameter file the running instance uses, so that a restart starts from
 * that file and does not write a new init file.
 */
public final class PrepareStep extends Step
{
  /**
   * Progress unit count of this step
   */
  protected static final int PROGRESS_UNIT = 10;

  private static final String LOG_FILE_NAME = "prepare.log";

  public PrepareStep()
  {
    super(DBCAStepID.PREPARE_STEP, DBCAStepID.getString("CONFIG_DATABASE"), PROGRESS_UNIT);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host) context;
    // The decision is stored before any SQL work, so it is set even when the step returns early
    // because no SQL interface is needed.
    boolean bounce = host.isMustBounce();
    Trace.out("Database restart needed by the selected options: " + bounce);
    host.setBounceDatabase(bounce);

    // Without the SQL interface nothing else happens, and the server parameter file settings keep
    // their current values.
    if (!host.isSqlIntReq())
    {
      return;
    }
    try
    {
      StepSQLInterface engine = host.getStepSQLInterface();
      StepErrorHandler errHandler = host.getStepErrorHandler();
      // Errors of the SQL engine are reported to this step as their listener.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      // The SQL this step runs is logged to prepare.log.
      engine.setSqlStepLogging(getStepLogFileName());
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                     "SYSDBA");
      engine.setEchoOn();
      // A blank value means the instance was started from an init file.
      String[] spfile = engine.executeQuery("select value from v$parameter where name = 'spfile'");
      InitParamAttributes initAttr = host.getInitParamAttributes();
      // No row, or a first value that is blank after trimming, means no server parameter file is
      // in use.
      initAttr.setUseSPFile(spfile.length > 0 && spfile[0].trim().length() > 0);
      if (initAttr.useSPFile())
      {
        initAttr.setSPFile(spfile[0].trim());
      }
      Trace.out("Server parameter file in use: " + (initAttr.useSPFile() ? initAttr.getSPFile() : "none"));
    }
    catch (IOException e)
    {
      // An I/O error or a fatal SQL error ends the step.
      throw new StepExecutionException(e.getMessage());
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }

  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
