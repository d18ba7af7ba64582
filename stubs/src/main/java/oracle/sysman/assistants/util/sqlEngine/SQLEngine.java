/* Replacement library class (stubs/): the SQL command-line client, driving the database server stand-in. */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A session with the SQL client for one instance (ORACLE_HOME + SID). Each statement goes to the
 * database server stand-in; the statement (with echo on) and the server's answer are written to
 * the spool file, or to the step log before spooling starts. Errors go to the error handler, or
 * are thrown as SQLFatalErrorException when there is none.
 */
public class SQLEngine implements SQLInterface
{
  protected final String m_oracleHome;
  protected String m_sid;
  protected String m_remoteConnectString;
  private String m_twoTask;
  /** File written while no spool is active (the step's log); null for none. */
  protected String m_logFile;
  private DatabaseServerStandIn.Session m_session;
  private SQLErrorHandler m_errorHandler;
  private boolean m_echo;
  private String m_spool;

  /**
   * @param oracleHome home of the instance
   * @param sid instance SID, or the connect string of a remote database
   */
  protected SQLEngine(String oracleHome, String sid)
  {
    m_oracleHome = oracleHome;
    m_sid = sid;
  }

  /** @return the home the engine runs from */
  public String getOracleHome()
  {
    return m_oracleHome;
  }

  /** @return the instance SID */
  public String getSid()
  {
    return m_sid;
  }

  /** @return the connect string of a remote database, or null */
  public String getRemoteConnectString()
  {
    return m_remoteConnectString;
  }

  /** Connects to the database named by connectString instead of the local SID. */
  public void setRemoteConnectString(String connectString)
  {
    m_remoteConnectString = connectString;
  }

  @Override
  public void setSQLErrorHandler(SQLErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  @Override
  public void connect(String user, String password, String role)
    throws SQLFatalErrorException, InterruptedException
  {
    String who = user == null || user.isEmpty() ? "/" : user;
    write("SQL> connect " + who + (role == null || role.isEmpty() ? "" : " as " + role));
    DatabaseServerStandIn.Reply reply = new DatabaseServerStandIn.Reply();
    m_session = server().connect(user, role, reply);
    if (m_session != null && m_twoTask != null)
    {
      // the service of TWO_TASK (host:port/service) is a PDB's default service: its name
      String service = m_twoTask.substring(m_twoTask.lastIndexOf('/') + 1);
      int dot = service.indexOf('.');
      DatabaseServerStandIn.Reply r = server().execute(m_session,
          "alter session set container = \"" + (dot > 0 ? service.substring(0, dot) : service) + "\"");
      if (r.error != null)
      {
        reply.error = "ORA-12514: TNS:listener does not currently know of service requested in connect descriptor";
        m_session = null;
      }
    }
    finish("connect " + who, reply);
  }

  /** Later connections go through TWO_TASK (host:port/service) to that service; null: the local SID. */
  public void setTWOTask(String twoTask)
  {
    m_twoTask = twoTask;
  }

  /** Connects as a database user (no administrative role). */
  public void connect(String user, String password) throws SQLFatalErrorException, InterruptedException
  {
    connect(user, password, null);
  }

  /** Logs off; the session can connect again. */
  public void disconnect()
  {
    write("SQL> disconnect");
    m_session = null;
  }

  /**
   * Waits for the commands sent so far and closes the spool; the connection stays (statements
   * after it run in the same session, as the steps send them).
   */
  public void done() throws IOException
  {
    m_spool = null;
  }

  @Override
  public void setEchoOn()
  {
    m_echo = true;
  }

  @Override
  public void setSpool(String file) throws IOException
  {
    m_spool = file;
    write("SQL> spool " + file + " append");
  }

  @Override
  public void spoolOff()
  {
    write("SQL> spool off");
    m_spool = null;
  }

  /** Runs a statement, PL/SQL block or client command. */
  public void executeSql(String sql) throws SQLFatalErrorException, InterruptedException
  {
    run(sql);
  }

  /** Runs a query; each row is one string (columns separated by a space). */
  public String[] executeQuery(String sql) throws SQLFatalErrorException, InterruptedException
  {
    String[][] rows = getResultFromQuery(sql);
    String[] out = new String[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      StringBuilder b = new StringBuilder();
      for (String v : rows[i])
      {
        b.append(b.length() > 0 ? " " : "").append(v == null ? "" : v);
      }
      out[i] = b.toString();
    }
    return out;
  }

  /** Runs a query; rows by columns (no rows after an error the handler let pass). */
  public String[][] getResultFromQuery(String sql) throws SQLFatalErrorException, InterruptedException
  {
    String[][] rows = run(sql).rows;
    return rows == null ? new String[0][] : rows;
  }

  @Override
  public void executeScript(String script) throws SQLFatalErrorException, InterruptedException
  {
    String path = script.trim().split("\\s+")[0];
    write("SQL> @" + script);
    File file = new File(path.endsWith(".sql") || new File(path).isFile() ? path : path + ".sql");
    List<String> lines;
    try
    {
      lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      if (isServerScript(file))
      {
        // a script the server software ships (catalog, options): the server stand-in builds what
        // it installs, so the client hands it over by name
        if (m_session != null)
        {
          finish("@" + script, server().execute(m_session, "@" + file.getAbsolutePath()));
        }
        return;
      }
      DatabaseServerStandIn.Reply reply = new DatabaseServerStandIn.Reply();
      reply.error = "SP2-0310: unable to open file \"" + file.getPath() + "\"";
      finish("@" + script, reply);
      return;
    }
    StringBuilder stmt = new StringBuilder();
    for (String line : lines)
    {
      String l = line.trim();
      if (stmt.length() == 0 && (l.isEmpty() || l.startsWith("--") || l.toUpperCase().startsWith("REM")))
      {
        continue;
      }
      stmt.append(line).append('\n');
      if (l.equals("/") || l.endsWith(";") && !stmt.toString().trim().toUpperCase().matches("(?s)(DECLARE|BEGIN|CREATE OR REPLACE).*"))
      {
        run(stmt.toString());
        stmt.setLength(0);
      }
    }
    if (stmt.toString().trim().length() > 0)
    {
      run(stmt.toString());
    }
  }

  /** @return whether the script lies in one of the server's script folders of the home. */
  private boolean isServerScript(File file)
  {
    if (m_oracleHome == null)
    {
      return false;
    }
    String home = new File(m_oracleHome).getAbsolutePath() + File.separator;
    String path = file.getAbsolutePath();
    return path.startsWith(home) && path.substring(home.length()).matches("(rdbms|sqlplus|javavm|ctx|ord|md|olap|xdk|demo|apex|owm|dv|oml4py|R)[/\\\\].*");
  }

  /** Starts the instance with its default parameter file and opens the database. */
  public void startup() throws SQLFatalErrorException, InterruptedException
  {
    run("startup");
  }

  /** Starts the instance; options as for STARTUP, e.g. nomount pfile="/path/init.ora". */
  public void startup(String options) throws SQLFatalErrorException, InterruptedException
  {
    run("startup " + options);
  }

  /** Shuts the instance down normally. */
  public void shutdown() throws SQLFatalErrorException, InterruptedException
  {
    run("shutdown");
  }

  /** Shuts the instance down; options as for SHUTDOWN, e.g. immediate or abort. */
  public void shutdown(String options) throws SQLFatalErrorException, InterruptedException
  {
    run("shutdown " + options);
  }

  /** Shuts the instance down: 0 immediate, 1 abort, otherwise normal. */
  public void shutdown(int mode) throws SQLFatalErrorException, InterruptedException
  {
    run("shutdown" + (mode == 0 ? " immediate" : mode == 1 ? " abort" : ""));
  }

  /** Runs one statement through the server; writes it and the answer, then handles an error. */
  protected DatabaseServerStandIn.Reply run(String sql) throws SQLFatalErrorException, InterruptedException
  {
    if (Thread.interrupted())
    {
      throw new InterruptedException();
    }
    if (m_echo)
    {
      write("SQL> " + sql.trim().replaceAll("(?i)(identified\\s+by\\s+)(\"[^\"]*\"|\\S+)", "$1*"));
    }
    DatabaseServerStandIn.Reply reply;
    if (m_session == null)
    {
      reply = new DatabaseServerStandIn.Reply();
      reply.error = "SP2-0640: Not connected";
    }
    else
    {
      reply = server().execute(m_session, sql);
    }
    finish(sql, reply);
    return reply;
  }

  private DatabaseServerStandIn server()
  {
    return DatabaseServerStandIn.getInstance(m_oracleHome,
        m_remoteConnectString != null ? m_remoteConnectString : m_sid);
  }

  private void finish(String sql, DatabaseServerStandIn.Reply reply) throws SQLFatalErrorException
  {
    List<String> out = new ArrayList<String>(reply.out);
    if (reply.error != null)
    {
      out.add(reply.error);
    }
    for (String line : out)
    {
      write(line);
    }
    if (reply.error != null)
    {
      if (m_errorHandler == null)
      {
        throw new SQLFatalErrorException(reply.error);
      }
      m_errorHandler.handleSQLError(sql, reply.error);
    }
  }

  /**
   * Appends a line to the spool file, or to the log file while not spooling; the step's SQL log
   * (when it is another file than the spool) records the session as well.
   */
  protected void write(String line)
  {
    if (m_spool != null && m_logFile != null && !new File(m_logFile).getAbsoluteFile().equals(new File(m_spool).getAbsoluteFile()))
    {
      append(m_logFile, line);
    }
    append(m_spool != null ? m_spool : m_logFile, line);
  }

  private static void append(String file, String line)
  {
    if (file == null)
    {
      return;
    }
    try
    {
      PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
      w.println(line);
      w.close();
    }
    catch (IOException e)
    {
      // the log cannot be written: the statement itself still runs
    }
  }
}
