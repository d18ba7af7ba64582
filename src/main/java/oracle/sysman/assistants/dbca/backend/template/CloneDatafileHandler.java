package oracle.sysman.assistants.dbca.backend.template;

import oracle.sysman.assistants.dbca.backend.CloneAttributes;

import org.xml.sax.Attributes;

/**
 * Reads the <b>DataFiles</b> element of a seed template for the location of its datafile backup
 * (the Location element), without touching the clone attributes of the template being used.
 */
public class CloneDatafileHandler extends ElementHandler
{
  private StringBuffer elemValue = new StringBuffer();
  private String m_jarFile;

  /** @param cloneAttr the clone attributes of the current run; the backup location is kept apart */
  public CloneDatafileHandler(CloneAttributes cloneAttr)
  {
  }

  public void startElement(String name, Attributes atts)
  {
    // Cleared on each start so text read before a child element does not end up in that child's
    // value.
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    // Only Location is kept, and if the template has several, the last one wins.
    if (name.equalsIgnoreCase(DatafileCloneHandler.LOCATION))
      m_jarFile = elemValue.toString().trim();
    elemValue.setLength(0);
  }

  public void characters(char[] cbuf, int start, int len)
  {
    elemValue.append(cbuf, start, len);
  }

  /** The backup file named by the template, or null when it names none. */
  public String getDatafilesJarFile()
  {
    return m_jarFile;
  }

  public Object getAttributes()
  {
    // Same String as getDatafilesJarFile, not a bean.
    return m_jarFile;
  }
}
