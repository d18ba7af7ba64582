/* Replacement library class (stubs/): A failed operation on the cluster wallet. */
package oracle.cluster.wallet;

/** Thrown when a failed operation on the cluster wallet. */
public class CLSWException extends Exception
{
  public CLSWException(String message)
  {
    super(message);
  }
}
