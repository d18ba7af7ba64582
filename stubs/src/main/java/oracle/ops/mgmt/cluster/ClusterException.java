/* Replacement library class (stubs/): a failed cluster operation. */
package oracle.ops.mgmt.cluster;

/** A cluster operation (node list, remote command, remote file operation) failed. */
public class ClusterException extends RuntimeException
{
  public ClusterException(String message)
  {
    super(message);
  }
}
