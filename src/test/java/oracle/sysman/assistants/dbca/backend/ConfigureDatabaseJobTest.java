package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -configureDatabase through bin/dbca on a database the create job made (scratch ORACLE_BASE,
 * oratab and copy of the stand-in home): Label Security, which the shipped template leaves out,
 * is installed, configured and the database restarted; the same request again changes nothing.
 */
public class ConfigureDatabaseJobTest
{
  @Test
  public void labelSecurityIsAddedOnceToACreatedDatabase() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = DbcaStartTest.copyHome(Files.createTempDirectory("dbca-home").toFile());
    Map<String, String> env = DbcaStartTest.env(home, base);
    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-datafileDestination", new File(base, "oradata").getPath());
    assertEquals(r[1], "0", r[0]);

    // OMS installs Label Security, and -olsConfiguration also configures it.
    String[] configure = { "-silent", "-configureDatabase", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                           "-sysDBAPassword", "Welcome_1", "-addDBOption", "OMS", "-olsConfiguration", "true" };
    r = DbcaStartTest.run(env, base, configure);
    assertEquals(r[1], "0", r[0]);
    File logs = new File(base, "cfgtoollogs/dbca/orcl");
    String oms = DbcaStartTest.read(new File(logs, "oms.log"));
    // The script is run from the home the run used.
    assertTrue(oms, oms.contains("@" + home.getPath() + "/rdbms/admin/catols.sql"));
    // the option asks for a restart: the instance is stopped and started from its spfile
    String prepare = DbcaStartTest.read(new File(logs, "prepare.log"));
    assertTrue(prepare, prepare.contains("SQL> shutdown immediate") && prepare.contains("Database opened."));
    String post = DbcaStartTest.read(new File(logs, "postDBConfigure.log"));
    // The success line must come straight after the call.
    assertTrue(post, post.contains("EXEC LBACSYS.CONFIGURE_OLS\nPL/SQL procedure successfully completed."));

    // the database now reports Label Security installed and configured: nothing left to do; an option
    // without a step class is skipped as an unknown name is
    r = DbcaStartTest.run(env, base, "-silent", "-configureDatabase", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-addDBOption", "OMS,XDB_PROTOCOLS");
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("NO_MODIFICATION_WARNING")));
    // Line breaks are flattened, so each query and its count can be matched as one string.
    String detect = DbcaStartTest.read(new File(logs, "DetectOption.log")).replaceAll("\r?\n", " ");
    // These two counts of 1 are what mark Label Security as installed and configured.
    assertTrue(detect, detect.contains("comp_id = 'OLS' and status <> 'REMOVED'; COUNT(*) 1")
        && detect.contains("name = 'OLS_CONFIGURE_STATUS' and status = 'TRUE' COUNT(*) 1"));
  }
}
