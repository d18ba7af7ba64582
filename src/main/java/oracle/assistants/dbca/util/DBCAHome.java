package oracle.assistants.dbca.util;

import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * The Oracle home this assistant runs from (system property ORACLE_HOME, else the environment),
 * with its release and the release checks the helpers make.
 */
public final class DBCAHome
{
  private final String m_home;

  private DBCAHome(String home)
  {
    m_home = home;
  }

  /** The home named by ORACLE_HOME now. */
  public static DBCAHome getInstance()
  {
    // The system property takes precedence over the environment. When both are absent the home is
    // null. The value is read again on every call.
    return new DBCAHome(System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME")));
  }

  public String getHome()
  {
    return m_home;
  }

  /** The home's ORACLE_BASE (as installed, else the environment's; the home itself without one). */
  public String getOracleBase()
  {
    return OsUtilsBase.getOsUtils().getOracleBase(m_home, true);
  }

  /** The home's release, e.g. 19.16.0.0.0. */
  public String getVersion()
  {
    // Each call builds a new OracleHome and reads the release again.
    return new OracleHome(m_home).getVersion();
  }

  /** True when the home is licensed for Enterprise Edition. */
  public boolean hasEELicense()
  {
    return new OracleHome(m_home).hasEELicense();
  }

  /** Compares the first two components of two releases (negative, 0, positive). */
  public int compareTwoDigitVersion(String version1, String version2)
  {
    // Only the first two components count, e.g. 19.16.0 and 19.16.5 compare as 0.
    return Version.parseVersion(version1).compareTo(Version.parseVersion(version2), 2);
  }

  public boolean isVersion122OrHigher()
  {
    return atLeast("12.2", 2);
  }

  public boolean isVersion18OrHigher()
  {
    // Compares one component, so every 18.x release and any later one passes.
    return atLeast("18", 1);
  }

  public boolean isVersion19OrHigher()
  {
    return atLeast("19", 1);
  }

  /** 19c with release update 6 or later, or any later release. */
  public boolean isVersion196RUOrHigher()
  {
    return atLeast("19.6", 2);
  }

  /** 19c with release update 16 or later, or any later release. */
  public boolean isVersion1916RUOrHigher()
  {
    return atLeast("19.16", 2);
  }

  public boolean isVersion21c()
  {
    String v = getVersion();
    // Only major release 21 matches, so 21.3 is true and 23 is false.
    return v != null && Version.parseVersion(v).compareTo(Version.parseVersion("21"), 1) == 0;
  }

  /** False when the home records no release. */
  private boolean atLeast(String release, int digits)
  {
    String v = getVersion();
    // When no release is recorded, every release check returns false.
    return v != null && Version.parseVersion(v).compareTo(Version.parseVersion(release), digits) >= 0;
  }
}
