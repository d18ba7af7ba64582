/* Replacement library class (stubs/): Access to the cluster wallet was denied. */
package oracle.cluster.wallet;

/** Thrown when access to the cluster wallet was denied. */
public class CLSWAccessDeniedException extends CLSWException
{
  public CLSWAccessDeniedException(String message)
  {
    super(message);
  }
}
