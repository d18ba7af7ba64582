/* Replacement library class (stubs/): a named template variable such as ORACLE_BASE. */
package oracle.sysman.assistants.util.attributes;

/** A variable: name, value, and whether a user may change its value. */
public class Variable
{
  public String m_name;
  public String m_value;
  public boolean m_canEdit = true;

  public Variable(String name, String value, boolean canEdit)
  {
    m_name = name;
    m_value = value;
    m_canEdit = canEdit;
  }
}
