/* Replacement library class (stubs/): an attribute of an element in the XML parser's document tree. */
package oracle.xml.parser.v2;

/** A named attribute; its value is set with setNodeValue. */
public class XMLAttr extends XMLNode
{
  final String m_name;
  String m_value = "";

  XMLAttr(String name)
  {
    m_name = name;
  }

  public void setNodeValue(String value)
  {
    m_value = value == null ? "" : value;
  }
}
