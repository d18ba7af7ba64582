package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * First step of database deletion: collects the files of the database from its dictionary
 * (datafiles, tempfiles, redo log members and control files, of every container) into
 * host.m_datafilesList, which DeleteDatafilesStep deletes, and the server parameter file in use,
 * then shuts the instance down.
 */
public class ShutdownInstanceStep extends Step
{
  /**
   * progress unit
   */
  protected static final int PROGRESS_UNIT = 100;

  /**
   * Returned by getStepLogFileName as the log file name for this step.
   */
  private static final String LOG_FILE_NAME = "shutdownInstance.log";

  /**
   * The dictionary queries that name the files of the database, one file per row.
   */
  private static final String[] FILE_QUERIES = {
    "select name from v$datafile",
    "select name from v$tempfile",
    "select member from v$logfile",
    "select name from v$controlfile"
  };

  public ShutdownInstanceStep()
  {
    super(DBCAStepID.SHUTDOWN_INSTANCE, DBCAStepID.getString("SHUTDOWN_INSTANCE"), PROGRESS_UNIT);
  }

  /**
   * Connects as SYSDBA, lists the database files and shuts the instance down (immediate).
   *
   * @param context the Host of the delete operation
   * @exception StepExecutionException when a query or the shutdown fails
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host) context;
    CommonAttributes comnAtr = host.getCommonAttributes();
    StepSQLInterface engine = host.getStepSQLInterface();
    try
    {
      engine.setSqlStepLogging(getStepLogFileName());
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();

      // Files in query order (datafiles, tempfiles, redo members, control files), with blank names
      // and names already listed left out.
      Vector files = new Vector();
      for (int i = 0; i < FILE_QUERIES.length; i++)
      {
        String[] rows = engine.executeQuery(FILE_QUERIES[i]);
        for (int j = 0; j < rows.length; j++)
        {
          String file = rows[j].trim();
          if (file.length() > 0 && !files.contains(file))
          {
            files.addElement(file);
          }
        }
      }
      Trace.out("Files of database " + comnAtr.getDBUniqueName() + ": " + files);
      // DeleteDatafilesStep reads the first element of a list that is not null.
      host.m_datafilesList = files.isEmpty() ? null : files;

      // The server parameter file the instance was started with, which DeleteDatafilesStep
      // deletes when one is in use.
      InitParamAttributes initAtr = host.getInitParamAttributes();
      // All queries run before the shutdown, because these views can only be read while the
      // instance is running.
      String[] spfile = engine.executeQuery("select value from v$parameter where name = 'spfile'");
      // A blank value means a text parameter file; the spfile path is then left as it was.
      initAtr.setUseSPFile(spfile.length > 0 && spfile[0].trim().length() > 0);
      if (initAtr.useSPFile())
      {
        initAtr.setSPFile(spfile[0].trim());
      }
      // The file list is complete at this point; the shutdown makes up the remaining half of the
      // progress.
      progressByPercentage(50);

      Trace.out("Shutting down instance " + comnAtr.getSID());
      engine.shutdown(0);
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

  /**
   * It is used to get prefered log file name for step step execution.
   *
   * @return String - log file name for step execution
   */
  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
