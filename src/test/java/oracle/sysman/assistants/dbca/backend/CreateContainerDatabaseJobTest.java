package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Pattern;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -createDatabase -createAsContainerDatabase true through bin/dbca on a scratch ORACLE_BASE, oratab
 * and copy of the stand-in home: the root, the seed and two PDBs are made, open read write, each
 * PDB with its own datafiles, and the PDB steps log their statements.
 */
public class CreateContainerDatabaseJobTest
{
  @Test
  public void containerDatabaseIsCreatedWithTwoPluggableDatabases() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = DbcaStartTest.copyHome(Files.createTempDirectory("dbca-home").toFile());
    Map<String, String> env = DbcaStartTest.env(home, base);
    File data = new File(base, "oradata");

    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "cdb1", "-sid", "cdb1", "-createAsContainerDatabase", "true", "-numberOfPDBs", "2",
        "-pdbName", "pdb", "-pdbAdminPassword", "Welcome_1", "-sysPassword", "Welcome_1",
        "-systemPassword", "Welcome_1", "-datafileDestination", data.getPath());
    assertEquals(r[1], "0", r[0]);

    // the dictionary the stand-in saved in the control file
    String dict = DbcaStartTest.read(new File(data, "cdb1/control01.ctl"));
    // $ is escaped because the names go into a regex. Containers 1 and 2 are the root and the
    // seed, and the two PDBs follow.
    String[][] containers = { {"1", "CDB\\$ROOT"}, {"2", "PDB\\$SEED"}, {"3", "PDB1"}, {"4", "PDB2"} };
    for (String[] c : containers)
    {
      assertTrue(c[1], Pattern.compile("\\(" + c[0] + ", '" + c[1] + "', '").matcher(dict).find());
    }
    // With -pdbName pdb and two PDBs, the names are PDB1 and PDB2.
    for (String pdb : new String[] {"PDB1", "PDB2"})
    {
      assertTrue(pdb, Pattern.compile("'" + pdb + "', 'READ WRITE'").matcher(dict).find());
      File dir = new File(data, "cdb1/" + pdb);
      for (String f : new String[] {"system01.dbf", "sysaux01.dbf", "undotbs01.dbf", "temp01.dbf", "users01.dbf"})
      {
        assertTrue(dir + "/" + f, new File(dir, f).isFile());
      }
    }
    File logs = new File(base, "cfgtoollogs/dbca/cdb1");
    // Each PDB gets its own plug log.
    assertTrue(DbcaStartTest.read(new File(logs, "plug_PDB1.log")).contains("CREATE PLUGGABLE DATABASE PDB1 ADMIN USER"));
    assertTrue(DbcaStartTest.read(new File(logs, "PDBCreation.log")).length() > 0);
    String post = DbcaStartTest.read(new File(logs, "postPDBCreation_PDB1.log"));
    // The PDB name is quoted when the session switches container.
    assertTrue(post.contains("alter session set container=\"PDB1\""));
    // USERS takes the root's automatic extent allocation
    assertTrue(post, post.contains("users01.dbf") && !post.contains("UNIFORM SIZE 0K"));
  }
}
