/*
 * Drives the wizard's completion page against a database created in a temp folder through
 * StepSQLInterface. initializedHost builds a UIHost from progress-only create arguments, sets its
 * attributes, creates the spfile, the database and two locked users, and then initializes the
 * host. showCompletion runs on its own thread, and the tests require it to return once the
 * top-level frame is disposed. Every component lookup and click goes through onEdt, which runs a
 * Callable on the Swing event thread and waits for it, and waitFor polls such a probe until it
 * returns non-null.
 */
package oracle.sysman.assistants.dbca.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.wizard.view.CompletionPage;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.wizard.PasswordChangeDialog;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The completion page of a progress-only run and its Password Management dialog, on a database
 * made through the SQL interface. Needs a display (run under xvfb-run); skipped when headless.
 */
public class CompletionPageTest
{
  /**
   * A fresh folder for each test, deleted by JUnit afterwards.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 120000)
  public void pageShowsTheDatabaseAndTheDialogUnlocksAnAccount() throws Exception
  {
    Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    File dir = tmp.newFolder();
    // Also registered as the Host instance inside initializedHost.
    final UIHost host = initializedHost(dir);
    StepSQLInterface sql = host.getStepSQLInterface();
    File spfile = new File(dir, "spfileuipage.ora");
    // showCompletion runs on its own thread, so this thread can keep probing the UI while it runs.
    Thread run = new Thread(new Runnable()
    {
      public void run()
      {
        host.showCompletion();
      }
    });
    run.start();
    // Polls for up to about 30 seconds until the page is inside the frame.
    final CompletionPage page = waitFor(new Callable<CompletionPage>()
    {
      public CompletionPage call()
      {
        List<CompletionPage> pages = find(host.getTopLevelFrame(), CompletionPage.class);
        return pages.isEmpty() ? null : pages.get(0);
      }
    });
    // Labels are collected first, then text components, each in the depth-first order of find.
    List<String> texts = onEdt(new Callable<List<String>>()
    {
      public List<String> call()
      {
        List<String> t = new ArrayList<String>();
        for (JLabel l : find(page, JLabel.class))
          t.add(l.getText());
        for (JTextComponent c : find(page, JTextComponent.class))
          t.add(c.getText());
        return t;
      }
    });
    // The page must show the global database name, the spfile path and, as its last text
    // component, an address ending in the port set by setEmExpressPort.
    assertTrue(texts.toString(), texts.contains("uipage"));
    assertTrue(texts.toString(), texts.contains(spfile.getPath()));
    assertTrue(texts.toString(), texts.get(texts.size() - 1).endsWith(":5500/em"));

    // Clicks every button whose text is exactly this.
    click(page, "Password Management...");
    // The dialog is its own window, so it is found among all visible windows rather than inside
    // the frame.
    final PasswordChangeDialog dialog = waitFor(new Callable<PasswordChangeDialog>()
    {
      public PasswordChangeDialog call()
      {
        for (Window w : Window.getWindows())
          if (w instanceof PasswordChangeDialog && w.isVisible())
            return (PasswordChangeDialog) w;
        return null;
      }
    });
    final JTable table = onEdt(new Callable<JTable>()
    {
      public JTable call()
      {
        return find(dialog, JTable.class).get(0);
      }
    });
    // Column 0 holds user names; hr stays -1 if HR is missing, and the containsAll check fails
    // before hr is used.
    List<String> users = new ArrayList<String>();
    int hr = -1;
    for (int i = 0; i < table.getRowCount(); i++)
    {
      users.add((String) table.getValueAt(i, 0));
      hr = "HR".equals(table.getValueAt(i, 0)) ? i : hr;
    }
    assertTrue(users.toString(), users.containsAll(java.util.Arrays.asList("HR", "SCOTT", "SYS", "SYSTEM")));
    // HR was created locked, and column 2 holds TRUE for it; clearing the box below asks for the
    // unlock.
    assertEquals(Boolean.TRUE, table.getValueAt(hr, 2));

    // a confirmation that differs is refused: the dialog stays and HR stays locked
    table.setValueAt(Boolean.FALSE, hr, 2);
    // Column 3 takes the new password and column 4 its confirmation.
    table.setValueAt("Hr_new1", hr, 3);
    table.setValueAt("Hr_other", hr, 4);
    click(dialog, "OK");
    assertTrue(dialog.isVisible());
    assertEquals("EXPIRED & LOCKED", status(sql, "HR"));

    // Now the confirmation matches, so the dialog must close; waitFor returns once it is no longer
    // displayable.
    table.setValueAt("Hr_new1", hr, 4);
    click(dialog, "OK");
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return dialog.isDisplayable() ? null : Boolean.TRUE;
      }
    });
    // HR is unlocked, while SCOTT, left alone in the dialog, keeps its LOCKED status.
    assertEquals("OPEN", status(sql, "HR"));
    assertEquals("LOCKED", status(sql, "SCOTT"));
    // The dialog logs to the logging folder; the statement appears with the password masked as *,
    // and the new password never appears.
    String log = new String(Files.readAllBytes(new File(dir, "PasswordManagement.log").toPath()), StandardCharsets.UTF_8);
    assertTrue(log, log.contains("ALTER USER HR IDENTIFIED BY * ACCOUNT UNLOCK"));
    assertFalse(log, log.contains("Hr_new1"));

    onEdt(new Callable<Void>()
    {
      public Void call()
      {
        // Disposing the frame lets showCompletion return, and join waits up to 10 seconds for it.
        host.getTopLevelFrame().dispose();
        return null;
      }
    });
    run.join(10000);
    assertFalse(run.isAlive());
  }

  @Test(timeout = 120000)
  public void completionReturnsWhenTheWindowWasClosedDuringTheRun() throws Exception
  {
    Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    final UIHost host = initializedHost(tmp.newFolder());
    onEdt(new Callable<Void>()
    {
      public Void call()
      {
        host.getTopLevelFrame().dispose();
        return null;
      }
    });
    Thread run = new Thread(new Runnable()
    {
      public void run()
      {
        host.showCompletion();
      }
    });
    // A daemon thread, so a hung call cannot keep the JVM running after the test fails.
    run.setDaemon(true);
    run.start();
    run.join(10000);
    assertFalse(run.isAlive());
  }

  /** A progress-only create run with its window open, on a database made through the SQL interface. */
  private UIHost initializedHost(File dir) throws Exception
  {
    // a copy of the stand-in home: the run writes into its dbs folder
    File homeDir = tmp.newFolder("home");
    // Only install/home.properties is copied into the fresh home folder.
    File install = new File(homeDir, "install");
    install.mkdirs();
    Files.copy(new File(System.getProperty("user.dir"), "stubs/oracle_home/install/home.properties").toPath(),
        new File(install, "home.properties").toPath());
    String home = homeDir.getPath();
    UIHost host = new UIHost(home, new CommandLineArguments(new String[] {"-progressOnly", "-createDatabase",
        "-gdbName", "uipage", "-sid", "uipage", "-sysPassword", "Sys_pw1", "-systemPassword", "System_pw1"}), false);
    Host.setInstance(host);
    host.setLoggingFolder(dir.getPath());
    host.setModes(1);
    CommonAttributes ca = host.getCommonAttributes();
    ca.setGDBName("uipage");
    ca.setSID("uipage");
    ca.setPassword("SYS", "Sys_pw1");
    ca.setDBExpressConfigSelected(true);
    ca.setEmExpressPort("5500");
    host.getInitParamAttributes().setUseSPFile(true);

    // the database: an spfile, CREATE DATABASE and two locked accounts
    File spfile = new File(dir, "spfileuipage.ora");
    // init.ora names the database and its control file, and start.ora only points at the spfile,
    // so STARTUP reads its parameters from the spfile made out of init.ora.
    write(new File(dir, "init.ora"), "db_name=uipage\ncontrol_files=('" + new File(dir, "control01.ctl") + "')\n");
    write(new File(dir, "start.ora"), "spfile='" + spfile + "'\n");
    // Connects as SYSDBA before any statement; spfile creation has to come before STARTUP, and
    // STARTUP before CREATE DATABASE.
    StepSQLInterface sql = host.createStepSQLInterface("uipage", false, false);
    sql.connect("SYS", "Sys_pw1", "SYSDBA");
    sql.executeSql("CREATE SPFILE='" + spfile + "' FROM PFILE='" + new File(dir, "init.ora") + "'");
    sql.executeSql("STARTUP NOMOUNT PFILE='" + new File(dir, "start.ora") + "'");
    sql.executeSql("CREATE DATABASE uipage DATAFILE '" + new File(dir, "system01.dbf") + "' SIZE 10M SYSAUX DATAFILE '"
        + new File(dir, "sysaux01.dbf") + "' SIZE 10M LOGFILE GROUP 1 ('" + new File(dir, "redo01.log") + "') SIZE 10M");
    // HR is locked and expired, which gives "EXPIRED & LOCKED"; SCOTT is only locked, which gives
    // "LOCKED".
    sql.executeSql("CREATE USER HR IDENTIFIED BY hr ACCOUNT LOCK PASSWORD EXPIRE");
    sql.executeSql("CREATE USER SCOTT IDENTIFIED BY tiger ACCOUNT LOCK");
    // The host is given this session; the test keeps the same object to read the account statuses.
    host.setSQLInterface(sql);

    // Initialization comes last, after the arguments, attributes and SQL interface are in place.
    host.initialize();
    return host;
  }

  private static String status(StepSQLInterface sql, String user) throws Exception
  {
    // Takes the first column of the first row, so the user must exist.
    return sql.getResultFromQuery("SELECT ACCOUNT_STATUS FROM DBA_USERS WHERE USERNAME = '" + user + "'")[0][0];
  }

  private static void write(File f, String text) throws Exception
  {
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static void click(final Container c, final String text) throws Exception
  {
    onEdt(new Callable<Void>()
    {
      public Void call()
      {
        for (AbstractButton b : find(c, AbstractButton.class))
          if (text.equals(b.getText()))
            b.doClick();
        return null;
      }
    });
  }

  /**
   * Up to 300 tries, 100 ms apart, about 30 seconds in all, and then an AssertionError; a null
   * result means "not ready yet", and each probe runs on the event thread.
   */
  private static <T> T waitFor(final Callable<T> probe) throws Exception
  {
    for (int i = 0; i < 300; i++)
    {
      T t = onEdt(probe);
      if (t != null)
        return t;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /**
   * invokeAndWait runs the task on the event thread and blocks until it finishes; the one-element
   * list carries the result out of the Runnable, and a checked exception is wrapped so run can
   * throw it, which invokeAndWait reports as InvocationTargetException. It must not be called from
   * the event thread itself.
   */
  private static <T> T onEdt(final Callable<T> task) throws Exception
  {
    final List<T> out = new ArrayList<T>();
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          out.add(task.call());
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    return out.get(0);
  }

  /**
   * Depth-first and pre-order: a matching container comes before any matches inside it.
   */
  private static <T> List<T> find(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container) child, type));
    }
    return found;
  }
}
