/* Replacement library class (stubs/): the state a wizard flow shares between its pages. */
package oracle.install.commons.flow;

import java.util.HashMap;
import java.util.Map;

/** Named attributes of one flow: what earlier pages (or the host) selected. */
public class FlowContext
{
  private final Map<String, Object> m_attributes = new HashMap<String, Object>();

  /** @return the attribute's value, or null when it was never set */
  public synchronized Object getAttribute(String name)
  {
    return m_attributes.get(name);
  }

  /** Sets an attribute (null removes it). */
  public synchronized void setAttribute(String name, Object value)
  {
    if (value == null)
    {
      m_attributes.remove(name);
    }
    else
    {
      m_attributes.put(name, value);
    }
  }
}
