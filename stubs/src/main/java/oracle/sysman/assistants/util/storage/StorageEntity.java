/* Replacement library class (stubs/): the size units of storage objects and memory parameters. */
package oracle.sysman.assistants.util.storage;

/**
 * A size unit: its internal number (as held by init parameters) and its name (as written in
 * templates), with the number of bytes it stands for.
 */
public enum StorageEntity
{
  BYTES(0, "BYTES", 1L),
  KBYTES(1, "KB", 1024L),
  MBYTES(2, "MB", 1024L * 1024L),
  GBYTES(3, "GB", 1024L * 1024L * 1024L),
  TBYTES(4, "TB", 1024L * 1024L * 1024L * 1024L);

  private final int m_int;
  private final String m_str;
  private final long m_bytes;

  private StorageEntity(int i, String s, long bytes)
  {
    m_int = i;
    m_str = s;
    m_bytes = bytes;
  }

  /** @return the internal unit number */
  public int intValue()
  {
    return m_int;
  }

  /** @return the unit name used in templates, e.g. "MB" */
  public String stringValue()
  {
    return m_str;
  }

  /** @return the number of bytes of one unit */
  public long bytes()
  {
    return m_bytes;
  }

  /** @return the unit with that internal number, BYTES when unknown */
  public static StorageEntity fromInt(int unit)
  {
    for (StorageEntity e : values())
      if (e.m_int == unit)
        return e;
    return BYTES;
  }

  /** @return the unit with that name ("MB", "M", "K" ...), BYTES when unknown or empty */
  public static StorageEntity fromString(String unit)
  {
    if (unit != null)
    {
      String u = unit.trim().toUpperCase();
      for (StorageEntity e : values())
        if (e.m_str.equals(u) || (u.length() == 1 && e.m_str.charAt(0) == u.charAt(0)))
          return e;
    }
    return BYTES;
  }

  /** @return size (a number of unit) in whole MB, rounded up; 0 for an empty size */
  public static long getSizeInMB(String size, String unit)
  {
    if (size == null || size.trim().isEmpty())
      return 0;
    long bytes = Long.parseLong(size.trim()) * fromString(unit).bytes();
    return (bytes + MBYTES.bytes() - 1) / MBYTES.bytes();
  }
}
