/* Replacement library class (stubs/): The cluster wallet (or its entry) does not exist. */
package oracle.cluster.wallet;

/** Thrown when the cluster wallet (or its entry) does not exist. */
public class CLSWNotExistException extends CLSWException
{
  public CLSWNotExistException(String message)
  {
    super(message);
  }
}
