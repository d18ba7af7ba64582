/*
 * Static helpers around PluggableDatabaseBean. Some are plain list utilities that filter, look up
 * or rebuild a bean's datafile list and relocate datafile paths. The others send SQL through a
 * StepSQLInterface engine against a container database. The admin-user helpers first count
 * matching rows in cdb_users joined to v$pdbs on con_id, then act on that count. getPDBAdminUser
 * and lockPDBAdminUser run their queries inside switchContainer, and return to CDB$ROOT only when
 * it reports that it changed the container. openPDB chooses its open statement from the PDB name,
 * the creation type, the backup file and, on clustered hosts, the instance map and version.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.install.commons.util.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.PDBManagementHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public class PDBBeanHelper
{
  /**
   * Profile that an existing admin user is moved to before its password is changed in
   * createOrUpdatePDBAdminUser. The user's previous profile is set back afterwards.
   */
  public static final String PDB_ADMIN_DEFAULT_PROFILE = "DEFAULT";

  /**
   * Returns the bean's datafiles whose tablespace equals the argument ignoring case, in list
   * order. A null bean or a null or empty tablespace gives null. A bean without datafiles, or with
   * no match, gives an empty list, so callers must handle both null and empty. Example: "users"
   * matches entries tagged "USERS".
   */
  public static List<CloneDataFileAttributes> getDatafiles(PluggableDatabaseBean pdbBean, String tablespace)
  {
    if (pdbBean == null || tablespace==null || tablespace.isEmpty())
    {
      return null;
    }

    List<CloneDataFileAttributes> tablespaceDatafiles = new ArrayList<CloneDataFileAttributes>();

    List<CloneDataFileAttributes> pdbDatafiles = pdbBean.getDatafiles();
    if (pdbDatafiles != null && !pdbDatafiles.isEmpty())
    {
      for (CloneDataFileAttributes cloneDatafile : pdbDatafiles)
      {
        // Null entries and entries with no tablespace are skipped rather than compared.
        if (cloneDatafile != null && cloneDatafile.getTableSpace()!=null && cloneDatafile.getTableSpace().equalsIgnoreCase(tablespace))
        {
          tablespaceDatafiles.add(cloneDatafile);
        }
      }
    }

    return tablespaceDatafiles;
  }

  /**
   * Linear search returning the first bean whose name equals pdbName ignoring case. It returns
   * null for a null or empty list or name, or when nothing matches. pdbName is the receiver of
   * equalsIgnoreCase, so a bean with a null name simply doesn't match, but list elements
   * themselves must be non-null.
   */
  public static PluggableDatabaseBean getPDBBean(List<PluggableDatabaseBean> pdbs, String pdbName)
  {
    if (pdbs != null && pdbs.size() > 0 &&
            pdbName != null && !pdbName.isEmpty())
    {
      for (PluggableDatabaseBean pdb : pdbs)
      {
        if (pdbName.equalsIgnoreCase(pdb.getName()))
          return pdb;
      }
    }
    return null;
  }

  /**
   * True as soon as one bean has a null or empty source PDB name and is not PDB$SEED. Example:
   * [PDB$SEED with no source, PDB1 sourced from PDB$SEED] gives false; adding PDB2 with no source
   * gives true. Every bean must have a non-null name, since getName() is the receiver here.
   */
  public static boolean isCreateAdditionalPDBs(List<PluggableDatabaseBean> pdbs)
  {
    if (pdbs != null && !pdbs.isEmpty())
    {
      for (PluggableDatabaseBean pdb : pdbs)
      {
        if ((pdb.getSourcePDBName() == null || pdb.getSourcePDBName().isEmpty())
                && !pdb.getName().equalsIgnoreCase("PDB$SEED"))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Replaces the bean's datafile list with one CloneDataFileAttributes per datafile of every
   * tablespace read by getDataFileListFromMDFile. Each entry is marked original and not cloned. If
   * that tablespace list is null or empty, the existing datafile list is left untouched. pdbBean
   * must be non-null.
   */
  public static void updatePDBDatafileList(PluggableDatabaseBean pdbBean)
  {
    List<StorageTablespaceBean> storageTablespaceBeanList = pdbBean.getDataFileListFromMDFile();
    if (storageTablespaceBeanList != null && !storageTablespaceBeanList.isEmpty())
    {
      ArrayList<CloneDataFileAttributes> datafiles = new ArrayList<CloneDataFileAttributes>();
      for (StorageTablespaceBean tablespaceBean : storageTablespaceBeanList)
      {
        // A tablespace with no datafile list adds nothing and does not stop the others.
        if (tablespaceBean.getDatafilesList() != null)
        {
          for (StorageDatafileBean storageDatafileBean : tablespaceBean.getDatafilesList())
          {
            CloneDataFileAttributes cloneDataFile = new CloneDataFileAttributes();
            cloneDataFile.setName(storageDatafileBean.getName());
            // The datafile's AFN becomes the clone entry's id.
            cloneDataFile.setId(storageDatafileBean.getFileAFN());
            cloneDataFile.setTableSpace(tablespaceBean.getTablespaceName());
            cloneDataFile.setIsOriginalFile(true);
            cloneDataFile.setCloned(false);
            cloneDataFile.setSize(storageDatafileBean.getSize());
            // Contents are decided per datafile from isTemporary, not read from the tablespace
            // bean.
            cloneDataFile.setTblSpaceContents(storageDatafileBean.isTemporary() ? "TEMPORARY" : "PERMANENT");
            datafiles.add(cloneDataFile);
          }
        }
      }
      pdbBean.setDatafiles(datafiles);
    }
  }

  /**
   * Rewrites each datafile name in place as location, separator, optionally the PDB name and a
   * separator, then the old base file name; the old directory is dropped. Example:
   * "/u01/old/system01.dbf", location "/u02/data", appendPDBName true, PDB "PDB1" gives
   * "/u02/data/PDB1/system01.dbf", if location comes back unchanged from the OS separator update.
   * A null bean, no datafiles or a null location change nothing.
   */
  public static void updatePDBDatafilesPath(PluggableDatabaseBean pdbBean,String location, boolean appendPDBName)
  {
    if(pdbBean != null && pdbBean.getDatafiles() != null &&
                      !pdbBean.getDatafiles().isEmpty() && location != null)
    {
      // The location is passed through CommonUtils once, before the loop, so every datafile gets
      // the same prefix.
      location =  CommonUtils.updatePathWithOSSeparator(location);
      for(CloneDataFileAttributes datafile : pdbBean.getDatafiles())
      {
        String name = datafile.getName();
        File filePath = new File(name);
        // File.getName keeps only the last path component of the stored name.
        String fileName = filePath.getName();
        String pathSeparator = File.separator;
        String fileLocation = location;
        if(appendPDBName)
        {
          fileLocation = location +pathSeparator +pdbBean.getName();
        }
        datafile.setName(fileLocation +pathSeparator +fileName);
      }
    }
  }

  /**
   * Returns the admin user name as stored for pdbName, or null when an argument is missing or no
   * such user exists. Without the flag the given name is matched against upper(name); with it, the
   * exact text is matched. Example: "pdbadmin" without the flag matches a stored "PDBADMIN" and
   * returns "PDBADMIN". The existence count runs first and the name is fetched only when the count
   * is positive.
   */
  public static String getPDBAdminUser(StepSQLInterface engine, boolean honorCaseSensitivePDBUserName,
                                        String pdbName, String pdbAdminUserName)
             throws SQLFatalErrorException, InterruptedException
   {
     Trace.out("Entering method PDBBeanHelper::getPDBAdminUser");
     String pdbAdminUser = null;

     if(engine != null && pdbName != null && !pdbName.isEmpty() &&
         pdbAdminUserName != null && !pdbAdminUserName.isEmpty())
     {
       boolean containerSwitched = switchContainer(engine, pdbName);

       String checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and upper(b.name)=upper('%s')",
                                  pdbAdminUserName, pdbName);

       if(honorCaseSensitivePDBUserName)
       {
         checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')",
                                   pdbAdminUserName, pdbName);
       }

      Trace.out("Checking pdb admin user existence. User name:"+pdbAdminUserName);
      Trace.out("honorCaseSensitivePDBUserName, flag value:"+honorCaseSensitivePDBUserName);

      String[] userNameCount = engine.executeQuery(checkUserExistance);
      // The first row must be numeric text; anything else makes Integer.parseInt throw
      // NumberFormatException.
      if (userNameCount != null && userNameCount.length > 0 && Integer.parseInt(userNameCount[0]) > 0)
      {
         String getPDBAdminUserQuery = String.format("select a.username from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and upper(b.name)=upper('%s')",
                                            pdbAdminUserName, pdbName);
         if(honorCaseSensitivePDBUserName)
         {
            getPDBAdminUserQuery = String.format("select a.username from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')",
                                      pdbAdminUserName, pdbName);
         }

          String[] result = engine.executeQuery(getPDBAdminUserQuery);

          // Only a single-row, non-empty result is accepted; zero or several rows leave the result
          // null.
          if(result != null && result.length == 1)
          {
            if(result[0] != null && !result[0].isEmpty())
            {
              pdbAdminUser = result[0].trim();
              Trace.out("Specified PDBAdminUser exists. Value returned for PDBAdminUser:"+ pdbAdminUser+" from database");
            }
          }
      }

       // The switch back happens only after the queries complete; an exception thrown by them
       // propagates before this step.
       if(containerSwitched)
       {
         Trace.out("Alter session to container: CDB$ROOT");
         switchContainer(engine, "CDB$ROOT");
       }
     }
    return pdbAdminUser;
  }

  /**
   * Locks the user only if it exists in pdbName. The name is compared exactly, with no upper(),
   * and quoted in ALTER USER, so its case must match the stored name. pdbName is not checked here:
   * when it is null or empty, switchContainer does nothing and returns false.
   */
  public static void lockPDBAdminUser(StepSQLInterface engine, String pdbName, String pdbAdminUserName)
           throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("Entering method PDBBeanHelper::lockPDBAdminUser");

    if(engine != null && pdbAdminUserName != null && !pdbAdminUserName.isEmpty())
    {
      boolean containerSwitched = switchContainer(engine, pdbName);

      String checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')",
          pdbAdminUserName, pdbName);

      Trace.out("Checking pdb admin user existence. User name:"+pdbAdminUserName);

      String[] userNameCount = engine.executeQuery(checkUserExistance);
      if (userNameCount != null && userNameCount.length > 0 && Integer.parseInt(userNameCount[0]) > 0)
      {
        // Double quotes keep the user name's exact case in the lock statement.
        String lockPDBAdminUserQuery = String.format("alter user \"%s\" account lock", pdbAdminUserName);
        engine.executeQuery(lockPDBAdminUserQuery);

        Trace.out("Specified PDBAdminUser exists. PDBAdminUser:"+pdbAdminUserName+" is locked..");
      }

      if(containerSwitched)
      {
        Trace.out("Alter session to container: CDB$ROOT");
        switchContainer(engine, "CDB$ROOT");
      }
    }
  }

  /**
   * Reads the current container with "show con_name;" and issues ALTER SESSION only when that name
   * differs ignoring case, or could not be read. It returns true only when it switched, which
   * tells callers to switch back. Example: current CDB$ROOT and target "pdb1" switches and returns
   * true; target "cdb$root" returns false.
   */
  public static boolean switchContainer(StepSQLInterface engine, String containerName)
          throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("Entering method PDBBeanHelper::switchContainer");

    boolean switchContainer = false;
    if(engine != null && containerName != null && !containerName.isEmpty())
    {
      String activeConName = null;
      String [] result = engine.executeQuery("show con_name;");
      Trace.out("Argument container is : "+ containerName);

      // An empty result, several rows or a blank value leave activeConName null, which forces the
      // switch.
      if(result != null && result.length == 1)
      {
        if(result[0] != null && !result[0].isEmpty())
        {
          activeConName = result[0].trim();
          Trace.out("Current active container is : "+ activeConName);
        }
      }

      if(activeConName == null || (!activeConName.equalsIgnoreCase(containerName)))
      {
        Trace.out("Alter session to container: "+containerName);
        // The container name is double-quoted, so it is used exactly as given.
        engine.executeSql("alter session set container=\""+containerName+"\"");
        switchContainer = true;
      }
    }

    return switchContainer;
  }

  /**
   * Creates or resets the admin user of the PDB named m_pdbDBName in the engine's current
   * container; no container switch happens here. An existing user keeps its profile around a
   * password change. A new user is created and granted PDB_DBA. A null or blank admin name does
   * nothing. The flag selects unquoted names, which the database upper-cases, or double-quoted
   * exact-case names.
   */
  public static void createOrUpdatePDBAdminUser(PluggableDatabaseBean pdbAttr, StepSQLInterface engine, boolean honorCaseSensitivePDBUserName)
                      throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("Entering method PDBBeanHelper::createOrUpdatePDBAdminUser");

    if(pdbAttr.getAdminUserName() != null && pdbAttr.getAdminUserName().trim().length() != 0)
    {
      Trace.out("Checking pdb admin user existence. User name:"+pdbAttr.getAdminUserName());

      String checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and upper(b.name)=upper('%s')",
          pdbAttr.getAdminUserName().trim(), pdbAttr.m_pdbDBName);

      if(honorCaseSensitivePDBUserName)
      {
        checkUserExistance = String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')",
            pdbAttr.getAdminUserName().trim(), pdbAttr.m_pdbDBName);
      }

      String[] userNameCount = engine.executeQuery(checkUserExistance);
      if (userNameCount != null && userNameCount.length > 0 && Integer.parseInt(userNameCount[0]) > 0)
      {
        Trace.out("Specified PDB admin user already exist. So updating password.");
        String currentProfile = null;

        String profileQuery = String.format("select a.profile from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and upper(b.name)=upper('%s')",
                                     pdbAttr.getAdminUserName().trim(), pdbAttr.m_pdbDBName);
        if(honorCaseSensitivePDBUserName)
        {
          profileQuery = String.format("select a.profile from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and upper(b.name)=upper('%s')",
              pdbAttr.getAdminUserName().trim(), pdbAttr.m_pdbDBName);
        }

        String[] profileResult  =engine.executeQuery(profileQuery);
        // Only a non-empty profile is recorded and swapped to DEFAULT. Otherwise currentProfile
        // stays null and the restore step after the password change is skipped.
        if(profileResult != null && profileResult.length > 0 )
        {
          if(profileResult[0] != null && profileResult[0].length() > 0 )
          {
            currentProfile = profileResult[0].trim();
            Trace.out("PDB admin user has following profile set:" + currentProfile + " Updating to default profie before updating password");
            
            String updateProfile = String.format("alter user %s profile %s", pdbAttr.getAdminUserName().trim(), 
                                                        PDBBeanHelper.PDB_ADMIN_DEFAULT_PROFILE);
            if(honorCaseSensitivePDBUserName)
            {
              updateProfile = String.format("alter user \"%s\" profile %s", pdbAttr.getAdminUserName().trim(),
                  PDBBeanHelper.PDB_ADMIN_DEFAULT_PROFILE);
            }
            engine.executeSql(updateProfile);
          }
        }

        // The password is always double-quoted, whatever the flag says.
        String updatePassword = String.format("alter user %s identified by \"%s\"", pdbAttr.getAdminUserName().trim(), pdbAttr.getAdminUserPassword());
        if(honorCaseSensitivePDBUserName)
        {
          updatePassword = String.format("alter user \"%s\" identified by \"%s\"", pdbAttr.getAdminUserName().trim(), pdbAttr.getAdminUserPassword());
        }
        engine.executeSql(updatePassword);

        // Sets the profile read earlier back once the new password is in place.
        if(currentProfile != null && !currentProfile.isEmpty())
        {
          Trace.out("Updating back the PDB admin user profile to:"+ currentProfile);
          String updateProfile = String.format("alter user %s profile %s", pdbAttr.getAdminUserName().trim(), currentProfile);
          if(honorCaseSensitivePDBUserName)
          {
            updateProfile = String.format("alter user \"%s\" profile %s", pdbAttr.getAdminUserName().trim(), currentProfile);
          }
          engine.executeSql(updateProfile);
        }
      }
      else
      {
        String createUser = String.format("CREATE USER %s IDENTIFIED BY \"%s\"", pdbAttr.getAdminUserName().trim(),pdbAttr.getAdminUserPassword());
        String grantPrivilege = String.format("GRANT %s TO %s", "PDB_DBA", pdbAttr.getAdminUserName());
        if(honorCaseSensitivePDBUserName)
        {
          createUser = String.format("CREATE USER \"%s\" IDENTIFIED BY \"%s\"", pdbAttr.getAdminUserName().trim(),pdbAttr.getAdminUserPassword());
          grantPrivilege = String.format("GRANT %s TO \"%s\"", "PDB_DBA", pdbAttr.getAdminUserName());
        }

        // Traces the statement with the password masked instead of logging createUser.
        Trace.out("CREATE USER "+pdbAttr.getAdminUserName()+" IDENTIFIED BY ****");
        engine.executeSql(createUser);
        engine.executeSql(grantPrivilege);
      }
    }
  }


  // Get pdb con_id .
  public static int getConIDofPDB(String pdbName, StepSQLInterface engine)
          throws SQLFatalErrorException, InterruptedException
  {
    Trace.out("Entering method PDBBeanHelper::getConIDofPDB");

    // Stays 0 when the name or engine is null or no row comes back. con_id > 1 leaves out
    // container 1, and the name comparison ignores case. The first row is parsed with
    // Integer.valueOf, so non-numeric text throws NumberFormatException.
    int pdbConID = 0;

    if (pdbName != null && engine != null)
    {
      String[] containerId = engine
              .executeQuery("select con_id from v$pdbs where con_id > 1 and upper(name)=upper('" + pdbName + "') ;");

      if (containerId.length > 0)
      {
        pdbConID = Integer.valueOf((containerId[0]));
      }
    }
      return pdbConID;
    }
  
  /**
   * Opens the PDB with one of four statement forms. PDB$SEED sets _oracle_script and opens
   * restricted. Type 3 created from "sampleschema.dfb" in the default template location opens
   * restricted. Clustered hosts open with an instances clause, other hosts with a plain open. Only
   * the last two forms are followed by "alter system register;".
   */
  public static void openPDB(StepSQLInterface engine,Host host,PluggableDatabaseBean pdbAttr) 
                              throws InterruptedException, SQLFatalErrorException 
  {
    if(pdbAttr.m_pdbDBName.equalsIgnoreCase("PDB$SEED"))
    {
      Trace.out("Opening PDB$SEED");
      engine.executeSql("alter session set \"_oracle_script\"=true");
      engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName + "\" open restricted");
      return;
    }
    TransparentDataEncryptionHelper.getInstance();
    // All three checks must hold. m_backupFileName is read only when the first two pass, and must
    // then be non-null.
    if(pdbAttr.getCreatePDBType() == 3
            && OsUtilsBase.getOsUtils().isSamePath(pdbAttr.m_backupFileLocation, host.getTemplateManager().getDefaultTemplateLocation())
            && pdbAttr.m_backupFileName.equals("sampleschema.dfb"))
   {
      Trace.out("Opening "+pdbAttr.m_pdbDBName+" in restricted mode");
      engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName + "\" open restricted");
      return;
   }
   if (host.isOPS())
   {
      // in case of RAC, open pluggable db on its instances plus the local one;
      // a pdb of an older version than the current one is opened without an instances clause
     String pdbVersionStr = pdbAttr.getVersion();
     String instAllClause="";
     Map<String, String> pdbNodeInstanceMap = pdbAttr.getNodeInstanceMap();
     // The clause lists the mapped instances plus the local instance, which is added when missing
     // so the PDB also opens where this session runs. Without a map, " instances=all;" is used.
     if (pdbNodeInstanceMap != null)
     {
         List<String> pdbInstances = new ArrayList<String>(pdbNodeInstanceMap.values());
         String localInstance = host.getCommonAttributes().getOPSAttributes().getLocalInstanceName();
         if (!pdbInstances.contains(localInstance))
         {
             Trace.out("Adding local instance to instances clause.");
             pdbInstances.add(localInstance);
         }
         instAllClause = PDBManagementHelper.getPDBInstancesClause(pdbInstances);
     }
     else
     {
         instAllClause =" instances=all;";
     }
     
     // A null or empty PDB version skips the comparison and keeps the clause.
     if(pdbVersionStr != null && pdbVersionStr.length() > 0)
     {
        try
        {
          Version version = Version.parseVersion(host.getCurrentVersion());
          Version pdbVersion = Version.parseVersion(pdbVersionStr);

          if(version != null && pdbVersion != null)
          {
            // A PDB whose version compares lower than the host's current version gets no instances
            // clause, so the statement ends in a plain "open".
            if(pdbVersion.compareTo(version, 4) < 0)
            {
              instAllClause ="";
            }
          }
        }
        catch (IllegalArgumentException iae)
        {
          // A version that fails to parse leaves the instances clause as already built.
          Trace.out("Ignoring the error while parsing pdb version:"+ iae);
        }
      }
      engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName + "\" open " + instAllClause);
    } else
    {
      engine.executeSql("alter pluggable database \"" + pdbAttr.m_pdbDBName + "\" open");
    }
    // Runs after both the clustered and the single-instance open, but not after the two restricted
    // returns.
    engine.executeSql("alter system register;");
  }
  
  /**
   * Parameter names that this list marks as not to be modified for a PDB. The field is public and
   * non-final, and the static block assigns it. Arrays.asList makes a fixed-size list: set works,
   * but add and remove throw UnsupportedOperationException.
   */
  public static List<String> UNMODIFIABLE_PDB_INIT_PARAMS_NAMES;
  static
  {
    UNMODIFIABLE_PDB_INIT_PARAMS_NAMES = Arrays.asList(new String[]{
                                                                "db_name",
                                                                "control_files",
                                                                "db_block_size",
                                                                "compatible"});
  }
}
