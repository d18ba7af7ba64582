/* Replacement library class (stubs/): the clusterware's 'the resource is already stopped' failure. */
package oracle.cluster.util;

/** Thrown when the resource to stop is not running. */
public class AlreadyStoppedException extends oracle.cluster.common.ManageableEntityException
{
  public AlreadyStoppedException(String message)
  {
    super(message);
  }
}
