package oracle.sysman.assistants.dbca.backend.template;

import java.util.ArrayList;

import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of the <b>PluggableDatabase</b> elements of a container database template: one element
 * per pluggable database, with its name, container id and database id as attributes.
 */
public class PluggableDatabaseHandler extends ElementHandler
{
  public static final String PLUGGABLE_DATABASE = "PluggableDatabase";
  public static final String NAME = "name";
  public static final String CON_ID = "con_id";
  public static final String DB_ID = "db_id";

  private ArrayList<PluggableDatabaseBean> m_pdbs;
  private PluggableDatabaseBean m_newAttributes;

  public PluggableDatabaseHandler()
  {
  }

  /** Writes the pluggable databases of the storage attributes. */
  public PluggableDatabaseHandler(DatabaseStorageAttributes storage)
  {
    // m_pdbs refers to the storage attributes' own list.
    m_pdbs = storage.m_pdbBeanList;
  }

  /** Writes the given pluggable databases. */
  public PluggableDatabaseHandler(ArrayList<PluggableDatabaseBean> pdbs)
  {
    m_pdbs = pdbs;
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    // m_pdbs is set only by the constructors that take PDBs. After the no-argument constructor it
    // is null, so that instance serves only for reading.
    for (int i = 0; i < m_pdbs.size(); i++)
    {
      PluggableDatabaseBean pdb = m_pdbs.get(i);
      XMLElement elem = doc.createElement(PLUGGABLE_DATABASE);
      createAttr(doc, elem, NAME, pdb.getName());
      // Written in decimal, for example container id 3 becomes "3", which startElement parses
      // back.
      createAttr(doc, elem, CON_ID, String.valueOf(pdb.getContainerId()));
      createAttr(doc, elem, DB_ID, pdb.getDbId());
      parent.appendChild(elem);
    }
  }

  public void startElement(String name, Attributes atts)
  {
    if (name.equalsIgnoreCase(PLUGGABLE_DATABASE))
    {
      // con_id is trimmed before parsing so " 3 " reads as 3. A missing or non-numeric con_id
      // throws.
      m_newAttributes = new PluggableDatabaseBean(atts.getValue(NAME),
          Integer.parseInt(atts.getValue(CON_ID).trim()), atts.getValue(DB_ID));
      // the template's PDB is made from the PDB of that name in the template
      m_newAttributes.setSourcePDBName(m_newAttributes.getName());
    }
  }

  /**
   * Everything is carried in attributes, so end tags and element text are ignored.
   */
  public void endElement(String name)
  {
  }

  public void characters(char[] cbuf, int start, int len)
  {
  }

  /** The pluggable database of the element parsed last. */
  public Object getAttributes()
  {
    return m_newAttributes;
  }
}
