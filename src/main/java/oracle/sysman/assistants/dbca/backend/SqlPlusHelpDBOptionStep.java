package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLInterface;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * SqlPlusHelpDBOptionStep abstraction. Installs the SqlPlus Help Database Option.
 *
 * This class is a step in the Create/Manage Database Operations
 * of the Oracle Database Configuration Assistant(Dbca).
 *
 */
public final class SqlPlusHelpDBOptionStep extends BasicStep
  {
  // general
  private static final int PROGRESS_UNIT  = 200;
  private static final String FATAL_ERRORS[] =
    {};
  private static final String IGNORABLE_ERRORS[] =
    {};

  // logging related
  private static final String LOG_FILE_NAME = "sqlPlusHelp.log";

  /**
   * Constructs an instance of this Db Option step abstraction.
   */
  public SqlPlusHelpDBOptionStep()
    {
    super(DBCAStepID.SQL_PLUS_HELP);
    }

  /**
   * Executes this SQL DBOption step.
   *
   * @throws StepExecutionException when the DBOption creation operation fails.
   * @throws InterruptedException
   * @see #undo()
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
    try
      {
      Host host = (Host)context;
      // get common attributes
      CommonAttributes comnAtr = host.getCommonAttributes();
      String home = comnAtr.getOracleHome();

      // get SQL engine
      SQLInterface engine = host.getStepSQLInterface();

      // set the error handler
      StepErrorHandler errHandler = host.getStepErrorHandler();

      // SYSTEM is the default user. For homes at version 23 or higher it switches to SYS connected
      // as SYSDBA, and the password is looked up again for that user.
      String userName = "SYSTEM";
      String password = comnAtr.getPassword(userName);
      String role=null;
      
      if(comnAtr.getOracleHomeObject().isVersion23OrHigher()) {
          userName="SYS";
          password = comnAtr.getPassword(userName);
          role="SYSDBA";
      }
          
      
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.connect(userName,
                     password, role);

      // Echo and spool are set before the scripts run, so all script output goes to the step log
      // file.
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
      
      // 20%
      progressByPercentage(20);

      if(context.getCommonAttributes().isEnableDBConsolidation() || host.getCommandLineArguments().m_useCatcon)
      {
          // The Perl engine is not prepared when the context operation is 3. It is created before
          // the script call so its errors and spool use the same handler and log file.
          if (context.getContextOperation() != 3) {
            
            PerlEngine perlEngine = context.createPerlEngine();
            perlEngine.setSQLErrorHandler(errHandler);
            perlEngine.setSpool(getStepLogFile(), false);
            
          }
          
          // The Perl run's result is judged by this many log files.
          int noOflogsToCheck=1;
    
          // The credentials are set only for the script run and cleared afterwards, so they do not
          // remain on the step.
          setScriptCreds(userName, password);
          executeScriptUsingPerlEngine(context,
                                             context.getLoggingFolder(),
                                             "hlpbld", noOflogsToCheck,
                                             home +
                                             CommonAttributes.FILE_SEPARATOR +
                                             "sqlplus" +
                                             CommonAttributes.FILE_SEPARATOR +
                                             "admin" +
                                             CommonAttributes.FILE_SEPARATOR +
                                             "help" +
                                             CommonAttributes.FILE_SEPARATOR +
                                             "hlpbld.sql",
                                             new String[] {"helpus.sql"});
          // This is skipped if the script throws, so the credentials stay set on the error path.
          setScriptCreds(null, null);
          
      }
      else
      {

      // build the help system - hlpbld.sql helpus.sql
      engine.executeScript(home +
                           CommonAttributes.FILE_SEPARATOR +
                           "sqlplus" +
                           CommonAttributes.FILE_SEPARATOR +
                           "admin" +
                           CommonAttributes.FILE_SEPARATOR +
                           "help" +
                           CommonAttributes.FILE_SEPARATOR +
                           "hlpbld.sql " +
                           "helpus.sql");
      }

      // close the spool file
      engine.spoolOff();
      return;

      }
    catch (SQLFatalErrorException e)
      {
      // log error
      Trace.out(e.getMessage());
      Trace.out(e);
      // The fatal SQL error is wrapped with only its message. The stack trace is kept in the trace
      // output.
      throw new StepExecutionException(e.getMessage());
      }
    
     catch (IOException e)
      {
      // log error
      Trace.out(e.getMessage());
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
      }

    }

  /**
   * This method removes what has been done by this step. Nothing is undone for this step.
   *
   * @exception StepExecutionException
   *   If an error occurs while trying to undo the eariler executed action.
   */
  public void undo()
                  throws StepExecutionException
    {
    }

  /**
   * This method checks whether the help build script exists in the Oracle home.
   *
   * @param oracleHome The Oracle home
   *
   * @return Returns true if step can be executed with the current configuration.
   */
  public boolean feasible(String oracleHome)
    {
    // This must build the same path as executeImpl. Otherwise the step could be judged feasible
    // while running a script that is missing.
    String sqlScript = oracleHome +
                       CommonAttributes.FILE_SEPARATOR +
                       "sqlplus" +
                       CommonAttributes.FILE_SEPARATOR +
                       "admin" +
                       CommonAttributes.FILE_SEPARATOR +
                       "help" +
                       CommonAttributes.FILE_SEPARATOR +
                       "hlpbld.sql";
    File installFile = new File(sqlScript);

    return installFile.exists();
    }

  /**
   * This method checks whether the step has been done and returns true if it is.
   *
   * @return boolean status of operation
   *                  true if step has been done
   *                  false if step has not been done
   */
  public boolean done()
    {
    // Always false, so this step is never treated as already done and runs every time it is
    // scheduled.
    return false;
    }

  /**
   * Returns the name of the log file of this step.
   *
   * @return the step log file name
   */
  public String getStepLogFileName()
    {
    return LOG_FILE_NAME;
    }

  }
