/* Replacement library class (stubs/): network checks (ports) for a home's configuration. */
package oracle.sysman.assistants.common.validation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import oracle.cluster.standin.Clusterware;
import oracle.sysman.assistants.util.NetAPIException;

/** Port checks for the given Oracle home's network configuration. */
public class NetworkValidationHelper
{
  private final String m_oracleHome;

  public NetworkValidationHelper(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /**
   * True when the port is a valid TCP port that is free on this host (it can be bound on
   * localhost). Ports on other nodes are checked by those nodes and recorded in the clusterware log.
   */
  public boolean validatePort(String port, String[] nodes) throws NetAPIException
  {
    int p;
    try
    {
      p = Integer.parseInt(port == null ? "" : port.trim());
    }
    catch (NumberFormatException e)
    {
      throw new NetAPIException("The port " + port + " is not a number.");
    }
    if (p < 1 || p > 65535)
    {
      return false;
    }
    Clusterware crs = Clusterware.get();
    for (int i = 0; nodes != null && i < nodes.length; i++)
    {
      if (!crs.isLocal(nodes[i]))
      {
        crs.log("check port " + p + " on " + nodes[i] + " for " + m_oracleHome);
      }
    }
    ServerSocket s = null;
    try
    {
      s = new ServerSocket();
      s.setReuseAddress(false);
      s.bind(new InetSocketAddress(InetAddress.getByName("localhost"), p));
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
    finally
    {
      try
      {
        if (s != null) s.close();
      }
      catch (IOException e)
      {
        // the probe socket is released either way
      }
    }
  }
}
