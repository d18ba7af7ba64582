/* Replacement library class (stubs/): stands in for the installer commons' resource bundle. */
package oracle.install.commons.util;

import java.util.ListResourceBundle;

/**
 * A bundle whose rows come from {@link #getData()}; a key may be an enum constant, which is
 * looked up by its name.
 */
public abstract class ApplicationResourceBundle extends ListResourceBundle
{
  protected abstract Object[][] getData();

  protected Object[][] getContents()
  {
    Object[][] data = getData();
    Object[][] contents = new Object[data.length][];
    for (int i = 0; i < data.length; i++)
    {
      contents[i] = new Object[] { keyOf(data[i][0]), data[i][1] };
    }
    return contents;
  }

  static String keyOf(Object key)
  {
    return key instanceof Enum ? ((Enum<?>) key).name() : String.valueOf(key);
  }
}
