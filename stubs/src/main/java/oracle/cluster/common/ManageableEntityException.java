/* Replacement library class (stubs/): the common failure of operations on clusterware entities. */
package oracle.cluster.common;

/** A failed operation on a resource, node or software module of the clusterware. */
public class ManageableEntityException extends Exception
{
  public ManageableEntityException(String message)
  {
    super(message);
  }
}
