/* Replacement library class (stubs/): configuring and enforcing Database Vault in a container. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Database Vault set-up on the session's container (the option itself is installed by DVDBOptionStep). */
public final class DataVaultOptionStep
{
  private DataVaultOptionStep()
  {
  }

  /**
   * Creates the DV owner and account manager (each only when asked) and configures the vault
   * with them.
   */
  public static void configureDV(CommonAttributes attrs, StepSQLInterface engine, boolean createOwner,
      boolean createAcctMgr) throws SQLFatalErrorException, InterruptedException
  {
    String owner = attrs.getDVOwnerName();
    String mgr = attrs.getDVAcctMgrName();
    if (createOwner)
    {
      engine.executeSql("create user \"" + owner.toUpperCase() + "\" identified by \"" + attrs.getDVOwnerPassword() + "\"");
    }
    if (createAcctMgr && mgr != null && !(createOwner && mgr.equalsIgnoreCase(owner)))
    {
      engine.executeSql("create user \"" + mgr.toUpperCase() + "\" identified by \"" + attrs.getDVAcctMgrPassword() + "\"");
    }
    engine.executeSql("BEGIN DVSYS.CONFIGURE_DV(dvowner_uname => '" + owner.toUpperCase() + "', dvacctmgr_uname => '"
        + (mgr == null ? owner : mgr).toUpperCase() + "'); END;");
  }

  /** Configures the vault of a new database: its DV owner and account manager are created with it. */
  public static void configureDV(CommonAttributes attrs, StepSQLInterface engine)
      throws SQLFatalErrorException, InterruptedException
  {
    configureDV(attrs, engine, true, attrs.getDVAcctMgrName() != null
        && !attrs.getDVAcctMgrName().equalsIgnoreCase(attrs.getDVOwnerName()));
  }

  /**
   * Enables the vault; the session must be the DV owner's.
   *
   * @param strict true: enabled in strict mode (PDBs without the vault cannot open)
   */
  public static void enforceDV(CommonAttributes attrs, StepSQLInterface engine, boolean strict)
      throws SQLFatalErrorException, InterruptedException
  {
    engine.executeSql("EXEC DBMS_MACADM.ENABLE_DV(strict_mode => '" + (strict ? "y" : "n") + "')");
  }
}
