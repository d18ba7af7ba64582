package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class Host extends StepContext
{
    private boolean  m_noOratabEntry = false;
    protected CommandLineArguments m_cmdArgs;
    private String m_workingDirectory;
    private ResourceBundle m_msgBundle;
    private String m_scriptsDest;
    private String m_scriptsLocation;
    private String m_loggingFolder;
    private StepSQLInterface m_sqlInterface; 
    private boolean m_bOPS = false;
    private String m_user;
    private String m_password;
    private String m_service;
    protected DBOptionAttributes m_dbOptionAttr;
    private String m_templateDesc;   
    private int m_modes = 0;
    private int m_currentMode;
    
    
    
    // Get the location where the scripts are generated.
    public String getScriptsDestination()
    {
	if ( m_scriptsDest == null )
	{
	    m_scriptsDest = m_commonAttr.getAdminFolder() + CommonAttributes.FILE_SEPARATOR + "scripts";
	}
	
	return m_scriptsDest;
    }

    
    //return the location of the scripts passed as input files.
    public String getScriptsLocation()
    {
	return m_scriptsLocation;
    }
    

    public boolean noEntryinOratab() {
        Trace.out("Check made for oratab arg passed............");
        return m_noOratabEntry;
    }    
    
    public void setNoOratabEntry(boolean b)
    {
        m_noOratabEntry = b;
    }

    public String getScriptName()
    {
	String sid = m_commonAttr.getSID();
	if (isOPS())
	{
	    // In modes 4096 and 2048 the script is named after the modified instance. Otherwise it is
	    // named after the first cluster instance, falling back to the SID when the list is null or
	    // empty.
	    if ((m_currentMode == 4096) || (m_currentMode == 2048))
	    {
	       sid = m_commonAttr.getOPSAttributes().getModifiedInstanceName();
	    }
	    else
	    {
		String[] instances = m_commonAttr.getOPSAttributes().getInstanceNames();

		if (instances != null && instances.length>0)
		{
		    sid = instances[0];
		}
	    }
	}
	return getScriptName(sid);
    }
 
    public String getScriptName(String sid) {
      String scriptExt;
      if(OsUtilsBase.isUnix()) {
        scriptExt = ".sh";
      } else {
        scriptExt = ".bat";
      }
      return getScriptsDestination() + CommonAttributes.FILE_SEPARATOR + sid + scriptExt;
    }    

    public void setScriptsDestination(String dest)
    {
	m_scriptsDest = dest;
    }
    
    public void setScriptsLocation(String dest)
    {
	m_scriptsLocation = dest;
    }
    

    /** 
      * Set template description.
     */
    public void setTemplateDesc(String desc)
    {
       m_templateDesc = desc;
    }
    
	public void setModes(int mode)
	{
		m_modes = mode;
	}
    public int      getCurrentMode    ()
       {
        return m_currentMode;
       }
      
       public void     setCurrentMode    (int NewMode)
       {
        m_currentMode = NewMode;
       }    
    public void setDBCreationMode(boolean state)
    {
       // Clone templates record creation under bit 128 and others under bit 1; isDBCreationMode
       // accepts either bit.
       if (getTemplateManager().getCurrentTemplate().isClone())
          setMode(128, state);
       else
          setMode(1, state);
    }
    
    public boolean isDBCreationMode()
    {
	return isModeSet(1) || isModeSet(128);
    }

   
    public boolean isDBScriptGenMode()
    {
	return isModeSet(2);
    }
   
	public void setMode(int mode, boolean status)
	{
	if(status)
	{
            m_modes |= mode;
	}
	else
	{
            // The bits are only cleared when they are all present, because XOR on a partly set
            // mask would turn the missing bits on. For example, with m_modes 0b0101 and mode
            // 0b0011 nothing is cleared.
            if (isModeSet(mode))
             m_modes ^= mode;
	}       
	}

	public boolean isModeSet(int mode)
	{
       // The test is true when any bit of the mask is set, not all of them. It relies on the mask
       // staying below the sign bit, since a result with bit 31 set is negative and fails "> 0".
       return (m_modes & mode)>0;
	}
    
    public void setLoggingFolder(String folder)
    {
	m_loggingFolder = folder;
    }


    @Override
    public String getLoggingFolder()
    {
       if( ( m_loggingFolder != null ))
       { 
	    return m_loggingFolder;
	} 
	else
	{
	    return getDefaultLoggingFolder();
	}
    }
    
    public String getSqlPatchLogFolder()
    {
       String sqlPatchLogBaseFolder = null;
       String oracleHome = m_commonAttr.getOracleHome();
       OracleHome ohome = new OracleHome(oracleHome);
       
       // From version 23 on, the base comes from the home location instead of the Oracle base
       // lookup, so sqlpatch logs may sit apart from the dbca logs.
       if(ohome.isVersion23OrHigher())
       {
    	   sqlPatchLogBaseFolder = InstallUtils.getOraBaseHomeLocation(oracleHome);
       }
       else
       {
    	   OsUtils osUtils = OsUtilsBase.getOsUtils();
           sqlPatchLogBaseFolder = osUtils.getOracleBase(oracleHome,true);
       }
       
	   return sqlPatchLogBaseFolder + CommonAttributes.FILE_SEPARATOR + 
	   			"cfgtoollogs" + CommonAttributes.FILE_SEPARATOR + "sqlpatch";
    }

    
    private String getDefaultLoggingFolder()
    {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        String oracleBase = osUtils.getOracleBase(m_commonAttr.getOracleHome(),true);
        return oracleBase + CommonAttributes.FILE_SEPARATOR + 
		   "cfgtoollogs" + CommonAttributes.FILE_SEPARATOR + "dbca";
    }
    
    private String getDBSpecificLoggingFolder()
    {
	// An explicit logging folder is used as it is, without the per-database subfolder that the
	// default gets.
	if(m_loggingFolder != null)
	{
	    return m_loggingFolder;
	}
	    
	return getDefaultLoggingFolder() + CommonAttributes.FILE_SEPARATOR + m_commonAttr.getDBUniqueName();
    }

    
    public String getWorkingDirectory()
    {
	    return m_workingDirectory;
    }
    
    public void setWorkingDirectory(String workingDirectory)
    {
    	m_workingDirectory = workingDirectory;
    }

    public void setCredUser(String user)
    {
        this.m_user = user;
    }
      
    public void setCredPw(String password)
    {
       this.m_password = password;
    }

    public void setCredService(String service)
    {
       this.m_service = service;
    }    
    
    public String getCredUser()
    {
	   // The credential getters return an empty string rather than null so that callers can pass
	   // them straight to connect. The setters still store null.
	   if(this.m_user == null)
	   { return "";}
	   else
	   { return this.m_user; }
    }
   
    public String getCredPw()
    {
	   if(this.m_password == null)
	   { return "";}
	   else
	    {return this.m_password; }
    }
    
    public String getCredService()
    {
	   if(this.m_service == null)
	   { return "";}
	   else
	   { return this.m_service;}
    }
    
    /**
     * This method connects as SYSDBA to an existing database, starts it if needed, and loads its
     * parameters, character sets, directory registration, options, storage type and security state
     * into the attribute objects. It returns true only on full success. The engine is always
     * released in the finally block.
     */
    public boolean detectOption() throws IOException,SQLFatalErrorException, InterruptedException, StepExecutionException
    {
       boolean rc = false;
       String sid = m_commonAttr.getSID();
       Trace.out("detectOption: sid=" + sid);
       OsUtils osUtil =OsUtilsBase.getOsUtils();
       if( !osUtil.isSidServiceStarted(sid))
       {
         osUtil.startSidService(sid);
       }    

       SQLEngine engine = null;
       try
       {
	  boolean remoteconnect = false;
	  
          String sidOrConnectString = null;
          
          if ( m_bOPS )
	  {
             sidOrConnectString = m_commonAttr.getOPSAttributes().getLocalInstanceName();
	     Trace.out("sidOrConnectString " + sidOrConnectString);
	     // In a cluster without a local instance name, the method falls back to the default
	     // listener connect string and marks the connection as remote. If that also fails, the SID
	     // is used below.
	     if (sidOrConnectString == null)
	     {
	        try
		{
		   HADatabaseUtils dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
		   sidOrConnectString = dbUtils.getDefaultListenerConnectString();
		   if (sidOrConnectString != null)
		   {
			  remoteconnect = true;
		    }
		}
		catch (SoftwareModuleException e)
		{
		   Trace.out(e.getMessage());
		}
	     }
	  }
	  else
	  {
		  sidOrConnectString =  m_commonAttr.getSID();
	  }
	  
	  if (sidOrConnectString == null)
	    {
		  Trace.out("using SID");
	      sidOrConnectString =  m_commonAttr.getSID();
	     }
      
          Trace.out("sidOrConnectString " + sidOrConnectString);
	       
          m_sqlInterface = createStepSQLInterface(sidOrConnectString, false, remoteconnect);
          engine = (SQLEngine)getStepSQLInterface();  
          // Clearing the handler lets SQL errors surface as SQLFatalErrorException, which the
          // probes below catch.
          engine.setSQLErrorHandler(null);

          engine.connect(this.getCredUser(), this.getCredPw(),"SYSDBA");
          boolean bDBRunning = false;
          try
          {
            String DB_RUNNING = "DB_RUNNING";
            engine.setEchoOn();
            engine.spoolOff();
            // A failed or empty probe is treated as the database being down, so a startup is
            // attempted next. A startup failure aborts with StepExecutionException.
            String[] value = engine.executeQuery("select 'DB_RUNNING' from dual;");
            if ((value.length > 0) && value[0].equals(DB_RUNNING))
            {
              bDBRunning = true;
            }
          }
          catch (SQLFatalErrorException e)
          {
            // ignore - possibly just no db running.
          }
          if (!bDBRunning)
          {
            try
            {
              engine.startup();
            }
            catch (SQLFatalErrorException e)
            {
              Trace.out(e);
              String msg = MessageFormat.format(m_msgBundle.getString("DB_STARTUP_FAILURE"), sid);
              throw new StepExecutionException(msg); 
            }
            catch (InterruptedException e)
            {
              Trace.out(e);
              String msg = MessageFormat.format(m_msgBundle.getString("DB_STARTUP_FAILURE"), sid);
              throw new StepExecutionException(msg); 
            }
          }
         
	m_initParamAttributes.loadDBParams(engine, m_bOPS);
        
    /*
    * Load the DB_FILES parameter as well in this mode
    */
    if(isModeSet(262144)) {
	m_initParamAttributes.loadDBParam(engine, "DB_FILES");     
    	Trace.out("Loaded DB_FILES");
    	Trace.out(" DB_FILES " + m_initParamAttributes.getDBParameter("DB_FILES").getStringValue());
    }

	  m_initParamAttributes.loadDBParam(engine, "db_name");
      m_initParamAttributes.loadDBParam(engine, "db_unique_name");
      m_initParamAttributes.loadDBParam(engine, "db_domain");
      m_commonAttr.setVariable("DB_NAME",m_initParamAttributes.getDBName());
      m_commonAttr.setVariable("DB_UNIQUE_NAME",m_initParamAttributes.getDBUniqueName());

      engine.setEchoOn();
      // The directory must exist before spooling. A path that exists but is not a directory also
      // ends in IOException.
      File dir = new File(getDBSpecificLoggingFolder());
      if( !dir.isDirectory() && !dir.mkdirs())
      {
          String[] values = new String[1];
          values[0] = dir.getPath();
          throw new IOException(MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"),(Object[])values)); 
      }   

      engine.setSpool(dir + File.separator + "DetectOption.log");

/*
Detecting default NLS from props$ while loading existing db
*/
      String sqlQuery = "SELECT name || '|' ||  nvl(value$,'DBCA_NULL') from props$";      
      String[] charResult = engine.executeQuery(sqlQuery);
	
      if (charResult != null && charResult.length > 0)
      {
        for(int i= 0; i < charResult.length; i++)
        {
        	StringTokenizer tok = new StringTokenizer(charResult[i], "|");
            String paramName = null;
            String paramValue = null;
            while(tok.hasMoreTokens())
            {
            	// Each props$ row is expected as exactly "name|value"; a row with an odd token
            	// count makes this nextToken throw NoSuchElementException. Only the last pair of a
            	// row is kept.
            	paramName =  tok.nextToken().trim();
                paramValue =  tok.nextToken().trim();
                if("DBCA_NULL".equals(paramValue))
                	paramValue = "";
            }
            Trace.out("paramName: " +paramName+ " ; paramValue: "+paramValue);
            if("NLS_CHARACTERSET".equalsIgnoreCase(paramName))
          {
            if(paramValue != null && paramValue.length() > 0)
            {
              m_initParamAttributes.setCharacterSet(paramValue);
	       	}
          }
      else if("NLS_NCHAR_CHARACTERSET".equalsIgnoreCase(paramName))
		  {
            if(paramValue != null && paramValue.length() > 0)
			{
              m_initParamAttributes.setNationalCharacterSet(paramValue);
            }
         }
        } 	
      }  	     	

      if(isDirServiceInstalled())
      {
	        String databaseCN = this.getDatabaseCNFromCLIOrWallet();
	        Trace.out("DatabaseCN from Wallet "+databaseCN);
		    // When no CN is given on the command line or in the wallet, it is derived. In mode
		    // 262144 it becomes "<pdb>_<db_unique_name>"; for example, PDB1 and orcl give
		    // "PDB1_orcl". In other modes it is db_unique_name alone.
		    if(databaseCN == null || databaseCN.trim().length()==0)
		    {
		        // create databaseCN from DB Name
		        if (this.isModeSet(262144))
		    	 {
		    	   	DatabaseStorageAttributes storageAttr = this.getDBStorageAtributes();
		    			
		        	// try getting the name from storage attributes
		        	String pdbName = null;
		        	PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
		        	pdbName = pdbAttr.m_pdbDBName;
		        	if (pdbName == null) // fall back to the command line argument
			     		pdbName = this.m_cmdArgs.m_pluggableDBName;
		    	    	
		    		databaseCN = pdbName + "_" + m_initParamAttributes.getDBUniqueName();
			     }	
		    	  else
			     {
			         databaseCN = m_initParamAttributes.getDBUniqueName();
			     }
		      }
		      if (this.isDBRegistered(databaseCN))
		      {
		   		   this.setDSRegistered(true);
		      }
		     else
		     {
		   		   this.setDSRegistered(false);
		      }
		    
	    	Trace.out("Database CN for registration "+databaseCN);
		    this.setDatabaseCN(databaseCN);
	    }
        else
        {
          boolean status = false;
          this.setDSRegistered(status);
        }  	
      this.setRegenerateSecretPassword(false);
	  // by default dbca will not allow olsoid to be configured
 	  this.setConfigureOLSOID(false);
      sqlQuery = "SELECT tablespace_name FROM cdb_tablespaces where contents !='TEMPORARY' and con_id <= 1 ORDER BY 1";
      Trace.out("sqlQuery "+sqlQuery);
      String[] result = engine.executeQuery(sqlQuery);
      if (result.length > 0)
      {
         m_dbOptionAttr.setTablespaceNames(result);
      }	
       
      DatabaseOption[] dbOptions = getStepManager().getAllOptions();

      for(int i=0; i< dbOptions.length; i++)
      {
        // The ";" is appended before the null check, so sqlQuery is never null here, even when the
        // option produces no query.
        sqlQuery = dbOptions[i].generateDetectOption() + ";";
	    	
        if(sqlQuery != null)
        {
          try
          {
            result = engine.executeQuery(sqlQuery);
            boolean selected = false;
            // A first column of "0" means the option is not present; any other value marks it
            // selected. A failing query below marks it unselected instead.
            if(result.length > 0 && !result[0].equals("0")){selected = true;}
            Trace.out("Option: "+dbOptions[i].getID()+" selected: "+selected);
            m_dbOptionAttr.setOptionSelected(selected, dbOptions[i].getID());
            m_dbOptionAttr.setCfgOptionSelected(selected, dbOptions[i].getID());
	   
            if(selected)
            {
              sqlQuery = dbOptions[i].getTablespaceNameSQLQuery();
	      	    	
              if(sqlQuery != null)
              {
                result = engine.executeQuery(sqlQuery);
            	   	  
                if(result != null && result.length > 0 )
                {
                  m_dbStorageAtributes.setOptionTablespace(dbOptions[i].getID(), result[0]);
                }
              }
				 
              sqlQuery = dbOptions[i].getOptionConfiguredQuery();
				 
              if(sqlQuery != null)
              {
                result = engine.executeQuery(sqlQuery);
                // This assumes that a non-null result has at least one row; an empty array would
                // throw ArrayIndexOutOfBoundsException here.
                if(result != null && !result[0].equals("0"))
	        	{
		           m_dbOptionAttr.setOptionConfigured(selected, dbOptions[i].getID());
			    }
                else if ( result!= null && result[0].equals("0"))
                {
                    m_dbOptionAttr.setOptionConfigured(false, dbOptions[i].getID());
                }
              }
	    			 
            }
          }
          catch (SQLFatalErrorException e)
          {
            m_dbOptionAttr.setOptionSelected(false, dbOptions[i].getID());
          }
        }    	
      }  
/* check if OLSOID is configured also in CDB.*/
      if(m_dbOptionAttr.isOptionConfigured(StepID.OMS))
      {
    	  try
    	  {
    		 String olsoidCehckquery = "SELECT STATUS FROM DBA_OLS_STATUS WHERE NAME='OLS_DIRECTORY_STATUS'";
    		 result = engine.executeQuery(olsoidCehckquery);
    		 if(result != null && result.length > 0)
    		 {
    			 m_commonAttr.setOLSOIDStatusInCDB(result[0].equalsIgnoreCase("TRUE"));
    		 }
    	  }
    	  catch(SQLFatalErrorException e)
    	  {
    		  Trace.out(e.getMessage());
    		  m_commonAttr.setOLSOIDStatusInCDB(false);
    	  }
      }
      if(isModeSet(256))
      {
    	  // Mode 256 refuses to continue when Database Vault is configured. The error is thrown as
    	  // SQLFatalErrorException, and the finally block still closes the engine.
    	  boolean dvConfigured = m_dbOptionAttr.isOptionConfigured(StepID.DV);
    	  Trace.out("DV configured "+dvConfigured);
    	  if(dvConfigured)
          {
        	 throw new SQLFatalErrorException(m_msgBundle.getString("DATAVAULT_ENABLED_CONFIG_ERROR"));
          } 
      }
  
	  if(isModeSet(256) || isModeSet(262144)) {
         result =  engine.executeQuery("select username  from dba_users where username not in ('SYS','DVSYS', 'DVF')");

	     if (result.length > 0 && !result[0].equals("0"))
	     {
	         m_commonAttr.setExistingDBUsers(result);;
	     }	
	  }	 
	     
      boolean isCDB = this.isCDB();
      
      m_commonAttr.setIsCDB(isCDB);
      
      // enable Database Consolidation by default when the database is a CDB
      m_commonAttr.setEnableDBConsolidation(isCDB);
      
      try{
    	  String sqlSysauxQuery = "select file_name from dba_data_files where tablespace_name='SYSAUX'";
    	  String sysAuxLocation = null;

    	  if (!m_initParamAttributes.isOMFMode())
    	  {
    		  result = engine.executeQuery(sqlSysauxQuery);
    	    
    		  if (result.length > 0)
    		  {
    			  sysAuxLocation = result[0];
    		  }
    	  }
    	  
    	  // A nonzero ASM client count means ASM storage (type 1); otherwise file system storage
    	  // (type 0). Any SQL failure in this block also falls back to type 0.
    	  result = engine.executeQuery("select count(*) from v$asm_client");
    	    
    	  if (result.length > 0 && !result[0].equals("0"))
    	  {
    	     setStorageType(1);
    	     String dgName = null;
    	     if (!m_initParamAttributes.isOMFMode())
    	     {
	    	       // Outside OMF, the disk group is taken from the SYSAUX file path up to the
	    	       // first separator. For example, "+DATA/orcl/sysaux01.dbf" gives "+DATA". Under
	    	       // OMF it is taken from db_create_file_dest.
	    	       if (sysAuxLocation != null)
    	     {
    	         if (sysAuxLocation.startsWith("+"))
	    	         {
	                 // DiskGroup Name is extracted, the file separator will be either '/' or '\'
	                 sysAuxLocation = CommonUtils.updatePathWithOSSeparator(sysAuxLocation);
    	                 if (sysAuxLocation.indexOf(File.separator) > 0)
	                 {
	                     dgName = sysAuxLocation.substring(0, sysAuxLocation.indexOf(File.separator));
    	         }
	    	         }
    	     }
	    	     } else
    	     {
	         dgName = m_initParamAttributes.getDBParameter("db_create_file_dest").getStringValue();
    	     }
    	     
    	     Trace.out("Setting CurrentDiskGroupName " + dgName);
    	     ASMUtils utils = ASMUtils.getASMUtils();
    	     utils.setCurrentDiskGroupName(dgName);
    	  }
    	  else // storage type is not ASM
    	  {
    	     setStorageType(0);
    	     if (!m_initParamAttributes.isOMFMode() && sysAuxLocation != null){
    	    	 File file = new File(sysAuxLocation);
    	    	 m_commonAttr.setSysAuxTablespaceLoc(file.getParent()); 
    	     }
    	  }
      }
	  catch (SQLFatalErrorException e)
	  {
	   setStorageType(0);
	  }
      
      try{
    	  Trace.out("Detecting current security settings state");
    	  int totalSecSetting =0 ; 
    	  int totalDefSecSetting = new Integer("47").intValue();
    	  result = engine.executeQuery("select count(*) from(select "+ 
				  "PRIVILEGE "+
				 "from dba_priv_audit_opts "+
				"where SUCCESS = 'BY ACCESS' "+
				"and FAILURE = 'BY ACCESS' "+
				"and user_name  IS NULL "+
				"UNION ALL "+
			"select "+
				"AUDIT_OPTION "+
			 "from dba_stmt_audit_opts "+
			"where SUCCESS = 'BY ACCESS' "+
			"and FAILURE = 'BY ACCESS' "+
			"and user_name  IS NULL)");
          if (result.length > 0 )
			{
				totalSecSetting = new Integer(result[0]);
			}	
     	  String[] result2 = engine.executeQuery("select count(*) from (" +
    			   "select  resource_name from dba_profiles "+
    			" where profile='DEFAULT' and resource_type='PASSWORD' " +
    			"and  "+
    			"resource_name = 'FAILED_LOGIN_ATTEMPTS' and LIMIT='10' " +
    			"UNION ALL "+
    			"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
    			" resource_type='PASSWORD' and  resource_name = 'PASSWORD_LIFE_TIME' "+
    			"and LIMIT='180' "+
   	    		"UNION ALL "+
   	     		"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
   	    		" resource_type='PASSWORD' and  resource_name = 'PASSWORD_GRACE_TIME' "+
   	    		"and LIMIT='7' "+
   	    		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' and "+
   	       		" resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_TIME' "+
   	       		"and LIMIT='UNLIMITED' "+
   	      		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' "+
   	       		"and resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_MAX' "+
   	      		"and LIMIT='UNLIMITED' "+
   	       		"UNION ALL "+
   	       		"select  resource_name from dba_profiles  where profile='DEFAULT' "+
   	       		"and resource_type='PASSWORD' and  resource_name = 'PASSWORD_LOCK_TIME' "+
   	      		"and LIMIT='1')");
       if (result.length > 0  && result2.length >0 )
	     {
	    	   // Old secure settings count as enabled only when at least 47 BY ACCESS audit
	    	   // options are present and all 6 default password profile limits match their listed
	    	   // values.
	    	   if(totalSecSetting >= totalDefSecSetting)
			   {
    			   if(result2[0].equals("6"))
	    		   {
			           m_commonAttr.setOldSecureSettingEnabled(true);
	    		   }
			   }
	      }
	  }
	  catch (SQLFatalErrorException e)
	  {
		  Trace.out("exception"+e);
	  }
      boolean bEMConfigured = false;
      fixUpListenerForDB();
        
      m_commonAttr.setOldEMConfigured(bEMConfigured);
      
	  Trace.out("Is EM configured = "+m_commonAttr.isOldEMConfigured() + "  isCentral: " + m_commonAttr.isEMCentralMode());
	        
	  String dbUniqueName = m_initParamAttributes.getDBUniqueName();
	
      ConfigContext config = getConfigContext();
      DatabaseInfo dbInfo = new DatabaseInfo( config.getOracleHome(), 0, null );
      dbInfo.setDbUniqueName(dbUniqueName);
		    
      // When no SID is set, db_unique_name is used as the SID for the source database info.
      if(sid != null) 
      {
         dbInfo.setDbSid(sid);
      }
      else
      {
   	     dbInfo.setDbSid(dbUniqueName);
      }

      // Credentials are added only when both user and password were set explicitly; the
      // empty-string defaults from the getters are not used here.
      if (m_user != null && m_password != null)
      {
	  Trace.out("Adding creds to config context: " + m_user );
      	  dbInfo.addCredentials(m_user, m_password, "SYSDBA");
      }

      config.setSourceDbInfo(dbInfo);
      config.setTargetHome(config.getOracleHome());
      
        if(isModeSet(8192))
        {
          getPDBList();
        }			
			
      rc = true; 

      }
      finally 
      {
	   if(engine != null)
	   {
	     try
	     {
		  engine.done();
	     }
	     catch(IOException e){}
	   }
       }

       return rc;
    }
}
