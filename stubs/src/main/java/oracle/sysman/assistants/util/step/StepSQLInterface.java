/* Replacement library class (stubs/): the SQL engine a step uses, logging to the step's log file. */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.DatabaseServerStandIn;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * The SQL engine of a step: statements run against the instance of the context's home, and
 * until spooling starts the client's output goes to the step log named by
 * {@link #setSqlStepLogging}, in the context's logging folder. In script mode (see
 * {@link #create}) nothing runs: the statements are recorded into SQL scripts.
 */
public class StepSQLInterface extends SQLEngine
{
  private final StepContext m_context;
  private String m_scriptsDir;

  /**
   * @param context the context whose logging folder holds the step logs (null: none)
   * @param oracleHome home of the instance
   * @param sidOrConnectString instance SID, or connect string when remote
   * @param remote whether sidOrConnectString is a connect string
   */
  protected StepSQLInterface(StepContext context, String oracleHome, String sidOrConnectString, boolean remote)
  {
    super(oracleHome, sidOrConnectString);
    m_context = context;
    if (remote)
    {
      m_remoteConnectString = sidOrConnectString;
    }
  }

  /**
   * The SQL interface of a context.
   *
   * @param context the context (its home and logging folder are used)
   * @param sid instance SID, or connect string when remote
   * @param bScript script-generation mode: the result is an {@link SQLScript} that records
   *        statements into scripts instead of running them
   * @param remote whether sid is a connect string
   */
  public static StepSQLInterface create(StepContext context, String sid, boolean bScript, boolean remote)
  {
    String home = context.getOracleHome();
    return bScript ? new Script(context, home, sid, remote) : new StepSQLInterface(context, home, sid, remote);
  }

  /** Names the step's log file (in the logging folder), written until spooling starts. */
  public void setSqlStepLogging(String logFileName) throws IOException
  {
    String folder = m_context == null ? null : m_context.getLoggingFolder();
    m_logFile = folder == null ? logFileName : new File(folder, logFileName).getPath();
    File dir = new File(m_logFile).getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      throw new IOException("Cannot create the log folder " + dir);
    }
  }

  /** Sets the directory that receives generated SQL scripts. */
  public void setScriptsWorkDirectory(String dir)
  {
    m_scriptsDir = dir;
  }

  /** Called when all steps of a mode have run; the master script of script mode ends there. */
  void endOfSteps()
  {
    // statements have run already: nothing is left to do
  }

  /**
   * Script mode: nothing reaches the database. The statements of a step go to the script named
   * by its log (CreateDB.log: CreateDB.sql) in the scripts folder, spooling to that log as the
   * real run does; the master script runs the step scripts in turn (one @ line each) and the
   * shell script of the SID ends by running the master script with the SQL client. Queries
   * answer no rows.
   */
  private static final class Script extends StepSQLInterface implements SQLScript
  {
    private static final String BLOCK = "(?is)(BEGIN|DECLARE|CREATE\\s+(OR\\s+REPLACE\\s+)?(PROCEDURE|FUNCTION|PACKAGE|TRIGGER|TYPE)\\b).*";
    private static final String COMMAND = "(?is)(@|(SET|COLUMN|HOST|SPOOL|STARTUP|SHUTDOWN|CONNECT|DISCONNECT|SHOW|EXEC|EXECUTE|PROMPT|WHENEVER|REM)\\b).*";
    private String m_script;

    Script(StepContext context, String home, String sid, boolean remote)
    {
      super(context, home, sid, remote);
    }

    private File dir()
    {
      String dir = ((StepSQLInterface) this).m_scriptsDir;
      return new File(dir != null ? dir : String.valueOf(((StepSQLInterface) this).m_context.getLoggingFolder()));
    }

    @Override
    public String getMasterSQLScript()
    {
      return new File(dir(), getSid() + ".sql").getPath();
    }

    /**
     * Starts the script of a step (a new one replaces that of an earlier run), adds it to the
     * master script, and makes the shell script run the master script.
     */
    @Override
    public void setSqlStepLogging(String logFileName)
    {
      m_script = new File(dir(), new File(logFileName).getName().replaceFirst("\\.log$", "") + ".sql").getPath();
      String master = getMasterSQLScript();
      if (!contains(master, "@" + m_script))
      {
        append(m_script, false, "SET VERIFY OFF");
        append(master, true, "@" + m_script);
      }
      boolean windows = File.separatorChar == '\\';
      String shell = new File(dir(), getSid() + (windows ? ".bat" : ".sh")).getPath();
      if (!contains(shell, "@" + master))
      {
        String home = getOracleHome();
        String sqlplus = home + File.separator + "bin" + File.separator + "sqlplus /nolog @" + master;
        if (windows)
        {
          append(shell, true, "set ORACLE_HOME=" + home, "set ORACLE_SID=" + getSid(),
            "set PATH=%ORACLE_HOME%\\bin;%ORACLE_HOME%\\perl\\bin;%PATH%", sqlplus);
        }
        else
        {
          append(shell, true, "ORACLE_HOME=" + home + "; export ORACLE_HOME", "ORACLE_SID=" + getSid() + "; export ORACLE_SID",
            "PATH=$ORACLE_HOME/bin:$ORACLE_HOME/perl/bin:$PATH; export PATH", sqlplus);
        }
      }
    }

    /** The master script ends the SQL client once the step scripts have run. */
    @Override
    void endOfSteps()
    {
      append(getMasterSQLScript(), true, "exit;");
    }

    @Override
    public void connect(String user, String password, String role)
    {
      String who = user == null || user.isEmpty() ? "/"
        : "\"" + user + "\"" + (password == null ? "" : "/\"" + password + "\"");
      record("connect " + who + (role == null || role.isEmpty() ? "" : " as " + role));
    }

    @Override
    public void disconnect()
    {
      record("disconnect");
    }

    @Override
    public void setEchoOn()
    {
      record("set echo on");
    }

    @Override
    public void setSpool(String file)
    {
      record("spool " + file + " append");
    }

    @Override
    public void spoolOff()
    {
      record("spool off");
    }

    @Override
    public void executeScript(String script)
    {
      record("@" + script);
    }

    /**
     * The database does not exist yet: queries answer no rows and are not written; any other
     * statement given as a query is written like {@link #executeSql}.
     */
    @Override
    public String[][] getResultFromQuery(String sql)
    {
      if (sql.trim().matches("(?is)(SELECT|WITH)\\b.*"))
      {
        Trace.out("Script mode, no rows for: " + sql.trim());
      }
      else
      {
        run(sql);
      }
      return new String[0][];
    }

    @Override
    protected DatabaseServerStandIn.Reply run(String sql)
    {
      String s = sql.trim();
      if (s.matches(BLOCK))
      {
        record(s.endsWith("/") ? s : s + "\n/");
      }
      else
      {
        record(s.matches(COMMAND) ? s : s.replaceFirst(";+$", "") + ";");
      }
      return new DatabaseServerStandIn.Reply();
    }

    /** Writes a line to the current step script (the master script before any step). */
    private void record(String line)
    {
      append(m_script != null ? m_script : getMasterSQLScript(), true, line);
    }

    /** @return whether a line of the file ends with text */
    private static boolean contains(String file, String text)
    {
      try
      {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
        {
          if (line.trim().endsWith(text))
          {
            return true;
          }
        }
        return false;
      }
      catch (IOException e)
      {
        return false;
      }
    }

    private static void append(String file, boolean append, String... lines)
    {
      try
      {
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8));
        for (String line : lines)
        {
          w.println(line);
        }
        w.close();
      }
      catch (IOException e)
      {
        Trace.out("Cannot write " + file + ": " + e.getMessage());
      }
    }
  }
}
