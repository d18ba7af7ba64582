/*
 * Backs up the source database with RMAN as part of a clone, writing data file backup pieces to
 * the clone jar location and then a separate control file backup. executeImpl connects as SYSDBA
 * through the host's SQL engine and probes whether the instance is running and in ARCHIVELOG mode.
 * If not in ARCHIVELOG mode, it mounts the database and reopens it after the backup. It checks the
 * TDE wallet, runs the data file and control file backups through RMANUtil, records cloud backup
 * handles, and discards saved PDB open states. cancel deletes the backup files named in the host's
 * clone jar mapping and empties the clone bean's data file and temp file lists.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;

public final class CloneRmanCompressionStep extends Step
{
    private static final String ENCRYPTION_WALLET_OPEN = "OPEN";

    /**
     * Passed to the Step constructor as this step's progress unit; executeImpl reports 10 percent
     * once the database has been mounted.
     */
    protected static final int PROGRESS_UNIT = 300;

    private static final String           LOG_FILE_NAME       = "CloneRmanCompressionStep.log";
    /**
     * Must equal the literal selected from dual in the probe query, so that a successful probe
     * sets bDBRunning.
     */
    private final static String           DB_RUNNING          = "database_running";
    private final static String           RMAN_BACKUP_SQL     = "rmanBackup.sql";

    /**
     * Holds backend messages and is loaded in the constructor; executeImpl reads the
     * wallet-not-open error text from it.
     */
    private ResourceBundle                m_backResBundle = null;

    public CloneRmanCompressionStep()
    {
        super(DBCAStepID.CLONE_RMAN_COMPRESSION, DBCAStepID
                .getString("CLONE_RMAN_COMPRESSION"), PROGRESS_UNIT);
        m_backResBundle = BackendResource.getBackendResource().getMessageResource();
    }

    /**
     * Returns false in every case.
     */
    public boolean done()
    {
        return false;
    }

    /**
     * Runs the backup: probe the instance, mount it if needed, check the wallet, back up data
     * files then the control file, and reopen. SQL, RMAN and IO fatal errors are rethrown as
     * StepExecutionException carrying the original message.
     */
    protected void executeImpl(StepContext context) throws StepExecutionException,
            InterruptedException
    {
        Trace.out("Executing the step Clone Data Compression");

        Host host = (Host) context;
        String maxSetSize = host.getCommandLineArguments().getMaxSetSize();
        String parallel = host.getCommandLineArguments().getParallelism();
        boolean compressBackup = host.getCommandLineArguments().getCompressBackup();
        CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
        TemplateManager templateManager = host.getTemplateManager();
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

        try
        {
            CloneDatabaseBean cloneAttr = host.getDBStorageAtributes().getCloneDatabaseBean();

            CommonAttributes commAttr = host.getCommonAttributes();
            final SQLEngine engine = (SQLEngine) host.getStepSQLInterface();
            OsUtils osUtil = OsUtilsBase.getOsUtils();
            // The SID's OS service is started before connecting if it is not already running,
            // since the SYSDBA connection below goes through it.
            if (!osUtil.isSidServiceStarted(commAttr.getSID()))
            {
                osUtil.startSidService(commAttr.getSID());
            }

            StepErrorHandler errHandler = host.getStepErrorHandler();
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            engine.connect(cloneAttr.m_sysUserName, cloneAttr.m_sysPassword, "SYSDBA");

            engine.setEchoOn();
            engine.spoolOff();
            // The error handler is detached for the probe, so a failure there reaches the local
            // catch as SQLFatalErrorException instead of being reported as a step error. It is
            // reattached before the real queries.
            engine.setSQLErrorHandler(null);

            boolean bDBRunning = false;
            boolean bArchMode = false;
            String[] mode, value;
            try
            {
                // A constant select from dual only returns a row when an instance answers;
                // value[0] then equals "database_running".
                value = engine.executeQuery("select  'database_running' from dual;");
                if (value.length > 0 && value[0].equals(DB_RUNNING))
                {
                    bDBRunning = true;
                }
            }
            catch (SQLFatalErrorException sfee)
            {
                // query fails when the database is not running
            }

            engine.setSQLErrorHandler(errHandler);
            engine.setSpool(getStepLogFile());
            if (bDBRunning)
            {
                // Only a running database is queried for its log mode. A database that is not
                // running leaves bArchMode false and is therefore started in mount mode below.
                value = engine.executeQuery("select LOG_MODE from v$database");
                if (value.length > 0 && value[0].equals("ARCHIVELOG"))
                {
                    bArchMode = true;
                }

                if (!bArchMode)
                {
                    mode = engine.executeQuery("select status from v$instance");

                    // An instance that is open rather than mounted is shut down immediately so
                    // that the following startup mount can succeed; status MOUNTED skips the
                    // shutdown.
                    if (mode.length > 0 && !mode[0].equalsIgnoreCase("MOUNTED"))
                    {
                        Trace.out("Database Open, Shutdown and Starup in mount mode...");
                        engine.shutdown("immediate");
                    }
                }
            }
            // A NOARCHIVELOG database can only be backed up while mounted, so it is started in
            // mount mode here and reopened after the backup. An ARCHIVELOG database stays as it is
            // and is backed up online.
            if (!bArchMode)
            {
                engine.startup("mount");

                progressByPercentage(10);
            }

            engine.executeQuery("SELECT STATUS FROM V$ENCRYPTION_WALLET;");
            StepSQLInterface stepSqlInterface = (StepSQLInterface) engine;
            String walletPwd = host.getTdeWalletPassword();
            // The wallet is only handled when a non-empty password is set and a wallet is
            // configured. A closed wallet is opened, and if it is still not open the step fails
            // with the bundle's error text.
            if (null != walletPwd && !walletPwd.isEmpty() && (host.isTdeWalletConfigured()))
            {
                if (tdeHelper.isTDEWalletClosed(stepSqlInterface))
                    tdeHelper.openTDEWallet(stepSqlInterface, host);

                if (!tdeHelper.isTDEWalletOpen(stepSqlInterface))
                {
                    Trace.out("Encryption wallet is not open.");
                    throw new StepExecutionException(m_backResBundle
                            .getString("ENCRYPTION_WALLET_NOT_OPEN_ERROR"));
                }
            }

            RMANConnectionInfo info = host.getRMANConnectionInfo();
            try
            {
                RMANAttributes attribs = new RMANAttributes();
                boolean cloudTemplate = cloudUploadAttributes == null ? false : cloudUploadAttributes
                        .isCloudTemplate();
                // Cloud templates write to the SBT device under the cloud RMAN tag instead of to a
                // disk path.
                if (cloudTemplate)
                {
                    attribs.setCloudUploadAttributes(cloudUploadAttributes);
                    attribs.setTag(cloudUploadAttributes.getRmanTag());
                    attribs.setDeviceType(RMANDeviceType.SBT.toString());
                    info.setNoCfau(true);
                }
                // Jar location and file name are joined before variable replacement, which can
                // throw VariableNotFoundException or VariableFormatException. Those are caught
                // below.
                String backupFormat = host.getCommonAttributes().replaceVariables(
                        cloneAttr.getJarFileLocation() + cloneAttr.getJarFileName());

                // && binds tighter than ||, so %s is appended if any one of these holds: a
                // non-blank max set size, a data file with a non-default block size, any PDB,
                // ARCHIVELOG mode, or a non-blank parallelism. Each case can produce several
                // backup pieces, and RMAN's %s inserts the backup set number, e.g. "/clone/db.dfb"
                // becomes "/clone/db.dfb%s", giving db.dfb1, db.dfb2.
                if ((maxSetSize != null) && (!maxSetSize.trim().equals("")) || hasTbsWithDifferentBlockSize(host) || (host.getDBStorageAtributes().m_pdbBeanList.size() > 0) || bArchMode || ((parallel != null) && (!parallel.trim().equals("")))) {
                    backupFormat = backupFormat + "%s";
                }
                
                if((maxSetSize!=null)&&(!maxSetSize.trim().equals("")))
                    attribs.setBackupSetSizeMB(maxSetSize);


                attribs.setFormat(backupFormat);
                Trace.out(" filename to compress database to " + backupFormat);

                RMANUtil util = RMANUtil.getRMANUtil(info, attribs);
                
                if((parallel!=null)&&(!parallel.trim().equals("")))
                   attribs.setParallelism(parallel);

                // Archive logs are included only for an online (ARCHIVELOG) backup, and the
                // template manager is told which kind of backup the template holds.
                boolean takeArchiveLogsBackup = false;
                if (bArchMode)
                {
                    takeArchiveLogsBackup = true;
                }

                util.backupDataFiles(compressBackup, takeArchiveLogsBackup,
                        host.isTdeWalletConfigured());
                
                templateManager.setOnlineBackupTemplate(takeArchiveLogsBackup);

                RMANAttributes attribsCtl = new RMANAttributes();
                // The control file piece gets its own tag, the data file tag plus "c" (e.g. "T1"
                // gives "T1c"). This lets the two handles be looked up separately after the
                // backup.
                String controlFileTag = cloudTemplate ? cloudUploadAttributes.getRmanTag() + "c" : null;
                if (cloudTemplate)
                {
                    attribsCtl.setCloudUploadAttributes(cloudUploadAttributes);
                    attribsCtl.setTag(controlFileTag);
                    attribsCtl.setDeviceType(RMANDeviceType.SBT.toString());
                    // The RMAN session is kept alive through the control file backup and the first
                    // handle lookup. It is released before the second lookup.
                    info.setPersistSession(true);
                }
                if (!cloudTemplate)
                {
                    // On disk, the control file goes to its own formatted path from the clone bean
                    // rather than into the data file pieces.
                    attribsCtl.setFormat(host.getCommonAttributes().replaceVariables(
                            cloneAttr.getBackupControlfileName()));
                    Trace.out(" control filename "
                            + host.getCommonAttributes().replaceVariables(
                                    cloneAttr.getBackupControlfileName()));
                }

                RMANUtil utilCtl = RMANUtil.getRMANUtil(info, attribsCtl);
                utilCtl.backupControlFile();

                if (cloudTemplate)
                {
                    // Handles are looked up by tag, the data file tag first and then the control
                    // file tag. Each is stored on the cloud attributes only when non-empty.
                    String backupHandle = utilCtl.getBackupHandlePiece(
                            cloudUploadAttributes.getRmanTag(), false);
                    if (backupHandle != null && !backupHandle.isEmpty())
                        cloudUploadAttributes.setDataFileBackupHandle(backupHandle);
                    info.setPersistSession(false);
                    backupHandle = utilCtl.getBackupHandlePiece(controlFileTag, true);
                    if (backupHandle != null && !backupHandle.isEmpty())
                        cloudUploadAttributes.setControlFileBackupHandle(backupHandle);
                }
            }
            catch (VariableNotFoundException ve)
            {
                Trace.out("exception backing up control file" + ve);
                throw new StepExecutionException(ve.getMessage());
            }
            catch (VariableFormatException fe)
            {
                Trace.out("exception backing up control file" + fe);
                throw new StepExecutionException(fe.getMessage());
            }

            // Open the database again after the backup taken in mount mode
            if (!bArchMode)
            {
                // When isOPS() is true, the database is restarted through HADatabaseUtils. The SQL
                // session is closed first with engine.done() if the database is running, then the
                // database is stopped and started. Errors here are traced and shown to the user
                // but do not fail the step.
                if (host.isOPS())
                {
                    HADatabaseUtils hadbUtils = null;
                    try
                    {
                        hadbUtils = new HADatabaseUtils(host.getCommonAttributes()
                                .getDBUniqueName());
                        if (hadbUtils.isRunning())
                        {
                            engine.done();
                            try
                            {
                                hadbUtils.stop();
                            }
                            catch (AlreadyStoppedException ae)
                            {
                                Trace.out(ae);
                                host.getMessageHandler().showMessage(ae.getMessage());
                            }
                        }
                        hadbUtils.start();
                    }
                    catch (SoftwareModuleException sme)
                    {
                        Trace.out(sme);
                        host.getMessageHandler().showMessage(sme.getMessage());
                    }
                    catch (NotExistsException nee)
                    {
                        Trace.out(nee);
                        host.getMessageHandler().showMessage(nee.getMessage());
                    }
                    catch (AlreadyRunningException are)
                    {
                        Trace.out(are.getMessage());
                    }
                }
                else
                {
                    // Otherwise the database is opened over the existing SYSDBA connection.
                    engine.executeSql("alter database open");
                }
            }

            // Discard if any saved PDB open mode status.
            if (host.isCDB())
            {
                PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
                Trace.out("Discarding Pluggable database saved open mode status");
                pdbUtils.discardPDBsSavedOpenModeStatus();
            }

        }
        catch (RMANFatalErrorException rfe)
        {
            Trace.out(rfe.getMessage());
            Trace.out(rfe);
            throw new StepExecutionException(rfe.getMessage());
        }
        catch (SQLFatalErrorException se)
        {
            Trace.out(se.getMessage());
            Trace.out(se);
            throw new StepExecutionException(se.getMessage());
        }
        catch (IOException ioe)
        {
            Trace.out(ioe.getMessage());
            Trace.out(ioe);
            throw new StepExecutionException(ioe.getMessage());
        }
    }

    /**
     * Returns true at the first data file whose recorded block size is non-zero and differs from
     * the init parameter default block size. A zero block size is skipped, and an empty list gives
     * false. Example: default 8192 and a data file at 16384 gives true.
     */
    private boolean hasTbsWithDifferentBlockSize(Host host)
    {

        boolean retValue = false;
        CloneDatabaseBean clDFBean = host.getDBStorageAtributes().getCloneDatabaseBean();
        ArrayList<CloneDataFileAttributes> datafiles = clDFBean.getDatafiles();
        for (int i = 0; i < datafiles.size(); i++)
        {
            CloneDataFileAttributes datafile = datafiles.get(i);

            int dbBlockSize = host.getInitParamAttributes().getDefaultBlockSize();

            if (datafile.m_blocksize != 0)
            {

                int blockSize = new Integer(datafile.m_blocksize).intValue();
                if (blockSize != dbBlockSize)
                {
                    Trace.out(i + " th element has m_ID=" + datafile.m_ID + " name ="
                            + datafile.getName() + "blocksize=" + blockSize + " Default block size: "
                            + dbBlockSize);
                    retValue = true;
                    return retValue;
                }
            }
        }
        return retValue;
    }

    /**
     * Only prints a message; nothing is rolled back.
     */
    public void undo() throws StepExecutionException
    {
        System.out.println("CloneDataJarringStep.undo()...");
    }

    /**
     * Removes backup output: each key of the clone jar mapping is a file path, deleted if it
     * exists and is not a directory, with the delete result ignored. The clone bean's data file
     * and temp file lists are then emptied. Variable exceptions are rethrown as
     * StepExecutionException.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException
    {
        Host host = (Host) context;
        CloneDatabaseBean cloneAttr = host.getDBStorageAtributes().getCloneDatabaseBean();

        try
        {
            Hashtable jarFiles = host.getClonejarFileMapping();
            Enumeration enumeration = jarFiles.keys();
            while (enumeration.hasMoreElements())
            {
                String backupFile = (String) enumeration.nextElement();
                File jarFile = new File(backupFile);
                if (!jarFile.isDirectory() && jarFile.exists())
                {
                    jarFile.delete();
                }
            }
            // reset the datafile and tempfile lists
            cloneAttr.getDatafiles().clear();
            cloneAttr.m_tempfiles.removeAllElements();

        }
        catch (VariableNotFoundException ve)
        {
            throw new StepExecutionException(ve.getMessage());
        }
        catch (VariableFormatException fe)
        {
            throw new StepExecutionException(fe.getMessage());
        }

    }

    /**
     * Log file name for this step; executeImpl spools SQL output to getStepLogFile().
     */
    @Override
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

}
