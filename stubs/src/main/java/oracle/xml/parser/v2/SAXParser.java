/* Replacement library class (stubs/): the XML parser's SAX parser, on the JDK's SAX parser. */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** Parses a document and reports it to the content handler that was set. */
public class SAXParser
{
  private ContentHandler m_handler;

  public void setContentHandler(ContentHandler handler)
  {
    m_handler = handler;
  }

  /** Parses the document read from the reader, then closes the reader. */
  public void parse(Reader in) throws IOException, SAXException
  {
    try
    {
      XMLReader reader = newReader();
      reader.setContentHandler(m_handler);
      reader.parse(new InputSource(in));
    }
    finally
    {
      in.close();
    }
  }

  static XMLReader newReader() throws SAXException
  {
    try
    {
      return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }
}
