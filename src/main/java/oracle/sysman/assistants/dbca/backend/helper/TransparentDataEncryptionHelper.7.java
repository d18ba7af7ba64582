package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Static checks find out which TDE keystore type is configured and which PKCS11 libraries are
 * installed under the fixed extapi paths. Instance methods clean up cdb.json files and set the KMS
 * key version.
 */
public class TransparentDataEncryptionHelper
{
    /**
     * All four vendor libraries sit in the same kms_mc directory. Azure has two accepted file
     * names, and either one counts as present.
     */
    public static final String       AZURE_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms_mc"
        + File.separator + "libkms-mc-tde-shim.so";

    public static final String       AZURE_PKCS11_SO_LIBRARY_ALT_PATH = "/opt/oracle/extapi/64/hsm/kms_mc"
        + File.separator + "libkms-mc-maz-tde-shim.so";

    public static final String       GCP_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms_mc"
        + File.separator + "libkms-mc-gcp-tde-shim.so";

    public static final String       AWS_PKCS11_SO_LIBRARY_PATH = "/opt/oracle/extapi/64/hsm/kms_mc"
        + File.separator + "libkms-mc-aws-tde-shim.so";

    private static Logger            logger         = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

    private static TransparentDataEncryptionHelper tdeHelper      = null;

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
        // A null or empty config type is an error, not a false result. Only HSM or OKV, compared
        // ignoring case, give true, and any other value gives false.
        String tdeKeystoreConfigType = null;
        // This name is only used in error messages. The remote connect string is preferred over
        // the SID when both are available.
        String dbName = ((engine.getRemoteConnectString() != null) ? engine
            .getRemoteConnectString() : engine.getSid());
        try
        {
            tdeKeystoreConfigType = TransparentDataEncryptionHelper
                .getTDEKeystoreConfigType(engine, oracleHome);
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
        // A symlink counts only when its target exists, a directory only when it has at least one
        // entry, and any other existing path counts as present.
        File library = new File(libraryPath);
        Path libPath = Paths.get(libraryPath);
        boolean isLibraryPresent = false;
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
        // A null path, a missing path or a path that is not a symlink all give false.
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
        // The link is read one level only. The check passes when the direct target exists, and a
        // link that cannot be read gives false.
        if (libPath != null)
        {
            Path actualFile = null;
            try
            {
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
        // The OKV directory counts as present only when it exists and has at least one entry.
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
        // Returns true only when HSM or OKV is configured and none of the known vendor PKCS11
        // libraries is installed. The database query runs first, so it can throw before any file
        // check.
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
        // Returns false without checking files when the keystore is not HSM or OKV. When several
        // PKCS11 libraries are present, it throws MULTIPLE_LIBRARIES_PRESENT_ERR instead of
        // answering.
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
        // The alternate Azure library is checked only when the primary path is not configured, and
        // each check queries the keystore config type again.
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
        // A null config type and FILE both use the wallet password. Any other type uses the HSM or
        // OKV password, falling back to the wallet password when that one is null or empty.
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
        // Each deletion failure is only logged. On a cluster a ClusterException stops the
        // remaining steps, but nothing is propagated to the caller.
        logger.log(Level.INFO, "removeKMSCDBJson:: method begin..");
        boolean deleted = false;
        /*
         * The parent directory of the json file is used to remove the backups of the cdb.json
         * file and, when empty, the parent directory itself.
         */
        String parentDir = (new File(jsonFilePath)).getParent();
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
                // Backups are removed before the parent is listed, so the emptiness check below
                // only sees entries other than cdb.json files and the backup directory.
                this.removeCDBJsonBackups(parentDir, isRAC, nodeName);
                // The parent directory is removed only when nothing is left in it. Unrelated files
                // keep it in place.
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
            // The local path follows the same order as the cluster path: file first, then backups,
            // then the parent directory only when it is empty.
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

    /**
     * Deletes every entry whose name starts with "cdb.json" (ignoring case) plus the "backup"
     * subdirectory. Nothing is touched when the parent directory is empty or cannot be listed.
     */
    private void removeCDBJsonBackups(String parentDir, boolean isRAC, String nodeName)
    {
        logger.log(Level.INFO, "removeCDBJsonBackups:: method begin..");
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
                        // The prefix match also covers the main cdb.json file. The existence check
                        // limits the deletion to names that resolve to an existing file on the
                        // node.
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
                    // The backup directory is only looked for when the parent listing was
                    // non-empty, and it is removed together with its contents.
                    String backupDir = parentDir + File.separator + "backup";
                    if (utilOPS.dirExists(nodeName, backupDir))
                    {
                        ClusterCmd cmd = new ClusterCmd();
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
                    // Same rule as the cluster path: a case-insensitive "cdb.json" prefix, and
                    // only entries present as files are deleted.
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
        // Writes the KMS key version into the TDE metadata, then activates the returned master key
        // in the right container. It throws StepExecutionException when either the metadata update
        // or the activation fails.
        Trace.out("Method setKMSKeyVersion begin");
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
        // Registering ORA-28374 as fatal makes that error stop the step instead of being tolerated
        // by the shared error handler.
        errHandler.addFatalError(ORA_28374);
        // A master key id is read from the host's metadata only for an existing Data Guard primary
        // outside the excluded modes. In every other case null is passed to addTDEMetadata, which
        // then supplies the id.
        if (host.isDataguardConfigured() && host.getDatabaseRole() != null
            && host.getDatabaseRole().equalsIgnoreCase("PRIMARY") && !host.isDBCreationMode()
            && host.getEmbeddedOperation() != 6 && !host.isModeSet(262144))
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
            // When the factory has no implementation for this config type, masterKeyID keeps the
            // value read above. If that value is null, the method ends with
            // ADD_TDE_METADATA_ERROR.
            if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null)
            {
                // The PDB key version OCID takes precedence only in the listed modes and only when
                // it is non-empty. Otherwise the database-level TDE KMS key version OCID is used.
                if (((host.isDBCreationMode() && host.getEmbeddedOperation() == 6)
                    || host.isModeSet(524288) || host
                    .isModeSet(262144))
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

        // A standby returns right after the metadata update. Only a primary or standalone database
        // connects as SYSDBA and activates the key.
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
            if (((host.isModeSet(524288) || host
                .isModeSet(262144) || (host.isDBCreationMode()
                && host.getEmbeddedOperation() == 6
                && host.getPdbKMSKeyVersionOCID() != null && !host.getPdbKMSKeyVersionOCID()
                .isEmpty())) && pdbAttr != null))
            {

                // The earlier container is recorded only when the query returns exactly one
                // non-empty row. Otherwise previousConName stays null and the session is always
                // switched to the PDB.
                String[] result = engine.executeQuery("show con_name;");
                // get the con_name before executing the switch statement

                if (result != null && result.length == 1 && result[0] != null
                    && !result[0].isEmpty())
                {
                    previousConName = result[0];
                    Trace.out("Current active container is : " + previousConName);
                }

                // No switch happens when the session is already in the PDB, so switchContainer
                // stays false and no switch-back is done later.
                if (previousConName == null || !(previousConName.equalsIgnoreCase(pdbAttr.getName())))
                {
                    Trace.out("Alter session to container: " + pdbAttr.getName());
                    // The PDB name goes through requireQuotable because it is quoted inside the
                    // ALTER SESSION text.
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
            // The activation time is read before activating so that the check further down can
            // tell whether this call actually changed the active key.
            String previousActivationTime = tdeHelper.getMasterKeyActivationTime(engine, masterKeyID);
            boolean isAutoLoginKeystore = true;
            // The keystore password is chosen by config type, so HSM and OKV keystores use their
            // own password when one is set.
            tdeHelper.activateMasterKey(engine, masterKeyID, getKeystorePasswordBasedOnConfigType(
                host.getTdeWalletPassword(), host.getTDEHSMPassword(), host.getTDEKeystoreConfigType()), isAutoLoginKeystore);

            String newActivationTime = tdeHelper.getMasterKeyActivationTime(engine, masterKeyID);

            // Activation counts as successful only when the activation time read after activate is
            // non-empty and differs from the one read before, or no earlier time existed. An
            // unchanged time is reported as SET_KMS_KEY_VERSION_ERROR even though
            // activateMasterKey returned normally.
            if (newActivationTime != null && !newActivationTime.isEmpty()
                && (previousActivationTime == null || previousActivationTime.isEmpty() || (!previousActivationTime
                .equals(newActivationTime))))
            {
                // After a successful activation the wallet is closed and opened again before the
                // session switches back to the previous container.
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
                // ORA-28374 was registered as fatal at the start of this method and is removed
                // only on this success path.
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
        // The link is created only when the wallet location is retained and differs from the OKV
        // home. The else branch covers both the same-path case and the case where the location is
        // not retained.
        if (!osUtils.isSamePath(tdeWalletLocation, okvHomeLocation) && retainWalletLocation)
        {
            Trace
                .out("Retain wallet location is passed. Using the same wallet location and creating a symlink for OKV Home.");
            // The link is named "okv" inside the wallet location and points to the OKV home.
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
        // The password is checked with requireQuotable before it is formatted into the statement.
        // Any error from the force-open reaches the caller through executeSql.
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
        // The value is embedded between double quotes in SQL text, so a quote would end the quoted
        // part early. A null value passes through unchanged, while a quote or NUL character causes
        // an IllegalArgumentException.
        if (value != null && (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0))
        {
            throw new IllegalArgumentException("The " + description
                + " contains characters that are not allowed.");
        }
        return value;
    }

}
