package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.validation.DBIdentificationHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.TarUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.Variable;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class Host extends StepContext
{
  protected CommandLineArguments m_cmdArgs;
  protected CloneAttributes m_cloneAttr;
  private ResourceBundle m_msgBundle;
  private StepSQLInterface m_sqlInterface;
  private String m_templateName;
  private boolean m_noOratabEntry = false;
  private boolean m_bOPS = false;
  private String m_user;
  private String m_password;
  private String m_service;
  protected DBOptionAttributes m_dbOptionAttr;
  private boolean m_bsysPasswordSet = false;
  private boolean m_bsystemPasswordSet = false;
  boolean m_skipDBNameValidations = false;

  /**
   * Start operation
   * 
   * @throws InvalidCmdLineArgException if invalid arguments were passed to the backend
   */
  public void startOperation() throws InvalidCmdLineArgException
  {
    // The big-cluster and hub-node check comes before any template or mode setup, so an unsuitable
    // node is reported first.
    if (m_cmdArgs.m_bRegisterDBWithHA) {
        checkIfBigClusterAndHubNode();
    }     

    // The Oracle base warning is shown only in non-interactive runs.
    if(!m_cmdArgs.isInteractive()) {
      displayOracleBaseWarning();
    }
    
    // Modes must be set before any isModeSet call below; every later branch depends on them.
    setModes(m_cmdArgs.m_operationType);


    validateGridHome();
    try
    {
      m_commonAttr.getOracleHomeObject().initOptionsStopOnError();
    }
    catch (Exception e)
    {
      String[] values = new String[1];
      values[0]=e.getMessage();
      String msg = MessageFormat.format(m_msgBundle.getString("INIT_FAILED"), (Object[]) values);
      // A return value of 5 from the message dialog ends the process with -1; any other answer
      // continues past the failed option initialization.
      int returnValue = getMessageHandler().showMessage(msg, 1, 3, 4);
      if (returnValue == 5)
      {
        Trace.out("User aborted DBCA.");
        System.exit(-1);
      }      
    }
    
    // Check if we are to maintain the file locations of the template when we use it
    if (m_cmdArgs.m_bMaintainFileLocations)
    {
      setOFAInTemplate(false);
    }

    // Point to a location where templates can be found
    if (m_cmdArgs.m_templateLocation != null)
    {
      // The template location is given a trailing separator for the same reason, so file names can
      // be appended without a check.
      if (!m_cmdArgs.m_templateLocation.endsWith(CommonAttributes.FILE_SEPARATOR))
      {
        m_cmdArgs.m_templateLocation = m_cmdArgs.m_templateLocation+CommonAttributes.FILE_SEPARATOR;
      }
      getTemplateManager().setDefaultTemplateLocation(m_cmdArgs.m_templateLocation);
    }

    // Service user credentials, and each DV credential pair, are applied only when both name and
    // password are present. A name without a password is ignored.
    if (m_cmdArgs.m_serviceUserName != null && m_cmdArgs.m_serviceUserPassword !=null)
    {
    	m_commonAttr.setOsServiceUserName(m_cmdArgs.m_serviceUserName);
    	m_commonAttr.setOsServicePassword(m_cmdArgs.m_serviceUserPassword);
    }

    // The DV owner's credentials are also copied to the account manager, so a later explicit
    // account-manager pair below overrides them.
    if (m_cmdArgs.getDVUserName() != null && m_cmdArgs.getDVUserPassword() !=null)
    {
      m_commonAttr.setDVOwnerName(m_cmdArgs.getDVUserName());
      m_commonAttr.setDVOwnerPassword(m_cmdArgs.getDVUserPassword());
      
      // Also set the same in the user/password attribute
      m_commonAttr.setPassword(m_cmdArgs.getDVUserName(), m_cmdArgs.getDVUserPassword());
      
      // Use the DV owner credentials for the account manager as well
      m_commonAttr.setDVAcctMgrName(m_cmdArgs.getDVUserName());
      m_commonAttr.setDVAcctMgrPassword(m_cmdArgs.getDVUserPassword());
      Trace.out("set dv owner credentials in backend");
    }
    
    if (m_cmdArgs.getDVAccountMgrName() != null && m_cmdArgs.getDVAccountMgrPassword() !=null)
    {
    	m_commonAttr.setDVAcctMgrName(m_cmdArgs.getDVAccountMgrName());
    	m_commonAttr.setDVAcctMgrPassword(m_cmdArgs.getDVAccountMgrPassword());
    	m_commonAttr.setPassword(m_cmdArgs.getDVAccountMgrName(),m_cmdArgs.getDVAccountMgrPassword());
    	Trace.out("set dv mgr credentials in backend");
    }
    
    m_commonAttr.setConfigureDV(m_cmdArgs.m_bConfigureDV);
    m_commonAttr.setEnforceDV(m_cmdArgs.m_bEnforceDV);
    m_commonAttr.setConfigureOLS(m_cmdArgs.m_bConfigureOLS);
    m_commonAttr.setEnforceOLS(m_cmdArgs.m_bEnforceOLS);

    // Check to see if OPS and they need to use CVU checks 
    checkOPS();
    // The CVU flag is applied only after checkOPS has set the OPS state.
    if (isOPS())
    {
        // switch it on/off depending on what is selected
        m_commonAttr.setCVUCheckStatus(m_cmdArgs.m_bRunCVUChecks);
    }
    
    // Neither mode 1 nor mode 2 is set here; only modes 8 and 16 are handled, and anything else
    // does nothing in this block.
    if (!isModeSet(1) && !isModeSet(2))
    {
      if (isModeSet(8))
      {
        if (m_cmdArgs.m_templateName.indexOf(".dbc") == -1)
        {
          m_templateName = m_cmdArgs.m_templateName;
        }
        else
        {
          // Keeps only the part before the first ".dbc", so "prod.dbc" gives "prod"; the same bare
          // name is then used to derive both the clone jar file name and the clone bean's jar
          // name.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf(".dbc"));
        }
        m_cloneAttr.m_jarFileName = CloneAttributes.getJarFileName(m_templateName);
        m_dbStorageAtributes.getCloneDatabaseBean().setJarFileName(m_dbStorageAtributes.getCloneDatabaseBean().getJarFileNameFromTemplateName(m_templateName));
        if (m_cmdArgs.m_datafilejarLoc != null)
        {
          if (m_cmdArgs.m_datafilejarLoc.trim().endsWith(CommonAttributes.FILE_SEPARATOR))
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc);
          }
          else
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR);
          }
        }
  
        m_cloneAttr.m_sourceDB_SID = m_cmdArgs.m_sourceDB;
        
        
        m_dbStorageAtributes.getCloneDatabaseBean().setSourceDBName(m_cmdArgs.m_sourceDB);
        // The SID is looked up only when a source database is named.
        if(m_cmdArgs.m_sourceDB != null)
        {
          getDatabaseSid(m_cmdArgs.m_sourceDB);
        }
  
        // The cluster utilities are created lazily and reused if already present.
        if(m_clusterUtils == null)
        {
          m_clusterUtils = ClusterUtils.getInstance();
        }
        
        m_cloneAttr.m_sysUserName = m_cmdArgs.m_sysDBAUserName;
        m_cloneAttr.m_sysPassword = m_cmdArgs.m_sysDBAPassword;
        m_user = m_cmdArgs.m_sysDBAUserName;
        m_password = m_cmdArgs.m_sysDBAPassword;
        // Giving a SYSDBA user name replaces the static SYSDBA_USER_NAME for the whole process; a
        // password is stored only together with a user name.
        if(m_user != null)
        {
          CommonAttributes.SYSDBA_USER_NAME = m_user;
          if(m_password != null)
          {
            this.m_commonAttr.setPassword(m_user, m_password);
          }
        }
        
        
        m_dbStorageAtributes.getCloneDatabaseBean().m_sysUserName = m_cmdArgs.m_sysDBAUserName;
        m_dbStorageAtributes.getCloneDatabaseBean().m_sysPassword = m_cmdArgs.m_sysDBAPassword;
      }
      else if (isModeSet(16))
      {
        if (m_cmdArgs.m_templateName.indexOf(".dbt") == -1)
        {
          m_templateName = m_cmdArgs.m_templateName;
        }
        else
        {
          // Keeps only the part before the first ".dbt", so "gen.dbt" gives "gen"; a name without
          // that suffix is used unchanged.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf(".dbt"));
        }
        m_user = m_cmdArgs.m_sysDBAUserName;
        m_password = m_cmdArgs.m_sysDBAPassword;
        m_service = m_cmdArgs.m_sourceDB;
        
        if(m_cmdArgs.m_sourceDB != null)
        {
          // For OPS the local instance name becomes the SID; if the lookup fails the SID is left
          // unset and only traced.
          if(m_bOPS)
          {
            String sid = null;
            try {
              HADatabaseUtils hadbUtils = new HADatabaseUtils(m_cmdArgs.m_sourceDB);
              sid = hadbUtils.getLocalInstanceName();
              getCommonAttributes().setSID(sid);
            }
            catch(SoftwareModuleException sme) {
              Trace.out(sme);
            }
          }
          else
          {
            getCommonAttributes().setSID(m_cmdArgs.m_sourceDB);
          }
        }
      }
    }
    else
    {
      boolean success = false;
      // A name with no dot is looked up as a registered template name; any dot makes it a file
      // name, with or without a path.
      if (m_cmdArgs.m_templateName.indexOf('.') == -1)
      {
        success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_templateName, m_cmdArgs.m_isCloneTemplate);
      }
      else
      {
        // Splits on the last platform separator, so "/t/dir/x.dbc" sets "/t/dir/" as the default
        // location and loads "x.dbc" from it. The default location must be set first, because
        // setCurrentTemplateFile resolves the bare name against it.
        int index = m_cmdArgs.m_templateName.lastIndexOf(File.separator);
        // no path passed in, but a file extension could mean it is in the current directory so expect file name only
        if (index == -1)
        {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName);
        }
        else // a path was passed in, but it could be relative, full or just the file name
        {
          // set the default template location in any case before trying to set the template from the name
          getTemplateManager().setDefaultTemplateLocation(m_cmdArgs.m_templateName.substring(0, index+1));
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName.substring(index+1));
        }
      }
      if (!success)
      {
        String[] values = new String[1];
        values[0]=m_cmdArgs.m_templateName;
        // An unknown template stops the run before any attributes are changed.
        throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
      }
      if(m_cmdArgs.m_variables.size()>0)
      {
        Enumeration enumeration = m_cmdArgs.m_variables.keys();
        while (enumeration.hasMoreElements())
        {
          String name = (String) enumeration.nextElement();
          String value = (String) m_cmdArgs.m_variables.get(name);
          // Blank or whitespace-only values are dropped, so they can never overwrite a template
          // variable with an empty string.
          if ((value == null) || (value.trim().length() == 0))
          {
            Trace.out("Skipping variable: "+name+" Empty value");
            continue;
          }
          else
          {
            // add it to the list or replace it
            boolean addVariable=true;
            // A variable already defined by the template is edited in place, and only when it is
            // editable; a read-only one keeps the template value and is still not added a second
            // time. Only names the template lacks are appended.
            Vector variables = m_commonAttr.getVariables();
            for(int i=0; i< variables.size(); i++)
            {
              Variable var = (Variable) variables.elementAt(i);
              if (var.m_name.equals(name))
              {
                if (var.m_canEdit)
                {
                  var.m_value=value;
                  Trace.out("Editing variable: "+name+"="+value);
                }
                else
                {
                  Trace.out("Skipping variable: "+name+" READ ONLY");
                }
                addVariable=false;
                break;
              }
            }
            if (addVariable)
            {
              Trace.out("Adding variable: "+name+"="+value);
              m_commonAttr.addVariable(name, value);
            }
          }
        }
      }

      // Loading the template fills the common, init-parameter and storage attributes, so every
      // command-line override below must come after this call or the template values would replace
      // it.
      getTemplateManager().loadCurrentTemplate(this);
      if (m_cmdArgs.m_storageType != null)
      {
        if (m_cmdArgs.m_storageType.equalsIgnoreCase("OSM") || m_cmdArgs.m_storageType.equalsIgnoreCase("ASM"))
        {
          Trace.out("Storage type is ASM.");
          setStorageType(1);
        }
        else if (m_cmdArgs.m_storageType.equalsIgnoreCase("RAW"))
        {
          Trace.out("Storage type is RAW.");
          setStorageType(2);
        }
      }

      // A clone template switches the run to mode 128 unless mode 2 is set, so later checks on
      // mode 128 (the CDB branch and the default PDB paths) see it.
      if (getTemplateManager().getCurrentTemplate().isClone())
      {
        if (!isModeSet(2))
        {
          setModes(128);
        }

        if (m_cmdArgs.m_datafilejarLoc != null)
        {
          // The jar location always ends with the file separator, so "/u01/jars" is stored as
          // "/u01/jars/" and callers can append the file name directly.
          if (m_cmdArgs.m_datafilejarLoc.trim().endsWith(CommonAttributes.FILE_SEPARATOR))
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc);
          }
          else
          {
            m_cloneAttr.m_jarFileLocation = m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR;
            m_dbStorageAtributes.getCloneDatabaseBean().setJarFileLocation(m_cmdArgs.m_datafilejarLoc+CommonAttributes.FILE_SEPARATOR);
          }
        }
      }

      /* Set the gdbname/sid parameter if passed in */
      m_commonAttr.setGDBName(m_cmdArgs.m_gdbname);
      // An explicit SID wins; otherwise the database name is used only when the template does not
      // include instance_name. When the template does include it, the template's SID is kept.
      if (m_cmdArgs.m_sid != null)
      {
        m_commonAttr.setSID(m_cmdArgs.m_sid);
      }
      /* If the sid parameter has not been passed in and the user has not set it */
      else if (!m_initParamAttributes.getDBParameter("instance_name").isInclude())
      {
        /* Use the database name as the sid */
        m_commonAttr.setSID(m_commonAttr.getDBName());
      }

      if (m_cmdArgs.m_addOnlySelectedOption)
      {
        getCommonAttributes().setUseOnlySelectedOption(m_cmdArgs.m_addOnlySelectedOption);
      }

      /* Set the sys and system user passwords if passed in */
      if (m_cmdArgs.m_sysPassword != null)
      {
        m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,m_cmdArgs.m_sysPassword);
        m_bsysPasswordSet = true;
      }
      if (m_cmdArgs.m_systemPassword != null)
      {
        m_commonAttr.setPassword("SYSTEM",m_cmdArgs.m_systemPassword);
        m_bsystemPasswordSet = true;
      }

      /* Set the sid prefix if required */
      if (m_bOPS)
      {
        // The SID prefix is taken from the SID resolved just above, so this must stay after the
        // SID logic.
        m_commonAttr.getOPSAttributes().setSidPrefix(m_commonAttr.getSID());
      }

      /* If the user has selected to create database creation scripts only */
      if (isModeSet(2))
      {
        setScriptsDestination(m_cmdArgs.m_scriptsDest);
      }

      if (m_cmdArgs.m_listeners != null)
      {
        setListenersToUpdate(m_cmdArgs.m_listeners);
      }


      setupEMCommandlineParameters();
      setupOIDCommandlineParameters();

      // Each setter returns false for a name it rejects, and that turns into an argument error
      // before any work is done. A null argument leaves the template's character set unchanged.
      if ((m_cmdArgs.m_characterSet != null) && (!m_initParamAttributes.setCharacterSet(m_cmdArgs.m_characterSet)))
      {
        throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_CHARCTER_SET"));
      }
      if ((m_cmdArgs.m_nCharacterSet != null) && (!m_initParamAttributes.setNationalCharacterSet(m_cmdArgs.m_nCharacterSet)))
      {
        throw new InvalidCmdLineArgException(m_msgBundle.getString("INVALID_N_CHARCTER_SET"));
      }

      if (m_cmdArgs.m_scriptsLocation != null)
      {
        setScriptsLocation(m_cmdArgs.m_scriptsLocation);
      }

      if (m_cmdArgs.m_noOratabEntry)
      {
        m_noOratabEntry = true;
      }

      // ASM storage: update the storage attributes with the disk groups passed in
      if (getStorageType() == 1)
      {
        ArrayList<String> list = new ArrayList<String>();
        String dgs[] = null;
        if( (m_cmdArgs.m_diskGroupName != null)
            && (!m_cmdArgs.m_diskGroupName.trim().equals("")))
        {
          list.add(m_cmdArgs.m_diskGroupName);
        }
        if( (m_cmdArgs.m_recoveryGroupName != null)
            && (!m_cmdArgs.m_recoveryGroupName.trim().equals("")))
        {
          list.add(m_cmdArgs.m_recoveryGroupName);
        }
        if(list.size() > 0)
        {
          dgs = new String[list.size()];
          dgs = list.toArray(dgs);
          updateASMStorageAttributes(dgs);
        }
      }

      /* Process any initialization parameters on the command line */
      if (m_cmdArgs.m_initParams.size() > 0)
      {
        Enumeration enumeration = m_cmdArgs.m_initParams.keys();
        while (enumeration.hasMoreElements())
        {
          String name = (String) enumeration.nextElement();
          String value = (String) m_cmdArgs.m_initParams.get(name);
          Trace.out("Adding init param: "+name+"="+value);
          // Parameters passed on the command line are written after the template load and after
          // the character-set calls, so they take precedence over both. The returned DBParameter
          // is used without a null check.
          DBParameter dbparam = m_initParamAttributes.getDBParameter(name);
          dbparam.setValue(value);
        }
      }

      // RAC One Node
      if (m_cmdArgs.m_databaseConfigurationType == 2)
      {
          setDataBaseConfType(2);
          Trace.out("setDataBaseType :2");
          // set the service name of the RACONENODE
          getCommonAttributes().getOPSAttributes().setRACOneServiceName(m_cmdArgs.m_RACOneNodeServiceName);
      }
      else if (m_cmdArgs.m_databaseConfigurationType == 1)
      {
          Trace.out("setDataBaseType :1");
          setDataBaseConfType(1);
      }
      // single instance
      else if (m_cmdArgs.m_databaseConfigurationType == 0)
      {
          setDataBaseConfType(0);
          Trace.out("setDataBaseType :0");
          setOPS(false);
          m_commonAttr.setOPS(false);
          // For single instance the DB-centric flag is the inverse of the service-centric flag;
          // the service-centric branch below sets it to false again anyway.
          setIsDBCentric(!m_cmdArgs.m_isServiceCentric);
      }        
      // Service centric DB
      if (m_cmdArgs.m_isServiceCentric)
      {
          setIsDBCentric(false);
          // A service-centric single-instance database must name a server pool, or the run stops
          // here.
          if( getDataBaseConfType() == 0 && m_cmdArgs.m_serverPoolnames == null)
              throw new InvalidCmdLineArgException("Serverpool not specified");
          
          if(m_cmdArgs.m_createServerPool && getDataBaseConfType() != 0)
          {
              setServerGroupOperation(0);
              int cardinality = m_cmdArgs.m_cardinality;
              // A cardinality of 0 means one server per known node, so with four node names the
              // pool is created with cardinality 4.
              if(cardinality == 0)
                  cardinality = getNodeNames().length;
              m_commonAttr.getOPSAttributes().setCardinality(cardinality);
              // Only the first server pool name and the first PQ pool name are used to create
              // pools; the full name arrays are still passed to setServerGroupNames and setPQPools
              // below.
              Serverpool normal = new Serverpool(m_cmdArgs.m_serverPoolnames[0],cardinality);
              ArrayList spListArr = new ArrayList();

              //add normal serverpool first
              spListArr.add(normal);
              if(m_cmdArgs.m_pqPoolNames != null) {
                Serverpool pqsp = new Serverpool(m_cmdArgs.m_pqPoolNames[0],m_cmdArgs.m_PQCardinality);
                pqsp.setType(3);
                spListArr.add(pqsp);
              }
              m_commonAttr.getOPSAttributes().setServerpoolsToCreate(spListArr);
              if(m_cmdArgs.isSkipValidation()){
                  Trace.out("forcing serverpool creation");
                  this.m_commonAttr.setServerPoolCreationForced(true);
              }
          }
          else 
              setServerGroupOperation(2);
          
          m_commonAttr.getOPSAttributes().setServerGroupNames(m_cmdArgs.m_serverPoolnames);
          
          if(m_cmdArgs.m_pqPoolNames != null) {
            m_commonAttr.getOPSAttributes().setPQPools(m_cmdArgs.m_pqPoolNames);
          }
      }
      // dbcentric db
      else
      {
          setIsDBCentric(true);
          // A DB-centric database always uses the single server group "Generic".
          setServerGroupOperation(1);
          // set the community name (Generic)
          String serverGroupName [] = new String[1];
          serverGroupName[0] = "Generic";
          m_commonAttr.getOPSAttributes().setServerGroupNames(serverGroupName);             
      }                                    
      if (m_cmdArgs.m_forceServerPool)
      {
          m_commonAttr.setServerPoolCreationForced(true);
      }
      
     Trace.out("is Template CDB " + (getDBStorageAtributes().getPdbBeanList().size()>0));
     // A non-empty PDB list from the template marks it as a CDB template. For non-clone templates
     // every PDB in it is set to create type 5 and gets the same admin user and password. The
     // password is prompted for when it is missing or empty, and the user defaults to "PDBADMIN".
     if((getDBStorageAtributes().getPdbBeanList().size()>0)){
         Trace.out("Template Selected is CDB Template. Creating database as CDB");
         getCommonAttributes().setEnableDBConsolidation(true);
         if(!getTemplateManager().getCurrentTemplate().isClone()){
             Trace.out("Setting all database option to true");
             setAllOptionForCDB();
             
             if(m_cmdArgs.m_pdbAdminPassowrd == null || m_cmdArgs.m_pdbAdminPassowrd.length() == 0){
                 m_cmdArgs.m_pdbAdminPassowrd = m_cmdArgs.promptForPassword("PDB_ADMIN_PASSWORD_PROMPT", "pdbAdminPassword");
             }
             
             String pdbAdminUser = 
                    m_cmdArgs.m_pdbAdminUserName != null ? m_cmdArgs.m_pdbAdminUserName : "PDBADMIN";
             
             for (PluggableDatabaseBean pluggableDatabaseBean : getDBStorageAtributes().getPdbBeanList()) {
                 pluggableDatabaseBean.setCreatePDBType(5);
                 pluggableDatabaseBean.setAdminUserName(pdbAdminUser);
                 pluggableDatabaseBean.setAdminUserPassword(m_cmdArgs.m_pdbAdminPassowrd);
             }
         }
     }
     else if ( isModeSet(128) 
             && ( (!getTemplateManager().isInstallTemplate() && !m_cmdArgs.m_skipUserTemplateCheck) 
                 || !getDBStorageAtributes().getCloneDatabaseBean().isSourceACDB())) {
         boolean isTemplateCDB = getTemplateManager().isTemplateCDB();
         if(!isTemplateCDB) {
             if(m_cmdArgs.m_enableDBConsolidation != null && m_cmdArgs.m_enableDBConsolidation){
                 String msg = m_msgBundle.getString("ENABLE_DB_CONSOLIDATION_PASSED_FOR_NONCDB_TEMPLATE");
                 throw new InvalidCmdLineArgException(msg);
             }
             Trace.out("Template Selected is NON-CDB Template. Creating database as NON-CDB");
             getCommonAttributes().setEnableDBConsolidation(false);
         }
     }else if(m_cmdArgs.m_enableDBConsolidation != null && m_cmdArgs.m_enableDBConsolidation){
         getCommonAttributes().setEnableDBConsolidation(m_cmdArgs.m_enableDBConsolidation);
         PluggableDatabaseBean pdbBean = getDBStorageAtributes().getPluggableDatabaseBean();
         pdbBean.m_pdbDBName = m_cmdArgs.m_pluggableDBName;
         getDBStorageAtributes().setPdbCount(m_cmdArgs.m_noOFPDB);
         
         ArrayList<PluggableDatabaseBean> pdbBeanList = new ArrayList<PluggableDatabaseBean>();
         
         if(m_cmdArgs.m_pdbAdminUserName != null){
             String errMsg = DBIdentificationHelper.getUserNameError(m_cmdArgs.m_pdbAdminUserName);
             if(errMsg != null) {
                 throw new InvalidCmdLineArgException(errMsg);
             }
             
             pdbBean.m_adminUserName = m_cmdArgs.m_pdbAdminUserName;
         }
         if(m_cmdArgs.m_pdbAdminPassowrd != null){
             pdbBean.m_adminPassword = m_cmdArgs.m_pdbAdminPassowrd;
         }
         String pdbAdminUser = 
             m_cmdArgs.m_pdbAdminUserName != null ? m_cmdArgs.m_pdbAdminUserName : "PDBADMIN";
         
         String defaultRootPath = "";
         try {
             if(getStorageType() == 1){
               defaultRootPath = getDBStorageAtributes().getDefaultDiskGroup(this, isModeSet(128));
            }else{
                defaultRootPath = getDBStorageAtributes().getDefaultDatafilePath(this, isModeSet(128));
                // Outside ASM, each PDB's root path is the default datafile path plus the PDB_NAME
                // variable marker, so every PDB gets its own folder when the marker is replaced.
                // If the variable lookup fails, only a trace is written and the root path stays
                // "".
                defaultRootPath = defaultRootPath + CommonAttributes.FILE_SEPARATOR + CommonAttributes.getVariableWithMarkers("PDB_NAME"); 
             }
            
        } catch (VariableNotFoundException e) {
            Trace.out(e.getMessage());
        } catch (VariableFormatException e) {
            Trace.out(e.getMessage());
        }
         
         // Container IDs for new PDBs start at 3 and go up by one, so three PDBs get 3, 4 and 5.
         int con_id = 3;
         int pdbCount = getDBStorageAtributes().getPdbCount();
         for (int i = 1; i <= pdbCount; i++) {
             String pdbName = "";
             // With more than one PDB the index is appended to the base name, so base "pdb" with
             // count 3 gives pdb1, pdb2 and pdb3. A single PDB keeps the base name as it is.
             if(pdbCount>1){
                 pdbName = pdbBean.m_pdbDBName+i;
             }else{
                 pdbName = pdbBean.m_pdbDBName;
             }
             PluggableDatabaseBean pluggableDatabase = new PluggableDatabaseBean(pdbName, con_id, "");
             con_id++;
             pluggableDatabase.setCreatePDBType(1);
             pluggableDatabase.setAdminUserName(pdbAdminUser);
             pluggableDatabase.setAdminUserPassword(m_cmdArgs.m_pdbAdminPassowrd);
             
             // The user tablespace is skipped only when there is exactly one PDB and sample
             // schemas are wanted; every other PDB gets a default user tablespace under the root
             // path.
             if(getDBStorageAtributes().getPdbCount() == 1 && this.needSampleSchema()) {
                 Trace.out("Skipping user tablespace creation for PDB as this is CDB with 1 PDB and sample schema configured");
             }else {
                 Trace.out("Adding user tablesapce for " + pluggableDatabase.m_pdbDBName);
                 PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(this);
                 pdbUtils.populateDefaultUserTablespaceAttr(pluggableDatabase, defaultRootPath);
             }
             pdbBeanList.add(pluggableDatabase);
         }
         getDBStorageAtributes().setPdbBeanList(pdbBeanList);
         if(!getTemplateManager().getCurrentTemplate().isClone()){
             Trace.out("Setting all database option to true");
             setAllOptionForCDB();
         }
     }
    }
	 
	 // The LDAP directory access parameter is applied for every mode, outside the template branch.
	 if(m_cmdArgs.m_ldapDirAccess != null)
	{
		DBParameter param = m_initParamAttributes.getDBParameter("ldap_directory_access");
		param.setValue(m_cmdArgs.m_ldapDirAccess);
	}
    
    /****************************************************************************
    *                                PDB Operation                            *
    ****************************************************************************/
    if (
            (isModeSet(262144) || isModeSet(131072)
                    || isModeSet(524288) || isModeSet(2097152))
            && getCommandLineArguments().m_pluggableDBName != null) 
    {
        PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean();

        pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
    }

    // All of these modes work on an existing source database, so OPS, SID, node list and
    // credentials are resolved from that database, not from a template.
    if(isModeSet(8192) || isModeSet(256) || isModeSet(262144)
                                             || isModeSet(131072)
                                             || isModeSet(524288)
                                             || isModeSet(2097152)) 
    {
      if(m_clusterUtils == null)
      {
        m_clusterUtils = ClusterUtils.getInstance();
      }
      
      if(m_cmdArgs.m_sourceDB != null)
      {
        HADatabaseUtils hadbUtils = null;
        if(m_clusterUtils.isCluster()) {
          try{
            hadbUtils = new HADatabaseUtils(m_cmdArgs.m_sourceDB);
            // OPS is true only when clusterware knows the database and reports it as a cluster
            // database. Any of the three lookup failures falls back to non-OPS.
            m_bOPS = hadbUtils.isDataBaseExist() && hadbUtils.isClusteDB() ;              
          }     
          catch(DatabaseException e)
          {
            Trace.out(e);
            Trace.out(e.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          catch(SoftwareModuleException se)
          {
            Trace.out(se);
            Trace.out(se.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          catch(NotExistsException ne)
          {
            Trace.out(ne);
            Trace.out(ne.getMessage());
            Trace.out("Making OPS as false");
            m_bOPS = false;
          }
          if(m_bOPS)
          {         
            Trace.out("Set Node Names to be configured");
            try{
              // An admin-managed database uses its own configured node list; otherwise every
              // cluster-accessible node is used. If the lookup fails the error is only traced and
              // the node names stay unchanged.
              if(hadbUtils != null && hadbUtils.isDBCentricDatabase()){
            	String dbNodes[] = hadbUtils.getNodeNames();
            	Trace.out( "Admin Managed db" +
                ", node list size :" + dbNodes.length);
            	setNodeNames(dbNodes);
              }else{
            	Trace.out("Policydb...setting cluster accesible nodes as nodelist");
            	setNodeNames(HAUtils.getInstance().getAccessibleNodes());
              }
            
            } catch (DatabaseException e) {
              Trace.out(e.getMessage());
            } 
            catch (SoftwareModuleException e)
            {
              Trace.out(e.getMessage());                
            }
            catch (NotExistsException e)
            {
              Trace.out(e.getMessage());
            }  
            catch (ServerGroupException sge) {
              Trace.out(sge.getMessage());
            } catch (NodeException ne) {
              Trace.out(ne.getMessage());
            } catch (ClusterException ce) {
              Trace.out(ce.getMessage());
            }    
          }
        }
        // This runs whether or not the host is a cluster, so the SID is resolved for both
        // single-instance and RAC sources.
        getDatabaseSid(m_cmdArgs.m_sourceDB); 
      }

      
      m_user = m_cmdArgs.m_sysDBAUserName;
      m_password = m_cmdArgs.m_sysDBAPassword;
      if(m_user != null)
      {
        CommonAttributes.SYSDBA_USER_NAME = m_user;
        if(m_password != null)
        {
          this.m_commonAttr.setPassword(m_user, m_password);
        }
      }
 

      // The command-line SID is only a fallback: it is applied when no SID has been resolved yet
      // or the resolved one is blank.
      if( m_cmdArgs.m_sid != null && 
        (this.m_commonAttr.getSID() == null ||
            this.m_commonAttr.getSID().trim().equals("")))
      {
        Trace.out("defaulting to SID="+m_cmdArgs.m_sid);
        this.m_commonAttr.setSID(m_cmdArgs.m_sid);
      }
      
      Trace.out("Setting OPS in CommonAttributes in "+m_bOPS);  
      m_commonAttr.setOPS(m_bOPS); //sets the common attr
    
      // Without OPS the source name doubles as the DB name. For OPS the local instance must be
      // found, or, in modes 256 and 8192, a SYSDBA connection through the default listener must
      // succeed.
      if(!m_bOPS)
      {           
        getInitParamAttributes().setDBName(m_cmdArgs.m_sourceDB);
      }
      else
      {
        if(!m_cmdArgs.isInteractive())
        {
          try {
            HADatabaseUtils dbUtils = new HADatabaseUtils(getCommonAttributes().getDBUniqueName());
            String localInstanceName = dbUtils.getLocalInstanceName(); 
      
            // We have detected that the db is a RAC db but 
            // local instance name is not available.		 
            if(localInstanceName == null)
            {
              // A RAC database with no local instance is only allowed in modes 256 and 8192; every
              // other operation stops with an error naming the local node.
              if(!isModeSet(256) && !isModeSet(8192)) 
              {
                String args[] = new String[1];
                args[0] = getCommonAttributes().getOPSAttributes().getLocalNodeName();
                Trace.out("args[0]="+args[0]);
                String errMsg = MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NULL_ALL_OP"), (Object[]) args);
                throw new InvalidCmdLineArgException(errMsg);
              }  
              else if(isModeSet(256) || isModeSet(8192)) 
              {
                if(m_cmdArgs.m_sysDBAUserName == null)
                {
                  throw new InvalidCmdLineArgException(m_msgBundle.getString("SPECIFY_SYS_USER_NAME"));
                }
        
                setCredUser(m_cmdArgs.m_sysDBAUserName);
                setCredPw(m_cmdArgs.m_sysDBAPassword);
                String credService = dbUtils.getDefaultListenerConnectString(false);
                Trace.out("setting connect service " + credService);
                if(credService == null)
                {
                  Trace.out("Cred service was null, operation failed.");
                  setExitStatus(1);
                  // A missing listener connect string or failed credentials set exit status 1 and
                  // return early, so performOperation is never called.
                  return;
                }
        
                setCredService(credService);
      
                /* Check that we can create a connection using the supplied username/password/service */
                boolean bVerify = getVerifier().validateCredentials(getCredUser(), getCredPw(), "SYSDBA", getCredService(),true);
                if (!bVerify)
                {
                  Trace.out("Could not make JDBC connection to the database.  Operation failed.");
                  setExitStatus(1);
                  return;
                }
              }
            }
          }
          catch(SoftwareModuleException se) {
            throw new InvalidCmdLineArgException(se.getMessage());
          }    
        }
      }
      
      if(isModeSet(524288)) {
        String errMsg = getVerifier().checkIfPDBOpen();
        if(errMsg != null) {
            throw new InvalidCmdLineArgException(errMsg);
        }
      }
      try
      {
        /* Detect the options for the source database */
        detectOption();
        if(isModeSet(524288) || isModeSet(131072)){
            // Modes 524288 and 131072 also detect options inside the named PDB.
            detectOptionForPDB(m_cmdArgs.m_pluggableDBName);
        }
      }
      catch(Exception e)
      {
        Trace.out(e); 
        throw new InvalidCmdLineArgException(e.getMessage());
      }
     
      setupOIDCommandlineParameters();        
      if(isModeSet(8192) && m_cmdArgs.m_bCentralConfig) 
      {       
        setupEMCommandlineParameters();
      }
      else if(isModeSet(524288)) {
      	this.m_commonAttr.setDBExpressConfigSelected(m_cmdArgs.m_bDBExpressConfig);
          this.m_commonAttr.setEmExpressPort(m_cmdArgs.m_emExpressPort);
      }
    } 
      
      if(isModeSet(256))
      {       
        if(m_cmdArgs.m_dboptions != null && m_cmdArgs.m_dboptions.length > 0)
        {
          /* Set these on command line options if present, selecting dependents as well */
          for (int i=0;i<m_cmdArgs.m_dboptions.length;i++)
          {
            StepID stepID = StepID.getStepID(m_cmdArgs.m_dboptions[i]);
            if (stepID != null)
            {
              // Each recognized option is selected together with its dependents; option names that
              // map to no StepID are ignored without an error.
              m_dbOptionAttr.setOptionSelectedWithDependents(true, stepID, this);
            }
          }
        }
        if (m_cmdArgs.m_listeners != null)
        {
          setListenersToUpdate(m_cmdArgs.m_listeners);
        }
      }
      
      if(isModeSet(131072) || isModeSet(2097152)) {
      	PluggableDatabaseBean pdbAttr = getDBStorageAtributes().getPluggableDatabaseBean();
          pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
          if (getCommandLineArguments().m_pluggableDBName != null && (isModeSet(131072))){
              if (getCommandLineArguments().m_pdbArchive == null) {
                  if(getCommandLineArguments().m_pdbDFBLocation == null){
                      // With neither an archive nor a datafile backup given, the unplug file
                      // defaults to "<name>.pdb" in the default template location.
                      pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                      pdbAttr.m_tarFileName = getCommandLineArguments().m_pluggableDBName + ".pdb";
                  } 
              }else{
                  File archiveFile = new File(getCommandLineArguments().m_pdbArchive.trim());
                  pdbAttr.m_tarFileLocation = archiveFile.getParent();
                  pdbAttr.m_tarFileName= archiveFile.getName();
                  
                  // A bare archive file name has no parent, so the default template location is
                  // used instead of a null folder.
                  if(pdbAttr.m_tarFileLocation == null) {
                    pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                  }
              }
              // A null archive type or "TAR" selects type 1, which is refused for PDBs on ASM.
              // "RMAN" selects type 2 and needs a backup file, "NONE" selects type 3 and needs a
              // metadata file. Any other value leaves the archive type unset.
              if(getCommandLineArguments().m_pdbArchiveType != null && 
                  !getCommandLineArguments().m_pdbArchiveType.equals("TAR")) {
                  if(getCommandLineArguments().m_pdbArchiveType.equals("RMAN")){
                      // RMAN archiving is refused when the PDB datafiles use different block
                      // sizes.
                      if(pdbAttr.isPDBDFWithDiffBS()){
                          String args[] = new String[1];
                          args[0] = pdbAttr.m_pdbDBName;
                          String msg = 
                              MessageFormat.format(m_msgBundle.getString("PDB_DF_WITH_MULTIPLE_BS_ERROR"), (Object[]) args);
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      pdbAttr.setPDBArchiveType(2);
                      
                      if(getCommandLineArguments().m_pdbDFBLocation == null) {
                          String msg = BackendResource.getBackendResource().getMessageResource().getString("SEPCIFY_PDB_BACKUP_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      File archiveFile = new File(getCommandLineArguments().m_pdbDFBLocation.trim());
                      pdbAttr.m_tarFileLocation = archiveFile.getParent();
                      pdbAttr.m_tarFileName= archiveFile.getName();
                      
                      if(getCommandLineArguments().m_pdbMetadataFile != null) {
                          File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                          pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                          pdbAttr.m_metaDataFileName = metaDataFile.getName();
                      }else {
                          // Without an explicit metadata file, RMAN uses "<pdb>.xml" next to the
                          // backup file.
                          pdbAttr.m_metaDataFileLocation = pdbAttr.m_tarFileLocation;
                          pdbAttr.m_metaDataFileName = pdbAttr.m_pdbDBName + ".xml";
                      }
                  }else if(getCommandLineArguments().m_pdbArchiveType.equals("NONE")) {
                      pdbAttr.setPDBArchiveType(3);
                      if(getCommandLineArguments().m_pdbMetadataFile == null) {
                          String msg = BackendResource.getBackendResource().getMessageResource().getString("SEPCIFY_PDB_METADATA_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                      pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                      pdbAttr.m_metaDataFileName = metaDataFile.getName();
                  }
              }else {
                  if(pdbAttr.isASM()) {
                      String args[] = new String[1];
                      args[0] = pdbAttr.m_pdbDBName;
                      String msg = MessageFormat.format(m_msgBundle.getString("PDB_ON_ASM_ERROR"), (Object[]) args);
                      throw new InvalidCmdLineArgException(msg);
                  }
                  pdbAttr.setPDBArchiveType(1);
                  
                  if(getCommandLineArguments().m_pdbMetadataFile != null && getCommandLineArguments().m_pdbMetadataFile.trim().length() > 0) {
                      File metaDataFile = new File(getCommandLineArguments().m_pdbMetadataFile.trim());
                      pdbAttr.m_metaDataFileLocation = metaDataFile.getParent();
                      pdbAttr.m_metaDataFileName = metaDataFile.getName();
                  }
              }
          }
          
          // In non-interactive unplug, the target location is validated and checked for an
          // existing file before anything runs. Both checks use the location and name resolved
          // above, joined with one separator.
          if(!m_cmdArgs.isInteractive() && isModeSet(131072)) {
              
              String unplugFileLoc = pdbAttr.m_tarFileLocation + CommonAttributes.FILE_SEPARATOR  +  pdbAttr.m_tarFileName;
              String errMsg = getVerifier().validatePDBUnPlugFileLocation(unplugFileLoc);
              if(errMsg != null) {
                  throw new InvalidCmdLineArgException(errMsg);
              }
              
              errMsg = getVerifier().checkIfFileExist(unplugFileLoc);
              if(errMsg != null) {
                  throw new InvalidCmdLineArgException(errMsg);
              }
          }
        }

    if(isModeSet(262144))
    {
        if (getCommandLineArguments().m_pluggableDBName != null) 
        {
            PluggableDatabaseBean pdbAttr = getDBStorageAtributes()
                    .getPluggableDatabaseBean();
            pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
            
            pdbAttr.setCreatePDBType(getCommandLineArguments().m_createPDBType);
            
            if(getCommandLineArguments().m_pdbAdminUserName != null){
                String errMsg = DBIdentificationHelper.getUserNameError(m_cmdArgs.m_pdbAdminUserName);
                if(errMsg != null) {
                    throw new InvalidCmdLineArgException(errMsg);
                }
                
                pdbAttr.m_adminUserName = getCommandLineArguments().m_pdbAdminUserName;
            }
            if(getCommandLineArguments().m_pdbAdminPassowrd != null){
                pdbAttr.m_adminPassword = getCommandLineArguments().m_pdbAdminPassowrd;
            }
            if (getCommandLineArguments().m_pdbArchive != null) {
                pdbAttr.m_tarFileLocation = getCommandLineArguments().m_pdbArchive;
            }
            
            if(getCommandLineArguments().m_pdbDataFileDestination != null){
                pdbAttr
                        .setPdbDatafileFolder(getCommandLineArguments().m_pdbDataFileDestination);
            }

            if (getCommandLineArguments().m_workArea != null) {
                pdbAttr.m_workArea = getCommandLineArguments().m_workArea;
            }
            if (getCommandLineArguments().m_pdbMetadataFile != null) {
                String metaDataFile = getCommandLineArguments().m_pdbMetadataFile.trim();
                // After trim the value is never null; an all-blank value clears both the metadata
                // name and its location.
                if(metaDataFile != null && metaDataFile.length() > 0){
                    File mdFile = new File(metaDataFile);
                    pdbAttr.m_metaDataFileName = mdFile.getName();
                    pdbAttr.m_metaDataFileLocation = mdFile.getParent();
                    
                    if(pdbAttr.m_metaDataFileLocation == null) {
                      pdbAttr.m_metaDataFileLocation = getTemplateManager().getDefaultTemplateLocation();
                    }
                }else {
                    pdbAttr.m_metaDataFileName = "";
                    pdbAttr.m_metaDataFileLocation = "";
                }
            }
            if (getCommandLineArguments().m_pdbDFBLocation != null) {
                String archiveFile = getCommandLineArguments().m_pdbDFBLocation.trim();
                // The same applies here: a blank backup value clears the archive name and location
                // instead of keeping template values.
                if(archiveFile != null && archiveFile.length() > 0) {
                    File tarArcfile = new File(archiveFile);
                    pdbAttr.m_tarFileName= tarArcfile.getName();
                    pdbAttr.m_tarFileLocation = tarArcfile.getParent();
                    if(pdbAttr.m_tarFileLocation == null) {
                      pdbAttr.m_tarFileLocation = getTemplateManager().getDefaultTemplateLocation();
                    }
                }else {
                      pdbAttr.m_tarFileName = "";
                      pdbAttr.m_tarFileLocation = "";
                }
            }
            // These flags are only pushed when false, so a true value never overrides whatever the
            // bean already holds.
            if(!getCommandLineArguments().m_createUserTableSpace) {
                pdbAttr.setCreateUserTableSpace(getCommandLineArguments().m_createUserTableSpace);
            }
            
            if (!getCommandLineArguments().m_createPDBAsClone) {
                pdbAttr.setCreateAsClone(getCommandLineArguments().m_createPDBAsClone);
            }

            if (!m_cmdArgs.isInteractive()) {
                if(m_cmdArgs.m_createPDBType == 2)
                  {
                      if(m_cmdArgs.m_pdbArchive != null) {
                          TarUtil tarUtil = new TarUtil();
                          String archiveFile = m_cmdArgs.m_pdbArchive;
                          boolean bValid = false;
                          try {
                              // Create type 2 with an archive must point at a valid PDB tar; an
                              // invalid archive or an IO failure stops the run.
                              bValid = tarUtil.isValidPDBTar(archiveFile, pdbAttr);
                              if(!bValid) {
                                  String[] args = new String[1];
                                  args[0] = archiveFile;
                                  ResourceBundle rbundle = 
                                      BackendResource.getBackendResource().getMessageResource();
                                  
                                  String msg = 
                                      MessageFormat.format(rbundle.getString("NOT_VALID_ARCHIVE_FILE"), (Object[]) args);
                                  throw new InvalidCmdLineArgException(msg);
                              }
                          } catch (IOException e) {
                              Trace.out(e.getMessage());
                              throw new InvalidCmdLineArgException(e.getMessage());
                          }
                      }
                  }else if(m_cmdArgs.m_createPDBType == 3)
                  {
                      ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
                      
                      if(getCommandLineArguments().m_pdbDFBLocation == null || getCommandLineArguments().m_pdbDFBLocation.trim().length() == 0) {
                          String msg = rbundle.getString("SEPCIFY_PDB_BACKUP_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      
                      if(getCommandLineArguments().m_pdbMetadataFile == null || getCommandLineArguments().m_pdbMetadataFile.trim().length() == 0) {
                          String msg = rbundle.getString("SEPCIFY_PDB_METADATA_FILE");
                          throw new InvalidCmdLineArgException(msg);
                      }
                      // Variables in the metadata path are replaced before it is read. A read
                      // failure is only traced, and it then shows up as an empty datafile list,
                      // which the check below turns into an error.
                      try {
                          String name = getCommandLineArguments().m_pdbMetadataFile.trim();
                          name = getCommonAttributes().replaceVariables(name);
                          
                          TarUtil tarUtil = new TarUtil();
                          tarUtil.loadMetaDataInfoFromXML(name, pdbAttr);
                      } catch (Exception e1) {
                          Trace.out(e1.getMessage());
                          Trace.out(e1);
                      }
                      
                      if(pdbAttr.getDataFileListFromMDFile().size() == 0) {
                          String args[] = new String[1];
                          args[0] = getCommandLineArguments().m_pdbMetadataFile;
                          String msg = MessageFormat.format(rbundle.getString("NOT_VALID_PDB_METADATA_FILE"), (Object[]) args);
                          throw new InvalidCmdLineArgException(msg);
                      }
                      getVerifier().checkIfMultiBackupRestoreRequired(getCommandLineArguments().m_pdbUseMultiBackup, false);
                  }
                defaultOptionForCreatePDB();
            }

            
        }
        
        if(isModeSet(524288) && getCommandLineArguments().m_pluggableDBName != null) {
            PluggableDatabaseBean pdbAttr = getDBStorageAtributes()
                    .getPluggableDatabaseBean();
            pdbAttr.m_pdbDBName = getCommandLineArguments().m_pluggableDBName;
        }
       
        // SYS and SYSTEM passwords are set again here by fixed user names for the PDB modes, in
        // addition to the earlier SYSDBA_USER_NAME setting.
        if (m_cmdArgs.m_sysPassword != null) {
            this.m_commonAttr.setPassword("SYS",
                    m_cmdArgs.m_sysPassword);
        }
        if (m_cmdArgs.m_systemPassword != null) {
            this.m_commonAttr.setPassword("SYSTEM",
                    m_cmdArgs.m_systemPassword);
        }
    }
    
    
    if(isModeSet(4))
    {
       boolean success = false;
       
       // Mode 4 loads two templates in turn: the seed template is loaded first only to record
       // whether it is a CDB. The target template is then loaded and marked as a clone.
       if(m_cmdArgs.m_sourceSeedTemplate.indexOf('.') == -1)
       {
          success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_sourceSeedTemplate,true);
       }
       else
       {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_sourceSeedTemplate);
       }
       if (!success)
       {
         String[] values = new String[1];
         values[0]=m_cmdArgs.m_sourceSeedTemplate;
         throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
       }
       getTemplateManager().loadCurrentTemplate(this);
       getCommonAttributes().setIsCDB(getTemplateManager().isTemplateCDB());
       if (m_cmdArgs.m_templateName.indexOf('.') == -1)
       {
          success = getTemplateManager().setCurrentTemplate(m_cmdArgs.m_templateName,true);
          m_templateName = m_cmdArgs.m_templateName;
       }
       else
       {
          success = getTemplateManager().setCurrentTemplateFile(m_cmdArgs.m_templateName);
          // Cuts at the first dot, not the last, so "my.tmpl.dbc" becomes "my"; the bare name is
          // what later code uses as the template name.
          m_templateName = m_cmdArgs.m_templateName.substring(0, m_cmdArgs.m_templateName.indexOf('.'));
       }
       if (!success)
       {
         String[] values = new String[1];
         values[0]=m_cmdArgs.m_templateName;
         throw new InvalidCmdLineArgException( MessageFormat.format(m_msgBundle.getString("TEMPLATE_DOESNOT_EXIST"), (Object[]) values));
       }
       getTemplateManager().loadCurrentTemplate(this);
       getTemplateManager().getCurrentTemplate().setClone(true);
       
       /* change the default tempfile sizes */
       for (int i=0;i<m_cloneAttr.m_tempfiles.size();i++ )
       {
         CloneTempfileAttributes tempAttr = (CloneTempfileAttributes)m_cloneAttr.m_tempfiles.elementAt(i);
         // Every clone tempfile size is reset to "20", and sample schemas are turned off.
         tempAttr.m_size="20"; 
       }
       /* Turn sample schemas off */
       m_dbOptionAttr.setOptionSelected(false,StepID.SAMPLE_SCHEMA);
    }
    
  if(isModeSet(4096) || isModeSet(2048)
      ||isModeSet(2097152))
  {
    // DS registration is set true only when a directory service is installed and the database CN
    // (from the command line or the wallet) is registered in it.
    if(isDirServiceInstalled()&& isDBRegistered(getDatabaseCNFromCLIOrWallet())) 
    {
      Trace.out("add/delete instance: db is registered with dir service");
      setDSRegistered(true);
    }
    else
    {
      setDSRegistered(false);
    }

      setupOIDCommandlineParameters();

      if(m_cmdArgs.m_skipEMConfiguration)
      {
        setSkipEMConfiguration(true);
      }
  }

  // HA flags are only worked out for non-interactive runs on non-OPS databases. A cluster whose
  // CRS version fails the check never asks for HA registration.
  if((m_cmdArgs.isProgressOnly()|| m_cmdArgs.isSilent())&& !isOPS())
  {
    HAUtils haUtils = HAUtils.getInstance();            
    if(haUtils.isCluster() && !checkCRSVersion())
    { 
        Trace.out("Setting isHA as false");
        setHARegistrationRequired(false);
    }
    else
    {

      try
      {
        // HA counts as running on any non-local-only setup, or locally when HAS is configured,
        // running and the CRS version passes.
        if(!haUtils.isLocalOnly() || (haUtils.isHASConfigured()&& haUtils.isHASRunning()&& checkCRSVersion()))
        {
          Trace.out("Setting isHA");
          setIsHARunning(true);
        }
        if(isDBCreationMode() || isModeSet(256))
        {
          // Registration is wanted only in creation mode or mode 256, when the flag is passed and
          // HA is running. Without the flag it is turned off; with the flag but no HA the current
          // setting is left as it is.
          if(!m_cmdArgs.m_bRegisterDBWithHA)
          {
            Trace.out("Setting isHA as false");
            setHARegistrationRequired(false);
          }
          else if (isHARunning())
          {
            Trace.out("Setting isHA");
            setHARegistrationRequired(true);
          }
        }
      }
      catch(InstallException e)
      {
        // Any install error while probing HA turns registration off rather than failing the run.
        Trace.out(e.getMessage());
        setHARegistrationRequired(false);
      }
    }
  }
  
    // performOperation runs only when no earlier step threw or returned with an exit status.
    performOperation();
   
}

  /**
   * Traces whether the current Oracle home is the configured grid home.
   * @throws InvalidCmdLineArgException
   */
  public void validateGridHome() throws InvalidCmdLineArgException {
    // ORACLE_HOME is read as a Java system property, not as an environment variable. The homes are
    // compared as File objects, which compares their path strings without resolving them.
    String oh = System.getProperty("ORACLE_HOME"); 
    if(InventoryUtil.isCRSHome(oh)) {      
      HAUtils haUtils = HAUtils.getInstance();
      String configuredGridHome = null;
      try {
        configuredGridHome = haUtils.getConfiguredGridHome(oh);
      }catch(InstallException ie) {
        Trace.out("Error retrieving configured grid home "+ie.getMessage());
      }
      boolean isGridHome = false;
      Trace.out("Current OH "+oh);
      Trace.out("GI OH "+configuredGridHome);
      if(oh != null && configuredGridHome!= null && 
          new File(oh).equals(new File(configuredGridHome))) 
      {
        isGridHome = true;
        
      }
      Trace.out("IsGIConfiguredHome "+isGridHome);
      Trace.out("Perform GIHome check "+m_cmdArgs.isInternalSkipGIHomeCheck());
      
      
    }
    Trace.out("Validation "+m_skipDBNameValidations);
  }

    /**
    * Performs the operation once startOperation has set up the context.
    */
    protected abstract void performOperation();

    public void reinitializeSQLInterface()
    {
      // Only an existing SQL interface is rebuilt: the old one is closed first and a new one is
      // opened for the current SID. A close failure is ignored, and an open failure leaves the
      // closed old interface in place.
      if(m_sqlInterface!=null)
      {
        try
        {
          m_sqlInterface.done();
        }
        catch(IOException ioe) {}
        String sid = m_commonAttr.getSID();
        try
        {
          m_sqlInterface = createStepSQLInterface(sid,false,false);
        }
        catch(IOException ioe)
        {
          Trace.out(ioe);
        }
      }
    }
    
  /**
   * The SQL interface is closed and set to null, so a second cleanup call does not close it again.
   */
  public void cleanup()
  {
    if (m_sqlInterface!=null)
    {
      try
      {
        m_sqlInterface.done();
      }
      catch(IOException ioe) {}
      m_sqlInterface=null;
    }
    int exitStatus;

    /* Use the message handler for the exit status */
    if(m_cmdArgs.m_exitWithWarnStatus)
    {
      exitStatus = getMessageHandler().getExitStatus();
    }
    else
    {      
      exitStatus = getExitStatus();
     
    }
    OracleHome home = new OracleHome(System.getProperty("ORACLE_HOME")); 
    String oH = home.getInventoryHomeName();
  }

  public void cleanup(boolean exitApplication)
  {
  }
}
