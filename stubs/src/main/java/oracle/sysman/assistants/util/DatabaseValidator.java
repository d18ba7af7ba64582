/* Replacement library class (stubs/): checks made on a database before an operation. */
package oracle.sysman.assistants.util;

/** Validates a database for an operation; the product asks the host for one (none on this host). */
public class DatabaseValidator
{
}
