/* Replacement library class (stubs/): shows the messages of a run and keeps the exit status they imply. */
package oracle.sysman.assistants.util;

/**
 * Shows messages on standard output. Message types: 0 information/question, 1 warning,
 * 2 error. A shown warning makes the exit status 2 (unless an error was shown), an error makes
 * it 1. A question is answered with its default option, as nobody is there to choose.
 */
public class MessageHandler
{
  private static final int WARNING = 1;
  private static final int ERROR = 2;

  private int m_exitStatus = 0;

  /**
   * Shows a plain message.
   *
   * @return the option chosen: 0, the message's only option (OK)
   */
  public int showMessage(String message)
  {
    display(message);
    return 0;
  }

  /** Shows a message of the given type. */
  public void showMessage(String message, int type)
  {
    record(type);
    display(message);
  }

  /**
   * Shows a message that asks for a choice among options.
   *
   * @return the chosen option: the default one
   */
  public int showMessage(String message, int type, int options, int defaultOption)
  {
    record(type);
    display(message);
    return defaultOption;
  }

  /** @return 0, 2 after a warning, 1 after an error. */
  public int getExitStatus()
  {
    return m_exitStatus;
  }

  /** Writes the message out. */
  protected void display(String message)
  {
    System.out.println(message);
    System.out.flush();
  }

  private synchronized void record(int type)
  {
    if (type == ERROR)
    {
      m_exitStatus = 1;
    }
    else if (type == WARNING && m_exitStatus == 0)
    {
      m_exitStatus = 2;
    }
  }
}
