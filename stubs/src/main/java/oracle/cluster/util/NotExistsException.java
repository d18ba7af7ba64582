/* Replacement library class (stubs/): the clusterware's 'no such entity' failure. */
package oracle.cluster.util;

/** The named database, instance, service or node is not known to the clusterware. */
public class NotExistsException extends oracle.cluster.common.ManageableEntityException
{
  public NotExistsException(String message)
  {
    super(message);
  }
}
