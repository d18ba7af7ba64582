/* Replacement library class (stubs/): one initialization parameter of a database. */
package oracle.sysman.assistants.util.attributes;

import oracle.sysman.assistants.util.storage.StorageEntity;

/**
 * An initialization parameter: name, value, size unit (StorageEntity numbers; BYTES means the
 * value is written as it is), whether it is included in the parameter file, commented out, basic
 * or mandatory, the instance it is specific to (null for all), and whether it was changed after
 * being loaded from a database.
 */
public class DBParameter
{
  private final String m_name;
  private String m_value = "";
  private int m_unit = StorageEntity.BYTES.intValue();
  private boolean m_include;
  private boolean m_basic;
  private boolean m_commented;
  private boolean m_mandatory;
  private String m_instance;
  private boolean m_modified;

  public DBParameter(String name, String value, boolean include)
  {
    m_name = name;
    m_value = value == null ? "" : value;
    m_include = include;
  }

  public String getName()
  {
    return m_name;
  }

  /** @return the value as held (without its unit), never null */
  public String getStringValue()
  {
    return m_value;
  }

  /** Sets the value and includes the parameter. */
  public void setValue(String value)
  {
    setValue(value, true);
  }

  /** Sets the value and whether the parameter is included. */
  public void setValue(String value, boolean include)
  {
    String v = value == null ? "" : value;
    if (!v.equals(m_value) || include != m_include)
      m_modified = true;
    m_value = v;
    m_include = include;
  }

  /** Sets a number (in the current unit) and includes the parameter. */
  public void setValue(int value)
  {
    setValue(String.valueOf(value), true);
  }

  /** Sets a number (in the current unit) and includes the parameter. */
  public void setValue(long value)
  {
    setValue(String.valueOf(value), true);
  }

  /** Sets the unit of the value (a StorageEntity number). */
  public void setUnit(int unit)
  {
    if (unit != m_unit)
      m_modified = true;
    m_unit = unit;
  }

  /** @return the unit of the value (a StorageEntity number) */
  public int getUnit()
  {
    return m_unit;
  }

  /**
   * Sets the value as a database reports or a file holds it, e.g. "800M" (value 800, unit MB) or
   * "1073741824" (bytes), and includes the parameter.
   */
  public void parseNsetValue(String value)
  {
    String v = value == null ? "" : value.trim();
    int unit = StorageEntity.BYTES.intValue();
    if (v.matches("\\d+[KkMmGgTt]"))
    {
      unit = StorageEntity.fromString(v.substring(v.length() - 1)).intValue();
      v = v.substring(0, v.length() - 1);
    }
    setUnit(unit);
    setValue(v, true);
  }

  /** @return the value as an integer (0 when it is not a number) */
  public int getIntValue()
  {
    return (int)number();
  }

  /** @return the value in bytes (the number times its unit) */
  public long getLongValue()
  {
    return number() * StorageEntity.fromInt(m_unit).bytes();
  }

  /** @return the value in megabytes */
  public long getValueInMB()
  {
    return getLongValue() / StorageEntity.MBYTES.bytes();
  }

  /** @return whether the value is TRUE (case-insensitive) */
  public boolean getBooleanValue()
  {
    return m_value.trim().equalsIgnoreCase("TRUE");
  }

  private long number()
  {
    try
    {
      return Long.parseLong(m_value.trim());
    }
    catch (NumberFormatException e)
    {
      return 0L;
    }
  }

  /** @return the value as written in a parameter file: the number with K, M, G or T for its unit */
  String getFileValue()
  {
    if (m_unit == StorageEntity.BYTES.intValue() || !m_value.trim().matches("\\d+"))
      return m_value;
    return m_value.trim() + StorageEntity.fromInt(m_unit).stringValue().charAt(0);
  }

  public boolean isInclude()
  {
    return m_include;
  }

  public void setInclude(boolean include)
  {
    if (include != m_include)
      m_modified = true;
    m_include = include;
  }

  public boolean isBasic()
  {
    return m_basic;
  }

  public void setBasic(boolean basic)
  {
    m_basic = basic;
  }

  /** Sets whether the parameter is left out of (commented in) the parameter file. */
  public void setCommented(boolean commented)
  {
    m_commented = commented;
  }

  /** @return whether the parameter is written commented out */
  public boolean isCommented()
  {
    return m_commented;
  }

  public void setMandatory(boolean mandatory)
  {
    m_mandatory = mandatory;
  }

  /** @return whether the parameter is for one instance only (see getInstance) */
  public boolean isInstanceSpecific()
  {
    return m_instance != null;
  }

  /** @return the value as a parameter file writes it: with its unit letter, e.g. 800M */
  public String getFullValue()
  {
    StorageEntity unit = StorageEntity.fromInt(m_unit);
    return unit == StorageEntity.BYTES || m_value.isEmpty() ? m_value : m_value + unit.stringValue().charAt(0);
  }

  /**
   * @return the value as an ALTER SYSTEM statement takes it: numbers, booleans and values already
   *         quoted as they are, anything else (each item of a list) in single quotes
   */
  public String getFullQuotedValue()
  {
    String v = getFullValue();
    if (v.matches("\\d+[KMGT]?|(?i)TRUE|(?i)FALSE") || v.startsWith("'") || v.startsWith("\""))
    {
      return v;
    }
    StringBuilder b = new StringBuilder();
    for (String item : getValueInArray())
    {
      b.append(b.length() > 0 ? "," : "").append('\'').append(item.replace("'", "''")).append('\'');
    }
    return b.toString();
  }

  /** @return the instance the parameter is specific to, or null */
  public String getInstance()
  {
    return m_instance;
  }

  public void setInstance(String instance)
  {
    m_instance = instance;
  }

  boolean isModified()
  {
    return m_modified;
  }

  void setModified(boolean modified)
  {
    m_modified = modified;
  }

  /** Takes the value, unit, include, basic and commented settings of another parameter. */
  public void copyAttributesFrom(DBParameter other)
  {
    setUnit(other.m_unit);
    setValue(other.m_value, other.m_include);
    m_basic = other.m_basic;
    m_commented = other.m_commented;
  }

  /** @return a copy (for saving and restoring a parameter set) */
  DBParameter copy()
  {
    DBParameter p = new DBParameter(m_name, m_value, m_include);
    p.m_unit = m_unit;
    p.m_basic = m_basic;
    p.m_commented = m_commented;
    p.m_mandatory = m_mandatory;
    p.m_instance = m_instance;
    p.m_modified = m_modified;
    return p;
  }

  /** @return the members of a list value (comma separated, outer quotes removed) */
  public String[] getValueInArray()
  {
    java.util.List<String> items = new java.util.ArrayList<String>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,]+)").matcher(m_value);
    while (m.find())
    {
      String v = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3).trim();
      if (!v.isEmpty() || m.group(3) == null)
        items.add(v);
    }
    return items.toArray(new String[items.size()]);
  }
}
