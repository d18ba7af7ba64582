package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class TransparentDataEncryptionHelper
{

    private static Logger logger = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

    String walletLocation = "";


    public void createTDESEPSWallet(StepContext.TDEKeystoreConfigType keyStoreConfigType, StepSQLInterface engine,
                                    String walletRootPath, String tdeWalletPassword, String tdeHSMPassword) throws AssistantException {

        // Below 19.6 RU, or with no wallet root, this does nothing at all: no directory, no
        // secrets, and no exception.
        if (DBCAHome.getInstance().isVersion196RUOrHigher()) {
            if (walletRootPath != null && !walletRootPath.isEmpty()) {
                String tdeSEPSLocation = walletRootPath + File.separator + "tde_seps";

                try {
                    // The tde_seps directory must exist before any ADD SECRET runs, because the
                    // statements name it as the AUTO_LOGIN keystore location. ASM paths are
                    // created on the disk group, and other paths on the file system.
                    if (ASMUtils.isASMPath(tdeSEPSLocation)) {
                        logger.log(Level.INFO, "Creating tde_seps wallet directory " + tdeSEPSLocation + " on DiskGroup");
                        ASMUtils.getASMUtils().createDirOnDiskGroup(tdeSEPSLocation);
                    } else {
                        logger.log(Level.INFO, "Creating tde_seps wallet directory " + tdeSEPSLocation);
                        FileSystemInfo.getInstance().createDirectories(tdeSEPSLocation, DBCAHome.getInstance().getHome());
                    }

                } catch (AssistantException | SQLFatalErrorException | InterruptedException e) {
                    // Every failure while creating the directory is reported as one error that
                    // names the tde_seps location.
                    throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR, new Object[]{tdeSEPSLocation});
                }
                logger.log(Level.INFO, "Keystore config type:" + keyStoreConfigType.name() + ". Creating the TDE SEPS wallet.");

                // The TDE secret is always stored first. EXTERNAL_HSM is tested before the key
                // store provider types, so it adds only the HSM secret. The OKV secret is stored
                // with the TDE wallet password as its value.
                addOrUpdateTDEPasswordInSEPSWallet(engine, tdeWalletPassword, walletRootPath);
                logger.log(Level.INFO, "Added TDE secret.");

                if (keyStoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM) {
                    logger.log(Level.INFO, "Adding HSM secret.");
                    addOrUpdateHSMPasswordInSEPSWallet(engine, tdeHSMPassword, walletRootPath);
                } else if (isKnownKeyStoreProviderConfigType(keyStoreConfigType)) {
                    logger.log(Level.INFO, "Adding OKV secret.");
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
        addOrUpdateClientSecretInSEPSWallet(engine, "TDE_WALLET", tdeWalletPassword, walletRootPath);
    }


    public static void addOrUpdateHSMPasswordInSEPSWallet(StepSQLInterface engine, String tdeHSMPassword, String walletRootPath) throws AssistantException {
        addOrUpdateClientSecretInSEPSWallet(engine, "HSM_PASSWORD", tdeHSMPassword, walletRootPath);
    }

    public static void addOrUpdateOKVPasswordInSEPSWallet(StepSQLInterface engine, String okvPassword, String walletRootPath) throws AssistantException {
        addOrUpdateClientSecretInSEPSWallet(engine, "OKV_PASSWORD", okvPassword, walletRootPath);
    }


    private static void addOrUpdateClientSecretInSEPSWallet(StepSQLInterface engine, String client, String clientSecret, String walletRootPath) throws AssistantException {
        // This is null when walletRootPath is null or empty. createTDESEPSWallet checks the root
        // first, but direct callers of the public wrappers must pass a non-empty root.
        String tdeSEPSWalletLocation = fetchTDESEPSWalletLocation(walletRootPath);
        try {
            logger.log(Level.INFO, "Adding secret " + client + " to TDE_SEPS wallet");

            engine.executeSql(String.format("administer key management ADD SECRET '%s' for client '%s' to AUTO_LOGIN keystore '%s'",
                    clientSecret, client, tdeSEPSWalletLocation));


        } catch (SQLFatalErrorException | InterruptedException e) {
            // ORA-46668 means the client already has a secret in this wallet, so the add is
            // retried as an update with the same client and location. Any other error, or one with
            // no message, is reported as an add failure. If the update fails too, the original add
            // exception is the one wrapped.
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
     * Returns null for a null or empty root. For example, "/u01/wallet" becomes
     * "/u01/wallet/tde_seps" on a Unix file system.
     */
    public static String fetchTDESEPSWalletLocation(String tdeWalletRoot) {
        String tdeSEPSWalletLocation = null;
        if (tdeWalletRoot != null && !tdeWalletRoot.isEmpty()) {
            tdeSEPSWalletLocation = tdeWalletRoot + File.separator + "tde_seps";
        }
        return tdeSEPSWalletLocation;
    }


    /**
     * Unlike the add methods, this takes the full tde_seps location, not the wallet root.
     */
    public static void deleteHSMPasswordFromSEPSWallet(StepSQLInterface engine, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {
        deleteClientSecretFromSEPSWallet(engine, "HSM_PASSWORD", tdeSEPSWalletLocation);
    }


    public static void deleteOKVPasswordFromSEPSWallet(StepSQLInterface engine, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {
        deleteClientSecretFromSEPSWallet(engine, "OKV_PASSWORD", tdeSEPSWalletLocation);
    }


    private static void deleteClientSecretFromSEPSWallet(StepSQLInterface engine, String client, String tdeSEPSWalletLocation) throws SQLFatalErrorException, InterruptedException {

        // Without cwallet.sso this only logs and returns, so deleting from a wallet that was never
        // created is a no-op rather than an error.
        if (new File(tdeSEPSWalletLocation + File.separator + "cwallet.sso").exists()) {
            logger.log(Level.INFO, "Removing client secret for " + client + " from TDE_SEPS wallet");
            engine.executeSql(String.format("administer key management DELETE SECRET for client '%s' from  AUTO_LOGIN keystore '%s'",
                    client, tdeSEPSWalletLocation));
        } else {
            logger.log(Level.INFO, "TDE_SEPS wallet: " + tdeSEPSWalletLocation + File.separator + "cwallet.sso" + " does not exist.");
        }
    }

    /**
     * Copies the local TDE wallet directory to every other cluster node. Node names are compared
     * with the local node case-insensitively.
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
        // With one node, or with only the local node listed, nothing is created or copied.
        if (remoteNodeNames != null && remoteNodeNames.size() > 0) {

            /** create tdewalletlocation dir structure in remote nodes **/
            try {
                // The remote directories are created before the copy so that it has a target.
                // Failure here is thrown, even though the error code is a warning.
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
     * The keystore is created only when the directory already exists or was just created. If
     * creation reports false, the method returns without a keystore and without an exception.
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
        // Defaults scopeMemmory to false, so TDE_CONFIGURATION is set with SCOPE=BOTH.
        updateTdeConfiguration(host, engine, tdeKeystoreConfigType, updateSqlEntry, false);
    }

    public void updateTdeConfiguration(Host host, StepSQLInterface engine, StepContext.TDEKeystoreConfigType tdeKeystoreConfigType, boolean updateSqlEntry, boolean scopeMemmory) throws SQLFatalErrorException, InterruptedException, ClusterUtilException, NetAPIException {

        //call method with multi node arrays
        updateTdeConfiguration(host.getTdeWalletLocation(), engine, tdeKeystoreConfigType, updateSqlEntry, scopeMemmory, host.isOPS(), host.getOracleHome(), host.getCommonAttributes().getOPSAttributes().getNodeNames());
    }

    /**
     * Known key store provider types map to OKV on 12.2 or higher and to HSM before that. HSM and
     * EXTERNAL_HSM map to themselves, and anything else maps to FILE. The mapped string is used
     * only for TDE_CONFIGURATION; createSqlNetEntry receives the original enum.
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
            createSqlNetEntry(isRAC, oracleHome, nodeNames, tdeKeystoreConfigType, tdeWalletLocation);
        } else {

            // SCOPE=memory changes only the running instances, while BOTH also writes the spfile.
            // SID='*' applies the value to every instance.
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
     * updateAutologinWalletOnly takes precedence over the version check and writes only to the
     * AUTO_LOGIN keystore at walletLocation. Otherwise, before 12.2 and without forceKeystore, the
     * secret goes to the p12 wallet without FORCE KEYSTORE. In every other case FORCE KEYSTORE is
     * used.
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
     * Same branch rules as the HSM variant, but the stored OKV secret is the TDE wallet password
     * itself.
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

        // This overload always rebuilds the auto-login wallet after the update.
        updateHSMClientSecretIntoWallet(engine, tdeWalletPassword, tdeHSMPassword, forceKeystore, true);
    }


    /**
     * The p12 update runs before the auto-login wallet is rebuilt, so the rebuilt cwallet.sso
     * holds the new secret. The existing cwallet.sso is renamed with the session timestamp as a
     * suffix. A failed rename is only logged, and the auto-login keystore is created anyway.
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
            String walletLocation = this.getWalletLocation(engine);
            FileSystemInfo.getInstance();
            // The file name is appended without a separator, so the location returned here is
            // expected to end in one.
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
     * The secret value and the IDENTIFIED BY password are both tdeWalletPassword.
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

}
