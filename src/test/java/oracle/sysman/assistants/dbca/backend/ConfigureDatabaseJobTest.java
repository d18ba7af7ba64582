package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * -configureDatabase through bin/dbca on a database the create job made (scratch ORACLE_BASE,
 * oratab and copy of the stand-in home): Label Security, which the shipped template leaves out,
 * is installed, configured and the database restarted; the same request again changes nothing.
 */
public class ConfigureDatabaseJobTest
{
  private static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void labelSecurityIsAddedOnceToACreatedDatabase() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    File home = Files.createTempDirectory("dbca-home").toFile();
    Path from = new File(System.getProperty("user.dir"), "stubs/oracle_home").toPath();
    try (Stream<Path> all = Files.walk(from))
    {
      for (Path p : (Iterable<Path>) all::iterator)
      {
        Path target = home.toPath().resolve(from.relativize(p).toString());
        if (Files.isSymbolicLink(p))
          Files.createSymbolicLink(target, p.toRealPath());
        else if (Files.isDirectory(p))
          Files.createDirectories(target);
        else
          Files.copy(p, target);
      }
    }
    Map<String, String> env = new HashMap<String, String>();
    env.put("ORACLE_HOME", home.getPath());
    env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(base, "oratab").getPath());
    String[] r = DbcaStartTest.run(env, base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "orcl", "-sid", "orcl", "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1",
        "-datafileDestination", new File(base, "oradata").getPath());
    assertEquals(r[1], "0", r[0]);

    String[] configure = { "-silent", "-configureDatabase", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
                           "-sysDBAPassword", "Welcome_1", "-addDBOption", "OMS", "-olsConfiguration", "true" };
    r = DbcaStartTest.run(env, base, configure);
    assertEquals(r[1], "0", r[0]);
    File logs = new File(base, "cfgtoollogs/dbca/orcl");
    String oms = read(new File(logs, "oms.log"));
    assertTrue(oms, oms.contains("@" + home.getPath() + "/rdbms/admin/catols.sql"));
    // the option asks for a restart: the instance is stopped and started from its spfile
    String prepare = read(new File(logs, "prepare.log"));
    assertTrue(prepare, prepare.contains("SQL> shutdown immediate") && prepare.contains("Database opened."));
    String post = read(new File(logs, "postDBConfigure.log"));
    assertTrue(post, post.contains("EXEC LBACSYS.CONFIGURE_OLS\nPL/SQL procedure successfully completed."));

    // the database now reports Label Security installed and configured: nothing left to do
    r = DbcaStartTest.run(env, base, "-silent", "-configureDatabase", "-sourceDB", "orcl", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-addDBOption", "OMS");
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("NO_MODIFICATION_WARNING")));
    String detect = read(new File(logs, "DetectOption.log")).replaceAll("\r?\n", " ");
    assertTrue(detect, detect.contains("comp_id = 'OLS' and status <> 'REMOVED'; COUNT(*) 1")
        && detect.contains("name = 'OLS_CONFIGURE_STATUS' and status = 'TRUE' COUNT(*) 1"));
  }
}
