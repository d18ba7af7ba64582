/*
 * Runs DBOptionsInfoTask on the stubs/oracle_home tree and checks the XML it returns. The expected
 * options come from a fixed table, and an option's feasibility is checked against the OPTIONS list
 * in the home's install/home.properties.
 */
package oracle.sysman.assistants.dbca.dbcx.validation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Runs the options information task on the stand-in home and reads its XML. */
public class DBOptionsInfoTaskTest
{
  /**
   * The home is read in place; the task only reads it.
   */
  static final File HOME = new File(System.getProperty("user.dir"), "stubs/oracle_home");

  /** XDB_PROTOCOLS, EM_REPOSITORY and OWB have no option class: the task leaves them out. */
  @Test
  public void everyUnixOptionIsListedWithNameDependentsAndFeasibility() throws Exception
  {
    ConfigContext context = new ConfigContext();
    context.setSourceHome(HOME.getPath());
    // extractInformation returns the options as XML text.
    String xml = new DBOptionsInfoTask().extractInformation(context);

    Properties props = new Properties();
    InputStream in = new FileInputStream(new File(HOME, "install/home.properties"));
    props.load(in);
    in.close();
    // Comma-separated option ids; an option must be feasible exactly when its id is in this list.
    List<String> installed = Arrays.asList(props.getProperty("OPTIONS").split(","));

    // Rows are compared by index, so the order must match the task's output; depends_on is
    // comma-joined and empty when there are none.
    String[][] expected = {
        { "JSERVER", "Java Virtual Machine", "" }, { "ORACLE_TEXT", "Text", "JSERVER" },
        { "IMEDIA", "Multimedia", "JSERVER" }, { "CWMLITE", "OLAP", "JSERVER" },
        { "SPATIAL", "Spatial", "JSERVER,IMEDIA" }, { "OMS", "Label Security", "" },
        { "SAMPLE_SCHEMA", "Sample Schemas", "" }, { "APEX", "Application Express", "" },
        { "DV", "Database Vault", "OMS" } };
    // getElementsByTagName finds DBOption elements at any depth, in document order.
    NodeList options = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement().getElementsByTagName("DBOption");
    // An equal count means the task lists no options beyond the table.
    assertEquals(expected.length, options.getLength());
    for (int i = 0; i < expected.length; i++)
    {
      Element option = (Element) options.item(i);
      assertEquals(expected[i][0], option.getAttribute("id"));
      assertEquals(expected[i][1], option.getAttribute("name"));
      assertEquals(expected[i][2], option.getAttribute("depends_on"));
      // String.valueOf gives "true" or "false", the text the attribute must carry.
      assertEquals(String.valueOf(installed.contains(expected[i][0])), option.getAttribute("feasible"));
    }
  }
}
