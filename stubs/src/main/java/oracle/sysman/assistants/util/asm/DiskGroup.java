/* Replacement library class (stubs/): an ASM disk group and its compatibility. */
package oracle.sysman.assistants.util.asm;

/** A disk group: its name and its compatible.asm attribute. */
public class DiskGroup
{
  private final String m_name;
  private final String m_asmCompatibility;

  public DiskGroup(String name, String asmCompatibility)
  {
    m_name = name;
    m_asmCompatibility = asmCompatibility == null ? "" : asmCompatibility;
  }

  public String getDiskGroupName()
  {
    return m_name;
  }

  /** @return compatible.asm, e.g. 19.0.0.0.0 ("" when unknown) */
  public String getASMCompatibility()
  {
    return m_asmCompatibility;
  }
}
