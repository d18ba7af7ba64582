/* Replacement library class (stubs/): common helpers for paths and the listener configuration. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Common helpers: path separators and listener properties of a home. */
public class CommonUtils
{
  /** The path with every '/' and '\' replaced by the platform's separator; null stays null. */
  public static String updatePathWithOSSeparator(String path)
  {
    if (path == null)
    {
      return null;
    }
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  /**
   * The ports of the listeners the home (usually the clusterware home) defines in its
   * network/admin/listener.ora, first listener first; a home without listener definitions serves
   * the default listener on port 1521.
   */
  public static String[] getListenerProperties(String crsHome, String[] nodes, ClusterDatabaseUtils clustdbUtils)
  {
    NetworkUtils net = new NetworkUtils(crsHome);
    List<String> ports = new ArrayList<String>();
    try
    {
      for (String listener : net.getAllListeners())
      {
        String port = net.getPortNum(new String[] {listener});
        if (port != null)
        {
          ports.add(port);
        }
      }
    }
    catch (NetAPIException e)
    {
      // no listener.ora: only the default listener
    }
    if (ports.isEmpty())
    {
      ports.add(NetworkUtils.DEFAULT_PORT);
    }
    return ports.toArray(new String[ports.size()]);
  }
}
