/* Replacement library class (stubs/): a failed call of a command-line tool of the home. */
package oracle.cluster.cmdtools;

/** A command-line tool of the home could not do what was asked. */
public class CmdToolUtilException extends Exception
{
  public CmdToolUtilException(String message)
  {
    super(message);
  }
}
