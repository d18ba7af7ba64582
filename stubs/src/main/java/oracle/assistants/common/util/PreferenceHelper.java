/* Replacement library class (stubs/): the assistants' preference settings. */
package oracle.assistants.common.util;

/** Preference settings, given to the run as Java system properties (-Dname=value). */
public final class PreferenceHelper
{
  private PreferenceHelper()
  {
  }

  /** @return the preference's value, or null when it is not set */
  public static String getProperty(String name)
  {
    return System.getProperty(name);
  }
}
