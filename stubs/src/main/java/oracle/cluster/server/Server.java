/* Replacement library class (stubs/): a server (cluster node) of the clusterware. */
package oracle.cluster.server;

/** A server of the cluster, known by its node name. */
public class Server
{
  private final String m_name;

  public Server(String name)
  {
    m_name = name;
  }

  /** @return the node name of the server */
  public String getName()
  {
    return m_name;
  }
}
