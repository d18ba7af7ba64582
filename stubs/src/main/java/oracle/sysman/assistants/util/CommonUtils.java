/* Replacement library class (stubs/): common helpers for paths and the listener configuration. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Common helpers: path separators and listener properties of a home. */
public class CommonUtils
{
  /**
   * @return a random password of 12 characters from a strong random source: a letter first,
   *         then letters and digits with at least one of each case and one digit
   */
  public static String getRandomPassword() throws java.security.NoSuchAlgorithmException
  {
    java.security.SecureRandom r = java.security.SecureRandom.getInstance("SHA1PRNG");
    String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String lower = "abcdefghijklmnopqrstuvwxyz";
    String all = upper + lower + "0123456789";
    StringBuilder b = new StringBuilder();
    b.append(upper.charAt(r.nextInt(26))).append(lower.charAt(r.nextInt(26))).append((char) ('0' + r.nextInt(10)));
    while (b.length() < 12)
    {
      b.append(all.charAt(r.nextInt(all.length())));
    }
    return b.toString();
  }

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

  /**
   * Deletes the password files written for the database unique name (stand-in for the password
   * file tool: the home's dbs/orapw* files whose header names dbuniquename=dbUniqueName).
   */
  public static void deletePasswordFileForDBUniqueName(OracleHome home, String dbUniqueName) throws java.io.IOException
  {
    deletePasswordFiles(new File(new File(home.getOracle()).getParentFile().getParentFile(), "dbs"), dbUniqueName);
  }

  /** Deletes the database's password file kept in the Exascale vault (a directory on this host). */
  public static void deletePasswordFileAtExascale(OracleHome home, String vault, String dbUniqueName) throws java.io.IOException
  {
    deletePasswordFiles(new File(vault), dbUniqueName);
  }

  private static void deletePasswordFiles(File dbs, String dbUniqueName) throws java.io.IOException
  {
    File[] files = dbs.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      if (!files[i].isFile() || !files[i].getName().startsWith("orapw"))
        continue;
      List<String> lines = java.nio.file.Files.readAllLines(files[i].toPath(), java.nio.charset.StandardCharsets.UTF_8);
      if (!lines.isEmpty() && lines.get(0).trim().endsWith("dbuniquename=" + dbUniqueName) && !files[i].delete())
        throw new java.io.IOException("Cannot delete " + files[i]);
    }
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

  /**
   * Lets this host through the listener firewall to the database service: adds the access entries
   * of its name and address (run as SYSDBA through the step's SQL interface, then committed).
   */
  public static void addACLEntries(String serviceName, oracle.sysman.assistants.util.step.StepSQLInterface sql)
    throws oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException, InterruptedException
  {
    java.util.Set<String> hosts = new java.util.LinkedHashSet<String>();
    try
    {
      java.net.InetAddress local = java.net.InetAddress.getLocalHost();
      hosts.add(local.getHostName());
      hosts.add(local.getHostAddress());
    }
    catch (java.net.UnknownHostException e)
    {
      hosts.add("localhost");
    }
    StringBuilder block = new StringBuilder("BEGIN ");
    for (String h : hosts)
    {
      block.append("dbms_sfw_acl_admin.ip_add_ace('").append(serviceName.replace("'", "''")).append("', '")
           .append(h.replace("'", "''")).append("'); ");
    }
    sql.executeSql(block.append("dbms_sfw_acl_admin.commit_acl; END;").toString());
  }

  /**
   * Removes the listener firewall's access entries of a database service (run as SYSDBA through
   * the step's SQL interface, then committed to the listener).
   */
  public static void removeACLEntries(String serviceName,
                                      oracle.sysman.assistants.util.step.StepSQLInterface sql)
    throws oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException, InterruptedException
  {
    sql.executeSql("BEGIN dbms_sfw_acl_admin.ip_remove_all_aces('" + serviceName.replace("'", "''")
        + "'); dbms_sfw_acl_admin.commit_acl; END;");
  }

  /**
   * Runs a script of the home (or, with isCommand, one SQL statement) in the given containers
   * (null: all) except the excluded ones (null: none) through the context's perl engine (the
   * catcon driver), as user (null: SYS as SYSDBA).
   *
   * @param processes the driver's number of processes
   * @param pdbProcesses the driver's processes per PDB (0: its default)
   * @param timeout seconds the driver waits for a container (0: no limit)
   * @param args the script's arguments
   */
  public static void executeScriptOrCommandUsingPerlEngine(oracle.sysman.assistants.util.step.StepContext context,
      List<String> containers, List<String> excluded, boolean isCommand, String logDir, String logBase, int processes,
      String scriptOrCommand, int pdbProcesses, int timeout, String user, String password, String[] args)
      throws java.io.IOException, oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException, InterruptedException
  {
    oracle.sysman.assistants.util.sqlEngine.PerlEngine perl = context.createPerlEngine();
    perl.setScriptCreds(user, password);
    perl.run(logDir, logBase, isCommand ? null : scriptOrCommand, args == null ? new String[0] : args,
        isCommand ? scriptOrCommand : null, containers, excluded, context.getStepErrorHandler());
  }
}
