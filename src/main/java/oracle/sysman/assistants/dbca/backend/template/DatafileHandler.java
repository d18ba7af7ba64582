/*
 * Converts one datafile's storage settings to and from a DatafileAttributes XML element. For
 * writing, the two-argument constructor copies a StorageDatafileBean into an ordered list of Tag
 * values, converting the size to megabytes, and createElement later emits them with id and con_id
 * attributes. For reading, a SAX-style parser calls startElement, characters and endElement in
 * document order. The DatafileAttributes start tag must arrive first, because it creates the bean
 * that every later child element writes into. characters fills a shared text buffer that
 * startElement clears, endElement parses that text into the bean, and getAttributes hands the bean
 * back.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 *
 *  This class is a handler for Datafile Attributes in the Custom template.
 */

public class DatafileHandler extends ElementHandler
{
    /**
     * Root element name; it is written by createElement and matched case-insensitively while
     * parsing.
     */
    public static final String DATAFILE_ATTRIBUTES = "DatafileAttributes";

    public static final String TABLESPACE = "tablespace";
    public static final String BTEMP = "temporary";
    public static final String BONLINE = "online";
    public static final String STATUS = "status";
    public static final String SIZE = "size";
    public static final String BREUSE = "reuse";
    public static final String BAUTOEXTEND = "autoExtend";
    public static final String INCREMENT = "increment";
    public static final String MAXSIZE = "maxSize";
    public static final String CON_ID = "con_id";

    /**
     * Bean filled while parsing; it stays null until a DatafileAttributes start tag is seen.
     */
    private StorageDatafileBean m_newAttributes;
    /**
     * Tags in output order, captured once in the constructor; empty for the no-argument
     * constructor or null attributes, in which case createElement writes only id and con_id.
     */
    private Vector tagList = new Vector();
    /**
     * Text of the element currently being parsed.
     */
    private StringBuffer elemValue = new StringBuffer();
    private String m_objectName;    // ID of the object
    /**
     * Container ID written as the con_id attribute; it stays 1 unless a bean supplies another
     * value.
     */
    private int m_con_id = 1;

    public DatafileHandler()
    {
    }

    public DatafileHandler(StorageDatafileBean attributes, String objectName)
    {
        m_objectName = objectName;

        if (attributes != null)
        {
            tagList.addElement(new Tag(TABLESPACE, attributes.getTablespace()));
            tagList.addElement(new Tag(BTEMP, attributes.isTemporary()));
            tagList.addElement(new Tag(BONLINE, attributes.isOnline()));
            tagList.addElement(new Tag(STATUS, attributes.getStatus()));

            // size should always be stored in mbytes
            long sizeInMB = attributes.getSize();
            // Unit strings are compared with exact equals; any unit not listed, including
            // megabytes, leaves the size unchanged. For example, 2 GB becomes 2048, 5,000,000
            // bytes becomes 4 because the division truncates, and 512 KB becomes 0.
            if (attributes.getSizeUnit()
                    .equals(StorageEntity.KBYTES.stringValue()))
            {
                sizeInMB = attributes.getSize()
                        / 1024L;
            }
            else if (attributes.getSizeUnit()
                    .equals(StorageEntity.GBYTES.stringValue()))
            {
                sizeInMB = attributes.getSize()
                        * 1024L;
            }
            else if (attributes.getSizeUnit()
                    .equals(StorageEntity.TBYTES.stringValue()))
            {
                sizeInMB = attributes.getSize()
                        * 1024L
                        * 1024L;
            }
            else if (attributes.getSizeUnit()
                    .equals(StorageEntity.BYTES.stringValue()))
            {
                sizeInMB = attributes.getSize()
                        / 1048576L;
            }

            // The megabyte value is narrowed to int here, so it must fit in an int. The unit is
            // always written as megabytes to match the conversion above.
            tagList.addElement(new Tag(SIZE, (int) sizeInMB, StorageEntity.MBYTES.stringValue()));
            tagList.addElement(new Tag(BREUSE, attributes.isReuse()));
            tagList.addElement(new Tag(BAUTOEXTEND, attributes.isAutoExtend()));
            // Increment and max size are not converted; each is written with its own unit.
            tagList.addElement(new Tag(INCREMENT, (int) attributes.getIncrement(), attributes.getIncrementUnit()));
            tagList.addElement(new Tag(MAXSIZE, (int) attributes.getMaxSize(), attributes.getMaxSizeUnit()));
            m_con_id = attributes.getContainerID();
        }
    }

    public void createElement(XMLDocument doc, XMLElement parent)
    {
        // Each call builds a new root element from the tag list and appends it under parent.
        XMLElement root = (XMLElement) doc.createElement(DATAFILE_ATTRIBUTES);

        createAttr(doc, root, "id", m_objectName);
        createAttr(doc, root, CON_ID, Integer.valueOf(m_con_id).toString());

        createElements(doc, root, tagList);

        parent.appendChild(root);
    }



    @Override
    public void startElement(String name, Attributes atts)
    {
        // The root tag starts a fresh bean and reads id and con_id from its attributes. For size,
        // increment and maxSize, only attribute index 0 is read as the unit, so the unit must be
        // the element's first attribute.
        if (name.equalsIgnoreCase(DATAFILE_ATTRIBUTES))
        {
            m_newAttributes = new StorageDatafileBean();
            for (int i = 0; i < atts.getLength(); i++)
            {
                if (atts.getQName(i).equalsIgnoreCase("id"))
                {
                    m_newAttributes.setName(atts.getValue(i));
                }
                if (atts.getQName(i).equalsIgnoreCase(CON_ID))
                {
                    // Integer.valueOf throws NumberFormatException if con_id is not a decimal
                    // integer.
                    m_newAttributes.setContainerID(Integer.valueOf(atts.getValue(i)).intValue());
                }

            }
        }
        else if (name.equalsIgnoreCase(SIZE))
            m_newAttributes.setSizeUnit(atts.getValue(0));
        else if (name.equalsIgnoreCase(INCREMENT))
            m_newAttributes.setIncrementUnit(atts.getValue(0));
        else if (name.equalsIgnoreCase(MAXSIZE))
            m_newAttributes.setMaxSizeUnit(atts.getValue(0));
        // Clears the buffer so that only the text that follows this start tag is parsed at the
        // matching end tag.
        elemValue.setLength(0);
    }


    @Override
    public void endElement(String name)
    {

        // Boolean.valueOf gives true only for "true" in any case and false for any other text.
        // Integer.valueOf throws on empty or non-numeric text. Size, increment and max size are
        // stored in the units read from their start tags.
        if (name.equalsIgnoreCase(TABLESPACE))
            m_newAttributes.setTablespace(elemValue.toString());
        else if (name.equalsIgnoreCase(BTEMP))
            m_newAttributes.setTemporary(Boolean.valueOf(elemValue.toString()).booleanValue());
        else if (name.equalsIgnoreCase(BONLINE))
            m_newAttributes.setOnline(Boolean.valueOf(elemValue.toString()).booleanValue());
        else if (name.equalsIgnoreCase(STATUS))
            m_newAttributes.setStatus(Integer.valueOf(elemValue.toString()).intValue());
        else if (name.equalsIgnoreCase(SIZE))
            m_newAttributes.setSize(Integer.valueOf(elemValue.toString()).intValue());
        else if (name.equalsIgnoreCase(BREUSE))
            m_newAttributes.setReuse(Boolean.valueOf(elemValue.toString()).booleanValue());
        else if (name.equalsIgnoreCase(BAUTOEXTEND))
            m_newAttributes.setAutoExtend(Boolean.valueOf(elemValue.toString()).booleanValue());
        else if (name.equalsIgnoreCase(INCREMENT))
            m_newAttributes.setIncrement(Integer.valueOf(elemValue.toString()).intValue());
        else if (name.equalsIgnoreCase(MAXSIZE))
            m_newAttributes.setMaxSize(Integer.valueOf(elemValue.toString()).intValue());
    }

    @Override
    public void characters(char[] cbuf, int start, int len)
    {
        // Appends because a parser may deliver one element's text over several calls.
        elemValue.append(new String(cbuf, start, len));
    }

    @Override
    public Object getAttributes()
    {
        // Null if no DatafileAttributes element was parsed.
        return m_newAttributes;
    }


}
