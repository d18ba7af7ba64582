/*
 * Tests two dbca jobs, creating a template from a running database and deleting templates; each
 * test works in its own temp base with its own copy of the home. home builds the run environment
 * from DbcaStartTest helpers, and templates points into that copy's template folder, which both
 * jobs read and write. The first test chains runs: create a database, make a template from it,
 * check the template XML, build a second database from that template, then repeat the round trip
 * with a container database. The second test deletes a copied .dbt, then .dbc templates that name
 * datafile backup pieces, one set of which two templates share.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/** -createTemplateFromDB and -deleteTemplate through bin/dbca, on a copy of the stand-in home. */
public class TemplateJobsTest
{
  /** Copies the stand-in home (templates included) into base/home; the environment of the runs. */
  private static Map<String, String> home(File base) throws Exception
  {
    // The home lives under base, so everything a test writes stays inside its own temp folder.
    Map<String, String> env = DbcaStartTest.env(DbcaStartTest.copyHome(new File(base, "home")), base);
    return env;
  }

  private static File templates(Map<String, String> env)
  {
    // The template folder under the ORACLE_HOME set in env; new templates are written here and
    // deletions remove them from here.
    return new File(env.get("ORACLE_HOME"), "assistants/dbca/templates");
  }

  @Test
  public void templateFromDatabaseHoldsItsStorageAndCreatesADatabase() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    Map<String, String> env = home(base);
    String data = new File(base, "oradata").getPath();
    // A plain, non-container database orcl, used as the template source.
    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-datafileDestination", data);
    assertEquals(r[1], "0", r[0]);

    // Names the source only by -sourceDB; a later run reaches it by connection string.
    r = DbcaStartTest.run(env, base, "-silent", "-createTemplateFromDB", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-templateName", "orcltpl");
    assertEquals(r[1], "0", r[0]);
    File tpl = new File(templates(env), "orcltpl.dbt");
    // The completion message carries the full path of the new .dbt file.
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("TEMPLATE_CREATION_COMPLETE", tpl.getPath())));
    String xml = new String(Files.readAllBytes(tpl.toPath()), StandardCharsets.UTF_8);
    // Tablespaces, a datafile path built on the {DB_UNIQUE_NAME} placeholder, a redo group, the
    // control file, the block size and the character set must all be present.
    for (String part : new String[] {"<TablespaceAttributes id=\"SYSTEM\"", "<TablespaceAttributes id=\"USERS\"",
        "{DB_UNIQUE_NAME}/system01.dbf", "<RedoLogGroupAttributes id=\"1\"", "<controlfile name=",
        "<initParam name=\"db_block_size\"", "<characterSet>"})
    {
      assertTrue(part + " missing in " + xml, xml.contains(part));
    }
    // No absolute path of the source's datafiles may remain, so a database made from the template
    // lands in its own folder.
    assertFalse(xml, xml.contains(data));

    // the same database reached by its service name
    r = DbcaStartTest.run(env, base, "-silent", "-createTemplateFromDB", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-templateName", "remote", "-connectionString", "localhost:1521/orcl");
    assertEquals(r[1], "0", r[0]);
    assertTrue(new File(templates(env), "remote.dbt").isFile());

    // The new database db2 must get the USERS datafile that the template carried over.
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "orcltpl.dbt", "-gdbName", "db2",
        "-sid", "db2", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1", "-datafileDestination", data);
    assertEquals(r[1], "0", r[0]);
    assertTrue(new File(data, "db2/users01.dbf").isFile());
    // the template carried the source's extent allocation: TEMP uniform of 1M, the others automatic
    String logs = DbcaStartTest.read(new File(base, "cfgtoollogs/dbca/db2/CreateDB.log"))
        + DbcaStartTest.read(new File(base, "cfgtoollogs/dbca/db2/CreateDBFiles.log"));
    // "SIZE 0K" must not appear, so no extent size was written as zero.
    assertTrue(logs, logs.contains("UNIFORM SIZE 1024K") && logs.contains("AUTOALLOCATE") && !logs.contains("SIZE 0K"));

    // a container database: the template holds the seed's files, from which CREATE DATABASE makes the seed
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt", "-gdbName",
        "cdbt", "-sid", "cdbt", "-createAsContainerDatabase", "true", "-numberOfPDBs", "1", "-pdbName", "pa",
        "-pdbAdminPassword", "Welcome_1", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1");
    // A container database with one PDB, pa, made from the shipped template.
    assertEquals(r[1], "0", r[0]);
    r = DbcaStartTest.run(env, base, "-silent", "-createTemplateFromDB", "-sourceDB", "cdbt", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-templateName", "cdbtpl");
    assertEquals(r[1], "0", r[0]);
    xml = DbcaStartTest.read(new File(templates(env), "cdbtpl.dbt"));
    // The seed's datafile is kept under pdbseed with con_id="2".
    assertTrue(xml, xml.contains("{DB_UNIQUE_NAME}/pdbseed/system01.dbf\" con_id=\"2\""));
    // No -createAsContainerDatabase is passed here; the container layout comes from cdbtpl.dbt
    // alone.
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "cdbtpl.dbt", "-gdbName", "cdb2",
        "-sid", "cdb2", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1", "-pdbAdminPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    // No -datafileDestination was given, and the files are expected under base/oradata/cdb2.
    String root = new File(base, "oradata/cdb2").getPath();
    // CREATE DATABASE maps the root's system01.dbf to the seed's copy under pdbseed.
    assertTrue(DbcaStartTest.read(new File(base, "cfgtoollogs/dbca/cdb2/CreateDB.log")).contains("seed file_name_convert=('"
        + root + "/system01.dbf','" + root + "/pdbseed/system01.dbf'"));
    // the template's PDB makes its own USERS tablespace
    assertTrue(new File(root, "PA/users01.dbf").isFile());
  }

  @Test
  public void deleteTemplateRemovesItAndTheUnsharedBackupPieces() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    Map<String, String> env = home(base);
    File dir = templates(env);
    // Deletes a copy, so the check can show that New_Database.dbt is untouched.
    Files.copy(new File(dir, "New_Database.dbt").toPath(), new File(dir, "mytpl.dbt").toPath());
    String[] r = DbcaStartTest.run(env, base, "-silent", "-deleteTemplate", "-templateName", "mytpl.dbt");
    assertEquals(r[1], "0", r[0]);
    // The success message names the template without its .dbt extension.
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("TEMPLATE_DELETION_COMPLETE", "mytpl")));
    assertFalse(new File(dir, "mytpl.dbt").exists());
    assertTrue(new File(dir, "New_Database.dbt").isFile());

    r = DbcaStartTest.run(env, base, "-silent", "-deleteTemplate", "-templateName", "mytpl.dbt");
    // Deleting it again exits with 1 and names the template with its extension.
    assertEquals(r[1], "1", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("TEMPLATE_DOESNOT_EXIST", "mytpl.dbt")));

    // seed templates: a's pieces go with it; b's pieces stay while c uses them too
    String[][] seeds = {{"a", "a.dfb"}, {"b", "bc.dfb"}, {"c", "bc.dfb"}};
    for (String[] s : seeds)
    {
      // A minimal .dbc whose DataFiles Location names its backup piece base, for example bc.dfb
      // for both b and c.
      String dbc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DatabaseTemplate name=\"" + s[0] + "\" version=\"23.0.0.0.0\">"
          + "<InitParamAttributes><InitParams><initParam name=\"db_name\" value=\"orcl\"/></InitParams><MiscParams/>"
          + "<SPfile useSPFile=\"true\">{ORACLE_HOME}/dbs/spfile{SID}.ora</SPfile></InitParamAttributes>"
          + "<StorageAttributes><DataFiles><Location>{ORACLE_HOME}/assistants/dbca/templates/" + s[1] + "</Location>"
          + "<SourceDBName>orcl</SourceDBName></DataFiles></StorageAttributes></DatabaseTemplate>\n";
      Files.write(new File(dir, s[0] + ".dbc").toPath(), dbc.getBytes(StandardCharsets.UTF_8));
      // One-byte pieces are written as base plus 1 and base plus 2, for example bc.dfb1 and
      // bc.dfb2.
      Files.write(new File(dir, s[1] + "1").toPath(), new byte[1]);
      Files.write(new File(dir, s[1] + "2").toPath(), new byte[1]);
    }
    r = DbcaStartTest.run(env, base, "-silent", "-deleteTemplate", "-templateName", "a.dbc");
    assertEquals(r[1], "0", r[0]);
    // Deleting a removes its .dbc and both of its pieces.
    assertFalse(new File(dir, "a.dbc").exists() || new File(dir, "a.dfb1").exists() || new File(dir, "a.dfb2").exists());
    r = DbcaStartTest.run(env, base, "-silent", "-deleteTemplate", "-templateName", "b.dbc");
    assertEquals(r[1], "0", r[0]);
    assertFalse(new File(dir, "b.dbc").exists());
    // b is gone, but its pieces stay because c.dbc still names bc.dfb.
    assertTrue(new File(dir, "bc.dfb1").isFile() && new File(dir, "bc.dfb2").isFile());
  }
}
