/*
 * Runs bin/dbca -generateScripts with the default home, once for a plain database and once for a
 * container database with two PDBs, then reads the scripts from -scriptDest. The checks follow the
 * chain a user would run: the shell script makes the datafile folder and ends by starting sqlplus
 * on the master .sql file. The master script calls each step script in order, and each step script
 * spools to a log in the same folder. An empty or missing datafile destination shows that no
 * database was made, and a -scriptDest that is a plain file is refused.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/** -generateScripts through bin/dbca: the creation steps write scripts; no database is made. */
public class GenerateScriptsJobTest
{
  private static String read(File dir, String name) throws Exception
  {
    File f = new File(dir, name);
    // The assertion names a missing script instead of letting readAllBytes throw.
    assertTrue(f + " missing", f.isFile());
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void scriptsHoldTheCreationAndNothingIsCreated() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File dest = new File(base, "scripts");
    File data = new File(base, "oradata");
    String[] r = DbcaStartTest.run(base, "-silent", "-generateScripts", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-scriptDest", dest.getPath(), "-datafileDestination", data.getPath(), "-characterSet", "AL32UTF8");
    assertEquals(r[1], "0", r[0]);

    String master = new File(dest, "orcl.sql").getPath();
    String shell = read(dest, "orcl.sh");
    assertTrue(shell, shell.contains("mkdir -p " + new File(data, "orcl").getPath()));
    // The shell script must end by handing the master script to sqlplus.
    assertTrue(shell, shell.trim().endsWith("sqlplus /nolog @" + master));

    String sql = read(dest, "orcl.sql");
    // The password is asked for when the script runs, not written into it.
    assertTrue(sql, sql.contains("ACCEPT sysPassword CHAR PROMPT"));
    String[] steps = { "CreateDB", "CreateDBFiles", "CreateDBCatalog", "postDBCreation" };
    // Starting at -1 lets a step found at index 0 pass, while a step that is missing (indexOf
    // gives -1) fails.
    int last = -1;
    for (String step : steps)
    {
      int at = sql.indexOf("@" + new File(dest, step + ".sql").getPath());
      // Each step must be called after the previous one; e.g. CreateDB at 120 followed by
      // CreateDBFiles at 95 fails.
      assertTrue(step + " not after the previous step in " + sql, at > last);
      last = at;
      String text = read(dest, step + ".sql");
      assertTrue(text, text.contains("spool " + new File(dest, step + ".log").getPath()));
    }

    String create = read(dest, "CreateDB.sql");
    // The SYS password is the SQL*Plus substitution variable filled by the ACCEPT prompt.
    assertTrue(create, create.contains("connect \"SYS\"/\"&&sysPassword\" as SYSDBA"));
    // startup nomount reads the generated init.ora from the script folder.
    assertTrue(create, create.contains("startup nomount pfile=\"" + new File(dest, "init.ora").getPath() + "\""));
    assertTrue(create, create.contains("CREATE DATABASE \"orcl\""));
    assertTrue(create, create.contains("CHARACTER SET AL32UTF8"));
    assertTrue(create, create.contains(new File(data, "orcl/system01.dbf").getPath()));
    assertTrue(read(dest, "init.ora").contains("orcl"));
    // The given password must appear in none of the three scripts.
    assertFalse(sql + shell + create, (sql + shell + create).contains("Welcome_1"));

    // the database stand-in never ran: nothing under the datafile destination
    String[] made = data.list();
    // list() gives null when the folder was never made.
    assertTrue(made == null || made.length == 0);

    File file = new File(base, "afile");
    // A plain file stands where the script folder should go, so the run must fail with
    // DIR_CREATE_ERROR naming that path.
    assertTrue(file.createNewFile());
    r = DbcaStartTest.run(base, "-silent", "-generateScripts", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-scriptDest", file.getPath());
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("DIR_CREATE_ERROR", file.getPath())));
  }

  @Test
  public void containerDatabaseScriptsPlugEachPDBFromTheSeed() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File dest = new File(base, "scripts");
    File data = new File(base, "oradata");
    String[] r = DbcaStartTest.run(base, "-silent", "-generateScripts", "-templateName", "New_Database.dbt",
        "-gdbName", "fern", "-sid", "fern", "-createAsContainerDatabase", "true", "-numberOfPDBs", "2",
        "-pdbName", "twig", "-pdbAdminPassword", "Welcome_1", "-sysPassword", "Welcome_1", "-systemPassword",
        "Welcome_1", "-scriptDest", dest.getPath(), "-datafileDestination", data.getPath());
    assertEquals(r[1], "0", r[0]);

    String cdb = new File(data, "fern").getPath();
    // The seed's datafiles sit in the pdbseed subfolder of the container's folder.
    assertTrue(read(dest, "CreateDB.sql").contains("'" + cdb + "/pdbseed/system01.dbf'"));
    String sql = read(dest, "fern.sql");
    for (String pdb : new String[] { "TWIG1", "TWIG2" }) // -pdbName folds as the server folds a name
    {
      String plug = read(dest, "plug_" + pdb + ".sql");
      assertTrue(plug, plug.contains("CREATE PLUGGABLE DATABASE " + pdb + " ADMIN USER"));
      // Each PDB's files come from converting the seed folder's path into a folder named after the
      // PDB, e.g. .../fern/pdbseed to .../fern/TWIG1.
      assertTrue(plug, plug.contains("FILE_NAME_CONVERT=('" + cdb + "/pdbseed', '" + cdb + "/" + pdb + "')"));
      String post = "postPDBCreation_" + pdb + ".sql";
      assertTrue(read(dest, post).contains("alter session set container=\"" + pdb + "\""));
      // The master script must call each PDB's post-creation script.
      assertTrue(sql, sql.contains("@" + new File(dest, post).getPath()));
    }
    String[] made = data.list();
    // As for the plain database, generating scripts leaves the datafile destination empty.
    assertTrue(made == null || made.length == 0);
  }
}
