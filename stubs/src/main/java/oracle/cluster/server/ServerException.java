/* Replacement library class (stubs/): a failed clusterware server query. */
package oracle.cluster.server;

/** A clusterware query about servers (nodes) failed. */
public class ServerException extends Exception
{
  public ServerException(String message)
  {
    super(message);
  }
}
