/* Replacement library class (stubs/): the installer commons' exception reporter. */
package oracle.install.commons.util.exception;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Reports exceptions that the caller handles by going on. */
public final class ExceptionManager
{
  private static final Logger LOGGER = Logger.getLogger(ExceptionManager.class.getName());

  private ExceptionManager()
  {
  }

  /** Advises the user of each message (a warning in the log); the operation goes on. */
  public static void advise(oracle.install.commons.util.StatusMessages<?> messages)
  {
    for (oracle.install.commons.flow.validation.ValidationStatusMessage m : messages)
    {
      LOGGER.warning(m.getMessage());
    }
  }

  /** Writes the exception with its stack to the log. */
  public static void handle(Throwable t)
  {
    LOGGER.log(Level.SEVERE, String.valueOf(t.getMessage()), t);
  }
}
