/* Replacement library class (stubs/): the driver that runs SQL scripts in every container of a database. */
package oracle.sysman.assistants.util.sqlEngine;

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
}
