package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.em.EMConfig;
import oracle.sysman.assistants.util.em.ParamsManager;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public abstract
class Host
    extends StepContext
{
    protected CommandLineArguments      m_cmdArgs;               // Command line arguments
    private   Verifier                  m_verifier;              // Verifier instance

    private   ResourceBundle            m_msgBundle;
    private   StepSQLInterface          m_sqlInterface;

    private   boolean                   m_bOPS = false;          // OPS mode flag

   /**
    *  Writes a script of create asm directory SQL commands
    * 
    *  @param  asmPaths a list of asm paths
    *
    *  @return A string containing the name of the script that contains
    *          the SQL commands that need to be executed
    */
    private
    String constructASMMakeDirCommand(List<String> asmPaths)
    {
        // The script path is returned even when nothing is written, i.e. for a null or empty path
        // list or a failed write, so callers should not assume the file exists.
        String mkDirScript = getScriptsDestination() + File.separator + "mkDir.sql";
        
        if (asmPaths != null && !asmPaths.isEmpty()) {
            ASMUtils asmUtils = ASMUtils.getASMUtils();
            List<String> scriptText = new ArrayList<String>();
            scriptText.add("SET VERIFY OFF");
            scriptText.add("connect / as SYSDBA;");
            for (String path : asmPaths) {
                // Paths already present in the disk group are left out; a SQL error or interrupt
                // during the check only skips that path, and the script is still written.
                try { // Only script asm path if it's not there already
                    if (!asmUtils.isDirOrFileExistInDiskGroup(path)) {
                        String createDirSQL = asmUtils.getCreateDirOnDiskGroupSQL(path);
                        if (createDirSQL != null && !createDirSQL.isEmpty()) { // Before adding make sure command block not null/empty
                            scriptText.add(createDirSQL + ";");
                        } else {
                            Trace.out("Unable to construct create asm directory sql for path:" + path);
                        }
                    }
                } catch (SQLFatalErrorException e) {
                    Trace.out("SQLFatalErrorException occurred while checking for an existence of path:" + path);
                    Trace.out(e.getLocalizedMessage());
                } catch (InterruptedException e) {
                    Trace.out("InterruptedException occurred while checking for an existence of path:" + path);
                    Trace.out(e.getLocalizedMessage());
                }
            }
            // The script always ends with exit so SQL*Plus returns after running it, even when no
            // directory commands were added.
            scriptText.add("exit;");

            OsUtils osUtils = OsUtilsBase.getOsUtils();
            try {
                osUtils.writeCommandIntoFile(mkDirScript, scriptText.toArray(new String[0]));
            }
            catch(IOException e) {
                Trace.out(e);
                getMessageHandler().showMessage(e.getMessage());
            }
        }

        return mkDirScript;
    }

    //--------------------------------------------------------------------------
    // Name:        createDirectories
    //
    // Description: Creates a directory and any missing parent directories.
    //
    // Parameters:  [IN] String directory - Dir to create
    //
    // Returns:     none
    //--------------------------------------------------------------------------
    public
    void createDirectories(String directory)
    {
        if (directory != null && !directory.isEmpty()) {
            File dir = new File(directory);
            // An existing directory is left alone and gets no ACL change; only a directory newly
            // created here gets ACLs.
            if (!dir.isDirectory()) {
                // mkdirs() also creates missing parents; failure is reported to the user but not
                // thrown.
                if (!dir.mkdirs()) {
                    String[] values = {dir.getPath()};
                    getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"), (Object[]) values));
                }
                else {
                    // Set ACLs on Windows, except for OPS when not a valid shared location
                    if (OsUtilsBase.isWindows() && ((!m_bOPS) || (m_bOPS && validateShared()))) {
                        OsUtilsBase.getOsUtils().setACLs(m_commonAttr.getOracleHome(), new String[] {directory});
                    }
                }
            }
        }
    }
    //--------------------------------------------------end createDirectories

    // Set up prior to Add Instance Management Screen
    public
    void setUpForAddInstanceMgmt()
    {
        try {
            // The SQL interface is created lazily once and reused by later setup calls.
            if (m_sqlInterface == null) {
                m_sqlInterface = createStepSQLInterface();
            }
            SQLEngine engine = (SQLEngine) m_sqlInterface;

            engine.connect(getCredUser(), getCredPw(), "SYSDBA");
            Trace.out("Connected to the database ");

            // A failure to turn echo on is logged and ignored so the parameter load still happens.
            try {
                engine.setEchoOn();
            } catch (Exception e) {
                Trace.out("setUpForAddInstanceMgmt: received an exception:" + e.getMessage());
                Trace.out(e);
            }

            m_initParamAttributes.loadDBParam(engine, "memory_target");
            engine.done();

        } catch (InterruptedException e) {
            getMessageHandler().showMessage(e.getMessage());
            Trace.out(e);
        } catch (IOException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
        } catch (SQLFatalErrorException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
        }
    }

    //----------------------------------------------------------------------
    //  Set up prior to Instance Management Screen
    //
    //  @param String Name of local instance
    //----------------------------------------------------------------------
    public
    void setUpForInstanceMgmt(String localInst)
    {
        Trace.out("setUpForInstanceMgmt:SID=" + m_commonAttr.getSID());
        Trace.out("setUpForInstanceMgmt:OH=" + m_commonAttr.getOracleHome());

        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        Trace.out("setUpForInstanceMgmt: modified ops name =" + m_commonAttr.getDBUniqueName()  + " domain name =" + m_commonAttr.getDBDomain());

        boolean bEMConfigured=false;
        // Any failure while checking EM configuration is logged and treated as not configured.
        try {
            EMConfig emConfig = new EMConfig();
            ParamsManager.setFlag("CLUSTER_CONFIG", true);
            ParamsManager.setFlag("DB", true);
            bEMConfigured = emConfig.isEMConfigured(m_commonAttr.getDBUniqueName());
        } catch(Exception eme) {
            Trace.out(eme);
        }
        m_commonAttr.setOldEMConfigured(bEMConfigured);
        Trace.out("Is EM configured = " + m_commonAttr.isOldEMConfigured());

        try {
            if (m_sqlInterface == null) {
                m_sqlInterface = createStepSQLInterface();
            }
            SQLEngine engine = (SQLEngine) m_sqlInterface;

            // connect to local instance
            engine.connect(getCredUser(), getCredPw(), "SYSDBA");
            Trace.out("Connected to the database ");

            try {
                engine.setEchoOn();
            } catch (Exception e) {
                Trace.out("setUpForInstanceMgmt: received an exception:" + e.getMessage());
                Trace.out(e);
            }

            // load DB parameters in engine attributes
            Trace.out("setUpForInstanceMgmt: load parameters from database");
            m_initParamAttributes.loadDBParams(engine, true);

            DBParameter dbParam;
            // Mode 4096 takes the add-instance path, which assigns a new instance name and thread
            // number; otherwise the existing modified instance is looked up.
            if (isModeSet(4096)) {
                dbParam = m_initParamAttributes.getDBParameter(localInst, "instance_number");
                if( dbParam != null ) {
                    Trace.out(localInst + " ==> " + dbParam.getStringValue());
                    opsAttr.setLocalInstanceNumber(dbParam.getStringValue());
                }

                if (opsAttr.getModifiedInstanceName() == null) {
                 // instance name is given on the command line
                    if (!m_cmdArgs.isInteractive() && !m_cmdArgs.isCustomCreate() && m_cmdArgs.m_instanceName != null) {
                        opsAttr.setModifiedInstanceName(m_cmdArgs.m_instanceName);
                    }
                    else {
                        // dbParam comes from the instance_number lookup above and may be null
                        // here, in which case getIntValue() throws NullPointerException.
                        String newInstanceName = getClusterUtils().getNewInstanceName(
                                                     opsAttr.getInstanceNames(),
                                                     m_commonAttr.getDBName(),
                                                     getInstance().isHonorNodeNumberForInstance(),
                                                     dbParam.getIntValue());

                        opsAttr.setModifiedInstanceName(newInstanceName);
                    }
                }

                Trace.out("newInstanceName=" + opsAttr.getModifiedInstanceName());

                // check used thread number from the v$thread table
                String[] redoThrd = engine.executeQuery("select thread# from v$thread order by thread# asc");
                Trace.out("DB threadNum.length =" + redoThrd.length);

                String threadNum = null;
                int current = 0, next = 1, tid;
                boolean bFound = false;
                // Picks the new redo thread number from the ascending thread# list: the first gap
                // wins, else one past the highest. Example: threads 1,2,4 give 3; threads 1,2,3
                // give 4; no rows leave next at 1 and give 2.
                for (tid = 0; tid < redoThrd.length; tid++) {
                    // Throws NumberFormatException, which none of the catch blocks below handles,
                    // if a row is not a plain integer.
                    next = Integer.parseInt(redoThrd[tid]);
                    // if hole found use it else get next thread id
                    if (current+1 < next) {
                        threadNum=String.valueOf(current+1);
                        bFound=true;
                        break;
                    }
                    else {
                        current = next;
                    }
                }
                if (!bFound) {
                    // Reached only when no gap was found, so next holds the last (highest) thread#
                    // read, or its initial 1 when the query returned nothing.
                    threadNum=String.valueOf(next+1);
                }

                Trace.out("New threadNum=" + threadNum);

                // save threadNum to be used for template
                opsAttr.setModifiedInstanceNumber(threadNum);
            }
            else {
                String instanceName = opsAttr.getModifiedInstanceName();
                Trace.out("Modified instanceName=" + instanceName);

                dbParam = m_initParamAttributes.getDBParameter(instanceName, "instance_number");

                // Without an instance_number parameter the thread parameter is used as the
                // instance number, and "0" when neither is set.
                if( dbParam == null ) {
                    dbParam = m_initParamAttributes.getDBParameter(instanceName, "thread");
                    String instNum = (dbParam != null) ? dbParam.getStringValue() : String.valueOf(0);
                    Trace.out(instanceName + " ==> " + instNum);
                    opsAttr.setModifiedInstanceNumber(instNum);
                }
                else {
                    Trace.out(instanceName + " ==> " + dbParam.getStringValue());
                    opsAttr.setModifiedInstanceNumber(dbParam.getStringValue());

                    Trace.out("undo management=" + m_initParamAttributes.getUndoManagement());
                 // check undo tablespace for modified instance
                    dbParam = m_initParamAttributes.getDBParameter(instanceName, "undo_tablespace");

                    // A missing undo_tablespace for the modified instance aborts setup;
                    // engine.done() below is skipped on this early return.
                    if(dbParam == null) {
                        Trace.out("Undo tablespace for modifed instance " +
                        instanceName + " could not be determined, exiting....");
                        String[] values = {localInst};
                        getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NOT_RUNNING"), (Object[]) values));
                        return;
                    }
                    Trace.out(instanceName + ".undo_tablespace ==> " + dbParam.getStringValue());
                }
            }
            engine.done();

            // Switches the context operation to 4 when mode 4096 is set, otherwise 5, and then
            // immediately restores the previous value; the two calls must stay in this order so
            // the caller's operation is unchanged afterwards.
            int curCtxOp = super.getContextOperation();
            setContextOperation(isModeSet(4096) ? 4 : 5);
            setContextOperation(curCtxOp);
        } catch (InterruptedException e) {
            getMessageHandler().showMessage(e.getMessage());
            Trace.out(e);
        } catch (IOException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
        } catch (SQLFatalErrorException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
        }
    }

    //--------------------------------------------------------------------------
    // Name:        getLocalServiceString()
    //
    // Description: Method to get local service string.
    //
    // Parameters:  none
    //
    // Returns:     String containing the local service string.
    //--------------------------------------------------------------------------
    public
    String getLocalServiceString()
    {
        String credService = null;
        CommonAttributes commonAttr = getCommonAttributes();
        CommonOPSAttributes opsAttr = commonAttr.getOPSAttributes();
        String localNodeName = opsAttr.getLocalNodeName();
        String localInstanceName = opsAttr.getLocalInstanceName();
        String portNum = null;

        String crsHome = null;
        // Falls back to the Oracle home when the CRS home cannot be found, so a port can still be
        // looked up.
        try {
            crsHome = ClusterUtils.getInstance().getCRSHome();
        } catch (UtilException e) {
            crsHome = commonAttr.getOracleHome();
        }

        // Look up the listener port using the CRS home
        String[] listenerProps = CommonUtils.getListenerProperties(crsHome,
                                                                   opsAttr.getNodeNames(),
                                                                   opsAttr.getClustdbUtils());

        // Only the first listener property, taken as the port, is used; the string has the form
        // node:port:instance, for example node1:1521:orcl1.
        portNum = listenerProps[0];

        credService =  localNodeName + ":" + portNum + ":" + localInstanceName;
        Trace.out("local service string = " + credService);

        return credService;
    }

    //--------------------------------------------------------------------------
    // Name:        isInstanceDeletable
    //
    // Description: Determines if the given instance can be deleted.
    //
    // Parameters:  String instanceName - Name of instance to be deleted
    //
    // Returns:     boolean true-  Instance is deletable
    //                      false- Instance is not deletable
    //--------------------------------------------------------------------------
    public
    boolean isInstanceDeletable(String instanceName)
    {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        Object arg = null;     // Used to bind messages.
        String[] nodename = m_cmdArgs.getNodeinfo();

        Trace.out("instance to be deleted " + instanceName);
        Trace.out("local instance name " + opsAttr.getLocalInstanceName());

        // Check to see if instance name to delete is null
        if (instanceName == null) {
            Trace.out("Instance name to delete was null.");
            getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("INSTANCE_DELETE_NAME_NULL"), arg));
            return false;
        }

        // Check if we are trying to delete the only instance
        if (opsAttr.getInstanceNames().length == 1) {
            Trace.out("Deleting last instance- not allowed.");
            getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("LAST_INSTANCE_DELETION_ERROR"), arg));
            return false;
        }

        // Check if the local instance is being deleted
        if (instanceName.equalsIgnoreCase(opsAttr.getLocalInstanceName())) {
            Trace.out("Local instance is being deleted- not allowed.");
            String[] args = {instanceName};
            getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_DELETE_WARNING"), (Object[]) args));
            return false;
        }

        /* cannot delete instance if it is the only preferred instance for a service
         */
        try
        {
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            ArrayList services = hadbUtils.getServicesOnlyPreferredInstance(instanceName);

            // Any service for which this instance is the only preferred one blocks deletion; all
            // such services are listed in one message.
            if(services != null && services.size() > 0)
            {
                getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("CANNOT_DELETE_ONLY_PREFERRED_INSTANCE"),
                // the services may have more than one value
                                                StringUtil.listToString(services)));
                return false;
            }
        } catch(SoftwareModuleException e) {
            Trace.out(e.getMessage());
            getMessageHandler().showMessage(e.getMessage());
            return false;
        } catch(NotExistsException e) {
            Trace.out(e.getMessage());
            getMessageHandler().showMessage(e.getMessage());
            return false;
        }

        // Check if local instances are running
        boolean bValid = m_verifier.updateLocalInstance(instanceName);
        // The array holds only the instance being deleted, so the loop below never adds anything
        // and the message always goes through the plural branch with an empty list.
        String[] localInstances = {instanceName};

        if (!bValid) {
            Trace.out("No local instances are running- cannot proceed with deletion.");

            // Create list of local instances excluding the instance being deleted
            Vector vInstances = new Vector(localInstances.length - 1);

            for (int i = 0; i < localInstances.length; i++) {
                if (!instanceName.equalsIgnoreCase(localInstances[i])) {
                    vInstances.addElement(localInstances[i]);
                }
            }

            String[] args = new String[1];
            if(vInstances.size() == 1) {
                vInstances.copyInto(args);
                getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NOT_RUNNING"),
                                                (Object[]) args));
            }
            else {
                args[0] = vInstances.toString();
                getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCES_NOT_RUNNING"),
                                                (Object[]) args));
            }
            return false;
        }

        // when a node is given on the command line, the instance must be
        // configured on that node
        if(nodename == null)
            return true;

        Trace.out("Checking if the instance " + instanceName +
                                 " is configured in " + nodename[0]);

        try {
            String confignode = opsAttr.getHAdbUtils().getNode(instanceName);
            Trace.out(instanceName + " is configured on " + confignode);

            // Case-sensitive match against the first node given; a NodeException or missing
            // instance also refuses deletion.
            if (!confignode.equals(nodename[0])) {
                Trace.out("Instance " + instanceName +
                                 " is not running on " + nodename[0]);
                String[] value = new String[2];
                value[0] = instanceName;
                value[1] = nodename[0];
                getMessageHandler().showMessage(MessageFormat.format(
                                                m_msgBundle.getString("DBCA_INSTANCE_DELETION_NODELIST_MISMATCH"),
                                                (Object[]) value));
                return false;
            }
        }
        catch (NotExistsException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
        }
        catch(SoftwareModuleException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
        }
        catch(NodeException e) {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
        }

        return true;
    }

    /*
     * This method checks if the clone jar exists in the specified location
     * 
     * @return true, if successful
     *         false, if an error occurred
     */
    protected 
    boolean checkCloneJarExists()
    {
        try {
            // The jar path is the location and file name joined with no separator, so the location
            // is expected to end with one; variables are replaced only after joining.
            String jarFile = getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation() + getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
            String jarLocation = m_commonAttr.replaceVariables(getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation());

            jarFile = m_commonAttr.replaceVariables(jarFile); 
            boolean jarExists = false;
            // validate clone jar existence from dbca
            if (!(new File(jarFile).exists()) ) {
                  Trace.out("Backup piece "+jarFile+" does not exist. checking for prefix based multiple pieces");
                  File templateDir = new File(jarLocation);
                  File dfbFiles[] = templateDir.listFiles(new FilenameFilter() {
                      //checks whether the file name starts with the jar file name
                      public boolean accept(File dir, String name) {
                          Trace.out("File Name: "+name+" dir: "+dir);
                          if(OsUtilsBase.isWindows())
                              return name.toUpperCase().startsWith(getDBStorageAtributes().getCloneDatabaseBean().getJarFileName().toUpperCase());
                          else
                              return name.startsWith(getDBStorageAtributes().getCloneDatabaseBean().getJarFileName()); 
                      } 
                  }); 
                  //If there are any backup pieces with the jar file name prefix, the jar exists
                  if( dfbFiles != null && dfbFiles.length > 0 ) {
                      Trace.out("Number of backup pieces with prefix "+jarFile+" exists: "+dfbFiles.length); 
                      jarExists =  true;
                  }
            } else {
                Trace.out("Backup piece "+jarFile+" exists");
                jarExists =  true;
            }

            if (!jarExists) {
                String[] values = {jarFile};
                getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("CLONE_JAR_NOT_FOUND"), (Object[]) values));
                return false;
            }
        } catch (VariableFormatException formatEx) {
            Trace.out(formatEx);
            getMessageHandler().showMessage( formatEx.getMessage() );
            return false;
        } catch (VariableNotFoundException notDefEx) {
            Trace.out(notDefEx);
            getMessageHandler().showMessage( notDefEx.getMessage() );
            return false;
        }

        return true;
    }

    /**
     * Used to determine if the (template) database being cloned has DV Patch Role
     * @return true, if the (template) database being cloned has the Dv Patch Role required.
     */
    public
    boolean isDVPatchAdminRoleRequired()
    {
        boolean permissionsRequired = false;

        List<ValidationStatusMessage> permissionErrors = getVerifier().validateTemplateDB();

        // Only the first validation message is shown; any message at all means the role is
        // required.
        if (permissionErrors != null && !permissionErrors.isEmpty()) {
            getMessageHandler().showMessage(permissionErrors.get(0).getMessage());
            permissionsRequired = true;
        }

        return permissionsRequired;
    }

    /**
     * 
     * @return true, if CDB is open
     */
    public 
    boolean isCdbOpen()
    {
      boolean isCdbOpen = true;
      
       List<ValidationStatusMessage> cdbModeErrors = getVerifier().validateCdbMode();

       // Any CDB mode message marks the CDB as not open; only the first one is shown.
       if (cdbModeErrors != null && !cdbModeErrors.isEmpty()) {
           getMessageHandler().showMessage(cdbModeErrors.get(0).getMessage(), 1);
           isCdbOpen = false;
       }

       return isCdbOpen;
    }

}
