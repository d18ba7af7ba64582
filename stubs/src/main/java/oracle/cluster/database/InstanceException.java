/* Replacement library class (stubs/): a failed clusterware call about a database instance. */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

/** A clusterware call about an instance resource failed. */
public class InstanceException extends SoftwareModuleException
{
  public InstanceException(String message)
  {
    super(message);
  }
}
