package oracle.sysman.assistants.dbca.backend;

import java.text.MessageFormat;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.storage.StorageException;

/**
 * This class represents the step on dbca that reads the attributes of an existing database
 * (init parameters, character sets, pluggable databases, tablespaces and datafiles, control
 * files, redo log groups and options) into the host, so that a template can be written from
 * them.
 */
public final class DatabaseAttributesStep extends Step
{
  /**
   * Progress unit count of this step
   */
  protected static final int PROGRESS_UNIT = 100;

  private static final String LOG_FILE_NAME = "createTemplateFromDB.log";

  private static final String DB_RUNNING = "DB_RUNNING";

  public DatabaseAttributesStep()
  {
    super(DBCAStepID.GEN_TEMPLATE_FROM_DB, DBCAStepID.getString("CREATE_TEMPLATE_FROM_DB"), PROGRESS_UNIT);
  }

  /**
   * Connects as SYSDBA to the source database (by its SID, or remotely by the connect string),
   * starts it if it is down and reads its attributes into the host.
   *
   * @param context step context
   * @throws StepExecutionException when the database cannot be reached or read
   * @throws InterruptedException
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host) context;
    SQLEngine engine = (SQLEngine) host.getStepSQLInterface();
    // The source is used only in trace and error messages: the connect string if one was given,
    // otherwise the SID.
    String source = host.getCommandLineArguments().m_connString != null
        ? host.getCommandLineArguments().m_connString : host.getCommonAttributes().getSID();

    // Start from empty attributes: everything written comes from the database
    host.initializeAttributes();
    try
    {
      // Errors surface as SQLFatalErrorException; option probes catch theirs
      engine.setSQLErrorHandler(null);
      engine.setSpool(getStepLogFile());
      engine.setEchoOn();
      engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");

      boolean bDBRunning = false;
      try
      {
        // Any failure of this probe, or a result other than the literal, is taken to mean the
        // database is down, and it is then started.
        String[] value = engine.executeQuery("select '" + DB_RUNNING + "' from dual");
        bDBRunning = value.length > 0 && value[0].equals(DB_RUNNING);
      }
      catch (SQLFatalErrorException e)
      {
        // ignore - possibly just no db running.
      }
      if (!bDBRunning)
      {
        Trace.out("Starting database " + source);
        // A failed startup is reported with the DB_STARTUP_FAILURE message naming the source,
        // followed by the SQL error.
        engine.startup();
      }
    }
    catch (SQLFatalErrorException e)
    {
      Trace.out(e);
      throw new StepExecutionException(MessageFormat.format(
          BackendResource.getBackendResource().getMessageResource().getString("DB_STARTUP_FAILURE"), source)
          + "\n" + e.getMessage());
    }
    catch (java.io.IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    progressByPercentage(10);

    DatabaseAttribute dbAttr = new DatabaseAttribute(host);
    dbAttr.setRole("SYSDBA");
    try
    {
      // The cluster is probed only when the host is not already known to be a cluster database.
      if (!host.isOPS())
      {
        host.detectRAC(engine);
      }
      dbAttr.updateSPFileInfo();
      dbAttr.getInitParamAttributes();
      progressByPercentage(30);

      // PDB names are needed to place the datafiles of the containers
      if (host.isCDB())
      {
        dbAttr.getPDBAttributes();
      }
      dbAttr.getTablespaceAttributes();
      dbAttr.getDatafileAttributes();
      progressByPercentage(60);

      dbAttr.getControlfileAttributes();
      dbAttr.getRedoLogGroupAttributes();
      progressByPercentage(80);

      dbAttr.getDBOptionAttributes();
      // Spooling is turned off only after every attribute has been read.
      engine.spoolOff();
    }
    catch (SQLFatalErrorException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
    catch (StorageException e)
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
