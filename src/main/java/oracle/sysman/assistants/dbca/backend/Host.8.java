package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepProgressor;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Drives one assistant run: checks and path setup first, then the first matching operation mode is
 * executed; returns false on cancel or any failure.
 */
public abstract class Host extends StepContext {

	protected CommandLineArguments m_cmdArgs;

	// used to validate the environment before the operation runs
	private Verifier m_verifier;

	private ResourceBundle m_msgBundle;

	// create SQL file
	private StepSQLInterface m_sqlInterface;

	// mode currently being executed
	private int m_currentMode;

	private boolean m_bOPS = false;

	/**
	 * Modes are tested in a fixed order and most branches return, so only the first set mode among
	 * them runs; modes 4 and 2 fall through to later checks.
	 */
	public final boolean executeSteps(StepProgressor progressor) {
		ResourceBundle rbundle = BackendResource.getBackendResource()
				.getStringResource();

		Trace.out("Executing steps....");

		// Adding an instance on ASM storage: validate the ASM instance
		// and the ASM disk space first
		if (m_bOPS && isModeSet(4096)
				&& (getStorageType() == 1)) {
			Trace.out("In add instance, super.getContextOperation()="
					+ super.getContextOperation());
			setContextOperation(4);
			ASMUtils utils = ASMUtils.getASMUtils();
			try {
				utils.validateASMInstance();
			} catch (InstanceAccessException e) {
				getMessageHandler().showMessage(e.getMessage());
				return false;
			}
			// recalculate the ASM diskspace needed
			if (!m_verifier.validateASMDiskSpace()) {
				return false;
			}
		}

		// Runs only in silent or progress-only RAC creation mode, so the password file path is
		// derived from the spfile location.
		if (m_bOPS && (m_cmdArgs.isSilent() || m_cmdArgs.isProgressOnly())
				&& (isDBCreationMode()))
		{
			String spFile = m_initParamAttributes.getSPFile();
			Trace.out("spfile " + spFile);
			String passwordFile = getCommonAttributes().getPasswordFile();
			Trace.out("current password File : " + passwordFile);
			try {
				spFile = getCommonAttributes().replaceVariables(spFile);
			
				spFile = CommonUtils.updatePathWithOSSeparator(spFile);
				Trace.out("spfile: = " + spFile);
				File spFileF = new File(spFile);
				// the password file is placed next to the spfile
				String pwdFilePath = spFileF.getParent();
				String pwdfile = "orapw" + getCommonAttributes().getSID();
				pwdfile = pwdFilePath + File.separator + pwdfile;
				Trace.out("new pwdfile: = " + pwdfile);
				// A failure to expand the password file path is only traced; the unexpanded path
				// is still stored.
				try {
					pwdfile = getCommonAttributes().replaceVariables(pwdfile);
					pwdfile = CommonUtils.updatePathWithOSSeparator(pwdfile);
				} catch (VariableNotFoundException vnfe) {
					Trace.out(vnfe.getMessage());
				} catch (VariableFormatException vfe) {
					Trace.out(vfe.getMessage());
				}
				// If the spfile path cannot be expanded, the outer catch skips this setter, and
				// the existing password file setting is kept.
				getCommonAttributes().setPasswordFile(pwdfile.trim());
			} catch (VariableNotFoundException vnfe) {
				Trace.out(vnfe.getMessage());
			} catch (VariableFormatException vfe) {
				Trace.out(vfe.getMessage());
			}

		}

		{
			// Every mode depends on this setup; a false result is treated as a cancel and gives
			// exit status 1.
			if (!setUpForOperation()) {
				Trace.out("setupForOperation returned: false");
				setExitStatus(1);
				return false; // cancel
			}
		}
		Trace.out("setupForOperation returned: true");
		try {
			// Failures while collecting ACFS locations are only traced and do not stop the run.
			if (isDBCreationMode() || isModeSet(2))  {
			
				// get the list of registered ACFS locations retrieved by the verifier
				setSpecifiedACFSLocations(getVerifier().getRegistedACFSLocations());
			}
		} catch (VariableFormatException vfe) {
			Trace.out(vfe.getMessage());		
		} catch (VariableNotFoundException vnfe) {
			Trace.out(vnfe.getMessage());		
		}

		{
			// Mode 8 returns here, so no later mode runs in the same call even when its bit is
			// also set.
			if (isModeSet(8)) {
				m_currentMode = 8;
				
				try {
					progressor.setOperationName(rbundle.getString("CLONE_TEMPLATE_GEN_MESSAGE"));
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
			
			showCompletionMessage(); 	
			
			return true;

			} 
			
			// Modes 4194304, 8388608 and 16777216 show no completion message and use the
			// database-specific logging folder.
			if (isModeSet(4194304)) {
			    m_currentMode = 4194304;
			    setLoggingFolder(getDBSpecificLoggingFolder());
                try{
				    m_sqlInterface = createStepSQLInterface();
			    } 
                catch(IOException ioe){
				    ioe.printStackTrace();
				    return false;
			    }

				if(!runMode(progressor, true))
				{
					return false;
				}

				return true;
			}

			if (isModeSet(8388608)) {
				m_currentMode = 8388608;
                setLoggingFolder(getDBSpecificLoggingFolder());
				
                try{
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					Trace.out("Exception while creating sql interface" + ioe.getMessage());
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
					
				return true;
			}
			
			if (isModeSet(16777216)) {
				m_currentMode = 16777216;
                setLoggingFolder(getDBSpecificLoggingFolder());
				
                try{
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					Trace.out("Exception while creating sql interface" + ioe.getMessage());
					return false;
				}
				
				if(!runMode(progressor, true))
				{
					return false;
				}
					
				return true;
			}
			
			if (isModeSet(16)) {
				m_currentMode = 16;
				
				try {
					progressor.setOperationName(rbundle.getString("CREATE_TEMPLATE_FROM_DB"));
					// no steps are shown for this operation
					progressor.setSteps(new String[0]);

					try  {
					    m_sqlInterface = createStepSQLInterface();
				    } catch(IOException ioe) {
					    ioe.printStackTrace();
					    return false;
				    }

					if(!runMode(progressor, true))
					{
						return false;
					}
				
				// Without a template manager the mode still returns true after runMode, but no
				// template is written and no message is shown.
				if (getTemplateManager() != null) {
					// create template from DB
					if (m_commonAttr.isOPS()) {
						Trace.out("gdbUniqName ="+ m_commonAttr.getGlobalDBUniqueName());
						// The sid is only traced; it is not used further here.
						String sid = getDatabaseSid(m_commonAttr.getGlobalDBUniqueName());
                        Trace.out("sid ="+ sid);
					    m_initParamAttributes.updateForTemplateGen(this);

                    }

					getTemplateManager().createDBTemplate(
							getTemplateFileName(), this);

					showCompletionMessage();
				}
				return true;
				
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				
			}
			
			if (isModeSet(32)) {
				m_currentMode = 32;
				
				if(!runMode(progressor, true))
				{
					return false;
				}

				
				showCompletionMessage();
				return true;

			}
			
			// There is no return, so template saving can be followed by another mode, such as
			// database creation, in the same call.
			if (isModeSet(4)) {
				m_currentMode = 4;

				try {
					if (getTemplateName() != null) {
						// The context operation is set to 0 only while the template parameters are
						// updated, and is then restored, so later modes see the original
						// operation.
						int ctxCurrMode = getContextOperation();
						setContextOperation(0);
						 m_initParamAttributes.updateForTemplateGen(this);
						setContextOperation(ctxCurrMode);
						getTemplateManager().createTemplate(
								getTemplateDirectory(),
								getTemplateFileName(), this);
                        
						// Init parameters are restored after the template is written so that a
						// database creation later in this call uses creation values.
						m_initParamAttributes.restoreForDBCreation(m_commonAttr);
						showCompletionMessage();
					}
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
			}
			
			if (isModeSet(131072)) {
				setContextOperation(9);
				m_currentMode = 131072;
				
				// Each PDB operation logs into a sub-folder named after the PDB, inside the
				// database-specific logging folder.
				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);

				try {
					progressor.setOperationName(rbundle.getString("UNPLUG_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}
				
				showCompletionMessage(); 

			return true;			}
			
			if (isModeSet(2097152)) {
				setContextOperation(7);

				m_currentMode = 2097152;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);

				try {
					progressor.setOperationName(rbundle.getString("DELETE_PLUGGABLE_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}

			if (isModeSet(262144)) {
				setContextOperation(6);

				m_currentMode = 262144;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);		
				try {
					progressor.setOperationName(rbundle.getString("PLUG_DATABASE_NAME") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}
			
			if (isModeSet(524288)) {
				setContextOperation(8);

				m_currentMode = 524288;

				String pdbName = getDBStorageAtributes().getPluggableDatabaseBean().m_pdbDBName;
				String loggingFoler = getDBSpecificLoggingFolder() + CommonAttributes.FILE_SEPARATOR + pdbName;
				setLoggingFolder(loggingFoler);		
				try {
					progressor.setOperationName(rbundle.getString("PDB_CONFIGURATION") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe){
					ioe.printStackTrace();
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			}
			
			if (isModeSet(64)) {
				m_currentMode = 64;

				if(!runMode(progressor, true))
				{
					return false;
				}				
				
				showCompletionMessage(); 
				
				return true;
			} 
			
			// Script generation does not return, so a creation mode checked below can still run in
			// the same call.
			if (isModeSet(2)) {
				setContextOperation(3);
				m_currentMode = 2;

				// scripts are written to the scripts destination
				setLoggingFolder(getScriptsDestination());
				try  {
					progressor.setOperationName(rbundle.getString("SCRIPT_GEN_PROGRESS_MESSAGE") );
					m_sqlInterface = createStepSQLInterface();
				} catch(IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				// Every password that is set is replaced by a substitution
				// variable that the generated script prompts for
				String sysPwd = m_commonAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME);
				String systemPwd = m_commonAttr.getPassword("SYSTEM");
				String sysmanPwd = m_commonAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME);
				String dbsnmpPwd = m_commonAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME);
				String dvOwnerPassword = m_commonAttr.getDVOwnerPassword();
				String dvAccountManagerPassword = m_commonAttr.getDVAcctMgrPassword();
				String hostPwd = m_commonAttr.getBackupPassword();
				// The ASM password is prompted for only in EM central mode on storage type 1;
				// otherwise asmPwd stays null and no prompt is added.
				String asmPwd = null;
				if (m_commonAttr.isEMCentralMode() 
					&& (getStorageType() == 1)) {
					asmPwd = m_commonAttr.getASMSNMPPassword();
				}
				
				// The prompt lines are written at the top of the master script before the steps
				// run, so every "&&" variable is defined when the script uses it.
				Vector prompts = new Vector(10);
				prompts.addElement("set verify off");
				
				
				if (sysPwd != null) {
				prompts.addElement("ACCEPT sysPassword CHAR PROMPT 'Enter new password for SYS: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
						"&&sysPassword");
				}
				if (systemPwd != null) {
				prompts.addElement("ACCEPT systemPassword CHAR PROMPT 'Enter new password for SYSTEM: ' HIDE");
				m_commonAttr.setPassword(
						"SYSTEM", "&&systemPassword");
				}
				if (sysmanPwd != null) {
				prompts.addElement("ACCEPT sysmanPassword CHAR PROMPT 'Enter new password for SYSMAN: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
						"&&sysmanPassword");
				}
				if (dbsnmpPwd != null) {
				prompts.addElement("ACCEPT dbsnmpPassword CHAR PROMPT 'Enter new password for DBSNMP: ' HIDE");
				m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
						"&&dbsnmpPassword");
				}
				if (hostPwd != null) {
				prompts.addElement("ACCEPT hostPassword CHAR PROMPT 'Enter password for host user " + m_commonAttr.getBackupUserName() + ": ' HIDE");
				m_commonAttr.setBackupPassword("&&hostPassword");
				}
				
				if (asmPwd != null) {
				prompts.addElement("ACCEPT asmSysPassword CHAR PROMPT 'Enter ASM SYS user password: ' HIDE");
				m_commonAttr.setASMSNMPPassword("&&asmSysPassword");
				}
				
				if (dvOwnerPassword != null) {
				prompts.addElement("ACCEPT dvOwnerPassword CHAR PROMPT " + "'Enter " + m_commonAttr.getDVOwnerName() + " user password: ' HIDE");
				m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), "&&dvOwnerPassword");
				}
				
				if (dvAccountManagerPassword != null) {
				prompts.addElement("ACCEPT dvAccountManagerPassword CHAR PROMPT " + "'Enter " + m_commonAttr.getDVAcctMgrName() + " user password: ' HIDE");
				m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), "&&dvAccountManagerPassword");
				}
				

				String[] promptArray = new String[prompts.size()];
				prompts.copyInto(promptArray);

				String sqlScript = ((SQLScript) m_sqlInterface)
						.getMasterSQLScript();
				try {
					OsUtilsBase.getOsUtils().writeCommandIntoFile(sqlScript, promptArray);
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				// Just one step
				String[] dummyStep = new String[] { rbundle.getString("SCRIPT_GEN_PROGRESS_MESSAGE") };
				progressor.setSteps(dummyStep);

				// runMode is called with false here, unlike every other mode.
				if(!runMode(progressor, false))
				{
					return false;
				}								
				// setting back the old passwords, which were replaced
				// by the && substitution variables above

				if (sysPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
						sysPwd);
				}
				if (systemPwd != null) {
				m_commonAttr.setPassword(
						"SYSTEM", systemPwd);
				}
				if (sysmanPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
						sysmanPwd);
				}
				if (dbsnmpPwd != null) {
				m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
						dbsnmpPwd);
				}
				if (hostPwd != null) {
				m_commonAttr.setBackupPassword(hostPwd);
				}
				if (asmPwd != null) {
				m_commonAttr.setASMSNMPPassword(asmPwd);
				}
				if (dvOwnerPassword != null) {
				m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(),
						dvOwnerPassword);
				}
				if (dvAccountManagerPassword != null) {
				m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(),
						dvAccountManagerPassword);
				}

				showCompletionMessage();
			}
			

			// Clone creation, mode 128, is checked before plain creation, mode 1, so only the
			// clone branch runs when both are set.
			if (isModeSet(128)) {
				setContextOperation(0);
				m_currentMode = 128;
				setLoggingFolder(getDBSpecificLoggingFolder());
				try {
					String[] args = new String[1];
					args[0] = m_commonAttr.getGlobalDBUniqueName();
					String opName = MessageFormat.format(rbundle
							.getString("CLONE_DB_CREATION_MESSAGE"),
							((Object[]) args));
					progressor.setOperationName(opName);
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}					

				showCompletionMessage();
				return true;
			} 
			
			if (isModeSet(1)) {
				setContextOperation(0);
				m_currentMode = 1;
				setLoggingFolder(getDBSpecificLoggingFolder());
				
				try {
					String[] args = new String[1];
					args[0] = m_commonAttr.getGlobalDBUniqueName();
					String opName = MessageFormat.format(rbundle
							.getString("CREATION_PROGRESS_MESSAGE"),
							((Object[]) args));
					progressor.setOperationName(opName);
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}
			
			
			showCompletionMessage(); 
				return true;			
			} 

			if (isModeSet(8192)) {
				setContextOperation(1);

				m_currentMode = 8192;
				Trace.out("executeStep mode=" + m_currentMode);

				try {
					Trace
							.out("Operation name is "
									+ rbundle
											.getString("DELETE_DATABASE_MSG"));
					progressor.setOperationName(rbundle
							.getString("DELETE_DATABASE_MSG"));
					m_sqlInterface = createStepSQLInterface();

					Trace.out("m_sqlInterface =" + m_sqlInterface);
				} catch (IOException ioe) {
					Trace.out("Received IOException=" + ioe.getMessage());
					Trace.out(ioe);
					return false;
				}

				String message = null;
				Trace.out("Before calling the getMessageHandler().showMessage");
				if (m_bOPS) {
					message = m_msgBundle
							.getString("DELETE_DATABASE_WARNING_OPS");
				}
				else {
					message = m_msgBundle.getString("DELETE_DATABASE_WARNING");
				}
				// The user is asked to confirm before any database deletion step runs.
				int result = getMessageHandler().showMessage(message, 0, 3, 4);
				
				Trace.out("After calling the getMessageHandler().showMessage");
				Trace.out("Progressor =" + progressor);
				// Only the option value 4 continues the delete; any other answer cancels before
				// any step runs.
				if (result != 4) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;				
				}
				else
					Trace.out("runMode returned successfully");
				showCompletionMessage();
				return true;
			} 
			if (isModeSet(256)) {
				setContextOperation(2);
				m_currentMode = 256;

				setLoggingFolder(getDBSpecificLoggingFolder());
				try {
					progressor.setOperationName(rbundle.getString("CONFIG_DATABASE") );
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException e1) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				
				showCompletionMessage();
				return true;
			} 
			if (isModeSet(4096)) {
				setContextOperation(4);
				m_currentMode = 4096;
				String loggingFolder = getDBSpecificLoggingFolder();
				Trace.out("Logging Folder name is "+loggingFolder);
				setLoggingFolder(loggingFolder);
				try {
					Trace.out("Operation name is "+rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE"));
					Trace.out("Operation name set correctly");
					progressor.setOperationName(rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE") );
					CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
					String instanceName = opsAttr.getModifiedInstanceName();
					Trace.out("New Instance SID:"
							+ instanceName + " OH="
							+ m_commonAttr.getOracleHome());
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					getMessageHandler().showMessage(ioe.getMessage());
					return false;
				}
				
				Trace.out("Before calling runMode");
				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;
				}				
				
				showCompletionMessage(); 
				return true;			
			} 
			if (isModeSet(2048)) {
				setContextOperation(5);

				m_currentMode = 2048;
				// If the OPS attributes cannot be read, instanceName stays empty, and that empty
				// name is passed to the service warning lookup.
				String instanceName = new String();
				try {
					progressor.setOperationName(rbundle
							.getString("DELETE_INSTANCE_MSG"));
					CommonOPSAttributes opsAttr = m_commonAttr
							.getOPSAttributes();
					instanceName = opsAttr.getModifiedInstanceName();
					m_sqlInterface = createStepSQLInterface();
				} catch (IOException ioe) {
					return false;
				}
				// Collect the services affected by deleting the instance
				Vector svcWarning = new Vector();
				String removedSvc = new String();
				String relocatedSvc = new String();
				String modifiedSvc = new String();
				StringBuffer svcWarningStr = new StringBuffer();
				try {
					HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
					svcWarning = hadbUtils.deleteInstanceWarning(instanceName);
					// The helper's result is read by position: index 0 removed, 1 relocated and 2
					// modified services. If the helper throws, all three stay empty and no service
					// warning is added.
					removedSvc = (String) svcWarning.get(0);
					relocatedSvc = (String) svcWarning.get(1);
					modifiedSvc = (String) svcWarning.get(2);

				} catch (SoftwareModuleException sme) {
					Trace.out(sme);
				} catch (NotExistsException nee) {
					Trace.out(nee);
				}

				// The service warning header is added only when at least one of the three lists is
				// non-empty.
				if ((removedSvc != null && removedSvc.length() > 0)
						|| (relocatedSvc != null && relocatedSvc.length() > 0)
						|| (modifiedSvc != null && modifiedSvc.length() > 0)) {
					svcWarningStr.append("\n\n"
							+ m_msgBundle
									.getString("DELETE_INSTANCE_SERVICE_WARNING"));
				}
				if (removedSvc != null && removedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = removedSvc;

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_REMOVE_SERVICE_WARNING"),
													(Object[]) values));
				}
				if (relocatedSvc != null && relocatedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = relocatedSvc.toString();

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_RELOCATE_SERVICE_WARNING"),
													(Object[]) values));
				}
				if (modifiedSvc != null && modifiedSvc.length() > 0) {
					String[] values = new String[1];
					values[0] = modifiedSvc.toString();

					svcWarningStr
							.append("\n"
									+ MessageFormat
											.format(
													m_msgBundle
															.getString("DELETE_INSTANCE_MODIFY_SERVICE_WARNING"),
													(Object[]) values));
				}

				int retSelected = getMessageHandler()
						.showMessage(
								m_msgBundle
										.getString("DELETE_INSTANCE_WARNING")
										+ svcWarningStr
										+ "\n\n"
										+ m_msgBundle
												.getString("DELETE_INSTANCE_WARNING_END"),
								1,
								0,
								0);

				// Option 1 cancels the instance deletion; any other answer proceeds to runMode.
				if (retSelected == 1) {
					return false;
				}

				if(!runMode(progressor, true))
				{
					return false;
				}				

				showCompletionMessage(); 

				return true;			
			} 
			// Service configuration is reached only on RAC, and only when no earlier mode has
			// returned.
			if (m_bOPS && isModeSet(32768)) {
				setContextOperation(2);
				m_currentMode = 32768;
				progressor.setOperationName(rbundle.getString("SERVICES_CONFIG_MESSAGE") );
				Trace.out("Before calling runMode");
				if(!runMode(progressor, true))
				{
					Trace.out("runMode returned false");
					return false;
				}				
				showCompletionMessage(); 
				return true;			
			}  
		}
		// Reached when no returning mode is set, for example after template saving or script
		// generation alone; this counts as success.
		return true;
	}

}
