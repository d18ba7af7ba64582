/* Replacement library class (stubs/): a datafile of a seed (clone) database or PDB. */
package oracle.sysman.assistants.util.storage;

/**
 * A datafile as recorded in a seed template or gathered from a database: its directory
 * (m_filepath, ending with a separator) and file name (m_name), tablespace, id, size in MB,
 * tablespace contents (PERMANENT, TEMPORARY, UNDO), block size and container.
 */
public class CloneDataFileAttributes implements Cloneable
{
  public String m_name;
  public String m_filepath = "";
  public String m_tblSpace;
  public String m_ID;
  public long m_size;
  public String m_tblSpaceContents;
  public boolean m_autoextend;
  public int m_blocksize;
  public int m_conId;
  private boolean m_encrypted;
  private boolean m_cloned;
  private boolean m_originalFile = true;
  private String m_instanceName;
  /** Growth step (KB) of tempfiles made from template entries: the shipped templates' 640K. */
  static final String TEMPFILE_EXTEND_SIZE = "640";

  public CloneDataFileAttributes()
  {
  }

  /** A datafile given by its full name, tablespace, id, size in MB and tablespace contents. */
  public CloneDataFileAttributes(String name, String tblSpace, String id, double size, String contents)
  {
    setName(name);
    m_tblSpace = tblSpace;
    m_ID = id;
    m_size = (long)size;
    m_tblSpaceContents = contents;
  }

  /** A datafile gathered from a PDB: also whether it grows by itself and its block size. */
  public CloneDataFileAttributes(String name, String tblSpace, String id, double size, String contents,
                                 boolean autoextend, int blocksize)
  {
    this(name, tblSpace, id, size, contents);
    m_autoextend = autoextend;
    m_blocksize = blocksize;
  }

  /** A datafile as read from a seed template. */
  public CloneDataFileAttributes(String name, String tblSpace, String id, double size, String contents,
                                 boolean autoextend, int blocksize, int conId, boolean encrypted)
  {
    this(name, tblSpace, id, size, contents);
    m_autoextend = autoextend;
    m_blocksize = blocksize;
    m_conId = conId;
    m_encrypted = encrypted;
  }

  /** @return the full file name (directory and name) */
  public String getName()
  {
    return m_filepath + m_name;
  }

  /** Sets the full file name; the directory part goes to m_filepath, the rest to m_name. */
  public void setName(String fullName)
  {
    String[] parts = splitPath(fullName);
    m_filepath = parts[0];
    m_name = parts[1];
  }

  public void setId(String id)
  {
    m_ID = id;
  }

  public String getTableSpace()
  {
    return m_tblSpace;
  }

  public void setTableSpace(String tblSpace)
  {
    m_tblSpace = tblSpace;
  }

  public long getSize()
  {
    return m_size;
  }

  public void setSize(long size)
  {
    m_size = size;
  }

  public void setTblSpaceContents(String contents)
  {
    m_tblSpaceContents = contents;
  }

  public void setConID(int conId)
  {
    m_conId = conId;
  }

  public int getConID()
  {
    return m_conId;
  }

  public boolean isDatafileEncrypted()
  {
    return m_encrypted;
  }

  /** @return whether the file belongs to an undo tablespace */
  public boolean isUndo()
  {
    return "UNDO".equalsIgnoreCase(m_tblSpaceContents);
  }

  /** @return whether the file is a copy made for another instance (not in the backup) */
  public boolean isCloned()
  {
    return m_cloned;
  }

  public void setCloned(boolean cloned)
  {
    m_cloned = cloned;
  }

  public void setIsOriginalFile(boolean original)
  {
    m_originalFile = original;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  /** @return a copy */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Splits a full name into {directory with trailing separator, file name}. */
  static String[] splitPath(String fullName)
  {
    if (fullName == null)
      return new String[] { "", null };
    int i = Math.max(fullName.lastIndexOf('/'), fullName.lastIndexOf('\\'));
    return new String[] { fullName.substring(0, i + 1), fullName.substring(i + 1) };
  }

  /** @return whether the file may be left out of a new control file (a cluster instance's undo copy) */
  public boolean isOriginalFile()
  {
    return m_originalFile;
  }

  /** @return the instance whose undo tablespace the file holds, or null */
  public String getInstanceName()
  {
    return m_instanceName;
  }

  /** @return the file name written into generated scripts (the same full name) */
  public String getDatafileNameForScriptGen()
  {
    return getName();
  }

  /** @return whether the copied file is to be encrypted in the new database: a seed template asks for none */
  public boolean isEncryptDatafile()
  {
    return false;
  }

  /** @return whether the file belongs to a temporary tablespace */
  public boolean isTemporary()
  {
    return "TEMPORARY".equalsIgnoreCase(m_tblSpaceContents);
  }

  /** @return the growth step of a PDB tempfile made from this entry (in its unit) */
  public String getPdbTempFileExtendSize()
  {
    return TEMPFILE_EXTEND_SIZE;
  }

  public String getPdbTempFileExtendSizeUnit()
  {
    return StorageEntity.KBYTES.stringValue();
  }

  /** @return the largest size of a PDB tempfile; Long.MAX_VALUE for unlimited */
  public String getPdbTempFileMaxSize()
  {
    return Long.toString(Long.MAX_VALUE);
  }

  public String getPdbTempFileMaxSizeUnit()
  {
    return StorageEntity.KBYTES.stringValue();
  }
}
