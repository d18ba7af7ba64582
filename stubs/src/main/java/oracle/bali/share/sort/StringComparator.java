/* Replacement library class (stubs/): compares strings with a collator. */
package oracle.bali.share.sort;

import java.text.Collator;
import java.util.Comparator;

/** Orders strings (or the string forms of objects) by the given collator. */
public class StringComparator implements Comparator
{
  private final Collator m_collator;

  public StringComparator(Collator collator)
  {
    m_collator = collator;
  }

  public int compare(Object o1, Object o2)
  {
    return m_collator.compare(String.valueOf(o1), String.valueOf(o2));
  }
}
