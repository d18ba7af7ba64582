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

  /**
   * @return the command of the home's password file tool (bin/orapwd) that writes the file:
   *         file=, force=y, format=12 and, when given, dbuniquename= and (skip) enforce=n
   */
  public static String[] getPasswordFileCreateCmd(OracleHome home, String file, String password, String dbUniqueName,
                                                 boolean skipComplexityCheck)
  {
    List<String> cmd = new ArrayList<String>();
    cmd.add(new File(new File(home.getOracle()).getParentFile(), "orapwd").getPath());
    cmd.add("file=" + file);
    cmd.add("force=y");
    cmd.add("format=12");
    if (dbUniqueName != null)
      cmd.add("dbuniquename=" + dbUniqueName);
    if (skipComplexityCheck)
      cmd.add("enforce=n");
    return cmd.toArray(new String[cmd.size()]);
  }

  /**
   * Writes the password file the way the home's password file tool would (stand-in for the tool:
   * the file holds the SYS entry with a SHA-256 digest of the password, never the password).
   */
  public static void createPasswordFile(OracleHome home, String file, String password, String dbUniqueName,
                                        boolean skipComplexityCheck) throws java.io.IOException
  {
    File f = new File(file);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    StringBuilder hex = new StringBuilder();
    try
    {
      for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(
          (password == null ? "" : password).getBytes(java.nio.charset.StandardCharsets.UTF_8)))
        hex.append(String.format("%02x", b));
    }
    catch (java.security.NoSuchAlgorithmException e)
    {
      throw new java.io.IOException(e.getMessage());
    }
    String text = "# password file, format=12" + (dbUniqueName == null ? "" : ", dbuniquename=" + dbUniqueName)
      + "\nSYS:" + hex + "\n";
    java.nio.file.Files.write(f.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  /** Whether the grid home runs as a least-privileged user (the clusterware setting lpUser=true). */
  public static boolean isGridConfiguredWithLPUser(String oracleHome)
  {
    oracle.cluster.standin.Clusterware crs = oracle.cluster.standin.Clusterware.get();
    return crs.isHASConfigured() && "true".equalsIgnoreCase(crs.setting("lpUser"));
  }

  /** Saves the Windows service user's password in the home's wallet: Windows security is needed. */
  public static void createWalletAndSaveWindowsServicePassword(String oracleHome, String password)
    throws oracle.cluster.winsecurity.WindowsSecurityException, oracle.cluster.wallet.CLSWException
  {
    throw new oracle.cluster.winsecurity.WindowsSecurityException("Windows security services are not available on this host");
  }
}
