/*
 * Writes and reads the CommonAttributes section of a template. createElement emits one option
 * element per database option, carrying its selection flag, an includeInPDBs flag and, when the
 * option needs one and a name is known, a nested tablespace element. startElement reads option and
 * tablespace elements back into the host's DBOptionAttributes and DatabaseStorageAttributes.
 * m_currentStepID joins the two read paths: a tablespace element is filed under the option element
 * read before it.
 */
package oracle.sysman.assistants.dbca.backend.template;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBOptionAttributes;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.StepManager;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * @class CommonHandler handler class to process the <b>common
 * database creation information</b>.
 */
public class CommonHandler extends ElementHandler
{
  public static final String OPTION = "option";
  public static final String OPTION_TABLESPACE = "tablespace";
  
  public static final String INCLUDE_IN_PDBS = "includeInPDBs";
  
  private StringBuffer       elemValue = new StringBuffer();
  private CommonAttributes   m_commonAttr;
  private DBOptionAttributes m_dbOptionAttr;
  private StepManager        m_stepManager;
  /**
   * Option from the most recent option element; it stays null until one is read, and while it is
   * null a tablespace element is ignored.
   */
  private StepID             m_currentStepID;
  private Host               m_host;
  private DatabaseStorageAttributes m_dbStorageAttr;
  
  public CommonHandler(Host host)
  {
    m_host         = host;
    m_commonAttr   = host.getCommonAttributes();
    m_dbOptionAttr = host.getDBOptionAttributes();
    m_dbStorageAttr = host.getDBStorageAtributes();
    m_stepManager  = host.getStepManager();
  }

  /**
   * Creates the XML <b>CommonAttributes</b> node for the specified document
   *
   * @param doc the document
   * @param parent the parent node
   */
  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = (XMLElement) doc.createElement("CommonAttributes");
    // Without common attributes or a step manager, an empty CommonAttributes element is still
    // appended to the parent.
    if (m_commonAttr != null && m_stepManager != null )
    {
      createOptionElem(doc, root, StepID.OMS,           StepID.OMS.toString());
      createOptionElem(doc, root, StepID.JSERVER,       StepID.JSERVER.toString());
      createOptionElem(doc, root, StepID.SPATIAL,       StepID.SPATIAL.toString());
      createOptionElem(doc, root, StepID.IMEDIA,        StepID.IMEDIA.toString());
      createOptionElem(doc, root, StepID.ORACLE_TEXT,   StepID.ORACLE_TEXT.toString());
      createOptionElem(doc, root, StepID.SAMPLE_SCHEMA, StepID.SAMPLE_SCHEMA.toString());
      createOptionElem(doc, root, StepID.CWMLITE,       StepID.CWMLITE.toString());
      createOptionElem(doc, root, StepID.DV,            StepID.DV.toString());

      // NET_EXTENSIONS is written only when running on Windows, so templates saved elsewhere omit
      // that option.
      if(OsUtilsBase.isWindows())
        createOptionElem(doc, root, StepID.NET_EXTENSIONS, StepID.NET_EXTENSIONS.toString());
    }
    parent.appendChild(root);
  }
  
  private void createOptionElem(
    XMLDocument doc,
    XMLElement  root,
    StepID     stepID,
    String      optionName
    )
  {
    XMLElement optionElem = (XMLElement) doc.createElement(OPTION);
    DBOptionStep option = (DBOptionStep)m_stepManager.getOption(stepID);
    Tag[] tag = new Tag[1];
    
    // The attribute is named after the option itself and holds its selection flag, so the JSERVER
    // option gets an attribute named by StepID.JSERVER.toString() with a true or false value.
    tag[0] = new Tag(optionName, m_dbOptionAttr.isOptionSelected(stepID));
    setAttribute(doc, optionElem, tag);
    createAttr(doc, optionElem, INCLUDE_IN_PDBS, String.valueOf(m_dbOptionAttr.isOptionSelectedInPDB(stepID)));
    
    // A nested tablespace element is written only for options that need one, and only when the
    // storage attributes hold a name for that option.
    if (option.needsTablespace())
    {
      // find the name of the tablespace
      String tablespaceName  = null;
      tablespaceName = m_dbStorageAttr.getOptionTablespaceName(stepID);
      if(tablespaceName != null)
      {
        XMLElement tablespace = (XMLElement) doc.createElement(OPTION_TABLESPACE);
        createAttr(doc, tablespace, "id", tablespaceName);
        optionElem.appendChild(tablespace);
      }
    }
    root.appendChild(optionElem);
  }
  
  
  /** 
   * Handles start of an element. This method should be invoked by 
   * its corresponding BaseSAXHandler instance. 
   *  
   * @param name The element QName
   * @param atts The attributes attached to the element
   */
  public void  startElement(String name, Attributes atts)
  {
    if (name.equalsIgnoreCase(OPTION_TABLESPACE))   
    {
      // Only the first attribute is checked, so an id placed in any other position is not picked
      // up.
      if("id".equalsIgnoreCase(atts.getQName(0)))
      {
        if(m_currentStepID != null)
          m_dbStorageAttr.setOptionTablespace(m_currentStepID, atts.getValue(0));
      }
    } else if (name.equalsIgnoreCase(OPTION))
    {
      // The first attribute value is taken as the option name and the second as the selection
      // flag, so this depends on attribute order.
      String optionName      = atts.getValue(0);
      boolean selected       = Boolean.valueOf(atts.getValue(1)).booleanValue();
      StepID stepID          = StepID.getStepID(optionName);
      // Unknown option names are traced and skipped, leaving both the selection and
      // m_currentStepID unchanged.
      if(stepID == null)
      {
        Trace.out("DBOptionStep not found: " + optionName);
        return;
      }
      DatabaseOption option  = m_stepManager.getOption(stepID);
      // The template's choice is kept only when the option is feasible for the Oracle home. For
      // example, a template marking an infeasible option true still leaves it unselected.
      if(option.feasible(m_commonAttr.getOracleHomeObject()))
      {
        m_dbOptionAttr.setOptionSelected(selected, stepID);
      }
      else
      {
        m_dbOptionAttr.setOptionSelected(false, stepID);
      }
      // Remembered so that a following tablespace element is assigned to this option.
      m_currentStepID = stepID;
    }
    elemValue.setLength(0);
  }
  
  public void endElement(String name)
  {
    // Clears the character buffer so text from one element never carries into the next.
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
   * Returns the parsed CommonAttributes 
   *  
   * @return the parsed CommonAttributes 
   */
  public Object getAttributes()   
  {
    // Returns the host's CommonAttributes object; parsed option choices are written to the option
    // and storage attributes, not to this object.
    return m_commonAttr;
  }




}
