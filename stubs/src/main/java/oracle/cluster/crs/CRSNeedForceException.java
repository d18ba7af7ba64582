/* Replacement library class (stubs/): the clusterware refusing an operation that needs force. */
package oracle.cluster.crs;

/** The clusterware refuses the operation unless it is forced (it would take a server from a pool). */
public class CRSNeedForceException extends Exception
{
  public CRSNeedForceException(String message)
  {
    super(message);
  }
}
