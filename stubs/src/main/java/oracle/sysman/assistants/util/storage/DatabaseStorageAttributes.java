/* Replacement library class (stubs/): the storage layout of the database being worked on. */
package oracle.sysman.assistants.util.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;

/**
 * The database's tablespaces (by name and container), datafiles (by name), redo log groups (by
 * group number, with a thread to groups index), rollback segments, control files, the seed
 * (clone) database, the tablespace of each option, and the pluggable databases.
 */
public class DatabaseStorageAttributes
{
  /** all PDBs of the database or template */
  public ArrayList<PluggableDatabaseBean> m_pdbBeanList = new ArrayList<PluggableDatabaseBean>();

  private LinkedHashMap<String, StorageTablespaceBean> m_tablespaces = new LinkedHashMap<String, StorageTablespaceBean>();
  private LinkedHashMap<String, StorageDatafileBean> m_datafiles = new LinkedHashMap<String, StorageDatafileBean>();
  private LinkedHashMap<String, RedoLogGroupBean> m_redoGroups = new LinkedHashMap<String, RedoLogGroupBean>();
  private HashMap<String, String[]> m_threadToGroup = new HashMap<String, String[]>();
  private ArrayList<RollbackSegmentBean> m_rollbackSegments = new ArrayList<RollbackSegmentBean>();
  private HashMap<StepID, String> m_optionTablespaces = new HashMap<StepID, String>();
  private ControlFileBean m_controlFiles;
  private CloneDatabaseBean m_cloneDB = new CloneDatabaseBean();
  private boolean m_isClone;
  private String[] m_allExistingRedoLogs;
  private PluggableDatabaseBean m_pdbBean = new PluggableDatabaseBean();
  private int m_pdbCount;
  /** Metadata and backup files of the PDB seed to plug in (none: the template location's defaults). */
  private String m_pdbSeedMDFile;
  private String m_pdbSeedBackupFile;

  /** Empties every table, as before a template or database is read. */
  public void initialize()
  {
    m_pdbBeanList = new ArrayList<PluggableDatabaseBean>();
    m_tablespaces.clear();
    m_datafiles.clear();
    m_redoGroups.clear();
    m_threadToGroup.clear();
    m_rollbackSegments.clear();
    m_optionTablespaces.clear();
    m_controlFiles = null;
    // the clone bean stays: it holds the operation's backup names and credentials
    m_isClone = false;
    m_allExistingRedoLogs = null;
    // the PDB bean stays as well: it names the PDB of the operation and its archive; only the
    // datafiles gathered from the database are dropped
    m_pdbBean.getDatafiles().clear();
    m_pdbCount = 0;
  }

  private static String tbsKey(String name, int conId)
  {
    return (name == null ? "" : name.toUpperCase()) + "|" + conId;
  }

  /** Adds (or replaces) a tablespace. */
  public void addTablespace(StorageTablespaceBean tbs)
  {
    addTablespace(tbs, true);
  }

  /** Adds a tablespace; an existing one of the same name and container is kept unless bReplace. */
  public void addTablespace(StorageTablespaceBean tbs, boolean bReplace)
  {
    String key = tbsKey(tbs.getTablespaceName(), tbs.getContainerID());
    if (bReplace || !m_tablespaces.containsKey(key))
      m_tablespaces.put(key, tbs);
  }

  /** Removes the tablespaces of that name (in every container). */
  public void removeTablespace(String name)
  {
    java.util.Iterator<StorageTablespaceBean> it = m_tablespaces.values().iterator();
    while (it.hasNext())
    {
      String n = it.next().getTablespaceName();
      if (n != null && n.equalsIgnoreCase(name))
        it.remove();
    }
  }

  /** @return the tablespace of that name, preferring the root container, or null */
  public StorageTablespaceBean getTablespace(String name)
  {
    StorageTablespaceBean found = m_tablespaces.get(tbsKey(name, 1));
    if (found != null)
      return found;
    for (StorageTablespaceBean tbs : m_tablespaces.values())
      if (tbs.getTablespaceName() != null && tbs.getTablespaceName().equalsIgnoreCase(name))
        return tbs;
    return null;
  }

  public StorageTablespaceBean getTablespace(String name, int conId)
  {
    return m_tablespaces.get(tbsKey(name, conId));
  }

  /** @return the distinct tablespace names, in the order they were added */
  public String[] getTablespaceNames()
  {
    ArrayList<String> names = new ArrayList<String>();
    for (StorageTablespaceBean tbs : m_tablespaces.values())
      if (!names.contains(tbs.getTablespaceName()))
        names.add(tbs.getTablespaceName());
    return names.toArray(new String[0]);
  }

  public Collection<StorageTablespaceBean> getTablespaces()
  {
    return m_tablespaces.values();
  }

  /** @return container id to the names of its tablespaces */
  public HashMap<Integer, ArrayList<String>> getConIdTableSpaceNameMap()
  {
    HashMap<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();
    for (StorageTablespaceBean tbs : m_tablespaces.values())
    {
      Integer conId = Integer.valueOf(tbs.getContainerID());
      if (!map.containsKey(conId))
        map.put(conId, new ArrayList<String>());
      map.get(conId).add(tbs.getTablespaceName());
    }
    return map;
  }

  /**
   * Adds a datafile; one of a listed PDB's container is one of the PDB's files too, and its
   * tablespace, when not one the seed gives (SYSTEM, SYSAUX, SYSEXT, undo, temporary), one the PDB makes.
   */
  public void addDatafile(StorageDatafileBean df)
  {
    m_datafiles.put(df.getName(), df);
    PluggableDatabaseBean pdb = getPluggableDB(df.getContainerID());
    if (pdb == null)
      return;
    pdb.getDatafiles().add(new CloneDataFileAttributes(df.getName(), df.getTablespace(), df.getFileAFN(), df.getSize(),
        df.isTemporary() ? "TEMPORARY" : "PERMANENT"));
    StorageTablespaceBean ts = getTablespace(df.getTablespace(), df.getContainerID());
    if (ts != null && !isSeedTablespace(ts) && !pdb.getUserTableSpaces().contains(ts))
      pdb.getUserTableSpaces().add(ts);
  }

  private static boolean isSeedTablespace(StorageTablespaceBean ts)
  {
    String name = ts.getTablespaceName();
    return ts.isTemporary() || ts.isUndo() || name.equalsIgnoreCase("SYSTEM") || name.equalsIgnoreCase("SYSAUX")
        || name.equalsIgnoreCase("SYSEXT");
  }

  public StorageDatafileBean getDatafile(String name)
  {
    return m_datafiles.get(name);
  }

  /** Removes a datafile, from its PDB's files too. */
  public void removeDatafile(String name)
  {
    StorageDatafileBean df = m_datafiles.remove(name);
    PluggableDatabaseBean pdb = df == null ? null : getPluggableDB(df.getContainerID());
    if (pdb != null)
      pdb.getDatafiles().removeIf(f -> name.equals(f.getName()));
  }

  public String[] getDatafileNames()
  {
    return m_datafiles.keySet().toArray(new String[0]);
  }

  /** @return the datafiles of a tablespace in a container, in the order they were added */
  public List<StorageDatafileBean> getDatafilesOfTablespace(String tablespace, int conId)
  {
    List<StorageDatafileBean> list = new ArrayList<StorageDatafileBean>();
    for (StorageDatafileBean df : m_datafiles.values())
      if (df.getTablespace() != null && df.getTablespace().equalsIgnoreCase(tablespace) && df.getContainerID() == conId)
        list.add(df);
    return list;
  }

  /** Adds (or replaces) a redo log group under its group number. */
  public void addRedoLogGroup(RedoLogGroupBean group)
  {
    m_redoGroups.put(group.getGroupId(), group);
    indexThreads();
  }

  public void removeRedoLogGroups(String groupId)
  {
    m_redoGroups.remove(groupId);
    indexThreads();
  }

  public RedoLogGroupBean getRedoLogBean(String groupId)
  {
    return m_redoGroups.get(groupId);
  }

  /** @return the group numbers, ascending */
  public String[] getRedoLogGroupIDs()
  {
    String[] ids = m_redoGroups.keySet().toArray(new String[0]);
    Arrays.sort(ids, new Comparator<String>()
    {
      public int compare(String a, String b)
      {
        try
        {
          return Integer.valueOf(a.trim()).compareTo(Integer.valueOf(b.trim()));
        }
        catch (NumberFormatException e)
        {
          return a.compareTo(b);
        }
      }
    });
    return ids;
  }

  public Collection<RedoLogGroupBean> getRedoLogGroups()
  {
    return m_redoGroups.values();
  }

  /** @return thread number (as a string) to the group numbers of that thread */
  public HashMap getThreadToGroupMap()
  {
    return m_threadToGroup;
  }

  private void indexThreads()
  {
    m_threadToGroup.clear();
    String[] ids = getRedoLogGroupIDs();
    HashMap<String, ArrayList<String>> lists = new HashMap<String, ArrayList<String>>();
    for (String id : ids)
    {
      String thread = String.valueOf(m_redoGroups.get(id).getThread());
      if (!lists.containsKey(thread))
        lists.put(thread, new ArrayList<String>());
      lists.get(thread).add(id);
    }
    for (Map.Entry<String, ArrayList<String>> e : lists.entrySet())
      m_threadToGroup.put(e.getKey(), e.getValue().toArray(new String[0]));
  }

  /** Records the group numbers of all redo log groups the existing database has. */
  public void setAllExistingRedoLogs(String[] groupIds)
  {
    m_allExistingRedoLogs = groupIds;
  }

  public String[] getAllExistingRedoLogs()
  {
    return m_allExistingRedoLogs;
  }

  public void addRollbackSegment(RollbackSegmentBean segment)
  {
    m_rollbackSegments.add(segment);
  }

  /** @return the names of the rollback segments, in order */
  public String[] getRollbackSegmentNames()
  {
    String[] names = new String[m_rollbackSegments.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = m_rollbackSegments.get(i).getName();
    return names;
  }

  /** @return the rollback segment of that name, or null */
  public RollbackSegmentBean getRollbackSegment(String name)
  {
    for (RollbackSegmentBean rbs : m_rollbackSegments)
      if (rbs.getName() != null && rbs.getName().equalsIgnoreCase(name))
        return rbs;
    return null;
  }

  /** @return the name of the (first) temporary tablespace, or null */
  public String getATempTablespace()
  {
    for (StorageTablespaceBean tbs : m_tablespaces.values())
      if (tbs.isTemporary())
        return tbs.getTablespaceName();
    return null;
  }

  /** @return the name of the undo tablespace of the instance (any undo tablespace when none is), or null */
  public String getUndoTablespace(String instanceName)
  {
    String any = null;
    for (StorageTablespaceBean tbs : m_tablespaces.values())
    {
      if (!tbs.isUndo())
        continue;
      if (instanceName != null && instanceName.equalsIgnoreCase(tbs.getInstanceName()))
        return tbs.getTablespaceName();
      if (any == null && tbs.getInstanceName() == null)
        any = tbs.getTablespaceName();
    }
    return any;
  }

  /**
   * @return the default tablespace for users: USERS when the database has it, else its first
   *         permanent tablespace other than SYSTEM, SYSAUX and SYSEXT; null when none
   */
  public String getDefaultUserTablespaceName()
  {
    if (getTablespace("USERS") != null)
      return "USERS";
    for (StorageTablespaceBean tbs : m_tablespaces.values())
    {
      String n = tbs.getTablespaceName();
      if (!tbs.isUndo() && !tbs.isTemporary() && n != null && !n.equals("SYSTEM") && !n.equals("SYSAUX") && !n.equals("SYSEXT"))
        return n;
    }
    return null;
  }

  public ControlFileBean getControlFileAttribute()
  {
    return m_controlFiles;
  }

  public void setControlFileAttribute(ControlFileBean controlFiles)
  {
    m_controlFiles = controlFiles;
  }

  /**
   * @return the control_files parameter value for the control file copies, e.g.
   *         ("/d1/control01.ctl", "/d2/control02.ctl"); empty when there are none
   */
  public String getControlFilesForInitParam()
  {
    if (m_controlFiles == null || m_controlFiles.getcontrolFiles().isEmpty())
      return "";
    StringBuilder sb = new StringBuilder("(");
    for (ControlFile cf : m_controlFiles.getcontrolFiles())
    {
      if (sb.length() > 1)
        sb.append(", ");
      sb.append('"').append(join(cf.getPath(), cf.getName())).append('"');
    }
    return sb.append(')').toString();
  }

  private static String join(String dir, String name)
  {
    if (dir == null || dir.length() == 0)
      return name;
    if (dir.endsWith("/") || dir.endsWith("\\"))
      return dir + name;
    return dir + File.separator + name;
  }

  /** @return the seed database description (never null) */
  public CloneDatabaseBean getCloneDatabaseBean()
  {
    return m_cloneDB;
  }

  /**
   * Sets the seed database; each PDB listed takes its container's datafiles and tempfiles out of
   * it (a seed template lists them with the root's), a tempfile as a TEMPORARY entry without id.
   */
  public void setCloneDatabaseBean(CloneDatabaseBean cloneDB)
  {
    m_cloneDB = cloneDB;
    for (PluggableDatabaseBean pdb : m_pdbBeanList)
    {
      pdb.getDatafiles().addAll(cloneDB.getDatafiles(pdb.getContainerId()));
      cloneDB.getDatafiles().removeAll(pdb.getDatafiles());
      for (Iterator<?> it = cloneDB.m_tempfiles.iterator(); it.hasNext();)
      {
        CloneTempfileAttributes t = (CloneTempfileAttributes)it.next();
        if (t.m_conId == pdb.getContainerId())
        {
          pdb.getDatafiles().add(new CloneDataFileAttributes(t.getName(), t.getTableSpace(), null, t.getSize(),
              "TEMPORARY", false, 0, t.m_conId, t.isDatafileEncrypted()));
          it.remove();
        }
      }
    }
  }

  /** Marks the storage as that of a seed (clone) template. */
  public void setIsClone(boolean isClone)
  {
    m_isClone = isClone;
  }

  public void setOptionTablespace(StepID option, String tablespace)
  {
    m_optionTablespaces.put(option, tablespace);
  }

  public String getOptionTablespaceName(StepID option)
  {
    return m_optionTablespaces.get(option);
  }

  public ArrayList<PluggableDatabaseBean> getPdbBeanList()
  {
    return m_pdbBeanList;
  }

  /**
   * Sets the PDBs of a container database; the seed (PDB$SEED, container 2) is added first when
   * the list lacks it: its files are copies of the root's SYSTEM, SYSAUX, SYSEXT, temporary and
   * undo files, named alike in a "pdbseed" folder beside them.
   */
  public void setPdbBeanList(ArrayList<PluggableDatabaseBean> list)
  {
    m_pdbBeanList = list;
    for (PluggableDatabaseBean pdb : list)
      if (pdb != null && "PDB$SEED".equalsIgnoreCase(pdb.getName()))
        return;
    PluggableDatabaseBean seed = new PluggableDatabaseBean("PDB$SEED", 2, "");
    for (StorageTablespaceBean ts : getTablespaces())
    {
      String name = ts.getTablespaceName();
      if (ts.getContainerID() > 1 || !(ts.isTemporary() || ts.isUndo() || name.equalsIgnoreCase("SYSTEM")
          || name.equalsIgnoreCase("SYSAUX") || name.equalsIgnoreCase("SYSEXT")))
        continue;
      for (StorageDatafileBean df : ts.getDatafilesList())
      {
        String file = df.getName();
        int sep = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\'));
        String seedFile = file.substring(0, sep + 1) + "pdbseed" + (sep < 0 ? "/" : file.substring(sep, sep + 1))
            + file.substring(sep + 1);
        seed.getDatafiles().add(new CloneDataFileAttributes(seedFile, name, null, df.getSize(),
            ts.isTemporary() ? "TEMPORARY" : ts.isUndo() ? "UNDO" : "PERMANENT"));
      }
    }
    list.add(0, seed);
  }

  /** @return the number of PDBs to create */
  public int getPdbCount()
  {
    return m_pdbCount;
  }

  public void setPdbCount(int count)
  {
    m_pdbCount = count;
  }

  /** @return the PDB the current operation works on */
  public PluggableDatabaseBean getPluggableDatabaseBean()
  {
    return m_pdbBean;
  }

  public void setPluggableDatabaseBean(PluggableDatabaseBean pdb)
  {
    m_pdbBean = pdb;
  }

  /** @return the PDB with that container id, or null */
  public PluggableDatabaseBean getPluggableDB(int conId)
  {
    for (PluggableDatabaseBean pdb : m_pdbBeanList)
      if (pdb != null && pdb.getContainerId() == conId)
        return pdb;
    return null;
  }

  /**
   * The folder of the root container's datafiles (variables replaced, no trailing separator):
   * for a seed template that of its first root datafile, otherwise that of the SYSTEM
   * tablespace's first datafile (or of the first datafile).
   */
  public String getDefaultDatafilePath(StepContext host, boolean isClone)
    throws VariableNotFoundException, VariableFormatException
  {
    String file = null;
    if (isClone)
    {
      for (CloneDataFileAttributes df : m_cloneDB.getDatafiles())
        if (df.m_conId <= 1)
        {
          file = df.getName();
          break;
        }
    }
    else
    {
      StorageTablespaceBean system = getTablespace("SYSTEM");
      if (system != null && !system.getDatafilesList().isEmpty())
        file = system.getDatafilesList().get(0).getName();
      else if (!m_datafiles.isEmpty())
        file = m_datafiles.keySet().iterator().next();
    }
    if (file == null)
      return null;
    String dir = CloneDataFileAttributes.splitPath(host.getCommonAttributes().replaceVariables(file))[0];
    return dir.length() > 1 ? dir.substring(0, dir.length() - 1) : dir;
  }

  /**
   * The disk group the datafiles go to, e.g. "+DATA": that of db_create_file_dest when it names
   * one, otherwise that of the first root datafile.
   */
  public String getDefaultDiskGroup(StepContext host, boolean isClone)
    throws VariableNotFoundException, VariableFormatException
  {
    DBParameter dest = host.getInitParamAttributes().getDBParameter("db_create_file_dest");
    String path = null;
    if (dest != null && dest.isInclude() && dest.getStringValue().startsWith("+"))
      path = dest.getStringValue();
    else
      path = getDefaultDatafilePath(host, isClone);
    if (path == null)
      return null;
    int sep = path.indexOf('/');
    return sep > 0 ? path.substring(0, sep) : path;
  }

  /**
   * Moves all files to another storage. For ASM (storageType 1) every datafile, tempfile, redo
   * member and control file is placed under the disk groups, in a {DB_UNIQUE_NAME} folder: datafiles
   * in the first group, redo members and control copies alternately in the first and second.
   * With bOMF the files are then named by the server.
   */
  public void updateStorageAttributes(int storageType, boolean bOMF, String[] diskGroups)
  {
    if (storageType != 1 || diskGroups == null || diskGroups.length == 0)
      return;
    String sub = "/" + CommonAttributes.getVariableWithMarkers("DB_UNIQUE_NAME") + "/";
    String data = diskGroups[0] + sub;
    String reco = (diskGroups.length > 1 ? diskGroups[1] : diskGroups[0]) + sub;

    LinkedHashMap<String, StorageDatafileBean> moved = new LinkedHashMap<String, StorageDatafileBean>();
    for (StorageDatafileBean df : m_datafiles.values())
    {
      df.setName(data + CloneDataFileAttributes.splitPath(df.getName())[1]);
      df.setPath(data);
      df.OMFMode = bOMF;
      moved.put(df.getName(), df);
    }
    m_datafiles = moved;
    for (StorageTablespaceBean tbs : m_tablespaces.values())
    {
      tbs.OMFMode = bOMF;
      for (StorageDatafileBean df : tbs.getDatafilesList())
        if (!df.getName().startsWith(data))
        {
          df.setName(data + CloneDataFileAttributes.splitPath(df.getName())[1]);
          df.setPath(data);
          df.OMFMode = bOMF;
        }
    }
    for (RedoLogGroupBean group : m_redoGroups.values())
    {
      group.OMFMode = bOMF;
      for (int i = 0; i < group.getRedoMembers().size(); i++)
        group.getRedoMembers().get(i).setPath(i % 2 == 0 ? data : reco);
    }
    if (m_controlFiles != null)
    {
      m_controlFiles.OMFMode = bOMF;
      for (int i = 0; i < m_controlFiles.getcontrolFiles().size(); i++)
        m_controlFiles.getcontrolFiles().get(i).setPath(i % 2 == 0 ? data : reco);
    }
    for (CloneDataFileAttributes df : m_cloneDB.getDatafiles())
      df.m_filepath = data;
    for (Object o : m_cloneDB.m_tempfiles)
      ((CloneTempfileAttributes)o).m_filepath = data;
  }

  /** @return the metadata file of the PDB seed to plug in, or null for the template location's pdbseed.xml */
  public String getPDBSeedMDFile()
  {
    return m_pdbSeedMDFile;
  }

  /** @return the backup of the PDB seed to plug in, or null for the template location's pdbseed.dfb */
  public String getPDBSeedBackupFile()
  {
    return m_pdbSeedBackupFile;
  }
}
