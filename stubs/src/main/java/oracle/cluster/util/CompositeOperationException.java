/* Replacement library class (stubs/): the clusterware's 'an operation over several nodes or instances failed on some of them' failure. */
package oracle.cluster.util;

/** Thrown when an operation over several nodes or instances failed on some of them. */
public class CompositeOperationException extends Exception
{
  public CompositeOperationException(String message)
  {
    super(message);
  }
}
