/*
 * Moves a ControlFileBean to and from the ControlfileAttributes element of a template. For
 * writing, the two-argument constructor turns the bean's five MAX limits into tags, and
 * createElement emits them followed by one controlfile element per control file. For reading, the
 * parser's startElement, characters and endElement calls build a fresh bean, which getAttributes
 * then returns.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of the <b>ControlfileAttributes</b> element: the MAX* limits the control files are
 * created with, and one <i>controlfile</i> element (file name, directory) per copy.
 */
public class ControlFileHandler extends ElementHandler
{
  public static final String CONTROLFILE_ATTRIBUTES = "ControlfileAttributes";
  public static final String MAX_DATAFILES = "maxDatafiles";
  public static final String MAX_LOGFILES = "maxLogfiles";
  public static final String MAX_LOGMEMBERS = "maxLogMembers";
  public static final String MAX_LOGHISTORY = "maxLogHistory";
  public static final String MAX_INSTANCES = "maxInstances";
  public static final String CONTROLFILE = "controlfile";
  public static final String NAME = "name";
  public static final String FILEPATH = "filepath";

  private ControlFileBean m_attributes;
  private String m_id;
  /**
   * Only the two-argument constructor fills this list, so a handler built for reading writes no
   * limit elements.
   */
  private Vector tagList = new Vector();
  /**
   * Collects the text of the element being read; startElement and endElement both clear it, so
   * each limit sees only its own text.
   */
  private StringBuffer elemValue = new StringBuffer();

  public ControlFileHandler()
  {
  }

  /** Builds the limits to write; the order of the tags is the order of the child elements. */
  public ControlFileHandler(ControlFileBean attributes, String id)
  {
    m_attributes = attributes;
    m_id = id;
    // With a null bean, the written element holds only its id attribute and no child elements.
    if (attributes != null)
    {
      tagList.addElement(new Tag(MAX_DATAFILES, attributes.maxDatafiles));
      tagList.addElement(new Tag(MAX_LOGFILES, attributes.maxLogfiles));
      tagList.addElement(new Tag(MAX_LOGMEMBERS, attributes.maxLogMembers));
      tagList.addElement(new Tag(MAX_LOGHISTORY, attributes.maxLogHistory));
      tagList.addElement(new Tag(MAX_INSTANCES, attributes.maxInstances));
    }
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = doc.createElement(CONTROLFILE_ATTRIBUTES);
    createAttr(doc, root, "id", m_id);
    createElements(doc, root, tagList);
    if (m_attributes != null)
    {
      ArrayList<ControlFile> files = m_attributes.getcontrolFiles();
      for (int i = 0; i < files.size(); i++)
      {
        XMLElement file = doc.createElement(CONTROLFILE);
        createAttr(doc, file, NAME, files.get(i).getName());
        createAttr(doc, file, FILEPATH, files.get(i).getPath());
        // Each copy is written as an empty element whose name and filepath attributes carry the
        // file name and path, after all the limit elements.
        root.appendChild(file);
      }
    }
    // The root is attached to the parent only once it is complete.
    parent.appendChild(root);
  }

  public void startElement(String name, Attributes atts)
  {
    // Names are matched ignoring case. Each ControlfileAttributes element starts a new bean, so a
    // handler that reads several of them returns only the last one.
    if (name.equalsIgnoreCase(CONTROLFILE_ATTRIBUTES))
      m_attributes = new ControlFileBean();
    else if (name.equalsIgnoreCase(CONTROLFILE))
    {
      ControlFile file = new ControlFile();
      file.setName(atts.getValue(NAME));
      file.setPath(atts.getValue(FILEPATH));
      // A controlfile element can be read only after its ControlfileAttributes start has created
      // the bean; a missing name or filepath attribute arrives as null from the SAX Attributes.
      m_attributes.getcontrolFiles().add(file);
    }
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    // Trimming lets text such as " 100\n" parse as 100. Empty, non-numeric or out-of-int-range
    // text makes Integer.parseInt throw NumberFormatException.
    String value = elemValue.toString().trim();
    if (name.equalsIgnoreCase(MAX_DATAFILES))
      m_attributes.maxDatafiles = Integer.parseInt(value);
    else if (name.equalsIgnoreCase(MAX_LOGFILES))
      m_attributes.maxLogfiles = Integer.parseInt(value);
    else if (name.equalsIgnoreCase(MAX_LOGMEMBERS))
      m_attributes.maxLogMembers = Integer.parseInt(value);
    else if (name.equalsIgnoreCase(MAX_LOGHISTORY))
      m_attributes.maxLogHistory = Integer.parseInt(value);
    else if (name.equalsIgnoreCase(MAX_INSTANCES))
      m_attributes.maxInstances = Integer.parseInt(value);
    // The ends of controlfile and ControlfileAttributes match no branch and only clear the buffer.
    elemValue.setLength(0);
  }

  public void characters(char[] cbuf, int start, int len)
  {
    // The parser may deliver one text node in several chunks, so chunks are appended rather than
    // assigned.
    elemValue.append(cbuf, start, len);
  }

  /** The control file bean of the element parsed last. */
  public Object getAttributes()
  {
    return m_attributes;
  }
}
