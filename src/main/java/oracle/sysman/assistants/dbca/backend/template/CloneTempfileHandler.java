package oracle.sysman.assistants.dbca.backend.template;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * @class CloneTempfileHandler Handler class to process the <b>TempFiles</b> elements
 */
public class CloneTempfileHandler extends ElementHandler
{
    public static final String TEMPFILES = "TempFiles";


    private Tag[] fileTagList;
    private Tag[][] m_fileAttrArrays; // first dimension is tempfile obj, 2nd is the attrs
    private StringBuffer elemValue = new StringBuffer();
    private Vector m_newTempfiles = null; // tempfiles parsed from the template
    private String m_id; // Id for the tempfile obj
    private String m_tblspace; // tablespace name
    private String m_size; // Size of the tempfile
    private int m_conId; // con Id of the tempfile
    private String m_tblSpaceContents; //tablespace Content of the tempfile
    private boolean dataFileEncrypted;


    public CloneTempfileHandler(DatabaseStorageAttributes dbStorage)
    {

        // Map each tempfile to its name tag and attribute tags
        Vector tempfiles = dbStorage.getCloneDatabaseBean().m_tempfiles;
        m_newTempfiles = new Vector();
        if (tempfiles != null) {
            m_fileAttrArrays = new Tag[tempfiles.size()][];
            fileTagList = new Tag[tempfiles.size()];
            // Sorting happens in place on the list held by the clone bean, so the caller's
            // tempfile order changes too; ties are ordered by con id first, then tablespace name.
            Collections.sort(tempfiles, new CloneTempfileAttributesComparator());
            for (int i = 0; i < tempfiles.size(); i++) {
                // The six slots must stay in step with the attribute names that startElement reads
                // back; a new attribute needs both a slot here and a matching branch there.
                m_fileAttrArrays[i] = new Tag[6];
                CloneTempfileAttributes file = (CloneTempfileAttributes)tempfiles.elementAt(i);
                m_fileAttrArrays[i][0] = new Tag("id", file.m_ID);
                m_fileAttrArrays[i][1] = new Tag("Tablespace",file.getTableSpace());
                m_fileAttrArrays[i][2] = new Tag("Contents", file.m_tblSpaceContents);
                m_fileAttrArrays[i][3] = new Tag("Size", file.m_size);
                m_fileAttrArrays[i][4] = new Tag("con_id", file.getConID());
                m_fileAttrArrays[i][5] = new Tag("datafileEncrypted", file.isDatafileEncrypted());

                // Index i of fileTagList pairs with row i of m_fileAttrArrays; createElement
                // relies on the two arrays having the same length and order.
                fileTagList[i] = new Tag("Name", file.getName());
            }

        }

    }


    /**
     * Creates the XML <b>TempFiles</b> node for the specified document
     * 
     * @param doc the document
     * @param parent the parent node
     */
    public void createElement(XMLDocument doc, XMLElement parent)
    {
        XMLElement root = (XMLElement)doc.createElement(TEMPFILES);

        // fileTagList is only set when the bean held a tempfile list, so a handler built from a
        // null list throws here.
        for (int i = 0; i < fileTagList.length; i++) {
            XMLElement fileRoot = (XMLElement)doc.createElement(fileTagList[i].getName());
            fileRoot.appendChild(doc.createTextNode(fileTagList[i].getValue()));
            for (int j = 0; j < m_fileAttrArrays[i].length; j++) {
                XMLAttr attr = (XMLAttr)doc.createAttribute(m_fileAttrArrays[i][j].getName());
                attr.setNodeValue(m_fileAttrArrays[i][j].getValue());
                fileRoot.setAttributeNode(attr);
            }

            root.appendChild(fileRoot);
        }

        parent.appendChild(root);
    }


    /** 
     * Handles start of an element. This method should be invoked by 
     * its corresponding BaseSAXHandler instance. 
     * 
     * @param name The element QName
     * @param atts The attributes attached to the element
     */
    public void startElement(String name, Attributes atts)
    {
        // Character data is gathered per element, so the buffer is cleared at each start tag to
        // keep text from a previous element out of the next one.
        elemValue.setLength(0);
        for (int i = 0; i < atts.getLength(); i++) {
            if (atts.getQName(i).equalsIgnoreCase("id"))
                m_id = atts.getValue(i);
            if (atts.getQName(i).equalsIgnoreCase("Contents"))
                m_tblSpaceContents = atts.getValue(i);

            if (atts.getQName(i).equalsIgnoreCase("Tablespace"))
                m_tblspace = atts.getValue(i);

            if (atts.getQName(i).equalsIgnoreCase("Size"))
                m_size = atts.getValue(i);


            if (atts.getQName(i).equalsIgnoreCase("con_id")) {
                // Parsing throws NumberFormatException on a non-numeric con_id. The value is
                // unboxed into an int field and kept until another tag sets it.
                m_conId = new Integer(atts.getValue(i));
            }
            if (atts.getQName(i).equalsIgnoreCase("datafileEncrypted")) {
                // Any value other than "true" (case ignored) reads as false.
                dataFileEncrypted = new Boolean(atts.getValue(i));
            }

        }

    }


    public void endElement(String name)
    {
        // Only the closing Name tag creates a tempfile object, built from the attributes stored
        // when that same tag opened.
        if (name.equalsIgnoreCase("Name")) {
            // Append the parsed value to the object list
            m_newTempfiles.addElement(new CloneTempfileAttributes(elemValue.toString(), m_tblspace, m_id, m_size, m_tblSpaceContents, m_conId, dataFileEncrypted));
        }

        // The string fields are cleared after every end tag, so a later Name tag without them
        // yields null values. m_conId and dataFileEncrypted are not reset and carry over to later
        // entries.
        m_id = null;
        m_tblspace = null;
        m_tblSpaceContents = null;
        m_size = null;
        elemValue.setLength(0);
    }


    /**
     * Receives notification of character data.
     * 
     * @param cbuf    char array to carry values
     * @param start   start moving point
     * @param len     number of characters to use
     */
    public void characters(char[] cbuf, int start, int len)
    {
        elemValue.append(new String(cbuf, start, len));
    }


    /**
     * Returns the parsed tempfiles
     * 
     * @return the parsed tempfiles
     */
    public Object getAttributes()
    {
        return m_newTempfiles;
    }

    /**
     *   @class CloneTempfileAttributesComparator A Comparator class which helps in sorting the Temp files attributes
     *   based on con id and then tablespace
     *
     */


    class CloneTempfileAttributesComparator implements Comparator
    {

        /**
         * Matching is by exact class, so subclasses of CloneTempfileAttributes fall into the
         * "equal" branch below.
         */
        Object type = CloneTempfileAttributes.class;

        public int compare(Object p_obj1, Object p_obj2)
        {

            if ((p_obj1.getClass()).equals(type) && (p_obj2.getClass()).equals(type)) {
                // cast to int and compare
                CloneTempfileAttributes cloneTempFileAttributeObj1 = (CloneTempfileAttributes)p_obj1;
                CloneTempfileAttributes cloneTempFileAttributeObj2 = (CloneTempfileAttributes)p_obj2;
                // getTableSpace() must not return null when two con ids are equal, or compareTo
                // throws.
                int result = (new Integer(cloneTempFileAttributeObj1.getConID())).compareTo(Integer.valueOf(cloneTempFileAttributeObj2.getConID()));
                if (result == 0)
                    return (result = cloneTempFileAttributeObj1.getTableSpace().compareTo(cloneTempFileAttributeObj2.getTableSpace()));

                return result;

            } else {
                return 0; // objects of other types are treated as equal
            }

        }

    }

}
