/* Replacement library class (stubs/): the XML parser's document (factory for nodes, printing). */
package oracle.xml.parser.v2;

import java.io.PrintWriter;

/** A document: creates its nodes and prints itself as UTF-8 XML. */
public class XMLDocument extends XMLNode
{
  private String m_version = "1.0";

  public XMLDocument()
  {
  }

  public XMLElement createElement(String name)
  {
    return new XMLElement(name);
  }

  public XMLAttr createAttribute(String name)
  {
    return new XMLAttr(name);
  }

  public XMLNode createTextNode(String text)
  {
    return new XMLNode(text);
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  /** Writes the declaration and the element tree, and flushes the writer. */
  public void print(PrintWriter out)
  {
    out.println("<?xml version=\"" + m_version + "\" encoding=\"UTF-8\"?>");
    for (XMLNode n : m_children)
      n.print(out, 0);
    out.flush();
  }
}
