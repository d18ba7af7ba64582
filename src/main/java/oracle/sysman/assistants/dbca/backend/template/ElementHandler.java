package oracle.sysman.assistants.dbca.backend.template;

import java.util.Vector;

import oracle.sysman.assistants.util.xmlParsing.XMLElementHandler;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Base of the template handlers: each one reads its element of a template (the ParseManager hands
 * it the element and everything nested in it) and writes it back out. The helpers here write
 * {@link Tag}s as attributes or child elements.
 */
public abstract class ElementHandler implements XMLElementHandler
{
  /** Adds the attribute name="value" to the element. */
  protected void createAttr(XMLDocument doc, XMLElement elem, String name, String value)
  {
    XMLAttr attr = doc.createAttribute(name);
    attr.setNodeValue(value);
    elem.setAttributeNode(attr);
  }

  /**
   * Writes a tag as the pair of attributes name="tag name" value="tag value", so that a reader
   * finds the name at position 0 and the value at position 1.
   */
  protected void setAttribute(XMLDocument doc, XMLElement elem, Tag[] tags)
  {
    for (int i = 0; i < tags.length; i++)
    {
      createAttr(doc, elem, "name", tags[i].getName());
      createAttr(doc, elem, "value", tags[i].getValue());
    }
  }

  /** Writes a tag as a child element holding its value, with a unit attribute when it has one. */
  protected void createElement(XMLDocument doc, XMLElement parent, Tag tag)
  {
    // A null tag writes nothing, so a list passed to createElements may hold null entries.
    if (tag == null)
      return;
    XMLElement elem = doc.createElement(tag.getName());
    if (tag.getUnit() != null)
      createAttr(doc, elem, "unit", tag.getUnit());
    // The value goes in as a text node, so characters such as < and & are escaped when the
    // document is written out.
    elem.appendChild(doc.createTextNode(tag.getValue()));
    parent.appendChild(elem);
  }

  /** Writes every tag of the list as a child element. */
  protected void createElements(XMLDocument doc, XMLElement parent, Vector tagList)
  {
    for (int i = 0; i < tagList.size(); i++)
      createElement(doc, parent, (Tag) tagList.elementAt(i));
  }

  /**
   * Writes every tag of the list as an empty element elemName whose attributes are name, value,
   * unit (when the tag has one) and instance (when the tag belongs to one instance), in that order.
   */
  protected void createAttributeElms(XMLDocument doc, XMLElement parent, Vector tagList, String elemName)
  {
    for (int i = 0; i < tagList.size(); i++)
    {
      // Unlike createElement, this loop has no null check, so the list must not hold null tags.
      Tag tag = (Tag) tagList.elementAt(i);
      XMLElement elem = doc.createElement(elemName);
      createAttr(doc, elem, "name", tag.getName());
      createAttr(doc, elem, "value", tag.getValue());
      // Optional attributes are left off rather than written as empty strings.
      if (tag.getUnit() != null)
        createAttr(doc, elem, "unit", tag.getUnit());
      if (tag.getInstance() != null)
        createAttr(doc, elem, "instance", tag.getInstance());
      parent.appendChild(elem);
    }
  }
}
