package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.install.commons.util.Version;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Builds ADMINISTER KEY MANAGEMENT statements for TDE keystores and runs them through a
 * StepSQLInterface. Passwords are concatenated into the SQL text as given, inside double quotes,
 * so any double quote inside a password changes the statement.
 */
public class TransparentDataEncryptionHelper {
  private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());
  
  /**
   * This methods deletes the HSM Password Client Secret from the wallet
   * 
   * @param engine
   * @param tdeWalletPassword
   * @param forceKeystore
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void deleteHSMClientSecretFromWallet(StepSQLInterface engine, String tdeWalletPassword, boolean forceKeystore)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "deleteHSMClientSecretFromWallet method begin..");
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='HSM_PASSWORD'");
      // Only a single row holding exactly 1 counts as an existing entry. A null result, no rows,
      // several rows or a count of 0 or 2 all go to the "does not exist" branch. A non-numeric
      // value makes Integer.parseInt throw NumberFormatException.
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
          logger.log(Level.INFO, "deleteHSMClientSecretFromWallet:: version 121 or lower -- delete HSM_PASSWORD entry");
          // The form without FORCE KEYSTORE is used only when the home is older than 12.2 and
          // forceKeystore is false. Every other combination takes the FORCE KEYSTORE form.
          engine.executeSql(
              "ADMINISTER KEY MANAGEMENT delete secret for client 'HSM_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
          logger.log(Level.INFO, "deleteHSMClientSecretFromWallet:: delete HSM_PASSWORD entry");
          engine.executeSql(
              "ADMINISTER KEY MANAGEMENT delete secret for client 'HSM_PASSWORD' force keystore IDENTIFIED BY \""+tdeWalletPassword+"\" WITH BACKUP");
        }
      } else {
        // entry does not exist
        logger.log(Level.INFO, "HSM password entry does not exist. Nothing to delete");
      }
  }
  
  /**
   * This method deletes the OKV Password Client Secret from the wallet
   * 
   * @param engine
   * @param tdeWalletPassword
   * @param forceKeystore
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void deleteOKVClientSecretFromWallet(StepSQLInterface engine, String tdeWalletPassword, boolean forceKeystore)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "deleteOKVClientSecretFromWallet method begin..");
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='OKV_PASSWORD'");
      // Same existence rule as for HSM_PASSWORD: only a single count of exactly 1 leads to a
      // delete.
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
          logger.log(Level.INFO, "deleteOKVClientSecretFromWallet:: version 121 or lower -- delete OKV_PASSWORD entry");
          engine.executeSql(
              "ADMINISTER KEY MANAGEMENT delete secret for client 'OKV_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
          logger.log(Level.INFO, "deleteOKVClientSecretFromWallet:: delete OKV_PASSWORD entry");
          engine.executeSql(
              "ADMINISTER KEY MANAGEMENT delete secret for client 'OKV_PASSWORD' force keystore IDENTIFIED BY \""+tdeWalletPassword+"\" WITH BACKUP");
        }
      } else {
        // entry does not exist
        logger.log(Level.INFO, "OKV password entry does not exist. Nothing to delete");
      }
  }

  
  /**
   * This method adds or updates the HSM password as client secrets in oracle
   * wallet
   * 
   * @param engine
   * @param tdeWalletPassword
   * @param tdeHSMPassword
   * @param forceKeystore
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void addOrUpdateHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword,
      String tdeHSMPassword, boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.FINEST, "addOrUpdateHSMClientSecretIntoWallet method begin..");
    // This overload always passes isUseAutologinWallet as true.
    addOrUpdateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore, true);
  }
  
  public void addOrUpdateHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword,
      String tdeHSMPassword, boolean forceKeystore, boolean isUseAutologinWallet) throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.FINEST, "addOrUpdateHSMClientSecretIntoWallet overloaded method begin..");
    {
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='HSM_PASSWORD'");
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        logger.log(Level.INFO, "HSM password entry exists. Updating the entry");
        updateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore ,isUseAutologinWallet);
      } else {
        // entry does not exist
        logger.log(Level.INFO, "HSM password entry does not exist. Adding the entry");
        // isUseAutologinWallet reaches only the update path. The add path always passes a null
        // location and false, whatever the caller asked for.
        addHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, null, false, forceKeystore);
      }
    }
  }

  public void addOrUpdateOKVClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, boolean forceKeystore)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "addOrUpdateOKVClientSecretIntoWallet method begin..");
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='OKV_PASSWORD'");
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        logger.log(Level.INFO, "OKV password entry exists. Updating the entry");
        updateOKVClientSecretIntoWallet(engine, tdeWalletPassword, forceKeystore);
      } else {
        // entry does not exist
        logger.log(Level.INFO, "OKV password entry does not exist. Adding the entry");
        // The add path passes a null location and false regardless of the arguments.
        addOKVClientSecretIntoWallet(engine, tdeWalletPassword, null, false, forceKeystore);
      }
  }

  public void migrateKeystore(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, String masterKeyID) throws SQLFatalErrorException, InterruptedException {
    // A null or empty key ID falls back to setting a new encryption key during migration instead
    // of reusing an existing one.
    if (masterKeyID != null && !masterKeyID.isEmpty()) {
      logger.log(Level.INFO, "Migrating keystore using administer key management use key");
      engine.executeSql(
          "ADMINISTER KEY MANAGEMENT use encryption key '" + masterKeyID + "' IDENTIFIED BY \""+tdeHSMPassword+"\" migrate using " + tdeWalletPassword);
    } else {
      logger.log(Level.INFO, "Migrating keystore using administer key management set encryption key");
      engine.executeSql(
          "ADMINISTER KEY MANAGEMENT set encryption key IDENTIFIED BY \""+tdeHSMPassword+"\" migrate using \""+tdeWalletPassword+"\" WITH BACKUP");
    }
  }
  
  public void reverseMigrateKeystore(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword) throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "reverseMigrateKeystore method begin..");
    logger.log(Level.INFO, "Reverse migrate of keystore using administer key management");
    // The password roles are swapped compared with migrateKeystore. The wallet password identifies
    // the target, and the HSM password follows "reverse migrate using".
    engine.executeSql(
        "ADMINISTER KEY MANAGEMENT set encryption key IDENTIFIED BY \""+tdeWalletPassword+"\" reverse migrate using \""+tdeHSMPassword+"\" WITH BACKUP");
  }

  public void engineReconnect(StepSQLInterface engine,  Host host) throws SQLFatalErrorException, InterruptedException, IOException {
    logger.log(Level.INFO, "engineReconnect method begin..");
    // When getCurrentMode() returns 2 the session is dropped with a disconnect statement. Any
    // other value ends the engine with done(). In both cases a new SYSDBA session follows, using
    // the stored SYSDBA password.
    if (host.getCurrentMode() == 2) {
      engine.executeSql("disconnect;");
    } else {
      engine.done();
    }
    engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
        "SYSDBA");
  }
  
  public void configureHSMKeystore(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException, IOException {
    configureHSMKeystore(engine, host, false);
  }
  
  /**
   * The order matters. The keystore type is first set to FILE and the password wallet is opened,
   * so the client secrets are written into the file wallet. Only then is the target type applied
   * and the wallet closed and reopened. The duplicate-DB flag is handed to both configuration
   * updates as alterSystemScopeMemoryOnly.
   */
  public void configureHSMKeystore(StepSQLInterface engine, Host host, boolean isDuplicateDBFlow) throws SQLFatalErrorException, InterruptedException, IOException {
      logger.log(Level.INFO, "configureOKVorHSM method begin..");
      boolean alterSystemScopeMemoryOnly = isDuplicateDBFlow;
      boolean updateSqlEntry = true;
      String tdeWalletLocation="";
      // When a wallet root is set, sqlnet.ora is never updated. The later reconnects are skipped
      // as well, because they run only when updateSqlEntry is true.
      if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
        logger.log(Level.INFO, "configureHSMKeystore:: reading wallet location from wallet_root param");
        updateSqlEntry = false; // NO SQLNET UPDATES IF WALLET ROOT PROVIDED
        tdeWalletLocation = generateTDEWalletLocation(host.getTdeWalletRoot());
      } else {
        logger.log(Level.INFO, "configureHSMKeystore:: reading wallet location from tdeWalletLocation param");
        tdeWalletLocation = host.getTdeWalletLocation();
      }
      try {
        // update sqlnet ora and make file type keystore in tde config
        updateTdeConfiguration(host, engine, StepContext.TDEKeystoreConfigType.FILE, updateSqlEntry,alterSystemScopeMemoryOnly);
        // reconnect to sql engine if wallet root not provided
        if (updateSqlEntry) {
          logger.log(Level.INFO, "configureHSMKeystore :: update sqlenrty, reconnect to sqlengine(after FILE update)");
          engineReconnect(engine, host);
        }
        // close the autologin wallet
        logger.log(Level.INFO, "configureHSMKeystore:: close autologin wallet");
        closeAutoLoginWallet(engine, host);
        // open the wallet(file based not auto login)
        logger.log(Level.INFO, "configureHSMKeystore:: open wallet ");
        openTDEWallet(engine, host.getTdeWalletPassword(), host.isCDB(), host.getCurrentMode() == 2);
        // now make entry to HSM or OKV password in wallet
        if (!isTDECliSupportedKeyStoreProviderConfigType(host.getTDEKeystoreConfigType())
            && host.getTDEKeystoreConfigType() != StepContext.TDEKeystoreConfigType.EXTERNAL_HSM) {
          // Reached for config types that are neither TDE CLI supported nor EXTERNAL_HSM. Among
          // these only OKV stores any secret; other types add none.
          if (host.getTDEKeystoreConfigType() == StepContext.TDEKeystoreConfigType.OKV) {
            addOKVClientSecretIntoWallet(engine, host.getTdeWalletPassword(), tdeWalletLocation, false, false);
            
            // The HSM password is also stored for OKV when the home version compares at or below
            // OracleHome.VERSION_18_0.
            if (Version.parseVersion(DBCAHome.getInstance().getVersion()).compareTo(OracleHome.VERSION_18_0, 1) <= 0) {
              logger.log(Level.INFO, "Adding HSM client secret to wallet for OKV keystore for DB versions <= 18c");
              addHSMClientSecretIntoWallet(engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation,
                  false);
            }
          }
        } else {
          // TDE CLI supported types and EXTERNAL_HSM store the HSM password in the wallet.
          addHSMClientSecretIntoWallet(engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation,
              false);
        }
        
        // update sqlnet and admistser key manament for config type
        updateTdeConfiguration(host, engine, host.getTDEKeystoreConfigType(), updateSqlEntry,alterSystemScopeMemoryOnly);
        // reconnect to sql engine if wallet root not provided
        if (updateSqlEntry) {
          logger.log(Level.INFO, "configureHSMKeystore:: update sqlenrty, reconnect to sqlengine(after OKV update)");
          engineReconnect(engine, host);
        }
        // close the wallet
        logger.log(Level.INFO, "configureHSMKeystore:: close wallet");
        closeTDEWallet(engine, host);
        // open the wallet
        logger.log(Level.INFO, "configureHSMKeystore:: open  wallet ");
        openTDEWallet(engine, host);
      } catch (NetAPIException | ClusterUtilException e) {
        logger.log(Level.INFO, "configureHSMKeystore :: Failed making entry to sqlnet.ora file:" + e.getMessage());
        throw new InterruptedException(e.getMessage());
      }
  }

  public boolean createCDBJson(boolean isRac, String nodeName, String dbSid, String tdeKeyOCID,
      String tdeCliCustomAuthenticationArgs, TDEKeystoreConfigType tdeKeystoreConfigType) throws InterruptedException {
    String tde_cli = "";
    List<String> cmdList = new ArrayList<>();
    // If the factory has nothing for this type, the command stays an empty string and the argument
    // list stays an empty, mutable list.
    if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
      tde_cli = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getPKCS11TDECLI();
      cmdList = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).setPrimaryKeyOCIDCommand(dbSid, tdeKeyOCID);
    }
    return createCDBJson(isRac, nodeName, dbSid, tdeKeyOCID, tdeCliCustomAuthenticationArgs, tde_cli, cmdList);
  }

  public boolean createCDBJson(boolean isRac, String nodeName, String dbSid, String tdeKeyOCID,
      String tdeCliCustomAuthenticationArgs, String tde_cli, List<String> cmdList) throws InterruptedException {
    logger.log(Level.INFO, "createCDBJson:: method begin..");
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    if (tdeCliCustomAuthenticationArgs != null && !tdeCliCustomAuthenticationArgs.isEmpty()) {
      // This appends to the list passed in, so the caller's list grows. The whole custom argument
      // string becomes one array element.
      cmdList.add(tdeCliCustomAuthenticationArgs);
    }
    String[] cmdArr = cmdList.toArray(new String[cmdList.size()]);
    logger.log(Level.INFO, "executing :" + tde_cli);
    String[] env = null;
    boolean returnStatus = false;
    // With RAC and a non-empty node name the command runs on that node only, through ClusterUtils.
    // Otherwise it runs locally. No environment is passed either way.
    if (isRac && nodeName != null && !nodeName.isEmpty()) {
      ClusterUtils clusterUtils = ClusterUtils.getInstance();
      try {
        returnStatus = clusterUtils.runCmd(tde_cli, cmdArr, env, new String[] { nodeName });
      } catch ( ClusterException e) {
        logger.log(Level.WARNING, tde_cli + " execution exception " + e);
        throw new InterruptedException(e.getMessage());
      }
    } else {
      String[] commands = combineCmdArgs(tde_cli, cmdArr);
      try {
        returnStatus = osUtils.execProgNReturnStatus(commands, env);
      } catch (IOException e) {
        logger.log(Level.WARNING, tde_cli + " execution exception " + e);
        throw new InterruptedException(e.getMessage());
      }
    }
    logger.log(Level.INFO, tde_cli + " returned with status " + returnStatus);
    logger.log(Level.INFO, "createCDBJson:: method end..");
    return returnStatus;
  }
  
  private void mergeSourceDBWalletWithCloneDB(StepSQLInterface engine, Host host, String tdeWalletLocation) throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
    logger.log(Level.INFO, "mergeSourceDBWalletWithCloneDB method begin");
    String identifiedClausewithPwd ="";
    // A null or empty source password leaves out the source IDENTIFIED BY clause entirely.
    if (null != host.getSourceTdeWalletPassword() && !host.getSourceTdeWalletPassword().isEmpty()) {
      identifiedClausewithPwd=" identified by \""+host.getSourceTdeWalletPassword()+"\"";
    }
    boolean isCreateCDBSnapshotClone = host.isCreateCDBSnapshotClone();
    String sourceTDEWalletLocation = null; 
    String jarFileName = null;
    // if clone from snapshot
    if (isCreateCDBSnapshotClone) {
      sourceTDEWalletLocation = host.getSourceTdeWalletLocation();
    } else {
      jarFileName = getJarFileNameWithoutExtn(host);
      // No separator is inserted between the jar location and the jar name, so the resolved
      // location must end with one. For example, "/u01/clone/" + "db1" + "/tde" gives
      // "/u01/clone/db1/tde".
      sourceTDEWalletLocation = host.getCommonAttributes()
                .replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation())
                + jarFileName + File.separator + "tde";
    }
    engine.executeSql("administer key management merge keystore '" + sourceTDEWalletLocation + "'"
        + identifiedClausewithPwd + " into existing keystore '"
        + host.getCommonAttributes().replaceVariables(tdeWalletLocation)
        + String.format("' identified by \"%s\"", host.getTdeWalletPassword())
        + " with backup");
  }
  
  /**
   * This always returns true. When the source location is null, nothing is merged at all.
   */
  private boolean mergePrimaryWithDuplicateDBWallet(StepSQLInterface engine, Host host, String tdeWalletLocation)
      throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
    logger.log(Level.INFO, "mergePrimaryWithDuplicateDBWallet API begin");
    // If duplicate wallet location provided by the user and it is same as primary db wallet location, update the keystore password 
    String sourceTdeWalletLocation = host.getSourceTdeWalletLocation();
    // If both locations are non-empty and resolve to the same path, the wallet is shared. Only its
    // password is changed, from the source password to the duplicate's password.
    if (sourceTdeWalletLocation != null && !sourceTdeWalletLocation.isEmpty() && tdeWalletLocation != null
        && !tdeWalletLocation.isEmpty() && FileSystemInfo.getInstance().isPathSame(sourceTdeWalletLocation, tdeWalletLocation)) {
      logger.log(Level.INFO, "Primary and Duplicate wallet locations are same, update keystore");
      updateKeyStorePassword(engine, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
      return true;
    }

    String oracleBase = DBCAHome.getInstance().getOracleBase();
    String dbName = host.getCommonAttributes().getDBName();
    // The temporary copy path is getTDETempWalletLocation(oracleBase, dbName) followed by "/tde"
    // on the platform separator.
    String tdeWalletCopyPath = getTDETempWalletLocation(oracleBase, dbName) + File.separator + "tde";
    if (null != sourceTdeWalletLocation && !ASMUtils.isASMPath(sourceTdeWalletLocation)) {
        logger.log(Level.INFO, "Import TDE wallet from source DB if the source DB has tde wallet or primary DB Wallet is given by user");
        // Outside ASM, the merge source is the temporary copy path, not the source wallet
        // location. The copy must therefore already hold the source wallet.
        executeMergeCommand(engine, host, tdeWalletLocation, tdeWalletCopyPath, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
    } else if (null != sourceTdeWalletLocation && ASMUtils.isASMPath(sourceTdeWalletLocation)) {
        logger.log(Level.INFO, "In case of primary DB is in ASM, create new keystore locally and merging it with primary DB wallet");
        //First merge locally DB wallet with primary DB wallet on ASM
        createKeyStore(engine, host.getSourceTdeWalletPassword(), tdeWalletCopyPath);
        executeMergeCommand(engine, host, tdeWalletCopyPath, sourceTdeWalletLocation, host.getSourceTdeWalletPassword(), host.getSourceTdeWalletPassword());
        //Merging the locally created tde wallet with duplicate DB wallet
        logger.log(Level.INFO, "In case of primary DB is in ASM, Merging the locally created tde wallet with duplicate DB wallet");
        executeMergeCommand(engine, host, tdeWalletLocation, tdeWalletCopyPath, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
    }
    return true;
  }
  
  private void updateKeyStorePassword(StepSQLInterface engine, String sourceTdeWalletPassword, String tdeWalletPassword)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "updateKeyStorePassword API begin");
    engine.executeSql("ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY \"" + sourceTdeWalletPassword
        + "\" SET \"" + tdeWalletPassword + "\" WITH BACKUP");
  }
  
  /**
   * Parameters list the destination before the source, while the statement reads "source into
   * destination". Only the destination path goes through variable replacement.
   */
  private void executeMergeCommand(StepSQLInterface engine, Host host, String destinationTDELocation, String sourceTDELocation, String sourceTdePwd, String destinstaionTdePwd )
      throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
        logger.log(Level.INFO, "executeMergeCommand API begin");
        engine.executeSql("administer key management merge keystore '" + sourceTDELocation
           + String.format("' identified by \"%s\"", sourceTdePwd)
           + " into existing keystore '"
           + host.getCommonAttributes().replaceVariables(destinationTDELocation)
           + String.format("' identified by \"%s\"", destinstaionTdePwd)
           + " with backup");
     }
  
   /**
    * With a wallet root, the location is the root plus "/tde" and no sqlnet.ora entry is written.
    * Otherwise the configured location is used as is, and its sqlnet.ora entry is written before
    * the directory is created.
    */
   public String createWalletLocation(Host host) throws SQLFatalErrorException, InterruptedException {
     logger.log(Level.INFO, "createWalletLocation API begin");
     String tdeWalletLocation = "";
     try {
       if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
         logger.log(Level.INFO, "reading wallet location from wallet_root param");
         tdeWalletLocation = host.getTdeWalletRoot() + File.separator + "tde";
       } else {
         logger.log(Level.INFO, "reading wallet location from getTdeWalletLocation()");
         tdeWalletLocation = host.getTdeWalletLocation();
         createSqlNetEntry(host, host.getTDEKeystoreConfigType(), tdeWalletLocation);
       }
       // ASM paths are created on the disk group. Any other path is created on the file system for
       // the host's Oracle home.
       if (ASMUtils.isASMPath(tdeWalletLocation)) {
         logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation + " on DiskGroup");
         ASMUtils.getASMUtils().createDirOnDiskGroup(tdeWalletLocation);
       } else {
         logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation);
         FileSystemInfo.getInstance().createDirectories(tdeWalletLocation, host.getOracleHome());
       }
       return tdeWalletLocation;
     } catch (NetAPIException | AssistantException | ClusterUtilException e) {
       logger.log(Level.INFO, "Failed making entry to sqlnet.ora file:" + e.getMessage());
       throw new InterruptedException(e.getMessage());
     }
   }

}
