package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import oracle.bali.share.sort.Sort;
import oracle.bali.share.sort.StringComparator;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.validation.NetworkValidationHelper;
import oracle.sysman.assistants.emca.sdk.DbTargetManager;
import oracle.sysman.assistants.emca.sdk.DbTargetManagerObjectFactory;
import oracle.sysman.assistants.emca.sdk.OMSAttributes;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public abstract class Host extends StepContext
{
    protected CommandLineArguments m_cmdArgs;
    private int m_currentMode;
    private boolean m_bOPS = false;
    private String m_logFileName;

   /**
    * Collects the folders used by the database.
    * @param omf_specified whether the logging, init file, dump, audit and diag folders are included
    * @param _toCreateFolder whether the archive destination folders are included
    * @param onlyStorage if true, only the storage related folders are collected
    * @return the folders sorted in ascending order
    * @throws VariableFormatException
    * @throws VariableNotFoundException
    */
   String[] getFolders(boolean omf_specified, boolean _toCreateFolder, boolean onlyStorage)
                                                                          throws VariableFormatException, VariableNotFoundException
   {
       Vector dirList = new Vector();
       if (!onlyStorage)
       {
         if(omf_specified)
           {
           // logging folder
           String path = this.getDBSpecificLoggingFolder();
           if(!dirList.contains(path))
             {
             dirList.addElement(path);
             }
           
           // Initialization file
           File dir = new File(m_commonAttr.replaceVariables(m_initParamAttributes.getInitFile()));
           path = dir.getParent();
           if (path != null && !dirList.contains(path))
             dirList.addElement(path);
           
           // audit, dump and diag destinations
           String dest = this.getaDumpDest();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           dest = this.getAuditNextGen();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           dest = this.getDiagDest();
           if (dest != null)
             {
             dir = new File(dest);
             path = dir.getPath();
             if(!dirList.contains(path))
               dirList.addElement(path);
             }
           
           //DPDUMP folder
           path = m_commonAttr.replaceVariables(m_commonAttr.getDPDumpFolder());
           if(!dirList.contains(path))
             {
             dirList.addElement(path);
             }
           
           if (m_bOPS)
             {
             // have a dump folder as well
             path = m_commonAttr.replaceVariables(m_commonAttr.getHADumpFolder());
             if (!dirList.contains(path))
               dirList.addElement(path);
             }
           
           DBParameter param = m_initParamAttributes.getDBParameter("plsql_native_library_dir");
           if(param != null && param.isInclude())
             dirList.addElement(param.getStringValue());
           }
         }
       
       if(_toCreateFolder)
         {
         // Archive Destinations Folders
         for (int i = 0; i < m_initParamAttributes.m_nTotalArchiveDests; i++)
           {
           DBParameter param = m_initParamAttributes.getDBParameter(m_initParamAttributes.getArchiveDestName(i));
           if (param != null && param.isInclude() && !param.isCommented())
             {
             String value = m_initParamAttributes.getArchDestinationFromParam(m_commonAttr.replaceVariables(param.getStringValue()));
             if (value != null)
               {
               File dir = new File(value);
               String path = dir.getPath();
               if (!dirList.contains(path))
                 dirList.addElement(path);
               }
             }
           }
         }

       // Get the folder in which recovery file dest
       // is prent if one exists.
       DBParameter param = m_initParamAttributes.getDBParameter("db_recovery_file_dest");
       if (param != null && param.isInclude() && !param.isCommented())
         {
         String value = m_commonAttr.replaceVariables(param.getStringValue());
         if (value != null)
           {
           File dir = new File(value);
           String path = dir.getPath();
           if (!dirList.contains(path))
             {
             dirList.addElement(path);
             Trace.out("adding path for DB_RECOVERY_FILE_DETS" + path);
             }
           }
         }

       if (this.getStorageType() != 2)
         {
         // Redo Log file Destinations Folders
         for (int i = 0; i < m_initParamAttributes.m_nTotalRedoLogDests; i++)
           {
           Trace.out("RedoLogDestName " + m_initParamAttributes.getRedoLogDestName(i));
           param = m_initParamAttributes.getDBParameter(m_initParamAttributes.getRedoLogDestName(i));
           if (param != null && param.isInclude() && !param.isCommented())
             {
             String value = param.getStringValue();
             if (value != null)
               {
               File dir = new File(value);
               String path = dir.getPath();
               if (!dirList.contains(path))
                 {
                 dirList.addElement(path);
                 Trace.out("adding path for " + path);
                 }
               }
             }
           }

         if (m_initParamAttributes.useSPFile())
           {
           // folder of the SPFile
           String value = m_commonAttr.replaceVariables(m_initParamAttributes.getSPFile());
           File dir = new File(m_commonAttr.replaceVariables(m_initParamAttributes.getSPFile()));
           value = dir.getParent();
           if (value != null)
             {
             if (!dirList.contains(value))
               {
               dirList.addElement(value);
               Trace.out("adding path for " + value);
               }
             }

           }
	      // TDE wallet folder
		      if (isConfigureTDE())
		      {
	    	  File dir = null;
	    	  String walletRoot = getTdeWalletRoot();
	    	  String walletLocation = getTdeWalletLocation();
	    	  if (walletRoot != null && walletRoot.length() > 0)
	    	  {
	    		  // Root is given as priority 
	    		  dir = new File(walletRoot);
	    	  }
	    	  else if (walletLocation != null && walletLocation.length() > 0)
	    	  {
	    		  dir = new File(walletLocation);
	    	  }
	    	  if (dir != null)
	    	  {
		    	  final String path = dir.getPath();
		          if (!dirList.contains(path))
		          {
		            dirList.addElement(path);
		            Trace.out("adding path for TDE Wallet " + path);
		          }
	    	  }
		}
           //Check for db_create_file_dest, if present, extract the path and add it to the array
           //only if it doesn't exist in the list already
           param = m_initParamAttributes.getDBParameter("db_create_file_dest");
           boolean isOMF = param != null && param.isInclude() && !param.isCommented();
           if (isOMF && this.getStorageType() != 4)
		   {
               String value = m_commonAttr.replaceVariables(param.getStringValue());
               if (value != null)
                 {
                 File dir = new File(value);
                 String path = dir.getPath();
                 if (!dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path for " + path);
                 }
               }

           }
           if (!isOMF || (this.isModeSet(256) && this.getCommandLineArguments().isMoveDatabaseFiles()))
           {
           // Redo Log Files
           Collection redoLogGroupsCol = m_dbStorageAtributes.getRedoLogGroups();
           if (redoLogGroupsCol != null)
             {
             Iterator redoIt = redoLogGroupsCol.iterator();
             while (redoIt.hasNext())
               {
               RedoLogGroupBean redoLogGr = (RedoLogGroupBean) redoIt.next();
               ArrayList<RedoFile> members = redoLogGr.getRedoMembers();
               for (int j = 0; j < members.size(); j++)
                 {
                 RedoFile member = (RedoFile) members.get(j);
                 String value = m_commonAttr.replaceVariables(member.getPath() + member.getName());
  
                 File file = new File(value);
                 String path = file.getParent();
                 if (path != null && !dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path " + path);
                   }
                 }
               }
             }

           // control file names
           if(!this.isModeSet(4096) && !this.isModeSet(256) || 
					   this.getCommandLineArguments().isMoveDatabaseFiles())
                   {
                   ControlFileBean attr = m_dbStorageAtributes.getControlFileAttribute();
                   ArrayList<ControlFile> imageList = attr.getcontrolFiles();
                   for (int i = 0; i < imageList.size(); i++)
                     {
                     ControlFile image = (ControlFile) imageList.get(i);
                     String value = m_commonAttr.replaceVariables(image.getPath() + image.getName());
      
                     File file = new File(value);
                     String path = file.getParent();
                     if (path != null && !dirList.contains(path))
                       {
                       dirList.addElement(path);
                       }
                     }
                   }    

           // data files
           List mandatoryTablespaceList = Arrays.asList(new String[]{"SYSTEM", "SYSAUX", "SYSEXT"});
           // cloned datafiles are taken from the clone database bean
           if (  this.isModeSet(128) ||
        	       this.isModeSet(256) || 
        	       ( this.isModeSet(2) && 
        	                this.getTemplateManager().getCurrentTemplate().isClone()) || 
        	       this.isModeSet(4194304)
        	)
             {
             CloneDatabaseBean cdbBean = m_dbStorageAtributes.getCloneDatabaseBean();
             if (cdbBean != null)
               {
               ArrayList<CloneDataFileAttributes> cloneDatafiles = cdbBean.getDatafiles();
               if(cloneDatafiles!=null)
               for(Iterator it = cloneDatafiles.iterator();it.hasNext();) 
               {
                CloneDataFileAttributes clDAttr = (CloneDataFileAttributes)it.next();
                if(clDAttr!=null) {
                //is root
                if(clDAttr.m_conId <=1)
                {
                  String path = m_commonAttr.replaceVariables(clDAttr.m_filepath);
                    // remove trailing / if specified
                  if (path.endsWith(File.separator))
                  {
                     path = path.substring(0, path.length() - 1);
                  }
                  if (!dirList.contains(path))
                  {
                     dirList.addElement(path);
                     Trace.out("adding path " + path);
                  }
                }
                }
              }
              if(cdbBean.m_tempfiles!=null)
              {
                for(int i=0;i<cdbBean.m_tempfiles.size();i++)
                {
                  CloneTempfileAttributes clnTempFileAttr = 
                    (CloneTempfileAttributes)cdbBean.m_tempfiles.elementAt(i);
                  if(clnTempFileAttr!=null)
                  {
                    if(clnTempFileAttr.m_conId<=1)
                    {
                      String path = m_commonAttr.replaceVariables(clnTempFileAttr.m_filepath);
                      //remove trailing / if specified
                      if (path.endsWith(File.separator))
                      {
                         path = path.substring(0, path.length() - 1);
                      }
                      if (!dirList.contains(path))
                      {
                         dirList.addElement(path);
                         Trace.out("adding path " + path);
                      }                      
                    }
                  }
                }    
              }

               }
             }
           else
             {
             // Get all the datafile names from this object
             String[] tablespaceNames = m_dbStorageAtributes.getTablespaceNames();
             for (int i = 0; i < tablespaceNames.length; i++)
               {
               // Staart with the first one and get the datafiles from the respective tablespace Name.
               StorageTablespaceBean tablespace = m_dbStorageAtributes.getTablespace(tablespaceNames[i]);
               List<StorageDatafileBean> datafiles = tablespace.getDatafilesList();
               // Parse through the storage bean list and start populating show datafiles
               for (int j = 0; j < datafiles.size(); j++)
                 {
                 // Get the obj from the arrayList
                 StorageDatafileBean obj = (StorageDatafileBean) datafiles.get(j);
                 String value = m_commonAttr.replaceVariables(obj.getName());

                 File file = new File(value);
                 String path = file.getParent();
                 Trace.out("datafile path and name : " + path);
                 if (path != null && !dirList.contains(path))
                   {
                   dirList.addElement(path);
                   Trace.out("adding path " + path);
                   }
                 }
               }

             }

    //
    // Having multiple data file paths 
    //
    if(m_commonAttr.isEnableDBConsolidation())
    {
        // get original pdb bean list - may be null
       List<PluggableDatabaseBean> pdbsList = this.getDBStorageAtributes().getPdbBeanList();
       if (pdbsList != null && !pdbsList.isEmpty())
       {
        String pdbNameVariableValue = m_commonAttr.getVariable("PDB_NAME");
        PluggableDatabaseBean pdb;
        for (Iterator iterator = pdbsList.iterator(); iterator.hasNext(); )
        {
            pdb = (PluggableDatabaseBean)iterator.next();
            m_commonAttr.setVariable("PDB_NAME", getPDBFolderNameForPDBName(pdb));
            ArrayList<CloneDataFileAttributes> cloneDatafiles = pdb.getDatafiles();

            for(Iterator it = cloneDatafiles.iterator();it.hasNext();)
            {
                CloneDataFileAttributes clDAttr = (CloneDataFileAttributes)it.next();
                String path = m_commonAttr.replaceVariables(clDAttr.m_filepath);
                // remove trailing / if specified
                if (path.endsWith(File.separator))
                {
                    path = path.substring(0, path.length() - 1);
                }
                if (!dirList.contains(path))
                {
                    dirList.addElement(path);
                    Trace.out("adding path " + path);
                }
            }

                // get Tablespace names where user can create
               
                List<StorageTablespaceBean> userTablespaces = pdb.getUserTableSpaces();
                for (Iterator it = userTablespaces.iterator(); it.hasNext(); )
                {
                    StorageTablespaceBean tablespace= (StorageTablespaceBean)it.next();

                    // Staart with the first one and get the datafiles from the respective tablespace Name.
                    List<StorageDatafileBean> datafiles = tablespace.getDatafilesList();
                    // Parse through the storage bean list and start populating show datafiles
                    for (int j = 0; j < datafiles.size(); j++)
                    {
                        // Get the obj from the arrayList
                        StorageDatafileBean obj = (StorageDatafileBean)datafiles.get(j);
                        String value = m_commonAttr.replaceVariables(obj.getName());

                        File file = new File(value);
                        String path = file.getParent();
                        Trace.out("datafile path and name : " + path);
                        if (path != null && !dirList.contains(path))
                        {
                            dirList.addElement(path);
                            Trace.out("adding path " + path);
                        }
                    }
                }
        }

        m_commonAttr.setVariable("PDB_NAME", pdbNameVariableValue);
       }
    }
           }
      } 

       // Sort the array and return it
       String[] allDirs = new String[dirList.size()];
       dirList.copyInto(allDirs);
       
       // sort the array in ascending order so that /u01 comes first then /u01/oracle/data/dbname etc
       Sort.qSort(allDirs, allDirs.length, new StringComparator(Collator.getInstance()));
       
       return allDirs;  
       }

  private String getPDBSeedDirToCreate(String cdbRootPath)
  {
    String path = null;
    Trace.out("m_enableDBConsolidation: " + this.getCommonAttributes().isEnableDBConsolidation());
    //check commandline or pdb seed convert
    if ((this.getCommonAttributes().isEnableDBConsolidation()) //doing multitenant
            && (this.getCommandLineArguments().m_pdbSeedConvert == null) //No convert PDB_SEED
            && (this.getInitParamAttributes().needPdbSeedConvert()))
    {
        path = cdbRootPath + File.separator + "pdbseed";
    }

    return path;
  }

  /**
   * Determines the database CN: the one given on the command line, otherwise the one in the
   * wallet or the DB unique name, or for a pluggable database the PDB name followed by the
   * DB unique name.
   * @return Database CN from CLI or Wallet
   */
  public String getDatabaseCNFromCLIOrWallet()
  {
    String databaseCN = "";
                
    //we have received database cn as a cli argument
    if (m_cmdArgs.m_databaseCN != null)
    {
      return m_cmdArgs.m_databaseCN;
    }
    if (isModeSet(262144) || isModeSet(524288))
    {         
      DatabaseStorageAttributes storageAttr = getDBStorageAtributes ();
      PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean ();
      String pdbName = pdbAttr.m_pdbDBName;
      if (pdbName == null)
      {
        pdbName = m_cmdArgs.m_pluggableDBName;
      }
      databaseCN = pdbName + "_" + m_initParamAttributes.getDBUniqueName ();
    }
    else
    {
      databaseCN = m_commonAttr.getDBUniqueName();
      if (!isDBCreationMode())
      {
        boolean useCommonWallet = (!isModeSet(2097152)) && (!isModeSet(524288));
        String walletFolder = (useCommonWallet) ? m_commonAttr.getWalletFolder() : getPDBWalletFolder();
        Trace.out("walletFolder " + walletFolder);
        try
        {
            String walletDatabaseCN = m_networkUtils.getDatabaseCNFromWallet(walletFolder);

            if(walletDatabaseCN != null)
              databaseCN = walletDatabaseCN;
        }
        catch (NetAPIException e)
        {
            Trace.out("NetAPIException while retrieving DN from wallet " + e.getMessage());
        }
      }
    }
    return databaseCN;
  }

  @Override
  public PerlEngine createPerlEngine()
    throws IOException
  {
      // For RAC the first instance name is used, or the local instance name when the
      // database is already registered and enabled in the HA framework.
      String sid = this.getCommonAttributes().getSID();
      if( m_bOPS && ( m_currentMode == 2 ||
                      isDBCreationMode() || isModeSet(8388608)))
      {
            String[] instanceNames = m_commonAttr.getOPSAttributes ().getInstanceNames ();
            sid = instanceNames[0];
              // if the HAGatherer is configured for the instance we should use local instance
              // name to do this.
              HADatabaseUtils haDBUtils = null;
              try 
              {
                haDBUtils = new HADatabaseUtils(this.getCommonAttributes().getDBUniqueName());
                // if creating the database and it is already set up in the HA framework, use the local instance
                if(this.isDBCreationMode() && haDBUtils.isDataBaseExist() && haDBUtils.isEnabled())
                {
                  String localInst = haDBUtils.getLocalInstanceName();
                  sid = (localInst !=null)?localInst : sid; 
                }

              } catch (SoftwareModuleException e) {
                Trace.out(e);                
              } catch (NotExistsException e) {
                Trace.out(e);
              }              
      }
      return getPerLEngine(sid, getCommonAttributes().getOracleHome());      
  }
   
   /**
    * @return whether the database is a container database
    */
   public boolean isCDB()
   {
      DBParameter cdbDbParam = m_initParamAttributes.getDBParameter("enable_pluggable_database");
      return (cdbDbParam != null && cdbDbParam.isInclude());
     }
     
    /**
    * @return boolean to give status on whether OMS is registered or not.
    */
    public boolean isOMSRegistered()
    {
       DbTargetManager targetManager = DbTargetManagerObjectFactory.createDbTargetManager();
       OMSAttributes omsAttributes = targetManager.isShowOMSInputScreenForDeleteDbTarget(
                                           this.getCommonAttributes().getDBUniqueName(),
                                           this.getCommonAttributes().getOracleBase());
       return (omsAttributes != null && omsAttributes.getOMSHost() != null);
     }
    
     /**
     * This method updates the Database alert log file location.
     * Formed the location from the diagnostic_dest sql query result.  
     */
    public void updateDBAlertLogFile(BasicStep step)
    {
      if(!m_cmdArgs.isSilent() && getCurrentMode() != 2)
      {
        String[] diagDest = null;
        try
        {
          diagDest = this.getStepSQLInterface().executeQuery(
                 "select VALUE from v$parameter where name = 'diagnostic_dest';");
          if (diagDest != null)
            Trace.out("diagDest query result size " + diagDest.length);
        } catch (SQLFatalErrorException e)
        {
          Trace.out("Could not retrieve the diag location." + e.getMessage());
        } catch (InterruptedException e)
        {
          Trace.out("Could not retrieve the diag location." + e.getMessage());
        }
        // If diag deststination is not got from the sql then us diag folder setin the common attributes.
        if (diagDest == null)
        {
          diagDest = new String[1];
          diagDest[0] = getCommonAttributes().getDiagDestFolder();
        }
        Trace.out("diag destination " + diagDest[0]);
        String sid = getCommonAttributes().getSID();
        String localInstName = null;
        if(isOPS())
        {
          try
          {
            HADatabaseUtils haDBUtils = new HADatabaseUtils(this.getCommonAttributes().getDBUniqueName());
            if (haDBUtils.isEnabled())
              localInstName = haDBUtils.getLocalInstanceName();
          } catch (SoftwareModuleException e)
          {
            Trace.out(e.getMessage());
          } catch (NotExistsException e)
          {
            Trace.out(e.getMessage());
          }
          
          if (localInstName == null)
          {
            Trace.out("Getting local Instance name from OPS attributes");
            String[] insNames = getCommonAttributes().getOPSAttributes().getInstanceNames();
            if (insNames != null && insNames.length>0)
              sid = insNames[0];
          }
          else
            sid = localInstName;
          
        }

        String dbAlertLogFile = getCommonAttributes().getDBAlertLogFile(diagDest[0],sid);
        Trace.out("setting alert log to "+dbAlertLogFile);
        setAlertLogLocation(dbAlertLogFile);
      }
    }    

        /**
     *       Selects all feasible options except the sample schema for CDB.
     */
    void setAllOptionForCDB()
    {
        if (getCommandLineArguments().m_addOnlySelectedOption)
        {
            Trace.out("addDBOptionFromTemplate flag specified - Add DB Option as per Template");
            return;
        }

        final DBOptionAttributes optionAttr = getDBOptionAttributes();
        DatabaseOption[] options = getStepManager().getAllOptions();
        for (int i=0; i<options.length; i++)
        {
            if (! options[i].getID().toString().equals("SAMPLE_SCHEMA") && 
                  options[i].feasible(m_commonAttr.getOracleHomeObject()))
            {
                Trace.out("Add " + options[i].getName() + " to selected list for CDB");
                optionAttr.setOptionSelected(true, options[i].getID());
            }
        }
     }
     public boolean isDBRegistered(final String dbUniqueName)
     {
         boolean isDBReg = false;
         if (m_cmdArgs.isSilent())
         {
             Trace.out("Dir Service UserName " + m_cmdArgs.m_dirServiceUserName);
             isDBReg = m_networkUtils.isDBRegistered(dbUniqueName, m_cmdArgs.m_dirServiceUserName, m_cmdArgs.m_dirServicePassword);
         }
         Trace.out("isDBRegistered " + isDBReg);
         return isDBReg;
     }

   /**
    * this method checks the silent mode em express port value provided by user is used or not
    * @return boolean to indicate whether emexpress port is used or not
    */
   public boolean isEMExpressPortValid()
   {
   
     boolean isEMExpressPortValid = true;
     try{
     NetworkValidationHelper networkValidator = new NetworkValidationHelper(this.getOracleHome());
     String[] nodeList = this.getCommonAttributes().getOPSAttributes().getNodeNames();
     if(!networkValidator.validatePort(m_cmdArgs.m_emExpressPort, nodeList)){
       isEMExpressPortValid = false;
       }
     }
     catch (NetAPIException e)
       {
       isEMExpressPortValid = false;
       }
     return isEMExpressPortValid;
   
   }

       public void setLogFileName(String logFileName)
       {
           m_logFileName = logFileName;
       }
}
