/*
 * Deletes a pluggable database from its container database as one step of a step-driven workflow.
 * executeImpl connects as SYSDBA through the host's SQL engine and runs the directory-service
 * pre-step. It then removes the PDB's cluster services and admin folder, closes the PDB, drops any
 * ephemeral clone database link, drops the PDB with its datafiles, and finally removes the PDB's
 * default datafile folder. The ORA codes registered in the constructor tell the shared error
 * handler which SQL failures to pass over and which to treat as fatal.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.driver.backend.util.RemotePDBHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public class DeletePluggableDatabaseStep extends Step 
{
	/**
	 * Total progress weight handed to the base Step; after the pre-step, executeImpl reports its
	 * advance through progressByPercentage calls of 10, 60 and 10.
	 */
	protected static final int PROGRESS_UNIT = 300;
	
	
	/**
	 * Codes the error handler passes over instead of failing the step; they are copied into a
	 * Vector and registered in the constructor.
	 */
	private final String[] IGNORABLE_ERRORS = 
	{
		"ORA-65020",
		"ORA-65107"
	};
	
	/**
	 * Codes registered as fatal; when the engine raises SQLFatalErrorException, executeImpl
	 * rethrows it as a StepExecutionException.
	 */
	private final String[] FATAL_ERRORS = 
	{
		"ORA-01034",		
		"ORA-03114", 
		"ORA-04021"
	};
	
	public DeletePluggableDatabaseStep()
	{
		// Registers the step under the UNPLUG_DATABASE step ID with a localized display name.
		super(DBCAStepID.UNPLUG_DATABASE, DBCAStepID.getString("DELETE_PLUGGABLE_DATABASE_NAME"), PROGRESS_UNIT); 
		
		// Initialize the errors which should be ignorable
		Vector errors = new Vector();
		for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
		{
			errors.addElement(IGNORABLE_ERRORS[i]);
		}
		super.setIgnorableErrors(errors);
		
		Vector fatal_errors = new Vector();
		for (int i = 0; i < FATAL_ERRORS.length; i++)
		{
			fatal_errors.addElement(FATAL_ERRORS[i]);
		}
		super.setFatalErrors(fatal_errors);
	}
	
	protected void executeImpl(StepContext context)
			throws StepExecutionException, InterruptedException
	{
		Writer output = null;
		DBInfo dbInfo = null;
		
		try
		{
			//get info from context
			Host host = (Host)context;
			CommonAttributes comnAtr = host.getCommonAttributes();
			StepSQLInterface engine = host.getStepSQLInterface();
			StepErrorHandler errHandler = host.getStepErrorHandler();
			
	        String home = comnAtr.getOracleHome();
	        String base = comnAtr.getOracleBase();
	        OsUtilsOPS utilOPS = OsUtilsBaseOPS.getOsUtilsOPS();
	        OsUtils util = OsUtilsBase.getOsUtils();
	        
			engine.setSqlStepLogging(getStepLogFileName());			

			// The error handler gets this step as its listener and is attached before connect, so
			// the ignorable and fatal lists apply to every statement that follows.
			errHandler.setErrorListener(this);
			engine.setSQLErrorHandler(errHandler);
			
			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
			engine.setEchoOn();
			// Echo and spool send the SQL run by this step into the step log file.
			engine.setSpool(getStepLogFile());
			DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();
			PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();

			// The directory-service step runs first, inside this step, with a progress weight of
			// 10.
			BasicStep preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);

			callStep(preStep, host, 10);

			progressByPercentage(10);
			
			PluggableDatabaseUtils pdbUtil = new PluggableDatabaseUtils(context);
			// The GUID is read before the drop because both the admin folder path and the OMF
			// datafile path built after the drop depend on it. For example, admin folder A and
			// GUID G give A + separator + G; with no GUID, both paths stay null.
			String PDBGUID = pdbUtil.getPDBGUID(pdbAttr.getName());
			String pdbAdminPath = null;
			if(PDBGUID != null && !PDBGUID.isEmpty())
				pdbAdminPath = comnAtr.getAdminFolder() + CommonAttributes.FILE_SEPARATOR + PDBGUID;
			File pdbAdminDir = null;
			if(pdbAdminPath != null && !pdbAdminPath.isEmpty())
				pdbAdminDir = new File(pdbAdminPath);
			// A remote connect string is preferred; the local SID is used only when none is set.
			// The DBInfo connection built from it serves the Data Guard check and the link drop,
			// and it is closed in finally.
			String sourceDB = engine.getRemoteConnectString();
            if (sourceDB == null || sourceDB.isEmpty())
            {
                sourceDB = engine.getSid();
            }
            dbInfo = DBInfoFactory.getDBInfo(engine.getOracleHome(), sourceDB, CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME));
            if(host.isOPS())
            {
            	String[] nodeNames = null;
                try
                {
                    HAUtils haUtils = HAUtils.getInstance(home);
                    HADatabaseUtils haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
               	    // A DB-centric database takes its nodes from the configured OPS attributes,
               	    // while other databases use every cluster node. Any of the four cluster
               	    // exceptions is only traced, which leaves nodeNames null.
               	    if(haDBUtils.isDBCentricDatabase())
                    {
                    	nodeNames = comnAtr.getOPSAttributes().getNodeNames();
                    }
                    else
                    {
                    	nodeNames = haUtils.getAllNodes();
                    }

                } catch (ClusterUtilException e)
                {
                    Trace.out(e.getMessage());
                } catch (SoftwareModuleException e)
                {
                    Trace.out(e.getMessage());
                } catch (ServerGroupException e)
                {
                    Trace.out(e.getMessage());
                } catch (NotExistsException e)
                {
                    Trace.out(e.getMessage());
                }
                
                // Services are removed only when a node list was found, passing along whether Data
                // Guard is enabled.
                if (null != nodeNames && nodeNames.length > 0)
                {
                	DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
                	deletePDBService(host, comnAtr, pdbAttr, nodeNames, dgInfo.isDataGuardEnabled());
                	
                }

            	ClusterUtils.getInstance();
                // If the Oracle base is shared across the nodes, one local recursive delete covers
                // the admin folder. Otherwise the folder is deleted recursively on each listed
                // node.
                boolean bShared = ClusterUtils.isShared(base, nodeNames);
            	
            	if(bShared && pdbAdminDir != null)
                {
               		Trace.out("Deleting folder: "+ pdbAdminDir);
               		util.recDelete(pdbAdminDir);
                }
            	else
            	{
               		boolean bRecursive = true;
               		if(pdbAdminPath != null)
               		{
               			Trace.out("Deleting folder: "+ pdbAdminPath);
	                	utilOPS.deleteDirectory(nodeNames, pdbAdminPath, bRecursive);
               		}
            	}

            }
            else
            {
                if(pdbAdminDir != null)
                {
                	Trace.out("Deleting folder: "+ pdbAdminDir);
                	util.recDelete(pdbAdminDir);
                }
            }
            
            // The PDB is closed before it is dropped. On a cluster, instances=all closes it on
            // every instance, not only the one this engine is connected to.
            if(host.isOPS())
            {
            	engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName+ "\" CLOSE IMMEDIATE instances=all;");
            }
            else
            {
            	engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName+ "\" CLOSE IMMEDIATE;");
            }
			progressByPercentage(60);
			
			// The clone link lookup runs after the close but before the drop. A failed link drop
			// is reported through ExceptionManager.advise and does not stop the step.
			String dbLinkName = findAutoCreatedDBLinkName(pdbAttr.m_pdbDBName, engine);
			if (null != dbInfo && null != dbLinkName && !dbLinkName.isEmpty())
			{	
				Trace.out("Deleting dblink:"+dbLinkName.toUpperCase());
				try
				{
					RemotePDBHelper.getInstance().dropDBLink(dbInfo, dbLinkName);
					
				}catch(AssistantException e)
				{
					StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
				    messages.add(new ValidationStatusMessage(DBCAErrorCode.UNABLE_TO_DELETE_DBLINK_ERROR, new Object[]{dbLinkName}));	
					ExceptionManager.advise(messages);
				}
				Trace.out("Deleted dblink");
			}
			
			// "including datafiles" removes the PDB's data files. The folder cleanup below then
			// removes the directory that held them.
			engine.executeSql("drop pluggable database \"" + pdbAttr.m_pdbDBName + "\" including datafiles;");

			
			// Remove the default datafile folder of the pdb
			Trace.out("check for default pdb folder ");
			// Folder cleanup is skipped entirely when the container database name is empty.
			if (!comnAtr.getDBName().equals(""))
			{
				String defaultDPBDatafileFolder	= null;
				DBParameter param = context.getInitParamAttributes().getDBParameter("db_create_file_dest");
				String dbCreateFileDest			= param.getStringValue();
				// Without db_create_file_dest, the folder is the datafile folder followed by the
				// lowercased PDB name, so folder F and PDB SALES give F + "sales". With the
				// parameter set, the folder is dest/UNIQUENAME/GUID: dest "/omf", unique name
				// "orcl" and GUID G give "/omf/ORCL/G". A separator is added only when dest lacks
				// a trailing one. Without a GUID the path stays null and nothing is deleted.
				if ( dbCreateFileDest == null || dbCreateFileDest.length() <= 0)
					defaultDPBDatafileFolder = comnAtr.getDatafileFolder() + pdbAttr.m_pdbDBName.toLowerCase();
				else {
					if( PDBGUID != null && PDBGUID.length() > 0){
						defaultDPBDatafileFolder = dbCreateFileDest;
						if(!dbCreateFileDest.endsWith(CommonAttributes.FILE_SEPARATOR))
							defaultDPBDatafileFolder += CommonAttributes.FILE_SEPARATOR + 
								comnAtr.getDBUniqueName().toUpperCase()+ CommonAttributes.FILE_SEPARATOR + PDBGUID ;
						else
							defaultDPBDatafileFolder += comnAtr.getDBUniqueName().toUpperCase()+ CommonAttributes.FILE_SEPARATOR + PDBGUID ;
					}
				}
					

		        
				Trace.out("Checking if dir exist " + defaultDPBDatafileFolder);
		

				File defPDBDir = null;
				if(defaultDPBDatafileFolder != null && !defaultDPBDatafileFolder.isEmpty())
					defPDBDir = new File(defaultDPBDatafileFolder);
		        // Only a path that exists and is a directory is deleted, so a missing folder is
		        // not an error.
		        if(defPDBDir != null && defPDBDir.exists() && defPDBDir.isDirectory())
		        {
					Trace.out("Deleting folder " + defaultDPBDatafileFolder); 
                    util.recDelete(defPDBDir);					
				}					   
			
			}

			
			progressByPercentage(10);
		} 
		catch (IOException e)
		{
			if (output != null)
			{
				try {
					output.close();
				} catch (IOException e1) {
					//ignore
				}
			}
			// I/O failures are rethrown as StepExecutionException with the original message.
			throw new StepExecutionException(e.getMessage());
		}
		catch (SQLFatalErrorException e)
		{
			throw new StepExecutionException(e.getMessage());
		} catch (AssistantException e)
        {
		    Trace.out(e);
			throw new StepExecutionException(e.getMessage());
        }
		finally
		{
		    // Runs on success and on every failure path, closing the DBInfo connection whenever it
		    // was created.
		    if(null != dbInfo)
		    {
		        dbInfo.closeSQLConnection();
		    }
		}
	}
	
	/**
	 * Deletes the PDB's cluster services for the given nodes, keyed by the database unique name
	 * and the PDB name, with the Data Guard flag passed through to DBServiceHelper.
	 */
	private void deletePDBService(Host host, CommonAttributes comnAtr,  PluggableDatabaseBean pdbAttr, String[] nodeNames, boolean isDataGuardEnv) throws AssistantException
	{
		String pdbName = pdbAttr.getName();
		DBServiceHelper pdbServiceHelper = DBServiceHelper.getInstance();
		Trace.out("Deleting PDB service.");
		pdbServiceHelper.deletePDBServices(comnAtr.getDBUniqueName(), pdbName, nodeNames, isDataGuardEnv);	
		Trace.out("Deleted PDB service.");
	}
	
	/**
	 * Finds the ephemeral clone link left for this PDB with a LIKE pattern that has a trailing
	 * wildcard and is uppercased in SQL. For PDB "sales", the pattern becomes
	 * UPPER('DBLINK_CLONE_EPHEMERAL_sales_%'). The first matching row is returned, or null when
	 * nothing matches or the query returns no rows.
	 */
	private String findAutoCreatedDBLinkName(String pdbName, StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
	{
		Trace.out("Inside findAutoCreatedDBLinkName method");
		
		// quotes in the name are doubled so they stay inside the SQL literal
		String dbLinkNameQuery = String.format("select DB_LINK from DBA_DB_LINKS where DB_LINK like UPPER('%s')",
																		("DBLINK_CLONE_EPHEMERAL_" + pdbName + "_%").replace("'", "''"));
		
		String[] result = engine.executeQuery(dbLinkNameQuery);
		String dbLinkName = null;
		if(result != null && result.length > 0)
		{
			dbLinkName = result[0];	
		}
		Trace.out("Dblink Name:"+dbLinkName);
		return dbLinkName;
	}
	
	
	@Override
	public String getStepLogFileName()
	{
		// This name is given to setSqlStepLogging at the start of executeImpl.
		return LOG_FILE_NAME;
	}

	private static final String LOG_FILE_NAME = "deletePDB.log";
}
