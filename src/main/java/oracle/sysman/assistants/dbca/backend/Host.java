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

/*
 * Host context: constructing it with logging and tracing, building the RMAN
 * connection info, and preparing the validation context for the databases and
 * nodes being handled.
 */
public abstract class Host extends StepContext
{

  public static final String SUMMARY_FILE_NAME = "summary";
  protected CommandLineArguments m_cmdArgs;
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
  protected CloneAttributes m_cloneAttr;
  protected StepManager m_stepManager;
  private Verifier m_verifier;
  private ResourceBundle m_msgBundle;
  public Vector m_datafilesList = null;
  private StepSQLInterface m_sqlInterface;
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
  private int m_currentMode;
  private String m_scriptsDest;
  private String m_scriptsLocation;
  private String m_templateName;
  private String m_templateDir;
  private String m_templateDesc;
  private boolean m_noOratabEntry = false;
  private boolean m_bOPS = false;
  private String[] m_clusterNodeNames = null;
  private String m_user;
  private String m_password;
  private String m_service;
  private String m_logFileName;
  private boolean m_bOPSDemo = false;
  private boolean m_bUseOFAInTemplate;
  public static final String REDO_JAR_ID_PREFIX = "REDO_";
  protected DBOptionAttributes m_dbOptionAttr;
  public static final String TOTAL_DEFAULT_AUDIT_SETTINGS = "47";
  public static final String TOTAL_DEFAULT_PASSWORD_PROFILE_SETTINGS = "6";
  public static final String CFGTOOLLOGS_DIR = "cfgtoollogs";
  public static final String SQLPATCH_DIR = "sqlpatch";
  public static final String DBCA_DIR = "dbca";
  private boolean m_bBounceDB = false;
  private boolean m_bsysPasswordSet = false;
  private boolean m_bsystemPasswordSet = false;
  private boolean m_bOUINodeList = true;
  private boolean m_dbcxMode = false;
  private String m_databaseRole = "NONE";
  private boolean m_isDataguardConfigured = false;
  private boolean m_isStandByDatabase = false;
  private boolean m_createCDBSnapshotClone = false;
  public static final String NONE_ROLE = "NONE";
  public static final String PRIMARY_ROLE = "PRIMARY";
  public static final String STANDBY_ROLE = "STANDBY";
  public static final String MIN_COMPATIBLE_VER_FOR_ENCRYPTION = "12.2.0";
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

        String[] srvGrps = this.getCommonAttributes().getOPSAttributes().getNodeNames();
        Trace.out("policy type setting in validation context is db centric "+ getIsDBCentric());
        // Database-centric setups, and operations other than 0 or 2, drop the server pool list and
        // validate against the configured node names instead, replacing the node list set above.
        if((getIsDBCentric()) || (getServerGroupOperation() != 2 && getServerGroupOperation() != 0))
        {
          validationContext.setServerpoolList(null);
          validationContext.setNodeListFromArray(srvGrps);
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
}
