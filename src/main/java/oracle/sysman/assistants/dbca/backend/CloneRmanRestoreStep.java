/*
 * Runs the database-cloning restore phase of DBCA. executeImpl first runs the instance-creation
 * step, and a listener step where one applies. It then builds a temporary init parameter file that
 * points at a working copy of a chosen control file, saves it on the clone bean and runs the RMAN
 * restore step. cancel works in the opposite direction. It connects as SYSDBA, writes and runs a
 * PL/SQL script that deletes the files the instance knows about, shuts the instance down, cancels
 * the instance registration and deletes tracked files. m_continueProgress is shared between
 * executeImpl's finally block and ProgressTracker, and setControlFilesCreated only affects a
 * cancel that runs after it.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.PMEMFSHelper;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;

/**
 * A Step whose error lists, log file name and progress weight are fixed at construction, so the
 * step framework can classify the ORA codes it sees.
 */
public final class CloneRmanRestoreStep extends Step
{

  //  Constructor
  public CloneRmanRestoreStep()
  {
    // Registers the step ID, its display label and a total progress weight of PROGRESS_UNIT (300).
    super(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE,
          DBCAStepID.getString("CLONE_DB_CREATION_RMAN_RESTORE"),
          PROGRESS_UNIT);

    // Instance field initializers run right after super() returns, so FATAL_ERRORS and
    // IGNORABLE_ERRORS are already filled here. They are copied into Vectors because the setters
    // take Vectors.
    Vector errors = new Vector();
    for (int i = 0; i < FATAL_ERRORS.length; i++)
    {
      errors.addElement(FATAL_ERRORS[i]);
    }

    super.setFatalErrors(errors);
    // A fresh Vector is used so the ignorable list does not share storage with the fatal list just
    // registered.
    errors = new Vector();
    for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
    {
      errors.addElement(IGNORABLE_ERRORS[i]);
    }

    super.setIgnorableErrors(errors);
  }

  /**
   * Always reports the step as not done.
   */
  public boolean done()
  {
    return false;
  }

  /**
   * Order matters: instance creation, then the temp pfile, then the restore step. Any SQL, IO or
   * variable exception is rethrown as StepExecutionException carrying the same message.
   */
  protected void executeImpl(StepContext context)
  throws StepExecutionException, InterruptedException
  {
    try
    {
      // The context must be a Host; any other StepContext raises ClassCastException.
      Host host = (Host) context;
      DatabaseStorageAttributes dbStorageAttribut = host.getDBStorageAtributes();
      CloneDatabaseBean cloneDBBean = dbStorageAttribut.getCloneDatabaseBean();
      OsUtils osUtls = OsUtilsBase.getOsUtils();
      RMANConnectionInfo info = host.getRMANConnectionInfo();
      CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
      osUtls.getOracleBase(host.getOracleHome(), true);
      
      BasicStep preStep = null;

      // Cluster hosts use the OPS instance-creation step. Otherwise the listener step runs first,
      // but only when listener parameters exist and the host is not in script-generation mode.
      if (host.isOPS())
      {
        preStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);
      }
      else
      {
        if(host.getLsnrParamsToCreate() != null &&
                host.getCurrentMode() != Host.SCRIPT_GEN_MODE){
            Trace.out("calling step to create listener");
            preStep = StepFactory.getBasicStep(StepID.LISTENER_CONFIGURATION);
            callStep(preStep, host, 10);
        }
        preStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION);
      }
      callStep(preStep, host,
              5);

      Trace.out("Instance Creation went fine..........");
      CommonAttributes comnAtr = host.getCommonAttributes();

      StepSQLInterface engine = host.getStepSQLInterface();

      InitParamAttributes initAtributes = host.getInitParamAttributes();
      InitParameterFile paramFile = initAtributes.getInitParameterFile();
      Trace.out("db_recovery_file_dest=" + paramFile.getValue("db_recovery_file_dest"));
      Trace.out("db_recovery_file_dest_size="  + paramFile.getValue("db_recovery_file_dest_size"));

      // A recovery destination with a missing or non-positive size gets 2147483648 bytes (2 ×
      // 1024³). For example, a size of 0 is replaced. The null test comes first, so getLongValue
      // is never called on an absent value.
      if (paramFile.getValue("db_recovery_file_dest") != null && 
          (paramFile.getValue("db_recovery_file_dest_size") == null || paramFile.getLongValue("db_recovery_file_dest_size") < 1))
        paramFile.setParameter("db_recovery_file_dest_size", "2147483648");   // Hard-coded 2GB

      StepErrorHandler errHandler = host.getStepErrorHandler();

      // The handler is wired before connect, so errors raised while connecting are checked against
      // this step's fatal and ignorable lists.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.setSqlStepLogging(getStepLogFileName());

      {
        Trace.out("Setting NLS_LANG to AMERICA.AL32UTF8");
        // System.setProperty sets a JVM system property only, not an operating-system environment
        // variable.
        java.lang.System.setProperty("NLS_LANG", "AMERICAN_AMERICA.AL32UTF8");
      }
   	  
      if(host.getCurrentMode()!= Host.SCRIPT_GEN_MODE)
        engine.done();

      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), 
          "SYSDBA");

      engine.setEchoOn();
      engine.setSpool(getStepLogFile());

      InitParameterFile tempPfile = null;

      // Works on a clone, so paramFile stays as it was. For SID orcl the copy is saved as
      // initorclTempOMF.ora in the working directory.
      tempPfile = (InitParameterFile)paramFile.clone();
      tempPfile.setName(host.getWorkingDirectory()+CommonAttributes.FILE_SEPARATOR+"init"+
                        host.getCommonAttributes().getSID()+"TempOMF.ora");

      tempPfile.setParameter("db_unique_name", "\"" + comnAtr.getDBUniqueName() + "\"");
      
      OracleHome ohome = new OracleHome(comnAtr.getOracleHome());
      // For homes older than 19, _diag_hm_rc_enabled is set to false in the temporary pfile only.
      if ((ohome != null) && (!ohome.isVersion19OrHigher()))
      {
    	  Trace.out("Home version is less than 19.0.0.0");
          Trace.out("set _diag_hm_rc_enabled params before restore");
          Trace.out("_diag_hm_rc_enabled to false");
          tempPfile.setParameter("_diag_hm_rc_enabled", "false");
      }
 

      // If user has specified the control file to be used
      String seedControlFile = null;
      String sourceDBName = null;
      // Control file choice, in priority order: command-line file plus seed name, both required; a
      // cloud template restored over SBT from its backup handle; the template's backup control
      // file if it exists on disk; otherwise the shipped seed control file with database name
      // seeddata.
      String backupCtlfile = comnAtr.replaceVariables(cloneDBBean.getBackupControlfileName());
      if (host.getCommandLineArguments().m_backupCtlFile != null &&
          host.getCommandLineArguments().m_seedDBName != null)
      {
        seedControlFile = host.getCommandLineArguments().m_backupCtlFile;
        sourceDBName = host.getCommandLineArguments().m_seedDBName;
      }
      else if (cloudUploadAttributes.isCloudTemplate())
      {
        RMANUtil util;
        RMANAttributes attribs;
        
        attribs = new RMANAttributes();
        attribs.setCloudUploadAttributes(cloudUploadAttributes);
        attribs.setDeviceType(RMANDeviceType.SBT.toString());
        // The DBID must be on the connection info before RMANUtil is built from it.
        info.setDBId(cloneDBBean.getDbId());
        
        util = RMANUtil.getRMANUtil(info, attribs);
        try
        {
          seedControlFile = util.restoreControlFileFromBackupHandle(cloudUploadAttributes.getControlFileBackupHandle());
        }
        catch (RMANFatalErrorException e)
        {
          Trace.out(e.getMessage());
          Trace.out(e);
          // RMAN failures are traced and surfaced as a step failure with the same message.
          throw(new StepExecutionException(e.getMessage()));
        }
        
        // The instance is shut down after RMAN has written the control file, before the temp pfile
        // is built and the restore step runs.
        engine.shutdown(0);
        sourceDBName = cloneDBBean.getSourceDBName();
      }
      else if (backupCtlfile != null && new File(backupCtlfile).exists())
      {
        seedControlFile = backupCtlfile;
        sourceDBName = cloneDBBean.getSourceDBName();
      }
      else
      {
        // Resolves to ORACLE_HOME/assistants/dbca/templates/Seed_Database.ctl, using the platform
        // separator.
        seedControlFile = host.getOracleHome()+ CommonAttributes.FILE_SEPARATOR +
            "assistants" + CommonAttributes.FILE_SEPARATOR +
            "dbca" + CommonAttributes.FILE_SEPARATOR +
            "templates" + CommonAttributes.FILE_SEPARATOR +
            SEED_CONTROL_FILE;
        
        sourceDBName = SEED_DB_NAME;
      }
      Trace.out("Using control file: " + seedControlFile + "; sourceDBName: " + sourceDBName);

      // Only a non-empty path is checked. A missing file raises IOException, which the outer catch
      // turns into StepExecutionException.
      if (seedControlFile != null && !seedControlFile.isEmpty() && !new File(seedControlFile).exists()) {
        Trace.out(seedControlFile + " does not exist");
        throw new IOException("File not found: " + seedControlFile);
      }

        
      String tempControlFile = null;
      // The restore works on tempControl.ctl in the working directory rather than on the chosen
      // file itself.
      tempControlFile = host.getWorkingDirectory()+CommonAttributes.FILE_SEPARATOR+"tempControl.ctl";
      osUtls.copyFile(seedControlFile, tempControlFile);

      tempPfile.setParameter("control_files", "\"" + tempControlFile + "\"");
      // db_name must match the source database recorded in the copied control file, so
      // sourceDBName is used rather than the new name.
      tempPfile.setParameter("db_name", "\"" + sourceDBName + "\"");

      // If the source DB/container is enabled for PDB,
      // enable it for clones as well
      if(host.getDBStorageAtributes().getCloneDatabaseBean().isSourceACDB()
          && !(host.getCommonAttributes().isEnableDBConsolidation()) )
      {
        tempPfile.setParameter("enable_pluggable_database", "true");
        Trace.out("set _enable_pluggable_database to true");
      }

      // Only in script-generation mode on a cluster are instance-specific parameters stripped from
      // the saved pfile.
      if(host.getCurrentMode()==Host.SCRIPT_GEN_MODE && host.isOPS())
      {
        Trace.out("Remove Instance specific param for script");
        tempPfile.removeInstanceSpecificParams();
      }

      // The file is written before it is stored on the clone bean, so the bean always refers to a
      // saved pfile.
      tempPfile.save();

      host.getDBStorageAtributes().getCloneDatabaseBean().setTempPfile(tempPfile);

      // Storage type 4 is the PMEM file store case named in the trace. The mount is configured
      // before the restore and adds 10 to progress.
      if(host.getStorageType() == 4){

        Trace.out("StorageType is PMEMFS, mount PMEM file store");
        PMEMFSHelper.configurePMEMFileStoreMount(host, engine);
        progressByPercentage(10);
      }


      /**
       * Generate the sqlscript and execute it
       */
      BasicStep rmanRestore = null;
      // The restore itself is delegated to the RMAN_RESTORE_FROM_BKP step, run through callStep
      // with a weight of 50.
      rmanRestore = StepFactory.getBasicStep(DBCAStepID.RMAN_RESTORE_FROM_BKP);

      /**
       * Just make sure that the generated scripts are executed correctly.
       */
      callStep(rmanRestore, host,
              50);
    }

    catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      throw (new StepExecutionException(e.getMessage()));
    }
    catch (IOException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      throw (new StepExecutionException(e.getMessage()));
    }
    catch (VariableNotFoundException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      throw (new StepExecutionException(e.getMessage()));
    }
    catch (VariableFormatException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);
      throw (new StepExecutionException(e.getMessage()));
    }
    finally{
      // Clearing the flag ends any ProgressTracker loop. The interrupt wakes a tracker that is
      // sleeping between reads, so it can exit.
      m_continueProgress = false;
      if (m_progressThread != null && m_progressThread.isAlive())
          m_progressThread.interrupt(); 
    }
  }

  /**
   * Undo the changes done by execute()
   */
  public void undo() throws StepExecutionException
  {
    // Only traces; nothing is rolled back here.
    Trace.out("CloneDBUnjarringStep.undo()...");
  }

  /**
   *Delete files from disk
   */
  public void cancel(StepContext context) throws StepExecutionException
  {
    // Each cleanup stage sits in its own Throwable catch, so one failure never skips the stages
    // after it. The order is: connect, generate script, run script, shutdown(1), registration
    // cleanup, file deletion.
    Host host = (Host) context;
    OsUtils util = OsUtilsBase.getOsUtils();
    
    StepSQLInterface engine = null;
          
    
    try{
      Trace.out("Cleaning up partially extracted files failed");
      CommonAttributes comnAtr = host.getCommonAttributes();
      // engine is assigned before connect, so it can be non-null even when connecting failed; the
      // later stages then fail inside their own catches.
      engine = host.getStepSQLInterface();
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                     "SYSDBA");
    }catch(java.lang.Throwable e){
      Trace.out("SQL engine connection failed");
      Trace.out(e);
    }
    
    
    // The delete script is written to rmanDeleteFiles.sql in the working directory.
    String cancelScript = host.getWorkingDirectory() + 
                          CommonAttributes.FILE_SEPARATOR + RMAN_DELETE_FILES_SQL;
    if(engine != null)
    {
      try{
       // An online-backup template selects the wider file query inside generateCancelScript.
       boolean isOnlineBackup = host.getTemplateManager().isOnlineBackupTemplate();
       generateCancelScript(cancelScript,engine, isOnlineBackup);
      }catch(java.lang.Throwable e){
        Trace.out("Generation of cancel script failed.");
        Trace.out(e);
      }

      try{
        Trace.out("Executing the cancel script.");
        engine.executeScript(cancelScript);
      }catch(java.lang.Throwable e){
        Trace.out("Failed execute RMAN cleanup sql");
        Trace.out(e);
      }

      try{
        Trace.out("Shutting down the database.");
        engine.shutdown(1);
      }catch(java.lang.Throwable e){
        Trace.out("Failed shutdown the database.");
        Trace.out(e);
      }
    }
    
    try{
      Trace.out("Cleaning up the DB registration.");
      // Runs even when no engine was obtained, because registration cleanup does not use the SQL
      // engine.
      cleanupDBRegistration(host);
    }catch(java.lang.Throwable e){
      Trace.out("Failed to cleanup the DB registration.");
      Trace.out(e);
    }
    
    if(m_filesExtracted != null){
      for(int i = 0; i < m_filesExtracted.size(); i++){
        try{
          Trace.out("Deleting the file");
          util.deleteFile((String)m_filesExtracted.elementAt(i));
        }catch(java.lang.Throwable e){
          Trace.out("Failed to delete the extracted files.");
          Trace.out(e);
        }
      }
    }
    // Clearing the list makes a repeated cancel delete nothing.
    m_filesExtracted = null;
  }

  /**
   * Picks the same instance-creation step that executeImpl ran (OPS or single instance) and calls
   * its cancel with the same host.
   */
  private void cleanupDBRegistration(Host host)
          throws StepExecutionException
  {
    BasicStep preStep = null;
    if (host.isOPS())
    {
      Trace.out("Cleaning up instance registration OPS");
      preStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);

    }
    else
    {
      Trace.out("Cleaning up instance registration");
      preStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION);
    }

    preStep.cancel(host);
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }

  /**
   * Helper method that creates the sql script deleting the
   *  database files known to the instance
   */
  private void
  generateCancelScript(String scriptFileName,
                       StepSQLInterface engine, boolean isOnlineBackup)
          throws IOException,
                 SQLFatalErrorException,
                 InterruptedException
  {
    // When neither control files were created nor the template is an online backup, tempfiles and
    // redo log members are left out of the query. The file is created before the query, so a query
    // failure leaves an empty script behind.
    String[] filenames = null;

    File fileObj = new File(scriptFileName);
    FileOutputStream fout = new FileOutputStream(fileObj);
    PrintWriter pwrite = new PrintWriter(fout, true);

    try
    {
      if(!m_controlFilesCreated && !isOnlineBackup)
        filenames = engine.executeQuery("SELECT name FROM v$datafile_copy "
                +"union SELECT name FROM v$datafile "
                +"union select name from v$controlfile ");
      else
        filenames = engine.executeQuery("SELECT name FROM v$datafile_copy "
                  +"union SELECT name FROM v$datafile "
                  +"union SELECT name FROM v$tempfile "
                  +"union select name from v$controlfile "
                  +"union select member from v$logfile");

      // The script prints a timestamp, then runs one anonymous PL/SQL block that calls
      // dbms_backup_restore.deleteFile per name, then prints a timestamp again.
      pwrite.println("set echo off;");
      pwrite.println("set serveroutput on;");
      pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
      pwrite.println("declare");
      pwrite.println("  begin");
      pwrite.println("    dbms_output.put_line(' Deleting files... ');");

      for (int i = 0; i < filenames.length; i++)
      {
        // Null or empty names are skipped, so they never produce a deleteFile('') call. For
        // example, a'b becomes 'a''b'.
        if (filenames[i] != null && !filenames[i].isEmpty()) {
        	// quotes in file names are doubled to keep the PL/SQL literal intact
        	pwrite.println("    dbms_backup_restore.deleteFile(\'" + filenames[i].replace("'", "''") + "\');");
        }
      }

      pwrite.println("    dbms_output.put_line(' Deleted files ... ');");
      pwrite.println("  end;");
      pwrite.println("/");
      pwrite.println("select TO_CHAR(systimestamp,'YYYYMMDD HH:MI:SS') from dual;");
    }

    finally
    {
      // The PrintWriter was created with autoflush on, and closing it also closes the underlying
      // FileOutputStream.
      if (pwrite != null)
      {
        pwrite.flush();
        pwrite.close();
      }
    }
  }

  /**
   * Reports progress while new data keeps appearing at the end of a file.
   */
 
  class ProgressTracker implements Runnable
  {
    private File m_file;
    private int m_bufferSize;
    private int m_latency;

    ProgressTracker(String fileName, int bufferSize, int latency)
    {
      m_file = new File(fileName);
      m_bufferSize = bufferSize;
      m_latency = latency;
    }

    public void run()
    {
      try
      {
        // The size is taken once at start. For a 5 MB file and a 2 MB buffer, 3 MB is skipped, so
        // only the last 2 MB and anything appended later are read.
        long fileSize = m_file.length();
        byte[] byteArray = new byte[m_bufferSize];
        FileInputStream fis = new FileInputStream(m_file);
        if (fileSize > m_bufferSize)
          fis.skip(fileSize - m_bufferSize);
              
        BufferedInputStream bis = new BufferedInputStream(fis);
        // The loop only ends when m_continueProgress is cleared, as executeImpl's finally block
        // does. IO errors or an interrupt end run silently.
        while (m_continueProgress)
        {
          int numBytesRead = bis.read(byteArray, 0, byteArray.length);
          Trace.out("numBytesRead: " + numBytesRead);
          if (numBytesRead > 0)
            progressByPercentage(20);
          if (numBytesRead < byteArray.length)
            Thread.sleep(m_latency);
        }
        bis.close();
        fis.close();
      }
      catch (IOException | InterruptedException e)
      {
       // ignored
      }
      
    }
  }


  /**
   * The total progress weight handed to the Step constructor.
   */
  protected static final int PROGRESS_UNIT = 300;
  private static final String LOG_FILE_NAME =
          "CloneRmanRestore.log";
  private Vector m_filesExtracted;

  private static int MEGA_BYTE = 1024*1024;
  /**
   * 2 × 1,048,576 = 2,097,152 bytes.
   */
  private static int STATUS_CKPT_RD_CNT_FOR_URL = 2*MEGA_BYTE;
  protected static int PROGRESS_UNIT_REMAINING = PROGRESS_UNIT;

  // constants
  private static final String RMAN_RESTORE_DATA_SQL = "rmanRestoreDatafiles.sql";
  private static final String RMAN_RESTORE_SWITCH_SQL = "rmanSwitchToCopy.sql";
  private static final String RMAN_DELETE_FILES_SQL = "rmanDeleteFiles.sql";
  private static final String SEED_CONTROL_FILE = "Seed_Database.ctl";
  private static final String SEED_DB_NAME = "seeddata";
  private static final String RMAN_CLONE_DUPLICATE_SQL = "rmanCloneDuplicate.sql";
  private Map<String, String> m_tempfileIdNameMap = new HashMap<String,String>();
  
  private final String IGNORABLE_ERRORS[] =
     {"ORA-01109",   // database not open
      "ORA-01507"}; // database not mounted
  /**
   * ORA code prefixes the constructor registers as fatal for this step.
   */
  private final String FATAL_ERRORS[] =
    {"ORA-01092",   
     "ORA-01034",
     "ORA-03114",
    "ORA-12560"};

  // member variables
  private boolean m_continueProgress = true;
  private Thread m_progressThread;
  /**
   * Defaults to false. Together with the online-backup flag, it decides which views
   * generateCancelScript queries.
   */
  private boolean m_controlFilesCreated = false;
  Map<String,String> m_datafileIdNameMap = new HashMap<String,String>();
  
  /**
   * Must be called before cancel for the wider file query to be used.
   */
  public void setControlFilesCreated(boolean controlFilesCreated)
  {
    m_controlFilesCreated = controlFilesCreated;
    
  }
}
