/* Replacement library class (stubs/): operating-system services, the Windows variant. */
package oracle.sysman.assistants.util;

import java.io.IOException;

/** Operating-system services for Windows: instance services and ACLs set through oradim. */
public class OsUtilsWindows extends OsUtilsBase
{
  /** What an oradim ACL command does to the permissions. */
  public enum OraDimUtilityACLPermissionOptions
  {
    SETPERM, ADDPERM
  }

  /** Kind of object an oradim ACL command applies to. */
  public enum OraDimUtilityObjectType
  {
    DIR, FILE
  }

  /** The oradim command line that sets or adds the permission on the object. */
  public String getOraDimACLCommand(String oracleHome, OraDimUtilityACLPermissionOptions option, String permission,
                                    OraDimUtilityObjectType objectType, String objectPath, boolean recursive)
  {
    if (oracleHome == null || option == null || permission == null || objectType == null || objectPath == null)
    {
      throw new IllegalArgumentException("oradim ACL command needs the home, option, permission, object type and path");
    }
    return "\"" + oracleHome + "\\bin\\oradim.exe\" -ACL -" + option.name().toLowerCase() + " " + permission
        + " -objtype " + objectType.name().toLowerCase() + " -obj \"" + objectPath + "\" -recurse " + recursive;
  }

  /** Whether the home's service runs as a virtual account (the home records no service user). */
  public boolean isVirtualAccount(String oracleHome)
  {
    return !isServiceUserPasswordRequired(oracleHome);
  }

  /** Adds the access control lists of the home's users (and the instance sid's service) to the paths. */
  public void addACLs(String oracleHome, String[] paths, String sid)
  {
    addACLs(oracleHome, paths, true);
  }

  public String getDefaultInitDirName()
  {
    return "database";
  }

  public boolean isSidServiceStarted(String sid)
  {
    try
    {
      return execProgNReturnStatus(new String[] {"cmd", "/c", "sc query OracleService" + sid + " | find \"RUNNING\""}, null);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public void startSidService(String sid)
  {
    try
    {
      execProgNReturnStatus(new String[] {"net", "start", "OracleService" + sid}, null);
    }
    catch (IOException e)
    {
      // the service stays stopped; the connection attempt that follows reports it
    }
  }

  /** @return 0 when oradim set the ACLs of every path, 1 otherwise */
  public int setACLs(String oracleHome, String[] paths)
  {
    return runACL(oracleHome, paths, OraDimUtilityACLPermissionOptions.SETPERM) ? 0 : 1;
  }

  public void addACLs(String oracleHome, String[] paths, boolean recursive)
  {
    runACL(oracleHome, paths, OraDimUtilityACLPermissionOptions.ADDPERM);
  }

  /** Runs oradim on each path, granting the home's service users access ("diag" permission). */
  boolean runACL(String oracleHome, String[] paths, OraDimUtilityACLPermissionOptions option)
  {
    boolean all = true;
    for (String path : paths == null ? new String[0] : paths)
    {
      try
      {
        all &= execProgNReturnStatus(new String[] {"cmd", "/c",
            getOraDimACLCommand(oracleHome, option, "diag", OraDimUtilityObjectType.DIR, path, true)}, null);
      }
      catch (IOException e)
      {
        // the path keeps its inherited ACLs
        all = false;
      }
    }
    return all;
  }
}
