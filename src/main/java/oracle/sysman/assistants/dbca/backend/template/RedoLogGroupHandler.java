/*
 * Moves one redo log group between a RedoLogGroupBean and a RedoLogGroupAttributes template
 * element. When writing, the two-argument constructor turns the bean's reuse flag, file size with
 * unit, and thread into tags. createElement writes those tags ahead of one member element per
 * member file. When reading, the SAX callbacks fill a new bean: the group number comes from the id
 * attribute, the size unit from the fileSize element's attribute, and the values from element
 * text.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of a <b>RedoLogGroupAttributes</b> element: one redo log group (its number in the id
 * attribute), its thread, member size and reuse flag, and one <i>member</i> element (file name,
 * directory) per member file.
 */
public class RedoLogGroupHandler extends ElementHandler
{
  public static final String REDOLOG_GROUP_ATTRIBUTES = "RedoLogGroupAttributes";
  public static final String BREUSE = "reuse";
  public static final String FILESIZE = "fileSize";
  public static final String THREAD = "thread";
  public static final String MEMBER = "member";
  public static final String NAME = "name";
  public static final String FILEPATH = "filepath";

  private RedoLogGroupBean m_attributes;
  private String m_id;
  private Vector tagList = new Vector();
  private StringBuffer elemValue = new StringBuffer();

  public RedoLogGroupHandler()
  {
  }

  /** Builds the group settings to write, in the order of the child elements. */
  public RedoLogGroupHandler(RedoLogGroupBean attributes, String id)
  {
    m_attributes = attributes;
    m_id = id;
    // With a null bean, only the id attribute is written, with no children.
    if (attributes != null)
    {
      tagList.addElement(new Tag(BREUSE, attributes.isReuse()));
      tagList.addElement(new Tag(FILESIZE, (int) attributes.getFileSize(), attributes.getFileUnit()));
      tagList.addElement(new Tag(THREAD, attributes.getThread()));
    }
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = doc.createElement(REDOLOG_GROUP_ATTRIBUTES);
    createAttr(doc, root, "id", m_id);
    createElements(doc, root, tagList);
    if (m_attributes != null)
    {
      ArrayList<RedoFile> members = m_attributes.getRedoMembers();
      for (int i = 0; i < members.size(); i++)
      {
        XMLElement member = doc.createElement(MEMBER);
        createAttr(doc, member, NAME, members.get(i).getName());
        createAttr(doc, member, FILEPATH, members.get(i).getPath());
        // Members are written after the setting elements and keep the bean's list order.
        root.appendChild(member);
      }
    }
    parent.appendChild(root);
  }

  public void startElement(String name, Attributes atts)
  {
    // Each RedoLogGroupAttributes start replaces the bean, so getAttributes gives the group read
    // last. The fileSize and member elements need that bean to exist already.
    if (name.equalsIgnoreCase(REDOLOG_GROUP_ATTRIBUTES))
    {
      m_attributes = new RedoLogGroupBean();
      // The group id is kept as the attribute text; no number is parsed here.
      m_attributes.setGroupId(atts.getValue("id"));
    }
    else if (name.equalsIgnoreCase(FILESIZE))
      m_attributes.setFileUnit(atts.getValue("unit"));
    else if (name.equalsIgnoreCase(MEMBER))
    {
      RedoFile member = new RedoFile();
      member.setName(atts.getValue(NAME));
      member.setPath(atts.getValue(FILEPATH));
      // Members keep document order; an absent name or filepath attribute arrives as null.
      m_attributes.getRedoMembers().add(member);
    }
    // Clearing the buffer here keeps text that came before this element out of its value.
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    String value = elemValue.toString().trim();
    // Boolean.valueOf gives true only for "true" in any letter case, so "yes", "1" or empty text
    // all give false.
    if (name.equalsIgnoreCase(BREUSE))
      m_attributes.setReuse(Boolean.valueOf(value).booleanValue());
    else if (name.equalsIgnoreCase(FILESIZE))
      m_attributes.setFileSize(Long.parseLong(value));
    else if (name.equalsIgnoreCase(THREAD))
      m_attributes.setThread(Integer.parseInt(value));
    elemValue.setLength(0);
  }

  public void characters(char[] cbuf, int start, int len)
  {
    // Text can arrive in several chunks for one element, so each chunk is appended.
    elemValue.append(cbuf, start, len);
  }

  /** The redo log group of the element parsed last. */
  public Object getAttributes()
  {
    return m_attributes;
  }
}
