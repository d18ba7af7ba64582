/*
 * Collects the configuration of a live source database into the host's attribute beans so a clone
 * template can be built from it. executeImpl connects as SYSDBA and starts the instance if a probe
 * query fails. It then detects installed options and reads redo groups, non-default init
 * parameters, character sets, archive mode, control files, datafiles, tempfiles and open PDBs.
 * When OFA is enabled it rewrites host paths into template variables. The private helpers split
 * file names, run one query against both the root and the PDB seed, and substitute paths. The
 * flags m_bDBShutdown, m_bDBStarted and tdewalletCreated are shared with cancel, which uses them
 * to decide whether to reconnect, shut the instance down and delete a wallet directory.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.dbca.backend.template.TemplateGenInitParamInterpreter;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.SQLQueryExecutionHelper;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageEntity;

/**
 * Step that gathers source database details for a clone template, reporting progress in four 20
 * percent increments of PROGRESS_UNIT.
 */
public final class CloneDataGatheringStep extends Step
{

  /**
   * Progress unit count of this step
   */
  protected static final int PROGRESS_UNIT = 100;

  /**
   * Returned by getStepLogFileName; executeImpl spools all SQL output of the step into the file
   * obtained through getStepLogFile.
   */
  private static final String LOG_FILE_NAME = "CloneDataGathering.log";

  /**
   * Literal selected from dual to probe the instance: it comes back unchanged only when the
   * instance can answer queries.
   */
  private static final String DB_RUNNING = "database_running";

  /**
   * Becomes true only when executeImpl reaches its last statements; cancel then reconnects but
   * skips the shutdown.
   */
  private boolean         m_bDBShutdown;  // whether database is shutdown
  /**
   * True while executeImpl owns an instance it started itself; cancel shuts the instance down only
   * in that case, and a completed run clears it again.
   */
  private boolean         m_bDBStarted;   // whether database is started by this step

  /**
   * Set once the template's TDE wallet directory has been created; cancel checks it before
   * deleting that directory.
   */
  private boolean tdewalletCreated;

  /**
   * Indexes into the two-element array returned by getNamePath.
   */
  private static final int      NAME            = 0;
  private static final int      PATH            = 1;

  /**
   * Registers the step ID, its localized display name and the progress unit count with Step.
   */
  public CloneDataGatheringStep()
  {
    super(DBCAStepID.CLONE_DATA_GATHERING, DBCAStepID.getString("CLONE_DATA_GATHERING"), PROGRESS_UNIT);
  }

  /**
   * Whether the step has been executed
   * 
   * @return false
   */
  public boolean done()
  {
    // Always reports not done, whatever executeImpl has already run.
    return false;
  }

  /**
   * execute
   * 
   * @param context
   *            step context
   * @throws StepExecutionException
   * @throws InterruptedException
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    // The step context is expected to be the Host; any other context type fails this cast with
    // ClassCastException.
    Host host = (Host) context;
    SQLEngine engine = null;

    try
    {
      // initialization
      m_bDBShutdown = false;
      m_bDBStarted = false;

      DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();
      CloneDatabaseBean cloneAttr = storageAttr.getCloneDatabaseBean();
      DBOptionAttributes optionAttr = host.getDBOptionAttributes();

      boolean isBackupDatafiles = host.getCommandLineArguments().isDataFileBackup();
      OracleHome oracleHome = new OracleHome(host.getCommonAttributes().getOracleHome());
      // Resets the storage attributes, the clone tempfile list and the option flags so that a
      // repeated run starts from empty collections.
      storageAttr.initialize();
      cloneAttr.m_tempfiles.removeAllElements();
      optionAttr.clear();

      // When the host holds no SQL engine yet, resetStepSQLInterface is called and the engine is
      // fetched again.
      engine = (SQLEngine) host.getStepSQLInterface();
      if (engine == null)
      {
        host.resetStepSQLInterface();
        engine = (SQLEngine) host.getStepSQLInterface();
      }

      /*
       * Get the step error handler and set it
       */
      CommonAttributes comnAttr = host.getCommonAttributes();
      OsUtils osUtil = OsUtilsBase.getOsUtils();

      // Starts the OS-level service for this SID when it is not running, before any connection
      // attempt.
      if (!osUtil.isSidServiceStarted(comnAttr.getSID()))
      {
        osUtil.startSidService(comnAttr.getSID());
      }

      // This step becomes the handler's error listener, and the handler is attached to the engine
      // for the SQL that follows.
      StepErrorHandler errHandler = host.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      // set the client NLS_LANG
      Trace.out("Setting NLS_LANG to AMERICA.AL32UTF8");
      // Forces the client NLS_LANG to a UTF-8 character set for this run; the finally block
      // restores the host's original value or removes the property.
      System.setProperty("NLS_LANG", "AMERICAN_AMERICA.AL32UTF8");
      // Outside script generation mode, engine.done() is called before the SYSDBA connect; the
      // finally block repeats the call under the same mode check.
      if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)

      {
        engine.done();
      }

      // connect as sysdba
      engine.connect(cloneAttr.m_sysUserName, cloneAttr.m_sysPassword, "SYSDBA");

      // The error handler is detached so a failing probe surfaces as a SQLFatalErrorException that
      // is caught right below, instead of going through the handler.
      engine.setEchoOn();
      engine.setSQLErrorHandler(null);
      boolean bDBRunning = false;
      try
      {
        // Example: an open instance returns the single row database_running, so bDBRunning becomes
        // true; an exception or any other result leaves it false.
        String[] value = engine.executeQuery("select  '" + DB_RUNNING + "' from dual;");
        if (value.length > 0 && value[0].equals(DB_RUNNING))
          bDBRunning = true;
      }
      catch (SQLFatalErrorException e)
      {
        // ignore error if the database is down
      }
      
      // The handler is reattached before spooling starts, so errors from the later SQL are handled
      // again.
      engine.setSQLErrorHandler(errHandler);
      //spool the step execution output into a log file
      engine.setSpool(getStepLogFile());

      // A down instance is started here, and m_bDBStarted records that this step started it, so
      // cancel can shut it down again.
      if (!bDBRunning)
      {
        Trace.out("Starting instance=" + comnAttr.getSID());

        engine.startup();

        m_bDBStarted = true;
      }
      // Reaching this line means the instance was either already running or just started, because
      // a failed startup throws out of the step.
      if (bDBRunning || m_bDBStarted)
      {
        Trace.out("update db alert log File");
        host.updateDBAlertLogFile(this);
      }

      // The control file limits are read now and applied when the control file bean is built; a
      // null or empty map makes that code fall back to the existing values.
      HashMap ctrlFilemap = ControlFileBean.getMaxInfo(engine);
      InitParamAttributes initAtributes = host.getInitParamAttributes();

      // RAC detection runs only when the host is not already marked as OPS.
      if (!(host.isOPS()))
      {
        host.detectRAC(engine);
      }

      // For each option, the detect query's first value decides selection: no rows or "0" means
      // not selected. Otherwise the option is selected and, if it has a configured query, that
      // query's first value decides configuration. Example: detect returns "1" and configured
      // returns "0", which gives selected true and configured false.
      DBOptionStep[] dbOptions = (DBOptionStep[]) host.getStepManager().getAllOptions();
      
      engine.setSQLErrorHandler(errHandler);
      for (int i = 0; i < dbOptions.length; i++)
      {
        // Each option's own ignorable and fatal error lists are installed before its queries run.
        errHandler.setIgnorableErrors(dbOptions[i].getIgnorableErrors());
        errHandler.setFatalErrors(dbOptions[i].getFatalErrors());

        String[] result = engine.executeQuery(dbOptions[i].generateDetectOption());
        if (result.length > 0 && !result[0].equals("0"))
        {
          optionAttr.setOptionSelected(true, dbOptions[i].getID());
          String sqlQuery = dbOptions[i].getOptionConfiguredQuery();
          if (sqlQuery != null)
          {
            result = engine.executeQuery(sqlQuery);
            if (result != null && !result[0].equals("0"))
            {
              optionAttr.setOptionConfigured(true, dbOptions[i].getID());
            }
            else if (result != null && result[0].equals("0"))
            {
              optionAttr.setOptionConfigured(false, dbOptions[i].getID());
            }
          }
        }
        else
        {
          optionAttr.setOptionSelected(false, dbOptions[i].getID());
        }
        // Clears the error lists so the next option starts without this option's settings.
        errHandler.clearErrors();
      }
      
      TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
      StepSQLInterface stepSqlInterface = (StepSQLInterface) engine;
      // Only in clone template generation mode are the DB options copied into the PDB option map
      // and the TDE wallet opened in PDBs that have it closed. This happens before the datafile
      // loop below reads encryption state.
      if (host.getCurrentMode() == Host.CLONE_TEMPLATE_GEN_MODE)
      {
        CommonAttributes commonAttr = host.getCommonAttributes();
        Map<StepID, Boolean> dbOptionsMap = commonAttr.getDBOptions();
        if (dbOptionsMap != null)
          commonAttr.setPDBOptions(dbOptionsMap);
        tdeHelper.openTDEWalletInPDBIfClosed(stepSqlInterface, host);
      }

      // unset the error handler to avoid propagating the option detection
      // errors after the above for loop
      engine.setSQLErrorHandler(null);
      // get redo log groups information
      String[] groupName = engine.executeQuery("select distinct group# from v$log order by group#;");
      for (int i = 0; i < groupName.length; i++)
      {
        RedoLogGroupBean redoAttr = new RedoLogGroupBean();
        redoAttr.setGroupId(groupName[i]);

        // get information about each redo members
        if (comnAttr.isOPS())
        {
          // On RAC the first v$log row for the group gives the thread number; a non-numeric value
          // would throw NumberFormatException.
          String[] threadNum = engine.executeQuery("select thread# from v$log where group#='" + groupName[i] + "';");
          Trace.out("group#=" + groupName[i] + " belongs to thread#=" + threadNum[0]);
          redoAttr.setThread(Integer.parseInt(threadNum[0]));

        }
        String[] members = engine.executeQuery("select member from v$logfile where group#='" + groupName[i] + "';");

        for (int j = 0; j < members.length; j++)
        {
          // Each member path is split into file name and directory, with the directory ending in
          // FILE_SEPARATOR.
          String[] namePath = getNamePath(members[j]);
          RedoFile member = new RedoFile();

          member.setPath(namePath[PATH]);
          member.setName(namePath[NAME]);
          // isNew is false because the member is an existing file of the source database.
          member.isNew = false;
          redoAttr.addRedoMember(member);
        }
        // get redo file infomation
        String[] sizeInBytes = engine.executeQuery("select bytes from v$log where group#='" + groupName[i] + "';");

        if (sizeInBytes.length > 0)
        {
          try
          {
            // Bytes are converted to whole KB by integer division: 209715200 bytes gives 204800
            // KB.
            redoAttr.setFileSize((int) (Long.valueOf(sizeInBytes[0]) / (long) 1024));
          }
          catch (NumberFormatException e)
          {
            // A non-numeric size, or no row at all, falls back to 51200 KB, which is 50 MB; the
            // unit set below is KB to match.
            redoAttr.setFileSize(50 * 1024); // set it to default 50M
          }
        }
        else
        {
          redoAttr.setFileSize(50 * 1024); // set it to default 50M
        }
        redoAttr.setFileUnit(StorageEntity.KBYTES.stringValue());
        storageAttr.addRedoLogGroup(redoAttr);
      }
      // First of four 20 percent progress increments, reported after the redo groups are
      // collected.
      progressByPercentage(20);
      // get information for init(s)<SID>.ora file
      // general tab
      initAtributes.setLocalListenerEntry(false);
      // Only parameters whose isdefault is 'FALSE', meaning set explicitly on the source, are
      // considered for the template.
      String paramSql = "select name from v$parameter where isdefault='FALSE' ";

      paramSql += ";";
      Trace.out("paramSql =" + paramSql);

      String[] initParamNames = engine.executeQuery(paramSql);

      // The OFA flag decides whether dump, archive, file and control file paths are replaced with
      // variable forms throughout the rest of this method.
      boolean bOFAEnabled = host.isOFAInTemplateEnabed();
      TemplateGenInitParamInterpreter initParamInterpreter = TemplateGenInitParamInterpreter.getInstance();
      // Each non-default parameter is looked up in initAtributes. Names the interpreter allows for
      // a clone template built from a database, with RAC or single-instance config taken from
      // host.isOPS(), get their live value parsed into the stored parameter. Names with no stored
      // DBParameter are skipped.
      for (int i = 0; i < initParamNames.length; i++)
      {
        DBParameter storedParam = initAtributes.getDBParameter(initParamNames[i]);
        // Performance Tab or init paramater tab
        if (initParamInterpreter.canIncludeInitParam(initParamNames[i], TemplateGenInitParamInterpreter.TemplateOperationType.CLONE_TMPLT_GEN_FROM_DB, 
                                                     host.isOPS() ? TemplateGenInitParamInterpreter.DBConfigType.RAC : TemplateGenInitParamInterpreter.DBConfigType.SI) )
        {
          // Exactly one row is used as the value; zero or several rows parse an empty string
          // instead.
          String[] initParamValue = engine.executeQuery("select value from v$parameter where name='" + initParamNames[i]
              + "';");
          if (storedParam != null)
          {
            if (initParamValue.length == 1)
            {
              storedParam.parseNsetValue(initParamValue[0]);
            }
            else
            {
              storedParam.parseNsetValue("");
            }
            // With OFA, the dump, audit and diagnostic destinations are replaced by the
            // variable-form folders from CommonAttributes, so no source host path reaches the
            // template.
            if (bOFAEnabled)
            {
              if (initParamNames[i].equalsIgnoreCase("user_dump_dest"))
              {
                storedParam.setValue(comnAttr.getUDumpFolderInVars());
              }
              else if (initParamNames[i].equalsIgnoreCase("background_dump_dest"))
              {
                storedParam.setValue(comnAttr.getBDumpFolderInVars());
              }
              else if (initParamNames[i].equalsIgnoreCase("core_dump_dest"))
              {
                storedParam.setValue(comnAttr.getCDumpFolderInVars());
              }
              else
              {
                // audit_file_dest and diagnostic_dest are checked separately; a name can match at
                // most one of them.
                if (initParamNames[i].equalsIgnoreCase("audit_file_dest"))
                {
                  storedParam.setValue(comnAttr.getADumpFolderInVars());
                }
                if (initParamNames[i].equalsIgnoreCase("diagnostic_dest"))
                {
                  storedParam.setValue(comnAttr.getDiagDestFolderInVars());
                }
              }
            }
          }
        }
        else
        {
          // should not include this parameter in template file.
          if (null != storedParam && !initParamInterpreter.isIncludeDefaultValue(storedParam))
          {
            if (initParamInterpreter.isIncludeEmptyValue(storedParam))
            {
              storedParam.setValue("", storedParam.isInclude());
            }
            else
            {
              storedParam.setInclude(false);
            }
          }
        }
      }

      // Memory parameters are recomputed from the init parameters collected above, so this must
      // follow the parameter loop.
      DatabaseAttribute dbAttr = new DatabaseAttribute(host);

      dbAttr.updateMemoryParameters(initAtributes);

      DBParameter param = initAtributes.getDBParameter("db_block_buffers");

      // An explicit db_block_buffers is dropped from the template and carried over as
      // db_cache_size in MB. Example: a buffer cache of 512 MB gives db_cache_size 512 with unit
      // MBYTES, included.
      if (param.isInclude())
      {
        // db_block_buffers is set by user
        // convert it into db_cache_size
        int buffCache = initAtributes.getBufferCacheInMB();

        // disable db_block_buffers so that it won't generate in template file
        param.setInclude(false);
        // get db_cache_size
        param = initAtributes.getDBParameter("db_cache_size");

        // change db_cache_size
        param.setUnit(StorageEntity.MBYTES.intValue());
        param.setValue(buffCache);
        // include this parameter
        param.setInclude(true);

      }
      // When MTS for XDB is configured, the dispatchers value is replaced by its variable form
      // from getXDBDispatcherInVars.
      if (initAtributes.isMTSForXDBConfigured())
      {
        DBParameter storedParam = initAtributes.getDBParameter("dispatchers");

        String varDisp = comnAttr.getXDBDispatcherInVars(storedParam.getStringValue());

        storedParam.setValue(varDisp);
      }
      if (bOFAEnabled)
      {

        // With OFA, every included log_archive_dest_N and each included parameter named by
        // getRedoLogDestName is rewritten by replaceLogArchiveDestValues; the boolean tells
        // whether the value needs archive destination parsing.
        for (int i = 0; i < initAtributes.m_nTotalArchiveDests; i++)
        {
          param = initAtributes.getDBParameter(InitParamAttributes.getArchiveDestName(i));
          if (param != null && param.isInclude())
            replaceLogArchiveDestValues(param, true, comnAttr, initAtributes);
        }
        for (int i = 0; i < initAtributes.m_nTotalRedoLogDests; i++)
        {
          param = initAtributes.getDBParameter(InitParamAttributes.getRedoLogDestName(i));
          if (param != null && param.isInclude())
            replaceLogArchiveDestValues(param, false, comnAttr, initAtributes);
        }
        // Only the last directory name of these two destinations is kept, under the datafile
        // folder variable. Example: /u01/arch becomes the datafile folder variable followed by
        // arch.
        param = initAtributes.getDBParameter("log_archive_dest");
        if (param != null && param.isInclude())
        {
          File dir = new File(param.getStringValue());
          param.setValue(comnAttr.getDatafileFolderInVars() + dir.getName());
        }
        param = initAtributes.getDBParameter("log_archive_duplex_dest");
        if (param != null && param.isInclude())
        {
          File dir = new File(param.getStringValue());
          param.setValue(comnAttr.getDatafileFolderInVars() + dir.getName());
        }
        // The file creation and recovery destinations are replaced entirely by the database area
        // and recovery area variables.
        param = initAtributes.getDBParameter("db_create_file_dest");

        if (param != null && param.isInclude())
        {
          File dir = new File(param.getStringValue());
          param.setValue(comnAttr.getDatabaseAreaInVars());

        }
        param = initAtributes.getDBParameter("db_recovery_file_dest");
        if (param != null && param.isInclude())
        {
          File dir = new File(param.getStringValue());
          param.setValue(comnAttr.getRecoveryAreaInVars());
        }
      }

      // Each row comes back as NAME|VALUE. A null value arrives as the DBCA_NULL marker so the
      // tokenizer still sees two tokens, and the marker is then turned back into an empty string.
      String[] charResult = engine.executeQuery("SELECT name || '|' ||  nvl(value$,'DBCA_NULL') from props$");

      if (charResult != null && charResult.length > 0)
      {
        for (int i = 0; i < charResult.length; i++)
        {
          StringTokenizer tok = new StringTokenizer(charResult[i], "|");

          String paramName = null;
          String paramValue = null;

          // With one pair per row this loop runs once, leaving the row's name and value in
          // paramName and paramValue.
          while (tok.hasMoreTokens())
          {
            paramName = tok.nextToken().trim();
            paramValue = tok.nextToken().trim();

            if ("DBCA_NULL".equals(paramValue))
            {
              paramValue = "";
            }

          }

          Trace.out("paramName: " + paramName + " ; paramValue: " + paramValue);

          // Only non-empty values update the character sets. Example: the row
          // NLS_CHARACTERSET|AL32UTF8 sets the database character set to AL32UTF8.
          if ("NLS_CHARACTERSET".equalsIgnoreCase(paramName) && paramValue != null && paramValue.length() > 0)
          {

            initAtributes.setCharacterSet(paramValue);
          }
          else if ("NLS_NCHAR_CHARACTERSET".equalsIgnoreCase(paramName) && paramValue != null
              && paramValue.length() > 0)
          {

            initAtributes.setNationalCharacterSet(paramValue);

          }
        }

      }

      // Archive mode is true if any returned LOG_MODE equals ARCHIVELOG exactly; the shutdown
      // decision near the end depends on it.
      String[] result = engine.executeQuery("select LOG_MODE from v$database");

      boolean bArchMode = false;
      for (int i = 0; i < result.length; i++)
      {
        if (result[i].equals("ARCHIVELOG"))
          bArchMode = true;
      }
      initAtributes.setArchiveMode(bArchMode);
      // get information for control file
      progressByPercentage(20);
      // Control files keep their source file names. With OFA, even positions go to the datafile
      // folder variable and odd positions to the recovery area under {DB_UNIQUE_NAME}. Example
      // with three files: 0 and 2 go to the datafile folder, 1 goes to the recovery area.
      String[] controlFiles = engine.executeQuery("select name from v$controlfile;");
      ControlFileBean ctlAttr = new ControlFileBean();
      String fileDestination = comnAttr.getDatafileFolderInVars();
      String ctlFiledest = fileDestination;
      String recoveryDestination = comnAttr.getRecoveryAreaInVars() + CommonAttributes.FILE_SEPARATOR + "{"
          + "DB_UNIQUE_NAME" + "}";
      for (int i = 0; i < controlFiles.length; i++)
      {
        String[] namePath = getNamePath(controlFiles[i]);
        ControlFile image = new ControlFile();
        if ((i % 2) != 0)
        {
          ctlFiledest = recoveryDestination;
        }
        else
        {
          ctlFiledest = fileDestination;
        }
        // Without OFA each control file keeps its original directory.
        String path = bOFAEnabled ? ctlFiledest : namePath[PATH];
        image.setPath(path);
        image.setName(namePath[NAME]);
        ctlAttr.addControlfile(image);
      }
      // The control file maximums are parsed from the map's string values when the map has
      // entries; otherwise they are copied from the control file attribute already held by
      // storageAttr.
      if (ctrlFilemap != null && ctrlFilemap.size() > 0)
      {
        ctlAttr.maxDatafiles = new Integer((String) ctrlFilemap.get("l_mdatf"));
        ctlAttr.maxInstances = new Integer((String) ctrlFilemap.get("l_minst"));
        ctlAttr.maxLogHistory = new Integer((String) ctrlFilemap.get("l_mlogh"));
        ctlAttr.maxLogfiles = new Integer((String) ctrlFilemap.get("l_mlogf"));
        ctlAttr.maxLogMembers = new Integer((String) ctrlFilemap.get("l_mlogm"));
        Trace.out(" max ctrl file attributes " + ctlAttr.maxDatafiles + ", " + ctlAttr.maxInstances + ", "
            + ctlAttr.maxLogHistory + "," + ctlAttr.maxLogfiles + "'" + ctlAttr.maxLogMembers);
      }
      else
      {
        ctlAttr.maxDatafiles = storageAttr.getControlFileAttribute().maxDatafiles;
        ctlAttr.maxInstances = storageAttr.getControlFileAttribute().maxInstances;
        ctlAttr.maxLogHistory = storageAttr.getControlFileAttribute().maxLogHistory;
        ctlAttr.maxLogfiles = storageAttr.getControlFileAttribute().maxLogfiles;
        ctlAttr.maxLogMembers = storageAttr.getControlFileAttribute().maxLogMembers;
      }
      
      // The CDB flag is recorded on the common attributes and on the clone bean. It also decides
      // below whether each file query is repeated against the PDB seed.
      boolean isCDB = host.isCDB();
      host.getCommonAttributes().setIsCDB(isCDB);
      cloneAttr.setIsSourceACDB(isCDB);

      // The new control file bean is stored first, because the control_files init parameter is
      // then filled from storageAttr.
      storageAttr.setControlFileAttribute(ctlAttr);

      // now set control_file init params
      InitParamAttributes initAttr = host.getInitParamAttributes();

      param = initAttr.getDBParameter("control_files");
      param.setValue(storageAttr.getControlFilesForInitParam(), true);

      progressByPercentage(20);

      // The source db_name and dbid are set only when the queries return a row; otherwise the bean
      // keeps its earlier values.
      String[] dbName = engine.executeQuery("select value from v$parameter where name='db_name'");

      if (dbName.length > 0)
      {
        cloneAttr.setSourceDBName(dbName[0]);
      }

      String[] dbid = engine.executeQuery("select dbid from  v$database;");
      if (dbid != null && dbid.length > 0)
      {
        cloneAttr.setDbId(dbid[0]);
      }

      // make restricted PDBs visible in the cdb_* views
      if (oracleHome.isVersion18OrHigher())
      {
        // For Oracle homes that pass the version check, this session setting makes restricted PDBs
        // appear in the cdb_* views queried below; it is turned off again after the PDB query.
        String viewRestrictedPDBSql = "alter session set \"_cdb_view_no_skip_restricted\"=true;";
        engine.executeQuery(viewRestrictedPDBSql);
      }
      
      // Seven parallel arrays are built, each ordered by file_id, with root rows followed by PDB
      // seed rows for a CDB. The loop below treats index i as the same datafile in every array, so
      // all of these queries must keep the same filter, order and concatenation.
      String datafileNamesQuery = "select file_name FROM cdb_data_files order by file_id;";
      String[] dataFiles = executeQueryOnDBAndPDBSeed(engine, datafileNamesQuery, isCDB);
      Trace.out("Datafiles retrieved are:" + dataFiles);
      String datafileIDsQuery = "select file_id FROM cdb_data_files order by file_id;";
      String[] dataFileIds = executeQueryOnDBAndPDBSeed(engine, datafileIDsQuery, isCDB);
      Trace.out("DatafileIds retrieved are:" + dataFileIds);
      String datafileSizeQuery = "select bytes/(1024*1024) FROM cdb_data_files order by file_id;";
      String[] size = executeQueryOnDBAndPDBSeed(engine, datafileSizeQuery, isCDB);
      Trace.out("Datafile sizes retrieved are:" + size);
      String tablespacesQuery = "select tablespace_name FROM cdb_data_files order by file_id;";
      String[] tablespace = executeQueryOnDBAndPDBSeed(engine, tablespacesQuery, isCDB);
      Trace.out("Tablespaces retrieved are:" + tablespace);
      String autoExtendQuery = "select autoextensible FROM cdb_data_files order by file_id;";
      String[] autoextend = executeQueryOnDBAndPDBSeed(engine, autoExtendQuery, isCDB);
      Trace.out("Autoextend values retrieved are:" + autoextend);
      // NVL maps a null container ID to 1, so files with no container ID are treated as container
      // 1.
      String conIdsQuery = "select NVL(CON_ID, 1) FROM cdb_data_files order by file_id;";
      String[] conId = executeQueryOnDBAndPDBSeed(engine, conIdsQuery, isCDB);
      Trace.out("ConIDs retrieved are:" + conId);
      // The block size comes from joining each datafile to its tablespace on name and container
      // ID, with the same NVL default, so the rows stay aligned with the other arrays.
      String blockSizesQuery = "select block_size FROM cdb_tablespaces, cdb_data_files where NVL(cdb_tablespaces.con_id, 1) = NVL(cdb_data_files.con_id,1) and cdb_tablespaces.tablespace_name = cdb_data_files.tablespace_name order by file_id;";
      String[] blocksize = executeQueryOnDBAndPDBSeed(engine, blockSizesQuery, isCDB);
      Trace.out("Blocksizes retrieved are:" + blocksize);
      String[] tablespaceContents = null;
      String[] dataFileEncrypted = null;
      // For each datafile, the tablespace contents and encryption state come from cdb_tablespaces
      // for its tablespace and container, and only the first row is used. The query runs against
      // the PDB seed when isPDBSeedDataOrTempfile reports the file belongs to it.
      for(int i=0; i< dataFiles.length; i++)
      {
        String contentQuery = "select CONTENTS from  cdb_tablespaces where TABLESPACE_NAME=\'" + tablespace[i] + "\' AND CON_ID = "+conId[i] + ";";
        boolean executeQueryOnPDBSeed = SQLQueryExecutionHelper.isPDBSeedDataOrTempfile(engine,dataFiles[i]);
        tablespaceContents = SQLQueryExecutionHelper.executeQuery(engine, contentQuery, executeQueryOnPDBSeed);
        Trace.out("tablespaceContents array size " + tablespaceContents.length);

        String dataFileEncryptedQuery = "select ENCRYPTED from  cdb_tablespaces where TABLESPACE_NAME=\'" + tablespace[i] + "\' AND CON_ID = "+conId[i] + ";";  
        executeQueryOnPDBSeed = SQLQueryExecutionHelper.isPDBSeedDataOrTempfile(engine,dataFiles[i]);
        boolean bdataFileEncypted = false;
        dataFileEncrypted = SQLQueryExecutionHelper.executeQuery(engine, dataFileEncryptedQuery, executeQueryOnPDBSeed);
        // Encryption is true only for a first row equal to YES, ignoring case; no rows means not
        // encrypted.
        if(dataFileEncrypted != null && dataFileEncrypted.length > 0 && dataFileEncrypted[0].equalsIgnoreCase("YES"))
        {
          bdataFileEncypted = true;
        }
        Trace.out("datafile encrypted: " + bdataFileEncypted + " for datafile:" + dataFiles[i]);

        boolean b_autoextend = false;
        if (autoextend[i].equalsIgnoreCase("YES"))
          b_autoextend = true;

        // Example: the size string "100.5", container "3" and block size "8192" become 100.5 MB, 3
        // and 8192 in the new CloneDataFileAttributes.
        double idfSize = StringUtil.getDoubleValue(size[i].trim());
        int iconId = Integer.valueOf(conId[i].trim());
        int iblkSize = Integer.valueOf(blocksize[i]);
        cloneAttr.getDatafiles().add(new CloneDataFileAttributes(dataFiles[i], tablespace[i], dataFileIds[i], idfSize
          , tablespaceContents[0], b_autoextend, iblkSize, iconId, bdataFileEncypted) );
      }
      // Tempfiles use the same parallel-array scheme as datafiles, ordered by file_id, with root
      // rows followed by PDB seed rows for a CDB.
      String tempFilesQuery = "select file_name FROM sys.cdb_temp_files order by file_id;";
      String[] tempFiles = executeQueryOnDBAndPDBSeed(engine, tempFilesQuery, isCDB);
      Trace.out("TempFiles retrieved are:" + tempFiles);
      String tempFileIdsQuery = "select file_id FROM sys.cdb_temp_files order by file_id;";
      String[] tempFileIds = executeQueryOnDBAndPDBSeed(engine, tempFileIdsQuery, isCDB);
      Trace.out("TempFileIds retrieved are:" + tempFileIds);
      String tempFileSizesQuery = "select bytes/(1024*1024) FROM sys.cdb_temp_files order by file_id;";
      String[] tempsize = executeQueryOnDBAndPDBSeed(engine, tempFileSizesQuery, isCDB);
      Trace.out("Tempfile sizes retrieved are:" + tempsize);
      String tempTablespacesQuery = "select tablespace_name from cdb_temp_files order by file_id;";
      String[] tempTblSpaces = executeQueryOnDBAndPDBSeed(engine, tempTablespacesQuery, isCDB);
      Trace.out("Temp tablespaces retrieved are:" + tempTblSpaces);
      String tempFileConIdsQuery = "select NVL(CON_ID, 1)  from cdb_temp_files order by file_id;";
      String[] tempfileconIds = executeQueryOnDBAndPDBSeed(engine, tempFileConIdsQuery, isCDB);
      Trace.out("Tempfiles con ids retrieved are:" + tempfileconIds);
      String[] tempFileEncrypted = null;
      
      for(int j=0; j< tempFiles.length; j++)
      {
        // The size is rounded to the nearest whole MB and stored as text: 20.4 gives "20" and 20.5
        // gives "21"; a null or empty size gives an empty string.
        String sizeRound = "";
        if((tempsize[j] != null) && !(tempsize[j].isEmpty()))
        {
          sizeRound = String.valueOf(Math.round(StringUtil.getDoubleValue(tempsize[j].trim())));
        }
        int iTempconId = Integer.valueOf(tempfileconIds[j].trim());
        String tblsContQuery = "select CONTENTS from  sys.cdb_tablespaces where TABLESPACE_NAME='"+tempTblSpaces[j] +"' and con_id="+iTempconId +";";
        Trace.out("tblsContQuery " + tblsContQuery);
        boolean executeQueryOnPDBSeed = SQLQueryExecutionHelper.isPDBSeedDataOrTempfile(engine,tempFiles[j]);
        tablespaceContents = SQLQueryExecutionHelper.executeQuery(engine, tblsContQuery, executeQueryOnPDBSeed);
        
        String tempFileEncryptedQuery = "select ENCRYPTED from sys.cdb_tablespaces where TABLESPACE_NAME='"+ tempTblSpaces[j] + "' and con_id=" + iTempconId +";";
        executeQueryOnPDBSeed = SQLQueryExecutionHelper.isPDBSeedDataOrTempfile(engine,tempFiles[j]);
        boolean btempFileEncypted = false;
        tempFileEncrypted = SQLQueryExecutionHelper.executeQuery(engine, tempFileEncryptedQuery, executeQueryOnPDBSeed);
        // The tempfile counts as encrypted when the first ENCRYPTED row equals YES, ignoring case.
        if(tempFileEncrypted[0].equalsIgnoreCase("YES"))
        {
          btempFileEncypted = true;
        }
        Trace.out("tempFile encrypted: " + btempFileEncypted + " for tempFile:" + tempFiles[j]);

        cloneAttr.m_tempfiles.addElement(new CloneTempfileAttributes(tempFiles[j], tempTblSpaces[j], tempFileIds[j],
          sizeRound, tablespaceContents[0], iTempconId, btempFileEncypted));
      }
      // Only PDBs open READ WRITE or READ ONLY are recorded, in PDB_ID order. Each row is
      // "id|name|dbid"; for example 3|PDB1|12345 becomes a PluggableDatabaseBean named PDB1 with
      // ID 3 and DBID 12345.
      Trace.out ("Querying dba_pdbs");
      String[] pdbs = engine.executeQuery("select a.PDB_ID||'|'||a.PDB_NAME||'|'||a.DBID from dba_pdbs a, v$pdbs b where  a.con_id=b.con_id and ( b.open_mode='READ WRITE' or  b.open_mode='READ ONLY') order by a.PDB_ID;");
      if (pdbs != null && pdbs.length > 0)
      {
        for (int j=0; j< pdbs.length; j++)
        {
          Trace.out("Processing: " + pdbs[j]);
          StringTokenizer tok = new StringTokenizer(pdbs[j], "|");
          while (tok.hasMoreTokens())
          {
            String pdbId = tok.nextToken().trim();
            String pdbName = tok.nextToken().trim();
            String dbId = tok.nextToken().trim();
            PluggableDatabaseBean pdbBean= new PluggableDatabaseBean(pdbName,Integer.valueOf(pdbId).intValue(), dbId);
            storageAttr.m_pdbBeanList.add(pdbBean);
          }
        }
      }
      // Restores default view behavior after the PDB queries: the restricted-PDB setting is set to
      // false, and for homes at or above the newer version check it is also reset in the session.
      if (oracleHome.isVersion18OrHigher())
      {
        String disableViewRestrictedPDBSql = "alter session set \"_cdb_view_no_skip_restricted\"=false;";
        engine.executeQuery(disableViewRestrictedPDBSql);

        if (oracleHome.isVersion20OrHigher())
        {
          String resetViewRestrictedPDBSql = "alter session reset \"_cdb_view_no_skip_restricted\";";
          engine.executeQuery(resetViewRestrictedPDBSql);
        }
      }
      progressByPercentage(20);
      // A non-blank spfile value is passed to DatabaseAttribute.getSpFile; the template uses an
      // spfile only when that call returns a name.
      boolean bUseSpFile = false;
      String[] spfileName = engine.executeQuery("select value from v$parameter where name='spfile'");
      if (spfileName.length > 0 && spfileName[0].trim().length() > 0)
      {
        String name = DatabaseAttribute.getSpFile(spfileName[0], comnAttr, bOFAEnabled);
        if (name != null)
        {
          initAttr.setSPFile(name);
          bUseSpFile = true;
        }
      }

      initAttr.setUseSPFile(bUseSpFile);

      // Runs regardless of OFA, so a datafile jar stored under the Oracle home's template folder
      // is always recorded through a variable.
      replaceOFAPathForDatafileJar(host);

      // Must run after the datafiles, tempfiles, PDB beans and redo groups are collected, because
      // replaceOFAPath rewrites those beans and looks PDBs up by container ID.
      if (bOFAEnabled)
      {
        // replace the host values (that have oracle home path refernce) with variable names
        // and we store this information in manifest file
        replaceOFAPath(host);
      }

      // For a CDB, the current open mode of each PDB is saved through PluggableDatabaseUtils.
      if (host.isCDB())
      {

        PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
        Trace.out("Saving Pluggable database open mode status");
        pdbUtils.savePDBsOpenModeStatus();

      }

      // With a TDE wallet configured, wallet_root is left out of the template. When datafiles are
      // backed up, the template is also marked as having encrypted datafiles.
      if(tdeHelper.isTDEWalletConfigured(stepSqlInterface))
      {
        DBParameter walletRoot = initAtributes.getDBParameter("wallet_root");
        if(null != walletRoot && walletRoot.isInclude())
        {
          Trace.out("unset wallet_root init param for template");
          walletRoot.setInclude(false);
        }

        if (isBackupDatafiles)
        {
          Trace.out("Including the DatafilesEncrypted tag in template");
          host.getDBStorageAtributes().getCloneDatabaseBean().setDatafilesEncrypted(true);
          // The wallet directory is <jar location><template base name>/tde with variables
          // replaced. The base name is the text before the first dot, so mytemplate.dbc gives
          // mytemplate.
          if(host.isModeSet(Host.CLONE_TEMPLATE_GEN_MODE))
          {
            FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
            String templateName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();

            if(templateName.contains("."))
            {
              templateName = templateName.split("\\.")[0];
            }

            String walletLocationonTemplateGen = comnAttr.replaceVariables(host.getDBStorageAtributes()
                                                                               .getCloneDatabaseBean()
                                                                               .getJarFileLocation() + templateName +
                                                                           File.separator + "tde");

            try
            {
              // tdewalletCreated is set only after the directories exist, so cancel deletes only a
              // directory this step created; a creation failure ends the step.
              fileSystemInfo.createDirectories(walletLocationonTemplateGen, host.getOracleHome());
              tdewalletCreated = true;
            }
            catch (AssistantException e)
            {
              Trace.out(e);
              throw new StepExecutionException(e.getMessage());
            }
            Trace.out("Generate wallet backup..");
            tdeHelper.createTDEWalletOnTemplateGen(stepSqlInterface, host);
          } 

        }
      }

      Trace.out("bArchMode value: " + bArchMode);

      // When datafiles are backed up and the database is not in archive log mode, the database is
      // shut down here: directly through the engine for a single instance, or through
      // HADatabaseUtils on RAC.
      if (isBackupDatafiles && !bArchMode)
      {
        if (!comnAttr.isOPS())
          engine.shutdown(0);
        else
        {
          try
          {
            HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(comnAttr.getDBUniqueName());
            Trace.out("Shutting down the HA services");
            String[] serviceNames = null;
            // A failure to list the services is only shown to the user, and stopService is still
            // called, with null names in that case.
            try
            {
              serviceNames = haDatabaseUtils.getServicesNames();

            }
            catch (DatabaseException e)
            {
              Trace.out(e);
              host.getMessageHandler().showMessage(e.getMessage());
            }
            String message = haDatabaseUtils.stopService(serviceNames);

            if (message != null)
              host.getMessageHandler().showMessage(message);
            Trace.out("Shutting down the database");
            // The RAC database is stopped with IMMEDIATE. An already stopped database is only
            // traced, and the other cluster failures end the step.
            StopOptions[] stopoptions = new StopOptions[1];
            stopoptions[0] = StopOptions.IMMEDIATE;
            boolean status = haDatabaseUtils.stop(stopoptions, false);
            Trace.out("Shutdown database status = " + status);
            engine.done();
          }
          catch (SoftwareModuleException e)
          {
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
          }
          catch (NotExistsException e)
          {
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
          }
          catch (AlreadyStoppedException e)
          {
            Trace.out(e);
          }
          catch (CompositeOperationException e)
          {
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
          }
        }

      }
      // The init file is recorded as init.ora under the variable-form pfile location.
      initAttr.setInitFile(comnAttr.getOFAPFileLocationInVars() + CommonAttributes.FILE_SEPARATOR + "init.ora");
      // Successful completion: cancel will now reconnect but not shut the instance down, since
      // m_bDBShutdown is true and m_bDBStarted is false.
      m_bDBStarted = false;
      m_bDBShutdown = true;
      engine.spoolOff(); // stop display the log file
    }
    catch (SQLFatalErrorException e)
    {
      // Each checked failure is traced and rethrown as a StepExecutionException carrying the same
      // message; the finally block still runs.
      Trace.out(e.getMessage());
      Trace.out(e);

      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);

      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableFormatException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);

      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableNotFoundException e)
    {
      Trace.out(e.getMessage());
      Trace.out(e);

      throw new StepExecutionException(e.getMessage());
    }
    finally
    {
      // Always restores NLS_LANG: the host's original value if it has one, otherwise the property
      // is removed. The engine is then ended outside script generation mode, and an IOException
      // there is only traced.
      Trace.out("Reset Original NLS_LANG : " + host.getOrigNLSLangProperty());

      // revert the NLS_LANG settings
      if (host.getOrigNLSLangProperty() != null)
      {
        System.setProperty("NLS_LANG", host.getOrigNLSLangProperty());
      }
      else
      {
        System.getProperties().remove("NLS_LANG");
      }

      if ((host.getCurrentMode() != Host.SCRIPT_GEN_MODE) && (engine != null))
      {
        try
        {
          engine.done();
        }
        catch (IOException e)
        {
          Trace.out(e.getMessage());
        }
      }

    }
  }

  /**
   * Backs up the keystore with the host's TDE wallet password into the given directory, then lists
   * the .p12 files there. If none is named ewallet.p12, the first one is copied under that name so
   * the directory always offers ewallet.p12 after a backup that produced any .p12 file.
   */
  private void backupTDEWalletFromDB(Host host, SQLEngine engine, OsUtils osUtil, String walletLocationonTemplateGen)
                             throws SQLFatalErrorException, InterruptedException
  {
    boolean walletFileExists = false;
    engine.executeSql("ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE FORCE KEYSTORE IDENTIFIED BY \"" +
                            host.getTdeWalletPassword() + "\" TO '" + walletLocationonTemplateGen + "'");
    List<String> files = FileSystemInfo.getFilesWithExtension(walletLocationonTemplateGen,"p12");
    for (String file : files)
    {
      if (new File(file).getName().equals("ewallet.p12"))
      {
        walletFileExists = true;
      }
    }
    if( null != files && !files.isEmpty() && !walletFileExists)
    {
      osUtil.copyFile(files.get(0), walletLocationonTemplateGen + File.separator + "ewallet.p12");
    }
  }


  /**
   * Splits a full path into file name and directory. Example: /u01/oradata/redo01.log gives NAME
   * redo01.log and PATH /u01/oradata followed by FILE_SEPARATOR.
   */
  private String[] getNamePath(String fullName)
  {
    String[] namePath = new String[2];

    File file = new File(fullName);

    namePath[NAME] = file.getName();
    namePath[PATH] = file.getParent() + CommonAttributes.FILE_SEPARATOR;

    return namePath;
  }

  /**
   * Only prints a message; no gathered state or database change is reverted.
   */
  public void undo() throws StepExecutionException
  {
    System.out.println("CloneDataGatheringStep.undo()...");
  }

  /**
   * method that cancels this
   * 
   * @param context
   *            step context
   * @throws StepExecutionException
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException
  {
    // Removes the template's wallet directory if this step created one. It then reconnects as
    // SYSDBA when either flag is set, and shuts the instance down only when this step started it
    // and did not finish. An interruption during cleanup is swallowed and SQL failures are
    // rethrown.
    Host host = (Host) context;
    StepSQLInterface sqlEngine = host.getStepSQLInterface();
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

    try
    {
      if(tdewalletCreated)
      {
        cleanTdeWalletDirectory(host, tdeHelper);
      }

      CloneAttributes cloneAttr = host.getCloneAttributes();

      if (sqlEngine != null)
      {
        // connect as sysdba
        if (m_bDBShutdown || m_bDBStarted)
        {
          sqlEngine.connect(cloneAttr.m_sysUserName, cloneAttr.m_sysPassword, "SYSDBA");
        }

        // This combination means executeImpl started the instance and then failed or was cancelled
        // before completing.
        if (!m_bDBShutdown && m_bDBStarted)
        {
          sqlEngine.shutdown();
        }
      }

      // Both flags are cleared so a later cancel does not repeat the shutdown.
      m_bDBShutdown = false;
      m_bDBStarted = false;
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (InterruptedException e)
    {
      /* Cancel clean up operations */;
    }
  }

  /**
   * Deletes, recursively, the directory named after the template base name next to the full
   * template file. Example: /t/mytemplate.dbc with template name mytemplate.dbc gives
   * /t/mytemplate. If the name or the full location is missing, nothing is deleted.
   */
  private void cleanTdeWalletDirectory(Host host, TransparentDataEncryptionHelper tdeHelper)
  {
    Trace.out("Cleaning tde wallet directory.");
    String templateName = host.getTemplateFileName();
    if(null != templateName && templateName.contains("."))
    {
      templateName = templateName.split("\\.")[0];
    }
    String templatFileFullLoc = host.getFullTemplateFileName();
    String walletLocationonTemplateGen = null;
    if(null != templatFileFullLoc && !templatFileFullLoc.isEmpty() && null != templateName)
    {
      walletLocationonTemplateGen = new File(templatFileFullLoc).getParent() + File.separator + templateName;
    }
    FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
    if (null != walletLocationonTemplateGen
        && fileSystemInfo.isDirPresent(walletLocationonTemplateGen))
    {
      fileSystemInfo.deleteDir(walletLocationonTemplateGen, true);
      Trace.out("Deleted tde wallet directory: " + walletLocationonTemplateGen);
    }
  }


  /**
   * Supplies the constant log name used for spooling this step's SQL output.
   */
  @Override
  public String getStepLogFileName()
  {

    return LOG_FILE_NAME;
  }
  
  /**
   * Runs the query with the PDB seed flag off and, for a CDB, again with it on, concatenating root
   * rows first. Example: 5 root rows and 3 seed rows give an 8-element array. An empty result adds
   * nothing, and a null engine or query returns null.
   */
  private String[] executeQueryOnDBAndPDBSeed(SQLEngine engine, String query, boolean isCDB) throws SQLFatalErrorException, InterruptedException {
    if(engine != null && query != null) {
        List<String> resultList = new ArrayList<String>();
        String[] result = SQLQueryExecutionHelper.executeQuery(engine,query,false);
        if(result != null && result.length > 0) {
            resultList.addAll(Arrays.asList(result));
        }
        if(isCDB) {
            result = SQLQueryExecutionHelper.executeQuery(engine,query,true);
            if(result != null && result.length > 0) {
                resultList.addAll(Arrays.asList(result));
            }
        }
        return resultList.toArray(new String[0]);
    }
    return null;
}
  /**
   * Records the datafile jar location as a variable when the jar lies under <canonical Oracle
   * home>/<template folder>/, compared case-insensitively by prefix. Any exception, for example
   * from resolving a canonical path, is traced and leaves the location unchanged.
   */
  private void replaceOFAPathForDatafileJar(Host host)
  {
    CloneDatabaseBean cloneAttr =  host.getDBStorageAtributes().getCloneDatabaseBean();
    String dataFilesJarFile = cloneAttr.getJarFileLocation()+cloneAttr.getJarFileName();
    CommonAttributes commAttr = host.getCommonAttributes();
    String oracleHome = host.getOracleHome();
    try{
      File dataFilesJarLoc = new File(dataFilesJarFile);
      File fileOracleHome = new File(oracleHome);
      String strOracleHomeAsstTempLoc = fileOracleHome.getCanonicalPath();
      
      // Separators are added only when missing, so the prefix always ends in exactly one separator
      // and cannot match a sibling folder that merely shares the name's start.
      if (strOracleHomeAsstTempLoc != null && !strOracleHomeAsstTempLoc.endsWith(File.separator))
        strOracleHomeAsstTempLoc += File.separator;
      
      strOracleHomeAsstTempLoc += commAttr.getTemplateFolder();
      
      if (strOracleHomeAsstTempLoc != null && !strOracleHomeAsstTempLoc.endsWith(File.separator))
        strOracleHomeAsstTempLoc += File.separator;
      
      // Both sides are lower-cased so the prefix match ignores case.
      strOracleHomeAsstTempLoc = strOracleHomeAsstTempLoc.toLowerCase();      
      
      if (dataFilesJarLoc.getCanonicalPath() != null && dataFilesJarLoc.getCanonicalPath().toLowerCase().startsWith(strOracleHomeAsstTempLoc))
      {
        cloneAttr.setJarFileLocation(host.getCommonAttributes().getDatafileJarFolderInVars());
      }
    }catch (Exception e)
    {
      Trace.out("Exception occured while replacing the OFA path for  : "+dataFilesJarFile);
    }
    
    
  }

  /**
   * Method that substitutes the oracle home with ofa variables so that we store the names in the manifest file or the
   * template file. This is done so that when this template is used on a different machine the variables will be
   * substited in the templete generation step itself on the target oracle home
   * 
   * @param host -
   *          the host object
   */
  private void replaceOFAPath(Host host)
  {
    // Every datafile, tempfile and redo member is relocated under the datafile folder variable,
    // keeping its own name.
    String fileDestination = host.getCommonAttributes().getDatafileFolderInVars();
    CloneDatabaseBean cloneAttr = host.getDBStorageAtributes().getCloneDatabaseBean();
    ArrayList<CloneDataFileAttributes> datafiles = cloneAttr.getDatafiles();
    
    Vector<CloneTempfileAttributes> tempfiles = cloneAttr.m_tempfiles;

    // datafiles
    for (int i = 0; i < datafiles.size(); i++)
    {
      CloneDataFileAttributes datafile = datafiles.get(i);
      // A file in a container above 1 that has a known PDB bean goes into a {PDB_NAME} subfolder.
      // Example: m_name users01.dbf gives the folder variable, {PDB_NAME}, a separator, then
      // users01.dbf. Root files and files of unknown PDBs sit directly under the folder.
      if (datafile.m_conId > 1)
      {
        // this is pluggable db file
        PluggableDatabaseBean pdbBean = host.getDBStorageAtributes().getPluggableDB(datafile.m_conId);
        if (pdbBean != null)
          datafile.setName(fileDestination  + "{PDB_NAME}"+ OsUtils.FILE_SEPARATOR + datafile.m_name);
        else
          datafile.setName(fileDestination + datafile.m_name);
        
      }
      else
      {
        datafile.setName(fileDestination  + datafile.m_name);
      }
      
    }
    // temp files
    for (int i = 0; i < tempfiles.size(); i++)
    {
      CloneTempfileAttributes tempfile = tempfiles.elementAt(i);
      // Tempfiles follow the same container rule as datafiles.
      if (tempfile.m_conId > 1)
      {
        // this is pluggable db file
        PluggableDatabaseBean pdbBean = host.getDBStorageAtributes().getPluggableDB(tempfile.m_conId);
        if (pdbBean != null)
          tempfile.setName(fileDestination + "{PDB_NAME}"+ OsUtils.FILE_SEPARATOR + tempfile.m_name);
        else
          tempfile.setName(fileDestination + tempfile.m_name);
      }
      else
        tempfile.setName(fileDestination  + tempfile.m_name);
    }

    // redo logs
    DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();
    // Redo members keep their names; only their directory is replaced by the folder variable.
    String[] redoLogGrNames = storageAtributes.getRedoLogGroupIDs();

    for (int i = 0; i < redoLogGrNames.length; i++)
    {
      RedoLogGroupBean redoLogGr = storageAtributes.getRedoLogBean(redoLogGrNames[i]);
      String[] memberNames = redoLogGr.getRedoMemberNames();

      for (int j = 0; j < memberNames.length; j++)
      {
        RedoFile member = redoLogGr.getRedoMember(memberNames[j]);
        member.setPath(fileDestination);
      }
    }
  }
  
  /**
   * Rewrites one log archive or redo destination parameter in variable form. The directory is
   * taken from the value, the source DB unique name is replaced by {DB_UNIQUE_NAME}, and the
   * location is then mapped to the database area, the recovery area, the recovery-dest keyword, a
   * quoted LOCATION= form or a plain path. An empty value leaves the parameter unchanged.
   */
  private void replaceLogArchiveDestValues(DBParameter param, boolean isLogArchiveDestParam, CommonAttributes comnAttr, InitParamAttributes initAtributes)
  {
    boolean isLocation = false;
    String paramValue = param.getStringValue();
    
    String locationValue = "";
    
    if (param.getStringValue() != null && !param.getStringValue().isEmpty())
    {
       // isLocation is true when the eight characters before the first '=' spell LOCATION,
       // ignoring case. Example: LOCATION=/u01/arch has '=' at index 8, so characters 0 through 7
       // are compared.
       int locIndex = param.getStringValue().indexOf("=");
       if(locIndex != -1)
       {
         isLocation = param.getStringValue().regionMatches(true, locIndex-8, "LOCATION", 0, 8);
       }
       // For log_archive_dest_N, the directory is extracted from the attribute list by
       // getArchDestinationFromParam; redo destinations are used as they are.
       if (isLogArchiveDestParam)
       {
         paramValue =  InitParamAttributes.getArchDestinationFromParam(param.getStringValue());
       }
      File dir = new File(paramValue);
      // A single-component value such as USE_DB_RECOVERY_FILE_DEST keeps its name; a real path
      // becomes the datafile folder variable plus its last directory name.
      if (dir.getPath() == dir.getName())
      {
        //this is for use_db_recovery_file_dest keyword
       locationValue = dir.getName();
      }
      else
        locationValue =   comnAttr.getDatafileFolderInVars() + dir.getName();
    }
    
    
  //db_recovery_file_dest
    DBParameter dbRecoveryAreaDestParam = initAtributes.getDBParameter("db_recovery_file_dest");
    // The two destination values default to empty strings when those parameters are absent.
    String dbRecoveryAreaDestValue = "";
    if (dbRecoveryAreaDestParam != null)
    {      
      dbRecoveryAreaDestValue = dbRecoveryAreaDestParam.getStringValue();

    }
    //create file destination
    DBParameter dbCreateFileDestParam = initAtributes.getDBParameter("db_create_file_dest");
    String dbCreateFileDestValue = "";
    if (dbCreateFileDestParam != null)
    {      
      dbCreateFileDestValue = dbCreateFileDestParam.getStringValue();

    }
    
    String updatedParamValue = "";
    //there are 3 scenarios for the parameter value of log archive dest
    //1. whether the value is in db_creation_dest
    //2. in db_recovery_file_dest
    //3. in normal location
    /*
     *  This represents:
     *      Param                      Value
     *    log_archive_dest (or)    /scratch/oracle/oracle/product/12.1.0/db_1/dbs
     *    log_archive_dest_1     : LOCATION=/scratch/oracle/oracle/product/12.1.0/db_1/dbs
     */
    String initParamValue = param.getStringValue();
    // All occurrences of the source DB unique name in the raw value are replaced with
    // {DB_UNIQUE_NAME} before one of the outcomes below is chosen.
    if(locationValue != null && !locationValue.isEmpty() )
    {
      String dbUniqueNameVariable = "{" + "DB_UNIQUE_NAME" + "}";
      
      //now whereever you find the db_unique name, replace the value with the variable
      initParamValue = initParamValue.replaceAll(comnAttr.getDBUniqueName(), dbUniqueNameVariable);

      //now compare if the parameter value of the source instance matches the db_creation_dest (or) db_recovery_dest
      if (DBStorageLocationHelper.arePathsSame(locationValue,dbCreateFileDestValue))
      {
        // The location matches db_create_file_dest, so it is swapped for the database area
        // variable inside the value.
        updatedParamValue = initParamValue.replace(locationValue, comnAttr.getDatabaseAreaInVars());
        param.setValue(updatedParamValue);
      }
      else if (DBStorageLocationHelper.arePathsSame(locationValue,dbRecoveryAreaDestValue))
      {
        // The location matches db_recovery_file_dest, so it is swapped for the recovery area
        // variable.
        updatedParamValue = initParamValue.replace(locationValue, comnAttr.getRecoveryAreaInVars());
        param.setValue(updatedParamValue);
      }
      else if (locationValue.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST"))
      {
        // The recovery-dest keyword is kept as written, with only the unique name substituted.
        updatedParamValue = initParamValue;
        param.setValue(updatedParamValue);
      }
      else if (isLocation)
      {
          // A value written as LOCATION=... is rebuilt as the quoted form 'LOCATION=<variable
          // path>'; any other value becomes the bare variable path.
          param.setValue("'LOCATION="+locationValue+"'");  
      }
      else
        param.setValue(locationValue);
    }
  }
  
}
