/* Replacement library class (stubs/): an error the backup and restore tool stopped on. */
package oracle.sysman.assistants.util.rmanEngine;

/** The backup and restore tool failed a command (its RMAN- error text is the message). */
public class RMANFatalErrorException extends Exception
{
  public RMANFatalErrorException(String message)
  {
    super(message);
  }
}
