/* Replacement library class (stubs/): the instance entries of a home in the oratab file. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the "sid:home:N" lines of the oratab file, whose location is the system property
 * oratab.location (default /etc/oratab), and names the home's per-instance files.
 */
public class InstanceEntryManipulator
{
  /** the setting that names the oratab file */
  public static final String ORATAB_PROPERTY = "oratab.location";

  protected final String m_oracleHome;

  public InstanceEntryManipulator(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  /** @return the oratab file */
  public static File getOratab()
  {
    return new File(System.getProperty(ORATAB_PROPERTY, "/etc/oratab"));
  }

  private String entry(String sid)
  {
    return sid + ":" + m_oracleHome + ":N";
  }

  /** @return the shell line that a generated script uses to add the entry */
  public String getEntryToScript(String sid, boolean useSPFile)
  {
    return "echo " + entry(sid) + " >> " + getOratab().getPath();
  }

  /** @return the home's password file of the instance, dbs/orapw&lt;sid&gt; */
  public String getPasswordFile(String sid)
  {
    return dbs("orapw" + sid);
  }

  private String dbs(String name)
  {
    return m_oracleHome + File.separator + "dbs" + File.separator + name;
  }

  /**
   * Writes the entry "sid:home:N" into the oratab, replacing an older entry of the sid.
   *
   * @param createService whether an operating-system service is made for the instance (Windows)
   */
  public void addEntry(String sid, boolean useSPFile, boolean createService, String serviceUser, String servicePassword)
    throws InstanceAccessException
  {
    List<String> lines = read();
    List<String> out = new ArrayList<String>();
    boolean done = false;
    for (String line : lines)
    {
      if (isEntryOf(line, sid))
      {
        if (!done)
          out.add(entry(sid));
        done = true;
      }
      else
        out.add(line);
    }
    if (!done)
      out.add(entry(sid));
    write(out);
  }

  /** Removes the entry of the sid from the oratab. */
  public void removeEntry(String sid) throws InstanceAccessException
  {
    List<String> out = new ArrayList<String>();
    for (String line : read())
      if (!isEntryOf(line, sid))
        out.add(line);
    write(out);
  }

  /** The sid in the Windows registry: Unix has none. */
  public void addSidToRegistry(String sid) throws InstanceAccessException
  {
  }

  /** The sid in the Windows registry: Unix has none. */
  public void deleteSidFromRegistry(String sid) throws InstanceAccessException
  {
  }

  /** @return the home's dbs/init&lt;sid&gt;.ora, the file that points at the instance's parameter file */
  public String getIFileName(String sid)
  {
    return dbs("init" + sid + ".ora");
  }

  /** Writes the home's dbs/init&lt;sid&gt;.ora as the one line IFILE='&lt;pfile&gt;'. */
  public void createIFile(String pfile, String sid) throws IOException
  {
    File f = new File(getIFileName(sid));
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), ("IFILE='" + pfile + "'" + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
  }

  /** Deletes the home's dbs/init&lt;sid&gt;.ora, which points at the instance's parameter file. */
  public void deleteIFile(String sid) throws InstanceAccessException, IOException
  {
    File f = new File(dbs("init" + sid + ".ora"));
    if (f.exists() && !f.delete())
      throw new IOException("Cannot delete " + f);
  }

  private static boolean isEntryOf(String line, String sid)
  {
    String l = line.trim();
    return !l.startsWith("#") && l.startsWith(sid + ":");
  }

  private static List<String> read() throws InstanceAccessException
  {
    File f = getOratab();
    try
    {
      return f.isFile() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }
    catch (IOException e)
    {
      throw new InstanceAccessException("Cannot read " + f + ": " + e.getMessage());
    }
  }

  private static void write(List<String> lines) throws InstanceAccessException
  {
    File f = getOratab();
    try
    {
      Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new InstanceAccessException("Cannot write " + f + ": " + e.getMessage());
    }
  }
}
