/*
 * Carries out everything a database creation run does once the database exists, as one step that
 * drives a SYSDBA engine session through a long, mode-dependent sequence. Depending on the mode,
 * it adds listener ACLs, encrypts tablespaces, sets up net and directory entries, and configures
 * Label Security and Database Vault. It also runs datapatch and utlrp and can switch the database
 * to archivelog mode. When the racify preference is set, it restarts the database directly,
 * through HA commands written into the generated script, or through the HA resource, and in
 * cluster script generation it rewrites the master scripts into one script per instance. The
 * m_ignoreConnError field is raised around post-restart connection checks so that
 * handleNonIgnorableError stays quiet about certain connection errors. Private helpers add redo
 * threads, build an spfile and generate Database Vault user scripts.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.TwoStagePatchUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.DatabaseSQLHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.NetworkUtilsOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;
import oracle.sysman.assistants.util.step.dboption.DataVaultOptionStep;
import oracle.sysman.assistants.util.step.dboption.OMSOptionStep;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * <p>
 * The PostDBCreationStep class runs the actions needed after the database is created:
 * network and directory service entries, database options, datapatch, utlrp and
 * the restart of the database.
 */
public final class PostDBCreationStep extends Step
  {
    /**
     * Total progress units handed to the Step superclass; executeImpl reports two
     * progressByPercentage(30) calls, and each callStep to a nested step passes 10.
     */
    protected static final int PROGRESS_UNIT       = 100;
    private static final String  LOG_FILE_NAME          = "postDBCreation.log";
    /**
     * Raised only while the step reconnects after an HA restart (in executeImpl and
     * reconnectAfterException) and read by handleNonIgnorableError to suppress listed connection
     * errors during that window.
     */
    private boolean m_ignoreConnError = false;

  public PostDBCreationStep()
    {
      // Registers the step id, its localized display name and PROGRESS_UNIT with the superclass
      // before the ignorable error list is installed.
      super(DBCAStepID.POST_DB_CREATION, DBCAStepID.getString("POST_DB_CREATION_NAME"), PROGRESS_UNIT);
      Vector ierrors = new Vector();
      // Copies the shared DBOptionStep ignorable error codes into a Vector, so this step hands its
      // superclass the same list the database option steps use.
      for (int i = 0; i < DBOptionStep.COMMON_IGNORABLE_ERRORS.length; i++)
      {
        ierrors.addElement(DBOptionStep.COMMON_IGNORABLE_ERRORS[i]);
      }
      super.setIgnorableErrors(ierrors);
    }

  /**
   * Returns whether this step is done; always false.
   */
  public boolean done()
    {
      return false;
    }

  /**
   * actions to be performed when this step is executed.
   * @param context the context in which this step should take place
   * @exception StepExecutionException when it throws error during execution
   */
  protected void executeImpl(StepContext context)
            throws StepExecutionException, InterruptedException
  {
    // The context must be a Host; any other StepContext implementation fails here with a
    // ClassCastException before any work is done.
    Host host = (Host) context;
    CommonAttributes    comnAttr = host.getCommonAttributes();
    BasicStep preStep = null;
    ResourceBundle m_msgBundle = BackendResource.getBackendResource().getMessageResource();
    String gdbUniqueName = comnAttr.getGlobalDBUniqueName();
    String home = comnAttr.getOracleHome();
    // Kept for the version checks at the start (19 or higher, for firewall ACLs) and at the end
    // (23 or higher, for two-stage patches).
    OracleHome ohome = new OracleHome(home);
    try
    {
      InitParamAttributes initAtributes  = host.getInitParamAttributes();
      StepSQLInterface engine         = host.getStepSQLInterface();
      StepErrorHandler errHandler     = host.getStepErrorHandler();
      // The error handler calls back into this step, which is how SQL errors from the engine reach
      // handleNonIgnorableError; it is wired before the first connect so errors from that connect
      // take the same route.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      engine.setEchoOn();
      // Spools engine output to this step's log; the spool is set again after setSqlStepLogging
      // further down.
      engine.setSpool(getStepLogFile());

      /*
      * If the firewall is enabled in the listener, then the corresponding ACLs
      * are added for the database service.
      */
      if( ohome != null && ohome.isVersion19OrHigher() && !host.isModeSet(Host.SCRIPT_GEN_MODE)) {

    	  // The listener firewall check runs only for homes of version 19 or higher and never in
    	  // script generation mode, so generated scripts carry no ACL statements.
    	  boolean isFirewallEnabledInListener = new NetworkUtils(home).isFirewallEnabledInListener(home);
    	  Trace.out("Is firewall enabled to the listener:" + isFirewallEnabledInListener);
    	  /*
    	   * Setting the firewallEnabledInListener in host.
    	   */
    	  if(isFirewallEnabledInListener) {
    		  // The host flag is only ever set to true here, so a value set earlier is never
    		  // cleared by this step.
    		  host.setFirewallEnabledInListener(isFirewallEnabledInListener);
    		  CommonUtils.addACLEntries(comnAttr.getDBServiceName(), engine);
    	  }
      }

	  /* Custom DB flow with TDE: encrypt the selected tablespaces.
	   */
      if (host.isModeSet(Host.CREATION_MODE) && host.isConfigureTDE())
      {
    	  Trace.out("Custom DB Flow: TDE is selected : Encrypt tablespaces");
    	  DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();
    	  String[] tablespaceNames = storageAtributes.getTablespaceNames();
    	  String tempTablespaceName = storageAtributes.getATempTablespace();
    	  TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
    	  // Each tablespace marked for encryption is encrypted unless it is the temporary
    	  // tablespace or the helper reports it is already encrypted. Example: names SYSTEM, USERS
    	  // and TEMP with only USERS marked and TEMP as the temp tablespace, so only USERS is
    	  // encrypted, and only if it is not encrypted yet.
    	  if (tablespaceNames != null && tablespaceNames.length > 0)
          {
    		  for (int i = 0; i < tablespaceNames.length; i++)
    		  {
    			  StorageTablespaceBean tableSpace =
    					  storageAtributes.getTablespace(tablespaceNames[i]);
    			  if(tableSpace != null && tableSpace.isEncryptTablespace())
    			  {
    				  if (!tableSpace.getTablespaceName().equalsIgnoreCase(tempTablespaceName)
    	                     && !tdeHelper.isTablespaceEncrypted(engine, tableSpace.getTablespaceName()))
    					  {
                              Trace.out("Encrypt tableSpace:" + tableSpace.getTablespaceName());
                              tdeHelper.encryptTablespace(engine, host, tableSpace.getTablespaceName());
    					  }
    			  }
    		  }
          }
      }
      // Outside script generation mode, net service entries and directory service registration are created.
      // In script generation mode only the IFILE line is added to the master SQL script.
      if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
      {
        // A cluster database creates its net service entries on all node names directly; the
        // second argument is true when shared servers (MTS) are not configured. A single-instance
        // database delegates to the UPDATE_NET_FILES step instead. Both paths then run
        // DIR_SERVICE.
        if (comnAttr.isOPS())
	{
          CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
          String[] nodeNames = opsAttr.getNodeNames();
          NetworkUtilsOPS netConfig = new NetworkUtilsOPS(nodeNames, comnAttr.getOracleHome(), context.validateShared());
          netConfig.createNetServiceEntries(gdbUniqueName, !context.getInitParamAttributes().isMTSConfigured());
        }
        else
	{
          preStep      = StepFactory.getBasicStep(StepID.UPDATE_NET_FILES);
          callStep(preStep, host, 10);
        }
        preStep      = StepFactory.getBasicStep(StepID.DIR_SERVICE);
        callStep(preStep, host, 10);
      }
      else
        {
          // add include statement if dbca is run to recover existing DB.
          InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(comnAttr.getOracleHome());
          // Builds the text an IFILE-style pointer file will hold. On Unix the entry is wrapped in
          // double quotes so the shell echo keeps the single quotes; for a pfile named
          // /u01/init.ora the result is "IFILE='/u01/init.ora'".
          StringBuffer spfileEntry = new StringBuffer();
          StringBuffer ifileEntry = new StringBuffer();
          if (OsUtilsBase.isUnix())
            {
              spfileEntry.append("\"");
              ifileEntry.append("\"");
            }

          // create IFILE from SPFILE or create IFILE from IFILE
          spfileEntry.append("SPFILE='"); // from SPFILE to IFILE
          spfileEntry.append(comnAttr.replaceVariables(initAtributes.getSPFile()));
          spfileEntry.append("'");

          ifileEntry.append("IFILE='"); // from IFILE to IFILE
          ifileEntry.append(initAtributes.getInitParameterFile().getName());
          ifileEntry.append("'");

          if (OsUtilsBase.isUnix())
            {
              spfileEntry.append("\"");
              ifileEntry.append("\"");
            }

          // A cluster database uses its first instance name as the SID for the pointer file name.
          String sid = host.isOPS()?comnAttr.getOPSAttributes().getInstanceNames()[0]:comnAttr.getSID();
          String ifileName = instanceEntryObj.getIFileName(sid);
          SQLScript sqlScript = (SQLScript) context.getStepSQLInterface();
          // The master SQL script is opened in append mode, so the echo command goes after what is
          // already there; the line is written only when no spfile is used. On Windows the whole
          // echo command is quoted for the host command.
          PrintWriter masterSQLScriptWriter = new PrintWriter(new FileOutputStream(sqlScript.getMasterSQLScript(), true));
          if (!initAtributes.useSPFile()) {
            if (OsUtilsBase.isWindows())
              masterSQLScriptWriter.println("host \"echo " + ifileEntry.toString() + " > " + ifileName + "\"");
            else
              masterSQLScriptWriter.println("host echo " + ifileEntry.toString() + " > " + ifileName);
          }
          masterSQLScriptWriter.flush();
          masterSQLScriptWriter.close();
        }

      // The Label Security block runs only when the OMS option is selected and Database Vault is
      // not already enabled in the init parameters.
      if(host.getDBOptionAttributes().isOptionSelected(StepID.OMS) && !host.getInitParamAttributes().isDVEnabled()) {
    	//in clone db mode with OLS/OID selected, call the OLS step first
    	 if (host.isModeSet(Host.CLONE_DB_CREATION_MODE) &&  context.isDSRegistrationSelected() && context.isConfigureOLSOID())
    	 {
    		 Trace.out("Calling OLS step for clone db OLS/OID case");
    		 preStep = StepFactory.getBasicStep(StepID.OMS);
    		 callStep(preStep, host, 10);
    	 }
        if (context.getCommonAttributes().isConfigureOLS()) {
               OMSOptionStep.configureOLS(engine);
        }
            if (context.getCommonAttributes().isEnforceOLS()) {
               OMSOptionStep.enforceOLS(engine);
        }
    	  if (  host.getCurrentMode() != Host.SCRIPT_GEN_MODE && context.isDSRegistrationSelected() && context.isConfigureOLSOID()	)
    	  {
    		 // unlock acct=LBACSYS with a new random password for the OLS/OID configuration step.
    		 engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
    		 // The step stops when random password generation throws.
    		 String randomPasswd = "LBACSYS";
    		 // The initial "LBACSYS" value is always replaced before use, because a failed
    		 // generation aborts the step.
    		 try{
    			 randomPasswd = CommonUtils.getRandomPassword();
    		 }
    		 catch(Exception e)
    		 {
    		   throw new StepExecutionException(e.getMessage());
    		 }
           // Dictionary protection for LBACSYS is lifted only for the unlock and the
           // OLS_OID_CONFIG step, then restored.
           DatabaseSQLHelper.disableDictionaryProtection(engine,"LBACSYS",host.getCommonAttributes().getOracleHomeObject());
    		 engine.executeSql("alter user LBACSYS account unlock identified by \"" + randomPasswd + "\" ");
    		 // The generated password is stored under the LBACSYS name in the common attributes,
    		 // where code that looks passwords up by user name can find it.
    		 host.getCommonAttributes().setPassword("LBACSYS",randomPasswd);
    		 preStep = StepFactory.getBasicStep(StepID.OLS_OID_CONFIG);
    		 callStep(preStep, host, 10);
       DatabaseSQLHelper.enableDictionaryProtection(engine,"LBACSYS",host.getCommonAttributes().getOracleHomeObject());
    	  }
      }

      if (host.getCommandLineArguments().lockUsers())
      {
        preStep = StepFactory.getBasicStep(DBCAStepID.ACCOUNT_LOCK);
        callStep(preStep, host, 10);
      }

      // Names postDBCreation.log (from getStepLogFileName) as the SQL step log for the statements
      // that follow.
      engine.setSqlStepLogging(getStepLogFileName());

     // The DBSNMP account is reset and unlocked only when a DBSNMP password exists and either EM
     // central mode is on, or the database is clustered with a CVU check required; the same
     // password is later added to the wallet for CVU.
     if ((context.getCommonAttributes().isEMCentralMode() || ((context.isOPS()) && context.getCommonAttributes().isCVUCheckRequired())) && context.getCommonAttributes().getPassword(CommonAttributes.DBSNMP_USER_NAME) != null)
     {
        engine.connect(CommonAttributes.SYSDBA_USER_NAME,host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
        engine.executeSql("alter user " + CommonAttributes.DBSNMP_USER_NAME + " identified by \"" + context.getCommonAttributes().getPassword(CommonAttributes.DBSNMP_USER_NAME) + "\" account unlock");
     }

      engine.setSpool(getStepLogFile());
      OracleHome oracleHomeObj = comnAttr.getOracleHomeObject();
      // An Oracle home counts as SE only when it has neither an EE license nor the XE edition; a
      // null home object leaves isSEHome false.
      boolean isSEHome = false;

      //disabling auto maintenance task in Standard Edition.
      if (oracleHomeObj !=null) {
        if(!oracleHomeObj.hasEELicense() && !oracleHomeObj.isXEEdition())
        {
          isSEHome = true;
        }
      }
      // Auto maintenance tasks are disabled for every SE home, whatever the user chose, and for
      // any other home where the user turned auto maintenance off.
      if(isSEHome || !host.getCommonAttributes().isAutoMaintenance())
      {
        Trace.out("OracleHome SE Edition: " + isSEHome);
        Trace.out ("before disable auto maintenance task");
        engine.executeSql("execute DBMS_AUTO_TASK_ADMIN.DISABLE");
        Trace.out ("after disable auto maintenance task");
      }

      // record the SE edition in the registry table
      if (isSEHome) {
        Trace.out ("OracleHome is SE Edition, before updating the registry table with 'SE' ");
        // The single registry row is deleted and rebuilt from v$database, v$instance and
        // v$timezone_file, so its edition column matches the running instance; the commit makes
        // the change persistent.
        engine.executeSql("DELETE from sys.registry$database;");
        engine.executeSql("INSERT into sys.registry$database (platform_id, platform_name, edition, tz_version) values ((select platform_id from sys.v$database),(select platform_name from sys.v$database),(select edition from sys.v$instance),(select version from sys.v$timezone_file));");
        engine.executeSql("COMMIT;");
        Trace.out ("After updating the registry table with 'SE' ");
       }

      boolean enableForceLogging = host.getCommandLineArguments().isEnableForceLogging();
      if (enableForceLogging)
      {
    	 Trace.out ("Enable Force Logging");
         engine.executeQuery("ALTER DATABASE FORCE LOGGING");
      }
      // Execute Datapatch script
      if (!host.getCommandLineArguments().isSkipDatapatch()) {
        // Builds <ORACLE_HOME>/OPatch/datapatch, adding .bat on Windows; for example
        // /u01/db/OPatch/datapatch. A missing script is only traced.
        String dataPatchScript = comnAttr.getOracleHome()+ CommonAttributes.FILE_SEPARATOR + "OPatch" + CommonAttributes.FILE_SEPARATOR + "datapatch";
        if(OsUtilsBase.isWindows()) dataPatchScript = dataPatchScript + ".bat";
        if (OsUtilsBase.isFilePresent(dataPatchScript))
        {
          // As elsewhere, a cluster database uses its first instance name as the -db argument.
          String dbSid = host.isOPS()?comnAttr.getOPSAttributes().getInstanceNames()[0]:comnAttr.getSID();
          String[] cmdArr = new String[] {dataPatchScript, "-skip_upgrade_check", "-db", dbSid};
          Trace.out ("executing datapatch " + dataPatchScript);
          String[] stdins = new String[0];
          int dataPatchExitStatus = executeProgram(context,cmdArr, stdins);
          Trace.out ("datapatch returned with exit status " + dataPatchExitStatus);
          // A nonzero exit never stops the step; it only shows a warning that points to the SQL
          // patch log folder, unless the ignore flag is set.
          if (dataPatchExitStatus!=0) {
            if (!host.getCommandLineArguments().isIgnoreDatapatchFailure())
              host.getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DATAPATCH_FAILURE_WARN"),host.getSqlPatchLogFolder()), 1);
            else {
              Trace.out("IgnoreDatapatchFailure was set hence ignoring the datapatch failure");
            }
          }
        } else {
          Trace.out ("SKIPPED: datapatch execution : "+ dataPatchScript + " not found.");
        }
      } else {
        Trace.out ("SkipDatapatch is set hence skipping datapatch execution");
      }
      progressByPercentage(30);
      InitParameterFile paramFile = initAtributes.getInitParameterFile();
      /* 
       * If archive mode is selected, restart the database and switch it to archivelog mode
       */
      if (initAtributes.hasArchiveMode())
      {
        // ALTER DATABASE ARCHIVELOG needs a mounted database that is not open, so the database is
        // shut down, restarted through the host helper, switched to archivelog mode and only then
        // opened.
        engine.shutdown(0);
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

        host.startupDBWithApprInitFile(null, engine, false);

       String archiveSQL = "alter database archivelog";
       // Adds MANUAL when automatic archiving is not selected, giving "alter database archivelog
       // MANUAL".
       if (!initAtributes.isAutoArchive()) archiveSQL = archiveSQL + " MANUAL";
       engine.executeSql(archiveSQL);
       engine.executeSql("alter database open");

       // After the restart, in clone or script generation mode with a CDB template, the PDBs are reopened.
       // A failure here is only traced, because the CDB itself is already open.
       if ((host.isModeSet(Host.CLONE_DB_CREATION_MODE) || host.isModeSet(Host.SCRIPT_GEN_MODE))
           && host.getTemplateManager().isTemplateCDB()) {
         try{
           PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
         }
         catch(SQLFatalErrorException e){
           Trace.out("SQLFatalErrorException occurred while opening the pdbs.", new Object[]{e});
         }
         catch(InterruptedException e){
           Trace.out("InterruptedException occurred while opening the pdbs.", new Object[]{e});
         }
       }
      }

      if (host.isOPS())
      {
         String[] instNames = comnAttr.getOPSAttributes().getInstanceNames();
         // Extra redo threads are created when there is more than one instance or the host honors
         // node numbers for instances; createRedos itself returns early for one thread.
         if (instNames.length > 1 || host.isHonorNodeNumberForInstance())
         {
           createRedos(host);
         }
        if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
         {
           // Outside script generation, cluster_database and the first instance's thread parameter
           // are written into the parameter file and saved. A missing thread parameter is skipped.
           DBParameter dbParam = initAtributes.getDBParameter("cluster_database");
           dbParam.setInclude(true);
           Trace.out("Setting "+dbParam.getName()+" = "+dbParam.getBooleanValue());
           paramFile.addParameter(dbParam.getName(), dbParam.getBooleanValue());
           dbParam = initAtributes.getDBParameter(instNames[0], "thread");
           if (dbParam != null)
            {
             dbParam.setInclude(true);
             Trace.out("Setting " + dbParam.getInstance() + "." +dbParam.getName() + " = " + dbParam.getStringValue());
             paramFile.addParameter(dbParam.getInstance(), dbParam.getName(), dbParam.getStringValue());
            }
         paramFile.save();
      }
      } // for OPS
/*
* When recovering a RAC database, append the cluster_database and
* remote_listener parameters to the pfile.
*/
      if(host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
         if (host.isOPS()) {
    	 InitParamAttributes initAttributes = host.getInitParamAttributes();
    	 InitParameterFile initFile = initAttributes.getInitParameterFile();
    	 String pfile = initFile.getName();
    	 String doubleQuote = "";
         if( OsUtilsBase.isWindows()) {
           doubleQuote = "\"";
         }
         // In cluster script generation, host echo commands append to the pfile. On Unix this
         // gives, for example, "host echo cluster_database=true >>/u01/init.ora". remote_listener
         // is appended only when it is included and not commented; on Windows the part after host
         // is quoted.
         StringBuilder parallelsrv = new StringBuilder();
         parallelsrv.append("host " + doubleQuote +"echo ");
         parallelsrv.append("cluster_database");
         parallelsrv.append("=true "+">>"+pfile+doubleQuote);
         engine.executeSql(parallelsrv.toString());
         DBParameter param = initAtributes.getDBParameter("remote_listener");
         if( param != null &&  param.isInclude() && !param.isCommented())   {
    	 StringBuilder remlsnr = new StringBuilder();
    	 remlsnr.append("host " + doubleQuote +"echo ");
    	 remlsnr.append("remote_listener");
    	 remlsnr.append("="+param.getStringValue()+">>"+pfile+doubleQuote);
    	 engine.executeSql(remlsnr.toString());
         }
         }
      }
      // An spfile is created from the pfile only when the racify preference is set and an spfile
      // is used; Boolean.valueOf treats an absent property as false.
      if (( Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.racifyDBInPostDBCreation"))) && (initAtributes.useSPFile()))
        createSPFile(host);

      // With the DV option selected, a template that already has DV enabled is reconfigured.
      // Otherwise configure and enforce each run only when their own flag is set.
      if(host.getDBOptionAttributes().isOptionSelected(StepID.DV)) {
    	  if (host.getInitParamAttributes().isDVEnabled()) {
    		  reconfigureDV(host);
    	  } else {
    		  CommonAttributes comnAtr = host.getCommonAttributes();
    		  if(comnAtr.isConfigureDV())
    		  {
    		    DataVaultOptionStep.configureDV(comnAttr, engine);
    		  }
    		  if(comnAttr.isEnforceDV())
    		  {
    		    DataVaultOptionStep.enforceDV(comnAttr, engine, true);
    		  }
    	  }
      }

      // A fresh SYSDBA session is opened before recompilation, since the preceding branches may
      // have restarted the instance or reconnected.
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      // utlrp runs through the SQL engine unless consolidation is enabled or catcon is requested,
      // in which case the Perl engine runs it. The timestamp queries before and after put the
      // recompilation timing into the spool, and the dba_registry query logs component status.
      if (!host.getCommonAttributes().isEnableDBConsolidation() && !host.getCommandLineArguments().m_useCatcon)
      {
        Trace.out ("before utlrp ");
        engine.executeSql("select 'utlrp_begin: ' || to_char(sysdate, 'HH:MI:SS') from dual");
        engine.executeScript(comnAttr.getOracleHome() + CommonAttributes.FILE_SEPARATOR+"rdbms" + CommonAttributes.FILE_SEPARATOR+"admin"+CommonAttributes.FILE_SEPARATOR+"utlrp.sql");
        engine.executeSql("select 'utlrp_end: ' || to_char(sysdate, 'HH:MI:SS') from dual");
        Trace.out ("after utlrp ");
        engine.executeSql("select comp_id, status from dba_registry");

      }
      else
      {
        // The Perl engine is set up with the shared error handler and spool file only outside
        // script generation mode. In script generation mode it is not set up here before running.
        if(!host.isModeSet(Host.SCRIPT_GEN_MODE))
        {
          // The Perl engine gets the same error handler as the SQL engine, so its errors also
          // reach handleNonIgnorableError.
          PerlEngine perlEngine = context.createPerlEngine();
          perlEngine.setSQLErrorHandler(errHandler);
          perlEngine.setSpool(getStepLogFile(), true);
        }
        Trace.out ("before utlrp ");
        executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "utlrp", 1, comnAttr.getOracleHome()+CommonAttributes.FILE_SEPARATOR+"rdbms"+CommonAttributes.FILE_SEPARATOR+"admin"+CommonAttributes.FILE_SEPARATOR+"utlrp.sql", new String[0]);
        Trace.out ("after utlrp ");
        engine.executeSql("select comp_id, status from dba_registry");
      }

      // clean up AWR data on cloned databases
		if (host.getTemplateManager().getCurrentTemplate().isClone()) {
			Trace.out("cleaning up AWR data");
			engine.executeSql("execute dbms_swrf_internal.cleanup_database(cleanup_local => FALSE)");
			engine.executeSql("commit;");
			Trace.out("AWR cleanup is done");
		}

      // The racify preference triggers a full restart: shutdown, a decision on which init file to
      // start with, and then one of three startup paths.
      if( Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.racifyDBInPostDBCreation"))) {

         engine.shutdown(0);
         OsUtils osUtls = OsUtilsBase.getOsUtils();
         boolean bShared= host.validateShared();
       Trace.out("PostDBCreationStep: bShared="+bShared);

        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(comnAttr.getOracleHome());
        // Example values: "SPFILE='/u01/dbs/spfileorcl.ora'" and "IFILE='/u01/init.ora'" once
        // variables are replaced.
        String spfileEntry = "SPFILE='" + comnAttr.replaceVariables(initAtributes.getSPFile()) + "'";
        String ifileEntry = "IFILE='" + initAtributes.getInitParameterFile().getName() + "'";

        String sid = host.isOPS()?comnAttr.getOPSAttributes().getInstanceNames()[0]:comnAttr.getSID();
        String ifileName = instanceEntryObj.getIFileName(sid);
        String pfileClause;
        if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
          if (initAtributes.useSPFile()) {
            // A pointer file containing the SPFILE entry is written only for a single-instance
            // database whose spfile is neither at the default location nor on ASM (a path starting
            // with "+"). Startup then uses that file; otherwise it uses the spfile path itself.
            // Without an spfile, an IFILE is created and pfileClause stays null.
            if(!Host.isDefaultSpfile(comnAttr.replaceVariables(initAtributes.getSPFile()), sid, comnAttr.getOracleHome()) && !host.isOPS() && !comnAttr.replaceVariables(initAtributes.getSPFile()).startsWith("+")) {
              osUtls.writeCommandIntoFile(ifileName, spfileEntry);
              pfileClause = comnAttr.replaceVariables(ifileName);
            Trace.out("pfileClause="+pfileClause);
            } else {
              pfileClause = comnAttr.replaceVariables(initAtributes.getSPFile());
            }
          } else {
            instanceEntryObj.createIFile(initAtributes.getInitParameterFile().getName(), sid);
            pfileClause = null;
          }
        } else {
          // In script generation mode the instance is always started from the IFILE name.
          pfileClause = ifileName;
        }

       String[] runningNodes = null;
       boolean haStartFailed = false;

      // Three startup paths: a plain instance starts directly with pfileClause; in script
      // generation, HA or cluster databases get enable and start commands; otherwise the HA
      // resource starts the database.
      if(!host.isHARegistrationRequired() && !host.isOPS())
       {
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
        host.startupDBWithApprInitFile(pfileClause, engine);
       }
       else if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE && (host.isHARegistrationRequired() || host.isOPS())) {
            HADatabaseUtils haDBUtils = null;
            try{
       	 haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
            } catch(SoftwareModuleException e) {
              Trace.out(e.getMessage());
                Trace.out(e);
                throw new StepExecutionException(e.getMessage());
            }
            String OH= host.getCommonAttributes().getOracleHome();
       	 String enabledb = haDBUtils.enableDatabaseCmd(OH);
       	 String startdb = haDBUtils.startDatabaseCmd(OH);
       	 // In this mode the engine is the SQLScript writer, so these host commands are written
       	 // into the generated script instead of being run.
       	 engine.executeSql("host "+enabledb);
       	 engine.executeSql("host "+ startdb);
            // get connect string for RAC DB
            if (host.isOPS() &&
                !host.getIsDBCentric()) {
                // The engine is pointed at the cluster connect string only for a cluster database
                // that is not DB-centric and only when a non-empty string comes back.
                String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(), comnAttr.getGlobalDBUniqueName());
                if(connectString != null && !connectString.isEmpty()) {
                    Trace.out("RAC DB - Updating SQLEngine connect string: " + connectString);
                    engine.setRemoteConnectString(connectString);
                }
            }
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
       } else  if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE ) {
	  InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(comnAttr.getOracleHome(), bShared);
	  // On Windows for a database that is not DB-centric, the local SID service is stopped and its
	  // entry removed before the HA resource starts; any access failure aborts the step.
	  boolean isWindowsPolicyDB = OsUtilsBase.isWindows() && !host.getIsDBCentric();
	  String localNode = host.getCommonAttributes().getOPSAttributes().getLocalNodeName();
	  Trace.out("isWindowsPolicyDB "+isWindowsPolicyDB);
	  if(isWindowsPolicyDB) {
	  Trace.out("Stop and remove local sid service for node "+localNode+" sid "+sid);
	  try {
	      boolean bStopStatus = instanceEntryObjOPS.stopSidService(sid, localNode);
	      Trace.out("Result of stopSidService " +bStopStatus);
	      instanceEntryObjOPS.removeEntry(host.getCommonAttributes().getDBUniqueName(), sid, localNode);
	  } catch(InstanceAccessException e) {
	      Trace.out(e.getMessage());
	      Trace.out(e);
	      throw new StepExecutionException(e.getMessage());
	  }
	  }
	  // Ends the engine's current session before the HA resource starts the database; the connect
	  // further down opens a new one.
	  engine.done();

            HADatabaseUtils haDBUtils = null;

            try {
                haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
            } catch (SoftwareModuleException e) {
                Trace.out(e.getMessage());
                Trace.out(e);
                throw new StepExecutionException(e.getMessage());
            }
            // For a cluster with TDE and a keystore type the KMS CLI supports, key JSON is created
            // on the remote nodes before the resource starts.
            if(host.isOPS() && host.isConfigureTDE() &&
               TransparentDataEncryptionHelper.isTDECliSupportedKeyStoreProviderConfigType(host.getTDEKeystoreConfigType())) {
              executeKMSCliForKeyOCID(host, haDBUtils);
            }

          try {
       	 Trace.out("Enable Database HA Resource");
       	 try {
            // Enable failures are only traced, including the already-enabled case, so a start is
            // still attempted.
            haDBUtils.enable();
       	 } catch(AlreadyEnabledException e) {
       		 Trace.out("Database is already running");
       	 }catch(SoftwareModuleException e) {
       		 Trace.out("Exception while Enabling HA Database Resource "+e);
       	 }

        if(host.isOPS() && host.isConfigureTDE() && host.getTDEKeystoreConfigType() == StepContext.TDEKeystoreConfigType.OKV)
        {
          // For OKV keystores, ORACLE_BASE and ORACLE_UNQNAME are added to the resource
          // environment only when they are non-empty and not already present. Values already in
          // the map are kept, and a null map is replaced by an empty one before writing back.
          Map map = haDBUtils.getEnv();

          if(map != null){}
          else {
             map = new HashMap<>();
          }

          String oracleBase = host.getCommonAttributes().getOracleBase();
           if(oracleBase!=null && !oracleBase.isEmpty() && map.get("ORACLE_BASE") == null)
              map.put("ORACLE_BASE",oracleBase);

           String dbUniqueName = host.getCommonAttributes().getDBUniqueName();
           if (dbUniqueName != null && !dbUniqueName.isEmpty() && map.get("ORACLE_UNQNAME") == null)
              map.put("ORACLE_UNQNAME", dbUniqueName);

           haDBUtils.setEnv(map);
         }
       	 Trace.out("Starting Database HA Resource");
            boolean successfulStartup = true;
            // With configuration type 2 and sample schemas needed, the resource is started only on
            // the local node; otherwise on all nodes.
            if ((host.getDataBaseConfType() == 2) && (host.needSampleSchema())) {
                // limit startup to the local node
                successfulStartup = haDBUtils.start(new String[] {
                        localNode
                });
            } else {
                successfulStartup = haDBUtils.start();
            }

            // A false result from start is only reflected in the trace; it raises no error.
            if (successfulStartup)
                Trace.out("Database HA Resource successfully started");
        } catch (AlreadyRunningException e) {
                Trace.out("Database is already running");
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException while Starting with HA Database Resource " + e);
                throw new StepExecutionException(e.getMessage());
            } catch (NotExistsException e) {
                Trace.out("NotExistsException while Starting with HA Database Resource " + e);
                throw new StepExecutionException(e.getMessage());
            } catch (ServerException e) {
                Trace.out("ServerException while Starting with HA Database Resource " + e);
                throw new StepExecutionException(e.getMessage());
            } catch (CompositeOperationException e) {
                Trace.out("CompositeOperationException while Starting with HA Database Resource " + e);
                throw new StepExecutionException(e.getMessage());
            } catch (NodeException e) {
                Trace.out("NodeException while Starting with HA Database Resource " + e);
                throw new StepExecutionException(e.getMessage());
            }
            if (host.isOPS()) {

                // If no node reports the resource running, the instance is started locally through
                // the engine, and haStartFailed makes the block shut it down again before it ends.
                runningNodes = haDBUtils.getRunningNodes();
                if (runningNodes!=null && runningNodes.length > 0) {
                    /* Get Connect string from HA and set to SQLEngine */
                    Trace.out("Getting  Connection String");
                    String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(), comnAttr.getGlobalDBUniqueName());
                    Trace.out("RAC DB - Updating SQLEngine connect string: " + connectString);
                    if(connectString != null)
                    engine.setRemoteConnectString(connectString);
                }else{
                Trace.out("Warning : DB resource startup failed. starting it localy using sqlplus to complete dbcreation");
                engine.startup();
                haStartFailed= true;
                }
            }

            Trace.out("Connecting for SIHA/RAC...");

            try{
                // Connection errors are suppressed while the database is checked. Any exception
                // here, including a database that is not OPEN, leads to up to six more attempts 30
                // seconds apart, and only the last failure aborts the step.
                m_ignoreConnError = true;
            // Start Instance and verify db status
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
            String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
            // Only an exact DB_RUNNING result triggers the OPEN check and the alert log update;
            // any other result passes silently.
            if(value.length > 0 && value[0].equals("DB_RUNNING"))
            {
              Trace.out("Database is Running");
              // Verify that database is open.
              Trace.out("Checking the Database for OPEN status");
             value = engine.executeQuery("select status from v$instance");
             if(value == null || (value.length <= 0 || !value[0].trim().equalsIgnoreCase("OPEN")))
              {
               Trace.out("Database is not open");
               ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
               throw new Exception(msgBundle.getString("DATABASE_NOT_OPEN"));
              }
              Trace.out("Database status "+ value[0].trim());

              Trace.out("update db alert log File");
              host.updateDBAlertLogFile(this);
            }
            m_ignoreConnError = false;
            }
            catch(Exception e){
         	 Trace.out("Error during db connection : " + e.getMessage());
         	 //Error occurred during DB connect.
         	 //As a workaround, giving 30 seconds of sleep time and retry for 6 times
         	 Exception reconnectionEx = reconnectAfterException(host, engine);
         	 if(reconnectionEx != null)
         	 {
         		//Get error message and rethrow
         		throw new StepExecutionException(reconnectionEx.getMessage());
         	 }
            }

       }



        // In clone or script generation mode with a CDB template, all PDBs are opened. PDB failures are
        // only traced so the step can continue.
        if ((host.isModeSet(Host.CLONE_DB_CREATION_MODE) || host.isModeSet(Host.SCRIPT_GEN_MODE))
            && host.getTemplateManager().isTemplateCDB()) {
            try {
		/*
		* With TDE configured, disable creation of new encrypted tablespaces
		* while all PDBs are opened and enable it again afterwards.
		 */
		if (host.isConfigureTDE() && !host.isEncryptAllTablespaces() && isTablespceEncryptionEnabled(initAtributes))
		{
                  Trace.out("unset encrypt_new_tablespace init param before opening all the PDBs");
                  TransparentDataEncryptionHelper.getInstance().disableNewEncryptedTablespaceCreation(engine);
		}
		
                PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());

		if (host.isConfigureTDE() && !host.isEncryptAllTablespaces() && isTablespceEncryptionEnabled(initAtributes))
		{
                  Trace.out("reset encrypt_new_tablespace init param After opening all the PDBs");
                  TransparentDataEncryptionHelper.getInstance().enableNewEncryptedTablespaceCreation(engine);
		}
		
		/* 
		* Encrypt the undo tablespaces of the PDBs created from the template.
		*/
		boolean isUndoNeedToBeEncrypted = false;
  		ArrayList<PluggableDatabaseBean> m_pdbBeanList =
  			host.getDBStorageAtributes().m_pdbBeanList;
  		for (PluggableDatabaseBean pdbBean : m_pdbBeanList)
  		{
  			if (CloneAttributes.isPDBFromTemplate(pdbBean))
  			{
  				// Container IDs 1 and 2 are CDB$ROOT and PDB$SEED, so only user PDBs from the
  				// template are handled, and only when the clone's datafiles are not already
  				// encrypted.
  				if (pdbBean.m_containerID > 2 && host.isConfigureTDE() &&
  					!host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted())
  				{
  					host.alterSessionToPDB(engine, pdbBean.m_pdbDBName);
  					ArrayList<CloneDataFileAttributes> pdbdatafiles = pdbBean.getDatafiles();
  					for (CloneDataFileAttributes pdbdataFile : pdbdatafiles)
  					{
                        // The flag turns true when a datafile is an undo file marked for
                        // encryption and not yet encrypted.
                        if(pdbdataFile != null && 
                           !pdbdataFile.isDatafileEncrypted() && 
                           pdbdataFile.isEncryptDatafile() && 
                           pdbdataFile.isUndo())
                        {
                           isUndoNeedToBeEncrypted = true;
                        }
  					}

  					PostPDBCreationStep.encryptPDBUndoTablespaces(host, engine, pdbBean.m_containerID,
  							isUndoNeedToBeEncrypted);
  					// Switches back to the root so the following statements run against the CDB.
  					engine.executeSql("alter session set container=cdb$root");
  				}
  			}
  		}

            } catch (SQLFatalErrorException e) {
              Trace.out("SQLFatalErrorException occurred while opening the pdbs.", new Object[]{e});
            } catch (InterruptedException e) {
              Trace.out("InterruptedException occurred while opening the pdbs.", new Object[]{e});
            }
          }

          if( host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
          {

          /* Register DBSNMP Password for EM with CVU. */
          if ( context.isOPS() && context.getCommonAttributes().isCVUCheckRequired() )
          {
            // The DBSNMP password set earlier is stored in the wallet for CVU under this
            // database's unique name.
            HAUtils.getInstance().addDbsnmpPasswordToWallet(context.getCommonAttributes().getDBUniqueName(),context.getCommonAttributes().getPassword(CommonAttributes.DBSNMP_USER_NAME));
          }

          // The EM_CONFIG step runs when either EM central mode or EM Express configuration is
          // selected.
          if ( comnAttr.isEMCentralMode() ||
               comnAttr.isDBExpressConfigSelected())
          {

            Trace.out("Calling EMConfigStep: Central -" + comnAttr.isEMCentralMode()
                + "; EMExpress - "+ comnAttr.isDBExpressConfigSelected());

            preStep = StepFactory.getBasicStep(StepID.EM_CONFIG);
            callStep(preStep, host, 10);
          }
        }

      progressByPercentage(30);
      // For a cluster in script generation mode, every instance after the first gets its own shell
      // script and SQL script built from the master ones.
      if (host.isOPS() && host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
      {
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        String [] nodeNames =  opsAttr.getNodeNames();
        String [] instNames = opsAttr.getInstanceNames();

        // if there is more than one node
        if (nodeNames.length > 1)
        {
          OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

          // In RAC script generation with several nodes, the master shell and SQL scripts are rewritten
          // into one script per instance (instance 1 onward). They are copied to the nodes unless
          // the script directory is shared.
          File scriptFile = new File(host.getScriptName());
          String script1 = scriptFile.getCanonicalPath();
          Trace.out("script1=" + script1);
          SQLScript sqlScript = (SQLScript) engine;
          File sqlScriptFile = new File(sqlScript.getMasterSQLScript());
          String sqlscript1 = sqlScriptFile.getCanonicalPath();
          Trace.out("sqlscript1=" + sqlscript1);
          String[] nodes = host.getNodeNames();
          boolean isScriptDirLocShared = false;
          File scriptDir = new File(scriptFile.getParent());
          // Sharing is checked only when there are several node names; if the script directory is
          // not shared, every file there except the two master scripts is copied to the remote
          // nodes.
          if(null!=nodes && nodes.length >1)
              isScriptDirLocShared =  ClusterUtils.isShared(scriptDir.getPath(),nodes);
          if(!isScriptDirLocShared){
              String[] files = scriptDir.list();
              for(int i=0; i<files.length; i++) {
                 Trace.out("files[" + i + "]=" + files[i]);
                 if(!files[i].equals(scriptFile.getName()) && !files[i].equals(sqlScriptFile.getName())) {
                   /*copy remaining files to all the nodes */
                   /* assuming scripts are executed from master node.*/
                   String[] remoteNodes = opsAttr.getRemoteNodeNames();
                   osUtilsOPS.copyFileToNodes(remoteNodes,
                       scriptDir.getCanonicalPath() + CommonAttributes.FILE_SEPARATOR + files[i]);
                 }
              }
          }
          String pwdUtil = comnAttr.getOracleHomeObject().getOrapwd();
          Trace.out("pwdUtil=" + pwdUtil);

          BufferedReader reader=null;
          BufferedReader reader2=null;
          String line;
          String line2;
          String comment;

          // Comment prefix used when disabling lines in the generated shell scripts.
          if (OsUtilsBase.isUnix())
            comment = "# ";
          else
            comment = "REM ";

          ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
          String [] args1 = new String[1];
          String [] args2 = new String[2];
          // Arguments for the RUN_SCRIPT_FROM_NODE2 message: the master script path and the first
          // node name.
          args2[0] = script1;
          args2[1] = nodeNames[0];

          String instSqlScript = null;
          // Index 0 is the instance the master scripts already serve, so copies start at index 1.
          for (int i = 1; i < instNames.length; i++)
          {
            String instScript = host.getScriptName(instNames[i]);
            // Example: /scripts/orcl2.sh gives /scripts/orcl2.sql; a name without a dot just gets
            // .sql appended.
            int pos = instScript.lastIndexOf(".");
            if (pos > 0)
              instSqlScript = instScript.substring(0, pos) + ".sql";
            else
              instSqlScript = instScript + ".sql";

            // Both readers are reopened for every instance so each copy is built from the start of
            // the master scripts.
            reader=new BufferedReader(new FileReader(script1));
            reader2=new BufferedReader(new FileReader(sqlscript1));

            String script2 = new File(instScript).getCanonicalPath();
            String sqlscript2 = new File(instSqlScript).getCanonicalPath();
            Trace.out("instance="+instNames[i]+ " script2="+script2+ " sqlScript2="+sqlscript2);

            PrintWriter writer = new PrintWriter(new FileOutputStream(script2));
            PrintWriter writer2 = new PrintWriter(new FileOutputStream(sqlscript2));
            if(bShared)
            {
              // Node names and instance names are taken at the same index, so the note names the
              // node matching instance i.
              args1[0] = nodeNames[i];           //Make sure that we run this script from same node
              writer.println(comment + MessageFormat.format(msgBundle.getString("RUN_SCRIPT_FROM_NODE1"), (Object[]) args1));
            }

            boolean isLocationShared = false;
            while ((line = reader.readLine()) != null)
            {
              Trace.out("line=" + line);
              // Shell line rules: ASM_HOME lines and ASM SID lines are commented out; ORACLE_SID
              // is set to instance i; mkDir.sql lines are commented out; on Windows the oradim
              // line is rewritten; lines calling the master SQL script are redirected; and the
              // remote-node prompt block is commented out.
              if((line.indexOf("mkdir") <0) && (line.indexOf("MKDIR") <0))
              {
                if(line.indexOf("ASM_HOME")>=0)
                  writer.println(comment + line);
                else
                if(line.indexOf("ORACLE_SID")>=0)
                {
                  if(line.indexOf("ASM")>=0)
                    writer.println(comment + line);
                  else if (OsUtilsBase.isUnix())
                    writer.println("ORACLE_SID=" + instNames[i]+ "; export ORACLE_SID");
                  else
                    writer.println("set ORACLE_SID=" + instNames[i]);
                }
                else
                if(line.indexOf("mkDir.sql")>=0)
                  writer.println(comment+line);
                else if (OsUtilsBase.isWindows() && line.indexOf(comnAttr.getOracleHomeObject().getOradim())>=0) {
                  // The first instance name is looked up in upper case first, then as written, and
                  // replaced with instance i in upper case. Example: ORCL1 in the oradim line
                  // becomes ORCL2. An oradim line without that name is left out of the copy.
                  int index = line.indexOf(instNames[0].toUpperCase());
                  if (index<0) index = line.indexOf(instNames[0]);
                  if (index!=-1) {
                    line2 = line.substring(0,index);
                    line2 = line2+instNames[i].toUpperCase();
                    index = index + instNames[0].length();
                    line2 = line2 + line.substring(index);
                    Trace.out("line2="+line2);
                    writer.println(line2);
                  }
                }
                else
                if(line.indexOf(sqlScript.getMasterSQLScript())>=0)
                {
                  // Everything after the last "@" becomes the per-instance SQL path; for example,
                  // "sqlplus /nolog @/s/orcl.sql" becomes "sqlplus /nolog @/s/orcl2.sql".
                  int pathIndex = line.lastIndexOf("@");
                  writer.println(line.substring(0, pathIndex+1) + sqlscript2);
                }
                else
                  if(line.indexOf("Prompt if script is run on remote nodes")>=0)
                  {
                    // comment out the prompt block; its start and end markers are dropped
                    while ((line = reader.readLine()) != null && line.indexOf("Finish prompt")<0)
                      writer.println(comment+line);
                 }
                 else
                    writer.println(line);
              }
              else
              {
                // A mkdir line of exactly three space-separated words has its path checked for
                // sharing across nodes. A shared path is commented out, since creating it once is
                // enough.
                String[] location = line.split(" ");
                if(null!=nodes && nodes.length > 1 &&  location.length == 3)
                     isLocationShared = ClusterUtils.isShared(location[2],nodes);
                if(isLocationShared)
                  writer.println(comment + line);
                else
                  writer.println(line);
              }

           }

           reader.close();
           writer.flush();
           writer.close();

           if (OsUtilsBase.isUnix()) {
             String[] cmd = new String[3];
             // Makes the per-instance shell script executable on Unix.
             cmd[0] = "chmod";
             cmd[1] = "755";
             cmd[2] = script2;
             osUtls.execProg(cmd);
           }
           // The password file name uses the database SID, or instance i's name when the
           // configuration type is not 2 and the database is DB-centric.
           String sidNameforPwdfile = comnAttr.getSID();
           if(host.getDataBaseConfType() != 2 && (host.getIsDBCentric())) sidNameforPwdfile = instNames[i];

           while ((line = reader2.readLine()) != null)
           {
             Trace.out("line=" + line);
             // SQL rules: the orapwd line is rebuilt for the per-instance password file. The line
             // naming the IFILE is replaced by an optional IFILE echo, a note to run the master
             // script from the first node, and exit. Other lines are commented with REM when they
             // start with @ or ACCEPT, or contain srvctl or orapwd after their first character.
             if(line.indexOf(pwdUtil)>=0)
             {
               String pwdFile = instanceEntryObj.getPasswordFile(sidNameforPwdfile);
               Trace.out("pwdFile="+pwdFile);
              writer2.println("host " + pwdUtil + " file=" + pwdFile + " force=y format=12");
             }
             else
             if(line.indexOf(ifileName)>0)
             {
               if (!initAtributes.useSPFile())
               {
                 if (OsUtilsBase.isWindows())
                   writer2.println("host \""  + "echo " + ifileEntry + " > " + instanceEntryObj.getIFileName(instNames[i]) + "\"");
                 else
                   writer2.println("host " + "echo " + ifileEntry + " > " + instanceEntryObj.getIFileName(instNames[i]));
               }

               writer2.println("host echo " + MessageFormat.format(msgBundle.getString("RUN_SCRIPT_FROM_NODE2"), (Object[]) args2));
               writer2.println("exit; ");
             }
             else
                 if(line.startsWith("@"))
                   writer2.println("REM "+line);
                 else
                  if(line.indexOf("srvctl")>0)
                    writer2.println("REM "+line);
                  else
                  if(line.indexOf("orapwd")>0)
                    writer2.println("REM "+line);
                  else
                    if(line.startsWith("ACCEPT"))
                      writer2.println("REM "+line);
                    else
                      writer2.println(line);

           }
           // A final exit, so the per-instance SQL script ends its session even if no IFILE line
           // was found.
           writer2.println("exit");
           reader2.close();
           writer2.flush();
           writer2.close();
           //copy newly generated files to remote nodes
           if(!isScriptDirLocShared)
           {
              // Without a shared script directory, the per-instance scripts are copied to node i
              // and the local copies deleted.
              osUtilsOPS.copyFileToNode(nodeNames[i], script2, script2);
              osUtls.deleteFile(script2);
              osUtilsOPS.copyFileToNode(nodeNames[i], sqlscript2, sqlscript2);
              osUtls.deleteFile(sqlscript2);
           }
         }
       }

       }

       // Only the local startup done after a failed resource start is undone here.
       if( haStartFailed) {
      Trace.out("Warning : shuting down db as it was started localy due to resource start failure");
      engine.shutdown(1);
       }
      engine.spoolOff();
      host.getDBStorageAtributes().getPluggableDatabaseBean();
      // The engine session is closed unless consolidation is enabled with PDBs to create, or
      // custom scripts are still to run, since those later steps keep using it.
      if ((!host.getCommonAttributes().isEnableDBConsolidation() ||
           (host.getCommonAttributes().isEnableDBConsolidation() &&
             host.getDBStorageAtributes().getPdbCount() == 0 )) &&
           !host.getDBOptionAttributes().runCustomScripts())
        engine.done();

      //Set ACLs on the datafiles on Windows
      if(OsUtilsBase.isWindows()){
         // Storage type 0 gets datafile ACLs set on Windows, outside script generation mode.
         if(!(host.getCurrentMode() == Host.SCRIPT_GEN_MODE)){
        // On Windows, outside script generation mode, storage type 0 gets ACLs set on every
        // datafile.
        if(host.getStorageType() == 0){
      setAdminPermissions(context);
        }
      }
       }
      }

       /**
        * Disable the threads of unnamed instances and drop their redo log groups.
        */
       // The racify block above may have closed the session.
       if (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.racifyDBInPostDBCreation")))
         engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
       // Each unnamed instance is disabled and the log groups of its thread are dropped. Example:
       // UNNAMED_INSTANCE_2 on thread 2 with groups 3 and 4 leads to a disable and two drop
       // statements.
       String []unnamedInstances = engine.executeQuery("select instance from v$thread where instance like 'UNNAMED_INSTANCE%'");
       if(unnamedInstances!=null && unnamedInstances.length > 0 )
       {
         for(String instance : unnamedInstances){
           engine.executeSql("alter database disable instance '" + instance +"'");
           String thread[] = engine.executeQuery("select thread# from v$thread where instance='" + instance + "'");
           String logGroups[] = engine.executeQuery("select group# from v$log where thread#='" + thread[0] + "'");

           for(String group : logGroups){
             engine.executeSql("alter database drop logfile group " + group);
           }
         }
       }

            //Enable two stage patches as part of post creation for RAC databases of version 23 or higher
            if (ohome.isVersion23OrHigher() && host.isEnableTwoStagePatches() && host.isOPS()) {

                // Two-stage rolling updates are enabled only for cluster databases on homes of
                // version 23 or higher, when requested and when the home has at least one
                // two-stage patch.
                List<String> twoStagePatchList = TwoStagePatchUtil.getTwoStagePatchesOnOracleHome(home);

                if (twoStagePatchList != null && twoStagePatchList.size() > 0) {
                    Trace.out("Enabling two stage patches as part of post database creation step.");
                    engine.executeQuery("ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL");
                }
            }

    } catch (AssistantException e) {
            Trace.out("ERROR :Failed to get two stage patches of Oracle home :" + comnAttr.getOracleHome() +
                      " ,to enable two stage patches post creation of database. " + e.getMessage());
            throw new StepExecutionException(e.getMessage());
    } catch(NetAPIException e)  {
      Trace.out("ERROR :"+e);
      throw new StepExecutionException(e.getMessage());
    } catch(IOException e) {
      throw new StepExecutionException(e.getMessage());
    } catch(SQLFatalErrorException e) {
      throw new StepExecutionException(e.getMessage());
    } catch (VariableFormatException e) {
        throw new StepExecutionException(e.getMessage());
    } catch (VariableNotFoundException e) {
        host.getMessageHandler().showMessage(e.getMessage());
    }
    //Deleting the Template file after the database is created. For cloud templates only.
    CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
    // For cloud templates, the template file (default location plus file name) is deleted after
    // creation. With encrypted clone datafiles, the wallet directory named after the jar file up
    // to its first dot is also removed recursively; for example, tmpl.jar gives tmpl.
    if((cloudUploadAttributes != null) && (cloudUploadAttributes.isCloudTemplate())) {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        TemplateManager templManager = host.getTemplateManager();
        String templateFile = templManager.getDefaultTemplateLocation()  + host.getTemplateFileName();
        osUtils.deleteFile(templateFile);
            if (host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
                String walletLocationForTemplateGen = null;
            String templateJarFileName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
            if (templateJarFileName.contains(".")) {
                    templateJarFileName = templateJarFileName.split("\\.")[0];
                }
                try {
                    walletLocationForTemplateGen = comnAttr.replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation()  + templateJarFileName);
                    Trace.out("Delete wallet location:"+ walletLocationForTemplateGen + ":after db creation");
                    osUtils.recDelete(new File(walletLocationForTemplateGen));
                } catch (VariableFormatException | VariableNotFoundException e) {
                    Trace.out("Exception occured for variable replacement");
                }
            }
      }
 }

   /**
    * Creates the CDB JSON for every node except the local one, pairing each node with the instance
    * at the same index. Nothing happens when no node names exist or the factory has no PKCS11
    * handler for the keystore type.
    */
   private void executeKMSCliForKeyOCID(Host host, HADatabaseUtils haDBUtils) throws InterruptedException {
     Trace.out("PostDBCreationStep::executeKMSCliForKeyOCID method begin..");
     CommonAttributes commAttr   = host.getCommonAttributes();
     CommonOPSAttributes opsAttr = commAttr.getOPSAttributes();
     String localNode = commAttr.getOPSAttributes().getLocalNodeName();
     String[] nodeNames = opsAttr.getNodeNames();
     Trace.out("executeKMSCliForKeyOCID:: nodes:" + nodeNames);
     String[] instNames = opsAttr.getInstanceNames();
     Trace.out("executeKMSCliForKeyOCID:: instance names:" + instNames);
     if(nodeNames != null && nodeNames.length > 0) {
       TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
       TDEKeystoreConfigType tdeKeystoreConfigType = TransparentDataEncryptionHelper.getFromHostTdeConfigType(host.getTDEKeystoreConfigType());
       if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
         for (int i = 0; i < nodeNames.length; i++) {
           // skip the local node
           if (!nodeNames[i].equalsIgnoreCase(localNode)) {
             Trace.out("createCDBJson:: on node:" + nodeNames[i] + " instance:" + instNames[i]);
             tdeHelper.createCDBJson(host.isOPS(), nodeNames[i], instNames[i], host.getTDEKMSKeyOCID(),
               host.getKmsTdeCliCustomAuthenticationArgs(), tdeKeystoreConfigType);
           }
         }
       }
     }
  }

  /**
   * Collects all datafiles (CDB-aware) and passes them to setACLs; when none are found, null is
   * passed. Returns the setACLs result.
   */
  private int setAdminPermissions(StepContext context) throws SQLFatalErrorException, InterruptedException {
    Host host = (Host) context;
     StepSQLInterface engine = host.getStepSQLInterface();
       OsUtilsBase.getOsUtils();
       List<String> allDataFiles = host.getAllDatafiles(engine,true, true,true, host.isCDB());
       String[] dataFiles = null;
       if (allDataFiles != null && allDataFiles.size() > 0)
      {
          dataFiles = (String[]) allDataFiles.toArray(new String[0]);
      }

       return OsUtilsBase.getOsUtils().setACLs(host.getOracleHome() ,dataFiles);
  }

/**
 * This method is used to create redolog files once database is created
 */

  private void createRedos(Host host) throws IOException, InterruptedException, SQLFatalErrorException, VariableFormatException, VariableNotFoundException {
    // Builds extra redo threads from the thread-to-group map, whose keys are thread numbers as
    // strings. Thread 1 is skipped, and nothing happens with one thread or fewer. A non-numeric
    // key makes Integer.parseInt throw.
    DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();
    StepSQLInterface engine = host.getStepSQLInterface();
    CommonAttributes comnAttr = host.getCommonAttributes();
    comnAttr.getOPSAttributes();

    HashMap threadToGroupMap = storageAtributes.getThreadToGroupMap();
    Trace.out("threadToGroupMap size = " + threadToGroupMap.size());
    if(threadToGroupMap.size() <= 1)
        return;
    List existingRedoLogGrps = Arrays.asList(host.getOriginalRedoLogGrNames());
    String createRedoLogSQLStr;
    String threadNum;
    Iterator it = threadToGroupMap.keySet().iterator();
    while(it.hasNext())
    {
      threadNum = (String)it.next();
      Trace.out("threadNum:" + threadNum);
      if(Integer.parseInt(threadNum) == 1)
        continue;
      StringBuffer redoLogs = null;
      String redoLogText = null;
      String[] redoLogGrNames = (String[])(threadToGroupMap.get(threadNum));
      // Example: thread "2" with groups "3" and "4", neither already present, gives "ALTER
      // DATABASE ADD LOGFILE THREAD 2 GROUP 3 <spec>," followed by a new line and " GROUP 4
      // <spec>".
      for(int i = 0; i < redoLogGrNames.length; i++)
      {
        RedoLogGroupBean redoLogGr = storageAtributes.getRedoLogBean(redoLogGrNames[i]);
        redoLogText = " GROUP " + redoLogGr.getGroupId() + " " + redoLogGr.getSQLGenerator().filespecsClause();
        String[] result = engine.executeQuery("select group# from v$log where group# =" + (String)redoLogGrNames[i]);
        // A group is left out only when v$log already has it and it is also one of the original
        // redo log groups; a group meeting just one of these is still added.
        if(result.length > 0 && existingRedoLogGrps.contains(redoLogGrNames[i]))
        {
          Trace.out("RedoLogGroup="+ redoLogGrNames[i] + " already exists. Drop it");
        }
        else
        {
          Trace.out(i + "th redoLogText = " + redoLogText );
          if(redoLogs != null)
            redoLogs.append("," + CommonAttributes.LINE_SEPARATOR + redoLogText);
          else
          {
            redoLogs = new StringBuffer("ALTER DATABASE ADD LOGFILE THREAD " + threadNum );
            redoLogs.append(redoLogText);
          }
        }
      }
      if(redoLogs != null)
      {
        createRedoLogSQLStr = redoLogs.toString();
        // Replaces variables in the file specs before execution.
        createRedoLogSQLStr = comnAttr.replaceVariables(createRedoLogSQLStr);
        Trace.out(threadNum + ": RedoLog SQL=" + createRedoLogSQLStr);
        engine.executeSql(createRedoLogSQLStr);
      }
      // Each non-first thread is enabled as public, even when all its groups already existed and
      // nothing was added.
      StringBuffer sbEnableRedo = new StringBuffer("ALTER DATABASE ENABLE PUBLIC THREAD ");
      sbEnableRedo.append(String.valueOf(threadNum));
      String enableRedoSQLStr = sbEnableRedo.toString();
      enableRedoSQLStr = comnAttr.replaceVariables(enableRedoSQLStr);
      Trace.out(threadNum + ": RedoThread Enable SQL=" + enableRedoSQLStr);
      engine.executeSql(enableRedoSQLStr);
    }
  }

  /**
   * Actions to be performed when aborting to reverse the work. The step context is unavailable
   * as there is no guarantee that it was properly initialized at the time this step was started.
   */
  public void undo() throws StepExecutionException
    {
      System.out.println("DBEntryStrp.undo()...");
    }

  /**
   * Cancel the step.
   */
  @Override
  public void  cancel(StepContext context) throws StepExecutionException
    {
      // Cancels the net files step (the cluster variant for a cluster database) and, only when
      // directory service registration is selected, the DIR_SERVICE step.
      Host host = (Host) context;
      CommonAttributes    comnAttr = host.getCommonAttributes();
      BasicStep preStep;
      if (comnAttr.isOPS())
      {
        preStep = StepFactory.getBasicStep(StepID.UPDATE_NET_FILES_OPS);
      }
      else
        preStep = StepFactory.getBasicStep(StepID.UPDATE_NET_FILES);
      preStep.cancel(host);

	 /* If the Host has Directory Service Selected only then cancel the Step */

	if( host.isDSRegistrationSelected() ) {
        preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);
      preStep.cancel(host);
	}
   }

  /**
   *  This method is used to return the step log file
   */
    @Override
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }

    /**
     * Builds and runs "create spfile=... FROM pfile=...". The spfile path is first turned into an
     * OMF path; on Exascale a non-empty vault template is appended in parentheses, and on ASM a
     * disk group template mapped to that exact path is appended. Example:
     * "+DATA/orcl/spfileorcl.ora(SPFTMPL)".
     */
    protected void createSPFile(Host host)
            throws StepExecutionException, InterruptedException, VariableNotFoundException, VariableFormatException
    {
      CommonAttributes    comnAtr  = host.getCommonAttributes();
      InitParamAttributes initAttributes    = host.getInitParamAttributes();
      InitParameterFile initFile    = initAttributes.getInitParameterFile();
      String spfile  = comnAtr.replaceVariables(initAttributes.getSPFile());

      StepSQLInterface engine = host.getStepSQLInterface();
      try
      {
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
        engine.setEchoOn();

            Trace.out("SPFile prior to parsing: " + spfile);
            spfile = StringUtil.getOMFPathFromFileLocation(spfile);

            if (StringUtil.isExaScalePath(spfile)) {
              Trace.out("create OMF SPFILE file on Exascale");
              if (comnAtr.getDatafileVaultTemplate() == null ||
                  comnAtr.getDatafileVaultTemplate().isEmpty()) {
                // no vault template; keep the location as is
              } else {
                spfile = spfile + "(" + comnAtr.getDatafileVaultTemplate() + ")";
                Trace.out("SPFile after adding vault template if exists "+spfile);
              }
            }
            Trace.out("SPFile after parsing: " + spfile);

            if (ASMUtils.isASMPath(spfile) &&
                comnAtr.getDiskGroupTemplateMappings() != null &&
                                               comnAtr.getDiskGroupTemplateMappings().get(spfile) != null){
                spfile = spfile + "(" +
                          (String) comnAtr.getDiskGroupTemplateMappings().get(spfile)
                          + ")";
              Trace.out("SPFile after adding template if exists "+spfile);
            }

        String spfileSql = "create spfile='" + spfile + "' FROM pfile='" + initFile.getName() + "'";
        Trace.out("Creating SPFILE: " + spfileSql);
        engine.executeSql(spfileSql);
        Trace.out("SPFILE creation done.");
        //set ACLs on the spfile on Windows
        if (OsUtilsBase.isWindows() && (host.getStorageType() == 0)) {
            // On Windows with storage type 0, the new spfile gets the same ACL treatment as the
            // datafiles.
            OsUtilsBase.getOsUtils().setACLs(host.getOracleHome(), new String[] {spfile});
        }
        // Outside script generation mode the pfile is renamed so that the next startup picks up the spfile.
        // Its name gets a suffix of month, day, year, hour, minute and second. The month is
        // 0-based (Calendar.MONTH) and no separators are used, so different times can produce the
        // same suffix; getUniqueFileName then picks a free name.
        if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
        // rename pfile to something else, so that oracle know to startup with spfile
        File file = new File(initFile.getName());
        if (file.exists())
        {
          Calendar calndr = Calendar.getInstance();
          OsUtils osUtils = OsUtilsBase.getOsUtils();
          String newName = osUtils.getUniqueFileName(initFile.getName()+"."+calndr.get(Calendar.MONTH)+calndr.get(Calendar.DATE)+calndr.get(Calendar.YEAR)+calndr.get(Calendar.HOUR_OF_DAY)+calndr.get(Calendar.MINUTE)+calndr.get(Calendar.SECOND));
          file.renameTo(new File(newName));
          // The init file object takes the new name, so later code refers to the renamed pfile.
          initFile.setName(newName);
        }
      }

      }
      catch (SQLFatalErrorException e)
      {
        throw new StepExecutionException(e.getMessage());
      }
    }

  /**
   * Re-runs owner and account manager setup for a template that already has Database Vault. The
   * passwords fall back to the dedicated getters when none is stored under the user name. For CDB
   * templates the scope becomes " container=all ", so grants and revokes apply to all containers.
   */
  private void reconfigureDV(Host host)
          throws SQLFatalErrorException, IOException, InterruptedException {
    boolean dvConfiguredInTemplate = host.getInitParamAttributes().isDVEnabled();
    CommonAttributes comnAttr = host.getCommonAttributes();
    StepSQLInterface engine = host.getStepSQLInterface();
    if (dvConfiguredInTemplate) {
      String dvOwnerName = comnAttr.getDVOwnerName();
      String dvOwnerPwd = comnAttr.getPassword(comnAttr.getDVOwnerName());
      if(dvOwnerPwd == null)
        dvOwnerPwd = comnAttr.getDVOwnerPassword();
      String dvAcctManager = comnAttr.getDVAcctMgrName();
      String dvaccMgrPwd = comnAttr.getPassword(dvAcctManager);
      if(dvaccMgrPwd == null)
        dvaccMgrPwd = comnAttr.getDVAcctMgrPassword();
      // When the account manager and the owner are the same user (ignoring case), that user is
      // prepared only once, as owner.
      boolean sameUser = dvAcctManager != null && dvAcctManager.equalsIgnoreCase(dvOwnerName);
      String scope = " ";
      if(host.getTemplateManager().isTemplateCDB())
      {
        scope = " container=all ";
      }
        // connect as sysdba
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
        //configure DV owner again.
        configureDVOwnerUser(comnAttr.getDVOwnerName(), dvOwnerPwd, engine, scope);
        configureDVAcctMgr(dvAcctManager, dvaccMgrPwd, engine, scope, sameUser);
      // revoke DV_PATCH_ADMIN from SYS.
     engine.executeQuery("revoke DV_PATCH_ADMIN from SYS " + scope);
    }
  }


  public static void main(String[] args) {
  }

  /*
   * Overrides the method in Step.
   * While m_ignoreConnError is set, connection errors (ORA-12514, ORA-12516,
   * ORA-01012, ORA-12528) are not reported.
   */  
  public boolean handleNonIgnorableError(String[] error)
  {
    // Joins the error lines and returns false silently only while m_ignoreConnError is set and the
    // text contains one of the listed codes. Every other error is shown with severity arguments 1,
    // 1, 1 and returns true.
    StringBuffer msg = new StringBuffer();
    for (int i=0; i<error.length; i++) 
    {
      msg.append(error[i]+"\n");
    }    
    if(m_ignoreConnError){
    if( msg.indexOf("ORA-12514") > -1 ||
      msg.indexOf("ORA-12516") > -1 ||
      msg.indexOf("ORA-01012")>-1 ||
      msg.indexOf("ORA-12528")>-1)      
      return false;
    }
    getMessageHandler().showMessage(msg.toString(), 1, 1, 1);
    return true;
  }

  /**
   * Tries up to six times, sleeping 30 seconds before each try, about three minutes in all. A try
   * ends the loop once the connect and queries succeed, and a not-OPEN status moves on to the next
   * try. Returns null on success, or the last exception caught.
   */
  private Exception reconnectAfterException(Host host, StepSQLInterface engine)
  {
	  Exception exceptionThrown = null;
	  //Retry for 3 min for database to open.
	  int retryAttempts = 6;
	  for(int retries = 0; retries < retryAttempts; retries++)
	  {
		  try
		  {
			  Trace.out("Waiting for 30 second before reconnection");
			  Thread.sleep(30*1000);
			  //Again try to connect
			  m_ignoreConnError = true;
			  // Connection errors stay suppressed during each retry; the flag is cleared once the
			  // loop ends, whatever the outcome.
			  engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
	            String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
	            if(value.length > 0 && value[0].equals("DB_RUNNING"))
	            {
	              Trace.out("Database is Running");
	              // Verify that database is open.
	              Trace.out("Checking the Database for OPEN status");
	             value = engine.executeQuery("select status from v$instance");
	             if(value == null || (value.length <= 0 || !value[0].trim().equalsIgnoreCase("OPEN")))
	              {
	  		          Trace.out("Database is not open");
	  		          continue;
	              }
	              Trace.out("Database status "+ value[0].trim());
	              Trace.out("update db alert log File");
	              host.updateDBAlertLogFile(this);
	            }
	            exceptionThrown = null;
	            break;
		  }
		  catch(Exception ex)
		  {
			  Trace.out("Error during db connection : " + ex.getMessage());
			  exceptionThrown = ex;
		  }
	  }
	  m_ignoreConnError = false;

	  return exceptionThrown;
  }

  private void configureDVOwnerUser(String dvOwnerName, String dvOwnerPwd, StepSQLInterface engine, String scope) throws SQLFatalErrorException, InterruptedException, IOException {
    // Creates or unlocks the owner, grants DV_OWNER in the given scope, then revokes the role from
    // every other grantee.
    String prepareUserScript = constructUserPreparationScript(dvOwnerName, dvOwnerPwd, scope);
    engine.executeSql(prepareUserScript);
    engine.executeSql("grant DV_OWNER to " + dvOwnerName + scope);
    //revoke role from other non SYS users.
    String revokeScript = constructRevokeRoleScript("DV_OWNER", dvOwnerName, scope); //container=all is needed for pdbs
    engine.executeSql(revokeScript);
  }

  private void configureDVAcctMgr(String dvAcctManager, String dvaccMgrPwd, StepSQLInterface engine, String scope, boolean sameUser) throws SQLFatalErrorException, InterruptedException, IOException {
    // A separate account manager is created or unlocked first; a shared user was already prepared
    // as owner.
    if (!sameUser) {
      String prepareUserScript = constructUserPreparationScript(dvAcctManager, dvaccMgrPwd, scope);
      engine.executeSql(prepareUserScript);
    }
    engine.executeSql("grant DV_ACCTMGR to " + dvAcctManager + scope);
    String revokeScript = constructRevokeRoleScript("DV_ACCTMGR", dvAcctManager, scope); //container=all is needed for pdbs
    engine.executeSql(revokeScript);
  }


  
  /**
   * Returns a PL/SQL block ending with "/" that revokes the role from all grantees except
   * excludeUser, upper-cased to match dictionary names. Any scope other than a single space limits
   * the loop to common grantees. Example: DV_OWNER, dvo and " container=all " revoke from every
   * common grantee except DVO with container=all.
   */
  private String constructRevokeRoleScript(String role, String excludeUser, String scope){
    StringBuilder script = new StringBuilder();
    String lineSeparator = System.lineSeparator();
    String commonClause="";
    if(scope!=null && !scope.equals(" ")) {
      commonClause = " and common='YES' ";
    }
    excludeUser = excludeUser.toUpperCase();
    script.append("BEGIN" + lineSeparator);
    script.append("    for x in (Select GRANTEE FROM DBA_ROLE_PRIVS Where granted_role='" + role +"'"+commonClause+"  and GRANTEE!='"+excludeUser+"')" + lineSeparator);
    script.append("    loop" + lineSeparator);
    script.append("        execute immediate 'revoke " + role + " from '||x.grantee||' " + scope + " ';" + lineSeparator);
    script.append("    end loop;" + lineSeparator);
    script.append("END;" + lineSeparator);
    script.append("/");
    Trace.out("revoke script " + script.toString());
    return script.toString();
  }

/**
 * Returns a SQL*Plus block that uses the :userExists bind variable to alter and unlock an existing
 * user or create a new one, then grants CREATE SESSION in the given scope. A non-default scope
 * restricts the lookup to common users.
 */
private String constructUserPreparationScript(String userName, String password, String scope){
  StringBuilder script = new StringBuilder();
  String commonClause="";
  String lineSeparator = System.lineSeparator();

  if(scope!=null && !scope.equals(" ")) {
    commonClause = "and common='YES' ";
  }
  userName = userName.toUpperCase();
  script.append("var userExists NUMBER;" + lineSeparator);
  script.append("BEGIN " +  lineSeparator);
  script.append("    select count(*) into :userExists from dba_users where username='"+userName+"' "+commonClause+" ;" + lineSeparator);
  script.append("    if :userExists > 0 then " + lineSeparator);
  script.append("        execute immediate 'alter user " + userName + " identified by \"" + password + "\" account unlock';" + lineSeparator);
  script.append("        execute immediate 'grant CREATE SESSION to " + userName + " " +scope+ " ';" + lineSeparator);
  script.append("    else " + lineSeparator);
  script.append("        execute immediate 'create user " + userName + " identified by \"" + password + "\"" + scope + " ';" + lineSeparator);
  script.append("        execute immediate 'grant CREATE SESSION to " + userName + " " +scope+ " ';" + lineSeparator);
  script.append("    end if;" + lineSeparator);
  script.append("end;"+ lineSeparator);
  script.append("/");

  return script.toString();
}

  
  /**
   * Check if tablespace encryption is enabled
   * @param initAtributes the init parameter attributes
   * @return false if tablespace_encryption is DECRYPT_ONLY or encrypt_new_tablespaces is DDL, true otherwise
   */
  public static boolean isTablespceEncryptionEnabled(InitParamAttributes initAtributes) {
    Trace.out("isTablespceEncryptionEnabled:: method begin..");
    // Starts true and stays true for null attributes. Each parameter turns it false only when it
    // is present, included, non-empty and equal, ignoring case, to DECRYPT_ONLY or DDL
    // respectively.
    boolean tablespceEncryptionEnabled = true;
    if (initAtributes != null) {
      DBParameter tableSpaceEncryptionInitParam = initAtributes.getDBParameter("tablespace_encryption");
      if (tableSpaceEncryptionInitParam != null &&
          tableSpaceEncryptionInitParam.getStringValue() != null &&
          !tableSpaceEncryptionInitParam.getStringValue().isEmpty() &&
          tableSpaceEncryptionInitParam.isInclude() &&
          tableSpaceEncryptionInitParam.getStringValue().equalsIgnoreCase("DECRYPT_ONLY")) {
        Trace.out("TABLESPACE_ENCRYPTION param value is DECRYPT_ONLY");
        tablespceEncryptionEnabled = false;
      }
      DBParameter encNewTbspParam = initAtributes.getDBParameter("encrypt_new_tablespaces");
      if (encNewTbspParam != null &&
          encNewTbspParam.getStringValue() != null &&
          !encNewTbspParam.getStringValue().isEmpty() &&
          encNewTbspParam.isInclude() &&
          encNewTbspParam.getStringValue().equalsIgnoreCase("DDL")) {
        Trace.out("ENCRYPT_NEW_TABLESPACES param value is DDL");
        tablespceEncryptionEnabled = false;
      }

    }
    return tablespceEncryptionEnabled;
  }

}
