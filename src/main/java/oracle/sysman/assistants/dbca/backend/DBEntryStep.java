/*
 * Runs the database-creation step. It first hands instance setup to other steps, plus listener
 * setup on non-cluster runs outside script generation. It then connects as SYSDBA, starts the
 * instance NOMOUNT with the generated pfile, and builds and runs one CREATE DATABASE statement
 * from the control-file, tablespace, redo-log, character-set and pluggable-database settings held
 * by the Host context. Afterwards it writes the real control-file list back into the pfile (or
 * emits script commands for that) and can create the TDE wallet. executeImpl and cancel share
 * state only through the Host passed as the StepContext, which supplies the SQL engine, error
 * handler and attribute objects.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.PMEMFSHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.assistants.util.storage.TablespaceSQLGenerator;

/**
 * A final Step subclass: the step framework calls executeImpl with a Host context to create the
 * database, and cancel to shut it down and remove files it created.
 */
public final class DBEntryStep extends Step
{
   // progress wieght for this step
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Returned by getStepLogFileName; executeImpl passes that name to setSqlStepLogging before any
     * SQL runs.
     */
    private static final String LOG_FILE_NAME = "CreateDB.log";
    

    /**
     * Error codes given to the base class as ignorable; the constructor copies them into a Vector
     * because setIgnorableErrors takes a Vector.
     */
    private final String[] IGNORABLE_ERRORS = {"ORA-01109", "ORA-01507"};
    
    /**
     * Error codes registered with the base class as fatal, copied into a Vector in the constructor
     * the same way as the ignorable list.
     */
    private final String[] FATAL_ERRORS = 
                                                        {
                                                            "ORA-01501",
                                                            "ORA-01092",
                                                            "ORA-01034",
                                                            "ORA-03114",
                                                            "ORA-12560",
                                                            "ORA-03113",
                                                            "ORA-01031"
                                                        };
    

    
    /**
     * Registers the step under DB_ENTRY with weight PROGRESS_UNIT, then passes the fatal list and
     * then the ignorable list to the base class.
     */
    public DBEntryStep()
    {
        super(
                DBCAStepID.DB_ENTRY,
                DBCAStepID.getString("DB_ENTRY_NAME"),
                PROGRESS_UNIT);
        Vector errors = new Vector();
        int i;
        for(i = 0; i < FATAL_ERRORS.length; i++)
        {
            errors.addElement(FATAL_ERRORS[i]);
        }
        super.setFatalErrors(errors);
        Vector ignorableErrors = new Vector();
        for(i = 0; i < IGNORABLE_ERRORS.length; i++)
        {
            ignorableErrors.addElement(IGNORABLE_ERRORS[i]);
        }
        super.setIgnorableErrors(ignorableErrors);
    }

    /**
     * @see oracle.sysman.assistants.util.step.Step#done()
     */
    public boolean
    done()
    {
        // Always returns false, so this step never reports itself as done through this method.
        return false;
    }

    /**
     * @see oracle.sysman.assistants.util.step.Step#executeImpl(oracle.sysman.assistants.util.step.StepContext)
     */
    protected void
    executeImpl(StepContext context) throws StepExecutionException,
                InterruptedException
    {
        try
    	{
    	  	// The context must be a Host; any other StepContext makes this cast throw
    	  	// ClassCastException before any work starts.
    	  	Host                 				host               = (Host)context;
            CommonAttributes    				comnAtr            = host.getCommonAttributes();
            BasicStep instanceCreateStep = null;
            progressByPercentage(1);
            //run instance creation steps first 
            if (comnAtr.isOPS())
            { 	
            	// Cluster (isOPS) runs use the OPS instance-creation step and never create
            	// listeners in this method.
            	instanceCreateStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);
            } 
            else 
            {
            	// Listeners are created only when listener parameters exist and the run is not
            	// generating scripts; the variable is then reassigned to the instance-creation
            	// step.
            	if (host.getLsnrParamsToCreate() != null &&
						  (host.getCurrentMode() != Host.SCRIPT_GEN_MODE))
				{
					//create listeners
					Trace.out("calling step to create listener");
					instanceCreateStep = StepFactory.getBasicStep(StepID.LISTENER_CONFIGURATION);
					callStep(instanceCreateStep, host, 10);
				}
            	instanceCreateStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION);
            }
            //need to be sure that create instance completes before next step.
        	callStep(instanceCreateStep, host, 20);
            
        	//complete DB creation
            String dbname = comnAtr.getDBName();
            
            InitParamAttributes initAtributes = host.getInitParamAttributes();
            
            DatabaseStorageAttributes storageAtributes = 
                            host.getDBStorageAtributes();
            
            // The pfile name is used both for the NOMOUNT startup and, after creation, as the file
            // that receives the control_files setting.
            InitParameterFile paramFile = initAtributes.getInitParameterFile();
            String pfile = paramFile.getName();
            
            StepSQLInterface engine = host.getStepSQLInterface();
            StepErrorHandler errHandler = host.getStepErrorHandler();
            
            boolean isMultiplexControlRedologs = 
                                            initAtributes.isMultiplexControlRedologs();
            // Step logging and the error handler, with this step as error listener, are wired
            // before connect, so SQL from the connection onward is logged and handled.
            engine.setSqlStepLogging(getStepLogFileName());
            
            //error messages may be ignored, since CREATE DATABASE guarantees 
            //these messages. 
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);

            // Connects as SYSDBA; the spool started just after captures echoed statements into
            // this step's log until spoolOff at the end of the try block.
            engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                    comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());
            
            String undoTbs = null;
            // The undo tablespace is resolved only when undo_management is unset or equals AUTO in
            // any case; otherwise undoTbs stays null and CREATE DATABASE gets no undo clause.
            String undoMgmt = paramFile.getValue("undo_management");
            Trace.out("undoMgmt=" + undoMgmt);
            //also trace the value held by the host attribute
            Trace.out("undoMgmt=" + initAtributes.getUndoManagement());
            if (undoMgmt == null || undoMgmt.equalsIgnoreCase("AUTO"))
            {
            	if (comnAtr.isOPS())
                {
                	// Only the first instance name is used for clusters; when the pfile's
                	// instance-qualified value is null or empty, the storage attributes supply the
                	// name.
                	String[] instances = comnAtr.getOPSAttributes().getInstanceNames();
                	Trace.out("the instance name - " + instances[0]);
                    undoTbs = paramFile.getValue(instances[0], "undo_tablespace");
                    //serverpfile is not there while it is pfile only mode, 
                    //the value is not right
                    //have to get from host attribute
                    if(undoTbs == null || undoTbs.isEmpty())
                    {
                        //instance specfic undo tbs    
                        undoTbs = storageAtributes.getUndoTablespace(instances[0]);
                    }

                }
                else
                {
                    // non-opl undo tablespace from interface
                    undoTbs = paramFile.getValue("undo_tablespace");
                }
                Trace.out("undoTBS=" + undoTbs);
            }

            //create PMEM filestore with dbms_pmem_filestore
            if(host.getStorageType() == 4){
                    Trace.out("StorageType is PMEMFS, mount PMEM file store");
                    // When the storage type equals 4, the PMEM file store mount is configured
                    // through the engine before startup, and progress advances an extra 10
                    // percent.
                    PMEMFSHelper.configurePMEMFileStoreMount(host, engine);
                    progressByPercentage(10);
            }

            progressByPercentage(10);
            // CREATE DATABASE needs an instance started NOMOUNT with this pfile; the path is
            // wrapped in double quotes inside the startup option.
            engine.startup("nomount pfile=\"" + pfile + "\"");
            progressByPercentage(10);

            //add db parameters to DB alert log file.
            Trace.out("update db alert log File");
            host.updateDBAlertLogFile(this);

            // With TDE configured, not all tablespaces encrypted, and tablespace encryption
            // enabled in the init parameters, new-tablespace encryption is switched off through
            // the TDE helper before CREATE DATABASE runs.
            if (host.isConfigureTDE()
                    && !host.isEncryptAllTablespaces()
                    && PostDBCreationStep
                            .isTablespceEncryptionEnabled(host.getInitParamAttributes()))
            {
                Trace.out("Enable TDE: unset encrypt_new_tablespace init param"
                        + " before CREATE DATABASE command execution.");

                TransparentDataEncryptionHelper.getInstance()
                        .disableNewEncryptedTablespaceCreation(engine);
            }

            // Each clause below is appended on its own line, starting with the double-quoted name;
            // cluster runs on raw devices add CONTROLFILE REUSE.
            StringBuffer cretaeDBSQL = new StringBuffer(
                    "CREATE DATABASE \"" + dbname + "\"" + CommonAttributes.LINE_SEPARATOR);
            // adding REUSE for OPS on raw device
            if (comnAtr.isOPS() && host.useRawDevices())
            	cretaeDBSQL.append("CONTROLFILE REUSE"+ CommonAttributes.LINE_SEPARATOR);
            
            ControlFileBean ctrlFileBean = host.getDBStorageAtributes()
                    .getControlFileAttribute();
            
            cretaeDBSQL.append("MAXINSTANCES " + ctrlFileBean.getMaxInstances() + CommonAttributes.LINE_SEPARATOR);
            cretaeDBSQL.append("MAXLOGHISTORY "+ ctrlFileBean.getMaxLogHistory() + CommonAttributes.LINE_SEPARATOR);
            cretaeDBSQL.append("MAXLOGFILES "+ ctrlFileBean.getMaxLogfiles() + CommonAttributes.LINE_SEPARATOR);
            cretaeDBSQL.append("MAXLOGMEMBERS " + ctrlFileBean.getMaxLogMembers()+ CommonAttributes.LINE_SEPARATOR);
            int maxDatafile = ctrlFileBean.getMaxDatafiles();
        	if (host.getCommonAttributes().isEnableDBConsolidation())
        	{
        		// With pluggable databases enabled, MAXDATAFILES is raised to at least 1024: 200
        		// becomes 1024, while 2000 stays 2000.
        		maxDatafile = (maxDatafile > 1024) ? maxDatafile : 1024;
        	}
            
            cretaeDBSQL.append("MAXDATAFILES "+ maxDatafile + CommonAttributes.LINE_SEPARATOR);
            
            StorageTablespaceBean systemTablespace = host.getDBStorageAtributes()
            														.getTablespace("SYSTEM");
            StorageTablespaceBean sysauxTablespace = host.getDBStorageAtributes()
														.getTablespace("SYSAUX");
            
            // check if any user select bigfile tablespace for space entry
            // and set to system-level property if needed
            if(systemTablespace.isBigfile() 
                            || sysauxTablespace.isBigfile())
            {
                // true if containing any bigfile tablespace 
                // further improvement could be just set for those CREATE SQL
                systemTablespace.setBigfile(true);
                // If either SYSTEM or SYSAUX is bigfile, both are marked bigfile. That change also
                // makes the SET DEFAULT BIGFILE TABLESPACE clause below appear.
                sysauxTablespace.setBigfile(true);
            }

            // Each generated filespec text is trimmed and prefixed with its clause keyword; SYSAUX
            // and SYSEXT below follow the same pattern.
            String dataFiles = "DATAFILE " +  systemTablespace.getSQLGenerator()
            														.filespecsClause().trim();
            cretaeDBSQL.append(dataFiles  + CommonAttributes.LINE_SEPARATOR);
            //Specify the EXTENT MANAGEMENT clause to enable local management of the SYSTEM tablespace. 
            if(systemTablespace.isLocal())
                cretaeDBSQL.append("EXTENT MANAGEMENT LOCAL" + CommonAttributes.LINE_SEPARATOR);
            
            String sysauxDataFiles = "SYSAUX DATAFILE " 
											+  sysauxTablespace.getSQLGenerator().filespecsClause().trim();
            cretaeDBSQL.append(sysauxDataFiles + CommonAttributes.LINE_SEPARATOR);
            
            StorageTablespaceBean sysextTablespace = host.getDBStorageAtributes()
                                                    .getTablespace("SYSEXT");
            // SYSEXT is optional; when the storage attributes have it, it becomes a USER_DATA
            // TABLESPACE clause and is later included in the seed mapping.
            if (sysextTablespace != null)
            {
	            String sysextDataFiles = "USER_DATA TABLESPACE SYSEXT DATAFILE "
						 		+  sysextTablespace.getSQLGenerator().filespecsClause().trim();
	            cretaeDBSQL.append(sysextDataFiles + CommonAttributes.LINE_SEPARATOR);
	            Trace.out("After adding SYSEXT clause: " + cretaeDBSQL);
            }
            // A null temp tablespace name leaves out the whole DEFAULT TEMPORARY TABLESPACE clause
            // and its seed mapping.
            String tempTblSpaceName = storageAtributes.getATempTablespace();
            
            //temp tablespace
            if (tempTblSpaceName != null)
            {
                StorageTablespaceBean tempTablespace =  
                    host.getDBStorageAtributes()
                        .getTablespace(tempTblSpaceName);
                
                // The BIGFILE or SMALLFILE keyword placed before DEFAULT TEMPORARY TABLESPACE
                // follows the temp tablespace's own flag, not the SYSTEM/SYSAUX alignment.
                if(tempTablespace.isBigfile())
                {
                    cretaeDBSQL.append("BIGFILE ");
                }
                else
                {                        
                    cretaeDBSQL.append("SMALLFILE ");
                }
                
                cretaeDBSQL.append("DEFAULT TEMPORARY TABLESPACE " 
                                       + tempTblSpaceName 
                                       + " TEMPFILE " 
                                       +  tempTablespace.getSQLGenerator().filespecsClause().trim());
                
                // The extent-management clause is added only for a local temp tablespace whose
                // allocation is 2. Only that append belongs to the if, so the line separator after
                // it is always appended.
                if(tempTablespace.isLocal() 
                       && tempTablespace.getAllocation() == 2)
                    cretaeDBSQL.append(
                        ((TablespaceSQLGenerator) tempTablespace.getSQLGenerator())
                            .getExtentMgmtClause());
                    cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR);
            }

            if(undoTbs != null)
            {
                StorageTablespaceBean tablespace = host.getDBStorageAtributes()
                                                                    .getTablespace(undoTbs);
                tablespace.setBlockSize(-1);                                                    
                // The undo tablespace's standalone definition text is reused inside CREATE
                // DATABASE: variables are resolved first, then the leading keyword is removed.
                String sqlStr = tablespace.getSQLGenerator().getDefinitionText();
                Trace.out("undoTBS create SQL=" + sqlStr);
                final String CREATE = "CREATE";
                sqlStr = comnAtr.replaceVariables(sqlStr);
                // When CREATE occurs anywhere in the text, the first six characters are dropped
                // and the rest trimmed: 'CREATE UNDO TABLESPACE UNDOTBS1 ...' becomes 'UNDO
                // TABLESPACE UNDOTBS1 ...'.
                int index = sqlStr.indexOf(CREATE);
                if(index != -1)
                    sqlStr = sqlStr.substring(CREATE.length()).trim();
                cretaeDBSQL.append(sqlStr + CommonAttributes.LINE_SEPARATOR);
            }
            //undo tablespace has been done

            cretaeDBSQL.append("CHARACTER SET ");
            cretaeDBSQL.append(initAtributes.getCharacterSet() + CommonAttributes.LINE_SEPARATOR);
            
            cretaeDBSQL.append("NATIONAL CHARACTER SET ");
            cretaeDBSQL.append(initAtributes.getNationalCharacterSet()+ CommonAttributes.LINE_SEPARATOR );
             
            // Checked after the SYSTEM/SYSAUX alignment, so a bigfile SYSAUX alone also produces
            // this clause.
            if(systemTablespace.isBigfile())
            {
                cretaeDBSQL.append("SET DEFAULT BIGFILE TABLESPACE ");
                cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR);
            }
            
            StringBuffer redoLogs = null;
            // Redo groups come from the thread-to-group map keyed by the default thread number as
            // a string; for example, thread 1 looks up key "1".
            int threadID = host.getDefaultThreadNumber();
            String[] redoLogGrNames = (String[])storageAtributes.getThreadToGroupMap()
                                                                    .get(String.valueOf(threadID));
            for (int i = 0; i < redoLogGrNames.length; i++)
            {
            	RedoLogGroupBean redoLogGr = storageAtributes.getRedoLogBean(redoLogGrNames[i]);
                
                String redoLogText = "GROUP " + 
                                                redoLogGr.getGroupId() + " " +
                                                redoLogGr.getSQLGenerator().filespecsClause();
                Trace.out(i + "th redoLogText = " + redoLogText);
                // The first group opens the LOGFILE clause and each later one is joined by a comma
                // and line break, giving 'LOGFILE GROUP 1 ..., GROUP 2 ...'.
                if (redoLogs != null)
                {
                	redoLogs.append("," + CommonAttributes.LINE_SEPARATOR + redoLogText);
                } else {
                	redoLogs = new StringBuffer("LOGFILE ");
	                redoLogs.append(redoLogText);
                }
            }
            cretaeDBSQL.append(redoLogs.toString());
            
            // Traced before the credentials clause is appended, so the logged statement leaves out
            // the SYS and SYSTEM passwords.
            Trace.out("CREATEDB without passwords = " + comnAtr.replaceVariables(cretaeDBSQL.toString()));
            cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR + "USER SYS IDENTIFIED BY \"" + comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME) + "\" USER SYSTEM IDENTIFIED BY \"" + comnAtr.getPassword("SYSTEM") + "\"");

            // With consolidation enabled, the statement enables pluggable databases. A seed
            // file_name_convert given on the command line is used as is; otherwise one is built
            // from datafile pairs when needPdbSeedConvert is true.
            if(host.getCommonAttributes().isEnableDBConsolidation())
            {
            	cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR);
            	cretaeDBSQL.append("enable pluggable database");
            	
            	if(host.getCommandLineArguments().m_pdbSeedConvert != null)
            	{
                	cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR);
            		cretaeDBSQL.append("seed file_name_convert=("+ host.getCommandLineArguments().m_pdbSeedConvert + ")");
            	}
            	else if(initAtributes.needPdbSeedConvert())
            	{
            		cretaeDBSQL.append(CommonAttributes.LINE_SEPARATOR);
            		cretaeDBSQL.append("seed file_name_convert=(");
            		StringBuffer sb = new StringBuffer();
            		int count = 1;
            		PluggableDatabaseBean pdbseedBean = PDBBeanHelper.getPDBBean(host.getDBStorageAtributes().getPdbBeanList(), 
            				"PDB$SEED");
            		// Without a PDB$SEED bean no pairs are added, so the clause is written as
            		// 'seed file_name_convert=()'.
            		if(pdbseedBean != null)
            		{
		    		// The SYSTEM mapping opens the list without a comma; each later mapping is
		    		// added with a leading comma, and only when it is not null.
		    		String systemDatafileMapping = getDatafileMapping(systemTablespace.getDatafilesList(),PDBBeanHelper.getDatafiles(pdbseedBean, "SYSTEM"));
		    		if(systemDatafileMapping != null)
		    		{
		        		sb.append(systemDatafileMapping.trim());
		    		}
		    		String sysauxDatafileMapping = getDatafileMapping(sysauxTablespace.getDatafilesList(),PDBBeanHelper.getDatafiles(pdbseedBean, "SYSAUX"));
		    		if(sysauxDatafileMapping != null)
		    		{
		    			sb.append(",");
		    			sb.append(sysauxDatafileMapping.trim());
		    		}
                    if(sysextTablespace != null)
                    {
                        String sysextDatafileMapping = getDatafileMapping(sysextTablespace.getDatafilesList(),PDBBeanHelper.getDatafiles(pdbseedBean, "SYSEXT"));
                        if(sysextDatafileMapping != null)
                        {
                            sb.append(",");
                            sb.append(sysextDatafileMapping.trim());
                        }
                    }	
		    		    		
		    		if(tempTblSpaceName != null)
		    		{
		    			StorageTablespaceBean tempTablespace =  host.getDBStorageAtributes()
		        						.getTablespace(tempTblSpaceName);
						// Seed temp files are looked up under TEMP first and fall back to the root
						// temp tablespace's own name when none are found; undo below does the same
						// with UNDO.
						List<CloneDataFileAttributes> tempPDBSeddDatafiles = PDBBeanHelper.getDatafiles(pdbseedBean, "TEMP");
						if(tempPDBSeddDatafiles == null || tempPDBSeddDatafiles.isEmpty())
						{
							tempPDBSeddDatafiles = PDBBeanHelper.getDatafiles(pdbseedBean, tempTblSpaceName);
						}
		        	    String tempDatafileMapping = getDatafileMapping(tempTablespace.getDatafilesList(),tempPDBSeddDatafiles);
		        	    if(tempDatafileMapping != null)
		        	    {
		        	    	sb.append(",");
		        	    	sb.append(tempDatafileMapping.trim());
		        	    }
		    		}
		    		 if(undoTbs != null)
		    		 {
		    			 StorageTablespaceBean undoTablespace = host.getDBStorageAtributes().getTablespace(undoTbs);
		    			 List<CloneDataFileAttributes> undoPDBSeddDatafiles = PDBBeanHelper.getDatafiles(pdbseedBean, "UNDO");
						 if(undoPDBSeddDatafiles == null || undoPDBSeddDatafiles.isEmpty())
						 {
							 undoPDBSeddDatafiles = PDBBeanHelper.getDatafiles(pdbseedBean, undoTbs);
						 }
		    			 String undoDatafileMapping = getDatafileMapping(undoTablespace.getDatafilesList(),undoPDBSeddDatafiles);
		        	     if(undoDatafileMapping != null)
		        	     {
		        	    	sb.append(",");
		        	    	sb.append(undoDatafileMapping.trim());
		        	     }
		    		 }
		    		 
            		}
            		else
            		{
            			Trace.out("PDBSeed object is null. So not adding any pdbseed related datafiles to create database command");
            		}
		   		 // The collected pairs are closed with ')' even when nothing was collected.
		   		 cretaeDBSQL.append(sb.toString());
                    cretaeDBSQL.append(")");
            	}
                   // LOCAL UNDO ON is appended after any seed clause, whichever seed branch ran or
                   // if neither did.
                   if(host.getCommonAttributes().isUseLocalUndo())
                   {
                    cretaeDBSQL.append(" LOCAL UNDO ON");
                   }
            }
            
            // Variables are resolved over the whole statement, passwords included, just before it
            // is executed.
            String createDBSQLStr = cretaeDBSQL.toString();
            createDBSQLStr = comnAtr.replaceVariables(createDBSQLStr);
            //create db with sql
            engine.executeSql(createDBSQLStr);
            
            //fill back controlfiles parameter
            if (initAtributes.isOMFMode() || isMultiplexControlRedologs)
            {
            	// In a normal run, control-file names are read back from v$controlfile once the
            	// database exists, then saved as control_files in the pfile.
            	if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
            	{
	            	String[] ctrlfile = engine.executeQuery("select name from v$controlfile;");
	            	String ctrlFiles = "(";
	            	// Builds a parenthesised, quoted list: names a and b give ("a", "b"), and no
	            	// rows give ().
	            	for (int i=0; i<ctrlfile.length; i++)
	            	{
						Trace.out("control file from v$controlfile: " + ctrlfile[i]);
	            		if (ctrlFiles.equals("("))
	            		{
	            			ctrlFiles += "\"" + ctrlfile[i] + "\"";
	            		}
	            		else
	            		{
							ctrlFiles += ", \"" + ctrlfile[i] + "\"";
	            		}
	            	}
	            	ctrlFiles += ")";
	            	Trace.out("controlfiles" + ctrlFiles);
					paramFile.setParameter("control_files", ctrlFiles);
					paramFile.save();
            	}
				else
				{
					// In script-generation mode nothing is queried now. Instead, SQL*Plus commands
					// read control_files from v$parameter into the ctl_files substitution variable
					// and append it to the pfile via host echo, with the command quoted on
					// Windows. A value 'a, b' becomes control_files='a','b'.
					engine.executeSql("set linesize 2048");					
					engine.executeSql("column ctl_files NEW_VALUE ctl_files");					
					engine.executeSql("select concat('control_files=''', concat(replace(value, ', ', ''','''), '''')) ctl_files from v$parameter where name ='control_files'");					
					if(OsUtilsBase.isWindows()) 
					{
						engine.executeSql("host \"echo &ctl_files >>"+ pfile + "\"");
					} 
					else 
					{
						engine.executeSql("host echo &ctl_files >>"+ pfile);
					}				
				}
            }
			
            // create the TDE wallet once the database exists
            if(host.isConfigureTDE())
            {
    			Trace.out("Enable TDE: Create TDE Wallet .. invoking the createTDEWallet() method");	            	
            	// The wallet is created only after CREATE DATABASE has run, using the same
            	// connected engine.
            	TransparentDataEncryptionHelper.getInstance().createTDEWallet(engine, host);
            }            
            // close redirect anyway
            engine.spoolOff();
        }
    	
        catch (SQLFatalErrorException e)
        {
        	// Each checked failure is rethrown as StepExecutionException carrying only the message
        	// text; the original exception is not attached as cause.
        	throw new StepExecutionException(e.getMessage());
        }
        catch (IOException e)
        {
        	throw new StepExecutionException(e.getMessage());
		}
        catch (VariableNotFoundException e)
		{
        	throw new StepExecutionException(e.getMessage());
		}
        catch (VariableFormatException e)
		{
        	throw new StepExecutionException(e.getMessage());
		}
    }
    
     /**
     * @see oracle.sysman.assistants.util.step.Step#undo()
     */
    public void
    undo() throws StepExecutionException
    {
    	// Only prints a line; this method removes nothing, while file deletion is done in cancel.
    	System.out.println("DBEntryStrp.undo()...");

    }
    
    /**
     * @see oracle.sysman.assistants.util.step.Step#cancel(oracle.sysman.assistants.util.step.StepContext)
     */
    @Override
    public void
    cancel(StepContext context) throws StepExecutionException
    {
    	Host                                host = (Host)context;
		CommonAttributes					comnAtr = host.getCommonAttributes();
		// Node names are fetched only for tracing; the array reference, not its elements, is
		// printed.
		String[]							nodeList = comnAtr.getOPSAttributes().getNodeNames();
		Trace.out("DBEntryStep.cancel(): nodeList= " + nodeList);
		StepSQLInterface engine = null;
   	     
		// In script-generation mode cancel has no effect; the shutdown and file removal below run
		// only in normal mode.
		if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
		{
			try
			{
				engine = host.getStepSQLInterface();
				// A null engine skips the shutdown; SQL fatal errors and interrupts during connect
				// or shutdown are swallowed, so the cleanup below still runs.
				if (engine != null)
				{
					engine.connect(CommonAttributes.SYSDBA_USER_NAME,
							comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
					engine.shutdown(1);
		        }
			}
			catch (SQLFatalErrorException e)
			{
				//by pass sqlFatalErrorException
			}
			catch (InterruptedException e)
			{
				//by pass InterruptedException
			}

			try
			{
				BasicStep instCreationStep = null;
				if (host.isOPS()) 
				{
					instCreationStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);
				} 
				else
				{
					instCreationStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION);
				}
				// Instance creation is cancelled using the same cluster or non-cluster choice as
				// executeImpl, after the shutdown attempt.
				instCreationStep.cancel(host);
				
				boolean bRaw = host.useRawDevices();
				Trace.out("DBEntryStep.cancel(): bRaw=" + bRaw);
				// Files are deleted only when raw devices are not used; each path is built as path
				// plus name, with variables resolved before deletion.
				if (!bRaw)
				{
					DatabaseStorageAttributes storageAtributes = 
										host.getDBStorageAtributes();

					 OsUtils util = OsUtilsBase.getOsUtils();
					 /*
					  * Get the red-log files
					  */
					 Collection<RedoLogGroupBean> redoLogGrs = storageAtributes.getRedoLogGroups();
					 
					 for(Iterator<RedoLogGroupBean> it = redoLogGrs.iterator(); it.hasNext();)
					 {
						 RedoLogGroupBean redoLogGr = it.next();
						 ArrayList<RedoFile> members = redoLogGr.getRedoMembers();
						 for (int j = 0; j < members.size(); j++)          
						 {                                             
									 util.deleteFile(comnAtr.replaceVariables(members.get(j).getPath() + members.get(j).getName()));
						 }
					 }
					 /*
					  * Delete Control file
					  */
					 ControlFileBean attr = storageAtributes.getControlFileAttribute();
					 ArrayList imageList = attr.getcontrolFiles();
					 for (int i = 0; i < imageList.size(); i++)
					 {
						 ControlFile image = (ControlFile)imageList.get(i);
						 util.deleteFile(comnAtr.replaceVariables(image.getPath() + image.getName()));
					 }
					 /*
					  * Delete Datafiles
					  */
					 String[] tablespaceNames = storageAtributes.getTablespaceNames();
					 // Of all tablespaces, only the SYSTEM datafiles are deleted here; SYSAUX,
					 // undo and temp files are not touched by this loop.
					 for (int i = 0; i < tablespaceNames.length; i++)
					 {
						 if (tablespaceNames[i].equals("SYSTEM"))
						 {
							 StorageTablespaceBean tablespace = storageAtributes.getTablespace(tablespaceNames[i]);
							 List<StorageDatafileBean> datafileItems = tablespace.getDatafilesList();
	
							 for (StorageDatafileBean datafile : datafileItems)
							 {
								 util.deleteFile(host.getCommonAttributes().replaceVariables(datafile.getPath() + datafile.getName()));
							 }
						 }
					 }
				}
			} 
			catch (VariableNotFoundException ve)
			{
				// A variable-resolution failure stops cancel at that point, so files after it in
				// the order are not deleted.
				throw new StepExecutionException(ve.getMessage());
			} 
			catch (VariableFormatException ve)
			{
				throw new StepExecutionException(ve.getMessage());
			}
		}
 
	}

    /**
     * @see oracle.sysman.assistants.util.step.Step#getStepLogFileName()
     */
    @Override
    public String
    getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }
    
    /**
     * Builds the quoted name pairs for seed file_name_convert by matching root datafiles to seed
     * datafiles by list position.
     */
    private String getDatafileMapping(List<StorageDatafileBean> cdbRootDatafiles,List<CloneDataFileAttributes> pdbDatafiles)
    {
    	// Returns null when either list is null or empty; the callers then skip that tablespace
    	// and add no comma.
    	if(cdbRootDatafiles == null || cdbRootDatafiles.isEmpty() || pdbDatafiles == null || pdbDatafiles.isEmpty())
    	{
    		Trace.out("Either cdb datafiles or pdb datafiles are null");
    		return null;
    	}
    	int count = cdbRootDatafiles.size();
    	// Lists of different length are paired only up to the shorter one: 3 root files and 2 seed
    	// files give count 2, so the third root file gets no pair.
    	if(cdbRootDatafiles.size() != pdbDatafiles.size())
    	{
    		count= (cdbRootDatafiles.size() > pdbDatafiles.size() ) ? pdbDatafiles.size() : cdbRootDatafiles.size(); 
    	}
    	
    	StringBuffer datafileMappingString = new StringBuffer();
		for(int i=0;i<count;i++)
		{
			if(i > 0)
				datafileMappingString.append(",");
			// Each pair is written as 'root','seed' using getName values only, with pairs joined
			// by commas: 'a.dbf','x.dbf','b.dbf','y.dbf'.
			datafileMappingString.append("'"+ cdbRootDatafiles.get(i).getName() + "','"+ pdbDatafiles.get(i).getName()+"'");
		}
		return datafileMappingString.toString();
		
    }

}
