/* Replacement library class (stubs/): the base of every step: an id, its work, its SQL error lists and its log. */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * One unit of work, run by a context through {@link #execute}. A step names the ORA- codes that
 * are fatal for it and those that are ignorable; the context's {@link StepErrorHandler} consults
 * them once the step is its error listener, and hands any other error to
 * {@link #handleNonIgnorableError}.
 */
public abstract class BasicStep
{
  private static final int PROGRESS_UNIT = 100;

  /** Errors passed over while an external key store (KMS, OKV, HSM) is configured. */
  public static final String[] KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS = {"ORA-28353", "ORA-28367", "ORA-46658"};

  /** User and password the perl-driven scripts run as (null: SYS as SYSDBA); kept across steps. */
  private static String s_scriptUser;
  private static String s_scriptPassword;

  private final StepID m_id;
  private final int m_progressUnit;
  private boolean m_bExecuted;
  private Vector m_fatalErrors = new Vector();
  private Vector m_ignorableErrors = new Vector();
  private StepContext m_context;
  private StepProgressor m_progressor;
  private int m_reported;

  /** A step of the id, weighing the default progress units. */
  public BasicStep(StepID id)
  {
    this(id, PROGRESS_UNIT);
  }

  protected BasicStep(StepID id, int progressUnit)
  {
    m_id = id;
    m_progressUnit = progressUnit;
  }

  /** @return the step id. */
  public StepID getID()
  {
    return m_id;
  }

  /** @return the display name (the id's key). */
  public String getName()
  {
    return m_id.toString();
  }

  /** @return the progress units the step stands for. */
  public int getProgressUnit()
  {
    return m_progressUnit;
  }

  /** Puts the step back in its state before execution, for a new operation. */
  public void reInit()
  {
    m_bExecuted = false;
  }

  /** @return whether execute completed since the last reInit. */
  boolean isExecuted()
  {
    return m_bExecuted;
  }

  /** The ORA- codes (Strings) that stop this step. */
  public void setFatalErrors(Vector errors)
  {
    m_fatalErrors = errors == null ? new Vector() : errors;
  }

  /** The ORA- codes (Strings) this step passes over. */
  public void setIgnorableErrors(Vector errors)
  {
    m_ignorableErrors = errors == null ? new Vector() : errors;
  }

  /** @return the ORA- codes (Strings) that stop this step */
  public Vector getFatalErrors()
  {
    return m_fatalErrors;
  }

  /** @return the ORA- codes (Strings) this step passes over */
  public Vector getIgnorableErrors()
  {
    return m_ignorableErrors;
  }

  /** @return whether the error text holds one of the step's fatal codes. */
  boolean isFatalError(String error)
  {
    return holds(m_fatalErrors, error);
  }

  /** @return whether the error text holds one of the step's ignorable codes. */
  boolean isIgnorableError(String error)
  {
    return holds(m_ignorableErrors, error);
  }

  private static boolean holds(Vector codes, String error)
  {
    for (Object code : codes)
    {
      if (error != null && code != null && error.contains(code.toString()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * An error that is neither ignorable nor fatal for the step: it is traced and reported through
   * the context's message handler, and the step goes on.
   */
  public void handleNonIgnorableError(String statement, String error) throws SQLFatalErrorException
  {
    Trace.out("Step " + m_id + ": error for \"" + statement.trim() + "\": " + error);
    if (m_context != null && m_context.getMessageHandler() != null)
    {
      m_context.getMessageHandler().showMessage(error);
    }
  }

  /** @return the name of the step's log file (in the context's logging folder). */
  public String getStepLogFileName()
  {
    return m_id + ".log";
  }

  /** @return the path of the step's log file in the logging folder of the context running it. */
  public String getStepLogFile()
  {
    String folder = m_context == null ? null : m_context.getLoggingFolder();
    return folder == null ? getStepLogFileName() : new File(folder, getStepLogFileName()).getPath();
  }

  /**
   * Runs the step in the context; progress not yet reported by {@link #progressByPercentage} is
   * reported at the end.
   */
  public final void execute(StepContext context, StepProgressor progressor)
    throws StepExecutionException, InterruptedException
  {
    m_context = context;
    m_progressor = progressor;
    m_reported = 0;
    executeImpl(context);
    m_bExecuted = true;
    progressByPercentage(100);
  }

  /** @return whether the step has run to its end */
  public boolean isDone()
  {
    return m_bExecuted;
  }

  /**
   * Runs a script (or, when isCommand, one SQL statement) through the perl engine (catcon) in the
   * given containers only.
   *
   * @param errorsAllowed, retries further driver settings; 0 keeps the driver's defaults
   */
  protected void executeScriptOrCommandUsingPerlEngineOnContainers(StepContext context, java.util.List<String> containers,
    boolean isCommand, String logDir, String logBase, int processes, String scriptOrCommand, int errorsAllowed,
    int retries, String[] args) throws IOException, SQLFatalErrorException, InterruptedException
  {
    ArrayList<String> in = containers == null ? null : new ArrayList<String>(containers);
    runPerl(context, logDir, logBase, processes, isCommand ? null : scriptOrCommand, args,
        isCommand ? scriptOrCommand : null, in, null);
  }

  /** Reports pct percent of the step's progress units (never more than the step's units in all). */
  protected void progressByPercentage(int pct)
  {
    int units = Math.min(m_progressUnit * pct / 100, m_progressUnit - m_reported);
    if (units <= 0)
    {
      return;
    }
    m_reported += units;
    if (m_progressor != null)
    {
      m_progressor.progress(units);
    }
  }

  /** Reports units progress units of the step at once (never more than the step's units in all). */
  protected void progress(int units)
  {
    int n = Math.min(units, m_progressUnit - m_reported);
    if (n > 0)
    {
      m_reported += n;
      if (m_progressor != null)
      {
        m_progressor.progress(n);
      }
    }
  }

  /** @return the message handler of the context running the step (null outside a run). */
  protected MessageHandler getMessageHandler()
  {
    return m_context == null ? null : m_context.getMessageHandler();
  }

  /** The user (and password) the following perl-driven scripts run as; null, null: SYS as SYSDBA. */
  protected void setScriptCreds(String user, String password)
  {
    s_scriptUser = user;
    s_scriptPassword = password;
  }

  /**
   * Runs a script in every container of the database through the context's perl engine (the
   * catcon driver); its output goes to logDir/logBase0.log, or to the perl engine's spool.
   *
   * @param logsToCheck the number of the driver's log files the result is judged by
   * @param args the script's arguments
   */
  protected void executeScriptUsingPerlEngine(StepContext context, String logDir, String logBase, int logsToCheck,
    String script, String[] args) throws IOException, SQLFatalErrorException, InterruptedException
  {
    runPerl(context, logDir, logBase, logsToCheck, script, args, null, null, null);
  }

  /**
   * Runs a script (or, with isCommand, one SQL statement) in the given containers (null: all)
   * except the excluded ones (null: none) through the perl engine, as user (null: the current
   * script user). The driver options (e.g. --force_pdb_mode UPGRADE) go before the script's
   * arguments.
   *
   * @param pdbProcesses the driver's processes per PDB (0: its default)
   * @param timeout seconds the driver waits for a container (0: no limit)
   */
  protected void executeScriptOrCommandUsingPerlEngine(StepContext context, List<String> containers,
    List<String> excluded, boolean isCommand, String logDir, String logBase, int processes, String scriptOrCommand,
    List<String> driverOptions, int pdbProcesses, int timeout, String user, String password, String[] args)
    throws IOException, SQLFatalErrorException, InterruptedException
  {
    List<String> all = new ArrayList<String>(driverOptions == null ? new ArrayList<String>() : driverOptions);
    all.addAll(java.util.Arrays.asList(args == null ? new String[0] : args));
    String keepUser = s_scriptUser;
    String keepPassword = s_scriptPassword;
    if (user != null)
    {
      setScriptCreds(user, password);
    }
    try
    {
      runPerl(context, logDir, logBase, processes, isCommand ? null : scriptOrCommand, all.toArray(new String[all.size()]),
          isCommand ? scriptOrCommand : null, containers == null ? null : new ArrayList<String>(containers),
          excluded == null ? null : new ArrayList<String>(excluded));
    }
    finally
    {
      setScriptCreds(keepUser, keepPassword);
    }
  }

  /**
   * Runs one SQL statement through the perl engine in the given containers (null: all) except
   * the excluded ones (null: none).
   */
  protected void executeSQLCommandUsingPerlEngine(StepContext context, ArrayList<String> containers,
    ArrayList<String> excluded, String logDir, String logBase, int processes, String sql, String[] args)
    throws IOException, SQLFatalErrorException, InterruptedException
  {
    runPerl(context, logDir, logBase, processes, null, args, sql, containers, excluded);
  }

  /**
   * Runs a script of the home (path relative to it, e.g. rdbms/admin/catpcat.sql) through the
   * catctl driver with the given parallelism, as user.
   */
  protected void executeScriptUsingCatctlPerlEngine(StepContext context, String logDir, String logBase,
    String script, int parallelism, String user, String password)
    throws IOException, SQLFatalErrorException, InterruptedException
  {
    String keepUser = s_scriptUser;
    String keepPassword = s_scriptPassword;
    setScriptCreds(user, password);
    try
    {
      String path = new File(script).isAbsolute() ? script : context.getOracleHome() + File.separator + script;
      runPerl(context, logDir, logBase, Math.max(parallelism, 1), path, new String[0], null, null, null);
    }
    finally
    {
      setScriptCreds(keepUser, keepPassword);
    }
  }

  private void runPerl(StepContext context, String logDir, String logBase, int processes, String script,
    String[] args, String sql, ArrayList<String> containers, ArrayList<String> excluded)
    throws IOException, SQLFatalErrorException, InterruptedException
  {
    StepSQLInterface sqlInt = context.getStepSQLInterface();
    if (sqlInt instanceof SQLScript)
    {
      // script generation: the driver call is written into the script
      StringBuilder cmd = new StringBuilder("host perl " + context.getOracleHome() + File.separator + "rdbms"
          + File.separator + "admin" + File.separator + "catcon.pl -n " + processes + " -l " + logDir + " -b " + logBase);
      if (containers != null)
      {
        cmd.append(" -c '").append(String.join(" ", containers)).append("'");
      }
      if (excluded != null)
      {
        cmd.append(" -C '").append(String.join(" ", excluded)).append("'");
      }
      cmd.append(sql != null ? " -- --x\"" + sql + "\"" : " " + script);
      for (String a : args)
      {
        cmd.append(" ").append(a);
      }
      sqlInt.executeSql(cmd.toString());
      return;
    }
    PerlEngine perl = context.createPerlEngine();
    perl.setScriptCreds(s_scriptUser, s_scriptPassword);
    perl.run(logDir, logBase, script, args, sql, containers, excluded, context.getStepErrorHandler());
  }

  /**
   * Runs a program of this host with the home's environment (ORACLE_HOME, ORACLE_SID of the
   * context), writing the lines of stdins to its input; its output is appended to the step's log.
   *
   * @return the program's exit status
   */
  protected int executeProgram(StepContext context, String[] cmd, String[] stdins)
    throws IOException, InterruptedException
  {
    Trace.out("Step " + m_id + " runs " + String.join(" ", cmd));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    if (context.getOracleHome() != null)
    {
      pb.environment().put("ORACLE_HOME", context.getOracleHome());
    }
    if (context.getCommonAttributes() != null && context.getCommonAttributes().getSID() != null)
    {
      pb.environment().put("ORACLE_SID", context.getCommonAttributes().getSID());
    }
    File log = new File(getStepLogFile());
    if (log.getAbsoluteFile().getParentFile() != null)
    {
      log.getAbsoluteFile().getParentFile().mkdirs();
    }
    pb.redirectOutput(ProcessBuilder.Redirect.appendTo(log));
    Process p = pb.start();
    java.io.PrintWriter in = new java.io.PrintWriter(p.getOutputStream());
    for (String line : stdins == null ? new String[0] : stdins)
    {
      in.println(line);
    }
    in.close();
    return p.waitFor();
  }

  /** Runs another step in the context as part of this one; it counts as pct percent of this step. */
  protected void callStep(BasicStep step, StepContext context, int pct)
    throws StepExecutionException, InterruptedException
  {
    Trace.out("Step " + m_id + " calls step " + step.getID());
    step.execute(context, null);
    progressByPercentage(pct);
  }

  /** Cleans up after an interrupted operation; a step that leaves nothing behind does nothing. */
  public void cancel(StepContext context) throws StepExecutionException
  {
  }

  /** The work of the step. */
  protected abstract void executeImpl(StepContext context)
    throws StepExecutionException, InterruptedException;

  public String toString()
  {
    return m_id + " (" + getName() + ")";
  }
}
