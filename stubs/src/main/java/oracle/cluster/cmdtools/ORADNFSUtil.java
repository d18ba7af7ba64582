/* Replacement library class (stubs/): the home's Direct NFS client tool (oradnfs). */
package oracle.cluster.cmdtools;

import java.io.File;

/**
 * Works on files of an NFS server through the home's Direct NFS client. The server's export is
 * mounted on this host, so the paths are reached through the file system.
 */
public class ORADNFSUtil
{
  private final String m_oracleHome;

  public ORADNFSUtil(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /** Removes the path (a file, or a directory with its contents) from the NFS location. */
  public void removeDNFSDirectory(String path) throws CmdToolUtilException
  {
    File f = new File(path);
    if (f.exists() && !remove(f))
    {
      throw new CmdToolUtilException("oradnfs of " + m_oracleHome + " cannot remove " + path);
    }
  }

  private static boolean remove(File f)
  {
    File[] children = f.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
    {
      remove(children[i]);
    }
    return f.delete();
  }
}
