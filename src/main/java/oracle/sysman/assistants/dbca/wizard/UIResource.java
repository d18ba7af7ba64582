package oracle.sysman.assistants.dbca.wizard;

import java.util.ResourceBundle;

/**
 * Access to the window texts of the assistant (ui/StringList), in the default locale.
 */
public class UIResource
{
  private static UIResource s_instance;

  private final ResourceBundle m_resource;

  private UIResource()
  {
    // A missing bundle throws MissingResourceException here, which leaves s_instance null so the
    // next call tries to load it again.
    m_resource = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.ui.StringList");
  }

  /** @return the shared instance, loading the bundle on first use */
  public static synchronized UIResource getUIResource()
  {
    // The method is synchronized, so concurrent first calls still build one instance and load the
    // bundle once.
    if (s_instance == null)
    {
      s_instance = new UIResource();
    }
    return s_instance;
  }

  /** @return the bundle of labels, buttons and notes */
  public ResourceBundle getResource()
  {
    return m_resource;
  }
}
