/*
 * Sets up and manages Transparent Data Encryption keystores. It builds ADMINISTER KEY MANAGEMENT
 * and ALTER statements for a StepSQLInterface, and prepares wallet directories and sqlnet.ora
 * entries on disk, in ASM or on cluster nodes. createTDEWallet is the main path: resolve the
 * wallet directory, create the keystore, reconnect as SYSDBA and open it, then set or merge the
 * master key, build auto-login keystores and add HSM or OKV client secrets. Other members read
 * V$ENCRYPTION_WALLET, encrypt tablespaces, switch into PDBs and back to cdb$root, and probe
 * PKCS11 library folders. The engine's session and current container are shared, so call order
 * matters.
 */
package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import java.util.ArrayList;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.assistants.common.util.WalletUtil;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import java.util.Base64;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.lib.MachineInfo;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;

/**
 * Helper for creating and managing the TDE keystore of a database.
 */
public class TransparentDataEncryptionHelper
{

  /**
   * Same text as the client name under which addOrUpdateTDEPasswordInSEPSWallet stores the
   * keystore password in the tde_seps wallet.
   */
  public static final String PASSWORD_WALLET = "TDE_WALLET"; //$NON-NLS-1$

  private static final String SPACE = " ";
  

  private static final String TO = "TO";

  private static final String AUTO_LOGIN = "AUTO_LOGIN";

  private static final String KEYSTORE = "KEYSTORE";
  
  /**
   * Returns keystore_mode per row. getWalletMode reads only the first row, and the source-PDB
   * helpers compare that value with ISOLATED, ignoring case.
   */
  private static final String KEYSTORE_MODE_QUERY = "select keystore_mode from v$encryption_wallet";

  /**
   * The single %s is the keystore password and sits between double quotes. setTDEMasterKeyInPDB
   * formats the same text with the PDB password to create an isolated PDB's own keystore.
   */
  private static final String CREATE_KEY_STORE_CLAUSE =
      "administer key management create keystore identified by \"%s\"";
  
  /**
   * Closes a single-quoted path begun by the preceding fragment, then adds a double-quoted
   * password. Merge and create statements therefore end as '<path>' identified by "<password>".
   */
  private static final String IDENTIFIED_BY_CLAUSE = "' identified by \"%s\"";
  

  private static final String INTO_EXISTING_KEYSTORE_CLAUSE = " into existing keystore '";
  

  private static final String WITH_BACKUP_CLAUSE = " with backup";
  
  /**
   * Opens a quoted source path. A complete merge is this text, the source path, the source
   * identified-by, INTO_EXISTING_KEYSTORE_CLAUSE, the destination path with its identified-by, and
   * WITH_BACKUP_CLAUSE, which is the order mergeKeystore follows.
   */
  private static final String MERGE_KEYSTORE_CLAUSE = "administer key management merge keystore '";
  
  /**
   * setMasterKey formats this text. It appends " with backup", or " with backup container=all;"
   * when every container must get a key.
   */
  private static final String SET_KEY_CLAUSE =
      "administer key management set key force keystore identified by \"%s\"";
  

  /**
   * createMasterKey extends this with " force keystore" and an identified-by clause.
   * activateMasterKey builds on the use key text below in the same way, with a quoted key ID
   * inserted first.
   */
  private static final String CREATE_KEY_CLAUSE = "administer key management create key";
  

  private static final String USE_KEY_CLAUSE = "administer key management use key";
  
  private static final String FORCE_KEYSTORE_CLAUSE = "force keystore";
  
  private static final String WALLET_TYPE_QUERY = "select wallet_type from v$encryption_wallet";
  
  private static final String WALLET_LOCATION_QUERY = "select wrl_parameter from v$encryption_wallet";
  
  private static final String UNKNOWN = "UNKNOWN";
  
  private static final String OPEN_NO_MASTER_KEY = "OPEN_NO_MASTER_KEY";
  
  private static final String ADMINISTER_KEY_MANAGEMENT = "ADMINISTER KEY MANAGEMENT";
  
  private static final String ALTER_KEYSTORE_PASSWORD = "ALTER KEYSTORE PASSWORD";
  
  private static final String IDENTIFIED_BY = "IDENTIFIED BY";
  
  private static final String SET = "SET";
  
  private static final String WITH_BACKUP = "WITH BACKUP";
  
  private static final String OPEN = "OPEN";
  
  private static final String OPEN_UNKNOWN_MASTER_KEY_STATUS = "OPEN_UNKNOWN_MASTER_KEY_STATUS";
  
  private static final String CLOSED = "CLOSED";
  
  /**
   * getKeyStoreOpenCommand formats this text. Callers add " container=all" for a CDB so the
   * keystore opens in each container.
   */
  private static final String KEYSTORE_OPEN_CLAUSE =
      "administer key management set keystore open identified by \"%s\"";
  
  /**
   * getKeyStoreCloseCommand formats this with the password. Auto-login keystores use the
   * password-free form below instead.
   */
  private static final String KEYSTORE_CLOSE_CLAUSE =
      "administer key management set keystore close identified by \"%s\"";
  
  /**
   * Auto-login keystores are closed without a password. closeAutoLoginWallet sends this text
   * either alone or with " container=all" after it.
   */
  private static final String KEYSTORE_CLOSE_FOR_AUTO_LOGIN_CLAUSE =
      "administer key management set keystore close ";
  
  private static final String ADD_SECRET_CLAUSE = "add secret";
  
  private static final String UPDATE_SECRET_CLAUSE = "update secret";
  
  private static final String DELETE_SECRET_CLAUSE = "delete secret";
  
  private static final String FOR_CLIENT_CLAUSE = "for client";
 
  private static final String HSM_PASSWORD_CLAUSE = "'HSM_PASSWORD'";
 
  private static final String SET_ENCRYPTION_KEY_CLAUSE = "set encryption key";
  
  private static final String USE_ENCRYPTION_KEY_CLAUSE = "use encryption key";
  
  private static final String MIGRATE = "migrate";
  
  private static final String REVERSE_MIGRATE = "reverse migrate";
  
  private static final String USING = "using";
  
  /**
   * Issued in the current container before an isolated PDB gets its own keystore, so the
   * configuration is FILE at that moment.
   */
  private static final String SET_TDE_CONFIGURATION_INIT_PARAM =
      "ALTER SYSTEM SET TDE_CONFIGURATION='KEYSTORE_CONFIGURATION=FILE' scope=both";
  
  private static final String ISOLATED = "ISOLATED";
  
  /**
   * The first %s is the current password and the second the new one. setTDEMasterKeyInPDB fills
   * them with the TDE wallet password and the PDB password.
   */
  private static final String ALTER_KEYSTORE_PWD_SQL =
      "ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY \"%s\" SET \"%s\" WITH BACKUP";

  /**
   * Name of the password-protected keystore file that isTDEWalletConfigured looks for when the
   * wallet lives on ASM.
   */
  public static final String TDE_WALLET_FILE_NAME = "ewallet.p12";
  
  /**
   * Whether this auto-login file is present decides two things: whether SEPS secrets are deleted,
   * and whether isAutologinWallet keeps auto-login use on. createNormalKeystoreFromAutoLogin
   * deletes the file.
   */
  public static final String TDE_AUTOLOGIN_WALLET_FILE_NAME = "cwallet.sso";
  
  /**
   * Subdirectory appended to a wallet root. With a slash separator, root "/u01/wr" gives
   * "/u01/wr/tde".
   */
  public static final String TDE_NAME = "tde";
  
  /**
   * Subdirectory under the wallet root that holds the separate auto-login wallet of client
   * secrets, for example "/u01/wr/tde_seps".
   */
  public static final String TDE_SEPS_STRING = "tde_seps";
  
  /**
   * Uppercase %S makes String.format upper-case the argument, so "system" is queried as 'SYSTEM'.
   * isTablespaceEncrypted formats the same pattern.
   */
  private static final String TABLESPACE_ENCRYPTION_QUERY =
      "select ENCRYPTED from cdb_tablespaces where TABLESPACE_NAME='%S' ";
  
  /**
   * Arguments are the secret, the client name and the wallet path, in that order. Adding a client
   * that already exists fails with ORA-46668, which addOrUpdateClientSecretInSEPSWallet answers
   * with the update form below.
   */
  private static final String ADD_CLIENT_SECRET_IN_SEPS_WALLET =
      "administer key management ADD SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'";
  
  /**
   * Same argument order as the add template. It replaces the secret of an existing client in the
   * tde_seps wallet.
   */
  private static final String UPDATE_CLIENT_SECRET_IN_SEPS_WALLET =
      "administer key management update SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'";
  
  /**
   * Callers count the secret as present only when this query returns exactly one row whose value
   * parses to 1.
   */
  private static final String HSM_PASSWORD_CLIENT_SECRET_QUERY =
      "select count(*) from v$client_secrets where client='HSM_PASSWORD'";
  
  private static final String OKV_PASSWORD_CLIENT_SECRET_QUERY =
      "select count(*) from v$client_secrets where client='OKV_PASSWORD'";
  
  public static final String KMS_TDE_CLI = "/usr/bin/kms-tde-cli";
  
  public static final String ORAMCS_TDE_CLI = "/opt/oracle/oramcs/bin/oramcs-tde-cli";
  
  /**
   * Restricts rows to containers 0 and 1 and to SINGLE or PRIMARY wallet order.
   */
  public static final String ENCRYPTION_WALLET_WRL_TYPE =
      "SELECT WRL_TYPE FROM V$ENCRYPTION_WALLET where (con_id = 0 OR con_id = 1) AND (wallet_order='SINGLE' OR wallet_order='PRIMARY');";
  
  /**
   * Force-open template. getKeyStoreOpenWithForceCommand formats the same text with a trailing
   * space, and validateTDEKeystorePasswordSQL formats the variant without it.
   */
  public static final String AKM_OPEN_WALLET_BY_FORCE =
      "administer key management set keystore open force keystore identified by \"%s\" ";
 
  /**
   * Arguments in order: the export secret, the target path and the keystore password.
   */
  public static final String AKM_EXPORT_ENCRYPTION_KEYS_BY_FORCE =
      "administer key management export encryption keys with secret \"%s\" to '%s' force keystore identified by \"%s\"";
  

  /**
   * Same argument order as the export template. The backup clause is appended, so the import also
   * backs up the keystore.
   */
  public static final String AKM_IMPORT_ENCRYPTION_KEYS_BY_FORCE=
     "administer key management import encryption keys with secret \"%s\" from '%s' force keystore identified by \"%s\""+WITH_BACKUP_CLAUSE+" ";
  
  public static final String KMS_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms/libkms-tde-pkcs11.so";
  
  public static final String KMS_PKCS11_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms";
  
  public static final String PKCS11_LIBRARY_PARENT_PATH = "/opt/oracle/extapi/64/hsm";
  
  public static final String MC_PKCS11_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms_mc";
  
  public static final String AWS_PKCS11_LIB_FILE_NAME = "libkms-mc-aws-tde-shim.so";
  
  public static final String AZURE_PKCS11_LIB_FILE_NAME_ALT = "libkms-mc-maz-tde-shim.so";
  
  public static final String AZURE_PKCS11_LIB_FILE_NAME = "libkms-mc-tde-shim.so";
  
  public static final String GCP_PKCS11_LIB_FILE_NAME = "libkms-mc-gcp-tde-shim.so";
  
  /**
   * Multicloud libraries sit in the kms_mc folder. With a '/' separator this path is
   * /opt/oracle/extapi/64/hsm/kms_mc/libkms-mc-tde-shim.so.
   */
  public static final String AZURE_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AZURE_PKCS11_LIB_FILE_NAME;
  
  /**
   * Second Azure file name. Azure counts as present or configured when either of the two names
   * matches.
   */
  public static final String AZURE_PKCS11_SO_LIBRARY_ALT_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AZURE_PKCS11_LIB_FILE_NAME_ALT;
  
  public static final String GCP_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + GCP_PKCS11_LIB_FILE_NAME;
  
  public static final String AWS_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AWS_PKCS11_LIB_FILE_NAME;
  
  public static final String HSM_PKCS11_LIBRARY_FILE_EXTN = ".so";
  
  /**
   * A folder rather than a file. isOKVLibraryPresent treats it as present when it exists and lists
   * at least one entry.
   */
  public static final String OKV_PKCS11_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/oracle";
  
  private static final String OKV_PASSWORD_CLAUSE="'OKV_PASSWORD'";
  
  private static final String OPEN_FORCE_KEYSTORE_WALLET="administer key management set keystore open force keystore identified by \"%s\"";
  
  /**
   * getTempWalletDirectory builds <oracleBase>/cfgtoollogs/dbca[/<dbUniqueName>]/temp_wallet from
   * this name and the two folder names below.
   */
  public static final String TEMP_WALLET_DIRECTORY_NAME = "temp_wallet";
  
  public static final String DBCA_DIRECTORY_NAME = "dbca";
  
  public static final String CFGTOOLLOGS_DIRECTORY_NAME = "cfgtoollogs";
  
  public static final String CDB_JSON_FILE_NAME = "cdb.json";
  
  /**
   * Folder next to cdb.json that removeCDBJsonBackups deletes recursively.
   */
  public static final String CDB_JSON_BACKUP_DIR_NAME = "backup";
  
  /**
   * Arguments are the client name and the wallet path. This template takes no secret.
   */
  public static final String DELETE_CLIENT_SECRET_FROM_SEPS_WALLET =
      "administer key management DELETE SECRET for client '%s' from  AUTO_LOGIN keystore '%s'";
  
  public static final String HSM_PASSWORD_STRING = "HSM_PASSWORD";
  
  public static final String OKV_PASSWORD_STRING = "OKV_PASSWORD";
  
  /**
   * Value written to tablespace_encryption when no explicit value is requested, and the value
   * compared against what the database already holds.
   */
  public static final String AUTO_ENABLE = "AUTO_ENABLE";
  
  /**
   * Root that isMultiplePKCS11LibrariesPresent scans recursively for .so files.
   */
  public static final String PARENT_HSM_PKCS11_LIBRARY_DIRECTORY_PATH = "/opt/oracle/extapi/64/hsm";
  
  /**
   * mkloc values from x$kcbtek for which getTdeMasterKeyID returns "06" followed by the hex mkid,
   * with no conversion.
   */
  private static final List<String> MKLOC_VALUES_FOR_KMS_OKV_HSM = Arrays.asList(new String[] {"3", "11"});
  
  /**
   * mkloc values for which getTdeMasterKeyID prefixes "01", converts the hex to unpadded base64
   * and pads the result with 'A' to 52 characters.
   */
  private static final List<String> MKLOC_VALUES_FOR_FILE = Arrays.asList(new String[] {"1", "9"});
  
  private static final String HEX_PREFIX_FOR_KMS_OKV_HSM_KEY = "06";
  
  private static final String HEX_PREFIX_FOR_FILE_KEY = "01";
  
  // Logger
  private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());
  
  String walletLocation = "";
  
  // Connection string of the database
  private String connString;
  
  /**
   * Shared instance created on the first getInstance call. Static helpers such as
   * setTablespaceEncryptionInitParamInSPFile reach the instance checks through it.
   */
  private static TransparentDataEncryptionHelper tdeHelper;
  
  /**
   * Private, so instances come only from getInstance.
   */
  private TransparentDataEncryptionHelper()
  {
  }
  
  public static TransparentDataEncryptionHelper getInstance()
  {
    // Created lazily on first use and then returned to every caller.
    if (null == tdeHelper)
    {
      tdeHelper = new TransparentDataEncryptionHelper();
    }
    return tdeHelper;
  }

  /**
   * Runs keystore creation in a fixed order. It resolves and creates the directory and may write
   * cdb.json through the provider CLI. Before 12.2 it points sqlnet.ora at FILE. It creates the
   * keystore, reconnects as SYSDBA and opens it. Before 12.2 it then adds provider secrets and
   * restores the provider type. It sets or merges the master key and adds auto-login keystores. On
   * 12.2 or later it puts provider secrets into the auto-login keystore. Finally it copies an OKV
   * wallet to the other RAC nodes.
   */
  public void createTDEWallet(StepSQLInterface a_engine, Host host) throws SQLFatalErrorException,
      InterruptedException, VariableFormatException, VariableNotFoundException, IOException, StepExecutionException
  {
    logger.log(Level.INFO, "Creating TDE wallet method begin..");
    // With a wallet root the path is root/tde. Otherwise the Host's wallet location is used and a
    // sqlnet.ora entry is written. Either way the directory is created on ASM or on disk before
    // returning.
    String tdeWalletLocation = createWalletLocation(host);
    // True only for a TDE-CLI provider (KMS, AZURE, GOOGLE or AWS) in clone mode with a non-empty
    // source KMS key OCID. It skips cdb.json creation below and forces the master-key branch
    // further down.
    boolean isDBCreationFromKMSEnableTmpl = false;
    StepContext.TDEKeystoreConfigType keyStoreConfigType = host.getTDEKeystoreConfigType();    
    if (isTDECliSupportedKeyStoreProviderConfigType(keyStoreConfigType) && (host.getCurrentMode() == Host.CLONE_DB_CREATION_MODE) 
        && (host.getSourceDBTdeKMSKeyOCID() != null && !host.getSourceDBTdeKMSKeyOCID().isEmpty())) {
      isDBCreationFromKMSEnableTmpl = true;      
    }
    // Covers OKV, KMS, the three multicloud types and EXTERNAL_HSM. FILE, HSM and a null type skip
    // the whole block.
    if (keyStoreConfigType != null && (isKnownKeyStoreProviderConfigType(keyStoreConfigType)
        || (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM))) {
      logger.log(Level.INFO, "Keystore config type:" + keyStoreConfigType.toString());
      if (isTDECliSupportedKeyStoreProviderConfigType(keyStoreConfigType)) {
        // TDEPKCS11Factory is keyed by the common bean enum, so the StepContext value is mapped
        // first. Types without a mapping become FILE.
        TDEKeystoreConfigType tdeKeystoreConfigType =
            getFromHostTdeConfigType(host.getTDEKeystoreConfigType());
        CommonAttributes commonAttr = host.getCommonAttributes();
        // The CLI receives the local instance name on RAC and the SID otherwise.
        String dbSid = host.isOPS() ? commonAttr.getOPSAttributes().getLocalInstanceName() : commonAttr.getSID();
        if (!isDBCreationFromKMSEnableTmpl) {
          createCDBJson(false, null, dbSid, host.getTDEKMSKeyOCID(), host.getKmsTdeCliCustomAuthenticationArgs(),
              tdeKeystoreConfigType);
        }
      }
      // Before 12.2 the keystore is created while sqlnet.ora says FILE. The provider type is
      // written back after the secrets are added further below.
      if(!DBCAHome.getInstance().isVersion122OrHigher() )
      {
        try
        {
          // Duplicate databases pass memory-only scope to updateTdeConfiguration; every other mode
          // passes the default.
          boolean alterSystemScopeMemoryOnly = false;
          if (host.getCurrentMode() == Host.CREATE_DUPLICATE_DATABASE)
          {
            alterSystemScopeMemoryOnly = true;
          }
          logger.log(Level.INFO,"Version 12.1, update FILE in sqlnet.ora");
          updateTdeConfiguration(host, a_engine, StepContext.TDEKeystoreConfigType.FILE,true,alterSystemScopeMemoryOnly);
        }
        catch (NetAPIException e)
        {
          logger.log(Level.INFO,"Failed making entry to sqlnet.ora file:" + e.getMessage());
          // Network and cluster errors are rethrown as InterruptedException carrying only the
          // message, which keeps the method's declared exceptions.
          throw new InterruptedException(e.getMessage());
        }
        catch (ClusterUtilException e)
        {
        logger.log(Level.INFO, "Failed making entry to sqlnet.ora file:" + e.getMessage());
        throw new InterruptedException(e.getMessage());
        }
      }
    }
    
    logger.log(Level.INFO, "Creating TDE wallet: " + tdeWalletLocation);
    
    
    // The keystore password is the Host's TDE wallet password, whatever the provider type.
    createKeyStore(a_engine, host.getTdeWalletPassword(), tdeWalletLocation);
    
    // For OKV keystores, link the created wallet directory under the wallet root
    boolean isCreateCDBSnapshotClone = host.isCreateCDBSnapshotClone();
    // Runs only for a fresh OKV setup with a wallet root; duplicate, snapshot-clone and rename
    // flows skip the link. The wallet root itself, not root/tde, is passed on.
    if (host.getCurrentMode() != Host.CREATE_DUPLICATE_DATABASE && !isCreateCDBSnapshotClone 
	    && host.getCurrentMode() != Host.RENAME_DATABASE && keyStoreConfigType != null 
	    && keyStoreConfigType == StepContext.TDEKeystoreConfigType.OKV
	    && host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
	   createSymlinkForOkvHome(host, host.getTdeWalletRoot());
    }
    
    // Ends the session before reconnecting: a script gets a disconnect; line, and a live engine
    // gets done(). The connect below then logs in as SYSDBA with the stored SYS password.
    if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
    {
      a_engine.executeSql("disconnect;");
    }
    else
    {
      a_engine.done();
    }

    a_engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

    
    // Open the wallet if it is still closed after creating the keystore
    if (isTDEWalletClosed(a_engine))
      openTDEWallet(a_engine, host);
    
    // Runs before 12.2 only, for the same provider types as the first block. Secrets are added
    // while sqlnet.ora still says FILE, then the provider type is restored.
    if (keyStoreConfigType != null && (isKnownKeyStoreProviderConfigType(keyStoreConfigType)
    	|| (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM))
        && !(DBCAHome.getInstance().isVersion122OrHigher()))
    {

      try
      {
        logger.log(Level.INFO,"Version 12.1, update client secret first");

        // For OKV keystores both the OKV and the HSM credentials are added to the keystore
        if (!isTDECliSupportedKeyStoreProviderConfigType(keyStoreConfigType) && keyStoreConfigType != StepContext.TDEKeystoreConfigType.EXTERNAL_HSM)
        {
          logger.log(Level.INFO, "Adding OKV & HSM credentials to wallet for OKV keystore");
          // updateAutologinWalletOnly and forceKeystore are false, so before 12.2 the plain
          // IDENTIFIED BY form is used and the location argument does not enter the statement.
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, false);
          addOKVClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), tdeWalletLocation, false, false);
        }
        else
        {
          logger.log(Level.INFO, "Adding HSM credentials to wallet for KMS/EXTERNAL_HSM keystore");
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, false);
        }
        // The keystore is closed and the session ended before sqlnet.ora changes. A fresh SYSDBA
        // session is opened once the entry is rewritten.
        if (!isTDEWalletClosed(a_engine))
          closeTDEWallet(a_engine, host);
        if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
        {
          a_engine.executeSql("disconnect;");
        }
        else
        {
          a_engine.done();
        }
        
        boolean alterSystemScopeMemoryOnly = false;
        if (host.getCurrentMode() == Host.CREATE_DUPLICATE_DATABASE)
        {
          alterSystemScopeMemoryOnly = true;
        }
        logger.log(Level.INFO,"Version 12.1, update back passed keystoretype in sqlnet.ora");
        // Writes the Host's provider type back into sqlnet.ora, replacing the temporary FILE
        // entry.
        updateTdeConfiguration(host, a_engine,host.getTDEKeystoreConfigType(),true,alterSystemScopeMemoryOnly);

 
        a_engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

      }
      catch (NetAPIException e)
      {
        logger.log(Level.INFO,"Failed making entry to sqlnet.ora file:" + e.getMessage());
        throw new InterruptedException(e.getMessage());
      }
      catch (ClusterUtilException e)
      {
      logger.log(Level.INFO, "Failed making entry to sqlnet.ora file:" + e.getMessage());
      throw new InterruptedException(e.getMessage());
      } 
    }
    
    // Encrypted clone templates merge the source wallet; otherwise the master key is set
    // or, for duplicate databases, the primary wallet is merged.
    if (!((host.getCurrentMode() == Host.CLONE_DB_CREATION_MODE ||
        host.getCurrentMode() == Host.SCRIPT_GEN_MODE ||
        host.getCurrentMode() == Host.RENAME_DATABASE)
        && host.getTemplateManager().getCurrentTemplate().isClone() &&
        host.getDBStorageAtributes()
            .getCloneDatabaseBean()
            .isDatafilesEncrypted()) || isDBCreationFromKMSEnableTmpl)
    {
      // Reached by flows other than an encrypted clone template, or when the database comes from a
      // KMS-enabled template. CREATION_MODE or script mode with a non-clone template sets a new
      // master key. CREATE_DUPLICATE_DATABASE may merge wallets instead. Any other mode, such as a
      // KMS template clone, does nothing in this block.
      if ((host.getCurrentMode() == Host.CREATION_MODE ||
              host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
              && !host.getTemplateManager().getCurrentTemplate().isClone())
      {
        logger.log(Level.INFO, "CUSTOM DB Flow : Invoke SetMasterkey() API");
        setMasterKey(a_engine, host);
      }
      else if (host.getCurrentMode() == Host.CREATE_DUPLICATE_DATABASE && keyStoreConfigType != null)
      {
        // The merge happens for FILE keystores, or for a standby that is not OKV. Other
        // combinations, such as a non-standby OKV or KMS duplicate, get neither a merge nor a new
        // key here.
        boolean isNonOkvStandby = host.isStandByDatabase() &&
                                    keyStoreConfigType != StepContext.TDEKeystoreConfigType.OKV;
        boolean isFileKeystore = keyStoreConfigType == StepContext.TDEKeystoreConfigType.FILE;
        if (isNonOkvStandby || isFileKeystore)
        {
         logger.log(Level.INFO, "DUPLICATE DB Flow: Invoke mergePrimaryWithDuplicateDBWallet API, keystoreType: FILE or NonOKV_standByDatabase is true");
         mergePrimaryWithDuplicateDBWallet(a_engine, host, tdeWalletLocation);
        }
      }
    }
    else
    {
      logger.log(Level.INFO, "Datafiles in the clone template are encrypted");
      logger.log(Level.INFO, "Invoke mergeSourceDBWalletWithCloneDB API");
      // Copies the source database's keys into the new keystore. The source wallet is the
      // template's jar folder or, for snapshot clones, the Host's source location.
      mergeSourceDBWalletWithCloneDB(a_engine, host, tdeWalletLocation);
    }
    // Single instance database with a password wallet: create the auto login keystore
      if ((host.isDBCreationMode() || (host.isModeSet(Host.SCRIPT_GEN_MODE)))
             && host.getDataBaseConfType() == 0
             && host.getTDEWalletLoginType().equals("PASSWORD")
             )
      {
        logger.log(Level.INFO, "SI DB : Not Autol login keystore");
        logger.log(Level.INFO,"Go ahead and create a auto login keystore");
        // Single-instance (configuration type 0) creations with PASSWORD login still get a regular
        // auto-login keystore next to the password keystore.
        createAutoLoginKeystore(a_engine, host.getTdeWalletPassword(), tdeWalletLocation, false);
      }
    logger.log(Level.INFO  ,"CreateTDEWallet Login type");
    // Adds an auto-login or local auto-login keystore when the login type asks for one. A PASSWORD
    // login type adds nothing there.
    createTdeWalletLoginType(a_engine, host, tdeWalletLocation);
    logger.log(Level.INFO  ,"CreateTDEWallet Login type end");
    
    // add OKV client secrets as well for 12.2 and up
    if (keyStoreConfigType != null && (isKnownKeyStoreProviderConfigType(keyStoreConfigType) ||  (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM))
        && (DBCAHome.getInstance().isVersion122OrHigher()))
    {
    
      // From 12.2 on, the secrets go into the auto-login keystore (updateAutologinWalletOnly true)
      // with WITH BACKUP. OKV stores its OKV secret, plus the HSM secret when the home version
      // compares at or below 18.0.
      if ( keyStoreConfigType == StepContext.TDEKeystoreConfigType.OKV  )
      {     
          addOKVClientSecretIntoWallet(a_engine,host.getTdeWalletPassword(), tdeWalletLocation, true, false);
        
        // The HSM client secret is also added for versions up to 18c
        if (Version.parseVersion(DBCAHome.getInstance().getVersion()).compareTo(OracleHome.VERSION_18_0, 1) <= 0)
        {
          logger.log(Level.INFO, "Adding HSM client secret to wallet for OKV keystore for DB versions <= 18c");
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, true);
        }
      }
      else
      {
          // KMS, multicloud and EXTERNAL_HSM keystores store only the HSM password secret.
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, true);
      }
    }
    
    logger.log(Level.INFO,"Done with creating TDE wallet in CDB");
    // Only OKV on RAC with a wallet location that is not retained is copied to the remote nodes. A
    // copy failure becomes a StepExecutionException with a resource message.
    if ((keyStoreConfigType == StepContext.TDEKeystoreConfigType.OKV) && !host.isRetainWalletLocation() && host.isOPS())
    {
      try {
        copyTDEWalletContents(host, tdeWalletLocation);
      } catch (AssistantException e) {
        logger.log(Level.SEVERE, "Could not copy tde wallet contents to remote nodes", e);
        throw new StepExecutionException(Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
            .getString("COPY_TDE_WALLET_CONTENT_ERROR", "Failed to copy contents to remote nodes", new Object[] {}));
      }
    }
    
  }


    /**
     * Runs from 19.6 RU on, and only with a wallet root. It creates root/tde_seps and adds the TDE
     * password under client TDE_WALLET. EXTERNAL_HSM then adds HSM_PASSWORD; OKV, KMS and
     * multicloud types add OKV_PASSWORD; other types get only the TDE secret. Nothing happens for
     * older homes or an empty root.
     */
    public void createTDESEPSWallet(StepContext.TDEKeystoreConfigType keyStoreConfigType, StepSQLInterface engine,
                                    String walletRootPath, String tdeWalletPassword, String tdeHSMPassword) throws AssistantException {

        if (DBCAHome.getInstance().isVersion196RUOrHigher()) {
            if (walletRootPath != null && !walletRootPath.isEmpty()) {
                String tdeSEPSLocation = walletRootPath + File.separator + "tde_seps";

                try {
                    // ASM paths are created inside the disk group, others through FileSystemInfo
                    // with the DBCA home. A failure of either becomes one AssistantException
                    // naming the path.
                    if (ASMUtils.isASMPath(tdeSEPSLocation)) {
                        logger.log(Level.INFO, "Creating tde_seps wallet directory " + tdeSEPSLocation + " on DiskGroup");
                        ASMUtils.getASMUtils().createDirOnDiskGroup(tdeSEPSLocation);
                    } else {
                        logger.log(Level.INFO, "Creating tde_seps wallet directory " + tdeSEPSLocation);
                        FileSystemInfo.getInstance().createDirectories(tdeSEPSLocation, DBCAHome.getInstance().getHome());
                    }

                } catch (AssistantException | SQLFatalErrorException | InterruptedException e) {
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR, new Object[]{tdeSEPSLocation});
                }
                // keyStoreConfigType must be non-null here, because name() is called on it.
                logger.log(Level.INFO, "Keystore config type:" + keyStoreConfigType.name() + ". Creating the TDE SEPS wallet.");

                addOrUpdateTDEPasswordInSEPSWallet(engine, tdeWalletPassword, walletRootPath);
                logger.log(Level.INFO, "Added TDE secret.");

                if (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM) {
                    logger.log(Level.INFO, "Adding HSM secret.");
                    addOrUpdateHSMPasswordInSEPSWallet(engine, tdeHSMPassword, walletRootPath);
                } else if (isKnownKeyStoreProviderConfigType(keyStoreConfigType)) {
                    logger.log(Level.INFO, "Adding OKV secret.");
                    // The OKV secret stored is the TDE wallet password itself.
                    addOrUpdateOKVPasswordInSEPSWallet(engine, tdeWalletPassword, walletRootPath);
                }
            } else {
                logger.log(Level.INFO, "Wallet root is not set. Not creating the TDE SEPS wallet");
            }
        } else {
            logger.log(Level.INFO, "Version is lower than 19.6. Not creating the TDE SEPS wallet");
        }
    }


    public static void addOrUpdateTDEPasswordInSEPSWallet(StepSQLInterface engine, String tdeWalletPassword, String walletRootPath) throws AssistantException {
        // Stored under client TDE_WALLET, matching PASSWORD_WALLET.
        addOrUpdateClientSecretInSEPSWallet(engine, "TDE_WALLET", tdeWalletPassword, walletRootPath);
    }


    public static void addOrUpdateHSMPasswordInSEPSWallet(StepSQLInterface engine, String tdeHSMPassword, String walletRootPath) throws AssistantException {
        addOrUpdateClientSecretInSEPSWallet(engine, "HSM_PASSWORD", tdeHSMPassword, walletRootPath);
    }

    public static void addOrUpdateOKVPasswordInSEPSWallet(StepSQLInterface engine, String okvPassword, String walletRootPath) throws AssistantException {
        addOrUpdateClientSecretInSEPSWallet(engine, "OKV_PASSWORD", okvPassword, walletRootPath);
    }


    /**
     * Tries ADD first. When the failure message contains ORA-46668, the same secret is sent with
     * UPDATE. Any other failure, or a failed update, becomes an AssistantException naming the
     * client and the path.
     */
    private static void addOrUpdateClientSecretInSEPSWallet(StepSQLInterface engine, String client, String clientSecret, String walletRootPath) throws AssistantException {
        // Null when the root is null or empty.
        String tdeSEPSWalletLocation = fetchTDESEPSWalletLocation(walletRootPath);
        try {
            logger.log(Level.INFO, "Adding secret " + client + " to TDE_SEPS wallet");

            engine.executeSql(String.format("administer key management ADD SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'",
                    clientSecret, client, tdeSEPSWalletLocation));


        } catch (SQLFatalErrorException | InterruptedException e) {
            if (e.getMessage() != null && e.getMessage().toString().contains("ORA-46668")) {
                logger.log(Level.INFO, "ORA-46668 detected, secret is already present, we need to update it");
                try {

                    engine.executeSql(String.format("administer key management update SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'",
                            clientSecret, client, tdeSEPSWalletLocation));


                } catch (SQLFatalErrorException | InterruptedException e1) {
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_UPDATE_CLIENT_IN_TDE_SEPS_WALLET_ERR, new Object[]{client, tdeSEPSWalletLocation});
                }
            } else {
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_ADD_CLIENT_IN_TDE_SEPS_WALLET_ERR, new Object[]{client, tdeSEPSWalletLocation});
            }
        }
    }


    /**
     * Example: "/u01/wr" gives "/u01/wr/tde_seps". Null or empty input gives null.
     */
    public static String fetchTDESEPSWalletLocation(String tdeWalletRoot) {
        String tdeSEPSWalletLocation = null;
        if (tdeWalletRoot != null && !tdeWalletRoot.isEmpty()) {
            tdeSEPSWalletLocation = tdeWalletRoot + File.separator + "tde_seps";
        }
        return tdeSEPSWalletLocation;
    }


    public static void deleteHSMPasswordFromSEPSWallet(StepSQLInterface engine, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {
        deleteClientSecretFromSEPSWallet(engine, "HSM_PASSWORD", tdeSEPSWalletLocation);
    }


    public static void deleteOKVPasswordFromSEPSWallet(StepSQLInterface engine, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {
        deleteClientSecretFromSEPSWallet(engine, "OKV_PASSWORD", tdeSEPSWalletLocation);
    }


    private static void deleteClientSecretFromSEPSWallet(StepSQLInterface engine, String client, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {

        // A local File test looks for cwallet.sso in the folder. When the file is absent, only a
        // log line is written and no SQL runs.
        if (new File(tdeSEPSWalletLocation + File.separator + "cwallet.sso").exists()) {
            logger.log(Level.INFO, "Removing client secret for " + client + " from TDE_SEPS wallet");
            engine.executeSql(String.format("administer key management DELETE SECRET for client '%s' from  AUTO_LOGIN keystore '%s'",
                    client, tdeSEPSWalletLocation));
        } else {
            logger.log(Level.INFO, "TDE_SEPS wallet: " + tdeSEPSWalletLocation + File.separator + "cwallet.sso" + " does not exist.");
        }
    }

    /**
     * Creates the wallet folder on every node except the local one, comparing node names without
     * case, then copies the local folder there. With no remote nodes nothing happens.
     */
    public void copyTDEWalletContents(Host host, String tdeWalletLocation) throws AssistantException {


        CommonAttributes comnAttr = host.getCommonAttributes();
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        String[] nodeNames = opsAttr.getNodeNames();
        OsUtilsBaseOPS osUtilsBaseOPS = (OsUtilsBaseOPS) OsUtilsBaseOPS.getOsUtilsOPS();
        List<String> remoteNodeNames = new ArrayList<String>();
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        File file = new File(tdeWalletLocation);
        file.getParent();
        /** get remote nodes **/
        for (String node : nodeNames) {
            if (!node.equalsIgnoreCase(CRSInfo.getInstance().getLocalNode())) {
                remoteNodeNames.add(node);
            }
        }
        if (remoteNodeNames != null && remoteNodeNames.size() > 0) {

            /** create tdewalletlocation dir structure in remote nodes **/
            try {
                // A directory creation failure and a copy failure raise different DBCA error
                // codes.
                fileSystemInfo.createDirectories(tdeWalletLocation, host.isOPS(),
                        host.getOracleHome(), remoteNodeNames, false);
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Exception caused while creating the tdeWalletLocation in remote nodes");
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN, new Object[]{tdeWalletLocation});
            }

            /** copy tde wallet directory from local node to remote nodes **/
            try {
                if (remoteNodeNames != null && remoteNodeNames.size() > 0) {
                    osUtilsBaseOPS.copyDirectory
                            (remoteNodeNames.toArray(new String[0]), tdeWalletLocation);
                }
            } catch (ClusterException e) {
                logger.log(Level.SEVERE, "Exception caused while copying tde wallet contents from local node to remote node");
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_COPY_TDE_WALLET_CONTENT_ERR, new Object[]{});
            }
        }
    }

    /**
     * Creates the folder only when a local File check says it is missing.
     * createTDEWalletLocationDirectory either returns true or throws, so the keystore is created
     * whenever no exception occurs.
     */
    public void createTDEWalletForOKV(StepSQLInterface engine, String tdeWalletLocation, String oracleHome, String tdeWalletPassword) throws
            InterruptedException, SQLFatalErrorException, AssistantException {
        logger.log(Level.INFO, "createTDEWalletForOKV:: method begin..");

        //check tdeWalletLocation
        boolean isWalletDirExists = new File(tdeWalletLocation).exists();
        boolean isWalletDirCreated = false;

        if (!isWalletDirExists) {
            logger.log(Level.INFO, "Creating the wallet directory: " + tdeWalletLocation);

            isWalletDirCreated = createTDEWalletLocationDirectory(tdeWalletLocation, oracleHome);

        }

        if (isWalletDirExists || isWalletDirCreated) {
            logger.log(Level.INFO, "Creating TDE wallet for OKV: " + tdeWalletLocation);
            //create the keystore in the wallet directory
            createKeyStore(engine, tdeWalletPassword, tdeWalletLocation);
            logger.log(Level.INFO, "Done with creating TDE wallet for OKV.");
        }
    }


    public void updateTdeConfiguration(Host host, StepSQLInterface engine, StepContext.TDEKeystoreConfigType tdeKeystoreConfigType, boolean updateSqlEntry) throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {
        updateTdeConfiguration(host, engine, tdeKeystoreConfigType, updateSqlEntry, false);
    }

    /**
     * Node names are read from the OPS attributes even for a single instance; createSqlNetEntry
     * looks at them only on RAC.
     */
    public void updateTdeConfiguration(Host host, StepSQLInterface engine, StepContext.TDEKeystoreConfigType tdeKeystoreConfigType, boolean updateSqlEntry, boolean scopeMemmory) throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {

        //call method with multi node arrays
        updateTdeConfiguration(host.getTdeWalletLocation(), engine, tdeKeystoreConfigType, updateSqlEntry, scopeMemmory, host.isOPS(), host.getOracleHome(), host.getCommonAttributes().getOPSAttributes().getNodeNames());
    }

    /**
     * Maps the requested type to the TDE_CONFIGURATION string. OKV, KMS and multicloud become OKV
     * from 12.2 on and HSM before; HSM and EXTERNAL_HSM keep their names; FILE, null and others
     * become FILE. It then either edits sqlnet.ora or runs ALTER SYSTEM with SCOPE=memory or
     * SCOPE=BOTH on all instances. Example: KMS on 19c with memory scope off issues
     * TDE_CONFIGURATION="KEYSTORE_CONFIGURATION=OKV" SCOPE=BOTH SID='*'.
     */
    public void updateTdeConfiguration(String tdeWalletLocation, StepSQLInterface engine,
                                       StepContext.TDEKeystoreConfigType tdeKeystoreConfigType, boolean updateSqlEntry,
                                       boolean scopeMemmory, boolean isRAC, String oracleHome, String[] nodeNames)
            throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {

        logger.log(Level.INFO, "updateTdeConfiguration method begin..");

        String tdeKeyConfigType = "";
        if (isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
            if (DBCAHome.getInstance().isVersion122OrHigher()) {
                tdeKeyConfigType = StepContext.TDEKeystoreConfigType.OKV.toString();
            } else {
                tdeKeyConfigType = StepContext.TDEKeystoreConfigType.HSM.toString();
            }
        } else if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.HSM) {
            tdeKeyConfigType = StepContext.TDEKeystoreConfigType.HSM.toString();
        } else if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM) {
            tdeKeyConfigType = StepContext.TDEKeystoreConfigType.EXTERNAL_HSM.toString();
        } else {
            tdeKeyConfigType = StepContext.TDEKeystoreConfigType.FILE.toString();
        }

        //either update the sqlnet.ora entry or set the tde_configuration parameter
        if (updateSqlEntry) {
            logger.log(Level.INFO, "updateTdeConfiguration: Update SQLNet.ora entry ");
            // The sqlnet.ora helpers receive the unmapped enum rather than the mapped string.
            createSqlNetEntry(isRAC, oracleHome, nodeNames, tdeKeystoreConfigType, tdeWalletLocation);
        } else {

            if (scopeMemmory) {
                engine.executeSql("ALTER SYSTEM SET TDE_CONFIGURATION=\"KEYSTORE_CONFIGURATION=" + tdeKeyConfigType + "\" SCOPE=memory SID='*'");

            } else {
                engine.executeSql("ALTER SYSTEM SET TDE_CONFIGURATION=\"KEYSTORE_CONFIGURATION=" + tdeKeyConfigType + "\" SCOPE=BOTH SID='*'");

            }
            logger.log(Level.INFO, "updateTdeConfiguration: setting " + tdeKeyConfigType + " to tde_configuration param");
        }

    }

    private void addHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, String walletLocation, boolean updateAutologinWalletOnly) throws SQLFatalErrorException, InterruptedException {
        addHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, walletLocation, updateAutologinWalletOnly, false);
    }

    /**
     * Builds one of three forms. Auto-login only adds TO AUTO_LOGIN KEYSTORE '<location>'. Before
     * 12.2 without force, the form uses IDENTIFIED BY. Otherwise it uses FORCE KEYSTORE IDENTIFIED
     * BY. All three add WITH BACKUP. The location is read only in the first form, so the
     * add-or-update callers pass null with updateAutologinWalletOnly false.
     */
    private void addHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, String walletLocation, boolean updateAutologinWalletOnly, boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "addHSMClientSecretIntoWallet method begin..");
        //check if we need to update keystore or autologin wallet
        if (updateAutologinWalletOnly) {

            logger.log(Level.INFO, "addHSMClientSecretIntoWallet:: update autologin wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeHSMPassword + "' for client 'HSM_PASSWORD' TO AUTO_LOGIN KEYSTORE '" + walletLocation + "' WITH BACKUP");
        } else if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
            logger.log(Level.INFO, "addHSMClientSecretIntoWallet:: version 121 or lower -- update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeHSMPassword + "' for client 'HSM_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
            logger.log(Level.INFO, "addHSMClientSecretIntoWallet:: update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeHSMPassword + "' for client 'HSM_PASSWORD' force keystore IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");

        }
    }

    /**
     * Same three forms as the HSM variant, except that both the secret and the keystore password
     * are the TDE wallet password.
     */
    private void addOKVClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, String walletLocation, boolean updateAutologinWalletOnly, boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "addOKVClientSecretIntoWallet method begin..");
        //check if we need to update keystore or autologin wallet
        if (updateAutologinWalletOnly) {

            logger.log(Level.INFO, "addOKVClientSecretIntoWallet:: update autologin wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeWalletPassword + "' for client 'OKV_PASSWORD' TO AUTO_LOGIN KEYSTORE '" + walletLocation + "' WITH BACKUP");
        } else if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
            logger.log(Level.INFO, "addOKVClientSecretIntoWallet:: version 121 or lower -- update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeWalletPassword + "' for client 'OKV_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
            logger.log(Level.INFO, "addOKVClientSecretIntoWallet:: update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT add secret '" + tdeWalletPassword + "' for client 'OKV_PASSWORD' force keystore IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");

        }
    }



    private void updateHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.FINEST, "updateHSMClientSecretIntoWallet method begin..");

        updateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore, true);
    }


    /**
     * Updates the HSM_PASSWORD secret with the same version and force rules as adding. When
     * isUseAutologinWallet is set, it then rebuilds the auto-login keystore from the updated
     * password keystore.
     */
    private void updateHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, boolean forceKeystore,
                                                 boolean isUseAutologinWallet) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.FINEST, "updateHSMClientSecretIntoWallet overloaded method begin..");
        if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
            logger.log(Level.INFO, "updateHSMClientSecretIntoWallet:: version 121 or lower -- update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT update secret '" + tdeHSMPassword + "' for client 'HSM_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
            logger.log(Level.INFO, "updateHSMClientSecretIntoWallet:: update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT update secret '" + tdeHSMPassword + "' for client 'HSM_PASSWORD' force keystore IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        }


        if (isUseAutologinWallet) {
            //create autologin wallet, in case it's needed
            logger.log(Level.INFO, "Creating autologin wallet since isUseAutologinWallet is set to true");
            // The location comes from the first wrl_parameter row. The old auto-login file is
            // renamed with "cwallet.sso_bkp_" and the session timestamp. A failed rename is only
            // logged, and the new auto-login keystore is still created.
            String walletLocation = this.getWalletLocation(engine);
            FileSystemInfo.getInstance();
            File file = new File(walletLocation + "cwallet.sso");
            String sessionTimeStamp = ((AssistantConfigDriver) (Object) SetupDriver.getInstance()).getSessionTimeStamp();
            File filebkp = new File(walletLocation + "cwallet.sso_bkp_" + sessionTimeStamp);
            boolean success = file.renameTo(filebkp);

            if (!success) {
                logger.log(Level.INFO, "failed to take backup of the auto login keystore file");
            } else {
                logger.log(Level.INFO, "Took backup of the auto login keystore file");
            }

            //create Auto Login Keystore
            this.createAutoLoginKeystore(engine, tdeWalletPassword, walletLocation, false);

        }

    }


    /**
     * Same version and force rules as updateHSMClientSecretIntoWallet, with the TDE wallet
     * password as both secret and keystore password. No auto-login rebuild follows.
     */
    private void updateOKVClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, boolean forceKeystore) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "updateOKVClientSecretIntoWallet method begin..");
        if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
            logger.log(Level.INFO, "updateOKVClientSecretIntoWallet:: version 121 or lower -- update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT update secret '" + tdeWalletPassword + "' for client 'OKV_PASSWORD' IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        } else {
            logger.log(Level.INFO, "updateOKVClientSecretIntoWallet:: update p12 wallet");
            engine.executeSql("ADMINISTER KEY MANAGEMENT update secret '" + tdeWalletPassword + "' for client 'OKV_PASSWORD' force keystore IDENTIFIED BY \"" + tdeWalletPassword + "\" WITH BACKUP");
        }
    }

  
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
      // The secret counts as present only when the query returns exactly one row equal to 1. A
      // null result, no rows or 0 only logs and issues no delete.
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='HSM_PASSWORD'");
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        if (!DBCAHome.getInstance().isVersion122OrHigher() && !forceKeystore) {
          logger.log(Level.INFO, "deleteHSMClientSecretFromWallet:: version 121 or lower -- delete HSM_PASSWORD entry");
          // Before 12.2 without force, the plain IDENTIFIED BY form is used. From 12.2 on, or when
          // force is requested, FORCE KEYSTORE is added.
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
      // Same presence rule and statement forms as the HSM delete, for client OKV_PASSWORD.
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='OKV_PASSWORD'");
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
    // Defaults isUseAutologinWallet to true, so updating an existing secret also rebuilds the
    // auto-login keystore.
    addOrUpdateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore, true);
  }
  
  public void addOrUpdateHSMClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword,
      String tdeHSMPassword, boolean forceKeystore, boolean isUseAutologinWallet) throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.FINEST, "addOrUpdateHSMClientSecretIntoWallet overloaded method begin..");
    {
      // Exactly one row equal to 1 means update; anything else means add. The add goes against the
      // password keystore with no location.
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='HSM_PASSWORD'");
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        logger.log(Level.INFO, "HSM password entry exists. Updating the entry");
        updateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore ,isUseAutologinWallet);
      } else {
        // entry does not exist
        logger.log(Level.INFO, "HSM password entry does not exist. Adding the entry");
        addHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, null, false, forceKeystore);
      }
    }
  }

  public void addOrUpdateOKVClientSecretIntoWallet(StepSQLInterface engine, String tdeWalletPassword, boolean forceKeystore)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "addOrUpdateOKVClientSecretIntoWallet method begin..");
      // Same add-or-update choice for OKV_PASSWORD, without any auto-login rebuild.
      String[] clientEntry = engine.executeQuery("select count(*) from v$client_secrets where client='OKV_PASSWORD'");
      if (clientEntry != null && clientEntry.length == 1 && Integer.parseInt(clientEntry[0]) == 1) {
        // entry exist
        logger.log(Level.INFO, "OKV password entry exists. Updating the entry");
        updateOKVClientSecretIntoWallet(engine, tdeWalletPassword, forceKeystore);
      } else {
        // entry does not exist
        logger.log(Level.INFO, "OKV password entry does not exist. Adding the entry");
        addOKVClientSecretIntoWallet(engine, tdeWalletPassword, null, false, forceKeystore);
      }
  }

  public void migrateKeystore(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword, String masterKeyID) throws SQLFatalErrorException, InterruptedException {
    // With a master key ID, USE ENCRYPTION KEY runs on that ID: the HSM password identifies the
    // keystore, the wallet password follows MIGRATE USING, and no backup clause is added. Without
    // an ID a new key is set and WITH BACKUP is added.
    if (masterKeyID != null && !masterKeyID.isEmpty()) {
      logger.log(Level.INFO, "Migrating keystore using administer key management use key");
      engine.executeSql(
          "ADMINISTER KEY MANAGEMENT use encryption key '" + masterKeyID + "' IDENTIFIED BY \""+tdeHSMPassword+"\" migrate using \"" + tdeWalletPassword + "\"");
    } else {
      logger.log(Level.INFO, "Migrating keystore using administer key management set encryption key");
      engine.executeSql(
          "ADMINISTER KEY MANAGEMENT set encryption key IDENTIFIED BY \""+tdeHSMPassword+"\" migrate using \""+tdeWalletPassword+"\" WITH BACKUP");
    }
  }
  
  public void reverseMigrateKeystore(StepSQLInterface engine, String tdeWalletPassword, String tdeHSMPassword) throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "reverseMigrateKeystore method begin..");
    logger.log(Level.INFO, "Reverse migrate of keystore using administer key management");
    // Reverses migrateKeystore: the wallet password identifies the target, and the HSM password
    // follows REVERSE MIGRATE USING.
    engine.executeSql(
        "ADMINISTER KEY MANAGEMENT set encryption key IDENTIFIED BY \""+tdeWalletPassword+"\" reverse migrate using \""+tdeHSMPassword+"\" WITH BACKUP");
  }

  public void engineReconnect(StepSQLInterface engine,  Host host) throws SQLFatalErrorException, InterruptedException, IOException {
    logger.log(Level.INFO, "engineReconnect method begin..");
    // Same disconnect-or-done then SYSDBA connect sequence that createTDEWallet uses inline.
    // configureHSMKeystore calls it after each sqlnet.ora edit.
    if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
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
  
  public void configureHSMKeystore(StepSQLInterface engine, Host host, boolean isDuplicateDBFlow) throws SQLFatalErrorException, InterruptedException, IOException {
      logger.log(Level.INFO, "configureOKVorHSM method begin..");
      // Converts an existing file keystore to the provider type in steps. It switches the
      // configuration to FILE, reconnects if sqlnet.ora changed, closes auto-login and opens with
      // the wallet password. It then adds provider secrets, switches to the provider type and
      // reconnects again. Finally it closes and reopens the keystore.
      boolean alterSystemScopeMemoryOnly = isDuplicateDBFlow;
      boolean updateSqlEntry = true;
      String tdeWalletLocation="";
      // With a wallet root, TDE_CONFIGURATION is set by ALTER SYSTEM instead of editing
      // sqlnet.ora, and the location is root/tde. Otherwise sqlnet.ora is edited and the Host's
      // location is used.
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
          // A reconnect follows a sqlnet.ora edit; the ALTER SYSTEM path skips it.
          engineReconnect(engine, host);
        }
        // close the autologin wallet
        logger.log(Level.INFO, "configureHSMKeystore:: close autologin wallet");
        // Closes the auto-login keystore on all containers of a CDB before the password keystore
        // is opened.
        closeAutoLoginWallet(engine, host);
        // open the wallet(file based not auto login)
        logger.log(Level.INFO, "configureHSMKeystore:: open wallet ");
        // Opened with the TDE wallet password, not the provider password, because the
        // configuration is FILE at this point.
        openTDEWallet(engine, host.getTdeWalletPassword(), host.isCDB(), host.getCurrentMode() == Host.SCRIPT_GEN_MODE);
        // now make entry to HSM or OKV password in wallet
        if (!isTDECliSupportedKeyStoreProviderConfigType(host.getTDEKeystoreConfigType())
            && host.getTDEKeystoreConfigType() != StepContext.TDEKeystoreConfigType.EXTERNAL_HSM) {
          // Only OKV adds secrets in this branch; FILE and HSM reach it and add none. OKV gets its
          // OKV secret and, for releases up to 18.0, the HSM secret too.
          if (host.getTDEKeystoreConfigType() == StepContext.TDEKeystoreConfigType.OKV) {
            addOKVClientSecretIntoWallet(engine, host.getTdeWalletPassword(), tdeWalletLocation, false, false);
            
            if (Version.parseVersion(DBCAHome.getInstance().getVersion()).compareTo(OracleHome.VERSION_18_0, 1) <= 0) {
              logger.log(Level.INFO, "Adding HSM client secret to wallet for OKV keystore for DB versions <= 18c");
              addHSMClientSecretIntoWallet(engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation,
                  false);
            }
          }
        } else {
          // KMS, multicloud and EXTERNAL_HSM keystores store the HSM password secret.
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
        // Close and reopen both use getKeystorePasswordBasedOnConfigType, so a non-empty HSM
        // password now stands in for the wallet password. The close also honours the Host's login
        // type.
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
    // Looks up the provider's TDEPKCS11Factory, which supplies the CLI path and the arguments that
    // set the primary key OCID. With no factory, the CLI path and the argument list stay empty.
    String tde_cli = "";
    List<String> cmdList = new ArrayList<>();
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
    // Custom authentication arguments are appended as one element to the caller's list, so that
    // list is changed.
    if (tdeCliCustomAuthenticationArgs != null && !tdeCliCustomAuthenticationArgs.isEmpty()) {
      cmdList.add(tdeCliCustomAuthenticationArgs);
    }
    String[] cmdArr = cmdList.toArray(new String[cmdList.size()]);
    logger.log(Level.INFO, "executing :" + tde_cli);
    String[] env = null;
    boolean returnStatus = false;
    // With a RAC node name, the CLI runs on that node through ClusterUtils. Otherwise it runs
    // locally with the CLI path placed first: "/usr/bin/kms-tde-cli" with arguments ["a","b"] runs
    // ["/usr/bin/kms-tde-cli","a","b"]. Errors become InterruptedException, and the returned flag
    // is the runner's status.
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
    // The source identified-by clause is added only when a source password exists; otherwise the
    // source keystore is named without one.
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
      // The path is built from the template jar folder with variables replaced, the jar name cut
      // at its first dot, and "tde". Example: folder "/t/" and jar "gold.dfb" give "/t/gold/tde".
      // The folder and the name are joined without a separator.
      jarFileName = getJarFileNameWithoutExtn(host);
      sourceTDEWalletLocation = host.getCommonAttributes()
                .replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation())
                + jarFileName + File.separator + "tde";
    }
    // Only the destination path passes through replaceVariables. Both passwords are double-quoted,
    // and the destination keystore is backed up.
    engine.executeSql("administer key management merge keystore '" + sourceTDEWalletLocation + "'"
        + identifiedClausewithPwd + " into existing keystore '"
        + host.getCommonAttributes().replaceVariables(tdeWalletLocation)
        + String.format("' identified by \"%s\"", host.getTdeWalletPassword())
        + " with backup");
  }
  
  private boolean mergePrimaryWithDuplicateDBWallet(StepSQLInterface engine, Host host, String tdeWalletLocation)
      throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
    logger.log(Level.INFO, "mergePrimaryWithDuplicateDBWallet API begin");
    // If duplicate wallet location provided by the user and it is same as primary db wallet location, update the keystore password 
    String sourceTdeWalletLocation = host.getSourceTdeWalletLocation();
    // When the duplicate points at the primary's own wallet path, no merge runs. Only the keystore
    // password changes, from the source password to the new one.
    if (sourceTdeWalletLocation != null && !sourceTdeWalletLocation.isEmpty() && tdeWalletLocation != null
        && !tdeWalletLocation.isEmpty() && FileSystemInfo.getInstance().isPathSame(sourceTdeWalletLocation, tdeWalletLocation)) {
      logger.log(Level.INFO, "Primary and Duplicate wallet locations are same, update keystore");
      updateKeyStorePassword(engine, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
      return true;
    }

    String oracleBase = DBCAHome.getInstance().getOracleBase();
    String dbName = host.getCommonAttributes().getDBName();
    // Example: Oracle base "/u01/app/oracle" and name "orcl" give
    // "/u01/app/oracle/admin/orcl/temp_wallet_loc/tde".
    String tdeWalletCopyPath = getTDETempWalletLocation(oracleBase, dbName) + File.separator + "tde";
    if (null != sourceTdeWalletLocation && !ASMUtils.isASMPath(sourceTdeWalletLocation)) {
        logger.log(Level.INFO, "Import TDE wallet from source DB if the source DB has tde wallet or primary DB Wallet is given by user");
        // For a disk source, the wallet at the temporary path is merged into the new wallet, so a
        // copy of the source must already be there.
        executeMergeCommand(engine, host, tdeWalletLocation, tdeWalletCopyPath, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
    } else if (null != sourceTdeWalletLocation && ASMUtils.isASMPath(sourceTdeWalletLocation)) {
        logger.log(Level.INFO, "In case of primary DB is in ASM, create new keystore locally and merging it with primary DB wallet");
        //First merge locally DB wallet with primary DB wallet on ASM
        createKeyStore(engine, host.getSourceTdeWalletPassword(), tdeWalletCopyPath);
        // For an ASM source, a local keystore is created at the temporary path with the source
        // password and receives the ASM wallet. It is then merged into the new wallet under the
        // new password.
        executeMergeCommand(engine, host, tdeWalletCopyPath, sourceTdeWalletLocation, host.getSourceTdeWalletPassword(), host.getSourceTdeWalletPassword());
        //Merging the locally created tde wallet with duplicate DB wallet
        logger.log(Level.INFO, "In case of primary DB is in ASM, Merging the locally created tde wallet with duplicate DB wallet");
        executeMergeCommand(engine, host, tdeWalletLocation, tdeWalletCopyPath, host.getSourceTdeWalletPassword(), host.getTdeWalletPassword());
    }
    // Returns true on every path, including a null source location where nothing is merged.
    return true;
  }
  
  private void updateKeyStorePassword(StepSQLInterface engine, String sourceTdeWalletPassword, String tdeWalletPassword)
      throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "updateKeyStorePassword API begin");
    engine.executeSql("ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY \"" + sourceTdeWalletPassword
        + "\" SET \"" + tdeWalletPassword + "\" WITH BACKUP");
  }
  
  private void executeMergeCommand(StepSQLInterface engine, Host host, String destinationTDELocation, String sourceTDELocation, String sourceTdePwd, String destinstaionTdePwd )
      throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
        logger.log(Level.INFO, "executeMergeCommand API begin");
        // The destination passes through replaceVariables and the source does not. Both keystores
        // are named with their passwords, and the destination is backed up.
        engine.executeSql("administer key management merge keystore '" + sourceTDELocation
           + String.format("' identified by \"%s\"", sourceTdePwd)
           + " into existing keystore '"
           + host.getCommonAttributes().replaceVariables(destinationTDELocation)
           + String.format("' identified by \"%s\"", destinstaionTdePwd)
           + " with backup");
     }
  
   public String createWalletLocation(Host host) throws SQLFatalErrorException, InterruptedException {
     logger.log(Level.INFO, "createWalletLocation API begin");
     String tdeWalletLocation = "";
     try {
       // Mirrors removeWallet. A wallet root gives root/tde with no sqlnet.ora change. Otherwise
       // the Host location is used and sqlnet.ora receives the provider type and location.
       if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
         logger.log(Level.INFO, "reading wallet location from wallet_root param");
         tdeWalletLocation = host.getTdeWalletRoot() + File.separator + "tde";
       } else {
         logger.log(Level.INFO, "reading wallet location from getTdeWalletLocation()");
         tdeWalletLocation = host.getTdeWalletLocation();
         createSqlNetEntry(host, host.getTDEKeystoreConfigType(), tdeWalletLocation);
       }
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
       // Directory errors also land here under the same sqlnet.ora log text, and leave as
       // InterruptedException carrying the message.
       throw new InterruptedException(e.getMessage());
     }
   }

  /*
   * Manages Transparent Data Encryption wallets: their locations, directories,
   * sqlnet entries, keystores, master keys and tablespace encryption.
   */

    /**
     * Creates and returns TDE Wallet Location
     * @param parentDir
     * @return String
     */
    public static String generateTDEWalletLocation(String parentDir)
    {
        logger.log(Level.INFO,"generateTDEWalletLocation API begin");
        String tdeWalletLocation="";
        // Returns "" for a null or empty parent. Example: "/u01/wr" gives "/u01/wr/tde".
        if(parentDir!=null && !parentDir.isEmpty())
        {
            tdeWalletLocation=parentDir+File.separator+"tde";
        }
        return tdeWalletLocation;
    }

    /**
     * Creates directory for TDE Wallet Location
     * @param tdeWalletLocation
     * @param oracleHome
     * @return boolean
     * @throws AssistantException
     */
    public boolean createTDEWalletLocationDirectory(String tdeWalletLocation, String oracleHome) throws AssistantException {
        logger.log(Level.INFO, "createTDEWalletLocationDirectory API begin");
        try {
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation + " on ASM DiskGroup");
                ASMUtils.getASMUtils().createDirOnDiskGroup(tdeWalletLocation);
            } else {
                logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation + " on file system.");
                FileSystemInfo.getInstance().createDirectories(tdeWalletLocation, oracleHome);
            }
            // Never returns false: success gives true, and any failure throws with the location.
            return true;
        } catch (SQLFatalErrorException | InterruptedException | AssistantException e) {
            logger.log(Level.WARNING, "Failed to create the wallet location directory: " + tdeWalletLocation);
            throw new AssistantException(e,DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN, new Object[]{tdeWalletLocation});
        }
    }

    /**
     * Removes and returns TDE Wallet Location
     * 
     * @param host         backend Host instance
     * @return String
     * @throws InterruptedException
     * @throws SQLFatalErrorException
     */
    public String removeWallet(Host host) throws InterruptedException, SQLFatalErrorException {
        logger.log(Level.INFO, "removeWalletLocation API begin");
        String tdeWalletLocation = "";

        try {
            // Only the non-root case touches sqlnet.ora, and its returned status is logged rather
            // than acted on.
            if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
                logger.log(Level.INFO, "reading wallet location from wallet_root param");
                tdeWalletLocation = host.getTdeWalletRoot() + File.separator + "tde";
            } else {
                logger.log(Level.INFO, "reading wallet location from getTdeWalletLocation()");
                tdeWalletLocation = host.getTdeWalletLocation();
                boolean updateStatus = deleteWalletLocationEntryFromSQLNetFile(host);
                logger.log(Level.INFO, "Status of the wallet location removal from SQLNET:" + updateStatus);
            }
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                logger.log(Level.INFO, "remove  wallet location directory " + tdeWalletLocation + " on DiskGroup");
                // An ASM drop needs the disk group name, which is taken from the path itself.
                ASMUtils.getASMUtils().dropDirOnDiskGroup(ASMUtils.extractDiskGroupName(tdeWalletLocation),
                        tdeWalletLocation);
            } else {
                logger.log(Level.INFO, "remove wallet location directory " + tdeWalletLocation);
                FileSystemInfo.getInstance().deleteDir(tdeWalletLocation);
            }
        } catch (NetAPIException | AssistantException | ClusterUtilException e) {
            logger.log(Level.INFO, "Failed remove entry from sqlnet.ora file:" + e.getMessage());
            throw new InterruptedException(e.getMessage());
        } catch (Exception e) {
            logger.log(Level.INFO, "Failed remove " + tdeWalletLocation + " Location:" + e.getMessage());
            // Any other failure during removal is also rethrown as InterruptedException with its
            // message.
            throw new InterruptedException(e.getMessage());
        }

        return tdeWalletLocation;
    }

    /**
     * Removes directory for TDE Wallet Location
     * @param tdeWalletLocation
     * @return boolean
     * @throws AssistantException
     */
    public boolean removeTDEWalletLocationDirectory(String tdeWalletLocation) throws AssistantException {
        logger.log(Level.INFO, "removeTDEWalletLocationDirectory API begin");
        try {
            // Missing folders are skipped, so a second removal of the same path still returns
            // true.
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                ASMUtils asmUtils = ASMUtils.getASMUtils();
                if (asmUtils.isDirOrFileExistInDiskGroup(tdeWalletLocation)) {
                    logger.log(Level.INFO, "removing the wallet location directory " + tdeWalletLocation + " on ASM DiskGroup");
                    asmUtils.dropDirOnDiskGroup(ASMUtils.extractDiskGroupName(tdeWalletLocation), tdeWalletLocation);
                }
            } else {
                FileSystemInfo fileSystemInfoInstance = FileSystemInfo.getInstance();
                if (fileSystemInfoInstance.isDirPresent(tdeWalletLocation)) {
                    logger.log(Level.INFO, "removing wallet location directory " + tdeWalletLocation + " on file system.");
                    fileSystemInfoInstance.deleteDir(tdeWalletLocation);
                }
            }
            return true;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to delete " + tdeWalletLocation + " location. Error message: " + e.getMessage());
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_REMOVE_TDE_WALLET_LOCATION_DIRECTORY_WARN, new Object[]{tdeWalletLocation});
        }
    }

    /**
     * Creates SQLNet file with the TDE Wallet details.
     *
     * @param host            Host object
     * @param tdeKeystoreConfigType
     * @param tdeWalletLocation
     * @throws NetAPIException
     * @throws ClusterUtilException
     * @throws InterruptedException
     */
    public void createSqlNetEntry(Host host,StepContext.TDEKeystoreConfigType tdeKeystoreConfigType, String tdeWalletLocation) throws NetAPIException, ClusterUtilException, InterruptedException {

        createSqlNetEntry(host.isOPS(),
                host.getOracleHome(),
                host.getCommonAttributes().getOPSAttributes().getNodeNames(),
                tdeKeystoreConfigType,
                tdeWalletLocation);

    }

    /**
     * Creates SQLNet file and add TDE Wallet details
     *
     * @param isRAC
     * @param oracleHome
     * @param nodeNames
     * @param tdeKeystoreConfigType
     * @param tdeWalletLocation
     * @throws NetAPIException
     * @throws ClusterUtilException
     * @throws InterruptedException
     */
    public void createSqlNetEntry(boolean isRAC,
                                  String oracleHome,
                                  String[] nodeNames,
                                  StepContext.TDEKeystoreConfigType tdeKeystoreConfigType,
                                  String tdeWalletLocation) throws NetAPIException, ClusterUtilException, InterruptedException
    {
        logger.log(Level.INFO,"createSqlNetEntry API begin");
            if (isRAC) {
                // RAC needs both the home and the node list. NetworkUtilsOPS is told whether the
                // home is shared across those nodes.
                if (null == oracleHome || null == nodeNames) {
                    throw new InterruptedException("Oracle Home or the node list is null while creating sql net tde wallet location entry");
                }
                NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(nodeNames, oracleHome, ClusterUtils.isShared(oracleHome, nodeNames));
                netUtilsOPS.addTdeWalletLocation(tdeKeystoreConfigType,tdeWalletLocation);
            } else {
                // A single instance uses the DBCA home, not the oracleHome argument, and ignores
                // the node list.
                NetworkUtils netUtils = new NetworkUtils(DBCAHome.getInstance().getHome());
                netUtils.addTDEWalletLocation(tdeKeystoreConfigType, tdeWalletLocation);
            }
        logger.log(Level.INFO,"Done with updating sqlnet.ora file for encryption wallet location");
    }

    /**
     * delete wallet location entry from sqlnet file
     *
     * @param host backend Host instance
     * @return status of the removal
     * @throws NetAPIException
     * @throws ClusterUtilException
     * @throws InterruptedException
     */
    public boolean deleteWalletLocationEntryFromSQLNetFile(Host host) throws NetAPIException, ClusterUtilException, InterruptedException {
        CommonAttributes comnAttr = host.getCommonAttributes();
        logger.log(Level.INFO, "deleteWalletLocationEntryFromSQLNetFile API begin");
        boolean deleteStatus = false;

        // Same RAC or single-instance split as createSqlNetEntry. The returned flag is whatever
        // the network helper reports.
        if (host.isOPS()) {
            CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
            String[] nodeNames = opsAttr.getNodeNames();
            String oracleHome = comnAttr.getOracleHome();
            if (null == oracleHome || null == nodeNames) {
                throw new InterruptedException("Oracle Home or the node list is null while creating sql net tde wallet location entry");
            }
            NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(nodeNames, oracleHome,
                    ClusterUtils.isShared(oracleHome, nodeNames));
            deleteStatus = netUtilsOPS.deleteSQLNetEntry();
        } else {
            NetworkUtils netUtils = new NetworkUtils(DBCAHome.getInstance().getHome());
            deleteStatus = netUtils.deleteSqlNetEntry();
        }
        logger.log(Level.INFO, "deleteWalletLocationEntryFromSQLNetFile end:: status of the walletEntry removal from SQLNet Ora file" + deleteStatus);
        return deleteStatus;
    }

    private String getJarFileNameWithoutExtn(Host host) {
        String jarFileName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
        // Cuts at the first dot: "a.b.dfb" gives "a". A name without a dot is returned unchanged.
        if (jarFileName.contains(".")) {
            jarFileName = jarFileName.split("\\.")[0];
        }
        return jarFileName;
    }

    public void createTDEWalletOnTemplateGen(StepSQLInterface engine, Host host)
                 throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
        // The source is the wallet root itself when one is set, with no tde suffix; otherwise it
        // is the Host location.
        String tdeWalletPath = null != host.getTdeWalletRoot() && !host.getTdeWalletRoot().isEmpty() ?
                                    host.getTdeWalletRoot() : host.getTdeWalletLocation();
        logger.log(Level.INFO, "Creating TDE wallet: " + tdeWalletPath);
        String jarFileName = getJarFileNameWithoutExtn(host);
        // The new keystore goes into <jar folder>/<jar name>/tde inside the template and is
        // created with the current wallet password.
        String destTdeLocation = host.getCommonAttributes().replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation())
                                 + jarFileName + File.separator + "tde";
        createKeyStore(engine, host.getTdeWalletPassword(), destTdeLocation);

        // Keys are merged from the live wallet only when the template's datafiles are encrypted.
        // Both sides use the same password.
        if (null != host.getDBStorageAtributes().getCloneDatabaseBean() &&
                host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
            executeMergeCommand(engine, host, destTdeLocation, tdeWalletPath, host.getTdeWalletPassword(), host.getTdeWalletPassword());
        }

        // An auto-login copy is added when the template manager asks for the wallet to be backed
        // up that way.
        if (host.getTemplateManager().isBackupTDEWalletAsAutoLogin()) {
            createAutoLoginKeystore(engine, host.getTdeWalletPassword(), destTdeLocation, false);
        }
        logger.log(Level.INFO, "Done with creating TDE wallet on template generation");
    }

    public void createAutoLoginKeystore(StepSQLInterface engine, String tdeWalletPwd, String destTdeLocation, boolean isLocalAutoLogin)
            throws SQLFatalErrorException, InterruptedException {
        // The flag adds the word local. Example: "create local auto_login keystore from keystore
        // '/w' identified by \"pw\"". With the flag off the text reads "create  auto_login ..."
        // with an empty word.
        String local = "";
        if(isLocalAutoLogin){
            local = "local";
        }
        createAutoLoginKeyStore(engine, tdeWalletPwd, destTdeLocation, local);
    }

    public void createAutoLoginKeyStore(StepSQLInterface engine, String tdeWalletPwd, String destTdeLocation, String local)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createAutoLoginKeyStore method begin..");
        engine.executeSql("administer key management create " + local + " auto_login keystore from keystore '" +   destTdeLocation +
                             String.format("' identified by \"%s\"", tdeWalletPwd));
    }

    public void createKeyStore(StepSQLInterface engine, String tdeWalletPassword, String tdeWalletLocation)
               throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createKeyStore method begin..");
        // Example: location "/w/tde" and password pw give administer key management create
        // keystore '/w/tde' identified by "pw".
        engine.executeSql("administer key management create keystore '" + tdeWalletLocation +
                          String.format("' identified by \"%s\"", tdeWalletPassword));
    }

    public void mergeKeystore(StepSQLInterface engine,
                              String sourceTDELocation,
                              String sourceTdePwd,
                              String destinationTdeWalletLocation,
                              String destinationTdeWalletPassword)
               throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "mergeKeystore method begin..");
        // Both paths are used exactly as given, and the destination keystore is backed up.
        engine.executeSql("administer key management merge keystore '" + sourceTDELocation + String.format("' identified by \"%s\"", sourceTdePwd) +
                            " into existing keystore '" + destinationTdeWalletLocation +
                              String.format("' identified by \"%s\"", destinationTdeWalletPassword) + " with backup");
        logger.log(Level.INFO, "mergeKeystore method end. " + destinationTdeWalletLocation);
        logger.log(Level.INFO, "mergeKeystore method end. " + sourceTDELocation);
    }

    public void mergeKeystore(StepSQLInterface engine,
                              String sourceTDELocation,
                              String sourceTdePwd,
                              String destinationTdeWalletLocation)
            throws SQLFatalErrorException, InterruptedException {
        // Source and destination share one password.
        mergeKeystore(engine, sourceTDELocation, sourceTdePwd, destinationTdeWalletLocation, sourceTdePwd);
    }

    public void createTdeWalletLoginType(StepSQLInterface engine, Host host, String tdeWalletLocation)
                throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createTdeWalletLoginType method begin..");
        // The comparison is exact and case-sensitive. "AUTO_LOGIN" adds a regular auto-login
        // keystore and "LOCAL_AUTO_LOGIN" a local one; any other value adds nothing.
        if (host.getTDEWalletLoginType().equals("AUTO_LOGIN")) {
            logger.log(Level.INFO, "Wallet is auto login type");
            createAutoLoginKeystore(engine, host.getTdeWalletPassword(), tdeWalletLocation, false);
        }
        else if (host.getTDEWalletLoginType().equals("LOCAL_AUTO_LOGIN")) {
            logger.log(Level.INFO, "Wallet is local auto login type");
            createAutoLoginKeystore(engine, host.getTdeWalletPassword(), tdeWalletLocation, true);
        }
    }

    /**
     * Updates the master key with backup.
     *
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void setMasterKey(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {

        // The password is chosen by getKeystorePasswordBasedOnConfigType, and the key is set only
        // for the current container.
        setMasterKey(engine,
                     getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),host.getTDEHSMPassword(),
                                                          host.getTDEKeystoreConfigType()),
                     false);

    }

    /**
     * Updates the master key with backup.
     *
     * @param engine
     * @param tdeKeystorePassword
     * @param allContainers
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void setMasterKey(StepSQLInterface engine, String tdeKeystorePassword, boolean allContainers)
                                                        throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"setMasterKey:: method begin");
        if(allContainers) {
            logger.log(Level.INFO,"Set master key with backup on all the containers");
            // The whole-CDB form ends with container=all and a semicolon; the other form ends with
            // WITH BACKUP.
            engine.executeSql(String.format("administer key management set key force keystore identified by \"%s\"", tdeKeystorePassword) + " with backup container=all;");
        }else {
            logger.log(Level.INFO,"Set master key with backup");
            engine.executeSql(String.format("administer key management set key force keystore identified by \"%s\"", tdeKeystorePassword) + " with backup");
        }
    }


    public void createMasterKey(StepSQLInterface engine, String pdbName, Host host, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"createMasterKey:: method begin");
        // Always true, so the create key statement always carries FORCE KEYSTORE.
        boolean isAutoLoginKeystore = true;

        String tdeKeystorePassword = getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
                host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());

        // host.alterSessionToPDB moves the session into the PDB. The end of the method returns it
        // to cdb$root, not to whatever container was current before.
        if(alterSessionToPDB) {
            // alter session set container=PDB
            host.alterSessionToPDB(engine, pdbName);
        }

        logger.log(Level.INFO,"createTDEMasterKeyInPDB:: flag skipTDESetKeyOperation value:" + host.isSkipTDESetKeyOperation());
        // With the skip flag set, no key is created, but the container switches still happen.
        if (!host.isSkipTDESetKeyOperation()) {
            logger.log(Level.INFO, "Create master key in PDB in primary database");
            String createKeyStoreSQL = "administer key management create key";
            if (isAutoLoginKeystore) {
                logger.log(Level.INFO, "Autologin keystore, adding 'force keystore' clause");
                createKeyStoreSQL = createKeyStoreSQL + " force keystore";
            }
            // Example: administer key management create key force keystore IDENTIFIED BY "pw"
            // with backup.
            createKeyStoreSQL = createKeyStoreSQL + " IDENTIFIED BY \"" + tdeKeystorePassword + "\"  with backup";
            engine.executeSql(createKeyStoreSQL);
        }

        if(alterSessionToPDB) {
            // alter session set container=cdb$root
            engine.executeSql("alter session set container=cdb$root");
        }
    }

    /**
     * use key with given masterKeyID and tdeKeystorePassword. If isAutoLoginKeystore is true, use 'force keystore' clause
     * @param engine
     * @param masterKeyID
     * @param tdeKeystorePassword
     * @param isAutoLoginKeystore
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void activateMasterKey(StepSQLInterface engine, String masterKeyID, String tdeKeystorePassword, boolean isAutoLoginKeystore) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"activateMasterKey:: method begin");
        String useKeyStoreSQL = "administer key management use key";

        // Example: key 'ABC' with isAutoLoginKeystore true gives administer key management use key
        // 'ABC' force keystore IDENTIFIED BY "pw"  with backup.
        useKeyStoreSQL = useKeyStoreSQL + " '" + masterKeyID + "'";

        if (isAutoLoginKeystore) {
            logger.log(Level.INFO, "Autologin keystore, adding 'force keystore' clause");
            useKeyStoreSQL = useKeyStoreSQL + " force keystore";
        }

        useKeyStoreSQL = useKeyStoreSQL + " IDENTIFIED BY \"" + tdeKeystorePassword + "\"  with backup";
        engine.executeSql(useKeyStoreSQL);
    }

    public void activateMasterKeyInPDB(StepSQLInterface engine, String masterKeyID, Host host, boolean isAutoLoginKeystore, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        // The password is chosen by config type before delegating.
        String tdeKeystorePassword = getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
                host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());

        activateMasterKeyInPDB(engine, masterKeyID, tdeKeystorePassword, isAutoLoginKeystore, pdbName, alterSessionToPDB);
    }

    public void activateMasterKeyInPDB(StepSQLInterface engine, String masterKeyID, String tdeKeystorePassword, boolean isAutoLoginKeystore, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"activateMasterKeyInPDB:: method begin");

        if(alterSessionToPDB) {
            // The PDB name is placed in double quotes, so it is matched case-sensitively. The
            // session returns to cdb$root afterwards.
            engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdbName + "\"");
        }

        activateMasterKey(engine, masterKeyID, tdeKeystorePassword, isAutoLoginKeystore);

        if(alterSessionToPDB) {
            // alter session set container=cdb$root
            engine.executeSql("alter session set container=cdb$root");
        }

    }

    /**
     * Encrypts user tablespaces online.
     *
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void encryptUserTablespacesOnline(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"encryptUserTablespacesOnline:: method begin");

        // Each row names the database's default permanent tablespace. Every row is encrypted
        // online without checking its current state.
        String[] userTablespaces = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");
        for (String userTablespace : userTablespaces) {
            logger.log(Level.INFO, "Encrypting the user tablespace: " + userTablespace);
            logger.log(Level.INFO, "ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
        }
        // mode 2 is the script generation mode
        if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
            // In script mode a PL/SQL block is also emitted, wrapped in _oracle_script TRUE and
            // FALSE. When the script runs, the block encrypts each default permanent tablespace
            // only if dba_tablespaces still says ENCRYPTED='NO'.
            logger.log(Level.INFO, "Generate scripts to Encrypt the user tablespace for script Gen mode ");
            StringBuffer usertbsEncScript = new StringBuffer();
            usertbsEncScript.append("DECLARE \n");
            usertbsEncScript.append("encrypted_status VARCHAR(30); \n");
            usertbsEncScript.append("tbsp_cnt number; \n");
            usertbsEncScript.append("BEGIN \n");
            usertbsEncScript.append("SELECT count(PROPERTY_VALUE) into tbsp_cnt FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE' ; \n");
            usertbsEncScript.append("IF tbsp_cnt != 0 THEN \n");
            usertbsEncScript.append("FOR item IN (SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE') \n");
            usertbsEncScript.append("LOOP \n");
            usertbsEncScript.append("SELECT encrypted into encrypted_status FROM dba_tablespaces where tablespace_name=item.PROPERTY_VALUE; \n");
            usertbsEncScript.append("IF encrypted_status='NO' THEN \n");
            // enquote_name with false quotes the name as stored, without upper-casing it.
            usertbsEncScript.append("execute immediate 'ALTER TABLESPACE ' || sys.dbms_assert.enquote_name(item.PROPERTY_VALUE,false) || ' ENCRYPTION ONLINE ENCRYPT'; \n");
            usertbsEncScript.append("END IF; \n");
            usertbsEncScript.append("END LOOP;\n");
            usertbsEncScript.append("END IF; \n");
            usertbsEncScript.append("END;\n");
            usertbsEncScript.append("/ \n");
            engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
            engine.executeSql(usertbsEncScript.toString());
            engine.executeSql("alter session set \"_oracle_script\"=FALSE;");
        }
    }

    public boolean isTableSpcaceEncrypted(StepSQLInterface engine, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        boolean tbspEncrypted = false;
        logger.log(Level.INFO, "isTableSpcaceEncrypted method begin:  ");
        // Reads dba_tablespaces with the name as given, so the name must match the stored case.
        // YES in any case means encrypted.
        String[] encrypted = engine.executeQuery("SELECT encrypted FROM dba_tablespaces where tablespace_name='" + tablespaceName + "';");
        if ((null != encrypted) && (encrypted.length > 0) && encrypted[0].equalsIgnoreCase("YES")) {
            tbspEncrypted = true;
        }
        logger.log(Level.INFO, "isTableSpcaceEncrypted: tablespaceName:" + tablespaceName + " tbspEncrypted" + tbspEncrypted);
        return tbspEncrypted;
    }
    public void enableNewEncryptedTablespaceCreation(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "enableNewEncryptedTablespaceCreation method begin:  ");
        // encrypt_new_tablespaces changes only on homes that support it (12.2 up to before the
        // 19.16 RU) and that lack tablespace_encryption support. Memory scope leaves the spfile
        // untouched.
        if (isTdeInitParamSupported() && !isTablespaceEncryptionInitParamSupported()) {
            engine.executeSql("alter system set encrypt_new_tablespaces=always scope=memory");
        }
    }

    public void disableNewEncryptedTablespaceCreation(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "disableNewEncryptedTablespaceCreation method begin:  ");
        // Returns the parameter to ddl in memory under the same release conditions as enabling it.
        if (isTdeInitParamSupported() && !isTablespaceEncryptionInitParamSupported()) {
            engine.executeSql("alter system set encrypt_new_tablespaces=ddl scope=memory");
        }
    }

    /**
     * Encrypts the tablespace online. When checkAndEncrypt is set, the tablespace is encrypted only if it is not
     * encrypted yet.
     *
     * @param engine
     *            from SqlEngine.java which has DB connection
     * @param tablespaceName
     *            tablespace name
     * @param checkAndEncrypt
     *            whether to check the current encryption state first
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */

    public void encryptTablespaceOnline(StepSQLInterface engine, String tablespaceName, boolean checkAndEncrypt) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO, "encryptTablespace method begin: checkAndEncrypt " + checkAndEncrypt);
        // With checkAndEncrypt set, an already encrypted tablespace is left alone. Without it,
        // ONLINE ENCRYPT is always issued.
        if (checkAndEncrypt) {
            if (!isTableSpcaceEncrypted(engine, tablespaceName)) {
                logger.log(Level.INFO, "Encrypting the tablespace: " + tablespaceName);
                encryptTablespaceOnline(engine, tablespaceName);
            }
        } else {
            encryptTablespaceOnline(engine, tablespaceName);
        }

    }

    public void encryptTablespaceOffline(StepSQLInterface engine, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "encryptTablespaceOffline method begin:");
        logger.log(Level.INFO, "Encrypting tablespace: " + tablespaceName);
        DBCAHome.getInstance();
        logger.log(Level.INFO, "ALTER TABLESPACE " + tablespaceName + " OFFLINE NORMAL;");
        // Runs offline, encrypt, then online, in that order. If the encrypt fails, the exception
        // skips the ONLINE step and the tablespace stays offline.
        engine.executeSql("ALTER TABLESPACE " + tablespaceName + " OFFLINE NORMAL;");
        logger.log(Level.INFO, "ALTER TABLESPACE " + tablespaceName + " ENCRYPTION OFFLINE ENCRYPT;");
        engine.executeSql("ALTER TABLESPACE " + tablespaceName + " ENCRYPTION OFFLINE ENCRYPT;");
        logger.log(Level.INFO, "ALTER TABLESPACE " + tablespaceName + " ONLINE;");
        engine.executeSql("ALTER TABLESPACE " + tablespaceName + " ONLINE;");

    }

    public void encryptTablespaceOnline(StepSQLInterface engine, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "encryptTablespaceOnline method begin:");
        logger.log(Level.INFO, "Encrypting tablespace: " + tablespaceName);
        logger.log(Level.INFO, "ALTER TABLESPACE " + tablespaceName + " ENCRYPTION ONLINE ENCRYPT;");
        engine.executeSql("ALTER TABLESPACE " + tablespaceName + " ENCRYPTION ONLINE ENCRYPT;");

    }

    /**
     * Encrypt USER Tablespace
     *
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void encryptUserTablespacesOffline(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "encryptUserTablespacesOffline:: method begin");

        // Every default permanent tablespace goes through the same offline, encrypt, online
        // sequence, with no check of its current state.
        String[] userTablespaces = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");

        for (String userTablespace : userTablespaces) {
            logger.log(Level.INFO, "Encrypting the user tablespace offline: " + userTablespace);
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " OFFLINE NORMAL;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ENCRYPTION OFFLINE ENCRYPT;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ONLINE;");
        }
    }

    public void encryptTablespace(StepSQLInterface engine, Host host, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "encryptTablespace:: method begin");

        DBCAHome dbcaHome = DBCAHome.getInstance();

        // Nothing happens below 12.2 or when compatible is below 12.2.0. A null host skips the
        // compatible check.
        if (dbcaHome.isVersion122OrHigher() && ((host == null) || host.isCompatibleParam1220OrHigher())) {
            logger.log(Level.INFO, "Version 122010 or higher");
            // Example: a home without an EE license below 18 encrypts offline. An EE home, or any
            // home from 18 on, encrypts online, and only if the tablespace is not yet encrypted.
            if (!dbcaHome.hasEELicense() && !dbcaHome.isVersion18OrHigher()) {
                logger.info("SE Home and version equal or less than 122010 Encrypt Tablespace offline");
                encryptTablespaceOffline(engine, tablespaceName);
            } else {
                logger.info("EE edition: Encrypt Tablespace online  ");
                // encrypt only if the tablespace is not encrypted yet
                encryptTablespaceOnline(engine, tablespaceName, true);
            }

        } else {
            logger.log(Level.INFO, "Version 121020 or lower");
        }
    }

    /**
     * This method is used to set TDE master key in pdb.
     *
     * @param engine
     * @param pdbName
     * @param host
     * @param alterSessionToPDB
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */

    public void setTDEMasterKeyInPDB(StepSQLInterface engine, String pdbName, Host host, boolean alterSessionToPDB) throws SQLFatalErrorException,
            InterruptedException {
        logger.log(Level.INFO, "setTDEMasterKeyInPDB: method begin..");
        // Matches "ISOLATED" exactly. An isolated PDB first switches TDE_CONFIGURATION to FILE in
        // the current container.
        boolean isolatedPDB = (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
                host.getTdeWalletMode().equals("ISOLATED")) ? true : false;
        if (isolatedPDB) {
            String sqlStmt = "ALTER SYSTEM SET TDE_CONFIGURATION='KEYSTORE_CONFIGURATION=FILE' scope=both";
            engine.executeSql(sqlStmt);
            PluggableDatabaseBean pluggableDatabaseBean = host.getDBStorageAtributes().getPluggableDatabaseBean();
            // PDB create type 1 creates the PDB's own keystore with the PDB password inside the
            // PDB. The helper then returns the session to cdb$root.
            if (null != pluggableDatabaseBean && pluggableDatabaseBean.getCreatePDBType() == 1) {
                sqlStmt = String.format("administer key management create keystore identified by \"%s\"", host.getPdbTDEPassword());
                alterSessionToPDBAndExecuteSql(engine, sqlStmt, pdbName, alterSessionToPDB);
            }
        }
        if (alterSessionToPDB) {
            // The session enters the PDB again for the master key step and goes back to cdb$root
            // afterwards.
            host.alterSessionToPDB(engine, pdbName);
        }
        logger.log(Level.INFO, "setTDEMasterKeyInPDB:: flag skipTDESetKeyOperation value:" + host.isSkipTDESetKeyOperation());
        if (!host.isSkipTDESetKeyOperation()) {
            logger.log(Level.INFO, "Setting master key in PDB");
            setMasterKey(engine, host);
        }

        if (alterSessionToPDB) {
            engine.executeSql("alter session set container=cdb$root");
        }

        if (isolatedPDB) {
            PluggableDatabaseBean pluggableDatabaseBean = host.getDBStorageAtributes().getPluggableDatabaseBean();
            // For create type 6 in isolated mode, the PDB keystore password changes from the TDE
            // wallet password to the PDB password once the key step is done.
            if (null != pluggableDatabaseBean && pluggableDatabaseBean.getCreatePDBType() == 6) {
                String sqlStmt = String.format("ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY \"%s\" SET \"%s\" WITH BACKUP",
                        host.getTdeWalletPassword(), host.getPdbTDEPassword());
                alterSessionToPDBAndExecuteSql(engine, sqlStmt, pdbName, alterSessionToPDB);
            }
        }

    }

    /**
     * Rekeys the given tablespace online.
     *
     * @param engine
     * @param tablespace
     *            Tablespace Bean
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void rekeyUserTablespaceAlgorithm(StepSQLInterface engine, StorageTablespaceBean tablespace, Host host) throws SQLFatalErrorException,
            InterruptedException {
        logger.log(Level.INFO, "rekeyUserTablespaceAlgorithm method begin..");
        logger.log(Level.INFO, "ALTER TABLESPACE " + tablespace.getTablespaceName() + " ENCRYPTION ONLINE REKEY;");
        // Only the tablespace name from the bean is used, and the tablespace is rekeyed online.
        engine.executeSql("ALTER TABLESPACE " + tablespace.getTablespaceName() + " ENCRYPTION ONLINE REKEY;");
    }

    /**
     * This method executes SQLs to open tde wallet, get keystorePassword from host or  script engine mode
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void openTDEWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException{
        // The two calls differ only in the script flag. The password is chosen by config type.
        if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) { //Script generation mode
            openTDEWallet(engine, TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(), host.getTDEHSMPassword(),
                    host.getTDEKeystoreConfigType()), host.isCDB(), true);
        } else {
            openTDEWallet(engine, TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(), host.getTDEHSMPassword(),
                    host.getTDEKeystoreConfigType()), host.isCDB(), false);
        }
    }

    /**
     * This method executes SQL for opening Tde Wallet.
     * In script generation mode it emits a PL/SQL block that opens the wallet only while its status is CLOSED,
     * otherwise it runs the open command directly. For a CDB the wallet is opened on all containers.
     *
     * @param engine - sql engine {Script mode or actual behavior mode}
     * @param tdeKeystorePassword - keystore password
     * @param isCDB - Is this is CDB container or not
     * @param scriptGenMode - workflow context gen mode {Script generation or actual behavior}
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void openTDEWallet(StepSQLInterface engine, String tdeKeystorePassword, boolean isCDB, boolean scriptGenMode) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "openTDEWallet():: method begin..");
        // A null engine or a null password does nothing.
        if (null != engine && null != tdeKeystorePassword) {
            String keyStoreOpenCommand = getKeyStoreOpenCommand(tdeKeystorePassword);
            // container=all opens the keystore in every container of a CDB.
            if (isCDB) {//If Container database
                keyStoreOpenCommand = keyStoreOpenCommand + " container=all";
            }
            // In script mode, a PL/SQL block wrapped in _oracle_script TRUE and FALSE walks the
            // V$ENCRYPTION_WALLET rows. It runs the open when it finds CLOSED and stops at OPEN.
            // Otherwise the open statement runs at once.
            if(scriptGenMode){
                logger.log(Level.INFO, "openTDEWallet():: Generate SQL to check wallet status and open the wallet");
                StringBuffer walletStatusScript = new StringBuffer();
                walletStatusScript.append("DECLARE \n");
                walletStatusScript.append("wallet_status_mode VARCHAR(30); \n");
                walletStatusScript.append("CURSOR cursor_objtype IS (SELECT STATUS into wallet_status_mode FROM V$ENCRYPTION_WALLET); \n");
                walletStatusScript.append("BEGIN \n");
                walletStatusScript.append("OPEN cursor_objtype ; \n");
                walletStatusScript.append("LOOP \n");
                walletStatusScript.append("BEGIN \n");
                walletStatusScript.append("EXIT WHEN cursor_objtype%NOTFOUND; \n");
                walletStatusScript.append("FETCH cursor_objtype INTO wallet_status_mode; \n");
                walletStatusScript.append("IF wallet_status_mode = 'CLOSED' THEN \n");
                // The open statement is embedded in a single-quoted execute immediate string.
                walletStatusScript.append("execute immediate '"+keyStoreOpenCommand+"'; \n");
                walletStatusScript.append("ELSE \n");
                walletStatusScript.append("IF wallet_status_mode='OPEN' THEN \n");
                walletStatusScript.append("EXIT; \n");
                walletStatusScript.append("END IF; \n");
                walletStatusScript.append("END IF; \n");
                walletStatusScript.append("END; \n");
                walletStatusScript.append("END LOOP; \n");
                walletStatusScript.append("CLOSE cursor_objtype; \n");
                walletStatusScript.append("END; \n");
                walletStatusScript.append("/ \n");
                engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
                engine.executeSql(walletStatusScript.toString());
                engine.executeSql("alter session set \"_oracle_script\"=FALSE;");
            } else {
                logger.log(Level.INFO, "openTDEWallet()::execute Open TDE wallet command");
                engine.executeSql(keyStoreOpenCommand); // execute open wallet
            }
        }
    }

    /**
     * Return keystore open admin command.
     *
     * @param tdeKeystorePassword
     * @return
     */
    private String getKeyStoreOpenCommand(String tdeKeystorePassword) {
        return String.format("administer key management set keystore open identified by \"%s\"", tdeKeystorePassword);
    }

    /**
     * Return keystore CLOSE admin command.
     *
     * @param tdeKeystorePassword
     * @return
     */
    private String getKeyStoreCloseCommand(String tdeKeystorePassword) {
        return String.format("administer key management set keystore close identified by \"%s\"", tdeKeystorePassword);
    }

    public void closeTDEWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "closeTDEWallet():: method begin..");
        // Defaults to closing across all containers.
        closeTDEWallet(engine, host, true);
    }

    /**
     * This method overload is invoked with boolean runOnAllContainers which is passed to closeAutoLoginWallet method.
     * runOnAllContainers is true for ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY <password> CONTAINER=ALL
     *
     * @param engine
     * @param host
     * @param runOnAllContainers
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void closeTDEWallet(StepSQLInterface engine, Host host, boolean runOnAllContainers) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "closeTDEWallet():: method begin..");
        // The Host's login type decides how the close is done, and the password is chosen by
        // config type.
        closeTDEWallet(engine, host.getTDEWalletLoginType(),
                TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(), host.getTDEHSMPassword(),
                host.getTDEKeystoreConfigType()), host.isCDB(), runOnAllContainers);
    }

    /**
     * Closes the TDE wallet. An auto login wallet is closed through closeAutoLoginWallet, any other wallet with the
     * keystore password, on all containers of a CDB when runOnAllContainers is set.

     * @param engine
     * @param walletType
     * @param tdeKeystorePassword
     * @param isCDB
     * @param runOnAllContainers
     *
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void closeTDEWallet(StepSQLInterface engine, String walletType, String tdeKeystorePassword, boolean isCDB, boolean runOnAllContainers) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "closeTDEWallet():: method begin..");
        // A case-insensitive AUTO_LOGIN closes without a password. Other types need a non-null
        // engine and password; otherwise nothing happens.
        if ("AUTO_LOGIN".equalsIgnoreCase(walletType)) {//Auto login wallet type
            closeAutoLoginWallet(engine, isCDB, runOnAllContainers);
        } else if (null != engine && null != tdeKeystorePassword) {
            // container=all is used only for a CDB when runOnAllContainers is set; otherwise only
            // the connected container is closed.
            if (isCDB && runOnAllContainers) {//If Container database
                logger.log(Level.INFO, "Closing TDE Wallet on all the containers");
                engine.executeSql(getKeyStoreCloseCommand(tdeKeystorePassword) + " container=all"); // execute close wallet
            } else { //If not auto login wallet, it should execute on the connected container
                logger.log(Level.INFO, "Closing TDE Wallet on the connected container");
                engine.executeSql(getKeyStoreCloseCommand(tdeKeystorePassword)); // execute close wallet
            }
        }
    }

    public boolean isTDEWalletConfigured(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletConfigured():: method begin");

        // The query runs before the script check, so it is still issued in script mode; a
        // SQLScript engine then always reports configured.
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET where (con_id = 0 OR con_id = 1);");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletConfigured():: Script gen mode: return always true");
            return true; // to enable TDE in script generation mode
        }
        String tdeConfiguration[] = engine.executeQuery("select value from v$parameter where name='tde_configuration' and isdefault='FALSE'");

        // The root wallet status must be CLOSED, OPEN or OPEN_UNKNOWN_MASTER_KEY_STATUS. After
        // that, any of these counts as configured: an explicit tde_configuration, an ewallet.p12
        // on ASM, a .p12 file in the folder, an encrypted tablespace, or any master key.
        if (TransparentDataEncryptionHelper.isTDEWalletOpenClosed(eWalletStatus)) {
            if (null != tdeConfiguration && tdeConfiguration.length > 0) { // if tde config set return true
                return true;
            } else {
                String tdeWalletLocation = getWalletLocation(engine);
                if (ASMUtils.isASMPath(tdeWalletLocation)) {
                    // On ASM the p12 lookup's answer is returned directly, without the tablespace
                    // and key checks.
                    return ASMUtils.getASMUtils().isDirOrFileExistInDiskGroup(tdeWalletLocation + "/ewallet.p12");
                } else {
                    List<String> files = FileSystemInfo.getFilesWithExtension(tdeWalletLocation, "p12");
                    if (null != files && !files.isEmpty()) {
                        return true;
                    }
                }
                String[] resultQuery = engine.executeQuery("SELECT ENCRYPTEDTS FROM V$ENCRYPTED_TABLESPACES;");
                String[] keyIDsOutput = engine.executeQuery("select KEY_ID from V$ENCRYPTION_KEYS");
                // Only the first ENCRYPTEDTS row is tested, while any KEY_ID row counts.
                if ((resultQuery != null && resultQuery.length > 0 && resultQuery[0].equalsIgnoreCase("YES")) || (keyIDsOutput != null && keyIDsOutput.length > 0)) {
                    logger.log(Level.INFO,
                            "At least one tablespace is encrypted in database or at least one tde master key present in DB. tde enabled");
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isTDEWalletOpenClosed(String[] eWalletStatus) {
        if (null != eWalletStatus && eWalletStatus.length > 0) {
            for (String status : eWalletStatus) {
                // True if any row holds one of the three statuses, ignoring case. Rows such as
                // OPEN_NO_MASTER_KEY on their own give false.
                if ((status != null) && !status.isEmpty() && (status.equalsIgnoreCase("CLOSED") || status.equalsIgnoreCase("OPEN") || status.equalsIgnoreCase("OPEN_UNKNOWN_MASTER_KEY_STATUS"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTDEWalletClosed(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletClosed():: method begin..");
        // Only the first row is checked. Script engines always report closed, so createTDEWallet
        // always writes the open into scripts.
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletClosed():: Script gen mode: return always true");
            return true;// to enable TDE wallet open functionality in script mode
        }
        if ((null != eWalletStatus) && (eWalletStatus.length > 0) && eWalletStatus[0].equalsIgnoreCase("CLOSED")) {
            logger.log(Level.INFO, "TDE wallet status:" + eWalletStatus[0]);
            return true;
        }

        return false;
    }

    public boolean isTDEWalletHasNoMasterKey(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletHasNoMasterKey() method begin..");
        // Same first-row rule, for OPEN_NO_MASTER_KEY. Script engines always report true, so
        // master key creation is always scripted.
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletHasNoMasterKey():: Script gen mode: return always true");
            return true;// to enable TDE master key creation functionality in script mode
        }

        if ((null != eWalletStatus) && (eWalletStatus.length > 0) && eWalletStatus[0].equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
            logger.log(Level.INFO, "TDE wallet status:" + eWalletStatus[0]);
            return true;
        }
        return false;
    }


    public boolean isTDEWalletHasNoMasterKeyInPDB(StepSQLInterface engine, Host host, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletHasNoMasterKeyInPDB() method begin..");
        // Switches into the PDB, checks, and returns to cdb$root rather than to the prior
        // container.
        if (alterSessionToPDB) {
            host.alterSessionToPDB(engine, pdbName);
        }
        boolean noMasterKey = isTDEWalletHasNoMasterKey(engine);
        if (alterSessionToPDB) {
            engine.executeSql("alter session set container=cdb$root");
        }
        return noMasterKey;
    }

    public boolean isTDEWalletClosedInPDB(StepSQLInterface engine, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException,
            InterruptedException {
        logger.log(Level.INFO, "isTDEWalletClosedInPDB method begin:");
        if (alterSessionToPDB) {
            engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdbName + "\"");
        }
        // The query runs inside the PDB, and the session is back in cdb$root before the result is
        // examined.
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
        if (alterSessionToPDB) {
            engine.executeSql("alter session set container=cdb$root");
        }

        if ((null != eWalletStatus) && (eWalletStatus.length > 0) && eWalletStatus[0].equalsIgnoreCase("CLOSED")) {
            logger.log(Level.INFO, "TDE wallet status:" + eWalletStatus[0]);
            return true;
        }
        return false;
    }

    public boolean isTDEWalletOpenInPDB(StepSQLInterface engine, Host host,String pdbName, boolean alterContainer,
            String tdeKeyStoreConfigType) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletOpenInPDB method begin:");
        if (alterContainer) {
            host.alterSessionToPDB(engine, pdbName);
        }
        // Same switch-in, check, return-to-root pattern. The config type passes through to
        // isTDEWalletOpen.
        boolean status = isTDEWalletOpen(engine, tdeKeyStoreConfigType);
        if (alterContainer) {
            engine.executeSql("alter session set container=cdb$root");
        }
        return status;
    }

    public boolean isTDEWalletOpen(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletOpen: method begin..");
        return isTDEWalletOpen(engine, null);
    }

    public boolean isTDEWalletOpen(StepSQLInterface engine, String tdeKeyStoreConfigType) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletOpen: API begin..");
        // A missing type is looked up through WalletUtil. A failed lookup returns false, which
        // callers treat as not open.
        if (tdeKeyStoreConfigType == null || tdeKeyStoreConfigType.isEmpty()) { //If passed parameter is not correct
            logger.log(Level.INFO, "isTDEWalletOpen: tdeConfigType value is null");
            try {
                tdeKeyStoreConfigType = TransparentDataEncryptionHelper.getTDEKeystoreConfigType(engine, DBCAHome.getInstance().getHome());
            } catch (NetAPIException | SQLFatalErrorException | InterruptedException e) {
                return false;
            }
        }
        return WalletUtil.isEncryptionWalletOpen(engine, tdeKeyStoreConfigType);
    }



  /**
   * Retrieve TDE external wallet type
   * @param engine
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public String getWalletType(StepSQLInterface engine) throws SQLFatalErrorException,
    InterruptedException
  {

    logger.log(Level.INFO, "getWalletType: method begin..");
    String walletType[] = null;
    walletType =
      engine.executeQuery("select wallet_type from v$encryption_wallet");
    // Reads the first row only. UNKNOWN and an empty result both give "".
    if ((null != walletType && walletType.length > 0)
        && (!walletType[0].equalsIgnoreCase("UNKNOWN")))
    {
      logger.log(Level.INFO, "TDE wallet Type:" + walletType[0]);
      return walletType[0];
    }

    return "";
  }


  /**
   * Retrieve TDE Wallet Mode
   * @param engine
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public String getWalletMode(StepSQLInterface engine) throws SQLFatalErrorException,
     InterruptedException
  {
    logger.log(Level.INFO, "getWalletMode: method begin..");
    String walletMode[] = null;
    walletMode =
      engine.executeQuery("select keystore_mode from v$encryption_wallet");
    // Returns the first row, or "" when there are no rows.
    if ( null != walletMode && walletMode.length > 0)
    {
      logger.log(Level.INFO, "TDE wallet Mode:" + walletMode[0]);
      return walletMode[0];
    }

    return  "";
  }

  /**
   * Retrieve TDE wallet location
   * @param engine
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public String getWalletLocation(StepSQLInterface engine) throws SQLFatalErrorException,
         InterruptedException
  {
    logger.log(Level.INFO, "getWalletLocation: method begin..");
    String walletLocation[] = null;

    // Returns the first row's wrl_parameter, or "" when there are none. Callers join file names
    // directly to this value.
    walletLocation =
      engine.executeQuery("select wrl_parameter from v$encryption_wallet");
    if (null != walletLocation && walletLocation.length > 0)
    {
      logger.log(Level.INFO, "TDE wallet Location:" + walletLocation[0]);
      return walletLocation[0];
    }
    return "";
  }

  public void openTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException,
    InterruptedException{
        logger.log(Level.INFO, "openTdeWalletInPDB: method begin..");

        // Isolated mode uses the PDB password; otherwise the provider-based keystore password is
        // used.
        if (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
            host.getTdeWalletMode().equalsIgnoreCase("ISOLATED")){
            openTdeWalletInPDB(engine, host.getPdbTDEPassword(),pdbName, true, alterSessionToPDB);
        }else{
            openTdeWalletInPDB(engine, getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),host.getTDEHSMPassword(),host.getTDEKeystoreConfigType()),pdbName,false, alterSessionToPDB);
        }
    }

  public void openTdeWalletInPDB(StepSQLInterface engine, String tdeKeystorePassword, String pdbName,
            boolean isIsolatedPDB, boolean alterSessionToPDB) throws SQLFatalErrorException,
        InterruptedException
  {
    logger.log(Level.INFO, "openTdeWalletInPDB: method begin..");
    DBCAHome dbcaHome = DBCAHome.getInstance();
    // The wallet is opened in PDB containers only from 19c on
    if(dbcaHome.isVersion19OrHigher()) {
      // Only a PDB reported CLOSED is opened. Both branches build the same open statement and
      // differ only in the password the caller passed.
      if (isTDEWalletClosedInPDB(engine, pdbName, alterSessionToPDB)) {
        if (isIsolatedPDB) {
          String keyStoreOpenCommand = getKeyStoreOpenCommand(tdeKeystorePassword);
          alterSessionToPDBAndExecuteSql(engine, keyStoreOpenCommand, pdbName, alterSessionToPDB);
        }else{
          String openKeyStoreCommand = getKeyStoreOpenCommand(tdeKeystorePassword);
          alterSessionToPDBAndExecuteSql(engine, openKeyStoreCommand, pdbName, alterSessionToPDB);
        }
      }
    }else{
      logger.log(Level.INFO, "openTdeWalletInPDB: OracleHome version is lesser than 19.0.0");
      logger.log(Level.INFO, "openTdeWalletInPDB: Skip TDE Wallet open in PDB containers");
    }
  }



  private void alterSessionToPDBAndExecuteSql(StepSQLInterface engine, String sqlStmt, String pdbName,
         boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException{
        logger.log(Level.INFO, "alterSessionToPDBAndExecuteSql: method begin..");
        // With alterSessionToPDB set, the statement runs inside the PDB and the session ends in
        // cdb$root. Otherwise it runs in the current container.
        if(alterSessionToPDB){
            engine.executeSql(
                      "ALTER SESSION SET CONTAINER = \"" + pdbName + "\"");
            engine.executeSql(sqlStmt);
            // Follow with an explicit alter back to root container after processing the PDB
            engine.executeSql("alter session set container=cdb$root");
          }else{
              engine.executeSql(sqlStmt);
          }
      }

    public void openSourceTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName,
                                             boolean alterSessionToPDB)
          throws SQLFatalErrorException, InterruptedException{
          logger.log(Level.INFO, "openSourceTdeWalletInPDB: method begin..");
          if (isTDEWalletClosedInPDB(engine, pdbName, alterSessionToPDB)) {
              // The mode is read in the session's current container after the status check, which
              // is cdb$root when alterSessionToPDB was set.
              String walletMode = getWalletMode(engine);
              // Isolated handling needs both a Host wallet mode and the database reporting
              // ISOLATED; it then uses the source PDB password. Otherwise the TDE wallet password
              // is used.
              if (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
                        !walletMode.isEmpty() && walletMode.equalsIgnoreCase("ISOLATED")) {
                    String keyStoreOpenCommand = getKeyStoreOpenCommand(host.getSourcePdbTDEPassword());
                    alterSessionToPDBAndExecuteSql(engine, keyStoreOpenCommand, pdbName, alterSessionToPDB);
            } else {
                    String openKeyStoreCommand = getKeyStoreOpenCommand(host.getTdeWalletPassword());
                    alterSessionToPDBAndExecuteSql(engine, openKeyStoreCommand, pdbName, alterSessionToPDB);
            }
        }
    }

      public void closeSourceTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName,
                                            boolean alterSessionToPDB, String tdeKeystoreConfigType)
              throws SQLFatalErrorException, InterruptedException {
          logger.log(Level.INFO, "closeSourceTdeWalletInPDB: method begin..");
          // Mirror of openSourceTdeWalletInPDB: it closes only when the PDB reports open, with the
          // same password choice.
          if ( isTDEWalletOpenInPDB(engine, host, pdbName, alterSessionToPDB, tdeKeystoreConfigType)) {
              String walletMode = getWalletMode(engine);
              if (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
                      !walletMode.isEmpty() && walletMode.equalsIgnoreCase("ISOLATED")) {
                  String keyStoreOpenCommand = getKeyStoreCloseCommand(host.getSourcePdbTDEPassword());
                  alterSessionToPDBAndExecuteSql(engine, keyStoreOpenCommand, pdbName, alterSessionToPDB);
              } else {
                  String openKeyStoreCommand = getKeyStoreCloseCommand(host.getTdeWalletPassword());
                  alterSessionToPDBAndExecuteSql(engine, openKeyStoreCommand, pdbName, alterSessionToPDB);
              }
          }
      }

    /**
     * Open TDE wallet in all the PDBs if it is not open in the PDB.
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void openTDEWalletInPDBIfClosed(StepSQLInterface engine, Host host) throws SQLFatalErrorException,
            InterruptedException
      {

        if (host.isCDB())
        {
          // Only the root status chooses the path. An open root means each PDB is visited and
          // opened if it reports CLOSED; a closed root is opened with openTDEWallet.
          String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
          String dbUniqueName = host.getCommonAttributes().getDBUniqueName();
          PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(dbUniqueName, host );
          logger.log(Level.INFO, "TDE wallet status:"+eWalletStatus);
          if (null != eWalletStatus && eWalletStatus.length > 0)
          {
            if ( isTDEWalletOpen(engine)){
                String allPDBs[] = pdbUtils.getAllPDBs(engine);
                 // check If the TDE wallet is closed in PDB, if yes open the TDE wallet in PDB.
                 if (null != pdbUtils && allPDBs.length > 0) {
                     for (String pdb : allPDBs) {
                         // Each PDB is entered, checked and, if closed, opened with the PDB
                         // password in isolated mode or the provider-based password otherwise. The
                         // session returns to cdb$root after each PDB.
                         host.alterSessionToPDB(engine, pdb);
                         String pdbWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
                         if (null != pdbWalletStatus && pdbWalletStatus.length > 0 && pdbWalletStatus[0].equalsIgnoreCase("CLOSED") && null != host.getTdeWalletMode() &&
                                  !host.getTdeWalletMode().isEmpty() && host.getTdeWalletMode().equalsIgnoreCase("ISOLATED")){
                             engine.executeSql(getKeyStoreOpenCommand(host.getPdbTDEPassword()));
                         }else if (null != pdbWalletStatus && pdbWalletStatus.length > 0 && pdbWalletStatus[0].equalsIgnoreCase("CLOSED")){
                             engine.executeSql(getKeyStoreOpenCommand(getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(), host.getTDEHSMPassword(), host.getTDEKeystoreConfigType())));
                         }
                         // Follow with an explicit alter back to root container after processing the PDB
                         engine.executeSql("alter session set container=cdb$root");
                     }
                 }
            }else{
                // if TDE wallet is closed, open the TDE wallet
                if ( isTDEWalletClosed(engine)) {
                    openTDEWallet(engine, host);
                }
            }
          }
        }
      }


    /**
     * To encrypt existing user tablespace
     *
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void encryptUserTablespaces(StepSQLInterface engine, Host host)
            throws SQLFatalErrorException, InterruptedException
    {
        logger.log(Level.INFO, "encryptUserTablespaces() method begin..");

        String userTablespaces[] = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");
        for( String userTablespace : userTablespaces)
        {
            // Only tablespaces reported NO are encrypted; a tablespace with no row is skipped.
            String encrypted[] = engine.executeQuery("SELECT encrypted FROM dba_tablespaces where tablespace_name='" + userTablespace + "';");
            if (null != encrypted && encrypted.length > 0)
            {
                if (encrypted[0].equalsIgnoreCase("NO"))
                {
                    logger.log(Level.INFO, "encryptUserTablespaces():: Encrypting the user tablespace: " + userTablespace);
                    logger.log(Level.INFO, "ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
                    engine.executeSql("ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
                }
            }
        }
    }

    /**
     * To verify whether the tablespace is encrypted
     *
     * @param engine
     * @param tableSpaceName
     * @return true if it is encrypted tablespace, otherwise false
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public boolean isTablespaceEncrypted(StepSQLInterface engine, String tableSpaceName) throws SQLFatalErrorException,
            InterruptedException {
        logger.log(Level.INFO, "isTablespaceEncrypted() method begin..");
        boolean tableSpaceEncrypted = false;
        // A null engine or an empty name returns false without a query. %S upper-cases the name,
        // cdb_tablespaces spans all containers, and the first row decides.
        if (engine != null && tableSpaceName != null && !tableSpaceName.isEmpty()) {
            String encrypted[] = engine.executeQuery(String.format("select ENCRYPTED from cdb_tablespaces where TABLESPACE_NAME='%S' ", tableSpaceName));
            if (null != encrypted && encrypted.length > 0) {
                if (encrypted[0].equalsIgnoreCase("YES")) {
                    tableSpaceEncrypted = true;
                    logger.log(Level.INFO, "isTablespaceEncrypted():: Tablespace :" + tableSpaceName + " encrypted:" + tableSpaceEncrypted);
                }
            }
        }
        return tableSpaceEncrypted;
    }



  /**
   * Check SYSTEM tablespace and SYSAUX tablespace are encrypted or not.
   * @param engine
   * @return
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public boolean isSystemTablespaceEncrypted(StepSQLInterface engine)
          throws SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "isSystemTablespaceEncrypted:: method begin..");
    boolean isSystemTablespaceEncrypted = false;
    // Check tablespace SYSTEM is encrypted or not
    logger.log(Level.INFO, "Check tablespace SYSTEM is encrypted");
    // SYSAUX is checked only when SYSTEM is not encrypted. Either one being encrypted gives true.
    if (isTablespaceEncrypted(engine, "SYSTEM")) {
      isSystemTablespaceEncrypted = true;
      logger.log(Level.INFO, "isSystemTablespaceEncrypted:: " +
              isSystemTablespaceEncrypted);
        return isSystemTablespaceEncrypted;
    }
    //check for SYSAUX tablespace
    logger.log(Level.INFO, "Check tablespace SYSAUX is encrypted");
    if (isTablespaceEncrypted(engine, "SYSAUX")) {
      isSystemTablespaceEncrypted =   true;
        logger.log(Level.INFO, "isSystemTablespaceEncrypted:: " +
                isSystemTablespaceEncrypted);
        return isSystemTablespaceEncrypted;
    }


    logger.log(Level.INFO, "isSystemTablespaceEncrypted:: " +
                isSystemTablespaceEncrypted);

        return isSystemTablespaceEncrypted;
  }

  public void setConnectionString(String connString) {
    this.connString = connString;
  }

  /**
   * Get Node name from the connection string
   *
   * @param connString
   * @return
   */
  public String getNodeName(String connString) {
    // Returns the part before the first colon unless that part contains a hyphen. Example:
    // "node1:1521:orcl" gives "node1"; "my-host:1521" gives "".
    String[] connStrings = connString.split(":");
    if ((null != connStrings && connStrings.length > 0) &&
             (!connStrings[0].contains("-"))) {
      return connStrings[0];
    }
    return "";
  }

  /**
   * Checks whether the encrypt_new_tablespace init parameter is supported
   * by the db version or not.
   *
   * @return
   */
    public boolean isTdeInitParamSupported() {

       logger.log(Level.INFO, "isTdeInitParamSupported() method begin..");

        DBCAHome dbcaHome = DBCAHome.getInstance();
    // Supported from 12.2.0.1.0 up to before the 19.16 RU: 19.10 gives true, while 19.16 and 12.1
    // give false.
    int versionCompareVal = dbcaHome.compareTwoDigitVersion(dbcaHome.getVersion(),
      "12.2.0.1.0");
    if(versionCompareVal >= 0 && !dbcaHome.isVersion1916RUOrHigher()){
      logger.log(Level.INFO,   "encryp_new_tablespaces init param supported");
      return true;
    }
    // encryp_new_tablespaces is not supported from 19.16 RU onwards
    logger.log(Level.INFO, "encryp_new_tablespaces init param NOT supported");
    return false;
  }

  /**
   * Checks whether the wallet_root init parameter is supported
   * by the db version or not.
   *
   * @return
   */
  public boolean isWalletRootInitParamSupported() {

       logger.log(Level.INFO, "isWalletRootInitParamSupported() method begin..");

        DBCAHome dbcaHome = DBCAHome.getInstance();
        // The wallet_root parameter is supported from 18.0.0.0.0 on.
        if(dbcaHome.isVersion18OrHigher()) {
            logger.log(Level.INFO, "WALLET_ROOT init param supported");
            // Any home from 18 on supports WALLET_ROOT.
            return true;
        }
        logger.log(Level.INFO, "WALLET_ROOT init param NOT supported");
        return false;
    }

  /**
   * Checks whether the tablespace_encryption init parameter is supported
   * by the db version or not.
   *
   * @return
   */
    public boolean isTablespaceEncryptionInitParamSupported() {

       logger.log(Level.INFO, "isTablespaceEncryptionInitParamSupported method begin..");

        DBCAHome dbcaHome = DBCAHome.getInstance();
        // tablespace_encryption parameter is supported from 19.16 RU on,
        // except in 21c
        if (dbcaHome.isVersion1916RUOrHigher() && !dbcaHome.isVersion21c())
        {
            logger.log(Level.INFO, "tablespace_encryption init param supported");
            // Example: a 19.16 RU home gives true; 21c gives false.
            return true;
        }
        logger.log(Level.INFO, "tablespace_encryption init param NOT supported");
        return false;
    }

  /**
   * Create Normal Keystore from autologin keystore.
   * @param engine
   * @param host
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void createNormalKeystoreFromAutoLogin(StepSQLInterface engine, Host host) throws SQLFatalErrorException,
    InterruptedException {
    logger.log(Level.INFO, "createNormalKeystoreFromAutoLogin() method begin..");
    // The location is read before the close so the file path is known. A failed delete is only
    // logged, and the password keystore is still opened.
    String walletLocation = getWalletLocation(engine);
    // Close the autologin wallet
    closeAutoLoginWallet(engine,host);
    FileSystemInfo fileInfo = FileSystemInfo.getInstance();
    boolean fileDeleted = fileInfo.deleteFile(walletLocation+ File.separator +"cwallet.sso");
    if(!fileDeleted){
        logger.log(Level.INFO, "failed to delete the auto login keystore file");
    }
    //Open the normal keystore
    openTDEWallet(engine, host);
  }

  /**
   * Close the auto login wallet
   * @param engine
   * @param host
   * @throws SQLFatalErrorException
   * @throws InterruptedException
   */
  public void closeAutoLoginWallet(StepSQLInterface engine, Host host) throws SQLFatalErrorException,
    InterruptedException{
    logger.log(Level.INFO, "closeAutoLoginWallet():: method begin..");
    // Defaults to all containers when the Host is a CDB.
    closeAutoLoginWallet(engine, host.isCDB(), true);
    }

    /**
     * Close the auto login wallet on all containers or on the connected container
     * @param engine
     * @param isCDB
     * @param runOnAllContainers
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void closeAutoLoginWallet(StepSQLInterface engine, boolean isCDB, boolean runOnAllContainers)
            throws SQLFatalErrorException, InterruptedException
    {
        logger.log(Level.INFO, "closeAutoLoginWallet():: method begin..");
        if (null != engine) {
            // A whole CDB gets "administer key management set keystore close  container=all".
            // Otherwise the same text is sent without the container clause.
            if (isCDB && runOnAllContainers){
                // Close the auto login wallet in on all containers
                logger.log(Level.INFO, "Closing TDE Auto login keystore on all the containers");
                engine.executeSql("administer key management set keystore close  container=all");
            }else{
                // Close the auto login wallet in on connected container
                logger.log(Level.INFO, "Closing TDE Auto login keystore on the connected container");
                engine.executeSql("administer key management set keystore close ");
            }
        }
    }

    /**
     * Get Encryption wallet directory
     *
     * @return
     */
    public static String getEncryptionWalletDirectory(DBInfo dbInfo) throws AssistantException {
        logger.log(Level.INFO, "getEncryptionWalletDirectory method begin");
        // The default comes from the wallet-root folder in DBStorageLocationHelper. Any non-empty
        // WRL type with a non-empty WRL parameter replaces it.
        String encryptionWalletdDirectory = DBStorageLocationHelper.getWalletRootParamFolderInVars();

        if ( dbInfo != null ) {
            String encryptedWRLType = dbInfo.getEncryptedWLRType();
            String encryptedWRLParam = null;
            if ( encryptedWRLType != null && !encryptedWRLType.isEmpty()){
                logger.log(Level.INFO, "WRL is file type, retrieving absolute WRL path");
                encryptedWRLParam = dbInfo.getEncryptionWRLParameter();
                if ( encryptedWRLParam != null && !encryptedWRLParam.isEmpty()) {
                    logger.log(Level.INFO, "Updating the encrypte wallet directory value with WRL value.");
                    encryptionWalletdDirectory = encryptedWRLParam;
                }
            }
        }
        return encryptionWalletdDirectory;
    }


  /**
   * Get TDE keystore configuration type
   *
   * @return
   */
  public static String getTDEKeystoreConfigType(StepSQLInterface engine, String oracleHome)
       throws NetAPIException, SQLFatalErrorException, InterruptedException {
    logger.log(Level.INFO, "getTDEKeystoreConfigType method begin..");
    // Delegates to WalletUtil.getKeystoreConfigType.
    return WalletUtil.getKeystoreConfigType(engine,oracleHome);
  }

    /**
     * Open the TDE key store with "force" parameter
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void openTDEKeyStoreWithForce(StepSQLInterface engine, Host host, String container)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "openTDEKeyStoreWithForce():: method begin..");
        String keyStoreOpenForceCommand = getKeyStoreOpenWithForceCommand(getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(), host.getTDEHSMPassword(), host.getTDEKeystoreConfigType()));
        // "all" in any case appends container=all. Null, empty or any other value opens the
        // keystore only in the current container.
        if ( container != null && !container.isEmpty() && container.equalsIgnoreCase("all")){
            keyStoreOpenForceCommand = keyStoreOpenForceCommand+" container=all";
        }
        if (null != engine) {
            logger.log(Level.INFO, "openTDEKeyStoreWithForce()::execute Open TDE wallet");
            engine.executeSql(keyStoreOpenForceCommand);
        }
    }

    private String getKeyStoreOpenWithForceCommand(String tdeKeystorePassword) {
        return String.format("administer key management set keystore open force keystore identified by \"%s\" ",
                tdeKeystorePassword);
    }

    /**
     * Export Key with force.
     * @param engine
     * @param host
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void exportKeyWithForce(StepSQLInterface engine, Host host,String secretKeyString, String exportKeyLocation )
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "exportKeyWithForce():: method begin..");

        // Silently skipped when the engine, the secret or the path is missing. The keystore is
        // named with the TDE wallet password, not the provider password.
        if (null != engine && secretKeyString != null && !secretKeyString.isEmpty()
                && exportKeyLocation != null && !exportKeyLocation.isEmpty()) {
            logger.log(Level.INFO, "exportKeyWithForce()::execute export sql");
            engine.executeSql(String.format("administer key management export encryption keys with secret \"%s\" to '%s' " +
                    "force keystore identified by \"%s\"", secretKeyString,exportKeyLocation, host.getTdeWalletPassword()));
        }
    }

    /**
     * Import Key with force
     * @param engine
     * @param host
     * @param secretKeyString
     * @param exportKeyLocation
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void importKeyWithForce(StepSQLInterface engine, Host host,String secretKeyString, String exportKeyLocation )
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "importKeyWithForce():: method begin..");
        if (null != engine && secretKeyString != null && !secretKeyString.isEmpty()
                && exportKeyLocation != null && !exportKeyLocation.isEmpty()) {
            logger.log(Level.INFO, "importKeyWithForce()::execute import sql");
            // Same guards as the export, and the imported keys are written with a keystore backup.
            engine.executeSql(String.format("administer key management import encryption keys with secret \"%s\" from '%s' " +
                    "force keystore identified by \"%s\" with backup ", secretKeyString, exportKeyLocation, host.getTdeWalletPassword()));
        }
    }

    /**
     * Import key with force.(Overloaded method)
     * @param engine
     * @param tdeKeyStorePassword
     * @param secretKeyString
     * @param exportKeyLocation
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void importKeyWithForce(StepSQLInterface engine, String tdeKeyStorePassword,String secretKeyString, String exportKeyLocation )
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "importKeyWithForce():: method begin..");
        if (null != engine && secretKeyString != null && !secretKeyString.isEmpty()
                && exportKeyLocation != null && !exportKeyLocation.isEmpty()) {
            logger.log(Level.INFO, "importKeyWithForce()::execute import sql");
            // Same as the Host overload, but the password is passed in directly.
            engine.executeSql(String.format("administer key management import encryption keys with secret \"%s\" from '%s' " +
                    "force keystore identified by \"%s\" with backup ", secretKeyString, exportKeyLocation, tdeKeyStorePassword));
        }
    }

    /**
     * Get Key Activation time from v$ENCRYPTION_KEYS
     * @param engine
     * @param masterKeyID
     * @return
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public String getMasterKeyActivationTime(StepSQLInterface engine, String masterKeyID) throws SQLFatalErrorException,
            InterruptedException
    {
        logger.log(Level.INFO, "getMasterKeyActivationTime :: method begin..");
        String activationTime = null;
        // max() yields one row; a null or empty value returns null. setKMSKeyVersion calls this
        // before and after a key activation to see whether the activation time moved.
        String result[] = engine.executeQuery(String.format("select max(activation_time) from v$encryption_keys where key_id='%s';",masterKeyID));

        if (result != null && result.length == 1) {

            if (result[0] != null && !result[0].isEmpty()) {
                activationTime = result[0];
                logger.log(Level.INFO, "Activation time for the key ID "+masterKeyID+" is : "+activationTime);
            }
        }
        return activationTime;

    }


    /**
     * Used to check whether an HSM or OKV keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if an HSM or OKV keystore is configured else returns false
     */
    public static boolean isHSMConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        String tdeKeystoreConfigType = null;
        // Name used in error messages: the remote connect string if any, otherwise the SID.
        String dbName = ((engine.getRemoteConnectString() != null) ? engine
            .getRemoteConnectString() : engine.getSid());
        try
        {
            tdeKeystoreConfigType = TransparentDataEncryptionHelper
                .getTDEKeystoreConfigType(engine, oracleHome);
            // An empty type throws. HSM or OKV in any case gives true, and any other value gives
            // false. Lookup errors are wrapped with the database name.
            if (tdeKeystoreConfigType == null || tdeKeystoreConfigType.isEmpty())
            {
                logger.log(Level.WARNING, "TDE keystore config method is null or empty");
                throw new AssistantException(
                    DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
                    new Object[] {dbName});

            }
            else if (tdeKeystoreConfigType.equalsIgnoreCase("HSM")
                || tdeKeystoreConfigType.equalsIgnoreCase("OKV"))
            {
                return true;
            }
            return false;
        }
        catch (NetAPIException | SQLFatalErrorException | InterruptedException e)
        {
            logger.log(Level.WARNING,
                "Exception while loading the existing TDE keystore config method "
                    + e.getMessage(), e);
            throw new AssistantException(e,
                DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR, new Object[] {dbName});
        }
    }

    /**
     * Used to check whether a given library path exists or not.
     *
     * @param libraryPath
     * @return true library exists with the given PKCS11 library path otherwise returns false
     */
    private static boolean isLibraryPresent(String libraryPath)
    {
        File library = new File(libraryPath);
        Path libPath = Paths.get(libraryPath);
        boolean isLibraryPresent = false;
        // File.exists follows symbolic links, so a broken link already fails here. After that, a
        // link needs an existing target, a directory needs at least one entry, and a plain file
        // counts as present.
        if (library.exists())
        {
            if (Files.isSymbolicLink(libPath))
            {
                isLibraryPresent = isPKCS11LibrarySymLinkValid(libPath);
            }
            else if (OsUtilsBase.isDirPresent(library))
            {
                String[] dirContents = library.list();
                if (dirContents != null && dirContents.length > 0)
                {
                    isLibraryPresent = true;
                }
            }
            else
            {
                isLibraryPresent = true;
            }
        }
        return isLibraryPresent;
    }

    /**
     * Helper function to check if an input path from the user is a valid symlink.
     *
     * @param libPath
     * @return true if the path is a valid symbolic link, else false.
     */
    public static boolean isPKCS11LibraryPathValidSymbolicLink(Path libPath)
    {
        // True only for an existing path that is a symbolic link whose target exists.
        if (libPath != null && new File(libPath.toString()).exists()
            && Files.isSymbolicLink(libPath))
        {
            return isPKCS11LibrarySymLinkValid(libPath);
        }
        return false;
    }

    /**
     * Function to check for a valid symbolic link from the path provided.
     *
     * @param libPath
     * @return true if the symlink is valid.
     */
    public static boolean isPKCS11LibrarySymLinkValid(Path libPath)
    {
        if (libPath != null)
        {
            Path actualFile = null;
            try
            {
                // A failure of readSymbolicLink is logged and gives false.
                actualFile = Files.readSymbolicLink(libPath);
            }
            catch (IOException e)
            {
                logger.log(Level.SEVERE,
                    "Unable to find the target file path for the symbolic link: "
                        + libPath.toString(), e);
                return false;
            }
            if (actualFile != null && new File(actualFile.toString()).exists())
            {
                logger.log(
                    Level.INFO,
                    "The specified library path - " + libPath.toString()
                        + " is a valid symlink to - " + actualFile.toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Used to check whether KMS PKCS11 library exists or not.
     *
     * @return true if KMS PKCS11 library exists otherwise returns false
     */
    private static boolean isKMSLibraryPresent()
    {
        // Checks the single fixed KMS library file.
        return isLibraryPresent("/opt/oracle/extapi/64/hsm/kms/libkms-tde-pkcs11.so");
    }

    /**
     * Used to check whether AZURE PKCS11 library exists or not.
     *
     * @return true if AZURE PKCS11 library exists otherwise returns false
     */
    private static boolean isAZURELibraryPresent()
    {
        return isLibraryPresent(AZURE_PKCS11_SO_LIBRARY_PATH)
            || isLibraryPresent(AZURE_PKCS11_SO_LIBRARY_ALT_PATH);
    }

    /**
     * Used to check whether GCP PKCS11 library exists or not.
     *
     * @return true if GCP PKCS11 library exists otherwise returns false
     */
    private static boolean isGOOGLELibraryPresent()
    {
        return isLibraryPresent(GCP_PKCS11_SO_LIBRARY_PATH);
    }

    /**
     * Used to check whether AWS PKCS11 library exists or not.
     *
     * @return true if AWS PKCS11 library exists otherwise returns false
     */
    private static boolean isAWSLibraryPresent()
    {
        return isLibraryPresent(AWS_PKCS11_SO_LIBRARY_PATH);
    }

    /**
     * Used to check whether OKV PKCS11 library exists or not.
     *
     * @return true if OKV PKCS11 library exists otherwise returns false
     */
    private static boolean isOKVLibraryPresent()
    {
        File okvLibraryPath = new File("/opt/oracle/extapi/64/hsm/oracle");
        // True when the folder exists and lists at least one entry.
        return (okvLibraryPath.exists() && okvLibraryPath.list().length > 0);
    }

    /**
     * Used to check whether external hsm is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if external hsm is configured else returns false
     */
    public static boolean isExternalHSMConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        // External HSM means an HSM or OKV configuration with none of the KMS, OKV, Azure, GCP or
        // AWS library paths present.
        if (isHSMConfigured(engine, oracleHome) && !isKMSLibraryPresent()
            && !isOKVLibraryPresent() && !isAZURELibraryPresent() && !isGOOGLELibraryPresent()
            && !isAWSLibraryPresent())
        {
            return true;
        }
        return false;
    }

    /**
     * Used to check whether the specified library is configured as wallet or not.
     *
     * @param libraryName
     * @return true if the specified library is configured with the existing keystore
     *         otherwise returns false
     */
    private static boolean isLibraryConfigured(String libraryName, StepSQLInterface engine,
        String oracleHome) throws AssistantException
    {
        // Without an HSM or OKV configuration, no scan happens and false is returned. With one,
        // more than one .so under the hsm root throws MULTIPLE_LIBRARIES_PRESENT_ERR; otherwise
        // the given path's presence decides.
        if (isHSMConfigured(engine, oracleHome))
        {
            if (isMultiplePKCS11LibrariesPresent())
            {
                throw new AssistantException(DBCAErrorCode.MULTIPLE_LIBRARIES_PRESENT_ERR,
                    new Object[] {});
            }
            else
            {
                return isLibraryPresent(libraryName);
            }
        }
        return false;
    }

    /**
     * Used to check whether KMS keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if KMS keystore is configured else returns false
     */
    public static boolean isKMSConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        return isLibraryConfigured("/opt/oracle/extapi/64/hsm/kms/libkms-tde-pkcs11.so", engine,
            oracleHome);
    }

    /**
     * Used to check whether Azure keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if Azure keystore is configured else returns false
     */
    public static boolean isAZUREKeystoreConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        // Each call repeats the configuration query, so when the first name is absent the database
        // is asked twice.
        return isLibraryConfigured(AZURE_PKCS11_SO_LIBRARY_PATH, engine, oracleHome)
            || isLibraryConfigured(AZURE_PKCS11_SO_LIBRARY_ALT_PATH, engine, oracleHome);
    }


    /**
     * Used to check whether GCP keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if GCP keystore is configured else returns false
     */
    public static boolean isGOOGLEKeystoreConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        return isLibraryConfigured(GCP_PKCS11_SO_LIBRARY_PATH, engine, oracleHome);
    }


    /**
     * Used to check whether AWS keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if AWS keystore is configured else returns false
     */
    public static boolean isAWSKeystoreConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        return isLibraryConfigured(AWS_PKCS11_SO_LIBRARY_PATH, engine, oracleHome);
    }
   
    /**
     * Used to check whether OKV keystore is configured or not.
     *
     * @param engine
     * @param oracleHome
     * @return true if OKV keystore is configured else returns false
     */
    public static boolean isOKVConfigured(StepSQLInterface engine, String oracleHome)
        throws AssistantException
    {
        // The OKV path is a folder, so isLibraryPresent requires it to be non-empty.
        return isLibraryConfigured("/opt/oracle/extapi/64/hsm/oracle", engine, oracleHome);
    }

    /**
     * Returns password based on the provided keystore configuration.
     *
     * @param tdeWalletpassword
     * @param tdeHSMOrOKVPassword
     * @param tdeKeystoreConfigType
     * @return the password to use for the keystore
     */
    public static String getKeystorePasswordBasedOnConfigType(String tdeWalletpassword,
        String tdeHSMOrOKVPassword,
        StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
    {
        // FILE or null gives the wallet password. Any other type gives the HSM or OKV password
        // when it is non-empty. Example: OKV with "" falls back to the wallet password.
        if (tdeKeystoreConfigType != null)
        {
            if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.FILE)
            {
                return tdeWalletpassword;
            }
            else
            {
                if (tdeHSMOrOKVPassword != null && !tdeHSMOrOKVPassword.isEmpty())
                {
                    return tdeHSMOrOKVPassword;
                }
                else
                {
                    Trace.out("HSM or OKV pwd is empty. Using the TDE wallet pwd");
                    return tdeWalletpassword;
                }
            }
        }
        else
        {
            return tdeWalletpassword;
        }
    }

    /**
     * Helper function to remove a json file/directory, from a local or a remote node, in a
     * controlled manner.
     *
     * @param isRAC
     * @param nodeName
     * @param instanceName
     * @param tde_cli
     * @param jsonFilePath
     */
    public void removeKMSCDBJson(boolean isRAC, String nodeName, String instanceName,
        String tde_cli, String jsonFilePath)
    {
        logger.log(Level.INFO, "removeKMSCDBJson:: method begin..");
        boolean deleted = false;
        /*
         * The parent directory of the json file is used to remove the backups of the cdb.json
         * file and, when empty, the parent directory itself.
         */
        String parentDir = (new File(jsonFilePath)).getParent();
        // RAC uses node-aware utilities. Cluster errors are only logged, so failures never reach
        // the caller.
        if (isRAC)
        {
            try
            {
                OsUtilsOPS utilOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                deleted = utilOPS.deleteFile(nodeName, jsonFilePath);
                if (deleted)
                {
                    logger.log(Level.INFO, "Successfully removed " + jsonFilePath);
                }
                else
                {
                    logger.log(Level.WARNING, "Failed to remove: " + jsonFilePath);
                }
                // Backups are removed before the parent is listed, so the parent is deleted only
                // when nothing else remains in it.
                this.removeCDBJsonBackups(parentDir, isRAC, nodeName);
                String[] dirContents = utilOPS.listDirectories(nodeName, parentDir);
                if (dirContents != null && dirContents.length > 0)
                {
                    logger.log(
                        Level.WARNING,
                        "The parent directory ("
                            + parentDir
                            + ") is not empty. We will not delete the parent directory.");
                }
                else
                {
                    // The parent folder is removed on the node only when its listing is empty.
                    ClusterCmd cmd = new ClusterCmd();
                    deleted = cmd.removeDirectory(nodeName, parentDir);
                    if (deleted)
                    {
                        logger.log(Level.INFO,
                            "Successfully removed cdb.json's parent directory: " + parentDir);
                    }
                    else
                    {
                        logger.log(Level.WARNING, "Failed to remove cdb.json's parent directory: "
                            + parentDir);
                    }
                }
            }
            catch (ClusterException e)
            {
                logger.log(Level.WARNING, "Encountered an exception: " + e.getMessage());
            }
        }
        else
        {
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            deleted = osUtils.deleteFile(jsonFilePath);
            if (deleted)
            {
                logger.log(Level.INFO, "Succesfully removed: " + jsonFilePath);
            }
            else
            {
                logger.log(Level.WARNING, "Failed to remove: " + jsonFilePath);
            }
            // The local path follows the same order. A null listing, as for a missing parent, also
            // leads to the recursive delete.
            this.removeCDBJsonBackups(parentDir, false, null);
            File parentDirObj = new File(parentDir);
            String[] dirContents = parentDirObj.list();
            if (dirContents != null && dirContents.length > 0)
            {
                logger.log(
                    Level.WARNING,
                    "The parent directory ("
                        + parentDir
                        + ") is not empty. We will not delete the parent directory.");
            }
            else
            {
                osUtils.recDelete(parentDirObj);
                logger.log(Level.INFO, "Succesfully removed cdb.json's parent directory: "
                    + parentDir);
            }
        }
    }

    private void removeCDBJsonBackups(String parentDir, boolean isRAC, String nodeName)
    {
        logger.log(Level.INFO, "removeCDBJsonBackups:: method begin..");
        // Deletes every existing file whose lower-cased name starts with "cdb.json", such as
        // "cdb.json.1" or "CDB.JSON.old". It then removes the backup folder recursively. Nothing
        // happens when the parent lists no entries.
        boolean deleted = false;
        if (isRAC)
        {
            try
            {
                OsUtilsOPS utilOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                String[] dirContents = utilOPS.listDirectories(nodeName, parentDir);
                if (dirContents != null && dirContents.length > 0)
                {
                    logger.log(
                        Level.INFO,
                        "The contents of the parent directory ( " + parentDir + ") are :  "
                            + Arrays.toString(dirContents));
                    String filePath = null;
                    for (String content : dirContents)
                    {
                        filePath = parentDir + File.separator + content;
                        if (content.toLowerCase().startsWith("cdb.json")
                            && ((OsUtilsBaseOPS) utilOPS).fileExistsOnNode(nodeName, filePath))
                        {
                            deleted = utilOPS.deleteFile(nodeName, filePath);
                            if (deleted)
                            {
                                logger.log(Level.INFO, "Successfully removed: " + filePath);
                            }
                            else
                            {
                                logger.log(Level.WARNING, "Failed to remove: " + filePath);
                            }
                        }
                    }
                    String backupDir = parentDir + File.separator + "backup";
                    if (utilOPS.dirExists(nodeName, backupDir))
                    {
                        ClusterCmd cmd = new ClusterCmd();
                        // Removes the backup folder and its contents on the node.
                        deleted = cmd.removeDirectory(new String[] {nodeName}, backupDir, true);
                        if (deleted)
                        {
                            logger.log(Level.INFO, "Successfully removed cdb.json's backup directory ("
                                + backupDir + ") and it's contents.");
                        }
                        else
                        {
                            logger.log(Level.WARNING, "Failed to remove cdb.json's backup directory: " + backupDir);
                        }
                    }
                }
            }
            catch (ClusterException e)
            {
                logger.log(Level.WARNING, "Encountered an exception while trying to delete "
                    + "cdb.json's backups, if any. " + e.getMessage());
            }
        }
        else
        {
            OsUtils osUtils = OsUtilsBase.getOsUtils();
            File parentDirObj = new File(parentDir);
            String[] dirContents = parentDirObj.list();
            if (dirContents != null && dirContents.length > 0)
            {
                logger.log(
                    Level.INFO,
                    "The contents of the parent directory ( " + parentDir + ") are :  "
                        + Arrays.toString(dirContents));
                String filePath = null;
                for (String content : dirContents)
                {
                    filePath = parentDir + File.separator + content;
                    if (content.toLowerCase().startsWith("cdb.json")
                        && ((OsUtilsBase) osUtils).isFilePresent(filePath))
                    {
                        deleted = osUtils.deleteFile(filePath);
                        if (deleted)
                        {
                            logger.log(Level.INFO, "Successfully removed: " + filePath);
                        }
                        else
                        {
                            logger.log(Level.WARNING, "Failed to remove: " + filePath);
                        }
                    }
                }
                String backupDir = parentDir + File.separator + "backup";
                if (((OsUtilsBase) osUtils).isDirPresent(backupDir))
                {
                    osUtils.recDelete(new File(backupDir));
                    logger.log(Level.INFO, "Succesfully removed cdb.json's backup directory: "
                        + backupDir);
                }
            }
        }
    }

    /**
     * Sets KMS Version.
     *
     * @param host
     * @throws StepExecutionException
     */
    public void setKMSKeyVersion(Host host) throws SQLFatalErrorException, InterruptedException,
        StepExecutionException
    {
        Trace.out("Method setKMSKeyVersion begin");
        // Records the new KMS key version with the provider and activates the resulting master
        // key. It makes ORA-28374 fatal and adds metadata through TDEPKCS11Factory. Then, as
        // SYSDBA and possibly inside a PDB, it activates the key and closes and reopens the
        // keystore.
        CommonAttributes commonAttr = host.getCommonAttributes();
        String dbSid = (host.isOPS()) ? commonAttr.getOPSAttributes().getLocalInstanceName()
            : commonAttr.getSID();
        String dbUniqueName = commonAttr.getDBUniqueName();
        StepSQLInterface engine = host.getStepSQLInterface();
        PluggableDatabaseBean pdbAttr = host.getDBStorageAtributes().getPluggableDatabaseBean();
        ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
        String masterKeyID = null;
        // explicit error handler is added for ORA-28374
        String ORA_28374 = "ORA-28374";
        StepErrorHandler errHandler = host.getStepErrorHandler();
        // ORA-28374 is removed from the fatal list only on the success path; error paths and the
        // standby return leave it registered.
        errHandler.addFatalError(ORA_28374);
        // A Data Guard primary reuses the stored master key ID instead of asking for a new one,
        // except in creation, embedded operation 6 and plug flows.
        if (host.isDataguardConfigured() && host.getDatabaseRole() != null
            && host.getDatabaseRole().equalsIgnoreCase("PRIMARY") && !host.isDBCreationMode()
            && host.getEmbeddedOperation() != 6 && !host.isModeSet(Host.PLUG_DATABASE))
        {
            /*
             * In DG case, we need to read the master key from the metadata table. Else, we need to
             * go for a new master key
             */
            masterKeyID = host.getTDEMasterKeyID();
        }

        TDEKeystoreConfigType tdeKeystoreConfigType = getFromHostTdeConfigType(host
            .getTDEKeystoreConfigType());
        try
        {
            // With no factory for the type, masterKeyID keeps the Data Guard value or stays null,
            // and the null check below then fails the step.
            if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null)
            {
                // PDB flows use the PDB key version OCID when it is set; everything else uses the
                // CDB's key version OCID. addTDEMetadata returns the master key ID to activate.
                if (((host.isDBCreationMode() && host.getEmbeddedOperation() == 6)
                    || host.isModeSet(Host.PDB_MGMT_MODE) || host
                    .isModeSet(Host.PLUG_DATABASE))
                    && host.getPdbKMSKeyVersionOCID() != null
                    && !host.getPdbKMSKeyVersionOCID().isEmpty())
                {
                    masterKeyID = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType)
                        .addTDEMetadata(host.getPdbKMSKeyVersionOCID(), dbSid, dbUniqueName,
                            masterKeyID);
                }
                else
                {

                    masterKeyID = TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).addTDEMetadata(
                        host.getTDEKMSKeyVersionOCID(), dbSid, dbUniqueName, masterKeyID);
                }
            }
        }
        catch (AssistantException e)
        {
            Trace.out(tdeKeystoreConfigType.name() + " Exception while updating the TDE metadata");
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
        }

        // A standby in Data Guard only records the metadata and returns without activating.
        if (masterKeyID != null && !masterKeyID.isEmpty())
        {
            /*
             * In DG case, just return as we don't need to activate the master key again if standby
             */
            if (host.isDataguardConfigured() && host.getDatabaseRole() != null
                && host.getDatabaseRole().equalsIgnoreCase("STANDBY"))
            {
                Trace.out("Set " + tdeKeystoreConfigType.name()
                    + " key version completed for the standby database");
                return;
            }
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes()
                .getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

            String previousConName = null;
            boolean switchContainer = false;

            // switch the container for multitenant
            if (((host.isModeSet(Host.PDB_MGMT_MODE) || host
                .isModeSet(Host.PLUG_DATABASE) || (host.isDBCreationMode()
                && host.getEmbeddedOperation() == 6
                && host.getPdbKMSKeyVersionOCID() != null && !host.getPdbKMSKeyVersionOCID()
                .isEmpty())) && pdbAttr != null))
            {

                // show con_name gives the current container. The session switches only when it is
                // not already in the target PDB, and the name is checked for quotes first.
                String[] result = engine.executeQuery("show con_name;");
                // get the con_name before executing the switch statement

                if (result != null && result.length == 1 && result[0] != null
                    && !result[0].isEmpty())
                {
                    previousConName = result[0];
                    Trace.out("Current active container is : " + previousConName);
                }

                if (previousConName == null || !(previousConName.equalsIgnoreCase(pdbAttr.getName())))
                {
                    Trace.out("Alter session to container: " + pdbAttr.getName());
                    engine.executeSql("alter session set container=\""
                        + requireQuotable(pdbAttr.getName(), "container name") + "\"");
                    switchContainer = true;
                }
            }

            /*
             * Get a reference to TDEHelper and open the wallet
             */
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            if (!tdeHelper.isTDEWalletOpen(engine))
            {
                tdeHelper.openTDEWallet(engine, host);

            }
            // Activation times read before and after the activation show whether USE KEY took
            // effect. isAutoLoginKeystore true adds FORCE KEYSTORE.
            String previousActivationTime = tdeHelper.getMasterKeyActivationTime(engine, masterKeyID);
            boolean isAutoLoginKeystore = true;
            tdeHelper.activateMasterKey(engine, masterKeyID, getKeystorePasswordBasedOnConfigType(
                host.getTdeWalletPassword(), host.getTDEHSMPassword(), host.getTDEKeystoreConfigType()), isAutoLoginKeystore);

            String newActivationTime = tdeHelper.getMasterKeyActivationTime(engine, masterKeyID);

            // Success needs a non-empty new time that differs from the old one, or an empty old
            // one. Example: old "T1" and new "T2" succeed; old and new both "T1" fail with
            // SET_KMS_KEY_VERSION_ERROR.
            if (newActivationTime != null && !newActivationTime.isEmpty()
                && (previousActivationTime == null || previousActivationTime.isEmpty() || (!previousActivationTime
                .equals(newActivationTime))))
            {
                // The keystore is closed only in the current container, then reopened if it
                // reports not open, before the session switches back.
                tdeHelper.closeTDEWallet(engine, host, false);
                // Reopen the wallet
                if (!tdeHelper.isTDEWalletOpen(engine))
                {
                    tdeHelper.openTDEWallet(engine, host);
                }

                // if we switched the container then switch back to the default container
                if (switchContainer)
                {
                    Trace.out("Alter session to container: " + previousConName);
                    engine.executeSql("alter session set container=\""
                        + requireQuotable(previousConName, "container name") + "\"");
                }
                errHandler.removeFatalError(ORA_28374);
                Trace.out("Set KMS key version completed for the primary/standalone database");
            }
            else
            {
                Trace.out("Activating master key failed during set KMS key version operation");
                throw new StepExecutionException(msgBundle.getString("SET_KMS_KEY_VERSION_ERROR"));
            }
        }
        else
        {
            Trace.out("Error occurred while updating the TDE metadata");
            // An empty or null master key ID from the metadata step ends the method here.
            throw new StepExecutionException(msgBundle.getString("ADD_TDE_METADATA_ERROR"));
        }
    }

    /**
     * Creates a symlink from the wallet location to the OKV Home directory when the wallet
     * location is retained.
     *
     * @param tdeWalletLocation
     */
    private void createSymlinkForOkvHome(Host host, String tdeWalletLocation)
    {
        Trace.out("TransparentDataEncryptionHelper::createSymlinkForOkvHome method begin..");
        String okvHomeLocation = host.getOkvHomeLocation();
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        boolean retainWalletLocation = host.isRetainWalletLocation();
        // A link is created only when the wallet location is retained and differs from the OKV
        // home. The link is <given location>/okv and points at the OKV home.
        if (!osUtils.isSamePath(tdeWalletLocation, okvHomeLocation) && retainWalletLocation)
        {
            Trace
                .out("Retain wallet location is passed. Using the same wallet location and creating a symlink for OKV Home.");
            osUtils.createSymLink(
                tdeWalletLocation + File.separator + "OKV".toLowerCase(),
                okvHomeLocation);
            Trace.out("Creation of a symlink for OKV_HOME completed successfully.");
        }
        else
        {
            Trace
                .out("OKV Home location & the TDE wallet location are the same. No symlink creation required.");
        }
    }
    /**
     * Validates the TDE wallet password by force-opening the keystore with it.
     *
     * @param engine
     * @param tdeWalletPassword
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    public void validateTDEKeystorePasswordSQL(StepSQLInterface engine, String tdeWalletPassword)
            throws SQLFatalErrorException, InterruptedException
    {
        logger.log(Level.INFO, "Validating TDE wallet password using SQL...");
        // Force-opening with the given password is the check: a wrong password surfaces as the
        // engine's SQL error. A password holding a double quote or NUL is rejected before any SQL
        // is built.
        String openWalletForceClause = String.format(
                "administer key management set keystore open force keystore identified by \"%s\"",
                requireQuotable(tdeWalletPassword, "TDE wallet password"));
        engine.executeSql(openWalletForceClause);
        logger.log(Level.INFO, "TDE wallet opened with force");
    }

    /**
     * Ensures that a value can be placed between double quotation marks in a SQL statement.
     * Oracle does not allow double quotation marks inside quoted names or passwords.
     */
    private static String requireQuotable(String value, String description)
    {
        // Example: ab"c throws IllegalArgumentException naming the description. A null value is
        // returned unchanged.
        if (value != null && (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0))
        {
            throw new IllegalArgumentException("The " + description
                + " contains characters that are not allowed.");
        }
        return value;
    }

  public File getTempWalletDirectory(final String oracleBase, final String dbUniqueName)
  {
    String tempWalletDirectory = oracleBase;
    // Example: base "/u01/app/oracle" and name "orcl" give
    // "/u01/app/oracle/cfgtoollogs/dbca/orcl/temp_wallet". A null or empty name drops that level.
    tempWalletDirectory += File.separator + "cfgtoollogs" + File.separator + "dbca";
    if (dbUniqueName != null && !dbUniqueName.isEmpty())
    {
      tempWalletDirectory += File.separator + dbUniqueName;
    }
    tempWalletDirectory += File.separator + "temp_wallet";
    return new File(tempWalletDirectory);
  }
  
  /**
   * This utility method returns whether the autologin wallet should be used or not 
   * @param oracleHome oracle home of the database
   * @param walletLocation path of wallet location
   * @return true if the autologin wallet should be used
   */
  public static boolean isAutologinWallet(final OracleHome oracleHome, final String walletLocation)
  {
	  logger.log(Level.INFO,"Method begin: isAutologinWallet");
	  boolean useAutologinWallet = true;
	  
	  // An existing cwallet.sso file always gives true. Without the file, a 12.2 or later home
	  // gives true unless doNotUseAutologinWallet was passed. Example: no file on 12.1 gives
	  // false.
	  String cwalletFile =  walletLocation  + File.separator + "cwallet.sso";	  
	  
	  // without cwallet.sso, autologin is only used on 12.2 or higher unless 'doNotUseAutologinWallet' is passed
	  if(!(new File(cwalletFile)).isFile() && (!oracleHome.isVersion122OrHigher() || AssistantApplicationHelper.isArgPassedFromCmdOrRsp("doNotUseAutologinWallet"))) 
	  {
	      useAutologinWallet = false;
	  }
	  logger.log(Level.INFO,"Use autologin wallet : "+ useAutologinWallet);
	  return useAutologinWallet;
  }
  
  public static boolean setTablespaceEncryptionInitParamInSPFile(final StepSQLInterface engine, final String tablespaceEncryptionInitParamValue,
          boolean tablespaceEncryptionInitParamIncluded)
  {
      // This method sets the tablespace_encryption initparam value in spfile, if it is not already set.
      // It returns boolean value indicating whether database bounce is required or not.
      logger.log(Level.INFO,"Method begin: setTablespaceEncryptionInitParamInSPFile");
      String tablespaceEncryptionSetSql;
      String[] tablespaceEncryptionInitParamFromDB = null;
      String tableSpaceEncryptionInitParamValueFromDB = "";
      boolean bounceDBRequired = false;
      boolean isTablespaceEncryptionParamSupported = getInstance().isTablespaceEncryptionInitParamSupported();

      if (isTablespaceEncryptionParamSupported)
      {
          try
          {
              // The same name fills both %1$s slots. Non-default values from memory and specified
              // values from the spfile are unioned, and only the first row is compared.
              tablespaceEncryptionInitParamFromDB = engine.executeQuery(String.format(
                      "select value from v$parameter where isdefault='FALSE' and name = '%1$s' union select value from v$spparameter where isspecified='TRUE' and name = '%1$s';",
                      "tablespace_encryption"));
              if (tablespaceEncryptionInitParamFromDB != null && tablespaceEncryptionInitParamFromDB.length > 0
                      && tablespaceEncryptionInitParamFromDB[0] != null && !tablespaceEncryptionInitParamFromDB[0].isEmpty())
              {
                  tableSpaceEncryptionInitParamValueFromDB = tablespaceEncryptionInitParamFromDB[0];
              }
              // When no value is requested or the value is not included, AUTO_ENABLE is written.
              // The one exception is a non-null, included value while the database already reports
              // AUTO_ENABLE. Example: a null request always writes AUTO_ENABLE and returns true.
              if (tablespaceEncryptionInitParamValue == null || tablespaceEncryptionInitParamValue.isEmpty()
                      || !tablespaceEncryptionInitParamIncluded)
              {
                  if (tablespaceEncryptionInitParamValue == null || !tablespaceEncryptionInitParamIncluded
                          || tableSpaceEncryptionInitParamValueFromDB == null
                          || !tableSpaceEncryptionInitParamValueFromDB
                                  .equalsIgnoreCase("AUTO_ENABLE"))
                  {
                      // set default value 'AUTO_ENABLE' to tablespace_encryption param
                      logger.log(Level.INFO,"Set Init param tablespace_encryption to AUTO_ENABLE");
                      tablespaceEncryptionSetSql = String.format(
                              "alter system set TABLESPACE_ENCRYPTION='%s' scope=spfile sid='*'",
                              "AUTO_ENABLE");
                      // Written with scope=spfile, so the change needs a restart, which the true
                      // return signals.
                      engine.executeQuery(tablespaceEncryptionSetSql);
                      bounceDBRequired = true;
                  }
              } else if (!tablespaceEncryptionInitParamValue
                      .equalsIgnoreCase(tableSpaceEncryptionInitParamValueFromDB))
              {
                  // don't set tablespace_encryption initparam if value is same as db value
                  tablespaceEncryptionSetSql = String.format(
                          "alter system set TABLESPACE_ENCRYPTION='%s' scope=spfile sid='*'",
                          tablespaceEncryptionInitParamValue);
                  // A requested value that differs from the database value, ignoring case, is
                  // written for all instances. An equal value writes nothing and leaves the result
                  // false.
                  logger.log(Level.INFO,"Set Init param tablespace_encryption to "
                          + tablespaceEncryptionInitParamValue);
                  engine.executeQuery(tablespaceEncryptionSetSql);
                  bounceDBRequired = true;
              }
          } catch (SQLFatalErrorException | InterruptedException e)
          {
              Trace.out("Failed to set initparam " + String.format("tablespace_encryption") + e);
              // Any SQL failure returns false, so no restart is requested.
              return false;
          }
      } else
      {
          // Unsupported releases return false without touching the database.
          logger.log(Level.INFO,"tablespace_encryption initparam not supported.");
      }
      return bounceDBRequired;
  }

  /**
   * Method to return array of strings including passed cmd and args
   *
   * @param cmd - String
   * @param args - String[]
   * @return commands - String[]
   */
  public static String[] combineCmdArgs(String cmd, String[] args)
  {
      logger.log(Level.INFO,"combineCmdArgs:: method begin..");
      String[] commands = null;

      if (args != null)
      {
          // Example: cmd "c" with ["x","y"] gives ["c","x","y"]; null args give ["c"].
          commands = new String[args.length + 1];
      } else
      {
          commands = new String[1];
      }
      commands[0] = cmd;
      if (args != null)
      {
          for (int i = 0; i < args.length; i++)
          {
              commands[i + 1] = args[i];
          }
      }
      return commands;
  }
  
  public static boolean isKnownKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      // True for OKV, KMS, AZURE, GOOGLE and AWS. FILE, HSM, EXTERNAL_HSM and null give false.
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      // True for OKV or for any config type supported by the TDE CLI (KMS or a multicloud config type)
       if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.OKV ||
               isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
       {
           return true;
       }
      return false;
  }
  
  public static boolean isTDECliSupportedKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      // True for KMS or any multicloud type.
      if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.KMS || isMCKeyStoreProviderConfigType(tdeKeystoreConfigType))
      {
          return true;
      }
      return false;
  }
  
  public static boolean isMCKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      // True for Azure, Google or AWS only.
      if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.AZURE ||
              tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.GOOGLE ||
              tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.AWS)
      {
          return true;
      }
      return false;
  }


  public static TDEKeystoreConfigType getFromHostTdeConfigType(final StepContext.TDEKeystoreConfigType keystoreConfigType)
  {
      // consult mapping
      TDEKeystoreConfigType tdeKeystoreConfigType = TDEKeystoreConfigType.FILE;
      // KMS, AZURE, GOOGLE and AWS map to the common enum value of the same name. OKV, HSM,
      // EXTERNAL_HSM, FILE and null all map to FILE.
      if (keystoreConfigType != null) {
        if (keystoreConfigType == StepContext.TDEKeystoreConfigType.KMS) {
          TDEKeystoreConfigType type = tdeKeystoreConfigType;
          tdeKeystoreConfigType = TDEKeystoreConfigType.KMS;
        } else {
          if (keystoreConfigType == StepContext.TDEKeystoreConfigType.AZURE) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.AZURE;
          } else if (keystoreConfigType == StepContext.TDEKeystoreConfigType.GOOGLE) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.GOOGLE;
          } else if (keystoreConfigType == StepContext.TDEKeystoreConfigType.AWS) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.AWS;
          } 
        } 
      }
      return tdeKeystoreConfigType;
  }
  
  /**
   * This utility method checks for the multiple PKC11 libraries present on local node
   * @return true if more than one PKCS11 library is found
   */
  public static boolean isMultiplePKCS11LibrariesPresent()
  {
      MachineInfo.getInstance().getLocalHostName();
      List<String> pkcs11LibList = new ArrayList<String>();
      boolean isMultiplePKCS11LibPresent = false;
      // More than one library anywhere under the hsm root counts as multiple, for example one .so
      // under kms and another under oracle.
      pkcs11LibList = fetchPKCS11LibrariesOnLocalNode("/opt/oracle/extapi/64/hsm");      
      if(pkcs11LibList != null && !pkcs11LibList.isEmpty())
      {
          logger.log(Level.INFO,"HSM PKCS11 libraries detected on local node are: "+pkcs11LibList.toString());
          if(pkcs11LibList.size() > 1)
          {
              isMultiplePKCS11LibPresent = true;
          }
      }
      return isMultiplePKCS11LibPresent;
  }
  
  /**
   * This utility method is used to get the list of PKCS11 libraries on local node
   * @param dirPath directory searched recursively
   * @return paths of the PKCS11 libraries found
   */
  public static List<String> fetchPKCS11LibrariesOnLocalNode(final String dirPath)
  {
      List<String> pkcs11LibList = new ArrayList<String>();
      // Recurses into subfolders. A file counts when its path ends in ".so", and a symbolic link
      // also needs an existing target. The flag is reset for every entry. Returns an empty list,
      // never null, for missing, empty or null paths.
      if (dirPath != null && !dirPath.isEmpty())
      {
          String[] dirContents = null;
          if (OsUtilsBase.isDirPresent(dirPath))
          {
              logger.log(Level.INFO,"We are currently at directory: " + dirPath + " on local node");
              dirContents = (new File(dirPath)).list();

              if (dirContents != null && dirContents.length > 0)
              {
                  String currentPath = dirPath;
                  boolean isPKCS11LibFound = false;
                  for (String content : dirContents)
                  {
                      // filter folders and files in the current directory - if folder, invoke method recursively
                      // if file, check whether pkcs11 library
                      currentPath = dirPath;
                      if (content != null && !content.isEmpty())
                      {
                          currentPath += File.separator + content;
                          if (OsUtilsBase.isDirPresent(currentPath))
                          {
                              pkcs11LibList
                                      .addAll(fetchPKCS11LibrariesOnLocalNode(currentPath));
                          }
                          else if (OsUtilsBase.isFilePresent(currentPath))
                          {
                              // identify whether is a symbolic link
                              if(Files.isSymbolicLink(Paths.get(currentPath)))
                              {
                                  if(currentPath.endsWith(".so") && isPKCS11LibrarySymLinkValid(Paths.get(currentPath)))
                                  {
                                      isPKCS11LibFound = true;
                                  }
                              }
                              else
                              {
                                  if(currentPath.endsWith(".so"))
                                  {
                                      isPKCS11LibFound = true;
                                  }
                              }
                              if (isPKCS11LibFound)
                              {
                                  logger.log(Level.INFO,"PKCS11 library detected at - " + currentPath + " on local node");
                                  pkcs11LibList.add(currentPath);
                              }
                          }
                      }
                      isPKCS11LibFound = false;
                  }
              } else
              {
                  logger.log(Level.WARNING,"The directory " + dirPath +" is empty on local node");
              }
          } else
          {
              logger.log(Level.WARNING,"The directory - " + dirPath + " does not exist on local node");
          }
      }
      return (pkcs11LibList != null && !pkcs11LibList.isEmpty()) ? pkcs11LibList : new ArrayList<String>();
  }
  
  public static void configureOKVSymbolicLink(String okvHomeLocation, String walletRoot)
  {
	  logger.log(Level.INFO,"Path for okv home location: "+okvHomeLocation);
	  logger.log(Level.INFO,"Path for wallet root location: "+walletRoot);
      boolean okvHomeProvided = false;
      boolean tdeWalletRootProvided = false;
      // Nothing happens unless both paths are non-empty.
      if(null != okvHomeLocation && !okvHomeLocation.isEmpty())
      {
    	  okvHomeProvided = true;
      }
      if(null != walletRoot && !walletRoot.isEmpty())
      {
    	  tdeWalletRootProvided = true;
      }
      
      if(okvHomeProvided && tdeWalletRootProvided)
      {
	      final OsUtils osUtils = OsUtilsBase.getOsUtils();      
	      String walletRootOKVLocation = walletRoot + File.separator + "OKV".toLowerCase();
	      logger.log(Level.INFO,"Path for wallet root okv location: "+walletRootOKVLocation);
	      
	      // remove an existing symlink at the wallet root okv location before creating a new one
          Path tdeWalletRootOKVLocationPath = Paths.get(walletRootOKVLocation);
          // An existing link at <walletRoot>/okv is deleted first. A delete error goes to
          // ExceptionManager, and the method carries on.
          if(Files.isSymbolicLink(tdeWalletRootOKVLocationPath))
          {
              try
              {
                  Files.delete(tdeWalletRootOKVLocationPath);
              }
              catch(IOException e)
              {
                  logger.log(Level.SEVERE,"Unable to delete existing Symbolic link from OKV");
                  ExceptionManager.handle(e);
              }
          }
          String okvHomeLocationParent = (new File(okvHomeLocation)).getParent();
          // No link is made when <walletRoot>/okv equals the OKV home's parent. Example: root
          // "/wr" with home "/wr/okv/x" needs no link; home "/opt/okv" gets /wr/okv pointing at
          // it.
          if ((new File(walletRootOKVLocation)).compareTo(new File(okvHomeLocationParent)) != 0)
          {
              osUtils.createSymLink(walletRootOKVLocation, okvHomeLocation);
              logger.log(Level.INFO, "Symlink created from " + walletRootOKVLocation + " to " + okvHomeLocation);	        	  
          }
      }
  }
  
  public static String getTDETempWalletLocation(String oracleBase, String dbName)
  {
	  // Example: "/u01/app/oracle" and "orcl" give "/u01/app/oracle/admin/orcl/temp_wallet_loc".
	  String tempWalletLocation = oracleBase+File.separator + "admin" + File.separator + dbName + File.separator + "temp_wallet_loc";
	  logger.log(Level.INFO, "Temporary TDE wallet location: "+tempWalletLocation);	  
	  return tempWalletLocation;
  }
  
  /**
   * This utility method is for converting key from Hex to base64.
   * @param hexString - key in hexadecimal representation
   * @return - base64 encoded string
   */
  private static String convertKeyFromHexToB64(String hexString) {
    byte[] byteArray = new byte[hexString.length() / 2];
    // Each pair of hex digits becomes one byte. Example: "01ff" gives bytes 0x01 and 0xFF, encoded
    // without padding as "Af8".
    for (int i = 0; i < hexString.length(); i += 2) {
      byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                             + Character.digit(hexString.charAt(i+1), 16));
    }
    return Base64.getEncoder().withoutPadding().encodeToString(byteArray);
  }
  
  /**
  * This method returns tdeMasterKeyID
  *
  * @param engine SQLEngine handler
  * @return the master key ID of CDB$ROOT, or null if it could not be determined
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  */
  public String getTdeMasterKeyID(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
      String masterKeyID = null;
      if (engine != null)
      {
          String currentConnName = "";
          // The session is put back into this remembered container after the query has run in
          // CDB$ROOT.
          String[] result = engine.executeQuery("show con_name;");
          if (result != null && result.length == 1 && result[0] != null && !result[0].isEmpty())
          {
              // get current/active container
              currentConnName = result[0];
              Trace.out("Current active container is : "+currentConnName);
          }
          // switch to CDB$ROOT
          boolean containerSwitched = PDBBeanHelper.switchContainer(engine, "CDB$ROOT");
          
          String[] output = null;
          try
          {
              // Rows look like "<mkid>|<mkloc>" for container 1, and only the first row is used.
              output = engine.executeQuery("select distinct mkid||'|'||mkloc from x$kcbtek where mkid != '00000000000000000000000000000000' and con_id=1;");
      
              if (output != null && output.length > 0)
              {
                  String[] data = output[0].trim().split("\\|");
                  if (data != null && data.length == 2)
                  {
                      String mkidInHex = (null != data[0]) ? data[0].trim() : data[0];
                      String mkloc = (null != data[1]) ? data[1].trim() : data[1];
                      
                      // Example for a 32-digit mkid: "01" plus 32 digits is 34 hex digits, which
                      // is 17 bytes and 23 base64 characters. Twenty-nine 'A's then pad it to 52.
                      if (MKLOC_VALUES_FOR_FILE.contains(mkloc))
                      {
                          // get b64 key value from x$kcbtek output
                          try
                          {
                              StringBuilder convertedMkid = new StringBuilder(convertKeyFromHexToB64("01" + mkidInHex));
                              for (int i = convertedMkid.length(); i < 52; i++)
                              {
                                  convertedMkid.append("A");
                              }
                              masterKeyID = convertedMkid.toString();
                          } catch (Exception e)
                          {
                              logger.log(Level.WARNING,"Unable to convert key " + mkidInHex + " to b64", e);
                          }
                      } else if (MKLOC_VALUES_FOR_KMS_OKV_HSM.contains(mkloc))
                      {
                          // Key locations in the other group return "06" plus the hex digits,
                          // which is 34 characters for a 32-digit mkid.
                          masterKeyID = "06" + mkidInHex;
                      } else
                      {
                          // Any other mkloc leaves the ID null.
                          Trace.out("Unidentified key location value "+mkloc+" for key " + mkidInHex);
                      }
                  } else
                  {
                      Trace.out("error while running GET_MASTER_KEY_ID ");
                  }                  
                  Trace.out("master key ID=" + masterKeyID);
              } else
              {
                  Trace.out("error while running GET_MASTER_KEY_ID ");
              }
          }
          catch (SQLFatalErrorException | InterruptedException e)
          {
              // Query failures are logged and give null. The session is still switched back below.
              Trace.out("Failed to get Master key ID " + e);
          }
          
          // The session is switched back only when the earlier call reported a switch.
          if (containerSwitched)
          {
              // switch back to previous container
              Trace.out("Alter session to container: " +currentConnName);
              PDBBeanHelper.switchContainer(engine, currentConnName);
          }
      } else
      {
          Trace.out("Error connecting to sqlEngine");
      }
      return masterKeyID;
  }
  
  /**
  * This utility method activates the master key of the root container in the PDB.
  *
  * @param host - Host
  * @param engine - StepSQLInterface
  * @param pdbName - String
  * @param isAutologinWallet - boolean - true if autologin else false
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  * @throws AssistantException 
  */
  public void useCDBMasterKeyForPDB(final Host host, final StepSQLInterface engine, final String pdbName, final boolean isAutologinWallet) throws SQLFatalErrorException,
  InterruptedException, AssistantException
   {
       // The password is chosen by config type before delegating.
       String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
               host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());
       useCDBMasterKeyForPDB(engine, pdbName, isAutologinWallet,tdeKeystorePassword);
   }
  
  /**
  * This utility method activates the master key of the root container in the PDB.
  *
  * @param engine - StepSQLInterface
  * @param pdbName - String
  * @param isAutologinWallet - boolean - true if autologin else false
  * @param tdeKeystorePassword - String - password to open wallet
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  * @throws AssistantException 
  */
  public void useCDBMasterKeyForPDB(final StepSQLInterface engine, final String pdbName, final boolean isAutologinWallet, final String tdeKeystorePassword) throws SQLFatalErrorException,
  InterruptedException, AssistantException
   {
       logger.log(Level.INFO,"useMasterKeyForPDB:: method begin");
       // 1. Get cdb$root masterKeyID
       // 2. Activate master key in pdb
      String masterKeyID = "";
      try
      {
    	  // getTdeMasterKeyID handles query errors itself. This catch covers the errors it lets
    	  // through, such as those from the show con_name query.
    	  masterKeyID = getTdeMasterKeyID(engine);
      }
      catch (SQLFatalErrorException | InterruptedException e)
      {
    	throw new AssistantException(e,DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR);
      }
      if (masterKeyID != null && !masterKeyID.isEmpty())
      {
          // use master key in PDB
          Trace.out("activate cdb master key in PDB");
          // Activates the root's key inside the PDB with alterSessionToPDB true, so the session
          // ends in cdb$root.
          activateMasterKeyInPDB(engine, masterKeyID, tdeKeystorePassword, isAutologinWallet, pdbName, true);
      }
      else
      {
          Trace.out("Error while getting cdb$root TDE master key. Master key is not set ");
          // A null or empty ID, for example from an unrecognised key location, is reported with
          // the same error code.
          throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR);
      }
   }
}
