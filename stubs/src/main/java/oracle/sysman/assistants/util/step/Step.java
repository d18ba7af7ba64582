/* Replacement library class (stubs/): a step of an operation with a display name and a progress weight. */
package oracle.sysman.assistants.util.step;

/**
 * A step listed in an operation: an id, a display name and a weight in progress units. The
 * context runs it through {@link #execute}, which calls the subclass's {@link #executeImpl}.
 */
public abstract class Step extends BasicStep
{
  private final String m_name;

  /**
   * @param id the step id
   * @param name the name shown while the step runs
   * @param progressUnit the step's share of the operation's progress
   */
  public Step(StepID id, String name, int progressUnit)
  {
    super(id, progressUnit);
    m_name = name;
  }

  /** @return the display name. */
  public String getName()
  {
    return m_name;
  }
}
