package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * The cluster jobs through bin/dbca on a copy of the stand-in home installed on two nodes, with
 * the clusterware stand-in's settings in a scratch file: create a RAC database, delete an
 * instance, add it back.
 */
public class ClusterJobsTest
{
  private File m_base;
  private File m_home;
  private File m_crs;
  private Map<String, String> m_env = new HashMap<String, String>();

  /** A two-node cluster (node1 is this host) and the RAC database rac1 created on it. */
  private void createRac() throws Exception
  {
    m_base = Files.createTempDirectory("dbca-base").toFile();
    m_home = Files.createTempDirectory("dbca-home").toFile();
    Process cp = new ProcessBuilder("cp", "-RL", new File(System.getProperty("user.dir"), "stubs/oracle_home").getPath()
        + "/.", m_home.getPath()).inheritIO().start();
    assertEquals(0, cp.waitFor());
    File props = new File(m_home, "install/home.properties");
    String p = new String(Files.readAllBytes(props.toPath()), StandardCharsets.UTF_8);
    Files.write(props.toPath(), p.replaceFirst("(?m)^CLUSTER_NODES=.*$", "CLUSTER_NODES=node1,node2")
        .replaceFirst("(?m)^RAC_ENABLED=.*$", "RAC_ENABLED=Y").getBytes(StandardCharsets.UTF_8));
    m_crs = new File(m_base, "crs");
    m_crs.mkdirs();
    Files.write(new File(m_crs, "cluster.properties").toPath(),
        "nodes=node1,node2\nlocalNode=node1\nvip.node1=node1-vip\nvip.node2=node2-vip\n".getBytes(StandardCharsets.UTF_8));
    m_env.put("ORACLE_HOME", m_home.getPath());
    m_env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(m_base, "oratab").getPath()
        + " -Doracle.crs.config=" + new File(m_crs, "cluster.properties").getPath());
    String[] r = DbcaStartTest.run(m_env, m_base, "-silent", "-createDatabase", "-templateName", "New_Database.dbt",
        "-gdbName", "rac1", "-sid", "rac1", "-databaseConfigType", "RAC", "-nodelist", "node1,node2",
        "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1", "-recoveryAreaDestination", "NONE",
        "-datafileDestination", new File(m_base, "oradata").getPath());
    assertEquals(r[1], "0", r[0]);
  }

  private String[] run(String... args) throws Exception
  {
    return DbcaStartTest.run(m_env, m_base, args);
  }

  private Properties crs() throws Exception
  {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(new File(m_crs, "resources.properties")))
    {
      p.load(in);
    }
    return p;
  }

  private String spfile() throws Exception
  {
    return new String(Files.readAllBytes(data("spfilerac1.ora").toPath()), StandardCharsets.UTF_8);
  }

  private File data(String name)
  {
    return new File(m_base, "oradata/rac1/" + name);
  }

  private String[] deleteInstance(String name) throws Exception
  {
    return run("-silent", "-deleteInstance", "-gdbName", "rac1", "-instanceName", name,
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
  }

  @Test
  public void createsOneInstancePerNodeWithItsThreadAndUndo() throws Exception
  {
    createRac();
    Properties crs = crs();
    assertEquals("RAC", crs.getProperty("db.rac1.type"));
    assertEquals("rac11:node1,rac12:node2", crs.getProperty("db.rac1.instances"));
    String sp = spfile();
    assertTrue(sp, sp.contains("rac11.thread=1") && sp.contains("rac12.thread=2"));
    assertTrue(sp, sp.contains("rac12.undo_tablespace=UNDOTBS2"));
    assertTrue(data("redo03.log").isFile() && data("undotbs02.dbf").isFile());
  }

  @Test
  public void deletesAnInstanceAndRefusesAnUnknownOne() throws Exception
  {
    createRac();
    String[] r = deleteInstance("rac19");
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("INSTANCE_NOT_EXIST", "rac19")));

    r = deleteInstance("rac12");
    assertEquals(r[1], "0", r[0]);
    assertEquals("rac11:node1", crs().getProperty("db.rac1.instances"));
    String log = new String(Files.readAllBytes(new File(m_base, "cfgtoollogs/dbca/DeleteInstance.log").toPath()),
        StandardCharsets.UTF_8);
    assertTrue(log, log.contains("ALTER DATABASE DISABLE THREAD 2") && log.contains("DROP TABLESPACE UNDOTBS2"));
    assertFalse(data("redo03.log").exists() || data("redo04.log").exists() || data("undotbs02.dbf").exists());
    assertFalse(spfile().contains("rac12."));
  }

  @Test
  public void addsTheInstanceBackOnItsNode() throws Exception
  {
    createRac();
    assertEquals("0", deleteInstance("rac12")[0]);
    String[] r = run("-silent", "-addInstance", "-gdbName", "rac1", "-nodeName", "node2",
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    Properties crs = crs();
    assertEquals("rac11:node1,rac12:node2", crs.getProperty("db.rac1.instances"));
    assertEquals("rac11,rac12", crs.getProperty("db.rac1.running"));
    String sp = spfile();
    assertTrue(sp, sp.contains("rac12.thread=2") && sp.contains("rac12.undo_tablespace=UNDOTBS2"));
    assertTrue(data("redo03.log").isFile() && data("undotbs02.dbf").isFile());
  }
}
