/* Replacement library class (stubs/): SAX content handler dispatching each registered element to its handler. */
package oracle.sysman.assistants.util.xmlParsing;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Hands every element registered by name, with all elements nested in it, to its handler. When
 * the registered element closes, the handler's parsed object is added to the attribute list.
 */
public class ParseManager extends DefaultHandler
{
  private final Map<String, XMLElementHandler> m_handlers = new HashMap<String, XMLElementHandler>();
  private final Vector m_attributeList = new Vector();
  private XMLElementHandler m_current;
  private int m_depth;

  public void setElementHandler(String elementName, XMLElementHandler handler)
  {
    m_handlers.put(elementName, handler);
  }

  /** The objects parsed so far, one for each registered element, in document order. */
  public Vector getAttributeList()
  {
    return m_attributeList;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts)
  {
    if (m_current == null)
    {
      m_current = m_handlers.get(qName);
      if (m_current == null)
        return;
    }
    m_depth++;
    m_current.startElement(qName, atts);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    if (m_current == null)
      return;
    XMLElementHandler handler = m_current;
    handler.endElement(qName);
    if (--m_depth == 0)
    {
      m_current = null;
      Object parsed = handler.getAttributes();
      if (parsed != null)
        m_attributeList.addElement(parsed);
    }
  }

  @Override
  public void characters(char[] ch, int start, int length)
  {
    if (m_current != null)
      m_current.characters(ch, start, length);
  }
}
