package oracle.sysman.assistants.dbca.backend.helper;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public class TransparentDataEncryptionHelper {

    private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

    public boolean isTableSpcaceEncrypted(StepSQLInterface engine, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        boolean tbspEncrypted = false;
        logger.log(Level.INFO, "isTableSpcaceEncrypted method begin:  ");
        String[] encrypted = engine.executeQuery("SELECT encrypted FROM dba_tablespaces where tablespace_name='" + tablespaceName + "';");
        // Only the first row is checked. No row, for example for an unknown tablespace name, reads
        // as not encrypted.
        if ((null != encrypted) && (encrypted.length > 0) && encrypted[0].equalsIgnoreCase("YES")) {
            tbspEncrypted = true;
        }
        logger.log(Level.INFO, "isTableSpcaceEncrypted: tablespaceName:" + tablespaceName + " tbspEncrypted" + tbspEncrypted);
        return tbspEncrypted;
    }
    public void enableNewEncryptedTablespaceCreation(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "enableNewEncryptedTablespaceCreation method begin:  ");
        // scope=memory changes the running instance only; the value is not kept across a restart.
        // It is changed only when the TDE init parameter is supported and the tablespace
        // encryption init parameter is not.
        if (isTdeInitParamSupported() && !isTablespaceEncryptionInitParamSupported()) {
            engine.executeSql("alter system set encrypt_new_tablespaces=always scope=memory");
        }
    }

    public void disableNewEncryptedTablespaceCreation(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "disableNewEncryptedTablespaceCreation method begin:  ");
        if (isTdeInitParamSupported() && !isTablespaceEncryptionInitParamSupported()) {
            // Puts back ddl after the always set by enableNewEncryptedTablespaceCreation, under
            // the same condition, so the two calls go in pairs.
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
        // With checkAndEncrypt set, an already encrypted tablespace is left alone; without it the
        // ALTER is issued unconditionally.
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
        // The tablespace must be offline for ENCRYPTION OFFLINE ENCRYPT. If the encrypt or the
        // online statement throws, the tablespace is left offline.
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

        String[] userTablespaces = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");

        for (String userTablespace : userTablespaces) {
            logger.log(Level.INFO, "Encrypting the user tablespace offline: " + userTablespace);
            // This is the same offline, encrypt, online sequence as encryptTablespaceOffline,
            // applied to each name the DEFAULT_PERMANENT_TABLESPACE property returns.
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " OFFLINE NORMAL;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ENCRYPTION OFFLINE ENCRYPT;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ONLINE;");
        }
    }

    public void encryptTablespace(StepSQLInterface engine, Host host, String tablespaceName) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "encryptTablespace:: method begin");

        DBCAHome dbcaHome = DBCAHome.getInstance();

        // Nothing is encrypted unless the home is 12.2 or later and the host is either null or
        // reports isCompatibleParam1220OrHigher. Otherwise the call only logs.
        if (dbcaHome.isVersion122OrHigher() && ((host == null) || host.isCompatibleParam1220OrHigher())) {
            logger.log(Level.INFO, "Version 122010 or higher");
            // Offline encryption is used only for a home without an EE license that is below 18.
            // Every other case encrypts online and skips a tablespace that is already encrypted.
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
        // Only the exact, case-sensitive value ISOLATED selects the isolated keystore handling. A
        // null or empty mode takes the non-isolated path.
        boolean isolatedPDB = (null != host.getTdeWalletMode() && !host.getTdeWalletMode().isEmpty() &&
                host.getTdeWalletMode().equals("ISOLATED")) ? true : false;
        if (isolatedPDB) {
            // Isolated mode sets TDE_CONFIGURATION with scope=both, so the setting outlasts a
            // restart, and it does so before any PDB keystore is created.
            String sqlStmt = "ALTER SYSTEM SET TDE_CONFIGURATION='KEYSTORE_CONFIGURATION=FILE' scope=both";
            engine.executeSql(sqlStmt);
            PluggableDatabaseBean pluggableDatabaseBean = host.getDBStorageAtributes().getPluggableDatabaseBean();
            // A keystore is created in the PDB, with the PDB TDE password, only for create type 1.
            // This has to happen before the master key is set below.
            if (null != pluggableDatabaseBean && pluggableDatabaseBean.getCreatePDBType() == 1) {
                sqlStmt = String.format("administer key management create keystore identified by \"%s\"", host.getPdbTDEPassword());
                alterSessionToPDBAndExecuteSql(engine, sqlStmt, pdbName, alterSessionToPDB);
            }
        }
        // The session is moved into the PDB only for the master key step and then returned to
        // cdb$root. The keystore statements do their own switching through
        // alterSessionToPDBAndExecuteSql.
        if (alterSessionToPDB) {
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
            // For create type 6 the PDB keystore password is forced from the wallet password to
            // the PDB TDE password, with a backup taken. This runs after the session is back in
            // cdb$root.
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
        // Both branches pass the same password arguments; only the script generation flag differs.
        if (host.getCurrentMode() == 2) { //Script generation mode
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
        // With no engine or no password nothing is run and no error is raised.
        if (null != engine && null != tdeKeystorePassword) {
            String keyStoreOpenCommand = getKeyStoreOpenCommand(tdeKeystorePassword);
            if (isCDB) {//If Container database
                keyStoreOpenCommand = keyStoreOpenCommand + " container=all";
            }
            // Script generation emits a PL/SQL block, so whether to open the keystore is decided
            // when the script runs. It opens the keystore for each CLOSED row it fetches and
            // leaves the loop at the first OPEN row or when the cursor runs out.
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
                // The block runs with _oracle_script set to TRUE, and the flag is set back to
                // FALSE right after. An exception from the block skips that reset.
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
        // The two-argument form always closes on all containers of a CDB.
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
        // AUTO_LOGIN, matched ignoring case, goes to closeAutoLoginWallet even when the engine or
        // password is null. For any other type, a null engine or password makes the call do
        // nothing.
        if ("AUTO_LOGIN".equalsIgnoreCase(walletType)) {//Auto login wallet type
            closeAutoLoginWallet(engine, isCDB, runOnAllContainers);
        } else if (null != engine && null != tdeKeystorePassword) {
            // container=all is added only when the database is a CDB and runOnAllContainers is
            // set.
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

        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET where (con_id = 0 OR con_id = 1);");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletConfigured():: Script gen mode: return always true");
            return true; // to enable TDE in script generation mode
        }
        String tdeConfiguration[] = engine.executeQuery("select value from v$parameter where name='tde_configuration' and isdefault='FALSE'");

        // The database counts as TDE-configured only if some wallet row is CLOSED, OPEN or
        // OPEN_UNKNOWN_MASTER_KEY_STATUS. OPEN_NO_MASTER_KEY on its own, or no rows at all, falls
        // through to false.
        if (TransparentDataEncryptionHelper.isTDEWalletOpenClosed(eWalletStatus)) {
            // A non-default tde_configuration parameter settles it without looking for any wallet
            // file.
            if (null != tdeConfiguration && tdeConfiguration.length > 0) { // if tde config set return true
                return true;
            } else {
                String tdeWalletLocation = getWalletLocation(engine);
                // On ASM the existence of ewallet.p12 is returned as is. The encrypted-tablespace
                // and master-key queries below therefore run only for a file system location that
                // holds no .p12 file.
                if (ASMUtils.isASMPath(tdeWalletLocation)) {
                    return ASMUtils.getASMUtils().isDirOrFileExistInDiskGroup(tdeWalletLocation + "/ewallet.p12");
                } else {
                    List<String> files = FileSystemInfo.getFilesWithExtension(tdeWalletLocation, "p12");
                    if (null != files && !files.isEmpty()) {
                        return true;
                    }
                }
                // Last fallback: TDE is treated as in use if the first row of
                // V$ENCRYPTED_TABLESPACES reads YES, or if V$ENCRYPTION_KEYS has any row.
                String[] resultQuery = engine.executeQuery("SELECT ENCRYPTEDTS FROM V$ENCRYPTED_TABLESPACES;");
                String[] keyIDsOutput = engine.executeQuery("select KEY_ID from V$ENCRYPTION_KEYS");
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
                // Any one matching row is enough. Null and empty statuses are skipped.
                if ((status != null) && !status.isEmpty() && (status.equalsIgnoreCase("CLOSED") || status.equalsIgnoreCase("OPEN") || status.equalsIgnoreCase("OPEN_UNKNOWN_MASTER_KEY_STATUS"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTDEWalletClosed(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletClosed():: method begin..");
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletClosed():: Script gen mode: return always true");
            return true;// to enable TDE wallet open functionality in script mode
        }
        // Only the first status row is looked at.
        if ((null != eWalletStatus) && (eWalletStatus.length > 0) && eWalletStatus[0].equalsIgnoreCase("CLOSED")) {
            logger.log(Level.INFO, "TDE wallet status:" + eWalletStatus[0]);
            return true;
        }

        return false;
    }

    public boolean isTDEWalletHasNoMasterKey(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletHasNoMasterKey() method begin..");
        String eWalletStatus[] = engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
        if (engine != null && engine instanceof SQLScript) {
            logger.log(Level.INFO, "isTDEWalletHasNoMasterKey():: Script gen mode: return always true");
            return true;// to enable TDE master key creation functionality in script mode
        }

        // Only the first row counts; any status other than OPEN_NO_MASTER_KEY gives false.
        if ((null != eWalletStatus) && (eWalletStatus.length > 0) && eWalletStatus[0].equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
            logger.log(Level.INFO, "TDE wallet status:" + eWalletStatus[0]);
            return true;
        }
        return false;
    }


    public boolean isTDEWalletHasNoMasterKeyInPDB(StepSQLInterface engine, Host host, String pdbName, boolean alterSessionToPDB)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "isTDEWalletHasNoMasterKeyInPDB() method begin..");
        // The caller is expected to start in cdb$root, because the session is set back to cdb$root
        // afterwards and not to its previous container. If the query throws, the session stays in
        // the PDB.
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
            // The PDB name is double-quoted, so it is matched case-sensitively.
            engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdbName + "\"");
        }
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
        if (tdeKeyStoreConfigType == null || tdeKeyStoreConfigType.isEmpty()) { //If passed parameter is not correct
            logger.log(Level.INFO, "isTDEWalletOpen: tdeConfigType value is null");
            // With no config type passed, it is read from the database and the Oracle home. If
            // that lookup throws, the wallet is reported as not open instead of the exception
            // propagating.
            try {
                tdeKeyStoreConfigType = TransparentDataEncryptionHelper.getTDEKeystoreConfigType(engine, DBCAHome.getInstance().getHome());
            } catch (NetAPIException | SQLFatalErrorException | InterruptedException e) {
                return false;
            }
        }
        return WalletUtil.isEncryptionWalletOpen(engine, tdeKeyStoreConfigType);
    }

}
