package oracle.sysman.assistants.dbca.backend.template;

import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.storage.StorageEntity;

/**
 * A name and its value as written to a template, with an optional size unit (as the template
 * writes it, e.g. "MB") and, for instance-specific init parameters, the instance name.
 */
public class Tag
{
  private final String m_name;
  private final String m_value;
  /**
   * Not final, because the constructors set these after delegating with this(...).
   */
  private String m_unit;
  private String m_instance;

  public Tag(String name, String value)
  {
    m_name = name;
    // A null value is stored as "", so getValue never returns null.
    m_value = value == null ? "" : value;
  }

  public Tag(String name, boolean value)
  {
    this(name, String.valueOf(value));
  }

  public Tag(String name, int value)
  {
    this(name, String.valueOf(value));
  }

  public Tag(String name, long value)
  {
    this(name, String.valueOf(value));
  }

  public Tag(String name, int value, String unit)
  {
    this(name, String.valueOf(value));
    // Only this constructor and the DBParameter one set a unit. The others leave it null.
    m_unit = unit;
  }

  /** An init parameter: its name, value, unit (when it has a size unit) and instance. */
  public Tag(DBParameter param)
  {
    this(param.getName(), param.getStringValue());
    // A parameter in bytes, or with no size unit, ends up with a null unit.
    m_unit = getExternalUnit(param.getUnit());
    m_instance = param.getInstance();
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  /** The unit as written to the template, or null. */
  public String getUnit()
  {
    return m_unit;
  }

  /** The instance an init parameter belongs to, or null for all instances. */
  public String getInstance()
  {
    return m_instance;
  }

  /**
   * Converts a unit as written in a template ("KB", "MB" ...) to the unit number the attributes
   * use; an unknown unit counts as bytes.
   */
  public static int getInternalUnit(String unit)
  {
    return StorageEntity.fromString(unit).intValue();
  }

  /** The template form of a unit number, or null for a plain value (bytes or no unit). */
  private static String getExternalUnit(int unit)
  {
    StorageEntity entity = StorageEntity.fromInt(unit);
    return entity == StorageEntity.BYTES ? null : entity.stringValue();
  }
}
