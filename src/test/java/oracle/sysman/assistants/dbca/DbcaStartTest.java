/*
 * Drives the bin/dbca script in a child bash process and gives the other tests what they share. It
 * runs the script with a scratch ORACLE_BASE and copies the home under stubs/oracle_home so runs
 * can write into it. It builds an environment that points ORACLE_HOME and the oratab location at
 * those copies, and it reads files and formats MessageList texts. The two tests here check that
 * bad command lines and an unknown template end with exit status 1 and their formatted message,
 * and that the silent run also leaves a log under cfgtoollogs/dbca.
 */
package oracle.sysman.assistants.dbca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import org.junit.Test;

/** Runs the program's start, bin/dbca, as a user would and reads what it prints and returns. */
public class DbcaStartTest
{
  /**
   * Paths resolve against the working directory, so the tests must run from the repository root,
   * where bin/dbca and stubs/ live.
   */
  static final File REPO = new File(System.getProperty("user.dir"));

  /** The exit status and the output (stdout and stderr) of one bin/dbca run. */
  public static String[] run(File oracleBase, String... args) throws Exception
  {
    // Delegates with an empty map, so only the default ORACLE_HOME and the given ORACLE_BASE are
    // set.
    return run(java.util.Collections.<String, String>emptyMap(), oracleBase, args);
  }

  /** As run(oracleBase, args), with these environment variables set as well (e.g. ORACLE_HOME). */
  public static String[] run(java.util.Map<String, String> env, File oracleBase, String... args) throws Exception
  {
    // Two extra slots hold bash and the script path, so the script need not be executable; e.g.
    // args {-silent, -x} become {bash, .../bin/dbca, -silent, -x}.
    String[] cmd = new String[args.length + 2];
    cmd[0] = "bash";
    cmd[1] = new File(REPO, "bin/dbca").getPath();
    System.arraycopy(args, 0, cmd, 2, args.length);
    // Merging stderr into stdout lets one read loop drain all output; with two separate pipes, an
    // unread one could fill and block the child.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    pb.environment().put("ORACLE_HOME", new File(REPO, "stubs/oracle_home").getPath());
    pb.environment().put("ORACLE_BASE", oracleBase.getPath());
    // The caller's variables are applied after the defaults, so an ORACLE_HOME in env replaces the
    // home under stubs.
    pb.environment().putAll(env);
    Process p = pb.start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream in = p.getInputStream();
    byte[] buf = new byte[8192];
    // Reads until read returns -1 at end of stream; the output is drained before waitFor, so the
    // child never waits on a full pipe.
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    // The exit status comes back as text, e.g. "1", which is what callers compare; the output is
    // decoded as UTF-8.
    return new String[] { String.valueOf(p.waitFor()), out.toString("UTF-8") };
  }

  /** Copies the stand-in home, its templates too, to a scratch folder: the runs write into it. */
  public static File copyHome(File to) throws Exception
  {
    // Files.walk yields the root first and each folder before its contents, so createDirectories
    // runs before any file is copied into it; links are followed, so their targets are copied as
    // real files.
    java.nio.file.Path from = new File(REPO, "stubs/oracle_home").toPath();
    java.util.List<java.nio.file.Path> all;
    try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(from, java.nio.file.FileVisitOption.FOLLOW_LINKS))
    {
      all = s.collect(java.util.stream.Collectors.toList());
    }
    for (java.nio.file.Path p : all)
    {
      // Relativizing against the source and resolving under the target puts each path in the same
      // relative place; the root itself maps to the target folder, and Files.copy without options
      // fails on an existing file.
      java.nio.file.Path target = to.toPath().resolve(from.relativize(p).toString());
      if (Files.isDirectory(p))
      {
        Files.createDirectories(target);
      }
      else
      {
        Files.copy(p, target);
      }
    }
    return to;
  }

  /** The environment of runs on the home copy, with the oratab in the scratch ORACLE_BASE. */
  public static java.util.Map<String, String> env(File home, File oracleBase)
  {
    java.util.Map<String, String> env = new java.util.HashMap<String, String>();
    env.put("ORACLE_HOME", home.getPath());
    // JAVA_TOOL_OPTIONS is read by any JVM the script starts and becomes a system property there,
    // so each test's oratab lives in its own scratch base.
    env.put("JAVA_TOOL_OPTIONS", "-Doratab.location=" + new File(oracleBase, "oratab").getPath());
    return env;
  }

  public static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
  }

  public static String message(String key, Object... args)
  {
    // Expected texts come from the MessageList bundle and MessageFormat, with {0}-style
    // placeholders filled from args, so the assertions follow the bundle's wording.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.MessageList");
    return MessageFormat.format(rb.getString(key), args);
  }

  @Test
  public void badCommandLinesAreRefusedWithTheirMessageAndUsage() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();

    // With no arguments at all, the output also carries the usage listing, which names
    // -createDatabase.
    String[] r = run(base);
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains(message("NO_OPERATION_SPECIFIED")));
    assertTrue(r[1], r[1].contains("-createDatabase"));

    r = run(base, "-silent", "-createDatabase", "-noSuchFlag");
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains(message("INVALID_COMMAND", "-noSuchFlag")));

    // -silent and -progressOnly are refused together.
    r = run(base, "-silent", "-progressOnly", "-createDatabase");
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains(message("SILENT_PROGRESS_ARE_EXCLUSIVE")));
  }

  @Test
  public void unknownTemplateEndsTheSilentRunWithItsMessageAndLog() throws Exception
  {
    File base = Files.createTempDirectory("dbca-base").toFile();
    String[] r = run(base, "-silent", "-createDatabase", "-templateName", "NoSuch.dbt", "-gdbName", "orcl",
                     "-sid", "orcl", "-sysPassword", "x", "-systemPassword", "y");
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains(message("TEMPLATE_DOESNOT_EXIST", "NoSuch.dbt")));
    // The missing template must end the run with its message, not with a stack trace.
    assertFalse(r[1], r[1].contains("Exception"));
    String[] logs = new File(base, "cfgtoollogs/dbca").list();
    // Even a failed silent run leaves a log under the scratch ORACLE_BASE, and its file name holds
    // the word silent.
    assertTrue(logs != null && String.join(" ", logs).contains("silent"));
  }
}
