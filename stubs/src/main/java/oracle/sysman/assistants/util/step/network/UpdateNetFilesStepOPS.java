/* Replacement library class (stubs/): the network-file step of a cluster database, on its nodes. */
package oracle.sysman.assistants.util.step.network;

import oracle.cluster.standin.Clusterware;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * The network-file step of a cluster database: this node's files as {@link UpdateNetFilesStep}
 * keeps them; for the database's other nodes the same update is recorded in the clusterware log.
 */
public class UpdateNetFilesStepOPS extends UpdateNetFilesStep
{
  public UpdateNetFilesStepOPS()
  {
    super(StepID.UPDATE_NET_FILES_OPS, "Network reconfiguration");
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    super.executeImpl(context);
    Clusterware crs = Clusterware.get();
    for (String node : context.getCommonAttributes().getOPSAttributes().getNodeNames())
    {
      if (!crs.isLocal(node))
      {
        crs.log("update the network files of " + context.getOracleHome() + " for database "
                + context.getCommonAttributes().getGlobalDBUniqueName() + " on node " + node);
      }
    }
  }
}
