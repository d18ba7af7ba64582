/* Replacement library class (stubs/): the clusterware's management policies of a database resource. */
package oracle.cluster.database;

/** How the clusterware starts a database: automatically, or by rank of its instances. */
public enum ManagementPolicy
{
  AUTOMATIC, RANK
}
