/*
 * Runs dbca jobs in silent mode through DbcaStartTest.run with a shared environment, then checks
 * their effects in the clusterware resource file, the spfile, the data files and the dbca logs.
 * Every test calls createRac first. It copies the home, marks it as a two-node RAC home, writes
 * the cluster settings, points the run at them through JAVA_TOOL_OPTIONS and creates fin. The
 * fields it fills are read by run, crs, spfile and data, so nothing else may be called before it.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.assistants.dbca.DbcaStartTest;
import org.junit.Test;

/**
 * The cluster jobs through bin/dbca on a copy of the stand-in home installed on two nodes, with
 * the clusterware stand-in's settings in a scratch file: create a RAC database (a short name), delete
 * an instance, add it back; a second database (a container database) on the same nodes, a second
 * PDB in it (its service made) and its delete (its clusterware service removed), the delete of the
 * first, then of the second.
 */
public class ClusterJobsTest
{
  /**
   * Scratch base directory; oradata, oratab, crs and cfgtoollogs/dbca all live under it.
   */
  private File m_base;
  private File m_home;
  /**
   * Holds cluster.properties, written by createRac, and resources.properties, read back by crs().
   */
  private File m_crs;
  /**
   * Passed to every run; it stays empty until createRac puts ORACLE_HOME and JAVA_TOOL_OPTIONS in
   * it.
   */
  private Map<String, String> m_env = new HashMap<String, String>();

  /** A two-node cluster (node1 is this host) and the RAC database fin created on it. */
  private void createRac() throws Exception
  {
    m_base = Files.createTempDirectory("dbca-base").toFile();
    m_home = Files.createTempDirectory("dbca-home").toFile();
    // The trailing /. copies the directory's contents into the temp home, and -L follows symbolic
    // links, so the home.properties edit below changes only this copy.
    Process cp = new ProcessBuilder("cp", "-RL", new File(System.getProperty("user.dir"), "stubs/oracle_home").getPath()
        + "/.", m_home.getPath()).inheritIO().start();
    assertEquals(0, cp.waitFor());
    File props = new File(m_home, "install/home.properties");
    String p = new String(Files.readAllBytes(props.toPath()), StandardCharsets.UTF_8);
    // (?m) lets ^ and $ match each line, so each replaceFirst rewrites only the CLUSTER_NODES or
    // RAC_ENABLED line whatever its old value; a key missing from the file is not added.
    Files.write(props.toPath(), p.replaceFirst("(?m)^CLUSTER_NODES=.*$", "CLUSTER_NODES=node1,node2")
        .replaceFirst("(?m)^RAC_ENABLED=.*$", "RAC_ENABLED=Y").getBytes(StandardCharsets.UTF_8));
    m_crs = new File(m_base, "crs");
    m_crs.mkdirs();
    Files.write(new File(m_crs, "cluster.properties").toPath(),
        "nodes=node1,node2\nlocalNode=node1\nvip.node1=node1-vip\nvip.node2=node2-vip\n".getBytes(StandardCharsets.UTF_8));
    m_env.put("ORACLE_HOME", m_home.getPath());
    // Both paths reach the run as system properties, so the oratab and the cluster settings it
    // reads are this test's own scratch files.
    m_env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(m_base, "oratab").getPath()
        + " -Doracle.crs.config=" + new File(m_crs, "cluster.properties").getPath());
    create("fin", "fin", "node1,node2");
  }

  private void create(String gdbName, String sid, String nodes, String... more) throws Exception
  {
    // The RAC create arguments shared by every create; more appends job-specific options, such as
    // the container database flags of the last test.
    List<String> args = new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-templateName",
        "New_Database.dbt", "-gdbName", gdbName, "-sid", sid, "-databaseConfigType", "RAC", "-nodelist", nodes,
        "-sysPassword", "Welcome_1", "-systemPassword", "Welcome_1", "-recoveryAreaDestination", "NONE",
        "-datafileDestination", new File(m_base, "oradata").getPath()));
    args.addAll(Arrays.asList(more));
    // r[0] is the exit status, compared with "0", and r[1] is the output, used as the failure
    // message and searched for ORA-01034.
    String[] r = run(args.toArray(new String[0]));
    assertEquals(r[1], "0", r[0]);
    assertFalse(r[1], r[1].contains("ORA-01034"));
  }

  private String[] run(String... args) throws Exception
  {
    return DbcaStartTest.run(m_env, m_base, args);
  }

  /**
   * Reloads resources.properties on every call, so each assertion sees the state left by the
   * latest job.
   */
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
    return new String(Files.readAllBytes(data("spfilefin.ora").toPath()), StandardCharsets.UTF_8);
  }

  /**
   * fin's files under oradata/fin, the -datafileDestination given at create.
   */
  private File data(String name)
  {
    return new File(m_base, "oradata/fin/" + name);
  }

  private String[] deleteInstance(String name) throws Exception
  {
    return run("-silent", "-deleteInstance", "-gdbName", "fin", "-instanceName", name,
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
  }

  @Test
  public void createsOneInstancePerNodeWithItsThreadAndUndo() throws Exception
  {
    createRac();
    Properties crs = crs();
    assertEquals("RAC", crs.getProperty("db.fin.type"));
    // Instances are stored as instance:node pairs and follow -nodelist order: fin1 on node1, fin2
    // on node2.
    assertEquals("fin1:node1,fin2:node2", crs.getProperty("db.fin.instances"));
    String sp = spfile();
    assertTrue(sp, sp.contains("fin1.thread=1") && sp.contains("fin2.thread=2"));
    assertTrue(sp, sp.contains("fin2.undo_tablespace=UNDOTBS2"));
    // redo03.log and undotbs02.dbf belong to fin2's thread; the delete test expects them gone once
    // fin2 is removed.
    assertTrue(data("redo03.log").isFile() && data("undotbs02.dbf").isFile());
  }

  @Test
  public void deletesAnInstanceAndRefusesAnUnknownOne() throws Exception
  {
    createRac();
    // An instance name that is not registered must fail with a nonzero status and the
    // INSTANCE_NOT_EXIST text for that name.
    String[] r = deleteInstance("fin9");
    assertNotEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains(DbcaStartTest.message("INSTANCE_NOT_EXIST", "fin9")));

    r = deleteInstance("fin2");
    assertEquals(r[1], "0", r[0]);
    assertEquals("fin1:node1", crs().getProperty("db.fin.instances"));
    String log = new String(Files.readAllBytes(new File(m_base, "cfgtoollogs/dbca/DeleteInstance.log").toPath()),
        StandardCharsets.UTF_8);
    assertTrue(log, log.contains("ALTER DATABASE DISABLE THREAD 2") && log.contains("DROP TABLESPACE UNDOTBS2"));
    // Both redo logs of thread 2 and its undo data file go with the instance.
    assertFalse(data("redo03.log").exists() || data("redo04.log").exists() || data("undotbs02.dbf").exists());
    assertFalse(spfile().contains("fin2."));
  }

  @Test
  public void addsTheInstanceBackOnItsNode() throws Exception
  {
    createRac();
    // fin2 is removed first, so adding it back must recreate thread 2, UNDOTBS2 and redo03.log.
    assertEquals("0", deleteInstance("fin2")[0]);
    String[] r = run("-silent", "-addInstance", "-gdbName", "fin", "-nodeName", "node2",
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    Properties crs = crs();
    assertEquals("fin1:node1,fin2:node2", crs.getProperty("db.fin.instances"));
    // The re-added instance is also started and is listed as running next to fin1.
    assertEquals("fin1,fin2", crs.getProperty("db.fin.running"));
    String sp = spfile();
    assertTrue(sp, sp.contains("fin2.thread=2") && sp.contains("fin2.undo_tablespace=UNDOTBS2"));
    assertTrue(data("redo03.log").isFile() && data("undotbs02.dbf").isFile());
  }

  @Test
  public void aSecondDatabaseSharesTheNodesAndOutlivesTheDeleteOfTheFirst() throws Exception
  {
    createRac();
    // The gdbName carries a domain, but the resources are keyed db.sales and later jobs pass
    // -sourceDB sales.
    create("sales.corp.net", "sls", "node1", "-createAsContainerDatabase", "true", "-numberOfPDBs", "1",
        "-pdbName", "sp", "-pdbAdminPassword", "Welcome_1");
    String[] r = run("-silent", "-addInstance", "-gdbName", "sales.corp.net", "-nodeName", "node2",
        "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    assertEquals("sls1:node1,sls2:node2", crs().getProperty("db.sales.instances"));
    r = run("-silent", "-createPluggableDatabase", "-sourceDB", "sales", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-pdbName", "sq", "-pdbAdminPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    String trace = "";
    // All files whose names start with trace_ are joined, because the job's trace file is found by
    // that prefix alone.
    for (File f : new File(m_base, "cfgtoollogs/dbca").listFiles((d, n) -> n.startsWith("trace_")))
      trace += DbcaStartTest.read(f);
    assertTrue(trace.contains("Creating PDB Service SQ for PDB:SQ"));
    // a service of the PDB in the clusterware (as an administrator adds one) goes with the PDB
    Files.write(new File(m_crs, "resources.properties").toPath(),
        "db.sales.services=sq_rw\nservice.sales.sq_rw.preferred=sls1\n".getBytes(StandardCharsets.UTF_8),
        StandardOpenOption.APPEND);
    r = run("-silent", "-deletePluggableDatabase", "-sourceDB", "sales", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1", "-pdbName", "sq");
    assertEquals(r[1], "0", r[0]);
    // The service list and every key under service.sales.sq_rw must both be gone after the PDB
    // delete.
    assertEquals(null, crs().getProperty("db.sales.services"));
    assertEquals(null, crs().getProperty("service.sales.sq_rw.preferred"));

    r = run("-silent", "-deleteDatabase", "-sourceDB", "fin", "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    Properties crs = crs();
    assertEquals(null, crs.getProperty("db.fin.type"));
    // Deleting fin must leave the other database's running instances as they were.
    assertEquals("sls1,sls2", crs.getProperty("db.sales.running"));
    assertFalse(data("spfilefin.ora").exists() || data("system01.dbf").exists());

    r = run("-silent", "-deleteDatabase", "-sourceDB", "sales", "-sysDBAUserName", "sys",
        "-sysDBAPassword", "Welcome_1");
    assertEquals(r[1], "0", r[0]);
    assertEquals(null, crs().getProperty("db.sales.type"));
    // sp's data file, under the upper-case SP directory, is removed along with its container
    // database.
    assertFalse(new File(m_base, "oradata/sales/SP/system01.dbf").exists());
  }
}
