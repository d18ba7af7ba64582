package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import oracle.bali.share.sort.Sort;
import oracle.bali.share.sort.StringComparator;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.emca.sdk.DbTargetManager;
import oracle.sysman.assistants.emca.sdk.DbTargetManagerObjectFactory;
import oracle.sysman.assistants.emca.sdk.OMSAttributes;
import oracle.sysman.assistants.util.DatabaseValidator;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.em.ManagementOptionBean;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;

public abstract class Host extends StepContext
{
  protected CommandLineArguments  m_cmdArgs;
  
  protected StepManager  m_stepManager;

  private ResourceBundle  m_msgBundle;

  private int  m_currentMode;
  
  private boolean m_bOPS = false;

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
      else if (getCurrentMode() == 256 &&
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
  
  private boolean  m_bsysPasswordSet = false;
  private boolean  m_bsystemPasswordSet = false;
  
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
      if(isModeSet(8192))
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
      if( isModeSet(8192) && !isDSRegistered()
            && isDBOrPDBRegisteredWithDS())
        skipWalletValidation = true;
      else if (isModeSet(524288) && m_cmdArgs.m_regWithdirService)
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
        if (isModeSet(2097152) || isModeSet(524288))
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
          && (isModeSet(256) || isModeSet(1)
              || isModeSet(128) || isModeSet(262144)
              || isModeSet(524288)))
  {
    if(m_cmdArgs.m_bConfigureOLS)
    {
      setConfigureOLSOID(true);
    }
    if(m_cmdArgs.m_bEnforceOLS && (isModeSet(262144) || isModeSet(524288)))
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
    if(isModeSet(16) && m_cmdArgs.m_connString != null)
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
    if(isModeSet(8192) && (m_cmdArgs.m_omsHost == null || m_cmdArgs.m_omsPort == null))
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

}
