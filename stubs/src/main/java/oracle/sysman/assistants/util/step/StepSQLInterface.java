/* Replacement library class (stubs/): the SQL engine a step uses, logging to the step's log file. */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import oracle.sysman.assistants.util.sqlEngine.DatabaseServerStandIn;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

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
  public void setSqlStepLogging(String logFileName)
  {
    String folder = m_context == null ? null : m_context.getLoggingFolder();
    m_logFile = folder == null ? logFileName : new File(folder, logFileName).getPath();
  }

  /** Sets the directory that receives generated SQL scripts. */
  public void setScriptsWorkDirectory(String dir)
  {
    m_scriptsDir = dir;
  }

  /** Script mode: statements are appended to the script of the step instead of running. */
  private static final class Script extends StepSQLInterface implements SQLScript
  {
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

    @Override
    public void setSqlStepLogging(String logFileName)
    {
      m_script = new File(dir(), logFileName.replaceFirst("\\.log$", "") + ".sql").getPath();
    }

    @Override
    public void connect(String user, String password, String role)
    {
      record("connect " + (user == null || user.isEmpty() ? "/" : user) + (role == null ? "" : " as " + role));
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

    @Override
    protected DatabaseServerStandIn.Reply run(String sql) throws SQLFatalErrorException, InterruptedException
    {
      String s = sql.trim();
      boolean block = s.toUpperCase().matches("(?s)(BEGIN|DECLARE).*");
      boolean command = s.toUpperCase().matches("(?s)(SET|COLUMN|HOST|SPOOL|STARTUP|SHUTDOWN|CONNECT|DISCONNECT|SHOW|EXECUTE|@)\\b.*");
      record(block ? s + "\n/" : s.endsWith(";") || command ? s : s + ";");
      return new DatabaseServerStandIn.Reply();
    }

    private void record(String line)
    {
      String file = m_script != null ? m_script : getMasterSQLScript();
      try
      {
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
        w.println(line);
        w.close();
      }
      catch (IOException e)
      {
        write("cannot write " + file + ": " + e.getMessage());
      }
    }
  }
}
