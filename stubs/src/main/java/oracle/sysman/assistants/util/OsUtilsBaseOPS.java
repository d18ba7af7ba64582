/* Replacement library class (stubs/): operating-system services on cluster nodes, the Unix variant. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import oracle.ops.mgmt.cluster.ClusterException;

/**
 * Operating-system services on cluster nodes. On this single host every node of the (stand-in)
 * cluster sees this machine's file system, so a path on any node is the local path.
 */
public class OsUtilsBaseOPS extends OsUtilsBase implements OsUtilsOPS
{
  private static OsUtilsOPS s_instance;

  /** The cluster services for the running platform. */
  public static synchronized OsUtilsOPS getOsUtilsOPS()
  {
    if (s_instance == null)
    {
      s_instance = isWindows() ? new OsUtilsWindowsOPS() : new OsUtilsBaseOPS();
    }
    return s_instance;
  }

  /** Every node must be named; all of them share this host's user and file system. */
  public void validateUserEquivalence(String[] nodes) throws ClusterException
  {
    if (nodes == null || nodes.length == 0)
    {
      throw new ClusterException("No cluster nodes given for the user equivalence check");
    }
    for (String node : nodes)
    {
      checkNode(node);
    }
  }

  public boolean createDirectoryOnDnfs(String path, String oracleHome) throws ClusterException
  {
    File dir = new File(path);
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      throw new ClusterException("Cannot create directory " + path + " on the dNFS location");
    }
    return true;
  }

  public void createDirectory(String[] nodes, String path, String permissions) throws ClusterException
  {
    createDirectory(nodes, path);
    if (isUnix())
    {
      try
      {
        Files.setPosixFilePermissions(new File(path).toPath(), toPermissions(permissions));
      }
      catch (IOException e)
      {
        throw new ClusterException("Cannot set permissions " + permissions + " on " + path + ": " + e.getMessage());
      }
    }
  }

  public void createDirectory(String[] nodes, String path) throws ClusterException
  {
    if (nodes == null)
    {
      throw new ClusterException("No nodes given to create " + path + " on");
    }
    for (String node : nodes)
    {
      createDirectory(node, path);
    }
  }

  public void createDirectory(String node, String path) throws ClusterException
  {
    checkNode(node);
    File dir = new File(path);
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      throw new ClusterException("Cannot create directory " + path + " on node " + node);
    }
  }

  public boolean deleteFile(String node, String path) throws ClusterException
  {
    checkNode(node);
    return deleteFile(path);
  }

  public String[] listDirectories(String node, String dir) throws ClusterException
  {
    checkNode(node);
    return new File(dir).list();
  }

  public boolean dirExists(String node, String dir) throws ClusterException
  {
    checkNode(node);
    return isDirPresent(dir);
  }

  /** Copies a local directory to the nodes: they share this file system, so it must only exist. */
  public void copyDirectory(String[] nodes, String dir) throws ClusterException
  {
    for (String node : nodes)
    {
      checkNode(node);
    }
    if (!isDirPresent(dir))
    {
      throw new ClusterException("Directory " + dir + " does not exist");
    }
  }

  /**
   * Copies a local file to dest on the node: on this host the copy is made here; for another
   * node the copy is recorded with the clusterware stand-in.
   */
  public void copyFileToNode(String node, String source, String dest) throws IOException
  {
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    if (!crs.isLocal(node))
    {
      crs.log("copy " + source + " to " + node + ":" + dest);
    }
    else if (!new File(source).getCanonicalPath().equals(new File(dest).getCanonicalPath()))
    {
      java.nio.file.Files.copy(new File(source).toPath(), new File(dest).toPath(),
          java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
  }

  public void copyFileToNodes(String[] nodes, String path) throws IOException
  {
    for (String node : nodes == null ? new String[0] : nodes)
    {
      copyFileToNode(node, path, path);
    }
  }

  public boolean fileExistsOnNode(String node, String path)
  {
    return node != null && isFilePresent(path);
  }

  private static void checkNode(String node) throws ClusterException
  {
    if (node == null || node.trim().length() == 0)
    {
      throw new ClusterException("Empty cluster node name");
    }
  }

  /** Octal permissions such as "750". */
  private static Set<PosixFilePermission> toPermissions(String octal)
  {
    int mode = Integer.parseInt(octal, 8);
    Set<PosixFilePermission> perms = java.util.EnumSet.noneOf(PosixFilePermission.class);
    PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ ... OTHERS_EXECUTE
    for (int i = 0; i < 9; i++)
    {
      if ((mode & (1 << (8 - i))) != 0)
      {
        perms.add(all[i]);
      }
    }
    return perms;
  }

  /**
   * On this host the directory is deleted (not recursive: only when empty); on another node the
   * deletion is recorded with the clusterware stand-in.
   */
  public void deleteDirectory(String node, String dir, boolean recursive) throws ClusterException
  {
    checkNode(node);
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    if (!crs.isLocal(node))
    {
      crs.log("remove directory " + dir + (recursive ? " (recursive)" : "") + " on node " + node);
      return;
    }
    File d = new File(dir);
    String[] entries = d.list();
    if (!recursive && entries != null && entries.length > 0)
    {
      return; // without recursive only an empty directory goes: one that still holds entries is kept
    }
    if (d.isDirectory() && !(recursive ? recDelete(d) : d.delete()) && d.exists())
    {
      throw new ClusterException("Cannot delete directory " + dir + " on node " + node);
    }
  }

  public void deleteDirectory(String[] nodes, String dir, boolean recursive) throws ClusterException
  {
    for (String node : nodes)
    {
      deleteDirectory(node, dir, recursive);
    }
  }

  public boolean deleteFile(String[] nodes, String path) throws ClusterException
  {
    boolean all = true;
    for (String node : nodes)
    {
      all &= deleteFile(node, path);
    }
    return all;
  }

  /** Makes the link here, or records it for another node with the clusterware stand-in. */
  public boolean createSymLink(String node, String target, String link) throws ClusterException
  {
    checkNode(node);
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    if (!crs.isLocal(node))
    {
      crs.log("link " + link + " -> " + target + " on node " + node);
      return true;
    }
    return createSymLink(link, target);
  }
}
