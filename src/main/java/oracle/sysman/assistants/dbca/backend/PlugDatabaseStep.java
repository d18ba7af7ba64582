/*
 * Creates one pluggable database inside a container database, then finishes its setup and returns
 * any source PDB it cloned from to its earlier state. executeImpl takes the Host from the step
 * context and starts the SQL engine and the CDB. It restores files if RestorationFactory returns a
 * restorer, and puts a cloned source PDB into read-only mode when needed. It then runs the CREATE
 * text built by the bean's SQL generator, opens the new PDB, sets up its encryption keys, runs
 * conversion scripts, applies init parameters and restores the source's open mode. m_host,
 * m_engine and m_restorer are set inside executeImpl and read by the helpers and by cancel, so
 * those must run after it.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode;
import oracle.sysman.assistants.dbca.backend.storage.FileRestoreException;
import oracle.sysman.assistants.dbca.backend.storage.FileRestorer;
import oracle.sysman.assistants.dbca.backend.storage.RestorationFactory;
import oracle.sysman.assistants.dbca.backend.storage.RmanFileRestorer;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.SQLGenerator;
import oracle.sysman.assistants.util.storage.StorageException;

/**
 * Step subclass with its own fatal and ignorable error lists; executeImpl does the work and cancel
 * drops a created PDB and removes its files.
 */
public class PlugDatabaseStep extends Step
{
  /**
   * This step's progress unit, handed to the Step constructor; the progressByPercentage calls
   * below report portions of it.
   */
  protected final static int           PROGRESS_UNIT             = 300;
  private   static final String        LOG_FILE_NAME             = "plugDatabase.log";
  /**
   * RMAN restore and cleanup script names used instead of the default pair when a single
   * sample-schema PDB is restored.
   */
  private   static final String        PDB_RESTORE_SAMPLE_SCHEMA_SQL_FILE = "rmanPDBSampleSchemaRestoreDatafiles.sql";
  private   static final String        PDB_CLEANUP_SAMPLE_SCHEMA_SQL_FILE = "rmanPDBSampleSchemaCleanUpDatafiles.sql";
  /**
   * Open-mode strings compared case-insensitively against open_mode values read from v$pdbs.
   */
  private   static final String        PDB_READ_ONLY_MODE        = "READ ONLY";
  private   static final String        PDB_READ_WRITE_MODE       = "READ WRITE";
  private   static final String        PDB_MOUNTED_MODE       = "MOUNTED";
  private   Host                       m_host = null;
  /**
   * Marker literal selected from dual; getting it back proves the instance answers queries.
   */
  private   static final String        DB_RUNNING = "database_running";
  public   static final String        UTF8 = "UTF-8";
  private   StepSQLInterface           m_engine = null;
  /**
   * Path of the .p12 file the source PDB keys are exported to before a local clone on a home older
   * than 12.2. It stays empty until prepareStepForLocalCloneIn121020 sets it, and is read by the
   * key import and by cancel to delete the file.
   */
  public    String                     keyExportPathIn121020LocalClone      = "";
  /**
   * Secret protecting that export. An empty value here makes postPDBLocalCloneIn12102Version
   * return without importing.
   */
  public    String                     randomStringForKeySecretIn121020LocalClone      = "";
  private   ResourceBundle             m_rbundle;
  /**
   * Restorer chosen by RestorationFactory, or null when none applies; cleanupDirs removes
   * directories only when it is set.
   */
  private   FileRestorer               m_restorer       = null;

  /**
   * Codes handed to the Step base class through setIgnorableErrors in the constructor.
   */
  private final String[] IGNORABLE_ERRORS = {"ORA-28354"};

  /**
   * Codes handed to the Step base class through setFatalErrors in the constructor.
   */
  private final String[] FATAL_ERRORS = { 
      "ORA-65107","ORA-15173","ORA-19505","ORA-65104", 
      "ORA-01119", "ORA-65011", "ORA-65012", "ORA-65027",
      "ORA-00604","ORA-65026","ORA-65005","ORA-01034","ORA-03114" ,"ORA-12560",
      "ORA-65113","ORA-17502"}; 


  /**
   * Registers the step id, display name and progress unit, then copies each code array into a
   * Vector because the base-class setters take Vectors.
   */
  public PlugDatabaseStep() 
  {
    super(DBCAStepID.PLUG_DATABASE, DBCAStepID.getString("PLUG_DATABASE_NAME"), PROGRESS_UNIT);
    m_host = null;
    m_rbundle = BackendResource.getBackendResource().getMessageResource();
    Vector errors = new Vector();
    for (int i=0; i<FATAL_ERRORS.length; ++i)
      errors.addElement(FATAL_ERRORS[i]);
    super.setFatalErrors(errors);
    
    Vector IgnorableErrors = new Vector();
    for (int i=0; i<IGNORABLE_ERRORS.length; ++i)
    {
      IgnorableErrors.addElement(IGNORABLE_ERRORS[i]);
    }
    super.setIgnorableErrors(IgnorableErrors);
  }

  /**
   * The context must be a Host; the cast throws ClassCastException otherwise. AssistantException,
   * IOException, SQLFatalErrorException, FileRestoreException and NetAPIException are each traced
   * and rethrown as FAILED_TO_CREATE_PDB_ERR, carrying the PDB name and the message.
   */
  protected void executeImpl(StepContext stepContext)
      throws StepExecutionException, InterruptedException
  {
    m_host = (Host)stepContext;
    DatabaseStorageAttributes storageAttr = m_host.getDBStorageAtributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    InitParamAttributes initAtributes = m_host.getInitParamAttributes();
    CommonAttributes comnAtr = m_host.getCommonAttributes();
    //Store the PDB Name as a variable
    m_host.getCommonAttributes().setVariable("PDB_NAME",pdbAttr.m_pdbDBName);

    progressByPercentage(5);
    // Resolves variables in the bean's file locations and datafile names before the restorer and
    // the SQL generator read them; failures there are only traced.
    replaceVariables(pdbAttr);
    try {
      //start CDB
      intializeSQLEngineAndStartCDB();
      //Restore the files of the pdb, if a restorer is configured
      m_restorer = RestorationFactory.getRestorer(m_host);
      // With no restorer, no files are restored and the later cleanupDirs does nothing.
      if (m_restorer != null)
      {
        // An RMAN restorer needs the names of its restore and cleanup scripts. The sample-schema
        // pair is used only when sample schemas are wanted, exactly one PDB is being created and
        // it is not PDB$SEED; every other case gets the default pair.
        if (m_restorer instanceof RmanFileRestorer)
        {
           //Sample schema pdbs use separate restore and cleanup scripts
           if (m_host.needSampleSchema() && m_host.getDBStorageAtributes().getPdbCount() == 1 &&
               !pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
           {
             ((RmanFileRestorer)m_restorer).setPDBRestoreSQLFileName(PDB_RESTORE_SAMPLE_SCHEMA_SQL_FILE);
             ((RmanFileRestorer)m_restorer).setPDBCleanupSQLFileName(PDB_CLEANUP_SAMPLE_SCHEMA_SQL_FILE);
           }
           else
           {
            ((RmanFileRestorer)m_restorer).setPDBRestoreSQLFileName("rmanPDBRestoreDatafiles.sql");
            ((RmanFileRestorer)m_restorer).setPDBCleanupSQLFileName("rmanPDBCleanUpDatafiles.sql");
          }
       }
        // Files are restored after the CDB is up and before the CREATE runs; a failure surfaces as
        // FileRestoreException and is wrapped below.
        m_restorer.restoreFiles();
      }
      
      // This number picks the branches below. 3 reports progress early. 2 and 3 on PDB$SEED set
      // the script flag. 4 passes file-name conversion arguments. 6 with a non-seed source handles
      // the source's open mode. Every value except 1 runs the non-CDB conversion check.
      int pdbCreationMode = pdbAttr.getCreatePDBType();

      if (pdbCreationMode == 3)
        progressByPercentage(20);
      
      // For SEED,TEMPLATE/PDBARCHIVE of the seed, alter session set "_oracle_script"=TRUE;
      if ( (pdbCreationMode == 2 || pdbCreationMode == 3) && pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
      {
        // Set on this session before the CREATE runs. For mode 3 the 20 percent was already
        // reported above, so the next check keeps it from being added twice.
        m_engine.executeSql("alter session set \"_oracle_script\"=TRUE;");

        if (pdbCreationMode != 3)
          progressByPercentage(20);
      }
      // These hold the source PDB's original state so it can be restored after the clone; they
      // keep these empty or false values unless the mode-6 branch fills them.
      String sourcePDBOpenMode = "";
      String sourcePDBRestrictedMode = "";
      String instancesString  = "";
      boolean sourcePDBReadWriteStateModified =  false;
      boolean importKeysRequiredFor12102LocalClone = false;
      //Use the remote connect string if present, otherwise the local SID
      String sourceDB = m_engine.getRemoteConnectString();
      // A null or empty remote connect string means the source is local, so the engine's SID
      // identifies it for DBInfo.
      if (sourceDB == null || sourceDB.isEmpty()) 
      {
	    sourceDB = m_engine.getSid();
      }
      TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
      DBInfo dbInfo = DBInfoFactory.getDBInfo(m_engine.getOracleHome(),
          sourceDB, 
          CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
      // DBInfo connects as the SYSDBA user with the stored password; DataGuardInfo reads the Data
      // Guard state from it.
      DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
      if(m_host.isOPS())
      {
        // With isOPS true, every close below gets instances=all so the PDB is closed on all
        // instances, not just this one.
        instancesString= "instances=all";
      }
      // Open-mode handling applies only to mode 6 cloning from a PDB other than the seed; the
      // restore block after the CREATE uses the same test.
      if ( pdbCreationMode == 6 && !pdbAttr.getSourcePDBName().equalsIgnoreCase("PDB$SEED") )
      {
        boolean dataGuardPrimaryNode = false;
        //Check if data guard is enabled and this is the primary
        if (dgInfo.isDataGuardEnabled() && dgInfo.isPrimary())
        {
          dataGuardPrimaryNode = true;
        }

        //check source pdb open mode and restricted mode
        String[] tempArray = null;
        String[] sourcePDBModeArray = null;
        String sourcePDBName = pdbAttr.getSourcePDBName();
        
        //check source pdb open mode
        String sourcePDBOpenModeQuery = "select open_mode from v$pdbs where upper(name) = upper('" +
            sourcePDBName + "');";
        // Names are compared upper-cased on both sides. An empty or null result stops the step
        // with FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, because no mode could be restored
        // later.
        sourcePDBModeArray = m_engine.executeQuery(sourcePDBOpenModeQuery);
        if (sourcePDBModeArray == null || sourcePDBModeArray.length <= 0)
        {
          throw new StepExecutionException(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
              new Object[] {sourcePDBName,pdbAttr.getName()});
        }
        else
        {
          sourcePDBOpenMode = sourcePDBModeArray[0];
          Trace.out("Source PDB is in " + sourcePDBOpenMode + " mode");
        }

        // Defaults to one. It is counted from the instance name list only when isOPS is true and
        // the list is not null, and decides below whether a MOUNTED source still needs a close.
        int numberOfInstances = 1;
        if (m_host.isOPS()) 
        {
          String[] instanceNames = m_host.getCommonAttributes().getOPSAttributes().getInstanceNames();
          if (instanceNames != null) 
            numberOfInstances = instanceNames.length;
        }
        
        //On homes older than 12.2, export the source PDB keys for the local clone
        if (((sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_WRITE_MODE)) ||
              sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_ONLY_MODE)) && 
            m_host.isConfigureTDE() && !(comnAtr.getOracleHomeObject().isVersion122OrHigher()))
        {
          // Keys are exported to a file only without HSM. The import flag is set in both cases, so
          // after the CREATE either the HSM import or the file import runs.
          if (!TransparentDataEncryptionHelper.isHSMConfigured(m_engine, m_host.getOracleHome()))
          {
            prepareStepForLocalCloneIn121020(m_engine, pdbAttr);
          }
          importKeysRequiredFor12102LocalClone = true;
        }
        
        // Hot clone: with local undo, archive mode and a READ WRITE source, the source stays open.
        // It is bounced to read only only on a Data Guard primary that allows it, and
        // sourcePDBReadWriteStateModified then records that it must be reopened.
        if (m_host.getCommonAttributes().isLocalUndoEnabled() && initAtributes.hasArchiveMode() && 
            sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_WRITE_MODE)) 
        {
          Trace.out("Local Undo and Archiving are enabled, hot clone of the source PDB will be performed");
          if(dataGuardPrimaryNode && m_host.isAllowPDBToReadOnlyMode())
          {
            Trace.out("Env is Data Guard: DB role is:primary node");
            Trace.out("Current status of source PDB " + sourcePDBOpenMode);
            Trace.out("Local clone of a Source PDB to be open in READ ONLY mode");
            //Bounce source pdb to move state to read only
            m_engine.executeSql("alter pluggable database \"" + sourcePDBName + "\" close immediate " + instancesString + ";");
            
            m_engine.executeSql("alter pluggable database \"" + sourcePDBName + "\" open read only;");
            sourcePDBReadWriteStateModified = true;
          }
        }
        else
        {
          //If the source PDB is already open in read only mode it need not be reopened
          if (!sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_ONLY_MODE))
          {
            // Any other source must be read only for the clone. Example: a READ WRITE source that
            // is restricted records "restricted", is closed and reopened read only, and is later
            // reopened as READ WRITE restricted.
            Trace.out("Opening source database in Read Only mode");
            //remember whether the source PDB is open restricted
            if (!sourcePDBOpenMode.equalsIgnoreCase(PDB_MOUNTED_MODE))
            {
              // Restricted status is queried only for an open source, because MOUNTED is skipped;
              // a YES answer is kept so the later reopen uses the same restriction.
              String sourcePDBRestrictedModeQuery = "select restricted from v$pdbs where upper(name) = upper('" +
                  sourcePDBName + "');";
              tempArray = m_engine.executeQuery(sourcePDBRestrictedModeQuery);
              if (tempArray != null && tempArray.length > 0) 
              {
                if (tempArray[0].equalsIgnoreCase("yes")) 
                {
                  sourcePDBRestrictedMode = "restricted";
                }
              }
            }

            // A MOUNTED source on a single instance is opened directly. With isOPS true and more
            // than one instance, it is closed on all instances first.
            if (!sourcePDBOpenMode.equalsIgnoreCase(PDB_MOUNTED_MODE) || (m_host.isOPS() && numberOfInstances > 1)) 
            {
              //Bounce source pdb to move state to read only
              m_engine.executeSql("alter pluggable database \"" + sourcePDBName + "\" close immediate " + instancesString + ";");
            }

            m_engine.executeSql("alter pluggable database \"" + sourcePDBName + "\" open read only;");
            // Marks the source as changed so the restore block reopens it, logged as a Data Guard
            // primary case.
            if(dataGuardPrimaryNode && m_host.isAllowPDBToReadOnlyMode())
            {
              Trace.out("Env is Data Guard: DB role is:primary node");
              Trace.out("Current status of source PDB " + sourcePDBOpenMode);
              Trace.out("Local clone of a Source PDB to be open in READ ONLY mode");
              sourcePDBReadWriteStateModified = true; //to track if privously modified then later need to change state back.
            }
          }
        }
      } 
      //Create SQL from the PDBBean
      SQLGenerator generator;
      // Mode 4 passes the command-line source and PDB file-name conversion settings and the copy
      // flag to the generator; every other mode uses the host-only overload.
      if(pdbCreationMode == 4)
      {
    	  generator = pdbAttr.getSQLGenerator(this.m_host, m_host.getCommandLineArguments().m_sourceFileNameConvert, 
    			  m_host.getCommandLineArguments().m_pdbFileNameConvert, m_host.getCommandLineArguments().m_copyPDBFiles);
      }
      else 
      {
    	  generator = pdbAttr.getSQLGenerator(this.m_host);
      }
      // A null definition text means the generator failed, and its error message is carried into
      // FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR.
      String createPDBSql = generator.getDefinitionText();
      if (createPDBSql == null)
      {
        throw new StepExecutionException(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
            new Object[] {generator.getErrorMessage(),pdbAttr.getName()});
      }

      //Open the TDE wallet if it is configured and closed
      if (m_host.isConfigureTDE() && tdeHelper.isTDEWalletConfigured(m_engine) && tdeHelper.isTDEWalletClosed(m_engine))
      {
    	  tdeHelper.openTDEWallet(m_engine, m_host);
      }
      //Wallet is configured and open: for a PDB to PDB clone open the source PDB wallet
      else if (m_host.isConfigureTDE() && tdeHelper.isTDEWalletConfigured(m_engine) && tdeHelper.isTDEWalletOpen(m_engine))
      {
        String sourcePDBName = pdbAttr.getSourcePDBName();
        int createPDBType1 = pdbAttr.getCreatePDBType();
        // The source wallet is opened, with flag true, only for mode 6 with a named source; the
        // first branch, which opens a closed CDB wallet, excludes this one.
        if(sourcePDBName != null && !sourcePDBName.isEmpty() && (createPDBType1 == 6))
        {
          //Open Source PDB TDE wallet
          tdeHelper.openSourceTdeWalletInPDB(m_engine, m_host, pdbAttr.getSourcePDBName(), true);
        }
      }
      
      
      // execute the create pluggable database
      m_engine.executeSql(createPDBSql);
      Trace.out("Done with Create PDB");

      // Reported once the CREATE has succeeded; a failed CREATE throws before this point.
      progressByPercentage(20);

      // get the actual name of the created pdb
      Trace.out("Initial pdb name: " + pdbAttr.getName());
      // The stored container name replaces the bean's name so later statements quoting it match
      // exactly. If no row comes back, the bean's name is kept.
      String updatePDBName = "select name from v$containers where upper(name) = '" +
          pdbAttr.getName().toUpperCase() + "';";
      String[] pdbName = m_engine.executeQuery(updatePDBName);
      if (pdbName != null && pdbName.length != 0)
      {
        pdbAttr.setName(pdbName[0]);
      }
      Trace.out("Updated pdb name: " + pdbAttr.getName());
      
      /* If max_string_size is extended in the cdb,
       * run utl32k.sql in the created pdb.
       */
      DBParameter param = initAtributes.getDBParameter("MAX_STRING_SIZE");
      // The parameter counts only if it is included and its first value is "extended"; utl32k.sql
      // then runs in the new PDB before openPDB opens it.
      if (param != null && param.isInclude())
      {
        if (param.getValueInArray()[0].equalsIgnoreCase("extended"))
        {
          runUtl32InPDB(pdbAttr);
        }
      }
      
      // open the newly plugged pdb
      PDBBeanHelper.openPDB(m_engine, m_host, pdbAttr);
      // Read again here, after the CREATE; the key setup and the temp file step below test it.
      int createPDBType = pdbAttr.getCreatePDBType();
      if (m_host.isConfigureTDE())
      {
      // PDB$SEED gets no master key; every other PDB goes through exactly one of the key branches
      // below.
      if (pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
      {
        Trace.out("Do not set the masterkey in " + pdbAttr.m_pdbDBName);
      }
      else
      {
        // Passed as true to createMasterKey and setTDEMasterKeyInPDB.
        boolean alterSessionToPDB = true;

        String sourcePDBName = pdbAttr.getSourcePDBName();
          boolean isTdeWalletOpenedInPDB = false;
        // For modes 6 and 1 with a named source, the source's wallet is opened only if it is
        // closed, and isTdeWalletOpenedInPDB records that. Only a wallet opened here is closed at
        // the end of this block.
        if(sourcePDBName != null && !sourcePDBName.isEmpty() && (createPDBType == 6 ||
            createPDBType == 1))
        {
        	if(tdeHelper.isTDEWalletClosedInPDB(m_engine, sourcePDBName,false)) { 
        		isTdeWalletOpenedInPDB = true;
        		tdeHelper.openSourceTdeWalletInPDB(m_engine, m_host, sourcePDBName,false);
        	}
        }

              // True only when the pre-clone branch ran on a home older than 12.2. HSM homes
              // import without a file; others import the exported .p12 file.
              if (importKeysRequiredFor12102LocalClone && createPDBType == 6)
              {
                Trace.out("12102 Home, Local clone PDB is attempted. Import the key to new PDB.");
                if (TransparentDataEncryptionHelper.isHSMConfigured(m_engine, m_host.getOracleHome()))
                {
                  //OKV database in 12102
                  importEncryptionKeysFor12102HSMDatabase(m_engine, pdbAttr);
                }
                else {
                    //Auto login database in 12102
                    postPDBLocalCloneIn12102Version(m_engine, pdbAttr);
                }
              }
            OracleHome ohome = new OracleHome(comnAtr.getOracleHome());   
            
            /* The master key is created in the PDB when Data Guard is configured,
             * the database role is primary, the PDB is cloned from a PDB
             * and the keystore is FILE based.
             */
            boolean isCreateMasterKey = false;
            // The role must be non-null and Data Guard configured. FILE is compared
            // case-insensitively with the keystore type read through the engine.
            if (m_host.getDatabaseRole() != null && m_host.isDataguardConfigured())
            {
              String databaseRole  = m_host.getDatabaseRole();
              if ( "PRIMARY".equals(databaseRole)  && createPDBType == 6 && 
            		  	StepContext.TDEKeystoreConfigType.FILE.toString().
            		  	equalsIgnoreCase(TransparentDataEncryptionHelper.getTDEKeystoreConfigType(m_engine, comnAtr.getOracleHome())))
              {
                  Trace.out("Dataguard env and a primary node with FILE based keystore, Create master key in PDB");
                  isCreateMasterKey = true;
              }
            }
            // Passed to useCDBMasterKeyForPDB; it depends on the wallet location read from the
            // engine.
            boolean isAutologinWallet = TransparentDataEncryptionHelper.isAutologinWallet(ohome, tdeHelper.getWalletLocation(m_engine));
            Trace.out("TDE encryption enabled : Create or Set master key in PDB. isCreateMasterKey: " +isCreateMasterKey );
            // Precedence: a non-empty KMS key version OCID first, then reuse of the CDB master
            // key, then creating a new key, else setting the existing key in the PDB; exactly one
            // runs.
            if ((m_host.getPdbKMSKeyVersionOCID() != null) && !(m_host.getPdbKMSKeyVersionOCID().isEmpty()))
            {
              Trace.out("set cdb master key in PDB when pdb key version ocid is provided");
              tdeHelper.setKMSKeyVersion(m_host);
            }
            else if (m_host.isUseCDBMasterKeyForPDB())
            {
                Trace.out("Activate master key in PDB.");
                tdeHelper.useCDBMasterKeyForPDB(m_host,m_engine, pdbAttr.m_pdbDBName,isAutologinWallet);
            }
            else if (isCreateMasterKey)
            {
              Trace.out("Create master key in PDB. isCreateMasterKey: " +isCreateMasterKey );
              tdeHelper.createMasterKey(m_engine, pdbAttr.m_pdbDBName, m_host, alterSessionToPDB);
            }
            else
            {
              Trace.out("Setting master key in PDB. isCreateMasterKey: " +isCreateMasterKey );
                tdeHelper.setTDEMasterKeyInPDB(m_engine, pdbAttr.m_pdbDBName, m_host, alterSessionToPDB);
            }
            // Closes the source wallet only if this block opened it, passing the keystore type
            // read again from the engine.
            if(isTdeWalletOpenedInPDB) {
            	 tdeHelper.closeSourceTdeWalletInPDB(m_engine, m_host, sourcePDBName ,false,
                         TransparentDataEncryptionHelper.getTDEKeystoreConfigType(m_engine, comnAtr.getOracleHome()));
            }
        }
      }

      // Skipped for mode 1. Otherwise a false return, from an interrupted or failed SQL call
      // inside the check, fails the step and names noncdb_to_pdb.sql.
      if (pdbCreationMode != 1 && !checkAndRunNonCDBtoPDBScript())
      {
        throw new StepExecutionException(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
            new Object[] {pdbAttr.getName(), "noncdb_to_pdb.sql"});
      }

      // Restores the source unless it started READ ONLY. For a hot clone it acts only if the
      // source was bounced; otherwise it reopens a source the branch above moved to read only.
      // Example: an unbounced hot clone of a READ WRITE source makes every term false, so nothing
      // changes.
      if (pdbCreationMode == 6 && !pdbAttr.getSourcePDBName().equalsIgnoreCase("PDB$SEED"))  
      {
        //restore the source pdb to its original open mode if it was changed
        if (!sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_ONLY_MODE) && 
                (sourcePDBReadWriteStateModified || !m_host.getCommonAttributes().isLocalUndoEnabled() ||
                    !initAtributes.hasArchiveMode() || !sourcePDBOpenMode.equalsIgnoreCase(PDB_READ_WRITE_MODE)) ) 
        {
          if(sourcePDBReadWriteStateModified)
          {
            Trace.out("Env is Data Guard: DB role is:primary node");
            Trace.out("Source PDB to be open in READ WRITE mode");
            Trace.out("Source PDB will be restored to its original open mode" );
          }
          Trace.out("Source PDB will be restored to its original open mode" );
          m_engine.executeSql("alter pluggable database \"" + pdbAttr.getSourcePDBName() + "\" close immediate " + instancesString + ";");
          // A source that started MOUNTED is only closed, which leaves it mounted. Otherwise it
          // reopens with its recorded mode and restriction, for example "open READ WRITE
          // restricted instances=all".
          if(!sourcePDBOpenMode.equalsIgnoreCase(PDB_MOUNTED_MODE))
          {
            m_engine.executeSql("alter pluggable database \"" + pdbAttr.getSourcePDBName() + "\" open " + sourcePDBOpenMode + 
                " " + sourcePDBRestrictedMode + " " + instancesString + ";");
          }
        }
        else
        {
          Trace.out("No need to alter source PDB open mode");
        }
      }
      
      //Altering PDB init params explicitly here for PDB plugin step
      alterPDBInitParams(pdbAttr, m_host, m_engine);
      
      //Recreate temp files honouring the bigfile setting
      if(!pdbAttr.getName().equalsIgnoreCase("PDB$SEED") &&
          createPDBType == 1)
      {
        // Temp files are recreated only for mode 1 and a PDB other than the seed, once init
        // parameters are applied.
        createTempFileWithSizes(pdbAttr, initAtributes,comnAtr);
      }
      
    }
    catch (AssistantException e)
    {
      // Each catch below logs the error and wraps it the same way, so callers see a single error
      // code for any failure in this step.
      Trace.out("ERROR in PlugDatabaseStep:" + e);
      throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
          new Object[] {pdbAttr.getName(),e.getMessage()});
    }
    catch (IOException e)
    {
      Trace.out("ERROR in PlugDatabaseStep:" + e);
      throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
          new Object[] {pdbAttr.getName(),e.getMessage()});
    } catch (SQLFatalErrorException e) {
      Trace.out("ERROR in PlugDatabaseStep:" + e);
      throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
    		  new Object[] {pdbAttr.getName(),e.getMessage()});
    }
	catch (FileRestoreException e) {
		  Trace.out("ERROR in PlugDatabaseStep:" + e);
		  throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
				  new Object[] {pdbAttr.getName(),e.getMessage()});
	  }
   catch (NetAPIException e)
  {
    Trace.out("ERROR in PlugDatabaseStep:" + e);
    throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
        new Object[] {pdbAttr.getName(),e.getMessage()});
  } 
  }

  /**
   * Imports the keys exported by prepareStepForLocalCloneIn121020 into the new PDB, then bounces
   * it so it reopens with them. It returns early if the path or secret is empty or the file is
   * missing. The finally deletes the export file whenever it existed, even when the import throws,
   * so the keys are not left on disk.
   */
  private void postPDBLocalCloneIn12102Version(StepSQLInterface engine, PluggableDatabaseBean pdbAttr) 
      throws SQLFatalErrorException, InterruptedException
      {
    Trace.out("postPDBLocalCloneIn12102Version method begin..");
    String pdbName = pdbAttr.m_pdbDBName;
    // Starts true and is cleared only when the file is missing; together with the null check, the
    // finally deletes only a file that was found.
    boolean exportPathFileExists = true;
    File exportPathFile = null;
    
    try {
      if (keyExportPathIn121020LocalClone == null || keyExportPathIn121020LocalClone.isEmpty() || 
          randomStringForKeySecretIn121020LocalClone == null || randomStringForKeySecretIn121020LocalClone.isEmpty())
      {
        Trace.out("Required random key or exportKeyPath is null");
        return;
      }
      
      exportPathFile = new File(keyExportPathIn121020LocalClone);
      if (!exportPathFile.exists())
      {
        Trace.out("exported key file " + keyExportPathIn121020LocalClone + " Not Exist");
        exportPathFileExists = false;
        return;
      }
      
      //alter session to PDB container
      Trace.out("Change engine to PDB container:" + pdbName);
      // Switches into the new PDB first; the keystore open and the key import run inside that
      // container.
      m_host.alterSessionToPDB(engine, pdbName);
      TransparentDataEncryptionHelper tdeHelper =
        TransparentDataEncryptionHelper.getInstance();
      Trace.out("Open tde keystore for:" + pdbName);
      tdeHelper.openTDEKeyStoreWithForce(engine, m_host, null);
      Trace.out("import keystore for PDB:" + pdbName);
      tdeHelper.importKeyWithForce(m_engine, m_host, randomStringForKeySecretIn121020LocalClone, keyExportPathIn121020LocalClone);
      // The clause carries its own trailing semicolon; without isOPS the close statement has none.
      String instAllClause = "";
      if(m_host.isOPS())
      {
        instAllClause = " instances=all;";
      }
      m_engine.executeSql("alter pluggable database \"" + pdbName + "\" close immediate " + instAllClause);
      PDBBeanHelper.openPDB(m_engine, m_host, pdbAttr);
      Trace.out("Change engine back to CDB$ROOT container:" + pdbName);
      engine.executeSql("alter session set container=cdb$root");
    } finally {
      if (exportPathFileExists && exportPathFile != null)
      {
        Trace.out("exported key file" + keyExportPathIn121020LocalClone + 
          "Exist, delete file, status:" + exportPathFile.delete());
      }
    }
  }
  
  /**
   * Variant for homes where HSM is configured: no export file is involved. Inside the new PDB it
   * calls importKeyWithForce with fixed literals as secret and path, then bounces the PDB and
   * returns the session to cdb$root.
   */
  private void importEncryptionKeysFor12102HSMDatabase(StepSQLInterface engine, PluggableDatabaseBean pdbAttr)
      throws SQLFatalErrorException, InterruptedException
      {
    Trace.out("importEncryptionKeysFor12102OKVDatabase method begin..");
    String pdbName = pdbAttr.m_pdbDBName;

    //alter session to PDB container
    Trace.out("Change engine to PDB container:" + pdbName);
    m_host.alterSessionToPDB(engine, pdbName);
    TransparentDataEncryptionHelper tdeHelper =
      TransparentDataEncryptionHelper.getInstance();
    Trace.out("import keystore for PDB:" + pdbName);
    tdeHelper.importKeyWithForce(m_engine, m_host, "okv", "okv");
    String instAllClause = "";
    if(m_host.isOPS())
    {
      instAllClause = " instances=all;";
    }
    m_engine.executeSql("alter pluggable database \"" + pdbName + "\" close immediate " + instAllClause);
    PDBBeanHelper.openPDB(m_engine, m_host, pdbAttr);
    Trace.out("Change engine back to CDB$ROOT container:" + pdbName);
    engine.executeSql("alter session set container=cdb$root");
  }
  
  /**
   * Builds the export path as the working directory, separator and source name plus ".p12"; for a
   * source PDB1 that is <workdir>/PDB1.p12. It then makes a random secret, switches into the
   * source PDB, force-opens the keystore, exports the keys and switches back to cdb$root. A
   * NoSuchAlgorithmException is only traced and leaves the secret unchanged.
   */
  private void prepareStepForLocalCloneIn121020(StepSQLInterface engine, PluggableDatabaseBean pdbAttr)
      throws SQLFatalErrorException, InterruptedException
      {
    Trace.out("prePareStepForLocalCloneIn121020 method begin..");
    String sourcePDBName = pdbAttr.getSourcePDBName();

    //Initialize exportkeys location
    Trace.out("Intialize exportKey location");
    keyExportPathIn121020LocalClone = m_host.getWorkingDirectory() +
    CommonAttributes.FILE_SEPARATOR + sourcePDBName + ".p12";
    
    Trace.out("exportKey location:" + keyExportPathIn121020LocalClone);
    
    try {
      //generate random key
      Trace.out("generate random key");
      randomStringForKeySecretIn121020LocalClone = CommonUtils.getRandomPassword();
    } catch (NoSuchAlgorithmException e) {
      Trace.out("Exception occured while generating random string" + e);
    }

    //alter session to PDB container
    Trace.out("Change engine to PDB container:" + sourcePDBName);
    m_host.alterSessionToPDB(engine, sourcePDBName);
    TransparentDataEncryptionHelper tdeHelper =
      TransparentDataEncryptionHelper.getInstance();
    Trace.out("Open tde keystore for:" + sourcePDBName);
    tdeHelper.openTDEKeyStoreWithForce(engine, m_host, null);
    Trace.out("export keystore from PDB:" + sourcePDBName);
    tdeHelper.exportKeyWithForce(engine, m_host, randomStringForKeySecretIn121020LocalClone, 
        keyExportPathIn121020LocalClone);
    Trace.out("Change engine back to CDB$ROOT container:" + sourcePDBName);
    engine.executeSql("alter session set container=cdb$root");
  }
  
  /**
   * createTempFileWithSizes
   * @param pdbAttr
   * @param initAtributes
   * @param comnAtr
   * @throws StepExecutionException
   * @throws SQLFatalErrorException
   * @throws IOException 
   */
  private void createTempFileWithSizes(PluggableDatabaseBean pdbAttr,
                                              InitParamAttributes initAtributes,
                                                         CommonAttributes comnAtr)
                                                              throws StepExecutionException,
                                                                     SQLFatalErrorException, IOException
  {
      // Only temporary files are handled. Each one's tablespace is dropped and recreated, bigfile
      // if it already is or if bigfile is asked for.
      for (CloneDataFileAttributes tempFileAttr : pdbAttr.getDatafiles())
      {
        if (tempFileAttr.isTemporary())
        {
          try
          {
            
            // Executing query to check if bigFile is enabled
            tempFileAttr.setConID(PDBBeanHelper.getConIDofPDB(pdbAttr.getName(), m_engine));
            // The container id comes from the PDB's name. The bigfile flag is read from
            // cdb_tablespaces for that tablespace and container, and a missing row counts as not
            // bigfile.
            String isBigFileEnabledQuery = "SELECT bigfile FROM" +" sys." + "cdb_tablespaces" + 
                " WHERE tablespace_name='" + tempFileAttr.getTableSpace() + "' AND CON_ID=" + tempFileAttr.getConID();
            
            Trace.out("CloneDBCreationStep : Executing query to check if bigFile enabled in conID" + tempFileAttr.getConID());
            String[] bigFile = m_engine.executeQuery(isBigFileEnabledQuery);
            boolean isBigFileEnabled = false;
            if (bigFile != null && bigFile.length > 0)
            { 
              isBigFileEnabled = bigFile[0].equalsIgnoreCase("YES");
            }
            
            boolean bigFileNeedToBeEnabled = comnAtr.isUseBigFileForAlltbsp();
            Map<String,Boolean> useBigFileTbspMap = comnAtr.getUseBigFileTbspMap();
            
            if (!bigFileNeedToBeEnabled && useBigFileTbspMap!=null)
            {
              // Map values are Boolean and are null-checked before unboxing, so a missing key
              // counts as false. Example: a map holding only TEMP=true makes every temp tablespace
              // bigfile.
              bigFileNeedToBeEnabled = (useBigFileTbspMap.get(tempFileAttr.getTableSpace())!=null && useBigFileTbspMap.get(tempFileAttr.getTableSpace())) ||
                  (useBigFileTbspMap.get("TEMP")!=null && useBigFileTbspMap.get("TEMP"));
            }
            
            // Encrypts only when TDE is configured, the file is not already encrypted and
            // encryption is asked for it.
            boolean encryptTablespace = m_host.isConfigureTDE()
                                   && !tempFileAttr.isDatafileEncrypted()
                         && tempFileAttr.isEncryptDatafile();
            Trace.out("PlugDatabaseStep : dropping and recreating temp tablespace honouring pdbTempFileProperties and encryption for pdb" + pdbAttr.getName());
            CloneDBCreationStep.dropAndRecreateTempTableSpace(m_engine, m_host, bigFileNeedToBeEnabled||isBigFileEnabled,
                                                              tempFileAttr, encryptTablespace, pdbAttr);
            
          }
          catch (VariableNotFoundException e)
          {
            // Each catch below logs and wraps the error as FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
            // carrying the PDB name, the temp file name and the message.
            Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbAttr.m_pdbDBName );
            Trace.out(e.getMessage());
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, 
                new Object [] {pdbAttr.m_pdbDBName, tempFileAttr.getName(), e.getMessage()});
          }
          catch (VariableFormatException e)
          {
            Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbAttr.m_pdbDBName );
            Trace.out(e.getMessage());
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
                new Object [] {pdbAttr.m_pdbDBName, tempFileAttr.getName(), e.getMessage()});
          }
          catch (InterruptedException e)
          {
            Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbAttr.m_pdbDBName );
            Trace.out(e.getMessage());
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
                new Object [] {pdbAttr.m_pdbDBName, tempFileAttr.getName(), e.getMessage()});
          }
          catch (StorageException e)
          {
            Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbAttr.m_pdbDBName );
            Trace.out(e.getMessage());
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
                new Object [] {pdbAttr.m_pdbDBName, tempFileAttr.getName(), e.getMessage()});
          }
          catch (CloneNotSupportedException e)
          {
            Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbAttr.m_pdbDBName );
            Trace.out(e.getMessage());
            throw new StepExecutionException(e,DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
                new Object [] {pdbAttr.m_pdbDBName, tempFileAttr.getName(), e.getMessage()});
          }
        }
      }
  }
  
  /**
   * Static and driven by its arguments rather than this step's fields. It skips PDB$SEED and
   * switches the session into the PDB only when there is a list of parameters. It then leaves the
   * session in that PDB.
   */
  public static void alterPDBInitParams(PluggableDatabaseBean pdbAttr,Host host,
                                         StepSQLInterface m_engine) throws SQLFatalErrorException,InterruptedException
  {
    if(!pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
    {
      InitParamAttributes pdbInitParamAttributes = pdbAttr.getPdbInitParamAttributes();
      if(pdbInitParamAttributes != null)
      {
        List<DBParameter> pdbInitParamsToBeIncluded =  pdbInitParamAttributes.getInitParamsToBeIncluded();
        if(pdbInitParamsToBeIncluded != null)
        {
          host.alterSessionToPDB(m_engine, pdbAttr.m_pdbDBName);
          Trace.out("Altering init params in pdb");
          for(Iterator value = pdbInitParamsToBeIncluded.iterator(); value.hasNext();)
          {
            DBParameter dbParameter =  (DBParameter)value.next();
            if( dbParameter != null)
            {
              String name = dbParameter.getName();
              // These parameters are skipped and never set in the PDB; null entries in the list
              // are skipped as well.
              if(name.equalsIgnoreCase("db_name") || name.equalsIgnoreCase("control_files") || name.equalsIgnoreCase("db_block_size") || name.equalsIgnoreCase("compatible"))
              {
                //ignore db file etc init params
                continue;
              }
              // Instance-specific parameters add a SID clause. Example: instance inst1 gives
              // "alter system set name=value SID='inst1' scope=both"; others get an empty clause.
              String sidClause = "";
              if(dbParameter.isInstanceSpecific())
              {
                sidClause = "SID='" + dbParameter.getInstance() + "'";
              }
              Trace.out("init param name:" + name + " : " + dbParameter.getFullValue() + " " + sidClause);
              m_engine.executeSql("alter system set " + name + "=" + dbParameter.getFullQuotedValue() + " " + sidClause + " scope=both");
            }
          }
        }
      }
    }
  }
  
  /**
   * Switches the session into the PDB, opens it in migrate mode, runs utl32k.sql from rdbms/admin
   * under the home, then closes the PDB. The caller opens it afterwards through openPDB.
   */
  private void runUtl32InPDB(PluggableDatabaseBean pdbAttr) throws SQLFatalErrorException, InterruptedException
  {
    CommonAttributes comnAtr = m_host.getCommonAttributes();
    m_engine.executeSql("alter session set container =\"" + pdbAttr.m_pdbDBName + "\"");
    m_engine.executeSql("alter database open migrate");      
    Trace.out("before utl32k ");
    m_engine.executeScript(comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR +
                           "rdbms" + CommonAttributes.FILE_SEPARATOR +
                           "admin" + CommonAttributes.FILE_SEPARATOR +
                           "utl32k.sql");
    Trace.out("after utl32k ");
    m_engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName + "\" close immediate");

  }
  /**
   * Uses the m_host and m_engine set by executeImpl. If DBA_PDBS lists the PDB, it closes it (on
   * all instances when isOPS is true) and drops it with its datafiles. It then removes the
   * datafile folder through the restorer and deletes any exported key file. On SQL failure or
   * interruption only the folder cleanup runs.
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException {
    // Drop the PDB if it was created and clean up its files
    DatabaseStorageAttributes storageAttr = m_host.getDBStorageAtributes();
    CommonAttributes comnAtr = m_host.getCommonAttributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    if(null != pdbAttr)
    {
      // Joined without a separator: the datafile folder followed by the lower-cased PDB name, for
      // example "<folder>" + "pdb1".
      String datafileFolder = comnAtr.getDatafileFolder() + pdbAttr.m_pdbDBName.toLowerCase();
      try 
      {
          String [] result = m_engine.executeQuery("SELECT PDB_NAME FROM DBA_PDBS WHERE PDB_NAME='"+pdbAttr.m_pdbDBName.toUpperCase()+"'");
          if( result != null && result.length > 0 )
          {
            if(m_host.isOPS())
            {
              m_engine.executeSql("alter pluggable database \""+ pdbAttr.m_pdbDBName + "\" CLOSE IMMEDIATE instances=all;");
            }
            else
            {
              m_engine.executeSql("alter pluggable database \""+ pdbAttr.m_pdbDBName + "\" CLOSE IMMEDIATE;");
            }
            m_engine.executeSql("drop pluggable database \""+ pdbAttr.m_pdbDBName + "\" including datafiles;");
          }
          cleanupDirs(datafileFolder);
          if (keyExportPathIn121020LocalClone != null && !keyExportPathIn121020LocalClone.isEmpty())
          {
            File exportPathFile = new File(keyExportPathIn121020LocalClone);
            if (exportPathFile.exists())
            {
              Trace.out("exported key file" + keyExportPathIn121020LocalClone + "exist, delete file, status:"
                        + exportPathFile.delete());
            }
          }
      } 
      catch (SQLFatalErrorException |InterruptedException e) 
      {
        Trace.out("Failed to delete PDB from CDB while reverting " + e);
        cleanupDirs(datafileFolder);
      }
    }  
  }

  /**
   * cleanupDirs
   * @param datafileFolder
   */
  private void cleanupDirs(String datafileFolder)
  {
    // Without a restorer nothing is removed. Otherwise the restorer's directory list is replaced
    // by this one folder before cleanup.
    if (m_restorer != null)
    {
      List<String> restoredDirectoryList = new ArrayList<String>();
      restoredDirectoryList.add(datafileFolder);
      m_restorer.setRestoredDirectoryList(restoredDirectoryList);
      m_restorer.cleanupRestoredDirectories();
    }
  }
  /**
   * Connects the SQL engine and starts the CDB if it is not running.
   * @throws IOException 
   * @throws InterruptedException 
   * @throws SQLFatalErrorException 
   */
  private void intializeSQLEngineAndStartCDB() throws SQLFatalErrorException, IOException, InterruptedException
  {
    // Order matters: SQL logging and the error handler, with this step as listener, are set before
    // connecting as SYSDBA, and echo and spool follow the connect.
    m_engine = m_host.getStepSQLInterface();
    StepErrorHandler errHandler = m_host.getStepErrorHandler();
    m_engine.setSqlStepLogging(getSqlScriptFileName());
    errHandler.setErrorListener(this); // this step will listen to errors when the sql does not execute successfully
    m_engine.setSQLErrorHandler(errHandler);
    CommonAttributes comnAtr = m_host.getCommonAttributes();
    m_engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                     "SYSDBA");
    m_engine.setEchoOn();
    m_engine.setSpool(getStepLogFile());
    boolean bDBRunning=false;
    try
    {

      // Outside script-generation mode, the marker is selected from dual while ORA-01034 is
      // ignorable, and the code is removed again afterwards. A fatal SQL error from the probe is
      // only traced and leaves bDBRunning false.
      if (m_host.getCurrentMode() != Host.SCRIPT_GEN_MODE) 
      {
        String oracleNotAvailableErrorCode = "ORA-01034";
        errHandler.addIgnorableError(oracleNotAvailableErrorCode);
        String [] value = m_engine.executeQuery("select  '" + DB_RUNNING + "' from dual;");
        errHandler.removeIgnorableError(oracleNotAvailableErrorCode);
        if (value.length > 0 && value[0].equals(DB_RUNNING))
        {
          bDBRunning = true;
        }
      }
      
    } catch(SQLFatalErrorException e)
    {
      //DB is not available at all, just go on
      Trace.out(e.getMessage()); 
    }
    // Handler and spool are set again after the probe, before startup and the remaining statements
    // run.
    m_engine.setSQLErrorHandler(errHandler);
    m_engine.setSpool(getStepLogFile());
    progressByPercentage(10);

    // Startup runs only when the probe did not return the marker and the mode is not script
    // generation.
    if (!bDBRunning && m_host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
      m_engine.startup();
    
    // update DB alert log file 
    if (m_host.getEmbeddedOperation() != 6)
    {
      // Skipped when the embedded operation value is 6.
      Trace.out("update db alert log File");
      m_host.updateDBAlertLogFile(this);
    } 
    progressByPercentage(10);
  }

  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
  
  /**
   * If the plugged PDB is open restricted and has pending 'Non-CDB to PDB'
   * violations, runs noncdb_to_pdb.sql in it and reopens it.
   */
  private boolean checkAndRunNonCDBtoPDBScript()
  {
    DatabaseStorageAttributes storageAttr = m_host.getDBStorageAtributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    // The seed always returns true. The method returns false only on a SQL failure or
    // interruption; a PDB that is not restricted, or has no pending violations, also returns true.
    if(pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
    {
      return true;
    }
    String pdbStatusQuery = "select RESTRICTED from v$pdbs where UPPER(NAME)=UPPER('"
        + pdbAttr.m_pdbDBName + "')";
    String chekViolQuery = "select COUNT(*) from PDB_PLUG_IN_VIOLATIONS where UPPER(NAME)=UPPER('"
        + pdbAttr.m_pdbDBName
        + "') and cause = 'Non-CDB to PDB' and status = 'PENDING'";
    try
    {
      CommonAttributes comnAtr = m_host.getCommonAttributes();
      String home = comnAtr.getOracleHome();
      Trace.out("execute : " + pdbStatusQuery);
      String[] pdbStatus = m_engine.executeQuery(pdbStatusQuery);
      Trace.out("pdbStatus.length : " + pdbStatus.length);
      // Example: RESTRICTED is YES and the count is "2", so the script runs inside the PDB and the
      // PDB is bounced. If RESTRICTED is NO, nothing runs.
      if (pdbStatus.length > 0 && pdbStatus[0].equalsIgnoreCase("YES"))
      {
        Trace.out("pdbStatus[0] : " + pdbStatus[0]);
        Trace.out("execute : " + chekViolQuery);
        String[] violationCount = m_engine.executeQuery(chekViolQuery);
        if(violationCount.length > 0)
        {
          // The count arrives as text from the query and is parsed before it is compared with
          // zero.
          int totalViolation = Integer.valueOf(violationCount[0]);
          Trace.out("total violation : " + totalViolation);
          if(totalViolation > 0)
          {
            // Execute the Script
            // - $ORACLE_HOME/rdbms/admin/noncdb_to_pdb.sql
            m_engine.executeSql("alter session set container=\""
                + pdbAttr.m_pdbDBName + "\"");
            Trace.out("execute Script : noncdb_to_pdb.sql ");
            m_engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
                + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin"
                + CommonAttributes.FILE_SEPARATOR + "noncdb_to_pdb.sql ");
            // Returns to the root before the bounce, since the close and open statements are
            // issued from there.
            m_engine.executeSql("alter session set container=cdb$root");
            Trace.out("bounce pdb " + pdbAttr.m_pdbDBName);
            if (m_host.isOPS())
            {
              m_engine.executeSql("alter pluggable database \""
                  + pdbAttr.m_pdbDBName + "\" close immediate instances=all");
            }
            else
            {
              m_engine.executeSql("alter pluggable database \""
                  + pdbAttr.m_pdbDBName + "\" close immediate");
            }
            PDBBeanHelper.openPDB(m_engine, m_host, pdbAttr);
          }
        }
      }
    }
    catch (InterruptedException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      return false;
    }
    catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      return false;
    }
    return true;
  }
 
  /**
   * Per-PDB SQL log name, for example PDB1 gives plug_PDB1.log; the seed gets the fixed name
   * plug_PDBSeed.log.
   */
  private String getSqlScriptFileName()
  {
    DatabaseStorageAttributes storageAttr = m_host.getDBStorageAtributes();
    PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
    if(pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
    {
      return "plug_PDBSeed.log";
    }
    return "plug_"+pdbAttr.m_pdbDBName+".log";
  }
  
  /**
   * Replaces variables in the metadata, backup and tar file locations and names
   * and in the datafile names of the PDB bean.
   */
  private void replaceVariables(PluggableDatabaseBean pdbAttr)
  {
    if(pdbAttr != null)
    {
      // Each non-empty field is replaced in place. The first VariableFormatException or
      // VariableNotFoundException stops the rest and is only traced, so later fields keep their
      // raw text.
      try
      {
        String mdFileLocation =  pdbAttr.m_metaDataFileLocation;
        if( mdFileLocation != null && !mdFileLocation.isEmpty())
        {
          mdFileLocation = m_host.getCommonAttributes().replaceVariables(
                                                                        mdFileLocation);
          pdbAttr.m_metaDataFileLocation = mdFileLocation;
        }
        String mdFileName =  pdbAttr.m_metaDataFileName;
        if( mdFileName != null && !mdFileName.isEmpty())
        {
          mdFileName = m_host.getCommonAttributes().replaceVariables(mdFileName);
          pdbAttr.m_metaDataFileName = mdFileName;
        }
        String backupFileLocation =  pdbAttr.m_backupFileLocation;
        if( backupFileLocation != null && !backupFileLocation.isEmpty())
        {
          backupFileLocation = m_host.getCommonAttributes().replaceVariables(
                                                                        backupFileLocation);
          pdbAttr.m_backupFileLocation = backupFileLocation;
        }
        String backupFileName =  pdbAttr.m_backupFileName;
        if( backupFileName != null && !backupFileName.isEmpty())
        {
          backupFileName = m_host.getCommonAttributes().replaceVariables(backupFileName);
          pdbAttr.m_backupFileName = backupFileName;
        }
        String tarFileLocation =  pdbAttr.m_tarFileLocation;
        if( tarFileLocation != null && !tarFileLocation.isEmpty())
        {
          tarFileLocation = m_host.getCommonAttributes().replaceVariables(tarFileLocation);
          pdbAttr.m_tarFileLocation = tarFileLocation;
        }
        String tarFileName =  pdbAttr.m_tarFileName;
        if( tarFileName != null && !tarFileName.isEmpty())
        {
          tarFileName = m_host.getCommonAttributes().replaceVariables(tarFileName);
          pdbAttr.m_tarFileName = tarFileName;
        }
        
        // Datafile names get the same treatment; null or empty names are left as they are.
        ArrayList<CloneDataFileAttributes> dataFiles =  pdbAttr.getDatafiles();
        if( dataFiles != null && !dataFiles.isEmpty())
        {
          for (CloneDataFileAttributes datafile : dataFiles)
          {
            String datafilePath =  datafile.getName();
            if( datafilePath != null  && !datafilePath.isEmpty())
            {
              datafilePath = m_host.getCommonAttributes().replaceVariables(datafilePath);
              datafile.setName(datafilePath);
            }
          }
        }
      } catch (VariableFormatException e)
      {
        Trace.out("VariableFormatException occurred while replacing variables", new Object[] { e });
      } catch (VariableNotFoundException e)
      {
        Trace.out("VariableNotFoundException occurred while replacing variables", new Object[] { e });
      }
    }
  }

}
