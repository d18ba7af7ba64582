/* Replacement library class (stubs/): what ParseManager hands the content of one registered element to. */
package oracle.sysman.assistants.util.xmlParsing;

import org.xml.sax.Attributes;

/** Receives the events of the element it is registered for, including the element itself. */
public interface XMLElementHandler
{
  void startElement(String name, Attributes atts);

  void endElement(String name);

  void characters(char[] cbuf, int start, int len);

  /** The object built from the element just parsed. */
  Object getAttributes();
}
