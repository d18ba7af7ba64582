/*
 * Finishes configuring a newly created or plugged pluggable database. It stops early for a PDB in
 * MIGRATE status. Otherwise it sets up SQL logging and error handling, directory services, the HR
 * sample schema, user tablespaces, timezone, TDE encryption, datapatch, undo cleanup, admin users
 * and account locking, Label Security, Database Vault, recompilation, snapshots and RAC services.
 * executeImpl drives the sequence and stores the context in m_context, which every helper reads.
 * Helpers share one SQL engine and re-enter the PDB through connectToPDB. Datapatch and Database
 * Vault enforcement set isBounceRequired, which later triggers a single PDB bounce.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.dbca.util.DBServiceConfigSettings;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.util.DatabaseQueryManager;
import oracle.sysman.assistants.dbca.backend.helper.DBStorageHelper;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.PasswordConfiguration;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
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
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.step.dboption.OMSOptionStep;
import oracle.sysman.assistants.util.step.dboption.SampleSchemaDBOptionStep;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Post PDB creation step.
 */
public final class PostPDBCreationStep extends Step
{

    /**
     * Encryption algorithm
     */
    private static final String AES128 = "AES128";

    /**
     * Progress unit
     */
    protected static final int PROGRESS_UNIT = 50;

    /**
     * Log file name
     */
    private static final String LOG_FILE_NAME = "postPDBCreation.log";

    /**
     * Step context.
     */
    private StepContext m_context;

    /**
     * Becomes true after datapatch has run, whatever its exit status, and after Database Vault is
     * enforced. executeImpl reads it only outside mode value 2, to bounce the PDB once after
     * Database Vault configuration. Nothing in this class sets it back to false.
     */
    private boolean isBounceRequired = false;

    /**
      * Fatal error messages
      */
    private final String[] FATAL_ERRORS = new String[]
                {
                    "ORA-28367","ORA-28361","ORA-28362"
                };

    /**
     * Constructs progress step object.
     */
    public PostPDBCreationStep()
    {
        // Registers the step under its ID with a display name from the step resources and a
        // progress weight of PROGRESS_UNIT (50).
        super(DBCAStepID.POST_PDB_CREATION, (DBCAStepID
                .getString("POST_PDBCREATION_NAME")), PROGRESS_UNIT);

        // Raw Vectors, because the base setters take Vectors. The fatal list is the common fatal
        // codes followed by FATAL_ERRORS. The ignorable list holds only the common ignorable
        // codes.
        Vector optionFatalErrors = new Vector();
        Vector optionIgnorableErrors = new Vector();

        for (int i = 0; i < DBOptionStep.COMMON_FATAL_ERRORS.length; i++)
        {
            optionFatalErrors.addElement(DBOptionStep.COMMON_FATAL_ERRORS[i]);
        }

        // FATAL_ERRORS is an instance field, and Java runs instance field initializers right after
        // super() returns, so the array is already filled when this loop reads it.
        for (int i = 0; i < FATAL_ERRORS.length; i++)
        {
            optionFatalErrors.addElement(FATAL_ERRORS[i]);
        }

        for (int i = 0; i < DBOptionStep.COMMON_IGNORABLE_ERRORS.length; i++)
        {
            optionIgnorableErrors
                    .addElement(DBOptionStep.COMMON_IGNORABLE_ERRORS[i]);
        }

        // The lists must be set here, before executeImpl runs. executeImpl makes this step the
        // listener of the context's error handler, which then classifies each SQL error against
        // these lists.
        super.setFatalErrors(optionFatalErrors);
        super.setIgnorableErrors(optionIgnorableErrors);

    }

    /**
     * Runs the post PDB creation configuration.
     *
     * @param p_context
     *            The step context (the Host subclass object).
     *
     * @throws StepExecutionException
     *             Thrown if the action cannot be perform because of a fatal
     *             error.
     * @throws InterruptedException
     *             Thrown if user canceled the operation.
     */
    protected void executeImpl(final StepContext p_context)
            throws StepExecutionException, InterruptedException
    {
        // Saved first, because connectToPDB and every private helper read the context from this
        // field rather than taking it as a parameter. The context is cast to Host, so any other
        // StepContext fails here with a ClassCastException.
        m_context = p_context;
        Host host = (Host) p_context;
        final DatabaseStorageAttributes storageAttr = p_context
                .getDBStorageAtributes();
        final PluggableDatabaseBean pdbAttr = storageAttr
                .getPluggableDatabaseBean();
        CommonAttributes comnAtr = host.getCommonAttributes();

        // The mode is compared against 2, 128 and 1 throughout the method. Mode 2 skips the
        // migrate check and all Database Vault work. Modes 128 and 1 pick the temp tablespace and
        // skip datapatch.
        int currentMode= host.getCurrentMode();

        try
        {
            // Used only to format the datapatch failure warning further down.
            ResourceBundle m_msgBundle = BackendResource.getBackendResource().getMessageResource();

            final StepSQLInterface engine = m_context.getStepSQLInterface();

            String pdbName = pdbAttr.getName();

            // The MIGRATE status check is best effort. If the query manager cannot be built, the
            // failure is only traced and configuration goes on as if the PDB were not migrating.
            if(currentMode != 2)
            {
                DatabaseQueryManager databaseQueryManager = null;
                String messageID = null;
                String status    = null;

                try {
                    // The StepSQLInterface is cast to SQLEngine. Any exception from the cast or
                    // the constructor, including ClassCastException, is caught below and leaves
                    // the manager null.
                    databaseQueryManager = new DatabaseQueryManager((SQLEngine)engine);
                }
                catch(Exception e)
                {
                    Trace.out("Pluggable Database Status check failed " + e.getMessage());
                }

                if (databaseQueryManager != null)
                {
                    status  = databaseQueryManager.getPluggableDatabaseStatus(pdbName);
                    // The status is trimmed and compared without regard to case, so " migrate "
                    // also matches. The method then shows the message and returns before SQL
                    // logging, the error handler or any configuration is set up.
                    if(status != null && "MIGRATE".equalsIgnoreCase(status.trim()))
                    {
                        messageID = "PDB_STATUS_MIGRATE";
                        ResourceBundle msgResource = BackendResource.getBackendResource().getMessageResource();
                        String messageText = MessageFormat.format(msgResource.getString(messageID), pdbName);

                        host.getMessageHandler().showMessage(messageText, 1);
                        Trace.out("PDB "+pdbName+" is in migrate mode. Hence skipping all the pdb configuration steps.");
                        return;
                    }
                }
                else
                {
                    Trace.out("Database Query Manager object returned is null. Cannot check for pdb migrate status.");
                }
            }

            // The SQL log is named after the bean's m_pdbDBName, not getName(). For example, a PDB
            // whose m_pdbDBName is SALES logs to postPDBCreation_SALES.log.
            engine.setSqlStepLogging(getSqlScriptFileName());

            final StepErrorHandler errHandler = m_context
            .getStepErrorHandler();
            // The listener and the engine's handler are installed before the first SQL statement
            // of the step. Statements run earlier, such as the migrate query, are not covered by
            // the lists built in the constructor.
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);

            Trace.out("is DSRegistration selected : "+host.isDSRegistrationSelected());
            // The directory service step runs first with a progress share of 30. For an OID
            // directory, ldap_directory_access is then set from the init parameters, but only when
            // that parameter is marked for inclusion. The parameter must exist, because isInclude
            // is called on it directly.
            if(host.isDSRegistrationSelected()) {
                final BasicStep preStep =
                StepFactory.getBasicStep(StepID.DIR_SERVICE);
                callStep(preStep, p_context, 30);

                if(p_context.getDSType()!= null && p_context.getDSType().equals("OID")) {
                    InitParamAttributes initAtributes = host.getInitParamAttributes();
                    DBParameter dbParam =
                        initAtributes.getDBParameter("ldap_directory_access");
                    if(dbParam.isInclude()) {
                        // The value is placed inside single quotes. The non-OID parameter set
                        // further down is written without quotes.
                        engine.executeSql
                          ("ALTER SYSTEM SET ldap_directory_access='"+ dbParam.getStringValue()+"'");
                        Trace.out("setting LDAP_DIRECTORY_ACCESS  param");
                    }
                }
            }


            Trace.out("location: "+pdbAttr.m_tarFileLocation+ " file: "+ pdbAttr.m_tarFileName);

            // The temp tablespace for the HR schema is picked by mode. Mode 128 takes the
            // tablespace of the first clone tempfile, so that list must not be empty. Mode 1 takes
            // the context's temp tablespace. Any other mode, or a null result, falls back to TEMP;
            // for example, mode 4 always yields TEMP.
            if (host.needSampleSchema())
            {
                String tempTablespace = null;

                //Get the Tablespace that will be used by SampleSchemaDBOption Step
                if (currentMode == 128) {
                    // Only index 0 of the clone bean's tempfiles is consulted. Any other tempfiles
                    // are ignored.
                    CloneTempfileAttributes cloneTempfileAttributes = (CloneTempfileAttributes)host.getDBStorageAtributes().getCloneDatabaseBean().getTempFiles().get(0);
                    tempTablespace = cloneTempfileAttributes.getTableSpace();
                }
                else if (currentMode == 1) {
                    tempTablespace = p_context.getATempTablespace();
                }
                if (tempTablespace == null) {
                    tempTablespace = "TEMP";
                }

                // connect to PDB
                connectToPDB(CommonAttributes.SYSDBA_USER_NAME,comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                        "SYSDBA");
                // Runs after the connectToPDB call above, so the HR schema is built inside the
                // PDB, with SYSAUX as its tablespace. The HR account is then expired and locked in
                // the same session.
                SampleSchemaDBOptionStep.configureHRSchema(comnAtr, engine, p_context, "SYSAUX", tempTablespace);
                engine.executeSql("alter user \"HR\" password expire account lock");
            }


            // connect to PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes().getPassword(
                    CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

            //check for _ldap_config_ssl_for_sasl_md5 param for non-OID directory services
            if(p_context.getDSType()!= null &&  !p_context.getDSType().equals("OID")) {
                // Runs for any directory type other than OID, but never when the type is null. The
                // session is already inside the PDB, so ALTER SYSTEM applies at PDB level. The
                // value is concatenated without quotes.
                InitParamAttributes initAtributes = host.getInitParamAttributes();
                DBParameter dbParam =
                    initAtributes.getDBParameter("_ldap_config_ssl_for_sasl_md5");
                if(dbParam.isInclude()) {
                    engine.executeSql
                    ("ALTER SYSTEM SET \"_ldap_config_ssl_for_sasl_md5\"=" + dbParam.getStringValue());
                    Trace.out("setting _ldap_config_ssl_for_sasl_md5 param value to: "+ dbParam.getStringValue());
                }
            }

            // One helper instance serves the tablespace encryption below and the keystore opening
            // near the end of the method.
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            int createPDBType = pdbAttr.getCreatePDBType();
            // createUserTableSpace does not connect by itself. It relies on the session that the
            // connectToPDB call above left inside the PDB, so these two calls must stay in this
            // order.
            createUserTableSpace(host);

            // Only when plugging a database. upgradePDBTimezone switches to CDB$ROOT to read the
            // root version and then reconnects into the PDB, so afterwards the session is inside
            // the PDB again.
            if (host.isModeSet(Host.PLUG_DATABASE)) {
                upgradePDBTimezone();
            }

            //Update PDB Timezone
            PDBConfigureStep.updatePDBTimezone(pdbAttr,host,engine);

            // By De Morgan's law, encryption is skipped only when TDE is requested and all three
            // of these hold: Data Guard is configured, the create type is 1, and the keystore type
            // is FILE. For example, Data Guard with type 1 and a non-FILE keystore still encrypts.
            if (host.isConfigureTDE() && (!host.isDataguardConfigured() || createPDBType != 1 || host.getTDEKeystoreConfigType() != StepContext.TDEKeystoreConfigType.FILE) ) {
                Trace.out("Encrypt all the tablespaces based on the encrypt bean property of PDB datafiles");

                // The container ID is read before the session switches into the PDB. It later
                // filters the cdb_tablespaces query that looks for undo tablespaces.
                final int pdbConID = PDBBeanHelper.getConIDofPDB(pdbName, engine);

                ArrayList<CloneDataFileAttributes> pdbdatafiles = pdbAttr.getDatafiles();
                boolean isUndoNeedToBeEncrypted = false;

                // Switch to the PDB to encrypt its tablespaces
                Trace.out("Alter session to container: " + pdbName);
                // Encryption statements must run inside the PDB, so the session switches container
                // before the loop.
                PDBBeanHelper.switchContainer(engine, pdbName);

                for (CloneDataFileAttributes pdbdataFile : pdbdatafiles) {
                    // A tablespace is encrypted only if its datafile is not already encrypted, is
                    // flagged for encryption, is not temporary, and the tablespace exists. Null
                    // entries are skipped. A flagged undo datafile also marks undo work for the
                    // RAC pass below, whether or not this first test encrypted it.
                    if (pdbdataFile != null && !pdbdataFile.isDatafileEncrypted() && pdbdataFile.isEncryptDatafile() && !pdbdataFile.isTemporary() && DBStorageHelper.isTableSpaceExists(engine, pdbdataFile.getTableSpace())) {
                        tdeHelper.encryptTablespace(engine, host, pdbdataFile.getTableSpace());
                    }
                    if (pdbdataFile != null && pdbdataFile.isUndo() && pdbdataFile.isEncryptDatafile()) {
                        isUndoNeedToBeEncrypted = true;
                    }
                }

                // That method acts only on RAC databases and only when a flagged undo datafile was
                // seen in the loop above.
                encryptPDBUndoTablespaces(host, engine, pdbConID, isUndoNeedToBeEncrypted);
            }

            // Run datapatch for the PDB unless in mode 128 or 1
            if ( currentMode != 128
                    && currentMode != 1 )
            {
                  // Datapatch execution can be skipped.
              if(!host.getCommandLineArguments().isSkipDatapatch())
              {
                // Datapatch runs only outside modes 128 and 1 and when it is not skipped on the
                // command line. The command is <home>/OPatch/datapatch -skip_upgrade_check -db
                // <sid> -pdbs <pdb>, with .bat appended to the script name on Windows.
                try
                {
                  String dataPatchScript = comnAtr.getOracleHome() +
                  CommonAttributes.FILE_SEPARATOR  + "OPatch" +
                  CommonAttributes.FILE_SEPARATOR + "datapatch";

                  // Fails with SoftwareModuleException if the db unique name cannot be resolved
                  new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());

                  // The Windows suffix is added before the existence check, so the check looks for
                  // datapatch.bat on Windows.
                  if (OsUtilsBase.isWindows())
                  {
                        dataPatchScript += ".bat";
                  }
                  // A missing script is only traced. The step goes on without patching and without
                  // asking for a bounce.
                  if(OsUtilsBase.isFilePresent(dataPatchScript))
                  {
                    // On RAC the local instance name is passed to -db; otherwise the database SID
                    // is passed.
                    String dbSid = host.isOPS() ? comnAtr.getOPSAttributes()
                                .getLocalInstanceName() : comnAtr.getSID();
                    String[] cmdArr = new String[]
                                      { dataPatchScript
                                      , "-skip_upgrade_check"
                                      , "-db", dbSid // SID
                                      , "-pdbs", pdbName // PDBs
                                      };
                    Trace.out("executing datapatch "+dataPatchScript);
                    // An empty stdin array, so nothing is written to the program's input.
                    String stdins[] = new String[0];
                     // A nonzero exit status does not stop the step. It only shows a warning that
                     // names the sqlpatch log folder. The bounce flag is set either way.
                     int dataPatchExitStatus = executeProgram(p_context, cmdArr, stdins);
                     Trace.out("datapatch returned with exit status "+dataPatchExitStatus);
                     // bounce the pdb after datapatch execution
                     isBounceRequired= true;
                     if(dataPatchExitStatus!=0)
                     {
                         host.getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DATAPATCH_FAILURE_WARN"),host.getSqlPatchLogFolder()), 1);
                     }
                    }
                    else
                    {
                      Trace.out("SKIPPED: datapatch execution : "
                              + dataPatchScript + " not found.");
                    }

                }catch(SoftwareModuleException e){
                    // A failure to resolve the database unique name, raised by the HADatabaseUtils
                    // constructor above, skips datapatch entirely.
                    Trace.out("Could not retrieve the db unique name "+e);
                }

              }
              else
              {
                Trace.out("SkipDatapatch is set hence skipping datapatch execution");
              }

            }

            // isUseLocalUndo answers false whenever its query fails or returns no rows, and false
            // leads to dropping the PDB's undo tablespaces.
            if (!isUseLocalUndo())
            {
                dropUndoTablespaces();
            }

            // connect to PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes().getPassword(
                    CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

            // Skip the remaining operations if DV is already configured in the PDB
            boolean pdbHasDVInstalled = false;

            // The option lookup may return null, and then the Database Vault detection is skipped.
            // A first row other than "0" counts as installed; for example, "1" sets the flag.
            DatabaseOption dvStep = (DatabaseOption)host.getStepManager().getOption(StepID.DV);
            if(dvStep != null) {
                String resultDVEnabled[] = engine.executeQuery(dvStep.generateDetectOption());
                if(resultDVEnabled != null && resultDVEnabled.length > 0 && !resultDVEnabled[0].equals("0")) {
                    pdbHasDVInstalled = true;
                    Trace.out("PDB has DV installed: " + resultDVEnabled[0]);
                }
            }

            boolean pdbHasDVConfigured = false;

            // The configuration check needs Database Vault to be installed and is skipped in mode
            // 2. Any count other than "0" of DV_CONFIGURE_STATUS rows whose status is TRUE counts
            // as configured.
            if(pdbHasDVInstalled && (currentMode != 2)) {
                String resultDVConfigured[] = engine.executeQuery("select count(*) from SYS.DBA_DV_STATUS where name = 'DV_CONFIGURE_STATUS' and  upper(status)='TRUE'");
                if(resultDVConfigured != null && resultDVConfigured.length > 0 && !resultDVConfigured[0].equals("0")) {
                    pdbHasDVConfigured = true;
                    Trace.out("PDB has DV Configured: " + resultDVConfigured[0]);
                }
            }

            // When Database Vault is already configured, every later operation is skipped. The
            // message depends on the request. Enforcing Database Vault or Label Security alone
            // gives ERROR2. Locking or admin-user requests alone give ERROR3. Both together give
            // ERROR1. Neither gives no message.
            if(pdbHasDVConfigured) {

                Trace.out("Skipping rest of post PDB operations");
                String skipMessageID = null;
                if(m_context.getCommonAttributes().isEnforceDV() || m_context.getCommonAttributes().isEnforceOLS()) {
                    skipMessageID = "DATAVAULT_ENABLED_PLUG_ERROR2";
                }

                // Because && binds tighter than ||, the create-type test guards only the
                // admin-user part. Either lock flag by itself selects a message, even for create
                // type 1.
                if(host.getCommonAttributes().lockPDBUsers() || host.getCommandLineArguments().lockPDBUsers()
                    || (pdbAttr.createNewAdminUser() || host.getCommandLineArguments().m_createNewPDBAdmin) && createPDBType != 1
                    ) {
                    if(skipMessageID == null) {
                        skipMessageID = "DATAVAULT_ENABLED_PLUG_ERROR3";
                    } else {
                        skipMessageID = "DATAVAULT_ENABLED_PLUG_ERROR1";
                    }
                }
                if(skipMessageID != null) {
                    String skipMessageText =
                        BackendResource.getBackendResource().getMessageResource().getString(skipMessageID);
                    host.getMessageHandler().showMessage(skipMessageText, 0);
                }

                return;
            }

            //create or update PDB admin user
            boolean skipPBDAdminUserChecks = host.getCommandLineArguments().isSkipPDBAdminUserChecks();
            // The admin user is created or updated only when the create type is not 1, and then
            // only if a new admin is requested, or the type is 6 and the admin-user checks are not
            // skipped. For example, type 6 with no flags and no skip still runs.
            if ( createPDBType != 1
                 && (pdbAttr.createNewAdminUser() || host.getCommandLineArguments().m_createNewPDBAdmin
                      || (createPDBType == 6 &&
                          !skipPBDAdminUserChecks)
                      )

            )
            {
                PDBBeanHelper.createOrUpdatePDBAdminUser(pdbAttr, engine,
                        host.getCommandLineArguments().isHonorCaseSensitiveDBUserName());
            }
            // read the latest user name from the PDB
            Trace.out("PDBAdmin User name value from bean:"+ pdbAttr.getAdminUserName());
            // The admin name is read back from the PDB, with case handling set by the command
            // line. getAdminUserName() must not be null here, because it is trimmed.
            String pdbAdminUserNameFromPDBcontainer = PDBBeanHelper.getPDBAdminUser(engine, host
                    .getCommandLineArguments().isHonorCaseSensitiveDBUserName(), pdbAttr.m_pdbDBName,
                    pdbAttr.getAdminUserName().trim());
            // The bean keeps its own value when the PDB returns null or an empty name.
            if(pdbAdminUserNameFromPDBcontainer !=null && !pdbAdminUserNameFromPDBcontainer.isEmpty())
            {
                pdbAttr.setAdminUserName(pdbAdminUserNameFromPDBcontainer);
                Trace.out("PDBAdmin User name value "+ pdbAdminUserNameFromPDBcontainer +" returned from PDB Container and updated to bean:");
            }
            // lock the pdb admin user if lockPDBAdminUser is specified.
            if ( host.getCommandLineArguments().isLockPDBAdminUser() && !pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
            {
               // Skipped when the database name is PDB$SEED, compared without regard to case.
               Trace.out("Lock PDBAdmin User:true");
               PDBBeanHelper.lockPDBAdminUser(engine, pdbAttr.m_pdbDBName, pdbAttr.getAdminUserName().trim());
            }

            // Either lock flag locks the PDB's accounts. The PDB admin name, upper-cased, is
            // passed in the exception list; for example, pdbadmin becomes PDBADMIN. A null or
            // blank name gives an empty list.
            if (host.getCommonAttributes().lockPDBUsers() || host.getCommandLineArguments().lockPDBUsers())
            {
                Trace.out("Locking user account....");
                ArrayList<String> unlockUsers = new ArrayList<String>();
                if (pdbAttr.m_adminUserName != null && pdbAttr.m_adminUserName.trim().length() != 0 )
                {
                    unlockUsers.add(pdbAttr.m_adminUserName.toUpperCase());
                }
                PasswordConfiguration passConfig = new PasswordConfiguration(host, false);
                passConfig.lockAccounts(unlockUsers, true);
            }

            //In database creation mode, configure OLS only if it is selected for the PDB
            if(host.isDBCreationMode()) {
                // In database creation mode, Label Security is configured only when the PDB
                // options map holds OMS as true and Label Security configuration is requested. In
                // any other mode configureOLS is called unconditionally and applies its own
                // checks.
                boolean enableOLSInPDB = false;
                Map<StepID,Boolean> pdbOptionsMap = host.getCommonAttributes().getPDBOptions();
                if(pdbOptionsMap != null && pdbOptionsMap.containsKey(StepID.OMS)) {
                    enableOLSInPDB = pdbOptionsMap.get(StepID.OMS).booleanValue();
                }
                if(enableOLSInPDB && (host.getCommonAttributes().isConfigureOLS())) {
                    configureOLS();
                }

            } else {
                configureOLS();
            }

            // Database Vault, the bounce and recompilation all run only outside mode value 2.
            if(currentMode != 2)
            {
                //In database creation mode, configure DV only if it is selected for the PDB
                if(host.isDBCreationMode()) {
                    // The same per-PDB option test as for Label Security, keyed by the DV step ID
                    // and the Database Vault configure flag.
                    boolean enableDVInPDB = false;
                    Map<StepID,Boolean> pdbOptionsMap = host.getCommonAttributes().getPDBOptions();
                    if(pdbOptionsMap != null && pdbOptionsMap.containsKey(StepID.DV)) {
                        enableDVInPDB = pdbOptionsMap.get(StepID.DV).booleanValue();
                    }
                    if(enableDVInPDB && (host.getCommonAttributes().isConfigureDV())) {
                        configureDV();
                    }

                } else {
                   configureDV();
                }
                //Bouncing PDB for DV/Datapatch execution to take effect
               if(isBounceRequired)
               {
                // A fresh SYSDBA connection without switching container, taken before bouncePDB,
                // because configureDV may have closed the engine or left it connected as the vault
                // owner.
                engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                  host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
                  Trace.out("Bouncing PDB for DV /datapatch to take effect");
                  PDBManagementHelper.bouncePDB(pdbAttr, host, engine);
               }
              // Runs after any bounce, so objects invalidated by datapatch or Database Vault
              // configuration are counted and recompiled in the restarted PDB.
              recompilePDBObjects();
            }
            else
            {
              Trace.out("Skip Datavault configuration in script generation mode");
            }

            // Run catclust.sql
            if (comnAtr.isOPS() && createPDBType != 6 &&
                createPDBType != 1)
            {
                // catclust.sql runs only on RAC and never for create types 6 or 1. It runs in
                // whatever session the steps above left open.
                Trace.out("Running catclust.sql in " + pdbAttr.getName());
                engine.executeScript(comnAtr.getOracleHome() +
                        CommonAttributes.FILE_SEPARATOR + "rdbms" +
                        CommonAttributes.FILE_SEPARATOR + "admin" +
                        CommonAttributes.FILE_SEPARATOR + "catclust.sql");
            }

            if(pdbAttr.isEnableAutomaticSnapshot())
            {
                // Automatic snapshots use the bean's interval in minutes and its maximum snapshot
                // count.
                PDBManagementHelper.configureAutomaticPDBSnapshot(pdbAttr.getName(), pdbAttr.getSnapshotIntervalInMins(), pdbAttr.getMaxPDBSnapshots(), host, engine);
            }

            // switch to CDB
            engine.executeQuery("alter session set container=CDB$ROOT;");

            //Open the TDE keystore in PDB after bouncing the pdb
            if(host.isConfigureTDE()) {
                // The keystore is opened from the CDB$ROOT session set just above, after any
                // bounce, because a bounce would close it in the PDB.
                tdeHelper.openTdeWalletInPDB(engine, host, pdbName, true);
            }

            //Create the pdb service on a RAC database
            if (host.isOPS() && !host.getCommandLineArguments().isSkipPdbServiceCreation() && host.getCurrentMode() !=  Host.SCRIPT_GEN_MODE)
            {
              // The service is created only on RAC, when service creation is not skipped on the
              // command line and the mode is not script generation.
              createService(host, comnAtr, engine, pdbName);

            }

            // The PDB's instances are the values of the node-to-instance map. For example, with
            // node1 mapped to inst1 and node2 to inst2, a local instance inst3 gets the PDB closed
            // immediately, on inst3 alone.
            if(host.isOPS() && pdbAttr.getNodeInstanceMap() != null)
            {
                List<String> pdbInstances = new ArrayList<String>(pdbAttr.getNodeInstanceMap().values());
                String localInstance = comnAtr.getOPSAttributes().getLocalInstanceName();

                if(!pdbInstances.contains(localInstance))
                {
                        //If local instance is not in pdbInstances then close the PDB in that instance
                        engine.connect(CommonAttributes.SYSDBA_USER_NAME,host.getCommonAttributes().getPassword(
                                CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");
                        Trace.out("Closing "+pdbAttr.getName()+" in instance "+ localInstance);
                        engine.executeSql("alter pluggable database \""+pdbAttr.getName()+"\" close immediate instances=('"+localInstance+"')");
                }

                //save the open mode status of the PDBs
                PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
                Trace.out("Saving Pluggable database open mode status");
                // The open-mode status of the PDB is saved after any close above, so what is
                // stored reflects the final set of instances.
                pdbUtils.savePDBsOpenModeStatus(pdbAttr.getName());
            }

        } catch (SQLFatalErrorException e) {
            // Only SQLFatalErrorException and IOException are wrapped here, with the PDB name and
            // the cause message. StepExecutionException and InterruptedException pass out
            // unchanged.
            Trace.out("Error in postPDBCreationStep: "+e.getMessage());
            throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
                    new Object []{pdbAttr.getName(),e.getMessage()});
        } catch (IOException e) {
            Trace.out("Error in postPDBCreationStep: "+e.getMessage());
            throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
                    new Object []{pdbAttr.getName(),e.getMessage()});
        }
    }

    /**
     * Builds the read-write and read-only services of the PDB on RAC. Node names come from the
     * cluster attributes for a database-centric setup and from all cluster nodes otherwise. It
     * opens a SYSDBA DBInfo connection, resolves db_name and db_domain, finds the PDB bean by name
     * and hands the settings to DBServiceHelper. Lookup failures and AssistantException become
     * StepExecutionException.
     */
    private void createService(Host host, CommonAttributes comnAtr, StepSQLInterface engine, String pdbName) throws StepExecutionException
    {
      String home = comnAtr.getOracleHome();
      String[] nodeNames = null;
      try
      {
        final HAUtils haUtils = HAUtils.getInstance(home);
        final HADatabaseUtils haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
        // Any exception while reading the cluster topology is wrapped with the node-details error
        // code, so nodeNames is never null once this block completes.
        if(haDBUtils.isDBCentricDatabase())
          {
            nodeNames = comnAtr.getOPSAttributes().getNodeNames();
          }
          else
          {
            nodeNames = haUtils.getAllNodes();

          }
      }
      catch(Exception e)
      {
        Trace.out(e);
        throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
                        new Object []{pdbName,e.getMessage()});
      }

      DBInfo dbInfo = DBInfoFactory.getDBInfo(engine.getOracleHome(), comnAtr.getDBUniqueName(),
          CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));

      InitParamAttributes initAtributes = host.getInitParamAttributes();
      DBParameter param = initAtributes.getDBParameter("db_domain");
      // The domain starts empty. When the init parameter is missing or its value is null or empty,
      // the domain is read from the database below.
      String dbDomain = new String();
      if (null != param)
        dbDomain = param.getStringValue();

      try
      {
        //read db_name and db_domain (if db_domain is not set in the init params, read it from the database)
        InitParamDetails dbNameInitParam = dbInfo.getInitParam("db_name");
        String dbName = dbNameInitParam.getValue();
        if (null == dbDomain || dbDomain.isEmpty())
        {
          InitParamDetails dbDomainParam = dbInfo.getInitParam("db_domain");
          dbDomain = dbDomainParam.getValue();
        }

        boolean isRACOneDatabase = false;

        // A configuration type of 2 sets the RAC One flag that is passed to the service settings.
        // Every other value leaves it false.
        if (host.getDataBaseConfType() == 2)
          isRACOneDatabase = true;

        // get the PDBBean from host to retrieve the default PDB service names for the newly created PDB
        PluggableDatabaseBean pdbBean = null;
        final ArrayList<PluggableDatabaseBean> pdbList = host.getDBStorageAtributes().getPdbBeanList();
        // A null bean list ends the method without creating a service. The finally block still
        // closes the DBInfo connection.
        if (null != pdbList)
        {
          for (PluggableDatabaseBean pdb : pdbList)
          {
            // The name match ignores case and stops at the first match. If nothing matches,
            // pdbBean stays null and only a trace is written.
            if (pdb.getName().equalsIgnoreCase(pdbName))
            {
              pdbBean = pdb;
              break;
            }
          }
        }
        else
        {
          Trace.out("PDB list is empty.");
          return;
        }

        if (null != pdbBean)
        {
          //fetch the pdb service name and the read only service name from the PDBBean
          String pdbServiceName             = pdbBean.getPdbServiceName();
          String pdbReadOnlyServicename     = pdbBean.getPdbReadOnlyServiceName();

          Trace.out("Creating PDB Service " + pdbServiceName + " for PDB:" + pdbName);
          DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();
          DBServiceConfigSettings dbServiceConfigSettings = new DBServiceConfigSettings();
          dbServiceConfigSettings.setRWServiceName(pdbServiceName);
          dbServiceConfigSettings.setROServiceName(pdbReadOnlyServicename);
          dbServiceConfigSettings.setDbUniquename(comnAtr.getDBUniqueName());
          // The node list from the first try block is wrapped as a fixed-size list for the
          // settings.
          dbServiceConfigSettings.setNodeNames(Arrays.asList(nodeNames));
          dbServiceConfigSettings.setDbName(dbName);
          dbServiceConfigSettings.setPdbName(pdbName);
          dbServiceConfigSettings.setDbDomain(dbDomain);
          dbServiceConfigSettings.setRACOne(isRACOneDatabase);
          // The fixed flags add a network entry and turn off PDB relocation, remote clone and
          // forced read-only service creation.
          dbServiceConfigSettings.setAddNetworkEntry(true);
          dbServiceConfigSettings.setRelocatePDB(false);
          dbServiceConfigSettings.setRemoteClone(false);
          dbServiceConfigSettings.setForceCreateROService(false);

          pdbServiceHelper.createPDBService(dbServiceConfigSettings, dbInfo);
          Trace.out("Created and started PDB service.");
        }
        else
        {
          Trace.out("PDB Bean is null.");
        }
      }
      catch (AssistantException e)
      {
        Trace.out(e);
        throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
                new Object []{pdbName,e.getMessage()});
      }
      finally
      {
        // Runs on success, on the AssistantException path and after the early return for a null
        // bean list.
        if (null != dbInfo)
        {
          dbInfo.closeSQLConnection();
        }
      }

    }

    /**
     * Configure OLS Option
     *
     * @throws IOException
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     * @throws StepExecutionException
     */
    private void configureOLS() throws IOException,SQLFatalErrorException,InterruptedException,StepExecutionException {

        // Outside script generation mode, the method first checks whether Label Security is
        // enabled and already configured in the PDB. A requested configuration then stops with a
        // message when the option is not enabled or is already configured. Only after those checks
        // does it connect into the PDB to configure or enforce. With neither flag set, the method
        // ends after the detection queries.
        CommonAttributes comnAttr = m_context.getCommonAttributes();
        StepSQLInterface engine = m_context.getStepSQLInterface();
        // The step is cast through Object to DBOptionStep, so the option's detection and
        // configured-state queries can be used.
        DBOptionStep olsStep = (DBOptionStep) (Object) StepFactory.getStep(StepID.OMS);
        Host host = (Host)m_context;
        if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
            boolean pdbHasOLSEnabled = false;
            String resultOLSEnabled[] = engine.executeQuery(olsStep.generateDetectOption());
            if(resultOLSEnabled != null && resultOLSEnabled.length > 0 && !resultOLSEnabled[0].equals("0")) {
                pdbHasOLSEnabled = true;
                Trace.out("PDB has OLS Enabled: " + resultOLSEnabled[0]);
            }

            // The option is treated as not enabled when the detection query returns no rows or a
            // first value of "0".
            if(!pdbHasOLSEnabled && (comnAttr.isConfigureOLS() || comnAttr.isEnforceOLS())) {
               String skipMessageText =
                   MessageFormat.format(BackendResource.getBackendResource().getMessageResource().getString("OPTION_NOT_ENABLED"),"Oracle Label Security");
               m_context.getMessageHandler().showMessage(skipMessageText, 0);
               return;
            }

            boolean pdbHasOLSConfigured = false;

            String resultOLSConfigured[] = engine.executeQuery(olsStep.getOptionConfiguredQuery());
            if(resultOLSConfigured != null && resultOLSConfigured.length > 0 && !resultOLSConfigured[0].equals("0")) {
                pdbHasOLSConfigured = true;
                Trace.out("PDB has OLS Configured: " + resultOLSConfigured[0]);
            }

            // For example, a configured-state count of "1" with enforcement requested shows the
            // already-configured message and returns without enforcing.
            if(pdbHasOLSConfigured && (comnAttr.isConfigureOLS() || comnAttr.isEnforceOLS())) {
               String skipMessageText = MessageFormat.format(BackendResource.getBackendResource().getMessageResource()
                   .getString("OPTION_ALREADY_CONFIGURED"),"Oracle Label Security");
               m_context.getMessageHandler().showMessage(skipMessageText, 0);
               return;
            }
        }

        // In script generation mode the checks above are skipped, and this block runs whenever
        // either flag is set.
        if(comnAttr.isConfigureOLS() || comnAttr.isEnforceOLS()) {
            //connect as SYSDBA to the required PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                    "SYSDBA");

            if(comnAttr.isConfigureOLS()) {
                Trace.out("Configuring OLS in PDB ");
                OMSOptionStep.configureOLS(engine);
            }

            if(comnAttr.isEnforceOLS()) {
                Trace.out("Enabling OLS in PDB ");
                OMSOptionStep.enforceOLS(engine);
            }

            //configure ODS for OLS
            final BasicStep preStep = StepFactory.getBasicStep(StepID.OLS_OID_CONFIG);
            // The Label Security directory configuration step gets a progress share of 10, and it
            // runs after configure and enforce.
            callStep(preStep, m_context, 10);

            // The engine is closed unless the context operation is 3. Later callers therefore
            // reconnect before issuing SQL.
            if (m_context.getContextOperation() != 3) {
                engine.done();
            }
        }
    }

    /**
     * Configure DV Option
     *
     * @throws IOException
     * @throws InterruptedException
     * @throws SQLFatalErrorException
     */
    private void configureDV() throws IOException,InterruptedException,SQLFatalErrorException,StepExecutionException
    {
        // Detects Database Vault in the current session and returns early when it is not enabled
        // or not requested. When plugging, it decides whether the owner and account-manager
        // accounts must be created by matching names against the existing users. Configuration
        // then runs inside the PDB and is followed by utlrp.sql. Enforcement reconnects through
        // TWO_TASK as the vault owner and sets isBounceRequired.
        CommonAttributes comnAttr = m_context.getCommonAttributes();
        DatabaseStorageAttributes storageAttr = m_context.getDBStorageAtributes();
        PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
        StepSQLInterface engine = m_context.getStepSQLInterface();
        DBOptionStep dvStep = (DBOptionStep) (Object) StepFactory.getStep(StepID.DV);
        boolean pdbHasDVEnabled = false;

        // The detection query runs on whatever connection the engine holds at this point. A first
        // value of "0", or no rows, means not enabled.
        String resultDVEnabled[] = engine.executeQuery(dvStep.generateDetectOption());
        if(resultDVEnabled != null && resultDVEnabled.length > 0 && !resultDVEnabled[0].equals("0")) {
            pdbHasDVEnabled = true;
            Trace.out("PDB has DV Enabled: " + resultDVEnabled[0]);
        }

        if(!pdbHasDVEnabled && (comnAttr.isConfigureDV() || comnAttr.isEnforceDV())) {
           String skipMessageText =
               MessageFormat.format(BackendResource.getBackendResource().getMessageResource().getString("OPTION_NOT_ENABLED"),"Oracle Database Vault");
           m_context.getMessageHandler().showMessage(skipMessageText, 0);
           return;
        }

        if(!comnAttr.isConfigureDV() && !comnAttr.isEnforceDV())
        {
            Trace.out("ConfigureDV not selected");
            return;
        }

        // For example, when plugging with existing users DVOWNER and SCOTT and an owner named
        // dvowner, createDVOwner becomes false. With a null account-manager name, createDVMgr
        // stays true.
        boolean createDVOwner = true;
        boolean createDVMgr   = true;
        Host host = (Host)m_context;

        Trace.out("is Mode PLUG_DATABASE "+host.
        isModeSet(Host.PLUG_DATABASE));
        if(host.isModeSet(Host.PLUG_DATABASE))
        {
            String existingUsers[] = comnAttr.getExistingDBUsers();

            // A null or empty user list keeps both accounts marked for creation.
            if(existingUsers == null || existingUsers.length == 0)
            {
                createDVOwner = true;
                createDVMgr   = true;
            }
            else
            {
                //check for dvowner
                for (String userName : existingUsers)
                {
                    if(userName.equalsIgnoreCase(comnAttr.getDVOwnerName()))
                    {
                        createDVOwner = false;
                            Trace.out("User "+ userName+ " already exist");
                        break;
                    }
                }

                //check for dvmgr
                String dvAcctManager = comnAttr.getDVAcctMgrName();
                if(dvAcctManager != null)
                {
                    for (String userName : existingUsers)
                    {
                        if(userName.equalsIgnoreCase(dvAcctManager))
                        {
                            createDVMgr = false;
                            Trace.out("User "+ userName + " already exist");
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // Outside plug mode no accounts are created. The non-plug path therefore always runs
            // dbms_pdb.sync_pdb before configuration.
            createDVOwner = false;
            createDVMgr   = false;
        }

        if (comnAttr.isConfigureDV())
        {
            //connect as SYSDBA to the required PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes().getPassword(
            CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

            // Sync the PDB when a DV account is not to be created
             if(!createDVOwner || !createDVMgr)
             {
               // The PDB is synced before configuration whenever at least one vault account is to
               // be reused rather than created.
               Trace.out("Sync PDB using: dbms_pdb.sync_pdb");
			   engine.executeSql("execute dbms_pdb.sync_pdb;");
             }
            // Runs inside the PDB after connectToPDB. The two flags tell the option step which
            // accounts to create. utlrp.sql then recompiles the objects that configuration
            // invalidated.
            DataVaultOptionStep.configureDV(comnAttr, engine, createDVOwner, createDVMgr);

            //Recompile the objects as the configureDV makes objects invalid
            Trace.out("Recompile objects in PDB as configureDV invalidates");
            engine.executeScript(comnAttr.getOracleHome() + CommonAttributes.FILE_SEPARATOR +
            "rdbms"  + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR +
            "utlrp.sql");
        }

        if (comnAttr.isEnforceDV())
        {
            //connect through TWO_TASK to enforce DV
            try
            {
                // The connect string is built before done() closes the current session. A
                // NetAPIException from building it is wrapped with the PDB name.
                String twoTaskSt = getTWOTaskString();
                Trace.out("Setting TWO_TASK to "+twoTaskSt);
                engine.done();
                ((SQLEngine)engine).setTWOTask(twoTaskSt);
            }
            catch (NetAPIException ne)
            {
                    throw new StepExecutionException(ne, DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
                        new Object []{pdbAttr.getName(),ne.getMessage()});
            }
            //enable DB Vault here
            Trace.out("connecting to PDB using user "+ comnAttr.getDVOwnerName().toUpperCase());
            // The vault owner connects directly to the PDB through TWO_TASK, not through a
            // container switch. The name is upper-cased and no role is given.
            engine.connect(comnAttr.getDVOwnerName().toUpperCase(),
                        comnAttr.getDVOwnerPassword(),null);
            DataVaultOptionStep.enforceDV(comnAttr, engine, false);

            //unset the TWO_TASK
            ((SQLEngine)engine).setTWOTask(null);
            engine.done();

            // bounce the pdb for the DV changes to take effect
            isBounceRequired = true;
        }
    }

    /**
     * Builds the TWO_TASK value for the PDB. The service name is the PDB name, with the db_domain
     * parameter appended when it is not blank; for example, SALES with domain corp becomes
     * SALES.corp. On RAC with no local instance, the SCAN EZConnect string plus "/" and that name
     * is returned. In all other cases, and after a lookup failure, the context builds the string.
     */
    private String getTWOTaskString() throws StepExecutionException,
            IOException, InterruptedException, SQLFatalErrorException, NetAPIException
    {
        DatabaseStorageAttributes storageAttr = m_context.getDBStorageAtributes();
        PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
        String pdbName= pdbAttr.getName();
        String twoTask = "";

        DBParameter param =
        m_context.getInitParamAttributes().getDBParameter("db_domain");
        // The db_domain parameter must exist, because its value is read without a null check.
        String dbDomain = param.getStringValue();
        Trace.out("DBDomain : " + dbDomain);

        if (dbDomain != null && dbDomain.trim().length() > 0)
        {
            pdbName = pdbName.concat(".").concat(dbDomain);
        }
        try
        {
            Host host = Host.getInstance();
            HADatabaseUtils dbUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
            String localInstance = dbUtils.getLocalInstanceName();
            // This branch needs both a RAC database and an empty or null local instance name. A
            // RAC node with a local instance falls through to the context's connect string.
            if(host.isOPS() && (localInstance == null || localInstance.length() == 0))
            {
                /**
                 * for non-cluster node, we need scan address to
                 * connect to DB
                 */
                HAUtils utils = HAUtils.getInstance();
                String connStr = utils.getScanEZConnectString();
                twoTask = connStr.concat("/"+pdbName);
                return twoTask;
            }
        }
        catch(NotExistsException ex)
        {
            Trace.out("The scan connect string could not be retrieved" + ex);
        }
        catch(SoftwareModuleException ex)
        {
            Trace.out("Could not retrieve the db unique name " + ex);
        }
        twoTask = m_context.getTWOTaskString(pdbName);
        return twoTask;
    }

    /**
     * Returns the step log file name.
     */
    @Override
    public String getStepLogFileName()
    {
        // A fixed name shared by every PDB, unlike the per-PDB SQL log named in
        // getSqlScriptFileName.
        return LOG_FILE_NAME;
    }

    /**
     * Connects to the database.
     *
     * @param user User name.
     * @param password User password.
     * @param role Cluster role for access: normal or sysdba (the default is
     *            normal).
     */
    public void connectToPDB(String user, String password, String role)
            throws IOException, InterruptedException, SQLFatalErrorException
    {
        // Every helper calls this method to re-enter the PDB. It reconnects with the given
        // credentials, switches the session container, and then turns echo and spooling back on,
        // because a new connection does not keep them.
        StepSQLInterface engine = m_context.getStepSQLInterface();

        engine.connect(user, password, role);

        final PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes()
        .getPluggableDatabaseBean();
        // The name is double-quoted, so it is matched exactly as stored in m_pdbDBName, including
        // case.
        engine.executeSql("alter session set container=\"" + pdbAttr.m_pdbDBName+"\"");
        engine.setEchoOn();
        engine.setSpool(getStepLogFile());

    }

    private String getSqlScriptFileName()
    {
        final DatabaseStorageAttributes storageAttr = m_context
                .getDBStorageAtributes();
        final PluggableDatabaseBean pdbAttr = storageAttr
                .getPluggableDatabaseBean();
        // For example, m_pdbDBName SALES gives postPDBCreation_SALES.log, the file passed to
        // setSqlStepLogging.
        return "postPDBCreation_" + pdbAttr.m_pdbDBName + ".log";
    }

    /**
     * Creates the user tablespaces of the PDB.
     *
     * @throws IOException
     * @throws StepExecutionException
     */
    private void createUserTableSpace(Host host) throws IOException,StepExecutionException
    {
        // Creates each user tablespace from its generated DDL in the current session, which the
        // caller must already have placed inside the PDB. Variable substitution failures map to
        // the orchestration error. SQL or interrupt failures map to the users-tablespace error.
        // The first failure stops the loop.
        final DatabaseStorageAttributes storageAttr = m_context.getDBStorageAtributes();
        final PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
        final StepSQLInterface engine = m_context.getStepSQLInterface();

        for (StorageTablespaceBean tablespace : pdbAttr.getUserTableSpaces())
        {
            String tablespaceSql = tablespace.getSQLGenerator()
                    .getDefinitionText();
            try
            {
                // Placeholders in the DDL are replaced from the common attributes before the
                // statement runs. An unknown variable or a malformed one aborts the whole step.
                tablespaceSql = m_context.getCommonAttributes().replaceVariables(tablespaceSql);
            }
            catch (VariableNotFoundException e)
            {
                Trace.out(e);
               throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
                        new Object []{pdbAttr.getName(),e.getMessage()});
            }
            catch (VariableFormatException e)
            {
               Trace.out(e);
               throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
                        new Object []{pdbAttr.getName(),e.getMessage()});
            }
            try
            {
                // ENCRYPTION ENCRYPT is appended only when the bean asks for encryption, the
                // tablespace encryption init parameter is supported, and tablespace_encryption is
                // not AUTO_ENABLE. The parameter query runs only when the first two tests pass.
                // For example, CREATE TABLESPACE USERS ... gains the clause.
                if (tablespace.isEncryptTablespace() && TransparentDataEncryptionHelper.getInstance().isTablespaceEncryptionInitParamSupported() && (!isTbalespaceEncryptionAuto(engine)))
                {
                    tablespaceSql = tablespaceSql + " ENCRYPTION ENCRYPT";
                }
               Trace.out("Creating user tableSpace : "+tablespaceSql);
               engine.executeSql(tablespaceSql);
               String tablespaceName = tablespace.getTablespaceName();
               // The default user tablespace is set right after it is created, using the
               // tablespace name from the bean in double quotes.
               if (tablespace.isDefaultUserTablespace())
               {
                 engine.executeSql("ALTER DATABASE DEFAULT TABLESPACE \""
                        + tablespaceName + "\";");
               }
            }
            catch (SQLFatalErrorException e)
            {
               Trace.out(e);
               throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
                        new Object []{pdbAttr.getName(),e.getMessage()});
            }
            catch (InterruptedException e)
            {
               Trace.out(e);
               throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
                        new Object []{pdbAttr.getName(),e.getMessage()});
       }
        }
    }
    
    /**
     * Returns true if DB is using local undo mode
     */
    private boolean isUseLocalUndo() {
       
        // Connects with the host's sys user as SYSDBA and does not switch container. The answer
        // comes from the LOCAL_UNDO_ENABLED database property.
        try {
            Host host = (Host)m_context;
            StepSQLInterface engine = m_context.getStepSQLInterface();
            
            engine.connect(host.getSysUser(), host.getSysPassword(), "SYSDBA");           

            final String localUndotablespacesQuery="select property_value from database_properties where property_name='LOCAL_UNDO_ENABLED';";

            String[] result = engine.executeQuery(localUndotablespacesQuery);

            if(result!=null && result.length>0){
                // The value is trimmed before parsing. Boolean.valueOf gives true only for "true"
                // in any case; any other text, such as "FALSE", gives false.
                return Boolean.valueOf(result[0].trim());
            }
        }
        catch (SQLFatalErrorException e)
        {
            Trace.out(e);
        }
        catch (InterruptedException e)
        {
           Trace.out(e);
        } catch (IOException e) {
           Trace.out(e);
        }
        
        // No rows, or any SQL, interrupt or IO failure, gives false.
        return false;
    }


    /**
     * Drops the undo tablespaces of the PDB.
     */
    private void dropUndoTablespaces() throws StepExecutionException
    {
        // Drops every undo tablespace listed in the bean's datafiles that exists in the PDB,
        // including its contents and datafiles. Each SQL, IO or interrupt failure maps to the
        // undo-tablespace error with the PDB name.
        PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes().getPluggableDatabaseBean();
        try
        {
            // connect to PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes().getPassword(
                    CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

            StepSQLInterface engine = m_context.getStepSQLInterface();

            for(CloneDataFileAttributes datafile:pdbAttr.getDatafiles())
            {
                // Several undo datafiles of the same tablespace each trigger a check. After the
                // first drop, the existence test fails for the same name, so it is not dropped
                // twice.
                if(datafile.isUndo())
                {
                    String undoTablespaceName = datafile.getTableSpace();

                    // isTablespaceExist reconnects into the PDB itself. The drop below therefore
                    // still runs inside the PDB container.
                    if(isTablespaceExist(undoTablespaceName))
                    {
                        // The tablespace name is not quoted, so it is resolved under the
                        // database's normal identifier case rules.
                        String deleteUndoTablepsaceSQL = "drop tablespace "+undoTablespaceName+" including contents and datafiles;";
                        engine.executeSql(deleteUndoTablepsaceSQL);
                    }
                }
            }

        }
        catch (IOException e)
        {
          Trace.out(e);
          throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, new Object []
                { pdbAttr.getName(), e.getMessage() });
        }
        catch (InterruptedException e)
        {
          Trace.out(e);
          throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, new Object []
                { pdbAttr.getName(), e.getMessage() });
        } catch (SQLFatalErrorException e) {
          Trace.out(e);
          throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, new Object []
            { pdbAttr.getName(), e.getMessage() });
        }
    }

    /**
     * Reconnects into the PDB, then lists the PDB's tablespaces through cdb_tablespaces joined
     * with dba_pdbs on con_id. The PDB name is matched in upper case. The given name must equal a
     * returned row exactly. Any failure, or an empty result, gives false.
     */
    private boolean isTablespaceExist(String tablespace)
    {
        try
        {
          // connect to PDB
          connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes().getPassword(
                CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");
          PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes().getPluggableDatabaseBean();

            final String tablespacesQuery = "select TABLESPACE_NAME from cdb_tablespaces a,dba_pdbs b where " +
            "a.con_id=b.con_id and UPPER(b.pdb_name)=UPPER('"+pdbAttr.m_pdbDBName+"');";

            final StepSQLInterface engine = m_context.getStepSQLInterface();

            String[] tablespaces = engine.executeQuery(tablespacesQuery);

            if(tablespaces!= null && tablespaces.length > 0 && Arrays.asList(tablespaces).contains(tablespace))
            {
                return true;
            }
        }
        catch (SQLFatalErrorException e)
        {
            Trace.out(e);
            return false;
        }
        catch (InterruptedException e)
        {
            Trace.out(e);
            return false;
        } catch (IOException e) {
            Trace.out(e);
            return false;
        }

        return false;
    }

    /**
     * Counts invalid objects and invalid registry components inside the PDB. When either count is
     * above zero it runs utlrp.sql and traces the new object count. SQL, IO and interrupt failures
     * are only traced, so recompilation never fails the step.
     */
    private void recompilePDBObjects()
    {
        try
        {
            Host host = (Host) m_context;
            final StepSQLInterface engine = m_context.getStepSQLInterface();
            CommonAttributes comnAttr = m_context.getCommonAttributes();

            // connect to PDB
            connectToPDB(CommonAttributes.SYSDBA_USER_NAME,m_context.getCommonAttributes()
                    .getPassword(CommonAttributes.SYSDBA_USER_NAME),"SYSDBA");

            //Get the count of invalid objects and components for PDB
            final String invalidObjQuery = "select count(status) from dba_objects where status = 'INVALID';";

            final String invalidCompsQuery = "select count(*) from dba_registry where status='INVALID';";

            String[] invalidObjects = engine.executeQuery(invalidObjQuery);
            String[] invalidComponents = engine.executeQuery(invalidCompsQuery);

            int invalidObjs = 0;
            int invalidComps = 0;
            try
            {
                // For example, rows "12" and "0" give invalidObjs 12, and utlrp.sql runs. If only
                // the second value is not numeric, the first count has already been set and is
                // kept.
                if(null != invalidObjects && invalidObjects.length > 0)
                {
                    invalidObjs = Integer.valueOf(invalidObjects[0]);
                }

                if(null != invalidComponents && invalidComponents.length > 0)
                {
                    invalidComps = Integer.valueOf(invalidComponents[0]);
                }

            }
            catch (NumberFormatException nf)
            {
                // A count that is not numeric shows a warning and leaves any unparsed count at 0.
                // If both fail to parse, recompilation is skipped.
                final String messageID = "UNABLE_TO_FETCH_INVALID_OBJECTS_WARN";

                //get the message to be shown from the resource bundle
                ResourceBundle msgResource = BackendResource.getBackendResource().getMessageResource();
                String messageText = msgResource.getString(messageID);

                host.getMessageHandler().showMessage(messageText, 1);
                Trace.out("Unable to fetch the invalid objects or components from the PDB.");
                Trace.out(nf.getMessage());
            }

            Trace.out("Invalid objects : "+invalidObjs+" and invalid components : "+invalidComps);

            if(invalidObjs > 0 || invalidComps > 0)
            {
                //Recompile the invalid objects.
                Trace.out("Recompile objects in PDB as number of invalid objects : "+invalidObjs
                        + " and invalid components : "+invalidComps);
                engine.executeScript(comnAttr.getOracleHome() + CommonAttributes.FILE_SEPARATOR +
                        "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR +
                        "utlrp.sql");
                Trace.out("after utlrp ");
                // Only the object count is queried again after utlrp.sql. The component count is
                // not rechecked.
                invalidObjects = engine.executeQuery(invalidObjQuery);
                invalidObjs = Integer.valueOf(invalidObjects[0]);
                Trace.out("Invalid objects "+invalidObjs);

            }
        }
        catch (InterruptedException e)
        {
            Trace.out(e.getMessage());
        }
        catch (IOException e)
        {
            Trace.out(e.getMessage());
        }
        catch (SQLFatalErrorException e)
        {
            Trace.out(e.getMessage());
        }
    }

    /**
     * Upgrades the PDB timezone when it is older than the CDB timezone.
     *
     * @throws IOException
     * @throws SQLFatalErrorException
     * @throws InterruptedException
     */
    private void upgradePDBTimezone() throws IOException, SQLFatalErrorException, InterruptedException
    {
        // Runs only when the PDB timezone upgrade is not skipped on the command line and both
        // utltz scripts exist. It reads the timezone file version in CDB$ROOT and then in the PDB,
        // and requires exactly one row from each. The check and apply scripts run in the PDB only
        // when its version is numerically lower; for example, 32 against 35 upgrades, while 35
        // against 35 does not.
        Trace.out("Begin method upgradeTimezone : Upgrade pdb timezone");
        Host host = (Host) m_context;
        if (!host.getCommandLineArguments().isSkipPDBTimezoneUpgrade())
        {
            CommonAttributes comnAttr = m_context.getCommonAttributes();
            String oracleHome = comnAttr.getOracleHome();
            String tzUpgCheckScript = oracleHome + CommonAttributes.FILE_SEPARATOR
                    + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin"
                    + CommonAttributes.FILE_SEPARATOR + "utltz_upg_check.sql";
            String tzUpgApplyScript = oracleHome + CommonAttributes.FILE_SEPARATOR
                    + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin"
                    + CommonAttributes.FILE_SEPARATOR + "utltz_upg_apply.sql";
            if (OsUtilsBase.isFilePresent(tzUpgCheckScript) && OsUtilsBase.isFilePresent(tzUpgApplyScript))
            {
                PluggableDatabaseBean pdbAttr = m_context.getDBStorageAtributes().getPluggableDatabaseBean();
                StepSQLInterface engine = m_context.getStepSQLInterface();
                // The root version is read from the current connection after switching to
                // cdb$root. connectToPDB then starts a new session inside the PDB for the second
                // read and for the scripts.
                engine.executeSql("alter session set container=cdb$root");
                final String[] CDBTimezoneVersion = engine.executeQuery("select  version from v$timezone_file;");
                connectToPDB(CommonAttributes.SYSDBA_USER_NAME, m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
                final String[] PDBTimezoneVersion = engine.executeQuery("select  version from v$timezone_file;");
                if (CDBTimezoneVersion != null && CDBTimezoneVersion.length == 1 &&
                       PDBTimezoneVersion != null && PDBTimezoneVersion.length == 1)
                {
                    Trace.out("Timezone version of CDB$ROOT : " + CDBTimezoneVersion[0]);
                    Trace.out("Timezone version of pluggable database " + pdbAttr.getName() + " : " + PDBTimezoneVersion[0]);
                    if (Integer.parseInt(PDBTimezoneVersion[0]) < Integer.parseInt(CDBTimezoneVersion[0]))
                    {
                        Trace.out("Executing the timezone upgrade check routines");
                        // The check script must run before the apply script, in the same PDB
                        // session.
                        engine.executeScript(tzUpgCheckScript);
                        Trace.out("Timezone upgrade check routines finished");
                        Trace.out("Executing the timezone upgrade apply routines");
                        engine.executeScript(tzUpgApplyScript);
                        Trace.out("Timezone upgrade apply routines finished");
                    }
                    else
                    {
                        Trace.out("PDB timezone upgrade is not required.");
                    }
                }
                else
                {
                    Trace.out("Error while getting the current timezone version of CDB/PDB");
                }
            }
            else
            {
                Trace.out("PDB timezone version upgrade skipped: " + tzUpgCheckScript + " and/or " + tzUpgApplyScript + " does not exists");
            }
        }
        else
        {
            Trace.out("SkipPDBTimezoneUpgrade is set hence skipping PDB timezone upgrade");
        }
    }
    
    /**
     * Static and called from executeImpl. It acts only on RAC databases and only when a flagged
     * undo datafile was seen. Every undo tablespace of the given container ID that is still
     * unencrypted is listed, and each name is trimmed and encrypted through the TDE helper. The
     * query uses cdb_tablespaces filtered by con_id, so it depends on that ID, not on the
     * session's container.
     */
    public static void encryptPDBUndoTablespaces(Host host, StepSQLInterface engine, int pdbConID, boolean isUndoNeedToBeEncrypted) throws SQLFatalErrorException, InterruptedException {
        if (host.isOPS() && isUndoNeedToBeEncrypted) {
            Trace.out("Checking for undo tablespaces which need to be encrypted");

            String[] unencryptedTablespaces = engine.executeQuery(String.format(
                "select tablespace_name from cdb_tablespaces where con_id=%s and encrypted='NO' and contents='UNDO';",
                pdbConID));

            // No rows, or a null result, is only traced.
            if (unencryptedTablespaces != null && unencryptedTablespaces.length > 0) {
                for (final String unencryptedTablespace : unencryptedTablespaces) {
                    Trace.out("Encrypting undo tablespace:" + unencryptedTablespace);
                    TransparentDataEncryptionHelper.getInstance().encryptTablespace(engine, host, unencryptedTablespace.trim());
                }
            } else {
                Trace.out("There are no undo tablespaces which need to be encrypted");

            }
        }
    }
    /**
     * Returns true only when tablespace_encryption is AUTO_ENABLE, in any case. The query combines
     * the non-default value from v$parameter and the specified value from v$spparameter, and the
     * %1$s placeholder fills the parameter name into both parts. Only the first row is consulted.
     * An empty, null or absent value gives false.
     */
    public static boolean isTbalespaceEncryptionAuto(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        String tableSpaceEncryptionInitParamValue ="";
        String [] tbspEncParamValue =engine.executeQuery(String.format(
                "select value from v$parameter where isdefault='FALSE' and name = '%1$s' union "
                        + "select value from v$spparameter where isspecified='TRUE' and name = '%1$s';", "tablespace_encryption"));
        if ( tbspEncParamValue != null && tbspEncParamValue.length > 0 && tbspEncParamValue[0] != null && !tbspEncParamValue[0].isEmpty())
        {
            tableSpaceEncryptionInitParamValue = tbspEncParamValue[0];
        }
        if (tableSpaceEncryptionInitParamValue != null
                && !tableSpaceEncryptionInitParamValue.isEmpty() && tableSpaceEncryptionInitParamValue.equalsIgnoreCase("AUTO_ENABLE"))
        {
            Trace.out("tablespace encryption is auto enabled");
            return true;
        }

        return false;
    }
}
