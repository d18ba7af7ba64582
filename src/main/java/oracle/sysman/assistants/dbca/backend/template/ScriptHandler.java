/*
 * Moves the custom-script settings of the host's option attributes to and from a template. Writing
 * builds one CustomScripts element from those attributes. Reading follows the parser's callbacks
 * in document order: a script element opens a fresh error list, its ignorableError children fill
 * it, and its end tag hands the name and list to the same attributes object.
 */
package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.sysman.assistants.dbca.backend.DBOptionAttributes;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of the <b>CustomScripts</b> element: whether the custom scripts run after creation
 * (attribute execute), and the scripts in the order they run, each with the errors it may raise
 * without failing the step.
 */
public class ScriptHandler extends ElementHandler
{
  public static final String CUSTOM_SCRIPTS = "CustomScripts";
  public static final String EXECUTE = "execute";
  public static final String SCRIPT = "script";
  public static final String NAME = "name";
  public static final String IGNORABLE_ERROR = "ignorableError";

  private DBOptionAttributes m_dbOptionAttr;
  private StringBuffer elemValue = new StringBuffer();
  private String m_script;
  private Vector m_errors;

  public ScriptHandler(Host host)
  {
    m_dbOptionAttr = host.getDBOptionAttributes();
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = doc.createElement(CUSTOM_SCRIPTS);
    createAttr(doc, root, EXECUTE, String.valueOf(m_dbOptionAttr.runCustomScripts()));
    Vector scripts = m_dbOptionAttr.getCustomScripts();
    for (int i = 0; i < scripts.size(); i++)
    {
      String script = (String) scripts.elementAt(i);
      XMLElement elem = doc.createElement(SCRIPT);
      createAttr(doc, elem, NAME, script);
      Vector errors = m_dbOptionAttr.getIgnorableErrors(script);
      // A script whose error list is null is written with no ignorableError children.
      for (int j = 0; errors != null && j < errors.size(); j++)
        createElement(doc, elem, new Tag(IGNORABLE_ERROR, (String) errors.elementAt(j)));
      root.appendChild(elem);
    }
    parent.appendChild(root);
  }

  public void startElement(String name, Attributes atts)
  {
    // A missing execute attribute gives Boolean.valueOf(null), which is false, so the scripts are
    // then marked not to run.
    if (name.equalsIgnoreCase(CUSTOM_SCRIPTS))
      m_dbOptionAttr.setRunCustomScripts(Boolean.valueOf(atts.getValue(EXECUTE)).booleanValue());
    else if (name.equalsIgnoreCase(SCRIPT))
    {
      m_script = atts.getValue(NAME);
      // A new list per script keeps each script's ignorable errors apart; ignorableError elements
      // must sit inside a script so that this list exists when they end.
      m_errors = new Vector();
    }
    // Clearing here and again at each end tag drops the whitespace between elements, so the buffer
    // holds only the text of the element now open.
    elemValue.setLength(0);
  }

  public void endElement(String name)
  {
    if (name.equalsIgnoreCase(IGNORABLE_ERROR))
      m_errors.addElement(elemValue.toString().trim());
    else if (name.equalsIgnoreCase(SCRIPT))
      m_dbOptionAttr.addCustomScript(m_script, m_errors);
    elemValue.setLength(0);
  }

  public void characters(char[] cbuf, int start, int len)
  {
    elemValue.append(cbuf, start, len);
  }

  /** The option attributes that received the scripts. */
  public Object getAttributes()
  {
    return m_dbOptionAttr;
  }
}
