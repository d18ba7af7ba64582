/* Replacement library class (stubs/): the error numbers that stop a step. */
package oracle.sysman.assistants.util.step;

import java.util.ArrayList;
import java.util.List;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/** Holds the error numbers (e.g. ORA-28374) that are fatal for the running step. */
public class StepErrorHandler implements SQLErrorHandler
{
  private final List<String> m_fatalErrors = new ArrayList<String>();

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

  /** Stops the statement's caller when the error text holds one of the fatal error numbers. */
  public synchronized void handleSQLError(String statement, String error) throws SQLFatalErrorException
  {
    for (String fatal : m_fatalErrors)
    {
      if (error != null && error.contains(fatal))
      {
        throw new SQLFatalErrorException(error);
      }
    }
  }
}
