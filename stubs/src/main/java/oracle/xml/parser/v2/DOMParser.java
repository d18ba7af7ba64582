/* Replacement library class (stubs/): the XML parser's DOM parser, building the document tree through the JDK's SAX parser. */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Parses a document into an XMLDocument, keeping attributes in document order. */
public class DOMParser
{
  private boolean m_preserveWhitespace = true;
  private XMLDocument m_doc;

  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  public void parse(URL url) throws IOException, SAXException
  {
    final XMLDocument doc = new XMLDocument();
    final Deque<XMLNode> open = new ArrayDeque<XMLNode>();
    open.push(doc);
    m_doc = doc;
    XMLReader reader = SAXParser.newReader();
    reader.setContentHandler(new DefaultHandler()
    {
      @Override
      public void startElement(String uri, String local, String qName, Attributes atts)
      {
        XMLElement elem = doc.createElement(qName);
        for (int i = 0; i < atts.getLength(); i++)
        {
          XMLAttr attr = doc.createAttribute(atts.getQName(i));
          attr.setNodeValue(atts.getValue(i));
          elem.setAttributeNode(attr);
        }
        open.peek().appendChild(elem);
        open.push(elem);
      }

      @Override
      public void endElement(String uri, String local, String qName)
      {
        open.pop();
      }

      @Override
      public void characters(char[] ch, int start, int len)
      {
        String text = new String(ch, start, len);
        if ((m_preserveWhitespace || text.trim().length() > 0) && open.peek() != doc)
          open.peek().appendChild(doc.createTextNode(text));
      }
    });
    InputStream in = url.openStream();
    try
    {
      InputSource src = new InputSource(in);
      src.setSystemId(url.toString());
      reader.parse(src);
    }
    finally
    {
      in.close();
    }
  }

  /** The document of the last parse (as far as it was read). */
  public XMLDocument getDocument()
  {
    return m_doc;
  }
}
