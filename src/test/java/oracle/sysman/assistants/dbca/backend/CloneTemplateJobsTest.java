/*
 * Builds database orcl with -createDatabase in a fresh scratch base and home copy, makes a seed
 * template from it with -createCloneTemplate, and then creates new databases from that template.
 * withOrcl returns the environment that every later run must reuse. That environment holds the
 * home copy, whose templates folder receives the .dbc, .ctl and .dfb files, and the oratab that
 * names orcl. The checks read what the runs leave behind: the zip backup pieces, the restored
 * datafiles, the oratab, the clone creation log and the control file text.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipFile;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -createCloneTemplate from a database made by -createDatabase, and -createDatabase from that seed
 * template, through bin/dbca on a scratch ORACLE_BASE, oratab and copy of the stand-in home
 * (its templates folder copied too, since the seed template is written there).
 */
public class CloneTemplateJobsTest
{
  /** A scratch ORACLE_BASE and home copy holding database orcl made by -createDatabase. */
  private static Map<String, String> withOrcl(File base) throws Exception
  {
    // Each call gets its own home copy, so templates written by one test never show up in another.
    File home = DbcaStartTest.copyHome(Files.createTempDirectory("dbca-home").toFile());
    Map<String, String> env = DbcaStartTest.env(home, base);
    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-datafileDestination", new File(base, "oradata").getPath());
    // The output is the assertion message, so a failed create shows what bin/dbca printed.
    assertEquals(r[1], "0", r[0]);
    return env;
  }

  private static String[] cloneTemplate(Map<String, String> env, File base) throws Exception
  {
    // The template name is given without extension; the run writes orclseed.dbc and its companions
    // into the home's templates folder.
    return DbcaStartTest.run(env, base, "-silent", "-createCloneTemplate", "-sourceDB", "orcl", "-sysDBAUserName",
        "sys", "-sysDBAPassword", "Welcome_1", "-templateName", "orclseed");
  }

  @Test
  public void cloneTemplateHoldsTheDatafilesInItsBackupPieces() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    Map<String, String> env = withOrcl(base);
    File templates = new File(env.get("ORACLE_HOME"), "assistants/dbca/templates");

    String[] r = cloneTemplate(env, base);
    assertEquals(r[1], "0", r[0]);
    assertTrue(new File(templates, "orclseed.dbc").isFile());
    assertTrue(new File(templates, "orclseed.ctl").isFile());
    // Backup pieces share the orclseed.dfb prefix, and there may be more than one of them.
    File[] pieces = templates.listFiles((d, n) -> n.startsWith("orclseed.dfb"));
    assertTrue(pieces.length > 0);
    int files = 0;
    for (File piece : pieces)
    {
      try (ZipFile zip = new ZipFile(piece))
      {
        // ZipFile.size counts each piece's entries, summed over all pieces.
        files += zip.size();
      }
    }
    // Each permanent datafile must be in the pieces once, with temp files excluded; e.g. if orcl
    // holds system01, sysaux01, undotbs01, users01 and temp01.dbf, the pieces must hold 4 entries
    // in all.
    assertEquals(new File(base, "oradata/orcl").list((d, n) -> n.endsWith(".dbf") && !n.startsWith("temp")).length, files);
    // The template description must name its backup pieces.
    assertTrue(DbcaStartTest.read(new File(templates, "orclseed.dbc")).contains("orclseed.dfb"));

    // the backup file exists now: the run stops with the message of the code
    r = cloneTemplate(env, base);
    // A second run with the same template name must end with status 1 rather than overwrite, and
    // its output names the existing piece.
    assertEquals(r[1], "1", r[0]);
    assertTrue(r[1], r[1].contains(pieces[0].getName()) || r[1].contains("orclseed.dfb"));
  }

  @Test
  public void databaseIsCreatedFromTheSeedTemplate() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    Map<String, String> env = withOrcl(base);
    // Only the exit status matters here; the template contents are checked in the other test.
    assertEquals("0", cloneTemplate(env, base)[0]);

    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "orclseed.dbc",
        "-gdbName", "db2", "-sid", "db2", "-sysPassword", "Welcome_2", "-systemPassword", "Welcome_2");
    assertEquals(r[1], "0", r[0]);
    File orcl = new File(base, "oradata/orcl");
    File db2 = new File(base, "oradata/db2");
    // Every datafile of the source, by name, must have been restored into db2's folder.
    for (String f : orcl.list())
    {
      if (f.endsWith(".dbf"))
      {
        assertTrue(f, new File(db2, f).isFile());
      }
    }
    String tab = DbcaStartTest.read(new File(base, "oratab"));
    // The new SID is registered in the oratab against the home copy.
    assertTrue(tab, tab.contains("db2:" + env.get("ORACLE_HOME") + ":"));
    String log = DbcaStartTest.read(new File(base, "cfgtoollogs/dbca/db2/cloneDBCreation.log"));
    // The clone takes its new name by recreating the control file with SET DATABASE; lower-casing
    // the log makes the statement's case irrelevant.
    assertTrue(log, log.toLowerCase().contains("create controlfile reuse set database \"db2\""));
    assertTrue(log, log.contains("Control file created."));
    // the source's service goes, as db2 does not start with orcl
    assertTrue(log, log.contains("exec dbms_service.delete_service('orcl');"));

    // a container database: the seed and its PDB come back, with their tempfiles, in their folders of the
    // datafile destination, the PDB open
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt", "-gdbName",
        "cdbt", "-sid", "cdbt", "-createAsContainerDatabase", "true", "-numberOfPDBs", "1", "-pdbName", "pa",
        "-pdbAdminPassword", "Welcome_1", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    r = DbcaStartTest.run(env, base, "-silent", "-createCloneTemplate", "-sourceDB", "cdbt", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-templateName", "cdbseed");
    assertEquals(r[1], "0", r[0]);
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "cdbseed.dbc", "-gdbName", "cdbc",
        "-sid", "cdbc", "-sysPassword", "Welcome_2", "-systemPassword", "Welcome_2", "-datafileDestination",
        new File(base, "dest").getPath());
    assertEquals(r[1], "0", r[0]);
    // With -datafileDestination the clone goes under dest and nothing is made in oradata; no ORA-
    // error may appear in the output.
    assertTrue(r[1], !r[1].contains("ORA-") && !new File(base, "oradata/cdbc").exists());
    // The root tempfile, the seed's files and the PDB's files, each under its container's
    // subfolder of dest/cdbc.
    for (String f : new String[] {"temp01.dbf", "pdbseed/system01.dbf", "pdbseed/temp01.dbf", "PA/system01.dbf",
        "PA/users01.dbf", "PA/temp01.dbf"})
    {
      assertTrue(f, new File(base, "dest/cdbc/" + f).isFile());
    }
    // The control file, read as text, lists the containers; container 3, PA, must be open read
    // write.
    assertTrue(DbcaStartTest.read(new File(base, "dest/cdbc/control01.ctl")).contains("(3, 'PA', 'READ WRITE'"));
  }
}
