package oracle.sysman.assistants.dbca.backend;

import java.util.ResourceBundle;

/**
 * Access to the back end's resource bundles: the messages (MessageList) and the display strings
 * (StringList), in the default locale.
 */
public class BackendResource
{
  /**
   * Created lazily, under the class lock taken by getBackendResource.
   */
  private static BackendResource s_instance;

  private final ResourceBundle m_messages;
  private final ResourceBundle m_strings;

  private BackendResource()
  {
    // If either bundle is missing, getBundle throws MissingResourceException from the first
    // getBackendResource call. The instance then stays null, so the next call tries again.
    m_messages = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.MessageList");
    m_strings = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.StringList");
  }

  /** @return the shared instance, loading the bundles on first use */
  public static synchronized BackendResource getBackendResource()
  {
    if (s_instance == null)
    {
      s_instance = new BackendResource();
    }
    return s_instance;
  }

  /** @return the message bundle (errors, warnings, usage) */
  public ResourceBundle getMessageResource()
  {
    return m_messages;
  }

  /** @return the string bundle (labels, progress texts) */
  public ResourceBundle getStringResource()
  {
    return m_strings;
  }
}
