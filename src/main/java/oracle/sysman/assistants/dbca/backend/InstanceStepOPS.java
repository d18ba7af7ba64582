/*
 * Creates, extends and removes the instances of a cluster database as one step of a step
 * framework, or writes the commands for that work into scripts. executeImpl branches on the host's
 * current mode: script generation writes commands, delete removes one instance and its files, add
 * registers one more instance, and any other mode creates the cluster database resource, its
 * server pools and its password file. cancel undoes a creation, or reruns executeImpl in delete
 * mode to remove an added instance. The ACFS folder list is the shared state: performACFSCheck
 * fills it before createInitFile, createResourceScript and the creation path read it.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.assistants.common.util.PreferenceHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSNeedForceException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.ManagementPolicy;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.Oradim;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Step that creates, adds and deletes the instances of a cluster (RAC) database.
 */


public class InstanceStepOPS extends InstanceStep
{
    protected static final int PROGRESS_UNIT = 50;
    /**
     * Step log file name, handed to the framework through getStepLogFileName at the end of the
     * class.
     */
    private static final String  LOG_FILE_NAME = "createInstance.log";
    /**
     * Used twice: as the key for reading the process environment, and as the key stored in the
     * database resource's environment map, so both sides use the same variable name.
     */
    private static final String TNS_ADMIN      = "TNS_ADMIN";

    private boolean           m_bDone        = false;
    /**
     * Starts as an empty list, so every "size() > 0" check is false until performACFSCheck runs on
     * a cluster host. That method then points the field at whatever list the host returns, so the
     * readers also test for null.
     */
    private List<String>	m_acfsFolderList = new ArrayList<String>();
    ResourceBundle m_backResBundle = BackendResource.getBackendResource().getMessageResource();

    public InstanceStepOPS()
    {
        super(DBCAStepID.INSTANCE_CREATION_OPS);
    }

    /** Creates, adds or deletes instances depending on the current mode. */
    @Override
    protected void executeImpl (StepContext context) throws StepExecutionException {
        // The context must be a Host or this cast throws ClassCastException. These values are read
        // once, before the mode switch, and every branch shares them. passwordFileLocation is not
        // final because the script-generation branch rewrites it for Exascale paths.
        final Host                 host        = (Host) context;
        final CommonAttributes     comnAtr     = host.getCommonAttributes();
        final CommonOPSAttributes  opsAttr     = comnAtr.getOPSAttributes();
        final String               dbUniqName  = comnAtr.getDBUniqueName();
        final String               oracleHome  = comnAtr.getOracleHome();
        final InitParamAttributes  initAttributes = host.getInitParamAttributes();
        final OsUtils	           osUtils	   = OsUtilsBase.getOsUtils();
        final InstanceEntryManipulator   instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
        final ClusterDatabaseUtils clustdbUtils = opsAttr.getClustdbUtils();
        String passwordFileLocation = comnAtr.getPasswordFile();

        // The outer catches at the end of the method turn InstanceAccessException,
        // NetAPIException, both variable exceptions and IOException into StepExecutionException.
        // Only the message is carried over. Exceptions that branches catch themselves are handled
        // locally and never reach there.
        try { // catch InstanceAccessException

            // Each branch advances progress in steps of 10. Script generation reaches 30 in total
            // (this call plus two more). The delete, add and creation branches each reach 40 (this
            // call plus three more).
            progressByPercentage (10);

            switch (host.getCurrentMode())
            {
                case Host.SCRIPT_GEN_MODE:
                {
                	// Must run before createInitFile and createResourceScript. Both read
                	// m_acfsFolderList: the first to set filesystemio_options, the second to add
                	// ACFS paths to the resource command.
                	performACFSCheck (host);
                    // Create init.ora file when the user specify file path.
                        createInitFile (host);

                        // Only the first instance name is used. It feeds the Windows entry line
                        // written into the master script.
                        String[] instNames = opsAttr.getInstanceNames();
                        String sid         = instNames[0];

                        // The stream opens in append mode, so lines are added after whatever
                        // earlier steps wrote. On platforms other than Windows nothing is written,
                        // but FileOutputStream still creates the file if it is absent. A
                        // FileNotFoundException reaches the outer IOException catch.
                        final PrintWriter masterScriptWriter = new PrintWriter(
                                                                               new FileOutputStream(host.getScriptName(), true));

                        if (OsUtilsBase.isWindows()) {
                            // On Windows, the manipulator returned for this Oracle home must be an
                            // Oradim; otherwise this cast fails.
                            masterScriptWriter.println (((Oradim)instanceEntryObj).getEntryToScript(sid, false,
                                                                                                    initAttributes.useSPFile(), false));
                        }
                        // Flush and close the script writer.
                        masterScriptWriter.flush();
                        masterScriptWriter.close();

                        progressByPercentage (10);

                    // Create activity resource scripts
                    final OracleHome oraHome = comnAtr.getOracleHomeObject();
                    // createResourceScript opens, appends to and closes the master SQL script on
                    // its own. This branch then reopens the same file in append mode, so the
                    // resource commands always come before the password file command.
                    createResourceScript (context);
                    progressByPercentage (10);

                    // create password file
                    final SQLScript sqlScript = (SQLScript) context.getStepSQLInterface();
                    final PrintWriter masterSQLScriptWriter = new PrintWriter(new FileOutputStream(sqlScript.getMasterSQLScript(), true));
                    // if password file is on Exascale, create the file using vaultname
                    if (StringUtil.isExaScalePath(passwordFileLocation))
                    {
                    	Trace.out("create password file on Exascale");
                    	// For an Exascale location, the vault name taken from that location is
                    	// what goes into the password-file command.
                    	passwordFileLocation = StringUtil.getVaultNameFromLocation(passwordFileLocation);
                    }
                    final String[] progArray = CommonUtils.getPasswordFileCreateCmd(oraHome, passwordFileLocation,"",comnAtr.getDBUniqueName(),host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck());

                    // "host" is the SQL*Plus command for running an operating system command. Each
                    // element gets a leading space, so a command array {"a","b"} becomes "host  a
                    // b" with two spaces after host.
                    String script = "host ";
                    for (int j=0; j < progArray.length; j++)
                    script += " " + progArray[j];
                    masterSQLScriptWriter.println(script);

                    // Setup ORACLE_ASMGROUP gid on NON-Windows platform, not required in version 23.0 and beyond
                    if (!oraHome.isVersion23OrHigher() && !OsUtilsBase.isWindows() && host.getStorageType() == 1)
                    {
	            		// Applies only below version 23, off Windows, and with storage type 1. If
	            		// fetching the gid script fails, the failure is only traced and the script
	            		// is written without this line.
	            		try
	            		{
	            			String gid = HAUtils.getInstance().getASMGIDScript();
	            			// The line has the form "host <gid script> o=<value from
	            			// oraHome.getOracle()>".
	            			masterSQLScriptWriter.println("host " + gid + " o=" + oraHome.getOracle());
	            		}
	            		catch(Exception e1)
	            		{
	            			Trace.out("Ignoring exception when calling getASMGIDScript: " + e1.getMessage());
	            		}
                    }
                    // Flush and close the script writer.
                    masterSQLScriptWriter.flush();
                    masterSQLScriptWriter.close();
                    // The SQL writer was flushed and closed above, and the master script writer
                    // earlier, so no file handle stays open past this branch.
                    break;
                }
                case Host.DELETE_INSTANCE_MODE:
                {
                    // In delete mode the "modified" instance and node name the instance being
                    // removed.
                    final String newInstanceSid = opsAttr.getModifiedInstanceName();
                    final String oracleBase     = comnAtr.getOracleBase();

                    Trace.out("InstanceStepOPS: modified instance sid=" + newInstanceSid);

                    String newNode = opsAttr.getModifiedNodeName();

                    Trace.out("InstanceStepOPS: modified instance node=" + newNode);

                    Trace.out("Shutting down the instance: " + newInstanceSid);
                    HADatabaseUtils hadbUtils = null;
                    DatabaseInstance dbInst = null;
                    // Lookup failures of the software module or of the database stop the whole
                    // step. A null instance from a successful lookup does not.
                    try
                    {
                        hadbUtils = new HADatabaseUtils(comnAtr.getDBUniqueName());
                        dbInst    = hadbUtils.getInstance(newInstanceSid);
                        Trace.out("Retrieved DB Instance = " + dbInst);

                        // dbInst can be null here. The calls that follow skip it when it is.
                        if (dbInst != null)
                            Trace.out("Instance Name=" + dbInst.getUserAssignedName());
                    }
                    catch(SoftwareModuleException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage());
                        throw new StepExecutionException(e.getMessage());
                    }
                    catch(NotExistsException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage());
                        throw new StepExecutionException(e.getMessage());
                    }
                    // update progress bar
                    progressByPercentage (10);

                    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

                    try
                    {
                        // A disabled instance is enabled before the stop call. An
                        // AlreadyEnabledException here is only shown and traced.
                        if (dbInst != null && !dbInst.isEnabled())
                        {
                            Trace.out("Enabling the instance=" + dbInst);
                            try
                            {
                                dbInst.enable();
                            }
                            catch(AlreadyEnabledException e)
                            {
                                Trace.out (e);
                                getMessageHandler().showMessage(e.getMessage());
                            }
                        }
                        Trace.out("Going to stop instance = " + dbInst);
                        if (dbInst != null)
                            hadbUtils.stopInstanceToDelete(dbInst);
                        Trace.out("Stopped instance = " + dbInst);
                    }
                    catch(SoftwareModuleException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage());
                    }
                    catch(NotExistsException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage());
                    }
                    catch(AlreadyRunningException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage());
                    }
                    // bShared picks the file operations below. When true, files are deleted
                    // through the local OsUtils. When false, they are deleted on the target node
                    // through OsUtilsOPS calls that take the node name.
                    boolean bShared = host.validateShared();
                    Trace.out("1.InstanceStepOPS: bShared=" + bShared);
                    InstanceEntryManipulatorOPS instanceEntryObjOPS =
                        InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome,bShared);
                    // The stop status is only traced. The steps after it run whether the service
                    // stop succeeded or not.
                    boolean bStopStatus = instanceEntryObjOPS.stopSidService (newInstanceSid, newNode);
                    Trace.out("stopped service with status = " + bStopStatus);

                    // remove entries from Windows registry.
                     instanceEntryObjOPS.deleteSidFromRegistry(newNode, newInstanceSid);

                    // Removal from the cluster registry comes after the stop above. An
                    // InstanceException is shown and the cleanup continues.
                    try
                    {
                            Trace.out("Going to delete instance=" + dbInst);
                            if (dbInst != null)
                                hadbUtils.deleteInstanceAfterStop(dbInst);
                            Trace.out("Deleted instance=" + dbInst);
                    }
                    catch(InstanceException e)
                    {
                        Trace.out (e);
                        getMessageHandler().showMessage(e.getMessage(), 1);
                    }
                    // bExists records whether the node still has instances after the deletion. Any
                    // failure of the lookup leaves it false, which sends the code down the paths
                    // that delete node-wide files and entries below.
                    boolean bExists = false;
                    try
                    {
                        bExists = (hadbUtils.getInstances(newNode).length > 0);
                    }
                    catch(SoftwareModuleException e)
                    {
                        Trace.out (e);
                    }
                    catch(NodeException e)
                    {
                        Trace.out (e);
                    }
                    catch(NotExistsException e)
                    {
                        Trace.out (e);
                    }

                    Trace.out("2.InstanceStepOPS: bShared=" + bShared);
                    Trace.out("InstanceStepOPS: bExists=" + bExists);
                    try
                    {
                    	// On OSF1 the instance entry is never removed. Elsewhere it is removed
                    	// when the node has no instances left, and always on Windows whatever
                    	// bExists is.
                    	if (!(OsUtilsBase.isOSF1())) {

                    		if ( !bExists || OsUtilsBase.isWindows() )
                    			instanceEntryObjOPS.removeEntry (dbUniqName, newInstanceSid, newNode);
                    	}

                    } catch (InstanceAccessException ie) {

                        Trace.out(ie);
                        getMessageHandler().showMessage(ie.getMessage());
                    }

                    // Delete the password file unless it is set on the database resource
                    boolean isPwFileSetOnResource = hadbUtils.isPwdFileSetForDB();

                    // Password-file deletion is skipped when the database resource names its own
                    // password file. The per-instance init file is deleted either way: locally
                    // when shared, on the removed node otherwise.
                    if (bShared)
                    {
                            if (!isPwFileSetOnResource)
                                osUtils.deleteFile(instanceEntryObj.getPasswordFile(newInstanceSid));

                            instanceEntryObj.deleteIFile (newInstanceSid);
                    }
                    else
                    {
                            if (!isPwFileSetOnResource)
                                osUtilsOPS.deleteFile(newNode, instanceEntryObj.getPasswordFile(newInstanceSid));
                            instanceEntryObjOPS.deleteIFile (newInstanceSid, newNode);
                    }
                    // update progress bar
                    progressByPercentage (10);

                    // Delete the lk file on Unix
                    if (OsUtilsBase.isUnix() && !bExists) {
                        // Runs only on Unix and only when no instances remain on the node. The
                        // name is "lk" followed by an upper-cased name, for example "orcl" gives
                        // "lkORCL". The shared path uses the DB name and the remote path uses the
                        // DB unique name.
                        if (bShared)
                            osUtils.deleteFile(osUtils.getIFileFolder(oracleHome) + OsUtils.FILE_SEPARATOR + "lk" + comnAtr.getDBName().toUpperCase());
                        else
                            osUtilsOPS.deleteFile(newNode, osUtils.getIFileFolder(oracleHome) + OsUtils.FILE_SEPARATOR + "lk" + dbUniqName.toUpperCase());
                    }

                    // Delete additional files and folders.
                    if (!comnAtr.getDBName().equals("")) {
                            // Cleanup of the admin and datafile folders needs a non-empty DB name.
                            // Shared storage deletes the datafile folder locally. Otherwise it
                            // happens only when the node has no instances left: the admin folder
                            // and the datafile folder with "archive" appended are removed on that
                            // node.
                            final String adminDir = comnAtr.getAdminFolder();

                            if (bShared) {
                                if (!comnAtr.getDBName().equals(""))
                                    osUtils.deleteFile(comnAtr.getDatafileFolder());
                            }else if (!bExists){
                                final String[] nodes = new String[1];
                                nodes[0] = newNode;

                                osUtilsOPS.deleteDirectory(nodes, adminDir, true);
                                osUtilsOPS.deleteDirectory(nodes, comnAtr.getDatafileFolder() + "archive", true);

                                // The datafile folder itself is removed on the node only after a
                                // check that it exists there. This call passes false where the
                                // calls above pass true.
                                if (!comnAtr.getDBName().equals("") && (nodes != null) && (nodes.length > 0) && osUtilsOPS.dirExists(nodes[0],comnAtr.getDatafileFolder())) {
                                    osUtilsOPS.deleteDirectory(nodes, comnAtr.getDatafileFolder(), false);
                                }

                            }

                    }


                    // Delete the instance's NextGen audit folder on its node.
                    if (newInstanceSid != null) {
                        // The path is the NextGen audit root for the Oracle base, then a
                        // separator, then the SID. For example, root "/a/audit" and SID "orcl2"
                        // give "/a/audit/orcl2". It is deleted only if it exists on the removed
                        // node.
                        final String auditFolder = CommonAttributes.getNextGenAudit(oracleBase) + OsUtils.FILE_SEPARATOR + newInstanceSid;
                        if (newNode != null) {
                            Trace.out("Deleting auditFolder " + auditFolder + " in Node " + newNode);
                            final String[] nodes = {newNode};
                            if (osUtilsOPS.dirExists(newNode, auditFolder)) {
                                osUtilsOPS.deleteDirectory(nodes, auditFolder, true);
                            }
                        }
                    }
                    progressByPercentage (10);
                    break;
                }
                // Add mode registers one new instance on one new node and extends the attribute
                // arrays to include it.
                case Host.ADD_INSTANCE_MODE:
                {
                    final String[] nodeNames     = opsAttr.getNodeNames();
                    final String[] instNames     = opsAttr.getInstanceNames();
                    final String   newInstanceSid= opsAttr.getModifiedInstanceName();

                    HADatabaseUtils   haDBUtils = null;

                    Trace.out("InstanceStepOPS: new instance sid=" + newInstanceSid);

                    final String newNode = opsAttr.getModifiedNodeName();

                    Trace.out("InstanceStepOPS: new instance node=" + newNode);

                    try
                    {
                        Trace.out("DBUniqueName : " + comnAtr.getDBUniqueName());
                        haDBUtils = new HADatabaseUtils(comnAtr.getDBUniqueName());

                        // All exceptions from registering the instance are fatal. Each becomes a
                        // StepExecutionException with the original message, so nothing below runs
                        // when the registration fails.
                        haDBUtils.addInstance(newInstanceSid, newNode, comnAtr.isServerPoolCreationForced());
                    }
                    catch(SoftwareModuleException e)
                    {
                        Trace.out (e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    catch(AlreadyExistsException e)
                    {
                        Trace.out (e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    catch (ServerException e)
                    {
                        Trace.out (e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    catch (NodeException e)
                    {
                         Trace.out (e);
                         throw new StepExecutionException(e.getMessage());
                    }
                    catch (NotExistsException e)
                    {
                        Trace.out (e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    catch (CRSNeedForceException e)
                    {
                        Trace.out (e);
                        throw new StepExecutionException(e.getMessage());
                    }
                    //update progress bar
                    progressByPercentage (10);

                    String localSid;

                    // In silent mode the local instance name comes from the cluster attributes,
                    // otherwise from the common SID. Its password file is the source for the new
                    // instance.
                    if (host.getCommandLineArguments().isSilent())
                    {
                        localSid = opsAttr.getLocalInstanceName();
                    }
                    else
                    {
                        localSid = comnAtr.getSID();
                    }

                    Trace.out("InstanceStepOPS:localSid=" + localSid);

                    // Both arrays grow by one, with the new entry last. For example, nodes {n1,n2}
                    // plus n3 give {n1,n2,n3}. The instance names grow the same way, so index i
                    // still pairs node i with instance i. The local nodeNames keeps the old array.
                    final String[] updatedNodeNames = new String[nodeNames.length + 1];
                    final String[] updatedInstanceNames = new String[instNames.length + 1];

                    for (int i = 0; i < nodeNames.length; i++)
                    {
                        Trace.out("InstanceStepOPS: nodeNames[" + i + "]=" + nodeNames[i]);
                        updatedNodeNames[i] = nodeNames[i];
                    }

                    updatedNodeNames[nodeNames.length] = newNode;

                    Trace.out("InstanceStepOPS: nodeName[" + nodeNames.length + "]=" + updatedNodeNames[nodeNames.length]);

                    for (int i = 0 ; i <  instNames.length; i++)
                    {
                        Trace.out("InstanceStepOPS: instName[" + i + "]=" + instNames[i]);
                        updatedInstanceNames[i] = instNames[i];
                    }

                    updatedInstanceNames[instNames.length] = newInstanceSid;

                    Trace.out("InstanceStepOPS: instName[" + instNames.length + "]=" + updatedInstanceNames[instNames.length]);

                    // The grown arrays replace the attribute values, so any later reader of
                    // opsAttr sees the new node and instance.
                    opsAttr.setNodeNames(updatedNodeNames);
                    opsAttr.setInstanceNames(updatedInstanceNames);

                    final boolean bShared = host.validateShared();
                    Trace.out("InstanceStepOPS: bShared = " + bShared);
                    // Add the Windows service and registry entry for the new instance
                    if (OsUtilsBase.isWindows()) {

                        // The service and registry entry are made only on Windows. addEntry may
                        // ask the user whether to go on after a failure, as shown in that method.
                        Trace.out("adding windows service");
                        final InstanceEntryManipulatorOPS instanceEntryObjOPS =
                            InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome,bShared);


                        addEntry(host, instanceEntryObjOPS, newInstanceSid, newNode);

                        // Add entries to registry.

                        instanceEntryObjOPS.addSidToRegistry(newNode, newInstanceSid);
                    }

                    // Provide the password file for the new instance unless it is set on the database resource
                    boolean isPwFileSetOnResource = haDBUtils.isPwdFileSetForDB();

                    // This block is skipped when the database resource carries its own password
                    // file. Otherwise the new instance gets a file taken from the local instance's
                    // password file.
                    if (!isPwFileSetOnResource) {
                        final File pwdFile = new File(instanceEntryObj.getPasswordFile(localSid));
                        String canonicalPath;
                        try {
                            // The canonical path resolves links, so a new link or copy points at
                            // the real file. If resolution fails with IOException, the absolute
                            // path is used instead.
                            canonicalPath = pwdFile.getCanonicalPath();
                        } catch (IOException e) {
                            canonicalPath = pwdFile.getAbsolutePath();
                        }
                        Trace.out("canonicalPath=" + canonicalPath);

                        // With shared storage, Unix gets a symbolic link between the new
                        // instance's password file name and the local file, and other platforms
                        // get a local copy.
                        if (bShared) {
                            if (OsUtilsBase.isUnix())
                                osUtils.createSymLink(instanceEntryObj.getPasswordFile(newInstanceSid), canonicalPath);
                            else
                                osUtils.copyFile (canonicalPath,
                                                  instanceEntryObj.getPasswordFile(newInstanceSid));
                        } else {
                            OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

                            // Without shared storage, a Unix raw-device password file is linked on
                            // the new node. Any other file is copied to that node.
                            if ( OsUtilsBase.isUnix() && host.useRawDevices() &&
                                    host.getClusterUtils().isRaw(canonicalPath))
                                osUtilsOPS.createSymLink(newNode, canonicalPath,
                                                         instanceEntryObj.getPasswordFile(newInstanceSid));
                            else
                                osUtilsOPS.copyFileToNode (newNode, canonicalPath,
                                                           instanceEntryObj.getPasswordFile(newInstanceSid));
                        }
                    }

                    // update progress bar
                    progressByPercentage (10);

                    // Built from the original node list, before the new node was added.
                    final NetworkUtilsOPS netUtilOPS =  new NetworkUtilsOPS (nodeNames, oracleHome,bShared);
                    netUtilOPS.setClustDbUtils(clustdbUtils);

                    final String[] updateNodeList = new String[nodeNames.length + 1];

                    int i;

                    for (i = 0; i < nodeNames.length; i ++)
                    {
                        updateNodeList[i] = nodeNames[i];
                    }

                    updateNodeList[i] = newNode;

                    //update progress bar
                    progressByPercentage (10);

                    break;
                }
                default:
                {
                	    // Every mode not named above, creation included, takes this branch. The
                	    // ACFS check must come before createInitFile, which reads the list it
                	    // fills.
                	    performACFSCheck (host);
                        // Create init.ora file when the user specify file path.
                        createInitFile (host);

                        String[] nodeNames = opsAttr.getNodeNames();
                        String[] instNames = opsAttr.getInstanceNames();

                        // Save password as credential set for windows
                    	boolean isWindowsPolicyDB = OsUtilsBase.isWindows() && !host.getIsDBCentric();

                        // The password goes into the wallet on Windows when the database is not
                        // DB-centric, or when grid is configured with an LP user, on any platform.
                        if ( isWindowsPolicyDB || CommonUtils.isGridConfiguredWithLPUser(host.getOracleHome()))
                    		savePasswordInWallet(host);

                        // Create the database in the registry.
                        Trace.out("Trying to create RAC configuration: " + dbUniqName + " OH=" + oracleHome);

                        String spfileName;

                        // Variables in the SPFILE name are replaced when possible. If a variable
                        // is missing or malformed, the raw name is kept. Without an SPFILE the
                        // name is null, and here it is only traced.
                        if (initAttributes.useSPFile()) {
                        	try
                        	{
                                spfileName = comnAtr.replaceVariables(initAttributes.getSPFile());
                        	}
                        	catch (VariableNotFoundException e)
                        	{
                        		Trace.out (e);
                        		spfileName = initAttributes.getSPFile();
                        	}
                        	catch (VariableFormatException e)
                        	{
                        		Trace.out (e);
                        		spfileName = initAttributes.getSPFile();
                        	}
                        } else {
                        	Trace.out("not using SP file");
                        	spfileName = null;
                        }

                        comnAtr.getOPSAttributes().getPQPools();
                        HADatabaseUtils   haDatabaseUtils = null;

                        try
                        {
                            // The server pool names may be narrowed further down, after failed
                            // pool creations are removed.
                            String [] serverGroupNames     = comnAtr.getOPSAttributes().getServerGroupNames();
                            haDatabaseUtils = new HADatabaseUtils(dbUniqName);
                            final DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
                            Trace.out("Not setting spfile in the resource");

                            dbOptionalArgs.setPWFile(passwordFileLocation);
                            dbOptionalArgs.setDBName(comnAtr.getDBName());
                            // A null, empty or whitespace-only domain leaves the domain unset on
                            // the resource.
                            if(comnAtr.getDBDomain() != null && comnAtr.getDBDomain().trim().length() > 0){
                            	Trace.out("dbDomain = " + comnAtr.getDBDomain());
                            	dbOptionalArgs.setDBDomain(comnAtr.getDBDomain());
                            }
                            // With storage type 1 the selected disk groups become resource
                            // dependencies. A failed lookup or an empty list is only traced, and
                            // the resource is then created without them.
                            if ((host.getStorageType() == 1))
                            {
                            	List dglist = null;
                            	try
                            	{
                            		dglist = host.getSelectedDiskGroups();
                            	}
                            	catch(NotExistsException e)
                            	{
                            		Trace.out(e);
                    				Trace.out(e.getMessage());
                    				Trace.out("Unable to add diskgroup dependency");
                            	}
                                if (dglist != null && dglist.size() > 0){
                                	dbOptionalArgs.setDiskGroupList(dglist);
                                }
                                else
                                	Trace.out("Unable to add diskgroups as resource dependency");
                            }
                            // set ACFS paths if user selected any ACFS path
                            if (m_acfsFolderList != null && m_acfsFolderList.size() > 0)
                            {
                            	// The ACFS paths come from performACFSCheck earlier in this
                            	// branch.
                            	dbOptionalArgs.setACFSPaths(m_acfsFolderList);
                            }
                            // Server group operation 1 is the legacy path, as the trace says.
                            // Unless the configuration type is 2 (RAC One Node), a server group
                            // named after the unique name is created first, and only if it does
                            // not exist yet.
                            if ( host.getServerGroupOperation() == 1 )
                            {
                            	Trace.out("Create Legacy Server pool Operation ");
                                HAUtils haUtils = HAUtils.getInstance();
                                Server[] servers = haUtils.getServerArray(nodeNames);

                                if (host.getDataBaseConfType() != 2 && !haUtils.isServerGroupExist(dbUniqName))
                                {
                                	Trace.out("Creating Legacy type server Group :"+ dbUniqName);

                                	 haUtils.createLegacyTypeServerGroup(dbUniqName, 0, -1, 1,
                                             null, servers,comnAtr.isServerPoolCreationForced());
                                }
                                // RAC One Node uses the SID prefix as instance name
                                if (host.getDataBaseConfType() == 2 )
                                {
                                	Trace.out("setting "+ comnAtr.getOPSAttributes().getSidPrefix() +" as Instance name in DBOptionalArguments.");
                                	dbOptionalArgs.setInstanceName(comnAtr.getOPSAttributes().getSidPrefix());

                                }
                                else
                                {
                                	// The map pairs instNames[i] with nodeNames[i]. The trace loop
                                	// below reads instNames by each index of nodeNames, so
                                	// instNames needs at least as many entries as nodeNames.
                                	final Map nodeMap = haUtils.getNodeMap(instNames, nodeNames);
                                	dbOptionalArgs.setInstanceNodeMap(nodeMap);
                                }

                                final OracleHome oraHome = comnAtr.getOracleHomeObject();

                                if(oraHome.isVersion21OrHigher())
                                {
                                	// set mgmt policy for DB resource
                                	switch(host.getDBMgmtPolicy()) {
                                	// The policy is set only for homes of version 21 or higher.
                                	// Any policy other than AUTOMATIC or RANK leaves the resource
                                	// default.
                                	case AUTOMATIC:
                                		dbOptionalArgs.setMgmtPolicy(ManagementPolicy.AUTOMATIC);
                                		Trace.out ("Set management policy as AUTOMATIC");
                                		break;
                                	case RANK:
                                		dbOptionalArgs.setMgmtPolicy(ManagementPolicy.RANK);
                                		Trace.out ("Set management policy as RANK");
                                		break;
                                	default:
                                		break;
               	                }
                                }

                                Trace.out("Trying to create dbcentric database: " + dbUniqName + " OH=" + oracleHome);
                                for(int i=0; i<nodeNames.length; i++) {
                                	Trace.out("nodeNames["+i+"]="+nodeNames[i] + " gets instNames["+i+"]="+instNames[i]);
                                }
                                // RAC One Node is created over the node list. Otherwise the
                                // resource goes on the single server group named after the unique
                                // name, the one made above.
                                if (host.getDataBaseConfType() == 2){
                                	Trace.out("creating RAC One Node db");
                                	haDatabaseUtils.create(oracleHome, dbOptionalArgs, nodeNames, DatabaseType.RACOneNode);
                                }
                                else{
                                	String [] servGroupNames = new String[1];
                                	servGroupNames[0] =  dbUniqName;
                                    haDatabaseUtils.create(oracleHome, dbOptionalArgs, servGroupNames, true);
                                }
                            }
                            else
                            {
                            	// Skip the failed Serverpool creation
                            	ArrayList<String> failedSPCreate =  new ArrayList<String>();

                            	// Each pool is created in turn. A ServerException or
                            	// AlreadyExistsException only adds the pool's name to
                            	// failedSPCreate, so one failed pool does not stop the others.
                            	for (Serverpool serverpool : opsAttr.getServerpoolsToCreate()) {
                                    final HAUtils haUtils = HAUtils.getInstance();

                                    Trace.out("Creating servergroup : "+ serverpool.getName());
                                    try{
                                        int category = serverpool.getType();
                                        if( category == 3 ) {
                                            String nodeCategory = "HUB";
                                            // PQ pools use the HUB category unless RIM servers are still supported
                                            Boolean deSupportRIMServers =
                                              Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.desupportRIMServers"));
                                            // Boolean.valueOf returns false for null or any text
                                            // other than "true", ignoring case. So an unset
                                            // property gives the RIM category, and "true" keeps
                                            // HUB. valueOf never returns null, so the unboxing
                                            // here cannot throw.
                                            if( !deSupportRIMServers ) {
                                        	    Trace.out("creating pq pool with LEAF category ");
                                                nodeCategory = HAUtils.RIM_CATEGORY;
                                            }
                                            Trace.out("creating pq pool "+ serverpool.getName());
                                            Trace.out("creating pq pool with "+ nodeCategory +" category ");
                                            haUtils.createServerGroupWithCategory(comnAtr.isServerPoolCreationForced() ,serverpool.getName(), 0,
                                                      serverpool.getCardinality() , 0, nodeCategory);
                                        }
                                        else {
                                            Trace.out("creating normal pool "+ serverpool.getName());
                                            haUtils.createServerGroup (serverpool.getName(), 0,
                                                               serverpool.getCardinality(),comnAtr.isServerPoolCreationForced());
                                        }
                                    } catch (ServerException ex) {
				    Trace.out(ex);
				    failedSPCreate.add(serverpool.getName());
                                    } catch (AlreadyExistsException ex) {
                                    Trace.out(ex);
				    failedSPCreate.add(serverpool.getName());
                                }
                            }
                            	// Remove entries for failed serverpool creation
								ArrayList<String> goodSP = new ArrayList<String>();

                            	// Failed names are removed from the names the resource will use.
                            	// For example, {sp1,sp2} with sp2 failed leaves {sp1}. If every
                            	// name failed, the step stops with SP_CREATION_FAILED. Failed
                            	// pools that are not in serverGroupNames change nothing.
                            	Trace.out("failed serverpool creation size " +failedSPCreate.size());

                            	if(failedSPCreate.size() > 0)
                            	{
                            		for (String spName : serverGroupNames) {
                    					if ( !failedSPCreate.contains(spName) )
                    							goodSP.add(spName);
                            		}
                            		if ( goodSP.size() == 0 ) {
                            			throw new StepExecutionException( BackendResource.getBackendResource().getMessageResource().getString("SP_CREATION_FAILED"));

                            		} else {
                            			serverGroupNames = new String[goodSP.size()];
                                        goodSP.toArray(serverGroupNames);
                   					}
           					     }

                            	 Trace.out("Trying to create service centric database: " + dbUniqName + " OH=" + oracleHome);
                            	 Trace.out("SPFILE name = "+spfileName);
                                 Trace.out(serverGroupNames.length +" serverGroups used, they are are :");
                                 for(String sgname:serverGroupNames) {
                                 	Trace.out(sgname);
                                 }
                            	// RAC One node with service name centric
                            	if ( host.getDataBaseConfType() == 2 ){
                            		// RAC One Node uses only the first remaining server group. The
                            		// other case passes the whole array.
                            		haDatabaseUtils.create(oracleHome, dbOptionalArgs, serverGroupNames[0], DatabaseType.RACOneNode);
                            	}
                            	else {
                								Trace.out("total sp List length while create RAC DB resource "+serverGroupNames.length);
                                haDatabaseUtils.create(oracleHome, dbOptionalArgs, serverGroupNames, true);
                            	}
                            }
                    // create service for RAC One
                            if (host.getDataBaseConfType() == 2 )
                            {
                            	// Without a configured service name, the default is the DB name
                            	// plus "srv", so "orcl" gives "orclsrv". Services are made only
                            	// for configuration type 2.
                            	Trace.out("creating service name for RAC One Node db");
                            	String serviceName = comnAtr.getOPSAttributes().getRACOneServiceName();
                            	if ( serviceName == null )
                            	{
                                	Trace.out("Service name is is null, passing default service name");
                                	serviceName =comnAtr.getDBName() + "srv" ;
                            	}
                            	haDatabaseUtils.createService(serviceName);
                            }
                        }
                        catch(ServerException e)
                        {
                            // Every failure while creating pools, the resource or the service ends
                            // the step. The message is kept; the stack trace is not traced here.
                            Trace.out(e.getMessage());
                            throw new StepExecutionException(e.getMessage());
                        }
                        catch(AlreadyExistsException e)
                        {
                            Trace.out(e.getMessage());
                            throw new StepExecutionException(e.getMessage());
                        }
                        catch(NodeException e)
                        {
                            Trace.out(e.getMessage());
                            throw new StepExecutionException(e.getMessage());
                        }
                        catch(SoftwareModuleException e)
                        {
                            Trace.out(e.getMessage());
                            throw new StepExecutionException(e.getMessage());
                        }
                        catch(NotExistsException e)
                        {
                            Trace.out(e.getMessage());
                            throw new StepExecutionException(e.getMessage());
                        }

                        //update progress bar
                        progressByPercentage (10);

                        Trace.out ("pwdfile=" + comnAtr.getPasswordFile());

                        // create password file
                        Trace.out("create password file on FS");
                        Trace.out("Password file location prior to parsing " + passwordFileLocation);
                        // The location is first reduced with getOMFPathFromFileLocation. An
                        // Exascale location with a datafile vault template gets "(template)"
                        // added. Then an ASM path that has a disk group template mapping gets
                        // "(template)" added. For example, "+DATA" mapped to "T1" becomes
                        // "+DATA(T1)".
                        String pwdFileLoc = StringUtil.getOMFPathFromFileLocation(passwordFileLocation);
                        if (StringUtil.isExaScalePath(passwordFileLocation))
                        {
                            Trace.out("create password file on Exascale");
                            if (comnAtr.getDatafileVaultTemplate() != null && !comnAtr.getDatafileVaultTemplate().isEmpty())
                            {
                                pwdFileLoc = pwdFileLoc + "(" + comnAtr.getDatafileVaultTemplate() + ")";
                                Trace.out("Password file location after adding datafile vault template if exists " + pwdFileLoc);
                            }
                        }
                        Trace.out("Password file location after parsing " + pwdFileLoc);
                        // The mapping is looked up with the value that may already carry the
                        // Exascale suffix, so both suffixes can apply only if the mapping has such
                        // a key.
                        if (ASMUtils.isASMPath(pwdFileLoc) && comnAtr.getDiskGroupTemplateMappings() != null
                                && comnAtr.getDiskGroupTemplateMappings().get(pwdFileLoc) != null)
                        {
                            pwdFileLoc = pwdFileLoc + "(" + (String) comnAtr.getDiskGroupTemplateMappings().get(pwdFileLoc) + ")";
                            Trace.out("Password file location after adding template if exists " + pwdFileLoc);
                        }
                        // The password file is created after the database resource, which already
                        // points at this location through setPWFile.
                        CommonUtils.createPasswordFile(comnAtr.getOracleHomeObject(), pwdFileLoc,
                                comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), comnAtr.getDBUniqueName(),
                                host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck());

                    // The TNS_ADMIN value is read from this process's environment. Unset or empty
                    // values skip the save. An existing resource environment is kept and only its
                    // TNS_ADMIN key is added or replaced. Failures here are traced and never stop
                    // the step.
                    String tnsAdminSetting = (String)System.getenv().get(TNS_ADMIN);
                	// save TNS_ADMIN settings in RAC DB resource


                	try
                	{
                		if ( tnsAdminSetting != null  && !tnsAdminSetting.equals("") )
                		{
                			Trace.out("Saving TNS_ADMIN settings in RAC DB Respource, if it is present:"+tnsAdminSetting);
                			Map map = haDatabaseUtils.getEnv();
                			if ( map == null )
                				map = new HashMap();
                			map.put(TNS_ADMIN,tnsAdminSetting);
                			haDatabaseUtils.setEnv(map);

                		}
                	}
                	catch (SoftwareModuleException ce)
                	{
                		Trace.out("Failed to save setEnv "+ce.getMessage());
                	}
                	catch (NotExistsException e)
                	{
                		Trace.out("Failed to get Env from RAC DB resource "+e.getMessage());
                	}

                        Trace.out("Disable Resource");
                        // The resource is left disabled after creation. A DatabaseException is
                        // only traced. AlreadyDisabledException, NotExistsException and
                        // SoftwareModuleException end the step.
                        try
                        {
                        	haDatabaseUtils.disable();
                        }
                        catch(AlreadyDisabledException e)
                        {
                        	Trace.out (e.getMessage());
                        	throw new StepExecutionException(e.getMessage());
                        }
                        catch(NotExistsException e)
                        {
                        	Trace.out (e.getMessage());
                        	throw new StepExecutionException(e.getMessage());
                        }
                        catch(DatabaseException e)
                        {

                        	Trace.out (e.getMessage());
                        	Trace.out (e);
                        }
                        catch(SoftwareModuleException e)
                        {

                        	Trace.out (e.getMessage());
                        	throw new StepExecutionException(e.getMessage());
                        }

                    boolean bShared = host.validateShared();
                    Trace.out("InstanceStepOPS: bShared = " + bShared);

                    final boolean isRawPwdFile = ( OsUtilsBase.isUnix() && host.useRawDevices() ) ?
                                                   host.getClusterUtils().isRaw(comnAtr.getPasswordFile()) : false;
                    Trace.out("InstanceStepOPS: isRawPwdFile = " + isRawPwdFile);

                    final InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome,bShared);
                    final String localNode = host.getCommonAttributes().getOPSAttributes().getLocalNodeName();

                    Trace.out("Local Node " + localNode);
                    // Windows instance entries are made here. For DB-centric RAC One Node, every
                    // node gets two SIDs, prefix plus "_1" and "_2", so prefix "orcl" gives orcl_1
                    // and orcl_2. Other DB-centric databases get one entry and a registry SID per
                    // node. Otherwise only the local node gets an entry, matched ignoring case.
                    if (OsUtilsBase.isWindows()) {
		         String sidPrefix = host.getCommonAttributes().getOPSAttributes().getSidPrefix();
                    	  for (int node = 0; node < nodeNames.length; node ++)

                    	{
                    	    Trace.out("Node " + nodeNames[node]);
							if ( host.getIsDBCentric() ){
								// Add entries for new instances
								if( host.getDataBaseConfType() == 2 ){
									addEntry(host, instanceEntryObjOPS, sidPrefix+"_1", nodeNames[node]);
									addEntry(host, instanceEntryObjOPS, sidPrefix+"_2", nodeNames[node]);
								}
								else{
									addEntry(host, instanceEntryObjOPS, instNames[node], nodeNames[node]);
									// Add entries to registry
									instanceEntryObjOPS.addSidToRegistry(nodeNames[node], instNames[node]);
								}
							}
                            else if  (nodeNames[node].equalsIgnoreCase(localNode))
                            {
                            	Trace.out("Instance entry for node " + nodeNames[node]);
                            	// Add entries for new instances
                            	addEntry(host, instanceEntryObjOPS, instNames[node], nodeNames[node]);
                            }
                            else
                            {
                            	Trace.out("No Instance entry for node " + nodeNames[node]);
                            }
                    	 }
                         }

                        String[] instanceNameforPwdFile = instNames;
                        if (host.getDataBaseConfType() == 2 || host.getDataBaseConfType() != 2 && !host.getIsDBCentric())
                        {
                            instanceNameforPwdFile = null;
                        }
                        setASMAdminGID(host);

                        //update progress bar
                        progressByPercentage (10);

                        final NetworkUtilsOPS netUtilOPS =  new NetworkUtilsOPS (nodeNames, oracleHome, bShared);
                        netUtilOPS.setClustDbUtils(clustdbUtils);

                        // With network-configuration-only set on the command line, the step ends
                        // by throwing USER_ABORT_RUN_NETCA. By then the resource, password file
                        // and entries above are already in place.
                        if (host.getCommandLineArguments().m_networkConfOnly)
                        {
                                throw new StepExecutionException (BackendResource.getBackendResource().getMessageResource().getString("USER_ABORT_RUN_NETCA"));
                        }

                        //update progress bar
                        progressByPercentage (10);

                        break;
                }
            }
        } catch (InstanceAccessException e) {

            throw new StepExecutionException (e.getMessage());
        }
		catch (NetAPIException e) {

			throw new StepExecutionException(e.getMessage());
		}
        catch (VariableNotFoundException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (VariableFormatException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (IOException e1)
        {
        	throw new StepExecutionException(e1.getMessage());
        }
    }


    // cancel step execution
    @Override
    public void cancel (StepContext context) throws StepExecutionException  {
        // The context must be a Host. The manipulators are chosen once, with bShared, and the
        // switch below uses them.
        final Host                     host          = (Host)context;
        final CommonAttributes         comnAtr       = host.getCommonAttributes();
        final CommonOPSAttributes      opsAttr       = comnAtr.getOPSAttributes();
        opsAttr.getClustdbUtils();

        final String                   dbUniqName    = comnAtr.getDBUniqueName();
        final String                   oracleHome    = comnAtr.getOracleHome();

        
        final boolean bShared = host.validateShared();
        final OsUtils	osUtils	= OsUtilsBase.getOsUtils();
        final InstanceEntryManipulator   instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(oracleHome);
        final InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome,bShared);

        try {
	         switch (host.getCurrentMode()) {
	             // Creation and clone creation share one cleanup. It works per node using
	             // instNames[i] with nodeNames[i], so instNames must have at least as many entries
	             // as nodeNames.
	             case Host.CREATION_MODE:
	             case Host.CLONE_DB_CREATION_MODE:
	             {
	                 final String[] nodeNames = opsAttr.getNodeNames();
	                 final String[] instNames = opsAttr.getInstanceNames();

	                 HADatabaseUtils hadbUtils = null;

	                 // If the utilities cannot be built, hadbUtils stays null. The resource and
	                 // server pool cleanup is then skipped, while services, entries and files are
	                 // still removed.
	                 try {
	                         hadbUtils = new HADatabaseUtils(dbUniqName);
	                 }catch (SoftwareModuleException e) {
	                         Trace.out(e);
	                 }

	                 // For RAC One node remove the services
	                 if (hadbUtils != null && host.getDataBaseConfType() == 2)
	                 {
	                	 try
	                	 {
	                		 Trace.out("Removing all services for RACOne Node db");
	                		 hadbUtils.deleteServices();
	                	 }
	                	 catch (Exception e) {
	                         Trace.out(e.getMessage());
	                	 }

	                 }
	                 final OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

	                 // Each node's service is stopped, and the status is only traced. This runs
	                 // whether or not the resource utilities exist.
	                 for(int i=0;i<nodeNames.length;i++){

	                         final boolean bStopStatus = instanceEntryObjOPS.stopSidService (instNames[i], nodeNames[i]);
	                         Trace.out("stopped service on node=" + nodeNames[i] + " with status = " + bStopStatus);
	                 }

	                 // A running database is force-stopped before it is deleted. Each failure is
	                 // traced and the cleanup goes on, so a partly created resource does not block
	                 // the rest.
	                 if (hadbUtils != null) {
	                     try {
	                             if (hadbUtils.isRunning())
	                                     hadbUtils.stopForce();
	                     }catch (Exception e) {

	                             Trace.out(e);
	                     }

	                     try
	                     {
	                         hadbUtils.delete();
	                     } catch (SoftwareModuleException ce) {

	                         Trace.out(ce);

	                     }catch (NotExistsException ne) {

	                         Trace.out(ne);

	                     }catch (AlreadyRunningException ce) {

	                         Trace.out(ce);

	                     }

	                     // delete Serverpool resource
	                     String[] delGrpNames = null;

	                     // Operation 1 with RAC One Node deletes each pool that was to be created.
	                     // Operation 1 otherwise deletes the group named after the unique name.
	                     // Any other operation deletes each pool to be created. Per-pool failures
	                     // are traced and the next pool is tried.
	                     int serverGrpOp = host.getServerGroupOperation();

	                     HAUtils haUtils = HAUtils.getInstance();
	                     try {
	                         if (serverGrpOp == 1) {
	                             if(host.getDataBaseConfType() == 2 ) {
	                                 List<Serverpool> newserverPools = opsAttr.getServerpoolsToCreate();
	                                 if (null != newserverPools && !newserverPools.isEmpty()) {
	                                     for (Serverpool serverpool : newserverPools) {
	                                         try{
	                                                 haUtils.deleteServerGroup(serverpool.getName());
	                                         } catch (Exception ex) {
	                                             Trace.out(ex.getMessage());
	                                         }
	                                     }
	                                 }
	                             } else
	                                 haUtils.deleteServerGroup(dbUniqName);
	                         } else {
	                             List<Serverpool> newserverPools = opsAttr.getServerpoolsToCreate();
	                             if(null != newserverPools && !newserverPools.isEmpty()) {
	                                 for (Serverpool serverpool : newserverPools) {
	                                	 try{
	                                         haUtils.deleteServerGroup(serverpool.getName());
	                                	 }catch(Exception ex){
	                                         Trace.out(ex.getMessage());
	                                     }
	                                 }
	                             }
	                         }
	                     } catch (Exception e) {
	                             Trace.out(e.getMessage());
	                     }
	                 }


	                 for(int i=0;i<nodeNames.length;i++) {

	                         // For each node the entry, registry SID, password file and init file
	                         // are removed. The password file path is built from the DB name, not
	                         // the SID.
	                         instanceEntryObjOPS.removeEntry (dbUniqName, instNames[i], nodeNames[i]);

	                         // Remove entries from registry
	                         instanceEntryObjOPS.deleteSidFromRegistry(nodeNames[i], instNames[i]);

	                         if ( bShared ) {

	                                 osUtils.deleteFile(instanceEntryObj.getPasswordFile(comnAtr.getDBName()));

	                                 instanceEntryObj.deleteIFile (instNames[i]);

	                         } else {

	                                 // Remove the password file on per node basis.
	                                 osUtilsOPS.deleteFile(nodeNames[i], instanceEntryObj.getPasswordFile(comnAtr.getDBName()));

	                                 //  Remove initSID.ora file.
	                                 instanceEntryObjOPS.deleteIFile (instNames[i], nodeNames[i]);
	                         }
	                 }

	                 // A raw-device password file on Unix is not deleted. Any other configured
	                 // password file is deleted locally.
	                 final boolean isRawPwdFile = ( OsUtilsBase.isUnix() && host.useRawDevices() ) ?
	                                              host.getClusterUtils().isRaw(comnAtr.getPasswordFile()) : false;

	                 if (!isRawPwdFile)
	                         osUtils.deleteFile(comnAtr.getPasswordFile());

	                 // Only local_listener values marked as included are treated as TNS aliases to
	                 // delete. A NetAPIException for an alias is ignored, so the other aliases are
	                 // still tried.
	                 final InitParamAttributes  initAttributes = host.getInitParamAttributes();

	                 // Delete tnsnames.ora entries for local_listener and mts_service

	                 for (int i = 0; i < instNames.length; i++) {
	                         // local listener/TNS alias(es)

	                         DBParameter param = initAttributes.getDBParameter(instNames[i],"local_listener");

	                         if (param != null && param.isInclude()) {
	                                 final String aliasName = param.getStringValue();
	                                 try {
	                                         host.getNetworkUtil().deleteTNSEntry (aliasName);
	                                         Trace.out("Delete alias " + aliasName + " status=" + aliasName);
	                                 }catch (NetAPIException e) {
	                                 }
	                         }
	                 }
	                 // mts service TNS alias
	                 final String aliasName = initAttributes.getMtsServerAlias();
	                 // The MTS server alias is deleted without a check for null or inclusion. Its
	                 // NetAPIException is ignored too.
	                 try {
	                         host.getNetworkUtil().deleteTNSEntry (aliasName);
	                         Trace.out("Delete alias " + aliasName + " status=" + aliasName);
	                 }catch (NetAPIException e) {
	                 }

	                 break;
	             }
	             // For mode value 4096 the host is switched to DELETE_INSTANCE_MODE with context
	             // operation 5, and executeImpl reruns, so its delete branch removes the instance.
	             // The saved mode and operation are restored only when executeImpl returns
	             // normally.
	             case 4096 :

	                     Trace.out ("InstanceStepOPS.cancel()");
	                     Trace.out ("Temporarily set mode to DELETE_INSTANCE_MODE");

	                     int currentMode     = host.getCurrentMode();

	                     final int curCtxOp = host.getContextOperation();

	                     host.setModes(Host.DELETE_INSTANCE_MODE);
	                     host.setContextOperation(5);

	                     executeImpl(context);

	                     Trace.out ("Restore mode to ADD_INSTANCE_MODE");

	                     host.setContextOperation(curCtxOp);
	                     host.setModes(currentMode);
	                     break;

	             default:
	                     break;
	             }
    }catch (InstanceAccessException e) {

        throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
        throw new StepExecutionException(e.getMessage());
    }
    }


    /**
     * Creates the instance entry for one SID on one node. Every path calls the manipulator's
     * addEntry with arguments chosen by platform and by whether the node is local.
     */
    public void addEntry(Host host, InstanceEntryManipulatorOPS instanceEntryObj, String sid, String node) throws InstanceAccessException
    {

         try {

            if (host.isOPS()) {

                // On a cluster host off Windows, the local node gets the two-argument entry with
                // the SPFILE flag. A remote node gets the three-argument entry with SID and node.
                // Windows always gets the service entry with the OS service user and password.
                if (!OsUtilsBase.isWindows() && node.equalsIgnoreCase(host.getCommonAttributes().getOPSAttributes().getLocalNodeName()))
                    instanceEntryObj.addEntry( host.getCommonAttributes().getDBUniqueName(),
                                            host.getInitParamAttributes().useSPFile());
                else if (OsUtilsBase.isWindows()) {
                    instanceEntryObj.addEntry( host.getCommonAttributes().getDBUniqueName(),
                                              sid,  node,
                                              false,
                                              host.getCommonAttributes().getOsServiceUserName(),
                                              host.getCommonAttributes().getOsServicePassword()
                                              );

                }
                else {
                        instanceEntryObj.addEntry( host.getCommonAttributes().getDBUniqueName(), sid,
                                           node);
                }

            }

            else
                instanceEntryObj.addEntry(sid, host.getInitParamAttributes().useSPFile());

        }

        catch (InstanceAccessException e)
        {

            // On Windows every failure goes to the caller. Elsewhere the user is asked, and the
            // answer decides whether the failure ends the caller's work.
            if (OsUtilsBase.isWindows())
                throw e;

            final String msg = e.getMessage();

            final int choice = 2;
            final int defChoice = 2;

            final int result = host.getMessageHandler().showMessage(msg, 1, choice, defChoice);

            Trace.out ("result = " + result);

            // The exception is rethrown only when the user chooses to stop at the error.
            if (result == 3)
                throw e;
        }




    }

    /**
     * Writes the commands that create the server pools, the database resource
     * and the RAC One Node service into the master SQL script.
     */
    private void createResourceScript(StepContext context) throws StepExecutionException {
        // Reads the same attributes as the creation path, but writes the cluster commands as text
        // into the master SQL script instead of running them.
        final Host                 host      = (Host)context;
        final CommonAttributes     comnAtr   = host.getCommonAttributes();
        final CommonOPSAttributes  opsAttr   = comnAtr.getOPSAttributes();
        final InitParamAttributes  initAttributes = host.getInitParamAttributes();
        String passwordFileLocation = comnAtr.getPasswordFile();
        final String[]             nodeNames      = opsAttr.getNodeNames();
        final String[]             instNames      = opsAttr.getInstanceNames();
     	String[]                   pq = comnAtr.getOPSAttributes().getPQPools();
     	String oracleHomePath = comnAtr.getOracleHome();


        try {
         final SQLScript sqlScript = (SQLScript) context.getStepSQLInterface();
         // Appending keeps the commands after whatever earlier steps wrote. executeImpl reopens
         // this file only after this method has closed it.
         final PrintWriter masterSQLScriptWriter = new PrintWriter(new FileOutputStream(sqlScript.getMasterSQLScript(), true));

         try {
          comnAtr.replaceVariables(initAttributes.getSPFile());
          // Variables in the password file location are replaced. If a variable is missing or
          // malformed, the location is left as read.
          passwordFileLocation = comnAtr.replaceVariables(passwordFileLocation);
         }
         catch (VariableNotFoundException e) {
           Trace.out(e);
           initAttributes.getSPFile();
         }
         catch (VariableFormatException e) {
           Trace.out(e);
           initAttributes.getSPFile();
         }

         // Retrieve the server groups from which database resource is to be created
          final String [] serverGroupNames     = comnAtr.getOPSAttributes().getServerGroupNames();
          HADatabaseUtils   haDBUtils = null;
          // If the utilities cannot be built, the message is shown and the method returns before
          // any command is written, so the step goes on without resource commands.
          try {
                  haDBUtils = new HADatabaseUtils(comnAtr.getDBUniqueName());
          } catch (SoftwareModuleException e) {
                  Trace.out(e.getMessage());
                  Trace.out(e);
                  host.getMessageHandler().showMessage(e.getMessage());
                    return;

          }
         // Operation 0 writes one create command per pool, with minimum 0 and maximum set to that
         // pool's cardinality. For example, pool "sp1" with cardinality 2 gives
         // createServerPoolCmd(home, "sp1", 0, 2, category). Category type 3 picks HUB or RIM
         // exactly as the creation path does.
         if ( host.getServerGroupOperation() == 0 ) {
             // Build Server pool creation command and feed into script
               int maxCardinality = 0;
				int minCardinality = 0;
             for (Serverpool serverpool : opsAttr.getServerpoolsToCreate()) {
                HAUtils.getInstance();


                Trace.out("Creating servergroup : "+ serverpool.getName());
                int category = serverpool.getType();


                maxCardinality = serverpool.getCardinality();
				String createsg = "";
                if( category == 3 ) {
                    String nodeCategory =  "HUB";
                    // PQ pools use the HUB category unless RIM servers are still supported
                    Boolean deSupportRIMServers =
                    		Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.desupportRIMServers"));
                    if( !deSupportRIMServers ) {
                	    Trace.out("creating pq pool with LEAF category ");
                        nodeCategory = HAUtils.RIM_CATEGORY;
                    }
                    Trace.out("creating pq pool "+ serverpool.getName());
                    Trace.out("creating pq pool with "+ nodeCategory +" category ");
                    createsg += " " +haDBUtils.createServerPoolCmd(oracleHomePath, serverpool.getName(), minCardinality, maxCardinality, nodeCategory);
                }
                else  {
	                Trace.out("creating normal pool "+ serverpool.getName());
	                createsg += " " + haDBUtils.createServerPoolCmd(oracleHomePath, serverpool.getName(), minCardinality, maxCardinality, null);
                }

				// createsg starts with a space, so the written line reads "host  <command>".
				masterSQLScriptWriter.println("host " + createsg);

             }
         }

         // Operation 2 writes a create command per pool using the four-argument form, with no
         // category.
         if ( host.getServerGroupOperation() == 2 ) {
             for (Serverpool serverpool : opsAttr.getServerpoolsToCreate()) {
                 String createsg  = haDBUtils.createServerPoolCmd(
                                 oracleHomePath, serverpool.getName(), 0, serverpool.getCardinality());
                 masterSQLScriptWriter.println("host " + createsg);
             }

         }

          // A DatabaseException or SoftwareModuleException from these setters is only traced. The
          // commands below then use whatever arguments were set before the failure.
          final DatabaseOptionalArgs dbOptionalArgs = new DatabaseOptionalArgs();
          try
          {
            dbOptionalArgs.setPWFile(passwordFileLocation);
            dbOptionalArgs.setDBName(comnAtr.getDBName());
            if(m_acfsFolderList != null && m_acfsFolderList.size() > 0) {
                dbOptionalArgs.setACFSPaths(m_acfsFolderList);
            }

            // Any non-null domain is set here, blank values included.
            if (comnAtr.getDBDomain() != null){
            	dbOptionalArgs.setDBDomain(comnAtr.getDBDomain());
            }

            if ((host.getStorageType() == 1))
            {
                    List dglist = null;
                    try {
                            dglist = host.getSelectedDiskGroups();
                    }catch(NotExistsException e) {
                                    Trace.out(e);
                    Trace.out(e.getMessage());
                    Trace.out("Unable to add diskgroup dependency");
                    }

                if (dglist != null && dglist.size() > 0)
                        dbOptionalArgs.setDiskGroupList(dglist);
                else
                    Trace.out("Unable to add diskgroups as resource dependency");
            }
        } catch (DatabaseException e) {

            Trace.out(e.getMessage());
            Trace.out(e);
        }catch (SoftwareModuleException e) {

            Trace.out(e.getMessage());
            Trace.out(e);
        }


        DatabaseType dbType = null;
        if (host.getDataBaseConfType() == 2){
          dbType = DatabaseType.RACOneNode;
        }
        else {
          dbType = DatabaseType.RAC;
        }


        // Operation 1 writes a create command over the node list. Unless it is RAC One Node, one
        // add-instance command per instance follows. Other operations write one create command
        // over the server group names together with the PQ pools.
        if (host.getServerGroupOperation() == 1) {
        	// For a legacy RAC One Node database the SID prefix is passed as instance name
        	if (host.getDataBaseConfType() == 2){
        		try {
                    dbOptionalArgs.setInstanceName(comnAtr.getOPSAttributes().getSidPrefix());
        		}
        		catch(DatabaseException e){
                    Trace.out(e.getMessage());
                }
        	 }

             String createDB = haDBUtils.createCmd(oracleHomePath,dbOptionalArgs,null,nodeNames, dbType);
             masterSQLScriptWriter.println("host " + createDB);

             if(host.getDataBaseConfType() != 2)
             {
            	 String [] createInstCmds = haDBUtils.addInstanceCmd(oracleHomePath,instNames,nodeNames);

                 for(String  createInst:createInstCmds) {
                      masterSQLScriptWriter.println("host " + createInst);
                 }
             }
        } else {
            String createDB = haDBUtils.createCmd(oracleHomePath,dbOptionalArgs,
                    serverGroupNames,null, dbType, pq);
            masterSQLScriptWriter.println("host " + createDB);
        }
        // Service for RAC One Node
        if (host.getDataBaseConfType() == 2)
        {
          // Same default as the creation path: the DB name plus "srv" when no RAC One Node service
          // name is set.
          String serviceName = comnAtr.getOPSAttributes().getRACOneServiceName();
          if (serviceName == null)
            serviceName = comnAtr.getDBName() + "srv";

          String createServiceCMD = haDBUtils.createRACOneServiceCommand(serviceName, oracleHomePath);
          masterSQLScriptWriter.println("host " + createServiceCMD);

        }

        Trace.out("Disable Resource");
        // The disable command is written last, matching the creation path, which disables the
        // resource after creating it.
        String disabledb = haDBUtils.disbaleDatabaseCmd(oracleHomePath);
        masterSQLScriptWriter.println("host " + disabledb);

        // Flush and close the script writer.
        masterSQLScriptWriter.flush();
        masterSQLScriptWriter.close();
        } catch (FileNotFoundException e) {

            throw new StepExecutionException (e.getMessage());
        }catch (IOException e1)
    {
    	throw new StepExecutionException(e1.getMessage());
    }

    }

  /**
   * Prepares the init parameters for a cluster and writes init.ora. Script-generation mode writes
   * it to the scripts destination, with parameters commented rather than dropped. Every other mode
   * writes to the default location. The ACFS list must be filled first.
   */
  @Override
  protected void createInitFile(Host host) throws IOException, VariableFormatException,
                                                  VariableNotFoundException
  {
        final InitParamAttributes  initParamAttributes = host.getInitParamAttributes();
    // Get common attributes.
    final CommonAttributes         commonAttr      = host.getCommonAttributes();

    // Set the pluggable database count
    if(host.getCommonAttributes().isEnableDBConsolidation()) {
	    // With consolidation on, the pluggable database parameter is set to "true" using the PDB
	    // count from the storage attributes.
	    host.getDBStorageAtributes().getPluggableDatabaseBean();
	    initParamAttributes.setPluggableDatabase("true", true,host.getDBStorageAtributes().getPdbCount());
    }

        // Duplicate cluster parameters are removed for the instance names, SID and unique name
        // before the file is built.
        DBParameter  param = initParamAttributes.getDBParameter("cluster_database");

        // Will remove all duplicate entries before creating init.ora
        host.getInitParamAttributes().removeDuplicateOPSParams(commonAttr.getOPSAttributes().getInstanceNames(),
                                                  commonAttr.getSID(),
                                                  commonAttr.getDBUniqueName());
                                                  
     //filesystemio_options
    if(m_acfsFolderList != null && m_acfsFolderList.size()> 0)
    {
       	// With ACFS folders present, filesystemio_options becomes "setall". The parameter must
       	// exist, because a null result would throw here.
       	DBParameter  dbPara = initParamAttributes.getDBParameter("filesystemio_options");
    	dbPara.setValue("setall");
    }


        // cluster_database stays in a generated script as a commented line. In every other mode it
        // is left out of the file.
        if (param != null) {

            Trace.out ("Updating " + param.getName());

            if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
                param.setCommented(true);
            else
                param.setInclude(false);

        }

        if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {

            // Outside script mode only the first instance's thread parameter is excluded before
            // the file is created.
            final String instName = commonAttr.getOPSAttributes().getInstanceNames()[0];
            param =  initParamAttributes.getDBParameter(instName, "thread");
            if (param != null)
                param.setInclude(false);

            // Create init.ora
            initParamAttributes.createInitFile(commonAttr);
        } else {

            final File scriptsDest = new File(host.getScriptsDestination());

            /* Comment out the remote and local listeners while init.ora is written
               and restore them afterwards.
            */

            boolean bRemoteLsnrCommented = false;
            boolean bLocalLsnrCommented[];

            // The remote listener and each instance's local listener are commented while init.ora
            // is written. Only parameters that were included and not already commented are
            // changed, and the flags record exactly those.
            param =  initParamAttributes.getDBParameter("remote_listener");

            if (param != null && param.isInclude() && !param.isCommented()) {
                param.setCommented(true);
                bRemoteLsnrCommented = param.isCommented();
            }

            final String instNames[] = commonAttr.getOPSAttributes().getInstanceNames();
            bLocalLsnrCommented = new boolean[instNames.length];

            for (int i = 0; i < instNames.length; i ++) {

                param =  initParamAttributes.getDBParameter(instNames[i], "local_listener");

                if (param != null && param.isInclude() && !param.isCommented()) {
                    param.setCommented(true);
                    // The flag is read back from the parameter rather than set to true, so it is
                    // true only if the change took effect.
                    bLocalLsnrCommented[i] = param.isCommented();
                } else  {
                    bLocalLsnrCommented[i] = false;
                }
            }



            // Create init.ora

            initParamAttributes.createInitFile (scriptsDest.getAbsolutePath() + CommonAttributes.FILE_SEPARATOR + "init.ora", commonAttr);

            // Bring back settings to previous state

            if (bRemoteLsnrCommented) {
                // Only parameters this method commented are restored, so listeners that were
                // already commented stay that way. Restoration runs only when the write above
                // returns normally.
                param = initParamAttributes.getDBParameter("remote_listener");
                param.setCommented(false);
            }

            for (int i = 0; i < bLocalLsnrCommented.length; i++ )
                if (bLocalLsnrCommented[i]) {
                    param = initParamAttributes.getDBParameter(instNames[i], "local_listener");
                    param.setCommented(false);
                }



        }
  }

   /*
    * Collect the ACFS locations specified for the cluster database
    */
   private void performACFSCheck (Host host) throws VariableFormatException, VariableNotFoundException
   {
   	// Only cluster hosts fill the list. For any other host the field keeps its previous value,
   	// which starts as an empty list.
   	if (host.isOPS()){
   		m_acfsFolderList = host.getSpecifiedACFSLocations();
   	}
   }

    /**
     * Returns the fixed log file name; the same name serves every mode.
     */
    @Override
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }
}
