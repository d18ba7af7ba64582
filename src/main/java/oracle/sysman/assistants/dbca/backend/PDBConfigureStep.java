/*
 * Configures one pluggable database, described by the context's storage attributes, as a single
 * step whose fatal and ignorable SQL errors are classified like the shared option steps.
 * executeImpl connects as SYSDBA, checks Data Guard and open mode, and counts invalid objects in
 * the PDB. It then runs optional sub-steps and settings in a fixed order: directory service,
 * analytics and snapshot options, timezone, TDE encryption and key export, OLS, Database Vault and
 * PDB init parameters. Afterwards it recounts invalid objects and runs utlrp.sql only when the
 * count changed. Most helpers switch the session into the PDB and back to CDB$ROOT, and later SQL
 * relies on being back in root.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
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
import oracle.sysman.assistants.util.storage.StorageException;

/**
 * Keeps no per-run state apart from m_context, which is reassigned on every executeImpl call.
 */
public final class PDBConfigureStep extends Step
{
 
  /**
   * Passed to the Step constructor as this step's progress share; sub-steps started from here get
   * their own shares of 10 or 30 through callStep.
   */
  protected static final int PROGRESS_UNIT = 50;
  /**
   * Returned by getStepLogFileName, which executeImpl hands to the SQL engine for step logging.
   */
  private static final String LOG_FILE_NAME = "PDBConfigure.log"; 
  /**
   * Set at the start of executeImpl; configureDBExpress, configureOLS, configureDV,
   * replaceSampleSchemaDirs and getTWOTaskString read it, so they must only run after that
   * assignment, and it is null before the first execution.
   */
  private StepContext m_context;

  public PDBConfigureStep()
  {
    super( DBCAStepID.PDB_CONFIGURATION, DBCAStepID.getString( "PDB_CONFIGURATION" ),
           PROGRESS_UNIT );

    // The lists are filled from the common DBOptionStep arrays, so this step treats SQL errors as
    // fatal or ignorable in the same way as the database option steps.
    Vector optionFatalErrors   = new Vector();
    Vector optionIgnorableErrors  = new Vector();

    for (int i=0; i  < DBOptionStep.COMMON_FATAL_ERRORS.length; i++) optionFatalErrors.addElement( DBOptionStep.COMMON_FATAL_ERRORS[i] );
    for (int i=0; i  < DBOptionStep.COMMON_IGNORABLE_ERRORS.length; i++) optionIgnorableErrors.addElement( DBOptionStep.COMMON_IGNORABLE_ERRORS[i] );
    super.setFatalErrors( optionFatalErrors );
    super.setIgnorableErrors( optionIgnorableErrors );
  }

  /**
   * Runs the whole configuration in sequence on one SQL engine. Every checked failure from the
   * helpers is rethrown as a StepExecutionException that carries only the original message.
   */
  protected void executeImpl( StepContext context )
    throws  StepExecutionException, InterruptedException 
  {
    try
    {
      // Must come first because configureDBExpress, called two lines later, reads m_context.
      m_context = context;
      // The cast requires the step context to be a Host; any other context type fails here with a
      // ClassCastException.
      Host host = (Host) context;
      CommonAttributes comnAttr = context.getCommonAttributes();
      DatabaseStorageAttributes storageAttr = context.getDBStorageAtributes();
      PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
      //if configureDBExpress is true, make step call 
      configureDBExpress();

      // Logging and the error handler, with this step as listener, are attached before the first
      // connect, so every later statement on this engine is logged and reported to this step.
      StepSQLInterface engine = m_context.getStepSQLInterface();
      engine.setSqlStepLogging( getStepLogFileName() );
      StepErrorHandler errHandler = m_context.getStepErrorHandler();
      errHandler.setErrorListener( this );
      engine.setSQLErrorHandler( errHandler );
      engine.connect( CommonAttributes.SYSDBA_USER_NAME,
        host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA" );

      // The remote connect string is preferred; when it is null or empty the SID is used instead,
      // so DBInfo always gets a target to connect to.
      String sourceDB = engine.getRemoteConnectString();
      if( sourceDB==null || sourceDB.isEmpty() ) {
        sourceDB = engine.getSid();
      }

      DBInfo dbInfo = DBInfoFactory.getDBInfo(engine.getOracleHome(), sourceDB,
              CommonAttributes.SYSDBA_USER_NAME, comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      boolean isDataGuardEnabled = dgInfo.isDataGuardEnabled();
      // Queries v$database through DBInfo; only an open mode of READ WRITE, in any letter case,
      // yields true.
      boolean isDBInReadWriteMode = isDBInReadWriteMode(host, dbInfo, isDataGuardEnabled);

      // Get the count of invalid objects in PDB before running utlrp run
      int pdbInitialInvalidObjectsCount = 0;
      // Counting runs when the database is read write, or when Data Guard is enabled and a known
      // role is not STANDBY. Example: Data Guard enabled, mode READ ONLY, role "STANDBY" gives
      // false, so both counts and utlrp are skipped; a null role with a non-read-write database
      // also gives false.
      boolean runInvalidObjectsCount = isDBInReadWriteMode ||
              (isDataGuardEnabled && host.getDatabaseRole() != null && !host.getDatabaseRole().equalsIgnoreCase("STANDBY"));

      if (runInvalidObjectsCount) {
          // The baseline is taken before any configuration below, so the second count after the
          // init parameters shows whether this step left objects invalid.
          pdbInitialInvalidObjectsCount = getPDBInvalidObjects(host, engine, pdbAttr.m_pdbDBName);
          Trace.out("Initial Invalid Objects Count: " + pdbInitialInvalidObjectsCount);
      } else {
          Trace.out("Skipping the initial count of invalid objects for standby database");
      }

     Trace.out("update db alert log File");
     host.updateDBAlertLogFile( this );
    
    Trace.out("is DSRegistration selected : " + host.isDSRegistrationSelected());
    // The DIR_SERVICE sub-step runs for either registration or secret regeneration, but the LDAP
    // parameters below are only set when registration is selected.
    if (host.isDSRegistrationSelected() || host.isRegenerateSecretPassword()) {
        BasicStep preStep  = StepFactory.getBasicStep( StepID.DIR_SERVICE );
        callStep(preStep, context, 30);

    if (host.isDSRegistrationSelected()) {
    // For an "OID" directory type, ldap_directory_access is set system wide from the root
    // container, with its value quoted as a string literal.
    if (context.getDSType() != null && context.getDSType().equals("OID")) {
                InitParamAttributes initAtributes = host.getInitParamAttributes();
                DBParameter dbParam = initAtributes.getDBParameter("ldap_directory_access");
                if (dbParam.isInclude()) {                    
                    engine.executeSql( "ALTER SYSTEM SET ldap_directory_access='" + dbParam.getStringValue()+"'" );
                    Trace.out("setting LDAP_DIRECTORY_ACCESS  param");
                }
    }

    // Any other non-null type sets the hidden SASL parameter inside the PDB and then returns to
    // cdb$root; a null type sets neither parameter.
    if (context.getDSType() != null && !context.getDSType().equals("OID")) {
                InitParamAttributes initAtributes = host.getInitParamAttributes();
                DBParameter dbParam = initAtributes.getDBParameter("_ldap_config_ssl_for_sasl_md5");
                if (dbParam.isInclude()) {                    
                    engine.executeSql( "ALTER SESSION SET CONTAINER = \""+ pdbAttr.getName()+"\"");
                    engine.executeSql( "ALTER SYSTEM SET \"_ldap_config_ssl_for_sasl_md5\"=" + dbParam.getStringValue());
                    Trace.out("setting _ldap_config_ssl_for_sasl_md5 param value to: " + dbParam.getStringValue());
                    engine.executeSql( "ALTER SESSION SET CONTAINER = cdb$root");
                }
      }
    }
    }

     // The tar location and name are only traced here; nothing below reads them.
     Trace.out("location: " +  pdbAttr.m_tarFileLocation + " file: " + pdbAttr.m_tarFileName);
 
        // The four optional sub-steps are chosen independently from command-line flags and always
        // run in this order when selected.
        if(host.getCommandLineArguments().isConfigureOracleR()) {
            Trace.out("Configuring Oracle R...");
            BasicStep preStep  = StepFactory.getBasicStep( DBCAStepID.ORACLE_R_CONFIG );
            callStep(preStep, context, 30);
        }

        if(host.getCommandLineArguments().isConfigureOML4Py()) {
            Trace.out("Configuring OML4Py...");
            BasicStep preStep  = StepFactory.getBasicStep( DBCAStepID.ORACLE_OML4PY_CONFIG );
            callStep(preStep, context, 30);
        }

        if(host.getCommandLineArguments().isConfigurePDBSnapshot()) {
            Trace.out("Configuring PDB Snapshot..");
            BasicStep preStep  = StepFactory.getBasicStep( DBCAStepID.CONFIGURE_PDB_SNAPSHOT);
            callStep(preStep, context, 30);
        }

        if(host.getCommandLineArguments().isUpdateVaultFilesPermission()) {
            Trace.out("Updating vault files permission..");
            BasicStep preStep  = StepFactory.getBasicStep( DBCAStepID.UPDATE_VAULT_FILES_PERMISSION);
            callStep(preStep, context, 30);
        }

        // Returns at once when no PDB timezone is set; otherwise it changes the timezone and
        // bounces the PDB before encryption begins.
        updatePDBTimezone(pdbAttr, host, engine);

      TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
      // The KMS key version is applied before tablespace encryption and the wallet checks that
      // follow.
      if (host.isTDESetKMSKeyVersion()) {
        tdeHelper.setKMSKeyVersion(host);
      }
      // Encrypts only when TDE is configured and the PDB is a user container; the session is back
      // in cdb$root when it returns.
      encryptPDBTablespaces(pdbAttr, host, engine);
      configureOLS();

      //open the wallet at cdb root container if it is configured but not open
      if(tdeHelper.isTDEWalletConfigured(engine) && !tdeHelper.isTDEWalletOpen(engine)){
      	tdeHelper.openTDEWallet(engine, host);
      }

      // Export sequence: prepare the directory, switch into the PDB, force-open its keystore,
      // export the keys with the given secret to the given location, then return to root.
      if(host.isExportTDEKeys()){
      	Trace.out("Export TDE Keys: "+host.isExportTDEKeys());
        String exportLocation = host.getExportedTDEKeysLocation();
        if(exportLocation != null && !exportLocation.isEmpty()){
        	Trace.out("Create Directory for exportTdeKeys operation :"+ exportLocation );
      		File exportLocationFile =  new File(exportLocation);
		// File.mkdirs is applied to the parent of the export path and returns false both on
		// failure and when the parent already exists, so this trace can appear without an error;
		// execution continues either way.
		if(exportLocationFile != null && !exportLocationFile.isDirectory()){
       			if(!new File(exportLocationFile.getParent()).mkdirs())
				Trace.out("Directory "+ exportLocation + "creation for exportTdeKeys operation Failed ");
      		}
        }
      	//change the engine to PDB container to export tde keys from the new pdb
      	Trace.out("Change engine to PDB container:" + pdbAttr.m_pdbDBName);
        // The keystore open and key export act on the session's current container, so the session
        // must be inside the new PDB first.
        host.alterSessionToPDB(engine, pdbAttr.m_pdbDBName);

		//open the tde keystore with "force keystore" option
		Trace.out("Open tde keystore for:" + pdbAttr.m_pdbDBName  );
		tdeHelper.openTDEKeyStoreWithForce(engine, host, null);

		//export keys for that pdb
		tdeHelper.exportKeyWithForce(engine, host, host.getExportedTDEKeysSecret(), host.getExportedTDEKeysLocation());

        //set engine back to CDB$ROOT container.
        Trace.out("Change engine back to CDB$ROOT container");
        // Later steps, starting with configureDV, expect the root container.
        engine.executeSql( "alter session set container=cdb$root" );
      }
      // Database Vault is configured after the TDE export, so the export runs with the existing
      // SYSDBA session before DV is enforced.
      configureDV();

      // PDB init parameters are applied before the second count, so any objects they invalidate
      // are included in the comparison.
      PlugDatabaseStep.alterPDBInitParams(pdbAttr, host, engine);
      // Run utlrp.sql after pdb configuration
      if (runInvalidObjectsCount) {
          // With a null or empty PDB name, the recount, utlrp.sql and engine.done() are all
          // skipped.
          if (pdbAttr.m_pdbDBName != null && !pdbAttr.m_pdbDBName.isEmpty()) {
              int pdbCurrentInvalidObjectsCount = getPDBInvalidObjects(host, engine, pdbAttr.m_pdbDBName);

              Trace.out("PDB Initial Invalid Objects Count: " + pdbInitialInvalidObjectsCount);
              Trace.out("PDB Current Invalid Objects Count: " + pdbCurrentInvalidObjectsCount);

              // Only inequality matters. Example: 12 before and 15 after triggers a run, 12 and 12
              // skips it, and a drop from 12 to 9 also triggers a run.
              boolean isUtlrpRunNeeded = (pdbInitialInvalidObjectsCount != pdbCurrentInvalidObjectsCount);
              Trace.out("Utlrp.sql run is needed: " + isUtlrpRunNeeded);

              if (isUtlrpRunNeeded) {
                  // A PDB open read only is left as it is and gets no recompilation.
                  boolean isPDBOpenReadOnly = PDBManagementHelper.isPDBOpenInReadOnly(engine, pdbAttr.m_pdbDBName);
                  if (isPDBOpenReadOnly) {
                      Trace.out("PDB " + pdbAttr.m_pdbDBName + " Detected in read only state, skipping Utlrp run");
                  } else {
                      // utlrp.sql runs in this session unless DB consolidation is enabled or
                      // catcon use was requested on the command line, in which case the catcon
                      // path below is taken.
                      if (!host.getCommonAttributes().isEnableDBConsolidation() && !host.getCommandLineArguments().m_useCatcon) {
                          //change the engine to PDB container to run utlrp.sql.
                          Trace.out("Change engine to PDB container:" + pdbAttr.m_pdbDBName);
                          host.alterSessionToPDB(engine, pdbAttr.m_pdbDBName);
                          Trace.out("Running utlrp.sql after pdb configuration in pdb : " + pdbAttr.m_pdbDBName);
                          engine.executeScript(comnAttr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                                  CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "utlrp.sql");
                          //set engine back to CDB$ROOT container.
                          Trace.out("Change engine back to CDB$ROOT container");
                          engine.executeSql( "alter session set container=cdb$root" );
                      } else {
                          // catcon utility used to run utlrp.sql
                          if (!host.isModeSet(Host.SCRIPT_GEN_MODE)) {
                              PerlEngine perlEngine = context.createPerlEngine();
                              perlEngine.setSQLErrorHandler( errHandler );
                              perlEngine.setSpool(getStepLogFile(), true);
                          }
                          Trace.out("Before run utlrp.sql script via catcon  " );
                          List<String> runOnContainersList = new ArrayList<>();
                          runOnContainersList.add(pdbAttr.m_pdbDBName);
                          // The container list holds only this PDB, so catcon runs utlrp.sql in
                          // that one container.
                          executeScriptOrCommandUsingPerlEngineOnContainers(context, runOnContainersList, false, host.getLoggingFolder(), "utlrp", 1,
                                  comnAttr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR+ "admin"
                                          + CommonAttributes.FILE_SEPARATOR + "utlrp.sql", 0 , 0 , new String[]{});
                          Trace.out("After running utlrp.sql script via catcon  " );
                      }
                  }
              }
              // Called after either utlrp path, or when no recompilation was needed, as long as
              // the PDB name is non-empty.
              engine.done();
          }
      } else {
          Trace.out("Skipping the utlrp run for standby database");
      }

      // Restore PDB open mode after changing its state
      if(pdbAttr.getInstanceToPDBOpenModeMap() != null && !pdbAttr.getInstanceToPDBOpenModeMap().isEmpty()) {
        Trace.out("Retaining the PDB open mode based on the saved map");
        engine.executeSql( "alter session set container=cdb$root" );
        engine.connect( CommonAttributes.SYSDBA_USER_NAME,
                host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                "SYSDBA" );
        // Restores the saved mode for each instance in the map, with host.isOPS() passed along for
        // multi-instance handling.
        PDBUtil.changePDBOpenMode(dbInfo, pdbAttr.m_pdbDBName, host.isOPS(), pdbAttr.getInstanceToPDBOpenModeMap());
      }
    }
    catch ( SQLFatalErrorException e )
    {
      // Each catch below converts its exception the same way, keeping the message and dropping the
      // original exception as the cause.
      throw new StepExecutionException (e.getMessage());
    }
    catch ( IOException e )
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch ( StorageException e )
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch ( VariableFormatException e )
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch ( VariableNotFoundException e )
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch ( CloneNotSupportedException e )
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch ( AssistantException e ) {
        throw new StepExecutionException(e.getMessage());
    }
  }

  /**
   * Runs the EM_CONFIG step with share 10 only when DB Express configuration is selected; it runs
   * before this step's own SYSDBA connect.
   */
  private void configureDBExpress() throws StepExecutionException, InterruptedException
  {
    boolean isEmConfig = m_context.getCommonAttributes().isDBExpressConfigSelected();
    if (isEmConfig)
    {
      Trace.out( "Calling EMConfigStep: EMExpress - " + isEmConfig );

      callStep( StepFactory.getBasicStep( StepID.EM_CONFIG ), m_context, 10 );
    }
  }

  /**
   * Acts only when OLS configuration or enforcement is selected. It reconnects as SYSDBA,
   * optionally runs the OMS step and the PDB-level OLS calls, and then always runs the
   * OLS_OID_CONFIG step.
   */
  private void configureOLS()
    throws IOException,
    SQLFatalErrorException,
    InterruptedException,
    StepExecutionException
  {
    StepSQLInterface engine = m_context.getStepSQLInterface();
    Host host = (Host) m_context;
    if (m_context.getCommonAttributes().isConfigureOLS() || m_context.getCommonAttributes().isEnforceOLS())
    {
      engine.connect(CommonAttributes.SYSDBA_USER_NAME, m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes().getPluggableDatabaseBean();
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
      // PDB-level OLS work happens only when the OMS option is selected or marked for
      // configuration; the OMS step itself runs only if it has not finished yet and OLS OID
      // configuration is requested.
      if (host.getDBOptionAttributes().isOptionSelected(StepID.OMS) || host.getDBOptionAttributes().isCfgOptionSelected(StepID.OMS)) {
        BasicStep preStep  = StepFactory.getBasicStep( StepID.OMS );
        if(!preStep.isDone()) {
          if (m_context.isConfigureOLSOID()) {
            callStep(preStep, m_context, 10);
          }
        }
        //set container to PDB
          engine.executeSql( "alter session set container=\"" +pdbAttr.m_pdbDBName+"\"");
        if (m_context.getCommonAttributes().isConfigureOLS()) {
           Trace.out("Configuring OLS in PDB ");
           OMSOptionStep.configureOLS(engine);
        }
        if (m_context.getCommonAttributes().isEnforceOLS()) {
          Trace.out("Enabling OLS in PDB ");
          OMSOptionStep.enforceOLS(engine);
        }
      }

      // This sub-step runs whenever OLS is configured or enforced, whatever the OMS selection.
      BasicStep preStep  = StepFactory.getBasicStep( StepID.OLS_OID_CONFIG );
      callStep( preStep, m_context, 10 );

      engine.done();
    }
  }

  /**
   * Returns early unless DV configuration or enforcement is selected. It decides which DV users to
   * create, configures DV inside the PDB, and on enforcement reconnects as the DV owner through a
   * TWO_TASK string and then bounces the PDB. Progress rises by 45 for configuration and 25 for
   * enforcement, 70 in total when both run.
   */
  private void configureDV()
    throws IOException, InterruptedException, SQLFatalErrorException, StepExecutionException
  {
    CommonAttributes comnAttr = m_context.getCommonAttributes();
    DatabaseStorageAttributes storageAttr = m_context.getDBStorageAtributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    if (!comnAttr.isConfigureDV() && !comnAttr.isEnforceDV())
    {
      Trace.out( "ConfigureDV not selected" );
      return;
    }

    StepSQLInterface engine = m_context.getStepSQLInterface();
    boolean createDVOwner = true;
    boolean createDVMgr = true;
    Host host = (Host) m_context;
    Trace.out("is Mode Configure PDB "+ host.isModeSet(Host.PDB_MGMT_MODE));

    // A null or empty user list means both DV users are created; otherwise each flag is cleared
    // when its name matches case-insensitively. Example: existing {"SYS","C##DVOWNER"} with owner
    // name "c##dvowner" gives createDVOwner false and createDVMgr true.
    String[] existingUsers = comnAttr.getExistingDBUsers();
    if (existingUsers != null)
    {
      if (existingUsers.length == 0)
      {
        createDVOwner = true;
        createDVMgr   = true;
      }
      else
      {
        for (String userName : existingUsers)
        {
          // If the "DVOwner" user already exists then ignore the user creation
          if (userName.equalsIgnoreCase(comnAttr.getDVOwnerName()))
          {
            createDVOwner = false;
            Trace.out("User " + userName + " already exist");
            break;
          }

        }

        // With no account manager name, createDVMgr stays true.
        String dvAcctManager = comnAttr.getDVAcctMgrName();
        if (dvAcctManager != null)
        {
          for (String userName : existingUsers)
          {
            // If the "DVAcctMgr" user already exists then ignore the user creation
            if (userName.equalsIgnoreCase(dvAcctManager))
            {
              createDVMgr = false;
              Trace.out("User " + userName + " already exist");
              break;
            }
          }
        }
      }
    }
    else
    {
      createDVOwner = true;
      createDVMgr = true;
    }

    if (comnAttr.isConfigureDV())
    {
        Trace.out("connecting to pdb ");
        // Reconnects as SYSDBA before entering the PDB, since earlier helpers may have called
        // engine.done().
        engine.connect( CommonAttributes.SYSDBA_USER_NAME,
            m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
            "SYSDBA" );

        //set container to PDB
        engine.executeSql( "alter session set container=\"" +pdbAttr.m_pdbDBName+"\"");

        engine.setEchoOn();
        engine.setSpool( getStepLogFile() );

        progressByPercentage(5);

        // The PDB is synced only when at least one DV user already exists.
        if (!createDVOwner || !createDVMgr)
        {
          Trace.out("Sync PDB using: dbms_pdb.sync_pdb");
          engine.executeSql("execute dbms_pdb.sync_pdb;");
        }

        DataVaultOptionStep.configureDV(comnAttr, engine, createDVOwner, createDVMgr);

        progressByPercentage(40);
    }

    // Enforce DBVault on the PDB
    if (comnAttr.isEnforceDV())
    {
      try
      {
        // The PDB service name is built before the engine is closed and TWO_TASK is changed, so
        // the next connect is the one aimed at the PDB service; the cast requires the engine to be
        // a SQLEngine.
        String twoTaskSt = getTWOTaskString();
        Trace.out("Setting TWO_TASK to " + twoTaskSt);
        engine.done();
        ((SQLEngine)engine).setTWOTask(twoTaskSt);
      }
      catch ( NetAPIException e )
      {
        throw new StepExecutionException (e.getMessage());
      }

      // connect as DVOwner user to the pdb
        Trace.out("connecting to PDB using user " + comnAttr.getDVOwnerName().toUpperCase());
      // Connects as the upper-cased DV owner with no administrative role, unlike the SYSDBA
      // connects elsewhere in this step.
      engine.connect(comnAttr.getDVOwnerName().toUpperCase(), comnAttr.getDVOwnerPassword(), null);

      progressByPercentage(5);
      DataVaultOptionStep.enforceDV(comnAttr, engine, false);

      //reset TWO_TASK string
      ((SQLEngine)engine).setTWOTask(null);
	  
	  engine.done();
      engine.connect( CommonAttributes.SYSDBA_USER_NAME,
        host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA" );
      // When host.isOPS() is true, the close and open statements use instances=all so the DV
      // change takes effect on every instance; otherwise only the local instance is bounced.
      if (host.isOPS())
      {
        Trace.out("Bouncing PDB for DV on all instances to take effect");
        engine.executeSql( "alter pluggable database \"" +pdbAttr.getName() + "\" close immediate instances=all;");
        engine.executeSql( "alter pluggable database \"" + pdbAttr.getName() + "\" open instances=all;");
      }
      else
      {
        Trace.out("Bouncing PDB for DV to take effect");
        engine.executeSql( "alter pluggable database \"" + pdbAttr.getName() + "\" close immediate;");
        engine.executeSql( "alter pluggable database \"" + pdbAttr.getName() + "\" open;");
      }

      progressByPercentage(20);
    }
  }


  /**
   * Connects as SYSDBA, switches into the PDB, turns on echo and the step spool, and runs
   * demo/schema/mk_dir.sql from the Oracle home; the session is left inside the PDB.
   */
  private void replaceSampleSchemaDirs()
    throws IOException, InterruptedException, SQLFatalErrorException
  {
    CommonAttributes comnAtr = m_context.getCommonAttributes();

    StepSQLInterface engine = m_context.getStepSQLInterface();
    engine.connect(CommonAttributes.SYSDBA_USER_NAME, m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
    PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes().getPluggableDatabaseBean();
    //set container to PDB
    engine.executeSql( "alter session set container=\"" +pdbAttr.m_pdbDBName+"\"");
    engine.setEchoOn();
    engine.setSpool(getStepLogFile());

    Trace.out("Running mk_dir.sql");
    //set corresponding dir in the dir table
    engine.executeScript(comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "demo" +
                         CommonAttributes.FILE_SEPARATOR + "schema" + CommonAttributes.FILE_SEPARATOR + "mk_dir.sql");
  }

  /**
   * Adds the db_domain parameter to the PDB name when it is non-blank and passes the result to the
   * context. Example: PDB "PDB1" with domain "dom1" gives "PDB1.dom1"; a domain of only spaces
   * leaves "PDB1".
   */
  private String getTWOTaskString() throws StepExecutionException, IOException, InterruptedException, SQLFatalErrorException, NetAPIException
  {
    // Build the TWO_TASK string from the PDB name and the db domain
    DatabaseStorageAttributes storageAttr = m_context.getDBStorageAtributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();


    String pdbName = pdbAttr.getName();
    DBParameter param = m_context.getInitParamAttributes().getDBParameter("db_domain");
    String dbDomain = param.getStringValue();
    Trace.out( "DBDomain : " + dbDomain );
    if (dbDomain != null && dbDomain.trim().length() > 0)
      pdbName = pdbName + "." + dbDomain;

    return  m_context.getTWOTaskString(pdbName);
  }

  @Override
  public java.lang.String getStepLogFileName()
  {
    // Supplies the log name used for this step's SQL logging and spool files.
    return LOG_FILE_NAME;
  }

  /**
   * Public and static so it can run with any engine; it needs the session in root on entry, since
   * it switches into the PDB by name and back to cdb$root before bouncing.
   */
  public static void updatePDBTimezone(PluggableDatabaseBean pdbAttr, Host host, StepSQLInterface engine)
          throws SQLFatalErrorException, InterruptedException {
      if (pdbAttr.getPdbTimezone() == null || pdbAttr.getPdbTimezone().isEmpty()) {
          return;
      }
      String pdbName = pdbAttr.getName();
      Trace.out("Begin method updatePDBTimezone : Update pdb specific timezone");
      Trace.out("Alter session to container: " + pdbName);
      engine.executeSql( "alter session set container=\"" + pdbName + "\"");
      String pdbTimezone = pdbAttr.getPdbTimezone();
      Trace.out("Update PDB timezone to " + pdbTimezone);
      // The timezone is placed in quotes by String.format. Example: "+05:30" gives alter database
      // set time_zone='+05:30';.
      engine.executeSql(String.format("alter database set time_zone='%s';", pdbTimezone));

      //set engine back to CDB$ROOT container.
      engine.executeSql( "alter session set container=cdb$root" );
      Trace.out("Bouncing PDB for timezone update to take effect");
      // The bounce is done from the root container after the session has switched back.
      PDBManagementHelper.bouncePDB(pdbAttr, host, engine);
  }

    private void encryptPDBTablespaces(PluggableDatabaseBean pdbAttr, Host host, StepSQLInterface engine)
            throws SQLFatalErrorException, InterruptedException, StorageException, VariableFormatException,
            VariableNotFoundException, CloneNotSupportedException, IOException {
        // Skips containers with ID 2 or lower, which are the root and seed rather than user PDBs,
        // and does nothing when TDE is not configured.
        if (!host.isConfigureTDE() || PDBBeanHelper.getConIDofPDB(pdbAttr.getName(), engine) <= 2) {
            return;
        }

        Trace.out("Begin method encryptPDBTablespaces");

        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

        // Stays empty for a single instance, so the close and open statements below then have no
        // instance clause.
        String instancesClause = "";
        if(host.isOPS()) {
            instancesClause = " instances=all;";
        }
        // A read-only PDB is reopened without a mode so the encryption steps can change it; the
        // read-only state is restored at the end with the same close-and-open pair plus READ ONLY.
        boolean isPDBOpenInReadOnly = PDBManagementHelper.isPDBOpenInReadOnly(engine, pdbAttr.getName());
        if(isPDBOpenInReadOnly) {
            engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName()) + instancesClause);
            engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()) + instancesClause);
        }
        //open the wallet if it is closed at pdb level
        if(tdeHelper.isTDEWalletClosedInPDB(engine, pdbAttr.getName(), true)) {
            tdeHelper.openTdeWalletInPDB(engine, host, pdbAttr.getName(), true);
        }

      // set master key if it has not been set at pdb level
      if(tdeHelper.isTDEWalletHasNoMasterKeyInPDB(engine, host, pdbAttr.getName(), true)) {
        Trace.out("set master key in PDB");
        tdeHelper.setTDEMasterKeyInPDB(engine, pdbAttr.getName(), host, true);
      }

      // encrypt all PDB files if the file settings indicated it, includes -
      //      temp datafiles (drop/recreate if encryption is required), system, sysaux, tablespaces in datafiles elements
        Trace.out("Encrypt the tablespaces based on the encrypt bean property of PDB datafiles");
        // The container ID is read again after the optional reopen and used to filter the bigfile
        // query to this PDB.
        engine.executeSql( "alter session set container=\"" + pdbAttr.getName() + "\"");
        int pdbConID =  PDBBeanHelper.getConIDofPDB(pdbAttr.getName(), engine);
        ArrayList<CloneDataFileAttributes> pdbdatafiles = pdbAttr.getDatafiles();
        // Only files flagged for encryption and not yet encrypted are handled, and null entries
        // are skipped. Temporary files are dropped and recreated, and the others are encrypted by
        // tablespace name.
        for (CloneDataFileAttributes pdbdataFile : pdbdatafiles) {
            if(pdbdataFile != null && !pdbdataFile.isDatafileEncrypted() && pdbdataFile.isEncryptDatafile()) {
                if(pdbdataFile.isTemporary()){
                    Trace.out("PDBConfigureStep : drop and recreate pdb temp tablespace with encryption");
                    String isBigFileEnabledQuery = "SELECT bigfile FROM sys.cdb_tablespaces WHERE tablespace_name='" +
                        pdbdataFile.getTableSpace() + "' AND CON_ID=" + pdbConID;
                    Trace.out("PDBConfigureStep : Executing query to check if bigFile enabled in conID"+pdbConID);
                    // Only the first row counts: "YES" in any case means bigfile, and an empty or
                    // null result means a regular tablespace.
                    String[] bigFile = engine.executeQuery(isBigFileEnabledQuery);
                    boolean isBigFileEnabled = false;
                    if (bigFile != null && bigFile.length > 0) {
                        isBigFileEnabled = bigFile[0].equalsIgnoreCase("YES");
                    }
                    // The bean gets the container ID before recreation, so the temp tablespace is
                    // rebuilt in this PDB.
                    pdbdataFile.setConID(pdbConID);
                    CloneDBCreationStep.dropAndRecreateTempTableSpace(engine, host, isBigFileEnabled,
                            pdbdataFile, pdbdataFile.isEncryptDatafile(), pdbAttr);
                } else {
				tdeHelper.encryptTablespace(engine, host, pdbdataFile.getTableSpace());
                }
            }
        }

        //set engine back to CDB$ROOT container.
        engine.executeSql( "alter session set container=cdb$root" );
            // Restores the read-only mode only if the PDB was read only on entry.
            if(isPDBOpenInReadOnly) {
            engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ", pdbAttr.getName()) + instancesClause);
            engine.executeSql(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN ", pdbAttr.getName()) + " READ ONLY" + instancesClause);
        }
    }

    /**
     * Reconnects as SYSDBA on each call, so the session always starts from a fresh connection. It
     * switches into the PDB only if needed, counts objects with status INVALID, and returns to
     * CDB$ROOT only when a switch actually happened.
     */
    private int getPDBInvalidObjects(Host host, StepSQLInterface engine, String pdbName) throws
            SQLFatalErrorException, InterruptedException {

    Trace.out("Beginning of method: getPDBInvalidObjects");
    engine.connect( CommonAttributes.SYSDBA_USER_NAME,
            host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
            "SYSDBA" );

    int invalidObjectsCount = 0;

    boolean containerSwitched = PDBBeanHelper.switchContainer(engine, pdbName);
    String[] invalidObjs = engine.executeQuery("select count(*) from dba_objects where status='INVALID';");
    // A null first value gives 0; otherwise the text is parsed, so "7" becomes 7.
    if (invalidObjs[0] != null) {
      invalidObjectsCount = Integer.valueOf(invalidObjs[0]);
    }

    if (containerSwitched) {
      Trace.out("Alter session to container: CDB$ROOT");
      PDBBeanHelper.switchContainer(engine, "CDB$ROOT");
    }
    Trace.out("Number of invalid objects found in the pdb " + pdbName + "is : " + invalidObjectsCount);
    return invalidObjectsCount;
  }

    /**
     * Only the first row is checked. Example: "read write" gives true, while "READ ONLY" or
     * "MOUNTED" gives false, as does a null or empty result.
     */
    private boolean isDBInReadWriteMode(Host host, DBInfo dbInfo, boolean isDataGuardEnabled) throws AssistantException {
      String[] result = dbInfo.executeQuery("select open_mode from v$database");
      boolean isDBInReadWriteMode = false;
      if (result != null && result.length > 0)
        isDBInReadWriteMode = result[0].equalsIgnoreCase("READ WRITE");
      return isDBInReadWriteMode;
    }
}
