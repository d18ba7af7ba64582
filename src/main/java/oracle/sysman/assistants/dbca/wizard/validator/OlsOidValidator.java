package oracle.sysman.assistants.dbca.wizard.validator;

import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.Verifier;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * Checks for configuring Label Security with a directory service.
 */
public class OlsOidValidator
{
  /**
   * Configuring Label Security or the directory registration of a container database touches
   * every PDB, so each must be open read write.
   *
   * @param host the host of the configure operation
   * @return the message for the first PDB that is not open, or null
   */
  public static ValidationStatusMessage validatePDBStatus(Host host)
  {
    // Either Label Security or the directory registration is enough to require the check.
    boolean olsOid = host.getCommandLineArguments().m_bConfigureOLS || host.getCommandLineArguments().m_regWithdirService;
    // A database that is not a container database has no PDBs, so there is nothing to check.
    if (!olsOid || !host.getCommonAttributes().isEnableDBConsolidation())
    {
      return null;
    }
    SQLEngine engine = null;
    try
    {
      engine = (SQLEngine) host.createStepSQLInterface(host.getCommonAttributes().getSID(), false, false);
      engine.setSQLErrorHandler(null);
      engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
      // PDB$SEED is left out because it is never opened read write. Every other PDB in any other
      // open mode counts.
      String[] names = engine.executeQuery("select name from v$pdbs where name <> 'PDB$SEED' and open_mode <> 'READ WRITE'");
      if (names != null && names.length > 0)
      {
        // Only the first name found is reported. Trimming drops any padding the query result
        // carries.
        return new ValidationStatusMessage(Verifier.Check.PDB_NOT_OPEN, new Object[] {names[0].trim()});
      }
    }
    catch (Exception e)
    {
      // Any failure to connect or query is only traced, and the method then returns null.
      Trace.out(e);
    }
    finally
    {
      if (engine != null)
      {
        try
        {
          // This runs in the finally block, so the session is ended on every path, including the
          // early return with a message.
          engine.done();
        }
        catch (Exception e)
        {
          Trace.out(e);
        }
      }
    }
    return null;
  }
}
