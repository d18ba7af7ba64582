/* Stand-in (stubs/): ASM access of a file-system host; no ASM instance exists here. */
package oracle.sysman.assistants.util.asm;

import oracle.cluster.standin.Clusterware;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * Disk group paths ("+GROUP/dir/...") and their handling. This host keeps its files on the file
 * system: there is no ASM instance, so every call that needs one fails the way a refused
 * connection to it would.
 */
public class ASMUtils
{
  private static ASMUtils s_instance;

  private String m_currentDiskGroupName;

  private ASMUtils()
  {
  }

  public static synchronized ASMUtils getASMUtils()
  {
    if (s_instance == null)
    {
      s_instance = new ASMUtils();
    }
    return s_instance;
  }

  /** True when the clusterware state records an ASM resource (none on this host by default). */
  public boolean isASMConfigured()
  {
    return Clusterware.get().resource("asm") != null;
  }

  /** The disk groups the clusterware settings list (asm.diskgroups), none on this host by default. */
  public java.util.List<DiskGroup> getDiskgroups()
  {
    java.util.List<DiskGroup> list = new java.util.ArrayList<DiskGroup>();
    String[] groups = Clusterware.get().resourceList("asm.diskgroups");
    for (int i = 0; groups != null && i < groups.length; i++)
      list.add(new DiskGroup(groups[i], Clusterware.get().resource("asm.diskgroup." + groups[i] + ".compatible.asm")));
    return list;
  }

  /** True for a disk group path (it starts with '+'). */
  public static boolean isASMPath(String path)
  {
    return path != null && path.trim().startsWith("+");
  }

  /** The disk group of a disk group path: "+DATA/orcl/x" gives "DATA". */
  public static String extractDiskGroupName(String path)
  {
    String p = path.trim().substring(1);
    int slash = p.indexOf('/');
    return slash < 0 ? p : p.substring(0, slash);
  }

  /** The statement that creates the directory in its disk group. */
  public String getCreateDirOnDiskGroupSQL(String path)
  {
    return "ALTER DISKGROUP " + extractDiskGroupName(path) + " ADD DIRECTORY '" + path.trim() + "'";
  }

  /** The home ASM runs from: the clusterware home where one is configured, else none. */
  public String getASMOracleHome()
  {
    Clusterware crs = Clusterware.get();
    return crs.isHASConfigured() ? (crs.setting("crsHome") != null ? crs.setting("crsHome") : Clusterware.oracleHome()) : null;
  }

  /** The SID of the ASM instance of this host: none on a file-system host. */
  public String getSID()
  {
    return null;
  }

  public void setCurrentDiskGroupName(String diskGroupName)
  {
    m_currentDiskGroupName = diskGroupName;
  }

  public String getCurrentDiskGroupName()
  {
    return m_currentDiskGroupName;
  }

  /** Fails: no ASM instance runs on this host. */
  public void validateASMInstance() throws InstanceAccessException
  {
    throw new InstanceAccessException(noInstance());
  }

  public void createDirOnDiskGroup(String path) throws SQLFatalErrorException, InterruptedException
  {
    throw new SQLFatalErrorException(noInstance() + " Cannot run: " + getCreateDirOnDiskGroupSQL(path));
  }

  public void dropDirOnDiskGroup(String diskGroupName, String path) throws SQLFatalErrorException, InterruptedException
  {
    throw new SQLFatalErrorException(noInstance() + " Cannot drop " + path + " in disk group " + diskGroupName + ".");
  }

  public boolean isDirOrFileExistInDiskGroup(String path) throws SQLFatalErrorException, InterruptedException
  {
    throw new SQLFatalErrorException(noInstance() + " Cannot look up " + path + ".");
  }

  public boolean isDirEmptyInDiskGroup(String path) throws SQLFatalErrorException, InterruptedException
  {
    throw new SQLFatalErrorException(noInstance() + " Cannot list " + path + ".");
  }

  private String noInstance()
  {
    return "No ASM instance is running on this host (disk group "
        + (m_currentDiskGroupName != null ? m_currentDiskGroupName : "not set") + ").";
  }
}
