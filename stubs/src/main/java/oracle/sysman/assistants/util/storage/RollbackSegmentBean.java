/* Replacement library class (stubs/): a rollback segment of a database. */
package oracle.sysman.assistants.util.storage;

/**
 * A rollback segment of a database using manual undo management: name, tablespace, whether it is
 * online, initial and next extent sizes (KB) and the extent count limits.
 */
public class RollbackSegmentBean extends StorageBean
{
  private String m_name;
  private String m_tablespace;
  private boolean m_online = true;
  private long m_initial;
  private long m_next;
  private int m_minExtents;
  private int m_maxExtents;

  public void setName(String name)
  {
    m_name = name;
  }

  public void setTablespace(String tablespace)
  {
    m_tablespace = tablespace;
  }

  public void setOnline(boolean online)
  {
    m_online = online;
  }

  public void setInitial(long initialKB)
  {
    m_initial = initialKB;
  }

  public void setNext(long nextKB)
  {
    m_next = nextKB;
  }

  public void setMinExtents(int min)
  {
    m_minExtents = min;
  }

  public void setMaxExtents(int max)
  {
    m_maxExtents = max;
  }

  public String getName()
  {
    return m_name;
  }

  /** @return the SQL of the segment: its CREATE ROLLBACK SEGMENT, then (online) its ALTER ... ONLINE line */
  public SQLGenerator getSQLGenerator()
  {
    return new SQLGenerator()
    {
      public String filespecsClause()
      {
        return "";
      }

      public String getDefinitionText()
      {
        String def = "CREATE ROLLBACK SEGMENT \"" + m_name + "\" TABLESPACE \"" + m_tablespace + "\" STORAGE ( INITIAL "
          + m_initial + "K NEXT " + m_next + "K MINEXTENTS " + m_minExtents + " MAXEXTENTS " + m_maxExtents + " )";
        return m_online ? def + "\nALTER ROLLBACK SEGMENT \"" + m_name + "\" ONLINE" : def;
      }
    };
  }
}
