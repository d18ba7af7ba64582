/*
 * Runs the pluggable database jobs of the dbca command in silent mode against a fresh container
 * database that is built before each test. The @Before method copies stubs/oracle_home into a temp
 * home, points ORACLE_HOME and the oratab location at per-test folders, and creates cdb1 with one
 * PDB named pdb1. Each test then calls pdbJob, which appends the source database and SYSDBA
 * credentials and hands off to dbca, which puts -silent first and calls DbcaStartTest.run. Tests
 * read the exit code from r[0] and the output from r[1], and they check files under m_data. Later
 * steps in a test rely on what the earlier ones left behind, so the order of steps inside each
 * test matters.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Before;
import org.junit.Test;

/**
 * The pluggable database jobs through bin/dbca, each on a new container database cdb1 (with its
 * PDB1, named in lower case as the server folds it) made in a copy of the stand-in home: create from
 * the seed, unplug into an archive and plug it back, configure, delete.
 */
public class PluggableDatabaseJobsTest
{
  /**
   * Per-test base folder passed to every run; the tests find oratab, oradata and cfgtoollogs under
   * it.
   */
  private File m_base;
  /**
   * Datafile destination: the root's files sit in cdb1/ and each PDB's files in cdb1/ under its
   * upper-case name.
   */
  private File m_data;
  private final Map<String, String> m_env = new HashMap<String, String>();

  @Before
  public void createContainerDatabase() throws Exception
  {
    m_base = Files.createTempDirectory("dbca-base").toFile();
    File home = Files.createTempDirectory("dbca-home").toFile();
    // The trailing "/." copies the home's contents rather than the folder itself, and -L follows
    // symlinks, so the copy holds real files the runs can write to.
    Process cp = new ProcessBuilder("cp", "-RL", new File(System.getProperty("user.dir"), "stubs/oracle_home").getPath()
        + "/.", home.getPath()).inheritIO().start();
    // A non-zero exit means the copy failed; checking it here stops later runs from failing for an
    // unrelated reason.
    assertEquals(0, cp.waitFor());
    m_env.put("ORACLE_HOME", home.getPath());
    // Every JVM that starts reads JAVA_TOOL_OPTIONS, so the dbca process picks up this property
    // and each test keeps its own oratab.
    m_env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(m_base, "oratab").getPath());
    m_data = new File(m_base, "oradata");
    String[] r = dbca("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "cdb1", "-sid", "cdb1",
        "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1", "-datafileDestination", m_data.getPath(),
        "-createAsContainerDatabase", "true", "-numberOfPDBs", "1", "-pdbName", "pdb1", "-pdbAdminPassword", "Welcome_1");
    // The output is the assertion message, so a failing exit code shows what the run printed.
    assertEquals(r[1], "0", r[0]);
    // The name pdb1 was given in lower case, but its files appear under PDB1.
    assertTrue(new File(m_data, "cdb1/PDB1/system01.dbf").isFile());
  }

  private String[] dbca(String... args) throws Exception
  {
    // For example, dbca("-x", "y") runs with [-silent, -x, y].
    String[] all = new String[args.length + 1];
    all[0] = "-silent";
    System.arraycopy(args, 0, all, 1, args.length);
    return DbcaStartTest.run(m_env, m_base, all);
  }

  private String[] pdbJob(String... args) throws Exception
  {
    // Six extra slots: with two arguments the array has length 8, the arguments sit at 0 to 1 and
    // the source and credential pairs at 2 to 7.
    String[] all = new String[args.length + 6];
    System.arraycopy(args, 0, all, 0, args.length);
    System.arraycopy(new String[] { "-sourceDB", "cdb1", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1" }, 0,
        all, args.length, 6);
    return dbca(all);
  }

  @Test
  public void createsAPluggableDatabaseFromTheSeed() throws Exception
  {
    String[] r = pdbJob("-createPluggableDatabase", "-pdbName", "pdb3", "-pdbAdminPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    // The new PDB's name appears quoted and upper-cased in the output.
    assertTrue(r[1], r[1].contains("\"PDB3\""));
    assertTrue(new File(m_data, "cdb1/PDB3/system01.dbf").isFile());

    // A second create with the same name must fail, and its output must contain this error code.
    r = pdbJob("-createPluggableDatabase", "-pdbName", "pdb3", "-pdbAdminPassword", "Welcome_1");
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains("ORA-65012"));

    // An RMANBACKUP source with no backup file must be refused with the message under this key,
    // spelled as the catalogue spells it.
    r = pdbJob("-createPluggableDatabase", "-pdbName", "pdb4", "-createPDBFrom", "RMANBACKUP");
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("SEPCIFY_PDB_BACKUP_FILE")));
  }

  @Test
  public void unplugsIntoAnArchiveThatPlugsBackIn() throws Exception
  {
    File out = new File(m_base, "unplugged");
    // Holds the fake archive, away from the data folder the real archive uses.
    assertTrue(out.mkdirs());
    // a PDB from the seed (with its USERS tablespace), a datafile with content, the archive in the root's folder
    assertEquals("0", pdbJob("-createPluggableDatabase", "-pdbName", "pdb2", "-pdbAdminPassword", "Welcome_1")[0]);
    // Overwrites the datafile with known text, so a check after plugging back shows that this file
    // travelled through the archive.
    Files.write(new File(m_data, "cdb1/PDB2/system01.dbf").toPath(), "blocks".getBytes(StandardCharsets.UTF_8));
    File archive = new File(m_data, "cdb1/pdb2.tar");
    String[] r = pdbJob("-unplugDatabase", "-pdbName", "pdb2", "-archiveType", "TAR", "-pdbArchiveFile", archive.getPath());
    assertEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("PDB_UNPLUG_COMPLETE", "PDB2")));
    // Lists the archive's entries; errors are merged in, and the stream is read before waitFor so
    // the assertion message shows them.
    Process tar = new ProcessBuilder("tar", "tf", archive.getPath()).redirectErrorStream(true).start();
    String entries = new String(readAll(tar.getInputStream()), StandardCharsets.UTF_8);
    assertEquals(entries, 0, tar.waitFor());
    for (String entry : new String[] { "system01.dbf", "sysaux01.dbf", "users01.dbf", "pdb2.xml" })
    {
      assertTrue(entries, entries.contains(entry));
    }
    // The unplug removes the PDB's own folder.
    assertFalse(new File(m_data, "cdb1/PDB2").exists());

    File notAnArchive = new File(out, "notes.tar");
    // A text file with a .tar name must be refused, with the message naming its path.
    Files.write(notAnArchive.toPath(), "no archive".getBytes(StandardCharsets.UTF_8));
    r = pdbJob("-createPluggableDatabase", "-pdbName", "pdb5", "-createPDBFrom", "FILEARCHIVE", "-pdbArchiveFile",
        notAnArchive.getPath());
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("NOT_VALID_ARCHIVE_FILE", notAnArchive.getPath())));

    // Plugs the archive back under its old name, with its files sent to cdb1/plugged.
    r = pdbJob("-createPluggableDatabase", "-pdbName", "pdb2", "-createPDBFrom", "FILEARCHIVE", "-pdbArchiveFile",
        archive.getPath(), "-pdbDatafileDestination", new File(m_data, "cdb1/plugged").getPath());
    assertEquals(r[1], "0", r[0]);
    assertFalse(r[1], r[1].contains("ORA-"));
    // The "blocks" text at the new destination shows that the datafile came out of the archive.
    assertEquals("blocks", DbcaStartTest.read(new File(m_data, "cdb1/plugged/system01.dbf")));
    // The archive lay in the root's folder, and the root's own system01.dbf must still have
    // content; the XML file from the archive must not be left there.
    assertTrue(new File(m_data, "cdb1/system01.dbf").length() > 0);
    assertFalse(new File(m_data, "cdb1/pdb2.xml").exists());
  }

  @Test
  public void configuresThePluggableDatabase() throws Exception
  {
    // Database Vault arguments, used for the root and again for pdb1.
    String[] dv = { "-dvConfiguration", "true", "-dvUserName", "dvowner", "-dvUserPassword", "Welcome_1",
        "-dvAccountManagerName", "dvacctmgr", "-dvAccountManagerPassword", "Welcome_1" };
    // Configures Database Vault on the whole container database first.
    String[] r = pdbJob(concat(new String[] { "-configureDatabase" }, dv));
    assertEquals(r[1], "0", r[0]);
    // a refused run leaves the PDBs open
    r = pdbJob("-configurePluggableDatabase", "-pdbName", "nosuch", "-olsConfiguration", "true");
    assertNotEquals(r[1], "0", r[0]);
    // Adds OLS and Database Vault to pdb1; the job writes its log under
    // cfgtoollogs/dbca/cdb1/PDB1.
    r = pdbJob(concat(new String[] { "-configurePluggableDatabase", "-pdbName", "pdb1", "-olsConfiguration", "true" }, dv));
    assertEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains("100% complete"));
    String log = new String(Files.readAllBytes(new File(m_base, "cfgtoollogs/dbca/cdb1/PDB1/PDBConfigure.log").toPath()),
        StandardCharsets.UTF_8);
    // The statements switch to the PDB's container before the OLS and Database Vault configure
    // calls.
    assertTrue(log, log.contains("alter session set container=\"PDB1\""));
    assertTrue(log, log.contains("LBACSYS.CONFIGURE_OLS"));
    assertTrue(log, log.contains("DVSYS.CONFIGURE_DV"));

    // a new PDB in the dropped one's container has none of its options
    assertEquals("0", pdbJob("-deletePluggableDatabase", "-pdbName", "pdb1")[0]);
    assertEquals("0", pdbJob("-createPluggableDatabase", "-pdbName", "pdb2", "-pdbAdminPassword", "Welcome_1")[0]);
    // Configuring OLS alone on the new PDB must succeed.
    r = pdbJob("-configurePluggableDatabase", "-pdbName", "pdb2", "-olsConfiguration", "true");
    assertEquals(r[1], "0", r[0]);
  }

  /**
   * copyOf pads with nulls, and arraycopy fills them; for example, 1 and 10 elements give 11, with
   * b after a's job flag.
   */
  private static String[] concat(String[] a, String[] b)
  {
    String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, all, a.length, b.length);
    return all;
  }

  @Test
  public void deletesThePluggableDatabaseAndItsFiles() throws Exception
  {
    String[] r = pdbJob("-deletePluggableDatabase", "-pdbName", "pdb1");
    assertEquals(r[1], "0", r[0]);
    assertFalse(r[1], r[1].contains("ORA-"));
    // The PDB's datafiles are gone, but the seed's files stay.
    assertFalse(new File(m_data, "cdb1/PDB1/system01.dbf").exists());
    assertTrue(new File(m_data, "cdb1/pdbseed/system01.dbf").isFile());
  }

  /**
   * Reads the stream to its end in chunks of 8192 bytes; with a non-empty buffer, read returns at
   * least one byte or -1, so the loop ends only at end of stream.
   */
  private static byte[] readAll(java.io.InputStream in) throws Exception
  {
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; )
    {
      b.write(buf, 0, n);
    }
    return b.toByteArray();
  }
}
