/* Replacement library class (stubs/): the base of every step: an id, its work, its SQL error lists and its log. */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * One unit of work, run by a context through {@link #execute}. A step names the ORA- codes that
 * are fatal for it and those that are ignorable; the context's {@link StepErrorHandler} consults
 * them once the step is its error listener, and hands any other error to
 * {@link #handleNonIgnorableError}.
 */
public abstract class BasicStep
{
  private static final int PROGRESS_UNIT = 100;

  private final StepID m_id;
  private final int m_progressUnit;
  private boolean m_bExecuted;
  private Vector m_fatalErrors = new Vector();
  private Vector m_ignorableErrors = new Vector();
  private StepContext m_context;
  private StepProgressor m_progressor;
  private int m_reported;

  /** A step of the id, weighing the default progress units. */
  public BasicStep(StepID id)
  {
    this(id, PROGRESS_UNIT);
  }

  protected BasicStep(StepID id, int progressUnit)
  {
    m_id = id;
    m_progressUnit = progressUnit;
  }

  /** @return the step id. */
  public StepID getID()
  {
    return m_id;
  }

  /** @return the display name (the id's key). */
  public String getName()
  {
    return m_id.toString();
  }

  /** @return the progress units the step stands for. */
  public int getProgressUnit()
  {
    return m_progressUnit;
  }

  /** Puts the step back in its state before execution, for a new operation. */
  public void reInit()
  {
    m_bExecuted = false;
  }

  /** @return whether execute completed since the last reInit. */
  boolean isExecuted()
  {
    return m_bExecuted;
  }

  /** The ORA- codes (Strings) that stop this step. */
  public void setFatalErrors(Vector errors)
  {
    m_fatalErrors = errors == null ? new Vector() : errors;
  }

  /** The ORA- codes (Strings) this step passes over. */
  public void setIgnorableErrors(Vector errors)
  {
    m_ignorableErrors = errors == null ? new Vector() : errors;
  }

  /** @return whether the error text holds one of the step's fatal codes. */
  boolean isFatalError(String error)
  {
    return holds(m_fatalErrors, error);
  }

  /** @return whether the error text holds one of the step's ignorable codes. */
  boolean isIgnorableError(String error)
  {
    return holds(m_ignorableErrors, error);
  }

  private static boolean holds(Vector codes, String error)
  {
    for (Object code : codes)
    {
      if (error != null && code != null && error.contains(code.toString()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * An error that is neither ignorable nor fatal for the step: it is traced and reported through
   * the context's message handler, and the step goes on.
   */
  public void handleNonIgnorableError(String statement, String error) throws SQLFatalErrorException
  {
    Trace.out("Step " + m_id + ": error for \"" + statement.trim() + "\": " + error);
    if (m_context != null && m_context.getMessageHandler() != null)
    {
      m_context.getMessageHandler().showMessage(error);
    }
  }

  /** @return the name of the step's log file (in the context's logging folder). */
  public String getStepLogFileName()
  {
    return m_id + ".log";
  }

  /** @return the path of the step's log file in the logging folder of the context running it. */
  public String getStepLogFile()
  {
    String folder = m_context == null ? null : m_context.getLoggingFolder();
    return folder == null ? getStepLogFileName() : new File(folder, getStepLogFileName()).getPath();
  }

  /**
   * Runs the step in the context; progress not yet reported by {@link #progressByPercentage} is
   * reported at the end.
   */
  public final void execute(StepContext context, StepProgressor progressor)
    throws StepExecutionException, InterruptedException
  {
    m_context = context;
    m_progressor = progressor;
    m_reported = 0;
    executeImpl(context);
    m_bExecuted = true;
    progressByPercentage(100);
  }

  /** Reports pct percent of the step's progress units (never more than the step's units in all). */
  protected void progressByPercentage(int pct)
  {
    int units = Math.min(m_progressUnit * pct / 100, m_progressUnit - m_reported);
    if (units <= 0)
    {
      return;
    }
    m_reported += units;
    if (m_progressor != null)
    {
      m_progressor.progress(units);
    }
  }

  /** Runs another step in the context as part of this one; it counts as pct percent of this step. */
  protected void callStep(BasicStep step, StepContext context, int pct)
    throws StepExecutionException, InterruptedException
  {
    Trace.out("Step " + m_id + " calls step " + step.getID());
    step.execute(context, null);
    progressByPercentage(pct);
  }

  /** Cleans up after an interrupted operation; a step that leaves nothing behind does nothing. */
  public void cancel(StepContext context) throws StepExecutionException
  {
  }

  /** The work of the step. */
  protected abstract void executeImpl(StepContext context)
    throws StepExecutionException, InterruptedException;

  public String toString()
  {
    return m_id + " (" + getName() + ")";
  }
}
