/*
 * Runs bin/dbca twice against one scratch base and home copy. The first -createDatabase uses
 * separate datafile and recovery destinations and a character set. The second reuses SID orcl
 * under another global name. The checks read what the first run leaves, then compare the password
 * file's bytes to show the refused run wrote nothing.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -createDatabase through bin/dbca on a scratch ORACLE_BASE, oratab and copy of the stand-in home:
 * the database files (in the datafile and recovery destinations given), the spfile, the password
 * file and the oratab entry are made; a second database with the same SID is refused.
 */
public class CreateDatabaseJobTest
{
  @Test
  public void databaseIsCreatedFromTheShippedTemplate() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = DbcaStartTest.copyHome(Files.createTempDirectory("dbca-home").toFile());
    File oratab = new File(base, "oratab");
    Map<String, String> env = DbcaStartTest.env(home, base);
    File data = new File(base, "data");
    File fra = new File(base, "fra");

    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl.example.com", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-datafileDestination", data.getPath(), "-recoveryAreaDestination", fra.getPath(), "-characterSet", "AL32UTF8");
    assertEquals(r[1], "0", r[0]);
    // 100% in the output shows the progress reached its end.
    assertTrue(r[1], r[1].contains("100%"));

    for (String f : new String[] { "system01.dbf", "sysaux01.dbf", "undotbs01.dbf", "users01.dbf", "temp01.dbf",
                                   "redo01.log", "redo02.log", "redo03.log", "control01.ctl" })
    {
      assertTrue(f, new File(data, "orcl/" + f).isFile());
    }
    // The second control file copy goes to the recovery destination, not the datafile one.
    assertTrue(new File(fra, "orcl/control02.ctl").isFile());
    assertTrue(new File(home, "dbs/spfileorcl.ora").isFile());
    assertTrue(new File(home, "dbs/orapworcl").isFile());
    String tab = new String(Files.readAllBytes(oratab.toPath()), StandardCharsets.UTF_8);
    // The oratab line has the form SID:home:N, with the home copy's path.
    assertTrue(tab, tab.contains("orcl:" + home.getPath() + ":N"));
    String log = new String(Files.readAllBytes(new File(base, "cfgtoollogs/dbca/orcl/CreateDB.log").toPath()),
                            StandardCharsets.UTF_8);
    // The spooled CREATE DATABASE statement uses the SID, not the global name orcl.example.com,
    // and the requested character set.
    assertTrue(log, log.contains("CREATE DATABASE \"orcl\"") && log.contains("CHARACTER SET AL32UTF8"));

    // Kept to prove the refused run leaves the existing password file unchanged, byte for byte.
    byte[] pw = Files.readAllBytes(new File(home, "dbs/orapworcl").toPath());
    r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "beta", "-sid", "orcl", "-sysPassword", "Other_22", "-systemPassword", "Other_22");
    // The same SID under global name beta is refused with SID_EXISTS, and no admin folder for beta
    // is made.
    assertEquals(r[1], "1", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("SID_EXISTS", "orcl")));
    assertTrue(Arrays.equals(pw, Files.readAllBytes(new File(home, "dbs/orapworcl").toPath())));
    assertFalse(new File(base, "admin/beta").exists());
  }
}
