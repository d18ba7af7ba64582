/* Replacement library class (stubs/): the instance entries of a Windows home (its services, made with oradim). */
package oracle.sysman.assistants.util;

import java.io.File;

/** On Windows an instance is a service made with the home's oradim. */
public class Oradim extends InstanceEntryManipulator
{
  public Oradim(String oracleHome)
  {
    super(oracleHome);
  }

  /** @return the oradim command that makes the instance's service in a generated script */
  public String getEntryToScript(String sid, boolean useSPFile)
  {
    return getEntryToScript(sid, false, useSPFile, true);
  }

  /**
   * @param autoStart whether the service starts the instance at boot
   * @param useSPFile whether the instance starts with its server parameter file
   * @param startNow whether the service is started now
   */
  public String getEntryToScript(String sid, boolean autoStart, boolean useSPFile, boolean startNow)
  {
    return m_oracleHome + File.separator + "bin" + File.separator + "oradim.exe -new -sid " + sid.toUpperCase()
      + " -startmode " + (autoStart ? "auto" : "manual") + (useSPFile ? " -spfile" : "") + (startNow ? "" : " -nostart");
  }

  /** @return the home's password file of the instance, database\PWD&lt;sid&gt;.ora */
  public String getPasswordFile(String sid)
  {
    return m_oracleHome + File.separator + "database" + File.separator + "PWD" + sid + ".ora";
  }
}
