/* Replacement library class (stubs/): a list of status messages to show the user. */
package oracle.install.commons.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.install.commons.flow.validation.ValidationStatusMessage;

/** Messages gathered for the user, in the order they were added. */
public class StatusMessages<T extends ValidationStatusMessage> implements Iterable<T>
{
  private final List<T> m_messages = new ArrayList<T>();

  public void add(T message)
  {
    m_messages.add(message);
  }

  public Iterator<T> iterator()
  {
    return m_messages.iterator();
  }
}
