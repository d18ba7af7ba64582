/* Replacement library class (stubs/): a failed clusterware database resource call. */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

/** A clusterware call about a database resource failed. */
public class DatabaseException extends SoftwareModuleException
{
  public DatabaseException(String message)
  {
    super(message);
  }
}
