/* Replacement library class (stubs/): the installer commons' driver of the running session. */
package oracle.install.commons.base.driver.common;

import oracle.assistants.common.base.driver.AssistantConfigDriver;

/** The driver of this process's session; one per process. */
public class SetupDriver
{
  private static SetupDriver s_instance;

  protected SetupDriver()
  {
  }

  /** The session's driver; an assistant's configuration driver when none was set up before. */
  public static synchronized SetupDriver getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new AssistantConfigDriver();
    }
    return s_instance;
  }
}
