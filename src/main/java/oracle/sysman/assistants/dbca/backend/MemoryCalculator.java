package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.DBParameter;

/**
 * Memory sizing of a new instance: the smallest memory target, whether automatic (unified) memory
 * management can be used, and the split of a memory total between SGA and PGA.
 */
public class MemoryCalculator
{
  private static final long MB = 1024L * 1024L;
  /** Shared memory file system that holds the SGA under automatic memory management on Linux. */
  private static final String SHM_DEV = "/dev/shm";

  /** The smallest memory target (bytes): 512 MB, 1 GB for a cluster instance. */
  public static long getMinMemoryTarget(boolean isOPS)
  {
    // Example: a cluster instance gets 1024 * 1048576 = 1073741824 bytes.
    return (isOPS ? 1024L : 512L) * MB;
  }

  /**
   * Automatic memory management needs the shared memory file system on Linux, and cannot be used
   * when the instance is told to use large pages only.
   */
  public static boolean isUnifiedMemoryFeasible(Host host)
  {
    DBParameter largePages = host.getInitParamAttributes().getDBParameter("use_large_pages");
    // An excluded or absent use_large_pages never blocks; only an included value of ONLY (any
    // case) does.
    if (largePages != null && largePages.isInclude()
        && "ONLY".equalsIgnoreCase(largePages.getStringValue()))
      return false;
    // On other platforms only the large-page setting decides.
    return !OsUtilsBase.isLinux() || new File(SHM_DEV).isDirectory();
  }

  /**
   * Splits a memory total (bytes) into SGA and PGA by database type (0 transaction processing,
   * 1 multipurpose, 2 data warehousing). Shared servers move 5% of the total to the SGA; Java in
   * the database (or a seed database, which has it installed) and a cluster instance each raise
   * the smallest SGA by 64 MB.
   */
  public static MemParams calculateMemory(long memory, int dbType, boolean bMTS, boolean bSeed,
                                          boolean bJVM, boolean bOPS)
  {
    // Any type other than 1 or 2 gets the transaction processing share of 80%.
    int sgaPercent = dbType == 2 ? 50 : (dbType == 1 ? 75 : 80);
    if (bMTS)
      sgaPercent += 5;
    // The smallest SGA is 256 MB, 320 MB with Java or a seed, and 384 MB when the instance is also
    // in a cluster.
    long minSga = 256 * MB + ((bJVM || bSeed) ? 64 * MB : 0) + (bOPS ? 64 * MB : 0);
    MemParams params = new MemParams();
    // Example: 2048 MB, type 1 with shared servers (80%) gives an SGA of 1717986918 bytes (1638.4
    // MB) and a PGA of 409.6 MB.
    params.sga = Math.max(memory * sgaPercent / 100, minSga);
    // With a small total the floors win, so SGA plus PGA can exceed it: 256 MB of type 0 gives an
    // SGA of 256 MB and a PGA of 10 MB.
    params.pga = Math.max(memory - params.sga, 10 * MB);
    Trace.out("calculateMemory: total=" + memory + " sga=" + params.sga + " pga=" + params.pga);
    return params;
  }

  /**
   * Checks that the shared memory file system of every node has room for the memory target (MB);
   * shows the reason when it has not. Nodes are checked through the local file system.
   */
  public static boolean checkUnifiedMemoryAvailableOPS(String[] nodes, long memTargetMB, Host host)
  {
    // Read once, from this machine: every node is compared with the same free space, so the first
    // node decides the result. The KB figure is divided by 1024 to give MB.
    long freeMB = OsUtilsBase.getOsUtils().getFreeDiskSpaceInKB(SHM_DEV) / 1024;
    for (int i = 0; i < nodes.length; i++)
    {
      Trace.out("Node " + nodes[i] + ": " + SHM_DEV + " free MB " + freeMB + ", memory target MB " + memTargetMB);
      if (freeMB < memTargetMB)
      {
        host.getMessageHandler().showMessage(MessageFormat.format(
            BackendResource.getBackendResource().getMessageResource().getString("NOT_ENOUGH_SHMDEV_WARNING"),
            new Object[] { SHM_DEV, String.valueOf(memTargetMB), String.valueOf(freeMB) }));
        return false;
      }
    }
    // An empty node list passes.
    return true;
  }
}
