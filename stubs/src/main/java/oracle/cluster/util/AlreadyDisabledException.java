/* Replacement library class (stubs/): the clusterware's 'already disabled' failure. */
package oracle.cluster.util;

/** The resource to disable is disabled already. */
public class AlreadyDisabledException extends oracle.cluster.common.ManageableEntityException
{
  public AlreadyDisabledException(String message)
  {
    super(message);
  }
}
