/* Replacement library class (stubs/): the units a storage size is given in. */
package oracle.assistants.common.bean.enums;

/** A unit of storage size and its number of bytes. */
public enum SizeUnitType
{
  BYTES(1L), MB(1024L * 1024L), GB(1024L * 1024L * 1024L);

  private final long m_bytes;

  SizeUnitType(long bytes)
  {
    m_bytes = bytes;
  }

  /** @return the bytes in one unit */
  public long getBytes()
  {
    return m_bytes;
  }
}
