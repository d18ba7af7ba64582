/* Replacement library class (stubs/): a step named by its id alone. */
package oracle.sysman.assistants.util.step;

/** A step whose display name is its id's key, with a fixed weight of progress units. */
public abstract class BasicStep extends Step
{
  private static final int PROGRESS_UNIT = 100;

  public BasicStep(StepID id)
  {
    super(id, id.toString(), PROGRESS_UNIT);
  }
}
