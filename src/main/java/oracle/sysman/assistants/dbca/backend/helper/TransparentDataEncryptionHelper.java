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

/**
 * Helper for creating and managing the TDE keystore of a database.
 */
public class TransparentDataEncryptionHelper
{

  /**
   * Public name of the password-protected TDE wallet kind, kept next to the file names that
   * follow.
   */
  public static final String PASSWORD_WALLET = "TDE_WALLET"; //$NON-NLS-1$

  private static final String SPACE = " ";
  

  private static final String TO = "TO";

  private static final String AUTO_LOGIN = "AUTO_LOGIN";

  private static final String KEYSTORE = "KEYSTORE";
  
  private static final String KEYSTORE_MODE_QUERY = "select keystore_mode from v$encryption_wallet";

  /**
   * The password goes inside double quotes, so it is sent as a quoted identifier and its case and
   * special characters are kept as given.
   */
  private static final String CREATE_KEY_STORE_CLAUSE =
      "administer key management create keystore identified by \"%s\"";
  
  /**
   * Starts with a closing single quote. It follows a path that was opened by the trailing quote of
   * MERGE_KEYSTORE_CLAUSE or INTO_EXISTING_KEYSTORE_CLAUSE.
   */
  private static final String IDENTIFIED_BY_CLAUSE = "' identified by \"%s\"";
  

  private static final String INTO_EXISTING_KEYSTORE_CLAUSE = " into existing keystore '";
  

  private static final String WITH_BACKUP_CLAUSE = " with backup";
  
  private static final String MERGE_KEYSTORE_CLAUSE = "administer key management merge keystore '";
  
  private static final String SET_KEY_CLAUSE =
      "administer key management set key force keystore identified by \"%s\"";
  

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
  
  private static final String KEYSTORE_OPEN_CLAUSE =
      "administer key management set keystore open identified by \"%s\"";
  
  private static final String KEYSTORE_CLOSE_CLAUSE =
      "administer key management set keystore close identified by \"%s\"";
  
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
  
  private static final String SET_TDE_CONFIGURATION_INIT_PARAM =
      "ALTER SYSTEM SET TDE_CONFIGURATION='KEYSTORE_CONFIGURATION=FILE' scope=both";
  
  private static final String ISOLATED = "ISOLATED";
  
  /**
   * The first %s is the current keystore password and the second is the new one. WITH BACKUP is
   * part of the statement.
   */
  private static final String ALTER_KEYSTORE_PWD_SQL =
      "ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY \"%s\" SET \"%s\" WITH BACKUP";

  public static final String TDE_WALLET_FILE_NAME = "ewallet.p12";
  
  public static final String TDE_AUTOLOGIN_WALLET_FILE_NAME = "cwallet.sso";
  
  public static final String TDE_NAME = "tde";
  
  public static final String TDE_SEPS_STRING = "tde_seps";
  
  /**
   * %S upper-cases the argument, so "users" is queried as TABLESPACE_NAME='USERS'.
   */
  private static final String TABLESPACE_ENCRYPTION_QUERY =
      "select ENCRYPTED from cdb_tablespaces where TABLESPACE_NAME='%S' ";
  
  private static final String ADD_CLIENT_SECRET_IN_SEPS_WALLET =
      "administer key management ADD SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'";
  
  private static final String UPDATE_CLIENT_SECRET_IN_SEPS_WALLET =
      "administer key management update SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'";
  
  private static final String HSM_PASSWORD_CLIENT_SECRET_QUERY =
      "select count(*) from v$client_secrets where client='HSM_PASSWORD'";
  
  private static final String OKV_PASSWORD_CLIENT_SECRET_QUERY =
      "select count(*) from v$client_secrets where client='OKV_PASSWORD'";
  
  public static final String KMS_TDE_CLI = "/usr/bin/kms-tde-cli";
  
  public static final String ORAMCS_TDE_CLI = "/opt/oracle/oramcs/bin/oramcs-tde-cli";
  
  /**
   * Limited to con_id 0 or 1 and to the SINGLE or PRIMARY wallet, so only the CDB-level keystore
   * rows are read. The text ends with a semicolon.
   */
  public static final String ENCRYPTION_WALLET_WRL_TYPE =
      "SELECT WRL_TYPE FROM V$ENCRYPTION_WALLET where (con_id = 0 OR con_id = 1) AND (wallet_order='SINGLE' OR wallet_order='PRIMARY');";
  
  public static final String AKM_OPEN_WALLET_BY_FORCE =
      "administer key management set keystore open force keystore identified by \"%s\" ";
 
  public static final String AKM_EXPORT_ENCRYPTION_KEYS_BY_FORCE =
      "administer key management export encryption keys with secret \"%s\" to '%s' force keystore identified by \"%s\"";
  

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
   * Joined with File.separator. On Unix this gives
   * /opt/oracle/extapi/64/hsm/kms_mc/libkms-mc-tde-shim.so.
   */
  public static final String AZURE_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AZURE_PKCS11_LIB_FILE_NAME;
  
  public static final String AZURE_PKCS11_SO_LIBRARY_ALT_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AZURE_PKCS11_LIB_FILE_NAME_ALT;
  
  public static final String GCP_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + GCP_PKCS11_LIB_FILE_NAME;
  
  public static final String AWS_PKCS11_SO_LIBRARY_PATH =
      MC_PKCS11_LIBRARY_PATH + File.separator + AWS_PKCS11_LIB_FILE_NAME;
  
  public static final String HSM_PKCS11_LIBRARY_FILE_EXTN = ".so";
  
  public static final String OKV_PKCS11_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/oracle";
  
  private static final String OKV_PASSWORD_CLAUSE="'OKV_PASSWORD'";
  
  private static final String OPEN_FORCE_KEYSTORE_WALLET="administer key management set keystore open force keystore identified by \"%s\"";
  
  public static final String TEMP_WALLET_DIRECTORY_NAME = "temp_wallet";
  
  public static final String DBCA_DIRECTORY_NAME = "dbca";
  
  public static final String CFGTOOLLOGS_DIRECTORY_NAME = "cfgtoollogs";
  
  public static final String CDB_JSON_FILE_NAME = "cdb.json";
  
  public static final String CDB_JSON_BACKUP_DIR_NAME = "backup";
  
  public static final String DELETE_CLIENT_SECRET_FROM_SEPS_WALLET =
      "administer key management DELETE SECRET for client '%s' from  AUTO_LOGIN keystore '%s'";
  
  public static final String HSM_PASSWORD_STRING = "HSM_PASSWORD";
  
  public static final String OKV_PASSWORD_STRING = "OKV_PASSWORD";
  
  public static final String AUTO_ENABLE = "AUTO_ENABLE";
  
  public static final String PARENT_HSM_PKCS11_LIBRARY_DIRECTORY_PATH = "/opt/oracle/extapi/64/hsm";
  
  private static final List<String> MKLOC_VALUES_FOR_KMS_OKV_HSM = Arrays.asList(new String[] {"3", "11"});
  
  private static final List<String> MKLOC_VALUES_FOR_FILE = Arrays.asList(new String[] {"1", "9"});
  
  private static final String HEX_PREFIX_FOR_KMS_OKV_HSM_KEY = "06";
  
  private static final String HEX_PREFIX_FOR_FILE_KEY = "01";
  
  private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());
  
  String walletLocation = "";
  
  private String connString;
  
  private static TransparentDataEncryptionHelper tdeHelper;
  
  /**
   * Instances are obtained only through getInstance().
   */
  private TransparentDataEncryptionHelper()
  {
  }
  
  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  public static TransparentDataEncryptionHelper getInstance()
  {
    if (null == tdeHelper)
    {
      tdeHelper = new TransparentDataEncryptionHelper();
    }
    return tdeHelper;
  }

  /**
   * Creates the TDE keystore for the database being set up. It then reconnects as SYSDBA and opens
   * the wallet if it is still closed. Depending on the mode, it sets the master key or merges keys
   * from a source wallet. Finally it sets the login type and adds client secrets for KMS, OKV and
   * external HSM keystores.
   */
  public void createTDEWallet(StepSQLInterface a_engine, Host host) throws SQLFatalErrorException,
      InterruptedException, VariableFormatException, VariableNotFoundException, IOException, StepExecutionException
  {
    logger.log(Level.INFO, "Creating TDE wallet method begin..");
    String tdeWalletLocation = createWalletLocation(host);
    boolean isDBCreationFromKMSEnableTmpl = false;
    StepContext.TDEKeystoreConfigType keyStoreConfigType = host.getTDEKeystoreConfigType();    
    // A TDE-CLI-supported provider in mode 128 with a non-empty source KMS key OCID marks a
    // KMS-enabled template. In that case cdb.json is not written here, and the master-key branch
    // below is taken even for an encrypted clone.
    if (isTDECliSupportedKeyStoreProviderConfigType(keyStoreConfigType) && (host.getCurrentMode() == 128) 
        && (host.getSourceDBTdeKMSKeyOCID() != null && !host.getSourceDBTdeKMSKeyOCID().isEmpty())) {
      isDBCreationFromKMSEnableTmpl = true;      
    }
    // A null config type skips all provider setup and secret handling, but the keystore is still
    // created.
    if (keyStoreConfigType != null && (isKnownKeyStoreProviderConfigType(keyStoreConfigType)
        || (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM))) {
      logger.log(Level.INFO, "Keystore config type:" + keyStoreConfigType.toString());
      if (isTDECliSupportedKeyStoreProviderConfigType(keyStoreConfigType)) {
        TDEKeystoreConfigType tdeKeystoreConfigType =
            getFromHostTdeConfigType(host.getTDEKeystoreConfigType());
        CommonAttributes commonAttr = host.getCommonAttributes();
        String dbSid = host.isOPS() ? commonAttr.getOPSAttributes().getLocalInstanceName() : commonAttr.getSID();
        if (!isDBCreationFromKMSEnableTmpl) {
          createCDBJson(false, null, dbSid, host.getTDEKMSKeyOCID(), host.getKmsTdeCliCustomAuthenticationArgs(),
              tdeKeystoreConfigType);
        }
      }
      // Before 12.2 the TDE configuration is first switched to FILE, so the keystore is created as
      // a file wallet. The configured provider type is restored further down, after the client
      // secrets are stored.
      if(!DBCAHome.getInstance().isVersion122OrHigher() )
      {
        try
        {
          boolean alterSystemScopeMemoryOnly = false;
          // Mode 4194304 limits the ALTER SYSTEM change to memory scope.
          if (host.getCurrentMode() == 4194304)
          {
            alterSystemScopeMemoryOnly = true;
          }
          logger.log(Level.INFO,"Version 12.1, update FILE in sqlnet.ora");
          updateTdeConfiguration(host, a_engine, StepContext.TDEKeystoreConfigType.FILE,true,alterSystemScopeMemoryOnly);
        }
        catch (NetAPIException e)
        {
          logger.log(Level.INFO,"Failed making entry to sqlnet.ora file:" + e.getMessage());
          // Network and cluster failures are rethrown as InterruptedException, which carries only
          // the message text.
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
    
    
    createKeyStore(a_engine, host.getTdeWalletPassword(), tdeWalletLocation);
    
    // For OKV keystores, link the created wallet directory under the wallet root
    boolean isCreateCDBSnapshotClone = host.isCreateCDBSnapshotClone();
    // A symlink is made only for OKV with a non-empty wallet root. Modes 4194304 and 8388608 and
    // CDB snapshot clones never get one.
    if (host.getCurrentMode() != 4194304 && !isCreateCDBSnapshotClone 
	    && host.getCurrentMode() != 8388608 && keyStoreConfigType != null 
	    && keyStoreConfigType == StepContext.TDEKeystoreConfigType.OKV
	    && host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
	   createSymlinkForOkvHome(host, host.getTdeWalletRoot());
    }
    
    // Mode 2 ends the session with a SQL disconnect, and other modes close the engine. Either way
    // the next statements run in a new SYSDBA session.
    if (host.getCurrentMode() == 2)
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
    
    // Before 12.2 the order matters: secrets are added while FILE is in effect, then the wallet is
    // closed and the session ended. Only after that is the configured type written back, and a new
    // SYSDBA connection is made.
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
          // The last argument is false on this pre-12.2 path and true on the 12.2+ path below.
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, false);
          addOKVClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), tdeWalletLocation, false, false);
        }
        else
        {
          logger.log(Level.INFO, "Adding HSM credentials to wallet for KMS/EXTERNAL_HSM keystore");
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, false);
        }
        if (!isTDEWalletClosed(a_engine))
          closeTDEWallet(a_engine, host);
        if (host.getCurrentMode() == 2)
        {
          a_engine.executeSql("disconnect;");
        }
        else
        {
          a_engine.done();
        }
        
        boolean alterSystemScopeMemoryOnly = false;
        if (host.getCurrentMode() == 4194304)
        {
          alterSystemScopeMemoryOnly = true;
        }
        logger.log(Level.INFO,"Version 12.1, update back passed keystoretype in sqlnet.ora");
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
    if (!((host.getCurrentMode() == 128 ||
        host.getCurrentMode() == 2 ||
        host.getCurrentMode() == 8388608)
        && host.getTemplateManager().getCurrentTemplate().isClone() &&
        host.getDBStorageAtributes()
            .getCloneDatabaseBean()
            .isDatafilesEncrypted()) || isDBCreationFromKMSEnableTmpl)
    {
      // Modes 1 and 2 set a master key only for non-clone templates. A mode 2 clone with
      // unencrypted datafiles, and mode 128 without a KMS template, take no key action here.
      if ((host.getCurrentMode() == 1 ||
              host.getCurrentMode() == 2)
              && !host.getTemplateManager().getCurrentTemplate().isClone())
      {
        logger.log(Level.INFO, "CUSTOM DB Flow : Invoke SetMasterkey() API");
        setMasterKey(a_engine, host);
      }
      else if (host.getCurrentMode() == 4194304 && keyStoreConfigType != null)
      {
        // In duplicate mode the primary wallet is merged for FILE keystores and for standbys that
        // are not OKV. OKV standbys, and non-standby databases with other providers, skip the
        // merge.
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
      // Reached for modes 128, 2 and 8388608 when the clone template has encrypted datafiles,
      // except for KMS-enabled templates.
      logger.log(Level.INFO, "Datafiles in the clone template are encrypted");
      logger.log(Level.INFO, "Invoke mergeSourceDBWalletWithCloneDB API");
      mergeSourceDBWalletWithCloneDB(a_engine, host, tdeWalletLocation);
    }
    // Single instance database with a password wallet: create the auto login keystore
      if ((host.isDBCreationMode() || (host.isModeSet(2)))
             && host.getDataBaseConfType() == 0
             && host.getTDEWalletLoginType().equals("PASSWORD")
             )
      {
        // The login type is compared only after the mode and configuration-type checks pass, and
        // it must be non-null at that point.
        logger.log(Level.INFO, "SI DB : Not Autol login keystore");
        logger.log(Level.INFO,"Go ahead and create a auto login keystore");
        createAutoLoginKeystore(a_engine, host.getTdeWalletPassword(), tdeWalletLocation, false);
      }
    logger.log(Level.INFO  ,"CreateTDEWallet Login type");
    // Runs in every flow, after any master-key or merge step and after the optional auto login
    // keystore.
    createTdeWalletLoginType(a_engine, host, tdeWalletLocation);
    logger.log(Level.INFO  ,"CreateTDEWallet Login type end");
    
    // add OKV client secrets as well for 12.2 and up
    if (keyStoreConfigType != null && (isKnownKeyStoreProviderConfigType(keyStoreConfigType) ||  (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM))
        && (DBCAHome.getInstance().isVersion122OrHigher()))
    {
    
      // From 12.2 on, OKV stores its own client secret and adds the HSM secret only up to 18c.
      // Every other known provider and EXTERNAL_HSM store the HSM secret only.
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
          addHSMClientSecretIntoWallet(a_engine, host.getTdeWalletPassword(), host.getTDEHSMPassword(), tdeWalletLocation, true);
      }
    }
    
    logger.log(Level.INFO,"Done with creating TDE wallet in CDB");
    // The wallet is copied to the other cluster nodes only for OKV on a cluster database that does
    // not retain its wallet location. A copy failure becomes a StepExecutionException with a
    // localized message.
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

}
