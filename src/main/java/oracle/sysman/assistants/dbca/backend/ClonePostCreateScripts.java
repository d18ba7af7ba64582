/*
 * Runs a fixed series of SQL scripts and statements against a freshly cloned database as one step
 * of the step framework. executeImpl opens a SYSDBA session through the host's SQL engine and
 * closes it, opens and closes a SYSTEM session, then reconnects as SYSDBA and works through the
 * admin scripts in order. For each script it chooses between running it directly and running it
 * through a Perl engine, depending on the consolidation setting and the catcon flag. In
 * script-generation mode the detection queries are skipped and disconnect statements are written
 * instead of closing sessions. done() reports true only after a run outside that mode has turned
 * spooling off.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.i18n.util.LocaleMapper;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.OrdInstDBOptionStep;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Step class whose only per-instance state is m_bDone; the constructor hands the base step its
 * list of ignorable errors.
 */
public final class ClonePostCreateScripts extends BasicStep{

	/**
	 * Base for the progress increments: each of the four progress calls in executeImpl passes 100
	 * / 10 = 10, so this step reports 40 in total.
	 */
	private static final int PROGRESS_UNIT = 100;
	private static final String[] FATAL_ERRORS = { };
	/**
	 * Set true only at the end of a run outside script-generation mode, reset by cancel, and
	 * returned by done().
	 */
	private boolean m_bDone = false;
	/**
	 * Returned by getStepLogFileName, which executeImpl passes to setSqlStepLogging.
	 */
	private static final String LOG_FILE_NAME = "postScripts.log";
	/**
	 * Six error codes that the base step is told to treat as ignorable while the scripts run.
	 */
	private static final String[] IGNORABLE_ERRORS = {
		"ORA-00942", "ORA-06512", "ORA-20000", "ORA-01952", "ORA-01927","ORA-02024"
	};

	public ClonePostCreateScripts(){
		super(DBCAStepID.CLONE_POST_CREATE_SCRIPTS);

		// The base setter takes a Vector, so the array is copied into one element by element,
		// keeping its order.
		Vector ignorableErrors = new Vector(IGNORABLE_ERRORS.length);
		for (int i = 0; i < IGNORABLE_ERRORS.length; i++)
			ignorableErrors.addElement(IGNORABLE_ERRORS[i]);

		
		super.setIgnorableErrors(ignorableErrors);
	}

	/**
	 * Needs a context that is a Host; the cast throws ClassCastException otherwise. Session order
	 * matters: each connect replaces the session the next statements run in, so every script below
	 * relies on the SYSDBA reconnect just before it.
	 */
	protected void executeImpl(StepContext context) throws oracle.sysman.assistants.util.step.StepExecutionException, java.lang.InterruptedException {

		try {
			Host host = (Host)context;
			
			CommonAttributes comnAtr = host.getCommonAttributes();
			
			String home = ((CommonAttributes)comnAtr).getOracleHome();		
			OracleHome ohome = new OracleHome( home );
			
			StepSQLInterface engine = host.getStepSQLInterface();

			// Logging and the error handler, with this step as its listener, are set up before the
			// first connect so that connect errors are already routed through them.
			engine.setSqlStepLogging(getStepLogFileName());
			StepErrorHandler errHandler = host.getStepErrorHandler();
			errHandler.setErrorListener(this);
			engine.setSQLErrorHandler(errHandler);


			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

			//spool output to the step log file
			engine.setEchoOn();
			engine.setSpool(getStepLogFile());

			// First progress increment of 10, after the SYSDBA session is open and spooling.
			progressByPercentage(PROGRESS_UNIT / 10);
			Trace.out("Invoking engine.done method");
			// The session is closed before switching user: in script-generation mode by writing a
			// disconnect statement, otherwise through engine.done().
			if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
				engine.executeSql("disconnect;");
			}
			else {
				engine.done();
			}
			Trace.out("connecting as system user");
			engine.connect("SYSTEM", comnAtr.getPassword("SYSTEM"));
			Trace.out("Invoking engine.done method");
			if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) {
				engine.executeSql("disconnect;");
			}
			else {
				engine.done();
			}
			Trace.out("Reconnecting as sys user");

			// All statements up to the next connect run in this SYSDBA session.
			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
			
			//Run System script -- DBMSSML
			String script = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "dbmssml.sql";
			// A path such as home/rdbms/admin/dbmssml.sql built with FILE_SEPARATOR; if the file
			// does not exist the script is skipped without error.
			File scriptFile = new File(script);

			if (scriptFile.exists()) {
				//without consolidation or catcon the script runs directly, otherwise through catcon
				if(!host.getCommonAttributes().isEnableDBConsolidation() && !host.getCommandLineArguments().m_useCatcon ) {					
					engine.executeScript(script);
				} else {
					// The Perl engine is created only outside script-generation mode and gets this
					// step's error handler and log file, with spooling set to append.
					if( !host.isModeSet( Host.SCRIPT_GEN_MODE ) ) {
						PerlEngine perlEngine = context.createPerlEngine();
						perlEngine.setSQLErrorHandler( errHandler );
						perlEngine.setSpool(getStepLogFile(), true);					
					}
					Trace.out("before dbmssml.sql using catcon");					
					executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "dbmssml", 1, script, new String[]{});
					Trace.out("after dbmssml.sql using catcon");					
				}				
			}

			// Second progress increment, after dbmssml.
			progressByPercentage(PROGRESS_UNIT / 10);

			if(host.getCommonAttributes().isEnableDBConsolidation()) {
				// _oracle_script is enabled only under consolidation and set back to FALSE after
				// the commit, so statements after this point run without it.
				engine.executeSql("alter session set \"_oracle_script\"=TRUE;" );//enable _oracle_script to create the directories
			}
			Trace.out("Creating data pump directories");
			engine.executeSql("execute dbms_datapump_utl.create_default_dir");
			engine.executeSql("commit;");
			if(host.getCommonAttributes().isEnableDBConsolidation()) {
				engine.executeSql("alter session set \"_oracle_script\"=FALSE;" );//disable _oracle_script again
			}
			//Run ordlib.sql if interMedia or Spatial is present
			DBOptionAttributes dbAttr = host.getDBOptionAttributes();
			// interMedia counts only for homes older than version 23; from 23 on only the Spatial
			// selection can make bOptionPresent true.
			boolean isImedia=false;
			if (ohome != null) {
				if(!ohome.isVersion23OrHigher()) {
					isImedia=dbAttr.isOptionSelected(StepID.IMEDIA);
				}
			}
			// This selection-based value is kept only in script-generation mode; otherwise the
			// detection below replaces it.
			boolean bOptionPresent = isImedia || dbAttr.isOptionSelected(StepID.SPATIAL);

			if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
				// Presence means at least one row whose first value is not "0": {"0"} or {} give
				// false and {"2"} gives true. Detection overrides the selection, so a selected
				// option that is not detected skips ordlib.
				String detectQuery = ((OrdInstDBOptionStep) StepFactory.getBasicStep(StepID.ORD_INST)).getDetectSql();
				String[] result = engine.executeQuery(detectQuery);
				bOptionPresent = ((result.length > 0) && !result[0].equals("0"));
			}

			//Immedia and Spatial share the script.
			if (bOptionPresent) {
				script = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "ord" + CommonAttributes.FILE_SEPARATOR + "im" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "ordlib.sql";
				scriptFile = new File(script);
				if (scriptFile.exists()) {
					// ordlib runs in a fresh SYSDBA session.
					engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
					//without consolidation or catcon the script runs directly, otherwise through catcon
					if(!host.getCommonAttributes().isEnableDBConsolidation() && !host.getCommandLineArguments().m_useCatcon) {
						// current_schema is switched to ORDSYS only for ordlib and set back to the
						// SYSDBA user afterwards, so the XMLDIR and XSDDIR statements that follow
						// resolve in that schema.
						engine.executeSql("alter session set current_schema=ORDSYS");
						engine.executeScript(script);
						engine.executeSql("alter session set current_schema=" + CommonAttributes.SYSDBA_USER_NAME);						
					} else {
						if( !host.isModeSet( Host.SCRIPT_GEN_MODE ) ) {
							PerlEngine perlEngine = context.createPerlEngine();
							perlEngine.setSQLErrorHandler( errHandler );
							perlEngine.setSpool(getStepLogFile(), true);					
						}
						Trace.out("before ordlib.sql using catcon");					
						executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "ordlib", 1, script, new String[]{});
						Trace.out("after ordlib.sql using catcon ");	
					}
					//This connect is to re-establish the connection after disconnect 
					engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");					
				}
			}

			//Create or replace directory for XMLDIR
			engine.executeSql("create or replace directory XMLDIR as '" + comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "xml'");

			//Create or replace directory for XSDDIR
			engine.executeSql("create or replace directory XSDDIR as '" + comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "xml" + CommonAttributes.FILE_SEPARATOR + "schema'");
            
           //Refresh db directories
 			List<String> existingPdbList = new ArrayList<String>();
			// utlfixdirs is skipped entirely when the file is absent.
			String utlfixdirsSql = host.getCommonAttributes().getOracleHome() +
					File.separator + "rdbms/admin/utlfixdirs.sql";
				File rdbmsScriptFile = new File(utlfixdirsSql);
				if (rdbmsScriptFile.exists()) {
					Trace.out("utlfixdirs.sql file exists and proceeding with db creation");
					// For CDB templates, the names of PDBs that come from the template are
					// collected, leaving out PDB$SEED (matched ignoring case), and utlfixdirs is
					// run on them through the Perl engine before the direct run below.
					if (host.getTemplateManager().isTemplateCDB()) {
						ArrayList<PluggableDatabaseBean> m_pdbBeanList = host.getDBStorageAtributes().m_pdbBeanList;

						for (PluggableDatabaseBean pdbBean : m_pdbBeanList) {
							if (CloneAttributes.isPDBFromTemplate(pdbBean) && !pdbBean.getName().equalsIgnoreCase("PDB$SEED")) {
								Trace.out("Existing pdb name: " + pdbBean.getName());
								existingPdbList.add(pdbBean.getName());
							}
						}
						// This check is on the full bean list, not on existingPdbList.
						if (m_pdbBeanList != null && !m_pdbBeanList.isEmpty()) {
							String[] argsListArr = new String[] {};
							CommonUtils.executeScriptOrCommandUsingPerlEngine(context, existingPdbList, null, false, context.getLoggingFolder(),
									"utlfixdirs", 1,
									rdbmsScriptFile.getAbsolutePath(), 0,
									0, CommonAttributes.SYSDBA_USER_NAME,
									comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), argsListArr);			
						}
					}
					// Runs whether or not the template is a CDB.
					engine.executeScript(utlfixdirsSql);
			    }
        
			//Check whether Oracle Text is present
			bOptionPresent = dbAttr.isOptionSelected(StepID.ORACLE_TEXT);
			// Same detection rule as for ordlib: present only if the first value returned exists
			// and is not "0".
			if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
				String detectQuery = host.getStepManager().getOption(StepID.ORACLE_TEXT).generateDetectOption();
				String[] result = engine.executeQuery(detectQuery);
				bOptionPresent = ((result.length > 0) && !result[0].equals("0"));
			}

			//This connect is to re-establish the connection, in case ordlib.sql or ordinst ran	
			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

			if (bOptionPresent) {
				//Load Oracle Text NLS defaults if the language is not AMERICAN.
				String nls_Language = LocaleMapper.getOraLanguage(Locale.getDefault());
				// The language comes from the JVM default locale; a null result or AMERICAN skips
				// loading the Text defaults.
				Trace.out("OraNLSLanguage: " + nls_Language);
				if (nls_Language != null && !nls_Language.equals("AMERICAN")){
					// The SYSTEM password is reused as the CTXSYS password for the unlock and for
					// the CTXSYS connect.
					String randomPasswd = comnAtr.getPassword("SYSTEM");        

					//Unlock CTXSYS before loading default oracle text NLS object information
					if (!ohome.isVersion20OrHigher()){
						// The unlock, the CTXSYS credentials and the relock all apply only to
						// homes older than version 20.
						engine.executeSql("alter user CTXSYS account unlock identified by \"" + randomPasswd + "\"");
					}
					//with consolidation or catcon the scripts run through catcon, otherwise directly
					if(host.getCommonAttributes().isEnableDBConsolidation() || host.getCommandLineArguments().m_useCatcon){					
						Trace.out("loading Oracle Text NLS defaults using catcon");
						
						if (!ohome.isVersion20OrHigher()){
							setScriptCreds("CTXSYS",randomPasswd);
						}
						if( !host.isModeSet( Host.SCRIPT_GEN_MODE ) ) {
							PerlEngine perlEngine = context.createPerlEngine();
							perlEngine.setSQLErrorHandler( errHandler );
							perlEngine.setSpool(getStepLogFile(), true);					
						}
						// dr0defdp runs before dr0defin; dr0defin gets the upper-cased language as
						// its only argument, for example GERMAN.
						executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "dr0defdp", 1,
								comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "ctx" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "defaults" + CommonAttributes.FILE_SEPARATOR + "dr0defdp.sql", new String[]{});
						executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "dr0defin", 1, 
			    				comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "ctx" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "defaults" + CommonAttributes.FILE_SEPARATOR + "dr0defin.sql", new String[]{nls_Language.toUpperCase()});
						setScriptCreds(null,null);
					} else {							
						if (!ohome.isVersion20OrHigher()){
							// Before version 20, this reconnects as the unlocked CTXSYS user
							// before switching schema. That is why the SYSDBA reconnect before the
							// lock is required.
							engine.connect("CTXSYS", randomPasswd);
							engine.executeSql("alter session set current_schema=CTXSYS");
						}
						// On the direct path, the dr0defin argument is appended in double quotes
						// to the script path string.
						engine.executeScript(comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "ctx" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "defaults" + CommonAttributes.FILE_SEPARATOR + "dr0defdp.sql");
						engine.executeScript(comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "ctx" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "defaults" + CommonAttributes.FILE_SEPARATOR + "dr0defin.sql \"" + nls_Language.toUpperCase() + "\"");
					}
					//Lock CTXSYS again.	
					if (!ohome.isVersion20OrHigher()){
						// The session may still belong to CTXSYS, so SYSDBA is reconnected before
						// the password is expired and the account locked.
						engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
						engine.executeSql("alter user CTXSYS password expire account lock");
					}
				}
			}

			// Third progress increment, after the Text defaults.
			progressByPercentage(PROGRESS_UNIT / 10);

			//Run Catxdbdbca.sql if xdb is selected. 
			if (comnAtr.isXDBConfigSelected()) {
				script = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "catxdbdbca.sql";
				scriptFile = new File(script);
				if (scriptFile.exists()) {
					//Dbms has been disconnected and needs to be re-established							
					engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");				
					// The FTP and HTTP ports are appended as space-separated arguments; for
					// example, ports 0 and 5500 give "…catxdbdbca.sql 0 5500".
					engine.executeScript(script + " " + comnAtr.getXDBFtpPort() + " " + comnAtr.getXDBHttpPort());
				}

			}

			//Dbms has been disconnected and needs to be re-established							
			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");				

			//Run execocm.sql and replace path with logscrptdir
			Trace.out("calling execocm.sql");
			// execocm runs with no existence check, and dbms_qopatch.replace_logscrpt_dirs then
			// runs in the same SYSDBA session.
			engine.executeScript(comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "execocm.sql");

			Trace.out("calling dbms_qopatch.replace_logscrpt_dirs()");
			engine.executeSql("execute dbms_qopatch.replace_logscrpt_dirs");

			//Run execemx.sql if present
			script = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +	CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "execemx.sql";

			scriptFile = new File(script);	

	        // execemx uses the same direct or Perl engine choice as dbmssml and is skipped if the
	        // file is absent.
	        if (scriptFile != null && scriptFile.exists()){
				//with consolidation or catcon the script runs through catcon
				if(!host.getCommonAttributes().isEnableDBConsolidation() && !host.getCommandLineArguments().m_useCatcon)
				{					
					Trace.out("before execemx.sql using sql");
					engine.executeScript(script);
					Trace.out("after execemx.sql using sql");
				} else {
					if( !host.isModeSet( Host.SCRIPT_GEN_MODE ) ) {
						PerlEngine perlEngine = context.createPerlEngine();
						perlEngine.setSQLErrorHandler( errHandler );
						perlEngine.setSpool(getStepLogFile(), true);					
					}
					Trace.out("before execemx.sql using catcon");					
					executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "execemx", 1, script, new String[]{});
					Trace.out("after execemx.sql using catcon");
				}
			}

			// Fourth and last progress increment.
			progressByPercentage(PROGRESS_UNIT / 10);

			// In script-generation mode spooling stays on and m_bDone stays false, so done()
			// returns false.
			if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE){
				engine.spoolOff();
				m_bDone = true;
			}

		} catch (SQLFatalErrorException e) {
			Trace.out(e);
			// SQL fatal errors and IO errors are both traced and rethrown as
			// StepExecutionException carrying only the message; InterruptedException and runtime
			// exceptions pass through unchanged.
			throw new StepExecutionException(e.getMessage());
		} catch (IOException e) {
			Trace.out(e);
			throw new StepExecutionException(e.getMessage());
		}
	}

	/**
	 * Only clears m_bDone, so done() returns false after a cancel; no database statement is
	 * issued.
	 */
	@Override
	public void cancel(oracle.sysman.assistants.util.step.StepContext step) throws oracle.sysman.assistants.util.step.StepExecutionException {
		//NYI
		m_bDone = false;
	}

	/**
	 * Returns without doing anything.
	 */
	public void undo() throws oracle.sysman.assistants.util.step.StepExecutionException {
		//NYI
	}

	/**
	 * True only after executeImpl finished outside script-generation mode and no cancel has come
	 * since.
	 */
	public boolean done() {
		return m_bDone;
	}

	/**
	 * Gives the fixed name used for SQL step logging in executeImpl.
	 */
	public String getStepLogFileName(){
		return LOG_FILE_NAME;
	}
}
