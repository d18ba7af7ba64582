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

  /** The directory; kept with a trailing separator, so that path + name is the file. */
  public void setPath(String path)
  {
    boolean dir = path == null || path.length() == 0 || path.endsWith("/") || path.endsWith("\\");
    m_path = dir ? path : path + java.io.File.separator;
  }
}
