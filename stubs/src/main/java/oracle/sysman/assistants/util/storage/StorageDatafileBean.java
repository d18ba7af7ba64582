/* Replacement library class (stubs/): a datafile (or tempfile) of a database. */
package oracle.sysman.assistants.util.storage;

/**
 * A datafile: its full name, directory, tablespace, container, size and growth settings. Sizes
 * are numbers in the unit named by the matching unit string (StorageEntity names, MB by default).
 */
public class StorageDatafileBean extends StorageBean implements Cloneable
{
  private String m_name;
  private String m_path;
  private String m_tablespace;
  private boolean m_temporary;
  private boolean m_online = true;
  private int m_status;
  private long m_size;
  private String m_sizeUnit = StorageEntity.MBYTES.stringValue();
  private boolean m_reuse;
  private boolean m_autoExtend;
  private long m_increment;
  private String m_incrementUnit = StorageEntity.MBYTES.stringValue();
  private long m_maxSize = -1;
  private String m_maxSizeUnit = StorageEntity.MBYTES.stringValue();
  private int m_containerID = 1;
  private String m_fileAFN;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** @return the directory of the file, ending with a separator ("" when the name holds the whole path) */
  public String getPath()
  {
    if (m_path == null || m_path.length() == 0 || m_name != null && (m_name.indexOf('/') >= 0 || m_name.indexOf('\\') >= 0))
      return "";
    return m_path.endsWith("/") || m_path.endsWith("\\") ? m_path : m_path + java.io.File.separator;
  }

  /** Sets the directory of the file. */
  public void setPath(String path)
  {
    m_path = path;
  }

  public String getTablespace()
  {
    return m_tablespace;
  }

  public void setTablespace(String tablespace)
  {
    m_tablespace = tablespace;
  }

  public boolean isTemporary()
  {
    return m_temporary;
  }

  public void setTemporary(boolean temporary)
  {
    m_temporary = temporary;
  }

  public boolean isOnline()
  {
    return m_online;
  }

  public void setOnline(boolean online)
  {
    m_online = online;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  public long getSize()
  {
    return m_size;
  }

  public void setSize(long size)
  {
    m_size = size;
  }

  public String getSizeUnit()
  {
    return m_sizeUnit;
  }

  public void setSizeUnit(String unit)
  {
    m_sizeUnit = unit;
  }

  public boolean isReuse()
  {
    return m_reuse;
  }

  public void setReuse(boolean reuse)
  {
    m_reuse = reuse;
  }

  public boolean isAutoExtend()
  {
    return m_autoExtend;
  }

  public void setAutoExtend(boolean autoExtend)
  {
    m_autoExtend = autoExtend;
  }

  public long getIncrement()
  {
    return m_increment;
  }

  public void setIncrement(long increment)
  {
    m_increment = increment;
  }

  public String getIncrementUnit()
  {
    return m_incrementUnit;
  }

  public void setIncrementUnit(String unit)
  {
    m_incrementUnit = unit;
  }

  /** @return the maximum size, -1 for unlimited */
  public long getMaxSize()
  {
    return m_maxSize;
  }

  public void setMaxSize(long maxSize)
  {
    m_maxSize = maxSize;
  }

  public String getMaxSizeUnit()
  {
    return m_maxSizeUnit;
  }

  public void setMaxSizeUnit(String unit)
  {
    m_maxSizeUnit = unit;
  }

  /** @return the container id (1 for the root or a non-container database) */
  public int getContainerID()
  {
    return m_containerID;
  }

  public void setContainerID(int id)
  {
    m_containerID = id;
  }

  /** @return the absolute file number, as a string */
  public String getFileAFN()
  {
    return m_fileAFN;
  }

  public void setFileAFN(String afn)
  {
    m_fileAFN = afn;
  }

  StorageDatafileBean copy()
  {
    try
    {
      return (StorageDatafileBean)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Makes the maximum size unlimited (or, with false, no longer unlimited: no maximum set). */
  public void setUnlimited(boolean unlimited)
  {
    m_maxSize = unlimited ? -1 : Math.max(m_maxSize, 0);
  }

  /** @return the SQL of the file: its specification, and the statement adding it to its tablespace */
  public SQLGenerator getSQLGenerator()
  {
    return new SQLGenerator()
    {
      public String filespecsClause()
      {
        return TablespaceSQLGenerator.filespec(StorageDatafileBean.this);
      }

      public String getDefinitionText()
      {
        return "ALTER TABLESPACE \"" + m_tablespace + "\" ADD " + (m_temporary ? "TEMPFILE " : "DATAFILE ") + filespecsClause();
      }
    };
  }
}
