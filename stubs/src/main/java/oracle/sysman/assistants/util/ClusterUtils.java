/* Replacement library class (stubs/): cluster queries and remote commands, answered by the clusterware stand-in. */
package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.standin.Clusterware;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.UtilException;

/** Node list, shared-path checks and command execution on cluster nodes. */
public class ClusterUtils
{
  private static ClusterUtils s_instance;

  private ClusterUtils()
  {
  }

  public static synchronized ClusterUtils getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new ClusterUtils();
    }
    return s_instance;
  }

  /** True when clusterware with a node list is configured on this host. */
  public boolean isCluster()
  {
    return Clusterware.get().isCluster();
  }

  /** True when the path is a raw device (it exists and is neither a plain file nor a directory). */
  public boolean isRaw(String path)
  {
    java.io.File f = new java.io.File(path);
    return f.exists() && !f.isFile() && !f.isDirectory();
  }

  /** This node's name (the host name without clusterware). */
  public String getLocalNode() throws ClusterException
  {
    return Clusterware.get().localNode();
  }

  /** All cluster nodes (this host alone without clusterware). */
  public String[] getNodes() throws ClusterException
  {
    return Clusterware.get().nodes();
  }

  /** The clusterware home; fails when no clusterware is configured. */
  public String getCRSHome() throws UtilException
  {
    Clusterware crs = Clusterware.get();
    if (!crs.isHASConfigured())
    {
      throw new UtilException("No clusterware is configured on this host.");
    }
    String home = crs.setting("crsHome");
    return home != null ? home : Clusterware.oracleHome();
  }

  /**
   * True when the path is visible from all the given nodes: always when they are only this
   * host, otherwise when it lies under a mount point the clusterware lists as shared.
   */
  public static boolean isShared(String path, String[] nodes)
  {
    Clusterware crs = Clusterware.get();
    boolean remote = false;
    if (nodes != null)
    {
      for (String n : nodes)
      {
        remote |= !crs.isLocal(n);
      }
    }
    return !remote || crs.isUnder("shared", path) || crs.isUnder("acfs", path);
  }

  /**
   * Runs the command with its arguments on the given nodes. It runs here for this host (true when
   * it exits with 0); for other nodes it is recorded in the clusterware log.
   */
  public boolean runCmd(String cmd, String[] args, String[] env, String[] nodes) throws ClusterException
  {
    Clusterware crs = Clusterware.get();
    List<String> line = new ArrayList<String>();
    line.add(cmd);
    if (args != null)
    {
      line.addAll(Arrays.asList(args));
    }
    boolean ok = true;
    for (String node : nodes)
    {
      if (!crs.isLocal(node))
      {
        crs.log("run on " + node + ": " + line);
        continue;
      }
      try
      {
        ProcessBuilder pb = new ProcessBuilder(line).inheritIO();
        if (env != null)
        {
          for (String e : env)
          {
            int eq = e.indexOf('=');
            if (eq > 0) pb.environment().put(e.substring(0, eq), e.substring(eq + 1));
          }
        }
        ok &= pb.start().waitFor() == 0;
      }
      catch (IOException e)
      {
        throw new ClusterException("Failed to run " + cmd + " on " + node + ": " + e.getMessage());
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new ClusterException("Interrupted while running " + cmd + " on " + node);
      }
    }
    return ok;
  }

  /**
   * A name for a new instance of the database: the SID prefix of the existing instances (their
   * first's name without its number; the database name when there are none) followed by the first
   * number (from the given one when node numbers are honoured, else from 1) not used by an
   * existing instance.
   */
  public String getNewInstanceName(String[] instanceNames, String dbName, boolean honorNodeNumber, int number)
  {
    String prefix = instanceNames != null && instanceNames.length > 0 ? instanceNames[0].replaceFirst("\\d+$", "") : dbName;
    int n = honorNodeNumber && number > 0 ? number : 1;
    while (true)
    {
      String candidate = prefix + n;
      boolean used = false;
      for (int i = 0; instanceNames != null && i < instanceNames.length; i++)
      {
        used |= candidate.equalsIgnoreCase(instanceNames[i]);
      }
      if (!used)
      {
        return candidate;
      }
      n++;
    }
  }
}
