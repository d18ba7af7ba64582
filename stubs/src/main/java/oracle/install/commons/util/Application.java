/* Replacement library class (stubs/): the installer commons' running application. */
package oracle.install.commons.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The application of this process: it hands out its message bundles by name. */
public final class Application
{
  private static final Application INSTANCE = new Application();

  private UIType m_uiType = UIType.NONE;

  private Application()
  {
  }

  public static Application getInstance()
  {
    return INSTANCE;
  }

  /** @return the user interface the application runs with (NONE until the start sets it) */
  public UIType getUIType()
  {
    return m_uiType;
  }

  /** The start records the user interface it chose. */
  public void setUIType(UIType uiType)
  {
    m_uiType = uiType;
  }

  /** The bundle of the given base name in the default locale (empty when there is none). */
  public Resource getResource(String bundleName)
  {
    ResourceBundle bundle = null;
    try
    {
      bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
    }
    catch (MissingResourceException e)
    {
      // no such bundle: every lookup gives its default text
    }
    return new Resource(bundle);
  }

  /** A message bundle whose lookups fall back to a default text. */
  public static final class Resource
  {
    private final ResourceBundle m_bundle;

    private Resource(ResourceBundle bundle)
    {
      m_bundle = bundle;
    }

    /** The text of the key (the default when the bundle lacks it) with the arguments filled in. */
    public String getString(String key, String defaultText, Object... args)
    {
      String text = defaultText;
      if (m_bundle != null && m_bundle.containsKey(key))
      {
        text = m_bundle.getString(key);
      }
      return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
  }
}
