/* Replacement library class (stubs/): the clusterware's database configuration types. */
package oracle.cluster.database;

/** How a registered database is configured in the clusterware. */
public enum DatabaseType
{
  SINGLE, RAC, RACOneNode
}
