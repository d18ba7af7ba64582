/*
 * Locks database user accounts after creation, leaving the Database Vault owner and account
 * manager open when Database Vault is configured. The step connects as SYSDBA and spools its SQL
 * to the step log. In a normal run it hands the exclusion list to
 * PasswordConfiguration.lockAccounts. In script-generation mode it instead writes a PL/SQL block
 * that locks every OPEN, LOCKED or EXPIRED account outside that list plus SYS, SYSTEM, SYSRAC and
 * XS$NULL. For a consolidated database built from a non-clone template, pdb$seed is reopened first
 * and the same locking is repeated inside it.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.PasswordConfiguration;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *  Locks all of the user accounts that have not been unlocked by the user.
 *  <p>
 *  @see oracle.sysman.assistants.dbca.backend.DBCAStepID
 *  @see oracle.sysman.assistants.dbca.backend.Host
 */

public final class AccountLockStep   extends BasicStep {





    private static final int PROGRESS_UNIT = 20;



    private static final String[] FATAL_ERRORS = new String[]
                                                            {
                                                            };
    private static final String[] IGNORABLE_ERRORS = new String[]
                                                              {
                                                              };
    /**
     * Returned by getStepLogFileName, which names the SQL step log set on the engine before any
     * SQL runs.
     */
    private static final String LOG_FILE_NAME = "lockAccount.log";


    /**
     * Set true only at the end of a run that is not in script-generation mode, cleared by cancel
     * and reported by done().
     */
    private boolean m_bDone = false;


    /**
     *  Constructor.
     */
    public AccountLockStep() {
        super (DBCAStepID.ACCOUNT_LOCK);
    }



    /**
     *  {@link  oracle.sysman.assistants.util.step.BasicStep#executeImpl  }.
     */
    protected void executeImpl(StepContext context) throws 
    StepExecutionException, 
    InterruptedException {
        try {
            // The cast assumes the step context is always a Host; any other context type fails
            // here with ClassCastException.
            Host host = (Host) context;
            CommonAttributes comnAtr = host.getCommonAttributes();
            comnAtr.getOracleHome();
            // Names in this list are excluded from locking. They are upper-cased because they are
            // compared against DBA_USERS.USERNAME, where unquoted names are stored in upper case.
            ArrayList<String> unlockUsers = new ArrayList<String>();
            // Database Vault accounts need to be unlocked
            if(comnAtr.isConfigureDV()) {
                if(comnAtr.getDVOwnerName() != null) {
                    unlockUsers.add(comnAtr.getDVOwnerName().toUpperCase());
                }
                if(comnAtr.getDVAcctMgrName() != null) {
                    unlockUsers.add(comnAtr.getDVAcctMgrName().toUpperCase());
                }
            }
            StepSQLInterface engine = host.getStepSQLInterface();
            // Logging and the error handler are attached before connect, so the connect and every
            // later statement use them.
            engine.setSqlStepLogging(getStepLogFileName());
            StepErrorHandler errHandler = host.getStepErrorHandler();
            engine.setSQLErrorHandler(errHandler);
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

            engine.setEchoOn();
            // Spooling stays on until spoolOff near the end, so all statements from both branches
            // land in the step log.
            engine.setSpool(getStepLogFile());


            // The seed is closed and reopened with _oracle_script set so that its accounts can be
            // altered later in this method.
            if( host.getCommonAttributes().isEnableDBConsolidation() && 
                     !host.getTemplateManager().getCurrentTemplate().isClone() ){
                    Trace.out("Opening pdb$seed before unlocking accounts");
                    engine.executeSql("alter session set \"_oracle_script\"=true");
                    engine.executeSql("alter pluggable database pdb$seed close");
                    engine.executeSql("alter pluggable database pdb$seed open");
            }
            if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
                // Here the exclusion list holds only the Database Vault accounts, if any; SYS and
                // the other fixed accounts are added only in the script branch.
                PasswordConfiguration passConfig = new PasswordConfiguration(host, false);

                passConfig.lockAccounts(unlockUsers);
                if( host.getCommonAttributes().isEnableDBConsolidation() && 
                         !host.getTemplateManager().getCurrentTemplate().isClone() ){
                    // The container switches to the seed, locks accounts there, and returns to
                    // cdb$root, so later statements such as spoolOff run in the root again.
                    engine.executeSql("alter session set container=pdb$seed");
                    PasswordConfiguration pdbseedConfig = new PasswordConfiguration(host, false);
                    pdbseedConfig.lockAccounts(unlockUsers);
                    engine.executeSql("alter session set container=cdb$root");
                }

            } else {
                // lock all accounts except SYS, SYSTEM, SYSRAC, XS$NULL and the Database Vault accounts
                unlockUsers.add("SYS");
                // Example: with a Database Vault owner DVO, the NOT IN list becomes
                // 'DVO','SYS','SYSTEM','SYSRAC','XS$NULL'.
                unlockUsers.add("SYSTEM");
                unlockUsers.add("SYSRAC");
                unlockUsers.add("XS$NULL");
                StringBuffer lockingScript = new StringBuffer();
                lockingScript.append("BEGIN ");
                lockingScript.append("\n");
                lockingScript.append(" FOR item IN ( ");
                lockingScript.append("SELECT USERNAME, AUTHENTICATION_TYPE FROM DBA_USERS WHERE ACCOUNT_STATUS IN ('OPEN', 'LOCKED', 'EXPIRED') AND USERNAME NOT IN ( ");
                lockingScript.append("\n");

                // A comma is written before every name except the first, giving a comma-separated
                // list with no trailing comma.
                boolean bFirst = true;
                Iterator acctIter = unlockUsers.iterator();
                while(acctIter.hasNext()) {
                    if(!bFirst) {
                        lockingScript.append(",");
                    }
                    bFirst = false;
                    lockingScript.append("'");
                    // Embedded single quotes are doubled so that a name stays inside its SQL
                    // literal. For example, O'X is written as 'O''X'.
                    lockingScript.append(String.valueOf(acctIter.next()).replace("'", "''"));
                    lockingScript.append("'");
                }                

                lockingScript.append(") ) ");
                lockingScript.append("\n");
                lockingScript.append(" LOOP ");
                lockingScript.append("\n");
                // Password-authenticated accounts are both expired and locked. Accounts with any
                // other authentication type are only locked.
                lockingScript.append("IF item.AUTHENTICATION_TYPE='PASSWORD' THEN");
                lockingScript.append("\n");
                lockingScript.append("  dbms_output.put_line('Locking and Expiring: ' || item.USERNAME); ");
                lockingScript.append("\n");
                lockingScript.append("  execute immediate 'alter user ' ||");
                lockingScript.append("\n");
                // dbms_assert.schema_name rejects a name that is not an existing schema, and
                // enquote_name with false wraps it in double quotes without changing its case.
                lockingScript.append(" \t sys.dbms_assert.enquote_name(");
                lockingScript.append("\n");
                lockingScript.append(" \t sys.dbms_assert.schema_name(");
                lockingScript.append("\n");
                lockingScript.append(" \t item.USERNAME),false) || ' password expire account lock' ;");
                lockingScript.append("\n");
                lockingScript.append(" ELSE ");
                lockingScript.append("\n");
                lockingScript.append("  dbms_output.put_line('Locking: ' || item.USERNAME); ");
                lockingScript.append("\n");
                lockingScript.append("  execute immediate 'alter user ' ||");
                lockingScript.append("\n");
                lockingScript.append(" \t sys.dbms_assert.enquote_name(");
                lockingScript.append("\n");
                lockingScript.append(" \t sys.dbms_assert.schema_name(");
                lockingScript.append("\n");
                lockingScript.append(" \t item.USERNAME),false) || ' account lock' ;");
                lockingScript.append("\n");
                lockingScript.append(" END IF;");
                lockingScript.append("\n");
                lockingScript.append(" END LOOP;");
                lockingScript.append("\n");
                lockingScript.append("END;");
                lockingScript.append("\n");
                // The trailing slash ends the PL/SQL block so that the engine runs it as one unit.
                lockingScript.append("/ ");
                lockingScript.append("\n");

                engine.executeSql(lockingScript.toString());
                if( host.getCommonAttributes().isEnableDBConsolidation() && 
                        !host.getTemplateManager().getCurrentTemplate().isClone() ){
                    engine.executeSql("alter session set container=pdb$seed");
                    // The identical block runs again inside the seed, with the same exclusion
                    // list.
                    engine.executeSql(lockingScript.toString());
                    engine.executeSql("alter session set container=cdb$root");
                }
            }

            engine.spoolOff();

            // A script-generation run only writes SQL, so it never marks the step as done.
            if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE) {
                m_bDone = true;
            }
        } catch (SQLFatalErrorException e) {
            // Both SQL and I/O failures are printed to standard output and rethrown as
            // StepExecutionException with the original message.
            System.out.println("ERROR :"+ e);
            throw new StepExecutionException(e.getMessage());
        } catch (IOException e) {
            System.out.println("ERROR :"+ e);
            throw new StepExecutionException(e.getMessage());
        }
    }


    /**
     *  {@link  oracle.sysman.assistants.util.step.Step#cancel  }.
     */
    @Override
    public void cancel(StepContext context) throws StepExecutionException {
        // Clearing the flag makes done() report false after a cancel.
        m_bDone = false;
    }

    /**
     *  {@link  oracle.sysman.assistants.util.step.Step#undo  }.
     */
    public void undo() throws StepExecutionException {
    }


    /**
     *  {@link  oracle.sysman.assistants.util.step.Step#done  }.
     */
    public boolean done() {
        return m_bDone;
    }


    /**
     *  {@link  oracle.sysman.assistants.util.step.Step#getStepLogFileName  }.
     */
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }





} //  End of AccountLockStep class
