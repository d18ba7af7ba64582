/*
 * Checked exception that carries only its message, handed to Exception.
 */
package oracle.sysman.assistants.dbca.backend;

public class InvalidCmdLineArgException extends Exception
{
  public InvalidCmdLineArgException(String message)
  {
    super(message);
  }
}
