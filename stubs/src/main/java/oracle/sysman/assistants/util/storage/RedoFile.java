/* Replacement library class (stubs/): one member file of a redo log group. */
package oracle.sysman.assistants.util.storage;

/** A redo log member: its file name and the directory it is in. */
public class RedoFile
{
  private String m_name;
  private String m_path;
  /** Whether the member is still to be created (false for one read from a database). */
  public boolean isNew = true;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }
}
