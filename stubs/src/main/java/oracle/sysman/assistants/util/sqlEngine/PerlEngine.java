/* Replacement library class (stubs/): the driver that runs SQL scripts in every container of a database. */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs SQL scripts in each container of the instance SID of a home, through the SQL client
 * stand-in; output is spooled to one log file.
 */
public class PerlEngine
{
  private final String m_sid;
  private final String m_oracleHome;
  private SQLErrorHandler m_errorHandler;
  private String m_spool;
  private boolean m_append;
  private String m_user;
  private String m_password;

  /**
   * @param sid instance SID
   * @param oracleHome home of the instance
   */
  public PerlEngine(String sid, String oracleHome)
  {
    m_sid = sid;
    m_oracleHome = oracleHome;
  }

  /** Errors of the scripts go to handler (null: every error throws). */
  public void setSQLErrorHandler(SQLErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  /**
   * @param file log file of the script runs
   * @param append whether to keep what the file already holds
   */
  public void setSpool(String file, boolean append)
  {
    m_spool = file;
    m_append = append;
  }

  /** The user the scripts run as (null: SYS as SYSDBA). */
  public void setScriptCreds(String user, String password)
  {
    m_user = user;
    m_password = password;
  }

  /**
   * Runs the script (with its arguments), or the SQL statement, in each container of the
   * database: the given ones (null: every container; none in a non-container database) except
   * the excluded ones. Output goes to the spool file, else to logDir/logBase0.log.
   *
   * @param handler errors go here when no handler was set on the engine
   */
  public void run(String logDir, String logBase, String script, String[] args, String sql, List<String> containers,
    List<String> excluded, SQLErrorHandler handler) throws SQLFatalErrorException, InterruptedException, IOException
  {
    SQLEngine engine = new SQLEngine(m_oracleHome, m_sid)
    {
    };
    engine.m_logFile = new File(logDir == null ? "." : logDir, logBase + "0.log").getPath();
    engine.setSQLErrorHandler(m_errorHandler != null ? m_errorHandler : handler);
    engine.setEchoOn();
    if (m_spool != null)
    {
      engine.setSpool(m_spool);
    }
    engine.write("catcon: " + (script != null ? script : sql) + " as " + (m_user == null ? "SYS" : m_user));
    boolean sys = m_user == null || m_user.equalsIgnoreCase("SYS");
    engine.connect(sys ? "SYS" : m_user, m_password, sys ? "SYSDBA" : null);
    List<String> targets = new ArrayList<String>();
    if (containers != null)
    {
      targets.addAll(containers);
    }
    else
    {
      for (String[] row : engine.getResultFromQuery("select name from v$containers order by con_id"))
      {
        targets.add(row[0]);
      }
    }
    if (excluded != null)
    {
      targets.removeAll(excluded);
    }
    if (targets.isEmpty() && containers == null)
    {
      targets.add(null);
    }
    StringBuilder line = new StringBuilder(script == null ? "" : script);
    for (int i = 0; args != null && i < args.length; i++)
    {
      line.append(' ').append(args[i]);
    }
    for (String container : targets)
    {
      if (container != null)
      {
        engine.executeSql("alter session set container = \"" + container + "\"");
      }
      if (script != null)
      {
        engine.executeScript(line.toString());
      }
      else
      {
        engine.executeSql(sql);
      }
    }
    engine.disconnect();
  }
}
