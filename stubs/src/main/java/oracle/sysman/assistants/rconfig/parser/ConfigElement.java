/* Replacement library class (stubs/): stands in for the conversion tool's XML element callback. */
package oracle.sysman.assistants.rconfig.parser;

import org.xml.sax.Attributes;

/**
 * An element of a configuration file being read: it is handed each child element as it starts
 * and returns the element that takes that child (null to skip it), and is handed each child's
 * text when the child ends.
 */
public interface ConfigElement
{
  ConfigElement startChild(String namespaceURI, String localName, String qName,
                           Attributes atts, String elemDelim);

  void endChild(String namespaceURI, String localName, String qName, String data);
}
