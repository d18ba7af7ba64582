/* Replacement library class (stubs/): one initialization parameter as the database reports it. */
package oracle.assistants.common.lib.db;

/** An initialization parameter's current value. */
public class InitParamDetails
{
  private final String m_value;

  public InitParamDetails(String value)
  {
    m_value = value;
  }

  /** @return the value, or null when the parameter is not set */
  public String getValue()
  {
    return m_value;
  }
}
