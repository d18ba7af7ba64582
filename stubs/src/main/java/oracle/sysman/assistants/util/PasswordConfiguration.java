/* Replacement library class (stubs/): locking and expiring the database's accounts. */
package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Locks the accounts of the container the context's SQL session is in. */
public class PasswordConfiguration
{
  private final StepContext m_context;
  private final boolean m_keepPasswords;

  /**
   * @param context the operation (its SQL session is used)
   * @param keepPasswords true: accounts are only locked; false: their passwords are also expired
   */
  public PasswordConfiguration(StepContext context, boolean keepPasswords)
  {
    m_context = context;
    m_keepPasswords = keepPasswords;
  }

  /** Locks every open account except SYS, SYSTEM and the names in unlockUsers. */
  public void lockAccounts(List<String> unlockUsers) throws SQLFatalErrorException, InterruptedException
  {
    lockAccounts(unlockUsers, false);
  }

  /**
   * Locks every open account except SYS, SYSTEM and the names in unlockUsers.
   *
   * @param localOnly true: only the container's own (not common) accounts, as inside a PDB
   */
  public void lockAccounts(List<String> unlockUsers, boolean localOnly)
      throws SQLFatalErrorException, InterruptedException
  {
    StepSQLInterface engine;
    try
    {
      engine = m_context.getStepSQLInterface();
    }
    catch (IOException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
    String[] users = engine.executeQuery("select username from dba_users where account_status = 'OPEN'"
        + (localOnly ? " and common = 'NO'" : "") + " order by username");
    for (String user : users)
    {
      if (user.equals("SYS") || user.equals("SYSTEM") || unlockUsers.contains(user.toUpperCase()))
      {
        continue;
      }
      Trace.out("locking account " + user);
      engine.executeSql("alter user \"" + user + "\"" + (m_keepPasswords ? "" : " password expire") + " account lock");
    }
  }
}
