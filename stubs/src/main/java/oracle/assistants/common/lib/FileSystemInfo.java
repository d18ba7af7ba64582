/* Replacement library class (stubs/): file system facts and operations on local paths. */
package oracle.assistants.common.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.util.ClusterUtils;

/** Directories and files on this host (and, for a cluster, on the other nodes). */
public final class FileSystemInfo
{
  private static final FileSystemInfo INSTANCE = new FileSystemInfo();

  private FileSystemInfo()
  {
  }

  public static FileSystemInfo getInstance()
  {
    return INSTANCE;
  }

  /** Creates the directory and its missing parents (nothing to do when it exists). */
  public void createDirectories(String path, String oracleHome) throws AssistantException
  {
    try
    {
      Files.createDirectories(Paths.get(path));
    }
    catch (IOException | RuntimeException e)
    {
      throw failure("Failed to create the directory " + path, e);
    }
  }

  /**
   * Creates the directory on the given cluster nodes (on this host only when there is no
   * cluster), and on this host as well when {@code createLocal} is set.
   */
  public void createDirectories(String path, boolean isCluster, String oracleHome, List<String> nodes,
                                boolean createLocal) throws AssistantException
  {
    if (createLocal || !isCluster)
    {
      createDirectories(path, oracleHome);
    }
    if (isCluster && nodes != null && !nodes.isEmpty())
    {
      try
      {
        if (!ClusterUtils.getInstance().runCmd("mkdir", new String[] { "-p", path }, null,
                                               nodes.toArray(new String[nodes.size()])))
        {
          throw new AssistantException("Failed to create the directory " + path + " on nodes " + nodes);
        }
      }
      catch (ClusterException e)
      {
        throw failure("Failed to create the directory " + path + " on nodes " + nodes, e);
      }
    }
  }

  /** True when both name the same file once links and relative parts are resolved. */
  public boolean isPathSame(String path1, String path2)
  {
    if (path1 == null || path2 == null)
    {
      return false;
    }
    return canonical(path1).equals(canonical(path2));
  }

  public boolean isDirPresent(String path)
  {
    return path != null && new File(path).isDirectory();
  }

  /** Deletes the directory with all it holds (nothing to do when it is absent). */
  public void deleteDir(String path) throws AssistantException
  {
    File dir = new File(path);
    if (dir.exists() && !delete(dir))
    {
      throw new AssistantException("Failed to delete the directory " + path);
    }
  }

  /**
   * Deletes the directory: with its content when recursive, else only when empty.
   *
   * @return true when it is gone
   */
  public boolean deleteDir(String path, boolean recursive)
  {
    File dir = new File(path);
    return !dir.exists() || (recursive ? delete(dir) : dir.delete());
  }

  /** Deletes the file; true when it is gone. */
  public boolean deleteFile(String path)
  {
    File f = new File(path);
    return f.isFile() ? f.delete() : !f.exists();
  }

  /** Paths of the files in the directory whose name ends with ".ext" (case ignored). */
  public static List<String> getFilesWithExtension(String dir, String ext)
  {
    List<String> files = new ArrayList<String>();
    String suffix = (ext.startsWith(".") ? ext : "." + ext).toLowerCase();
    File[] entries = dir == null ? null : new File(dir).listFiles();
    if (entries != null)
    {
      for (File f : entries)
      {
        if (f.isFile() && f.getName().toLowerCase().endsWith(suffix))
        {
          files.add(f.getAbsolutePath());
        }
      }
    }
    return files;
  }

  /** True when the path (or its nearest existing parent) lies on an NFS file system. */
  public boolean isPathOnDNFS(String path, String oracleHome) throws AssistantException
  {
    Path p = Paths.get(path).toAbsolutePath();
    while (p != null && !Files.exists(p))
    {
      p = p.getParent();
    }
    if (p == null)
    {
      return false;
    }
    try
    {
      return Files.getFileStore(p).type().toLowerCase().startsWith("nfs");
    }
    catch (IOException e)
    {
      throw failure("Failed to read the file system of " + path, e);
    }
  }

  private static boolean delete(File f)
  {
    File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
    if (children != null)
    {
      for (File c : children)
      {
        if (!delete(c))
        {
          return false;
        }
      }
    }
    return f.delete();
  }

  private static String canonical(String path)
  {
    try
    {
      return new File(path).getCanonicalPath();
    }
    catch (IOException e)
    {
      return new File(path).getAbsoluteFile().toPath().normalize().toString();
    }
  }

  private static AssistantException failure(String message, Exception cause)
  {
    AssistantException e = new AssistantException(message + ": " + cause.getMessage());
    e.initCause(cause);
    return e;
  }
}
