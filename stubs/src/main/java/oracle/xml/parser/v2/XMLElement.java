/* Replacement library class (stubs/): an element of the XML parser's document tree. */
package oracle.xml.parser.v2;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** An element with ordered attributes and children. */
public class XMLElement extends XMLNode
{
  private final String m_name;
  private final List<XMLAttr> m_attrs = new ArrayList<XMLAttr>();

  XMLElement(String name)
  {
    m_name = name;
  }

  /** Adds the attribute, replacing one of the same name in its place. */
  public XMLAttr setAttributeNode(XMLAttr attr)
  {
    for (int i = 0; i < m_attrs.size(); i++)
    {
      if (m_attrs.get(i).m_name.equals(attr.m_name))
        return m_attrs.set(i, attr);
    }
    m_attrs.add(attr);
    return null;
  }

  @Override
  void print(PrintWriter out, int depth)
  {
    StringBuilder indent = new StringBuilder();
    for (int i = 0; i < depth; i++)
      indent.append("   ");
    out.print(indent + "<" + m_name);
    for (XMLAttr a : m_attrs)
      out.print(" " + a.m_name + "=\"" + escape(a.m_value, true) + "\"");
    boolean hasElements = false;
    for (XMLNode n : m_children)
      hasElements |= n instanceof XMLElement;
    if (m_children.isEmpty())
      out.println("/>");
    else if (!hasElements)
    {
      out.print(">");
      for (XMLNode n : m_children)
        n.print(out, 0);
      out.println("</" + m_name + ">");
    }
    else
    {
      out.println(">");
      for (XMLNode n : m_children)
      {
        // Text children are left out when element children exist, whereas Oracle's parser prints
        // all children.
        if (n instanceof XMLElement)
          n.print(out, depth + 1);
      }
      out.println(indent + "</" + m_name + ">");
    }
  }
}
