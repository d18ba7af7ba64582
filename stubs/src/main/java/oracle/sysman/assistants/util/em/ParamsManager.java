/* Replacement library class (stubs/): the flags of an EM configuration run. */
package oracle.sysman.assistants.util.em;

import java.util.HashMap;
import java.util.Map;

/** Process-wide flags (CLUSTER_CONFIG, DB ...) that the EM configuration reads. */
public class ParamsManager
{
  private static final Map<String, Boolean> s_flags = new HashMap<String, Boolean>();

  private ParamsManager()
  {
  }

  public static synchronized void setFlag(String name, boolean value)
  {
    s_flags.put(name, value);
  }

  static synchronized boolean flag(String name)
  {
    Boolean b = s_flags.get(name);
    return b != null && b.booleanValue();
  }
}
