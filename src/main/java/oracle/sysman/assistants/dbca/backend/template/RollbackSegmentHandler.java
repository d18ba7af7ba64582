package oracle.sysman.assistants.dbca.backend.template;

import oracle.sysman.assistants.util.storage.RollbackSegmentBean;
import oracle.sysman.assistants.util.storage.StorageEntity;

import org.xml.sax.Attributes;

/**
 * Handler of a <b>RollbackSegmentAttributes</b> element (used when undo is managed manually): one
 * rollback segment (name in the id attribute), its tablespace, whether it is brought online, and
 * its storage (initial and next extent, minimum and maximum number of extents).
 */
public class RollbackSegmentHandler extends ElementHandler
{
  /**
   * Tag names are matched ignoring case in startElement and endElement.
   */
  public static final String ROLLBACK_SEGMENT_ATTRIBUTES = "RollbackSegmentAttributes";
  public static final String TABLESPACE = "tablespace";
  public static final String BONLINE = "online";
  public static final String INITIAL = "initial";
  public static final String NEXT = "next";
  public static final String MIN_EXTENTS = "minExtents";
  public static final String MAX_EXTENTS = "maxExtents";

  private RollbackSegmentBean m_newAttributes;
  private StringBuffer elemValue = new StringBuffer();
  private String m_unit;

  public void startElement(String name, Attributes atts)
  {
    if (name.equalsIgnoreCase(ROLLBACK_SEGMENT_ATTRIBUTES))
    {
      m_newAttributes = new RollbackSegmentBean();
      m_newAttributes.setName(atts.getValue("id"));
    }
    // The unit is read again at every element, so it always belongs to the element whose text
    // endElement converts next. A child element without a unit attribute sets it to null.
    m_unit = atts.getValue("unit");
    // Text is collected per element. Clearing it here keeps whitespace between siblings out of the
    // next value.
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    String value = elemValue.toString().trim();
    if (name.equalsIgnoreCase(TABLESPACE))
      m_newAttributes.setTablespace(value);
    else if (name.equalsIgnoreCase(BONLINE))
      m_newAttributes.setOnline(Boolean.valueOf(value).booleanValue());
    else if (name.equalsIgnoreCase(INITIAL))
      m_newAttributes.setInitial(toKB(value));
    else if (name.equalsIgnoreCase(NEXT))
      m_newAttributes.setNext(toKB(value));
    else if (name.equalsIgnoreCase(MIN_EXTENTS))
      m_newAttributes.setMinExtents(Integer.parseInt(value));
    else if (name.equalsIgnoreCase(MAX_EXTENTS))
      m_newAttributes.setMaxExtents(Integer.parseInt(value));
    elemValue.setLength(0);
  }

  /** A size of the template (in the unit of its element) in kilobytes. */
  private long toKB(String value)
  {
    // Multiplies before dividing. With KB as 1024 bytes and MB as 1048576, the value 2 in MB gives
    // 2 * 1048576 / 1024 = 2048. Integer division truncates any part below one kilobyte.
    return Long.parseLong(value) * StorageEntity.fromString(m_unit).bytes() / StorageEntity.KBYTES.bytes();
  }

  public void characters(char[] cbuf, int start, int len)
  {
    elemValue.append(cbuf, start, len);
  }

  /** The rollback segment of the element parsed last. */
  public Object getAttributes()
  {
    return m_newAttributes;
  }
}
