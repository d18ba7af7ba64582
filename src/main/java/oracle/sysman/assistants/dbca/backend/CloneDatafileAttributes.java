package oracle.sysman.assistants.dbca.backend;

/**
 * A datafile recorded in a clone template's datafile archive: its id in the archive, its name
 * and whether it was already cloned to its place.
 */
public class CloneDatafileAttributes
{
  /** The datafile's id in the archive. */
  public String m_ID;
  private final String m_name;
  private final boolean m_bCloned;

  /**
   * The name and the cloned state are fixed here; only the public id can change later.
   */
  public CloneDatafileAttributes(String id, String name, boolean cloned)
  {
    m_ID = id;
    m_name = name;
    m_bCloned = cloned;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isCloned()
  {
    return m_bCloned;
  }
}
