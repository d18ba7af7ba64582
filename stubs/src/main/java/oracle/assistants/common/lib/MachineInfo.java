/* Replacement library class (stubs/): facts about the local machine. */
package oracle.assistants.common.lib;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** The machine this process runs on. */
public final class MachineInfo
{
  private static final MachineInfo INSTANCE = new MachineInfo();

  private MachineInfo()
  {
  }

  public static MachineInfo getInstance()
  {
    return INSTANCE;
  }

  /** The host name of this machine (the loopback name when the host name does not resolve). */
  public String getLocalHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e)
    {
      return InetAddress.getLoopbackAddress().getHostName();
    }
  }
}
