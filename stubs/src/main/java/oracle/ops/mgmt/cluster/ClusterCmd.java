/* Replacement library class (stubs/): file operations on cluster nodes, through the clusterware stand-in. */
package oracle.ops.mgmt.cluster;

import java.io.File;

import oracle.cluster.standin.Clusterware;

/** Removes directories on cluster nodes: here on this host, recorded for other nodes. */
public class ClusterCmd
{
  public ClusterCmd()
  {
  }

  /** Removes an (empty) directory on the node; true when it is gone. */
  public boolean removeDirectory(String node, String dir) throws ClusterException
  {
    return removeDirectory(new String[] { node }, dir, false);
  }

  /** Removes the directory on the nodes, with its contents when recursive; true when gone. */
  public boolean removeDirectory(String[] nodes, String dir, boolean recursive) throws ClusterException
  {
    Clusterware crs = Clusterware.get();
    boolean ok = true;
    for (String node : nodes)
    {
      if (crs.isLocal(node))
      {
        File d = new File(dir);
        ok &= remove(d, recursive) || !d.exists();
      }
      else
      {
        crs.log("remove directory on " + node + (recursive ? " (recursive): " : ": ") + dir);
      }
    }
    return ok;
  }

  private static boolean remove(File f, boolean recursive)
  {
    File[] children = f.listFiles();
    if (recursive && children != null)
    {
      for (File c : children)
      {
        remove(c, true);
      }
    }
    return f.delete();
  }
}
