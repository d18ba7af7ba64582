/* Stand-in (stubs/): the clusterware of this host (node list, resource registry, remote command runner). */
package oracle.cluster.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * The clusterware as the library classes see it. Its settings come from
 * {@code $ORACLE_HOME/crs/cluster.properties} (or the file named by the system property
 * {@code oracle.crs.config}); without that file the host is a single instance host with no
 * clusterware. Settings keys: {@code nodes} (comma list; makes a cluster), {@code localNode},
 * {@code has} (running|stopped: a single-node HA stack), {@code crsHome}, {@code version},
 * {@code flex}, {@code hubNodes}, {@code leafNodes}, {@code down} (unreachable nodes),
 * {@code shared} and {@code acfs} (mount points), {@code state} (resource file),
 * {@code vip.<node>} (the node's virtual IP name; adding an instance on a node needs it).
 * A cluster database also needs a home that says it is a cluster home ({@code CLUSTER_NODES} and
 * {@code RAC_ENABLED=Y} in its {@code install/home.properties}); else a cluster create makes a
 * single-instance database. For example:
 * <pre>
 * nodes=alpha,bravo,charlie
 * localNode=alpha
 * vip.alpha=alpha-vip
 * vip.bravo=bravo-vip
 * vip.charlie=charlie-vip
 * </pre>
 * <p>
 * Resources are kept in the state file ({@code resources.properties} beside the settings):
 * {@code db.<u>.type} (RAC|RACOneNode|SINGLE), {@code db.<u>.enabled},
 * {@code db.<u>.management} (administrator|policy), {@code db.<u>.instances} (inst:node,...),
 * {@code db.<u>.running}, {@code db.<u>.service}, {@code db.<u>.services},
 * {@code service.<u>.<s>.preferred}, {@code service.<u>.<s>.available}, {@code db.<u>.serverpools},
 * {@code serverpool.<p>.max}, {@code serverpool.<p>.servers}. Commands for other nodes are
 * written to {@code crs.log} beside the settings, not executed; the database stand-in's instance
 * on this node starts and stops with the database resource's start and stop.
 */
public final class Clusterware
{
  private final File m_settingsFile;
  private final Properties m_settings = new Properties();
  private final Properties m_state = new Properties();

  private Clusterware()
  {
    String cfg = System.getProperty("oracle.crs.config");
    m_settingsFile = cfg != null ? new File(cfg) : new File(new File(oracleHome(), "crs"), "cluster.properties");
    load(m_settingsFile, m_settings);
    load(stateFile(), m_state);
  }

  /** The clusterware as its files describe it now. */
  public static Clusterware get()
  {
    return new Clusterware();
  }

  /** The Oracle home this process runs from (system property, then environment). */
  public static String oracleHome()
  {
    String oh = System.getProperty("ORACLE_HOME");
    return oh != null ? oh : System.getenv("ORACLE_HOME");
  }

  private static void load(File f, Properties p)
  {
    if (!f.isFile())
    {
      return;
    }
    InputStream in = null;
    try
    {
      in = new FileInputStream(f);
      p.load(in);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot read " + f + ": " + e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (in != null) in.close();
      }
      catch (IOException e)
      {
        // closing a read stream
      }
    }
  }

  private File stateFile()
  {
    String s = m_settings.getProperty("state");
    return s != null ? new File(s) : new File(m_settingsFile.getAbsoluteFile().getParentFile(), "resources.properties");
  }

  /** Re-reads the state file, so that changes made through another view of the clusterware are seen. */
  private void refresh()
  {
    m_state.clear();
    load(stateFile(), m_state);
  }

  /** True when the settings list cluster nodes. */
  public boolean isCluster()
  {
    return list(m_settings, "nodes").length > 0;
  }

  /** True when a single-node HA stack is configured (or the host is a cluster). */
  public boolean isHASConfigured()
  {
    return isCluster() || m_settings.getProperty("has") != null;
  }

  /** True when the configured HA stack runs. */
  public boolean isHASRunning()
  {
    return isHASConfigured() && !"stopped".equalsIgnoreCase(m_settings.getProperty("has", "running").trim());
  }

  /** Name of this node: the settings' localNode, else the host's short name. */
  public String localNode()
  {
    String n = m_settings.getProperty("localNode");
    if (n != null && n.trim().length() > 0)
    {
      return n.trim();
    }
    String host;
    try
    {
      host = InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      host = System.getenv("HOSTNAME") != null ? System.getenv("HOSTNAME") : "localhost";
    }
    int dot = host.indexOf('.');
    return dot > 0 ? host.substring(0, dot) : host;
  }

  /** The cluster nodes; this host alone without clusterware. */
  public String[] nodes()
  {
    String[] n = list(m_settings, "nodes");
    return n.length > 0 ? n : new String[] { localNode() };
  }

  /** True when the node is this host. */
  public boolean isLocal(String node)
  {
    return node == null || node.equalsIgnoreCase(localNode()) || node.equalsIgnoreCase("localhost");
  }

  /** A settings value, or null. */
  public String setting(String key)
  {
    String v = m_settings.getProperty(key);
    return v == null ? null : v.trim();
  }

  /** A comma separated settings value as an array (empty when unset). */
  public String[] settingList(String key)
  {
    return list(m_settings, key);
  }

  /** A resource attribute from the state file, or null. */
  public String resource(String key)
  {
    refresh();
    String v = m_state.getProperty(key);
    return v == null ? null : v.trim();
  }

  /** A comma separated resource attribute as an array (empty when unset). */
  public String[] resourceList(String key)
  {
    refresh();
    return list(m_state, key);
  }

  /** Sets (or with null removes) a resource attribute and saves the state file. */
  public void setResource(String key, String value)
  {
    refresh();
    if (value == null)
    {
      m_state.remove(key);
    }
    else
    {
      m_state.setProperty(key, value);
    }
    File f = stateFile();
    f.getAbsoluteFile().getParentFile().mkdirs();
    java.io.OutputStream out = null;
    try
    {
      out = new java.io.FileOutputStream(f);
      m_state.store(out, "clusterware resources");
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot write " + f + ": " + e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (out != null) out.close();
      }
      catch (IOException e)
      {
        // the state is written or the error above was raised
      }
    }
    log("resource " + key + "=" + value);
  }

  /** The state file's keys that start with the prefix. */
  public List<String> resourceKeys(String prefix)
  {
    refresh();
    List<String> keys = new ArrayList<String>();
    for (String k : m_state.stringPropertyNames())
    {
      if (k.startsWith(prefix))
      {
        keys.add(k);
      }
    }
    return keys;
  }

  /** True when the path lies under one of the listed mount points of the given settings key. */
  public boolean isUnder(String key, String path)
  {
    if (path == null)
    {
      return false;
    }
    String p = new File(path).getAbsolutePath();
    for (String mount : settingList(key))
    {
      String m = new File(mount).getAbsolutePath();
      if (p.equals(m) || p.startsWith(m.endsWith(File.separator) ? m : m + File.separator))
      {
        return true;
      }
    }
    return false;
  }

  /** Records a line (a command meant for another node, a registry change) in the clusterware log. */
  public void log(String line)
  {
    File log = new File(m_settingsFile.getAbsoluteFile().getParentFile(), "crs.log");
    FileWriter w = null;
    try
    {
      log.getParentFile().mkdirs();
      w = new FileWriter(log, true);
      w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line
              + System.getProperty("line.separator"));
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot write " + log + ": " + e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (w != null) w.close();
      }
      catch (IOException e)
      {
        // the line is written or the error above was raised
      }
    }
  }

  private static String[] list(Properties p, String key)
  {
    List<String> out = new ArrayList<String>();
    String v = p.getProperty(key);
    if (v != null)
    {
      for (String s : v.split(","))
      {
        if (s.trim().length() > 0)
        {
          out.add(s.trim());
        }
      }
    }
    return out.toArray(new String[out.size()]);
  }
}
