/*
 * Adds a new instance to an existing cluster database. The instance-creation step runs first. The
 * step then connects as SYSDBA with the host credentials, sets up TDE on the new node when a
 * wallet is configured, runs tablespace SQL when undo management is on, adds and enables a redo
 * thread, and writes the instance-specific parameters. Parameters go to the SPFILE through ALTER
 * SYSTEM or into a PFILE. With a PFILE, the file is saved and an IFile is created locally (shared
 * home) or on the new node. Progress advances in 10 percent chunks between phases. Cancel rolls
 * back by running DeleteInstanceStep with the host temporarily in delete-instance mode.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * <code>AddInstanceStep</code> executes statements in the database required to add
 * an instance into the cluster database and does all the OS operations required for
 * the same.
 *
 */
public class AddInstanceStep extends Step {
    /**
     * Passed to the Step constructor as this step's progress weight; each phase below then reports
     * progressByPercentage(10).
     */
    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "AddInstance.log";
    private ResourceBundle m_msgBundle = BackendResource.getBackendResource().
                                         getMessageResource();


    //constructor
    public AddInstanceStep() {
        super(DBCAStepID.INSTANCE_ADDITION_OPS,
              DBCAStepID.getString("ADD_INSTANCE_PROGRESS_MESSAGE"),
              PROGRESS_UNIT);
    }

    /**
     * Always false, so this step is never reported as already done.
     */
    public boolean done() {
        return false;
    }

    /*
     * Execute SQL statements in the database required to add an instance into the cluster database.
     */
    protected void executeImpl(StepContext context) throws
    StepExecutionException, InterruptedException {

        // The three fragments combine into SQL such as ALTER DATABASE ADD LOGFILE THREAD 3 GROUP 5
        // <files>, GROUP 6 <files>, followed by ALTER DATABASE ENABLE PUBLIC THREAD 3.
        final String INSTANCE_IN_REDO_THREAD_SQL =
            "ALTER DATABASE ADD LOGFILE THREAD ";
        final String INSTANCE_IN_REDO_GROUP =
            " GROUP ";
        final String ENABLE_PUBLIC_REDO_THREAD_SQL =
            "ALTER DATABASE ENABLE PUBLIC THREAD ";

        // The cast assumes the context is always a Host.
        Host host = (Host)context;

        try {
            //run the instance creation step as a pre-requisite
            BasicStep preStep =
                StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);

            // The instance-creation step runs to completion before any SQL or file work here.
            this.callStep(preStep, host, 10);
            Trace.out("AddInstanceStep: executed pre-requisite steps");

            CommonAttributes comnAttr = host.getCommonAttributes();
            CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
            String dbUniqName = comnAttr.getDBUniqueName();
            // The modified instance and node names identify the instance being added and the node
            // it is added on.
            String instanceName = opsAttr.getModifiedInstanceName();
            Trace.out("New Instance name=" + instanceName);
            String nodeName = opsAttr.getModifiedNodeName();
            InitParamAttributes initAttributes = host.getInitParamAttributes();
            Trace.out("initAttributes=" + initAttributes);
            DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();

            SQLEngine engine = (SQLEngine)host.getStepSQLInterface();
            StepErrorHandler errHandler = host.getStepErrorHandler();
            // The step registers itself as the error listener, so SQL errors raised through the
            // handler are reported back to it.
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            engine.connect(host.getCredUser(), host.getCredPw(),
                           "SYSDBA");
            Trace.out("Connected to the database " + dbUniqName);
            
            Trace.out("update db alert log File");
            // The alert log file is updated after the connect and before spooling starts.
            host.updateDBAlertLogFile(this);

            engine.setEchoOn();
            engine.setSpool(getStepLogFile());

            //calculate progress
            this.progressByPercentage(10);
           
            // TDE configuration for the new node is done before any undo or redo DDL is issued.
            if (host.isTdeWalletConfigured()) {
                setupTDEconfigOnNewNode(host, (StepSQLInterface) engine);
            }

            // The definition SQL of every tablespace held in the storage attributes is run after
            // its variables are substituted.
            if (host.getInitParamAttributes().getUndoManagement()) {

                String[] tablespaceNames =
                    storageAtributes.getTablespaceNames();
                for (int i = 0; i < tablespaceNames.length; i++) {

                    StorageTablespaceBean tablespace =
                        storageAtributes.getTablespace(tablespaceNames[i]);
                    String sqlStr =
                            comnAttr.replaceVariables(tablespace.getSQLGenerator().getDefinitionText());
                    Trace.out("Undo tablespace SQL = " + sqlStr);
                    engine.executeSql(sqlStr);
                }
            }
            //calculate progress
            this.progressByPercentage(10);
            StringBuffer redoLogs = new StringBuffer();
            Collection<RedoLogGroupBean> redoLogGroups =
                storageAtributes.getRedoLogGroups();
            Trace.out("redoLogGrNames length=" + redoLogGroups.size());
            Iterator<RedoLogGroupBean> itRedo = redoLogGroups.iterator();
            // The thread number comes from the first redo group only; later groups just add their
            // GROUP clauses. Example: groups 5 and 6 with thread 0 and new instance number 3 give
            // THREAD 3 GROUP 5 ..., GROUP 6 ....
            String threadNum = null;
            boolean first = true;
            while (itRedo.hasNext()) {
                RedoLogGroupBean redoLogGr = itRedo.next();
                String redoLogText =
                    INSTANCE_IN_REDO_GROUP + redoLogGr.getGroupId() + " " +
                    redoLogGr.getSQLGenerator().filespecsClause();

                if (first) {
                    redoLogs.append(redoLogText);
                    threadNum = String.valueOf(redoLogGr.getThread());
                    //no thread assigned: use the new instance number
                    if (redoLogGr.getThread() == 0)
                        threadNum = opsAttr.getModifiedInstanceNumber();
                    first = false;
                } else {
                    // Each later group is preceded by a comma and a line separator, so the clauses
                    // form one comma-separated list.
                    redoLogs.append("," + CommonAttributes.LINE_SEPARATOR +
                                    redoLogText);
                }
            }
            StringBuffer redoThreadSQL =
                new StringBuffer(INSTANCE_IN_REDO_THREAD_SQL);
            redoThreadSQL.append(threadNum);
            redoThreadSQL.append(redoLogs.toString());
            String redoThreadSQLStr =
                    comnAttr.replaceVariables(redoThreadSQL.toString());
            Trace.out("redo thread creation SQL=" + redoThreadSQLStr);
            engine.executeSql(redoThreadSQLStr);
            //calculate progress
            this.progressByPercentage(10);
            // Enabling the thread as PUBLIC makes the new redo thread available for use, and it
            // relies on the thread added just before.
            engine.executeSql(ENABLE_PUBLIC_REDO_THREAD_SQL + threadNum);
            this.progressByPercentage(10);

            Trace.out("New threadNum=" + threadNum);
            //parse parameter file
            InitParameterFile paramFile = null;
            String pfile = null;
            // A PFILE is only needed when no SPFILE is in use. Its name is kept so the file can be
            // pushed to the new node later.
            if (!initAttributes.useSPFile()) {
                paramFile = initAttributes.getInitParameterFile();
                Trace.out("paramFile=" + paramFile);
                if (paramFile == null) {
                    // Without a loaded parameter file, a new one is written to the OFA pfile
                    // location. For example, instance orcl3 gives <location>/initorcl3.ora.
                    String tempInitFile =
                        comnAttr.replaceVariables(comnAttr.getOFAPFileLocation()) +
                        CommonAttributes.FILE_SEPARATOR + "init" +
                        instanceName + ".ora";
                    DBParameter ifileparam =
                        initAttributes.getDBParameter("ifile");
                    // The ifile parameter is marked as not included before the file is generated,
                    // so it is not written into the new file.
                    if (ifileparam != null)
                        ifileparam.setInclude(false);
                    
                    initAttributes.createInitFile(tempInitFile, comnAttr);
                    paramFile = initAttributes.getInitParameterFile();
                }


                pfile = paramFile.getName();
                Trace.out("Pfile=" + pfile);
            }
            this.progressByPercentage(10);


            //set instance specific parameters for the new instance
            String[] sidParams = initAttributes.getInstanceSpecificParams();
            for (int i = 0; i < sidParams.length; i++) {
                DBParameter param =
                    initAttributes.getDBParameter(instanceName, sidParams[i]);
                Trace.out("param=" + param);
                if (param != null && param.isInclude()) {
                    if (initAttributes.useSPFile()) {
                        String paramName = param.getName();
                        // Underscore-prefixed parameter names are double-quoted. For example, _x
                        // with value 1 for db3 becomes ALTER SYSTEM SET "_x" = 1 SCOPE=SPFILE SID
                        // = 'db3'.
                        if (paramName.startsWith("_"))
                            paramName = "\"" + paramName + "\"";
                        String sql =
                            "ALTER SYSTEM SET " + paramName + " = " + param.getStringValue() +
                            " SCOPE=SPFILE " +
                            "SID = '" + instanceName + "'";
                        Trace.out("SQL=" + sql);
                        engine.executeSql(sql);
                    } else
                        paramFile.setParameter(instanceName, param.getName(),
                                               param.getStringValue());
                }
            }
            this.progressByPercentage(10);
            // All SQL work ends here; the remaining work is file handling on the nodes.
            engine.spoolOff();
            engine.done();


            OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

            // A shared Oracle home decides whether the IFile is created locally or on the new
            // node.
            boolean bShared = comnAttr.getOPSAttributes().isSharedOracleHome();
            Trace.out("AddInstanceStep: bShared = " + bShared);
            InstanceEntryManipulatorOPS instanceEntryObj =
                InstanceEntryManagerOPS.getInstanceEntryManipulator(comnAttr.getOracleHome(),
                                                                    bShared);

            if (!initAttributes.useSPFile()) {
                // The PFILE is saved before any copy, so the file sent to the new node carries the
                // instance-specific values.
                paramFile.save(true);
                this.progressByPercentage(10);
                comnAttr.getOPSAttributes().getNodeNames();
                //push PFILE to the New Node
                if (bShared) { //only IFile to create on Local node
                    instanceEntryObj.createIFile(pfile, instanceName);
                } else { //copy paramFile to new node, delete copy from local node create IFile on the new node
                    // The PFILE is copied to the same path on the new node, and the IFile is
                    // created there.
                    osUtilsOPS.copyFileToNode(nodeName, pfile, pfile);
                    Trace.out("AddInstance: try to create IFile on new node");
                    instanceEntryObj.createIFile(pfile, instanceName, nodeName);
                    //delete the local copy unless the local node is the new node
                    String localNode =
                        comnAttr.getOPSAttributes().getLocalNodeName();
                    Trace.out("localNode = " + localNode);
                    // The local copy is kept when the local node name is unknown or equals the new
                    // node, because there the file is the new instance's own.
                    if (localNode != null &&
                        !nodeName.equalsIgnoreCase(localNode)) {
                        OsUtilsBase.getOsUtils().deleteFile(pfile);

                    }
                }
            }
            Trace.out("AddInstanceStep: set credentials");
            this.progressByPercentage(10);

        } catch (SQLFatalErrorException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (IOException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (VariableNotFoundException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (VariableFormatException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (ClusterUtilException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (NetAPIException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        }
    }

    public void undo() throws StepExecutionException {
        Trace.out("AddInstanceStep.undo()...");
    }

    @Override
    public void cancel(StepContext context) throws StepExecutionException {
        // Rollback switches the host to delete-instance mode with operation code 5 and runs
        // DeleteInstanceStep directly. Any exception is only traced, and add-instance mode with
        // operation code 4 is always restored afterwards.
        Host host = (Host)(context);
        //clean up host's state!
        try {
            host.setModes(Host.DELETE_INSTANCE_MODE);
            host.setCurrentMode(Host.DELETE_INSTANCE_MODE);
            context.setContextOperation(5);

            DeleteInstanceStep deleteInstance = new DeleteInstanceStep();
            deleteInstance.executeImpl(context);
        } catch (Exception err) {
            Trace.out("Exception while doing cleanup");
            Trace.out(err);
        }
        host.setModes(Host.ADD_INSTANCE_MODE);
        host.setCurrentMode(Host.ADD_INSTANCE_MODE);
        context.setContextOperation(4);
    }


    @Override
    public String getStepLogFileName() {
        return (LOG_FILE_NAME);
    }
    
    /**
     * Configures TDE for the new node. The sqlnet.ora-based configuration is skipped when
     * wallet_root is set. For keystore types that the TDE CLI supports, a CDB JSON is written for
     * the new node and instance, using the primary key details of the local instance.
     */
    private void setupTDEconfigOnNewNode(Host host, StepSQLInterface engine)
            throws SQLFatalErrorException, InterruptedException, ClusterUtilException, 
                NetAPIException, StepExecutionException {
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();        
        String[] walletRoot = null;
        // wallet_root is queried only where that parameter is supported; otherwise walletRoot
        // stays null and the TDE configuration update always runs.
        if (tdeHelper.isWalletRootInitParamSupported()) {
            walletRoot = engine.executeQuery(String.format("select value from v$parameter where name='%s';", 
                    "wallet_root"));
        }        
        // do not update the sqlnet.ora if wallet_root init parmeter is enabled.
        if (walletRoot != null && walletRoot.length > 0 && walletRoot[0] != null && !walletRoot[0].isEmpty()) {
            Trace.out("wallet_root init param is enabled. Skipping the sqlnet.ora update");
        } else {
            tdeHelper.updateTdeConfiguration(host, engine, host.getTDEKeystoreConfigType(), true);
        }

        try {
            if (TransparentDataEncryptionHelper
                    .isTDECliSupportedKeyStoreProviderConfigType(host
                            .getTDEKeystoreConfigType())) {
                TDEKeystoreConfigType tdeKeystoreConfigType = TransparentDataEncryptionHelper
                        .getFromHostTdeConfigType(host.getTDEKeystoreConfigType());
                CommonAttributes comnAttr = host.getCommonAttributes();
                CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
                // The JSON is created only when the factory has a provider for this keystore type.
                // Any AssistantException is rethrown as StepExecutionException.
                if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
                    tdeHelper.createCDBJson(true, opsAttr.getModifiedNodeName(), opsAttr.getModifiedInstanceName(),
                            TDEPKCS11Factory.getInstance(tdeKeystoreConfigType)
                                            .getPrimaryKeyDetails(opsAttr
                                            .getLocalInstanceName()), host
                                            .getKmsTdeCliCustomAuthenticationArgs(), tdeKeystoreConfigType);
                }
            }
        } catch (AssistantException assistantException) {
            Trace.out(assistantException);
            throw new StepExecutionException(assistantException.getMessage());
        }
    }
}
