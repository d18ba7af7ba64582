/* Replacement library class (stubs/): the clusterware's 'the resource is already running' failure. */
package oracle.cluster.util;

/** Thrown when the resource is already running. */
public class AlreadyRunningException extends Exception
{
  public AlreadyRunningException(String message)
  {
    super(message);
  }
}
