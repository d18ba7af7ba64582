/* Replacement library class (stubs/): an SQL error that stops the caller. */
package oracle.sysman.assistants.util.sqlEngine;

/** An error returned by the server that the caller must not go past; the message is its text. */
public class SQLFatalErrorException extends Exception
{
  public SQLFatalErrorException(String message)
  {
    super(message);
  }
}
