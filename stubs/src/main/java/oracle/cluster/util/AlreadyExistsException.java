/* Replacement library class (stubs/): the clusterware's 'already exists' failure. */
package oracle.cluster.util;

/** The database, instance, service or server pool to add is already registered. */
public class AlreadyExistsException extends oracle.cluster.common.ManageableEntityException
{
  public AlreadyExistsException(String message)
  {
    super(message);
  }
}
