/*
 * Turns a restored copy of a template database into a new database and then finishes that
 * database. executeImpl first builds a CREATE CONTROLFILE statement from the clone datafiles and
 * the redo groups of the default thread. It then zeroes the dbid, restarts the instance NOMOUNT on
 * a temporary pfile copy and recreates the control file. Next it opens the database, in UPGRADE
 * mode when MAX_STRING_SIZE is extended or when a consolidated database runs without local undo.
 * After that it renames the database, adds temp files, runs datapatch, converts character sets,
 * prepares each PDB, applies TDE, adds per-instance undo tablespaces and calls the post-create
 * scripts step. The private helpers read the engine and attributes from m_context and rely on the
 * session's current container, so they only work once executeImpl has started; cancel deletes the
 * files the step created.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.SQLQueryExecutionHelper;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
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
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.SampleSchemaDBOptionStep;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageException;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.assistants.util.storage.dbattributes.StorageObjectFactory;

/**
 * A single step in the database creation flow. Its error lists feed the SQL error handler, its SQL
 * output goes to one step log file, and it hands work to other steps through StepFactory and
 * callStep.
 */
public final class CloneDBCreationStep extends Step
{
  /**
   * Progress weight passed to the superclass. executeImpl reports fractions of it through
   * progressByPercentage, and the nested steps it calls get their own weights of 10 and 20.
   */
  protected static final int PROGRESS_UNIT = 200;

  /**
   * Set at the start of executeImpl. createpdbTempfile, connectToPDB and setTimezoneToPDBSeed read
   * the engine and attributes from this field, so they must not be called before executeImpl has
   * stored it.
   */
  private StepContext m_context;
  
  /**
   * Base name of this step's log. getStepLogFileName returns it, and executeImpl hands it to the
   * engine for SQL error logging.
   */
  private static final String LOG_FILE_NAME = "cloneDBCreation.log";
  
  /**
   * Error codes that the constructor registers with the superclass as ignorable, so the error
   * handler can let statements that raise them pass.
   */
  private final String[] IGNORABLE_ERRORS =
  {
    "ORA-01109",  "ORA-00942",
    "ORA-04043",  "ORA-44304",
    "ORA-44305",
    "ORA-06512",  "ORA-06510",
    "ORA-01403"
  };

  /**
   * Error codes that the constructor registers with the superclass as fatal. Failures of this kind
   * reach executeImpl as SQLFatalErrorException, which it rethrows as StepExecutionException.
   */
  private final String[] FATAL_ERRORS =
  {
    "ORA-01503",
    "ORA-01034", "ORA-01092",
    "ORA-03113", "ORA-03114",
    "ORA-19502", "ORA-01219",
    "ORA-12712", "ORA-28407",
    "ORA-28376"
  };

  /**
   * Parameters that are removed from the temporary pfile copy and then set again to "0" before the
   * instance is restarted from that copy.
   */
  private static final String[] DEF_CHANGE_CHARSET_PARAMS =
  {
    "AQ_TM_PROCESSES",
    "JOB_QUEUE_PROCESSES"
  };
  
  /**
   * Registers the step with its ID, display name and progress weight, then hands both error-code
   * arrays to the superclass in their array order.
   */
  public CloneDBCreationStep()
  {
    super(DBCAStepID.CLONE_DB_CREATION,
      DBCAStepID.getString("CLONE_DB_CREATION"), PROGRESS_UNIT);
    // The superclass takes the codes as a Vector, so each array entry is copied in one by one.
    Vector errors = new Vector();

    for ( int i=0; i<IGNORABLE_ERRORS.length; i++ )
      errors.addElement( IGNORABLE_ERRORS[i] );

    super.setIgnorableErrors( errors );

    // A second Vector is built for the fatal list; the ignorable Vector above is not reused.
    Vector errors2 = new Vector();
    for ( int i=0; i<FATAL_ERRORS.length; i++ )
      errors2.addElement( FATAL_ERRORS[i] );
    super.setFatalErrors( errors2 );
  }
  /**
   * Always reports not done. Completion is left to the step framework.
   */
  public boolean done()
  {
    return false;
  }

  /**
   * Runs the whole clone sequence on one SQL engine connection. The order is fixed: build the
   * controlfile SQL; zero the dbid and shut down; write the temp pfile; start NOMOUNT; create the
   * controlfile; open the database; rename it, add temp files and reset passwords; run datapatch;
   * convert character sets; prepare PDBs and TDE; run post-create scripts; add undo tablespaces.
   * Each checked failure is rethrown as StepExecutionException carrying only the message.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException,
      InterruptedException
  {
    try
    {
      // Stored first, so helpers called later in this method find the same context.
      m_context = context;
      
      // The context must be a Host. Every attribute bean, the SQL engine and the current mode are
      // read from it.
      Host host = (Host) context;
      BasicStep  preStep                       = null;

      CommonAttributes       comnAtr           = host.getCommonAttributes();
      StepSQLInterface       engine            = host.getStepSQLInterface();
      DatabaseStorageAttributes dbStorageAttribut = host.getDBStorageAtributes();
      CloneDatabaseBean        clonDBBean = dbStorageAttribut.getCloneDatabaseBean();
      InitParamAttributes    initAtributes     = host.getInitParamAttributes();
      InitParameterFile      paramFile         = initAtributes.getInitParameterFile();

      String                 pfile             = paramFile.getName();
      StepErrorHandler       errHandler        = host.getStepErrorHandler();
      boolean                isMultiplexControlRedologs = initAtributes.isMultiplexControlRedologs();

      // log SQL errors to the step log file
      engine.setSqlStepLogging( getStepLogFileName() );
      // This step becomes the error handler's listener before the handler is installed on the
      // engine. Every following statement is then judged against the ignorable and fatal lists set
      // in the constructor.
      errHandler.setErrorListener( this );
      engine.setSQLErrorHandler( errHandler );

      // The instance must already be reachable as SYSDBA, because the first statement run after
      // this is the zerodbid call.
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
        comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");

      // Echo and spool send each statement and its output into the step log. changeContainer
      // re-applies both after every container switch.
      engine.setEchoOn();

      engine.setSpool( getStepLogFile() );

      // The statement is built one clause per line. For example, a database named ORCL starts as
      // Create controlfile reuse set database "ORCL", followed by the MAX limits from the
      // ControlFileBean.
      StringBuffer  createCtlFileSql =  new StringBuffer(
        "Create controlfile reuse set database \"" + comnAtr.getDBName() + "\"" + CommonAttributes.LINE_SEPARATOR );

      ControlFileBean controlFile = dbStorageAttribut.getControlFileAttribute();

      createCtlFileSql.append( "MAXINSTANCES " + controlFile.getMaxInstances() + CommonAttributes.LINE_SEPARATOR );
      createCtlFileSql.append( "MAXLOGHISTORY " + controlFile.getMaxLogHistory() + CommonAttributes.LINE_SEPARATOR );
      createCtlFileSql.append( "MAXLOGFILES " + controlFile.getMaxLogfiles() + CommonAttributes.LINE_SEPARATOR );
      createCtlFileSql.append( "MAXLOGMEMBERS " + controlFile.getMaxLogMembers() + CommonAttributes.LINE_SEPARATOR );

      // MAXDATAFILES starts from the ControlFileBean and is raised only for a consolidated
      // database.
      int maxDatafile = controlFile.getMaxDatafiles();
      // for a CDB the PDB datafiles of the template are part of the controlfile too
      List<CloneDataFileAttributes> datafiles = new ArrayList<>(); 
      // The clone datafiles come first, then, for consolidation, the PDB datafiles that the
      // template carries. This list order is the order of the Datafile clause.
      datafiles.addAll(clonDBBean.getDatafiles());
      if(host.getCommonAttributes().isEnableDBConsolidation()){
          datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(host, false));
           // Puts a floor of 1024 under the limit. A configured 512 becomes 1024, while 2000 stays
           // 2000.
           maxDatafile = (maxDatafile > 1024) ? maxDatafile : 1024;
      }
      createCtlFileSql.append( "MAXDATAFILES " + maxDatafile + CommonAttributes.LINE_SEPARATOR );

      createCtlFileSql.append( "Datafile " );

      // Each non-undo file, and each undo file kept in the control file, is appended as a quoted
      // name followed by a comma. The last comma is removed after the loop.
      int           size = datafiles.size();
      Trace.out(" size of datfiles in create db " + size);
      Vector<CloneDataFileAttributes> undoTbsList = new Vector<>();
      for ( int i=0; i<size; i++ )
      {
        CloneDataFileAttributes  dfAttr =  datafiles.get( i );
        // script mode uses the datafile name meant for the generated scripts
        String datafileName = null;
        // Script-generation mode writes the file name meant for the generated scripts. Otherwise
        // the attribute's own name is used.
        if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
            datafileName = dfAttr.getDatafileNameForScriptGen();
        else
            datafileName = dfAttr.getName();
        // Non-undo datafiles are always listed in the control file.
        if ( !dfAttr.isUndo()  )
        {
          createCtlFileSql.append(CommonAttributes.LINE_SEPARATOR + "'" + datafileName  + "'," );
        }
        else
        {
          // With isOPS, undo files that are not original files are held back in undoTbsList. Near
          // the end of executeImpl, after the post-create scripts, they become CREATE UNDO
          // TABLESPACE statements.
          if( host.isOPS() && !dfAttr.isOriginalFile() )
          {
            // undo datafiles that are not original files are left out of the controlfile;
            // their undo tablespaces are created after the database is opened
            undoTbsList.addElement( dfAttr );
          }
          else
          {
            Trace.out( "a.createCtlFileSql = " + createCtlFileSql.toString() );
            createCtlFileSql.append(CommonAttributes.LINE_SEPARATOR + "'" + datafileName + "',");
            Trace.out( "b.createCtlFileSql = " + createCtlFileSql.toString() );
          }
        }
      }

      // drop the trailing comma of the datafile list
      String createCtl = createCtlFileSql.toString();
      Trace.out("createCtl="+createCtl);
      // Removes the trailing comma. For example, "Datafile\n'a.dbf',\n'b.dbf'," becomes
      // "Datafile\n'a.dbf',\n'b.dbf'". If no file was added, the text ends in "Datafile " with no
      // comma and is left as it is.
      if (createCtl.trim().endsWith(",")){
          String crtCtl = createCtl.substring(0, createCtl.lastIndexOf(","));
          Trace.out("crtCtl="+crtCtl);
          createCtlFileSql = new StringBuffer(crtCtl);
      }

      // redoLogs stays null until the first group is seen. At least one redo group is needed
      // before the append below.
      StringBuffer redoLogs = null;
      int threadID = host.getDefaultThreadNumber();
      // The thread-to-group map is keyed by the thread number as a string, for example "1", and
      // must have an entry for the default thread.
      String[] redoLogGrNames =(String[])dbStorageAttribut.getThreadToGroupMap().get(String.valueOf(threadID));
      Trace.out("Length of OriginalRedoLogsGrNames=" + redoLogGrNames.length );
      for ( int i=0; i<redoLogGrNames.length; i++ )
      {
        RedoLogGroupBean redoLogGr = dbStorageAttribut.getRedoLogBean( redoLogGrNames[i] );
        String redoLogText = "GROUP "+redoLogGr.getGroupId()+" "+redoLogGr.getSQLGenerator().filespecsClause();
        Trace.out(i+"th redoLogText = "+ redoLogText);

        // The first group opens the LOGFILE clause and later groups are joined by a comma and a
        // new line. Two groups give "LOGFILE GROUP 1 <spec>,\nGROUP 2 <spec>".
        if ( redoLogs != null )
          redoLogs.append("," + CommonAttributes.LINE_SEPARATOR + redoLogText );
        else
        {
          redoLogs =
            new StringBuffer( CommonAttributes.LINE_SEPARATOR + "LOGFILE " );
          redoLogs.append( redoLogText );
        }
      }

      createCtlFileSql.append( redoLogs.toString() );
      // RESETLOGS matches the "open resetlogs" used later when the database is opened.
      createCtlFileSql.append( " RESETLOGS;" );

      // Placeholders in file paths are resolved against the CommonAttributes variables. An unknown
      // or malformed variable surfaces as VariableNotFoundException or VariableFormatException,
      // which become a step failure.
      String createCTLSql =
          comnAtr.replaceVariables( createCtlFileSql.toString() );
      Trace.out("createCTLSql="+createCTLSql);

      // Reset the dbid of the database using dbms_backup_restore.zerodbid.
      Trace.out("calling zerodbid");
      // The dbid is zeroed while the copied database is still up, before the shutdown. The control
      // file created afterwards then belongs to a new database identity.
      engine.executeSql("exec dbms_backup_restore.zerodbid(0);");
      engine.shutdown( 0 );

      Trace.out("Shutdown database");
      // The first tenth of this step's progress is reported once the shutdown is done.
      progressByPercentage( 10 );

      // Modify a copy of the pfile to disable AQ_TM_PROCESSES and JOB_QUEUE_PROCESSES
      InitParameterFile tempPfile = (InitParameterFile)paramFile.clone();

      /* delete parameters JOB_QUEUE_PROCESSES and AQ_TM_PROCESSES
         from the init.ora file and set them to 0.
       */
      for(int i=0 ; i<DEF_CHANGE_CHARSET_PARAMS.length ; i++)
        tempPfile.deleteParameter(DEF_CHANGE_CHARSET_PARAMS[i]);
      // Both parameters were deleted from the pfile copy above and are now set to "0", so the copy
      // holds one setting of each. The original pfile object is not changed here.
      tempPfile.setParameter( "JOB_QUEUE_PROCESSES", "0" );
      tempPfile.setParameter( "AQ_TM_PROCESSES", "0" );
      // The copy is written to the working directory as init<SID>Temp.ora; for SID orcl that is
      // <workdir>/initorclTemp.ora. Every later startup in this step reads this file.
      tempPfile.setName( host.getWorkingDirectory() + CommonAttributes.FILE_SEPARATOR
                       + "init" + host.getCommonAttributes().getSID() + "Temp.ora" );

      // When generating scripts for a clustered database, instance-specific parameters are removed
      // from the copy only.
      if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE && host.isOPS())
      {
        Trace.out("Remove Instance specific param for script");
        tempPfile.removeInstanceSpecificParams();
      }
      
      // For homes older than 19, three underscore parameters go only into the temporary copy,
      // never into the real pfile.
      OracleHome ohome = new OracleHome(comnAtr.getOracleHome());
      if (ohome != null && !ohome.isVersion19OrHigher()) {
         Trace.out("Home version is less than 19.0.0.0");
         Trace.out("set _no_recovery_through_resetlogs,_enable_automatic_maintenance and _diag_hm_rc_enabled params before restore");
         tempPfile.setParameter("_no_recovery_through_resetlogs", "true");
         tempPfile.setParameter("_enable_automatic_maintenance", 0);
         tempPfile.setParameter("_diag_hm_rc_enabled", "false");
      }
      // The copy must be saved before the NOMOUNT startup reads it.
      tempPfile.save();
      // tdeHelper, walletLocation and walletRootParameter are used again further down: for the
      // temporary autologin wallet, to restore wallet_root, and for master keys.
      TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
      String walletLocation = null;
      DBParameter walletRootParameter = null;
      // Set TDE wallet parameter based on wallet location (TDE) of selected source DB 
      if (host.isConfigureTDE() && host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
          // Applies only when TDE is configured and the source datafiles are encrypted. Opening
          // them needs the source wallet, found through getSourceDBWalletLocation.
          Trace.out("Configure TDE: SourceDB datafiles are encrypted");
          Trace.out("Set wallet location to source DB wallet location");
          walletLocation = getSourceDBWalletLocation(host);
          // An empty or null location skips all wallet redirection, and in that case no temporary
          // autologin wallet is made later.
          if (walletLocation != null && !walletLocation.isEmpty() ) {
                  walletRootParameter = host.getInitParamAttributes().getDBParameter("wallet_root");
                  // If wallet_root is supported and the destination has a non-empty wallet_root,
                  // the temp pfile points wallet_root at the source location. The destination
                  // value stays in walletRootParameter and is written back before the later
                  // restart.
                  if (tdeHelper.isWalletRootInitParamSupported() && walletRootParameter != null && walletRootParameter.getStringValue() != null && !walletRootParameter.getStringValue().isEmpty()) {
                      tempPfile.setParameter("wallet_root", walletLocation);
                      tempPfile.save();
                  } else {
                      // Without usable wallet_root, the sqlnet entry is pointed at the tde
                      // subfolder of the source location instead.
                      Trace.out("Update sqlnet entry with  " + walletLocation + " location (SourceDB wallet location)");
                      tdeHelper.createSqlNetEntry(host, host.getTDEKeystoreConfigType(),
                              walletLocation + File.separator + "tde");
                  }
          } 
      }
      // startup the database nomount using temp pfile
      Trace.out("Startup ......nomount......");
      // NOMOUNT on the temp pfile is required before CREATE CONTROLFILE can run.
      engine.startup("nomount pfile=\"" + tempPfile.getName() + "\"");
      // Records whether this step made cwallet.sso, so that only a wallet it created itself is
      // deleted after the database opens.
      boolean isTempAutoLoginCreated = false;
      if(walletLocation != null && !walletLocation.isEmpty() && host.isConfigureTDE() && host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
          Trace.out("Create the autologin wallet before opening a Database if the SYSTEM datafiles were encrypted");
          // From here on, walletLocation includes the tde subfolder. The later deletion of
          // cwallet.sso relies on this same path.
          walletLocation = walletLocation + File.separator + "tde";
          File autoLoginWallet = null;
          autoLoginWallet = new File(walletLocation, "cwallet.sso");
          // An existing autologin wallet is left alone and the flag stays false.
          if (autoLoginWallet != null && !autoLoginWallet.exists()) {
              // create autologin wallet
              Trace.out("Create the autologin wallet:" + walletLocation + File.separator + "cwallet.sso");
              // An empty string is passed as the last argument to createAutoLoginKeyStore.
              tdeHelper.createAutoLoginKeyStore(engine, 
                      host.getSourceTdeWalletPassword(), walletLocation, "");       
              // temp autologin wallet to be deleted
              isTempAutoLoginCreated = true;
          }
      } 
      // execute newly generated create controlfile statement
      engine.executeSql( createCTLSql );

      // Marks the restore step, fetched from StepFactory, as having control files created, once
      // CREATE CONTROLFILE has run.
      CloneRmanRestoreStep cloneRmanRestoreStep = (CloneRmanRestoreStep)StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE);
      cloneRmanRestoreStep.setControlFilesCreated( true );

        // With OMF or multiplexed control files, the database picks the control file names. Those
        // names are read back and written into both pfiles.
        if( initAtributes.isOMFMode() || isMultiplexControlRedologs ) {
            // report the final list of control files to the init.ora
            if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {

            // Each row is one control file path. The rows are joined into a parenthesized,
            // double-quoted list.
            String[]  ctrlfile = engine.executeQuery( "select name from v$controlfile;");
            // "(" marks an empty list, so the first name gets no leading comma. Names a and b give
            // ("a", "b").
            String ctrlFiles = "(";
            for(int i = 0;i < ctrlfile.length;i++) {
            Trace.out("control file from v$controlfile: "+ctrlfile[i]);

            if (ctrlFiles.equals("(")) {
                ctrlFiles = ctrlFiles + "\"" +ctrlfile[i] + "\"";
            }
            else {
                ctrlFiles = ctrlFiles + ", \"" +ctrlfile[i] + "\"";
            }

            }
            ctrlFiles = ctrlFiles + ")";

            Trace.out("controlfiles"+ ctrlFiles);

            // Both the real pfile and the temp copy get the list, so every later startup from
            // either file finds the new control files.
            paramFile.setParameter("control_files", ctrlFiles );
            paramFile.save();
            tempPfile.setParameter("control_files", ctrlFiles);
            tempPfile.save(true);
            }

            // script mode
            else
            {
                // In script mode the names are unknown until the script runs. A SQL*Plus
                // substitution variable ctl_files holds the line, and host echo appends it to both
                // pfiles.
                engine.executeSql( "set linesize 2048" );
                engine.executeSql( "column ctl_files NEW_VALUE ctl_files");
                // The query turns the value "a, b" into control_files='a','b'. The replace swaps
                // each ", " for ',' and the concat calls add the prefix and the closing quote.
                engine.executeSql( "select concat('control_files=''', concat(replace(value, ', ', ''','''), '''')) ctl_files from v$parameter where name ='control_files'");
                // On Windows the whole echo command is wrapped in double quotes for the host
                // shell.
                if(OsUtilsBase.isWindows()) {
                    engine.executeSql("host \"echo &ctl_files >>"+pfile+"\"");
                    engine.executeSql("host \"echo &ctl_files >>"+tempPfile.getName()+"\"");
                }
            else {
                    engine.executeSql("host echo &ctl_files >>"+pfile);
                    engine.executeSql("host echo &ctl_files >>"+tempPfile.getName());
                }
            }

      }

      // Extended is true only when MAX_STRING_SIZE is included and its first value equals
      // "extended", ignoring case.
      DBParameter param = initAtributes.getDBParameter("MAX_STRING_SIZE");
      boolean isExtended = (param != null && param.isInclude() && param.getValueInArray()[0].equalsIgnoreCase("extended"));

      // Read once here and reused both to pick the open path and to decide on the local undo
      // switch.
      boolean isUseLocalUndoForPDB = host.getCommonAttributes().isUseLocalUndo();

      // The UPGRADE path is taken when MAX_STRING_SIZE is extended, or for a consolidated database
      // without local undo. Otherwise the database is opened with a plain resetlogs open further
      // down.
      if (isExtended || 
              (host.getCommonAttributes().isEnableDBConsolidation() && !isUseLocalUndoForPDB)) {
        
        // when MAX_STRING_SIZE is switched to extended, the database is opened
        // in upgrade mode before running utl32k.sql
        Trace.out("Open the database in upgrade mode");
        // The database is opened with resetlogs in upgrade mode, which replaces the plain open
        // done in the other branch.
        engine.executeQuery( "alter database open resetlogs upgrade");
       
        // Local undo is switched off while the database is still in upgrade mode.
        if (!isUseLocalUndoForPDB){
            Trace.out("Switching off local undo");
            engine.executeSql("ALTER DATABASE LOCAL UNDO OFF;");
        }
        
        // In the extended case, temp files for the root, the seed and the template PDBs are
        // created before utl32k.sql runs. The non-extended path creates them after the open
        // instead.
        if (isExtended) {
            //create cdb root temp file
            createCDBRootTempfiles(engine, host);

            // PDB$SEED temp files are created only if that container exists in the database.
            if (host.getCommonAttributes().isEnableDBConsolidation()) {
                //create pdb seed temp file
                if (SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine)) {
                    createPDBSeedTempFiles(engine, host);
                } else {
                    Trace.out("PDB$SEED doesn't exist, skipping PDB$SEED tempfile creation");
                }
                //create pdbs temp file
                ArrayList<PluggableDatabaseBean> m_pdbBeanList = host.getDBStorageAtributes().m_pdbBeanList;
                // Only PDBs that come from the template are handled. The non-extended path does
                // the same renaming and undo dropping later, after the open.
                for (PluggableDatabaseBean pdbBean : m_pdbBeanList) {
                    if(CloneAttributes.isPDBFromTemplate(pdbBean)) {
                        // Only containers with an ID above 2 are renamed, and only when the
                        // requested name differs from the source name, ignoring case.
                        if (pdbBean.m_containerID > 2 && !pdbBean.m_pdbDBName.equalsIgnoreCase(pdbBean.getSourcePDBName())) {
                            renamePDB(m_context.getStepSQLInterface(), pdbBean.getSourcePDBName(), pdbBean.m_pdbDBName);
                        }
                        // Without local undo, each template PDB loses its undo tablespaces before
                        // any temp files are added.
                        if(!host.getCommonAttributes().isUseLocalUndo()){
                            deleteUndoTablesapceInPDB(m_context.getStepSQLInterface(), pdbBean);
                        }

                        // A PDB must be open in upgrade mode before createpdbTempfile can switch
                        // into it.
                        if (pdbBean.m_containerID > 2) {
                            openPDBInUpgradeMode(engine, pdbBean.m_pdbDBName);
                            Trace.out("creating Temp files for pdb : " + pdbBean.m_pdbDBName);
                            createpdbTempfile(host, pdbBean);
                        }
                    }
                }
            } else {
                Trace.out("Non-CDB, skipping PDB$SEED and PDBs from template tempfile creation");
            }
      
        // The script runs once the root and the PDBs are open in upgrade mode.
        Trace.out("Run utl32k.sql to change the max_string_size init param to extended");

        //run Script using utl32k.sql
        Trace.out("before utl32k ");
            // A non-CDB runs utl32k.sql directly in the current session.
            if (!host.getCommonAttributes().isEnableDBConsolidation())
                engine.executeScript( comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                                    CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "utl32k.sql" );
            // for a CDB run the script through the perl engine with force_pdb_mode UPGRADE
            else {
    	        // For a CDB the script runs through the perl engine with --force_pdb_mode UPGRADE,
    	        // so every container is handled in upgrade mode.
    	        List<String> catconArgs = new ArrayList<String> ();
                catconArgs.add("--force_pdb_mode");
                catconArgs.add("UPGRADE");
                // --disable_lockdown is added only when PDB_LOCKDOWN has a non-null value.
                DBParameter param1 = initAtributes.getDBParameter("PDB_LOCKDOWN");
                if (param1 != null && param1.getStringValue() != null){
                    Trace.out("Pdb_lockdown is enabled.");
                    catconArgs.add("--disable_lockdown");
                }
                executeScriptOrCommandUsingPerlEngine(context, null, null, false, host.getLoggingFolder(), "utl32k", 1, comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR
    	            + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "utl32k.sql", catconArgs, 0, 0, null, null, new String[0]);
    	    }
            Trace.out("after utl32k ");
        }

        // After the upgrade-mode work, the database is restarted normally from the temp pfile.
        engine.shutdown(0);

        // A startup without NOMOUNT opens the database with the temp pfile that the later restarts
        // also use.
        engine.startup("pfile=\"" + tempPfile.getName() + "\"");

            // Restricted session limits logins while this step changes the database. It is lifted
            // near the end, after the character set work.
            Trace.out("Enabling restricted session.");
            engine.executeSql("alter system enable restricted session;");
      }
     else {
      // The other branch enables restricted session right after CREATE CONTROLFILE, before the
      // open below.
      Trace.out("Enabling restricted session.");
      engine.executeSql("alter system enable restricted session;");

     }

        // This is the exact inverse of the upgrade-path condition, so the database is opened once
        // in either case.
        if (!isExtended && (!host.getCommonAttributes().isEnableDBConsolidation() || isUseLocalUndoForPDB)) {
            Trace.out("alter database \"" + comnAtr.getDBName() + "\" open resetlogs;");
            engine.executeSql("alter database \"" + comnAtr.getDBName() + "\" open resetlogs;");
        }
     
      // Removes the autologin wallet made before the open, then creates the new database's wallet
      // with restricted session briefly disabled, and enables restricted session again afterwards.
      if (host.isConfigureTDE()) {
            // remove the temporary autologin wallet created before the database was opened
            if(walletLocation != null && !walletLocation.isEmpty() && isTempAutoLoginCreated && host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
		// Deletion needs all of the following: a recorded location, the flag set by this run, and
		// a file present at walletLocation/cwallet.sso.
		Trace.out("Remove the autologin wallet created before database open when the clone datafiles had SYSTEM Tbsp encrypted.");
                File autoLoginWallet = null;
		autoLoginWallet = new File(walletLocation, "cwallet.sso");
		if (autoLoginWallet != null && autoLoginWallet.exists()) {
		        Trace.out("Remove the autologin wallet:" + walletLocation + File.separator + "cwallet.sso");
			OsUtils osUtils = OsUtilsBase.getOsUtils();
			osUtils.deleteFile(walletLocation + File.separator + "cwallet.sso");
		}
			
            }
                // disable restricted session while the TDE wallet is created
                Trace.out("Disabling restricted session to avoid ORA28442.");
                // Restricted session is lifted only for createTDEWallet and is enabled again
                // directly after it.
                engine.executeSql("alter system disable restricted session;");

                    Trace.out("Creating TDE wallet for clone DB in CloneDB creation step");
                    // The wallet is created with the database already open.
                    tdeHelper.createTDEWallet(engine, host );
                    Trace.out("Enabling restricted session.");
                    engine.executeSql("alter system enable restricted session;");
            
     }

       // True when the new DB unique name starts with the source DB name, ignoring case. For
       // example, source SRC and unique name srcdev keep their services.
       boolean isDBUniqueNameSameAsSourceDB = dbUniqueNamestartsWithIgnoreCaseOfSourceDB(comnAtr, clonDBBean);
     // When the names do not match, every service whose name starts with the source DB name is
     // deleted. Source SRC and unique name NEWDB remove SRC and SRCXDB.
     if(!isDBUniqueNameSameAsSourceDB){
         // In script mode the names are unknown at generation time, so a PL/SQL block loops over a
         // cursor and deletes each service when the script runs.
         if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE){
             StringBuffer removeServicesScript = new StringBuffer();
             removeServicesScript.append( "DECLARE \n" );
             removeServicesScript.append( "cursor cur_services is \n" );
             removeServicesScript.append( "select name from dba_services where name like '"+clonDBBean.getSourceDBName()+"%'; \n" );
             removeServicesScript.append( "BEGIN \n" );
             removeServicesScript.append( " for i in cur_services loop \n" );
             removeServicesScript.append( " dbms_service.delete_service(i.name); \n" );
             removeServicesScript.append( " end loop; \n" );
             removeServicesScript.append( "END; \n" );
             removeServicesScript.append( "/ \n" );
             engine.executeSql( removeServicesScript.toString() );
         }else{
            // Each name returned is deleted in its own call. A null result deletes nothing.
            String[] result = engine.executeQuery("select name from dba_services where name like'" + clonDBBean.getSourceDBName() + "%';");
            if (result != null) {
                for (int i = 0; i < result.length; i++) {
                    Trace.out("Removing source db service: " + result[i]);
                    engine.executeSql("exec dbms_service.delete_service('" + result[i] + "');");
                }
            }
         }
       
     }
        
      Trace.out("Renaming global_name");
      progressByPercentage( 20 );
      // The global name is set to the GDB name after the database is open and the source services
      // are gone.
      engine.executeSql("alter database rename global_name to \"" + comnAtr.getGDBName() + "\";");

      // In the non-extended case, root temp files are added here because the upgrade branch did
      // not create them.
      if (!isExtended) {
          //create cdb root temp file
          createCDBRootTempfiles(engine, host);
      }

      // drop the .NET database link when .NET extensions are selected
     if(OsUtilsBase.isWindows() && host.getDBOptionAttributes().isOptionSelected(StepID.NET_EXTENSIONS)) {
       
       // Outside script mode, the link is dropped only when v$dblink shows it.
       if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
           String[] dblink = engine.executeQuery("select db_link from v$dblink where db_link='DBMS_CLRDBLINK';");
           if (dblink != null && dblink.length > 0) {
               Trace.out("Remove .NET Database link ");
               engine.executeSql(" DROP PUBLIC DATABASE LINK DBMS_CLRDBLINK;");
           }
       } else {
           // A bind variable holds the count, and the PL/SQL block drops the link only if the
           // count is above zero. The "/" that follows runs the block.
           engine.executeSql("var dblink NUMBER;");
           engine.executeSql(" BEGIN SELECT COUNT(*) INTO :DBLINK FROM v$dblink WHERE DB_LINK='DBMS_CLRDBLINK';" + " IF :DBLINK > 0 THEN"
              +   " EXECUTE IMMEDIATE 'DROP PUBLIC DATABASE LINK DBMS_CLRDBLINK';" +   " END IF; END;");
           engine.executeSql("/");
       }
     }
        // check whether USERS tablespace is present before changing the default permanent tablespace
        String[] userTbs = engine.executeQuery("select tablespace_name from dba_tablespaces where tablespace_name='USERS'; ");
        if (userTbs.length > 0) {
            Trace.out("Establish USERS as the default permanent tablespace of the database");
            engine.executeSql("ALTER DATABASE DEFAULT TABLESPACE \"USERS\"");
        }
      // Turn off the password verify function when the password complexity check is skipped

      if (host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck()) {
          // Any failure to clear the verify function is only traced and does not stop the step.
          try {
                 engine.executeSql("ALTER PROFILE default LIMIT PASSWORD_VERIFY_FUNCTION null");
          } catch (Exception e) {
               Trace.out("exception in setting pvf off " + e);
          }
      }
      
        // Reset SYS and SYSTEM passwords
        Trace.out("Resetting SYS and SYSTEM passwords");
        // SYS is unlocked and given the configured SYSDBA password.
        engine.executeSql("alter user sys account unlock identified by \"" +
        comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME) + "\"");
        Trace.out("SYS reset done");
        // The session reconnects as SYSDBA with the password just set before SYSTEM is changed.
        engine.connect(CommonAttributes.SYSDBA_USER_NAME,
        comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
        // SYSTEM gets the password stored for the "SYSTEM" user.
        engine.executeSql("alter user system account unlock identified by \"" +
        comnAtr.getPassword("SYSTEM") + "\"");
        Trace.out("SYSTEM reset done");
      //create pdb seed temp file
        if (!isExtended && host.getTemplateManager().isTemplateCDB()) {
            // Seed temp files are added here only in the non-extended case, because the upgrade
            // branch already created them, and only when the template is a CDB.
            createPDBSeedTempFiles(engine, host);
        }
      // Invoke datapatch.bat/datapatch during database creation.
      if (!ohome.isXEEdition()) {
          // The datapatch path is <home>/OPatch/datapatch, with .bat added on Windows. It is
          // skipped when the file is missing and skipped for the Free Edition home.
          String dataPatchScript = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR
                  + "OPatch" + CommonAttributes.FILE_SEPARATOR + "datapatch";
          if(OsUtilsBase.isWindows()) {
                  dataPatchScript = dataPatchScript + ".bat";
          }
          // The exit status is only traced and never stops the step.
          if (OsUtilsBase.isFilePresent(dataPatchScript)){
                  // On a clustered database the first instance name is passed as -db. Otherwise
                  // the SID is used.
                  String dbSid =  host.isOPS() ? comnAtr.getOPSAttributes().getInstanceNames()[0] : comnAtr.getSID();
                  boolean isCDB = comnAtr.isCDB();
                  String pdbList = "";
                  // For a CDB the list becomes "-pdbs CDB$ROOT", or "-pdbs CDB$ROOT,PDB$SEED" when
                  // the seed container exists. For a non-CDB an empty string is passed as the last
                  // argument.
                  if (isCDB) {
                      pdbList = "-pdbs CDB$ROOT";
                      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
                      if (containsPDBSeed(engine)) {
                          pdbList = pdbList + ",PDB$SEED";
                      }
                  }
                  
                  Trace.out("pdbList for datapatch execution:" + pdbList);

                  // -skip_upgrade_check is passed explicitly
                  String[] cmdArr = {dataPatchScript, "-skip_upgrade_check", "-db", dbSid, pdbList};
                  // Template PDBs get their own datapatch run in the PDB loop further down.
                  Trace.out("executing datapatch "+dataPatchScript);
                  String[] stdins = {};
                  // stdins is empty, so datapatch gets no standard input.
                  int dataPatchExitStatus = executeProgram( context, cmdArr, stdins);
                  String logStmt = (comnAtr.isCDB()) ? " for " + pdbList : "";
                  Trace.out("datapatch returned with exit status " + dataPatchExitStatus + logStmt);
            }else {
                  Trace.out("SKIPPED: datapatch execution : "+dataPatchScript+" not found.");
            }
      } else {
            Trace.out("This is a Free Edition database, so skipping the datapatch run.");
        }

      // create the HR sample schema with restricted session on; only for a non-CDB
      if (!host.getCommonAttributes().isEnableDBConsolidation() && host.needSampleSchema())
      { 
          // The HR sample schema is created only for a non-CDB. Its temp tablespace comes from the
          // first clone tempfile and falls back to TEMP when that has none.
          String tempTablespace = null;
          // The clone bean must hold at least one tempfile for this get(0).
          CloneTempfileAttributes cloneTempfileAttributes = 
          (CloneTempfileAttributes) (host.getDBStorageAtributes().
          getCloneDatabaseBean().getTempFiles().get(0));
          tempTablespace = cloneTempfileAttributes.getTableSpace();
          if ( tempTablespace == null )
            tempTablespace = "TEMP";
          // Connect to SYSDBA first
          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
          // The sample schema is placed in SYSAUX and uses the temp tablespace chosen above.
          SampleSchemaDBOptionStep.configureHRSchema(comnAtr, engine,m_context, "SYSAUX", tempTablespace);
          progressByPercentage( 20 );
          // Restricted session is enabled again after the schema work.
          engine.executeSql("alter system enable restricted session;");
      }

      // A consolidated database built from a non-CDB template has no seed in its files. PDB$SEED
      // is plugged in through the PLUG_DATABASE step.
      if(host.getCommonAttributes().isEnableDBConsolidation() && !host.getTemplateManager().isTemplateCDB()) {        

        // The host's current PDB bean is swapped for the seed bean during callStep and restored
        // afterwards. This is the only way the seed settings reach that step.
        PluggableDatabaseBean origPdbBean = host.getDBStorageAtributes().getPluggableDatabaseBean();
        PluggableDatabaseBean pdbSeed = null;
        // The seed bean is found by name, ignoring case, in the PDB bean list. The loop stops at
        // the first match.
        for(PluggableDatabaseBean pdbBean : host.getDBStorageAtributes().getPdbBeanList()) {
            if(pdbBean.getName().equalsIgnoreCase("PDB$SEED")) {
                pdbSeed = pdbBean;
                break;
            }
        }

        // A configured metadata file is split into folder and file name. Otherwise pdbseed.xml in
        // the default template location is used.
        String pdbSeedMDFile = host.getDBStorageAtributes().getPDBSeedMDFile();
        if (pdbSeedMDFile != null && !pdbSeedMDFile.isEmpty()) {
            File pdbSeedMetaDataFile = new File(pdbSeedMDFile);
            pdbSeed.m_metaDataFileLocation = pdbSeedMetaDataFile.getParent();
            pdbSeed.m_metaDataFileName = pdbSeedMetaDataFile.getName();
        } else {
            pdbSeed.m_metaDataFileLocation = host.getTemplateManager().getDefaultTemplateLocation();
            pdbSeed.m_metaDataFileName = "pdbseed.xml";
        }

        // The backup file is chosen the same way, with pdbseed.dfb as the default.
        String pdbSeedBackupFile = host.getDBStorageAtributes().getPDBSeedBackupFile();
        if (pdbSeedBackupFile != null && !pdbSeedBackupFile.isEmpty()) {
            File pdbSeedBackupFileObj = new File(pdbSeedBackupFile);
            pdbSeed.m_backupFileLocation = pdbSeedBackupFileObj.getParent();
            pdbSeed.m_backupFileName = pdbSeedBackupFileObj.getName();
        } else {
            pdbSeed.m_backupFileLocation = host.getTemplateManager().getDefaultTemplateLocation();
            pdbSeed.m_backupFileName = "pdbseed.dfb";
        }

        // The create type value 3 is set on the seed bean before it is plugged in.
        pdbSeed.setCreatePDBType(3);

        // use the logging folder as work area for OMF or storage type 1
        if (initAtributes.isOMFMode() || host.getStorageType() == 1){
            // With OMF or storage type 1, the logging folder serves as the work area.
            pdbSeed.m_workArea = host.getLoggingFolder();
        }
        
        // Set just before callStep. The original bean is put back right after it returns.
        host.getDBStorageAtributes().setPluggableDatabaseBean(pdbSeed);
        Trace.out("Creating " + pdbSeed.m_pdbDBName);
        callStep(StepFactory.getBasicStep(DBCAStepID.PLUG_DATABASE), host, 10);
        // Restored only after callStep returns normally. If the plug step throws, the seed bean
        // stays set.
        host.getDBStorageAtributes().setPluggableDatabaseBean(origPdbBean);
      }

      // Consolidated databases, and TDE with encrypted source datafiles, are restarted in
      // restricted mode. This is also where wallet_root returns to the destination value.
      if (host.getCommonAttributes().isEnableDBConsolidation() || (host.isConfigureTDE() && host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted())) {
          // restart the database in restricted mode
          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
          // The shutdown happens before the temp pfile is rewritten, so the next startup reads the
          // restored wallet_root.
          engine.shutdown(0);

          // wallet_root is written back only if it was redirected earlier, under the same support
          // and non-empty checks as before.
          if (host.isConfigureTDE() && host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()) {
                    Trace.out("Configure TDE: SourceDB datafiles are encrypted reset wallet location to destination db wallet location");
                    Trace.out("Set wallet location to destination DB wallet location");
                    if (tdeHelper.isWalletRootInitParamSupported()
                            && null != walletRootParameter
                            && null != walletRootParameter.getStringValue() && !walletRootParameter.getStringValue().isEmpty()) {
                        Trace.out("set wallet_root=" + walletRootParameter.getStringValue() + " location (SourceDB wallet location)");
                        tempPfile.setParameter("wallet_root", walletRootParameter.getStringValue());
                        tempPfile.save();
                    }
           } 
          // The session reconnects as SYSDBA before the startup.
          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                  comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");

           // startup in restrict mode
          engine.startup("restrict pfile=\"" + tempPfile.getName() + "\"");
      }
      
      // v$session is queried so its rows appear in the spooled step log before the conversion.
      Trace.out( "Altering charactersets" );
      engine.executeQuery( "select sid, program, serial#, username from v$session;" );

      String defCharSet  = initAtributes.getCharacterSet();
      // The conversion is skipped for a null or empty character set. For AL32UTF8 the statement is
      // "alter database character set INTERNAL_USE INTERNAL_CONVERT AL32UTF8".
      if ( defCharSet != null && !defCharSet.equals("") )
      {
        String characterSetConversionQuery = "alter database character set";

        characterSetConversionQuery += " INTERNAL_USE";

        characterSetConversionQuery += " INTERNAL_CONVERT " + defCharSet;

        engine.executeSql( characterSetConversionQuery );
      }

      progressByPercentage( 20 );

      // The same variable now holds the national character set.
      defCharSet = initAtributes.getNationalCharacterSet();

      // Stays null in script mode, so any non-empty national set is converted there.
      String currNCharSet = null;
      // Outside script mode, the current NLS_NCHAR_CHARACTERSET is read so that an unchanged set
      // is not converted again.
      if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE){  
      String[] result = engine.executeQuery("select VALUE from nls_database_parameters where PARAMETER = 'NLS_NCHAR_CHARACTERSET'");
      if (result.length > 0)
      {
          currNCharSet = result[0];
      }
      Trace.out("current NCHAR Set: " + currNCharSet );
      }
      // The conversion runs only when the target is non-empty and differs from the current value.
      if ((defCharSet != null) && (!defCharSet.equals(""))
              && (!defCharSet.equals(currNCharSet)))
      {
        engine.executeSql( "alter database national character set INTERNAL_CONVERT " + defCharSet );
      }

      // Reset the original NLS_LANG property
      Trace.out("Reset Original NLS_LANG : "+host.getOrigNLSLangProperty());
          // Puts NLS_LANG back as it was before the step, or removes it if it had no original
          // value.
          if(host.getOrigNLSLangProperty() != null)
              System.setProperty("NLS_LANG",host.getOrigNLSLangProperty());
          else
          {
              System.getProperties().remove("NLS_LANG");
          }


      // done() is called only outside script mode.
      if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) engine.done();

      // Restricted session ends here, after the character set conversions.
      engine.executeSql("alter system disable restricted session;");
      // The temp pfile is deleted only outside script mode, because the generated scripts refer to
      // it by name.
      if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
        OsUtilsBase.getOsUtils().deleteFile(tempPfile.getName());

      progressByPercentage( 20 );

      // For a consolidated database, the seed takes the root's time zone and is then reopened
      // restricted.
      if (host.getCommonAttributes().isEnableDBConsolidation()) {
          // set timezone to PDB$SEED  
          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
          // setTimezoneToPDBSeed leaves the session in CDB$ROOT, where the next statements must
          // run.
          setTimezoneToPDBSeed(host);
          // open PDB$SEED in restricted mode.
          engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
          // _oracle_script must be set before PDB$SEED can be closed and reopened.
          engine.executeSql("alter pluggable database PDB$SEED CLOSE IMMEDIATE;");
          engine.executeSql("alter pluggable database PDB$SEED OPEN restricted;");
      }
      if (host.isConfigureTDE()) {
          // Set master key in CDB$ROOT before the PDBs are opened
          Trace.out("set master key in cdb$root: ");
        // A KMS key version OCID takes priority. Without one, a master key is set in the root.
        // Both happen before any PDB is opened below.
        if (host.getTDEKMSKeyVersionOCID() != null && !host.getTDEKMSKeyVersionOCID().isEmpty()) {
            tdeHelper.setKMSKeyVersion(host);
        } else {
            tdeHelper.setMasterKey(engine, host);
        }
      }
      
     // Each template PDB is renamed and stripped of undo where needed, opened, given temp files,
     // patched, reopened, keyed for TDE and given its admin user.
     if (host.getTemplateManager().isTemplateCDB()) {
        //open the pdbs as it may be in mount mode.
        
        ArrayList<PluggableDatabaseBean> m_pdbBeanList = host.getDBStorageAtributes().m_pdbBeanList;
        // PDBs not from the template are skipped.
        for (PluggableDatabaseBean pdbBean : m_pdbBeanList) {
             if (CloneAttributes.isPDBFromTemplate(pdbBean)) {
                 // The extended path already renamed PDBs and dropped undo inside the upgrade
                 // block, so it is not repeated here.
                 if (!isExtended) {
                     if (pdbBean.m_containerID > 2 && !pdbBean.m_pdbDBName.equalsIgnoreCase(pdbBean.getSourcePDBName())) {
                         renamePDB(m_context.getStepSQLInterface(), pdbBean.getSourcePDBName(), pdbBean.m_pdbDBName);
                     }

                     if(!host.getCommonAttributes().isUseLocalUndo()){
                        deleteUndoTablesapceInPDB(m_context.getStepSQLInterface(), pdbBean);
                     }
                 }

                 // Only containers above ID 2 are opened, patched and configured.
                 if (pdbBean.m_containerID > 2) {
                     openPDB(engine, pdbBean.m_pdbDBName, false);
                     if (!isExtended) {
                        Trace.out("creating Temp files for pdb : " + pdbBean.m_pdbDBName);
                        createpdbTempfile(host, pdbBean);
                     }
                     
                   // Invoke datapatch.bat/datapatch for this PDB.
                   String datapatchScript = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR
                           + "OPatch" + CommonAttributes.FILE_SEPARATOR + "datapatch";
                   // The datapatch path is built the same way as for the root.
                   if(OsUtilsBase.isWindows()) {
                       datapatchScript = datapatchScript + ".bat";
                   }
                   // A missing datapatch only skips this PDB's patch run.
                   if (OsUtilsBase.isFilePresent(datapatchScript)){
                       // The same instance name rule as the root run is used, with this PDB named
                       // after -pdbs.
                       String dbSid =  host.isOPS() ? comnAtr.getOPSAttributes().getInstanceNames()[0] : comnAtr.getSID();
                       // -skip_upgrade_check is passed explicitly
                       String[] cmdArr = {datapatchScript, "-skip_upgrade_check", "-db", dbSid, "-pdbs", pdbBean.m_pdbDBName};
                       Trace.out("executing datapatch " + datapatchScript);
                       String[] stdins = {};
                       // The exit status is only traced.
                       int dataPatchExitStatus = executeProgram(context, cmdArr, stdins);
                       Trace.out("datapatch returned with exit status " + dataPatchExitStatus + " for " + pdbBean.m_pdbDBName);
                   } else {
                       Trace.out("SKIPPED: datapatch execution : " + datapatchScript + " not found.");
                   }

                   //Reopen the PDB to make schema changes take effect 
                   closePDB(engine, pdbBean.m_pdbDBName);
                   // The PDB is closed and opened again so datapatch's changes take effect.
                   openPDB(engine, pdbBean.m_pdbDBName, false);

                   // PDBs need to be opened for set master key
                   if (host.isConfigureTDE()) {
                      // Autologin status is read from the wallet location the database reports,
                      // before switching containers.
                      boolean isAutologinWallet = TransparentDataEncryptionHelper.isAutologinWallet(ohome, tdeHelper.getWalletLocation(engine));
                      // Always false here. It is passed to setTDEMasterKeyInPDB after this method
                      // has already switched the session into the PDB.
                      boolean alterSessionToPDB = false;
                      // set pdb context
                      host.alterSessionToPDB(engine, pdbBean.m_pdbDBName);
                      Trace.out("set master key in PDB");

                      // The PDB KMS key version OCID comes first, then the CDB master key when
                      // that option is set, then a PDB-specific master key.
                      if (host.getPdbKMSKeyVersionOCID() != null && !host.getPdbKMSKeyVersionOCID().isEmpty()) {
                          tdeHelper.setKMSKeyVersion(host);
                      } else if(host.isUseCDBMasterKeyForPDB()){
                         // Activate the CDB master key for the PDB
                         Trace.out("Activate master key in PDB.");
                         tdeHelper.useCDBMasterKeyForPDB(host, engine, pdbBean.m_pdbDBName, isAutologinWallet);
                      }else {
                         Trace.out("Setting master key in PDB.");
                         tdeHelper.setTDEMasterKeyInPDB(engine, pdbBean.m_pdbDBName, host, alterSessionToPDB);
                      }
                    
                       
                      Trace.out( "Encrypt all the tablespaces based on the encrypt bean property of PDB datafiles" );
                      // A datafile is encrypted only when it is flagged for encryption but not
                      // already encrypted.
                      ArrayList<CloneDataFileAttributes> pdbdatafiles = pdbBean.getDatafiles();

                      // Non-temporary files are encrypted by tablespace. Temporary ones are
                      // dropped and recreated encrypted through the PDB overload, with bigfile
                      // taken from the use-for-all setting.
                      for (CloneDataFileAttributes pdbdataFile : pdbdatafiles) {
                          if (pdbdataFile != null && !pdbdataFile.isDatafileEncrypted() && pdbdataFile.isEncryptDatafile()){
                              if(!pdbdataFile.isTemporary()){
                                tdeHelper.encryptTablespace(engine, host, pdbdataFile.getTableSpace());
                              } else {
                                //recreate temp tablespace with encryption enabled
                                dropAndRecreateTempTableSpace(engine, host, comnAtr.isUseBigFileForAlltbsp(), pdbdataFile, true, pdbBean);
                              }
                          }
                      }
                     // The session returns to the root before the next PDB is handled.
                     engine.executeSql("alter session set container=cdb$root");
                    }

                   // Reconnects as SYSDBA into the PDB, so the admin user is created or updated
                   // inside it.
                   connectToPDB(CommonAttributes.SYSDBA_USER_NAME, m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA", pdbBean);
                   // Case-sensitive user names are honoured only when the command line asks for
                   // them.
                   PDBBeanHelper.createOrUpdatePDBAdminUser(pdbBean, engine, host.getCommandLineArguments().isHonorCaseSensitiveDBUserName());
                   changeContainer(engine, "CDB$ROOT");
                 }
             }
        }
     }

      //  call post create scripts
      Trace.out("call post create scripts");
      // Post-create scripts run after every PDB is prepared and before any per-instance undo
      // tablespace is added.
      preStep = StepFactory.getBasicStep(DBCAStepID.CLONE_POST_CREATE_SCRIPTS);
      callStep(preStep, host, 20);
      Trace.out("post create scripts done");

      if( host.isOPS() )
      {
        // Only the root (con_id 0 or 1) is searched for an existing undo tablespace. Its first
        // datafile becomes the model for the new ones.
        String[] undoTbs = engine.executeQuery( "select tablespace_name from cdb_tablespaces where con_id<=1 and contents='UNDO';" );
        StorageDatafileBean undoDatafileBean = null;
        // con_id is 1 for a CDB and 0 otherwise. It tells the storage lookup where the tablespace
        // lives.
        int con_id = comnAtr.isCDB() ? 1 : 0;

        if (undoTbs != null && undoTbs.length > 0)
        {
          Trace.out( "Existing tablespace " + undoTbs[ 0 ] );
          StorageBean obj = StorageObjectFactory.
                   getDatabaseObject( StorageTablespaceBean.class, (SQLEngine)engine, undoTbs[ 0 ] , con_id);
          StorageTablespaceBean undoTablespace = ( StorageTablespaceBean ) obj;

          // No model file is kept when the tablespace cannot be read or lists no datafiles.
          if(undoTablespace != null && undoTablespace.getDatafilesList() != null && undoTablespace.getDatafilesList().size() > 0)
          {
            undoDatafileBean = ( StorageDatafileBean ) undoTablespace.getDatafilesList().get( 0 );
          }
        }

        // Instance index 0 is skipped. Each other instance gets the first held-back undo file
        // whose instance name matches, ignoring case.
        String[] instanceNames = comnAtr.getOPSAttributes( ).getInstanceNames( );
        // create rest of the undo tablespaces
        for(int i = 1 ; i < instanceNames.length ; i++ )
        {
          int j = 0;
          // j counts through undoTbsList and stops at the first match because of the break below.
          while(j < undoTbsList.size() )
          {
            CloneDataFileAttributes dfAttr = undoTbsList.elementAt( j );
            if(instanceNames[ i ].equalsIgnoreCase( dfAttr.getInstanceName() ) )
            {
              // With a model file, its filespec is reused with the new name. Without one, a clause
              // is built by hand: 'f.dbf' SIZE 204800K REUSE AUTOEXTEND ON MAXSIZE UNLIMITED
              // EXTENT MANAGEMENT LOCAL.
              StringBuffer createUndoTbsSql = new StringBuffer("CREATE UNDO TABLESPACE ");
              createUndoTbsSql.append("\"" + dfAttr.m_tblSpace + "\" DATAFILE ");

              if(undoDatafileBean != null )
              {
                // The same model bean is changed for every instance. Its OMF flag and name are set
                // again each time before its filespec is generated.
                undoDatafileBean.OMFMode = initAtributes.isOMFMode();
                undoDatafileBean.setName( dfAttr.getName() );

                String filespecClause = undoDatafileBean.getSQLGenerator( ).filespecsClause( ).trim( );
                createUndoTbsSql.append( filespecClause );
              }
              else
              {
                // In OMF mode the file name and REUSE are left out, so the database names the file
                // itself.
                if( !initAtributes.isOMFMode() ) createUndoTbsSql.append("'" + dfAttr.getName() + "'");
                createUndoTbsSql.append(" SIZE " + dfAttr.getSize() + "K ");

                if( !initAtributes.isOMFMode() ) createUndoTbsSql.append(" REUSE ");

                if (dfAttr.m_autoextend) {
                    createUndoTbsSql.append(" AUTOEXTEND ON MAXSIZE UNLIMITED ");
                }
              }

              createUndoTbsSql.append( " EXTENT MANAGEMENT LOCAL" );

              // Variables in the file name are resolved before the statement runs.
              String createUndoSql = comnAtr.replaceVariables( createUndoTbsSql.toString() );

              // disable this init param before creating undo tablespace
              if(host.isConfigureTDE() && !host.isEncryptAllTablespaces() && PostDBCreationStep.isTablespceEncryptionEnabled(initAtributes) ){
                  // With TDE on, encrypt-all off and tablespace encryption enabled by init
                  // parameter, new-tablespace encryption is switched off just for this CREATE and
                  // switched back on after it.
                  Trace.out("Enable TDE: unset encrypt_new_tablespace init param before create "
                          + "TABLESPACE" + " command execution");
                  tdeHelper.disableNewEncryptedTablespaceCreation(engine);
              }
              Trace.out( "create undo tbs SQL=" + createUndoSql );
              engine.executeSql( createUndoSql );

              // enable this init param after creating undo tablespace.
              if(host.isConfigureTDE() && !host.isEncryptAllTablespaces() && PostDBCreationStep.isTablespceEncryptionEnabled(initAtributes) ){
                  Trace.out("Enable TDE: reset encrypt_new_tablespace init param after create "
                          + "TABLESPACE" + " command execution completed");
                  tdeHelper.enableNewEncryptedTablespaceCreation(engine);
              }
              // At most one undo tablespace is created per instance.
              break;
            }
            j++;
          }
        }
      }
      
      
      // Encrypts the root clone tablespaces that are flagged but not encrypted, and recreates such
      // temp tablespaces encrypted.
      if(host.isConfigureTDE()) {
          Trace.out( "Encrypt the tablespaces based on the encrypt bean property" );
          // Both lists stay empty when the clone bean or its file lists are null, which makes the
          // loops no-ops.
          ArrayList<CloneDataFileAttributes> clndatafiles = new ArrayList<CloneDataFileAttributes>();
          ArrayList<CloneTempfileAttributes> clntempfiles = new ArrayList<CloneTempfileAttributes>();

          if (clonDBBean != null && clonDBBean.getDatafiles() != null) {
              clndatafiles.addAll(clonDBBean.getDatafiles());
          }
          
          if (clonDBBean != null && clonDBBean.getTempFiles() != null) {
              clntempfiles.addAll(clonDBBean.getTempFiles());
          }

          for (CloneDataFileAttributes dataFile : clndatafiles) {
              // Datafiles are encrypted only when flagged and not yet encrypted.
              if (dataFile != null && !dataFile.isDatafileEncrypted() && dataFile.isEncryptDatafile()) {
                  // check whether tablespace is already encrypted
                  if (!tdeHelper.isTablespaceEncrypted(engine, dataFile.getTableSpace())) {
                        // The database is asked first, so a tablespace encrypted earlier is not
                        // encrypted again.
                        tdeHelper.encryptTablespace(engine, host, dataFile.getTableSpace());
                  } 
              }
          }
          
          for(CloneTempfileAttributes tempFile : clntempfiles) {
              // Bigfile status is read per tablespace and container. A missing row counts as not
              // bigfile.
              if(tempFile != null && !tempFile.isDatafileEncrypted() && tempFile.isEncryptDatafile()){
                  String isBigFileEnabledQuery = "SELECT bigfile FROM sys.cdb_tablespaces WHERE tablespace_name='" + 
                          tempFile.getTableSpace() + "' AND CON_ID=" + tempFile.getConID();
                   Trace.out("CloneDBCreationStep : Executing query to check if bigFile enabled in conID" + tempFile.getConID());
                  String[] bigFile = engine.executeQuery(isBigFileEnabledQuery);
                  boolean isBigFileEnabled = false;
                  if(bigFile != null && bigFile.length > 0 ){
                      isBigFileEnabled =  bigFile[0].equalsIgnoreCase("YES") ? true:false;                  
                  }
                  // The flag passed as encryptTablespace is the tempfile's own encrypt setting.
                  dropAndRecreateTempTableSpace(engine, host, isBigFileEnabled, tempFile, tempFile.isEncryptDatafile());
              }
          }
      }


      // Spooling ends only on success. Any thrown exception leaves through the catch blocks below
      // first.
      engine.spoolOff();
    }
    catch(SQLFatalErrorException sqlfe)
    {
      throw new StepExecutionException(sqlfe.getMessage());
    }
    catch(IOException ioe)
    {
      throw new StepExecutionException(ioe.getMessage());
    }
    catch(VariableNotFoundException vnfe)
    {
      throw new StepExecutionException(vnfe.getMessage());
    }
    catch(VariableFormatException vfe)
    {
      throw new StepExecutionException(vfe.getMessage());
    }
    catch(StorageException  se)
    {
      throw new StepExecutionException(se.getMessage());
    }
    catch(CloneNotSupportedException cnse)
    {
      throw new StepExecutionException(cnse.getMessage());
    }
    catch(ClusterUtilException cue)
    {
      throw new StepExecutionException(cue.getMessage());
    }
    
    catch(NetAPIException nae)
    {
      throw new StepExecutionException(nae.getMessage());
    }
    catch(AssistantException ae)
    {
      throw new StepExecutionException(ae.getMessage());
    }
    catch(InterruptedException ie)
    {
      throw new StepExecutionException(ie.getMessage());
    }
  }
  /**
   * Rebuilds a root or non-CDB temp tablespace from a tempfile's settings. It loads or builds a
   * StorageTablespaceBean, makes sure it has at least one datafile, copies the sizes into every
   * datafile bean and hands the bean to DBCreateFilesStep to drop and recreate it.
   */
  public static void dropAndRecreateTempTableSpace(StepSQLInterface engine, Host host, boolean isBigFile,
          CloneTempfileAttributes tempFileAttr, boolean encryptTablespace)
          throws StorageException, VariableFormatException, VariableNotFoundException, SQLFatalErrorException,
          InterruptedException, CloneNotSupportedException, IOException {
      Trace.out("dropAndRecreateTempTableSpace: for CDB begins");
      // The tablespace name and container ID of the tempfile pick which tablespace is rebuilt.
      String tableSpace = tempFileAttr.getTableSpace();
      int        con_id = tempFileAttr.getConID();
      Trace.out( "Prepare tempTableSpace TABLESPACESETTINGS bean for the con_id:" + con_id );

      StorageTablespaceBean tempTablespace;
      // In script mode the database cannot be read, so a TEMPORARY bean is built from the name and
      // container ID alone.
      if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
          tempTablespace = new StorageTablespaceBean();
          tempTablespace.setContainerID(con_id);
          tempTablespace.setTablespaceName(tableSpace);
          tempTablespace.setType( "TEMPORARY" );
          tempTablespace.setTemporary(true);
      } else{
          // Otherwise the bean is loaded from the database for that tablespace in that container.
          StorageBean obj =  StorageObjectFactory.getDatabaseObject( StorageTablespaceBean.class, (SQLEngine)engine, tableSpace , con_id);
          tempTablespace = ( StorageTablespaceBean ) obj;
      }
      // OMF, bigfile and encryption are set on the bean whichever way it was obtained.
      tempTablespace.OMFMode = host.getInitParamAttributes().isOMFMode();
      tempTablespace.setBigfile( isBigFile );
      tempTablespace.setEncryptTablespace(encryptTablespace);

      // add the datafile from CloneTempfileAttributes when the tablespace has none
      if((tempTablespace.getDatafilesList() == null) || (tempTablespace.getDatafilesList().size() == 0 )){
      // A null list is replaced by an empty one, and then one file from the tempfile settings is
      // added, with autoextend and reuse on.
      if(( tempTablespace.getDatafilesList( ) == null )){
              List<StorageDatafileBean> storageDatafileBean = new ArrayList<StorageDatafileBean>();
              tempTablespace.setDatafilesList(storageDatafileBean);
      }
      Trace.out("tablespace datafilesList is empty, so initialising from CloneTempfileAttributes");
      StorageDatafileBean storageDatafileBean = new StorageDatafileBean();
      storageDatafileBean.setName(tempFileAttr.getName());
      storageDatafileBean.setAutoExtend(true);
      storageDatafileBean.setReuse(true);
      tempTablespace.getDatafilesList().add(storageDatafileBean);
      }

      // transfer the temp file sizes to the StorageDatafileBeans
      for(StorageDatafileBean sdb:tempTablespace.getDatafilesList( ))
      {
        // The OMF flag is only ever raised here. A datafile bean already marked OMF keeps that
        // mark.
        if(sdb != null && !sdb.OMFMode )
    	  sdb.OMFMode = host.getInitParamAttributes().isOMFMode();
        
        // Sizes are copied only when the size is non-zero and both the extend and max sizes are
        // present. Otherwise the beans keep their loaded values.
        if (tempFileAttr.getSize() != 0 &&
            tempFileAttr.getTempFileExtendSize() != null && tempFileAttr.getTempFileMaxSize() != null)
        {
            // Size is in KB, while increment and max are converted to MB through StorageEntity.
            sdb.setSize(tempFileAttr.getSize());
            sdb.setSizeUnit("KB");
            sdb.setIncrement(StorageEntity.getSizeInMB(tempFileAttr.getTempFileExtendSize(), tempFileAttr.getTempFileExtendSizeUnit()));
            sdb.setIncrementUnit("MB");

            // A max size equal to Long.MAX_VALUE written as decimal text means unlimited. Any
            // other value becomes a max size in MB.
            if(tempFileAttr.getTempFileMaxSize().equalsIgnoreCase(Long.toString(Long.MAX_VALUE)))
            {
                sdb.setUnlimited(true);
            }
            else
            {
                sdb.setMaxSize(StorageEntity.getSizeInMB(tempFileAttr.getTempFileMaxSize(), tempFileAttr.getTempFileMaxSizeUnit()));
                sdb.setMaxSizeUnit("MB");
            }
        }
      }

      // A null PDB bean tells DBCreateFilesStep this is not a PDB tablespace.
      DBCreateFilesStep.dropAndRecreateTEMPTablespace( engine, tempTablespace, host, null );

  }
  
  /**
   * Rebuilds a PDB temp tablespace in the same way as the root overload. The differences are that
   * sizes come from the PDB temp size fields of a datafile attribute and that the PDB bean is
   * passed on.
   */
  public static void dropAndRecreateTempTableSpace(StepSQLInterface engine, Host host, boolean isBigFile,
          CloneDataFileAttributes dataFileAttr, boolean encryptTablespace, PluggableDatabaseBean pdbAttr)
          throws StorageException, VariableFormatException, VariableNotFoundException, SQLFatalErrorException,
          InterruptedException, CloneNotSupportedException, IOException {
      Trace.out("dropAndRecreateTempTableSpace: for PDB begins");
      String tableSpace = dataFileAttr.getTableSpace();
      int        con_id = dataFileAttr.getConID();
      Trace.out( "Prepare tempTableSpace TABLESPACESETTINGS bean for the con_id:" + con_id );

      StorageTablespaceBean tempTablespace;
      // In script mode the bean is built without a database query, the same way as in the root
      // overload.
      if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
          tempTablespace = new StorageTablespaceBean();
          tempTablespace.setContainerID(con_id);
          tempTablespace.setTablespaceName(tableSpace);
          tempTablespace.setType( "TEMPORARY" );
          tempTablespace.setTemporary(true);
      }
      else {
          StorageBean obj = StorageObjectFactory.getDatabaseObject(StorageTablespaceBean.class, (SQLEngine)engine, tableSpace, con_id);
          tempTablespace = ( StorageTablespaceBean ) obj;
      }
      tempTablespace.OMFMode = host.getInitParamAttributes().isOMFMode();
      tempTablespace.setBigfile( isBigFile );
      tempTablespace.setEncryptTablespace(encryptTablespace);

      // add the datafile from CloneDataFileAttributes when the tablespace has none
      if((tempTablespace.getDatafilesList() == null) || (tempTablespace.getDatafilesList().size() == 0 )){
      // An empty list gets one file built from the datafile attribute, with autoextend and reuse
      // on.
      if(( tempTablespace.getDatafilesList( ) == null )){
              List<StorageDatafileBean> storageDatafileBean = new ArrayList<StorageDatafileBean>();
              tempTablespace.setDatafilesList(storageDatafileBean);
      }
      Trace.out("tablespace datafilesList is empty, so initialising from CloneDataFileAttributes");
      StorageDatafileBean storageDatafileBean = new StorageDatafileBean();
      storageDatafileBean.setName(dataFileAttr.getName());
      storageDatafileBean.setAutoExtend(true);
      storageDatafileBean.setReuse(true);
      tempTablespace.getDatafilesList().add(storageDatafileBean);
      }

      // transfer the PDB temp file sizes to the StorageDatafileBeans
      for(StorageDatafileBean sdb:tempTablespace.getDatafilesList( ))
      {
        // OMF is raised only on beans not already marked.
        if(sdb != null && !sdb.OMFMode )
          sdb.OMFMode = host.getInitParamAttributes().isOMFMode();
        
        // Uses the PDB temp extend and max sizes. Both must be present and the size non-zero
        // before anything is copied.
        if (dataFileAttr.getSize() != 0 &&
            dataFileAttr.getPdbTempFileExtendSize() != null && dataFileAttr.getPdbTempFileMaxSize() != null)
        {
            sdb.setSize(dataFileAttr.getSize());
            sdb.setSizeUnit("KB");
            sdb.setIncrement(StorageEntity.getSizeInMB(dataFileAttr.getPdbTempFileExtendSize(), dataFileAttr.getPdbTempFileExtendSizeUnit()));
            sdb.setIncrementUnit("MB");
            // The Long.MAX_VALUE text means unlimited here as well.
            if(dataFileAttr.getPdbTempFileMaxSize().equalsIgnoreCase(Long.toString(Long.MAX_VALUE)))
            {
                sdb.setUnlimited(true);
            }
            else
            {
                sdb.setMaxSize(StorageEntity.getSizeInMB(dataFileAttr.getPdbTempFileMaxSize(), dataFileAttr.getPdbTempFileMaxSizeUnit()));
                sdb.setMaxSizeUnit("MB");
            }
        }
      }

      // The PDB bean is passed so DBCreateFilesStep recreates the tablespace for that PDB.
      DBCreateFilesStep.dropAndRecreateTEMPTablespace(engine, tempTablespace, host, pdbAttr);
  }
  
  /**
   * Adds each root or non-CDB tempfile to its tablespace. When the tablespace must become bigfile
   * but is not, it is recreated as bigfile instead.
   */
  public static void createCDBRootTempfiles(StepSQLInterface engine, Host host) 
      throws InterruptedException, SQLFatalErrorException, VariableNotFoundException, VariableFormatException, IOException, 
                                                                CloneNotSupportedException, StorageException {
      Trace.out("Entering createCDBRootTempfiles");
      
      CommonAttributes           comnAtr            = host.getCommonAttributes();
      InitParamAttributes        initAtributes      = host.getInitParamAttributes();
      DatabaseStorageAttributes  dbStorageAttribut  = host.getDBStorageAtributes();
      CloneDatabaseBean          clonDBBean         = dbStorageAttribut.getCloneDatabaseBean();
            // Tempfiles with container ID 0 or 1 are handled here. Others are left to the PDB and
            // seed methods.
            for (int i = 0; i < clonDBBean.m_tempfiles.size(); i++) {
                CloneTempfileAttributes  tempFileAttr = (CloneTempfileAttributes)clonDBBean.m_tempfiles.elementAt(i);
                if (tempFileAttr.m_conId <= 1) {
                    Trace.out("Temp file to be added:="+ tempFileAttr.getName());
                    Trace.out("Temp file size in KB:="+ tempFileAttr.getSize() );
                    // Bigfile status is read from cdb_tablespaces for this tablespace and
                    // container. No row counts as not bigfile.
                    String isBigFileEnabledQuery = "SELECT bigfile FROM sys.cdb_tablespaces WHERE tablespace_name='" + 
                        tempFileAttr.getTableSpace() + "' AND CON_ID=" + tempFileAttr.getConID();
                       Trace.out("CloneDBCreationStep : Executing query to check if bigFile enabled in conID" + tempFileAttr.getConID());
                    String[] bigFile = engine.executeQuery(isBigFileEnabledQuery);
                    boolean isBigFileEnabled = false;
                    if(bigFile != null && bigFile.length > 0 ){
                           isBigFileEnabled =  bigFile[0].equalsIgnoreCase("YES") ? true:false;                  
                    }
                    // Bigfile is needed when it is set for all tablespaces, or when the
                    // per-tablespace map says true for this tablespace or for TEMP.
                    boolean bigFileNeedToBeEnabled = comnAtr.isUseBigFileForAlltbsp();
                    Map<String, Boolean> useBigFileTbspMap = comnAtr.getUseBigFileTbspMap();
                    if(!bigFileNeedToBeEnabled && useBigFileTbspMap != null){
                        // Null entries count as false. With the map {TEMP=true}, tablespace TEMP2
                        // still needs bigfile because of the TEMP key.
                        bigFileNeedToBeEnabled = ((useBigFileTbspMap.get(tempFileAttr.getTableSpace()) != null && useBigFileTbspMap.get(tempFileAttr.getTableSpace()))
                               || (useBigFileTbspMap.get("TEMP") != null && useBigFileTbspMap.get("TEMP")) ) 
                                ? true :false; 
                      }
                    // Only a change from smallfile to bigfile forces a rebuild, and that rebuild
                    // is unencrypted. In every other case a file is just added.
                    if(!isBigFileEnabled && bigFileNeedToBeEnabled){
                        dropAndRecreateTempTableSpace(engine, host, bigFileNeedToBeEnabled, tempFileAttr, false);
                    } else {
                        // Gives text such as 64M when getSizeInMB returns 64. The max is UNLIMITED
                        // for the Long.MAX_VALUE text, or a value in MB otherwise.
                        String tempFileExtendSize = StorageEntity.getSizeInMB(tempFileAttr.getTempFileExtendSize() , tempFileAttr.getTempFileExtendSizeUnit()) + "M";
                        String tempFileMaxSize = "";
                        if (tempFileAttr.getTempFileMaxSize().equalsIgnoreCase(Long.toString(Long.MAX_VALUE)))
                            tempFileMaxSize = "UNLIMITED";
                        else
                            tempFileMaxSize = StorageEntity.getSizeInMB(tempFileAttr.getTempFileMaxSize() , tempFileAttr.getTempFileMaxSizeUnit()) + "M";

                        //execute the add temp file script
                        if (initAtributes.isOMFMode()) {
                            // In OMF mode the file name and REUSE are left out, for example ALTER
                            // TABLESPACE TEMP ADD TEMPFILE SIZE 20480K AUTOEXTEND ON NEXT 64M
                            // MAXSIZE UNLIMITED.
                            engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + tempFileAttr.getTableSpace() +
                                               " ADD TEMPFILE SIZE " + tempFileAttr.getSize() + "K AUTOEXTEND ON NEXT " + tempFileExtendSize + " MAXSIZE " + tempFileMaxSize));
                        } else {
                            // Outside OMF, the quoted file name and REUSE are included, and
                            // variables in the name are resolved first.
                            engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + tempFileAttr.getTableSpace() +
                                               " ADD TEMPFILE '" + tempFileAttr.getName() + "' SIZE " + tempFileAttr.getSize() + "K REUSE AUTOEXTEND ON NEXT " + tempFileExtendSize + " MAXSIZE " + tempFileMaxSize));
                        }
                    }
                }//end of temp files creation code
            }
  }
  
  /**
   * Adds temp files to PDB$SEED's TEMPORARY tablespaces with a fixed 64M increment and no maximum.
   * It reopens the seed restricted, works inside it, and reconnects afterwards, which leaves the
   * session outside the seed.
   */
  public static void createPDBSeedTempFiles(StepSQLInterface engine, Host host) 
    throws InterruptedException, SQLFatalErrorException, VariableNotFoundException, VariableFormatException, IOException
  {
    Trace.out("Entering createPDBSeedTempFiles");
    
    CommonAttributes comnAtr = host.getCommonAttributes();
    DatabaseStorageAttributes dbStorageAttribut = host.getDBStorageAtributes();
    InitParamAttributes    initAtributes     = host.getInitParamAttributes();
    
    //execute SQL
    engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
    // _oracle_script, set just above, allows PDB$SEED to be closed and reopened restricted before
    // the session enters it.
    engine.executeSql("alter pluggable database PDB$SEED CLOSE IMMEDIATE;");
    engine.executeSql("alter pluggable database PDB$SEED OPEN RESTRICTED;");
    // Every ALTER TABLESPACE below runs inside PDB$SEED.
    engine.executeSql("alter session set container=PDB$SEED;");
    
    // With no PDB beans, nothing is added and PDB_NAME is never touched.
    List<PluggableDatabaseBean> pdbsList = dbStorageAttribut.getPdbBeanList();
    if(pdbsList != null && !pdbsList.isEmpty()) {
      // The PDB_NAME variable is saved, and restored after the loop, because it is changed so
      // paths resolve to the seed's folder.
      String initialPdbNameVar = comnAtr.getVariable("PDB_NAME");
      for(PluggableDatabaseBean pdb : pdbsList) {
        // Only the bean named PDB$SEED, ignoring case, is used. The break below stops after it.
        if(!pdb.getName().equalsIgnoreCase("PDB$SEED")) {
          continue;
        }
        // From here, replaceVariables resolves PDB_NAME in file paths to the seed's folder name.
        comnAtr.setVariable("PDB_NAME", host.getPDBFolderNameForPDBName(pdb));
        ArrayList<CloneDataFileAttributes> pdbDatafiles = pdb.getDatafiles();
        if(pdbDatafiles != null && !pdbDatafiles.isEmpty()) {
          Iterator<CloneDataFileAttributes> it = pdbDatafiles.iterator();
          while(it.hasNext()) {
            CloneDataFileAttributes clDAttr = it.next();
            // Only datafiles whose tablespace contents are TEMPORARY, ignoring case, get a temp
            // file.
            if(clDAttr.m_tblSpaceContents.equalsIgnoreCase("TEMPORARY")) {
              Trace.out("PDBSEED Temp file to be added:="+ clDAttr.getName());
              Trace.out("PDBSEED Temp file size in KB:="+ clDAttr.getSize() );
              // In OMF mode the name and REUSE are left out, just as in the root method.
              if(initAtributes.isOMFMode()) {
                engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + clDAttr.getTableSpace() +
                                " ADD TEMPFILE SIZE " + clDAttr.getSize() + "K AUTOEXTEND ON NEXT 64M MAXSIZE UNLIMITED" ));
              } else {
                engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + clDAttr.getTableSpace() +
                                " ADD TEMPFILE '" + clDAttr.getName() + "' SIZE " + clDAttr.getSize() + "K REUSE AUTOEXTEND ON NEXT 64M MAXSIZE UNLIMITED" ));
              }
            }
          }
        }
        break;
      }
      // Restored even when no seed bean was found, because the saved value is written back
      // unconditionally.
      comnAtr.setVariable("PDB_NAME", initialPdbNameVar);
    }
    // done() runs only outside script mode. The SYSDBA reconnect opens a fresh session, so later
    // statements no longer run inside PDB$SEED.
    if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) engine.done();
        // reconnect as SYSDBA
    engine.connect(CommonAttributes.SYSDBA_USER_NAME,
        comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
  }
  
  /**
  * Returns template TDE wallet location in OS. SourceDB wallet location.
  * 
  * @param host
  * @return 
  * @throws oracle.sysman.assistants.util.attributes.VariableFormatException 
  * @throws oracle.sysman.assistants.util.attributes.VariableNotFoundException 
  */
  public static String getSourceDBWalletLocation(Host host) throws VariableFormatException, VariableNotFoundException, ClusterUtilException, NetAPIException, InterruptedException{
      // The location is the jar file location followed by the part of the jar name before its
      // first dot, with variables resolved.
      Trace.out("getSourceDBWalletLocation: method begin");
      CommonAttributes comnAtr = host.getCommonAttributes();
      String templateWalletLocation = "";
      String jarFileName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
      // Only the text before the first dot is kept, so a.b.dfb gives a.
      if(jarFileName.contains(".")){
          jarFileName = jarFileName.split("\\.")[0];
      }
      // The location is joined to the name without a separator, so it must already end with one.
      // For example "/t/" and clone.dfb give /t/clone.
      templateWalletLocation = comnAtr.replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().
                                                     getJarFileLocation() + jarFileName);
      Trace.out(" SourceDB TDE wallet location :" + templateWalletLocation); 
      return templateWalletLocation;
  }
  
  /**
   * Compares names in lower case, so NEWDB against source SRC gives false and SRCDEV against SRC
   * gives true.
   */
  private boolean dbUniqueNamestartsWithIgnoreCaseOfSourceDB( CommonAttributes comnAtr, CloneDatabaseBean clonDBBean){
   
      return (comnAtr.getDBUniqueName().toLowerCase()).startsWith(clonDBBean.getSourceDBName().toLowerCase());
  }

  /**
   * Only prints a message. No database or file state is reverted.
   */
  public void undo() throws StepExecutionException
  {
    System.out.println("CloneDBCreationStep.undo()...");
  }

  /**
   * Cleans up after a failed or cancelled run. It removes the TDE wallet, cancels the seed plug
   * step when it applies, and, unless raw devices are used, deletes the datafiles, redo members
   * and control files.
   */
  public void cancel( StepContext context)
    throws StepExecutionException
  {
    Host                     host         = ( Host ) context;
    CommonAttributes         comnAtr      = host.getCommonAttributes( );
    CloneDatabaseBean    cloneDBBean  = host.getDBStorageAtributes().getCloneDatabaseBean();
    String[]                 nodeList     = comnAtr.getOPSAttributes( ).getNodeNames( );
    Trace.out("CloneDBCreationStep.cancel(): nodeList= " + nodeList );

    BasicStep preStep = null;
    
    // if TDE is configured, delete the wallet files and the wallet location
    if (host.isConfigureTDE()) {
        // Interrupts and fatal SQL errors during wallet removal are only traced, so cleanup
        // carries on.
        Trace.out("Configure TDE is enabled:: removing wallet files and its location");
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        try {
            tdeHelper.removeWallet(host);
        } catch (InterruptedException e) {
            Trace.out("Configure TDE is enabled:: InterruptedException.. removing wallet files and its location");
        } catch (SQLFatalErrorException e) {
            Trace.out("Configure TDE is enabled:: SQLFatalErrorException.. removing wallet files and its location");
        }
    }
    // PLUG_DATABASE is cancelled under the same condition that made executeImpl call it.
    if(host.getCommonAttributes().isEnableDBConsolidation() && !host.getTemplateManager().isTemplateCDB())
    {
      preStep = StepFactory.getBasicStep(DBCAStepID.PLUG_DATABASE);  
      preStep.cancel(host);
    }
    // delete the database files
    boolean bRaw = host.useRawDevices();

    Trace.out("CloneDBCreationStep.cancel(): bRaw="+bRaw);
    // With raw devices no files are deleted.
    if( !bRaw )
    {
      OsUtils  util = OsUtilsBase.getOsUtils();

      // The datafile list is needed to cleanup the datafiles
      try
      {
        // The same datafile list as executeImpl builds, so cleanup covers the PDB template files
        // too.
        List<CloneDataFileAttributes> datafiles = new ArrayList<>();
        datafiles.addAll(cloneDBBean.getDatafiles());
        
        if(comnAtr.isEnableDBConsolidation()){
            // A failure to list the PDB files is traced and shown to the user, and only the clone
            // files are then deleted.
            try {
                datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(host, false));
            } catch(Exception e){ 
                Trace.out(e);
                getMessageHandler().showMessage(e.getMessage()); 
            }
        }

          // Each name has its variables resolved before deletion. A variable error in this block
          // stops the datafile deletion but is swallowed.
          for(int i =0; i< datafiles.size(); i++)
          {
            util.deleteFile(comnAtr.replaceVariables((datafiles.get(i)).getName()));
          }
      }
      catch(VariableNotFoundException vnfe)
      {
      }
      catch(VariableFormatException vfe)
      {
      }

      // delete redo logfiles
      DatabaseStorageAttributes dbStorageAtributes = host.getDBStorageAtributes();
      // Each redo member is deleted by its path followed by its name. Variable errors here stop
      // cancel with StepExecutionException.
      String[] redoLogGrNames = dbStorageAtributes.getRedoLogGroupIDs();
      for ( int i=0; i<redoLogGrNames.length; i++ )
      {
        try
        {
          RedoLogGroupBean redoLogGr = dbStorageAtributes.getRedoLogBean(redoLogGrNames[i]);
          ArrayList members = redoLogGr.getRedoMembers();
          for ( int j=0; j<members.size(); j++ )
          {
            RedoFile file = (RedoFile)members.get( j );
            util.deleteFile(comnAtr.replaceVariables(file.getPath() + file.getName()) );
          }
        }
        catch(VariableNotFoundException vnfe)
        {
          throw new StepExecutionException(vnfe.getMessage());
        }
        catch(VariableFormatException vfe)
        {
          throw new StepExecutionException(vfe.getMessage());
        }
      }

      // delete controlfiles
      ControlFileBean attr = dbStorageAtributes.getControlFileAttribute();
      // Each control file is deleted the same way, joining path and name. Variable errors are
      // rethrown as well.
      ArrayList  imageList = attr.getcontrolFiles( );
      try  {
         for ( int i=0; i<imageList.size(); i++ )
         {
            ControlFile image = (ControlFile) imageList.get( i );
            util.deleteFile(comnAtr.replaceVariables(image.getPath() + image.getName()) );
         }
      }
      catch(VariableNotFoundException vnfe)
      {
        throw new StepExecutionException(vnfe.getMessage());
      }
      catch(VariableFormatException vfe)
      {
        throw new StepExecutionException(vfe.getMessage());
      }

    }
  }

  /**
   * Returns step log file name
   * @return String
   */
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * Deletes only the direct entries of a directory and ignores each delete() result. Because
   * File.delete cannot remove a non-empty directory, such subdirectories stay.
   */
  private void deleteTraceFiles(String dir) {
    File delDir = new File(dir);
    if (delDir.exists()) {
        Trace.out("deleting log files under "+dir);
        // File.list gives bare names, which are joined to the directory before deletion.
        String[]fileList = delDir.list();
        for (int i = 0;i<fileList.length;i++) {
            File subFile = new File(delDir,fileList[i]);
            Trace.out("deleting  "+subFile.getAbsolutePath());
            subFile.delete();
        }
    }
  }

  /**
   * Adds temp files for a template PDB. It enters the PDB, decides per TEMPORARY file whether to
   * recreate the tablespace as bigfile or just add a file, and returns the session to CDB$ROOT
   * after each file.
   */
  private void createpdbTempfile(Host host, PluggableDatabaseBean pdbBean) throws StorageException, CloneNotSupportedException, IOException
  {
        InitParamAttributes initAtributes = null;
        CommonAttributes comnAtr = null;
        StepSQLInterface engine = null;
        // A failed connection into the PDB only traces and returns, so the PDB gets no temp files
        // and the caller carries on.
        try {
              initAtributes = m_context.getInitParamAttributes();
              comnAtr = m_context.getCommonAttributes();
              engine =  m_context.getStepSQLInterface();
              connectToPDB(CommonAttributes.SYSDBA_USER_NAME, m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA", pdbBean);
        } catch (InterruptedException e){
              Trace.out("Connection to PDB Failed. Skipping temp file creation cretion");
              return;
        } catch(IOException io){
              Trace.out("Connection to PDB Failed. Skipping temp file creation cretion");
              return;
        } catch(SQLFatalErrorException sqlFE){
              Trace.out("Connection to PDB Failed. Skipping temp file creation cretion");
              return;
        }
        ArrayList<CloneDataFileAttributes> datafiles = pdbBean.getDatafiles();
        if(datafiles != null && !datafiles.isEmpty()) {
            for(int i = 0;i < datafiles.size();i++) {
                CloneDataFileAttributes tempFileAttr = datafiles.get(i);
                // Only TEMPORARY datafiles are handled. Each one that fails is traced and the loop
                // continues with the next.
                if(tempFileAttr.m_tblSpaceContents.equalsIgnoreCase("TEMPORARY")) {
                    try{
                        // PDB_NAME is set to this PDB's folder name so variables in the file name
                        // resolve to its path. This method does not restore it.
                        comnAtr.setVariable("PDB_NAME", host.getPDBFolderNameForPDBName(pdbBean));
                        Trace.out(pdbBean.m_pdbDBName + " Temp file to be added:="+ tempFileAttr.getName());
                        Trace.out(pdbBean.m_pdbDBName + " Temp file size in KB:="+ tempFileAttr.getSize() );
                        // The bigfile query and decision follow createCDBRootTempfiles, using this
                        // file's container ID.
                        String isBigFileEnabledQuery = "SELECT bigfile FROM sys.cdb_tablespaces WHERE tablespace_name='" + 
                            tempFileAttr.getTableSpace() + "' AND CON_ID=" + tempFileAttr.getConID();
                        Trace.out("CloneDBCreationStep: Executing query to check if bigFile enabled in conID" + tempFileAttr.getConID());
                        String[] bigFile = engine.executeQuery(isBigFileEnabledQuery);
                        boolean isBigFileEnabled = false;
                        if(bigFile != null && bigFile.length > 0 ){
                               isBigFileEnabled =  bigFile[0].equalsIgnoreCase("YES") ? true:false;                  
                        }
                        boolean bigFileNeedToBeEnabled = comnAtr.isUseBigFileForAlltbsp();
                        Map<String, Boolean> useBigFileTbspMap = comnAtr.getUseBigFileTbspMap();
                        if(!bigFileNeedToBeEnabled && useBigFileTbspMap != null){
                            bigFileNeedToBeEnabled = ((useBigFileTbspMap.get(tempFileAttr.getTableSpace()) != null && useBigFileTbspMap.get(tempFileAttr.getTableSpace()))
                                                                    || (useBigFileTbspMap.get("TEMP") != null && useBigFileTbspMap.get("TEMP")) ) 
                                                                     ? true :false; 
                        }
                        // The rebuild goes through the PDB overload so the PDB bean reaches
                        // DBCreateFilesStep.
                        if(!isBigFileEnabled && bigFileNeedToBeEnabled){
                            dropAndRecreateTempTableSpace(engine, host, bigFileNeedToBeEnabled, tempFileAttr, false, pdbBean);
                        } else {

                            // Increment and max come from the PDB temp size fields. The
                            // Long.MAX_VALUE text gives UNLIMITED.
                            String pdbTempFileExtendSize = StorageEntity.getSizeInMB(tempFileAttr.getPdbTempFileExtendSize() , tempFileAttr.getPdbTempFileExtendSizeUnit()) + "M";
                            String pdbTempFileMaxSize = "";
                            if (tempFileAttr.getPdbTempFileMaxSize().equalsIgnoreCase(Long.toString(Long.MAX_VALUE)))
                                pdbTempFileMaxSize = "UNLIMITED";
                            else
                                pdbTempFileMaxSize = StorageEntity.getSizeInMB(tempFileAttr.getPdbTempFileMaxSize() , tempFileAttr.getPdbTempFileMaxSizeUnit()) + "M";

                            //execute the add temp file script
                            if(initAtributes.isOMFMode()) {
                              // In OMF mode the name and REUSE are left out.
                              engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + tempFileAttr.getTableSpace() +
                                                 " ADD TEMPFILE SIZE " + tempFileAttr.getSize() + "K AUTOEXTEND ON NEXT " + pdbTempFileExtendSize + " MAXSIZE " + pdbTempFileMaxSize));
                            } else {
                              engine.executeSql(comnAtr.replaceVariables( "ALTER TABLESPACE " + tempFileAttr.getTableSpace() +
                                                 " ADD TEMPFILE '" + tempFileAttr.getName() + "' SIZE " + tempFileAttr.getSize() + "K REUSE AUTOEXTEND ON NEXT " + pdbTempFileExtendSize + " MAXSIZE " + pdbTempFileMaxSize));
                            }
                        }
                        
                        Trace.out("connect back to cdb ");
                        // Returns the session to the root after each temp file.
                        engine.executeSql("alter session set container=CDB$ROOT;");
                    } catch(VariableNotFoundException vnfe) {
                        // Each catch logs the file and the PDB and moves on to the next file.
                        Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbBean.m_pdbDBName); 
                        Trace.out(vnfe.getMessage());
                    } catch(VariableFormatException vfe) {
                        Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbBean.m_pdbDBName);
                        Trace.out(vfe.getMessage());
                    } catch(InterruptedException ie) {
                        Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbBean.m_pdbDBName);
                        Trace.out(ie.getMessage());
                    } catch(SQLFatalErrorException sqlfe) {
                        Trace.out(" Temp File '" + tempFileAttr.getName() + "' creation failed for pdb " + pdbBean.m_pdbDBName);
                        Trace.out(sqlfe.getMessage());
                    }
                }
            }// end for
        }// end if
    }
  
    /**
     * Opens a PDB by its quoted name, adding RESTRICTED when asked. Any exception is only traced,
     * so callers continue whether or not the open worked.
     */
    private void openPDB(StepSQLInterface engine, String pdbName, boolean restricted) {
        try {
            Trace.out("open the pdb");
            String openPDBSQL = "alter pluggable database \"" + pdbName + "\" open" +
                              ((restricted) ? " restricted" : "");
            engine.executeSql(openPDBSQL);
        } catch(Exception e) {
            // The failure leaves only a trace line.
            Trace.out(e.getMessage());
        }
      }
    
   /**
    * Opens a PDB in upgrade mode, which createpdbTempfile needs in the extended path. Failures are
    * only traced.
    */
   private void openPDBInUpgradeMode(StepSQLInterface engine, String pdbName) {
       try {
            Trace.out("open the pdb in upgrade mode:" + pdbName);
            String openPDBSQL = "alter pluggable database \"" + pdbName + "\" open upgrade";
            engine.executeSql(openPDBSQL);
       } catch (Exception e) {
          Trace.out(e.getMessage());
       }
      }
    
    /**
     * Closes a PDB by its quoted name. Failures are only traced.
     */
    private void closePDB(StepSQLInterface engine, String pdbName) {
        try {
            Trace.out("closing the pdb:" + pdbName);
            String openPDBSQL = "alter pluggable database \"" + pdbName + "\" close";
            engine.executeSql(openPDBSQL);
        } catch (Exception e) {
            Trace.out(e.getMessage());
        }
    }
    
      
    /**
     * Renames a PDB in the order the statement needs. It opens the old name restricted, enters it,
     * renames its global name, returns to the root and closes it under the new name. Any failure
     * is traced and the PDB stays in whatever state it reached.
     */
    private void renamePDB(StepSQLInterface engine, String oldPDBName, String newPDBName) {
        try {
            // The PDB must be open before the session can enter it.
            openPDB(engine, oldPDBName, true);
            connectToPDB(engine, oldPDBName);
            // The rename runs inside the PDB itself.
            String renamePDBSQL = "ALTER PLUGGABLE DATABASE RENAME GLOBAL_NAME TO \""+ newPDBName + "\"";
            engine.executeSql(renamePDBSQL);
            changeContainer(engine, "CDB$ROOT");
            // The close uses the new name, because the rename has already taken effect.
            closePDB(engine, newPDBName);
        } catch (Exception e) {
            // A failure at any point skips the remaining steps of the rename.
            Trace.out("Exception occurred while changing pdb naame");
            Trace.out(e.getMessage());
        }
    }

    /**
     * Drops every undo tablespace that the PDB bean lists, including its contents and datafiles.
     * All failures are traced rather than thrown.
     */
    private void deleteUndoTablesapceInPDB(StepSQLInterface engine, PluggableDatabaseBean pdbBean) {
        try {
            // Container ID 2 is neither opened nor closed here. Every other PDB is opened
            // restricted first and closed afterwards.
            if(pdbBean.getContainerId() != 2 ){
                //open the PDB
                openPDB(engine, pdbBean.getName(), true);
            }
            // The drops run inside the PDB, named by getName.
            connectToPDB(engine, pdbBean.getName());
            
            for (CloneDataFileAttributes datafile : pdbBean.getDatafiles()) {
                if (datafile.isUndo()) {
                    String undoTablespaceName = datafile.getTableSpace();
                    // The tablespace name is not quoted, for example "drop tablespace UNDOTBS1
                    // including contents and datafiles;".
                    String deleteUndoTablepsaceSQL = "drop tablespace " + undoTablespaceName + " including contents and datafiles;";
                    engine.executeSql(deleteUndoTablepsaceSQL);
                }
            }
            changeContainer(engine, "CDB$ROOT");
            // The PDB is closed only after the session is back in the root.
            if(pdbBean.getContainerId() != 2 ){
                //close the PDB
                closePDB(engine, pdbBean.getName());
            }
        } catch (Exception e) {
            Trace.out("Exception occurred while deleting undo tablespace on pdb:"+pdbBean.getName());
            Trace.out(e.getMessage());
        }
    }
    /**
     * Reconnects with the given credentials and then switches into the PDB named by m_pdbDBName,
     * so the container switch always happens in a fresh session.
     */
    public void connectToPDB(String user, String password, String role, PluggableDatabaseBean pdbAttr) throws IOException, InterruptedException, SQLFatalErrorException {

        // The engine comes from m_context, so executeImpl must already have run.
        StepSQLInterface engine = m_context.getStepSQLInterface();
        // step 0: connect with the given credentials
        engine.connect(user,
            password, role);
        // step 1: change container name using alter session
       connectToPDB(engine, pdbAttr.m_pdbDBName);
    }
    
    /**
     * Only switches the current session's container. It does not reconnect.
     */
    private void connectToPDB(StepSQLInterface engine, String pdbName)  throws SQLFatalErrorException, InterruptedException, IOException {
        // step 1: change container name using alter session
        changeContainer(engine, pdbName);
    }
    
    /**
     * Sets the session container to the quoted name.
     */
    private void changeContainer(StepSQLInterface engine, String containerName) throws SQLFatalErrorException, InterruptedException, IOException {
        // step 1: change container name using alter session
        engine.executeSql("alter session set container=\"" + containerName + "\"");
        Trace.out("... current session " + containerName + " ...");
        // Echo and spool are applied again after each switch, so output keeps going to the step
        // log file.
        engine.setEchoOn();
        engine.setSpool(getStepLogFile());
    }
     
  /**
   * Gives PDB$SEED the root's database time zone. It reconnects, reopens the seed restricted,
   * copies the value across and ends with the session in CDB$ROOT.
   */
  public void setTimezoneToPDBSeed(Host host) throws InterruptedException, IOException, SQLFatalErrorException {
      CommonAttributes comnAtr = null;
      StepSQLInterface engine = null;
      comnAtr = m_context.getCommonAttributes();
      engine = m_context.getStepSQLInterface();
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
              comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA");
      // _oracle_script must be set before the seed can be closed and reopened.
      engine.executeSql("alter session set \"_oracle_script\"=TRUE;");
      engine.executeSql("alter session set container=cdb$root;");
      engine.executeSql("alter pluggable database PDB$SEED CLOSE IMMEDIATE;");
      // The seed must be open before its time zone can be set from inside it.
      engine.executeSql("alter pluggable database PDB$SEED OPEN RESTRICTED;");
      // in script mode the timezone is copied inside a PL/SQL block instead of querying it here
      if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
          // In script mode the value is unknown at generation time. A PL/SQL block reads
          // dbtimezone into a six-character variable, which fits a value like +00:00, and runs the
          // ALTER inside PDB$SEED.
          StringBuffer timezoneScript = new StringBuffer();
          timezoneScript.append("DECLARE \n");
          timezoneScript.append("cdb_root_timezone VARCHAR(6); \n");
          timezoneScript.append("alter_statement VARCHAR(80); \n");
          timezoneScript.append("BEGIN \n");
          timezoneScript.append(" select dbtimezone into cdb_root_timezone from dual; \n");
          timezoneScript.append(" execute immediate 'alter session set container=PDB$SEED'; \n");
          // The value is wrapped in quotes at run time, giving alter pluggable database pdb$seed
          // set time_zone='+00:00'.
          timezoneScript.append(" alter_statement:='alter pluggable database pdb$seed set time_zone='''|| cdb_root_timezone ||''''; \n");
          timezoneScript.append(" execute immediate alter_statement; \n");
          timezoneScript.append("END; \n");
          timezoneScript.append("/ \n");
          engine.executeSql(timezoneScript.toString());
      } else{
        // Row 0, column 0 holds the root's dbtimezone. A null result skips the change.
        String[][] dbTimeZone = engine.getResultFromQuery( "select dbtimezone from dual;" );
        if (dbTimeZone != null) {
           // A root value of +00:00 gives alter pluggable database PDB$SEED set
           // time_zone='+00:00'.
           Trace.out("cdb$root timezone is " + dbTimeZone[0][0]);
           engine.executeSql("alter session set container=PDB$SEED;");
           Trace.out("Setting timezone of pdb$seed to " + dbTimeZone[0][0]);
           engine.executeSql("alter pluggable database PDB$SEED set time_zone='" + dbTimeZone[0][0] + "'");
        }
       }
      Trace.out("Set the container back to CDB$ROOT");
      // The session returns to the root in both modes.
      engine.executeSql("alter session set container=cdb$root;");
    }
    
    /**
     * Method to get container database containers
     * 
     * @return List<String> list of containers, or null if there are none
     */
    public List<String> getDBContainers(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        // One entry for each row of V$CONTAINERS, in the order the query returns them.
        List<String> dbContainers = new ArrayList<String>();
        String[] result = engine.executeQuery("select name from V$CONTAINERS;");
        if (result != null && result.length > 0) {
            dbContainers.addAll(Arrays.asList(result));
        }
        // An empty result gives null instead of an empty list, so callers must check for null.
        return dbContainers.size() > 0 ? dbContainers : null;
    }
    
    /**
     * True when any container name, trimmed and compared ignoring case, is PDB$SEED. A null or
     * empty container list gives false.
     */
    public boolean containsPDBSeed(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException {
        List<String> dbContainers = getDBContainers(engine);
        if (dbContainers != null && dbContainers.size() > 0) {
            Trace.out("Container list: " + dbContainers.toString());
            for (String container : dbContainers) {
                // Null and empty names are skipped before the comparison.
                if (container != null && !container.isEmpty() && container.trim().equalsIgnoreCase("PDB$SEED")) {
                    Trace.out("Container database has pdb$seed.");
                    return true;
                }
            }
            Trace.out("Container database does not have pdb$seed.");
            return false;
        }
        // Reached only when there are no containers at all.
        return false;
    }
}
