/* Replacement library class (stubs/): one control file copy. */
package oracle.sysman.assistants.util.storage;

/** A control file copy: its file name and the directory it is in. */
public class ControlFile
{
  private String m_name;
  private String m_path;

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
