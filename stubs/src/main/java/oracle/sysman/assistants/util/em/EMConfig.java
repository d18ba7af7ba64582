/* Replacement library class (stubs/): checks for an existing EM (console) configuration of a database. */
package oracle.sysman.assistants.util.em;

import java.io.File;

import oracle.cluster.standin.Clusterware;

/**
 * A database has an EM console configuration when its configuration directory
 * {@code $ORACLE_HOME/<node>_<db unique name>/sysman/config} exists (for a cluster run, on any node).
 */
public class EMConfig
{
  public EMConfig()
  {
  }

  public boolean isEMConfigured(String dbUniqueName)
  {
    Clusterware crs = Clusterware.get();
    String[] nodes = ParamsManager.flag("CLUSTER_CONFIG") ? crs.nodes() : new String[] { crs.localNode() };
    for (String node : nodes)
    {
      File cfg = new File(Clusterware.oracleHome(), node + "_" + dbUniqueName + File.separator + "sysman" + File.separator + "config");
      if (cfg.isDirectory())
      {
        return true;
      }
    }
    return false;
  }
}
