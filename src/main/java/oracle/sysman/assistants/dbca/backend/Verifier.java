package oracle.sysman.assistants.dbca.backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * The checks the hosts run before an operation: names, passwords, memory, file locations,
 * credentials and the state of an existing database. Database checks run queries through the
 * host's SQL interface; the others look at this machine.
 */
public class Verifier
{
  private static final long MB = 1024L * 1024L;
  /** Smallest shared pool (MB) a database is created with. */
  private static final long MIN_SHARED_POOL_MB = 128;
  /** Passwords that are keywords of the database or its default accounts. */
  private static final String[] KEYWORD_PASSWORDS = {"ORACLE", "PASSWORD", "MANAGER", "CHANGE_ON_INSTALL",
    "SYS", "SYSTEM", "DBSNMP", "SYSMAN", "WELCOME", "WELCOME1"};

  /** Codes of the validation messages; their texts are the entries of MessageList. */
  @ErrorCodeCategory(type = "DBT", resourceBundle = "oracle.sysman.assistants.dbca.backend.MessageList",
                     helpId = "", hintId = "")
  public enum Check implements ErrorCode
  {
    /**
     * Each name is the key of its text in MessageList.
     */
    DATAVAULT_ENABLED_CONFIG_ERROR, SELECTED_DB_NOT_CDB, CDB_NOT_OPEN, PDB_NOT_OPEN
  }

  private final Host m_host;
  private final ResourceBundle m_bundle;

  public Verifier(Host host)
  {
    m_host = host;
    m_bundle = BackendResource.getBackendResource().getMessageResource();
  }

  private String msg(String key, Object... args)
  {
    return MessageFormat.format(m_bundle.getString(key), args);
  }

  /** Runs one query as the given user against a SID or connect string. */
  private String[] query(String sid, String user, String password, String role, String sql) throws Exception
  {
    // A new engine for each query, released in finally even when the connect or the query fails. A
    // failure to release is only traced, so it neither hides the result nor replaces the original
    // error.
    SQLEngine engine = (SQLEngine) m_host.createStepSQLInterface(sid, false, false);
    try
    {
      engine.setSQLErrorHandler(null);
      engine.connect(user, password, role);
      return engine.executeQuery(sql);
    }
    finally
    {
      try
      {
        engine.done();
      }
      catch (Exception e)
      {
        Trace.out(e);
      }
    }
  }

  /** Runs one query as SYSDBA with the host's credentials against its database. */
  private String[] queryDB(String sql) throws Exception
  {
    return query(m_host.getCommonAttributes().getSID(), m_host.getCredUser(), m_host.getCredPw(), "SYSDBA", sql);
  }

  private static String quote(String s)
  {
    // Example: O'X becomes 'O''X'.
    return "'" + s.replace("'", "''") + "'";
  }

  /**
   * Checks the names of the database to create: global name, database name and SID.
   * The first failure is shown; other operations name no new database and pass.
   */
  public boolean validate()
  {
    // Only database creation names a new database; all other modes pass.
    if (!m_host.isDBCreationMode())
    {
      return true;
    }
    CommonAttributes common = m_host.getCommonAttributes();
    String error = null;
    String gdbName = common.getGDBName();
    String dbName = common.getDBName();
    // The checks run in order and only the first failure is reported. A null global name passes.
    if (gdbName != null && gdbName.length() > 128)
    {
      error = msg("GDB_NAME_LENGTH");
    }
    else if (dbName == null || dbName.length() == 0 || dbName.length() > 30)
    {
      // A database name must have 1 to 30 characters.
      error = msg("DB_NAME_LENGTH");
    }
    else if (!Character.isLetter(dbName.charAt(0)))
    {
      // Character.isLetter also accepts non-ASCII letters; the pattern below then rejects them.
      error = msg("DB_NAME_START_ALPHA");
    }
    else if (!dbName.matches("[A-Za-z0-9_#$]+"))
    {
      error = msg("DB_NAME_VALID_CHARS");
    }
    else
    {
      error = getSIDError(common.getSID());
    }
    if (error != null)
    {
      m_host.getMessageHandler().showMessage(error);
      return false;
    }
    return true;
  }

  /**
   * @param sid a SID for a new instance
   * @return why it cannot be used (empty, too long, bad characters, already configured in this
   *         home), or null
   */
  public String getSIDError(String sid)
  {
    // A blank SID is rejected, but the length limit counts untrimmed characters.
    if (sid == null || sid.trim().length() == 0)
    {
      return msg("SID_EMPTY");
    }
    if (sid.length() > 12)
    {
      return msg("SID_LENGTH_UNIX");
    }
    if (!Character.isLetter(sid.charAt(0)))
    {
      return msg("SID_NAME_START_ALPHA");
    }
    // Unlike the database name, a SID cannot contain # or $.
    if (!sid.matches("[A-Za-z0-9_]+"))
    {
      return msg("SID_LENGTH_VALID_CHARS");
    }
    File dbs = new File(m_host.getCommonAttributes().getOracleHome(), "dbs");
    // The SID counts as taken when any of these files exists in the home's dbs folder. The file
    // system decides whether case matters.
    String[] names = {"init" + sid + ".ora", "spfile" + sid + ".ora", "orapw" + sid};
    for (String name : names)
    {
      if (new File(dbs, name).exists())
      {
        return msg("SID_EXISTS", sid);
      }
    }
    return null;
  }

  /**
   * Connects with the given credentials and runs a trivial query.
   *
   * @param showMessage whether a failure is shown to the user
   * @return true when the connection works
   */
  public boolean validateCredentials(String user, String password, String role, String service, boolean showMessage)
  {
    try
    {
      // An exception and an empty result both count as failed credentials.
      String[] result = query(service, user, password, role, "select 'X' from dual");
      if (result != null && result.length > 0)
      {
        return true;
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    if (showMessage)
    {
      m_host.getMessageHandler().showMessage(msg("INVALID_CREDS_OPS", service, user));
    }
    return false;
  }

  /** @return an error when the PDB named on the command line is not open read write, else null */
  public String checkIfPDBOpen()
  {
    String pdb = m_host.getCommandLineArguments().m_pluggableDBName;
    if (pdb == null)
    {
      return null;
    }
    try
    {
      // The name is upper-cased with the English locale, so the user's locale cannot change
      // letters (the Turkish i). A failed query gives the same error as a closed PDB.
      String[] mode = queryDB("select open_mode from v$pdbs where name = " + quote(pdb.toUpperCase(Locale.ENGLISH)));
      if (mode != null && mode.length > 0 && mode[0].trim().equalsIgnoreCase("READ WRITE"))
      {
        return null;
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return msg("PDB_NOT_OPEN", pdb);
  }

  /** @return an error when the folder of the unplug file does not exist or is not writable */
  public String validatePDBUnPlugFileLocation(String path)
  {
    // The folder of the file is checked, not the path itself; a relative path is resolved against
    // the working directory.
    File dir = new File(path).getAbsoluteFile().getParentFile();
    if (dir == null || !dir.isDirectory())
    {
      return msg("DIR_PATH_NOT_EXISTING", dir == null ? path : dir.getPath());
    }
    if (!dir.canWrite())
    {
      return msg("PATH_NOT_WRITABLE", dir.getPath());
    }
    return null;
  }

  /** @return an error when the file already exists, else null */
  public String checkIfFileExist(String path)
  {
    return new File(path).exists() ? msg("ARCHIVE_FILE_EXISTS", path) : null;
  }

  /**
   * Counts the backup pieces beside the PDB backup file (same folder, same extension) and tells
   * whether all of them or only the named one are restored.
   *
   * @param useMultiBackup whether all backup sets are used
   * @param prompt whether to ask the user (otherwise the choice is only reported)
   */
  public void checkIfMultiBackupRestoreRequired(boolean useMultiBackup, boolean prompt)
  {
    String backup = m_host.getCommandLineArguments().m_pdbDFBLocation;
    if (backup == null)
    {
      return;
    }
    File file = new File(backup.trim());
    String name = file.getName();
    // The extension includes its dot. Without a dot it is empty, so every entry of the folder
    // counts as a piece.
    final String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
    File dir = file.getAbsoluteFile().getParentFile();
    String[] pieces = (dir == null) ? null : dir.list((d, n) -> n.endsWith(ext));
    // The count includes the named file itself, so a single piece reports nothing.
    if (pieces == null || pieces.length <= 1)
    {
      return;
    }
    String text = useMultiBackup ? msg("MULTI_PDB_BACKUP_USAGE", String.valueOf(pieces.length))
                                 : msg("SINGLE_PDB_BACKUP_USAGE", "1");
    if (prompt)
    {
      m_host.getMessageHandler().showMessage(text);
    }
    else
    {
      Trace.out(text);
    }
  }

  /**
   * @param instanceName the instance being deleted
   * @return true when a local instance other than the one being deleted is running
   */
  public boolean updateLocalInstance(String instanceName)
  {
    String local = m_host.getCommonAttributes().getOPSAttributes().getLocalInstanceName();
    // False when there is no local instance or when it is the one being deleted (compared ignoring
    // case).
    return local != null && !local.equalsIgnoreCase(instanceName)
           && OsUtilsBase.getOsUtils().isSidServiceStarted(local);
  }

  /** @return a message when the database to clone has Database Vault enabled, else none */
  public List<ValidationStatusMessage> validateTemplateDB()
  {
    List<ValidationStatusMessage> messages = new ArrayList<ValidationStatusMessage>();
    try
    {
      String[] dv = queryDB("select value from v$option where parameter = 'Oracle Database Vault'");
      // A failed query adds no message, so the check passes.
      if (dv != null && dv.length > 0 && dv[0].trim().equalsIgnoreCase("TRUE"))
      {
        messages.add(new ValidationStatusMessage(Check.DATAVAULT_ENABLED_CONFIG_ERROR, null));
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
    }
    return messages;
  }

  /** @return a message when the database is not a container database open read write */
  public List<ValidationStatusMessage> validateCdbMode()
  {
    List<ValidationStatusMessage> messages = new ArrayList<ValidationStatusMessage>();
    String sid = m_host.getCommonAttributes().getSID();
    try
    {
      // Each query opens its own connection. The CDB test comes first; a failed query is reported
      // as a CDB that is not open.
      String[] cdb = queryDB("select cdb from v$database");
      String[] mode = queryDB("select open_mode from v$database");
      if (cdb == null || cdb.length == 0 || !cdb[0].trim().equalsIgnoreCase("YES"))
      {
        messages.add(new ValidationStatusMessage(Check.SELECTED_DB_NOT_CDB, new Object[] {sid}));
      }
      else if (mode == null || mode.length == 0 || !mode[0].trim().equalsIgnoreCase("READ WRITE"))
      {
        messages.add(new ValidationStatusMessage(Check.CDB_NOT_OPEN, new Object[] {sid}));
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
      messages.add(new ValidationStatusMessage(Check.CDB_NOT_OPEN, new Object[] {sid}));
    }
    return messages;
  }

  /** @return the bytes of an included init parameter, 0 when excluded or absent */
  private long bytes(String name)
  {
    DBParameter param = m_host.getInitParamAttributes().getDBParameter(name);
    // An excluded or absent parameter counts as 0, so a missing pool adds nothing to the sum.
    return (param != null && param.isInclude()) ? param.getLongValue() : 0;
  }

  /** @return the SGA in bytes: sga_target, else the sum of the pools */
  private long sgaBytes()
  {
    long sga = bytes("sga_target");
    if (sga == 0)
    {
      // sga_target of 0 means the pools are sized one by one.
      sga = bytes("shared_pool_size") + bytes("db_cache_size") + bytes("large_pool_size") + bytes("java_pool_size");
    }
    return sga;
  }

  /** @return false when the memory for the instance exceeds the physical memory */
  public boolean validateMemory()
  {
    // memory_target, when set, covers SGA and PGA together. Example: no memory_target, sga_target
    // 2048 MB and pga_aggregate_target 512 MB give 2560 MB.
    long total = bytes("memory_target");
    if (total == 0)
    {
      total = sgaBytes() + bytes("pga_aggregate_target");
    }
    long physicalMB = OsUtilsBase.getOsUtils().getTotalPhysicalMemory() / 1024;
    Trace.out("Verifier.validateMemory: " + total / MB + " MB of " + physicalMB + " MB");
    // The total is truncated to whole MB. A physical memory of 0 or less, taken as unknown,
    // passes.
    return physicalMB <= 0 || total / MB <= physicalMB;
  }

  /** @return false when the SGA exceeds the largest shared memory segment of the kernel */
  public boolean validateSGA()
  {
    // The larger of the SGA and memory_target is compared. Without either, or without a readable
    // file (any platform other than Linux), the check passes.
    long sga = Math.max(sgaBytes(), bytes("memory_target"));
    File shmmax = new File("/proc/sys/kernel/shmmax");
    if (sga == 0 || !shmmax.canRead())
    {
      return true;
    }
    try (BufferedReader in = new BufferedReader(new FileReader(shmmax)))
    {
      String line = in.readLine();
      // the kernel's "no limit" is larger than a long
      java.math.BigInteger max = new java.math.BigInteger(line.trim());
      // A limit of 0 or less passes. An empty or unparsable file also passes through the catch
      // below.
      return max.signum() <= 0 || java.math.BigInteger.valueOf(sga).compareTo(max) <= 0;
    }
    catch (IOException | NumberFormatException | NullPointerException e)
    {
      Trace.out(e);
      return true;
    }
  }

  /** @return a message when an explicit shared pool is below the minimum, else null */
  public String validateSharedPoolSize()
  {
    long pool = bytes("shared_pool_size");
    // An absent or excluded pool passes; the size is truncated to MB. Example: 100 MB against 128
    // is rejected.
    if (pool > 0 && pool / MB < MIN_SHARED_POOL_MB)
    {
      return msg("MIN_SHARED_POOL_ERROR", String.valueOf(pool / MB), String.valueOf(MIN_SHARED_POOL_MB));
    }
    return null;
  }

  /** @return false when the password is a keyword or the account's own name */
  public boolean validateForIllegalPasswds(String password, String userName)
  {
    String pw = password.trim().toUpperCase(Locale.ENGLISH);
    // A password equal to the account's name, ignoring case and surrounding blanks, is rejected.
    if (userName != null && pw.equals(userName.trim().toUpperCase(Locale.ENGLISH)))
    {
      return false;
    }
    for (String keyword : KEYWORD_PASSWORDS)
    {
      if (pw.equals(keyword))
      {
        return false;
      }
    }
    return true;
  }

  /** @return the file system type of the mount holding the path, from /proc/mounts */
  private static String[] mountOf(String path)
  {
    String[] best = null;
    File mounts = new File("/proc/mounts");
    if (path == null || !mounts.canRead())
    {
      return null;
    }
    // Symbolic links are not resolved; the path is matched as written.
    String abs = new File(path).getAbsolutePath();
    try (BufferedReader in = new BufferedReader(new FileReader(mounts)))
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        String[] f = line.split("\\s+");
        // The longest mount point that is a prefix on a "/" boundary wins, so "/u01" does not
        // match "/u010/x". Example: with "/" and "/u01" mounted, "/u01/oradata" gives "/u01". The
        // result holds the mount point and then the type.
        if (f.length > 2 && (abs.equals(f[1]) || abs.startsWith(f[1].endsWith("/") ? f[1] : f[1] + "/"))
            && (best == null || f[1].length() > best[0].length()))
        {
          best = new String[] {f[1], f[2]};
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
    return best;
  }

  /** The file locations of the database: datafile and recovery destinations. */
  private List<String> locations() throws VariableFormatException, VariableNotFoundException
  {
    List<String> list = new ArrayList<String>();
    CommonAttributes common = m_host.getCommonAttributes();
    // When both are present, the datafile folder is listed first; validateBackend checks free
    // space only on the first entry.
    String[] raw = {m_host.getDatafileFolder(), m_host.getCommandLineArguments().m_recoveryAreaDest};
    for (String loc : raw)
    {
      // Blank locations and those starting with "+" are skipped, because they are not file system
      // paths. Variables are replaced before use.
      if (loc != null && loc.trim().length() > 0 && !loc.startsWith("+"))
      {
        list.add(common.replaceVariables(loc));
      }
    }
    return list;
  }

  /**
   * Files may go on ACFS only under clusterware; there is none here, so any database location on
   * an ACFS mount is an error.
   */
  public void validateACFSLocations() throws ValidationException
  {
    try
    {
      List<String> acfs = getRegistedACFSLocations();
      if (!acfs.isEmpty())
      {
        // All ACFS locations are reported in one message, joined by commas.
        throw new ValidationException(msg("ACFS_PATH_SPECIFIED_ON_HA_ENV_ERR", String.join(",", acfs)));
      }
    }
    catch (VariableFormatException | VariableNotFoundException e)
    {
      throw new ValidationException(e.getMessage());
    }
  }

  /** @return the database locations that lie on ACFS mounts */
  public List<String> getRegistedACFSLocations() throws VariableFormatException, VariableNotFoundException
  {
    List<String> acfs = new ArrayList<String>();
    for (String loc : locations())
    {
      String[] mount = mountOf(loc);
      if (mount != null && mount[1].equalsIgnoreCase("acfs"))
      {
        acfs.add(loc);
      }
    }
    return acfs;
  }

  /**
   * Checks that the database locations can be created (nearest existing folder writable) and that
   * the datafile location has room for the datafiles.
   */
  public boolean validateBackend(ConfigContext context)
  {
    try
    {
      List<String> locations = locations();
      for (int i = 0; i < locations.size(); i++)
      {
        File dir = new File(locations.get(i)).getAbsoluteFile();
        // A location not yet created is judged by its nearest existing parent folder.
        while (dir != null && !dir.exists())
        {
          dir = dir.getParentFile();
        }
        if (dir == null || !dir.canWrite())
        {
          m_host.getMessageHandler().showMessage(msg("PATH_NOT_WRITABLE", locations.get(i)));
          return false;
        }
        // Both sides are in whole MB.
        if (i == 0 && dir.getUsableSpace() / MB < getDatabaseSize())
        {
          m_host.getMessageHandler().showMessage(msg("INSUFFICIENT_DISK_SPACE"));
          return false;
        }
      }
    }
    catch (VariableFormatException | VariableNotFoundException e)
    {
      m_host.getMessageHandler().showMessage(e.getMessage());
      return false;
    }
    return true;
  }

  /** ASM disk space: there is no ASM instance on a single host without clusterware. */
  public boolean validateASMDiskSpace()
  {
    return true;
  }

  /** @return the size in MB of all datafiles of the template */
  public long getDatabaseSize()
  {
    long bytes = 0;
    Collection<StorageTablespaceBean> tablespaces = m_host.getDBStorageAtributes().getTablespaces();
    if (tablespaces != null)
    {
      for (StorageTablespaceBean tbs : tablespaces)
      {
        List<StorageDatafileBean> files = tbs.getDatafilesList();
        if (files == null)
        {
          continue;
        }
        for (StorageDatafileBean file : files)
        {
          // Sizes are summed in bytes and truncated to MB only once, at the end, so small files
          // are not lost to rounding.
          bytes += file.getSize() * StorageEntity.fromString(file.getSizeUnit()).bytes();
        }
      }
    }
    return bytes / MB;
  }

  /** @return the storage settings handed to the validation context: the database locations */
  public List<String> getStorageDataForValidation()
  {
    try
    {
      return locations();
    }
    catch (VariableFormatException | VariableNotFoundException e)
    {
      Trace.out(e);
      return new ArrayList<String>();
    }
  }

  /** @return true when EM Express is configured (an HTTPS port is set) in the PDB */
  public boolean isEmExpressConfigured()
  {
    String pdb = m_host.getCommandLineArguments().m_pluggableDBName;
    if (pdb == null)
    {
      return false;
    }
    try
    {
      // Counts as configured when the PDB's dispatchers value mentions XDB (in any case). A failed
      // query gives false.
      String[] port = queryDB("select value from v$parameter where name = 'dispatchers' and con_id = "
                              + "(select con_id from v$pdbs where name = " + quote(pdb.toUpperCase(Locale.ENGLISH)) + ")");
      return port != null && port.length > 0 && port[0].toUpperCase(Locale.ENGLISH).contains("XDB");
    }
    catch (Exception e)
    {
      Trace.out(e);
      return false;
    }
  }

  /**
   * @param nodes the nodes to check
   * @return true when every node is this host (the only node without clusterware)
   */
  public boolean checkDaemons(String[] nodes)
  {
    if (nodes == null)
    {
      return true;
    }
    // the clusterware daemons run on the cluster's nodes that can be reached
    List<String> up = java.util.Arrays.asList(oracle.sysman.assistants.util.hasi.HAUtils.getInstance().getAccessibleNodes(
        oracle.sysman.assistants.util.hasi.HAUtils.getInstance().isCluster() ? nodes : new String[0]));
    List<String> down = new ArrayList<String>();
    String local = m_host.getCommonAttributes().getOPSAttributes().getLocalNodeName();
    for (String node : nodes)
    {
      // The local node is matched ignoring case, while reachable nodes must match exactly.
      if ((local == null || !node.equalsIgnoreCase(local)) && !up.contains(node))
      {
        down.add(node);
      }
    }
    if (!down.isEmpty())
    {
      m_host.getMessageHandler().showMessage(msg("NODE_NOT_ACCESSIBLE", String.join(",", down)));
      return false;
    }
    return true;
  }

  /**
   * Reads the datafile mapping file (-datafileNames or DBCA_RAW_CONFIG), lines name=file, and
   * gives each named tablespace's first datafile that file.
   *
   * @return false when a mapping file is named but cannot be read
   */
  public boolean processRawConfigFile()
  {
    String mapFile = m_host.getRawConfigFile();
    if (mapFile == null || mapFile.trim().length() == 0)
    {
      return true;
    }
    File file = new File(mapFile.trim());
    if (!file.exists())
    {
      m_host.getMessageHandler().showMessage(msg("DATAFILE_MAPPING_LOC_DOESNOT_EXIST", mapFile));
      return false;
    }
    Collection<StorageTablespaceBean> tablespaces = m_host.getDBStorageAtributes().getTablespaces();
    try (BufferedReader in = new BufferedReader(new FileReader(file)))
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        int eq = line.indexOf('=');
        // Comment lines, lines without "=" and lines starting with "=" are skipped. Without
        // tablespaces no line applies, but the file is still read.
        if (line.trim().startsWith("#") || eq <= 0 || tablespaces == null)
        {
          continue;
        }
        String name = line.substring(0, eq).trim();
        String target = line.substring(eq + 1).trim();
        for (StorageTablespaceBean tbs : tablespaces)
        {
          List<StorageDatafileBean> files = tbs.getDatafilesList();
          if (name.equalsIgnoreCase(tbs.getTablespaceName()) && files != null && !files.isEmpty())
          {
            // Only the first datafile is renamed. The name matches every tablespace of that name,
            // ignoring case, and a later line for the same name wins.
            files.get(0).setName(target);
          }
        }
      }
    }
    catch (IOException e)
    {
      // Renames made before the read error stay in place.
      m_host.getMessageHandler().showMessage(msg("CANNOT_READ_DBCA_RAW_CONFIG", mapFile));
      return false;
    }
    return true;
  }

  /** @return false (after showing why) when the current template file is missing */
  public boolean validateTemplate()
  {
    TemplateManager manager = m_host.getTemplateManager();
    if (manager.getCurrentTemplate() == null && m_host.getCommandLineArguments().m_templateName == null)
    {
      return true; // none named (adding an instance): nothing to validate
    }
    if (manager.getCurrentTemplate() == null)
    {
      m_host.getMessageHandler().showMessage(msg("TEMPLATE_DOESNOT_EXIST", m_host.getCommandLineArguments().m_templateName));
      return false;
    }
    // The location is joined without a separator, so it must end with one.
    String path = manager.getDefaultTemplateLocation() + manager.getCurrentTemplate().getFileName();
    if (!new File(path).exists())
    {
      m_host.getMessageHandler().showMessage(msg("TEMPLATE_FILE_DOES_NOT_EXIST_ERR", path));
      return false;
    }
    return true;
  }
}
