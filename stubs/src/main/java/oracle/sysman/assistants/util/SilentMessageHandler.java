/* Replacement library class (stubs/): the message handler of silent mode (log file and standard output). */
package oracle.sysman.assistants.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** Shows messages on standard output and appends them to the log file when one is set. */
public class SilentMessageHandler extends MessageHandler
{
  private String m_logFile;

  /** @param logFile the log file, or null for standard output only */
  public SilentMessageHandler(String logFile)
  {
    m_logFile = logFile;
  }

  /** Later messages go (also) to this log file. */
  public void setTempLogFile(String logFile)
  {
    m_logFile = logFile;
  }

  /**
   * Shows a message that asks for a choice. An error that asks for one cannot be answered in
   * silent mode: once it is shown and logged the run ends with exit status 1.
   */
  public int showMessage(String message, int type, int options, int defaultOption)
  {
    int choice = super.showMessage(message, type, options, defaultOption);
    if (getExitStatus() == 1 && type == 2)
    {
      System.exit(1);
    }
    return choice;
  }

  protected synchronized void display(String message)
  {
    super.display(message);
    if (m_logFile != null)
    {
      PrintWriter out = null;
      try
      {
        out = new PrintWriter(new FileWriter(m_logFile, true));
        out.println(message);
      }
      catch (IOException e)
      {
        System.err.println("Cannot write log file " + m_logFile + ": " + e.getMessage());
      }
      finally
      {
        if (out != null)
        {
          out.close();
        }
      }
    }
  }
}
