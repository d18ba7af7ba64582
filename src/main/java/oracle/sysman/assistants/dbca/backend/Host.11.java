package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class Host extends StepContext
{
  protected CommandLineArguments m_cmdArgs;
  private String        m_loggingFolder;
  private ResourceBundle      m_msgBundle;
  private StepSQLInterface    m_sqlInterface;
  private TemplateManager     m_templateManager;
  private int           m_currentMode;      /* keep track of current mode*/
  private String        m_scriptsDest; 
  private String        m_scriptsLocation;
  private boolean       m_bOPS = false; 
  private boolean       m_bUseOFAInTemplate;
  private boolean       m_bBounceDB = false;

  public void detectOptionForPDB(String pdbName)
  {
    SQLEngine engine;
    engine = null;
    try
    {
      boolean remoteconnect = false;
      /**
       * Retrieve the sid or connect string to connect with
       */

      String sidOrConnectString = null;
      
      if ( m_bOPS)
      {
        sidOrConnectString = m_commonAttr.getOPSAttributes().getLocalInstanceName();
        Trace.out("sidOrConnectString " + sidOrConnectString);
        
        // With no local instance name, the default listener connect string is tried; only a
        // non-null result switches to a remote connection.
        if (sidOrConnectString == null )
        {
          HADatabaseUtils dbUtils;
          try
          {
            dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            sidOrConnectString  = dbUtils.getDefaultListenerConnectString();
            if (sidOrConnectString != null)
              remoteconnect = true;
          } catch (SoftwareModuleException e)
          {
            Trace.out(e.getMessage());
          }
        }
      }
      else
      {
        sidOrConnectString = m_commonAttr.getSID();
      }
      
      // Covers both the RAC path ending with no connect string and a null SID; the SID may still
      // be null afterwards.
      if (sidOrConnectString == null)
      {
        Trace.out("using SID");
        sidOrConnectString = m_commonAttr.getSID();
      }
      Trace.out("sidOrConnectString " + sidOrConnectString);
      m_sqlInterface = createStepSQLInterface(sidOrConnectString, false, remoteconnect);
      
      engine = (SQLEngine) getStepSQLInterface();
      // Clearing the handler lets query failures come back as exceptions that the catches below
      // trace instead of acting on.
      engine.setSQLErrorHandler(null);
      engine.connect(getCredUser(), getCredPw(), "SYSDBA");
      String[] result = null;
      PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean(); 
      if (isModeSet(524288))
      {
        // The PDB name is upper-cased and double-quoted so it is used as one exact identifier;
        // embedded quotes are doubled.
        engine.executeQuery("alter session set container = "+quoteIdentifier(pdbName)); 
        Trace.out("get PDB " + pdbName + " users");
       
        result = engine.executeQuery("select username  from dba_users"+
                                   " where username not in ('SYS','DVSYS', 'DVF')");
     
        // A first row of "0" is treated as no users rather than as a user name.
        if (result.length > 0 && !result[0].equals("0")) // user exists
        {
          // record the existing users
          m_commonAttr.setExistingDBUsers(result);
        }
        /** Check if dv is configured in pdb
         */
        DatabaseOption dbOptions = getStepManager().getOption(StepID.DV);
        String sqlQuery = dbOptions.getOptionConfiguredQuery()+";";
        result = engine.executeQuery(sqlQuery);
        if (result.length > 0)
        {
          Trace.out("is DV configure in PDB " + pdbAttr.m_pdbDBName + " " +
                             !result[0].equals("0"));
          pdbAttr.setDVConfigured(!result[0].equals("0"));
        }
        
        /** Check if oms is configured in pdb
         */
        dbOptions = getStepManager().getOption(StepID.OMS);
        sqlQuery = dbOptions.getOptionConfiguredQuery()+";";
        result = engine.executeQuery(sqlQuery);
        if (result.length > 0)
        {
          Trace.out("is OLS configure in PDB " + pdbAttr.m_pdbDBName +  " " +
                             !result[0].equals("0"));
          pdbAttr.setOLSConfigured(!result[0].equals("0"));
        }
        /* change session to cdb$root */
        Trace.out("connect to cdbroot");
        // The session must return to the root container, because the block size and datafile
        // queries below read cdb_tablespaces and v$datafile across all PDBs.
        engine.executeQuery("alter session set container = cdb$root");
      }
      String blockSizeQuery = "select distinct a.block_size from cdb_tablespaces a, v$pdbs b"+
          " where upper(b.name)=upper('"+quoteLiteral(pdbName)+"') and a.con_id =b.con_id;";
      result = engine.executeQuery(blockSizeQuery);
      Trace.out("total rows "+result.length);
      // More than one distinct block size means the PDB's datafiles do not all share one block
      // size.
      if (result.length > 1)
      {
        Trace.out("PDB has datafiles with different Block size ");
        pdbAttr.setIsPDBDFWithDiffBS(true);
      }
      String dfQuery = "select a.name from v$datafile a, v$pdbs b"+
                       " where upper(b.name)=upper('"+quoteLiteral(pdbName)+"') and a.con_id =b.con_id;";
      result = engine.executeQuery(dfQuery);
      Trace.out("total datafile "+result.length);
      for (String datafile : result)
      {
        Trace.out("datafile "+datafile);
        // A datafile name beginning with "+" is an ASM path; one such file is enough to mark the
        // PDB as ASM.
        if (datafile.startsWith("+"))
        {
          pdbAttr.setIsASM(true);
          break;
        }
      }
    } catch (IOException e)
    {
      Trace.out(e.getMessage());
    } catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
    } catch (InterruptedException e)
    {
      Trace.out(e.getMessage());
    }
    // This runs even when the SQL part above failed, because every checked exception there is only
    // traced.
    String databaseCN = getDatabaseCNFromCLIOrWallet();
    Trace.out("DatabaseCN from Wallet "+databaseCN);
    if (databaseCN == null || databaseCN.trim().length() == 0)
    {
      if(pdbName == null)
        pdbName =  m_cmdArgs.m_pluggableDBName;
      
      // With no CN from the wallet, the CN is built as the lower-cased PDB name plus "_" plus the
      // unique name, e.g. SALES and orcl give sales_orcl. If both pdbName and the command-line
      // name are null this throws NullPointerException.
      databaseCN = pdbName.toLowerCase() + "_"+ 
        m_initParamAttributes.getDBUniqueName();
    }
    if(isDirServiceInstalled() && isDBRegistered(databaseCN))
      setDSRegistered(true);
    else
      setDSRegistered(false);
    
    Trace.out("Database CN for registration " + databaseCN);
    this.setDatabaseCN(databaseCN);
    if(isModeSet(524288))
    {
       /**
       * checks whether the em express configured in the selected PDBs
       */
        m_commonAttr.setDBExpressConfiguredForPDB(getVerifier().isEmExpressConfigured()); }
  }

  private static String quoteLiteral(String value)
  {
    // Doubles each single quote, e.g. o'brien becomes o''brien; null passes through as null.
    return value == null ? null : value.replace("'", "''");
  }

  private static String quoteIdentifier(String name)
  {
    if (name == null)
      return null;
    // Upper-casing with Locale.ROOT keeps the result independent of the default locale, so letters
    // such as 'i' map the same way everywhere. Example: my"pdb becomes "MY""PDB".
    return "\"" + name.toUpperCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
  }

  private void getPDBList()
  {
    // The list is cleared first so a repeated call never keeps entries from an earlier database; a
    // non-CDB ends with an empty list.
    getDBStorageAtributes().m_pdbBeanList.clear();
    if(!getCommonAttributes().isEnableDBConsolidation())
    {
      Trace.out("Not a CDB");  
      return;
    }
    String dbUniqueName =getCommonAttributes().getDBUniqueName();
    PluggableDatabaseUtils pdbUtils = new
      PluggableDatabaseUtils(dbUniqueName, this);
    String[] pdbs = pdbUtils.getAllPDBs(getCommonAttributes().getSID());
    for(String pdbName: pdbs)
    {
      PluggableDatabaseBean pdbAttr = new PluggableDatabaseBean();
      pdbAttr.m_pdbDBName = pdbName;
      // The bean is set as current before the wallet lookup, so getPDBWalletFolder can presumably
      // resolve this PDB's folder.
      getDBStorageAtributes().setPluggableDatabaseBean(pdbAttr);
      if(isDirServiceInstalled())
      {
        Trace.out("check if " + pdbName +" is registered with oid");
        String databaseCN = null;
        String walletFolder = getPDBWalletFolder();
        Trace.out("PDB Wallet Folder "+walletFolder);
        try
        {
          databaseCN = getNetworkUtil().getDatabaseCNFromWallet(walletFolder);
        } catch (NetAPIException e)
        {
          Trace.out("NetAPIException while retrieving DN from wallet "+e.getMessage());
        }
        Trace.out("DatabaseCN from Wallet "+databaseCN);
        if (databaseCN == null || databaseCN.trim().length() == 0)
        {
          databaseCN = pdbName.toLowerCase() + "_"+ dbUniqueName;
        }
        boolean idDBRegisteredWithDS = isDBRegistered(databaseCN);
        Trace.out("is PDB  " + pdbName  
                       + " registered with OID " + idDBRegisteredWithDS);
        pdbAttr.setPdbCNForOID(databaseCN);
        pdbAttr.setIsPDBRegisteredWithOID(idDBRegisteredWithDS);
        pdbAttr.setWalletFolder(walletFolder);
      }
      getDBStorageAtributes().m_pdbBeanList.add(pdbAttr);
    }      
  } 

  void fixUpListenerForDB()
  {
    if (isOPS())
      return;
    String[] listeners = getListenersToUpdate();

    // A non-null status means a listener already serves the service, so nothing more is done.
    if (getNetworkUtil().checkListenerStatus(listeners, getCommonAttributes().getDBServiceName()) != null)
      return;

    String localListenPort = null;
    DBParameter param = getInitParamAttributes().getDBParameter("local_listener");
    // Only an included, non-empty local_listener can yield a port; a parse failure leaves the port
    // null and ends the method.
    if (param != null && param.isInclude() && !param.getStringValue().equals(""))
    {
      try
      {
        //parse the localIPAddress
        Trace.out("Retrieving port from local_listener :"+param.getStringValue());
        localListenPort = getNetworkUtil().getPortFromLocalListenerParam(param.getStringValue());
      }
      catch(Exception e)
      {
        Trace.out("Exception retrieving local_listener port "+e.getMessage());
      }
    }

    //If the localIPAddress is not provided, do not perform any checks
    if (localListenPort == null)
      return;

    Trace.out("Local Listener Port: " + localListenPort);

    String listener[] = null; 
    String port, lsnrToPass[];
    //Loop through the listeners to update
    for (int i=0; i< listeners.length; i++)
    {
      try
      {
        lsnrToPass = new String[1];
        lsnrToPass[0] = listeners[i];
        port = getNetworkUtil().getPortNum(lsnrToPass);
        Trace.out("Listener: " + lsnrToPass[0] + " Port: " +port);
        if (localListenPort.equals(port))
        {
          //we found a listener with the same port as was given by the user
          //start up this listener.

          listener = new String[1];
          listener[0] = listeners[i];
          break;
        }
      }
      catch (NetAPIException e)
      {
        Trace.out("Exception retrieving local_listener port "+e.getMessage());
      }
    }

    //start up the matching listener
    getNetworkUtil().startAppropriateListener(listener);

    //now do the register using alter system register
    try
    {
      // Registration runs after the listener start so the instance registers with a running
      // listener.
      getStepSQLInterface().executeSql("alter system register");
    } catch (InterruptedException e)
    {
      Trace.out(e.getMessage());
    } catch (SQLFatalErrorException e)
    {
      Trace.out(e.getMessage());
    }
  }

  public boolean isOFAInTemplateEnabed()
  {
    return m_bUseOFAInTemplate;
  }
  public void setOFAInTemplate(boolean state)
  {
    m_bUseOFAInTemplate = state;
  }

  /**
   * Get completion message
   */
  public String getCompletionMessage()
  {
    String message = "";
    
    // The checks below do not return early, so when several apply the last matching one sets the
    // message.
    if ( m_bOPS && m_currentMode == 32768 )
    {
      message = m_msgBundle.getString("SERVICES_CONFIG_COMPLETE");
    }
    
    if (m_currentMode == 8)
    {
      String[] values = new String[1];
      
      CloudUploadAttributes cloudUploadAttributes = getCloudUploadAttributes();
      if ((cloudUploadAttributes != null) && (cloudUploadAttributes.isCloudTemplate()))
      {
        values[0] = getTemplateFileName();
        message = MessageFormat.format(m_msgBundle.getString("CLONE_TEMPLATE_UPLOAD_COMPLETE"), (Object[]) values);
      }
      else
      {
        values[0] = getTemplateDirectory() + File.separator + getTemplateFileName();
        message = MessageFormat.format(m_msgBundle.getString("CLONE_TEMPLATE_GEN_COMPLETE"), (Object[]) values);
      }
    }
    
    if (m_currentMode == 16 || m_currentMode == 4 ||
        m_currentMode == 32)
    {
      String[] values = new String[1];
    
      values[0] = getTemplateDirectory() +  File.separator + getTemplateFileName(); 
      message = MessageFormat.format(m_msgBundle.getString("TEMPLATE_CREATION_COMPLETE"), (Object[]) values);
    } 
    if (m_currentMode == 64)
    {
      String[] values = new String[1];
      
      values[0] = getTemplateManager().getCurrentTemplate().getName();
      message = MessageFormat.format(m_msgBundle.getString("TEMPLATE_DELETION_COMPLETE"), (Object[]) values);
    }
    
    if (m_currentMode == 2)
    {
      String[] values = new String[1];
      values[0] = m_scriptsDest;
      message = MessageFormat.format(m_msgBundle.getString("SCRIPT_GEN_COMPLETE"), (Object[]) values); 
    }
    
    if (m_currentMode == 128 || m_currentMode == 1)
    {
      String[] values = new String[1];
      
      values[0] = this.getLoggingFolder();
      StringBuffer msgBuf = new StringBuffer(MessageFormat.format(m_msgBundle.getString("COMPLETION_TEXT"), (Object[]) values));
      
      msgBuf.append("\n");
      msgBuf.append(m_msgBundle.getString("COMPLETION_INFO"));
      msgBuf.append("\n");
      msgBuf.append(m_msgBundle.getString("GDB_INFO"));
      msgBuf.append(m_commonAttr.getGlobalDBUniqueName());
      msgBuf.append("\n");
      if ( isOPS() )
      {  
        msgBuf.append(m_msgBundle.getString("SID_PREFIX_INFO"));
        msgBuf.append(m_commonAttr.getOPSAttributes().getSidPrefix());
      }  
      else
      {  
        msgBuf.append(m_msgBundle.getString("SID_INFO"));
        msgBuf.append(m_commonAttr.getSID());
      }
      // Append the additional information related to EM central.
      if(m_commonAttr.isEMCentralMode() && m_commonAttr.getEMCompletionMessage() != null && m_commonAttr.getEMCompletionMessage().length() > 0)
      {
        msgBuf.append(m_commonAttr.getEMCompletionMessage());
      }
      message = msgBuf.toString();
    }
    
    if (m_currentMode == 8192)
    { 
      message = m_msgBundle.getString("DELETE_COMPLETE");
    }
    
    if (m_currentMode == 256)
    { 
      message = m_msgBundle.getString("CONFIG_DB_COMPLETE");
    } 
   String pdbName = "";
   // Each PDB mode reads the name from the current PDB bean, which must not be null in these
   // modes.
   if (m_currentMode == 262144
        || m_currentMode == 131072 || m_currentMode == 524288
        || m_currentMode == 2097152 )
    { 
     DatabaseStorageAttributes storageAttr = getDBStorageAtributes();
     PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
     pdbName = pdbAttr.m_pdbDBName;
    }
    
   if (m_currentMode == 262144)
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat
         .format(m_msgBundle.getString("PDB_ADD_COMPLETE"), (Object[]) values); 
   }
   if (m_currentMode == 131072)
   {
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_UNPLUG_COMPLETE"), (Object[]) values);  
   }
   if (m_currentMode == 2097152)
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_DELETE_COMPLETE"), (Object[]) values);  
   }
   
   if (m_currentMode == 524288 )
   { 
     String[] values = new String[1];
     values[0] = pdbName;
     message = MessageFormat.format(m_msgBundle.getString("PDB_CONF_COMPLETE"), (Object[]) values);  
   }
    // The instance add/delete checks test mode bits instead of equality, and being last they
    // override any earlier message.
    if (isModeSet(4096))
    {
      String[] values = new String[2];

      values[0] = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
      values[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
      message = MessageFormat.format(m_msgBundle.getString("ADD_INSTANCE_COMPLETE"), (Object[]) values);
    }
    if (isModeSet(2048))
    {
      String[] values = new String[2];

      values[0] = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
      values[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
      message = MessageFormat.format(m_msgBundle.getString("DELETED_INSTANCE_COMPLETE"), (Object[]) values);
    }

    return message;
  }
  
  /**
   * Show completion message 
   */
  public void showCompletionMessage()
  {
   getMessageHandler().showMessage(getCompletionMessage(), 
                                            0,
                                            1, 
                                            0);
  }

  /**
   * Create a step SQL interface
   */
  public StepSQLInterface createStepSQLInterface() throws IOException
  {
    boolean remoteconnect = false;
    String sid = null;
    boolean bScript = false;
    
    if (m_currentMode == 2)
    {
      bScript = true;
    }
    
    // In OPS, while creating the db or generating scripts, connect to the first instance passed in.
    // While administering an OPS db or adding/deleting an instance, connect to the local instance.
    // Otherwise use the connect string given on the command line for mode 16, or the SID.
    if ( m_bOPS && (m_currentMode == 2 || isDBCreationMode()) )
    {
      String[] instanceNames = m_commonAttr.getOPSAttributes().getInstanceNames();
      sid = instanceNames[0];
    }
    else if ( isModeSet(4096) || 
             isModeSet(2048) || 
             (m_bOPS && isModeSet(256)) || 
             (m_bOPS && isModeSet(8192)) ||
             (m_bOPS && isModeSet(131072)) ||
             (m_bOPS && isModeSet(262144)) ||  
             (m_bOPS && isModeSet(2097152)) ||
             (m_bOPS && isModeSet(4194304)) ||
             (m_bOPS && isModeSet(8388608)) 
            )
    {
      sid = m_commonAttr.getOPSAttributes().getLocalInstanceName();
      // no local instance name: fall back to the default listener connect string
      if (sid == null)
      {
        try
        {
          HADatabaseUtils dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
          sid  = dbUtils.getDefaultListenerConnectString();
          remoteconnect = true;
        } catch (SoftwareModuleException e)
        {
          Trace.out(e.getMessage());
          Trace.out(e);
        }
      }
    }
    else if (isModeSet(16) && 
             m_cmdArgs.m_connString != null)
    {
     sid = m_cmdArgs.m_connString;
     remoteconnect = true;
    }
    else
    {
       sid = m_commonAttr.getSID();
    }
    Trace.out("sid ="+sid);
    
    Trace.out("sidOrConnectString " + sid);
    m_sqlInterface = createStepSQLInterface(sid, bScript, remoteconnect);
    
    // if a scripts location has been set, use it as the work directory for sql scripts
    if ((getScriptsLocation() != null) && (getStepSQLInterface() != null))
      getStepSQLInterface().setScriptsWorkDirectory(getScriptsLocation());
    
    return m_sqlInterface;
  }

  /**
   * Map the IDs of the clone datafiles to their names
   *
   * @return Hashtable from datafile ID to datafile name
   */
  public Hashtable getClonejarFiles()
  {
    CloneAttributes  cloneAttr = getCloneAttributes();
    Vector datafiles = cloneAttr.m_datafiles;
    Vector tempfiles = cloneAttr.m_tempfiles;
    Hashtable  idNameMapping = new Hashtable();

    for ( int i= 0; i< datafiles.size(); i++)
    {
      CloneDatafileAttributes datafile = (CloneDatafileAttributes)datafiles.elementAt(i);
      Trace.out(i + " th element has m_ID=" + datafile.m_ID + " name =" + datafile.getName());
      // in OPS, datafiles marked as cloned are left out
      if (!isOPS() || !datafile.isCloned())
      {
        idNameMapping.put(datafile.m_ID, datafile.getName());
      }
    }
    
    return idNameMapping;      
  }

  /**
   * Check if current user is in ORADBA group, needed for OS based authentication.
   * In Unix, this group should be dba group. In windows, it should be ORA_DBA.
   * @return true if the current user is in dba group
   * else returns false
   */
  public boolean isUserInOraDBAGroup(String sid)
  {
    boolean rc = false;
    String  sqlNetAuthServices; // used to determine NTS protocol
    SQLEngine engine = null;
    boolean   isPrivUser = false;

    Trace.out("isUserInOraDBAGroup:sid=" + sid);
    try
    {
      if ( OsUtilsBase.isWindows())
      {
        try
        {
          // if OS authentication is not enabled for this sid, user cannot connect
          // using OS auth. So return false !
          OsUtils osUtils = OsUtilsBase.getOsUtils();
          if ( !osUtils.isOSAuthentication(sid) )
          {
            return false;
          }
          // if the authentication services include NTS, user can connect
          // using OS auth. So return true
          sqlNetAuthServices = m_networkUtils.getSQLNetAuthenticationServices();
          if ( sqlNetAuthServices != null &&
               sqlNetAuthServices.toUpperCase().indexOf("NTS") > 0 )
          {
            return true;
          }
          
          // if service for this sid is not running, user cannot connect using OS auth.
          // So return false
          if ( !osUtils.isSidServiceStarted(sid) )
          {
            return false;
          }
        }
        catch (NetAPIException e)
        {
          // do nothing. continue onto sqlplus part
        }
      }

      Trace.out("sid " + sid);
      // try to connect as sys with OS auth.
      m_sqlInterface = new StepSQLPlusEngine(m_commonAttr.getOracleHomeObject(), sid); 
      engine = (SQLEngine) getStepSQLInterface();
      
      // Empty user and password request operating system authentication as SYSDBA; success means
      // the user is in the DBA group.
      engine.connect("", "", "SYSDBA");
      // done() is called here and again in finally, so it is closed twice on success; a failure
      // there is ignored.
      engine.done();
      rc = true;
    }
    catch(Exception e)
    {
      Trace.out(e.getMessage());
    }
    finally
    {
      if (engine != null)
      {
        try
        {
          engine.done();
        }
        catch(IOException e)
        {
          // do nothing..
        }
      }
    }
    return rc;
  }
  
  public boolean bounceDatabase()
  {
    return m_bBounceDB;
  }
  
  public void setBounceDatabase(boolean bounce)
  {
    m_bBounceDB = bounce;
  }

  /** 
   * Reset all variables and attributes for backend 
   */
  @Override
  public void reinitialize()
  {
    super.reinitialize();

    // Cleanup runs before attributes are rebuilt, and the template manager needs the new Oracle
    // home, so this order matters.
    cleanup();
    
    initializeAttributes();
    
    m_loggingFolder = getDefaultLoggingFolder();
    m_templateManager = new TemplateManager(m_commonAttr.getOracleHome(), m_cmdArgs);
    m_scriptsDest = null;
    m_scriptsLocation = null;
    
    m_storageType = 0;
    m_currentMode = 0;
    
    setUseRawDevices(false);
  }

  public void startupDBWithApprInitFile(String spfile, StepSQLInterface engine) throws IOException, SQLFatalErrorException, InterruptedException {
      startupDBWithApprInitFile(spfile, engine, true);
  }
}
