/* Replacement library class (stubs/): the clusterware's 'the resource is already enabled' failure. */
package oracle.cluster.util;

/** Thrown when the resource is already enabled. */
public class AlreadyEnabledException extends Exception
{
  public AlreadyEnabledException(String message)
  {
    super(message);
  }
}
