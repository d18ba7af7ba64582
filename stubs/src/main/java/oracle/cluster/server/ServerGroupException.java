/* Replacement library class (stubs/): a failed clusterware server pool query. */
package oracle.cluster.server;

/** A clusterware query about server pools failed. */
public class ServerGroupException extends ServerException
{
  public ServerGroupException(String message)
  {
    super(message);
  }
}
