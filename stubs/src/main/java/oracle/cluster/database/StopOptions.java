/* Replacement library class (stubs/): the ways the clusterware can stop a database resource. */
package oracle.cluster.database;

/** How a database is stopped (IMMEDIATE: as SHUTDOWN IMMEDIATE). */
public enum StopOptions
{
  IMMEDIATE
}
