package oracle.sysman.assistants.dbca;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Run when the JVM shuts down (normal end, CTRL-C, SIGTERM): ends the host's open SQL session so
 * that no client session is left behind. It must not exit the JVM itself.
 */
public class DbcaCleanupHook implements Runnable
{
  private final Host m_host;

  /**
   * @param host the host whose session is ended at shutdown
   */
  public DbcaCleanupHook(Host host)
  {
    m_host = host;
  }

  /**
   * Runs on a shutdown thread. Failures only end the method, because calling System.exit from a
   * shutdown hook would block the shutdown.
   */
  public void run()
  {
    StepSQLInterface sql = m_host.getStepSQLInterface();
    // No session was opened, so there is nothing to end.
    if (sql == null)
    {
      return;
    }
    try
    {
      Trace.out("DbcaCleanupHook: ending the open SQL session");
      sql.done();
    }
    catch (Exception e)
    {
      // the session may already be gone; nothing else to release
    }
  }
}
