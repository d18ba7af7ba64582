/*
 * Builds a silent host from a minimal create command line against the stubs home and loads
 * templates through its TemplateManager. It checks the storage and init parameters a template
 * fills in, that a template with an unknown element is refused, and an instance-specific
 * parameter. ORACLE_HOME and ORACLE_BASE are set as system properties once, before any host is
 * made. The two edited-template tests copy src/main/templates/New_Database.dbt, change one piece
 * of text, write the result to a temporary directory and make that the default template location.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import org.junit.BeforeClass;
import org.junit.Test;

/** Loads templates through TemplateManager as Host.startOperation does. */
public class TemplateLoadTest
{
  /**
   * Resolved against user.dir, so the tests must run from the project root, as the relative
   * src/main/templates paths also assume.
   */
  static final File HOME = new File(System.getProperty("user.dir"), "stubs/oracle_home");

  @BeforeClass
  public static void home() throws Exception
  {
    System.setProperty("ORACLE_HOME", HOME.getPath());
    System.setProperty("ORACLE_BASE", Files.createTempDirectory("dbca-base").toString());
  }

  static SilentHost host()
  {
    // Only the arguments of a create job; each test still sets and loads the template file itself.
    CommandLineArguments args = new CommandLineArguments(new String[] {
        "-silent", "-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl", "-sid", "orcl" });
    return new SilentHost(HOME.getPath(), args, false);
  }

  @Test
  public void shippedTemplateFillsTheHostsStorageAndParameters()
  {
    SilentHost host = host();
    assertTrue(host.getTemplateManager().setCurrentTemplateFile("New_Database.dbt"));
    assertTrue(host.getTemplateManager().loadCurrentTemplate(host));

    DatabaseStorageAttributes storage = host.getDBStorageAtributes();
    String[] tablespaces = storage.getTablespaceNames();
    Arrays.sort(tablespaces);
    // Sorted first, so the assertion does not depend on the order getTablespaceNames returns.
    assertArrayEquals(new String[] { "SYSAUX", "SYSTEM", "TEMP", "UNDOTBS1", "USERS" }, tablespaces);
    assertEquals(3, storage.getRedoLogGroups().size());
    assertEquals(2, storage.getControlFileAttribute().getcontrolFiles().size());
    // Data file paths keep their {ORACLE_BASE} and {DB_UNIQUE_NAME} placeholders after loading;
    // only that prefix is checked.
    assertTrue(storage.getDatafileNames()[0].startsWith("{ORACLE_BASE}/oradata/{DB_UNIQUE_NAME}/"));
    assertTrue(host.getInitParamAttributes().getDBParameter("db_block_size") != null);
  }

  @Test
  public void templateWithAnUnknownElementIsRefused() throws Exception
  {
    File dir = Files.createTempDirectory("dbca-tpl").toFile();
    String dbt = new String(Files.readAllBytes(new File("src/main/templates/New_Database.dbt").toPath()),
                            StandardCharsets.UTF_8);
    Files.write(new File(dir, "Bad.dbt").toPath(),
                dbt.replace("ControlfileAttributes", "ControlFileAttributez").getBytes(StandardCharsets.UTF_8));
    SilentHost host = host();
    // the silent handler ends the JVM on this error; the plain one only records it
    host.setMessageHandler(new MessageHandler());
    // Points the manager at the temporary copy rather than at the shipped templates.
    host.getTemplateManager().setDefaultTemplateLocation(dir.getPath() + File.separator);
    assertTrue(host.getTemplateManager().setCurrentTemplateFile("Bad.dbt"));
    // setCurrentTemplateFile accepts the name; the bad element surfaces only in validateTemplate,
    // which returns false and leaves exit status 1 on the handler.
    assertFalse(host.getTemplateManager().validateTemplate(new File(dir, "Bad.dbt").getPath(), host, false));
    assertEquals(1, host.getMessageHandler().getExitStatus());
  }

  @Test
  public void instanceSpecificParameterMayListTheInstanceFirst() throws Exception
  {
    File dir = Files.createTempDirectory("dbca-tpl").toFile();
    String dbt = new String(Files.readAllBytes(new File("src/main/templates/New_Database.dbt").toPath()),
                            StandardCharsets.UTF_8);
    // The added element lists its instance attribute before name, so reading it must not depend on
    // attribute order; the generic value 300 stays beside it.
    Files.write(new File(dir, "Inst.dbt").toPath(), dbt.replace("<initParam name=\"open_cursors\" value=\"300\"/>",
        "<initParam name=\"open_cursors\" value=\"300\"/><initParam instance=\"orcl2\" name=\"open_cursors\" value=\"500\"/>")
        .getBytes(StandardCharsets.UTF_8));
    SilentHost host = host();
    host.getTemplateManager().setDefaultTemplateLocation(dir.getPath() + File.separator);
    assertTrue(host.getTemplateManager().setCurrentTemplateFile("Inst.dbt"));
    assertTrue(host.getTemplateManager().loadCurrentTemplate(host));
    assertEquals("300", host.getInitParamAttributes().getDBParameter("open_cursors").getStringValue());
    // The two-argument lookup returns orcl2's own value, while the one-argument lookup above still
    // returns the generic one.
    assertEquals("500", host.getInitParamAttributes().getDBParameter("orcl2", "open_cursors").getStringValue());
  }
}
