package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -createDatabase -createAsContainerDatabase true through bin/dbca on a scratch ORACLE_BASE, oratab
 * and copy of the stand-in home: the root, the seed and two PDBs are made, open read write, each
 * PDB with its own datafiles, and the PDB steps log their statements.
 */
public class CreateContainerDatabaseJobTest
{
  /** Copies the stand-in home; its templates link points at the repository's templates. */
  private static File copyHome(File to) throws Exception
  {
    Path from = new File(System.getProperty("user.dir"), "stubs/oracle_home").toPath();
    try (Stream<Path> all = Files.walk(from))
    {
      for (Path p : (Iterable<Path>) all::iterator)
      {
        Path target = to.toPath().resolve(from.relativize(p).toString());
        if (Files.isSymbolicLink(p))
        {
          Files.createSymbolicLink(target, p.toRealPath());
        }
        else if (Files.isDirectory(p))
        {
          Files.createDirectories(target);
        }
        else
        {
          Files.copy(p, target);
        }
      }
    }
    return to;
  }

  private static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void containerDatabaseIsCreatedWithTwoPluggableDatabases() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = copyHome(Files.createTempDirectory("dbca-home").toFile());
    Map<String, String> env = new HashMap<String, String>();
    env.put("ORACLE_HOME", home.getPath());
    env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(base, "oratab").getPath());
    File data = new File(base, "oradata");

    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "cdb1", "-sid", "cdb1", "-createAsContainerDatabase", "true", "-numberOfPDBs", "2",
        "-pdbName", "pdb", "-pdbAdminPassword", "Welcome_1", "-sysPassword", "Welcome_1",
        "-systemPassword", "Welcome_1", "-datafileDestination", data.getPath());
    assertEquals(r[1], "0", r[0]);

    // the dictionary the stand-in saved in the control file
    String dict = read(new File(data, "cdb1/control01.ctl"));
    String[][] containers = { {"1", "CDB\\$ROOT"}, {"2", "PDB\\$SEED"}, {"3", "PDB1"}, {"4", "PDB2"} };
    for (String[] c : containers)
    {
      assertTrue(c[1], Pattern.compile("\\(" + c[0] + ", '" + c[1] + "', '").matcher(dict).find());
    }
    for (String pdb : new String[] {"PDB1", "PDB2"})
    {
      assertTrue(pdb, Pattern.compile("'" + pdb + "', 'READ WRITE'").matcher(dict).find());
      File dir = new File(data, "cdb1/" + pdb.toLowerCase());
      for (String f : new String[] {"system01.dbf", "sysaux01.dbf", "undotbs01.dbf", "temp01.dbf", "users01.dbf"})
      {
        assertTrue(dir + "/" + f, new File(dir, f).isFile());
      }
    }
    File logs = new File(base, "cfgtoollogs/dbca/cdb1");
    assertTrue(read(new File(logs, "plug_pdb1.log")).contains("CREATE PLUGGABLE DATABASE pdb1 ADMIN USER"));
    assertTrue(read(new File(logs, "PDBCreation.log")).length() > 0);
    assertTrue(read(new File(logs, "postPDBCreation_PDB1.log")).contains("alter session set container=\"PDB1\""));
  }
}
