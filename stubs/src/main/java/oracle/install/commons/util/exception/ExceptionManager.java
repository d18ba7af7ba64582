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

  /** Writes the exception with its stack to the log. */
  public static void handle(Throwable t)
  {
    LOGGER.log(Level.SEVERE, String.valueOf(t.getMessage()), t);
  }
}
