package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.util.Bean;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.dbca.DbcaCleanupHook;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.PDBInfo;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.ha.HAVirtualIP;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import java.util.Enumeration;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.server.ServerGroupException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.common.validation.DBIdentificationHelper;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.TarUtil;
import oracle.sysman.assistants.util.attributes.Variable;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Level;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.sysman.assistants.util.CheckpointContext;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.OsUtilsWindowsOPS;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import java.io.FilenameFilter;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.ops.mgmt.has.UtilException;
import oracle.sysman.assistants.util.em.EMConfig;
import oracle.sysman.assistants.util.em.ParamsManager;
import oracle.cluster.database.DatabaseType;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.sysman.assistants.dbca.wizard.validator.OlsOidValidator;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepProgressor;
import java.util.StringTokenizer;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import java.util.Hashtable;
import java.util.Locale;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;
import java.text.Collator;
import oracle.bali.share.sort.Sort;
import oracle.bali.share.sort.StringComparator;
import oracle.sysman.assistants.emca.sdk.DbTargetManager;
import oracle.sysman.assistants.emca.sdk.DbTargetManagerObjectFactory;
import oracle.sysman.assistants.emca.sdk.OMSAttributes;
import oracle.sysman.assistants.util.DatabaseValidator;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.em.ManagementOptionBean;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.common.validation.NetworkValidationHelper;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.SQLQueryExecutionHelper;

/*
 * Host context: constructing it with logging and tracing, building the RMAN
 * connection info, and preparing the validation context for the databases and
 * nodes being handled.
 */
public abstract class Host extends StepContext
{

  public static final String SUMMARY_FILE_NAME = "summary";
  ////////////////////////////////////////////////////////////////////
  ///                    DATA MEMBERS                              ///
  ////////////////////////////////////////////////////////////////////
  ///
  /**
   * The Arguments object
   */
  // Command line attributes
  protected CommandLineArguments m_cmdArgs; // Command line arguments
  private String m_loggingFolder;
  private String m_workingDirectory;
  private String bkpsysPwd;
  private String bkpsystemPwd;
  private String bkpsysmanPwd;
  private String bkpdbsnmpPwd;
  private String bkpdvOwnerPassword;
  private String bkpdvAccountManagerPassword;
  private String bkphostPwd;
  private String bkpasmPwd;
  private String bkppdbAdminPwd;
  private String bkpTdeWalletPassword;
  private String bkpsrcTdeWalletPassword;
  private String currentVersion;
  private MessageHandler msgHandler;
  // Cloning attributes
  protected CloneAttributes m_cloneAttr;
  protected StepManager m_stepManager;
  // verifier obj
  // used to validate the environment before the operation runs
  private Verifier m_verifier; // Verifier instance
  // message bundle
  private ResourceBundle m_msgBundle;
  public Vector m_datafilesList = null;
  // create SQL file
  private StepSQLInterface m_sqlInterface; // SQL interface used by the current step
  private TemplateManager m_templateManager;
  public static final int CREATION_MODE = 1;
  public static final int SCRIPT_GEN_MODE = 2;
  public static final int TEMPLATE_GEN_MODE = 4;
  public static final int CLONE_TEMPLATE_GEN_MODE = 8;
  public static final int FROM_DB_TEMPLATE_GEN_MODE = 16;
  public static final int FROM_TEMPLATE_GEN_MODE = 32;
  public static final int TEMPLATE_DELETE_MODE = 64;
  public static final int CLONE_DB_CREATION_MODE = 128;
  public static final int CONFIG_DATABASE_MODE = 256;
  public static final int OPS_MODE = 512;
  public static final int NON_OPS_MODE = 1024;
  public static final int DELETE_INSTANCE_MODE = 2048;
  public static final int ADD_INSTANCE_MODE = 4096;
  public static final int DELETE_DATABASE_MODE = 8192;
  public static final int INSTANCE_MGMT_MODE = 16384;
  public static final int SERVICES_CONFIG_MODE = 32768;
  public static final int OPS_DEMO_MODE = 65536;
  public static final int UNPLUG_DATABASE = 131072;
  public static final int PLUG_DATABASE = 262144;
  public static final int PDB_MGMT_MODE = 524288;
  public static final int TEMPLATE_MGMT_MODE = 1048576;
  public static final int DELETE_PLUGGABLE_DATABASE = 2097152;
  public static final int CREATE_DUPLICATE_DATABASE = 4194304;
  public static final int RENAME_DATABASE = 8388608;
  public static final int SNAPSHOT_DATABASE = 16777216;
  private static final String TRACE_LOG_FILE_NAME = "trace.log";
  public static final String GEN_SCRIPT_PROMPT_START = "Prompt if script is run on remote nodes";
  public static final String GEN_SCRIPT_PROMPT_END = "Finish prompt";
  public static final int INVALID_MODE = 0;
  private int m_modes = INVALID_MODE;
  // mode currently being executed
  private int m_currentMode; /* keep track of current mode*/
  private String m_scriptsDest;
  private String m_scriptsLocation;
  // Current configuration template filename
  private String m_templateName;
  private String m_templateDir;
  private String m_templateDesc;
  private boolean m_noOratabEntry = false;
  /**
   * Flag to indicate if OPS
   */
  // is this for OPS installation ?
  private boolean m_bOPS = false; // OPS mode flag
  private String[] m_clusterNodeNames = null;
  private String m_user;
  private String m_password;
  private String m_service;
  private String m_logFileName;
  // Set by checkOPS when mode 65536 is set.
  private boolean m_bOPSDemo = false;
  private boolean m_bUseOFAInTemplate;
  public static final String REDO_JAR_ID_PREFIX = "REDO_";
  /**
   * DB Option attribute
   */
  // DB options attributes
  protected DBOptionAttributes m_dbOptionAttr;
  public static final String TOTAL_DEFAULT_AUDIT_SETTINGS = "47";
  public static final String TOTAL_DEFAULT_PASSWORD_PROFILE_SETTINGS = "6";
  public static final String CFGTOOLLOGS_DIR = "cfgtoollogs";
  public static final String SQLPATCH_DIR = "sqlpatch";
  public static final String DBCA_DIR = "dbca";
  private boolean m_bBounceDB = false;
  private boolean m_bsysPasswordSet = false;
  private boolean m_bsystemPasswordSet = false;
  /** true if no node list was passed to DBCA explicitly. */
  private boolean m_bOUINodeList = true;
  private boolean m_dbcxMode = false;
  private String m_databaseRole = "NONE";
  private boolean m_isDataguardConfigured = false;
  private boolean m_isStandByDatabase = false;
  /** true if <tt>CDB$Root</tt> is to be created as a snapshot clone */
  private boolean m_createCDBSnapshotClone = false;
  public static final String NONE_ROLE = "NONE";
  public static final String PRIMARY_ROLE = "PRIMARY";
  public static final String STANDBY_ROLE = "STANDBY";
  public static final String MIN_COMPATIBLE_VER_FOR_ENCRYPTION = "12.2.0";
  /**
   * Starts as an empty array rather than null. The setter can still store null.
   */
  private String[] m_originalRedoLogGrNames = new String[0];
  boolean m_skipDBNameValidations = false;
  private TraceLogger traceLogger;

  private static Host instance;

  /**
   * Returns whatever was last passed to setInstance; this is null until some caller sets it.
   */
  public static Host getInstance()
  {
    return instance;
  }

  public static void setInstance(Host inst)
  {
    instance = inst;
  }

  private Bean setupBean;

  public Host(String a_oracleHome, CommandLineArguments args)
  {
    this(a_oracleHome, args, false);
  }

  public Host (String a_oracleHome, CommandLineArguments args, boolean initializeLogging)
  {
    super(a_oracleHome);
    OracleHome m_oh = new OracleHome(a_oracleHome);
    this.m_cmdArgs = args;
    this.m_msgBundle = BackendResource.getBackendResource().getMessageResource();

    if(initializeLogging == true){
    // create the logging directory before initializing the logger
    File loggingFolder = new File(getLoggingFolder());
    if (!loggingFolder.isDirectory() && !loggingFolder.mkdirs())
    {
      String[] params = new String[1];
      params[0] = getLoggingFolder();
      System.out.println(MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"), (Object[]) params));
    }
    else
    {

      String s_homeName = m_oh.getInventoryHomeName();

      Trace.traceEnabled(true);
      // Without the DEBUG system property, trace output goes to a time-stamped trace.log file in
      // the logging folder; with it, tracing is configured with an empty file name and no log file
      // is enabled.
      if (System.getProperty("DEBUG") == null){
            String  logFileName = getLoggingFolder() +  CommonAttributes.FILE_SEPARATOR + InstallUtils.getTimeStampedLogFileName(TRACE_LOG_FILE_NAME);
            // A non-blank inventory home name is appended to the trace file name, so runs against
            // different homes in the same logging folder write separate trace files.
            if ( s_homeName != null && !s_homeName.trim().equals(""))
            {
        logFileName = getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + InstallUtils.getTimeStampedLogFileName(TRACE_LOG_FILE_NAME + "_" + s_homeName);
            }

            m_logFileName = logFileName;
          Trace.configure(false, false, true, true, logFileName, true);
          Trace.setTraceLevel(5);
          Trace.enableDebugTracing();
          Trace.enableLogging(logFileName, false);
          Trace.out("Begin tracing..");
      }else{
          Trace.configure(false, false, true, false, "", true);
          Trace.setTraceLevel(5);
          Trace.enableDebugTracing();
      }

    }
    }

    // This runs whether or not logging was initialized, so the step manager, option attributes,
    // verifier and template manager always exist after construction.
    this.m_stepManager = new StepManager(this.m_commonAttr.getOracleHomeObject());
    this.m_dbOptionAttr  = new DBOptionAttributes();
    this.m_verifier   = new Verifier(this);
    this.m_templateManager= new TemplateManager(a_oracleHome, m_cmdArgs);

    this.currentVersion = m_oh.getVersion();
    // Options can only be initialized after the step manager exists, because they are read from
    // it.
    this.m_dbOptionAttr.initOptions(this.m_stepManager.
                              getAllOptions(),
                              this.m_commonAttr);
    this.m_cloneAttr   = new CloneAttributes();
    this.m_bUseOFAInTemplate = true; // default value

    // Cleanup hook run when the JVM shuts down, e.g. on CTRL-C or SIGTERM.
    Thread cleanupHook = new Thread(new DbcaCleanupHook(this));
    Runtime.getRuntime().addShutdownHook(cleanupHook);
  }

  public void setMessageHandler(MessageHandler msgHandler)
  {
     this.msgHandler = msgHandler;
  }

  @Override
  public MessageHandler getMessageHandler()
  {
    return msgHandler;
  }

  public void setCommandLineArguments (CommandLineArguments args)
  {
    this.m_cmdArgs = args;
  }

  @Override
  public boolean isOPS()
  {
    return m_bOPS;
  }

  // Accessors for the setup bean.

  public <T extends Bean> T getNewSetupBean()
  {
    // Unchecked cast: the caller's type parameter is not verified here, so a mismatch surfaces as
    // a ClassCastException at the caller's use site.
    return (T)setupBean;
  }

  public <T extends Bean> void setNewSetupBean( T setupBean )
  {
    this.setupBean = setupBean;
  }

  public RMANConnectionInfo getRMANConnectionInfo()
  {

    RMANConnectionInfo info = new RMANConnectionInfo();
    info.setNoCfau(true);

    String sid = null;
    sid = this.getCommonAttributes().getSID();
    info.setOraHome(this.getCommonAttributes().getOracleHome());

    // Only for a cluster database during script generation or database creation is the connection
    // SID replaced by an instance name; otherwise the common SID is used as is.
    if(m_bOPS == true && (m_currentMode == SCRIPT_GEN_MODE || this.isDBCreationMode())){
      String localInstaName = null;
      if(m_bOPS == true){
         try
         {
            // Lookup failures are only traced, so a missing or disabled resource falls back to the
            // first configured instance name below.
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
           if(hadbUtils.isEnabled()){
              Trace.out("db Resource is enabled");
              localInstaName = hadbUtils.getLocalInstanceName();
           }
         }
         catch (SoftwareModuleException e)
         {
            Trace.out(e.getMessage());
         }
         catch (NotExistsException e)
         {
            Trace.out(e.getMessage());
         }
      }
      if(localInstaName == null)
      {
          String[] instanceNames = this.m_commonAttr.getOPSAttributes().getInstanceNames();
          // Assumes at least one instance name is configured; an empty array would throw
          // ArrayIndexOutOfBoundsException.
          sid = instanceNames[0];
      }
      else
      {
        sid = localInstaName;
      }
    }
    Trace.out("Connect to Instance "+sid);
    info.setSid(sid);

    info.setUser(CommonAttributes.SYSDBA_USER_NAME);
    info.setPassword(this.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME));
    // RMAN output is spooled under the logging folder as "rmanUtil".
    info.setRole("");
    info.setSpool(getLoggingFolder() + File.separator + "rmanUtil");

    return info;
  }

  public void setOPS(boolean val)
  {
    m_bOPS = val;
  }

  /**
   * @return whether the storage type is raw devices.
   */
  public boolean useRawDevices()
  {
    // Storage type 2 means raw devices; setUseRawDevices switches between 2 and 0.
    return m_storageType == 2 ;
  }

  /**
   * @param useRawDevices
   * whether to use raw devices as the storage type.
   */
  public void setUseRawDevices(boolean useRawDevices)
  {
    if(useRawDevices)
        setStorageType(2);
    else
        setStorageType(0);
  }

  /**
   * Fills the shared config context with the source database description, credentials, node list
   * and server pools that later validation reads.
   */
  public void initializeValidationContext()
  {
    CommonOPSAttributes opsAttrib = this.getCommonAttributes().getOPSAttributes();
    ConfigContext validationContext = this.getConfigContext();
    DatabaseInfo sourceDbInfo = new DatabaseInfo(getCommonAttributes().getOracleHome(), 0, null);
    sourceDbInfo.setDbSid(getCommonAttributes().getSID());
    sourceDbInfo.setDbUniqueName(m_commonAttr.getDBUniqueName());
    sourceDbInfo.setDBDomain(getCommonAttributes().getDBDomain());
    // Configuration type 2 is treated as RAC One Node here, and types 1 and 2 both count as RAC
    // below.
    if(getDataBaseConfType() == 2){
        Trace.out("DB type is RacOneNode");
        sourceDbInfo.setRacOne(true);
        sourceDbInfo.setRacOneServiceName(opsAttrib.getRACOneServiceName());
    }

    sourceDbInfo.setDBName(getCommonAttributes().getDBName());
    Trace.out(" sid, uniquenname, domain set in validationcontext" +  getCommonAttributes().getDBName()+ " " +getCommonAttributes().getSID() + ", " + getCommonAttributes().getDBUniqueName() + ", " + getCommonAttributes().getDBDomain() );
    // A cluster database of any other configuration type, and a non-cluster database registered
    // with HA on a cluster, are both described as SIHA; everything else is SI.
    if(m_bOPS )
    {
      if( getDataBaseConfType() == 1 || getDataBaseConfType() == 2 )
      {
        sourceDbInfo.setDBType("RAC");
        validationContext.setLocalNodeName(getCommonAttributes().getOPSAttributes().getLocalNodeName());
      }
      else
      {
        sourceDbInfo.setDBType("SIHA");
      }
    }
    else
    {
      if(HAUtils.getInstance().isCluster() && isHARegistrationRequired())
      {
        sourceDbInfo.setDBType("SIHA");
      }
      else
      {
        sourceDbInfo.setDBType("SI");
      }
    }

    sourceDbInfo.setServiceCentric(!(getIsDBCentric()));
    //set serverpool object
    if(sourceDbInfo.isSIHA() && !(getIsDBCentric()))
    {
      String[] serverGroups = null;
      serverGroups = this.getCommonAttributes().getOPSAttributes().getServerGroupNames();

      String spName = "";
      String cardinality = "";
      String [] spNames = new String[serverGroups.length];
      String[] spCardinality = new String[serverGroups.length];
      String [] spIsNew = new String[serverGroups.length];
      String [] spType  =  new String[serverGroups.length];

      for(int k=0; k<serverGroups.length; k++)
      {
        spName = serverGroups[k];
        int temp = getCommonAttributes().getOPSAttributes().getCardinality();
        cardinality  = ""+temp;
        spNames[k] =spName;
        spCardinality[k] = cardinality;
        spIsNew[k]="false";
      }

      validationContext.setServerPoolObjects(spNames, spCardinality, spIsNew, spType);
    }
    //outside creation and script generation modes, pass the credentials to the validation context
    if(!isDBCreationMode() && !isModeSet(SCRIPT_GEN_MODE) && m_user!=null && m_password!=null )
    {

      Trace.out("Adding creds to config context: " + this.m_user);
      sourceDbInfo.addCredentials(m_user, m_password, "SYSDBA");

    }
    //set the source database info in context
    validationContext.setSourceDbInfo(sourceDbInfo);

    validationContext.setSourceHome(getCommonAttributes().getOracleHome());

    //setting the selected node names in case of RAC
    if(sourceDbInfo.getDBType()=="RAC")
    {
      try
      {
        CommonOPSAttributes cmnAttrOPS = this.getCommonAttributes().getOPSAttributes();
        String[] nodeNames = null;
        String[] nodeNamesModified = null;
        // When adding or deleting an instance, the node being added or removed is appended after
        // the current node names, so the list has one more entry than getNodeNames returns.
        if(this.isModeSet(ADD_INSTANCE_MODE) || this.isModeSet(DELETE_INSTANCE_MODE))
        {
          nodeNames =this.getNodeNames();
          nodeNamesModified = new String[nodeNames.length+1];
          System.arraycopy(nodeNames, 0, nodeNamesModified, 0, nodeNames.length);
          nodeNamesModified[nodeNames.length] = this.m_commonAttr.getOPSAttributes().getModifiedNodeName();

        }
        else
        {
          if(getIsDBCentric())
          {
            nodeNames = cmnAttrOPS.getNodeNames();
          }
        }
        if(nodeNamesModified!=null)
        {
          validationContext.setNodeListFromArray(nodeNamesModified);
        }
        else
        {
          // In service-centric mode without an instance operation, nodeNames stays null and a null
          // node list is set here.
          validationContext.setNodeListFromArray(nodeNames);
        }
        
        String[] serverGroups = this.getCommonAttributes().getOPSAttributes().getServerGroupNames();

        String spName = "";
        String cardinality = "";
        String [] spNames = new String[serverGroups.length];
        String[] spCardinality = new String[serverGroups.length];
        String [] spIsNew = new String[serverGroups.length];
        String [] spType  =  new String[serverGroups.length];

        for(int k=0; k<serverGroups.length; k++)
        {
          spName = serverGroups[k];
          int temp = getCommonAttributes().getOPSAttributes().getCardinality();
          cardinality  = ""+temp;
          spNames[k] =spName;
          spCardinality[k] = cardinality;

          // Server group operation 2 marks the pools as existing; any other value marks them as
          // new.
          if(getServerGroupOperation() == 2)
          {
            spIsNew[k]="false";
          }
          else
          {
            spIsNew[k]="true";
          }
        }

        String[] configuredNodeNames = this.getCommonAttributes().getOPSAttributes().getNodeNames();
        Trace.out("policy type setting in validation context is db centric "+ getIsDBCentric());
        // Database-centric setups, and operations other than 0 or 2, drop the server pool list and
        // validate against the configured node names instead, replacing the node list set above.
        if((getIsDBCentric()) || (getServerGroupOperation() != 2 && getServerGroupOperation() != 0))
        {
          validationContext.setServerpoolList(null);
          validationContext.setNodeListFromArray(configuredNodeNames);
        }
        else
        {
          validationContext.setServerPoolObjects(spNames, spCardinality, spIsNew, spType);
        }

      }
      catch(Exception e)
      {
        Trace.out(" exception setting nodenames "+ e.getMessage());
      }
    }

    //set the PDB info when plugging a database
    if(isModeSet(PLUG_DATABASE))
    {
      validationContext.setPDBInfo(new PDBInfo(this.getDBStorageAtributes().getPluggableDatabaseBean()));
    }

    // Storage data from the verifier is attached as custom data so storage settings are validated
    // along with the database info.
    getConfigContext().setCustomData(getVerifier().getStorageDataForValidation());

    validationContext.setLogDir(this.getLoggingFolder());
  }

  /**
   * createOPSConfiguration method
   * Initialize all OPS related attributes.
   */
  public void createOPSConfiguration()
  {
    Trace.out("Host : Inside createOPSConfiguration");
    DatabaseStorageAttributes attrib            = getDBStorageAtributes();
    CommonOPSAttributes       opsAttr = m_commonAttr.getOPSAttributes();

      // add instance mode
      if (isModeSet(ADD_INSTANCE_MODE))
      {
        String     localInstance = opsAttr.getLocalInstanceName();
        Trace.out("local instance name ="+localInstance);
        setUpForInstanceMgmt(localInstance);

        setOFAInTemplate(false);

        // A fresh SQL interface is connected as SYSDBA before the queries in DatabaseAttribute
        // run, because they read the existing database. If the connection fails, the method
        // reports the error and stops without building any OPS attributes.
        try
        {
          resetStepSQLInterface();
          getStepSQLInterface().connect(getCredUser(), getCredPw(), "SYSDBA");
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());

          return;
        }

        DatabaseAttribute dbAttr = new DatabaseAttribute(this);

        String        nextRedoGroupNum = null;

        try
        {
          dbAttr.setRole("SYSDBA");

          String [] remoteInstance ;

          try
          {
            // The local instance is queried first. If it has none, the first configured instance
            // name is used, and this fails when that array is empty or null.
            String activeInstanceName = opsAttr.getLocalInstanceName();

            if (activeInstanceName == null)
            {
              remoteInstance =  opsAttr.getInstanceNames();
              activeInstanceName = remoteInstance[0];
            }

            // get existing redo list....
            dbAttr.getRedoLogGroupAttributes(activeInstanceName);
            String[] allRedoLogGrNames = dbAttr.getAllRedoLogGroupNames();

            // A null or empty redo group list leaves the existing-redo-log attribute unchanged and
            // only warns the user.
            if (allRedoLogGrNames != null && (allRedoLogGrNames.length > 0))
            {
              attrib.setAllExistingRedoLogs(allRedoLogGrNames);
            }
            else
            {
              getMessageHandler().showMessage(
              BackendResource.getBackendResource().getMessageResource().getString(
              "NOT_ABLE_TO_GET_ALL_REDO_LOG_NAMES"));
            }

          }
          catch (Exception e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return;
          }

          // is undo management enabled?
          if (m_initParamAttributes.getUndoManagement())
          {
            dbAttr.getUndoTablespaceAttributes();
          }

        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());

          return;
        }
        finally
        {
          // OFA in the template is switched off only while the existing redo and undo layout is
          // read, and it is restored whether the read succeeds or fails.
          setOFAInTemplate(true);
        }

        createRedoAttributes();

        createUndoAttributes();
        getDBStorageAtributes().updateStorageAttributes(m_storageType, this.m_initParamAttributes.isOMFMode(), null);

        // instance_number and thread are both set to the same modified instance number, so the new
        // instance uses a redo thread matching its number.
        this.m_initParamAttributes.addOPSParameter(  opsAttr.getModifiedInstanceName(),
                                                    "instance_number",
                                                    opsAttr.getModifiedInstanceNumber());
        this.m_initParamAttributes.addOPSParameter(  opsAttr.getModifiedInstanceName(),
                                                    "thread",
                                                    opsAttr.getModifiedInstanceNumber());
        Trace.out("createOPSConfiguration: Done with add.");
        return;
      }

    super.updateNodeList();
    String[] nodeNames;
    nodeNames = opsAttr.getNodeNames();
    Trace.out("Node names len = "+nodeNames.length);
    String instanceNames[] = new String[nodeNames.length];
    String sidPrefix = opsAttr.getSidPrefix();
    String[] instanceNumbers = super.getDBInstanceNumbers(nodeNames);

    // If no SID prefix is set, the SID is used as the prefix.
    if (sidPrefix == null)
      sidPrefix = m_commonAttr.getSID();
    for (int inst = 0; inst < nodeNames.length; inst++)
    {
      // Instance SIDs are the prefix followed directly by the number, for example "orcl" and 2
      // give "orcl2". RACOne and service-centric databases put an underscore between them, giving
      // "orcl_2". instanceNumbers must have at least as many entries as nodeNames.
      if (getDataBaseConfType() != 2 && getIsDBCentric())
      {
        instanceNames[inst] = new String(sidPrefix + instanceNumbers[inst]);
      }
      else
      {
        instanceNames[inst] = new String(sidPrefix + "_" + instanceNumbers[inst]);
      }

      Trace.out("Node[" + inst + "]=" + nodeNames[inst] +
                 " ==> got instance with SID = " + instanceNames[inst]);
    }

    opsAttr.setInstanceNames(instanceNames);

    ClusterDatabaseUtils clustdbUtils    = new ClusterDatabaseUtils(
                                      m_commonAttr.getGlobalDBUniqueName(),
                                      m_clusterUtils);

    opsAttr.setClustdbUtils(clustdbUtils);

    Trace.out("creating OPS init.ora params");

    if (getDataBaseConfType() != 2 && getIsDBCentric())
    {
      this.m_initParamAttributes.setOPSParams(instanceNames, instanceNumbers);
    }
    else
    {
      this.m_initParamAttributes.setOPSParamsForServiceCentricDB();
    }

    try
    {
      // A ClusterUtilException here ends the method before redo and undo attributes are built.
      if ((HAUtils.getInstance()).isBigCluster() && (!getIsDBCentric()) && (getDataBaseConfType() != 2))
      {
        Trace.out("Flex Cluster, Policy DB, Set " + "family:dw_helper.instance_mode" + " to read-only");
        // for policy managed DBs on a big cluster, set dw_helper.instance_mode to read-only
        this.m_initParamAttributes.setDWHelperInstanceMode("read-only");
      }
    }
    catch (ClusterUtilException e)
    {
      Trace.out(e);
      getMessageHandler().showMessage(e.getMessage());
      // fatal error
      return;
    }

    Trace.out ("Host: instanceName.length "+instanceNames.length);

    Trace.out("CreateOPSConfiguration: value of undomgmt flag = "+this.m_initParamAttributes.getUndoManagement());

    createRedoAttributes();

    int inst = 0;
    List lUndoFiles = new ArrayList();

    if (isModeSet(CLONE_DB_CREATION_MODE) || (isModeSet(SCRIPT_GEN_MODE) && getTemplateManager().getCurrentTemplate().isClone()))
    {
      CloneDatabaseBean cloneAttr = m_dbStorageAtributes.getCloneDatabaseBean();

      // This is a fresh list, so adding PDB datafiles does not change the list held by the clone
      // bean. The datafile objects are still shared, though, and the setters below change them in
      // place.
      List<CloneDataFileAttributes> datafiles = new ArrayList<>();
      datafiles.addAll(cloneAttr.getDatafiles());
      // also look for undo datafiles of the PDBs in the template
      if (m_commonAttr.isEnableDBConsolidation())
      {
        try
        {
          datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(this, false));
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());
        }
      }

      for (int i = 0; i < datafiles.size(); i++)
      {
        CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)datafiles.get(i);
        Trace.out(i + "th id=" + dfAttr.m_ID + " tbs=" + dfAttr.m_tblSpace + " file=" + dfAttr.getName());
        if (dfAttr.isUndo())
        {
          lUndoFiles.add(dfAttr);
          dfAttr.setIsOriginalFile(true);
        }
      }

      Trace.out("lUndoFiles.size()=" + lUndoFiles.size());
      Trace.out("instanceNames.length=" + instanceNames.length);

      // Integer division: 7 undo files over 3 instances gives 2 per instance, and the leftover
      // file goes to the first instance in the loop below. With no instances this divides by zero
      // and throws ArithmeticException. With fewer undo files than instances, the count is 0 and
      // every undo file goes to the first instance.
      int perInstanceFiles = lUndoFiles.size()/instanceNames.length;
      Trace.out("perInstanceFiles=" + perInstanceFiles);

      // populate the undo attributes from template file to instances..
      int  dfCounter = 0;
      // Undo files are handed out in list order, in blocks of perInstanceFiles. The first block
      // goes to instanceNames[0], the next to instanceNames[1], and so on, so the order of
      // datafiles decides which instance owns which file.
      for (int in = 0; in <instanceNames.length; in++)
      {
        for (int l = 0; l < perInstanceFiles; l++)
        {
          CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)lUndoFiles.get(dfCounter);
          dfAttr.setInstanceName(instanceNames[in]);
          dfCounter+= 1;
        }
      }

      // remaining undo files go to the first instance
      while (dfCounter < lUndoFiles.size())
      {
        CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)lUndoFiles.get(dfCounter);
        dfAttr.setInstanceName(instanceNames[0]);
        dfCounter+= 1;
      }

      createUndoAttributes();
    }
    else
    {
      Collection tablspaces = m_dbStorageAtributes.getTablespaces();
      Iterator tsIt = tablspaces.iterator();

      while (tsIt.hasNext())
      {
        StorageTablespaceBean tablespace = (StorageTablespaceBean)tsIt.next();

        if (tablespace.isUndo())
        {
          // An undo tablespace in the template turns undo management on, so createUndoAttributes
          // below takes the create or add-instance path.
          if (m_initParamAttributes.getUndoManagement() == false)
          {
            m_initParamAttributes.setUndoManagement(true);
          }

          // If there are more undo tablespaces than instances, the extra ones get no instance
          // name. If there are fewer, the later instances get none.
          if (inst < instanceNames.length)
          {
            tablespace.setInstanceName(instanceNames[inst++]);
          }
        }
        // Set the Default Extent Size to true to use the default Extent Size
        tablespace.useDefaultExtentSize(true);
        tablespace.setLocal(true);
       }
       createUndoAttributes();
    }

    setContextOperation(0);

    if (isDBCreationMode() || isModeSet(SCRIPT_GEN_MODE))
    {
      DBParameter paramRecoveryDest = m_initParamAttributes.getDBParameter("db_recovery_file_dest");

      // The size is recalculated only when both the recovery destination and its size parameter
      // are included, and only when the template uses a dynamic recovery area.
      if (paramRecoveryDest.isInclude())
      {
        DBParameter paramRecoverySize = m_initParamAttributes.getDBParameter("db_recovery_file_dest_size");

        if (paramRecoverySize.isInclude())
        {
          if (getTemplateManager().isDynamicFRA())
          {
            // size the recovery area to three times the database size
            long fraSize = 3L * getVerifier().getDatabaseSize();
            Trace.out("Resetting DB_RECOVERY_FILE_SIZE to default size: " + fraSize);
            paramRecoverySize.setValue(String.valueOf(fraSize));
            paramRecoverySize.setUnit(StorageEntity.MBYTES.intValue());
          }
        }
      }
    }
  }

  /**
   * Method : checkIfBigClusterAndHubNode
   * Determine whether this DBCA has been launched from a hub node
   * of a big cluster; if not; error out.
   */
  private void checkIfBigClusterAndHubNode()
  {
    if (!ClusterUtils.getInstance().isCluster())
    {
      Trace.out("Not a cluster environment: exiting BigCluster Check" );
      return;
    }

    boolean isBC      = false;
    boolean isHubNode = false;
    ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
    String message;

    try
    {
      isBC      = HAUtils.getInstance().isBigCluster();
      isHubNode = HAUtils.getInstance().isHubNode();
    }
    catch  (ClusterUtilException ce)
    {
      Trace.out(" exception detrmining if big cluster / client cluster"+ce.getMessage());
    }

    Trace.out(" is BC and is Hub"+isBC+" "+isHubNode);
    // A big cluster launched from a node that is not a hub ends the JVM. If detecting the cluster
    // type throws, both flags stay false and the check passes.
    if (isBC && !isHubNode)
    {
      message = rbundle.getString("DBCA_LAUNCH_FROM_HUB");
      getMessageHandler().showMessage(message, 2);
      System.exit(-1); // Exit program
    }
  }

  /**
   * Method : displayOracleBaseWarning
   * If oracle_base value in the environment is same as in the inventory do nothing
   * else display a warning dialog box indicating that the value there does not match
   * and output both values.
   */
  public void displayOracleBaseWarning()
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String oracleBaseFromOUI = osUtils.getOracleBaseFromInventory(m_commonAttr.getOracleHome());
    String oracleBaseFromEnv = null;
    File   orabaseEnvDir;
    File   orabaseOUIDir;
    Trace.out("oracleBaseFromEnv "+oracleBaseFromEnv);
    //If oracle_base not set from OUI do nothing
    if (oracleBaseFromOUI != null) {
      oracleBaseFromOUI = oracleBaseFromOUI.trim();
      oracleBaseFromEnv = osUtils.getEnvironmentValue("ORACLE_BASE");
      Trace.out("oracle_base from OUI  " +oracleBaseFromOUI +" oracle_base from env"+oracleBaseFromEnv);
      //If oracle_base not set from environment do nothing
      if (oracleBaseFromEnv != null) {
        oracleBaseFromEnv = oracleBaseFromEnv.trim();
        // The two paths are compared only when both are non-empty. If canonicalisation throws, the
        // trimmed raw strings are compared instead.
        if (!oracleBaseFromEnv.equals("") && !oracleBaseFromOUI.equals("")) {
            // handle full path names correctly
            orabaseEnvDir = new File(oracleBaseFromEnv);
            orabaseOUIDir = new File(oracleBaseFromOUI);
            try
            {
              oracleBaseFromEnv = orabaseEnvDir.getCanonicalPath();
              oracleBaseFromOUI = orabaseOUIDir.getCanonicalPath();
            }
            catch (IOException ie)
            {
              Trace.out("Exception while displaying oracle base warning "+ie);
            }

            //If platform is windows don't take into consideration case
            if (OsUtilsBase.isWindows() || OsUtilsBase.isWindowsNT()) {
              oracleBaseFromEnv = oracleBaseFromEnv.toUpperCase();
              oracleBaseFromOUI = oracleBaseFromOUI.toUpperCase();
            }

            if (!oracleBaseFromEnv.equals(oracleBaseFromOUI)) {
              int returnValue;
              Object [] values = new Object[2];
              values[0] = oracleBaseFromEnv;
              values[1] = oracleBaseFromOUI;

              String message = MessageFormat.format(m_msgBundle.getString("ORACLE_BASE_WARNING"), values);
              returnValue = getMessageHandler().showMessage(message, 1, 3, 4);
              // A return value of 5 from the dialog ends the JVM. Any other choice lets DBCA carry
              // on.
              if (returnValue == 5) {
                  Trace.out("User aborted DBCA.");
                  System.exit(-1);
              }
            }
        }
      }
    }
  }



  public String[] getOriginalRedoLogGrNames()
  {
    return m_originalRedoLogGrNames;
  }

  public void setOriginalRedoLogGrNames(String[] existingLogGrps)
  {
    m_originalRedoLogGrNames = existingLogGrps;
  }

  /**
   * Method : createUndoAttributes
   * Creates the undo Table space attributes based on other attributes
   *  (mainly undo management flag)
   */
  public void createUndoAttributes()
  {
    Trace.out("CreateOPSConfig: undoMgmt="+this.m_initParamAttributes.getUndoManagement());

    // Mode 32 returns before undo attributes are built, even in clone mode.
    if (isModeSet(FROM_TEMPLATE_GEN_MODE))
    {
      Trace.out("create template from existing template, do not need undo attributes");
      return;
    }

    // This clone condition must match the one in createOPSConfiguration, which assigns instance
    // names to the undo datafiles that createUndoAttributesForCloneDB consumes.
    if (isModeSet(CLONE_DB_CREATION_MODE) || (isModeSet(SCRIPT_GEN_MODE) && getTemplateManager().getCurrentTemplate().isClone()))
    {
      createUndoAttributesForCloneDB();
    }

    else if (this.m_initParamAttributes.getUndoManagement())
    {
      createUndoAttrCreateOrAddInst();
    }
  }


  /**
   * Method : getInstanceCount
   * Returns the number of instances used for undo and redo management.
   */
  private int getInstanceCount()
  {
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();

    // Add-instance mode configures only the single local instance.
    if (isModeSet(ADD_INSTANCE_MODE))
    {
      return 1;
    }

    int instanceCount;
    int noOfNodes = opsAttr.getNodeNames().length;
    if (getDataBaseConfType() == 2)
    {
      // A RACOne database is given two undo and redo sets when more than one node is available,
      // and one set otherwise, whatever the number of instance names.
      instanceCount = noOfNodes > 1 ? 2 : 1;
      Trace.out("for RACOne, returning count for Undo/Redo mgmt as "+instanceCount);
      return instanceCount;
    }

    if (getIsDBCentric())
    {
      instanceCount = instanceNames.length;
    }

    else
    {
      if (getServerGroupOperation() == 0)
      {
        instanceCount = opsAttr.getCardinality();
      }

      else
      {
        String[] spNames = opsAttr.getServerGroupNames();
        try
        {
          instanceCount = (HAUtils.getInstance()).getCollectiveCardinality(spNames);
        }

        catch (ServerException e)
        {
          Trace.out(e.getMessage());
          Trace.out("Exception occured while getting number of nodes assigned to serverpool, defaulting it to number of qualifying nodes");
          instanceCount = noOfNodes;
        }

        // Server pools that are still to be created add their cardinality on top of the collective
        // cardinality of the existing pools.
        for (Serverpool pool : opsAttr.getServerpoolsToCreate())
        {
          instanceCount += pool.getCardinality();
        }

      }

      // The count is clamped to the node count. A failed or zero cardinality also falls back to
      // the node count. For example, 5 on 3 nodes becomes 3, and 0 becomes 3.
      if (instanceCount > noOfNodes || instanceCount <= 0)
      {
        instanceCount = noOfNodes;
      }

    }

    Trace.out("returning count for Undo/Redo mgmt as "+instanceCount);
    return instanceCount;
  }

  private List getUndoTablspaceNames()
  {
    ArrayList arList = new ArrayList();
    try
  {
    // The SQL interface is created lazily and reused afterwards. It is cast to SQLEngine, so it
    // must be an SQLEngine.
    if (m_sqlInterface == null)
    {
      m_sqlInterface = createStepSQLInterface();
    }
    SQLEngine engine = (SQLEngine) m_sqlInterface;
    engine.connect(getCredUser(), getCredPw(), "SYSDBA");
    Trace.out("Connected to the database ");
    // A failure to turn echo on is only logged and does not stop the query.
    try {
      engine.setEchoOn();
    }
    catch (Exception e)
    {
      Trace.out("setUpForAddInstanceMgmt: received an exception:" + e.getMessage());
      Trace.out(e);
    }

    String sql = "select TABLESPACE_NAME from dba_tablespaces where contents='UNDO'";
    Trace.out("SQL = " + sql);
    String paramValue[] = engine.executeQuery(sql);
    for (String pValue:paramValue)
    {
      Trace.out("Adding UNDO " + pValue);
      arList.add(pValue);
    }
    // engine.done is skipped when an exception is thrown. All listed exceptions give the caller an
    // empty or partial list instead of an exception.
    engine.done();
  }
  catch (InterruptedException e)
  {
    getMessageHandler().showMessage(e.getMessage());
    Trace.out(e);
  }
  catch (IOException e)
  {
    Trace.out(e);
    getMessageHandler().showMessage(e.getMessage());
  }
  catch (SQLFatalErrorException e)
  {
    Trace.out(e);
    getMessageHandler().showMessage(e.getMessage());
  }
  return arList;
  }

  public void destroyOPSConfiguration()
  {
    // Teardown runs only when m_bOPS is set.
    if (!m_bOPS )
    {
       return; // Nothing to destroy.
    }

    if (isModeSet(CLONE_DB_CREATION_MODE))
    {
      CloneDatabaseBean cloneAttr = getDBStorageAtributes().getCloneDatabaseBean();
      List<CloneDataFileAttributes> datafiles = new ArrayList<>();
      datafiles.addAll(cloneAttr.getDatafiles());
      if (m_commonAttr.isEnableDBConsolidation())
      {
        try
        {
          datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(this, false));
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());
        }
      }
    
      CloneDataFileAttributes dfList[] = new CloneDataFileAttributes[datafiles.size()];
      datafiles.toArray(dfList);
      // The list is rebuilt to hold only the datafiles that are not cloned. It is a local copy, so
      // the rebuilt list is not stored anywhere.
      datafiles.clear();
      for (int i= 0; i < dfList.length; i++)
      {
        CloneDataFileAttributes dfAttr = dfList[i];
        Trace.out(i + " th element has m_ID=" + dfAttr.m_ID+ " name =" + dfAttr.getName());
        if (!dfAttr.isCloned())
        {
          Trace.out("Adding " + i + " th element with m_ID=" + dfAttr.m_ID + " name =" + dfAttr.getName());
          datafiles.add(dfAttr);
        } 
        else 
        {
          Trace.out("Skipping " + i + " th element with m_ID=" + dfAttr.m_ID+ " name =" + dfAttr.getName());
        }
      }
    }

    Trace.out("clearing redo logs");
    // The thread-to-group redo map and the instance names are cleared, so the next
    // createOPSConfiguration builds them again from scratch.
    getDBStorageAtributes().getThreadToGroupMap().clear();
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    opsAttr.setInstanceNames(new String[0]);
  }

  public void setNodeNames(String[] nodeNames)
  {
    // nodeNames must not be null, because its length is logged before the array is stored.
    Trace.out("Setting nodeNames.length: "+nodeNames.length);
    m_clusterNodeNames = nodeNames;
  }

  public boolean isOUINodeList() { return m_bOUINodeList; }
  public boolean isDbcxMode() { return m_dbcxMode; }
  public void    setDbcxMode(boolean dbcxMode) { m_dbcxMode = dbcxMode; }
  public String  getDatabaseRole() { return m_databaseRole; }
  public void    setDatabaseRole(String m_databaseRole)
  {
    this.m_databaseRole = m_databaseRole;
  }
  public boolean isDataguardConfigured()
  {
    return m_isDataguardConfigured;
  }

  public void setDataguardConfigured(boolean m_isDataguardConfigured)
  {
    this.m_isDataguardConfigured = m_isDataguardConfigured;
  }

  public boolean isStandByDatabase()
  {
    return m_isStandByDatabase;
  }

  public void setStandByDatabase(boolean isStandByDatabase)
  {
    this.m_isStandByDatabase = isStandByDatabase;
  }
  
  public boolean isCreateCDBSnapshotClone()
  {
    return m_createCDBSnapshotClone;
  }

  public void setCreateCDBSnapshotClone(boolean m_createCDBSnapshotClone)
  {
    this.m_createCDBSnapshotClone = m_createCDBSnapshotClone;
  }

  public String []  getNodeNames() { return m_clusterNodeNames; }

  public boolean isOPSDemo() { return m_bOPSDemo; }

  ////////////////////////////////////////////////////////////////////
  ///                    MEMBER METHODS                            ///
  ////////////////////////////////////////////////////////////////////

  /*!
   * This method checks the OPS state of the DB (that is Cluster and RAC)
   */
  public void checkOPS()
  {
    Trace.out("Inside checkOPS");
    String[] installedNodeList = null;
    if(isModeSet(OPS_DEMO_MODE))
    {
        m_bOPSDemo = true;
    }
    else
    {
        m_bOPSDemo = false;
    }

    Trace.out("Trying to check cluster existence");
    //Call method from clusterUtils to return an instance of this
    m_clusterUtils = ClusterUtils.getInstance();
    
    // At this point m_bOPS still holds its earlier value, so this trace does not reflect the node
    // list read below.
    Trace.out("cluster existence:"+m_bOPS); 
    installedNodeList = m_commonAttr.getOracleHomeObject().getNodeNames();

    // A non-empty node list from the Oracle home is the first sign of a cluster; RAC enablement is
    // then checked only when it holds.
    if((installedNodeList != null) && (installedNodeList.length > 0)) {
      m_bOPS = true;
    }
    Trace.out("Cluster Installed " + m_bOPS);
    
    if(m_bOPS){
      // determine if cluster is install in RAC-enabled mode
      // only call if cluster detected      
      m_bOPS = m_commonAttr.getOracleHomeObject().isRacEnabled();
      Trace.out("RAC On:" + m_bOPS);
    }
    
    // In silent mode with mode 2048 set, OPS is assumed.
    if (!m_cmdArgs.isInteractive() && isModeSet(DELETE_INSTANCE_MODE))
    {
      m_bOPS = true;
    }
    
    Trace.out("Cluster installed="+m_bOPS);
        
    //populate the Node Names object
    if(m_bOPS)
    {
      CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();

      try
      {
        // set up the local node
        String localNodeName  = m_clusterUtils.getLocalNode();
        Trace.out("Local node name ="+localNodeName);
        opsAttr.setLocalNodeName(localNodeName);

        if(!m_cmdArgs.isInteractive())
        {
          /*nodeNames from silent input*/
          String nodeNames[] = m_cmdArgs.getNodeinfo();
          // installedNodeList may be null here when OPS was forced by mode 2048, in which case
          // this trace throws.
          Trace.out("Installed Node List Length : "+installedNodeList.length);
        
          if(nodeNames != null)
          {
              for(int i =0; i<nodeNames.length;i++)
              {
                  Trace.out("nodeNames[i] = "+nodeNames[i]);
              }

              /*With mode 4096 only the first node name is used.*/
              if((isModeSet(ADD_INSTANCE_MODE)) && nodeNames.length > 0)
              {
                  opsAttr.setModifiedNodeName(nodeNames[0]);
              }
              else
              {
                  Trace.out("Setting nodenames in ops attributes!!");
                  opsAttr.setNodeNames(nodeNames);
                  
              }
              /*Now set all installed nodenames to host */
              setNodeNames(installedNodeList);
          }
          else if((!isModeSet(DELETE_DATABASE_MODE) && (!isModeSet(DELETE_INSTANCE_MODE) || nodeNames != null)) || (installedNodeList.length<=0))
          {
              // Only the create-style modes 128, 1 and 2 get further handling when no node info is
              // given; other modes leave the node lists untouched.
              if(isModeSet(CLONE_DB_CREATION_MODE) ||
                 isModeSet(CREATION_MODE) ||
                 isModeSet(SCRIPT_GEN_MODE))
              {
                if ((m_cmdArgs.m_serverPoolnames == null) || (m_cmdArgs.m_serverPoolnames.length == 0))
                {
                    Trace.out("Nodeinfo as well as serverpool names was null, ");
                    // With neither node info nor server pools, a database configuration type of 0
                    // drops back to single instance, so RAC setup is skipped later on.
                    if(getCommandLineArguments().m_databaseConfigurationType == 0)
                    {
                        Trace.out("set OPS a false, db type is single");
                        m_bOPS = false;
                    }
                }
                else
                {
                    Trace.out("Setting installed NodeList");
                    setNodeNames(installedNodeList);
                    //set both into host object's list and OPSAttributes'
                    opsAttr.setNodeNames(getNodeNames());
                }
              }
          }
          else
          {
              Trace.out("Silent mode, delete instance: setting host.nodeNames to installedNodeList");
              //set all nodenames from installed node list to oracle.sysman.assistants.dbca object
              setNodeNames(installedNodeList);
          }

        }
        else
        {
          setNodeNames(installedNodeList);
          opsAttr.setNodeNames(installedNodeList);
        }

      }
      catch(ClusterException ce)
      {
        //set OPS = false , because could not proceed further
        m_bOPS = false;
      }
    }      

    // The virtual IP helper is made only for OPS; in single-instance runs m_haVirtualIP keeps its
    // earlier value.
    if(m_bOPS) {
      super.m_haVirtualIP = new HAVirtualIP();
    }
    // Must run last so the common attributes see every fallback to single instance made above.
    m_commonAttr.setOPS(m_bOPS);
  }

  /**
   * Check the CRS active version and show a message if it is not OK
   * @return true if OK
   */
  public boolean checkCRSActiveVersion()
  {
    return checkCRSVersion(true);
  }

  /**
   * Check whether the CRS active version is OK
   * @return true if OK
   */
  public boolean checkCRSVersion()
  {
    return checkCRSVersion(false);
  }
  
  // checks the current CRS version
  public boolean checkCRSVersion(boolean showMessage)
  {
    HAUtils haUtils = HAUtils.getInstance();    
    boolean crsVersOK = haUtils.checkCRSVersion();
    // The GI version is looked up only to build the message; if that lookup fails, the message
    // shows a null version but false is still returned.
    if( crsVersOK == false)
    {
      if(showMessage)
      {
        String crsVersion = null;
        try {
          crsVersion = haUtils.getGridInfrastructureVersion();
        } catch (InstallException e) {
          Trace.out("Error retrieving CRS active version "+e.getMessage());
        }
        ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
        String[] args = { crsVersion, m_commonAttr.getOracleHomeObject().getVersion() } ;        

        getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("INVALID_GI_ACTIVE_VERSION"), (Object[]) args));        
      }
      return false;
    }
    return true;
  }

  /*!
   * Initialize all the local data attribute.
   * The data members such as arguments, message handlers have to be initialized by the explicitly call.
   */
  public abstract void initialize();
  /*!
   * Initialize all the local data attribute.
   */
  public void initializeAttributes()
  {
    // initialize all attributes.
    m_initParamAttributes.initialize();

    // initialize storage attributes.
    getDBStorageAtributes().initialize();

    // initialize options from step manager.
    m_dbOptionAttr.initOptions(m_stepManager.getAllOptions(), m_commonAttr);
    
    //storageOption atributes
    m_storageType = 0;
    
    /*Common Place for setting listeners into attributes from commmandline.*/
    if(!this.isDBCreationMode())
         return;
    // Reached only in database creation mode; listeners are filled in only when none were given on
    // the command line.
    try
    {
        if ((m_cmdArgs.m_listeners == null) ||
            (m_cmdArgs.m_listeners.length == 0))
        {
            setListenersToUpdate(m_networkUtils.getAllListeners());
        }
    }
    catch (NetAPIException nae)
    {
        Trace.out(nae);        
    }
  }
  /**
   * Picks how the PDB is created, in priority order: metadata file, then an explicit datafile
   * destination, then OMF, then the common datafile location.
   */
  private void defaultOptionForCreatePDB() throws InvalidCmdLineArgException
   {
      // default values
      try
      {
         PluggableDatabaseBean pdbBean = getDBStorageAtributes().getPluggableDatabaseBean();
         if (getCommandLineArguments().m_useMDFileLocation)
            pdbBean.setCreateFromMetaDataFile();
         else if (getCommandLineArguments().m_pdbDataFileDestination != null)
            pdbBean.setCreateCommonDataFileLocation();
         else   
          {
             if (getInitParamAttributes().isOMFMode())
             {
                Trace.out("setting PDB as OMF");
                pdbBean.setCreateFromOMF();
             }
             else 
                pdbBean.setCreateCommonDataFileLocation();
          }     
         if (!pdbBean.useMetaDataFile()) 
         {   
            if (getCommandLineArguments().m_pdbDataFileDestination == null) 
            {
               Trace.out("DataFile Destination for PDB not specified, getting the default.");
               // With no destination given, the default comes from the root container's location
               // read over SQL.
               String pdbPath = PluggableDatabaseUtils.getPDBRootLocation(getStepSQLInterface());
               pdbPath = CommonUtils.updatePathWithOSSeparator(pdbPath);
             
               if (pdbPath != null)
               {
                  // An ASM path keeps only its disk group, e.g. "+DATA/CDB/datafile" becomes
                  // "+DATA"; ASM lays out the files itself.
                  if (pdbPath.startsWith("+"))
                  {
                     pdbBean.setIsASM(true);
                     if(pdbPath.indexOf(File.separator) > 0)
                        pdbPath = pdbPath.substring(0, pdbPath.indexOf(File.separator));
                  }
                  else
                     pdbPath += CommonAttributes.FILE_SEPARATOR + CommonAttributes.getVariableWithMarkers("PDB_NAME");

                  Trace.out("setting default DataFile Destination : "+pdbPath);  
                  pdbBean.setPdbDatafileFolder(pdbPath);
               }   
           }
           else if (getCommandLineArguments().m_pdbDataFileDestination.startsWith("+"))
              pdbBean.setIsASM(true);
         }

         if (getCommandLineArguments().m_pdbAdminUserName == null)
            pdbBean.setAdminUserName("PDBADMIN");

         if (pdbBean.isUserTableSpaceNeeded())
         {       
            PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(this);
            pdbUtils.populateDefaultUserTablespaceAttr(pdbBean, pdbBean.getPdbDatafileFolder());
            
            //if datafile destination is specified in command line it takes priority over OMF
            if(getCommandLineArguments().m_pdbDataFileDestination == null && getInitParamAttributes().isOMFMode())
               pdbBean.setCreateFromOMF();
         }
      }
      
      catch (InterruptedException ie)
      {
         throw new InvalidCmdLineArgException(ie.getMessage());       
      } 
      catch (SQLFatalErrorException sqlfee)
      {
         throw new InvalidCmdLineArgException(sqlfee.getMessage());       
      }   
   }

  /**
   * Start operation
   * 
   * @throws InvalidCmdLineArgException if invalid arguments were passed to the backend
   */
  public void startOperation() throws InvalidCmdLineArgException
  {
    // The big-cluster and hub-node check comes before any template or mode setup, so an unsuitable
    // node is reported first.
    if (m_cmdArgs.m_bRegisterDBWithHA) {
        checkIfBigClusterAndHubNode();
    }     

    // The Oracle base warning is shown only in non-interactive runs.
    if(!m_cmdArgs.isInteractive()) {
      displayOracleBaseWarning();
    }
    
    // Modes must be set before any isModeSet call below; every later branch depends on them.
    setModes(m_cmdArgs.m_operationType);


    validateGridHome();
    try
    {
      m_commonAttr.getOracleHomeObject().initOptionsStopOnError();
    }
    catch (Exception e)
    {
      String[] values = new String[1];
      values[0]=e.getMessage();
      String msg = MessageFormat.format(m_msgBundle.getString("INIT_FAILED"), (Object[]) values);
      // A return value of 5 from the message dialog ends the process with -1; any other answer
      // continues past the failed option initialization.
      int returnValue = getMessageHandler().showMessage(msg, 1, 3, 4);
      if (returnValue == 5)
      {
        Trace.out("User aborted DBCA.");
        System.exit(-1);
      }      
    }
    
    // Check if we are to maintain the file locations of the template when we use it
    if (m_cmdArgs.m_bMaintainFileLocations)
    {
      setOFAInTemplate(false);
    }

    // Point to a location where templates can be found
    if (m_cmdArgs.m_templateLocation != null)
    {
      // The template location is given a trailing separator for the same reason, so file names can
      // be appended without a check.
      if (!m_cmdArgs.m_templateLocation.endsWith(CommonAttributes.FILE_SEPARATOR))
      {
        m_cmdArgs.m_templateLocation = m_cmdArgs.m_templateLocation+CommonAttributes.FILE_SEPARATOR;
      }
      getTemplateManager().setDefaultTemplateLocation(m_cmdArgs.m_templateLocation);
    }

    // Service user credentials, and each DV credential pair, are applied only when both name and
    // password are present. A name without a password is ignored.
    if (m_cmdArgs.m_serviceUserName != null && m_cmdArgs.m_serviceUserPassword !=null)
    {
    	m_commonAttr.setOsServiceUserName(m_cmdArgs.m_serviceUserName);
    	m_commonAttr.setOsServicePassword(m_cmdArgs.m_serviceUserPassword);
    }

    // The DV owner's credentials are also copied to the account manager, so a later explicit
    // account-manager pair below overrides them.
    if (m_cmdArgs.getDVUserName() != null && m_cmdArgs.getDVUserPassword() !=null)
    {
      m_commonAttr.setDVOwnerName(m_cmdArgs.getDVUserName());
      m_commonAttr.setDVOwnerPassword(m_cmdArgs.getDVUserPassword());
      
      // Also set the same in the user/password attribute
      m_commonAttr.setPassword(m_cmdArgs.getDVUserName(), m_cmdArgs.getDVUserPassword());
      
      // Use the DV owner credentials for the account manager as well
      m_commonAttr.setDVAcctMgrName(m_cmdArgs.getDVUserName());
      m_commonAttr.setDVAcctMgrPassword(m_cmdArgs.getDVUserPassword());
      Trace.out("set dv owner credentials in backend");
    }
    
    if (m_cmdArgs.getDVAccountMgrName() != null && m_cmdArgs.getDVAccountMgrPassword() !=null)
    {
    	m_commonAttr.setDVAcctMgrName(m_cmdArgs.getDVAccountMgrName());
    	m_commonAttr.setDVAcctMgrPassword(m_cmdArgs.getDVAccountMgrPassword());
    	m_commonAttr.setPassword(m_cmdArgs.getDVAccountMgrName(),m_cmdArgs.getDVAccountMgrPassword());
    	Trace.out("set dv mgr credentials in backend");
    }
    
    m_commonAttr.setConfigureDV(m_cmdArgs.m_bConfigureDV);
    m_commonAttr.setEnforceDV(m_cmdArgs.m_bEnforceDV);
    m_commonAttr.setConfigureOLS(m_cmdArgs.m_bConfigureOLS);
    m_commonAttr.setEnforceOLS(m_cmdArgs.m_bEnforceOLS);

    // Check to see if OPS and they need to use CVU checks 
    checkOPS();
    // The CVU flag is applied only after checkOPS has set the OPS state.
    if (isOPS())
    {
        // switch it on/off depending on what is selected
        m_commonAttr.setCVUCheckStatus(m_cmdArgs.m_bRunCVUChecks);
    }
    
    // Neither mode 1 nor mode 2 is set here; only modes 8 and 16 are handled, and anything else
    // does nothing in this block.
    if (!isModeSet(CREATION_MODE) && !isModeSet(SCRIPT_GEN_MODE))
    {
      if (isModeSet(CLONE_TEMPLATE_GEN_MODE))
      {
        if (m_cmdArgs.m_templateName.indexOf(".dbc") == -1)
        {
          m_templateName = m_cmdArgs.m_templateName;
        }
        else
        {
          // Keeps only the part before the first ".dbc", so "prod.dbc" gives "prod"; the same bare
          // name is then used to derive both the clone jar file name and the clone bean's jar
          // name.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf(".dbc"));
        }
        m_cloneAttr.m_jarFileName = CloneAttributes.getJarFileName(m_templateName);
        m_dbStorageAtributes.getCloneDatabaseBean().setJarFileName(m_dbStorageAtributes.getCloneDatabaseBean().getJarFileNameFromTemplateName(m_templateName));
        if (m_cmdArgs.m_datafilejarLoc != null)
        {
          if (m_cmdArgs.m_datafilejarLoc.trim().endsWith(CommonAttributes.FILE_SEPARATOR))
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc);
          }
          else
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR);
          }
        }
  
        m_cloneAttr.m_sourceDB_SID = m_cmdArgs.m_sourceDB;
        
        
        m_dbStorageAtributes.getCloneDatabaseBean().setSourceDBName(m_cmdArgs.m_sourceDB);
        // The SID is looked up only when a source database is named.
        if(m_cmdArgs.m_sourceDB != null)
        {
          getDatabaseSid(m_cmdArgs.m_sourceDB);
        }
  
        // The cluster utilities are created lazily and reused if already present.
        if(m_clusterUtils == null)
        {
          m_clusterUtils = ClusterUtils.getInstance();
        }
        
        m_cloneAttr.m_sysUserName = m_cmdArgs.m_sysDBAUserName;
        m_cloneAttr.m_sysPassword = m_cmdArgs.m_sysDBAPassword;
        m_user = m_cmdArgs.m_sysDBAUserName;
        m_password = m_cmdArgs.m_sysDBAPassword;
        // Giving a SYSDBA user name replaces the static SYSDBA_USER_NAME for the whole process; a
        // password is stored only together with a user name.
        if(m_user != null)
        {
          CommonAttributes.SYSDBA_USER_NAME = m_user;
          if(m_password != null)
          {
            this.m_commonAttr.setPassword(m_user, m_password);
          }
        }
        
        
        m_dbStorageAtributes.getCloneDatabaseBean().m_sysUserName = m_cmdArgs.m_sysDBAUserName;
        m_dbStorageAtributes.getCloneDatabaseBean().m_sysPassword = m_cmdArgs.m_sysDBAPassword;
      }
      else if (isModeSet(FROM_DB_TEMPLATE_GEN_MODE))
      {
        if (m_cmdArgs.m_templateName.indexOf(".dbt") == -1)
        {
          m_templateName = m_cmdArgs.m_templateName;
        }
        else
        {
          // Keeps only the part before the first ".dbt", so "gen.dbt" gives "gen"; a name without
          // that suffix is used unchanged.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf(".dbt"));
        }
        m_user = m_cmdArgs.m_sysDBAUserName;
        m_password = m_cmdArgs.m_sysDBAPassword;
        m_service = m_cmdArgs.m_sourceDB;
        
        if(m_cmdArgs.m_sourceDB != null)
        {
          // For OPS the local instance name becomes the SID; if the lookup fails the SID is left
          // unset and only traced.
          if(m_bOPS)
          {
            String sid = null;
            try {
              HADatabaseUtils hadbUtils = new HADatabaseUtils(m_cmdArgs.m_sourceDB);
              sid = hadbUtils.getLocalInstanceName();
              getCommonAttributes().setSID(sid);
            }
            catch(SoftwareModuleException sme) {
              Trace.out(sme);
            }
          }
          else
          {
            getCommonAttributes().setSID(m_cmdArgs.m_sourceDB);
          }
        }
      }
    }
    else
    {
      boolean success = false;
      // A name with no dot is looked up as a registered template name; any dot makes it a file
      // name, with or without a path.
      if (m_cmdArgs.m_templateName.indexOf('.') == -1)
      {
        success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_templateName, m_cmdArgs.m_isCloneTemplate);
      }
      else
      {
        // Splits on the last platform separator, so "/t/dir/x.dbc" sets "/t/dir/" as the default
        // location and loads "x.dbc" from it. The default location must be set first, because
        // setCurrentTemplateFile resolves the bare name against it.
        int index = m_cmdArgs.m_templateName.lastIndexOf(File.separator);
        // no path passed in, but a file extension could mean it is in the current directory so expect file name only
        if (index == -1)
        {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName);
        }
        else // a path was passed in, but it could be relative, full or just the file name
        {
          // set the default template location in any case before trying to set the template from the name
          getTemplateManager().setDefaultTemplateLocation(m_cmdArgs.m_templateName.substring(0, index+1));
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName.substring(index+1));
        }
      }
      if (!success)
      {
        String[] values = new String[1];
        values[0]=m_cmdArgs.m_templateName;
        // An unknown template stops the run before any attributes are changed.
        throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
      }
      if(m_cmdArgs.m_variables.size()>0)
      {
        Enumeration enumeration = m_cmdArgs.m_variables.keys();
        while (enumeration.hasMoreElements())
        {
          String name = (String) enumeration.nextElement();
          String value = (String) m_cmdArgs.m_variables.get(name);
          // Blank or whitespace-only values are dropped, so they can never overwrite a template
          // variable with an empty string.
          if ((value == null) || (value.trim().length() == 0))
          {
            Trace.out("Skipping variable: "+name+" Empty value");
            continue;
          }
          else
          {
            // add it to the list or replace it
            boolean addVariable=true;
            // A variable already defined by the template is edited in place, and only when it is
            // editable; a read-only one keeps the template value and is still not added a second
            // time. Only names the template lacks are appended.
            Vector variables = m_commonAttr.getVariables();
            for(int i=0; i< variables.size(); i++)
            {
              Variable var = (Variable) variables.elementAt(i);
              if (var.m_name.equals(name))
              {
                if (var.m_canEdit)
                {
                  var.m_value=value;
                  Trace.out("Editing variable: "+name+"="+value);
                }
                else
                {
                  Trace.out("Skipping variable: "+name+" READ ONLY");
                }
                addVariable=false;
                break;
              }
            }
            if (addVariable)
            {
              Trace.out("Adding variable: "+name+"="+value);
              m_commonAttr.addVariable(name, value);
            }
          }
        }
      }

      // Loading the template fills the common, init-parameter and storage attributes, so every
      // command-line override below must come after this call or the template values would replace
      // it.
      getTemplateManager().loadCurrentTemplate(this);
      if (m_cmdArgs.m_storageType != null)
      {
        if (m_cmdArgs.m_storageType.equalsIgnoreCase("OSM") || m_cmdArgs.m_storageType.equalsIgnoreCase("ASM"))
        {
          Trace.out("Storage type is ASM.");
          setStorageType(1);
        }
        else if (m_cmdArgs.m_storageType.equalsIgnoreCase("RAW"))
        {
          Trace.out("Storage type is RAW.");
          setStorageType(2);
        }
      }

      // A clone template switches the run to mode 128 unless mode 2 is set, so later checks on
      // mode 128 (the CDB branch and the default PDB paths) see it.
      if (getTemplateManager().getCurrentTemplate().isClone())
      {
        if (!isModeSet(SCRIPT_GEN_MODE))
        {
          setModes(CLONE_DB_CREATION_MODE);
        }

        if (m_cmdArgs.m_datafilejarLoc != null)
        {
          // The jar location always ends with the file separator, so "/u01/jars" is stored as
          // "/u01/jars/" and callers can append the file name directly.
          if (m_cmdArgs.m_datafilejarLoc.trim().endsWith(CommonAttributes.FILE_SEPARATOR))
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc);
          }
          else
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR);
          }
        }
      }

      /* Set the gdbname/sid parameter if passed in */
      m_commonAttr.setGDBName(m_cmdArgs.m_gdbname);
      // An explicit SID wins; otherwise the database name is used only when the template does not
      // include instance_name. When the template does include it, the template's SID is kept.
      if (m_cmdArgs.m_sid != null)
      {
        m_commonAttr.setSID(m_cmdArgs.m_sid);
      }
      /* If the sid parameter has not been passed in and the user has not set it */
      else if (!m_initParamAttributes.getDBParameter("instance_name").isInclude())
      {
        /* Use the database name as the sid */
        m_commonAttr.setSID(m_commonAttr.getDBName());
      }

      if (m_cmdArgs.m_addOnlySelectedOption)
      {
        getCommonAttributes().setUseOnlySelectedOption(m_cmdArgs.m_addOnlySelectedOption);
      }

      /* Set the sys and system user passwords if passed in */
      if (m_cmdArgs.m_sysPassword != null)
      {
        m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,m_cmdArgs.m_sysPassword);
        m_bsysPasswordSet = true;
      }
      if (m_cmdArgs.m_systemPassword != null)
      {
        m_commonAttr.setPassword("SYSTEM",m_cmdArgs.m_systemPassword);
        m_bsystemPasswordSet = true;
      }

      /* Set the sid prefix if required */
      if (m_bOPS)
      {
        // The SID prefix is taken from the SID resolved just above, so this must stay after the
        // SID logic.
        m_commonAttr.getOPSAttributes().setSidPrefix(m_commonAttr.getSID());
      }

      /* If the user has selected to create database creation scripts only */
      if (isModeSet(SCRIPT_GEN_MODE))
      {
        setScriptsDestination(m_cmdArgs.m_scriptsDest);
      }

      if (m_cmdArgs.m_listeners != null)
      {
        setListenersToUpdate(m_cmdArgs.m_listeners);
      }


      setupEMCommandlineParameters();
      setupOIDCommandlineParameters();

      // Each setter returns false for a name it rejects, and that turns into an argument error
      // before any work is done. A null argument leaves the template's character set unchanged.
      if ((m_cmdArgs.m_characterSet != null) && (!m_initParamAttributes.setCharacterSet(m_cmdArgs.m_characterSet)))
      {
        throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_CHARCTER_SET"));
      }
      if ((m_cmdArgs.m_nCharacterSet != null) && (!m_initParamAttributes.setNationalCharacterSet(m_cmdArgs.m_nCharacterSet)))
      {
        throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_N_CHARCTER_SET"));
      }

      if (m_cmdArgs.m_scriptsLocation != null)
      {
        setScriptsLocation(m_cmdArgs.m_scriptsLocation);
      }

      if (m_cmdArgs.m_noOratabEntry)
      {
        m_noOratabEntry = true;
      }

      // ASM storage: update the storage attributes with the disk groups passed in
      if (getStorageType() == 1)
      {
        ArrayList<String> list = new ArrayList<String>();
        String dgs[] = null;
        if( (m_cmdArgs.m_diskGroupName != null)
            && (!m_cmdArgs.m_diskGroupName.trim().equals("")))
        {
          list.add(m_cmdArgs.m_diskGroupName);
        }
        if( (m_cmdArgs.m_recoveryGroupName != null)
            && (!m_cmdArgs.m_recoveryGroupName.trim().equals("")))
        {
          list.add(m_cmdArgs.m_recoveryGroupName);
        }
        if(list.size() > 0)
        {
          dgs = new String[list.size()];
          dgs = list.toArray(dgs);
          updateASMStorageAttributes(dgs);
        }
      }
      else if (m_cmdArgs.m_datafileDest != null && !m_initParamAttributes.isOMFMode())
        getTemplateManager().updateDatafileDestination(this, m_cmdArgs.m_datafileDest);

      /* Process any initialization parameters on the command line */
      if (m_cmdArgs.m_initParams.size() > 0)
      {
        Enumeration enumeration = m_cmdArgs.m_initParams.keys();
        while (enumeration.hasMoreElements())
        {
          String name = (String) enumeration.nextElement();
          String value = (String) m_cmdArgs.m_initParams.get(name);
          Trace.out("Adding init param: "+name+"="+value);
          // Parameters passed on the command line are written after the template load and after
          // the character-set calls, so they take precedence over both. The returned DBParameter
          // is used without a null check.
          DBParameter dbparam = m_initParamAttributes.getDBParameter(name);
          dbparam.setValue(value);
        }
      }

      // RAC One Node
      if (m_cmdArgs.m_databaseConfigurationType == 2)
      {
          setDataBaseConfType(2);
          Trace.out("setDataBaseType :2");
          // set the service name of the RACONENODE
          getCommonAttributes().getOPSAttributes().setRACOneServiceName(m_cmdArgs.m_RACOneNodeServiceName);
      }
      else if (m_cmdArgs.m_databaseConfigurationType == 1)
      {
          Trace.out("setDataBaseType :1");
          setDataBaseConfType(1);
      }
      // single instance
      else if (m_cmdArgs.m_databaseConfigurationType == 0)
      {
          setDataBaseConfType(0);
          Trace.out("setDataBaseType :0");
          setOPS(false);
          m_commonAttr.setOPS(false);
          // For single instance the DB-centric flag is the inverse of the service-centric flag;
          // the service-centric branch below sets it to false again anyway.
          setIsDBCentric(!m_cmdArgs.m_isServiceCentric);
      }        
      // Service centric DB
      if (m_cmdArgs.m_isServiceCentric)
      {
          setIsDBCentric(false);
          // A service-centric single-instance database must name a server pool, or the run stops
          // here.
          if( getDataBaseConfType() == 0 && m_cmdArgs.m_serverPoolnames == null)
              throw new InvalidCmdLineArgException("Serverpool not specified");
          
          if(m_cmdArgs.m_createServerPool && getDataBaseConfType() != 0)
          {
              setServerGroupOperation(0);
              int cardinality = m_cmdArgs.m_cardinality;
              // A cardinality of 0 means one server per known node, so with four node names the
              // pool is created with cardinality 4.
              if(cardinality == 0)
                  cardinality = getNodeNames().length;
              m_commonAttr.getOPSAttributes().setCardinality(cardinality);
              // Only the first server pool name and the first PQ pool name are used to create
              // pools; the full name arrays are still passed to setServerGroupNames and setPQPools
              // below.
              Serverpool normal = new Serverpool(m_cmdArgs.m_serverPoolnames[0],cardinality);
              ArrayList spListArr = new ArrayList();

              //add normal serverpool first
              spListArr.add(normal);
              if(m_cmdArgs.m_pqPoolNames != null) {
                Serverpool pqsp = new Serverpool(m_cmdArgs.m_pqPoolNames[0],m_cmdArgs.m_PQCardinality);
                pqsp.setType(3);
                spListArr.add(pqsp);
              }
              m_commonAttr.getOPSAttributes().setServerpoolsToCreate(spListArr);
              if(m_cmdArgs.isSkipValidation()){
                  Trace.out("forcing serverpool creation");
                  this.m_commonAttr.setServerPoolCreationForced(true);
              }
          }
          else 
              setServerGroupOperation(2);
          
          m_commonAttr.getOPSAttributes().setServerGroupNames(m_cmdArgs.m_serverPoolnames);
          
          if(m_cmdArgs.m_pqPoolNames != null) {
            m_commonAttr.getOPSAttributes().setPQPools(m_cmdArgs.m_pqPoolNames);
          }
      }
      // dbcentric db
      else
      {
          setIsDBCentric(true);
          // A DB-centric database always uses the single server group "Generic".
          setServerGroupOperation(1);
          // set the community name (Generic)
          String serverGroupName [] = new String[1];
          serverGroupName[0] = "Generic";
          m_commonAttr.getOPSAttributes().setServerGroupNames(serverGroupName);             
      }                                    
      if (m_cmdArgs.m_forceServerPool)
      {
          m_commonAttr.setServerPoolCreationForced(true);
      }
      
     Trace.out("is Template CDB " + (getDBStorageAtributes().getPdbBeanList().size()>0));
     // A non-empty PDB list from the template marks it as a CDB template. For non-clone templates
     // every PDB in it is set to create type 5 and gets the same admin user and password. The
     // password is prompted for when it is missing or empty, and the user defaults to "PDBADMIN".
     if((getDBStorageAtributes().getPdbBeanList().size()>0)){
         Trace.out("Template Selected is CDB Template. Creating database as CDB");
         getCommonAttributes().setEnableDBConsolidation(true);
         if(!getTemplateManager().getCurrentTemplate().isClone()){
             Trace.out("Setting all database option to true");
             setAllOptionForCDB();
             
             if(m_cmdArgs.m_pdbAdminPassowrd == null || m_cmdArgs.m_pdbAdminPassowrd.length() == 0){
                 m_cmdArgs.m_pdbAdminPassowrd = m_cmdArgs.promptForPassword("PDB_ADMIN_PASSWORD_PROMPT", "pdbAdminPassword");
             }
             
             String pdbAdminUser = 
                    m_cmdArgs.m_pdbAdminUserName != null ? m_cmdArgs.m_pdbAdminUserName : "PDBADMIN";
             
             for (PluggableDatabaseBean pluggableDatabaseBean : getDBStorageAtributes().getPdbBeanList()) {
                 pluggableDatabaseBean.setCreatePDBType(5);
                 pluggableDatabaseBean.setAdminUserName(pdbAdminUser);
                 pluggableDatabaseBean.setAdminUserPassword(m_cmdArgs.m_pdbAdminPassowrd);
             }
         }
     }
     else if ( isModeSet(CLONE_DB_CREATION_MODE) 
             && ( (!getTemplateManager().isInstallTemplate() && !m_cmdArgs.m_skipUserTemplateCheck) 
                 || !getDBStorageAtributes().getCloneDatabaseBean().isSourceACDB())) {
         boolean isTemplateCDB = getTemplateManager().isTemplateCDB();
         if(!isTemplateCDB) {
             if(m_cmdArgs.m_enableDBConsolidation != null && m_cmdArgs.m_enableDBConsolidation){
                 String msg = m_msgBundle.getString("ENABLE_DB_CONSOLIDATION_PASSED_FOR_NONCDB_TEMPLATE");
                 throw new InvalidCmdLineArgException(msg);
             }
             Trace.out("Template Selected is NON-CDB Template. Creating database as NON-CDB");
             getCommonAttributes().setEnableDBConsolidation(false);
         }
     }else if(m_cmdArgs.m_enableDBConsolidation != null && m_cmdArgs.m_enableDBConsolidation){
         getCommonAttributes().setEnableDBConsolidation(m_cmdArgs.m_enableDBConsolidation);
         PluggableDatabaseBean pdbBean = getDBStorageAtributes().getPluggableDatabaseBean();
         pdbBean.m_pdbDBName = m_cmdArgs.m_pluggableDBName;
         getDBStorageAtributes().setPdbCount(m_cmdArgs.m_noOFPDB);
         
         ArrayList<PluggableDatabaseBean> pdbBeanList = new ArrayList<PluggableDatabaseBean>();
         
         if(m_cmdArgs.m_pdbAdminUserName != null){
             String errMsg = DBIdentificationHelper.getUserNameError(m_cmdArgs.m_pdbAdminUserName);
             if(errMsg != null) {
                 throw new InvalidCmdLineArgException(errMsg);
             }
             
             pdbBean.m_adminUserName = m_cmdArgs.m_pdbAdminUserName;
         }
         if(m_cmdArgs.m_pdbAdminPassowrd != null){
             pdbBean.m_adminPassword = m_cmdArgs.m_pdbAdminPassowrd;
         }
         String pdbAdminUser = 
             m_cmdArgs.m_pdbAdminUserName != null ? m_cmdArgs.m_pdbAdminUserName : "PDBADMIN";
         
         String defaultRootPath = "";
         try {
             if(getStorageType() == 1){
               defaultRootPath = getDBStorageAtributes().getDefaultDiskGroup(this, isModeSet(CLONE_DB_CREATION_MODE));
            }else{
                defaultRootPath = getDBStorageAtributes().getDefaultDatafilePath(this, isModeSet(CLONE_DB_CREATION_MODE));
                // Outside ASM, each PDB's root path is the default datafile path plus the PDB_NAME
                // variable marker, so every PDB gets its own folder when the marker is replaced.
                // If the variable lookup fails, only a trace is written and the root path stays
                // "".
                defaultRootPath = defaultRootPath + CommonAttributes.FILE_SEPARATOR + CommonAttributes.getVariableWithMarkers("PDB_NAME"); 
             }
            
        } catch (VariableNotFoundException e) {
            Trace.out(e.getMessage());
        } catch (VariableFormatException e) {
            Trace.out(e.getMessage());
        }
         
         // Container IDs for new PDBs start at 3 and go up by one, so three PDBs get 3, 4 and 5.
         int con_id = 3;
         int pdbCount = getDBStorageAtributes().getPdbCount();
         for (int i = 1; i <= pdbCount; i++) {
             String pdbName = "";
             // With more than one PDB the index is appended to the base name, so base "pdb" with
             // count 3 gives pdb1, pdb2 and pdb3. A single PDB keeps the base name as it is.
             if(pdbCount>1){
                 pdbName = pdbBean.m_pdbDBName+i;
             }else{
                 pdbName = pdbBean.m_pdbDBName;
             }
             PluggableDatabaseBean pluggableDatabase = new PluggableDatabaseBean(pdbName, con_id, "");
             con_id++;
             pluggableDatabase.setCreatePDBType(1);
             pluggableDatabase.setAdminUserName(pdbAdminUser);
             pluggableDatabase.setAdminUserPassword(m_cmdArgs.m_pdbAdminPassowrd);
             
             // The user tablespace is skipped only when there is exactly one PDB and sample
             // schemas are wanted; every other PDB gets a default user tablespace under the root
             // path.
             if(getDBStorageAtributes().getPdbCount() == 1 && this.needSampleSchema()) {
                 Trace.out("Skipping user tablespace creation for PDB as this is CDB with 1 PDB and sample schema configured");
             }else {
                 Trace.out("Adding user tablesapce for " + pluggableDatabase.m_pdbDBName);
                 PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(this);
                 pdbUtils.populateDefaultUserTablespaceAttr(pluggableDatabase, defaultRootPath);
             }
             pdbBeanList.add(pluggableDatabase);
         }
         getDBStorageAtributes().setPdbBeanList(pdbBeanList);
         if(!getTemplateManager().getCurrentTemplate().isClone()){
             Trace.out("Setting all database option to true");
             setAllOptionForCDB();
         }
     }
    }
	 
	 // The LDAP directory access parameter is applied for every mode, outside the template branch.
	 if(m_cmdArgs.m_ldapDirAccess != null)
	{
		DBParameter param = m_initParamAttributes.getDBParameter("ldap_directory_access");
		param.setValue(m_cmdArgs.m_ldapDirAccess);
	}
    
    /****************************************************************************
    *                                PDB Operation                            *
    ****************************************************************************/
    if (
            (isModeSet(PLUG_DATABASE) || isModeSet(UNPLUG_DATABASE)
                    || isModeSet(PDB_MGMT_MODE) || isModeSet(DELETE_PLUGGABLE_DATABASE))
            && getCommandLineArguments().m_pluggableDBName != null) 
    {
        PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean();

        pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
    }

    // All of these modes work on an existing source database, so OPS, SID, node list and
    // credentials are resolved from that database, not from a template.
    if(isModeSet(DELETE_DATABASE_MODE) || isModeSet(CONFIG_DATABASE_MODE) || isModeSet(PLUG_DATABASE)
                                             || isModeSet(UNPLUG_DATABASE)
                                             || isModeSet(PDB_MGMT_MODE)
                                             || isModeSet(DELETE_PLUGGABLE_DATABASE)) 
    {
      if(m_clusterUtils == null)
      {
        m_clusterUtils = ClusterUtils.getInstance();
      }
      
      if(m_cmdArgs.m_sourceDB != null)
      {
        HADatabaseUtils hadbUtils = null;
        if(m_clusterUtils.isCluster()) {
          try{
            hadbUtils = new HADatabaseUtils(m_cmdArgs.m_sourceDB);
            // OPS is true only when clusterware knows the database and reports it as a cluster
            // database. Any of the three lookup failures falls back to non-OPS.
            m_bOPS = hadbUtils.isDataBaseExist() && hadbUtils.isClusteDB() ;              
          }     
          catch(DatabaseException e)
          {
            Trace.out(e);
            Trace.out(e.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          catch(SoftwareModuleException se)
          {
            Trace.out(se);
            Trace.out(se.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          catch(NotExistsException ne)
          {
            Trace.out(ne);
            Trace.out(ne.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          if(m_bOPS)
          {         
            Trace.out("Set Node Names to be configured");
            try{
              // An admin-managed database uses its own configured node list; otherwise every
              // cluster-accessible node is used. If the lookup fails the error is only traced and
              // the node names stay unchanged.
              if(hadbUtils != null && hadbUtils.isDBCentricDatabase()){
            	String dbNodes[] = hadbUtils.getNodeNames();
            	Trace.out( "Admin Managed db" +
                ", node list size :" + dbNodes.length);
            	setNodeNames(dbNodes);
              }else{
            	Trace.out("Policydb...setting cluster accesible nodes as nodelist");
            	setNodeNames(HAUtils.getInstance().getAccessibleNodes());
              }
            
            } catch (DatabaseException e) {
              Trace.out(e.getMessage());
            } 
            catch (SoftwareModuleException e)
            {
              Trace.out(e.getMessage());                
            }
            catch (NotExistsException e)
            {
              Trace.out(e.getMessage());
            }  
            catch (ServerGroupException sge) {
              Trace.out(sge.getMessage());
            } catch (NodeException ne) {
              Trace.out(ne.getMessage());
            } catch (ClusterException ce) {
              Trace.out(ce.getMessage());
            }    
          }
        }
        // This runs whether or not the host is a cluster, so the SID is resolved for both
        // single-instance and RAC sources.
        getDatabaseSid(m_cmdArgs.m_sourceDB); 
      }

      
      m_user = m_cmdArgs.m_sysDBAUserName;
      m_password = m_cmdArgs.m_sysDBAPassword;
      if(m_user != null)
      {
        CommonAttributes.SYSDBA_USER_NAME = m_user;
        if(m_password != null)
        {
          this.m_commonAttr.setPassword(m_user, m_password);
        }
      }
 

      // The command-line SID is only a fallback: it is applied when no SID has been resolved yet
      // or the resolved one is blank.
      if( m_cmdArgs.m_sid != null && 
        (this.m_commonAttr.getSID() == null ||
            this.m_commonAttr.getSID().trim().equals("")))
      {
        Trace.out("defaulting to SID="+m_cmdArgs.m_sid);
        this.m_commonAttr.setSID(m_cmdArgs.m_sid);
      }
      
      Trace.out("Setting OPS in CommonAttributes in "+m_bOPS);  
      m_commonAttr.setOPS(m_bOPS); //sets the common attr
    
      // Without OPS the source name doubles as the DB name. For OPS the local instance must be
      // found, or, in modes 256 and 8192, a SYSDBA connection through the default listener must
      // succeed.
      if(!m_bOPS)
      {           
        getInitParamAttributes().setDBName(m_cmdArgs.m_sourceDB);
      }
      else
      {
        if(!m_cmdArgs.isInteractive())
        {
          try {
            HADatabaseUtils dbUtils = new HADatabaseUtils(getCommonAttributes().getDBUniqueName());
            String localInstanceName = dbUtils.getLocalInstanceName(); 
      
            // We have detected that the db is a RAC db but 
            // local instance name is not available.		 
            if(localInstanceName == null)
            {
              // A RAC database with no local instance is only allowed in modes 256 and 8192; every
              // other operation stops with an error naming the local node.
              if(!isModeSet(CONFIG_DATABASE_MODE) && !isModeSet(DELETE_DATABASE_MODE)) 
              {
                String args[] = new String[1];
                args[0] = getCommonAttributes().getOPSAttributes().getLocalNodeName();
                Trace.out("args[0]="+args[0]);
                String errMsg = MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NULL_ALL_OP"), (Object[]) args);
                throw new InvalidCmdLineArgException(errMsg);
              }  
              else if(isModeSet(CONFIG_DATABASE_MODE) || isModeSet(DELETE_DATABASE_MODE)) 
              {
                if(m_cmdArgs.m_sysDBAUserName == null)
                {
                  throw new InvalidCmdLineArgException(m_msgBundle.getString("SPECIFY_SYS_USER_NAME"));
                }
        
                setCredUser(m_cmdArgs.m_sysDBAUserName);
                setCredPw(m_cmdArgs.m_sysDBAPassword);
                String credService = dbUtils.getDefaultListenerConnectString(false);
                Trace.out("setting connect service " + credService);
                if(credService == null)
                {
                  Trace.out("Cred service was null, operation failed.");
                  setExitStatus(1);
                  // A missing listener connect string or failed credentials set exit status 1 and
                  // return early, so performOperation is never called.
                  return;
                }
        
                setCredService(credService);
      
                /* Check that we can create a connection using the supplied username/password/service */
                boolean bVerify = getVerifier().validateCredentials(getCredUser(), getCredPw(), "SYSDBA", getCredService(),true);
                if (!bVerify)
                {
                  Trace.out("Could not make JDBC connection to the database.  Operation failed.");
                  setExitStatus(1);
                  return;
                }
              }
            }
          }
          catch(SoftwareModuleException se) {
            throw new InvalidCmdLineArgException(se.getMessage());
          }    
        }
      }
      
      if(isModeSet(PDB_MGMT_MODE)) {
        String errMsg = getVerifier().checkIfPDBOpen();
        if(errMsg != null) {
            throw new InvalidCmdLineArgException(errMsg);
        }
      }
      try
      {
        /* Detect the options for the source database */
        detectOption();
        if(isModeSet(PDB_MGMT_MODE) || isModeSet(UNPLUG_DATABASE)){
            // Modes 524288 and 131072 also detect options inside the named PDB.
            detectOptionForPDB(m_cmdArgs.m_pluggableDBName);
        }
      }
      catch(Exception e)
      {
        Trace.out(e); 
        throw new InvalidCmdLineArgException(e.getMessage());
      }
     
      setupOIDCommandlineParameters();        
      if(isModeSet(DELETE_DATABASE_MODE) && m_cmdArgs.m_bCentralConfig) 
      {       
        setupEMCommandlineParameters();
      }
      else if(isModeSet(PDB_MGMT_MODE)) {
      	this.m_commonAttr.setDBExpressConfigSelected(m_cmdArgs.m_bDBExpressConfig);
          this.m_commonAttr.setEmExpressPort(m_cmdArgs.m_emExpressPort);
      }
    } 
      
      if(isModeSet(CONFIG_DATABASE_MODE))
      {       
        if(m_cmdArgs.m_dboptions != null && m_cmdArgs.m_dboptions.length > 0)
        {
          /* Set these on command line options if present, selecting dependents as well */
          for (int i=0;i<m_cmdArgs.m_dboptions.length;i++)
          {
            StepID stepID = StepID.getStepID(m_cmdArgs.m_dboptions[i]);
            if (stepID != null)
            {
              // Each recognized option is selected together with its dependents; option names that
              // map to no StepID are ignored without an error.
              m_dbOptionAttr.setOptionSelectedWithDependents(true, stepID, this);
            }
          }
        }
        if (m_cmdArgs.m_listeners != null)
        {
          setListenersToUpdate(m_cmdArgs.m_listeners);
        }
      }
      
      if(isModeSet(UNPLUG_DATABASE) || isModeSet(DELETE_PLUGGABLE_DATABASE)) {
      	PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean();
          pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
          if (getCommandLineArguments().m_pluggableDBName != null && (isModeSet(UNPLUG_DATABASE))){
              if (getCommandLineArguments().m_pdbArchive == null) {
                  if(getCommandLineArguments().m_pdbDFBLocation == null){
                      // With neither an archive nor a datafile backup given, the unplug file
                      // defaults to "<name>.pdb" in the default template location.
                      pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                      pdbAttr.m_tarFileName = getCommandLineArguments().m_pluggableDBName + ".pdb";
                  } 
              }else{
                  File archiveFile = new File(getCommandLineArguments().m_pdbArchive.trim());
                  pdbAttr.m_tarFileLocation = archiveFile.getParent();
                  pdbAttr.m_tarFileName= archiveFile.getName();
                  
                  // A bare archive file name has no parent, so the default template location is
                  // used instead of a null folder.
                  if(pdbAttr.m_tarFileLocation == null) {
                    pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                  }
              }
              // A null archive type or "TAR" selects type 1, which is refused for PDBs on ASM.
              // "RMAN" selects type 2 and needs a backup file, "NONE" selects type 3 and needs a
              // metadata file. Any other value leaves the archive type unset.
              if(getCommandLineArguments().m_pdbArchiveType != null && 
                  !getCommandLineArguments().m_pdbArchiveType.equals("TAR")) {
                  if(getCommandLineArguments().m_pdbArchiveType.equals("RMAN")){
                      // RMAN archiving is refused when the PDB datafiles use different block
                      // sizes.
                      if(pdbAttr.isPDBDFWithDiffBS()){
                          String args[] = new String[1];
                          args[0] = pdbAttr.m_pdbDBName;
                          String msg = 
                              MessageFormat.format(m_msgBundle.getString("PDB_DF_WITH_MULTIPLE_BS_ERROR"), (Object[]) args);
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      pdbAttr.setPDBArchiveType(2);
                      
                      if(getCommandLineArguments().m_pdbDFBLocation == null) {
                          String msg = BackendResource.getBackendResource().getMessageResource().getString("SEPCIFY_PDB_BACKUP_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      File archiveFile = new File(getCommandLineArguments().m_pdbDFBLocation.trim());
                      pdbAttr.m_tarFileLocation = archiveFile.getParent();
                      pdbAttr.m_tarFileName= archiveFile.getName();
                      
                      if(getCommandLineArguments().m_pdbMetadataFile != null) {
                          File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                          pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                          pdbAttr.m_metaDataFileName = metaDataFile.getName();
                      }else {
                          // Without an explicit metadata file, RMAN uses "<pdb>.xml" next to the
                          // backup file.
                          pdbAttr.m_metaDataFileLocation = pdbAttr.m_tarFileLocation;
                          pdbAttr.m_metaDataFileName = pdbAttr.m_pdbDBName + ".xml";
                      }
                  }else if(getCommandLineArguments().m_pdbArchiveType.equals("NONE")) {
                      pdbAttr.setPDBArchiveType(3);
                      if(getCommandLineArguments().m_pdbMetadataFile == null) {
                          String msg = BackendResource.getBackendResource().getMessageResource().getString("SEPCIFY_PDB_METADATA_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                      pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                      pdbAttr.m_metaDataFileName = metaDataFile.getName();
                  }
              }else {
                  if(pdbAttr.isASM()) {
                      String args[] = new String[1];
                      args[0] = pdbAttr.m_pdbDBName;
                      String msg = MessageFormat.format(m_msgBundle.getString("PDB_ON_ASM_ERROR"), (Object[]) args);
                      throw new InvalidCmdLineArgException(msg);
                  }
                  pdbAttr.setPDBArchiveType(1);
                  
                  if(getCommandLineArguments().m_pdbMetadataFile != null && getCommandLineArguments().m_pdbMetadataFile.trim().length() > 0) {
                      File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                      pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                      pdbAttr.m_metaDataFileName = metaDataFile.getName();
                  }
              }
          }
          
          // In non-interactive unplug, the target location is validated and checked for an
          // existing file before anything runs. Both checks use the location and name resolved
          // above, joined with one separator.
          if(!m_cmdArgs.isInteractive() && isModeSet(UNPLUG_DATABASE)) {
              
              String unplugFileLoc = pdbAttr.m_tarFileLocation + CommonAttributes.FILE_SEPARATOR  +  pdbAttr.m_tarFileName;
              String errMsg = getVerifier().validatePDBUnPlugFileLocation(unplugFileLoc);
              if(errMsg != null) {
                  throw new InvalidCmdLineArgException(errMsg);
              }
              
              errMsg = getVerifier().checkIfFileExist(unplugFileLoc);
              if(errMsg != null) {
                  throw new InvalidCmdLineArgException(errMsg);
              }
          }
        }

    if(isModeSet(PLUG_DATABASE))
    {
        if (getCommandLineArguments().m_pluggableDBName != null) 
        {
            PluggableDatabaseBean pdbAttr = getDBStorageAtributes()
                    .getPluggableDatabaseBean();
            pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
            getDBStorageAtributes().getPdbBeanList().add(pdbAttr);
            
            pdbAttr.setCreatePDBType(getCommandLineArguments().m_createPDBType);
            
            if(getCommandLineArguments().m_pdbAdminUserName != null){
                String errMsg = DBIdentificationHelper.getUserNameError(m_cmdArgs.m_pdbAdminUserName);
                if(errMsg != null) {
                    throw new InvalidCmdLineArgException(errMsg);
                }
                
                pdbAttr.m_adminUserName = getCommandLineArguments().m_pdbAdminUserName;
            }
            if(getCommandLineArguments().m_pdbAdminPassowrd != null){
                pdbAttr.m_adminPassword = getCommandLineArguments().m_pdbAdminPassowrd;
            }
            if (getCommandLineArguments().m_pdbArchive != null) {
                pdbAttr.m_tarFileLocation = getCommandLineArguments().m_pdbArchive;
            }
            
            if(getCommandLineArguments().m_pdbDataFileDestination != null){
                pdbAttr
                        .setPdbDatafileFolder(getCommandLineArguments().m_pdbDataFileDestination);
            }

            if (getCommandLineArguments().m_workArea != null) {
                pdbAttr.m_workArea = getCommandLineArguments().m_workArea;
            }
            if (getCommandLineArguments().m_pdbMetadataFile != null) {
                String metaDataFile = getCommandLineArguments().m_pdbMetadataFile.trim();
                // After trim the value is never null; an all-blank value clears both the metadata
                // name and its location.
                if(metaDataFile != null && metaDataFile.length() > 0){
                    File mdFile = new File(metaDataFile);
                    pdbAttr.m_metaDataFileName = mdFile.getName();
                    pdbAttr.m_metaDataFileLocation = mdFile.getParent();
                    
                    if(pdbAttr.m_metaDataFileLocation == null) {
                      pdbAttr.m_metaDataFileLocation = getTemplateManager().getDefaultTemplateLocation();
                    }
                }else {
                    pdbAttr.m_metaDataFileName = "";
                    pdbAttr.m_metaDataFileLocation = "";
                }
            }
            if (getCommandLineArguments().m_pdbDFBLocation != null) {
                String archiveFile = getCommandLineArguments().m_pdbDFBLocation.trim();
                // The same applies here: a blank backup value clears the archive name and location
                // instead of keeping template values.
                if(archiveFile != null && archiveFile.length() > 0) {
                    File tarArcfile = new File(archiveFile);
                    pdbAttr.m_tarFileName= tarArcfile.getName();
                    pdbAttr.m_tarFileLocation = tarArcfile.getParent();
                    if(pdbAttr.m_tarFileLocation == null) {
                      pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                    }
                }else {
                      pdbAttr.m_tarFileName = "";
                      pdbAttr.m_tarFileLocation = "";
                }
            }
            // These flags are only pushed when false, so a true value never overrides whatever the
            // bean already holds.
            if(!getCommandLineArguments().m_createUserTableSpace) {
                pdbAttr.setCreateUserTableSpace(getCommandLineArguments().m_createUserTableSpace);
            }
            
            if (!getCommandLineArguments().m_createPDBAsClone) {
                pdbAttr.setCreateAsClone(getCommandLineArguments().m_createPDBAsClone);
            }

            if (!m_cmdArgs.isInteractive()) {
                if(m_cmdArgs.m_createPDBType == 2)
                  {
                      if(m_cmdArgs.m_pdbArchive != null) {
                          TarUtil tarUtil = new TarUtil();
                          String archiveFile = m_cmdArgs.m_pdbArchive;
                          boolean bValid = false;
                          try {
                              // Create type 2 with an archive must point at a valid PDB tar; an
                              // invalid archive or an IO failure stops the run.
                              bValid = tarUtil.isValidPDBTar(archiveFile, pdbAttr);
                              if(!bValid) {
                                  String[] args = new String[1];
                                  args[0] = archiveFile;
                                  ResourceBundle rbundle = 
                                      BackendResource.getBackendResource().getMessageResource();
                                  
                                  String msg = 
                                      MessageFormat.format(rbundle.getString("NOT_VALID_ARCHIVE_FILE"), (Object[]) args);
                                  throw new InvalidCmdLineArgException(msg);
                              }
                          } catch (IOException e) {
                              Trace.out(e.getMessage());
                              throw new InvalidCmdLineArgException(e.getMessage());
                          }
                      }
                  }else if(m_cmdArgs.m_createPDBType == 3)
                  {
                      ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
                      
                      if(getCommandLineArguments().m_pdbDFBLocation == null || getCommandLineArguments().m_pdbDFBLocation.trim().length() == 0) {
                          String msg = rbundle.getString("SEPCIFY_PDB_BACKUP_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      if(getCommandLineArguments().m_pdbMetadataFile == null || getCommandLineArguments().m_pdbMetadataFile.trim().length() == 0) {
                          String msg = rbundle.getString("SEPCIFY_PDB_METADATA_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      // Variables in the metadata path are replaced before it is read. A read
                      // failure is only traced, and it then shows up as an empty datafile list,
                      // which the check below turns into an error.
                      try {
                          String name = getCommandLineArguments().m_pdbMetadataFile.trim();
                          name = getCommonAttributes().replaceVariables(name);
                          
                          TarUtil tarUtil = new TarUtil();
                          tarUtil.loadMetaDataInfoFromXML(name, pdbAttr);
                      } catch (Exception e1) {
                          Trace.out(e1.getMessage());
                          Trace.out(e1);
                      }
                      
                      if(pdbAttr.getDataFileListFromMDFile().size() == 0) {
                          String args[] = new String[1];
                          args[0] = getCommandLineArguments().m_pdbMetadataFile;
                          String msg = MessageFormat.format(rbundle.getString("NOT_VALID_PDB_METADATA_FILE"), (Object[]) args);
                          throw new InvalidCmdLineArgException(msg);
                      }
                      getVerifier().checkIfMultiBackupRestoreRequired(getCommandLineArguments().m_pdbUseMultiBackup, false);
                  }
                defaultOptionForCreatePDB();
            }

            
        }
        
        if(isModeSet(PDB_MGMT_MODE) && getCommandLineArguments().m_pluggableDBName != null) {
            PluggableDatabaseBean pdbAttr = getDBStorageAtributes()
                    .getPluggableDatabaseBean();
            pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
        }
       
        // SYS and SYSTEM passwords are set again here by fixed user names for the PDB modes, in
        // addition to the earlier SYSDBA_USER_NAME setting.
        if (m_cmdArgs.m_sysPassword != null) {
            this.m_commonAttr.setPassword("SYS",
                    m_cmdArgs.m_sysPassword);
        }
        if (m_cmdArgs.m_systemPassword != null) {
            this.m_commonAttr.setPassword("SYSTEM",
                    m_cmdArgs.m_systemPassword);
        }
    }
    
    
    if(isModeSet(TEMPLATE_GEN_MODE))
    {
       boolean success = false;
       
       // Mode 4 loads two templates in turn: the seed template is loaded first only to record
       // whether it is a CDB. The target template is then loaded and marked as a clone.
       if(m_cmdArgs.m_sourceSeedTemplate.indexOf('.') == -1)
       {
          success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_sourceSeedTemplate,true);
       }
       else
       {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_sourceSeedTemplate);
       }
       if (!success)
       {
         String[] values = new String[1];
         values[0]=m_cmdArgs.m_sourceSeedTemplate;
         throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
       }
       getTemplateManager().loadCurrentTemplate(this);
       getCommonAttributes().setIsCDB(getTemplateManager().isTemplateCDB());
       if (m_cmdArgs.m_templateName.indexOf('.') == -1)
       {
          success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_templateName,true);
          m_templateName = m_cmdArgs.m_templateName;
       }
       else
       {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName);
          // Cuts at the first dot, not the last, so "my.tmpl.dbc" becomes "my"; the bare name is
          // what later code uses as the template name.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf('.'));
       }
       if (!success)
       {
         String[] values = new String[1];
         values[0]=m_cmdArgs.m_templateName;
         throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
       }
       getTemplateManager().loadCurrentTemplate(this);
       getTemplateManager().getCurrentTemplate().setClone(true);
       
       /* change the default tempfile sizes */
       for (int i=0;i<m_cloneAttr.m_tempfiles.size();i++ )
       {
         CloneTempfileAttributes tempAttr = (CloneTempfileAttributes)m_cloneAttr.m_tempfiles.elementAt(i);
         // Every clone tempfile size is reset to "20", and sample schemas are turned off.
         tempAttr.m_size="20"; 
       }
       /* Turn sample schemas off */
       m_dbOptionAttr.setOptionSelected(false,StepID.SAMPLE_SCHEMA);
    }
    
  if(isModeSet(ADD_INSTANCE_MODE) || isModeSet(DELETE_INSTANCE_MODE)
      ||isModeSet(DELETE_PLUGGABLE_DATABASE))
  {
    // DS registration is set true only when a directory service is installed and the database CN
    // (from the command line or the wallet) is registered in it.
    if(isDirServiceInstalled()&& isDBRegistered(getDatabaseCNFromCLIOrWallet())) 
    {
      Trace.out("add/delete instance: db is registered with dir service");
      setDSRegistered(true);
    }
    else
    {
      setDSRegistered(false);
    }

      setupOIDCommandlineParameters();

      if(m_cmdArgs.m_skipEMConfiguration)
      {
        setSkipEMConfiguration(true);
      }
  }

  // HA flags are only worked out for non-interactive runs on non-OPS databases. A cluster whose
  // CRS version fails the check never asks for HA registration.
  if((m_cmdArgs.isProgressOnly()|| m_cmdArgs.isSilent())&& !isOPS())
  {
    HAUtils haUtils = HAUtils.getInstance();            
    if(haUtils.isCluster() && !checkCRSVersion())
    { 
        Trace.out("Setting isHA as false");
        setHARegistrationRequired(false);
    }
    else
    {

      try
      {
        // HA counts as running on any non-local-only setup, or locally when HAS is configured,
        // running and the CRS version passes.
        if(!haUtils.isLocalOnly() || (haUtils.isHASConfigured()&& haUtils.isHASRunning()&& checkCRSVersion()))
        {
          Trace.out("Setting isHA");
          setIsHARunning(true);
        }
        if(isDBCreationMode() || isModeSet(CONFIG_DATABASE_MODE))
        {
          // Registration is wanted only in creation mode or mode 256, when the flag is passed and
          // HA is running. Without the flag it is turned off; with the flag but no HA the current
          // setting is left as it is.
          if(!m_cmdArgs.m_bRegisterDBWithHA)
          {
            Trace.out("Setting isHA as false");
            setHARegistrationRequired(false);
          }
          else if (isHARunning())
          {
            Trace.out("Setting isHA");
            setHARegistrationRequired(true);
          }
        }
      }
      catch(InstallException e)
      {
        // Any install error while probing HA turns registration off rather than failing the run.
        Trace.out(e.getMessage());
        setHARegistrationRequired(false);
      }
    }
  }
  
    // performOperation runs only when no earlier step threw or returned with an exit status.
    performOperation();
   
}

  /**
   * Traces whether the current Oracle home is the configured grid home.
   * @throws InvalidCmdLineArgException
   */
  public void validateGridHome() throws InvalidCmdLineArgException {
    // ORACLE_HOME is read as a Java system property, not as an environment variable. The homes are
    // compared as File objects, which compares their path strings without resolving them.
    String oh = System.getProperty("ORACLE_HOME"); 
    if(InventoryUtil.isCRSHome(oh)) {      
      HAUtils haUtils = HAUtils.getInstance();
      String configuredGridHome = null;
      try {
        configuredGridHome = haUtils.getConfiguredGridHome(oh);
      }catch(InstallException ie) {
        Trace.out("Error retrieving configured grid home "+ie.getMessage());
      }
      boolean isGridHome = false;
      Trace.out("Current OH "+oh);
      Trace.out("GI OH "+configuredGridHome);
      if(oh != null && configuredGridHome!= null && 
          new File(oh).equals(new File(configuredGridHome))) 
      {
        isGridHome = true;
        
      }
      Trace.out("IsGIConfiguredHome "+isGridHome);
      Trace.out("Perform GIHome check "+m_cmdArgs.isInternalSkipGIHomeCheck());
      
      
    }
    Trace.out("Validation "+m_skipDBNameValidations);
  }

    /**
    * Performs the operation once startOperation has set up the context.
    */
    protected abstract void performOperation();

    public void reinitializeSQLInterface()
    {
      // Only an existing SQL interface is rebuilt: the old one is closed first and a new one is
      // opened for the current SID. A close failure is ignored, and an open failure leaves the
      // closed old interface in place.
      if(m_sqlInterface!=null)
      {
        try
        {
          m_sqlInterface.done();
        }
        catch(IOException ioe) {}
        String sid = m_commonAttr.getSID();
        try
        {
          m_sqlInterface = createStepSQLInterface(sid,false,false);
        }
        catch(IOException ioe)
        {
          Trace.out(ioe);
        }
      }
    }
    
  /**
   * The SQL interface is closed and set to null, so a second cleanup call does not close it again.
   */
  public void cleanup()
  {
    if (m_sqlInterface!=null)
    {
      try
      {
        m_sqlInterface.done();
      }
      catch(IOException ioe) {}
      m_sqlInterface=null;
    }
    int exitStatus;

    /* Use the message handler for the exit status */
    if(m_cmdArgs.m_exitWithWarnStatus)
    {
      exitStatus = getMessageHandler().getExitStatus();
    }
    else
    {      
      exitStatus = getExitStatus();
     
    }
    OracleHome home = new OracleHome(System.getProperty("ORACLE_HOME")); 
    String oH = home.getInventoryHomeName();
  }

  public void cleanup(boolean exitApplication)
  {
  }

  /**
   * Base for the backend steps. setUpForOperation() prepares the directories and the generated
   * directory-creation script that the selected operation modes need before any step runs.
   */

  /**
   * Returns false once a user-visible error has been shown and the operation should stop. Modes
   * are tested as individual bits of m_modes, so several blocks can run in one call.
   */
  private boolean setUpForOperation()
  {
    Trace.out("setUpForOperation: Mode = " + m_modes);
    // A checkpoint context is created only for a retry run without interaction (silent or
    // progress-only) in mode 1 or 128. Otherwise any existing m_ckContext is left as it is.
    if((isModeSet(CREATION_MODE) || isModeSet(CLONE_DB_CREATION_MODE))
      && (m_cmdArgs.isSilent() ||  m_cmdArgs.isProgressOnly()) && m_cmdArgs.isRetryOperation())
    {
       m_ckContext = new CheckpointContext();
       m_ckContext.setRetryOperation(true);
    }
   
    // User equivalence is checked only in non-interactive cluster runs, and only when
    // validateShared() reports false.
    if(isOPS() && !m_cmdArgs.isInteractive())
    {
       if(!validateShared())
       {
          String [] nodes = null;
          // Modes 4096 and 2048 check only the local node and the modified node, not the whole
          // cluster.
          if(isModeSet(ADD_INSTANCE_MODE) || isModeSet(DELETE_INSTANCE_MODE))
          {
             nodes = new String[2];
             nodes[0] = m_commonAttr.getOPSAttributes().getLocalNodeName();
             nodes[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
             Trace.out("Local node :" + nodes[0] + ",Modified node :"+nodes[1]);
          }
          else if(isModeSet(DELETE_DATABASE_MODE))
          {
              // Only validate user equivalence on the nodes that can be reached
              HAUtils haUtils  = HAUtils.getInstance();
              String[] nodelist = m_commonAttr.getOPSAttributes().getNodeNames();
              nodes = haUtils.getAccessibleNodes(nodelist);
          }
          else
          {
              nodes = m_commonAttr.getOPSAttributes().getNodeNames();
          }
              
          try
          {
              OsUtilsBaseOPS.getOsUtilsOPS().validateUserEquivalence(nodes);	     
          }
          catch(ClusterException  e)
          {
              Trace.out(e);
              getMessageHandler().showMessage(e.getMessage());
              // In mode 2048 a failed equivalence check is shown but does not stop the operation.
              // Every other mode returns false here.
              if(!isModeSet(DELETE_INSTANCE_MODE))
              return false;
          
          } 
       }
    }
    
    // Mode 8 returns at the end of this block, so the later template, PDB, datafile and script
    // handling is never reached in this mode.
    if (isModeSet(CLONE_TEMPLATE_GEN_MODE))
    {
      try
      {
        String templateLocation = getTemplateManager().getDefaultTemplateLocation();
        if (templateLocation != null && !templateLocation.isEmpty())
        {
          createDirectories(templateLocation);
        }
        CloneDatabaseBean cloneAttr = getDBStorageAtributes().getCloneDatabaseBean();

        // The jar location can hold variables. An undefined or malformed variable surfaces as one
        // of the two exceptions caught below and aborts the operation.
        String jarDir = m_commonAttr.replaceVariables( cloneAttr.getJarFileLocation());
        createDirectories(jarDir);
      }
      catch (VariableFormatException formatEx)
      {
        getMessageHandler().showMessage(formatEx.getMessage());
        return false;
      }
      catch (VariableNotFoundException notDefEx)
      {
        getMessageHandler().showMessage(notDefEx.getMessage());
        return false;
      }
      return true;
    }

    if (isModeSet(FROM_DB_TEMPLATE_GEN_MODE))
    {
      String templateLocation = getTemplateManager().getDefaultTemplateLocation();
      if (templateLocation != null && !templateLocation.isEmpty())
      {
        createDirectories(templateLocation);
      }
    }
    // Verify template
    if (isModeSet(TEMPLATE_GEN_MODE))
    {
      String templateLocation = getTemplateDirectory();
      if (templateLocation != null && !templateLocation.isEmpty())
      {
        createDirectories(templateLocation);
      }
    }

    if (isModeSet(UNPLUG_DATABASE))
    {
      PluggableDatabaseBean pdbAttr  = getDBStorageAtributes().getPluggableDatabaseBean();
      // Archive type 1 needs only the tar location, type 3 only the metadata location, and type 2
      // both. Any other value creates nothing.
      switch (pdbAttr.getPDBArchiveType())
      {
        case 1:
          createDirectories(pdbAttr.m_tarFileLocation);
        break;
        case 2:
          createDirectories(pdbAttr.m_metaDataFileLocation);
          createDirectories(pdbAttr.m_tarFileLocation);
        break;
        case 3:
          createDirectories(pdbAttr.m_metaDataFileLocation);
        break;
      }
    }
    
    boolean isWindows = OsUtilsBase.isWindows();

    // Verify datafile directories
    if (isDBCreationMode() ||
        (m_bOPS &&
         isModeSet(ADD_INSTANCE_MODE)) ||
        (isModeSet(CONFIG_DATABASE_MODE) && getCommandLineArguments().isMoveDatabaseFiles()))
    {
      String[] nodeList = null;    
     
      // add PQ pool nodes for big cluster rim nodes
      if (m_bOPS && isDBCreationMode())
      {
      	nodeList = m_commonAttr.getOPSAttributes().getNodeNames();
        try
        {
          HAUtils hautils = HAUtils.getInstance();
          String[] pqs =  m_commonAttr.getOPSAttributes().getPQPools();
          if (!getIsDBCentric() && hautils.isBigCluster() && pqs != null && pqs.length > 0)
          {
            Trace.out("Big cluster database -  adding RIM nodes also into NODELIST");
            String[] rims = hautils.getRimNodes();
            if (rims != null && rims.length > 0)
            {
              ArrayList<String> allNodesList =  new ArrayList<String>();
              if (nodeList != null && nodeList.length > 0)
              {
                for (int y = 0; y < nodeList.length; y++)
                {
                  allNodesList.add(nodeList[y]);
                }
                for (int z = 0; z < rims.length; z++)
                {
                  allNodesList.add(rims[z]);
                }
              }
              if (allNodesList != null && allNodesList.size() > 0)
              {
                String[] nodeArr = allNodesList.toArray(new String[0]);
                if (nodeArr != null && nodeArr.length > 0)
                {
                  nodeList = nodeArr;
                }
              }
            }
          }
        }
        catch (ClusterUtilException e)
        {
          // Failing to query the cluster type is only traced, and nodeList stays as the plain node
          // names.
          Trace.out(" exception getting isBC "+ e.getMessage());
        }
      }
      else if (m_bOPS && isModeSet(ADD_INSTANCE_MODE))
      {
        String[] nodes = m_commonAttr.getOPSAttributes().getNodeNames();

        // Add the existing nodes and the modified node to the node list
        nodeList = new String[nodes.length + 1];
        for (int i = 0; i < nodes.length; i++)
        {
          nodeList[i] = nodes[i];
        }
        nodeList[nodes.length] =
            m_commonAttr.getOPSAttributes().getModifiedNodeName();
      }
      else if (isModeSet(CONFIG_DATABASE_MODE)
          && getCommandLineArguments().isMoveDatabaseFiles())
      {
        nodeList = m_commonAttr.getOPSAttributes().getNodeNames();
      }

      
      // A failure to create the SQL interface is only traced. Directory creation still proceeds
      // without it.
      if(m_sqlInterface == null)
      {
        try
        {
          m_sqlInterface = createStepSQLInterface();
        }
        catch(IOException e)
        {
          Trace.out("Exception occurred while creating sql interface.");
        }
      }

       try
       {
          String[] dirList = getFolders();

          HAUtils haUtils  = HAUtils.getInstance();
          // Sort the path to create parent first.
          List<String> pathsToCreate = Arrays.asList(dirList);
          // Lexical order puts a parent such as /u01/a before /u01/a/b, so each parent is created
          // before its children.
          Collections.sort(pathsToCreate); 

          for(String path : pathsToCreate)
          {
            if(path != null && !path.trim().isEmpty())
            {
              Trace.out("creating directory:" + path);
              // Entries without a file separator are skipped as not being directory paths.
              if(path.indexOf(File.separator) == -1)
              {
                continue;
              }
              else
              {
                if (StringUtil.isExaScalePath(path))
                {
                  Trace.out(path + " is Exascale path. skip directory creation..");
                  continue;
                }
                // ASM paths are created inside the disk group. SQL and interrupt failures are only
                // traced and never abort the operation.
                if (ASMUtils.isASMPath(path))
                {
                  try
                  {
                    ASMUtils.getASMUtils().createDirOnDiskGroup(path);
                  }
                  catch(SQLFatalErrorException e)
                  {
                    Trace.out("SQLFatalErrorException occured while creating directory:" + path);
                  }
                  catch(InterruptedException e)
                  {
                    Trace.out("InterruptedException occured while creating directory:" + path);
                  }
                  continue;
                }
                else
                {
                  boolean bShared = true;
                  boolean isACFSPath=haUtils.isPathOnACFS(path);
                  if(m_bOPS)
                  {
                    bShared =
                        ClusterUtils.isShared(path, nodeList);
                    Trace.out("Folder:" + path + " on shared partition="
                        + bShared);
                  }
                  Trace.out("Folder:" + path + " is on acfs =" + isACFSPath);
                  boolean pathOnDNFS = false;
                  if (isWindows)
                  {
                    try
                    {
                      pathOnDNFS = FileSystemInfo.getInstance().isPathOnDNFS(path, m_commonAttr.getOracleHome());
                      Trace.out("Location is on DNFS: " + pathOnDNFS);
                    }
                    catch (AssistantException e)
                    {
                      Trace.out(Level.WARNING, "Failed to locate dNFS location." +
                              "Path " + path +  "is not DNFS enabled " + e.getMessage());
                      Trace.out(e);
                    }
                  }
                  // A path is created locally when the run is not on a cluster, or when the path
                  // is shared or on ACFS, because a single creation is then visible to every node.
                  // Otherwise it is created per node below.
                  if (!m_bOPS || (bShared || isACFSPath))
                  {
                    File dir = new File(path);
                    // A path that already exists is not recreated. On Windows, ACLs are only added
                    // to it, whereas a newly created directory has its ACLs set.
                    if (!dir.isDirectory())
                    {
                      boolean isDirCreated = false;
                      try
                      {
                        if (pathOnDNFS && isWindows)
                        {
                          Trace.out("Creating dNFS directory: " + dir);
                          isDirCreated = OsUtilsBaseOPS.getOsUtilsOPS().createDirectoryOnDnfs(path, m_commonAttr.getOracleHome());
                        }
                        else
                        {
                          Trace.out("Creating directory: " + dir);
                          isDirCreated = dir.mkdirs();
                        }
                      }
                      catch (ClusterException e)
                      {
                        Trace.out(Level.WARNING, "Failed to create dNFS location." +
                                "Path " + path +  "is not DNFS enabled " + e.getMessage());
                        Trace.out("Stacktrace: " + e);
                      }
                      // A dNFS ClusterException leaves isDirCreated false, so it ends in the same
                      // error message as a failed mkdirs.
                      if (!isDirCreated)
                      {
                        String[] values = new String[1];
                        values[0] = dir.getPath();
                        getMessageHandler().showMessage(
                            MessageFormat.format(m_msgBundle
                                .getString("DIR_CREATE_ERROR"), (Object[]) values));
                        return false;
                      }
                      else if (isWindows)
                      {
                        Trace.out("Setting ACLs on: " + dir);
                        OsUtilsBase.getOsUtils().setACLs(m_commonAttr.getOracleHome(), new String[] {path});
                      }
                    }
                    else if (isWindows)
                    {
                      Trace.out("Adding ACLs on: " + dir);
                      OsUtilsBase.getOsUtils().addACLs(m_commonAttr.getOracleHome(), new String[] {path}, false);
                    }
                  }
                  else
                  {
                    try
                    {
                      if (isDBCreationMode())
                      {
                        File dir = new File(path);
                        // Whether the directory existed is recorded before it is created, so the
                        // code can choose between setting ACLs on a new directory and adding ACLs
                        // to an existing one.
                        boolean dirExists = dir.exists();
                        if (OsUtilsBase.isUnix())
                        {
                          // On Unix the directory is created on every node in nodeList with mode
                          // 750.
                          OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(
                              nodeList, path, "750");
                        }
                        else
                        {
                          Trace.out(
                              "Before calling DNFS API the Path is: ", path);
                          if (pathOnDNFS)
                          {
                            OsUtilsBaseOPS.getOsUtilsOPS().createDirectoryOnDnfs(path, m_commonAttr.getOracleHome());
                          }
                          else
                          {
                            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(nodeList, path);
                          }
                        }
                        if (isWindows)
                        {
                          if (!dirExists)
                          {
                            Trace.out("Setting ACLs on: " + path);
                            ((OsUtilsWindowsOPS)OsUtilsBaseOPS
                            .getOsUtilsOPS())
                            .setACLs(
                                 m_commonAttr.getOracleHome(),
                                 new String[] {path}, nodeList);
                          }
                          else
                          {
                            Trace.out("Adding ACLs on: " + path);
                            ((OsUtilsWindowsOPS)OsUtilsBaseOPS
                            .getOsUtilsOPS())
                            .addACLs(
                                 m_commonAttr.getOracleHome(),
                                 new String[] {path}, nodeList);
                          }
                        }

                      }
                      else if (isModeSet(ADD_INSTANCE_MODE))
                      {
                        OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(
                            m_commonAttr.getOPSAttributes().getModifiedNodeName(), path);
                        if(isWindows)
                        {
                          ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS())
                          .setACLs(
                               m_commonAttr.getOracleHome(),
                               new String[] {path},
                               new String[] { m_commonAttr.getOPSAttributes().getModifiedNodeName() });
                        }
                      }
                    }
                    catch (ClusterException e)
                    {
                      getMessageHandler().showMessage(
                          e.getMessage());
                      return false;
                    }
    
                  }
                }
              }
            }
          }
        }
        catch (VariableFormatException formatEx)
        {
          getMessageHandler().showMessage(formatEx.getMessage());
          return false;
        }
        catch (VariableNotFoundException notDefEx)
        {
          getMessageHandler().showMessage(notDefEx.getMessage());
          return false;
        }
        
        // Without mode 2 the method finishes here. With mode 2 it falls through to the script
        // generation.
        if (!isModeSet(SCRIPT_GEN_MODE))
          return true;
      }

    // verify script location
    if (isModeSet(SCRIPT_GEN_MODE))
    {
      // A PDB with no datafile folder inherits the path of its first datafile. This step only
      // fills empty values.
      if(getCommonAttributes().isEnableDBConsolidation())
      {
        if(getDBStorageAtributes().getPdbBeanList() != null && getDBStorageAtributes()
          .getPdbBeanList().size() > 0)
        {
          for(PluggableDatabaseBean pdbBean : getDBStorageAtributes().getPdbBeanList())
          {
            if((pdbBean.getPdbDatafileFolder() == null || pdbBean.getPdbDatafileFolder().isEmpty()) && (pdbBean.getDatafiles() != null && (!pdbBean.getDatafiles().isEmpty())))
            {
              pdbBean.setPdbDatafileFolder(((CloneDataFileAttributes)(pdbBean.getDatafiles().get(0))).m_filepath);
            }
          }
        }
      }
      File scriptsDest = new File(getScriptsDestination());
      boolean bCreateDir = true;
      boolean isLocationShared = false;
      String[] nodes = getNodeNames();
      // Sharing is checked only when there are at least two nodes. With one node or none,
      // isLocationShared stays false.
      if(null!=nodes && nodes.length>1)
      {
        isLocationShared  = ClusterUtils.isShared(scriptsDest.getPath(), nodes);
      }

      // A local or shared scripts destination is created once here. Otherwise it is created on
      // every node.
      if (!m_bOPS || (m_bOPS && isLocationShared))
      {
        // An existing directory keeps bCreateDir true, so only a failed mkdirs reports an error.
        if (!scriptsDest.isDirectory()) bCreateDir = scriptsDest.mkdirs();

        if (!bCreateDir) 
        {
          String[] values = new String[1];
          values[0] = m_scriptsDest;
          getMessageHandler().showMessage(
            MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"), (Object[]) values));
          return false;
        }
        else if (isWindows) 
        {
          OsUtilsBase.getOsUtils().setACLs(m_commonAttr.getOracleHome(), new String[] {m_scriptsDest});
        }
      }
      else
      {
	try
	{
	  OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(m_commonAttr.getOPSAttributes().getNodeNames(),scriptsDest.getAbsolutePath());
          if(isWindows)
          {
            ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS())
              .setACLs(
                m_commonAttr.getOracleHome(),
                new String[] { m_scriptsDest },
       		m_commonAttr.getOPSAttributes().getNodeNames());

          }
          
	}
	catch(ClusterException e)
	{
	  getMessageHandler().showMessage(e.getMessage());
	  return false;
	}
      }

      try
      {
        String[] dirList = getFolders();
        List<String> asmPaths = new ArrayList<String>();
        List<String> fsPaths = new ArrayList<String>();
        // Paths are split so that ASM paths are created through sqlplus and the rest through
        // mkdir.
        for (String path : dirList) {
          if (ASMUtils.isASMPath(path)) asmPaths.add(path);
          else fsPaths.add(path);
        }
        
        List<String> mainScriptContent = new ArrayList<String>();
        // On multi-node clusters the script first asks whether it has already run on the remote
        // nodes. Any answer other than y or Y exits before anything is created.
        if(m_bOPS && (m_commonAttr.getOPSAttributes().getNodeNames().length >1))
        {
          if (OsUtilsBase.isUnix()) {
            mainScriptContent.add("# Prompt if script is run on remote nodes");
            mainScriptContent.add("echo \"Is the script run on all the remote nodes?  [y/n] (n)\"");
            mainScriptContent.add("read ans");
            mainScriptContent.add("if [ $ans = 'y' -o $ans = \"Y\" ]; then");
            mainScriptContent.add("echo \"\"");
            mainScriptContent.add("else");
            mainScriptContent.add("echo \"Please run the script on all the remote nodes first.\"");
            mainScriptContent.add("exit 0");
            mainScriptContent.add("fi");
            mainScriptContent.add("# Finish prompt");
          } else {
            mainScriptContent.add("@echo off");
            mainScriptContent.add("REM Prompt if script is run on remote nodes");
            mainScriptContent.add("SET ans=n");
            mainScriptContent.add("SET /P ans= Is the script run on all the remote nodes?  [y/n] (n):");
            mainScriptContent.add("IF \"%ans%\"==\"Y\" SET ans=y");
            mainScriptContent.add("IF \"%ans%\"==\"y\" GOTO :Begin_Script_Run");
            mainScriptContent.add("ECHO Please run the script on all the remote nodes first.");
            mainScriptContent.add("EXIT /B");
            mainScriptContent.add(":Begin_Script_Run");
            mainScriptContent.add("REM Finish prompt");
          }
        }
        if ((asmPaths != null) && (asmPaths.size() > 0))
        {
          ASMUtils asmUtils = ASMUtils.getASMUtils();
          if(OsUtilsBase.isUnix())
          {
            // ORACLE_HOME and ORACLE_SID point to the ASM home for the sqlplus call. The database
            // home is saved in DB_HOME and restored afterwards.
            mainScriptContent.add("DB_HOME=$ORACLE_HOME");
            mainScriptContent.add("ASM_HOME="+asmUtils.getASMOracleHome());
            mainScriptContent.add("ORACLE_HOME=$ASM_HOME; export ORACLE_HOME");
            mainScriptContent.add("ORACLE_SID="+asmUtils.getSID()+"; export ORACLE_SID");
          }
          else
          {
            mainScriptContent.add("set DB_HOME=%ORACLE_HOME%");
            mainScriptContent.add("set ASM_HOME="+asmUtils.getASMOracleHome());
            mainScriptContent.add("set ORACLE_HOME=%ASM_HOME%");
            mainScriptContent.add("set ORACLE_SID=" + asmUtils.getSID());
          }
          
          // For larger PERL5LIB list,retain the original value with ORACLE_HOME/rdbms/admin inserted at first.
          if(isWindows)
          {
            mainScriptContent.add("set PERL5LIB=%ORACLE_HOME%/rdbms/admin;%PERL5LIB%");
          }
          else
          {
            mainScriptContent.add("PERL5LIB=$ORACLE_HOME/rdbms/admin:$PERL5LIB; export PERL5LIB");
          }
            
          String mkdirScript = constructASMMakeDirCommand(asmPaths);
          mainScriptContent.add(asmUtils.getASMOracleHome() + File.separator + "bin" + File.separator
              + "sqlplus /nolog @" + mkdirScript);

          if(OsUtilsBase.isUnix())
          {
            mainScriptContent.add("ORACLE_HOME=$DB_HOME; export ORACLE_HOME");
          } 
          else
          {
            mainScriptContent.add("set ORACLE_HOME=%DB_HOME%");
          }
        }
        if ((fsPaths != null) && (fsPaths.size() > 0)) {
          String mkdirOption = OsUtilsBase.isUnix()?"-p ":"";
          String mkdirCmd = "mkdir " + mkdirOption;
          if (!isWindows) {
            mainScriptContent.add("OLD_UMASK=`umask`");
            // umask 0027 makes the new directories group-readable and gives no access to others.
            // The previous umask is restored after the mkdirs.
            mainScriptContent.add("umask 0027");
          }
          // This loop walks the whole sorted dirList and skips entries starting with "+" as ASM
          // paths. Entries with no separator are not skipped here, unlike in the creation loop
          // above.
          for(int i=0;i < dirList.length; i++)
          {
            if (!dirList[i].startsWith("+")) {
              mainScriptContent.add(mkdirCmd + dirList[i]);
              try
              {
                // With storage type 0 on Windows, an oradim ACL command follows each mkdir. A bad
                // argument only drops that ACL line.
                if (getStorageType() == 0 && isWindows) 
                {
                  String OBJECT_PERMISSION_TO_SET = "diag";
                  
                  OsUtilsWindows.OraDimUtilityACLPermissionOptions oraDimUtilityACLPermissionOptions = OsUtilsWindows.OraDimUtilityACLPermissionOptions.SETPERM;
                  OsUtilsWindows.OraDimUtilityObjectType oraDimUtilityObjectType = OsUtilsWindows.OraDimUtilityObjectType.DIR;
                  
                  String oraDimCommandForSetACL = ((OsUtilsWindows)OsUtilsBase.getOsUtils()).getOraDimACLCommand(m_commonAttr.getOracleHome(), oraDimUtilityACLPermissionOptions, OBJECT_PERMISSION_TO_SET, oraDimUtilityObjectType , dirList[i] , false) ;
                  mainScriptContent.add(oraDimCommandForSetACL) ;
                }
              }
              catch (IllegalArgumentException e) {
                Trace.out(" received an exception, while genrating OraDim Command "+e.getMessage());
                Trace.out(e);
                
              }
            }
          } // end of for loop
          if (!isWindows) {
            mainScriptContent.add("umask ${OLD_UMASK}");
          }
        }
        // For larger PERL5LIB list,retain the original value with ORACLE_HOME/rdbms/admin inserted at first.
        if(isWindows){
          mainScriptContent.add("set PERL5LIB=%ORACLE_HOME%/rdbms/admin;%PERL5LIB%");
        }
        else
        {
          mainScriptContent.add("PERL5LIB=$ORACLE_HOME/rdbms/admin:$PERL5LIB; export PERL5LIB");
        }

        // dirList is reused to hold the script lines. The directory list is no longer needed after
        // this point.
        dirList = mainScriptContent.toArray(new String[mainScriptContent.size()]);
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        osUtils.writeCommandIntoFile(getScriptName(), dirList);
      }
      catch(Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }
    return true;
  }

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
            if (isModeSet(ADD_INSTANCE_MODE)) {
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
            setContextOperation(isModeSet(ADD_INSTANCE_MODE) ? 4 : 5);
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

  /**
   * Shared validation for the backend steps; each branch is gated by the run mode and by whether the
   * run is interactive or silent.
   */

  /**
   * Returns false at the first failing check, after showing its message, so later checks run only
   * when earlier ones pass. Warnings shown with the continue prompt do not end the method by
   * themselves.
   */
  public boolean validate()
  {    
    if (!m_skipDBNameValidations)
    {
      if (!m_verifier.validate()) 
      {
         return false;
      }
    }

    // silent database creation mode
    if (!m_cmdArgs.isInteractive() && isDBCreationMode()) 
    {
      // verify memory
      if (!getVerifier().validateMemory()) 
      {
        String msg = m_msgBundle.getString("NO_ENOUGH_MEMORY_WARNING") + " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        // ask to continue
        getMessageHandler().showMessage(msg, 1, 3, 4);
      }
    
      // validate memory parameters SGA
      if (!getVerifier().validateSGA()) 
      {
        String msg = m_msgBundle.getString("VALIDATE_SGA_WARNING") + " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        // ask to continue
        getMessageHandler().showMessage(msg, 1, 3, 4);
      }
      
      // A null result means the shared pool size passed; any other value is the message to show,
      // with the continue prompt added.
      String errMsg = getVerifier().validateSharedPoolSize();
      if(errMsg != null)
      {
        errMsg += " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        getMessageHandler().showMessage(errMsg, 1, 3, 4);
      }

      // validate password strength for SYS, SYSTEM, DBSNMP and PDBADMIN
      String sys_userName = "SYS";
      // Null or blank passwords skip the illegal-password check, so an unset password never
      // triggers the warning.
      String sys_password = getCommonAttributes().getPassword(sys_userName);
      // This one-element array is reused for SYSTEM, DBSNMP and PDBADMIN by overwriting args[0]
      // before each message is formatted.
      String args [] = {sys_userName};
      if ((sys_password != null) && (sys_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(sys_password, sys_userName)))
      { 
         getMessageHandler().showMessage(
                                         MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }
      
      String system_userName = "SYSTEM";
      String system_password = getCommonAttributes().getPassword(system_userName);
      args[0] = system_userName;
      if (( system_password != null) && (system_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(system_password, system_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }
      
      String dbsnmp_userName = CommonAttributes.DBSNMP_USER_NAME;
      String dbsnmp_password = getCommonAttributes().getPassword(dbsnmp_userName);
      args[0] = dbsnmp_userName;
      if (( dbsnmp_password != null) && (dbsnmp_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(dbsnmp_password, dbsnmp_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }

      String pdbadmin_userName = "PDBADMIN";
      String pdbadmin_password = getCommonAttributes().getPassword(pdbadmin_userName);
      args[0] = pdbadmin_userName;
      if (( pdbadmin_password != null) && (pdbadmin_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(pdbadmin_password, pdbadmin_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }

      // ACFS location problems always end silent creation: the exception message is shown and
      // false is returned, unlike the memory, SGA, shared pool and password warnings above.
      try
      {
        getInstance().getVerifier().validateACFSLocations();
      }
      catch(ValidationException e)
      {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    // silent mode: check whether the CDB is open during PDB management
    if (!m_cmdArgs.isInteractive() 
       && (isModeSet(PLUG_DATABASE) 
            || isModeSet(UNPLUG_DATABASE) 
            || isModeSet(DELETE_PLUGGABLE_DATABASE) 
            || isModeSet(PDB_MGMT_MODE) 
            ))
    {
      // This block only traces whether the CDB is open; it never changes the result.
      Trace.out("Checking if CDB is open in silent mode during PDB Mgmt");
      if (!isCdbOpen())
      {
        Trace.out("CDB is not open");
      }
      else {
        Trace.out("CDB is open");
      }
    }

    if (isDBCreationMode() || isModeSet(PLUG_DATABASE)) 
    {
      // validate backend directory values
      Trace.out("calling validatebackend ");
      // The backend directory check runs only when creating a database or under mode 262144. A
      // failure here stops validation before any clone jar check.
      if (!m_verifier.validateBackend(getConfigContext())) 
      {
        Trace.out("returning false based on backend check");
        return false; 
      }
    
      // Under mode 128 the clone jar must already exist; this differs from mode 8 below, where an
      // existing jar is a conflict.
      if (isModeSet(CLONE_DB_CREATION_MODE))
      {
        if (!checkCloneJarExists())
          return false;
      }
    }

    
    // check the cloning media jar file
    if (isModeSet(CLONE_TEMPLATE_GEN_MODE))
    {
      if (!validateCloneJar())
        return false;

      //check whether DV patch admin role is required or not
      if (isDVPatchAdminRoleRequired())
        return false;
    }

    if(isModeSet(FROM_DB_TEMPLATE_GEN_MODE))
    {
      // User credentials are checked only when a connect string was given. validateUserCred
      // returns null on success, or a message to show.
      if(m_cmdArgs.m_connString!=null)
      {
        String errorMsg = validateUserCred(m_cmdArgs.m_sysDBAUserName,m_cmdArgs.m_sysDBAPassword);
        if(errorMsg!=null)
        {
           getMessageHandler().showMessage(errorMsg);
           return false;
        }
      }
    }

    if (isModeSet(CONFIG_DATABASE_MODE)) 
    {
      // Check whether the selected options were modified
      boolean bModified = false;
      // The options count as modified as soon as one selected option is no longer selected in the
      // configuration. The loop stops at the first mismatch.
      StepID[] selOptions = m_dbOptionAttr.getSelectedOptionIds();
      for (int i = 0; i < selOptions.length; i++) 
      {
         if (!m_dbOptionAttr.isCfgOptionSelected(selOptions[i])) // something has changed
         {
           bModified = true;
           break;
         }
      }
      m_dbOptionAttr.setModified(bModified);
      
      // fail if nothing at all is to be changed
      if (!getInitParamAttributes().isModified() && 
          !getDBOptionAttributes().isModified() &&
          !m_commonAttr.isEnforceOLS() &&
          !m_commonAttr.isEnforceDV() &&
          getInitParamAttributes().getNumOfConfigureDBParams()== 0 &&
          !isDSRegistrationSelected() &&
          !isRegenerateSecretPassword() && getInitParamAttributes().getOldMTSStatus() == getInitParamAttributes().isMTSConfigured())
      {
        getMessageHandler().showMessage(m_msgBundle.getString("NO_MODIFICATION_WARNING"));
        return false; 
      }
      else if (!m_cmdArgs.isInteractive())
      {
        // In silent mode the PDB status is checked only when something is to be changed; a
        // non-null message is a failure.
        ValidationStatusMessage msg = OlsOidValidator.validatePDBStatus(this);
        if (msg != null) 
        {
          getMessageHandler().showMessage(msg.getMessage());
          return false;
        }
      }
    }

    if (!m_cmdArgs.isInteractive() && (isModeSet(PDB_MGMT_MODE) || isModeSet(PLUG_DATABASE)))
    {
      // check if DV is configured in the CDB
      boolean dvConfiguredInCDB = m_dbOptionAttr.isOptionConfigured(StepID.DV);
      Trace.out("DV configured in CDB "+dvConfiguredInCDB);
      // The source DB name fills the single placeholder in DV_NOT_CONFIGURED_IN_CDB.
      String[] args = new String[1];
      args[0] = m_cmdArgs.m_sourceDB;
      
      if (m_cmdArgs.m_bConfigureDV && !dvConfiguredInCDB) {
        // DV is not configured in the CDB, exit, DV_NOT_CONFIGURED_IN_CDB
        getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DV_NOT_CONFIGURED_IN_CDB"), (Object[]) args));
        return false;
      }
    }
    
    if (!m_cmdArgs.isInteractive() && isModeSet(PDB_MGMT_MODE))
    {
       boolean isDVSelected = getDBStorageAtributes().getPluggableDatabaseBean().isDVConfigured();
       boolean isOLSSelected = getDBStorageAtributes().getPluggableDatabaseBean().isOLSConfigured();
       Trace.out("is DV already configured :"+isDVSelected);
       Trace.out("is OLS already configured :"+isOLSSelected);
       String[] args = new String[1];
       args[0] = m_cmdArgs.m_pluggableDBName;
       
       // These checks reject a request to configure OLS or DV in a PDB that already has it
       // configured.
       if (m_cmdArgs.m_bConfigureOLS && isOLSSelected) {
         // OLS is already configured in PDB, PDB_OLS_ALREADY_CONFIGURED
         getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("PDB_OLS_ALREADY_CONFIGURED"), (Object[]) args));
         return false;
       }

       if (m_cmdArgs.m_bConfigureDV && isDVSelected) {
         // DV is already configured in that PDB, PDB_DV_ALREADY_CONFIGURED
         getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("PDB_DV_ALREADY_CONFIGURED"), (Object[]) args));
         return false;
       }
    }

    // Checking valid em express port in silent mode
    if (!m_cmdArgs.isInteractive() && (isModeSet(PDB_MGMT_MODE) || isDBCreationMode()))
    {
      if(m_cmdArgs.m_bDBExpressConfig ) {
        if(isModeSet(PDB_MGMT_MODE) && getCommonAttributes().isDBExpressConfiguredForPDB() ) {
          // When EM Express is already configured on the PDB, the message is shown. Validation
          // still continues if any DS registration or OLS/DV change is requested.
          getMessageHandler().showMessage(m_msgBundle.getString("EM_EXPRESS_CONFIGURED_ON_PDB"));
          // Only fail if none of the options are to be changed.
          if(!isDSRegistrationSelected() && !m_commonAttr.isConfigureOLS() && !m_commonAttr.isEnforceOLS() && !m_commonAttr.isConfigureDV() && !m_commonAttr.isEnforceDV())
          {
            return false;
          }
        }
        else
        {
          // Port resolution order: the command-line value, then the DBEXPRESS_HTTPS_PORT
          // environment variable if it is non-empty, then a free port from getEMExpressFreePort.
          // The environment is read only when no port was given on the command line.
          if(m_cmdArgs.m_emExpressPort == null)
          {
            m_cmdArgs.m_emExpressPort = System.getenv("DBEXPRESS_HTTPS_PORT");
            
            if(m_cmdArgs.m_emExpressPort == null || m_cmdArgs.m_emExpressPort.length()==0) {
              m_cmdArgs.m_emExpressPort = getEMExpressFreePort();
            }
          }
          
          // The chosen port is stored before it is validated, so isEMExpressPortValid sees the
          // resolved value.
          m_commonAttr.setEmExpressPort(m_cmdArgs.m_emExpressPort);

          Trace.out("Validating EM Express port for silent mode:"+m_cmdArgs.m_emExpressPort);
          if(!isEMExpressPortValid())
          {
            ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
            getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("PORT_NOT_VALID"), m_cmdArgs.m_emExpressPort));
            return false;
          }
        }
      }
    }

    // Everything from here applies only to OPS installations and to modes 4096, 2048, 32768 and
    // 8192.
    if (m_bOPS)
    {
      if (isModeSet(ADD_INSTANCE_MODE) || 
          isModeSet(DELETE_INSTANCE_MODE)    ||
          isModeSet(SERVICES_CONFIG_MODE)   ||
          isModeSet(DELETE_DATABASE_MODE))
      {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        
        if (!m_cmdArgs.isInteractive() && isModeSet(DELETE_DATABASE_MODE) ) 
        {
          HADatabaseUtils hadbUtils ;
          try 
          {
            hadbUtils=new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            String localInstaName = hadbUtils.getLocalInstanceName();
            // Fails only when all three conditions hold: there is no local instance name, the
            // database exists, and it is DB-centric. The message gets three arguments: the
            // delete-database label, the unique DB name and the local node name.
            if (localInstaName == null && hadbUtils.isDataBaseExist()  && hadbUtils.isDBCentricDatabase())
            {
              ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
              ResourceBundle rbundle = BackendResource.getBackendResource().getStringResource();
              String args[] = new String[3];
              args[0] = rbundle.getString("DELETE_DATABASE");
              Trace.out("args[0]="+args[0]);
              args[1] = m_commonAttr.getDBUniqueName();
              Trace.out("args[1]="+args[1]);
              args[2] = opsAttr.getLocalNodeName();
              Trace.out("args[2]="+args[2]);
              getMessageHandler().showMessage(MessageFormat.format(msgBundle.getString("LOCAL_INSTANCE_NULL"), (Object[]) args));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(ServerGroupException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
        if (!m_cmdArgs.isInteractive() && isModeSet(DELETE_INSTANCE_MODE) ) 
        {
          HADatabaseUtils hadbUtils = null;
          try
          {
            hadbUtils=new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            // In silent mode, the instance named on the command line must already exist in the
            // database.
            if (!hadbUtils.isInstanceExisting(m_cmdArgs.m_instanceName))
            {
              String args[] = {m_cmdArgs.m_instanceName};              
              getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("INSTANCE_NOT_EXIST"), (Object[]) args));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
        if (!m_cmdArgs.isInteractive() && !m_cmdArgs.isCustomCreate())
        {

        }
        if (isModeSet(DELETE_INSTANCE_MODE) ) 
        {
          try
          {
            // The instance name comes from the command line in silent mode and from the OPS
            // attributes in interactive mode.
            String instanceName = null;
            if (!m_cmdArgs.isInteractive())
            {
              instanceName = m_cmdArgs.m_instanceName;
            }
            else
            {
              instanceName = opsAttr.getModifiedInstanceName();
            }
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            // Services that have only this instance as preferred block the operation, and their
            // names are listed in the message.
            ArrayList services = hadbUtils.getServicesOnlyPreferredInstance(instanceName);
            if (services!= null && services.size()>0)
            {
              String srvces="";
              for(int i=0; i < services.size(); i++)
                srvces+= services.get(i)+", ";
              // Removes the trailing ", " added by the loop. The list is non-empty here, so the
              // length is at least 2. For example "svc1, svc2, " becomes "svc1, svc2".
              srvces = srvces.substring(0,srvces.length()-2);

              getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("CANNOT_DELETE_ONLY_PREFERRED_INSTANCE"), srvces));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch (NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }

        }

        if (isModeSet(ADD_INSTANCE_MODE) || isModeSet(DELETE_INSTANCE_MODE)) 
        {     
          if(isModeSet(ADD_INSTANCE_MODE) && !m_cmdArgs.isInteractive())  
          {
            HAUtils haUtil = null;
            haUtil = HAUtils.getInstance();

            String addInstPool = null;
            
            try 
            {
              // A non-null result is a server pool name. It means adding the instance needs that
              // pool, and the ADD_INSTANCE_ERROR message is shown for it.
              addInstPool = haUtil.evaluateNodeForAddInstance(m_commonAttr.getOPSAttributes().getModifiedNodeName()); 
              Trace.out(" is it possible to add instance " + addInstPool);            
            }
            catch (ServerGroupException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (NotExistsException e) {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (ServerException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (NodeException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            }
            catch (Exception e)
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            }

            if(addInstPool != null)
              {
                String[] values = new String[1];
                values[0] = addInstPool;
                String mesg=MessageFormat.format(m_msgBundle.getString("ADD_INSTANCE_ERROR"),values[0]);
                int result=getMessageHandler().showMessage(mesg);
                Trace.out(" result of add instance server pool question" + result  +" "+ m_cmdArgs.m_forceServerPool);
                // The answer from showMessage is only traced; the force server pool flag alone
                // decides whether to go on. When forced, the attributes record the forced pool
                // creation.
                if (!m_cmdArgs.m_forceServerPool )
                  {
                    Trace.out("return false");
                    return false;
                  }
                m_commonAttr.setServerPoolCreationForced(true);
              }
            
          }
          
          // RAC One Node databases and policy-managed (not DB-centric) databases both reject the
          // instance operations checked here.
          try
          {
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            DatabaseType dbtype = hadbUtils.getDatabaseType();
            if(dbtype==DatabaseType.RACOneNode) {
              Trace.out("Instance Operation Not Allowed for Rac One node Database");
              getMessageHandler().showMessage(m_msgBundle.getString("INST_MGMT_NOT_POSSIBLE"));
              return false;
            }  
            else if(!hadbUtils.isDBCentricDatabase()) {
              Trace.out("Instance Operation Not Allowed for Policy-Managed Database");
              getMessageHandler().showMessage(m_msgBundle.getString("INSTANCE_OPERATION_NOT_ALLOWED"));
              return false;
            }
        
            // the local instance running check below is skipped since bValid is always true
            boolean bValid =true;
            
            
            // With bValid true, this block returns true, so the local instance checks below do not
            // run.
            if(bValid)
            {
              return true;
            }

            Trace.out("Error occured, bValid is false, cannot continue with operation.");
            String[] localInstances = hadbUtils.getInstances(opsAttr.getLocalNodeName());

            // if only one local instance on a single node (single node RAC)
            String[] args = new String[1];
            // This branch covers zero or one local instances; both end with false.
            if (localInstances.length <= 1) 
            {
              try 
              {
                // get local instance on the local node, and then check if this instance is running
                String localInstanceName=localInstances[0];
                Trace.out("Local Instance name :"+ localInstanceName);
                if (localInstances.length != 0 && !hadbUtils.isInstanceRunning(localInstances[0])) 
                {
                  getMessageHandler().showMessage(
                                                  MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NOT_RUNNING"), (Object[]) localInstances));
                  return false;
                }
                else if (localInstances.length == 0)
                {
                  getMessageHandler().showMessage("There is no instance for this rac database on local node to perform the operation");
                }
                return false;
              } 
              catch (SoftwareModuleException de) 
              {
                  Trace.out(de.getMessage());
                  Trace.out(de);
                  return false;
              }
              catch (NotExistsException de)
              {
                  Trace.out(de.getMessage());
                  Trace.out(de);
                  return false;
              }

            } 
            else 
            {
              // multiple local instances on a single node
              Vector vInstances = new Vector();
              try
              {
                for (int i = 0; i < localInstances.length;i++)
                {
                  if (!hadbUtils.isInstanceRunning(localInstances[i]))
                  {
                    vInstances.addElement(localInstances[i]);
                  }
                }  
              }
              catch (Exception de)
              {
                Trace.out(de.getMessage());
                Trace.out(de);
              }
                    
              if (vInstances.size() > 0) 
              {
                // Vector.toString gives the list in bracket form, for example "[inst1, inst2]",
                // which fills the single placeholder.
                args[0] = vInstances.toString();
                getMessageHandler().showMessage(
                                                MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCES_NOT_RUNNING"), (Object[]) args));
              }
              
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NodeException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(ServerGroupException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
      }
    }
    // Reached when no gated check failed, including every non-OPS run that passes the checks
    // above.
    return true;
  }

  /**
     To check if clone jar is there or not

     @return boolean false if the clone jar location is invalid or the user
             chose not to overwrite an existing jar
  */
  public boolean validateCloneJar() 
  {
    // With m_bReplace set, an existing jar is allowed and no check is made.
    if (!m_cloneAttr.m_bReplace)
    {
      CloneDatabaseBean cloneDBBean = getDBStorageAtributes().getCloneDatabaseBean();
      String jarFile = null;
      try 
      {
        // The jar path is the location followed directly by the file name, then with variables
        // replaced. Any separator must already be part of the location. Malformed or undefined
        // variables fail with their exception message.
        jarFile = m_commonAttr.replaceVariables(cloneDBBean.getJarFileLocation() + cloneDBBean.getJarFileName() );
      }
      catch(VariableFormatException formatEx) 
      {
        getMessageHandler().showMessage(formatEx.getMessage());
        return false;
      }
      catch (VariableNotFoundException notDefEx)
      {
        getMessageHandler().showMessage(notDefEx.getMessage());
        return false;
      }

      File checkFile = new File (jarFile);
      if (checkFile.exists())
      {
        ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
        String [] values = new String[2];
        values[0] = jarFile;
        // The second message argument is the current template name.
        values[1] = m_templateName;

        // A directory at the jar path is always rejected. An existing file is left to the user,
        // and the answer value 5 rejects it.
        if (checkFile.isDirectory())
        {
          getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("CLONE_DATAFILE_JAR_AS_DIR_EXISTS"), (Object[]) values));
          return false;
        }  
        else
        {
          if (getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("CLONE_DATAFILE_JAR_EXISTS"), (Object[]) values),
                                              2, 3, 
                                           5) == 5)
          {
            return false;
          }       
        }    
      }
    }
    return true;
  }

  /**
   * Drives one assistant run: checks and path setup first, then the first matching operation mode is
   * executed; returns false on cancel or any failure.
   */

	/**
	 * Modes are tested in a fixed order and most branches return, so only the first set mode among
	 * them runs; modes 4 and 2 fall through to later checks.
	 */
	public final boolean executeSteps(StepProgressor progressor) {
		ResourceBundle rbundle = BackendResource.getBackendResource()
				.getStringResource();

		Trace.out("Executing steps....");

		// Adding an instance on ASM storage: validate the ASM instance
		// and the ASM disk space first
		if (m_bOPS && isModeSet(ADD_INSTANCE_MODE)
				&& (getStorageType() == 1)) {
			Trace.out("In add instance, super.getContextOperation()="
					+ super.getContextOperation());
			setContextOperation(4);
			ASMUtils utils = ASMUtils.getASMUtils();
			try {
				utils.validateASMInstance();
			} catch (InstanceAccessException e) {
				getMessageHandler().showMessage(e.getMessage());
				return false;
			}
			// recalculate the ASM diskspace needed
			if (!m_verifier.validateASMDiskSpace()) {
				return false;
			}
		}

		// Runs only in silent or progress-only RAC creation mode, so the password file path is
		// derived from the spfile location.
		if (m_bOPS && (m_cmdArgs.isSilent() || m_cmdArgs.isProgressOnly())
				&& (isDBCreationMode()))
		{
			String spFile = m_initParamAttributes.getSPFile();
			Trace.out("spfile " + spFile);
			String passwordFile = getCommonAttributes().getPasswordFile();
			Trace.out("current password File : " + passwordFile);
			try {
				spFile = getCommonAttributes().replaceVariables(spFile);
			
				spFile = CommonUtils.updatePathWithOSSeparator(spFile);
				Trace.out("spfile: = " + spFile);
				File spFileF = new File(spFile);
				// the password file is placed next to the spfile
				String pwdFilePath = spFileF.getParent();
				String pwdfile = "orapw" + getCommonAttributes().getSID();
				pwdfile = pwdFilePath + File.separator + pwdfile;
				Trace.out("new pwdfile: = " + pwdfile);
				// A failure to expand the password file path is only traced; the unexpanded path
				// is still stored.
				try {
					pwdfile = getCommonAttributes().replaceVariables(pwdfile);
					pwdfile = CommonUtils.updatePathWithOSSeparator(pwdfile);
				} catch (VariableNotFoundException vnfe) {
					Trace.out(vnfe.getMessage());
				} catch (VariableFormatException vfe) {
					Trace.out(vfe.getMessage());
				}
				// If the spfile path cannot be expanded, the outer catch skips this setter, and
				// the existing password file setting is kept.
				getCommonAttributes().setPasswordFile(pwdfile.trim());
			} catch (VariableNotFoundException vnfe) {
				Trace.out(vnfe.getMessage());
			} catch (VariableFormatException vfe) {
				Trace.out(vfe.getMessage());
			}

		}

		{
			// Every mode depends on this setup; a false result is treated as a cancel and gives
			// exit status 1.
			if (!setUpForOperation()) {
				Trace.out("setupForOperation returned: false");
				setExitStatus(1);
				return false; // cancel
			}
		}
		Trace.out("setupForOperation returned: true");
		try {
			// Failures while collecting ACFS locations are only traced and do not stop the run.
			if (isDBCreationMode() || isModeSet(SCRIPT_GEN_MODE))  {
			
				// get the list of registered ACFS locations retrieved by the verifier
				setSpecifiedACFSLocations(getVerifier().getRegistedACFSLocations());
			}
		} catch (VariableFormatException vfe) {
			Trace.out(vfe.getMessage());		
		} catch (VariableNotFoundException vnfe) {
			Trace.out(vnfe.getMessage());		
		}

		{
			// Mode 8 returns here, so no later mode runs in the same call even when its bit is
			// also set.
			if (isModeSet(CLONE_TEMPLATE_GEN_MODE)) {
				m_currentMode = CLONE_TEMPLATE_GEN_MODE;
				
				try {
					progressor.setOperationName(rbundle.getString("CLONE_TEMPLATE_GEN_MESSAGE"));
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
			
			showCompletionMessage(); 	
			
			return true;

			} 
			
			// Modes 4194304, 8388608 and 16777216 show no completion message and use the
			// database-specific logging folder.
			if (isModeSet(CREATE_DUPLICATE_DATABASE)) {
			    m_currentMode = CREATE_DUPLICATE_DATABASE;
			    setLoggingFolder(getDBSpecificLoggingFolder());
                try{
				    m_sqlInterface = createStepSQLInterface();
			    } 
                catch(IOException ioe){
				    ioe.printStackTrace();
				    return false;
			    }

				if(!runMode(progressor, true))
				{
					return false;
				}

				return true;
			}

			if (isModeSet(RENAME_DATABASE)) {
				m_currentMode = RENAME_DATABASE;
                setLoggingFolder(getDBSpecificLoggingFolder());
				
                try{
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					Trace.out("Exception while creating sql interface" + ioe.getMessage());
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
					
				return true;
			}
			
			if (isModeSet(SNAPSHOT_DATABASE)) {
				m_currentMode = SNAPSHOT_DATABASE;
                setLoggingFolder(getDBSpecificLoggingFolder());
				
                try{
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					Trace.out("Exception while creating sql interface" + ioe.getMessage());
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
					
				return true;
			}
			
			if (isModeSet(FROM_DB_TEMPLATE_GEN_MODE)) {
				m_currentMode = FROM_DB_TEMPLATE_GEN_MODE;
				
				try {
					progressor.setOperationName(rbundle.getString("CREATE_TEMPLATE_FROM_DB"));
					// no steps are shown for this operation
					progressor.setSteps(new String[0]);

					try  {
					    m_sqlInterface = createStepSQLInterface();
				    } catch(IOException ioe) {
					    ioe.printStackTrace();
					    return false;
				    }

					if(!runMode(progressor, true))
					{
						return false;
					}
				
				// Without a template manager the mode still returns true after runMode, but no
				// template is written and no message is shown.
				if (getTemplateManager() != null) {
					// create template from DB
					if (m_commonAttr.isOPS()) {
						Trace.out("gdbUniqName ="+ m_commonAttr.getGlobalDBUniqueName());
						// The sid is only traced; it is not used further here.
						String sid = getDatabaseSid(m_commonAttr.getGlobalDBUniqueName());
                        Trace.out("sid ="+ sid);
					    m_initParamAttributes.updateForTemplateGen(this);

                    }

					getTemplateManager().createDBTemplate(
							getTemplateFileName(), this);

					showCompletionMessage();
				}
				return true;
				
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				
			}
			
			if (isModeSet(FROM_TEMPLATE_GEN_MODE)) {
				m_currentMode = FROM_TEMPLATE_GEN_MODE;
				
				if(!runMode(progressor, true))
				{
					return false;
				}

				
				showCompletionMessage();
				return true;

			}
			
			// There is no return, so template saving can be followed by another mode, such as
			// database creation, in the same call.
			if (isModeSet(TEMPLATE_GEN_MODE)) {
				m_currentMode = TEMPLATE_GEN_MODE;

				try {
					if (getTemplateName() != null) {
						// The context operation is set to 0 only while the template parameters are
						// updated, and is then restored, so later modes see the original
						// operation.
						int curCtxOp = getContextOperation();
						setContextOperation(0);
						 m_initParamAttributes.updateForTemplateGen(this);
						setContextOperation(curCtxOp);
						getTemplateManager().createTemplate(
								getTemplateDirectory(),
								getTemplateFileName(), this);
                        
						// Init parameters are restored after the template is written so that a
						// database creation later in this call uses creation values.
						m_initParamAttributes.restoreForDBCreation(m_commonAttr);
						showCompletionMessage();
					}
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
			}
			
			if (isModeSet(UNPLUG_DATABASE)) {
				setContextOperation(9);
				m_currentMode = UNPLUG_DATABASE;
				
				// Each PDB operation logs into a sub-folder named after the PDB, inside the
				// database-specific logging folder.
				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);

				try {
					progressor.setOperationName(rbundle.getString("UNPLUG_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}
				
				showCompletionMessage(); 

			return true;			}
			
			if (isModeSet(DELETE_PLUGGABLE_DATABASE)) {
				setContextOperation(7);

				m_currentMode = DELETE_PLUGGABLE_DATABASE;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);

				try {
					progressor.setOperationName(rbundle.getString("DELETE_PLUGGABLE_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}

			if (isModeSet(PLUG_DATABASE)) {
				setContextOperation(6);

				m_currentMode = PLUG_DATABASE;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);		
				try {
					progressor.setOperationName(rbundle.getString("PLUG_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}
			
			if (isModeSet(PDB_MGMT_MODE)) {
				setContextOperation(8);

				m_currentMode = PDB_MGMT_MODE;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);		
				try {
					progressor.setOperationName(rbundle.getString("PDB_CONFIGURATION") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}
			
			if (isModeSet(TEMPLATE_DELETE_MODE)) {
				m_currentMode = TEMPLATE_DELETE_MODE;

				if(!runMode(progressor, true))
				{
					return false;
				}				
				
				showCompletionMessage(); 
				
				return true;
			} 
			
			// Script generation does not return, so a creation mode checked below can still run in
			// the same call.
			if (isModeSet(SCRIPT_GEN_MODE)) {
				setContextOperation(3);
				m_currentMode = SCRIPT_GEN_MODE;

				// scripts are written to the scripts destination
				setLoggingFolder(getScriptsDestination());
				try  {
					progressor.setOperationName(rbundle.getString("SCRIPT_GEN_PROGRESS_MESSAGE") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				// Every password that is set is replaced by a substitution
				// variable that the generated script prompts for
				String sysPwd = m_commonAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME);
				String systemPwd = m_commonAttr.getPassword("SYSTEM");
				String sysmanPwd = m_commonAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME);
				String dbsnmpPwd = m_commonAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME);
				String dvOwnerPassword = m_commonAttr.getDVOwnerPassword();
				String dvAccountManagerPassword = m_commonAttr.getDVAcctMgrPassword();
				String hostPwd = m_commonAttr.getBackupPassword();
				// The ASM password is prompted for only in EM central mode on storage type 1;
				// otherwise asmPwd stays null and no prompt is added.
				String asmPwd = null;
				if (m_commonAttr.isEMCentralMode() 
					&& (getStorageType() == 1)) {
					asmPwd = m_commonAttr.getASMSNMPPassword();
				}
				
				// The prompt lines are written at the top of the master script before the steps
				// run, so every "&&" variable is defined when the script uses it.
				Vector prompts = new Vector(10);
				prompts.addElement("set verify off");
				
				
				if (sysPwd != null) {
				prompts.addElement("ACCEPT sysPassword CHAR PROMPT 'Enter new password for SYS: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
						"&&sysPassword");
				}
				if (systemPwd != null) {
				prompts.addElement("ACCEPT systemPassword CHAR PROMPT 'Enter new password for SYSTEM: ' HIDE");
				m_commonAttr.setPassword(
						"SYSTEM", "&&systemPassword");
				}
				if (sysmanPwd != null) {
				prompts.addElement("ACCEPT sysmanPassword CHAR PROMPT 'Enter new password for SYSMAN: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
						"&&sysmanPassword");
				}
				if (dbsnmpPwd != null) {
				prompts.addElement("ACCEPT dbsnmpPassword CHAR PROMPT 'Enter new password for DBSNMP: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
						"&&dbsnmpPassword");
				}
				if (hostPwd != null) {
				prompts.addElement("ACCEPT hostPassword CHAR PROMPT 'Enter password for host user " + m_commonAttr.getBackupUserName() + ": ' HIDE");
				m_commonAttr.setBackupPassword("&&hostPassword");
				}
				
				if (asmPwd != null) {
				prompts.addElement("ACCEPT asmSysPassword CHAR PROMPT 'Enter ASM SYS user password: ' HIDE");
				m_commonAttr.setASMSNMPPassword("&&asmSysPassword");
				}
				
				if (dvOwnerPassword != null) {
				prompts.addElement("ACCEPT dvOwnerPassword CHAR PROMPT " + "'Enter " + m_commonAttr.getDVOwnerName() + " user password: ' HIDE");
				m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), "&&dvOwnerPassword");
				}
				
				if (dvAccountManagerPassword != null) {
				prompts.addElement("ACCEPT dvAccountManagerPassword CHAR PROMPT " + "'Enter " + m_commonAttr.getDVAcctMgrName() + " user password: ' HIDE");
				m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), "&&dvAccountManagerPassword");
				}
				

				String[] promptArray = new String[prompts.size()];
				prompts.copyInto(promptArray);

				String sqlScript = ((SQLScript) m_sqlInterface)
						.getMasterSQLScript();
				try {
					OsUtilsBase.getOsUtils().writeCommandIntoFile(sqlScript, promptArray);
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				// Just one step
				String[] dummyStep = new String[] { rbundle.getString("SCRIPT_GEN_PROGRESS_MESSAGE") };
				progressor.setSteps(dummyStep);

				// runMode is called with false here, unlike every other mode.
				if(!runMode(progressor, false))
				{
					return false;
				}								
				// setting back the old passwords, which were replaced
				// by the && substitution variables above

				if (sysPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
						sysPwd);
				}
				if (systemPwd != null) {
				m_commonAttr.setPassword(
						"SYSTEM", systemPwd);
				}
				if (sysmanPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
						sysmanPwd);
				}
				if (dbsnmpPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
						dbsnmpPwd);
				}
				if (hostPwd != null) {
				m_commonAttr.setBackupPassword(hostPwd);
				}
				if (asmPwd != null) {
				m_commonAttr.setASMSNMPPassword(asmPwd);
				}
				if (dvOwnerPassword != null) {
				m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(),
						dvOwnerPassword);
				}
				if (dvAccountManagerPassword != null) {
				m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(),
						dvAccountManagerPassword);
				}

				showCompletionMessage();
			}
			

			// Clone creation, mode 128, is checked before plain creation, mode 1, so only the
			// clone branch runs when both are set.
			if (isModeSet(CLONE_DB_CREATION_MODE)) {
				setContextOperation(0);
				m_currentMode = CLONE_DB_CREATION_MODE;
				setLoggingFolder(getDBSpecificLoggingFolder());
				try {
					String[] args = new String[1];
					args[0] = m_commonAttr.getGlobalDBUniqueName();
					String opName = MessageFormat.format(rbundle
							.getString("CLONE_DB_CREATION_MESSAGE"),
							((Object[]) args));
					progressor.setOperationName(opName);
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}					

				showCompletionMessage();
				return true;
			} 
			
			if (isModeSet(CREATION_MODE)) {
				setContextOperation(0);
				m_currentMode = CREATION_MODE;
				setLoggingFolder(getDBSpecificLoggingFolder());
				
				try {
					String[] args = new String[1];
					args[0] = m_commonAttr.getGlobalDBUniqueName();
					String opName = MessageFormat.format(rbundle
							.getString("CREATION_PROGRESS_MESSAGE"),
							((Object[]) args));
					progressor.setOperationName(opName);
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}
			
			
			showCompletionMessage(); 
				return true;			
			} 

			if (isModeSet(DELETE_DATABASE_MODE)) {
				setContextOperation(1);

				m_currentMode = DELETE_DATABASE_MODE;
				Trace.out("executeStep mode=" + m_currentMode);

				try {
					Trace
							.out("Operation name is "
									+ rbundle
											.getString("DELETE_DATABASE_MSG"));
					progressor.setOperationName(rbundle
							.getString("DELETE_DATABASE_MSG"));
					m_sqlInterface = createStepSQLInterface();

					Trace.out("m_sqlInterface =" + m_sqlInterface);
				} catch (IOException ioe) {
					Trace.out("Received IOException=" + ioe.getMessage());
					Trace.out(ioe);
					return false;
				}

				String message = null;
				Trace.out("Before calling the getMessageHandler().showMessage");
				if (m_bOPS) {
					message = m_msgBundle
							.getString("DELETE_DATABASE_WARNING_OPS");
				}
				else {
					message = m_msgBundle.getString("DELETE_DATABASE_WARNING");
				}
				// The user is asked to confirm before any database deletion step runs.
				int result = getMessageHandler().showMessage(message, 0, 3, 4);
				
				Trace.out("After calling the getMessageHandler().showMessage");
				Trace.out("Progressor =" + progressor);
				// Only the option value 4 continues the delete; any other answer cancels before
				// any step runs.
				if (result != 4) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;				
				}
				else
					Trace.out("runMode returned successfully");
				showCompletionMessage();
				return true;
			} 
			if (isModeSet(CONFIG_DATABASE_MODE)) {
				setContextOperation(2);
				m_currentMode = CONFIG_DATABASE_MODE;

				setLoggingFolder(getDBSpecificLoggingFolder());
				try {
					progressor.setOperationName(rbundle.getString("CONFIG_DATABASE") );
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException e1) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				
				showCompletionMessage();
				return true;
			} 
			if (isModeSet(ADD_INSTANCE_MODE)) {
				setContextOperation(4);
				m_currentMode = ADD_INSTANCE_MODE;
				String loggingFolder = getDBSpecificLoggingFolder();
				Trace.out("Logging Folder name is "+loggingFolder);
				setLoggingFolder(loggingFolder);
				try {
					Trace.out("Operation name is "+rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE"));
					Trace.out("Operation name set correctly");
					progressor.setOperationName(rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE") );
					CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
					String instanceName = opsAttr.getModifiedInstanceName();
					Trace.out("New Instance SID:"
							+ instanceName + " OH="
							+ m_commonAttr.getOracleHome());
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				
				Trace.out("Before calling runMode");
				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;
				}				
				
				showCompletionMessage(); 
				return true;			
			} 
			if (isModeSet(DELETE_INSTANCE_MODE)) {
				setContextOperation(5);

				m_currentMode = DELETE_INSTANCE_MODE;
				// If the OPS attributes cannot be read, instanceName stays empty, and that empty
				// name is passed to the service warning lookup.
				String instanceName = new String();
				try {
					progressor.setOperationName(rbundle
							.getString("DELETE_INSTANCE_MSG"));
					CommonOPSAttributes opsAttr = m_commonAttr
							.getOPSAttributes();
					instanceName = opsAttr.getModifiedInstanceName();
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					return false;
				}
				// Collect the services affected by deleting the instance
				Vector svcWarning = new Vector();
				String removedSvc = new String();
				String relocatedSvc = new String();
				String modifiedSvc = new String();
				StringBuffer svcWarningStr = new StringBuffer();
				try {
					HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
					svcWarning = hadbUtils.deleteInstanceWarning(instanceName);
					// The helper's result is read by position: index 0 removed, 1 relocated and 2
					// modified services. If the helper throws, all three stay empty and no service
					// warning is added.
					removedSvc = (String) svcWarning.get(0);
					relocatedSvc = (String) svcWarning.get(1);
					modifiedSvc = (String) svcWarning.get(2);

				} catch (SoftwareModuleException sme) {
					Trace.out(sme);
				} catch (NotExistsException nee) {
					Trace.out(nee);
				}

				// The service warning header is added only when at least one of the three lists is
				// non-empty.
				if ((removedSvc != null && removedSvc.length() > 0)
						|| (relocatedSvc != null && relocatedSvc.length() > 0)
						|| (modifiedSvc != null && modifiedSvc.length() > 0)) {
					svcWarningStr.append("\n\n"
							+ m_msgBundle
									.getString("DELETE_INSTANCE_SERVICE_WARNING"));
				}
				if (removedSvc != null && removedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = removedSvc;

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_REMOVE_SERVICE_WARNING"),
													(Object[]) values));
				}
				if (relocatedSvc != null && relocatedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = relocatedSvc.toString();

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_RELOCATE_SERVICE_WARNING"),
													(Object[]) values));
				}
				if (modifiedSvc != null && modifiedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = modifiedSvc.toString();

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_MODIFY_SERVICE_WARNING"),
													(Object[]) values));
				}

				int retSelected = getMessageHandler()
						.showMessage(
								m_msgBundle
										.getString("DELETE_INSTANCE_WARNING")
										+ svcWarningStr
										+ "\n\n"
										+ m_msgBundle
												.getString("DELETE_INSTANCE_WARNING_END"),
								1,
								0,
								0);

				// Option 1 cancels the instance deletion; any other answer proceeds to runMode.
				if (retSelected == 1) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			
			} 
			// Service configuration is reached only on RAC, and only when no earlier mode has
			// returned.
			if (m_bOPS && isModeSet(SERVICES_CONFIG_MODE)) {
				setContextOperation(2);
				m_currentMode = SERVICES_CONFIG_MODE;
				progressor.setOperationName(rbundle.getString("SERVICES_CONFIG_MESSAGE") );
				Trace.out("Before calling runMode");
				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;
				}				
				showCompletionMessage(); 
				return true;			
			}  
		}
		// Reached when no returning mode is set, for example after template saving or script
		// generation alone; this counts as success.
		return true;
	}

  //-------------------------------------------------------------
  // METHOD: prepareStep
  // true is returned if the specified mode of operation can be created
  // successfully.
  //-------------------------------------------------------------
  @SuppressWarnings("unchecked")
  public boolean prepareStep()
  {
    // Checks the selected modes in a fixed priority order and returns at the first match, so when
    // several mode bits are set, only the first one found here becomes m_currentMode. Returns
    // false only when setup or SQL-interface creation fails, or ASM validation fails.
    ResourceBundle rbundle = BackendResource.getBackendResource()
        .getStringResource();
    Trace.out("Executing steps....");

    // For RAC add instance on ASM storage, validate the ASM instance and
    // the disk space before going on.

    if(m_bOPS && isModeSet(ADD_INSTANCE_MODE)) {
        if(getStorageType() == 1) {
            Trace.out("In add instance, super.getContextOperation()="
                    + super.getContextOperation());
            // The context operation is switched to add-instance (4) before the ASM checks run, so
            // those checks see the add-instance context.
            setContextOperation(4);
            ASMUtils utils = ASMUtils.getASMUtils();

            // Check if the ASM instance is running on the target host.
            try {
                utils.validateASMInstance();
            } catch (InstanceAccessException e) {
                getMessageHandler().showMessage(e.getMessage());
                return false;
            }

            // For OPS ASM AddInstance mode, Validate below Disk space if it is changed.  
            if(!m_verifier.validateASMDiskSpace()) {
               return false; 
            }
        }
    }


    // If we are running in silent or progress-only mode for a RAC database
    // creation, place the password file next to the spfile.
    if (m_bOPS
        && (m_cmdArgs.isSilent() || m_cmdArgs.isProgressOnly())
        && this.isDBCreationMode())
    {
      String spFile = m_initParamAttributes.getSPFile();
      Trace.out("spfile " +spFile);

      String passwordFile = this.getCommonAttributes().getPasswordFile();
      Trace.out("current password File : " + passwordFile);

      try
      {
        String file = this.getCommonAttributes().replaceVariables(spFile);
        file    = CommonUtils.updatePathWithOSSeparator(file);

        Trace.out("spfile: = "+file);
        String pwdFilePath = new File(file).getParent();
        String pwdfile = "orapw" +
            this.getCommonAttributes().getSID();

        pwdfile = pwdFilePath + File.separator + pwdfile;
        Trace.out("new pwdfile: = "+pwdfile);

	// Substitution errors on the password path are only traced; the unresolved path is then still
	// assigned below.
	try{
          pwdfile = this.getCommonAttributes().replaceVariables(pwdfile);
	  pwdfile = CommonUtils.updatePathWithOSSeparator(pwdfile);
	}catch (VariableNotFoundException e){
		Trace.out(e.getMessage());
	}catch (VariableFormatException e){
		Trace.out(e.getMessage());
	}

	// A password file already on an ExaScale path keeps its setting and is not moved next to the
	// spfile.
	if(!StringUtil.isExaScalePath(passwordFile))
  		this.getCommonAttributes().setPasswordFile(pwdfile.trim());
      }
      catch (VariableNotFoundException e)
      { Trace.out(e.getMessage()); }
      catch (VariableFormatException e)
      { Trace.out(e.getMessage()); }
    }

    // Setup has to succeed before any mode is chosen. A failure sets exit status 1 so the caller
    // can report it.
    if (!setUpForOperation())
    {
      Trace.out("setupForOperation returned: false");
      setExitStatus(1);
      return false;
    }
    Trace.out("setupForOperation returned: true");

    // Pass the registered ACFS locations in case any files are going to ACFS
    if (isDBCreationMode() || isModeSet(SCRIPT_GEN_MODE))
    {
      try
      { setSpecifiedACFSLocations(getVerifier().getRegistedACFSLocations()); }
      catch (VariableFormatException ex)
      { Trace.out(ex.getMessage()); }
        catch (VariableNotFoundException ex) { Trace.out(ex.getMessage()); }

    }

    if (isModeSet(CLONE_TEMPLATE_GEN_MODE))
    {
      m_currentMode = CLONE_TEMPLATE_GEN_MODE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(CREATE_DUPLICATE_DATABASE))
    {
      m_currentMode = CREATE_DUPLICATE_DATABASE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }
    if (isModeSet(RENAME_DATABASE))
    {
      m_currentMode = RENAME_DATABASE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { Trace.out("Exception while creating sql interface"+e.getMessage());
        return false;
      }
    }
    if(isModeSet(SNAPSHOT_DATABASE))
    {
    	m_currentMode = SNAPSHOT_DATABASE;
    	try{
    		m_sqlInterface = createStepSQLInterface();
    		return true;
    	} catch (IOException e)
    	{
    		Trace.out("Exception while creating sql interface" + e.getMessage());
    		return false;
    	}
    }
    if (isModeSet(FROM_DB_TEMPLATE_GEN_MODE))
    {
      m_currentMode = FROM_DB_TEMPLATE_GEN_MODE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(FROM_TEMPLATE_GEN_MODE))
    {
      m_currentMode = FROM_TEMPLATE_GEN_MODE;
      return true;
    }

    if (isModeSet(TEMPLATE_GEN_MODE))
    {
      m_currentMode = TEMPLATE_GEN_MODE;
      // The context operation is read and then written back unchanged, then set to 0. Only the
      // final value 0 remains in effect.
      int curCtxOp = getContextOperation();
      setContextOperation(curCtxOp);
      setContextOperation(0);
      return true;
    }

    // From here on, each mode sets its own context operation before creating the SQL interface, so
    // that the interface is built for that operation.
    if (isModeSet(UNPLUG_DATABASE))
    {
      setContextOperation(9);
      m_currentMode = UNPLUG_DATABASE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(DELETE_PLUGGABLE_DATABASE))
    {
      setContextOperation(7);
      m_currentMode = DELETE_PLUGGABLE_DATABASE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(PLUG_DATABASE))
    {
      setContextOperation(6);
      m_currentMode = PLUG_DATABASE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(PDB_MGMT_MODE))
    {
      setContextOperation(8);
      m_currentMode = PDB_MGMT_MODE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    // Modes 32 and 64 return true without creating a SQL interface, so m_sqlInterface keeps
    // whatever value it had before.
    if (isModeSet(TEMPLATE_DELETE_MODE))
    {
      m_currentMode = TEMPLATE_DELETE_MODE;
      return true;
    }

    if (isModeSet(CLONE_DB_CREATION_MODE))
    {
       setContextOperation(0);
      m_currentMode = CLONE_DB_CREATION_MODE;
      try {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch(IOException e) {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    if (isModeSet(CREATION_MODE))
    {
      setContextOperation(0);
      m_currentMode = CREATION_MODE;
      try {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch(IOException e) {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    if (isModeSet(DELETE_DATABASE_MODE))
    {
      setContextOperation(1);
      m_currentMode = DELETE_DATABASE_MODE;
      Trace.out("executeStep mode="+m_currentMode);
      try
      {
        m_sqlInterface = createStepSQLInterface();
        Trace.out("m_sqlInterface ="+m_sqlInterface);
        return true;
      } catch (IOException e)
      { Trace.out("Received IOException="+e.getMessage());
      Trace.out(e);
        return false;
      }
    }

    if (isModeSet(CONFIG_DATABASE_MODE))
    {
      setContextOperation(2);
      m_currentMode = CONFIG_DATABASE_MODE;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { return false;
      }
    }



    // Reached only if no earlier mode matched. With OPS ASM storage, the add-instance checks above
    // have already run for this mode.
    if (isModeSet(ADD_INSTANCE_MODE))
    {
      setContextOperation(4);
      m_currentMode = ADD_INSTANCE_MODE;
      try
      {
        Trace.out("Operation name is "
            + rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE"));
        Trace.out("Operation name set correctly");
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        Trace.out("New Instance SID:" + instanceName + " OH="
          + m_commonAttr.getOracleHome());

        m_sqlInterface = createStepSQLInterface();
      } catch (IOException e)
      {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
      Trace.out("Before calling runMode");
      return true;
    }

    if (isModeSet(DELETE_INSTANCE_MODE))
    {
        
      setContextOperation(5);
      m_currentMode = DELETE_INSTANCE_MODE;
      // The instance name is looked up but not used further in this branch.
      String instanceName = new String();
      try
      {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        instanceName = opsAttr.getModifiedInstanceName();

        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { return false;
      }
    }

    // Mode 32768 is honoured only for OPS. If nothing matches, the method still returns true with
    // no mode selected.
    if (m_bOPS)  //OPS
    {
      if (isModeSet(SERVICES_CONFIG_MODE))
      {
        setContextOperation(2);
        m_currentMode = SERVICES_CONFIG_MODE;
        return true;
      }
    }
    //end OPS

    return true;
  }

  //-------------------------------------------------------------
  // METHOD: addPasswordPromptForScriptGen
  // The sql script resulting from the bubbling up of a CreateStep
  // or DeleteStep must be modified to allow for password prompts if
  // login information is sensitive.
  //-------------------------------------------------------------
    @SuppressWarnings("unchecked")
  public boolean addPasswordPromptForScriptGen()
  {
    // Puts the context into script-generation operation and mode 2 before the SQL interface is
    // built, so the master script it produces belongs to this generation pass.
    setContextOperation(3);
    m_currentMode = SCRIPT_GEN_MODE;
    try
    { m_sqlInterface = createStepSQLInterface();
    } catch (IOException e)
    { getMessageHandler().showMessage(e.getMessage());
      return false;
    }
    ArrayList<PluggableDatabaseBean> pdbBeanList = 
       getDBStorageAtributes().getPdbBeanList();
    
    // Every real password is saved before it is swapped for a SQL*Plus substitution variable, so
    // setPasswordBack can restore it once the step has bubbled up. A null backup means that
    // credential was never set, so it gets no prompt and is not restored.
    bkpsysPwd = m_commonAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME);
    bkpsystemPwd = m_commonAttr.getPassword("SYSTEM");
    bkpsysmanPwd = m_commonAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME);
    bkpdbsnmpPwd = m_commonAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME);
    bkpdvOwnerPassword = m_commonAttr.getDVOwnerPassword();
    bkpdvAccountManagerPassword = m_commonAttr.getDVAcctMgrPassword();
    bkppdbAdminPwd = m_commonAttr.getPassword("PDBADMIN");
    bkpTdeWalletPassword = instance.getTdeWalletPassword();
    bkpsrcTdeWalletPassword =instance.getSourceTdeWalletPassword();
    bkphostPwd = m_commonAttr.getBackupPassword();
    // Cleared on every call so an ASM password saved by an earlier run is not restored when this
    // run does not use ASM storage in EM central mode.
    bkpasmPwd = null;
    if(m_commonAttr.isEMCentralMode() && getStorageType() == 1)
      bkpasmPwd=m_commonAttr.getASMSNMPPassword();

    Vector prompts = new Vector(10);
    // Turning verify off keeps SQL*Plus from echoing the substituted text, and with it the entered
    // passwords, when the "&&" variables are expanded.
    prompts.addElement("set verify off");
    if (bkpsysPwd != null)
    {
      prompts.addElement("ACCEPT sysPassword CHAR PROMPT 'Enter new password for SYS: ' HIDE");
      // The "&&" form tells SQL*Plus to reuse the value accepted once above for every later
      // reference in the generated script, so each password is asked for only once.
      m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
                               "&&sysPassword");
    }
    if (bkpsystemPwd != null)
    {
      prompts.addElement("ACCEPT systemPassword CHAR PROMPT 'Enter new password for SYSTEM: ' HIDE");
      m_commonAttr.setPassword("SYSTEM",
                               "&&systemPassword");
    }
    if (bkpsysmanPwd != null)
    {
      prompts.addElement("ACCEPT sysmanPassword CHAR PROMPT 'Enter new password for SYSMAN: ' HIDE");
      m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
                               "&&sysmanPassword");
    }
    if (bkpdbsnmpPwd != null)
    {
      prompts.addElement("ACCEPT dbsnmpPassword CHAR PROMPT 'Enter new password for DBSNMP: ' HIDE");
      m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
                               "&&dbsnmpPassword");
    }
    // The PDBADMIN prompt is added only when consolidation is on and at least one PDB exists. With
    // no PDBs there is nothing to write the placeholder into.
    if (bkppdbAdminPwd != null && getCommonAttributes().isEnableDBConsolidation() && getDBStorageAtributes().getPdbCount()>0)
    {
      prompts.addElement("ACCEPT pdbAdminPassword CHAR PROMPT 'Enter new password for PDBADMIN: ' HIDE");
      // Each PDB gets the placeholder "&&pdbadminPassword", while the ACCEPT above defines
      // pdbAdminPassword. Both the prompt text and this placeholder have to change together if
      // either variable name is changed.
      for(PluggableDatabaseBean pdbBean:pdbBeanList)        
          pdbBean.setAdminUserPassword("&&pdbadminPassword");
    }
    if( bkpTdeWalletPassword != null )
    {
     Trace.out("prompt for tdewallet password");
     prompts.addElement("ACCEPT tdeWalletPassword CHAR PROMPT 'Enter password for the TDE wallet: ' HIDE");
   instance.setTdeWalletPassword("&&tdeWalletPassword");
    }
    if( bkpsrcTdeWalletPassword != null)
    {
     Trace.out("prompt for srctdewallet password");
     prompts.addElement("ACCEPT srctdeWalletPassword CHAR PROMPT 'Enter TDE wallet password for sourceDB: ' HIDE");
   // The placeholder for the source wallet is written with setTdeWalletPassword, the same setter
   // used for the target wallet, so it replaces the target wallet value set just above.
   instance.setTdeWalletPassword("&&srctdeWalletPassword");
    }
    if (bkphostPwd != null)
    {
      //prompt text: "Enter Password for host user "<user>":"
      prompts.addElement("ACCEPT hostPassword CHAR PROMPT 'Enter password for host user "
                         + m_commonAttr.getBackupUserName() +
                         ": ' HIDE");
      m_commonAttr.setBackupPassword("&&hostPassword");
    }
    if (bkpasmPwd != null)
    {
      //prompt text: "Enter ASM SYS user password:"
      prompts.addElement(
          "ACCEPT asmSysPassword CHAR PROMPT 'Enter ASM SYS user password: ' HIDE");
      m_commonAttr.setASMSNMPPassword("&&asmSysPassword");
    }
    if (bkpdvOwnerPassword != null)
    {
      //prompt text: "Enter <DV Owner> user password:
      prompts.addElement(
          "ACCEPT dvOwnerPassword CHAR PROMPT 'Enter " + m_commonAttr.getDVOwnerName() +
          " user password: ' HIDE");
      m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), "&&dvOwnerPassword");
    }
    if (bkpdvAccountManagerPassword != null)
    {
      prompts.addElement(
          "ACCEPT dvAccountManagerPassword CHAR PROMPT 'Enter " + m_commonAttr.getDVAcctMgrName() +
          " user password: ' HIDE");
      m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), "&&dvAccountManagerPassword");
    }
    

    // Prompts keep their insertion order, so "set verify off" always comes first in the file,
    // ahead of every ACCEPT.
    String[] promptArray = new String[prompts.size()];
    prompts.copyInto(promptArray);

    String sqlScript = ( (SQLScript) m_sqlInterface).getMasterSQLScript();
    try
    {
      // The prompt lines are written into the master SQL script. The cast assumes that
      // createStepSQLInterface returned a SQLScript for mode 2.
      OsUtilsBase.getOsUtils().writeCommandIntoFile(sqlScript, promptArray);
    } catch (IOException e)
    {
      getMessageHandler().showMessage(e.getMessage());
      return false;
    }

    return true;

  }

  public boolean showWarningForDBOperations() {

    // Database deletion goes ahead only if the user picks the option whose result code is 4. Any
    // other answer cancels it.
    if (isModeSet(DELETE_DATABASE_MODE) ) {
        String message=null;
        if (m_bOPS){
            message = m_msgBundle.getString("DELETE_DATABASE_WARNING_OPS");
        }
        else {
            message= m_msgBundle.getString("DELETE_DATABASE_WARNING");
        }
        int result = getMessageHandler().showMessage(
                message,
                0,
                3,
                4);
        Trace.out("After calling the getMessageHandler().showMessage");
        if (result != 4)
            return false;
    } else if (isModeSet(DELETE_INSTANCE_MODE)) {

        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        Vector svcWarning = new Vector();
        String removedSvc = new String();
        String relocatedSvc = new String();
        String modifiedSvc = new String();
        StringBuffer svcWarningStr = new StringBuffer();

        // Create an object of HADatabaseUtils from the DBUniqueName and get
        // the services to be removed, modificed due to delete instance
        try {
            // Lookup failures are only traced; the service strings then stay empty and no service
            // detail is added to the warning.
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            svcWarning = hadbUtils.deleteInstanceWarning(instanceName);

            // Expects a vector of at least three strings: removed, relocated and modified
            // services, in that order.
            removedSvc = (String)svcWarning.get(0);
            relocatedSvc = (String)svcWarning.get(1);
            modifiedSvc = (String)svcWarning.get(2);

        } catch (SoftwareModuleException sme) {
            Trace.out(sme);
        } catch (NotExistsException nee) {
            Trace.out(nee);
        }

        // If there is atleast one service which will be affected due to delete instance
        // compose the warning message
        if ((removedSvc != null && removedSvc.length() > 0) ||
            (relocatedSvc != null && relocatedSvc.length() > 0) ||
            (modifiedSvc != null && modifiedSvc.length() > 0)) {
            svcWarningStr.append("\n\n" +
                                 m_msgBundle.getString("DELETE_INSTANCE_SERVICE_WARNING"));
        }

        if (removedSvc != null && removedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = removedSvc;
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_REMOVE_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        if (relocatedSvc != null && relocatedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = relocatedSvc.toString();
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_RELOCATE_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        if (modifiedSvc != null && modifiedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = modifiedSvc.toString();
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_MODIFY_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        // Show message based on the selected option in the confirm dialog
        int retSelected =
        getMessageHandler().showMessage(m_msgBundle.getString("DELETE_INSTANCE_WARNING") +
                                        svcWarningStr + "\n\n" +
                                        m_msgBundle.getString("DELETE_INSTANCE_WARNING_END"),
                                        1,
                                        0,
                                        0);
        // A result of 1 from the confirm dialog cancels the instance deletion. Every other result
        // goes ahead.
        if (retSelected == 1) {
            return false;
        }
    }
    return true;
  }

  //-------------------------------------------------------------
  // METHOD: setPasswordBack
  // As an attempt to preserve passwords from some previous state,
  // the password is reset here upon a step's bubbling up.
  //-------------------------------------------------------------
  public void setPasswordBack()
  {
    // Only credentials that had a non-null backup are put back; any value changed to a placeholder
    // elsewhere is left as it is. The TDE wallet passwords are not restored here.
    ArrayList<PluggableDatabaseBean> pdbBeanList = 
       getDBStorageAtributes().getPdbBeanList();

    if (bkpsysPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME, bkpsysPwd);
    }
    if (bkpsystemPwd != null)
    {
      m_commonAttr.setPassword("SYSTEM", bkpsystemPwd);
    }
    if (bkpsysmanPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME, bkpsysmanPwd);
    }
    if (bkpdbsnmpPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME, bkpdbsnmpPwd);
    }
    
    if(bkppdbAdminPwd != null){
        for(PluggableDatabaseBean pdbBean:pdbBeanList)
            pdbBean.setAdminUserPassword(bkppdbAdminPwd);
    }
    if(bkphostPwd != null){
      m_commonAttr.setBackupPassword(bkphostPwd);
    }
    if(bkpasmPwd != null){
      m_commonAttr.setASMSNMPPassword(bkpasmPwd);
    }

    if (bkpdvOwnerPassword != null)
    {
      m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), bkpdvOwnerPassword);
    }
    if (bkpdvAccountManagerPassword != null)
    {
      m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), bkpdvAccountManagerPassword);
    }
  }

  //-------------------------------------------------------------
  // METHOD: getStepManager
  // accessor method to return the private StepManager
  //-------------------------------------------------------------
  public StepManager getStepManager()
  { return m_stepManager;
  }

  //-------------------------------------------------------------
  // METHOD: getVerifier
  // accessor method to return the private Verifier
  //-------------------------------------------------------------
  public Verifier getVerifier()
  { return m_verifier;
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateManager
  // accessor method to return the private TemplateManager
  //-------------------------------------------------------------
  public TemplateManager getTemplateManager()
  { return m_templateManager;
  }
  //-------------------------------------------------------------
  // METHOD: getCommandLineArguments
  // accessor method to return the private CommandLineArguments
  //-------------------------------------------------------------
  public CommandLineArguments getCommandLineArguments()
  { return m_cmdArgs;
  }

  //-------------------------------------------------------------
  // METHOD: getCloneAttributes
  // accessor method to return the private CloneAttributes object
  //-------------------------------------------------------------
  public CloneAttributes getCloneAttributes()
  { return m_cloneAttr;
  }

  //-------------------------------------------------------------
  // METHOD: getDBOptionAttributes
  // accessor method to return the private DBOptionAttributes object
  //-------------------------------------------------------------
  public DBOptionAttributes getDBOptionAttributes()
  { return m_dbOptionAttr;
  }



  //-------------------------------------------------------------
  // METHOD: getStepSQLInterface
  // accessor method to return the current step sql interface
  //-------------------------------------------------------------
  @Override
  public StepSQLInterface getStepSQLInterface()
  { return m_sqlInterface;
  }

  //-------------------------------------------------------------
  // METHOD: resetStepSQLInterface
  // re-initialize the sql interface (e.g. to prepare for another step)
  //-------------------------------------------------------------
  public void resetStepSQLInterface() throws IOException
  {
    // Closing errors from the previous interface are ignored, so a failed close never blocks
    // building the new one.
    if (null != m_sqlInterface)
    {
      try
      { m_sqlInterface.done();
      }
      catch (IOException e)
      { }
    }

    m_sqlInterface = createStepSQLInterface();
  }

  //-------------------------------------------------------------
  // METHOD: setSQLInterface
  // set step sql interface
  //-------------------------------------------------------------
  public void setSQLInterface(StepSQLInterface sqlInterface)
  { m_sqlInterface = sqlInterface;
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateName
  // accessor method to return the template name
  //-------------------------------------------------------------
  public String getTemplateName()
  {
    return this.m_templateName;
  }
  
 //-------------------------------------------------------------
  // METHOD: setTemplateName
  // set the template name
  //-------------------------------------------------------------
  public void setTemplateName(String name)
  {
    m_templateName = name;
  }
  
  //-------------------------------------------------------------
  // METHOD: getCurrentVersion
  // accessor method to return the CurrentVersion
  //-------------------------------------------------------------
  public String getCurrentVersion()
  {
    return currentVersion;
  }
  
  //-------------------------------------------------------------
  // METHOD: getTemplateDirectory
  // accessor method to return the directory where templates
  // are located.
  //-------------------------------------------------------------
  public String getTemplateDirectory()
  {
    return this.m_templateDir;
  }
  
  //-------------------------------------------------------------
  // METHOD: setTemplateDirectory
  // set the directory where templates are located
  //-------------------------------------------------------------
  public void setTemplateDirectory(String templateDir)
  {
    this.m_templateDir = templateDir;
  }
  
  //-------------------------------------------------------------
  // METHOD: getTemplateFileName
  // accessor method to return the private Template file
  //-------------------------------------------------------------
  public String getTemplateFileName()
  {
	  boolean isCloneFromTemplate = false;
	  // 164 is the sum of mode bits 4, 32 and 128 (4+32+128). Any of those modes asks the current
	  // template whether it is a clone. Clone mode 8 always picks the clone template file.
	  if(isModeSet(164)){
		  isCloneFromTemplate = getTemplateManager().getCurrentTemplate().isClone();
	  }
    Template template = new Template (this.m_templateName,
        this.isModeSet(CLONE_TEMPLATE_GEN_MODE) || isCloneFromTemplate);
    return template.getFileName();
  }
  
  //-------------------------------------------------------------
  // METHOD: getFullTemplateFileName
  // accessor method to return the full path for the template file
  //-------------------------------------------------------------
  public String getFullTemplateFileName()
  {
    // The file name is appended directly to the default location, so the location must already end
    // with a separator.
    return m_templateManager.getDefaultTemplateLocation() + getTemplateFileName();
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateDesc
  // accessor method to return the private Template description
  //-------------------------------------------------------------
  public String getTemplateDesc()
  { return m_templateDesc;
  }
    
    
    
    // Get the location where the scripts are generated.
    public String getScriptsDestination()
    {
	if ( m_scriptsDest == null )
	{
	    m_scriptsDest = m_commonAttr.getAdminFolder() + CommonAttributes.FILE_SEPARATOR + "scripts";
	}
	
	return m_scriptsDest;
    }

    
    //return the location of the scripts passed as input files.
    public String getScriptsLocation()
    {
	return m_scriptsLocation;
    }
    

    public boolean noEntryinOratab() {
        Trace.out("Check made for oratab arg passed............");
        return m_noOratabEntry;
    }    
    
    public void setNoOratabEntry(boolean b)
    {
        m_noOratabEntry = b;
    }

    public String getScriptName()
    {
	String sid = m_commonAttr.getSID();
	if (isOPS())
	{
	    // In modes 4096 and 2048 the script is named after the modified instance. Otherwise it is
	    // named after the first cluster instance, falling back to the SID when the list is null or
	    // empty.
	    if ((m_currentMode == 4096) || (m_currentMode == 2048))
	    {
	       sid = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
	    }
	    else
	    {
		String[] instances = m_commonAttr.getOPSAttributes().getInstanceNames();

		if (instances != null && instances.length>0)
		{
		    sid = instances[0];
		}
	    }
	}
	return getScriptName(sid);
    }
 
    public String getScriptName(String sid) {
      String scriptExt;
      if(OsUtilsBase.isUnix()) {
        scriptExt = ".sh";
      } else {
        scriptExt = ".bat";
      }
      return getScriptsDestination() + CommonAttributes.FILE_SEPARATOR + sid + scriptExt;
    }    

    public void setScriptsDestination(String dest)
    {
	m_scriptsDest = dest;
    }
    
    public void setScriptsLocation(String dest)
    {
	m_scriptsLocation = dest;
    }
    

    /** 
      * Set template description.
     */
    public void setTemplateDesc(String desc)
    {
       m_templateDesc = desc;
    }
    
	public void setModes(int mode)
	{
		m_modes = mode;
	}
    public int      getCurrentMode    ()
       {
        return m_currentMode;
       }
      
       public void     setCurrentMode    (int NewMode)
       {
        m_currentMode = NewMode;
       }    
    public void setDBCreationMode(boolean state)
    {
       // Clone templates record creation under bit 128 and others under bit 1; isDBCreationMode
       // accepts either bit.
       if (getTemplateManager().getCurrentTemplate().isClone())
          setMode(CLONE_DB_CREATION_MODE, state);
       else
          setMode(CREATION_MODE, state);
    }
    
    public boolean isDBCreationMode()
    {
	return isModeSet(CREATION_MODE) || isModeSet(CLONE_DB_CREATION_MODE);
    }

   
    public boolean isDBScriptGenMode()
    {
	return isModeSet(SCRIPT_GEN_MODE);
    }
   
	public void setMode(int mode, boolean status)
	{
	if(status)
	{
            m_modes |= mode;
	}
	else
	{
            // The bits are only cleared when they are all present, because XOR on a partly set
            // mask would turn the missing bits on. For example, with m_modes 0b0101 and mode
            // 0b0011 nothing is cleared.
            if (isModeSet(mode))
             m_modes ^= mode;
	}       
	}

	public boolean isModeSet(int mode)
	{
       // The test is true when any bit of the mask is set, not all of them. It relies on the mask
       // staying below the sign bit, since a result with bit 31 set is negative and fails "> 0".
       return (m_modes & mode)>0;
	}
    
    public void setLoggingFolder(String folder)
    {
	m_loggingFolder = folder;
    }


    @Override
    public String getLoggingFolder()
    {
       if( ( m_loggingFolder != null ))
       { 
	    return m_loggingFolder;
	} 
	else
	{
	    return getDefaultLoggingFolder();
	}
    }
    
    public String getSqlPatchLogFolder()
    {
       String sqlPatchLogBaseFolder = null;
       String oracleHome = m_commonAttr.getOracleHome();
       OracleHome ohome = new OracleHome(oracleHome);
       
       // From version 23 on, the base comes from the home location instead of the Oracle base
       // lookup, so sqlpatch logs may sit apart from the dbca logs.
       if(ohome.isVersion23OrHigher())
       {
    	   sqlPatchLogBaseFolder = InstallUtils.getOraBaseHomeLocation(oracleHome);
       }
       else
       {
    	   OsUtils osUtils = OsUtilsBase.getOsUtils();
           sqlPatchLogBaseFolder = osUtils.getOracleBase(oracleHome,true);
       }
       
	   return sqlPatchLogBaseFolder + CommonAttributes.FILE_SEPARATOR + 
	   			"cfgtoollogs" + CommonAttributes.FILE_SEPARATOR + "sqlpatch";
    }

    
    private String getDefaultLoggingFolder()
    {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        String oracleBase = osUtils.getOracleBase(m_commonAttr.getOracleHome(),true);
        return oracleBase + CommonAttributes.FILE_SEPARATOR + 
		   "cfgtoollogs" + CommonAttributes.FILE_SEPARATOR + "dbca";
    }
    
    private String getDBSpecificLoggingFolder()
    {
	// An explicit logging folder is used as it is, without the per-database subfolder that the
	// default gets.
	if(m_loggingFolder != null)
	{
	    return m_loggingFolder;
	}
	    
	return getDefaultLoggingFolder() + CommonAttributes.FILE_SEPARATOR + m_commonAttr.getDBUniqueName();
    }

    
    public String getWorkingDirectory()
    {
	    return m_workingDirectory;
    }
    
    public void setWorkingDirectory(String workingDirectory)
    {
    	m_workingDirectory = workingDirectory;
    }

    public void setCredUser(String user)
    {
        this.m_user = user;
    }
      
    public void setCredPw(String password)
    {
       this.m_password = password;
    }

    public void setCredService(String service)
    {
       this.m_service = service;
    }    
    
    public String getCredUser()
    {
	   // The credential getters return an empty string rather than null so that callers can pass
	   // them straight to connect. The setters still store null.
	   if(this.m_user == null)
	   { return "";}
	   else
	   { return this.m_user; }
    }
   
    public String getCredPw()
    {
	   if(this.m_password == null)
	   { return "";}
	   else
	    {return this.m_password; }
    }
    
    public String getCredService()
    {
	   if(this.m_service == null)
	   { return "";}
	   else
	   { return this.m_service;}
    }
    
    /**
     * This method connects as SYSDBA to an existing database, starts it if needed, and loads its
     * parameters, character sets, directory registration, options, storage type and security state
     * into the attribute objects. It returns true only on full success. The engine is always
     * released in the finally block.
     */
    public boolean detectOption() throws IOException,SQLFatalErrorException, InterruptedException, StepExecutionException
    {
       boolean rc = false;
       String sid = m_commonAttr.getSID();
       Trace.out("detectOption: sid=" + sid);
       OsUtils osUtil =OsUtilsBase.getOsUtils();
       if( !osUtil.isSidServiceStarted(sid))
       {
         osUtil.startSidService(sid);
       }    

       SQLEngine engine = null;
       try
       {
	  boolean remoteconnect = false;
	  
          String sidOrConnectString = null;
          
          if ( m_bOPS )
	  {
             sidOrConnectString = m_commonAttr.getOPSAttributes().getLocalInstanceName();
	     Trace.out("sidOrConnectString " + sidOrConnectString);
	     // In a cluster without a local instance name, the method falls back to the default
	     // listener connect string and marks the connection as remote. If that also fails, the SID
	     // is used below.
	     if (sidOrConnectString == null)
	     {
	        try
		{
		   HADatabaseUtils dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
		   sidOrConnectString = dbUtils.getDefaultListenerConnectString();
		   if (sidOrConnectString != null)
		   {
			  remoteconnect = true;
		    }
		}
		catch (SoftwareModuleException e)
		{
		   Trace.out(e.getMessage());
		}
	     }
	  }
	  else
	  {
		  sidOrConnectString =  m_commonAttr.getSID();
	  }
	  
	  if (sidOrConnectString == null)
	    {
		  Trace.out("using SID");
	      sidOrConnectString =  m_commonAttr.getSID();
	     }
      
          Trace.out("sidOrConnectString " + sidOrConnectString);
	       
          m_sqlInterface = createStepSQLInterface(sidOrConnectString, false, remoteconnect);
          engine = (SQLEngine)getStepSQLInterface();  
          // Clearing the handler lets SQL errors surface as SQLFatalErrorException, which the
          // probes below catch.
          engine.setSQLErrorHandler(null);

          engine.connect(this.getCredUser(), this.getCredPw(),"SYSDBA");
          boolean bDBRunning = false;
          try
          {
            String DB_RUNNING = "DB_RUNNING";
            engine.setEchoOn();
            engine.spoolOff();
            // A failed or empty probe is treated as the database being down, so a startup is
            // attempted next. A startup failure aborts with StepExecutionException.
            String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
            if ((value.length > 0) && value[0].equals(DB_RUNNING))
            {
              bDBRunning = true;
            }
          }
          catch (SQLFatalErrorException e)
          {
            // ignore - possibly just no db running.
          }
          if (!bDBRunning)
          {
            try
            {
              engine.startup();
            }
            catch (SQLFatalErrorException e)
            {
              Trace.out(e);
              String msg = MessageFormat.format(m_msgBundle.getString("DB_STARTUP_FAILURE"), sid);
              throw new StepExecutionException(msg); 
            }
            catch (InterruptedException e)
            {
              Trace.out(e);
              String msg = MessageFormat.format(m_msgBundle.getString("DB_STARTUP_FAILURE"), sid);
              throw new StepExecutionException(msg); 
            }
          }
         
	m_initParamAttributes.loadDBParams(engine, m_bOPS);
        
    /*
    * Load the DB_FILES parameter as well in this mode
    */
    if(isModeSet(PLUG_DATABASE)) {
	m_initParamAttributes.loadDBParam(engine, "DB_FILES");     
    	Trace.out("Loaded DB_FILES");
    	Trace.out(" DB_FILES " + m_initParamAttributes.getDBParameter("DB_FILES").getStringValue());
    }

	  m_initParamAttributes.loadDBParam(engine, "db_name");
      m_initParamAttributes.loadDBParam(engine, "db_unique_name");
      m_initParamAttributes.loadDBParam(engine, "db_domain");
      m_commonAttr.setVariable("DB_NAME",m_initParamAttributes.getDBName());
      m_commonAttr.setVariable("DB_UNIQUE_NAME",m_initParamAttributes.getDBUniqueName());

      engine.setEchoOn();
      // The directory must exist before spooling. A path that exists but is not a directory also
      // ends in IOException.
      File dir = new File(getDBSpecificLoggingFolder());
      if( !dir.isDirectory() && !dir.mkdirs())
      {
          String[] values = new String[1];
          values[0] = dir.getPath();
          throw new IOException(MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"),(Object[])values)); 
      }   

      engine.setSpool(dir + File.separator + "DetectOption.log");

/*
Detecting default NLS from props$ while loading existing db
*/
      String sqlQuery = "SELECT name || '|' ||  nvl(value$,'DBCA_NULL') from props$";      
      String[] charResult = engine.executeQuery(sqlQuery);
	
      if (charResult != null && charResult.length > 0)
      {
        for(int i= 0; i < charResult.length; i++)
        {
        	StringTokenizer tok = new StringTokenizer(charResult[i], "|");
            String paramName = null;
            String paramValue = null;
            while(tok.hasMoreTokens())
            {
            	// Each props$ row is expected as exactly "name|value"; a row with an odd token
            	// count makes this nextToken throw NoSuchElementException. Only the last pair of a
            	// row is kept.
            	paramName =  tok.nextToken().trim();
                paramValue =  tok.nextToken().trim();
                if("DBCA_NULL".equals(paramValue))
                	paramValue = "";
            }
            Trace.out("paramName: " +paramName+ " ; paramValue: "+paramValue);
            if("NLS_CHARACTERSET".equalsIgnoreCase(paramName))
          {
            if(paramValue != null && paramValue.length() > 0)
            {
              m_initParamAttributes.setCharacterSet(paramValue);
	       	}
          }
      else if("NLS_NCHAR_CHARACTERSET".equalsIgnoreCase(paramName))
		  {
            if(paramValue != null && paramValue.length() > 0)
			{
              m_initParamAttributes.setNationalCharacterSet(paramValue);
            }
         }
        } 	
      }  	     	

      if(isDirServiceInstalled())
      {
	        String databaseCN = this.getDatabaseCNFromCLIOrWallet();
	        Trace.out("DatabaseCN from Wallet "+databaseCN);
		    // When no CN is given on the command line or in the wallet, it is derived. In mode
		    // 262144 it becomes "<pdb>_<db_unique_name>"; for example, PDB1 and orcl give
		    // "PDB1_orcl". In other modes it is db_unique_name alone.
		    if(databaseCN == null || databaseCN.trim().length()==0)
		    {
		        // create databaseCN from DB Name
		        if (this.isModeSet(PLUG_DATABASE))
		    	 {
		    	   	DatabaseStorageAttributes storageAttr = this.getDBStorageAtributes();
		    			
		        	// try getting the name from storage attributes
		        	String pdbName = null;
		        	PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
		        	pdbName = pdbAttr.m_pdbDBName;
		        	if (pdbName == null) // fall back to the command line argument
			     		pdbName = this.m_cmdArgs.m_pluggableDBName;
		    	    	
		    		databaseCN = pdbName + "_" + m_initParamAttributes.getDBUniqueName();
			     }	
		    	  else
			     {
			         databaseCN = m_initParamAttributes.getDBUniqueName();
			     }
		      }
		      if (this.isDBRegistered(databaseCN))
		      {
		   		   this.setDSRegistered(true);
		      }
		     else
		     {
		   		   this.setDSRegistered(false);
		      }
		    
	    	Trace.out("Database CN for registration "+databaseCN);
		    this.setDatabaseCN(databaseCN);
	    }
        else
        {
          boolean status = false;
          this.setDSRegistered(status);
        }  	
      this.setRegenerateSecretPassword(false);
	  // by default dbca will not allow olsoid to be configured
 	  this.setConfigureOLSOID(false);
      sqlQuery = "SELECT tablespace_name FROM cdb_tablespaces where contents !='TEMPORARY' and con_id <= 1 ORDER BY 1";
      Trace.out("sqlQuery "+sqlQuery);
      String[] result = engine.executeQuery(sqlQuery);
      if (result.length > 0)
      {
         m_dbOptionAttr.setTablespaceNames(result);
      }	
       
      DatabaseOption[] dbOptions = getStepManager().getAllOptions();

      for(int i=0; i< dbOptions.length; i++)
      {
        // The ";" is appended before the null check, so sqlQuery is never null here, even when the
        // option produces no query.
        sqlQuery = dbOptions[i].generateDetectOption() + ";";
	    	
        if(sqlQuery != null)
        {
          try
          {
            result = engine.executeQuery(sqlQuery);
            boolean selected = false;
            // A first column of "0" means the option is not present; any other value marks it
            // selected. A failing query below marks it unselected instead.
            if(result.length > 0 && !result[0].equals("0")){selected = true;}
            Trace.out("Option: "+dbOptions[i].getID()+" selected: "+selected);
            m_dbOptionAttr.setOptionSelected(selected, dbOptions[i].getID());
            m_dbOptionAttr.setCfgOptionSelected(selected, dbOptions[i].getID());
	   
            if(selected)
            {
              sqlQuery = dbOptions[i].getTablespaceNameSQLQuery();
	      	    	
              if(sqlQuery != null)
              {
                result = engine.executeQuery(sqlQuery);
            	   	  
                if(result != null && result.length > 0 )
                {
                  m_dbStorageAtributes.setOptionTablespace(dbOptions[i].getID(), result[0]);
                }
              }
				 
              sqlQuery = dbOptions[i].getOptionConfiguredQuery();
				 
              if(sqlQuery != null)
              {
                result = engine.executeQuery(sqlQuery);
                // This assumes that a non-null result has at least one row; an empty array would
                // throw ArrayIndexOutOfBoundsException here.
                if(result != null && !result[0].equals("0"))
	        	{
		           m_dbOptionAttr.setOptionConfigured(selected, dbOptions[i].getID());
			    }
                else if ( result!= null && result[0].equals("0"))
                {
                    m_dbOptionAttr.setOptionConfigured(false, dbOptions[i].getID());
                }
              }
	    			 
            }
          }
          catch (SQLFatalErrorException e)
          {
            m_dbOptionAttr.setOptionSelected(false, dbOptions[i].getID());
          }
        }    	
      }  
/* check if OLSOID is configured also in CDB.*/
      if(m_dbOptionAttr.isOptionConfigured(StepID.OMS))
      {
    	  try
    	  {
    		 String olsoidCehckquery = "SELECT STATUS FROM DBA_OLS_STATUS WHERE NAME='OLS_DIRECTORY_STATUS'";
    		 result = engine.executeQuery(olsoidCehckquery);
    		 if(result != null && result.length > 0)
    		 {
    			 m_commonAttr.setOLSOIDStatusInCDB(result[0].equalsIgnoreCase("TRUE"));
    		 }
    	  }
    	  catch(SQLFatalErrorException e)
    	  {
    		  Trace.out(e.getMessage());
    		  m_commonAttr.setOLSOIDStatusInCDB(false);
    	  }
      }
      if(isModeSet(CONFIG_DATABASE_MODE))
      {
    	  // Mode 256 refuses to continue when Database Vault is configured. The error is thrown as
    	  // SQLFatalErrorException, and the finally block still closes the engine.
    	  boolean dvConfigured = m_dbOptionAttr.isOptionConfigured(StepID.DV);
    	  Trace.out("DV configured "+dvConfigured);
    	  if(dvConfigured)
          {
        	 throw new SQLFatalErrorException(m_msgBundle.getString("DATAVAULT_ENABLED_CONFIG_ERROR"));
          } 
      }
  
	  if(isModeSet(CONFIG_DATABASE_MODE) || isModeSet(PLUG_DATABASE)) {
         result =  engine.executeQuery("select username  from dba_users where username not in ('SYS','DVSYS', 'DVF')");

	     if (result.length > 0 && !result[0].equals("0"))
	     {
	         m_commonAttr.setExistingDBUsers(result);;
	     }	
	  }	 
	     
      boolean isCDB = this.isCDB();
      
      m_commonAttr.setIsCDB(isCDB);
      
      // enable Database Consolidation by default when the database is a CDB
      m_commonAttr.setEnableDBConsolidation(isCDB);
      
      try{
    	  String sqlSysauxQuery = "select file_name from dba_data_files where tablespace_name='SYSAUX'";
    	  String sysAuxLocation = null;

    	  if (!m_initParamAttributes.isOMFMode())
    	  {
    		  result = engine.executeQuery(sqlSysauxQuery);
    	    
    		  if (result.length > 0)
    		  {
    			  sysAuxLocation = result[0];
    		  }
    	  }
    	  
    	  // A nonzero ASM client count means ASM storage (type 1); otherwise file system storage
    	  // (type 0). Any SQL failure in this block also falls back to type 0.
    	  result = engine.executeQuery("select count(*) from v$asm_client");
    	    
    	  if (result.length > 0 && !result[0].equals("0"))
    	  {
    	     setStorageType(1);
    	     String dgName = null;
    	     if (!m_initParamAttributes.isOMFMode())
    	     {
	    	       // Outside OMF, the disk group is taken from the SYSAUX file path up to the
	    	       // first separator. For example, "+DATA/orcl/sysaux01.dbf" gives "+DATA". Under
	    	       // OMF it is taken from db_create_file_dest.
	    	       if (sysAuxLocation != null)
    	     {
    	         if (sysAuxLocation.startsWith("+"))
	    	         {
	                 // DiskGroup Name is extracted, the file separator will be either '/' or '\'
	                 sysAuxLocation = CommonUtils.updatePathWithOSSeparator(sysAuxLocation);
    	                 if (sysAuxLocation.indexOf(File.separator) > 0)
	                 {
	                     dgName = sysAuxLocation.substring(0, sysAuxLocation.indexOf(File.separator));
    	         }
	    	         }
    	     }
	    	     } else
    	     {
	         dgName = m_initParamAttributes.getDBParameter("db_create_file_dest").getStringValue();
    	     }
    	     
    	     Trace.out("Setting CurrentDiskGroupName " + dgName);
    	     ASMUtils utils = ASMUtils.getASMUtils();
    	     utils.setCurrentDiskGroupName(dgName);
    	  }
    	  else // storage type is not ASM
    	  {
    	     setStorageType(0);
    	     if (!m_initParamAttributes.isOMFMode() && sysAuxLocation != null){
    	    	 File file = new File(sysAuxLocation);
    	    	 m_commonAttr.setSysAuxTablespaceLoc(file.getParent()); 
    	     }
    	  }
      }
	  catch (SQLFatalErrorException e)
	  {
	   setStorageType(0);
	  }
      
      try{
    	  Trace.out("Detecting current security settings state");
    	  int totalSecSetting =0 ; 
    	  int totalDefSecSetting = new Integer("47").intValue();
    	  result = engine.executeQuery("select count(*) from(select "+ 
				  "PRIVILEGE "+
				 "from dba_priv_audit_opts "+
				"where SUCCESS = 'BY ACCESS' "+
				"and FAILURE = 'BY ACCESS' "+
				"and user_name  IS NULL "+
				"UNION ALL "+
			"select "+
				"AUDIT_OPTION "+
			 "from dba_stmt_audit_opts "+
			"where SUCCESS = 'BY ACCESS' "+
			"and FAILURE = 'BY ACCESS' "+
			"and user_name  IS NULL)");
          if (result.length > 0 )
			{
				totalSecSetting = new Integer(result[0]);
			}	
     	  String[] result2 = engine.executeQuery("select count(*) from (" +
    			   "select  resource_name from dba_profiles "+
    			" where profile='DEFAULT' and resource_type='PASSWORD' " +
    			"and  "+
    			"resource_name = 'FAILED_LOGIN_ATTEMPTS' and LIMIT='10' " +
    			"UNION ALL "+
    			"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
    			" resource_type='PASSWORD' and  resource_name = 'PASSWORD_LIFE_TIME' "+
    			"and LIMIT='180' "+
   	    		"UNION ALL "+
   	     		"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
   	    		" resource_type='PASSWORD' and  resource_name = 'PASSWORD_GRACE_TIME' "+
   	    		"and LIMIT='7' "+
   	    		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
   	       		" resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_TIME' "+
   	       		"and LIMIT='UNLIMITED' "+
   	      		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' "+
   	       		"and resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_MAX' "+
   	      		"and LIMIT='UNLIMITED' "+
   	       		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' "+
   	       		"and resource_type='PASSWORD' and  resource_name = 'PASSWORD_LOCK_TIME' "+
   	      		"and LIMIT='1')");
       if (result.length > 0  && result2.length >0 )
	     {
	    	   // Old secure settings count as enabled only when at least 47 BY ACCESS audit
	    	   // options are present and all 6 default password profile limits match their listed
	    	   // values.
	    	   if(totalSecSetting >= totalDefSecSetting)
			   {
    			   if(result2[0].equals("6"))
	    		   {
			           m_commonAttr.setOldSecureSettingEnabled(true);
	    		   }
			   }
	      }
	  }
	  catch (SQLFatalErrorException e)
	  {
		  Trace.out("exception"+e);
	  }
      boolean bEMConfigured = false;
      fixUpListenerForDB();
        
      m_commonAttr.setOldEMConfigured(bEMConfigured);
      
	  Trace.out("Is EM configured = "+m_commonAttr.isOldEMConfigured() + "  isCentral: " + m_commonAttr.isEMCentralMode());
	        
	  String dbUniqueName = m_initParamAttributes.getDBUniqueName();
	
      ConfigContext config = getConfigContext();
      DatabaseInfo dbInfo = new DatabaseInfo( config.getOracleHome(), 0, null );
      dbInfo.setDbUniqueName(dbUniqueName);
		    
      // When no SID is set, db_unique_name is used as the SID for the source database info.
      if(sid != null) 
      {
         dbInfo.setDbSid(sid);
      }
      else
      {
   	     dbInfo.setDbSid(dbUniqueName);
      }

      // Credentials are added only when both user and password were set explicitly; the
      // empty-string defaults from the getters are not used here.
      if (m_user != null && m_password != null)
      {
	  Trace.out("Adding creds to config context: " + m_user );
      	  dbInfo.addCredentials(m_user, m_password, "SYSDBA");
      }

      config.setSourceDbInfo(dbInfo);
      config.setTargetHome(config.getOracleHome());
      
        if(isModeSet(DELETE_DATABASE_MODE))
        {
          getPDBList();
        }			
			
      rc = true; 

      }
      finally 
      {
	   if(engine != null)
	   {
	     try
	     {
		  engine.done();
	     }
	     catch(IOException e){}
	   }
       }

       return rc;
    }

  public void detectOptionForPDB(String pdbName)
  {
    SQLEngine engine;
    engine = null;
    try
    {
      boolean remoteconnect = false;
      /**
       * Retrieve the sid or connect string to connect with
       */

      String sidOrConnectString = null;
      
      if ( m_bOPS)
      {
        sidOrConnectString = m_commonAttr.getOPSAttributes().getLocalInstanceName();
        Trace.out("sidOrConnectString " + sidOrConnectString);
        
        // With no local instance name, the default listener connect string is tried; only a
        // non-null result switches to a remote connection.
        if (sidOrConnectString == null )
        {
          HADatabaseUtils dbUtils;
          try
          {
            dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            sidOrConnectString  = dbUtils.getDefaultListenerConnectString();
            if (sidOrConnectString != null)
              remoteconnect = true;
          } catch (SoftwareModuleException e)
          {
            Trace.out(e.getMessage());
          }
        }
      }
      else
      {
        sidOrConnectString = m_commonAttr.getSID();
      }
      
      // Covers both the RAC path ending with no connect string and a null SID; the SID may still
      // be null afterwards.
      if (sidOrConnectString == null)
      {
        Trace.out("using SID");
        sidOrConnectString = m_commonAttr.getSID();
      }
      Trace.out("sidOrConnectString " + sidOrConnectString);
      m_sqlInterface = createStepSQLInterface(sidOrConnectString, false, remoteconnect);
      
      engine = (SQLEngine) getStepSQLInterface();
      // Clearing the handler lets query failures come back as exceptions that the catches below
      // trace instead of acting on.
      engine.setSQLErrorHandler(null);
      engine.connect(getCredUser(), getCredPw(), "SYSDBA");
      String[] result = null;
      PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean(); 
      if (isModeSet(PDB_MGMT_MODE))
      {
        // The PDB name is upper-cased and double-quoted so it is used as one exact identifier;
        // embedded quotes are doubled.
        engine.executeQuery("alter session set container = "+quoteIdentifier(pdbName)); 
        Trace.out("get PDB " + pdbName + " users");
       
        result = engine.executeQuery("select username  from dba_users"+
                                   " where username not in ('SYS','DVSYS', 'DVF')");
     
        // A first row of "0" is treated as no users rather than as a user name.
        if (result.length > 0 && !result[0].equals("0")) // user exists
        {
          // record the existing users
          m_commonAttr.setExistingDBUsers(result);
        }
        /** Check if dv is configured in pdb
         */
        DatabaseOption dbOptions = getStepManager().getOption(StepID.DV);
        String sqlQuery = dbOptions.getOptionConfiguredQuery()+";";
        result = engine.executeQuery(sqlQuery);
        if (result.length > 0)
        {
          Trace.out("is DV configure in PDB " + pdbAttr.m_pdbDBName + " " +
                             !result[0].equals("0"));
          pdbAttr.setDVConfigured(!result[0].equals("0"));
        }
        
        /** Check if oms is configured in pdb
         */
        dbOptions = getStepManager().getOption(StepID.OMS);
        sqlQuery = dbOptions.getOptionConfiguredQuery()+";";
        result = engine.executeQuery(sqlQuery);
        if (result.length > 0)
        {
          Trace.out("is OLS configure in PDB " + pdbAttr.m_pdbDBName +  " " +
                             !result[0].equals("0"));
          pdbAttr.setOLSConfigured(!result[0].equals("0"));
        }
        /* change session to cdb$root */
        Trace.out("connect to cdbroot");
        // The session must return to the root container, because the block size and datafile
        // queries below read cdb_tablespaces and v$datafile across all PDBs.
        engine.executeQuery("alter session set container = cdb$root");
      }
      String blockSizeQuery = "select distinct a.block_size from cdb_tablespaces a, v$pdbs b"+
          " where upper(b.name)=upper('"+quoteLiteral(pdbName)+"') and a.con_id =b.con_id;";
      result = engine.executeQuery(blockSizeQuery);
      Trace.out("total rows "+result.length);
      // More than one distinct block size means the PDB's datafiles do not all share one block
      // size.
      if (result.length > 1)
      {
        Trace.out("PDB has datafiles with different Block size ");
        pdbAttr.setIsPDBDFWithDiffBS(true);
      }
      String dfQuery = "select a.name from v$datafile a, v$pdbs b"+
                       " where upper(b.name)=upper('"+quoteLiteral(pdbName)+"') and a.con_id =b.con_id;";
      result = engine.executeQuery(dfQuery);
      Trace.out("total datafile "+result.length);
      for (String datafile : result)
      {
        Trace.out("datafile "+datafile);
        // A datafile name beginning with "+" is an ASM path; one such file is enough to mark the
        // PDB as ASM.
        if (datafile.startsWith("+"))
        {
          pdbAttr.setIsASM(true);
          break;
        }
      }
    } catch (IOException e)
    {
      Trace.out(e.getMessage());
    } catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
    } catch (InterruptedException e)
    {
      Trace.out(e.getMessage());
    }
    // This runs even when the SQL part above failed, because every checked exception there is only
    // traced.
    String databaseCN = getDatabaseCNFromCLIOrWallet();
    Trace.out("DatabaseCN from Wallet "+databaseCN);
    if (databaseCN == null || databaseCN.trim().length() == 0)
    {
      if(pdbName == null)
        pdbName =  m_cmdArgs.m_pluggableDBName;
      
      // With no CN from the wallet, the CN is built as the lower-cased PDB name plus "_" plus the
      // unique name, e.g. SALES and orcl give sales_orcl. If both pdbName and the command-line
      // name are null this throws NullPointerException.
      databaseCN = pdbName.toLowerCase() + "_"+ 
        m_initParamAttributes.getDBUniqueName();
    }
    if(isDirServiceInstalled() && isDBRegistered(databaseCN))
      setDSRegistered(true);
    else
      setDSRegistered(false);
    
    Trace.out("Database CN for registration " + databaseCN);
    this.setDatabaseCN(databaseCN);
    if(isModeSet(PDB_MGMT_MODE))
    {
       /**
       * checks whether the em express configured in the selected PDBs
       */
        m_commonAttr.setDBExpressConfiguredForPDB(getVerifier().isEmExpressConfigured()); }
  }

  private static String quoteLiteral(String value)
  {
    // Doubles each single quote, e.g. o'brien becomes o''brien; null passes through as null.
    return value == null ? null : value.replace("'", "''");
  }

  private static String quoteIdentifier(String name)
  {
    if (name == null)
      return null;
    // Upper-casing with Locale.ROOT keeps the result independent of the default locale, so letters
    // such as 'i' map the same way everywhere. Example: my"pdb becomes "MY""PDB".
    return "\"" + name.toUpperCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
  }

  private void getPDBList()
  {
    // The list is cleared first so a repeated call never keeps entries from an earlier database; a
    // non-CDB ends with an empty list.
    getDBStorageAtributes().m_pdbBeanList.clear();
    if(!getCommonAttributes().isEnableDBConsolidation())
    {
      Trace.out("Not a CDB");  
      return;
    }
    String dbUniqueName =getCommonAttributes().getDBUniqueName();
    PluggableDatabaseUtils pdbUtils = new
      PluggableDatabaseUtils(dbUniqueName, this);
    String[] pdbs = pdbUtils.getAllPDBs(getCommonAttributes().getSID());
    for(String pdbName: pdbs)
    {
      PluggableDatabaseBean pdbAttr = new PluggableDatabaseBean();
      pdbAttr.m_pdbDBName = pdbName;
      // The bean is set as current before the wallet lookup, so getPDBWalletFolder can presumably
      // resolve this PDB's folder.
      getDBStorageAtributes().setPluggableDatabaseBean(pdbAttr);
      if(isDirServiceInstalled())
      {
        Trace.out("check if " + pdbName +" is registered with oid");
        String databaseCN = null;
        String walletFolder = getPDBWalletFolder();
        Trace.out("PDB Wallet Folder "+walletFolder);
        try
        {
          databaseCN = getNetworkUtil().getDatabaseCNFromWallet(walletFolder);
        } catch (NetAPIException e)
        {
          Trace.out("NetAPIException while retrieving DN from wallet "+e.getMessage());
        }
        Trace.out("DatabaseCN from Wallet "+databaseCN);
        if (databaseCN == null || databaseCN.trim().length() == 0)
        {
          databaseCN = pdbName.toLowerCase() + "_"+ dbUniqueName;
        }
        boolean idDBRegisteredWithDS = isDBRegistered(databaseCN);
        Trace.out("is PDB  " + pdbName  
                       + " registered with OID " + idDBRegisteredWithDS);
        pdbAttr.setPdbCNForOID(databaseCN);
        pdbAttr.setIsPDBRegisteredWithOID(idDBRegisteredWithDS);
        pdbAttr.setWalletFolder(walletFolder);
      }
      getDBStorageAtributes().m_pdbBeanList.add(pdbAttr);
    }      
  } 

  void fixUpListenerForDB()
  {
    if (isOPS())
      return;
    String[] listeners = getListenersToUpdate();

    // A non-null status means a listener already serves the service, so nothing more is done.
    if (getNetworkUtil().checkListenerStatus(listeners, getCommonAttributes().getDBServiceName()) != null)
      return;

    String localListenPort = null;
    DBParameter param = getInitParamAttributes().getDBParameter("local_listener");
    // Only an included, non-empty local_listener can yield a port; a parse failure leaves the port
    // null and ends the method.
    if (param != null && param.isInclude() && !param.getStringValue().equals(""))
    {
      try
      {
        //parse the localIPAddress
        Trace.out("Retrieving port from local_listener :"+param.getStringValue());
        localListenPort = getNetworkUtil().getPortFromLocalListenerParam(param.getStringValue());
      }
      catch(Exception e)
      {
        Trace.out("Exception retrieving local_listener port "+e.getMessage());
      }
    }

    //If the localIPAddress is not provided, do not perform any checks
    if (localListenPort == null)
      return;

    Trace.out("Local Listener Port: " + localListenPort);

    String listener[] = null; 
    String port, lsnrToPass[];
    //Loop through the listeners to update
    for (int i=0; i< listeners.length; i++)
    {
      try
      {
        lsnrToPass = new String[1];
        lsnrToPass[0] = listeners[i];
        port = getNetworkUtil().getPortNum(lsnrToPass);
        Trace.out("Listener: " + lsnrToPass[0] + " Port: " +port);
        if (localListenPort.equals(port))
        {
          //we found a listener with the same port as was given by the user
          //start up this listener.

          listener = new String[1];
          listener[0] = listeners[i];
          break;
        }
      }
      catch (NetAPIException e)
      {
        Trace.out("Exception retrieving local_listener port "+e.getMessage());
      }
    }

    //start up the matching listener
    getNetworkUtil().startAppropriateListener(listener);

    //now do the register using alter system register
    try
    {
      // Registration runs after the listener start so the instance registers with a running
      // listener.
      getStepSQLInterface().executeSql("alter system register");
    } catch (InterruptedException e)
    {
      Trace.out(e.getMessage());
    } catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
    }
  }

  public boolean isOFAInTemplateEnabed()
  {
    return m_bUseOFAInTemplate;
  }
  public void setOFAInTemplate(boolean state)
  {
    m_bUseOFAInTemplate = state;
  }

  /**
   * Get completion message
   */
  public String getCompletionMessage()
  {
    String message = "";
    
    // The checks below do not return early, so when several apply the last matching one sets the
    // message.
    if ( m_bOPS && m_currentMode == 32768 )
    {
      message = m_msgBundle.getString("SERVICES_CONFIG_COMPLETE");
    }
    
    if (m_currentMode == 8)
    {
      String[] values = new String[1];
      
      CloudUploadAttributes cloudUploadAttributes = getCloudUploadAttributes();
      if ((cloudUploadAttributes != null) && (cloudUploadAttributes.isCloudTemplate()))
      {
        values[0] = getTemplateFileName();
        message = MessageFormat.format(m_msgBundle.getString("CLONE_TEMPLATE_UPLOAD_COMPLETE"), (Object[]) values);
      }
      else
      {
        values[0] = getTemplateDirectory() + File.separator + getTemplateFileName();
        message = MessageFormat.format(m_msgBundle.getString("CLONE_TEMPLATE_GEN_COMPLETE"), (Object[]) values);
      }
    }
    
    if (m_currentMode == 16 || m_currentMode == 4 ||
        m_currentMode == 32)
    {
      String[] values = new String[1];
    
      values[0] = getTemplateDirectory() +  File.separator + getTemplateFileName(); 
      message = MessageFormat.format(m_msgBundle.getString("TEMPLATE_CREATION_COMPLETE"), (Object[]) values);
    } 
    if (m_currentMode == 64)
    {
      String[] values = new String[1];
      
      values[0] = getTemplateManager().getCurrentTemplate().getName();
      message = MessageFormat.format(m_msgBundle.getString("TEMPLATE_DELETION_COMPLETE"), (Object[]) values);
    }
    
    if (m_currentMode == 2)
    {
      String[] values = new String[1];
      values[0] = m_scriptsDest;
      message = MessageFormat.format(m_msgBundle.getString("SCRIPT_GEN_COMPLETE"), (Object[]) values); 
    }
    
    if (m_currentMode == 128 || m_currentMode == 1)
    {
      String[] values = new String[1];
      
      values[0] = this.getLoggingFolder();
      StringBuffer msgBuf = new StringBuffer(MessageFormat.format(m_msgBundle.getString("COMPLETION_TEXT"), (Object[]) values));
      
      msgBuf.append("\n");
      msgBuf.append(m_msgBundle.getString("COMPLETION_INFO"));
      msgBuf.append("\n");
      msgBuf.append(m_msgBundle.getString("GDB_INFO"));
      msgBuf.append(m_commonAttr.getGlobalDBUniqueName());
      msgBuf.append("\n");
      if ( isOPS() )
      {  
        msgBuf.append(m_msgBundle.getString("SID_PREFIX_INFO"));
        msgBuf.append(m_commonAttr.getOPSAttributes().getSidPrefix());
      }  
      else
      {  
        msgBuf.append(m_msgBundle.getString("SID_INFO"));
        msgBuf.append(m_commonAttr.getSID());
      }
      // Append the additional information related to EM central.
      if(m_commonAttr.isEMCentralMode() && m_commonAttr.getEMCompletionMessage() != null && m_commonAttr.getEMCompletionMessage().length() > 0)
      {
        msgBuf.append(m_commonAttr.getEMCompletionMessage());
      }
      message = msgBuf.toString();
    }
    
    if (m_currentMode == 8192)
    { 
      message = m_msgBundle.getString("DELETE_COMPLETE");
    }
    
    if (m_currentMode == 256)
    { 
      message = m_msgBundle.getString("CONFIG_DB_COMPLETE");
    } 
   String pdbName = "";
   // Each PDB mode reads the name from the current PDB bean, which must not be null in these
   // modes.
   if (m_currentMode == 262144
        || m_currentMode == 131072 || m_currentMode == 524288
        || m_currentMode == 2097152 )
    { 
     DatabaseStorageAttributes storageAttr = getDBStorageAtributes();
     PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
     pdbName = pdbAttr.m_pdbDBName;
    }
    
   if (m_currentMode == 262144)
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat
         .format(m_msgBundle.getString("PDB_ADD_COMPLETE"), (Object[]) values); 
   }
   if (m_currentMode == 131072)
   {
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_UNPLUG_COMPLETE"), (Object[]) values);  
   }
   if (m_currentMode == 2097152)
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_DELETE_COMPLETE"), (Object[]) values);  
   }
   
   if (m_currentMode == 524288 )
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_CONF_COMPLETE"), (Object[]) values);  
   }
    // The instance add/delete checks test mode bits instead of equality, and being last they
    // override any earlier message.
    if (isModeSet(ADD_INSTANCE_MODE))
    {
      String[] values = new String[2];

      values[0] = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
      values[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
      message = MessageFormat.format(m_msgBundle.getString("ADD_INSTANCE_COMPLETE"), (Object[]) values);
    }
    if (isModeSet(DELETE_INSTANCE_MODE))
    {
      String[] values = new String[2];

      values[0] = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
      values[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
      message = MessageFormat.format(m_msgBundle.getString("DELETED_INSTANCE_COMPLETE"), (Object[]) values);
    }

    return message;
  }
  
  /**
   * Show completion message 
   */
  public void showCompletionMessage()
  {
   getMessageHandler().showMessage(getCompletionMessage(), 
                                            0,
                                            1, 
                                            0);
  }

  /**
   * Create a step SQL interface
   */
  public StepSQLInterface createStepSQLInterface() throws IOException
  {
    boolean remoteconnect = false;
    String sid = null;
    boolean bScript = false;
    
    if (m_currentMode == 2)
    {
      bScript = true;
    }
    
    // In OPS, while creating the db or generating scripts, connect to the first instance passed in.
    // While administering an OPS db or adding/deleting an instance, connect to the local instance.
    // Otherwise use the connect string given on the command line for mode 16, or the SID.
    if ( m_bOPS && (m_currentMode == 2 || isDBCreationMode()) )
    {
      String[] instanceNames = m_commonAttr.getOPSAttributes().getInstanceNames();
      sid = instanceNames[0];
    }
    else if ( isModeSet(ADD_INSTANCE_MODE) || 
             isModeSet(DELETE_INSTANCE_MODE) || 
             (m_bOPS && isModeSet(CONFIG_DATABASE_MODE)) || 
             (m_bOPS && isModeSet(DELETE_DATABASE_MODE)) ||
             (m_bOPS && isModeSet(UNPLUG_DATABASE)) ||
             (m_bOPS && isModeSet(PLUG_DATABASE)) ||  
             (m_bOPS && isModeSet(DELETE_PLUGGABLE_DATABASE)) ||
             (m_bOPS && isModeSet(CREATE_DUPLICATE_DATABASE)) ||
             (m_bOPS && isModeSet(RENAME_DATABASE)) 
            )
    {
      sid = m_commonAttr.getOPSAttributes().getLocalInstanceName();
      // no local instance name: fall back to the default listener connect string
      if (sid == null)
      {
        try
        {
          HADatabaseUtils dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
          sid  = dbUtils.getDefaultListenerConnectString();
          remoteconnect = true;
        } catch (SoftwareModuleException e)
        {
          Trace.out(e.getMessage());
          Trace.out(e);
        }
      }
    }
    else if (isModeSet(FROM_DB_TEMPLATE_GEN_MODE) && 
             m_cmdArgs.m_connString != null)
    {
     sid = m_cmdArgs.m_connString;
     remoteconnect = true;
    }
    else
    {
       sid = m_commonAttr.getSID();
    }
    Trace.out("sid ="+sid);
    
    Trace.out("sidOrConnectString " + sid);
    m_sqlInterface = createStepSQLInterface(sid, bScript, remoteconnect);
    
    // if a scripts location has been set, use it as the work directory for sql scripts
    if ((getScriptsLocation() != null) && (getStepSQLInterface() != null))
      getStepSQLInterface().setScriptsWorkDirectory(getScriptsLocation());
    
    return m_sqlInterface;
  }

  /**
   * Map the IDs of the clone datafiles to their names
   *
   * @return Hashtable from datafile ID to datafile name
   */
  public Hashtable getClonejarFiles()
  {
    CloneAttributes  cloneAttr = getCloneAttributes();
    Vector datafiles = cloneAttr.m_datafiles;
    Vector tempfiles = cloneAttr.m_tempfiles;
    Hashtable  idNameMapping = new Hashtable();

    for ( int i= 0; i< datafiles.size(); i++)
    {
      CloneDatafileAttributes datafile = (CloneDatafileAttributes)datafiles.elementAt(i);
      Trace.out(i + " th element has m_ID=" + datafile.m_ID + " name =" + datafile.getName());
      // in OPS, datafiles marked as cloned are left out
      if (!isOPS() || !datafile.isCloned())
      {
        idNameMapping.put(datafile.m_ID, datafile.getName());
      }
    }
    
    return idNameMapping;      
  }

  /**
   * Check if current user is in ORADBA group, needed for OS based authentication.
   * In Unix, this group should be dba group. In windows, it should be ORA_DBA.
   * @return true if the current user is in dba group
   * else returns false
   */
  public boolean isUserInOraDBAGroup(String sid)
  {
    boolean rc = false;
    String  sqlNetAuthServices; // used to determine NTS protocol
    SQLEngine engine = null;
    boolean   isPrivUser = false;

    Trace.out("isUserInOraDBAGroup:sid=" + sid);
    try
    {
      if ( OsUtilsBase.isWindows())
      {
        try
        {
          // if OS authentication is not enabled for this sid, user cannot connect
          // using OS auth. So return false !
          OsUtils osUtils = OsUtilsBase.getOsUtils();
          if ( !osUtils.isOSAuthentication(sid) )
          {
            return false;
          }
          // if the authentication services include NTS, user can connect
          // using OS auth. So return true
          sqlNetAuthServices = m_networkUtils.getSQLNetAuthenticationServices();
          if ( sqlNetAuthServices != null &&
               sqlNetAuthServices.toUpperCase().indexOf("NTS") > 0 )
          {
            return true;
          }
          
          // if service for this sid is not running, user cannot connect using OS auth.
          // So return false
          if ( !osUtils.isSidServiceStarted(sid) )
          {
            return false;
          }
        }
        catch (NetAPIException e)
        {
          // do nothing. continue onto sqlplus part
        }
      }

      Trace.out("sid " + sid);
      // try to connect as sys with OS auth.
      m_sqlInterface = new StepSQLPlusEngine(m_commonAttr.getOracleHomeObject(), sid); 
      engine = (SQLEngine) getStepSQLInterface();
      
      // Empty user and password request operating system authentication as SYSDBA; success means
      // the user is in the DBA group.
      engine.connect("", "", "SYSDBA");
      // done() is called here and again in finally, so it is closed twice on success; a failure
      // there is ignored.
      engine.done();
      rc = true;
    }
    catch(Exception e)
    {
      Trace.out(e.getMessage());
    }
    finally
    {
      if (engine != null)
      {
        try
        {
          engine.done();
        }
        catch(IOException e)
        {
          // do nothing..
        }
      }
    }
    return rc;
  }
  
  public boolean bounceDatabase()
  {
    return m_bBounceDB;
  }
  
  public void setBounceDatabase(boolean bounce)
  {
    m_bBounceDB = bounce;
  }

  /** 
   * Reset all variables and attributes for backend 
   */
  @Override
  public void reinitialize()
  {
    super.reinitialize();

    // Cleanup runs before attributes are rebuilt, and the template manager needs the new Oracle
    // home, so this order matters.
    cleanup();
    
    initializeAttributes();
    
    m_loggingFolder = getDefaultLoggingFolder();
    m_templateManager = new TemplateManager(m_commonAttr.getOracleHome(), m_cmdArgs);
    m_scriptsDest = null;
    m_scriptsLocation = null;
    
    m_storageType = 0;
    m_currentMode = 0;
    
    setUseRawDevices(false);
  }

  public void startupDBWithApprInitFile(String spfile, StepSQLInterface engine) throws IOException, SQLFatalErrorException, InterruptedException {
      startupDBWithApprInitFile(spfile, engine, true);
  }

  /* =========================================================================
     Start up DB with Init File
    ========================================================================= */
  public void startupDBWithApprInitFile(String spfile, StepSQLInterface engine, boolean  bOpen)
    throws IOException, SQLFatalErrorException, InterruptedException
  {
    // Builds the startup clause for the init file. A non-null spfile gives one of three clauses.
    // The first is a direct pfile, used only for raw devices during creation. The second is a
    // temporary pfile that points at the spfile. The third is an empty clause, so the instance
    // picks up its default spfile. A null spfile falls back to the pfile held in the init
    // parameter attributes.
    String  spInitFileName = null;
    String  startupInitFileClause = ""; 
    if (spfile != null)
    {
      if (useRawDevices() && isDBCreationMode())
      {
        startupInitFileClause = "pfile=\""+spfile+"\"";
      }
      else if (getCurrentMode() == CONFIG_DATABASE_MODE &&
               isDefaultSpfile(spfile, m_commonAttr.getSID(), m_commonAttr.getOracleHome()) == false)
      {
        // Mode 256 with a non-default spfile cannot rely on default lookup. A one-line pfile
        // naming the spfile is written under the logging folder. The unique file name keeps
        // repeated runs from colliding.
        spInitFileName = OsUtilsBase.getOsUtils().getUniqueFileName(getLoggingFolder()+CommonAttributes.FILE_SEPARATOR+"pfile");
        InitParameterFile spInitFile = new InitParameterFile(spInitFileName);
        spInitFile.addParameter("SPFILE", spfile);
        spInitFile.save();
        startupInitFileClause = "pfile=\""+spInitFileName+"\"";
      }
      else
      {
        startupInitFileClause = "";
      }
    }
    else
    {
      InitParameterFile    paramFile = m_initParamAttributes.getInitParameterFile();
      startupInitFileClause = "pfile=\"" + paramFile.getName() + "\"";
    }
    Trace.out("startDBWithApp: startup clause=" + startupInitFileClause);
    // When bOpen is false the clause is prefixed with "mount", so the database is only mounted and
    // not opened.
    if (bOpen) engine.startup(startupInitFileClause);
    else engine.startup("mount " + startupInitFileClause);
    // The temporary pfile is deleted only after startup has read it. If startup throws, this line
    // is not reached and the file stays in the logging folder.
    if (spInitFileName != null)
    {
      OsUtilsBase.getOsUtils().deleteFile(spInitFileName);
    }
  }

  public Step[]  getSteps()
  {
	 // The step list depends on the current mode, so the mode must be set before this is called.
	 return m_stepManager.getSteps(m_currentMode, this);
  }
  
  private String[]  getFolders()
          throws VariableFormatException, VariableNotFoundException
  {
  	return getFolders(true);
  }
	String[]  getFolders(boolean  bOFA)
          throws VariableFormatException, VariableNotFoundException
  {
    return getFolders(bOFA, true);
  }
	  public String  getbDumpDest()
	    throws VariableFormatException, VariableNotFoundException
	  {
	  	String bdumpDest  = null;
	  	// Each dump destination getter returns null unless the parameter exists, is included and
	  	// is not commented out. Variables in the value are substituted before it is returned.
	  	DBParameter    param = m_initParamAttributes.getDBParameter("background_dump_dest");
	  	if(param != null && param.isInclude() && !param.isCommented())
	    {
	  		bdumpDest = m_commonAttr.replaceVariables(param.getStringValue());
	    }
	    return bdumpDest;
	  }
	  
	   public String  getcDumpDest()
	     throws VariableFormatException, VariableNotFoundException
	   {
	     String    cdumpDest  = null;
	     DBParameter    param = m_initParamAttributes.getDBParameter("core_dump_dest");
	     if(param != null && param.isInclude() && !param.isCommented())
	     {
	       cdumpDest = m_commonAttr.replaceVariables(param.getStringValue());
	     }
	     return cdumpDest;
	   }
	   
	   public String  getuDumpDest()
	     throws VariableFormatException, VariableNotFoundException
	   {
	     String    udumpDest  = null;
	     DBParameter    param = m_initParamAttributes.getDBParameter("user_dump_dest");
	     if(param != null && param.isInclude() && !param.isCommented())
	     {
	       udumpDest = m_commonAttr.replaceVariables(param.getStringValue());
	     }
	     return udumpDest;
	   }  
	   
	   public String  getDiagDest()
	     throws VariableFormatException, VariableNotFoundException
	    {
	      String    diagDest  = null;
	      DBParameter    param = m_initParamAttributes.getDBParameter("diagnostic_dest");
	      if(param != null && param.isInclude() && !param.isCommented())
	      {
	    	  diagDest = m_commonAttr.replaceVariables(param.getStringValue());
	      }
	      return diagDest;
	    }
	   
	   
	   public String  getaDumpDest()
	     throws VariableFormatException, VariableNotFoundException
	   {
	     String    adumpDest  = null;
	     DBParameter    param = m_initParamAttributes.getDBParameter("audit_file_dest");
	     if(param != null && param.isInclude() && !param.isCommented())
	     {
	       adumpDest = m_commonAttr.replaceVariables(param.getStringValue());
	     }
	     return adumpDest;
	   } 
	   
	   public String getAuditNextGen() throws VariableFormatException, VariableNotFoundException
	   {
	     String auditNG = null;
	     OsUtils osUtils = OsUtilsBase.getOsUtils();
	     // The audit location is derived from the Oracle base of the current Oracle home, not from
	     // an init parameter.
	     String oracleBase = osUtils.getOracleBase(m_commonAttr.getOracleHome(), true);
	     auditNG  = CommonAttributes.getNextGenAudit(oracleBase);
	     Trace.out("NextGen Audit " + auditNG);
	     return auditNG;
	   }
	   
 
  public boolean isMustBounce()
  {
  	// A bounce is needed if any selected option that is not a cfg option asks for one. The loop
  	// stops at the first such option. No selected options means false.
  	boolean  bBounce = false;
  	
  	DBOptionAttributes     dbOptionAtr = getDBOptionAttributes();
  	StepID[]   selOptions = dbOptionAtr.getSelectedOptionIds();
  	for(int i=0;i<selOptions.length;i++)
  	{
  		// if cfg option is selected, no bounce
  		 if(!dbOptionAtr.isCfgOptionSelected(selOptions[i]))
  		 {
  		   DatabaseOption  options = getStepManager().getOption(selOptions[i]);
  		   if(options.bounceDBAfterInstall())
  		   {
  		   	 bBounce = true;
  		   	 break;
  		   }
  		 }
  	}
  	
    return bBounce; 	
  }

  public int getDefaultThreadNumber()
  {
    // Always safe to index 0, because getSortedThreadIDs returns at least one element.
    int[] threadIDs = getSortedThreadIDs();
    return threadIDs[0]; 
  }
  
  /**
   * Returns the distinct redo thread numbers in ascending order. Non-OPS databases, or OPS with no
   * redo log groups, always get the single thread 1. For example, groups on threads 2, 1, 2 give
   * {1, 2}.
   */
  public int[] getSortedThreadIDs()
  {
    String  redoLogGrNames[] = m_dbStorageAtributes.getRedoLogGroupIDs();
    if (isOPS() && redoLogGrNames.length != 0)
    {
      // The hashtable keys remove duplicate threads. Its enumeration order is arbitrary, hence the
      // sort afterwards.
      Hashtable ht = new Hashtable(redoLogGrNames.length);
      for (int i = 0; i < redoLogGrNames.length; i++)
      {
        RedoLogGroupBean redoLogGr = m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[i]);
        ht.put(String.valueOf(redoLogGr.getThread()), String.valueOf(redoLogGr.getThread()));
      }
      
      int[] threadIDs = new int[ht.size()];
      int i = 0;
      for (Enumeration enumeration = ht.elements(); enumeration.hasMoreElements(); )
      {
        threadIDs[i] = Integer.parseInt((String)enumeration.nextElement());
        i++;
      }
      ht.clear();
      // Sort them ascending
      Sort.qSort(threadIDs, threadIDs.length, true);
      return threadIDs;
    }
    else
    {
      int[] threadIDs = new int[1];
      threadIDs[0] = 1;
      return threadIDs;
    }
  }
  
  /**
   * This is the string form of getSortedThreadIDs and uses the same single-thread fallback. The
   * sort here uses a collator and is not numeric, so "10" can come before "2".
   */
  public String[] getSortedThreadIDsAsStrings()
  {
    String  redoLogGrNames[] = m_dbStorageAtributes.getRedoLogGroupIDs();
    if (isOPS() && redoLogGrNames.length != 0)
    {
      Hashtable  ht = new Hashtable(redoLogGrNames.length);
      for (int i=0; i<redoLogGrNames.length;i++)
      {
        RedoLogGroupBean  redoLogGr = m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[i]);
        ht.put(String.valueOf(redoLogGr.getThread()), String.valueOf(redoLogGr.getThread()));
      }
      
      String[] threadIDs = new String[ht.size()];
      int i = 0;
      for (Enumeration enum1 = ht.elements(); enum1.hasMoreElements(); )
      { 
        threadIDs[i] = (String)enum1.nextElement();
        i++;
      }
      ht.clear();
      // Sort them ascending
      Sort.qSort(threadIDs, threadIDs.length, new StringComparator(Collator.getInstance()));
      return threadIDs;
    }
    else
    {
      String[] threadIDs = new String[1];
      threadIDs[0] = String.valueOf(1);
      return threadIDs;
    }
  }  
  
  public String getDatabaseSid(String  selectedItem)
  {
    // For single instance, the selected item is used as the SID. It also becomes the global
    // database name only when HA is running and knows the database. HA lookup failures are only
    // traced, and the SID stays set.
    if (!(m_bOPS))
    {
      try
      {
        m_commonAttr.setSID(selectedItem);

        HADatabaseUtils haDBUtils = new HADatabaseUtils(selectedItem);

        if (isHARunning() && (haDBUtils.isDataBaseExist()))
        {
          m_commonAttr.setGDBName(selectedItem);
        }
      }
      catch (DatabaseException e)
      {
        Trace.out(e.getMessage());
      }
      catch (SoftwareModuleException e)
      {
        Trace.out(e.getMessage());
      }
    } 
    else
    {
      // For RAC the selected item is the global database name. The SID is resolved to the local
      // instance name from the configured OPS attributes, which are keyed by the DB unique name.
      m_commonAttr.setGDBName(selectedItem);
      Trace.out("gdbName = "+selectedItem);
      // for RAC DB
      CommonOPSAttributes opsAttr    =  m_commonAttr.getOPSAttributes();
      opsAttr.setConfiguredAttributes(m_commonAttr.getDBUniqueName());
      Trace.out("ops attribut local ins"+opsAttr.getLocalInstanceName());
      m_commonAttr.setSID(opsAttr.getLocalInstanceName());
    }
    Trace.out("getDatabaseSid: sid="+m_commonAttr.getSID());
    return m_commonAttr.getSID();
  }

  
  /*
   * detect RAC DB
   */
  public boolean detectRAC(SQLEngine engine)
    throws SQLFatalErrorException, InterruptedException 
  {
    boolean  isRAC = false;
    // Check if DB is RAC
    m_initParamAttributes.loadDBParam(engine,"cluster_database"); 
    DBParameter    clus_db_param = m_initParamAttributes.getDBParameter("cluster_database");
    if(clus_db_param != null)  
    {
      Trace.out("cluster_database = "+clus_db_param.getStringValue());
      if(clus_db_param.getBooleanValue())
      {
        Trace.out("Database is RAC, reinitializing...");

        // The OPS flag is set both here and in the common attributes before getDatabaseSid runs.
        // That method branches on m_bOPS.
        setOPS(true);
        m_commonAttr.setOPS(true);

        // The names must be loaded before getGlobalDBUniqueName, which builds its result from
        // them.
        m_initParamAttributes.loadDBParam(engine,"db_name");
        m_initParamAttributes.loadDBParam(engine,"db_unique_name");
        m_initParamAttributes.loadDBParam(engine,"db_domain");
          
        String  gdbname = m_initParamAttributes.getGlobalDBUniqueName();
        Trace.out("gdbname = "+gdbname);
        getDatabaseSid(gdbname);
        isRAC = true;
      }
    }
    return isRAC;
  }

  
  
  public boolean  needSampleSchema() 
  {
    // The command-line flag is stored negated, so the setter inverts it as well.
    return !m_cmdArgs.m_noSampleSchema;
  }
  
  public void setNeedSampleSchema(boolean bValue) 
  {
    m_cmdArgs.m_noSampleSchema = !bValue;
  }  
  
  public boolean isCmdLineSysPasswordSet()
  {
    return m_bsysPasswordSet;
  }

  public boolean isCmdLineSystemPasswordSet()
  {
    return m_bsystemPasswordSet;
  }
  
  /**
   * returns the location where the datafiles will be created
   * 
   * Incase, the user specifies an explicit oradata location, we use it
   * else we use the datafile folder from the variables
   * 
   *@return Datafile folder
   */
  public String  getDatafileFolder()
  {
    // An explicit datafile destination from the command line wins over the folder from the
    // variables.
    String  oradata = m_cmdArgs.m_datafileDest;
    if(oradata != null)
      return oradata;
    else
      return m_commonAttr.getDatafileFolderInVars();
  }
  
  /**
   * returns the raw configuration file (from the command line, else from
   * the DBCA_RAW_CONFIG environment variable)
   * 
   * @return Raw configuration file
   */
  public String  getRawConfigFile()
  {
    String  rawMapfile = m_cmdArgs.getDatafileMapping();
    if (rawMapfile != null)
      return rawMapfile;
    rawMapfile  =  OsUtilsBase.getOsUtils().getEnvironmentValue("DBCA_RAW_CONFIG"); 
    return  rawMapfile;
  }

  /**
   * returns the database validator (a class which performs validation on the database)
   * 
   * @return DatabaseValidator Class
   */
  public DatabaseValidator getDatabaseValidator()
  {
    // Always returns null here.
    return null;
  }
 
  private boolean  setupOIDCommandlineParameters()
  throws  InvalidCmdLineArgException
{
  Trace.out("setupOIDCommandlineParameters: ");
  Trace.out("m_regWithdirService: " +  m_cmdArgs.m_regWithdirService);
  Trace.out("m_unregWithdirService: " +  m_cmdArgs.m_unregWithdirService);
  Trace.out("m_updateDirService: " +  m_cmdArgs.m_updateDirService);
  // direc service bind info
  if(m_cmdArgs.m_regWithdirService || m_cmdArgs.m_unregWithdirService 
      || m_cmdArgs.m_regenDBPassword || m_cmdArgs.m_updateDirService )
  {
    setDSRegistration(true);
    // validate DS username and DS password
    if(!isDirServiceInstalled())
      throw new InvalidCmdLineArgException(m_msgBundle.getString("DIR_SERVICE_NOT_INSTALLED"));
   
    if(areCredentialsReqd())
    {
      if(m_cmdArgs.m_dirServiceUserName == null || m_cmdArgs.m_dirServicePassword == null)  
        throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_DS_CREDENTIALS"));
    }
    // is the database regsitered:
    if(m_cmdArgs.m_regWithdirService && isDBRegistered(getDatabaseCNFromCLIOrWallet()))
      throw new InvalidCmdLineArgException(m_msgBundle.getString("DB_REGISTERED"));
    
    if(m_cmdArgs.m_unregWithdirService || m_cmdArgs.m_regenDBPassword || m_cmdArgs.m_updateDirService)
    {
      if(isModeSet(DELETE_DATABASE_MODE))
      {
        if (!isDBOrPDBRegisteredWithDS())
          throw new InvalidCmdLineArgException(m_msgBundle.getString("DB_NOT_REGISTERED"));
      }
      else
      {
        if (!isDSRegistered())
          throw new InvalidCmdLineArgException(m_msgBundle.getString("DB_NOT_REGISTERED"));
      }
    }

    // The credentials and CN are stored before the bind, because doDirServiceBind uses them.
    setDirServiceUserName(m_cmdArgs.m_dirServiceUserName);
    setDirServicePassword(m_cmdArgs.m_dirServicePassword);
    setWalletPassword(m_cmdArgs.m_walletPassword);
    setRegenerateSecretPassword(m_cmdArgs.m_regenDBPassword);
    setDatabaseCN(getDatabaseCNFromCLIOrWallet());
    // do dir service bind
    Trace.out("Binding to Dir Service");
    if(!doDirServiceBind())
      throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_DS_CREDENTIALS"));
   
    String  walletFolder = m_commonAttr.getWalletFolder();
    String  separator = File.separator;
    getNetworkUtil();
    File  walletFile = new File(walletFolder + separator + "ewallet.p12");
    // validation check wallet password
    if(!(m_cmdArgs.m_unregWithdirService || m_cmdArgs.m_regenDBPassword || walletFile.exists()))
    {
      if(m_cmdArgs.m_regWithdirService)
      {
        NetworkUtils networkUtil = getNetworkUtil();
        if(!networkUtil.validateWalletPasswordPolicy(m_cmdArgs.m_walletPassword))
        {
          ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
          throw new InvalidCmdLineArgException(rbundle.getString("WALLET_PASSWORD_POLICY_ERROR"));
        }
      }
    }
    else
    {
      // no wallet validation when only the PDB is registered with the directory service
      boolean skipWalletValidation = false;
      if( isModeSet(DELETE_DATABASE_MODE) && !isDSRegistered()
            && isDBOrPDBRegisteredWithDS())
        skipWalletValidation = true;
      else if (isModeSet(PDB_MGMT_MODE) && m_cmdArgs.m_regWithdirService)
        // no wallet verification for PDB registration with the directory service
        {
          Trace.out("skip wallet verification for PDB registrion with OID");
          skipWalletValidation = true;
        }

      Trace.out("skipWalletValidation " + skipWalletValidation);
      if(!skipWalletValidation)
        {
        // check wallet password
        String walletFolder1 = m_commonAttr.getWalletFolder();
        // In modes 2097152 and 524288, the wallet folder of the PDB is used instead, but only when
        // a PDB wallet folder is set.
        if (isModeSet(DELETE_PLUGGABLE_DATABASE) || isModeSet(PDB_MGMT_MODE))
        {
          PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean();
          String pdbWalletFolder = getPDBWalletFolder();
          if (pdbWalletFolder != null && pdbWalletFolder.trim().length() > 0)
          {
            walletFolder1 = pdbAttr.getWalletFolder();
          }
        }
        Trace.out("PDB Wallet Folder"+ walletFolder1);
        // A missing wallet password fails here without any attempt to open the wallet.
        if(m_cmdArgs.m_walletPassword == null || !getNetworkUtil().validateWalletPassword(walletFolder1, m_cmdArgs.m_walletPassword))
        {
          ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
          throw new InvalidCmdLineArgException(rbundle.getString("WALLET_PASSWORD_ERROR"));
        }
      }
    }
  }
  // OLS settings apply only to non-interactive registration in the listed modes. Enforcing OLS
  // also needs working LBACSYS credentials, which are checked by a real connect before being
  // stored.
  if(!m_cmdArgs.isInteractive() && m_cmdArgs.m_regWithdirService 
          && (isModeSet(CONFIG_DATABASE_MODE) || isModeSet(CREATION_MODE)
              || isModeSet(CLONE_DB_CREATION_MODE) || isModeSet(PLUG_DATABASE)
              || isModeSet(PDB_MGMT_MODE)))
  {
    if(m_cmdArgs.m_bConfigureOLS)
    {
      setConfigureOLSOID(true);
    }
    if(m_cmdArgs.m_bEnforceOLS && (isModeSet(PLUG_DATABASE) || isModeSet(PDB_MGMT_MODE)))
    {
      String  errorMsg = validateUserCred("LBACSYS", m_cmdArgs.m_lbacsysPassword);
      if(errorMsg != null) 
        throw new InvalidCmdLineArgException(errorMsg);
      
      getCommonAttributes().setPassword("LBACSYS", m_cmdArgs.m_lbacsysPassword);
    }
  }
  return true;
}

public String  validateUserCred(String userName, String pwd)
{
  // Returns null on success, or a formatted message naming the user and the cause. Connection
  // failures are never thrown to the caller.
  String      errorMsg = null;

  // Get engine and mode to be used for connection
  StepSQLInterface engine = getStepSQLInterface();
  String  role = null;
  // Only SYS connects as SYSDBA. Other users connect with no role, unless the branch below
  // applies.
  if (userName.equalsIgnoreCase("SYS")) role = "SYSDBA";
  ResourceBundle  bResourBundle = BackendResource.getBackendResource().getMessageResource();
  String[]  values = new String[2]; 
  values[0] = userName;
  try
  {
    // In mode 16 with a connect string, a new SQL interface is created for the check, and the role
    // is forced to SYSDBA whatever the user.
    if(isModeSet(FROM_DB_TEMPLATE_GEN_MODE) && m_cmdArgs.m_connString != null)
    {
      engine = createStepSQLInterface();
      role = "SYSDBA";
    }
    // Attempt connect
    engine.connect(userName, pwd, role);
    // After a successful connect, the session is closed and the shared SQL interface is reset. On
    // failure these are skipped.
    engine.done();
    resetStepSQLInterface();
  }
  catch  (InterruptedException e)
  {
    values[1] = e.getMessage();
    errorMsg = MessageFormat.format(bResourBundle.getString("USER_PASSWORD_VALIDATION_ERROR"), values);
  }
  catch  (IOException e)
  {
    values[1] = e.getMessage();
    errorMsg = MessageFormat.format(bResourBundle.getString("USER_PASSWORD_VALIDATION_ERROR"), values);
  }
  catch (SQLFatalErrorException e)
  {
    values[1] = e.getMessage();
    errorMsg = MessageFormat.format(bResourBundle.getString("USER_PASSWORD_VALIDATION_ERROR"), values);
  }
  return errorMsg;
}
  /**
   * set cmd line OEM parameters
   *
   */
  private void setupEMCommandlineParameters()
  {
    if (m_cmdArgs.m_dbsnmpPassword != null)
    {
      m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME, m_cmdArgs.m_dbsnmpPassword);
    }

    // lets check if -omsHost -omsPort is incomplete. If it is then see if we can find in repository
    if(isModeSet(DELETE_DATABASE_MODE) && (m_cmdArgs.m_omsHost == null || m_cmdArgs.m_omsPort == null))
    {
      DbTargetManager  targetManager = DbTargetManagerObjectFactory.createDbTargetManager();
      OMSAttributes omsAttributes = targetManager.isShowOMSInputScreenForDeleteDbTarget(getCommonAttributes().getDBUniqueName(), getCommonAttributes().getOracleBase());
      if(omsAttributes != null)
      {
        if(m_cmdArgs.m_omsHost == null) m_cmdArgs.m_omsHost = omsAttributes.getOMSHost();
        if(m_cmdArgs.m_omsPort == null) m_cmdArgs.m_omsPort = omsAttributes.getOMSPort();
      }
    }

    // The management bean is built from the OMS values after they may have been filled in above,
    // so the order of these steps matters.
    ManagementOptionBean cloudRegBean = new ManagementOptionBean(m_cmdArgs.m_omsHost, m_cmdArgs.m_omsPort,
        m_cmdArgs.m_emUser, m_cmdArgs.m_emPassword);
   if(m_cmdArgs.m_asmPassword != null)
    {
     cloudRegBean.setAsmSnmpPassword(m_cmdArgs.m_asmPassword);
    }
    setManagementOptionBean(cloudRegBean);
    
    // m_bCentralConfig flag
    m_commonAttr.setEMCentralMode(m_cmdArgs.m_bCentralConfig);
    // m_bDBExpressConfig flag
    m_commonAttr.setDBExpressConfigSelected(m_cmdArgs.m_bDBExpressConfig);
    // set port in common attributes
    m_commonAttr.setEmExpressPort(m_cmdArgs.m_emExpressPort);
  }
  /**
   * update the ASM Storage attributes
   * @param asmDiskGroupNames
   */
  public void updateASMStorageAttributes(String[] asmDiskGroupNames)
  {
    // The disk group names are prefixed with "+" in place, so the caller's array changes too. An
    // empty array fails at index 0 below.
    for (int i = 0; i < asmDiskGroupNames.length; i++ )
    {
      if (!asmDiskGroupNames[i].startsWith("+"))
        asmDiskGroupNames[i] = "+" + asmDiskGroupNames[i];
    }

    String dbNameVar = CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME");
    
    // create_file_dest & recovery_file_dest start with "+"
    DBParameter dbParam = m_initParamAttributes.getDBParameter("db_create_file_dest");
    dbParam.setValue(asmDiskGroupNames[0]);
    dbParam = m_initParamAttributes.getDBParameter("db_recovery_file_dest");
    // With a single disk group, recovery files share the create-file destination.
    if (asmDiskGroupNames.length > 1)
      dbParam.setValue(asmDiskGroupNames[1], dbParam.isInclude());
    else
      dbParam.setValue(asmDiskGroupNames[0], dbParam.isInclude());
    

    // Entry 0 is overwritten with the OS-separator form of its path. The later calls receive that
    // form, not the "+"-prefixed original.
    asmDiskGroupNames[0] = CommonUtils.updatePathWithOSSeparator(asmDiskGroupNames[0]);
    getTemplateManager().updatePasswordAndSPFiles(asmDiskGroupNames[0] + File.separator + dbNameVar, this);

    Trace.out("calling API to update storage Attributes");
    getDBStorageAtributes().updateStorageAttributes(
                                                    1, 
                                                    true,
                                                    asmDiskGroupNames);

    dbParam = m_initParamAttributes.getDBParameter("control_files");
  
    String controlFile = "";
    if(isModeSet(CLONE_DB_CREATION_MODE))
    {
      controlFile = getDBStorageAtributes().getControlFilesForInitParam();
    }
    else
    {  
      controlFile = getDBStorageAtributes().getControlFilesForInitParam();
    }
    
    dbParam.setValue(controlFile);
    // Under OMF the control file value is still stored but left out of the init parameters.
    if (m_initParamAttributes.isOMFMode()) // no control.. parameter for OMF
      dbParam.setInclude(false);

    if (isModeSet(CLONE_DB_CREATION_MODE) ) // need to update jar file name along with ASM destination
    {
       getDBStorageAtributes().getCloneDatabaseBean().updateCloneAttributes(1, asmDiskGroupNames[0]);
    }

  }
  
  /**
   * An internal method to track the datafiles in each jar file
   * @return map of compressed jar file name to the ids of its datafiles
   */
  public Hashtable getClonejarFileMapping() throws VariableNotFoundException ,
      VariableFormatException
  {
    // Returns jar file name mapped to a Vector of datafile ids. Datafiles with the same block size
    // share one compressed jar name.
    CloneDatabaseBean clDFBean =  m_dbStorageAtributes.getCloneDatabaseBean();
    
    List<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
    datafiles.addAll(clDFBean.getDatafiles());

    if (m_commonAttr.isEnableDBConsolidation())
    {
      try
      {
        // A failure to read the PDB datafiles is reported and then skipped. The mapping is still
        // built from the remaining datafiles.
        datafiles.addAll(CloneAttributes
            .getPDBDatafilesIfPresentInTemplate(this, false));
      }
      catch (Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
      }
    }

    Hashtable jarFileMapping = new Hashtable();
    // jarFileMapping contains the key = compressed file name, value = list of
    // data file id's that get into this jar file
    String jarFile = m_commonAttr.replaceVariables((clDFBean).getJarFileLocation() + (clDFBean).getJarFileName());

    for ( int i = 0; i < datafiles.size(); i++ )
    {
      CloneDataFileAttributes datafile = datafiles.get(i);

      Trace.out(i + " th element has m_ID=" + datafile.m_ID +" name =" + datafile.getName() + "blocksize=" + datafile.m_blocksize);

      Trace.out("isOPS > " + isOPS());
      Trace.out("datafile.isCloned > " + datafile.isCloned());
      
      // In OPS, cloned files are skipped, so they get no jar entry.
      if (isOPS() && datafile.isCloned())
      {
        continue;
      }  
    
      int blockSize = m_initParamAttributes.getDefaultBlockSize();
      // A block size of 0 means none was recorded, and the init-param default is used.
      if (datafile.m_blocksize != 0)
        blockSize = new Integer(datafile.m_blocksize);
    
      String jarFilename = CloneDatabaseBean.getCompressedFileName(jarFile, blockSize , getInitParamAttributes());
      Vector ids = (Vector) jarFileMapping.get(jarFilename);
      if (ids == null)
        ids = new Vector(5);
      ids.addElement(datafile.m_ID);
      jarFileMapping.put(jarFilename, ids);
    }
    return jarFileMapping;
 }
  
  /**
   * Creates the undo tablespace attributes for the instances when the
   * database is created or an instance is added.
   */
  private void createUndoAttrCreateOrAddInst()
  {
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();
    int instanceCount = getInstanceCount();


    try
    {
      // need to copy the undo segments info from the earlier undo tablespace
      String[] tbsNames =  m_dbStorageAtributes.getTablespaceNames();
  
      // need to find the existing undo tablespaces
      Vector<String> undoTbsVector = new Vector<String>(instanceCount);
      for ( int cur = 0; cur < tbsNames.length; cur++)
      {
        StorageTablespaceBean tblSpace = m_dbStorageAtributes.getTablespace(tbsNames[cur]);
        if (tblSpace.isUndo())
        {  
          undoTbsVector.addElement(tblSpace.getTablespaceName());
        }  
      }
      
      // copy into our array
      undoTbsVector.trimToSize();
      String[] curUndoTbsNames = new String[undoTbsVector.size()];
      undoTbsVector.copyInto(curUndoTbsNames);
      
      Trace.out("Current undo tablespaces = " + curUndoTbsNames.length);
  
      // The array is sized to the larger of the instance count and the existing undo count.
      // Existing names fill the front, and new tablespaces take their instance's index.
      String[] undoTbsNames = new String[(instanceCount > curUndoTbsNames.length ? instanceCount: curUndoTbsNames.length)];

      for (int cur = 0; cur < curUndoTbsNames.length; cur++ )
      {
        undoTbsNames[cur] = curUndoTbsNames[cur];
      }  
      
      Trace.out("Total undo tablespaces required = " + instanceCount);
  
      StorageTablespaceBean orig = null;
      if (curUndoTbsNames.length > 0)
      {  
        Trace.out("Going to clone undo tablespace=" + curUndoTbsNames[0]);
        orig = m_dbStorageAtributes.getTablespace(curUndoTbsNames[0]);
      }  
      else  //no undo tablespace available
      {  
        Trace.out("Going to clone undo tablespace= SYSTEM");
        orig = m_dbStorageAtributes.getTablespace("SYSTEM");
      }  
      
      Trace.out("orig undoTBS=" + orig);
      Trace.out("current undoTBS=" + curUndoTbsNames.length);
      Trace.out("instance count =" + instanceCount);


      // in create mode the existing undo tablespaces are kept and only the missing ones are added,
      // otherwise undo tablespaces are generated starting from the first instance
      int currentUndo   = isDBCreationMode() ? curUndoTbsNames.length : 0;
      
      // In create mode inst starts after the existing undo tablespaces. Otherwise it starts at 0,
      // and each pass takes its name from the modified instance number, not from inst.
      for ( int inst = currentUndo; inst < instanceCount; inst++ )
      {
        // Each new undo tablespace is a clone of the first existing undo tablespace, or of SYSTEM
        // when there is none. Its datafiles are renamed below.
        StorageTablespaceBean undoTbs = (StorageTablespaceBean)orig.clone();
        Trace.out("cloned TBS=" + undoTbs.toString());
  
        String datafileName = null;
        
        if (isDBCreationMode())
        { 
          undoTbs.setTablespaceName("UNDOTBS" + (inst+1));
          undoTbs.setInstanceName(instanceNames[inst]);
          datafileName = (inst < 9) ? ("undotbs" + "0" + (inst+1)) : ("undotbs" + (inst+1));
        }
        else
        {
          Trace.out("ModifiedInstanceNumber=" + opsAttr.getModifiedInstanceNumber());
          String tbsSuffix = opsAttr.getModifiedInstanceNumber();
          if ( tbsSuffix == null )
          { 
            tbsSuffix = "" + (inst + 1);
          }
          Trace.out("Undo tablespace suffix=" + tbsSuffix);

          undoTbs.setTablespaceName("UNDOTBS" + tbsSuffix);
          List undoList = getUndoTablspaceNames();

          Trace.out("Total Undo tablspace file : "+undoList.size());

          String tempUndoTbsName = undoTbs.getTablespaceName();
          // check if any undo tablespace like UNDOTBS1 already is there, in that case
          // check for a new name
		  int iCount = 0;
          // A name that is already in use gets "_1", "_2", and so on, until it is unique. For
          // example, with UNDOTBS2 taken, the result is UNDOTBS2_1. The same counter is added to
          // the datafile name below so the two stay matched.
          while (undoList.contains(undoTbs.getTablespaceName()) )
          {
             Trace.out(undoTbs.getTablespaceName() + " already exist");
             iCount++;
			 undoTbs.setTablespaceName(tempUndoTbsName +"_" + iCount);
          }   

            Trace.out("undo to be added  : " + undoTbs.getTablespaceName());

          undoTbs.setInstanceName(opsAttr.getModifiedInstanceName());
          // parseInt throws NumberFormatException when the modified instance number is not
          // numeric. Only CloneNotSupportedException is caught below, so that exception leaves the
          // method. The zero padding gives suffix 3 the name "undotbs03" and suffix 12 the name
          // "undotbs12".
          datafileName = (Integer.parseInt(tbsSuffix) < 10) ? ("undotbs" + "0" + tbsSuffix) : ("undotbs" + tbsSuffix);
		  if ( iCount > 0)
            datafileName = datafileName + "_" + iCount;
        }
        undoTbs.setUndo(true);
        undoTbs.useDefaultExtentSize(true);

        for ( int k = 0; k < undoTbs.getDatafilesList().size(); k++ )
        {
          StorageDatafileBean dfAtr = (StorageDatafileBean)undoTbs.getDatafilesList().get(k);
          if (dfAtr != null)
          {
            dfAtr.setName(CommonUtils.updatePathWithOSSeparator(dfAtr.getName()));
            // The folder is taken up to and including the last separator. If the name has no
            // separator, or it sits at index 0, the datafile folder from the common attributes is
            // used instead.
            int sIndex = dfAtr.getName().lastIndexOf(File.separator);
            String path = null;
            if (sIndex > 0)
            {
              path = dfAtr.getName().substring(0, sIndex+1);
            }
            else
            {  
              path = m_commonAttr.getDatafileFolderInVars();
            }  
            // Everything from the last dot is kept as the extension and put back after the new
            // base name. For example, "undotbs01.dbf" keeps ".dbf". A name without a dot gets no
            // extension.
            String suffix = null;
            sIndex = dfAtr.getName().lastIndexOf(".");
            if ( sIndex >= 0 )
            {
              suffix = dfAtr.getName().substring(sIndex); 
            }
  
            // The case of the new base name follows the clone source. An all-uppercase source name
            // makes datafileName uppercase. The variable is reassigned, so it stays uppercase for
            // the later datafiles of this tablespace.
            if (dfAtr.getName().equals(dfAtr.getName().toUpperCase()) )
            {
              Trace.out("datafile is uppercased");
              datafileName = datafileName.toUpperCase();
            }

            String datafileSuffix = "";
            // when the tablespace has more than one datafile, number each one
            // with "_" + (k+1) so the generated names stay distinct
            if ( undoTbs.getDatafilesList().size() > 1 )
            {
              datafileSuffix = "_" + (k+1);
            }

            dfAtr.setName(path + datafileName+ datafileSuffix);

            if (suffix != null)
            {  
              dfAtr.setName(dfAtr.getName() + suffix);
            }  

            dfAtr.setTablespace(undoTbs.getTablespaceName());
            m_dbStorageAtributes.addDatafile(dfAtr);
            undoTbs.getDatafilesList().set(k, dfAtr); // update df in the undotbs
          }
        }

        Trace.out("Undo TBS to add=" + undoTbs.toString());
        m_dbStorageAtributes.addTablespace(undoTbs, true);
        undoTbsNames[inst]= undoTbs.getTablespaceName();

        // This mode moves the tablespace to another node. The clone source is removed after one
        // pass, and only the modified instance is carried into the steps below.
        if (isModeSet(ADD_INSTANCE_MODE)) // tablespace shift will be done from one node to other node
        {
          Trace.out("Removing the tablespace attribute");
          m_dbStorageAtributes.removeTablespace(orig.getTablespaceName());
          // in that case loop should go for one time only
          instanceNames = new String[1];
          instanceNames[0] = opsAttr.getModifiedInstanceName();
          break;
        }
      }

      // without instance names fall back to the modified instance
      if (instanceNames == null )
      {
        instanceNames = new String[1];
        instanceNames[0] = opsAttr.getModifiedInstanceName();
      }

      // update init Params for undo tablespaces
      if ((isModeSet(ADD_INSTANCE_MODE)) || 
          (isDBCreationMode() && getDataBaseConfType() != 2 && getIsDBCentric())) // either of one is true
      {
        // Every entry of undoTbsNames must name a tablespace that getTablespace can resolve. In
        // branches where the loop above breaks early, indexes it never filled stay null.
        String[] undoInstanceNames = new String [undoTbsNames.length]; 
        for (int j = 0; j < undoTbsNames.length; j++)
        {
          StorageTablespaceBean tblSpace = m_dbStorageAtributes.getTablespace(undoTbsNames[j]);
          undoInstanceNames[j] = tblSpace.getInstanceName();                 
        }

        m_initParamAttributes.setUndoTablespaceParams(undoInstanceNames, undoTbsNames, getIsDBCentric());
      }
      
      //free unused rollback segments
      for ( int i = 0; i < instanceCount; i++ )
      {
        // This reads instanceNames[i] up to instanceCount. If instanceNames holds fewer entries,
        // as after the single-instance replacement above, the index goes out of bounds once
        // instanceCount is greater than 1.
        m_initParamAttributes.setRollbackSegments((String)(instanceNames[i]), null, false);
      }
    }  
    catch (CloneNotSupportedException e)
    {
      Trace.out(e);
    }  
  }


  /**
   * This method used for CloneDatabase when user wants to add one or more instance to the Database
   */
  private void createUndoAttributesForCloneDB()
  {
    // find out currently defined undo segments
    Trace.out("CreateOPSConfig: undoMgmt=" +  m_initParamAttributes.getUndoManagement());
    
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();
    int instanceCount = getInstanceCount();
    
    // need to copy the undo segments info from the earlier undo tablespace
    Vector undoTbsVector = new Vector(instanceCount);
  
  
    // last undo datafile found, used as the model for new ones
    CloneDataFileAttributes orig = null;

    CloneDatabaseBean cloneAttr = m_dbStorageAtributes.getCloneDatabaseBean();
    List<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
    datafiles.addAll(cloneAttr.getDatafiles());

    if (m_commonAttr.isEnableDBConsolidation())
    {
      try
      {
        datafiles.addAll(CloneAttributes
            .getPDBDatafilesIfPresentInTemplate(this, false));
      }
      catch (Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
      }

    }

    // find out highest file id
    int highestFileId = 0;
    
    for ( int i = 0; i < datafiles.size(); i++ )
    {
      CloneDataFileAttributes dfAttr = datafiles.get(i);
      Trace.out(i + "th id=" + dfAttr.m_ID + " tbs=" + dfAttr.m_tblSpace + " file=" + dfAttr.getName());
      
      // find out highest file id
      try
      { 
        // Ids that are not numeric are traced and ignored. New ids start one above the largest
        // numeric id. For example, a highest id of 7 makes the new files 8, 9, and so on.
        int id = Integer.parseInt(dfAttr.m_ID);
        if (id > highestFileId)
          highestFileId = id;  
      }
      catch (NumberFormatException e)
      {
        Trace.out("Invalid File ID for " + dfAttr.getName());
      }  
      
      if (dfAttr.m_tblSpace != null && dfAttr.isUndo())
      {  
        // Names are uppercased so they compare with the generated UNDOTBS names. A tablespace with
        // several datafiles is added once per file. orig ends up as the last undo datafile seen.
        undoTbsVector.addElement(dfAttr.m_tblSpace.toUpperCase());
        orig = dfAttr;
      }
    }
    
    // copy into our array
    undoTbsVector.trimToSize();
    String[] curUndoTbsNames = new String[undoTbsVector.size()];
    undoTbsVector.copyInto(curUndoTbsNames);
    
    Trace.out("Current undo tablespaces = " + curUndoTbsNames.length);
  
    String[] undoTbsNames = new String[(instanceCount > curUndoTbsNames.length ? instanceCount: curUndoTbsNames.length)];

    for (int cur = 0; cur < curUndoTbsNames.length; cur++ )
    {
      undoTbsNames[cur] = curUndoTbsNames[cur];
    }  
      
    Trace.out("Total undo tablespaces required = " + instanceCount);
    Trace.out("Extra required undo tablespaces to be created =" + (instanceCount - curUndoTbsNames.length));

    CloneDataFileAttributes dfAttr       = null;
    int currentID                        = highestFileId + 1;

    // go until we create enough tablespace. Note from array index [0.. curUndoTbsNames.length-1] it is already there
    for ( int inst = curUndoTbsNames.length; inst < instanceCount; inst++)
    {
      Trace.out("currentID=" + currentID);
      if (orig != null)
      {
        String suffix = null;
        dfAttr = (CloneDataFileAttributes)orig.clone();
        
        dfAttr.setCloned(true);
        dfAttr.setIsOriginalFile(false);
        
        dfAttr.m_tblSpace = "UNDOTBS" + (inst+1);
        
        dfAttr.m_name = (inst < 9) ?    ("undotbs" + "0" + (inst+1)) : 
                                        ("undotbs" + (inst+1));

        dfAttr.m_ID   = String.valueOf(currentID);
        dfAttr.setInstanceName(instanceNames[inst]);

        int sIndex = orig.m_name.lastIndexOf(".");
        if ( sIndex >= 0 )
        {
          suffix = orig.m_name.substring(sIndex); 
        }

        if (suffix != null)
          dfAttr.m_name += suffix;  
  
        if (orig.m_name.equals(orig.m_name.toUpperCase()) )
        {
          Trace.out("datafile is uppercased ");
          dfAttr.m_name = dfAttr.m_name.toUpperCase();
        }  
  
        Trace.out("Using clone dfAttr.name=" + dfAttr.m_name);
      }
      else
      {
        // none of the undo tablespaces exists. Create a datafile with default size 
        String undoTbs = "UNDOTBS" + (inst+1);
        String undoTbsDatafile = m_commonAttr.getDatafileFolderInVars();
        undoTbsDatafile += ((inst < 9) ? ("undotbs" + "0" + (inst+1)) : ("undotbs" + (inst+1)));
        undoTbsDatafile += ".dbf";

        // Without an undo datafile to copy, a 200-size "UNDO" file named like "undotbs03.dbf" is
        // created in the datafile folder.
        int undoTbsSize = 200; //default value of undo tablespace

        dfAttr = new CloneDataFileAttributes(undoTbsDatafile, undoTbs,String.valueOf(currentID), undoTbsSize, "UNDO");
        dfAttr.setInstanceName(instanceNames[inst]);
        dfAttr.setCloned(true);
      }  
      Trace.out("Trying to add undotbs = " + dfAttr.m_tblSpace + " df=" + dfAttr.getName() + " id=" +  dfAttr.m_ID + " size=" + dfAttr.getSize());

      cloneAttr.getDatafiles().add(dfAttr);
      undoTbsNames[inst] = dfAttr.m_tblSpace;
      currentID++;
      Trace.out("instance " + instanceNames[inst] + " gets undoTbs=" + dfAttr.m_tblSpace);
    }

    // loop thru tempfiles and update ids
    CloneDatabaseBean cdbean = m_dbStorageAtributes.getCloneDatabaseBean();
    // Tempfile ids are renumbered after the new undo files, so they keep on from currentID and
    // never collide with the ids added above.
    for (int i = 0; i < cdbean.m_tempfiles.size(); i++)
    {
      CloneTempfileAttributes tempfile = (CloneTempfileAttributes) cdbean.m_tempfiles.elementAt(i);
      tempfile.m_ID = String.valueOf(currentID);
      currentID++;
    }
    
    // When instanceCount is less than the existing undo count, undoTbsNames is longer than
    // instanceNames.
    if (getDataBaseConfType() != 2 && 
        getIsDBCentric())
    m_initParamAttributes.setUndoTablespaceParams(instanceNames, undoTbsNames, getIsDBCentric());
      
    //free unused rollback segments
    for ( int i = 0; i < instanceCount; i++ )
    {
      m_initParamAttributes.setRollbackSegments((String)(instanceNames[i]), null, false);
    }
  }
    /**
     * Assigns the redo log groups to instance threads. In creation mode missing
     * groups are cloned for the remaining instances; in mode 4096 the groups are
     * cloned for the modified instance under new group numbers and file names.
     */
    public void createRedoAttributes ()
    {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String[] redoLogGrNames = m_dbStorageAtributes.getRedoLogGroupIDs ();

        if (redoLogGrNames == null || redoLogGrNames.length == 0)
        {
            Trace.out("No existing redo log groups, returning...");
            return;
        }

        int instanceCount = getInstanceCount();

        int nextRedoGroupNum = 1;
        if (!isDBCreationMode())
        {
            String[] allRedoLogGroupNames = m_dbStorageAtributes.getAllExistingRedoLogs();
            // Integer division of the requested group count by the instance count, never below 2,
            // so each instance is given at least two groups. Example: 5 groups over 2 instances
            // gives 2.
            int redoPerInstance = redoLogGrNames.length/instanceCount;
            redoPerInstance = redoPerInstance>2?redoPerInstance:2;
            // With no existing groups the numbering starts at 1.
            if (allRedoLogGroupNames != null && allRedoLogGroupNames.length > 0)
            {
                // Group numbers are parsed as integers, so a non-numeric ID throws
                // NumberFormatException. The fallback is one past the last listed number, which is
                // taken as the highest only if the list is in ascending order.
                nextRedoGroupNum = Integer.parseInt(allRedoLogGroupNames[allRedoLogGroupNames.length - 1]);
                nextRedoGroupNum += 1;
                // look for the first gap in the existing group numbers large enough for one instance
                for (int i = 0; i < allRedoLogGroupNames.length-1; i++)
                {
                   // A first existing number above redoPerInstance leaves room below it, so
                   // numbering restarts at 1. Example: existing 4,5,6 with redoPerInstance 2 gives
                   // 1.
                   if ((i == 0) && (Integer.parseInt(allRedoLogGroupNames[i]) > redoPerInstance))
                   {
                      nextRedoGroupNum = 1;
                      break;
                   } else
                   {
                       // The gap between neighbours must exceed redoPerInstance. With 1,2,6 and
                       // redoPerInstance 2, 6-2=4 is larger, so numbering continues at 3.
                       if((Integer.parseInt(allRedoLogGroupNames[i+1]) - Integer.parseInt(allRedoLogGroupNames[i]))
                                                                     > redoPerInstance)
                       {
                          nextRedoGroupNum = Integer.parseInt(allRedoLogGroupNames[i]);
                          nextRedoGroupNum += 1;
                          break;
                       }
                   }
                }

            }
            Trace.out("Host:nextRedoGroupNum="+nextRedoGroupNum);
        }
        // Recomputed with the same formula as above, so both modes use the same per-instance
        // count.
        int redoPerInstance = redoLogGrNames.length/instanceCount;
        Trace.out("#of instances ="+instanceCount+" redoPerInstance = "+redoPerInstance);
        redoPerInstance = redoPerInstance>2?redoPerInstance:2;
        Trace.out("createRedoAttributes: redoPerInstance="+redoPerInstance);

        for(int inst=0;inst<instanceCount; inst++)
        {
            // Instance inst takes the slice [inst*redoPerInstance, (inst+1)*redoPerInstance), cut
            // off at the array end. Example: 3 groups, 2 per instance, gives instance 1 groups 0,1
            // and instance 2 group 2. Later instances get nothing here.
            for(int rlg=inst*redoPerInstance; rlg<(inst*redoPerInstance)+redoPerInstance&&rlg<redoLogGrNames.length;rlg++)
            {
                RedoLogGroupBean redoLogGroup;
               redoLogGroup=m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[rlg]);
                RedoLogGroupBean rlgattr = null;
                // In mode 4096 the original keeps its thread and the clone gets the modified
                // instance's thread. Otherwise the original bean itself is reassigned to thread
                // inst+1.
                if (isModeSet(ADD_INSTANCE_MODE))
                {
                    rlgattr = (RedoLogGroupBean)redoLogGroup.clone();
                    rlgattr.setThread(Integer.parseInt(opsAttr.getModifiedInstanceNumber()));
                }
                else
                {
                    Trace.out("existing redoGroup thread "+redoLogGroup.getThread());
                    Trace.out("setting redoGroup thread "+(inst+1));
                    redoLogGroup.setThread(inst+1);
                }
                redoLogGroup.setReuse(false);

                if(isDBCreationMode())
                {
                    Trace.out("adding redoGroup "+redoLogGroup.getGroupId());
                    m_dbStorageAtributes.addRedoLogGroup(redoLogGroup);
                }
                else if(isModeSet(ADD_INSTANCE_MODE))
                {
                        // Members are renamed in place on the clone's member list before the clone
                        // is added under the new group number.
                        ArrayList<RedoFile> memberList = rlgattr.getRedoMembers();
                        for (int m=0; m < memberList.size(); m++)
                        {
                            RedoFile member = memberList.get(m);
                            Trace.out("clone file path " + member.getPath());
                            // An all-uppercase existing name keeps the generated name uppercase
                            // too.
                            boolean bUpperCased=
                                member.getName().equals(member.getName().toUpperCase());
                            Trace.out("logfile uppercased = "+bUpperCased);
                            // Names are zero-padded to two digits. Example: group 3 with two
                            // members gives redo03_1.log and redo03_2.log.
                            String memberName = nextRedoGroupNum < 10?"redo0":"redo";
                            memberName += String.valueOf(nextRedoGroupNum);
                            if (memberList.size() > 1)
                            {
                                memberName += "_"+(m+1);
                            }
                            memberName += ".log";
                            if (bUpperCased)
                                memberName=memberName.toUpperCase();
                            member.setName(memberName);
                            String redoFileNameWithPath = member.getPath()+member.getName();
                            File redoLogFileName = new File(redoFileNameWithPath);
                            // the default name is taken; fall back to an instance-specific name
                            if (redoLogFileName.exists())
                            {
                                // Fallback name joins the padded instance number and padded group
                                // number. Example: instance 2, group 7 gives redo_02_07.log.
                                memberName = Integer.parseInt(
                                                    opsAttr.getModifiedInstanceNumber()) < 10 ?
                                                    "redo_0" + opsAttr.getModifiedInstanceNumber() :
                                                    "redo_" + opsAttr.getModifiedInstanceNumber();
                                memberName += (nextRedoGroupNum < 10 ? "_0" + String.valueOf(nextRedoGroupNum) + ".log" :
                                                     "_" + String.valueOf(nextRedoGroupNum) + ".log");
                                member.setName(memberName);
                                redoFileNameWithPath = member.getPath() + member.getName();
                                redoLogFileName = new File(redoFileNameWithPath);
                                int postFix = 0;
                                if (redoLogFileName.exists())
                                {
                                      // A counter is appended until a free name is found. Example:
                                      // redo_02_07_01.log, then redo_02_07_02.log.
                                      do {
                                          postFix++;
                                          memberName = Integer.parseInt(
                                                                     opsAttr.getModifiedInstanceNumber()) < 10 ?
                                                                     "redo_0" + opsAttr.getModifiedInstanceNumber() :
                                                                     "redo_" + opsAttr.getModifiedInstanceNumber();
                                          memberName += (nextRedoGroupNum < 10) ? "_0" + String.valueOf(nextRedoGroupNum) :
                                                            "_" + String.valueOf(nextRedoGroupNum);
                                          memberName += (postFix < 10 ? "_0" + String.valueOf(postFix) + ".log" :
                                                             "_" + String.valueOf(postFix) + ".log");
                                          member.setName(memberName);
                                          redoFileNameWithPath = member.getPath() + member.getName();
                                          redoLogFileName =  new File(redoFileNameWithPath);
                                      }while(redoLogFileName.exists());
                                }
                            }
                            Trace.out("new file name "+ member.getName());
                            memberList.set(m, member);
                        }
                        // The clone replaces the original group, and nextRedoGroupNum moves on one
                        // per group, so the numbers are consecutive from the starting point found
                        // above.
                        rlgattr.setGroupId(String.valueOf(nextRedoGroupNum));
                        Trace.out("Adding redo log group member "+rlgattr.getGroupId());
                        m_dbStorageAtributes.addRedoLogGroup(rlgattr);
                        Trace.out("Removing existing redo log group member "+redoLogGrNames[rlg]);
                        m_dbStorageAtributes.removeRedoLogGroups(redoLogGrNames[rlg]);
                        nextRedoGroupNum++;
                }
            }

        }

        Trace.out( "Existing redo logs count ="+redoLogGrNames.length);
        // Creation mode only: groups are added until every instance has redoPerInstance groups.
        if(isDBCreationMode() && (redoLogGrNames.length<(instanceCount*redoPerInstance)))
        {
            int reqdRedoLogs = (instanceCount*redoPerInstance)-redoLogGrNames.length;
            Trace.out("Require " + reqdRedoLogs + " additional redo logs");
            // Starting value only; the loop sets cloneCount again before using it, and the update
            // step subtracts the value used in the last pass.
            int cloneCount=(redoLogGrNames.length<redoPerInstance)?redoLogGrNames.length:redoPerInstance;
            Trace.out("1.clone count ="+cloneCount);
            // The first instance that is short of groups is redoLogGrNames.length/redoPerInstance.
            // Example: 3 groups, 2 per instance, 3 instances starts at instance 1.
            for (int inst=redoLogGrNames.length/redoPerInstance; inst<instanceCount && reqdRedoLogs>0;reqdRedoLogs-=cloneCount, inst++)
            {
                if (inst == redoLogGrNames.length/redoPerInstance)
                {
                    // The partly filled instance needs only the groups that are left to reach its
                    // full count. Example: (1+1)*2-3 = 1.
                    cloneCount = ( ( (inst +1) * redoPerInstance) - redoLogGrNames.length);
                }
                else
                {
                   cloneCount = redoPerInstance<reqdRedoLogs? redoPerInstance:reqdRedoLogs;
                }
                Trace.out("2.clone count ="+cloneCount);
                // Clones are always taken from the first cloneCount requested groups. Names and
                // numbers come from the target slot, not from the source.
                for (int rlg=0; rlg < cloneCount; rlg++)
                {
                    RedoLogGroupBean redoLogGroup;
                    redoLogGroup = m_dbStorageAtributes.getRedoLogBean(redoLogGrNames[rlg]);
                    Trace.out("Trying to clone redoLogGroup: "+redoLogGroup.getGroupId() +" <==> "+ redoLogGrNames[rlg]);
                    Trace.out("trying to clone "+redoLogGroup.toString());
                    RedoLogGroupBean cloneRedo = (RedoLogGroupBean)redoLogGroup.clone();
                    Trace.out("original redo "+redoLogGroup.toString());
                    Trace.out("cloned redo "+cloneRedo.toString());
                    cloneRedo.setThread(inst+1);
                    cloneRedo.setReuse(useRawDevices());
                    // Group number is the slot inside the target instance's range, ending at
                    // (inst+1)*redoPerInstance. Example: inst 1, 2 per instance, cloneCount 1
                    // gives group 4. With cloneCount 2 it gives groups 5 and 6 for inst 2.
                    nextRedoGroupNum = ((inst+1)*redoPerInstance) - (cloneCount - (rlg+1));
                    Trace.out("Adding redo log group number "+ nextRedoGroupNum);
                    ArrayList<RedoFile> memberList = cloneRedo.getRedoMembers();
                    for (int m=0; m < memberList.size(); m++)
                    {
                        RedoFile member = memberList.get(m);
                        Trace.out("clone path " + member.getPath());
                        boolean bUpperCased =
                            member.getName().equals(member.getName().toUpperCase());
                        Trace.out("logfile uppercased = " + bUpperCased);
                        // Same naming as in mode 4096, but no check for existing files is made.
                        String memberName = nextRedoGroupNum < 10?"redo0":"redo";
                        memberName += String.valueOf(nextRedoGroupNum);
                        if (memberList.size() > 1)
                        {
                            memberName += "_"+(m+1);
                        }
                        memberName += ".log";
                        if (bUpperCased)
                            memberName=memberName.toUpperCase();
                        Trace.out("new member name ="+memberName);
                        member.setName(memberName);
                        memberList.set(m, member);
                    }
                    cloneRedo.setGroupId(String.valueOf(nextRedoGroupNum));
                    Trace.out("2.current.name="+redoLogGroup.getGroupId() +" rlgattr.name="+cloneRedo.getGroupId());
                    m_dbStorageAtributes.addRedoLogGroup(cloneRedo);
                    Trace.out("original redo "+redoLogGroup.toString());
                    Trace.out("cloned redo "+cloneRedo.toString());
                }
            }
        }

    }

    /**
     * Returns the folders, not restricted to storage folders.
     * @throws VariableFormatException
     * @throws VariableNotFoundException
     */
    String[] getFolders(boolean bOFA, boolean _toCreateFolder)
        throws VariableFormatException, VariableNotFoundException
    {
        return getFolders(bOFA, _toCreateFolder, false);
    }

    /**
     * Returns only the storage (data) folders.
     * @throws VariableFormatException
     * @throws VariableNotFoundException
     */
    String[] getDataFolders()
      throws VariableFormatException, VariableNotFoundException
    {
        return getFolders(false, false,true);
    }

   /**
    * Collects the folders used by the database.
    * @param omf_specified whether the logging, init file, dump, audit and diag folders are included
    * @param _toCreateFolder whether the archive destination folders are included
    * @param onlyStorage if true, only the storage related folders are collected
    * @return the folders sorted in ascending order
    * @throws VariableFormatException
    * @throws VariableNotFoundException
    */
   String[] getFolders(boolean omf_specified, boolean _toCreateFolder, boolean onlyStorage)
                                                                          throws VariableFormatException, VariableNotFoundException
   {
       Vector dirList = new Vector();
       if (!onlyStorage)
       {
         if(omf_specified)
           {
           // logging folder
           String path = this.getDBSpecificLoggingFolder();
           if(!dirList.contains(path))
             {
             dirList.addElement(path);
             }
           
           // Initialization file
           File dir = new File(m_commonAttr.replaceVariables(m_initParamAttributes.getInitFile()));
           path = dir.getParent();
           if (path != null && !dirList.contains(path))
             dirList.addElement(path);
           
           // audit, dump and diag destinations
           String dest = this.getaDumpDest();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           dest = this.getAuditNextGen();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           dest = this.getDiagDest();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           //DPDUMP folder
           path = m_commonAttr.replaceVariables(m_commonAttr.getDPDumpFolder());
           if(!dirList.contains(path))
             {
             dirList.addElement(path);
             }
           
           if (m_bOPS)
             {
             // have a dump folder as well
             path = m_commonAttr.replaceVariables(m_commonAttr.getHADumpFolder());
             if (!dirList.contains(path))
               dirList.addElement(path);
             }
           
           DBParameter param = m_initParamAttributes.getDBParameter("plsql_native_library_dir");
           if(param != null && param.isInclude())
             dirList.addElement(param.getStringValue());
           }
         }
       
       if(_toCreateFolder)
         {
         // Archive Destinations Folders
         for (int i = 0; i < m_initParamAttributes.m_nTotalArchiveDests; i++)
           {
           DBParameter param = m_initParamAttributes.getDBParameter(m_initParamAttributes.getArchiveDestName(i));
           if (param != null && param.isInclude() && !param.isCommented())
             {
             String value = m_initParamAttributes.getArchDestinationFromParam(m_commonAttr.replaceVariables(param.getStringValue()));
             if (value != null)
               {
               File dir = new File(value);
               String path = dir.getPath();
               if (!dirList.contains(path))
                 dirList.addElement(path);
               }
             }
           }
         }

       // Get the folder in which recovery file dest
       // is prent if one exists.
       DBParameter param = m_initParamAttributes.getDBParameter("db_recovery_file_dest");
       if (param != null && param.isInclude() && !param.isCommented())
         {
         String value = m_commonAttr.replaceVariables(param.getStringValue());
         if (value != null)
           {
           File dir = new File(value);
           String path = dir.getPath();
           if (!dirList.contains(path))
             {
             dirList.addElement(path);
             Trace.out("adding path for DB_RECOVERY_FILE_DETS" + path);
             }
           }
         }

       if (this.getStorageType() != 2)
         {
         // Redo Log file Destinations Folders
         for (int i = 0; i < m_initParamAttributes.m_nTotalRedoLogDests; i++)
           {
           Trace.out("RedoLogDestName " + m_initParamAttributes.getRedoLogDestName(i));
           param = m_initParamAttributes.getDBParameter(m_initParamAttributes.getRedoLogDestName(i));
           if (param != null && param.isInclude() && !param.isCommented())
             {
             String value = param.getStringValue();
             if (value != null)
               {
               File dir = new File(value);
               String path = dir.getPath();
               if (!dirList.contains(path))
                 {
                 dirList.addElement(path);
                 Trace.out("adding path for " + path);
                 }
               }
             }
           }

         if (m_initParamAttributes.useSPFile())
           {
           // folder of the SPFile
           String value = m_commonAttr.replaceVariables(m_initParamAttributes.getSPFile());
           File dir = new File(m_commonAttr.replaceVariables(m_initParamAttributes.getSPFile()));
           value = dir.getParent();
           if (value != null)
             {
             if (!dirList.contains(value))
               {
               dirList.addElement(value);
               Trace.out("adding path for " + value);
               }
             }

           }
	      // TDE wallet folder
		      if (isConfigureTDE())
		      {
	    	  File dir = null;
	    	  String walletRoot = getTdeWalletRoot();
	    	  String walletLocation = getTdeWalletLocation();
	    	  if (walletRoot != null && walletRoot.length() > 0)
	    	  {
	    		  // Root is given as priority 
	    		  dir = new File(walletRoot);
	    	  }
	    	  else if (walletLocation != null && walletLocation.length() > 0)
	    	  {
	    		  dir = new File(walletLocation);
	    	  }
	    	  if (dir != null)
	    	  {
		    	  final String path = dir.getPath();
		          if (!dirList.contains(path))
		          {
		            dirList.addElement(path);
		            Trace.out("adding path for TDE Wallet " + path);
		          }
	    	  }
		}
           //Check for db_create_file_dest, if present, extract the path and add it to the array
           //only if it doesn't exist in the list already
           param = m_initParamAttributes.getDBParameter("db_create_file_dest");
           boolean isOMF = param != null && param.isInclude() && !param.isCommented();
           if (isOMF && this.getStorageType() != 4)
		   {
               String value = m_commonAttr.replaceVariables(param.getStringValue());
               if (value != null)
                 {
                 File dir = new File(value);
                 String path = dir.getPath();
                 if (!dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path for " + path);
                 }
               }

           }
           if (!isOMF || (this.isModeSet(CONFIG_DATABASE_MODE) && this.getCommandLineArguments().isMoveDatabaseFiles()))
           {
           // Redo Log Files
           Collection redoLogGroupsCol = m_dbStorageAtributes.getRedoLogGroups();
           if (redoLogGroupsCol != null)
             {
             Iterator redoIt = redoLogGroupsCol.iterator();
             while (redoIt.hasNext())
               {
               RedoLogGroupBean redoLogGr = (RedoLogGroupBean) redoIt.next();
               ArrayList<RedoFile> members = redoLogGr.getRedoMembers();
               for (int j = 0; j < members.size(); j++)
                 {
                 RedoFile member = (RedoFile) members.get(j);
                 String value = m_commonAttr.replaceVariables(member.getPath() + member.getName());
  
                 File file = new File(value);
                 String path = file.getParent();
                 if (path != null && !dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path " + path);
                   }
                 }
               }
             }

           // control file names
           if(!this.isModeSet(ADD_INSTANCE_MODE) && !this.isModeSet(CONFIG_DATABASE_MODE) || 
					   this.getCommandLineArguments().isMoveDatabaseFiles())
                   {
                   ControlFileBean attr = m_dbStorageAtributes.getControlFileAttribute();
                   ArrayList<ControlFile> imageList = attr.getcontrolFiles();
                   for (int i = 0; i < imageList.size(); i++)
                     {
                     ControlFile image = (ControlFile) imageList.get(i);
                     String value = m_commonAttr.replaceVariables(image.getPath() + image.getName());
      
                     File file = new File(value);
                     String path = file.getParent();
                     if (path != null && !dirList.contains(path))
                       {
                       dirList.addElement(path);
                       }
                     }
                   }    

           // data files
           List mandatoryTablespaceList = Arrays.asList(new String[]{"SYSTEM", "SYSAUX", "SYSEXT"});
           // cloned datafiles are taken from the clone database bean
           if (  this.isModeSet(CLONE_DB_CREATION_MODE) ||
        	       this.isModeSet(CONFIG_DATABASE_MODE) || 
        	       ( this.isModeSet(SCRIPT_GEN_MODE) && 
        	                this.getTemplateManager().getCurrentTemplate().isClone()) || 
        	       this.isModeSet(CREATE_DUPLICATE_DATABASE)
        	)
             {
             CloneDatabaseBean cdbBean = m_dbStorageAtributes.getCloneDatabaseBean();
             if (cdbBean != null)
               {
               ArrayList<CloneDataFileAttributes> cloneDatafiles = cdbBean.getDatafiles();
               if(cloneDatafiles!=null)
               for(Iterator it = cloneDatafiles.iterator();it.hasNext();) 
               {
                CloneDataFileAttributes clDAttr = (CloneDataFileAttributes)it.next();
                if(clDAttr!=null) {
                //is root
                if(clDAttr.m_conId <=1)
                {
                  String path = m_commonAttr.replaceVariables(clDAttr.m_filepath);
                    // remove trailing / if specified
                  if (path.endsWith(File.separator))
                  {
                     path = path.substring(0, path.length() - 1);
                  }
                  if (!dirList.contains(path))
                  {
                     dirList.addElement(path);
                     Trace.out("adding path " + path);
                  }
                }
                }
              }
              if(cdbBean.m_tempfiles!=null)
              {
                for(int i=0;i<cdbBean.m_tempfiles.size();i++)
                {
                  CloneTempfileAttributes clnTempFileAttr = 
                    (CloneTempfileAttributes)cdbBean.m_tempfiles.elementAt(i);
                  if(clnTempFileAttr!=null)
                  {
                    if(clnTempFileAttr.m_conId<=1)
                    {
                      String path = m_commonAttr.replaceVariables(clnTempFileAttr.m_filepath);
                      //remove trailing / if specified
                      if (path.endsWith(File.separator))
                      {
                         path = path.substring(0, path.length() - 1);
                      }
                      if (!dirList.contains(path))
                      {
                         dirList.addElement(path);
                         Trace.out("adding path " + path);
                      }                      
                    }
                  }
                }    
              }

               }
             }
           else
             {
             // Get all the datafile names from this object
             String[] tablespaceNames = m_dbStorageAtributes.getTablespaceNames();
             for (int i = 0; i < tablespaceNames.length; i++)
               {
               // Staart with the first one and get the datafiles from the respective tablespace Name.
               StorageTablespaceBean tablespace = m_dbStorageAtributes.getTablespace(tablespaceNames[i]);
               List<StorageDatafileBean> datafiles = tablespace.getDatafilesList();
               // Parse through the storage bean list and start populating show datafiles
               for (int j = 0; j < datafiles.size(); j++)
                 {
                 // Get the obj from the arrayList
                 StorageDatafileBean obj = (StorageDatafileBean) datafiles.get(j);
                 String value = m_commonAttr.replaceVariables(obj.getName());

                 File file = new File(value);
                 String path = file.getParent();
                 Trace.out("datafile path and name : " + path);
                 if (path != null && !dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path " + path);
                   }
                 }
               }

             }

    //
    // Having multiple data file paths 
    //
    if(m_commonAttr.isEnableDBConsolidation())
    {
        // get original pdb bean list - may be null
       List<PluggableDatabaseBean> pdbsList = this.getDBStorageAtributes().getPdbBeanList();
       if (pdbsList != null && !pdbsList.isEmpty())
       {
        String pdbNameVariableValue = m_commonAttr.getVariable("PDB_NAME");
        PluggableDatabaseBean pdb;
        for (Iterator iterator = pdbsList.iterator(); iterator.hasNext(); )
        {
            pdb = (PluggableDatabaseBean)iterator.next();
            m_commonAttr.setVariable("PDB_NAME", getPDBFolderNameForPDBName(pdb));
            ArrayList<CloneDataFileAttributes> cloneDatafiles = pdb.getDatafiles();

            for(Iterator it = cloneDatafiles.iterator();it.hasNext();)
            {
                CloneDataFileAttributes clDAttr = (CloneDataFileAttributes)it.next();
                String path = m_commonAttr.replaceVariables(clDAttr.m_filepath);
                // remove trailing / if specified
                if (path.endsWith(File.separator))
                {
                    path = path.substring(0, path.length() - 1);
                }
                if (!dirList.contains(path))
                {
                    dirList.addElement(path);
                    Trace.out("adding path " + path);
                }
            }

                // get Tablespace names where user can create
               
                List<StorageTablespaceBean> userTablespaces = pdb.getUserTableSpaces();
                for (Iterator it = userTablespaces.iterator(); it.hasNext(); )
                {
                    StorageTablespaceBean tablespace= (StorageTablespaceBean)it.next();

                    // Staart with the first one and get the datafiles from the respective tablespace Name.
                    List<StorageDatafileBean> datafiles = tablespace.getDatafilesList();
                    // Parse through the storage bean list and start populating show datafiles
                    for (int j = 0; j < datafiles.size(); j++)
                    {
                        // Get the obj from the arrayList
                        StorageDatafileBean obj = (StorageDatafileBean)datafiles.get(j);
                        String value = m_commonAttr.replaceVariables(obj.getName());

                        File file = new File(value);
                        String path = file.getParent();
                        Trace.out("datafile path and name : " + path);
                        if (path != null && !dirList.contains(path))
                        {
                            dirList.addElement(path);
                            Trace.out("adding path " + path);
                        }
                    }
                }
        }

        m_commonAttr.setVariable("PDB_NAME", pdbNameVariableValue);
       }
    }
           }
      } 

       // Sort the array and return it
       String[] allDirs = new String[dirList.size()];
       dirList.copyInto(allDirs);
       
       // sort the array in ascending order so that /u01 comes first then /u01/oracle/data/dbname etc
       Sort.qSort(allDirs, allDirs.length, new StringComparator(Collator.getInstance()));
       
       return allDirs;  
       }

  private String getPDBSeedDirToCreate(String cdbRootPath)
  {
    String path = null;
    Trace.out("m_enableDBConsolidation: " + this.getCommonAttributes().isEnableDBConsolidation());
    //check commandline or pdb seed convert
    if ((this.getCommonAttributes().isEnableDBConsolidation()) //doing multitenant
            && (this.getCommandLineArguments().m_pdbSeedConvert == null) //No convert PDB_SEED
            && (this.getInitParamAttributes().needPdbSeedConvert()))
    {
        path = cdbRootPath + File.separator + "pdbseed";
    }

    return path;
  }

  /**
   * Determines the database CN: the one given on the command line, otherwise the one in the
   * wallet or the DB unique name, or for a pluggable database the PDB name followed by the
   * DB unique name.
   * @return Database CN from CLI or Wallet
   */
  public String getDatabaseCNFromCLIOrWallet()
  {
    String databaseCN = "";
                
    //we have received database cn as a cli argument
    if (m_cmdArgs.m_databaseCN != null)
    {
      return m_cmdArgs.m_databaseCN;
    }
    if (isModeSet(PLUG_DATABASE) || isModeSet(PDB_MGMT_MODE))
    {         
      DatabaseStorageAttributes storageAttr = getDBStorageAtributes ();
      PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean ();
      String pdbName = pdbAttr.m_pdbDBName;
      if (pdbName == null)
      {
        pdbName = m_cmdArgs.m_pluggableDBName;
      }
      databaseCN = pdbName + "_" + m_initParamAttributes.getDBUniqueName ();
    }
    else
    {
      databaseCN = m_commonAttr.getDBUniqueName();
      if (!isDBCreationMode())
      {
        boolean useCommonWallet = (!isModeSet(DELETE_PLUGGABLE_DATABASE)) && (!isModeSet(PDB_MGMT_MODE));
        String walletFolder = (useCommonWallet) ? m_commonAttr.getWalletFolder() : getPDBWalletFolder();
        Trace.out("walletFolder " + walletFolder);
        try
        {
            String walletDatabaseCN = m_networkUtils.getDatabaseCNFromWallet(walletFolder);

            if(walletDatabaseCN != null)
              databaseCN = walletDatabaseCN;
        }
        catch (NetAPIException e)
        {
            Trace.out("NetAPIException while retrieving DN from wallet " + e.getMessage());
        }
      }
    }
    return databaseCN;
  }

  @Override
  public PerlEngine createPerlEngine()
    throws IOException
  {
      // For RAC the first instance name is used, or the local instance name when the
      // database is already registered and enabled in the HA framework.
      String sid = this.getCommonAttributes().getSID();
      if( m_bOPS && ( m_currentMode == 2 ||
                      isDBCreationMode() || isModeSet(RENAME_DATABASE)))
      {
            String[] instanceNames = m_commonAttr.getOPSAttributes ().getInstanceNames ();
            sid = instanceNames[0];
              // if the HAGatherer is configured for the instance we should use local instance
              // name to do this.
              HADatabaseUtils haDBUtils = null;
              try 
              {
                haDBUtils = new HADatabaseUtils(this.getCommonAttributes().getDBUniqueName());
                // if creating the database and it is already set up in the HA framework, use the local instance
                if(this.isDBCreationMode() && haDBUtils.isDataBaseExist() && haDBUtils.isEnabled())
                {
                  String localInst = haDBUtils.getLocalInstanceName();
                  sid = (localInst !=null)?localInst : sid; 
                }

              } catch (SoftwareModuleException e) {
                Trace.out(e);                
              } catch (NotExistsException e) {
                Trace.out(e);
              }              
      }
      return getPerLEngine(sid, getCommonAttributes().getOracleHome());      
  }
   
   /**
    * @return whether the database is a container database
    */
   public boolean isCDB()
   {
      DBParameter cdbDbParam = m_initParamAttributes.getDBParameter("enable_pluggable_database");
      return (cdbDbParam != null && cdbDbParam.isInclude());
     }
     
    /**
    * @return boolean to give status on whether OMS is registered or not.
    */
    public boolean isOMSRegistered()
    {
       DbTargetManager targetManager = DbTargetManagerObjectFactory.createDbTargetManager();
       OMSAttributes omsAttributes = targetManager.isShowOMSInputScreenForDeleteDbTarget(
                                           this.getCommonAttributes().getDBUniqueName(),
                                           this.getCommonAttributes().getOracleBase());
       return (omsAttributes != null && omsAttributes.getOMSHost() != null);
     }
    
     /**
     * This method updates the Database alert log file location.
     * Formed the location from the diagnostic_dest sql query result.  
     */
    public void updateDBAlertLogFile(BasicStep step)
    {
      if(!m_cmdArgs.isSilent() && getCurrentMode() != SCRIPT_GEN_MODE)
      {
        String[] diagDest = null;
        try
        {
          diagDest = this.getStepSQLInterface().executeQuery(
                 "select VALUE from v$parameter where name = 'diagnostic_dest';");
          if (diagDest != null)
            Trace.out("diagDest query result size " + diagDest.length);
        } catch (SQLFatalErrorException e)
        {
          Trace.out("Could not retrieve the diag location." + e.getMessage());
        } catch (InterruptedException e)
        {
          Trace.out("Could not retrieve the diag location." + e.getMessage());
        }
        // If diag deststination is not got from the sql then us diag folder setin the common attributes.
        if (diagDest == null)
        {
          diagDest = new String[1];
          diagDest[0] = getCommonAttributes().getDiagDestFolder();
        }
        Trace.out("diag destination " + diagDest[0]);
        String sid = getCommonAttributes().getSID();
        String localInstName = null;
        if(isOPS())
        {
          try
          {
            HADatabaseUtils haDBUtils = new HADatabaseUtils(this.getCommonAttributes().getDBUniqueName());
            if (haDBUtils.isEnabled())
              localInstName = haDBUtils.getLocalInstanceName();
          } catch (SoftwareModuleException e)
          {
            Trace.out(e.getMessage());
          } catch (NotExistsException e)
          {
            Trace.out(e.getMessage());
          }
          
          if (localInstName == null)
          {
            Trace.out("Getting local Instance name from OPS attributes");
            String[] insNames = getCommonAttributes().getOPSAttributes().getInstanceNames();
            if (insNames != null && insNames.length>0)
              sid = insNames[0];
          }
          else
            sid = localInstName;
          
        }

        String dbAlertLogFile = getCommonAttributes().getDBAlertLogFile(diagDest[0],sid);
        Trace.out("setting alert log to "+dbAlertLogFile);
        setAlertLogLocation(dbAlertLogFile);
      }
    }    

        /**
     *       Selects all feasible options except the sample schema for CDB.
     */
    void setAllOptionForCDB()
    {
        if (getCommandLineArguments().m_addOnlySelectedOption)
        {
            Trace.out("addDBOptionFromTemplate flag specified - Add DB Option as per Template");
            return;
        }

        final DBOptionAttributes optionAttr = getDBOptionAttributes();
        DatabaseOption[] options = getStepManager().getAllOptions();
        for (int i=0; i<options.length; i++)
        {
            if (! options[i].getID().toString().equals("SAMPLE_SCHEMA") && 
                  options[i].feasible(m_commonAttr.getOracleHomeObject()))
            {
                Trace.out("Add " + options[i].getName() + " to selected list for CDB");
                optionAttr.setOptionSelected(true, options[i].getID());
            }
        }
     }
     public boolean isDBRegistered(final String dbUniqueName)
     {
         boolean isDBReg = false;
         if (m_cmdArgs.isSilent())
         {
             Trace.out("Dir Service UserName " + m_cmdArgs.m_dirServiceUserName);
             isDBReg = m_networkUtils.isDBRegistered(dbUniqueName, m_cmdArgs.m_dirServiceUserName, m_cmdArgs.m_dirServicePassword);
         }
         Trace.out("isDBRegistered " + isDBReg);
         return isDBReg;
     }

   /**
    * this method checks the silent mode em express port value provided by user is used or not
    * @return boolean to indicate whether emexpress port is used or not
    */
   public boolean isEMExpressPortValid()
   {
   
     boolean isEMExpressPortValid = true;
     try{
     NetworkValidationHelper networkValidator = new NetworkValidationHelper(this.getOracleHome());
     String[] nodeList = this.getCommonAttributes().getOPSAttributes().getNodeNames();
     if(!networkValidator.validatePort(m_cmdArgs.m_emExpressPort, nodeList)){
       isEMExpressPortValid = false;
       }
     }
     catch (NetAPIException e)
       {
       isEMExpressPortValid = false;
       }
     return isEMExpressPortValid;
   
   }

       public void setLogFileName(String logFileName)
       {
           m_logFileName = logFileName;
       }

 public List<String> getAllDatafiles(
    StepSQLInterface engine,
    boolean includeControlFiles,
    boolean includeTempFiles,
    boolean includeRedoLogs,
    boolean isCDB
  )
  {
    if (engine == null)
    {
      engine = getStepSQLInterface();
    }
    try
    {
      // Callers may pass null; the connection is then made over the context's own interface as SYS
      // with SYSDBA, using the credentials chosen by getSysUser/getSysPassword.
      engine.connect(getSysUser(), getSysPassword(), "SYSDBA");
      List<String> allfiles = new ArrayList<String>();
      String result[] = null;
      if(includeRedoLogs)
      {
        result = engine.executeQuery("select member from v$logfile ");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
        }
      }
      // Data files are always included; the flags control only redo logs, temp files and control
      // files. Order in the list is redo logs, data files, seed data files, temp files, control
      // files.
      result = engine.executeQuery("SELECT file_name FROM cdb_data_files ORDER BY 1");
      if (result != null && result.length > 0)
      {
        allfiles.addAll(Arrays.asList(result));
      }
      // The seed is looked up only for a CDB; the cast assumes the interface is a SQLEngine.
      if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
       {
         // Seed files are not returned by the root query, so the session is switched to the seed,
         // queried, then switched back to the root; later queries expect to run in the root
         // container.
         engine.executeSql("alter session set container=pdb$seed");
         result = engine.executeQuery("SELECT file_name FROM cdb_data_files ORDER BY 1");
         if (result != null && result.length > 0)
         {
           allfiles.addAll(Arrays.asList(result));
         }
         engine.executeSql("alter session set container=cdb$root");
       } 
      if (includeTempFiles)
      {
        result = engine.executeQuery("SELECT file_name FROM cdb_temp_files");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
        }
        if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
        {
          engine.executeSql("alter session set container=pdb$seed");
          result = engine.executeQuery("SELECT file_name FROM cdb_temp_files");
          if (result != null && result.length > 0)
          {
            allfiles.addAll(Arrays.asList(result));
          }
          engine.executeSql("alter session set container=cdb$root");
        }
      }
      if(includeControlFiles)
      {
        result = engine.executeQuery("SELECT name FROM v$controlfile");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
          return allfiles;
        }
      }
      return allfiles;
    } catch (SQLFatalErrorException e)
    {
      Trace.out("Exception occurred while executing query for datafiles", new Object[]
        { e
        });
    } catch (InterruptedException e)
    {
      Trace.out("Interrupted Exception occurred while executing query for datafiles", new Object[]
        { e
        });
    }
    // Null, not an empty list, means a query failed or was interrupted; an empty list means the
    // queries returned no rows.
    return null;
  }  
 public List<String> getTablespaces(
    StepSQLInterface engine, boolean isCDB
  )
  {
    if (engine == null)
    {
      engine = getStepSQLInterface();
    }
    try
    {
      engine.connect(getSysUser(), getSysPassword(), "SYSDBA");
      List<String> tablespaces = new ArrayList<String>();
      String result[] = null;
      // Each entry has the form "NAME|CON_ID", with a null container id reported as 1, so for
      // example SYSTEM in the root reads "SYSTEM|1".
      result = engine.executeQuery("SELECT tablespace_name||'|'||NVL(con_id,1) FROM cdb_tablespaces ORDER BY 1");
      if (result != null && result.length > 0)
      {
        tablespaces.addAll(Arrays.asList(result));
      }
       
      // Seed tablespaces are appended after the root rows, so the combined list is sorted only
      // within each part.
      if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
       {
         engine.executeSql("alter session set container=pdb$seed");
         result = engine.executeQuery("SELECT tablespace_name||'|'||NVL(con_id,1) FROM cdb_tablespaces ORDER BY 1");
         if (result != null && result.length > 0)
         {
           tablespaces.addAll(Arrays.asList(result));
         }
         engine.executeSql("alter session set container=cdb$root");
       } 
      return  tablespaces;
    } catch (SQLFatalErrorException e)
    {
      Trace.out("Exception occurred while executing query for tablespaces", new Object[]
        { e
        });
    } catch (InterruptedException e)
    {
      Trace.out("Interrupted Exception occurred while executing query for tablespaces", new Object[]
        { e
        });
    }
    return null;
  }    
 public String getSysUser()
  {
    // When creating a database or generating scripts the fixed SYSDBA account is used; in other
    // modes the credentials supplied by the user are used.
    if ((isDBCreationMode() || isDBScriptGenMode()))
    {
      return CommonAttributes.SYSDBA_USER_NAME;
    } else
    {
      return getCredUser();
    }
  }
  public String getSysPassword()
  {
    if ((isDBCreationMode() || isDBScriptGenMode()))
    {
      return (getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME));
    } else
    {
      return getCredPw();
    }
  } 
  
 /**
 * Setup the TraceLogger for logging tracing information
 * @param traceLogger
 */
public void setTraceLogger(TraceLogger traceLogger)
{
  this.traceLogger = traceLogger;

}
 
public String getPDBFolderNameForPDBName(PluggableDatabaseBean pdbBean)
{
  // The seed's container name is mapped to "pdbseed" for folder naming; every other PDB keeps its
  // name as given, with case kept.
  String pdbName = pdbBean.m_pdbDBName.equals("PDB$SEED") ? "pdbseed" : pdbBean.m_pdbDBName;
        
  return(pdbName);
}

/**
 * Switch the current session container to pdb
 * @param engine interface over which query execution to happen
 * @param pdb container name
 * @throws SQLFatalErrorException
 * @throws InterruptedException
 */
public void alterSessionToPDB(StepSQLInterface engine, String pdb)
    throws SQLFatalErrorException, InterruptedException
{
  // The name is double-quoted, so it is matched exactly, with case kept, rather than folded to
  // upper case.
  engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdb + "\"");
}

/**
 * Checks whether the compatible init parameter is 12.2.0 or higher
 * @return true if compatible param is 12.2.0 or higher, or is not set
 */
public boolean isCompatibleParam1220OrHigher()
{
  boolean isCompatibleParam1220OrHigher = true;
  InitParamAttributes initParamAttrib = this.getInitParamAttributes();

  String dbCompatibleParam = null;
  if (initParamAttrib != null)
  {
    dbCompatibleParam = initParamAttrib.getDatabaseCompatibility();
  }
  
  // A null or empty compatible value leaves the result true.
  if (dbCompatibleParam != null && !dbCompatibleParam.isEmpty())
  {

    isCompatibleParam1220OrHigher = InstallUtils.compareVersion(
        dbCompatibleParam, "12.2.0", 3) >= 0;
  }
  Trace.out("isCompatibleParam1220OrHigher: " + isCompatibleParam1220OrHigher);

  return isCompatibleParam1220OrHigher;
}
}
