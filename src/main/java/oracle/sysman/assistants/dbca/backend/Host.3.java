package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.ha.HAVirtualIP;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class Host extends StepContext
{
  ////////////////////////////////////////////////////////////////////
  ///                    DATA MEMBERS                              ///
  ////////////////////////////////////////////////////////////////////
  ///
  /**
   * The Arguments object
   */
  protected CommandLineArguments  m_cmdArgs;

  protected StepManager m_stepManager;

  /**
   * Flag to indicate if OPS
   */
  private boolean      m_bOPS          = false;

  // Set by checkOPS when mode 65536 is set.
  private boolean      m_bOPSDemo      = false;

  /**
   * DB Option attribute
   */
  protected DBOptionAttributes  m_dbOptionAttr  = null;

  ////////////////////////////////////////////////////////////////////
  ///                    MEMBER METHODS                            ///
  ////////////////////////////////////////////////////////////////////

  /*!
   * This method checks the OPS state of the DB (that is Cluster and RAC)
   */
  public void checkOPS()
  {
    Trace.out("Inside checkOPS");
    String[] installedNodeList = null;
    if(isModeSet(65536))
    {
        m_bOPSDemo = true;
    }
    else
    {
        m_bOPSDemo = false;
    }

    Trace.out("Trying to check cluster existence");
    //Call method from clusterUtils to return an instance of this
    m_clusterUtils = ClusterUtils.getInstance();
    
    // At this point m_bOPS still holds its earlier value, so this trace does not reflect the node
    // list read below.
    Trace.out("cluster existence:"+m_bOPS); 
    installedNodeList = m_commonAttr.getOracleHomeObject().getNodeNames();

    // A non-empty node list from the Oracle home is the first sign of a cluster; RAC enablement is
    // then checked only when it holds.
    if((installedNodeList != null) && (installedNodeList.length > 0)) {
      m_bOPS = true;
    }
    Trace.out("Cluster Installed " + m_bOPS);
    
    if(m_bOPS){
      // determine if cluster is install in RAC-enabled mode
      // only call if cluster detected      
      m_bOPS = m_commonAttr.getOracleHomeObject().isRacEnabled();
      Trace.out("RAC On:" + m_bOPS);
    }
    
    // In silent mode with mode 2048 set, OPS is assumed.
    if (!m_cmdArgs.isInteractive() && isModeSet(2048))
    {
      m_bOPS = true;
    }
    
    Trace.out("Cluster installed="+m_bOPS);
        
    //populate the Node Names object
    if(m_bOPS)
    {
      CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();

      try
      {
        // set up the local node
        String localNodeName  = m_clusterUtils.getLocalNode();
        Trace.out("Local node name ="+localNodeName);
        opsAttr.setLocalNodeName(localNodeName);

        if(!m_cmdArgs.isInteractive())
        {
          /*nodeNames from silent input*/
          String nodeNames[] = m_cmdArgs.getNodeinfo();
          // installedNodeList may be null here when OPS was forced by mode 2048, in which case
          // this trace throws.
          Trace.out("Installed Node List Length : "+installedNodeList.length);
        
          if(nodeNames != null)
          {
              for(int i =0; i<nodeNames.length;i++)
              {
                  Trace.out("nodeNames[i] = "+nodeNames[i]);
              }

              /*With mode 4096 only the first node name is used.*/
              if((isModeSet(4096)) && nodeNames.length > 0)
              {
                  opsAttr.setModifiedNodeName(nodeNames[0]);
              }
              else
              {
                  Trace.out("Setting nodenames in ops attributes!!");
                  opsAttr.setNodeNames(nodeNames);
                  
              }
              /*Now set all installed nodenames to host */
              setNodeNames(installedNodeList);
          }
          else if((!isModeSet(8192) && (!isModeSet(2048) || nodeNames != null)) || (installedNodeList.length<=0))
          {
              // Only the create-style modes 128, 1 and 2 get further handling when no node info is
              // given; other modes leave the node lists untouched.
              if(isModeSet(128) ||
                 isModeSet(1) ||
                 isModeSet(2))
              {
                if ((m_cmdArgs.m_serverPoolnames == null) || (m_cmdArgs.m_serverPoolnames.length == 0))
                {
                    Trace.out("Nodeinfo as well as serverpool names was null, ");
                    // With neither node info nor server pools, a database configuration type of 0
                    // drops back to single instance, so RAC setup is skipped later on.
                    if(getCommandLineArguments().m_databaseConfigurationType == 0)
                    {
                        Trace.out("set OPS a false, db type is single");
                        m_bOPS = false;
                    }
                }
                else
                {
                    Trace.out("Setting installed NodeList");
                    setNodeNames(installedNodeList);
                    //set both into host object's list and OPSAttributes'
                    opsAttr.setNodeNames(getNodeNames());
                }
              }
          }
          else
          {
              Trace.out("Silent mode, delete instance: setting host.nodeNames to installedNodeList");
              //set all nodenames from installed node list to oracle.sysman.assistants.dbca object
              setNodeNames(installedNodeList);
          }

        }
        else
        {
          setNodeNames(installedNodeList);
          opsAttr.setNodeNames(installedNodeList);
        }

      }
      catch(ClusterException ce)
      {
        //set OPS = false , because could not proceed further
        m_bOPS = false;
      }
    }      

    // The virtual IP helper is made only for OPS; in single-instance runs m_haVirtualIP keeps its
    // earlier value.
    if(m_bOPS) {
      super.m_haVirtualIP = new HAVirtualIP();
    }
    // Must run last so the common attributes see every fallback to single instance made above.
    m_commonAttr.setOPS(m_bOPS);
  }

  /**
   * Check the CRS active version and show a message if it is not OK
   * @return true if OK
   */
  public boolean checkCRSActiveVersion()
  {
    return checkCRSVersion(true);
  }

  /**
   * Check whether the CRS active version is OK
   * @return true if OK
   */
  public boolean checkCRSVersion()
  {
    return checkCRSVersion(false);
  }
  
  // checks the current CRS version
  public boolean checkCRSVersion(boolean showMessage)
  {
    HAUtils haUtils = HAUtils.getInstance();    
    boolean crsVersOK = haUtils.checkCRSVersion();
    // The GI version is looked up only to build the message; if that lookup fails, the message
    // shows a null version but false is still returned.
    if( crsVersOK == false)
    {
      if(showMessage)
      {
        String crsVersion = null;
        try {
          crsVersion = haUtils.getGridInfrastructureVersion();
        } catch (InstallException e) {
          Trace.out("Error retrieving CRS active version "+e.getMessage());
        }
        ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
        String[] args = { crsVersion, m_commonAttr.getOracleHomeObject().getVersion() } ;        

        getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("INVALID_GI_ACTIVE_VERSION"), (Object[]) args));        
      }
      return false;
    }
    return true;
  }

  /*!
   * Initialize all the local data attribute.
   * The data members such as arguments, message handlers have to be initialized by the explicitly call.
   */
  public abstract void initialize();
  /*!
   * Initialize all the local data attribute.
   */
  public void initializeAttributes()
  {
    // initialize all attributes.
    m_initParamAttributes.initialize();

    // initialize storage attributes.
    getDBStorageAtributes().initialize();

    // initialize options from step manager.
    m_dbOptionAttr.initOptions(m_stepManager.getAllOptions(), m_commonAttr);
    
    //storageOption atributes
    m_storageType = 0;
    
    /*Common Place for setting listeners into attributes from commmandline.*/
    if(!this.isDBCreationMode())
         return;
    // Reached only in database creation mode; listeners are filled in only when none were given on
    // the command line.
    try
    {
        if ((m_cmdArgs.m_listeners == null) ||
            (m_cmdArgs.m_listeners.length == 0))
        {
            setListenersToUpdate(m_networkUtils.getAllListeners());
        }
    }
    catch (NetAPIException nae)
    {
        Trace.out(nae);        
    }
  }
  /**
   * Picks how the PDB is created, in priority order: metadata file, then an explicit datafile
   * destination, then OMF, then the common datafile location.
   */
  private void defaultOptionForCreatePDB() throws InvalidCmdLineArgException
   {
      // default values
      try
      {
         PluggableDatabaseBean pdbBean = getDBStorageAtributes().getPluggableDatabaseBean();
         if (getCommandLineArguments().m_useMDFileLocation)
            pdbBean.setCreateFromMetaDataFile();
         else if (getCommandLineArguments().m_pdbDataFileDestination != null)
            pdbBean.setCreateCommonDataFileLocation();
         else   
          {
             if (getInitParamAttributes().isOMFMode())
             {
                Trace.out("setting PDB as OMF");
                pdbBean.setCreateFromOMF();
             }
             else 
                pdbBean.setCreateCommonDataFileLocation();
          }     
         if (!pdbBean.useMetaDataFile()) 
         {   
            if (getCommandLineArguments().m_pdbDataFileDestination == null) 
            {
               Trace.out("DataFile Destination for PDB not specified, getting the default.");
               // With no destination given, the default comes from the root container's location
               // read over SQL.
               String pdbPath = PluggableDatabaseUtils.getPDBRootLocation(getStepSQLInterface());
               pdbPath = CommonUtils.updatePathWithOSSeparator(pdbPath);
             
               if (pdbPath != null)
               {
                  // An ASM path keeps only its disk group, e.g. "+DATA/CDB/datafile" becomes
                  // "+DATA"; ASM lays out the files itself.
                  if (pdbPath.startsWith("+"))
                  {
                     pdbBean.setIsASM(true);
                     if(pdbPath.indexOf(File.separator) > 0)
                        pdbPath = pdbPath.substring(0, pdbPath.indexOf(File.separator));
                  }
                  else
                     pdbPath += CommonAttributes.FILE_SEPARATOR + CommonAttributes.getVariableWithMarkers("PDB_NAME");

                  Trace.out("setting default DataFile Destination : "+pdbPath);  
                  pdbBean.setPdbDatafileFolder(pdbPath);
               }   
           }
           else if (getCommandLineArguments().m_pdbDataFileDestination.startsWith("+"))
              pdbBean.setIsASM(true);
         }

         if (getCommandLineArguments().m_pdbAdminUserName == null)
            pdbBean.setAdminUserName("PDBADMIN");

         if (pdbBean.isUserTableSpaceNeeded())
         {       
            PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(this);
            pdbUtils.populateDefaultUserTablespaceAttr(pdbBean, pdbBean.getPdbDatafileFolder());
            
            //if datafile destination is specified in command line it takes priority over OMF
            if(getCommandLineArguments().m_pdbDataFileDestination == null && getInitParamAttributes().isOMFMode())
               pdbBean.setCreateFromOMF();
         }
      }
      
      catch (InterruptedException ie)
      {
         throw new InvalidCmdLineArgException(ie.getMessage());       
      } 
      catch (SQLFatalErrorException sqlfee)
      {
         throw new InvalidCmdLineArgException(sqlfee.getMessage());       
      }   
   }
}
