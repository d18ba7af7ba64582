package oracle.sysman.assistants.dbca.backend;

import java.io.File;

/**
 * A template in the template folder, described by its file: the name is the file name without
 * extension (underscores shown as spaces), a ".dbc" file is a seed (clone) template that comes with
 * its datafile backup, a ".dbt" file a non-seed one. The display name defaults to the name.
 */
public class Template
{
  private String m_name;
  private String m_fileName;
  private boolean m_bClone;
  private String m_displayName;

  /** A template read from the template folder, given its file name. */
  public Template(String fileName)
  {
    m_fileName = fileName;
    // The extension alone decides the kind; a file with any other extension is treated as
    // non-seed.
    m_bClone = fileName.endsWith(TemplateManager.CLONE_TEMPLATE_EXT);
    int dot = fileName.lastIndexOf('.');
    // The extension is cut only when the dot is not the first character. Example:
    // "General_Purpose.dbc" gives the name "General Purpose", and the template is a seed.
    m_name = (dot > 0 ? fileName.substring(0, dot) : fileName).replace('_', ' ');
    m_displayName = m_name;
  }

  /** A template to be written, given its name (with or without extension). */
  public Template(String name, boolean isClone)
  {
    this(fileNameOf(name, isClone));
  }

  private static String fileNameOf(String name, boolean isClone)
  {
    String ext = isClone ? TemplateManager.CLONE_TEMPLATE_EXT : TemplateManager.DEF_TEMPLATE_EXT;
    // Any folder part is dropped and spaces become underscores; the extension is added unless the
    // name already has it. Example: "My DB", non-seed, gives "My_DB.dbt".
    String fileName = new File(name.trim()).getName().replace(' ', '_');
    return fileName.endsWith(ext) ? fileName : fileName + ext;
  }

  public String getName()
  {
    return m_name;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public boolean isClone()
  {
    return m_bClone;
  }

  public void setClone(boolean isClone)
  {
    m_bClone = isClone;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  /** True for the same name, spaces and underscores counting as the same. */
  public boolean hasSameName(String name)
  {
    // The case is ignored here, while file names (hasSameFileName) must match exactly.
    return m_name.equalsIgnoreCase(name.trim().replace('_', ' '));
  }

  public boolean hasSameFileName(String fileName)
  {
    return m_fileName.equals(fileName);
  }
}
