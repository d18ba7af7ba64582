/* Replacement library class (stubs/): the context in which the steps of an operation run. */
package oracle.sysman.assistants.util.step;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.util.CheckpointContext;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.em.ManagementOptionBean;
import oracle.sysman.assistants.util.ha.HAVirtualIP;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Holds the attributes of an operation and runs its steps ({@link #runMode}). The subclass
 * supplies the steps, the SQL interface, the message handler and the logging folder.
 */
public abstract class StepContext
{
  /** Where the keys of transparent data encryption are kept. */
  public enum TDEKeystoreConfigType
  {
    FILE, HSM, EXTERNAL_HSM, OKV, KMS, AZURE, AWS, GOOGLE
  }

  private static final int EM_EXPRESS_FIRST_PORT = 5500;
  private static final int EM_EXPRESS_LAST_PORT = 5599;

  protected CommonAttributes m_commonAttr;
  protected InitParamAttributes m_initParamAttributes;
  protected DatabaseStorageAttributes m_dbStorageAtributes;
  protected ClusterUtils m_clusterUtils;
  protected HAVirtualIP m_haVirtualIP;
  protected NetworkUtils m_networkUtils;
  protected int m_storageType;
  protected CheckpointContext m_ckContext;

  private final String m_oracleHome;
  private int m_exitStatus;
  private int m_contextOperation;
  private StepErrorHandler m_errHandler = new StepErrorHandler();
  private ConfigContext m_configContext;
  private CloudUploadAttributes m_cloudUploadAttributes = new CloudUploadAttributes();
  private ManagementOptionBean m_managementOptionBean;
  private String[] m_listenersToUpdate = new String[0];
  private List<String> m_acfsLocations = new ArrayList<String>();
  private boolean m_bDBCentric = true;
  private int m_dbConfType;
  private int m_serverGroupOperation;
  private int m_embeddedOperation;
  private boolean m_bHARegistrationRequired;
  private boolean m_bHARunning;
  private boolean m_bSqlIntReq = true;
  private boolean m_bHonorNodeNumberForInstance;
  private String m_alertLogLocation;
  private boolean m_bConfigureOLSOID;
  private boolean m_bSkipEMConfiguration;
  private boolean m_bDSRegistration;
  private boolean m_bDSRegistered;
  private boolean m_bRegenerateSecretPassword;
  private String m_databaseCN;
  private String m_dirServiceUserName;
  private String m_dirServicePassword;
  private String m_walletPassword;

  // Transparent data encryption settings.
  private TDEKeystoreConfigType m_tdeKeystoreConfigType = TDEKeystoreConfigType.FILE;
  private String m_tdeWalletLoginType = "PASSWORD";
  private String m_tdeWalletMode;
  private String m_tdeWalletRoot;
  private String m_tdeWalletLocation;
  private String m_tdeWalletPassword;
  private String m_sourceTdeWalletLocation;
  private String m_sourceTdeWalletPassword;
  private String m_tdeHSMPassword;
  private String m_tdeKMSKeyOCID;
  private String m_tdeKMSKeyVersionOCID;
  private String m_sourceDBTdeKMSKeyOCID;
  private String m_tdeMasterKeyID;
  private String m_pdbTDEPassword;
  private String m_sourcePdbTDEPassword;
  private String m_pdbKMSKeyVersionOCID;
  private String m_exportedTDEKeysLocation;
  private String m_exportedTDEKeysSecret;
  private String m_okvHomeLocation;
  private String m_kmsTdeCliCustomAuthenticationArgs;
  private boolean m_bSkipTDESetKeyOperation;
  private boolean m_bRetainWalletLocation;
  private boolean m_bEncryptAllTablespaces;
  private String[] m_lsnrParamsToCreate;
  private int m_siDatabaseConfType;
  private boolean m_bFirewallEnabledInListener;
  private boolean m_bEnableTwoStagePatches;
  private final oracle.sysman.assistants.util.storage.PMEMFSSettingsBean m_pmemFSSettingsBean =
      new oracle.sysman.assistants.util.storage.PMEMFSSettingsBean();
  private boolean m_bRetainFirewallACLEntry;
  private boolean m_bCreateTDESepsWallet;
  private final java.util.Map<String, PerlEngine> m_perlEngines = new java.util.HashMap<String, PerlEngine>();

  /** The client NLS_LANG property as it was before the operation changed it (null: unset). */
  private final String m_origNLSLang = System.getProperty("NLS_LANG");

  /** @return the NLS_LANG property as it was when the context was made, or null */
  public String getOrigNLSLangProperty()
  {
    return m_origNLSLang;
  }

  /** Stops the operation's thread here when it was cancelled (interrupted). */
  public void checkCurrentThreadStatus() throws InterruptedException
  {
    if (Thread.currentThread().isInterrupted())
    {
      throw new InterruptedException("The operation was cancelled.");
    }
  }

  public StepContext(String oracleHome)
  {
    m_oracleHome = oracleHome;
    m_commonAttr = new CommonAttributes(oracleHome);
    m_initParamAttributes = new InitParamAttributes(m_commonAttr);
    m_dbStorageAtributes = new DatabaseStorageAttributes();
    m_networkUtils = new NetworkUtils(oracleHome);
  }

  // ---- what the subclass supplies

  public abstract Step[] getSteps() throws StepCreationException;

  public abstract MessageHandler getMessageHandler();

  public abstract boolean isOPS();

  public abstract String getLoggingFolder();

  /** @return the SQL interface of the operation (a subclass may narrow away the IOException) */
  public abstract StepSQLInterface getStepSQLInterface() throws java.io.IOException;

  public abstract StepSQLInterface createStepSQLInterface() throws IOException;

  public abstract PerlEngine createPerlEngine() throws IOException;

  /** @return the operation being run (its mode, e.g. 1 create database, 8192 delete database) */
  public abstract int getCurrentMode();

  // ---- running the steps

  /**
   * Runs the steps of the current mode in order. With bShowSteps the step names are given to the
   * progressor and it moves to the next name before each step; otherwise the progressor's own
   * single step is shown once.
   *
   * @return false when the steps cannot be made or a step fails fatally (exit status 1)
   */
  public boolean runMode(StepProgressor progressor, boolean bShowSteps)
  {
    Step[] steps;
    try
    {
      steps = getSteps();
    }
    catch (StepCreationException e)
    {
      Trace.out(e);
      getMessageHandler().showMessage(e.getMessage());
      setExitStatus(1);
      return false;
    }
    int total = 0;
    String[] names = new String[steps.length];
    for (int i = 0; i < steps.length; i++)
    {
      total += steps[i].getProgressUnit();
      names[i] = steps[i].getName();
    }
    if (bShowSteps)
    {
      progressor.setSteps(names);
    }
    progressor.setTotal(total);
    progressor.startProgressor();
    if (!bShowSteps)
    {
      progressor.progressToNextStep(true);
    }
    try
    {
      for (int i = 0; i < steps.length; i++)
      {
        if (bShowSteps)
        {
          progressor.progressToNextStep(true);
        }
        Trace.out("Executing step " + steps[i]);
        try
        {
          steps[i].execute(this, progressor);
          Trace.out("Step " + steps[i].getID() + " completed");
        }
        catch (StepExecutionException e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());
          if (e.isFatal())
          {
            setExitStatus(1);
            return false;
          }
        }
        catch (InterruptedException e)
        {
          Trace.out("Step " + steps[i].getID() + " interrupted");
          Thread.currentThread().interrupt();
          setExitStatus(1);
          return false;
        }
      }
      try
      {
        if (getStepSQLInterface() != null)
        {
          getStepSQLInterface().endOfSteps();
        }
      }
      catch (java.io.IOException e)
      {
        Trace.out("no SQL interface to end: " + e.getMessage());
      }
    }
    finally
    {
      progressor.endProgressor();
    }
    return true;
  }

  /** Resets the run state for a new operation. */
  public void reinitialize()
  {
    m_exitStatus = 0;
    m_contextOperation = 0;
    m_errHandler = new StepErrorHandler();
    m_ckContext = null;
  }

  public StepSQLInterface createStepSQLInterface(String sid, boolean bScript, boolean remote) throws IOException
  {
    return StepSQLInterface.create(this, sid, bScript, remote);
  }

  /** @return the perl script engine for the instance sid of the home (one per instance, kept with its settings). */
  public PerlEngine getPerLEngine(String sid, String oracleHome) throws IOException
  {
    String key = oracleHome + File.pathSeparator + sid;
    PerlEngine engine = m_perlEngines.get(key);
    if (engine == null)
    {
      engine = new PerlEngine(sid, oracleHome);
      m_perlEngines.put(key, engine);
    }
    return engine;
  }

  /** @return whether two-stage rolling patches are enabled for the new cluster database (not requested here) */
  public boolean isEnableTwoStagePatches()
  {
    return m_bEnableTwoStagePatches;
  }

  /** @return the persistent-memory file store settings of the database (storage type PMEMFS) */
  public oracle.sysman.assistants.util.storage.PMEMFSSettingsBean getPMEMFSSettingsBean()
  {
    return m_pmemFSSettingsBean;
  }

  /** @return whether the listener of the home has its firewall on (set after the database was created) */
  public boolean isFirewallEnabledInListener()
  {
    return m_bFirewallEnabledInListener;
  }

  public void setFirewallEnabledInListener(boolean enabled)
  {
    m_bFirewallEnabledInListener = enabled;
  }

  /** @return whether the firewall ACL entries of the listener are kept after the operation */
  public boolean isRetainFirewallACLEntry()
  {
    return m_bRetainFirewallACLEntry;
  }

  /** @return whether a separate wallet for the encryption secrets (SEPS) is to be made */
  public boolean isCreateTDESepsWallet()
  {
    return m_bCreateTDESepsWallet;
  }

  // ---- attributes

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public CommonAttributes getCommonAttributes()
  {
    return m_commonAttr;
  }

  public InitParamAttributes getInitParamAttributes()
  {
    return m_initParamAttributes;
  }

  public DatabaseStorageAttributes getDBStorageAtributes()
  {
    return m_dbStorageAtributes;
  }

  /**
   * The ASM disk groups the database's files go to: those of db_create_file_dest, then of the
   * recovery area (db_recovery_file_dest).
   */
  public List getSelectedDiskGroups() throws oracle.cluster.util.NotExistsException
  {
    List<String> groups = new ArrayList<String>();
    for (String name : new String[] {"db_create_file_dest", "db_recovery_file_dest"})
    {
      oracle.sysman.assistants.util.attributes.DBParameter p = m_initParamAttributes.getDBParameter(name, false);
      String value = p == null ? "" : p.getStringValue().trim();
      if (value.startsWith("+"))
      {
        String group = value.substring(1).split("/")[0];
        if (!groups.contains(group))
        {
          groups.add(group);
        }
      }
    }
    if (groups.isEmpty())
    {
      throw new oracle.cluster.util.NotExistsException("No disk group is selected for the database files.");
    }
    return groups;
  }

  /** The management policy the cluster database resource is registered with: automatic, the default. */
  public oracle.cluster.database.ManagementPolicy getDBMgmtPolicy()
  {
    return oracle.cluster.database.ManagementPolicy.AUTOMATIC;
  }

  /** @return the services the clusterware holds for the database; none without clusterware. */
  public String[] getServices(String dbUniqueName)
  {
    try
    {
      return new HADatabaseUtils(dbUniqueName).getServicesNames();
    }
    catch (Exception e)
    {
      Trace.out("getServices(" + dbUniqueName + "): " + e.getMessage());
      return new String[0];
    }
  }

  /**
   * Checks that the node being added or removed has its virtual IP configured.
   * @param operation the operation's name, for the message
   */
  public boolean validateVIPs(String operation)
  {
    String node = m_commonAttr.getOPSAttributes().getModifiedNodeName();
    if (m_haVirtualIP == null)
    {
      m_haVirtualIP = new HAVirtualIP();
    }
    if (m_haVirtualIP.getVIP(node) == null)
    {
      getMessageHandler().showMessage(operation + ": no virtual IP is configured for node " + node + ".");
      return false;
    }
    return true;
  }

  /** @return the cluster utilities, made on first use. */
  public ClusterUtils getClusterUtils()
  {
    if (m_clusterUtils == null)
    {
      m_clusterUtils = ClusterUtils.getInstance();
    }
    return m_clusterUtils;
  }

  public NetworkUtils getNetworkUtil()
  {
    return m_networkUtils;
  }

  /** @return the validation context of the operation, made on first use. */
  public ConfigContext getConfigContext()
  {
    if (m_configContext == null)
    {
      m_configContext = new ConfigContext();
    }
    return m_configContext;
  }

  public CloudUploadAttributes getCloudUploadAttributes()
  {
    return m_cloudUploadAttributes;
  }

  public void setManagementOptionBean(ManagementOptionBean bean)
  {
    m_managementOptionBean = bean;
  }

  public CheckpointContext getCheckPointContext()
  {
    return m_ckContext;
  }

  public StepErrorHandler getStepErrorHandler()
  {
    return m_errHandler;
  }

  public int getStorageType()
  {
    return m_storageType;
  }

  public void setStorageType(int storageType)
  {
    m_storageType = storageType;
  }

  public int getExitStatus()
  {
    return m_exitStatus;
  }

  public void setExitStatus(int status)
  {
    m_exitStatus = status;
  }

  public int getContextOperation()
  {
    return m_contextOperation;
  }

  public void setContextOperation(int operation)
  {
    m_contextOperation = operation;
  }

  public void setIsSqlIntReq(boolean required)
  {
    m_bSqlIntReq = required;
  }

  /** @return whether the operation's steps work on a database through the SQL interface */
  public boolean isSqlIntReq()
  {
    return m_bSqlIntReq;
  }

  public int getEmbeddedOperation()
  {
    return m_embeddedOperation;
  }

  /** Marks that an operation (e.g. 6: PDB creation) runs inside the current one. */
  public void setEmbeddedOperation(int operation)
  {
    m_embeddedOperation = operation;
  }

  /** Ends the embedded operation. */
  public void resetEmbeddedOperation()
  {
    m_embeddedOperation = 0;
  }

  /** @return a temporary tablespace of the database being configured, or null */
  public String getATempTablespace()
  {
    return getDBStorageAtributes().getATempTablespace();
  }

  /** @return the directory's type (ldap.ora DIRECTORY_SERVER_TYPE: OID, AD ...), or null without one */
  public String getDSType()
  {
    return readLdapOra("DIRECTORY_SERVER_TYPE");
  }

  /**
   * @return the TWO_TASK (easy connect) string that reaches service through the listener of
   *         this host: host:port/service (with no listeners to update, the home's listeners)
   */
  public String getTWOTaskString(String service) throws oracle.sysman.assistants.util.NetAPIException
  {
    String host;
    try
    {
      host = java.net.InetAddress.getLocalHost().getHostName();
    }
    catch (java.net.UnknownHostException e)
    {
      host = "localhost";
    }
    String[] listeners = getListenersToUpdate().length > 0 ? getListenersToUpdate() : m_networkUtils.getAllListeners();
    return host + ":" + m_networkUtils.getPortNum(listeners) + "/" + service;
  }

  /** @return whether a PDB may be reopened read only to be cloned on a Data Guard primary (-Doracle.assistants.dbca.allowPDBToReadOnlyMode) */
  public boolean isAllowPDBToReadOnlyMode()
  {
    return Boolean.getBoolean("oracle.assistants.dbca.allowPDBToReadOnlyMode");
  }

  /** @return whether new PDBs use the root's TDE master key instead of their own (-Doracle.assistants.dbca.useCDBMasterKeyForPDB) */
  public boolean isUseCDBMasterKeyForPDB()
  {
    return Boolean.getBoolean("oracle.assistants.dbca.useCDBMasterKeyForPDB");
  }

  public String[] getListenersToUpdate()
  {
    return m_listenersToUpdate;
  }

  public void setListenersToUpdate(String[] listeners)
  {
    m_listenersToUpdate = listeners == null ? new String[0] : listeners;
  }

  /** @return the ACFS locations the database files were placed on */
  public List<String> getSpecifiedACFSLocations()
  {
    return m_acfsLocations;
  }

  /** @return the listeners the database registers with (those to update) */
  public String[] getListenersToRegister()
  {
    return m_listenersToUpdate;
  }

  /** @return the listeners to create before the instance, or null for none */
  public String[] getLsnrParamsToCreate()
  {
    return m_lsnrParamsToCreate;
  }

  /** @return the configuration type of a single-instance database (0: a plain one) */
  public int getSIDatabaseConfType()
  {
    return m_siDatabaseConfType;
  }

  /** @return whether every tablespace is encrypted (encrypt_new_tablespaces) */
  public boolean isEncryptAllTablespaces()
  {
    return m_bEncryptAllTablespaces;
  }

  public void setSpecifiedACFSLocations(List<String> locations)
  {
    m_acfsLocations = locations == null ? new ArrayList<String>() : locations;
  }

  public void setAlertLogLocation(String location)
  {
    m_alertLogLocation = location;
  }

  public void setSkipEMConfiguration(boolean skip)
  {
    m_bSkipEMConfiguration = skip;
  }

  /** @return whether Label Security is to be configured with the directory (see setConfigureOLSOID) */
  public boolean isConfigureOLSOID()
  {
    return m_bConfigureOLSOID;
  }

  public void setConfigureOLSOID(boolean configure)
  {
    m_bConfigureOLSOID = configure;
  }

  // ---- cluster

  public boolean getIsDBCentric()
  {
    return m_bDBCentric;
  }

  public void setIsDBCentric(boolean dbCentric)
  {
    m_bDBCentric = dbCentric;
  }

  /** @return 0 single instance, 1 cluster, 2 one-node cluster. */
  public int getDataBaseConfType()
  {
    return m_dbConfType;
  }

  public void setDataBaseConfType(int type)
  {
    m_dbConfType = type;
  }

  public int getServerGroupOperation()
  {
    return m_serverGroupOperation;
  }

  public void setServerGroupOperation(int operation)
  {
    m_serverGroupOperation = operation;
  }

  public boolean isHARegistrationRequired()
  {
    return m_bHARegistrationRequired;
  }

  public void setHARegistrationRequired(boolean required)
  {
    m_bHARegistrationRequired = required;
  }

  public boolean isHARunning()
  {
    return m_bHARunning;
  }

  public void setIsHARunning(boolean running)
  {
    m_bHARunning = running;
  }

  public boolean isHonorNodeNumberForInstance()
  {
    return m_bHonorNodeNumberForInstance;
  }

  /** Drops blank and repeated names (case ignored) from the node list, keeping the order. */
  protected void updateNodeList()
  {
    CommonOPSAttributes ops = m_commonAttr.getOPSAttributes();
    String[] nodes = ops.getNodeNames();
    Set<String> seen = new LinkedHashSet<String>();
    List<String> result = new ArrayList<String>();
    for (int i = 0; nodes != null && i < nodes.length; i++)
    {
      String node = nodes[i] == null ? "" : nodes[i].trim();
      if (node.length() > 0 && seen.add(node.toLowerCase(Locale.ENGLISH)))
      {
        result.add(node);
      }
    }
    ops.setNodeNames(result.toArray(new String[result.size()]));
  }

  /** @return the instance number of each node: 1 for the first, 2 for the second ... */
  protected String[] getDBInstanceNumbers(String[] nodeNames)
  {
    String[] numbers = new String[nodeNames.length];
    for (int i = 0; i < nodeNames.length; i++)
    {
      numbers[i] = String.valueOf(i + 1);
    }
    return numbers;
  }

  /**
   * @return whether the home on the nodes of the operation is one shared home: true when the
   *         operation has at most one node (this host)
   */
  public boolean validateShared()
  {
    String[] nodes = m_commonAttr.getOPSAttributes().getNodeNames();
    return nodes == null || nodes.length <= 1;
  }

  /** @return whether spfile is the default server parameter file of the instance sid. */
  public static boolean isDefaultSpfile(String spfile, String sid, String oracleHome)
  {
    File def = new File(oracleHome + File.separator + "dbs" + File.separator + "spfile" + sid + ".ora");
    try
    {
      return def.getCanonicalPath().equals(new File(spfile).getCanonicalPath());
    }
    catch (IOException e)
    {
      return def.getAbsolutePath().equals(new File(spfile).getAbsolutePath());
    }
  }

  /** @return the first port from 5500 to 5599 that nothing listens on, or null. */
  public String getEMExpressFreePort()
  {
    for (int port = EM_EXPRESS_FIRST_PORT; port <= EM_EXPRESS_LAST_PORT; port++)
    {
      ServerSocket socket = null;
      try
      {
        socket = new ServerSocket(port);
        return String.valueOf(port);
      }
      catch (IOException e)
      {
        Trace.out("Port " + port + " is in use");
      }
      finally
      {
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e)
          {
            Trace.out(e);
          }
        }
      }
    }
    return null;
  }

  // ---- directory service

  /** @return whether the home has a directory service set up (an ldap.ora). */
  public boolean isDirServiceInstalled()
  {
    return getLdapOra().isFile();
  }

  /** @return whether binding needs a user and password: not for an Active Directory server. */
  public boolean areCredentialsReqd()
  {
    return !"AD".equalsIgnoreCase(readLdapOra("DIRECTORY_SERVER_TYPE"));
  }

  /**
   * Binds to the first directory server named in ldap.ora with the directory user and password.
   *
   * @return whether the bind succeeded
   */
  public boolean doDirServiceBind()
  {
    String servers = readLdapOra("DIRECTORY_SERVERS");
    if (servers == null)
    {
      Trace.out("No DIRECTORY_SERVERS in " + getLdapOra());
      return false;
    }
    String first = servers.replaceAll("[()\\s]", "").split(",")[0];
    String[] parts = first.split(":");
    String url = "ldap://" + parts[0] + (parts.length > 1 ? ":" + parts[1] : "");
    Hashtable<String, String> env = new Hashtable<String, String>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, url);
    if (m_dirServiceUserName != null)
    {
      env.put(Context.SECURITY_AUTHENTICATION, "simple");
      env.put(Context.SECURITY_PRINCIPAL, m_dirServiceUserName);
      env.put(Context.SECURITY_CREDENTIALS, m_dirServicePassword == null ? "" : m_dirServicePassword);
    }
    try
    {
      new InitialDirContext(env).close();
      return true;
    }
    catch (NamingException e)
    {
      Trace.out("Directory service bind to " + url + " failed: " + e);
      return false;
    }
  }

  private File getLdapOra()
  {
    String tnsAdmin = System.getenv("TNS_ADMIN");
    File dir = tnsAdmin != null && tnsAdmin.length() > 0 ? new File(tnsAdmin)
      : new File(m_oracleHome + File.separator + "network" + File.separator + "admin");
    return new File(dir, "ldap.ora");
  }

  /** @return the value of the ldap.ora parameter, or null. */
  private String readLdapOra(String name)
  {
    File f = getLdapOra();
    if (!f.isFile())
    {
      return null;
    }
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new FileReader(f));
      String line;
      while ((line = in.readLine()) != null)
      {
        int eq = line.indexOf('=');
        if (!line.trim().startsWith("#") && eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(name))
        {
          return line.substring(eq + 1).trim();
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          Trace.out(e);
        }
      }
    }
    return null;
  }

  public void setDSRegistration(boolean registration)
  {
    m_bDSRegistration = registration;
  }

  public boolean isDSRegistrationSelected()
  {
    return m_bDSRegistration;
  }

  public boolean isDSRegistered()
  {
    return m_bDSRegistered;
  }

  public void setDSRegistered(boolean registered)
  {
    m_bDSRegistered = registered;
  }

  /** @return whether the database, or the current pluggable database's wallet, is registered. */
  public boolean isDBOrPDBRegisteredWithDS()
  {
    if (m_bDSRegistered)
    {
      return true;
    }
    String folder = getPDBWalletFolder();
    return folder != null && new File(folder, "ewallet.p12").isFile();
  }

  public boolean isRegenerateSecretPassword()
  {
    return m_bRegenerateSecretPassword;
  }

  public void setRegenerateSecretPassword(boolean regenerate)
  {
    m_bRegenerateSecretPassword = regenerate;
  }

  public void setDatabaseCN(String cn)
  {
    m_databaseCN = cn;
  }

  public void setDirServiceUserName(String name)
  {
    m_dirServiceUserName = name;
  }

  public void setDirServicePassword(String password)
  {
    m_dirServicePassword = password;
  }

  public void setWalletPassword(String password)
  {
    m_walletPassword = password;
  }

  /** @return the wallet folder of the current pluggable database, or null. */
  public String getPDBWalletFolder()
  {
    PluggableDatabaseBean pdb = m_dbStorageAtributes.getPluggableDatabaseBean();
    return pdb == null ? null : pdb.getWalletFolder();
  }

  // ---- transparent data encryption

  /** @return whether the database worked on has an encryption wallet: one is set up, or its password given */
  public boolean isTdeWalletConfigured()
  {
    return isConfigureTDE() || m_tdeWalletPassword != null && !m_tdeWalletPassword.isEmpty();
  }

  /** @return whether a wallet root or wallet location is set for encryption. */
  public boolean isConfigureTDE()
  {
    return m_tdeWalletRoot != null || m_tdeWalletLocation != null;
  }

  public TDEKeystoreConfigType getTDEKeystoreConfigType()
  {
    return m_tdeKeystoreConfigType;
  }

  /** @return PASSWORD, AUTO_LOGIN or LOCAL_AUTO_LOGIN. */
  public String getTDEWalletLoginType()
  {
    return m_tdeWalletLoginType;
  }

  /** @return null, UNITED or ISOLATED. */
  public String getTdeWalletMode()
  {
    return m_tdeWalletMode;
  }

  public String getTdeWalletRoot()
  {
    return m_tdeWalletRoot;
  }

  public String getTdeWalletLocation()
  {
    return m_tdeWalletLocation;
  }

  public String getTdeWalletPassword()
  {
    return m_tdeWalletPassword;
  }

  public void setTdeWalletPassword(String password)
  {
    m_tdeWalletPassword = password;
  }

  public String getSourceTdeWalletLocation()
  {
    return m_sourceTdeWalletLocation;
  }

  public String getSourceTdeWalletPassword()
  {
    return m_sourceTdeWalletPassword;
  }

  public String getTDEHSMPassword()
  {
    return m_tdeHSMPassword;
  }

  public String getTDEKMSKeyOCID()
  {
    return m_tdeKMSKeyOCID;
  }

  public void setTDEKMSKeyOCID(String ocid)
  {
    m_tdeKMSKeyOCID = ocid;
  }

  public String getTDEKMSKeyVersionOCID()
  {
    return m_tdeKMSKeyVersionOCID;
  }

  public String getSourceDBTdeKMSKeyOCID()
  {
    return m_sourceDBTdeKMSKeyOCID;
  }

  public String getTDEMasterKeyID()
  {
    return m_tdeMasterKeyID;
  }

  public String getPdbTDEPassword()
  {
    return m_pdbTDEPassword;
  }

  public String getSourcePdbTDEPassword()
  {
    return m_sourcePdbTDEPassword;
  }

  public String getPdbKMSKeyVersionOCID()
  {
    return m_pdbKMSKeyVersionOCID;
  }

  /** @return whether a KMS key version is given for the database, to be set as its master key */
  public boolean isTDESetKMSKeyVersion()
  {
    return m_tdeKMSKeyVersionOCID != null && !m_tdeKMSKeyVersionOCID.isEmpty();
  }

  /** @return whether the PDB's TDE keys are exported (an export location is given) */
  public boolean isExportTDEKeys()
  {
    return m_exportedTDEKeysLocation != null && !m_exportedTDEKeysLocation.isEmpty();
  }

  /** @return the file the PDB's TDE keys are exported to, or null */
  public String getExportedTDEKeysLocation()
  {
    return m_exportedTDEKeysLocation;
  }

  /** @return the secret the exported TDE keys are protected with, or null */
  public String getExportedTDEKeysSecret()
  {
    return m_exportedTDEKeysSecret;
  }

  public String getOkvHomeLocation()
  {
    return m_okvHomeLocation;
  }

  public String getKmsTdeCliCustomAuthenticationArgs()
  {
    return m_kmsTdeCliCustomAuthenticationArgs;
  }

  public boolean isSkipTDESetKeyOperation()
  {
    return m_bSkipTDESetKeyOperation;
  }

  public boolean isRetainWalletLocation()
  {
    return m_bRetainWalletLocation;
  }
}
