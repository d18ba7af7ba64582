/* Replacement library class (stubs/): a failed cluster utility call. */
package oracle.ops.mgmt.has;

/** A cluster utility query (cluster type, node roles) failed. */
public class ClusterUtilException extends Exception
{
  public ClusterUtilException(String message)
  {
    super(message);
  }
}
