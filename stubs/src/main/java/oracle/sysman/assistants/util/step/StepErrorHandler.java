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
  private final List<String> m_ignorableErrors = new ArrayList<String>();
  private BasicStep m_listener;

  /** Makes the error number fatal. */
  public synchronized void addFatalError(String error)
  {
    if (!m_fatalErrors.contains(error))
    {
      m_fatalErrors.add(error);
    }
  }

  /** Makes the error numbers (Strings) fatal besides the listener's, until cleared. */
  public synchronized void setFatalErrors(java.util.Vector errors)
  {
    for (int i = 0; errors != null && i < errors.size(); i++)
    {
      addFatalError(String.valueOf(errors.get(i)));
    }
  }

  /** Forgets the fatal and ignorable error numbers given to this handler (the listener's stay). */
  public synchronized void clearErrors()
  {
    m_fatalErrors.clear();
    m_ignorableErrors.clear();
  }

  /** The error number is no longer fatal. */
  public synchronized void removeFatalError(String error)
  {
    m_fatalErrors.remove(error);
  }

  /** Passes over the error numbers (Strings) besides the listener's, until they are removed. */
  public synchronized void setIgnorableErrors(java.util.Vector errors)
  {
    for (int i = 0; errors != null && i < errors.size(); i++)
    {
      m_ignorableErrors.add(String.valueOf(errors.get(i)));
    }
  }

  /** The error numbers no longer are passed over by this handler. */
  public synchronized void removeIgnorableErrors(java.util.Vector errors)
  {
    for (int i = 0; errors != null && i < errors.size(); i++)
    {
      m_ignorableErrors.remove(String.valueOf(errors.get(i)));
    }
  }

  /** Passes over the error number until it is removed. */
  public synchronized void addIgnorableError(String error)
  {
    m_ignorableErrors.add(error);
  }

  /** The error number is no longer passed over by this handler. */
  public synchronized void removeIgnorableError(String error)
  {
    m_ignorableErrors.remove(error);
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
    synchronized (this)
    {
      for (String ignorable : m_ignorableErrors)
      {
        if (error != null && error.contains(ignorable))
        {
          return;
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
