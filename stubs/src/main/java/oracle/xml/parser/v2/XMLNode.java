/* Replacement library class (stubs/): a node of the XML parser's document tree (children kept in order). */
package oracle.xml.parser.v2;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the document tree. Unlike the JDK DOM, element attributes and children keep the order in
 * which they were added, because templates are read back by attribute position.
 */
public class XMLNode
{
  protected List<XMLNode> m_children = new ArrayList<XMLNode>();
  private String m_text;

  protected XMLNode()
  {
  }

  XMLNode(String text)
  {
    m_text = text == null ? "" : text;
  }

  /** Appends a child node and returns it. */
  public XMLNode appendChild(XMLNode child)
  {
    m_children.add(child);
    return child;
  }

  /** Writes this node at the given indentation depth. */
  void print(PrintWriter out, int depth)
  {
    out.print(escape(m_text, false));
  }

  static String escape(String s, boolean attr)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '<')
        b.append("&lt;");
      else if (c == '&')
        b.append("&amp;");
      else if (c == '>')
        b.append("&gt;");
      else if (attr && c == '"')
        b.append("&quot;");
      else
        b.append(c);
    }
    return b.toString();
  }
}
