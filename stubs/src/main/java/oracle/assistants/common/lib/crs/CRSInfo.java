/* Replacement library class (stubs/): cluster facts, read from the clusterware stand-in. */
package oracle.assistants.common.lib.crs;

import oracle.cluster.standin.Clusterware;

/** What the clusterware of this host says about the cluster. */
public final class CRSInfo
{
  private static final CRSInfo INSTANCE = new CRSInfo();

  private CRSInfo()
  {
  }

  public static CRSInfo getInstance()
  {
    return INSTANCE;
  }

  /** The cluster's name for this node (the short host name without clusterware). */
  public String getLocalNode()
  {
    return Clusterware.get().localNode();
  }
}
