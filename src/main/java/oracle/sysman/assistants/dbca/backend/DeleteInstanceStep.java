package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;

/**
 * <code>DeleteInstanceStep</code> removes an instance from the cluster database: the instance is
 * stopped and taken out of the clusterware and its node (InstanceStepOPS in mode 2048), then its
 * redo thread is disabled and dropped and its undo tablespace is dropped with its files.
 */
public class DeleteInstanceStep extends Step {
    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "DeleteInstance.log";

    public DeleteInstanceStep() {
        super(DBCAStepID.INSTANCE_DELETION_OPS,
              DBCAStepID.getString("DELETE_INSTANCE_MSG"),
              PROGRESS_UNIT);
    }

    /*
     * Reads the instance's thread, log groups and undo tablespace while the database still knows
     * them, deletes the instance, then drops what only that instance used.
     */
    @Override
    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException {
        Host host = (Host)context;
        CommonAttributes comnAttr = host.getCommonAttributes();
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        // Single quotes are doubled so the name can sit inside the SQL string literals below; for
        // example, O'X becomes O''X.
        String sid = instanceName.replace("'", "''");
        Trace.out("DeleteInstanceStep: instance=" + instanceName + " node=" + opsAttr.getModifiedNodeName());

        try {
            SQLEngine engine = (SQLEngine)host.getStepSQLInterface();
            StepErrorHandler errHandler = host.getStepErrorHandler();
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
            engine.setEchoOn();
            engine.setSpool(getStepLogFile());

            // The thread the instance opens and the undo tablespace it uses, from the server
            // parameter file entries of that SID (else the thread the instance has opened).
            String[] thread = engine.executeQuery(
                "select value from v$spparameter where upper(sid) = upper('" + sid + "') and name = 'thread'");
            // The fallback is used when the parameter file has no thread entry for this SID or the
            // entry is blank. Both lookups ignore case.
            if (thread.length == 0 || thread[0] == null || thread[0].trim().length() == 0)
                thread = engine.executeQuery(
                    "select thread# from v$thread where upper(instance) = upper('" + sid + "')");
            // The undo tablespace comes only from the parameter file. If there is no entry, the
            // drop below is skipped.
            String[] undo = engine.executeQuery(
                "select value from v$spparameter where upper(sid) = upper('" + sid + "') and name = 'undo_tablespace'");
            // When no thread is found, no groups are read and nothing is disabled or dropped
            // later.
            String[] groups = thread.length == 0 ? new String[0] : engine.executeQuery(
                "select group# from v$log where thread# = " + thread[0].trim());
            this.progressByPercentage(10);

            // The instance must be stopped and deregistered before its thread can be disabled.
            BasicStep opsStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);
            // The OPS instance step does the stop and deregistration and accounts for 40 percent
            // of the progress.
            this.callStep(opsStep, host, 40);
            Trace.out("DeleteInstanceStep: instance removed from the cluster");

            if (thread.length > 0) {
                // The thread is disabled before its log groups are dropped, because an enabled
                // thread has to keep its groups.
                engine.executeSql("ALTER DATABASE DISABLE THREAD " + thread[0].trim());
                for (String group : groups)
                    engine.executeSql("ALTER DATABASE DROP LOGFILE GROUP " + group.trim());
            }
            this.progressByPercentage(20);
            // The drop runs only for a non-blank name, and it also removes the tablespace's
            // datafiles.
            if (undo.length > 0 && undo[0] != null && undo[0].trim().length() > 0)
                engine.executeSql("DROP TABLESPACE " + undo[0].trim()
                                  + " INCLUDING CONTENTS AND DATAFILES");
            this.progressByPercentage(20);
            engine.spoolOff();
            // The engine is closed only on success. On failure the exception is passed up without
            // closing it.
            engine.done();
        } catch (SQLFatalErrorException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        } catch (IOException err) {
            Trace.out(err);
            throw new StepExecutionException(err.getMessage());
        }
    }

    @Override
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }
}
