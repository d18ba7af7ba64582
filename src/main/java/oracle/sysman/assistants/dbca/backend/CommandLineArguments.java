/*
 * Turns the back end's command line into public fields and private switches that the hosts and
 * steps read afterwards. The constructor runs parse(), which walks the tokens with the cursor
 * m_pos. Operation flags set m_operationType, and every other flag goes to parseOption(). Its
 * helpers (value, bool, number, choice, list, pairs) read the flag's value and move the same
 * cursor past it. Once every token is read, parse() checks the combined rules, including the
 * required options listed in the USAGE table. getUsage() prints that same table, and
 * promptForPassword() asks on the console for a password that was left out.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * The parsed command line of a back end run. Flags match case-insensitively; the public fields
 * are read (and some adjusted) by the hosts and steps. A parse error does not throw: it is kept
 * and reported by getErrorMessage(), with the usage text from getUsage().
 */
public class CommandLineArguments
{
  // Operation and run mode
  public int m_operationType = 0;
  public boolean m_exitWithWarnStatus = false;

  // Template, identity and memory
  public String m_templateName;
  public boolean m_isCloneTemplate = false;
  public String m_templateLocation;
  public String m_sourceSeedTemplate;
  public boolean m_skipUserTemplateCheck = false;
  /**
   * Filled by pairs() from -variables; a repeated flag adds to the same table and a repeated name
   * keeps the later value.
   */
  public Hashtable<String, String> m_variables = new Hashtable<String, String>();
  public Hashtable<String, String> m_initParams = new Hashtable<String, String>();
  public String m_gdbname;
  public String m_sid;
  public String m_sysPassword;
  public String m_systemPassword;
  public String m_characterSet;
  public String m_nCharacterSet;
  /**
   * Stays MULTIPURPOSE unless -databaseType is given; parseOption stores any value upper-cased
   * without checking it against a list.
   */
  public String m_databaseType = "MULTIPURPOSE";
  public int m_memPercentage = 0;
  public int m_redoLogFileSize = 0;
  /**
   * The inverse of -sampleSchema, so sample schemas stay off unless the flag is given:
   * "-sampleSchema" alone or "-sampleSchema true" makes this false.
   */
  public boolean m_noSampleSchema = true;
  public String m_scriptsDest;
  public String m_scriptsLocation;
  public boolean m_noOratabEntry = false;
  public boolean m_addOnlySelectedOption = false;
  public boolean m_useCatcon = false;
  public String m_serviceUserName;
  public String m_serviceUserPassword;
  public boolean m_bRegisterDBWithHA = true;

  // Storage
  public String m_storageType;
  public String m_datafileDest;
  public String m_recoveryAreaDest;
  /**
   * Cleared, together with m_recoveryAreaDest, when -recoveryAreaDestination is NONE in any letter
   * case.
   */
  public boolean m_bSetRecoveryArea = true;
  public String m_diskGroupName;
  public String m_recoveryGroupName;
  public String m_datafilejarLoc;
  public String m_pdbSeedConvert;

  // Clone and template from database
  public String m_sourceDB;
  public String m_sysDBAUserName;
  public String m_sysDBAPassword;
  public String m_connString;
  public boolean m_bMaintainFileLocations = false;
  public String m_backupCtlFile;
  public String m_seedDBName;

  // Cluster
  public String[] m_nodeinfo;
  public String m_instanceName;
  /**
   * -1 until -databaseConfigType is given, then 0, 1 or 2 for SINGLE, RAC and RACONENODE.
   */
  public int m_databaseConfigurationType = -1;
  public String m_RACOneNodeServiceName;
  /**
   * Set by -policyManaged and set to the inverse by -adminManaged; whichever of the two comes
   * later wins.
   */
  public boolean m_isServiceCentric = false;
  public boolean m_createServerPool = false;
  public String[] m_serverPoolnames;
  public int m_cardinality = 0;
  public boolean m_forceServerPool = false;
  public String[] m_pqPoolNames;
  public int m_PQCardinality = 0;
  public boolean m_bRunCVUChecks = false;
  public String[] m_listeners;
  public boolean m_networkConfOnly = false;
  public boolean m_skipEMConfiguration = false;

  // Security, EM and directory service
  public boolean m_bConfigureDV = false;
  public boolean m_bEnforceDV = false;
  public boolean m_bConfigureOLS = false;
  public boolean m_bEnforceOLS = false;
  public String m_lbacsysPassword;
  public String[] m_dboptions;
  public boolean m_bCentralConfig = false;
  public boolean m_bDBExpressConfig = false;
  public String m_emExpressPort;
  public String m_omsHost;
  public String m_omsPort;
  public String m_emUser;
  public String m_emPassword;
  public String m_dbsnmpPassword;
  public String m_asmPassword;
  public boolean m_regWithdirService = false;
  public boolean m_unregWithdirService = false;
  public boolean m_updateDirService = false;
  public boolean m_regenDBPassword = false;
  public String m_dirServiceUserName;
  public String m_dirServicePassword;
  public String m_walletPassword;
  public String m_databaseCN;
  public String m_ldapDirAccess;

  // Container and pluggable databases
  public Boolean m_enableDBConsolidation;
  public int m_noOFPDB = 0;
  public String m_pluggableDBName;
  public String m_pdbAdminUserName;
  public String m_pdbAdminPassowrd;
  /**
   * The 1-based position among DEFAULT, FILEARCHIVE, RMANBACKUP and USINGXML, so the default 1
   * means DEFAULT.
   */
  public int m_createPDBType = 1;
  public String m_pdbArchive;
  public String m_pdbDFBLocation;
  public String m_pdbMetadataFile;
  public String m_pdbArchiveType;
  public String m_pdbDataFileDestination;
  public boolean m_useMDFileLocation = false;
  public boolean m_createUserTableSpace = true;
  public boolean m_createPDBAsClone = true;
  public boolean m_createNewPDBAdmin = false;
  public String m_sourceFileNameConvert;
  public String m_pdbFileNameConvert;
  public boolean m_copyPDBFiles = false;
  public boolean m_pdbUseMultiBackup = true;
  public String m_workArea;

  /**
   * The run-mode and option switches below have no public field; they are read only through the
   * getters near the end.
   */
  private boolean m_silent;
  private boolean m_progressOnly;
  private boolean m_customCreate;
  private boolean m_retry;
  private boolean m_logToStdOut;
  private boolean m_skipValidation;
  private boolean m_skipGIHomeCheck;
  private int m_totalMemory = 0;
  private boolean m_amm;
  private boolean m_forceLogging;
  private boolean m_skipDatapatch;
  private boolean m_ignoreDatapatchFailure;
  private boolean m_skipPasswordComplexity;
  private boolean m_moveDatabaseFiles;
  private String m_datafileMapping;
  private String m_maxSetSize;
  private String m_parallelism;
  private boolean m_compressBackup;
  private boolean m_forceArchiveLogDeletion;
  private String m_dvUserName;
  private String m_dvUserPassword;
  private String m_dvAcctMgrName;
  private String m_dvAcctMgrPassword;
  private boolean m_skipPDBAdminUserChecks;
  private boolean m_honorCaseSensitiveUserName;
  private boolean m_lockPDBAdminUser;
  private boolean m_lockPDBUsers;
  private boolean m_skipPdbServiceCreation;
  private boolean m_skipPDBTimezoneUpgrade;

  /** The parse error, or null when the command line is valid. */
  private String m_error;
  /**
   * The tokens being parsed, never null after the constructor.
   */
  private String[] m_args;
  /**
   * The cursor shared by parse() and the value helpers: a helper that reads a value moves it to
   * that value, so the loop's next step lands on the following flag.
   */
  private int m_pos;

  /** Operation flags (lower case) and their operation types, in usage order. */
  private static final Map<String, Integer> OPERATIONS = new LinkedHashMap<String, Integer>();
  static
  {
    // Each code is a distinct power of two, from 1 up to 2097152. When several operation flags are
    // given, the last one wins because each overwrites m_operationType.
    OPERATIONS.put("createdatabase", 1);
    OPERATIONS.put("generatescripts", 2);
    OPERATIONS.put("createclonetemplate", 8);
    OPERATIONS.put("createtemplatefromdb", 16);
    OPERATIONS.put("deletetemplate", 64);
    OPERATIONS.put("configuredatabase", 256);
    OPERATIONS.put("deleteinstance", 2048);
    OPERATIONS.put("addinstance", 4096);
    OPERATIONS.put("deletedatabase", 8192);
    OPERATIONS.put("unplugdatabase", 131072);
    OPERATIONS.put("createpluggabledatabase", 262144);
    OPERATIONS.put("configurepluggabledatabase", 524288);
    OPERATIONS.put("deletepluggabledatabase", 2097152);
  }

  /**
   * Usage of each operation: the flag as shown, the key of its description (null: none), then
   * pairs of option and usage key; an option in brackets is optional.
   */
  private static final String[][] USAGE = {
    {"-createDatabase", "CREATE_DB_COMMAND", "-templateName", "EXISTING_TEMPLATE_USAGE", "-gdbName", "GDBNAME_USAGE",
     "[-sid]", "SID_USAGE", "[-sysPassword]", "SYS_PASSWORD_USAGE", "[-systemPassword]", "SYSTEM_PASSWORD_USAGE",
     "[-createAsContainerDatabase true|false]", null, "[-numberOfPDBs]", "NO_OF_PDB_USAGE", "[-pdbName]", "PDB_NAME_USAGE",
     "[-pdbAdminPassword]", "PDB_ADMIN_PWD_USAGE", "[-datafileDestination]", "DATAFILE_DEST_USAGE",
     "[-recoveryAreaDestination]", "RECOVERY_DEST_USAGE", "[-storageType FS|ASM]", null, "[-characterSet]", "CHAR_SET_USAGE",
     "[-nationalCharacterSet]", "N_CHAR_SET_USAGE", "[-memoryPercentage]", "MEM_PERCENT_USAGE",
     "[-totalMemory]", "TOTAL_MEM_USAGE", "[-variables]", "COMMA_NV_PAIR_USAGE", "[-initParams]", "COMMA_NV_PAIR_USAGE",
     "[-emConfiguration]", "EM_CONFIGURATION_USAGE", "[-nodelist]", "NODE_LIST_USAGE"},
    {"-generateScripts", "GENERATE_SCRIPTS_COMMAND", "-templateName", "EXISTING_TEMPLATE_USAGE",
     "-gdbName", "GDBNAME_USAGE", "[-scriptDest]", "SCRIPTFILE_DEST"},
    {"-createCloneTemplate", "CREATE_CLONE_TMPLT_COMMAND", "-sourceDB", "CLONE_SOURCE_DB_USAGE",
     "-templateName", "NEW_TEMPLATE_USAGE", "[-sysDBAUserName]", "SYS_DBA_USER_USAGE",
     "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE", "[-maxBackupSetSizeInMB]", "MAXSETSIZE_USAGE",
     "[-rmanParallelism]", "PARALLELISM_USAGE", "[-datafileJarLocation]", "CLONE_TMPLT_DATAFILE_JAR_USAGE"},
    {"-createTemplateFromDB", "CREATE_TMPLT_FROM_DB_COMMAND", "-sourceDB", "SOURCE_DB_USAGE",
     "-templateName", "NEW_TEMPLATE_USAGE", "[-sysDBAUserName]", "SYS_DBA_USER_USAGE",
     "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE", "[-connectionString]", "CONN_STRING_USAGE"},
    {"-deleteTemplate", null, "-templateName", "EXISTING_TEMPLATE_USAGE"},
    {"-configureDatabase", "CONFIGURE_DB_COMMAND", "-sourceDB", "SOURCE_DB_USAGE",
     "[-sysDBAUserName]", "SYS_DBA_USER_USAGE", "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE",
     "[-addDBOption]", "ADD_OPTION_USAGE", "[-dvConfiguration]", "DV_USAGE", "[-olsConfiguration]", "OLS_USAGE",
     "[-emConfiguration]", "EM_CONFIGURATION_USAGE", "[-registerWithDirService true|false]", null,
     "[-dirServiceUserName]", "DIR_USER_USAGE", "[-dirServicePassword]", "DIR_PSWD_USAGE",
     "[-walletPassword]", "WALLET_PSWD_USAGE"},
    {"-deleteInstance", "DELETE_INSTANCE_COMMAND", "-gdbName", "GDBNAME_USAGE",
     "-instanceName", "DELETE_INSTANCE_USAGE", "[-sysDBAUserName]", "SYS_DBA_USER_USAGE",
     "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE"},
    {"-addInstance", "ADD_INSTANCE_COMMAND", "-gdbName", "GDBNAME_USAGE", "-nodeName", "NEW_NODE_USAGE",
     "[-instanceName]", "NEW_INSTANCE_USAGE", "[-sysDBAUserName]", "SYS_DBA_USER_USAGE",
     "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE"},
    {"-deleteDatabase", "DELETE_DB_COMMAND", "-sourceDB", "DELETE_SOURCE_DB_USAGE",
     "[-sysDBAUserName]", "SYS_DBA_USER_USAGE", "[-sysDBAPassword]", "SYS_DBA_PSWD_USAGE"},
    {"-unplugDatabase", "UNPLUG_PDB_USAGE", "-sourceDB", "SOURCE_DB_USAGE", "-pdbName", "EXISTING_PDB_NAME_USAGE",
     "[-archiveType TAR|RMAN|NONE]", null, "[-pdbArchiveFile]", "PDB_FILE_ARCHIVE_UNPLUG_USAGE",
     "[-PDBBackUpfile]", "PDB_FILE_BACKUP_UNPLUG_USAGE", "[-PDBMetadataFile]", "PDB_FILE_METADATA_FILE_UNPLUG_USAGE"},
    {"-createPluggableDatabase", "CREATE_PDB_USAGE", "-sourceDB", "SOURCE_DB_USAGE", "-pdbName", "PDB_NAME_USAGE",
     "[-createPDBFrom DEFAULT|FILEARCHIVE|RMANBACKUP|USINGXML]", null, "[-pdbArchiveFile]", "PDB_FILE_ARCHIVE_USAGE", "[-PDBBackUpfile]", "PDB_BACKUP_FILE_USAGE",
     "[-PDBMetadataFile]", "PDB_METADATA_FILE_USAGE", "[-pdbAdminUserName]", "PDB_ADMIN_USER_USAGE",
     "[-pdbAdminPassword]", "PDB_ADMIN_PWD_USAGE", "[-pdbDatafileDestination]", "PDB_DATA_FILE_USAGE",
     "[-createAsClone]", "PDB_CREATE_AS_CLONE_USAGE", "[-useMetaDataFileLocation]", "PDB_MDFILE_USAGE",
     "[-createUserTableSpace]", "PDB_USER_TS_USAGE", "[-createNewPDBAdminUser]", "CREATE_NEW_ADMIN_USAGE",
     "[-sourceFileNameConvert]", "SOURCE_FILE_CONVERT_USAGE", "[-fileNameConvert]", "FILE_NAME_CONVERT_USAGE",
     "[-copyPDBFiles]", "COPY_PDBFILES_USAGE", "[-pdbUseMultipleBackup]", "PDB_MULTI_BACKUP_USAGE"},
    {"-configurePluggableDatabase", "CONFIGURE_PDB_USAGE", "-sourceDB", "SOURCE_DB_USAGE",
     "-pdbName", "EXISTING_PDB_NAME_USAGE", "[-emConfiguration]", "PDB_EM_CONFIGURATION_USAGE",
     "[-dvConfiguration]", "DV_USAGE", "[-olsConfiguration]", "OLS_USAGE", "[-lbacsysPassword]", "LBACSYS_PSWD_USAGE"},
    {"-deletePluggableDatabase", "DEELTE_PDB_USAGE", "-sourceDB", "SOURCE_DB_USAGE",
     "-pdbName", "EXISTING_PDB_NAME_USAGE"},
  };

  /**
   * Parses the command line. A leading token that is not a flag (e.g. the Oracle home) is skipped.
   *
   * @param args the command line
   */
  public CommandLineArguments(String[] args)
  {
    // A null command line becomes an empty one, so parse() finds no operation and the error
    // becomes NO_OPERATION_SPECIFIED.
    m_args = (args == null) ? new String[0] : args;
    try
    {
      // Parsing stops at the first error; the fields set before it keep their values, so callers
      // must check getErrorMessage() before using them.
      parse();
    }
    catch (InvalidCmdLineArgException e)
    {
      // Kept as the formatted text; Dbca.main compares it with the NO_OPERATION_SPECIFIED text to
      // choose which usage header to print.
      m_error = e.getMessage();
    }
  }

  private static ResourceBundle bundle()
  {
    return BackendResource.getBackendResource().getMessageResource();
  }

  private static String msg(String key, Object... args)
  {
    // MessageFormat puts args into the {0}, {1} placeholders of the bundle text, e.g. the
    // offending token and then the flag.
    return MessageFormat.format(bundle().getString(key), args);
  }

  private void parse() throws InvalidCmdLineArgException
  {
    // m_pos is a field and not a local variable, so a helper called from parseOption can step past
    // the value it consumes.
    for (m_pos = 0; m_pos < m_args.length; m_pos++)
    {
      String arg = m_args[m_pos];
      // Blank tokens are ignored anywhere, and a first token without a dash is skipped, e.g. a
      // home path in {"/u01/home", "-silent", "-createDatabase"}.
      if (arg == null || arg.trim().length() == 0 || (m_pos == 0 && !arg.startsWith("-")))
      {
        continue;
      }
      // A bare word reached here is not the value of any flag, e.g. "yes" in "-silent yes",
      // because bool() consumes only true or false; a lone "-" is rejected too.
      if (!arg.startsWith("-") || arg.length() < 2)
      {
        throw new InvalidCmdLineArgException(msg("INVALID_COMMAND", arg));
      }
      // Lower-casing with a fixed English locale keeps flag matching the same whatever the default
      // locale is.
      String flag = arg.substring(1).toLowerCase(Locale.ENGLISH);
      Integer op = OPERATIONS.get(flag);
      // Operation flags take no value, so the loop moves straight on to the next token.
      if (op != null)
      {
        m_operationType = op.intValue();
        continue;
      }
      if (!parseOption(flag))
      {
        throw new InvalidCmdLineArgException(msg("INVALID_COMMAND", arg));
      }
    }
    // These checks run after the loop, so the order of flags on the line does not matter for them.
    if (m_silent && m_progressOnly)
    {
      throw new InvalidCmdLineArgException(bundle().getString("SILENT_PROGRESS_ARE_EXCLUSIVE"));
    }
    if (m_operationType == 0)
    {
      throw new InvalidCmdLineArgException(bundle().getString("NO_OPERATION_SPECIFIED"));
    }
    // The required-option check comes before the Data Vault owner check, so a missing required
    // option is the error reported first.
    checkRequiredOptions();
    // "-dvConfiguration" or "-dvConfiguration true" also needs both -dvUserName and
    // -dvUserPassword; the Data Vault account manager options are not needed here.
    if (m_bConfigureDV && (m_dvUserName == null || m_dvUserPassword == null))
    {
      throw new InvalidCmdLineArgException(bundle().getString("DV_OWNER_MESSAGE"));
    }
  }

  /** Reads one option; false when the flag is unknown. */
  private boolean parseOption(String flag) throws InvalidCmdLineArgException
  {
    // Each case calls exactly one value helper, which consumes the value or throws. Returning
    // false makes parse() report the flag as an invalid command.
    switch (flag)
    {
      case "silent": m_silent = bool(); break;
      case "progressonly": m_progressOnly = bool(); break;
      case "customcreate": m_customCreate = bool(); break;
      case "retry": m_retry = bool(); break;
      case "logtostdout": m_logToStdOut = bool(); break;
      case "exitwithwarnstatus": m_exitWithWarnStatus = bool(); break;
      case "ignoreprereqs": m_skipValidation = bool(); break;
      case "internalskipgihomecheck": m_skipGIHomeCheck = bool(); break;
      case "templatename": m_templateName = value(); break;
      case "clonetemplate": m_isCloneTemplate = bool(); break;
      case "templatelocation": m_templateLocation = value(); break;
      case "skipusertemplatecheck": m_skipUserTemplateCheck = bool(); break;
      case "variables": pairs(m_variables); break;
      case "initparams": pairs(m_initParams); break;
      case "gdbname": m_gdbname = value(); break;
      case "sid": m_sid = value(); break;
      case "syspassword": m_sysPassword = value(); break;
      case "systempassword": m_systemPassword = value(); break;
      case "characterset": m_characterSet = value(); break;
      case "nationalcharacterset": m_nCharacterSet = value(); break;
      case "databasetype": m_databaseType = value().toUpperCase(Locale.ENGLISH); break;
      case "memorypercentage": m_memPercentage = number(); break;
      case "totalmemory": m_totalMemory = number(); break;
      case "automaticmemorymanagement": m_amm = bool(); break;
      case "redologfilesize": m_redoLogFileSize = number(); break;
      case "sampleschema": m_noSampleSchema = !bool(); break;
      case "scriptdest": m_scriptsDest = value(); break;
      case "nooratabentry": m_noOratabEntry = bool(); break;
      case "addonlyselectedoption": m_addOnlySelectedOption = bool(); break;
      case "usecatcon": m_useCatcon = bool(); break;
      case "enableforcelogging": m_forceLogging = bool(); break;
      case "skipdatapatch": m_skipDatapatch = bool(); break;
      case "ignoredatapatchfailure": m_ignoreDatapatchFailure = bool(); break;
      case "skippasswordcomplexitycheck": m_skipPasswordComplexity = bool(); break;
      case "oraclehomeuserpassword": m_serviceUserPassword = value(); break;
      case "oraclehomeusername": m_serviceUserName = value(); break;
      case "storagetype": m_storageType = choice("FS", "ASM"); break;
      case "datafiledestination": m_datafileDest = value(); break;
      case "recoveryareadestination":
        m_recoveryAreaDest = value();
        // The NONE check runs after value() has consumed the token, so a missing value fails in
        // value() before this line.
        if (m_recoveryAreaDest.equalsIgnoreCase("NONE"))
        {
          m_recoveryAreaDest = null;
          m_bSetRecoveryArea = false;
        }
        break;
      case "diskgroupname": m_diskGroupName = value(); break;
      case "recoverygroupname": m_recoveryGroupName = value(); break;
      case "datafilejarlocation": m_datafilejarLoc = value(); break;
      case "datafilenames": m_datafileMapping = value(); break;
      // -sourceSID is another name for -sourceDB; isGiven() accepts it for the required -sourceDB
      // as well.
      case "sourcedb": case "sourcesid": m_sourceDB = value(); break;
      case "sysdbausername": m_sysDBAUserName = value(); break;
      case "sysdbapassword": m_sysDBAPassword = value(); break;
      case "connectionstring": m_connString = value(); break;
      case "maintainfilelocations": m_bMaintainFileLocations = bool(); break;
      // The numbers are checked as integers but stored as strings, e.g. "-rmanParallelism 04" is
      // stored as "4".
      case "maxbackupsetsizeinmb": m_maxSetSize = String.valueOf(number()); break;
      case "rmanparallelism": m_parallelism = String.valueOf(number()); break;
      case "compressbackup": m_compressBackup = bool(); break;
      case "nodelist": m_nodeinfo = list(); break;
      // A single node replaces any -nodelist given earlier, and a later -nodelist replaces it in
      // turn.
      case "nodename": m_nodeinfo = new String[] {value()}; break;
      case "instancename": m_instanceName = value(); break;
      case "databaseconfigtype":
        // choice() has already rejected anything outside the three names, so index() returns 1 to
        // 3 and this stores 0 to 2, e.g. "rac" becomes "RAC", then 2, then 1.
        m_databaseConfigurationType = index(choice("SINGLE", "RAC", "RACONENODE"), "SINGLE", "RAC", "RACONENODE") - 1;
        break;
      case "raconenodeservicename": m_RACOneNodeServiceName = value(); break;
      case "policymanaged": m_isServiceCentric = bool(); break;
      case "adminmanaged": m_isServiceCentric = !bool(); break;
      case "createserverpool": m_createServerPool = bool(); break;
      case "serverpoolname": m_serverPoolnames = list(); break;
      case "cardinality": m_cardinality = number(); break;
      case "force": m_forceServerPool = bool(); break;
      case "pqpoolname": m_pqPoolNames = list(); break;
      case "pqcardinality": m_PQCardinality = number(); break;
      case "runcvuchecks": m_bRunCVUChecks = bool(); break;
      case "listeners": m_listeners = list(); break;
      case "forcearchivelogdeletion": m_forceArchiveLogDeletion = bool(); break;
      // Configuring Data Vault also turns on its enforcement; no flag sets the two apart, and the
      // same holds for OLS below.
      case "dvconfiguration": m_bConfigureDV = bool(); m_bEnforceDV = m_bConfigureDV; break;
      case "dvusername": m_dvUserName = value(); break;
      case "dvuserpassword": m_dvUserPassword = value(); break;
      case "dvaccountmanagername": m_dvAcctMgrName = value(); break;
      case "dvaccountmanagerpassword": m_dvAcctMgrPassword = value(); break;
      case "olsconfiguration": m_bConfigureOLS = bool(); m_bEnforceOLS = m_bConfigureOLS; break;
      case "lbacsyspassword": m_lbacsysPassword = value(); break;
      case "adddboption": m_dboptions = list(); break;
      case "emconfiguration":
        // BOTH sets both EM flags and NONE clears both, so -emConfiguration NONE undoes an earlier
        // -emConfiguration BOTH.
        String em = choice("DBEXPRESS", "CENTRAL", "BOTH", "NONE");
        m_bDBExpressConfig = em.equals("DBEXPRESS") || em.equals("BOTH");
        m_bCentralConfig = em.equals("CENTRAL") || em.equals("BOTH");
        break;
      case "emexpressport": m_emExpressPort = String.valueOf(number()); break;
      case "omshost": m_omsHost = value(); break;
      case "omsport": m_omsPort = String.valueOf(number()); break;
      case "emuser": m_emUser = value(); break;
      case "empassword": m_emPassword = value(); break;
      case "dbsnmppassword": m_dbsnmpPassword = value(); break;
      case "asmsnmppassword": m_asmPassword = value(); break;
      case "registerwithdirservice": m_regWithdirService = bool(); break;
      case "unregisterwithdirservice": m_unregWithdirService = bool(); break;
      case "dirserviceusername": m_dirServiceUserName = value(); break;
      case "dirservicepassword": m_dirServicePassword = value(); break;
      case "walletpassword": m_walletPassword = value(); break;
      case "databasecn": m_databaseCN = value(); break;
      case "createascontainerdatabase": m_enableDBConsolidation = Boolean.valueOf(bool()); break;
      case "numberofpdbs": m_noOFPDB = number(); break;
      case "pdbname":
        // as the server folds an identifier: unquoted to upper case, quoted as written without the quotes
        String pdb = value();
        // The pattern needs a quote at each end, so pdb1 becomes PDB1 while "\"pdb1\"" becomes
        // pdb1; a lone quote is upper-cased like any other name.
        m_pluggableDBName = pdb.matches("\".*\"") ? pdb.substring(1, pdb.length() - 1) : pdb.toUpperCase(Locale.ENGLISH);
        break;
      case "pdbadminusername": m_pdbAdminUserName = value(); break;
      case "pdbadminpassword": m_pdbAdminPassowrd = value(); break;
      case "createpdbfrom":
        // choice() rules out a result of 0, so the stored type is always 1 to 4.
        m_createPDBType = index(choice("DEFAULT", "FILEARCHIVE", "RMANBACKUP", "USINGXML"),
                                "DEFAULT", "FILEARCHIVE", "RMANBACKUP", "USINGXML");
        break;
      case "pdbarchivefile": m_pdbArchive = value(); break;
      case "pdbbackupfile": m_pdbDFBLocation = value(); break;
      case "pdbmetadatafile": m_pdbMetadataFile = value(); break;
      case "archivetype": m_pdbArchiveType = choice("TAR", "RMAN", "NONE"); break;
      case "pdbdatafiledestination": m_pdbDataFileDestination = value(); break;
      case "usemetadatafilelocation": m_useMDFileLocation = bool(); break;
      case "createusertablespace": m_createUserTableSpace = bool(); break;
      case "createasclone": m_createPDBAsClone = bool(); break;
      case "createnewpdbadminuser": m_createNewPDBAdmin = bool(); break;
      case "sourcefilenameconvert": m_sourceFileNameConvert = value(); break;
      case "filenameconvert": m_pdbFileNameConvert = value(); break;
      case "copypdbfiles": m_copyPDBFiles = bool(); break;
      case "pdbusemultiplebackup": m_pdbUseMultiBackup = bool(); break;
      case "skippdbadminuserchecks": m_skipPDBAdminUserChecks = bool(); break;
      case "honorcasesensitivedbusername": m_honorCaseSensitiveUserName = bool(); break;
      case "lockpdbadminuser": m_lockPDBAdminUser = bool(); break;
      case "lockpdbusers": m_lockPDBUsers = bool(); break;
      case "skippdbservicecreation": m_skipPdbServiceCreation = bool(); break;
      case "skippdbtimezoneupgrade": m_skipPDBTimezoneUpgrade = bool(); break;
      default: return false;
    }
    return true;
  }

  private String flagName()
  {
    // Callers read this before calling value(), since value() moves the cursor off the flag and
    // their error message must name the flag.
    return m_args[m_pos];
  }

  /** The value after the current flag; a missing value (end, or another flag) is an error. */
  private String value() throws InvalidCmdLineArgException
  {
    // The next token counts as a flag only when a letter follows its dash, so a negative number
    // such as -5 is still taken as a value.
    if (m_pos + 1 >= m_args.length || isFlag(m_args[m_pos + 1]))
    {
      throw new InvalidCmdLineArgException(msg("VALUE_OF_ARG_NOT_SUPPLIED", flagName()));
    }
    // The pre-increment both returns the value and consumes it, so parse() does not read it again
    // as a flag.
    return m_args[++m_pos];
  }

  private static boolean isFlag(String token)
  {
    return token != null && token.length() > 1 && token.charAt(0) == '-' && Character.isLetter(token.charAt(1));
  }

  /** A switch: true, or the "true"/"false" that follows it. */
  private boolean bool()
  {
    // A switch consumes the next token only when it is the literal true or false in any case;
    // otherwise it consumes nothing and returns true, e.g. "-silent -createDatabase".
    if (m_pos + 1 < m_args.length)
    {
      String next = m_args[m_pos + 1];
      if ("true".equalsIgnoreCase(next) || "false".equalsIgnoreCase(next))
      {
        m_pos++;
        return Boolean.parseBoolean(next.toLowerCase(Locale.ENGLISH));
      }
    }
    return true;
  }

  private int number() throws InvalidCmdLineArgException
  {
    // The flag is captured before value() advances, so the error names both the bad value and its
    // flag.
    String flag = flagName();
    String value = value();
    try
    {
      // Surrounding spaces are trimmed. A value beyond int range, a decimal or a word throws
      // NumberFormatException and is reported as an invalid value.
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      throw new InvalidCmdLineArgException(msg("INVALID_VALUE_FOR_COMMAND", value, flag));
    }
  }

  /** The value upper-cased, which must be one of the choices. */
  private String choice(String... choices) throws InvalidCmdLineArgException
  {
    String flag = flagName();
    String value = value();
    // The value is matched and returned trimmed and upper-cased, so " asm " is stored as ASM,
    // while the error message shows the value as typed.
    String upper = value.trim().toUpperCase(Locale.ENGLISH);
    if (index(upper, choices) == 0)
    {
      throw new InvalidCmdLineArgException(msg("INVALID_VALUE_FOR_COMMAND", value, flag));
    }
    return upper;
  }

  /** 1-based position of value among choices, 0 when absent. */
  private static int index(String value, String... choices)
  {
    for (int i = 0; i < choices.length; i++)
    {
      // The match is exact and case-sensitive, so callers pass an upper-case value and upper-case
      // choices.
      if (choices[i].equals(value))
      {
        return i + 1;
      }
    }
    return 0;
  }

  private String[] list() throws InvalidCmdLineArgException
  {
    List<String> items = new ArrayList<String>();
    // Empty items and spaces are dropped, so "n1, ,n2," gives {n1, n2}, and a value made only of
    // commas gives an empty array.
    for (String item : value().split(","))
    {
      if (item.trim().length() > 0)
      {
        items.add(item.trim());
      }
    }
    return items.toArray(new String[items.size()]);
  }

  /** Reads a=b,c=d into the table. */
  private void pairs(Hashtable<String, String> table) throws InvalidCmdLineArgException
  {
    String flag = flagName();
    String value = value();
    for (String pair : value.split(","))
    {
      // Only the first '=' splits, so "a=b=c" stores a with b=c; a value cannot contain a comma
      // because the comma splits pairs.
      int eq = pair.indexOf('=');
      // eq is -1 when '=' is missing and 0 when the name is empty, e.g. "=x"; both are errors,
      // while "a=" stores a with an empty value.
      if (eq <= 0)
      {
        throw new InvalidCmdLineArgException(msg("INVALID_VALUE_FOR_COMMAND", pair, flag));
      }
      table.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }
  }

  /** The options without brackets in the operation's usage must have been given. */
  private void checkRequiredOptions() throws InvalidCmdLineArgException
  {
    for (String[] usage : USAGE)
    {
      // Every USAGE row's flag must have an entry in OPERATIONS, because its code is looked up
      // here for each row, not only for the chosen operation.
      if (OPERATIONS.get(usage[0].substring(1).toLowerCase(Locale.ENGLISH)).intValue() != m_operationType)
      {
        continue;
      }
      // Options start at index 2 and come in pairs with their usage keys, so stepping by 2 visits
      // only the option texts.
      for (int i = 2; i < usage.length; i += 2)
      {
        // Only the options without brackets are required, e.g. -templateName and -gdbName for
        // -createDatabase; an option's value is not checked here.
        if (!usage[i].startsWith("[") && !isGiven(usage[i]))
        {
          throw new InvalidCmdLineArgException(msg("RQD_OPTIONS_NOT_PROVIDED_FOR_COMMAND", usage[0]));
        }
      }
    }
  }

  private boolean isGiven(String option)
  {
    // Scans the raw tokens case-insensitively, so an option counts as given wherever it stands and
    // however often it occurs.
    String flag = option.substring(1).toLowerCase(Locale.ENGLISH);
    for (String arg : m_args)
    {
      if (arg != null && arg.startsWith("-") && arg.substring(1).toLowerCase(Locale.ENGLISH).equals(flag))
      {
        return true;
      }
    }
    // The recursive call asks about sourcesid, which is not sourcedb, so it ends after one step.
    return flag.equals("sourcedb") && isGiven("-sourceSID");
  }

  /** @return the parse error message, null when the command line is valid */
  public String getErrorMessage()
  {
    return m_error;
  }

  /**
   * The usage text: the operations and their options, each with its description.
   *
   * @param header the key of the line that introduces the operations
   */
  public static String getUsage(String header)
  {
    ResourceBundle rb = bundle();
    // Trimming the header and each description keeps the bundle texts' own spaces and line ends
    // from shifting the layout built here.
    StringBuilder sb = new StringBuilder(rb.getString(header).trim()).append('\n');
    for (String[] usage : USAGE)
    {
      sb.append("  ").append(usage[0]);
      if (usage[1] != null)
      {
        // An operation with no description key (-deleteTemplate) prints only its flag.
        sb.append("  ").append(rb.getString(usage[1]));
      }
      sb.append('\n');
      for (int i = 2; i < usage.length; i += 2)
      {
        sb.append("      ").append(usage[i]);
        if (usage[i + 1] != null)
        {
          // An option whose key is null, such as "[-storageType FS|ASM]", already carries its
          // choices in its text and gets no description.
          sb.append("  <").append(rb.getString(usage[i + 1]).trim()).append('>');
        }
        sb.append('\n');
      }
    }
    // The run-mode options apply to every operation, so they are printed once after the table
    // instead of in each row.
    sb.append("  [-silent | -progressOnly]  [-ignorePreReqs]  [-logToStdOut]\n");
    return sb.toString();
  }

  public boolean isSilent() { return m_silent; }
  public boolean isProgressOnly() { return m_progressOnly; }
  /**
   * True only when neither run mode was chosen; Dbca.main refuses that case.
   */
  public boolean isInteractive() { return !(m_silent || m_progressOnly); }
  public boolean isCustomCreate() { return m_customCreate; }
  public boolean isRetryOperation() { return m_retry; }
  public boolean getLogToStdOut() { return m_logToStdOut; }
  public boolean isSkipValidation() { return m_skipValidation; }
  public boolean isInternalSkipGIHomeCheck() { return m_skipGIHomeCheck; }
  /**
   * The completion and password dialogs are shown in every mode except silent, including
   * -progressOnly.
   */
  public boolean showCompletionDialog() { return !m_silent; }
  public boolean showPasswordDialog() { return !m_silent; }
  /** Accounts other than the administrative ones are locked after creation. */
  public boolean lockUsers() { return true; }
  public int getTotalMemory() { return m_totalMemory; }
  public boolean isAutomaticMemoryManagement() { return m_amm; }
  public boolean isEnableForceLogging() { return m_forceLogging; }
  public boolean isSkipDatapatch() { return m_skipDatapatch; }
  public boolean isIgnoreDatapatchFailure() { return m_ignoreDatapatchFailure; }
  public boolean isSkipEnforcePasswordComplexityCheck() { return m_skipPasswordComplexity; }
  public boolean isMoveDatabaseFiles() { return m_moveDatabaseFiles; }
  public String getDatafileMapping() { return m_datafileMapping; }
  public String getMaxSetSize() { return m_maxSetSize; }
  public String getParallelism() { return m_parallelism; }
  public boolean getCompressBackup() { return m_compressBackup; }
  /** Clone templates always back up the datafiles, through RMAN. */
  public boolean isDataFileBackup() { return true; }
  /**
   * Clone templates always go through RMAN; no flag turns this off.
   */
  public boolean useRMAN() { return true; }
  public String[] getNodeinfo() { return m_nodeinfo; }
  public boolean isForceArchiveLogDeletion() { return m_forceArchiveLogDeletion; }
  public String getDVUserName() { return m_dvUserName; }
  public String getDVUserPassword() { return m_dvUserPassword; }
  public String getDVAccountMgrName() { return m_dvAcctMgrName; }
  public String getDVAccountMgrPassword() { return m_dvAcctMgrPassword; }
  // the steps these would start have no code here: they stay off, with no flag
  public boolean isConfigureOracleR() { return false; }
  public boolean isConfigureOML4Py() { return false; }
  public boolean isConfigurePDBSnapshot() { return false; }
  public boolean isUpdateVaultFilesPermission() { return false; }
  public boolean isSkipPDBAdminUserChecks() { return m_skipPDBAdminUserChecks; }
  public boolean isHonorCaseSensitiveDBUserName() { return m_honorCaseSensitiveUserName; }
  public boolean isLockPDBAdminUser() { return m_lockPDBAdminUser; }
  public boolean lockPDBUsers() { return m_lockPDBUsers; }
  public boolean isSkipPdbServiceCreation() { return m_skipPdbServiceCreation; }
  public boolean isSkipPDBTimezoneUpgrade() { return m_skipPDBTimezoneUpgrade; }

  /**
   * Prompts on the console for a password that was not given on the command line.
   *
   * @param msgKey the message key of the prompt
   * @param argName the option that would have given the password
   * @return the password typed, or null when none was typed
   */
  public String promptForPassword(String msgKey, String argName)
  {
    String prompt = bundle().getString(msgKey);
    String password = null;
    // System.console() is null when the JVM has no terminal, e.g. with redirected input, and then
    // the prompt falls back to reading a line from standard input with the typing shown.
    Console console = System.console();
    if (console != null)
    {
      // Passing the prompt as an argument to "%s" keeps a percent sign in the bundle text from
      // being read as a format code.
      char[] typed = console.readPassword("%s", prompt);
      // readPassword returns null at the end of input, which then counts as no password typed.
      password = (typed == null) ? null : new String(typed);
    }
    else
    {
      System.out.print(prompt);
      System.out.flush();
      try
      {
        password = new BufferedReader(new InputStreamReader(System.in)).readLine();
      }
      catch (IOException e)
      {
        password = null;
      }
    }
    // An empty line counts as no password: the missing-value message names the option, e.g.
    // -sysPassword, and the caller receives null.
    if (password == null || password.length() == 0)
    {
      System.err.println(msg("VALUE_OF_ARG_NOT_SUPPLIED", "-" + argName));
      return null;
    }
    return password;
  }
}
