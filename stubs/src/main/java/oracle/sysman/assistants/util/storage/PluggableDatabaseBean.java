/* Replacement library class (stubs/): a pluggable database (PDB) to create, plug, unplug or configure. */
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.util.step.StepContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A pluggable database: name, container id and dbid, its admin user, how it is created (type,
 * where its datafiles go), the archive it is plugged from or unplugged to, its datafiles, user
 * tablespaces, and the tablespaces listed in its metadata file.
 */
public class PluggableDatabaseBean
{
  /** datafile placement: the location recorded in the metadata file */
  private static final int LOC_METADATA = 1;
  /** datafile placement: one common destination folder */
  private static final int LOC_COMMON = 2;
  /** datafile placement: Oracle-managed files */
  private static final int LOC_OMF = 3;

  public String m_pdbDBName;
  public String m_adminUserName;
  public String m_adminPassword;
  public String m_tarFileLocation;
  public String m_tarFileName;
  public String m_metaDataFileLocation;
  public String m_metaDataFileName;
  public String m_backupFileLocation;
  public String m_backupFileName;
  public String m_workArea;

  public int m_containerID;
  /** the tempfiles gathered from the PDB */
  public java.util.Vector<CloneTempfileAttributes> m_tempfiles = new java.util.Vector<CloneTempfileAttributes>();
  private String m_dbId;
  private int m_createPDBType = 1;
  private int m_archiveType;
  private int m_locationMode = LOC_COMMON;
  private String m_pdbDatafileFolder;
  private String m_walletFolder;
  private String m_sourcePDBName;
  private String m_version;
  private boolean m_isASM;
  private boolean m_diffBlockSizes;
  private boolean m_createUserTableSpace = true;
  private boolean m_createAsClone = true;
  private boolean m_dvConfigured;
  private boolean m_olsConfigured;
  private boolean m_registeredWithOID;
  private String m_pdbCNForOID;
  private Map<String, String> m_nodeInstanceMap;
  private boolean m_createNewAdminUser;
  private Integer m_snapshotIntervalInMins;
  private Integer m_maxPDBSnapshots;
  private String m_pdbServiceName;
  private String m_pdbReadOnlyServiceName;
  private oracle.sysman.assistants.util.attributes.InitParamAttributes m_pdbInitParams;
  private Map<String, String> m_instanceToOpenMode;
  private String m_pdbTimezone;
  private Map<String, String> m_datafileToSource = new java.util.LinkedHashMap<String, String>();
  private java.util.HashMap<String, String> m_datafileCopies;
  private ArrayList<CloneDataFileAttributes> m_datafiles = new ArrayList<CloneDataFileAttributes>();
  private List<StorageTablespaceBean> m_userTablespaces = new ArrayList<StorageTablespaceBean>();
  private List<StorageTablespaceBean> m_mdFileTablespaces = new ArrayList<StorageTablespaceBean>();

  public PluggableDatabaseBean()
  {
  }

  /** A PDB with its name, container id and dbid. */
  public PluggableDatabaseBean(String name, int containerId, String dbId)
  {
    m_pdbDBName = name;
    m_containerID = containerId;
    m_dbId = dbId;
  }

  public String getName()
  {
    return m_pdbDBName;
  }

  /** Sets the PDB's name (e.g. to the spelling the database stored). */
  public void setName(String name)
  {
    m_pdbDBName = name;
  }

  /** @return the statement that creates the PDB from its creation type and file location */
  public SQLGenerator getSQLGenerator(StepContext context)
  {
    return new PDBSQLGenerator(this, context, null, null, true);
  }

  /**
   * @return the statement that creates the PDB from its metadata file, with the source files'
   *         rename pairs (a,b,...), the copies' rename pairs, and whether the files are copied
   */
  public SQLGenerator getSQLGenerator(StepContext context, String sourceFileNameConvert, String fileNameConvert,
                                      boolean copy)
  {
    return new PDBSQLGenerator(this, context, sourceFileNameConvert, fileNameConvert, copy);
  }

  /** @return whether a new administrator user is to be made in a plugged PDB */
  public boolean createNewAdminUser()
  {
    return m_createNewAdminUser;
  }

  /** @return whether the PDB takes snapshots by itself */
  public boolean isEnableAutomaticSnapshot()
  {
    return m_snapshotIntervalInMins != null;
  }

  /** @return minutes between automatic snapshots, or null for none */
  public Integer getSnapshotIntervalInMins()
  {
    return m_snapshotIntervalInMins;
  }

  /** @return how many snapshots are kept, or null for the default */
  public Integer getMaxPDBSnapshots()
  {
    return m_maxPDBSnapshots;
  }

  /** @return the PDB's read-write service: its name unless another was given */
  public String getPdbServiceName()
  {
    return m_pdbServiceName != null ? m_pdbServiceName : m_pdbDBName;
  }

  /** @return the PDB's read-only service, or null for none */
  public String getPdbReadOnlyServiceName()
  {
    return m_pdbReadOnlyServiceName;
  }

  /** @return the initialization parameters set inside the PDB, or null */
  public oracle.sysman.assistants.util.attributes.InitParamAttributes getPdbInitParamAttributes()
  {
    return m_pdbInitParams;
  }

  /** @return instance name to the open mode the PDB had there before it was reopened, or null */
  public Map<String, String> getInstanceToPDBOpenModeMap()
  {
    return m_instanceToOpenMode;
  }

  /** @return the PDB's time zone (e.g. +01:00), or null to keep the database's */
  public String getPdbTimezone()
  {
    return m_pdbTimezone;
  }

  /** @return datafile number (afn) to file name of the files listed in the metadata file */
  public java.util.HashMap<String, String> getDatafileIDNameMapFromMDFile()
  {
    java.util.HashMap<String, String> map = new java.util.LinkedHashMap<String, String>();
    for (StorageTablespaceBean tbs : m_mdFileTablespaces)
    {
      for (StorageDatafileBean df : tbs.getDatafilesList())
      {
        map.put(df.getFileAFN(), df.getName());
      }
    }
    return map;
  }

  /** @return whether the PDB's backup is made of several backup sets (pieces named with %s) */
  public boolean isMultiRmanBackup()
  {
    return m_backupFileName != null && m_backupFileName.contains("%s");
  }

  /** @return datafile name to the source file it was made from (restored copies included) */
  public Map<String, String> getDatafileToSourceFileMap()
  {
    return m_datafileToSource;
  }

  /** Records datafile number to the name of its restored copy. */
  public void setDatafileCopiesMap(java.util.HashMap<String, String> copies)
  {
    m_datafileCopies = copies;
  }

  /** @return whether the PDB's files are managed files (CREATE_FILE_DEST) */
  boolean isCreateFromOMF()
  {
    return m_locationMode == LOC_OMF;
  }

  public int getContainerId()
  {
    return m_containerID;
  }

  public String getDbId()
  {
    return m_dbId;
  }

  public String getAdminUserName()
  {
    return m_adminUserName;
  }

  public void setAdminUserName(String name)
  {
    m_adminUserName = name;
  }

  public String getAdminUserPassword()
  {
    return m_adminPassword;
  }

  public void setAdminUserPassword(String password)
  {
    m_adminPassword = password;
  }

  /** @return how the PDB is created (1 from the seed, 2 from an archive, 3 from a backup, 4 from XML ...) */
  public int getCreatePDBType()
  {
    return m_createPDBType;
  }

  public void setCreatePDBType(int type)
  {
    m_createPDBType = type;
  }

  /** @return the archive type (1 tar, 2 backup, 3 metadata file only) */
  public int getPDBArchiveType()
  {
    return m_archiveType;
  }

  public void setPDBArchiveType(int type)
  {
    m_archiveType = type;
  }

  /** Keeps the datafiles where the metadata file says they are. */
  public void setCreateFromMetaDataFile()
  {
    m_locationMode = LOC_METADATA;
  }

  /** Puts the datafiles in one common destination folder. */
  public void setCreateCommonDataFileLocation()
  {
    m_locationMode = LOC_COMMON;
  }

  /** Lets the server name and place the datafiles. */
  public void setCreateFromOMF()
  {
    m_locationMode = LOC_OMF;
  }

  /** @return whether the datafiles stay where the metadata file says */
  public boolean useMetaDataFile()
  {
    return m_locationMode == LOC_METADATA;
  }

  public String getPdbDatafileFolder()
  {
    return m_pdbDatafileFolder;
  }

  public void setPdbDatafileFolder(String folder)
  {
    m_pdbDatafileFolder = folder;
  }

  public String getWalletFolder()
  {
    return m_walletFolder;
  }

  public void setWalletFolder(String folder)
  {
    m_walletFolder = folder;
  }

  public String getSourcePDBName()
  {
    return m_sourcePDBName;
  }

  public void setSourcePDBName(String name)
  {
    m_sourcePDBName = name;
  }

  public String getVersion()
  {
    return m_version;
  }

  public boolean isASM()
  {
    return m_isASM;
  }

  public void setIsASM(boolean asm)
  {
    m_isASM = asm;
  }

  /** @return whether the datafiles use more than one block size */
  public boolean isPDBDFWithDiffBS()
  {
    return m_diffBlockSizes;
  }

  public void setIsPDBDFWithDiffBS(boolean diff)
  {
    m_diffBlockSizes = diff;
  }

  /** @return whether the USERS tablespace is to be made: only for a PDB created from the seed */
  public boolean isUserTableSpaceNeeded()
  {
    return m_createUserTableSpace && m_createPDBType == 1;
  }

  public void setCreateUserTableSpace(boolean create)
  {
    m_createUserTableSpace = create;
  }

  public void setCreateAsClone(boolean clone)
  {
    m_createAsClone = clone;
  }

  public boolean isDVConfigured()
  {
    return m_dvConfigured;
  }

  public void setDVConfigured(boolean configured)
  {
    m_dvConfigured = configured;
  }

  public boolean isOLSConfigured()
  {
    return m_olsConfigured;
  }

  public void setOLSConfigured(boolean configured)
  {
    m_olsConfigured = configured;
  }

  public void setIsPDBRegisteredWithOID(boolean registered)
  {
    m_registeredWithOID = registered;
  }

  public void setPdbCNForOID(String cn)
  {
    m_pdbCNForOID = cn;
  }

  /** @return node name to instance name of the instances the PDB is open on, or null */
  public Map<String, String> getNodeInstanceMap()
  {
    return m_nodeInstanceMap;
  }

  public ArrayList<CloneDataFileAttributes> getDatafiles()
  {
    return m_datafiles;
  }

  public void setDatafiles(ArrayList<CloneDataFileAttributes> datafiles)
  {
    m_datafiles = datafiles;
  }

  /** @return the user tablespaces to create in the PDB */
  public List<StorageTablespaceBean> getUserTableSpaces()
  {
    return m_userTablespaces;
  }

  /** @return the tablespaces (with their datafiles) listed in the PDB's metadata file */
  public List<StorageTablespaceBean> getDataFileListFromMDFile()
  {
    return m_mdFileTablespaces;
  }

  /**
   * Reads a PDB manifest (the XML written when a PDB is unplugged): the source PDB name
   * (pdbname), its dbid and version (vsnnum), and for each tablespace element its name and its
   * file elements (path, afn, fsize in blocks, bsize block size). The tablespaces and datafiles go
   * to getDataFileListFromMDFile(); more than one block size is noted.
   */
  public void loadMetaData(Document doc)
  {
    Element root = doc.getDocumentElement();
    m_sourcePDBName = text(root, "pdbname", m_sourcePDBName);
    if (m_pdbDBName == null)
      m_pdbDBName = m_sourcePDBName;
    m_dbId = text(root, "dbid", m_dbId);
    m_version = text(root, "vsnnum", m_version);
    m_mdFileTablespaces = new ArrayList<StorageTablespaceBean>();
    java.util.Set<String> blockSizes = new java.util.HashSet<String>();
    NodeList tbsList = root.getElementsByTagName("tablespace");
    for (int i = 0; i < tbsList.getLength(); i++)
    {
      Element tbsElem = (Element)tbsList.item(i);
      StorageTablespaceBean tbs = new StorageTablespaceBean();
      tbs.setTablespaceName(text(tbsElem, "name", null));
      List<StorageDatafileBean> files = new ArrayList<StorageDatafileBean>();
      for (Node n = tbsElem.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element) || !((Element)n).getTagName().equals("file"))
          continue;
        Element f = (Element)n;
        StorageDatafileBean df = new StorageDatafileBean();
        df.setName(text(f, "path", null));
        df.setTablespace(tbs.getTablespaceName());
        df.setFileAFN(text(f, "afn", null));
        String bsize = text(f, "bsize", "8192");
        blockSizes.add(bsize);
        long bytes = number(text(f, "fsize", "0")) * number(bsize);
        df.setSize((bytes + 1048575L) / 1048576L);
        df.setSizeUnit(StorageEntity.MBYTES.stringValue());
        files.add(df);
      }
      tbs.setDatafilesList(files);
      m_mdFileTablespaces.add(tbs);
    }
    m_diffBlockSizes = blockSizes.size() > 1;
  }

  private static String text(Element parent, String tag, String dflt)
  {
    NodeList l = parent.getElementsByTagName(tag);
    return l.getLength() > 0 ? l.item(0).getTextContent().trim() : dflt;
  }

  private static long number(String s)
  {
    try
    {
      return Long.parseLong(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0L;
    }
  }
}
