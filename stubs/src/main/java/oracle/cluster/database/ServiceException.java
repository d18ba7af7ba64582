/* Replacement library class (stubs/): a failed clusterware service resource call. */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

/** A clusterware call about a database service failed. */
public class ServiceException extends SoftwareModuleException
{
  public ServiceException(String message)
  {
    super(message);
  }
}
