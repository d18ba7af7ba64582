/*
 * Creates a PMEM filestore in a fixed order. It resolves the backing-file path and creates its
 * parent directory. It saves a copy of the init parameter file without pmem_filestore and
 * db_create_file_dest, reconnects as SYSDBA and starts the instance nomount with that copy. It
 * then runs CREATE PMEM FILESTORE and shuts down and reconnects. After that it creates the
 * db_create_file_dest directory and removes the temporary file outside script generation mode.
 * Each checked failure after the file save is traced and rethrown as StepExecutionException, which
 * stops the sequence at that step.
 */
package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PMEMFSSettingsBean;

public class PMEMFSHelper {
	
	
	public static void configurePMEMFileStoreMount(Host host, StepSQLInterface engine) throws StepExecutionException {
		Trace.out("configurePMEMFileStoreMount method begin...");
		final CommonAttributes comnAttr = host.getCommonAttributes();
		final FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
		
		PMEMFSSettingsBean pmemFSSettingsbean = host.getPMEMFSSettingsBean();
		// A blank path skips directory creation, but the same value is still placed in the
		// BACKINGFILE part of the statement below.
		String pmemfsMountPath = pmemFSSettingsbean.getPmemBackingFile();
		
		//Create directories for pmemfs file mount location
		if(pmemfsMountPath != null && !pmemfsMountPath.trim().isEmpty()) {
			Trace.out("creating directory:" + pmemfsMountPath);
			try {
				// Variables are resolved before taking the parent, so the directory is created
				// from the real path. That resolved path is also the one used as BACKINGFILE.
				pmemfsMountPath = comnAttr.replaceVariables(pmemfsMountPath);
				final String pmemParentFolder =   new File(pmemfsMountPath).getParent();
				fileSystemInfo.createDirectories(pmemParentFolder, host.getOracleHome());
			} catch (AssistantException e) {
				Trace.out(e);
				// The error message names the path, which is the resolved form when the variable
				// replacement succeeded.
				String[] values = new String[1];
				values[0] = pmemfsMountPath;
				ResourceBundle m_msgBundle = BackendResource.getBackendResource().getMessageResource();
				host.getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"), (Object[])values));
				throw new StepExecutionException(e.getMessage());
			} catch (VariableFormatException e) {
				Trace.out(e);
				throw new StepExecutionException(e.getMessage());
			} catch (VariableNotFoundException e) {
				Trace.out(e);
				throw new StepExecutionException(e.getMessage());
			}
		}

		// create temporary pfile which does not include pmem_filestore and db_create_file_dest and use it to startup the DB
		InitParamAttributes initAtributes = host.getInitParamAttributes();
		InitParameterFile paramFile = initAtributes.getInitParameterFile();
		// The clone is renamed and has the two parameters deleted, so it is written to its own
		// file rather than over the main parameter file.
		InitParameterFile tempPfile = (InitParameterFile)paramFile.clone();
		// With SID orcl this gives the working directory plus "initorclPMEMFSTempOMF.ora".
		tempPfile.setName(host.getWorkingDirectory() + CommonAttributes.FILE_SEPARATOR + "init" + host.getCommonAttributes().getSID() + "PMEMFSTempOMF.ora");
		tempPfile.deleteParameter("pmem_filestore");
		tempPfile.deleteParameter("db_create_file_dest");
		try {
			// A save failure is only traced, and startup below still uses this file name.
			tempPfile.save();
		} catch (IOException e) {
			Trace.out("Failed to create temporary init file:" + tempPfile.getName());
			Trace.out(e);
		}
		try {
			// Disconnect from DB
			if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
				// In script generation mode a disconnect statement is issued through executeSql,
				// while otherwise done() closes the session. The same choice is repeated after
				// shutdown.
				engine.executeSql("disconnect;");
			} else {
				engine.done();
			}
			// Connect to DB
			engine.connect(CommonAttributes.SYSDBA_USER_NAME,
					comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
			//Startup the DB using the temporary init file
			Trace.out("Start instance in nomount mode with pfile:" + tempPfile.getName());
			// Nomount startup with the trimmed file lets the filestore be created before the
			// instance uses the full parameter set.
			engine.startup("nomount pfile=\"" + tempPfile.getName() + "\"");
            Trace.out("Execute PMEMFS Query:");
			// Each size is the number joined to its unit as strings, so 10 with "G" becomes "10G".
			String pmemFSQuery = String.format("CREATE PMEM FILESTORE %s MOUNTPOINT '%s' BACKINGFILE '%s' SIZE %s AUTOEXTEND ON NEXT %s MAXSIZE %s ;",
					pmemFSSettingsbean.getPmemFSName(), pmemFSSettingsbean.getPmemFSMount(), pmemfsMountPath,
					pmemFSSettingsbean.getPmemFSSize() + pmemFSSettingsbean.getPmemFSSizeUnit(),
					pmemFSSettingsbean.getPmemFSExtendSize() + pmemFSSettingsbean.getPmemFSExtendSizeUnit(),
					pmemFSSettingsbean.getPmemFSMAXSize() + pmemFSSettingsbean.getPmemFSmaxSizeUnit());
            Trace.out("PMEMFS Query:" + pmemFSQuery);
            // Variables anywhere in the statement, such as in the name or mount point, are
            // resolved here. The backing file was already resolved above.
            pmemFSQuery = comnAttr.replaceVariables(pmemFSQuery);
            Trace.out("After replace the variables - PMEMFS Query:" + pmemFSQuery);
			engine.executeSql(pmemFSQuery);
			// Shutdown the database
			engine.shutdown(0);
			// Disconnect from the database
			if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
				engine.executeSql("disconnect;");
			} else {
				engine.done();
			}
			//Connect to database
			engine.connect(CommonAttributes.SYSDBA_USER_NAME,
					comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
			
			//Create db_create_file_dest directory
			final InitParamAttributes m_initParamAttributes = host.getInitParamAttributes();
			DBParameter param = m_initParamAttributes.getDBParameter("db_create_file_dest");
			// The directory is created only when the parameter exists, is included and is not
			// commented out in the host's main init attributes.
			if (param != null && param.isInclude() && !param.isCommented()) {
				String value = comnAttr.replaceVariables(param.getStringValue());
				Trace.out("creating directory:" + value);
				fileSystemInfo.createDirectories(value, host.getOracleHome());
			}
			
			// remove temporary PMEMFS pfile
			if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
				// The temporary file is deleted only outside script generation mode.
				Trace.out("Remove temp PMEMFS pfile:" + tempPfile.getName());
				OsUtilsBase.getOsUtils().deleteFile(tempPfile.getName());
			}
		} catch (SQLFatalErrorException | InterruptedException | IOException e) {
			// SQL, interrupt and I/O failures all end the step here, after whichever startup,
			// shutdown or connect step last succeeded.
			Trace.out("Failure in SQL execution:");
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		} catch (AssistantException e) {
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		} catch (VariableFormatException e) {
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		} catch (VariableNotFoundException e) {
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
	
	}
}
