/* Replacement library class (stubs/): the message bundle of the assistants library. */
package oracle.sysman.assistants.util;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** The library's messages (English). */
public class UtilResource extends ListResourceBundle
{
  private static final UtilResource s_instance = new UtilResource();

  static final Object[][] contents = {
    { "INVALID_GI_ACTIVE_VERSION",
      "The active version of Grid Infrastructure ({0}) is lower than the version of the database home ({1})." },
    { "PORT_NOT_VALID", "The port {0} is not valid or is already in use." },
    { "WALLET_PASSWORD_POLICY_ERROR", "The wallet password does not meet the password policy." },
    { "WALLET_PASSWORD_ERROR", "The wallet password is not correct." },
  };

  public static UtilResource getUtilResource()
  {
    return s_instance;
  }

  /** @return the message bundle. */
  public ResourceBundle getMessageResource()
  {
    return this;
  }

  protected Object[][] getContents()
  {
    return contents;
  }
}
