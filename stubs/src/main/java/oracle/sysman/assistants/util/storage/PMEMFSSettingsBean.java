/* Replacement library class (stubs/): the settings of a persistent-memory file store of a database. */
package oracle.sysman.assistants.util.storage;

/**
 * A persistent-memory (PMEM) file store: its name, mount point, backing file, and its size,
 * extension and maximum size, each with a unit (K, M, G, T).
 */
public class PMEMFSSettingsBean
{
  private String m_name;
  private String m_mount;
  private String m_backingFile;
  private String m_size;
  private String m_sizeUnit;
  private String m_extendSize;
  private String m_extendSizeUnit;
  private String m_maxSize;
  private String m_maxSizeUnit;

  public String getPmemFSName()
  {
    return m_name;
  }

  public String getPmemFSMount()
  {
    return m_mount;
  }

  public String getPmemBackingFile()
  {
    return m_backingFile;
  }

  public String getPmemFSSize()
  {
    return m_size;
  }

  public String getPmemFSSizeUnit()
  {
    return m_sizeUnit;
  }

  public String getPmemFSExtendSize()
  {
    return m_extendSize;
  }

  public String getPmemFSExtendSizeUnit()
  {
    return m_extendSizeUnit;
  }

  public String getPmemFSMAXSize()
  {
    return m_maxSize;
  }

  public String getPmemFSmaxSizeUnit()
  {
    return m_maxSizeUnit;
  }
}
