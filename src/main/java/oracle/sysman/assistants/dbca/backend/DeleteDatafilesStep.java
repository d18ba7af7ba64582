/*
 * Removes a database's registrations and files as one step of the assistant's step framework.
 * executeImpl does nothing in script generation mode. Otherwise, for a non-OPS host whose
 * clusterware is current and running, it first removes the clusterware side in a fixed order: ASM
 * password file, services stopped, database resource stopped, services deleted, resource deleted,
 * server group deleted. It then removes the instance entry, the password file, spfile, init and
 * lock files, diag, admin, archive and audit folders, the TDE cdb.json, the data files, and an
 * empty database folder on ASM. Most failures are traced or shown and the step carries on; done()
 * always returns false and undo() does nothing.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORADNFSUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.ServiceException;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * <B>Purpose:</B>
 * <UL>
 * <LI>Delete all the database files
 * <LI>
 * </UL>
 * </B>
 * 
 * <B>Inheritance Hierarchy:</B>
 * <UL>
 * <LI>java.lang.Object
 * <LI>
 * <UL>
 * <LI>oracle.sysman.assistants.util.step.Step
 * <LI>
 * <UL>
 * <LI>oracle.sysman.assistants.dbca.backend.DeleteDatafilesStep
 * </UL>
 * </UL>
 * </UL>
 * 
 * <B>Constructor Summary:</B>
 * <UL>
 * <LI>DeleteDatafilesStep()
 * <LI>DeleteDatafilesStep(String nameID)
 * </UL>
 * 
 * <B>Method Summary:</B>
 * <UL>
 * <LI>boolean done()
 * <LI>void executeImpl(StepContext context)
 * <LI>void deletePwdFile(OsUtils util, CommonAttributes comnAtr, String passwordFile)
 * <LI>void undo()
 * <LI>String getStepLogFileName()
 * </UL>
 * <P>
 */
public class DeleteDatafilesStep extends Step
{
    /**
     * progress unit
     */
    protected static final int PROGRESS_UNIT = 100;

    /**
     * Returned by getStepLogFileName as the log name for this step.
     */
    private static final String LOG_FILE_NAME = "DeleteDBfiles.log";

    /**
     * Constructor for the DeleteDatafilesStep object
     */
    public DeleteDatafilesStep()
    {
        // Passes the step id, a display name looked up by the DELETE_DATAFILES key, and the
        // progress unit to Step.
        super(DBCAStepID.DELETE_DATAFILES, DBCAStepID.getString( "DELETE_DATAFILES" ), PROGRESS_UNIT);
    }

    /**
     * Constructor for the DeleteDatafilesStep object
     * 
     * @param nameID the name of the step
     */
    public DeleteDatafilesStep(String nameID)
    {
        // Same id and progress unit, but the display name is looked up from the caller's key, so
        // the step can run under another label.
        super(DBCAStepID.DELETE_DATAFILES, DBCAStepID.getString( nameID ), PROGRESS_UNIT);
    }

    /**
     * the step was called to detect if step was already completed
     * 
     * @return false this step does not detect completed state
     */
    public boolean done()
    {
        return ( false);

    }

    /**
     * the abstract step execution implementation method.
     * 
     * @param context step-context object used to execute this step
     * @exception StepExecutionException
     */
    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        // The context must be a Host; any other StepContext fails here with a ClassCastException.
        Host host = (Host) context;

        OsUtils util = OsUtilsBase.getOsUtils();
        OsUtilsBaseOPS.getOsUtilsOPS();

        CommonAttributes comnAtr = host.getCommonAttributes();
        InitParamAttributes initAtr = host.getInitParamAttributes();

        String sid = comnAtr.getSID();
        String home = comnAtr.getOracleHome();
        String base = comnAtr.getOracleBase();

        // Bound to this Oracle home; it is used later to remove the sid's entry and to read its
        // password file path.
        InstanceEntryManipulator insanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(home);
        // May be null; it is tested before the cdb.json removal near the end.
        StepContext.TDEKeystoreConfigType tdeKeystoreConfigType = host.getTDEKeystoreConfigType();
        // Nothing is deleted in mode 2
        if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
        {

            Trace.out("host is OPS : " + host.isOPS());
            
            // OPS hosts skip the whole clusterware block and go straight to local cleanup.
            if (!host.isOPS())
            {
                try
                {
                    // Starts true so that on a non-cluster machine the version check is skipped
                    // and only the running flags decide.
                    boolean b_isLatestCRS = true;
                    HAUtils haUtils = HAUtils.getInstance();
                    boolean isCluster = haUtils.isCluster();
                    Trace.out("is Cluster : " + isCluster);

                    if (isCluster)
                    {
                        // On a cluster whose CRS version check fails, the flag turns false and no
                        // clusterware removal happens, even with CRS running.
                        if (host.checkCRSVersion() == false)
                        {
                            Trace.out("CRS version check returns false");
                            b_isLatestCRS = false;
                        }
                    }

                    boolean isHARunning = host.isHARunning();
                    boolean isCRSRunning = haUtils.isCRSRunning();
                    Trace.out("is HA Running : " + isHARunning);
                    Trace.out("is CRS running : " + isCRSRunning);

                    // Example: a non-cluster host with HA running has true and true and enters; a
                    // cluster host that fails the version check does not enter even if CRS runs.
                    if (b_isLatestCRS && (isHARunning || isCRSRunning))
                    {
                        HADatabaseUtils haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
                        // An unregistered database skips every resource call below.
                        if (haDBUtils.isDataBaseExist())
                        {
                            String[] delGrpNames = null;
                            if ( host.getStorageType() == 1)
                            {
                               // delete the password file from the ASM disk group before the CRS resource is removed
                               String passwordFile = null;
							   try
                               {
                                   // The path is read through haDBUtils while the registration
                                   // still exists; NotExistsException or DatabaseException leave
                                   // it null, which skips the deletion.
                                   passwordFile = haDBUtils.getPwdFileName();
                                   Trace.out("Password file:"+passwordFile);
                               }
                               catch(NotExistsException ne)
                               {
                                   Trace.out(ne.getMessage());
                               }
                               catch(DatabaseException ie)
                               {
                                   Trace.out(ie.getMessage());
                               }
							   // Only a path starting with '+', such as "+DATA/...", is handled
							   // here; a blank or local path is left for the later password file
							   // deletion.
							   if(passwordFile != null && !passwordFile.trim().equals("") && passwordFile.startsWith("+"))
                               {
                                   try
                                   {
                                     // call orapwd to delete password file with dbunique name, if any
                                     Trace.out("calling orapwd to delete password file with dbuniquename, if any");
                                     // Deletion goes by DB unique name through orapwd, not by the
                                     // path read above; an IOException is traced and ignored.
                                     CommonUtils.deletePasswordFileForDBUniqueName( new OracleHome( home ), comnAtr.getDBUniqueName() );
                                     Trace.out("deleted password file");
                                   }catch(IOException ie)
                                   {
                                       Trace.out(ie.getMessage());
                                   }
                               }
                            }
                            
                            if (isCluster)
                            {
                                // Server groups are collected only for admin-managed databases; a
                                // ServerGroupException leaves delGrpNames null, so no group is
                                // removed at the end.
                                boolean isAdminManaged = haDBUtils.isDBCentricDatabase();
                                Trace.out("is HA Admin Managed : " + isAdminManaged);
                                if (isAdminManaged)
                                {
                                    try
                                    {
                                        delGrpNames = haDBUtils.getServerGroups();
                                    }
                                    catch (ServerGroupException e)
                                    {
                                        Trace.out( e.getMessage() );
                                    }
                                }
                            }
                            
                            // Stop database services
                            String[] serviceNames = null;
                            try
                            {
                                // The names are fetched once and reused after the resource stop to
                                // decide whether deleteServices runs.
                                serviceNames = haDBUtils.getServicesNames();
                                if (serviceNames != null && serviceNames.length > 0)
                                {
                                    Trace.out("Number of services to be removed " + serviceNames.length);
                                    // Services are stopped before the database resource; failures
                                    // here are only traced, so the resource stop still runs.
                                    haDBUtils.stopService(serviceNames);
                                    Trace.out("Services stopped");
                                }
                                else
                                {
                                    Trace.out("No Services defined");
                                }
                            }
                            catch (NotExistsException nee)
                            {
                                Trace.out("Error stopping database services");
                                Trace.out(nee.getMessage());
                            }
                            catch (ServiceException se)
                            {
                                Trace.out("Error stopping database services");
                                Trace.out(se.getMessage());
                            }
                            catch (DatabaseException nee)
                            {
                                Trace.out("Error stopping database services");
                                Trace.out(nee.getMessage());
                            }

                            // Stop database clusterware resource
                            try
                            {
                                // Being already stopped is tolerated. Exceptions that reach the
                                // outer handlers skip the remaining clusterware steps, while local
                                // cleanup still runs.
                                haDBUtils.stop();
                            }
                            catch (AlreadyStoppedException e)
                            {
                               Trace.out( e.getMessage() );
                            }

                            // Delete all the services of the database
                            try
                            {
                                // If no services were found or the lookup failed, serviceNames is
                                // null or empty and deleteServices is not called.
                                if (serviceNames != null && serviceNames.length > 0)
                                {
                                    Trace.out("Number of services to be removed " + serviceNames.length);
                                    haDBUtils.deleteServices();
                                    Trace.out("Services deleted");
                                }
                            }
                            catch (NotExistsException nee)
                            {
                                Trace.out("Error deleting database services");
                                Trace.out(nee.getMessage());
                            }
                            catch (DatabaseException de)
                            {
                                Trace.out("Error deleting database services");
                                Trace.out(de.getMessage());
                            }
                            
                            // delete the database resource from clusterware
                            Trace.out("Deleting CRS registration for the database ");
                            // There is no local try here: a failure goes to the outer handlers,
                            // and the server group below is then not removed.
                            haDBUtils.delete();

                            if (delGrpNames != null)
                            {
                                Trace.out("Deleting ServerGroup : " + delGrpNames[0]);
                                // Only the first group name is removed, and only when the
                                // admin-managed lookup filled the array.
                                haUtils.deleteServerGroup(delGrpNames[0]);
                            }
                        }
                    }
                }

                catch (ServerException e)
                {
                    // Each outer handler traces and shows the message, then falls through to local
                    // cleanup instead of failing the step.
                    Trace.out(e.getMessage());
                    Trace.out(e); 
                    host.getMessageHandler().showMessage( e.getMessage(), 1 );
                }
                catch (CompositeOperationException e)
                {
                    Trace.out(e.getMessage());
                    Trace.out(e);
                    host.getMessageHandler().showMessage( e.getMessage(), 1 );
                }
                catch (AlreadyRunningException hae)
                {
                    Trace.out("There was an error while deleting database entry from CRS. " + hae);
                    host.getMessageHandler().showMessage( hae.getMessage(), 1 );
                }
                catch (NotExistsException hae)
                {
                    Trace.out("There was an error while deleting database entry from CRS. " + hae);
                    host.getMessageHandler().showMessage( hae.getMessage(), 1 );
                }
                catch (SoftwareModuleException hae)
                {
                    Trace.out("There was an error while deleting database entry from CRS. " + hae);
                    host.getMessageHandler().showMessage( hae.getMessage(), 1 );
                }
                catch (InstallException iae)
                {
                    Trace.out("There was an error while trying to retrieve status of CRS");
                    host.getMessageHandler().showMessage( iae.getMessage(), 1 );
                }
            }

            // remove the instance entry from HKLM/oratab
            try
            {
                // This runs for OPS hosts too, and after clusterware failures; an
                // InstanceAccessException is shown but does not stop the step.
                insanceEntryObj.removeEntry(sid);
                insanceEntryObj.deleteSidFromRegistry(sid);
            }
            catch (InstanceAccessException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage( e.getMessage() );
            }

            // Delete the password file recorded for the instance, if any
            String passwordFile = insanceEntryObj.getPasswordFile(sid);
            // A null or blank path skips deletion; deletePwdFile failures are only traced.
            if (passwordFile != null && !passwordFile.trim().equals(""))
            {
                try
                {
                    deletePwdFile( util, comnAtr, passwordFile );
                }
                catch (CmdToolUtilException e)
                {
                    Trace.out(e);
                    e.printStackTrace();
                }
                catch( AssistantException e )
                {
                    Trace.out( e );
                }
            }

            // delete the spfile
            if (initAtr.useSPFile())
            {
                String spfile = initAtr.getSPFile();
                // if not pointing to spfile under $ORACLE_HOME/dbs, it can be
                // raw device
                if (spfile != null && !spfile.endsWith("spfile.ora"))
                {
                    try
                    {
                        // Variables in the spfile path are expanded before the raw check. Any
                        // exception from expansion, isRaw or deleteFile is swallowed, and a path
                        // ending in spfile.ora is not touched here.
                        spfile = comnAtr.replaceVariables(spfile);
                        if (!host.getClusterUtils().isRaw(spfile))
                        {
                            util.deleteFile(spfile);
                        }
                    }
                    catch (Exception e)
                    {
                        ;
                    }
                }
            }

            // delete the ifile
            util.deleteFile(util.getIFileFolder(home) + OsUtils.FILE_SEPARATOR + "init" + sid + ".ora");

            // The init file above is named init plus the sid, e.g. initorcl.ora for sid orcl. The
            // lock file is lk plus the upper-case unique name, e.g. lkORCL, and is removed on Unix
            // only.
            if (OsUtilsBase.isUnix())
            {
                // delete the lock file
                util.deleteFile(util.getIFileFolder(home) + OsUtils.FILE_SEPARATOR + "lk"
                        + (comnAtr.getDBUniqueName()).toUpperCase());
            }

            // Delete the diag dest directory 
            String diag_dest = comnAtr.getDiagDestFolder() + OsUtils.FILE_SEPARATOR + "diag"
            + OsUtils.FILE_SEPARATOR + "rdbms" + OsUtils.FILE_SEPARATOR + comnAtr.getDBUniqueName();
            // The path is the diag dest folder, then diag/rdbms, then the DB unique name;
            // recDelete removes the whole tree.
            Trace.out("deleting diag dest : " + diag_dest);
            File diagDestDir = new File(diag_dest);
            util.recDelete(diagDestDir);
            
            // delete the cdb.json file of the instance
            if (tdeKeystoreConfigType != null && 
                TransparentDataEncryptionHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType) &&
                sid != null && !sid.isEmpty() && 
                TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType)) != null)
            {
               // Reached only with a configured keystore type that the TDE CLI supports, a
               // non-empty sid and a factory instance for that type; getInstance is called again
               // with the same argument to do the removal.
               Trace.out("Deleting cdb.json file for the instance: " + sid);
               TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType)).removeCDBJson(false, null, sid);
            }

            // Used for the archive folder and again for the data folder removal below.
            String datafileFolder = comnAtr.getDatafileFolder();

            // An empty DB name skips the admin and archive folders; the same test guards the data
            // folder removal further down.
            if (!comnAtr.getDBName().equals(""))
            {
                // delete the admin folder dbname
                File adminDir = new File(comnAtr.getAdminFolder());
                util.recDelete(adminDir);

                // delete the oradata/archive folder
                File oradataArchDir = new File((datafileFolder + "archive"));
                // "archive" is appended with no separator, e.g. "/u01/oradata/orcl/" gives
                // "/u01/oradata/orcl/archive".
                util.recDelete(oradataArchDir);
            }

            // delete the audit folder
            if (sid != null)
            {
                // The audit path is the next-gen audit directory under the Oracle base plus the
                // sid.
                String auditFolder = CommonAttributes.getNextGenAudit(base) + OsUtils.FILE_SEPARATOR + sid;
                Trace.out("Deleting auditFolder " + auditFolder);
                File auditDir = new File(auditFolder);
                util.recDelete(auditDir);
            }

            // Reports half of this step's progress before the data files are removed.
            progressByPercentage(50);
            Trace.out("Deleting Data files....");
            // delete data files (unless raw device)
            if (!host.useRawDevices() && host.m_datafilesList != null)
            {
                // The first entry is kept so its parent folder can be found after all files are
                // deleted.
                String datafile = (String) host.m_datafilesList.elementAt(0);
                for (int i = 0; i < host.m_datafilesList.size(); i++)
                {
                    // Each listed file is deleted in order; the enclosing test skips this whole
                    // loop when raw devices are used.
                    util.deleteFile((String) host.m_datafilesList.elementAt(i));
                }

                if (!comnAtr.getDBName().equals(""))
                {
                    // if the delete file is at location where no DB name specify it leaves the folder and we might
                    // need to clean it
                    Trace.out("Deleting data file folder:", datafileFolder);
                    // The data file folder goes first, then the first data file's parent if it
                    // still exists, e.g. /u02/data/orcl/system01.dbf leads to /u02/data/orcl.
                    util.recDelete(new File(datafileFolder));

                    File datafileDir = new File(new File(datafile).getParent());
                    if (datafileDir.exists())
                    {
                        Trace.out("Deleting data file directory:", new Object[]{datafileDir});
                        util.recDelete(datafileDir);
                    }
                }
                
            }
            // check if storage type is ASM
            if ( host.getStorageType() == 1 )
            	{
            		Trace.out( "Storage type is ASM :" );
            		// The folder path is the current disk group name, then File.separator, then
            		// the DB name in upper case, e.g. a DB named orcl gives a folder ending in
            		// ORCL.
            		ASMUtils asmUtils = ASMUtils.getASMUtils();
            		// get the name of the diskgroup 	
            		String asmDBNameDir = asmUtils.getCurrentDiskGroupName();
            		// convert db name to uppercase, as the folder created in asm disk is always in upper case
            		String dbName = comnAtr.getDBName().toUpperCase();
            		// append the dbName folder to the disk group name 
            		asmDBNameDir = asmDBNameDir + File.separator + dbName;
                    // The folder is dropped only when the path is on ASM, exists and is empty, so
                    // other files inside are kept. Every exception, InterruptedException included,
                    // is traced and not rethrown.
                    try
                    {
                        // check if the path is on ASM, the dir exists and the dir is empty
                        if (ASMUtils.isASMPath(asmDBNameDir) && asmUtils.isDirOrFileExistInDiskGroup(asmDBNameDir) && asmUtils.isDirEmptyInDiskGroup(asmDBNameDir))
                        {
                            Trace.out("Storage type is ASM : DBUNIQUENAME folder exists, remove the Folder");
                            // invoke the api to delete the folder
                            Trace.out("Invoking API dropFileOnDiskGroup to remove the DBUNIQUENAME folder " +asmDBNameDir );
                            // The drop call takes the disk group extracted from the path, plus the
                            // full path.
                            asmUtils.dropDirOnDiskGroup(ASMUtils.extractDiskGroupName(asmDBNameDir),asmDBNameDir);
                            Trace.out("DBUNIQUENAME folder "+ asmDBNameDir + " is removed from the ASM Disk");
                        }
                        else
                        {
                            Trace.out("DBUNIQUENAME folder "+ asmDBNameDir +" is not empty in the ASM Disk" );
                            Trace.out("DBCA will not remove DBUNIQUENAME folder "+ asmDBNameDir +" from the ASM Disk" );
                        }
                    }
                    catch (SQLFatalErrorException e)
                    {
                        Trace.out( "Failed to remove DBUNIQUENAME folder "+ asmDBNameDir +" from the ASM Disk" );
                        Trace.out( "SQLFatalErrorException exception occured" );
                        Trace.out( e.getMessage() );
                        Trace.out(e);
                    }
                    catch (InterruptedException e)
                    {
                        Trace.out( "Failed to remove DBUNIQUENAME folder "+ asmDBNameDir +" from the ASM Disk" );
                        Trace.out( "InterruptedException exception occured" );
                        Trace.out( e.getMessage() );
                        Trace.out(e);
                    }
                    catch (Exception e)
                    {
                        Trace.out( "Failed to remove DBUNIQUENAME folder "+ asmDBNameDir +" from the ASM Disk" );
                        Trace.out( "Exception occured" );
                        Trace.out( e.getMessage() );
                        Trace.out(e);
                    }
                    
                }

        }
    }

	/**
	 * This method deletes the password file; on Windows, if its base dir is on DNFS,
	 * it is removed through ORADNFSUtil.
	 * 
	 * @param util
	 * @param comnAtr
	 * @param passwordFile
	 * @throws AssistantException
	 * @throws CmdToolUtilException
	 */
    protected void deletePwdFile(
            OsUtils util, 
            CommonAttributes comnAtr, 
            String passwordFile ) throws AssistantException, CmdToolUtilException
    {
        // The parent directory is used only to decide whether the file sits on DNFS.
        String pwdFileDir = new File(passwordFile).getParent();
        
        // The && short-circuits, so the DNFS check runs only on Windows. A DNFS path is removed
        // through ORADNFSUtil given the file path itself; every other case uses a plain file
        // delete.
        if(OsUtilsBase.isWindows() 
                && (FileSystemInfo.getInstance().isPathOnDNFS(pwdFileDir, comnAtr.getOracleHome()))) 
        {
            Trace.out("Deleting password file dir on DNFS location");
            ORADNFSUtil oraDNFSUtil = new ORADNFSUtil( comnAtr.getOracleHome() );

            oraDNFSUtil.removeDNFSDirectory( passwordFile );
            Trace.out("Deleted password file dir on DNFS location");
			
        }else
        {
            Trace.out("Deleting password file for non-ASM");
            util.deleteFile(passwordFile);
            Trace.out("Deleted password file for non-ASM");
        }
    }

    /**
     * undo support which is not implemented here
     * 
     * @exception StepExecutionException
     */
    public void undo() throws StepExecutionException
    {
        // ignore
    }
    
    /**
     * It is used to get prefered log file name for step step execution.
     *
     * @return String - log file name for step execution
     */
    @Override
    public String getStepLogFileName()
    {
        // Every instance of this step returns the same fixed name.
        return LOG_FILE_NAME;
    }
}
