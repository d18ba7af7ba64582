/* Replacement library class (stubs/): facts read from a database, kept as plain data. */
package oracle.assistants.common.lib.db;

import java.io.IOException;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * A database's encryption wallet as V$ENCRYPTION_WALLET reported it; when made by
 * {@link DBInfoFactory}, also a SQL connection to the database that answers queries.
 */
public class DBInfo
{
  private SQLEngine m_engine;
  private String m_user;
  private String m_password;
  private boolean m_connected;

  private final String m_encryptedWRLType;
  private final String m_encryptionWRLParameter;

  /**
   * @param encryptedWRLType the wallet's WRL_TYPE (FILE, HSM ...), or null when it has none
   * @param encryptionWRLParameter the wallet's WRL_PARAMETER (its directory), or null
   */
  public DBInfo(String encryptedWRLType, String encryptionWRLParameter)
  {
    m_encryptedWRLType = encryptedWRLType;
    m_encryptionWRLParameter = encryptionWRLParameter;
  }

  public String getEncryptedWLRType()
  {
    return m_encryptedWRLType;
  }

  public String getEncryptionWRLParameter()
  {
    return m_encryptionWRLParameter;
  }

  /** A database reached with the SQL client of home, as user (SYSDBA for SYS). */
  DBInfo(String home, String sid, String user, String password)
  {
    this(null, null);
    m_engine = new SQLEngine(home, sid)
    {
    };
    m_user = user;
    m_password = password;
  }

  /** @return the first column of every row of sql; connects on first use */
  public String[] executeQuery(String sql) throws AssistantException
  {
    try
    {
      if (!m_connected)
      {
        m_engine.connect(m_user, m_password, "SYS".equalsIgnoreCase(m_user) ? "SYSDBA" : null);
        m_connected = true;
      }
      return m_engine.executeQuery(sql);
    }
    catch (SQLFatalErrorException | InterruptedException e)
    {
      throw new AssistantException(e.getMessage());
    }
  }

  /** As {@link #executeQuery(String)}; logQuery is whether the statement is traced. */
  public String[] executeQuery(String sql, boolean logQuery) throws AssistantException
  {
    return executeQuery(sql);
  }

  /** @return the parameter's current value (v$parameter), or a null value when it is unknown */
  public InitParamDetails getInitParam(String name) throws AssistantException
  {
    String[] v = executeQuery("select value from v$parameter where name = '" + name.toLowerCase().replace("'", "''") + "'");
    return new InitParamDetails(v.length == 0 ? null : v[0]);
  }

  /** Ends the connection (no-op when none was made). */
  public void closeSQLConnection()
  {
    if (m_connected)
    {
      m_connected = false;
      try
      {
        m_engine.done();
      }
      catch (IOException e)
      {
        // the session is gone either way
      }
    }
  }
}
