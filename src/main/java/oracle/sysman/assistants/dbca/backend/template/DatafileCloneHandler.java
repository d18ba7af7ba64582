package oracle.sysman.assistants.dbca.backend.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * @class DatafileCloneHandler Handler class to process the <b>Datafiles</b> elements
 */
public class DatafileCloneHandler extends ElementHandler
{
    public static final String DATAFILES = "DataFiles";
    public static final String LOCATION = "Location";
    public static final String DATAFILES_ENCRYPTED = "DatafilesEncrypted";
    public static final String SOURCE_DB = "SourceDBName";
    public static final String ID = "id";
    public static final String FILE_NAME = "Name";
    public static final String TABLE_SPACE = "Tablespace";
    public static final String CONTENTS = "Contents";
    public static final String SIZE = "Size";
    public static final String AUTOTEXTEND = "autoextend";
    public static final String BLOCK_SIZE = "blocksize";
    public static final String CON_ID = "con_id";
    public static final String CDB = "cdb";
    public static final String DB_ID = "db_id";
    public static final String DATAFILE_ENCRYPTED = "datafileEncrypted";


    private Tag locationTag;
    private Tag datafilesEncryptedTag;
    private Tag sourceDBTag;
    private Tag isCDBTag;
    private Tag isDbIdTag;
    private Tag[] fileTagList;
    private Tag[][] m_fileAttrArrays; // first dimension is datafile obj, 2nd is the attrs
    private StringBuffer elemValue = new StringBuffer();
    private String m_id; // Id for the datafile obj
    private long m_size; // Size of the datafile
    private String m_tblSpace; // tablespace name
    private String m_tblSpaceContents; //tablespace Content of the datafile
    private boolean m_autoextend; // autoextend flag
    private boolean isDatafileEncrypted;
    private int m_blocksize; // blocksize of the datafile
    private int m_conId; // container id of the datafile
    private CloneDatabaseBean m_attributes;
    private ArrayList<CloneDataFileAttributes> m_newDatafiles;

    Host m_host;

    public DatafileCloneHandler() {
    }

    public DatafileCloneHandler(CloneDatabaseBean cloneAttr, Host host) {
        m_host = host;
        m_attributes = cloneAttr;
        host.getCloudUploadAttributes();
        ArrayList<CloneDataFileAttributes> datafiles = cloneAttr.getDatafiles();
        // Concatenation never gives null, so the Location tag is always created; with a null
        // location the text begins with "null".
        String newDatafilesJarFile = cloneAttr.getJarFileLocation()  + cloneAttr.getJarFileName();
        m_newDatafiles = new ArrayList<CloneDataFileAttributes>();

        if(newDatafilesJarFile != null)
            locationTag = new Tag(LOCATION, newDatafilesJarFile);

        // Both branches produce the same result as passing isDatafilesEncrypted() directly.
        if(cloneAttr.isDatafilesEncrypted())
            datafilesEncryptedTag = new Tag(DATAFILES_ENCRYPTED, cloneAttr.isDatafilesEncrypted());
        else
            datafilesEncryptedTag = new Tag(DATAFILES_ENCRYPTED, false);

        // sourceDBTag and isCDBTag are only set when a source name exists. createElement writes
        // the SourceDBName element only when they are set.
        if(cloneAttr.getSourceDBName()!=null)
        {
            sourceDBTag = new Tag(SOURCE_DB, cloneAttr.getSourceDBName());
            isCDBTag = new Tag(CDB,cloneAttr.isSourceACDB());
            isDbIdTag = new Tag(DB_ID,cloneAttr.getDbId());
        }
        if (datafiles != null) {
            // Sorting data file based on Con Id and tableSpace
            Collections.sort(datafiles, new CloneDataFileAttributesComparator());
            m_fileAttrArrays = new Tag[datafiles.size()][];
            fileTagList = new Tag[datafiles.size()];
            for (int i = 0; i < datafiles.size(); i++) {
                // The eight slots must match the attribute names parsed in startElement; keep the
                // two in step.
                m_fileAttrArrays[i] = new Tag[8];
                CloneDataFileAttributes file = datafiles.get(i);
                m_fileAttrArrays[i][0] = new Tag("id", file.m_ID);
                m_fileAttrArrays[i][1] = new Tag("Tablespace", file.getTableSpace());
                m_fileAttrArrays[i][2] = new Tag("Contents", file.m_tblSpaceContents);
                // The size is written as a long so that large datafiles keep their full size.
                String strSize = String.valueOf(file.m_size);
                m_fileAttrArrays[i][3] = new Tag("Size", strSize);
                m_fileAttrArrays[i][4] = new Tag("autoextend", file.m_autoextend);
                m_fileAttrArrays[i][5] = new Tag("blocksize", file.m_blocksize);
                m_fileAttrArrays[i][6] = new Tag("con_id", file.getConID());
                m_fileAttrArrays[i][7] = new Tag("datafileEncrypted", file.isDatafileEncrypted());
                fileTagList[i] = new Tag(FILE_NAME, file.getName());
            }
        }

    }

    /**
     * Creates the XML <b>DataFiles</b> node for the specified document
     *
     * @param doc the document
     * @param parent the parent node
     */
    public void createElement(XMLDocument doc, XMLElement parent) {
        XMLElement root = (XMLElement)doc.createElement(DATAFILES);
        createElement(doc, root, locationTag);
        createElement(doc, root, datafilesEncryptedTag);
        if (sourceDBTag != null) {
            XMLElement sourceDB = (XMLElement)doc.createElement(SOURCE_DB);
            sourceDB.appendChild(doc.createTextNode(sourceDBTag.getValue()));
            XMLAttr sourceDBattr = (XMLAttr) doc.createAttribute(isCDBTag.getName());
            sourceDBattr.setNodeValue(isCDBTag.getValue());
            sourceDB.setAttributeNode(sourceDBattr);
            // getName() is always DB_ID here, so only the null check ever matters.
            if(isDbIdTag!=null && !isDbIdTag.getName().isEmpty())
            {
                XMLAttr sourceDbIdattr = (XMLAttr) doc.createAttribute(isDbIdTag.getName());
                sourceDbIdattr.setNodeValue(isDbIdTag.getValue());
                sourceDB.setAttributeNode(sourceDbIdattr);
            }
            root.appendChild(sourceDB);
        }

        for (int i = 0; i < fileTagList.length; i++) {
            XMLElement fileRoot = (XMLElement)doc.createElement(fileTagList[i].getName());
            fileRoot.appendChild(doc.createTextNode(fileTagList[i].getValue()));

            for (int j = 0; j < m_fileAttrArrays[i].length; j++) {

                XMLAttr attr =
                    (XMLAttr)doc.createAttribute(m_fileAttrArrays[i][j].getName());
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
    public void startElement(String name, Attributes atts) {
        if (name.equalsIgnoreCase(SOURCE_DB)) {
            for (int i = 0; i < atts.getLength(); i++) {
                Trace.out("atts name "+atts.getQName(i));
                if (atts.getQName(i).equalsIgnoreCase("cdb")) {
                    Trace.out("atts lenght "+atts.getValue(i));
                    // This runs against the bean created at the DataFiles start tag, so
                    // SourceDBName must appear inside DataFiles; otherwise it updates the
                    // constructor's bean, or throws if there is none.
                    m_attributes.setIsSourceACDB(Boolean.valueOf(atts.getValue(i).toString()));
                }

            }
        } else if (name.equalsIgnoreCase(DATAFILES)) {
            // Parsing starts a fresh bean and drops any bean given to the constructor;
            // getAttributes then returns the parsed one.
            m_attributes = new CloneDatabaseBean();
        } else if (name.equalsIgnoreCase(FILE_NAME)) {
            // read the attributes of the datafile

            for (int i = 0; i < atts.getLength(); i++) {
                if (atts.getQName(i).equalsIgnoreCase(ID))
                    m_id = atts.getValue(i);
                if (atts.getQName(i).equalsIgnoreCase(CONTENTS))
                    m_tblSpaceContents = atts.getValue(i);
                if (atts.getQName(i).equalsIgnoreCase(TABLE_SPACE))
                    m_tblSpace = atts.getValue(i);
                if (atts.getQName(i).equalsIgnoreCase(SIZE)) {
                    // The size is held as a long both when read and when written out.
                    m_size = StringUtil.getLongValue(atts.getValue(i));
                }
                if (atts.getQName(i).equalsIgnoreCase(AUTOTEXTEND))
                    m_autoextend = new Boolean(atts.getValue(i));
                if (atts.getQName(i).equalsIgnoreCase(DATAFILE_ENCRYPTED))
                    isDatafileEncrypted = new Boolean(atts.getValue(i));
                if (atts.getQName(i).equalsIgnoreCase(BLOCK_SIZE))
                    m_blocksize = new Integer(atts.getValue(i));
                if (atts.getQName(i).equalsIgnoreCase(CON_ID))
                    m_conId = new Integer(atts.getValue(i));
            }
        }

        // Clearing the buffer at each start tag means endElement sees only the text of the element
        // it closes, provided there are no child elements with their own text.
        elemValue.setLength(0);
    }


    public void endElement(String name) {


        if (name.equalsIgnoreCase(LOCATION)) {

            m_attributes.setJarFileName(elemValue.toString());
        }
        if (name.equalsIgnoreCase(DATAFILES_ENCRYPTED)) {

            m_attributes.setDatafilesEncrypted(Boolean.valueOf(elemValue.toString()));
        }
        if (name.equalsIgnoreCase(SOURCE_DB)) {

            m_attributes.setSourceDBName(elemValue.toString());
        }
        if (name.equalsIgnoreCase(FILE_NAME)) {

            // Each closing Name tag adds one datafile built from the attributes captured when that
            // tag opened.
            CloneDataFileAttributes cloneDataFile = new CloneDataFileAttributes(elemValue.toString(), m_tblSpace, m_id, m_size, m_tblSpaceContents,
                        m_autoextend, m_blocksize, m_conId, isDatafileEncrypted);

            m_attributes.setDatafile(cloneDataFile);
        }

        elemValue.setLength(0);
    }


    /**
     * Receives notification of character data.
     *
     * @param cbuf    char array to carry values
     * @param start   start moving point
     * @param len     number of characters to use
     */
    public void characters(char[] cbuf, int start, int len) {
        elemValue.append(new String(cbuf, start, len));
    }


    /**
     * Returns the parsed CloneDatabaseBean
     *
     * @return the parsed CloneDatabaseBean
     */
    public Object getAttributes() {
        return m_attributes;
    }

    /**
     *   @class CloneDataFileAttributesComparator A Comparator class which helps in sorting the data files attributes
     *   based on con id and then tablespace
     *
     */


     class CloneDataFileAttributesComparator implements Comparator {

         Object type = CloneDataFileAttributes.class;

         public int compare(Object p_obj1, Object p_obj2) {

             // Matching is by exact class, so subclasses compare as equal. Equal con ids require
             // non-null tablespace names.
             if ((p_obj1.getClass()).equals(type) && (p_obj2.getClass()).equals(type)) {

                 // cast to int and compare
                 CloneDataFileAttributes cloneDataFileAttributeObj1 = (CloneDataFileAttributes)p_obj1;
                 CloneDataFileAttributes cloneDataFileAttributeObj2 = (CloneDataFileAttributes)p_obj2;
                 int result = (new Integer(cloneDataFileAttributeObj1.getConID())).compareTo(Integer.valueOf(cloneDataFileAttributeObj2.getConID()));
                 if (result == 0)
                     return (result =
                      cloneDataFileAttributeObj1.getTableSpace().compareTo(cloneDataFileAttributeObj2.getTableSpace()));

                 return result;
             } else {
                 return 0; // objects of other types are treated as equal
             }

         }

     }


}
