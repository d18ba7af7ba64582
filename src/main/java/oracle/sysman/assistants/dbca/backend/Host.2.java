package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public abstract class Host extends StepContext
{
  private ResourceBundle m_msgBundle;
  private StepSQLInterface m_sqlInterface;

  private boolean  m_bOPS = false;
  private String[] m_clusterNodeNames = null;

  private boolean  m_bOPSDemo = false;

  /** true if no node list was passed to DBCA explicitly. */
  private boolean  m_bOUINodeList = true;

  private boolean  m_dbcxMode = false;
  private String   m_databaseRole = "NONE";
  private boolean  m_isDataguardConfigured = false;
  private boolean  m_isStandByDatabase = false;

  /** true if <tt>CDB$Root</tt> is to be created as a snapshot clone */
  private boolean  m_createCDBSnapshotClone = false;

  /**
   * Starts as an empty array rather than null. The setter can still store null.
   */
  private String[] m_originalRedoLogGrNames = new String[0];

  /**
   * createOPSConfiguration method
   * Initialize all OPS related attributes.
   */
  public void createOPSConfiguration()
  {
    Trace.out("Host : Inside createOPSConfiguration");
    DatabaseStorageAttributes attrib            = getDBStorageAtributes();
    CommonOPSAttributes       opsAttr = m_commonAttr.getOPSAttributes();

      // add instance mode
      if (isModeSet(4096))
      {
        String     localInstance = opsAttr.getLocalInstanceName();
        Trace.out("local instance name ="+localInstance);
        setUpForInstanceMgmt(localInstance);

        setOFAInTemplate(false);

        // A fresh SQL interface is connected as SYSDBA before the queries in DatabaseAttribute
        // run, because they read the existing database. If the connection fails, the method
        // reports the error and stops without building any OPS attributes.
        try
        {
          resetStepSQLInterface();
          getStepSQLInterface().connect(getCredUser(), getCredPw(), "SYSDBA");
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());

          return;
        }

        DatabaseAttribute dbAttr = new DatabaseAttribute(this);

        String        nextRedoGroupNum = null;

        try
        {
          dbAttr.setRole("SYSDBA");

          String [] remoteInstance ;

          try
          {
            // The local instance is queried first. If it has none, the first configured instance
            // name is used, and this fails when that array is empty or null.
            String activeInstanceName = opsAttr.getLocalInstanceName();

            if (activeInstanceName == null)
            {
              remoteInstance =  opsAttr.getInstanceNames();
              activeInstanceName = remoteInstance[0];
            }

            // get existing redo list....
            dbAttr.getRedoLogGroupAttributes(activeInstanceName);
            String[] allRedoLogGrNames = dbAttr.getAllRedoLogGroupNames();

            // A null or empty redo group list leaves the existing-redo-log attribute unchanged and
            // only warns the user.
            if (allRedoLogGrNames != null && (allRedoLogGrNames.length > 0))
            {
              attrib.setAllExistingRedoLogs(allRedoLogGrNames);
            }
            else
            {
              getMessageHandler().showMessage(
              BackendResource.getBackendResource().getMessageResource().getString(
              "NOT_ABLE_TO_GET_ALL_REDO_LOG_NAMES"));
            }

          }
          catch (Exception e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return;
          }

          // is undo management enabled?
          if (m_initParamAttributes.getUndoManagement())
          {
            dbAttr.getUndoTablespaceAttributes();
          }

        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());

          return;
        }
        finally
        {
          // OFA in the template is switched off only while the existing redo and undo layout is
          // read, and it is restored whether the read succeeds or fails.
          setOFAInTemplate(true);
        }

        createRedoAttributes();

        createUndoAttributes();
        getDBStorageAtributes().updateStorageAttributes(m_storageType, this.m_initParamAttributes.isOMFMode(), null);

        // instance_number and thread are both set to the same modified instance number, so the new
        // instance uses a redo thread matching its number.
        this.m_initParamAttributes.addOPSParameter(  opsAttr.getModifiedInstanceName(),
                                                    "instance_number",
                                                    opsAttr.getModifiedInstanceNumber());
        this.m_initParamAttributes.addOPSParameter(  opsAttr.getModifiedInstanceName(),
                                                    "thread",
                                                    opsAttr.getModifiedInstanceNumber());
        Trace.out("createOPSConfiguration: Done with add.");
        return;
      }

    super.updateNodeList();
    String[] nodeNames;
    nodeNames = opsAttr.getNodeNames();
    Trace.out("Node names len = "+nodeNames.length);
    String instanceNames[] = new String[nodeNames.length];
    String sidPrefix = opsAttr.getSidPrefix();
    String[] instanceNumbers = super.getDBInstanceNumbers(nodeNames);

    // If no SID prefix is set, the SID is used as the prefix.
    if (sidPrefix == null)
      sidPrefix = m_commonAttr.getSID();
    for (int inst = 0; inst < nodeNames.length; inst++)
    {
      // Instance SIDs are the prefix followed directly by the number, for example "orcl" and 2
      // give "orcl2". RACOne and service-centric databases put an underscore between them, giving
      // "orcl_2". instanceNumbers must have at least as many entries as nodeNames.
      if (getDataBaseConfType() != 2 && getIsDBCentric())
      {
        instanceNames[inst] = new String(sidPrefix + instanceNumbers[inst]);
      }
      else
      {
        instanceNames[inst] = new String(sidPrefix + "_" + instanceNumbers[inst]);
      }

      Trace.out("Node[" + inst + "]=" + nodeNames[inst] +
                 " ==> got instance with SID = " + instanceNames[inst]);
    }

    opsAttr.setInstanceNames(instanceNames);

    ClusterDatabaseUtils clustdbUtils    = new ClusterDatabaseUtils(
                                      m_commonAttr.getGlobalDBUniqueName(),
                                      m_clusterUtils);

    opsAttr.setClustdbUtils(clustdbUtils);

    Trace.out("creating OPS init.ora params");

    if (getDataBaseConfType() != 2 && getIsDBCentric())
    {
      this.m_initParamAttributes.setOPSParams(instanceNames, instanceNumbers);
    }
    else
    {
      this.m_initParamAttributes.setOPSParamsForServiceCentricDB();
    }

    try
    {
      // A ClusterUtilException here ends the method before redo and undo attributes are built.
      if ((HAUtils.getInstance()).isBigCluster() && (!getIsDBCentric()) && (getDataBaseConfType() != 2))
      {
        Trace.out("Flex Cluster, Policy DB, Set " + "family:dw_helper.instance_mode" + " to read-only");
        // for policy managed DBs on a big cluster, set dw_helper.instance_mode to read-only
        this.m_initParamAttributes.setDWHelperInstanceMode("read-only");
      }
    }
    catch (ClusterUtilException e)
    {
      Trace.out(e);
      getMessageHandler().showMessage(e.getMessage());
      // fatal error
      return;
    }

    Trace.out ("Host: instanceName.length "+instanceNames.length);

    Trace.out("CreateOPSConfiguration: value of undomgmt flag = "+this.m_initParamAttributes.getUndoManagement());

    createRedoAttributes();

    int inst = 0;
    List lUndoFiles = new ArrayList();

    if (isModeSet(128) || (isModeSet(2) && getTemplateManager().getCurrentTemplate().isClone()))
    {
      CloneDatabaseBean cloneAttr = m_dbStorageAtributes.getCloneDatabaseBean();

      // This is a fresh list, so adding PDB datafiles does not change the list held by the clone
      // bean. The datafile objects are still shared, though, and the setters below change them in
      // place.
      List<CloneDataFileAttributes> datafiles = new ArrayList<>();
      datafiles.addAll(cloneAttr.getDatafiles());
      // also look for undo datafiles of the PDBs in the template
      if (m_commonAttr.isEnableDBConsolidation())
      {
        try
        {
          datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(this, false));
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());
        }
      }

      for (int i = 0; i < datafiles.size(); i++)
      {
        CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)datafiles.get(i);
        Trace.out(i + "th id=" + dfAttr.m_ID + " tbs=" + dfAttr.m_tblSpace + " file=" + dfAttr.getName());
        if (dfAttr.isUndo())
        {
          lUndoFiles.add(dfAttr);
          dfAttr.setIsOriginalFile(true);
        }
      }

      Trace.out("lUndoFiles.size()=" + lUndoFiles.size());
      Trace.out("instanceNames.length=" + instanceNames.length);

      // Integer division: 7 undo files over 3 instances gives 2 per instance, and the leftover
      // file goes to the first instance in the loop below. With no instances this divides by zero
      // and throws ArithmeticException. With fewer undo files than instances, the count is 0 and
      // every undo file goes to the first instance.
      int perInstanceFiles = lUndoFiles.size()/instanceNames.length;
      Trace.out("perInstanceFiles=" + perInstanceFiles);

      // populate the undo attributes from template file to instances..
      int  dfCounter = 0;
      // Undo files are handed out in list order, in blocks of perInstanceFiles. The first block
      // goes to instanceNames[0], the next to instanceNames[1], and so on, so the order of
      // datafiles decides which instance owns which file.
      for (int in = 0; in <instanceNames.length; in++)
      {
        for (int l = 0; l < perInstanceFiles; l++)
        {
          CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)lUndoFiles.get(dfCounter);
          dfAttr.setInstanceName(instanceNames[in]);
          dfCounter+= 1;
        }
      }

      // remaining undo files go to the first instance
      while (dfCounter < lUndoFiles.size())
      {
        CloneDataFileAttributes dfAttr = (CloneDataFileAttributes)lUndoFiles.get(dfCounter);
        dfAttr.setInstanceName(instanceNames[0]);
        dfCounter+= 1;
      }

      createUndoAttributes();
    }
    else
    {
      Collection tablspaces = m_dbStorageAtributes.getTablespaces();
      Iterator tsIt = tablspaces.iterator();

      while (tsIt.hasNext())
      {
        StorageTablespaceBean tablespace = (StorageTablespaceBean)tsIt.next();

        if (tablespace.isUndo())
        {
          // An undo tablespace in the template turns undo management on, so createUndoAttributes
          // below takes the create or add-instance path.
          if (m_initParamAttributes.getUndoManagement() == false)
          {
            m_initParamAttributes.setUndoManagement(true);
          }

          // If there are more undo tablespaces than instances, the extra ones get no instance
          // name. If there are fewer, the later instances get none.
          if (inst < instanceNames.length)
          {
            tablespace.setInstanceName(instanceNames[inst++]);
          }
        }
        // Set the Default Extent Size to true to use the default Extent Size
        tablespace.useDefaultExtentSize(true);
        tablespace.setLocal(true);
       }
       createUndoAttributes();
    }

    setContextOperation(0);

    if (isDBCreationMode() || isModeSet(2))
    {
      DBParameter paramRecoveryDest = m_initParamAttributes.getDBParameter("db_recovery_file_dest");

      // The size is recalculated only when both the recovery destination and its size parameter
      // are included, and only when the template uses a dynamic recovery area.
      if (paramRecoveryDest.isInclude())
      {
        DBParameter paramRecoverySize = m_initParamAttributes.getDBParameter("db_recovery_file_dest_size");

        if (paramRecoverySize.isInclude())
        {
          if (getTemplateManager().isDynamicFRA())
          {
            // size the recovery area to three times the database size
            long fraSize = 3L * getVerifier().getDatabaseSize();
            Trace.out("Resetting DB_RECOVERY_FILE_SIZE to default size: " + fraSize);
            paramRecoverySize.setValue(String.valueOf(fraSize));
            paramRecoverySize.setUnit(StorageEntity.MBYTES.intValue());
          }
        }
      }
    }
  }

  /**
   * Method : checkIfBigClusterAndHubNode
   * Determine whether this DBCA has been launched from a hub node
   * of a big cluster; if not; error out.
   */
  private void checkIfBigClusterAndHubNode()
  {
    if (!ClusterUtils.getInstance().isCluster())
    {
      Trace.out("Not a cluster environment: exiting BigCluster Check" );
      return;
    }

    boolean isBC      = false;
    boolean isHubNode = false;
    ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
    String message;

    try
    {
      isBC      = HAUtils.getInstance().isBigCluster();
      isHubNode = HAUtils.getInstance().isHubNode();
    }
    catch  (ClusterUtilException ce)
    {
      Trace.out(" exception detrmining if big cluster / client cluster"+ce.getMessage());
    }

    Trace.out(" is BC and is Hub"+isBC+" "+isHubNode);
    // A big cluster launched from a node that is not a hub ends the JVM. If detecting the cluster
    // type throws, both flags stay false and the check passes.
    if (isBC && !isHubNode)
    {
      message = rbundle.getString("DBCA_LAUNCH_FROM_HUB");
      getMessageHandler().showMessage(message, 2);
      System.exit(-1); // Exit program
    }
  }

  /**
   * Method : displayOracleBaseWarning
   * If oracle_base value in the environment is same as in the inventory do nothing
   * else display a warning dialog box indicating that the value there does not match
   * and output both values.
   */
  public void displayOracleBaseWarning()
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String oracleBaseFromOUI = osUtils.getOracleBaseFromInventory(m_commonAttr.getOracleHome());
    String oracleBaseFromEnv = null;
    File   orabaseEnvDir;
    File   orabaseOUIDir;
    Trace.out("oracleBaseFromEnv "+oracleBaseFromEnv);
    //If oracle_base not set from OUI do nothing
    if (oracleBaseFromOUI != null) {
      oracleBaseFromOUI = oracleBaseFromOUI.trim();
      oracleBaseFromEnv = osUtils.getEnvironmentValue("ORACLE_BASE");
      Trace.out("oracle_base from OUI  " +oracleBaseFromOUI +" oracle_base from env"+oracleBaseFromEnv);
      //If oracle_base not set from environment do nothing
      if (oracleBaseFromEnv != null) {
        oracleBaseFromEnv = oracleBaseFromEnv.trim();
        // The two paths are compared only when both are non-empty. If canonicalisation throws, the
        // trimmed raw strings are compared instead.
        if (!oracleBaseFromEnv.equals("") && !oracleBaseFromOUI.equals("")) {
            // handle full path names correctly
            orabaseEnvDir = new File(oracleBaseFromEnv);
            orabaseOUIDir = new File(oracleBaseFromOUI);
            try
            {
              oracleBaseFromEnv = orabaseEnvDir.getCanonicalPath();
              oracleBaseFromOUI = orabaseOUIDir.getCanonicalPath();
            }
            catch (IOException ie)
            {
              Trace.out("Exception while displaying oracle base warning "+ie);
            }

            //If platform is windows don't take into consideration case
            if (OsUtilsBase.isWindows() || OsUtilsBase.isWindowsNT()) {
              oracleBaseFromEnv = oracleBaseFromEnv.toUpperCase();
              oracleBaseFromOUI = oracleBaseFromOUI.toUpperCase();
            }

            if (!oracleBaseFromEnv.equals(oracleBaseFromOUI)) {
              int returnValue;
              Object [] values = new Object[2];
              values[0] = oracleBaseFromEnv;
              values[1] = oracleBaseFromOUI;

              String message = MessageFormat.format(m_msgBundle.getString("ORACLE_BASE_WARNING"), values);
              returnValue = getMessageHandler().showMessage(message, 1, 3, 4);
              // A return value of 5 from the dialog ends the JVM. Any other choice lets DBCA carry
              // on.
              if (returnValue == 5) {
                  Trace.out("User aborted DBCA.");
                  System.exit(-1);
              }
            }
        }
      }
    }
  }



  public String[] getOriginalRedoLogGrNames()
  {
    return m_originalRedoLogGrNames;
  }

  public void setOriginalRedoLogGrNames(String[] existingLogGrps)
  {
    m_originalRedoLogGrNames = existingLogGrps;
  }

  /**
   * Method : createUndoAttributes
   * Creates the undo Table space attributes based on other attributes
   *  (mainly undo management flag)
   */
  public void createUndoAttributes()
  {
    Trace.out("CreateOPSConfig: undoMgmt="+this.m_initParamAttributes.getUndoManagement());

    // Mode 32 returns before undo attributes are built, even in clone mode.
    if (isModeSet(32))
    {
      Trace.out("create template from existing template, do not need undo attributes");
      return;
    }

    // This clone condition must match the one in createOPSConfiguration, which assigns instance
    // names to the undo datafiles that createUndoAttributesForCloneDB consumes.
    if (isModeSet(128) || (isModeSet(2) && getTemplateManager().getCurrentTemplate().isClone()))
    {
      createUndoAttributesForCloneDB();
    }

    else if (this.m_initParamAttributes.getUndoManagement())
    {
      createUndoAttrCreateOrAddInst();
    }
  }


  /**
   * Method : getInstanceCount
   * Returns the number of instances used for undo and redo management.
   */
  private int getInstanceCount()
  {
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    String[] instanceNames = opsAttr.getInstanceNames();

    // Add-instance mode configures only the single local instance.
    if (isModeSet(4096))
    {
      return 1;
    }

    int instanceCount;
    int noOfNodes = opsAttr.getNodeNames().length;
    if (getDataBaseConfType() == 2)
    {
      // A RACOne database is given two undo and redo sets when more than one node is available,
      // and one set otherwise, whatever the number of instance names.
      instanceCount = noOfNodes > 1 ? 2 : 1;
      Trace.out("for RACOne, returning count for Undo/Redo mgmt as "+instanceCount);
      return instanceCount;
    }

    if (getIsDBCentric())
    {
      instanceCount = instanceNames.length;
    }

    else
    {
      if (getServerGroupOperation() == 0)
      {
        instanceCount = opsAttr.getCardinality();
      }

      else
      {
        String[] spNames = opsAttr.getServerGroupNames();
        try
        {
          instanceCount = (HAUtils.getInstance()).getCollectiveCardinality(spNames);
        }

        catch (ServerException e)
        {
          Trace.out(e.getMessage());
          Trace.out("Exception occured while getting number of nodes assigned to serverpool, defaulting it to number of qualifying nodes");
          instanceCount = noOfNodes;
        }

        // Server pools that are still to be created add their cardinality on top of the collective
        // cardinality of the existing pools.
        for (Serverpool pool : opsAttr.getServerpoolsToCreate())
        {
          instanceCount += pool.getCardinality();
        }

      }

      // The count is clamped to the node count. A failed or zero cardinality also falls back to
      // the node count. For example, 5 on 3 nodes becomes 3, and 0 becomes 3.
      if (instanceCount > noOfNodes || instanceCount <= 0)
      {
        instanceCount = noOfNodes;
      }

    }

    Trace.out("returning count for Undo/Redo mgmt as "+instanceCount);
    return instanceCount;
  }

  private List getUndoTablspaceNames()
  {
    ArrayList arList = new ArrayList();
    try
  {
    // The SQL interface is created lazily and reused afterwards. It is cast to SQLEngine, so it
    // must be an SQLEngine.
    if (m_sqlInterface == null)
    {
      m_sqlInterface = createStepSQLInterface();
    }
    SQLEngine engine = (SQLEngine) m_sqlInterface;
    engine.connect(getCredUser(), getCredPw(), "SYSDBA");
    Trace.out("Connected to the database ");
    // A failure to turn echo on is only logged and does not stop the query.
    try {
      engine.setEchoOn();
    }
    catch (Exception e)
    {
      Trace.out("setUpForAddInstanceMgmt: received an exception:" + e.getMessage());
      Trace.out(e);
    }

    String sql = "select TABLESPACE_NAME from dba_tablespaces where contents='UNDO'";
    Trace.out("SQL = " + sql);
    String paramValue[] = engine.executeQuery(sql);
    for (String pValue:paramValue)
    {
      Trace.out("Adding UNDO " + pValue);
      arList.add(pValue);
    }
    // engine.done is skipped when an exception is thrown. All listed exceptions give the caller an
    // empty or partial list instead of an exception.
    engine.done();
  }
  catch (InterruptedException e)
  {
    getMessageHandler().showMessage(e.getMessage());
    Trace.out(e);
  }
  catch (IOException e)
  {
    Trace.out(e);
    getMessageHandler().showMessage(e.getMessage());
  }
  catch (SQLFatalErrorException e)
  {
    Trace.out(e);
    getMessageHandler().showMessage(e.getMessage());
  }
  return arList;
  }

  public void destroyOPSConfiguration()
  {
    // Teardown runs only when m_bOPS is set.
    if (!m_bOPS )
    {
       return; // Nothing to destroy.
    }

    if (isModeSet(128))
    {
      CloneDatabaseBean cloneAttr = getDBStorageAtributes().getCloneDatabaseBean();
      List<CloneDataFileAttributes> datafiles = new ArrayList<>();
      datafiles.addAll(cloneAttr.getDatafiles());
      if (m_commonAttr.isEnableDBConsolidation())
      {
        try
        {
          datafiles.addAll(CloneAttributes.getPDBDatafilesIfPresentInTemplate(this, false));
        }
        catch (Exception e)
        {
          Trace.out(e);
          getMessageHandler().showMessage(e.getMessage());
        }
      }
    
      CloneDataFileAttributes dfList[] = new CloneDataFileAttributes[datafiles.size()];
      datafiles.toArray(dfList);
      // The list is rebuilt to hold only the datafiles that are not cloned. It is a local copy, so
      // the rebuilt list is not stored anywhere.
      datafiles.clear();
      for (int i= 0; i < dfList.length; i++)
      {
        CloneDataFileAttributes dfAttr = dfList[i];
        Trace.out(i + " th element has m_ID=" + dfAttr.m_ID+ " name =" + dfAttr.getName());
        if (!dfAttr.isCloned())
        {
          Trace.out("Adding " + i + " th element with m_ID=" + dfAttr.m_ID + " name =" + dfAttr.getName());
          datafiles.add(dfAttr);
        } 
        else 
        {
          Trace.out("Skipping " + i + " th element with m_ID=" + dfAttr.m_ID+ " name =" + dfAttr.getName());
        }
      }
    }

    Trace.out("clearing redo logs");
    // The thread-to-group redo map and the instance names are cleared, so the next
    // createOPSConfiguration builds them again from scratch.
    getDBStorageAtributes().getThreadToGroupMap().clear();
    CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
    opsAttr.setInstanceNames(new String[0]);
  }

  public void setNodeNames(String[] nodeNames)
  {
    // nodeNames must not be null, because its length is logged before the array is stored.
    Trace.out("Setting nodeNames.length: "+nodeNames.length);
    m_clusterNodeNames = nodeNames;
  }

  public boolean isOUINodeList() { return m_bOUINodeList; }
  public boolean isDbcxMode() { return m_dbcxMode; }
  public void    setDbcxMode(boolean dbcxMode) { m_dbcxMode = dbcxMode; }
  public String  getDatabaseRole() { return m_databaseRole; }
  public void    setDatabaseRole(String m_databaseRole)
  {
    this.m_databaseRole = m_databaseRole;
  }
  public boolean isDataguardConfigured()
  {
    return m_isDataguardConfigured;
  }

  public void setDataguardConfigured(boolean m_isDataguardConfigured)
  {
    this.m_isDataguardConfigured = m_isDataguardConfigured;
  }

  public boolean isStandByDatabase()
  {
    return m_isStandByDatabase;
  }

  public void setStandByDatabase(boolean isStandByDatabase)
  {
    this.m_isStandByDatabase = isStandByDatabase;
  }
  
  public boolean isCreateCDBSnapshotClone()
  {
    return m_createCDBSnapshotClone;
  }

  public void setCreateCDBSnapshotClone(boolean m_createCDBSnapshotClone)
  {
    this.m_createCDBSnapshotClone = m_createCDBSnapshotClone;
  }

  public String []  getNodeNames() { return m_clusterNodeNames; }

  public boolean isOPSDemo() { return m_bOPSDemo; }


}
