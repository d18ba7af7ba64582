/* Replacement library class (stubs/): the node virtual IP helper of a cluster run. */
package oracle.sysman.assistants.util.ha;

import oracle.cluster.standin.Clusterware;

/** Node virtual IP helper: the virtual IP the clusterware settings give each node. */
public class HAVirtualIP
{
  public HAVirtualIP()
  {
  }

  /** @return the virtual IP (or its name) configured for the node, or null when it has none. */
  public String getVIP(String node)
  {
    String vip = Clusterware.get().setting("vip." + node);
    return (vip == null || vip.trim().length() == 0) ? null : vip.trim();
  }
}
