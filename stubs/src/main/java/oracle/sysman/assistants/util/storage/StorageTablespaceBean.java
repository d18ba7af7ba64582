/* Replacement library class (stubs/): a tablespace of a database. */
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * A tablespace: its name, container, kind (undo, temporary), extent settings, the instance an undo
 * tablespace belongs to, and its datafiles.
 */
public class StorageTablespaceBean extends StorageBean implements Cloneable
{
  private String m_name;
  private int m_containerID = 1;
  private boolean m_undo;
  private boolean m_defaultUserTablespace;
  private boolean m_temporary;
  private boolean m_local = true;
  private boolean m_defaultExtentSize;
  private String m_instanceName;
  private boolean m_online = true;
  private int m_blockSize;
  private long m_extentSize;
  private boolean m_autoSegmentManagement = true;
  private boolean m_logging = true;
  private boolean m_bigfile;
  private boolean m_encrypt;
  private List<StorageDatafileBean> m_datafiles = new ArrayList<StorageDatafileBean>();

  public String getTablespaceName()
  {
    return m_name;
  }

  public void setTablespaceName(String name)
  {
    m_name = name;
  }

  public int getContainerID()
  {
    return m_containerID;
  }

  public void setContainerID(int id)
  {
    m_containerID = id;
  }

  /** @return whether the tablespace becomes the database's (or PDB's) default for new users */
  public boolean isDefaultUserTablespace()
  {
    return m_defaultUserTablespace;
  }

  public void setDefaultUserTablespace(boolean isDefault)
  {
    m_defaultUserTablespace = isDefault;
  }

  public boolean isUndo()
  {
    return m_undo;
  }

  public void setUndo(boolean undo)
  {
    m_undo = undo;
  }

  public boolean isTemporary()
  {
    return m_temporary;
  }

  public void setTemporary(boolean temporary)
  {
    m_temporary = temporary;
  }

  /** Sets whether extents are managed locally (in the tablespace) rather than in the dictionary. */
  public void setLocal(boolean local)
  {
    m_local = local;
  }

  public boolean isLocal()
  {
    return m_local;
  }

  /** Sets whether the default extent size is used instead of explicit storage clauses. */
  public void useDefaultExtentSize(boolean use)
  {
    m_defaultExtentSize = use;
  }

  public boolean isDefaultExtentSize()
  {
    return m_defaultExtentSize;
  }

  public boolean isOnline()
  {
    return m_online;
  }

  public void setOnline(boolean online)
  {
    m_online = online;
  }

  /** @return the block size in bytes, 0 for the database default */
  public int getBlockSize()
  {
    return m_blockSize;
  }

  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  /** @return the uniform extent size in KB */
  public long getExtentSize()
  {
    return m_extentSize;
  }

  public void setExtentSize(long extentSizeKB)
  {
    m_extentSize = extentSizeKB;
  }

  public boolean isAutoSegmentManagement()
  {
    return m_autoSegmentManagement;
  }

  public void setAutoSegmentManagement(boolean auto)
  {
    m_autoSegmentManagement = auto;
  }

  public boolean isLogging()
  {
    return m_logging;
  }

  public void setLogging(boolean logging)
  {
    m_logging = logging;
  }

  public boolean isBigfile()
  {
    return m_bigfile;
  }

  public void setBigfile(boolean bigfile)
  {
    m_bigfile = bigfile;
  }

  public boolean isEncryptTablespace()
  {
    return m_encrypt;
  }

  public void setEncryptTablespace(boolean encrypt)
  {
    m_encrypt = encrypt;
  }

  public String getInstanceName()
  {
    return m_instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  public List<StorageDatafileBean> getDatafilesList()
  {
    return m_datafiles;
  }

  public void setDatafilesList(List<StorageDatafileBean> datafiles)
  {
    m_datafiles = datafiles;
  }

  /** @return how extents are allocated: 0 dictionary, 1 local automatic, 2 local uniform (of getExtentSize) */
  public int getAllocation()
  {
    return !m_local ? 0 : m_defaultExtentSize ? 1 : 2;
  }

  /** @return the generator of the tablespace's SQL (a TablespaceSQLGenerator) */
  public SQLGenerator getSQLGenerator()
  {
    return new TablespaceSQLGenerator(this);
  }

  /** @return a copy with copies of the datafiles */
  public Object clone() throws CloneNotSupportedException
  {
    StorageTablespaceBean copy = (StorageTablespaceBean)super.clone();
    copy.m_datafiles = new ArrayList<StorageDatafileBean>();
    for (StorageDatafileBean df : m_datafiles)
      copy.m_datafiles.add(df.copy());
    return copy;
  }

  /** Sets the contents: PERMANENT, TEMPORARY or UNDO. */
  public void setType(String type)
  {
    setTemporary("TEMPORARY".equalsIgnoreCase(type));
    setUndo("UNDO".equalsIgnoreCase(type));
  }
}
