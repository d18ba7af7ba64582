/* Replacement library class (stubs/): a storage size: a whole number of some unit. */
package oracle.assistants.common.base.bean;

import oracle.assistants.common.bean.enums.SizeUnitType;

/** A size, held as a value in its unit. */
public class Size
{
  private long m_value;
  private SizeUnitType m_unit = SizeUnitType.BYTES;

  public long getValue()
  {
    return m_value;
  }

  public void setValue(long value)
  {
    m_value = value;
  }

  public void setUnit(SizeUnitType unit)
  {
    m_unit = unit;
  }

  /**
   * Takes the value from text, e.g. "8192" or "12.6" (rounded up), given in unit.
   *
   * @throws NumberFormatException when the text is no number
   */
  public void setSizeValueString(String text, SizeUnitType unit)
  {
    m_value = (long) Math.ceil(Double.parseDouble(text.trim()));
    m_unit = unit;
  }

  /** @return the size in whole gigabytes (rounded down) */
  public long getValueInGB()
  {
    return m_value * m_unit.getBytes() / SizeUnitType.GB.getBytes();
  }

  public String toString()
  {
    return m_value + " " + m_unit;
  }
}
