/* Replacement library class (stubs/): the common settings of a run (names, homes, passwords, variables). */
package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepID;

/**
 * The settings every job shares: the database's global name, SID and unique name (kept in step
 * with the db_name, db_domain and instance_name init parameters), the Oracle home and base, the
 * user passwords, the security and EM choices, the cluster settings, and the variable table used
 * to resolve {NAME} references in paths. Besides the table entries, ORACLE_HOME, ORACLE_BASE,
 * SID, DB_NAME, DB_UNIQUE_NAME and DB_DOMAIN resolve to the current settings.
 */
public class CommonAttributes
{
  public static final String FILE_SEPARATOR = File.separator;
  /** the platform's line separator, between the clauses of generated SQL */
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  /** the administrative user (changed when another SYSDBA user is given) */
  public static String SYSDBA_USER_NAME = "SYS";
  public static final String SYSMAN_USER_NAME = "SYSMAN";
  public static final String DBSNMP_USER_NAME = "DBSNMP";

  private final String m_oracleHome;
  private InitParamAttributes m_initParams;
  private final CommonOPSAttributes m_opsAttr = new CommonOPSAttributes();
  private final Vector m_variables = new Vector();
  private final Hashtable<String, String> m_passwords = new Hashtable<String, String>();
  private OracleHome m_homeObject;
  private String m_gdbName;
  private String m_sid;
  private String m_passwordFile;
  private String m_backupPassword;
  private String m_asmsnmpPassword;
  private String m_osServiceUserName;
  private String m_osServicePassword;
  private boolean m_useLocalUndo = true;
  private boolean m_ops;
  private boolean m_enableDBConsolidation;
  private boolean m_isCDB;
  /** XML DB protocol ports (0: not configured). */
  private int m_xdbFtpPort;
  private int m_xdbHttpPort;
  private boolean m_configureDV;
  private boolean m_enforceDV;
  private boolean m_configureOLS;
  private boolean m_enforceOLS;
  private String m_dvOwnerName;
  private String m_dvOwnerPassword;
  private String m_dvAcctMgrName;
  private String m_dvAcctMgrPassword;
  private boolean m_emCentralMode;
  private String m_emCompletionMessage;
  private boolean m_oldEMConfigured;
  private boolean m_oldSecureSetting;
  private boolean m_automaticBackup;
  private String[] m_existingDBUsers;
  private boolean m_useBigFileForAllTbsp;
  private Map<String, Boolean> m_useBigFileTbspMap;
  private boolean m_lockPDBUsers;
  private boolean m_olsOIDStatusInCDB;
  private boolean m_serverPoolCreationForced;
  private String m_sysAuxTablespaceLoc;
  private boolean m_useOnlySelectedOption;
  private boolean m_cvuCheckStatus;
  private String m_emExpressPort;
  private boolean m_dbExpressConfigSelected;
  private boolean m_dbExpressConfiguredForPDB;
  private int m_pdbParallelism;
  private final Map<StepID, Boolean> m_dbOptions = new HashMap<StepID, Boolean>();
  private final Map<StepID, Boolean> m_pdbOptions = new HashMap<StepID, Boolean>();

  /** The settings of a run in an Oracle home (null: the ORACLE_HOME property or environment). */
  public CommonAttributes(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /** Links the init parameters that mirror the names held here. */
  void setInitParamAttributes(InitParamAttributes initParams)
  {
    m_initParams = initParams;
  }

  // ---------------------------------------------------------------- variables

  /** @return the variable reference for a name, e.g. {SID} */
  public static String getVariableWithMarkers(String name)
  {
    return "{" + name + "}";
  }

  /** @return the variable table (Variable objects) */
  public Vector getVariables()
  {
    return m_variables;
  }

  /** Adds an editable variable to the table. */
  public void addVariable(String name, String value)
  {
    m_variables.addElement(new Variable(name, value, true));
  }

  /** Sets a variable's value, adding it when it is not in the table. */
  public void setVariable(String name, String value)
  {
    for (Object o : m_variables)
    {
      Variable v = (Variable)o;
      if (v.m_name.equals(name))
      {
        v.m_value = value;
        return;
      }
    }
    addVariable(name, value);
  }

  /** @return a variable's value: the table entry, else the built-in value ("" while unset); null when unknown */
  public String getVariable(String name)
  {
    for (Object o : m_variables)
    {
      Variable v = (Variable)o;
      if (v.m_name.equals(name))
        return v.m_value;
    }
    // a built-in variable is its current setting, empty while that is not set yet
    String value = null;
    if (name.equals("ORACLE_HOME"))
      value = getOracleHome();
    else if (name.equals("ORACLE_BASE"))
      value = getOracleBase();
    else if (name.equals("SID"))
      value = getSID();
    else if (name.equals("DB_NAME"))
      value = getDBName();
    else if (name.equals("DB_UNIQUE_NAME"))
      value = getDBUniqueName();
    else if (name.equals("DB_DOMAIN"))
      value = getDBDomain();
    else
      return null;
    return value == null ? "" : value;
  }

  /** Replaces every {NAME} in the text by the variable's value (values may hold variables too). */
  public String replaceVariables(String text) throws VariableNotFoundException, VariableFormatException
  {
    return replace(text, false, 0);
  }

  /** Like replaceVariables(String); with bKeepUnknown, unknown variables are left as they are. */
  public String replaceVariables(String text, boolean bKeepUnknown)
    throws VariableNotFoundException, VariableFormatException
  {
    return replace(text, bKeepUnknown, 0);
  }

  private String replace(String text, boolean keepUnknown, int depth)
    throws VariableNotFoundException, VariableFormatException
  {
    if (text == null || text.indexOf('{') < 0 && text.indexOf('}') < 0)
      return text;
    if (depth > 10)
      throw new VariableFormatException(text);
    StringBuilder sb = new StringBuilder();
    int pos = 0;
    while (pos < text.length())
    {
      int open = text.indexOf('{', pos);
      int close = text.indexOf('}', pos);
      if (open < 0 && close < 0)
      {
        sb.append(text.substring(pos));
        break;
      }
      if (open < 0 || close < open)
        throw new VariableFormatException(text);
      int next = text.indexOf('{', open + 1);
      if (close < 0 || (next >= 0 && next < close) || close == open + 1)
        throw new VariableFormatException(text);
      String name = text.substring(open + 1, close);
      String value = getVariable(name);
      sb.append(text, pos, open);
      if (value == null)
      {
        if (!keepUnknown)
          throw new VariableNotFoundException(name);
        sb.append(text, open, close + 1);
      }
      else
        sb.append(replace(value, keepUnknown, depth + 1));
      pos = close + 1;
    }
    return sb.toString();
  }

  // ---------------------------------------------------------------- homes and folders

  /** @return the Oracle home (as given, else the ORACLE_HOME system property, else the environment) */
  public String getOracleHome()
  {
    if (m_oracleHome != null)
      return m_oracleHome;
    String home = System.getProperty("ORACLE_HOME");
    return home != null ? home : System.getenv("ORACLE_HOME");
  }

  public OracleHome getOracleHomeObject()
  {
    String home = getOracleHome();
    if (m_homeObject == null && home != null)
      m_homeObject = new OracleHome(home);
    return m_homeObject;
  }

  /** @return the Oracle base (ORACLE_BASE property or environment, else the home's recorded base) */
  public String getOracleBase()
  {
    String base = System.getProperty("ORACLE_BASE");
    if (base == null)
      base = System.getenv("ORACLE_BASE");
    if (base == null && getOracleHome() != null)
      base = OsUtilsBase.getOsUtils().getOracleBase(getOracleHome(), true);
    return base;
  }

  private static String inVars(String... parts)
  {
    StringBuilder sb = new StringBuilder(getVariableWithMarkers("ORACLE_BASE"));
    for (String p : parts)
      sb.append(FILE_SEPARATOR).append(p);
    return sb.toString();
  }

  private static final String UNIQUE = "{DB_UNIQUE_NAME}";

  /** @return {ORACLE_BASE}/oradata/{DB_UNIQUE_NAME}/ */
  public String getDatafileFolderInVars()
  {
    return inVars("oradata", UNIQUE) + FILE_SEPARATOR;
  }

  /** @return the datafile folder, ORACLE_BASE/oradata/DB_UNIQUE_NAME/ (with the variables' values) */
  public String getDatafileFolder()
  {
    return getVariable("ORACLE_BASE") + FILE_SEPARATOR + "oradata" + FILE_SEPARATOR + getVariable("DB_UNIQUE_NAME")
      + FILE_SEPARATOR;
  }

  /** @return {ORACLE_BASE}/oradata */
  public String getDatabaseAreaInVars()
  {
    return inVars("oradata");
  }

  /** @return {ORACLE_BASE}/fast_recovery_area */
  public String getRecoveryAreaInVars()
  {
    return inVars("fast_recovery_area");
  }

  public String getADumpFolderInVars()
  {
    return inVars("admin", UNIQUE, "adump");
  }

  public String getBDumpFolderInVars()
  {
    return inVars("admin", UNIQUE, "bdump");
  }

  public String getCDumpFolderInVars()
  {
    return inVars("admin", UNIQUE, "cdump");
  }

  public String getUDumpFolderInVars()
  {
    return inVars("admin", UNIQUE, "udump");
  }

  public String getDPDumpFolder()
  {
    return inVars("admin", UNIQUE, "dpdump");
  }

  public String getHADumpFolder()
  {
    return inVars("admin", UNIQUE, "hdump");
  }

  /** @return {ORACLE_BASE}, the diagnostic destination */
  public String getDiagDestFolderInVars()
  {
    return getVariableWithMarkers("ORACLE_BASE");
  }

  /** @return {ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/pfile */
  public String getOFAPFileLocationInVars()
  {
    return inVars("admin", UNIQUE, "pfile");
  }

  /** @return the templates folder relative to the Oracle home */
  public String getTemplateFolder()
  {
    return "assistants" + FILE_SEPARATOR + "dbca" + FILE_SEPARATOR + "templates";
  }

  /** @return {ORACLE_HOME}/assistants/dbca/templates/, where seed templates keep their backup files */
  public String getDatafileJarFolderInVars()
  {
    return getVariableWithMarkers("ORACLE_HOME") + FILE_SEPARATOR + getTemplateFolder() + FILE_SEPARATOR;
  }

  /** @return whether FTP and HTTP ports are to be set for XML DB (none are chosen in silent mode) */
  public boolean isXDBConfigSelected()
  {
    return m_xdbFtpPort > 0 || m_xdbHttpPort > 0;
  }

  public int getXDBFtpPort()
  {
    return m_xdbFtpPort;
  }

  public int getXDBHttpPort()
  {
    return m_xdbHttpPort;
  }

  /** @return the dispatchers value with the XDB service name given as {SID}XDB */
  public String getXDBDispatcherInVars(String dispatchers)
  {
    if (dispatchers == null)
      return null;
    return dispatchers.replaceAll("(?i)(SERVICE\\s*=\\s*)[^)\\s]*XDB", "$1" + getVariableWithMarkers("SID") + "XDB");
  }

  /** @return ORACLE_BASE/admin/DB_UNIQUE_NAME */
  public String getAdminFolder()
  {
    return getOracleBase() + FILE_SEPARATOR + "admin" + FILE_SEPARATOR + getDBUniqueName();
  }

  /** @return the diagnostic destination, the Oracle base */
  public String getDiagDestFolder()
  {
    return getOracleBase();
  }

  /** @return the wallet root, ORACLE_BASE/admin/DB_UNIQUE_NAME/wallet */
  public String getWalletFolder()
  {
    return getAdminFolder() + FILE_SEPARATOR + "wallet";
  }

  /** @return the alert log of an instance under a diagnostic destination */
  public String getDBAlertLogFile(String diagDest, String sid)
  {
    String unique = getDBUniqueName() == null ? "" : getDBUniqueName().toLowerCase();
    return diagDest + FILE_SEPARATOR + "diag" + FILE_SEPARATOR + "rdbms" + FILE_SEPARATOR + unique
      + FILE_SEPARATOR + sid + FILE_SEPARATOR + "trace" + FILE_SEPARATOR + "alert_" + sid + ".log";
  }

  /** @return the unified audit folder under an Oracle base (a resolved path, not null) */
  public static String getNextGenAudit(String oracleBase)
  {
    if (oracleBase == null || oracleBase.indexOf('{') >= 0 || oracleBase.indexOf('}') >= 0)
      throw new IllegalArgumentException("Not an Oracle base: " + oracleBase);
    return oracleBase + FILE_SEPARATOR + "audit";
  }

  // ---------------------------------------------------------------- names

  private DBParameter param(String name)
  {
    return m_initParams == null ? null : m_initParams.getDBParameter(name, false);
  }

  private static boolean empty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /** Sets the global database name; db_name and db_domain follow it. */
  public void setGDBName(String gdbName)
  {
    if (gdbName == null)
      return;
    m_gdbName = gdbName.trim();
    if (m_initParams == null)
      return;
    m_initParams.getDBParameter("db_name").setValue(getDBName());
    DBParameter p = m_initParams.getDBParameter("db_domain");
    p.setValue(getDBDomain(), getDBDomain().length() > 0 || p.isInclude());
  }

  /** @return the global database name, or the one db_name and db_domain give */
  public String getGDBName()
  {
    if (m_gdbName != null)
      return m_gdbName;
    DBParameter n = param("db_name");
    if (n == null || empty(n.getStringValue()))
      return null;
    DBParameter d = param("db_domain");
    return n.getStringValue() + (d != null && d.isInclude() && !empty(d.getStringValue()) ? "." + d.getStringValue() : "");
  }

  /** @return the database name: the first part of the global name, else db_name, else the SID */
  public String getDBName()
  {
    if (m_gdbName != null)
    {
      int dot = m_gdbName.indexOf('.');
      return dot < 0 ? m_gdbName : m_gdbName.substring(0, dot);
    }
    DBParameter n = param("db_name");
    if (n != null && !empty(n.getStringValue()))
      return n.getStringValue();
    return m_sid;
  }

  /** @return the domain: the rest of the global name, else db_domain ("" when none) */
  public String getDBDomain()
  {
    if (m_gdbName != null)
    {
      int dot = m_gdbName.indexOf('.');
      return dot < 0 ? "" : m_gdbName.substring(dot + 1);
    }
    DBParameter d = param("db_domain");
    return d != null && d.isInclude() && d.getStringValue() != null ? d.getStringValue() : "";
  }

  /** @return db_unique_name when set, else the database name */
  public String getDBUniqueName()
  {
    DBParameter u = param("db_unique_name");
    if (u != null && u.isInclude() && !empty(u.getStringValue()))
      return u.getStringValue();
    return getDBName();
  }

  /** @return the unique name with the domain, e.g. orcl.example.com */
  public String getGlobalDBUniqueName()
  {
    String domain = getDBDomain();
    return getDBUniqueName() + (empty(domain) ? "" : "." + domain);
  }

  /** @return the service name of the database (its global unique name) */
  public String getDBServiceName()
  {
    return getGlobalDBUniqueName();
  }

  /** Sets the SID; an included instance_name follows it. */
  public void setSID(String sid)
  {
    if (sid == null)
      return;
    m_sid = sid;
    DBParameter p = param("instance_name");
    if (p != null && p.isInclude())
      p.setValue(sid);
  }

  /** @return the SID, else instance_name, else the database name */
  public String getSID()
  {
    if (m_sid != null)
      return m_sid;
    DBParameter p = param("instance_name");
    if (p != null && p.isInclude() && !empty(p.getStringValue()))
      return p.getStringValue();
    return m_gdbName == null && param("db_name") == null ? null : getDBName();
  }

  // ---------------------------------------------------------------- passwords

  public String getPassword(String user)
  {
    return user == null ? null : m_passwords.get(user.toUpperCase());
  }

  public void setPassword(String user, String password)
  {
    if (user == null)
      return;
    if (password == null)
      m_passwords.remove(user.toUpperCase());
    else
      m_passwords.put(user.toUpperCase(), password);
  }

  public String getPasswordFile()
  {
    return m_passwordFile;
  }

  public void setPasswordFile(String file)
  {
    m_passwordFile = file;
  }

  /** @return the operating system user that runs backups (the current user) */
  public String getBackupUserName()
  {
    return System.getProperty("user.name");
  }

  public String getBackupPassword()
  {
    return m_backupPassword;
  }

  public void setBackupPassword(String password)
  {
    m_backupPassword = password;
  }

  public String getASMSNMPPassword()
  {
    return m_asmsnmpPassword;
  }

  public void setASMSNMPPassword(String password)
  {
    m_asmsnmpPassword = password;
  }

  /** @return the operating-system user that runs the instance's service (Windows), or null */
  public String getOsServiceUserName()
  {
    return m_osServiceUserName;
  }

  /** @return that user's password, or null */
  public String getOsServicePassword()
  {
    return m_osServicePassword;
  }

  /** @return whether the PDBs of a new container database get their own undo (LOCAL UNDO ON) */
  public boolean isUseLocalUndo()
  {
    return m_useLocalUndo;
  }

  public void setOsServiceUserName(String name)
  {
    m_osServiceUserName = name;
  }

  public void setOsServicePassword(String password)
  {
    m_osServicePassword = password;
  }

  // ---------------------------------------------------------------- choices

  public boolean isOPS()
  {
    return m_ops;
  }

  public void setOPS(boolean ops)
  {
    m_ops = ops;
  }

  public CommonOPSAttributes getOPSAttributes()
  {
    return m_opsAttr;
  }

  /** @return whether a container database (with PDBs) is made */
  public boolean isEnableDBConsolidation()
  {
    return m_enableDBConsolidation;
  }

  public void setEnableDBConsolidation(boolean enable)
  {
    m_enableDBConsolidation = enable;
  }

  public void setIsCDB(boolean isCDB)
  {
    m_isCDB = isCDB;
  }

  /** @return whether the database is a container database */
  public boolean isCDB()
  {
    return m_isCDB;
  }

  /** @return whether the database's PDBs have their own undo (LOCAL UNDO ON) */
  public boolean isLocalUndoEnabled()
  {
    return m_useLocalUndo;
  }

  /** @return whether every tablespace is made BIGFILE */
  public boolean isUseBigFileForAlltbsp()
  {
    return m_useBigFileForAllTbsp;
  }

  /** @return per tablespace name, whether it is made BIGFILE (null: no choice made) */
  public Map<String, Boolean> getUseBigFileTbspMap()
  {
    return m_useBigFileTbspMap;
  }

  /** @return whether the accounts of new PDBs are locked (all but their admin user) */
  public boolean lockPDBUsers()
  {
    return m_lockPDBUsers;
  }

  public boolean isConfigureDV()
  {
    return m_configureDV;
  }

  public void setConfigureDV(boolean configure)
  {
    m_configureDV = configure;
  }

  public boolean isEnforceDV()
  {
    return m_enforceDV;
  }

  public void setEnforceDV(boolean enforce)
  {
    m_enforceDV = enforce;
  }

  public boolean isConfigureOLS()
  {
    return m_configureOLS;
  }

  public void setConfigureOLS(boolean configure)
  {
    m_configureOLS = configure;
  }

  public boolean isEnforceOLS()
  {
    return m_enforceOLS;
  }

  public void setEnforceOLS(boolean enforce)
  {
    m_enforceOLS = enforce;
  }

  public String getDVOwnerName()
  {
    return m_dvOwnerName;
  }

  public void setDVOwnerName(String name)
  {
    m_dvOwnerName = name;
  }

  public String getDVOwnerPassword()
  {
    return m_dvOwnerPassword;
  }

  public void setDVOwnerPassword(String password)
  {
    m_dvOwnerPassword = password;
  }

  public String getDVAcctMgrName()
  {
    return m_dvAcctMgrName;
  }

  public void setDVAcctMgrName(String name)
  {
    m_dvAcctMgrName = name;
  }

  public String getDVAcctMgrPassword()
  {
    return m_dvAcctMgrPassword;
  }

  public void setDVAcctMgrPassword(String password)
  {
    m_dvAcctMgrPassword = password;
  }

  public boolean isEMCentralMode()
  {
    return m_emCentralMode;
  }

  public void setEMCentralMode(boolean central)
  {
    m_emCentralMode = central;
  }

  public String getEMCompletionMessage()
  {
    return m_emCompletionMessage;
  }

  public boolean isOldEMConfigured()
  {
    return m_oldEMConfigured;
  }

  public void setOldEMConfigured(boolean configured)
  {
    m_oldEMConfigured = configured;
  }

  public void setOldSecureSettingEnabled(boolean enabled)
  {
    m_oldSecureSetting = enabled;
  }

  public void setAutomaticBackupSelected(boolean selected)
  {
    m_automaticBackup = selected;
  }

  /** Records the user names the existing database has. */
  public void setExistingDBUsers(String[] users)
  {
    m_existingDBUsers = users;
  }

  /** @return the user names the existing database has (null: not read) */
  public String[] getExistingDBUsers()
  {
    return m_existingDBUsers;
  }

  public void setOLSOIDStatusInCDB(boolean status)
  {
    m_olsOIDStatusInCDB = status;
  }

  public void setServerPoolCreationForced(boolean forced)
  {
    m_serverPoolCreationForced = forced;
  }

  /** @return whether server pools may take servers from other pools (-force, or the user agreed) */
  public boolean isServerPoolCreationForced()
  {
    return m_serverPoolCreationForced;
  }

  /** @return {ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/pfile, variables not replaced */
  public String getOFAPFileLocation()
  {
    return getOFAPFileLocationInVars();
  }

  /** Records the folder of the SYSAUX tablespace's datafile. */
  public void setSysAuxTablespaceLoc(String folder)
  {
    m_sysAuxTablespaceLoc = folder;
  }

  public void setUseOnlySelectedOption(boolean only)
  {
    m_useOnlySelectedOption = only;
  }

  private final boolean m_autoMaintenance = true;
  private String m_datafileVaultTemplate;
  private final java.util.Map<String, String> m_diskGroupTemplateMappings = new java.util.HashMap<String, String>();

  public void setCVUCheckStatus(boolean run)
  {
    m_cvuCheckStatus = run;
  }

  /** @return the parallel sessions the catalog driver (catctl) uses: the processors of this host */
  public int getCatCtlPerlEngineParallelism()
  {
    return Runtime.getRuntime().availableProcessors();
  }

  /** @return whether the automatic maintenance tasks stay enabled (nothing here turns them off) */
  public boolean isAutoMaintenance()
  {
    return m_autoMaintenance;
  }

  /** @return the vault template of datafiles on Exascale storage; null: none chosen */
  public String getDatafileVaultTemplate()
  {
    return m_datafileVaultTemplate;
  }

  /** @return the ASM file template per file location (location to template); empty: none */
  public java.util.Map getDiskGroupTemplateMappings()
  {
    return m_diskGroupTemplateMappings;
  }

  /** @return whether the cluster verification checks are to be run (see setCVUCheckStatus) */
  public boolean isCVUCheckRequired()
  {
    return m_cvuCheckStatus;
  }

  /** @return the port of EM Express (https), or null */
  public String getEmExpressPort()
  {
    return m_emExpressPort;
  }

  public void setEmExpressPort(String port)
  {
    m_emExpressPort = port;
  }

  public void setDBExpressConfigSelected(boolean selected)
  {
    m_dbExpressConfigSelected = selected;
  }

  public boolean isDBExpressConfigSelected()
  {
    return m_dbExpressConfigSelected;
  }

  /** @return the EM Express URL (https on this host and the EM Express port), or null without a port */
  public String getDBExpressUrl()
  {
    if (m_emExpressPort == null || m_emExpressPort.trim().length() == 0)
    {
      return null;
    }
    String host;
    try
    {
      host = java.net.InetAddress.getLocalHost().getCanonicalHostName();
    }
    catch (java.net.UnknownHostException e)
    {
      host = "localhost";
    }
    return "https://" + host + ":" + m_emExpressPort.trim() + "/em";
  }

  public boolean isDBExpressConfiguredForPDB()
  {
    return m_dbExpressConfiguredForPDB;
  }

  public void setDBExpressConfiguredForPDB(boolean configured)
  {
    m_dbExpressConfiguredForPDB = configured;
  }

  /** @return the degree of parallelism for PDB creation, 0 to leave it to the server */
  public int getPDBParallelism()
  {
    return m_pdbParallelism;
  }

  /** @return the database's options (option to whether it is configured) */
  public Map<StepID, Boolean> getDBOptions()
  {
    return m_dbOptions;
  }

  /** @return the options of the PDBs (option to whether it is configured) */
  public Map<StepID, Boolean> getPDBOptions()
  {
    return m_pdbOptions;
  }

  /** Sets the options of the PDBs to those given. */
  public void setPDBOptions(Map<StepID, Boolean> options)
  {
    m_pdbOptions.clear();
    m_pdbOptions.putAll(options);
  }
}
