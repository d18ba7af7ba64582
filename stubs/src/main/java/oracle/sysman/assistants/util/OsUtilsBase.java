/* Replacement library class (stubs/): operating-system services, the Unix variant and the platform factory. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Operating-system services for Unix systems; also the factory that hands out the variant for
 * the running platform.
 */
public class OsUtilsBase implements OsUtils
{
  private static OsUtils s_instance;

  /** The services for the running platform. */
  public static synchronized OsUtils getOsUtils()
  {
    if (s_instance == null)
    {
      s_instance = isWindows() ? new OsUtilsWindows() : new OsUtilsBase();
    }
    return s_instance;
  }

  public static boolean isWindows()
  {
    return System.getProperty("os.name", "").startsWith("Windows");
  }

  /** Windows of the NT family (every supported Windows). */
  public static boolean isWindowsNT()
  {
    return isWindows();
  }

  /** Tru64 UNIX (OSF1). */
  public static boolean isOSF1()
  {
    return System.getProperty("os.name", "").startsWith("OSF1");
  }

  public static boolean isUnix()
  {
    return !isWindows();
  }

  public static boolean isLinux()
  {
    return System.getProperty("os.name", "").startsWith("Linux");
  }

  public static boolean isDirPresent(File dir)
  {
    return dir != null && dir.isDirectory();
  }

  public static boolean isDirPresent(String dir)
  {
    return dir != null && isDirPresent(new File(dir));
  }

  public static boolean isFilePresent(String file)
  {
    return file != null && new File(file).isFile();
  }

  public String getOracleBaseFromInventory(String oracleHome)
  {
    String base = new OracleHome(oracleHome).getProperty("ORACLE_BASE");
    return (base == null || base.length() == 0) ? null : base;
  }

  public String getEnvironmentValue(String name)
  {
    return System.getenv(name);
  }

  public void writeCommandIntoFile(String fileName, String[] lines) throws IOException
  {
    File file = new File(fileName);
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    try (PrintWriter out = new PrintWriter(file, "UTF-8"))
    {
      for (String line : lines)
      {
        out.println(line);
      }
    }
    if (isUnix() && fileName.endsWith(".sh"))
    {
      file.setExecutable(true, false);
    }
  }

  /** Writes the one line as the whole content of the file. */
  public void writeCommandIntoFile(String fileName, String line) throws IOException
  {
    writeCommandIntoFile(fileName, new String[] {line});
  }

  public String getOracleBase(String oracleHome, boolean checkEnv)
  {
    String base = getOracleBaseFromInventory(oracleHome);
    if (base == null && checkEnv)
    {
      base = getEnvironmentValue("ORACLE_BASE");
    }
    return (base == null || base.trim().length() == 0) ? oracleHome : base.trim();
  }

  /** On Unix OS authentication is on unless sqlnet.ora turns all authentication services off. */
  public boolean isOSAuthentication(String sid)
  {
    try
    {
      String services = new NetworkUtils(System.getProperty("ORACLE_HOME")).getSQLNetAuthenticationServices();
      return services == null || !services.toUpperCase().contains("NONE");
    }
    catch (NetAPIException e)
    {
      return true;
    }
  }

  /** Unix instances run without an operating-system service, so there is none to wait for. */
  public boolean isSidServiceStarted(String sid)
  {
    return true;
  }

  /** Unix instances have no operating-system service: nothing to start. */
  public void startSidService(String sid)
  {
  }

  public boolean execProgNReturnStatus(String[] cmd, String[] env) throws IOException
  {
    Process p = Runtime.getRuntime().exec(cmd, env);
    p.getOutputStream().close();
    drain(p.getErrorStream());
    drain(p.getInputStream());
    try
    {
      return p.waitFor() == 0;
    }
    catch (InterruptedException e)
    {
      p.destroy();
      throw new IOException("Interrupted while running " + cmd[0]);
    }
  }

  private static void drain(final InputStream in)
  {
    Thread t = new Thread()
    {
      public void run()
      {
        byte[] buf = new byte[4096];
        try
        {
          while (in.read(buf) >= 0)
          {
          }
        }
        catch (IOException e)
        {
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  public boolean execProg(String[] cmd) throws IOException
  {
    return execProgNReturnStatus(cmd, null);
  }

  /** Unix instances run as the owner of the home, with no service user. */
  public boolean isServiceUserPasswordRequired(String oracleHome)
  {
    return false;
  }

  public boolean deleteFile(String fileName)
  {
    return fileName != null && new File(fileName).delete();
  }

  public boolean recDelete(File file)
  {
    if (file.isDirectory() && !Files.isSymbolicLink(file.toPath()))
    {
      File[] children = file.listFiles();
      if (children != null)
      {
        for (File child : children)
        {
          recDelete(child);
        }
      }
    }
    return file.delete() || !file.exists();
  }

  public boolean isSamePath(String path1, String path2)
  {
    if (path1 == null || path2 == null)
    {
      return path1 == path2;
    }
    try
    {
      return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
    }
    catch (IOException e)
    {
      return new File(path1).getAbsoluteFile().equals(new File(path2).getAbsoluteFile());
    }
  }

  public boolean createSymLink(String link, String target)
  {
    try
    {
      Files.createSymbolicLink(Paths.get(link), Paths.get(target));
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** Unix files carry no access control lists of the home's users: nothing to set (status 0). */
  public int setACLs(String oracleHome, String[] paths)
  {
    return 0;
  }

  /** Unix files carry no access control lists of the home's users: nothing to add. */
  public void addACLs(String oracleHome, String[] paths, boolean recursive)
  {
  }

  public boolean copyFile(String source, String destination)
  {
    try
    {
      Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public String getUniqueFileName(String path)
  {
    if (!Files.exists(Paths.get(path), LinkOption.NOFOLLOW_LINKS))
    {
      return path;
    }
    int slash = path.lastIndexOf(File.separatorChar);
    int dot = path.lastIndexOf('.');
    String base = (dot > slash) ? path.substring(0, dot) : path;
    String ext = (dot > slash) ? path.substring(dot) : "";
    int i = 1;
    while (new File(base + i + ext).exists())
    {
      i++;
    }
    return base + i + ext;
  }

  public String getDefaultInitDirName()
  {
    return "dbs";
  }

  public String getIFileFolder(String oracleHome)
  {
    return oracleHome + FILE_SEPARATOR + getDefaultInitDirName();
  }

  public long getFreeDiskSpaceInKB(String path)
  {
    return new File(path).getUsableSpace() / 1024;
  }

  public long getTotalPhysicalMemory()
  {
    return ((com.sun.management.OperatingSystemMXBean) java.lang.management.ManagementFactory
        .getOperatingSystemMXBean()).getTotalPhysicalMemorySize() / 1024;
  }
}
