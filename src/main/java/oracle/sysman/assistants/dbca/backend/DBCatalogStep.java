/*
 * Builds the data dictionary of a new database as one step in a step framework. executeImpl reads
 * the Oracle home and passwords from the Host context and connects the SQL engine as SYSDBA. It
 * then runs the catalog scripts, owminst.plb, pupbld.sql and pupdel.sql, either directly through
 * the SQL engine or, when consolidation or catcon is requested, through the Perl-based runners in
 * executeScripts. The version of the home decides between catpcat.sql and the catalog.sql plus
 * catproc.sql pair. Progress is reported as percentages, and the step registers itself as the
 * error listener so that gotError can advance progress as errors arrive.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public final class DBCatalogStep extends Step {
	private static Logger logger = Logger.getLogger(DBCatalogStep.class.getName());

	private OracleHome oracleHome = null;
	
	/**
	 * Passed to the Step constructor as this step's progress amount; the progressByPercentage
	 * calls below are fractions of it.
	 */
	protected static final int PROGRESS_UNIT = 300;

	private static final String LOG_FILE_NAME = "CreateDBCatalog.log";

	// ERROR Numbers that are fatal
	private final String[] FATAL_ERRORS =
	{};

	// ERROR Numbers that are Ignorable
	private final String[] IGNORABLE_ERRORS =
	{ "ORA-00942", "ORA-00955", "ORA-01432", "ORA-01434", "ORA-01918",
			"ORA-01919", "ORA-01921", "ORA-02289", "ORA-04043", "ORA-29807",
			"ORA-29833", "ORA-29931", "ORA-65040", "ORA-65087", "ORA-01917" };

	/**
	 * Errors counted since the last progress tick; gotError resets it to zero at six.
	 */
	private int nErrors = 0;

	/**
	 * The array fields are instance initializers, which run right after super returns, so they are
	 * already filled when the loops below read them.
	 */
	public DBCatalogStep() {
		super(DBCAStepID.DB_CATALOG, DBCAStepID.getString("DB_CATALOG_NAME"),
				PROGRESS_UNIT);
		Vector errors = new Vector();
		int i;
		for (i = 0; i < FATAL_ERRORS.length; i++)
			errors.addElement(FATAL_ERRORS[i]);
		super.setFatalErrors(errors);

		errors.removeAllElements();
		for (i = 0; i < IGNORABLE_ERRORS.length; i++)
			errors.addElement(IGNORABLE_ERRORS[i]);
		super.setIgnorableErrors(errors);
	}

	/**
	 * Always reports the step as not done.
	 */
	public boolean done() {
		return false;
	}

	protected void executeImpl(StepContext context)
			throws StepExecutionException, InterruptedException {

		try {
			// The context must be a Host, or this cast throws ClassCastException.
			Host host = (Host) context;
			CommonAttributes comnAtr = host.getCommonAttributes();

			String home = comnAtr.getOracleHome();

			StepSQLInterface engine = host.getStepSQLInterface();

			// executeScripts reads this field, so it has to be set before the else branch below
			// calls that method.
			oracleHome = new OracleHome(home);
			
			// Capped at 8, and used only when the version 20 or later catctl path is taken.
			int parallelism = getParallelismValue(comnAtr);

			engine.setSqlStepLogging(getStepLogFileName());

			StepErrorHandler errHandler = host.getStepErrorHandler();
			// From here on, SQL errors seen by the handler are reported to this step's gotError.
			errHandler.setErrorListener(this);

			engine.setSQLErrorHandler(errHandler);

			engine.connect(CommonAttributes.SYSDBA_USER_NAME, comnAtr
					.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

			progressByPercentage(10);

			// turn on echo and log result of SQL scripts
			engine.setEchoOn();
			engine.setSpool(getStepLogFile());
			// The direct SQL engine path is taken only when consolidation is off and catcon was
			// not requested on the command line; either flag sends control to executeScripts.
			if (!host.getCommonAttributes().isEnableDBConsolidation() &&
			    !host.getCommandLineArguments().m_useCatcon) {
				// run the catalog scripts and owminst.plb
				if (oracleHome.isVersion20OrHigher()) {
					// 20 and later, since we run perl we have to be sysdba
					executeScriptUsingCatctlPerlEngine(context, host.getLoggingFolder(), "catpcat",
					        "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "catpcat.sql",
					        parallelism, 
							CommonAttributes.SYSDBA_USER_NAME,
							comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME)
					     );
				} else {
					// older than 20, catalog.sql catproc.sql
					engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
							+ "rdbms" + CommonAttributes.FILE_SEPARATOR
							+ "admin" + CommonAttributes.FILE_SEPARATOR
							+ "catalog.sql");
					// On this path, progress adds up to 10, 20, 20 and 10 percent before the help
					// step's share of 10.
					progressByPercentage(20);
					engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
							+ "rdbms" + CommonAttributes.FILE_SEPARATOR
							+ "admin" + CommonAttributes.FILE_SEPARATOR
							+ "catproc.sql");
				}
	
				// for all versions
				progressByPercentage(20);
	
				engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
						+ "rdbms" + CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "owminst.plb");
	
				// run pupbld.sql as SYSTEM
				engine.connect("SYSTEM", comnAtr.getPassword("SYSTEM"));
				// The engine was just reconnected as SYSTEM, so pupbld.sql runs under that
				// account.
				logger.info("execute pupbld.sql");
				engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
						+ "sqlplus" + CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "pupbld.sql");
	
				progressByPercentage(10);
	
				// run pupdel.sql as SYS
				engine.connect("SYS", comnAtr.getPassword("SYS"), "SYSDBA");
				// Reconnected as SYS with SYSDBA, so pupdel.sql and the later help step run with
				// that role.
				logger.info("execute pupdel.sql");
				engine.executeScript(home + CommonAttributes.FILE_SEPARATOR
						+ "sqlplus" + CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "pupdel.sql");
			} else {
				// In script generation mode no Perl engine is created; otherwise it gets the same
				// error handler and spools to the step log file.
				if (!host.isModeSet(Host.SCRIPT_GEN_MODE)) {
					PerlEngine perlEngine = context.createPerlEngine();
					perlEngine.setSQLErrorHandler(errHandler);
					perlEngine.setSpool(getStepLogFile(), false);
				}
						
				executeScripts(context);
			}

			BasicStep preStep = null;
			preStep = StepFactory
					.getBasicStep(DBCAStepID.SQL_PLUS_HELP);
			// Runs the SQL_PLUS_HELP step inside this one, giving it a progress share of 10.
			callStep(preStep, host, 10);
			// Spooling is turned off only on success; an exception above skips this call.
			engine.spoolOff();
		} catch (SQLFatalErrorException e) {
			e.printStackTrace();
			throw new StepExecutionException(e.getMessage());
		} catch (IOException e) {
			throw new StepExecutionException(e.getMessage());
		}

	}

	/**
	 * Example: a configured value of 12 gives 8, and 4 stays 4; there is no lower bound.
	 */
	private int getParallelismValue(CommonAttributes comnAtr) {
	    int parallelism = comnAtr.getCatCtlPerlEngineParallelism();
            // cap the parallelism at 8
            if (parallelism > 8) {
                parallelism = 8;
            }
	    return parallelism;
        }

	public void undo() throws StepExecutionException {
		System.out.println("DBEntryStrp.undo()...");
	}

	public String getStepLogFileName() {
		return LOG_FILE_NAME;
	}

	/**
	 * Advances progress by one unit for every six errors, so 13 errors give 2 units with 1 left in
	 * the counter.
	 */
	public void gotError() {
		nErrors++;
		if (nErrors == 6) {
			nErrors = 0;
			progress(1);
		}
	}

    private void executeScripts(StepContext context) 
	    throws StepExecutionException {
            Host host = (Host)context;
	    CommonAttributes comnAtr = host.getCommonAttributes();
	    String home = comnAtr.getOracleHome();
	    StepSQLInterface engine = host.getStepSQLInterface();
		
	    int parallelism = getParallelismValue(comnAtr);
		
	    try {
		    // When consolidation is already on, the session is marked and pdb$seed is closed and
		    // reopened before the scripts run. When this method is reached only through catcon,
		    // the flag is switched on in the shared CommonAttributes instead, so later readers of
		    // that flag see it enabled.
		    if (host.getCommonAttributes().isEnableDBConsolidation()) {
			    engine.executeSql("alter session set \"_oracle_script\"=true");
				engine.executeSql("alter pluggable database pdb$seed close");
				engine.executeSql("alter pluggable database pdb$seed open");
			} else { 
				host.getCommonAttributes().setEnableDBConsolidation(true);
			}
			if (oracleHome.isVersion20OrHigher()) {
				// 20 and later, since we run perl we have to be sysdba
				executeScriptUsingCatctlPerlEngine(context, host.getLoggingFolder(), "catpcat",
							"rdbms" + CommonAttributes.FILE_SEPARATOR + "admin" + CommonAttributes.FILE_SEPARATOR + "catpcat.sql",
							parallelism, 
							CommonAttributes.SYSDBA_USER_NAME,
							comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME)
					     );
			} else {
				// older than 20, catalog.sql, catproc.sql

				executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "catalog", 1,
							home + CommonAttributes.FILE_SEPARATOR + "rdbms"
							+ CommonAttributes.FILE_SEPARATOR + "admin"
							+ CommonAttributes.FILE_SEPARATOR + "catalog.sql", new String[0]);

				// The percentages mirror the direct engine path, plus a final 10 after pupdel
				// because no separate step call follows here.
				progressByPercentage(20);

				executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "catproc", 1,
							home + CommonAttributes.FILE_SEPARATOR + "rdbms"
							+ CommonAttributes.FILE_SEPARATOR + "admin"
							+ CommonAttributes.FILE_SEPARATOR + "catproc.sql", new String[0]);
			}

			// common for all versions
			progressByPercentage(20);

			executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "owminst", 1,
						home + CommonAttributes.FILE_SEPARATOR + "rdbms"
						+ CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "owminst.plb", new String[0]);

			// run pupbld.sql as SYSTEM
			setScriptCreds("SYSTEM", comnAtr.getPassword("SYSTEM"));
			// setScriptCreds changes the account for the Perl runs that follow, replacing the
			// reconnect used on the direct engine path.
			logger.info("execute pupbld.sql");
			executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "pupbld", 1,
						home + CommonAttributes.FILE_SEPARATOR
						+ "sqlplus" + CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "pupbld.sql", new String[0]);

			progressByPercentage(10);

			// run pupdel.sql as SYS
			setScriptCreds("SYS", comnAtr.getPassword("SYS"));
			logger.info("execute pupdel.sql");
			executeScriptUsingPerlEngine(context, host.getLoggingFolder(), "pupdel", 1,
						home + CommonAttributes.FILE_SEPARATOR
						+ "sqlplus" + CommonAttributes.FILE_SEPARATOR + "admin"
						+ CommonAttributes.FILE_SEPARATOR + "pupdel.sql", new String[0]);
			// Credentials are cleared once pupdel.sql has run, so later Perl runs do not inherit
			// the SYS login.
			setScriptCreds(null,null);
			progressByPercentage(10);
	    }	
	    catch(InterruptedException e) {
		e.printStackTrace();
		throw new StepExecutionException(e.getMessage());
	    } 
	    catch(IOException e) {
		e.printStackTrace();
		throw new StepExecutionException(e.getMessage());
	    }		
	    catch(SQLFatalErrorException e) {
		e.printStackTrace();
		throw new StepExecutionException(e.getMessage());
	    } 
           
    }
 }
