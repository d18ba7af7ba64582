/*
 * Converts one tablespace between a StorageTablespaceBean and a TablespaceAttributes template
 * element. The two-argument constructor captures the bean's settings as an ordered tag list plus
 * name and container id, and createElement writes them out. The no-argument constructor serves
 * parsing: startElement on the outer element creates a new bean, and each child's end tag sets one
 * field from the text gathered by characters. Each new TablespaceAttributes element replaces the
 * bean, so getAttributes must be read before the next one starts.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of a <b>TablespaceAttributes</b> element: one tablespace (name in the id attribute,
 * container in con_id) and how it is created. Its datafiles are DatafileAttributes elements that
 * name the tablespace; TemplateManager joins them after parsing.
 */
public class TablespaceHandler extends ElementHandler
{
  public static final String TABLESPACE_ATTRIBUTES = "TablespaceAttributes";
  public static final String CON_ID = "con_id";
  public static final String BONLINE = "online";
  public static final String BTEMP = "temporary";
  public static final String BUNDO = "undo";
  public static final String BLOCAL = "local";
  public static final String BLOCKSIZE = "blockSize";
  public static final String BDEFAULT_EXTENT = "defaultExtentSize";
  public static final String EXTENT_SIZE = "extentSize";
  public static final String BAUTO_SEGMENT = "autoSegmentManagement";
  public static final String BLOGGING = "logging";
  public static final String BBIGFILE = "bigfile";
  public static final String BENCRYPT = "encrypt";

  private StorageTablespaceBean m_newAttributes;
  private String m_objectName;
  /**
   * Container id written to con_id; it stays 1 when no bean is given to the constructor.
   */
  private int m_con_id = 1;
  private Vector tagList = new Vector();
  private StringBuffer elemValue = new StringBuffer();
  /**
   * Unit attribute of the element opened last; startElement replaces it on every element, so at an
   * extentSize end tag it is that element's own unit, or null when it has none.
   */
  private String m_unit;

  public TablespaceHandler()
  {
  }

  /** Builds the settings to write; the order of the tags is the order of the child elements. */
  public TablespaceHandler(StorageTablespaceBean attributes, String objectName)
  {
    m_objectName = objectName;
    if (attributes != null)
    {
      tagList.addElement(new Tag(BONLINE, attributes.isOnline()));
      tagList.addElement(new Tag(BTEMP, attributes.isTemporary()));
      tagList.addElement(new Tag(BUNDO, attributes.isUndo()));
      tagList.addElement(new Tag(BLOCAL, attributes.isLocal()));
      tagList.addElement(new Tag(BLOCKSIZE, attributes.getBlockSize()));
      tagList.addElement(new Tag(BDEFAULT_EXTENT, attributes.isDefaultExtentSize()));
      // The extent size, kept in kilobytes, is written with the kilobyte unit, so reading it back
      // multiplies and divides by the same factor and returns the same number.
      tagList.addElement(new Tag(EXTENT_SIZE, (int) attributes.getExtentSize(), StorageEntity.KBYTES.stringValue()));
      tagList.addElement(new Tag(BAUTO_SEGMENT, attributes.isAutoSegmentManagement()));
      tagList.addElement(new Tag(BLOGGING, attributes.isLogging()));
      tagList.addElement(new Tag(BBIGFILE, attributes.isBigfile()));
      tagList.addElement(new Tag(BENCRYPT, attributes.isEncryptTablespace()));
      m_con_id = attributes.getContainerID();
    }
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = doc.createElement(TABLESPACE_ATTRIBUTES);
    createAttr(doc, root, "id", m_objectName);
    createAttr(doc, root, CON_ID, String.valueOf(m_con_id));
    createElements(doc, root, tagList);
    parent.appendChild(root);
  }

  public void startElement(String name, Attributes atts)
  {
    if (name.equalsIgnoreCase(TABLESPACE_ATTRIBUTES))
    {
      m_newAttributes = new StorageTablespaceBean();
      m_newAttributes.setTablespaceName(atts.getValue("id"));
      String conId = atts.getValue(CON_ID);
      // Without con_id the bean keeps the container id it was created with; surrounding whitespace
      // is trimmed before parsing.
      if (conId != null)
        m_newAttributes.setContainerID(Integer.parseInt(conId.trim()));
    }
    m_unit = atts.getValue("unit");
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    String value = elemValue.toString().trim();
    // Parsed for every child element but used only by the boolean ones; any text other than true,
    // ignoring case, gives false.
    boolean flag = Boolean.valueOf(value).booleanValue();
    if (name.equalsIgnoreCase(BONLINE))
      m_newAttributes.setOnline(flag);
    else if (name.equalsIgnoreCase(BTEMP))
      m_newAttributes.setTemporary(flag);
    else if (name.equalsIgnoreCase(BUNDO))
      m_newAttributes.setUndo(flag);
    else if (name.equalsIgnoreCase(BLOCAL))
      m_newAttributes.setLocal(flag);
    else if (name.equalsIgnoreCase(BLOCKSIZE))
      m_newAttributes.setBlockSize(Integer.parseInt(value));
    else if (name.equalsIgnoreCase(BDEFAULT_EXTENT))
      m_newAttributes.useDefaultExtentSize(flag);
    else if (name.equalsIgnoreCase(EXTENT_SIZE))
    {
      // held in kilobytes, whatever unit the template uses
      long bytes = Long.parseLong(value) * StorageEntity.fromString(m_unit).bytes();
      // Multiplying before dividing keeps units smaller than a kilobyte usable: if the unit's
      // bytes() is 1024 times KBYTES.bytes(), a value of 4 gives 4096; if KBYTES.bytes() is 1024,
      // a value of 1500 in a one-byte unit gives 1, since the long division truncates.
      m_newAttributes.setExtentSize(bytes / StorageEntity.KBYTES.bytes());
    }
    else if (name.equalsIgnoreCase(BAUTO_SEGMENT))
      m_newAttributes.setAutoSegmentManagement(flag);
    else if (name.equalsIgnoreCase(BLOGGING))
      m_newAttributes.setLogging(flag);
    else if (name.equalsIgnoreCase(BBIGFILE))
      m_newAttributes.setBigfile(flag);
    else if (name.equalsIgnoreCase(BENCRYPT))
      m_newAttributes.setEncryptTablespace(flag);
    // Clearing here as well as in startElement means the buffer never carries one element's text
    // into the next field.
    elemValue.setLength(0);
  }

  public void characters(char[] cbuf, int start, int len)
  {
    elemValue.append(cbuf, start, len);
  }

  /** The tablespace of the element parsed last. */
  public Object getAttributes()
  {
    return m_newAttributes;
  }
}
