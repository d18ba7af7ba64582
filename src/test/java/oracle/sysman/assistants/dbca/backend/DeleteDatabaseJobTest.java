/*
 * Creates orcl and db2 in one scratch base and home copy, snapshots every path under both, then
 * runs -deleteDatabase twice. Deleting an unknown name must fail and leave the snapshot and the
 * oratab unchanged. Deleting orcl must remove its datafiles, spfile, password file, admin folder
 * and oratab line. Every path that names db2 must still be listed afterwards.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -deleteDatabase through bin/dbca, after two -createDatabase runs in one copy of the stand-in
 * home: the deleted database's files, parameter and password files, admin folder and oratab entry
 * are gone, the other database keeps its own; an unknown database is refused and nothing changes.
 */
public class DeleteDatabaseJobTest
{
  private static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  /** Every file and folder under the directories (the run logs left out). */
  private static List<String> tree(File... dirs) throws Exception
  {
    List<String> all = new java.util.ArrayList<String>();
    for (File dir : dirs)
    {
      try (Stream<Path> s = Files.walk(dir.toPath()))
      {
        // Logs are left out because every run, the failed one too, writes under cfgtoollogs and
        // would make before and after differ; sorting makes the comparison independent of walk
        // order.
        all.addAll(s.map(Path::toString).filter(p -> !p.contains("cfgtoollogs")).sorted().collect(Collectors.toList()));
      }
    }
    return all;
  }

  @Test
  public void deletesTheDatabaseAndLeavesTheOtherOne() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = Files.createTempDirectory("dbca-home").toFile();
    // cp -RL follows symbolic links, and the trailing /. copies the folder's contents rather than
    // the folder itself.
    Process cp = new ProcessBuilder("cp", "-RL", new File(System.getProperty("user.dir"), "stubs/oracle_home").getPath()
        + "/.", home.getPath()).inheritIO().start();
    assertEquals(0, cp.waitFor());
    File oratab = new File(base, "oratab");
    Map<String, String> env = new HashMap<String, String>();
    env.put("ORACLE_HOME", home.getPath());
    // The oratab goes into the scratch base, as DbcaStartTest.env also arranges.
    env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + oratab.getPath());
    File data = new File(base, "oradata");
    // Both databases share the oradata folder, so the delete must remove orcl's subfolder only.
    for (String db : new String[] { "orcl", "db2" })
    {
      String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
          "-gdbName", db, "-sid", db, "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
          "-datafileDestination", data.getPath());
      assertEquals(r[1], "0", r[0]);
    }
    assertTrue(new File(data, "orcl/system01.dbf").isFile());
    assertTrue(new File(base, "admin/orcl").isDirectory());

    List<String> before = tree(base, home);
    String tab = read(oratab);
    String[] r = DbcaStartTest.run(env, base, "-silent", "-deleteDatabase", "-sourceDB", "nosuch",
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    // Any nonzero status counts as a refusal; the output must name the unknown database.
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains("nosuch"));
    // Nothing under the base or the home may change, logs aside.
    assertEquals(before, tree(base, home));
    assertEquals(tab, read(oratab));

    r = DbcaStartTest.run(env, base, "-silent", "-deleteDatabase", "-sourceDB", "orcl",
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains("100%"));
    List<String> after = tree(base, home);
    for (String f : after)
    {
      // No datafile, redo log or control file of orcl may remain under oradata or the recovery
      // area, whatever the case of the folder names.
      assertFalse(f, f.matches("(?i).*(oradata|fast_recovery_area)/orcl/.*\\.(dbf|log|ctl)"));
    }
    assertFalse(new File(data, "orcl").exists());
    assertFalse(new File(home, "dbs/spfileorcl.ora").exists());
    assertFalse(new File(home, "dbs/orapworcl").exists());
    assertFalse(new File(base, "admin/orcl").exists());
    tab = read(oratab);
    assertFalse(tab, tab.contains("orcl:"));

    // the other database keeps everything it had
    assertTrue(tab, tab.contains("db2:" + home.getPath() + ":N"));
    for (String f : before)
    {
      // Picks paths naming db2 after a slash or dot, or before one; e.g.
      // .../oradata/db2/system01.dbf and .../dbs/spfiledb2.ora match, while orapwdb2 matches
      // neither and is checked by name below.
      if (f.matches(".*[/.]db2\\b.*|.*db2[/.].*"))
      {
        assertTrue(f, after.contains(f));
      }
    }
    assertTrue(new File(data, "db2/system01.dbf").isFile());
    assertTrue(new File(home, "dbs/spfiledb2.ora").isFile());
    assertTrue(new File(home, "dbs/orapwdb2").isFile());
  }
}
