/* Replacement library class (stubs/): stands in for the installer commons' bundle key helper. */
package oracle.install.commons.util;

/** Builds the bundle keys that go with an error code beside its own message key. */
public final class ResourceKey
{
  private ResourceKey()
  {
  }

  /** The key of the cause text of the given code. */
  public static String cause(Object code)
  {
    return ApplicationResourceBundle.keyOf(code) + ".cause";
  }
}
