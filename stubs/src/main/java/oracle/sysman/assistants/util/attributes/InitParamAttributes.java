/* Replacement library class (stubs/): the initialization parameters of the database being worked on. */
package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.storage.StorageEntity;

/**
 * The parameter set: parameters for all instances (looked up by name; a name not yet known gets a
 * new, not included parameter) and parameters for one instance, plus the settings kept with them
 * (character sets, archive log mode, database type, memory share, the parameter file and server
 * parameter file names). Parameters can be loaded from a running database, which also marks the
 * starting point for isModified().
 */
public class InitParamAttributes
{
  /** number of log_archive_dest_n parameters */
  public int m_nTotalArchiveDests = 31;
  /** number of db_create_online_log_dest_n parameters */
  public int m_nTotalRedoLogDests = 5;
  public boolean m_bCustomSGA;
  public int m_maxUserConn;
  public int m_percentageMemToSGA;

  /** database character sets a database can be created with */
  private static final Set<String> CHARSETS = new HashSet<String>(Arrays.asList(
    "AL32UTF8", "UTF8", "US7ASCII", "WE8ISO8859P1", "WE8ISO8859P9", "WE8ISO8859P15", "WE8MSWIN1252",
    "EE8ISO8859P2", "EE8MSWIN1250", "NEE8ISO8859P4", "NE8ISO8859P10", "CL8ISO8859P5", "CL8MSWIN1251",
    "CL8KOI8R", "EL8ISO8859P7", "EL8MSWIN1253", "IW8ISO8859P8", "IW8MSWIN1255", "AR8ISO8859P6",
    "AR8MSWIN1256", "TR8MSWIN1254", "BLT8ISO8859P13", "BLT8MSWIN1257", "BLT8CP921", "LT8MSWIN921",
    "CEL8ISO8859P14", "TH8TISASCII", "VN8MSWIN1258", "JA16SJIS", "JA16SJISTILDE", "JA16EUC",
    "JA16EUCTILDE", "KO16MSWIN949", "KO16KSC5601", "ZHS16GBK", "ZHS32GB18030", "ZHT16MSWIN950",
    "ZHT16BIG5", "ZHT16HKSCS", "ZHT32EUC"));
  /** national character sets */
  private static final Set<String> NCHARSETS = new HashSet<String>(Arrays.asList("AL16UTF16", "UTF8"));

  private final CommonAttributes m_commonAttr;
  private Vector<DBParameter> m_params = new Vector<DBParameter>();
  private Vector<DBParameter> m_instParams = new Vector<DBParameter>();
  private List<DBParameter> m_saved;
  private List<DBParameter> m_savedInst;
  private String m_charset;
  private String m_ncharset;
  private boolean m_archiveMode;
  private boolean m_loadedArchiveMode;
  private String m_databaseType = "MULTIPURPOSE";
  private String m_initFile;
  private String m_spFile;
  private boolean m_useSPFile;
  private boolean m_dvEnabled;
  private boolean m_localListenerEntry = true;
  private boolean m_oldMTSStatus;
  private boolean m_typeModified;

  /** The parameters of a run; the common attributes follow db_name, db_domain and instance_name. */
  public InitParamAttributes(CommonAttributes commonAttr)
  {
    m_commonAttr = commonAttr;
    commonAttr.setInitParamAttributes(this);
  }

  /** Forgets all parameters and settings. */
  public void initialize()
  {
    m_params.clear();
    m_instParams.clear();
    m_saved = null;
    m_savedInst = null;
    m_charset = null;
    m_ncharset = null;
    m_archiveMode = false;
    m_loadedArchiveMode = false;
    m_databaseType = "MULTIPURPOSE";
    m_initFile = null;
    m_spFile = null;
    m_useSPFile = false;
    m_dvEnabled = false;
    m_oldMTSStatus = false;
    m_typeModified = false;
    m_bCustomSGA = false;
    m_maxUserConn = 0;
    m_percentageMemToSGA = 0;
  }

  // ---------------------------------------------------------------- lookups

  /** @return the parameter for all instances; one not yet known is added, not included */
  public DBParameter getDBParameter(String name)
  {
    return getDBParameter(name, true);
  }

  /** @return the parameter for all instances; an unknown one is added when bCreate, else null */
  public DBParameter getDBParameter(String name, boolean bCreate)
  {
    if (name == null || name.trim().length() == 0)
      return null;
    for (DBParameter p : m_params)
      if (p.getName().equalsIgnoreCase(name.trim()))
        return p;
    if (!bCreate)
      return null;
    DBParameter p = new DBParameter(name.trim().toLowerCase(), "", false);
    m_params.addElement(p);
    return p;
  }

  /** @return the parameter of one instance, or null */
  public DBParameter getDBParameter(String sid, String name)
  {
    for (DBParameter p : m_instParams)
      if (p.getName().equalsIgnoreCase(name) && p.getInstance().equals(sid))
        return p;
    return null;
  }

  /** @return the index-th parameter for all instances */
  public DBParameter getDBParameter(int index)
  {
    return m_params.elementAt(index);
  }

  /** @return the parameters for all instances that are included (set), in their order */
  public List<DBParameter> getInitParamsToBeIncluded()
  {
    List<DBParameter> list = new ArrayList<DBParameter>();
    for (DBParameter p : m_params)
      if (p.isInclude())
        list.add(p);
    return list;
  }

  /** @return the number of parameters for all instances */
  public int getNumOfParams()
  {
    return m_params.size();
  }

  /** @return the parameters of one instance */
  public DBParameter[] getInstanceSpecificParams(String sid)
  {
    List<DBParameter> list = new ArrayList<DBParameter>();
    for (DBParameter p : m_instParams)
      if (p.getInstance().equals(sid))
        list.add(p);
    return list.toArray(new DBParameter[0]);
  }

  /** Adds (or sets) an included parameter for one instance. */
  public void addOPSParameter(String sid, String name, String value)
  {
    DBParameter p = getDBParameter(sid, name);
    if (p == null)
    {
      p = new DBParameter(name.toLowerCase(), value, true);
      p.setInstance(sid);
      m_instParams.addElement(p);
    }
    p.parseNsetValue(value);
  }

  private String value(String name)
  {
    DBParameter p = getDBParameter(name, false);
    return p != null && p.isInclude() ? p.getStringValue().trim() : "";
  }

  // ---------------------------------------------------------------- loading from a database

  /** Loads one parameter's current value from the database. */
  public void loadDBParam(SQLEngine engine, String name) throws SQLFatalErrorException, InterruptedException
  {
    String[] rows = engine.executeQuery("SELECT value FROM v$parameter WHERE name = '" + name.toLowerCase() + "'");
    if (rows != null && rows.length > 0)
    {
      DBParameter p = getDBParameter(name);
      p.parseNsetValue(rows[0]);
      p.setModified(false);
    }
  }

  /** Takes the server parameter file the running instance was started with (parameter spfile) as the SPFile name. */
  public void loadCurrentSpfileName(SQLEngine engine) throws SQLFatalErrorException, InterruptedException
  {
    String[] rows = engine.executeQuery("SELECT value FROM v$parameter WHERE name = 'spfile'");
    if (rows != null && rows.length > 0 && rows[0].trim().length() > 0)
    {
      setSPFile(rows[0].trim());
    }
  }

  /**
   * Loads the parameters the database sets (not defaulted), and with bOPS the instance-specific
   * ones of its server parameter file. Changes are counted from here on.
   */
  public void loadDBParams(SQLEngine engine, boolean bOPS) throws SQLFatalErrorException, InterruptedException
  {
    String[] rows = engine.executeQuery("SELECT name||'|'||value FROM v$parameter WHERE isdefault = 'FALSE' ORDER BY name");
    for (int i = 0; rows != null && i < rows.length; i++)
    {
      int bar = rows[i].indexOf('|');
      if (bar > 0)
        getDBParameter(rows[i].substring(0, bar).trim()).parseNsetValue(rows[i].substring(bar + 1));
    }
    // the instance runs from a server parameter file when its spfile parameter names one
    rows = engine.executeQuery("SELECT value FROM v$parameter WHERE name = 'spfile'");
    m_useSPFile = rows != null && rows.length > 0 && rows[0] != null && rows[0].trim().length() > 0;
    if (bOPS)
    {
      rows = engine.executeQuery("SELECT sid||'|'||name||'|'||value FROM v$spparameter WHERE sid <> '*' AND value IS NOT NULL");
      for (int i = 0; rows != null && i < rows.length; i++)
      {
        String[] f = rows[i].split("\\|", 3);
        if (f.length == 3)
          addOPSParameter(f[0].trim(), f[1].trim(), f[2]);
      }
    }
    for (DBParameter p : m_params)
      p.setModified(false);
    for (DBParameter p : m_instParams)
      p.setModified(false);
    m_oldMTSStatus = isMTSConfigured();
    m_loadedArchiveMode = m_archiveMode;
    m_typeModified = false;
  }

  /** @return the number of parameters changed since they were loaded */
  public int getNumOfConfigureDBParams()
  {
    int n = 0;
    for (DBParameter p : m_params)
      if (p.isModified())
        n++;
    for (DBParameter p : m_instParams)
      if (p.isModified())
        n++;
    return n;
  }

  /** @return whether anything changed since the parameters were loaded */
  public boolean isModified()
  {
    return getNumOfConfigureDBParams() > 0 || m_archiveMode != m_loadedArchiveMode || m_typeModified;
  }

  /** @return whether shared server was configured when the parameters were loaded */
  public boolean getOldMTSStatus()
  {
    return m_oldMTSStatus;
  }

  // ---------------------------------------------------------------- derived settings

  /** @return whether shared server (dispatchers) is configured */
  public boolean isMTSConfigured()
  {
    return value("dispatchers").length() > 0;
  }

  /** @return whether a dispatcher for the XDB service is configured */
  public boolean isMTSForXDBConfigured()
  {
    return value("dispatchers").toUpperCase().contains("XDB");
  }

  /** @return whether files are Oracle-managed (db_create_file_dest set) */
  public boolean isOMFMode()
  {
    return value("db_create_file_dest").length() > 0;
  }

  /** @return whether seed files need a name conversion (no OMF and no file name conversion set) */
  public boolean needPdbSeedConvert()
  {
    return !isOMFMode() && value("pdb_file_name_convert").length() == 0 && value("db_file_name_convert").length() == 0;
  }

  /** @return whether undo is managed automatically (undo_management AUTO, the default) */
  public boolean getUndoManagement()
  {
    String v = value("undo_management");
    return v.length() == 0 || v.equalsIgnoreCase("AUTO");
  }

  public void setUndoManagement(boolean auto)
  {
    getDBParameter("undo_management").setValue(auto ? "AUTO" : "MANUAL");
  }

  /** @return db_block_size in bytes (8192 when not set) */
  public int getDefaultBlockSize()
  {
    DBParameter p = getDBParameter("db_block_size", false);
    long size = p != null && p.isInclude() ? p.getLongValue() : 0L;
    return size > 0 ? (int)size : 8192;
  }

  /** @return db_block_buffers times the block size, in MB */
  public int getBufferCacheInMB()
  {
    DBParameter p = getDBParameter("db_block_buffers", false);
    long buffers = p == null ? 0L : p.getLongValue();
    return (int)(buffers * getDefaultBlockSize() / StorageEntity.MBYTES.bytes());
  }

  public String getDatabaseCompatibility()
  {
    return value("compatible");
  }

  public String getDBName()
  {
    return value("db_name");
  }

  public void setDBName(String name)
  {
    getDBParameter("db_name").setValue(name);
  }

  /** @return db_unique_name, else db_name */
  public String getDBUniqueName()
  {
    String u = value("db_unique_name");
    return u.length() > 0 ? u : getDBName();
  }

  /** @return the unique name with db_domain, e.g. orcl.example.com */
  public String getGlobalDBUniqueName()
  {
    String d = value("db_domain");
    return getDBUniqueName() + (d.length() > 0 ? "." + d : "");
  }

  /** @return the name of the index-th archive destination parameter (log_archive_dest_1 ...) */
  public static String getArchiveDestName(int index)
  {
    return "log_archive_dest_" + (index + 1);
  }

  /** @return the name of the index-th online redo destination parameter (db_create_online_log_dest_1 ...) */
  public static String getRedoLogDestName(int index)
  {
    return "db_create_online_log_dest_" + (index + 1);
  }

  /** @return the folder of a "LOCATION=folder ..." archive destination value, or null */
  public static String getArchDestinationFromParam(String value)
  {
    if (value == null)
      return null;
    String v = value.trim().replace("'", "").replace("\"", "");
    int i = v.toUpperCase().indexOf("LOCATION");
    if (i < 0)
      return null;
    int eq = v.indexOf('=', i);
    if (eq < 0)
      return null;
    String rest = v.substring(eq + 1).trim();
    int end = rest.indexOf(' ');
    rest = end < 0 ? rest : rest.substring(0, end);
    return rest.length() == 0 ? null : rest;
  }

  // ---------------------------------------------------------------- cluster parameters

  /** Sets the cluster parameters with the number and thread of each instance. */
  public void setOPSParams(String[] instanceNames, String[] instanceNumbers)
  {
    getDBParameter("cluster_database").setValue("true");
    getDBParameter("instance_number").setInclude(false);
    getDBParameter("thread").setInclude(false);
    getDBParameter("instance_name").setInclude(false);
    for (int i = 0; i < instanceNames.length && i < instanceNumbers.length; i++)
    {
      addOPSParameter(instanceNames[i], "instance_number", instanceNumbers[i]);
      addOPSParameter(instanceNames[i], "thread", instanceNumbers[i]);
    }
  }

  /** Sets the cluster parameters of a policy-managed database (instances are numbered by the server). */
  public void setOPSParamsForServiceCentricDB()
  {
    getDBParameter("cluster_database").setValue("true");
    getDBParameter("instance_number").setInclude(false);
    getDBParameter("thread").setInclude(false);
    getDBParameter("instance_name").setInclude(false);
  }

  /** Sets the dw_helper.instance_mode parameter. */
  public void setDWHelperInstanceMode(String mode)
  {
    getDBParameter("family:dw_helper.instance_mode").setValue(mode);
  }

  /** Gives each instance its undo tablespace (for administrator-managed databases). */
  public void setUndoTablespaceParams(String[] instanceNames, String[] undoTbsNames, boolean isDBCentric)
  {
    if (!isDBCentric)
      return;
    getDBParameter("undo_tablespace").setInclude(false);
    for (int i = 0; i < instanceNames.length && i < undoTbsNames.length; i++)
      if (instanceNames[i] != null && undoTbsNames[i] != null)
        addOPSParameter(instanceNames[i], "undo_tablespace", undoTbsNames[i]);
  }

  /** Sets the rollback segments of an instance; with no segments or !include they are left out. */
  public void setRollbackSegments(String sid, String[] segments, boolean include)
  {
    DBParameter p = getDBParameter(sid, "rollback_segments");
    if (segments == null || segments.length == 0 || !include)
    {
      if (p != null)
        p.setInclude(false);
      return;
    }
    StringBuilder sb = new StringBuilder("(");
    for (String s : segments)
      sb.append(sb.length() > 1 ? ", " : "").append(s);
    addOPSParameter(sid, "rollback_segments", sb.append(')').toString());
  }

  // ---------------------------------------------------------------- templates

  /**
   * Prepares the parameters for writing a template: the current set is saved (see
   * restoreForDBCreation), instance-specific and identity parameters are left out, db_name and
   * db_domain are blanked, and the Oracle base and home in values become {ORACLE_BASE} and
   * {ORACLE_HOME}.
   */
  public void updateForTemplateGen(StepContext host)
  {
    m_saved = new ArrayList<DBParameter>();
    for (DBParameter p : m_params)
      m_saved.add(p.copy());
    m_savedInst = new ArrayList<DBParameter>();
    for (DBParameter p : m_instParams)
      m_savedInst.add(p.copy());
    CommonAttributes ca = host.getCommonAttributes();
    String base = ca.getOracleBase();
    String home = ca.getOracleHome();
    for (DBParameter p : m_params)
    {
      String n = p.getName();
      if (n.equals("db_name") || n.equals("db_domain"))
        p.setValue("", p.isInclude());
      else if (n.equals("instance_name") || n.equals("db_unique_name") || n.equals("service_names")
               || n.equals("instance_number") || n.equals("thread"))
        p.setInclude(false);
      else if (p.isInclude())
      {
        String v = p.getStringValue();
        if (home != null && home.length() > 0)
          v = v.replace(home, CommonAttributes.getVariableWithMarkers("ORACLE_HOME"));
        if (base != null && base.length() > 0)
          v = v.replace(base, CommonAttributes.getVariableWithMarkers("ORACLE_BASE"));
        p.setValue(v, true);
      }
    }
    for (DBParameter p : m_instParams)
      p.setInclude(false);
  }

  /** Puts back the parameters saved by updateForTemplateGen and the names of the common attributes. */
  public void restoreForDBCreation(CommonAttributes commonAttr)
  {
    if (m_saved != null)
    {
      m_params = new Vector<DBParameter>(m_saved);
      m_instParams = new Vector<DBParameter>(m_savedInst);
      m_saved = null;
      m_savedInst = null;
    }
    commonAttr.setGDBName(commonAttr.getGDBName());
    commonAttr.setSID(commonAttr.getSID());
  }

  // ---------------------------------------------------------------- files

  /** @return the parameter file name, with variables ({ORACLE_BASE}/admin/{DB_UNIQUE_NAME}/pfile/init.ora by default) */
  public String getInitFile()
  {
    if (m_initFile != null && m_initFile.trim().length() > 0)
      return m_initFile;
    String s = CommonAttributes.FILE_SEPARATOR;
    return "{ORACLE_BASE}" + s + "admin" + s + "{DB_UNIQUE_NAME}" + s + "pfile" + s + "init.ora";
  }

  public void setInitFile(String file)
  {
    m_initFile = file;
  }

  /**
   * @return the parameter file (variables replaced) holding the included parameters, those of one
   *         instance as sid.name
   */
  public InitParameterFile getInitParameterFile()
  {
    String name = getInitFile();
    try
    {
      name = m_commonAttr.replaceVariables(name);
    }
    catch (Exception e)
    {
      // an unresolvable name is used as it is
    }
    InitParameterFile file = new InitParameterFile(name);
    for (DBParameter p : m_params)
      if (p.isInclude() && !p.isCommented())
        file.addParameter(p.getName(), fileValue(p));
    for (DBParameter p : m_instParams)
      if (p.isInclude() && !p.isCommented())
        file.addParameter(p.getInstance() + "." + p.getName(), fileValue(p));
    return file;
  }

  /** The value as written in the file: variables replaced (unknown ones kept), text quoted. */
  private String fileValue(DBParameter p)
  {
    String v = p.getFileValue();
    try
    {
      v = m_commonAttr.replaceVariables(v, true);
    }
    catch (Exception e)
    {
      // written as it is
    }
    String t = v.trim();
    if (t.matches("[A-Za-z0-9_.+-]+") || t.startsWith("'") || t.startsWith("\"") || t.startsWith("(") && t.contains("\""))
      return t;
    return "\"" + t.replace("\"", "") + "\"";
  }

  /** Writes the parameter file (see getInitParameterFile) at its place. */
  public void createInitFile(CommonAttributes commonAttr) throws java.io.IOException
  {
    getInitParameterFile().save();
  }

  /**
   * Writes the parameter file to the given file instead; that file is then the init file
   * ({@link #getInitParameterFile} names it), e.g. the scripts' init.ora the instance starts from.
   */
  public void createInitFile(String fileName, CommonAttributes commonAttr) throws java.io.IOException
  {
    m_initFile = fileName;
    InitParameterFile file = getInitParameterFile();
    file.setName(fileName);
    file.save();
  }

  /** @return whether control files and redo logs are spread over db_create_online_log_dest_n */
  public boolean isMultiplexControlRedologs()
  {
    for (int i = 0; i < m_nTotalRedoLogDests; i++)
      if (value(getRedoLogDestName(i)).length() > 0)
        return true;
    return false;
  }

  /** @return the listeners named by (LISTENER=...) in dispatchers (none: empty) */
  public String[] getDispatcherListeners()
  {
    List<String> list = new ArrayList<String>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\\(\\s*LISTENER\\s*=\\s*([^)\\s]+)").matcher(value("dispatchers"));
    while (m.find())
      list.add(m.group(1));
    return list.toArray(new String[0]);
  }

  /** @return the net alias under which the dispatchers' listeners are written (LISTENERS_<unique name>) */
  public String getMtsServerAlias()
  {
    return "LISTENERS_" + getDBUniqueName().toUpperCase();
  }

  /**
   * Sets enable_pluggable_database for a container database.
   *
   * @param value the parameter value ("true")
   * @param include whether the parameter is written
   * @param pdbCount the number of PDBs the database is created with (not a parameter)
   */
  public void setPluggableDatabase(String value, boolean include, int pdbCount)
  {
    getDBParameter("enable_pluggable_database").setValue(value, include);
  }

  /** @return the server parameter file name, with variables ({ORACLE_HOME}/dbs/spfile{SID}.ora by default) */
  public String getSPFile()
  {
    if (m_spFile != null && m_spFile.trim().length() > 0)
      return m_spFile;
    String s = CommonAttributes.FILE_SEPARATOR;
    return "{ORACLE_HOME}" + s + "dbs" + s + "spfile{SID}.ora";
  }

  public void setSPFile(String file)
  {
    m_spFile = file;
  }

  public boolean useSPFile()
  {
    return m_useSPFile;
  }

  public void setUseSPFile(boolean use)
  {
    m_useSPFile = use;
  }

  public void setUseSPFile(Boolean use)
  {
    m_useSPFile = use != null && use.booleanValue();
  }

  // ---------------------------------------------------------------- other settings

  public String getCharacterSet()
  {
    return m_charset;
  }

  /** Sets the database character set; false (and nothing set) for an unknown one. */
  public boolean setCharacterSet(String charset)
  {
    if (charset == null || !CHARSETS.contains(charset.trim().toUpperCase()))
      return false;
    m_charset = charset.trim().toUpperCase();
    return true;
  }

  public String getNationalCharacterSet()
  {
    return m_ncharset;
  }

  /** Sets the national character set (AL16UTF16 or UTF8); false (and nothing set) otherwise. */
  public boolean setNationalCharacterSet(String charset)
  {
    if (charset == null || !NCHARSETS.contains(charset.trim().toUpperCase()))
      return false;
    m_ncharset = charset.trim().toUpperCase();
    return true;
  }

  public boolean hasArchiveMode()
  {
    return m_archiveMode;
  }

  /**
   * Whether archived logs are written automatically: yes, unless the parameters include
   * log_archive_start set to false.
   */
  public boolean isAutoArchive()
  {
    DBParameter p = getDBParameter("log_archive_start");
    return p == null || !p.isInclude() || p.getStringValue() == null
        || !"false".equalsIgnoreCase(p.getStringValue().trim());
  }

  public void setArchiveMode(boolean archive)
  {
    m_archiveMode = archive;
  }

  /** @return the database type (MULTIPURPOSE, DATA_WAREHOUSING, OLTP) */
  public String getDatabaseType()
  {
    return m_databaseType;
  }

  /** Sets the database type; with bModified it counts as a change of the configuration. */
  public void setDatabaseType(String type, boolean bModified)
  {
    if (type != null && type.trim().length() > 0)
      m_databaseType = type.trim();
    m_typeModified |= bModified;
  }

  public boolean isDVEnabled()
  {
    return m_dvEnabled;
  }

  public void setDVEnabled(boolean enabled)
  {
    m_dvEnabled = enabled;
  }

  public void setDVEnabled(Boolean enabled)
  {
    m_dvEnabled = enabled != null && enabled.booleanValue();
  }

  /** Sets whether a local listener entry is to be written for local_listener. */
  public void setLocalListenerEntry(boolean entry)
  {
    m_localListenerEntry = entry;
  }

  /** @return the names of the parameters that are set per instance (each name once) */
  public String[] getInstanceSpecificParams()
  {
    java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<String>();
    for (DBParameter p : m_instParams)
      names.add(p.getName());
    return names.toArray(new String[0]);
  }

  /**
   * Drops repeated per-instance parameters (same instance and name: the last one is kept) of the
   * database's instances, the local sid and the unique name.
   */
  public void removeDuplicateOPSParams(String[] instNames, String sid, String dbUniqueName)
  {
    java.util.List<String> owners = new java.util.ArrayList<String>(java.util.Arrays.asList(instNames));
    owners.add(sid);
    owners.add(dbUniqueName);
    java.util.Set<String> seen = new java.util.HashSet<String>();
    for (int i = m_instParams.size() - 1; i >= 0; i--)
    {
      DBParameter p = m_instParams.elementAt(i);
      if (owners.contains(p.getInstance()) && !seen.add(p.getInstance() + "." + p.getName().toLowerCase()))
        m_instParams.removeElementAt(i);
    }
  }
}
