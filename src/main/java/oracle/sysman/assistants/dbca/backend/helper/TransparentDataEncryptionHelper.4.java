package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/*
 * Manages Transparent Data Encryption wallets: their locations, directories,
 * sqlnet entries, keystores, master keys and tablespace encryption.
 */
public class TransparentDataEncryptionHelper {
    private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

    /**
     * Creates and returns TDE Wallet Location
     * @param parentDir
     * @return String
     */
    public static String generateTDEWalletLocation(String parentDir)
    {
        logger.log(Level.INFO,"generateTDEWalletLocation API begin");
        String tdeWalletLocation="";
        if(parentDir!=null && !parentDir.isEmpty())
        {
            // This returns "" for a null or empty parent. For example, "/u01/admin/orcl" becomes
            // "/u01/admin/orcl/tde".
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
            // ASM paths go to the disk group, and oracleHome is used only for the file-system
            // branch.
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation + " on ASM DiskGroup");
                ASMUtils.getASMUtils().createDirOnDiskGroup(tdeWalletLocation);
            } else {
                logger.log(Level.INFO, "creating wallet location directory " + tdeWalletLocation + " on file system.");
                FileSystemInfo.getInstance().createDirectories(tdeWalletLocation, oracleHome);
            }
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
            // A location derived from wallet_root has no sqlnet.ora entry to remove. Only the
            // explicit-location branch edits sqlnet.ora, and it does so before the directory is
            // deleted.
            if (host.getTdeWalletRoot() != null && !host.getTdeWalletRoot().isEmpty()) {
                logger.log(Level.INFO, "reading wallet location from wallet_root param");
                tdeWalletLocation = host.getTdeWalletRoot() + File.separator + "tde";
            } else {
                logger.log(Level.INFO, "reading wallet location from getTdeWalletLocation()");
                tdeWalletLocation = host.getTdeWalletLocation();
                // A false status is only logged, and the directory is still removed.
                boolean updateStatus = deleteWalletLocationEntryFromSQLNetFile(host);
                logger.log(Level.INFO, "Status of the wallet location removal from SQLNET:" + updateStatus);
            }
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                logger.log(Level.INFO, "remove  wallet location directory " + tdeWalletLocation + " on DiskGroup");
                ASMUtils.getASMUtils().dropDirOnDiskGroup(ASMUtils.extractDiskGroupName(tdeWalletLocation),
                        tdeWalletLocation);
            } else {
                logger.log(Level.INFO, "remove wallet location directory " + tdeWalletLocation);
                FileSystemInfo.getInstance().deleteDir(tdeWalletLocation);
            }
        } catch (NetAPIException | AssistantException | ClusterUtilException e) {
            // Callers receive every failure as an InterruptedException carrying the original
            // message.
            logger.log(Level.INFO, "Failed remove entry from sqlnet.ora file:" + e.getMessage());
            throw new InterruptedException(e.getMessage());
        } catch (Exception e) {
            logger.log(Level.INFO, "Failed remove " + tdeWalletLocation + " Location:" + e.getMessage());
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
            if (ASMUtils.isASMPath(tdeWalletLocation)) {
                ASMUtils asmUtils = ASMUtils.getASMUtils();
                // Checking existence first lets a missing directory return true instead of
                // failing.
                if (asmUtils.isDirOrFileExistInDiskGroup(tdeWalletLocation)) {
                    logger.log(Level.INFO, "removing the wallet location directory " + tdeWalletLocation + " on ASM DiskGroup");
                    asmUtils.dropDirOnDiskGroup(ASMUtils.extractDiskGroupName(tdeWalletLocation), tdeWalletLocation);
                }
            } else {
                FileSystemInfo fileSystemInfoInstance = FileSystemInfo.getInstance();
                // The same existence check on the file system makes removal of an absent directory
                // a no-op.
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

        // The node names are used only when isOPS is true, but they are read from the OPS
        // attributes either way.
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
                // The cluster path needs both the home and the node list to address each node's
                // sqlnet.ora.
                if (null == oracleHome || null == nodeNames) {
                    throw new InterruptedException("Oracle Home or the node list is null while creating sql net tde wallet location entry");
                }
                // isShared tells the utility whether the nodes share one Oracle home.
                NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(nodeNames, oracleHome, ClusterUtils.isShared(oracleHome, nodeNames));
                netUtilsOPS.addTdeWalletLocation(tdeKeystoreConfigType,tdeWalletLocation);
            } else {
                // The single-instance path uses the DBCA home, not the oracleHome argument.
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

        if (host.isOPS()) {
            CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
            String[] nodeNames = opsAttr.getNodeNames();
            String oracleHome = comnAttr.getOracleHome();
            // This is the same precondition as in createSqlNetEntry, but here the home comes from
            // the common attributes.
            if (null == oracleHome || null == nodeNames) {
                throw new InterruptedException("Oracle Home or the node list is null while creating sql net tde wallet location entry");
            }
            NetworkUtilsOPS netUtilsOPS = new NetworkUtilsOPS(nodeNames, oracleHome,
                    ClusterUtils.isShared(oracleHome, nodeNames));
            // The status returned by the network utility is passed straight back to the caller.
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
        // split takes a regex, hence the escaped dot. Everything after the first dot is dropped,
        // so "a.b.dfb" becomes "a". A null jar file name throws here.
        if (jarFileName.contains(".")) {
            jarFileName = jarFileName.split("\\.")[0];
        }
        return jarFileName;
    }

    public void createTDEWalletOnTemplateGen(StepSQLInterface engine, Host host)
                 throws SQLFatalErrorException, InterruptedException, VariableFormatException, VariableNotFoundException {
        // When a wallet root is set, the root path itself is used here, with no "tde" suffix
        // appended, unlike removeWallet.
        String tdeWalletPath = null != host.getTdeWalletRoot() && !host.getTdeWalletRoot().isEmpty() ?
                                    host.getTdeWalletRoot() : host.getTdeWalletLocation();
        logger.log(Level.INFO, "Creating TDE wallet: " + tdeWalletPath);
        String jarFileName = getJarFileNameWithoutExtn(host);
        // The resolved jar location is joined to the jar name with no separator added, so it must
        // already end with one. For example, "/u01/tpl/" and "db.dfb" give "/u01/tpl/db/tde".
        String destTdeLocation = host.getCommonAttributes().replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation())
                                 + jarFileName + File.separator + "tde";
        // The keystore must exist before the merge below, because the merge statement targets an
        // existing keystore.
        createKeyStore(engine, host.getTdeWalletPassword(), destTdeLocation);

        // A merge runs only for clones whose datafiles are encrypted. The host keystore is merged
        // into the new one with the same password on both sides.
        if (null != host.getDBStorageAtributes().getCloneDatabaseBean() &&
                host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
            executeMergeCommand(engine, host, destTdeLocation, tdeWalletPath, host.getTdeWalletPassword(), host.getTdeWalletPassword());
        }

        // This is created after the merge, so the auto-login keystore is built from the keystore
        // with the merged keys.
        if (host.getTemplateManager().isBackupTDEWalletAsAutoLogin()) {
            createAutoLoginKeystore(engine, host.getTdeWalletPassword(), destTdeLocation, false);
        }
        logger.log(Level.INFO, "Done with creating TDE wallet on template generation");
    }

    public void createAutoLoginKeystore(StepSQLInterface engine, String tdeWalletPwd, String destTdeLocation, boolean isLocalAutoLogin)
            throws SQLFatalErrorException, InterruptedException {
        // With an empty string the statement reads "create  auto_login keystore"; with "local" it
        // reads "create local auto_login keystore".
        String local = "";
        if(isLocalAutoLogin){
            local = "local";
        }
        createAutoLoginKeyStore(engine, tdeWalletPwd, destTdeLocation, local);
    }

    public void createAutoLoginKeyStore(StepSQLInterface engine, String tdeWalletPwd, String destTdeLocation, String local)
            throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createAutoLoginKeyStore method begin..");
        // The location is placed inside single quotes and the password inside double quotes, so
        // neither may contain its own quote character.
        engine.executeSql("administer key management create " + local + " auto_login keystore from keystore '" +   destTdeLocation +
                             String.format("' identified by \"%s\"", tdeWalletPwd));
    }

    public void createKeyStore(StepSQLInterface engine, String tdeWalletPassword, String tdeWalletLocation)
               throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createKeyStore method begin..");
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
        // "with backup" makes the database back up the destination keystore before the merge
        // changes it.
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
        // This is for a destination keystore that shares the source password.
        mergeKeystore(engine, sourceTDELocation, sourceTdePwd, destinationTdeWalletLocation, sourceTdePwd);
    }

    public void createTdeWalletLoginType(StepSQLInterface engine, Host host, String tdeWalletLocation)
                throws SQLFatalErrorException, InterruptedException {
        logger.log(Level.INFO, "createTdeWalletLoginType method begin..");
        // Only these two values add an auto-login keystore, and any other value leaves just the
        // password keystore. A null login type throws.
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

        // The password is picked from the wallet or HSM password by the keystore config type, and
        // the key is set for the current container only.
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
            // With container=all, the new master key is set in every container, not just the
            // current one.
            engine.executeSql(String.format("administer key management set key force keystore identified by \"%s\"", tdeKeystorePassword) + " with backup container=all;");
        }else {
            logger.log(Level.INFO,"Set master key with backup");
            engine.executeSql(String.format("administer key management set key force keystore identified by \"%s\"", tdeKeystorePassword) + " with backup");
        }
    }


    public void createMasterKey(StepSQLInterface engine, String pdbName, Host host, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"createMasterKey:: method begin");
        // This is fixed to true, so the create statement always carries the "force keystore"
        // clause.
        boolean isAutoLoginKeystore = true;

        String tdeKeystorePassword = getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
                host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());

        // Key creation must run inside the PDB, and the session is moved back to the root below.
        // The switch happens even when key creation is skipped.
        if(alterSessionToPDB) {
            // alter session set container=PDB
            host.alterSessionToPDB(engine, pdbName);
        }

        logger.log(Level.INFO,"createTDEMasterKeyInPDB:: flag skipTDESetKeyOperation value:" + host.isSkipTDESetKeyOperation());
        // When the skip flag is set, no key is created, but the container switch and switch-back
        // still take place.
        if (!host.isSkipTDESetKeyOperation()) {
            logger.log(Level.INFO, "Create master key in PDB in primary database");
            String createKeyStoreSQL = "administer key management create key";
            if (isAutoLoginKeystore) {
                logger.log(Level.INFO, "Autologin keystore, adding 'force keystore' clause");
                createKeyStoreSQL = createKeyStoreSQL + " force keystore";
            }
            // The password is placed inside double quotes, so it must not itself contain a double
            // quote.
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

        // The key ID goes inside single quotes exactly as given, so an empty ID still produces a
        // statement.
        useKeyStoreSQL = useKeyStoreSQL + " '" + masterKeyID + "'";

        if (isAutoLoginKeystore) {
            logger.log(Level.INFO, "Autologin keystore, adding 'force keystore' clause");
            useKeyStoreSQL = useKeyStoreSQL + " force keystore";
        }

        // The key is activated with a backup of the keystore taken first, as in createMasterKey.
        useKeyStoreSQL = useKeyStoreSQL + " IDENTIFIED BY \"" + tdeKeystorePassword + "\"  with backup";
        engine.executeSql(useKeyStoreSQL);
    }

    public void activateMasterKeyInPDB(StepSQLInterface engine, String masterKeyID, Host host, boolean isAutoLoginKeystore, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        // The password is chosen from the wallet or HSM password by the keystore config type
        // before delegating.
        String tdeKeystorePassword = getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
                host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());

        activateMasterKeyInPDB(engine, masterKeyID, tdeKeystorePassword, isAutoLoginKeystore, pdbName, alterSessionToPDB);
    }

    public void activateMasterKeyInPDB(StepSQLInterface engine, String masterKeyID, String tdeKeystorePassword, boolean isAutoLoginKeystore, String pdbName, boolean alterSessionToPDB) throws SQLFatalErrorException, InterruptedException {

        logger.log(Level.INFO,"activateMasterKeyInPDB:: method begin");

        if(alterSessionToPDB) {
            // The PDB name is double-quoted, so it is matched case-sensitively and must be given
            // in the exact stored case.
            engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdbName + "\"");
        }

        // This runs in whichever container the session is in, which is the PDB only when
        // alterSessionToPDB is true.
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

        // This normally yields the single default permanent tablespace. An empty result encrypts
        // nothing.
        String[] userTablespaces = engine.executeQuery("SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE'");
        for (String userTablespace : userTablespaces) {
            logger.log(Level.INFO, "Encrypting the user tablespace: " + userTablespace);
            logger.log(Level.INFO, "ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
            engine.executeSql("ALTER TABLESPACE " + userTablespace + " ENCRYPTION ONLINE ENCRYPT;");
        }
        // mode 2 is the script generation mode
        if (host.getCurrentMode() == 2) {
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
            usertbsEncScript.append("execute immediate 'ALTER TABLESPACE ' || sys.dbms_assert.enquote_name(item.PROPERTY_VALUE,false) || ' ENCRYPTION ONLINE ENCRYPT'; \n");
            usertbsEncScript.append("END IF; \n");
            usertbsEncScript.append("END LOOP;\n");
            usertbsEncScript.append("END IF; \n");
            usertbsEncScript.append("END;\n");
            usertbsEncScript.append("/ \n");
            // The flag is raised only around the generated block and reset right after it.
            engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
            engine.executeSql(usertbsEncScript.toString());
            engine.executeSql("alter session set \"_oracle_script\"=FALSE;");
        }
    }

}
