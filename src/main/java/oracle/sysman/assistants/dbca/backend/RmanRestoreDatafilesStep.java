package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANDeviceType;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;

/**
 * This class implements the <B>RMAN Restore of Datafiles From Backup<B> Step.
 * This step is responsible for generating the required RMAN commands to restore the data files of the database from the backup.
 * It maps the data file ids to their destination names. It then executes these restore commands and returns an
 * error if any errors happen during the restore operation.
 * For encrypted datafiles it also points the wallet location to the template's wallet.
 */
public final class RmanRestoreDatafilesStep extends BasicStep
{
	private final static String RMAN_RESTORE_DATA_SQL = "rmanRestoreDatafiles.sql";

	private final static String LOG_FILE_NAME = "RmanRestoreDatafilesStep.log";

	// map of datafile ids to names used for the restore
	private Map<String, String> datafileIdNameMap = new HashMap<String, String>();
	
	private static final String AUTO_LOGIN		       = "AUTOLOGIN";

	private static final String CWALLET_SSO 			   = "cwallet.sso";
	
	/**
	 * Constructor for the class. sets ID of the step.
	 */
	public RmanRestoreDatafilesStep()
	{
		super(DBCAStepID.RMAN_RESTORE_FROM_BKP);
	}

	public String getStepLogFileName()
	{
		return LOG_FILE_NAME;
	}

	/**
	 * executeImpl(StepContext context) method is called when the step is executed. The responsibilities of this method are:
	 * <ul>
	 * <li> Get the host attributes from step context </li> 
	 * <li> Get all the variables from host object required for this step execution </li>
	 * <li> Set up the wallet location if the datafiles are encrypted and mount the database with the temp pfile </li>
	 * <li> Update the datafile name mapping, then either execute the restore or generate the restore script </li>
	 * </ul>
	 * @throws StepExecutionException 
	 * @throws InterruptedException 
	 */ 
	public void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
	{
		try
		{
			Host host = (Host) context;
			CommonAttributes comnAtr = host.getCommonAttributes();
			OsUtils osUtils = OsUtilsBase.getOsUtils();
			CloudUploadAttributes cloudUploadAttributes = ((Host) host).getCloudUploadAttributes();
			String parallelism = ((Host) host).getCommandLineArguments().getParallelism();
			StepSQLInterface stepSQLInterface = host.getStepSQLInterface();
			RMANConnectionInfo rmanConnectionInfo = host.getRMANConnectionInfo();
			InitParameterFile tempPfile = host.getDBStorageAtributes()
					.getCloneDatabaseBean().getTempPfile();
			String restoreScript = host.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR + RMAN_RESTORE_DATA_SQL;
			boolean isOnlineTemplate = host.getTemplateManager().isOnlineBackupTemplate();
			boolean isScriptGenMode = (host.getCurrentMode() == Host.SCRIPT_GEN_MODE);
			RMANAttributes attribs = new RMANAttributes();
			boolean cloudTemplate = false;
			/* 
			 * If parallelism is set then set RMANAttributes accordingly
			 */
			if (!(null == parallelism || parallelism.isEmpty())) {
				attribs.setParallelism(parallelism);
			}
			/*
			 * For TDE encrypted datafiles, point the wallet location to the template's wallet.
			 */
			String templateWalletLocation = "";
			TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
			if(((Host) host).getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()){
			    InitParamAttributes initParams = ((Host) host).getInitParamAttributes();
			    String jarFileName = ((Host) host).getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
			    // The regex split keeps only the text before the first dot, so "tmpl.dfb" gives
			    // "tmpl" and "a.b.c" gives "a". The dot is escaped because split takes a regular
			    // expression.
			    if (jarFileName.contains(".")) jarFileName = jarFileName.split("\\.")[0];
			    // The template wallet folder is the jar file location followed by the stripped jar
			    // name. Unresolved or badly formed variables throw here and are rethrown as
			    // StepExecutionException by the outer handlers.
			    templateWalletLocation = comnAtr.replaceVariables(((Host) host).getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation() + jarFileName);
			    DBParameter walletRootParameter = initParams.getDBParameter("wallet_root");
			    
			    // Set wallet_root in the temp pfile if present, otherwise add a wallet location entry to sqlnet.ora.
			    if(null != walletRootParameter && null != walletRootParameter.getStringValue() && !walletRootParameter.getStringValue().isEmpty()){
			        tempPfile.setParameter("wallet_root", templateWalletLocation);
			        tempPfile.save();
			    }
			    else {
			        // Without wallet_root, sqlnet.ora gets an entry pointing at the "tde"
			        // subfolder of the template wallet instead.
			        tdeHelper.createSqlNetEntry(host, host.getTDEKeystoreConfigType(), templateWalletLocation + File.separator + "tde");
			    }
			}
			
			// if cloud uploaded format then set RMAN attribute as cloudTemplate
			if (null != cloudUploadAttributes && cloudUploadAttributes.isCloudTemplate()) {
				cloudTemplate = true;
			}
			
			// This mount must come after the wallet setup above, so the instance starts with the
			// template wallet location.
			stepSQLInterface.startup("mount pfile=\"" + tempPfile.getName() + "\"");
			progressByPercentage(5);				
			

			Trace.out("update db alert log File");
			host.updateDBAlertLogFile(this);

			// Clearing the datafile copy entries
			Trace.out("Clearing v$datafile_copy entries");
			// Datafile copy records are cleared from the control file before any backup piece is
			// cataloged.
			stepSQLInterface.executeSql("execute dbms_backup_restore.resetCfileSection(dbms_backup_restore.RTYP_DFILE_COPY)");
			
			//Clearing all backup entries if it is not a cloud template
			if(!cloudTemplate) {
				
				Trace.out("Clearing all backup entries");
				stepSQLInterface.executeSql("execute dbms_backup_restore.resetCfileSection(13)");
			}
			OracleHome home = new OracleHome(host.getOracleHome());
			// OracleHome:getRman() will return the rman to run.
			StringBuffer scriptCommands = new StringBuffer();
			// Prepare and write RMAN commands in a file when generate scripts is choosen
			if(host.getCurrentMode() == Host.SCRIPT_GEN_MODE)
			{
				if(isOnlineTemplate) {
					Trace.out("Updating the sql to fetch the SCN number");
					
					// NEW_VALUE copies the selected scn_number column into a SQL*Plus substitution
					// variable. That variable is then passed to RMAN as the second script
					// argument.
					stepSQLInterface.executeSql("column scn_number NEW_VALUE scn_number;");
					// Query to retrieve SCN from start range from V$Backup_redolog to recover additional changes with respect to backup
					stepSQLInterface.executeSql("select to_char(min(max(next_change#))) scn_number from v$backup_redolog where (to_char(resetlogs_change#), resetlogs_time)= (select to_char(resetlogs_change#), resetlogs_time from v$database) and thread# in (select thread# from v$thread where status='OPEN') group by thread#");
					stepSQLInterface.executeSql("host " +  home.getRman()+ " @" + restoreScript + " &&sysPassword &&scn_number");
				}
				else {
					stepSQLInterface.executeSql("host " + home.getRman() + " @" + restoreScript + " &&sysPassword");
				}
				
				// The SYS password is passed to the RMAN script as substitution variable &1
				scriptCommands.append("connect target sys/\"&1\"" + ";");

				scriptCommands.append("\n \n");
			}
			else {
				// diagDest, sid and dbUniqueName are computed in this branch but never read
				// afterwards.
				String diagDest = host.getDiagDest();
				if (diagDest == null)
					diagDest = host.getOracleHome() + File.separator + "log" + File.separator;
				else if (!(diagDest.endsWith(File.separator)))
					diagDest += File.separator;
				
				String sid = comnAtr.getSID();
				if (host.isOPS()) {
					String[] inst = comnAtr.getOPSAttributes().getInstanceNames();
					// In a cluster the first configured instance name takes the place of the plain
					// SID.
					sid = inst[0];
				}
				String dbUniqueName = comnAtr.getDBUniqueName();
			}
			//we get datafileidmap from template in case if it is empty

			if (datafileIdNameMap.isEmpty() || (!datafileIdNameMap.isEmpty() && host.getCurrentMode() == Host.CLONE_DB_CREATION_MODE
					&& host.isModeSet(Host.SCRIPT_GEN_MODE))) 
				{
				Trace.out("Getting the map of data file ids and names for restore");
				datafileIdNameMap = CloneAttributes.getDatafileIdNameMapping(host);
			}
			rmanConnectionInfo.setPersistSession(true);
			
			/* 
			 * If parallelism is set from command line then reset RMANAttributes accordingly
			 */
			if (!(null == parallelism || parallelism.isEmpty())) {
				attribs.setParallelism(parallelism);
			}
			if(cloudTemplate) {
				attribs = new RMANAttributes();
				
				attribs.setCloudUploadAttributes(cloudUploadAttributes);

				// Configure RMAN channel with the SBT device type
				attribs.setDeviceType(RMANDeviceType.SBT.toString());         
				// The tag restricts the restore to the backup set uploaded under this tag.
				attribs.setTag(cloudUploadAttributes.getRmanTag());
			}
			
			rmanConnectionInfo.setPersistSession(true);
			RMANUtil rmanUtil = RMANUtil.getRMANUtil(rmanConnectionInfo, attribs);
			CloneDatabaseBean cloneBean = host.getDBStorageAtributes()
					.getCloneDatabaseBean();

			String location = "";
			try
			{
				location = host.getCommonAttributes().replaceVariables(cloneBean.getJarFileLocation());
			}
			catch (VariableNotFoundException e)
			{
				throw new StepExecutionException(e.getMessage());
			}
			catch (VariableFormatException e)
			{
				throw new StepExecutionException(e.getMessage());
			}
			
			String backupPiece = location + File.separator + cloneBean.getJarFileName();
			
			boolean isAutoLoginCreated = false;
			// templateWalletLocation is non-empty only when the encrypted-datafile branch above
			// computed it.
			if (host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted() && !templateWalletLocation.isEmpty()) {
			    // An auto-login wallet opens without a password, so nothing extra is needed in
			    // that case.
			    if (!tdeHelper.getWalletType(stepSQLInterface).equalsIgnoreCase(AUTO_LOGIN)) {
			        if(!isOnlineTemplate) {
			            // For offline templates RMAN is given the source wallet password directly
			            // to decrypt the backup.
			            rmanUtil.executeRmanCommand("set decryption wallet open identified by '" + host.getSourceTdeWalletPassword() + "'");
			        }
                    // Online template: create a temporary auto-login keystore in the template's tde folder.
			        else {
			            // From here templateWalletLocation already ends in "tde". The cleanup at
			            // the end of the method builds its path from this updated value.
			            templateWalletLocation = templateWalletLocation + File.separator + "tde";
			            // isAutoLoginCreated records that a temporary cwallet.sso was created, so
			            // that cleanup can remove it after the restore.
			            tdeHelper.createAutoLoginKeyStore(stepSQLInterface, host.getSourceTdeWalletPassword(), templateWalletLocation, "");
			            isAutoLoginCreated = true;
			        }
			    } 
			}
			if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
			{
				try
				{
					// Only non-cloud backup pieces are cataloged from the local file at jar
					// location plus jar name.
					if(null == cloudUploadAttributes || !cloudTemplate) {
						rmanUtil.catalogBackup(backupPiece);
					}
					if(isOnlineTemplate) {
						// Query to retrieve SCN from start range from V$Backup_redolog to recover additional changes with respect to backup
						String[] scnArr = stepSQLInterface.executeQuery("select to_char(min(max(next_change#)))  from v$backup_redolog where (to_char(resetlogs_change#), resetlogs_time)= (select to_char(resetlogs_change#), resetlogs_time from v$database) and thread# in (select thread# from v$thread where status='OPEN') group by thread#");
						// If the query returns no rows, no SCN is set on the attributes.
						if(null != scnArr && scnArr.length > 0) {
							// Only the first returned value is used. The SCN bounds the recovery
							// that follows the restore of an online backup.
							attribs.setScnToRecover(scnArr[0]);
							// Setting SCN so that recovery will happen until this range of the SCN.
							Trace.out("SCN to recover is :" + attribs.getScnToRecover());
						}
					}

					StepContext.TDEKeystoreConfigType tdKeystoreConfigTypeStep = host.getTDEKeystoreConfigType();
			                String [] nodeNames = comnAtr.getOPSAttributes().getNodeNames();
		                        String[] instNames = comnAtr.getOPSAttributes().getInstanceNames();
					TDEKeystoreConfigType tdeKeystoreConfigType = TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdKeystoreConfigTypeStep);
					// Key OCIDs are registered per node only in mode 128, only for a key store
					// type the TDE CLI supports, only when the cluster has nodes, and only when a
					// source KMS key OCID is given.
					if (((host.getCurrentMode() == Host.CLONE_DB_CREATION_MODE) &&
				            TransparentDataEncryptionHelper.isTDECliSupportedKeyStoreProviderConfigType(tdKeystoreConfigTypeStep) &&
				             (nodeNames != null) && (nodeNames.length > 0)) 
						 && host.getSourceDBTdeKMSKeyOCID() != null && !host.getSourceDBTdeKMSKeyOCID().isEmpty()) {
						 // instNames is indexed in step with nodeNames, so it must hold at least
						 // as many entries.
						 for (int i = 0; i < nodeNames.length; ++i) {
							// The PKCS#11 factory is looked up for every node. Nodes are skipped
							// when it returns null.
							if (TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null) {
								 tdeHelper.createCDBJson(host.isOPS(),nodeNames[i] , instNames[i], host.getTDEKMSKeyOCID(),host.getKmsTdeCliCustomAuthenticationArgs(), tdeKeystoreConfigType);
								 TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).addSecondaryKeyOCID(host.isOPS(),nodeNames[i] , instNames[i], host.getSourceDBTdeKMSKeyOCID(), host.getKmsTdeCliCustomAuthenticationArgs());
							}
						}
					}
					// Any failure from cataloging through this restore is reduced to a
					// StepExecutionException that carries only the message.
					rmanUtil.restoreDataFilesFromBackup(datafileIdNameMap, isOnlineTemplate, isScriptGenMode, (host.getDBStorageAtributes().getCloneDatabaseBean().isDatafilesEncrypted()));
				}
				catch(Exception e)
				{
					Trace.out("exception renaming datafiles " + e);
					throw new StepExecutionException(e.getMessage());
				}
			}
			// When Script generate mode prepare the scripts to restore datafiles
			else
			{
				// In script mode the catalog and restore commands are written to the logging
				// folder instead of being run. The script starts with the connect line appended
				// earlier.
				scriptCommands.append(rmanUtil.getCatalogCommand(backupPiece)
						+ ";" + "\n\n");
				scriptCommands.append(rmanUtil.getRestoreCommandForDataFiles(datafileIdNameMap, isOnlineTemplate, isScriptGenMode));
				osUtils.writeCommandIntoFile(restoreScript, scriptCommands.toString());
			}
			if (cloudTemplate) 
				{
				// After a cloud restore the SQL session is opened again as SYSDBA before the
				// datafile names are read.
				stepSQLInterface.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
				}
			// The datafile names are refreshed from V$DATAFILE, which now reflects the restored
			// locations.
			CloneAttributes.setDataFileNames(host, "V$DATAFILE");

			Trace.out("Restored datafiles");
			stepSQLInterface.spoolOff();
			
			//If dbca is not executing in 'Generate Scripts' Mode then
			//then delete the temporary pfile(tempPfile) from temp location
			if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE && tempPfile != null) {
				(OsUtilsBase.getOsUtils()).deleteFile(tempPfile.getName());
			}
			if( isAutoLoginCreated ) {
			    osUtils.deleteFile(templateWalletLocation + 
			                        File.separator + CWALLET_SSO);
			}

		}
		catch (SQLFatalErrorException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
			// Every checked failure is logged with its stack trace and rethrown with only its
			// message.
			throw new StepExecutionException(e.getMessage());
		}
		catch (IOException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
		catch (VariableNotFoundException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
		catch (VariableFormatException e)
		{
			Trace.out(e.getMessage());
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		} catch (ClusterUtilException e) {
			Trace.out(e.getMessage());
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
		catch (NetAPIException e) {
			Trace.out(e.getMessage());
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
		
	}

}
