package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.server.ServerException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * <code>PostInstanceMgmtStep</code> completes an instance addition or deletion. StepManager runs
 * it after AddInstanceStep (mode 4096, before the services are configured, so the new instance
 * must be running by then) and after DeleteInstanceStep (mode 2048, after the services were
 * moved off the instance). After an addition the new instance is started through the
 * clusterware on its node; after a deletion the SID-specific entries of the deleted instance are
 * removed from the server parameter file, when the database uses one.
 */
public class PostInstanceMgmtStep extends Step {
    protected static final int PROGRESS_UNIT = 20;
    private static final String LOG_FILE_NAME = "postInstanceMgmt.log";
    /**
     * The SID-specific entries reset after a deletion; each one is reset only when the server
     * parameter file holds a value for that SID.
     */
    private static final String[] SID_PARAMS = {"instance_number", "thread", "undo_tablespace", "local_listener"};

    public PostInstanceMgmtStep() {
        super(DBCAStepID.POST_INSTANCE_MGMT,
              DBCAStepID.getString("POST_INSTANCE_MGMT_DESC"),
              PROGRESS_UNIT);
    }

    @Override
    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException {
        Host host = (Host)context;
        CommonAttributes comnAttr = host.getCommonAttributes();
        CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        String nodeName = opsAttr.getModifiedNodeName();
        Trace.out("PostInstanceMgmtStep: mode=" + host.getCurrentMode() + " instance=" + instanceName);
        try {
            if (host.getCurrentMode() == Host.ADD_INSTANCE_MODE) {
                HADatabaseUtils haDBUtils = new HADatabaseUtils(comnAttr.getDBUniqueName());
                try {
                    // The instance is started only on the node it was added to. An instance that
                    // is already running is traced and counts as started, so the step still
                    // succeeds.
                    haDBUtils.start(new String[] {nodeName});
                } catch (AlreadyRunningException e) {
                    Trace.out(e);
                }
            } else {
                SQLEngine engine = (SQLEngine)host.getStepSQLInterface();
                StepErrorHandler errHandler = host.getStepErrorHandler();
                // The step's error handler is attached before connecting, so the connect and every
                // statement of this step go through it.
                errHandler.setErrorListener(this);
                engine.setSQLErrorHandler(errHandler);
                engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
                engine.setEchoOn();
                engine.setSpool(getStepLogFile());
                // The SID is placed inside single-quoted SQL literals, so its quotes are doubled:
                // O'X becomes O''X.
                String sid = instanceName.replace("'", "''");
                // only a server parameter file holds entries of other instances
                String[] spfile = engine.executeQuery("select value from v$parameter where name = 'spfile'");
                // A null or blank value means a text parameter file, which holds only this
                // instance's settings. The loop below then runs over an empty list, but the spool
                // is still ended and the engine released.
                boolean bSPFile = spfile.length > 0 && spfile[0] != null && spfile[0].trim().length() > 0;
                for (String param : bSPFile ? SID_PARAMS : new String[0]) {
                    // The SID is upper-cased on both sides, so its case does not matter.
                    String[] set = engine.executeQuery("select value from v$spparameter where upper(sid) = upper('"
                                                       + sid + "') and name = '" + param + "'");
                    if (set.length > 0)
                        engine.executeSql("ALTER SYSTEM RESET " + param + " SCOPE=SPFILE SID='" + sid + "'");
                }
                engine.spoolOff();
                engine.done();
            }
            // Reached after either branch; a failure in either leaves progress where it was.
            this.progressByPercentage(100);
        } catch (SoftwareModuleException | NotExistsException | ServerException | CompositeOperationException
                 | NodeException | SQLFatalErrorException | IOException e) {
            Trace.out(e);
            // Only the message is passed on; the full exception goes to the trace.
            throw new StepExecutionException(e.getMessage());
        }
    }

    @Override
    public String getStepLogFileName() {
        return LOG_FILE_NAME;
    }
}
