/* Replacement library class (stubs/): XML helpers (schema validation on javax.xml.validation). */
package oracle.sysman.assistants.util.xmlParsing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLUtils
{
  /**
   * Validates a document against a W3C XML schema.
   *
   * @return the collected error messages (one per line), or null when the document is valid
   */
  public static String validateXML(URL xml, URL schema) throws SAXException, IOException
  {
    Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
        .newSchema(schema).newValidator();
    final StringBuilder errors = new StringBuilder();
    validator.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException e)
      {
      }

      public void error(SAXParseException e)
      {
        errors.append("line ").append(e.getLineNumber()).append(": ").append(e.getMessage()).append('\n');
      }

      public void fatalError(SAXParseException e)
      {
        error(e);
      }
    });
    InputStream in = xml.openStream();
    try
    {
      validator.validate(new StreamSource(in, xml.toString()));
    }
    catch (SAXParseException e)
    {
      // fatal errors were already collected by the handler
    }
    finally
    {
      in.close();
    }
    return errors.length() == 0 ? null : errors.toString();
  }
}
