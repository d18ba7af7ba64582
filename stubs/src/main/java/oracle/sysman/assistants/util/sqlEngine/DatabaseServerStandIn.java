/* Stand-in (stubs/): the database server and its SQL command-line client. */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.OracleHome;

/**
 * One database instance of a home, as the SQL client sees it. The dictionary lives in an
 * in-memory H2 database (Oracle mode) whose tables carry the names of the views the callers
 * query; its rows come only from the statements received here. The database part of the
 * dictionary is written into every control file after each change and read back when the
 * database is mounted, so a later process finds the database an earlier one created. The
 * instance itself lives as long as this process (its end is an instance crash).
 */
public final class DatabaseServerStandIn
{
  /** What the server answers to one statement. */
  public static final class Reply
  {
    /** Lines the client prints. */
    public final List<String> out = new ArrayList<String>();
    /** Rows of a query (null for other statements). */
    public String[][] rows;
    /** ORA-/SP2- error text, null on success. */
    public String error;
  }

  /** One connection: its current container. */
  public static final class Session
  {
    String m_container;
    int m_conId;
  }

  private static final Map<String, DatabaseServerStandIn> s_instances =
      new HashMap<String, DatabaseServerStandIn>();
  private static final Pattern TOKEN =
      Pattern.compile("'(?:[^']|'')*'|\"[^\"]*\"|[(),=]|[^\\s(),=]+");
  private static final String NOT_AVAILABLE =
      "ORA-01034: ORACLE not available\nORA-27101: shared memory realm does not exist";
  /** Tables that make up the database (saved in the control files). */
  private static final String[] DB_TABLES = {"V$DATABASE", "V$CONTROLFILE", "V$CONTROLFILE_RECORD_SECTION", "V$LOG", "V$LOGFILE",
      "V$THREAD", "V$CONTAINERS", "TS$", "FILE$", "TEMPFILE$", "USER$",
      "PROPS$", "PDB$", "DBA_REGISTRY", "OPTION_STATUS$", "SERVICE$"};
  private static final String[] DDL = {
      "CREATE TABLE V$INSTANCE(INSTANCE_NAME VARCHAR, INSTANCE_NUMBER INT, HOST_NAME VARCHAR,"
          + " VERSION VARCHAR, STATUS VARCHAR, DATABASE_STATUS VARCHAR, THREAD# INT, STARTUP_TIME TIMESTAMP, CON_ID INT)",
      "CREATE TABLE V$PARAMETER(NAME VARCHAR, VALUE VARCHAR, ISDEFAULT VARCHAR, CON_ID INT)",
      "CREATE TABLE V$SPPARAMETER(SID VARCHAR, NAME VARCHAR, VALUE VARCHAR, CON_ID INT)",
      "CREATE TABLE V$DATABASE(DBID BIGINT, NAME VARCHAR, DB_UNIQUE_NAME VARCHAR, LOG_MODE VARCHAR,"
          + " OPEN_MODE VARCHAR, CDB VARCHAR, FORCE_LOGGING VARCHAR, CREATED TIMESTAMP, PLATFORM_NAME VARCHAR, CON_ID INT)",
      "CREATE TABLE V$CONTROLFILE(NAME VARCHAR, STATUS VARCHAR, CON_ID INT)",
      "CREATE TABLE V$CONTROLFILE_RECORD_SECTION(TYPE VARCHAR, RECORDS_TOTAL INT)",
      "CREATE TABLE DBA_REGISTRY(COMP_ID VARCHAR, COMP_NAME VARCHAR, VERSION VARCHAR, STATUS VARCHAR, CON_ID INT)",
      "CREATE TABLE OPTION_STATUS$(CON_ID INT, OWNER VARCHAR, NAME VARCHAR, STATUS VARCHAR)",
      "CREATE TABLE V$LOG(GROUP# INT, THREAD# INT, BYTES BIGINT, MEMBERS INT, STATUS VARCHAR, CON_ID INT)",
      "CREATE TABLE V$LOGFILE(GROUP# INT, STATUS VARCHAR, TYPE VARCHAR, MEMBER VARCHAR, CON_ID INT)",
      "CREATE TABLE V$THREAD(THREAD# INT, INSTANCE VARCHAR, STATUS VARCHAR, ENABLED VARCHAR, CON_ID INT)",
      "CREATE TABLE V$CONTAINERS(CON_ID INT, NAME VARCHAR, OPEN_MODE VARCHAR, DBID BIGINT)",
      "CREATE TABLE TS$(CON_ID INT, TS# INT, TABLESPACE_NAME VARCHAR, CONTENTS VARCHAR,"
          + " BIGFILE VARCHAR, BLOCK_SIZE INT, STATUS VARCHAR, EXTENT_MANAGEMENT VARCHAR, LOGGING VARCHAR,"
          + " ALLOCATION_TYPE VARCHAR, NEXT_EXTENT BIGINT)",
      "CREATE TABLE FILE$(CON_ID INT, FILE_ID INT, FILE_NAME VARCHAR, TABLESPACE_NAME VARCHAR,"
          + " BYTES BIGINT, AUTOEXTENSIBLE VARCHAR, MAXBYTES BIGINT, INCREMENT_BY BIGINT, STATUS VARCHAR)",
      "CREATE TABLE TEMPFILE$(CON_ID INT, FILE_ID INT, FILE_NAME VARCHAR, TABLESPACE_NAME VARCHAR,"
          + " BYTES BIGINT, AUTOEXTENSIBLE VARCHAR, MAXBYTES BIGINT, INCREMENT_BY BIGINT, STATUS VARCHAR)",
      "CREATE TABLE USER$(CON_ID INT, USERNAME VARCHAR, ACCOUNT_STATUS VARCHAR, DEFAULT_TABLESPACE VARCHAR,"
          + " TEMPORARY_TABLESPACE VARCHAR, COMMON VARCHAR, CREATED TIMESTAMP)",
      "CREATE TABLE PROPS$(NAME VARCHAR, VALUE$ VARCHAR, COMMENT$ VARCHAR)",
      "CREATE TABLE SERVICE$(CON_ID INT, NAME VARCHAR, NETWORK_NAME VARCHAR)",
      "CREATE TABLE PDB$(CON_ID INT, RESTRICTED VARCHAR, STATUS VARCHAR, SAVED_STATE VARCHAR, SAVED_INSTANCE VARCHAR)"};
  /** Views over the tables; @CON_ID is the session's container (0 in a non-CDB, 1 in the root). */
  private static final String[] VIEWS = {
      // the server keeps no keystore: the instance's wallet is not available
      "V$ENCRYPTION_WALLET AS SELECT 'FILE' WRL_TYPE, NULL WRL_PARAMETER, 'NOT_AVAILABLE' STATUS, 'UNKNOWN' WALLET_TYPE,"
          + " 'SINGLE' WALLET_ORDER, 'UNDEFINED' KEYSTORE_MODE, 'UNDEFINED' FULLY_BACKED_UP, CON_ID FROM V$INSTANCE",
      "DATABASE_PROPERTIES AS SELECT NAME PROPERTY_NAME, VALUE$ PROPERTY_VALUE, COMMENT$ DESCRIPTION FROM PROPS$",
      "NLS_DATABASE_PARAMETERS AS SELECT NAME PARAMETER, VALUE$ VALUE FROM PROPS$ WHERE NAME LIKE 'NLS%'",
      "DBA_SERVICES AS SELECT NAME, NETWORK_NAME, CON_ID FROM SERVICE$ WHERE CON_ID = @CON_ID",
      // the stand-in keeps no sessions of its own
      "V$SESSION AS SELECT CAST(NULL AS INT) SID, CAST(NULL AS VARCHAR) PROGRAM, CAST(NULL AS INT) SERIAL#,"
          + " CAST(NULL AS VARCHAR) USERNAME FROM DUAL WHERE 1 = 0",
      "V$TABLESPACE AS SELECT TS#, TABLESPACE_NAME NAME, BIGFILE, CON_ID FROM TS$ WHERE @CON_ID <= 1 OR CON_ID = @CON_ID",
      "V$DATAFILE AS SELECT F.FILE_ID FILE#, F.FILE_NAME NAME, T.TS#, F.BYTES, F.STATUS, F.CON_ID FROM FILE$ F"
          + " JOIN TS$ T ON T.CON_ID = F.CON_ID AND T.TABLESPACE_NAME = F.TABLESPACE_NAME WHERE @CON_ID <= 1 OR F.CON_ID = @CON_ID",
      "V$TEMPFILE AS SELECT F.FILE_ID FILE#, F.FILE_NAME NAME, T.TS#, F.BYTES, F.STATUS, F.CON_ID FROM TEMPFILE$ F"
          + " JOIN TS$ T ON T.CON_ID = F.CON_ID AND T.TABLESPACE_NAME = F.TABLESPACE_NAME WHERE @CON_ID <= 1 OR F.CON_ID = @CON_ID",
      "V$PDBS AS SELECT C.CON_ID, C.NAME, C.OPEN_MODE, P.RESTRICTED, C.DBID,"
          + " UPPER(RAWTOHEX(HASH('MD5', CAST(C.DBID AS VARCHAR)))) GUID FROM V$CONTAINERS C"
          + " LEFT JOIN PDB$ P ON P.CON_ID = C.CON_ID WHERE C.CON_ID > 1 AND (@CON_ID <= 1 OR C.CON_ID = @CON_ID)",
      "DBA_PDBS AS SELECT C.CON_ID PDB_ID, C.NAME PDB_NAME, C.DBID, P.STATUS, C.CON_ID FROM V$CONTAINERS C"
          + " JOIN PDB$ P ON P.CON_ID = C.CON_ID WHERE @CON_ID <= 1 OR C.CON_ID = @CON_ID",
      "CDB_PDBS AS SELECT * FROM DBA_PDBS",
      // no statement creates database links or stored objects: both views hold no rows
      "DBA_DB_LINKS AS SELECT CAST(NULL AS VARCHAR) OWNER, CAST(NULL AS VARCHAR) DB_LINK, CAST(NULL AS VARCHAR) HOST"
          + " FROM DUAL WHERE 1 = 0",
      "DBA_OBJECTS AS SELECT CAST(NULL AS VARCHAR) OWNER, CAST(NULL AS VARCHAR) OBJECT_NAME,"
          + " CAST(NULL AS VARCHAR) OBJECT_TYPE, CAST(NULL AS VARCHAR) STATUS FROM DUAL WHERE 1 = 0",
      // the backup tool stand-in catalogs no datafile copies: no rows
      "V$DATAFILE_COPY AS SELECT CAST(NULL AS INT) FILE#, CAST(NULL AS VARCHAR) NAME, CAST(NULL AS VARCHAR) STATUS,"
          + " CAST(NULL AS INT) RMAN_STATUS_RECID, CAST(NULL AS INT) RMAN_STATUS_STAMP FROM DUAL WHERE 1 = 0",
      "V$RMAN_STATUS AS SELECT CAST(NULL AS INT) RECID, CAST(NULL AS INT) STAMP, CAST(NULL AS VARCHAR) COMMAND_ID"
          + " FROM DUAL WHERE 1 = 0",
      "DBA_PDB_SAVED_STATES AS SELECT C.CON_ID, C.NAME CON_NAME, P.SAVED_INSTANCE INSTANCE_NAME, P.SAVED_STATE STATE"
          + " FROM V$CONTAINERS C JOIN PDB$ P ON P.CON_ID = C.CON_ID WHERE P.SAVED_STATE IS NOT NULL",
      "DBA_OLS_STATUS AS SELECT NAME, STATUS FROM OPTION_STATUS$ WHERE OWNER = 'LBACSYS' AND CON_ID = @CON_ID",
      "DBA_DV_STATUS AS SELECT NAME, STATUS FROM OPTION_STATUS$ WHERE OWNER = 'DVSYS' AND CON_ID = @CON_ID"};
  /** Dictionary views per container: DBA_ shows the session's container, CDB_ also the open PDBs. */
  private static final String[][] CONTAINER_VIEWS = {{"TABLESPACES", "TS$"}, {"DATA_FILES", files("FILE$")},
      {"TEMP_FILES", files("TEMPFILE$")}, {"USERS", "USER$"}};

  /** A file table as the views show it: the growth (kept in bytes) in blocks of its tablespace. */
  private static String files(String table)
  {
    return "(SELECT F.CON_ID, F.FILE_ID, F.FILE_NAME, F.TABLESPACE_NAME, F.BYTES, F.AUTOEXTENSIBLE, F.MAXBYTES,"
        + " F.INCREMENT_BY / COALESCE(T.BLOCK_SIZE, 8192) INCREMENT_BY, F.STATUS FROM " + table + " F LEFT JOIN TS$ T"
        + " ON T.CON_ID = F.CON_ID AND T.TABLESPACE_NAME = F.TABLESPACE_NAME) F";
  }

  private final String m_home;
  private final String m_sid;
  private final Random m_random = new Random();
  /** The instance's memory; null while the instance is idle. */
  private Connection m_dict;
  /** STARTED, MOUNTED or OPEN. */
  private String m_status;
  private Map<String, String> m_params = new LinkedHashMap<String, String>();
  private String m_spfile;
  private List<String> m_controlFiles = new ArrayList<String>();
  /** Made for a connect string whose service no instance of the home offers. */
  private boolean m_unknownService;
  /** The parameter file of an instance the clusterware keeps running (started on first logon). */
  private File m_crsParamFile;
  /** The parameter file the instance was started with. */
  private String m_startFile;

  private DatabaseServerStandIn(String home, String sid)
  {
    m_home = home;
    m_sid = sid;
  }

  /**
   * The instance SID of the home (one per process, created idle); for an EZCONNECT string
   * host[:port]/service, the instance of the home that offers the service on this host.
   */
  public static synchronized DatabaseServerStandIn getInstance(String home, String sid)
  {
    Matcher d = Pattern.compile("(?is).*\\(HOST\\s*=\\s*([^)\\s]+)\\).*?\\(PORT\\s*=\\s*(\\d+)\\).*\\(SERVICE_NAME\\s*=\\s*([^)\\s]+)\\).*")
        .matcher(sid == null ? "" : sid);
    if (d.matches())
    {
      sid = d.group(1) + ":" + d.group(2) + "/" + d.group(3); // a connect descriptor, as host:port/service
    }
    String local = sid != null && sid.indexOf('/') >= 0 ? serviceSid(home, sid) : sid;
    File crsFile = null;
    if (local != null && sid.indexOf('/') >= 0)
    {
      // a cluster database's service: the instance the clusterware runs on this node, if any
      for (String f : new String[] {"spfile", "init"})
      {
        File file = paramFile(home, f + local + ".ora");
        String running = crsFile == null && file.isFile() ? clusterwareInstance(home, file) : null;
        if (running != null)
        {
          crsFile = file;
          local = running;
        }
      }
    }
    String key = new File(home == null ? "." : home).getAbsolutePath() + File.pathSeparator + (local != null ? local : sid);
    DatabaseServerStandIn inst = s_instances.get(key);
    if (inst == null)
    {
      inst = new DatabaseServerStandIn(home, local != null ? local : sid);
      inst.m_unknownService = local == null;
      inst.m_crsParamFile = crsFile;
      s_instances.put(key, inst);
    }
    return inst;
  }

  /**
   * dbs/name of the home, or else the server parameter file of that name that the clusterware
   * records for a database of the home.
   */
  private static File paramFile(String home, String name)
  {
    File file = new File(new File(home, "dbs"), name);
    for (File f : file.isFile() ? new ArrayList<File>() : crsSpfiles(home))
    {
      if (f.getName().equals(name))
      {
        return f;
      }
    }
    return file;
  }

  /** The server parameter files that the clusterware records for the databases of the home. */
  private static List<File> crsSpfiles(String home)
  {
    List<File> files = new ArrayList<File>();
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    for (String k : crs.resourceKeys("db."))
    {
      String dbHome = crs.resource(k.substring(0, k.lastIndexOf('.') + 1) + "home");
      if (k.endsWith(".spfile") && home != null && dbHome != null && new File(dbHome).equals(new File(home)))
      {
        files.add(new File(crs.resource(k)));
      }
    }
    return files;
  }

  /**
   * The instance that the clusterware stand-in lists as running on this node for the database of
   * the parameter file, or null.
   */
  private static String clusterwareInstance(String home, File paramFile)
  {
    Map<String, String> p = new LinkedHashMap<String, String>();
    try
    {
      new DatabaseServerStandIn(home, "").readParams(paramFile, p);
    }
    catch (IOException e)
    {
      return null;
    }
    String unique = display(p.containsKey("db_unique_name") ? p.get("db_unique_name") : p.get("db_name"));
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    List<String> running = java.util.Arrays.asList(crs.resourceList("db." + unique.toLowerCase(Locale.ENGLISH) + ".running"));
    for (String in : crs.resourceList("db." + unique.toLowerCase(Locale.ENGLISH) + ".instances"))
    {
      String[] pair = in.split(":");
      if (pair.length == 2 && crs.isLocal(pair[1]) && running.contains(pair[0]))
      {
        return pair[0];
      }
    }
    return null;
  }

  /**
   * Follows the clusterware's start (running) or stop of the instance sid of the database on this
   * node: it starts open from the home's parameter file that names the database (a server parameter
   * file first), or shuts down. The server's error, or null.
   */
  public static synchronized String clusterware(String home, String dbUniqueName, String sid, boolean running)
  {
    DatabaseServerStandIn inst = getInstance(home, sid);
    Reply r = new Reply();
    File[] listed = new File(home, "dbs").listFiles();
    List<File> all = new ArrayList<File>(listed == null ? new ArrayList<File>() : java.util.Arrays.asList(listed));
    all.addAll(crsSpfiles(home)); // where the clusterware records a database's server parameter file
    File[] files = all.toArray(new File[0]);
    for (String kind : new String[] {"spfile", "init"})
    {
      for (int i = 0; running && inst.m_dict == null && inst.m_crsParamFile == null && files != null && i < files.length; i++)
      {
        Map<String, String> p = new LinkedHashMap<String, String>();
        try
        {
          if (files[i].getName().matches(kind + ".+\\.ora"))
          {
            new DatabaseServerStandIn(home, sid).readParams(files[i], p);
          }
        }
        catch (IOException e)
        {
          continue;
        }
        if (dbUniqueName.equalsIgnoreCase(display(p.containsKey("db_unique_name") ? p.get("db_unique_name") : p.get("db_name"))))
        {
          inst.m_crsParamFile = files[i];
        }
      }
    }
    if (running && inst.m_crsParamFile != null)
    {
      inst.connect(null, "SYSDBA", r); // the first logon starts the instance the clusterware runs
      return r.error;
    }
    try
    {
      if (!running && inst.m_dict != null)
      {
        inst.shutdown(r);
      }
    }
    catch (SQLException | IOException e)
    {
      r.error = e.getMessage();
    }
    inst.m_crsParamFile = null;
    if (!running)
    {
      inst.upMarker().delete();
    }
    return r.error;
  }

  /**
   * The SID whose parameter file (dbs/spfileSID.ora or initSID.ora) gives the service of an
   * EZCONNECT string [//]host[:port]/service[...] (as service_names, or db_unique_name with
   * db_domain); null when the host is not this one or no instance of the home offers it.
   */
  private static String serviceSid(String home, String connect)
  {
    Matcher m = Pattern.compile("(?://)?([^:/]+)(?::\\d+)?/([^:/]+).*").matcher(connect.trim());
    File[] files = new File(home, "dbs").listFiles();
    try
    {
      InetAddress addr = m.matches() ? InetAddress.getByName(m.group(1)) : null;
      if (addr == null || files == null
          || !addr.isLoopbackAddress() && java.net.NetworkInterface.getByInetAddress(addr) == null)
      {
        return null;
      }
    }
    catch (IOException e)
    {
      return null;
    }
    java.util.Arrays.sort(files);
    List<File> all = new ArrayList<File>(java.util.Arrays.asList(files));
    all.addAll(crsSpfiles(home));
    for (File f : all)
    {
      Matcher n = Pattern.compile("(?:spfile|init)(.+)\\.ora").matcher(f.getName());
      Map<String, String> p = new LinkedHashMap<String, String>();
      try
      {
        if (!n.matches())
        {
          continue;
        }
        new DatabaseServerStandIn(home, n.group(1)).readParams(f, p);
      }
      catch (IOException e)
      {
        continue;
      }
      String domain = display(p.get("db_domain"));
      List<String> services = listValue(p.get("service_names"));
      services.add(display(p.containsKey("db_unique_name") ? p.get("db_unique_name") : p.get("db_name"))
          + (domain.isEmpty() ? "" : "." + domain));
      for (String service : services)
      {
        if (service.equalsIgnoreCase(m.group(2)) || service.equalsIgnoreCase(m.group(2) + "." + domain))
        {
          return n.group(1);
        }
      }
    }
    return null;
  }

  /** Logs a user on (SYSDBA may connect to an idle instance); null and reply.error on refusal. */
  public synchronized Session connect(String user, String role, Reply reply)
  {
    if (m_unknownService)
    {
      reply.error = "ORA-12514: TNS:listener does not currently know of service requested in connect descriptor";
      return null;
    }
    boolean sysdba = role != null && role.toUpperCase(Locale.ENGLISH).startsWith("SYS");
    if (m_dict == null && m_crsParamFile == null && upMarker().isFile())
    {
      resume();
    }
    if (m_dict == null && m_crsParamFile != null)
    {
      // the clusterware runs this instance: it is up when the first session arrives
      File f = m_crsParamFile;
      m_crsParamFile = null;
      try
      {
        Reply r = new Reply();
        Session s = new Session();
        startup(s, new ArrayList<String>(java.util.Arrays.asList("STARTUP", "PFILE", "=", "'" + f.getPath() + "'")), r);
        if (r.error != null)
        {
          reply.error = r.error;
          return null;
        }
        m_spfile = f.getName().startsWith("spfile") ? f.getPath() : null;
        writeParameters();
      }
      catch (SQLException | IOException e)
      {
        reply.error = "ORA-01034: ORACLE not available\n" + e.getMessage();
        return null;
      }
    }
    if (m_dict == null && !sysdba)
    {
      reply.error = NOT_AVAILABLE;
      return null;
    }
    // Any user name gets past this point. USER$ is never consulted and no password reaches this
    // method. The real server refuses an unknown user or a wrong password with ORA-01017.
    if (!sysdba && !"OPEN".equals(m_status))
    {
      reply.error = "ORA-01033: ORACLE initialization or shutdown in progress";
      return null;
    }
    reply.out.add(m_dict == null ? "Connected to an idle instance." : "Connected.");
    Session s = new Session();
    setRoot(s);
    return s;
  }

  /** Runs one statement or client command for a session. */
  public synchronized Reply execute(Session s, String stmt)
  {
    Reply r = new Reply();
    String sql = stmt.trim();
    while (sql.endsWith(";") || sql.endsWith("/"))
    {
      sql = sql.substring(0, sql.length() - 1).trim();
    }
    List<String> t = tokens(sql);
    String w0 = t.isEmpty() ? "" : up(t.get(0));
    String w1 = t.size() > 1 ? up(t.get(1)) : "";
    try
    {
      if (m_dict != null)
      {
        PreparedStatement set = m_dict.prepareStatement("SET @CON_ID = ?");
        set.setInt(1, s.m_conId);
        set.execute();
      }
      if (t.isEmpty() || w0.equals("SET") || w0.equals("COLUMN") || w0.equals("HOST")
          || w0.equals("SPOOL") || w0.equals("PROMPT") || w0.equals("REM") || w0.startsWith("--")
          || w0.equals("DISCONNECT") || w0.equals("WHENEVER"))
      {
        return r;
      }
      if (w0.equals("STARTUP"))
      {
        startup(s, t, r);
      }
      else if (w0.equals("SHUTDOWN"))
      {
        shutdown(r);
      }
      else if (w0.equals("CREATE") && (w1.equals("SPFILE") || w1.equals("PFILE")))
      {
        createParamFile(t, r);
      }
      else if (m_dict == null)
      {
        r.error = NOT_AVAILABLE;
      }
      else if (w0.equals("SHOW") && w1.equals("CON_NAME"))
      {
        String name = m_params.containsKey("enable_pluggable_database") ? s.m_container : "Non Consolidated";
        r.out.add("CON_NAME");
        r.out.add("------------------------------");
        r.out.add(name);
        r.rows = new String[][] {{name}};
      }
      else if (w0.equals("SELECT") || w0.equals("WITH"))
      {
        query(s, sql, r);
      }
      else if (w0.startsWith("@") || w0.equals("EXEC") || w0.equals("EXECUTE") || w0.equals("BEGIN"))
      {
        install(s, t.get(0), sql, r);
      }
      else if (w0.equals("CREATE") && w1.equals("CONTROLFILE"))
      {
        createControlfile(t, r);
      }
      else if (w0.equals("ALTER") && w1.equals("TABLESPACE") && sql.matches("(?is).*\\bADD\\s+(DATA|TEMP)FILE\\b.*"))
      {
        if (requireOpen(r))
        {
          addFile(s, t, r);
        }
      }
      else if (w0.equals("CREATE") && sql.matches("(?is)create\\s+database\\b.*"))
      {
        createDatabase(t, r);
      }
      else if ((w0.equals("CREATE") || w0.equals("ALTER") || w0.equals("DROP")) && w1.equals("PLUGGABLE"))
      {
        if (requireOpen(r))
        {
          pluggable(s, t, r);
          markUp();
        }
      }
      else if (w0.equals("ALTER") && w1.equals("SYSTEM"))
      {
        alterSystem(t, r);
      }
      else if (w0.equals("ALTER") && w1.equals("SESSION"))
      {
        alterSession(s, t, r);
      }
      else if (w0.equals("ALTER") && w1.equals("DATABASE"))
      {
        alterDatabase(t, r);
      }
      else if (isDdl(t, "TABLESPACE") || (w0.equals("CREATE") || w0.equals("ALTER")) && w1.equals("USER"))
      {
        if (requireOpen(r))
        {
          if (w1.equals("USER"))
          {
            user(s, t, r);
          }
          else
          {
            tablespace(s, t, r);
          }
        }
      }
      if (r.error == null && "OPEN".equals(m_status) && isChange(w0))
      {
        save();
      }
    }
    catch (SQLException e)
    {
      r.error = oraError(e);
    }
    catch (IOException e)
    {
      r.error = "ORA-27041: unable to open file\n" + e.getMessage();
    }
    catch (RuntimeException e)
    {
      // A runtime failure in the token parsing below comes back as ORA-00922 whatever the
      // statement was. Examples are an index past the last token or a number that does not parse.
      // The real server reports the syntax error that fits the statement, such as a missing
      // keyword.
      r.error = "ORA-00922: missing or invalid option";
    }
    return r;
  }

  private static boolean isChange(String w0)
  {
    return w0.equals("CREATE") || w0.equals("ALTER") || w0.equals("DROP");
  }

  private static boolean isDdl(List<String> t, String object)
  {
    for (int i = 1; i < t.size() && i < 4; i++)
    {
      if (up(t.get(i)).equals(object))
      {
        return up(t.get(0)).equals("CREATE") || up(t.get(0)).equals("DROP");
      }
    }
    return false;
  }

  private boolean requireOpen(Reply r)
  {
    if (!"OPEN".equals(m_status))
    {
      r.error = "STARTED".equals(m_status) ? "ORA-01507: database not mounted"
          : "ORA-01109: database not open";
    }
    return r.error == null;
  }

  // ---------------------------------------------------------------- instance start and stop

  private void startup(Session s, List<String> t, Reply r) throws SQLException, IOException
  {
    if (m_dict != null)
    {
      r.error = "ORA-01081: cannot start already-running ORACLE - shut it down first";
      return;
    }
    // Only NOMOUNT, MOUNT and PFILE are read from the command; FORCE, RESTRICT and UPGRADE are
    // ignored. The real STARTUP honours them; with FORCE it first aborts a running instance rather
    // than failing with ORA-01081 as here.
    String stage = "OPEN";
    String pfile = null;
    for (int i = 1; i < t.size(); i++)
    {
      String w = up(t.get(i));
      if (w.equals("NOMOUNT") || w.equals("MOUNT"))
      {
        stage = w;
      }
      else if (w.equals("PFILE") && i + 2 < t.size() && t.get(i + 1).equals("="))
      {
        pfile = unq(t.get(i + 2));
        i += 2;
      }
    }
    File dbs = new File(m_home, "dbs");
    File file = pfile != null ? new File(pfile) : new File(dbs, "spfile" + m_sid + ".ora");
    m_spfile = pfile == null && file.isFile() ? file.getPath() : null;
    if (pfile == null && m_spfile == null)
    {
      file = new File(dbs, "init" + m_sid + ".ora");
    }
    m_startFile = file.getPath();
    if (!file.isFile())
    {
      r.error = "ORA-01078: failure in processing system parameters\nLRM-00109: could not open parameter file '"
          + file.getPath() + "'";
      return;
    }
    Map<String, String> params = new LinkedHashMap<String, String>();
    readParams(file, params);
    if (params.get("db_name") == null)
    {
      r.error = "ORA-01506: missing or illegal database name";
      return;
    }
    m_params = params;
    m_dict = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=Oracle;NON_KEYWORDS=VALUE", "SYS", "");
    try
    {
      createInstance(s);
    }
    catch (Exception e)
    {
      m_dict.close();
      m_dict = null;
      throw e;
    }
    r.out.add("ORACLE instance started.");
    markUp();
    if (!stage.equals("NOMOUNT"))
    {
      mount(r);
      if (r.error == null && stage.equals("OPEN"))
      {
        open(r);
      }
    }
  }

  /** Builds the instance's memory: the dictionary tables, its row in v$instance, its parameters. */
  private void createInstance(Session s) throws SQLException, IOException
  {
    Statement st = m_dict.createStatement();
    st.execute("CREATE SCHEMA IF NOT EXISTS SYS");
    st.execute("SET SCHEMA SYS");
    for (String ddl : DDL)
    {
      st.execute(ddl);
    }
    createViews();
    m_status = "STARTED";
    update("INSERT INTO V$INSTANCE VALUES(?,?,?,?,'STARTED','ACTIVE',1,?,0)", param("instance_name", m_sid),
        Integer.valueOf(param("instance_number", "0")), InetAddress.getLocalHost().getHostName(),
        new OracleHome(m_home).getVersion(), new Timestamp(System.currentTimeMillis()));
    m_controlFiles = listValue(m_params.get("control_files"));
    writeParameters();
    setRoot(s);
  }

  private void mount(Reply r) throws SQLException, IOException
  {
    File ctl = null;
    for (String name : m_controlFiles)
    {
      if (ctl == null && new File(name).isFile())
      {
        ctl = new File(name);
      }
    }
    if (ctl == null)
    {
      r.error = "ORA-00205: error in identifying control file, check alert log for more info";
      return;
    }
    PreparedStatement ps = m_dict.prepareStatement("RUNSCRIPT FROM ?");
    ps.setString(1, ctl.getPath());
    ps.execute();
    createViews();
    String[][] db = rows("SELECT NAME FROM V$DATABASE");
    if (db.length == 0 || !db[0][0].equalsIgnoreCase(param("db_name", "")))
    {
      r.error = "ORA-01103: database name '" + (db.length == 0 ? "" : db[0][0])
          + "' in control file is not '" + param("db_name", "").toUpperCase(Locale.ENGLISH) + "'";
      return;
    }
    setStatus("MOUNTED", "MOUNTED");
    r.out.add("Database mounted.");
  }

  private void open(Reply r) throws SQLException, IOException
  {
    // Only the root's datafiles (con_id 0 or 1) are checked here. The real open also fails when
    // the online redo log members cannot be opened (ORA-00313).
    for (String[] f : rows("SELECT FILE_NAME FROM FILE$ WHERE CON_ID <= 1"))
    {
      if (!new File(f[0]).isFile())
      {
        r.error = "ORA-01157: cannot identify/lock data file - see DBWR trace file\nORA-01110: data file: '" + f[0] + "'";
        return;
      }
    }
    setStatus("OPEN", "READ WRITE");
    update("UPDATE V$THREAD SET STATUS = 'OPEN', INSTANCE = ? WHERE THREAD# = 1", param("instance_name", m_sid));
    save();
    r.out.add("Database opened.");
  }

  private void setStatus(String status, String openMode) throws SQLException
  {
    m_status = status;
    update("UPDATE V$INSTANCE SET STATUS = ?", status);
    update("UPDATE V$DATABASE SET OPEN_MODE = ?", openMode);
    update("UPDATE V$CONTAINERS SET OPEN_MODE = ? WHERE CON_ID <= 1", openMode);
    // PDBs: mounted until the database opens; then the seed read only, the others as this instance saved them
    update("UPDATE V$CONTAINERS C SET OPEN_MODE = CASE WHEN ? <> 'OPEN' THEN 'MOUNTED' WHEN CON_ID = 2 THEN 'READ ONLY'"
        + " ELSE COALESCE((SELECT SAVED_STATE FROM PDB$ P WHERE P.CON_ID = C.CON_ID AND P.SAVED_INSTANCE = ?),"
        + " 'MOUNTED')"
        + " END WHERE CON_ID > 1", status, param("instance_name", m_sid));
  }

  private void shutdown(Reply r) throws SQLException, IOException
  {
    if (m_dict == null)
    {
      r.error = NOT_AVAILABLE;
      return;
    }
    // The shutdown mode (NORMAL, IMMEDIATE, TRANSACTIONAL, ABORT) is never read, so every shutdown
    // saves the dictionary and dismounts in order. A real SHUTDOWN ABORT skips the checkpoint and
    // leaves the database needing instance recovery at the next open.
    if (!"STARTED".equals(m_status))
    {
      if ("OPEN".equals(m_status))
      {
        r.out.add("Database closed.");
      }
      update("UPDATE V$THREAD SET STATUS = 'CLOSED'");
      update("UPDATE V$DATABASE SET OPEN_MODE = 'MOUNTED'");
      save();
      r.out.add("Database dismounted.");
    }
    m_dict.close();
    m_dict = null;
    m_status = null;
    upMarker().delete();
    r.out.add("ORACLE instance shut down.");
  }

  // ---------------------------------------------------------------- parameters

  private void readParams(File file, Map<String, String> params) throws IOException
  {
    String prefix = m_sid + ".";
    for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
    {
      String line = stripComment(raw).trim();
      int eq = line.indexOf('=');
      if (eq <= 0)
      {
        continue;
      }
      String name = line.substring(0, eq).trim().toLowerCase(Locale.ENGLISH);
      String value = line.substring(eq + 1).trim();
      if (name.startsWith("*."))
      {
        name = name.substring(2);
        if (params.containsKey(prefix.toLowerCase(Locale.ENGLISH) + name))
        {
          continue; // this instance's own entry wins
        }
      }
      else if (name.startsWith(prefix.toLowerCase(Locale.ENGLISH)))
      {
        params.put(name, value); // kept for the parameter files the instance writes
        name = name.substring(prefix.length());
      }
      else if (name.indexOf('.') >= 0)
      {
        params.put(name, value); // another instance's entry (sid.name)
        continue;
      }
      if (name.equals("spfile") || name.equals("ifile"))
      {
        File inc = new File(unq(value));
        if (name.equals("spfile"))
        {
          m_spfile = inc.getPath();
        }
        if (!inc.isFile())
        {
          throw new IOException("LRM-00109: could not open parameter file '" + inc.getPath() + "'");
        }
        readParams(inc, params);
      }
      else
      {
        params.put(name, value);
      }
    }
  }

  private static String stripComment(String line)
  {
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++)
    {
      char c = line.charAt(i);
      if (c == '\'' || c == '"')
      {
        quoted = !quoted;
      }
      else if (c == '#' && !quoted)
      {
        return line.substring(0, i);
      }
    }
    return line;
  }

  private String param(String name, String def)
  {
    String v = m_params.get(name);
    return v == null ? def : display(v);
  }

  /** A parameter value as the server shows it: list members unquoted, joined by ", ". */
  private static String display(String value)
  {
    List<String> items = listValue(value);
    StringBuilder b = new StringBuilder();
    for (String s : items)
    {
      b.append(b.length() > 0 ? ", " : "").append(s);
    }
    return b.toString();
  }

  private static List<String> listValue(String value)
  {
    List<String> items = new ArrayList<String>();
    if (value != null)
    {
      Matcher m = Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,()\\s'\"]+)").matcher(value);
      while (m.find())
      {
        items.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
      }
    }
    return items;
  }

  private void writeParameters() throws SQLException, IOException
  {
    // V$PARAMETER gets only the parameters read from the file plus four defaults. The real view
    // lists every parameter of the server, with ISDEFAULT TRUE for those left unset.
    update("DELETE FROM V$PARAMETER");
    Map<String, String> shown = new LinkedHashMap<String, String>(m_params);
    shown.keySet().removeIf(k -> k.indexOf('.') >= 0);
    update("DELETE FROM V$SPPARAMETER");
    if (m_spfile != null && new File(m_spfile).isFile())
    {
      for (String line : Files.readAllLines(new File(m_spfile).toPath(), StandardCharsets.UTF_8))
      {
        int eq = line.indexOf('='), dot = line.indexOf('.');
        if (eq > 0 && dot > 0 && dot < eq)
        {
          update("INSERT INTO V$SPPARAMETER VALUES(?,?,?,0)", line.substring(0, dot).trim(),
              line.substring(dot + 1, eq).trim().toLowerCase(Locale.ENGLISH), display(line.substring(eq + 1).trim()));
        }
      }
    }
    putDefault(shown, "db_unique_name", m_params.get("db_name"));
    putDefault(shown, "instance_name", m_sid);
    putDefault(shown, "spfile", m_spfile == null ? "" : m_spfile);
    String base = System.getProperty("ORACLE_BASE", System.getenv("ORACLE_BASE"));
    putDefault(shown, "diagnostic_dest", base != null ? base : new File(m_home, "log").getPath());
    for (Map.Entry<String, String> e : shown.entrySet())
    {
      update("INSERT INTO V$PARAMETER VALUES(?,?,?,0)", e.getKey(), display(e.getValue()),
          m_params.containsKey(e.getKey()) ? "FALSE" : "TRUE");
    }
  }

  private static void putDefault(Map<String, String> map, String name, String value)
  {
    if (!map.containsKey(name))
    {
      map.put(name, value == null ? "" : value);
    }
  }

  private void createParamFile(List<String> t, Reply r) throws IOException
  {
    // CREATE {SPFILE|PFILE} [= 'a'] FROM {PFILE|SPFILE|MEMORY} [= 'b']
    File dbs = new File(m_home, "dbs");
    boolean toSpfile = up(t.get(1)).equals("SPFILE");
    int i = 2;
    String target = null;
    if (i + 1 < t.size() && t.get(i).equals("="))
    {
      target = unq(t.get(i + 1));
      i += 2;
    }
    String from = i + 1 < t.size() ? up(t.get(i + 1)) : "";
    String source = i + 3 < t.size() && t.get(i + 2).equals("=") ? unq(t.get(i + 3)) : null;
    if (target == null)
    {
      target = new File(dbs, (toSpfile ? "spfile" : "init") + m_sid + ".ora").getPath();
    }
    Map<String, String> params = new LinkedHashMap<String, String>();
    if (from.equals("MEMORY"))
    {
      if (m_dict == null)
      {
        r.error = NOT_AVAILABLE;
        return;
      }
      params.putAll(m_params);
    }
    else
    {
      File src = new File(source != null ? source
          : new File(dbs, (toSpfile ? "init" : "spfile") + m_sid + ".ora").getPath());
      if (!src.isFile())
      {
        r.error = "ORA-01078: failure in processing system parameters\nLRM-00109: could not open parameter file '"
            + src.getPath() + "'";
        return;
      }
      String keep = m_spfile;
      readParams(src, params);
      m_spfile = keep;
    }
    if (!new File(target).getAbsoluteFile().getParentFile().isDirectory())
    {
      r.error = "ORA-27040: file create error, unable to create file\nLinux-x86_64 Error: 2: No such file or directory";
      return;
    }
    writeParamFile(target, params);
    String db = "db." + display(params.containsKey("db_unique_name") ? params.get("db_unique_name")
        : params.get("db_name")).toLowerCase(Locale.ENGLISH) + ".";
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    if (toSpfile && crs.resource(db + "home") != null)
    {
      // a database the clusterware manages: its resource records the new server parameter file
      crs.setResource(db + "spfile", new File(target).getAbsolutePath());
    }
    r.out.add("File created.");
  }

  private void writeParamFile(String file, Map<String, String> params) throws IOException
  {
    PrintWriter w = new PrintWriter(file, "UTF-8");
    try
    {
      for (Map.Entry<String, String> e : params.entrySet())
      {
        String own = (m_sid + "." + e.getKey()).toLowerCase(Locale.ENGLISH);
        if (e.getKey().indexOf('.') >= 0 || !params.containsKey(own))
        {
          w.println((e.getKey().indexOf('.') >= 0 ? "" : "*.") + e.getKey() + "=" + e.getValue());
        }
      }
    }
    finally
    {
      w.close();
    }
  }

  private void alterSystem(List<String> t, Reply r) throws SQLException, IOException
  {
    if (t.size() > 5 && up(t.get(2)).equals("SET") && t.get(4).equals("="))
    {
      String name = t.get(3).toLowerCase(Locale.ENGLISH);
      StringBuilder value = new StringBuilder();
      String scope = "BOTH";
      int i = 5;
      for (; i < t.size() && !(i + 1 < t.size() && t.get(i + 1).equals("=")
          && up(t.get(i)).matches("SCOPE|SID|COMMENT|CONTAINER")); i++)
      {
        value.append(t.get(i).equals(",") ? "," : (value.length() > 0 && !value.toString().endsWith(",") ? " " : "") + t.get(i));
      }
      String sid = "*";
      for (; i + 2 < t.size(); i++)
      {
        if (up(t.get(i)).equals("SCOPE"))
        {
          scope = up(t.get(i + 2));
        }
        else if (up(t.get(i)).equals("SID"))
        {
          sid = unq(t.get(i + 2)).toLowerCase(Locale.ENGLISH);
        }
      }
      if (!sid.equals("*") && !sid.equalsIgnoreCase(m_sid))
      {
        scope = scope.equals("MEMORY") ? "NONE" : "SPFILE"; // another instance: its spfile entry only
        name = sid + "." + name;
      }
      if (m_spfile == null && scope.equals("SPFILE"))
      {
        r.error = "ORA-32001: write to SPFILE requested but no SPFILE is in use";
        return;
      }
      if (!scope.equals("SPFILE") && !scope.equals("NONE"))
      {
        // The name and value are stored as given, with no check that the parameter exists or that
        // the value fits it. The real server rejects an unknown parameter name with ORA-02065 and
        // an invalid value with its own error.
        m_params.put(name, value.toString());
        writeParameters();
      }
      if (m_spfile != null && !scope.equals("MEMORY") && !scope.equals("NONE"))
      {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String keep = m_spfile;
        readParams(new File(m_spfile), params);
        m_spfile = keep;
        params.put(name, value.toString());
        writeParamFile(m_spfile, params);
        writeParameters();
      }
    }
    else if (t.size() > 3 && up(t.get(2)).equals("RESET") && m_spfile != null)
    {
      // ALTER SYSTEM RESET name [SCOPE = SPFILE] [SID = 'sid']: the entry leaves the spfile
      String name = t.get(3).toLowerCase(Locale.ENGLISH);
      for (int i = 4; i + 2 < t.size(); i++)
      {
        String sid = up(t.get(i)).equals("SID") ? unq(t.get(i + 2)).toLowerCase(Locale.ENGLISH) : "*";
        if (!sid.equals("*"))
        {
          name = sid + "." + name;
        }
      }
      Map<String, String> params = new LinkedHashMap<String, String>();
      String keep = m_spfile;
      readParams(new File(m_spfile), params);
      m_spfile = keep;
      if (params.remove(name) == null)
      {
        r.error = "ORA-32010: cannot find entry to delete in SPFILE";
        return;
      }
      writeParamFile(m_spfile, params);
      writeParameters();
    }
    r.out.add("System altered.");
  }

  // ---------------------------------------------------------------- sessions and queries

  private void setRoot(Session s)
  {
    boolean cdb = m_params.containsKey("enable_pluggable_database")
        && up(display(m_params.get("enable_pluggable_database"))).equals("TRUE");
    s.m_container = "CDB$ROOT";
    s.m_conId = cdb ? 1 : 0;
  }

  private void alterSession(Session s, List<String> t, Reply r) throws SQLException
  {
    if (t.size() > 5 && up(t.get(3)).equals("CONTAINER"))
    {
      String name = fold(t.get(5));
      String[][] c = rows("SELECT CON_ID FROM V$CONTAINERS WHERE NAME = ?", name);
      if (rows("SELECT 1 FROM V$CONTAINERS").length == 0)
      {
        r.error = "ORA-65090: operation only allowed in a container database";
        return;
      }
      if (c.length == 0)
      {
        r.error = "ORA-65011: Pluggable database " + name + " does not exist.";
        return;
      }
      s.m_container = name;
      s.m_conId = Integer.parseInt(c[0][0]);
    }
    r.out.add("Session altered.");
  }

  private void query(Session s, String sql, Reply r) throws SQLException
  {
    String lower = sql.toLowerCase(Locale.ENGLISH);
    if (!"OPEN".equals(m_status) && lower.matches("(?s).*\\b(dba|cdb|all|user)_\\w+.*|.*database_properties.*|.*props\\$.*"))
    {
      r.error = "ORA-01219: database or pluggable database not open: queries allowed on fixed tables or views only";
      return;
    }
    if ("STARTED".equals(m_status)
        && lower.matches("(?s).*\\bv\\$(database|datafile|tempfile|log|logfile|thread|tablespace|pdbs|containers)\\b.*"))
    {
      r.error = "ORA-01507: database not mounted";
      return;
    }
    // the database's time zone, as CREATE DATABASE recorded it
    sql = sql.replaceAll("(?i)\\bdbtimezone\\b", "(SELECT VALUE\\$ FROM PROPS\\$ WHERE NAME = 'DBTIMEZONE') DBTIMEZONE");
    // The statement goes to the embedded H2 engine as written, with only DBTIMEZONE rewritten, so
    // Oracle syntax that H2's Oracle mode lacks fails here. No privilege is checked either: any
    // session reads any view, where the real server needs a grant to query the DBA_ views.
    ResultSet rs = m_dict.createStatement().executeQuery(sql);
    int n = rs.getMetaData().getColumnCount();
    List<String[]> rows = new ArrayList<String[]>();
    while (rs.next())
    {
      String[] row = new String[n];
      for (int i = 0; i < n; i++)
      {
        row[i] = rs.getString(i + 1);
      }
      rows.add(row);
    }
    r.rows = rows.toArray(new String[rows.size()][]);
    // Heading and values are joined by single spaces. SQL*Plus instead pads each column to its
    // width and prints a dashed line under the headings, so callers that parse the lines see a
    // different layout than with the real client.
    StringBuilder head = new StringBuilder();
    for (int i = 1; i <= n; i++)
    {
      head.append(i > 1 ? " " : "").append(rs.getMetaData().getColumnLabel(i));
    }
    r.out.add(head.toString());
    for (String[] row : r.rows)
    {
      StringBuilder b = new StringBuilder();
      for (String v : row)
      {
        b.append(b.length() > 0 ? " " : "").append(v == null ? "" : v);
      }
      r.out.add(b.toString());
    }
    r.out.add(rows.isEmpty() ? "no rows selected" : rows.size() + (rows.size() == 1 ? " row" : " rows") + " selected.");
  }

  private static String oraError(SQLException e)
  {
    String msg = e.getMessage() == null ? "" : e.getMessage();
    Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(msg);
    String name = m.find() ? m.group(1) : "";
    switch (e.getErrorCode())
    {
      case 42102:
      case 42104:
      case 90079:
        return "ORA-00942: table or view does not exist";
      case 42122:
      case 90022:
        return "ORA-00904: \"" + name + "\": invalid identifier";
      default:
        return e.getErrorCode() / 1000 == 42 ? "ORA-00900: invalid SQL statement"
            : "ORA-00604: error occurred at recursive SQL level 1\n" + msg.split("\n")[0];
    }
  }

  // ---------------------------------------------------------------- database creation

  /** A file clause: names (redo members), size and growth. */
  private static final class FileSpec
  {
    final List<String> names = new ArrayList<String>();
    long bytes = 100L << 20;
    boolean reuse;
    String autoextend = "NO";
    long next;
    long max;
    /** The extent clause after the files: -1 none, 0 AUTOALLOCATE, else the UNIFORM size in bytes. */
    long uniform = -1;
  }

  private void createDatabase(List<String> t, Reply r) throws SQLException, IOException
  {
    if (!"STARTED".equals(m_status))
    {
      r.error = "ORA-01501: CREATE DATABASE failed\nORA-01100: database already mounted";
      return;
    }
    String dbName = m_params.get("db_name");
    String name = t.size() > 2 && !isKeyword(t.get(2)) ? unq(t.get(2)) : display(dbName);
    if (!name.equalsIgnoreCase(display(dbName)))
    {
      r.error = "ORA-01501: CREATE DATABASE failed\nORA-01504: database name '" + name
          + "' does not match parameter db_name '" + display(dbName) + "'";
      return;
    }
    String unique = param("db_unique_name", name).toUpperCase(Locale.ENGLISH);
    Map<String, List<FileSpec>> files = new LinkedHashMap<String, List<FileSpec>>();
    Map<String, String> contents = new HashMap<String, String>();
    List<FileSpec> logs = new ArrayList<FileSpec>();
    List<String> convert = new ArrayList<String>();
    String charset = "AL32UTF8";
    String ncharset = "AL16UTF16";
    String tempTs = null;
    String logMode = "NOARCHIVELOG";
    boolean cdb = false;
    boolean bigfile = false;
    for (int i = 3; i < t.size(); )
    {
      String w = up(t.get(i));
      String w1 = i + 1 < t.size() ? up(t.get(i + 1)) : "";
      if (w.equals("BIGFILE") || w.equals("SMALLFILE"))
      {
        bigfile = w.equals("BIGFILE");
        i++;
      }
      else if (w.equals("DATAFILE"))
      {
        i = files(t, i + 1, addTs(files, contents, "SYSTEM", "PERMANENT"));
      }
      else if (w.equals("SYSAUX") && w1.equals("DATAFILE"))
      {
        i = files(t, i + 2, addTs(files, contents, "SYSAUX", "PERMANENT"));
      }
      else if ((w.equals("UNDO") || w.equals("USER_DATA") || w.equals("DEFAULT") && w1.equals("TEMPORARY"))
          && t.size() > i + 4)
      {
        int k = w.equals("DEFAULT") ? i + 3 : i + 2;
        String ts = up(unq(t.get(k)));
        String kind = w.equals("UNDO") ? "UNDO" : w.equals("DEFAULT") ? "TEMPORARY" : "PERMANENT";
        if (kind.equals("TEMPORARY"))
        {
          tempTs = ts;
        }
        i = files(t, k + 2, addTs(files, contents, ts, kind));
      }
      else if (w.equals("LOGFILE"))
      {
        i++;
        while (i < t.size())
        {
          int group = logs.size() + 1;
          if (up(t.get(i)).equals("GROUP"))
          {
            group = Integer.parseInt(t.get(i + 1));
            i += 2;
          }
          List<FileSpec> one = new ArrayList<FileSpec>();
          i = files(t, i, one);
          one.get(0).next = group;
          logs.add(one.get(0));
          if (i < t.size() && t.get(i).equals(",") && i + 1 < t.size() && up(t.get(i + 1)).equals("GROUP"))
          {
            i++;
            continue;
          }
          break;
        }
      }
      else if (w.equals("CHARACTER") && w1.equals("SET") || w.equals("NATIONAL") && t.size() > i + 3)
      {
        int k = w.equals("NATIONAL") ? i + 3 : i + 2;
        if (w.equals("NATIONAL"))
        {
          ncharset = unq(t.get(k));
        }
        else
        {
          charset = unq(t.get(k));
        }
        i = k + 1;
      }
      else if (w.equals("ARCHIVELOG") || w.equals("NOARCHIVELOG"))
      {
        logMode = w;
        i++;
      }
      else if (w.equals("ENABLE") && w1.equals("PLUGGABLE"))
      {
        cdb = true;
        i += 3;
      }
      else if (w.equals("FILE_NAME_CONVERT") && i + 2 < t.size() && t.get(i + 2).equals("("))
      {
        for (i += 3; i < t.size() && !t.get(i).equals(")"); i++)
        {
          if (!t.get(i).equals(","))
          {
            convert.add(unq(t.get(i)));
          }
        }
        i++;
      }
      else
      {
        i++;
      }
    }
    if (cdb && convert.isEmpty() && m_params.get("db_create_file_dest") == null)
    {
      r.error = "ORA-01501: CREATE DATABASE failed\nORA-65016: FILE_NAME_CONVERT must be specified";
      return;
    }
    // Control files first, as the server does.
    List<String> ctls = m_controlFiles;
    if (ctls.isEmpty())
    {
      ctls.add(omfName("controlfile", unique, "", ".ctl", new File(new File(m_home, "dbs"), "cntrl" + m_sid + ".dbf").getPath()));
      m_params.put("control_files", "'" + ctls.get(0) + "'");
    }
    for (String c : ctls)
    {
      String err = createFile(c, true);
      if (err != null)
      {
        r.error = "ORA-01501: CREATE DATABASE failed\nORA-00200: control file could not be created\n" + err;
        return;
      }
    }
    long dbid = Math.abs((long) (name + System.nanoTime()).hashCode());
    int conId = cdb ? 1 : 0;
    Timestamp now = new Timestamp(System.currentTimeMillis());
    // PLATFORM_NAME is built from the JVM's os.name and os.arch properties, not from the platform
    // names the real V$DATABASE shows.
    update("INSERT INTO V$DATABASE VALUES(?,?,?,?,'READ WRITE',?,'NO',?,?,0)", Long.valueOf(dbid),
        name.toUpperCase(Locale.ENGLISH), unique, logMode, cdb ? "YES" : "NO", now,
        System.getProperty("os.name") + " " + System.getProperty("os.arch"));
    for (String c : ctls)
    {
      update("INSERT INTO V$CONTROLFILE VALUES(?,NULL,0)", c);
    }
    if (cdb)
    {
      update("INSERT INTO V$CONTAINERS VALUES(1,'CDB$ROOT','READ WRITE',?)", Long.valueOf(dbid));
      update("INSERT INTO V$CONTAINERS VALUES(2,'PDB$SEED','READ ONLY',?)", Long.valueOf(dbid + 2));
      update("INSERT INTO PDB$ VALUES(2,'NO','NORMAL',NULL,NULL)");
    }
    update("INSERT INTO V$THREAD VALUES(1,?,'OPEN','PUBLIC',0)", param("instance_name", m_sid));
    recordLimits(t);
    for (FileSpec log : logs)
    {
      int group = (int) log.next;
      if (log.names.isEmpty())
      {
        log.names.add(omfName("onlinelog", unique, "_" + group, ".log", null));
      }
      for (String member : log.names)
      {
        String err = member == null ? "ORA-02236: invalid file name" : createFile(member, log.reuse);
        if (err != null)
        {
          r.error = "ORA-01501: CREATE DATABASE failed\n" + err;
          return;
        }
        update("INSERT INTO V$LOGFILE VALUES(?,NULL,'ONLINE',?,0)", Integer.valueOf(group), member);
      }
      update("INSERT INTO V$LOG VALUES(?,1,?,?,?,0)", Integer.valueOf(group), Long.valueOf(log.bytes),
          Integer.valueOf(log.names.size()), group == logs.get(0).next ? "CURRENT" : "UNUSED");
    }
    for (Map.Entry<String, List<FileSpec>> e : files.entrySet())
    {
      String err = addTablespace(conId, e.getKey(), contents.get(e.getKey()), bigfile, e.getValue(), unique);
      if (err == null && cdb)
      {
        err = addTablespace(2, e.getKey(), contents.get(e.getKey()), bigfile, convert(e.getValue(), convert), unique);
      }
      if (err != null)
      {
        r.error = "ORA-01501: CREATE DATABASE failed\n" + err;
        return;
      }
    }
    String temp = tempTs != null ? tempTs : "SYSTEM";
    for (int c = cdb ? 1 : 0; c <= (cdb ? 2 : 0); c++)
    {
      for (String u : new String[] {"SYS", "SYSTEM"})
      {
        update("INSERT INTO USER$ VALUES(?,?,'OPEN','SYSTEM',?,?,?)", Integer.valueOf(c), u, temp,
            cdb ? "YES" : "NO", now);
      }
    }
    String[][] props = {{"DEFAULT_PERMANENT_TABLESPACE", "SYSTEM", "Name of default permanent tablespace"},
        {"DEFAULT_TEMP_TABLESPACE", temp, "Name of default temporary tablespace"},
        {"NLS_CHARACTERSET", charset, "Character set"}, {"NLS_NCHAR_CHARACTERSET", ncharset, "NCHAR Character set"},
        {"DEFAULT_TBS_TYPE", bigfile ? "BIGFILE" : "SMALLFILE", "Default tablespace type"},
        {"GLOBAL_DB_NAME", unique + (m_params.get("db_domain") == null ? "" : "." + param("db_domain", "")),
            "Global database name"},
        // no SET TIME_ZONE clause: the database takes the host's time zone offset
        {"DBTIMEZONE", java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("xxx")),
            "DB time zone"}};
    for (String[] p : props)
    {
      update("INSERT INTO PROPS$ VALUES(?,?,?)", (Object[]) p);
    }
    // the database's default service, named as the database
    String domain = param("db_domain", "");
    String service = param("db_unique_name", name) + (domain.isEmpty() ? "" : "." + domain);
    update("INSERT INTO SERVICE$ VALUES(?,?,?)", Integer.valueOf(cdb ? 1 : 0), service, service);
    if (cdb)
    {
      update("INSERT INTO PROPS$ VALUES('LOCAL_UNDO_ENABLED',?,'true if local undo is enabled')",
          sqlText(t).matches("(?is).*\\bLOCAL\\s+UNDO\\s+ON\\b.*") ? "TRUE" : "FALSE");
    }
    writeParameters();
    setStatus("OPEN", "READ WRITE");
    save();
    r.out.add("Database created.");
  }

  private static List<FileSpec> addTs(Map<String, List<FileSpec>> files, Map<String, String> contents, String ts,
      String kind)
  {
    contents.put(ts, kind);
    List<FileSpec> l = new ArrayList<FileSpec>();
    files.put(ts, l);
    return l;
  }

  /** The seed's copies of root files: names mapped through the convert pairs (managed names without). */
  private static List<FileSpec> convert(List<FileSpec> root, List<String> pairs)
  {
    List<FileSpec> out = new ArrayList<FileSpec>();
    for (FileSpec f : root)
    {
      FileSpec c = new FileSpec();
      c.bytes = f.bytes;
      c.reuse = f.reuse;
      c.autoextend = f.autoextend;
      c.max = f.max;
      c.next = f.next;
      for (String n : pairs.isEmpty() ? new ArrayList<String>() : f.names)
      {
        for (int i = 0; i + 1 < pairs.size(); i += 2)
        {
          if (n.contains(pairs.get(i)))
          {
            c.names.add(n.replace(pairs.get(i), pairs.get(i + 1)));
            break;
          }
        }
      }
      if (pairs.isEmpty() || c.names.size() == f.names.size())
      {
        out.add(c);
      }
    }
    return out;
  }

  private String addTablespace(int conId, String ts, String kind, boolean bigfile, List<FileSpec> specs,
      String unique) throws SQLException
  {
    boolean temp = kind.equals("TEMPORARY");
    String table = temp ? "TEMPFILE$" : "FILE$";
    String[][] next = rows("SELECT COALESCE(MAX(TS#), -1) + 1 FROM TS$ WHERE CON_ID = ?",
        Integer.valueOf(conId));
    for (FileSpec f : specs)
    {
      if (f.names.isEmpty())
      {
        f.names.add(omfName("datafile", unique,
            "_" + ts.toLowerCase(Locale.ENGLISH), temp ? ".tmp" : ".dbf", null));
      }
      String file = f.names.get(0);
      String err = file == null ? "ORA-02236: invalid file name" : createFile(file, f.reuse);
      if (err != null)
      {
        return err;
      }
      String[][] id = rows("SELECT COALESCE(MAX(FILE_ID), 0) + 1 FROM " + table);
      update("INSERT INTO " + table + " VALUES(?,?,?,?,?,?,?,?,'AVAILABLE')", Integer.valueOf(conId),
          Integer.valueOf(id[0][0]), file, ts, Long.valueOf(f.bytes), f.autoextend, Long.valueOf(f.max),
          Long.valueOf(f.next));
    }
    // extents as the clause says; a temporary tablespace's are uniform, of 1M unless it says otherwise
    long uniform = specs.isEmpty() ? -1 : specs.get(specs.size() - 1).uniform;
    uniform = uniform < 0 && temp ? 1L << 20 : uniform;
    update("INSERT INTO TS$ VALUES(?,?,?,?,?,8192,'ONLINE','LOCAL',?,?,?)", Integer.valueOf(conId),
        Integer.valueOf(next[0][0]), ts, kind, bigfile ? "YES" : "NO", temp ? "NOLOGGING" : "LOGGING",
        uniform > 0 ? "UNIFORM" : "SYSTEM", uniform > 0 ? Long.valueOf(uniform) : null);
    return null;
  }

  /** Parses file clauses from token i on; returns the index after them. */
  private static int files(List<String> t, int i, List<FileSpec> out)
  {
    while (i < t.size())
    {
      FileSpec f = new FileSpec();
      if (t.get(i).equals("("))
      {
        for (i++; i < t.size() && !t.get(i).equals(")"); i++)
        {
          if (!t.get(i).equals(","))
          {
            f.names.add(unq(t.get(i)));
          }
        }
        i++;
      }
      else if (t.get(i).startsWith("'") || t.get(i).startsWith("\""))
      {
        f.names.add(unq(t.get(i++)));
      }
      for (; i < t.size(); i++)
      {
        String w = up(t.get(i));
        if (w.equals("SIZE") || w.equals("NEXT") || w.equals("MAXSIZE"))
        {
          long v = up(t.get(i + 1)).equals("UNLIMITED") ? 34359721984L : bytes(t.get(i + 1));
          if (w.equals("SIZE"))
          {
            f.bytes = v;
          }
          else if (w.equals("NEXT"))
          {
            f.next = v;
          }
          else
          {
            f.max = v;
          }
          i++;
        }
        else if (w.equals("AUTOEXTEND"))
        {
          f.autoextend = up(t.get(++i)).equals("ON") ? "YES" : "NO";
        }
        else if (w.equals("REUSE"))
        {
          f.reuse = true;
        }
        else if (w.equals("AUTOALLOCATE") || w.equals("UNIFORM"))
        {
          f.uniform = w.equals("AUTOALLOCATE") ? 0 : i + 2 < t.size() && up(t.get(i + 1)).equals("SIZE")
              ? bytes(t.get(i += 2)) : 1L << 20;
        }
        else if (!w.matches("BLOCKSIZE|EXTENT|MANAGEMENT|LOCAL|\\d+[KMGT]?"))
        {
          break;
        }
      }
      out.add(f);
      if (i + 1 < t.size() && t.get(i).equals(",")
          && (t.get(i + 1).startsWith("'") || t.get(i + 1).equals("(") || up(t.get(i + 1)).equals("SIZE")))
      {
        i++;
        continue;
      }
      break;
    }
    return i;
  }

  private static long bytes(String s)
  {
    String v = up(s);
    long mult = 1;
    int shift = "KMGT".indexOf(v.charAt(v.length() - 1));
    if (shift >= 0)
    {
      mult = 1L << (10 * (shift + 1));
      v = v.substring(0, v.length() - 1);
    }
    return Long.parseLong(v) * mult;
  }

  /** An Oracle-managed file name under db_create_file_dest, or def when it is not set. */
  private String omfName(String kind, String unique, String tag, String ext, String def)
  {
    String dest = m_params.get(kind.equals("onlinelog") && m_params.containsKey("db_create_online_log_dest_1")
        ? "db_create_online_log_dest_1" : "db_create_file_dest");
    if (dest == null)
    {
      return def;
    }
    File dir = new File(new File(display(dest), unique), kind);
    dir.mkdirs();
    String rand = Long.toString(Math.abs(m_random.nextLong()), 36);
    return new File(dir, "o1_mf" + tag + "_" + rand.substring(0, Math.min(8, rand.length())) + "_" + ext).getPath();
  }

  /** Creates an empty database file (a reused existing file keeps its content); the error text when it cannot. */
  private static String createFile(String name, boolean reuse)
  {
    File f = new File(name);
    if (f.exists() && !reuse)
    {
      return "ORA-01119: error in creating database file '" + name + "'\nORA-27038: created file already exists";
    }
    try
    {
      if (!f.getAbsoluteFile().getParentFile().isDirectory())
      {
        throw new IOException("Linux-x86_64 Error: 2: No such file or directory");
      }
      if (!reuse || !f.isFile())
      {
        // The new file is left empty even though FILE$ and V$LOG record the SIZE of the clause.
        // The real server formats a datafile or redo member at its full size, so a file made here
        // reads as zero bytes on disk.
        Files.write(f.toPath(), new byte[0]);
      }
      return null;
    }
    catch (IOException e)
    {
      return "ORA-01119: error in creating database file '" + name
          + "'\nORA-27040: file create error, unable to create file\n" + e.getMessage();
    }
  }

  // ---------------------------------------------------------------- later changes

  private void alterDatabase(List<String> t, Reply r) throws SQLException, IOException
  {
    if (t.size() > 3 && up(t.get(3)).matches("MOUNT|OPEN") && !up(t.get(2)).matches("MOUNT|OPEN"))
    {
      t.remove(2); // ALTER DATABASE name OPEN ...
    }
    String w2 = t.size() > 2 ? up(t.get(2)) : "";
    if (w2.equals("RENAME") && t.size() > 6 && up(t.get(3)).equals("FILE") || w2.equals("BACKUP"))
    {
      if (requireMounted(r))
      {
        changeFiles(t, r);
      }
      return;
    }
    if (w2.equals("MOUNT") || w2.equals("OPEN"))
    {
      boolean mounted = !"STARTED".equals(m_status);
      if (w2.equals("MOUNT") && mounted)
      {
        r.error = "ORA-01100: database already mounted";
      }
      else if (w2.equals("OPEN") && "OPEN".equals(m_status))
      {
        r.error = "ORA-01531: a database already open by the instance";
      }
      else
      {
        if (!mounted)
        {
          mount(r);
        }
        if (r.error == null && w2.equals("OPEN"))
        {
          open(r);
        }
      }
      r.out.clear();
    }
    else if (w2.equals("ARCHIVELOG") || w2.equals("NOARCHIVELOG"))
    {
      if (!"MOUNTED".equals(m_status))
      {
        r.error = "ORA-01126: database must be mounted in this instance and not open in any instance";
        return;
      }
      update("UPDATE V$DATABASE SET LOG_MODE = ?", w2);
      save();
    }
    else if (!requireOpen(r))
    {
      return;
    }
    else if (w2.equals("DEFAULT") && t.size() > 4)
    {
      boolean temp = up(t.get(3)).equals("TEMPORARY");
      String ts = up(unq(t.get(temp ? 5 : 4)));
      if (rows("SELECT 1 FROM DBA_TABLESPACES WHERE TABLESPACE_NAME = ?", ts).length == 0)
      {
        r.error = "ORA-00959: tablespace '" + ts + "' does not exist";
        return;
      }
      update("UPDATE PROPS$ SET VALUE$ = ? WHERE NAME = ?", ts,
          temp ? "DEFAULT_TEMP_TABLESPACE" : "DEFAULT_PERMANENT_TABLESPACE");
    }
    else if (w2.equals("RENAME") && t.size() > 5 && up(t.get(3)).equals("GLOBAL_NAME"))
    {
      update("UPDATE PROPS$ SET VALUE$ = ? WHERE NAME = 'GLOBAL_DB_NAME'", up(unq(t.get(5))));
    }
    else if (w2.equals("FORCE") || w2.equals("NO") && t.size() > 3 && up(t.get(3)).equals("FORCE"))
    {
      update("UPDATE V$DATABASE SET FORCE_LOGGING = ?", w2.equals("FORCE") ? "YES" : "NO");
    }
    else if (w2.equals("ADD") && t.size() > 3 && up(t.get(3)).equals("LOGFILE"))
    {
      addLogfiles(t, r);
    }
    else if (w2.matches("ENABLE|DISABLE") && up(t.get(t.size() - 2)).equals("THREAD"))
    {
      thread(w2.equals("ENABLE"), t.size() > 4 && up(t.get(3)).equals("PUBLIC"), Integer.parseInt(t.get(t.size() - 1)), r);
    }
    else if (w2.equals("DROP") && t.size() > 5 && up(t.get(3)).equals("LOGFILE") && up(t.get(4)).equals("GROUP"))
    {
      dropLogGroup(Integer.parseInt(t.get(5)), r);
    }
    r.out.add("Database altered.");
  }

  /** ALTER DATABASE ENABLE [PUBLIC] THREAD n / DISABLE THREAD n, for the instance whose thread it is. */
  private void thread(boolean enable, boolean pub, int thread, Reply r) throws SQLException, IOException
  {
    Integer n = Integer.valueOf(thread);
    String[][] row = rows("SELECT STATUS, ENABLED FROM V$THREAD WHERE THREAD# = ?", n);
    if (enable)
    {
      if (rows("SELECT 1 FROM V$LOG WHERE THREAD# = ?", n).length < 2)
      {
        r.error = "ORA-01624: thread " + thread + " needs at least 2 online log groups";
        return;
      }
      if (row.length > 0 && !"DISABLED".equals(row[0][1]))
      {
        r.error = "ORA-01612: instance (redo thread " + thread + ") is already enabled";
        return;
      }
      update("DELETE FROM V$THREAD WHERE THREAD# = ?", n);
      update("INSERT INTO V$THREAD VALUES(?,?,'CLOSED',?,0)", n, threadInstance(thread), pub ? "PUBLIC" : "PRIVATE");
    }
    else if (row.length == 0 || "DISABLED".equals(row[0][1]))
    {
      r.error = "ORA-01613: instance (redo thread " + thread + ") is not enabled";
      return;
    }
    else if ("OPEN".equals(row[0][0]))
    {
      r.error = "ORA-01615: instance (redo thread " + thread + ") is mounted - cannot disable";
      return;
    }
    else
    {
      update("UPDATE V$THREAD SET ENABLED = 'DISABLED' WHERE THREAD# = ?", n);
    }
    save();
  }

  /** The instance whose thread parameter names the thread (this instance's and the spfile's entries). */
  private String threadInstance(int thread) throws IOException
  {
    Map<String, String> params = new LinkedHashMap<String, String>(m_params);
    if (m_spfile != null && new File(m_spfile).isFile())
    {
      String keep = m_spfile;
      readParams(new File(m_spfile), params);
      m_spfile = keep;
    }
    for (Map.Entry<String, String> e : params.entrySet())
    {
      if (e.getKey().endsWith(".thread") && display(e.getValue()).equals(String.valueOf(thread)))
      {
        return e.getKey().substring(0, e.getKey().length() - ".thread".length());
      }
    }
    return String.valueOf(thread).equals(display(params.get("thread"))) ? param("instance_name", m_sid)
        : "UNNAMED_INSTANCE_" + thread; // no instance has opened it yet
  }

  /** ALTER DATABASE DROP LOGFILE GROUP n: only a group of a disabled thread; its member files go too. */
  private void dropLogGroup(int group, Reply r) throws SQLException, IOException
  {
    Integer g = Integer.valueOf(group);
    String[][] log = rows("SELECT THREAD# FROM V$LOG WHERE GROUP# = ?", g);
    if (log.length == 0)
    {
      r.error = "ORA-00328: log group " + group + " does not exist";
      return;
    }
    Integer thread = Integer.valueOf(log[0][0]);
    if (rows("SELECT 1 FROM V$THREAD WHERE THREAD# = ? AND ENABLED <> 'DISABLED'", thread).length > 0
        && rows("SELECT 1 FROM V$LOG WHERE THREAD# = ?", thread).length <= 2)
    {
      r.error = "ORA-01567: dropping log " + group + " would leave less than 2 log files for instance (thread " + thread + ")";
      return;
    }
    for (String[] m : rows("SELECT MEMBER FROM V$LOGFILE WHERE GROUP# = ?", g))
    {
      new File(m[0]).delete();
    }
    update("DELETE FROM V$LOGFILE WHERE GROUP# = ?", g);
    update("DELETE FROM V$LOG WHERE GROUP# = ?", g);
    if (rows("SELECT 1 FROM V$LOG WHERE THREAD# = ?", thread).length == 0)
    {
      update("DELETE FROM V$THREAD WHERE THREAD# = ? AND ENABLED = 'DISABLED'", thread);
    }
    save();
  }

  private void addLogfiles(List<String> t, Reply r) throws SQLException
  {
    addLogfiles(t, 4, r);
  }

  /** Adds the log groups of the clause that starts at token i (THREAD n, GROUP n (...) SIZE s, ...). */
  private void addLogfiles(List<String> t, int i, Reply r) throws SQLException
  {
    int thread = 1;
    if (i + 1 < t.size() && up(t.get(i)).equals("THREAD"))
    {
      thread = Integer.parseInt(t.get(i + 1));
      i += 2;
    }
    String unique = rows("SELECT DB_UNIQUE_NAME FROM V$DATABASE")[0][0];
    while (i < t.size())
    {
      String[][] max = rows("SELECT COALESCE(MAX(GROUP#), 0) + 1 FROM V$LOG");
      int group = Integer.parseInt(max[0][0]);
      if (up(t.get(i)).equals("GROUP"))
      {
        group = Integer.parseInt(t.get(i + 1));
        i += 2;
      }
      if (rows("SELECT 1 FROM V$LOG WHERE GROUP# = ?", Integer.valueOf(group)).length > 0)
      {
        r.error = "ORA-01184: logfile group " + group + " already exists";
        return;
      }
      List<FileSpec> one = new ArrayList<FileSpec>();
      i = files(t, i, one);
      FileSpec log = one.get(0);
      if (log.names.isEmpty())
      {
        log.names.add(omfName("onlinelog", unique, "_" + group, ".log", null));
      }
      for (String member : log.names)
      {
        String err = member == null ? "ORA-02236: invalid file name" : createFile(member, log.reuse);
        if (err != null)
        {
          r.error = err;
          return;
        }
        update("INSERT INTO V$LOGFILE VALUES(?,NULL,'ONLINE',?,0)", Integer.valueOf(group), member);
      }
      update("INSERT INTO V$LOG VALUES(?,?,?,?,'UNUSED',0)", Integer.valueOf(group), Integer.valueOf(thread),
          Long.valueOf(log.bytes), Integer.valueOf(log.names.size()));
      if (!(i + 1 < t.size() && t.get(i).equals(",")))
      {
        break;
      }
      i++;
    }
  }

  private void tablespace(Session s, List<String> t, Reply r) throws SQLException
  {
    Integer con = Integer.valueOf(s.m_conId);
    int k = 1;
    while (!up(t.get(k)).equals("TABLESPACE"))
    {
      k++;
    }
    String ts = up(unq(t.get(k + 1)));
    boolean exists = rows("SELECT 1 FROM TS$ WHERE CON_ID = ? AND TABLESPACE_NAME = ?", con, ts).length > 0;
    if (up(t.get(0)).equals("DROP"))
    {
      if (!exists)
      {
        r.error = "ORA-00959: tablespace '" + ts + "' does not exist";
        return;
      }
      // Dropping either default tablespace gives ORA-12919 here. The real server reports ORA-12906
      // when the tablespace is the default temporary one.
      if (rows("SELECT 1 FROM PROPS$ WHERE NAME LIKE 'DEFAULT_%TABLESPACE' AND VALUE$ = ?", ts).length > 0)
      {
        r.error = "ORA-12919: Can not drop the default permanent tablespace";
        return;
      }
      if (sqlText(t).matches("(?is).*\\bAND\\s+DATAFILES\\b.*"))
      {
        for (String tab : new String[] {"FILE$", "TEMPFILE$"})
        {
          for (String[] f : rows("SELECT FILE_NAME FROM " + tab + " WHERE CON_ID = ? AND TABLESPACE_NAME = ?", con, ts))
          {
            new File(f[0]).delete();
          }
        }
      }
      for (String tab : new String[] {"FILE$", "TEMPFILE$", "TS$"})
      {
        update("DELETE FROM " + tab + " WHERE CON_ID = ? AND TABLESPACE_NAME = ?", con, ts);
      }
      r.out.add("Tablespace dropped.");
      return;
    }
    if (exists)
    {
      r.error = "ORA-01543: tablespace '" + ts + "' already exists";
      return;
    }
    String kind = "PERMANENT";
    boolean bigfile = false;
    for (int i = 1; i < k; i++)
    {
      String w = up(t.get(i));
      kind = w.equals("TEMPORARY") ? "TEMPORARY" : w.equals("UNDO") ? "UNDO" : kind;
      bigfile |= w.equals("BIGFILE");
    }
    List<FileSpec> specs = new ArrayList<FileSpec>();
    int d = k + 2;
    while (d < t.size() && !up(t.get(d)).matches("DATAFILE|TEMPFILE"))
    {
      d++;
    }
    if (d < t.size())
    {
      files(t, d + 1, specs);
    }
    else
    {
      specs.add(new FileSpec());
    }
    String[][] unique = rows("SELECT DB_UNIQUE_NAME FROM V$DATABASE");
    r.error = addTablespace(s.m_conId, ts, kind, bigfile, specs, unique[0][0]);
    if (r.error == null)
    {
      r.out.add("Tablespace created.");
    }
  }

  private void user(Session s, List<String> t, Reply r) throws SQLException
  {
    Integer con = Integer.valueOf(s.m_conId);
    String name = up(unq(t.get(2)));
    boolean exists = rows("SELECT 1 FROM USER$ WHERE CON_ID = ? AND USERNAME = ?", con, name).length > 0;
    boolean create = up(t.get(0)).equals("CREATE");
    if (create == exists)
    {
      r.error = create ? "ORA-01920: user name '" + name + "' conflicts with another user or role name"
          : "ORA-01918: user '" + name + "' does not exist";
      return;
    }
    // An IDENTIFIED BY clause is not stored: USER$ has no password column. The real server keeps a
    // password verifier and checks it at logon.
    if (create)
    {
      String[][] p = rows("SELECT NAME, VALUE$ FROM PROPS$ WHERE NAME LIKE 'DEFAULT_%TABLESPACE' ORDER BY NAME");
      update("INSERT INTO USER$ VALUES(?,?,'OPEN',?,?,?,?)", con, name, p[0][1], p[1][1],
          s.m_conId == 1 ? "YES" : "NO", new Timestamp(System.currentTimeMillis()));
    }
    String status = null;
    for (int i = 3; i + 1 < t.size(); i++)
    {
      String w = up(t.get(i));
      String v = up(unq(t.get(i + 1)));
      if (w.equals("DEFAULT") && v.equals("TABLESPACE") || w.equals("TEMPORARY") && v.equals("TABLESPACE"))
      {
        update("UPDATE USER$ SET " + (w.equals("DEFAULT") ? "DEFAULT" : "TEMPORARY")
            + "_TABLESPACE = ? WHERE CON_ID = ? AND USERNAME = ?", up(unq(t.get(i + 2))), con, name);
      }
      else if (w.equals("ACCOUNT"))
      {
        status = v.equals("LOCK") ? "LOCKED" : "OPEN";
      }
      else if (w.equals("PASSWORD") && v.equals("EXPIRE"))
      {
        status = status != null && status.equals("LOCKED") ? "EXPIRED & LOCKED" : "EXPIRED";
      }
    }
    if (status != null)
    {
      update("UPDATE USER$ SET ACCOUNT_STATUS = ? WHERE CON_ID = ? AND USERNAME = ?", status, con, name);
    }
    r.out.add(create ? "User created." : "User altered.");
  }

  // ---------------------------------------------------------------- restore: file renames, new control file

  private boolean requireMounted(Reply r)
  {
    if ("STARTED".equals(m_status))
    {
      r.error = "ORA-01507: database not mounted";
    }
    return r.error == null;
  }

  /** ALTER DATABASE RENAME FILE 'a' TO 'b' (b must exist), or BACKUP CONTROLFILE TO 'x' [REUSE]. */
  private void changeFiles(List<String> t, Reply r) throws SQLException, IOException
  {
    if (up(t.get(2)).equals("BACKUP"))
    {
      File to = new File(unq(t.get(5)));
      if (to.exists() && !sqlText(t).matches("(?is).*\\bREUSE\\b.*"))
      {
        r.error = "ORA-01580: error creating control backup file " + to.getPath() + "\nORA-27038: created file already exists";
        return;
      }
      save();
      Files.copy(new File(m_controlFiles.get(0)).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      r.out.add("Database altered.");
      return;
    }
    String from = unq(t.get(4));
    String to = unq(t.get(6));
    if (!new File(to).isFile())
    {
      r.error = "ORA-01511: error in renaming log/data files\nORA-01141: error renaming data file - new file '" + to
          + "' not found";
      return;
    }
    int n = update("UPDATE FILE$ SET FILE_NAME = ? WHERE FILE_NAME = ?", to, from)
        + update("UPDATE TEMPFILE$ SET FILE_NAME = ? WHERE FILE_NAME = ?", to, from)
        + update("UPDATE V$LOGFILE SET MEMBER = ? WHERE MEMBER = ?", to, from);
    if (n == 0)
    {
      r.error = "ORA-01511: error in renaming log/data files\nORA-01516: nonexistent log file, data file, or temporary file \""
          + from + "\"";
      return;
    }
    save();
    r.out.add("Database altered.");
  }

  /**
   * CREATE CONTROLFILE [REUSE] [SET] DATABASE name ... DATAFILE 'a', ... LOGFILE ... [NO]RESETLOGS
   * [NO]ARCHIVELOG: mounts the database whose dictionary its SYSTEM datafile holds, under the
   * given name with a new DBID, the listed datafiles, the new log groups and no tempfiles.
   */
  private void createControlfile(List<String> t, Reply r) throws SQLException, IOException
  {
    String failed = "ORA-01503: CREATE CONTROLFILE failed\n";
    if (!"STARTED".equals(m_status))
    {
      r.error = failed + "ORA-01100: database already mounted";
      return;
    }
    int i = 2;
    while (i + 1 < t.size() && !up(t.get(i)).equals("DATABASE"))
    {
      i++;
    }
    String name = unq(t.get(i + 1));
    if (!name.equalsIgnoreCase(param("db_name", "")))
    {
      r.error = failed + "ORA-01504: database name '" + name + "' does not match parameter db_name '"
          + param("db_name", "") + "'";
      return;
    }
    List<String> files = new ArrayList<String>();
    int logfile = t.size();
    for (i = 2; i < t.size(); i++)
    {
      if (up(t.get(i)).equals("DATAFILE"))
      {
        for (i++; i < t.size() && (t.get(i).startsWith("'") || t.get(i).equals(",")); i++)
        {
          if (!t.get(i).equals(","))
          {
            files.add(unq(t.get(i)));
          }
        }
      }
      if (i < t.size() && up(t.get(i)).equals("LOGFILE"))
      {
        logfile = i;
      }
    }
    String dictionary = null;
    for (String f : files)
    {
      if (!new File(f).isFile())
      {
        r.error = failed + "ORA-01565: error in identifying file '" + f + "'\nORA-27037: unable to obtain file status";
        return;
      }
      // The SYSTEM datafile is recognised by the dictionary script that save() copies into it. The
      // real server reads the datafile headers, which this empty or script-filled file does not
      // have.
      if (dictionary == null && new String(Files.readAllBytes(new File(f).toPath()), StandardCharsets.UTF_8)
          .contains("\"V$DATABASE\""))
      {
        dictionary = f;
      }
    }
    if (dictionary == null)
    {
      r.error = failed + "ORA-01194: file 1 needs more recovery to be consistent\nORA-01110: data file 1 (SYSTEM) not found in the list";
      return;
    }
    PreparedStatement ps = m_dict.prepareStatement("RUNSCRIPT FROM ?");
    ps.setString(1, dictionary);
    ps.execute();
    createViews();
    for (String[] f : rows("SELECT FILE_NAME FROM FILE$"))
    {
      if (!files.contains(f[0]))
      {
        update("DELETE FROM FILE$ WHERE FILE_NAME = ?", f[0]);
      }
    }
    for (String f : files)
    {
      if (rows("SELECT 1 FROM FILE$ WHERE FILE_NAME = ?", f).length == 0)
      {
        r.error = failed + "ORA-01161: database name in file header of '" + f + "' does not match given name";
        return;
      }
    }
    long dbid = Math.abs((long) (name + System.nanoTime()).hashCode());
    // RESETLOGS and NORESETLOGS are treated alike and the log groups of the clause are always
    // created anew. With the real NORESETLOGS, the listed online logs must already exist and be
    // current.
    String logMode = sqlText(t).matches("(?is).*\\bARCHIVELOG\\b.*") && !sqlText(t).matches("(?is).*\\bNOARCHIVELOG\\b.*")
        ? "ARCHIVELOG" : "NOARCHIVELOG";
    update("UPDATE V$DATABASE SET DBID = ?, NAME = ?, DB_UNIQUE_NAME = ?, LOG_MODE = ?, CREATED = ?", Long.valueOf(dbid),
        up(name), up(param("db_unique_name", name)), logMode, new Timestamp(System.currentTimeMillis()));
    update("UPDATE V$CONTAINERS SET DBID = ? WHERE CON_ID <= 1", Long.valueOf(dbid));
    for (String tab : new String[] {"TEMPFILE$", "V$CONTROLFILE", "V$LOG", "V$LOGFILE"})
    {
      update("DELETE FROM " + tab);
    }
    for (String c : m_controlFiles)
    {
      update("INSERT INTO V$CONTROLFILE VALUES(?,NULL,0)", c);
    }
    recordLimits(t);
    setStatus("MOUNTED", "MOUNTED");
    if (logfile < t.size())
    {
      addLogfiles(t, logfile + 1, r);
    }
    if (r.error == null)
    {
      save();
      r.out.add("Control file created.");
    }
  }

  /** Records the control file limits the statement gives (MAXDATAFILES n ...) as its record sections. */
  private void recordLimits(List<String> t) throws SQLException
  {
    String[][] sections = {{"MAXDATAFILES", "DATAFILE"}, {"MAXLOGFILES", "REDO LOG"}, {"MAXINSTANCES", "REDO THREAD"},
        {"MAXLOGHISTORY", "LOG HISTORY"}};
    for (int i = 0; i + 1 < t.size(); i++)
    {
      for (String[] sec : sections)
      {
        if (up(t.get(i)).equals(sec[0]) && t.get(i + 1).matches("\\d+"))
        {
          update("DELETE FROM V$CONTROLFILE_RECORD_SECTION WHERE TYPE = ?", sec[1]);
          update("INSERT INTO V$CONTROLFILE_RECORD_SECTION VALUES(?,?)", sec[1], Integer.valueOf(t.get(i + 1)));
        }
      }
    }
  }

  /** ALTER TABLESPACE ts ADD {DATAFILE|TEMPFILE} file clauses. */
  private void addFile(Session s, List<String> t, Reply r) throws SQLException
  {
    String ts = up(unq(t.get(2)));
    String[][] kind = rows("SELECT CONTENTS FROM TS$ WHERE CON_ID = ? AND TABLESPACE_NAME = ?", Integer.valueOf(s.m_conId), ts);
    if (kind.length == 0)
    {
      r.error = "ORA-00959: tablespace '" + ts + "' does not exist";
      return;
    }
    boolean temp = up(t.get(4)).equals("TEMPFILE");
    if (temp != kind[0][0].equals("TEMPORARY"))
    {
      r.error = "ORA-03217: invalid option for alter of TEMPORARY TABLESPACE";
      return;
    }
    List<FileSpec> specs = new ArrayList<FileSpec>();
    files(t, 5, specs);
    String unique = rows("SELECT DB_UNIQUE_NAME FROM V$DATABASE")[0][0];
    String table = temp ? "TEMPFILE$" : "FILE$";
    for (FileSpec f : specs)
    {
      String file = f.names.isEmpty() ? omfName("datafile", unique, "_" + ts.toLowerCase(Locale.ENGLISH), temp ? ".tmp" : ".dbf", null)
          : f.names.get(0);
      String err = file == null ? "ORA-02236: invalid file name" : createFile(file, f.reuse);
      if (err != null)
      {
        r.error = err;
        return;
      }
      String[][] id = rows("SELECT COALESCE(MAX(FILE_ID), 0) + 1 FROM " + table);
      update("INSERT INTO " + table + " VALUES(?,?,?,?,?,?,?,?,'AVAILABLE')", Integer.valueOf(s.m_conId),
          Integer.valueOf(id[0][0]), file, ts, Long.valueOf(f.bytes), f.autoextend, Long.valueOf(f.max), Long.valueOf(f.next));
    }
    r.out.add("Tablespace altered.");
  }

  // ---------------------------------------------------------------- pluggable databases

  /** The container named (unquoted: folded to upper case; quoted: as written): con_id, name, open mode; null when none. */
  private String[] container(String token) throws SQLException
  {
    String name = token.startsWith("\"") ? unq(token) : up(token);
    String[][] c = rows("SELECT CON_ID, NAME, OPEN_MODE FROM V$CONTAINERS WHERE NAME = ?", name);
    return c.length == 0 ? null : c[0];
  }

  /** CREATE, ALTER (OPEN, CLOSE, SAVE/DISCARD STATE) and DROP PLUGGABLE DATABASE. */
  private void pluggable(Session s, List<String> t, Reply r) throws SQLException, IOException
  {
    String w0 = up(t.get(0));
    if (rows("SELECT 1 FROM V$CONTAINERS").length == 0)
    {
      r.error = "ORA-65090: operation only allowed in a container database";
      return;
    }
    if (t.size() < 4 || !up(t.get(2)).equals("DATABASE"))
    {
      r.error = "ORA-00922: missing or invalid option";
      return;
    }
    if (!w0.equals("ALTER") && s.m_conId != 1)
    {
      r.error = "ORA-65040: operation not allowed from within a pluggable database";
      return;
    }
    if (w0.equals("CREATE"))
    {
      createPluggable(t, r);
      return;
    }
    List<String[]> targets = new ArrayList<String[]>();
    if (up(t.get(3)).equals("ALL"))
    {
      targets.addAll(java.util.Arrays.asList(rows("SELECT CON_ID, NAME, OPEN_MODE FROM V$CONTAINERS WHERE CON_ID > 2")));
    }
    else
    {
      String[] c = container(t.get(3));
      if (c == null || Integer.parseInt(c[0]) <= 1)
      {
        r.error = "ORA-65011: Pluggable database " + fold(t.get(3)) + " does not exist.";
        return;
      }
      targets.add(c);
    }
    String rest = up(sqlText(t.subList(4, t.size())));
    for (String[] c : targets)
    {
      Integer id = Integer.valueOf(c[0]);
      if (w0.equals("DROP"))
      {
        if (!c[2].equals("MOUNTED"))
        {
          r.error = "ORA-65025: Pluggable database " + c[1] + " is not closed on all instances.";
          return;
        }
        if (!rest.contains("INCLUDING DATAFILES") && rows("SELECT 1 FROM PDB$ WHERE CON_ID = ? AND STATUS = 'UNPLUGGED'", id).length == 0)
        {
          r.error = "ORA-65179: cannot keep datafiles for a pluggable database that is not unplugged";
          return;
        }
        if (rest.contains("INCLUDING DATAFILES"))
        {
          for (String tab : new String[] {"FILE$", "TEMPFILE$"})
          {
            for (String[] f : rows("SELECT FILE_NAME FROM " + tab + " WHERE CON_ID = ?", id))
            {
              new File(f[0]).delete();
            }
          }
        }
        for (String tab : new String[] {"FILE$", "TEMPFILE$", "TS$", "USER$", "PDB$", "DBA_REGISTRY", "OPTION_STATUS$", "V$CONTAINERS"})
        {
          update("DELETE FROM " + tab + " WHERE CON_ID = ?", id);
        }
        r.out.add("Pluggable database dropped.");
      }
      else if (rest.startsWith("OPEN"))
      {
        String mode = rest.contains("READ ONLY") ? "READ ONLY" : rest.contains("MIGRATE") || rest.contains("UPGRADE")
            ? "MIGRATE" : "READ WRITE";
        // ALL opens those that are not open
        if (!c[2].equals("MOUNTED") && !rest.contains("FORCE") && up(t.get(3)).equals("ALL"))
        {
          continue;
        }
        if (!c[2].equals("MOUNTED") && !rest.contains("FORCE"))
        {
          r.error = "ORA-65019: pluggable database " + c[1] + " already open";
          return;
        }
        // The PDB's datafiles are not checked before it is marked open. The real open fails with
        // ORA-01157 when one cannot be found.
        update("UPDATE V$CONTAINERS SET OPEN_MODE = ? WHERE CON_ID = ?", mode, id);
        update("UPDATE PDB$ SET RESTRICTED = ?, STATUS = CASE WHEN STATUS = 'NEW' THEN 'NORMAL' ELSE STATUS END"
            + " WHERE CON_ID = ?", rest.contains("RESTRICTED") ? "YES" : "NO", id);
        r.out.add("Pluggable database altered.");
      }
      else if (rest.startsWith("CLOSE"))
      {
        update("UPDATE V$CONTAINERS SET OPEN_MODE = 'MOUNTED' WHERE CON_ID = ?", id);
        update("UPDATE PDB$ SET RESTRICTED = NULL WHERE CON_ID = ?", id);
        r.out.add("Pluggable database altered.");
      }
      else if (rest.startsWith("UNPLUG INTO") && t.size() > 6)
      {
        if (!c[2].equals("MOUNTED"))
        {
          r.error = "ORA-65025: Pluggable database " + c[1] + " is not closed on all instances.";
          return;
        }
        String err = unplug(c, unq(t.get(6)));
        if (err != null)
        {
          r.error = err;
          return;
        }
        update("UPDATE PDB$ SET STATUS = 'UNPLUGGED', SAVED_STATE = NULL WHERE CON_ID = ?", id);
        r.out.add("Pluggable database altered.");
      }
      else if (rest.startsWith("SAVE STATE") || rest.startsWith("DISCARD STATE"))
      {
        String state = rest.startsWith("SAVE") && !c[2].equals("MOUNTED") ? c[2] : null;
        update("UPDATE PDB$ SET SAVED_STATE = ?, SAVED_INSTANCE = ? WHERE CON_ID = ?", state,
            state == null ? null : param("instance_name", m_sid), id);
        r.out.add("Pluggable database altered.");
      }
      else
      {
        r.out.add("Pluggable database altered.");
      }
    }
  }

  /** The GUID of a container: the MD5 digest (hex) of its dbid, as V$PDBS shows it. */
  private static String guid(String dbid)
  {
    try
    {
      StringBuilder b = new StringBuilder();
      for (byte x : java.security.MessageDigest.getInstance("MD5").digest(dbid.getBytes(StandardCharsets.UTF_8)))
      {
        b.append(String.format("%02X", x));
      }
      return b.toString();
    }
    catch (java.security.NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Writes the manifest of a closed PDB {con_id, name, mode} to file: pdbname, cid, dbid, guid,
   * vsnnum, and per tablespace its name, contents and bigfile flag with a file element per
   * datafile (path, afn, fsize in blocks, bsize, autoextend, maxbytes, incrementby) and a tempfile
   * element per tempfile (path, size in bytes). @return the error, or null
   */
  private String unplug(String[] c, String file) throws SQLException
  {
    Integer id = Integer.valueOf(c[0]);
    try
    {
      org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      org.w3c.dom.Element root = doc.createElement("PDB");
      doc.appendChild(root);
      String[][] inst = rows("SELECT VERSION FROM V$INSTANCE");
      String[][] pdb = rows("SELECT DBID, GUID FROM V$PDBS WHERE CON_ID = ?", id);
      String[] top = {"pdbname", c[1], "cid", c[0], "dbid", pdb[0][0], "guid", pdb[0][1], "vsnnum",
          inst.length > 0 ? inst[0][0] : ""};
      for (int i = 0; i < top.length; i += 2)
      {
        child(root, top[i], top[i + 1]);
      }
      for (String[] ts : rows("SELECT TABLESPACE_NAME, CONTENTS, BIGFILE, BLOCK_SIZE FROM TS$ WHERE CON_ID = ? ORDER BY TS#", id))
      {
        org.w3c.dom.Element tbs = child(root, "tablespace", null);
        child(tbs, "name", ts[0]);
        child(tbs, "contents", ts[1]);
        child(tbs, "bigfile", ts[2]);
        long bsize = ts[3] == null ? 8192L : Long.parseLong(ts[3]);
        for (String[] f : rows("SELECT FILE_NAME, FILE_ID, BYTES, AUTOEXTENSIBLE, MAXBYTES, INCREMENT_BY FROM FILE$"
            + " WHERE CON_ID = ? AND TABLESPACE_NAME = ? ORDER BY FILE_ID", id, ts[0]))
        {
          org.w3c.dom.Element e = child(tbs, "file", null);
          String[] v = {"path", f[0], "afn", f[1], "fsize", Long.toString(Long.parseLong(f[2]) / bsize), "bsize",
              Long.toString(bsize), "autoextend", f[3], "maxbytes", f[4], "incrementby", f[5]};
          for (int i = 0; i < v.length; i += 2)
          {
            child(e, v[i], v[i + 1]);
          }
        }
        for (String[] f : rows("SELECT FILE_NAME, BYTES FROM TEMPFILE$ WHERE CON_ID = ? AND TABLESPACE_NAME = ? ORDER BY FILE_ID",
            id, ts[0]))
        {
          org.w3c.dom.Element e = child(tbs, "tempfile", null);
          child(e, "path", f[0]);
          child(e, "bytes", f[1]);
        }
      }
      javax.xml.transform.Transformer tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
      tf.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
      tf.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(new File(file)));
      return null;
    }
    catch (javax.xml.parsers.ParserConfigurationException | javax.xml.transform.TransformerException e)
    {
      return "ORA-65026: XML metadata file error : " + e.getMessage();
    }
  }

  private static org.w3c.dom.Element child(org.w3c.dom.Element parent, String tag, String text)
  {
    org.w3c.dom.Element e = parent.getOwnerDocument().createElement(tag);
    if (text != null)
    {
      e.setTextContent(text);
    }
    parent.appendChild(e);
    return e;
  }

  /**
   * CREATE PLUGGABLE DATABASE name [FROM source] [ADMIN USER u IDENTIFIED BY p ...]
   * [FILE_NAME_CONVERT = ('from', 'to', ...) | NONE] [CREATE_FILE_DEST = 'dir']: copies the seed's
   * (or the source's) tablespaces and files, renamed by the convert pairs or made as managed files.
   */
  private void createPluggable(List<String> t, Reply r) throws SQLException, IOException
  {
    String token = t.get(3);
    String name = token.startsWith("\"") ? unq(token) : up(token);
    if (container(token) != null)
    {
      r.error = "ORA-65012: Pluggable database " + name + " already exists.";
      return;
    }
    String[] source = container("PDB$SEED");
    String admin = null;
    String dest = null;
    List<String> convert = new ArrayList<String>();
    List<String> sourceConvert = new ArrayList<String>();
    String using = null;
    String copy = "COPY";
    for (int i = 4; i < t.size(); i++)
    {
      String w = up(t.get(i));
      if (w.equals("USING") && i + 1 < t.size())
      {
        using = unq(t.get(i + 1));
      }
      else if (w.matches("NOCOPY|COPY|MOVE"))
      {
        copy = w;
      }
      else if (w.equals("SOURCE_FILE_NAME_CONVERT") && i + 2 < t.size() && t.get(i + 2).equals("("))
      {
        for (i += 3; i < t.size() && !t.get(i).equals(")"); i++)
        {
          if (!t.get(i).equals(","))
          {
            sourceConvert.add(unq(t.get(i)));
          }
        }
      }
      else if (w.equals("FROM") && i + 1 < t.size())
      {
        source = container(t.get(i + 1));
        if (source == null || Integer.parseInt(source[0]) <= 1)
        {
          r.error = "ORA-65011: Pluggable database " + fold(t.get(i + 1)) + " does not exist.";
          return;
        }
      }
      else if (w.equals("ADMIN") && i + 2 < t.size() && up(t.get(i + 1)).equals("USER"))
      {
        admin = fold(t.get(i + 2));
      }
      else if (w.equals("CREATE_FILE_DEST") && i + 2 < t.size())
      {
        dest = unq(t.get(i + 2));
      }
      else if (w.equals("FILE_NAME_CONVERT") && i + 2 < t.size() && t.get(i + 2).equals("("))
      {
        for (i += 3; i < t.size() && !t.get(i).equals(")"); i++)
        {
          if (!t.get(i).equals(","))
          {
            convert.add(unq(t.get(i)));
          }
        }
      }
    }
    if (using != null)
    {
      plug(name, using, sourceConvert, convert, copy, r);
      return;
    }
    if (convert.isEmpty() && dest == null && m_params.get("db_create_file_dest") == null)
    {
      r.error = "ORA-65016: FILE_NAME_CONVERT must be specified";
      return;
    }
    Integer from = Integer.valueOf(source[0]);
    int conId = Integer.parseInt(rows("SELECT MAX(CON_ID) + 1 FROM V$CONTAINERS")[0][0]);
    String unique = rows("SELECT DB_UNIQUE_NAME FROM V$DATABASE")[0][0];
    String[][] dbid = rows("SELECT MAX(DBID) + 1 FROM V$CONTAINERS");
    update("INSERT INTO V$CONTAINERS VALUES(?,?,'MOUNTED',?)", Integer.valueOf(conId), name, Long.valueOf(dbid[0][0]));
    update("INSERT INTO PDB$ VALUES(?,NULL,'NEW',NULL,NULL)", Integer.valueOf(conId));
    String pdbGuid = guid(dbid[0][0]);
    for (String[] ts : rows("SELECT TABLESPACE_NAME, CONTENTS, BIGFILE, COALESCE(NEXT_EXTENT, 0) FROM TS$"
        + " WHERE CON_ID = ? ORDER BY TS#", from))
    {
      String table = ts[1].equals("TEMPORARY") ? "TEMPFILE$" : "FILE$";
      List<FileSpec> specs = new ArrayList<FileSpec>();
      for (String[] f : rows("SELECT FILE_NAME, BYTES, AUTOEXTENSIBLE, MAXBYTES, INCREMENT_BY FROM " + table
          + " WHERE CON_ID = ? AND TABLESPACE_NAME = ? ORDER BY FILE_ID", from, ts[0]))
      {
        FileSpec spec = new FileSpec();
        spec.bytes = Long.parseLong(f[1]);
        spec.autoextend = f[2];
        spec.max = Long.parseLong(f[3]);
        spec.next = Long.parseLong(f[4]);
        spec.uniform = Long.parseLong(ts[3]);
        String file = null;
        for (int k = 0; k + 1 < convert.size() && file == null; k += 2)
        {
          if (f[0].contains(convert.get(k)))
          {
            file = f[0].replace(convert.get(k), convert.get(k + 1));
          }
        }
        if (file == null && !convert.isEmpty())
        {
          file = f[0];
        }
        if (file == null)
        {
          String base = dest != null ? dest : display(m_params.get("db_create_file_dest"));
          File dir = new File(new File(new File(base, up(unique)), pdbGuid), "datafile");
          dir.mkdirs();
          String rand = Long.toString(Math.abs(m_random.nextLong()), 36);
          file = new File(dir, "o1_mf_" + ts[0].toLowerCase(Locale.ENGLISH) + "_" + rand.substring(0, Math.min(8, rand.length()))
              + (table.equals("FILE$") ? "_.dbf" : "_.tmp")).getPath();
        }
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        spec.names.add(file);
        specs.add(spec);
      }
      String err = addTablespace(conId, ts[0], ts[1], ts[2].equals("YES"), specs, unique);
      if (err != null)
      {
        for (String tab : new String[] {"FILE$", "TEMPFILE$", "TS$", "PDB$", "V$CONTAINERS"})
        {
          update("DELETE FROM " + tab + " WHERE CON_ID = ?", Integer.valueOf(conId));
        }
        r.error = "ORA-65005: missing or invalid file name pattern for file - " + specs.get(specs.size() - 1).names.get(0)
            + "\n" + err;
        return;
      }
    }
    Timestamp now = new Timestamp(System.currentTimeMillis());
    update("INSERT INTO USER$ SELECT ?, USERNAME, ACCOUNT_STATUS, DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE, COMMON, ?"
        + " FROM USER$ WHERE CON_ID = ? AND COMMON = 'YES'", Integer.valueOf(conId), now, from);
    update("INSERT INTO DBA_REGISTRY SELECT COMP_ID, COMP_NAME, VERSION, STATUS, ? FROM DBA_REGISTRY WHERE CON_ID = ?",
        Integer.valueOf(conId), from);
    if (admin != null)
    {
      String[][] p = rows("SELECT NAME, VALUE$ FROM PROPS$ WHERE NAME LIKE 'DEFAULT_%TABLESPACE' ORDER BY NAME");
      update("INSERT INTO USER$ VALUES(?,?,'OPEN',?,?,'NO',?)", Integer.valueOf(conId), admin, p[0][1], p[1][1], now);
    }
    r.out.add("Pluggable database created.");
  }

  /** The first pair (from, to) whose from is in the path renames it; null when none does. */
  private static String convert(String path, List<String> pairs)
  {
    for (int k = 0; k + 1 < pairs.size(); k += 2)
    {
      if (path.contains(pairs.get(k)))
      {
        return path.replace(pairs.get(k), pairs.get(k + 1));
      }
    }
    return null;
  }

  /**
   * CREATE PLUGGABLE DATABASE name USING 'file' [SOURCE_FILE_NAME_CONVERT=(...)] [NOCOPY|COPY|MOVE]
   * [FILE_NAME_CONVERT=(...)]: plugs in the PDB the XML metadata file describes, or that a tar
   * archive of its files and XML holds (unpacked into a folder of its own beside the archive: its files
   * are taken as found beside the archive and moved out of that folder). The files are found where
   * the XML says (renamed by the source pairs), and copied or moved to the names the convert pairs
   * give; NOCOPY (or no pair that applies) uses them in place.
   */
  private void plug(String name, String file, List<String> sourceConvert, List<String> convert, String copy, Reply r)
      throws SQLException, IOException
  {
    File using = new File(file).getAbsoluteFile();
    File xml = using;
    boolean archive = !file.toLowerCase(Locale.ENGLISH).endsWith(".xml") && using.isFile();
    List<String> unpacked = new ArrayList<String>();
    File dir = archive ? Files.createTempDirectory(using.getParentFile().toPath(), using.getName()).toFile() : null;
    if (archive)
    {
      String list = tar(using, "-tf", dir);
      String[] entries = list == null ? new String[0] : list.trim().split("\n");
      if (entries.length == 0 || entries[0].isEmpty() || tar(using, "-xf", dir) == null)
      {
        r.error = "ORA-65026: XML metadata file error : " + file + " is not a pluggable database archive";
        dir.delete();
        return;
      }
      xml = null;
      for (String e : entries)
      {
        File f = new File(dir, e.trim());
        unpacked.add(f.getPath());
        xml = e.trim().toLowerCase(Locale.ENGLISH).endsWith(".xml") ? f : xml;
      }
    }
    org.w3c.dom.Element root;
    try
    {
      root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
    }
    catch (Exception e)
    {
      r.error = "ORA-65026: XML metadata file error : LPX-00202: could not open \"" + file + "\"";
      return;
    }
    int conId = Integer.parseInt(rows("SELECT MAX(CON_ID) + 1 FROM V$CONTAINERS")[0][0]);
    String dbid = text(root, "dbid");
    if (dbid == null || rows("SELECT 1 FROM V$CONTAINERS WHERE DBID = ?", Long.valueOf(dbid)).length > 0)
    {
      dbid = rows("SELECT MAX(DBID) + 1 FROM V$CONTAINERS")[0][0];
    }
    update("INSERT INTO V$CONTAINERS VALUES(?,?,'MOUNTED',?)", Integer.valueOf(conId), name, Long.valueOf(dbid));
    update("INSERT INTO PDB$ VALUES(?,NULL,'NEW',NULL,NULL)", Integer.valueOf(conId));
    String unique = rows("SELECT DB_UNIQUE_NAME FROM V$DATABASE")[0][0];
    String err = null;
    org.w3c.dom.NodeList tss = root.getElementsByTagName("tablespace");
    for (int i = 0; i < tss.getLength() && err == null; i++)
    {
      org.w3c.dom.Element ts = (org.w3c.dom.Element) tss.item(i);
      List<FileSpec> specs = new ArrayList<FileSpec>();
      for (String tag : new String[] {"file", "tempfile"})
      {
        org.w3c.dom.NodeList fs = ts.getElementsByTagName(tag);
        for (int j = 0; j < fs.getLength() && err == null; j++)
        {
          org.w3c.dom.Element f = (org.w3c.dom.Element) fs.item(j);
          String path = text(f, "path");
          String from = archive ? new File(using.getParentFile(), new File(path).getName()).getPath() : path;
          from = convert(from, sourceConvert) != null ? convert(from, sourceConvert) : from;
          String to = copy.equals("NOCOPY") || convert(from, convert) == null ? from : convert(from, convert);
          File src = archive ? new File(dir, new File(path).getName()) : new File(from);
          FileSpec spec = new FileSpec();
          spec.reuse = true;
          spec.names.add(to);
          if (tag.equals("file"))
          {
            spec.bytes = Long.parseLong(text(f, "fsize")) * Long.parseLong(text(f, "bsize"));
            spec.autoextend = text(f, "autoextend");
            spec.max = Long.parseLong(text(f, "maxbytes"));
            spec.next = Long.parseLong(text(f, "incrementby"));
            if (!src.isFile())
            {
              err = "ORA-19505: failed to identify file \"" + from + "\"\nORA-27037: unable to obtain file status";
            }
            else if (archive || !to.equals(from))
            {
              new File(to).getAbsoluteFile().getParentFile().mkdirs();
              Files.copy(src.toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
              if (archive || copy.equals("MOVE"))
              {
                src.delete();
              }
            }
          }
          else
          {
            spec.bytes = Long.parseLong(text(f, "bytes"));
            new File(to).getAbsoluteFile().getParentFile().mkdirs();
          }
          specs.add(spec);
        }
      }
      err = err != null ? err : addTablespace(conId, text(ts, "name"), text(ts, "contents"), "YES".equals(text(ts, "bigfile")),
          specs, unique);
    }
    for (String f : unpacked)
    {
      new File(f).delete();
    }
    if (dir != null)
    {
      dir.delete();
    }
    if (err != null)
    {
      for (String tab : new String[] {"FILE$", "TEMPFILE$", "TS$", "PDB$", "V$CONTAINERS"})
      {
        update("DELETE FROM " + tab + " WHERE CON_ID = ?", Integer.valueOf(conId));
      }
      r.error = err;
      return;
    }
    update("INSERT INTO USER$ SELECT ?, USERNAME, ACCOUNT_STATUS, DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE, COMMON, ?"
        + " FROM USER$ WHERE CON_ID = 2 AND COMMON = 'YES'", Integer.valueOf(conId), new Timestamp(System.currentTimeMillis()));
    update("INSERT INTO DBA_REGISTRY SELECT COMP_ID, COMP_NAME, VERSION, STATUS, ? FROM DBA_REGISTRY WHERE CON_ID = 2",
        Integer.valueOf(conId));
    r.out.add("Pluggable database created.");
  }

  /** The text of the first child element of that tag, or null. */
  private static String text(org.w3c.dom.Element e, String tag)
  {
    org.w3c.dom.NodeList l = e.getElementsByTagName(tag);
    return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
  }

  /** Runs tar with the option (-tf lists, -xf unpacks into dir); its output, or null when it fails. */
  private static String tar(File archive, String option, File dir) throws IOException
  {
    Process p = new ProcessBuilder("tar", option, archive.getPath(), "-C", dir.getPath()).redirectErrorStream(true)
        .start();
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = p.getInputStream().read(buf)) > 0; )
    {
      b.write(buf, 0, n);
    }
    String out = new String(b.toByteArray(), StandardCharsets.UTF_8);
    try
    {
      return p.waitFor() == 0 ? out : null;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new IOException(e);
    }
  }

  // ---------------------------------------------------------------- options: install scripts, set-up calls

  /**
   * What the home's install scripts (relative to the home) build: the component they register
   * and the schemas they create (as the option steps of the library name them).
   */
  private static final String[][] COMPONENT_SCRIPTS = {
      {"rdbms/admin/catalog.sql", "CATALOG", "Oracle Database Catalog Views", ""},
      {"rdbms/admin/catproc.sql", "CATPROC", "Oracle Database Packages and Types", ""},
      {"javavm/install/initjvm.sql", "JAVAVM", "JServer JAVA Virtual Machine", ""},
      {"rdbms/admin/catjava.sql", "CATJAVA", "Oracle Database Java Packages", ""},
      {"ctx/admin/catctx.sql", "CONTEXT", "Oracle Text", "CTXSYS"},
      {"ord/admin/ordinst.sql", null, null, "ORDSYS ORDPLUGINS SI_INFORMTN_SCHEMA"},
      {"ord/im/admin/catim.sql", "ORDIM", "Oracle Multimedia", ""},
      {"md/admin/mdinst.sql", "SDO", "Spatial", "MDSYS"},
      {"olap/admin/olap.sql", "XOQ", "Oracle OLAP API", "OLAPSYS"},
      {"rdbms/admin/catols.sql", "OLS", "Oracle Label Security", "LBACSYS"},
      {"rdbms/admin/catmac.sql", "DV", "Oracle Database Vault", "DVSYS DVF"},
      {"apex/apexins.sql", "APEX", "Oracle Application Express", "FLOWS_FILES"},
      {"demo/schema/human_resources/hr_main.sql", null, null, "HR"}};
  /** Set-up calls: procedure, component it needs, status owner, status name (value TRUE). */
  private static final String[][] SETUP_CALLS = {
      {"LBACSYS.CONFIGURE_OLS", "OLS", "LBACSYS", "OLS_CONFIGURE_STATUS"},
      {"LBACSYS.OLS_ENFORCEMENT.ENABLE_OLS", "OLS", "LBACSYS", "OLS_ENFORCE_STATUS"},
      {"DVSYS.CONFIGURE_DV", "DV", "DVSYS", "DV_CONFIGURE_STATUS"},
      {"DBMS_MACADM.ENABLE_DV", "DV", "DVSYS", "DV_ENABLE_STATUS"},
      {"DBMS_XDB_CONFIG.SETHTTPSPORT", null, "XDB", "HTTPS_PORT"}};

  /**
   * A script of the home (@path args) or a PL/SQL call: an install script registers its
   * component and creates its schemas in the session's container; a set-up call of an installed
   * option records its status (SETHTTPSPORT: the port). Other scripts and calls are only logged.
   */
  private void install(Session s, String first, String sql, Reply r) throws SQLException, IOException
  {
    Integer con = Integer.valueOf(s.m_conId);
    String home = new File(m_home).getAbsolutePath().replace('\\', '/') + "/";
    String path = first.startsWith("@") ? new File(first.substring(1)).getAbsolutePath().replace('\\', '/') : "";
    // The script's text is never read or run. A matching path only adds the registry row and the
    // schemas of the table. The real SQL*Plus @ runs every statement of the script, and any other
    // script does nothing here.
    for (String[] c : COMPONENT_SCRIPTS)
    {
      if (path.equals(home + c[0]) && requireOpen(r))
      {
        // installed in a container database's root, a component is installed in its seed too
        // (as the runs in all containers that install it do), so new PDBs have it
        List<Integer> cons = new ArrayList<Integer>();
        cons.add(con);
        if (s.m_conId == 1 && rows("SELECT 1 FROM V$CONTAINERS WHERE CON_ID = 2").length > 0)
        {
          cons.add(Integer.valueOf(2));
        }
        for (Integer in : cons)
        {
          if (c[1] != null && rows("SELECT 1 FROM DBA_REGISTRY WHERE CON_ID = ? AND COMP_ID = ?", in, c[1]).length == 0)
          {
            update("INSERT INTO DBA_REGISTRY VALUES(?,?,?,'VALID',?)", c[1], c[2], new OracleHome(m_home).getVersion(), in);
          }
          for (String user : c[3].split(" "))
          {
            if (!user.isEmpty() && rows("SELECT 1 FROM USER$ WHERE CON_ID = ? AND USERNAME = ?", in, user).length == 0)
            {
              update("INSERT INTO USER$ VALUES(?,?,'EXPIRED & LOCKED','SYSAUX','TEMP',?,?)", in, user,
                  s.m_conId == 1 ? "YES" : "NO", new Timestamp(System.currentTimeMillis()));
            }
          }
        }
        save();
      }
    }
    // DBMS_SERVICE.CREATE_SERVICE(name, network name) and DELETE_SERVICE(name) of the session's container
    Matcher svc = Pattern.compile("(?is).*\\bDBMS_SERVICE\\.(CREATE|DELETE)_SERVICE\\s*\\(\\s*'([^']*)'"
        + "(?:\\s*,\\s*'([^']*)')?.*").matcher(sql);
    if (!first.startsWith("@") && svc.matches() && requireOpen(r))
    {
      update("DELETE FROM SERVICE$ WHERE CON_ID = ? AND NAME = ?", con, svc.group(2));
      if (svc.group(1).equalsIgnoreCase("CREATE"))
      {
        update("INSERT INTO SERVICE$ VALUES(?,?,?)", con, svc.group(2), svc.group(3));
      }
      save();
      r.out.add("PL/SQL procedure successfully completed.");
    }
    for (String[] c : SETUP_CALLS)
    {
      Matcher m = Pattern.compile("(?is).*\\b" + Pattern.quote(c[0]) + "\\b\\s*(?:\\(\\s*(\\d*))?.*").matcher(sql);
      if (!first.startsWith("@") && m.matches() && requireOpen(r))
      {
        if (c[1] != null && rows("SELECT 1 FROM DBA_REGISTRY WHERE CON_ID = ? AND COMP_ID = ?", con, c[1]).length == 0)
        {
          r.error = "ORA-06550: line 1, column 7:\nPLS-00201: identifier '" + c[0] + "' must be declared";
          return;
        }
        update("DELETE FROM OPTION_STATUS$ WHERE CON_ID = ? AND OWNER = ? AND NAME = ?", con, c[2], c[3]);
        update("INSERT INTO OPTION_STATUS$ VALUES(?,?,?,?)", con, c[2], c[3], c[1] != null ? "TRUE" : m.group(1));
        save();
        r.out.add("PL/SQL procedure successfully completed.");
      }
    }
  }

  /** DBMS_XDB_CONFIG.GETHTTPSPORT() of the session's container: the port last set, else 0. */
  public static int httpsPort(Connection c) throws SQLException
  {
    ResultSet rs = c.createStatement().executeQuery("SELECT STATUS FROM OPTION_STATUS$ WHERE OWNER = 'XDB'"
        + " AND NAME = 'HTTPS_PORT' AND CON_ID = @CON_ID");
    return rs.next() && rs.getString(1).matches("\\d+") ? Integer.parseInt(rs.getString(1)) : 0;
  }

  // ---------------------------------------------------------------- dictionary storage

  /** Writes the database part of the dictionary into every control file. */
  private void save() throws SQLException, IOException
  {
    if (m_dict == null || "STARTED".equals(m_status) || m_controlFiles.isEmpty())
    {
      return;
    }
    StringBuilder tables = new StringBuilder();
    for (String tab : DB_TABLES)
    {
      tables.append(tables.length() > 0 ? ", " : "").append("SYS.\"").append(tab).append('"');
    }
    File first = new File(m_controlFiles.get(0));
    PreparedStatement ps = m_dict.prepareStatement("SCRIPT DROP TO ? TABLE " + tables);
    ps.setString(1, first.getPath());
    ps.execute();
    for (int i = 1; i < m_controlFiles.size(); i++)
    {
      Files.copy(first.toPath(), new File(m_controlFiles.get(i)).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    // the dictionary also lives in the SYSTEM tablespace, where CREATE CONTROLFILE finds it
    for (String[] f : rows("SELECT FILE_NAME FROM FILE$ WHERE CON_ID <= 1 AND TABLESPACE_NAME = 'SYSTEM'"))
    {
      if (new File(f[0]).isFile())
      {
        // The SYSTEM datafile's content is replaced by the same script. A real SYSTEM datafile
        // holds data blocks and is never overwritten by a control file write.
        Files.copy(first.toPath(), new File(f[0]).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    markUp();
  }

  // ---------------------------------------------------------------- the instance between runs

  /** The file by which a running instance outlives the program run that started it. */
  private File upMarker()
  {
    return new File(new File(m_home, "dbs"), ".standin_" + m_sid + ".up");
  }

  /** Records that the instance runs: its parameter file, its state and its PDBs' open modes. */
  private void markUp() throws SQLException, IOException
  {
    if (m_dict == null || m_startFile == null)
    {
      return;
    }
    Properties p = new Properties();
    p.setProperty("paramfile", m_startFile);
    p.setProperty("status", m_status);
    if (!"STARTED".equals(m_status))
    {
      for (String[] c : rows("SELECT CON_ID, OPEN_MODE FROM V$CONTAINERS WHERE CON_ID > 2"))
      {
        p.setProperty("pdb." + c[0], c[1]);
      }
    }
    upMarker().getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(upMarker());
    try
    {
      p.store(out, "instance " + m_sid + " of the database server stand-in is running");
    }
    finally
    {
      out.close();
    }
  }

  /** Brings back the instance that an earlier run left running, as that run left it. */
  private void resume()
  {
    Properties p = new Properties();
    try
    {
      InputStream in = new FileInputStream(upMarker());
      try
      {
        p.load(in);
      }
      finally
      {
        in.close();
      }
      String status = p.getProperty("status", "");
      List<String> t = new ArrayList<String>();
      t.add("STARTUP");
      if (!status.equals("OPEN"))
      {
        t.add(status.equals("MOUNTED") ? "MOUNT" : "NOMOUNT");
      }
      t.add("PFILE");
      t.add("=");
      t.add("'" + p.getProperty("paramfile") + "'");
      Reply r = new Reply();
      Session s = new Session();
      startup(s, t, r);
      if (r.error != null || m_dict == null)
      {
        upMarker().delete();
        return;
      }
      if (new File(p.getProperty("paramfile")).getName().startsWith("spfile"))
      {
        m_spfile = p.getProperty("paramfile");
        writeParameters();
      }
      for (String key : p.stringPropertyNames())
      {
        if (key.startsWith("pdb."))
        {
          update("UPDATE V$CONTAINERS SET OPEN_MODE = ? WHERE CON_ID = ?", p.getProperty(key),
              Integer.valueOf(key.substring(4)));
        }
      }
      markUp();
    }
    catch (SQLException | IOException | RuntimeException e)
    {
      upMarker().delete();
    }
  }

  private void createViews() throws SQLException
  {
    Statement st = m_dict.createStatement();
    for (String v : VIEWS)
    {
      st.execute("CREATE OR REPLACE VIEW " + v);
    }
    // the Label Security view in its owner's schema; the EM Express port as the XDB package reads it
    st.execute("CREATE SCHEMA IF NOT EXISTS LBACSYS");
    st.execute("CREATE OR REPLACE VIEW LBACSYS.DBA_OLS_STATUS AS SELECT * FROM SYS.DBA_OLS_STATUS");
    st.execute("CREATE SCHEMA IF NOT EXISTS DBMS_XDB_CONFIG");
    st.execute("CREATE ALIAS IF NOT EXISTS DBMS_XDB_CONFIG.GETHTTPSPORT FOR '" + getClass().getName() + ".httpsPort'");
    for (String[] v : CONTAINER_VIEWS)
    {
      // the server encrypts no tablespace
      String cols = "*" + (v[1].equals("TS$") ? ", 'NO' ENCRYPTED" : "");
      st.execute("CREATE OR REPLACE VIEW DBA_" + v[0] + " AS SELECT " + cols + " FROM " + v[1] + " WHERE CON_ID = @CON_ID");
      st.execute("CREATE OR REPLACE VIEW CDB_" + v[0] + " AS SELECT " + cols + " FROM " + v[1]
          + " WHERE CON_ID = @CON_ID OR @CON_ID = 1 AND CON_ID <> 2");
    }
  }

  /** @return the number of rows changed */
  private int update(String sql, Object... args) throws SQLException
  {
    PreparedStatement ps = m_dict.prepareStatement(sql);
    for (int i = 0; i < args.length; i++)
    {
      ps.setObject(i + 1, args[i]);
    }
    return ps.executeUpdate();
  }

  private String[][] rows(String sql, Object... args) throws SQLException
  {
    PreparedStatement ps = m_dict.prepareStatement(sql);
    for (int i = 0; i < args.length; i++)
    {
      ps.setObject(i + 1, args[i]);
    }
    ResultSet rs = ps.executeQuery();
    List<String[]> out = new ArrayList<String[]>();
    int n = rs.getMetaData().getColumnCount();
    while (rs.next())
    {
      String[] row = new String[n];
      for (int i = 0; i < n; i++)
      {
        row[i] = rs.getString(i + 1);
      }
      out.add(row);
    }
    return out.toArray(new String[out.size()][]);
  }

  // ---------------------------------------------------------------- tokens

  private static List<String> tokens(String sql)
  {
    List<String> t = new ArrayList<String>();
    Matcher m = TOKEN.matcher(sql);
    while (m.find())
    {
      t.add(m.group());
    }
    return t;
  }

  private static String sqlText(List<String> t)
  {
    StringBuilder b = new StringBuilder();
    for (String s : t)
    {
      b.append(s).append(' ');
    }
    return b.toString();
  }

  private static boolean isKeyword(String s)
  {
    return up(s).matches("CONTROLFILE|MAXINSTANCES|MAXLOGHISTORY|MAXLOGFILES|MAXLOGMEMBERS|MAXDATAFILES|DATAFILE|USER|LOGFILE");
  }

  private static String unq(String s)
  {
    if (s.length() >= 2 && (s.startsWith("'") && s.endsWith("'") || s.startsWith("\"") && s.endsWith("\"")))
    {
      return s.substring(1, s.length() - 1).replace("''", "'");
    }
    return s;
  }

  private static String up(String s)
  {
    return s.toUpperCase(Locale.ENGLISH);
  }

  /** An identifier as the server folds it: unquoted to upper case, quoted as written without the quotes. */
  private static String fold(String s)
  {
    return s.startsWith("\"") ? unq(s) : up(s);
  }
}
