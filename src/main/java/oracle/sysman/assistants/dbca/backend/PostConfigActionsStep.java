/*
 * Runs the final phase of database creation as a step. It can restart the new database with its
 * final init or server parameter file, either directly or through the cluster resource. It also
 * enforces the default password verify function, finishes transparent data encryption setup,
 * removes a source key OCID on clone, and removes listener firewall ACL entries. executeImpl
 * drives this through the shared Host context and its SQL engine, handing restarts to
 * configureRACAndEMOnResource and restartDatabaseForTDEConfiguration. While the cluster-resource
 * paths reconnect, m_ignoreConnError makes handleNonIgnorableError suppress a few connection
 * errors, and reconnectAfterException gives one delayed retry. In script-generation mode the same
 * calls write commands, and scripts for each remaining instance are derived from the first node's
 * scripts.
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
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.AlreadyEnabledException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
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
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Registered with the shared step error handler as its error listener in executeImpl, so SQL
 * errors raised during this step are routed to handleNonIgnorableError below.
 */
public final class PostConfigActionsStep extends Step
{
  private static final String ALWAYS  = "ALWAYS";
  private static final String AUTO_ENABLE = "AUTO_ENABLE";
  private static final String MANUAL_ENABLE = "MANUAL_ENABLE";
  /**
   * Progress weight handed to the Step constructor; restart paths report a further 30 percent
   * through progressByPercentage.
   */
  protected static final int   PROGRESS_UNIT   = 300;
  private static final String LOG_FILE_NAME = "PostConfigActions.log";
  /**
   * Set to true only while a restart path disconnects and reconnects, and reset afterwards, so
   * handleNonIgnorableError can drop the listed connection errors in that window and report them
   * at any other time.
   */
  private boolean m_ignoreConnError = false;

  /**
   * Used both for the engine's SQL step logging and, through getStepLogFile, as the spool target
   * in executeImpl.
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
  
  public PostConfigActionsStep()
  {
    // Takes its ID and display name from DBCAStepID and reports progress in units of
    // PROGRESS_UNIT.
    super(DBCAStepID.POST_CONFIG_ACTIONS, DBCAStepID.getString("POST_CONFIG_ACTIONS_NAME"), PROGRESS_UNIT);

  }

  /**
   * Each block below runs independently and in this order: RAC/EM configuration, password
   * complexity, TDE finishing, clone key cleanup and firewall ACL cleanup. A failure in the
   * password block is only traced, while TDE failures abort the step with a
   * StepExecutionException.
   */
  public void executeImpl(StepContext context) throws StepExecutionException,InterruptedException
  {
    Host                      host       = (Host)context;
    CommonAttributes          comnAttr   = host.getCommonAttributes();
    StepSQLInterface          engine     = host.getStepSQLInterface();
    StepErrorHandler          errHandler = host.getStepErrorHandler();
    ResourceBundle            msgBundle = BackendResource.getBackendResource().getMessageResource();  
    StepContext.TDEKeystoreConfigType tdeKeystoreConfigType = host.getTDEKeystoreConfigType();
    
    OracleHome ohome = new OracleHome(comnAttr.getOracleHome());        

    // The listener must be registered before any SQL runs, because the error handler forwards
    // non-ignorable errors back to handleNonIgnorableError on this step.
    errHandler.setErrorListener(this);
    engine.setSQLErrorHandler(errHandler);
    
	  // Boolean.valueOf returns false for a missing property, so RAC/EM configuration runs here
	  // unless the preference is explicitly "true".
	  if(!Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.racifyDBInPostDBCreation"))){
	       if(host.isDBCreationMode() || host.isModeSet(Host.SCRIPT_GEN_MODE))
	       {
		         try {
				           // If SQL step logging cannot be set, the failure is only traced and
				           // configuration still proceeds.
				           engine.setSqlStepLogging(getStepLogFileName());
				      } 
		        catch (IOException e) 
				      {
				           Trace.out("Failed to set sql step logging "+e.getMessage());
				      }
		 
		        // Creates the server parameter file, restarts the database (directly or as an HA
		        // resource) and, in script mode, writes the per-instance scripts for other nodes.
		        configureRACAndEMOnResource(engine, context);
	       }
	}

    // Password complexity is enforced unless the command line asked to skip it; every failure in
    // this block is traced and the step continues.
    if(!host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck())
    {
      try 
      {
        // Logging is set again here because the RAC/EM block above may have been skipped.
        engine.setSqlStepLogging(getStepLogFileName());
        engine.connect(host.getSysUser(), host.getSysPassword(), "SYSDBA");
        engine.setEchoOn();
        engine.setSpool(getStepLogFile());
        // Empty by default; filled only when Database Vault is enforced, since then the profile
        // change is run as the DV account manager rather than as SYS.
        String dvAcctMgr = "";
        String dvAcctMgrPwd = "";
        if (comnAttr.isEnforceDV())
        {
          dvAcctMgr = comnAttr.getDVAcctMgrName();
          dvAcctMgrPwd = comnAttr.getPassword(dvAcctMgr);
          if (dvAcctMgrPwd == null || dvAcctMgrPwd.isEmpty())
          {
            // Falls back to the dedicated DV account manager password when the password map has no
            // entry for that user, for example when getPassword returns null or an empty string.
            dvAcctMgrPwd = comnAttr.getDVAcctMgrPassword();
          }                    
        }
        // Always use Perl Engine if Dbconsolidation is ON, irrespective of whether the script is RAC or SIDB.
        if (host.getCommonAttributes().isEnableDBConsolidation() || host.getCommandLineArguments().m_useCatcon)
        {
            // In script-generation mode no Perl engine is created here; outside it, the new engine
            // gets the same error handler and spools, with the extra flag, to this step's log
            // file.
            if(!host.isModeSet(Host.SCRIPT_GEN_MODE))
            {
               PerlEngine perlEngine = context.createPerlEngine();
               perlEngine.setSQLErrorHandler(errHandler);
               perlEngine.setSpool(getStepLogFile(), true);
            }
          if (comnAttr.isEnforceDV())
          {
            // The account manager name is upper-cased before it is used as the script credential.
            setScriptCreds(dvAcctMgr.toUpperCase(), dvAcctMgrPwd);
          }
          // The container list is null except in the one mode that getContainersToRunCommand
          // checks, where it holds only the pluggable database being created.
          executeSQLCommandUsingPerlEngine(context,getContainersToRunCommand(context),null,host.getLoggingFolder(),"pcc",1,"ALTER PROFILE DEFAULT LIMIT PASSWORD_VERIFY_FUNCTION ora12c_verify_function",new String[0]);
          // Restores SYS credentials after the Perl run whether or not DV credentials were set, so
          // later script commands do not keep running as the DV account.
          setScriptCreds(host.getSysUser(), host.getSysPassword());
        }
        else
        {
          if (comnAttr.isEnforceDV())
          {
            // Switches the SQL engine session to the DV account manager without the SYSDBA role
            // before the ALTER PROFILE is run.
            engine.connect(dvAcctMgr.toUpperCase(), dvAcctMgrPwd);
          }
          Trace.out("enforcing password complexity ");          
          engine.executeQuery("ALTER PROFILE DEFAULT LIMIT PASSWORD_VERIFY_FUNCTION ora12c_verify_function");
          // Reconnects as SYSDBA after the profile change, because the DV branch above may have
          // left the engine on another account.
          engine.connect(host.getSysUser(), host.getSysPassword(), "SYSDBA");
        }    
      } 
      catch (SQLFatalErrorException | InterruptedException | IOException e) 
      {
        Trace.out("Failed to execute password complexity enforcement "+e.getMessage());
        // Credentials are restored only when DV is enforced, since only then could the failed
        // block have switched away from SYS; a failure while restoring is itself only traced.
        if (comnAttr.isEnforceDV())
        {
          try
          {
            setScriptCreds(host.getSysUser(), host.getSysPassword());
            engine.connect(host.getSysUser(), host.getSysPassword(), "SYSDBA");
          }
          catch (Exception ex)
          {
            Trace.out("Failed to restore the SYSDBA credentials "+ex.getMessage());
          }
        }
      }
    }    
    
    // TDE finishing work runs only when TDE is configured; the creation and script-generation part
    // is guarded separately from the SEPS wallet creation further down.
    if (host.isConfigureTDE())
    {
    	TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        if(host.isDBCreationMode() || host.isModeSet(Host.SCRIPT_GEN_MODE))
        {
            // Stays false unless the tablespace encryption parameter reset reports that the new
            // value needs a database restart to take effect.
            boolean databaseBounceRequired = false;
            // Undo the encrypt_new_tablespaces param if tablespace_encryption init param declaration use not used. 
            if (tdeHelper.isTablespaceEncryptionInitParamSupported()) 
            {
              // Writes the tablespace_encryption value into the spfile and returns whether a
              // bounce is needed.
              databaseBounceRequired = PostConfigActionsStep.resetEncryptNewTablespacesInitParam(engine, context);
            }
            
            // restart the database, if db bounce requried for the tablespace_encryption change to become effective.  This is required only for file keystore.
            if (databaseBounceRequired && host.getTDEKeystoreConfigType() != null && host.getTDEKeystoreConfigType() == StepContext.TDEKeystoreConfigType.FILE)
            {
                try 
                {
                    // Runs only for a file keystore with the bounce flag set; any failure,
                    // including one already wrapped as StepExecutionException, is rethrown with
                    // the FAILED_TO_RESTART_DB_ERR code.
                    restartDatabaseForTDEConfiguration(engine, context);
                } 
                catch (SQLFatalErrorException | InterruptedException | StepExecutionException | IOException e) 
                {
                    Trace.out("Failed to restart the database : "+e.getMessage(), new Object[]{e});
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, new Object[] { e.getMessage() });
                }
            }
            
            // SI DB - If auto login keystore option not select, the create normal keystore and open the wallet. 
            if (host.getDataBaseConfType() == 0 &&  host.getTDEWalletLoginType().equals("PASSWORD"))
            {
                // Taken when the configuration type is 0 and the wallet login type is PASSWORD: a
                // normal keystore is built from the auto-login one and opened if the helper
                // reports it closed.
                Trace.out("SI DB : Not Auto login keystore");
                Trace.out("Create a normal keystore");
                try 
                {
                    tdeHelper.createNormalKeystoreFromAutoLogin(engine, host);
                    if(tdeHelper.isTDEWalletClosed(engine))
                        tdeHelper.openTDEWallet(engine, host);
                } 
                catch (SQLFatalErrorException | InterruptedException e)
                {
                    Trace.out("Failed to create the auto login keystore: "+e.getMessage(), new Object[] {e});
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,  new Object[] { e.getMessage() });
                }
            }
            
            //If the keyStore is of OKV or EXTERNAL HSM type then add the secrets and restart the database in order that configuration changes become effective
            if (tdeKeystoreConfigType != null
                    && (TransparentDataEncryptionHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType) || tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.EXTERNAL_HSM)
                    && DBCAHome.getInstance().isVersion122OrHigher())
            {
                // Reached for known key store provider types or an external HSM, and only when
                // DBCAHome reports a 12.2 or higher home.
                Trace.out("Invoke configureHSMKeystore method ..");              
                // Set the ignorable errors
                Vector errors = new Vector();        
                // Only ignore these specific errors       
                for (int i = 0; i < BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS.length; i++) 
                {
                    errors.addElement(BasicStep.KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS[i]);
                }
                // The KMS ignorable errors are registered only for the configureHSMKeystore call
                // and removed after it succeeds, so the same errors are reported again for later
                // SQL.
                errHandler.setIgnorableErrors(errors);
                
                try 
                {
                    tdeHelper.configureHSMKeystore(engine, host);
                } catch (SQLFatalErrorException | InterruptedException | IOException e) 
                {
                    // The error message names the secret that failed: OKV_PASSWORD for an OKV
                    // keystore, HSM_PASSWORD for every other type handled here.
                    if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.OKV)
                    {
                        Trace.out("Failed to add the client secret OKV_PASSWORD : "+e.getMessage(), new Object[] {e});
                        throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,  new Object[] { "OKV_PASSWORD", e.getMessage() });
                    }
                    else
                    {
                        Trace.out("Failed to add the client secret HSM_PASSWORD : "+e.getMessage(), new Object[] {e});
                        throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,  new Object[] { "HSM_PASSWORD", e.getMessage() });
                    }
                     
                }
                
                // Remove ignorable errors
                errHandler.removeIgnorableErrors(errors);
                
                try 
                {
                    // Unlike the file-keystore case above, this restart always runs after HSM
                    // configuration, whatever resetEncryptNewTablespacesInitParam returned.
                    restartDatabaseForTDEConfiguration(engine, context);
                } 
                catch (SQLFatalErrorException | InterruptedException | StepExecutionException | IOException e) 
                {
                    Trace.out("Failed to restart the database : "+e.getMessage(), new Object[]{e});
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, new Object[] { e.getMessage() });
                }
                
                try
                {
                    // Diagnostic only: the wallet rows are traced, and any failure of the query is
                    // traced without stopping the step.
                    String result[] = engine.executeQuery("select * from gv$encryption_wallet");
                    if(null !=  result && result.length>0)
                    {
                        Trace.out("Encryption wallet properties:\n" + Arrays.toString(result));
                    }
                }
                catch(Exception ex)
                {
                    Trace.out("Failed to get the encryption wallet properties"+ex.getMessage(),new Object[]{ex});
                }
            }
                
        }
        
        // If user has chosen "Create a separate wallet for TDE operation using different password", create a separate wallet for SEPS entries.
        
        if (host.isCreateTDESepsWallet())
        {
            // Runs in every mode whenever the separate SEPS wallet option is chosen, independent
            // of the creation-mode block above; AssistantException becomes
            // FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR.
            try 
            {
                tdeHelper.createTDESEPSWallet(tdeKeystoreConfigType, engine, host.getTdeWalletRoot(), host.getTdeWalletPassword(), host.getTDEHSMPassword());
            } 
            catch (AssistantException e)
            {
                Trace.out("Failed to create the TDE SEPS wallet : "+e.getMessage(), new Object[]{e});
                throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, new Object[] { e.getMessage() });
            }
        }
        
    }
    
    // Remove the secondary KMS key OCID of the source database on each node
    String nodeNames[] = comnAttr.getOPSAttributes().getNodeNames();
    // Instance names are read by the same index as node names in the loop below, so the two arrays
    // are expected to be aligned node by node.
    String[]  instNames = comnAttr.getOPSAttributes().getInstanceNames();
    // Runs only for clone creation with a key store provider type that the TDE CLI supports.
    if(host.getCurrentMode() == Host.CLONE_DB_CREATION_MODE && TransparentDataEncryptionHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
    {
        // Skips the whole cleanup when there are no nodes, no source key OCID, or no PKCS11
        // factory instance for the mapped config type.
        if(null!=nodeNames && nodeNames.length>0 &&
            null!=host.getSourceDBTdeKMSKeyOCID() && !host.getSourceDBTdeKMSKeyOCID().isEmpty() &&
            null!=TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType)))
        {
            for(int i=0;i<nodeNames.length;i++)
            {
                try
                {
                    // A failure on one node is traced and the loop moves on, so every node gets an
                    // attempt.
                    TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType)).removeSecondaryKeyOCID(host.isOPS(), nodeNames[i], instNames[i], host.getSourceDBTdeKMSKeyOCID());
                }
                catch(AssistantException ex)
                {
                    Trace.out("Failed to remove secondary key ocid "+ex.getMessage(),new Object[]{ex});
                }
            }
        }
    }

    // Clean up firewall ACL entries in silent mode for 19c or higher homes
    if (host.isFirewallEnabledInListener() && ohome != null && ohome.isVersion19OrHigher() 
        && !host.isModeSet(Host.SCRIPT_GEN_MODE))
    {
        // Silent means the application runs with no user interface (UIType.NONE).
        boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;
        // Entries are removed only in silent mode and only when the user did not ask to keep them.
        if (!host.isRetainFirewallACLEntry() && isSilent)
        {
            Trace.out("Started removal of firewall ACL entries.");

            try 
            {
                // Connects explicitly as SYSDBA with the SYS password from the common attributes
                // before removing the ACL entries for the database service name.
                engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
              	  "SYSDBA");

                CommonUtils.removeACLEntries(comnAttr.getDBServiceName(), engine);
            }
            catch(SQLFatalErrorException | InterruptedException sfe)
            {
                Trace.out("Failed to clean up firewall ACL entries from the database: " 
                        + sfe);
                // A failed cleanup produces a warning message only; the step still completes.
                host.getMessageHandler().showMessage(
                        MessageFormat.format(msgBundle.getString("FAILED_TO_REMOVE_ACL_ENTRIES_WARN"), 1));                
            }
        }
    } 
  }

  /**
   * reset the encrypt_new_tablespaces initialization parameter 
   * 
   * 
   * @param engine - StepSQLInterface instance
   * @param context - StepContext instance
   * @throws StepExecutionException
   */
  public static boolean resetEncryptNewTablespacesInitParam(StepSQLInterface engine,  StepContext context) throws StepExecutionException
  {
     Trace.out("method resetEncryptNewTablespacesInitParam begin ..");
     Host host = (Host) context;
     InitParamAttributes initAttributes = host.getInitParamAttributes();
     String tableSpaceEncryptionInitParamValue = "";
     // Looks up the tablespace_encryption parameter in the chosen init parameters; when it is
     // absent, null and false are passed instead of its value and include flag.
     DBParameter tablespaceEncryptionInitParam = initAttributes.getDBParameter("tablespace_encryption");
     boolean isBounceRequired = false;
     if (tablespaceEncryptionInitParam != null)
     {
         isBounceRequired = TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(engine, tablespaceEncryptionInitParam.getStringValue(), tablespaceEncryptionInitParam.isInclude());
     }
     else
     {
         isBounceRequired = TransparentDataEncryptionHelper.setTablespaceEncryptionInitParamInSPFile(engine, null, false);
     }
     // True means the spfile change needs a restart to take effect; executeImpl restarts only for
     // a file keystore.
     return isBounceRequired;
     
  }
  
  /**
   * Returns a one-element list with the pluggable database name when the current mode equals
   * 262144, otherwise null; the result is passed straight to executeSQLCommandUsingPerlEngine.
   */
  public ArrayList<String> getContainersToRunCommand(StepContext context)
  {
      Host  host = (Host) context;
      if(262144==host.getCurrentMode())
      {
          DatabaseStorageAttributes storageAttr = context.getDBStorageAtributes();
          PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
          ArrayList<String> runOnContainers = new ArrayList<String>();
          runOnContainers.add(pdbAttr.getName());
          return runOnContainers;
      }
      else
          return null;
      
  }
  
  /**
   * restart db during TDE configuration
   * 
   * @param engine
   * @param context
   * @throws StepExecutionException
   */
    public void restartDatabaseForTDEConfiguration(StepSQLInterface engine,
            StepContext context) throws SQLFatalErrorException, InterruptedException, StepExecutionException, IOException {

        // Three paths: single instance without HA registration restarts through the SQL engine;
        // script-generation mode for HA or RAC emits srvctl commands; otherwise the HA resource
        // API stops and starts the database. Pluggable databases are then opened.
        Trace.out("restartDatabaseForTDEConfiguration:: method begin");
        Host host = (Host) context;
        CommonAttributes comnAttr = host.getCommonAttributes();
        InitParamAttributes initAtributes = host.getInitParamAttributes();
        String[] runningNodes = null;
        boolean haStartFailed = false;

        // Only a database that is neither RAC nor HA registered takes the plain SQL engine path.
        if (!host.isHARegistrationRequired() && !host.isOPS()) {
            // SI DB - use sqlplus engine
            Trace.out("SI DB - bounce database from sqlplus engine");
            engine.shutdown(0);
            // The engine is disconnected after shutdown so the connect below opens a new SYSDBA
            // session against the idle instance, which startupDBWithApprInitFile then starts using
            // the spfile.
            engine.done(); // disconnect, 

            // Connect and wait
            engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                    host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

            // Now Startup the DB
            host.startupDBWithApprInitFile(initAtributes.getSPFile(), engine);
        }
        else {
            // Compares the current mode for equality here, while executeImpl tests it with
            // isModeSet.
            if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {

                Trace.out("RAC DB :: SCRIPT GEN MODE - bounce database from srvctl command");
                HADatabaseUtils haDBUtils = null;
                try {
                    haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
                } catch (SoftwareModuleException e) {
                    Trace.out(e.getMessage());
                    Trace.out(e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                }
                String OH = host.getCommonAttributes().getOracleHome();
                String stopdb = haDBUtils.stopDatabaseCmd(OH); // stop the database cmd not disable the database cmd
                String startdb = haDBUtils.startDatabaseCmd(OH);
                // Both srvctl commands are passed to the engine as host lines, stop first and then
                // start.
                engine.executeSql("host " + stopdb);
                engine.executeSql("host " + startdb);

                // update the sqlengine with connectstring if dbcentric is false
                if (host.isOPS() && !host.getIsDBCentric()) {
                    String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(),
                            comnAttr.getGlobalDBUniqueName());
                    if (connectString != null && !connectString.isEmpty()) {
                        Trace.out("RAC DB - Updating SQLEngine connect string: " + connectString);
                        engine.setRemoteConnectString(connectString);
                    }
                }
                // Connect and wait
                engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                        host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
            } else {
                Trace.out("RAC DB ::  bounce database from srvctl command");

                // HA routines to check services
                String localNode = host.getCommonAttributes().getOPSAttributes().getLocalNodeName();

                HADatabaseUtils haDBUtils = null;
                try {
                    haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
                } catch (SoftwareModuleException e) {
                    Trace.out(e.getMessage());
                    Trace.out(e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                }

                // Stop failures, including an already stopped database, are only traced in the
                // inner try so that the start is still attempted; start failures reach the outer
                // catches.
                try {
                    try {
                        Trace.out("Shutting down the database");
                        StopOptions[] stopoptions = new StopOptions[1];
                        stopoptions[0] = StopOptions.IMMEDIATE;
                        // Stops with the single IMMEDIATE option; the returned status is only
                        // traced.
                        boolean status = haDBUtils.stop(stopoptions, false);
                        Trace.out("Shutdown database status = " + status);

                    } catch (SoftwareModuleException e) {
                        Trace.out("Failed to stop database resource " + e);
                    } catch (NotExistsException e) {
                        Trace.out("Failed to stop database resource " + e);
                    } catch (CompositeOperationException e) {
                        Trace.out("Failed to stop database resource " + e);
                    } catch (AlreadyStoppedException e) {
                        Trace.out("Failed to stop database resource " + e);
                    }

                    Trace.out("Starting Database HA Resource");
                    boolean successfulStartup = true;
                    // Start DB on Local node for singen and Entire Data base in
                    // other cases.
                    if (host.getDataBaseConfType() == 2 &&
                       host.needSampleSchema())
                    {
                        // With configuration type 2 and sample schemas required, only the local
                        // node is started; otherwise the whole database resource is started.
                        successfulStartup = haDBUtils.start(new String[] { localNode });
                    } else
                    {
                        successfulStartup = haDBUtils.start();
                    }

                    if (successfulStartup)
                    {
                        Trace.out("Database HA Resource successfully started");
                    }

                } catch (AlreadyRunningException e) {
                    // An already running database is not treated as a failure; each other start
                    // exception below aborts with FAILED_TO_RESTART_DB_ERR.
                    Trace.out("Database is already running");
                } catch (SoftwareModuleException e) {
                    Trace.out("SoftwareModuleException while Starting with HA Database Resource " + e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                } catch (NotExistsException e) {
                    Trace.out("NotExistsException while Starting with HA Database Resource " + e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                } catch (ServerException e) {
                    Trace.out("ServerException while Starting with HA Database Resource " + e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                } catch (CompositeOperationException e) {
                    Trace.out("CompositeOperationException while Starting with HA Database Resource " + e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                } catch (NodeException e) {
                    Trace.out("NodeException while Starting with HA Database Resource " + e);
                    throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                            new Object[] { e.getMessage() });
                }

                if (host.isOPS()) {
                    // Check status of the databases
                    runningNodes = haDBUtils.getRunningNodes();
                    // When the HA layer reports running nodes the engine uses the resource connect
                    // string; when none are reported the instance is started locally and
                    // haStartFailed ensures it is shut down again at the end.
                    if (runningNodes != null && runningNodes.length > 0) {
                        // DB Startup done no need for local instance startup
                        Trace.out("Getting  Connection String");
                        String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(),
                                comnAttr.getGlobalDBUniqueName());
                        Trace.out("RAC DB - Updating SQLEngine connect string: " + connectString);
                        if (connectString != null) 
                        {
                            engine.setRemoteConnectString(connectString);
                        }
                    } else {
                        Trace.out("Warning : DB resource startup failed. starting it localy using sqlplus to complete dbcreation");
                        // Swallow the Error as services startup will be taken
                        // care of
                        engine.startup();
                        haStartFailed = true;
                    }
                }

                Trace.out("Connecting for SIHA/RAC...");
                // Set only when the instance answers but its status is not OPEN, which makes the
                // step fail even when the later reconnect succeeds.
                boolean dbNotOpen = false;
                try {
                    // Connect and wait
                    m_ignoreConnError = true;
                    if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
                        engine.executeSql("disconnect;");
                    } else {
                        engine.done();
                    }

                    engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                            host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                            "SYSDBA");
                    // The probe must return DB_RUNNING as its first row before the status is
                    // checked; any other answer skips the status check without raising an error.
                    String value[] = engine.executeQuery("select 'DB_RUNNING' from dual;");
                    if (value.length > 0 && value[0].equals("DB_RUNNING")) {
                        Trace.out("Database is Running");
                        // check for status open
                        Trace.out("Checking the Database for OPEN status");
                        value = engine.executeQuery("select status from v$instance");
                        // The status must equal OPEN, ignoring case and surrounding spaces; a null
                        // or empty result also counts as not open.
                        if (value == null || value.length <= 0 || !(value[0].trim().equalsIgnoreCase("OPEN"))) {
                            Trace.out("Database is not open");
                            dbNotOpen = true;
                            ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
                            // A plain Exception is thrown so control goes to the catch below,
                            // which decides whether the step fails.
                            throw new Exception(msgBundle.getString("DATABASE_NOT_OPEN"));
                        } else {
                            Trace.out("Database status " + value[0].trim());

                            // On the end node update or reset alter logfile
                            Trace.out("update db alert log File");
                            host.updateDBAlertLogFile(this);
                        }
                    }
                    // Cleared here only on success; on failure reconnectAfterException clears the
                    // flag after its retry.
                    m_ignoreConnError = false;
                } catch (Exception e) {
                    Trace.out("Error during db connection : " + e.getMessage());
                    // One delayed reconnect is tried; the step fails when that retry fails or the
                    // database was not open, and the message comes from the retry's error if there
                    // is one, otherwise from the original error.
                    Exception reconnectionEx = reconnectAfterException(host, engine);
                    if (reconnectionEx != null || dbNotOpen) {
                        throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
                                new Object[] { reconnectionEx != null ? reconnectionEx.getMessage() : e.getMessage() });
                    }
                }
            }
        }

        // Runs after every restart path; failures to open the pluggable databases are traced and
        // do not stop the step.
        if (host.isCDB()) {
            Trace.out("Open all PDBs after the DB bounce");
            try {
                PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
            } catch (SQLFatalErrorException e) {
                Trace.out("SQLFatalErrorException occurred while opening the pdbs.", new Object[] { e });
            } catch (InterruptedException e) {
                Trace.out("InterruptedException occurred while opening the pdbs.", new Object[] { e });
            }
        }
        // Update the Progress
        progressByPercentage(30);

        // Only the HA branch sets this flag, so the local fallback instance is shut down with mode
        // 1 once its work is done.
        if (haStartFailed) {
            Trace.out("Warning : shuting down db as it was started localy due to resource start failure");
            engine.shutdown(1);
        }

        return;
    }

  
  
  /**
   * Creates the spfile, shuts the database down, then restarts it by instance type and mode, opens
   * pluggable databases, adds the CVU wallet entry and runs EM configuration. For RAC in script
   * mode it also writes per-instance scripts. Checked failures become
   * FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR.
   */
  public void configureRACAndEMOnResource(StepSQLInterface engine, StepContext context) throws StepExecutionException,InterruptedException
  {
    // Create spfile, if required.        
    Host host = Host.getInstance();
        
    try 
    {        
        // The spfile must exist before the shutdown and restart below, which may start the
        // instance from it.
        new PostDBCreationStep().createSPFile(host);
        CommonAttributes          comnAttr   = host.getCommonAttributes();
        InitParamAttributes initAtributes = host.getInitParamAttributes();
        engine.shutdown(0);
        
        OsUtils osUtls = OsUtilsBase.getOsUtils();
        
        // The shared result decides whether generated files are copied to remote nodes and how the
        // RAC instance entry manipulator is built.
        boolean bShared = host.validateShared();
        Trace.out("PostConfigActionsStep: bShared=" + bShared);
        
        InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(comnAttr.getOracleHome());

        // Variables are replaced before quoting; an spfile path /u01/dbs/spfileX.ora gives the
        // entry SPFILE='/u01/dbs/spfileX.ora'.
        String spfileEntry = "SPFILE" + "='" +
        comnAttr.replaceVariables(initAtributes.getSPFile()) + "'";
        
        // Uses the name returned by the init parameter file's getName, wrapped as IFILE='name',
        // and is later echoed into each instance's init file.
        String ifileEntry = "IFILE" + "='" +
        initAtributes.getInitParameterFile().getName() + "'";
        
        // RAC uses the first instance name as the SID for init file naming; a single instance uses
        // the common SID.
        String sid = host.isOPS() ? comnAttr.getOPSAttributes().getInstanceNames()[0]              
            : comnAttr.getSID();

        String ifileName = instanceEntryObj.getIFileName(sid);
        String pfileClause;
        
        // Picks the startup parameter: outside script mode it depends on spfile use and location,
        // while in script mode it is always the init file name.
        if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
        {
            if (initAtributes.useSPFile())
            {
                // A non-default spfile on a single instance whose path does not start with "+"
                // gets an init file containing only the SPFILE entry, and startup uses that init
                // file; every other spfile is used directly.
                if (!Host.isDefaultSpfile(comnAttr.replaceVariables(
                                           initAtributes.getSPFile()), sid, comnAttr.getOracleHome()) &&
                        !host.isOPS() && !comnAttr.replaceVariables(initAtributes.getSPFile()).startsWith("+"))
                {
                    // Write an init file pointing to the non-default spfile
                    osUtls.writeCommandIntoFile(ifileName, spfileEntry);
                    pfileClause = comnAttr.replaceVariables(ifileName);
                    Trace.out("pfileClause=" + pfileClause);           
                }                
                else 
                {
                    pfileClause = comnAttr.replaceVariables(initAtributes.getSPFile());                                  
                }
            }
            else
            {                                    
                // Without an spfile an init file is created from the init parameter file, and a
                // null clause is passed on to startup.
                instanceEntryObj.createIFile(initAtributes.getInitParameterFile().getName(), sid);
                // Create a ifile entry pointing to the pfile
                pfileClause = null;
            }
        }
        else
        {
          pfileClause = ifileName;      
        }
                            
        String runningNodes[] = null;
        boolean haStartFailed = false;
        // The three branches mirror restartDatabaseForTDEConfiguration, except that the HA
        // resource is enabled here rather than stopped, and start failures are shown to the user
        // instead of aborting.
        if (!host.isHARegistrationRequired() && !host.isOPS())
        {
        // SI DB - use sqlplus engine
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

        // Now Startup the DB
        host.startupDBWithApprInitFile(pfileClause, engine);
        }
        else if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE && (host.isHARegistrationRequired() || host.isOPS()))
        {
            // use srvctl commands to enable and start the db
            HADatabaseUtils haDBUtils = null;                
            try
            {
                haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
            }
            catch (SoftwareModuleException e)
            {
              Trace.out(e.getMessage());
              Trace.out(e);
              throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
            }
            String OH = host.getCommonAttributes().getOracleHome();
            // Script mode writes srvctl enable and start commands as host lines, followed by the
            // same connect-string update and SYSDBA reconnect as the restart method.
            String enabledb = haDBUtils.enableDatabaseCmd(OH);
            String startdb = haDBUtils.startDatabaseCmd(OH);
            engine.executeSql("host " + enabledb);
            engine.executeSql("host " + startdb);
            
            // update the sqlengine with connectstring if dbcentric is false
            if (host.isOPS() && !host.getIsDBCentric())
            {
                    String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(), comnAttr.getGlobalDBUniqueName());
                    if(connectString != null && !connectString.isEmpty())
                    {
                        Trace.out("RAC DB - Updating SQLEngine connect string: "+ connectString);
                        engine.setRemoteConnectString(connectString);
                    }
            }
            // Connect and wait
             engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
        }        
        else if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
        {
          // Built with the shared storage flag; it is used only to stop and remove the local
          // Windows SID service.
          InstanceEntryManipulatorOPS instanceEntryObjOPS = InstanceEntryManagerOPS.getInstanceEntryManipulator(comnAttr.getOracleHome(), bShared);
          
          // Need to stop and remove local service
          boolean isWindowsPolicyDB = OsUtilsBase.isWindows() && (!host.getIsDBCentric());
          // HA routines to check services
          String localNode = host.getCommonAttributes().getOPSAttributes().getLocalNodeName();
          Trace.out("isWindowsPolicyDB " + isWindowsPolicyDB);
          // On Windows when the database is not DB-centric, the local SID service is stopped and
          // its entry removed before the HA resource takes over; any failure there aborts the
          // step.
          if(isWindowsPolicyDB)
          {
            try
            {
              Trace.out("Stop and remove local sid service for node " + localNode + " sid " + sid);
              boolean bStopStatus = instanceEntryObjOPS.stopSidService(sid, localNode);
              Trace.out("Result of stopSidService " + bStopStatus);

              instanceEntryObjOPS.removeEntry(host.getCommonAttributes().getDBUniqueName(), sid, localNode);
            }          
            catch (InstanceAccessException e)
            {
              Trace.out (e.getMessage());
              Trace.out (e);
              throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
            }
          }  
          // The engine disconnects before the resource is enabled and started, since the HA layer
          // starts the instances outside this session.
          engine.done();
          HADatabaseUtils haDBUtils = null;                
          try
          {
              haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
          }
          catch (SoftwareModuleException e)
          {
            Trace.out(e.getMessage());
            Trace.out(e);
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
          }
          
          try
          {
                Trace.out("Enable Database HA Resource");
                try {
                        // Enable failures are traced only, so the start below is still attempted.
                        haDBUtils.enable();
                    } 
                catch (AlreadyEnabledException e) 
                    {
                    	Trace.out("Database is already running");
                    } 
                catch (SoftwareModuleException e) 
                    {
                    	Trace.out("Exception while Enabling HA Database Resource " + e);
                    }
                    Trace.out("Starting Database HA Resource");
                    boolean successfulStartup = true;
                    // Start DB on Local node for singen and Entire Data base in other cases.
                    if (host.getDataBaseConfType() == 2 &&
                       host.needSampleSchema()) 
                        successfulStartup = haDBUtils.start(new String[] {localNode});
                    else
                        successfulStartup = haDBUtils.start();
                    if (successfulStartup)  
                        Trace.out("Database HA Resource successfully started");
                }
                catch (AlreadyRunningException e)
                {
                  Trace.out("Database is already running");
                }
                catch (SoftwareModuleException e)
                {
                    Trace.out("Exception while Starting with HA Database Resource " + e);
                    // Each start failure is shown as a message and processing continues to the
                    // running-nodes check, where a missing resource leads to a local startup.
                    host.getMessageHandler().showMessage(e.getMessage(), 1);                        
                }
                catch (NotExistsException e)
                {
                    Trace.out("Exception while Starting with HA Database Resource " + e);
                    host.getMessageHandler().showMessage(e.getMessage(), 1);                        
                }
                catch (ServerException e)
                {
                    Trace.out("ServerException while Starting with HA Database Resource " + e);
                    host.getMessageHandler().showMessage(e.getMessage(), 1);                        
                }
                catch (CompositeOperationException e)
                {
                    Trace.out("CompositeOperationException while Starting with HA Database Resource " + e);
                    host.getMessageHandler().showMessage(e.getMessage(), 1);                        
                }
                catch (NodeException e)
                {
                    Trace.out("NodeException while Starting with HA Database Resource " + e);
                    host.getMessageHandler().showMessage(e.getMessage(), 1);                        
                }
                            
                if(host.isOPS()) 
                {
                    //Check status of the databases 
                    runningNodes = haDBUtils.getRunningNodes();
                    if(runningNodes != null && runningNodes.length > 0) 
                    {
                        // DB Startup done no need for local instance startup
                        // Configure SQL Engine to use the Scan Listener
                        Trace.out("Getting Scan Listener Connection String");
                        String connectString = haDBUtils.getDBConnectString(comnAttr.getOracleHome(), comnAttr.getGlobalDBUniqueName());
                        Trace.out("RAC DB - Updating SQLEngine connect string: "+ connectString);
                        if(connectString != null)
                        {
                            engine.setRemoteConnectString(connectString);
                        }
                    }
                    else 
                    {
                        Trace.out("Warning : DB resource startup failed. starting it localy using sqlplus to complete dbcreation");
                        // Local fallback startup when the HA layer reports no running nodes;
                        // haStartFailed triggers shutdown(1) once configuration is complete.
                        engine.startup(); // Swallow the Error as services startup will be taken care of
                        haStartFailed = true;
                    }
                }
                
                Trace.out("Connecting for SIHA/RAC...");
                try
                {
                    engine.done();
                    // The flag is raised after disconnecting and before connecting, so connection
                    // errors while the resource comes up go through handleNonIgnorableError's
                    // ignore list.
                    m_ignoreConnError = true;
                    engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
                    String value[] = engine.executeQuery("select 'DB_RUNNING' from dual;");
                    if(value.length > 0 && value[0].equals("DB_RUNNING"))
                    {
                        Trace.out("Database is Running");
                        // On the end node update or reset alter logfile
                        Trace.out("update db alert log File");
                        host.updateDBAlertLogFile(this);
                    }
                    m_ignoreConnError=false;
                }
                catch (Exception e) 
                {
                    Trace.out("Error during db connection : " + e.getMessage());
                    Exception reconnectionEx = reconnectAfterException(host, engine);
                    // Unlike the restart method, a failed reconnect only shows
                    // FAILURE_TO_CONNECT_TO_DB_RESOURCE and does not raise an exception.
                    if (null != reconnectionEx) {
                        Trace.out("Exception while trying to re-connect to db.");
                        Trace.out(reconnectionEx);
                        ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
                        getMessageHandler().showMessage(
                        MessageFormat.format(msgBundle.getString("FAILURE_TO_CONNECT_TO_DB_RESOURCE"), reconnectionEx.getMessage()),1);                            
                    }
                }            
        }
        
        if(host.getCommonAttributes().isEnableDBConsolidation())
        {
            // An error opening pluggable databases propagates as SQLFatalErrorException and is
            // wrapped by the catch at the end of this method.
            PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
        }
        
        // add dbsnmp password to the CVU wallet
        if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
        {
          // For RAC with a CVU check required, the DBSNMP password is added to the CVU wallet for
          // this database unique name.
          if (context.isOPS() &&
            context.getCommonAttributes().isCVUCheckRequired()) {
              HAUtils.getInstance().addDbsnmpPasswordToWallet(context.getCommonAttributes().getDBUniqueName(),
                  context.getCommonAttributes().getPassword(CommonAttributes.DBSNMP_USER_NAME));
          }        
          if (comnAttr.isEMCentralMode() ||
              comnAttr.isDBExpressConfigSelected())
          {
            Trace.out("Calling EMConfigStep: Central -"+comnAttr.isEMCentralMode()+"; EMExpress - "+comnAttr.isDBExpressConfigSelected());
            // The EM configuration step runs when central mode or EM Express is selected, with the
            // value 10 passed to callStep.
            callStep(StepFactory.getBasicStep(StepID.EM_CONFIG), host, 10);
          }
        }
  
        // Update the Progress
        progressByPercentage(30);

    	// For RAC in script mode, scripts for every instance after the first are derived from the
    	// master shell and SQL scripts; the loop body runs only when there are at least two nodes.
    	if (host.isOPS() && (host.getCurrentMode() == Host.SCRIPT_GEN_MODE)) 
    	{            
            CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
            String[]  nodeNames = opsAttr.getNodeNames();
            String[]  instNames = opsAttr.getInstanceNames();
            // Now create all the ifiles and scripts for rest of the nodes. 
                          
            if (nodeNames.length > 1)
            {
            	OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();                 
                File scriptFile = new File(host.getScriptName());                
                String script1 = scriptFile.getCanonicalPath();
                Trace.out("script1=" + script1);
                // In this mode the engine is expected to be an SQLScript, from which the path of
                // the master SQL script is read.
                SQLScript sqlScript = (SQLScript) engine;
                File sqlScriptFile = new File(sqlScript.getMasterSQLScript());
                String sqlscript1 = sqlScriptFile.getCanonicalPath();
                Trace.out("sqlscript1=" + sqlscript1);
                
                // On non-shared storage every file in the script directory except the two master
                // scripts is copied to all remote nodes.
                if (!bShared)
                {
                    // copy to all nodes
                    File scriptDir = new File(scriptFile.getParent());           
                    String[] files = scriptDir.list();
                    
                    for (int i = 0; i < files.length; i++)
                    {
                        Trace.out("files["+i+"]=" + files[i]);
                        if (!files[i].equals(scriptFile.getName()) && 
                                !files[i].equals(sqlScriptFile.getName()))
                        {                            
                            String[] remoteNodes = opsAttr.getRemoteNodeNames();
                            osUtilsOPS.copyFileToNodes(remoteNodes, 
                                                scriptDir.getCanonicalPath()+ CommonAttributes.FILE_SEPARATOR+
                                                files[i]);
                        }
                    }
                    
                }
                
                String pwdUtil = comnAttr.getOracleHomeObject().getOrapwd();
                Trace.out("pwdUtil=" + pwdUtil);
                String line = null;                
                PrintWriter writer = null;
                String instSqlScript = null;
                BufferedReader reader = null;
                BufferedReader reader2 = null;
                String pwdFile = null;

                // Lines are disabled with "# " on Unix and "REM " elsewhere, matching the
                // generated shell or batch script.
                String comment;
                if (OsUtilsBase.isUnix())
                    comment = "# ";
                else
                    comment = "REM ";
                
                ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
                // args2 holds the master script path and the first node name for the
                // RUN_SCRIPT_FROM_NODE2 message; args1 is refilled with each node name.
                String[] args1 = new String[1];
                String[] args2 = new String[2];
                args2[0] = script1;
                args2[1] = nodeNames[0];
                
                // Index 0 is skipped because the master scripts belong to the first instance; node
                // i and instance i are read by the same index.
                for (int i = 1; i < instNames.length; i++)
                {
                    String instScript = host.getScriptName(instNames[i]);
                    // The SQL name replaces the last extension: orcl2.sh gives orcl2.sql, while
                    // orcl2 with no dot (or a dot only at position 0) gives orcl2.sql by
                    // appending.
                    int pos = instScript.lastIndexOf(".");
                    
                    if (pos > 0)
                        instSqlScript = instScript.substring(0, pos) + ".sql";
                    else
                        instSqlScript = instScript + ".sql";

                    // Both readers are opened again for each instance so every generated pair is
                    // built from the top of the master files.
                    reader = new BufferedReader(new FileReader(script1));
                    reader2 = new BufferedReader(new FileReader(sqlscript1));
                    String script2 = new File(instScript).getCanonicalPath();  
                    String sqlscript2 = new File(instSqlScript).getCanonicalPath();

                    Trace.out("instance="+ instNames[i] +" script2=" + script2 +
                              " sqlScript2=" + sqlscript2);
                    writer = new PrintWriter(new FileOutputStream(script2));
                    PrintWriter writer2 = new PrintWriter(new FileOutputStream(sqlscript2));

                    // On shared storage each shell script starts with a comment line, formatted
                    // with node i's name, saying the script is to be run from that node.
                    if (bShared)
                    {
                      args1[0] = nodeNames[i];
                      writer.println(comment + 
                                     MessageFormat.format(
                                     msgBundle.getString("RUN_SCRIPT_FROM_NODE1"),(Object[]) args1));
                    }

                    // Rules are tested in order and the first match decides; a line matching no
                    // rule is copied unchanged.
                    while ((line = reader.readLine()) != null)
                    {
                        Trace.out("line="+line);
                        // Lines containing lowercase mkdir are commented only on shared storage,
                        // while lines containing uppercase MKDIR are always commented.
                        if ((bShared && line.indexOf("mkdir") >= 0) ||
                            line.indexOf("MKDIR") >= 0)
                        {
                            writer.println(comment + line);
                        }
                        else if (line.indexOf("ASM_HOME") >= 0)
                        {
                                writer.println(comment + line);
                        }
                        else if (line.indexOf("ORACLE_SID") >= 0)
                        {
                            // ORACLE_SID lines mentioning ASM are commented; any other one is
                            // replaced, so for instance orcl2 Unix gets "ORACLE_SID=orcl2; export
                            // ORACLE_SID" and Windows gets "set ORACLE_SID=orcl2".
                            if (line.indexOf("ASM") >= 0)
                                writer.println(comment + line);
                            else
                            {
                                if (OsUtilsBase.isUnix())
                                {
                                    writer.println("ORACLE_SID=" + instNames[i] +
                                                "; export ORACLE_SID");
                                }
                                else
                                    writer.println("set ORACLE_SID=" + instNames[i]);
                            }                    
                        }
                        else if (line.indexOf("mkDir.sql") >= 0)
                        {
                            writer.println(comment + line);
                        }
                        else if (OsUtilsBase.isWindows() && line.indexOf(comnAttr.getOracleHomeObject().getOradim()) >= 0)
                        {
                             // we need to replace old instance name with new 
                             // instance name
                             int index = line.indexOf(instNames[0].toUpperCase());
                             // The first instance name is searched upper-case first, then as
                             // stored. With orcl1 and orcl2, "oradim -new -sid ORCL1 -x" becomes
                             // "oradim -new -sid ORCL2 -x". A line with neither form is not
                             // written.
                             if (index < 0)
                                 index = line.indexOf(instNames[0]);
                             if (index != -1)
                             {
                                 String line2 = line.substring(0, index);
                                 line2 += instNames[i].toUpperCase();
                                 index += instNames[0].length();
                                 line2 += line.substring(index);
                                 Trace.out("line2="+line2);
                                 writer.println(line2);
                             }
                        }
                        else if (line.indexOf(sqlScript.getMasterSQLScript()) >= 0)
                        {
                            // Keeps everything up to the last "@" and replaces the rest, so
                            // "@/scripts/orcl1.sql" becomes "@" followed by this instance's
                            // canonical SQL path.
                            int pathIndex = line.lastIndexOf("@");
                            // Replace with new sql script name
                            writer.println(line.substring(0, pathIndex + 1) + sqlscript2);
                        }
                        else
                            writer.println(line);
                    }

                    reader.close();
                    writer.flush();
                    writer.close();
                    // On Unix the generated shell script is made executable with chmod 755 through
                    // the OS utilities.
                    if(OsUtilsBase.isUnix()) 
                    {
                        String cmd[] = new String[3];
                        cmd[0] = "chmod";
                        cmd[1] = "755";
                        cmd[2] = script2;
                        osUtls.execProg(cmd);                       
                    }

		    // The password file is named for the common SID, except when the configuration type is
		    // not 2 and the database is DB-centric, where each instance's own name is used.
		    String sidNameforPwdfile=comnAttr.getSID();
                    /* for SIDB on vmdb dbcentric model, pwd file will be created with local instance syntax*/
                    if (host.getDataBaseConfType() != 2 && host.getIsDBCentric())
                    {
                          sidNameforPwdfile= instNames[i];
                    }

                    while ((line = reader2.readLine()) != null)
                    {
                        Trace.out("line="+line);
                        // Any line containing the orapwd utility path is replaced by a "host" call
                        // that writes this instance's password file with force=y format=12.
                        if (line.indexOf(pwdUtil) >= 0)
                        {
                            pwdFile = instanceEntryObj.getPasswordFile(sidNameforPwdfile);
                            Trace.out("pwdFile=" + pwdFile);
                            writer2.println("host " + pwdUtil + " file=" +
                                            pwdFile + " force=y format=12");
                        }
                        else if (line.indexOf(ifileName) > 0)
                        {
                            // A line containing the init file name after position 0 marks where
                            // this instance's script ends: without an spfile an IFILE entry is
                            // echoed into the instance's init file, then a run message and exit
                            // are written.
                            if (!initAtributes.useSPFile())
                            {
                                if (OsUtilsBase.isWindows()) // Enclose cmd with quotes since it has '>'
                                {
                                    writer2.println("host \"echo " + ifileEntry + " > " +
                                                    instanceEntryObj.getIFileName(instNames[i]) + "\"");
                                }
                                else
                                {
                                    writer2.println("host echo " + ifileEntry + " > " +
                                                    instanceEntryObj.getIFileName(instNames[i]));
                                }
                            }
                            writer2.println("host echo " + MessageFormat.format( msgBundle.getString("RUN_SCRIPT_FROM_NODE2"),(Object[]) args2));
                            writer2.println("exit; ");                      
                        }
                        else if (line.startsWith("@"))
                            writer2.println("REM " + line);
                        else if (line.indexOf("srvctl") > 0)
                            writer2.println("REM " + line);
                        else if (line.indexOf("orapwd") > 0)
                            writer2.println("REM " + line);
                        else if (line.startsWith("ACCEPT"))
                            writer2.println("REM " + line);
                        else
                            writer2.println(line);
                    }

                    // A closing exit is appended after the copied lines.
                    writer2.println("exit");
                    reader2.close();
                    writer2.flush();
                    writer2.close();

                    // On non-shared storage both generated scripts are copied to node i under the
                    // same path and the local copies are deleted.
                    if (!bShared)
                    {
                        osUtilsOPS.copyFileToNode(nodeNames[i], script2, script2);
                        osUtls.deleteFile(script2);
                        osUtilsOPS.copyFileToNode(nodeNames[i], sqlscript2, sqlscript2);
                        osUtls.deleteFile(sqlscript2);
                    }
                }                
            }
        }    	
        if (haStartFailed) 
        {
            Trace.out("Warning : shuting down db as it was started localy due to resource start failure");
            engine.shutdown(1);
        }
        // Spooling is turned off before the Windows ACL work below.
        engine.spoolOff();
        
        // ACLs are applied only on Windows, outside script mode, and when the storage type is 0.
        if (OsUtilsBase.isWindows() && host.getCurrentMode() != Host.SCRIPT_GEN_MODE &&
            host.getStorageType() == 0)
        {
          setAdminPermissions(context);
        }
    }
    catch(IOException e)
    {
        // Each of the four checked exceptions caught here is wrapped with the same error code and
        // its message.
        throw new StepExecutionException (e,DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
    } 
    catch(SQLFatalErrorException e)
    {
        throw new StepExecutionException (e,DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
    } 
    catch (VariableFormatException e)
    {
        throw new StepExecutionException (e,DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
    }
    catch (VariableNotFoundException e)
    {
        throw new StepExecutionException (e,DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, new Object[]{e.getMessage()});
    }
  }

  /**
   * Gets the datafiles through the engine, passing true for the three flags and the CDB flag, and
   * applies OS ACLs to them under the Oracle home; an empty or null list becomes a null array.
   */
  private int setAdminPermissions(StepContext context) throws SQLFatalErrorException, InterruptedException
  {
    Host          host = (Host)context;

    StepSQLInterface engine = host.getStepSQLInterface();

    OsUtilsBase.getOsUtils();

    List<String> allDataFiles = host.getAllDatafiles(engine, true, true, true, host.isCDB());

    String[] dataFiles = null;
    if (allDataFiles != null && allDataFiles.size() > 0)
    {
      dataFiles = allDataFiles.toArray(new String[0]);
    }

    // Returns the value from setACLs unchanged; configureRACAndEMOnResource ignores it.
    return OsUtilsBase.getOsUtils().setACLs(host.getOracleHome(), dataFiles);
  }

  /**
   * Connection errors are ignored while the database is being reconnected.
   *
   * @param error
   *
   * @return boolean
   *
   */
  public boolean handleNonIgnorableError(String[] error)
  {
      // All error lines are joined, each followed by a newline, so a code is matched wherever it
      // appears in the message.
      StringBuffer msg = new StringBuffer() ;

      for (int i = 0 ; i < error.length; i++) {
          msg.append (error[i]+"\n") ;
      }
      // Returning false suppresses the error only while a reconnect is in progress and only for
      // the four listed ORA codes; anything else is shown with level 1 and reported with true.
      if(m_ignoreConnError && (msg.indexOf("ORA-12514") >-1 || msg.indexOf("ORA-12516") >-1  || msg.indexOf("ORA-01012") >-1 || msg.indexOf("ORA-12528") >-1))
              return false;
      getMessageHandler().showMessage(msg.toString(), 1, 1, 1);
      return true ;
  }
  
  /**
   * Waits 30 seconds, reconnects as SYSDBA and probes the instance once, returning null on success
   * or the last exception on failure; the catch also counts an interrupted sleep as a failed
   * attempt.
   */
  private Exception reconnectAfterException(Host host, StepSQLInterface engine)
  {
      // Retry the DB connection before throwing the error to user.
      int retryAttempts = 1;
      Exception exceptionThrown = null;
      int retries = 0;
      while(retries < retryAttempts)
      {
        try
        {
            Trace.out("Waiting for 30 second before reconnection");
            // 30000 milliseconds gives the database resource time to come up before the single
            // retry.
            Thread.sleep(30000L);
            // Suppression of the listed connection errors stays on during the retry and is cleared
            // at the end whatever the outcome.
            m_ignoreConnError = true;
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");
            String value[] = engine.executeQuery("select 'DB_RUNNING' from dual;");
            if(value.length > 0 && value[0].equals("DB_RUNNING"))
            {
                Trace.out("Database is Running");
                // On the end node update or reset alter logfile
                Trace.out("update db alert log File");
                // On a DB_RUNNING answer the alert log file is updated, just as on the first
                // connection attempt; a different answer still counts as success.
                host.updateDBAlertLogFile(this);
            }
            // If the last attempt of reconnection had succeded, exit from the while loop
            exceptionThrown = null;
            break;
        }
        catch (Exception ex) 
        {
            Trace.out("Error during db connection : " + ex.getMessage());
            exceptionThrown = ex;
            retries++;
        }
      }
      // Always cleared before returning, which also ends the window opened by the caller's failed
      // connect.
      m_ignoreConnError = false;
      return exceptionThrown;
  }

}
