/* Replacement library class (stubs/): common base of the database storage objects. */
package oracle.sysman.assistants.util.storage;

/**
 * A storage object of the database (tablespace, datafile, redo log group, control files).
 */
public abstract class StorageBean
{
  /** whether the files are Oracle-managed (named by the server, not by the object) */
  public boolean OMFMode;
}
