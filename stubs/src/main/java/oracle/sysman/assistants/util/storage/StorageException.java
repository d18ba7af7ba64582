/* Replacement library class (stubs/): failure while reading or building storage objects. */
package oracle.sysman.assistants.util.storage;

public class StorageException extends Exception
{
  public StorageException(String msg)
  {
    super(msg);
  }
}
