/* Replacement library class (stubs/): a failed HA utility lookup. */
package oracle.ops.mgmt.has;

/** An HA utility lookup (such as the clusterware home) failed. */
public class UtilException extends Exception
{
  public UtilException(String message)
  {
    super(message);
  }
}
