/* Replacement library class (stubs/): an installed server home and what it records about itself. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.install.commons.util.Version;

/**
 * An installed home. What the home records about itself (version, inventory home name, base,
 * cluster nodes, installed options) is read from its install/home.properties.
 */
public class OracleHome
{
  /** Release 18.0. */
  public static final Version VERSION_18_0 = Version.parseVersion("18.0.0.0.0");

  static final String PROPERTIES_FILE = "install" + File.separator + "home.properties";

  private final String m_home;
  private Properties m_props;
  private Set<String> m_options;

  public OracleHome(String oracleHome)
  {
    m_home = oracleHome;
  }

  /** The name under which the home is registered in the inventory. */
  public String getInventoryHomeName()
  {
    return getProperty("HOME_NAME");
  }

  /** The release of the home, e.g. 23.0.0.0.0. */
  public String getVersion()
  {
    return getProperty("VERSION");
  }

  /** The path of the server program of the home, bin/oracle. */
  public String getOracle()
  {
    return m_home + File.separator + "bin" + File.separator + "oracle";
  }

  /** Whether the home is of the Enterprise Edition, as its EDITION entry says. */
  public boolean hasEELicense()
  {
    return "EE".equalsIgnoreCase(getProperty("EDITION"));
  }

  /** The cluster nodes the home is installed on; empty for a single-instance home. */
  public String[] getNodeNames()
  {
    return split(getProperty("CLUSTER_NODES"));
  }

  /** Whether the home is linked for cluster databases. */
  public boolean isRacEnabled()
  {
    return "Y".equalsIgnoreCase(getProperty("RAC_ENABLED")) || "true".equalsIgnoreCase(getProperty("RAC_ENABLED"));
  }

  /** Reads the list of options installed in the home; fails when the home records none. */
  public void initOptionsStopOnError() throws IOException
  {
    if (load() == null || getProperty("OPTIONS") == null)
    {
      throw new IOException("The installed options of " + m_home + " cannot be read from " + new File(m_home, PROPERTIES_FILE));
    }
    m_options = new LinkedHashSet<String>();
    for (String option : split(getProperty("OPTIONS")))
    {
      m_options.add(option.toUpperCase());
    }
  }

  /** Reads the list of options installed in the home; a home that records none has none installed. */
  public void initOptions()
  {
    try
    {
      initOptionsStopOnError();
    }
    catch (IOException e)
    {
      m_options = new LinkedHashSet<String>();
    }
  }

  /** Whether the home lists the option (its id, e.g. JSERVER) among its installed options. */
  public boolean isOptionInstalled(String id)
  {
    if (m_options != null)
    {
      return id != null && m_options.contains(id.toUpperCase());
    }
    for (String option : split(getProperty("OPTIONS")))
    {
      if (option.equalsIgnoreCase(id))
      {
        return true;
      }
    }
    return false;
  }

  /** The path of the password file tool of the home, bin/orapwd. */
  public String getOrapwd()
  {
    return m_home + File.separator + "bin" + File.separator + "orapwd";
  }

  /** The path of the backup and restore tool of the home, bin/rman. */
  public String getRman()
  {
    return m_home + File.separator + "bin" + File.separator + "rman";
  }

  /** The path of the instance service tool of the home, bin/oradim (used on Windows). */
  public String getOradim()
  {
    return m_home + File.separator + "bin" + File.separator + "oradim";
  }

  /** Whether the home is of the Express Edition, as its EDITION entry says. */
  public boolean isXEEdition()
  {
    return "XE".equalsIgnoreCase(getProperty("EDITION"));
  }

  public boolean isVersion18OrHigher()
  {
    return isVersionAtLeast("18");
  }

  public boolean isVersion19OrHigher()
  {
    return isVersionAtLeast("19");
  }

  public boolean isVersion20OrHigher()
  {
    return isVersionAtLeast("20");
  }

  public boolean isVersion21OrHigher()
  {
    return isVersionAtLeast("21");
  }

  public boolean isVersion122OrHigher()
  {
    return isVersionAtLeast("12.2");
  }

  public boolean isVersion23OrHigher()
  {
    return isVersionAtLeast("23");
  }

  private boolean isVersionAtLeast(String version)
  {
    String v = getVersion();
    return v != null && InstallUtils.compareVersion(v, version, 2) >= 0;
  }

  /** A value recorded in the home's properties (trimmed), or null. */
  String getProperty(String key)
  {
    Properties p = load();
    String value = (p == null) ? null : p.getProperty(key);
    return (value == null) ? null : value.trim();
  }

  private Properties load()
  {
    if (m_props == null && m_home != null)
    {
      File f = new File(m_home, PROPERTIES_FILE);
      if (f.isFile())
      {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f))
        {
          p.load(in);
          m_props = p;
        }
        catch (IOException e)
        {
          m_props = null;
        }
      }
    }
    return m_props;
  }

  private static String[] split(String list)
  {
    List<String> out = new ArrayList<String>();
    if (list != null)
    {
      for (String s : list.split(","))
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
