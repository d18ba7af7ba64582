/* Replacement library class (stubs/): the base of every step of an operation. */
package oracle.sysman.assistants.util.step;

/**
 * One unit of work of an operation: an id, a display name and a weight in progress units. The
 * context runs it through {@link #execute}, which calls the subclass's {@link #executeImpl}.
 */
public abstract class Step
{
  private final StepID m_id;
  private final String m_name;
  private final int m_progressUnit;
  private boolean m_bExecuted;

  /**
   * @param id the step id
   * @param name the name shown while the step runs
   * @param progressUnit the step's share of the operation's progress
   */
  public Step(StepID id, String name, int progressUnit)
  {
    m_id = id;
    m_name = name;
    m_progressUnit = progressUnit;
  }

  /** @return the step id. */
  public StepID getID()
  {
    return m_id;
  }

  /** @return the display name. */
  public String getName()
  {
    return m_name;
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

  /**
   * Runs the step in the context and then reports its progress units to the progressor.
   */
  public final void execute(StepContext context, StepProgressor progressor)
    throws StepExecutionException, InterruptedException
  {
    executeImpl(context);
    m_bExecuted = true;
    if (progressor != null)
    {
      progressor.progress(m_progressUnit);
    }
  }

  /** @return whether execute completed since the last reInit. */
  boolean isExecuted()
  {
    return m_bExecuted;
  }

  /** The work of the step. */
  protected abstract void executeImpl(StepContext context)
    throws StepExecutionException, InterruptedException;

  public String toString()
  {
    return m_id + " (" + m_name + ")";
  }
}
