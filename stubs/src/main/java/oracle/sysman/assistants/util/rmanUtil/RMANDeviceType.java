/* Replacement library class (stubs/): the device types the backup and restore tool writes to. */
package oracle.sysman.assistants.util.rmanUtil;

/** Backup device types; the tool's own name of the type is its string form. */
public enum RMANDeviceType
{
  /** A media manager (tape or object storage library). */
  SBT;

  @Override
  public String toString()
  {
    return "SBT_TAPE";
  }
}
