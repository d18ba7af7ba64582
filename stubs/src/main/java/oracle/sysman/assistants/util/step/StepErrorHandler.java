/* Replacement library class (stubs/): decides what an SQL error means for the running step. */
package oracle.sysman.assistants.util.step;

import java.util.ArrayList;
import java.util.List;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * The SQL engine's error handler for the running step (its error listener): an error holding one
 * of the listener's ignorable ORA- codes is passed over, one holding a fatal code (the listener's,
 * or one added here, e.g. ORA-28374) stops the statement's caller, any other goes to the
 * listener's handleNonIgnorableError.
 */
public class StepErrorHandler implements SQLErrorHandler
{
  private final List<String> m_fatalErrors = new ArrayList<String>();
  private BasicStep m_listener;

  /** Makes the error number fatal. */
  public synchronized void addFatalError(String error)
  {
    if (!m_fatalErrors.contains(error))
    {
      m_fatalErrors.add(error);
    }
  }

  /** The error number is no longer fatal. */
  public synchronized void removeFatalError(String error)
  {
    m_fatalErrors.remove(error);
  }

  /** The step whose error lists apply from now on. */
  public synchronized void setErrorListener(BasicStep step)
  {
    m_listener = step;
  }

  public void handleSQLError(String statement, String error) throws SQLFatalErrorException
  {
    BasicStep listener;
    synchronized (this)
    {
      listener = m_listener;
      for (String fatal : m_fatalErrors)
      {
        if (error != null && error.contains(fatal))
        {
          throw new SQLFatalErrorException(error);
        }
      }
    }
    if (listener == null)
    {
      return;
    }
    if (listener.isFatalError(error))
    {
      throw new SQLFatalErrorException(error);
    }
    if (!listener.isIgnorableError(error))
    {
      listener.handleNonIgnorableError(statement, error);
    }
  }
}
