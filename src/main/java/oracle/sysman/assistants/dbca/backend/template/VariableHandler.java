package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.Variable;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handler of the <b>Variables</b> element: the template's own variables (name and value), used as
 * {NAME} in its paths and values. A variable that is already defined, e.g. from the command line,
 * keeps its value.
 */
public class VariableHandler extends ElementHandler
{
  public static final String VARIABLES = "Variables";
  public static final String VARIABLE = "variable";
  public static final String NAME = "name";
  public static final String VALUE = "value";

  private CommonAttributes m_commonAttr;

  public VariableHandler(Host host)
  {
    m_commonAttr = host.getCommonAttributes();
  }

  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement root = doc.createElement(VARIABLES);
    Vector variables = m_commonAttr.getVariables();
    for (int i = 0; i < variables.size(); i++)
    {
      Variable var = (Variable) variables.elementAt(i);
      XMLElement elem = doc.createElement(VARIABLE);
      createAttr(doc, elem, NAME, var.m_name);
      createAttr(doc, elem, VALUE, var.m_value);
      root.appendChild(elem);
    }
    parent.appendChild(root);
  }

  public void startElement(String name, Attributes atts)
  {
    // Everything is carried in attributes. The Variables element and all text are ignored.
    if (!name.equalsIgnoreCase(VARIABLE))
      return;
    String varName = atts.getValue(NAME);
    Vector variables = m_commonAttr.getVariables();
    for (int i = 0; i < variables.size(); i++)
    {
      // Names are compared exactly, with case. The first definition wins, so a repeated name later
      // in the template is ignored as well.
      if (((Variable) variables.elementAt(i)).m_name.equals(varName))
        return;
    }
    // A variable element without a value attribute adds the value null.
    m_commonAttr.addVariable(varName, atts.getValue(VALUE));
  }

  public void endElement(String name)
  {
  }

  public void characters(char[] cbuf, int start, int len)
  {
  }

  /** The common attributes that received the variables. */
  public Object getAttributes()
  {
    return m_commonAttr;
  }
}
