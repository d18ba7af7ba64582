package oracle.assistants.dbca.driver.backend.steps;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * First step of an operation on an existing database: decides, before the configure steps run,
 * whether the database has to be restarted. A restart is needed when one of the options to be
 * added asks for it after its install (Host.isMustBounce); the pre- and post-configure steps
 * read the decision through Host.bounceDatabase().
 */
public final class PrepareStep extends Step
{
  /**
   * Progress unit count of this step
   */
  protected static final int PROGRESS_UNIT = 10;

  private static final String LOG_FILE_NAME = "prepare.log";

  public PrepareStep()
  {
    super(DBCAStepID.PREPARE_STEP, DBCAStepID.getString("CONFIG_DATABASE"), PROGRESS_UNIT);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host) context;
    boolean bounce = host.isMustBounce();
    Trace.out("Database restart needed by the selected options: " + bounce);
    host.setBounceDatabase(bounce);
  }

  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
