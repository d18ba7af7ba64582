/* Replacement library class (stubs/): the step that installs the Java Virtual Machine option. */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/** The Java virtual machine in the database: initjvm.sql loads it, catjava.sql its system classes. */
public class JServerDBOptionStep extends DBOptionStep
{
  public JServerDBOptionStep()
  {
    super(StepID.JSERVER, "Java Virtual Machine", 800);
  }

  public StepID[] getDependents()
  {
    return new StepID[] {};
  }

  /** @return a count of the JAVAVM entries of the database's registry. */
  public String generateDetectOption()
  {
    return registryQuery("JAVAVM");
  }

  protected String[] getInstallScripts(StepContext context)
  {
    return new String[] {"javavm/install/initjvm.sql", "rdbms/admin/catjava.sql"};
  }
}
