/* Replacement library class (stubs/): a failed clusterware node query. */
package oracle.ops.mgmt.nodeapps;

/** A clusterware query about a node failed. */
public class NodeException extends Exception
{
  public NodeException(String message)
  {
    super(message);
  }
}
