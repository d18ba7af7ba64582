/* Replacement library class (stubs/): the base of the steps that install a database option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepID;

/**
 * A step that installs one database option. Subclasses give the option's data (the
 * DatabaseOption queries and names) and its installation (executeImpl).
 */
public abstract class DBOptionStep extends Step implements DatabaseOption
{
  private boolean m_bStandard;

  public DBOptionStep(StepID id, String name, int progressUnit)
  {
    super(id, name, progressUnit);
  }

  public void setAsStandardOption(boolean standard)
  {
    m_bStandard = standard;
  }

  /** @return whether the option has its own tablespace. */
  public boolean needsTablespace()
  {
    return getDefaultTablespaceName() != null;
  }
}
