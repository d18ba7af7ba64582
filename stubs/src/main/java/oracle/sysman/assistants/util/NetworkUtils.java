/* Replacement library class (stubs/): the home's network configuration files (listener.ora, tnsnames.ora, sqlnet.ora, ldap.ora) and wallets. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import oracle.sysman.assistants.util.step.StepContext;

/**
 * Reads and updates the network configuration files in the home's network/admin directory. A
 * listener counts as running when listener.ora defines it (the listener stand-in).
 */
public class NetworkUtils
{
  /** Port of a listener defined without one. */
  static final String DEFAULT_PORT = "1521";

  private static final String WALLET_ENTRY = "ENCRYPTION_WALLET_LOCATION";

  protected final String m_oracleHome;

  public NetworkUtils(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /**
   * Writes (replacing an older one) the tnsnames.ora entry alias with the addresses of the given
   * listeners, as defined in listener.ora (or a local listener value holding addresses itself).
   *
   * @return false when none of the listeners has an address
   */
  public boolean addLocalListenerEntry(String[] listeners, String alias) throws NetAPIException
  {
    if (listeners == null || alias == null || alias.trim().length() == 0)
    {
      return false;
    }
    List<Entry> defined = netFile("listener.ora").isFile() ? read(netFile("listener.ora")) : new ArrayList<Entry>();
    StringBuilder addresses = new StringBuilder();
    Matcher m;
    for (String listener : listeners)
    {
      Entry e = find(defined, listener);
      m = Pattern.compile("(?i)\\(\\s*ADDRESS\\s*=(\\([^()]*\\)|\\s)*\\)").matcher(e != null ? e.value : listener);
      while (m.find())
      {
        addresses.append("  ").append(m.group().replaceAll("\\s+", " ")).append('\n');
      }
    }
    if (addresses.length() == 0)
    {
      return false;
    }
    File tns = netFile("tnsnames.ora");
    try
    {
      Entry old = tns.isFile() ? find(read(tns), alias) : null;
      if (old != null)
      {
        String text = text(tns);
        Files.write(tns.toPath(), (text.substring(0, old.start) + text.substring(old.end)).getBytes(StandardCharsets.UTF_8));
      }
      append(tns, alias.toUpperCase() + " =\n" + addresses + "\n");
    }
    catch (IOException ex)
    {
      throw new NetAPIException("Cannot write " + tns + ": " + ex.getMessage());
    }
    return true;
  }

  /**
   * Whether a listener of the home (listener.ora) has its firewall on: a FIREWALL=ON entry, or
   * FIREWALL = ON in a listener's address.
   */
  public boolean isFirewallEnabledInListener(String oracleHome) throws NetAPIException
  {
    File f = new File(oracleHome + File.separator + "network" + File.separator + "admin", "listener.ora");
    for (Entry e : read(f))
    {
      boolean on = "ON".equalsIgnoreCase(e.value.trim()) || "ON".equalsIgnoreCase(param(e.value, "FIREWALL"));
      if (on && (e.name.toUpperCase().startsWith("FIREWALL") || e.isListener()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes (replacing an older one) the tnsnames.ora entry of the database service: its alias
   * is the first part of the service name, its addresses those of the listeners in listener.ora
   * (this host on the default port when none is defined).
   *
   * @param dedicated whether connections through the entry use a dedicated server
   */
  public void createNetServiceEntries(String serviceName, boolean dedicated) throws NetAPIException
  {
    String alias = serviceName.indexOf('.') > 0 ? serviceName.substring(0, serviceName.indexOf('.')) : serviceName;
    StringBuilder addresses = new StringBuilder();
    if (netFile("listener.ora").isFile())
    {
      for (Entry e : read(netFile("listener.ora")))
      {
        Matcher m = Pattern.compile("(?i)\\(\\s*ADDRESS\\s*=(\\([^()]*\\)|\\s)*\\)").matcher(e.isListener() ? e.value : "");
        while (m.find())
        {
          addresses.append("    ").append(m.group().replaceAll("\\s+", " ")).append('\n');
        }
      }
    }
    try
    {
      if (addresses.length() == 0)
      {
        addresses.append("    (ADDRESS = (PROTOCOL = TCP)(HOST = " + InetAddress.getLocalHost().getHostName()
            + ")(PORT = " + DEFAULT_PORT + "))\n");
      }
      File tns = netFile("tnsnames.ora");
      Entry old = tns.isFile() ? find(read(tns), alias) : null;
      if (old != null)
      {
        String text = text(tns);
        Files.write(tns.toPath(), (text.substring(0, old.start) + text.substring(old.end)).getBytes(StandardCharsets.UTF_8));
      }
      append(tns, alias.toUpperCase() + " =\n  (DESCRIPTION =\n" + addresses + "    (CONNECT_DATA =\n"
          + (dedicated ? "      (SERVER = DEDICATED)\n" : "") + "      (SERVICE_NAME = " + serviceName + ")\n    )\n  )\n\n");
    }
    catch (IOException ex)
    {
      throw new NetAPIException("Cannot write " + netFile("tnsnames.ora") + ": " + ex.getMessage());
    }
  }

  /** Names of the listeners defined in listener.ora. */
  public String[] getAllListeners() throws NetAPIException
  {
    File f = netFile("listener.ora");
    if (!f.isFile())
    {
      throw new NetAPIException("Listener configuration " + f + " does not exist");
    }
    List<String> names = new ArrayList<String>();
    for (Entry e : read(f))
    {
      if (e.isListener())
      {
        names.add(e.name);
      }
    }
    return names.toArray(new String[names.size()]);
  }

  /** Port of the first given listener, from its address in listener.ora. */
  public String getPortNum(String[] listeners) throws NetAPIException
  {
    Entry e = (listeners == null || listeners.length == 0) ? null : find(read(netFile("listener.ora")), listeners[0]);
    if (e == null || !e.isListener())
    {
      throw new NetAPIException("Listener " + (e == null && listeners != null && listeners.length > 0 ? listeners[0] : "") + " is not defined in listener.ora");
    }
    String port = param(e.value, "PORT");
    return port == null ? DEFAULT_PORT : port;
  }

  /** Port named by a local_listener value: an address, or a tnsnames.ora alias holding one. */
  public String getPortFromLocalListenerParam(String localListener) throws NetAPIException
  {
    String value = localListener.trim();
    if (value.indexOf('(') < 0)
    {
      Entry alias = find(read(netFile("tnsnames.ora")), value);
      if (alias == null)
      {
        throw new NetAPIException("Alias " + value + " is not defined in tnsnames.ora");
      }
      value = alias.value;
    }
    return param(value, "PORT");
  }

  /**
   * The first of the listeners that is defined and serves the service (statically, through its
   * SID_LIST entry); null when none does.
   */
  public String checkListenerStatus(String[] listeners, String serviceName)
  {
    if (listeners == null || serviceName == null)
    {
      return null;
    }
    try
    {
      List<Entry> entries = read(netFile("listener.ora"));
      for (String listener : listeners)
      {
        Entry sids = find(entries, "SID_LIST_" + listener);
        Entry def = find(entries, listener);
        Matcher m = Pattern.compile("(?i)\\(\\s*(?:GLOBAL_DBNAME|SID_NAME)\\s*=\\s*([^()]*?)\\s*\\)")
            .matcher(sids == null ? "" : sids.value);
        while (def != null && m.find())
        {
          if (serviceName.equalsIgnoreCase(m.group(1)))
          {
            return listener;
          }
        }
      }
    }
    catch (NetAPIException e)
    {
      // no readable listener.ora: no listener serves the service
    }
    return null;
  }

  /**
   * Starts the given listener, or the default LISTENER when none is given: a listener that
   * listener.ora does not define yet is added to it on this host and the default port.
   */
  public void startAppropriateListener(String[] listener)
  {
    String name = (listener == null || listener.length == 0 || listener[0] == null) ? "LISTENER" : listener[0];
    File f = netFile("listener.ora");
    try
    {
      if (find(read(f), name) == null)
      {
        append(f, name + " =\n  (DESCRIPTION_LIST =\n    (DESCRIPTION =\n      (ADDRESS = (PROTOCOL = TCP)(HOST = "
            + InetAddress.getLocalHost().getHostName() + ")(PORT = " + DEFAULT_PORT + "))\n    )\n  )\n");
      }
    }
    catch (IOException e)
    {
      // listener.ora cannot be written: the listener stays down
    }
    catch (NetAPIException e)
    {
      // listener.ora cannot be read: the listener stays down
    }
  }

  /** Value of SQLNET.AUTHENTICATION_SERVICES in sqlnet.ora, e.g. "(NTS)"; null when not set. */
  public String getSQLNetAuthenticationServices() throws NetAPIException
  {
    Entry e = find(read(netFile("sqlnet.ora")), "SQLNET.AUTHENTICATION_SERVICES");
    return e == null ? null : e.value;
  }

  /** Sets the keystore location of transparent data encryption in sqlnet.ora. */
  public void addTDEWalletLocation(StepContext.TDEKeystoreConfigType type, String walletLocation) throws NetAPIException
  {
    String method = String.valueOf(type);
    if (method.equals("EXTERNAL_HSM"))
    {
      method = "HSM";
    }
    deleteSqlNetEntry();
    try
    {
      append(netFile("sqlnet.ora"), WALLET_ENTRY + " =\n  (SOURCE = (METHOD = " + method
          + ")\n    (METHOD_DATA = (DIRECTORY = " + walletLocation + ")))\n");
    }
    catch (IOException e)
    {
      throw new NetAPIException("Cannot update sqlnet.ora: " + e.getMessage());
    }
  }

  /** Removes the keystore location from sqlnet.ora; true if it was there. */
  public boolean deleteSqlNetEntry() throws NetAPIException
  {
    File f = netFile("sqlnet.ora");
    Entry e = find(read(f), WALLET_ENTRY);
    if (e == null)
    {
      return false;
    }
    String text = text(f);
    try
    {
      Files.write(f.toPath(), (text.substring(0, e.start) + text.substring(e.end)).getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException ex)
    {
      throw new NetAPIException("Cannot update sqlnet.ora: " + ex.getMessage());
    }
    return true;
  }

  /** Common name of the certificate in the wallet (ewallet.p12), null when it shows none. */
  public String getDatabaseCNFromWallet(String walletFolder) throws NetAPIException
  {
    KeyStore ks = loadWallet(walletFolder, null);
    if (ks == null)
    {
      throw new NetAPIException("Cannot open the wallet in " + walletFolder);
    }
    try
    {
      for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();)
      {
        Certificate cert = ks.getCertificate(aliases.nextElement());
        if (cert instanceof X509Certificate)
        {
          Matcher m = Pattern.compile("(?i)(?:^|,)\\s*CN=([^,]+)").matcher(((X509Certificate) cert).getSubjectX500Principal().getName());
          if (m.find())
          {
            return m.group(1).trim();
          }
        }
      }
    }
    catch (java.security.KeyStoreException e)
    {
      throw new NetAPIException(e.getMessage());
    }
    return null;
  }

  /** A wallet password has at least 8 characters, letters and at least one digit or special character. */
  public boolean validateWalletPasswordPolicy(String password)
  {
    return password != null && password.length() >= 8 && password.matches(".*[A-Za-z].*")
        && password.matches(".*[^A-Za-z].*");
  }

  /** Whether the password opens the wallet (ewallet.p12) in the folder. */
  public boolean validateWalletPassword(String walletFolder, String password)
  {
    return password != null && loadWallet(walletFolder, password.toCharArray()) != null;
  }

  /**
   * Whether the database is registered in the directory named by ldap.ora (an entry cn=NAME
   * under cn=OracleContext of the default admin context); false without ldap.ora.
   */
  public boolean isDBRegistered(String dbName, String user, String password)
  {
    try
    {
      List<Entry> ldap = read(netFile("ldap.ora"));
      Entry servers = find(ldap, "DIRECTORY_SERVERS");
      Entry context = find(ldap, "DEFAULT_ADMIN_CONTEXT");
      if (servers == null || context == null)
      {
        return false;
      }
      String[] hostPort = servers.value.replaceAll("[()\\s]", "").split(",")[0].split(":");
      Hashtable<String, String> env = new Hashtable<String, String>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
      env.put(Context.PROVIDER_URL, "ldap://" + hostPort[0] + ":" + (hostPort.length > 1 ? hostPort[1] : "389"));
      env.put(Context.SECURITY_PRINCIPAL, user);
      env.put(Context.SECURITY_CREDENTIALS, password);
      InitialDirContext ctx = new InitialDirContext(env);
      try
      {
        ctx.getAttributes("cn=" + dbName + ",cn=OracleContext," + context.value.replace("\"", ""));
        return true;
      }
      finally
      {
        ctx.close();
      }
    }
    catch (NetAPIException e)
    {
      return false;
    }
    catch (NamingException e)
    {
      return false;
    }
  }

  /** A file of the home's network/admin directory. */
  protected File netFile(String name)
  {
    return new File(m_oracleHome + File.separator + "network" + File.separator + "admin", name);
  }

  private static KeyStore loadWallet(String walletFolder, char[] password)
  {
    File wallet = new File(walletFolder, "ewallet.p12");
    try (InputStream in = new FileInputStream(wallet))
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, password);
      return ks;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Value of the first (NAME = value) pair in a parameter list, null if absent. */
  static String param(String value, String name)
  {
    Matcher m = Pattern.compile("(?i)\\(\\s*" + Pattern.quote(name) + "\\s*=\\s*([^()]*?)\\s*\\)").matcher(value);
    return m.find() ? m.group(1) : null;
  }

  /** One top-level NAME = value entry of a network file, with its span in the file. */
  static class Entry
  {
    String name;
    String value;
    int start;
    int end;

    boolean isListener()
    {
      return !name.toUpperCase().startsWith("SID_LIST_") && value.toUpperCase().contains("ADDRESS");
    }
  }

  private static Entry find(List<Entry> entries, String name)
  {
    for (Entry e : entries)
    {
      if (e.name.equalsIgnoreCase(name))
      {
        return e;
      }
    }
    return null;
  }

  private static String text(File f) throws NetAPIException
  {
    try
    {
      return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
    catch (IOException e)
    {
      throw new NetAPIException("Cannot read " + f + ": " + e.getMessage());
    }
  }

  /** The entries of a network file (none when it does not exist); '#' starts a comment. */
  static List<Entry> read(File f) throws NetAPIException
  {
    String s = text(f);
    List<Entry> entries = new ArrayList<Entry>();
    int i = 0;
    int n = s.length();
    while (i < n)
    {
      char c = s.charAt(i);
      if (c == '#')
      {
        while (i < n && s.charAt(i) != '\n')
        {
          i++;
        }
        continue;
      }
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      Entry e = new Entry();
      e.start = i;
      int eq = s.indexOf('=', i);
      int eol = s.indexOf('\n', i);
      if (eq < 0 || (eol >= 0 && eol < eq))
      {
        throw new NetAPIException("Syntax error in " + f + " near: " + s.substring(i, eol < 0 ? n : eol));
      }
      e.name = s.substring(i, eq).trim();
      i = eq + 1;
      while (i < n && (s.charAt(i) == ' ' || s.charAt(i) == '\t' || s.charAt(i) == '\r' || s.charAt(i) == '\n'))
      {
        i++;
      }
      int vstart = i;
      if (i < n && s.charAt(i) == '(')
      {
        int depth = 0;
        for (; i < n; i++)
        {
          char ch = s.charAt(i);
          if (ch == '#')
          {
            while (i < n && s.charAt(i) != '\n')
            {
              i++;
            }
            continue;
          }
          depth += (ch == '(') ? 1 : (ch == ')') ? -1 : 0;
          if (depth == 0 && ch == ')')
          {
            int next = i + 1;
            while (next < n && (s.charAt(next) == ' ' || s.charAt(next) == '\t'))
            {
              next++;
            }
            if (next >= n || s.charAt(next) != '(')
            {
              i++;
              break;
            }
          }
        }
      }
      else
      {
        while (i < n && s.charAt(i) != '\n' && s.charAt(i) != '#')
        {
          i++;
        }
      }
      e.value = s.substring(vstart, i).trim();
      while (i < n && s.charAt(i) != '\n' && Character.isWhitespace(s.charAt(i)))
      {
        i++;
      }
      if (i < n && s.charAt(i) == '\n')
      {
        i++;
      }
      e.end = i;
      entries.add(e);
    }
    return entries;
  }

  /** Appends an entry to a network file, creating it (with a comment line) when missing. */
  static void append(File f, String entry) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    if (!f.isFile())
    {
      f.getParentFile().mkdirs();
      sb.append("# ").append(f.getName()).append(" Network Configuration File: ").append(f).append('\n');
    }
    else if (f.length() > 0)
    {
      byte[] b = Files.readAllBytes(f.toPath());
      if (b[b.length - 1] != '\n')
      {
        sb.append('\n');
      }
    }
    sb.append('\n').append(entry);
    Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8),
        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
  }

  /** Removes the alias's entry from tnsnames.ora; false when there was none. */
  public boolean deleteTNSEntry(String alias) throws NetAPIException
  {
    File tns = netFile("tnsnames.ora");
    Entry old = alias == null || !tns.isFile() ? null : find(read(tns), alias);
    if (old == null)
    {
      return false;
    }
    String text = text(tns);
    try
    {
      Files.write(tns.toPath(), (text.substring(0, old.start) + text.substring(old.end)).getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException ex)
    {
      throw new NetAPIException("Cannot write " + tns + ": " + ex.getMessage());
    }
    return true;
  }
}
