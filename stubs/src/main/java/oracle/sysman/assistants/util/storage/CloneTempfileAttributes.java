/* Replacement library class (stubs/): a tempfile of a seed (clone) database. */
package oracle.sysman.assistants.util.storage;

/**
 * A tempfile as recorded in a seed template: directory (m_filepath) and file name, tablespace, id,
 * size (as written in the template), tablespace contents and container.
 */
public class CloneTempfileAttributes
{
  public String m_name;
  public String m_filepath = "";
  public String m_tblSpace;
  public String m_ID;
  public String m_size;
  public String m_tblSpaceContents;
  public int m_conId;
  private boolean m_encrypted;

  public CloneTempfileAttributes(String name, String tblSpace, String id, String size, String contents,
                                 int conId, boolean encrypted)
  {
    String[] parts = CloneDataFileAttributes.splitPath(name);
    m_filepath = parts[0];
    m_name = parts[1];
    m_tblSpace = tblSpace;
    m_ID = id;
    m_size = size;
    m_tblSpaceContents = contents;
    m_conId = conId;
    m_encrypted = encrypted;
  }

  /** A tempfile gathered from a PDB (the session's container). */
  public CloneTempfileAttributes(String name, String tblSpace, String id, String size, String contents)
  {
    this(name, tblSpace, id, size, contents, 0, false);
  }

  /** @return the full file name (directory and name) */
  public String getName()
  {
    return m_filepath + m_name;
  }

  public String getTableSpace()
  {
    return m_tblSpace;
  }

  public int getConID()
  {
    return m_conId;
  }

  public boolean isDatafileEncrypted()
  {
    return m_encrypted;
  }

  /** Sets the full file name; the directory part goes to m_filepath, the rest to m_name. */
  public void setName(String fullName)
  {
    String[] parts = CloneDataFileAttributes.splitPath(fullName);
    m_filepath = parts[0];
    m_name = parts[1];
  }

  /** @return the size in KB (the template holds it in MB); 0 when not known */
  public long getSize()
  {
    return m_size == null || m_size.trim().isEmpty() ? 0 : Math.round(Double.parseDouble(m_size.trim()) * 1024);
  }

  /** @return whether the tempfile is to be encrypted in the new database: a seed template asks for none */
  public boolean isEncryptDatafile()
  {
    return false;
  }

  /** @return the growth step of the tempfile (in its unit) */
  public String getTempFileExtendSize()
  {
    return CloneDataFileAttributes.TEMPFILE_EXTEND_SIZE;
  }

  public String getTempFileExtendSizeUnit()
  {
    return StorageEntity.KBYTES.stringValue();
  }

  /** @return the largest size of the tempfile; Long.MAX_VALUE for unlimited */
  public String getTempFileMaxSize()
  {
    return Long.toString(Long.MAX_VALUE);
  }

  public String getTempFileMaxSizeUnit()
  {
    return StorageEntity.KBYTES.stringValue();
  }
}
