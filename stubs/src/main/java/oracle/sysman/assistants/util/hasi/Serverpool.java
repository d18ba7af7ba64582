/* Replacement library class (stubs/): a server pool to be created in the clusterware. */
package oracle.sysman.assistants.util.hasi;

/** A server pool: its name, its cardinality (number of servers) and its type. */
public class Serverpool
{
  private final String m_name;
  private final int m_cardinality;
  private int m_type;

  public Serverpool(String name, int cardinality)
  {
    m_name = name;
    m_cardinality = cardinality;
  }

  public String getName()
  {
    return m_name;
  }

  /** @return the pool type (3: a parallel query pool) */
  public int getType()
  {
    return m_type;
  }

  public int getCardinality()
  {
    return m_cardinality;
  }

  /** Sets the pool type (3: a parallel query pool). */
  public void setType(int type)
  {
    m_type = type;
  }

}
