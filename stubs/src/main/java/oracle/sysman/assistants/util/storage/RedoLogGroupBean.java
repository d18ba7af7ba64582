/* Replacement library class (stubs/): a redo log group of a database. */
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;

/**
 * A redo log group: its number, the thread it belongs to, its member files and their size.
 */
public class RedoLogGroupBean extends StorageBean implements Cloneable
{
  private String m_groupId;
  private int m_thread = 1;
  private boolean m_reuse;
  private long m_fileSize;
  private String m_fileUnit = StorageEntity.MBYTES.stringValue();
  private ArrayList<RedoFile> m_members = new ArrayList<RedoFile>();

  public String getGroupId()
  {
    return m_groupId;
  }

  public void setGroupId(String groupId)
  {
    m_groupId = groupId;
  }

  public int getThread()
  {
    return m_thread;
  }

  public void setThread(int thread)
  {
    m_thread = thread;
  }

  public boolean isReuse()
  {
    return m_reuse;
  }

  public void setReuse(boolean reuse)
  {
    m_reuse = reuse;
  }

  /** @return the size of each member file, in the unit of getFileUnit */
  public long getFileSize()
  {
    return m_fileSize;
  }

  public String getFileUnit()
  {
    return m_fileUnit;
  }

  /** Sets the size of each member file, in the unit set by setFileUnit. */
  public void setFileSize(long size)
  {
    m_fileSize = size;
  }

  /** Sets the unit of the member size (a StorageEntity name, e.g. "MB"). */
  public void setFileUnit(String unit)
  {
    m_fileUnit = unit;
  }

  /** @return the member files, in order */
  public ArrayList<RedoFile> getRedoMembers()
  {
    return m_members;
  }

  /** @return the SQL of the group: its members ('path/name', ...) SIZE nU [REUSE] */
  public SQLGenerator getSQLGenerator()
  {
    return new SQLGenerator()
    {
      public String filespecsClause()
      {
        StringBuilder sb = new StringBuilder();
        for (RedoFile f : m_members)
        {
          String dir = f.getPath() == null ? "" : f.getPath();
          String sep = dir.length() == 0 || dir.endsWith("/") || dir.endsWith("\\") ? "" : java.io.File.separator;
          sb.append(sb.length() > 0 ? ", " : "").append('\'').append(dir).append(sep).append(f.getName()).append('\'');
        }
        return (OMFMode ? "" : " (" + sb + ")") + " SIZE " + TablespaceSQLGenerator.size(m_fileSize, m_fileUnit)
          + (m_reuse && !OMFMode ? " REUSE" : "");
      }

      public String getDefinitionText()
      {
        return "ALTER DATABASE ADD LOGFILE THREAD " + m_thread + " GROUP " + m_groupId + filespecsClause();
      }
    };
  }

  /** @return a copy with copies of the member files */
  public Object clone()
  {
    try
    {
      RedoLogGroupBean copy = (RedoLogGroupBean)super.clone();
      copy.m_members = new ArrayList<RedoFile>();
      for (RedoFile f : m_members)
      {
        RedoFile c = new RedoFile();
        c.setName(f.getName());
        c.setPath(f.getPath());
        copy.m_members.add(c);
      }
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void addRedoMember(RedoFile member)
  {
    m_members.add(member);
  }

  /** @return the file names of the members, in order */
  public String[] getRedoMemberNames()
  {
    String[] names = new String[m_members.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = m_members.get(i).getName();
    return names;
  }

  /** @return the member with that file name, or null */
  public RedoFile getRedoMember(String name)
  {
    for (RedoFile f : m_members)
      if (f.getName() != null && f.getName().equals(name))
        return f;
    return null;
  }
}
