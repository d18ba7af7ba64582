package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Runs TDE keystore queries and ADMINISTER KEY MANAGEMENT statements through a StepSQLInterface,
 * and decides from the Oracle home version which encryption init parameters apply. Each statement
 * runs in whatever container the engine's session is in, unless a method switches it.
 */
public class TransparentDataEncryptionHelper
{
  // Logger
  private static Logger logger =    Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

  String walletLocation = "";

  // Connection string of the database
  private String connString;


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
    // Only the first row is used. A null result, no rows, or UNKNOWN in any case all give "", so
    // callers test for empty rather than null.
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
    // Unlike the wallet type, the mode is returned as read with no filtering. Only a null result
    // or no rows gives "".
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

    walletLocation =
      engine.executeQuery("select wrl_parameter from v$encryption_wallet");
    // Only the first row is used. A null result or no rows gives "".
    if (null != walletLocation && walletLocation.length > 0)
    {
      logger.log(Level.INFO, "TDE wallet Location:" + walletLocation[0]);
      return walletLocation[0];
    }
    return "";
  }

  /**
   * ISOLATED mode, in any case, opens with the PDB password as an isolated PDB. A null, empty or
   * other mode opens with the password picked by keystore config type, from the wallet or HSM
   * password.
   */
  public void openTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException,
    InterruptedException{
        logger.log(Level.INFO, "openTdeWalletInPDB: method begin..");

        if (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
            host.getTdeWalletMode().equalsIgnoreCase("ISOLATED")){
            openTdeWalletInPDB(engine, host.getPdbTDEPassword(),pdbName, true, alterSessionToPDB);
        }else{
            openTdeWalletInPDB(engine, getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),host.getTDEHSMPassword(),host.getTDEKeystoreConfigType()),pdbName,false, alterSessionToPDB);
        }
    }

  /**
   * Does nothing below 19c. From 19c on, the open command is sent only when the PDB reports its
   * keystore closed. Both branches build the same command, so isolated versus united is decided
   * only by which password the caller passes.
   */
  public void openTdeWalletInPDB(StepSQLInterface engine, String tdeKeystorePassword, String pdbName,
            boolean isIsolatedPDB, boolean alterSessionToPDB) throws SQLFatalErrorException,
        InterruptedException
  {
    logger.log(Level.INFO, "openTdeWalletInPDB: method begin..");
    DBCAHome dbcaHome = DBCAHome.getInstance();
    // The wallet is opened in PDB containers only from 19c on
    if(dbcaHome.isVersion19OrHigher()) {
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



  /**
   * With alterSessionToPDB the statement runs inside pdbName and the session is then returned to
   * cdb$root, so later statements start in the root. Without it the statement runs in the current
   * container. The double quotes make the PDB name case-sensitive, so it must match the stored
   * name exactly.
   */
  private void alterSessionToPDBAndExecuteSql(StepSQLInterface engine, String sqlStmt, String pdbName,
         boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException{
        logger.log(Level.INFO, "alterSessionToPDBAndExecuteSql: method begin..");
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

    /**
     * The mode is read from the database rather than taken from the host setting alone, and the
     * host mode only has to be non-empty. The isolated branch uses the source PDB password.
     * Otherwise the plain wallet password is used, with no HSM or config-type selection, and there
     * is no version check.
     */
    public void openSourceTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName,
                                             boolean alterSessionToPDB)
          throws SQLFatalErrorException, InterruptedException{
          logger.log(Level.INFO, "openSourceTdeWalletInPDB: method begin..");
          if (isTDEWalletClosedInPDB(engine, pdbName, alterSessionToPDB)) {
              // This query runs in the current container, before any switch to pdbName. The
              // ISOLATED choice therefore reflects the keystore mode seen from there, not the
              // PDB's.
              String walletMode = getWalletMode(engine);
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

      /**
       * Mirror of openSourceTdeWalletInPDB: same branch rule and same passwords, but it issues the
       * close command, and only when the keystore reports open in the PDB.
       */
      public void closeSourceTdeWalletInPDB(StepSQLInterface engine, Host host, String pdbName,
                                            boolean alterSessionToPDB, String tdeKeystoreConfigType)
              throws SQLFatalErrorException, InterruptedException {
          logger.log(Level.INFO, "closeSourceTdeWalletInPDB: method begin..");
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

        // A non-CDB is left untouched.
        if (host.isCDB())
        {
          String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
          String dbUniqueName = host.getCommonAttributes().getDBUniqueName();
          PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(dbUniqueName, host );
          logger.log(Level.INFO, "TDE wallet status:"+eWalletStatus);
          if (null != eWalletStatus && eWalletStatus.length > 0)
          {
            // If the root keystore is open, only the PDBs are visited. If it is not open, only the
            // root is opened when closed, and the PDBs are left for a later call.
            if ( isTDEWalletOpen(engine)){
                String allPDBs[] = pdbUtils.getAllPDBs(engine);
                 // check If the TDE wallet is closed in PDB, if yes open the TDE wallet in PDB.
                 if (null != pdbUtils && allPDBs.length > 0) {
                     for (String pdb : allPDBs) {
                         // Each PDB is handled with the same pattern: switch in, read its own
                         // keystore status, open only if it is CLOSED, then switch back to the
                         // root. The switch back runs whether or not an open was issued.
                         host.alterSessionToPDB(engine, pdb);
                         String pdbWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
                         // ISOLATED mode, in any case, uses the PDB password. Any other mode, or a
                         // null or empty mode, uses the password chosen by keystore config type.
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

        // Only the database's default permanent tablespace is considered, not every user
        // tablespace.
        String userTablespaces[] = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");
        for( String userTablespace : userTablespaces)
        {
            String encrypted[] = engine.executeQuery("SELECT encrypted FROM dba_tablespaces where tablespace_name='" + userTablespace + "';");
            if (null != encrypted && encrypted.length > 0)
            {
                // Only a tablespace reporting NO is encrypted, online. An empty result skips it.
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
        // A null engine or a null or empty name returns false without a query. %S upper-cases the
        // argument, so "users" is queried as 'USERS'. Only the first row of cdb_tablespaces is
        // checked, and only "YES", in any case, counts as encrypted.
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
    // True if either SYSTEM or SYSAUX is encrypted. SYSAUX is queried only when SYSTEM is not.
    logger.log(Level.INFO, "isSystemTablespaceEncrypted:: method begin..");
    boolean isSystemTablespaceEncrypted = false;
    // Check tablespace SYSTEM is encrypted or not
    logger.log(Level.INFO, "Check tablespace SYSTEM is encrypted");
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
    // Returns the first colon-separated field unless it contains a hyphen. For example,
    // "node1:1521/orcl" gives "node1", while "db-host:1521/orcl" gives "". A string with no colon
    // is returned whole. A null argument throws NullPointerException.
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
    int versionCompareVal = dbcaHome.compareTwoDigitVersion(dbcaHome.getVersion(),
      "12.2.0.1.0");
    // Supported from the point where the version comparison against 12.2.0.1.0 is non-negative, up
    // to, but not including, 19.16 RU.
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
    // The location is read while the keystore is still open. Then the auto-login keystore is
    // closed, its cwallet.sso file is deleted, and the keystore is reopened with a password. A
    // failed delete is only logged, and the reopen still runs.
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
    // From a Host, a CDB always closes on all containers.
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
            // container=all is added only for a CDB with runOnAllContainers set. Otherwise only
            // the connected container is closed. A null engine does nothing.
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
        // Starts from the WALLET_ROOT folder. This is replaced by the WRL parameter only when both
        // the WRL type and the WRL parameter are non-empty. The type's value itself is never
        // compared.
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
        // "all", in any case, appends container=all. Null, empty or any other value targets the
        // current container. With a null engine the command is built but never run.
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

        // Silently does nothing when the engine is null or the secret or location is null or
        // empty. The host's plain wallet password is used regardless of keystore config type.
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
            // Same guard as the export. Unlike the export, the import adds "with backup".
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
            // Same as the Host overload, but the keystore password is passed in directly.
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
        // max() collapses matches to one row. A missing or empty value, such as an unknown key ID,
        // returns null.
        String result[] = engine.executeQuery(String.format("select max(activation_time) from v$encryption_keys where key_id='%s';",masterKeyID));

        // Exactly one row is required; any other row count also returns null.
        if (result != null && result.length == 1) {

            if (result[0] != null && !result[0].isEmpty()) {
                activationTime = result[0];
                logger.log(Level.INFO, "Activation time for the key ID "+masterKeyID+" is : "+activationTime);
            }
        }
        return activationTime;

    }

}
